/*
 * Holds a distinguished name as its ASN.1 primitive and parses it again into an X500Name on each
 * call to the package-private getX500Name.
 */
package com.soltato.jcaos.asn1.x509;

import com.soltato.jcaos.asn1.DERObject;

/**
 * Name ::= CHOICE { rdnSequence RDNSequence }
 */
public class Name extends DERObject {

	public Name(RDNSequence rdnSequence) {
		super(rdnSequence.toASN1Primitive());
	}

	org.bouncycastle.asn1.x500.X500Name getX500Name() {
		return org.bouncycastle.asn1.x500.X500Name.getInstance(primitive);
	}
}
