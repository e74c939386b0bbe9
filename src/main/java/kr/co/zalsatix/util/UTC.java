package kr.co.zalsatix.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

/**
 * Dates in the UTC form of the XML Schema dateTime type used in ebXML headers, e.g.
 * "2024-01-31T09:00:00Z".
 */
public final class UTC {

	private static final TimeZone ZONE = TimeZone.getTimeZone("UTC");

	private UTC() {
	}

	public static String toUTCString(Date date) {
		// 'Z' is a literal, correct only because the format's zone is UTC.
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'");
		sdf.setTimeZone(ZONE);
		return sdf.format(date);
	}

	/**
	 * Reads a dateTime with or without fractional seconds. A value with a zone ("Z" or "+09:00")
	 * is read in that zone, one without a zone as UTC.
	 *
	 * @throws ParseException if the text is no such date
	 */
	public static Date toDate(String utc) throws ParseException {
		if (utc == null) {
			throw new ParseException("null date", 0);
		}
		String s = utc.trim();
		String[] patterns = { "yyyy-MM-dd'T'HH:mm:ss.SSSXXX", "yyyy-MM-dd'T'HH:mm:ssXXX",
				"yyyy-MM-dd'T'HH:mm:ss.SSS", "yyyy-MM-dd'T'HH:mm:ss" };
		ParseException last = null;
		for (int i = 0; i < patterns.length; i++) {
			SimpleDateFormat sdf = new SimpleDateFormat(patterns[i]);
			sdf.setTimeZone(ZONE);
			sdf.setLenient(false);
			java.text.ParsePosition pos = new java.text.ParsePosition(0);
			Date d = sdf.parse(s, pos);
			// The whole text must be consumed; otherwise "…:00Z" would also match the zoneless
			// pattern, with the zone ignored and read as UTC.
			if (d != null && pos.getIndex() == s.length()) {
				return d;
			}
			// Only the error of the last pattern is thrown.
			last = new ParseException("Unparseable date: " + utc, pos.getErrorIndex() < 0 ? 0 : pos.getErrorIndex());
		}
		throw last;
	}
}
