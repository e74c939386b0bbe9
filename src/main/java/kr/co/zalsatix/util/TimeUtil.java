package kr.co.zalsatix.util;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Formats dates with SimpleDateFormat patterns in the local time zone.
 */
public final class TimeUtil {

	private TimeUtil() {
	}

	/**
	 * @param format SimpleDateFormat pattern, e.g. "yyyy-MM-dd HH:mm:ss"
	 * @return the current time in that format
	 */
	public static String getCurrentDateTime(String format) {
		return getDateTimeS(new Date(), format);
	}

	/**
	 * @return the date in the given format, or null for a null date
	 */
	public static String getDateTimeS(Date date, String format) {
		if (date == null) {
			return null;
		}
		// A new SimpleDateFormat per call, as the class is not thread safe; an invalid pattern
		// throws IllegalArgumentException.
		return new SimpleDateFormat(format).format(date);
	}
}
