/*
 * Exception for data-access failures that carries an integer error code, with or without a message
 * and cause, all passed unchanged to DdmdException's constructors.
 */
package hira.ddmd.jmc.common.dao;

import hira.ddmd.jmc.common.DdmdException;

public class DataAccessException extends DdmdException {

	private static final long serialVersionUID = -423084815191706380L;

	public DataAccessException(int errorCode) {
		super(errorCode);
	}

	public DataAccessException(int errorCode, String message) {
		super(errorCode, message);
	}

	public DataAccessException(int errorCode, Throwable cause) {
		super(errorCode, cause);
	}

	public DataAccessException(int errorCode, String message, Throwable cause) {
		super(errorCode, message, cause);
	}
}
