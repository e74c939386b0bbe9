/*
 * Routes a received message to the application performer configured for its action. The performer
 * row decides the route: a local performer run on the shared thread pool, a consumer queue, or a
 * remote service reached through the remote performer class. Messages without sync reply go
 * through dispatchAsyncMessageToPerformer and yield no response. Sync-reply messages read the
 * counterpart's delivery channel from the CPA, and its sync reply mode picks the branch: async
 * hand-off (1), signals only (4), or a synchronous performer call whose reply becomes the response
 * (any other mode, with business signals attached in mode 3). Acknowledgments are built by
 * AckResponder whenever the received message requests one.
 */
package kr.co.zalsatix.mxs.ebms.gateway;

import EDU.oswego.cs.dl.util.concurrent.PooledExecutor;

import java.util.ArrayList;
import java.util.Iterator;

import kr.co.zalsatix.mxs.MxsEngine;
import kr.co.zalsatix.mxs.MxsException;
import kr.co.zalsatix.mxs.common.QueryCondition;
import kr.co.zalsatix.mxs.ebms.CpaManager;
import kr.co.zalsatix.mxs.ebms.EbConstants;
import kr.co.zalsatix.mxs.ebms.EbException;
import kr.co.zalsatix.mxs.ebms.EbHandler;
import kr.co.zalsatix.mxs.ebms.EbMessageFactory;
import kr.co.zalsatix.mxs.ebms.dto.ActionVO;
import kr.co.zalsatix.mxs.ebms.dto.AppPerformerVO;
import kr.co.zalsatix.mxs.ebms.dto.CpaVO;
import kr.co.zalsatix.mxs.ebms.dto.DeliveryChannelVO;
import kr.co.zalsatix.mxs.ebms.dto.DocExchangeVO;
import kr.co.zalsatix.mxs.ebms.dto.ServiceBindingVO;
import kr.co.zalsatix.mxs.ebms.model.EbMessage;
import kr.co.zalsatix.mxs.ebms.model.MessageHeader;
import kr.co.zalsatix.mxs.ebms.msi.EbClientMessage;
import kr.co.zalsatix.mxs.ebms.queue.ConsumerQueueManager;
import kr.co.zalsatix.mxs.ebms.responder.AckResponder;
import kr.co.zalsatix.mxs.ebms.responder.BusinessSignal;
import kr.co.zalsatix.mxs.ebms.responder.BusinessSignalConfig;
import kr.co.zalsatix.mxs.msi.MSIConstants;
import kr.co.zalsatix.mxs.msi.PerformerLoader;

import org.apache.log4j.Logger;

public class MessageDispatcher {

    private static Logger _logger = Logger.getLogger(MessageDispatcher.class);
    
    /**
     * Fetched once when the class is initialised and shared by every dispatcher instance;
     * asyncDispatcher submits its PerformerRunner jobs here.
     */
    private static PooledExecutor _threadPool = MxsEngine.getInstance().getPooledExecutor();
    private BusinessSignal _bizSignal = new BusinessSignal();
    private EbHandler _ebHandler = new EbHandler();
    private MxsEngine _engine = MxsEngine.getInstance();
    private CpaManager _cpaMgr = new CpaManager();
    private AckResponder _ackResponder = new AckResponder();
    
    public MessageDispatcher(){}

    /**
     * Looks up the AppPerformer row whose action_obid matches. Any lookup exception is wrapped as
     * EbException 1407. The four-argument dispatchMessageToPerformer turns a null result into
     * EbException 1805.
     */
    public AppPerformerVO getDispatchType(String actionObid) throws EbException {
    	AppPerformerVO vo = null;        	
    	    	
    	try {  
    		QueryCondition qc = new QueryCondition();
    		qc.add("action_obid", actionObid);
    		vo = (AppPerformerVO)_engine.getObject("AppPerformer", qc, 1);
        } catch(Exception e){
        	throw new EbException(1407, "cannot find AppPerformerVO : "+e.toString());
        }
    	return vo;
    }
        
	
    /**
     * Handles the no-sync-reply path and always returns without a response. When acknowledgment is
     * requested, the acknowledgment is built after the hand-off, whatever the route.
     */
    public void dispatchAsyncMessageToPerformer(EbMessage receiveMsg,
                                                CpaVO cpa,
                                                AppPerformerVO pvo) throws MxsException {
    	
        String performerName = pvo.getPerformerName();
        // appType = 0: PbPerformer
        // appType = 1: QueueObid
        // appType = 2: RemoteService
        switch(pvo.getAppType()) {
        // Falls through into case 0 on purpose. Say performerName is "X": "X" is stored as the
        // remote service URL extension, which RemoteEbPerformer reads back, and the remote
        // performer class then runs on the pool like a local performer.
        case 2:
            receiveMsg.putExtension(MSIConstants.REMOTE_MSI_SERVICE_URL_KEY, performerName);
            performerName = EbConstants.REMOTE_PERFORMER_CLASS;
        case 0:
            asyncDispatcher(receiveMsg, performerName);
            break;
        case 1:
            ConsumerQueueManager queue = new ConsumerQueueManager();
            // Channel type 0 is passed fixed. The queue receives only the message obid, not the
            // message itself.
            queue.onMessage(pvo.getQueueObid(), 0, receiveMsg.getObid()); //support only channelType = 0
            break;
        // Unknown app types dispatch nothing, but the acknowledgment step below still runs.
        default:
        	break;
        }

        // Because the pool runs the performer in the background, this acknowledgment carries no
        // response and no business signal config. It does not reflect whether the performer
        // succeeded.
        if (receiveMsg.isAckRequested())
            _ackResponder.generateAcknowledgmentMessage(receiveMsg, null, cpa, null);
    }
    
    
    /**
     * Convenience overload: resolves the performer row from actionObid, then delegates to the full
     * overload.
     */
    public EbMessage dispatchMessageToPerformer(EbMessage receiveMsg,
                                                CpaVO cpa,
                                                String actionObid) throws MxsException {    			    	

    	AppPerformerVO pvo = getDispatchType(actionObid);    	
    
        return dispatchMessageToPerformer(receiveMsg, cpa, pvo, actionObid);
    }


    /**
     * Returns the synchronous response message, or null when the reply is to be asynchronous or no
     * response is produced. pvo must be non-null.
     */
    public EbMessage dispatchMessageToPerformer(EbMessage receiveMsg, 
    											CpaVO cpa,
    											AppPerformerVO pvo,
    											String actionObid) throws MxsException {
    	
    	if(pvo == null)
    		throw new EbException(1805, 
                    "Cannot get PerformerInfo from DB");

    	
    	String performer = pvo.getPerformerName();
        int dispatchType = pvo.getAppType();
    	
        // Without sync reply the async path handles everything, including any acknowledgment, and
        // null tells the caller there is nothing to send back synchronously.
        if (!receiveMsg.isSyncReply()) {
        	dispatchAsyncMessageToPerformer(receiveMsg, cpa, pvo);
            return null;
        }

        //syncReplyMode is ON =========================================================================
        if (dispatchType == 1) {
            _logger.error("Cannot use ChannelType in syncMode");
            DefaultPerformer dp = new DefaultPerformer();
            dp.onMessage(receiveMsg.getObid(),0,101);
            throw new EbException(1805, 
                                  "Cannot use ChannelType in syncMode");
        }

        // Same remote rewrite as the async path: the URL travels in the message extension and the
        // performer name becomes the remote performer class.
        if (dispatchType == 2) {
            // for RemoteMessageing
            receiveMsg.putExtension(MSIConstants.REMOTE_MSI_SERVICE_URL_KEY, performer);
            performer = EbConstants.REMOTE_PERFORMER_CLASS;
        }
    	
    	
        //get CPA configurations
        //get syncReplyMode
        ServiceBindingVO sbSendVO = null;
        MessageHeader messageHeader = receiveMsg.getMessageHeader();
        String service = messageHeader.getService();
        String action = messageHeader.getAction();
        
        
        // Picks the first binding for this service and action whose action type is 1 and whose
        // party is not the CPA's own party, i.e. the counterpart's binding. The code below
        // dereferences sbSendVO without a null check, so the CPA must contain such a binding.
        Iterator iterator = cpa.getServiceBindingVOs();
        while (iterator.hasNext()) {
            ServiceBindingVO svo = (ServiceBindingVO)iterator.next();
            if(     service.equals(svo.getService()) && 
                    action.equals(svo.getAction().getAbAction()) &&
                    svo.getAction().getType()==1 && 
                    ! svo.getPartyName().equals(cpa.getPartyName())) {// not equals host party

                sbSendVO = svo;
                break;
            }
        }

        // Uses the binding's own channel and falls back to the CPA's default MSH channel when that
        // id resolves to nothing.
        DeliveryChannelVO fromPartyChannel = cpa.getDeliveryChannelVO(sbSendVO.getChannelId());
        if (fromPartyChannel == null)
            fromPartyChannel = cpa.getDeliveryChannelVO(cpa.getDefaultMshChannelId());

        // The counterpart channel's sync reply mode selects the switch branch below.
        int syncReplyMode = fromPartyChannel.getMcSyncReplyMode();

        ActionVO canSendAction = sbSendVO.getAction();
        // Whether the CPA demands receipt and acceptance acknowledgments for the counterpart's
        // action. These flags drive both the signals-only branch and mode 3 signal attachment.
        boolean isSendRcptAck = _cpaMgr.isSendRcptAck(canSendAction);
        boolean isSendAcptAck = _cpaMgr.isSendAcptAck(canSendAction);
        String orgMsgId = messageHeader.getMessageId();
        // The original message id and timestamp are carried into every business signal as
        // references to the received message.
        String orgMsgDate = messageHeader.getTimestamp().toString();

        // Exception data
        String reason = "";
        String exceptionCode = "";
        int exceptionType = -1;
        BusinessSignalConfig bizConfig = null;
        boolean isSendException = false;
        switch (syncReplyMode) {
        // Mode 1: the performer runs on the pool. bizConfig is still null here, so the
        // acknowledgment carries no signal config.
        case 1:
            //just receiving async..


            asyncDispatcher(receiveMsg,performer);
            if (receiveMsg.isAckRequested())
                return _ackResponder.generateAcknowledgmentMessage(receiveMsg, null, cpa, bizConfig);
            return null;

        // Signals only: no business reply is returned, so the CPA must require at least one kind
        // of acknowledgment.
        case 4:

            if (!isSendRcptAck && !isSendAcptAck) {
                throw new EbException(1805, "[SyncReplyMode = signalsOnly] CPA is wrong");
            }

            //case isSendRcptAck, - MSH acknowledges by demand = receiveMsg.isAckRequested()
            if (isSendRcptAck && !isSendAcptAck) {
                asyncDispatcher(receiveMsg,performer);
            } else {
                //case isSendAcptAck - get syncResponse                        
                try {
                    PerformerLoader.onMessage(performer, receiveMsg.toClientMessage());
                    // Status 3 is the same value PerformerRunner sets after a successful
                    // background run.
                    _ebHandler.setMessageStatus(receiveMsg.getObid(), 3);

                } catch (Exception e) {
                    String exceptionReason = "BusinessDocument AcceptanceError : " + e.toString();
                    _logger.error(exceptionReason);
                    
                    // With an acknowledgment requested, the failure is reported inside it: the
                    // acceptance flag is cleared and a Business exception of type 1 is set.
                    // Without one, a separate Exception signal is built, provided the CPA allows
                    // that response action.
                    if(receiveMsg.isAckRequested()) {
                        isSendAcptAck = false;
                        isSendException = true;
                        reason = exceptionReason;
                        exceptionCode = "Business";
                        exceptionType = 1;
                        bizConfig = 
                                new BusinessSignalConfig(reason, exceptionCode, exceptionType, 
                                                         isSendRcptAck, isSendAcptAck, 
                                                         isSendException, orgMsgId, orgMsgDate);
                        return _ackResponder.generateAcknowledgmentMessage(receiveMsg, null, cpa, bizConfig);
                    } else {
                        String sendAction = "Exception";
                        ActionVO cansend = _cpaMgr.checkResponseAction(actionObid, sendAction, 1);
                        if(cansend == null) {
                            throw new EbException(1805, sendAction
                                                  +"is not recognized in CPA");                                        
                        }
                        return _bizSignal.generateBizSignalMessage(receiveMsg, cpa, sendAction, actionObid);
                    }
                }

            }//isSendAcptAck
            
            
            // Success case 
            if (receiveMsg.isAckRequested()) {
                bizConfig = 
                        new BusinessSignalConfig(reason, exceptionCode, exceptionType, 
                                                 isSendRcptAck, isSendAcptAck, 
                                                 isSendException, orgMsgId, orgMsgDate);
                return _ackResponder.generateAcknowledgmentMessage(receiveMsg, null, cpa, bizConfig);
            }

            //return BizSignal
            String sendAction = "ReceiptAcknowledgment";
            if(isSendAcptAck) {
                sendAction =  "AcceptanceAcknowledgement";              
            }
            
            // The CPA must list the chosen signal action as a response action (type 1) for
            // actionObid, otherwise 1805 is raised.
            ActionVO cansend = _cpaMgr.checkResponseAction(actionObid, sendAction, 1);
            if(cansend == null) {
                throw new EbException(1805, sendAction
                                      +"is not recognized in CPA");                                        
            }
            return _bizSignal.generateBizSignalMessage(receiveMsg, cpa, sendAction, actionObid);

        // All other modes, including 3: the performer is called synchronously and its reply
        // becomes the response.
        default:

            EbClientMessage retMsg = null;
            try {
                retMsg = (EbClientMessage)PerformerLoader.onMessage(performer, receiveMsg.toClientMessage());
                if (retMsg != null) {
                    _ebHandler.setMessageStatus(receiveMsg.getObid(), 3);

                } else {
                    // A null reply is turned into an exception, so it is handled by the same catch
                    // block as a performer failure.
                    throw new MxsException("SyncResponseMsg is null");
                }

                // Links the reply to the received message by its message id.
                retMsg.setRefToMessageId(receiveMsg.getMessageHeader().getMessageId());

                // The success config carries only the two flags and the original references. The
                // catch block reuses it when the failure happened after this line.
                bizConfig = 
                        new BusinessSignalConfig(isSendRcptAck, isSendAcptAck, orgMsgId, orgMsgDate);

                EbMessage response = 
                    onDispatcherResponse(retMsg, cpa, actionObid, syncReplyMode, bizConfig);


                // The acknowledgment wraps the converted response, so both are returned as one
                // message.
                if (receiveMsg.isAckRequested())
                    response = _ackResponder.generateAcknowledgmentMessage(receiveMsg, response, cpa, null);

                return response;

            } catch (Exception e) {
                String exceptionReason = "BusinessDocument AcceptanceError : " + e.toString();
                _logger.error(exceptionReason);
                // Any failure from the performer call, conversion, signing or acknowledgment lands
                // here. Only mode 3 produces a fallback answer; every other mode just returns
                // null.
                if(syncReplyMode!=3)
                    return null; //if the syncMode is neither of them, return null

                if(receiveMsg.isAckRequested()) {

                    if(isSendAcptAck) {
                        isSendAcptAck = false;
                        isSendException = true;
                        
                        reason = exceptionReason;
                        exceptionCode = "Business";
                        exceptionType = 1;

                        bizConfig = 
                                new BusinessSignalConfig(reason, exceptionCode, exceptionType, 
                                                         isSendRcptAck, isSendAcptAck, 
                                                         isSendException, orgMsgId, orgMsgDate);
                    }
                    EbMessage response = 
                        _ackResponder.generateAcknowledgmentMessage(receiveMsg, null, cpa, bizConfig);
                    return response;
                    
                } else {

                    // sendAction and cansend are declared in the mode 4 branch; being in the same
                    // switch block they are in scope here and are assigned before use. Without
                    // acceptance required, nothing is sent and control falls to the final return
                    // null.
                    if(isSendAcptAck) {
                        sendAction = "Exception";
                        cansend = _cpaMgr.checkResponseAction(actionObid, sendAction, 1);
                        if(cansend == null) {
                            throw new EbException(1805, sendAction
                                                  +"is not recognized in CPA");                                        
                        }
                        return _bizSignal.generateBizSignalMessage(receiveMsg, cpa, sendAction, actionObid);
                    }
                }
            }
        }
       // Reached only from the mode 3 failure path when no acknowledgment was requested and
       // acceptance was not required.
       return null;
    }


    /**
     * Turns the performer's client reply into a wire message for actionObid. It checks that the
     * reply action is non-empty and allowed by the CPA, creates the message, and signs it when the
     * responding action requires signing. In mode 3 it then attaches the business signals named by
     * bizConfig. Every validation failure becomes an MxsException.
     */
    private EbMessage  onDispatcherResponse(EbClientMessage retMsg,
                                            CpaVO cpa,
                                            String actionObid, 
                                            int syncReplyMode,
                                            BusinessSignalConfig bizConfig) throws MxsException {
        
        
        EbMessage response = null;
        if(retMsg.getAction()==null || retMsg.getAction().length()==0) {
            String errMsg = "PerformerResponse@Action(" + retMsg.getAction()+") is not wrong.";
            _logger.error(errMsg);
            throw new MxsException(errMsg);
        }

        // The reply action must be a CPA response action (type 1) for the received action. The
        // returned ActionVO is also used below to decide signing and to find the delivery channel.
        ActionVO cansend = _cpaMgr.checkResponseAction(actionObid, retMsg.getAction(), 1);
        if(cansend == null) {
            String errMsg = "PerformerResponse@Action(" + retMsg.getAction()+") is not wrong.";
            _logger.error(errMsg);
            throw new MxsException(errMsg);
        }

        try {
            EbMessageFactory ebProcessor = new EbMessageFactory();
            // Factory failures of any kind are logged and rethrown as MxsException, so the
            // caller's catch handles them like a performer failure.
            response = (EbMessage) ebProcessor.createMessage(retMsg, actionObid);
        } catch (Exception e1) {
            _logger.error(e1.toString());
            throw new MxsException(e1.toString());
        }

        // sign the response if the responding action requires it
        boolean isSign = _cpaMgr.isSign(cansend);

        if(isSign) {
            QueryCondition qc = new QueryCondition();
            qc.add("adrel.action_obid", cansend.getObid());
            // Only the first delivery channel found for the responding action is used. Its doc
            // exchange supplies what signMessage needs.
            ArrayList list = _engine.getObjects("DeliveryChannel", 2, qc, 1);
            if( list == null || list.size() == 0)
                throw new EbException(1626, "Cannot get DeliveryChannelVO from db ");

            DeliveryChannelVO dcvo = (DeliveryChannelVO)list.get(0);
            DocExchangeVO docExchange = cpa.getDocExchangeVO(dcvo.getDocExchangeId());
            _ebHandler.signMessage(response, cpa, docExchange);
        }

        // In mode 3 signals go onto the response itself: a receipt signal (kind 0) first, then
        // either acceptance exceptions (kind 2) or an acceptance ack (kind 1).
        if (syncReplyMode == 3) {
            if (bizConfig.isSendRcptAck()) {
                _logger.debug("SIGNALS_AND_RESPONSE rcpt.ack");
                _bizSignal.attachBusinessSignal(0, 
                                                response, null, null, -1, 
                                                bizConfig.getOriginalMsgId(), 
                                                bizConfig.getOriginalMsgDate());
            }

            if (bizConfig.isSendAcptAck()) {

                boolean hasException = false;

                //per exception..
                String bizExceptionReason = "";
                // The performer reports exceptions through these extensions. A missing or
                // non-String value counts as empty.
                Object obj = retMsg.getExtension("BusinessExceptionReason");
                if(obj != null && obj instanceof String) {
                    bizExceptionReason = (String)obj;
                }

                String generalExceptionReason = "";
                obj = retMsg.getExtension("GeneralExceptionReason");
                if(obj != null && obj instanceof String) {
                    generalExceptionReason = (String)obj;
                }


                // Both reasons can attach. For example, a business reason "bad item" with an empty
                // general reason adds one kind-2 Business signal with type 1, sets hasException,
                // and suppresses the kind-1 acceptance ack.
                if(bizExceptionReason.length()>0) {
                    _logger.debug("SIGNALS_AND_RESPONSE acpt.exception");
                    _bizSignal.attachBusinessSignal(2, response, 
                                                    bizExceptionReason, "Business", 
                                                    1, 
                                                    bizConfig.getOriginalMsgId(), 
                                                    bizConfig.getOriginalMsgDate());
                    hasException = true;
                }

                if(generalExceptionReason.length()>0) {
                    _logger.debug("SIGNALS_AND_RESPONSE general.exception");
                    _bizSignal.attachBusinessSignal(2, response, 
                                                    generalExceptionReason, "General", 
                                                    2, 
                                                    bizConfig.getOriginalMsgId(), 
                                                    bizConfig.getOriginalMsgDate());
                    hasException = true;
                }

                if (!hasException) {
                    _logger.debug("SIGNALS_AND_RESPONSE acpt.ack");
                    _bizSignal.attachBusinessSignal(1, 
                                                    response, null, null, -1, 
                                                    bizConfig.getOriginalMsgId(), 
                                                    bizConfig.getOriginalMsgDate());
                }
            }
        }
        return response;
    }
    
    /**
     * Submits one PerformerRunner to the shared pool and returns without waiting. A submission
     * failure is only logged, so callers carry on to their acknowledgment step. Performer failures
     * during the run are handled by PerformerRunner, not here.
     */
    private void asyncDispatcher(EbMessage receiveMsg, String performer) {
        try {
            PerformerRunner runner = new PerformerRunner(receiveMsg, performer);
            _threadPool.execute(runner);
            _logger.debug("=====================================");
            _logger.debug("Returning after calling performer...");
            _logger.debug("=====================================");
        } catch (Exception e) {
            _logger.error("=====================================");
            _logger.error("Exception caught when calling performer...");
            _logger.error("=====================================");
            _logger.error(e.toString());
            e.printStackTrace();
        }
    }

}
