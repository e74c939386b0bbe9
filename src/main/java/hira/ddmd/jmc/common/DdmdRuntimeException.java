/*
 * Unchecked counterpart of DdmdException carrying an integer error code. getMessage prefixes the
 * code in brackets, giving "[9902] text", or just "[9902] " when there is no message, while
 * getMessageOnly returns the message as given, possibly null.
 */
package hira.ddmd.jmc.common;

/**
 * 
 * 업무 실행예외
 *
 */
public class DdmdRuntimeException extends RuntimeException {
	
	private static final long serialVersionUID = -7702063846893382256L;
	
	private final int errorCode;

	public DdmdRuntimeException(int errorCode) {
		super();
		this.errorCode = errorCode;
	}

	public DdmdRuntimeException(int errorCode, String message) {
		super(message);
		this.errorCode = errorCode;
	}

	public DdmdRuntimeException(int errorCode, Throwable cause) {
		super(cause);
		this.errorCode = errorCode;
	}

	public DdmdRuntimeException(int errorCode, String message, Throwable cause) {
		super(message, cause);
		this.errorCode = errorCode;
	}
	
	public int getErrorCode() {
		return errorCode;
	}
	
	@Override
	public String getMessage() {
		String msg = super.getMessage();
		return "[" + errorCode + "] " + (msg != null ? msg : "");
	}
	
	public String getMessageOnly() {
		return super.getMessage();
	}
}
