package kr.co.zalsatix.util;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/**
 * Properties that can be loaded again in place.
 */
public class PropertiesEx extends Properties {

	private static final long serialVersionUID = -3171396618593733426L;

	public PropertiesEx() {
		super();
	}

	/**
	 * Loads properties from the stream (java.util.Properties format).
	 *
	 * @param replace true to drop the entries held so far, so that only the stream's entries
	 *        remain; false to add to them
	 */
	public synchronized void load(InputStream in, boolean replace) throws IOException {
		// The stream is read in full first, so an IOException leaves the held entries untouched,
		// even with replace.
		Properties loaded = new Properties();
		loaded.load(in);
		if (replace) {
			clear();
		}
		putAll(loaded);
	}
}
