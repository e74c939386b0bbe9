package kr.co.zalsatix.mxs;

import java.util.ArrayList;

import kr.co.zalsatix.mxs.common.QueryCondition;
import kr.co.zalsatix.mxs.msi.MxsClientMessage;
import kr.co.zalsatix.mxs.security.MxsSecurityConfig;
import kr.co.zalsatix.mxs.soap.SOAPMessage;
import kr.co.zalsatix.mxs.soap.SOAPParser;

/**
 * Messaging Service는 클라이언트의 각각의 서비스 요청을 처리하기 위해서 이 Class를 구현한다. 일반적으로 서비스 요청은 두가지 카테고리로
 * 나뉘어 진다. 그 하나는 SOAP Message를 전송하라는 것과 또 하나는 Persistence 저장소에 저장되어 있는 Message 중 하나를
 * CancleStatus하라는 것이다. 이 중 Messages에 대하여 flag를 변경하는 일과 별도의 Send Message Flow를 가진다.<br>
 *
 *  @see MxsClientMessage
 *  @see SOAPMessage 
 *
 */
public abstract class MessageHandler {

	/**
	 * 수신된 SOAP Message를 주어진 parser로 해석한다.
	 * @param  inMessage  수신된 SOAP Message
	 * @param  parser  SOAP Message를 해석할 parser
	 * @return      SOAPMessage<br>
	 * @exception   throws  MxsException
	 */ 
	public  abstract SOAPMessage parse(SOAPMessage inMessage, SOAPParser parser) throws MxsException;

	/**
	 * Handles an incoming SOAP message and returns the message to answer with.
	 */
	public abstract SOAPMessage onMessage(SOAPMessage soapMsg)  throws MxsException;
	
	/**
	 * Send Flow의 entry point이다. <br>
     * Messaging Service는 Sending할 MessageObject를 이 Method를 사용해서 Send Flow로 입력하게 된다.
     * 이 객체가 입력되면 Sending만이 Messaging Service에서 동작한다.
	 * @param  	aMessageObject -  MxsClientMessage 전송할 MessageObject
	 * @return      <code>MxsClientMessage</code><br> 성공후 Sending Processing이 수행된 Client MessageObject를 Return한다.
	 * @exception   throws  MxsException
	 */
	public  abstract MxsClientMessage  sendMessage(MxsClientMessage aMessageObject)  throws MxsException;

	/**
	 * Destination을 위한 MPC와 수신자를 식별할 수 있는 Party정보에 의해 PullRequest를 수행한다.
	 *  Send Flow의 entry point이다. <br>
     * Messaging Service는 Pulling Message를 이 Method를 사용해서 Send Flow로 입력하게 된다.
	 * @param  	aMessageObject -  MxsClientMessage 전송할 MessageObject
	 * @return      <code>ArrayList</code><br> Pull된 Message 목록을 Return한다.
	 * @exception   throws  MxsException
	 */
	public  abstract ArrayList pullMessages(MxsClientMessage aMessageObject)  throws MxsException;
	
	/**
	 * 주어진 MessageObject를 전송한다.
	 * @param  	aMessageObject - MxsClientMessage 전송할 MessageObject
	 * @param  	use_WSSE - WSSE 사용 여부
	 * @exception   throws  MxsException
	 */
	public  abstract Object  sendMessage(MxsClientMessage aMessageObject, int use_WSSE)  throws MxsException;

	/**
	 * 주어진 조건에 해당하는 Queue의 Message들을 얻어낸다.
	 * @param  	condition - 조회 조건
	 * @return      <code>ArrayList</code><br> 조건에 해당하는 Message 목록
	 * @exception   throws  MxsException
	 */
	public  abstract ArrayList getQueueMessages(QueryCondition condition)  throws MxsException;
	
	/**
	 * Sends the stored message again, picked by messageId within the store selected by mxsId.
	 */
	public abstract MxsClientMessage resendMessage(String messageId, String mxsId) throws MxsException;
	
	/**
	 * 본 Functionality는 우선 sequence list를 얻어내어 in, out 측을 각각 configure 한다.
	 * 즉 입출력측에 request 가 진입할때 initialize resource를 해야하는 것이다.
	 * @throws MxsException
	 */
	public  abstract void configureReliableMessages() throws MxsException;

	/**
	 * WSSE일때 Signed된 SOAP Message를 검증한다.<br>
	 */
	public abstract boolean verifySignature(SOAPMessage soapMsg, MxsSecurityConfig mxsSecurityConfig) throws MxsException;

	/**
	 * Opens a reliable-messaging sequence for the message and returns its identifier.
	 */
	public abstract String createSequence(MxsClientMessage messageObject) throws MxsException;

	/**
	 * Returns whether the sequence was closed.
	 */
	public abstract boolean closeSequence(MxsClientMessage messageObject) throws MxsException;

	/**
	 * Returns whether the sequence was terminated; this is kept apart from closeSequence.
	 */
	public abstract boolean terminateSequence(MxsClientMessage messageObject) throws MxsException;

	/**
	 * 파라미터로 넘어 온 messageId를 가지고 있는 MessageObject의 status를 업데이트 한다.. 
	 * @param messageId
	 * @param status
	 * @throws MxsException
	 */
	public abstract void setMessageStatus(String messageId, int status) throws MxsException;
	
	/**
	 * <p>
	 * 	Pull Service를 이용하여 메시지를 요청하고 응답을 받은 후 PayloadInfo 정보를 Update 한다.	
	 * </p>
	 *
	 * @param messageId
	 * @param mpc
	 * @throws MxsException
	 */
	public abstract void updatePulledMessage(String messageId, String mpc) throws MxsException;

  /**
   * mpc 별 문서들을 전담 처리할 데몬을 실행시킨다.
   * @throws MxsException
   */
  public abstract void startMpcDemon() throws MxsException;
  
  /**
   * mpc 별 문서들을 전담 처리할 데몬을 강제 종료 시킨다.
   * @throws MxsException
   */
  public abstract void stopMpcDemon() throws MxsException;
	
	/**
	 * 파라미터로 넘어온 SOAP Message를 복사한다.
	 * 
	 * @param soapMsg - 복사할 SOAPMessage 객체
	 * @return 복사된 SOAPMessage
	 * @throws MxsException
	 */
	public abstract SOAPMessage copyMessage(SOAPMessage soapMsg) throws MxsException;
	
	/**
	 * QueryCondition을 통해서 삭제할 대상을 한정할 수 있으며, 선택적으로 <code>MSI_MXSID</code>을 설정할 수 있다.
	 * 이 경우 설정된 MxsID 에 해당되는 데이터를 삭제한다.
	 * 예) queryCondition.setProperty(MxsConstants.MSI_MXSID, mxsId) -> messageStore_<mxsId>내의 데이터를 삭제
	 *     queryCondition.setProperty(MxsConstants.MSI_MXSID, "*") -> messageStore_*내의 데이터를 삭제
	 * 
	 * @param queryCondition	- 데이터를 삭제할 대상을 결정
	 * @throws MxsException
	 */
	public abstract void deleteMessage(QueryCondition queryCondition) throws MxsException;

}
