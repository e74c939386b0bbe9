/*
 * Acts as the factory that hands out JCAOS-backed cryptographic objects: symmetric and asymmetric
 * ciphers, a key generator, digests, signatures, and EnvelopedData and SignedData ciphers, plus
 * helpers from shared support packages. One static JCAOSProvider instance is registered with the
 * JCE when the class loads and is passed to every JCAOS object created here, so all of them share
 * it. Each open method builds a new object per call, and none are cached.
 */
package hira.ddmd.jmc.common.crypto.jcaos;

import com.soltato.jcaos.jce.provider.JCAOSProvider;
import com.soltato.jcaos.pkcs.PKCS8PrivateKeyInfo;

import hira.ddmd.jmc.common.crypto.AbstractSecurityProvider;
import hira.ddmd.jmc.common.crypto.CertificateUI;
import hira.ddmd.jmc.common.crypto.CryptoException;
import hira.ddmd.jmc.common.crypto.DataAsymmetricCipher;
import hira.ddmd.jmc.common.crypto.DataDigest;
import hira.ddmd.jmc.common.crypto.DataMessageAuthenticationCode;
import hira.ddmd.jmc.common.crypto.DataSignature;
import hira.ddmd.jmc.common.crypto.DataSymmetricCipher;
import hira.ddmd.jmc.common.crypto.DdmdMessageSignature;
import hira.ddmd.jmc.common.crypto.EnvelopedDataCipher;
import hira.ddmd.jmc.common.crypto.SecretKeyGenerator;
import hira.ddmd.jmc.common.crypto.SignedDataCipher;
import hira.ddmd.jmc.common.crypto.magicline.MagicLineCertificateUI;
import hira.ddmd.jmc.common.crypto.support.DataMessageAuthenticationCodeImpl;
import hira.ddmd.jmc.common.crypto.support.DdmdMessageSignatureImpl;
import hira.ddmd.jmc.common.crypto.util.SecurityProviderUtils;

import java.io.File;
import java.security.PrivateKey;
import java.security.Security;
import java.security.cert.X509Certificate;
import java.util.Properties;

import javax.swing.JFrame;

/**
 * JCAOS를 이용하기 위한 SecurityProvider<br>
 * 
 */
public class JCAOSSecurityProvider extends AbstractSecurityProvider {

	/** JCAOS Provider */
	static final JCAOSProvider provider = new JCAOSProvider();
	static {
		// Runs once per class load; Security.addProvider appends the provider to the end of the
		// preference list and returns -1 without change if one of the same name is already
		// installed. JCAOSSecretKeyGenerator depends on this registration because it looks the
		// provider up by name.
		Security.addProvider(provider);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see hira.ddmd.jmc.common.crypto.AbstractSecurityProvider#init(java.util.Properties )
	 */
	@Override
	public void init(Properties properties) throws CryptoException {
		// No settings of its own; all properties are handled by the superclass.
		super.init(properties);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * hira.ddmd.jmc.common.crypto.SecurityProvider#openX509Certificate(java.io.File)
	 */
	public X509Certificate openX509Certificate(File certificate) throws CryptoException {
		// The certificate is read through the shared SecurityProviderUtils, not JCAOS, and comes
		// back as a standard java.security.cert.X509Certificate.
		return SecurityProviderUtils.getX509Certificate(certificate);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * hira.ddmd.jmc.common.crypto.SecurityProvider#openPrivateKey(java.io.File,
	 * String)
	 */
	public PrivateKey openPrivateKey(File encryptedPrivateKey, String password) throws CryptoException {
		// The key file is decrypted with the password into PKCS#8 key info, from which the JCE
		// private key is taken.
		PKCS8PrivateKeyInfo pki = JCAOSUtils.getPrivateKeyInfo(encryptedPrivateKey, password);
		return pki.getPrivateKey();
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * hira.ddmd.jmc.common.crypto.SecurityProvider#openDataSymmetricCipher()
	 */
	public DataSymmetricCipher openDataSymmetricCipher() throws CryptoException {
		return new JCAOSDataCipher(provider);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * hira.ddmd.jmc.common.crypto.SecurityProvider#openSecretKeyGenerator()
	 */
	public SecretKeyGenerator openSecretKeyGenerator() throws CryptoException {
		return new JCAOSSecretKeyGenerator(provider);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * hira.ddmd.jmc.common.crypto.SecurityProvider#openDataAsymmetricCipher()
	 */
	public DataAsymmetricCipher openDataAsymmetricCipher() throws CryptoException {
		return new JCAOSDataAsymmetricCipher(provider);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * hira.ddmd.jmc.common.crypto.SecurityProvider#openDataDigest(java.lang.
	 * String)
	 */
	public DataDigest openDataDigest(String algorithm) throws CryptoException {
		// The JCAOS digest is passed through the superclass's wrapDataDigest before it is
		// returned.
		return wrapDataDigest(new JCAOSDataDigest(provider, algorithm));
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * hira.ddmd.jmc.common.crypto.SecurityProvider#openDataSignature(java.lang
	 * .String)
	 */
	public DataSignature openDataSignature(String signatureAlgorithm) throws CryptoException {
		return new JCAOSDataSignature(provider, signatureAlgorithm);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * hira.ddmd.jmc.common.crypto.SecurityProvider#openEnvelopedDataCipher()
	 */
	public EnvelopedDataCipher openEnvelopedDataCipher() throws CryptoException {
		return new JCAOSEnvelopedDataCipher(provider);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * hira.ddmd.jmc.common.crypto.SecurityProvider#openSignedDataCipher()
	 */
	public SignedDataCipher openSignedDataCipher() throws CryptoException {
		return new JCAOSSignedDataCipher(provider);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see hira.ddmd.jmc.common.crypto.SecurityProvider#openCertificateUI
	 * (javax.swing.JFrame)
	 */
	public CertificateUI openCertificateUI(JFrame parent) throws CryptoException {
		// The certificate UI comes from a separate package rather than JCAOS and is tied to the
		// given parent frame.
		return new MagicLineCertificateUI(parent);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * hira.ddmd.jmc.common.crypto.SecurityProvider#openDdmdMessageSignature(java.lang.String)
	 */
	public DdmdMessageSignature openDdmdMessageSignature(String digestAlgorithm) throws CryptoException {
		// The message signature implementation receives this security provider, not the JCAOS
		// provider.
		return new DdmdMessageSignatureImpl(this, digestAlgorithm);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * hira.ddmd.jmc.common.crypto.SecurityProvider#openDataMessageAuthenticationCo
	 * de(java.lang.String)
	 */
	public DataMessageAuthenticationCode openDataMessageAuthenticationCode(String algorithm) throws CryptoException {
		// The MAC implementation receives only the algorithm name, not the JCAOS provider.
		return new DataMessageAuthenticationCodeImpl(algorithm);
	}
}
