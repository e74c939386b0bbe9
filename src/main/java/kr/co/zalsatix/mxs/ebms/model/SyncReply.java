/*
 * Models the SyncReply SOAP header entry. It serializes to an empty SyncReply element with an
 * optional id, a version, and then the SOAP attributes added by the superclass's
 * addSOAPAttributes. verify requires version "2.0", mustUnderstand set, and a role that parses as
 * a URI, and toElement runs it first. The sync-reply mode is only stored and returned; it is never
 * written into the element.
 */
package kr.co.zalsatix.mxs.ebms.model;

import java.net.URI;
import java.net.URISyntaxException;

import kr.co.zalsatix.mxs.soap.AbstractSOAPHeaderEntry;
import kr.co.zalsatix.mxs.soap.SOAPException;

import org.jdom.Element;
import org.jdom.IllegalNameException;
import org.jdom.Namespace;

public class SyncReply extends AbstractSOAPHeaderEntry {
	private String _id;
	private String _version = "2.0"; //default
	private Namespace _ns;
	/**
	 * Defaults to 0; kept for callers only, since neither toElement nor verify reads it.
	 */
	private int _syncReplyMode = 0;
	
	public SyncReply(Namespace ns, Namespace soapNS) {
		super("SyncReply", soapNS);
		_ns = ns;
	}
	
	/**
	 * Wraps an existing element through the superclass, which may throw SOAPException; the fields
	 * here keep their defaults.
	 */
	public SyncReply(Namespace ns, Namespace soapNS, Element element) throws SOAPException {
		super(soapNS, element);
		_ns = ns;
	}
	
	public String getId() {
		return _id;
	}
	
	public void setId(String id) {
		_id = id;
	}
	
	public String getVersion() {
		return _version;
	}
		
	public void setVersion(String version) {
		_version = version;
	}
	
	public Element toElement() throws SOAPException {
		verify();

		try {
			Element syncReply = new Element("SyncReply", _ns);
			if (_id != null && _id.length() != 0) {
				syncReply.setAttribute("id", _id, _ns);
			}
			syncReply.setAttribute("version", _version, _ns);

			// SOAP attributes such as mustUnderstand and role come from superclass state and are
			// added last; the element that call returns is the result.
			return this.addSOAPAttributes(syncReply);
		} catch (IllegalNameException e) {
			throw new SOAPException(e.getMessage());
		}
	}
	
	public void setSyncReplyMode(int syncReplyMode) {
		_syncReplyMode = syncReplyMode;
	}
	
	public int getSyncReplyMode() {
		return _syncReplyMode;
	}
	
	public void verify() throws SOAPException {
		if (!_version.equals("2.0")) {
			throw new SOAPException("SyncReply: This software recognizes only the version attribute \"2.0\"");
		}
		// mustUnderstand and the role are superclass state; the header is rejected unless
		// mustUnderstand is true.
		if (!isMustUnderstand()) {
			throw new SOAPException("SyncReply: the SOAP mustUnderstand attribute should be 1");
		}
		if (getRole() == null) {
			throw new SOAPException("soap:actor@SyncReply is required.");
		} else { 
			try {
				// Constructing a URI only checks syntax, so a relative value such as "abc" also
				// passes.
				new URI(getRole());
			} catch (URISyntaxException e) {
				throw new SOAPException("soap:actor@SyncReply must be URI (soap:actor = " + getRole() + ")");
			}
		}
	}
	
	public void verifyAll() throws SOAPException {
		verify();
	}
}
