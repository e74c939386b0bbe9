/*
 * Builds RSA certificates with Bouncy Castle, wraps their encodings in the library's
 * X509Certificate, and builds a path with X509CertPathBuilder. CA A and CA B each certify the
 * other, which forms a cycle. The test expects the path to run from A's self-signed root to the
 * end entity.
 */
package com.soltato.jcaos.x509;

import static org.junit.Assert.assertEquals;

import java.math.BigInteger;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.util.ArrayList;
import java.util.Date;

import org.bouncycastle.asn1.x500.X500Name;
import org.bouncycastle.cert.jcajce.JcaX509v3CertificateBuilder;
import org.bouncycastle.operator.jcajce.JcaContentSignerBuilder;
import org.junit.Test;

/**
 * Building certificate chains.
 */
public class X509CertPathBuilderTest {

	/**
	 * Static and incremented on every call, so each certificate made in one run gets its own
	 * serial: 1, 2, 3, 4 in this test.
	 */
	private static int serial = 1;

	private static X509Certificate cert(String issuer, String subject, PublicKey key, PrivateKey signer)
			throws Exception {
		// Valid from one day (86400000 ms) before now until one day after, so every certificate is
		// within its validity while the test runs.
		JcaX509v3CertificateBuilder b = new JcaX509v3CertificateBuilder(new X500Name(issuer),
				BigInteger.valueOf(serial++), new Date(System.currentTimeMillis() - 86400000L),
				new Date(System.currentTimeMillis() + 86400000L), new X500Name(subject), key);
		return X509Certificate.getInstance(
				b.build(new JcaContentSignerBuilder("SHA256withRSA").build(signer)).getEncoded());
	}

	/**
	 * The timeout turns a build that keeps going round the A–B cycle into a failure after 10
	 * seconds instead of a hang.
	 */
	@Test(timeout = 10000)
	public void fullChainOverMutuallyCrossCertifiedCAsEndsAtTheRoot() throws Exception {
		KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
		generator.initialize(1024);
		KeyPair a = generator.generateKeyPair();
		KeyPair b = generator.generateKeyPair();
		KeyPair user = generator.generateKeyPair();
		String nameA = "cn=CA A,c=KR";
		String nameB = "cn=CA B,c=KR";
		X509Certificate aByB = cert(nameB, nameA, a.getPublic(), b.getPrivate());
		X509Certificate bByA = cert(nameA, nameB, b.getPublic(), a.getPrivate());
		X509Certificate rootA = cert(nameA, nameA, a.getPublic(), a.getPrivate());
		X509Certificate endEntity = cert(nameA, "cn=User,c=KR", user.getPublic(), a.getPrivate());

		ArrayList cas = new ArrayList();
		cas.add(aByB);
		cas.add(bByA);
		cas.add(rootA);
		ArrayList path = new X509CertPathBuilder(cas, endEntity).build().getCertificates();

		assertEquals(rootA, path.get(0));
		assertEquals(endEntity, path.get(path.size() - 1));
	}
}
