/*
 * Models a single Transform entry with an Algorithm attribute and an optional XPath child. One
 * constructor reads it from an element, and toElement rebuilds it; DSReference creates and emits
 * these inside its Transforms list.
 */
package kr.co.zalsatix.mxs.wss.model.dsig;

import kr.co.zalsatix.mxs.common.XMLBase;
import kr.co.zalsatix.mxs.security.SecurityConstants;
import kr.co.zalsatix.mxs.soap.SOAPException;

import org.jdom.Element;
import org.jdom.Namespace;

public class Transform extends XMLBase {
	private String _algorithm;
	private String _xpath;

	public Transform(Namespace ns) {
		super("Transform", ns);
	}

	public Transform() {
		this(SecurityConstants.NS_DSIG);
	}

	public Transform(Element e) {
		// Like DSReference, keeps the source element's own prefix and namespace, so the XPath
		// child is looked up there.
		this(Namespace.getNamespace(e.getNamespacePrefix(), e.getNamespaceURI()));

		this._algorithm = e.getAttributeValue("Algorithm");
		Element xpath = e.getChild("XPath", _ns);
		if (xpath != null) {
			this._xpath = xpath.getText();
		}
	}

	public String getXPath() {
		return this._xpath;
	}

	public void setXPath(String value) {
		this._xpath = value;
	}
	
	public String getAlgorithm() {
		return this._algorithm;
	}

	public void setAlgorithm(String value) {
		this._algorithm = value;
	}

	public Element toElement() throws SOAPException {
		verify();

		Element token = new Element("Transform", _ns);
		// A null or empty algorithm omits the attribute; the newline text node is added only after
		// an XPath child.
		if (_algorithm != null && _algorithm.length() > 0) {
			token.setAttribute("Algorithm", _algorithm);
		}

		if (_xpath != null) {
			Element ele = new Element("XPath", _ns);
			ele.setText(_xpath);
			token.addContent(ele);
			token.addContent("\n");
		}

		return token;
	}

	public void verify() throws SOAPException {
	}

}
