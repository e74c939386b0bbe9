/*
 * Represents an X.509 certificate carried as a BinarySecurityToken. It parses an element's
 * attributes and base64 text into raw bytes and a certificate, or takes a certificate and records
 * its encoded bytes and value type. It writes the bytes back as base64 text in JDOM or W3C DOM
 * form. The raw bytes and the parsed certificate are kept side by side: getX509Certificate parses
 * from the bytes when only they are set, and both serializers call verify, which requires the
 * bytes.
 */
package kr.co.zalsatix.mxs.wss.model.wsse;

import java.io.ByteArrayInputStream;
import java.security.cert.CertificateEncodingException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;

import kr.co.zalsatix.mxs.common.XMLBase;
import kr.co.zalsatix.mxs.security.SecurityConstants;
import kr.co.zalsatix.mxs.soap.SOAPException;
import kr.co.zalsatix.util.CertBase64;

import org.apache.log4j.Logger;
import org.jdom.Element;
import org.jdom.Namespace;
import org.w3c.dom.Document;
import org.w3c.dom.Text;

public class X509SecurityToken extends XMLBase implements BinarySecurityToken {
	private static final Logger _logger = Logger.getLogger(X509SecurityToken.class);
	private byte[] _certData = null;
	private String _valueType;
	private String _encodingType;
	private String _id;
	private X509Certificate _cert;

	public X509SecurityToken(Namespace ns) {
		super("BinarySecurityToken", ns);
	}

	public X509SecurityToken(Element e) throws SOAPException {
		super("BinarySecurityToken", e.getNamespace());
		// The name must match exactly. WSSecurityEntry matches BinarySecurityToken ignoring case,
		// so a differently cased element passes there and is rejected here.
		if ( !(e==null || !e.getName().equals("BinarySecurityToken")) ) {

			// ValueType is required. EncodingType is optional, but if present it must end with
			// "#Base64Binary".
			_valueType = e.getAttributeValue("ValueType");
			if (_valueType == null)
				throw new SOAPException(e.getName() + " ValueType is null");

			_encodingType = e.getAttributeValue("EncodingType");
			if (_encodingType != null && !_encodingType.endsWith("#Base64Binary"))
				throw new SOAPException(e.getName() + " has bad encodingType.");
			
			_id = e.getAttributeValue("Id", SecurityConstants.NS_WSU);
			
			// With empty text, _certData and _cert stay null; the token is accepted here, but
			// verify throws when it is serialized.
			if (e.getText() != null && e.getText().length() > 0) {
				try {
					// Decoding and certificate parsing failures are both reported as the same
					// "badEncoding data" SOAPException, without the cause.
					_certData = CertBase64.decode(e.getText().getBytes());
					
					// Convert byte array to X509 Cert
					ByteArrayInputStream is = new ByteArrayInputStream(_certData);
					CertificateFactory certificateFactory = CertificateFactory.getInstance("X.509");
					_cert = (X509Certificate) certificateFactory.generateCertificate(is);
					is.close();
				} catch (Exception ex) {
					throw new SOAPException("badEncoding data");
				}
				
				
			}
		} else{
			throw new SOAPException("Element("+e.getName()+") should be BinarySecurityToken.");
		}
	}

	public String getValueType() {
		return _valueType;
	}

	public void setValueType(String type) {
		_valueType = type;
	}

	public String getEncodingType() {
		return _encodingType;
	}

	public void setEncodingType(String type) {
		_encodingType = type;
	}

	public String getId() {
		return _id;
	}

	public void setId(String id) {
		_id = id;
	}

	public byte[] getCertData() {
		return _certData;
	}

	public void setCertData(byte[] cert) {
		_certData = cert;
	}

	/**
	 * Returns the cached certificate if one exists; otherwise it parses _certData and caches the
	 * result.
	 */
	public X509Certificate getX509Certificate() throws SOAPException {
		if (_cert != null) return _cert;
		if (_certData == null) throw new SOAPException("Invalid cert bytes");
		try {
			// Convert byte array to X509 Cert
			ByteArrayInputStream in = new ByteArrayInputStream(_certData);
			CertificateFactory certificateFactory = CertificateFactory.getInstance("X.509");
			_cert = (X509Certificate) certificateFactory.generateCertificate(in);
			in.close();
		} catch (Exception e) {
			throw new SOAPException(e.getMessage(), e);
		}
		return _cert;
	}
	
	public void setX509Certificate(X509Certificate cert) throws SOAPException {
		if (cert == null) throw new SOAPException("cert is null");
		// Version 1 gives the X509v1 value type, and any other version, such as 3, gives X509v3.
		if (cert.getVersion() == 1) {
			setValueType("http://docs.oasis-open.org/wss/2004/01/oasis-200401-wss-x509-token-profile-1.0#X509v1");
		} else {
			setValueType("http://docs.oasis-open.org/wss/2004/01/oasis-200401-wss-x509-token-profile-1.0#X509v3");
		}
		try {
			// _cert is assigned only after getEncoded succeeds, so on failure the earlier
			// certificate and bytes stay, though the value type has already changed.
			_certData = cert.getEncoded();
			_cert = cert;
		} catch (CertificateEncodingException e){
			throw new SOAPException("Encoding error from cert", e);
		}
	}

	/**
	 * The JCA key algorithm name, compared ignoring case, is mapped to an XML-DSig signature URI:
	 * DSA gives dsa-sha1 and RSA gives rsa-sha1. Any other name throws.
	 */
	public String getPublicKeyAlgorithm() throws SOAPException{
		String pubKeyAlgo = getX509Certificate().getPublicKey().getAlgorithm();
		_logger.debug("automatic sig algo detection: "+pubKeyAlgo);
		if(pubKeyAlgo.equalsIgnoreCase("DSA")) return "http://www.w3.org/2000/09/xmldsig#dsa-sha1";
		if(pubKeyAlgo.equalsIgnoreCase("RSA")) return "http://www.w3.org/2000/09/xmldsig#rsa-sha1";
		throw new SOAPException("invalidX509Data for Signature - unknown public key Algo");
	}

	public Element toElement() throws SOAPException {
		verify();
		// Attributes are written only when non-empty. The text is the base64 form of _certData,
		// which verify has already checked is not null.
		Element token = new Element("BinarySecurityToken", _ns);
		if (_valueType != null && _valueType.length() > 0) {
			token.setAttribute("ValueType", _valueType);
		}
		if (_encodingType != null && _encodingType.length() > 0) {
			token.setAttribute("EncodingType", _encodingType);
		}
		if (_id != null && _id.length() > 0) {
			token.setAttribute("Id", _id, SecurityConstants.NS_WSU);
		}
		token.setText(CertBase64.encode(_certData));
		return token;
	}

	public org.w3c.dom.Element toElement(Document doc) throws SOAPException {
		verify();
		org.w3c.dom.Element token = doc.createElementNS(_ns.getURI(), _ns.getPrefix() + ":" + "BinarySecurityToken");
		if (_valueType != null && _valueType.length() > 0) {
			token.setAttribute("ValueType", _valueType);
		}
		if (_encodingType != null && _encodingType.length() > 0) {
			token.setAttribute("EncodingType", _encodingType);
		}
		if (_id != null && _id.length() > 0) {
			// In the DOM form, Id is written as wsu:Id in the fixed utility namespace, while
			// ValueType and EncodingType are unqualified.
			token.setAttributeNS("http://docs.oasis-open.org/wss/2004/01/oasis-200401-wss-wssecurity-utility-1.0.xsd", "wsu:Id", _id);
		}
		Text userText = doc.createTextNode(CertBase64.encode(_certData));
		token.appendChild(userText);
		return token;
	}

	/**
	 * Only a null _certData is rejected.
	 */
	public void verify() throws SOAPException {
		if (_valueType == null) {
		}
		if (_certData == null) throw new SOAPException("Token content is null");
	}
}
