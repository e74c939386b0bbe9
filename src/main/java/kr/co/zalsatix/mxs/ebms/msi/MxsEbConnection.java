/*
 * Sends message-service commands to a remote server as serialized objects in HTTP POST requests.
 * The constructors set up the inherited connection from either a host and port or a service URL,
 * set the inherited _conType flag to match, and can optionally authenticate the user. Each service
 * method wraps a message in an MSICommand carrying a command code, the session token and the user
 * id, and posts it through the inherited processMethod. It then checks the reply with checkReply
 * against the same code. A successful reply becomes a message or a list; a failed reply, an I/O
 * error or any other exception becomes an MxsException.
 */
package kr.co.zalsatix.mxs.ebms.msi;

import java.io.IOException;
import java.util.ArrayList;

import kr.co.zalsatix.mxs.MxsException;
import kr.co.zalsatix.mxs.msi.MSICommand;
import kr.co.zalsatix.mxs.msi.MSICommandReply;
import kr.co.zalsatix.mxs.msi.MSIConstants;
import kr.co.zalsatix.mxs.msi.MxsConnection;
import kr.co.zalsatix.mxs.msi.ObjectRequestEntity;

import org.apache.commons.httpclient.methods.PostMethod;
import org.apache.commons.httpclient.methods.RequestEntity;

public class MxsEbConnection extends MxsConnection {

	public MxsEbConnection(String hostaddr, String port) throws MxsException {
		super(hostaddr, port);
		
		// Host-and-port construction leaves the inherited _conType flag false; the URL
		// constructors set it true, so the flag records which form built the connection.
		_conType = false;
	}

	public MxsEbConnection(String hostaddr, String port,
			String userId, String password) throws MxsException {
		// Delegating first sets up the connection and _conType before authenticating. A false
		// result from authenticateUser then throws 1203 naming the user, so the constructor never
		// returns an unauthenticated object.
		this(hostaddr, port);

		// This overload uses the default MSIConstants.SESSION_DURATION, while the next one passes
		// the caller's duration through.
		boolean auth = authenticateUser(userId, password, MSIConstants.SESSION_DURATION);
		if (!auth)
			throw new MxsException(1203,
					"Cannot authenticate user [" + userId + "]");
	}

	public MxsEbConnection(String hostaddr, String port,
			String userId, String password, int sessionDuration) 
			throws MxsException {
		this(hostaddr, port);

		boolean auth = authenticateUser(userId, password, sessionDuration);
		if (!auth)
			throw new MxsException(1203,
					"Cannot authenticate user [" + userId + "]");
	}

	public MxsEbConnection(String serviceUrl) throws MxsException {
		super(serviceUrl);
		
		_conType = true;
	}
	
	public MxsEbConnection(String serviceUrl, String userId, String password)
			throws MxsException {
		this(serviceUrl);

		// Same pattern as the host-and-port overloads, but built on the URL constructor, so
		// _conType ends up true.
		boolean auth = authenticateUser(userId, password, MSIConstants.SESSION_DURATION);
		if (!auth)
			throw new MxsException(1203,
					"Cannot authenticate user [" + userId + "]");
	}
	
	public MxsEbConnection(String serviceUrl, String userId, 
			String password, int sessionDuration) throws MxsException {
		this(serviceUrl);
		
		boolean auth = authenticateUser(userId, password, sessionDuration);
		if (!auth)
			throw new MxsException(1203,
					"Cannot authenticate user [" + userId + "]");
	}
	
	/************************** message service ***************************/

	public EbClientMessage send(EbClientMessage msg) throws MxsException {

		// The command code is picked by spec version: getSpecVer() == 1 sends 6001, and any other
		// version, for example 2, keeps 4001.
		int command = 4001;
		
		// For spec version 1, a null payload list skips validation entirely; other versions hand
		// the list, even when null, to checkPayload.
		ArrayList payloads = msg.getPayloads();
		// spec version 1: payloads at location 0 need a file name and part file path
		if (msg.getSpecVer() == 1) {
			command = 6001;
			
			if (payloads != null) {
				int size = payloads.size();
				
				for (int i = 0; i < size; i++) {
					EbClientPayload p = (EbClientPayload) payloads.get(i);
					
					// Only payloads at location 0 are checked, and each needs a non-empty file
					// name and part file path. The first payload that fails throws before any HTTP
					// request is built.
					if (p.getPayloadLocation() == 0) {
						if (p.getFileName() == null 
								|| p.getFileName().length() == 0
								|| p.getPartFilePath() == null 
								|| p.getPartFilePath().length() == 0) {
							throw new MxsException("Payload Attribute is wrong!");
						}
					}
				}
			}
		} else {
			// For other versions the inherited checkPayload decides; a false result aborts before
			// anything is sent.
			if (!checkPayload(payloads)) {
				throw new MxsException("Payload Attribute is wrong!");
			}
		}

		// The PostMethod is created outside the try so that the finally block can always release
		// it.
		PostMethod method = new PostMethod(_serviceUrl);
		RequestEntity entity;

		try {
			MSICommand cmd = new MSICommand(command, _sessionToken);
			cmd.setUserId(_userId);
			cmd.setMessage(msg);

			entity = new ObjectRequestEntity(cmd);
			method.setRequestEntity(entity);

			processMethod(method);
			// The command code is passed to checkReply so the reply is validated against the
			// request that was sent.
			MSICommandReply reply = checkReply(method.getResponseBodyAsStream(), command);

			// A successful reply may carry no message, in which case null is returned; callers
			// must handle null on success.
			if (reply.getResult() == true) {
				EbClientMessage ret = null;
				
				if (reply.getMessage() != null)
					ret = (EbClientMessage) reply.getMessage();

				return ret;
			} else
				throw new MxsException(reply.getExceptionCode(), 
						"[" + reply.getExceptionCode() + "] SendMessage fail",
						reply.getException());

		} catch (IOException ec) {
			// I/O failures while posting or reading the response body are reported as code 1201
			// with the cause's text.
			throw new MxsException(1201,
					"Cannot establish connection to MSH :"
							+ ec.getMessage());
		}
		catch (MxsException ep) {
			// An MxsException is rethrown unchanged, so the catch-all below does not rewrap it as
			// 1901.
			throw ep;
		}
		catch (Exception ecp) {
			throw new MxsException(1901, ecp.getMessage());
		}
		finally {
			// This runs on success and on every exception path, handing the HttpClient connection
			// back.
			method.releaseConnection();
		}
	}

	public ArrayList pullMessages(EbClientMessage msg) throws MxsException {

		// Both spec-version branches use 6002, so the version only chooses which payload
		// validation runs.
		int command = 6002;
		
		ArrayList payloads = msg.getPayloads();
		if (msg.getSpecVer() == 1) {
			command = 6002;
			
			if (payloads != null) {
				int size = payloads.size();
				
				for (int i = 0; i < size; i++) {
					EbClientPayload p = (EbClientPayload) payloads.get(i);
					
					if (p.getPayloadLocation() == 0) {
						if (p.getFileName() == null 
								|| p.getFileName().length() == 0
								|| p.getPartFilePath() == null 
								|| p.getPartFilePath().length() == 0) {
							throw new MxsException("Payload Attribute is wrong!");
						}
					}
				}
			}
		} else {
			if (!checkPayload(payloads)) {
				throw new MxsException("Payload Attribute is wrong!");
			}
		}

		PostMethod method = new PostMethod(_serviceUrl);
		RequestEntity entity;

		try {
			MSICommand cmd = new MSICommand(command, _sessionToken);
			cmd.setUserId(_userId);
			cmd.setMessage(msg);

			entity = new ObjectRequestEntity(cmd);
			method.setRequestEntity(entity);

			processMethod(method);
			MSICommandReply reply = checkReply(
					method.getResponseBodyAsStream(), command);

			// Prints the reply's result flag to standard output on every reply, whether it
			// succeeded or not.
			System.out.println("MxsConnection send Result State= "+ reply.getResult());

			if (reply.getResult() == true) {
				// A missing list is replaced by an empty one, so a successful pull always returns
				// a non-null list.
				ArrayList ret = reply.getMessages();
				if (ret == null)
					ret = new ArrayList();
				
				return ret;
			} else
				throw new MxsException(reply.getExceptionCode(), 
						"[" + reply.getExceptionCode() + "] SendMessage fail",
						reply.getException());

		} catch (IOException ec) {
			throw new MxsException(1201, "Cannot establish connection to MSH :"
					+ ec.getMessage());
		}
		catch (MxsException ep) {
			throw ep;
		}
		catch (Exception ecp) {
			// Unlike the other methods, this keeps the original exception as the cause of the 1901
			// error.
			throw new MxsException(1901, ecp.getMessage(), ecp);
		}
		finally {
			method.releaseConnection();
		}
	}

	public EbClientMessage sendPing(EbClientMessage msg) throws MxsException {

		// Ping does no payload validation; the caller's message is sent as given.
		int command = 4003;

		PostMethod method = new PostMethod(_serviceUrl);
		RequestEntity entity;

		try {
			MSICommand cmd = new MSICommand(command, _sessionToken);
			cmd.setUserId(_userId);
			cmd.setMessage(msg);

			entity = new ObjectRequestEntity(cmd);
			method.setRequestEntity(entity);

			processMethod(method);
			MSICommandReply reply = checkReply(
					method.getResponseBodyAsStream(), command);
			
			if (reply.getResult() == true) {
				if (reply.getMessage() == null)
					return null;
				else
					return (EbClientMessage)reply.getMessage();
			} else
				throw new MxsException(reply.getExceptionCode(), "[" +
						reply.getExceptionCode() + "] sendPing fail", 
						reply.getException());
		} catch (IOException ec) {
			throw new MxsException(1201, "Cannot establish connection to MSH :"
					+ ec.getMessage());
		}
		catch (MxsException ep) {
			throw ep;
		}
		catch (Exception ecp) {
			throw new MxsException(1901, ecp.getMessage());
		}
		finally {
			method.releaseConnection();
		}
	}

	public EbClientMessage sendStatusRequest(EbClientMessage msg) throws MxsException {

		// A status request follows the ping pattern: no validation, and either the reply's message
		// or null.
		int command = 4004;
		
		PostMethod method = new PostMethod(_serviceUrl);
		RequestEntity entity;

		try {
			MSICommand cmd = new MSICommand(command, _sessionToken);
			cmd.setUserId(_userId);
			cmd.setMessage(msg);

			entity = new ObjectRequestEntity(cmd);
			method.setRequestEntity(entity);

			processMethod(method);
			MSICommandReply reply = checkReply(
					method.getResponseBodyAsStream(), command);

			if (reply.getResult() == true) {
				if (reply.getMessage() == null)
					return null;
				else
					return (EbClientMessage)reply.getMessage();
			} else
				throw new MxsException(reply.getExceptionCode(), "[" +
						reply.getExceptionCode() + "] sendStatusRequest fail", 
						reply.getException());
		} catch (IOException ec) {
			throw new MxsException(1201, "Cannot establish connection to MSH :"
					+ ec.getMessage());
		}
		catch (MxsException ep) {
			throw ep;
		}
		catch (Exception ecp) {
			throw new MxsException(1901, ecp.getMessage());
		}
		finally {
			method.releaseConnection();
		}
	}
	
	public EbClientMessage resend(String cpaId, String messageId) throws MxsException {

		int command = 4002;

		PostMethod method = new PostMethod(_serviceUrl);
		RequestEntity entity;

		try {
			MSICommand cmd = new MSICommand(command, _sessionToken);
			cmd.setUserId(_userId);
			
			// A fresh message carries only the "agreementId" and "messageId" extensions. Neither
			// id is checked here before sending.
			EbClientMessage msg = new EbClientMessage();
			msg.putExtension("agreementId", cpaId);
			msg.putExtension("messageId", messageId);
			cmd.setMessage(msg);

			entity = new ObjectRequestEntity(cmd);
			method.setRequestEntity(entity);

			processMethod(method);
			MSICommandReply reply = checkReply(method.getResponseBodyAsStream(), command);

			// Success handling matches send: return the reply's message if there is one, otherwise
			// null.
			if (reply.getResult() == true) {
				EbClientMessage ret = null;
				
				if (reply.getMessage() != null)
					ret = (EbClientMessage) reply.getMessage();

				return ret;
			} else
				throw new MxsException(reply.getExceptionCode(), 
						"[" + reply.getExceptionCode() + "] SendMessage fail",
						reply.getException());

		} catch (IOException ec) {
			throw new MxsException(1201,
					"Cannot establish connection to MSH :"
							+ ec.getMessage());
		}
		catch (MxsException ep) {
			throw ep;
		}
		catch (Exception ecp) {
			throw new MxsException(1901, ecp.getMessage());
		}
		finally {
			// The connection is released on every path, as in the other commands.
			method.releaseConnection();
		}
	}
}
