/*
 * Wraps one entry of a certificate policies list, giving its policy identifier and, through the
 * base class's wrap, its qualifier sequence.
 */
package com.soltato.jcaos.asn1.x509;

import com.soltato.jcaos.asn1.DERObject;

import org.bouncycastle.asn1.ASN1ObjectIdentifier;

/**
 * PolicyInformation ::= SEQUENCE { policyIdentifier, policyQualifiers SEQUENCE OF PolicyQualifierInfo OPTIONAL }
 */
public class PolicyInformation extends DERObject {
	private final org.bouncycastle.asn1.x509.PolicyInformation info;

	/**
	 * Package-private, so callers outside the package get instances from
	 * CertificatePoliciesSequence.getPolicyInformation; the parsed entry backs both getters.
	 */
	PolicyInformation(org.bouncycastle.asn1.x509.PolicyInformation info) {
		super(info.toASN1Primitive());
		this.info = info;
	}

	public ASN1ObjectIdentifier getPolicyIdentifier() {
		return info.getPolicyIdentifier();
	}

	/** The qualifiers, or null. */
	public DERObject getPolicyQualifiers() {
		return wrap(info.getPolicyQualifiers());
	}
}
