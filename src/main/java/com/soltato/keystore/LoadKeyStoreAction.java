/*
 * Creates a KeyStore of the type held in keyStoreType and loads it with a null stream, passing
 * KeyVault.currentAlias as the password. It returns the loaded store, or null after logging the
 * failure and storing its message as KeyVault's error message.
 */
package com.soltato.keystore;

import com.soltato.log.Alerts;

import java.security.KeyStore;
import java.security.PrivilegedAction;

class LoadKeyStoreAction implements PrivilegedAction {

	private final static String keyStoreType = decode("");

	// 문자열은 5자리 반복 XOR 마스크로 저장되어 있다
	private static String decode(String masked) {
		char[] chars = masked.toCharArray();
		for (int i = 0; i < chars.length; i++) {
			int mask;
			switch (i % 5) {
			case 0:
				mask = 119;
				break;
			case 1:
				mask = 13;
				break;
			case 2:
				mask = 115;
				break;
			case 3:
				mask = 31;
				break;
			default:
				mask = 83;
				break;
			}
			chars[i] = (char) (chars[i] ^ mask);
		}
		return new String(chars).intern();
	}

	public Object run() {
		try {
			KeyStore keyStore = KeyStore.getInstance(keyStoreType);
			// currentAlias must be set before this runs; a null alias throws here and takes the
			// error path.
			keyStore.load(null, KeyVault.currentAlias.toCharArray());
			return keyStore;
		} catch (Exception ex) {
			Alerts.error(this, ex.getMessage());
			KeyVault.setErrorMessage(ex.getMessage());
			return null;
		}
	}

}
