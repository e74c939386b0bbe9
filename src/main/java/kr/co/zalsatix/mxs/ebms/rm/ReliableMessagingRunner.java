/*
 * Resends one message to a party endpoint on a fixed interval until an acknowledgment arrives, the
 * retry limit is passed, the message's time-to-live runs out, or the runner is stopped. run() is
 * the thread body: each pass saves a retry row through ReliableMessagingManager, sends through
 * MxsSender, then waits out what is left of the interval. Another thread calls ackReceived() or
 * stopThread(), which set a flag and notify this object's monitor so that a pending idle() wait
 * ends early. When the loop ends, callback() marks the retry rows completed and, if no
 * acknowledgment was seen, unregisters the runner and sets the message status to -9.
 */
package kr.co.zalsatix.mxs.ebms.rm;

import java.io.IOException;
import java.sql.Timestamp;
import java.util.Date;

import kr.co.zalsatix.mxs.common.QueryCondition;
import kr.co.zalsatix.mxs.dao.DAOFactory;
import kr.co.zalsatix.mxs.dao.MxsDAO;
import kr.co.zalsatix.mxs.ebms.EbException;
import kr.co.zalsatix.mxs.ebms.EbHandler;
import kr.co.zalsatix.mxs.ebms.dto.RetryVO;
import kr.co.zalsatix.mxs.ebms.model.EbMessage;
import kr.co.zalsatix.mxs.ebms.model.MessageHeader;
import kr.co.zalsatix.mxs.transport.http.MxsSender;

import org.apache.log4j.Logger;

public class ReliableMessagingRunner implements Runnable
{
	private static final Logger _logger = Logger.getLogger(ReliableMessagingRunner.class);
	private ReliableMessagingManager _rmManager;
	private EbHandler _ebHandler;

	/**
	 * The message being resent; its header supplies the message id and time-to-live, and its obid
	 * keys the retry rows.
	 */
	private EbMessage _msg;

	private String _toPartyEndpoint;
	private int _maxRetry;
	/**
	 * Milliseconds from the start of one attempt to the start of the next; the log shows it
	 * divided by 1000 as seconds.
	 */
	private long _retryInterval;
	private int _authType;

	/**
	 * Loop guard set by stop() or stopThread() and cleared by start().
	 */
	private boolean _stopping;
	/**
	 * Set by ackReceived() from another thread and checked after each send and at the top of each
	 * pass.
	 */
	private boolean _ackReceived;

	/**
	 * Message id, set at the start of run() and read only by the acknowledgment log line.
	 */
	private String _threadId;

	public ReliableMessagingRunner(EbMessage msg, String toPartyEndpoint, int authType, int maxRetry, long retryInterval) throws EbException
	{
		this._rmManager = ReliableMessagingManager.getInstance();
		this._ebHandler = new EbHandler();

		this._stopping = false;
		this._ackReceived = false;

		this._msg = msg;
		this._toPartyEndpoint = toPartyEndpoint;
		this._authType = authType;
		this._maxRetry = maxRetry;
		this._retryInterval = retryInterval;
	}

	protected void finalize()
	{
		_logger.debug("=================================================");
		_logger.debug("instance garbage collected");
		_logger.debug("=================================================");
	}

	/**
	 * True until stop() or stopThread() is called, then false until start().
	 */
	public boolean getStatus()
	{
		return !_stopping;
	}

	public void start()
	{
		_stopping = false;
		_logger.debug("ReliableMessagingRunner Start...");
	}

	/**
	 * Only sets the flag and does not notify, so a runner inside idle() keeps waiting until its
	 * interval ends; stopThread() wakes it at once.
	 */
	public void stop() throws IOException, InterruptedException
	{
		_logger.debug("ReliableMessagingRunner: _stopping");
		_stopping = true;
		_logger.debug("ReliableMessagingRunner: Successfully stopped");
	}
	
	public void destroy()
	{
		_logger.debug("ReliableMessagingRunner: instance "+this.hashCode()+" destroy");
	}

	public void run()
	{
		_logger.debug("---->>> ReliableMessagingRunner running...");

		boolean exceptionCaught = false;
		Exception exceptionObj = null;

		MessageHeader messageHeader = _msg.getMessageHeader();
		String messageId = messageHeader.getMessageId();
		Date ttlDate = messageHeader.getTimeToLive().toDate();

		try
		{
			setThreadId(messageId);
			_logger.debug("--> RM Thread("+messageId+") Max Retry Number = ["+_maxRetry+"] retryInterval = "+(_retryInterval/1000)+" sec) Started ...");

			int retryCount = 0;
			try
			{
				while(!_stopping)
				{
					// Post-increment makes the limit inclusive: with _maxRetry = 3 the tests 0, 1,
					// 2 and 3 > 3 fail and 4 > 3 passes, so up to four sends happen, saved with
					// counts 1 to 4.
					if( retryCount++ > _maxRetry ||
						_ackReceived ||
						!ttlDate.after(new Date(System.currentTimeMillis())) )
					{
						break;
					}
					RetryVO vo = new RetryVO();
					vo.setCreatedBy("01234567-0123-0123-0123-0123456789AB");
					vo.setMessageObid(_msg.getObid());
					vo.setRetries(_maxRetry);
					vo.setRetryInterval(_retryInterval+"");
					vo.setTimeToLive(new Timestamp(ttlDate.getTime()));
					vo.setCount(retryCount);
					vo.setComplet(0);
					// The row is saved before the send with completed 0, so the attempt is
					// recorded even when the send throws.
					_rmManager.saveRetry(vo);

					long startTime = System.currentTimeMillis();

					try
					{
						MxsSender sender = MxsSender.getSender(0);

						// The retry interval, cast to int, is also passed to sendMessage.
						sender.sendMessage(_toPartyEndpoint, _msg, (int)_retryInterval, _authType);

						_logger.info("--> Send message (using RM, try #" + retryCount + " / " + _maxRetry + ") SendOK");
					}
					catch(EbException e)
					{
						// Error code 9102 ends retrying at once; any other EbException is logged
						// and the loop moves on to the next attempt, while other exception types
						// reach the outer catch and end the loop.
						if(e.getCode() == 9102)
						{
							_logger.error( e.getMessage() );

							_ackReceived = false;

							break;
						}
						else
						{
							_logger.info("--> Send message (using RM, try #" + retryCount + " / " + _maxRetry + ") SendFail");
							_logger.error("--> RM Thread DeadLetter : " + e.getMessage());
						}
					}

					// The same VO is saved a second time, now with completed set to 1.
					if(_ackReceived)
					{
						vo.setModifiedBy("01234567-0123-0123-0123-0123456789AB");
						vo.setComplet(1);
						_rmManager.saveRetry(vo);
						break;
					}

					long endTime = System.currentTimeMillis();

					try
					{
						// Waits only for what remains: with a 30000 ms interval and a send that
						// took 12000 ms, idle() waits 18000 ms; a send of 30000 ms or longer skips
						// the wait.
						long interval = _retryInterval - (endTime - startTime);
						if(interval > 0)
						{
							idle(interval);
						}
					}
					catch (InterruptedException ee) {}
				}
			}
			catch(Exception e)
			{
				_logger.error("RM Error:"+e.toString());
			}

			stop();
		}
		catch(IOException e)
		{
			// Only stop() declares these checked exceptions; both paths stop again, record the
			// exception and fall through to callback().
			if(!_stopping)
				_logger.debug(e);

			try { stop(); } catch(Exception ee) { _logger.debug(ee); }

			exceptionCaught = true;
			exceptionObj = e;
		}
		catch (InterruptedException e)
		{
			if(!_stopping)
				_logger.debug(e);

			try { stop(); } catch(Exception ee) { _logger.debug(ee); }

			exceptionCaught = true;
			exceptionObj = e;
		}

		// Reached on every way out of the loop, acknowledged or not.
		callback(_msg.getObid(), messageId, exceptionCaught, exceptionObj);

		_logger.debug("<<<---- ReliableMessagingRunner ends");
	}

	/**
	 * saveRetryCompleted() runs first on every outcome; only without an acknowledgment is the
	 * runner removed from the manager and the message status set to -9.
	 */
	private void callback(String msgObid, String messageId, boolean exceptionCaught, Exception exceptionObj)
	{
		try
		{
			saveRetryCompleted();

			// no acknowledgment: drop the runner and mark the message as failed
			if(!_ackReceived)
			{
				try
				{
					_rmManager.removeRMRunner(messageId);

					_ebHandler.setMessageStatus(msgObid,-9);
				}
				catch(Exception e)
				{
					_logger.error("cannot set status of message : "+e.toString());
				}
			}
		}
		catch(Exception e)
		{
			exceptionCaught = true;
			exceptionObj = e;
		}
	}

	public synchronized void stopThread()
	{
		_stopping = true;
		notify();
	}

	/**
	 * Synchronized because wait() needs the monitor; notify() from ackReceived() or stopThread()
	 * ends it early, otherwise it returns after interval ms.
	 */
	private synchronized void idle(long interval) throws InterruptedException
	{
		_logger.debug("RM Thread Thread idle " + (interval/1000) + " seconds");
		wait(interval);
	}

	private void setThreadId(String id)
	{
		this._threadId = id;
	}

	private String getThreadId()
	{
		return this._threadId;
	}

	/**
	 * Synchronized so notify() can wake a runner blocked in idle(); the loop then sees the flag at
	 * the top of the next pass and breaks.
	 */
	public synchronized void ackReceived()
	{
		this._ackReceived = true;

		_logger.debug("RM Thread:"+getThreadId()+") received Acknowledgment. Stop RM Thread.");

		notify();
	}

	/**
	 * Runs update 0 on the "Retry" DAO from factory type 1, with modified_by, completed = 1 and
	 * this message's obid as conditions; any failure is logged and not rethrown.
	 */
	public void saveRetryCompleted() throws EbException
	{
		try
		{
			DAOFactory df = DAOFactory.getDAOFactory(1);
			MxsDAO dao = df.getDAO("Retry");
			QueryCondition qc = new QueryCondition();
			qc.add("modified_by","01234567-0123-0123-0123-0123456789AB");
			qc.add("completed",new Integer(1));
			qc.add("message_obid",_msg.getObid());
			dao.executeUpdate(0, qc);
		}
		catch(Exception e)
		{
			_logger.error("SaveRetryCompleted Error",e);
		}

		_logger.debug("SaveRetryCompleted(MsgObid:"+_msg.getObid()+")");
	}
}
