/*
 * Models an Acknowledgment SOAP header entry that carries a timestamp, the id of the acknowledged
 * message, and optional From party ids with a role. toElement calls verify first and then writes
 * children in a fixed order: Timestamp, RefToMessageId, then From (party ids followed by Role). It
 * then adds the id and version attributes and passes the element to addSOAPAttributes. The
 * element-based constructor leaves the timestamp and reference id null, so verify fails until the
 * setters supply them.
 */
package kr.co.zalsatix.mxs.ebms.model;

import java.util.ArrayList;
import java.util.Iterator;

import kr.co.zalsatix.mxs.soap.AbstractSOAPHeaderEntry;
import kr.co.zalsatix.mxs.soap.SOAPException;

import org.jdom.Element;
import org.jdom.IllegalNameException;
import org.jdom.Namespace;

public class Acknowledgment extends AbstractSOAPHeaderEntry {
	private Timestamp _timestamp;
	private String _refToMessageId;
	/**
	 * Holds PartyId objects; toElement casts each entry to PartyId when writing From.
	 */
	private ArrayList _fromPartyIds = new ArrayList();
	private String _fromRole;
	private ArrayList _dsReferences = new ArrayList();
	/**
	 * Defaults to "Acknowledgment", so the id attribute is written unless it is set to null or an
	 * empty string.
	 */
	private String _id = "Acknowledgment";
	private String _version = "2.0";
	private Namespace _ns;

	/**
	 * Sets the two values that verify requires; party ids and role are optional and are added
	 * afterwards.
	 */
	public Acknowledgment(Namespace ns, Namespace soapNS, Timestamp time,
			String refToMessageId) {
		super("Acknowledgment", soapNS);
		_ns = ns;
		_timestamp = time;
		_refToMessageId = refToMessageId;
	}

	public Acknowledgment(Namespace ns, Namespace soapNS, Element element)
			throws SOAPException {
		super(soapNS, element);
		_ns = ns;
	}

	public Timestamp getTimestamp() {
		return _timestamp;
	}

	public void setTimestamp(Timestamp timestamp) {
		_timestamp = timestamp;
	}

	public String getRefToMessageId() {
		return _refToMessageId;
	}

	public void setRefToMessageId(String refToMessageId) {
		_refToMessageId = refToMessageId;
	}

	public Iterator getFromPartyIds() {
		return _fromPartyIds.iterator();
	}

	public void setFromPartyIds(ArrayList fromPartyIds) {
		_fromPartyIds = fromPartyIds;
	}

	public void addFromPartyId(PartyId partyId) {
		_fromPartyIds.add(partyId);
	}

	public String getFromRole() {
		return _fromRole;
	}

	public void setFromRole(String role) {
		_fromRole = role;
	}

	public Iterator getDSReferences() {
		return _dsReferences.iterator();
	}

	public String getId() {
		return _id;
	}

	public void setId(String id) {
		_id = id;
	}

	public void setVersion(String version) {
		_version = version;
	}

	public Element toElement() throws SOAPException {
		verify();
		try {
			Element acknowledgment = new Element("Acknowledgment", _ns);
			// The timestamp serializes itself; verify has already ensured it is non-null.
			acknowledgment.addContent(_timestamp.toElement());
			Element refToMsgId = new Element("RefToMessageId", _ns);
			refToMsgId.addContent(_refToMessageId);
			acknowledgment.addContent(refToMsgId);
			// From is written only when at least one party id exists; a role set without party ids
			// is therefore dropped from the output.
			if (_fromPartyIds != null && _fromPartyIds.size() > 0) {
				Element from = new Element("From", _ns);
				for (int i = 0; i < _fromPartyIds.size(); i++) {
					PartyId pid = (PartyId) _fromPartyIds.get(i);
					from.addContent(pid.toElement());
				}

				// A null or empty role just omits the Role element here; verify has already
				// rejected the empty case when party ids exist.
				if (_fromRole != null && _fromRole.length() != 0) {
					Element role = new Element("Role", _ns);
					role.addContent(_fromRole);
					from.addContent(role);
				}
				acknowledgment.addContent(from);
			}
			for (int i = 0; i < _dsReferences.size(); i++)
				;
			if (_id != null && _id.length() != 0)
				acknowledgment.setAttribute("id", _id, _ns);
			acknowledgment.setAttribute("version", _version, _ns);
			return addSOAPAttributes(acknowledgment);
		} catch (IllegalNameException e) {
			throw new SOAPException(e.getMessage());
		}
	}

	/**
	 * The null checks come before the length checks, so a missing RefToMessageId yields its own
	 * message rather than a NullPointerException. The role rule applies only when party ids are
	 * present, which mirrors toElement: a null role is allowed and an empty one is rejected.
	 */
	public void verify() throws SOAPException {
		if (_timestamp == null)
			throw new SOAPException(
					"Acknowledgment: the Timestamp element is required");
		if (_refToMessageId == null)
			throw new SOAPException(
					"Acknowledgment: the RefToMessageId element is required");
		if (_refToMessageId.length() == 0)
			throw new SOAPException(
					"content of RefToMessageId should be non-empty-string.");
		if (_fromPartyIds.size() > 0 && _fromRole != null
				&& _fromRole.length() == 0)
			throw new SOAPException(
					"From: content of Role should be non-empty-string.");
		if (!_version.equals("2.0"))
			throw new SOAPException(
					"Acknowledgment: This software cannot recognize the version attribute other than \"2.0\"");
		if (!isMustUnderstand())
			throw new SOAPException(
					"Acknowledgment: the SOAP mustUnderstand attribute should be 1");
		else
			return;
	}

	/**
	 * Adds the timestamp's own validation. It runs after verify, so a null timestamp is reported
	 * by verify rather than failing on the call.
	 */
	public void verifyAll() throws SOAPException {
		verify();
		_timestamp.verify();
		for (int i = 0; i < _dsReferences.size(); i++)
			;
	}
}
