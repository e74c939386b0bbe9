/*
 * Checks the CMS envelope round trip of the SecurityProvider. A client envelopes a request to the
 * centre's certificate, the centre opens it with its private key, and the centre encrypts an
 * answer with the session key it recovered. The client then decrypts that answer with the key it
 * kept from enveloping. The other tests check that a wrong recipient and an interrupted thread
 * each end in a CryptoException. One set of centre keys is built once and shared by all tests.
 */
package hira.ddmd.jmc.common.crypto;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import hira.ddmd.jmc.common.crypto.jcaos.JCAOSSecurityProvider;
import hira.ddmd.jmc.common.crypto.spec.SecretKeyWithIV;

import javax.crypto.Cipher;

import org.bouncycastle.cms.CMSAlgorithm;
import org.bouncycastle.cms.CMSEnvelopedData;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The request body is enveloped (CMS) to the centre's key-encipherment certificate and the answer
 * comes back encrypted with the envelope's session key, as MessageCipherAgent does it.
 */
public class MessageEnvelopeTest {
	/**
	 * Built once before any test runs and shared by all of them, so every envelope in the class
	 * goes to the same centre certificate.
	 */
	private static TestKeys centre;
	private final SecurityProvider provider = new JCAOSSecurityProvider();

	@BeforeClass
	public static void makeCentreKeys() throws Exception {
		centre = new TestKeys("centre KM");
	}

	@Test
	public void answerIsReadWithTheSessionKeyOfTheRequestEnvelope() throws Exception {
		byte[] request = "CLT_DMD_REQ body".getBytes("UTF-8");

		EnvelopedDataCipher client = provider.openEnvelopedDataCipher();
		client.initEncrypt(centre.getX509Certificate().getEncoded());
		byte[] envelope = client.process(request);
		// The key kept here is the one the client later decrypts the answer with, so the test
		// passes only if it matches the key the centre recovers from the envelope.
		SecretKeyWithIV sessionKey = client.getProcessingKey();
		// Parses the envelope again to check that its content-encryption algorithm is SEED-CBC.
		assertEquals(CMSAlgorithm.SEED_CBC.getId(), new CMSEnvelopedData(envelope).getEncryptionAlgOID());

		// the centre opens the envelope with its private key and answers with the same session key
		EnvelopedDataCipher centreSide = provider.openEnvelopedDataCipher();
		// Decrypt mode takes the recipient's certificate and its private key, both as encoded
		// bytes.
		centreSide.initDecrypt(centre.getX509Certificate().getEncoded(), centre.getPrivateKey().getEncoded());
		assertArrayEquals(request, centreSide.process(envelope));
		DataSymmetricCipher answerCipher = provider.openDataSymmetricCipher();
		answerCipher.init(Cipher.ENCRYPT_MODE, centreSide.getProcessingKey());
		byte[] answer = answerCipher.cipher("CLT_DMD_REQ answer".getBytes("UTF-8"));

		DataSymmetricCipher clientCipher = provider.openDataSymmetricCipher();
		clientCipher.init(Cipher.DECRYPT_MODE, sessionKey);
		assertEquals("CLT_DMD_REQ answer", new String(clientCipher.cipher(answer), "UTF-8"));
	}

	@Test
	public void envelopeToAnotherCertificateCannotBeOpened() throws Exception {
		// A second, freshly generated key pair, so this envelope's recipient is not the centre.
		TestKeys other = new TestKeys("other");
		EnvelopedDataCipher client = provider.openEnvelopedDataCipher();
		client.initEncrypt(other.getX509Certificate().getEncoded());
		byte[] envelope = client.process("secret".getBytes("UTF-8"));

		EnvelopedDataCipher centreSide = provider.openEnvelopedDataCipher();
		centreSide.initDecrypt(centre.getX509Certificate().getEncoded(), centre.getPrivateKey().getEncoded());
		try {
			centreSide.process(envelope);
			fail("opened an envelope made for another certificate");
		} catch (CryptoException e) {
			// The test pins the error code the cipher gives for an envelope it cannot open.
			assertEquals(8151, e.getErrorCode());
		}
	}

	@Test
	public void envelopingOnAnInterruptedThreadFailsInsteadOfGivingAnEmptyEnvelope() throws Exception {
		EnvelopedDataCipher client = provider.openEnvelopedDataCipher();
		client.initEncrypt(centre.getX509Certificate().getEncoded());
		// The interrupt flag is set before process, so the enveloping runs on an already
		// interrupted thread.
		Thread.currentThread().interrupt();
		try {
			client.process("CLT_DMD_REQ body".getBytes("UTF-8"));
			fail("an interrupted envelope was given as done");
		} catch (CryptoException e) {
			assertEquals(8150, e.getErrorCode());
		} finally {
			// Clears the interrupt flag so that later tests on the same thread do not start
			// interrupted.
			Thread.interrupted();
		}
	}
}
