package com.soltato.jcaos.asn1;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Reads ASN.1 values from DER/BER input.
 */
public class ASN1InputStream {
	private final org.bouncycastle.asn1.ASN1InputStream in;

	public ASN1InputStream(byte[] encoded) {
		// The whole array is read from memory.
		this.in = new org.bouncycastle.asn1.ASN1InputStream(new ByteArrayInputStream(encoded));
	}

	public ASN1InputStream(InputStream input) {
		this.in = new org.bouncycastle.asn1.ASN1InputStream(input);
	}

	/** The next value, or null at the end of the input. */
	public DERObject readObject() throws IOException {
		// wrap passes null through, so the end of input gives null.
		return DERObject.wrap(in.readObject());
	}

	public void close() throws IOException {
		in.close();
	}
}
