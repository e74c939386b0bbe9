/*
 * Finds a token object by the handle's key id through FindObjectAction. It reads the object's
 * CKA_MODULUS and CKA_PUBLIC_EXPONENT in one call and returns them as an RSAPublicKeySpec. No
 * match or any exception gives null.
 */
package com.soltato.keystore;

import com.soltato.log.Alerts;

import java.math.BigInteger;
import java.security.PrivilegedAction;
import java.security.spec.RSAPublicKeySpec;

import sun.security.pkcs11.wrapper.CK_ATTRIBUTE;
import sun.security.pkcs11.wrapper.PKCS11;
import sun.security.pkcs11.wrapper.PKCS11Constants;

/**
 * Reads modulus and exponent of the RSA public key object with the key's id; null when there is none.
 */
class RsaPublicKeyFinder implements PrivilegedAction {
	private final KeyHandle handle;

	RsaPublicKeyFinder(KeyHandle handle) {
		this.handle = handle;
	}

	public Object run() {
		try {
			Long object = (Long) new FindObjectAction(2, false, handle.keyId).run();
			if (object == null || object.longValue() == 0) {
				return null;
			}
			CK_ATTRIBUTE[] values = { new CK_ATTRIBUTE(PKCS11Constants.CKA_MODULUS),
					new CK_ATTRIBUTE(PKCS11Constants.CKA_PUBLIC_EXPONENT) };
			((PKCS11) KeyVault.session).C_GetAttributeValue(KeyVault.sessionHandle, object.longValue(), values);
			// BigInteger(1, ...) reads the attribute bytes as unsigned big-endian, so a modulus
			// whose top byte is 0x80 or higher stays positive.
			return new RSAPublicKeySpec(new BigInteger(1, (byte[]) values[0].pValue),
					new BigInteger(1, (byte[]) values[1].pValue));
		} catch (Exception ex) {
			Alerts.error(this, ex.getMessage());
			return null;
		}
	}
}
