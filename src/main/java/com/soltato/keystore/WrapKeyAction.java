/*
 * Imports an RSA private key into the token by encrypting its encoded bytes under a temporary
 * token key and unwrapping them into a new token object. run generates a triple-DES key and
 * encrypts the zero-padded key bytes with it in CBC mode. It then unwraps that ciphertext with the
 * same key and mechanism into a private key whose ID and label come from the KeyHandle. The
 * temporary key is destroyed in the finally block whatever happens, and the method returns null on
 * success or the failing step's message.
 */
package com.soltato.keystore;

import com.soltato.log.Alerts;
import com.soltato.jcaos.pkcs.PKCS8PrivateKeyInfo;
import com.soltato.jcaos.util.ByteUtil;

import java.security.PrivilegedAction;

import sun.security.pkcs11.wrapper.CK_ATTRIBUTE;
import sun.security.pkcs11.wrapper.CK_MECHANISM;
import sun.security.pkcs11.wrapper.PKCS11;
import sun.security.pkcs11.wrapper.PKCS11Constants;

class WrapKeyAction implements PrivilegedAction {

	private final PKCS8PrivateKeyInfo keyInfo;
	private final KeyHandle keyTemplate;

	private static final String[] strings = {
			/*0*/ decode(""),

			/*1*/ decode(""),

			/*2*/ decode("")
	};

	// 문자열은 5자리 반복 XOR 마스크로 저장되어 있다
	private static String decode(String masked) {
		char[] chars = masked.toCharArray();
		for (int i = 0; i < chars.length; i++) {
			int mask;
			switch (i % 5) {
			case 0:
				mask = 124;
				break;
			case 1:
				mask = 47;
				break;
			case 2:
				mask = 39;
				break;
			case 3:
				mask = 42;
				break;
			default:
				mask = 115;
				break;
			}
			chars[i] = (char) (chars[i] ^ mask);
		}
		return new String(chars).intern();
	}

	WrapKeyAction(PKCS8PrivateKeyInfo _keyInfo, KeyHandle _keyTemplate) {
		this.keyInfo = _keyInfo;
		this.keyTemplate = _keyTemplate;
	}

	public Object run() {
		String failureMessage = null;

		byte[] wrappedKey = null;

		// 단일키 생성
		CK_ATTRIBUTE[] attributes = new CK_ATTRIBUTE[] {
				new CK_ATTRIBUTE(PKCS11Constants.CKA_CLASS, PKCS11Constants.CKO_SECRET_KEY),
				new CK_ATTRIBUTE(PKCS11Constants.CKA_KEY_TYPE, PKCS11Constants.CKK_DES3),
				new CK_ATTRIBUTE(PKCS11Constants.CKA_TOKEN, true),
				new CK_ATTRIBUTE(PKCS11Constants.CKA_SENSITIVE, true),
				new CK_ATTRIBUTE(PKCS11Constants.CKA_PRIVATE, false),
				new CK_ATTRIBUTE(PKCS11Constants.CKA_ENCRYPT, true),
				new CK_ATTRIBUTE(PKCS11Constants.CKA_DECRYPT, true),
				new CK_ATTRIBUTE(PKCS11Constants.CKA_SIGN, false),
				new CK_ATTRIBUTE(PKCS11Constants.CKA_VERIFY, false),
				new CK_ATTRIBUTE(PKCS11Constants.CKA_WRAP, true),
				new CK_ATTRIBUTE(PKCS11Constants.CKA_UNWRAP, true),
				new CK_ATTRIBUTE(PKCS11Constants.CKA_DERIVE, true),
				new CK_ATTRIBUTE(PKCS11Constants.CKA_LABEL, strings[1])
		};

		// The template above lets the generated key both encrypt and unwrap, and this method needs
		// both.
		CK_MECHANISM mechanism = new CK_MECHANISM(PKCS11Constants.CKM_DES3_KEY_GEN);

		long keyHandle = 0L;

		try {
			try {
				// keyHandle is assigned before any later step can fail, so the finally block can
				// destroy the temporary key after an encryption or unwrap failure.
				keyHandle = ((PKCS11) KeyVault.session).C_GenerateKey(KeyVault.sessionHandle, mechanism, attributes);

				// The bytes of strings[0] are the CBC initialization vector. DES3 CBC needs an
				// 8-byte IV, and this same mechanism object must be reused for the unwrap so that
				// both steps use one IV.
				byte password[] = strings[0].getBytes();
				CK_MECHANISM secretMechanism = new CK_MECHANISM(PKCS11Constants.CKM_DES3_CBC, password);
				((PKCS11) KeyVault.session).C_EncryptInit(KeyVault.sessionHandle, secretMechanism, keyHandle);

				byte[] keydata = keyInfo.getPrivateKey().getEncoded();

				int blocksize = 8;
				// Pads to a multiple of the 8-byte block and always adds at least one byte. For
				// example, 1218 bytes gives 1218 % 8 = 2, padlen 6 and 1224 in total. An exact
				// multiple such as 1216 gets a full 8 more.
				int padlen = blocksize - (keydata.length % blocksize);

				byte[] padding = new byte[padlen];

				for (int i = 0; i < padlen; i++) {
					padding[i] = 0;
				}

				keydata = ByteUtil.concat(keydata, padding);

				// The output buffer matches the padded input because unpadded CBC output is
				// exactly as long as its input.
				wrappedKey = new byte[keydata.length];

				((PKCS11) KeyVault.session).C_Encrypt(KeyVault.sessionHandle, 0L, keydata, 0, keydata.length, 0L, wrappedKey, 0, wrappedKey.length);

				// 별칭이 지정된 접두어로 시작하면 복호화를 허용한다
				boolean sign = keyTemplate.alias.indexOf(strings[2]) == 0;

				// 개인키 언랩 템플릿
				attributes = new CK_ATTRIBUTE[] {
						new CK_ATTRIBUTE(PKCS11Constants.CKA_CLASS, PKCS11Constants.CKO_PRIVATE_KEY),
						new CK_ATTRIBUTE(PKCS11Constants.CKA_KEY_TYPE, PKCS11Constants.CKK_RSA),
						new CK_ATTRIBUTE(PKCS11Constants.CKA_TOKEN, true),
						new CK_ATTRIBUTE(PKCS11Constants.CKA_PRIVATE, true),
						new CK_ATTRIBUTE(PKCS11Constants.CKA_SENSITIVE, true),
						new CK_ATTRIBUTE(PKCS11Constants.CKA_EXTRACTABLE, false),
						new CK_ATTRIBUTE(PKCS11Constants.CKA_DECRYPT, sign),
						new CK_ATTRIBUTE(PKCS11Constants.CKA_SIGN, true),
						new CK_ATTRIBUTE(PKCS11Constants.CKA_UNWRAP, true),
						new CK_ATTRIBUTE(PKCS11Constants.CKA_ID, keyTemplate.keyId),
						new CK_ATTRIBUTE(PKCS11Constants.CKA_LABEL, keyTemplate.alias)
				};

				((PKCS11) KeyVault.session).C_UnwrapKey(KeyVault.sessionHandle, secretMechanism, keyHandle, wrappedKey, attributes);
			} catch (Exception ex) {
				// A failure in any step is logged and its message becomes the return value, and
				// any steps after the failing one are skipped.
				Alerts.error(this, ex.getMessage());
				failureMessage = ex.getMessage();
			}
		} catch (Throwable t) {
			// suppress
		} finally {
			// The temporary key was created with CKA_TOKEN true, so it stays on the token until it
			// is destroyed here. A failure here is only logged and leaves the return value
			// unchanged.
			try {
				((PKCS11) KeyVault.session).C_DestroyObject(KeyVault.sessionHandle, keyHandle);
			} catch (Exception ex) {
				Alerts.error(this, ex.getMessage());
				// suppress
			}
		}

		// A null result means the unwrap call returned without error.
		return failureMessage;
	}

}
