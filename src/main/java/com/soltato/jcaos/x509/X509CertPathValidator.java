package com.soltato.jcaos.x509;

import com.soltato.jcaos.exception.ValidateCertPathException;

import java.security.cert.CertPath;
import java.security.cert.CertPathValidator;
import java.security.cert.CertificateFactory;
import java.security.cert.PKIXParameters;
import java.security.cert.TrustAnchor;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Validates a chain (root first) with the PKIX rules of the JDK, the root as trust anchor.
 * Revocation is checked separately against the CRLs.
 */
public class X509CertPathValidator {
	private final X509ValidatorParameters params;
	private final X509CertPath path;

	public X509CertPathValidator(X509ValidatorParameters params, X509CertPath path) {
		this.params = params;
		this.path = path;
	}

	/** True when the root of the chain is one of the trust anchors and signed itself. */
	public boolean trustRoot() throws Exception {
		// Index 0 is the root, so an empty path throws IndexOutOfBoundsException.
		X509Certificate root = (X509Certificate) path.getCertificates().get(0);
		// The root must be both self-issued and self-signed before the anchor list is consulted.
		if (!root.getIssuerDN().equals(root.getSubjectDN()) || !root.verify(root.getPublicKey())) {
			return false;
		}
		ArrayList anchors = params.getTrustAnchors();
		for (int i = 0; anchors != null && i < anchors.size(); i++) {
			// Matches on whole-certificate equality, not on name or key alone. A null anchor list
			// gives false.
			if (root.equals(anchors.get(i))) {
				return true;
			}
		}
		return false;
	}

	/**
	 * @param policy the policy OID the chain must allow, or an empty string for any policy
	 */
	public void validate(String policy) throws ValidateCertPathException {
		try {
			ArrayList certificates = path.getCertificates();
			X509Certificate root = (X509Certificate) certificates.get(0);
			List chain = new ArrayList();
			// PKIX wants the target first and the anchor left out, so the list is walked from the
			// end down to index 1. For example, root, CA, user becomes user, CA.
			for (int i = certificates.size() - 1; i > 0; i--) {
				chain.add(((X509Certificate) certificates.get(i)).getJavaCertificate());
			}
			CertPath certPath = CertificateFactory.getInstance("X.509").generateCertPath(chain);
			PKIXParameters pkix = new PKIXParameters(
					Collections.singleton(new TrustAnchor(root.getJavaCertificate(), null)));
			// The JDK's own revocation checking is off because revocation is checked against the
			// CRLs separately.
			pkix.setRevocationEnabled(false);
			pkix.setExplicitPolicyRequired(params.isExplicitPolicyRequired());
			if (policy != null && policy.length() > 0) {
				pkix.setInitialPolicies(Collections.singleton(policy));
			}
			CertPathValidator.getInstance("PKIX").validate(certPath, pkix);
		} catch (Exception e) {
			throw new ValidateCertPathException(e.getMessage());
		}
	}
}
