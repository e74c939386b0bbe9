/*
 * Wraps the octet string that identifies an OCSP responder by key hash.
 */
package com.soltato.jcaos.asn1.ocsp;

import com.soltato.jcaos.asn1.DERObject;

import org.bouncycastle.asn1.ASN1OctetString;

/**
 * KeyHash ::= OCTET STRING (SHA-1 of the responder's public key)
 */
public class ResponderKeyInfo extends DERObject {

	protected ResponderKeyInfo(ASN1OctetString keyHash) {
		super(keyHash);
	}

	public static ResponderKeyInfo getInstance(Object obj) {
		if (obj == null || obj instanceof ResponderKeyInfo) {
			return (ResponderKeyInfo) obj;
		}
		// Null and existing wrappers pass through. Any other value must be an OCTET STRING, or
		// BouncyCastle throws.
		return new ResponderKeyInfo(ASN1OctetString.getInstance(
				((org.bouncycastle.asn1.ASN1Encodable) obj).toASN1Primitive()));
	}
}
