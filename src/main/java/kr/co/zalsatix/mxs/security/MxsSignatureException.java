/*
 * Signals signature and security failures with a numeric code; constructors without a code
 * argument set the inherited _code to 9300 after the super call.
 */
package kr.co.zalsatix.mxs.security;

import kr.co.zalsatix.mxs.MxsException;

public class MxsSignatureException extends MxsException {
	public MxsSignatureException() {
		super();
		_code = 9300;
	}

	public MxsSignatureException(String message) {
		super(message);
		_code = 9300;
	}

	public MxsSignatureException(String msg, Throwable cause) {
		super(msg,cause);
		_code = 9300;
	}

	public MxsSignatureException(Throwable cause) {
		super(cause);
		_code = 9300;
	}

	/**
	 * Constructors that take a code skip the 9300 default and pass the caller's code, such as 9302
	 * or 9303, to MxsException.
	 */
	public MxsSignatureException(int code) {
		super(code);
	}
	
	/**
	 * 
	 * @param code
	 */
	public MxsSignatureException(int code,Throwable cause) {
		super(code, cause);
	}

	public MxsSignatureException(int code, String message) {
		super(code,message);
	}
	
	public MxsSignatureException(int code, String msg, Throwable cause) {
		super(code,msg,cause);
	}
}
