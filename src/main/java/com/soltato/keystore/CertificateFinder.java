/*
 * Looks up a token object by the handle's key id through FindObjectAction. It then reads that
 * object's CKA_VALUE over the shared KeyVault session and parses the bytes as an X509Certificate.
 * A missing object, a zero handle or any exception gives null.
 */
package com.soltato.keystore;

import com.soltato.log.Alerts;
import com.soltato.jcaos.x509.X509Certificate;

import java.security.PrivilegedAction;

import sun.security.pkcs11.wrapper.CK_ATTRIBUTE;
import sun.security.pkcs11.wrapper.PKCS11;
import sun.security.pkcs11.wrapper.PKCS11Constants;

/**
 * Reads the certificate object with the key's id from the token; null when there is none.
 */
class CertificateFinder implements PrivilegedAction {
	private final KeyHandle handle;

	CertificateFinder(KeyHandle handle) {
		this.handle = handle;
	}

	public Object run() {
		try {
			Long object = (Long) new FindObjectAction(3, false, handle.keyId).run();
			// A null or zero handle means nothing matched, so no attribute read is tried.
			if (object == null || object.longValue() == 0) {
				return null;
			}
			CK_ATTRIBUTE[] value = { new CK_ATTRIBUTE(PKCS11Constants.CKA_VALUE) };
			((PKCS11) KeyVault.session).C_GetAttributeValue(KeyVault.sessionHandle, object.longValue(), value);
			return X509Certificate.getInstance((byte[]) value[0].pValue);
		} catch (Exception ex) {
			Alerts.error(this, ex.getMessage());
			return null;
		}
	}
}
