package com.soltato.jcaos.x509;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.PublicKey;
import java.security.SignatureException;
import java.security.cert.CRLException;
import java.security.cert.CertificateExpiredException;
import java.security.cert.CertificateFactory;
import java.security.cert.CertificateNotYetValidException;
import java.util.Date;

/**
 * A certificate revocation list.
 */
public class X509CRL {
	private final java.security.cert.X509CRL crl;

	X509CRL(java.security.cert.X509CRL crl) {
		this.crl = crl;
	}

	/**
	 * Every failure, in parsing or otherwise, becomes an IOException that carries only the
	 * message.
	 */
	public static X509CRL getInstance(byte[] encoded) throws IOException {
		try {
			return new X509CRL((java.security.cert.X509CRL) CertificateFactory.getInstance("X.509")
					.generateCRL(new ByteArrayInputStream(encoded)));
		} catch (Exception e) {
			throw new IOException(e.getMessage());
		}
	}

	/** Fails when the list is not yet in force or its next update has passed. */
	public void checkValidity() throws CertificateExpiredException, CertificateNotYetValidException {
		// Both bounds are checked against one clock reading so the two checks agree.
		Date now = new Date();
		if (crl.getThisUpdate().after(now)) {
			throw new CertificateNotYetValidException("CRL thisUpdate " + crl.getThisUpdate());
		}
		// nextUpdate is optional in a CRL. Without it, the list never counts as expired here.
		if (crl.getNextUpdate() != null && crl.getNextUpdate().before(now)) {
			throw new CertificateExpiredException("CRL nextUpdate " + crl.getNextUpdate());
		}
	}

	/** Throws SignatureException when the list was not signed with this key. */
	public void verify(PublicKey key) throws InvalidKeyException, NoSuchAlgorithmException,
			NoSuchProviderException, SignatureException {
		try {
			// An encoding failure (CRLException) is reported as SignatureException, so callers
			// handle a single failure type.
			crl.verify(key);
		} catch (CRLException e) {
			throw new SignatureException(e.getMessage());
		}
	}

	/** The entry for this certificate, or null when it is not on the list. */
	public X509CRLEntry getRevokedCertificate(X509Certificate certificate) {
		// The JDK CRL does the lookup from the certificate's serial number.
		java.security.cert.X509CRLEntry entry = crl.getRevokedCertificate(certificate.getJavaCertificate());
		return entry == null ? null : new X509CRLEntry(entry);
	}
}
