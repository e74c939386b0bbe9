package kr.co.zalsatix.mxs.ebms.dto;

import java.sql.Timestamp;

import kr.co.zalsatix.mxs.common.MxsObject;
import kr.co.zalsatix.persistence.file.BfFile;

/**
 * DuplicateVO.java - duplicate message dto 클래스
 */
public class DuplicateVO extends MxsObject {
	
	/**
	 * Holds the routing and header fields of a received message kept for duplicate checks,
	 * alongside the raw content in _content.
	 */
	private String _fromPartyId;
	private String _fromRole;
	private String _toPartyId;
	private String _toRole;
	private String _cpaId;
	private String _conversationId;
	private String _service;
	private String _serviceType;
	private String _action;
	private String _messageObid;
	private Timestamp _msgTimestamp;
	/**
	 * Stored as an int flag rather than a boolean, in the same style as the other flags on this
	 * class.
	 */
	private int _syncReply;
	private String _cpaObid;
	private String _contentType;
	private String _messageFilePath;
	/**
	 * An int flag, not a boolean; isResponsed returns the raw int, so callers compare it against a
	 * value rather than test it directly.
	 */
	private int _isResponsed;
	private BfFile _content;
	

	/**
	 * Leaves the obid to whatever the MxsObject no-argument constructor assigns.
	 */
	public DuplicateVO() {
		super();
	}
	
	/**
	 * Use this form when the row already has an obid, for example when loading a record back.
	 */
	public DuplicateVO(String obid) {
		super(obid);
	}
	
	/**	_content에 대한 getter */
	public BfFile getContent() {
		return _content;
	}

	/** _content에 대한 setter */
	public void setContent(BfFile content) {
		this._content = content;
	}

	/** _messageObid에 대한 getter */
	public String getMessageObid() {
		return _messageObid;
	}

	/** _messageObid에 대한 setter */
	public void setMessageObid(String messageObid) {
		this._messageObid = messageObid;
	}

	/** _contentType에 대한 getter */
	public String getContentType() {
		return _contentType;
	}

	/** _contentType에 대한 setter */
	public void setContentType(String contentType) {
		this._contentType = contentType;
	}

	/** _action에 대한 getter */
	public String getAction() {
		return _action;
	}

	/** _action에 대한 setter */
	public void setAction(String action) {
		this._action = action;
	}

	/** _conversationId에 대한 getter */
	public String getConversationId() {
		return _conversationId;
	}

	/** _conversationId에 대한 setter */
	public void setConversationId(String conversationId) {
		this._conversationId = conversationId;
	}

	/** _cpaId에 대한 getter */
	public String getCpaId() {
		return _cpaId;
	}

	/** _cpaId에 대한 setter */
	public void setCpaId(String cpaId) {
		this._cpaId = cpaId;
	}

	/** _fromPartyId에 대한 getter */
	public String getFromPartyId() {
		return _fromPartyId;
	}

	/** _fromPartyId에 대한 setter */
	public void setFromPartyId(String fromPartyId) {
		this._fromPartyId = fromPartyId;
	}

	/** _fromRole에 대한 getter */
	public String getFromRole() {
		return _fromRole;
	}

	/** _fromRole에 대한 setter */
	public void setFromRole(String fromRole) {
		this._fromRole = fromRole;
	}

    /**
	 * @return _isResponsed
	 */
	public int isResponsed() {
		return _isResponsed;
	}

	/**
	 * @param responsed 설정할 _isResponsed
	 */
	public void setResponsed(int responsed) {
		_isResponsed = responsed;
	}

	/** _syncReply에 대한 getter */
	public int getSyncReply() {
		return _syncReply;
	}

	/** _syncReply에 대한 setter */
	public void setSyncReply(int syncReply) {
		this._syncReply = syncReply;
	}

	/** _service에 대한 getter */
	public String getService() {
		return _service;
	}

	/** _service에 대한 setter */
	public void setService(String service) {
		this._service = service;
	}

	/** _serviceType에 대한 getter */
	public String getServiceType() {
		return _serviceType;
	}

	/** _serviceType에 대한 setter */
	public void setServiceType(String serviceType) {
		this._serviceType = serviceType;
	}

    /** _msgTimestamp에 대한 getter */
    public Timestamp getTimestamp() {
        return _msgTimestamp;
    }
    
    /** _toPartyId에 대한 getter */
    public String getToPartyId() {
        return _toPartyId;
    }    
    
	/** _toPartyId에 대한 setter */
	public void setToPartyId(String toPartyId) {
		this._toPartyId = toPartyId;
	}

	/** _toRole에 대한 getter */
	public String getToRole() {
		return _toRole;
	}

	/** _toRole에 대한 setter */
	public void setToRole(String toRole) {
		this._toRole = toRole;
	}

    /**
     * Holds the location of the stored message file, separate from the in-memory _content.
     */
    public void setMessageFilePath(String path) {
        _messageFilePath = path;
    }
    
    public String getMessageFilePath() {
        return _messageFilePath;
    }

    /**
     * @return Returns the _msgTimestamp.
     */
    public Timestamp getMsgTimestamp() {
        return _msgTimestamp;
    }
    
    /**
     * @param timestamp The _msgTimestamp to set.
     */
    public void setMsgTimestamp(Timestamp timestamp) {
        _msgTimestamp = timestamp;
    }
    
    
    /**
     * @return Returns the _cpaObid.
     */
    public String getCpaObid() {
        return _cpaObid;
    }
    
    /**
     * @param cpaObid The _cpaObid to set.
     */
    public void setCpaObid(String cpaObid) {
        _cpaObid = cpaObid;
    }
}
