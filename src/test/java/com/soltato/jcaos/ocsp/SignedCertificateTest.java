/*
 * Builds basic OCSP structures with Bouncy Castle's ASN.1 classes, encodes them to DER, and reads
 * them back through SignedCertificate.fromBytes and ResponderId.fromBytes. The response's
 * signature bits are a fixed 256-byte array that nothing here verifies; only the parsed fields are
 * checked.
 */
package com.soltato.jcaos.ocsp;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import java.util.Date;

import org.bouncycastle.asn1.DERBitString;
import org.bouncycastle.asn1.DERGeneralizedTime;
import org.bouncycastle.asn1.DEROctetString;
import org.bouncycastle.asn1.DERSequence;
import org.bouncycastle.asn1.ocsp.BasicOCSPResponse;
import org.bouncycastle.asn1.ocsp.ResponderID;
import org.bouncycastle.asn1.ocsp.ResponseData;
import org.bouncycastle.asn1.pkcs.PKCSObjectIdentifiers;
import org.bouncycastle.asn1.x500.X500Name;
import org.bouncycastle.asn1.x509.AlgorithmIdentifier;
import org.bouncycastle.asn1.x509.Extensions;
import org.junit.Test;

/**
 * Reading basic OCSP responses.
 */
public class SignedCertificateTest {

	@Test
	public void responseWithoutExtensionsHasNoNonce() throws Exception {
		// The responses sequence is empty. The null extensions are cast to Extensions to pick that
		// constructor, so the encoded ResponseData has no extensions field.
		ResponseData data = new ResponseData(new ResponderID(new X500Name("cn=OCSP Responder,o=TestCA,c=KR")),
				new DERGeneralizedTime(new Date()), new DERSequence(), (Extensions) null);
		BasicOCSPResponse response = new BasicOCSPResponse(data,
				new AlgorithmIdentifier(PKCSObjectIdentifiers.sha256WithRSAEncryption), new DERBitString(new byte[256]), null);
		assertNull(SignedCertificate.fromBytes(response.getEncoded()).getExtension());
	}

	@Test
	public void responderKeyIsReadFromAKeyHashResponderOnly() throws Exception {
		// A 20-byte octet string makes the byKey choice of ResponderID, and an X500Name makes the
		// byName choice. Only the byKey form should give back a responder key.
		ResponderId byKey = ResponderId.fromBytes(new ResponderID(new DEROctetString(new byte[20])).getEncoded());
		ResponderId byName = ResponderId.fromBytes(new ResponderID(new X500Name("cn=OCSP Responder,o=TestCA,c=KR")).getEncoded());
		assertNotNull(byKey.getResponderKey());
		assertNull(byName.getResponderKey());
	}
}
