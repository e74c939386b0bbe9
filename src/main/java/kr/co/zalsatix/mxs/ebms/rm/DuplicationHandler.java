/*
 * Detects and records repeated inbound messages for a CPA. isDuplicateMessage looks up the message
 * id and CPA id in the Message DAO and returns the matching stored obid, or null.
 * processDuplication takes that obid and reuses a response stored earlier for the message, or
 * builds a new acknowledgment when none exists and one is requested. It then saves a record of the
 * repeat in the Duplicate DAO. Finally it returns the response for a synchronous reply, sends it
 * asynchronously, or returns nothing.
 */
package kr.co.zalsatix.mxs.ebms.rm;

import java.io.ByteArrayOutputStream;
import java.sql.Timestamp;

import kr.co.zalsatix.mxs.MxsException;
import kr.co.zalsatix.mxs.common.QueryCondition;
import kr.co.zalsatix.mxs.dao.DAOFactory;
import kr.co.zalsatix.mxs.dao.MxsDAO;
import kr.co.zalsatix.mxs.ebms.EbException;
import kr.co.zalsatix.mxs.ebms.EbHandler;
import kr.co.zalsatix.mxs.ebms.dto.CpaVO;
import kr.co.zalsatix.mxs.ebms.dto.DuplicateVO;
import kr.co.zalsatix.mxs.ebms.dto.EbMessageVO;
import kr.co.zalsatix.mxs.ebms.model.EbMessage;
import kr.co.zalsatix.mxs.ebms.model.MessageHeader;
import kr.co.zalsatix.mxs.ebms.responder.AckResponder;
import kr.co.zalsatix.mxs.ebms.responder.DefaultResponder;
import kr.co.zalsatix.mxs.ebms.router.MessageRouter;
import kr.co.zalsatix.persistence.file.BfFile;

import org.apache.log4j.Logger;

/**
 * This is a class including information of Duplication and Acknowledgement
 */
public class DuplicationHandler {
    private static final Logger _logger = Logger.getLogger(DuplicationHandler.class);

    public DuplicationHandler() {
        super();
    }

    /**
     * Both null and an empty obid mean the message is not a duplicate.
     */
    public String isDuplicateMessage(EbMessage receiveMsg, CpaVO cpa) throws MxsException {
        String messageId = receiveMsg.getMessageHeader().getMessageId();
        String duplicateMsgObid = getDuplicateMessageObid(messageId, cpa.getCpaId());
        if (duplicateMsgObid != null && duplicateMsgObid.length() > 0) {
            _logger.debug("ReceiveMsg is duplicate!!");
            return duplicateMsgObid;
        }
        return null;
    }

    /**
     * isResponsed is 1 only when an earlier response was found and the sender wants a sync reply
     * or an ack. A newly generated ack leaves it at 0, and so does no response at all.
     */
    public EbMessage processDuplication(String duplicateMsgObid, EbMessage receiveMsg, CpaVO cpa) throws MxsException {
        String messageId = receiveMsg.getMessageHeader().getMessageId();
        EbMessage duplicationResponse = new DefaultResponder().findResponseMessage(messageId, cpa.getCpaId());
        int isResponsed = 0;
        if (duplicationResponse == null) {
            //ack가 필요하면, ack를 생성함
            if (receiveMsg.isAckRequested()) {
                AckResponder ackResponder = new AckResponder();
                duplicationResponse = ackResponder.generateAcknowledgmentMessage(receiveMsg, null, cpa, null);
            }
        } else {
            if (receiveMsg.isSyncReply() || receiveMsg.isAckRequested()) {
                isResponsed = 1;
            }
        }
        //Save Duplicate Message
        saveDuplicate(receiveMsg, duplicateMsgObid, cpa.getObid(), isResponsed);
        //Ack나 Response 메시지를 보냄(Ack가 필요한 경우, 없으면 보내지 않는다.)
        if (duplicationResponse != null && receiveMsg.isAckRequested()) {
            EbHandler ebHandler = new EbHandler();
            int msgKind = MessageRouter.getMsgKind(duplicationResponse);
            boolean isResend = true;
            // Inside this block isResponsed is 0 exactly when the ack was just built. That ack is
            // stored as outbound first and sent with isResend false. A reused earlier response is
            // not stored again and is sent as a resend.
            if (isResponsed == 0) {
                isResend = false;
                //응답 메시지 저장
                _logger.debug("Store Duplicte OutMessage");
                ebHandler.storeMessage(duplicationResponse, 1, 3, cpa.getObid(), msgKind, false);
            }
            
            // A synchronous request gets the response returned to the caller; otherwise it is sent
            // through sendAsyncResponse and null is returned.
            if (!receiveMsg.isSyncReply()) {
                //send async
                new DefaultResponder().sendAsyncResponse(duplicationResponse, cpa, msgKind, isResend);
                return null;
            } else {
                return duplicationResponse;
            }
        }
            
        // Reached when no ack was requested or no response exists. Here a non-null response can
        // only be one stored earlier, and it is returned only for a synchronous request. For
        // example, a repeat with syncReply true, ackRequested false and an earlier reply gets that
        // reply back.
        if (receiveMsg.isSyncReply() && duplicationResponse != null) {
            return duplicationResponse;
        }

        return null;
    }

    /**
     * A missing row returns null. Any lookup failure, including DAO errors, is wrapped in
     * EbException 1407.
     */
    private String getDuplicateMessageObid(String messageId, String cpaId) throws EbException {
        _logger.debug("--> getDuplicateMessageObid");
        String ret = null;
        try {
            DAOFactory df = DAOFactory.getDAOFactory(1);
            MxsDAO msgDAO = df.getDAO("Message");
            
            QueryCondition qc = new QueryCondition();
            qc.add("message_id", messageId);
            qc.add("cpa_id", cpaId);
            
            EbMessageVO msgVO = (EbMessageVO)msgDAO.findObject(qc);
            if (msgVO != null) {
                ret = msgVO.getObid();
                _logger.info("  Inbound message is duplicated.");
            }
        } catch (Exception e) {
            throw new EbException(1407, new StringBuffer().append("Cannot get DuplicateMessage : ").append(e.toString()).toString());
        }
        _logger.debug(" <-- getDuplicateMessageObid");
        return ret;
    }

    /**
     * Copies the header's routing fields from the repeated message into a DuplicateVO and links it
     * to the original through duplicateMsgObid. The full MIME body is stored as content. Any
     * failure is wrapped in EbException 1407.
     */
    private void saveDuplicate(EbMessage msg, String duplicateMsgObid, String cpaObid, int isResponsed) throws EbException {
        _logger.debug(new StringBuffer().append("--> saveDuplicate(MsgObid : ").append(duplicateMsgObid).append(")").toString());
        try {
            DuplicateVO vo = new DuplicateVO();
            
            MessageHeader messageHeader = msg.getMessageHeader();
            
            vo.setCreatedBy("01234567-0123-0123-0123-0123456789AB");
            vo.setFromPartyId(messageHeader.getLastFromPartyId().toString());
            vo.setFromRole(messageHeader.getFromRole());
            vo.setToPartyId(messageHeader.getLastToPartyId().toString());
            vo.setToRole(messageHeader.getToRole());
            vo.setCpaId(messageHeader.getCpaId());
            vo.setConversationId(messageHeader.getConversationId());
            vo.setService(messageHeader.getService());
            vo.setServiceType(messageHeader.getServiceType());
            vo.setAction(messageHeader.getAction());
            vo.setMessageObid(duplicateMsgObid);
            
            // The header timestamp is optional; when it is absent, the record's message timestamp
            // is left unset.
            if (messageHeader.getTimestamp() != null) {
                vo.setMsgTimestamp(new Timestamp(messageHeader.getTimestamp().toDate().getTime()));
            }
            
            if (msg.isSyncReply()) {
                vo.setSyncReply(1);
            } else {
                vo.setSyncReply(0);
            }
            
            vo.setCpaObid(cpaObid);
            vo.setContentType(msg.getContentType());
            
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            // The whole MIME multipart is serialized in memory and held as one byte array before
            // being wrapped in a BfFile.
            msg.getMimeMultipart().writeTo(baos);
            vo.setContent(new BfFile(baos.toByteArray()));            
            vo.setResponsed(isResponsed);
            
            DAOFactory df = DAOFactory.getDAOFactory(1);
            MxsDAO dao = df.getDAO("Duplicate");
            dao.insertObject(vo);
        } catch (Exception e) {
            throw new EbException(1407, new StringBuffer().append("Cannot save Duplicate : ").append(e.toString()).toString());
        }
        _logger.debug(" <-- saveDuplicate");
    }
}
