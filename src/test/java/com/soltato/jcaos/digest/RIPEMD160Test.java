/*
 * Runs RIPEMD160 on the empty string and on "abc" as ASCII bytes, reads getDigestSize bytes back
 * with digestTo, and compares the hex text with the known digests.
 */
package com.soltato.jcaos.digest;

import static org.junit.Assert.assertEquals;

import org.bouncycastle.util.encoders.Hex;
import org.junit.Test;

/**
 * The library's block digest against its published test vectors.
 */
public class RIPEMD160Test {

	@Test
	public void digestsMatchTheTestVectors() throws Exception {
		assertEquals("307964ef34151d37c8047adec7ab50f4ff89762d", digest(""));
		assertEquals("975e810488cf2a3d49838478124afce4b1c78804", digest("abc"));
	}

	private static String digest(String message) throws Exception {
		RIPEMD160 digest = new RIPEMD160();
		byte[] in = message.getBytes("US-ASCII");
		digest.update(in, 0, in.length);
		byte[] out = new byte[digest.getDigestSize()];
		digest.digestTo(out, 0);
		return Hex.toHexString(out);
	}
}
