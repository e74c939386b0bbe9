/*
 * Abstract base for an XML node with a local name, a JDOM Namespace and a Hashtable of
 * XMLAttribute entries keyed by QName; subclasses render it as a JDOM Element through toElement.
 */
package kr.co.zalsatix.mxs.common;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Hashtable;

import javax.xml.namespace.QName;

import kr.co.zalsatix.mxs.soap.SOAPException;

import org.jdom.Element;
import org.jdom.Namespace;

public abstract class XMLBase implements Serializable
{
	protected Namespace _ns;	// QName 에서 Namespace 를 사용하도록 바꾸어야 하나?
	protected String _name;
	protected Hashtable attributes;
	
	public XMLBase(String name, Namespace ns)
	{
		attributes = new Hashtable();
		_name = name;
		_ns = ns;
	}
	
	/**
	 * Replaces any attribute with an equal QName; a null name makes the Hashtable throw
	 * NullPointerException.
	 */
	void setAttribute(QName name, String value)
	{
		attributes.put(name, new XMLAttribute(name, value));
	}
	
	/**
	 * Adds entries in list order, so when two share a QName the later one wins; every element must
	 * be an XMLAttribute or the cast fails.
	 */
	void setAttributes(ArrayList list)
	{
		for (int i=0; i < list.size(); i++)
		{				
			XMLAttribute attr = (XMLAttribute)list.get(i);
			attributes.put(attr.getName(), attr);
		}
	}
	
	public Namespace getNamespace()
	{
		return _ns;
	}
	
	public String getName()
	{
		return _name;
	}
	
	public XMLAttribute removeAttribute(QName name)
	{
		return (XMLAttribute)attributes.remove(name);
	}
	
	public XMLAttribute getAttribute(QName name)
	{
		return (XMLAttribute)attributes.get(name);
	}
	
	/**
	 * Returns null both when no attribute has this name and when the stored value is null.
	 */
	public String getAttributeValue(QName name)
	{
		String val = null;	
		XMLAttribute attr = (XMLAttribute)attributes.get(name);
		if (attr != null)
		{
			val = attr.getValue();
		}
		return val;
	}

	public abstract Element toElement() throws SOAPException;	
}
