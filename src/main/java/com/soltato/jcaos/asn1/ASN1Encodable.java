package com.soltato.jcaos.asn1;

import java.io.IOException;

import org.bouncycastle.asn1.ASN1Encoding;
import org.bouncycastle.asn1.ASN1Primitive;

/**
 * Base of every ASN.1 structure: a subclass gives its {@link DERObject} form and gets the
 * encodings from BouncyCastle.
 */
public abstract class ASN1Encodable implements org.bouncycastle.asn1.ASN1Encodable {
	public static int counter = 0;

	public abstract DERObject toASN1Object();

	/**
	 * All encodings derive from toASN1Object, so a subclass only has to supply that.
	 */
	public ASN1Primitive toASN1Primitive() {
		return toASN1Object().toASN1Primitive();
	}

	public byte[] getEncoded() throws IOException {
		return toASN1Primitive().getEncoded();
	}

	/** DER encoding, or null when the structure cannot be encoded. */
	public byte[] getDEREncoded() {
		try {
			return toASN1Primitive().getEncoded(ASN1Encoding.DER);
		} catch (IOException e) {
			// Encoding errors become null, so callers must check the result.
			return null;
		}
	}

	/**
	 * hashCode and equals compare the encoded structure, so they agree with any BouncyCastle value
	 * of equal content.
	 */
	public int hashCode() {
		return toASN1Primitive().hashCode();
	}

	public boolean equals(Object o) {
		if (!(o instanceof org.bouncycastle.asn1.ASN1Encodable)) {
			return false;
		}
		return toASN1Primitive().equals(((org.bouncycastle.asn1.ASN1Encodable) o).toASN1Primitive());
	}
}
