/*
 * Wraps an optional X509IssuerSerial inside an X509Data element. It is parsed from JDOM and
 * written out either as JDOM or, through a caller-supplied Document, as W3C DOM. Both writers hand
 * the child to the matching X509IssuerSerial method.
 */
package kr.co.zalsatix.mxs.wss.model.dsig;

import kr.co.zalsatix.mxs.common.XMLBase;
import kr.co.zalsatix.mxs.security.SecurityConstants;
import kr.co.zalsatix.mxs.soap.SOAPException;

import org.jdom.Element;
import org.jdom.Namespace;
import org.w3c.dom.Document;

public class X509Data extends XMLBase {
	private X509IssuerSerial _issuerSerial = null;

	public X509Data() {
		this(SecurityConstants.NS_DSIG);
	}

	public X509Data(Namespace ns) {
		super("X509Data", ns);
	}

	public X509Data(Element e) throws SOAPException {
		super("X509Data", e.getNamespace());

		// An element not named exactly X509Data raises a SOAPException; the X509IssuerSerial child
		// is searched for in the same namespace as the parent.
		if (e != null && e.getName().equals("X509Data")) {
			Element issuerSerial = e.getChild("X509IssuerSerial", _ns);
			if (issuerSerial != null) {
				_issuerSerial = new X509IssuerSerial(issuerSerial);
			}

		} else {
			throw new SOAPException("Element(" + e.getName() + ") should be Embedded.");
		}
	}

	public X509IssuerSerial getIssuerSerial() {
		return _issuerSerial;
	}

	public void setIssuerSerial(X509IssuerSerial issuerSerial) {
		this._issuerSerial = issuerSerial;
	}

	public Element toElement() throws SOAPException {
		verify();

		Element token = new Element("X509Data", _ns);
		if (_issuerSerial != null) {
			token.addContent(_issuerSerial.toElement());
		}
		return token;
	}

	public org.w3c.dom.Element toElement(Document doc) throws SOAPException {
		verify();

		// Prefixes the qualified name only when the namespace has a prefix, for example
		// ds:X509Data rather than plain X509Data.
		org.w3c.dom.Element token = doc.createElementNS(_ns.getURI(), (_ns.getPrefix().length() > 0 ? _ns.getPrefix()+":" : "")+"X509Data");
		if (_issuerSerial != null) {
			token.appendChild(_issuerSerial.toElement(doc));
		}
		return token;
	}

	public void verify() throws SOAPException {}
}
