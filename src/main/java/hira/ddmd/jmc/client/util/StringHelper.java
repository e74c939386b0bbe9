/*
 * Splits strings on one delimiter character and turns values into text. splitAll and the untrimmed
 * branch of split walk the tokens the same way, keeping empty fields as null entries; the trimmed
 * branch drops empty fields instead.
 */
package hira.ddmd.jmc.client.util;

import java.util.StringTokenizer;
import java.util.Vector;

public final class StringHelper {

	private StringHelper() {
		// Forbidden instantiation
	}

	/**
	 * 연속되는 구분자까지 모두 분할한다.<br>
	 * Null이면 결과도 Null이다.
	 */
	public static Vector<String> splitAll(String s, char c) {
		if(s == null) {
			return null;
		}

		String delimiter = String.valueOf(c);
		Vector<String> vector = new Vector<String>();

		// The flag is true when the last token seen was a delimiter, or at the start. Example with
		// ',': "a,,b" gives [a, null, b]; ",a" gives [null, a].
		boolean leadingDelimiter = s.startsWith(delimiter);
		StringTokenizer tokenizer = new StringTokenizer(s, delimiter, true);

		while(tokenizer.hasMoreTokens()) {
			String token = tokenizer.nextToken();

			if(delimiter.equals(token)) {
				if(leadingDelimiter) {
					vector.add(null);
				} else {
					leadingDelimiter = true;
				}
			} else {
				vector.add(token);
				leadingDelimiter = false;
			}
		}

		// A trailing delimiter leaves an empty last field, so "a," gives [a, null].
		if(leadingDelimiter) {
			vector.add(null);
		}

		return vector;
	}

	/**
	 * 원본 문자열을 트림 여부를 결정하여 콤마를 기준으로 분할한다.<br>
	 * Null이면 결과도 Null이다.
	 */
	public static String[] split(String s, boolean trim) {
		return split(s, ',', trim);
	}

	/**
	 * 원본 문자열을 트림 여부를 결정하여 분할한다.<br>
	 * Null이면 결과도 Null이다.
	 */
	public static String[] split(String s, char c, boolean trim) {
		if(s == null) {
			return null;
		}

		String[] result = null;
		String delimiter = String.valueOf(c);

		if(trim) {
			// Without returned delimiters, empty fields are skipped: " a ,,b" gives ["a", "b"].
			StringTokenizer tokenizer = new StringTokenizer(s, delimiter);
			result = new String[tokenizer.countTokens()];

			for(int i = 0; i < result.length && tokenizer.hasMoreTokens(); i++) {
				result[i] = tokenizer.nextToken().trim();
			}

		} else {
			Vector vector = new Vector();

			boolean leadingDelimiter = s.startsWith(delimiter);
			StringTokenizer tokenizer = new StringTokenizer(s, delimiter, true);

			while(tokenizer.hasMoreTokens()) {
				String token = tokenizer.nextToken();

				if(delimiter.equals(token)) {
					if(leadingDelimiter) {
						vector.add(null);
					} else {
						leadingDelimiter = true;
					}
				} else {
					vector.add(token);
					leadingDelimiter = false;
				}
			}

			if(leadingDelimiter) {
				vector.add(null);
			}

			// Empty input yields no tokens, so this branch returns null, while the trimmed branch
			// returns an empty array.
			if(vector.size() > 0) {
				result = new String[vector.size()];
				vector.copyInto(result);
			}
		}

		return result;
	}

	public static String nullCheck(Object obj) {
		// Integer and Long become their decimal text; any other type, or null, becomes "".
		if(obj instanceof Integer) {
			return String.valueOf(obj);
		} else if (obj instanceof java.lang.Long) {
			return String.valueOf(obj);
		} else if (obj instanceof String){
			return (String) obj;
		} else {
			return "";
		}
	}

	public static String trimL(String szInput) {
	      int i = 0;
	      // Only the space character is removed, not tabs; a null input throws.
	      while( i < szInput.length() && 32 == szInput.charAt(i)) {
		++i;
	      }
	      return szInput.substring( i, szInput.length());
	}
}
