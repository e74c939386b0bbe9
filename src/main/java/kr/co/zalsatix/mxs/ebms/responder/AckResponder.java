/*
 * Adds an ebXML Acknowledgment header entry to a reply and sends or returns it. The public
 * generateAcknowledgmentMessage either puts the Acknowledgment on a response the caller already
 * built, or builds a new message with the Acknowledgment action through the private overload. Both
 * paths go through attachAcknowledgment, which can also add business signal payloads through
 * BusinessSignal. If the received message asked for it, the ack is signed with the DocExchange of
 * a delivery channel found through the CPA. It is then sent asynchronously, or handed back for a
 * synchronous reply.
 */
package kr.co.zalsatix.mxs.ebms.responder;

import java.util.ArrayList;
import java.util.Iterator;

import kr.co.zalsatix.mxs.MxsConstants;
import kr.co.zalsatix.mxs.MxsEngine;
import kr.co.zalsatix.mxs.MxsException;
import kr.co.zalsatix.mxs.common.QueryCondition;
import kr.co.zalsatix.mxs.ebms.CpaManager;
import kr.co.zalsatix.mxs.ebms.EbException;
import kr.co.zalsatix.mxs.ebms.EbHandler;
import kr.co.zalsatix.mxs.ebms.dto.ActionVO;
import kr.co.zalsatix.mxs.ebms.dto.CpaVO;
import kr.co.zalsatix.mxs.ebms.dto.DeliveryChannelVO;
import kr.co.zalsatix.mxs.ebms.dto.DocExchangeVO;
import kr.co.zalsatix.mxs.ebms.dto.ServiceBindingVO;
import kr.co.zalsatix.mxs.ebms.model.Acknowledgment;
import kr.co.zalsatix.mxs.ebms.model.EbMessage;
import kr.co.zalsatix.mxs.ebms.model.MessageHeader;
import kr.co.zalsatix.mxs.ebms.model.Timestamp;
import kr.co.zalsatix.mxs.soap.SOAPException;

import org.apache.log4j.Logger;

public class AckResponder extends DefaultResponder {
	
	private static final Logger _logger = Logger.getLogger(DefaultResponder.class);

	public AckResponder() {
		super();
	}
	/**
	 * 
	 * @param receiveMsg
	 * @param response
	 * @return ackMsg
	 * @throws MxsException
	 */
	public EbMessage generateAcknowledgmentMessage(
		EbMessage receiveMsg, 
		EbMessage response, 
		CpaVO cpa,
		BusinessSignalConfig bizConfig
	) throws MxsException {
		EbMessage ackMsg = null;
		// The received message's id becomes the RefToMessageId of the Acknowledgment on either
		// path.
		String messageId = receiveMsg.getMessageHeader().getMessageId();
		
		// A non-null response carries the ack along with the business reply, and saveChanges is
		// called only on this path, after the header entry is added.
		if (response != null) {
			ackMsg = attachAcknowledgment(response, messageId, bizConfig);
			try {
				ackMsg.saveChanges();
			} catch (SOAPException e) {
				throw new EbException(1630 , e.getMessage());
			}
		} else {
			ackMsg = generateAcknowledgmentMessage(receiveMsg, cpa, bizConfig);
		}
		// sign the ack message
		EbHandler ebHandler = new EbHandler();
		
		if (receiveMsg.isAckSignatureRequested() ) {
			_logger.debug("AckSignatureRequested");
			try {
				// pick the delivery channel whose docExchange is used to sign the ack
				MxsEngine engine = MxsEngine.getInstance();
				QueryCondition qc = new QueryCondition();
				DeliveryChannelVO dcvo = null;
			
				String ackMsgAction = ackMsg.getMessageHeader().getAction();
				// A standalone ack (action null, empty or "Acknowledgment", as set by the private
				// overload) is signed using the CPA's default MSH channel. Any other action means
				// the ack rides on a business response, so the channel comes from that response
				// action.
				if(ackMsgAction == null || ackMsgAction.equals("") ||
					ackMsgAction.equals("Acknowledgment")){
					
					dcvo = cpa.getDeliveryChannelVO(cpa.getDefaultMshChannelId());
				}
				else {
					ServiceBindingVO sbReceiveVO = null;
					MessageHeader messageHeader = 	receiveMsg.getMessageHeader();													
					String service = messageHeader.getService();
					String action  = messageHeader.getAction();
					// Finds the binding where this CPA's own party receives the received message's
					// service and action; the first match wins.
					for(Iterator i = cpa.getServiceBindingVOs(); i.hasNext(); ){
						ServiceBindingVO vo = (ServiceBindingVO)i.next();
						// type 0: receiving action of this party
						if (service.equals(vo.getService()) && 
							action.equals(vo.getAction().getAbAction()) &&
							vo.getAction().getType() == 0 &&
							vo.getPartyName().equals(cpa.getPartyName())
						){
							sbReceiveVO = vo;
							break;
						}
					}
					// Checks that the ack message's action is allowed as a response to the
					// receiving action; a null result stops signing with an error.
					ActionVO cansend = new CpaManager().checkResponseAction(sbReceiveVO.getAction().getObid(), ackMsgAction, 1);
					if( cansend == null ) 
						throw new EbException(1801, "PerformerResponse@Action is not wrong.");
						
					qc = new QueryCondition();
					qc.add("adrel.action_obid", cansend.getObid());
					// Only the first delivery channel linked to the permitted response action is
					// used.
					ArrayList list = engine.getObjects("DeliveryChannel", 2, qc , 1);
					if(list == null || list.size() == 0)
						throw new EbException(1626, "Cannot get DeliveryChannelVO from db ");		
					dcvo = (DeliveryChannelVO) list.get(0);
				
				}	
				if(dcvo == null) 
					throw new EbException(1626, "Cannot get DeliveryChannelVO from db ");
				// The DocExchange of the chosen channel supplies the settings handed to
				// signMessage.
				DocExchangeVO docExchange = cpa.getDocExchangeVO(dcvo.getDocExchangeId());
				if(docExchange == null)
					throw new EbException(1626, "Cannot get DocExchangeVO from db ");
				ebHandler.signMessage(ackMsg, cpa, docExchange);
									
			} catch (Exception e) {
				throw new EbException(1626,"Cannot sign ebXML Message due to : " + e.getMessage());
			}
		}
		// For an asynchronous exchange the ack is sent here and null is returned. For a
		// synchronous one the signed ack is returned so the caller can put it in the reply.
		if(!receiveMsg.isSyncReply()){
			new DefaultResponder().sendAsyncResponse(ackMsg, cpa, 2, false);
			return null;
		} else {			
			return ackMsg;
		}

	}
	
	/**
	 * @param receiveMsg
	 * @return EbMessage
	 */
	private EbMessage generateAcknowledgmentMessage(EbMessage receiveMsg, CpaVO cpa, BusinessSignalConfig bizConfig)
					throws EbException {
		_logger.debug("generateAcknowledgmentMessage");
		// The service URN and the "Acknowledgment" action set here are what the public method
		// checks to choose the default MSH channel.
		EbMessage ackMsg = generateResponseMessage(receiveMsg, cpa, "urn:oasis:names:tc:ebxml-msg:service", "Acknowledgment");
		try {
			String refToMessageId = receiveMsg.getMessageHeader().getMessageId();
			// The reference is set both in the MessageHeader and, through attachAcknowledgment, in
			// the Acknowledgment element.
			ackMsg.getMessageHeader().setRefToMessageId(refToMessageId);
				
			attachAcknowledgment(ackMsg, refToMessageId, bizConfig);
			return ackMsg;
		} catch (Exception e) {
			throw new EbException(1625, e.getMessage());
		}
	}

	/**
	 * 
	 * @param response
	 * @param refToMessageId
	 * @return EbMessage
	 * @throws EbException
	 */
	private EbMessage attachAcknowledgment(EbMessage response, String refToMessageId, BusinessSignalConfig bizConfig) 
						throws EbException {
		_logger.debug("attachAcknowledgment");
		try {						
			
			// create acknowledgment and add to SOAPHeader
			Timestamp time = new Timestamp(MxsConstants.NS_EB, System.currentTimeMillis());
			// The Acknowledgment carries the current time and the referenced message id, and uses
			// the message's own SOAP namespace.
			Acknowledgment acknowledgment = new Acknowledgment(MxsConstants.NS_EB, response.getSOAPNamespace(),
													time, refToMessageId);
			acknowledgment.setMustUnderstand(true);
			response.setSOAPHeaderEntry(acknowledgment);
		
			// With a null config only the Acknowledgment header is added.
			if(bizConfig != null)
				attachBusinessSignal(bizConfig, response);
			return response;
		} catch (Exception e) {
			e.printStackTrace();
			// Any failure, including one from attachBusinessSignal, surfaces as code 1625 after
			// the stack trace is printed.
			throw new EbException(1625, e.getMessage());
		}
	}
	
	private void attachBusinessSignal(BusinessSignalConfig bizConfig, EbMessage ackMsg) 
				throws MxsException{
		// Each flag that is set adds its own payload, in the order receipt, acceptance, exception,
		// so up to three signals can be attached. All of them share the config's reason, exception
		// code, exception type and original message id and date.
		BusinessSignal bizSignal = new BusinessSignal();
		// signal types: 0 receipt ack, 1 acceptance ack, 2 exception
		if(bizConfig.isSendRcptAck()){
			bizSignal.attachBusinessSignal(0, ackMsg, bizConfig.getReason(),
											bizConfig.getExceptionCode(), bizConfig.getExceptionType(), bizConfig.getOriginalMsgId(), bizConfig.getOriginalMsgDate());
		}
		if(bizConfig.isSendAcptAck()){
			bizSignal.attachBusinessSignal(1, ackMsg, bizConfig.getReason(),
											bizConfig.getExceptionCode(), bizConfig.getExceptionType(), bizConfig.getOriginalMsgId(), bizConfig.getOriginalMsgDate());
		}
		if(bizConfig.isSendException()){
			bizSignal.attachBusinessSignal(2, ackMsg, bizConfig.getReason(),
											bizConfig.getExceptionCode(), bizConfig.getExceptionType(), bizConfig.getOriginalMsgId(), bizConfig.getOriginalMsgDate());
		}
	}

}
