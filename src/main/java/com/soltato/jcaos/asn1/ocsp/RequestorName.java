/*
 * Encodes a requestor as a GeneralName, either by directory name or by key identifier.
 */
package com.soltato.jcaos.asn1.ocsp;

import com.soltato.jcaos.asn1.DERObject;
import com.soltato.jcaos.asn1.x509.Name;

import org.bouncycastle.asn1.DEROctetString;
import org.bouncycastle.asn1.DERTaggedObject;
import org.bouncycastle.asn1.x509.GeneralName;

/**
 * requestorName [1] EXPLICIT GeneralName: the requestor's subject name, or its key identifier.
 */
public class RequestorName extends DERObject {

	public RequestorName(Name name) {
		super(new GeneralName(GeneralName.directoryName, name).toASN1Primitive());
	}

	public RequestorName(byte[] keyIdentifier) {
		// Implicitly tagged with the tag number of GeneralName.otherName, so the octet string's
		// own tag is replaced.
		super(new DERTaggedObject(false, GeneralName.otherName, new DEROctetString(keyIdentifier)));
	}
}
