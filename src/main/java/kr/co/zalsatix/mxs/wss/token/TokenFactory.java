package kr.co.zalsatix.mxs.wss.token;

import java.util.Hashtable;
import java.util.Iterator;

import kr.co.zalsatix.mxs.wss.model.wsse.Token;

/**
 * Subclasses build one kind of security token from named properties set on the factory beforehand.
 */
public abstract class TokenFactory {
	public static final int _USERNAMETOKEN = 0;
	public static final int _X509TOKEN = 1;
	public static final int _SAMLTOKEN = 2;

	private static final String _prefix = "kr.co.zalsatix.mxs.wss.token.";
	/**
	 * Hashtable rejects null keys and values, so setProperty with either null throws
	 * NullPointerException.
	 */
	private Hashtable _props = new Hashtable();

	public static final String KEYSTORE = "keystore";
	public static final String USERNAME = "username";
	public static final String PASSWORD = "password";
	public static final String USE_DIGEST = "use_digest";
	
	
	/**
	 * @param module
	 * @return USERNAME, X509, SAML 토큰을 처리할 수 있는 Factory 객체 반환
	 * @throws Exception
	 */
	public static TokenFactory getTokenFactory(int module) throws Exception {
		// An unknown module number matches no case, so the method returns null rather than
		// throwing.
		TokenFactory factory = null;

		switch (module) {
			case _USERNAMETOKEN:
				// The class is loaded by name under _prefix, so renaming or moving a subclass
				// breaks this lookup at run time.
				factory = (TokenFactory) Class.forName(
					_prefix + "UsernameTokenFactory").newInstance(); 
				break;
			case _X509TOKEN:
				factory = (TokenFactory) Class.forName(
					_prefix + "X509TokenFactory").newInstance(); 
				break;
			case _SAMLTOKEN:
				factory = (TokenFactory) Class.forName(
					_prefix + "SAMLTokenFactory").newInstance(); 
				break;
		}	
		
		return factory;
	}

	/**
	 * @return 요청된 인증 유형에 대응하는 Security Token 객체 반환
	 * @throws Exception 
	 */
	public abstract Token createToken() throws Exception;

	/**
	 * @param name 설정속성
	 * @param value 설정속성값
	 */
	public void setProperty(String name, Object value) {
		_props.put(name, value);
	}

	/**
	 * @param name 설정속성
	 * @return 설정속성값
	 */
	public Object getProperty(String name) {
		return _props.get(name);
	}
	
	/**
	 * 설정정보를 삭제한다 
	 * @param name
	 */
	public void removeProperty(String name) {
		_props.remove(name);
	}
	
	/**
	 * 속성이 존재하는지 확인
	 * @param name 속성이름 
	 * @return
	 */
	public boolean containsProperty(String name) {
		return _props.containsKey(name);
	}
	
	/**
	 * @return name Iterator
	 */
	public Iterator getPropertyNames() {
		// The iterator walks the live key set; changing properties while iterating can fail.
		return _props.keySet().iterator();
	}
	
}
