/*
 * A Certificate under another class name whose getInstance yields an X509CertificateStructure,
 * parsing its argument the same way Certificate.getInstance does.
 */
package com.soltato.jcaos.asn1.x509;

/**
 * X.509 Certificate structure (older name of {@link Certificate}).
 */
public class X509CertificateStructure extends Certificate {

	protected X509CertificateStructure(org.bouncycastle.asn1.x509.Certificate certificate) {
		super(certificate);
	}

	public static X509CertificateStructure getInstance(Object obj) {
		// Only this subclass is passed through as it is; a plain Certificate fails the check and
		// is parsed again from its primitive into a new wrapper.
		if (obj == null || obj instanceof X509CertificateStructure) {
			return (X509CertificateStructure) obj;
		}
		return new X509CertificateStructure(org.bouncycastle.asn1.x509.Certificate.getInstance(
				((org.bouncycastle.asn1.ASN1Encodable) obj).toASN1Primitive()));
	}
}
