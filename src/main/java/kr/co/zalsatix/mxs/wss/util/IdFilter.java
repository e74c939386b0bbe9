/*
 * JDOM filter that accepts only elements whose attribute named Id equals the expected value, read
 * in the given namespace when one is set; canAdd and canRemove apply the same test.
 */
package kr.co.zalsatix.mxs.wss.util;

import org.jdom.Element;
import org.jdom.Namespace;
import org.jdom.filter.Filter;

class IdFilter implements Filter {
	private String _attrValue;
	private Namespace _ns;

	public IdFilter(String attrValue) {
		_attrValue = attrValue;
		_ns = null;
	}
	
	public IdFilter(String attrValue, Namespace ns) {
		_attrValue = attrValue;
		_ns = ns;
	}	

	public boolean matches(Object obj) {
		if (obj instanceof Element) {
			Element el = (Element)obj;
			String val = null;
			
			if(_ns != null) {
				val = el.getAttributeValue("Id", _ns);
			} else {
				val = el.getAttributeValue("Id");
			}
			
			// With a null expected value nothing matches, including elements that have no Id at
			// all.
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
