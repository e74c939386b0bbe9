/*
 * Parses the authority key identifier from an extension value already stripped of its OCTET STRING
 * wrapper, as X509Certificate.getExtension returns it. Each getter reads one optional field of the
 * parsed structure.
 */
package com.soltato.jcaos.x509;

import java.math.BigInteger;
import java.util.ArrayList;

import org.bouncycastle.asn1.x509.AuthorityKeyIdentifier;
import org.bouncycastle.asn1.x509.GeneralName;

/**
 * The authority key identifier extension.
 */
public class X509AuthorityKeyIdentifier {
	private final AuthorityKeyIdentifier aki;

	X509AuthorityKeyIdentifier(byte[] extensionValue) {
		this.aki = AuthorityKeyIdentifier.getInstance(extensionValue);
	}

	public byte[] getKeyIdentifier() {
		// Returns null when the extension carries no keyIdentifier field.
		return aki.getKeyIdentifier();
	}

	/** The issuer names (X509GeneralName), or null. */
	public ArrayList getAuthorityCertIssuer() {
		// Null here means the field is absent. An empty list would mean a present but empty
		// GeneralNames.
		if (aki.getAuthorityCertIssuer() == null) {
			return null;
		}
		ArrayList list = new ArrayList();
		GeneralName[] names = aki.getAuthorityCertIssuer().getNames();
		for (int i = 0; i < names.length; i++) {
			list.add(new X509GeneralName(names[i]));
		}
		return list;
	}

	public BigInteger getAuthorityCertSerialNumber() {
		// Null when the extension gives no serial number.
		return aki.getAuthorityCertSerialNumber();
	}
}
