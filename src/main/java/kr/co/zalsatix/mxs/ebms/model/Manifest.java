/*
 * Models an ebXML Manifest SOAP body entry: a set of Reference entries keyed by their xlink:href,
 * plus optional extension children and one extension attribute that must lie outside the
 * Manifest's own namespace. References are added one by one or passed in as a table. verify checks
 * the count and the extension namespaces. toElement verifies, renumbers each Reference id, and
 * serializes the references, id, version and extensions. verifyAll checks every Reference before
 * the Manifest itself.
 */
package kr.co.zalsatix.mxs.ebms.model;

import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Iterator;

import javax.xml.namespace.QName;

import kr.co.zalsatix.mxs.soap.AbstractSOAPBodyEntry;
import kr.co.zalsatix.mxs.soap.SOAPException;

import org.jdom.Element;
import org.jdom.IllegalNameException;
import org.jdom.Namespace;

public class Manifest extends AbstractSOAPBodyEntry {

	// 1..n
	Hashtable _references = new Hashtable();

	// 1
	// default = "Manifest"
	String _id = "Manifest";

	// 1
	// default = "2.0"
	String _version = "2.0";

	private Namespace _ns;
	private ArrayList _anyChild = new ArrayList();
	private QName _anyAttributeQname;
	private String _anyAttributeValue;

	public Manifest(Namespace ns, Namespace soapNS)
	{
		super("Manifest", soapNS);
		_ns = ns;
	}
	
	/**
	 * The given table replaces the default one and is stored as is, so later changes through
	 * either side affect both; its values are expected to be Reference objects keyed by href.
	 */
	public Manifest(Namespace ns, Namespace soapNS, Hashtable references)
	{
		this(ns, soapNS);
		_ns = ns;
		_references = references;
	}

	/**
	 * Parsing of the element is left to the superclass; references and extensions start empty
	 * here.
	 */
	public Manifest(Namespace ns, Namespace soapNS, Element element)
	{
		super(soapNS, element);
		_ns = ns;
	}
	
	public Iterator getReferences()
	{
		return _references.values().iterator();
	}
	
	public int getLength() 
	{
		return _references.size();
	}

	public void addReference(Reference reference) {
		// same xlink:href can be replaced.
		_references.put(reference.getXlinkHref(), reference);
	}

	public String getId() 
	{
		return _id;
	}

	public void setId(String id) 
	{
		_id = id;
	}
	
	public void setVersion(String version)
	{
		_version = version;
	}

	public String getVersion() 
	{
		return _version;
	}

	/**
	 * Returns null when no reference has that href.
	 */
	public Reference getReference(String xlinkHref)
	{
		Object obj = _references.get(xlinkHref);
		if(obj!=null)
			return (Reference)obj;
		
		return null;
	}
	
	public Element toElement() throws SOAPException { 
		verify();
		try {
			Element manifest = new Element("Manifest", _ns);
			
			Enumeration e = _references.elements();
			// Reference id must be unique.
			int j=0;
	
			while(e.hasMoreElements())
			{
				Object obj = e.nextElement();
				if(obj instanceof Reference) {
					Reference ref = (Reference)obj;
					// Ids are reassigned on every call as Reference-0, Reference-1 and so on, in
					// enumeration order, so any id set earlier is overwritten and no two
					// references share one. Values that are not Reference objects are skipped and
					// don't use up a number.
					ref.setId("Reference-"+j);
					manifest.addContent(ref.toElement());
					++j;
				}
			}
			if(_id!=null && _id.length()!=0)
				manifest.setAttribute("id", _id, _ns);
			manifest.setAttribute("version", _version, _ns);
			
			/////////////////////////////////////////////////////////////
			// anyChild, anyAttribute
			Iterator i = _anyChild.iterator();
			Element ele;
			while(i.hasNext()) {
				ele = (Element)i.next();
				// detach moves each extension child into the new element and removes it from its
				// previous parent, while the list still holds the elements.
				manifest.addContent(ele.detach());
			}			
			if(_anyAttributeQname!=null && _anyAttributeValue!=null) {
				String prefix = _anyAttributeQname.getPrefix();
				String uri = _anyAttributeQname.getNamespaceURI();
				// The namespace is declared on the element even when the prefix is empty; an
				// attribute with a prefix goes in that namespace, and one without a prefix gets no
				// namespace.
				manifest.addNamespaceDeclaration(Namespace.getNamespace(prefix, uri));
				if(prefix!=null && prefix.length()>0)
					manifest.setAttribute(_anyAttributeQname.getLocalPart(), _anyAttributeValue, Namespace.getNamespace(prefix, uri));
				else
					manifest.setAttribute(_anyAttributeQname.getLocalPart(), _anyAttributeValue);
			}
			
			return  manifest;			
		} catch (IllegalNameException e) {
			throw new SOAPException(e.getMessage());
		}
		
	}

	/**
	 * Fails on an empty reference table. An extension attribute or child also fails when its
	 * namespace URI equals the Manifest namespace ignoring case, which enforces the ##other rule;
	 * a null URI is allowed.
	 */
	public void verify() throws SOAPException {
		if(_references.size()==0)
			throw new SOAPException("Manifest: Reference element should occur one or more times.");
		if(_anyAttributeQname!=null && _anyAttributeValue!=null)
		{
			String nsUri = getAnyAttributeQName().getNamespaceURI();
			if(nsUri != null)
			{
				if(nsUri.equalsIgnoreCase(_ns.getURI()))
					throw new SOAPException("Manifest: Namespace of anyAttribute should be ##other");
			}
		}
		
		Iterator i = _anyChild.iterator();
		Element ele;
		while(i.hasNext()) {
			ele = (Element)i.next();
			String nsUri = ele.getNamespaceURI();
			if(nsUri != null)
			{
				if(nsUri.equalsIgnoreCase(_ns.getURI()))
					throw new SOAPException("Manifest: Namespace of anyChildElement should be ##other");
			}
		}
		
	}

	/**
	 * Values in the table that are not Reference objects are skipped.
	 */
	public void verifyAll() throws SOAPException
	{
		Enumeration e = _references.elements();
		while(e.hasMoreElements())
		{
			Object obj = e.nextElement();
			if(obj instanceof Reference) {
				Reference ref = (Reference)obj;
				ref.verifyAll();
			}
		}
		verify();
	}
	
	public ArrayList getAnyChild() {
		return _anyChild;
	}

	/**
	 * Stores the caller's list itself, so later addAnyChild calls add to that same list.
	 */
	public void setAnyChild(ArrayList elements) {
		_anyChild = elements;
	}
	
	public void addAnyChild(Element element) {
		_anyChild.add(element);
	}
	
	/**
	 * Both name and value must be non-null for the attribute to be written or checked; if either
	 * is null, no attribute is produced.
	 */
	public void setAnyAttribute(QName name, String value) {
		_anyAttributeQname = name;
		_anyAttributeValue = value;
	}

	public QName getAnyAttributeQName() {
		return _anyAttributeQname;
	}

	public String getAnyAttributeValue() {
		return _anyAttributeValue;
	}	
}
