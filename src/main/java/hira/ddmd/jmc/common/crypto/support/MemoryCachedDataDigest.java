/*
 * Wraps another DataDigest and remembers file digests in process memory, shared by all instances
 * through two static weak maps keyed by File. A cached value is used only while the file's
 * last-modified time and length both match the stamp stored with it and the weakly held byte array
 * has not been collected. Otherwise the delegate hashes the file and both maps are refreshed.
 */
package hira.ddmd.jmc.common.crypto.support;

import hira.ddmd.jmc.common.NullProgressListener;
import hira.ddmd.jmc.common.ProgressEvent;
import hira.ddmd.jmc.common.ProgressListener;
import hira.ddmd.jmc.common.ProgressListenerAware;
import hira.ddmd.jmc.common.crypto.CryptoException;
import hira.ddmd.jmc.common.crypto.DataDigest;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.Map;
import java.util.WeakHashMap;

import org.apache.log4j.Logger;

public class MemoryCachedDataDigest implements DataDigest,
		ProgressListenerAware {

	private final Logger logger = Logger.getLogger(getClass());

	private static Map<File, WeakReference<byte[]>> cache = new WeakHashMap<File, WeakReference<byte[]>>();
	private static Map<File, long[]> stamps = new WeakHashMap<File, long[]>();
	private DataDigest delegate;
	private ProgressListener progressListener = new NullProgressListener();

	public MemoryCachedDataDigest(DataDigest delegate) {
		this.delegate = delegate;
	}

	public String getAlgorithm() {
		return delegate.getAlgorithm();
	}

	public void setProgressListener(ProgressListener progressListener) {
		if (progressListener != null) {
			this.progressListener = progressListener;
			if (delegate != null && delegate instanceof ProgressListenerAware) {
				((ProgressListenerAware) delegate)
						.setProgressListener(progressListener);
			}
		}
	}

	public byte[] digest(byte[] bytes) throws CryptoException {
		return delegate.digest(bytes);
	}

	public byte[] digest(File file) throws CryptoException {
		byte[] digest = null;

		// Locking on the shared static map makes lookups and computations from all instances and
		// threads run one at a time, and keeps the two maps updated together.
		synchronized (cache) {
			if (cache.containsKey(file)) {
				WeakReference<byte[]> ref = cache.get(file);
				long[] cachedStamp = stamps.get(file);
				if (ref != null && cachedStamp != null
						&& cachedStamp[0] == file.lastModified()
						&& cachedStamp[1] == file.length()) {
					digest = ref.get();
					if (digest != null) {
						long length = file.length();
						progressListener.progressStart(new ProgressEvent(this,
								0, length));
						logger.debug("Digest acquired from cache");
						progressListener.progressFinish(new ProgressEvent(this,
								length, length));
						return digest;
					}
				}
			}

			// The stamp is taken before hashing, so if the file changes while it is read, the
			// stored stamp will not match afterwards and the next call recomputes.
			long[] stamp = new long[] { file.lastModified(), file.length() };
			digest = delegate.digest(file);
			logger.debug("Digest computed from file: " + file);

			cache.put(file, new WeakReference<byte[]>(digest));
			stamps.put(file, stamp);
		}

		return digest;
	}

}
