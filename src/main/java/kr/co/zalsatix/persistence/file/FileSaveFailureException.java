/*
 * Signals that saving a file failed, passing only a message to ZalsaTixException.
 */
package kr.co.zalsatix.persistence.file;

import kr.co.zalsatix.util.ZalsaTixException;

/**
 * file save failed.
 * 
 *
 */
public class FileSaveFailureException extends ZalsaTixException {
 	public FileSaveFailureException(String msg) {
		super(msg);
	}
}//end FileSaveFailureException
