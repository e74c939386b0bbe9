/*
 * Keeps incoming ebXML messages of one conversation in order before they reach the application.
 * Each received message's sequence number is stored as a MessageOrder row, and rows are dispatched
 * to the performer only when their number is one more than the last processed number. A Reset
 * status (sequence 0) delivers the message at once. A Continue status (sequence above 0) may only
 * be stored and acknowledged until earlier numbers arrive. After each delivery, stored later
 * numbers are drained in a loop, and each is marked processed so the next isNext check can move
 * forward.
 */
package kr.co.zalsatix.mxs.ebms.rm;

import java.util.ArrayList;
import java.util.Iterator;

import kr.co.zalsatix.mxs.MxsConstants;
import kr.co.zalsatix.mxs.MxsEngine;
import kr.co.zalsatix.mxs.MxsException;
import kr.co.zalsatix.mxs.common.QueryCondition;
import kr.co.zalsatix.mxs.dao.DAOFactory;
import kr.co.zalsatix.mxs.dao.MxsDAO;
import kr.co.zalsatix.mxs.ebms.EbException;
import kr.co.zalsatix.mxs.ebms.dto.CpaVO;
import kr.co.zalsatix.mxs.ebms.dto.EbMessageVO;
import kr.co.zalsatix.mxs.ebms.dto.MessageOrderVO;
import kr.co.zalsatix.mxs.ebms.error.ErrorManager;
import kr.co.zalsatix.mxs.ebms.gateway.MessageDispatcher;
import kr.co.zalsatix.mxs.ebms.model.EbMessage;
import kr.co.zalsatix.mxs.ebms.model.MessageOrder;
import kr.co.zalsatix.mxs.ebms.model.SequenceNumber;
import kr.co.zalsatix.mxs.ebms.parser.EbParser;
import kr.co.zalsatix.mxs.ebms.responder.AckResponder;
import kr.co.zalsatix.util.ServerProperties;

import org.apache.log4j.Logger;

public class MessageOrderManager {
	private static final Logger _logger = Logger.getLogger(MessageOrderManager.class);

	private MessageDispatcher _dispatcher;
	private MxsEngine _engine;

	/**
	 * Written into both the status and the processed fields of a MessageOrderVO; only the
	 * processed flag is read back, by the unprocessed count and the last-processed query.
	 */
	private final int PROCESSED = 1;
	private final int UNPROCESSED = 0;

	public MessageOrderManager() {
		_dispatcher = new MessageDispatcher();
		_engine = MxsEngine.getInstance();
	}

	/*
		MessageOrder 처리
			- conversationId 단위로 수신 메시지를 저장하고, 시퀀스 번호 순서대로 애플리케이션에 전달한다.
	*/
	public void messageOrderProcessor(EbMessage receiveMsg, CpaVO cpa, String actionObid) throws MxsException {
		// The sequence value, its status string and the conversation id drive all later steps;
		// conversationId groups every MessageOrder row queried below.
		MessageOrder messageOrder = receiveMsg.getMessageOrder();
		int seqNum = messageOrder.getSequenceNumber().getValue();
		String orderStatus = messageOrder.getSequenceNumber().getStatus();
		String conversationId = receiveMsg.getMessageHeader().getConversationId();
		
		_logger.debug("--> MessageOrderManager, messageOrderProcessor(seqNum = " + seqNum+ ")");
		
		try {
			// Fetched before the current message is stored, so the list holds only rows saved
			// earlier for this conversation and is used for membership checks in both branches.
			ArrayList list = getMessageOrderList(conversationId);
			
			// Reset case: the number must be 0, and the message is delivered at once without
			// consulting isNext.
			if(orderStatus.equals(SequenceNumber.STATUS[0])) {
				//SequenceNumber - 시작값 0
				if(seqNum != 0) {
					throw new EbException(7100,"SequenceNumber which state is Reset must be 0");
				}
				
				//MessageOrder 저장
				MessageOrderVO orderVO = new MessageOrderVO();

				orderVO.setMessageObid(receiveMsg.getObid());
				orderVO.setSequenceNumber(seqNum);
				orderVO.setStatus(UNPROCESSED);
				orderVO.setProcessed(UNPROCESSED);
				// Stored before dispatch so that setMessageOrderStatus can later mark this row
				// processed, making 0 the last processed number for the conversation.
				storeMessageOrder(orderVO);

				//수신 메시지를 어플리케이션 서비스로 전송
				_logger.debug("sendOrderedMessagesToPerformer(0)");
				_dispatcher.dispatchMessageToPerformer(receiveMsg, cpa, actionObid);
				setMessageOrderStatus(orderVO); 
					
				//혹시 out of sequence 에 의해 0 이후 MessageOrder 순서대로 처리가 가능한지 확인
				//시퀀스가 0일때는 처리하지 못해도 다음 번호로 넘어간다
				for(int val = seqNum; val <= getReceivedMaxSeqNum(conversationId); val++) {
					if(list != null && isThereSequenceNumber(list, val)) {
						if(isNext(conversationId, val)) {
							sendOrderedMessagesToPerformer(conversationId, val, cpa, actionObid);
						} else if(val > 0) {
							//list 안에 있는 것 처럼 보이나 다음 처리할 순서가 아닐수 있다.
							break;
						}
					} else {
						// Only a gap at 0 is skipped; the first missing number above 0 ends the
						// drain, because later numbers cannot be next yet.
						if(val > 0) { 
							break;
						} else {
							continue;
						}
					}

				} //end of for
			} else if(orderStatus.equals(SequenceNumber.STATUS[1])) {
				//SequenceNumber - 시작값 1
				/*
					SequenceNumber 시작값은 1이 들어오지 않을수 있다.
					받은 순서대로 MessageOrder 를 저장하고, 마지막으로 처리된 시퀀스의 다음 번호부터 차례로 처리한다.
				*/
				if(seqNum == 0) {
					throw new EbException(7100,"SequenceNumber which state is Continue must be bigger than 0");
				}
				
				//Message Order 비정상순서에 의해 무한정 생겨나는 것을 방지
				if(list != null && list.size() > 0) {
					ServerProperties props = ServerProperties.getInstance();
					int limit = Integer.parseInt(props.getProperty("mxs.message.order.save.limit", "10"));
					int unProcessedNum = getUnProcessedMessageOrderNum(list);
					if(unProcessedNum > limit) {
						DAOFactory df = DAOFactory.getDAOFactory(1);
						MxsDAO dao = df.getDAO("MessageOrder");
						QueryCondition qc = new QueryCondition();
							qc.add("conversation_id",conversationId);
						// DAO update mode 0 is run with only the conversation condition, so it
						// applies to every MessageOrder row of this conversation.
						dao.executeUpdate(0, qc);

						// The message is recorded as a dead letter and reported through
						// ErrorManager, then the method returns without storing or dispatching it.
						_engine.storeDeadLetter(receiveMsg.getObid(), 0, 103, 0);
						new ErrorManager(MxsConstants.NS_EB, receiveMsg.getSOAPNamespace()).processError(receiveMsg, cpa, 
								4, 1, "Defined limit for saved out-of-sequence messages is reached" ,true);
						return;
					}
				}
				
				// Every Continue message is stored, whether it can be delivered now or must wait
				// for earlier numbers.
				MessageOrderVO orderVO = new MessageOrderVO();
					orderVO.setMessageObid(receiveMsg.getObid());
					orderVO.setSequenceNumber(seqNum);
					orderVO.setStatus(PROCESSED);
					orderVO.setProcessed(UNPROCESSED);
				//모든 메시지는 테이블에 저장 (List)
				storeMessageOrder(orderVO);
				
				// isNext compares against the last processed number, so an early arrival (for
				// example 5 while 3 is the last processed) is only saved and acknowledged.
				if(!isNext(conversationId, seqNum)) {
					//이전 메시지가 아직 처리되지 않았으므로 저장만 하고, 요청된 경우 Ack 를 응답한다.
					_logger.info("MessageOrder-[conversationId]"+conversationId+" [seqNum]"+seqNum+" ) is inCorrect!!");
					
					//Sending Acknowledgment
					if(receiveMsg.isAckRequested()) {
						AckResponder ackResponder = new AckResponder();
						ackResponder.generateAcknowledgmentMessage(receiveMsg, null, cpa, null);
					}
				} else {
					//현재 메시지를 포함했으니 여기서 다룬다.
					list.add(orderVO);
					// Starts at the current number: it is dispatched first, then each following
					// stored number in turn until a gap or a number that is not next.
					for(int val = seqNum; val <= getReceivedMaxSeqNum(conversationId); val++) {
						if(isThereSequenceNumber(list, val)) {
							if(isNext(conversationId, val)) {
								sendOrderedMessagesToPerformer(conversationId, val, cpa, actionObid);
							} else  {
								//list 안에 있는 것 처럼 보이나 다음 처리할 순서가 아닐수 있다.
								break;
							}
						} else {
							break;
						}
					} //end of for
				} //end of else
			}
		} catch(EbException e) {
			throw e;
		} catch(Exception e) {
			e.printStackTrace();
		 	throw new EbException(1901, e.toString());
		}
		
		_logger.debug(" <-- MessageOrderManager, messageOrderProcessor");		
	}


	/* **********************************************************

		Private Methods

	* *********************************************************/
	private void storeMessageOrder(MessageOrderVO orderVO) throws EbException {
		// Stamps the row with a fixed creator id before inserting; any DAO failure is rethrown as
		// EbException 1407.
		try {
			//MessageOrder 저장
			DAOFactory df = DAOFactory.getDAOFactory(1);
			MxsDAO dao = df.getDAO("MessageOrder");

			orderVO.setCreatedBy("01234567-0123-0123-0123-0123456789AB");
			dao.insertObject(orderVO);
		} catch (Exception e) {
			_logger.error("[===,cannot save MessageOrder : "+e.toString());
			throw new EbException(1407, "cannot save MessageOrder : " + e.toString());
		}
	}

	/**
	 * Returns every stored MessageOrder row for the conversation as read by engine query mode 1;
	 * may be null, which callers check in the Reset branch.
	 */
	private ArrayList getMessageOrderList(String conversationId) throws EbException{
		ArrayList ret = null;
		try {
			QueryCondition qc = new QueryCondition();
				qc.add("conversation_id", conversationId);
			ret = _engine.getObjects("MessageOrder", 1, qc, 1);
		} catch (Exception e) {
			throw new EbException(1407, "cannot set status of message : " + e.toString());
		}
		return ret;
	}

	/**
	 * Counts rows whose processed flag is still UNPROCESSED; rows already delivered do not count
	 * toward the save limit.
	 */
	private int getUnProcessedMessageOrderNum(ArrayList list) {
		int ret = 0;
		
		Iterator i = list.iterator(); 

		while(i.hasNext()) {
	 		MessageOrderVO orderVO = (MessageOrderVO) i.next();
	 		if(orderVO.isProcessed() == UNPROCESSED) {
	 			ret++;
	 		}
	 	}
		return ret;
	}

	/**
	 * Sets the processed flag on the given VO and writes it back, which is what moves the last
	 * processed number forward for isNext.
	 */
	private void setMessageOrderStatus(MessageOrderVO orderVO) throws EbException {
		try {  
			DAOFactory df = DAOFactory.getDAOFactory(1);
			MxsDAO orderDao = df.getDAO("MessageOrder");

			orderVO.setProcessed(PROCESSED);

			orderDao.updateObject(orderVO);
		} catch (Exception e) {
			throw new EbException(1407, "Cannot update MessageOrderStatus : " + e.toString());
		}

	}

	/**
	 * Linear scan by sequence number only; one matching row is enough to return true.
	 */
	private boolean isThereSequenceNumber(ArrayList list, int seqNum) { 

		Iterator i = list.iterator(); 

		while(i.hasNext()){
	 		MessageOrderVO orderVO = (MessageOrderVO) i.next();
	 		int sequenceNum = orderVO.getSequenceNumber();
	 		if(seqNum == sequenceNum){
	 			return true;
	 		}
	 	}

		return false;
	}

	/**
	 * Reads the sequence number of the first row returned by query mode 2 among processed rows of
	 * the conversation; if no row comes back, get(0) throws and the failure surfaces as
	 * EbException 1407.
	 */
	private int getLastProcessedSeqNum(String conversationId) throws EbException {

		try {
			QueryCondition qc = new QueryCondition();
				qc.add("conversation_id", conversationId);
				qc.add("is_processed", new Integer(PROCESSED));
			MessageOrderVO orderVO = (MessageOrderVO)_engine.getObjects("MessageOrder", 2, qc, 1).get(0);
			int ret = orderVO.getSequenceNumber();
			return ret;
		} catch (Exception e) {
			throw new EbException(1407, "cannot getLastProcessedSeqNo : " + e.toString());
		}
	}

	/**
	 * Same lookup as the last-processed query but without the processed filter, so it reads the
	 * first row over all stored numbers of the conversation.
	 */
	private int getReceivedMaxSeqNum(String conversationId) throws EbException {

		try {
			QueryCondition qc = new QueryCondition();
			qc.add("conversation_id", conversationId);
			MessageOrderVO orderVO = (MessageOrderVO)_engine.getObjects("MessageOrder", 2, qc, 1).get(0);
			int ret = orderVO.getSequenceNumber();
			return ret;
		} catch (Exception e) {
			throw new EbException(1407, "cannot getReceivedMaxSeqNo : " + e.toString());
		}
	}

	/**
	 * True only when the last processed number equals seqNum minus 1, for example last processed 4
	 * and seqNum 5; a stored value of -1 always yields false.
	 */
	private boolean isNext(String conversationId, int seqNum) throws EbException {

		if(getLastProcessedSeqNum(conversationId) != -1) {
			return (getLastProcessedSeqNum(conversationId) == (seqNum - 1));
		}

		return false;
	}

	/**
	 * Loads the MessageOrder row for the number, then the stored message by its obid, rebuilds it
	 * with EbParser, dispatches it and finally marks the row processed; a missing message raises
	 * EbException 1301 before anything is dispatched.
	 */
	private void sendOrderedMessagesToPerformer(String conversationId, int seqNum, CpaVO cpa, String actionObid) throws EbException {
		_logger.debug("--> sendOrderMessageToPerformer(" + seqNum + ")");

		try {
			QueryCondition qc = new QueryCondition();
			qc.add("conversation_id", conversationId);
			qc.add("sequence_number",new Integer(seqNum));
			MessageOrderVO orderVO = (MessageOrderVO)_engine.getObjects("MessageOrder", 1, qc, 1).get(0);
			QueryCondition qc1 = new QueryCondition();
			qc1.add("obid", orderVO.getMessageObid());
			EbMessageVO msgVO = (EbMessageVO)_engine.getObject("Message", qc1, 1);
			if(msgVO == null){
				throw new EbException(1301, "Cannot find Message with conversation_id = ("
					                    + conversationId + "), sequence_number = (" + seqNum + ")");
			}
			EbMessage msg = (EbMessage) new EbParser().createMessage(msgVO);

			_dispatcher.dispatchMessageToPerformer(msg, cpa, actionObid);

			setMessageOrderStatus(orderVO);
		} catch(EbException e) {
			throw e;
		}catch (Exception e)	{
			throw new EbException(1407, "sendOrderMessageToPerformer : " + e.toString());
		}

		_logger.debug(" <-- sendOrderMessageToPerformer");
	}

}
