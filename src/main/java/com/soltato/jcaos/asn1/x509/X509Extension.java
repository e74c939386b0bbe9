/*
 * Holds one parsed extension and gives out its extnValue octet string, whose octets carry the
 * encoded value of the extension.
 */
package com.soltato.jcaos.asn1.x509;

import org.bouncycastle.asn1.ASN1OctetString;

/**
 * One extension of an Extensions list.
 */
public class X509Extension {
	private final org.bouncycastle.asn1.x509.Extension extension;

	public X509Extension(org.bouncycastle.asn1.x509.Extension extension) {
		this.extension = extension;
	}

	public ASN1OctetString getValue() {
		return extension.getExtnValue();
	}
}
