package kr.co.zalsatix.mxs;

import kr.co.zalsatix.mxs.soap.SOAPException;
import kr.co.zalsatix.mxs.soap.SOAPMessage;

/** 
 * 특정 Module의 특성을 반영해야 할 때, 이 특정 모듈만의 Message Processor구현
 * 이 구현이 정의되어 있는 Class는 persistence store로 부터 받은 Client Message와
 * Access Point로 부터 받은 SOAP Message를 각각의 Module 특성에 맞게 구현한다.<br> 
 * 
 * @see MessageFactory 
 *
 */
public interface MessageProcessor {
	
	/**
	 * Takes the SOAP message for one module and returns the processed result; it may throw either
	 * exception type.
	 */
	public abstract SOAPMessage onMessage(SOAPMessage soapMsg) throws MxsException, SOAPException;

}
