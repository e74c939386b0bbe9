/*
 * Wraps another DataDigest and keeps each file's digest as hex text in a sibling file, so a later
 * call can read it back instead of hashing again. Byte-array digests and the algorithm name pass
 * straight to the delegate, and a progress listener set here is also handed to the delegate when
 * it accepts one. For a file, the sibling is locked, then reused if it is non-empty and newer than
 * the source, or else refilled from the delegate's result.
 */
package hira.ddmd.jmc.common.crypto.support;

import hira.ddmd.jmc.common.NullProgressListener;
import hira.ddmd.jmc.common.ProgressEvent;
import hira.ddmd.jmc.common.ProgressListener;
import hira.ddmd.jmc.common.ProgressListenerAware;
import hira.ddmd.jmc.common.crypto.CryptoException;
import hira.ddmd.jmc.common.crypto.DataDigest;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.nio.channels.Channels;
import java.nio.channels.FileChannel;
import java.nio.channels.FileLock;

import org.apache.commons.codec.binary.Hex;
import org.apache.commons.io.IOUtils;
import org.apache.log4j.Logger;

public class FileCachedDataDigest implements DataDigest,
		ProgressListenerAware {

	private final Logger logger = Logger.getLogger(getClass());

	private DataDigest delegate;
	private ProgressListener progressListener = new NullProgressListener();

	public FileCachedDataDigest(DataDigest delegate) {
		this.delegate = delegate;
	}

	public String getAlgorithm() {
		return delegate.getAlgorithm();
	}

	public void setProgressListener(ProgressListener progressListener) {
		if (progressListener != null) {
			this.progressListener = progressListener;

			if (delegate != null && delegate instanceof ProgressListenerAware) {
				ProgressListenerAware pla = (ProgressListenerAware) delegate;
				pla.setProgressListener(progressListener);
			}
		}
	}

	public byte[] digest(byte[] bytes) throws CryptoException {
		return delegate.digest(bytes);
	}

	public byte[] digest(File file) throws CryptoException {
		byte[] digest = null;

		// The cache name is the canonical path plus a dot and the lowercased algorithm, so
		// "/data/a.bin" with "SHA-256" uses "/data/a.bin.sha-256"; opening it in "rw" mode creates
		// it empty when absent.
		try {
			// 해쉬값을 담아둘 파일
			File cacheFile = new File(file.getCanonicalPath() + "."
					+ getAlgorithm().toLowerCase());
			// 해당 파일의 채널(RandomAccessFile의 Read-Write 버전)
			RandomAccessFile raf = new RandomAccessFile(cacheFile, "rw");
			FileChannel fc = raf.getChannel();
			// The exclusive lock on the cache file covers the check, read and rewrite against
			// other processes that lock it too, and it is released before the file is closed.
			FileLock lock = fc.lock(); // 파일채널에서 Lock을 걺

			try {
				// 이전에 계산한 해쉬값이 있는지 확인
				if (cacheFile != null && cacheFile.length() > 0
						&& cacheFile.lastModified() > file.lastModified()) {
					try {
						// 해쉬값을 파일에서 읽어들임.
						byte[] hexDigest = IOUtils.toByteArray(Channels
								.newInputStream(fc));
						digest = Hex.decodeHex(new String(hexDigest)
								.toCharArray());

						long length = file.length();
						// A cache hit still reports a start at 0 and a finish at the full file
						// length, so listeners see the same bounds as a real computation.
						progressListener.progressStart(new ProgressEvent(this,
								0, length));
						logger.debug("Digest acquired from cached file: "
								+ cacheFile);
						progressListener.progressFinish(new ProgressEvent(this,
								length, length));
						return digest;
					} catch (Exception e) {
						// 캐쉬 읽는 도중 무언가 문제가 생겼다.
						digest = null;
					}
				}

				if (digest == null) {
					digest = delegate.digest(file);
					logger.debug("Digest computed from file: " + file);

					try {
						// 계산된 해쉬값을 저장한다.
						byte[] hexDigest = Hex.encodeHexString(digest)
								.getBytes();
						// The channel is at its start because an empty or outdated file was not read, so
						// the hex text lands at offset zero. After a failed read the position may
						// be elsewhere.
						fc.write(ByteBuffer.wrap(hexDigest));
						logger.debug("Digest cached to file: " + cacheFile);
					} catch (IOException e) {

					}
				}

			} finally {
				lock.release();
				raf.close();
			}
		} catch (Exception e) {
		}

		// Null here means a step above threw, including the delegate call itself, which then runs
		// once more without the cache.
		if (digest == null) {
			digest = delegate.digest(file);
		}

		return digest;
	}
}
