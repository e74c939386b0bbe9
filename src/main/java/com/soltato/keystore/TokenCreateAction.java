package com.soltato.keystore;

import java.io.IOException;
import java.security.PrivilegedExceptionAction;

class TokenCreateAction implements PrivilegedExceptionAction {
	final TokenLoader loader;

	TokenCreateAction(TokenLoader paramTokenLoader) {
		this.loader = paramTokenLoader;
	}
	
	public Object run() throws IOException, TokenLoadException {
		return new KeyVault();
	}
}
