package com.soltato.cert;

import com.soltato.jcaos.exception.ConfirmPasswordException;
import com.soltato.jcaos.pkcs.PKCS8;
import com.soltato.jcaos.pkcs.PKCS8PrivateKeyInfo;
import com.soltato.jcaos.x509.X509Certificate;

import java.io.IOException;
import java.security.PrivateKey;

/**
 * One user's certificates: the signing certificate and the key management (encryption) certificate,
 * each with its password encrypted private key, as read from their files.
 */
public class CertBag {
	/**
	 * Raw file contents; each get parses or decrypts again, so setter changes show at once.
	 */
	private byte[] signCert;
	private byte[] signKey;
	private byte[] kmCert;
	private byte[] kmKey;
	private String signCertPath;
	private String signKeyPath;
	private String kmCertPath;
	private String kmKeyPath;

	/** The signing certificate, or null. */
	public X509Certificate getSignCert() throws IOException {
		return signCert == null ? null : X509Certificate.getInstance(signCert);
	}

	/** The key management certificate, or null. */
	public X509Certificate getKMCert() throws IOException {
		return kmCert == null ? null : X509Certificate.getInstance(kmCert);
	}

	/**
	 * @throws ConfirmPasswordException when the password does not open the key
	 */
	public PrivateKey getSignKey(String password) throws IOException, ConfirmPasswordException {
		// A new PKCS8 per call; the bag never keeps the password.
		return signKey == null ? null : new PKCS8(password).decrypt(signKey).getPrivateKey();
	}

	/**
	 * @throws ConfirmPasswordException when the password does not open the key
	 */
	public PrivateKey getKMKey(String password) throws IOException, ConfirmPasswordException {
		return kmKey == null ? null : new PKCS8(password).decrypt(kmKey).getPrivateKey();
	}

	/**
	 * The random value of the signing key (of the key management key when there is no signing key).
	 *
	 * @throws ConfirmPasswordException when the password does not open the key
	 */
	public byte[] getRandom(String password) throws IOException, ConfirmPasswordException {
		// The signing key is preferred; the key management key is used only when there is no
		// signing key.
		byte[] key = signKey != null ? signKey : kmKey;
		if (key == null) {
			return null;
		}
		PKCS8PrivateKeyInfo info = new PKCS8(password).decrypt(key);
		return info.getRandom();
	}

	/**
	 * Setting null removes that half; matchBag does this to drop a certificate.
	 */
	public void setSignCert(byte[] signCert) {
		this.signCert = signCert;
	}

	public void setSignKey(byte[] signKey) {
		this.signKey = signKey;
	}

	public void setKMCert(byte[] kmCert) {
		this.kmCert = kmCert;
	}

	public void setKMKey(byte[] kmKey) {
		this.kmKey = kmKey;
	}

	public String getSignCertPath() {
		return signCertPath;
	}

	public void setSignCertPath(String signCertPath) {
		this.signCertPath = signCertPath;
	}

	public String getSignKeyPath() {
		return signKeyPath;
	}

	public void setSignKeyPath(String signKeyPath) {
		this.signKeyPath = signKeyPath;
	}

	public String getKMCertPath() {
		return kmCertPath;
	}

	public void setKMCertPath(String kmCertPath) {
		this.kmCertPath = kmCertPath;
	}

	public String getKMKeyPath() {
		return kmKeyPath;
	}

	public void setKMKeyPath(String kmKeyPath) {
		this.kmKeyPath = kmKeyPath;
	}
}
