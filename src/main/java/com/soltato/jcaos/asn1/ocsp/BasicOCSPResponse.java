/*
 * Gives read access to an OCSP basic response: its response data, signature algorithm, signature
 * and any attached certificates, each read from the wrapped BouncyCastle structure.
 */
package com.soltato.jcaos.asn1.ocsp;

import com.soltato.jcaos.asn1.ASN1EncodableVector;
import com.soltato.jcaos.asn1.DERObject;
import com.soltato.jcaos.asn1.x509.AlgorithmIdentifier;

import org.bouncycastle.asn1.ASN1BitString;

/**
 * BasicOCSPResponse ::= SEQUENCE { tbsResponseData, signatureAlgorithm, signature, certs [0] EXPLICIT }
 */
public class BasicOCSPResponse extends DERObject {
	private final org.bouncycastle.asn1.ocsp.BasicOCSPResponse response;

	protected BasicOCSPResponse(org.bouncycastle.asn1.ocsp.BasicOCSPResponse response) {
		super(response.toASN1Primitive());
		this.response = response;
	}

	public static BasicOCSPResponse getInstance(Object obj) {
		if (obj == null || obj instanceof BasicOCSPResponse) {
			return (BasicOCSPResponse) obj;
		}
		// Input must be an ASN.1 value with this layout, or BouncyCastle's parser throws.
		return new BasicOCSPResponse(org.bouncycastle.asn1.ocsp.BasicOCSPResponse.getInstance(
				((org.bouncycastle.asn1.ASN1Encodable) obj).toASN1Primitive()));
	}

	public ResponseData getTbsResponseData() {
		// Returns a new wrapper on each call.
		return new ResponseData(response.getTbsResponseData());
	}

	public AlgorithmIdentifier getSignatureAlgorithm() {
		return new AlgorithmIdentifier(response.getSignatureAlgorithm());
	}

	public ASN1BitString getSignature() {
		return response.getSignature();
	}

	/** The attached certificates, or null. */
	public ASN1EncodableVector getCerts() {
		// A missing certs field gives null, not an empty vector. Each certificate is wrapped by
		// DERObject.wrap.
		return response.getCerts() == null ? null : ASN1EncodableVector.of(response.getCerts());
	}
}
