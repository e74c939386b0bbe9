package com.soltato.jcaos.asn1.oid;

import org.bouncycastle.asn1.ASN1ObjectIdentifier;

/**
 * Object identifiers of certificate trust lists.
 */
public interface CTLObjectIdentifiers {
	/** Content type of a signed certificate trust list (szOID_CTL). */
	ASN1ObjectIdentifier cTL = new ASN1ObjectIdentifier("1.3.6.1.4.1.311.10.1");
}
