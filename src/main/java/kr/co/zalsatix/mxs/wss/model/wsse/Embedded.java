/*
 * Models the wsse11 Embedded element as a Java object that holds only an optional Id in the wsu
 * namespace. One constructor builds an empty element in a given namespace, and the other reads the
 * Id from a parsed JDOM element and rejects elements with any other local name. toElement writes
 * the object back, either as a JDOM element or as a DOM element created in a supplied Document.
 */
package kr.co.zalsatix.mxs.wss.model.wsse;

import kr.co.zalsatix.mxs.common.XMLBase;
import kr.co.zalsatix.mxs.security.SecurityConstants;
import kr.co.zalsatix.mxs.soap.SOAPException;

import org.jdom.Element;
import org.jdom.Namespace;
import org.w3c.dom.Document;

/**
 * WS-Security Header 하위 엘리먼트 중 wsse11:Embedded 엘리먼트 객체를 정의한 클래스.
 * 
 */
public class Embedded extends XMLBase {

    private String _id;

    public Embedded(Namespace ns) {
        super("Embedded", ns);
    }

    public Embedded(Element e) throws SOAPException {
        super("Embedded", e.getNamespace());
        // Only the local name is compared, so an Embedded element in any namespace is accepted,
        // and its namespace becomes the one used on output.
        if (e != null && e.getName().equals("Embedded")) {
            _id = e.getAttributeValue("Id", SecurityConstants.NS_WSU);
        } else {
            throw new SOAPException(
                    new StringBuffer().append("Element(").append(e.getName()).append(") should be Embedded.").toString());
        }
    }

    public String getId() {
        return _id;
    }

    public void setId(String id) {
        this._id = id;
    }

    public Element toElement() throws SOAPException {
        Element token = new Element("Embedded", _ns);
        // An empty Id string is treated like null, so no Id attribute is written for it.
        if (_id != null && _id.length() > 0) {
            token.setAttribute("Id", _id, SecurityConstants.NS_WSU);
        }
        return token;
    }

    public org.w3c.dom.Element toElement(Document doc) throws SOAPException {
        // The DOM qualified name is built from the namespace prefix, so a prefix of "wsse11" gives
        // "wsse11:Embedded".
        org.w3c.dom.Element token = doc.createElementNS(_ns.getURI(),
                new StringBuffer().append(_ns.getPrefix()).append(":Embedded").toString());
        if (_id != null && _id.length() > 0) {
            token.setAttributeNS("http://docs.oasis-open.org/wss/2004/01/oasis-200401-wss-wssecurity-utility-1.0.xsd",
                    "wsu:Id", _id);
        }
        return token;

    }
}
