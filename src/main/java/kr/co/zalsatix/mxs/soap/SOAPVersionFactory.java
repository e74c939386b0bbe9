package kr.co.zalsatix.mxs.soap;

import java.util.HashMap;

import org.jdom.Namespace;

/**
 * Looks up the SOAPVersion instance for a namespace or version number.
 *
 */
public class SOAPVersionFactory {
    
    /**
     * Keyed by namespace URI string and filled once in the static block below. The methods here
     * only read it.
     */
    private static HashMap _versions = new HashMap();
    
    static {
        _versions.put(SOAPVersion11.getInstance().getNamespaceURI(), SOAPVersion11.getInstance());
        _versions.put(SOAPVersion12.getInstance().getNamespaceURI(), SOAPVersion12.getInstance());
    }
    
    /**
     * Gets SOAP version with namespace
     * @return SOAPVersion with namespace
     */
    public static SOAPVersion getSOAPVersion(Namespace namespace) {
        // An unknown URI returns null. A null namespace throws NullPointerException before the
        // lookup.
        return (SOAPVersion)_versions.get(namespace.getURI());
    }

    /**
     * Gets SOAP version with namespace uri
     * @return SOAPVersion with namespace
     */
    public static SOAPVersion getSOAPVersion(String namespace) {
        return (SOAPVersion)_versions.get(namespace);
    }

    /**
     * Gets SOAP version with major and minor version number
     * @param versionNumber version number(major,minor) ex)1.1
     * @return SOAPVersion
     */
    public static SOAPVersion getSOAPVersion(double versionNumber) {
        SOAPVersion obj = null;
        
        // Exact double comparison: only the literals 1.1 and 1.2 match. Any other value, such as
        // 1.0 or 2, returns null.
        if (versionNumber == 1.1){
            obj = SOAPVersion11.getInstance();
        }else if (versionNumber == 1.2){
            obj = SOAPVersion12.getInstance();
        }
        return obj;
    }
    
}
