package kr.co.zalsatix.mxs.ebms.error;

import kr.co.zalsatix.mxs.MxsConstants;
import kr.co.zalsatix.mxs.ebms.EbException;
import kr.co.zalsatix.mxs.ebms.EbHandler;
import kr.co.zalsatix.mxs.ebms.dto.CpaVO;
import kr.co.zalsatix.mxs.ebms.model.EbMessage;
import kr.co.zalsatix.mxs.ebms.model.ErrorList;
import kr.co.zalsatix.mxs.ebms.responder.DefaultResponder;
import kr.co.zalsatix.mxs.ebms.responder.ErrorResponder;

import org.apache.log4j.Logger;
import org.jdom.Namespace;

/**
 * ebXML Standard에 따른 에러를 처리한다. <br>
 * 
 * ebXML Maessage에 에러가 발생한 경우 <br>
 * - 에러 정보를 ErrorList에 추가 <br>
 * - Default일 경우 MSH의 지정된 엔드포인트로 ErrorList를 만들어 전송 <br>
 */
public class ErrorManager {

	private static final Logger _logger = Logger.getLogger(ErrorManager.class);

	private ErrorList _errList;

	/**
	 * Each ErrorManager builds its own EbHandler; it is used only to store the synchronous error
	 * reply.
	 */
	private EbHandler _ebHandler = new EbHandler();

	public ErrorManager(Namespace ns, Namespace soapNS) {
		// Both namespaces go to the ErrorList this manager builds errors into.
		_errList = new kr.co.zalsatix.mxs.ebms.model.ErrorList(ns, soapNS);

	}

	/**
	 * @return Returns the _errList.
	 */
	public ErrorList getErrorList() {
		return this._errList;
	}

	/**
	 * @param errList
	 *            The _errList to set.
	 */
	public void setErrorList(ErrorList errList) {
		this._errList = errList;
	}

	/**
	 * add Error
	 */
	public void addError(int errorCode, int severity, String desc) {
		// Errors build up in one list over the manager's life, so each later error reply carries
		// every error added before it.
		_errList.addError(new kr.co.zalsatix.mxs.ebms.model.Error(MxsConstants.NS_EB, errorCode, severity, desc));
		// Logs the whole list, not just the new error.
		_logger.info("[reason] " + _errList.toString());
	}

	/**
	 * Generate Error message and response
	 */
	public EbMessage processError(EbMessage msg, CpaVO cpa, int errorCode, int severity, String desc,
			boolean processFlag) throws EbException {
		this.addError(errorCode, severity, desc);
		// With processFlag false the error message is only built and returned: nothing is sent and
		// nothing is stored.
		if (processFlag) {
			// Passes this manager's accumulated list, which now includes the error just added.
			return this.processError(msg, cpa, _errList);
		} else {
			ErrorResponder errRes = new ErrorResponder();
			return errRes.generateErrorMessage(msg, cpa, _errList);
		}
	}

	/**
	 * Response message must be an ebXML error message. Error response for the received message creation and transmission.
	 */
	public EbMessage processError(EbMessage msg, CpaVO cpa, ErrorList errList) throws EbException {
		_logger.info("ebXML message is not conformed correctly. Error will be returned.\n");

		ErrorResponder errRes = new ErrorResponder();
		EbMessage errMsg = errRes.generateErrorMessage(msg, cpa, errList);

		// An asynchronous request gets the error sent separately and null back; only a sync-reply
		// request gets the error message as the return value.
		if (!msg.isSyncReply()) {
			new DefaultResponder().sendAsyncResponse(errMsg, cpa, 2, false);
			return null;
		} else { // Store OutboundMessage(onMessage's response)
			_logger.debug("Store OutboundMessage(onMessage's response)");

			// Needs a non-null cpa here, because getObid() is called on it; the asynchronous path
			// hands cpa on without touching it.
			_ebHandler.storeMessage(errMsg, 1, 3, cpa.getObid(), 2, false);

			return errMsg;
		}
	}
}
