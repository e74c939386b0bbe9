package hira.ddmd.jmc.common.crypto;

import hira.ddmd.jmc.common.crypto.spec.KeyInfoSet;

/**
 * Implementations create and store a key through a UI.
 */
public interface CertificateUI {
	/**
	 * 키를 생성하고, 저장할 UI를 출력하고,
	 *
	 * @return 저장된 키의 사본을 반환한다.
	 * @throws CryptoException
	 */
	KeyInfoSet showUI() throws CryptoException;
}
