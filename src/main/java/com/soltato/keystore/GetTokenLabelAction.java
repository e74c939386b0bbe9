/*
 * Reads the token information for the slot given at construction and returns its label as a String
 * built from the label characters, untrimmed. On failure it logs and returns null.
 */
package com.soltato.keystore;

import com.soltato.log.Alerts;

import java.security.PrivilegedAction;

import sun.security.pkcs11.wrapper.CK_TOKEN_INFO;
import sun.security.pkcs11.wrapper.PKCS11;

class GetTokenLabelAction implements PrivilegedAction {

	private final long slotId;

	GetTokenLabelAction(long _slotId) {
		this.slotId = _slotId;
	}

	public Object run() {
		try {
			CK_TOKEN_INFO info = ((PKCS11) KeyVault.session).C_GetTokenInfo(this.slotId);
			return new String(info.label);
		} catch (Exception ex) {
			Alerts.error(this, ex.getMessage());
			return null;
		}
	}

}
