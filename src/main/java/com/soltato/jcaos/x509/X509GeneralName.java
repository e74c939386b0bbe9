package com.soltato.jcaos.x509;

import java.io.IOException;

import org.bouncycastle.asn1.ASN1String;
import org.bouncycastle.asn1.x509.GeneralName;

/**
 * One GeneralName (URI, directory name, ...).
 */
public class X509GeneralName {
	private final GeneralName name;

	X509GeneralName(GeneralName name) {
		this.name = name;
	}

	/** The text of a string form name (URI, DNS name, e-mail), else the name's printed form. */
	public String getStringName() {
		// URI, DNS and e-mail names are IA5Strings and give their plain text. Other forms fall
		// back to toString.
		if (name.getName() instanceof ASN1String) {
			return ((ASN1String) name.getName()).getString();
		}
		return name.getName().toString();
	}

	/** The directory name, or null for other name forms. */
	public X500Principal getDirectoryName() throws IOException {
		if (name.getTagNo() != GeneralName.directoryName) {
			return null;
		}
		// Re-encodes the Name so the JDK can parse it. A parse failure surfaces as IOException.
		return new X500Principal(name.getName().toASN1Primitive().getEncoded());
	}
}
