/*
 * Models a SOAP Envelope that always owns a header and a body in its SOAP namespace, plus extra
 * namespace declarations and attributes. toElement declares the xsd and xsi namespaces and every
 * added namespace, writes xsi:schemaLocation and the other attributes, and then appends the header
 * only when it has entries and the body in every case.
 */
package kr.co.zalsatix.mxs.soap;

import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;

import javax.xml.namespace.QName;

import kr.co.zalsatix.mxs.common.XMLAttribute;

import org.jdom.Element;
import org.jdom.Namespace;

public class SOAPEnvelope extends MxsSOAPBase {
	private SOAPHeader _header = null;
	private SOAPBody _body = null;
	/**
	 * Namespaces to declare on the envelope, in the order they were first added.
	 */
	private List _namespaces = new ArrayList();

	public SOAPEnvelope(Namespace soapNS) {
		super("Envelope", soapNS);
		_header = new SOAPHeader(soapNS);
        _body = new SOAPBody(soapNS);
	}

	public SOAPBody getSOAPBody() {
		return _body;
	}

	public SOAPHeader getSOAPHeader() {
		return _header;
	}

	/**
	 * Returns null when there is no header, instead of throwing.
	 */
	public AbstractSOAPHeaderEntry getSOAPHeaderEntry(String key) {
		if (_header == null) return null;
		return _header.getSOAPHeaderEntry(key);
	}

	/**
	 * Returns a new empty list when there is no header, so callers can iterate without a null
	 * check.
	 */
	public ArrayList getSOAPHeaderEntries(String key) {
		if (_header == null) return new ArrayList();
		return _header.getSOAPHeaderEntries(key);
	}

	public void verify() throws SOAPException {
		if (_body == null) {
			throw new SOAPException("SOAPEnvelope: SOAP Body doesn't exist");
		}
	}

	/**
	 * Duplicates are detected with equals, so adding the same namespace twice declares it only
	 * once.
	 */
	public void addNamespaceDeclaration(Namespace ns) {
		if (!_namespaces.contains(ns)) {
			_namespaces.add(ns);
		}
	}

	public String getSchemaLocation() {
		Namespace ns = Namespace.getNamespace("xsi", "http://www.w3.org/2001/XMLSchema-instance");
		QName qname = new QName(ns.getURI(),"schemaLocation",ns.getPrefix());
		return getAttributeValue(qname);
	}

	public void setSchemaLocation(String schemaLocation) {
		Namespace ns = Namespace.getNamespace("xsi","http://www.w3.org/2001/XMLSchema-instance");
		QName qname = new QName(ns.getURI(),"schemaLocation",ns.getPrefix());
		setAttribute(qname, schemaLocation);
	}

	public Element toElement() throws SOAPException {
		Element envelope = new Element(_name, _ns);
		Namespace xsdNS = Namespace.getNamespace("xsd","http://www.w3.org/2001/XMLSchema");
		Namespace xsiNS = Namespace.getNamespace("xsi","http://www.w3.org/2001/XMLSchema-instance");
		envelope.addNamespaceDeclaration(xsdNS);
		envelope.addNamespaceDeclaration(xsiNS);

		for (int i = 0; i < _namespaces.size(); i++) {
			Namespace ns = (Namespace)_namespaces.get(i);
			envelope.addNamespaceDeclaration(ns);
		}

		if(this.getSchemaLocation() != null) {
			envelope.setAttribute("schemaLocation", this.getSchemaLocation(), xsiNS);
		}

		Enumeration attrs = getAttribute().elements();
		while(attrs.hasMoreElements()) {
			XMLAttribute attr = (XMLAttribute)attrs.nextElement();
			Namespace ns = Namespace.getNamespace(attr.getName().getPrefix(), attr.getName().getNamespaceURI());
			envelope.setAttribute(attr.getName().getLocalPart(), attr.getValue(), ns);
		}

		// An empty header is left out, so the envelope then holds only the body.
		if (_header.size() > 0) {
			envelope.addContent(_header.toElement());
		}

		envelope.addContent(_body.toElement());
		return envelope;
	}
}
