/*
 * Delivers received ebMS3 messages to application performers. getDispatchType finds the
 * AppPerformer record for an action obid, and its app type picks the route. On the async path,
 * type 0 queues a PerformerRunner on the engine's shared thread pool, and type 1 puts the user
 * message obid on a consumer queue. On the sync path, the performer is called directly, the
 * request's status is updated, and the performer's client message is turned into a reply. That
 * reply's action is checked against the CPA or P-Mode, it is signed when the CPA asks for it, and
 * it is stored.
 */
package kr.co.zalsatix.mxs.ebms3.gateway;

import EDU.oswego.cs.dl.util.concurrent.PooledExecutor;

import java.util.ArrayList;

import kr.co.zalsatix.mxs.MxsEngine;
import kr.co.zalsatix.mxs.MxsException;
import kr.co.zalsatix.mxs.common.MxsObject;
import kr.co.zalsatix.mxs.common.QueryCondition;
import kr.co.zalsatix.mxs.ebms.CpaManager;
import kr.co.zalsatix.mxs.ebms.EbException;
import kr.co.zalsatix.mxs.ebms.dto.ActionVO;
import kr.co.zalsatix.mxs.ebms.dto.AppPerformerVO;
import kr.co.zalsatix.mxs.ebms.dto.CpaVO;
import kr.co.zalsatix.mxs.ebms.dto.DeliveryChannelVO;
import kr.co.zalsatix.mxs.ebms.dto.DocExchangeVO;
import kr.co.zalsatix.mxs.ebms.msi.EbClientMessage;
import kr.co.zalsatix.mxs.ebms.queue.ConsumerQueueManager;
import kr.co.zalsatix.mxs.ebms3.Eb3Handler;
import kr.co.zalsatix.mxs.ebms3.Eb3MessageFactory;
import kr.co.zalsatix.mxs.ebms3.Eb3MessageManager;
import kr.co.zalsatix.mxs.ebms3.PModeManager;
import kr.co.zalsatix.mxs.ebms3.model.Eb3Message;
import kr.co.zalsatix.mxs.ebms3.model.MessageInfo;
import kr.co.zalsatix.mxs.ebms3.model.pmode.PMode;
import kr.co.zalsatix.mxs.ebms3.model.pmode.PModeLeg;
import kr.co.zalsatix.mxs.msi.PerformerLoader;

import org.apache.log4j.Logger;

public class MessageDispatcher {
	private static Logger _logger = org.apache.log4j.Logger.getLogger(MessageDispatcher.class);
	/**
	 * Fetched once when the class is initialised and shared by every instance, so the MxsEngine
	 * instance must already supply a pool by then.
	 */
	private static PooledExecutor _threadPool = MxsEngine.getInstance().getPooledExecutor();
	private Eb3MessageManager _msgMgr = new Eb3MessageManager();
	private MxsEngine _engine = MxsEngine.getInstance();
	private CpaManager _cpaMgr = new CpaManager();
	/**
	 * 애플리케이션 받기 타입을 확인한다.
	 * 
	 * @param actionObid Action obid
	 * @return AppPerformerVO Performer 정보
	 */
	public AppPerformerVO getDispatchType (String actionObid) throws EbException {
		
		AppPerformerVO vo = null;

		try {
			QueryCondition qc = new QueryCondition();
			qc.add("action_obid", actionObid);
			
			// Any lookup failure is wrapped as EbException 1407; a null result is returned as is,
			// and both dispatch methods reject it with 1805.
			vo = (AppPerformerVO) _engine.getObject("AppPerformer", qc, 1);
		} catch (Exception e) {
			throw new EbException(1407, 
								  "cannot find AppPerformerVO : " + e.toString());
		}
		
		return vo;
	}
	
	/**
	 * 수신 메시지를 Performer 또는 Consumer Queue로 비동기 전달한다.
	 * 
	 * @param receiveMsg 수신 메시지
	 * @param pvo Performer Value Object
	 */		
	public void dispatchAsyncMessageToPerformer(Eb3Message receiveMsg, AppPerformerVO pvo) 
													throws MxsException {
		if (pvo == null) {
			throw new EbException(1805, "Cannot get PerformerInfo from DB");
		}
		
		int dispatchType = pvo.getAppType();		
		String performerName = pvo.getPerformerName();

		// App types other than 0 and 1 dispatch nothing and raise no error.
		switch(dispatchType)
		{
			case 0 :        
				asyncDispatcher(receiveMsg, performerName);
			break;
			case 1 :
				ConsumerQueueManager queueMgr = new ConsumerQueueManager();
				// Only the user message obid is queued, not the message itself.
				queueMgr.onMessage(pvo.getQueueObid(), 1,
								   receiveMsg.getUserMessage().getObid());
			break;
		}
		
		// Ack 요청에 대한 처리는 구현되어 있지 않다.
		if (receiveMsg.isAckRequested()) {
		}
	}
	
	/**
	 * Performer에게 메시지를 전달하고, 응답으로 들어오는 메시지로부터 
	 *  Eb3Message를 생성하고 결과메시지를 Message Store에 저장한다.
	 *  
	 * @param msg
	 * @param obj 설정정보(CPA or PMode)
	 * @param pvo Performer Value Object
	 * @return Eb3Message 응답 메시지, 처리 중 오류가 나면 null
	 */		
	public Eb3Message dispatchMessageToPerformer(Eb3Message msg, Object obj, AppPerformerVO pvo) 
																		throws MxsException {		
		if (pvo == null) {
			throw new EbException(1805, "Cannot get PerformerInfo from DB");
		}

		int dispatchType = pvo.getAppType();
		String actionObid = pvo.getCanReceiveObid();		
		Eb3Message response = null;

		// Type 1 is refused here because a queue gives no direct reply to return.
		if(dispatchType == 1)
		{			
			_logger.error("Cannot use ChannelType in syncMode");
			throw new EbException(1805,"Cannot use ChannelType in syncMode");
		}
		MessageInfo msgInfo = msg.getUserMessageInfo();
		String orgMsgId = msgInfo.getMessageId();
		String performer = pvo.getPerformerName();
		
		try {
			// Performer에 요청을 보내는 부분
			EbClientMessage retMsg = (EbClientMessage) PerformerLoader.onMessage(performer, msg.toClientMessage());
			
			// This MxsException is caught below, so a null reply makes the method return null.
			if(retMsg == null) {
				throw new MxsException("SyncResponseMsg is null");
			}

			// 상태를 저장한다
			_msgMgr.setMessageStatus(1, msg.getUserMessage().getObid(), 3);

			// Set before the conversion so that the built response refers to the original request
			// id.
			retMsg.setRefToMessageId(orgMsgId);
			// Performer로부터의 응답메시지를 처리하는 부분
			response = onDispatcherResponse(retMsg, obj, actionObid);			
			
			if (msg.isAckRequested()) {
			}
		} catch (Exception e) {
			e.printStackTrace();
			String exceptionReason = "BusinessDocument AcceptanceError : " + e.toString();
			_logger.error(exceptionReason);
			return null;
		}
		return response;
	}
	
	/**
	 * Performer의 응답 메시지로 Eb3Message를 생성하고 검증한 뒤 저장한다.
	 * @param retMsg Performer 응답 메시지
	 * @param obj 설정정보(CPA or PMode)
	 * @param actionObid Action obid
	 * @return Eb3Message Eb3Message 메시지
	 */			
	private Eb3Message onDispatcherResponse(EbClientMessage retMsg, Object obj, 
													String actionObid) throws MxsException {
		Eb3Message response = null;
		
		if (retMsg.getPullRequest() != null) {
			throw new EbException(7200, "PullRequest cannot act as a reply in the Sync transport channel");
		}
		
		try {
			Eb3MessageFactory eb3Fac = new Eb3MessageFactory();
			response = (Eb3Message) eb3Fac.createMessage(retMsg, actionObid);
		} catch (Exception e1) {
			_logger.error(e1.toString());
			throw new EbException(e1.toString());
		}
		
		new Eb3MessageManager().checkRefToMessageId(null, response);
		
		// Action checks and signing apply only when the response has a user message; a response
		// with only signals goes straight to storage.
		if (response.getUserMessage() != null) {
			if (obj instanceof CpaVO) {
				CpaVO cpa = (CpaVO) obj;
				// The response action is checked against the request's can-receive action obid;
				// null means no response action matched, and the reply is rejected.
				ActionVO cansend = _cpaMgr.checkResponseAction(actionObid, retMsg.getAction(), 
																1);
				if(cansend == null) {

					String errMsg = "PerformerResponse@Action(" + retMsg.getAction() +  ") is not wrong.";
					_logger.error(errMsg);
					throw new EbException(errMsg);
				}
				
				boolean isSign = _cpaMgr.isSign(cansend);
				if (isSign) {
					// getDeliveryChannelFromDb
					QueryCondition qc = new QueryCondition();
					qc.add("adrel.action_obid", cansend.getObid());
					
					// The delivery channel is found by the matched action's obid, and only the
					// first result is used.
					ArrayList list = _engine.getObjects("DeliveryChannel", 2, qc, 1);
					
					if (list == null || list.size() == 0) {
						throw new EbException(1626, "Cannot get DeliveryChannelVO from db ");
					}
					
					DeliveryChannelVO dcvo = (DeliveryChannelVO) list.get(0);

					// getDocExchangeFromCpa
					DocExchangeVO docExchange  = cpa.getDocExchangeVO(dcvo.getDocExchangeId());
					
					// Digital Sign을 수행.
					// 저장은 아래에서 하고 있음
					new Eb3Handler().signMessage(response, docExchange, cpa.getKeystoreVO());
				}
				
			} else if (obj instanceof PMode) {
				
				PMode pmode = (PMode) obj;
				// The leg numbered 1 under the same parent as this leg must exist and its obid
				// must equal actionObid; otherwise the reply is rejected.
				PModeLeg leg = PModeManager.getPModeLegForUserMsg(1, pmode);
				
				// 첫 번째 Leg로 응답 Action을 확인한다
				QueryCondition qc = new QueryCondition();
				qc.add("parent_obid", leg.getParentObid());
				qc.add("leg_no", new Integer(1));

				MxsObject pmodeLegObj = _engine.getObject("PModeLeg", qc, 3);
				
				if (pmodeLegObj == null || !pmodeLegObj.getObid().equals(actionObid)) {
					String errMsg = "PerformerResponse@Action(" + retMsg.getAction() +  ") is not wrong.";
					_logger.error(errMsg);
					throw new EbException(errMsg);
				}
			}
		}
		
		// Every accepted response is stored with boundFor 1 and status 3.
		response.setBoundFor(1);
		response.setStatus(3);
		_msgMgr.storeMessage(response, false);
		return response;
	}	

	/** 	
	 * async방식으로 Performer를 호출한다.
	 *  
	 * @param msg 수신 메시지
	 * @param performer Performer 이름
	 */    
	private void asyncDispatcher(Eb3Message msg, String performer) { 
		try {
			// PerformerRunner는 종료 시 callback에서 메시지 상태를 저장한다
			PerformerRunner runner = new PerformerRunner(msg, performer);
			// Submission returns at once; if it fails, the error is only logged, the runner never
			// runs its callback, and the message status is left as it was.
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
