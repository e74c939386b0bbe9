package hira.ddmd.jmc.common.crypto;

import hira.ddmd.jmc.common.crypto.spec.KeyInfo;
import hira.ddmd.jmc.common.crypto.spec.SignedDataInfo;

/**
 * OpenSSL의 CMS(PKCS) 스타일의 Signed Content(전자서명 + 원본 데이터 정보)를 생성하거나 역으로 서명을 검증하기 위한
 * 인터페이스 정의.<br>
 * 
 * 
 */
public interface SignedDataCipher {
	/**
	 * Signing requires initSign first; verify reads the signature and content from signedData.
	 */
	void initSign(KeyInfo keyInfo) throws CryptoException;

	byte[] sign(byte[] data) throws CryptoException;

	SignedDataInfo verify(byte[] signedData) throws CryptoException;
}
