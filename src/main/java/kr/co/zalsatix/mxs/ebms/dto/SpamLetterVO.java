/*
 * Holds the header fields, stored file path and content of one received message as plain
 * properties on top of MxsObject, with no checks or derived values. Callers fill it through
 * setters and read it back through getters, and every field stays null until its setter runs.
 * Nothing links the fields, so setting one never changes another.
 */
package kr.co.zalsatix.mxs.ebms.dto;

import java.sql.Timestamp;

import kr.co.zalsatix.mxs.common.MxsObject;
import kr.co.zalsatix.persistence.file.BfFile;

/**
 * Value Object for incomed message which has error
 */
public class SpamLetterVO extends MxsObject {

	private String _fromPartyId;

	private String _fromRole;

	private String _toPartyId;

	private String _toRole;

	private String _cpaId;

	private String _conversationId;

	private String _service;

	private String _serviceType;

	private String _action;

	private String _messageId;

	/**
	 * Read by both getTimestamp and getMsgTimestamp; setMsgTimestamp is its only writer.
	 */
	private java.sql.Timestamp _msgTimestamp;

	private String _refToMessageId;

	private String _contentType;

	/**
	 * Physical path+filename of spam message
	 */
	private String _messageFilePath;

	/**
	 * Kept apart from _messageFilePath: setting the file path does not load or change this
	 * content, and setting the content does not change the path.
	 */
	private BfFile _content;

	public SpamLetterVO() {
		super();
	}

	/**
	 * Passes obid up to MxsObject; the no-argument constructor leaves that to the superclass
	 * default.
	 */
	public SpamLetterVO(String obid) {
		super(obid);
	}

	/**
	 * @return Returns the _content.
	 */
	public BfFile getContent() {
		return _content;
	}

	/**
	 * @param content
	 *            The _content to set.
	 */
	public void setContent(BfFile content) {
		this._content = content;
	}

	public String getMessageId() {
		return _messageId;
	}

	public void setMessageId(String value) {
		_messageId = value;
	}

	public String getRefToMessageId() {
		return _refToMessageId;
	}

	public void setRefToMessageId(String value) {
		_refToMessageId = value;
	}

	public String getContentType() {
		return _contentType;
	}

	public void setContentType(String value) {
		_contentType = value;
	}

	public String getAction() {
		return _action;
	}

	public void setAction(String value) {
		_action = value;
	}

	public String getConversationId() {
		return _conversationId;
	}

	public void setConversationId(String value) {
		_conversationId = value;
	}

	public String getCpaId() {
		return _cpaId;
	}

	public void setCpaId(String value) {
		_cpaId = value;
	}

	public String getFromPartyId() {
		return _fromPartyId;
	}

	public void setFromPartyId(String value) {
		_fromPartyId = value;
	}

	public String getFromRole() {
		return _fromRole;
	}

	public void setFromRole(String value) {
		_fromRole = value;
	}

	public String getService() {
		return _service;
	}

	public void setService(String value) {
		_service = value;
	}

	public String getServiceType() {
		return _serviceType;
	}

	public void setServiceType(String value) {
		_serviceType = value;
	}

	/**
	 * Returns the same value as getMsgTimestamp; there is no setTimestamp, so set this value
	 * through setMsgTimestamp.
	 */
	public java.sql.Timestamp getTimestamp() {
		return _msgTimestamp;
	}

	public String getToPartyId() {
		return _toPartyId;
	}

	public void setToPartyId(String value) {
		_toPartyId = value;
	}

	public String getToRole() {
		return _toRole;
	}

	public void setToRole(String value) {
		_toRole = value;
	}

	public void setMessageFilePath(String path) {
		_messageFilePath = path;
	}

	public String getMessageFilePath() {
		return _messageFilePath;
	}

	public java.sql.Timestamp getMsgTimestamp() {
		return _msgTimestamp;
	}

	public void setMsgTimestamp(java.sql.Timestamp timestamp) {
		// Stores the reference as given, so later changes to the passed Timestamp object show
		// through both getters.
		this._msgTimestamp = timestamp;
	}
}
