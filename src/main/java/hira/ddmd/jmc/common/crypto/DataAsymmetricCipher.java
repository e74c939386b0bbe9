/*
 * Certificate-based asymmetric cipher: set up for encryption from a certificate file and a string,
 * or for decryption from a key file, then transform bytes through process.
 */
package hira.ddmd.jmc.common.crypto;

import java.io.File;

/**
 * 인증서를 사용한 비대칭 암호를 수행하는 인터페이스<br>
 * 
 * 
 */
public interface DataAsymmetricCipher {
	void initEncrypt(File certificateFile, String cert) throws CryptoException;

	void initDecrypt(File keyFile) throws CryptoException;

	byte[] process(byte[] data) throws CryptoException;
}
