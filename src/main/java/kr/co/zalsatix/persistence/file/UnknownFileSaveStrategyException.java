package kr.co.zalsatix.persistence.file;

import kr.co.zalsatix.util.ZalsaTixException;

/**
 * unknown file save strategy.
 * 
 *
 */
public class UnknownFileSaveStrategyException extends ZalsaTixException {

 	/**
 	 * Thrown when a requested file save strategy is not known.
 	 */
 	public UnknownFileSaveStrategyException(String msg) {
		super(msg);
	}

}//end UnknownFileSaveStrategyException
