/*
 * Holds the choices AckResponder reads to decide which business signals to attach to an ack, and
 * the values written into them. The first constructor sets everything but the signal type. The
 * second enables only the two acks and leaves reason and exception code "", exception type -1 and
 * the exception flag false.
 */
package kr.co.zalsatix.mxs.ebms.responder;

public class BusinessSignalConfig {
	/**
	 * Neither constructor sets this; it stays -1 until setSignalType is called.
	 */
	private int _signalType = -1;
	private String _reason = "";
	private String _exceptionCode ="";
	/**
	 * -1 matches none of 0, 1 or 2, so an exception signal built with it has an empty
	 * ExceptionType.
	 */
	private int _exceptionType = -1;
	private boolean _isSendRcptAck = false;
	private boolean _isSendAcptAck = false;
	private boolean _isSendException = false;
	
	/**
	 * The id and date are copied verbatim into the OriginalMessageIdentifier and
	 * OriginalMessageDateTime text of every signal.
	 */
	private String _originalMsgId;
	private String _originalMsgDate;
	
	public BusinessSignalConfig(String reason, String exceptionCode, int exceptionType, 
								boolean isSendRcptAck, boolean isSendAcptAck, boolean isSendException,
								String originalMsgId, String originalMsgDate){
		this._reason = reason;
		this._exceptionCode = exceptionCode;
		this._exceptionType = exceptionType;
		this._isSendRcptAck = isSendRcptAck;
		this._isSendAcptAck = isSendAcptAck;
		this._isSendException = isSendException;
		this._originalMsgId = originalMsgId;
		this._originalMsgDate = originalMsgDate;
	}
	
	/**
	 * Leaves the exception fields at their defaults, so the exception signal is sent only if
	 * setSendException is called later.
	 */
	public BusinessSignalConfig(boolean isSendRcptAck, boolean isSendAcptAck, 
								String originalMsgId, String originalMsgDate){
		this._isSendRcptAck = isSendRcptAck;
		this._isSendAcptAck = isSendAcptAck;
		this._originalMsgId = originalMsgId;
		this._originalMsgDate = originalMsgDate;
	}

	public String getExceptionCode() {
		return _exceptionCode;
	}

	public int getExceptionType() {
		return _exceptionType;
	}

	public String getReason() {
		return _reason;
	}

	public int getSignalType() {
		return _signalType;
	}

	public void setExceptionCode(String _exceptionCode) {
		this._exceptionCode = _exceptionCode;
	}

	public void setExceptionType(int _exceptionType) {
		this._exceptionType = _exceptionType;
	}

	public void setReason(String _reason) {
		this._reason = _reason;
	}

	public void setSignalType(int _signalType) {
		this._signalType = _signalType;
	}

	public boolean isSendAcptAck() {
		return _isSendAcptAck;
	}

	public boolean isSendRcptAck() {
		return _isSendRcptAck;
	}

	public void setSendAcptAck(boolean b) {
		_isSendAcptAck = b;
	}

	public void setSendRcptAck(boolean b) {
		_isSendRcptAck = b;
	}

	public boolean isSendException() {
		return _isSendException;
	}

	public void setSendException(boolean b) {
		_isSendException = b;
	}

	public String getOriginalMsgDate() {
		return _originalMsgDate;
	}

	public String getOriginalMsgId() {
		return _originalMsgId;
	}

	public void setOriginalMsgDate(String string) {
		_originalMsgDate = string;
	}

	public void setOriginalMsgId(String string) {
		_originalMsgId = string;
	}

}
