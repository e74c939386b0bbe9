package com.soltato.jcaos.x509;

import java.security.cert.CRLReason;

/**
 * One revoked certificate of a CRL.
 */
public class X509CRLEntry {
	private final java.security.cert.X509CRLEntry entry;

	X509CRLEntry(java.security.cert.X509CRLEntry entry) {
		this.entry = entry;
	}

	/** The CRL reason code (6 is certificateHold), 0 when the entry gives none. */
	public int getReasonCode() {
		// CRLReason ordinals match the RFC 5280 reason codes, so the ordinal is the code.
		CRLReason reason = entry.getRevocationReason();
		return reason == null ? 0 : reason.ordinal();
	}
}
