package com.soltato.jcaos.util;

import java.util.Arrays;

/**
 * Byte array helpers.
 */
public class ByteUtil {

	/** True when both are null or hold the same bytes. */
	public static boolean equals(byte[] a, byte[] b) {
		return Arrays.equals(a, b);
	}

	public static byte[] concat(byte[] a, byte[] b) {
		// Both arrays must be non-null. The result holds a's bytes followed by b's.
		byte[] result = new byte[a.length + b.length];
		System.arraycopy(a, 0, result, 0, a.length);
		System.arraycopy(b, 0, result, a.length, b.length);
		return result;
	}
}
