/*
 * Models a status-response SOAP body entry that serializes to a StatusResponse element with a
 * RefToMessageId child, an optional Timestamp child, and id, version and messageStatus attributes.
 * The status can be given as an int code, which is turned into text through
 * EbConstants.getMessageStatusString, or as text directly. verify checks that text against the
 * string for each index of EbConstants._messageStatusString. toElement calls verify before
 * building anything, and verifyAll also checks the nested Timestamp.
 */
package kr.co.zalsatix.mxs.ebms.model;

import kr.co.zalsatix.mxs.ebms.EbConstants;
import kr.co.zalsatix.mxs.soap.AbstractSOAPBodyEntry;
import kr.co.zalsatix.mxs.soap.SOAPException;

import org.jdom.Element;
import org.jdom.IllegalNameException;
import org.jdom.Namespace;

/**
 * This type describes the StatusResponse element. The eb:StatusResponse
 * element is used to indicate the current status of the referenced message
 * in the MSH.
 * 
 * The eb:RefToMessageId element and the messageStatus attribute are required;
 * an eb:Timestamp element may be included.
 */
public class StatusResponse extends AbstractSOAPBodyEntry {
	private String _refToMessageId;
	private Timestamp _timestamp;
	private String _id;
	private String _version = "2.0";
	/**
	 * Always stored as text; the int setters convert through EbConstants, so both paths end in the
	 * same form that verify compares.
	 */
	private String _messageStatus;
	private Namespace _ns;
	
	public StatusResponse(Namespace ns, Namespace soapNS) {
		super("StatusResponse", soapNS);
		_ns = ns;
	}
	
	/**
	 * Only the superclass sees the element; the fields here keep their defaults until set.
	 */
	public StatusResponse(Namespace ns, Namespace soapNS, Element element) {
		super(soapNS, element);
		_ns = ns;
	}
	
	public StatusResponse(Namespace ns, Namespace soapNS, String refToMessageId, int status) {
		this(ns, soapNS);
		_refToMessageId = refToMessageId;
		_messageStatus = EbConstants.getMessageStatusString(status);
	}
	
	public void setRefToMessageId(String refToMessageId) {
		_refToMessageId = refToMessageId;
	}
	
	public String getRefToMessageId() {
		return _refToMessageId;
	}
	
	public void setMessageStatus(int status) {
		_messageStatus = EbConstants.getMessageStatusString(status);
	}
	
	public void setMessageStatus(String messageStatus) {
		_messageStatus = messageStatus;
	}
	
	public Timestamp getTimestamp() {
		return _timestamp;
	}
	
	public void setTimestamp(Timestamp time) {
		_timestamp = time;
	}
	
	public String getId() {
		return _id;
	}
	
	public void setId(String id) {
		_id = id;
	}
	
	public String getMessageStatus() {
		return _messageStatus;
	}
	
	/**
	 * Assigns the status text directly, the same as setMessageStatus(String); the value is not
	 * checked until verify runs.
	 */
	public void getMessageStatus(String status) {
		_messageStatus = status;
	}
	
	public void setVersion(String version) {
		_version = version;
	}
	
	public String getVersion() {
		return _version;
	}
	
	public Element toElement() throws SOAPException {
		verify();
		
		try {
			Element statusResponse = new Element("StatusResponse", _ns);
			Element refToMsgId = new Element("RefToMessageId", _ns);
			refToMsgId.addContent(_refToMessageId);
			statusResponse.addContent(refToMsgId);
			
			// The Timestamp child comes after RefToMessageId, and its own toElement runs its
			// verify, so bad timestamp content fails here even though only this class's verify ran
			// above.
			if(_timestamp != null) {
				statusResponse.addContent(_timestamp.toElement());
			}
			
			if(_id != null && _id.length() != 0) {
				statusResponse.setAttribute("id", _id, _ns);
			}
			
			statusResponse.setAttribute("version", _version, _ns);
			// Written without a null check because verify has already rejected a null status.
			statusResponse.setAttribute("messageStatus", _messageStatus, _ns);
			
			return statusResponse;
		} catch (IllegalNameException e) {
			throw new SOAPException(e.getMessage());
		}
	}
	
	public void verify() throws SOAPException {
		if(_refToMessageId == null) {
			throw new SOAPException("StatusResponse: RefToMessageId element is required");
		}
		
		// The version must be exactly "2.0". If setVersion(null) was called, this call throws
		// NullPointerException rather than SOAPException.
		if(!_version.equals("2.0")) {
			throw new SOAPException("StatusResponse: This software recogniges the value \"2.0\" only");
		}

		if(_messageStatus == null) {
			throw new SOAPException("messageStatus@StatusResponse is required.");
		} else {
			boolean matchFlag = false;
			// Accepts the status only if it equals getMessageStatusString(i) for some index of the
			// EbConstants array. For example, text produced by setMessageStatus(int) with a valid
			// code matches on that code's index.
			for(int i=0;i<EbConstants._messageStatusString.length;i++) {
				if(_messageStatus.equals(EbConstants.getMessageStatusString(i))) {
					matchFlag = true;
					break;
				}
			}
			if(!matchFlag) {
				throw new SOAPException("StautsResponse: cannot resolve the messageStatus attribute (value = " + _messageStatus + ")");
			}
		}
	}
	
	/**
	 * Adds the Timestamp check that verify leaves out; toElement reaches the same check through
	 * the Timestamp's toElement.
	 */
	public void verifyAll() throws SOAPException {
		verify();
		if(_timestamp != null) {
			_timestamp.verify();
		}
	}
}
