/*
 * Supplies the PKCS#11 incorrect-PIN return code, boxed as a Long, from a privileged action.
 */
package com.soltato.keystore;

import java.security.PrivilegedAction;

import sun.security.pkcs11.wrapper.PKCS11Exception;

class FailureCodeAction implements PrivilegedAction {

	public Object run() {
		return new Long(PKCS11Exception.CKR_PIN_INCORRECT);
	}

}
