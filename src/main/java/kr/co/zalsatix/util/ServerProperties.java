package kr.co.zalsatix.util;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * The engine's settings (mxs.properties), one instance per class loader. The file the settings
 * came from can be named with {@link #setServerPropertiesURL(String)} so that
 * {@link #saveProperties()} writes changes back to it.
 */
public class ServerProperties extends PropertiesEx {

	private static final long serialVersionUID = -1950563227180417014L;

	/**
	 * Created when the class loads; only the private constructor makes instances.
	 */
	private static final ServerProperties _instance = new ServerProperties();

	/**
	 * Static and null until set, and saveProperties fails while it is null.
	 */
	private static String _serverPropertiesURL;

	private ServerProperties() {
		super();
	}

	public static ServerProperties getInstance() {
		return _instance;
	}

	/**
	 * @param path file path of the properties file, used by {@link #saveProperties()}
	 */
	public static void setServerPropertiesURL(String path) {
		_serverPropertiesURL = path;
	}

	/**
	 * Writes the current settings to the file named by setServerPropertiesURL.
	 *
	 * @throws IOException if no file was named or it cannot be written
	 */
	public synchronized void saveProperties() throws IOException {
		if (_serverPropertiesURL == null) {
			throw new IOException("server properties file is not set");
		}
		// Overwrites the whole file; store writes entries in no fixed order and keeps none of the
		// file's own comments.
		OutputStream out = new FileOutputStream(_serverPropertiesURL);
		try {
			store(out, null);
		} finally {
			out.close();
		}
	}
}
