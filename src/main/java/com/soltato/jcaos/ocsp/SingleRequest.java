/*
 * Wraps one certificate ID as an OCSP Request for encoding. toAsn1 converts the CertId's ASN.1
 * form into BouncyCastle's CertID.
 */
package com.soltato.jcaos.ocsp;

import com.soltato.jcaos.asn1.DERObject;

import org.bouncycastle.asn1.ocsp.Request;

/**
 * Request ::= SEQUENCE { reqCert CertID }
 */
public class SingleRequest {
	public static int counterFlag = 0;

	private final CertId certId;

	public SingleRequest(CertId certId) {
		this.certId = certId;
	}

	public DERObject toAsn1() {
		// The null second argument leaves singleRequestExtensions absent from the encoded request.
		return DERObject.wrap(new Request(
				org.bouncycastle.asn1.ocsp.CertID.getInstance(certId.getAsn1().toASN1Primitive()), null));
	}
}
