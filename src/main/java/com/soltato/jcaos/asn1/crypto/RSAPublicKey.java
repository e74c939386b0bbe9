/*
 * Reads an RSA public key's modulus and exponent from an encoded structure through BouncyCastle's
 * RSAPublicKey.
 */
package com.soltato.jcaos.asn1.crypto;

import com.soltato.jcaos.asn1.DERObject;

import org.bouncycastle.asn1.ASN1Integer;

/**
 * RSAPublicKey ::= SEQUENCE { modulus INTEGER, publicExponent INTEGER }
 */
public class RSAPublicKey extends DERObject {
	private final org.bouncycastle.asn1.pkcs.RSAPublicKey key;

	protected RSAPublicKey(org.bouncycastle.asn1.pkcs.RSAPublicKey key) {
		super(key.toASN1Primitive());
		this.key = key;
	}

	/**
	 * Outside subclasses, this is the only way to build one. Null and existing wrappers pass
	 * through, other ASN.1 values are parsed, and non-ASN.1 objects fail on the cast.
	 */
	public static com.soltato.jcaos.asn1.crypto.RSAPublicKey getInstance(Object obj) {
		if (obj == null || obj instanceof com.soltato.jcaos.asn1.crypto.RSAPublicKey) {
			return (com.soltato.jcaos.asn1.crypto.RSAPublicKey) obj;
		}
		return new com.soltato.jcaos.asn1.crypto.RSAPublicKey(org.bouncycastle.asn1.pkcs.RSAPublicKey.getInstance(
				((org.bouncycastle.asn1.ASN1Encodable) obj).toASN1Primitive()));
	}

	public ASN1Integer getModulus() {
		return new ASN1Integer(key.getModulus());
	}

	public ASN1Integer getPublicExponent() {
		return new ASN1Integer(key.getPublicExponent());
	}
}
