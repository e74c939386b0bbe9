/*
 * Keeps ASN.1 elements in insertion order and turns them into BouncyCastle vectors or a DER
 * SEQUENCE for encoding.
 */
package com.soltato.jcaos.asn1;

import java.util.ArrayList;

/**
 * Ordered list of ASN.1 elements.
 */
public class ASN1EncodableVector {
	private final ArrayList elements = new ArrayList();

	public ASN1EncodableVector() {
	}

	public void add(org.bouncycastle.asn1.ASN1Encodable element) {
		elements.add(element);
	}

	public org.bouncycastle.asn1.ASN1Encodable get(int index) {
		return (org.bouncycastle.asn1.ASN1Encodable) elements.get(index);
	}

	public int size() {
		return elements.size();
	}

	org.bouncycastle.asn1.ASN1EncodableVector toBouncyCastle() {
		// Copies element by element in order, so later additions to this vector do not reach a
		// vector that was already returned.
		org.bouncycastle.asn1.ASN1EncodableVector v = new org.bouncycastle.asn1.ASN1EncodableVector();
		for (int i = 0; i < elements.size(); i++) {
			v.add(get(i));
		}
		return v;
	}

	/** The elements of a sequence, each wrapped. */
	public static ASN1EncodableVector of(org.bouncycastle.asn1.ASN1Sequence sequence) {
		ASN1EncodableVector v = new ASN1EncodableVector();
		// A null sequence gives an empty vector, and each element goes through DERObject.wrap.
		if (sequence != null) {
			for (int i = 0; i < sequence.size(); i++) {
				v.add(DERObject.wrap(sequence.getObjectAt(i)));
			}
		}
		return v;
	}

	/** The elements as a DER SEQUENCE. */
	public org.bouncycastle.asn1.DERSequence toSequence() {
		// A new sequence is built on each call.
		return new org.bouncycastle.asn1.DERSequence(toBouncyCastle());
	}
}
