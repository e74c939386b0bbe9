/*
 * Stand-in for part of the native vendor crypto toolkit (com.soltato.dstoolkit) that
 * hira.ddmd.jmc.common.crypto.dstoolkit calls when the "security.provider" setting names
 * DSSecurityProvider. No registry serves the toolkit; this class has only the members those
 * callers use and hands the work on to BouncyCastle and the JDK.
 */
package com.soltato.dstoolkit.crypto;

import com.soltato.dstoolkit.DSToolkit;
import com.soltato.dstoolkit.exception.DSToolkitException;

import java.io.BufferedInputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

/** Message digest by algorithm name ("SHA1", "SHA256", "SHA-256", ...). */
public class MessageDigest {
	private final java.security.MessageDigest digest;

	private MessageDigest(java.security.MessageDigest digest) {
		this.digest = digest;
	}

	public static MessageDigest getInstance(String algorithm) throws DSToolkitException {
		try {
			return new MessageDigest(java.security.MessageDigest.getInstance(algorithm, DSToolkit.getProvider()));
		} catch (Exception e) {
			throw new DSToolkitException("unsupported digest: " + algorithm, e);
		}
	}

	public byte[] digest(byte[] bytes) throws DSToolkitException {
		digest.reset();
		return digest.digest(bytes);
	}

	/** Digest of a file's content, read in blocks. */
	public byte[] digest_File(String path) throws DSToolkitException {
		digest.reset();
		try {
			InputStream in = new BufferedInputStream(new FileInputStream(path));
			try {
				byte[] buffer = new byte[8192];
				int n;
				while ((n = in.read(buffer)) != -1) {
					digest.update(buffer, 0, n);
				}
			} finally {
				in.close();
			}
		} catch (IOException e) {
			throw new DSToolkitException("cannot read " + path, e);
		}
		return digest.digest();
	}
}
