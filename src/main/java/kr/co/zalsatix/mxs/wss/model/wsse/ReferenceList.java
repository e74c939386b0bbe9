/*
 * Holds an ordered list of URI strings and converts between that list and a ReferenceList element
 * whose DataReference children each carry one URI attribute. The Element constructor checks the
 * element's name and namespace URI, then collects the URI of each DataReference child. Both
 * toElement methods build the same structure, one in JDOM and one in DOM, in list order, after
 * calling verify.
 */
package kr.co.zalsatix.mxs.wss.model.wsse;

import java.util.Iterator;
import java.util.List;
import java.util.Vector;

import kr.co.zalsatix.mxs.common.XMLBase;
import kr.co.zalsatix.mxs.security.SecurityConstants;
import kr.co.zalsatix.mxs.soap.SOAPException;

import org.jdom.Element;
import org.jdom.Namespace;
import org.w3c.dom.Document;

/**
 * <b>xenc:ReferenceList</b>를 표현하기 위한 클래스이다.
 */
public class ReferenceList extends XMLBase
{
	/**
	 * URI strings in insertion order. Entries are appended by parsing and addReference, and
	 * removed by removeReference; both toElement methods emit one DataReference per entry in this
	 * order.
	 */
	private List _dataReferences = null;
	
	public ReferenceList()
	{
		// Uses SecurityConstants.NS_ENC as the namespace for the element and for its DataReference
		// children.
		this(SecurityConstants.NS_ENC);
	}
	
	public ReferenceList(Namespace ns)
	{
		super("ReferenceList", ns);
		_dataReferences = new Vector();
	}
	
	public ReferenceList(Element e) throws SOAPException
	{
		// _ns is taken from e before the check, so output reuses the incoming prefix. Both the
		// name and the xmlenc namespace URI are compared case-insensitively, and any mismatch
		// throws SOAPException.
		this(e.getNamespace());		
		if ( !(e.getName().equalsIgnoreCase("ReferenceList") && e.getNamespace().getURI().equalsIgnoreCase("http://www.w3.org/2001/04/xmlenc#")) )
			throw new SOAPException("This isn't a xenc:ReferenceList element : " + e.getName());
		
		// Lookup uses _ns, which came from e, so DataReference children in any other namespace are
		// skipped.
		List refs = e.getChildren("DataReference", _ns);
		Iterator it = refs.iterator();
		while( it.hasNext())
		{
			Element dataReference = (Element)it.next();
			String uri = dataReference.getAttributeValue("URI");
			
			_dataReferences.add(uri);
		}
	}
	
	public List getReferences()
	{
		return _dataReferences;
	}
	
	public void addReference( String ref)
	{
		_dataReferences.add(ref);
	}
	
	/**
	 * Removes only the first entry equal to ref and returns true, or returns false when nothing
	 * matches; later duplicates stay in the list.
	 */
	public boolean removeReference(String ref)
	{
		for ( int i = 0; i < _dataReferences.size(); i ++)
		{
			String dataReference = (String)_dataReferences.get(i);
			
			if ( dataReference.equals(ref) )
			{
				_dataReferences.remove(i);
				return true;
			}
		}
		
		return false;
	}
	
	/**
	 * Vector.get throws IndexOutOfBoundsException for an index outside 0 to size()-1.
	 */
	public String getReference( int index)
	{
		return (String)_dataReferences.get(index);
	}
	
	public Element toElement() throws SOAPException
	{
		// verify does nothing here, so an empty list is accepted and produces a ReferenceList with
		// no children.
		verify();
		
		Element element = new Element("ReferenceList", _ns);
		
		Iterator refIt = _dataReferences.iterator();
		while ( refIt.hasNext())
		{
			Element dataReference = new Element("DataReference", _ns);
			String uri = (String)refIt.next();
			dataReference.setAttribute("URI", uri);
	
			element.addContent(dataReference);
		}		
		
		return element;
	}

	public org.w3c.dom.Element toElement( Document doc) throws SOAPException
	{
		verify();
		
		// The qualified name is the _ns prefix plus ":" plus the local name; for example, prefix
		// "xenc" gives "xenc:ReferenceList".
		org.w3c.dom.Element element = doc.createElementNS(_ns.getURI(), _ns.getPrefix() + ":" + "ReferenceList");

		Iterator refIt = _dataReferences.iterator();
		while ( refIt.hasNext())
		{
			org.w3c.dom.Element dataReference = doc.createElementNS(_ns.getURI(), _ns.getPrefix() + ":" + "DataReference");
			String uri = (String)refIt.next();
			dataReference.setAttribute("URI", uri);
	
			element.appendChild(dataReference);
		}		
		
		return element;		
	}
	
	/**
	 * Empty hook that both toElement methods call before building output; it adds no constraints.
	 */
	public void verify()  throws SOAPException
	{
		
	}
}
