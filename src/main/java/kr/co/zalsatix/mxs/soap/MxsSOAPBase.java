/*
 * Holds the element name, SOAP namespace and a table of XML attributes keyed by QName, shared by
 * the SOAP envelope, body and header types. Setting an attribute whose QName is already present
 * replaces the earlier one. Subclasses supply toElement to build their JDOM element from this
 * state.
 */
package kr.co.zalsatix.mxs.soap;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Hashtable;

import javax.xml.namespace.QName;

import kr.co.zalsatix.mxs.common.XMLAttribute;

import org.jdom.Element;
import org.jdom.Namespace;

public abstract class MxsSOAPBase implements Serializable {

    protected Namespace      _ns;
    protected String         _name;
    protected Hashtable      _attributes = new Hashtable();

    public MxsSOAPBase(String name, Namespace soapNS) {
        _name = name;
        _ns = soapNS;
    }

    public void setAttribute(QName name, String value) { _attributes.put(name, new XMLAttribute(name, value)); }

    /**
     * Each list item must be an XMLAttribute, or the cast fails. Items are keyed by their own
     * name, so a later item with the same QName replaces an earlier one.
     */
    public void setAttributes(ArrayList list) {
        for (int i=0; i < list.size(); i++) {
            XMLAttribute attr = (XMLAttribute)list.get(i);
            _attributes.put(attr.getName(), attr);
        }
    }

    public Namespace getNamespace() { return _ns; }

    public String getName() { return _name; }

    public XMLAttribute removeAttribute(QName name) { return (XMLAttribute) _attributes.remove(name); }

    public XMLAttribute getAttribute(QName name) { return (XMLAttribute) _attributes.get(name); }

    public Hashtable getAttribute() { return _attributes; }
    
    /**
     * Returns null when no attribute has this QName, and the stored value otherwise.
     */
    public String getAttributeValue(QName name) {
        String val = null;                                           
        XMLAttribute attr = (XMLAttribute) _attributes.get(name);
        if (attr != null) {
            val = attr.getValue();
        }
        return val;
    }

    public abstract Element toElement() throws SOAPException;
}
