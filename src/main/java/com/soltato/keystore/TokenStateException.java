/*
 * Checked exception that can be created with or without a message.
 */
package com.soltato.keystore;

public class TokenStateException extends Exception {
	public TokenStateException() {
	}

	public TokenStateException(String message) {
		super(message);
	}
}
