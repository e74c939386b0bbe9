/*
 * JDOM filter that accepts only elements whose named attribute equals the expected value; the
 * attribute is read from the given namespace when one is set. Adding to and removing from a
 * filtered list use the same test.
 */
package kr.co.zalsatix.mxs.wss.util;

import org.jdom.Element;
import org.jdom.Namespace;
import org.jdom.filter.Filter;

class AttributeFilter implements Filter {
	private String _attrName;
	private String _attrValue;
	private Namespace _ns;

	public AttributeFilter(String attrName, String attrValue) {
		_attrName = attrName;
		_attrValue = attrValue;
		_ns = null;
	}
	
	public AttributeFilter(String attrName, String attrValue, Namespace ns) {
		_attrName = attrName;
		_attrValue = attrValue;
		_ns = ns;
	}	

	public boolean matches(Object obj) {
		if (obj instanceof Element) {
			Element el = (Element)obj;
			String val = null;
			
			if(_ns != null) {
				val = el.getAttributeValue(_attrName, _ns);
			} else {
				val = el.getAttributeValue(_attrName);
			}
			
			// A null expected value never matches, even when the attribute is absent, so new
			// AttributeFilter("x", null) rejects every element; non-Element content is always
			// rejected.
			if (val == null && _attrValue != null) {
				return false;
			}
			
			return  (_attrValue != null && _attrValue.equals(val));
		}
		
		return false;		
	}

	public boolean canAdd(Object obj) {
		return matches(obj);
	}

	public boolean canRemove(Object obj) {
		return matches(obj);
	}
}
