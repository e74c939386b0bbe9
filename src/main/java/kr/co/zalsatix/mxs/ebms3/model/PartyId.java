package kr.co.zalsatix.mxs.ebms3.model;

import kr.co.zalsatix.mxs.common.XMLBase;
import kr.co.zalsatix.mxs.soap.SOAPException;

import org.jdom.Element;
import org.jdom.IllegalNameException;
import org.jdom.Namespace;

/**
 *
 * Class for PartyId Element
 *
 *
 */
public class PartyId extends XMLBase{

	/**
	 * type attribute
	 */
	private String _type;

	/**
	 * Content 
	 */
	private String _content;

	/**
	 * Constructor
	 * @param ns
	 */
	public PartyId(Namespace ns) {
		super("PartyId", ns);
	}

	public PartyId(Namespace ns, String content, String type) {
		this(ns);
		_type = type;
		_content = content;
	}

    /**
     * create PartyId element
     * @return
     * @throws SOAPException
     */
	@Override
	public Element toElement() throws SOAPException {
		// Checks run before building, so no element is made for empty content or an empty type.
		verify();
		try {
			Element partyId = new Element("PartyId", _ns);

			// After verify, type is either null or non-empty. Null leaves the attribute off.
			if(_type != null && _type.length() > 0){
				partyId.setAttribute("type", getType());
			}
				
			partyId.addContent(getContent());

			return partyId;
		}
		catch (IllegalNameException e) {
			throw new SOAPException(e.getMessage());
		}
	}

	/**
	 * @return Returns the type.
	 */
	public String getType() {
		return _type;
	}
	
	/**
	 * @return Returns the content.
	 */
	public String getContent() {
		return _content;
	}

	/**
	 * @param content The content to set.
	 */
	public void setContent(String content) {
		_content = content;
	}

	/**
	 * @param type The type to set.
	 */
	public void setType(String type) {
		_type = type;
	}

	public void verify() throws SOAPException {
		
		// Content is required. A type may be missing, but if given it must not be the empty
		// string.
		if(_content == null || _content.length() == 0)
			throw new SOAPException("PartyId: the content of PartyId is empty");

		if(_type != null && _type.length() == 0)
			throw new SOAPException("PartyId@type should be non-empty-string.");
		
	}
}
