/*
 * Models a Reference that has optional ValueType and URI attributes. It can be parsed from a JDOM
 * element, keeping that element's prefix and namespace URI. It is written back as JDOM or DOM,
 * with only the non-empty attributes included.
 */
package kr.co.zalsatix.mxs.wss.model.wsse;

import kr.co.zalsatix.mxs.common.XMLBase;
import kr.co.zalsatix.mxs.soap.SOAPException;

import org.jdom.Element;
import org.jdom.Namespace;
import org.w3c.dom.Document;

/**
 * <b>wsse:Reference</b>를 표현하기 위한 클래스
 * 
 * 
 */
public class WSReference extends XMLBase
{
	private String _valueType;
	private String _URI;
	
	public WSReference(Namespace ns)
	{
		super("Reference", ns);
	}
	
	public WSReference(Element e)
	{
		// The namespace is rebuilt from e's prefix and URI, so output uses the same qualified name
		// as the input.
		this(Namespace.getNamespace(e.getNamespacePrefix(), e.getNamespaceURI()));
		
		_valueType = e.getAttributeValue("ValueType");
		_URI = e.getAttributeValue("URI");
	}
	
	public String getValueType()
	{
		return _valueType;
	}
	
	public void setValueType(String type)
	{
		_valueType = type;
	}
	
	public String getURI()
	{
		return _URI;
	}
	
	public void setURI(String uri)
	{
		_URI = uri;
	}
	
	public Element toElement() throws SOAPException
	{
		verify();
		org.jdom.Element token = new org.jdom.Element("Reference", _ns);

		// Null or empty attributes are skipped, so a reference with neither attribute set produces
		// a bare Reference element.
		if ( _valueType != null && _valueType.length() > 0)
			token.setAttribute("ValueType", _valueType);
		
		if ( _URI != null && _URI.length() > 0)
			token.setAttribute("URI", _URI);
		
		return token;
	}

	public org.w3c.dom.Element toElement( Document doc) throws SOAPException
	{
		verify();

		org.w3c.dom.Element token = doc.createElementNS(_ns.getURI(), _ns.getPrefix() + ":" + "Reference");

		if ( _valueType != null && _valueType.length() > 0)
			token.setAttribute("ValueType", _valueType);
		
		if ( _URI != null && _URI.length() > 0)
			token.setAttribute("URI", _URI);
		
		return token;
	}
	
	/**
	 * Empty hook, so neither attribute is required before output.
	 */
	public void verify() throws SOAPException
	{
		
	}
}
