/*
 * Reads the CKA_VALUE attribute of the given object handle over the shared KeyVault session and
 * returns its pValue as it comes. Any failure is logged through Alerts and yields null.
 */
package com.soltato.keystore;

import com.soltato.log.Alerts;

import java.security.PrivilegedAction;

import sun.security.pkcs11.wrapper.CK_ATTRIBUTE;
import sun.security.pkcs11.wrapper.PKCS11;
import sun.security.pkcs11.wrapper.PKCS11Constants;

/**
 * Reads the value (byte[]) of a token object; null when it cannot be read.
 */
class KeyBytesAction implements PrivilegedAction {
	private final long object;

	KeyBytesAction(long object) {
		this.object = object;
	}

	public Object run() {
		try {
			CK_ATTRIBUTE[] value = { new CK_ATTRIBUTE(PKCS11Constants.CKA_VALUE) };
			((PKCS11) KeyVault.session).C_GetAttributeValue(KeyVault.sessionHandle, object, value);
			return value[0].pValue;
		} catch (Exception ex) {
			Alerts.error(this, ex.getMessage());
			return null;
		}
	}
}
