package kr.co.zalsatix.util;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * One-way hashes of passwords as they are stored for users.
 */
public final class HashEncryption {

	/**
	 * Created eagerly and stateless, since each call makes its own MessageDigest.
	 */
	private static final HashEncryption _instance = new HashEncryption();

	private HashEncryption() {
	}

	public static HashEncryption getInstance() {
		return _instance;
	}

	/**
	 * @return the SHA-1 digest of the UTF-8 bytes of the text as 40 lower case hex digits
	 */
	public String encryptSHA1(String text) throws NoSuchAlgorithmException {
		// A null text throws NullPointerException.
		byte[] digest = MessageDigest.getInstance("SHA-1").digest(text.getBytes(StandardCharsets.UTF_8));
		StringBuilder sb = new StringBuilder(digest.length * 2);
		for (int i = 0; i < digest.length; i++) {
			// The & 0xf strips sign extension from the shift; byte 0xAB (-85) gives "ab", high
			// nibble first, lower case.
			sb.append(Character.forDigit((digest[i] >> 4) & 0xf, 16)).append(Character.forDigit(digest[i] & 0xf, 16));
		}
		return sb.toString();
	}
}
