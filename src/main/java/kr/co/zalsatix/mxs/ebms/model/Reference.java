/*
 * Models a Reference entry that points to a payload through xlink:href and can carry Schema
 * children, descriptions, and elements and one attribute from other namespaces. Callers collect
 * content through the add and set methods. toElement then runs verify and writes schemas,
 * descriptions, the attributes and the foreign children in that order. verifyAll also verifies
 * each schema.
 */
package kr.co.zalsatix.mxs.ebms.model;

import java.net.URI;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.Iterator;

import javax.xml.namespace.QName;

import kr.co.zalsatix.mxs.common.XMLBase;
import kr.co.zalsatix.mxs.ebms.EbConstants;
import kr.co.zalsatix.mxs.soap.SOAPException;

import org.jdom.Element;
import org.jdom.IllegalNameException;
import org.jdom.Namespace;

public class Reference extends XMLBase {
    /**
     * Starts as an empty list of Schema objects, which toElement writes in insertion order.
     */
    private ArrayList _schemas = new ArrayList();
	/**
	 * Null until the first addDescription or setDescriptions call; toElement skips it while null.
	 */
	private ArrayList _descriptions; 
    
    //Attributes
    private String _id; 
	/**
	 * Has no setter, so every element gets xlink:type "simple".
	 */
	private String _xlinkType = "simple";
	private String _xlinkHref;
	private String _xlinkRole;
	
	//Pointers to other namespaces
    private ArrayList _anyChild = new ArrayList();
    /**
     * Name and value of a single extra attribute, used only when both are non-null.
     */
    private QName _anyAttributeQname;
    private String _anyAttributeValue;
   
    /**
	 *	For deserialize
	 */
	public Reference(Namespace ns) {
        super("Reference", ns);
    }

	public Reference(Namespace ns, String xlinkHref) {
        this(ns);
		
        _xlinkHref = xlinkHref;
    }


	public Iterator getSchemas() {
		return _schemas.iterator();
	}


	public void addSchema(Schema schema) {
		_schemas.add(schema);
	}

	public ArrayList getDescriptions() {
		return _descriptions;
	}


	public void setDescriptions(ArrayList descriptions) {
		_descriptions = descriptions;
	}


	public void addDescription(Description description) {
		if (_descriptions == null)
			_descriptions = new ArrayList();
		_descriptions.add(description);
	}


	public void addDescription(String description) {
	   	if (_descriptions == null)
		   _descriptions = new ArrayList();
	   // Each new Description uses this reference's namespace _ns.
	   _descriptions.add(new Description(_ns, description));
	    
	}

    public void addDescription(String lang, String description) {
		if (_descriptions == null)
		   _descriptions = new ArrayList();
	    _descriptions.add(new Description(_ns, lang, description));
	}

	
	public String getId() {
		return _id;
	}

	
	public void setId(String id) {
		_id = id;
	}


	public String getXlinkHref() {
		return _xlinkHref;
	}


	public void setXlinkHref(String xlinkHref) {
		_xlinkHref = xlinkHref;
	}

	
	public String getXlinkRole() {
		return _xlinkRole;
	}


	public void setXlinkRole(String xlinkRole) {
		_xlinkRole = xlinkRole;
	}

	
	public Element toElement() throws SOAPException {
		verify();

		try
        {
            Element reference = new Element("Reference", _ns);
			
			//schema
            for (int i = 0; i < _schemas.size(); i++)
            {
                Schema schema = (Schema)_schemas.get(i);
                reference.addContent(schema.toElement());
            }

			//Description
			if (_descriptions != null) {
				Iterator i = _descriptions.iterator();
				Description description;
		
		    	while (i.hasNext()) {
			   		description = (Description)i.next();
	    	   		reference.addContent(description.toElement());
				}
			}
			
			//Attributes
			if (_id != null && _id.length() != 0)
		    	reference.setAttribute("id", _id, _ns);

			// The xlink attributes use EbConstants.NS_XLINK rather than _ns.
			reference.setAttribute("type", _xlinkType, EbConstants.NS_XLINK);
			reference.setAttribute("href", _xlinkHref, EbConstants.NS_XLINK);

			if (_xlinkRole != null && _xlinkRole.length() != 0)
				reference.setAttribute("role", _xlinkRole, EbConstants.NS_XLINK);

			// any children
            Iterator i = _anyChild.iterator();
            while (i.hasNext())
            {
                Element ele = (Element)i.next();
                // JDOM will not add an element that still has a parent, so each one is detached
                // first. On a second toElement call, the elements move from the earlier built
                // element to the new one.
                reference.addContent(ele.detach());
            }

            if(_anyAttributeQname != null && _anyAttributeValue != null) {
            	String prefix = _anyAttributeQname.getPrefix();
        		String uri    = _anyAttributeQname.getNamespaceURI();
            	
        		// Declares the extra attribute's namespace on the element before the attribute is
        		// set.
        		reference.addNamespaceDeclaration(Namespace.getNamespace(prefix, uri));
        		
        		// A namespaced attribute needs a prefix, so with a null or empty prefix the
        		// attribute is written without a namespace.
        		if(prefix != null && prefix.length() > 0)
        			reference.setAttribute(_anyAttributeQname.getLocalPart(), _anyAttributeValue, Namespace.getNamespace( prefix, uri));
        		else 
        			reference.setAttribute(_anyAttributeQname.getLocalPart(), _anyAttributeValue);
            }
			
			return reference;
        }
        catch (IllegalNameException e)
        {
            throw new SOAPException(e.getMessage());
        }
    }

	
	public void verify() throws SOAPException {
		//attribute: xlink:href
		if (_xlinkHref == null)
			throw new SOAPException("xlink:href@Reference is required.");
		
        try
        {
            // Parsed only to check syntax, so "cid:part1" passes while a value containing a space
            // fails.
            new URI(_xlinkHref);
        }
        catch (URISyntaxException urie)
        {
            throw new SOAPException("Reference: the xlink:href attribute is not URI");
        }
            
		// The role is optional and is checked the same way only when it is set.
		if (_xlinkRole != null)
		{
			try {
				new URI(_xlinkRole);
			}
			catch (URISyntaxException urie)
            {
                throw new SOAPException("Reference: the xlink:role attribute is not URI");
            }
		}

		if (_anyAttributeQname != null && _anyAttributeValue != null)
		{
			String nsUri = getAnyAttributeQName().getNamespaceURI();
			// The comparison ignores case, so a namespace that differs from _ns only in letter
			// case is also rejected.
			if (nsUri != null && nsUri.equalsIgnoreCase(_ns.getURI()))
				throw new SOAPException("Reference: Namespace of anyAttribute should be ##other");
		}
			
		Iterator i = _anyChild.iterator();
		while (i.hasNext())
		{
			Element ele = (Element)i.next();
			String nsUri = ele.getNamespaceURI();
			// Each foreign child element must follow the same namespace rule as the extra
			// attribute.
			if (nsUri != null && nsUri.equalsIgnoreCase(_ns.getURI()))
				throw new SOAPException("Reference: Namespace of anyChildElement should be ##other");
		}
	}

	
	public void verifyAll() throws SOAPException {
        verify();
        
        // Beyond verify, only the schemas get their own full check here.
        for (int i = 0; i < _schemas.size(); i++) {
			Schema schema = (Schema)_schemas.get(i);
			schema.verifyAll();
		}
    }


    public ArrayList getAnyChild()
    {
        return _anyChild;
    }


    public void setAnyChild(ArrayList elements)
    {
        _anyChild = elements;
    }


    /**
     * Adds the element without checking it; the namespace rule is applied later by verify.
     */
    public void addAnyChild(Element element) throws Exception
    {
        _anyChild.add(element);
    }


    public void setAnyAttribute(QName name, String value)
    {
        _anyAttributeQname = name;
        _anyAttributeValue = value;
    }


    public QName getAnyAttributeQName()
    {
        return _anyAttributeQname;
    }


    public String getAnyAttributeValue()
    {
        return _anyAttributeValue;
    }
    
}
