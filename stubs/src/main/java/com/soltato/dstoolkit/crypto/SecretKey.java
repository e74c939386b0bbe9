/*
 * Stand-in for part of the native vendor crypto toolkit (com.soltato.dstoolkit) that
 * hira.ddmd.jmc.common.crypto.dstoolkit calls when the "security.provider" setting names
 * DSSecurityProvider. No registry serves the toolkit; this class has only the members those
 * callers use and hands the work on to BouncyCastle and the JDK.
 */
package com.soltato.dstoolkit.crypto;

/** A symmetric key with its algorithm name and CBC initial vector (the vector may be null). */
public class SecretKey {
	private final String keyAlg;
	private final byte[] key;
	private final byte[] iv;

	public SecretKey(String keyAlg, byte[] key, byte[] iv) {
		this.keyAlg = keyAlg;
		this.key = key;
		this.iv = iv;
	}

	public String getKeyAlg() {
		return keyAlg;
	}

	public byte[] getKey() {
		return key;
	}

	public byte[] getIv() {
		return iv;
	}
}
