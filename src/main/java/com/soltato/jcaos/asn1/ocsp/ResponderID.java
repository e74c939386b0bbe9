/*
 * Reads an OCSP responder identifier from its tagged form; the tag number tells which choice it
 * holds.
 */
package com.soltato.jcaos.asn1.ocsp;

import com.soltato.jcaos.asn1.DERObject;

import org.bouncycastle.asn1.ASN1OctetString;

/**
 * ResponderID ::= CHOICE { byName [1] Name, byKey [2] KeyHash }
 */
public class ResponderID extends DERObject {
	private final org.bouncycastle.asn1.ASN1TaggedObject choice;

	protected ResponderID(org.bouncycastle.asn1.ASN1TaggedObject choice) {
		super(choice);
		this.choice = choice;
	}

	public static ResponderID getInstance(Object obj) {
		if (obj == null || obj instanceof ResponderID) {
			return (ResponderID) obj;
		}
		return new ResponderID(org.bouncycastle.asn1.ASN1TaggedObject.getInstance(
				((org.bouncycastle.asn1.ASN1Encodable) obj).toASN1Primitive()));
	}

	/** 1 for byName, 2 for byKey. */
	public int getType() {
		return choice.getTagNo();
	}

	public DERObject getValue() {
		// Takes the content inside the explicit tag; getName returns the same value.
		return wrap(choice.getExplicitBaseObject());
	}

	public DERObject getName() {
		return getValue();
	}

	public ASN1OctetString getKeyHash() {
		// Fails for the byName choice, since a Name is not an OCTET STRING, so check getType
		// first.
		return ASN1OctetString.getInstance(choice.getExplicitBaseObject());
	}
}
