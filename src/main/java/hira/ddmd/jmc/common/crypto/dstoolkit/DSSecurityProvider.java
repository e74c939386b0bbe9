/*
 * Sets up a cryptography provider: it initialises the DSToolkit library from a path property and
 * then creates cipher, key, digest, signature and certificate-dialog objects that all refer back
 * to this provider. Call init, or setInstalledLocation (which builds the properties and delegates
 * to init), before the symmetric, key-generator, asymmetric, enveloped, digest, signature and
 * certificate-UI factories, because ensureInit rejects them while the inited flag is false.
 * Loading a certificate or private key from a file does not need that flag. Each failure is raised
 * as a CryptoException carrying a numeric code.
 */
package hira.ddmd.jmc.common.crypto.dstoolkit;

import com.soltato.dstoolkit.DSToolkit;
import com.soltato.dstoolkit.exception.DSToolkitException;
import com.soltato.dstoolkit.pkcs.Pkcs5;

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
import hira.ddmd.jmc.common.util.IOUtilsEx;

import java.io.File;
import java.io.IOException;
import java.security.PrivateKey;
import java.security.cert.X509Certificate;
import java.util.Properties;

import javax.swing.JFrame;

import org.apache.log4j.Logger;

public class DSSecurityProvider extends AbstractSecurityProvider {
	private static final Logger logger = Logger.getLogger(DSSecurityProvider.class);
	
	public static final String DS_TOOLKIT_PATH_PROP_KEY = "dstoolkit.path";
	public static final String FILE_HANDLING_LENGTH = "file.handle.len";
	
	/**
	 * Becomes true only after DSToolkit.init returns normally, and nothing resets it, so a later
	 * failed init leaves an earlier success in place.
	 */
	private boolean inited = false;
	
	/**
	 * Default of 1,048,576 bytes; this class has no setter, so the getter always returns this
	 * value.
	 */
	private long fileHandlingLength = 1024 * 1024;
	
	@Override
	public void init(Properties props) throws CryptoException {
		try {
			super.init(props);
			
			String dstkInit = props.getProperty(DS_TOOLKIT_PATH_PROP_KEY);
			
			logger.info("DSToolkit Libraries Location: " + dstkInit);
			
			DSToolkit.init(dstkInit);
			
			// Set after the toolkit call, so a DSToolkitException skips this line and the
			// factories keep refusing.
			inited = true;
		} catch (DSToolkitException e) {
			throw new CryptoException(8002,
					"보안 제공자의 초기화 도중 오류가 발생하였습니다.", e);
		}
	}
	
	/**
	 * The new Properties object holds only the path key, so the superclass init sees no other
	 * settings.
	 */
	public void setInstalledLocation(String location) throws CryptoException {
		Properties props = new Properties();
		props.setProperty(DS_TOOLKIT_PATH_PROP_KEY, location);
		
		init(props);
	}
	
	public long getFileHandlingLength() {
	    return fileHandlingLength;
	}
	
	public X509Certificate openX509Certificate(File file) throws CryptoException {
		// A null or missing file fails with 8100 before any parsing is attempted; a null file
		// shows as "null" in the message.
		if(file == null || !file.exists()) {
			throw new CryptoException(8100,
					"인증서 파일이 존재하지 않습니다. 파일 경로: " + file);
		}
		
		return SecurityProviderUtils.getX509Certificate(file);
	}
	
	public PrivateKey openPrivateKey(File file, String pwd)
			throws CryptoException {
		if(file == null || !file.exists()) {
			throw new CryptoException(8110,
					"비밀키 파일이 존재하지 않습니다. 파일 경로: " + file);
		}
		
		byte[] encPriKey;
		try {
			encPriKey = IOUtilsEx.toByteArray(file);
		} catch (IOException e) {
			throw new CryptoException(8111,
					"비밀키 정보를 읽는 도중 오류가 발생하였습니다.", e);
		}
		
		// The key file is expected to be PKCS#5 password-encrypted, and the toolkit decrypts it
		// with the given password.
		Pkcs5 pkcs5Decryptor = new Pkcs5();
		
		com.soltato.dstoolkit.crypto.PrivateKey priKey;
		
		try {
			priKey = pkcs5Decryptor.decrypt(encPriKey, pwd);
		} catch (Exception e) {
			throw new CryptoException(8113,
			        "잘못된 비밀번호입니다.", e);
		}
		
		// Turns the toolkit key's algorithm name and raw bytes into a standard Java PrivateKey.
		return SecurityProviderUtils.getPrivateKey(priKey.getKeyAlg(), priKey.getKey());
	}

	public DataSymmetricCipher openDataSymmetricCipher() throws CryptoException {
		ensureInit();
		
		// 암호화/복호화 기능 제공
		return new DSDataCipher(this);
	}

	public SecretKeyGenerator openSecretKeyGenerator() throws CryptoException {
		ensureInit();
		
		// 대칭 암호 키 생성 기능 제공
		return new DSSecretKeyGenerator(this);
	}

	public DataAsymmetricCipher openDataAsymmetricCipher()
			throws CryptoException {
		ensureInit();
		
		// 비대칭 암호화/복호화 기능 제공
		return new DSDataAsymmetricCipher(this);
	}

	public EnvelopedDataCipher openEnvelopedDataCipher() 
		throws CryptoException {
		ensureInit();
		
		// Enveloped Data 암호화/복호화 기능 제공
		return new DSEnvelopedDataCipher(this);
	}

	public DataDigest openDataDigest(String digestAlg) throws CryptoException {
		ensureInit();
		
		// 메시지 다이제스트 값을 생성하기 위한 메소드 제공
		return wrapDataDigest(new DSDataDigest(this, digestAlg));
	}

	public DataSignature openDataSignature(String digestAlg)
			throws CryptoException {
		ensureInit();
		
		// 데이터 서명/검증을 위한 메소드 제공
		return new DSDataSignature(this, digestAlg);
	}

	public CertificateUI openCertificateUI(JFrame parent)
			throws CryptoException {
		ensureInit();
		
		// 매직라인 인증서 선택 UI 제공
		return new MagicLineCertificateUI(parent);
	}

	/**
	 * No init check here, unlike the factories above.
	 */
	public DdmdMessageSignature openDdmdMessageSignature(String sodValue) throws CryptoException {
		return new DdmdMessageSignatureImpl(this, sodValue);
	}

    private void ensureInit() throws CryptoException {
        if(!inited) {
        	throw new CryptoException(8003,
                    "보안 제공자가 초기화되지 않았습니다.");
        }
    }

	public SignedDataCipher openSignedDataCipher() throws CryptoException {
		// SignedData의 생성/검증을 위한 메소드 제공
		return new DSSignedDataCipher(this);
	}

	public DataMessageAuthenticationCode openDataMessageAuthenticationCode(String hmacKeyAlg)
			throws CryptoException {
		// Built from the algorithm name only; it does not use this provider or its init state.
		return new DataMessageAuthenticationCodeImpl(hmacKeyAlg);
	}
}
