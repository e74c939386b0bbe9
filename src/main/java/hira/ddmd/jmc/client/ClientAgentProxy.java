/*
 * Routes each outgoing client message to an agent chosen from its action, and records a history of
 * each traced transfer. resolveAgent opens the "MSI" agent for the module-update, CLT_CNT_CERT_REQ
 * and CLT_AUTH_REQ actions and "MXS" for all others. Every agent except the module-update and
 * CLT_CNT_CERT_REQ ones also gets a MessageCipherAgent. The proxy stamps sender headers on the
 * request and, when a listener is set, wraps it in MessageTraceAgentListener for non-update
 * actions. The wrapper writes a TransferMessage row on start, updates it on completion, stores
 * error info on failure, and forwards every event to the wrapped listener.
 */
package hira.ddmd.jmc.client;

import hira.ddmd.jmc.agent.Agent;
import hira.ddmd.jmc.agent.AgentListener;
import hira.ddmd.jmc.agent.Agents;
import hira.ddmd.jmc.agent.spi.AgentSpi;
import hira.ddmd.jmc.client.dao.ClientDAOHolder;
import hira.ddmd.jmc.client.dao.ErrorInfoDAO;
import hira.ddmd.jmc.client.dao.TransferMessageDAO;
import hira.ddmd.jmc.client.model.dto.TransferMessage;
import hira.ddmd.jmc.client.presentation.controller.mng.SystemInfoController;
import hira.ddmd.jmc.common.DdmdException;
import hira.ddmd.jmc.common.DdmdMessage;
import hira.ddmd.jmc.common.ResourceContainer;
import hira.ddmd.jmc.common.dao.DataAccessException;

import java.util.concurrent.CancellationException;
import java.util.concurrent.Future;

import org.apache.log4j.Logger;

public class ClientAgentProxy implements Agent {

    private final Logger logger = Logger.getLogger(getClass());

    private AgentListener agentListener;
    /**
     * The listener is held for all later calls, so it must be set before send or asyncSend to take
     * effect; while it is null, no tracing listener is attached.
     */
    public void setAgentListener(AgentListener agentListener) {
        this.agentListener = agentListener;
    }

    /**
     * The agent is resolved again on every call, so headers and listener wiring are applied per
     * request.
     */
    public DdmdMessage send(DdmdMessage request) throws DdmdException {
        Agent agent = resolveAgent(request);
        return agent.send(request);
    }

    public Future<DdmdMessage> asyncSend(DdmdMessage request) {
        Agent agent = resolveAgent(request);
        return agent.asyncSend(request);
    }

    /**
     * Each branch below sets agent, so the module-update and CLT_CNT_CERT_REQ actions never reach
     * the null check and skip the cipher processors.
     */
    private Agent resolveAgent(DdmdMessage request){
        final String action = request.getAction();
        logger.debug("enter resolveAgent(DdmdMessage): Action = "+action);
        AgentSpi agent = null;

        // The action is matched ignoring case here; a null action would throw a
        // NullPointerException.
        if(action.equalsIgnoreCase("CLT_MOD_UPT_REQ")  ||
           action.equalsIgnoreCase("CLT_MOD_UPT")      ||
           action.equalsIgnoreCase("CLT_MOD_UPT_RES")) {
            agent = Agents.openAgent("MSI");
        }

        if(action.equalsIgnoreCase("CLT_CNT_CERT_REQ") ) {
            agent = Agents.openAgent("MSI");
        }

        // 나머지 요청은 암호화 전처리/후처리를 거친다
        if(agent == null){
            if(action.equalsIgnoreCase("CLT_AUTH_REQ")){
            	agent = Agents.openAgent("MSI");
            } else {
            	agent = Agents.openAgent("MXS");
            }
            // One container object serves as both preprocessor and postprocessor, handling the
            // outgoing request and the incoming response.
            MessageCipherAgent messageCipherAgent = ResourceContainer.getInstance().getObject(MessageCipherAgent.class);
            agent.setPreprocessor(messageCipherAgent);
            agent.setPostprocessor(messageCipherAgent);
        }

        // These headers are set after the agent is chosen but before it is returned, so both send
        // paths carry them.
        request.setHeader("From", "Client");
        request.setHeader("userId", SystemInfoController.getYkiho());
        if(agentListener != null){
        	// Uses case-sensitive equals. For example, "CLT_MOD_UPT" goes straight to the raw
        	// listener and gets no history row, while "clt_mod_upt" would be routed to MSI but
        	// still traced.
        	if(!"CLT_MOD_UPT".equals(action) && !"CLT_MOD_UPT_RES".equals(action) && !"CLT_MOD_UPT_REQ".equals(action)){
        		agent.setAgentListener(new MessageTraceAgentListener(agentListener));
        	} else {
        		agent.setAgentListener(agentListener);
        	}
        }
        return agent;
    }

    /**
     * A new instance is created per resolveAgent call. The transferMessage field is set only in
     * onStarted, so onCompleted or onFailed arriving first would hit a null field.
     */
    private class MessageTraceAgentListener implements AgentListener {
        private final AgentListener agentListener;
        private TransferMessageDAO transferMessageDao = ClientDAOHolder.getTransferMessageDAO();
        private ErrorInfoDAO errorInfoDao = ClientDAOHolder.getErrorInfoDAO();

        private TransferMessage transferMessage;

        public MessageTraceAgentListener(AgentListener agentListener) {
            this.agentListener = agentListener;
        }

        public void onStarted(DdmdMessage request) {

            transferMessage = new TransferMessage();
            // The record is exposed on the request under the key "TransferMessage", letting later
            // handlers reach the same object.
            request.setAttribute(TransferMessage.class.getSimpleName() ,transferMessage);

            //전송메시지 아이디를 설정한다.
            transferMessage.setMsgId(request.getMessageId());

            //업무구분 코드를 설정한다
            String action = request.getAction();

            // Maps actions to a business type code; for example, CLT_NTC_LIST_REQ gives 3. An
            // unlisted action leaves the code unset.
            if("CLT_DMD_REQ".equals(action)) {
                transferMessage.setBizTpCd(1); //심사청구
            } else if("CLT_NTC_REQ".equals(action)) {
                transferMessage.setBizTpCd(2);//공지사항
            } else if("CLT_NTC_LIST_REQ".equals(action)) {
                transferMessage.setBizTpCd(3);//공지사항 목록
            } else if("CLT_MOD_UPT".equals(action)) {
                transferMessage.setBizTpCd(4);//모듈업데이트
            } else if("CLT_MOD_UPT_RES".equals(action)) {
                transferMessage.setBizTpCd(5); //모듈업데이트 응답
            } else if("CLT_RECP_PRSNT_REQ".equals(action)){
                transferMessage.setBizTpCd(6);  //접수현황
            } else if("CLT_MOD_UPT_REQ".equals(action)){
                transferMessage.setBizTpCd(7);  //모듈업데이트 요청
            } else  if("CLT_CNT_CERT_REQ".equals(action)){
                transferMessage.setBizTpCd(8);
            } else  if("CLT_CERT_REQ".equals(action)){
                transferMessage.setBizTpCd(9);
            } else  if("CLT_NTC_UPT_REQ".equals(action)){
                transferMessage.setBizTpCd(10);  //공지사항 읽음처리
            } else  if("CLT_AUTH_REQ".equals(action)){
                transferMessage.setBizTpCd(11);  //인증 요청
            }

            String refId = (String) request.getAttribute("ReferenceId");
            if (refId != null) {
                transferMessage.setRefId(refId);
            }
            String dmdTpCd = (String) request.getAttribute("dmdTpCd");
            transferMessage.setDmdTpCd(dmdTpCd);
            transferMessage.setStaDtToCurrent();
            // Status codes used in this class: 1 at start, 2 on completion, 3 on failure.
            transferMessage.setMsgStatCd(1);
            transferMessage.setYkiho(SystemInfoController.getYkiho());
            // A storage error is only logged, so history loss never stops the transfer or the
            // listener notification.
            try {
                transferMessageDao.insertTransferMessage(transferMessage);
            } catch (DataAccessException e) {
                logger.error("메시지 전송 이력 저장 도중 오류가 발생하였습니다", e);
            }

            if(agentListener != null) {
                agentListener.onStarted(request);
            }
        }

        public void onCompleted(DdmdMessage request, DdmdMessage response) throws DdmdException {

            transferMessage.setRespMsgId(response.getMessageId());
            transferMessage.setEndDtToCurrent();
            transferMessage.setMsgStatCd(2);
            try{
                transferMessageDao.updateTrnsResMessage(transferMessage);
            } catch(DataAccessException e) {
                logger.error("메시지 전송 이력 저장 도중 오류가 발생하였습니다" , e);
            }

            if(agentListener != null) {
                agentListener.onCompleted(request , response);
            }
        }

        public void onFailed(DdmdMessage request, Throwable cause) {
            transferMessage.setEndDtToCurrent();
            transferMessage.setMsgStatCd(3);

            // Remaps server codes before recording. For example, 2225 becomes 1110, 2500 becomes
            // 1011, 9001 becomes 1013, and 1500 passes unchanged. A CancellationException skips
            // the error-info write but still reaches the listener below.
            DdmdException de = DdmdException.laundryThrowable(cause);
            if(!(cause instanceof CancellationException)){
                int errorCode = de.getErrorCode();
                if(errorCode == 2225){
                    de = new DdmdException(1110 ,
                            "등록되지 않은 요양기관("+transferMessage.getYkiho()+")입니다. " +
                                    " 환경설정의 요양기관 기호를 확인하세요.", de);
                }else if(errorCode >= 2000 && errorCode < 3000){
                    de = new DdmdException(1011 ,
                            "심사평가원에서 수신 처리 도중 오류가 발생하였습니다. ["+errorCode+"]", de);
                }else if(errorCode >= 9000){
                    de = new DdmdException(1013 ,
                            "심사평가원과 통신 도중 오류가 발생하였습니다. ["+errorCode+"]", de);

                }
                try {
                    errorInfoDao.insertErrorInfo(transferMessage, de);
                } catch (DataAccessException e) {
                    logger.error("메시지 오류정보 저장 도중 오류가 발생하였습니다" , e);
                }
            }

            if(agentListener != null) {
                // Anything the listener throws is logged as fatal and swallowed, so onFailed
                // itself never propagates an exception.
                try {
                    agentListener.onFailed(request , de);
                } catch (Throwable t) {
                    logger.fatal("실패 처리 도중 오류가 발생하였습니다.",
                            DdmdException.laundryThrowable(t));
                }
            }
        }

        /**
         * Progress and sent events carry no history update and are only forwarded.
         */
        public void onProgress(String target, long pos, long max) {
            if(agentListener != null) {
                agentListener.onProgress(target , pos , max);
            }
        }

        public void onSent(DdmdMessage request) {
            if(agentListener != null) {
                agentListener.onSent(request);
            }
        }


    }
}
