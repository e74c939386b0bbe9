/*
 * Checked exception built from a message alone, extending Exception directly.
 */
package com.soltato.keystore;

public class TokenException extends Exception {
	public TokenException(String message) {
		super(message);
	}
}
