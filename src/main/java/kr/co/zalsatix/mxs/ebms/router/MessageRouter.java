/*
 * Sorts an incoming message into a numeric kind. getMsgKind() returns 2 for status, ping,
 * acknowledgment and error actions under the ebXML message service URN prefix, 3 when a message
 * that is not a sync reply requests exactly one acknowledgment from the next MSH, and 0 otherwise.
 */
package kr.co.zalsatix.mxs.ebms.router;

import java.util.Iterator;

import kr.co.zalsatix.mxs.ebms.EbConstants;
import kr.co.zalsatix.mxs.ebms.EbException;
import kr.co.zalsatix.mxs.ebms.model.AckRequested;
import kr.co.zalsatix.mxs.ebms.model.EbMessage;
import kr.co.zalsatix.mxs.ebms.model.MessageHeader;

import org.apache.log4j.Logger;

public class MessageRouter
{
	private static final Logger _logger = Logger.getLogger(MessageRouter.class);
	
	public MessageRouter()
	{}

	public static int getMsgKind(EbMessage msg) throws EbException
	{
		int msgKind = 0;

		MessageHeader messageHeader = msg.getMessageHeader();

		try
		{
			String service = messageHeader.getService();
			String action  = messageHeader.getAction();

			if (service.startsWith("urn:oasis:names:tc:ebxml-msg:service"))
			{
				if (action.equals("StatusRequest") || 
					action.equals("StatusResponse") || 
					action.equals("Ping") || 
					action.equals("Pong") ||
					action.equals("Acknowledgment") ||
					action.equals("MessageError"))
				{
					msgKind = 2;

					return msgKind;
				}
			}

			if (msg.isAckRequested() && !msg.isSyncReply())
			{
				int chkCnt = 0;

				Iterator ackRequesteds = msg.getAckRequesteds().iterator();
				while(ackRequesteds.hasNext())
				{
					AckRequested ackRequested = (AckRequested)ackRequesteds.next();

					String soapActor = ackRequested.getRole();

					if (soapActor.equals("urn:oasis:names:tc:ebxml-msg:actor:nextMSH"))
						chkCnt++;
				}

				// Two or more AckRequested elements for the next MSH are rejected with code 1633;
				// none at all falls through to kind 0.
				if(chkCnt == 1)
					return 3;
				else if(chkCnt > 1)
					throw new EbException(1633,"There SHALL NOT be two AckRequested elements targeted at the next MSH");
			}
		}
		catch(Exception e)
		{
			// EbExceptions pass through unchanged; anything else, such as a null service or role,
			// is wrapped with code 1633.
			if(e instanceof EbException)
			{
				throw (EbException)e;
			}
			else
			{
				throw new EbException(1633,"MessageRouter Error",e);
			}
		}

		// Reached only for kind 0, since kinds 2 and 3 return earlier and skip this log.
		_logger.debug("--> MessageRouter MsgKind : " + EbConstants._messageTypeString[msgKind]);

		return msgKind;
	}
}
