/*
 * Stand-in for part of the native vendor crypto toolkit (com.soltato.dstoolkit) that
 * hira.ddmd.jmc.common.crypto.dstoolkit calls when the "security.provider" setting names
 * DSSecurityProvider. No registry serves the toolkit; this class has only the members those
 * callers use and hands the work on to BouncyCastle and the JDK.
 */
package com.soltato.dstoolkit.crypto;

/** A public key taken from a certificate: its algorithm name and its JCE form. */
public class PublicKey {
	private final java.security.PublicKey key;

	public PublicKey(java.security.PublicKey key) {
		this.key = key;
	}

	public String getKeyAlg() {
		return key.getAlgorithm();
	}

	/** The JCE form of this key. */
	public java.security.PublicKey toJavaKey() {
		return key;
	}
}
