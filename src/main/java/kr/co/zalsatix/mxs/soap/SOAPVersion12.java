/*
 * Supplies the fixed SOAP 1.2 constants through one shared instance: envelope namespace, role
 * attribute role, mustUnderstand value true, content type application/soap+xml, and the Sender,
 * Receiver and DataEncodingUnknown fault codes. SOAPParser matches incoming base content types
 * against getContentType.
 */
package kr.co.zalsatix.mxs.soap;

/**
 * SOAPVersion 1.2
 * @see SOAPVersion
 */
public final class  SOAPVersion12 implements SOAPVersion {
    
    /**
     * Created once when the class loads; with the private constructor, getInstance hands out only
     * this object.
     */
    private static SOAPVersion12 _instance = new SOAPVersion12();
    
    private final double _version = 1.2;
    private final String _namespace = "http://www.w3.org/2003/05/soap-envelope";
    private final String _prefix = "SOAP";
    private final String _noneRole = "http://www.w3.org/2003/05/soap-envelope/role/none";
    private final String _ultimateReceiverRole = "http://www.w3.org/2003/05/soap-envelope/role/ultimateReceiver";
    private final String _nextRole = "http://www.w3.org/2003/05/soap-envelope/role/next";
    private final String _soapEncodingStyle = "http://www.w3.org/2003/05/soap-encoding";
    
    private final String SENDER_CODE = "Sender";
    private final String RECEIVER_CODE = "Receiver";
    /**
     * Unlike SOAPVersion11, this version returns a real code from getDataEncodingUnknownCode
     * rather than null.
     */
    private final String DATAENCODINGUNKNONW = "DataEncodingUnknown";
    private final String VERSIONMISMATCH = "VersionMismatch";
    private final String MUSTUNDERSTAND = "MustUnderstand";

    private SOAPVersion12() {
    }
    
    public static SOAPVersion12 getInstance() {
        return _instance;
    }

    public double getVersion() {
        return _version;
    }
    
    public String getNamespaceURI() {
        return _namespace;
    }
    
    public String getPrefix() {
        return _prefix;
    }

    public String getSoapEncodingStyle() {
        return _soapEncodingStyle;
    }
    
    public String getNoneRole() {
        return _noneRole;
    }
    
    public String getUltimateReceiverRole() {
        return _ultimateReceiverRole;
    }
    
    public String getNextRole() {
        return _nextRole;
    }
    
    /**
     * The header targeting attribute is named role here, where SOAPVersion11 uses actor.
     */
    public String getAttrNameRole() {
        return "role";
    }

    public String getAttrNameMustUnderstand() {
        return "mustUnderstand";
    }

    /**
     * The mustUnderstand value is the string true here, whereas SOAPVersion11 uses 1.
     */
    public String getAttrValueMustUnderstand(){
        return "true";
    }
    
    /**
     * SOAPParser compares this value case-insensitively with the incoming base type to accept
     * single-part SOAP 1.2 messages.
     */
    public String getContentType() {
        return "application/soap+xml";
    }
    
    public String getSenderCode() {
        return SENDER_CODE;
    }
    
    public String getReceiverCode() {
        return RECEIVER_CODE;
    }

    public String getDataEncodingUnknownCode() {
        return DATAENCODINGUNKNONW;
    }
    
    public String getMustUnderstandCode() {
        return MUSTUNDERSTAND;
    }
    
    public String getVersionMismatchCode() {
        return VERSIONMISMATCH;
    }

}
