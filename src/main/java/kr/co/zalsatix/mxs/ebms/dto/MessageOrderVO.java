/*
 * Carries one message-ordering record: the stored message's obid and id, its conversation id, its
 * sequence number, and int processed and status values, plus a text dump for logging. The ints
 * start at 0 and the strings at null until set.
 */
package kr.co.zalsatix.mxs.ebms.dto;

import kr.co.zalsatix.mxs.common.MxsObject;

/**
 * MessageOrderVO.java - message order dto 클래스
 */
public class MessageOrderVO extends MxsObject {
	
    private String _messageObid;
    private int _sequenceNumber = 0;
    /**
     * Read through isProcessed(), which returns the int itself rather than a boolean, so callers
     * compare it against a value instead of testing it directly.
     */
    private int _isProcessed;
    private int _status;
    private String _messageId;    
	private String _conversationId;
	
	public MessageOrderVO() {
	    super();
	}
	
	public MessageOrderVO(String obid) {
		super(obid);
	}

    /** _messageObid에 대한 getter */
    public String getMessageObid() {
        return _messageObid;
    }
    
    /** _messageObid에 대한 setter */
    public void setMessageObid(String messageObid) {
        _messageObid = messageObid;
    }
    
    /** _sequenceNumber에 대한 getter */
    public int getSequenceNumber() {
        return _sequenceNumber;
    }
    
    /** _sequenceNumber에 대한 setter */
    public void setSequenceNumber(int sequenceNumber) {
        _sequenceNumber = sequenceNumber;
    }
    
    /** _isProcessed에 대한 getter */
    public int isProcessed() {
        return _isProcessed;
    }
    
    /** _isProcessed에 대한 setter */
    public void setProcessed(int processed) {
        _isProcessed = processed;
    }
    
    /** _status에 대한 getter */
    public int getStatus() {
        return _status;
    }
    
    /** _status에 대한 setter */
    public void setStatus(int status) {
        _status = status;
    }

    /** _messageId에 대한 getter */
    public String getMessageId() {
        return _messageId;
    }
    
    /** _messageId에 대한 setter */
    public void setMessageId(String messageId) {
        _messageId = messageId;
    }

    /** _conversationId에 대한 getter */
    public String getConversationId() {
        return _conversationId;
    }
    
    /** _conversationId에 대한 setter */
    public void setConversationId(String conversationId) {
        _conversationId = conversationId;
    }    

	/**
	 * Dumps the obid, sequence number, processed value and status between start and end marker
	 * lines, with the superclass's toString added before the end marker; the message id and
	 * conversation id are not part of this text.
	 */
	public String toString() {
		StringBuffer ret = new StringBuffer();	
		ret.append("\n//--------------------------------");				
		ret.append("-------------------------[MessageOrderVO Dump Start]\n");
        ret.append("]\n_messageObid = [").append(_messageObid);
        ret.append("]\n_sequenceNumber = [").append(_sequenceNumber);
        ret.append("]\n_isProcessed = [").append(_isProcessed);
        ret.append("]\n_status = [").append(_status);
		ret.append("]\n");
		ret.append(super.toString());
		ret.append("\n//--------------------------------");	    
		ret.append("-------------------------[MessageOrderVO Dump End]\n");
        return ret.toString();
	}

}
