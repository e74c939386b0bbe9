/*
 * Plugin error that carries a numeric code in the inherited _code field. Constructors without a
 * code argument fix it at 4000, and the others pass the caller's code up, as with 4001 for a wrong
 * object type.
 */
package kr.co.zalsatix.mxs.plugins;

import kr.co.zalsatix.mxs.MxsException;

public class MxsPluginException extends MxsException {

	public MxsPluginException() {
		super();
		_code=4000;
	}

	public MxsPluginException(String message) {
		super(message);
		_code=4000;
	}

	public MxsPluginException(String msg, Throwable cause) {
		super(msg, cause);
		_code=4000;
	}

	public MxsPluginException(Throwable cause) {
		super(cause);
		_code=4000;
	}

	public MxsPluginException(int code) {
		super(code);

	}

	public MxsPluginException(int code, String message) {
		super(code, message);

	}

	public MxsPluginException(int code, Throwable cause) {
		super(code, cause);

	}
}
