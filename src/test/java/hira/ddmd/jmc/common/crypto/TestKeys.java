/*
 * Each instance generates a 2048-bit RSA pair once in its constructor, with subject and issuer
 * both CN=commonName, and returns the same certificate and private key on every call.
 */
package hira.ddmd.jmc.common.crypto;

import hira.ddmd.jmc.common.crypto.spec.KeyInfo;

import java.math.BigInteger;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.PrivateKey;
import java.security.cert.X509Certificate;
import java.util.Date;

import org.bouncycastle.asn1.x500.X500Name;
import org.bouncycastle.cert.jcajce.JcaX509CertificateConverter;
import org.bouncycastle.cert.jcajce.JcaX509v3CertificateBuilder;
import org.bouncycastle.operator.jcajce.JcaContentSignerBuilder;

/** An RSA key pair with a self-signed certificate, made fresh for a test. */
class TestKeys implements KeyInfo {
	private final KeyPair keyPair;
	private final X509Certificate certificate;

	TestKeys(String commonName) throws Exception {
		KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
		generator.initialize(2048);
		keyPair = generator.generateKeyPair();
		X500Name name = new X500Name("CN=" + commonName);
		Date now = new Date();
		// The serial is the current time in milliseconds. Validity starts a minute back (60000 ms)
		// so a check made right away falls inside the window despite small clock differences, and
		// it ends a day ahead (86400000 ms); the certificate is signed with its own private key
		// using SHA256withRSA.
		certificate = new JcaX509CertificateConverter().getCertificate(new JcaX509v3CertificateBuilder(
				name, BigInteger.valueOf(now.getTime()), new Date(now.getTime() - 60000L),
				new Date(now.getTime() + 86400000L), name, keyPair.getPublic())
				.build(new JcaContentSignerBuilder("SHA256withRSA").build(keyPair.getPrivate())));
	}

	public X509Certificate getX509Certificate() {
		return certificate;
	}

	public PrivateKey getPrivateKey() {
		return keyPair.getPrivate();
	}
}
