/*
 * Models a KeyInfo block holding an optional Id, a KeyName text and a SecurityTokenReference. The
 * Element constructor reads those three from an existing KeyInfo element. The two toElement
 * methods write them back, one as a JDOM element and one as a W3C DOM element created in a
 * caller-supplied Document, both in the order Id, KeyName, SecurityTokenReference.
 */
package kr.co.zalsatix.mxs.wss.model.dsig;

import kr.co.zalsatix.mxs.common.XMLBase;
import kr.co.zalsatix.mxs.security.SecurityConstants;
import kr.co.zalsatix.mxs.soap.SOAPException;
import kr.co.zalsatix.mxs.wss.model.wsse.EncryptedKey;
import kr.co.zalsatix.mxs.wss.model.wsse.SecurityTokenReference;

import org.jdom.Element;
import org.jdom.Namespace;
import org.w3c.dom.Document;
import org.w3c.dom.Text;

public class KeyInfo extends XMLBase {
	private String _id;
	private String _keyName;
	private SecurityTokenReference _secReference;
	private EncryptedKey _encKey;

	public KeyInfo() {
		this(SecurityConstants.NS_DSIG);
	}

	public KeyInfo(Namespace ns) {
		super("KeyInfo", ns);
	}

	/**
	 * An element whose local name is not exactly KeyInfo is rejected with a SOAPException; the
	 * namespace is taken from the element itself.
	 */
	public KeyInfo(Element e) throws SOAPException {
		super("KeyInfo", e.getNamespace());

		if (e != null && e.getName().equals("KeyInfo")) {
			_id = e.getAttributeValue("Id");
			Element keyName = e.getChild("KeyName", _ns);
			if (keyName != null) {
				_keyName = keyName.getText();
			}

			// The token reference is looked up in the WSS 1.0 namespace constant, not the KeyInfo
			// namespace, so a reference in any other namespace is ignored.
			Element secReference = e.getChild("SecurityTokenReference", SecurityConstants.NS_WSSE10);
			if (secReference != null) {
				_secReference = new SecurityTokenReference(secReference);
			}

		} else {
			throw new SOAPException("Element(" + e.getName() + ") should be Embedded.");
		}
	}

	public String getId() {
		return _id;
	}

	public void setId(String id) {
		this._id = id;
	}
	
	public String getKeyName() {
		return _keyName;
	}

	public void setKeyName(String keyName) {
		this._keyName = keyName;
	}

	public SecurityTokenReference getSecurityTokenReference() {
		return _secReference;
	}

	public void setSecurityTokenReference(SecurityTokenReference sec) {
		this._secReference = sec;
	}

	public Element toElement() throws SOAPException {
		Element token = new Element("KeyInfo", _ns);
		
		// An empty Id is treated like a missing one, and no attribute is written.
		if (_id != null && _id.length() > 0) {
			token.setAttribute("Id", _id);
		}
		
		if (_keyName != null) {
			Element keyName = new Element("KeyName", _ns);
			keyName.setText(_keyName);
			token.addContent(keyName);
		}

		if (_secReference != null) {
			token.addContent(_secReference.toElement());
		}

		return token;
	}

	public org.w3c.dom.Element toElement(Document doc) throws SOAPException {
		// The qualified name gets a prefix only when the namespace has one: prefix ds yields
		// ds:KeyInfo, and an empty prefix yields plain KeyInfo.
		org.w3c.dom.Element token = doc.createElementNS(_ns.getURI(), (_ns.getPrefix().length() > 0 ? _ns.getPrefix()+":" : "")+"KeyInfo");
		
		if (_id != null && _id.length() > 0) {
			token.setAttribute("Id", _id);
		}
		
		if (_keyName != null) {
			org.w3c.dom.Element keyName = doc.createElementNS(_ns.getURI(), (_ns.getPrefix().length() > 0 ? _ns.getPrefix()+":" : "")+"KeyName");
			Text txt = doc.createTextNode(_keyName);
			keyName.appendChild(txt);
			token.appendChild(keyName);
		}
			
		if (_secReference != null) {
			token.appendChild(_secReference.toElement(doc));
		}

		return token;
	}
}
