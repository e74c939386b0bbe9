/*
 * Opens a read-write serial session on the slot given at construction, with no application data or
 * notify callback. It returns the new session handle as a Long, or null after logging a failure.
 */
package com.soltato.keystore;

import com.soltato.log.Alerts;

import java.security.PrivilegedAction;

import sun.security.pkcs11.wrapper.PKCS11;
import sun.security.pkcs11.wrapper.PKCS11Constants;

class OpenSessionAction implements PrivilegedAction {

	private final long slotId;

	OpenSessionAction(long _slotId) {
		this.slotId = _slotId;
	}

	public Object run() {
		try {
			long session = ((PKCS11) KeyVault.session).C_OpenSession(this.slotId, PKCS11Constants.CKF_RW_SESSION | PKCS11Constants.CKF_SERIAL_SESSION, null, null);

			return new Long(session);
		} catch (Exception ex) {
			Alerts.error(this, ex.getMessage());
			return null;
		}
	}

}
