/*
 * Holds a PartyId value and an optional type, and builds a PartyId element in the given namespace,
 * with the type as an attribute and the value as text. toElement calls verify first, so an element
 * is built only from values that pass its checks.
 */
package kr.co.zalsatix.mxs.ebms.model;

import java.net.URI;
import java.net.URISyntaxException;

import kr.co.zalsatix.mxs.common.XMLBase;
import kr.co.zalsatix.mxs.soap.SOAPException;

import org.jdom.Element;
import org.jdom.IllegalNameException;
import org.jdom.Namespace;

/**
 *	"PartyId" via "From/To"
 */
public class PartyId extends XMLBase {
    private String _type;

	private String _content;

    /**
	 *	For de-serialization
	 */
    public PartyId(Namespace ns)
    {
        super("PartyId", ns);
    }


	/**
	 *	For serialization
	 */
	public PartyId(Namespace ns, String content, String type) {
		this(ns);
		
		_type = type;
		_content = content;
	}


	public Element toElement() throws SOAPException {		
		verify();
		
		try {			
            Element partyId = new Element("PartyId", _ns);

            // Only a non-null type is written; verify has already rejected an empty one.
            if (getType() != null)
                partyId.setAttribute("type", getType(), _ns);
            
            partyId.addContent(getContent());
			
			return partyId;
        }
        catch (IllegalNameException e)
        {
			throw new SOAPException(e.getMessage());
        }
	}

	
    public String getType()
    {
		return _type;    
	}

	
    public String getContent()
    {
		return _content;    
	}
    
    
    public void setContent(String content)
    {
        _content = content;
    }

    
    public void setType(String type)
    {
        _type = type;
    }


    public void verify() throws SOAPException
    {
		// A type that is present must be non-empty; a null type means the attribute is left out.
		if (_type != null && _type.length() == 0)
			throw new SOAPException("type@PartyId should be non-empty-string.");

		// The content is always required, whether or not a type is given.
		if (_content == null || _content.length() == 0)
			throw new SOAPException("PartyId: the content of PartyId is empty");

		// Without a type, the content must parse as a java.net.URI, so "urn:x:1" passes while "a
		// b" fails on the space.
		if (_type == null)
        {
			try {
				new URI(_content);
			}
            catch (URISyntaxException ue) {
				throw new SOAPException("PartyId: If @type attribute is not present, the content of the PartyId element MUST be a URI");
            }
        }
    }

	
	public void verifyAll() throws SOAPException {
    	verify();
    }
}
