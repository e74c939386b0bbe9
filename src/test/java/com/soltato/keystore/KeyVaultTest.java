package com.soltato.keystore;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

import java.lang.reflect.Field;

import org.junit.Test;

/**
 * Logging in to a security token.
 */
public class KeyVaultTest {

	@Test
	public void failedLoginIsNotTakenAsLoggedInOnTheNextTry() throws Exception {
		// no token session is open here, so the login fails
		for (int i = 0; i < 2; i++) {
			try {
				KeyVault.setAlias("1234");
				fail("login without a token succeeded on try " + (i + 1));
			} catch (TokenException expected) {
			}
		}
	}

	@Test
	public void keyHandleForTheSupportedAlgorithmIsNotRefusedWithBypassSet() throws Exception {
		// the algorithm name createKeyHandle supports, as this build holds it
		Field messages = KeyVault.class.getDeclaredField("messages");
		messages.setAccessible(true);
		String supported = ((String[]) messages.get(null))[17];
		KeyVault.currentAlias = "1234";
		KeyVault.bypass = true;
		try {
			// no token session is open here, so no key pair is made and no handle comes back
			assertNull(KeyVault.createKeyHandle(supported, 1024, "key"));
		} finally {
			KeyVault.bypass = false;
			KeyVault.currentAlias = "";
		}
	}
}
