package kr.co.zalsatix.persistence.file;

import kr.co.zalsatix.util.ZalsaTixException;

/**
 * exception generated when BfFile processing fails for some reason:
 * 1. required file not present
 * 
 *
 */
public class BfFileException extends ZalsaTixException {
	
	/**
	 * Error codes start at 4000; getErrorString subtracts this to index _errString.
	 */
	private static final int OFFSET = 4000;
	/**
	 * error code associated witht the exception
	 */
	protected int _code = OFFSET;

	/**
	 * unknown exception type, not mapped to any specific exception
	 */
	public static final int BFFILE_UNKNOWN_ERROR = 4000;      

	/**
	 * Maps to index 1 of _errString.
	 */
	public static final int BFFILE_NOT_FOUND = 4001; 

	
	public BfFileException() {
		_code = OFFSET;
	}

	public BfFileException(String msg) {
		super(msg);
		_code = OFFSET;
	}

	public BfFileException(int code) {
		_code = code;
	}

	public BfFileException(int code, Throwable cause) {
		super(cause);
		_code = code;
	}

	/**
	 * Indexed by code minus OFFSET, so every code constant needs an entry here in the same order.
	 */
	public static final String[] _errString = {
		"Unknown BfFile Exception",  // 0
		"Filed to find required file"       // 1
	};

	/**
	 * return a string explaining this exception, useful for
	 * displaying to a user
	 *
	 * @return a helpful and informative string
	 */
	public String getErrorString() {
		return getErrorString(_code);

	}

	/**
	 * Return an error string based on simply an error code.
	 *
	 * @param code the error code to turn into an error string
	 * @return	the string for the specified code
	 */
	public String getErrorString(int code) {
		// A code outside 4000..4001 gives an index out of range and throws
		// ArrayIndexOutOfBoundsException.
		int normalize = code - OFFSET;
		return _errString[normalize];
	}
}//end BfFileException
