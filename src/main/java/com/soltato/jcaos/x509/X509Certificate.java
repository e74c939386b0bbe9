/*
 * Wraps a JDK X509Certificate. Most getters delegate to it. getExtension strips the OCTET STRING
 * around an extension value. The typed extension getters build on getExtension and return null
 * when the extension is absent.
 */
package com.soltato.jcaos.x509;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.math.BigInteger;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.PublicKey;
import java.security.SignatureException;
import java.security.cert.CertificateEncodingException;
import java.security.cert.CertificateException;
import java.security.cert.CertificateExpiredException;
import java.security.cert.CertificateFactory;
import java.security.cert.CertificateNotYetValidException;
import java.util.Date;

import org.bouncycastle.asn1.ASN1OctetString;
import org.bouncycastle.asn1.x509.Extension;

/**
 * An X.509 certificate as this library reads it (a JCA certificate underneath).
 */
public class X509Certificate {
	private final java.security.cert.X509Certificate certificate;

	X509Certificate(java.security.cert.X509Certificate certificate) {
		this.certificate = certificate;
	}

	/**
	 * The default X.509 CertificateFactory parses the bytes, so DER and the forms it accepts both
	 * work.
	 */
	public static X509Certificate getInstance(byte[] encoded) throws IOException {
		try {
			CertificateFactory factory = CertificateFactory.getInstance("X.509");
			return new X509Certificate((java.security.cert.X509Certificate) factory
					.generateCertificate(new ByteArrayInputStream(encoded)));
		} catch (CertificateException e) {
			// Parse errors become IOException, matching the other getInstance methods of this
			// package.
			throw new IOException(e.getMessage());
		}
	}

	public java.security.cert.X509Certificate getJavaCertificate() {
		return certificate;
	}

	public byte[] getEncoded() throws IOException {
		try {
			return certificate.getEncoded();
		} catch (CertificateEncodingException e) {
			throw new IOException(e.getMessage());
		}
	}

	public int getVersion() {
		return certificate.getVersion();
	}

	public BigInteger getSerialNumber() {
		return certificate.getSerialNumber();
	}

	/**
	 * A new wrapper is made on each call; compare results with equals, not ==.
	 */
	public X500Principal getSubjectDN() {
		return new X500Principal(certificate.getSubjectX500Principal());
	}

	public X500Principal getIssuerDN() {
		return new X500Principal(certificate.getIssuerX500Principal());
	}

	public Date getNotBefore() {
		return certificate.getNotBefore();
	}

	public Date getNotAfter() {
		return certificate.getNotAfter();
	}

	/**
	 * Checks against the current time and throws rather than returning a flag.
	 */
	public void checkValidity() throws CertificateExpiredException, CertificateNotYetValidException {
		certificate.checkValidity();
	}

	public String getSigAlgName() {
		return certificate.getSigAlgName();
	}

	public PublicKey getPublicKey() {
		return certificate.getPublicKey();
	}

	public boolean[] getKeyUsage() {
		return certificate.getKeyUsage();
	}

	/** The value (without the OCTET STRING wrapping) of an extension, or null. */
	public byte[] getExtension(String oid) {
		// getExtensionValue returns the DER OCTET STRING holding the extension, so it is unwrapped
		// once here.
		byte[] value = certificate.getExtensionValue(oid);
		return value == null ? null : ASN1OctetString.getInstance(value).getOctets();
	}

	public byte[] getSubjectKeyIdentifier() {
		// The subject key identifier is itself an OCTET STRING inside the extension, so a second
		// unwrap yields the raw identifier bytes.
		byte[] value = getExtension(Extension.subjectKeyIdentifier.getId());
		return value == null ? null : ASN1OctetString.getInstance(value).getOctets();
	}

	public X509AuthorityKeyIdentifier getAuthorityKeyIdentifier() {
		byte[] value = getExtension(Extension.authorityKeyIdentifier.getId());
		return value == null ? null : new X509AuthorityKeyIdentifier(value);
	}

	public X509CertificatePolicies getCertificatePolicies() throws IOException {
		byte[] value = getExtension(Extension.certificatePolicies.getId());
		return value == null ? null : new X509CertificatePolicies(value);
	}

	public X509CRLDistributionPoints getCRLDistributionPoints() {
		byte[] value = getExtension(Extension.cRLDistributionPoints.getId());
		return value == null ? null : new X509CRLDistributionPoints(value);
	}

	/**
	 * @return true when the certificate is signed by the given key, false when the signature does not match
	 */
	public boolean verify(PublicKey key) throws InvalidKeyException, NoSuchAlgorithmException,
			NoSuchProviderException, SignatureException {
		// A signature mismatch gives false. Key, algorithm or provider problems still throw, so
		// false only means "not signed by this key".
		try {
			certificate.verify(key);
			return true;
		} catch (SignatureException e) {
			return false;
		} catch (CertificateException e) {
			// Encoding errors are rethrown as SignatureException to fit the declared exceptions.
			throw new SignatureException(e.getMessage());
		}
	}

	public boolean equals(Object o) {
		// JDK certificates compare by their encoded bytes, so two wrappers of the same DER are
		// equal.
		return o instanceof X509Certificate && certificate.equals(((X509Certificate) o).certificate);
	}

	public int hashCode() {
		return certificate.hashCode();
	}

	public String toString() {
		return certificate.toString();
	}
}
