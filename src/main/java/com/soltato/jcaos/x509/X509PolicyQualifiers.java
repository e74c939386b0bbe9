/*
 * Parses a DER sequence of PolicyQualifierInfo and prints it. Each qualifier becomes one line: its
 * OID, ": ", and its text.
 */
package com.soltato.jcaos.x509;

import java.io.IOException;

import org.bouncycastle.asn1.ASN1Sequence;
import org.bouncycastle.asn1.ASN1String;
import org.bouncycastle.asn1.x509.PolicyQualifierInfo;

/**
 * The qualifiers (CPS address, user notice) of one certificate policy.
 */
public class X509PolicyQualifiers {
	private final ASN1Sequence qualifiers;

	X509PolicyQualifiers(byte[] encoded) throws IOException {
		this.qualifiers = ASN1Sequence.getInstance(encoded);
	}

	public String toString() {
		StringBuffer sb = new StringBuffer();
		for (int i = 0; i < qualifiers.size(); i++) {
			// Each element must decode as PolicyQualifierInfo, or getInstance throws.
			PolicyQualifierInfo info = PolicyQualifierInfo.getInstance(qualifiers.getObjectAt(i));
			sb.append(info.getPolicyQualifierId().getId()).append(": ");
			// String qualifiers, such as a CPS address, print as text. Others, such as a user
			// notice sequence, print in BouncyCastle's toString form.
			if (info.getQualifier() instanceof ASN1String) {
				sb.append(((ASN1String) info.getQualifier()).getString());
			} else {
				sb.append(info.getQualifier());
			}
			sb.append('\n');
		}
		return sb.toString();
	}
}
