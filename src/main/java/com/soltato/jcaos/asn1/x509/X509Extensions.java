/*
 * Wraps a parsed Extensions list, keeping both its primitive and the parsed list. Extensions are
 * looked up by object identifier, and a found one is wrapped as an X509Extension.
 */
package com.soltato.jcaos.asn1.x509;

import com.soltato.jcaos.asn1.DERObject;

import org.bouncycastle.asn1.ASN1ObjectIdentifier;
import org.bouncycastle.asn1.ocsp.OCSPObjectIdentifiers;

/**
 * Extensions read from an encoded structure.
 */
public class X509Extensions extends DERObject {
	/**
	 * Object identifier of the OCSP nonce extension, for use as the key in getExtension.
	 */
	public static final ASN1ObjectIdentifier OCSP_NONCE = OCSPObjectIdentifiers.id_pkix_ocsp_nonce;

	private final org.bouncycastle.asn1.x509.Extensions extensions;

	public X509Extensions(org.bouncycastle.asn1.x509.Extensions extensions) {
		super(extensions.toASN1Primitive());
		this.extensions = extensions;
	}

	/** The extension with this id, or null. */
	public X509Extension getExtension(ASN1ObjectIdentifier id) {
		org.bouncycastle.asn1.x509.Extension ext = extensions.getExtension(id);
		// A new wrapper is made on each call; an absent identifier gives null rather than an
		// exception.
		return ext == null ? null : new X509Extension(ext);
	}
}
