/*
 * Logs the user out of the KeyVault session and logs any failure. It returns null in every case.
 */
package com.soltato.keystore;

import com.soltato.log.Alerts;

import java.security.PrivilegedAction;

import sun.security.pkcs11.wrapper.PKCS11;

class LogoutAction implements PrivilegedAction {

	public Object run() {
		try {
			((PKCS11) KeyVault.session).C_Logout(KeyVault.sessionHandle);
			return null;
		} catch (Exception e) {
			Alerts.error(this, e.getMessage());
			return null;
		}
	}

}
