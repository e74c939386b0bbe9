/*
 * Stand-in for part of the native vendor crypto toolkit (com.soltato.dstoolkit) that
 * hira.ddmd.jmc.common.crypto.dstoolkit calls when the "security.provider" setting names
 * DSSecurityProvider. No registry serves the toolkit; this class has only the members those
 * callers use and hands the work on to BouncyCastle and the JDK.
 */
package com.soltato.dstoolkit;

import com.soltato.dstoolkit.exception.DSToolkitException;

import java.security.Provider;
import java.security.Security;

import org.bouncycastle.jce.provider.BouncyCastleProvider;

/**
 * Toolkit start-up. The real toolkit loads native libraries from the given folder; this stand-in
 * has none to load and only makes sure BouncyCastle is registered.
 */
public final class DSToolkit {
	private DSToolkit() {
	}

	public static void init(String libraryPath) throws DSToolkitException {
		getProvider();
	}

	/** The JCE provider the stand-in classes work with (registered on first use). */
	public static synchronized Provider getProvider() {
		Provider provider = Security.getProvider(BouncyCastleProvider.PROVIDER_NAME);
		if (provider == null) {
			provider = new BouncyCastleProvider();
			Security.addProvider(provider);
		}
		return provider;
	}
}
