/*
 * Wraps an X.509 certificate as a DERObject that holds its ASN.1 primitive. getInstance returns
 * null or an existing Certificate unchanged and parses any other argument.
 */
package com.soltato.jcaos.asn1.x509;

import com.soltato.jcaos.asn1.DERObject;

/**
 * X.509 Certificate structure.
 */
public class Certificate extends DERObject {

	protected Certificate(org.bouncycastle.asn1.x509.Certificate certificate) {
		super(certificate.toASN1Primitive());
	}

	public static Certificate getInstance(Object obj) {
		if (obj == null || obj instanceof Certificate) {
			return (Certificate) obj;
		}
		// Any other argument is cast to ASN1Encodable, so an object of another type fails with
		// ClassCastException, and one that is not a certificate structure fails during parsing.
		return new Certificate(org.bouncycastle.asn1.x509.Certificate.getInstance(
				((org.bouncycastle.asn1.ASN1Encodable) obj).toASN1Primitive()));
	}
}
