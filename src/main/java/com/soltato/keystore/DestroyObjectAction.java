/*
 * Deletes the token object whose handle was given at construction, in the session KeyVault holds.
 * It returns null on success, or the exception message after logging it.
 */
package com.soltato.keystore;

import com.soltato.log.Alerts;

import java.security.PrivilegedAction;

import sun.security.pkcs11.wrapper.PKCS11;

class DestroyObjectAction implements PrivilegedAction {

	private final long objectHandle;

	DestroyObjectAction(long _oh) {
		this.objectHandle = _oh;
	}

	public Object run() {
		try {
			((PKCS11) KeyVault.session).C_DestroyObject(KeyVault.sessionHandle, this.objectHandle);
			return null;
		} catch (Exception ex) {
			Alerts.error(this, ex.getMessage());
			return ex.getMessage();
		}
	}

}
