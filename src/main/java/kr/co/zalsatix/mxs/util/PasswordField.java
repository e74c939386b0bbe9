package kr.co.zalsatix.mxs.util;

import java.io.IOException;
import java.io.InputStream;
import java.io.PushbackInputStream;
import java.util.Arrays;

/**
 * Reads a password typed at the console, one line, while a MaskingThread runs.
 */
public class PasswordField {

	/**
	 * There are no instances; the class is used only through its static method.
	 */
	private PasswordField() {
	}

	/**
	 * Shows the prompt and reads one line (ended by LF, CRLF, a lone CR or the end of input).
	 *
	 * @return the characters typed, or null when the line is empty
	 */
	public static final char[] getPassword(InputStream in, String prompt) throws IOException {
		MaskingThread maskingThread = new MaskingThread(prompt, '*');
		System.out.print(prompt);
		maskingThread.start();

		char[] buf = new char[128];
		int offset = 0;
		int c;
		try {
			loop: while (true) {
				switch (c = in.read()) {
				case -1:
				case '\n':
					break loop;
				case '\r':
					// The byte after a CR is read to tell CRLF from a lone CR. Any byte other than
					// LF is pushed back instead of being stored in the password.
					int c2 = in.read();
					if ((c2 != '\n') && (c2 != -1)) {
						if (!(in instanceof PushbackInputStream)) {
							in = new PushbackInputStream(in);
						}
						((PushbackInputStream) in).unread(c2);
					}
					break loop;
				default:
					// When the buffer is full it doubles (128, 256, 512, ...). The old array is
					// blanked after copying, so no stale copy of the typed characters is left in
					// it.
					if (offset == buf.length) {
						char[] larger = new char[buf.length * 2];
						System.arraycopy(buf, 0, larger, 0, offset);
						Arrays.fill(buf, ' ');
						buf = larger;
					}
					// Each byte becomes one char, so a multi-byte character is stored as several
					// chars.
					buf[offset++] = (char) c;
				}
			}
		} finally {
			// This runs in finally, so the masking thread also ends when read throws.
			maskingThread.stopMasking();
		}

		if (offset == 0) {
			return null;
		}
		char[] password = new char[offset];
		System.arraycopy(buf, 0, password, 0, offset);
		// The caller gets an exact-length copy, and the working buffer is blanked.
		Arrays.fill(buf, ' ');
		return password;
	}
}
