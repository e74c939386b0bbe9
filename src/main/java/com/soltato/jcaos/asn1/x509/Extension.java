/*
 * Builds one X.509 extension from its identifier, criticality flag and value bytes, keeping only
 * the resulting ASN.1 primitive, with the bytes as the extnValue octets.
 */
package com.soltato.jcaos.asn1.x509;

import com.soltato.jcaos.asn1.DERObject;

import org.bouncycastle.asn1.ASN1ObjectIdentifier;

/**
 * Extension ::= SEQUENCE { extnID, critical, extnValue OCTET STRING }
 */
public class Extension extends DERObject {

	public Extension(ASN1ObjectIdentifier id, boolean critical, byte[] value) {
		super(new org.bouncycastle.asn1.x509.Extension(id, critical, value).toASN1Primitive());
	}
}
