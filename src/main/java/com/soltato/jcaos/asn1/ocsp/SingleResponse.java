/*
 * Holds an OCSP single response only as its primitive and offers no field accessors.
 */
package com.soltato.jcaos.asn1.ocsp;

import com.soltato.jcaos.asn1.DERObject;

/**
 * SingleResponse ::= SEQUENCE { certID, certStatus, thisUpdate, nextUpdate [0], singleExtensions [1] }
 */
public class SingleResponse extends DERObject {
	protected SingleResponse(org.bouncycastle.asn1.ocsp.SingleResponse response) {
		super(response.toASN1Primitive());
	}

	public static SingleResponse getInstance(Object obj) {
		if (obj == null || obj instanceof SingleResponse) {
			return (SingleResponse) obj;
		}
		// BouncyCastle parses the value first, so a wrong layout throws here and not later.
		return new SingleResponse(org.bouncycastle.asn1.ocsp.SingleResponse.getInstance(
				((org.bouncycastle.asn1.ASN1Encodable) obj).toASN1Primitive()));
	}
}
