/*
 * Builds a BouncyCastle provider certificate from DER read off a stream: the first ASN.1 object in
 * the stream is parsed as a Certificate structure and handed to the superclass.
 */
package com.soltato.jcaos.jce;

import java.io.IOException;
import java.io.InputStream;
import java.security.cert.CertificateParsingException;

import org.bouncycastle.asn1.ASN1InputStream;
import org.bouncycastle.asn1.x509.Certificate;

/**
 * A JCA certificate read from DER input.
 */
public class X509CertificateObject extends org.bouncycastle.jce.provider.X509CertificateObject {
	private static final long serialVersionUID = 1L;

	public X509CertificateObject(InputStream in) throws IOException, CertificateParsingException {
		super(Certificate.getInstance(new ASN1InputStream(in).readObject()));
	}
}
