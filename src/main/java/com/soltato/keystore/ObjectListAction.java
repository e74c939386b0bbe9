package com.soltato.keystore;

import com.soltato.log.Alerts;

import java.security.PrivilegedAction;
import java.util.ArrayList;

import sun.security.pkcs11.wrapper.CK_ATTRIBUTE;
import sun.security.pkcs11.wrapper.PKCS11;

class ObjectListAction implements PrivilegedAction {
	public Object run() {
		try {
			ArrayList localArrayList = new ArrayList();
			// search template: certificate objects of type X.509
			CK_ATTRIBUTE[] arrayOfCK_ATTRIBUTE1 = new CK_ATTRIBUTE[] { new CK_ATTRIBUTE(0L, 1L), new CK_ATTRIBUTE(128L, 0L) };

			((PKCS11) KeyVault.session).C_FindObjectsInit(KeyVault.slotId, arrayOfCK_ATTRIBUTE1);

			// attributes read per object: id and label
			CK_ATTRIBUTE[] arrayOfCK_ATTRIBUTE2 = new CK_ATTRIBUTE[] { new CK_ATTRIBUTE(258L), new CK_ATTRIBUTE(3L) };

			long[] arrayOfLong = ((PKCS11) KeyVault.session).C_FindObjects(KeyVault.slotId, KeyVault.pollInterval);

			for (int i = 0; i < arrayOfLong.length; i++) {
				((PKCS11) KeyVault.session).C_GetAttributeValue(KeyVault.slotId, arrayOfLong[i], arrayOfCK_ATTRIBUTE2);
				localArrayList.add(new KeyHandle((byte[]) arrayOfCK_ATTRIBUTE2[0].pValue, new String((char[]) arrayOfCK_ATTRIBUTE2[1].pValue)));
			}

			((PKCS11) KeyVault.session).C_FindObjectsFinal(KeyVault.slotId);

			return localArrayList;
		} catch (Exception localException) {
			Alerts.error(this, localException.getMessage());
			return null;
		}
	}
}
