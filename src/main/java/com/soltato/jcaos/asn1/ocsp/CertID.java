/*
 * Reads the four fields of an OCSP CertID, which identifies a certificate to the responder.
 */
package com.soltato.jcaos.asn1.ocsp;

import com.soltato.jcaos.asn1.DERObject;
import com.soltato.jcaos.asn1.x509.AlgorithmIdentifier;

import org.bouncycastle.asn1.ASN1Integer;
import org.bouncycastle.asn1.ASN1OctetString;

/**
 * CertID ::= SEQUENCE { hashAlgorithm, issuerNameHash, issuerKeyHash, serialNumber }
 */
public class CertID extends DERObject {
	private final org.bouncycastle.asn1.ocsp.CertID id;

	protected CertID(org.bouncycastle.asn1.ocsp.CertID id) {
		super(id.toASN1Primitive());
		this.id = id;
	}

	public static CertID getInstance(Object obj) {
		if (obj == null || obj instanceof CertID) {
			return (CertID) obj;
		}
		// Other ASN.1 values are parsed by BouncyCastle, which throws on a wrong layout. Non-ASN.1
		// objects fail on the cast.
		return new CertID(org.bouncycastle.asn1.ocsp.CertID.getInstance(
				((org.bouncycastle.asn1.ASN1Encodable) obj).toASN1Primitive()));
	}

	public AlgorithmIdentifier getHashAlgorithm() {
		return new AlgorithmIdentifier(id.getHashAlgorithm());
	}

	/**
	 * The hashes and the serial number are BouncyCastle objects returned directly; only the
	 * algorithm gets a new wrapper.
	 */
	public ASN1OctetString getIssuerNameHash() {
		return id.getIssuerNameHash();
	}

	public ASN1OctetString getIssuerKeyHash() {
		return id.getIssuerKeyHash();
	}

	public ASN1Integer getSerialNumber() {
		return id.getSerialNumber();
	}
}
