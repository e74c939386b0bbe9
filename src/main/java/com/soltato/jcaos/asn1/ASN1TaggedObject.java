/*
 * Wraps a BouncyCastle tagged value; DERObject.wrap creates one for each tagged primitive.
 */
package com.soltato.jcaos.asn1;

/**
 * Context tagged value.
 */
public class ASN1TaggedObject extends DERObject {

	protected ASN1TaggedObject(org.bouncycastle.asn1.ASN1TaggedObject tagged) {
		super(tagged);
	}
}
