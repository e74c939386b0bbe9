/*
 * Checked exception that carries only a message and no cause.
 */
package com.soltato.keystore;

public class TokenKeyException extends Exception {
	public TokenKeyException(String message) {
		super(message);
	}
}
