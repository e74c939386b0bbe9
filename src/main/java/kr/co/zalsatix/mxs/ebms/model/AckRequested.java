/*
 * Models an ebXML AckRequested SOAP header entry. It is built either from flags for sending or
 * from a parsed element. toElement runs verify before it writes anything. verify enforces version
 * "2.0" and mustUnderstand, and fills in a default actor role when none is set, so serializing can
 * change the role as a side effect.
 */
package kr.co.zalsatix.mxs.ebms.model;

import java.net.URI;
import java.net.URISyntaxException;

import kr.co.zalsatix.mxs.soap.AbstractSOAPHeaderEntry;
import kr.co.zalsatix.mxs.soap.SOAPException;

import org.jdom.Element;
import org.jdom.IllegalNameException;
import org.jdom.Namespace;

public class AckRequested extends AbstractSOAPHeaderEntry {
	/**
	 * Optional; toElement writes the id attribute only when this is non-null and non-empty.
	 */
	private String _id;
	/**
	 * Any value may be set, but verify rejects everything except "2.0", so a different version
	 * makes toElement throw.
	 */
	private String _version = "2.0";
	/**
	 * Serialized as the literal attribute text "true" or "false".
	 */
	private boolean _signed;
	private Namespace _ns;

	public AckRequested(Namespace ns, Namespace soapNS, boolean signed) {
		super("AckRequested", soapNS);
		_ns = ns;
		_signed = signed;
	}

	/**
	 * Only the superclass constructor reads the element; id, version and signed keep their field
	 * defaults (null, "2.0", false).
	 */
	public AckRequested(Namespace ns, Namespace soapNS, Element element)
			throws SOAPException {
		super(soapNS, element);
		_ns = ns;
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

	public boolean getSigned() {
		return _signed;
	}

	public void setSigned(boolean signed) {
		_signed = signed;
	}

	public Element toElement() throws SOAPException {
		verify();
		try {
			Element ackRequested = new Element("AckRequested", _ns);

			// An empty id is treated like a missing one, so no empty id attribute is emitted.
			if (_id != null && _id.length() != 0) {
				ackRequested.setAttribute("id", _id, _ns);
			}
			ackRequested.setAttribute("version", _version, _ns);
			ackRequested.setAttribute("signed", _signed ? "true" : "false", _ns);
			return addSOAPAttributes(ackRequested);
		} catch (IllegalNameException e) {
			throw new SOAPException(e.getMessage());
		}
	}

	public void verify() throws SOAPException {
		if (!_version.equals("2.0")) {
			throw new SOAPException(
					"AckRequested: This software only recognizes the version attribute \"2.0\"");
		}

		if (!isMustUnderstand()) {
			throw new SOAPException(
					"AckRequested: the SOAP mustUnderstand attribute should be 1");
		}

		// The default role is assigned before the URI check, so a missing role never fails; later
		// readers such as EbMessage.isAckRequested then see this URN.
		if (getRole() == null) {
			setRole("urn:oasis:names:tc:ebxml-msg:actor:toPartyMSH");
		}

		// The URI is built only as a syntax check and then discarded; a malformed role becomes a
		// SOAPException that quotes the role.
		try {
			new URI(getRole());
		} catch (URISyntaxException e) {
			throw new SOAPException(
					(new StringBuffer())
							.append(
									"soap:actor@AckRequested should be URI (soap:actor = ")
							.append(getRole()).append(")").toString());
		}
	}

	public void verifyAll() throws SOAPException {
		verify();
	}
}
