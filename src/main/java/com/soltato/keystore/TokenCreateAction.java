/*
 * Creates a KeyVault with its no-argument constructor when run under
 * AccessController.doPrivileged, as TokenLoader's default constructor does.
 */
package com.soltato.keystore;

import java.io.IOException;
import java.security.PrivilegedExceptionAction;

class TokenCreateAction implements PrivilegedExceptionAction {
	final TokenLoader loader;

	TokenCreateAction(TokenLoader tokenLoader) {
		this.loader = tokenLoader;
	}
	
	public Object run() throws IOException, TokenLoadException {
		return new KeyVault();
	}
}
