/*
 * Runs as a privileged action that stores a certificate on a PKCS#11 token through the open
 * session held in KeyVault. The certificate is linked to a key through the given handle's id and
 * alias. Callers learn the outcome from the return value.
 */
package com.soltato.keystore;

import com.soltato.log.Alerts;
import com.soltato.jcaos.x509.X509Certificate;

import java.security.PrivilegedAction;

import sun.security.pkcs11.wrapper.CK_ATTRIBUTE;
import sun.security.pkcs11.wrapper.PKCS11;
import sun.security.pkcs11.wrapper.PKCS11Constants;

/**
 * Creates an X.509 certificate object on the token under the key's id and alias; returns null, or the
 * error message.
 */
class CertAliasAction implements PrivilegedAction {
	private final X509Certificate certificate;
	private final KeyHandle handle;

	CertAliasAction(X509Certificate certificate, KeyHandle handle) {
		this.certificate = certificate;
		this.handle = handle;
	}

	public Object run() {
		try {
			// CKA_TOKEN true makes the object persistent on the token rather than session-only.
			// CKA_ID and CKA_LABEL copy the key's id and alias so that certificate and key can be
			// paired.
			CK_ATTRIBUTE[] template = {
					new CK_ATTRIBUTE(PKCS11Constants.CKA_CLASS, PKCS11Constants.CKO_CERTIFICATE),
					new CK_ATTRIBUTE(PKCS11Constants.CKA_CERTIFICATE_TYPE, PKCS11Constants.CKC_X_509),
					new CK_ATTRIBUTE(PKCS11Constants.CKA_TOKEN, true),
					new CK_ATTRIBUTE(PKCS11Constants.CKA_SUBJECT, certificate.getSubjectDN().getEncoded()),
					new CK_ATTRIBUTE(PKCS11Constants.CKA_VALUE, certificate.getEncoded()),
					new CK_ATTRIBUTE(PKCS11Constants.CKA_ID, handle.keyId),
					new CK_ATTRIBUTE(PKCS11Constants.CKA_LABEL, handle.alias) };
			((PKCS11) KeyVault.session).C_CreateObject(KeyVault.sessionHandle, template);
			// Null signals success to the caller.
			return null;
		} catch (Exception ex) {
			Alerts.error(this, ex.getMessage());
			// The exception is not rethrown; its message is passed to Alerts.error and returned as
			// the failure result.
			return ex.getMessage();
		}
	}
}
