/*
 * Models an ASN.1 SEQUENCE holding a UTF-8 reference string followed by a DigestInfo. It is built
 * either from plain values or by parsing an existing sequence, and toASN1Object encodes it back in
 * that same two-element order. The getters unwrap the stored ASN.1 objects into Java strings and
 * bytes.
 */
package hira.ddmd.jmc.common.crypto.asn1.cms;

import com.soltato.jcaos.asn1.ASN1Encodable;
import com.soltato.jcaos.asn1.ASN1EncodableVector;
import com.soltato.jcaos.asn1.ASN1Sequence;
import com.soltato.jcaos.asn1.DERObject;
import com.soltato.jcaos.asn1.DERSequence;
import com.soltato.jcaos.asn1.DERUTF8String;
import com.soltato.jcaos.asn1.cms.DigestInfo;
import com.soltato.jcaos.asn1.x509.AlgorithmIdentifier;

/**
 * Date Content 필드구조 - SEQUENCE( AnyReference, DigestInfo )
 */
public class DdmdContent extends ASN1Encodable {
	private DERUTF8String reference;
	private DigestInfo digestInfo;

	public DdmdContent(String reference, String digestAlgorithm, byte[] digest) {
		// All three arguments are required, and any null is rejected before either field is set.
		if( reference == null || digestAlgorithm == null || digest == null )
			throw new NullPointerException();
		
		this.reference = new DERUTF8String(reference);
		this.digestInfo = new DigestInfo(AlgorithmIdentifier.getInstance(digestAlgorithm), digest);
	}
	
	public DdmdContent(ASN1Sequence seq) {	
		// Exactly two elements are required, so a one- or three-element sequence fails here before
		// either element is parsed.
		if(seq == null || seq.size() != 2) 
			throw new IllegalArgumentException("invalid sequence");
		
		this.reference = DERUTF8String.getInstance(seq.getObjectAt(0));
		this.digestInfo = DigestInfo.getInstance(seq.getObjectAt(1));
	}
	
	public static DdmdContent getInstance(Object object) {
		// An existing instance is returned as is; any other type, including null, ends in
		// IllegalArgumentException naming the class.
		if (object instanceof DdmdContent)
			return (DdmdContent)object;
		
		if(object instanceof ASN1Sequence)
			return new DdmdContent((ASN1Sequence)object);

		throw new IllegalArgumentException(
				"unknown object in getInstance : " + (object != null ? object.getClass() : "null"));		
	}
	
	public String getReference() {
		return reference.getString();
	}
	
	public String getDigestAlgorithm() {
		return digestInfo.getDigestAlgorithm().getString();
	}
	
	public byte[] getDigest() {
		return digestInfo.getDigest().getOctets();
	}
	
	@Override
	public DERObject toASN1Object() {
		ASN1EncodableVector v = new ASN1EncodableVector();
		v.add(this.reference);
		v.add(this.digestInfo);

		return new DERSequence(v);
	}
}
