package kr.co.zalsatix.mxs.soap;

import java.util.List;

import org.jdom.Element;
import org.jdom.Namespace;

/**
 * Reads or builds a Fault element for SOAP 1.1 or 1.2, chosen by the version that the envelope
 * namespace maps to.
 */
public class SOAPFault extends AbstractSOAPBodyEntry {
  private String _code;
  private String _subCode;
  private String _role;
  private String _reason;
  private String _detail;
  
  /**
   * <code>Fault</code> 요소에서 <code>Code</code>, <code>Reason</code>, <code>Detail</code>을 읽는다.
   * @param soapNS
   * @param element
   */
  public SOAPFault(Namespace soapNS, Element element) {
    super(soapNS, element);
    SOAPVersion v = SOAPVersionFactory.getSOAPVersion(soapNS);
    double soapVersion = v.getVersion();
    // An exact double comparison, so only a version of precisely 1.1 or 1.2 matches; any other
    // value leaves every field null.
    if(soapVersion == 1.1) {
      // SOAP 1.1 fault children are looked up without a namespace, so they are only found when
      // they sit in no namespace.
      List codeList = element.getChildren("faultcode");
      if(codeList.size() != 0)
        _code = ((Element)codeList.get(0)).getText();
      
      List faultList = element.getChildren("faultstring");
      if(faultList.size() != 0)
        _reason = ((Element)faultList.get(0)).getText();
      
      List detailList = element.getChildren("detail");
      if(detailList.size() != 0)
        _detail = ((Element)detailList.get(0)).getText();
    }
    else if(soapVersion == 1.2) {
      // SOAP 1.2 children are looked up in the envelope namespace, and only the first match of
      // each is read.
      List codeList = element.getChildren("Code", soapNS);
      if(codeList.size() != 0) {
        Element codeEle = (Element)codeList.get(0);
        List valueList = codeEle.getChildren("Value", soapNS);
        if(valueList.size() > 0)
          _code = ((Element)valueList.get(0)).getText();
        
        List subCodeList = codeEle.getChildren("SubCode", soapNS);
        if(subCodeList.size() > 0) {
          Element subCodeEle = (Element)subCodeList.get(0);
          // Assumes SubCode has a Value child; a SubCode without one makes get(0) throw.
          _subCode = ((Element)subCodeEle.getChildren("Value", soapNS).get(0)).getText();
        }
      }
      
      // The reason is taken from the first nested Text child of Reason, or from the direct text of
      // Reason when it has no Text child.
      List faultList = element.getChildren("Reason", soapNS);
      if(faultList.size() != 0) {
        Element reasonEle = (Element)faultList.get(0);
        List textList = reasonEle.getChildren("Text", soapNS);
        if(textList.size() > 0)
          _reason = ((Element)textList.get(0)).getText();
        else
          _reason = reasonEle.getText();
      }
      
      List detailList = element.getChildren("Detail", soapNS);
      if(detailList.size() != 0)
        _detail = ((Element)detailList.get(0)).getText();
    }
  }
  
  /**
   * <code>Fault</code>를 생성한다.
   * @param soapNS
   * @param faultCode
   */
  public SOAPFault(Namespace soapNS, String faultCode) {
    super("Fault", soapNS);
    _code = faultCode;
  }
  
  /**
   * <code>Fault</code>를 생성한다.
   * @param soapNS
   * @param faultCode
   * @param e
   */
  public SOAPFault(Namespace soapNS, String faultCode, Throwable e) {
    super("Fault", soapNS);
    _code = faultCode;
    // The reason is the exception message and can be null.
    _reason = e.getMessage();
  }
  
  /**
   * <code>Fault</code>를 생성한다.
   * @param soapNS
   * @param faultCode
   * @param subCode
   * @param e
   */  
  public SOAPFault(Namespace soapNS, String faultCode, String subCode, 
                   Throwable e) {
    super("Fault", soapNS);
    
    _code = faultCode;
    _subCode = subCode;
    _reason = e.getMessage();
  }
  
  public String getCode() {
    return _code;
  }
  
  public void setCode(String code) {
    _code = code;
  }
  
  public String getSubCode() {
    return _subCode;
  }
  
  public void setSubCode(String subCode) {
    _subCode = subCode;
  }
  
  public String getRole() {
    return _role;
  }
  
  public void setRole(String role) {
    _role = role;
  }
  
  public String getReason() {
    return _reason;
  }
  
  public void setReason(String reason) {
    _reason = reason;
  }
  
  public String getDetail() {
    return _detail;
  }
  
  public void setDetail(String detail) {
    _detail = detail;
  }
  
  /* (non-Javadoc)
   * @see kr.co.zalsatix.mxs.soap.MxsSOAPBase#toElement()
   */
  public Element toElement() {
    Element element = new Element(this._name, this._ns);
    SOAPVersion version = SOAPVersionFactory.getSOAPVersion(_ns);
    // Mirrors the parsing layout: 1.1 uses unqualified faultcode/faultstring/detail, 1.2 uses the
    // namespaced Code/Reason/Detail, with the reason in a Text child of Reason.
    if(version.getVersion() == 1.1) {
      element.addContent(new Element("faultcode").setText(_code));
      element.addContent(new Element("faultstring").setText(_reason));
      // These elements are written even when their value is null; faultactor only when a role is set.
      if(_role != null)
        element.addContent(new Element("faultactor").setText(_role));
      element.addContent(new Element("detail").setText(_detail));
    }
    else if(version.getVersion() == 1.2) {
      //SOAP 1.2
      Element codeEle = new Element("Code", _ns);
      codeEle.addContent(new Element("Value", _ns).setText(_code));
      // SubCode is left out when it is null or empty, so an empty subcode does not round-trip.
      if(_subCode != null && _subCode.length() > 0) {
        Element subCodeEle = new Element("SubCode", _ns);
        subCodeEle.addContent(new Element("Value", _ns).setText(_subCode));
        codeEle.addContent(subCodeEle);
      }
      element.addContent(codeEle);
      
      element.addContent(new Element("Reason", _ns).addContent(
          new Element("Text", _ns).setAttribute("lang", "en", Namespace.XML_NAMESPACE).setText(_reason)));
      if(_role != null)
        element.addContent(new Element("Role", _ns).setText(_role));
      element.addContent(new Element("Detail", _ns).setText(_detail));
    }
    
    return element;
  }

}
