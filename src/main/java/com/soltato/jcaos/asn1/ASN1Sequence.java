/*
 * Wraps a BouncyCastle SEQUENCE and reads its elements by index.
 */
package com.soltato.jcaos.asn1;

/**
 * SEQUENCE; its elements are handed out as {@link DERObject}s.
 */
public class ASN1Sequence extends DERObject {

	protected ASN1Sequence(org.bouncycastle.asn1.ASN1Sequence sequence) {
		super(sequence);
	}

	public static ASN1Sequence getInstance(Object obj) {
		// Null and existing wrappers come back unchanged. Other BouncyCastle values go through
		// BouncyCastle's getInstance, which rejects non-sequences, and anything else raises
		// IllegalArgumentException.
		if (obj == null || obj instanceof ASN1Sequence) {
			return (ASN1Sequence) obj;
		}
		if (obj instanceof org.bouncycastle.asn1.ASN1Encodable) {
			return new ASN1Sequence(org.bouncycastle.asn1.ASN1Sequence
					.getInstance(((org.bouncycastle.asn1.ASN1Encodable) obj).toASN1Primitive()));
		}
		throw new IllegalArgumentException("unknown object in getInstance: " + obj.getClass().getName());
	}

	public static ASN1Sequence getInstance(ASN1TaggedObject obj, boolean explicit) {
		// With explicit true the sequence is read from inside the tag. With false the tagged
		// content itself is taken as the sequence.
		return new ASN1Sequence(org.bouncycastle.asn1.ASN1Sequence.getInstance(
				(org.bouncycastle.asn1.ASN1TaggedObject) obj.toASN1Primitive(), explicit));
	}

	public int size() {
		return ((org.bouncycastle.asn1.ASN1Sequence) primitive).size();
	}

	public DERObject getObjectAt(int index) {
		// Each call wraps the element anew through DERObject.wrap.
		return wrap(((org.bouncycastle.asn1.ASN1Sequence) primitive).getObjectAt(index));
	}
}
