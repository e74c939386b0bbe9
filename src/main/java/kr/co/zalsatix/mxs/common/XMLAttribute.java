/*
 * Mutable pair of a QName and a string value; XMLBase stores these in its attribute table keyed by
 * the same QName.
 */
package kr.co.zalsatix.mxs.common;

import javax.xml.namespace.QName;

public class XMLAttribute
{
	private QName _qname;
	private String _value;
	
	public XMLAttribute(QName name, String value)
	{
		_qname = name;
		_value = value;
	}
	
	public QName getName()
	{
		return _qname;
	}
	
	public void setName(QName name)
	{
		_qname = name;
	}
	
	public String getValue()
	{
		return _value;
	}
	
	public void setValue(String value)
	{
		_value = value;
	}
}
