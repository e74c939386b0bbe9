/*
 * Holds the settings a chain validation reads. X509CertPathValidator takes the explicit-policy
 * flag and the trust anchor list from here.
 */
package com.soltato.jcaos.x509;

import java.util.ArrayList;

/**
 * Settings of a chain validation.
 */
public class X509ValidatorParameters {
	private boolean explicitPolicyRequired;
	/**
	 * Starts empty, so trustRoot finds no anchor until a list is set.
	 */
	private ArrayList trustAnchors = new ArrayList();

	public void setExplicitPolicyRequired(boolean explicitPolicyRequired) {
		this.explicitPolicyRequired = explicitPolicyRequired;
	}

	public boolean isExplicitPolicyRequired() {
		return explicitPolicyRequired;
	}

	/** The trusted certificates (X509Certificate). */
	public void setTrustAnchors(ArrayList trustAnchors) {
		// Stored as given, without copying; a null list makes trustRoot return false.
		this.trustAnchors = trustAnchors;
	}

	public ArrayList getTrustAnchors() {
		return trustAnchors;
	}
}
