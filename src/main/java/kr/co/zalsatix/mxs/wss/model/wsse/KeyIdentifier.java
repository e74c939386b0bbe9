/*
 * Models the wsse KeyIdentifier element, which names a certificate or key through a ValueType, an
 * EncodingType and a base64 text value. It can be parsed from a JDOM element, built from a
 * certificate (keeping its DER bytes), or filled by one of the make methods. These compute a SHA-1
 * thumbprint or a subject key identifier, or take an EncryptedKeySHA1 string, and set the matching
 * ValueType. Both toElement methods write the string value when one exists and otherwise
 * base64-encode the stored bytes. A make call made after the certificate constructor therefore
 * replaces what is written.
 */
package kr.co.zalsatix.mxs.wss.model.wsse;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.PublicKey;
import java.security.cert.CertificateEncodingException;
import java.security.cert.X509Certificate;
import java.security.interfaces.RSAPublicKey;

import kr.co.zalsatix.mxs.common.XMLBase;
import kr.co.zalsatix.mxs.security.SecurityConstants;
import kr.co.zalsatix.mxs.soap.SOAPException;
import kr.co.zalsatix.util.CertBase64;

import org.jdom.Element;
import org.jdom.Namespace;
import org.w3c.dom.Document;
import org.w3c.dom.Text;

/**
 * WS-Security 와 구현기관 서로간에 합의된 형태의 표준 인증서 식별자 (Key Identifier) 객체를 정의한 클래스. ValueType
 * 값을 통하여 어떠한 형태의 인증서 식별자를 사용했는지 표현한다. 인증서 식별자를 생성하는 메소드 및 속성등을 지원한다.
 * 
 */
public class KeyIdentifier extends XMLBase {
    private String _valueType; // value type
    private String _encodingType; // encode type
    private String _id; // element id
    private String _value; // identifier value
    /**
     * Holds the decoded element text when parsed, or the DER-encoded certificate when built from a
     * certificate.
     */
    private byte[] _certData = null;

    public KeyIdentifier(Namespace ns) {
        super("KeyIdentifier", ns);
    }

    public KeyIdentifier(Element e) throws SOAPException {
        // The namespace is taken from the element before any check, so a valid element keeps its
        // own namespace on output.
        super("KeyIdentifier", e.getNamespace());
        if (e != null && e.getName().equals("KeyIdentifier")) {
            this._valueType = e.getAttributeValue("ValueType");
            this._encodingType = e.getAttributeValue("EncodingType");
            // Only an EncodingType whose URI ends in "#Base64Binary" is accepted; a missing or
            // different EncodingType raises SOAPException.
            if (this._encodingType != null && this._encodingType.endsWith("#Base64Binary")) {
                this._id = e.getAttributeValue("Id", SecurityConstants.NS_WSU);
                this._value = e.getText();
                try {
                    // The text is decoded into _certData whatever the ValueType, so these bytes
                    // are a certificate only when the ValueType names one. Any decoding error is
                    // rethrown as SOAPException with the original as cause.
                    this._certData = CertBase64.decode(e.getText().getBytes());
                } catch (Exception ex) {
                    throw new SOAPException(ex.getMessage(), ex);
                }
            } else {
                throw new SOAPException(new StringBuffer().append(e.getName()).append(" has bad encodingType.").toString());
            }
        } else {
            throw new SOAPException(new StringBuffer().append("Element(").append(e.getName()).append(") should be KeyIdentifier.").toString());
        }
    }

    /**
     * _value stays null here, so output falls back to base64 of these certificate bytes until a
     * make method or setValue supplies a string.
     */
    public KeyIdentifier(X509Certificate cert) throws SOAPException {
        this(SecurityConstants.NS_WSSE10);
        try {
            this._certData = cert.getEncoded();
        } catch (Exception e) {
            throw new SOAPException("certification error", e);
        }
        // Version 1 maps to the X509v1 token type, and every other version number maps to X509v3.
        if (cert.getVersion() == 1) {
            this._valueType = "http://docs.oasis-open.org/wss/2004/01/oasis-200401-wss-x509-token-profile-1.0#X509v1";
        } else {
            // any other version is treated as v3
            this._valueType = "http://docs.oasis-open.org/wss/2004/01/oasis-200401-wss-x509-token-profile-1.0#X509v3";
        }
        this._encodingType = "http://docs.oasis-open.org/wss/2004/01/oasis-200401-wss-soap-message-security-1.0#Base64Binary";

    }

    /**
     * The thumbprint is the SHA-1 of the full DER encoding of the certificate, base64-encoded into
     * _value. _certData is left as it is, but it is no longer written because _value takes
     * precedence.
     */
    public void makeThumbSHA1(X509Certificate cert) throws SOAPException {
        MessageDigest sha = null;
        try {
            sha = MessageDigest.getInstance("SHA-1");
        } catch (NoSuchAlgorithmException ex) {
            throw new SOAPException("no such algorithm : SHA-1");
        }
        sha.reset();
        try {
            sha.update(cert.getEncoded());
        } catch (CertificateEncodingException ex) {
            throw new SOAPException("encodeError", ex);
        }
        byte[] data = sha.digest();
        _value = CertBase64.encode(data);
        _valueType = "http://docs.oasis-open.org/wss/oasis-wss-soap-message-security-1.1#ThumbPrintSHA1";
        _encodingType = "http://docs.oasis-open.org/wss/2004/01/oasis-200401-wss-soap-message-security-1.0#Base64Binary";
    }

    /**
     * The given string becomes the value unchanged; no digest or encoding is computed here.
     */
    public void makeEncKeySHA1(String key) throws SOAPException {
        this._value = key;
        this._valueType = "http://docs.oasis-open.org/wss/oasis-wss-soap-message-security-1.1#EncryptedKeySHA1";
        this._encodingType = "http://docs.oasis-open.org/wss/2004/01/oasis-200401-wss-soap-message-security-1.0#Base64Binary";

    }

    public void makeSKI(X509Certificate cert) throws SOAPException {
        // Only version 3 certificates are accepted. For this caller, the version test inside
        // getSKIBytesFromCert is therefore always true.
        if (cert.getVersion() != 3) {
            throw new SOAPException(new StringBuffer().append("invalid Certification version for SKI : version ").append(cert.getVersion()).toString());
        }
        byte[] data = getSKIBytesFromCert(cert);
        _value = CertBase64.encode(data);
        _valueType = "http://docs.oasis-open.org/wss/2004/01/oasis-200401-wss-x509-token-profile-1.0#X509SubjectKeyIdentifier";
        _encodingType = "http://docs.oasis-open.org/wss/2004/01/oasis-200401-wss-soap-message-security-1.0#Base64Binary";
    }

    public String getValueType() {
        return _valueType;
    }

    public void setValueType(String type) {
        this._valueType = type;
    }

    public String getValue() {
        return _value;
    }

    public void setValue(String val) {
        this._value = val;
    }

    public String getEncodingType() {
        return _encodingType;
    }

    public void setEncodingType(String type) {
        this._encodingType = type;
    }

    public String getId() {
        return _id;
    }

    public void setId(String id) {
        this._id = id;
    }

    public byte[] getCertData() {
        return _certData;
    }

    public void setCertData(byte[] cert) {
        this._certData = cert;
    }

    /**
     * When a string value is present it becomes the text; otherwise the certificate bytes are written.
     */
    public Element toElement() throws SOAPException {
        Element token = new Element("KeyIdentifier", _ns);
        // Empty strings are treated like null, so none of the three attributes is written with an
        // empty value.
        if (_valueType != null && _valueType.length() > 0) {
            token.setAttribute("ValueType", _valueType);
        }
        if (_encodingType != null && _encodingType.length() > 0) {
            token.setAttribute("EncodingType", _encodingType);
        }
        if (_id != null && _id.length() > 0) {
            token.setAttribute("Id", _id, SecurityConstants.NS_WSU);
        }
        // A KeyIdentifier built by makeThumbSHA1, makeSKI or makeEncKeySHA1 writes its value.
        if (_value != null && _value.length() > 0) {
            token.setText(_value);
        } else if (_certData != null && _certData.length > 0) {
            String cert = CertBase64.encode(_certData);
            token.setText(cert);
        }
        return token;
    }

    public org.w3c.dom.Element toElement(Document doc) throws SOAPException {
        org.w3c.dom.Element token = doc.createElementNS(_ns.getURI(), new StringBuffer().append(_ns.getPrefix()).append(":KeyIdentifier").toString());
        if (_valueType != null && _valueType.length() > 0) {
            token.setAttribute("ValueType", _valueType);
        }
        if (_encodingType != null && _encodingType.length() > 0) {
            token.setAttribute("EncodingType", _encodingType);
        }
        if (_id != null && _id.length() > 0) {
            token.setAttributeNS("http://docs.oasis-open.org/wss/2004/01/oasis-200401-wss-wssecurity-utility-1.0.xsd", "wsu:Id", _id);
        }
        if (_value != null && _value.length() > 0) {
            Text textNode = doc.createTextNode(_value);
            token.appendChild(textNode);
        } else if (_certData != null && _certData.length > 0) {
            String cert = CertBase64.encode(_certData);
            Text textNode = doc.createTextNode(cert);
            token.appendChild(textNode);
        }
        return token;
    }

    private byte[] getSKIBytesFromCert(X509Certificate cert) throws SOAPException {
        final String SKI_OID = "2.5.29.14";

        byte[] derEncodedValue = cert.getExtensionValue(SKI_OID);
        // getExtensionValue returns null when the extension is absent. When present, the first
        // four bytes are dropped, so a 24-byte value yields a 20-byte identifier.
        if (cert.getVersion() >= 3 && derEncodedValue != null) {
            byte[] ski = new byte[derEncodedValue.length - 4];
            System.arraycopy(derEncodedValue, 4, ski, 0, ski.length);
            return ski;

        }

        // no SKI extension: SHA-1 of the RSA public key encoding without its 22-byte header
        PublicKey key = cert.getPublicKey();
        // The fallback handles only RSA keys; any other key type raises SOAPException.
        if (!(key instanceof RSAPublicKey)) {
            throw new SOAPException("SubjectKeyIdentifier Support for RSA key only");
        }
        byte[] encoded = key.getEncoded();
        // Bytes from index 22 onward are hashed. For example, a 294-byte encoding leaves 272
        // bytes, and their SHA-1 digest is always 20 bytes.
        byte[] value = new byte[encoded.length - 22];
        System.arraycopy(encoded, 22, value, 0, value.length);
        MessageDigest sha;
        try {
            sha = MessageDigest.getInstance("SHA-1");
        } catch (NoSuchAlgorithmException ex) {
            throw new SOAPException("Wrong certificate version (<3) and no SHA1 message digest availabe");
        }
        sha.reset();
        sha.update(value);
        return sha.digest();
    }

}
