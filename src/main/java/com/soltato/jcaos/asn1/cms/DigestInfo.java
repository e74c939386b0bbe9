/*
 * Wraps a DigestInfo that is either built from an algorithm and digest bytes or read from an
 * encoded value. The encoding comes from the BouncyCastle structure's primitive.
 */
package com.soltato.jcaos.asn1.cms;

import com.soltato.jcaos.asn1.DERObject;
import com.soltato.jcaos.asn1.x509.AlgorithmIdentifier;

import org.bouncycastle.asn1.ASN1OctetString;
import org.bouncycastle.asn1.DEROctetString;

/**
 * DigestInfo ::= SEQUENCE { digestAlgorithm AlgorithmIdentifier, digest OCTET STRING }
 */
public class DigestInfo extends DERObject {
	/**
	 * Kept beside the primitive so the accessors can read fields without parsing again.
	 */
	private final org.bouncycastle.asn1.x509.DigestInfo info;

	public DigestInfo(AlgorithmIdentifier algorithm, byte[] digest) {
		this(new org.bouncycastle.asn1.x509.DigestInfo(algorithm.toBouncyCastle(), digest));
	}

	protected DigestInfo(org.bouncycastle.asn1.x509.DigestInfo info) {
		super(info.toASN1Primitive());
		this.info = info;
	}

	public static DigestInfo getInstance(Object obj) {
		if (obj == null || obj instanceof DigestInfo) {
			return (DigestInfo) obj;
		}
		// Input that is not ASN.1 fails on the cast with ClassCastException.
		return new DigestInfo(org.bouncycastle.asn1.x509.DigestInfo.getInstance(
				((org.bouncycastle.asn1.ASN1Encodable) obj).toASN1Primitive()));
	}

	public AlgorithmIdentifier getDigestAlgorithm() {
		return new AlgorithmIdentifier(info.getAlgorithmId());
	}

	/**
	 * Returns a new octet string on each call.
	 */
	public ASN1OctetString getDigest() {
		return new DEROctetString(info.getDigest());
	}
}
