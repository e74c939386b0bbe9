/*
 * Round-trips content through the library's EnvelopedDataGenerator and SignedDataGenerator with
 * the fixture certificates, and checks the results against BouncyCastle and against a wrong key.
 * No directory server is started in this class, so the CRL URL only fills the certificate
 * extension.
 */
package com.soltato.jcaos.cms;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.fail;

import com.soltato.CertificateFixture;
import com.soltato.jcaos.exception.VerifyException;
import com.soltato.jcaos.pkcs.PKCS8PrivateKeyInfo;
import com.soltato.jcaos.x509.X509Certificate;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

import javax.crypto.spec.IvParameterSpec;

import org.bouncycastle.cms.CMSEnvelopedData;
import org.bouncycastle.cms.RecipientInformation;
import org.bouncycastle.cms.jcajce.JceKeyTransEnvelopedRecipient;
import org.bouncycastle.jce.provider.BouncyCastleProvider;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Envelope and signature round trips through the library's CMS classes.
 */
public class CmsTest {
	private static CertificateFixture fixture;
	private static final byte[] CONTENT = "청구 파일 내용 0123456789 ABCDEFGHIJ".getBytes();

	@BeforeClass
	public static void makeCertificates() throws Exception {
		fixture = new CertificateFixture("ldap://127.0.0.1:389/cn=CRL1,o=TestCA,c=KR");
	}

	@Test
	public void envelopeOpensWithTheRecipientKeyAndGivesBackTheContentKey() throws Exception {
		X509Certificate recipient = X509Certificate.getInstance(fixture.kmCert.getEncoded());
		EnvelopedDataGenerator generator = new EnvelopedDataGenerator("SEED");
		generator.setContent(new ByteArrayInputStream(CONTENT));
		generator.addRecipient(recipient);
		ByteArrayOutputStream encrypted = new ByteArrayOutputStream();
		// generate writes only the encrypted content to encrypted and returns the envelope without
		// it; merge then joins the two into one encoded EnvelopedData.
		EnvelopedData envelope = generator.generate(encrypted);
		ByteArrayOutputStream encoded = new ByteArrayOutputStream();
		generator.merge(envelope, new ByteArrayInputStream(encrypted.toByteArray()), encoded);

		// a standard CMS EnvelopedData: BouncyCastle opens it too
		RecipientInformation info = (RecipientInformation) new CMSEnvelopedData(encoded.toByteArray())
				.getRecipientInfos().getRecipients().iterator().next();
		// Decrypting with BouncyCastle and the key management private key must give back the
		// original bytes.
		assertArrayEquals(CONTENT, info.getContent(new JceKeyTransEnvelopedRecipient(fixture.kmKeys.getPrivate())
				.setProvider(new BouncyCastleProvider())));

		ByteArrayOutputStream separated = new ByteArrayOutputStream();
		// seperate undoes the merge: it returns the envelope and writes the encrypted content to
		// separated, which decrypt then reads.
		EnvelopedData read = EnvelopedData.seperate(new ByteArrayInputStream(encoded.toByteArray()), separated);
		ByteArrayOutputStream plain = new ByteArrayOutputStream();
		read.decrypt(recipient, new PKCS8PrivateKeyInfo(fixture.kmKeys.getPrivate(), null),
				new ByteArrayInputStream(separated.toByteArray()), plain);
		assertArrayEquals(CONTENT, plain.toByteArray());
		// After decrypt, the reader holds the same content key and IV that the generator chose.
		assertArrayEquals(generator.getKey().getEncoded(), read.getKey().getEncoded());
		assertArrayEquals(((IvParameterSpec) generator.getParameter()).getIV(),
				((IvParameterSpec) read.getParameter()).getIV());
	}

	@Test
	public void signatureVerifiesAndAWrongKeyIsDetected() throws Exception {
		X509Certificate signer = X509Certificate.getInstance(fixture.signCert.getEncoded());
		SignedDataGenerator generator = new SignedDataGenerator();
		generator.setContent(CONTENT);
		byte[] encoded = generator.generate(signer, new PKCS8PrivateKeyInfo(fixture.signKeys.getPrivate(), null),
				"SHA256").getEncoded();

		SignedData signed = SignedData.getInstance(encoded);
		signed.verify();
		assertArrayEquals(CONTENT, signed.getContent());
		// The signer's certificate travels inside the SignedData as its first certificate.
		assertArrayEquals(fixture.signCert.getEncoded(), ((X509Certificate) signed.getCertificates().get(0)).getEncoded());

		// This signature names the signing certificate but is made with the key management key, so
		// it does not match that certificate's public key and verify must throw VerifyException.
		byte[] forged = generator.generate(signer, new PKCS8PrivateKeyInfo(fixture.kmKeys.getPrivate(), null),
				"SHA256").getEncoded();
		try {
			SignedData.getInstance(forged).verify();
			fail("signature by another key verified");
		} catch (VerifyException expected) {
		}
	}
}
