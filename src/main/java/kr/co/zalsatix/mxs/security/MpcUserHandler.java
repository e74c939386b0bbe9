package kr.co.zalsatix.mxs.security;

import java.io.ByteArrayOutputStream;
import java.security.cert.X509Certificate;
import java.util.Vector;

import javax.security.auth.callback.CallbackHandler;

import kr.co.zalsatix.mxs.MxsException;
import kr.co.zalsatix.mxs.ebms3.model.MpcVO;
import kr.co.zalsatix.mxs.ebms3.model.WSSUserVO;
import kr.co.zalsatix.mxs.soap.SOAPMessage;
import kr.co.zalsatix.mxs.soap.SOAPVersionFactory;
import kr.co.zalsatix.util.XMLUtil;

import org.apache.log4j.Logger;
import org.apache.ws.security.WSConstants;
import org.apache.ws.security.WSSecurityEngineResult;
import org.apache.ws.security.WSSecurityException;
import org.apache.ws.security.handler.RequestData;
import org.apache.ws.security.handler.WSHandler;
import org.apache.ws.security.message.token.Timestamp;
import org.apache.ws.security.util.WSSecurityUtil;
import org.apache.xml.security.utils.XMLUtils;
import org.w3c.dom.Document;

/**
 * Bridges this messaging layer to the WSS4J WSHandler. Each call to addUsernameToken or
 * verifyUsernameToken replaces _context, so one instance must not serve two messages at once.
 */
public class MpcUserHandler extends WSHandler {
	private static final Logger _logger = Logger.getLogger(MpcUserHandler.class);
	/**
	 * Set only by addUsernameToken and verifyUsernameToken. Until one of them runs, getProperty
	 * and getOption return null for every key.
	 */
	private MpcUserContext _context;

	/**
	 * Looks the option up through getProperty but does not return it
	 *
	 * @param key
	 * @return always null
	 */
	public Object getOption(String key) {
		// The lookup result is discarded, so this method returns null even when _context is set.
		if (_context == null) {
			return null;
		}
		getProperty(_context, key);
		return null;
	}


	/**
	 * Retrieve a password
	 *
	 * @param msgContext
	 *            Context holds information about SOAP message
	 * @return a password of the wsse:UsernameToken element
	 */
	public String getPassword(Object msgContext) {
		_logger.debug("==> MpcUserHandler.getPassword called");
		// A context of any other type is ignored, so the password is read only from an
		// MpcUserContext.
		if (!(msgContext instanceof MpcUserContext)) {
			return null;
		}
		MpcUserContext config = (MpcUserContext) msgContext;
		return config.getPassword();
	}

	/**
	 * Set a password
	 *
	 * @param msgContext
	 *            Context holds information about SOAP message
	 * @param password
	 *            to set for the message
	 */
	public void setPassword(Object msgContext, String password) {
		_logger.debug("==> MpcUserHandler.setPassword called");
		if (!(msgContext instanceof MpcUserContext)) {
			return;
		}
		MpcUserContext config = (MpcUserContext) msgContext;
		config.setPassword(password);
	}

	/**
	 * Retrieve a property
	 *
	 * @param msgContext
	 *            Context holds information about SOAP message
	 * @param key
	 *            identifies a property
	 * @return value for the specified property
	 */
	public Object getProperty(Object msgContext, String key) {
		if (!(msgContext instanceof MpcUserContext)) {
			return null;
		}

		// Property values come from the shared _context field, not from msgContext. msgContext is
		// only type-checked.
		if (_context == null) {
			return null;
		}

		// Keys are matched without regard to case. An unknown key falls through to null.
		if (key.equalsIgnoreCase("actor")) {
			return _context.getActor();
		}

		if (key.equalsIgnoreCase("passwordType")) {
			String value = "PasswordText";
			// Maps the boolean digest flag to the password type names the handler expects. For
			// example, true gives "PasswordDigest".
			if (_context.isUseDigest()) {
				value = "PasswordDigest";
			}
			return value;
		}

		if (key.equalsIgnoreCase("passwordCallbackClass")) {
			return _context.getPasswordCallback();
		}

		if (key.equalsIgnoreCase("action")) {
			return _context.getAction();
		}
		return null;
	}

	/**
	 * Only logs the call; the property is not stored.
	 *
	 * @param msgContext
	 *            Context holds information about SOAP message
	 * @param key
	 *            identifies a property
	 * @param value
	 *            for the specified property
	 */
	public void setProperty(Object msgContext, String key, Object value) {
		// Writes nothing, so handler code cannot pass values back through properties.
		_logger.debug("==> MpcUserHandler.setProperty[" + key + "] called");
	}

	/**
	 * Adds wse:UsernameToken element to the SOAP header
	 *
	 * @param msg
	 *            target SOAPMessage
	 * @param username
	 *            to add into the wse:UsernameToken element
	 * @param password
	 *            to add into the wse:UsernameToken element
	 * @param PasswordType
	 *            text or digest
	 */
	public void addUsernameToken(SOAPMessage msg, String username,
			String password, boolean PasswordType) throws MxsException {
		// The result is unused. The call is kept for whatever it does with the message namespace.
		SOAPVersionFactory.getSOAPVersion(msg.getSOAPNamespace());
		// A fresh context is built for every call, so settings from an earlier call cannot leak
		// into this token.
		_context = new MpcUserContext();
		_context.setAction("UsernameToken");
		_context.setUsername(username);
		_context.setPassword(password);
		_context.setActor("ebms");
		_context.setUseDigest(PasswordType);


		RequestData reqData = new RequestData();
		reqData.setMsgContext(_context);
		try {
			Vector actions = new Vector();
			String action = _context.getAction();
			// decodeAction fills actions with the decoded steps and returns them as a bit mask.
			// "UsernameToken" gives the UT bit.
			int doAction = WSSecurityUtil.decodeAction(action, actions);
			if (doAction == WSConstants.NO_SECURITY) {
				return;
			}
			reqData.setUsername(_context.getUsername());
			// Username tokens and signatures both need a username. An empty username fails here,
			// before any XML work is done.
			if ((((doAction & (WSConstants.UT | WSConstants.SIGN | WSConstants.UT_SIGN))) != 0) && (reqData.getUsername() == null || reqData.getUsername().equals(""))) {
				throw new MxsSignatureException(9303, "Username is empty");
			}


			// Only the header container is parsed and rewritten. The token goes into the header
			// DOM, which is then serialized back in place of the old header bytes.
			Document doc = XMLUtil.toDocument(msg.getHeaderContainer().getContent(), true);
			doSenderAction(doAction, doc, reqData, actions, true);
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			XMLUtils.outputDOM(doc, baos, true);
			msg.getHeaderContainer().setContent(baos.toByteArray());
			baos.close();

		}catch (Exception e) {
			_logger.error("Unable to add wse:UsernameToken element");
			throw new MxsSignatureException(9303
								, "Unable to add wse:UsernameToken element", e);
		} finally {
			// reqData is cleared on every path, including the early NO_SECURITY return.
			reqData.clear();
			reqData = null;
		}
	}


	/**
	 * Get MPC credentials from the SOAP message
	 *
	 * @param msg
	 *            target SOAPMessage
	 * @return the user identification information(MPC information)
	 */
	public WSSUserVO verifyUsernameToken(SOAPMessage msg, MpcVO mpcVO) throws MxsException {
		SOAPVersionFactory.getSOAPVersion(msg.getSOAPNamespace());
		_context = new MpcUserContext();
		_context.setAction("UsernameToken");
		_context.setActor("ebms");
		// The password callback is named by class so that getPasswordCB can instantiate it. The
		// cast below assumes it yields an MpcPasswordCallback.
		_context.setPasswordCallback(MpcPasswordCallback.class.getName());

		WSSUserVO user = null;
		RequestData reqData = new RequestData();
		try {
			reqData.setMsgContext(_context);
			Vector actions = new Vector();
			String action = _context.getAction();
			int doAction = WSSecurityUtil.decodeAction(action, actions);
			String actor = _context.getActor();
			// getCallback returns null unless the action includes UT or ENCR. The action here is
			// UsernameToken, so a handler is always produced.
			CallbackHandler cbHandler = getCallback(reqData, doAction);
			((MpcPasswordCallback) cbHandler).setMpcVO(mpcVO);

			// Must run before processSecurityHeader, because it prepares the crypto settings in
			// reqData that are read in the next call.
			doReceiverAction(doAction, reqData);
			Vector wsResult = null;
			Document doc = null;
			try {
				doc = XMLUtil.toDocument(msg.getHeaderContainer().getContent(), true);
			} catch (Exception e) {
				throw new MxsSignatureException(9302, "Unable to convert SOAPMessage to Document");
			}
			try {
				_logger.info("wssecurity actor = " + actor);
				// process the wse:Security header and validate all of the actions in it
				wsResult = secEngine.processSecurityHeader(doc, actor, cbHandler, reqData.getSigCrypto(), reqData.getDecCrypto());
			} catch (WSSecurityException ex) {
				_logger.warn(ex.getMessage(),ex);
				throw new MxsSignatureException(9302, ex.getMessage());
			}

			// A missing Security header is accepted only when no security action was configured.
			// Otherwise it is rejected with code 9302.
			if (wsResult == null) {
				if (doAction == WSConstants.NO_SECURITY) {
					return null;
				}
				// processSecurityHeader() can return null if there was no security header
				_logger.warn("Request does not contain required Security header");
				throw new MxsSignatureException(9302,"Request does not contain required Security header");
			}

			// Signature confirmation is checked only when the WSS config enables it.
			if (reqData.getWssConfig().isEnableSignatureConfirmation()) {
				checkSignatureConfirmation(reqData, wsResult);
			}

			//
			// Now check the security actions: do they match, in right order?
			//
			WSSecurityEngineResult actionResult = WSSecurityUtil.fetchActionResult(wsResult,WSConstants.SIGN);

			if (actionResult != null) {
				X509Certificate returnCert = actionResult.getCertificate();
				// A signature with no certificate skips the trust check. Only a returned
				// certificate that fails verifyTrust is rejected.
				if (returnCert != null && !verifyTrust(returnCert, reqData)) {
					_logger.warn("The certificate used for the signature is not trusted");
					throw new MxsSignatureException(9302, "The certificate used for the signature is not trusted");
				}
			}

			actionResult = WSSecurityUtil.fetchActionResult(wsResult, WSConstants.TS);

			if (actionResult != null) {
				Timestamp timestamp = actionResult.getTimestamp();
				// The allowed age comes from decodeTimeToLive, which reads it from reqData.
				if (timestamp != null && !verifyTimestamp(timestamp, decodeTimeToLive(reqData))) {
					_logger.warn("The timestamp could not be validated");
					throw new MxsSignatureException(9302, "The timestamp could not be validated");
				}
			}

			// The results must match the decoded actions. For example, an extra or missing
			// security element fails with "actions mismatch".
			if (!checkReceiverResults(wsResult, actions)) {
				_logger.warn("Security processing failed (actions mismatch)");
				throw new MxsSignatureException(9302, "actions mismatch");
			}

			// The callback records the user whose password matched during header processing. That
			// user is what this method returns.
			user = ((MpcPasswordCallback) cbHandler).getVerifiedUser();

		} catch (WSSecurityException e) {
			_logger.error("Security error occurred!");
			throw new MxsSignatureException(9302, e);
		} finally {
			reqData.clear();
			reqData = null;
		}
		return user;
	}


	/**
	 * Returns null when the action has neither UT nor ENCR, since only those actions need password
	 * lookups.
	 */
	private CallbackHandler getCallback(RequestData reqData, int doAction) throws WSSecurityException {
		CallbackHandler cbHandler = null;
		if ((doAction & (WSConstants.UT | WSConstants.ENCR)) != 0) {
			cbHandler = getPasswordCB(reqData);
		}
		return cbHandler;
	}

	/**
	 * java 1.2 compatiblity
	 */
	static Class class$ (String className) {
		// Resolves a class by name. A missing class is turned into an Error instead of a checked
		// exception.
		try {
			return Class.forName(className);
		} catch (java.lang.ClassNotFoundException e) {
			throw new java.lang.NoClassDefFoundError(e.getMessage());
		}
	} // end class$


}
