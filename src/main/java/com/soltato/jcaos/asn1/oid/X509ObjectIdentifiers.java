package com.soltato.jcaos.asn1.oid;

import org.bouncycastle.asn1.ASN1ObjectIdentifier;
import org.bouncycastle.asn1.ocsp.OCSPObjectIdentifiers;

/**
 * Object identifiers of the PKIX profile used here.
 */
public interface X509ObjectIdentifiers {
	/**
	 * Same OID as X509Extensions.OCSP_NONCE; both take it from Bouncy Castle.
	 */
	ASN1ObjectIdentifier id_pkix_ocsp_nonce = OCSPObjectIdentifiers.id_pkix_ocsp_nonce;
}
