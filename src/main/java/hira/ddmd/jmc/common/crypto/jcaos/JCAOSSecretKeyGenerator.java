/*
 * Creates a fresh symmetric key for a named algorithm through the JCE KeyGenerator of the JCAOS
 * provider and pairs it with the caller's IV, which is passed through unchanged.
 */
package hira.ddmd.jmc.common.crypto.jcaos;

import hira.ddmd.jmc.common.crypto.CryptoException;
import hira.ddmd.jmc.common.crypto.SecretKeyGenerator;
import hira.ddmd.jmc.common.crypto.spec.SecretKeyWithIV;

import java.security.Provider;

import javax.crypto.KeyGenerator;

/**
 * JCAOS 대칭키 생성기 구현체이다.
 * <p/>
 */
class JCAOSSecretKeyGenerator extends JCAOSObject implements SecretKeyGenerator {

	/**
	 * 생성자
	 * 
	 * @param provider
	 *            Provider 객체
	 */
	JCAOSSecretKeyGenerator(Provider provider) {
		super(provider);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see hira.ddmd.jmc.common.crypto.SecretKeyGenerator#generateSecretKey(java.
	 * lang.String, byte[])
	 */
	public SecretKeyWithIV generateSecretKey(String algorithm, byte[] iv) throws CryptoException {
		KeyGenerator keyGenerator;
		try {
			// The provider is looked up by name, so it must already be registered with Security,
			// which JCAOSSecurityProvider does when loaded; any failure here, an unknown algorithm
			// or provider included, becomes code 8123.
			keyGenerator = KeyGenerator.getInstance(algorithm, this.provider.getName());
		} catch (Throwable e) {
			throw new CryptoException(8123, algorithm
					+ "은 지원하지 않는 대칭키 알고리즘입니다.", e);
		}

		try {
			// Key generation errors are reported separately as code 8124.
			return new SecretKeyWithIV(keyGenerator.generateKey(), iv);
		} catch (Throwable t) {
			throw new CryptoException(8124, algorithm + " 대칭키 생성 도중 오류가 발생하였습니다.", t);
		}
	}
}
