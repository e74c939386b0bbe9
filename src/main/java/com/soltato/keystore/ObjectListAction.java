/*
 * Lists the X.509 certificate objects on the PKCS#11 token through the shared KeyVault session and
 * handle. It returns a list of KeyHandle entries built from each object's id and label, or null
 * after raising an alert if any call fails.
 */
package com.soltato.keystore;

import com.soltato.log.Alerts;

import java.security.PrivilegedAction;
import java.util.ArrayList;

import sun.security.pkcs11.wrapper.CK_ATTRIBUTE;
import sun.security.pkcs11.wrapper.PKCS11;
import sun.security.pkcs11.wrapper.PKCS11Constants;

class ObjectListAction implements PrivilegedAction {
	public Object run() {
		try {
			ArrayList handles = new ArrayList();
			// search template: certificate objects of type X.509
			CK_ATTRIBUTE[] searchTemplate = new CK_ATTRIBUTE[] { new CK_ATTRIBUTE(PKCS11Constants.CKA_CLASS, PKCS11Constants.CKO_CERTIFICATE), new CK_ATTRIBUTE(PKCS11Constants.CKA_CERTIFICATE_TYPE, PKCS11Constants.CKC_X_509) };

			((PKCS11) KeyVault.session).C_FindObjectsInit(KeyVault.sessionHandle, searchTemplate);

			// This try block makes sure C_FindObjectsFinal runs even when reading attributes
			// fails; PKCS#11 allows only one active search per session, so a search left open
			// would block the next one.
			try {
				// attributes read per object: id and label
				CK_ATTRIBUTE[] attributes = new CK_ATTRIBUTE[] { new CK_ATTRIBUTE(PKCS11Constants.CKA_ID), new CK_ATTRIBUTE(PKCS11Constants.CKA_LABEL) };

				// One call returns at most KeyVault.maxObjectCount handles, and only those are
				// listed.
				long[] objects = ((PKCS11) KeyVault.session).C_FindObjects(KeyVault.sessionHandle, KeyVault.maxObjectCount);

				// The same attribute array is reused for every object, so the id and label are
				// read into a new KeyHandle before the next call replaces them; the label arrives
				// as a char array.
				for (int i = 0; i < objects.length; i++) {
					((PKCS11) KeyVault.session).C_GetAttributeValue(KeyVault.sessionHandle, objects[i], attributes);
					handles.add(new KeyHandle((byte[]) attributes[0].pValue, new String((char[]) attributes[1].pValue)));
				}
			} finally {
				((PKCS11) KeyVault.session).C_FindObjectsFinal(KeyVault.sessionHandle);
			}

			return handles;
		} catch (Exception ex) {
			Alerts.error(this, ex.getMessage());
			return null;
		}
	}
}
