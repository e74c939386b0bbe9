/*
 * Base wrapper around one BouncyCastle primitive, which gives both its encoding and its equality.
 * wrap turns any BouncyCastle value into this package's matching class.
 */
package com.soltato.jcaos.asn1;

import org.bouncycastle.asn1.ASN1Primitive;

/**
 * A decoded ASN.1 value (held as a BouncyCastle primitive).
 */
public class DERObject extends ASN1Encodable {
	protected ASN1Primitive primitive;

	protected DERObject(ASN1Primitive primitive) {
		this.primitive = primitive;
	}

	public DERObject toASN1Object() {
		return this;
	}

	public ASN1Primitive toASN1Primitive() {
		return primitive;
	}

	/** Wraps a BouncyCastle value in the matching class of this package. */
	public static DERObject wrap(org.bouncycastle.asn1.ASN1Encodable value) {
		if (value == null) {
			return null;
		}
		// Values already of this package are returned as they are, or reduced to their DERObject
		// form, before any new wrapper is made.
		if (value instanceof DERObject) {
			return (DERObject) value;
		}
		if (value instanceof ASN1Encodable) {
			return ((ASN1Encodable) value).toASN1Object();
		}
		// The class is chosen by primitive type: SEQUENCE, tagged values and UTF8String get their
		// own classes, and anything else, such as an INTEGER, becomes a plain DERObject.
		ASN1Primitive p = value.toASN1Primitive();
		if (p instanceof org.bouncycastle.asn1.ASN1Sequence) {
			return new ASN1Sequence((org.bouncycastle.asn1.ASN1Sequence) p);
		}
		if (p instanceof org.bouncycastle.asn1.ASN1TaggedObject) {
			return new ASN1TaggedObject((org.bouncycastle.asn1.ASN1TaggedObject) p);
		}
		if (p instanceof org.bouncycastle.asn1.ASN1UTF8String) {
			return new DERUTF8String(((org.bouncycastle.asn1.ASN1UTF8String) p).getString());
		}
		return new DERObject(p);
	}

	public String toString() {
		return primitive.toString();
	}
}
