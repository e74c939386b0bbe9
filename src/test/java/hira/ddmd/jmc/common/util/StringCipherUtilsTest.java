package hira.ddmd.jmc.common.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import hira.ddmd.jmc.common.crypto.SecurityProvider;
import hira.ddmd.jmc.common.crypto.jcaos.JCAOSSecurityProvider;

import org.junit.Test;

/**
 * Resident numbers in checked claim rows are kept encrypted with the settings key the build
 * generates (hira/ddmd/jmc/common/crypto/util/ddmd.key) and the institution code as IV.
 */
public class StringCipherUtilsTest {
	private final SecurityProvider provider = new JCAOSSecurityProvider();

	@Test
	public void textEncryptedForAnInstitutionIsReadBackOnlyWithItsCode() throws Exception {
		// The institution code "12345678" serves as the IV, so the same text encrypts differently
		// for each institution.
		String encrypted = StringCipherUtils.encryptString("8001011234567", "12345678", provider);

		assertEquals("8001011234567", StringCipherUtils.decryptString(encrypted, "12345678", provider));
		// Decrypting with another code must return different text and not throw, because an
		// exception here would fail the test.
		assertFalse("8001011234567".equals(StringCipherUtils.decryptString(encrypted, "87654321", provider)));
	}
}
