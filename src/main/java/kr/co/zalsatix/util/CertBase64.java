package kr.co.zalsatix.util;

import java.nio.charset.StandardCharsets;

/**
 * Base64 for certificates, keys and signature values placed in XML: the encoded text is broken
 * into lines of 76 characters (MIME style, '\n' separated). Decoding ignores whitespace.
 */
public final class CertBase64 {

	private static final int LINE_LENGTH = 76;

	private CertBase64() {
	}

	public static String encode(byte[] data) {
		// MIME style with 76-character lines joined by '\n'; no separator follows the last line.
		return java.util.Base64.getMimeEncoder(LINE_LENGTH, new byte[] { '\n' }).encodeToString(data);
	}

	/**
	 * @throws IllegalArgumentException if the text is not Base64
	 */
	public static byte[] decode(String encoded) {
		return Base64.decode(encoded);
	}

	public static byte[] decode(byte[] encoded) {
		// Each byte is read as US-ASCII, so a non-ASCII byte becomes a replacement character and
		// fails decoding.
		return decode(new String(encoded, StandardCharsets.US_ASCII));
	}
}
