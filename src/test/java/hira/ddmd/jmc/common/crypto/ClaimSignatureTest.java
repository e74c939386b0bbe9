package hira.ddmd.jmc.common.crypto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import hira.ddmd.jmc.common.DdmdException;
import hira.ddmd.jmc.common.DdmdMessage;
import hira.ddmd.jmc.common.crypto.jcaos.JCAOSSecurityProvider;

import java.io.File;

import org.apache.commons.io.FileUtils;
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

		DdmdMessageSignature signature = provider.openDdmdMessageSignature("SHA256");
		byte[] signed = signature.sign(message, signer);

		// verify returns the signer found in the signature, so its certificate must be the one
		// that signed.
		assertEquals(signer.getX509Certificate(), signature.verify(message, signed).getX509Certificate());
	}

	@Test
	public void claimChangedAfterSigningFailsVerification() throws Exception {
		TestKeys signer = new TestKeys("hospital 12345678");
		DdmdMessage message = messageWithClaim("C0001.SAM", "claim rows");
		DdmdMessageSignature signature = provider.openDdmdMessageSignature("SHA256");
		byte[] signed = signature.sign(message, signer);

		// The signature covers the digests of the claim files, so rewriting a file's content after
		// signing must make verification fail.
		FileUtils.writeStringToFile(message.getFile("C0001.SAM"), "claim rows changed", "UTF-8");
		try {
			signature.verify(message, signed);
			fail("a changed claim file passed verification");
		} catch (DdmdException e) {
			// 8174 is the code verify raises for this mismatch. A different DdmdException code
			// fails the test.
			assertEquals(8174, e.getErrorCode());
		}
	}

	/**
	 * The name is both the file's name in the temporary folder and the key that getFile looks up
	 * later.
	 */
	private DdmdMessage messageWithClaim(String name, String content) throws Exception {
		File claim = folder.newFile(name);
		FileUtils.writeStringToFile(claim, content, "UTF-8");
		DdmdMessage message = new DdmdMessage();
		message.addFile(name, claim);
		return message;
	}
}
