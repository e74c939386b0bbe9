package com.soltato.jcaos.cms;

import org.bouncycastle.cms.SignerId;
import org.bouncycastle.cms.SignerInformation;

/**
 * One signer of a SignedData.
 */
public class SignerInfo {
	private final SignerInformation information;

	SignerInfo(SignerInformation information) {
		this.information = information;
	}

	/** The signer's identifier (issuer and serial number, or key identifier). */
	public SignerId getSid() {
		return information.getSID();
	}

	/**
	 * Package-private so outside callers see only the identifier, while SignedData.verify uses the
	 * full information.
	 */
	SignerInformation getSignerInformation() {
		return information;
	}
}
