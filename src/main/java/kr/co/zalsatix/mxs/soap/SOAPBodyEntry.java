/*
 * Wraps a JDOM element as a body entry named after that element; toElement detaches and returns
 * the same element, moving it out of any previous parent.
 */
package kr.co.zalsatix.mxs.soap;

import org.jdom.Element;
import org.jdom.Namespace;

public class SOAPBodyEntry extends AbstractSOAPBodyEntry {
   private Element _element;

   public SOAPBodyEntry(Namespace soapNS, String name,Namespace ns) {
      super(name,soapNS);
      _element = new Element(name, ns);
   }

   public SOAPBodyEntry(Namespace soapNS, Element element) {
      super(element.getName(),soapNS);
      _element = element;
   }

   public Element toElement() throws SOAPException {
      return (Element) _element.detach();
   }
}
