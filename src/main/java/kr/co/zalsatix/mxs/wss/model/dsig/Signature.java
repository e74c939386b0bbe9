/*
 * Models an XML signature: a SignedInfo part with canonicalization method, signature method and a
 * list of references, followed by the raw signature bytes and an optional KeyInfo. Parsing an
 * Element fills these fields, handing each Reference to DSReference and the key block to KeyInfo.
 * toElement walks the same structure to rebuild the element, Base64-encoding the signature bytes
 * with CertBase64. Every constructor passes through the namespace constructor, which creates the
 * reference list.
 */
package kr.co.zalsatix.mxs.wss.model.dsig;

import java.util.Iterator;
import java.util.List;
import java.util.Vector;

import kr.co.zalsatix.mxs.common.XMLBase;
import kr.co.zalsatix.mxs.security.SecurityConstants;
import kr.co.zalsatix.mxs.soap.SOAPException;
import kr.co.zalsatix.util.CertBase64;

import org.jdom.Element;
import org.jdom.Namespace;

public class Signature extends XMLBase {
	/**
	 * Holds this canonicalization URI until parsing or the setter replaces it; the hash and
	 * signature algorithms start as empty strings.
	 */
	private String _canonAlgorithm = "http://www.w3.org/TR/2001/REC-xml-c14n-20010315";
	private String _hashFunction = "";
	private String _signatureAlgorithm = "";
	private byte[] _signatureValue;
	private KeyInfo _keyInfo = null;
	private List _references = null;

	public Signature() {
		this(SecurityConstants.NS_DSIG);
	}

	public Signature(Namespace ns) {
		super("Signature", ns);
		_references = new Vector();
	}
	
	public Signature(Element e) throws SOAPException {
		this(e.getNamespace());

		// Both the local name and the namespace URI are compared case-insensitively, and the check
		// runs only after this(...) has already set up the object.
		if (!e.getName().equalsIgnoreCase("Signature") ||
				!e.getNamespace().getURI().equalsIgnoreCase("http://www.w3.org/2000/09/xmldsig#")) {
			throw new SOAPException("This isn't a signature element : " + e.getName());
		}

		Element ele = e.getChild("SignedInfo", _ns);
		if (ele != null) {
			List references = ele.getChildren("Reference", _ns);

			Iterator it = references.iterator();
			while (it.hasNext()) {
				DSReference ref = new DSReference((Element) it.next());
				_references.add(ref);

				// This field is overwritten for each reference. With several references it ends up
				// holding the digest method of the last one, or null if that one had no
				// DigestMethod.
				_hashFunction = ref.getDigestMethod();
			}
			Element sub = ele.getChild("SignatureMethod", _ns);
			if (sub != null) {
				_signatureAlgorithm = sub.getAttributeValue("Algorithm");
			}

			Element canon = ele.getChild("CanonicalizationMethod", _ns);
			if (canon != null) {
				_canonAlgorithm = canon.getAttributeValue("Algorithm");
			}
		}

		Element sigValue = e.getChild("SignatureValue", _ns);
		if (sigValue != null) {
			try {
				// Any decoding failure is rethrown as a SOAPException that carries only the
				// original message.
				_signatureValue = CertBase64.decode(sigValue.getText());
			} catch(Exception ex) {
				throw new SOAPException("Signature value decoding error : " + ex.getMessage());
			}
		}

		Element keyInfo = e.getChild("KeyInfo", _ns);
		if (keyInfo != null) {
			_keyInfo = new KeyInfo(keyInfo);
		}

	}

	public List getReferences() {
		return _references;
	}

	public void addReference(DSReference ref) {
		_references.add(ref);
	}

	public boolean removeReference(DSReference ref) {
		return _references.remove(ref);
	}

	public DSReference getReference(int index) {
		return (DSReference)_references.get(index);
	}

	public String getHashFunction() {
		return _hashFunction;
	}

	public void setHashFunction(String hashFunction) {
		this._hashFunction = hashFunction;
	}

	public String getSignatureAlgorithm() {
		return _signatureAlgorithm;
	}

	public void setSignatureAlgorithm(String signatureAlgorithm) {
		this._signatureAlgorithm = signatureAlgorithm;
	}

	public String getCanonicalAlgorithm() {
		return _canonAlgorithm;
	}

	public void setCanonicalAlgorithm(String algorithm) {
		this._canonAlgorithm = algorithm;
	}

	public byte[] getSignatureValue() {
		return _signatureValue;
	}

	public void setSignatureValue(byte[] value) {
		this._signatureValue = value;
	}

	public KeyInfo getKeyInfo() {
		return _keyInfo;
	}

	public void setKeyInfo(KeyInfo keyInfo) {
		this._keyInfo = keyInfo;
	}

	public Element toElement() throws SOAPException {
		verify();

		Element token = new Element("Signature", _ns);
		token.addContent("\n");

		Element signedInfo = new Element("SignedInfo", _ns);
        signedInfo.addContent("\n");

        // Only null suppresses these elements. The empty-string defaults still emit a method
        // element with an empty Algorithm attribute.
        if (_canonAlgorithm != null) {
			Element canonMethod = new Element("CanonicalizationMethod", _ns);
			canonMethod.setAttribute("Algorithm", _canonAlgorithm);
            signedInfo.addContent(canonMethod);
            signedInfo.addContent("\n");
        }
 
        if (_signatureAlgorithm != null) {
			Element sigMethod = new Element("SignatureMethod", _ns);
			sigMethod.setAttribute("Algorithm", _signatureAlgorithm);
			signedInfo.addContent(sigMethod);
			signedInfo.addContent("\n");
		}

		// References are written in list order, each through DSReference.toElement, with a newline
		// text node after each. These whitespace nodes become part of SignedInfo's content.
		Iterator it1= _references.iterator();
		while (it1.hasNext()) {
			DSReference ref = (DSReference)it1.next();
			signedInfo.addContent(ref.toElement());
			signedInfo.addContent("\n");
		}

		token.addContent(signedInfo);
		token.addContent("\n");

		if (_signatureValue != null) {
			Element sigValue = new Element("SignatureValue", _ns);
			sigValue.setText(CertBase64.encode(_signatureValue));
			token.addContent(sigValue);
			token.addContent("\n");
		}

		if (_keyInfo != null) {
			token.addContent(_keyInfo.toElement());
			token.addContent("\n");
		}

		return token;
	}

	public void verify() throws SOAPException {
	}


}
