/*
 * Wraps a certificate policies list, keeping the DER primitive in the base class and the parsed
 * list beside it so that size and getPolicyInformation can index its entries.
 */
package com.soltato.jcaos.asn1.x509;

import com.soltato.jcaos.asn1.DERObject;

import org.bouncycastle.asn1.x509.CertificatePolicies;

/**
 * CertificatePolicies ::= SEQUENCE SIZE (1..MAX) OF PolicyInformation
 */
public class CertificatePoliciesSequence extends DERObject {
	private final CertificatePolicies policies;

	protected CertificatePoliciesSequence(CertificatePolicies policies) {
		super(policies.toASN1Primitive());
		this.policies = policies;
	}

	public static CertificatePoliciesSequence getInstance(Object obj) {
		if (obj == null || obj instanceof CertificatePoliciesSequence) {
			return (CertificatePoliciesSequence) obj;
		}
		return new CertificatePoliciesSequence(CertificatePolicies.getInstance(
				((org.bouncycastle.asn1.ASN1Encodable) obj).toASN1Primitive()));
	}

	public int size() {
		return policies.getPolicyInformation().length;
	}

	/**
	 * Builds a new PolicyInformation wrapper on each call; valid indexes run from 0 to size()-1,
	 * and any other index throws ArrayIndexOutOfBoundsException.
	 */
	public PolicyInformation getPolicyInformation(int index) {
		return new PolicyInformation(policies.getPolicyInformation()[index]);
	}
}
