/*
 * Static helpers that load JCAOS private keys and certificates from a path, a File or a stream,
 * and read a certificate's first policy identifier. The path overloads wrap the path in a File.
 * The File overloads check that the file exists, open a buffered stream, pass it to the stream
 * overload and close it in finally. The stream overloads read every byte and turn library failures
 * into CryptoException codes in the 81xx range.
 */
package hira.ddmd.jmc.common.crypto.jcaos;

import com.soltato.jcaos.exception.ConfirmPasswordException;
import com.soltato.jcaos.pkcs.PKCS8;
import com.soltato.jcaos.pkcs.PKCS8PrivateKeyInfo;
import com.soltato.jcaos.x509.X509Certificate;

import hira.ddmd.jmc.common.crypto.CryptoException;

import java.io.BufferedInputStream;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

import org.apache.commons.io.IOUtils;
import org.apache.log4j.Logger;

public class JCAOSUtils {
	private static final Logger logger = Logger.getLogger(JCAOSUtils.class);
	
	/**
	 * The private constructor means the class is used only through its static methods.
	 */
	private JCAOSUtils() {
		// empty
	}
	
	public static PKCS8PrivateKeyInfo getPrivateKeyInfo(String filePath, String password) throws CryptoException {
		return getPrivateKeyInfo(new File(filePath), password);
	}

	public static PKCS8PrivateKeyInfo getPrivateKeyInfo(File file, String password) throws CryptoException {
		// A null or missing file gives 8110, and the message shows the path, or "null" when there
		// is no file.
		if (file == null || !file.exists()) {
			throw new CryptoException(8110, "비밀키 파일이 존재하지 않습니다. 파일 경로: " + file);	
		}
		
		InputStream in;
		try {
			in = new BufferedInputStream(new FileInputStream(file));
		} catch (FileNotFoundException e) {
			throw new CryptoException(8111, "비밀키 정보를 읽는 도중 오류가 발생하였습니다.", e);
		}
		try {
			// The stream overload does not close its input, so closing it here is the only
			// cleanup.
			return getPrivateKeyInfo(in, password);
		} finally {
			IOUtils.closeQuietly(in);
		}
	}

	/**
	 * The password goes to the PKCS8 decryptor. A read failure gives 8111 and a wrong password
	 * gives 8113. ConfirmPasswordException must be caught before Exception, or a bad password
	 * would be reported as 8112, an invalid key.
	 */
	public static PKCS8PrivateKeyInfo getPrivateKeyInfo(InputStream in, String password) throws CryptoException {
		PKCS8 pkcs8 = new PKCS8(password);
		try {
			return pkcs8.decrypt(IOUtils.toByteArray(in));
		} catch (IOException e) {
			throw new CryptoException(8111, "비밀키 정보를 읽는 도중 오류가 발생하였습니다.", e);
		} catch (ConfirmPasswordException e) {
			throw new CryptoException(8113, "잘못된 비밀번호입니다.", e);
		} catch (Exception e) {
			throw new CryptoException(8112, "올바르지 않은 비밀키입니다.", e);
		}
	}

	public static X509Certificate getX509Certificate(String filePath) throws CryptoException {
		return getX509Certificate(new File(filePath));
	}

	public static X509Certificate getX509Certificate(File file) throws CryptoException {
		if (file == null || !file.exists()) {
			throw new CryptoException(8100, "인증서 파일이 존재하지 않습니다. 파일 경로: " + file);	
		}
		
		InputStream in;
		try {
			in = new BufferedInputStream(new FileInputStream(file));
		} catch (FileNotFoundException e) {
			throw new CryptoException(8101, "인증서 정보를 읽는 도중 오류가 발생하였습니다.", e);
		}
		try {
			return getX509Certificate(in);
		} finally {
			IOUtils.closeQuietly(in);
		}
	}

	public static X509Certificate getX509Certificate(InputStream in) throws CryptoException {
		try {
			// A read failure gives 8101, and any parse failure from the library gives 8102.
			return X509Certificate.getInstance(IOUtils.toByteArray(in));
		} catch (IOException e) {
			throw new CryptoException(8101, "인증서 정보를 읽는 도중 오류가 발생하였습니다.", e);
		} catch (Exception e) {
			throw new CryptoException(8102, "올바르지 않은 인증서입니다.", e);
		}
	}

	public static String getPolicyIdentifier(java.security.cert.X509Certificate certificate) throws CryptoException {
		String policyIdentifier;
		try {
			// Any exception here is rewrapped as 8105, including a CryptoException thrown by the
			// conversion.
			X509Certificate jcaosCert = getX509Certificate(new ByteArrayInputStream(certificate.getEncoded()));	/* com.soltato.jcaos.x509.X509Certificate 인증서 변환 */
			// Only the policy at index 0 is returned, even when the certificate lists several.
			policyIdentifier = jcaosCert.getCertificatePolicies().getPolicyIdentifier(0);
		} catch (Exception e) {
			throw new CryptoException(8105, "인증서 정책을 확인하는 도중 오류가 발생하였습니다.", e);
		}

		// The check skips building the subject string when debug logging is off.
		if (logger.isDebugEnabled()) {
			logger.debug(certificate.getSubjectX500Principal().getName() + " - PolicyIdentifier : " + policyIdentifier);
		}
		
		return policyIdentifier;
	}
}
