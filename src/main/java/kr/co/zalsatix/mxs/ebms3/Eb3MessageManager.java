/*
 * Manages stored ebMS 3 messages. It checks and records the references a received message makes to
 * earlier messages, stores messages, updates their status and pulling mode, and looks them up or
 * counts them. Each operation gets a DAO by name (Eb3UserMessage, Eb3SignalMessage,
 * Eb3MessageBundle or Eb3RefToMessage) from DAOFactory.getDAOFactory(3) and passes it a
 * QueryCondition of key/value pairs. checkRefToMessageId builds RefToMessageVO links through
 * generateRefToMessageVO, which searches user messages before signal messages, and
 * storeRefToMessage persists such a link. Most failures are logged and rethrown as EbException,
 * mostly with code 1407, and the only shared state is the static logger.
 */
package kr.co.zalsatix.mxs.ebms3;

import java.io.ByteArrayOutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Iterator;

import kr.co.zalsatix.mxs.MxsException;
import kr.co.zalsatix.mxs.common.QueryCondition;
import kr.co.zalsatix.mxs.dao.DAOFactory;
import kr.co.zalsatix.mxs.dao.MxsDAO;
import kr.co.zalsatix.mxs.ebms.EbException;
import kr.co.zalsatix.mxs.ebms3.model.Eb3Message;
import kr.co.zalsatix.mxs.ebms3.model.RefToMessageVO;
import kr.co.zalsatix.mxs.ebms3.model.SignalMessage;
import kr.co.zalsatix.mxs.ebms3.model.UserMessage;
import kr.co.zalsatix.mxs.ebms3.parser.Eb3Parser;
import kr.co.zalsatix.mxs.plugins.MxsPluginHandler;
import kr.co.zalsatix.persistence.file.BfFile;

import org.apache.log4j.Logger;

public class Eb3MessageManager {

	/**
	 * Set once in the static initializer at the end of the class, named after the class that
	 * loadClass resolves.
	 */
	private static final Logger _logger;

	public Eb3MessageManager() {
	}

	/**
	 * Checks the RefToMessageId of a received message msg and attaches a RefToMessageVO to its
	 * user or signal message for each earlier message it names. syncReq is the request this
	 * message answers synchronously, or null for an asynchronous arrival. Type 1 is a user
	 * message, type 2 a signal message, and type 3 a bundle that is split and checked part by part
	 * through recursive calls. Every rejection ends in an EbException; on success the method
	 * returns true.
	 */
	public boolean checkRefToMessageId(Eb3Message syncReq, Eb3Message msg)
	        throws EbException {
		_logger.debug(" ==> Eb3Handler, checkRefToMessageId");
		int msgKind = msg.getType();
		String refToMessageId = null;
		RefToMessageVO refToMsgVO = null;
		// Every rejection raised directly in this method uses code 0 and the same text.
		int errCode = 0;
 		String errMsg = "ReceivedMessage's refToMessageId is not valid.";
		try {
			switch (msgKind) {
			case 1:
				UserMessage userMessage = msg.getUserMessage();
				refToMessageId = userMessage.getMessageRefId();
				// In a synchronous exchange, a user message without RefToMessageId is accepted
				// only when the request carries a PullRequest. It is then linked to the request's
				// signal at key 0 with referral type 2 (signal) and referrer type 1 (user).
				if (syncReq != null) {
					if (refToMessageId == null) {
						if (syncReq.getPullRequest() == null) {
							throw new EbException(errCode, errMsg);
						}
						refToMsgVO = new RefToMessageVO();
						refToMsgVO.setReferralObid(syncReq.getSignalMessage(0).getObid());
						refToMsgVO.setReferralType(2);
						refToMsgVO.setReferrerObid(userMessage.getObid());
						refToMsgVO.setReferrerType(1);
						userMessage.addRefToMessageVO(refToMsgVO);
					} else {
						// With both a RefToMessageId and a PullRequest request, the user message
						// gets two links: one to the PullRequest and one to the referenced
						// message. A referral type of 2 means the reference resolved to a signal
						// message, and that is rejected.
						if (syncReq.getPullRequest() != null) {
							refToMsgVO = new RefToMessageVO();
							refToMsgVO.setReferralObid(syncReq.getSignalMessage(0).getObid());
							refToMsgVO.setReferralType(2);
							refToMsgVO.setReferrerObid(userMessage.getObid());
							refToMsgVO.setReferrerType(1);
							userMessage.addRefToMessageVO(refToMsgVO);

							// check user message
							refToMsgVO = generateRefToMessageVO(refToMessageId,
									msg.getAgreementRefObid());
							if (refToMsgVO.getReferralType() == 2) {
								throw new EbException(errCode, errMsg);
							}
							refToMsgVO.setReferrerObid(userMessage.getObid());
							refToMsgVO.setReferrerType(1);
							userMessage.addRefToMessageVO(refToMsgVO);
						}

						// check if request userMessage messageId equals
						// response userMessage refToMessageId
						if (refToMessageId.equals(syncReq.getUserMessageId())) {
							refToMsgVO = generateRefToMessageVO(refToMessageId,
									msg.getAgreementRefObid());
							// a UserMessage may not refer to a SignalMessage here
							if (refToMsgVO.getReferralType() == 2) {
								throw new EbException(errCode, errMsg);
							}
							refToMsgVO.setReferrerObid(userMessage.getObid());
							refToMsgVO.setReferrerType(1);
							userMessage.addRefToMessageVO(refToMsgVO);
						}
					}
				} else if (refToMessageId != null) { // 非同期メッセージの場合
					// The referenced message is looked up within msg's agreement, and here a link
					// to either a user or a signal message is accepted.
					refToMsgVO = generateRefToMessageVO(refToMessageId,
							msg.getAgreementRefObid());
					refToMsgVO.setReferrerObid(userMessage.getObid());
					refToMsgVO.setReferrerType(1);
					userMessage.addRefToMessageVO(refToMsgVO);
				}
				break;
			case 2:
				SignalMessage signalMessage = msg.getSignalMessage();
				refToMessageId = signalMessage.getMessageRefId();
				Iterator i;
				// Type 1 carries errors and type 2 must point at a stored user message; any other
				// signal type passes without a link.
				switch (signalMessage.getType()) {
				default:
					break;
				case 1:
						// A synchronous error signal without RefToMessageId is accepted only when
						// isExistRefToMsgInError reports a reference inside its errors.
						if (syncReq != null && refToMessageId == null
								&& !signalMessage.isExistRefToMsgInError()) {
							throw new EbException(errCode, errMsg);
						}
						if (refToMessageId != null) {
							// In a synchronous exchange the reference must name the request
							// itself. The lookup passes a null agreement, so it is not limited to
							// one agreement.
							if (syncReq != null
									&& !checkErrRefToMessageId(syncReq, msg,
											refToMessageId)) {
								throw new EbException(errCode, errMsg);
							}
							refToMsgVO = generateRefToMessageVO(refToMessageId,
									null);
							refToMsgVO.setReferrerObid(signalMessage.getObid());
							refToMsgVO.setReferrerType(2);
							signalMessage.addRefToMessageVO(refToMsgVO);
						} else {
							// no RefToMessageId: use the references of the individual errors
							i = signalMessage.getErrors().iterator();

							// Each error with a non-empty RefToMessageInError gets its own link
							// and is checked against the synchronous request first. The first
							// mismatch ends the loop with an exception, and links already added
							// stay on the signal.
							do {
								if (!i.hasNext()) {
									break;
								}
								kr.co.zalsatix.mxs.ebms3.model.Error error = (kr.co.zalsatix.mxs.ebms3.model.Error) i.next();
								if (error.getRefToMessageInError() != null
										&& error.getRefToMessageInError()
												.length() > 0) {
									if (syncReq != null
											&& !checkErrRefToMessageId(syncReq,
													msg, error
															.getRefToMessageInError())) {
										throw new EbException(errCode, errMsg);
									}
									refToMsgVO = generateRefToMessageVO(error
											.getRefToMessageInError(), null);
									refToMsgVO.setReferrerObid(signalMessage
											.getObid());
									refToMsgVO.setReferrerType(2);
									signalMessage.addRefToMessageVO(refToMsgVO);
								}
							} while (true);
						}
					break;

				case 2:
						if (refToMessageId == null) {
							throw new EbException(errCode, errMsg);
						}
						refToMsgVO = generateRefToMessageVO(refToMessageId,
								null);
						// Referral type 1 means a stored user message matched; a reference that
						// resolves to a signal message is rejected.
						if (refToMsgVO.getReferralType() != 1) {
							throw new EbException(errCode, errMsg);
						}
						refToMsgVO.setReferrerObid(signalMessage.getObid());
						refToMsgVO.setReferrerType(2);
						signalMessage.addRefToMessageVO(refToMsgVO);
					break;
				}
				break;

			case 3:
				// The signal table holds up to three entries under keys 0, 1 and 2, taken below as
				// pullRequest, error and receipt.
				Hashtable sigMsgs = msg.getSignalMessages();
				UserMessage usrMsg = msg.getUserMessage();
				// check each part of the bundle separately, restoring the bundle afterwards
				try {
					// The user message is checked on its own by clearing the signal table before
					// the recursive call and restoring it afterwards.
					if (usrMsg != null) {
						msg.getMessaging().setSignalMessages(null);
						checkRefToMessageId(syncReq, msg);
						msg.getMessaging().setSignalMessages(sigMsgs);
					}
					// Each signal is then checked alone. The user message is removed, the table is
					// reduced to that one entry under its original key, the recursive call runs,
					// and the full table is put back.
					if (sigMsgs != null) {
						msg.getMessaging().setUserMessage(null);
						SignalMessage pullRequest = msg
								.getSignalMessage(0);
						SignalMessage error = msg
								.getSignalMessage(1);
						SignalMessage receipt = msg
								.getSignalMessage(2);
						if (pullRequest != null) {
							msg.getMessaging().setSignalMessages(null);
							msg.getMessaging().addSignalMessage(
									0, pullRequest);
							checkRefToMessageId(syncReq, msg);
							msg.getMessaging().setSignalMessages(sigMsgs);
						}
						if (error != null) {
							msg.getMessaging().setSignalMessages(null);
							msg.getMessaging().addSignalMessage(
									1, error);
							checkRefToMessageId(syncReq, msg);
							msg.getMessaging().setSignalMessages(sigMsgs);
						}
						if (receipt != null) {
							msg.getMessaging().setSignalMessages(null);
							msg.getMessaging().addSignalMessage(
									2, receipt);
							checkRefToMessageId(syncReq, msg);
							msg.getMessaging().setSignalMessages(sigMsgs);
						}
						msg.getMessaging().setUserMessage(usrMsg);
					}
				} catch (EbException e) {
					msg.getMessaging().setSignalMessages(sigMsgs);
					msg.getMessaging().setUserMessage(usrMsg);
					throw e;
				}

				break;
			}
		} catch (EbException e) {
			_logger.error(e.getMessage(), e);
			throw new EbException(0, e.getMessage(), e);
		}
		_logger.debug(" <== Eb3Handler, checkRefToMessageId");
		return true;
	}

	/**
	 * Resolves a referenced message ID to a RefToMessageVO with only the referral side set;
	 * callers fill in the referrer. User messages are searched first, limited to the agreement
	 * when agreementRefObid is non-empty, which gives referral type 1. Otherwise signal messages
	 * are searched by ID alone, which gives type 2. Other failures become EbException 1407.
	 */
	private RefToMessageVO generateRefToMessageVO(String referralMsgId,
			String agreementRefObid) throws EbException {
		try {
			DAOFactory df = DAOFactory.getDAOFactory(3);
			MxsDAO dao = df.getDAO("Eb3UserMessage");
			QueryCondition qc = new QueryCondition();
			qc.add("message_id", referralMsgId);
			if (agreementRefObid != null && agreementRefObid.length() > 0) {
				qc.add("agreement_ref_obid", agreementRefObid);
			}
			Eb3Message msg = (Eb3Message) dao.findObject(qc);
			RefToMessageVO refToMsgVO = new RefToMessageVO();
			if (msg != null) {
				refToMsgVO.setReferralType(1);
				refToMsgVO.setReferralObid(msg.getUserMessage().getObid());
			} else {
				dao = df.getDAO("Eb3SignalMessage");
				qc = new QueryCondition();
				qc.add("message_id", referralMsgId);
				// getSignalMessage throws unless exactly one row matches, so duplicate signal IDs
				// also fail the lookup here.
				msg = getSignalMessage(qc);
				if (msg == null)
					throw new EbException(
							(new StringBuilder())
									.append("Eb3Message is not recognized(message_id = ")
									.append(referralMsgId).append(
											", AgreementRefObid = ").append(
											agreementRefObid).append(")")
									.toString());
				refToMsgVO.setReferralType(2);
				refToMsgVO.setReferralObid(msg.getSignalMessage().getObid());
			}
			return refToMsgVO;
		} catch (EbException e) {
			throw e;
		} catch (Exception e) {
			throw new EbException(1407,
					"ReceivedMessage's refToMessageId is not valid.");
		}
	}

	/**
	 * Returns whether refToMessageId names the synchronous request req, compared
	 * case-insensitively. For a user message it checks the message ID, for a signal the signal's
	 * ID, and for a bundle any of its signals or its user message. Any other request type returns
	 * true. Callers pass only non-null IDs.
	 */
	private boolean checkErrRefToMessageId(Eb3Message req, Eb3Message msg,
			String refToMessageId) throws EbException {
		switch (req.getType()) {
		case 1:
			if (!refToMessageId.equalsIgnoreCase(req.getUserMessageId()))
				return false;
			break;

		case 2:
			if (!refToMessageId.equalsIgnoreCase(req.getSignalMessage()
					.getMessageId()))
				return false;
			break;

		case 3:
			boolean check = false;
			if (req.getSignalMessages() != null) {
				for (Enumeration e = req.getSignalMessages().elements(); e
						.hasMoreElements();) {
					SignalMessage sig = (SignalMessage) e.nextElement();
					if (refToMessageId.equalsIgnoreCase(sig.getMessageId())) {
						check = true;
						break;
					}
				}

			}
			// Example: a bundle with signals M1 and M2 and user message U accepts M2 or U, but
			// rejects X.
			if (!check
					&& !refToMessageId.equalsIgnoreCase(req.getUserMessageId()))
				return false;
			break;
		}
		return true;
	}

	/**
	 * Sets the status column of the message with this obid, using the DAO named in
	 * Eb3Constants._daoName at msgKind. The message is fetched first to confirm it exists. The
	 * not-found EbException is caught by the same handler, so its text ends up with the prefix
	 * twice.
	 */
	public void setMessageStatus(int msgKind, String msgObid, int status)
			throws EbException {
		// This runs before the try, so an out-of-range msgKind escapes as
		// ArrayIndexOutOfBoundsException rather than EbException.
		String daoName = Eb3Constants._daoName[msgKind];
		_logger.debug((new StringBuilder())
				.append(" ==> Eb3Handler, SetMessageStatus ").append(
						Eb3Constants._messageTypeString[msgKind]).append("(")
				.append(msgObid).append(")").toString());
		try {
			DAOFactory df = DAOFactory.getDAOFactory(3);
			MxsDAO dao = df.getDAO(daoName);
			QueryCondition qc = new QueryCondition();
			qc.add("obid", msgObid);
			Eb3Message msg = (Eb3Message) dao.findObject(qc);
			if (msg != null) {
				dao.updateObject(msgObid, "status", new Integer(status));
			} else {
				throw new EbException(1407, "Cannot update MessageStatus : Cannot Find Message");
			}
		} catch (Exception e) {
			_logger.error(e.getMessage(), e);
			throw new EbException(1407, "Cannot update MessageStatus : " + e.getMessage());
		}
		_logger.debug(" <== Eb3Handler, SetMessageStatus");
	}

	/**
	 * Finds the message through getMessage, which searches bundles, user messages and signal
	 * messages, then updates status through the DAO for its type. A type other than 1 to 3 updates
	 * nothing. Failures, including not found, become EbException 1407 without logging.
	 */
	public void setMessageStatus(String msgObid, int status)
			throws MxsException {
		int msgKind = 0;
		_logger.debug((new StringBuilder())
				.append(" ==> Eb3Handler, SetMessageStatus (").append(msgObid)
				.append(")").toString());
		try {
			Eb3Message msg = getMessage(msgObid);
			msgKind = msg.getType();
			DAOFactory df = DAOFactory.getDAOFactory(3);
			MxsDAO dao;
			switch (msgKind) {
			case 1:
				dao = df.getDAO("Eb3UserMessage");
				dao.updateObject(msgObid, "status", new Integer(status));
				break;

			case 2:
				dao = df.getDAO("Eb3SignalMessage");
				dao.updateObject(msgObid, "status", new Integer(status));
				break;

			case 3:
				dao = df.getDAO("Eb3MessageBundle");
				dao.updateObject(msgObid, "status", new Integer(status));
				break;
			}
		} catch (Exception e) {
			throw new EbException(1407, "Cannot update MessageStatus : " +e.getMessage());
		}
		_logger.debug(" <== Eb3Handler, SetMessageStatus");
	}

	/**
	 * Marks a pulled user message as pulling_mode 2. This happens when reqObid holds a PullRequest
	 * at signal key 0, resObid holds a user message, and the user message's MPC equals the pulled
	 * MPC, ignoring case. A PullRequest without an MPC is compared against the ebMS 3 default MPC.
	 * In every other case nothing changes.
	 */
	public void updatePulledMessage(String reqObid, String resObid)
			throws EbException {
		try {
			Eb3Message reqMsg = getMessage(reqObid);
			Eb3Message resMsg = getMessage(resObid);

			UserMessage resUserMsg = resMsg.getUserMessage();
			SignalMessage reqPullRequest = reqMsg.getSignalMessage(0);

			if (reqPullRequest != null && resUserMsg != null) {
				// check pullRequestMPCId
				String reqPullRequestMpcId = reqPullRequest.getMpcId();
				if (reqPullRequestMpcId == null) {
					 //set default MPCId
					reqPullRequestMpcId = "http://docs.oasis-open.org/ebxml-msg/ebms/v3.0/ns/core/200704/defaultMPC";
				}
				if (resUserMsg.getMpc().equalsIgnoreCase(reqPullRequestMpcId)) {
					_logger.debug(" ==> Eb3Handler, updatePulledMessage");
					DAOFactory df = DAOFactory.getDAOFactory(3);
					MxsDAO dao = df.getDAO("Eb3UserMessage");
					dao.updateObject(resUserMsg.getObid(), "pulling_mode",
							new Integer(2));
				}
			}
		} catch (Exception e) {
			_logger.error(e.getMessage(), e);
			throw new EbException(1407, "Cannot update PulledMessage : "
					+ e.getMessage());
		}
	}

	/**
	 * Persists msg unless isStored is true. The message is serialised with writeTo for
	 * getBoundFor() into a buffer, and those bytes are set as its content before the insert so the
	 * stored row includes them. The postprocessor plugins then run. A plugin failure is reported
	 * as EbException even though the insert has already happened.
	 */
	public void storeMessage(Eb3Message msg, boolean isStored)
			throws EbException {
		if (!isStored) {
			_logger.debug(" ==> Eb3Handler, storeMessage");
			try {
				String daoName = Eb3Constants._daoName[msg.getType()];
				DAOFactory df = DAOFactory.getDAOFactory(3);
				MxsDAO dao = df.getDAO(daoName);
				ByteArrayOutputStream baos = new ByteArrayOutputStream();
				msg.writeTo(msg.getBoundFor(), baos);
				msg.setContent(new BfFile(baos.toByteArray()));
				dao.insertObject(msg);
				MxsPluginHandler ph = new MxsPluginHandler();
				ph.doWork("mxs.ebmsg.postprocessor", msg);
			} catch (Exception e) {
				_logger.error(e.getMessage(), e);
				throw new EbException(1407, (new StringBuilder()).append(
						"Cannot store Eb3Message : ").append(e.getMessage())
						.toString());
			}
			_logger.debug(" <== Eb3Handler, storeMessage");
		}
	}

	/**
	 * Stores one link by handing the whole VO to the Eb3RefToMessage DAO as update statement 0.
	 */
	public void storeRefToMessage(RefToMessageVO refToMsgVO)
			throws EbException {
		_logger.debug(" ==> Eb3Handler, storeRefToMessage");
		try {
			DAOFactory df = DAOFactory.getDAOFactory(3);
			MxsDAO dao = df.getDAO("Eb3RefToMessage");
			QueryCondition qc = new QueryCondition();
			qc.add("refToMsgVO", refToMsgVO);
			dao.executeUpdate(0, qc);
		} catch (Exception e) {
			_logger.error(e.getMessage(), e);
			throw new EbException(1407,
					(new StringBuilder()).append("Cannot store RefToMessageVO : ").append(e.getMessage()).toString());
		}
		_logger.debug(" <== Eb3Handler, storeRefToMessage");
	}

	/**
	 * Counts the stored user messages that match qc; DAO failures become EbException 1407 without
	 * logging.
	 */
	public int getUserMessageNum(QueryCondition qc) throws EbException {
		try {
			DAOFactory df = DAOFactory.getDAOFactory(3);
			MxsDAO dao = df.getDAO("Eb3UserMessage");
			return dao.countObject(qc);
		} catch (Exception e) {
			throw new EbException(1407, (new StringBuilder())
					.append("cannot getMessageNum : ").append(e.toString())
					.toString());
		}
	}

	/**
	 * Runs query 1 of the user-message DAO with qc and returns its rows unchanged.
	 */
	public ArrayList getUserMessages(QueryCondition qc) throws EbException {
		try {
			DAOFactory df = DAOFactory.getDAOFactory(3);
			MxsDAO dao = df.getDAO("Eb3UserMessage");
			return dao.executeQuery(1, qc);
		} catch (Exception e) {
			_logger.error(e.getMessage(), e);
			throw new EbException(1407, (new StringBuilder()).append("cannot getMessages : ").append(e.toString()).toString());
		}
	}

	/**
	 * Counts signal messages within a date range formatted as yyyy-MM-dd, where a null bound
	 * defaults to today's date. type and status are parsed as integers, so a non-numeric value
	 * ends in EbException 1407. Null or empty type, status and msgId skip their filters.
	 */
	public int getSignalMessageNum(Date fromDate, Date toDate, String type, String status, String msgId)
			throws EbException{
		try {
			DAOFactory df = DAOFactory.getDAOFactory(3);
			MxsDAO dao = df.getDAO("Eb3SignalMessage");
			
			QueryCondition qc = new QueryCondition();
			
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
			Date today = new Date(System.currentTimeMillis());

			if (fromDate != null && !fromDate.equals("")){
				qc.add("fromDate", sdf.format(fromDate));
			}else{
				qc.add("fromDate", sdf.format(today));
			}
				
			if (toDate != null && !toDate.equals("")){
				qc.add("toDate", sdf.format(toDate));
			}else{
				qc.add("toDate", sdf.format(today));
			}
				
			if (type != null && !type.equals("")){
				qc.add("type", Integer.valueOf(type));
			}
				
			if (status != null && !status.equals("")){
				qc.add("status", Integer.valueOf(status));
			}
				
			if (msgId != null && !msgId.equals("")){
				qc.add("message_id", msgId);
			}

			return dao.countObject(qc);
				
		} catch (Exception e) {
			throw new EbException(1407, (new StringBuilder()).append("cannot getSignalMessageNum : ").append(e.toString()).toString());
		}
	}

	/**
	 * Runs query 0 and requires exactly one row; zero or several rows throw. The inner exception
	 * is caught by the same handler, so the message gains a second prefix.
	 */
	public Eb3Message getSignalMessage(QueryCondition qc) throws EbException {
		try {
			DAOFactory df = DAOFactory.getDAOFactory(3);
			MxsDAO dao = df.getDAO("Eb3SignalMessage");
			ArrayList list = dao.executeQuery(0, qc);
			if (list.size() != 1) {
				throw new EbException(1407, "cannot getSignalMessage : SignalMessage is null");
			}
			return (Eb3Message) list.get(0);
		} catch (Exception e) {
			_logger.error(e.getMessage(), e);
			throw new EbException(1407, (new StringBuilder()).append("cannot getSignalMessage : ").append(e.getMessage()).toString());
		}
	}
	
	/**
	 * Uses the same filters and defaults as getSignalMessageNum, plus start and end row numbers
	 * for paging, which are passed unchanged to query 1.
	 */
	public ArrayList getSignalMessages(Date fromDate, Date toDate, String type, String status, String msgId, int startRow, int endRow)
		throws EbException{
		try{
			DAOFactory df = DAOFactory.getDAOFactory(3);
			MxsDAO dao = df.getDAO("Eb3SignalMessage");

			QueryCondition qc = new QueryCondition();
	
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
			Date today = new Date(System.currentTimeMillis());

			if (fromDate != null && !fromDate.equals("")){
				qc.add("fromDate", sdf.format(fromDate));
			}else{
					qc.add("fromDate", sdf.format(today));
				}
				
			if (toDate != null && !toDate.equals("")){
				qc.add("toDate", sdf.format(toDate));
			}else{
				qc.add("toDate", sdf.format(today));
			}

			qc.add("start", new Integer(startRow));
			qc.add("end", new Integer(endRow));
				
			if (type != null && !type.equals("")){
				qc.add("type", Integer.valueOf(type));
			}
				
			if (status != null && !status.equals("")){
				qc.add("status", Integer.valueOf(status));
			}
				
			if (msgId != null && !msgId.equals("")){
				qc.add("message_id", msgId);
			}
			return dao.executeQuery(1, qc);
		}catch (Exception e){
			_logger.error(e.getMessage(), e);
			throw new EbException(1407, (new StringBuilder()).append("cannot getSignalMessages : ").append(e.toString()).toString());
		}
	}

	/**
	 * Looks up by ebMS message ID rather than obid and delegates to the QueryCondition overload.
	 */
	public Eb3Message getMessage(String messageId, int msgKind,
			boolean initForTransfer) throws EbException {
		try {
			QueryCondition qc = new QueryCondition();
			qc.add("message_id", messageId);
			return getMessage(qc, msgKind, initForTransfer);
		} catch (Exception e) {
			throw new EbException(1407, (new StringBuilder()).append("Cannot get Eb3Message : ").append(e.getMessage()).toString());
		}
	}

	/**
	 * Finds a message by obid, trying bundles, then user messages, then signal messages, and
	 * returns the first hit. A miss in all three raises EbException, which is then wrapped with
	 * code 1407.
	 */
	public Eb3Message getMessage(String msgObid)
			throws EbException {
		try {
			QueryCondition qc = new QueryCondition();
			qc.add("obid", msgObid);
			DAOFactory df = DAOFactory.getDAOFactory(3);
			MxsDAO dao = df.getDAO("Eb3MessageBundle");
			Eb3Message msg = (Eb3Message) dao.findObject(qc);
			if (msg != null)
				return msg;
			dao = df.getDAO("Eb3UserMessage");
			msg = (Eb3Message) dao.findObject(qc);
			if (msg != null)
				return msg;
			dao = df.getDAO("Eb3SignalMessage");
			msg = (Eb3Message) dao.findObject(qc);
			if (msg == null)
				throw new EbException(
						(new StringBuilder())
								.append("Eb3Message is not recognized(messageObid = ")
								.append(msgObid).append(")").toString());
			return msg;
		} catch (Exception e) {
			throw new EbException(1407, (new StringBuilder()).append("Cannot get Eb3Message : ").append(e.getMessage()).toString());
		}
	}

	/**
	 * When initForTransfer is set, the stored message is rebuilt through Eb3Parser.createEbMessage
	 * before it is returned; otherwise the DAO's object is returned as is.
	 */
	public Eb3Message getMessage(QueryCondition qc, int msgKind,
			boolean initForTransfer) throws EbException {
		try {
			DAOFactory df = DAOFactory.getDAOFactory(3);
			String daoName = Eb3Constants._daoName[msgKind];
			MxsDAO dao = df.getDAO(daoName);
			Eb3Message msg = (Eb3Message) dao.findObject(qc);
			if (msg != null) {
				if (initForTransfer)
					return new Eb3Parser().createEbMessage(msg);
				else
					return msg;
			} else {
				throw new EbException("Eb3Message is not recognized");
			}
		} catch (Exception e) {
			throw new EbException(1407, (new StringBuilder()).append("Cannot get Eb3Message : ").append(e.getMessage()).toString());
		}
	}

	/**
	 * Returns client views of the user messages matching qc, in the order the DAO gives them. DAO
	 * failures propagate without wrapping.
	 */
	public ArrayList getQueueMessages(QueryCondition qc) throws MxsException {
		DAOFactory df = DAOFactory.getDAOFactory(3);
		MxsDAO msgDAO = df.getDAO("Eb3UserMessage");
		ArrayList list = msgDAO.findObjects(qc);
		ArrayList ebClientMessages = new ArrayList();
		Eb3Message msg;
		// The add runs in the loop's update clause, after the body has assigned msg, so each
		// element is converted once.
		for (Iterator i = list.iterator(); i.hasNext(); ebClientMessages.add(msg
				.toClientMessage()))
			msg = (Eb3Message) i.next();

		return ebClientMessages;
	}

	/**
	 * Holds the Class object used to name the logger; it is filled on first use by the static
	 * initializer.
	 */
	static Class _classLiteral;

	static {
		_logger = Logger.getLogger(
		(_classLiteral == null
			? (_classLiteral = loadClass("kr.co.zalsatix.mxs.ebms3.Eb3MessageManager"))
			: _classLiteral));
	}

	/**
	 * Loads a class by name and turns ClassNotFoundException into NoClassDefFoundError, an
	 * unchecked error that can be thrown from the static initializer.
	 */
	static Class loadClass(String className) {
		try {
			return Class.forName(className);
		}
		catch(ClassNotFoundException e) {
			throw new NoClassDefFoundError(e.getMessage());
		}
	}

}
