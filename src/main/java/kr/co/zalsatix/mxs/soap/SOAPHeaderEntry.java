package kr.co.zalsatix.mxs.soap;

import org.jdom.Element;
import org.jdom.Namespace;

/**
 * Wraps a raw JDOM element as a header entry and adds the SOAP attributes when it is serialized.
 */
public class SOAPHeaderEntry extends AbstractSOAPHeaderEntry {
  private Element _element;
  /**
   * 이름과 네임스페이스로 header entry를 생성한다.
   * @param soapNS
   * @param name
   * @param ns
   */
  public SOAPHeaderEntry(Namespace soapNS, String name, Namespace ns) {
    super(name, soapNS);
    
    _element = new Element(name, ns);
  }
  
  /**
   * 주어진 요소로 header entry를 생성한다.
   * @param soapNS
   * @param element
   * @throws SOAPException
   */
  public SOAPHeaderEntry(Namespace soapNS, Element element)  throws SOAPException {
    super(soapNS, element);
    
    _element = element;
  }
  
  /* (non-Javadoc)
   * @see kr.co.zalsatix.mxs.soap.MxsSOAPBase#toElement()
   */
  public Element toElement() throws SOAPException {
    // Detaching lets the element be added to a new Header; otherwise JDOM rejects an element that
    // already has a parent. As a side effect it is removed from its original document.
    _element = (Element)_element.detach();
    return addSOAPAttributes(_element);
  }
}
