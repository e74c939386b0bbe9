/*
 * Value holder on MxsObject with a message obid and three int fields (bound-for, cause and spec
 * version), each read and written through its own accessor pair; every int starts at 0 and the
 * obid constructor passes its argument to MxsObject.
 */
package kr.co.zalsatix.mxs.dto;

import kr.co.zalsatix.mxs.common.MxsObject;

public class DeadLetterVO extends MxsObject {
	private String _messageObid;
	private int _boundFor;
	private int _cause;
	private int _specVer = 0;

	public DeadLetterVO() {
	}

	public DeadLetterVO(String obid) {
		super(obid);
	}

	public int getBoundFor() {
		return _boundFor;
	}

	public void setBoundFor(int i) {
		_boundFor = i;
	}

	public String getMessageObid() {
		return _messageObid;
	}

	public void setMessageObid(String s) {
		_messageObid = s;
	}

	public void setCause(int i) {
		_cause = i;
	}

	public int getCause() {
		return _cause;
	}

	public void setSpecVer(int ver) {
		_specVer = ver;
	}

	public int getSpecVer() {
		return _specVer;
	}

}
