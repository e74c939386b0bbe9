/*
 * Represents a SOAP processing error that carries a fault code along with the usual message and
 * optional cause. The constructors that take no code default it to the "Client" constant. toString
 * reports both the code and the message.
 */
package kr.co.zalsatix.mxs.soap;

public class SOAPException extends Exception {
  private String _faultCode;
  
  public static String CODE_CLIENT  = "Client";
  public static String CODE_RECIEVER = "Receiver";
  
  public SOAPException(String faultString) {
    super(faultString);
    
    _faultCode = CODE_CLIENT;
  }
  
  public SOAPException(String faultString, Throwable e) {
    super(faultString, e);
    
    _faultCode = CODE_CLIENT;
  }
  
  public SOAPException(String faultCode, String faultString) {
    super(faultString);
    
    _faultCode = faultCode;
  }
  
  public SOAPException(String faultCode, String faultString, Throwable e) {
    super(faultString, e);
    
    _faultCode = faultCode;
  }
  
  public String getFaultCode() {
    return _faultCode;
  }
  
  /**
   * @return Returns the detail.
   */
  public String getDetail() {
    // No detail text is kept by this class, so this always returns an empty string.
    return "";
  }
  
  /* (non-Javadoc)
   * @see java.lang.Object#toString()
   */
  public String toString() {
    // Produces text of the form "[SOAPException: faultCode=Client; faultString=msg]".
    return new StringBuffer().append("[SOAPException: faultCode=")
                             .append(_faultCode).append("; faultString=")
                             .append(getMessage()).append("]")
                             .toString();
  }
}
