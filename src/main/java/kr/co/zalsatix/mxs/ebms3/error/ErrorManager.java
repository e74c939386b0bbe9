/*
 * Builds ebMS3 error signal messages and delivers them according to P-Mode error settings.
 * generateError makes a single Error that carries a code, a description and the id of the message
 * in error. The generateErrorMessage overloads wrap one or more Errors in a new message with one
 * SignalMessage, link it back to the offending user or signal messages, add a SOAP Fault when an
 * error has severity code 1, and store the result. report takes such a stored message, picks the
 * P-Mode leg, sends it asynchronously to each configured error address, and then returns it,
 * throws it as an EbException, or returns null.
 */
package kr.co.zalsatix.mxs.ebms3.error;

import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Iterator;

import kr.co.zalsatix.mxs.MxsConstants;
import kr.co.zalsatix.mxs.ebms.EbException;
import kr.co.zalsatix.mxs.ebms3.Eb3MessageFactory;
import kr.co.zalsatix.mxs.ebms3.Eb3MessageManager;
import kr.co.zalsatix.mxs.ebms3.PModeManager;
import kr.co.zalsatix.mxs.ebms3.model.Eb3Message;
import kr.co.zalsatix.mxs.ebms3.model.Error;
import kr.co.zalsatix.mxs.ebms3.model.MessageInfo;
import kr.co.zalsatix.mxs.ebms3.model.RefToMessageVO;
import kr.co.zalsatix.mxs.ebms3.model.SignalMessage;
import kr.co.zalsatix.mxs.ebms3.model.pmode.PMode;
import kr.co.zalsatix.mxs.ebms3.model.pmode.PModeLeg;
import kr.co.zalsatix.mxs.ebms3.responder.DefaultResponder;
import kr.co.zalsatix.util.StringUtil;

import org.apache.log4j.Logger;

/**
 * Error 메시지의 생성과 보고를 담당한다.
 */
public class ErrorManager {
	private static final Logger _logger = org.apache.log4j.Logger.getLogger(ErrorManager.class);
	
	public ErrorManager() {
	}
	
	/**
	 * Error를 생성한다.
	 * 
	 * @param msg 메시지
	 * @param referralType [UserMessage:1,SignalMessage:2]
	 * @param errCode 에러코드
	 * @param errDesc 에러설명
	 * @return Error 반환
	 * @throws EbException 
	 */
	public Error generateError(Eb3Message msg, int referralType, int errCode, String errDesc) 
																	throws EbException {
		Error error = new Error(errCode);
		error.setDescription(errDesc);
		
		// For a referralType other than 1 or 2, the error keeps no reference to a message in
		// error.
		if (referralType == 2) {
			// This line needs a non-null msg that has a signal message; unlike the private
			// generateErrorMessage, a null msg is not tolerated here.
			error.setRefToMessageInError(msg.getSignalMessage().getMessageId());
		} else if (referralType == 1) {
			error.setRefToMessageInError(msg.getUserMessageId());
		}
		return error;
	}	
	
	/**
	 * 하나의 Error로 Error 메시지를 생성한다.
	 */
	public Eb3Message generateErrorMessage(Eb3Message msg, int referralType, Error error) 
																	throws EbException {
		// The supplied Error is added unchanged, so whatever RefToMessageInError it already holds
		// stays as it is.
		ArrayList errList = new ArrayList();
		errList.add(error);
		return generateErrorMessage(msg, referralType, errList);
	}
	
	/**
	 * Error를 생성하고 Error 메시지를 생성한다.
	 * 
	 * @param msg 메시지
	 * @param referralType [UserMessage:1,SignalMessage:2]									
	 * @param errCode 에러코드
	 * @param errDesc 에러설명
	 * @return Error 메시지
	 * @throws EbException 
	 */
	public Eb3Message generateErrorMessage(Eb3Message msg, int referralType, int errCode, String errDesc) 
																			throws EbException {
		Error error = generateError(msg, referralType, errCode, errDesc);
		ArrayList errList = new ArrayList();
		errList.add(error);
		return generateErrorMessage(msg, referralType, errList);
	}
	
	/**
	 * Error 메시지를 생성한다.
	 * 
	 * @param msg 메시지
	 * @param referralType [UserMessage:1,SignalMessage:2,All:3]
	 * @param errList 에러 리스트
	 * @return Eb3Message Error 메시지
	 * @throws EbException 
	 */
	private Eb3Message generateErrorMessage(Eb3Message msg, int referralType, ArrayList errList) 
																				throws EbException {
		_logger.debug("--> generateErrorMessage");
		
		// SOAP 1.1 is the fallback, so a null msg still yields a message; with a null msg no obid,
		// boundFor, status or references are set either.
		double soapVer = 1.1;
		if (msg != null) {
			soapVer = msg.getSOAPVersion();
		}

		Eb3Message errMsg = null;		
		try {
			errMsg = new Eb3MessageFactory().createMessage(soapVer);
			SignalMessage signalMsg = new SignalMessage(MxsConstants.NS_EB3);
			errMsg.getMessaging().addSignalMessage(1, signalMsg);	
			MessageInfo msgInfo = new MessageInfo(MxsConstants.NS_EB3);			
			
			if (msg != null) {
				// The message obid is taken from its signal's obid, so every RefToMessageVO below
				// records that same obid as the referrer.
				errMsg.setObid(signalMsg.getObid());
				errMsg.setBoundFor(1);
				errMsg.setStatus(3);

				// For types 1 and 2, MessageInfo gets a RefToMessageId, plus one link whose
				// referral is the user message or signal message and whose referrer is this error
				// message (type 2).
				if (referralType == 2) {
					msgInfo.setRefToMessageId(msg.getSignalMessage().getMessageId());
					RefToMessageVO refToMsgVO = new RefToMessageVO();
					refToMsgVO.setReferralObid(msg.getSignalMessage().getObid());
					refToMsgVO.setReferralType(referralType);
					refToMsgVO.setReferrerObid(errMsg.getObid());
					refToMsgVO.setReferrerType(2);
					signalMsg.addRefToMessageVO(refToMsgVO);
				} else if (referralType == 1) {
					msgInfo.setRefToMessageId(msg.getUserMessageId());
					RefToMessageVO refToMsgVO = new RefToMessageVO();
					refToMsgVO.setReferralObid(msg.getUserMessage().getObid());
					refToMsgVO.setReferralType(referralType);
					refToMsgVO.setReferrerObid(errMsg.getObid());
					refToMsgVO.setReferrerType(2);					
					signalMsg.addRefToMessageVO(refToMsgVO);
				} else if (referralType == 3) {
					if (msg.getUserMessage() != null) {
						RefToMessageVO refToMsgVO = new RefToMessageVO();
						refToMsgVO.setReferralObid(msg.getUserMessage().getObid());
						refToMsgVO.setReferralType(1);
						refToMsgVO.setReferrerObid(errMsg.getObid());
						refToMsgVO.setReferrerType(2);					
						signalMsg.addRefToMessageVO(refToMsgVO);
					}
					if (msg.getSignalMessages() != null) {
						Enumeration e = msg.getSignalMessages().elements();
				        while (e.hasMoreElements()) {
				        	SignalMessage signalMessage = (SignalMessage) e.nextElement();				        	
							RefToMessageVO refToMsgVO = new RefToMessageVO();
							refToMsgVO.setReferralObid(signalMessage.getObid());
							refToMsgVO.setReferralType(2);					
							refToMsgVO.setReferrerObid(errMsg.getObid());
							refToMsgVO.setReferrerType(2);					
							signalMsg.addRefToMessageVO(refToMsgVO);
				        }
					}
				}
			}
			signalMsg.setMessageInfo(msgInfo);
			
			int cnt = errList.size();
			// The count fixes the fault text: 1 error gives "There is 1 Error", and 3 errors give
			// "There is 3 Errors".
			String faultStr = "There is 1 Error";
			if (cnt > 1) {
				faultStr = new StringBuffer()
						.append("There is ").append(cnt).append(" Errors").toString();
			}
			Iterator i = errList.iterator();
			while(i.hasNext()) {
				Error error = (Error) i.next();
				// The Fault check makes sure a SOAP Fault is set at most once, however many errors
				// have severity code 1; errors with other codes are still added but set no Fault.
				if (error.getSeverityCode() == 1 && errMsg.getSOAPBodyContent("Fault") == null) { // severity 코드가 1일 때만 SOAP:Fault 설정
					errMsg.setSOAPFault(1, faultStr);
				}
				_logger.debug("error.getDescription() = " + error.getDescription());
				signalMsg.addErrors(error);
			}
			// The message is stored before it is returned; any exception from creation to storing
			// is wrapped as EbException 1624 with the cause's message.
			new Eb3MessageManager().storeMessage(errMsg, false);
		} catch (Exception e) {
			e.printStackTrace();
			throw new EbException(1624, e.getMessage());
		}
		
		_logger.debug(" <-- generateErrorMessage");
		return errMsg;
	}
	
	/**
	 * Only the first error's code and description are used, so errMsg must hold at least one
	 * error. referralType 2 uses the pull-message leg, and any other value uses the user-message
	 * leg for boundFor. A boundFor other than 0 or 1 sends nothing and returns null.
	 */
	public Eb3Message report(Eb3Message errMsg, String pmodeId, int boundFor, int referralType) 
																			throws EbException {
		_logger.debug(" --> ErrorManager, report");	
		
		Error err = (Error) (errMsg.getErrors().get(0));
		int errCode = err.getErrorCodeInt();
		String errStr = err.getDescription();
		
		PMode pmode = PModeManager.getPMode(pmodeId);
		PModeLeg leg = null;
		
		if (referralType == 2) {
			leg = pmode.getLeg(PModeManager.getPModeLegNoForPullMsg(pmode), "s");
		} else {
			leg = PModeManager.getPModeLegForUserMsg(boundFor, pmode);
		}
		
		DefaultResponder defaultRes = new DefaultResponder();
		// Passed as true to every sendAsyncSignal call in both branches.
		boolean isAlreadyStored = true;
		
		switch(boundFor) {
			case 0 :
				String rcvErrTo = leg.getErrRcvErrTo();
				if (rcvErrTo != null && rcvErrTo.length() > 0) {
					// Addresses are split on commas with no trimming, so "a, b" yields "a" and "
					// b".
					String addrs[] = rcvErrTo.split(",");				
					for (int i=0; i < addrs.length; i++) {
						String endpoint = addrs[i];
						
						int authType = 0;
						if (endpoint.indexOf("https".toLowerCase()) > -1) {
							authType = 1;
						}
						
						int transProtocol = 1;
						// An address that StringUtil.chkEmail accepts is sent with transProtocol
						// 2; all others use 1.
						if (StringUtil.chkEmail(endpoint)) {
							transProtocol = 2;
						} 

						defaultRes.sendAsyncSignal(errMsg, authType, transProtocol, endpoint, isAlreadyStored);					
					}
				}
				
				// errMsg is returned only when the leg asks for errors as a response; otherwise
				// control reaches break and the method returns null.
				if (leg.getErrAsResponse()) {
					return errMsg;
				}
			break;
			case 1 :
				String sndErrTo = leg.getErrSndErrTo();
				if (sndErrTo != null && sndErrTo.length() > 0) {
					String addrs[] = sndErrTo.split(",");
					
					for (int i=0; i < addrs.length; i++) {
						String endpoint = addrs[i];
						
						int authType = 0;
						if (endpoint.indexOf("https".toLowerCase()) > -1) {
							authType = 1;
						}
						
						int transProtocol = 1;
						if (StringUtil.chkEmail(endpoint)) {
							transProtocol = 2;
						} 
			
						defaultRes.sendAsyncSignal(errMsg, authType, transProtocol, endpoint, isAlreadyStored);					
					}
				}
				
				// The throw comes after all sends have been attempted, so the error is delivered
				// to the addresses and is also raised to the caller.
				if (leg.getErrPeNotifyProducer()) {
					throw new EbException(errCode, errStr);
				} 
			break;
		}
		_logger.debug(" <-- ErrorManager, report");	
		return null;
	}
}
