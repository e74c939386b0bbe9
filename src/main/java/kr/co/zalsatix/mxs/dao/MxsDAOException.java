package kr.co.zalsatix.mxs.dao;

import kr.co.zalsatix.mxs.MxsException;

/**
 * A failure of a DAO operation; the code tells its kind (for example 1005 wrong object type,
 * 1007 no connection, 1010 SQL error, 1017 operation not supported by this DAO).
 */
public class MxsDAOException extends MxsException {

	/**
	 * Fixed serial id for this exception type.
	 */
	private static final long serialVersionUID = 6131902655473312014L;

	public MxsDAOException(String message) {
		super(message);
	}

	public MxsDAOException(int code) {
		super(code);
	}

	/**
	 * Keeps the underlying persistence or SQL exception as the cause, next to the numeric code.
	 */
	public MxsDAOException(int code, Throwable cause) {
		super(code, cause);
	}
}
