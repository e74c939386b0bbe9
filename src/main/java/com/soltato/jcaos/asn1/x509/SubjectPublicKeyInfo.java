/*
 * Wraps a parsed SubjectPublicKeyInfo and keeps the parsed form, so the public key bits can be
 * read without decoding the primitive again.
 */
package com.soltato.jcaos.asn1.x509;

import com.soltato.jcaos.asn1.DERObject;

import org.bouncycastle.asn1.ASN1BitString;

/**
 * SubjectPublicKeyInfo ::= SEQUENCE { algorithm, subjectPublicKey BIT STRING }
 */
public class SubjectPublicKeyInfo extends DERObject {
	private final org.bouncycastle.asn1.x509.SubjectPublicKeyInfo info;

	protected SubjectPublicKeyInfo(org.bouncycastle.asn1.x509.SubjectPublicKeyInfo info) {
		super(info.toASN1Primitive());
		this.info = info;
	}

	public static SubjectPublicKeyInfo getInstance(Object obj) {
		if (obj == null || obj instanceof SubjectPublicKeyInfo) {
			return (SubjectPublicKeyInfo) obj;
		}
		return new SubjectPublicKeyInfo(org.bouncycastle.asn1.x509.SubjectPublicKeyInfo.getInstance(
				((org.bouncycastle.asn1.ASN1Encodable) obj).toASN1Primitive()));
	}

	/**
	 * Gives only the subjectPublicKey BIT STRING; the algorithm identifier and its parameters are
	 * not part of the result, so a caller building a key needs them from elsewhere.
	 */
	public ASN1BitString getSubjectPublicKey() {
		return info.getPublicKeyData();
	}
}
