/*
 * Sends an EbMessage as one HTTP POST and, when the message asks for a synchronous reply, parses
 * the response body into an EbMessage. sendMessage checks the URI and message, sets the action
 * headers by SOAP version, and executes the POST on a fresh SimpleHttpConnectionManager with
 * automatic retries turned off. A transport error or any non-2xx status stores a dead-letter
 * record through MxsEngine and throws an EbException. For a 2xx reply, the message's sync reply
 * mode decides whether a missing reply is an error or only a warning. A finally block releases the
 * POST and closes the manager's idle connection.
 */
package kr.co.zalsatix.mxs.transport.http;

import java.io.IOException;
import java.io.InputStream;
import java.io.InterruptedIOException;
import java.net.InetAddress;

import kr.co.zalsatix.mxs.MxsEngine;
import kr.co.zalsatix.mxs.MxsException;
import kr.co.zalsatix.mxs.ebms.EbConstants;
import kr.co.zalsatix.mxs.ebms.EbException;
import kr.co.zalsatix.mxs.ebms.model.EbMessage;
import kr.co.zalsatix.mxs.ebms.parser.EbParser;
import kr.co.zalsatix.mxs.monitor.MonitorManager;
import kr.co.zalsatix.mxs.soap.MimeHeaders;
import kr.co.zalsatix.mxs.soap.SOAPMessage;
import kr.co.zalsatix.util.Stopwatch;

import org.apache.commons.httpclient.DefaultHttpMethodRetryHandler;
import org.apache.commons.httpclient.Header;
import org.apache.commons.httpclient.HostConfiguration;
import org.apache.commons.httpclient.HttpClient;
import org.apache.commons.httpclient.HttpConnectionManager;
import org.apache.commons.httpclient.HttpException;
import org.apache.commons.httpclient.HttpStatus;
import org.apache.commons.httpclient.SimpleHttpConnectionManager;
import org.apache.commons.httpclient.URI;
import org.apache.commons.httpclient.URIException;
import org.apache.commons.httpclient.methods.PostMethod;
import org.apache.commons.httpclient.params.HttpMethodParams;
import org.apache.log4j.Logger;

public class EbSender extends MxsSender {

    private static Logger _logger = Logger.getLogger(EbSender.class);
    /** elapsed Time */
    private Stopwatch   _watch              = new Stopwatch();

	public SOAPMessage sendMessage(String destUri, SOAPMessage sendMsg, 
			int timeout, int authType) throws MxsException {
		// A null sendMsg survives the cast and is rejected below; a message of another type throws
		// ClassCastException at once.
		EbMessage msg = (EbMessage)sendMsg;
		URI uri = null;
		try {
			uri = new URI(destUri, false);
		} catch (URIException ue) {
			throw new EbException(1621, "Dest URL is not well formed");
		}
			
		if (msg == null) {
			throw new EbException(1621, "msg is null");
		}
		PostMethod post = null;
		HttpConnectionManager connectionManager = null;
		EbMessage returnMessage = null;
		// Runs before the timeout values below are logged and applied.
		getHTTPProperty(timeout);
		
		_logger.debug("[===, MxsSender.EbSender] DestURI      ="+destUri);
        _logger.debug("[===, MxsSender.EbSender] Timeout  =" +getMxsTimeout());
        _logger.debug("[===, MxsSender.EbSender] ConnectionTimeout  =" +getMxsConnectionTimeout());
        _logger.debug("[===, MxsSender.EbSender] AuthType  =" + authType);
		
		try {
			// send http post
			post = createPostMethod(uri.toString(), msg);
			
			// SOAP 1.1 carries the action in a quoted SOAPAction header; other versions add it to
			// Content-Type as an action parameter.
			if(msg.getSOAPVersion() == 1.1) {
				post.setRequestHeader("SOAPAction", "\"" + "ebXML" + "\"");
				post.setRequestHeader("Content-Type",  msg.getContentType());	
			}
			else {
				post.setRequestHeader("Content-Type", msg.getContentType()+"; action=\"" + "ebXML" + "\"");
			}
			int statusCode = 0;
			boolean successful = false;
			try {
				// authType 1 sets up SSL through the engine before connecting; a failure becomes
				// 9102 and nothing is sent.
				if(authType == 1) {
					try {
						MxsEngine.getInstance().setSSL();
					} catch (MxsException me) {
						throw new EbException(9102, "SSL setting fail");
					}
				}
				_watch.startStopwatch();
				connectionManager = new SimpleHttpConnectionManager();
				HttpClient client = new HttpClient(connectionManager);
				
				client.getHttpConnectionManager().getParams().setConnectionTimeout(getMxsConnectionTimeout());
				client.getHttpConnectionManager().getParams().setSoTimeout(getMxsTimeout());
				
				// disable automatic retries
	            client.getHttpConnectionManager().getParams().setParameter(HttpMethodParams.RETRY_HANDLER,
                new DefaultHttpMethodRetryHandler(0, false));
				
				
				HostConfiguration hc = new HostConfiguration();
				// The optional local bind address is resolved here; an unknown host is an
				// IOException and is handled as a transport failure below.
				String bindAddress = _props.getProperty("mxs.http.bind.address");
				if (bindAddress != null && bindAddress.length() > 0) {
					InetAddress localAddress = InetAddress.getByName(bindAddress);
					hc.setLocalAddress(localAddress);
				}
				
				Stopwatch sw = new Stopwatch();
				_logger.debug("Before client.executeMethod(post) ...");
				
				statusCode = client.executeMethod(hc, post);
				
				_watch.stopStopwatch();
				
				_logger.debug("HTTP status code=["+ statusCode +"] received..");
				
				_logger.debug("After client.executeMethod(post) ...");
				
				// Success means a status from 200 through 299.
				successful = statusCode >= HttpStatus.SC_OK && 
				statusCode < HttpStatus.SC_MULTIPLE_CHOICES;
			} catch (HttpException he) {
				_logger.error(he.getMessage(), he);
				// The message's obid is recorded as a dead letter with the value 202 before the
				// exception is raised; the non-2xx branch below uses 201 instead.
				MxsEngine.getInstance().storeDeadLetter(msg.getObid(), 1, 202, 0);
				String errMsg = (new StringBuffer("HttpException occured : DestUri=[")
									.append(destUri).append("] : ")
									.append(he.getMessage())).toString();
				throw new EbException(1301, errMsg);
			} catch (IOException ie) {
				_logger.error(ie.getMessage(), ie);
				String errMsg;
				MxsEngine.getInstance().storeDeadLetter(msg.getObid(), 1, 202, 0);
				// abort closes the connection outright instead of returning it for reuse, so any
				// partly read response is discarded.
				post.abort();
				// Timeouts arrive as InterruptedIOException subclasses and map to 1303; other I/O
				// failures map to 1301.
				if (ie instanceof InterruptedIOException) {
					errMsg = (new StringBuffer("InterruptedIOException occured : DestUri=[")
									.append(destUri).append("] : ")
									.append(ie.getMessage())).toString();
					throw new EbException(1303, errMsg);
				} else {// except for InterruptedIOException
					errMsg = (new StringBuffer("I/O error occured. Please check network status or configuration : DestUri=[")
									.append(destUri).append("] : ")
									.append(ie.getMessage())).toString();
					throw new EbException(1301, errMsg);
				}
			}
			
			// Any status outside 200 through 299, including 3xx and 5xx, ends the send with 1301,
			// so the code below runs only for 2xx replies.
			if (!successful) { // HTTP response is not 2xx
				MxsEngine.getInstance().storeDeadLetter(msg.getObid(), 1, 201, 0);
				String errMsg = new StringBuffer("Destination party's message service is unavailable : DestUri=[")
									.append(destUri).append("] : HTTP StatusCode=[")
									.append(statusCode).append("] error")
									.toString();
				
				throw new EbException(1301, errMsg);
			}
		
			// Only messages marked for a synchronous reply read the response body; other messages
			// only log the delivery.
			if (msg.isSyncReply()) {
				Header contentTypeHeader = post.getResponseHeader("Content-Type");
				
					InputStream is = getResponseBodyAsStream(post);
					int syncReplyMode = msg.getSyncReplyMode();
					// In mode 1 a missing Content-Type or body is allowed, and the call returns
					// null with a warning. Any other mode throws 1620 when either is missing. For
					// example, mode 1 with an empty 200 reply reaches the warning and looks up the
					// mode name at index 1.
					if (syncReplyMode != 1) {
						if ((contentTypeHeader == null)) {
							throw new EbException(1620,
									"SyncReply was expected, but no message was returned.");
						} else  if ((is == null)) {
							throw new EbException(1620, 
									"Synchronous Message was expected. But there's no content to read");
						}
					}
					
					if (contentTypeHeader != null && is != null) {
						String contentType = contentTypeHeader.getValue();
						MimeHeaders headers = new MimeHeaders();
						headers.setHeader("Content-Type", contentType);
						// The body is parsed with only the reply's Content-Type as its MIME
						// header.
						returnMessage = new EbParser().createMessage(headers, is);
						is.close();
					}
					if (returnMessage!=null) {
						_logger.info("An ebXML message was received synchronously.");
					}
					else {
						// syncReplyMode is used as an array index, so it must lie within the
						// bounds of _dcMcSyncReplyModeString.
						String errString = "An ebXML message was expected to return synchronously. But it was not returned.[syncReplyMode = " + 
								EbConstants._dcMcSyncReplyModeString[syncReplyMode] +
								"]";
						_logger.warn(errString);
					}
			}
			else {
				_logger.info("ebXML message sent with HTTP response 2xx (successfully delivered).");
			}
			if (successful) {
				MonitorManager.getInstance().increaseSendSuccessCount();
			} else {
				MonitorManager.getInstance().increaseSendFailCount();
			}
		} catch (IOException ie) {
			_logger.error(ie.getMessage(), ie);
			MonitorManager.getInstance().increaseSendFailCount();
			throw new EbException(1302,
					(new StringBuffer("I/O error occured : ")
					.append(ie.toString()))
					.toString());
		} catch(EbException be) {
			throw be;
		} catch(Throwable t) {
			_logger.error(t.getMessage(), t);
			MonitorManager.getInstance().increaseSendFailCount();
			throw new EbException(1302,
					(new StringBuffer("Unknown error occured : ")
					.append(t.toString()))
					.toString());
		} finally {
			// The connection is released first so that it is idle in the manager when
			// closeHttpConnection closes it.
			post.releaseConnection();
			closeHttpConnection(connectionManager);
		}
		_logger.debug("[<== MxsSender.EbSender]");
		return returnMessage;
	}
	
	/**
	 * Close Connection of connectionManager.
	 * @param connectionManager HttpConnectionManager
	 */
	private void closeHttpConnection(HttpConnectionManager connectionManager) {
		if(connectionManager != null){
			// With an idle time of 0, the manager's one idle connection is closed rather than kept
			// open.
			connectionManager.closeIdleConnections(0);
	    }
	}
}
