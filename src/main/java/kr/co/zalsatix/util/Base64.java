package kr.co.zalsatix.util;

/**
 * Standard Base64 on a single line (no line breaks), so values can go into HTTP headers and
 * property lines as they are.
 */
public final class Base64 {

	private Base64() {
	}

	public static String encode(byte[] data) {
		// The basic encoder keeps '=' padding and inserts no line breaks.
		return java.util.Base64.getEncoder().encodeToString(data);
	}

	/**
	 * Decodes Base64 text; whitespace and line breaks in the text are ignored.
	 *
	 * @throws IllegalArgumentException if the text is not Base64
	 */
	public static byte[] decode(String encoded) {
		// A null text throws NullPointerException.
		return java.util.Base64.getDecoder().decode(encoded.replaceAll("\\s", ""));
	}
}
