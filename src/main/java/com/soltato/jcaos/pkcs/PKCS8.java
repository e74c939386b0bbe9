/*
 * Decrypts an EncryptedPrivateKeyInfo with the password given at construction. decrypt reads the
 * structure and picks a path by the algorithm identifier. The SEED OID goes to
 * decryptSeedCbcWithSha1, which derives key and IV itself. Every other scheme goes to
 * BouncyCastle's PBE decryptor. Either result is handed to PKCS8PrivateKeyInfo.fromPrivateKeyInfo
 * to build the key object.
 */
package com.soltato.jcaos.pkcs;

import com.soltato.jcaos.exception.ConfirmPasswordException;

import java.io.IOException;
import java.security.MessageDigest;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import org.bouncycastle.asn1.ASN1ObjectIdentifier;
import org.bouncycastle.asn1.pkcs.EncryptedPrivateKeyInfo;
import org.bouncycastle.asn1.pkcs.PBEParameter;
import org.bouncycastle.asn1.pkcs.PrivateKeyInfo;
import org.bouncycastle.jce.provider.BouncyCastleProvider;
import org.bouncycastle.pkcs.PKCS8EncryptedPrivateKeyInfo;
import org.bouncycastle.pkcs.jcajce.JcePKCSPBEInputDecryptorProviderBuilder;

/**
 * Opens a password encrypted PKCS#8 private key (EncryptedPrivateKeyInfo): PBES2 and PKCS#12 schemes
 * through BouncyCastle, and seedCBCWithSHA1 (PBKDF1 with SHA-1, SEED-CBC).
 */
public class PKCS8 {
	/** seedCBCWithSHA1 (KISA) */
	static final ASN1ObjectIdentifier SEED_CBC_WITH_SHA1 = new ASN1ObjectIdentifier("1.2.410.200004.1.15");

	/**
	 * One shared provider instance supplies both the PBE decryptor and the SEED cipher, so no
	 * provider has to be registered globally.
	 */
	private static final BouncyCastleProvider provider = new BouncyCastleProvider();

	private final String password;

	public PKCS8(String password) {
		this.password = password;
	}

	/**
	 * @throws ConfirmPasswordException when the password does not open the key
	 * @throws IOException when the data is no encrypted private key
	 */
	public PKCS8PrivateKeyInfo decrypt(byte[] encrypted) throws IOException, ConfirmPasswordException {
		EncryptedPrivateKeyInfo info;
		try {
			// Parse errors surface here as runtime exceptions; turning them into IOException
			// separates bad input from a wrong password.
			info = EncryptedPrivateKeyInfo.getInstance(encrypted);
		} catch (RuntimeException e) {
			throw new IOException("not an encrypted private key: " + e.getMessage());
		}
		PrivateKeyInfo keyInfo;
		try {
			if (info.getEncryptionAlgorithm().getAlgorithm().equals(SEED_CBC_WITH_SHA1)) {
				keyInfo = PrivateKeyInfo.getInstance(decryptSeedCbcWithSha1(info));
			} else {
				keyInfo = new PKCS8EncryptedPrivateKeyInfo(info).decryptPrivateKeyInfo(
						new JcePKCSPBEInputDecryptorProviderBuilder().setProvider(provider)
								.build(password.toCharArray()));
			}
			return PKCS8PrivateKeyInfo.fromPrivateKeyInfo(keyInfo);
		} catch (Exception e) {
			throw new ConfirmPasswordException(e.getMessage());
		}
	}

	/**
	 * The key is derived as follows: d = SHA-1(password || salt), then rehashed until the
	 * iteration count is reached. For example, a count of 3 gives three digests in all, and a
	 * count of 0 or 1 gives one. The key is bytes 0–15 of the 20-byte d. The IV is the first 16
	 * bytes of SHA-1(d[16..19]).
	 */
	private byte[] decryptSeedCbcWithSha1(EncryptedPrivateKeyInfo info) throws Exception {
		PBEParameter params = PBEParameter.getInstance(info.getEncryptionAlgorithm().getParameters());
		MessageDigest sha1 = MessageDigest.getInstance("SHA-1");
		sha1.update(password.getBytes());
		sha1.update(params.getSalt());
		byte[] derived = sha1.digest();
		// The loop starts at 1 because the digest above already counts as the first iteration.
		for (int i = 1; i < params.getIterationCount().intValue(); i++) {
			derived = sha1.digest(derived);
		}
		byte[] key = new byte[16];
		System.arraycopy(derived, 0, key, 0, 16);
		byte[] ivSource = new byte[4];
		System.arraycopy(derived, 16, ivSource, 0, 4);
		byte[] iv = new byte[16];
		// digest(ivSource) returns 20 bytes; only the first 16 fit the SEED block size needed for
		// the IV.
		System.arraycopy(sha1.digest(ivSource), 0, iv, 0, 16);
		Cipher cipher = Cipher.getInstance("SEED/CBC/PKCS5Padding", provider);
		cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key, "SEED"), new IvParameterSpec(iv));
		return cipher.doFinal(info.getEncryptedData());
	}
}
