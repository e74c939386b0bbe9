/*
 * Checked exception for compression and decompression failures. Each constructor passes straight
 * to DdmdException, so it keeps the bracketed code message format, and laundryThrowable returns it
 * unchanged.
 */
package hira.ddmd.jmc.common.compress;

import hira.ddmd.jmc.common.DdmdException;

public class CompressException extends DdmdException {
	
	private static final long serialVersionUID = 2291291761453430318L;

	public CompressException(int errorCode) {
		super(errorCode);
	}

	public CompressException(int errorCode, String message) {
		super(errorCode, message);
	}

	public CompressException(int errorCode, Throwable cause) {
		super(errorCode, cause);
	}

	public CompressException(int errorCode, String message, Throwable cause) {
		super(errorCode, message, cause);
	}

}
