/*
 * Error type for the crypto layer, carrying an integer error code with an optional message and
 * cause; each constructor passes its arguments straight to DdmdException.
 */
package hira.ddmd.jmc.common.crypto;

import hira.ddmd.jmc.common.DdmdException;

public class CryptoException extends DdmdException {
	private static final long serialVersionUID = -6567860924096276510L;

	public CryptoException(int errorCode) {
		super(errorCode);
	}

	public CryptoException(int errorCode, String message) {
		super(errorCode, message);
	}

	public CryptoException(int errorCode, Throwable cause) {
		super(errorCode, cause);
	}

	public CryptoException(int errorCode, String message, Throwable cause) {
		super(errorCode, message, cause);
	}
}
