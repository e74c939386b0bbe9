/*
 * Stand-in for part of the native vendor crypto toolkit (com.soltato.dstoolkit) that
 * hira.ddmd.jmc.common.crypto.dstoolkit calls when the "security.provider" setting names
 * DSSecurityProvider. No registry serves the toolkit; this class has only the members those
 * callers use and hands the work on to BouncyCastle and the JDK.
 */
package com.soltato.dstoolkit.pkcs;

import com.soltato.dstoolkit.DSToolkit;
import com.soltato.dstoolkit.crypto.PrivateKey;
import com.soltato.dstoolkit.exception.DSToolkitException;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import org.bouncycastle.asn1.ASN1ObjectIdentifier;
import org.bouncycastle.asn1.pkcs.EncryptedPrivateKeyInfo;
import org.bouncycastle.asn1.pkcs.PBEParameter;
import org.bouncycastle.asn1.pkcs.PKCSObjectIdentifiers;
import org.bouncycastle.asn1.pkcs.PrivateKeyInfo;
import org.bouncycastle.openssl.jcajce.JceOpenSSLPKCS8DecryptorProviderBuilder;
import org.bouncycastle.pkcs.PKCS8EncryptedPrivateKeyInfo;

/**
 * Password-based decryption of an encrypted PKCS#8 private key file. Besides the schemes
 * BouncyCastle reads (PBES2, PKCS#12 PBE), it reads the Korean PKI key files that use
 * seedCBCWithSHA1 (PBKDF1 with SHA-1; key = first 16 bytes of the derived value, IV = first 16
 * bytes of SHA-1 over its last 4 bytes).
 */
public class Pkcs5 {
	private static final ASN1ObjectIdentifier SEED_CBC_WITH_SHA1 = new ASN1ObjectIdentifier("1.2.410.200004.1.15");

	public PrivateKey decrypt(byte[] encryptedKey, String password) throws DSToolkitException {
		byte[] pkcs8;
		try {
			EncryptedPrivateKeyInfo info = EncryptedPrivateKeyInfo.getInstance(encryptedKey);
			if (SEED_CBC_WITH_SHA1.equals(info.getEncryptionAlgorithm().getAlgorithm())) {
				PBEParameter pbe = PBEParameter.getInstance(info.getEncryptionAlgorithm().getParameters());
				byte[] derived = pbkdf1(password.getBytes(StandardCharsets.UTF_8), pbe.getSalt(), pbe.getIterationCount().intValue());
				byte[] iv = Arrays.copyOf(MessageDigest.getInstance("SHA-1").digest(Arrays.copyOfRange(derived, 16, 20)), 16);
				Cipher cipher = Cipher.getInstance("SEED/CBC/PKCS5Padding", DSToolkit.getProvider());
				cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(Arrays.copyOf(derived, 16), "SEED"), new IvParameterSpec(iv));
				pkcs8 = cipher.doFinal(info.getEncryptedData());
			} else {
				pkcs8 = new PKCS8EncryptedPrivateKeyInfo(info).decryptPrivateKeyInfo(
						new JceOpenSSLPKCS8DecryptorProviderBuilder().setProvider(DSToolkit.getProvider())
								.build(password.toCharArray())).getEncoded();
			}
		} catch (Exception e) {
			throw new DSToolkitException("cannot decrypt the private key", e);
		}

		PrivateKeyInfo keyInfo = PrivateKeyInfo.getInstance(pkcs8);
		ASN1ObjectIdentifier keyAlgorithm = keyInfo.getPrivateKeyAlgorithm().getAlgorithm();
		String keyAlg = PKCSObjectIdentifiers.rsaEncryption.equals(keyAlgorithm) ? "RSA" : keyAlgorithm.getId();
		return new PrivateKey(keyAlg, Integer.toString(pkcs8.length), pkcs8);
	}

	private static byte[] pbkdf1(byte[] password, byte[] salt, int iterations) throws Exception {
		MessageDigest sha1 = MessageDigest.getInstance("SHA-1");
		sha1.update(password);
		sha1.update(salt);
		byte[] derived = sha1.digest();
		for (int i = 1; i < iterations; i++) {
			derived = sha1.digest(derived);
		}
		return derived;
	}
}
