package kr.co.zalsatix.mxs.wss;

import java.util.HashMap;

import org.jdom.Namespace;

/**
 * WSSVersionFactory 클래스
 */
public class WSSVersionFactory {
	
	/** 웹서비스 버전을 저장한 HashMap. */
	private static HashMap _versions = new HashMap();
	
	static {
		// Keyed by namespace URI; if two versions shared a URI, the later put would replace the
		// earlier.
		_versions.put(WSSVersion10.getInstance().getNamespaceURI(),
		     WSSVersion10.getInstance());
		_versions.put(WSSVersion11.getInstance().getNamespaceURI(),
		    WSSVersion11.getInstance());
	}
	
	/**
	 * 네임스페이스 인스턴스에 해당하는 WSS 버전을 반환한다.
	 *
	 * @param namespace the namespace
	 * 
	 * @return the ws s version
	 */
	public static WSSVersion getWSSVersion(Namespace namespace) {
		// An unknown URI yields null; a null namespace throws NullPointerException here.
		return (WSSVersion)_versions.get(namespace.getURI());
	}
	
	/**
     * 네임스페이스 URI 문자열에 해당하는 WSS 버전을 반환한다.
     *
     * @param namespace URI 문자열
     * 
     * @return the ws s version
     */
	public static WSSVersion getWSSVersion(String namespace) {
        return (WSSVersion)_versions.get(namespace);
    }
	
	/**
     * 버전 값에 해당하는 WSS 버전을 반환한다.
     *
     * @param version the double
     * 
     * @return the ws s version
     */
	public static WSSVersion getWSSVersion(double version) {
        WSSVersion obj = null;                
        // Exact double comparison: only 1.0 and 1.1 match, and any other value returns null.
        if(version == 1.0)
            obj = WSSVersion10.getInstance();
        else if(version == 1.1)
            obj = WSSVersion11.getInstance();
        
        return obj;
    }
	
}
