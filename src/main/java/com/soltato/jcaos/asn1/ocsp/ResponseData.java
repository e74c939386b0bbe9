/*
 * Exposes the fields of OCSP response data, wrapping each in this library's types;
 * BasicOCSPResponse creates it.
 */
package com.soltato.jcaos.asn1.ocsp;

import com.soltato.jcaos.asn1.ASN1EncodableVector;
import com.soltato.jcaos.asn1.DERObject;
import com.soltato.jcaos.asn1.x509.X509Extensions;

import org.bouncycastle.asn1.ASN1GeneralizedTime;
import org.bouncycastle.asn1.ASN1Integer;

/**
 * ResponseData ::= SEQUENCE { version [0], responderID, producedAt, responses, responseExtensions [1] }
 */
public class ResponseData extends DERObject {
	private final org.bouncycastle.asn1.ocsp.ResponseData data;

	protected ResponseData(org.bouncycastle.asn1.ocsp.ResponseData data) {
		super(data.toASN1Primitive());
		this.data = data;
	}

	public ASN1Integer getVersion() {
		return data.getVersion();
	}

	public ResponderID getResponderID() {
		// Converted through ResponderID.getInstance, so the tag number and content are read
		// through that wrapper.
		return ResponderID.getInstance(data.getResponderID());
	}

	public ASN1GeneralizedTime getProducedAt() {
		return data.getProducedAt();
	}

	public ASN1EncodableVector getResponses() {
		// Each single response is wrapped by DERObject.wrap, and SingleResponse.getInstance turns
		// one into its own type.
		return ASN1EncodableVector.of(data.getResponses());
	}

	/** The response extensions, or null. */
	public X509Extensions getResponseExtensions() {
		// Returns null, not an empty set, when the extensions are absent.
		return data.getResponseExtensions() == null ? null : new X509Extensions(data.getResponseExtensions());
	}
}
