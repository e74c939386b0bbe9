package com.soltato.keystore;

import java.security.PrivilegedAction;

import sun.security.pkcs11.wrapper.PKCS11Constants;

class FailureCodeAction implements PrivilegedAction {

	public Object run() {
		return new Long(PKCS11Constants.CKR_PIN_INCORRECT);
	}

}
