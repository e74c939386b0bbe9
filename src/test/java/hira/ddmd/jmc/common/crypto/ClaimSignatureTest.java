/*
 * Tests signing a DdmdMessage through JCAOSSecurityProvider and checking the result. A round trip
 * returns the signer's certificate, and a claim file changed after signing is rejected with a
 * DdmdException. A CMS signature built directly with Bouncy Castle, whose certificate list puts a
 * CA certificate first, still resolves to the signer. Each message is made from a temporary file
 * by messageWithClaim, and the signer's certificate and key come from TestKeys.
 */
package hira.ddmd.jmc.common.crypto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import hira.ddmd.jmc.common.DdmdException;
import hira.ddmd.jmc.common.DdmdMessage;
import hira.ddmd.jmc.common.crypto.jcaos.JCAOSSecurityProvider;

import java.io.File;
import java.util.Arrays;

import org.apache.commons.io.FileUtils;
import org.bouncycastle.cert.jcajce.JcaCertStore;
import org.bouncycastle.cms.CMSProcessableByteArray;
import org.bouncycastle.cms.CMSSignedDataGenerator;
import org.bouncycastle.cms.jcajce.JcaSimpleSignerInfoGeneratorBuilder;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** The CMS signature over the digests of the claim files of a message (SendController's signature). */
public class ClaimSignatureTest {
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	private final SecurityProvider provider = new JCAOSSecurityProvider();

	@Test
	public void signedClaimVerifiesWithTheSignersCertificate() throws Exception {
		TestKeys signer = new TestKeys("hospital 12345678");
		DdmdMessage message = messageWithClaim("C0001.SAM", "claim rows");

		// "SHA256" is passed as the algorithm name for the signature over the message's files.
		DdmdMessageSignature signature = provider.openDdmdMessageSignature("SHA256");
		byte[] signed = signature.sign(message, signer);

		assertEquals(signer.getX509Certificate(), signature.verify(message, signed).getX509Certificate());
	}

	@Test
	public void claimChangedAfterSigningFailsVerification() throws Exception {
		TestKeys signer = new TestKeys("hospital 12345678");
		DdmdMessage message = messageWithClaim("C0001.SAM", "claim rows");
		DdmdMessageSignature signature = provider.openDdmdMessageSignature("SHA256");
		byte[] signed = signature.sign(message, signer);

		// The file is rewritten on disk through the same File the message holds, so its content no
		// longer matches what was signed.
		FileUtils.writeStringToFile(message.getFile("C0001.SAM"), "claim rows changed", "UTF-8");
		try {
			signature.verify(message, signed);
			fail("a changed claim file passed verification");
		} catch (DdmdException e) {
			// The expected error code is checked exactly, so verification must fail with this code
			// and not with another exception.
			assertEquals(8174, e.getErrorCode());
		}
	}

	@Test
	public void signatureCarryingTheCaCertificateFirstNamesTheSigner() throws Exception {
		TestKeys ca = new TestKeys("claim CA");
		TestKeys signer = new TestKeys("hospital 12345678");
		CMSSignedDataGenerator generator = new CMSSignedDataGenerator();
		// The signature is built outside the provider so that the order of the embedded
		// certificates can be set.
		generator.addSignerInfoGenerator(new JcaSimpleSignerInfoGeneratorBuilder().build("SHA256withRSA",
				signer.getPrivateKey(), signer.getX509Certificate()));
		// The CA certificate is listed before the signer's, so the verifier must pick the
		// certificate that matches the signer info rather than the first one.
		generator.addCertificates(new JcaCertStore(Arrays.asList(ca.getX509Certificate(), signer.getX509Certificate())));
		// Passing true encapsulates the content in the signed data, so verify is given only the
		// encoded bytes.
		byte[] signed = generator.generate(new CMSProcessableByteArray("digests".getBytes()), true).getEncoded();

		assertEquals(signer.getX509Certificate(), provider.openSignedDataCipher().verify(signed).getX509Certificate());
	}

	private DdmdMessage messageWithClaim(String name, String content) throws Exception {
		// The file lives in the TemporaryFolder rule's folder, which is removed after each test.
		File claim = folder.newFile(name);
		FileUtils.writeStringToFile(claim, content, "UTF-8");
		DdmdMessage message = new DdmdMessage();
		message.addFile(name, claim);
		return message;
	}
}
