package kr.co.zalsatix.mxs;

import kr.co.zalsatix.mxs.msi.MxsClientMessage;
import kr.co.zalsatix.mxs.soap.SOAPException;
import kr.co.zalsatix.mxs.soap.SOAPMessage;

/**
 * Messaging Service Interface에서 SOAP Message를 처리하려면 Messaging Service로 부터 특정 Message Handler를 사용하여
 * SOAP Message를 생성하기 위한 것이다. 이때 Messaging Service는 이 Message Factory Class를 호출한다.<br/>
 * 
 * 아래는 전송전 SOAP Message 를 생성하는 flow이다.<br/>
 * 0. Payload Data 처리 <br/>
 * 1. Servlet 또는 SOAP/HTTP Exchange Listener에서 Messaging Service로 서비스 요청이 들어온다.
 * 2. MsgServiceInterface는 mxs.properties로 부터 등록된 MessageHandler Class를 얻어내어
 * 3. 얻어진 Message Handler Class로 부터 sendMessage method를 이용한다.
 * 4. MessageHandler는 Message Factory Class로 부터 createMessage method를 이용한다.
 * 5. Message Factory를 이용하여 SOAP Message가 생성된다.
 * 6. MessageHandler에 의하여 생성된 SOAP Message는 ClientMessage의 setSOAPMessage에 의해 설정된다.
 * 7. MessageHandler는 이 SOAP Message를 Message Processor를 이용하여 Message를 처리한다.<br> 
 * 8. 그리고 MessageHandler는 Client Message를 최종적으로 MessageStore에 logging하게 된다.<br>
 *
 *  @see MxsClientMessage
 *  @see SOAPMessage
 *
 */
public abstract class MessageFactory {

	/**
	 * 주어진 Client Message로부터 SOAP Message를 생성한다.
	 */ 
	public  abstract SOAPMessage createMessage(MxsClientMessage clientMessage) throws SOAPException;

}
