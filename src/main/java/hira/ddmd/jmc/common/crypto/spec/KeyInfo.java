package hira.ddmd.jmc.common.crypto.spec;

import java.security.PrivateKey;
import java.security.cert.X509Certificate;

/**
 * Pairs a certificate with its private key; either getter may return null depending on the
 * implementation.
 */
public interface KeyInfo {
	/**
	 * 인증서 정보를 반환한다.
	 * 
	 * @return 인증서 정보
	 */
	public abstract X509Certificate getX509Certificate();

	/**
	 * 개인키 정보를 반환한다.
	 * 
	 * @return 개인키 정보
	 */
	public abstract PrivateKey getPrivateKey();

}
