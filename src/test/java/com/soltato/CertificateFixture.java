/*
 * Builds a self-signed RSA test CA and two user certificates issued by it, one for signing and one
 * for key management, and can turn them into files and a CRL. The constructor first makes all
 * three 2048-bit key pairs and the 20 random bytes. It then signs the CA certificate before the
 * user certificates, because each user certificate's authority key identifier is taken from the
 * finished CA certificate. Every signature, on certificates and on CRLs, uses the CA private key
 * with SHA256withRSA. encryptedKey, writeLayout and crl only read the fields the constructor set.
 */
package com.soltato;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.math.BigInteger;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.PrivateKey;
import java.security.SecureRandom;
import java.security.cert.X509Certificate;
import java.util.Date;

import org.bouncycastle.asn1.ASN1EncodableVector;
import org.bouncycastle.asn1.ASN1ObjectIdentifier;
import org.bouncycastle.asn1.DERBitString;
import org.bouncycastle.asn1.DERSet;
import org.bouncycastle.asn1.kisa.KISAObjectIdentifiers;
import org.bouncycastle.asn1.pkcs.Attribute;
import org.bouncycastle.asn1.pkcs.PrivateKeyInfo;
import org.bouncycastle.asn1.x500.X500Name;
import org.bouncycastle.asn1.x509.BasicConstraints;
import org.bouncycastle.asn1.x509.CRLDistPoint;
import org.bouncycastle.asn1.x509.CRLReason;
import org.bouncycastle.asn1.x509.CertificatePolicies;
import org.bouncycastle.asn1.x509.DistributionPoint;
import org.bouncycastle.asn1.x509.DistributionPointName;
import org.bouncycastle.asn1.x509.Extension;
import org.bouncycastle.asn1.x509.GeneralName;
import org.bouncycastle.asn1.x509.GeneralNames;
import org.bouncycastle.asn1.x509.KeyUsage;
import org.bouncycastle.asn1.x509.PolicyInformation;
import org.bouncycastle.cert.X509v2CRLBuilder;
import org.bouncycastle.cert.X509v3CertificateBuilder;
import org.bouncycastle.cert.jcajce.JcaX509CertificateConverter;
import org.bouncycastle.cert.jcajce.JcaX509ExtensionUtils;
import org.bouncycastle.cert.jcajce.JcaX509v3CertificateBuilder;
import org.bouncycastle.jce.provider.BouncyCastleProvider;
import org.bouncycastle.operator.jcajce.JcaContentSignerBuilder;
import org.bouncycastle.pkcs.PKCS8EncryptedPrivateKeyInfoBuilder;
import org.bouncycastle.pkcs.jcajce.JcePKCSPBEOutputEncryptorBuilder;

/**
 * Test certificates made with BouncyCastle: a CA, and a user's signing and key management certificates
 * with their password encrypted PKCS#8 keys (carrying the random value attribute), in the folder
 * layout the certificate dialog searches.
 */
public class CertificateFixture {
	/**
	 * Policy identifier written into the certificate policies extension of both user certificates;
	 * it is public so tests can compare against it.
	 */
	public static final String POLICY = "1.2.410.200004.5.2.1.2";
	public static final String CA_FOLDER = "TestCA";
	/**
	 * Subject of both user certificates; writeLayout also uses this exact string as the name of
	 * the user folder.
	 */
	public static final String USER = "cn=Hong Gildong,ou=Test,o=TestCA,c=KR";

	private static final BouncyCastleProvider BC = new BouncyCastleProvider();
	/**
	 * Attribute type under which encryptedKey stores the random bytes inside the PKCS#8 structure.
	 */
	private static final ASN1ObjectIdentifier RANDOM_NUM = new ASN1ObjectIdentifier("1.2.410.200004.10.1.1.3");

	public final KeyPair caKeys;
	public final X509Certificate ca;
	public final KeyPair signKeys;
	public final X509Certificate signCert;
	public final KeyPair kmKeys;
	public final X509Certificate kmCert;
	/**
	 * Filled once in the constructor; the same 20 bytes go into both encrypted keys.
	 */
	public final byte[] random = new byte[20];

	/**
	 * @param crlUrl CRL distribution point of the user certificates
	 */
	public CertificateFixture(String crlUrl) throws Exception {
		KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
		// One generator makes all three key pairs, each a separate 2048-bit RSA pair.
		generator.initialize(2048);
		caKeys = generator.generateKeyPair();
		signKeys = generator.generateKeyPair();
		kmKeys = generator.generateKeyPair();
		new SecureRandom().nextBytes(random);
		X500Name caName = new X500Name("cn=Test Root CA,o=TestCA,c=KR");
		JcaX509ExtensionUtils utils = new JcaX509ExtensionUtils();

		// Issuer and subject are the same name, and sign() uses the CA's own private key, so this
		// certificate with serial 1 is self-signed.
		X509v3CertificateBuilder caBuilder = builder(caName, caName, 1, caKeys);
		caBuilder.addExtension(Extension.basicConstraints, true, new BasicConstraints(true));
		caBuilder.addExtension(Extension.keyUsage, true, new KeyUsage(KeyUsage.keyCertSign | KeyUsage.cRLSign));
		caBuilder.addExtension(Extension.subjectKeyIdentifier, false, utils.createSubjectKeyIdentifier(caKeys.getPublic()));
		// ca must be assigned here before user() runs, since user() reads it for the authority key
		// identifier.
		ca = sign(caBuilder);

		// Serials 2 and 3 keep the two user certificates apart in a CRL, which lists revoked
		// certificates by serial number.
		signCert = user(caName, 2, signKeys, KeyUsage.digitalSignature | KeyUsage.nonRepudiation, crlUrl, utils);
		kmCert = user(caName, 3, kmKeys, KeyUsage.keyEncipherment | KeyUsage.dataEncipherment, crlUrl, utils);
	}

	private X509v3CertificateBuilder builder(X500Name issuer, X500Name subject, int serial, KeyPair keys) {
		// Validity starts one day (86,400,000 ms) before now, so a certificate checked right after
		// creation is already valid. It ends 365 days after now; 365 * 86400000L is computed as a
		// long, 31,536,000,000 ms, so it does not overflow an int.
		return new JcaX509v3CertificateBuilder(issuer, BigInteger.valueOf(serial),
				new Date(System.currentTimeMillis() - 86400000L), new Date(System.currentTimeMillis() + 365 * 86400000L),
				subject, keys.getPublic());
	}

	private X509Certificate user(X500Name caName, int serial, KeyPair keys, int usage, String crlUrl,
			JcaX509ExtensionUtils utils) throws Exception {
		X509v3CertificateBuilder b = builder(caName, new X500Name(USER), serial, keys);
		b.addExtension(Extension.keyUsage, true, new KeyUsage(usage));
		b.addExtension(Extension.authorityKeyIdentifier, false, utils.createAuthorityKeyIdentifier(ca));
		b.addExtension(Extension.subjectKeyIdentifier, false, utils.createSubjectKeyIdentifier(keys.getPublic()));
		b.addExtension(Extension.certificatePolicies, false,
				new CertificatePolicies(new PolicyInformation(new ASN1ObjectIdentifier(POLICY))));
		// A single distribution point whose full name is the given URL; DetailDialogTest points it
		// at its own directory server.
		b.addExtension(Extension.cRLDistributionPoints, false, new CRLDistPoint(new DistributionPoint[] {
				new DistributionPoint(new DistributionPointName(new GeneralNames(
						new GeneralName(GeneralName.uniformResourceIdentifier, crlUrl))), null, null) }));
		return sign(b);
	}

	private X509Certificate sign(X509v3CertificateBuilder b) throws Exception {
		return new JcaX509CertificateConverter().getCertificate(
				b.build(new JcaContentSignerBuilder("SHA256withRSA").build(caKeys.getPrivate())));
	}

	/** A PKCS#8 key with the random value attribute, encrypted with PBES2 (PBKDF2, SEED-CBC). */
	public byte[] encryptedKey(PrivateKey key, String password) throws Exception {
		// The encoded key is read back as a PrivateKeyInfo so its algorithm and key can be copied
		// into a new structure that also carries the attribute set.
		PrivateKeyInfo plain = PrivateKeyInfo.getInstance(key.getEncoded());
		ASN1EncodableVector attributes = new ASN1EncodableVector();
		attributes.add(new Attribute(RANDOM_NUM, new DERSet(new DERBitString(random))));
		PrivateKeyInfo withRandom = new PrivateKeyInfo(plain.getPrivateKeyAlgorithm(), plain.parsePrivateKey(),
				new DERSet(attributes));
		// The PBE encryptor comes from the BouncyCastle provider instance BC with SEED-CBC as the
		// cipher, and the password's characters are its secret.
		return new PKCS8EncryptedPrivateKeyInfoBuilder(withRandom)
				.build(new JcePKCSPBEOutputEncryptorBuilder(KISAObjectIdentifiers.id_seedCBC).setProvider(BC)
						.build(password.toCharArray()))
				.getEncoded();
	}

	/**
	 * Writes home/NPKI/TestCA/ca.der and home/NPKI/TestCA/USER/&lt;user&gt;/ signCert.der, signPri.key,
	 * kmCert.der, kmPri.key.
	 */
	public void writeLayout(File home, String password) throws Exception {
		// For a given home this is home/NPKI/TestCA, and the user files go under
		// home/NPKI/TestCA/USER/, followed by the whole USER string as one folder name.
		File caFolder = new File(home, "NPKI" + File.separator + CA_FOLDER);
		File user = new File(caFolder, "USER" + File.separator + USER);
		// mkdirs creates the CA folder along with the user folder, so ca.der can be written into
		// it next.
		user.mkdirs();
		write(new File(caFolder, "ca.der"), ca.getEncoded());
		write(new File(user, "signCert.der"), signCert.getEncoded());
		// Both private keys are encrypted with the same password and carry the same random bytes.
		write(new File(user, "signPri.key"), encryptedKey(signKeys.getPrivate(), password));
		write(new File(user, "kmCert.der"), kmCert.getEncoded());
		write(new File(user, "kmPri.key"), encryptedKey(kmKeys.getPrivate(), password));
	}

	/** A CRL of the CA listing the given certificates as revoked (key compromise). */
	public byte[] crl(X509Certificate... revoked) throws Exception {
		// The issuer name is rebuilt from the CA certificate's encoded subject, so it matches the
		// issuer written into the user certificates.
		X509v2CRLBuilder b = new X509v2CRLBuilder(X500Name.getInstance(ca.getSubjectX500Principal().getEncoded()),
				new Date(System.currentTimeMillis() - 60000L));
		// thisUpdate lies one minute (60,000 ms) in the past and nextUpdate one day ahead, so the
		// CRL counts as current when it is read at once.
		b.setNextUpdate(new Date(System.currentTimeMillis() + 86400000L));
		for (X509Certificate cert : revoked) {
			// Each entry is the certificate's serial number, revoked now for key compromise; with
			// no arguments the CRL has no entries.
			b.addCRLEntry(cert.getSerialNumber(), new Date(), CRLReason.keyCompromise);
		}
		return b.build(new JcaContentSignerBuilder("SHA256withRSA").build(caKeys.getPrivate())).getEncoded();
	}

	private static void write(File file, byte[] data) throws IOException {
		// The stream is closed in the finally block even when the write fails.
		FileOutputStream out = new FileOutputStream(file);
		try {
			out.write(data);
		} finally {
			out.close();
		}
	}
}
