/*
 * Builds a template for a persistent RSA public key from the given modulus, exponent and usage
 * flags, labelled and identified by the KeyHandle. It creates that key over the shared KeyVault
 * session. The return value reads the other way round: null means success, and a String is the
 * failure message, which is also sent to Alerts.
 */
package com.soltato.keystore;

import com.soltato.log.Alerts;

import java.math.BigInteger;
import java.security.PrivilegedAction;

import sun.security.pkcs11.wrapper.CK_ATTRIBUTE;
import sun.security.pkcs11.wrapper.PKCS11;
import sun.security.pkcs11.wrapper.PKCS11Constants;

/**
 * Creates an RSA public key object on the token; returns null, or the error message.
 */
class PublicKeyStoreAction implements PrivilegedAction {
	private final boolean encrypt;
	private final boolean verify;
	private final BigInteger modulus;
	private final BigInteger exponent;
	private final KeyHandle handle;

	PublicKeyStoreAction(boolean encrypt, boolean verify, BigInteger modulus, BigInteger exponent, KeyHandle handle) {
		this.encrypt = encrypt;
		this.verify = verify;
		this.modulus = modulus;
		this.exponent = exponent;
		this.handle = handle;
	}

	public Object run() {
		try {
			// CKA_ID takes the handle's key id, so lookups by that id can reach this object.
			CK_ATTRIBUTE[] template = {
					new CK_ATTRIBUTE(PKCS11Constants.CKA_CLASS, PKCS11Constants.CKO_PUBLIC_KEY),
					new CK_ATTRIBUTE(PKCS11Constants.CKA_KEY_TYPE, PKCS11Constants.CKK_RSA),
					new CK_ATTRIBUTE(PKCS11Constants.CKA_TOKEN, true),
					new CK_ATTRIBUTE(PKCS11Constants.CKA_ENCRYPT, encrypt),
					new CK_ATTRIBUTE(PKCS11Constants.CKA_VERIFY, verify),
					new CK_ATTRIBUTE(PKCS11Constants.CKA_MODULUS, modulus),
					new CK_ATTRIBUTE(PKCS11Constants.CKA_PUBLIC_EXPONENT, exponent),
					new CK_ATTRIBUTE(PKCS11Constants.CKA_ID, handle.keyId),
					new CK_ATTRIBUTE(PKCS11Constants.CKA_LABEL, handle.alias) };
			((PKCS11) KeyVault.session).C_CreateObject(KeyVault.sessionHandle, template);
			// Success is signalled by null, so callers must test for null rather than for a
			// message.
			return null;
		} catch (Exception ex) {
			Alerts.error(this, ex.getMessage());
			return ex.getMessage();
		}
	}
}
