package kr.co.zalsatix.util;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.regex.Pattern;

/**
 * String checks used for endpoints and references.
 */
public final class StringUtil {

	/**
	 * The domain needs at least one dot, so "user@localhost" is rejected.
	 */
	private static final Pattern EMAIL = Pattern.compile(
			"^(mailto:)?[A-Za-z0-9._%+\\-]+@[A-Za-z0-9\\-]+(\\.[A-Za-z0-9\\-]+)+$");

	private StringUtil() {
	}

	/**
	 * @return "" for null, otherwise the string itself
	 */
	public static String nullCheck(String str) {
		return str == null ? "" : str;
	}

	/**
	 * Tells whether the string is a mail address, with or without the "mailto:" scheme.
	 */
	public static boolean chkEmail(String str) {
		return str != null && EMAIL.matcher(str.trim()).matches();
	}

	/**
	 * Tells whether the string is an absolute URL of a protocol the JDK knows (http, https, ftp,
	 * file, jar ...). "cid:" references and plain names are not URLs.
	 */
	public static boolean chkURL(String str) {
		// Without a colon there can be no scheme, so no URL is constructed.
		if (str == null || str.indexOf(':') < 0) {
			return false;
		}
		try {
			new URL(str.trim());
			return true;
		} catch (MalformedURLException e) {
			return false;
		}
	}
}
