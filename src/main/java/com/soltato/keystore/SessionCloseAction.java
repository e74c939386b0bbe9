/*
 * Closes the shared PKCS#11 session and, only if that succeeds, finalizes the library; failures in
 * either step are ignored and run returns null.
 */
package com.soltato.keystore;

import java.security.PrivilegedAction;

import sun.security.pkcs11.wrapper.PKCS11;

class SessionCloseAction implements PrivilegedAction {
	public Object run() {
		try {
			((PKCS11) KeyVault.session).C_CloseSession(KeyVault.sessionHandle);
			try {
				((PKCS11) KeyVault.session).C_Finalize(null);
			} catch (Throwable t) {
				t.getMessage();
			}
		} catch (Exception ex) {
		}
		return null;
	}
}
