/*
 * Wraps a distinguished name parsed as an X500Name and keeps that parsed name, so getX500Name
 * returns the same object each time instead of parsing the primitive again.
 */
package com.soltato.jcaos.asn1.x509;

import com.soltato.jcaos.asn1.DERObject;

import org.bouncycastle.asn1.x500.X500Name;

/**
 * RDNSequence (a distinguished name).
 */
public class RDNSequence extends DERObject {
	private final X500Name name;

	protected RDNSequence(X500Name name) {
		super(name.toASN1Primitive());
		this.name = name;
	}

	public static RDNSequence getInstance(Object obj) {
		if (obj == null || obj instanceof RDNSequence) {
			return (RDNSequence) obj;
		}
		// Any other argument must be an ASN1Encodable, or the cast throws ClassCastException.
		return new RDNSequence(X500Name.getInstance(((org.bouncycastle.asn1.ASN1Encodable) obj).toASN1Primitive()));
	}

	X500Name getX500Name() {
		return name;
	}
}
