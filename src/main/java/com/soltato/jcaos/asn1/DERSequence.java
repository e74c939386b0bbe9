package com.soltato.jcaos.asn1;

/**
 * DER encoded SEQUENCE built from a vector of elements.
 */
public class DERSequence extends ASN1Sequence {

	/**
	 * Empty SEQUENCE, encoded as the two bytes 30 00.
	 */
	public DERSequence() {
		super(new org.bouncycastle.asn1.DERSequence());
	}

	public DERSequence(ASN1EncodableVector vector) {
		super(new org.bouncycastle.asn1.DERSequence(vector.toBouncyCastle()));
	}
}
