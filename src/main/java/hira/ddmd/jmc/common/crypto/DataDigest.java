package hira.ddmd.jmc.common.crypto;

import java.io.File;

/**
 * 데이터의 해시 값을 계산하는 인터페이스
 * 
 * 
 */
public interface DataDigest {
	/**
	 * 해시 값 생성 시 사용된 알고리즘 이름을 반환한다
	 */
	String getAlgorithm();

	/**
	 * Two overloads hash either an in-memory array or a whole file.
	 */
	byte[] digest(byte[] bytes) throws CryptoException;

	byte[] digest(File file) throws CryptoException;
}
