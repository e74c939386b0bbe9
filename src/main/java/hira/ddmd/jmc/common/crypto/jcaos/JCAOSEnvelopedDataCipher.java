/*
 * Encrypts and decrypts CMS EnvelopedData for files or byte arrays through the JCAOS library, with
 * a SEED content key and one recipient certificate. A caller first picks a mode with an
 * initEncrypt or initDecrypt overload, which stores the certificate (and, for decryption, the
 * private key) and sets state; process then dispatches on that state, and calling it before any
 * init fails with code 8004. Each run makes two passes through a temporary file, and Timer tasks
 * report the first and second pass as the two halves of sourceLength. After a successful run, the
 * content key and IV are kept for getProcessingKey.
 */
package hira.ddmd.jmc.common.crypto.jcaos;

import com.soltato.jcaos.cms.EnvelopedData;
import com.soltato.jcaos.cms.EnvelopedDataGenerator;
import com.soltato.jcaos.pkcs.PKCS8PrivateKeyInfo;
import com.soltato.jcaos.x509.X509Certificate;

import hira.ddmd.jmc.common.NullProgressListener;
import hira.ddmd.jmc.common.ProgressEvent;
import hira.ddmd.jmc.common.ProgressListener;
import hira.ddmd.jmc.common.ProgressListenerAware;
import hira.ddmd.jmc.common.crypto.CryptoException;
import hira.ddmd.jmc.common.crypto.EnvelopedDataCipher;
import hira.ddmd.jmc.common.crypto.spec.SecretKeyWithIV;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.security.Key;
import java.security.Provider;
import java.util.Timer;
import java.util.TimerTask;

import javax.crypto.spec.IvParameterSpec;

import org.apache.commons.io.FileUtils;
import org.apache.commons.io.IOUtils;
import org.apache.commons.io.input.CountingInputStream;
import org.apache.commons.io.output.CountingOutputStream;

/**
 * EnvelopedData 구현체이다.
 * <p/>
 */
class JCAOSEnvelopedDataCipher extends JCAOSObject implements EnvelopedDataCipher, ProgressListenerAware {

	/**
	 * Mode values for state; the field starts at 0, which matches neither, so process rejects an
	 * instance that no init method has set up.
	 */
	private static final int encrypt = 1;

	private static final int decrypt = 2;

	/**
	 * Content-encryption algorithm name passed to EnvelopedDataGenerator; decrypt does not use it.
	 */
	private static final String SYMMETRIC_CIPHER_ALGORITHM = "SEED";

	/**
	 * File.createTempFile builds temp names from this prefix and the suffix below, adds a unique
	 * middle part and places the file in the default temporary directory.
	 */
	private static final String TEMP_FILE_PREFIX = "jcaos-";

	private static final String TEMP_FILE_SUFFIX = "-enc.tmp";

	/** 진행 정보 리스너 */
	private ProgressListener progressListener = new NullProgressListener();

	/** 현재 상태 */
	private int state;

	/** 암호화/복호화 시에 필요한 인증서 */
	private X509Certificate certificate;

	/** 복호화 시에 필요한 개인키 */
	private PKCS8PrivateKeyInfo pki;

	/** 처리가 완료된 후만 사용할 수 있는 Key */
	private SecretKeyWithIV processingKey;

	/**
	 * 생성자 <br>
	 * 
	 * @param provider
	 *            Provider 객체
	 */
	JCAOSEnvelopedDataCipher(Provider provider) {
		// The superclass rejects a null provider with NullPointerException.
		super(provider);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see hira.ddmd.jmc.common.ProgressListenerAware#setProgressListener
	 * (hira.ddmd.jmc.common.ProgressListener)
	 */
	public void setProgressListener(ProgressListener progressListener) {
		// A null listener is ignored, so progressListener is never null and encrypt and decrypt
		// call it without checks.
		if (progressListener != null) {
			this.progressListener = progressListener;
		}
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * hira.ddmd.jmc.common.crypto.EnvelopedDataCipher#initEncrypt(java.io.File)
	 */
	public void initEncrypt(File certificate) throws CryptoException {
		initEncrypt(JCAOSUtils.getX509Certificate(certificate));
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * hira.ddmd.jmc.common.crypto.EnvelopedDataCipher#initEncrypt(byte[])
	 */
	public void initEncrypt(byte[] certificate) throws CryptoException {
		initEncrypt(new ByteArrayInputStream(certificate));
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * hira.ddmd.jmc.common.crypto.EnvelopedDataCipher#initEncrypt(java.io.InputStream
	 * )
	 */
	public void initEncrypt(InputStream certificateAsStream) throws CryptoException {
		initEncrypt(JCAOSUtils.getX509Certificate(certificateAsStream));
	}

	/** 암호화 모드로 초기화한다. */
	private void initEncrypt(X509Certificate certificate) {
		// Only the certificate is needed to encrypt; a pki left by an earlier initDecrypt stays
		// set, but encrypt does not read it.
		this.certificate = certificate;
		state = encrypt;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * hira.ddmd.jmc.common.crypto.EnvelopedDataCipher#initDecrypt(java.io.File,
	 * java.io.File, java.lang.String)
	 */
	public void initDecrypt(File certificate, File privateKey, String password) throws CryptoException {
		// Both the certificate and the password-protected key are read before the private overload
		// runs, so a failure in either read leaves the current mode unchanged.
		initDecrypt(JCAOSUtils.getX509Certificate(certificate), JCAOSUtils.getPrivateKeyInfo(privateKey, password));
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * hira.ddmd.jmc.common.crypto.EnvelopedDataCipher#initDecrypt(byte[],
	 * byte[], java.lang.String)
	 */
	public void initDecrypt(byte[] certificate, byte[] encryptedPrivateKey, String password) throws CryptoException {
		initDecrypt(new ByteArrayInputStream(certificate), new ByteArrayInputStream(encryptedPrivateKey), password);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * hira.ddmd.jmc.common.crypto.EnvelopedDataCipher#initDecrypt(byte[],
	 * byte[])
	 */
	public void initDecrypt(byte[] certificate, byte[] privateKey) throws CryptoException {
		// Unlike the other overloads, privateKey is parsed directly as PKCS#8 key info with no
		// password; the certificate is stored first, so a key error (8111) leaves the new
		// certificate in place while state stays as it was.
		this.certificate = JCAOSUtils.getX509Certificate(new ByteArrayInputStream(certificate));
		try {
			this.pki = PKCS8PrivateKeyInfo.getInstance(privateKey);
		} catch (Exception e) {
			throw new CryptoException(8111, "비밀키 정보를 읽는 도중 오류가 발생하였습니다.", e);
		}
		state = decrypt;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * hira.ddmd.jmc.common.crypto.EnvelopedDataCipher#initDecrypt(java.io.
	 * InputStream, java.io.InputStream, java.lang.String)
	 */
	public void initDecrypt(InputStream certificateAsStream, InputStream privateKeyAsStream, String password) throws CryptoException {
		initDecrypt(JCAOSUtils.getX509Certificate(certificateAsStream), JCAOSUtils.getPrivateKeyInfo(privateKeyAsStream, password));
	}

	/** 복호화 모드로 초기화한다. */
	private void initDecrypt(X509Certificate certificate, PKCS8PrivateKeyInfo pki) {
		this.certificate = certificate;
		this.pki = pki;
		state = decrypt;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * hira.ddmd.jmc.common.crypto.EnvelopedDataCipher#process(java.io.File,
	 * java.io.File)
	 */
	public void process(File source, File target) throws CryptoException {
		InputStream in = null;
		OutputStream out = null;
		// Dispatches on the mode set by an init method; the source length is used only to scale
		// progress events.
		switch (state) {
		case encrypt:
			try {
				in = new BufferedInputStream(new FileInputStream(source));
				out = new BufferedOutputStream(new FileOutputStream(target));
				// Any failure from encrypt, including temp-file and library errors, is rethrown as
				// code 8150, and both streams are closed quietly afterwards.
				encrypt(in, out, source.length());
			} catch (Exception e) {
				throw new CryptoException(8150, "EnvelopedData 암호화 도중 오류가 발생하였습니다.", e);
			} finally {
				IOUtils.closeQuietly(in);
				IOUtils.closeQuietly(out);
			}
			return;
		case decrypt:
			try {
				in = new BufferedInputStream(new FileInputStream(source));
				out = new BufferedOutputStream(new FileOutputStream(target));
				decrypt(in, out, source.length());
			} catch (Exception e) {
				throw new CryptoException(8151, "EnvelopedData 복호화 도중 오류가 발생하였습니다.", e);
			} finally {
				IOUtils.closeQuietly(in);
				IOUtils.closeQuietly(out);
			}
			return;
		}
		// Reached only when state is neither encrypt nor decrypt, that is, before any init call.
		throw new CryptoException(8004, "보안 설정이 초기화되지 않았습니다.");
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * hira.ddmd.jmc.common.crypto.EnvelopedDataCipher#process(byte[])
	 */
	public byte[] process(byte[] bytes) throws CryptoException {
		switch (state) {
		case encrypt:
			try {
				ByteArrayOutputStream bout = new ByteArrayOutputStream();
				OutputStream out = new BufferedOutputStream(bout);
				try {
					// bytes.length serves as the progress total; a null array throws inside the
					// try and comes back as a CryptoException with code 8150.
					encrypt(new BufferedInputStream(new ByteArrayInputStream(bytes)), out, bytes.length);
				} finally {
					// Closing the buffered stream flushes any remaining bytes into bout before
					// toByteArray reads it.
					IOUtils.closeQuietly(out);
				}
				return bout.toByteArray();
			} catch (Exception e) {
				throw new CryptoException(8150, "EnvelopedData 암호화 도중 오류가 발생하였습니다.", e);
			}
		case decrypt:
			try {
				ByteArrayOutputStream bout = new ByteArrayOutputStream();
				OutputStream out = new BufferedOutputStream(bout);
				try {
					decrypt(new BufferedInputStream(new ByteArrayInputStream(bytes)), out, bytes.length);
				} finally {
					IOUtils.closeQuietly(out);
				}
				return bout.toByteArray();
			} catch (Exception e) {
				throw new CryptoException(8151, "EnvelopedData 복호화 도중 오류가 발생하였습니다.", e);
			}
		}
		throw new CryptoException(8004, "보안 설정이 초기화되지 않았습니다.");
	}

	/** 암호화를 수행한다. */
	@SuppressWarnings("synthetic-access")
	private void encrypt(InputStream in, OutputStream out, final long sourceLength) throws Exception {
		// A new generator is made per call; its key and parameter are read back only after both
		// passes finish.
		EnvelopedDataGenerator generator = new EnvelopedDataGenerator(SYMMETRIC_CIPHER_ALGORITHM);
		generator.setContent(in);
		generator.addRecipient(this.certificate);

		this.progressListener.progressStart(new ProgressEvent(this, 0, sourceLength));
		// The first pass writes the generator output to this temp file; the second pass reads it
		// back to build the final output.
		File tmpFile = File.createTempFile(TEMP_FILE_PREFIX, TEMP_FILE_SUFFIX);
		try {
			// The counting wrapper lets the timer thread see how many bytes have been written so
			// far.
			final CountingOutputStream tmpOut = new CountingOutputStream(new BufferedOutputStream(new FileOutputStream(tmpFile)));

			Timer timer = new Timer();
			// Every 250 ms, starting at once, reports first-pass progress as half the bytes
			// written, capped at sourceLength: with sourceLength 1000 and 600 bytes written it
			// reports 300, and with 1200 written it reports 500. The task runs on the Timer's own
			// thread, so the listener is called off the caller's thread.
			timer.scheduleAtFixedRate(new TimerTask() {

				public void run() {
					long byteCount = tmpOut.getByteCount();
					ProgressEvent event = new ProgressEvent(JCAOSEnvelopedDataCipher.this, ((sourceLength < byteCount ? sourceLength : byteCount) / 2),
							sourceLength);
					JCAOSEnvelopedDataCipher.this.progressListener.progressUpdate(event);
				}
			}, 0L, 250L);
			EnvelopedData envelopedData;
			try {
				envelopedData = generator.generate(tmpOut);
				// Flushing here raises write errors that closeQuietly would otherwise swallow.
				tmpOut.flush();
			} finally {
				// The timer is cancelled even on failure; a java.util.Timer thread is not a daemon
				// by default and would keep running otherwise.
				if (timer != null) {
					timer.cancel();
					timer = null;
				}
				IOUtils.closeQuietly(tmpOut);
			}

			// If the thread was interrupted, it fails after the first pass; the temp file is still
			// deleted, but processingKey is not updated and progressFinish is not sent.
			if (Thread.currentThread().isInterrupted()) {
				throw new InterruptedException();
			}

			final CountingInputStream tmpIn = new CountingInputStream(new BufferedInputStream(new FileInputStream(tmpFile)));
			timer = new Timer();
			timer.scheduleAtFixedRate(new TimerTask() {
				// Second-pass progress starts from the half already reported: with sourceLength
				// 1001, halfLength is 500, updates reach at most 1000, and progressFinish then
				// reports 1001.
				private long halfLength = sourceLength / 2;

				public void run() {
					long byteCount = tmpIn.getByteCount();
					ProgressEvent event = new ProgressEvent(JCAOSEnvelopedDataCipher.this, this.halfLength + ((sourceLength < byteCount ? sourceLength : byteCount) / 2),
							sourceLength);
					JCAOSEnvelopedDataCipher.this.progressListener.progressUpdate(event);
				}
			}, 0L, 250L);
			try {
				// merge combines the EnvelopedData from the first pass with the temp file contents
				// and writes the result to out.
				generator.merge(envelopedData, tmpIn, out);
				out.flush();
			} finally {
				if (timer != null) {
					timer.cancel();
					timer = null;
				}
				IOUtils.closeQuietly(tmpIn);
			}
		} finally {
			// The temp file is deleted whether or not either pass fails.
			FileUtils.deleteQuietly(tmpFile);
		}

		// The key and IV are read only after both passes succeed, so processingKey keeps its
		// previous value when encryption throws.
		Key key = generator.getKey();
		IvParameterSpec parameter = (IvParameterSpec) generator.getParameter();

		this.processingKey = new SecretKeyWithIV(key, parameter.getIV());
		this.progressListener.progressFinish(new ProgressEvent(this, sourceLength, sourceLength));
	}

	/** 복호화를 수행한다. */
	@SuppressWarnings("synthetic-access")
	private void decrypt(InputStream in, OutputStream out, final long sourceLength) throws Exception {
		// Mirrors encrypt: the first pass separates the input into an EnvelopedData and temp file
		// contents, and the second decrypts those with the stored certificate and private key.
		this.progressListener.progressStart(new ProgressEvent(this, 0, sourceLength));
		File tmpFile = File.createTempFile(TEMP_FILE_PREFIX, TEMP_FILE_SUFFIX);
		EnvelopedData envelopedData;
		try {
			final CountingOutputStream tmpOut = new CountingOutputStream(new BufferedOutputStream(new FileOutputStream(tmpFile)));
			Timer timer = new Timer();
			timer.scheduleAtFixedRate(new TimerTask() {

				public void run() {
					long byteCount = tmpOut.getByteCount();
					// Same capped half-progress rule as in encrypt, based on bytes written to the
					// temp file.
					ProgressEvent event = new ProgressEvent(JCAOSEnvelopedDataCipher.this, ((sourceLength < byteCount ? sourceLength : byteCount) / 2),
							sourceLength);
					JCAOSEnvelopedDataCipher.this.progressListener.progressUpdate(event);
				}
			}, 0L, 250L);
			try {
				// seperate returns the EnvelopedData and writes its other output to tmpOut, which
				// the second pass feeds to decrypt.
				envelopedData = EnvelopedData.seperate(in, tmpOut);
				tmpOut.flush();
			} finally {
				if (timer != null) {
					timer.cancel();
					timer = null;
				}
				IOUtils.closeQuietly(tmpOut);
			}

			final CountingInputStream tmpIn = new CountingInputStream(new BufferedInputStream(new FileInputStream(tmpFile)));
			timer = new Timer();
			timer.scheduleAtFixedRate(new TimerTask() {
				private long halfLength = sourceLength / 2;

				public void run() {
					long byteCount = tmpIn.getByteCount();
					ProgressEvent event = new ProgressEvent(JCAOSEnvelopedDataCipher.this, this.halfLength + ((sourceLength < byteCount ? sourceLength : byteCount) / 2),
							sourceLength);
					JCAOSEnvelopedDataCipher.this.progressListener.progressUpdate(event);
				}
			}, 0L, 250L);
			try {
				// Both certificate and pki come from an initDecrypt overload; the state check in
				// process ensures one has run before this point.
				envelopedData.decrypt(this.certificate, this.pki, tmpIn, out);
				out.flush();
			} finally {
				if (timer != null) {
					timer.cancel();
					timer = null;
				}
				IOUtils.closeQuietly(tmpIn);
			}
		} finally {
			FileUtils.deleteQuietly(tmpFile);
		}

		// The recovered content key and IV are stored only after the output is flushed and the
		// temp file removed.
		Key key = envelopedData.getKey();
		IvParameterSpec parameter = (IvParameterSpec) envelopedData.getParameter();

		this.processingKey = new SecretKeyWithIV(key, parameter.getIV());
		this.progressListener.progressFinish(new ProgressEvent(this, sourceLength, sourceLength));
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see hira.ddmd.jmc.common.crypto.EnvelopedDataCipher#getProcessingKey()
	 */
	public SecretKeyWithIV getProcessingKey() {
		// Null until a process call succeeds; after that it holds the key and IV of the most
		// recent successful run in either mode.
		return this.processingKey;
	}
}
