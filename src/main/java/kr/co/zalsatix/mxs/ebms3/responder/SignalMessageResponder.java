/*
 * Answers incoming ebMS 3 signal messages according to their signal type. A pull request yields
 * the message to hand back, a received error updates the status of the messages it refers to, and
 * a receipt is checked against the message it acknowledges. Replies other than a pulled message
 * come from ErrorManager, and a null return means no reply is produced. Stored messages are read
 * and linked through Eb3MessageManager and through DAOs from DAOFactory, and a pull response
 * carrying a user message is recorded as a RefToMessage link back to its pull request.
 */
package kr.co.zalsatix.mxs.ebms3.responder;

import java.util.ArrayList;
import java.util.Iterator;

import kr.co.zalsatix.mxs.common.QueryCondition;
import kr.co.zalsatix.mxs.dao.DAOFactory;
import kr.co.zalsatix.mxs.dao.MxsDAO;
import kr.co.zalsatix.mxs.dao.MxsDAOException;
import kr.co.zalsatix.mxs.ebms.EbException;
import kr.co.zalsatix.mxs.ebms.dto.PartyIdVO;
import kr.co.zalsatix.mxs.ebms3.Eb3MessageManager;
import kr.co.zalsatix.mxs.ebms3.error.ErrorManager;
import kr.co.zalsatix.mxs.ebms3.model.Eb3Message;
import kr.co.zalsatix.mxs.ebms3.model.MpcVO;
import kr.co.zalsatix.mxs.ebms3.model.RefToMessageVO;
import kr.co.zalsatix.mxs.ebms3.model.SignalMessage;
import kr.co.zalsatix.mxs.ebms3.model.WSSUserVO;
import kr.co.zalsatix.mxs.security.MpcUserHandler;

import org.apache.log4j.Logger;

public class SignalMessageResponder {

	private static final Logger _logger = Logger.getLogger(SignalMessageResponder.class);

	private Eb3MessageManager _msgMgr = new Eb3MessageManager();
	private ErrorManager _errMgr = new ErrorManager();

	public SignalMessageResponder(){
		super();
	}

	public Eb3Message onMessage(Eb3Message msg) throws EbException{
		_logger.debug("--> ServiceMessageResponder, onMessage");

		//와야 하는 값..
		//Receipt, Error, Pull-Request
		SignalMessage signalMessage = msg.getSignalMessage();
		int signalType = signalMessage.getSignalType();
		// Type 0 goes to pull handling, 1 to error handling and 2 to receipt handling. The error
		// branch and any other type fall through to return null.
		switch(signalType) {
			case 0:
				return handlePullRequest(msg);

			case 1:
				//에러메시지를 받은 경우.
				//에러메시지는 1개만 되돌아온다.
				handleError(msg);
				break;
			case 2:
				return handleReceipt(msg);

			default:
				break;
		}

		_logger.debug(" <-- ServiceMessageResponder, onMessage");
		return null;
	}

	private Eb3Message handleReceipt(Eb3Message receipt) throws EbException{

		_logger.debug("--> handleReceipt");

		//1. RefToMessageId를 검색한다.
		//검색하면, userMessage 또는 signalMessage가 존재한다.
		SignalMessage signal = receipt.getSignalMessage(2);

		String referralMsgId = signal.getMessageInfo().getRefToMessageId();
		_logger.debug("Receipt RefToMessageId = " + referralMsgId);

		boolean result = false;
		Eb3Message referralMsg = null;
		try {
			// If the referenced message cannot be loaded, the EbException becomes an error reply
			// carrying that exception's message instead of propagating.
			referralMsg = _msgMgr.getMessage(referralMsgId, 1, true);
		} catch (EbException e) {
			return _errMgr.generateErrorMessage(receipt, 2, 0, e.getMessage());
		}

		try{
			ReceiptResponder responder = new ReceiptResponder();
			// Any exception during verification is treated as a failed verification, so it ends in
			// the same error reply (arguments 2, 11) as a false result.
			result = responder.verify(referralMsg, receipt);
		}catch(Exception e){
			result = false;
			e.printStackTrace();
		}
		if(!result){
			//verify가 실패
			return _errMgr.generateErrorMessage(receipt,
					2, 11,
					"Receipt Message verify is fail");
		}

		_logger.debug("Receipt Message verify is Success");


		_logger.debug("<-- handleReceipt");
		//정상적인 처리에서는 NULL을 반환한다.
		return null;
	}

	private void handleError(Eb3Message msg) throws EbException{
		_logger.debug("--> handleError");

		//에러메시지는 1개만 되돌아온다.
		SignalMessage signal = msg.getSignalMessage(1);

		//에러 메시지를 받은 경우, 우선 이 에러가 어느 메시지에 대한 것인지 찾아본다.

		try {
			// Finds the RefToMessage rows whose referrer is this error signal (referrer_type 2)
			// and sets the status of each message they point to to -9.
			DAOFactory df = DAOFactory.getDAOFactory(3);
			MxsDAO dao = df.getDAO("Eb3RefToMessage");

			QueryCondition qc = new QueryCondition();
			qc.add("referrer_obid", signal.getObid());
			qc.add("referrer_type", new Integer(2));

			ArrayList list = dao.findObjects(qc);
			// A null result returns early, so in that case the individual errors below are not
			// logged.
			if(list==null) {
				return;
			}

			Iterator i = list.iterator();
			while(i.hasNext()) {
				RefToMessageVO vo = (RefToMessageVO) i.next();
				_msgMgr.setMessageStatus(vo.getReferralType(), vo.getReferralObid(), -9);
			}

		} catch (MxsDAOException e) {
			// DAO failures are rethrown as EbException and keep the DAO error code and cause.
			throw new EbException(e.getCode(), e.getMessage(), e);
		}

		// The received errors are only logged; nothing else is done with them.
		Iterator i = signal.getErrors().iterator();
		while(i.hasNext()){
			kr.co.zalsatix.mxs.ebms3.model.Error error = (kr.co.zalsatix.mxs.ebms3.model.Error)i.next();

			_logger.debug("Error-Code = " +error.getErrorCode());
			_logger.debug("Error-Severity = " +error.getSeverity());
			_logger.debug("Error-Description = " +error.getShortDescription());
			_logger.debug("Desc = " +error.getDescription());
		}
	}

	/**
	 * PullRequest에 대한 처리를 한다.
	 * @param msg The received PullRequest message.
	 * @throws EbException
	 */
	private Eb3Message handlePullRequest(Eb3Message msg) throws EbException{
		SignalMessage pullRequest = msg.getSignalMessage(0);

		String mpcUri = pullRequest.getMpcId();

		_logger.debug("--> handlePullRequest(mpc = " + mpcUri + ")");

		Eb3Message res = null;


		// An MPC URI with this test prefix skips MPC lookup and authorization. DefaultResponder
		// builds the response, which still passes through the type switch at the end.
		if ((mpcUri != null) && (mpcUri.startsWith("http://mpc.test.example/testmpc_gen"))) // Sending test message...
		{
			DefaultResponder defResponder = new DefaultResponder();
			res = defResponder.generatePullResponseForTest(msg);			
		}
		else
		{

			QueryCondition pullMsgQC = new QueryCondition();


			MpcVO mpcVO = null;

			try {
				// A null URI is handled like the default MPC. A synthesized MpcVO is used and
				// mpcUri is set to the default URI, so the later mpc_uri condition is never null.
				if(mpcUri!=null && !mpcUri.equalsIgnoreCase("http://docs.oasis-open.org/ebxml-msg/ebms/v3.0/ns/core/200704/defaultMPC")) {
					QueryCondition qc = new QueryCondition();
					//mpcUri는 MxsMpc에 반드시 존재해야만 한다.
					qc.add("mpc_uri", mpcUri);
					qc.add("is_local", new Integer(1));
					qc.add("is_active", new Integer(1));

					DAOFactory df = DAOFactory.getDAOFactory(3);

					MxsDAO dao = df.getDAO("Mpc");
					mpcVO = (MpcVO)dao.findObject(qc);
					// An unknown, non-local or inactive MPC throws here, and the outer catch turns
					// it into an error reply with arguments 2, 2.
					if(mpcVO==null) {
						throw new EbException("MpcInfo is null(mpcUri="+mpcUri+")");
					}

				} else {
					//default MPC
					mpcVO = new MpcVO();
					mpcVO.setMpcUri("http://docs.oasis-open.org/ebxml-msg/ebms/v3.0/ns/core/200704/defaultMPC");
					mpcUri = mpcVO.getMpcUri();
					mpcVO.setUseWssAuth(1);
					mpcVO.setPolicy(0);
				}

				//WSS-Authentication, Authorization 검사
				if(mpcVO.getUseWssAuth()==1) {
					try{
						MpcUserHandler mpcHandler = new MpcUserHandler();
						WSSUserVO verifiedUser = mpcHandler.verifyUsernameToken(msg, mpcVO);

						// If the verified user is bound to a party, the pull query is limited to
						// messages for that party's id. A user without a party id pulls from the
						// whole MPC.
						if(verifiedUser.getPartyIdObid()!=null) {
							DAOFactory df = DAOFactory.getDAOFactory(1);
							MxsDAO dao = df.getDAO("PartyId");

							QueryCondition qc = new QueryCondition();
							qc.add("obid", verifiedUser.getPartyIdObid());

							PartyIdVO partyId = (PartyIdVO)dao.findObject(qc);
							if(partyId==null) {
								throw new EbException("Cannot get PartyId of VerifiedUser(userObid = "+verifiedUser.getUsername()+")");
							}

							pullMsgQC.add("to_party_id", partyId.getPartyId());
						}

					}catch(Exception e){
						e.printStackTrace();
						_logger.debug("e.getMessage()="+e.getMessage());

						// An authentication failure sets res to an error reply but does not
						// return. The ordering below still runs, and the non-null res then skips
						// the message lookup.
						res = _errMgr.generateErrorMessage(msg,
								2, 11,
								e.getMessage());
					}
				}

				// Policy 0 pulls the oldest message first and policy 1 the newest first. Any other
				// value leaves the query without an ORDER BY clause.
				if(mpcVO.getPolicy()==0) {
					pullMsgQC.setOrderByClause("ORDER BY msg.created_on");
				}
				else if(mpcVO.getPolicy()==1) {
					pullMsgQC.setOrderByClause("ORDER BY msg.created_on desc");
				}

			} catch (Exception e) {
	 			res = _errMgr.generateErrorMessage(msg, 2,
	 					2, e.getMessage());
			}


			if(res==null) {
				pullMsgQC.add("mpc_uri", mpcUri);
				pullMsgQC.add("pulling_mode", new Integer(1));
				pullMsgQC.add("bound_for", new Integer(1));

				//pull-MPC to send
				try {
					// Any EbException from this lookup, including the case where no message
					// matches, becomes the "no message available" error reply.
					res = _msgMgr.getMessage(pullMsgQC, 1, true);
					_logger.debug("pulledMsg Obid = " + res.getObid());

				} 
				catch(EbException e) {
		 			res = _errMgr.generateErrorMessage(msg, 2,
		 					5,
		 					"There is no message available for pulling from this MPC("+mpcUri+") at this moment.");
				}
			}
		}
		
		

		// res is classified by its type here whatever it holds, including the test response and
		// error replies.
		int msgKind = res.getType();
		switch(msgKind) {
			case 1:
				{
 					// Links the pull request (referral, type 2) to the pulled message (referrer,
 					// type 1) so the pairing can be found later.
 					RefToMessageVO refToMsgVO = new RefToMessageVO();
 					refToMsgVO.setReferralObid(pullRequest.getObid());
 					refToMsgVO.setReferralType(2);    //PullRequest
 					refToMsgVO.setReferrerObid(res.getObid());
 					refToMsgVO.setReferrerType(1);              //PullResponse(UserMessage)
 					_msgMgr.storeRefToMessage(refToMsgVO);
					break;
				}

			case 2:
				// A type-2 result that carries a pull request or a receipt is not returned. The
				// caller gets an error reply instead.
				if(res.getPullRequest()!=null || res.getReceipt()!=null){
		 			return _errMgr.generateErrorMessage(msg, 2,
		 					3,
		 					"One-Way/Pull The second leg returns the pulled UserMessage unit");
				}
				break;

			case 3:
				if(res.getPullRequest()!=null){
					//pulledMsg가 PullRequest일 수는 있다.
		 			return _errMgr.generateErrorMessage(msg, 2,
		 					3,
		 					"One-Way/Pull The second leg returns the pulled UserMessage unit");
				} else {
					// For a type-3 result, the link uses the obid of the contained user message
					// rather than that of res. Without a user message, no link is stored.
					if(res.getUserMessage()!=null){
	 					RefToMessageVO refToMsgVO = new RefToMessageVO();
	 					refToMsgVO.setReferralObid(pullRequest.getObid());
	 					refToMsgVO.setReferralType(2);    //PullRequest
	 					refToMsgVO.setReferrerObid(res.getUserMessage().getObid());
	 					refToMsgVO.setReferrerType(1);              //PullResponse(UserMessage)
	 					_msgMgr.storeRefToMessage(refToMsgVO);


	 				}
				}
				break;

			default:
				break;
		}


		return res;

	}
}
