/*
 * Holds the role, mustUnderstand and relay settings of a SOAP header entry. The element
 * constructor reads them from attributes in the SOAP namespace, and the setters change them.
 * Subclasses call addSOAPAttributes from toElement to write them onto the element they build. The
 * attribute names come from the SOAPVersion that matches the namespace.
 */
package kr.co.zalsatix.mxs.soap;

import org.jdom.Element;
import org.jdom.Namespace;

/**
 * Representing SOAP Header Entry.
 */
public abstract class AbstractSOAPHeaderEntry
	extends MxsSOAPBase {

	private boolean _mustUnderstand;
	private String _role;
	private boolean _relay;
	
    public AbstractSOAPHeaderEntry(String name, Namespace soapNS) {
		super(name, soapNS);
	}
    
    public AbstractSOAPHeaderEntry(Namespace soapNS, Element element) throws SOAPException {
        super(element.getName(), soapNS);
        SOAPVersion v = SOAPVersionFactory.getSOAPVersion(soapNS);
        _role = element.getAttributeValue(v.getAttrNameRole(), soapNS);
        
        String understand = element.getAttributeValue(v.getAttrNameMustUnderstand(),
                soapNS);
        if (understand != null) {
            // mustUnderstand is set by "1" in any version, but "true" in any letter case counts
            // only under version 1.2, so a 1.1 header carrying "true" stays false.
            if (understand.equals("1") ||
                    (v.getVersion() == 1.2 && understand.equalsIgnoreCase("true"))) {
                _mustUnderstand = true;
            }
        }
        // relay is read here whatever the version, yet addSOAPAttributes writes it back only for
        // version 1.2.
        if ("true".equals(element.getAttributeValue("relay", soapNS))) {
            _relay = true;
        }
    }

	public String getRole() {
		return _role;
	}

	public void setRole(String role) {
		_role = role;
	}

	public boolean isMustUnderstand() {
		return _mustUnderstand;
	}

	public void setMustUnderstand(boolean mustUnderstand) {
		_mustUnderstand = mustUnderstand;
	}

	public boolean isRelay() {
		return _relay;
	}

	public void setRelay(boolean relay) {
		_relay = relay;
	}
	
    protected Element addSOAPAttributes(Element element) throws SOAPException {
        SOAPVersion v = SOAPVersionFactory.getSOAPVersion(_ns);
        // Each attribute is either set or removed, so the element reflects the current fields even
        // if it already held other values.
        if (_mustUnderstand) {
            element.setAttribute(v.getAttrNameMustUnderstand(),
            		v.getAttrValueMustUnderstand(), _ns);
        } else {
            element.removeAttribute(v.getAttrNameMustUnderstand(), _ns);
        }
        if (_role != null) {
            element.setAttribute(v.getAttrNameRole(), _role, _ns);
        } else {
            element.removeAttribute(v.getAttrNameRole(), _ns);
        }
        if (v.getVersion() == 1.2 && _relay) {
            element.setAttribute("relay", "true", _ns);
        } else {
            element.removeAttribute("relay", _ns);
        }
        return element;
    }
    
	public abstract Element toElement() throws SOAPException;
    
}
