/*
 * Performs whole-buffer asymmetric encryption with a password-protected private key, or decryption
 * with the public key from a certificate. One of the two init methods must be called before
 * process. initEncrypt loads the private key file and decrypts it with Pkcs5, initDecrypt parses
 * the certificate, and each records its mode in state, which process then switches on. Input is
 * read fully into memory and passed through a single doFinal, and every failure is rethrown as a
 * CryptoException with its own code.
 */
package hira.ddmd.jmc.common.crypto.dstoolkit;

import com.soltato.dstoolkit.cert.X509Certificate;
import com.soltato.dstoolkit.crypto.Cipher;
import com.soltato.dstoolkit.crypto.PrivateKey;
import com.soltato.dstoolkit.crypto.PublicKey;
import com.soltato.dstoolkit.pkcs.Pkcs5;

import hira.ddmd.jmc.common.crypto.CryptoException;
import hira.ddmd.jmc.common.crypto.DataAsymmetricCipher;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import org.apache.commons.io.IOUtils;

public class DSDataAsymmetricCipher implements DataAsymmetricCipher {
	/**
	 * These values serve both as the mode recorded in state and as the mode argument to
	 * Cipher.init; state starts at 0, which matches neither.
	 */
	private static final int encrypt = 1;
	private static final int decrypt = 2;
	private DSSecurityProvider provider;
	private int state;
	private X509Certificate dreamCert;
	private PrivateKey dreamKey;

	DSDataAsymmetricCipher(DSSecurityProvider provider) {
		this.provider = provider;
	}

	@Override
	public void initEncrypt(File privateKey, String password) throws CryptoException {
		// A missing path or file fails with 8110 before any stream is opened, and the message
		// includes the path, or null.
		if (privateKey == null || !privateKey.exists()) throw new CryptoException(8110, "비밀키 파일이 존재하지 않습니다. 파일 경로: " + privateKey);

		InputStream privateKeyAsStream = null;
		try {
			privateKeyAsStream = new BufferedInputStream(new FileInputStream(privateKey));
			this.initEncrypt(privateKeyAsStream, password);
		} catch (IOException e) {
			throw new CryptoException(8111, "비밀키 정보를 읽는 도중 오류가 발생하였습니다.", e);
		} finally {
			// Closes the stream whether loading succeeded or failed.
			IOUtils.closeQuietly(privateKeyAsStream);
		}
	}

	private void initEncrypt(InputStream privateKeyAsStream, String password) throws CryptoException {
		try {
			Pkcs5 pkcs5 = new Pkcs5();
			byte[] priBytes = IOUtils.toByteArray(privateKeyAsStream);

			dreamKey = pkcs5.decrypt(priBytes, password);
			// State is set only after the key decrypts, so a wrong password leaves the previous
			// mode and key untouched.
			state = encrypt;
		} catch (IOException e) {
			throw new CryptoException(8111, "비밀키 정보를 읽는 도중 오류가 발생하였습니다.", e);
		} catch (Exception e) {
			throw new CryptoException(8006, "오류로 인해 보안 설정이 초기화되지 않았습니다.", e);
		}
	}

	@Override
	public void initDecrypt(File certificate) throws CryptoException {
		if (certificate == null || !certificate.exists()) throw new CryptoException(8100, "인증서 파일이 존재하지 않습니다. 파일 경로: " + certificate);

		InputStream certificateAsStream = null;
		try {
			certificateAsStream = new BufferedInputStream(new FileInputStream(certificate));
			this.initDecrypt(certificateAsStream);
		} catch (IOException e) {
			throw new CryptoException(8101, "인증서 정보를 읽는 도중 오류가 발생하였습니다.", e);
		} finally {
			IOUtils.closeQuietly(certificateAsStream);
		}
	}

	private void initDecrypt(InputStream certificateAsStream) throws CryptoException {
		try {
			byte[] certBytes = IOUtils.toByteArray(certificateAsStream);

			dreamCert = new X509Certificate(certBytes);
			// A later init of the other kind switches the mode; the key loaded by the earlier init
			// stays in its field but is no longer used by process.
			state = decrypt;
		} catch (IOException e) {
			throw new CryptoException(8101, "인증서 정보를 읽는 도중 오류가 발생하였습니다.", e);
		} catch (Exception e) {
			throw new CryptoException(8006, "오류로 인해 보안 설정이 초기화되지 않았습니다.", e);
		}
	}

	@Override
	public byte[] process(byte[] bytes) throws CryptoException {
		switch (state) {
			case encrypt:
				try {
					ByteArrayOutputStream bout = new ByteArrayOutputStream();
					OutputStream out = new BufferedOutputStream(bout);

					try {
						this.encrypt(new BufferedInputStream(new ByteArrayInputStream(bytes)), out);
					} finally {
						// Closing the buffered stream before bout.toByteArray makes sure every
						// buffered byte has reached bout.
						IOUtils.closeQuietly(out);
					}

					return bout.toByteArray();
				} catch (Exception e) {
					throw new CryptoException(8125, "비대칭키 암호화 도중 오류가 발생하였습니다.", e);
				}
			case decrypt:
				try {
					ByteArrayOutputStream bout = new ByteArrayOutputStream();
					OutputStream out = new BufferedOutputStream(bout);

					try {
						this.decrypt(new BufferedInputStream(new ByteArrayInputStream(bytes)), out);
					} finally {
						IOUtils.closeQuietly(out);
					}

					return bout.toByteArray();
				} catch (Exception e) {
					throw new CryptoException(8126, "비대칭키 복호화 도중 오류가 발생하였습니다.", e);
				}
			default:
				// Reached when neither init has completed successfully.
				throw new CryptoException(8004, "보안 설정이 초기화되지 않았습니다.");
		}
	}

	private void encrypt(InputStream in, OutputStream out) throws Exception {
		String algorithm = dreamKey.getKeyAlg();
		// The cipher algorithm is taken from the key itself, so the private key's stored algorithm
		// decides how data is encrypted.
		Cipher cipher = Cipher.getInstance(algorithm);

		cipher.init(encrypt, dreamKey);
		out.write(cipher.doFinal(IOUtils.toByteArray(in)));
		out.flush();
	}

	private void decrypt(InputStream in, OutputStream out) throws Exception {
		PublicKey publicKey = dreamCert.getSubjectPublicKeyInfo();
		String algorithm = publicKey.getKeyAlg();
		Cipher cipher = Cipher.getInstance(algorithm);

		cipher.init(decrypt, publicKey);
		out.write(cipher.doFinal(IOUtils.toByteArray(in)));
		out.flush();
	}
}
