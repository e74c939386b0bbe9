/*
 * Represents the xenc EncryptedKey element, which carries an encrypted key, its algorithm, an
 * optional KeyInfo and a ReferenceList. An object comes from parsing a JDOM element, from an
 * algorithm name (which also generates an Id), or empty, to be filled through setters. Both
 * toElement methods call verify first, so an algorithm and a cipher value must be set, and a
 * KeyInfo, when present, must hold a SecurityTokenReference. They then emit EncryptionMethod,
 * KeyInfo, CipherData and ReferenceList in that order. Both also dereference the reference list,
 * so it must be set before output.
 */
package kr.co.zalsatix.mxs.wss.model.wsse;

import kr.co.zalsatix.mxs.common.XMLBase;
import kr.co.zalsatix.mxs.security.SecurityConstants;
import kr.co.zalsatix.mxs.soap.SOAPException;
import kr.co.zalsatix.mxs.wss.model.dsig.KeyInfo;

import org.apache.ws.security.util.WSSecurityUtil;
import org.jdom.Element;
import org.jdom.Namespace;
import org.w3c.dom.Document;
import org.w3c.dom.Text;

/**
 * The class indicates EncryptedKey structure and it contains encrypted key and
 * the way to decrypt key
 * 
 * 바이너리 데이터를 처리하기 위한 요소인 EncrpytedKey 엘리먼트를 기술한 객체를 정의한 클래스.
 * 
 */
public class EncryptedKey extends XMLBase {
    private String _encMethod = null;
    private String _cipherValue = null;

    private KeyInfo _keyInfo = null;

    private ReferenceList _refList = null; // ReferenceList element for WSS.

    private String _id = null;

    // ////////////////////////////////////////////////////////////////////
    // Constructors

    public EncryptedKey() {
        this(SecurityConstants.NS_ENC);
    }

    public EncryptedKey(Namespace ns) {
        super("EncryptedKey", ns);
    }

    /**
     * Builds a new key description for output. The cipher value and reference list still have to
     * be supplied through setters before toElement is called.
     */
    public EncryptedKey(String keyAlgorithm) throws SOAPException {
        this(SecurityConstants.NS_ENC);
        _encMethod = keyAlgorithm;
        // The Id is derived from the object's hash code, so a hash code of 42 gives "EncKeyId-42".
        // Hash codes are not guaranteed distinct between objects.
        _id = new StringBuffer().append("EncKeyId-").append(this.hashCode()).toString();
    }

    public EncryptedKey(Element e) throws SOAPException {
        this(e.getNamespace());

        // Uses the same rule as EncryptedData: the local name and the XML Encryption namespace URI
        // are both compared ignoring case, and anything else throws.
        if (e.getName().equalsIgnoreCase("EncryptedKey")
                && e.getNamespace().getURI().equalsIgnoreCase("http://www.w3.org/2001/04/xmlenc#")) {

            // retrieve encryption method
            Element encMethod = e.getChild("EncryptionMethod", _ns);
            if (encMethod != null) {
                _encMethod = encMethod.getAttributeValue("Algorithm");
            }

            // KeyInfo is looked up in the XML Signature namespace, not in the element's own
            // namespace.
            Element keyInfo = e.getChild("KeyInfo", SecurityConstants.NS_DSIG);
            if (keyInfo != null) {
                this._keyInfo= new KeyInfo(keyInfo);
            }

            // retrieve CipherValue
            Element cipherData = e.getChild("CipherData", _ns);
            if (cipherData != null) {
                Element cipherValue = cipherData.getChild("CipherValue", _ns);
                _cipherValue = cipherValue.getText();
            }

            // Unlike EncryptedData, a missing CipherData or empty cipher value is rejected while
            // parsing, not only on output.
            if (_cipherValue == null) {
                throw new SOAPException("cannot find cipher value");
            }

            _refList = new ReferenceList(e.getChild("ReferenceList", _ns));
            // The JDOM two-string getAttributeValue takes a default value, so a missing Id becomes
            // "" and toElement then writes no Id.
            _id = e.getAttributeValue("Id", "");
        } else {
            throw new SOAPException("This isn't a EncrpytedKey element : " + e.getName());
        }
    }

    public KeyInfo getKeyInfo() {
        return _keyInfo;
    }

    public void setKeyInfo(KeyInfo keyInfo) {
        _keyInfo = keyInfo;
    }

    public String getId() {
        return _id;
    }

    public void setId(String id) {
        this._id = id;
    }

    public String getEncAlgorithm() {
        return _encMethod;
    }

    public void setEncAlgorithm(String value) {
        _encMethod = value;
    }

    public String getCipherValue() {
        return _cipherValue;
    }

    public void setCipherValue(String value) {
        _cipherValue = value;
    }

    public ReferenceList getReferenceList() {
        return _refList;
    }

    public void setReferenceList(ReferenceList ref) {
        _refList = ref;
    }

    public Element toElement() throws SOAPException {
        verify();
        Element token = new Element("EncryptedKey", _ns);

        Element method = new Element("EncryptionMethod", _ns);
        method.setAttribute("Algorithm", _encMethod);
        token.addContent(method);

        // The Id is an unqualified attribute here, not wsu:Id, and it is empty-checked so that the
        // "" default from parsing is skipped.
        if (_id != null && _id.length() > 0) {
            token.setAttribute("Id", _id);
        }
        if (_keyInfo != null) {
            token.addContent(_keyInfo.toElement());
        }

        Element cipherData = new Element("CipherData", _ns);
        Element cipherValue = new Element("CipherValue", _ns);
        cipherValue.setText(_cipherValue);
        cipherData.addContent(cipherValue);
        token.addContent(cipherData);
        token.addContent(_refList.toElement());

        return token;
    }

    /**
     * Mirrors the JDOM form but builds DOM nodes in the caller's Document.
     * WSSecurityUtil.setNamespace puts the prefix-to-URI binding on the token so that the prefixed
     * names of the children resolve.
     */
    public org.w3c.dom.Element toElement(Document doc) throws SOAPException {
        verify();
        org.w3c.dom.Element token = doc.createElementNS(_ns.getURI(), new StringBuffer().append(_ns.getPrefix()).append(":").append("EncryptedKey").toString());
        WSSecurityUtil.setNamespace(token, _ns.getURI(), _ns.getPrefix());

        org.w3c.dom.Element method = doc.createElementNS(_ns.getURI(), new StringBuffer().append(_ns.getPrefix()).append(":EncryptionMethod").toString());
        method.setAttribute("Algorithm", _encMethod);
        token.appendChild(method);
        if (_id != null && _id.length() > 0) {
            token.setAttribute("Id", _id);
        }
        if (_keyInfo != null) {
            token.appendChild(_keyInfo.toElement(doc));
        }

        org.w3c.dom.Element cipherData = doc.createElementNS(_ns.getURI(), new StringBuffer().append(_ns.getPrefix()).append(":CipherData").toString());
        org.w3c.dom.Element cipherValue = doc.createElementNS(_ns.getURI(), new StringBuffer().append(_ns.getPrefix()).append(":CipherValue").toString());
        // The cipher value becomes a single text node; verify has already ensured it is not null.
        Text val = doc.createTextNode(_cipherValue);
        cipherValue.appendChild(val);
        cipherData.appendChild(cipherValue);
        token.appendChild(cipherData);
        token.appendChild(_refList.toElement(doc));

        return token;
    }

    public void verify() throws SOAPException {
        // verify if all child elements are available
        if (_encMethod == null) {
            throw new SOAPException("cannot find encryption algorithm");
        }
        if (_cipherValue == null) {
            throw new SOAPException("cannot find cipher value");
        }
        // A null KeyInfo passes, but a KeyInfo without a SecurityTokenReference is rejected.
        if (_keyInfo != null) {
            if (_keyInfo.getSecurityTokenReference() == null)
                throw new SOAPException("cannot find SecurityTokenReference");
        }
    }

}
