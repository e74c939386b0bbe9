/*
 * Handles an inbound ebXML service message for a given CPA. onMessage first checks any signature,
 * then stores the message and dispatches on the header action to one of six handlers.
 * StatusRequest and Ping build a reply with generateResponseMessage. If the sender did not ask for
 * a synchronous reply, the handler sends that reply through EbHandler and returns null; otherwise
 * onMessage stores the reply as outbound and returns it to the caller. StatusResponse and Pong are
 * only logged. Acknowledgment and MessageError update the stored status of the referenced message
 * and remove any ReliableMessagingRunner registered for it in the shared ReliableMessagingManager.
 */
package kr.co.zalsatix.mxs.ebms.responder;

import java.util.Iterator;

import kr.co.zalsatix.mxs.MxsConstants;
import kr.co.zalsatix.mxs.MxsException;
import kr.co.zalsatix.mxs.common.QueryCondition;
import kr.co.zalsatix.mxs.dao.DAOFactory;
import kr.co.zalsatix.mxs.dao.MxsDAO;
import kr.co.zalsatix.mxs.ebms.EbException;
import kr.co.zalsatix.mxs.ebms.EbHandler;
import kr.co.zalsatix.mxs.ebms.dto.CpaVO;
import kr.co.zalsatix.mxs.ebms.dto.EbMessageVO;
import kr.co.zalsatix.mxs.ebms.error.ErrorManager;
import kr.co.zalsatix.mxs.ebms.model.EbMessage;
import kr.co.zalsatix.mxs.ebms.model.ErrorList;
import kr.co.zalsatix.mxs.ebms.model.MessageHeader;
import kr.co.zalsatix.mxs.ebms.model.PartyId;
import kr.co.zalsatix.mxs.ebms.model.StatusRequest;
import kr.co.zalsatix.mxs.ebms.model.StatusResponse;
import kr.co.zalsatix.mxs.ebms.model.Timestamp;
import kr.co.zalsatix.mxs.ebms.rm.ReliableMessagingManager;
import kr.co.zalsatix.mxs.ebms.rm.ReliableMessagingRunner;

import org.apache.log4j.Logger;
import org.jdom.Namespace;

/**
 * This class handles the EbXML ServiceMessage arrived from the other party.
 * 
 * 1. StatusRequest
 * 2. StatusResponse
 * 3. Ping
 * 4. Pong
 * 5. Acknowledment
 * 6. Error
 */
public class ServiceMessageResponder extends DefaultResponder {
    private static final Logger _logger = Logger.getLogger(ServiceMessageResponder.class);
    /**
     * One EbHandler per responder instance, used for signature checks, storing and sending
     * messages, and status updates.
     */
    private EbHandler _ebHandler = new EbHandler();
    /**
     * Shared registry of retry runners keyed by message id; the acknowledgment and error handlers
     * stop and remove entries from it.
     */
    private ReliableMessagingManager _rmManager = ReliableMessagingManager.getInstance();
    /**
     * ebXML namespace passed to ErrorManager, StatusResponse and Timestamp when reply elements are
     * built.
     */
    private Namespace _ns = MxsConstants.NS_EB;

    public ServiceMessageResponder() {
        super();
    }
    
    /**
     * Returns the reply to send back in the same exchange, or null when no reply exists or the
     * reply was already sent asynchronously.
     */
    public EbMessage onMessage(CpaVO cpa, EbMessage receiveMsg) throws MxsException {
        _logger.debug("--> ServiceMessageResponder, onMessage");
        String action = receiveMsg.getMessageHeader().getAction();
        boolean isSyncReply = receiveMsg.isSyncReply();
        
        // Only signed messages are verified; unsigned ones go straight to storage. An invalid
        // signature returns the error reply from ErrorManager at once, so that message is neither
        // stored nor dispatched.
        if (receiveMsg.hasSignature()) {
            boolean isValidSignature = _ebHandler.verifyMessage(receiveMsg, cpa, cpa.getPartnerDefaultMshChannelId());
            if (!isValidSignature) {
                _logger.warn("Signature is not valid");
                ErrorManager errMng = new ErrorManager(_ns, receiveMsg.getSOAPNamespace());
                EbMessage retMsg = errMng.processError(receiveMsg, cpa, 6, 1, "Signature is not valid", true);
                return retMsg;
            } else {
                _logger.info("Signature is valid");
            }
        }
        _logger.debug("Store InboundServiceMessage");
        // The inbound message is stored before dispatch, so it stays recorded even when a handler
        // throws, as handleMessageError does on every call.
        _ebHandler.storeMessage(receiveMsg, 0, 2, cpa.getObid(), 2, false);

        EbMessage ret = null;
        
        // The action checks are separate ifs, but the action strings all differ, so at most one
        // branch runs. An action matching none of them leaves ret null, and nothing is replied.
        if (action.equals("StatusRequest")) {
            ret = handleStatusRequest(cpa, receiveMsg, isSyncReply);
        }
        if (action.equals("StatusResponse")) {
            handleStatusResponse(cpa, receiveMsg);
        }
        if (action.equals("Ping")) {
            ret = handlePing(cpa, receiveMsg, isSyncReply);
        }
        if (action.equals("Pong")) {
            handlePong(cpa, receiveMsg);
        }
        if (action.equals("Acknowledgment")) {
            handleAcknowledgment(cpa, receiveMsg.getMessageHeader().getRefToMessageId());
        }
        if (action.equals("MessageError")) {
            handleMessageError(cpa, receiveMsg);
        }
        // 응답을 만들었으면 저장함 (동기 응답인 Pong/StatusResponse)
        if (ret != null) {
            // An asynchronous Ping or StatusRequest reply is sent inside its handler, which then
            // returns null, so this method does not store it.
            _ebHandler.storeMessage(ret, 1, 3, cpa.getObid(), 2, false);
        }
        
        _logger.debug(" <-- ServiceMessageResponder, onMessage");    
        return ret;    
    }
    
    /**
     * Builds a Pong reply to the Ping through generateResponseMessage under the ebXML service URN.
     * For an asynchronous request it sends the Pong itself and returns null. For a synchronous one
     * it returns the Pong so onMessage can store and return it. Exceptions are logged and not
     * rethrown, so the caller receives whatever ebMsg held at that point.
     */
    private EbMessage handlePing(CpaVO cpa, EbMessage pingMsg, boolean isSyncReply) throws EbException {
        _logger.debug("--> handlePing");
        EbMessage ebMsg = null;
        try {
            MessageHeader pingMsgHeader = pingMsg.getMessageHeader();
            PartyId fromPartyId = pingMsgHeader.getLastFromPartyId();
            _logger.info(new StringBuffer().append("Ping has arrived from ").append(fromPartyId.getContent())
                                                   .append("\n\tConversationId = ").append(pingMsgHeader.getConversationId())
                                                   .append("\n\tMessageId =").append(pingMsgHeader.getMessageId())
                                                   .append("\n\tisSync = ").append(isSyncReply)
                                                   .toString());

            ebMsg = generateResponseMessage(pingMsg, cpa, "urn:oasis:names:tc:ebxml-msg:service", "Pong");

            if (!isSyncReply) {
                _ebHandler.sendServiceMessage(ebMsg, cpa, false);
                return null;
            } else {
                _logger.info("  Send Pong message using Best-Effort way ");
            }
        } catch (Exception e) {
            _logger.error("Cannot process ping request", e);
        }
        
        _logger.debug(" <-- handlePing");
        return ebMsg;
    }
    
    /**
     * Only logs the Pong and its RefToMessageId; no status is changed and nothing is returned to
     * the sender.
     */
    private void handlePong(CpaVO cpa, EbMessage msg) throws EbException {
        MessageHeader msgHeader = msg.getMessageHeader();
        PartyId fromPartyId = msgHeader.getLastFromPartyId();

        _logger.info(new StringBuffer()
                          .append("Pong has arrived from ").append(fromPartyId.getContent())
                          .append("\n\tConversationId = ").append(msgHeader.getConversationId())
                          .append("\n\tMessageId =").append(msgHeader.getMessageId())
                          .append("\n\tRefToMessageId = ").append(msgHeader.getRefToMessageId())
                          .toString());
    }

    /**
     * Updates the stored status of the acknowledged message, identified by the Acknowledgment's
     * RefToMessageId, for this CPA's id. It then ends reliable-messaging retries for that message:
     * ackReceived is called on the runner before the runner is removed from the shared manager.
     */
    public void handleAcknowledgment(CpaVO cpa, String refToMsgId) throws EbException {
        _logger.debug("--> handleAcknowledgment");
        _ebHandler.setMessageStatus(cpa.getCpaId(), refToMsgId, 3);
        
        //remove RMRunner
        ReliableMessagingRunner runner;
        // A missing runner is not an error; in that case only the status update takes effect.
        if ( (runner = _rmManager.getRMRunner(refToMsgId)) != null) {
            _logger.debug("--> Call RMManager:ackReceived() and EbHandler:removeRMManager()'");
            runner.ackReceived();
            _rmManager.removeRMRunner(refToMsgId);            
        }
        _logger.debug(" <-- handleAcknowledgment");            
    }
    
    /**
     * Sets the referenced message's status to -9 and ends its retry runner through
     * saveRetryCompleted. It then logs each entry of the ErrorList and always finishes by throwing
     * an EbException: code 1622 when the ErrorList is missing, otherwise one whose message holds
     * every error line. The status change and runner removal have already happened by the time the
     * exception reaches the caller.
     */
    public void handleMessageError(CpaVO cpa, EbMessage msg) throws EbException {
        _logger.debug("--> handleMessageError");
        MessageHeader msgHeader = msg.getMessageHeader();
        String fromPartyId = msgHeader.getLastFromPartyId().getContent();
        String refToMsgId = msgHeader.getRefToMessageId();

        _ebHandler.setMessageStatus(cpa.getCpaId(), refToMsgId, -9);

        _logger.info(new StringBuffer()
                          .append("Error Message has received from ").append(fromPartyId)
                          .append("\n\tConversationId = ").append(msgHeader.getConversationId())
                          .append("\n\tMessageId =").append(msgHeader.getMessageId())
                          .append("\n\tRefToMessageId = ").append(refToMsgId)
                          .toString());

        //remove RMRunner
        ReliableMessagingRunner runner;
        if ( (runner = _rmManager.getRMRunner(refToMsgId)) != null) {
            _logger.debug("--> RM Response is Error, Call EbHandler:removeRMManager()'");
            runner.saveRetryCompleted();
            _rmManager.removeRMRunner(refToMsgId);            
        }

        // Error numbering in the log and in the exception text starts at 1.
        int cnt = 0;
        ErrorList errList = msg.getErrorList();
        if (errList == null) {
            throw new EbException(1622, "Cannot find ErrorList element");
        }
        
        String retErrMsg = "";
        for (Iterator i = errList.getErrors(); i.hasNext();) {
            cnt++;
            kr.co.zalsatix.mxs.ebms.model.Error err = (kr.co.zalsatix.mxs.ebms.model.Error)i.next();
            String errorCode = err.getErrorCode();
            String desc = err.getDescription().getContent();
            
            String errMsg = new StringBuffer()
                                .append("Error #").append(cnt).append(" : ")
                                .append("errorCode = ").append(errorCode)
                                .append(", description = ").append(desc)
                                .toString();
            
            // Lines accumulate with a trailing newline each. Two errors give "Error #1 : errorCode
            // = A, description = ...\nError #2 : errorCode = B, description = ...\n". An empty
            // list leaves retErrMsg empty, and the exception is still thrown.
            retErrMsg = new StringBuffer().append(retErrMsg).append(errMsg).append("\n").toString();
            _logger.error(errMsg);
        }
        _logger.debug(" <-- handleMessageError");            
        throw new EbException(retErrMsg);
    }

    /**
     * Answers a StatusRequest with a StatusResponse for the message named in the request's
     * RefToMessageId, looked up by message id and this CPA's id in the Message DAO. Delivery
     * follows the same sync/async rule as handlePing. Unlike handlePing, any failure is logged and
     * rethrown as an EbException carrying the cause's message.
     */
    private EbMessage handleStatusRequest(CpaVO cpa, EbMessage requestMsg, boolean isSyncReply) throws EbException {
        EbMessage ebMsg = null;
        
        _logger.debug("--> handleStatusRequest");
        
        try {
            MessageHeader requestMsgHeader = requestMsg.getMessageHeader();
            PartyId fromPartyId = requestMsgHeader.getLastFromPartyId();

            _logger.info(new StringBuffer()
                               .append("StatusRequest has arrived from ").append(fromPartyId.getContent())
                               .append("\n\tMessageId = ").append(requestMsgHeader.getMessageId())
                               .toString());

            StatusRequest statusRequest = requestMsg.getStatusRequest();
            String statusRequestMessageId = statusRequest.getRefToMessageId();
            
            ebMsg = generateResponseMessage(requestMsg, cpa, "urn:oasis:names:tc:ebxml-msg:service", "StatusResponse");

            // StatusResponse 에 대한 status 와 timestamp의 설정
            DAOFactory df = DAOFactory.getDAOFactory(1);
            MxsDAO msgDAO = df.getDAO("Message");
            
            QueryCondition qc = new QueryCondition();
            qc.add("message_id", statusRequestMessageId);
            qc.add("cpa_id", cpa.getCpaId());
            
            EbMessageVO msgVO = (EbMessageVO)msgDAO.findObject(qc);
            // Status 1 is the default when no stored message matches. Because 1 is excluded from
            // the timestamp branch below, a null msgVO never reaches msgVO.getTimestamp().
            int status = 1;
            if (msgVO != null) {
                status = msgVO.getStatus();
            }
            
            StatusResponse statusResponse = new StatusResponse(_ns, requestMsg.getSOAPNamespace(),
                                                               statusRequestMessageId, status);
            ebMsg.setSOAPBodyContent(statusResponse);

            // Only statuses other than 0 and 1 get the stored message's timestamp added to the
            // response.
            if (status != 0 && status != 1) {
                ebMsg.getStatusResponse().setTimestamp(new Timestamp(_ns, msgVO.getTimestamp()));
            }

            if (!isSyncReply) {
                _ebHandler.sendServiceMessage(ebMsg, cpa, false);
                return null;
            } else {
                _logger.info("  Send StatusResponse message using Best-Effort way ");
            }

        } catch (Exception e) {
            _logger.error("Cannot process status request", e);
            throw new EbException("Cannot process status request: " + e.getMessage());
        }

        _logger.debug("[<-- handleStatusRequest]");
        
        return ebMsg;
    }
    
    /**
     * Only logs the reported status of the referenced message. Apart from the storeMessage call in
     * onMessage, nothing is stored or updated.
     */
    private void handleStatusResponse(CpaVO cpa, EbMessage msg) throws EbException {
        MessageHeader msgHeader = msg.getMessageHeader();
        PartyId fromPartyId = msgHeader.getLastFromPartyId();
        
        StatusResponse statusResponse = msg.getStatusResponse();
        
        _logger.info(new StringBuffer()
                          .append("StatusResponse has arrived from ").append(fromPartyId.getContent())
                          .append("\n\tConversationId = ").append(msgHeader.getConversationId())
                          .append("\n\tMessageId =").append(msgHeader.getMessageId())
                          .append("\n\tRefToMessageId = ").append(msgHeader.getRefToMessageId())
                          .append("\n\t").append("[").append(statusResponse.getRefToMessageId()).append("] : ")
                          .append(statusResponse.getMessageStatus())
                          .toString());
    }
}
