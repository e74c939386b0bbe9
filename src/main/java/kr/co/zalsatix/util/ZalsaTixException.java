package kr.co.zalsatix.util;

/**
 * Base of the engine's checked exceptions. Each subclass keeps its error code in <code>_code</code>;
 * the constructors without a code leave it at 0 for the subclass to set.
 */
public class ZalsaTixException extends Exception {

	private static final long serialVersionUID = 4675160735271409614L;

	/** error code of this exception */
	protected int _code;

	public ZalsaTixException() {
		super();
	}

	public ZalsaTixException(String message) {
		super(message);
	}

	public ZalsaTixException(String message, Throwable cause) {
		super(message, cause);
	}

	public ZalsaTixException(Throwable cause) {
		super(cause);
	}

	public ZalsaTixException(int code) {
		super();
		_code = code;
	}

	public ZalsaTixException(int code, String message) {
		super(message);
		_code = code;
	}

	public ZalsaTixException(int code, Throwable cause) {
		super(cause);
		_code = code;
	}

	public int getCode() {
		return _code;
	}
}
