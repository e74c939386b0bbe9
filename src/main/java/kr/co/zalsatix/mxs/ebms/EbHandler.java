/*
 * Handles ebXML messaging for the engine in both directions, after a license check that the main
 * send and receive entry points run first. Inbound, onMessage checks the header, license, CPA and
 * party ids, then routes by message kind. Business messages then pass, in order, through
 * consistency, signature, duplicate, storage, acknowledgment/error, ordering and dispatch steps in
 * onBusinessMessage. Outbound, sendMessage and resendMessage build or reload a message and pick
 * sendBusinessMessage or sendServiceMessage. These resolve channels and endpoints from the CPA,
 * sign, store, and send by HTTP, mail or reliable messaging. SyncReply responses loop back through
 * onSyncResponse into onBusinessMessage, and message rows, spam letters and statuses are kept
 * through the Message and SpamLetter DAOs.
 */
package kr.co.zalsatix.mxs.ebms;

import EDU.oswego.cs.dl.util.concurrent.PooledExecutor;

import java.io.ByteArrayOutputStream;
import java.sql.Timestamp;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Iterator;

import kr.co.zalsatix.mxs.MessageHandler;
import kr.co.zalsatix.mxs.MxsConstants;
import kr.co.zalsatix.mxs.MxsEngine;
import kr.co.zalsatix.mxs.MxsException;
import kr.co.zalsatix.mxs.common.QueryCondition;
import kr.co.zalsatix.mxs.dao.DAOFactory;
import kr.co.zalsatix.mxs.dao.MxsDAO;
import kr.co.zalsatix.mxs.dto.SecurityKeyStoreVO;
import kr.co.zalsatix.mxs.ebms.dto.ActionVO;
import kr.co.zalsatix.mxs.ebms.dto.AppPerformerVO;
import kr.co.zalsatix.mxs.ebms.dto.CertificateVO;
import kr.co.zalsatix.mxs.ebms.dto.CpaVO;
import kr.co.zalsatix.mxs.ebms.dto.DeliveryChannelVO;
import kr.co.zalsatix.mxs.ebms.dto.DocExchangeVO;
import kr.co.zalsatix.mxs.ebms.dto.EbMessageVO;
import kr.co.zalsatix.mxs.ebms.dto.PartyIdVO;
import kr.co.zalsatix.mxs.ebms.dto.ServiceBindingVO;
import kr.co.zalsatix.mxs.ebms.dto.SpamLetterVO;
import kr.co.zalsatix.mxs.ebms.dto.TransportVO;
import kr.co.zalsatix.mxs.ebms.error.ErrorManager;
import kr.co.zalsatix.mxs.ebms.gateway.MessageDispatcher;
import kr.co.zalsatix.mxs.ebms.model.EbMessage;
import kr.co.zalsatix.mxs.ebms.model.MessageHeader;
import kr.co.zalsatix.mxs.ebms.model.StatusRequest;
import kr.co.zalsatix.mxs.ebms.model.SyncReply;
import kr.co.zalsatix.mxs.ebms.model.cpa.Duration;
import kr.co.zalsatix.mxs.ebms.msi.EbClientMessage;
import kr.co.zalsatix.mxs.ebms.parser.ConsistencyChecker;
import kr.co.zalsatix.mxs.ebms.parser.EbParser;
import kr.co.zalsatix.mxs.ebms.responder.ServiceMessageResponder;
import kr.co.zalsatix.mxs.ebms.rm.DuplicationHandler;
import kr.co.zalsatix.mxs.ebms.rm.MessageOrderManager;
import kr.co.zalsatix.mxs.ebms.rm.ReliableMessagingManager;
import kr.co.zalsatix.mxs.ebms.router.MessageRouter;
import kr.co.zalsatix.mxs.license.LicenseManager;
import kr.co.zalsatix.mxs.management.DeleteMessageRunner;
import kr.co.zalsatix.mxs.msi.MxsClientMessage;
import kr.co.zalsatix.mxs.plugins.MxsPluginHandler;
import kr.co.zalsatix.mxs.security.EbSecurityConfig;
import kr.co.zalsatix.mxs.security.MxsSecurityConfig;
import kr.co.zalsatix.mxs.security.MxsSignature;
import kr.co.zalsatix.mxs.security.MxsSignatureException;
import kr.co.zalsatix.mxs.soap.SOAPException;
import kr.co.zalsatix.mxs.soap.SOAPMessage;
import kr.co.zalsatix.mxs.soap.SOAPParser;
import kr.co.zalsatix.mxs.transport.http.MxsSender;
import kr.co.zalsatix.mxs.transport.mail.MailAdaptor;
import kr.co.zalsatix.persistence.file.BfFile;

import org.apache.log4j.Logger;

/**
 * <pre>
 * kr.co.zalsatix.mxs.ebms.EbHandler.java
 * - MessageHandler 구현한 ebXML Message 처리 핸들러 클래스
 *   (프로토콜에 따른 정상/서비스/비즈니스 메시지 처리 핸들러)
 * 
 * </pre>
 *
 */
public class EbHandler extends MessageHandler {
    private static Logger _logger = Logger.getLogger(EbHandler.class);
    private MxsEngine _engine = MxsEngine.getInstance();		//MxsEngine 인스턴스
    /**
     * One CpaManager per handler, used for party id checks, endpoint lookups, sign and SSL flags
     * and certificate lookup; CPAs themselves are fetched through its static getCpa.
     */
    private CpaManager _cpaMgr = new CpaManager();				//CpaManager 인스턴스
    /**
     * Shared by all instances and taken from the engine when the class loads; deleteMessage
     * submits its deletion work to this pool.
     */
    private static PooledExecutor _threadPool = MxsEngine.getInstance().getPooledExecutor();
    private static Logger _tlogger = Logger.getLogger("PERFLOG");
	
	/* (non-Javadoc)
	 * @see kr.co.zalsatix.mxs.MessageHandler#parse(kr.co.zalsatix.mxs.soap.SOAPMessage, kr.co.zalsatix.mxs.soap.SOAPParser)
	 */
	public SOAPMessage parse(SOAPMessage sMsg, SOAPParser parser) throws MxsException {
		// The license check runs first; EbParser then builds an EbMessage from the raw SOAP
		// message and parser, which is the type onMessage later casts to.
		checkSupport();
		EbMessage receiveMsg = null; 
		receiveMsg = new EbParser().createMessage(sMsg, parser);
		return receiveMsg;
	}
	
    /* (non-Javadoc)
     * @see kr.co.zalsatix.mxs.MessageHandler#onMessage(kr.co.zalsatix.mxs.soap.SOAPMessage)
     */
    public SOAPMessage onMessage(SOAPMessage sMsg) throws MxsException {
        _logger.info(" ==> EbHandler, onMessage");
        checkSupport();
		// The cast relies on the caller passing a message built by parse.
		EbMessage receiveMsg = (EbMessage) sMsg;
        
        MessageHeader messageHeader = receiveMsg.getMessageHeader();
        // Without a MessageHeader none of the later checks can run, so the message is rejected
        // with code -3 before any license or CPA work.
        if (messageHeader == null) {
            throw new EbException(-3, "MessageHeader element is not present");
        }

        Long objTime = (Long) sMsg.getExtension("RCV_STIME");
        long startTime = -1;
        long endTime = -1;
        if (objTime != null) {
            startTime = objTime.longValue();
            objTime = (Long) sMsg.getExtension("RCV_ETIME");
            endTime = objTime.longValue(); 
            _tlogger.info(", " + (endTime-startTime) + ", E, " + messageHeader.getConversationId());
        }
        
        _logger.info(" ==> EbHandler, onMessage[1].createEbMessage (" +messageHeader.getMessageId()+")");
        //라이센스 체크
        if (LicenseManager.getInstance().isDaughterLicense(receiveMsg.getLicenseKey()) == false) {
            throw new MxsException(9101, "LicenseKey is not valid");
        }
        _logger.info(" ==> EbHandler, onMessage[2].check ClientLicense (" +messageHeader.getMessageId()+")");

        //Preprocessor ( 사용자 정의 1 )
        MxsPluginHandler ph = new MxsPluginHandler();
        // The user-defined preprocessor plugin runs on the parsed message before CPA validation,
        // so whatever it does to the message happens before every later check.
        ph.doWork("mxs.ebmsg.preprocessor", receiveMsg);
        _logger.info(" ==> EbHandler, onMessage[3].preprocessor (" +messageHeader.getMessageId()+")");
        
        //CPA 존재 유무 체크
        CpaVO cpa = null;
        // An unknown CPA id is kept as a spam letter and the original exception is rethrown to the
        // caller.
        try {
            cpa = CpaManager.getCpa(messageHeader.getCpaId());
        } catch (EbException ee) {
            // cpa not found, 스팸레터를 보관하도록 한다.
            storeSpamLetter(receiveMsg);
            throw ee;
        }

        //PartyId & To/FromRole 유효성 체크
        EbMessage errMsg = _cpaMgr.checkPartyIdValidity(receiveMsg, cpa, 0);
        if (errMsg != null) {
            _logger.debug("Store OutboundMessage(onMessage's response)");
            storeMessage(errMsg, 1, 3, cpa.getObid(), 2, false);
            return errMsg;
        }
        _logger.info(" ==> EbHandler, onMessage[4]["+messageHeader.getMessageId()+"].checkPartyIdValidity");

		int msgKind = MessageRouter.getMsgKind(receiveMsg);
		EbMessage ret = null;
		switch (msgKind) {
		case 0 :
		    ret = onBusinessMessage(receiveMsg, cpa);
			break;
		case 2 :
	        ret = new ServiceMessageResponder().onMessage(cpa, receiveMsg);
			break;
		case 3 :
			return null;
		}
		if (objTime != null) {
		    _tlogger.info(", " + (System.currentTimeMillis() - endTime) + ", I, " + messageHeader.getConversationId());
		}
		return ret;
	}

	/**
	 * Business 메시지인 경우 처리루틴.
	 *
	 * @param receiveMsg MSH로부터 수신한 ebXML Message
	 * @param cpa 수신한 Message의 CPA
	 * @exception EbException Business 메시지 처리시 structural error 발생하면 Exception
	 */
	public EbMessage onBusinessMessage(EbMessage receiveMsg, CpaVO cpa) throws EbException {
    	// MxsExceptions raised in the steps below, including those rethrown from the dispatch
    	// block, are logged by the outer catch and wrapped into an EbException with code -9; early
    	// error responses are returned, not thrown.
    	_logger.debug(" ==> EbHandler, onBusinessMessage");
		_logger.info(receiveMsg.toString());
		Iterator i;
		try {
			//(1) Consistency Check
			_logger.debug("[Step-1] : ConsistencyChecker");
			// Errors found by the consistency check are collected in errMgr. Only when the highest
			// severity equals SEVERITY[1] is the message stored as spam and answered with an error
			// message built from that list; lower severities fall through to the next step.
			ErrorManager errMgr = new ErrorManager(MxsConstants.NS_EB, receiveMsg.getSOAPNamespace());
			new ConsistencyChecker().checkConsistencyForReceive(errMgr, cpa, receiveMsg);
			if(errMgr.getErrorList().getHighestSeverity().equals(kr.co.zalsatix.mxs.ebms.model.Error.SEVERITY[1])) {
				storeSpamLetter(receiveMsg);
				return errMgr.processError(receiveMsg, cpa, errMgr.getErrorList());
			}
			ServiceBindingVO sbSendVO = null;
			ServiceBindingVO sbReceiveVO = null;
			MessageHeader messageHeader = receiveMsg.getMessageHeader();
			String service = messageHeader.getService();
			String action = messageHeader.getAction();
			// Receive-side binding lookup. Among bindings matching the header's service and
			// action, a type 1 action owned by a party other than the CPA's party becomes
			// sbSendVO, and a type 0 action owned by the CPA's party becomes sbReceiveVO. When
			// several match, the last one wins; sendBusinessMessage uses the mirror rule.
			for (i = cpa.getServiceBindingVOs(); i.hasNext(); ) {
				ServiceBindingVO vo = (ServiceBindingVO)i.next();
				if (service.equals(vo.getService())) {
					if (action.equals(vo.getAction().getAbAction())) {
						if(vo.getAction().getType() == 1) {
							if(!vo.getPartyName().equals(cpa.getPartyName())) 
								sbSendVO = vo;
						}
						if(vo.getAction().getType() == 0) {
							if(vo.getPartyName().equals(cpa.getPartyName()))
								sbReceiveVO = vo;
						}
					}
				}
			}
			
			//(2) Signature Verify (Signature 가 있거나 CPA가 서명을 요구하는 경우)
			boolean isSignRequired = sbSendVO != null && _cpaMgr.isSign(sbSendVO.getAction());
			// A signature is mandatory only when the sender binding was found and its action
			// requires signing; a missing one is stored as spam and answered with an error.
			if (!receiveMsg.hasSignature() && isSignRequired) {
				_logger.warn("Signature is required but not present");
				storeSpamLetter(receiveMsg);
				return errMgr.processError(receiveMsg, cpa, 
						6, 1,
						"Signature is required but not present", true);
			}
			// Any signature that is present is verified even when not required, using the
			// certificate tied to the sender binding's channel; on failure verifyMessage has
			// already stored the spam letter.
			if (receiveMsg.hasSignature()) {
				_logger.debug("[Step-2] : Signature Verify");
				if (! verifyMessage(receiveMsg, cpa, sbSendVO.getChannelId())) {
					_logger.warn("Signature is not valid");
					//스팸레터 보관은 verifyMessage에서 수행
					return errMgr.processError(receiveMsg, cpa, 
							6, 1,
							"Signature is not valid", true);
				}
				else {
					_logger.info("Signature is valid");
				}
			}
			
			//(3) Duplication Handling - DuplicateElimination 이 true이고, DB 타입이 0이 아닌 경우에만
			if(receiveMsg.isDuplicateElimination() && MxsConstants.getDBType() != 0) {
				_logger.debug("[Step-3] : DuplicateHandler");
				DuplicationHandler duplicatehandler = new DuplicationHandler();
				String duplicateMsgObid = duplicatehandler.isDuplicateMessage(receiveMsg, cpa);
				if(duplicateMsgObid!=null){
					EbMessage response = duplicatehandler.processDuplication(duplicateMsgObid, receiveMsg, cpa);
					if(response!=null){
						_logger.info("return DuplicationHandler.ResponseMessage");
						//Duplicate -> response exsist -> 수신측 sendResponse
						return response;
					}
					if(receiveMsg.isSyncReply()==false){
						//Duplicate -> response not exsist & not sync -> 수신측 no_response
						return null;
					}else{
						//Duplicate -> response not exsist & sync -> 수신측 sendResponse
						_logger.info("DuplicationHandler.ResponseMessage is null call Consumer");
					}
					
				}
			}
			
			//(4) Store InBound Message
			_logger.debug("[Step-4] : Store InBoundMessage");
			// Inbound messages are stored with boundFor 0 and msgType 0 before acknowledgment,
			// error or dispatch handling; storeMessage decides what happens when a row with the
			// same message and CPA id already exists.
			storeMessage(receiveMsg, 0, 2, cpa.getObid(), 0, false);
			
			//(4.5) Acknowledgment / ErrorList 처리
			if(receiveMsg.getAcknowledgment()!=null){
				// An Acknowledgment is matched to the earlier outbound message through
				// RefToMessageId; this and the ErrorList handling below both run before ordering
				// and dispatch.
				MessageHeader msgHeader = receiveMsg.getMessageHeader();
				new ServiceMessageResponder().handleAcknowledgment(cpa, msgHeader.getRefToMessageId());
			}
			
			// An ErrorList in the received message is handed to the responder together with the
			// whole message.
			if(receiveMsg.getErrorList()!=null){
				new ServiceMessageResponder().handleMessageError(cpa, receiveMsg);
			}
			
			//(5) Message Order
			try {
				// Ordered messages are handed to MessageOrderManager with the receiving action's
				// obid and are not dispatched here, so the caller gets null.
				if (receiveMsg.isMessageOrder()) {
					_logger.debug("[Step-5] : MessageOrderManager");
			        new MessageOrderManager().messageOrderProcessor(receiveMsg, cpa, sbReceiveVO.getAction().getObid());
					return null;
				}
				
				_logger.debug("[Step-6] : MessageDispatcher");
				MessageDispatcher dispatcher = new MessageDispatcher();
				ActionVO rcvAction = sbReceiveVO.getAction();
				// The performer registered for the receiving action decides how the message is
				// delivered; pvo may be null.
				AppPerformerVO pvo = dispatcher.getDispatchType(rcvAction.getObid());
				// A SyncReply message whose receiving action has a parent action is treated as a
				// response. With a named performer it is delivered asynchronously and null is
				// returned. Otherwise the message itself is returned to the waiting sender.
				if (receiveMsg.isSyncReply()) {
				    //상위 Action이 있는 응답 Action인 경우
				    if (rcvAction.getParentObid() != null) {
		                if (pvo != null && pvo.getPerformerName()!=null && pvo.getPerformerName().length() > 0) {
		                    _logger.info("[syncResponse]notify to consumer asynchronously");
		                    dispatcher.dispatchAsyncMessageToPerformer(receiveMsg, cpa, pvo);
		                    return null; //null 반환 
		                } else {
		                    _logger.info("[syncResponse]notify to producer");
		                    return receiveMsg; //Producer에게 nofify
		                }
				    }
					//일반 SyncReply인 경우
					_logger.info("notify to consumer");
					// Plain SyncReply: the performer is called synchronously, and any response it
					// produces is stored as outbound with its own message kind before being
					// returned as the synchronous reply.
					EbMessage response  = dispatcher.dispatchMessageToPerformer(receiveMsg, cpa, pvo, sbReceiveVO.getAction().getObid());
					if(response != null){
					    //syncreply로 수신된 메시지의 경우 응답 메시지도 내부 DB에 저장한다.
						storeMessage(response, 1, 3, cpa.getObid(), MessageRouter.getMsgKind(response), false);
					}
					return response;
				} else {
					_logger.info("notify to consumer asynchronously");
				    // Asynchronous delivery needs a performer; without one code 1805 is raised,
				    // which the catch below can turn into an error message.
				    if (pvo == null) {
				        throw new EbException(1805, "Cannot get PerformerInfo from DB");
				    } else {
				        dispatcher.dispatchAsyncMessageToPerformer(receiveMsg, cpa, pvo);
				        return null;
				    }
				}
			} catch (MxsException e) {
				//AckRequested인 메시지의 전달 실패(performer를 찾을 수 없는 경우 등)는 MessageError로 응답한다.
				if (receiveMsg.isAckRequested()) {
					// Only for AckRequested messages do codes 7100, 1805 and 7001 become an error
					// response sent back. Any other code, or a message without AckRequested, is
					// rethrown and then wrapped by the outer catch.
					int code = e.getCode();
					if (code == 7100
							|| code == 1805
							|| code == 7001) {
						return errMgr.processError(receiveMsg, cpa, 4, 1, e.getMessage(), true);
					}
				}
				throw e;
			}
		} catch (MxsException ee) {
		    ee.printStackTrace();
			_logger.warn("Unexpected exception occured during process inbound ebXML message : " + ee.getMessage());
			throw new EbException(-9, ee.getMessage(), ee);
		}
    }

    /**
	 * ZalsaTix 엔진 내부로부터 생성된 business Message를 보낸다.
     *
     * @param msg 내부 생성된 business message 정보
     * @param cpa 발송하려는 business message 의 CPAVO 정보
	 * @param isResend 재전송 여부. true면 기존 메시지를 update
	 * @return SyncReply인 경우 응답 처리 후 리턴되는 메시지, 그 외에는 null
     * @throws MxsException
     */
	public EbMessage sendBusinessMessage(EbMessage msg, CpaVO cpa, boolean isResend) throws MxsException {
		// Called by sendMessage for new messages and by resendMessage with isResend true. The
		// steps run in the order listed below, so the message is signed before it is stored and
		// stored before it is sent.
		_logger.debug(" ==> EbHandler, sendBusinessMessage");
		checkSupport();
		
		/*
		 * [sendBusinessMessage 처리 순서]
		 *  Step1. CPA로부터 ServiceBinding 및 DocExchange 정보를 조회한다.
		 *  Step2. 서명이 요구되면 전자 서명을 수행한다.
		 *  Step3. 전달할 메시지를 내부 DB에 보관한다.
		 *  Step4. Reliable Messaging 또는 BestEffort 방식으로 전송하고,
		 *  		SyncReply 응답이 있으면 그에 따른 처리를 수행한다.
		 */
		EbMessage response = null;
		//Step1. CPA 정보 및 전달할 DocExchange정보를 CPA 로 부터 조회한다.
		_logger.debug("[Step-1] : Get CPA informations");
		MessageHeader msgHeader = msg.getMessageHeader();
		String messageId = msgHeader.getMessageId();
		String service = msgHeader.getService();
		String action = msgHeader.getAction();
		ServiceBindingVO sbSendVO = null;
		ServiceBindingVO sbReceiveVO = null;
		Iterator i;
		// Send-side binding lookup, the mirror of onBusinessMessage: a type 1 action of the CPA's
		// own party becomes sbSendVO and a type 0 action of the partner becomes sbReceiveVO; the
		// last match wins.
		for (i = cpa.getServiceBindingVOs(); i.hasNext(); ) {
			ServiceBindingVO vo = (ServiceBindingVO)i.next();
			if (service.equals(vo.getService())) {
				if (action.equals(vo.getAction().getAbAction())) {
					if(vo.getAction().getType() == 1) {
						if(vo.getPartyName().equals(cpa.getPartyName()))
							sbSendVO = vo;
					}
					if(vo.getAction().getType() == 0) {
						if(!vo.getPartyName().equals(cpa.getPartyName()))
							sbReceiveVO = vo;
					}
				}
			}
		}
		
		// The sender channel falls back to the CPA's default MSH channel when the binding's
		// channel id resolves to nothing; the receiver channel has no fallback.
		DeliveryChannelVO fromPartyChannel = cpa.getDeliveryChannelVO(sbSendVO.getChannelId());
		if (fromPartyChannel == null) //송신에 대해서는 ChannelId 가 있을 수도 있고, DefaultMshChannelId 가 있을 수도 있다.
			fromPartyChannel = cpa.getDeliveryChannelVO(cpa.getDefaultMshChannelId());
		DeliveryChannelVO toPartyChannel = cpa.getDeliveryChannelVO(sbReceiveVO.getChannelId());
		//RM 설정은 DocExchange로부터 조회한다.
		DocExchangeVO docExchange = cpa.getDocExchangeVO(fromPartyChannel.getDocExchangeId());
		// Reliable messaging settings come from the DocExchange of the sender channel.
		// retryInterval stays 0 unless retries are configured and an interval string is given. A
		// parse failure aborts with 1501 before anything is signed or stored.
		int maxRetry = docExchange.getSbRMRetries();
		long retryInterval = 0;
		if(maxRetry>0 && docExchange.getSbRMRetryInterval() != null){
			try {
				retryInterval = new Duration(docExchange.getSbRMRetryInterval()).toLong();
			} catch (ParseException e1) {
				throw new MxsException(1501, "RetryInterval Parse Error"+ e1.toString());
			}
			EbMessageFactory ef = new EbMessageFactory();
			// With retries configured, the message's time-to-live is checked against maxRetry and
			// the parsed interval, and isResend is passed along.
			ef.checkTimeToLiveForRM(msg, maxRetry, retryInterval, isResend);
		}
		
		/*
		 * 송신 Action이 서명을 요구하는 경우 전송하는 메시지에 전자 서명한다.
		 */
		boolean isSign = _cpaMgr.isSign(sbSendVO.getAction());
		// Signing depends only on the sender action's flag; signMessage replaces any signature
		// already on the message, which matters when a stored message is resent.
		if (isSign) {
			_logger.debug("[Step-2] : Signature");
			signMessage(msg, cpa, docExchange);
		}
		
		/*
		 * 전송 전 메시지를 보관한다.
		 */
		_logger.debug("[Step-3] : Store Outbound ebXML message into persistent storage");
		// The outbound copy is stored with boundFor 1 and msgType 0 before sending. For a new
		// message, an existing row with the same message and CPA id raises 1407 when the DB type
		// is not 0; a resend updates that row instead.
		storeMessage(msg, 1, 3, cpa.getObid(), 0, isResend);

		TransportVO fromPartyTransport = cpa.getTransportVO(fromPartyChannel.getTransportId());
		int fromPartyTransportProtocol = fromPartyTransport.getTsProtocolTypeConst();
		// Endpoints are looked up per transport with different last arguments for the sender (3)
		// and receiver (2); only a missing receiver endpoint is fatal, with code 1617.
		String fromPartyEndpoint = _cpaMgr.getEndpoint(cpa.getCpaId(), fromPartyTransport.getObid(), 3);
		TransportVO toPartyTransport = cpa.getTransportVO(toPartyChannel.getTransportId());
		String toPartyEndpoint = _cpaMgr.getEndpoint(cpa.getCpaId(), toPartyTransport.getObid(), 2);
		if (toPartyEndpoint == null)
			throw new EbException(1617, "Cannot find uri@Endpoint in the CPA");
		int authType = 0;
		boolean isSSL = _cpaMgr.isSSL(sbSendVO.getAction());
		// 송/수신측 Transport가 모두 SSL이고 HTTP 전송인 경우에만 SSL 인증을 사용한다.
		String fromTrSecProtocolType = fromPartyTransport.getTrSecProtocolType(); 
		String toTrSecProtocolType = toPartyTransport.getTrSecProtocolType();
		if (fromPartyTransportProtocol == 1 
			&& isSSL == true 
			&& fromTrSecProtocolType.equalsIgnoreCase("SSL")
			&& toTrSecProtocolType.equalsIgnoreCase("SSL")) {
				authType = 1;
				if( toPartyEndpoint.substring(0,toPartyEndpoint.indexOf(":")).equalsIgnoreCase("http"))
					toPartyEndpoint = "https" + toPartyEndpoint.substring(toPartyEndpoint.indexOf(":")); 
		}
        //엔드포인트에 대한 처리 (사용자 정의 2)
		toPartyEndpoint = _engine.executeEndpointPlugin(0, 2, msg, toPartyEndpoint);
		// The endpoint plugin's return value replaces the receiver address. Reliable messaging is
		// used only when the message asks for an acknowledgment and retries are configured, and
		// then only over HTTP, otherwise 1643; every other case is a single best-effort send.
		if (msg.isAckRequested() && 0 < maxRetry) {
			_logger.debug("[Step-4] : ReliableMessaging");
			if (fromPartyTransportProtocol != 1)
				throw new EbException(1643, "TransportProtocol of ReliableMessaging must be HTTP");
			
			ReliableMessagingManager rmMgr = ReliableMessagingManager.getInstance();
			response = rmMgr.sendMessage(authType, toPartyEndpoint, msg, maxRetry, retryInterval);
		} else {
			_logger.debug("[Step-4] : BestEffort Send Message");
			response = sendMessageByTransportProtocol(msg, authType, fromPartyTransportProtocol, fromPartyEndpoint, toPartyEndpoint);
		} 
		// A response is processed only for SyncReply messages; in every other case null is
		// returned. messageId is the id of the sent message, used to check the reply's
		// RefToMessageId.
		if (msg.isSyncReply() && response != null) {
		    response = onSyncResponse(response, cpa, sbSendVO.getAction().getObid(), messageId);
		    _logger.debug("<== EbHandler, sendBusinessMessage");
		    return response;
		} else {
		    return null;
		}
	}

	/**
	 * SyncReply인 업무 Message의 응답 메시지 수신 후 처리루틴.
	 *
	 * @param response SyncReply 업무메시지서 응답으로 받은 ebXML Message
	 * @param cpa 수신한 Message의 CPA
	 * @exception EbException
	 */
	private EbMessage onSyncResponse(EbMessage response, CpaVO cpa, String parentAcObid, String refToMsgId) throws MxsException {
		// The response gets the same preprocessor plugin and party id check as an inbound message,
		// but a failed party check throws 1643 instead of returning an error message.
		_logger.debug(" ==> EbHandler, onSyncResponse[refToMsgId = "+refToMsgId+"]");
		//preprocessor
		MxsPluginHandler ph = new MxsPluginHandler();
		ph.doWork("mxs.ebmsg.preprocessor", response);
		
		EbMessage errMsg = _cpaMgr.checkPartyIdValidity(response, cpa, 0);
		if (errMsg != null) {
			throw new EbException(1643, "checkPartyIdValidity Error");
		}
		String newRefToMsgId = response.getMessageHeader().getRefToMessageId();
		// The response must refer to the message just sent, ignoring case, e.g. ABC matches abc; a
		// missing or different RefToMessageId is stored as spam and raises 1801.
		if (newRefToMsgId == null || !newRefToMsgId.equalsIgnoreCase(refToMsgId)) {
			storeSpamLetter(response);
			throw new EbException(1801, "ReturnMessage's refToMessageId is not valid."
					+ "[sendRefToMsgId = " +refToMsgId + ", recvRefToMsgId=" +newRefToMsgId + "]");
		}
		// A business response is accepted only if the CPA holds a receiving (type 0) action with
		// the response's action name whose parent is the action used to send the request;
		// otherwise it is stored as spam and 1801 is raised.
		int msgKind = MessageRouter.getMsgKind(response);
		String responseAction = response.getMessageHeader().getAction();
	    switch (msgKind) {
	    case 0 :
	        // parentAcObid는 요청메시지 전송시의 Action 정보이며,
            // 응답메시지가 정상적인 액션인지를 확인하기 위해서 수신측의 CPA를 확인하는 과정에 필요한 데이터이다.
	        QueryCondition qc = new QueryCondition();
	        qc.add("parent_obid", parentAcObid);
	        qc.add("ab_action", responseAction);
	        qc.add("type", new Integer(0));
	        qc.add("cpa_id", cpa.getCpaId());
	        ArrayList canReceives = _engine.getObjects("Action", 0, qc, 1);
	        if (canReceives == null || canReceives.size() == 0) {
		    	//유효하지 않은 ReturnMessage로 판단, 스팸레터 저장 및 Exception 발생
	    		storeSpamLetter(response);
	    		throw new EbException(1801, "ReturnMessage's Action is not recognized in CPA.");
	    	} else {
		    	if (response != null) {
					// An accepted business response goes through the full inbound pipeline. If
					// that yields a MessageError, the first error's code and description become
					// the text of the thrown EbException, in the form Error errorCode = X,
					// description = Y.
					EbMessage resultMsg = onBusinessMessage(response, cpa);
					if (resultMsg != null && resultMsg.getMessageHeader().getAction().equals("MessageError")) {
						String exMsg = "";
						if (resultMsg.getErrorList() != null) {
							Iterator i = resultMsg.getErrorList().getErrors();
							if (i.hasNext()) {
								kr.co.zalsatix.mxs.ebms.model.Error err = (kr.co.zalsatix.mxs.ebms.model.Error)i.next(); 
								String errorCode = err.getErrorCode();
								String desc = err.getDescription().getContent();
								exMsg = exMsg + "Error errorCode = " + errorCode  
										+   ", description = " + desc  + "\n";
							}
						}
						throw new EbException(exMsg);
					}
					return resultMsg;
		    	}
	    	}
	    	break;
	    case 2 :
	    	ServiceMessageResponder svcRes = new ServiceMessageResponder();
			// A service response carrying payloads is passed to the responder, but the response
			// itself is returned so the caller keeps the payloads; without payloads the
			// responder's result is returned.
			if(response.countPayloadContainers()>0){
			//at this point.. response should be a service Message with business Signal.
				_logger.debug("["+responseAction + "] have businessSignal");
				svcRes.onMessage(cpa, response);
				return response; 
			}else{
				return svcRes.onMessage(cpa, response);
			}
	    case 3 :
	    	return null;
	    }
	    // Kinds other than 0, 2 and 3 end here with null.
	    return null;
	}
	
	/**
	 * Service Message(Ping, StatusRequest)를 전송한다. (sendBusinessMessage와는 보관, 전자서명 등 처리중 구분되는 로직이 많아서 따로 제작함.)
	 *
	 * @param msg 사용자가 전송하려는 service Message 정보
	 * @param cpa 발송하려는 service message 의 CPAVO 정보
	 * @param isResend 재전송여부. 재전송의 경우에는 true
	 * @return 전송 결과로 수신한 응답 Message.
	 * @throws MxsException
	 */
	public EbMessage sendServiceMessage(EbMessage msg, CpaVO cpa, boolean isResend) throws MxsException {
		// Unlike the business path there is no binding lookup, signing or reliable messaging. Both
		// sides use their default MSH channels, and a missing transport on either side raises
		// 1617.
		_logger.debug(" ==> EbHandler, sendServiceMessage");
		checkSupport();
		EbMessage ret = null;
		//[1]define in/out variables
		int authType = 0;
		int fromPartyTransportProtocol = -1;
		String toPartyEndpoint = null;
		DeliveryChannelVO fromPartyChannel = null;
		DeliveryChannelVO toPartyChannel = null;
		TransportVO fromPartyTransport = null;
		TransportVO toPartyTransport = null;
		String fromPartyEndpoint = null;
		boolean useSSL = false;
		//[2]get DeliveryChannel from default
		// default 채널 정보 받아오기(ServiceMessage전용)  from&to
		fromPartyChannel = cpa.getDeliveryChannelVO(cpa.getDefaultMshChannelId());
		fromPartyTransport = cpa.getTransportVO(fromPartyChannel.getTransportId());
		if (fromPartyTransport == null)
			throw new EbException(1617, "Cannot find Transport in the CPA");
		toPartyChannel = cpa.getDeliveryChannelVO(cpa.getPartnerDefaultMshChannelId());
		toPartyTransport = cpa.getTransportVO(toPartyChannel.getTransportId());
		if (toPartyTransport == null)
			throw new EbException(1617, "Cannot find Transport in the CPA");
		//[3]define variables for sendMessage operation
		fromPartyTransportProtocol = fromPartyTransport.getTsProtocolTypeConst();
		fromPartyEndpoint = _cpaMgr.getEndpoint(cpa.getCpaId(), fromPartyTransport.getObid(), 3);
		toPartyEndpoint = _cpaMgr.getEndpoint(cpa.getCpaId(), toPartyTransport.getObid(), 2);
		if(toPartyEndpoint != null && toPartyEndpoint.indexOf("https")>-1)
			useSSL = true;
		//[4]SSL 여부에 따른 authType 설정
		if(useSSL) {
			authType = 1;
		} 
		// Stored as outbound with msgType 2 before sending; a response, if any, is stored as
		// inbound with msgType 2 afterwards.
		storeMessage(msg, 1, 3, cpa.getObid(), 2, isResend);
        //엔드포인트에 대한 처리 (sendServiceMessage)(사용자 정의 2)
		toPartyEndpoint = _engine.executeEndpointPlugin(0, 2, msg, toPartyEndpoint);
		//[5]전송
		ret = sendMessageByTransportProtocol(msg, authType, fromPartyTransportProtocol, fromPartyEndpoint, toPartyEndpoint);
		if(ret != null)
			storeMessage(ret, 0, 2, cpa.getObid(), 2, false);
		_logger.debug(" <== EbHandler, sendServiceMessage");
		return ret;
	}
	
    /**
     * EBMS Message 전송전에 저장 및 수신된 메시지를 저장하는 메소드.
     *
     * @param msg 저장할 EBMS Message
     * @param boundFor 송신시 1, 수신시 0 사용
     * @param status 저장 메시지의 상태(SENDING, SENT등)값을 사용한다.
     * @param cpaObid 메시지의 CPA ObId값
     * @param msgType 메시지 종류(business/service)
     * @param isResend 재전송여부. 재전송의 경우에는 true
     * @exception EbException 송신 메시지가 이미 존재하고 DB 타입이 0이 아니며 재전송이 아니면 Exception
     */
    public void storeMessage(EbMessage msg, int boundFor, int status, String cpaObid, int msgType, boolean isResend) throws EbException {
        // Looks up an existing row by message id and CPA id, and with no row inserts one. If a row
        // exists, the DB type is not 0 and this is not a resend, outbound raises 1407 while
        // inbound leaves the row as it is. Otherwise the row is updated in place, keeping its obid
        // and stored file path.
        EbMessageVO msgVO = new EbMessageVO(msg, boundFor);
        msgVO.setStatus(status);
        msgVO.setCpaObid(cpaObid);
        msgVO.setType(msgType);
        String messageId = msgVO.getMessageId();
        
        // Message 저장
        try {
            DAOFactory df = DAOFactory.getDAOFactory(1);
            MxsDAO dao = df.getDAO("Message");
            QueryCondition qc = new QueryCondition();
            qc.add("message_id", messageId);
            qc.add("cpa_id", msgVO.getCpaId());
            EbMessageVO mv = (EbMessageVO) dao.findObject(qc);
            if (mv == null) {
                msgVO.setCreatedBy("01234567-0123-0123-0123-0123456789AB");
                dao.insertObject(msgVO);
            } else if (MxsConstants.getDBType() != 0 && !isResend) {
                //송신 메시지가 이미 존재하면 중복 오류 발생시킴
                if (msgVO.getBoundFor() == 1) {
                    throw new EbException(1407, "Message duplication Error");
                }
            } else {
                msgVO.setObid(mv.getObid());
                msgVO.setModifiedBy("01234567-0123-0123-0123-0123456789AB");
                //기존 messageFilePath 유지
                msgVO.setMessageFilePath(mv.getMessageFilePath());
                dao.updateObject(msgVO);
                
            }
            // 사용자 정의(3)
            MxsPluginHandler ph = new MxsPluginHandler();
            // The postprocessor plugin receives the stored VO, not the message, after insert,
            // update or the untouched inbound case. Any failure, including its own and the
            // duplicate 1407, is rethrown as 1407 with the cause attached.
            ph.doWork("mxs.ebmsg.postprocessor", msgVO);
        } catch (Exception e) {
            _logger.error(e);
            throw new EbException(1407, "Cannot store message : " +e.getMessage(), e);
        }
    }
    
	/**
     * 스팸편지 작성/보관.
     * 
	 * @param msg 스팸편지 작성할 메시지
	 * @exception EbException
	 */
	public void storeSpamLetter(EbMessage msg) throws EbException {
		try {
			// Copies routing and identity fields from the header, using the last From and To party
			// ids. It then serializes the whole message with writeTo(1, ...) into the content file
			// before inserting the SpamLetter row. Any failure becomes 1407, and the debug log is
			// written only on success.
			SpamLetterVO vo = new SpamLetterVO();
			MessageHeader messageHeader = msg.getMessageHeader();
			vo.setCreatedBy("01234567-0123-0123-0123-0123456789AB");
			vo.setFromPartyId(messageHeader.getLastFromPartyId().getContent());	
			vo.setFromRole(messageHeader.getFromRole());
			vo.setToPartyId(messageHeader.getLastToPartyId().getContent());
			vo.setToRole(messageHeader.getToRole());
			vo.setCpaId(messageHeader.getCpaId());
			vo.setConversationId(messageHeader.getConversationId());
			vo.setService(messageHeader.getService());
			vo.setServiceType(messageHeader.getServiceType());
			vo.setAction(messageHeader.getAction());
			vo.setMessageId(messageHeader.getMessageId());
			// The header timestamp is optional; without it the spam letter has no message
			// timestamp.
			if (messageHeader.getTimestamp() != null)
				vo.setMsgTimestamp(new Timestamp(messageHeader.getTimestamp().toDate().getTime()));
			vo.setRefToMessageId(messageHeader.getRefToMessageId());
			vo.setContentType(msg.getContentType());
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			msg.writeTo(1, baos);
			vo.setContent(new BfFile(baos.toByteArray()));
            DAOFactory df = DAOFactory.getDAOFactory(1);
            MxsDAO dao = df.getDAO("SpamLetter");
            dao.insertObject(vo);
		} catch (Exception e) {
			throw new EbException(1407, "Cannot save SpamLetter : " +e.toString());
		}
		_logger.debug("StoreSpamLetter (MsgId : " + msg.getMessageHeader().getMessageId() + ")");
	}
	
    /**
     * 메시지 상태 Update.
     * 
     * @param qc 메시지 조회 조건
     * @param status 메시지 상태값 (SENDING, SENT등)
     * @exception EbException
     */
    private void setMessageStatus(QueryCondition qc, int status) throws EbException {
		// Updates only the status column of the single message matched by qc; a missing message
		// raises 1407, which the catch re-wraps as 1407 with its text.
		EbMessageVO vo = null;
		try {
			DAOFactory df = DAOFactory.getDAOFactory(1);
			MxsDAO dao = df.getDAO("Message");
			vo = (EbMessageVO)dao.findObject(qc);
			if (vo == null)
				throw new EbException(1407, "Cannot update MessageStatus : Cannot Find Message");
			dao.updateObject(vo.getObid(), "status", new Integer(status));
		} catch (Exception e) {
			e.printStackTrace();
			throw new EbException(1407, "Cannot update MessageStatus : " +e.toString());
		}
		_logger.debug("SetMessageStatus["+ vo.getMessageId() +"] : " + EbConstants.getMessageStatusString(status));
    }
    
	/**
     * 메시지 상태 Update 2(cpaId, messageId로 조회).
     * 
	 * @param cpaId Message CpaId값
	 * @param messageId Message MessageId값
	 * @param status 메시지 상태값 (SENDING, SENT등)
	 * @exception EbException
	 */
	public void setMessageStatus(String cpaId, String messageId, int status) throws EbException {
		// Message rows are keyed by message id together with CPA id, as in storeMessage and
		// resendMessage.
		QueryCondition qc = new QueryCondition();
		qc.add("message_id", messageId);
		qc.add("cpa_id", cpaId);
		setMessageStatus(qc, status);
	}
	
	/**
     * 메시지 상태 Update 3(obid로 조회).
     * 
	 * @param obid 메시지 obid값
	 * @param status 메시지 상태값 (SENDING, SENT등)
	 * @exception EbException
	 */
	public void setMessageStatus(String obid, int status) throws EbException {
		QueryCondition qc = new QueryCondition();
		qc.add("obid", obid);
		setMessageStatus(qc, status);	
	}
	
	/**
	 * 파라미터 프로토콜에 따른 메시지 전송.
	 * 
	 * @param sendMsg 전송하려는 메시지
	 * @param authType authentication type (SSL 사용시 필요) 
	 * @param fromPartyTransportProtocol FromPartyEndpoint주소의 transportProtocol (HTTP/SMTP..)
	 * @param fromPartyEndpoint 송신측의 EndPoint주소
	 * @param toPartyEndpoint 수신측의 EndPoint주소
	 * @exception EbException 
	 */
	private EbMessage sendMessageByTransportProtocol(EbMessage sendMsg, int authType, 
			int fromPartyTransportProtocol, String fromPartyEndpoint, String toPartyEndpoint) throws EbException {
		// Protocol 1 sends over HTTP through MxsSender and returns its reply cast to EbMessage; 2
		// sends by mail and returns null; any other value sends nothing and returns null.
		try {
			if (fromPartyTransportProtocol == 1) {
				MxsSender sender = MxsSender.getSender(0);
				return (EbMessage)sender.sendMessage(toPartyEndpoint, sendMsg, 0, authType);
			} else if (fromPartyTransportProtocol == 2) {
                MailAdaptor.send(sendMsg, fromPartyEndpoint, toPartyEndpoint);
                return null;
			} else {
			    return null;
			}
		} catch (EbException e) {
			// Any failure marks the message's row with status -5 by its obid before the exception
			// propagates, and other exceptions are wrapped with 1301; both send paths store the
			// message before calling here.
			setMessageStatus(sendMsg.getObid(), -5);
			throw e;
		} catch (Exception e) {
			setMessageStatus(sendMsg.getObid(), -5);
			throw new EbException(1301, 
					"Message delivery has failed due to Unknown Exception : " + e.getMessage(), e);
		}
	}


	/**
	 * clientMessage로부터 ebXML 메시지를 생성하여 전송한다.
	 *  
	 * @param inMsg MSI로 부터 받은 lightWeight clientMessage
	 * @return SyncReply인 경우 응답 메시지를 담은 EbClientMessage, 그 외에는 null
	 * @exception MxsException
	 */
	public MxsClientMessage sendMessage(MxsClientMessage inMsg) throws MxsException {
	    _logger.info("[==> EbHandler, sendMessage]");
		// endTime starts as now and is replaced by RCV_ETIME when the client supplied timings; it
		// is attached to the built message as SND_STIME.
		long endTime = System.currentTimeMillis();
        checkSupport();
        // Only EbClientMessage input is accepted; anything else gets code 7200.
        if (! (inMsg instanceof EbClientMessage)) {
            throw new EbException(7200);
        }
        EbClientMessage clientMsg = (EbClientMessage)inMsg;

        Long objTime = (Long) inMsg.getExtension("RCV_STIME");
        long startTime = 0;
        if (objTime != null) {
            startTime = objTime.longValue();
            objTime = (Long) inMsg.getExtension("RCV_ETIME");
            endTime = objTime.longValue(); 
            _tlogger.info(", " + (endTime-startTime) + ", E, " + clientMsg.getConversationId());
        }
        
        EbClientMessage ret = null;
	    String mode = EbConstants.getSendString(0);
        try {
            CpaVO cpa = null;
            String cpaId = clientMsg.getCpaId();
            // With DB type 0 the CPA is obtained from the client message itself; otherwise it is
            // looked up by the client's CPA id.
            if (MxsConstants.getDBType() == 0)
            	cpa = CpaManager.getCpa(clientMsg);
            else
            	cpa = CpaManager.getCpa(cpaId);
            
            EbMessageFactory ebProcessor = new EbMessageFactory();
            EbMessage msg = (EbMessage) ebProcessor.createMessage(clientMsg);
            msg.putExtension("SND_STIME", new Long(endTime));
            
            String overrideEndpoint = null;
			// An OverrideEndpoint extension is used only when it is a String, and is passed to the
			// endpoint plugin before routing.
			Object obj = clientMsg.getExtension("OverrideEndpoint");
			if (obj != null && obj instanceof String)
				overrideEndpoint = (String)obj;

			_engine.executeEndpointPlugin(0, 1, msg, overrideEndpoint);

	        // MessageKind에 따른(business/service) 메시지 전송
            int msgKind = MessageRouter.getMsgKind(msg);
            EbMessage resMsg = null;
	        // Kinds 0 and 2 are sent as new messages with isResend false; kind 3 returns null
	        // without sending.
	        switch (msgKind) {
			case 0 :
			    resMsg = sendBusinessMessage(msg, cpa, false);
				break;
			case 2 :
			    resMsg = sendServiceMessage(msg, cpa, false);
				break;
			case 3 :
				return null;
	        }
	        //응답메시지 전처리
	        boolean isSyncReply = msg.isSyncReply();
            // A response is converted back to a client message only for SyncReply sends; mode
            // switches to the synchronous label at this point.
            if (isSyncReply) {
                mode = EbConstants.getSendString(1);
    	        if (resMsg != null) {
    	            ret = resMsg.toClientMessage();
    	        }
            }
        } catch (EbException e) {
        	// EbException passes through unchanged; anything else is wrapped as 1901 with the mode
        	// in its text.
        	throw e;
        } catch (Exception e) {
        	throw new EbException(1901, 
        			"Exception while sending " +mode+ "Message : [Code=" +1901+ "], " 
        			+"[Reason=" +e.getMessage()+ "]", e);
        }
        _logger.debug("[<== EbHandler, sendMessage]");
		return ret;
	}
	
    /**
     * 메시지 재전송 메소드
     *
     * @param agreementId 재전송할 메시지의 cpaId값
     * @param msgId 재전송할 메시지의 MessageId값
     * @return 동기방식 재전송요청이면  응답 메시지 리턴
     * @exception MxsException
     */	
    public MxsClientMessage resendMessage(String agreementId, String msgId) throws MxsException {
        _logger.debug("[==> EbHandler, resendMessage]");
        checkSupport();
        /*
         messageId로 기존전송메시지를 DB에서 조회한다.
           1) NULL이 아닌경우 : 해당 메시지가 BizMessage / ServiceMessage 인지에 따라 각각
              sendBusinessMessage / sendServiceMessage를 재호출 한다.
           2) NULL 일경우 : Exception
         */
        if (msgId == null) {
            throw new MxsException(1501, "messageId cannot be null");
        }

        EbClientMessage ret = null;
        try {
            //1. Message Table에서 messageId로 조회
            DAOFactory df = DAOFactory.getDAOFactory(1);
            // The stored row is found by message id and CPA id. The message is rebuilt from that
            // row by EbParser and its CPA loaded by the row's own CPA id, then ConsistencyChecker
            // decides whether it may be resent.
            MxsDAO dao = df.getDAO("Message");
            QueryCondition qc = new QueryCondition();
            qc.add("message_id", msgId);
            qc.add("cpa_id", agreementId);
            EbMessageVO msgVO = (EbMessageVO) dao.findObject(qc);
            if (msgVO == null) {
            	throw new EbException(1301, "Cannot find Message by MessageId(" + msgId + ")");
            }
            EbMessage sendMsg = (EbMessage) new EbParser().createMessage(msgVO);
            CpaVO cpa = CpaManager.getCpa(msgVO.getCpaId());
            
            // 재전송 가능 여부 확인
            new ConsistencyChecker().checkConsistencyForReSend(cpa, sendMsg);
            
            // Message Business/Service에 따른 재전송
            int msgKind = MessageRouter.getMsgKind(sendMsg);
            EbMessage resMsg = null;
            // Resends pass isResend true, so storeMessage updates the existing row instead of
            // raising the duplicate error, and the time-to-live check is told it is a resend.
            switch (msgKind) {
            case 0 :
                resMsg = sendBusinessMessage(sendMsg, cpa, true);
                break;
            case 2 :
                resMsg = sendServiceMessage(sendMsg, cpa, true);
                break;
            case 3 :
                return null;
            }
            
            // Only a response is returned, converted to a client message; otherwise ret is still
            // null.
            if (resMsg != null)
                return resMsg.toClientMessage();
        } catch (EbException e) {
        	// An EbException keeps its code with a resend-specific text; any other exception
        	// becomes 1901.
        	throw new EbException(e.getCode(),
        			"Exception while resending Message : [Code=" +e.getCode()+ "], "
        			+"[Reason=" + e.getMessage() + "]");
        } catch (Exception e) {
        	e.printStackTrace();
        	throw new EbException(1901, 
        			"Exception while Resending Message : [Code=1901], [Reason="
        			+e.getMessage()+ "]");
        }
        _logger.debug("[<== EbHandler, resendMessage]");
        return ret;		
    }

    // Ping/StatusRequest 서비스 메시지 전송
    public Object sendMessage(MxsClientMessage mMsg, int cmd) throws MxsException {
        // The cast expects an EbClientMessage; cmd selects Ping or StatusRequest in the private
        // overload.
        return sendServiceMessage((EbClientMessage)mMsg, cmd);
    }
    
    //isSyncReply true로 설정되면 송신 및 수신완료 될 때 까지 리턴
	private EbClientMessage sendServiceMessage(EbClientMessage clientMsg, int cmd) throws EbException {
        String action = "";
	    // 4003 builds a Ping and 4004 a StatusRequest; any other command is refused with 9200.
	    if (cmd == 4003) {
	        action = "Ping";
	    } else if (cmd == 4004) {
	        action = "StatusRequest";
	    } else {
            throw new EbException(9200);
	    }
        _logger.debug("[==> EbHandler, send" + action + "Message]");
	    String mode = EbConstants.getSendString(0);
        try {
            String cpaId = clientMsg.getCpaId();
            CpaVO cpa = CpaManager.getCpa(cpaId);
            String fromPartyIdType = "";
            String toPartyIdType = "";
            // Party id types come from the CPA's PartyId entries whose id matches the client's
            // from or to id, ignoring case. With no match a type stays empty, and with several
            // matches the last wins.
            for(Iterator i=cpa.getPiVOs().iterator();i.hasNext();) {
                PartyIdVO piVO = (PartyIdVO)i.next();
                if(piVO.getPartyId().equalsIgnoreCase(clientMsg.getFromPartyId()))
                	fromPartyIdType = piVO.getType();
                if(piVO.getPartyId().equalsIgnoreCase(clientMsg.getToPartyId()))
                	toPartyIdType = piVO.getType();
            }
            /** createMessage **/
            EbMessageFactory ebProcessor = new EbMessageFactory();
            //ServiceMessage타입의 기본값 설정
            clientMsg.setFromPartyIdType(fromPartyIdType);
            clientMsg.setToPartyIdType(toPartyIdType);
            // Service and action are set on the client message before building, replacing whatever
            // the client set.
            clientMsg.setService("urn:oasis:names:tc:ebxml-msg:service");
            clientMsg.setAction(action);
            EbMessage sendMsg = (EbMessage)ebProcessor.createMessage(clientMsg);
            /** create for Synchronous **/
            boolean isSyncReply = false;
            // Synchronous mode is requested only by a Boolean SyncReplyForServiceMsg extension; in
            // that case a SyncReply header entry with the next-actor role and mustUnderstand is
            // added to the built message.
            Object obj = clientMsg.getExtension("SyncReplyForServiceMsg");
            if (obj != null && obj instanceof Boolean)
            	isSyncReply = ((Boolean)obj).booleanValue();
            if(isSyncReply) {
        		SyncReply syncReply = new SyncReply(MxsConstants.NS_EB, sendMsg.getSOAPNamespace());
        		syncReply.setRole("http://schemas.xmlsoap.org/soap/actor/next");
        		syncReply.setMustUnderstand(true);
        		sendMsg.setSOAPHeaderEntry(syncReply);
            }
    		/** Body details for StatusRequest **/
            if (cmd == 4004) {
            	// The StatusRequest body carries the client's RefToMessageId as the id of the
            	// message being asked about.
            	StatusRequest statusRequest = new StatusRequest(MxsConstants.NS_EB, 
            			sendMsg.getSOAPNamespace(), clientMsg.getRefToMessageId());
            	sendMsg.setSOAPBodyContent(statusRequest);
            }
            String overrideEndpoint = null;
			obj = clientMsg.getExtension("OverrideEndpoint");
			if (obj != null && obj instanceof String)
				overrideEndpoint = (String)obj;

			_engine.executeEndpointPlugin(0, 1, sendMsg, overrideEndpoint);
            /** sendServiceMessage  **/
            if(isSyncReply) {
            	// Sync sends return the response as a client message, and async sends return null
            	// after sending; either way the EbMessage overload of sendServiceMessage does the
            	// storing and sending.
            	mode = EbConstants.getSendString(1);
    	        EbMessage retMsg = null;
    	        retMsg = sendServiceMessage(sendMsg, cpa, false);
    	        return retMsg.toClientMessage(); 
            } else {
                //비동기 전송: 클라이언트로 돌려줄 응답이 없다.
                sendServiceMessage(sendMsg, cpa, false);
    	    }
        } catch (EbException e) {
        	// An EbException keeps its code and any other exception becomes 1901; the text names
        	// the mode and action.
        	e.printStackTrace();
            throw new EbException(e.getCode(),
                    "Exception while sending " +mode+ action + "Message : [Code=" +e.getCode()+ "], " 
        			+"[Reason=" +e.getMessage()+ "]");
        } catch (Exception e) {
        	throw new EbException(1901, 
        			"Exception while sending " +mode+ action + "Message : [Code=" +1901+ "], " 
        			+"[Reason=" +e.toString()+ "]");
        }
        _logger.debug("[<== EbHandler, send" + action + "Message]");
        return null;
    }

	/**
	 * Delegates to the ReliableMessagingManager singleton, the same instance sendBusinessMessage
	 * uses for reliable sends.
	 */
	public void configureReliableMessages() throws MxsException {
		ReliableMessagingManager rm = ReliableMessagingManager.getInstance();
		rm.configureReliableMessages();
	}


	/**
	 * Counts stored messages matching qc through the Message DAO; any failure becomes 1407.
	 */
	public int getMessageNum(QueryCondition qc) throws EbException {
		try {
            DAOFactory df = DAOFactory.getDAOFactory(1);
            MxsDAO dao = df.getDAO("Message");
			return dao.countObject(qc);
		} catch (Exception e) {
			throw new EbException(1407, "cannot getMessageNum : " +e.toString());
		}
		
	}

	/**
	 * Runs query 2 of the Message DAO with qc; failures become 1407.
	 */
	public ArrayList getMessages(QueryCondition qc) throws EbException {
		try {
            DAOFactory df = DAOFactory.getDAOFactory(1);
            MxsDAO dao = df.getDAO("Message");
			return dao.executeQuery(2, qc);
		} catch (Exception e) {
			e.printStackTrace();
			throw new EbException(1407, "cannot getMessages : " +e.toString());
		}
	}
	
	/**
     * EBMS Message 전자서명 메소드
     *
     * @param msg 전자서명 해야할 EBMS Message
     * @param cpa 서명에 사용할 키스토어를 가진 CPA VO
     * @param docExchange 서명을 위해 필요한 DocExchangeVO(SecurityConfig)
	 * @exception MxsException 
	 */
    public void signMessage(EbMessage msg, CpaVO cpa, DocExchangeVO docExchange) throws MxsException {
        // 전자 서명에 사용할 키스토어의 VO를 구한다.
        SecurityKeyStoreVO keystore = cpa.getKeystoreVO();
        // A missing keystore only logs a warning; the security config is still built from the
        // DocExchange and keystore and signing is still attempted.
        if (keystore == null) {
        	_logger.warn("There is no Keystore for CPA Signing registered to DB");
        }
        // Preparation DocExchangeVO / keystore for signature.
        EbSecurityConfig securityConfig = new EbSecurityConfig(docExchange, keystore);
        // The signature implementation is obtained from getSignature, given the
        // mxs.eb.signature.executor setting key and the EbSignature class name.
        MxsSignature signature = MxsSignature.getSignature("mxs.eb.signature.executor", "kr.co.zalsatix.mxs.security.EbSignature");
        //if msg has signature -remove
        if (msg.hasSignature()) {
    		// An existing Signature header is removed and the change saved before signing, so a
    		// re-signed message does not keep the old element; a SOAP failure here becomes 1630.
    		_logger.debug("remove old SignatureElement!");
            msg.removeSOAPHeaderEntry("Signature");
    		try {
				msg.saveChanges();
			} catch (kr.co.zalsatix.mxs.soap.SOAPException e) {
				throw new EbException(1630, e.getMessage());
			}
    	}
        // proceed signature
    	signature.sign(msg, securityConfig);
	}
	
	
    /**
     * EBMS Message 전자서명 검증 가능여부(Signature 유무 및 전자서명 처리) 검증 메소드
     *
     * @param msg 검증해야할 EBMS Message
     * @param cpa 전달된 ebXML Document의 CPA VO
     * @param channelId 전달된 ebXML Document의 ChannelId
     * @return Signature Exist & Signature Verified 결과에 따른 return
	 * @exception MxsException
     */
	public boolean verifyMessage(EbMessage msg, CpaVO cpa, String channelId) throws MxsException {
		boolean isValid = false;
		// The certificate comes from the CPA entry for the sender channel, fetched by obid with
		// the CPA id as clientDummy. A missing certificate and a signature exception both leave
		// isValid false, and every false result stores the message as spam before returning.
		String certObid = _cpaMgr.getCertificateObid(cpa, channelId);
		QueryCondition qc = new QueryCondition();
		qc.add("obid", certObid);
		qc.add("clientDummy", cpa.getCpaId());
		CertificateVO certVO = (CertificateVO)_engine.getObject("Certificate", qc, 1);
		if (certVO != null) {
			try {
	            MxsSignature signature = MxsSignature.getSignature("mxs.eb.signature.executor", "kr.co.zalsatix.mxs.security.EbSignature");
				isValid = signature.verify(msg, new EbSecurityConfig(certVO));
			} catch (MxsSignatureException e) {
				_logger.error("MxsSignatureException:"+e.getMessage());
			}
		}
		if (isValid == false) { //signature not valid
			storeSpamLetter(msg);
		}
		return isValid;
	}
	
	/**
	 * Throws 9200 in this handler, as do the sequence, pull and MPC methods below.
	 */
	public boolean verifySignature(SOAPMessage msg, MxsSecurityConfig conf) throws MxsException {
        throw new MxsException(9200);
	}
	
	public String createSequence(MxsClientMessage msg) throws MxsException {
		throw new MxsException(9200);
	}
	
	public boolean closeSequence(MxsClientMessage msg) throws MxsException {
		throw new MxsException(9200);
	}
	
	public boolean terminateSequence(MxsClientMessage msg) throws MxsException {
		throw new MxsException(9200);
	}
	
    public void updatePulledMessage(String reqObid, String resObid) throws MxsException {
	}
	
	public ArrayList pullMessages(MxsClientMessage msg) throws MxsException {
		throw new MxsException(9200);
	}
	
	public void startMpcDemon() throws MxsException {
		throw new MxsException(9200);
	}
	
	public void stopMpcDemon() throws MxsException {
		throw new MxsException(9200);
	}
	
	/**
	 * Converts each stored message matching qc to a client message in the order the DAO returns
	 * them; no matches give an empty list.
	 */
	public ArrayList getQueueMessages(QueryCondition qc) throws MxsException {
        DAOFactory df = DAOFactory.getDAOFactory(1);
        MxsDAO msgDAO = df.getDAO("Message");
        ArrayList list = msgDAO.findObjects(qc);
        ArrayList ebClientMessages = new ArrayList();
  		for (Iterator i = list.iterator(); i.hasNext(); ) {
  			EbMessageVO msg = (EbMessageVO)i.next();
  			ebClientMessages.add(msg.toClientMessage());
        }
		return ebClientMessages;
	}
	
	public SOAPMessage copyMessage(SOAPMessage sMsg) throws MxsException {
        EbMessage msg = null;
        try {
            // Input that is not an EbMessage is refused with 1501; a SOAPException from copying is
            // rethrown as MxsException with its text.
            msg = (EbMessage) sMsg;
        } catch (ClassCastException e) {
            throw new MxsException(1501, "InputObject must be EbMessage");
        }
        try {
            return new EbMessageFactory().copyMessage(msg);
        } catch (SOAPException e) {
            throw new MxsException(e.getMessage());
        }		
	}

    private void checkSupport() throws MxsException {
        // Gate used by parse, onMessage and the send paths: without the EBMS2 license they throw
        // 9100.
        if (! LicenseManager.getInstance().isSupportEB2()) 
        	throw new MxsException(9100, "EBMS2 module is not licensed");
    }

    public void deleteMessage(QueryCondition qc) throws MxsException {

        // Only the fromDate and toDate fields of qc are used, matched ignoring case; a missing one
        // stays empty and a repeated one keeps the last value.
        String fDate = "";
        String tDate = "";
        for (int n=0; n < qc.getSize(); n++) {
            if (qc.getField(n).equalsIgnoreCase("fromDate")) {
                fDate = qc.getStringValue(n);
            } else if (qc.getField(n).equalsIgnoreCase("toDate")) {
                tDate = qc.getStringValue(n);
            }
        }
        // 삭제 작업은 스레드 풀에서 비동기로 수행한다.
		DeleteMessageRunner runner = new DeleteMessageRunner(fDate, tDate, 0);
		// Deletion runs on the shared pool, and this method returns right after submitting it. A
		// failure to submit is logged, not thrown, so callers cannot tell whether deletion
		// started.
		try {
            _logger.debug("-----> [BEFORE EBMS DeleteMessage Thread EXECUTE]");
			_threadPool.execute(runner);
            _logger.debug("-----> [AFTER EBMS DeleteMessage Thread EXECUTE]");
		} catch (Exception e) {
			_logger.error("Thread exception : " +e.getMessage(), e);
		}
    }
}
