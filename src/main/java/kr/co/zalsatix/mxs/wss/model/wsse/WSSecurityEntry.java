/*
 * Models a WS-Security header block holding security tokens, an optional signature and an optional
 * encrypted key, and turns it into JDOM or W3C DOM elements. Parsing a JDOM element fills the
 * token list with username and X.509 binary tokens and picks up signature and encrypted-key
 * children by namespace. Callers can also build an entry through the setters and addToken. Lookups
 * scan the shared token list, and the key-info accessors walk from the signature or encrypted key
 * to a security token reference, giving null at any missing step.
 */
package kr.co.zalsatix.mxs.wss.model.wsse;

import java.util.ArrayList;
import java.util.Vector;

import kr.co.zalsatix.mxs.common.XMLBase;
import kr.co.zalsatix.mxs.security.SecurityConstants;
import kr.co.zalsatix.mxs.soap.AbstractSOAPHeaderEntry;
import kr.co.zalsatix.mxs.soap.SOAPException;
import kr.co.zalsatix.mxs.soap.SOAPVersion;
import kr.co.zalsatix.mxs.soap.SOAPVersionFactory;
import kr.co.zalsatix.mxs.util.XmlSerializer;
import kr.co.zalsatix.mxs.wss.model.dsig.KeyInfo;
import kr.co.zalsatix.mxs.wss.model.dsig.Signature;
import kr.co.zalsatix.mxs.wss.util.WSSUtil;

import org.jdom.Element;
import org.jdom.Namespace;
import org.jdom.output.XMLOutputter;
import org.w3c.dom.Document;

public class WSSecurityEntry extends AbstractSOAPHeaderEntry {
	private Namespace _wssNS;
	private Signature _dsig;
	private EncryptedKey _encKey;
	/**
	 * Order here is the order tokens are written. toElement() casts each entry to XMLBase and
	 * toElement(Document) casts it to Token, so every entry must be both.
	 */
	private ArrayList _tokens;	// Token 객체 저장
	private String _id;

	public WSSecurityEntry(Namespace soapNS, Namespace ns) {
		super("Security", soapNS);
		_wssNS = ns;
		_tokens = new ArrayList();
	}

	public WSSecurityEntry(Namespace soapNS, Element e) throws SOAPException {
		super(soapNS, e);
		// Both the name and the namespace URI are matched ignoring case; any other element is
		// rejected with a SOAPException.
		if (e.getName().equalsIgnoreCase("Security") &&
			e.getNamespace().getURI().equalsIgnoreCase("http://docs.oasis-open.org/wss/2004/01/oasis-200401-wss-wssecurity-secext-1.0.xsd")) {
			
			_wssNS = e.getNamespace();
			// The Id is read from the wsu:Id attribute, so it is null when that attribute is
			// absent.
			_id = e.getAttributeValue("Id", SecurityConstants.NS_WSU);
			_tokens = new ArrayList();
			// Children matching no branch are skipped without error. A second Signature or
			// EncryptedKey child replaces the earlier one, since each is kept in a single field.
			for (int i = 0; i < e.getChildren().size(); i++) {
				Element element = (Element)e.getChildren().get(i);
				// This is an exact match against the entry's own namespace URI, while the outer
				// check ignored case.
				if (_wssNS.getURI().equals(element.getNamespaceURI())) {
					if (element.getName().equalsIgnoreCase("UsernameToken")) {
						UsernameToken ut = new UsernameToken(element);
						_tokens.add(ut);
					} else if (element.getName().equalsIgnoreCase("BinarySecurityToken")) {
						X509SecurityToken xToken = new X509SecurityToken(element);
						_tokens.add(xToken);
					}
				} else if ("http://www.w3.org/2000/09/xmldsig#".equals(element.getNamespaceURI())) {
					if (element.getName().equalsIgnoreCase("Signature")) {
						_dsig = new Signature(element);
					}
				} else if ("http://www.w3.org/2001/04/xmlenc#".equals(element.getNamespaceURI())) {
					if (element.getName().equalsIgnoreCase("EncryptedKey")) {
						_encKey = new EncryptedKey(element);
					}
				}
			}
		} else {
			throw new SOAPException("This isn't a security element");
		}
	}

	public String getHashFunction(){
		if(_dsig == null) return null;
		return _dsig.getHashFunction();
	}

	public String getSignatureAlgorithm(){
		if(_dsig == null) return null;
		return _dsig.getSignatureAlgorithm();
	}
	
	public Signature getSignature() {
		return _dsig;
	}

	public void setSignature(Signature sig) {
		_dsig = sig;
	}

	public EncryptedKey getEncryptedKey() {
		return _encKey;
	}

	public void setEncryptedKey(EncryptedKey val) {
		_encKey = val;
	}
	
	/**
	 * The live list is returned, so changes made through it are serialized.
	 */
	public ArrayList getTokens() {
		return _tokens;
	}
	
	/**
	 * A leading # is stripped so that a reference such as #abc matches a token whose Id is abc; a
	 * token with a null Id is skipped.
	 */
	public Token getToken(String uri) {
		// A null uri throws NullPointerException at startsWith. For example, "#t1" becomes "t1"
		// and matches a token whose getId() is "t1".
		String id = uri;
		if (uri.startsWith("#")) id = uri.substring(1);
		// Only UsernameToken and BinarySecurityToken entries are checked, and the first match in
		// list order wins.
		for (int i = 0; i < _tokens.size(); i++) {
			Object obj = _tokens.get(i);
			if (obj instanceof UsernameToken) {
				UsernameToken token = (UsernameToken)obj;
				if (id.equals(token.getId())) return token;
			} else if (obj instanceof BinarySecurityToken) {
				BinarySecurityToken token = (BinarySecurityToken)obj;
				if (id.equals(token.getId())) return token;
			}
		}
		return null;
	}

	/**
	 * A new Vector is built on each call and is empty when there are no username tokens.
	 */
	public Vector getUsernameToken() {
		Vector list = new Vector();
		for (int i = 0; i < _tokens.size(); i++) {
			Object obj = _tokens.get(i);
			if (obj instanceof UsernameToken) {
				UsernameToken token = (UsernameToken)obj;
				list.add(token);
			}
		}
		return list;
	}

	public Vector getBinaryToken() {
		Vector list = new Vector();
		for (int i = 0; i < _tokens.size(); i++) {
			Object obj = _tokens.get(i);
			if (obj instanceof BinarySecurityToken) {
				BinarySecurityToken token = (BinarySecurityToken)obj;
				list.add(token);
			}
		}
		return list;
	}

	public String getId() {
		return _id;
	}

	public void setId(String id) {
		_id = id;
	}
	
	public void addToken(Token token) {
		_tokens.add(token);
	}

	public Element toElement() throws SOAPException {
		verify();
		// The JDOM form writes tokens, then the encrypted key, then the signature; the DOM form
		// writes the signature before the encrypted key.
		Element element = new Element("Security", _wssNS);
		if (_id != null) {
			element.setAttribute("Id", _id, SecurityConstants.NS_WSU);
		}
		// A newline text node goes before the tokens, so it is the first content of the element.
		element.addContent("\n");

		for (int i = 0; i < _tokens.size(); i++) {
			XMLBase token = (XMLBase)_tokens.get(i);
			element.addContent(token.toElement());
		}

		if (_encKey != null) element.addContent(_encKey.toElement());
		if (_dsig != null) element.addContent(_dsig.toElement());
		return addSOAPAttributes(element);
	}

	public org.w3c.dom.Element toElement(Document doc) throws SOAPException {
		verify();
		// The element name uses the prefix of _wssNS, while the next line always declares the wsse
		// prefix for the fixed WSSE URI.
		org.w3c.dom.Element element = doc.createElementNS(_wssNS.getURI(), _wssNS.getPrefix() + ":" + "Security");
		WSSUtil.setNamespace(element, "http://docs.oasis-open.org/wss/2004/01/oasis-200401-wss-wssecurity-secext-1.0.xsd", "wsse");
		
		for (int i = 0; i < _tokens.size(); i++) {
			Token token = (Token)_tokens.get(i);
			element.appendChild(token.toElement(doc));
		}
		if (_dsig != null) {
			// The signature exists only as a JDOM element. It is written to a string, reparsed
			// from UTF-8 bytes into a new DOM document, and deep-imported into doc; any failure is
			// rethrown as a SOAPException.
			String sig = new XMLOutputter().outputString(_dsig.toElement());
			try {
				element.appendChild(doc.importNode(XmlSerializer.toDocument(sig.getBytes("UTF-8")).getDocumentElement(), true));
			} catch (Exception e) {
				throw new SOAPException(e.getMessage(), e);
			}
		}
		if (_encKey != null) element.appendChild(_encKey.toElement(doc));
		// The inherited namespace _ns selects the SOAP version, which supplies the mustUnderstand
		// and role attribute names. Each attribute is set when its value applies and removed
		// otherwise.
		SOAPVersion v = SOAPVersionFactory.getSOAPVersion(_ns);
		if (isMustUnderstand()) {
			element.setAttributeNS(_ns.getURI(), v.getAttrNameMustUnderstand(), v.getAttrValueMustUnderstand());
		} else {
			element.removeAttributeNS(_ns.getURI(), v.getAttrNameMustUnderstand()); 
		}
		if (getRole() != null) {
			element.setAttributeNS(_ns.getURI(), v.getAttrNameRole(), getRole());
		} else {
			element.removeAttributeNS(_ns.getURI(), v.getAttrNameRole());
		}
		// relay is written only when the version reports 1.2.
		if (v.getVersion() == 1.2 && isRelay()) {
			element.setAttributeNS(_ns.getURI(), "relay", "true");
		} else {
			element.removeAttributeNS(_ns.getURI(), "relay");
		}
		
		return element;
	}

	/**
	 * Performs no checks, so both serializers go on with whatever state is set.
	 */
	public void verify() throws SOAPException {
	}
	
	/**
	 * Returns null when there is no signature or the signature has no KeyInfo.
	 */
	public SecurityTokenReference getSignatureSTR() {
		if(getSignatureKeyInfo() == null) return null;
		return getSignatureKeyInfo().getSecurityTokenReference();
	}

	public	KeyInfo getSignatureKeyInfo(){
		if(getSignature() == null) return null;
		return getSignature().getKeyInfo();
	}

	public SecurityTokenReference getEncKeySTR() {
		if(getEncKeyInfo() == null) return null;
		return getEncKeyInfo().getSecurityTokenReference();
	}

	public KeyInfo getEncKeyInfo() {
		if(getEncryptedKey() == null) return null;
		return getEncryptedKey().getKeyInfo();
	}
}
