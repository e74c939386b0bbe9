package com.soltato.keystore;

import com.soltato.jcaos.pkcs.PKCS8PrivateKeyInfo;
import com.soltato.jcaos.x509.X509Certificate;

import java.security.PrivateKey;

public class PKCS11CertBag {
	private X509Certificate certificate;
	private PKCS8PrivateKeyInfo keyInfo;
	public static final int KEYUSAGE_SIGN = 1;
	public static final int KEYUSAGE_KM = 2;

	public void setCertificate(X509Certificate paramCertificate) {
		this.certificate = paramCertificate;
	}

	public void setKeyInfo(PKCS8PrivateKeyInfo paramPKCS8PrivateKeyInfo) {
		this.keyInfo = paramPKCS8PrivateKeyInfo;
	}

	public X509Certificate getX509Certificate() {
		return this.certificate;
	}

	public PKCS8PrivateKeyInfo getKeyInfo() {
		return this.keyInfo;
	}

	public PrivateKey getPriKey() {
		PrivateKey localPrivateKey = null;
		if (this.keyInfo != null) {
			localPrivateKey = this.keyInfo.getPrivateKey();
		}
		return localPrivateKey;
	}

	public byte[] getRandom() {
		byte[] arrayOfByte = null;
		if (this.keyInfo != null && this.keyInfo.getRandom() != null) {
			arrayOfByte = this.keyInfo.getRandom();
		}
		return arrayOfByte;
	}
}
