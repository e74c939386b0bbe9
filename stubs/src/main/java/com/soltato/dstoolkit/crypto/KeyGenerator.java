/*
 * Stand-in for part of the native vendor crypto toolkit (com.soltato.dstoolkit) that
 * hira.ddmd.jmc.common.crypto.dstoolkit calls when the "security.provider" setting names
 * DSSecurityProvider. No registry serves the toolkit; this class has only the members those
 * callers use and hands the work on to BouncyCastle and the JDK.
 */
package com.soltato.dstoolkit.crypto;

import com.soltato.dstoolkit.DSToolkit;
import com.soltato.dstoolkit.exception.DSToolkitException;

/** Random symmetric key generator by algorithm name ("SEED", "AES", ...). */
public class KeyGenerator {
	private final String algorithm;
	private final javax.crypto.KeyGenerator generator;

	private KeyGenerator(String algorithm, javax.crypto.KeyGenerator generator) {
		this.algorithm = algorithm;
		this.generator = generator;
	}

	public static KeyGenerator getInstance(String algorithm) throws DSToolkitException {
		try {
			return new KeyGenerator(algorithm, javax.crypto.KeyGenerator.getInstance(algorithm, DSToolkit.getProvider()));
		} catch (Exception e) {
			throw new DSToolkitException("unsupported key algorithm: " + algorithm, e);
		}
	}

	/** A new random key without an initial vector. */
	public SecretKey generateKey() throws DSToolkitException {
		return new SecretKey(algorithm, generator.generateKey().getEncoded(), null);
	}
}
