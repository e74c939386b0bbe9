/*
 * Checked exception with a message, declared by the token-building privileged actions.
 */
package com.soltato.keystore;

public class TokenLoadException extends Exception {
	public TokenLoadException(String message) {
		super(message);
	}
}
