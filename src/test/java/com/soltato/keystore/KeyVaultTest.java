package com.soltato.keystore;

import static org.junit.Assert.fail;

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
}
