/*
 * Represents the wsse11 EncryptedHeader element, which wraps one EncryptedData together with the
 * SOAP header attributes mustUnderstand, role and relay. The SOAP envelope namespace passed to
 * every constructor selects, through SOAPVersionFactory, which attribute names apply. That choice
 * is used both when parsing and when addSOAPAttributes writes the attributes back. toElement needs
 * an EncryptedData, either parsed or given through setEncryptedData, otherwise verify throws.
 */
package kr.co.zalsatix.mxs.wss.model.wsse;

import kr.co.zalsatix.mxs.common.XMLBase;
import kr.co.zalsatix.mxs.security.SecurityConstants;
import kr.co.zalsatix.mxs.soap.SOAPException;
import kr.co.zalsatix.mxs.soap.SOAPVersion;
import kr.co.zalsatix.mxs.soap.SOAPVersionFactory;

import org.jdom.Element;
import org.jdom.Namespace;

/**
 * 암호화된 SOAP Header를 위한 엘리먼트인 EncryptedHeader 객체를 정의한 클래스.
 * 
 */
public class EncryptedHeader extends XMLBase {
	private EncryptedData _encData = null;
	private Namespace _soapNS = null;
	private boolean _mustUnderstand;
	private String _role;
	private boolean _relay;

	private String _id = null;

	public EncryptedHeader(Namespace soapNS) {
		// Defaults the element namespace to the WSS 1.1 constant.
		this(soapNS, SecurityConstants.NS_WSSE11);
	}

	public EncryptedHeader(Namespace soapNS, Namespace ns) {
		super("EncryptedHeader", ns);
		this._soapNS = soapNS;
	}

	public EncryptedHeader(Namespace soapNS, Element e) throws SOAPException {
		this(soapNS, e.getNamespace());

		if (e.getName().equalsIgnoreCase("EncryptedHeader") && e.getNamespace().getURI().equalsIgnoreCase("http://docs.oasis-open.org/wss/2004/01/oasis-200401-wss-wssecurity-secext-1.1.xsd")) {
			// The EncryptedData child is parsed with EncryptedData's own checks, so a child with
			// the wrong name or namespace fails there with SOAPException.
			_encData = new EncryptedData(e.getChild("EncryptedData", SecurityConstants.NS_ENC));
			this._id = e.getAttributeValue("Id", SecurityConstants.NS_WSU);

			SOAPVersion v = SOAPVersionFactory.getSOAPVersion(soapNS);

			this._role = e.getAttributeValue(v.getAttrNameRole(), soapNS);

			String understand = e.getAttributeValue(v.getAttrNameMustUnderstand(), soapNS);

			if (understand != null) {
				// SOAP 1.1 accepts only "1" as true, while SOAP 1.2 also accepts "true" in any
				// case. For example, "TRUE" under 1.1 leaves _mustUnderstand false, and "0" or
				// "false" leave it false under either version.
				if (understand.equals("1") || (v.getVersion() == 1.2 && understand.equalsIgnoreCase("true"))) {
					_mustUnderstand = true;
				}
			}

			// relay is read whatever the SOAP version, but only the exact lowercase string "true"
			// sets it.
			if ("true".equals(e.getAttributeValue("relay", soapNS))) {
				_relay = true;
			}

		} else {
			throw new SOAPException("This isn't a EncrpytedHeader element : " + e.getName());
		}
	}

	public String getId() {
		return _id;
	}

	public void setId(String id) {
		this._id = id;
	}

	public String getRole() {
		return _role;
	}

	public void setRole(String role) {
		this._role = role;
	}

	public boolean isMustUnderstand() {
		return _mustUnderstand;
	}

	public void setMustUnderstand(boolean mustUnderstand) {
		this._mustUnderstand = mustUnderstand;
	}

	public boolean isRelay() {
		return _relay;
	}

	public void setRelay(boolean relay) {
		this._relay = relay;
	}

	public void setEncryptedData(EncryptedData encData) {
		this._encData = encData;
	}

	public Element toElement() throws SOAPException {
		verify();
		Element token = new Element("EncryptedHeader", _ns);

		if (_id != null)
			token.setAttribute("Id", _id, SecurityConstants.NS_WSU);
		else
			token.removeAttribute("Id", SecurityConstants.NS_WSU);

		token.addContent(_encData.toElement());
		// The SOAP attributes are applied last, so each one is set or removed from the current
		// field values.
		return addSOAPAttributes(token);
	}

	public void verify() throws SOAPException {
		if (_encData == null) {
			throw new SOAPException("EncryptedData element is missing");
		}
	}

	protected Element addSOAPAttributes(Element element) throws SOAPException {
		// The version is looked up again from the stored envelope namespace, so attribute names
		// always match the namespace they are written in.
		SOAPVersion v = SOAPVersionFactory.getSOAPVersion(_soapNS);
		if (_mustUnderstand) {
			element.setAttribute(v.getAttrNameMustUnderstand(), v.getAttrValueMustUnderstand(), _soapNS);
		} else {
			element.removeAttribute(v.getAttrNameMustUnderstand(), _soapNS);
		}
		if (_role != null) {
			element.setAttribute(v.getAttrNameRole(), _role, _soapNS);
		} else {
			element.removeAttribute(v.getAttrNameRole(), _soapNS);
		}
		// relay is written only for SOAP 1.2, so a relay flag set under SOAP 1.1 is dropped on
		// output.
		if (v.getVersion() == 1.2 && _relay) {
			element.setAttribute("relay", "true", _soapNS);
		} else {
			element.removeAttribute("relay", _soapNS);
		}
		return element;
	}

	
}
