package hira.ddmd.jmc.common.crypto;

import hira.ddmd.jmc.common.crypto.spec.SecretKeyWithIV;

public interface SecretKeyGenerator {
	/**
	 * 지정된 알고리즘으로 초기벡터가 포함된 대칭 키를 생성한다.
	 * 
	 * @param algorithm
	 *            AES, DES, etc.
	 * @param iv
	 *            초기 벡터
	 * @return Generated SecretKeyWithIV object.
	 * @throws CryptoException
	 */
	SecretKeyWithIV generateSecretKey(String algorithm, byte[] iv)
			throws CryptoException;
}
