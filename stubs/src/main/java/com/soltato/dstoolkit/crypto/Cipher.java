/*
 * Stand-in for part of the native vendor crypto toolkit (com.soltato.dstoolkit) that
 * hira.ddmd.jmc.common.crypto.dstoolkit calls when the "security.provider" setting names
 * DSSecurityProvider. No registry serves the toolkit; this class has only the members those
 * callers use and hands the work on to BouncyCastle and the JDK.
 */
package com.soltato.dstoolkit.crypto;

import com.soltato.dstoolkit.DSToolkit;
import com.soltato.dstoolkit.exception.DSToolkitException;

import java.security.Key;
import java.security.spec.AlgorithmParameterSpec;

import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Block cipher. Transformations are given as "ALG/MODE/PKCS5" (for example "SEED/CBC/PKCS5") or
 * as a bare key algorithm ("RSA", PKCS#1 v1.5 padding). Mode 1 encrypts, 2 decrypts.
 */
public class Cipher {
	private final javax.crypto.Cipher cipher;

	private Cipher(javax.crypto.Cipher cipher) {
		this.cipher = cipher;
	}

	public static Cipher getInstance(String transformation) throws DSToolkitException {
		String jceTransformation = transformation;
		if (transformation.endsWith("/PKCS5")) {
			jceTransformation = transformation + "Padding";
		} else if (transformation.indexOf('/') < 0 && "RSA".equalsIgnoreCase(transformation)) {
			jceTransformation = "RSA/ECB/PKCS1Padding";
		}
		try {
			return new Cipher(javax.crypto.Cipher.getInstance(jceTransformation, DSToolkit.getProvider()));
		} catch (Exception e) {
			throw new DSToolkitException("unsupported cipher: " + transformation, e);
		}
	}

	public void init(int mode, SecretKey key) throws DSToolkitException {
		AlgorithmParameterSpec iv = key.getIv() != null ? new IvParameterSpec(key.getIv()) : null;
		init(mode, new SecretKeySpec(key.getKey(), key.getKeyAlg()), iv);
	}

	public void init(int mode, PrivateKey key) throws DSToolkitException {
		init(mode, key.toJavaKey(), null);
	}

	public void init(int mode, PublicKey key) throws DSToolkitException {
		init(mode, key.toJavaKey(), null);
	}

	private void init(int mode, Key key, AlgorithmParameterSpec params) throws DSToolkitException {
		try {
			if (params != null) {
				cipher.init(mode, key, params);
			} else {
				cipher.init(mode, key);
			}
		} catch (Exception e) {
			throw new DSToolkitException("cipher init failed", e);
		}
	}

	public byte[] doFinal(byte[] bytes) throws DSToolkitException {
		try {
			return cipher.doFinal(bytes);
		} catch (Exception e) {
			throw new DSToolkitException("cipher failed", e);
		}
	}
}
