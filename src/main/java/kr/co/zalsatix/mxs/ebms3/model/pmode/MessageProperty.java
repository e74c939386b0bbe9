/*
 * Holds one named message property of a PMode leg and turns it into a Property XML element.
 * PModeLeg keeps a list of these, finds and removes them by property name, and calls toElement
 * while building its MessageProperties element. The obid and parent obid pair travel with the
 * object but are never written to XML.
 */
package kr.co.zalsatix.mxs.ebms3.model.pmode;

import kr.co.zalsatix.mxs.MxsConstants;
import kr.co.zalsatix.mxs.common.XMLBase;
import kr.co.zalsatix.mxs.soap.SOAPException;
import kr.co.zalsatix.util.UUIDFactory;

import org.jdom.Element;
import org.jdom.Namespace;

/**
 *	PModeÀÇ Properties¸¦ ±¸¼ºÇÑ´Ù.
 *
 **/
public class MessageProperty extends XMLBase {
    /**
     * Also the key PModeLeg uses to find and remove this property.
     */
    private String _propname;
    private String _type;
    private String _description;
    /**
     * Always written as the "required" attribute; false unless set.
     */
    private boolean _required;

    private String _obid;
    private String _parentObid;


    public MessageProperty() {
        this(MxsConstants.NS_PMODE);
    }

    public MessageProperty(Namespace ns) {
        super("Property", ns);
    }

    public String getDescription() {
        return _description;
    }

    public String getPropName() {
        return _propname;
    }

    public boolean getRequired() {
        return _required;
    }

    public String getType() {
        return _type;
    }


    public void setDescription(String description) {
        _description = description;
    }

    public void setPropName(String name) {
        _propname = name;
    }

    public void setRequired(boolean required) {
        _required = required;
    }

    public void setType(String type) {
        _type = type;
    }

    /**
     * Builds the Property element; type and description are written only when set, and required is
     * written as the text "true" or "false".
     */
    public Element toElement() throws SOAPException {
        Element property = new Element(_name, _ns);
        property.setAttribute("name", _propname);
        if (_type != null) {
            property.setAttribute("type", _type);
        }
        if (_description != null) {
            property.setAttribute("description", _description);
        }
        property.setAttribute("required", String.valueOf(_required));

        return property;
    }

    public void setObid(String obid) {
        this._obid = obid;
    }

    /**
     * Assigns a fresh UUID string on first read and keeps it, so later calls return the same id
     * until setObid replaces it.
     */
    public String getObid() {
        if (_obid == null) {
            _obid = UUIDFactory.getInstance().newUUID().toString();
        }
        return _obid;
    }

    public void setParentObid(String obid) {
        this._parentObid = obid;
    }

    public String getParentObid() {
        return _parentObid;
    }
}
