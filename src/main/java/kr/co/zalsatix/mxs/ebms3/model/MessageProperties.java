/*
 * Holds a list of Property objects, created on first use, and writes each one as a child of a
 * MessageProperties element in list order. With no properties it still produces an empty
 * MessageProperties element.
 */
package kr.co.zalsatix.mxs.ebms3.model;

import java.util.ArrayList;
import java.util.Iterator;

import kr.co.zalsatix.mxs.common.XMLBase;
import kr.co.zalsatix.mxs.soap.SOAPException;

import org.jdom.Element;
import org.jdom.IllegalNameException;
import org.jdom.Namespace;

public class MessageProperties extends XMLBase {

    /**
     * Untyped list whose items toElement casts to Property; it stays null until addProperty or
     * setProperties is called.
     */
    private ArrayList _properties;

    public MessageProperties(Namespace ns) {
        super("MessageProperties", ns);
    }

    public Element toElement() throws SOAPException {
        try {
            Element node = new Element("MessageProperties", _ns);

            if (_properties != null) {
                for (Iterator i = _properties.iterator(); i.hasNext();) {
                    Property prop = (Property) i.next();

                    node.addContent(prop.toElement());
                }
            }

            return node;
        } catch (IllegalNameException e) {
            throw new SOAPException(e.getMessage());
        }
    }

    public ArrayList getProperties() {
        return _properties;
    }

    public void setProperties(ArrayList properties) {
        // Stores the caller's list itself, so later changes the caller makes to it also appear in
        // the output.
        this._properties = properties;
    }

    public void addProperty(Property property) {
        if (_properties == null) {
            _properties = new ArrayList();
        }
        _properties.add(property);
    }
}
