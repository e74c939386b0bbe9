/*
 * Models a SOAP Body element that holds body entries keyed by element name, with a Fault in the
 * SOAP version's namespace stored as a SOAPFault and any other element as a generic SOAPBodyEntry.
 * Entries are added through the setContent overloads, which accept raw bytes, a JDOM element or a
 * ready entry, and serialized by toElement together with the body's own attributes such as
 * xsi:schemaLocation and id.
 */
package kr.co.zalsatix.mxs.soap;

import java.util.Enumeration;
import java.util.Hashtable;

import javax.xml.namespace.QName;

import kr.co.zalsatix.mxs.MxsException;
import kr.co.zalsatix.mxs.common.XMLAttribute;
import kr.co.zalsatix.mxs.util.JDOMUtil;

import org.apache.log4j.Logger;
import org.jdom.Element;
import org.jdom.Namespace;

public class SOAPBody extends MxsSOAPBase {

    private static final Logger _logger = Logger.getLogger(SOAPBody.class);
    /**
     * A Hashtable, so enumeration order is not insertion order, and an entry with an existing name
     * replaces the old one.
     */
    private Hashtable           _bodies = new Hashtable();

    public SOAPBody(Namespace soapNS) {
        super("Body", soapNS);
    }

    /**
     * Only the first child element becomes content. Any further children are not read.
     */
    public SOAPBody(Namespace soapNS, Element element) throws SOAPException {
        super(element.getName(), soapNS);
        if (element.getChildren().size() > 0) {
            setContent((Element) element.getChildren().get(0));
        }
        verify();
    }

    public AbstractSOAPBodyEntry getContent(String key) {
        Object obj = _bodies.get(key);
        if (obj != null) {
            return (AbstractSOAPBodyEntry) obj;
        } else {
            return null;
        }
    }

    /**
     * Returns null unless the entry stored under "Fault" is a SOAPFault.
     */
    public SOAPFault getFault() { 
        Object obj = _bodies.get("Fault");
        if (obj instanceof SOAPFault) {
            return (SOAPFault) _bodies.get("Fault");
        }
        return null;
    }
    /**
     * With several entries, the result is whichever one the hashtable enumerates first; with none
     * it is null.
     */
    public AbstractSOAPBodyEntry getContent() {
        Enumeration e = _bodies.elements();
        if (e.hasMoreElements()) {            
            return (AbstractSOAPBodyEntry) e.nextElement();
        }
        return null;
    }
    
    public String getMsgElementName() {
        String name = null;
        Enumeration e = _bodies.elements();
        if (e.hasMoreElements()) {            
            name = ((AbstractSOAPBodyEntry)e.nextElement()).getName();
        }
        return name;
    }

    public void verify() throws SOAPException {}

    /**
     * Parses the bytes into a JDOM document and adds its root element. A null array leaves the
     * body unchanged.
     */
    public void setContent(byte[] arr) throws SOAPException {
        if (arr != null) {
            JDOMUtil jdomUtil = new JDOMUtil();
            try {
                setContent(jdomUtil.getDocument(arr).getRootElement());
            } catch (MxsException e) {
                throw new SOAPException(e.getMessage());
            }
        }
    }

    public void setContent(AbstractSOAPBodyEntry base) throws SOAPException {
        _bodies.put(base.getName(), base);
        _logger.debug("elename : " + getMsgElementName());
    }

    /**
     * The name is matched ignoring case, and the namespace URI must equal the SOAP version's URI
     * for this body's namespace. For example, a Fault in some other namespace becomes a plain body
     * entry.
     */
    public void setContent(Element element) throws SOAPException {
        if (element.getName().equalsIgnoreCase("Fault")) {
            SOAPVersion v = SOAPVersionFactory.getSOAPVersion(_ns);
            if (element.getNamespaceURI().equalsIgnoreCase(v.getNamespaceURI())) {
                setContent(new SOAPFault(_ns, element));
                return;
            }
        }
        setContent(new SOAPBodyEntry(_ns, element));
        _logger.debug("elename : " + getMsgElementName());
    }
    
    public String getSchemaLocation() {
        Namespace ns = Namespace.getNamespace("xsi", "http://www.w3.org/2001/XMLSchema-instance");
        QName qname = new QName(ns.getURI(),"schemaLocation",ns.getPrefix());
        return getAttributeValue(qname);
    }

    /**
     * The id attribute has no namespace, so it is stored under a QName with an empty prefix.
     */
    public String getId() {
        QName qname = new QName(null, "id", "");
        return getAttributeValue(qname);
    }

    public void setSchemaLocation(String schemaLocation) {
        Namespace ns = Namespace.getNamespace("xsi", "http://www.w3.org/2001/XMLSchema-instance");
        QName qname = new QName(ns.getURI(), "schemaLocation", ns.getPrefix());
        setAttribute(qname, schemaLocation);
    }

    public void setId(String bodyId) {
        QName qname = new QName(null, "id", "");
        setAttribute(qname, bodyId);
    }

    /**
     * Attributes are written with their own prefix and namespace. Each entry's element is then
     * appended; for a SOAPBodyEntry this detaches the element from wherever it was before.
     */
    public Element toElement() throws SOAPException {
        verify();
        Element element = new Element(_name, _ns);
        Enumeration attrs = getAttribute().elements();
        while (attrs.hasMoreElements()) {            
            XMLAttribute attr = (XMLAttribute) attrs.nextElement();
            Namespace ns = Namespace.getNamespace(attr.getName().getPrefix(), attr.getName().getNamespaceURI());
            element.setAttribute(attr.getName().getLocalPart(), attr.getValue(), ns);
        }
        Enumeration e = _bodies.elements();
        while (e.hasMoreElements()) {
            AbstractSOAPBodyEntry base = (AbstractSOAPBodyEntry) e.nextElement();            
            element.addContent(base.toElement());
        }
        return element;
    }
}
