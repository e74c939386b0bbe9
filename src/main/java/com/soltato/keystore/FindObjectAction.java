/*
 * Searches the KeyVault session's token for one object of a chosen kind and returns its handle.
 * The search type picks a template, and the token is searched for up to KeyVault.maxObjectCount
 * matches. Each match's label or ID is read and compared with the search value, and the first
 * equal one wins. The search is finalized even when a lookup throws. It returns a Long handle, 0
 * when nothing matched, or null after logging a failure.
 */
package com.soltato.keystore;

import com.soltato.log.Alerts;
import com.soltato.jcaos.util.ByteUtil;

import java.security.PrivilegedAction;

import sun.security.pkcs11.wrapper.CK_ATTRIBUTE;
import sun.security.pkcs11.wrapper.PKCS11;
import sun.security.pkcs11.wrapper.PKCS11Constants;

class FindObjectAction implements PrivilegedAction {

	private final int searchType;
	private final boolean byLabel;
	private final Object searchValue;

	FindObjectAction(int _searchType, boolean _byLabel, Object _searchValue) {
		this.searchType = _searchType;
		this.byLabel = _byLabel;
		this.searchValue = _searchValue;
	}

	public Object run() {
		long foundObject = 0L;
		CK_ATTRIBUTE[] searchTemplate  = null;

		// 검색 함수 초기화
		try {
			// Type 0 matches data objects, 1 RSA private keys, 2 RSA public keys and 3 X.509
			// certificates. Any other value leaves the template null.
			switch (this.searchType) {
			case 0:
				searchTemplate = new CK_ATTRIBUTE[1];
				searchTemplate[0] = new CK_ATTRIBUTE(PKCS11Constants.CKA_CLASS, PKCS11Constants.CKO_DATA);
				break;

			case 1:
				searchTemplate = new CK_ATTRIBUTE[2];
				searchTemplate[0] = new CK_ATTRIBUTE(PKCS11Constants.CKA_CLASS, PKCS11Constants.CKO_PRIVATE_KEY);
				searchTemplate[1] = new CK_ATTRIBUTE(PKCS11Constants.CKA_KEY_TYPE, PKCS11Constants.CKK_RSA);
				break;

			case 2:
				searchTemplate = new CK_ATTRIBUTE[2];
				searchTemplate[0] = new CK_ATTRIBUTE(PKCS11Constants.CKA_CLASS, PKCS11Constants.CKO_PUBLIC_KEY);
				searchTemplate[1] = new CK_ATTRIBUTE(PKCS11Constants.CKA_KEY_TYPE, PKCS11Constants.CKK_RSA);
				break;

			case 3:
				searchTemplate = new CK_ATTRIBUTE[2];
				searchTemplate[0] = new CK_ATTRIBUTE(PKCS11Constants.CKA_CLASS, PKCS11Constants.CKO_CERTIFICATE);
				searchTemplate[1] = new CK_ATTRIBUTE(PKCS11Constants.CKA_CERTIFICATE_TYPE, PKCS11Constants.CKC_X_509);
				break;

			default:
				break;
			}
		} catch (Exception ex) {
			Alerts.error(this, ex.getMessage());
			return null;
		}

		try {
			((PKCS11) KeyVault.session).C_FindObjectsInit(KeyVault.sessionHandle, searchTemplate);

			try {
				CK_ATTRIBUTE[] results = new CK_ATTRIBUTE[1];

				// Only the one attribute being compared is requested, so each C_GetAttributeValue
				// call refills results[0] in place for the next object.
				if (this.byLabel) {
					results[0] = new CK_ATTRIBUTE(PKCS11Constants.CKA_LABEL);
				} else {
					results[0] = new CK_ATTRIBUTE(PKCS11Constants.CKA_ID);
				}

				long[] objects = ((PKCS11) KeyVault.session).C_FindObjects(KeyVault.sessionHandle, KeyVault.maxObjectCount);

				for (int i = 0; i < objects.length; i++) {
					((PKCS11) KeyVault.session).C_GetAttributeValue(KeyVault.sessionHandle, objects[i], results);

					if (this.byLabel) {
						// With byLabel set, searchValue must be a String and the label arrives as
						// a char array. compareTo returning 0 means an exact match, so "signKey"
						// matches only "signKey".
						String label = new String((char[]) results[0].pValue);

						if (((String) this.searchValue).compareTo(label) == 0) {
							foundObject = objects[i];
							break;
						}
					} else if (results[0].pValue != null) {
						byte[] keyId = (byte[]) results[0].pValue;

						if ((keyId != null) && (ByteUtil.equals((byte[]) this.searchValue, keyId))) {
							foundObject = objects[i];
							break;
						}
					}
				}
			} finally {
				((PKCS11) KeyVault.session).C_FindObjectsFinal(KeyVault.sessionHandle);
			}
			// A result of 0 means that no examined object matched, including when the search
			// returned no objects at all.
			return new Long(foundObject);
		} catch (Exception ex) {
			Alerts.error(this, ex.getMessage());
			return null;
		}
	}

}
