/*
 * Stand-in for part of the native vendor crypto toolkit (com.soltato.dstoolkit) that
 * hira.ddmd.jmc.common.crypto.dstoolkit calls when the "security.provider" setting names
 * DSSecurityProvider. No registry serves the toolkit; this class has only the members those
 * callers use and hands the work on to BouncyCastle and the JDK.
 */
package com.soltato.dstoolkit.crypto;

import com.soltato.dstoolkit.DSToolkit;
import com.soltato.dstoolkit.exception.DSToolkitException;

import java.security.KeyFactory;
import java.security.spec.PKCS8EncodedKeySpec;

/** A private key: its algorithm name ("RSA"), its length as text and its PKCS#8 encoding. */
public class PrivateKey {
	private final String keyAlg;
	private final String keyLength;
	private final byte[] key;

	public PrivateKey(String keyAlg, String keyLength, byte[] key) {
		this.keyAlg = keyAlg;
		this.keyLength = keyLength;
		this.key = key;
	}

	public String getKeyAlg() {
		return keyAlg;
	}

	public byte[] getKey() {
		return key;
	}

	/** The JCE form of this key. */
	public java.security.PrivateKey toJavaKey() throws DSToolkitException {
		try {
			return KeyFactory.getInstance(keyAlg, DSToolkit.getProvider()).generatePrivate(new PKCS8EncodedKeySpec(key));
		} catch (Exception e) {
			throw new DSToolkitException("invalid private key (" + keyAlg + ", " + keyLength + ")", e);
		}
	}
}
