package com.soltato.keystore;

import java.io.IOException;
import java.security.AccessController;

public class TokenLoader {
	private String pin = null;
	private String label = null;
	private KeyVault token = null;

	public TokenLoader() throws IOException, TokenLoadException {
		try {
			this.token = ((KeyVault) AccessController.doPrivileged(new TokenCreateAction(this)));
		}
		catch (Exception localException1) {
			throw new IOException(localException1.getMessage());
		}
	}

	public TokenLoader(String paramString1, String paramString2) throws IOException, TokenLoadException {
		this.pin = paramString2;
		this.label = paramString1;
		try {
			this.token = ((KeyVault) AccessController.doPrivileged(new TokenOpenAction(this)));
		}
		catch (Exception localException1) {
			throw new IOException(localException1.getMessage());
		}
	}

	public KeyVault getToken() {
		return this.token;
	}

	static String getLabel(TokenLoader tokenLoader) {
		return tokenLoader.label;
	}

	static String getPin(TokenLoader tokenLoader) {
		return tokenLoader.pin;
	}
}
