/*
 * Models a status-request SOAP body entry that serializes to a StatusRequest element with one
 * RefToMessageId child, a version attribute and an optional id attribute. Fields are filled
 * through the constructors or setters, and toElement runs verify first, so a missing reference id
 * raises SOAPException before any element is built. Element and attribute names use the body
 * namespace kept here, while the SOAP namespace goes to the superclass.
 */
package kr.co.zalsatix.mxs.ebms.model;

import kr.co.zalsatix.mxs.soap.AbstractSOAPBodyEntry;
import kr.co.zalsatix.mxs.soap.SOAPException;

import org.jdom.Element;
import org.jdom.IllegalNameException;
import org.jdom.Namespace;

/**
 * StatusRequest represents a request for status
 * 
 * 
 */
public class StatusRequest extends AbstractSOAPBodyEntry {
	private String _refToMessageId;
	private String _id;
	/**
	 * Defaults to "2.0". Unlike StatusResponse, verify here never checks it, so any value given to
	 * setVersion is written as is.
	 */
	private String _version = "2.0";
	/**
	 * Body namespace, held apart from the SOAP namespace passed to the superclass and used for
	 * every element and attribute created in toElement.
	 */
	private Namespace _ns;
	
	/**
	 * Create a instance of StatusRequest with namespace
	 *
	 * @param ns Namespace (body namespace)
	 * @param soapNS SOAP Namespace
	 */
	public StatusRequest(Namespace ns,Namespace soapNS) {
		super("StatusRequest", soapNS);
		_ns = ns;
	}
	
	/**
	 * Wraps an existing element through the superclass only, so the fields here stay null (version
	 * stays "2.0") until the setters are called.
	 */
	public StatusRequest(Namespace ns, Namespace soapNS, Element element) {
		super(soapNS, element);
		_ns = ns;
	}
	
	/**
	 * Create an instance of StatusRequest
	 * @param ns Namespace (body namespace)
	 * @param soapNS SOAP Namespace
	 * @param refToMessageId
	 */
	public StatusRequest(Namespace ns, Namespace soapNS, String refToMessageId) {
		this(ns, soapNS);
		_refToMessageId = refToMessageId;
	}
	
	public Element toElement() throws SOAPException {
		verify();
		
		try {
			Element statusRequest = new Element("StatusRequest", _ns);
			Element refToMsgId = new Element("RefToMessageId", _ns);
			refToMsgId.addContent(_refToMessageId);
			statusRequest.addContent(refToMsgId);
			
			// The id attribute is written only when the id is non-null and non-empty, so both null
			// and "" leave it out.
			if(_id != null && _id.length() != 0) {
				statusRequest.setAttribute("id", _id, _ns);
			}
			
			statusRequest.setAttribute("version", _version, _ns);
			
			return statusRequest;
		} catch(IllegalNameException e) {
			throw new SOAPException(e.getMessage());
		}
	}
	
	/**
	 * The only rule is that the reference id is present; an empty string passes and becomes an
	 * empty RefToMessageId element.
	 */
	public void verify() throws SOAPException {
		if(_refToMessageId == null) {
			throw new SOAPException("StatusRequest: the RefToMessageId element is required");
		}
	}
	
	public void verifyAll() throws SOAPException {
		verify();
	}
	
	public String getId() {
		return _id;
	}
	
	public String getRefToMessageId() {
		return _refToMessageId;
	}
	
	public String getVersion() {
		return _version;
	}
	
	public void setId(String id) {
		_id = id;
	}
	
	public void setRefToMessageId(String refToMessageId) {
		_refToMessageId = refToMessageId;
	}
	
	public void setVersion(String version) {
		_version = version;	
	}
}
