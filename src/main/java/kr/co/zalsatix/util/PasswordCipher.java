package kr.co.zalsatix.util;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Reversible cipher for passwords kept in settings files (e.g. a pool's password with the
 * pool's decoder set to BfPasswordCipher). It hides a password from a reader of the file; it is
 * no protection against someone who has this class. The text form is Base64 of a random 16 byte
 * IV followed by the AES/CBC cipher text of the UTF-8 password.
 */
public class PasswordCipher {

	private static final String TRANSFORMATION = "AES/CBC/PKCS5Padding";

	private static final int IV_LENGTH = 16;

	private final SecretKeySpec key;

	public PasswordCipher() throws GeneralSecurityException {
		// The key is the first 16 bytes of the SHA-256 of the class name, so every instance shares
		// one AES-128 key and renaming or moving the class makes stored passwords unreadable.
		byte[] digest = MessageDigest.getInstance("SHA-256")
				.digest(PasswordCipher.class.getName().getBytes(StandardCharsets.UTF_8));
		byte[] raw = new byte[16];
		System.arraycopy(digest, 0, raw, 0, raw.length);
		key = new SecretKeySpec(raw, "AES");
	}

	public String encrypt(String password) throws GeneralSecurityException {
		byte[] iv = new byte[IV_LENGTH];
		// A fresh IV per call makes the same password encrypt to a different text each time.
		new SecureRandom().nextBytes(iv);
		Cipher cipher = Cipher.getInstance(TRANSFORMATION);
		cipher.init(Cipher.ENCRYPT_MODE, key, new IvParameterSpec(iv));
		byte[] enc = cipher.doFinal(password.getBytes(StandardCharsets.UTF_8));
		byte[] out = new byte[IV_LENGTH + enc.length];
		System.arraycopy(iv, 0, out, 0, IV_LENGTH);
		System.arraycopy(enc, 0, out, IV_LENGTH, enc.length);
		return Base64.encode(out);
	}

	/**
	 * @throws GeneralSecurityException if the text is not a password this cipher encrypted
	 */
	public String decrypt(String encrypted) throws GeneralSecurityException {
		byte[] in;
		try {
			in = Base64.decode(encrypted);
		} catch (IllegalArgumentException e) {
			throw new GeneralSecurityException("not an encrypted password", e);
		}
		// Padded cipher text is never empty, so at least one block must follow the IV.
		if (in.length <= IV_LENGTH) {
			throw new GeneralSecurityException("not an encrypted password");
		}
		Cipher cipher = Cipher.getInstance(TRANSFORMATION);
		cipher.init(Cipher.DECRYPT_MODE, key, new IvParameterSpec(in, 0, IV_LENGTH));
		// A wrong key or altered text usually fails the padding check with BadPaddingException.
		return new String(cipher.doFinal(in, IV_LENGTH, in.length - IV_LENGTH), StandardCharsets.UTF_8);
	}
}
