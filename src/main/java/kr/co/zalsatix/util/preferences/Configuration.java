package kr.co.zalsatix.util.preferences;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.Properties;

/**
 * Settings read from a file of key=value lines in java.util.Properties format (ISO-8859-1, other
 * characters as backslash-u escapes).
 */
public class Configuration extends Properties {

	private static final long serialVersionUID = -6504574213815106002L;

	protected Configuration() {
		super();
	}

	/**
	 * Replaces the settings by those of the file.
	 *
	 * @throws ConfigurationException with the IOException as cause if the file cannot be read
	 */
	public synchronized void load(File file) throws ConfigurationException {
		// The file is read into a separate object, so a failed read leaves the current settings
		// unchanged.
		Properties loaded = new Properties();
		try {
			// A missing file gives NoSuchFileException, an IOException, and so a
			// ConfigurationException.
			InputStream in = Files.newInputStream(file.toPath());
			try {
				loaded.load(in);
			} finally {
				in.close();
			}
		} catch (IOException e) {
			throw new ConfigurationException("Could not load " + file, e);
		}
		clear();
		putAll(loaded);
	}
}
