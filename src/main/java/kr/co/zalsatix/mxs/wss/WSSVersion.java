package kr.co.zalsatix.mxs.wss;

import org.jdom.Namespace;

/**
 * 웹서비스의 보안 버전인 WSSVersion 인터페이스를 정의한다.
 * @see kr.co.zalsatix.mxs.wss.WSSVersion10
 * @see kr.co.zalsatix.mxs.wss.WSSVersion11
 */
public interface WSSVersion {
	
    /**
     * 버전을 double 값(예: 1.0, 1.1) 형태로 가져온다.
     *
     * @return double 버전
     */
    double getVersion();
        
    /**
	 * WSS의 네임스페이스 URI를 가져온다.
	 * 
	 * @return the namespace uri
	 */
	public String getNamespaceURI();
	
	/**
	 * 네임스페이스의 prefix를 가져온다.
	 *
	 * @return String
	 */
	public String getPrefix();

    /**
     * Namespace 객체를 가져온다.
     *
     * @return Namespace 객체
     */
    Namespace getNamespace();
			    
}
