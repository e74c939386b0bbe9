/*
 * Builds the reply side of an ebXML exchange. generateResponseMessage makes an ACK/Error skeleton
 * whose header swaps the request's parties, and generateBizSignalMessage builds a business-signal
 * message through EbClientMessage and EbMessageFactory. findResponseMessage reloads a stored reply
 * by the request's message ID and CPA ID. sendAsyncResponse hands a finished message to
 * SendAsyncResponseRunner on the engine's shared thread pool and returns at once. Every builder
 * and lookup wraps any exception in an EbException with code 1623, so callers deal with one
 * exception type.
 */
package kr.co.zalsatix.mxs.ebms.responder;

import EDU.oswego.cs.dl.util.concurrent.PooledExecutor;

import java.text.SimpleDateFormat;
import java.util.Calendar;

import kr.co.zalsatix.mxs.MxsConstants;
import kr.co.zalsatix.mxs.MxsEngine;
import kr.co.zalsatix.mxs.common.QueryCondition;
import kr.co.zalsatix.mxs.dao.DAOFactory;
import kr.co.zalsatix.mxs.dao.MxsDAO;
import kr.co.zalsatix.mxs.ebms.CpaManager;
import kr.co.zalsatix.mxs.ebms.EbException;
import kr.co.zalsatix.mxs.ebms.EbMessageFactory;
import kr.co.zalsatix.mxs.ebms.dto.CpaVO;
import kr.co.zalsatix.mxs.ebms.dto.EbMessageVO;
import kr.co.zalsatix.mxs.ebms.model.EbMessage;
import kr.co.zalsatix.mxs.ebms.model.MessageHeader;
import kr.co.zalsatix.mxs.ebms.model.PartyId;
import kr.co.zalsatix.mxs.ebms.msi.EbClientMessage;
import kr.co.zalsatix.mxs.ebms.parser.EbParser;

import org.apache.log4j.Logger;
import org.jdom.Namespace;

public class DefaultResponder {
    private static Logger _logger = Logger.getLogger(DefaultResponder.class);
    /**
     * Namespace given to every PartyId and MessageHeader this class builds.
     */
    private Namespace _ns = MxsConstants.NS_EB;
    /**
     * Static, so it is read from the MxsEngine singleton once, when the class loads, and every
     * responder instance submits to the same pool.
     */
    private static PooledExecutor _threadPool = MxsEngine.getInstance().getPooledExecutor();


    /**
     * ACK/Error 메시지를 생성한다.
     */
    public EbMessage generateResponseMessage(EbMessage requestMessage, CpaVO cpa, String service, String action) throws EbException {
        _logger.debug("--> generateResponseMessage");
        EbMessage ebMsg = null;
        try {
            MessageHeader messageHeader = requestMessage.getMessageHeader();
            // 초기 CPA partyID설정
            String fromPartyId = messageHeader.getLastToPartyId().getContent();
            String fromPartyIdType = messageHeader.getLastToPartyId().getType();
            String toPartyId = messageHeader.getLastFromPartyId().getContent();
            String toPartyIdType = messageHeader.getLastFromPartyId().getType();
            // The CPA ID and conversation ID are carried over unchanged, and the request's message
            // ID becomes the reply's RefToMessageId.
            String cpaId = messageHeader.getCpaId();
            String conversationId = messageHeader.getConversationId();
            String refToMessageId = messageHeader.getMessageId();

            CpaManager cpaMgr = new CpaManager();
            PartyId cpaFromPartyId = null;
            PartyId cpaToPartyId = null;
            // If the swapped From party is not among the CPA's party entries, the CPA party at
            // index 1 is used instead; the To party below falls back to index 0 the same way.
            if(!cpaMgr.isExistPartyId(cpa.getPiVOs(), fromPartyId, fromPartyIdType)) {
                cpaFromPartyId = cpaMgr.getCpaPartyId(cpa.getPiVOs(), 1);
            }else{
                cpaFromPartyId  = new PartyId(_ns, fromPartyId, fromPartyIdType);
            }
            if(!cpaMgr.isExistPartyId(cpa.getPiVOs(), toPartyId, toPartyIdType)) {
                cpaToPartyId = cpaMgr.getCpaPartyId(cpa.getPiVOs(), 0);
            }else{
                cpaToPartyId  = new PartyId(_ns, toPartyId, toPartyIdType);
            }

            // The reply uses the same ebXML version and SOAP namespace as the request.
            ebMsg = new EbMessage(requestMessage.getVersion().getVersion());
            new EbMessageFactory().addNamespaceAndAttribute(ebMsg);
            MessageHeader newHeader = new MessageHeader(_ns, requestMessage.getSOAPNamespace());
            newHeader.addFromPartyId(cpaFromPartyId);   // 양당사자를 교체하여 설정
            newHeader.addToPartyId(cpaToPartyId);       // 양당사자를 교체하여 설정
            newHeader.setCpaId(cpaId);
            newHeader.setConversationId(conversationId);
            newHeader.setService(service);
            newHeader.setAction(action);
            newHeader.setRefToMessageId(refToMessageId);
            newHeader.setMustUnderstand(true);          // must understand true

            // Only the MessageHeader is attached here; callers such as ErrorResponder add further
            // header entries and save the message.
            ebMsg.setSOAPHeaderEntry(newHeader);
        } catch (Exception e) {
            // Any exception from reading the request or building the header ends here as code 1623
            // carrying the original exception text.
            throw new EbException(1623, e.toString());
        }

        _logger.debug(" <-- generateResponseMessage");
        return ebMsg;
    }

    /**
     * 수신 메시지에 대한 업무신호 메시지를 생성한다.
     */
    public EbMessage generateBizSignalMessage(EbMessage requestMessage, CpaVO cpa, String action, String parentRcvActObid) throws EbException {
        _logger.debug("--> generateBusinessMessage");
        EbMessage ebMsg = null;
        try {
            MessageHeader messageHeader = requestMessage.getMessageHeader();
            // 초기 CPA partyID설정
            String fromPartyId = messageHeader.getLastToPartyId().getContent();
            String fromPartyIdType = messageHeader.getLastToPartyId().getType();
            String toPartyId = messageHeader.getLastFromPartyId().getContent();
            String toPartyIdType = messageHeader.getLastFromPartyId().getType();
            String cpaId = messageHeader.getCpaId();

            EbClientMessage clientMsg = new EbClientMessage();
            // The conversation ID becomes the CPA ID, a colon, and ten digits of month, day, hour,
            // minute and second taken from the current time.
            SimpleDateFormat sdf = new SimpleDateFormat("MMddhhmmss");
            String date = sdf.format(Calendar.getInstance().getTime());
            clientMsg.setFromPartyId(fromPartyId);
            clientMsg.setFromPartyIdType(fromPartyIdType);
            clientMsg.setToPartyId(toPartyId);
            clientMsg.setToPartyIdType(toPartyIdType);
            clientMsg.setCpaId(cpaId);
            clientMsg.setConversationId(cpaId+":"+date.toString());
            clientMsg.setService(messageHeader.getService());
            clientMsg.setAction(action);
            clientMsg.setRefToMessageId(messageHeader.getMessageId());
            EbMessageFactory ebProcessor = new EbMessageFactory();
            // EbMessageFactory builds the whole message from the client fields; parentRcvActObid
            // is passed through to it unchanged.
            ebMsg = (EbMessage) ebProcessor.createMessage(clientMsg, parentRcvActObid);

        } catch (Exception e) {
            throw new EbException(1623, e.toString());
        }

        _logger.debug(" <-- generateBusinessMessage");
        return ebMsg;
    }

    /**
     * 일반업무메시지에 대한 응답메시지(ACK/Error)를 조회한다.
     */
    public EbMessage findResponseMessage(String messageId, String cpaId) throws EbException {
        _logger.debug("==>findResponseMessage(messageId : " + messageId + ")");
        EbMessage ret = null;
        try {
            // Uses the DAO of kind 1 named "Message", matching stored messages whose
            // ref_to_message_id is the given ID within the given CPA, ordered by creation time.
            DAOFactory df = DAOFactory.getDAOFactory(1);
            MxsDAO msgDAO = df.getDAO("Message");
            QueryCondition qc = new QueryCondition();
            qc.add("ref_to_message_id", messageId);
            qc.add("cpa_id", cpaId);
            qc.setOrderByClause("ORDER BY msg.created_on");

            EbMessageVO msgVO = (EbMessageVO) msgDAO.findObject(qc);
            // A null from the DAO means no reply is stored; the method then returns null rather
            // than throwing.
            if(msgVO != null){
                // The stored record is parsed back into a full EbMessage by EbParser.
                ret = (EbMessage) new EbParser().createMessage(msgVO);
                _logger.info("[" + msgVO.getObid() + "]Returns response message stored in persistent storage.");
            }
            else {
                _logger.debug("findResponseMessage is null ");
            }
        } catch (Exception e) {
            throw new EbException(1623, "Cannot find response message : " + e.toString());
        }
        _logger.debug("<==findResponseMessage()");
        return ret;
    }

    /**
     * Thread방식으로 sendAsyncResponse를 호출하기 위하여 SendAsyncResponseRunner를 thread형태로 실행
     * @param msg 응답 메시지
     * @param cpa CPA
     */
    public void sendAsyncResponse(EbMessage msg, CpaVO cpa, int msgKind, boolean isResend){
        try{
            // msgKind picks what the runner sends: 0 a business message, 2 a service message, and
            // any other value nothing; isResend is passed on to the send call.
            SendAsyncResponseRunner runner = new SendAsyncResponseRunner(msg, cpa, msgKind, isResend);
            // execute only queues the work, so this method returns before the message is sent, and
            // send errors are logged by the runner rather than reported here.
            _threadPool.execute(runner);
            _logger.debug("=====================================");
            _logger.debug("Returning after calling SendAck...");
            _logger.debug("=====================================");
        }catch(Exception e){
            _logger.error("=====================================");
            _logger.error("Exception caught when calling SendAck...");
            _logger.error("=====================================");
            _logger.error(e.toString());
            e.printStackTrace();
        }
    }
}
