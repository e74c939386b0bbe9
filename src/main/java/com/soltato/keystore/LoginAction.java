/*
 * Logs the normal user into the KeyVault session with the PIN given at construction. It returns
 * null on success, and also when the failure's message equals expectedMessage. Any other failure
 * returns the incorrect-PIN code as a Long, whatever its real cause, so callers cannot tell other
 * errors apart.
 */
package com.soltato.keystore;

import java.security.PrivilegedAction;

import sun.security.pkcs11.wrapper.PKCS11;
import sun.security.pkcs11.wrapper.PKCS11Constants;
import sun.security.pkcs11.wrapper.PKCS11Exception;

class LoginAction implements PrivilegedAction {

	private final String pin;

	private final static String expectedMessage = decode("");

	// 문자열은 5자리 반복 XOR 마스크로 저장되어 있다
	private static String decode(String masked) {
		char[] chars = masked.toCharArray();
		for (int i = 0; i < chars.length; i++) {
			int mask;
			switch (i % 5) {
			case 0:
				mask = 83;
				break;
			case 1:
				mask = 4;
				break;
			case 2:
				mask = 72;
				break;
			case 3:
				mask = 98;
				break;
			default:
				mask = 116;
				break;
			}
			chars[i] = (char) (chars[i] ^ mask);
		}
		return new String(chars).intern();
	}

	LoginAction(String _pin) {
		this.pin = _pin;
	}

	public Object run() {
		try {
			((PKCS11) KeyVault.session).C_Login(
					KeyVault.sessionHandle,
					PKCS11Constants.CKU_USER, 
					this.pin.toCharArray());

			return null;
		} catch (Exception e) {
			// Matching by message text makes this one known failure count as a successful login.
			if (e.getMessage().equals(expectedMessage)) {
				return null;
			}

			return new Long(PKCS11Exception.CKR_PIN_INCORRECT);
		}
	}

}
