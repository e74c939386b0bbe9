/*
 * Holds a certificate issuer name and serial number for an X509IssuerSerial element. Values come
 * from a certificate, a parsed element or the setters. They are written out as JDOM or W3C DOM
 * elements, with X509IssuerName before X509SerialNumber. verify rejects a missing serial, and only
 * the JDOM writer calls it.
 */
package kr.co.zalsatix.mxs.wss.model.dsig;

import java.math.BigInteger;
import java.security.cert.X509Certificate;

import kr.co.zalsatix.mxs.common.XMLBase;
import kr.co.zalsatix.mxs.security.SecurityConstants;
import kr.co.zalsatix.mxs.soap.SOAPException;

import org.apache.xml.security.utils.RFC2253Parser;
import org.jdom.Element;
import org.jdom.Namespace;
import org.w3c.dom.Document;
import org.w3c.dom.Text;

public class X509IssuerSerial extends XMLBase {
	private String _issuerName = null;
	private BigInteger _serial;

	public X509IssuerSerial() {
		this(SecurityConstants.NS_DSIG);
	}

	public X509IssuerSerial(Namespace ns) {
		super("X509IssuerSerial", ns);
	}
	
	public X509IssuerSerial(X509Certificate x509certificate) {
		this(SecurityConstants.NS_DSIG);

		// The issuer DN string is normalized with the Apache XML Security RFC 2253 parser, while
		// the serial is taken unchanged from the certificate.
		_issuerName = RFC2253Parser.normalize(x509certificate.getIssuerDN().getName());
		_serial = x509certificate.getSerialNumber();
	}
	
	public X509IssuerSerial(Namespace ns, X509Certificate x509certificate) {
		this(ns);

		_issuerName = RFC2253Parser.normalize(x509certificate.getIssuerDN().getName());
		_serial = x509certificate.getSerialNumber();
	}

	public X509IssuerSerial(Element e) throws SOAPException {
		super("X509IssuerSerial", e.getNamespace());

		if (e != null && e.getName().equals("X509IssuerSerial")) {

			Element nameElement = e.getChild("X509IssuerName", _ns);
			if (nameElement != null) {
				_issuerName = nameElement.getText();
			}

			Element serialElement = e.getChild("X509SerialNumber", _ns);
			if (serialElement != null) {
				// The text is parsed as a decimal number. Non-numeric text throws
				// NumberFormatException rather than SOAPException, and so does surrounding
				// whitespace, since getText does not trim.
				_serial = new BigInteger(serialElement.getText());
			}

		} else {
			throw new SOAPException("Element(" + e.getName() + ") should be Embedded.");
		}
	}

	public String getIssuerName() {
		return _issuerName;
	}

	public void setIssuerName(String id) {
		this._issuerName = id;
	}

	public BigInteger getSerialNumber() {
		return _serial;
	}

	public void setSerialNumber(BigInteger num) {
		this._serial = num;
	}

	/**
	 * verify runs first, so a missing serial throws here even when an issuer name is present.
	 */
	public Element toElement() throws SOAPException {
		verify();

		Element token = new Element("X509IssuerSerial", _ns);
		
		if (_issuerName != null) {
			Element nameElement = new Element("X509IssuerName", _ns);
			nameElement.setText(_issuerName);
			token.addContent(nameElement);
		}
		
		if (_serial != null) {
			Element serialElement = new Element("X509SerialNumber", _ns);
			serialElement.setText(_serial.toString());
			token.addContent(serialElement);
		}

		return token;
	}

	/**
	 * Does not call verify: with no serial, the element is written with only the issuer name, or
	 * empty if that is null too.
	 */
	public org.w3c.dom.Element toElement(Document doc) throws SOAPException {
		org.w3c.dom.Element token = doc.createElementNS(_ns.getURI(), (_ns.getPrefix().length() > 0 ? _ns.getPrefix()+":" : "")+"X509IssuerSerial");

		if (_issuerName != null) {
			org.w3c.dom.Element nameElement = doc.createElementNS(_ns.getURI(), (_ns.getPrefix().length() > 0 ? _ns.getPrefix()+":" : "")+"X509IssuerName");
			Text textNode = doc.createTextNode(_issuerName);
			nameElement.appendChild(textNode);
			token.appendChild(nameElement);
		}

		if (_serial != null) {
			// The serial is written with BigInteger.toString, in decimal, which is the form the
			// parsing constructor reads back.
			org.w3c.dom.Element nameElement = doc.createElementNS(_ns.getURI(), (_ns.getPrefix().length() > 0 ? _ns.getPrefix()+":" : "")+"X509SerialNumber");
			Text textNode = doc.createTextNode(_serial.toString());
			nameElement.appendChild(textNode);
			token.appendChild(nameElement);
		}

		return token;
	}

	public void verify() throws SOAPException {
		if (_serial == null) {
			throw new SOAPException("ds:X509SerialNumber is not defined");
		}		
	}
}
