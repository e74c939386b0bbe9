package hira.ddmd.jmc.common.crypto;

import hira.ddmd.jmc.common.crypto.spec.SecretKeyWithIV;

import java.io.File;

/**
 * 어떠한 데이터도 암호화/복호화을 수행하는 인터페이스. 앞에서 정의된 DataSymmetricCipher,
 * DataAsymmetricCipher보다 더욱 상위의 인터페이스이므로, 이 인터페이스를 사용하도록 권장한다.<br>
 * 
 * 
 */
public interface EnvelopedDataCipher {
	/**
	 * Encryption starts from a certificate, as a file or as bytes.
	 */
	void initEncrypt(File certificate) throws CryptoException;

	void initEncrypt(byte[] certificateBytes) throws CryptoException;

	/**
	 * Decryption needs both the encrypted data and its envelope, with an optional password.
	 */
	void initDecrypt(File encFile, File envFile, String password)
			throws CryptoException;

	void initDecrypt(byte[] encrypted, byte[] envelop, String password)
			throws CryptoException;

	void initDecrypt(byte[] encrypted, byte[] envelop) throws CryptoException;

	byte[] process(byte[] data) throws CryptoException;

	void process(File source, File target) throws CryptoException;

	/**
	 * Gives the symmetric key and IV in use after init.
	 */
	SecretKeyWithIV getProcessingKey();
}
