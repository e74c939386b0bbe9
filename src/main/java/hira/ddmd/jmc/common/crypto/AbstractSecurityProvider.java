/*
 * Holds settings shared by security providers, read by init from a Properties object: a file
 * handling length in bytes (1 MB unless overridden) and which caching DataDigest wrapper to use.
 * wrapDataDigest then wraps digests in the chosen class; before init runs, it returns the digest
 * unchanged.
 */
package hira.ddmd.jmc.common.crypto;

import hira.ddmd.jmc.common.crypto.support.FileCachedDataDigest;
import hira.ddmd.jmc.common.crypto.support.MemoryCachedDataDigest;

import java.lang.reflect.Constructor;
import java.util.Properties;

import org.apache.log4j.Logger;

/**
 * 보안제공자의 공통 기능
 * 
 * 
 */
public abstract class AbstractSecurityProvider implements SecurityProvider {
	private static final Logger logger = Logger
			.getLogger(AbstractSecurityProvider.class);

	public static final String FILE_HANDLING_LENGTH = "file.handle.len";

	protected long fileHandlingLength = 1024 * 1024L; // default is 1 MB

	public static final String DIGEST_CACHE = "digest.cache";
	public static final String MEMORY_CACHE = "memory";
	public static final String FILE_CACHE = "file";

	protected Class<?> cachedDigestClass = null;

	public void init(Properties properties) throws CryptoException {
		String len = properties.getProperty(FILE_HANDLING_LENGTH);
		// Long.parseLong throws NumberFormatException on a non-numeric value, and that escapes
		// init without being wrapped.
		if (len != null)
			this.fileHandlingLength = Long.parseLong(len);

		if (logger.isDebugEnabled()) {
			logger.debug("File Handling Length: " + fileHandlingLength
					+ " bytes");
		}

		String digestCache = properties.getProperty(DIGEST_CACHE);
		// Only "file", in any letter case, selects file caching; any other value or a missing key
		// selects memory caching.
		if (FILE_CACHE.equalsIgnoreCase(digestCache)) {
			cachedDigestClass = FileCachedDataDigest.class;
			logger.info("File cached digest enabled");
		} else {
			cachedDigestClass = MemoryCachedDataDigest.class;
			logger.info("Message cached digest enabled");
		}

	}

	protected DataDigest wrapDataDigest(DataDigest original) {
		if (cachedDigestClass == null)
			return original;

		try {
			// The chosen class needs a public constructor taking a DataDigest; any reflective
			// failure becomes an IllegalStateException.
			Constructor<?> constructor = cachedDigestClass
					.getConstructor(DataDigest.class);
			return (DataDigest) constructor.newInstance(original);
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

}
