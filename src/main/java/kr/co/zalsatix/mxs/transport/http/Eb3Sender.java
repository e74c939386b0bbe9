/*
 * Sends an ebMS 3 message as one HTTP POST and turns any synchronous reply into an Eb3Message.
 * sendMessage first checks the destination URI and the message. It then builds the POST through
 * the inherited createPostMethod, sets the action headers by SOAP version and executes the request
 * on a fresh SimpleHttpConnectionManager. Next it classifies the status code, parses the reply
 * body unless the status is 204, and updates the MonitorManager success or fail counter. Transport
 * failures are wrapped in EbException codes 1301, 1302 or 1303, and a finally block releases the
 * POST and closes the manager's idle connection.
 */
package kr.co.zalsatix.mxs.transport.http;

import java.io.IOException;
import java.io.InputStream;
import java.io.InterruptedIOException;
import java.net.InetAddress;

import kr.co.zalsatix.mxs.MxsEngine;
import kr.co.zalsatix.mxs.MxsException;
import kr.co.zalsatix.mxs.ebms.EbException;
import kr.co.zalsatix.mxs.ebms3.model.Eb3Message;
import kr.co.zalsatix.mxs.ebms3.parser.Eb3Parser;
import kr.co.zalsatix.mxs.monitor.MonitorManager;
import kr.co.zalsatix.mxs.soap.MimeHeaders;
import kr.co.zalsatix.mxs.soap.SOAPException;
import kr.co.zalsatix.mxs.soap.SOAPMessage;
import kr.co.zalsatix.mxs.soap.SOAPParser;
import kr.co.zalsatix.util.Stopwatch;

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
import org.apache.log4j.Logger;

public class Eb3Sender extends MxsSender {
	private static Logger _logger = Logger.getLogger(Eb3Sender.class);

	/** elapsed Time */
	private Stopwatch	_watch				= new Stopwatch();
	
	public SOAPMessage sendMessage(String destUri, SOAPMessage sendMsg, 
			int timeout, int authType) throws MxsException {
		// The cast comes before the null check, so a null sendMsg passes the cast and is rejected
		// below, while a message of another type throws ClassCastException before any handler
		// runs.
		Eb3Message msg = (Eb3Message)sendMsg;
		URI uri = null;
		try {
			// The false flag marks the string as not yet escaped, so HttpClient parses it as a raw
			// URI; a malformed string becomes EbException 1621.
			uri = new URI(destUri, false);
		} catch (URIException ue) {
			throw new EbException(1621, "Dest URL is not well formed");
		}
			
		if (msg == null) {
			throw new EbException(1621, "msg is null");
		}
		
		Eb3Message returnMessage = null;
		PostMethod post = null;
		HttpConnectionManager connectionManager = null;
		
		// Runs before the timeout values below are logged and applied to the client's connection
		// manager.
		getHTTPProperty(timeout);
		
        _logger.debug("[===, MxsSender.Eb3Sender] DestURI      ="+destUri);
        _logger.debug("[===, MxsSender.Eb3Sender] Timeout  =" +getMxsTimeout());
        _logger.debug("[===, MxsSender.Eb3Sender] ConnectionTimeout  =" +getMxsConnectionTimeout());
        _logger.debug("[===, MxsSender.Eb3Sender] AuthType  =" + authType);
		
		try {
			// send http post
			post = createPostMethod(uri.toString(), msg);
			// For SOAP 1.1 the action goes in a separate quoted SOAPAction header; for other
			// versions it is added to Content-Type as a parameter, for example "text/xml;
			// action=\"ebXML\"".
			if(msg.getSOAPVersion() == 1.1) {
				post.setRequestHeader("SOAPAction", "\"" + "ebXML" + "\"");
				post.setRequestHeader("Content-Type",  msg.getContentType());	
			}
			else {
				post.setRequestHeader("Content-Type", msg.getContentType()+"; action=\"" + "ebXML" + "\"");
			}
			post.setRequestHeader("Content-Type",  msg.getContentType());
			
			int statusCode = 0;
			boolean successful = false;
			try {
				// authType 1 asks the engine to set up SSL before any connection is opened; a
				// failure there becomes EbException 9102 and no request is sent.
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
				
				// The connection timeout bounds the TCP connect, and the SO timeout bounds each
				// socket read while the response is awaited.
				client.getHttpConnectionManager().getParams().setConnectionTimeout(getMxsConnectionTimeout());
				client.getHttpConnectionManager().getParams().setSoTimeout(getMxsTimeout());
				HostConfiguration hc = new HostConfiguration();
				// An optional mxs.http.bind.address property fixes the local address of the
				// outgoing socket. An empty or absent value leaves the choice to the operating
				// system, and an unresolvable name throws UnknownHostException, which the
				// IOException handler below turns into 1301.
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
				
				// Success means a status from 200 through 299; for example 204 counts as
				// successful, while 302 and 500 do not.
				successful = statusCode >= HttpStatus.SC_OK && 
				statusCode < HttpStatus.SC_MULTIPLE_CHOICES;
			} catch (HttpException he) {
				_logger.error(he.getMessage(), he);
				String errMsg = (new StringBuffer("HttpException occured : DestUri=[")
									.append(destUri).append("] : ")
									.append(he.getMessage())).toString();
				throw new EbException(1301, errMsg);
			} catch (IOException ie) {
				_logger.error(ie.getMessage(), ie);
				String errMsg;
				// Connect and read timeouts surface as InterruptedIOException subclasses, so
				// timeouts map to 1303 and every other I/O failure maps to 1301.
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
			
			
			if (successful) { // HTTP response is 2xx
				_logger.debug("[===, HTTPSender.sendMessage] HTTP 2XX(" + statusCode + ") Response Received ...");
			} else { // HTTP response is not 2xx
				_logger.debug("[===, HTTPSender.sendMessage] HTTP ErrorCode(" + statusCode + ") Response Received ...");
				
				String err = (new StringBuffer("Destination party's message service is unavailable.(HTTP ")
							.append(statusCode)
							.append(" error)"))
						.toString();
				// Only 4xx replies stop here with 1620; a 3xx or 5xx reply falls through, its body
				// is still parsed, and the send is then counted as a failure.
				if (statusCode >= 400 && statusCode < 500) { // 400 Series Error, Client Error
					throw new EbException(1620, err);
				}
			}
			// Parsing Synchronous reply if returned
				if (statusCode != HttpStatus.SC_NO_CONTENT) {
					Header contentTypeHeader = post.getResponseHeader("Content-Type");
					if (contentTypeHeader == null) {
						throw new EbException(1620,
								"SyncReply was expected, but no message was returned.");
					}
					String contentType = contentTypeHeader.getValue();
					InputStream is = getResponseBodyAsStream(post);
					
					if (is == null) {
						throw new EbException(1620, 
								"Synchronous Message was expected. But there's no content to read");
					}
					
					MimeHeaders headers = new MimeHeaders();
					headers.setHeader("Content-Type", contentType);
					
					try {
						// parse SOAP Message
						SOAPParser parser = new SOAPParser();
						// The SOAP envelope is parsed first with the reply's Content-Type, then
						// the same parser is handed to Eb3Parser to build the ebMS 3 message; a
						// SOAPException from this block becomes 1620.
						SOAPMessage sMsg = parser.parse(headers, is, true);
						
						// parse ebXML Message
						returnMessage = new Eb3Parser().createMessage(sMsg, parser);
					} catch (SOAPException se) {
						se.printStackTrace();
						String err = (new StringBuffer("Synchronous Message was returned. But it ")
								.append("cannot be parsed. : ")
								.append(se.getMessage()))
								.toString();
						_logger.error(err);
						throw new EbException(1620, err);
					}					
					is.close();
				}
			// The counter follows the HTTP status, not the parse, so a 500 reply with a parsable
			// body returns a message but still increments the fail count.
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
					.append(ie.getMessage()))
					.toString());
		} catch(MxsException be) {
			MonitorManager.getInstance().increaseSendFailCount();
			throw be;
		} catch(Throwable t) {
			_logger.error(t.getMessage(), t);
			MonitorManager.getInstance().increaseSendFailCount();
			throw new EbException(1302,
					(new StringBuffer("Unknown error occured : ")
					.append(t.getMessage()))
					.toString());
		} finally {
			// releaseConnection runs first, so the connection is back in the manager and idle when
			// closeHttpConnection closes it.
			post.releaseConnection();
			closeHttpConnection(connectionManager);
		}
		_logger.debug("[<== MxsSender.Eb3Sender]");
		return returnMessage;
	}

	/**
	 * Close Connection of connectionManager.
	 * @param connectionManager HttpConnectionManager
	 */
	private void closeHttpConnection(HttpConnectionManager connectionManager) {
		if(connectionManager != null){
			// An idle time of 0 makes any idle connection eligible, so the one connection held by
			// the SimpleHttpConnectionManager is closed instead of kept open.
			connectionManager.closeIdleConnections(0);
	    }
	}
	
}
