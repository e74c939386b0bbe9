package kr.co.zalsatix.mxs.wss.action;

import kr.co.zalsatix.mxs.security.WsSecurityConfig;
import kr.co.zalsatix.mxs.soap.SOAPMessage;

/**
 *  WS-Security spec에서 정의 되어진 작업을 수행하는 Action을 정의하는 
 *  Interface로서 각각의 WS-Security에서 정의된 Token, Signature 등에서
 *  이 인터페이스를 구현한다.
 *	
 * @see kr.co.zalsatix.mxs.wss.action.UsernameTokenAction
 * @see kr.co.zalsatix.mxs.wss.action.SignatureAction
 * 
 */
public interface WSSAction {
	/**
	 * Execute the action on the given message.
	 * @param msg SOAP message to process
	 * @param conf security configuration
	 * @return boolean execution result
	 * @throws Exception
	 */
	boolean execute(SOAPMessage msg, WsSecurityConfig conf) throws Exception;

	/**
	 * Check the consitency of the configuration data that is going
	 * to be used for execute().
	 * @param conf security configuration
	 * @throws Exception
	 */	
	void checkConsistency(WsSecurityConfig conf) throws Exception;
}
