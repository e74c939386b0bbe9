/*
 * Loads one locale's key/value strings file from the classpath into a single shared Configuration
 * and answers lookups from it. init must run before get or getImage. It picks the locale, finds
 * i18n_<locale>.strings, loads it into the instance, and records the locale only after the load
 * succeeds. getImage builds locale-specific image paths from that recorded locale.
 */
package kr.co.zalsatix.web;

import java.io.File;
import java.io.IOException;
import java.net.URL;

import kr.co.zalsatix.util.preferences.Configuration;
import kr.co.zalsatix.util.preferences.ConfigurationException;

import org.apache.log4j.Logger;

/**
 * Singleton Strings
 * 
 */
public class I18nStrings extends Configuration {

	private static Logger logger = Logger.getLogger(I18nStrings.class);

	private static final String FILE_PREFIX = "i18n_";
	
	private static String UNDEFINED = "[_undefined]";
	
	private final static I18nStrings instance = new I18nStrings();
	
	/**
	 * Stays null until an init call succeeds, so getImage called earlier builds a path such as
	 * "images/null/logo.gif".
	 */
	private static String locale;
	
	private I18nStrings() { }
	
	public static I18nStrings getInstance() {
		return instance;
	}

	public static void init() throws IOException {
		init(null);
	}
	
	/**
	 * With no locale given, the system property zalsatix.locale wins, then user.language, then
	 * "ko"; "en" looks for /i18n_en.strings on the classpath.
	 */
	public static void init(String locale) throws IOException {
		
		if(locale == null) {
			locale = System.getProperty("zalsatix.locale", System.getProperty("user.language", "ko"));
		}
		logger.debug("locale = " + locale);
	
		String filePath = FILE_PREFIX + locale + ".strings";
		URL url = I18nStrings.class.getResource("/" + filePath);
		if(url == null) {
			throw new IOException("[" + filePath + "] not found...");
		}
		
		try {
			// The URL is turned into a File path, so loading works only when the resource resolves
			// to a file on disk.
			instance.load(new File(url.getFile()));
		} catch(ConfigurationException ce) {
			// Unwraps the ConfigurationException so init only throws IOException. An IOException
			// cause is rethrown as it is; any other cause is wrapped in a new IOException that
			// keeps the message and the cause.
			Throwable cause = ce.getCause();
			if(cause instanceof IOException) {
				throw (IOException) cause;
			} else {
				throw (IOException) new IOException(ce.getMessage()).initCause(cause);
			}
		}
		I18nStrings.locale = locale;
	}
	
	public String get(String key) {
		// A missing key returns the value stored under the key "[_undefined]" if the file defines
		// one. Otherwise it returns the literal "[_undefined]".
		return super.getProperty(key, super.getProperty(UNDEFINED, UNDEFINED));
	}
	
	public String getImage(String name) {
		StringBuffer ret = new StringBuffer();
		// Example: with locale "en" and name "logo.gif", the result is "images/en/logo.gif".
		ret.append("images/").append(locale).append("/").append(name);
		return ret.toString();
	}
}
