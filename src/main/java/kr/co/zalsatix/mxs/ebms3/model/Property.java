package kr.co.zalsatix.mxs.ebms3.model;

import kr.co.zalsatix.mxs.MxsConstants;
import kr.co.zalsatix.mxs.common.XMLBase;
import kr.co.zalsatix.mxs.soap.SOAPException;

import org.jdom.Element;
import org.jdom.IllegalNameException;
import org.jdom.Namespace;

/**
 * Class for Property Element
 *
 *
 *
 */

public class Property extends XMLBase {

	/**
	 * nane attribute
	 */
	private String _name;

	/**
	 * type attribute
	 */
	private String _type;

	/**
	 * value type
	 */
	private String _content;

	/**
	 * Parent type, parent obid and obid are kept only on the object. toElement never writes them.
	 */
	private int _parentType;
    
    private String _parentObid;

    private String _obid;
    
	/**
	 * Constructor
	 */
	public Property() {
		// The no-argument form uses MxsConstants.NS_EB3 as its namespace.
		this(MxsConstants.NS_EB3);
	}

	public Property(Namespace ns) {
		super("Property", ns);
	}

	public Property(Namespace ns, String name, String content) {
		this(ns);
        _name = name;
		_content = content;
	}

	public Property(Namespace ns, String name, String content, String type) {
		this(ns, name, content);
		_type = type;
	}

	/**
	 * create a Property element
	 * @return
	 * @throws SOAPException
	 */
	@Override
	public Element toElement() throws SOAPException {
		// verify guarantees a non-empty name and content, so the name attribute and the text are
		// always present in the result.
		verify();
		try {
			Element property = new Element("Property", _ns);

			property.setAttribute("name", _name);
			// Type is optional. A null or empty type leaves the attribute off and is not an error.
			if(_type != null && _type.length() != 0)
			    property.setAttribute("type", _type);
			
			property.addContent(_content);

			return property;
		}
		catch (IllegalNameException e) {
			throw new SOAPException(e.getMessage());
		}
	}
	
	/**
	 * @return Returns the content.
	 */
	public String getContent() {
		return _content;
	}
	/**
	 * @return Returns the name.
	 */
	public String getPropertyName() {
		return _name;
	}
	/**
	 * @return Returns the type.
	 */
	public String getType() {
		return _type;
	}
	/**
	 * @param content The content to set.
	 */
	public void setContent(String content) {
		_content = content;
	}
	/**
	 * @param name The name to set.
	 */
	public void setPropertyName(String name) {
		_name = name;
	}
	/**
	 * @param type The type to set.
	 */
	public void setType(String type) {
		_type = type;
	}

    
	public void verify() throws SOAPException {

		// Content is checked before name, so an object missing both reports the content error.
		if(_content == null || _content.length() == 0)
			throw new SOAPException("Property: the content of Property should be non-empty-string.");

		if(_name == null || _name.length() == 0)
			throw new SOAPException("Property: @name is required");
	}

    /**
     * @return Returns the parentType.
     */
    public int getParentType() {
        return _parentType;
    }

    /**
     * @param type The parentType to set.
     */
    public void setParentType(int type) {
        _parentType = type;
    }

    /**
     * @return Returns the parentObid.
     */
    public String getParentObid() {
        return _parentObid;
    }

    /**
     * @param obid The parentObid to set.
     */
    public void setParentObid(String obid) {
        _parentObid = obid;
    }

    /**
     * @param obid The obid to set.
     */
    public void setObid(String obid) {
        _obid = obid;
    }
    
    /**
     * @return Returns the obid.
     */
    public String getObid() {
        return _obid;
    }
}
