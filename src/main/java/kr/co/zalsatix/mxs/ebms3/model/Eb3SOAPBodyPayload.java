/*
 * Holds a SOAP body entry backed by a JDOM element, either created fresh with a given name and
 * namespace or wrapping an existing element.
 */
package kr.co.zalsatix.mxs.ebms3.model;

import kr.co.zalsatix.mxs.soap.AbstractSOAPBodyEntry;
import kr.co.zalsatix.mxs.soap.SOAPConstants;
import kr.co.zalsatix.mxs.soap.SOAPException;

import org.jdom.Element;
import org.jdom.Namespace;

public class Eb3SOAPBodyPayload extends AbstractSOAPBodyEntry {

	private Element _element;
	private String _contentPath = ""; // Body로 저장될경우 파일저장위치

	public Eb3SOAPBodyPayload(Namespace soapNS, String name, Namespace ns) {
		super(name, soapNS);
		_element = new Element(name, ns);
	}

	public Eb3SOAPBodyPayload(Namespace soapNS, Element element) {
		super(element.getName(), soapNS);
		_element = element;
	}

	public Element toElement() throws SOAPException {
		// Detaching removes the element from its parent, so the caller can insert it into another
		// document.
		return (Element) _element.detach();
	}

	public String getContentPath() {
		return _contentPath;
	}

	public void setContentPath(String contentPath) {
		_contentPath = contentPath;
	}

	public String getId() {
		String id = _element.getAttributeValue("id", SOAPConstants.NS_XML);
		// A missing id attribute yields an empty string, never null.
		if (id == null) { return ""; }
		return id;
	}
}
