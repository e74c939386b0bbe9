package kr.co.zalsatix.mxs.soap;

/**
 * SOAP 프로토콜을 구현하기 위한 인터페이스. 이를 구현하는 클라스는 해당 버전의 SOAP 규격에 맞게
 * 구현하여야 한다. MXS에서는 등록가능한 모든 SOAP 버전에 대해 이 인터페이스를 구현하여야 한다.
 */
public interface SOAPVersion {

    /**
     * Used as a plain number to tag each SOAPMessage, e.g. 1.1 or 1.2.
     */
    public double getVersion();
    
    public String getNamespaceURI();
    
    public String getPrefix();
    
    public String getSoapEncodingStyle();
    
    public String getAttrNameMustUnderstand();

    public String getAttrValueMustUnderstand();

    public String getAttrNameRole();

    public String getNoneRole();

    public String getUltimateReceiverRole();

    public String getNextRole();

    /**
     * The parser compares this base type case-insensitively against the incoming Content-Type to
     * choose single-part parsing.
     */
    public String getContentType();

    public String getSenderCode();

    /**
     * Used as the fault code for malformed envelopes, such as a missing or duplicate Body.
     */
    public String getReceiverCode();

    public String getDataEncodingUnknownCode();

    public String getMustUnderstandCode();

    public String getVersionMismatchCode();
}
