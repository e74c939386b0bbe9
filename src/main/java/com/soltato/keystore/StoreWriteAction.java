/*
 * Creates a persistent, private CKO_DATA object holding the given bytes under the alias label,
 * over the shared KeyVault session. As with PublicKeyStoreAction, null means the object was
 * created, and a String is the error message, which is also logged through Alerts.
 */
package com.soltato.keystore;

import com.soltato.log.Alerts;

import java.security.PrivilegedAction;

import sun.security.pkcs11.wrapper.CK_ATTRIBUTE;
import sun.security.pkcs11.wrapper.PKCS11;
import sun.security.pkcs11.wrapper.PKCS11Constants;

/**
 * Creates a private data object on the token; returns null, or the error message.
 */
class StoreWriteAction implements PrivilegedAction {
	private final String alias;
	private final byte[] data;

	StoreWriteAction(String alias, byte[] data) {
		this.alias = alias;
		this.data = data;
	}

	public Object run() {
		try {
			// With CKA_PRIVATE set to true, the token exposes the object only to a logged-in
			// session.
			CK_ATTRIBUTE[] template = {
					new CK_ATTRIBUTE(PKCS11Constants.CKA_CLASS, PKCS11Constants.CKO_DATA),
					new CK_ATTRIBUTE(PKCS11Constants.CKA_TOKEN, true),
					new CK_ATTRIBUTE(PKCS11Constants.CKA_PRIVATE, true),
					new CK_ATTRIBUTE(PKCS11Constants.CKA_LABEL, alias),
					new CK_ATTRIBUTE(PKCS11Constants.CKA_VALUE, data) };
			((PKCS11) KeyVault.session).C_CreateObject(KeyVault.sessionHandle, template);
			return null;
		} catch (Exception ex) {
			Alerts.error(this, ex.getMessage());
			return ex.getMessage();
		}
	}
}
