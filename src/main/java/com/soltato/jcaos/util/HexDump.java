package com.soltato.jcaos.util;

/**
 * Prints bytes as a hex dump, 16 to a line with the offset in front.
 */
public class HexDump {

	public static void dumpByteArray(byte[] data) {
		System.out.print(toString(data));
	}

	public static String toString(byte[] data) {
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < data.length; i += 16) {
			// An 8-digit hex offset, then up to 16 bytes as upper-case hex pairs, so the last line
			// may be short. Empty input gives an empty string.
			sb.append(String.format("%08X ", i));
			for (int j = i; j < i + 16 && j < data.length; j++) {
				sb.append(String.format(" %02X", data[j] & 0xff));
			}
			sb.append('\n');
		}
		return sb.toString();
	}
}
