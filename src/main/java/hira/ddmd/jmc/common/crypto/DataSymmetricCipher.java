/*
 * Symmetric cipher over byte arrays, set to encrypt or decrypt by init with a secret key that
 * carries an initialization vector.
 */
package hira.ddmd.jmc.common.crypto;

import hira.ddmd.jmc.common.crypto.spec.SecretKeyWithIV;

import javax.crypto.Cipher;

/**
 * 데이터를 대칭 암호화하거나 복호화하기 위한 인터페이스
 * 
 * 
 */
public interface DataSymmetricCipher {
	/**
	 * ENCRYPT and DECRYPT reuse the javax.crypto.Cipher mode values, so either can be passed as
	 * init's mode.
	 */
	static final int ENCRYPT = Cipher.ENCRYPT_MODE;

	static final int DECRYPT = Cipher.DECRYPT_MODE;

	void init(int mode, SecretKeyWithIV secretKey) throws CryptoException;

	byte[] cipher(byte[] data) throws CryptoException;
}
