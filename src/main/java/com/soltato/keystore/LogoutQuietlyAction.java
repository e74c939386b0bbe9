/*
 * Logs out of the KeyVault session and returns null, ignoring any failure without logging it.
 */
package com.soltato.keystore;

import java.security.PrivilegedAction;

import sun.security.pkcs11.wrapper.PKCS11;

class LogoutQuietlyAction implements PrivilegedAction {

	public Object run() {
		try {
			((PKCS11) KeyVault.session).C_Logout(KeyVault.sessionHandle);
		} catch (Exception e) {
		}

		return null;
	}

}
