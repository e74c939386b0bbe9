/*
 * Keeps a queue for each subscriber as empty marker files on disk and serves those queues back to
 * clients. onMessage creates one file per subscriber, named with a kind prefix (Eb2_ or Eb3_) plus
 * the message obid, and sets the message status. processCommand passes client commands either to
 * getQueueMessage, which returns the message of the oldest file, or to getQueueMessages, which
 * loads every queued message by obid. Every directory path comes from one
 * ConsumerQueueFileSaveStrategy built in the constructor.
 */
package kr.co.zalsatix.mxs.ebms.queue;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Vector;

import kr.co.zalsatix.mxs.MxsEngine;
import kr.co.zalsatix.mxs.MxsException;
import kr.co.zalsatix.mxs.common.QueryCondition;
import kr.co.zalsatix.mxs.dao.DAOFactory;
import kr.co.zalsatix.mxs.dao.MxsDAO;
import kr.co.zalsatix.mxs.ebms.EbException;
import kr.co.zalsatix.mxs.ebms.dto.AppChToSubRelVO;
import kr.co.zalsatix.mxs.ebms.dto.AppSubscriberVO;
import kr.co.zalsatix.mxs.ebms.dto.EbMessageVO;
import kr.co.zalsatix.mxs.ebms.msi.EbClientMessage;
import kr.co.zalsatix.mxs.msi.ConsumerQueueCommand;
import kr.co.zalsatix.mxs.msi.ConsumerQueueCommandReply;
import kr.co.zalsatix.mxs.msi.ConsumerQueueMessage;
import kr.co.zalsatix.mxs.msi.MSIConstants;
import kr.co.zalsatix.mxs.storage.ConsumerQueueFileSaveStrategy;
import kr.co.zalsatix.mxs.storage.MxsFileManager;

import org.apache.commons.io.FileUtils;
import org.apache.log4j.Logger;

public class ConsumerQueueManager
{
	private static final Logger _logger = Logger.getLogger(ConsumerQueueManager.class);

	/**
	 * Built when the class loads, so the engine and file manager lookups in the constructor run at
	 * that point. The constructor is public, so more instances can still be created.
	 */
	private static ConsumerQueueManager _instance = new ConsumerQueueManager();

	private static Object _lock = new Object();

	private ConsumerQueueFileSaveStrategy _queueFss;

	private MxsEngine _engine;

	private MxsFileManager _fm;

	private static final String EB2_FILE_PREFIX = "Eb2_";

	private static final String EB3_FILE_PREFIX = "Eb3_";

	public ConsumerQueueManager()
	{
		_engine = MxsEngine.getInstance();
		_fm = MxsFileManager.getInstance();
		_queueFss = new ConsumerQueueFileSaveStrategy(_fm.getRootDir(), 10000000);
	}

	public static ConsumerQueueManager getInstance()
	{
		return _instance;
	}

	public ConsumerQueueCommandReply processCommand(ConsumerQueueCommand command) throws MxsException
	{
		_logger.debug("[==> ConsumerQueueManager, processCommand]");
		ConsumerQueueCommandReply ret = null;

		boolean result = false;
		ConsumerQueueMessage msg = null;
		// sessionToken is never assigned, so success replies carry a null token.
		String sessionToken = null;

		int cmd = command.getCommand();
		try
		{
			switch (cmd)
			{
			// CMD_EB_GET_CONSUMER_QUEUE_MSG returns only the oldest queued message,
			// CMD_EB_GET_CONSUMER_QUEUE_MSGS every queued message.
			case MSIConstants.CMD_EB_GET_CONSUMER_QUEUE_MSG:
				_logger.debug(" == CMD_GET_CONSUMER_QUEUE_MSG");
				msg = getQueueMessage(command);
				result = true;
				ret = new ConsumerQueueCommandReply(cmd, sessionToken, result);
				ret.setMessage(msg);
				break;
			case MSIConstants.CMD_EB_GET_CONSUMER_QUEUE_MSGS:
				_logger.debug(" == CMD_GET_CONSUMER_QUEUE_MESSAGES");
				msg = getQueueMessages(command);
				result = true;
				ret = new ConsumerQueueCommandReply(cmd, sessionToken, result);
				ret.setMessage(msg);
				break;
			default:
				// Thrown inside the try and caught by the MxsException handler below, so an
				// unknown command returns a failure reply with code 1501 and is not thrown to the
				// caller.
				throw new MxsException(1501, "Unknown request received");
			}
		} catch (MxsException e)
		{
			_logger.error("ConsumerQueueManager.processCommand Error[" + e.getCode() + "]: " + e.getMessage());
			// Failure replies carry no message, only the exception code.
			ret = new ConsumerQueueCommandReply(cmd, false);
			ret.setExceptionCode(e.getCode());
		} catch (Exception e)
		{
			e.printStackTrace();
			_logger.error("ConsumerQueueManager.processCommand Error: " + e.toString());
			ret = new ConsumerQueueCommandReply(cmd, false);
			// Any exception other than MxsException is reported as code 1901.
			ret.setExceptionCode(1901);
		}
		return ret;
	}

	public void onMessage(String queueObid, int mxsKind, String msgObid) throws MxsException
	{
		_logger.debug("--> ConsumerQueueManager, onMessage");
		// mxsKind 1 selects the Eb3_ prefix and any other value selects Eb2_; getMessages later
		// reads the prefix to pick message handler 1 or 0.
		String filePrefix = EB2_FILE_PREFIX;
		if (mxsKind == 1)
			filePrefix = EB3_FILE_PREFIX;

		ArrayList subscribers = getSubscribers(queueObid);
		if (null == subscribers || subscribers.size() == 0)
		{
			// The dead letter is stored before the throw; noSubscriberProcessor only logs its own
			// errors, so the 7001 exception is thrown either way.
			noSubscriberProcessor(msgObid, mxsKind);
			throw new EbException(7001, "cannot find SubscriberList of queueObid(" + queueObid + ")");
		}

		try
		{
			Iterator i = subscribers.iterator();
			while (i.hasNext())
			{
				AppSubscriberVO vo = (AppSubscriberVO) i.next();
				String filePath = _queueFss.getSavePath(queueObid, vo.getObid());
				// The save path is joined to the name with no separator added, so it acts as a
				// directory prefix; for message obid abc with kind 0 the file is named Eb2_abc.
				filePath += filePrefix + msgObid;
				// touch creates the empty marker or updates its modified time, and that time is
				// what getMessage orders the queue by.
				FileUtils.touch(new File(filePath));
				// Runs once per subscriber. If one iteration fails, files already made for earlier
				// subscribers stay in place and the error is rethrown as 7001.
				_engine.setMessageStatus(msgObid, 3, mxsKind);
			}
		} catch (Exception e)
		{
			e.printStackTrace();
			throw new EbException(7001, "ConsumerQueueManager OnMessage Error:" + e.getMessage());
		}
		_logger.debug(" <-- ConsumerQueueManager, onMessage");
	}

	private ArrayList getAppChToSubList(ConsumerQueueCommand command) throws MxsException
	{
		ArrayList appChToSubList = null;
		try
		{
			QueryCondition qc = new QueryCondition();
			qc.add("channel.NAME", command.getQueuelId());
			qc.add("subscriber.NAME", command.getSubscriberId());
			// The command's queue id is matched against the channel name.
			appChToSubList = _engine.getObjects("AppChToSubRel", 1, qc, 1);
		} catch (Exception e)
		{
			e.printStackTrace();
			String errMsg = "Cannot get AppChToSubRel info";
			throw new EbException(errMsg);
		}
		return appChToSubList;
	}

	public ConsumerQueueMessage getQueueMessage(ConsumerQueueCommand command) throws MxsException
	{
		_logger.debug("[==> ConsumerQueueManager, getChannelMessage]");

		ArrayList appChToSubList = null;
		ConsumerQueueMessage consumerQueueMessage = null;
		appChToSubList = getAppChToSubList(command);

		// An unknown queue and subscriber pair is an error here, thrown without a code, unlike
		// getQueueMessages.
		if (appChToSubList == null || appChToSubList.size() <= 0)
		{
			String errMsg = "There is no QueueInfo(queue.NAME: " + command.getQueuelId() + " subscriber.NAME: " + command.getSubscriberId() + ")";
			throw new EbException(errMsg);
		}

		try
		{
			// Only the first matching relation is used.
			AppChToSubRelVO vo = (AppChToSubRelVO) appChToSubList.get(0);
			int cmd = command.getCommand();

			consumerQueueMessage = getMessage(vo.getQueueObid(), vo.getSubscriberObid());

		} catch (Exception e)
		{
			throw new EbException(e);
		}
		_logger.debug("[<== ChannelManager, getChannelMessage]");
		return consumerQueueMessage;
	}

	public ConsumerQueueMessage getQueueMessages(ConsumerQueueCommand command) throws MxsException
	{
		_logger.debug("[==> ConsumerQueueManager, getQueueMessages]");
		// Unlike getQueueMessage, a missing relation or any failure, including a 7002 from
		// getMessages, is only logged and ends in an empty result with count 0.
		try
		{
			QueryCondition qc = new QueryCondition();
			qc.add("channel.NAME", command.getQueuelId());
			qc.add("subscriber.NAME", command.getSubscriberId());
			
			
			ArrayList<AppChToSubRelVO> list = 	_engine.getObjects("AppChToSubRel", 1, qc, 1);
			if (list == null || list.size() <= 0)
			{
				String errMsg = "There is no ChannelInfo(channel.NAME: " + command.getQueuelId() + " subscriber.NAME: " + command.getSubscriberId() + ")";
				_logger.debug(errMsg);
			} else
			{
				AppChToSubRelVO vo = list.get(0);
				return getMessages(vo.getQueueObid(), vo.getSubscriberObid());
			}
		} catch (Exception e)
		{
			_logger.debug("getQueueMessages Error due to " + e.getMessage());
		}
		_logger.debug("[<== ConsumerQueueManager, getQueueMessages]");
		return new ConsumerQueueMessage(0, new ArrayList());
	}

	public ConsumerQueueMessage getMessage(String channelObid, String subscriberObid) throws EbException
	{
		_logger.debug("--> ConsumerQueueManager, getMessage");
		ConsumerQueueMessage consumerQueueMessage = null;
		try
		{
			ArrayList msgList = new ArrayList();
			String channelFilepath = _queueFss.getSavePath(channelObid, subscriberObid);
			// listFiles gives null when the path is not a readable directory; null and empty both
			// return an empty message with no directory path.
			File[] files = new File(channelFilepath).listFiles();
			if (files != null && files.length != 0)
			{
				ChannelFileSorter cfu = new ChannelFileSorter(files);
				// Sorting reorders files itself, so files[0] is the file with the oldest modified
				// time.
				cfu.sort();
				File msgFile = files[0];
				// The file name without its kind prefix is used as the obid.
				String msgObId = msgFile.getName().substring(msgFile.getName().indexOf('_') + 1);
				DAOFactory df = DAOFactory.getDAOFactory(1);
				MxsDAO msgDAO = df.getDAO("Message");
				QueryCondition qc = new QueryCondition();
				qc.add("obid", msgObId);
				// The Message DAO is used for both Eb2_ and Eb3_ files; the prefix is only
				// removed.
				EbMessageVO ebMessge = (EbMessageVO) msgDAO.findObject(qc);
				EbClientMessage ebClientMsg = null;
				// If no row matches, the list stays empty but the directory path is still set.
				if (ebMessge != null)
				{
					ebClientMsg = ebMessge.toClientMessage();
					msgList.add(ebClientMsg);
				}
				consumerQueueMessage = new ConsumerQueueMessage(msgList);
				// The marker file is left in place; only its directory path goes back with the
				// message.
				consumerQueueMessage.setDirPath(channelFilepath);
			} else
			{
				consumerQueueMessage = new ConsumerQueueMessage(msgList);
			}
		} catch (Exception e)
		{
			throw new EbException(7002, "cannot getMessage from QueueFile : " + e.toString());
		}
		return consumerQueueMessage;
	}

	private ConsumerQueueMessage getMessages(String channelObid, String subscriberObid) throws EbException
	{
		_logger.debug("--> ConsumerQueueManager, getMessage");
		try
		{
			String queueFilepath = _queueFss.getSavePath(channelObid, subscriberObid);
			File[] files = new File(queueFilepath).listFiles();
			if (files == null || files.length == 0)
			{
				return new ConsumerQueueMessage(0, new ArrayList());
			}

			Vector eb2Fnames = new Vector();
			Vector eb3Fnames = new Vector();
			String filename = "";

			for (int i = 0; i < files.length; i++)
			{
				filename = files[i].getName();
				// The prefix may appear anywhere in the name, and split takes the text between the
				// first and second underscore, so Eb2_abc gives abc.
				if (filename.indexOf(EB2_FILE_PREFIX) > -1)
					eb2Fnames.add(filename.split("_")[1]);
				if (filename.indexOf(EB3_FILE_PREFIX) > -1)
					eb3Fnames.add(filename.split("_")[1]);
			}

			QueryCondition qc = new QueryCondition();
			ArrayList ebClientMessages = new ArrayList();
			// Eb2 results come first in created_on order, and Eb3 results are appended after them
			// in their own order, so the joined list is not ordered by created_on as a whole.
			if (eb2Fnames.size() > 0)
			{
				qc.setInClause("msg.obid", eb2Fnames);
				qc.setOrderByClause(" order by msg.created_on ");
				ebClientMessages = _engine.getMessageHandler(0).getQueueMessages(qc);
			}
			if (eb3Fnames.size() > 0)
			{
				// A new condition is made so the Eb2 in-clause does not carry over into the Eb3
				// query.
				qc = new QueryCondition();
				qc.setInClause("msg.obid", eb3Fnames);
				qc.setOrderByClause(" order by msg.created_on ");
				ebClientMessages.addAll(_engine.getMessageHandler(1).getQueueMessages(qc));
			}
			// The count is the size of the loaded list, not the number of files.
			return new ConsumerQueueMessage(ebClientMessages.size(), ebClientMessages, queueFilepath);
		} catch (Exception e)
		{
			throw new EbException(7002, "cannot getMessage from QueueFile : " + e.toString());
		}
	}

	private ArrayList getSubscribers(String channelObid) throws EbException
	{
		_logger.debug("--> getSubscribers ");
		ArrayList list = null;
		try
		{
			DAOFactory df = DAOFactory.getDAOFactory(1);
			MxsDAO dao = df.getDAO("AppSubscriber");
			QueryCondition qc = new QueryCondition();
			qc.add("channel_obid", channelObid);
			list = dao.executeQuery(1, qc);
		} catch (Exception e)
		{
			_logger.debug("cannot find SubscriberList");
			// Any lookup failure becomes code 1407. A null or empty result is not handled here;
			// onMessage handles it.
			throw new EbException(1407, "cannot find SubscriberList of channelObid(" + channelObid + ") : " + e.toString());
		}
		_logger.debug("<-- getSubscribers ");
		return list;
	}

	/*
	 * 구독자 없는 경우 데드레타 저장
	 * 
	 * return : none
	 */
	private void noSubscriberProcessor(String msgObid, int specVer) throws MxsException
	{
		_logger.debug(" --> noSubscriberProcessor");
		try
		{
			// A failure to store the dead letter is only logged, so this method never throws.
			_engine.storeDeadLetter(msgObid, 0, 102, specVer);
		} catch (Exception e)
		{
			_logger.error("noSubscriberProcessor:DeadLetterSaveFail due to : " + e.getMessage());
		}
		_logger.debug(" <-- noSubscriberProcessor");
	}
}
