/*
 * Builds the to-be-signed part of an OCSP request, which OCSPRequest then wraps with a signature.
 */
package com.soltato.jcaos.asn1.ocsp;

import com.soltato.jcaos.asn1.DERObject;
import com.soltato.jcaos.asn1.x509.Extensions;

import java.util.Date;

import org.bouncycastle.asn1.ASN1EncodableVector;
import org.bouncycastle.asn1.DERGeneralizedTime;
import org.bouncycastle.asn1.DERSequence;
import org.bouncycastle.asn1.DERTaggedObject;

/**
 * TBSRequest ::= SEQUENCE { requestorName [1] EXPLICIT, requestTime, requestList, requestExtensions [2] EXPLICIT }
 */
public class TBSRequest extends DERObject {

	public TBSRequest(RequestorName requestorName, Date date,
			com.soltato.jcaos.asn1.ASN1EncodableVector requests, Extensions extensions) {
		super(build(requestorName, date, requests, extensions));
	}

	private static DERSequence build(RequestorName requestorName, Date date,
			com.soltato.jcaos.asn1.ASN1EncodableVector requests, Extensions extensions) {
		// The order is fixed: requestorName tagged [1] explicitly, the request time as
		// GeneralizedTime, the request list as a SEQUENCE, then the extensions tagged [2].
		ASN1EncodableVector v = new ASN1EncodableVector();
		v.add(new DERTaggedObject(true, 1, requestorName));
		v.add(new DERGeneralizedTime(date));
		v.add(requests.toSequence());
		// Null extensions leave that field out, while the other three fields are always written.
		if (extensions != null) {
			v.add(new DERTaggedObject(true, 2, extensions));
		}
		return new DERSequence(v);
	}
}
