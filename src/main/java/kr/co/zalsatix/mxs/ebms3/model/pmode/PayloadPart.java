/*
 * Describes one payload part of a PMode leg and writes it as a Part element whose attributes are
 * each emitted only when set, apart from required. PModeLeg keeps these in a list keyed by the
 * name from getPropName and places them under the Message element of its PayloadInfo. The obid
 * pair is kept with the object and never serialized.
 */
package kr.co.zalsatix.mxs.ebms3.model.pmode;

import kr.co.zalsatix.mxs.MxsConstants;
import kr.co.zalsatix.mxs.common.XMLBase;
import kr.co.zalsatix.mxs.soap.SOAPException;
import kr.co.zalsatix.util.UUIDFactory;

import org.jdom.Element;
import org.jdom.Namespace;

/**
 *	PModeÀÇ Payload Profile¿¡ ´ëÇÑ Á¤º¸¸¦ ±¸¼ºÇÑ´Ù.
 *
 **/
public class PayloadPart extends XMLBase {
    private String _propname;
    private String _type;
    private String _schemaFile;

    /**
     * Zero or below leaves out the maxSize attribute; only positive sizes are written.
     */
    private int _maxSize;
    private boolean _required;

    private String _obid;
    private String _parentObid;

    public PayloadPart() {
        this(MxsConstants.NS_PMODE);
    }

    public PayloadPart(Namespace ns) {
        super("Part", ns);
    }

    public int getMaxSize() {
        return _maxSize;
    }

    public String getPropName() {
        return _propname;
    }

    public boolean getRequired() {
        return _required;
    }

    public String getSchemaFile() {
        return _schemaFile;
    }

    public String getType() {
        return _type;
    }

    public void setMaxSize(int maxSize) {
        _maxSize = maxSize;
    }

    public void setPropName(String name) {
        _propname = name;
    }

    public void setRequired(boolean required) {
        _required = required;
    }

    public void setSchemaFile(String schemaFile) {
        _schemaFile = schemaFile;
    }

    public void setType(String type) {
        _type = type;
    }

    public Element toElement() throws SOAPException {
        Element property = new Element(_name, _ns);
        if (_propname != null) {
            // The part name is written as the cid attribute.
            property.setAttribute("cid", _propname);
        }
        if (_type != null) {
            property.setAttribute("type", _type);
        }
        if (_schemaFile != null) {
            property.setAttribute("schemaLocation", _schemaFile);
        }
        if (_maxSize > 0) {
            property.setAttribute("maxSize", String.valueOf(_maxSize));
        }
        property.setAttribute("required", String.valueOf(_required));


        return property;
    }

    public void setObid(String obid) {
        this._obid = obid;
    }

    public String getObid() {
        // Generates a UUID on first read and keeps it, so the id stays stable across later calls
        // until setObid changes it.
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
