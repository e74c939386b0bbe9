/*
 * Checked exception that carries an integer error code alongside the usual message and cause.
 * getMessage puts the code in brackets before the message, while getMessageOnly returns the bare
 * message. laundryThrowable turns any throwable into a coded DdmdException, after first unwrapping
 * one level of executor or reflection wrapping.
 */
package hira.ddmd.jmc.common;

import java.lang.reflect.InvocationTargetException;
import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;

/**
 * 
 * 업무 일반예외
 *
 */ 
public class DdmdException extends Exception {

	private static final long serialVersionUID = 3164693676761972374L;

	private final int errorCode;

	public DdmdException(int errorCode) {
		super();
		this.errorCode = errorCode;
	}

	public DdmdException(int errorCode, String message) {
		super(message);
		this.errorCode = errorCode;
	}

	public DdmdException(int errorCode, Throwable cause) {
		super(cause);
		this.errorCode = errorCode;
	}

	public DdmdException(int errorCode, String message, Throwable cause) {
		super(message, cause);
		this.errorCode = errorCode;
	}

	public int getErrorCode() {
		return errorCode;
	}
	
	@Override
	public String getMessage() {
		String msg = super.getMessage();
		// A null message yields just the prefix; for example, code 9011 with no message gives
		// "[9011] ".
		return "[" + errorCode + "] " + (msg != null ? msg : "");
	}
	
	public String getMessageOnly() {
		return super.getMessage();
	}
	
	/**
	 * ExecutionException, InvocationTargetException등의 예외로 래핑된 실제 예외를 추출하여
	 * 해당 예외를 분석한 예외 정보를 담은 DdmdException 객체를 반환한다.
	 */
	public static DdmdException laundryThrowable(Throwable cause) {
		// Only one level of wrapping is removed: an ExecutionException nested inside another stays
		// wrapped and ends in the 9999 branch, as does a wrapper whose cause is null.
		if (cause instanceof ExecutionException) {
			cause = cause.getCause();
		}else if(cause instanceof InvocationTargetException) {
			cause = cause.getCause();
		}
		
		// CancellationException is a RuntimeException, so it must be tested before the
		// RuntimeException branch or it would be reported as 9902.
		if(cause instanceof CancellationException) {
			return new DdmdException(9011, "작업이 취소되었습니다.", cause);
		}else if(cause instanceof Error) {
			return new DdmdException(9901, "프로그램 오류가 발생하였습니다.", cause);
		}else if(cause instanceof RuntimeException) {
			return new DdmdException(9902, "프로그램 오류가 발생하였습니다.", cause);
		}else if(cause instanceof InterruptedException) {
			return new DdmdException(9903, "프로그램 오류가 발생하였습니다.", cause);
		}else if(cause instanceof DdmdException) {
			// An existing DdmdException, including subclasses such as CompressException, is
			// returned as is rather than wrapped, so it keeps its own code and message.
			return (DdmdException)cause;
		}else {
			return new DdmdException(9999, "알 수 없는 오류가 발생하였습니다.", cause);
		}
	}

}
