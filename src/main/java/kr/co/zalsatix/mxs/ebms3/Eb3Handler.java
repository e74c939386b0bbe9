/*
 * Receives, validates, dispatches and sends ebMS 3 messages for the engine, and issues pull
 * requests against MPCs. Inbound messages are parsed into Eb3Message and then run through the
 * private onMessage. That method checks the license key, AgreementRef, signature and
 * RefToMessageId, stores the message, and branches on message type and on whether the agreement is
 * a CPA (AgreementRef type 1) or a P-Mode (type 2). Outbound user messages and pull requests are
 * stored and then delivered over HTTP through sendMessageByTransportProtocol. Any synchronous
 * response is fed back into onMessage with the sent message as its request. The three manager
 * fields belong to each handler instance and are shared by all its methods.
 */
package kr.co.zalsatix.mxs.ebms3;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Vector;

import kr.co.zalsatix.mxs.MessageHandler;
import kr.co.zalsatix.mxs.MxsConstants;
import kr.co.zalsatix.mxs.MxsEngine;
import kr.co.zalsatix.mxs.MxsException;
import kr.co.zalsatix.mxs.common.MxsObject;
import kr.co.zalsatix.mxs.common.QueryCondition;
import kr.co.zalsatix.mxs.dao.DAOFactory;
import kr.co.zalsatix.mxs.dao.MxsDAO;
import kr.co.zalsatix.mxs.dto.SecurityKeyStoreVO;
import kr.co.zalsatix.mxs.ebms.CpaManager;
import kr.co.zalsatix.mxs.ebms.EbException;
import kr.co.zalsatix.mxs.ebms.dto.ActionVO;
import kr.co.zalsatix.mxs.ebms.dto.AppPerformerVO;
import kr.co.zalsatix.mxs.ebms.dto.CpaVO;
import kr.co.zalsatix.mxs.ebms.dto.DeliveryChannelVO;
import kr.co.zalsatix.mxs.ebms.dto.DocExchangeVO;
import kr.co.zalsatix.mxs.ebms.dto.EndpointVO;
import kr.co.zalsatix.mxs.ebms.dto.ServiceBindingVO;
import kr.co.zalsatix.mxs.ebms.dto.TransportVO;
import kr.co.zalsatix.mxs.ebms.model.cpa.Duration;
import kr.co.zalsatix.mxs.ebms.msi.EbClientMessage;
import kr.co.zalsatix.mxs.ebms3.error.ErrorManager;
import kr.co.zalsatix.mxs.ebms3.gateway.MessageDispatcher;
import kr.co.zalsatix.mxs.ebms3.model.AgreementRef;
import kr.co.zalsatix.mxs.ebms3.model.CollaborationInfo;
import kr.co.zalsatix.mxs.ebms3.model.Eb3Message;
import kr.co.zalsatix.mxs.ebms3.model.MpcVO;
import kr.co.zalsatix.mxs.ebms3.model.SignalMessage;
import kr.co.zalsatix.mxs.ebms3.model.UserMessage;
import kr.co.zalsatix.mxs.ebms3.model.WSSUserVO;
import kr.co.zalsatix.mxs.ebms3.model.pmode.PMode;
import kr.co.zalsatix.mxs.ebms3.model.pmode.PModeLeg;
import kr.co.zalsatix.mxs.ebms3.mpc.MpcPullingManager;
import kr.co.zalsatix.mxs.ebms3.parser.ConsistencyChecker;
import kr.co.zalsatix.mxs.ebms3.parser.Eb3Parser;
import kr.co.zalsatix.mxs.ebms3.responder.SignalMessageResponder;
import kr.co.zalsatix.mxs.license.LicenseManager;
import kr.co.zalsatix.mxs.msi.MxsClientMessage;
import kr.co.zalsatix.mxs.plugins.MxsPluginHandler;
import kr.co.zalsatix.mxs.security.MpcUserHandler;
import kr.co.zalsatix.mxs.security.MxsSecurityConfig;
import kr.co.zalsatix.mxs.security.MxsSignatureException;
import kr.co.zalsatix.mxs.security.WsSecurityConfig;
import kr.co.zalsatix.mxs.soap.SOAPException;
import kr.co.zalsatix.mxs.soap.SOAPMessage;
import kr.co.zalsatix.mxs.soap.SOAPParser;
import kr.co.zalsatix.mxs.transport.http.MxsSender;
import kr.co.zalsatix.mxs.wss.SecurityProcessor;
import kr.co.zalsatix.util.StringUtil;

import org.apache.log4j.Logger;

/**
 * Several MessageHandler operations (resend, sequences, delete) only throw MxsException 9200 here,
 * and the two-argument sendMessage returns null.
 */
public class Eb3Handler extends MessageHandler {
	private static final Logger _logger = Logger.getLogger(Eb3Handler.class);

	/**
	 * Resolves response actions, endpoints, signing and SSL flags from CPA data; the static
	 * CpaManager.getCpa is used separately to load a CPA.
	 */
	private CpaManager _cpaMgr = new CpaManager();

	/**
	 * Persists inbound and outbound messages, updates their statuses and checks RefToMessageId.
	 * Every store and status change in this class goes through it.
	 */
	private Eb3MessageManager _msgMgr = new Eb3MessageManager();

	/**
	 * Builds ebMS Error signal messages from a kind and code, and reports error responses for
	 * P-Mode exchanges.
	 */
	private ErrorManager _errMgr = new ErrorManager();
	
	/**
	 * Read once when the handler is built. When it is 0, the RefToMessageId and CPA
	 * action-sequence checks and the local MPC lookups are skipped, and pulled P-Modes are
	 * resolved from the client message itself.
	 */
	private int _dbType = MxsConstants.getDBType();

	/**
	 * 입력된 SOAPMessage를 Eb3Message로 파싱하여 결과를 반환한다.
	 * 
	 * @param sMsg SOAPMessage
	 * @param parser SOAPParser
	 */
	public SOAPMessage parse(SOAPMessage sMsg, SOAPParser parser) throws MxsException {
		// The license check comes first, so an unlicensed engine rejects the message before any
		// parsing work.
		checkSupport();
		
		Eb3Message msg = null;
		msg = new Eb3Parser().createMessage(sMsg, parser);

		return msg;
	}

	/**
	 * 입력된 수신 메시지를 처리한다.
	 * 
	 * @param sMsg SOAPMessage
	 */

	public SOAPMessage onMessage(SOAPMessage sMsg) throws MxsException {
		checkSupport();
		
		// The cast assumes sMsg was produced by parse; any other SOAPMessage type raises
		// ClassCastException here.
		Eb3Message msg = (Eb3Message) sMsg;

		// Passing null as the request skips the CPA action-sequence check, which needs a request,
		// and gives checkRefToMessageId no request to compare against.
		Eb3Message response = onMessage(null, msg);
		
		// An error response is routed through the error manager only when the received message
		// names a P-Mode (AgreementRef type 2); for a CPA the error message is returned to the
		// caller unchanged.
		if (response != null
				&& (response.getErrors() != null && response.getErrors().size() > 0)) {			
			if (msg.getPullRequest() != null) {
								
			}
			if (msg.getAgreementRefRefType() == 2) {
				return _errMgr.report(response, msg.getAgreementRefPMode(), 0, 1);
			}
		}

		return response;
	}

	/**
	 * Runs the checks in a fixed order. Each failure after the license check marks msg with status
	 * -9, stores it, and returns an Error message rather than throwing, so callers see rejections
	 * as ordinary responses. req is the message this one answers, or null when it arrived
	 * unsolicited.
	 */
	private Eb3Message onMessage(Eb3Message req, Eb3Message msg) throws MxsException {
		// Set before any check, so a message stored on failure already carries boundFor 0 and
		// status 2. Send paths use boundFor 1 instead.
		msg.setBoundFor(0);
		msg.setStatus(2);
		
		// A bad license key is the only failure that throws (code 9101), after the message has
		// been stored with status -9.
		if (!LicenseManager.getInstance().isDaughterLicense(msg.getLicenseKey())) {
			msg.setStatus(-9);
			_msgMgr.storeMessage(msg, false);
			throw new MxsException(9101,
					"LicenseKey is not valid");
		}
		
		// Only messages with a user message have their AgreementRef checked. checkAgreementRef
		// returns msg itself on success, an Error message on failure, or null for the ebMS test
		// service and action sent with no AgreementRef.
		if (msg.getUserMessage() != null) {
			//V_AgreementRef
			Eb3Message res = checkAgreementRef(msg, msg.getAgreementRef());
			// Success is detected by identity of obid with msg. A null result stores msg with
			// status 2 and returns null, so a test message is neither dispatched nor answered.
			if (res == null || !msg.getObid().equals(res.getObid())) {
				if (res != null) {					
					msg.setStatus(-9);
				}
				_msgMgr.storeMessage(msg, false);
				return res;
			}
		}

		//V_Signature
		if (!verifySignature(msg, null)) {
			msg.setStatus(-9);
			_msgMgr.storeMessage(msg, false);
			return _errMgr.generateErrorMessage(msg, 1, 11, "The signature in the Security header could not be validated by the Security module.");
		}
		int msgKind = msg.getType();

		// The preprocessor plugin runs only for messages that passed the license, AgreementRef and
		// signature checks. It runs before the RefToMessageId check.
		MxsPluginHandler ph = new MxsPluginHandler();
		ph.doWork("mxs.ebmsg.preprocessor", msg);

		if (_dbType != 0) {
			try {
				//V_EbReferenceToMessageId
				_msgMgr.checkRefToMessageId(req, msg);
			} catch (EbException e) {
				_logger.debug(e.getMessage(), e);
				msg.setStatus(-9);
				_msgMgr.storeMessage(msg, false);
				return _errMgr.generateErrorMessage(msg, msgKind, e.getCode(), e.getMessage());
			}
		}

		// Read after checkAgreementRef has replaced the header's AgreementRef with the one stored
		// in the database, so the type comes from the database record.
		int agreementRefType = msg.getAgreementRefRefType();

		//V_ActionSequence
		if (agreementRefType == 1 && req != null && req.getUserMessage() != null
				&& msg.getUserMessage() != null) {

			// Applies only to a CPA user message that answers one of our own user messages.
			// checkResponseAction must accept the reply's action as a response to the request's
			// action, or the reply is rejected.
			if (_dbType != 0) {
				String resAction = msg.getCollaborationInfo().getAction();
				ActionVO canReceive = _cpaMgr.checkResponseAction(resAction, 0, req
						.getCollaborationInfo().getAction());
				if (canReceive == null) {
					msg.setStatus(-9);
					_msgMgr.storeMessage(msg, false);
					return _errMgr.generateErrorMessage(msg, 1, 0,
							"ReturnMessage's Action(" + resAction + ") is not recognized in CPA.");
				}
			}
		}

		// Only messages that passed every check reach this store, still with status 2; the
		// failures above were stored with status -9.
		_msgMgr.storeMessage(msg, false);

		// Type 1 takes the user-message path chosen by agreement kind, type 2 goes to the signal
		// responder, and type 3 to the bundle path that handles a user message and signals
		// together. Any other type returns null.
		switch (msgKind) {
		case 1:
			if (agreementRefType == 2) {
				return onUserMessageForPMode(msg);
			} else if (agreementRefType == 1) {
				return onUserMessageForCpa(msg);
			} else {
				// The message was already stored above, so an unknown agreement kind is answered
				// with an error but not marked -9.
				return _errMgr.generateErrorMessage(msg, 1, 0,
						"AgreementRef(cpaId = " + msg.getAgreementRefVal() + ") must be recognized by the Receiving MSH");
			}

		case 2:
			return new SignalMessageResponder().onMessage(msg);

		case 3:
			return onBundleMessage(msg);

		}

		return null;
	}

	/**
	 * Handles each part of a bundle alone by temporarily editing msg's Messaging. Signals are
	 * removed while the user message is handled; then each present signal is installed alone under
	 * its own index while the user message is removed. The original contents are put back after
	 * each step. The result is the user-message response, replaced by a pull-request response if
	 * there is one, with any receipt errors merged in.
	 */
	private Eb3Message onBundleMessage(Eb3Message msg) throws EbException {
		_logger.debug(" ==> Eb3Handler, onBundleMessage");

		Eb3Message response = null;

		Hashtable sigMsgs = msg.getSignalMessages();
		UserMessage usrMsg = msg.getUserMessage();

		// In case that user message is included
		if (usrMsg != null) {
			// With the signals cleared, the CPA and P-Mode handlers see a message holding only its
			// user message.
			msg.getMessaging().setSignalMessages(null);

			switch (msg.getAgreementRefRefType()) {
			case 1:
				response = onUserMessageForCpa(msg);
				break;

			case 2:
				response = onUserMessageForPMode(msg);
				break;
			}

			msg.getMessaging().setSignalMessages(sigMsgs);
		}

		// In case that signal messages are included
		if (sigMsgs != null) {
			SignalMessageResponder sigRes = new SignalMessageResponder();
			msg.getMessaging().setUserMessage(null);

			// Signal indexes are 0 for PullRequest, 1 for Error and 2 for Receipt, the same
			// indexes used with addSignalMessage below.
			SignalMessage pullRequest = msg.getSignalMessage(0);
			SignalMessage error = msg.getSignalMessage(1);
			SignalMessage receipt = msg.getSignalMessage(2);

			// 1. PullRequest
			if (pullRequest != null) {
				msg.getMessaging().setSignalMessages(null);
				msg.getMessaging().addSignalMessage(0, pullRequest);
				// A pull request's response replaces any response from the user message.
				response = sigRes.onMessage(msg);
				msg.getMessaging().setSignalMessages(sigMsgs);
			}

			// 2. ErrorMessage
			if (error != null) {
				msg.getMessaging().setSignalMessages(null);
				msg.getMessaging().addSignalMessage(1, error);
				// An incoming Error signal is handed to the responder, but its result is not used.
				sigRes.onMessage(msg);
				msg.getMessaging().setSignalMessages(sigMsgs);
			}
			
			// 3. Receipt
			if (receipt != null) {
				msg.getMessaging().setSignalMessages(null);
				msg.getMessaging().addSignalMessage(2, receipt);
				// A receipt that fails processing yields an Error message. When there is no
				// earlier response, that Error message becomes the result.
				Eb3Message errMsg = sigRes.onMessage(msg);
				if (errMsg != null) {
					if (response == null) {
						return errMsg;
					}
					SignalMessage receiptErr = errMsg.getSignalMessage(1);
					// If the earlier response already has an Error signal (index 1), the receipt's
					// errors are appended to it. Otherwise the receipt's whole Error signal is
					// added to the response.
					if(response.getErrors() != null) {
						SignalMessage resErr = response.getSignalMessage(1);
						// When the existing Error signal refers to a message, that reference is
						// copied onto each of its errors as RefToMessageInError and cleared from
						// its MessageInfo, so errors about different messages can share one
						// signal.
						if (resErr.getMessageRefId() != null) {
							Iterator i = resErr.getErrors().iterator();
							while(i.hasNext()) {
								kr.co.zalsatix.mxs.ebms3.model.Error err = (kr.co.zalsatix.mxs.ebms3.model.Error)i.next();
								err.setRefToMessageInError(resErr.getMessageRefId());
							}
							resErr.getMessageInfo().setRefToMessageId(null);
						}
	
						Iterator i = receiptErr.getErrors().iterator();
						while(i.hasNext()) {
							kr.co.zalsatix.mxs.ebms3.model.Error err = (kr.co.zalsatix.mxs.ebms3.model.Error)i.next();
							// A receipt error gets the receipt signal's reference only when that
							// signal has one and isExistRefToMsgInError reports false.
							if (receiptErr.getMessageRefId() != null
									&& !receiptErr.isExistRefToMsgInError()) {
								err.setRefToMessageInError(receiptErr.getMessageRefId());
							}
							resErr.addErrors(err);
						}
					} else {
						response.getMessaging().addSignalMessage(1, receiptErr);
					}
					try {
						// Rewrites the SOAP content after the signal edits; a SOAPException is
						// rethrown as EbException code 2.
						response.saveChanges();
					} catch (SOAPException e) {
						throw new EbException(2, e.getMessage(), e);
					}
				}
				msg.getMessaging().setSignalMessages(sigMsgs);
			}

			msg.getMessaging().setUserMessage(usrMsg);
		}

		return response;
	}

	/**
	 * Checks a received user message against its P-Mode and decides where it goes. It returns the
	 * message itself when it should go back to the caller, null when it is handed to a performer
	 * asynchronously, or the dispatcher's reply for a synchronous consumer.
	 */
	private Eb3Message onUserMessageForPMode(Eb3Message msg) throws EbException {
		_logger.debug(" ==> Eb3Handler, onUserMessageForPMode");

		PMode pmode = PModeManager.getPMode(msg.getAgreementRefPMode());

		_logger.debug("[Step-1] : ConsistencyChecker");
		kr.co.zalsatix.mxs.ebms3.model.Error error = new ConsistencyChecker().checkConsistencyForReceive(msg, pmode);
		if (error != null) {
			// Status changes take a kind as first argument; this class passes 1 with user-message
			// obids and 2 with signal obids.
			_msgMgr.setMessageStatus(1, msg.getUserMessage().getObid(), -9);
			return _errMgr.generateErrorMessage(msg, 1, error);
		}

		if (msg.isDuplicateElimination()) {
			_logger.debug("[Step-2] : DuplicateHandler");
		}

		try {

			if (msg.isMessageOrder()) {
				_logger.debug("[Step-3] : MessageOrderManager");
			}

			_logger.debug("[Step-4] : MessageDispatcher");
			MessageDispatcher dispatcher = new MessageDispatcher();
			// Leg selector 0 here, where the send path passes 1.
			PModeLeg leg = PModeManager.getPModeLegForUserMsg(0, pmode);
			AppPerformerVO pvo = dispatcher.getDispatchType(leg.getObid());

			// For a synchronous reply on leg 2, the message goes back to the caller when no
			// performer name is configured; otherwise it is dispatched asynchronously and null is
			// returned. On any other leg the dispatcher handles it synchronously and its result
			// becomes the reply.
			if (msg.isSyncReply()) {
				if (leg.getLegNo() == 2) {
					if (pvo == null || pvo.getPerformerName() == null) {
						_logger.info("[syncResponse]notify to producer");
						return msg;
					} else {
						_logger.info("[syncResponse]notify to consumer asynchronously");
						dispatcher.dispatchAsyncMessageToPerformer(msg, pvo);
						return null;
					}
				} else {
					_logger.info("notify to consumer");
					return dispatcher.dispatchMessageToPerformer(msg, pmode, pvo);
				}
			} else {
				// Pulling mode 3 is set in sendPullRequestPerMsg on responses to our own pull
				// requests. Such a pulled message with no performer name is returned to the
				// pulling caller; every other message is dispatched asynchronously.
				if (msg.getPullingMode() == 3 && (pvo == null || pvo.getPerformerName() == null) ) {
					_logger.info("notify to producer");
					return msg;
				} else {
					_logger.info("notify to consumer asynchronously");
					dispatcher.dispatchAsyncMessageToPerformer(msg, pvo);
					return null;
				}
			}
		} catch (MxsException e) {
			if (msg.isAckRequested()) {
			}
			// Dispatch failures are rethrown as EbException code 3, so onMessage does not turn
			// them into Error messages.
			throw new EbException(3, e.getMessage(), e);
		}
	}

	/**
	 * Same flow as the P-Mode variant. Here the performer is found through the CPA service
	 * binding, and a parent action obid takes the place of the leg-2 test.
	 */
	private Eb3Message onUserMessageForCpa(Eb3Message msg) throws EbException {
		_logger.debug(" ==> Eb3Handler, onUserMessageForCpa");

		CpaVO cpa = CpaManager.getCpa(msg.getAgreementRefVal());

		_logger.debug("[Step-1] : ConsistencyChecker");
		kr.co.zalsatix.mxs.ebms3.model.Error error = new ConsistencyChecker().checkConsistencyForReceive(msg, cpa);
		if (error != null) {
			_msgMgr.setMessageStatus(1, msg.getUserMessage().getObid(), -9);
			return _errMgr.generateErrorMessage(msg, 1, error);
		}

		ServiceBindingVO sbReceiveVO = null;

		CollaborationInfo colInfo = msg.getCollaborationInfo();
		String service = colInfo.getService();
		String action = colInfo.getAction();

		// Picks the binding with the message's service and action, action type 0 and the CPA's own
		// party name. When several match, the last one wins.
		Iterator i = cpa.getServiceBindingVOs();
		while (i.hasNext()) {
			ServiceBindingVO vo = (ServiceBindingVO) i.next();
			if (service.equals(vo.getService()) && action.equals(vo.getAction().getAbAction())) {
				if (vo.getAction().getType() == 0 && vo.getPartyName().equals(cpa.getPartyName())) {
					sbReceiveVO = vo;
				}
			}
		}

		if (msg.isDuplicateElimination()) {
			_logger.debug("[Step-2] : DuplicateHandler");
		}

		try {

			if (msg.isMessageOrder()) {
				_logger.debug("[Step-3] : MessageOrderManager");
			}

			_logger.debug("[Step-4] : MessageDispatcher");
			MessageDispatcher dispatcher = new MessageDispatcher();
			ActionVO rcvAction = sbReceiveVO.getAction();
			AppPerformerVO pvo = dispatcher.getDispatchType(rcvAction.getObid());

			if (msg.isSyncReply()) {
				// A non-null parent obid plays the part the leg number 2 test plays on the P-Mode
				// path.
				if (rcvAction.getParentObid() != null) {

					if (pvo == null || pvo.getPerformerName() == null) {
						_logger.info("[syncResponse]notify to producer");
						return msg;
					} else {
						_logger.info("[syncResponse]notify to consumer asynchronously");
						dispatcher.dispatchAsyncMessageToPerformer(msg, pvo);
						return null;
					}
				} else {
					_logger.info("notify to consumer");
					return dispatcher.dispatchMessageToPerformer(msg, cpa, pvo);
				}
			} else {
				if (msg.getPullingMode() == 3 && (pvo == null || pvo.getPerformerName() == null) ) {
					_logger.info("notify to producer");
					return msg;
				} else {
					_logger.info("notify to consumer asynchronously");
					dispatcher.dispatchAsyncMessageToPerformer(msg, pvo);
					return null;
				}
			}
		} catch (MxsException e) {
			if (msg.isAckRequested()) {
			}
			throw new EbException(3, e.getMessage(), e);
		}
	}
	
	/**
	 * Sends pull requests chosen by the client message's AgreementRef type, and returns each
	 * pulled user message converted to a client message. Type 0 pulls from remote MPCs, type 1
	 * from the CPA action's MPCs, type 2 through the P-Mode. Every failure is logged and rethrown
	 * as EbException 1901, with the original code and reason only in the text.
	 */
	public ArrayList pullMessages(MxsClientMessage inMsg) throws MxsException {
		_logger.debug("[==> Eb3Handler, pullMessages]");
		checkSupport();
		
		ArrayList resultMsgs = new ArrayList();
		if (!(inMsg instanceof EbClientMessage)) {
			throw new EbException(7200);
		}
		EbClientMessage clientMsg = (EbClientMessage) inMsg;
		new Eb3MessageFactory().checkClientMsg(clientMsg);
		
		try{	
							
			ArrayList resMsgs = new ArrayList();			

			String mpcUri = clientMsg.getPullRequestMPCUri();	
			ArrayList mpcList = null;
			DAOFactory ebms3DF = DAOFactory.getDAOFactory(3);

			// 1. Create QueryObject
			QueryCondition qc = new QueryCondition();
			// The base query selects remote (is_local 0), active MPCs ordered by priority. The URI
			// filter is added only for a non-empty URI.
			qc.add("is_local", new Integer(0));
			qc.add("is_active", new Integer(1));
			qc.setOrderByClause(" order by priority");
					
			if (mpcUri != null && mpcUri.length() > 0) {
				qc.add("mpc_uri", mpcUri);	
			}
			
			int agreementRefType = 0;
			AgreementRef agreement = null;
			if (clientMsg.getAgreementRef() != null) {
				agreement = getAgreementRefVO(clientMsg.getAgreementRefContent(), 
						clientMsg.getAgreementRefType(), clientMsg.getAgreementRefPMode());
				agreementRefType = agreement.getRefType();
			}

			Eb3Message response = null;
			MxsDAO dao = ebms3DF.getDAO("Mpc");
			switch(agreementRefType) {
								
					case 0: // AgreementRef is null --> only MPC

						// Only a null URI takes the P-Mode pull. An empty URI takes the query
						// branch with no mpc_uri filter.
						if (mpcUri == null) {
							
							// Unilateral pull message., mpc == null
							response = sendPullRequestForPMode(clientMsg);
							if (response != null) {
								resMsgs.add(response);
							}													
							
						} else {
									
							// 2. Execute Query
							mpcList = dao.executeQuery(0, qc);
							// Keyed by endpoint, so MPCs sharing an endpoint collapse to the last
							// one put and each endpoint is pulled at most once. Iteration then
							// follows Hashtable order, not query priority.
							Hashtable mpcs = new Hashtable();
							if (mpcList != null && mpcList.size() > 0) {
								DAOFactory ebmsDF = DAOFactory.getDAOFactory(1);
								MxsDAO dao1 = ebmsDF.getDAO("Endpoint");
								Iterator i = mpcList.iterator();
								while(i.hasNext()) {
									MpcVO mpcVO = (MpcVO)i.next();
		
									//set endpoint for Mpc
									QueryCondition qc1 =  new QueryCondition();
									// Each remote MPC's endpoint is the first Endpoint row for its
									// action; an MPC whose action has none aborts the whole pull.
									qc1.add("action_obid", mpcVO.getActionObid());
									ArrayList endpoints = dao1.executeQuery(1, qc1);
									if (endpoints == null || endpoints.size() == 0) {
										throw new EbException("RemoteMPC endpoint is null" +
												"(mpc=" + mpcVO.getMpcUri() + ", action = " + mpcVO.getActionObid() + ")");
									}
									String endpoint = ((EndpointVO)endpoints.get(0)).getUri();
									mpcVO.setEndpoint(endpoint);
									mpcs.put(endpoint, mpcVO);
								}
							} else {
								// When no remote MPC matches, query 3 by mpc.mpc_uri is tried, and
								// each result's endpoint is used as returned.
								qc = new QueryCondition();
								qc.add("mpc.mpc_uri", mpcUri);	
								mpcList = dao.executeQuery(3, qc);
								Iterator i = mpcList.iterator();
								while(i.hasNext()) {
									MpcVO mpcVO = (MpcVO)i.next();
									String endpoint = mpcVO.getEndpoint();
									mpcs.put(endpoint, mpcVO);
								}
							}
							
							// An empty list reaches this check only from the fallback query, since
							// a non-empty first result is used directly.
							if (mpcList == null || mpcList.size() == 0) {
								throw new EbException("MPC is not bound with Uri ("
										+ " mpc_uri=" + mpcUri + ")");
							}
																					
							int cnt = 1;
							Iterator i = mpcs.values().iterator();
							while (i.hasNext()) {
								MpcVO mpcVO = (MpcVO)i.next();
								_logger.debug("[" + mpcs.size() + " / " + cnt + "]mpcuri = " + mpcVO.getMpcUri());
								
								response = sendPullRequestPerMsg(clientMsg, mpcVO);
								
								// Only responses carrying a user message are kept; error-only
								// responses are dropped here.
								if (response != null && response.getUserMessage() != null){
									resMsgs.add(response);
								}
								cnt++;
							}
						}
						break;
												
					case 1: //CPA
						
						String cpaId = clientMsg.getAgreementRefContent();
						
						// 1. Validate Service and Action
						String service = clientMsg.getPullRequestService();
						String action = clientMsg.getPullRequestAction();
						
						if (service == null || service.length() == 0 || action == null || action.length() == 0) {
							throw new EbException(1615, "PullRequestInfo is wrong" +
									"(service or action is null)");						
						}
						CpaVO cpa = CpaManager.getCpa(cpaId);
						
						ServiceBindingVO sbSendVO = null;
						// Picks the binding with the requested service and action, action type 1
						// and a party other than the CPA's own; its action obid selects the MPCs.
						Iterator i = cpa.getServiceBindingVOs();
						while (i.hasNext()) {
							ServiceBindingVO vo = (ServiceBindingVO) i.next();
							if (service.equals(vo.getService()) && action.equals(vo.getAction().getAbAction())) {
								if (vo.getAction().getType() == 1 && !vo.getPartyName().equals(cpa.getPartyName())) {
									sbSendVO = vo;
								}
							}
						}
						
						if (sbSendVO == null) {
							throw new EbException(1615, 
									"PullRequestInfo is wrong(cpaId = " + cpaId + 
									" service = " + service + ", action = " + action + ")");
						}
						
						// 2. Execute Query
						qc.add("action_obid", sbSendVO.getAction().getObid());
						// Adds the action filter to the remote, active, priority-ordered query
						// built above.
						mpcList = dao.executeQuery(0, qc);					
						
						
						if (mpcList == null || mpcList.size() == 0) {
							throw new EbException("MPC is null" +
									"(action = " + action + ")");
						}

						// Every MPC of the action is pulled from this one endpoint, taken from the
						// binding's channel.
						String endpoint = _cpaMgr.getEndpoint(cpa, sbSendVO.getChannelId(), 3);
						// Starting at 0 and counting before the log gives the same 1-based
						// position as the type 0 loop, which starts at 1 and counts after.
						int cnt = 0;
						i = mpcList.iterator();
						while (i.hasNext()) {
							MpcVO mpcVO = (MpcVO)i.next();
							mpcVO.setEndpoint(endpoint);
							cnt++;
							
							_logger.debug("[" + mpcList.size() + " / " + cnt + "]mpcuri = " + mpcVO.getMpcUri());
							response = sendPullRequestPerMsg(clientMsg, mpcVO);
							if(response != null) {
								// EBMS:0006 moves on to the next MPC; any other outcome, including
								// a null response, ends the loop at the break. Example: for MPCs
								// A, B and C where A answers EBMS:0006 and B returns a user
								// message, B's message is kept and C is never pulled.
								if(response.getError("EBMS:0006") != null) { 
									// on EBMS:0006 move on to the next MPC
									continue;
								} 
								if(response.getUserMessage() != null){
									resMsgs.add(response);
								}
							}
							break;
						}
						break;
						
					case 2: // Pmode
						
						// The P-Mode stored for the AgreementRef must equal the P-Mode id given in
						// the pull request info.
						if (!agreement.getPMode().equals(clientMsg.getPullRequestPModeId())) {
							throw new EbException("AgreementRef@pmode is wrong" + 
									"(ClientInput=" + clientMsg.getPullRequestPModeId() + ", " +
									"DB = " + agreement.getPMode() + ")");
						}
						
						response = sendPullRequestForPMode(clientMsg);
						if (response != null) {
							resMsgs.add(response);
						}
						
						break;
			}

            if (resMsgs.size()>0) {
					for (int k=0 ; k < resMsgs.size(); k++) {
						resultMsgs.add(((Eb3Message)resMsgs.get(k)).toClientMessage());
					}
            }
			
		} catch (SOAPException e) {
			_logger.error(e.getMessage(), e);
			throw new EbException(1901,
					"Exception while sending PullMessage : "
							+ "[Code=1901], [Reason=" + e.getMessage() + "]");
		} catch (EbException e) {
			// The original code appears only in the text; the thrown exception always carries
			// 1901.
			_logger.error(e.getMessage(), e);
			throw new EbException(1901,
					"Exception while sending PullMessage : " + "[Code="
							+ e.getCode() + "], " + "[Reason="
							+ e.getMessage() + "]");
		} catch (MxsException e) {
			_logger.error(e.getMessage(), e);
			throw new EbException(1901,
					"Exception while sending PullMessage : " + "[Code="
							+ e.getCode() + "], " + "[Reason="
							+ e.getMessage() + "]");
		} catch (Exception e) {
			_logger.error(e.toString(), e);
			throw new EbException(1901,
					"Exception while sending PullMessage : "
							+ "[Code=1901], [Reason=" + e.toString() + "]");
		} catch (Throwable e) {
			_logger.error(e.toString(), e);
			throw new EbException(1901,
					"Exception while sending PullMessage : "
							+ "[Code=1901], [Reason=" + e.toString() + "]");
		}
		_logger.debug("[<== Eb3Handler, pullMessages]");
		return resultMsgs;
	}
	
	/**
	 * Resolves the P-Mode, checks its role and MEP binding, then pulls once from the MPC of the
	 * leg used for pull messages.
	 */
	private Eb3Message sendPullRequestForPMode(EbClientMessage clientMsg) throws MxsException, SOAPException {
		PMode pmode = null;
		if (_dbType == 0) {
			pmode = PModeManager.getPMode(clientMsg);
		} else {
			pmode = PModeManager.getPMode(clientMsg.getPullRequestPModeId());
		}
		
		// A P-Mode whose role is 1 cannot send pull requests.
		if (pmode.getMyRole() == 1) {
			throw new EbException("When sending PullMessage, P-Mode's Role should not be Responder");
		}
		
		int mepbinding = pmode.getMepbinding();
		// Only MEP bindings 1, 4 and 5 are accepted for pulling.
		if (!(mepbinding == 1 || 
				mepbinding == 5 || 
				mepbinding == 4)) {
			throw new EbException("[PullMessage]P-Mode's MepBinding is wrong");
		}
		
		int legNo = PModeManager.getPModeLegNoForPullMsg(pmode);
		// The same leg number is read twice: the "s" part gives the endpoint, and the "u" part
		// gives the MPC obid.
		PModeLeg leg = pmode.getLeg(legNo, "s");
		String endpoint = leg.getProtocolAddress();	
		
		leg = pmode.getLeg(legNo, "u");
		String mpcObid = leg.getMpcObid();
		DAOFactory df = DAOFactory.getDAOFactory(3);
		MxsDAO dao = df.getDAO("Mpc");		
		QueryCondition qc = new QueryCondition();
		qc.add("obid", mpcObid);
		MpcVO mpcVO = (MpcVO)dao.findObject(qc);		
		mpcVO.setEndpoint(endpoint);
		
		_logger.debug("[1 / 1]mpcuri = " + mpcVO.getMpcUri());		
	
		Eb3Message response = sendPullRequestPerMsg(clientMsg, mpcVO);
		// A pulled user message is returned. An error-only response is passed to the error
		// manager's report and that result returned. Otherwise the result is null.
		if (response != null) {
			if (response.getUserMessage() != null) {				
				return response;
			} else if (response.getErrors() != null && response.getErrors().size() > 0) {
				return _errMgr.report(response, pmode.getId(), 1, 2);
			}			
		}
		return null;
	}
	
	/**
	 * Builds a pull request for one MPC and adds a UsernameToken when the MPC needs it. It then
	 * stores and sends the request and runs the response through the inbound onMessage with the
	 * pull request as its request.
	 */
	public Eb3Message sendPullRequestPerMsg(EbClientMessage clientMsg, MpcVO mpc) throws MxsException, SOAPException {

		checkSupport();
		
		Eb3Message msg = (Eb3Message)new Eb3MessageFactory().createPullMessage(clientMsg, mpc);

		String wssUserName = null;
		// Both extensions are honored only as Strings; a value of another type is ignored.
		Object obj = clientMsg.getExtension("WssUserName");
		if (obj != null && (obj instanceof String)) {
			wssUserName = (String) obj;
		}
		String overrideEndpoint = null;
		obj = clientMsg.getExtension("OverrideEndpoint");
		if (obj != null && (obj instanceof String)) {
			overrideEndpoint = (String) obj;
		}

		// Same outbound direction and status that sendMessage sets on user messages.
		msg.setBoundFor(1);
		msg.setStatus(3);

		_msgMgr.checkRefToMessageId(null, msg);
		
		// When the MPC needs WS-Security, the user is looked up by MPC and, if given, by name. The
		// first row's name and password are used, so a requested name with no row raises 1407.
		if (mpc.getUseWssAuth() == 1) {
			DAOFactory ebms3DF = DAOFactory.getDAOFactory(3);
			QueryCondition qc1 = new QueryCondition();
			qc1.add("mpc_obid", mpc.getObid());
			if (wssUserName != null) {
				qc1.add("username", wssUserName);
			}
			MxsDAO dao = ebms3DF.getDAO("WSSUser");
			ArrayList wssUsers = dao.executeQuery(1, qc1);
			
			int wssUserCnt = (wssUsers == null) ? 0 : wssUsers.size();
			
			if (wssUsers == null || wssUserCnt == 0) {
				throw new EbException(1407,
						"Cannot get WssUserInfo "
								+ "= WssUser is null(mpc = "
								+ mpc.getMpcUri() + ")");
			}
					
			WSSUserVO uservo = (WSSUserVO) wssUsers.get(0);
			wssUserName = uservo.getUsername();
			String wssPassword = uservo.getPassword();
			
			new MpcUserHandler().addUsernameToken(msg, wssUserName, wssPassword, false);
		}

        MxsEngine.getInstance().executeEndpointPlugin(1, 1, msg, overrideEndpoint);

        _msgMgr.storeMessage(msg, false);
		
		String endpoint = mpc.getEndpoint();
		int authType = 0;
		if (endpoint.indexOf("https".toLowerCase()) > -1)
			authType = 1;
		int trProtocol = 1;
		// An e-mail endpoint sets protocol 2, which sendMessageByTransportProtocol refuses with
		// 1301.
		if (StringUtil.chkEmail(endpoint)) {
			trProtocol = 2;
		}
	
		try {
			Eb3Message response = null;
			try {
				response = sendMessageByTransportProtocol(msg, authType, trProtocol, endpoint);
			} catch (EbException e) {
				// On a send failure the pull request signal (index 0) is marked -5 before the
				// exception is rethrown.
				_msgMgr.setMessageStatus(2, msg.getSignalMessage(0).getObid(), -5);
				throw e;
			}
			// A pull must get back a user message or an Error signal, so an empty reply is a
			// failure.
			if (response == null) {
				throw new EbException(1901,
						"The second leg of Pull Signal message returns the pulled User Message unit.(or Error Signal)");
			}
			
			// Marks the response as pulled, so the user-message handlers return it here when no
			// performer is named.
			response.setPullingMode(3);

	        Eb3Message resultMsg =  onMessage(msg, response);
			// onMessage returns response itself only when the message is handed back. Any other
			// result means it was dispatched or rejected: null is returned if response has no
			// errors, otherwise response.
			if (response.equals(resultMsg)) {
				return resultMsg;
			} else {
				if (response.getErrors() == null) {
					return null; 
				} else {
					return response;
				}
			}
			
		} catch (Exception e) {
			_logger.error(e.getMessage(), e);
			// MxsExceptions pass through unchanged; any other exception becomes EbException 1901.
			if (e instanceof MxsException) {
				throw (MxsException) e;
			}
			throw new EbException(1901,
					"Exception while sending PullRequest : " + e.toString());
		}
	}


	/**
	 * 입력받은 MxsClientMessage를 이용해서 메시지를 생성하고 MxsClientMessage로 변환하여 반환한다.
	 * 
	 * @param inMsg MxsClientMessage
	 */
	public MxsClientMessage sendMessage(MxsClientMessage inMsg) throws MxsException {
		_logger.debug("[==> Eb3Handler, sendMessage]");

		checkSupport();
		
		if (!(inMsg instanceof EbClientMessage)) {
			throw new EbException(7200);
		}
		EbClientMessage clientMsg = (EbClientMessage) inMsg;

		Eb3Message msg = null;
		EbClientMessage ret = null;
		try {
			Eb3MessageFactory eb3Fac = new Eb3MessageFactory();
			eb3Fac.checkClientMsg(clientMsg);
			msg = (Eb3Message) eb3Fac.createMessage(clientMsg);
			msg.setBoundFor(1);
			msg.setStatus(3);

			_msgMgr.checkRefToMessageId(null, msg);

			String overrideEndpoint = null;
			Object obj = clientMsg.getExtension("OverrideEndpoint");
			if (obj != null && (obj instanceof String)) {
				overrideEndpoint = (String) obj;
			}

		    MxsEngine.getInstance().executeEndpointPlugin(1, 1, msg, overrideEndpoint);

			Eb3Message response = null;

			int msgKind = msg.getType();
			int agreementRefType = msg.getAgreementRefRefType();

			// Type 2, a signal with no user message, is refused with code 7. Bundles send only
			// their user message, and other types leave response null.
			switch (msgKind) {
			case 1:
				if (agreementRefType == 2) {
					response = sendUserMsgForPMode(msg, false);
				} else if (agreementRefType == 1) {
					response = sendUserMsgForCpa(msg, false);
				} else {
					throw new EbException(0, "AgreementRef(" + msg.getAgreementRefVal()
							+ ") must be recognized by the Sending MSH");
				}
				break;

			case 2:
				throw new EbException(7, "There is no UserMessage for sending");

			case 3:
				response = sendBundleMessage(msg, clientMsg, false);
				break;
			}

			if (response != null) {
		        // A synchronous reply goes through the inbound checks with msg as its request. It
		        // is returned to the client only when onMessage hands it back.
		        Eb3Message resultMsg =  onMessage(msg, response);
				if (response.equals(resultMsg)) {
					ret = response.toClientMessage();
				} else {
					if (response.getErrors() != null && response.getErrors().size() > 0) {
						// An error reply in a P-Mode exchange is reported, and the client gets
						// null; a CPA error reply also ends with ret null.
						if (agreementRefType == 2) {
							_errMgr.report(response, msg.getAgreementRefPMode(), 1, 1);
							return null;
						}
					}
				}
			}

			// A synchronous reply that was expected but not returned only logs a warning; it is
			// not treated as an error.
			boolean isSyncReply = msg.isSyncReply();
			if (isSyncReply && ret == null) {				
				_logger.warn("An ebXML message was expected to return synchronously. But it was not returned.");	
			}
		} catch (SOAPException e) {
			_logger.error(e.getMessage(), e);
			throw new EbException(1901,
					"Exception while sending UserMessage : "
							+ "[Code=1901], [Reason=" + e.getMessage() + "]");
		} catch (EbException e) {
			_logger.error(e.getMessage(), e);
			// Unlike pullMessages, an EbException keeps its own code here.
			throw new EbException(e.getCode(),
					"Exception while sending UserMessage : " + "[Code="
							+ e.getCode() + "], " + "[Reason="
							+ e.getMessage() + "]");
		} catch (Exception e) {
			_logger.error(e.toString(), e);
			throw new EbException(1901,
					"Exception while sending UserMessage : "
							+ "[Code=1901], [Reason=" + e.toString() + "]");
		} catch (Throwable e) {
			_logger.error(e.toString(), e);
			throw new EbException(1901,
					"Exception while sending UserMessage : "
							+ "[Code=1901], [Reason=" + e.toString() + "]");
		}
		_logger.debug("[<== Eb3Handler, sendMessage]");
		return ret;
	}

	/**
	 * Sends only the bundle's user message, through the CPA or P-Mode path. For an agreement kind
	 * other than 1 or 2, nothing is sent and null is returned.
	 */
	private Eb3Message sendBundleMessage(Eb3Message msg, EbClientMessage clientMsg, boolean isResend) throws MxsException {
		_logger.debug(" ==> Eb3Handler, sendBundleMessage");
		
		
		if (msg.getUserMessage() == null) {
			throw new EbException(7, "There is no UserMessage for sending");
		}
		
		switch (msg.getAgreementRefRefType()) {
			case 1:
				return sendUserMsgForCpa(msg, false);
				
			case 2:
				return sendUserMsgForPMode(msg, false);
				
			default:
				return null;
		}
	}

	private Eb3Message sendUserMsgForPMode(Eb3Message msg, boolean isResend) throws MxsException {
		_logger.debug("==> Eb3Handler, sendUserMsgForPMode");

		
		_logger.debug("[Step-1] : Get PMode informations");
		PMode pmode = null;
		CollaborationInfo collaborationInfo = msg.getCollaborationInfo();
		String service = collaborationInfo.getService();
		String action = collaborationInfo.getAction();
		
		// The ebMS test service and action always use the P-Mode named Default_P-Mode, whatever
		// AgreementRef the message carries.
		if ("http://docs.oasis-open.org/ebxml-msg/ebms/v3.0/ns/core/200704/service".equals(service)
				&& "http://docs.oasis-open.org/ebxml-msg/ebms/v3.0/ns/core/200704/test".equals(action)) {
			pmode = PModeManager.getPMode("Default_P-Mode");
		} else {
			pmode = PModeManager.getPMode(msg.getAgreementRefPMode());
		}

		_logger.debug("[Step-2] : Check MPC");
		String mpc = msg.getUserMessage().getMpc();
		// A message that names an MPC is set to pulling mode 1; unless _dbType is 0, an active
		// local MPC with that URI must exist.
		if (mpc != null && mpc.length() > 0) {
			msg.setPullingMode(1);
			
			if (_dbType != 0) {
			
				QueryCondition qc = new QueryCondition();
				qc.add("mpc_uri", mpc);
				qc.add("is_local", new Integer(1));
				qc.add("is_active", new Integer(1));
	
				ArrayList mpcList = null;
				DAOFactory df = DAOFactory.getDAOFactory(3);
				try {
					MxsDAO dao = df.getDAO("Mpc");
					mpcList = dao.executeQuery(3, qc);
				} catch (Exception e) {
					throw new EbException(1407, "Cannot get MPC = " + e.getMessage());
				}
		
				if (mpcList == null || mpcList.size() == 0) {
					throw new EbException(1501, "Cannot get MpcInfo" + 
							"(mpc = " + mpc  + " pmode = " + pmode.getId() + ") ");
				}
			}
		}

		_logger.debug("[Step-3] : Signature");

		_logger.debug("[Step-4] : Store Outbound Message");
		_msgMgr.storeMessage(msg, isResend);

		// Messages on an MPC are stored and left for a partner to pull, so nothing is pushed.
		if (mpc != null && mpc.length() > 0) {
			_logger.debug("[Step-5] : MPC(" + mpc + ")");
			return null;
		}

		_logger.debug("[Step-6] : BestEffort Send Message");

		PModeLeg leg = PModeManager.getPModeLegForUserMsg(1, pmode);
		String endpoint = leg.getProtocolAddress();

		int authType = 0;
		if (endpoint.indexOf("https".toLowerCase()) > -1)
			authType = 1;
		int trProtocol = 1;
		if (StringUtil.chkEmail(endpoint)) {
			trProtocol = 2;
		}
		
		try {
			return sendMessageByTransportProtocol(msg, authType, trProtocol, endpoint);
		} catch(EbException e) {
			// A failed push marks the user message -5 and rethrows.
			_msgMgr.setMessageStatus(1, msg.getUserMessage().getObid(), -5);
			throw e;
		}
		
	}

	private Eb3Message sendUserMsgForCpa(Eb3Message msg, boolean isResend) throws MxsException {
		_logger.debug(" ==> Eb3Handler, sendUserMsgForCpa");

		_logger.debug("[Step-1] : Get CPA informations");
		CpaVO cpa = CpaManager.getCpa(msg.getAgreementRefVal());

		CollaborationInfo collaborationInfo = msg.getCollaborationInfo();
		String service = collaborationInfo.getService();
		String action = collaborationInfo.getAction();

		ServiceBindingVO sbSendVO = null;
		ServiceBindingVO sbReceiveVO = null;

		// Finds both bindings for the service and action: the send binding has type 1 and the
		// CPA's own party, and the receive binding has type 0 and the partner. When several match,
		// the last one wins.
		Iterator i = cpa.getServiceBindingVOs();
		while (i.hasNext()) {
			ServiceBindingVO vo = (ServiceBindingVO) i.next();
			if (service.equals(vo.getService()) && action.equals(vo.getAction().getAbAction())) {
				if (vo.getAction().getType() == 1 && vo.getPartyName().equals(cpa.getPartyName())) {
					sbSendVO = vo;
				}
				if (vo.getAction().getType() == 0
						&& !vo.getPartyName().equals(cpa.getPartyName())) {
					sbReceiveVO = vo;
				}
			}
		}

		// The sender channel falls back to the CPA's default MSH channel; the receiver channel has
		// no fallback.
		DeliveryChannelVO fromPartyChannel = cpa.getDeliveryChannelVO(sbSendVO.getChannelId());
		if (fromPartyChannel == null) {
			fromPartyChannel = cpa.getDeliveryChannelVO(cpa.getDefaultMshChannelId());
		}

		DeliveryChannelVO toPartyChannel = cpa.getDeliveryChannelVO(sbReceiveVO.getChannelId());

		// The sender channel's DocExchange supplies the signing settings and the
		// reliable-messaging retry count and interval used below.
		DocExchangeVO docExchange = cpa.getDocExchangeVO(fromPartyChannel.getDocExchangeId());

		_logger.debug("[Step-2] : Check MPC");
		
		// mpc는 local 에 있는 것을 가져온다
		String mpc = null;
		// Looks up local, active MPCs for the send action, narrowed to the message's MPC when it
		// names one.
		if (_dbType != 0) {
			QueryCondition qc = new QueryCondition();
			
			mpc = msg.getUserMessage().getMpc();
			if (mpc != null && mpc.length() > 0) {
				msg.setPullingMode(1);
				qc.add("mpc_uri", mpc);	
			}
			qc.add("action_obid", sbSendVO.getAction().getObid());
			qc.add("is_local", new Integer(1));
			qc.add("is_active", new Integer(1));
			
			ArrayList mpcList = null;
			DAOFactory df = DAOFactory.getDAOFactory(3);
			try {			
				MxsDAO dao = df.getDAO("Mpc");
				mpcList = dao.executeQuery(0, qc);
			} catch (Exception e) {	
				throw new EbException(1407, "Cannot get MPC = "+ e.getMessage());
			}
			
			// Failing is reserved for a null list, or an empty list when an MPC was named. An
			// empty list with no MPC named means the message is pushed.
			if (mpcList == null 
					|| (mpcList.size() == 0 
							&& mpc != null && mpc.length() > 0)) {
				throw new EbException(1501, "Cannot get MpcInfo" + 
						"(mpc = " + mpc  + " action = " + sbSendVO.getAction().getAbAction() + ") ");
			}
			
			if (mpcList != null 
					&& (mpc == null || mpc.length() == 0)) {
				// With no MPC named, a single MPC of the action is assigned to the message. With
				// several, query 2 on stored user messages within those URIs picks one. Example:
				// with MPCs A and B where the query returns a message on B, the message goes on B.
				int mpcListCnt = mpcList.size();
				if (mpcListCnt == 1) {
					MpcVO mpcVO = (MpcVO)mpcList.get(0);
					
					mpc = mpcVO.getMpcUri();
					msg.getUserMessage().setMpc(mpc);
					msg.setPullingMode(1);
						
				} else if(mpcListCnt > 1){
					Vector mpcUris = new Vector();
					
					Iterator i1 = mpcList.iterator();
					while (i1.hasNext()) {
						MpcVO mpcVO = (MpcVO)i1.next();	
						mpcUris.add(mpcVO.getMpcUri());						
					}
					
					qc = new QueryCondition();
					qc.setInClause("mpc_uri",mpcUris);
					
					MxsDAO dao = df.getDAO("Eb3UserMessage");
					ArrayList ret = dao.executeQuery(2, qc);
					
					if (ret != null) {
						// An empty result means none of these MPCs holds a message yet, so the
						// first one is used.
						mpc = (ret.size() > 0) ? ((UserMessage)ret.get(0)).getMpc() : (String)mpcUris.get(0);
						msg.getUserMessage().setMpc(mpc);
						msg.setPullingMode(1);						
					}
				}							
			} 
		}

		
		 // Signing happens before storing, so the message handed to storeMessage already carries
		 // the signature.
		 boolean isSign = this._cpaMgr.isSign(sbSendVO.getAction());
		 if (isSign) {
			 _logger.debug("[Step-3] : Signature");
			 signMessage(msg, docExchange, cpa.getKeystoreVO());
		 }
		

		_logger.debug("[Step-4] : Store Outbound Message");
		_msgMgr.storeMessage(msg, isResend);
			
		// A message assigned to an MPC is stored for pulling and not pushed.
		if (mpc != null && mpc.length() > 0) {
			_logger.debug("[Step-5] : MPC(" + mpc + ")");
			return null;
		}

		boolean isSSL = this._cpaMgr.isSSL(sbSendVO.getAction());
		int maxRetry = docExchange.getSbRMRetries();
		long retryInterval = 0l;
		try {
			// A retry interval that cannot be parsed as a Duration fails the send with
			// MxsException 1501.
			retryInterval = new Duration(docExchange.getSbRMRetryInterval()).toLong();
		} catch (ParseException e1) {
			throw new MxsException(1501, "RetryInterval Parse Error" + e1.toString());
		}

		TransportVO fromPartyTransport = cpa.getTransportVO(fromPartyChannel.getTransportId());
		int fromPartyTransportProtocol = fromPartyTransport.getTsProtocolTypeConst();
		String fromPartyEndpoint = this._cpaMgr.getEndpoint(cpa.getCpaId(), fromPartyTransport.getObid(), 3);

		TransportVO toPartyTransport = cpa.getTransportVO(toPartyChannel.getTransportId());
		// The receiver endpoint is required; when it cannot be found the send fails with 1617
		// before anything is sent.
		String toPartyEndpoint = this._cpaMgr.getEndpoint(cpa.getCpaId(), toPartyTransport.getObid(), 2);
		if (toPartyEndpoint == null) {
			throw new EbException(1617, "Cannot find uri@Endpoint in the CPA");
		}

		String fromTrSecProtocolType = fromPartyTransport.getTrSecProtocolType();
		String toTrSecProtocolType = toPartyTransport.getTrSecProtocolType();

		int authType = 0;
		
		if (fromPartyTransportProtocol == 1 && isSSL) {
			if (fromTrSecProtocolType.equalsIgnoreCase("SSL") && toTrSecProtocolType.equalsIgnoreCase("SSL")) {
				authType = 1;
				if ("http".equalsIgnoreCase(toPartyEndpoint.substring(0, toPartyEndpoint.indexOf(":")))) {
					// switch only the scheme to https
					toPartyEndpoint = "https" + toPartyEndpoint.substring(toPartyEndpoint.indexOf(":"));
				}
			}
		}

		// With an acknowledgement requested and retries configured, the message is left stored and
		// this method sends nothing.
		if (msg.isAckRequested() && maxRetry > 0) {
			_logger.debug("[Step-6] : ReliableMessaging");
			_logger.debug("<== Eb3Handler, Eb3Handler, sendUserMsgForCpa");
			return null;
		} else {
			_logger.debug("[Step-6] : BestEffort Send Message");
			try {
				// The protocol comes from the sender's CPA transport, so a CPA transport other
				// than 1 is refused by sendMessageByTransportProtocol.
				return sendMessageByTransportProtocol(msg, authType, fromPartyTransportProtocol, toPartyEndpoint);
			} catch(EbException e) {
				_msgMgr.setMessageStatus(1, msg.getUserMessage().getObid(), -5);
				
				throw e;
			}
		}
	}

	/**
	 * Stores the signal with isAlreadyStored passed on to storeMessage, then sends it. A send
	 * failure marks the signal -5 and rethrows.
	 */
	public Eb3Message sendSignalMessage(Eb3Message msg, int authType, int trProtocol, String endpoint, boolean isAlreadyStored) throws MxsException {
		checkSupport();
		
		SignalMessage signalMessage = msg.getSignalMessage();

		
		_msgMgr.storeMessage(msg, isAlreadyStored);

		try {
			return sendMessageByTransportProtocol(msg, authType, trProtocol, endpoint);
		} catch(EbException e) {
			_msgMgr.setMessageStatus(2, signalMessage.getObid(), -5);
			throw e;
		}
	}

	/**
	 * Sends over the CPA's default channels. The sender transport comes from our default MSH
	 * channel and the endpoint from the partner's, with authType 1 when the endpoint contains
	 * "https".
	 */
	private Eb3Message sendSignalMsgForCpa(Eb3Message msg, CpaVO cpa, boolean isResend) throws MxsException {
		_logger.debug(" ==> Eb3Handler, sendSignalMessage for CPA");
		int authType = 0;

		DeliveryChannelVO fromPartyChannel = cpa.getDeliveryChannelVO(cpa.getDefaultMshChannelId());
		TransportVO fromPartyTransport = cpa.getTransportVO(fromPartyChannel.getTransportId());

		if (fromPartyTransport == null) {
			throw new EbException(1617, 
					"Cannot find Transport in the CPA");
		}
		int fromPartyTransportProtocol = fromPartyTransport.getTsProtocolTypeConst();

		String toPartyEndpoint = this._cpaMgr.getEndpoint(cpa, cpa.getPartnerDefaultMshChannelId(), 2);
		if (toPartyEndpoint != null && toPartyEndpoint.indexOf("https".toLowerCase()) > -1)
			authType = 1;

		return sendSignalMessage(msg, authType, fromPartyTransportProtocol, toPartyEndpoint, isResend);
	}

	public Eb3Message sendMessageByTransportProtocol(Eb3Message sendMsg, int authType, int trProtocol, String endpoint) throws EbException {
		Eb3Message resMsg = null;

		// Only HTTP (1) has a sender for ebMS 3 messages; the mail adaptor takes ebMS 2 messages
		// only, so a message for SMTP (2) or an unknown protocol fails instead of passing as sent.
		if (trProtocol != 1) {
			throw new EbException(1301, "Message delivery has failed : transport protocol "
					+ trProtocol + " is not supported for ebMS 3 messages");
		}

		try {
			 // The endpoint plugin may replace the endpoint before sending.
			 endpoint = MxsEngine.getInstance().executeEndpointPlugin(1, 2, sendMsg, endpoint);

			 if (trProtocol == 1) {
				 MxsSender sender = MxsSender.getSender(1);
				 // The reply from the sender is cast to Eb3Message, or is null when nothing comes
				 // back synchronously.
				 resMsg = (Eb3Message) sender.sendMessage(endpoint, sendMsg, 0, authType);
			 }
		}catch (MxsException e) {
			// An MxsException is wrapped as an EbException; any other exception becomes
			// EbException 1301 with its text.
			throw new EbException(e);
		}catch (Exception e) {
			throw new EbException(1301,
					"Message delivery has failed due to Exception : "
							+ e.toString());
		}
		return resMsg;
	}

	

	/**
	 * Checks the header AgreementRef against the database. On success it returns msg with its
	 * AgreementRef replaced by the stored record. Otherwise it returns an Error message, or null
	 * for the ebMS test service and action sent with no AgreementRef.
	 */
	public Eb3Message checkAgreementRef(Eb3Message msg, AgreementRef agreementRef) throws EbException {
		if (agreementRef != null) {
			try {
				AgreementRef vo = this.getAgreementRefVO(agreementRef.getContent(), agreementRef.getType(), agreementRef.getPMode());
				
				// A pmode attribute requires a stored record of type 2 and an existing P-Mode.
				// Without one, the stored type decides whether a CPA or a P-Mode must exist.
				if (agreementRef.getPMode() != null) {
					if (vo.getRefType() != 2) {
						return this._errMgr.generateErrorMessage(msg, 1, 2, "AgreementRef@pmode is inconsistent with AgreementRefType of the MSH P-Mode DB");
					}
					
					PModeManager.getPMode(agreementRef.getPMode());
				} else {
					if (vo.getRefType() == 1) {	
						CpaManager.getCpa(agreementRef.getContent());
					}
					else if(vo.getRefType() == 2) {
						PModeManager.getPMode(vo.getPMode());
					} else {
						return this._errMgr.generateErrorMessage(msg, 1, 2, "AgreementRef of ebMSHeader is inconsistent with AgreementRefType of the MSH DB");
					}						
				}

				// Replacing the header value lets later code read the agreement type and P-Mode
				// from the database record.
				msg.setAgreementRef(vo);

				return msg;
			} catch (EbException e) {
				
				// Error 1408 (named CPA) and 1410 (named P-Mode) give an Error with code 9. Every
				// other failure gives code 0, including an AgreementRef missing from the database,
				// because getAgreementRefVO rethrows all its failures as 1407.
				int errCode = e.getCode();
				if (errCode == 1408
						|| errCode == 1410) {
					String errMsg = "P-Mode";
					if (errCode == 1408) {
						errMsg = "CPA";
					}
					return this._errMgr.generateErrorMessage(msg, 1, 9, 
							"AgreementRef of ebMSHeader is not compatible with MSH " + errMsg + " DB");
				}
				
				return this._errMgr.generateErrorMessage(msg, 1, 0,
						"AgreementRef of ebMSHeader could not be recognized in the MSH AgreementRef DB");				
			}
		}

		CollaborationInfo collaborationInfo = msg.getCollaborationInfo();
		String service = collaborationInfo.getService();
		String action = collaborationInfo.getAction();
		
		if ("http://docs.oasis-open.org/ebxml-msg/ebms/v3.0/ns/core/200704/service".equals(service)
				&& "http://docs.oasis-open.org/ebxml-msg/ebms/v3.0/ns/core/200704/test".equals(action)) {
			return null;
		}
		
		return this._errMgr.generateErrorMessage(msg, 1, 0,
				"AgreementRef of ebMSHeader is null");
	}
	
	/**
	 * Looks up the stored AgreementRef by value, adding type and pmode filters only when they are
	 * non-empty, and returns the object's "AgreementRef" extension. Any failure, including no
	 * match, is rethrown as EbException 1407.
	 */
	public AgreementRef getAgreementRefVO(String agreementRef, String agreementRefType, String agreementRefPmode) throws EbException {
		try {
			DAOFactory df = DAOFactory.getDAOFactory(3);
			MxsDAO dao = df.getDAO("Eb3AgreementRef");

			QueryCondition qc = new QueryCondition();
			qc.add("agreement_ref", agreementRef);
			if (agreementRefType != null && agreementRefType.length() > 0) {
				qc.add("agreement_ref_type", agreementRefType);
			}
			if (agreementRefPmode != null && agreementRefPmode.length() > 0) {
				qc.add("agreement_ref_pmode", agreementRefPmode);
			}
			
			MxsObject vo = dao.findObject(qc);
			
			if (vo == null) {
				throw new EbException("AgreementRef is not recognized in DB");
			}

			return (AgreementRef)vo.getExtension("AgreementRef");
		} catch (Exception e) {
			throw new EbException(1407, "Cannot get AgreementRef : " + e.getMessage());
		}
		
	}

	public void setMessageStatus(String msgObid, int status) throws MxsException {
		_msgMgr.setMessageStatus(msgObid, status);
	}

	public void updatePulledMessage(String reqObid, String resObid) throws EbException {
		_msgMgr.updatePulledMessage(reqObid, resObid);
	}
	
	public ArrayList getQueueMessages(QueryCondition qc) throws MxsException {
		return _msgMgr.getQueueMessages(qc);
	}

	public SOAPMessage copyMessage(SOAPMessage sMsg) throws MxsException {
		Eb3Message msg = null;
		try {
		// The cast is inside the try so that a non-Eb3Message input becomes MxsException 1501
		// instead of a ClassCastException.
		msg = (Eb3Message) sMsg;
		} catch (ClassCastException e) {
			throw new MxsException(1501, "InputObject must be Eb3Message");
		}
		
		return new Eb3MessageFactory().copyMessage(msg);
	}
	
	public void signMessage(Eb3Message msg, DocExchangeVO docExchange, SecurityKeyStoreVO keystore) throws MxsException {
		
		// A missing keystore only logs a warning; signing still proceeds with a null keystore.
		if (keystore == null) {
			_logger.warn("There is no Keystore for CPA Signing registered to DB");
		}
		
		// Builds a WS-Security 1.1 config from the DocExchange's signature algorithm and hash
		// function.
		WsSecurityConfig secConfig = new WsSecurityConfig(1.1);
		secConfig.setSignatureAlgorithm(docExchange.getSbSignatureAlgorithm());
		secConfig.setHashFunction(docExchange.getSbHashFunction());
		secConfig.setSecurityKeyStoreVO(keystore);
		
		SecurityProcessor secProcessor = new SecurityProcessor(secConfig);														 		
		
		secProcessor.signMessage(msg);	
	}

	public boolean verifySignature(SOAPMessage msg, MxsSecurityConfig conf) throws MxsException {
		try {
			// The 9301 thrown for a non-Eb3Message is caught just below, so such input yields
			// false instead of an exception.
			if (!(msg instanceof Eb3Message)) {
				throw new MxsSignatureException(9301);
			}
			
			if(!msg.hasSignature()) return true;
			
			SecurityProcessor secHandler = new SecurityProcessor();
			return secHandler.verifyMessage(msg);
		} catch (Exception e) {
			// Any verification exception is logged and turned into false, which onMessage answers
			// with a signature Error.
			_logger.error(e.getMessage());
		}

		return false;
	}
	
	public Object sendMessage(MxsClientMessage msg, int cmd) throws MxsException {
		return null;
	}
	public MxsClientMessage resendMessage(String agreementId, String msgId) throws MxsException {
		throw new MxsException(9200);
	}
	
	public void configureReliableMessages() throws MxsException {
	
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
	
	/**
	 * Starts and stops the shared MPC pulling daemon through its singleton manager.
	 */
	public void startMpcDemon() throws MxsException {
		MpcPullingManager.getInstance().startDemon();
	}
	
	public void stopMpcDemon() throws MxsException {
		MpcPullingManager.getInstance().stopDemon();
	}
	
	private void checkSupport() throws MxsException {
		// Called at the start of parse, both onMessage overloads' public entry, pullMessages,
		// sendMessage, sendPullRequestPerMsg and sendSignalMessage. It throws 9100 when the
		// license lacks ebMS 3 support.
		if (!LicenseManager.getInstance().isSupportEB3()) {
			throw new MxsException(9100,
					"EBMS3 module is not licensed");
		}
	}
	
	public void deleteMessage(QueryCondition qc) throws MxsException {
		throw new MxsException(9200);
	}
}
