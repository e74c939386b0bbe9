/*
 * Holds one ebMS message as a persistable record: header fields, flags as ints, the serialized
 * message bytes and a list of PartInfoVO entries for its payloads. The EbMessage constructor is
 * the main way in. It copies the header, turns the flags into 1 or 0, serializes the message for
 * the given direction, builds one PartInfoVO per payload container and writes a total
 * Content-Length back onto the source message. toClientMessage goes the other way and turns the
 * stored fields and part list into an EbClientMessage. The _partInfos list is the state shared by
 * both paths and by the part accessors.
 */
package kr.co.zalsatix.mxs.ebms.dto;

import java.io.ByteArrayOutputStream;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Iterator;

import kr.co.zalsatix.mxs.common.MxsMessageVO;
import kr.co.zalsatix.mxs.dto.PartInfoVO;
import kr.co.zalsatix.mxs.ebms.EbException;
import kr.co.zalsatix.mxs.ebms.model.EbMessage;
import kr.co.zalsatix.mxs.ebms.model.MessageHeader;
import kr.co.zalsatix.mxs.ebms.msi.EbClientMessage;
import kr.co.zalsatix.mxs.ebms.msi.EbClientPayload;
import kr.co.zalsatix.mxs.soap.PayloadContainer;
import kr.co.zalsatix.persistence.file.BfFile;

import org.apache.log4j.Logger;

/**
 * Extends MxsMessageVO, whose inherited _timestamp, _content, _contentType, _status and _boundFor
 * fields the constructors fill directly, alongside the header fields declared here.
 */
public class EbMessageVO extends MxsMessageVO {
    private static final Logger _logger = Logger.getLogger(EbMessageVO.class);
    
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
    private String _refToMessageId;
    private Timestamp _timeToLive;
    /**
     * These four ints carry flags; the converting constructor only ever writes 1 or 0, while the
     * setters and the field-by-field constructor accept any int.
     */
    private int _duplicateElimination;
    private int _syncReply;
    private int _ackRequested;
    private int _messageOrder;
    private String _cpaObid;
    /**
     * Starts as an empty list, so a VO from any constructor can be walked in toClientMessage;
     * setPartInfos may replace it with another list.
     */
    private ArrayList _partInfos = new ArrayList();    // PartInfoVO 들이 들어있는 리스트
    private int _type;
    
    public EbMessageVO() {
        super();
    }
    
    public EbMessageVO(String obid) {
        super(obid);
    }

    /**
     * Constructor for EbMessageVO.
     */
    public EbMessageVO(String messageId, String fromPartyId, String fromRole,
                       String toPartyId, String toRole, String service,
                       String serviceType, String action, String cpaId,
                       String conversationId, String refToMessageId,
                       Timestamp timestamp, Timestamp timeToLive, int syncReply,
                       int ackRequested, int messageOrder,
                       int duplicateElimination, BfFile content,
                       String contentType, int status, int boundFor) {
        // Copies every argument as given, with no checks; _partInfos stays empty and _cpaObid and
        // _type keep their defaults until set.
        super();
        _messageId = messageId;
        _fromPartyId = fromPartyId;
        _fromRole = fromRole;
        _toPartyId = toPartyId;
        _toRole = toRole;
        _service = service;
        _serviceType = serviceType;
        _action = action;
        _cpaId = cpaId;
        _conversationId = conversationId;
        _refToMessageId = refToMessageId;
        _timestamp = timestamp;
        _timeToLive = timeToLive;
        _syncReply = syncReply;
        _ackRequested = ackRequested;
        _messageOrder = messageOrder;
        _duplicateElimination = duplicateElimination;
        _content = content;
        _contentType = contentType;
        _status = status;
        _boundFor = boundFor;
    }

    /**
     * 초기화 생성자<br>
     * EbMessage객체를 VO로 변환시켜 준다.
     * @param   msg         EbMessage객체
     * @param   boundFor    messag의 bound 방향
     */
    public EbMessageVO(EbMessage msg, int boundFor)
            throws EbException {
        try {
            // The obid must be set first, because each PartInfoVO built in the loop below takes
            // getObid() as its parent obid.
            setObid(msg.getObid());
            MessageHeader messageHeader = msg.getMessageHeader();
            // Only the last From and To party ids of the header are kept; if either is missing,
            // getContent() fails and the whole conversion ends in EbException 7200.
            _fromPartyId = messageHeader.getLastFromPartyId().getContent();
            _fromRole = messageHeader.getFromRole();
            _toPartyId = messageHeader.getLastToPartyId().getContent();
            _toRole = messageHeader.getToRole();
            _cpaId = messageHeader.getCpaId();
            _conversationId = messageHeader.getConversationId();
            _service = messageHeader.getService();
            _serviceType = messageHeader.getServiceType();
            _action = messageHeader.getAction();
            _messageId = messageHeader.getMessageId();
            _refToMessageId = messageHeader.getRefToMessageId();
            // The header timestamp is required and a null fails here; TimeToLive is optional, and
            // _timeToLive stays null when the header has none.
            _timestamp = new Timestamp(messageHeader.getTimestamp().toDate().getTime());
            if (messageHeader.getTimeToLive() != null) {
               _timeToLive = new Timestamp(messageHeader.getTimeToLive().toDate().getTime());	
            }
            _boundFor = boundFor;
            // messageOrder is preset to 0 and raised only when the message asks for ordering; the
            // other three flags are set explicitly either way.
            if (msg.isSyncReply()) {
                _syncReply = 1;
            } else {
                _syncReply = 0;
            }
            if (msg.isAckRequested()) {
                _ackRequested = 1;
            } else {
                _ackRequested = 0;
            }
            if (msg.isDuplicateElimination()) {
                _duplicateElimination = 1;
            } else {
                _duplicateElimination = 0;
            }
            _messageOrder = 0;
            if (msg.isMessageOrder()) {
                _messageOrder = 1;
            }
            _contentType = msg.getContentType();
            // The message is serialized in memory for the given direction, and those bytes become
            // the stored content; the status of the new record starts at 0.
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            msg.writeTo(boundFor, baos);
            byte[] msgContent = baos.toByteArray();
            BfFile bf = new BfFile(msgContent);
            _content = bf;
            _status = 0;
            // Content-Length is the serialized size plus every payload length, e.g. 1200 message
            // bytes with payloads of 300 and 500 gives 2000.
            long contentLength = msgContent.length;
            Iterator iterator = msg.getPayloadContainers().iterator();
            while (iterator.hasNext()) {
                PayloadContainer p = (PayloadContainer)iterator.next();
                PartInfoVO partinfo = new PartInfoVO(p.getObid());
                partinfo.setParentType(0);
                partinfo.setParentObid(getObid());
                partinfo.setContentType(p.getContentType());
                partinfo.setContentTransferEncoding(p.getContentTransferEncoding());
                partinfo.setContentId(p.getContentId());
                partinfo.setContentDescription(p.getDescription());
                partinfo.setPartFilePath(p.getContentPath());
                // The part length is cast to int for the PartInfoVO, while the running total keeps
                // a long.
                partinfo.setContentLength((int)p.getContentLength());
                partinfo.setFilename(p.getFileName());
                // Drops the first character and everything from the last '>' of the Content-ID, so
                // <part1@host> becomes cid:part1@host; a null Content-ID or one without '>' throws
                // and ends as EbException 7200.
                partinfo.setHref(new StringBuffer().append("cid:").append(partinfo.getContentId().substring(1, partinfo.getContentId().lastIndexOf(">"))).toString());
                _partInfos.add(partinfo);
                contentLength += p.getContentLength();
            }
            // The total goes onto the source EbMessage rather than this VO, so building the VO
            // changes the message passed in.
            msg.putExtension("Content-Length", new Long(contentLength));
        } catch (Exception e) {
            // Any failure is logged and rethrown as EbException 7200 with only the original
            // message text.
            _logger.error(e);
            throw new EbException(7200, e.getMessage());
        }
    }

    /**
     * Party ids, CPA id, conversation, service, action and message ids go through setters. Roles,
     * service type, timestamp and time to live go in as extensions under the exact keys used here,
     * including TimetoLive. Flags, status, direction and stored content are not carried over, and
     * failures become EbException 1901.
     */
    public EbClientMessage toClientMessage() throws EbException {
        try {
            EbClientMessage ret = new EbClientMessage();
            ret.setFromPartyId(_fromPartyId);
            ret.putExtension("FromRole", _fromRole);
            ret.setToPartyId(_toPartyId);
            ret.putExtension("ToRole", _toRole);
            ret.setCpaId(_cpaId);
            ret.setConversationId(_conversationId);
            ret.setService(_service);
            ret.putExtension("ServiceType", _serviceType);
            ret.setAction(_action);
            ret.setMessageId(_messageId);
            ret.setRefToMessageId(_refToMessageId);
            ret.putExtension("Timestamp", _timestamp);
            ret.putExtension("TimetoLive", _timeToLive);
            // Builds one EbClientPayload per PartInfoVO in list order; the stored file name fills
            // both the file name and the original file name.
            ArrayList payloads = new ArrayList();
            Iterator iterator = _partInfos.iterator();
            while (iterator.hasNext()) {
                PartInfoVO partInfo = (PartInfoVO)iterator.next();
                EbClientPayload p = new EbClientPayload();
                p.setContentType(partInfo.getContentType());
                p.setPartFilePath(partInfo.getPartFilePath());
                p.setFileName(partInfo.getFilename());
                p.setOriFilename(partInfo.getFilename());
                p.setEncoding(partInfo.getContentTransferEncoding());
                payloads.add(p);
            }
            ret.setPayloads(payloads);
            return ret;
        } catch (Exception e) {
            _logger.error(e);
            throw new EbException(1901, e.getMessage());
        }
    }
    
    /** _messageId에 대한 getter */
    public String getMessageId() {
        return _messageId;
    }
    
    /** _messageId에 대한 setter */
    public void setMessageId(String messageId) {
        _messageId = messageId;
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
    
    /** _ackRequested에 대한 getter */
    public int getAckRequested() {
        return _ackRequested;
    }
    
    /** _ackRequested에 대한 setter */
    public void setAckRequested(int ackRequested) {
        this._ackRequested = ackRequested;
    }
    
    /** _duplicateElimination에 대한 getter */
    public int getDuplicateElimination() {
        return _duplicateElimination;
    }
    
    /** _duplicateElimination에 대한 setter */
    public void setDuplicateElimination(int duplicateElimination) {
        this._duplicateElimination = duplicateElimination;
    }
    
    /** _messageOrder에 대한 getter */
    public int getMessageOrder() {
        return _messageOrder;
    }
    
    /** _messageOrder에 대한 setter */
    public void setMessageOrder(int messageOrder) {
        this._messageOrder = messageOrder;
    }
  
    /** _syncReply에 대한 getter */
    public int getSyncReply() {
        return _syncReply;
    }
    
    /** _syncReply에 대한 setter */
    public void setSyncReply(int syncReply) {
        this._syncReply = syncReply;
    }
    
    /** _refToMessageId에 대한 getter */
    public String getRefToMessageId() {
        return _refToMessageId;
    }
    
    /** _refToMessageId에 대한 setter */
    public void setRefToMessageId(String refToMessageId) {
        this._refToMessageId = refToMessageId;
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
    
    /** _timeToLive에 대한 getter */
    public Timestamp getTimeToLive() {
        return _timeToLive;
    }
    
    /** _timeToLive에 대한 setter */
    public void setTimeToLive(Timestamp timeToLive) {
    	this._timeToLive = timeToLive;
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
     * @param paths _partInfos에 설정할 리스트
     */
    public void setPartInfos(ArrayList paths) {
        // Keeps the given list itself, so later changes the caller makes to it show up here and in
        // toClientMessage.
        this._partInfos = paths;
    }
    
    /**
     * @return _partInfos(PartInfo VO가 들어있는 List)
     */
    public ArrayList getPartInfos() {
        // Returns the live list, not a copy; adding to it has the same effect as addPartInfo.
        return _partInfos;
    }

    /**
     * @return Returns the _timestamp.
     */
    public Timestamp getMsgTimestamp() {
        // Reads the inherited _timestamp, which both the field-by-field and the converting
        // constructors fill.
        return _timestamp;
    }
    
    /**
     * @param timestamp The _timestamp to set.
     */
    public void setMsgTimestamp(Timestamp timestamp) {
        _timestamp = timestamp;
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
    
    /**
     * @return Returns the _type.
     */
    public int getType() {
        return _type;
    }
    
    /**
     * @param type The _type to set.
     */
    public void setType(int type) {
        _type = type;
    }
    
    /**
     * PartInfoVO를 partInfos Array에 추가한다.
     */
    public void addPartInfo(PartInfoVO p) {
        // Appends to whatever list setPartInfos last stored, or to the initial empty list.
        _partInfos.add(p);
    }
}
