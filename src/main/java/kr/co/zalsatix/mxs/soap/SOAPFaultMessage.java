/*
 * Builds a SOAP message whose body carries a fault, created either from plain text or from a
 * SOAPException through the parent's setSOAPFault. A SOAPException thrown while setting the fault
 * is printed, and the object is still constructed.
 */
package kr.co.zalsatix.mxs.soap;

public class SOAPFaultMessage extends SOAPMessage {

  public SOAPFaultMessage(int sndOrRcv, double version, String msg) {
    super(version);
    
    try {
      setSOAPFault(sndOrRcv, msg);
    } catch (SOAPException ex) {
      ex.printStackTrace();
    }
  }
  
  public SOAPFaultMessage(int sndOrRcv, double version, SOAPException e) {
    super(version);
    
    try {
      setSOAPFault(sndOrRcv, e);
    } catch (SOAPException ex) {
      ex.printStackTrace();
    }
  }
  
  public void setFaultActor(String actor) {
    // The role is set only when the body's "Fault" entry is a SOAPFault; in any other case the
    // call does nothing.
    Object obj = getHeaderContainer().getSOAPEnvelope().getSOAPBody().getContent("Fault");
    if(obj instanceof SOAPFault) {
      SOAPFault fault = (SOAPFault)getHeaderContainer().getSOAPEnvelope().getSOAPBody().getContent("Fault");
      fault.setRole(actor);
    }
  }
  
  public String getFaultAction() {
    // Returns a fixed WS-Addressing fault action URI for every instance.
    return "http://schemas.xmlsoap.org/ws/2004/08/addressing/fault";
  }
  
}
