/*
 * Abstract value object for a stored message, adding to the identity kept by MxsObject a
 * timestamp, two int codes (_boundFor and _status), a user comment, a message file path, a content
 * type and the content as a BfFile. Every accessor reads or writes its field directly, with no
 * checks or copying.
 */
package kr.co.zalsatix.mxs.common;

import java.sql.Timestamp;

import kr.co.zalsatix.persistence.file.BfFile;

public abstract class MxsMessageVO extends MxsObject {

	protected Timestamp _timestamp;
	protected int _boundFor;
	protected int _status;
	protected String _userComment;
	protected String _messageFilePath;
	protected String _contentType;
	protected BfFile _content;

	public MxsMessageVO() {
		super();
	}

	/**
	 * Passes the object id on to MxsObject; every other field stays null or zero until its setter
	 * runs.
	 */
	public MxsMessageVO(String obid) {
		super(obid);
	}

	public Timestamp getTimestamp() {
		return _timestamp;
	}

	public void setTimestamp(Timestamp _timestamp) {
		this._timestamp = _timestamp;
	}

	public int getBoundFor() {
		return _boundFor;
	}

	public void setBoundFor(int _boundFor) {
		this._boundFor = _boundFor;
	}

	public int getStatus() {
		return _status;
	}

	public void setStatus(int _status) {
		this._status = _status;
	}

	public void setUserComment(String comment) {
		_userComment = comment;
	}

	public String getUserComment() {
		return _userComment;
	}

	public void setMessageFilePath(String path) {
		_messageFilePath = path;
	}

	public String getMessageFilePath() {
		return _messageFilePath;
	}

	public String getContentType() {
		return _contentType;
	}
	
	public void setContentType(String type) {
		_contentType = type;
	}
	
	public BfFile getContent() {
		return _content;
	}
	
	public void setContent(BfFile f) {
		_content = f;
	}
}
