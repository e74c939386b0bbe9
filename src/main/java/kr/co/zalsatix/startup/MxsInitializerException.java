/*
 * Checked exception that init and release use to report startup failures, with an optional
 * message.
 */
package kr.co.zalsatix.startup;

import kr.co.zalsatix.util.ZalsaTixException;

public class MxsInitializerException extends ZalsaTixException {
	public MxsInitializerException() {
		super();
	}
	
	public MxsInitializerException(String msg) {
		super(msg);
	}
	
}
