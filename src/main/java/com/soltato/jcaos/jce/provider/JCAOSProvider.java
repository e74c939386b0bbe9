package com.soltato.jcaos.jce.provider;

import java.security.Provider;

import org.bouncycastle.jce.provider.BouncyCastleProvider;

/**
 * The library's JCE provider: it offers BouncyCastle's algorithms (SEED, RSA, SHA family, PBE, ...)
 * under its own name.
 */
public class JCAOSProvider extends Provider {
	private static final long serialVersionUID = 1L;

	public JCAOSProvider() {
		super("JCAOS", "1.0", "JCAOS provider (BouncyCastle algorithms)");
		// Copies BouncyCastle's service entries, so those algorithms can be requested under the
		// name JCAOS.
		putAll(new BouncyCastleProvider());
	}
}
