/*
 * Opens a KeyVault for the label and library path read from its TokenLoader, run under
 * AccessController.doPrivileged by TokenLoader's two-argument constructor.
 */
package com.soltato.keystore;

import java.io.IOException;
import java.security.PrivilegedExceptionAction;

class TokenOpenAction implements PrivilegedExceptionAction {
	final TokenLoader loader;

	TokenOpenAction(TokenLoader tokenLoader) {
		loader = tokenLoader;
	}

	public Object run() throws IOException, TokenLoadException {
		return new KeyVault(TokenLoader.getLabel(loader), TokenLoader.getLibraryPath(loader));
	}
}
