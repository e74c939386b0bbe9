/*
 * Builds a SOAP Header element from named entries kept in one Hashtable. Each key maps either to a
 * single AbstractSOAPHeaderEntry or to an ArrayList of entries. The single and list accessors
 * share that key space. toElement writes any stored attributes first. It then writes MessageID,
 * RelatesTo, To, Action and CustomHeaders in that fixed order, followed by all remaining keys.
 */
package kr.co.zalsatix.mxs.soap;

import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Iterator;

import javax.xml.namespace.QName;

import kr.co.zalsatix.mxs.common.XMLAttribute;

import org.jdom.Element;
import org.jdom.Namespace;

public class SOAPHeader extends MxsSOAPBase {
  /**
   * A key holds one kind of value, either a single entry or a list. The getters cast to the kind
   * they expect, so reading a key of the other kind throws ClassCastException.
   */
  private Hashtable _entries;
  
  /**
   * <code>Header</code>를 생성한다.
   * @param soapNS
   */
  public SOAPHeader(Namespace soapNS) {
    super("Header", soapNS);
    _entries = new Hashtable();
  }

  /**
   * header entry의 개수.
   * @return
   */
  public int size() {
    // Counts keys, not entries: a key whose list holds three entries counts as one.
    return _entries.size();
  }
  
  /**
   * <code>Header</code>의 내용을 등록한다.
   * @param value
   */
  public void setSOAPHeaderEntry(AbstractSOAPHeaderEntry value) {
    // Keyed by the entry's own name, so a second entry with the same name replaces the first. A
    // null name makes Hashtable throw NullPointerException.
    _entries.put(value.getName(), value);
  }  
  
  public AbstractSOAPHeaderEntry getSOAPHeaderEntry(String key) {
    Object obj = _entries.get(key);
    if(obj != null) return (AbstractSOAPHeaderEntry)obj;
    return null;
  }
  
  public Object removeSOAPHeaderEntry(String key) {
    return _entries.remove(key); 
  }
  
  public void putSOAPHeaderEntries(String key, ArrayList value) {
    _entries.put(key, value);
  }

  public ArrayList getSOAPHeaderEntries(String key) {
    Object obj = _entries.get(key);
    if(obj != null) return (ArrayList)obj;
    return null;
  }
  
  public void addToSOAPHeaderEntries(String key, Object value) {
    // Appends to the key's existing list, or creates a one-element list when the key is absent. If
    // the key holds a single entry instead, the cast throws ClassCastException.
    Object obj = _entries.get(key);
    if(obj != null) {
      ArrayList list = (ArrayList)obj;
      list.add(value);
    }
    else {
      ArrayList list = new ArrayList();
      list.add(value);
      _entries.put(key, list);
    }
  }
  
  public Object removeSOAPHeaderEntries(String key) {
    return _entries.remove(key);
  }

  public Enumeration getSOAPHeaderKeys() {
    return _entries.keys();
  }
  
//schemaLocation
  /**
   * schemaLocation 반환
   * @return schemaLocation
   */
  public String getSchemaLocation() {
    // The getter and the setter build the same xsi-qualified QName, so they read and write the
    // same attribute.
    Namespace ns = Namespace.getNamespace("xsi", "http://www.w3.org/2001/XMLSchema-instance");
    QName qname = new QName(ns.getURI(), "schemaLocation", ns.getPrefix());

    return getAttributeValue(qname);
  }

  /**
   * <code>schemaLocation</code>를 설정한다.
   * @param String schemaLocation
   */
  public void setSchemaLocation(String schemaLocation) {
    Namespace ns = Namespace.getNamespace("xsi", "http://www.w3.org/2001/XMLSchema-instance");
    QName qname = new QName(ns.getURI(), "schemaLocation", ns.getPrefix());
    setAttribute(qname, schemaLocation);
  }  
  
  /* (non-Javadoc)
   * @see kr.co.zalsatix.mxs.soap.MxsSOAPBase#toElement()
   */ 
  public Element toElement() throws SOAPException {
    Element element = new Element(this._name, this._ns);
    
    Enumeration attrs = getAttribute().elements();
    while(attrs.hasMoreElements()) {
      XMLAttribute attr = (XMLAttribute)attrs.nextElement();
      // Each stored attribute keeps its own prefix and namespace on the output element.
      Namespace ns = Namespace.getNamespace(attr.getName().getPrefix(), attr.getName().getNamespaceURI());
      element.setAttribute(attr.getName().getLocalPart(), attr.getValue(), ns);
    }
    
    // Works on a copy of the keys. Each fixed-order key is removed from the copy once written, so
    // the final loop never writes it a second time.
    ArrayList list = new ArrayList(_entries.keySet());
    Object obj = null;
    AbstractSOAPHeaderEntry base = null;
    
    obj = _entries.get("MessageID");
    if(obj != null) {
      base = (AbstractSOAPHeaderEntry)obj;
      element.addContent(base.toElement());
      list.remove("MessageID");
    }
    
    obj = _entries.get("RelatesTo");
    if(obj != null) {
      base = (AbstractSOAPHeaderEntry)obj;
      element.addContent(base.toElement());
      list.remove("RelatesTo");      
    }
    
    obj = _entries.get("To");
    if(obj != null) {
      base = (AbstractSOAPHeaderEntry)obj;
      element.addContent(base.toElement());
      list.remove("To");
    }
    
    obj = _entries.get("Action");
    if(obj != null) {
      base = (AbstractSOAPHeaderEntry)obj;
      element.addContent(base.toElement());
      list.remove("Action");
    }

    // Only the list form is accepted under CustomHeaders. Each item must be an MxsSOAPBase or the
    // cast fails.
    obj = _entries.get("CustomHeaders");
    if(obj != null) {
      ArrayList cList = (ArrayList)obj;
      for(int i = 0 ; i < cList.size() ; i ++) {
        element.addContent(((MxsSOAPBase)cList.get(i)).toElement());
      }
      list.remove("CustomHeaders");      
    }
    
    // Remaining keys follow the Hashtable's enumeration order, which is not insertion order.
    // Values that are neither an entry nor a list are skipped.
    Iterator i = list.iterator();
    String key;
    while(i.hasNext()) {
      key = (String) i.next();
      obj = _entries.get(key);
      if(obj instanceof AbstractSOAPHeaderEntry) {
        base = (AbstractSOAPHeaderEntry)obj;
        element.addContent(base.toElement());
      }
      else if(obj instanceof ArrayList) {
        ArrayList cList = (ArrayList)obj;
        for(int j = 0 ; j < cList.size() ; j ++) {
          element.addContent(((MxsSOAPBase)cList.get(j)).toElement());
        }
      }
    }
    
    list = null;
    return element;
  }
}
