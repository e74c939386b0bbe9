/*
 * Stand-in for part of the native vendor crypto toolkit (com.soltato.dstoolkit) that
 * hira.ddmd.jmc.common.crypto.dstoolkit calls when the "security.provider" setting names
 * DSSecurityProvider. No registry serves the toolkit; this class has only the members those
 * callers use and hands the work on to BouncyCastle and the JDK.
 */
package com.soltato.dstoolkit.crypto;

import com.soltato.dstoolkit.DSToolkit;
import com.soltato.dstoolkit.exception.DSToolkitException;

/**
 * RSA signature over a digest given by name ("SHA1", "SHA256", "SHA-256"). verify reports a
 * mismatch by throwing, as the toolkit does.
 */
public class Signature {
	private java.security.Signature signature;

	public void initSign(PrivateKey key, String digestAlgorithm) throws DSToolkitException {
		signature = open(key.getKeyAlg(), digestAlgorithm);
		try {
			signature.initSign(key.toJavaKey());
		} catch (Exception e) {
			throw new DSToolkitException("signature init failed", e);
		}
	}

	public void initVerify(PublicKey key, String digestAlgorithm) throws DSToolkitException {
		signature = open(key.getKeyAlg(), digestAlgorithm);
		try {
			signature.initVerify(key.toJavaKey());
		} catch (Exception e) {
			throw new DSToolkitException("signature init failed", e);
		}
	}

	public byte[] sign(byte[] data) throws DSToolkitException {
		try {
			signature.update(data);
			return signature.sign();
		} catch (Exception e) {
			throw new DSToolkitException("signing failed", e);
		}
	}

	public void verify(byte[] data, byte[] signatureValue) throws DSToolkitException {
		boolean valid;
		try {
			signature.update(data);
			valid = signature.verify(signatureValue);
		} catch (Exception e) {
			throw new DSToolkitException("signature verification failed", e);
		}
		if (!valid) {
			throw new DSToolkitException("signature does not match");
		}
	}

	private static java.security.Signature open(String keyAlgorithm, String digestAlgorithm) throws DSToolkitException {
		String name = digestAlgorithm.replace("-", "") + "with" + keyAlgorithm;
		try {
			return java.security.Signature.getInstance(name, DSToolkit.getProvider());
		} catch (Exception e) {
			throw new DSToolkitException("unsupported signature: " + name, e);
		}
	}
}
