package kr.co.zalsatix.mxs.ebms3.model;

import kr.co.zalsatix.mxs.common.XMLBase;
import kr.co.zalsatix.mxs.ebms.model.Description;
import kr.co.zalsatix.mxs.soap.SOAPException;
import kr.co.zalsatix.util.UUIDFactory;

import org.jdom.Element;
import org.jdom.IllegalNameException;
import org.jdom.Namespace;

/**
 * Class for PartInfo Element.
 *
 *
 *
 */
public class PartInfo extends XMLBase {

    /**
     * href attribute
     */
    private String _href;

    /**
     * hrefType: kind of payload reference, valid values 0 to 2
     */
    private int _hrefType;

    /**
     * Schema Element
     */
    private Schema _schema;

    /**
     * Description Element
     */
    private Description _description;

    /**
     * PartProperties Element
     */
    private PartProperties _partProperties;

    /**
     * SerialNum
     */
    private String _obid;

    /**
     * Constructor
     * @param ns
     */
    public PartInfo(Namespace ns){
        super("PartInfo", ns);
    }

    /**
     * create a element for PartInfo.
     * @return
     * @throws SOAPException
     */
    @Override
    public Element toElement() throws SOAPException {
        // verify is not called here, so the hrefType range check runs only when verify is invoked
        // separately.
        try {
            // Children go in a fixed order: Schema, then Description, then PartProperties. Each
            // one is left out when it is unset.
            Element partInfo = new Element("PartInfo", _ns);

            // 선택(optional) notNull Check 없음.
            if(_href != null && _href.length() > 0){
                partInfo.setAttribute("href", _href);
            }
            if(_schema != null){
                partInfo.addContent(_schema.toElement());
            }
            if(_description != null){
                partInfo.addContent(_description.toElement());
            }
            if(_partProperties != null){
                partInfo.addContent(_partProperties.toElement());
            }

            // hrefType and obid are kept only on the object. Neither is written into the element.
            return partInfo;
        } catch (IllegalNameException e) {
            throw new SOAPException(e.getMessage());
        }
    }

    /**
     * @return Returns the description.
     */
    public Description getDescription() {
        return _description;
    }

    /**
     * Return the content of Description.
     * @return
     */
    public String getDescriptionContent() {
        // Returns null when no Description is set, instead of failing.
        if(_description != null ) return _description.getContent();
        return null;
    }

    /**
     * @return Returns the href.
     */
    public String getHref() {
    	return _href;
    }

    /**
     * @return Returns the partProperties.
     */
    public PartProperties getPartProperties() {
        return _partProperties;
    }

    /**
     * @return Returns the schema.
     */
    public Schema getSchema() {
        return _schema;
    }

    /**
     * return the location attribute of schema element
     * @return
     */
    public String getSchemaLocation() {
        // Returns null when no Schema is set. The namespace and version getters behave the same
        // way.
        if(_schema != null )
            return _schema.getLocation();
        return  null;
    }

    /**
     * return the namespace attribute of schema element
     * @return
     */
    public String getSchemaNamespace() {
        if(_schema != null )
            return _schema.getSchemaNamespace();
        return  null;
    }
    
    /**
     * return the version attribute of schema element
     * @return
     */
    public String getSchemaVersion() {
        if(_schema != null )
            return _schema.getVersion();
        return  null;
    }
    
    /**
     * @param description The description to set.
     */
    public void setDescription(Description description) {
        _description = description;
    }

    /**
     * @param href The href to set.
     */
    public void setHref(String href) {
    	_href = href;
    }

    /**
     * @param partProperties The partProperties to set.
     */
    public void setPartProperties(PartProperties partProperties) {
        _partProperties = partProperties;
    }

    /**
     * @param schema The schema to set.
     */
    public void setSchema(Schema schema) {
        _schema = schema;
    }

    /**
     * @return Returns the hrefType.
     */
    public int getHrefType() {
        return _hrefType;
    }

    /**
     * @param hrefType The hrefType to set.
     */
    public void setHrefType(int hrefType) {
        _hrefType = hrefType;
    }

    public void verify() throws SOAPException {
        // Only 0, 1 and 2 are accepted. A negative or larger value fails.
        if (_hrefType < 0 ||
            _hrefType > 2 )
            throw new SOAPException("hrefType is required");
    }

    public void setObid(String obid)
    {
        _obid = obid;
    }

    public String getObid()
    {
        // The id is generated on the first read and then kept, so repeated calls return the same
        // value. setObid replaces it, and setting null lets a new one be generated on the next
        // read.
        if(_obid == null)
        {
            _obid = UUIDFactory.getInstance().newUUID().toString(); 
        }

        return _obid;
    }
}
