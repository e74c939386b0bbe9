/*
 * Builds an ebMS PullRequest element with an optional mpc attribute, any number of foreign child
 * elements and one optional foreign attribute. toElement first runs verify, which rejects any
 * child or attribute whose namespace URI matches this element's namespace. It then writes mpc only
 * when it is non-empty, moves the stored children into the new element, and declares the
 * attribute's namespace before setting the attribute.
 */
package kr.co.zalsatix.mxs.ebms3.model;

import java.util.ArrayList;
import java.util.Iterator;

import javax.xml.namespace.QName;

import kr.co.zalsatix.mxs.common.XMLBase;
import kr.co.zalsatix.mxs.soap.SOAPException;

import org.jdom.Element;
import org.jdom.IllegalNameException;
import org.jdom.Namespace;

/**
 * Class for PullRequest Element
 *
 *
 *
 */

public class PullRequest extends XMLBase {

    /**
     * mpc attribute
     */
    private String _mpc;
    
    /**
     * anyChildElements
     */
    private ArrayList _anyChild = new ArrayList();
    
    /**
     * Qualified Name for anyAttribute
     */
    private QName _anyAttributeQname   ;

    /**
     * value for anyAttribute
     */
    private String _anyAttributeValue;
    
	/**
	 * Constructor
	 * @param ns
	 */
	public PullRequest(Namespace ns) {
		super("PullRequest", ns);
	}

    public PullRequest(Namespace ns, String mpc) {
        this(ns);
        _mpc = mpc;
    }
	/**
	 * create a element for PullRequest element
	 * @return
	 * @throws SOAPException
	 */
	@Override
	public Element toElement() throws SOAPException {
	    verify();
		try {
			Element pullRequest = new Element("PullRequest", _ns);

            // An empty mpc is treated like a missing one, so no attribute is written.
            if(_mpc != null && _mpc.length() != 0)
                pullRequest.setAttribute("mpc", _mpc);

            Iterator i = _anyChild.iterator();
            while(i.hasNext())
            {
                Element ele = (Element)i.next();
                // A JDOM element can have only one parent, so detach takes each child off its
                // earlier parent first. The stored elements therefore belong to the returned
                // element, and a second toElement call moves them again to the newer one.
                pullRequest.addContent(ele.detach());
            }

            // The attribute is written only when both name and value were given; calling
            // setAnyAttribute with either one null leaves it out.
            if(_anyAttributeQname != null && _anyAttributeValue != null)
            {
                String prefix = _anyAttributeQname.getPrefix();
                String uri = _anyAttributeQname.getNamespaceURI();
                pullRequest.addNamespaceDeclaration(Namespace.getNamespace(prefix, uri));
                
                // With a prefix, the attribute goes into that namespace; without one it is set
                // with no namespace. For example, a QName with URI "urn:x", local part "k" and no
                // prefix gives a plain k="..." attribute.
                if(prefix != null && prefix.length() > 0 )
                    pullRequest.setAttribute(_anyAttributeQname.getLocalPart(), 
                                             _anyAttributeValue, 
                                             Namespace.getNamespace(prefix, uri));
                else
                    pullRequest.setAttribute(_anyAttributeQname.getLocalPart(), _anyAttributeValue);
            }
            
			return pullRequest;
		}
		catch (IllegalNameException e) {
			throw new SOAPException(e.getMessage());
		}
	}

    /**
     * @return Returns the mpc.
     */
    public String getMpc() {
        return _mpc;
    }
    
    /**
     * @param mpc The mpc to set.
     */
    public void setMpc(String mpc) {
        _mpc = mpc;
    }

    public ArrayList getAnyChild() {
        return _anyChild;
    }

    public void setAnyChild(ArrayList elements) {
        _anyChild = elements;
    }
    
    public void addAnyChild(Element element) throws SOAPException {
        _anyChild.add(element);
    }
    
    public void setAnyAttribute(QName name, String value)
    {
        _anyAttributeQname = name;
        _anyAttributeValue = value;
    }
    
    public QName getAnyAttributeQName() {
        return _anyAttributeQname;
    }
    
    public String getAnyAttributeValue() {
        return _anyAttributeValue;
    }
    
    public void verify() throws SOAPException {
        if(_anyAttributeQname != null && _anyAttributeValue != null)
        {
            // Namespace는 ##other 여야 함
            String nsUri = getAnyAttributeQName().getNamespaceURI();
            // URIs are compared ignoring case, so "URN:A" and "urn:a" both count as this element's
            // own namespace and are rejected.
            if(nsUri != null && nsUri.equalsIgnoreCase(_ns.getURI()))
                throw new SOAPException("PullRequest: Namespace of anyAttribute should be ##other");
        }

        Iterator i = _anyChild.iterator();
        while(i.hasNext())
        {
            Element ele = (Element)i.next();
            
            String nsUri = ele.getNamespaceURI();
            if(nsUri != null && nsUri.equalsIgnoreCase(_ns.getURI()))
                throw new SOAPException("PullRequest: Namespace of anyChildElement should be ##other");
        }
    }
}
