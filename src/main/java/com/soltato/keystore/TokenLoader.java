/*
 * Obtains a KeyVault by running a privileged action. The default constructor uses
 * TokenCreateAction. The label-and-path constructor stores both values first, because
 * TokenOpenAction reads them back through the static accessors, and then uses TokenOpenAction. Any
 * failure is rethrown as an IOException that keeps only the original message.
 */
package com.soltato.keystore;

import java.io.IOException;
import java.security.AccessController;

public class TokenLoader {
	private String libraryPath = null;
	private String label = null;
	private KeyVault token = null;

	public TokenLoader() throws IOException, TokenLoadException {
		try {
			this.token = ((KeyVault) AccessController.doPrivileged(new TokenCreateAction(this)));
		}
		catch (Exception e) {
			throw new IOException(e.getMessage());
		}
	}

	public TokenLoader(String label, String libraryPath) throws IOException, TokenLoadException {
		this.libraryPath = libraryPath;
		this.label = label;
		try {
			this.token = ((KeyVault) AccessController.doPrivileged(new TokenOpenAction(this)));
		}
		catch (Exception e) {
			throw new IOException(e.getMessage());
		}
	}

	public KeyVault getToken() {
		return this.token;
	}

	static String getLabel(TokenLoader tokenLoader) {
		return tokenLoader.label;
	}

	static String getLibraryPath(TokenLoader tokenLoader) {
		return tokenLoader.libraryPath;
	}
}
