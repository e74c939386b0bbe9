/*
 * Builds a signed OCSP request from a ready TBSRequest, the signature algorithm, the signature
 * bytes and optional certificates. The finished SEQUENCE becomes the primitive.
 */
package com.soltato.jcaos.asn1.ocsp;

import com.soltato.jcaos.asn1.DERObject;
import com.soltato.jcaos.asn1.x509.AlgorithmIdentifier;

import org.bouncycastle.asn1.ASN1EncodableVector;
import org.bouncycastle.asn1.DERBitString;
import org.bouncycastle.asn1.DERSequence;
import org.bouncycastle.asn1.DERTaggedObject;

/**
 * OCSPRequest ::= SEQUENCE { tbsRequest, optionalSignature [0] EXPLICIT Signature }
 * Signature ::= SEQUENCE { signatureAlgorithm, signature BIT STRING, certs [0] EXPLICIT SEQUENCE OF Certificate }
 */
public class OCSPRequest extends DERObject {

	public OCSPRequest(TBSRequest tbsRequest, AlgorithmIdentifier algorithm, byte[] signature,
			com.soltato.jcaos.asn1.ASN1EncodableVector certificates) {
		super(build(tbsRequest, algorithm, signature, certificates));
	}

	private static DERSequence build(TBSRequest tbsRequest, AlgorithmIdentifier algorithm, byte[] signature,
			com.soltato.jcaos.asn1.ASN1EncodableVector certificates) {
		// The Signature part is assembled first so it can be tagged [0] explicitly inside the
		// outer sequence. The signature is always included.
		ASN1EncodableVector sig = new ASN1EncodableVector();
		sig.add(algorithm);
		sig.add(new DERBitString(signature));
		// Null certificates leave the certs field out, but an empty vector still writes an empty
		// tagged sequence.
		if (certificates != null) {
			sig.add(new DERTaggedObject(true, 0, certificates.toSequence()));
		}
		ASN1EncodableVector v = new ASN1EncodableVector();
		v.add(tbsRequest);
		v.add(new DERTaggedObject(true, 0, new DERSequence(sig)));
		return new DERSequence(v);
	}
}
