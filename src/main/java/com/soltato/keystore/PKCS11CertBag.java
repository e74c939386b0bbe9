/*
 * Holds a certificate together with its PKCS#8 private key info; the getters derive the private
 * key and random bytes from the key info and return null when it is unset.
 */
package com.soltato.keystore;

import com.soltato.jcaos.pkcs.PKCS8PrivateKeyInfo;
import com.soltato.jcaos.x509.X509Certificate;

import java.security.PrivateKey;

public class PKCS11CertBag {
	private X509Certificate certificate;
	private PKCS8PrivateKeyInfo keyInfo;
	/**
	 * Key-usage constants whose values, 1 and 2, are distinct bits.
	 */
	public static final int KEYUSAGE_SIGN = 1;
	public static final int KEYUSAGE_KM = 2;

	public void setCertificate(X509Certificate certificate) {
		this.certificate = certificate;
	}

	public void setKeyInfo(PKCS8PrivateKeyInfo keyInfo) {
		this.keyInfo = keyInfo;
	}

	public X509Certificate getX509Certificate() {
		return this.certificate;
	}

	public PKCS8PrivateKeyInfo getKeyInfo() {
		return this.keyInfo;
	}

	public PrivateKey getPriKey() {
		PrivateKey privateKey = null;
		if (this.keyInfo != null) {
			privateKey = this.keyInfo.getPrivateKey();
		}
		return privateKey;
	}

	public byte[] getRandom() {
		byte[] random = null;
		// Returns null both when no key info is set and when the key info has no random value.
		if (this.keyInfo != null && this.keyInfo.getRandom() != null) {
			random = this.keyInfo.getRandom();
		}
		return random;
	}
}
