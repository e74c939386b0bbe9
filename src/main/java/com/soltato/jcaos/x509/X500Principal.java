/*
 * Wraps the JDK X500Principal so callers use this type. Equality, hashing and encoding all
 * delegate to the wrapped principal.
 */
package com.soltato.jcaos.x509;

import java.io.IOException;

/**
 * A distinguished name (subject or issuer).
 */
public class X500Principal {
	private final javax.security.auth.x500.X500Principal principal;

	public X500Principal(byte[] encoded) throws IOException {
		try {
			this.principal = new javax.security.auth.x500.X500Principal(encoded);
		} catch (IllegalArgumentException e) {
			throw new IOException(e.getMessage());
		}
	}

	X500Principal(javax.security.auth.x500.X500Principal principal) {
		this.principal = principal;
	}

	/** RFC 2253 form, e.g. CN=...,OU=...,O=...,C=KR */
	public String getName() {
		return principal.getName();
	}

	public byte[] getEncoded() {
		return principal.getEncoded();
	}

	/**
	 * The JDK principal compares canonical forms, so names differing only in case or spacing of
	 * values can still be equal.
	 */
	public boolean equals(Object o) {
		return o instanceof X500Principal && principal.equals(((X500Principal) o).principal);
	}

	public int hashCode() {
		return principal.hashCode();
	}

	public String toString() {
		return principal.getName();
	}
}
