/*
 * Sends outgoing ebXML messages with reliable-messaging retries from a single shared instance.
 * Messages that ask for a synchronous reply are sent in the calling thread: each attempt is
 * recorded as a Retry row, and the loop stops on an acknowledgment, on error 9102, on the retry
 * limit or when TimeToLive passes. Other messages are handed to a ReliableMessagingRunner on the
 * engine's pooled executor, and the runner is registered under its message id so it can later be
 * looked up or stopped. Configuration work is also queued on the same pool.
 */
package kr.co.zalsatix.mxs.ebms.rm;

import EDU.oswego.cs.dl.util.concurrent.PooledExecutor;

import java.sql.Timestamp;
import java.util.Date;
import java.util.HashMap;

import kr.co.zalsatix.mxs.MxsEngine;
import kr.co.zalsatix.mxs.MxsException;
import kr.co.zalsatix.mxs.common.QueryCondition;
import kr.co.zalsatix.mxs.dao.DAOFactory;
import kr.co.zalsatix.mxs.dao.MxsDAO;
import kr.co.zalsatix.mxs.ebms.EbException;
import kr.co.zalsatix.mxs.ebms.EbHandler;
import kr.co.zalsatix.mxs.ebms.dto.RetryVO;
import kr.co.zalsatix.mxs.ebms.model.EbMessage;
import kr.co.zalsatix.mxs.ebms.router.MessageRouter;
import kr.co.zalsatix.mxs.transport.http.MxsSender;

import org.apache.log4j.Logger;

public class ReliableMessagingManager {
	private Logger _logger = Logger.getLogger(ReliableMessagingManager.class);

	/**
	 * Created when the class loads; getInstance always returns this same object.
	 */
	private static ReliableMessagingManager _instance= new ReliableMessagingManager();
	/**
	 * Maps message id to its asynchronous runner; add and remove lock on the map itself.
	 */
	private HashMap _rmRunners = new HashMap();
	private static PooledExecutor _threadPool;
	public final int RM_COMPLETE = 1;
	public final int RM_UNCOMPLETE = 0;
	
	static {
		// The pool comes from the engine and is shared by the asynchronous senders and the
		// configuration task.
		_threadPool = MxsEngine.getInstance().getPooledExecutor();
	}

    public static ReliableMessagingManager getInstance(){
        return _instance;
    }


    public EbMessage sendMessage(int authType, String toPartyEndpoint, EbMessage sendMsg, int maxRetry, long retryInterval)
    throws MxsException {
		/* Sending Approach
		 * 1. SyncReply : send SYNC message and return the reply
		 * 2. otherwise : send ASYNC message with a ReliableMessagingRunner
		 */
		/*
		 * Check TimeToLive First before processing
		 */
		Date ttlDate = sendMsg.getMessageHeader().getTimeToLive().toDate();
		// TimeToLive is checked before either send path, so an expired message never creates a
		// Retry row or a runner.
		if(ttlDate == null) {
			throw new MxsException(1501, "TimeToLive is Null !");
		}
		if (ttlDate.before(new Date(System.currentTimeMillis()))) {
			throw new MxsException(1501, "TimeToLive must be greater than CurrentTime");
		}
		
		// A synchronous send returns the reply; the asynchronous path always returns null because
		// the reply is handled by the runner.
		if(sendMsg.isSyncReply()) {
			return sendSyncMessage(sendMsg, toPartyEndpoint, authType, maxRetry, retryInterval);
		}
        try {
            String messageId = sendMsg.getMessageHeader().getMessageId();

            ReliableMessagingRunner rmRunner = new ReliableMessagingRunner(sendMsg, toPartyEndpoint, authType, maxRetry, retryInterval);
            // Registered before execution, so the runner can be found by getRMRunner or stopped by
            // removeRMRunner as soon as it starts.
            addRMRunner(messageId, rmRunner);
            
            _threadPool.execute(rmRunner);
			return null;
        } catch (Exception e) {
            _logger.error("=====================================");
			_logger.error("Exception caught when calling ReliableMessagingManager...");
            _logger.error("=====================================");
			_logger.error (e.toString());
            e.printStackTrace();
			return null;
        }
    }

	private EbMessage sendSyncMessage(EbMessage msg, String toPartyEndpoint, int authType, int maxRetry, long retryInterval) throws MxsException {
		EbMessage ret = null;
		boolean ackReceived = false;
		int retryCount = 0;

		Date ttlDate = msg.getMessageHeader().getTimeToLive().toDate();
		@SuppressWarnings("unused")
		String messageId = msg.getMessageHeader().getMessageId();

		// The counter is incremented in the test, so maxRetry 3 allows four attempts, numbered 1
		// to 4; the loop also ends once TimeToLive is no longer in the future.
		while((retryCount++ <= maxRetry) && (ttlDate.after(new Date(System.currentTimeMillis())))) {
			// 1. Save Retry
			RetryVO vo = new RetryVO();
			vo.setCreatedBy("01234567-0123-0123-0123-0123456789AB");
			vo.setMessageObid(msg.getObid());
			vo.setRetries(maxRetry);
			vo.setRetryInterval( String.valueOf(retryInterval) );
			vo.setTimeToLive(new Timestamp(ttlDate.getTime()));
			vo.setCount(retryCount);
			vo.setComplet(RM_UNCOMPLETE);

			// saveRetry upserts by message obid, so each attempt overwrites the same Retry row
			// with the new count.
			saveRetry(vo);
			long startTime = System.currentTimeMillis();
			try {
				// 2. Send Msg
				MxsSender sender = MxsSender.getSender(0);
				// retryInterval is cast to int and passed to the sender, the same value that later
				// limits the wait between attempts.
				ret = (EbMessage)sender.sendMessage(toPartyEndpoint, msg, (int)retryInterval, authType);
				if(ret == null) {
					throw new EbException(1620, 
							"Synchronous Message was expected. But there's no content to read");
				}
				int msgKind = MessageRouter.getMsgKind(ret);
				String action = ret.getMessageHeader().getAction();
				
				_logger.info("--> Send message (using RM, try #" + retryCount + " / "+ maxRetry + ") SendOK");

				// An attempt counts as acknowledged when the reply carries an Acknowledgment
				// element, or when it is message kind 2 with action Acknowledgment or
				// MessageError.
				if(ret.getAcknowledgment() != null || 
						(msgKind == 2 &&
								(action.equals("Acknowledgment")
										|| action.equals("MessageError")))){
					//OK 값을 받앗으니 ACK라 판단후 SAVE
					ackReceived = true;
				}
			} catch(EbException e) {
				_logger.error(e);
				// 9102 에러는 재시도하지 않고 종료
				if (e.getCode() == 9102){
					ackReceived = false;
					break;
				} else {
					_logger.info("--> Send message (using RM, try #" + retryCount + " / "+ maxRetry + ") SendFail");
				}
			}

			if(!ackReceived) {
				// wait retryInterval if Ack is not received
				long endTime = System.currentTimeMillis();
				try {
					// Only the part of the interval not already spent sending is waited. Example:
					// interval 5000 ms and an attempt of 1200 ms sleeps 3800 ms; an attempt longer
					// than 5000 ms does not sleep at all.
					long interval = retryInterval - (endTime-startTime);
					if(interval > 0) {
						Thread.sleep(interval);
					}
				} catch (InterruptedException ee) {
					ee.printStackTrace();
				}
			} else {
				// Ack is received
				vo.setModifiedBy("01234567-0123-0123-0123-0123456789AB");
				// The same VO is saved again with the completion flag set, marking the Retry row
				// complete before leaving the loop.
				vo.setComplet(RM_COMPLETE);
				
				saveRetry(vo);
				break;
			}
		} // end of while loop

		// Reached when the attempts or the TimeToLive ran out, or when 9102 stopped the loop; the
		// Retry rows are updated with DAO mode 0 and the message status is set to -9.
		if(!ackReceived) {

			try {      
				DAOFactory df = DAOFactory.getDAOFactory(1);
				MxsDAO dao = df.getDAO("Retry");
	
			    QueryCondition qc = new QueryCondition();
				qc.add("modified_by", "01234567-0123-0123-0123-0123456789AB");
				qc.add("completed", new Integer(RM_COMPLETE));
				qc.add("message_obid", msg.getObid());
			
				dao.executeUpdate(0, qc);
			} catch(Exception e) {
				_logger.error("SaveRetryCompleted Error :"+e.toString()); 
			}

			_logger.debug("SaveRetryCompleted(MsgObid:" + msg.getObid() + ")");

			EbHandler handler = new EbHandler();
			handler.setMessageStatus(msg.getObid(), -9);
		}
		// Returns the last reply assigned, which may be non-null even when no acknowledgment was
		// recognised.
		return ret;
	}
	
	private void addRMRunner(String messageId, ReliableMessagingRunner senderThread) {
        synchronized(_rmRunners) {
            _rmRunners.put(messageId,senderThread);
        }
    }

	/**
	 * Stops the runner before removing it from the map; an unknown id does nothing.
	 */
	public void removeRMRunner(String messageId) {
        synchronized(_rmRunners) {
	        ReliableMessagingRunner thread = (ReliableMessagingRunner)
							_rmRunners.get(messageId);
            if(thread != null) {
				thread.stopThread();
               _rmRunners.remove(messageId);
            }
		} 
    }

	/**
	 * Returns null when no runner is registered for the id.
	 */
	public ReliableMessagingRunner getRMRunner(String messageId) { 
        if(!_rmRunners.containsKey(messageId))	{
            return null;
        }

        return (ReliableMessagingRunner)_rmRunners.get(messageId);
    }

	/********************************************************************
	 RM INTERFACE
	********************************************************************/
	public void saveRetry(RetryVO vo) throws EbException {
		_logger.debug("--> saveRetry");
		
		try {      
			DAOFactory df = DAOFactory.getDAOFactory(1);
			MxsDAO dao = df.getDAO("Retry");

			QueryCondition qc = new QueryCondition();
			qc.add("message_obid", vo.getMessageObid());
			
			// Looks up an existing Retry row by message obid; if one is found, its obid is copied
			// into the VO so the update replaces that row.
			RetryVO retryVO = (RetryVO) dao.findObject(qc);
			
			if(retryVO == null) {
				dao.insertObject(vo);
				_logger.debug("Insert saveRetry(MsgObid:" + vo.getMessageObid() + ")");
			} else {
				vo.setObid(retryVO.getObid());
				dao.updateObject(vo);
				_logger.debug("Update saveRetry(MsgObid:" + vo.getMessageObid() + ")");
			}
	    } catch(Exception e) {
	       // Failures are logged and not rethrown, so the send loop keeps going even when the
	       // Retry row cannot be saved.
	       e.printStackTrace();
	       _logger.error("SaveRetry Error :"+e.toString()); 
	    }
	}

	/* ConfigureReliableMessage 작업을 스레드 풀에서 실행한다. */
	public void configureReliableMessages() throws MxsException {
		// Queues a ConfigureReliableMessage task on the shared pool; a failure to queue it is
		// rethrown as an EbException.
		try {
			ConfigureReliableMessage runner = new ConfigureReliableMessage();
			_threadPool.execute(runner);	
		} catch (Exception e) {
			_logger.error("Exception caught when calling configureReliableMessages...");
			_logger.error(e.toString());
			throw new EbException(e);
		} 
	}

}
