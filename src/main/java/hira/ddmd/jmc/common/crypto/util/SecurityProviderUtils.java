/*
 * Loads certificates, private keys and a bundled symmetric key through the Bouncy Castle provider.
 * The provider is registered with the JVM once, when the class loads, and is also passed
 * explicitly to each factory. The file variants check that the file exists, read its bytes and
 * hand them to the byte-array variants. Each failure is rethrown as a CryptoException with its own
 * error code.
 */
package hira.ddmd.jmc.common.crypto.util;

import hira.ddmd.jmc.common.crypto.CryptoException;
import hira.ddmd.jmc.common.crypto.spec.SecretKeyWithIV;
import hira.ddmd.jmc.common.util.IOUtilsEx;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.security.KeyFactory;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.PrivateKey;
import java.security.Provider;
import java.security.Security;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.security.spec.PKCS8EncodedKeySpec;

import org.apache.commons.io.FileUtils;
import org.apache.commons.io.IOUtils;
import org.bouncycastle.jce.provider.BouncyCastleProvider;

public abstract class SecurityProviderUtils {

	private static Provider provider = new BouncyCastleProvider();

	/**
	 * Provider를 Java security에 등록
	 */
	static {
		Security.addProvider(provider);
	}

	public static X509Certificate getX509Certificate(File file)
			throws CryptoException {
		// A null or missing file gives code 8100, a read error 8101, and bytes that do not parse
		// as a certificate 8102.
		if (file != null && file.exists()) {
			byte[] bytes;
			try {
				bytes = FileUtils.readFileToByteArray(file);
			} catch (IOException e) {
				throw new CryptoException(8101,
						"인증서 정보를 읽는 도중 오류가 발생하였습니다.", e);
			}
			return getX509Certificate(bytes);
		}
		throw new CryptoException(8100,
				"인증서 파일이 존재하지 않습니다. 파일 경로: " + file);
	}

	public static X509Certificate getX509Certificate(byte[] bytes)
			throws CryptoException {
		try {
			CertificateFactory cf = CertificateFactory.getInstance("X.509",
					provider);
			return (X509Certificate) cf.generateCertificate(new ByteArrayInputStream(bytes));

		} catch (CertificateException e) {
			throw new CryptoException(8102,
					"올바르지 않은 인증서입니다.", e);
		}
	}

	public static PrivateKey getPrivateKey(String algorithm, File file)
			throws CryptoException {
		if (file != null && file.exists()) {
			byte[] bytes;
			try {
				bytes = FileUtils.readFileToByteArray(file);
			} catch (IOException e) {
				throw new CryptoException(8111,
						"비밀키 정보를 읽는 도중 오류가 발생하였습니다.", e);
			}
			return getPrivateKey(algorithm, bytes);
		}
		throw new CryptoException(8110,
				"비밀키 파일이 존재하지 않습니다. 파일 경로: " + file);
	}

	public static PrivateKey getPrivateKey(String algorithm, byte[] bytes)
			throws CryptoException {
		try {
			KeyFactory keyFactory = KeyFactory.getInstance(algorithm, provider);
			// The bytes must be a PKCS#8 encoding of a key of the given algorithm; an unknown
			// algorithm name and a bad encoding both end as code 8112.
			return keyFactory.generatePrivate(new PKCS8EncodedKeySpec(bytes));

		} catch (Exception e) {
			throw new CryptoException(8112,
					"올바르지 않은 비밀키입니다.", e);
		}
	}

	public static SecretKeyWithIV getSecretKeyWithIV(String iv)
			throws CryptoException {
		MessageDigest digest;

		try {
			digest = MessageDigest.getInstance("MD5");
		} catch (NoSuchAlgorithmException e1) {
			throw new CryptoException(8130,
					"제공되지 않는 해쉬 알고리즘입니다.", e1);
		}

		// The text becomes a 16-byte MD5 value of its default-charset bytes, and null counts as
		// empty, so null and "" give the same IV.
		return getSecretKeyWithIV(digest.digest(iv != null ? iv.getBytes() : new byte[0]));
	}

	public static SecretKeyWithIV getSecretKeyWithIV(byte[] iv)
			throws CryptoException {
		// 대칭키 파일에서 읽기
		ClassLoader classLoader = SecurityProviderUtils.class.getClassLoader();
		String resourceName = "hira/ddmd/jmc/common/crypto/util/ddmd.key";
		// The resource is looked up first without and then with a leading slash; not finding it
		// and failing to read or deserialize it both use code 8124.
		URL url = classLoader.getResource(resourceName);
		if (url == null) {
			url = classLoader.getResource("/" + resourceName);
		}
		if (url == null)
			throw new CryptoException(8124,
					"대칭키를 찾지 못했습니다.");

		InputStream in = null;
		SecretKeyWithIV key;

		try {
			in = url.openStream();
			key = (SecretKeyWithIV) IOUtilsEx.deserialize(IOUtils
					.toByteArray(in));

		} catch (Throwable t) {
			throw new CryptoException(8124,
					"대칭키 생성 도중 오류가 발생하였습니다.", t);

		} finally {
			IOUtils.closeQuietly(in);
		}

		// The key is read from the resource on every call and gets the given bytes as its IV
		// before it is returned.
		key.setIv(iv);

		return key;
	}

}
