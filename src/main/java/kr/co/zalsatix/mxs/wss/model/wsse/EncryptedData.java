/*
 * Represents an xenc EncryptedData element: the encryption algorithm, an optional KeyInfo, the
 * base64 cipher text and an optional ReferenceList. Parsing a JDOM element fills these fields from
 * the matching children. toElement rebuilds the element in a fixed order (EncryptionMethod,
 * KeyInfo, CipherData, then ReferenceList) after calling verify. Setters let callers build an
 * instance from scratch. No setter or constructor sets the algorithm, so it can only come from
 * parsing.
 */
package kr.co.zalsatix.mxs.wss.model.wsse;

import kr.co.zalsatix.mxs.common.XMLBase;
import kr.co.zalsatix.mxs.security.SecurityConstants;
import kr.co.zalsatix.mxs.soap.SOAPException;
import kr.co.zalsatix.mxs.wss.model.dsig.KeyInfo;

import org.jdom.Element;
import org.jdom.Namespace;

/**
 * 바이너리 데이터를 암호화하기 위한 EncryptedData 엘리먼트를 기술한 객체를 정의한 클래스.
 * 
 */
public class EncryptedData extends XMLBase {
    private String _encMethod = null;
    private String _cipherValue = null;

    private KeyInfo _keyInfo = null;

    private ReferenceList _refList = null; // ReferenceList element for WSS.

    private String _id = null;
    private String _type = null;

    public EncryptedData() {
        // The no-argument form uses the XML Encryption namespace constant from SecurityConstants.
        this(SecurityConstants.NS_ENC);
    }

    public EncryptedData(Namespace ns) {
        super("EncryptedData", ns);
    }

    public EncryptedData(Element e) throws SOAPException {
        // The object takes the namespace of the parsed element, so children are looked up in that
        // namespace and later written in it.
        this(e.getNamespace());

        // The local name is compared ignoring case, and the namespace URI must equal the XML
        // Encryption URI, also ignoring case; any other element raises SOAPException.
        if (e.getName().equalsIgnoreCase("EncryptedData")
                && e.getNamespace().getURI().equalsIgnoreCase("http://www.w3.org/2001/04/xmlenc#")) {

            // Id and Type are read as unqualified attributes, whereas Embedded and KeyIdentifier
            // read a wsu-qualified Id.
            _id = e.getAttributeValue("Id");
            _type = e.getAttributeValue("Type");

            // retrieve encryption method
            Element encMethod = e.getChild("EncryptionMethod", _ns);
            // A missing EncryptionMethod leaves the algorithm null, and toElement then omits the
            // EncryptionMethod element.
            if (encMethod != null) {
                _encMethod = encMethod.getAttributeValue("Algorithm");
            }

            // KeyInfo is looked up in the XML Signature namespace rather than in _ns, and its
            // contents are parsed by KeyInfo's own constructor.
            Element keyInfo = e.getChild("KeyInfo", SecurityConstants.NS_DSIG);
            if (keyInfo != null) {
                _keyInfo = new KeyInfo(keyInfo);
            }

            // retrieve CipherValue
            Element cipherData = e.getChild("CipherData", _ns);
            if (cipherData != null) {
                Element cipherValue = cipherData.getChild("CipherValue", _ns);
                _cipherValue = cipherValue.getText();
            }

            // The ReferenceList child may be absent, in which case the reference list stays null.
            Element refList = e.getChild("ReferenceList", _ns);
            if (refList != null) {
                _refList = new ReferenceList(refList);
            }

        } else {
            throw new SOAPException("This isn't a EncrpytedKey element : " + e.getName());
        }
    }

    public String getId() {
        return _id;
    }

    public void setId(String id) {
        this._id = id;
    }

    public String getType() {
        return _type;
    }

    public void setType(String val) {
        this._type = val;
    }

    public KeyInfo getKeyInfo() {
        return _keyInfo;
    }

    public void setKeyInfo(KeyInfo keyInfo) {
        _keyInfo = keyInfo;
    }

    public String getCipherValue() {
        return _cipherValue;
    }

    public void setCipherValue(String value) {
        _cipherValue = value;
    }

    public Element toElement() throws SOAPException {
        verify();
        Element token = new Element("EncryptedData", _ns);
        if (_id != null && _id.length() > 0) {
            token.setAttribute("Id", _id);
        }
        if (_type != null && _type.length() > 0) {
            token.setAttribute("Type", _type);
        }

        if (_encMethod != null) {
            Element method = new Element("EncryptionMethod", _ns);
            method.setAttribute("Algorithm", _encMethod);
            token.addContent(method);
        }

        if (_keyInfo != null) {
            token.addContent(_keyInfo.toElement());
        }

        // CipherData and CipherValue are always written, whatever the cipher value holds.
        Element cipherData = new Element("CipherData", _ns);
        Element cipherValue = new Element("CipherValue", _ns);
        cipherValue.setText(_cipherValue);
        cipherData.addContent(cipherValue);
        token.addContent(cipherData);
        // The reference list is only set when parsing, so it is skipped when absent.
        if (_refList != null) {
            token.addContent(_refList.toElement());
        }
        return token;
    }

    /**
     * Called first by toElement. Its body is empty, so serialising requires no field to be set.
     */
    public void verify() throws SOAPException {
    }

}
