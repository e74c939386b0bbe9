package com.soltato.keystore;

import com.soltato.log.Alerts;

import java.security.PrivilegedAction;

import sun.security.pkcs11.wrapper.PKCS11;

/**
 * The slot of the open session; 0 when it cannot be read.
 */
class SlotIdAction implements PrivilegedAction {

	public Object run() {
		try {
			// Reads the slot id from the session's info.
			return Long.valueOf(((PKCS11) KeyVault.session).C_GetSessionInfo(KeyVault.sessionHandle).slotID);
		} catch (Exception ex) {
			Alerts.error(this, ex.getMessage());
			// The fallback 0 cannot be told apart from a real slot 0.
			return Long.valueOf(0);
		}
	}
}
