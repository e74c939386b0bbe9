/*
 * Holds a UTF8String, encoding any input string through BouncyCastle's DERUTF8String.
 */
package com.soltato.jcaos.asn1;

/**
 * UTF8String.
 */
public class DERUTF8String extends DERObject {

	public DERUTF8String(String value) {
		super(new org.bouncycastle.asn1.DERUTF8String(value));
	}

	public static DERUTF8String getInstance(Object obj) {
		if (obj == null || obj instanceof DERUTF8String) {
			return (DERUTF8String) obj;
		}
		// BouncyCastle's getInstance rejects values that are not UTF8Strings. The text is copied
		// out and encoded again as a new DER value.
		if (obj instanceof org.bouncycastle.asn1.ASN1Encodable) {
			return new DERUTF8String(org.bouncycastle.asn1.ASN1UTF8String
					.getInstance(((org.bouncycastle.asn1.ASN1Encodable) obj).toASN1Primitive()).getString());
		}
		throw new IllegalArgumentException("unknown object in getInstance: " + obj.getClass().getName());
	}

	public String getString() {
		return ((org.bouncycastle.asn1.ASN1UTF8String) primitive).getString();
	}
}
