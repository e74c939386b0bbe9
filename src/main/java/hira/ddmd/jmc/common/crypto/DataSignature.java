/*
 * Digital signature over byte arrays: initSign takes a certificate file and a string, initVerify
 * takes a key file.
 */
package hira.ddmd.jmc.common.crypto;

import java.io.File;

/**
 * 데이터를 전자 서명하기 위한 인터페이스
 * 
 * 
 */
public interface DataSignature {
	void initSign(File certificateFile, String cert) throws CryptoException;

	void initVerify(File keyFile) throws CryptoException;

	byte[] sign(byte[] bytes) throws CryptoException;

	boolean verify(byte[] bytes, byte[] sign) throws CryptoException;
}
