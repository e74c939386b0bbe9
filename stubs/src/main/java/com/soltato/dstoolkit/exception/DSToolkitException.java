/*
 * Stand-in for part of the native vendor crypto toolkit (com.soltato.dstoolkit) that
 * hira.ddmd.jmc.common.crypto.dstoolkit calls when the "security.provider" setting names
 * DSSecurityProvider. No registry serves the toolkit; this class has only the members those
 * callers use and hands the work on to BouncyCastle and the JDK.
 */
package com.soltato.dstoolkit.exception;

/** Failure of any toolkit operation. */
public class DSToolkitException extends Exception {
	private static final long serialVersionUID = 1L;

	public DSToolkitException(String message) {
		super(message);
	}

	public DSToolkitException(String message, Throwable cause) {
		super(message, cause);
	}
}
