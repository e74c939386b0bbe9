/*
 * Stand-in for the remote claim service (the centre's MSI and ebMS endpoints): the centre's own
 * keys and certificates. They are made with BouncyCastle each time the stand-in starts and are
 * never written with their private keys: a root certificate, the key management (KM) certificate
 * the client encrypts claims and session keys to, and the signing certificate the notices are
 * signed with.
 */
package stub.service;

import hira.ddmd.jmc.common.crypto.spec.KeyInfo;

import java.io.File;
import java.io.IOException;
import java.math.BigInteger;
import java.nio.file.Files;
import java.security.GeneralSecurityException;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.PrivateKey;
import java.security.cert.X509Certificate;
import java.util.Date;

import org.bouncycastle.asn1.x500.X500Name;
import org.bouncycastle.asn1.x509.BasicConstraints;
import org.bouncycastle.asn1.x509.Extension;
import org.bouncycastle.asn1.x509.KeyUsage;
import org.bouncycastle.cert.X509v3CertificateBuilder;
import org.bouncycastle.cert.jcajce.JcaX509CertificateConverter;
import org.bouncycastle.cert.jcajce.JcaX509v3CertificateBuilder;
import org.bouncycastle.operator.OperatorCreationException;
import org.bouncycastle.operator.jcajce.JcaContentSignerBuilder;

class CenterCredentials {
	private static final long DAY = 24L * 60 * 60 * 1000;

	private final KeyPair rootKeys;
	final X509Certificate root;
	final KeyPair kmKeys;
	final X509Certificate kmCertificate;
	final KeyPair signKeys;
	final X509Certificate signCertificate;

	CenterCredentials() throws GeneralSecurityException, IOException {
		KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
		generator.initialize(2048);
		rootKeys = generator.generateKeyPair();
		kmKeys = generator.generateKeyPair();
		signKeys = generator.generateKeyPair();
		X500Name rootName = new X500Name("cn=Claim Service Stand-in Root,o=Stand-in,c=KR");
		try {
			X509v3CertificateBuilder rootBuilder = builder(rootName, rootName, 1, rootKeys);
			rootBuilder.addExtension(Extension.basicConstraints, true, new BasicConstraints(true));
			rootBuilder.addExtension(Extension.keyUsage, true, new KeyUsage(KeyUsage.keyCertSign | KeyUsage.cRLSign));
			root = sign(rootBuilder);
			X509v3CertificateBuilder kmBuilder = builder(rootName,
					new X500Name("cn=Claim Service KM,ou=Stand-in,o=Stand-in,c=KR"), 2, kmKeys);
			kmBuilder.addExtension(Extension.keyUsage, true,
					new KeyUsage(KeyUsage.keyEncipherment | KeyUsage.dataEncipherment));
			kmCertificate = sign(kmBuilder);
			X509v3CertificateBuilder signBuilder = builder(rootName,
					new X500Name("cn=Claim Service Sign,ou=Stand-in,o=Stand-in,c=KR"), 3, signKeys);
			signBuilder.addExtension(Extension.keyUsage, true,
					new KeyUsage(KeyUsage.digitalSignature | KeyUsage.nonRepudiation));
			signCertificate = sign(signBuilder);
		} catch (OperatorCreationException e) {
			throw new GeneralSecurityException(e);
		}
	}

	private static X509v3CertificateBuilder builder(X500Name issuer, X500Name subject, int serial, KeyPair keys) {
		long now = System.currentTimeMillis();
		// the serial carries the start time, so the certificates of each start differ
		return new JcaX509v3CertificateBuilder(issuer, BigInteger.valueOf(now).shiftLeft(4).add(BigInteger.valueOf(serial)),
				new Date(now - DAY), new Date(now + 365 * DAY), subject, keys.getPublic());
	}

	private X509Certificate sign(X509v3CertificateBuilder builder) throws OperatorCreationException, GeneralSecurityException {
		return new JcaX509CertificateConverter().getCertificate(
				builder.build(new JcaContentSignerBuilder("SHA256withRSA").build(rootKeys.getPrivate())));
	}

	/** The signing certificate and key as the project's signing code takes them. */
	KeyInfo signKeyInfo() {
		return new KeyInfo() {
			public X509Certificate getX509Certificate() {
				return signCertificate;
			}

			public PrivateKey getPrivateKey() {
				return signKeys.getPrivate();
			}
		};
	}

	/** Writes the public certificates (DER) into the folder, for a person to copy or check. */
	void writeCertificates(File folder) throws IOException, GeneralSecurityException {
		folder.mkdirs();
		Files.write(new File(folder, "center_km.der").toPath(), kmCertificate.getEncoded());
		Files.write(new File(folder, "center_sign.der").toPath(), signCertificate.getEncoded());
		Files.write(new File(folder, "root.der").toPath(), root.getEncoded());
	}
}
