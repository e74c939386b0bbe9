package hira.ddmd.jmc.common.crypto;

import java.io.File;
import java.security.PrivateKey;
import java.security.cert.X509Certificate;
import java.util.Properties;

import javax.swing.JFrame;

/**
 * 보안 제공자 인터페이스. 사본 파일 암/복호화, 전자서명, 인증서 UI 등의 컴포넌트를 제공한다.
 * 
 * 
 */
public interface SecurityProvider {
	/**
	 * 보안 설정을 초기화한다
	 * 
	 * @param properties
	 *            설정 정보
	 */
	void init(Properties properties) throws CryptoException;

	/**
	 * X509 인증서를 읽고 이를 객체화하여 반환한다.
	 * 
	 * @param certificateFile
	 *            인증서 파일
	 * @return X509 인증서 객체
	 */
	X509Certificate openX509Certificate(File certificateFile)
			throws CryptoException;

	/**
	 * 비밀키 정보를 읽고 인증서 비밀번호를 대입하여 비밀 키를 사용할 수 있는 형태로 변환한다.
	 * 
	 * @param certPrivateKeyFile
	 *            인증서 상의 비밀키 바이트 정보가 포함된 파일. p12 파일 등
	 * @param cert
	 *            비밀키에 대한 비밀번호
	 * @return 개인키 객체
	 */
	PrivateKey openPrivateKey(File certPrivateKeyFile, String cert)
			throws CryptoException;

	/**
	 * Each open method returns a component of this provider for one operation type.
	 */
	DataSymmetricCipher openDataSymmetricCipher() throws CryptoException;

	SecretKeyGenerator openSecretKeyGenerator() throws CryptoException;

	DataAsymmetricCipher openDataAsymmetricCipher() throws CryptoException;

	EnvelopedDataCipher openEnvelopedDataCipher() throws CryptoException;

	SignedDataCipher openSignedDataCipher() throws CryptoException;

	/**
	 * The algorithm name selects the digest, signature or MAC implementation.
	 */
	DataDigest openDataDigest(String algorithm) throws CryptoException;

	DataSignature openDataSignature(String algorithm) throws CryptoException;

	CertificateUI openCertificateUI(JFrame parent) throws CryptoException;

	DdmdMessageSignature openDdmdMessageSignature(String algorithm)
			throws CryptoException;

	DataMessageAuthenticationCode openDataMessageAuthenticationCode(
			String algorithm) throws CryptoException;
}
