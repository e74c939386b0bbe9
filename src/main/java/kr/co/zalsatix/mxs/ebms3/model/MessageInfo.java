/*
 * Builds the ebMS 3 MessageInfo block, which holds a timestamp, a message id and an optional
 * reference to an earlier message id. Each new instance gets a generated id and the current time,
 * so it can be written out without calling any setter. toElement checks the fields through verify,
 * then emits the children in the order Timestamp, MessageId, RefToMessageId.
 */
package kr.co.zalsatix.mxs.ebms3.model;

import kr.co.zalsatix.mxs.common.XMLBase;
import kr.co.zalsatix.mxs.ebms.model.Timestamp;
import kr.co.zalsatix.mxs.soap.SOAPException;
import kr.co.zalsatix.util.MessageIdUtil;

import org.jdom.Element;
import org.jdom.IllegalNameException;
import org.jdom.Namespace;

public class MessageInfo extends XMLBase {
    private Timestamp _timestamp;
    /**
     * Generated once per instance at field initialisation; setMessageId replaces it.
     */
    private String _messageId = MessageIdUtil.createMessageId();
    private String _refToMessageId;

    public MessageInfo(Namespace ns) {
        super("MessageInfo", ns);
        // The time is taken when the object is constructed, not when toElement is called.
        _timestamp = new Timestamp(ns, System.currentTimeMillis());
    }

    // MessageInfo 구성
    public Element toElement() throws SOAPException {
        verify();

        try {
            Element node = new Element("MessageInfo", this._ns);

            node.addContent(_timestamp.toElement());

            Element eMessageId = new Element("MessageId", this._ns);

            eMessageId.addContent(_messageId);
            node.addContent(eMessageId);

            // RefToMessageId is emitted only when one has been set.
            if (_refToMessageId != null && _refToMessageId.length() > 0) {
                Element eRefToMessageId = new Element("RefToMessageId", this._ns);

                eRefToMessageId.addContent(_refToMessageId);
                node.addContent(eRefToMessageId);
            }

            return node;
        } catch (IllegalNameException e) {
            throw new SOAPException(e.getMessage());
        }
    }

    // GETTER
    public String getMessageId() {
        return _messageId;
    }

    public String getRefToMessageId() {
        return _refToMessageId;
    }

    public Timestamp getTimestamp() {
        return _timestamp;
    }

    // SETTER
    public void setMessageId(String messageId) {
        this._messageId = messageId;
    }

    public void setRefToMessageId(String refToMessageId) {
        this._refToMessageId = refToMessageId;
    }

    public void setTimestamp(Timestamp timestamp) {
        this._timestamp = timestamp;
    }

    // verify
    public void verify() throws SOAPException {
        // A null timestamp can only come from setTimestamp(null), since the constructor always
        // creates one.
        if (_timestamp == null) {
            throw new SOAPException("MessageInfo: Timestamp element is required.");
        }

        if (_messageId == null || _messageId.length() == 0) {
            throw new SOAPException("MessageInfo: MessageId element is required.");
        }

        // A null reference is allowed and simply omitted, but an empty string is rejected instead
        // of being skipped silently.
        if (_refToMessageId != null && _refToMessageId.length() == 0) {
            throw new SOAPException("MessageInfo: RefToMessageId should be non-empty-string.");
        }
    }
}
