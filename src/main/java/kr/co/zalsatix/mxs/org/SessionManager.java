/*
 * Manages login sessions for MSI commands. The authenticate command checks a user's stored
 * password hash and records a SessionObject with a random token in a static map keyed by user id.
 * The public two-argument authenticateUser then validates that user id and token on later
 * requests, and the terminate command removes the entry. All of this checking is skipped unless
 * the server property mxs.msi.authentication is "true".
 */
package kr.co.zalsatix.mxs.org;

import java.util.HashMap;

import kr.co.zalsatix.mxs.MxsEngine;
import kr.co.zalsatix.mxs.MxsException;
import kr.co.zalsatix.mxs.common.QueryCondition;
import kr.co.zalsatix.mxs.msi.MSICommand;
import kr.co.zalsatix.mxs.msi.MSICommandReply;
import kr.co.zalsatix.mxs.msi.MSIConstants;
import kr.co.zalsatix.util.HashEncryption;
import kr.co.zalsatix.util.ServerProperties;
import kr.co.zalsatix.util.UUIDFactory;

import org.apache.log4j.Logger;

public class SessionManager {

	static Class sessionManagerClass;
	private static final Logger _logger = Logger.getLogger(sessionManagerClass == null ? (sessionManagerClass = classForName("kr.co.zalsatix.mxs.org.SessionManager")) : sessionManagerClass);
	private static SessionManager _instance = null;
	private static Object _lock = new Object();
	/**
	 * Shared by all instances, with one entry per user id, so a new login replaces that user's
	 * earlier token. All reads and writes lock on this map.
	 */
	private static HashMap _sessionTokens = new HashMap();
	private boolean _isAuth = false;

	public SessionManager() {
		ServerProperties sp = ServerProperties.getInstance();
		// Boolean(String) is true only for "true" in any letter case. A missing property falls
		// back to "false", which disables authentication.
		String auth = sp.getProperty("mxs.msi.authentication", "false");
		Boolean bAuth = new Boolean(auth);
		_isAuth = bAuth.booleanValue();
	}

	/**
	 * Creates the shared instance on the first call and returns it afterwards.
	 */
	public static SessionManager getInstance() {
		if (_instance == null) {
			synchronized (_lock) {
				_instance = new SessionManager();
			}
		}
		return _instance;
	}

	/**
	 * Exceptions are not rethrown. An MxsException becomes a failed reply carrying its code, any
	 * other exception becomes code 1901, and an unknown command becomes 1501.
	 */
	public MSICommandReply processCommand(MSICommand command) throws MxsException {
		_logger.debug("[==> SessionManager, processCommand]");
		MSICommandReply ret = null;
		boolean result = false;
		int cmd = command.getCommand();
		String userId = command.getUserId();
		try {
			switch (cmd) {
			case MSIConstants.CMD_AUTHENTICATE_USER:
				_logger.debug(" == CMD_AUTHENTICATE_USER");
				// With authentication off, a success reply is returned without a token and no
				// session is stored.
				if (!_isAuth) {
					_logger.info("Authentication not needed!");
					result = true;
					return new MSICommandReply(MSIConstants.CMD_AUTHENTICATE_USER, result);
				}
				SessionObject sobj = authenticateUser(userId, command.getPassword(), command.getSessionDuration());
				String token = sobj.getSessionToken();
				if (sobj != null && token != null && token.length() > 0) {
					result = true;
				}
				return new MSICommandReply(MSIConstants.CMD_AUTHENTICATE_USER, token, result);
			// Removes the user's session without checking a token. The result is true only if an
			// entry existed.
			case MSIConstants.CMD_TERMINATE_SESSION:
				_logger.debug(" == CMD_TERMINATE_SESSION");
				synchronized (_sessionTokens) {
				_logger.debug("Terminate before sessionTokenSize:" + _sessionTokens.keySet().size());
				if (_sessionTokens.containsKey(userId)) {
					_sessionTokens.remove(userId);
					result = true;
					_logger.debug("Terminate after sessionTokenSize:" + _sessionTokens.keySet().size());
				}
				}
				MSICommandReply reply = new MSICommandReply(MSIConstants.CMD_TERMINATE_SESSION, result);
				return reply;
			default:
				throw new MxsException(1501, "Unknown request received");
			}
		} catch (MxsException e) {
			e.printStackTrace();
			_logger.error("SessionManager.processCommand Error[" + e.getCode() + "]: " + e.getMessage());
			ret = new MSICommandReply(cmd, false);
			ret.setExceptionCode(e.getCode());
		} catch (Exception e) {
			e.printStackTrace();
			_logger.error("SessionManager.processCommand Error: " + e.toString());
			ret = new MSICommandReply(cmd, false);
			ret.setExceptionCode(1901);
		}
		return ret;
	}

	/**
	 * Looks up the User by user_id and compares its stored password with the SHA-1 hash of the
	 * supplied password. On a match it stores a new session starting now, with a fresh UUID token.
	 * A missing user or a wrong password both end in code 1203.
	 */
	private SessionObject authenticateUser(String userId, String password, int sessionDurationSec) throws MxsException {
		_logger.debug(" ==> SessionManager, authenticateUser");
		SessionObject sobj = null;
		try {
			QueryCondition qc = new QueryCondition();
			qc.add("user_id", userId);
			final MxsUser user = (MxsUser) MxsEngine.getInstance().getObject("User", qc, 0);

			if (user != null) {
				String opw = user.getPasswd();
				if (opw != null && opw.equals(HashEncryption.getInstance().encryptSHA1(password))) {
					_logger.info("Connection User [" + userId + "] is authenticated!!");
					long startTime = System.currentTimeMillis();
					// The 1000L makes this a long multiplication. For example, 3,000,000 s × 1000
					// = 3,000,000,000, which would overflow an int.
					long duration = (sessionDurationSec * 1000L);
					String token = UUIDFactory.getInstance().newUUID().toString();
					sobj = new SessionObject(userId, startTime, duration, token);
					synchronized (_sessionTokens) {
						_sessionTokens.put(userId, sobj);
					}
				}
			}

			if (sobj == null) {
				_logger.info("Connection User [" + userId + "] is not authenticated!!");
				throw new MxsException(1203, "[" + userId + "] cannot find userInfo in DB");
			}
		} catch (MxsException e) {
			throw e;
		} catch (Exception e) {
			// Any other failure, such as a lookup error, is reported with the same code 1203.
			throw new MxsException(1203, e.toString());
		}
		_logger.debug(" <== SessionManager, authenticateUser");
		return sobj;
	}

	/**
	 * Does nothing when authentication is off. Otherwise an empty argument gives 1203, no stored
	 * session gives 9401, and a different token or an expired session gives 9400.
	 */
	public void authenticateUser(String userId, String token) throws MxsException {
		_logger.debug(" ==> SessionManager, authenticateUser");
		if (_isAuth) {
			if (userId == null || userId.length() == 0) {
				throw new MxsException(1203, "authenticateUser input parameter(userId) is null");
			}
			if (token == null || token.length() == 0) {
				throw new MxsException(1203, "authenticateUser input parameter(sessionToken) is null");
			}
			// Holding the lock for the whole check keeps the lookup and the expiry removal
			// consistent with concurrent logins and terminations.
			synchronized (_sessionTokens) {
			if (_sessionTokens.containsKey(userId) == false) {
				throw new MxsException(9401, userId + " sessionToken is terminated");	
			}
			try {
				SessionObject sobj = (SessionObject) _sessionTokens.get(userId);
				if (token.equals(sobj.getSessionToken()) == false) {
					throw new MxsException(9400, userId + " sessionToken not equal to cached value");
				}
				long nowTime = System.currentTimeMillis();
				// For example, with start 1,000,000, duration 60,000 and now 1,060,001, chkTime is
				// 1 and the session is expired. At exactly 1,060,000 the result is 0 and the
				// session is still valid.
				long chkTime = (nowTime - (sobj.getStartTime() + sobj.getDuration()));
				if (chkTime > 0) {
					_logger.debug("Delete before sessionTokenSize:" + _sessionTokens.keySet().size());
					_sessionTokens.remove(userId);
					_logger.debug("Delete after sessionTokenSize:" + _sessionTokens.keySet().size());
					throw new MxsException(9400, userId + " sessionToken timeout");
				}
			} catch (MxsException e) {
				throw e;
			} catch (Exception e) {
				throw new MxsException(1203, e.toString());
			}
			}
		}
	}

	/**
	 * Turns a checked ClassNotFoundException into NoClassDefFoundError so it can be used in the
	 * static field initialiser.
	 */
	static Class classForName(String name) {
		try {
			return Class.forName(name);
		} catch (ClassNotFoundException e) {
			throw new NoClassDefFoundError(e.getMessage());
		}
	}

}
