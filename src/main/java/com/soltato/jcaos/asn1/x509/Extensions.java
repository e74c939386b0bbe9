/*
 * Turns a vector of extension entries into one SEQUENCE through the vector's toSequence and keeps
 * only that primitive.
 */
package com.soltato.jcaos.asn1.x509;

import com.soltato.jcaos.asn1.ASN1EncodableVector;
import com.soltato.jcaos.asn1.DERObject;

/**
 * Extensions ::= SEQUENCE OF Extension
 */
public class Extensions extends DERObject {

	public Extensions(ASN1EncodableVector extensions) {
		super(extensions.toSequence());
	}
}
