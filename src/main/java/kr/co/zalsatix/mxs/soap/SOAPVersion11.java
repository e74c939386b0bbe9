/*
 * Supplies the fixed SOAP 1.1 constants through one shared instance: envelope namespace, role
 * attribute actor, mustUnderstand value 1, content type text/xml, and the Client and Server fault
 * codes. SOAPParser compares incoming base content types with getContentType and uses
 * getReceiverCode for envelope faults.
 */
package kr.co.zalsatix.mxs.soap;

/**
 * <p>Soap Version: SOAP 1.1
 */
public final class  SOAPVersion11 implements SOAPVersion {
    
    /**
     * The private constructor and this eagerly created instance mean getInstance always returns
     * the same object.
     */
    private static final SOAPVersion11 _instance = new SOAPVersion11();
    
    private final double _version = 1.1;
    private final String _namespace = "http://schemas.xmlsoap.org/soap/envelope/";
    private final String _prefix = "SOAP";       
    private final String _noneRole = "http://schemas.xmlsoap.org/soap/envelope//role/none";
    private final String _ultimateReceiverRole = "http://schemas.xmlsoap.org/soap/envelope//role/ultimateReceiver";
    private final String _nextRole = "http://schemas.xmlsoap.org/soap/actor/next";
    private final String _soapEncodingStyle = "http://schemas.xmlsoap.org/soap/encoding/";
    
    private final String SENDER_CODE = "Client";
    private final String RECEIVER_CODE = "Server";
    /**
     * This constant is null, so getDataEncodingUnknownCode returns null for this version and
     * callers must allow for that.
     */
    private final String DATAENCODINGUNKNONW = null;
    private final String VERSIONMISMATCH = "VersionMismatch";
    private final String MUSTUNDERSTAND = "MustUnderstand";
    
    private SOAPVersion11() {
    }
    
    public static SOAPVersion11 getInstance() {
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
     * This version names the header targeting attribute actor, where SOAPVersion12 uses role.
     */
    public String getAttrNameRole() {
        return "actor";
    }
    
    public String getAttrNameMustUnderstand() {
        return "mustUnderstand";
    }
    /**
     * The mustUnderstand value here is the string 1, whereas SOAPVersion12 uses true.
     */
    public String getAttrValueMustUnderstand(){
        return "1";
    }

    public String getContentType() {
        return "text/xml";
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
