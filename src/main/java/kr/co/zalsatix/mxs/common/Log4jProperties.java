package kr.co.zalsatix.mxs.common;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

import org.apache.log4j.PropertyConfigurator;

/**
 * The engine server's logging settings: /log4j.properties on the class path (WEB-INF/classes, next
 * to mxs.properties), handed to log4j when the web application starts.
 */
public class Log4jProperties extends Properties {

	private static final long serialVersionUID = 2318409163377120975L;

	private static final String _propFile = "/log4j.properties";

	/**
	 * Created eagerly when the class loads, so getInstance needs no locking and always returns the
	 * same object.
	 */
	private static final Log4jProperties _instance = new Log4jProperties();

	private Log4jProperties() {
		super();
	}

	public static Log4jProperties getInstance() {
		return _instance;
	}

	/**
	 * Reads the settings and configures log4j with them.
	 *
	 * @throws IOException if the file is not on the class path or cannot be read
	 */
	public synchronized void loadProperties() throws IOException {
		InputStream is = Log4jProperties.class.getResourceAsStream(_propFile);
		if (is == null) {
			throw new IOException(_propFile + " not found");
		}
		try {
			// Cleared first so a reload drops keys removed from the file; the method lock keeps
			// two reloads from interleaving.
			clear();
			load(is);
		} finally {
			is.close();
		}
		PropertyConfigurator.configure(this);
	}
}
