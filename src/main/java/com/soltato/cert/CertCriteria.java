package com.soltato.cert;

import java.util.Vector;

/**
 * What a certificate must have to be offered: subject, key usage bits, one of the policies, validity.
 */
public class CertCriteria {
	private String subjectDN;
	/**
	 * Any listed bit suffices, e.g. 0xC0000000 accepts digitalSignature or nonRepudiation.
	 */
	private int keyUsage;
	private Vector policies;
	/**
	 * When true, matchBag checks only the signing certificate's dates.
	 */
	private boolean checkValidity;

	/** The subject DN the certificate must have, or null for any. */
	public String getSubjectDN() {
		return subjectDN;
	}

	/** Key usage bits (0x80000000 digitalSignature ... 0x100000 decipherOnly), 0 for any. */
	public int getKeyUsage() {
		return keyUsage;
	}

	public void setKeyUsage(int keyUsage) {
		this.keyUsage = keyUsage;
	}

	/** Policy OIDs (String) of which the certificate must have one, or null for any. */
	public Vector getPolicies() {
		return policies;
	}

	public void setPolicies(Vector policies) {
		this.policies = policies;
	}

	public boolean isCheckValidity() {
		return checkValidity;
	}

	public void setCheckValidity(boolean checkValidity) {
		this.checkValidity = checkValidity;
	}
}
