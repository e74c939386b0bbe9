/*
 * Abstract selector that only forwards criteria, type and label to CertSelector.
 */
package com.soltato.cert;

public abstract class TypedCertSelector extends CertSelector {
	public static final String defaultName = "";

	public TypedCertSelector(CertCriteria criteria, int type, String label) {
		super(criteria, type, label);
	}
}
