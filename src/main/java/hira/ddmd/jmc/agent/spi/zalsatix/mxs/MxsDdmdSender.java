/*
 * Sends an ebXML message over HTTP POST and, when the message asks for a synchronous reply, parses
 * the response body back into a message. The constructor takes a shared HttpClient from
 * ResourceContainer. sendMessage builds the POST through the inherited createPostMethod, sets
 * headers for the SOAP version, can switch the engine to SSL, then executes the request, checks
 * the status and reads any reply. Failures leave as an EbException with a numeric code, and the
 * POST's connection is released in the finally block.
 */
package hira.ddmd.jmc.agent.spi.zalsatix.mxs;

import hira.ddmd.jmc.common.ResourceContainer;

import java.io.IOException;
import java.io.InputStream;
import java.io.InterruptedIOException;

import kr.co.zalsatix.mxs.MxsEngine;
import kr.co.zalsatix.mxs.MxsException;
import kr.co.zalsatix.mxs.ebms.EbConstants;
import kr.co.zalsatix.mxs.ebms.EbException;
import kr.co.zalsatix.mxs.ebms.model.EbMessage;
import kr.co.zalsatix.mxs.ebms.parser.EbParser;
import kr.co.zalsatix.mxs.soap.MimeHeaders;
import kr.co.zalsatix.mxs.soap.SOAPMessage;
import kr.co.zalsatix.mxs.transport.http.MxsSender;

import org.apache.commons.httpclient.Header;
import org.apache.commons.httpclient.HttpClient;
import org.apache.commons.httpclient.HttpException;
import org.apache.commons.httpclient.HttpMethodRetryHandler;
import org.apache.commons.httpclient.URI;
import org.apache.commons.httpclient.URIException;
import org.apache.commons.httpclient.methods.PostMethod;
import org.apache.commons.httpclient.params.HttpMethodParams;
import org.apache.log4j.Logger;

public class MxsDdmdSender extends MxsSender {	
	
	private final Logger _logger = Logger.getLogger(this.getClass());
	
	private HttpClient httpClient;
	
	public MxsDdmdSender() {
		// Reuses the container's HttpClient when one is registered, so connections and settings
		// are shared; otherwise a default client is created.
		this.httpClient = ResourceContainer.getInstance().getObject(
		      HttpClient.class);
		if (this.httpClient == null) {
	      this.httpClient = new HttpClient();
	    }		
	}
	
	public SOAPMessage sendMessage(String destUri, SOAPMessage sendMsg, 
			int timeout, int authType) throws MxsException {
		EbMessage msg = (EbMessage)sendMsg;
		URI uri = null;
		try {
			// The second argument false tells the URI parser that the text is not yet escaped; a
			// parse failure uses the same code as a null message.
			uri = new URI(destUri, false);
		} catch (URIException e) {
			throw new EbException(1621,
			"Dest URL is not well formed");
		}
		
		if(msg == null) {
			throw new EbException(1621,
					"msg is null");
		}

		PostMethod		post = null;
		EbMessage		returnMessage = null;
		
		_logger.debug("[===, MxsSender.EbSender] DestURI = " + destUri);
		_logger.debug("[===, MxsSender.EbSender] AuthType = " + authType);
		
		try {
			post = createPostMethod(uri.toString(), msg);
			
		  HttpMethodRetryHandler httpMethodRetryHandler = ResourceContainer.getInstance().getObject(HttpMethodRetryHandler.class);
		  // An optional retry handler from the container replaces the default retry policy for
		  // this POST only.
		  if(httpMethodRetryHandler != null){				
			post.getParams().setParameter(HttpMethodParams.RETRY_HANDLER,httpMethodRetryHandler);
		  }
			
			// SOAP 1.1 carries the action in a separate SOAPAction header, while SOAP 1.2 carries
			// it as an action parameter of Content-Type.
			if(msg.getSOAPVersion() == 1.1) {
				post.setRequestHeader("SOAPAction", "\"ebXML\"");
				post.setRequestHeader("Content-Type", msg.getContentType());
			} else {
				post.setRequestHeader("Content-Type",
				msg.getContentType() + "; action=\"ebXML\"");
			}
			
			int statusCode = 0;
			boolean statusOk = false;
			try {
				// Auth type 1 makes the engine configure SSL before the request is sent, and a
				// failure there becomes code 9102.
				if(authType == 1) {
					try {
						MxsEngine mxsEngine = MxsEngine.getInstance();
						mxsEngine.setSSL();
					} catch(MxsException e) {
						throw new EbException(9102, "SSL setting fail");
					}
				}

				_logger.debug("Before client.executeMethod(post) ...");
				statusCode = httpClient.executeMethod(post);
				_logger.debug("HTTP status code=[" + statusCode + "] received..");
				_logger.debug("After client.executeMethod(post) ...");
				// Only 2xx counts as delivered; for example 204 passes, while 302 or 500 fall
				// through to the unavailable error below.
				statusOk = (statusCode >= 200 && statusCode < 300);
			}catch (HttpException he) {
				throw new EbException(1301, 
						"HttpException occured : DestUri=[" + destUri + "]", he);
			}catch (IOException ie) {
				// HttpException is caught first because it is an IOException subtype; interrupted
				// I/O, which includes socket read timeouts, gets its own code 1303.
				if(ie instanceof InterruptedIOException) {
					throw new EbException(1303, 
							"InterruptedIOException occured : DestUri=[" + destUri + "]", ie);
				}
				throw new EbException(1301, 
						"I/O error occured. Please check network status or configuration : DestUri=[" + destUri + "]", ie);
			}
			
			boolean successful = statusOk;

			if(!successful) {
				String errMsg = "Destination party's message service is unavailable : " +
				"DestUri=[" + destUri + "] : HTTP StatusCode=[" + statusCode + "] error";
				throw new EbException(1301, errMsg);
			}
			
			if (msg.isSyncReply()) {
				Header contentTypeHeader = post.getResponseHeader("Content-Type");
				InputStream is = getResponseBodyAsStream(post);
				// Any mode other than 1 requires a reply, so a missing Content-Type or body throws
				// 1620; mode 1 lets the reply be absent and the method return null.
				int syncReplyMode = msg.getSyncReplyMode();
				// 응답 메시지가 반드시 있어야 하는 모드인지 확인한다.
				if (syncReplyMode != 1) {
					if (contentTypeHeader == null) {
						throw new EbException(1620, 
								"SyncReply was expected, but no message was returned.");
					}
					if (is == null) {
						throw new EbException(1620, 
								"Synchronous Message was expected. But there's no content to read");
					}
				}
				// The reply is parsed only when both the header and the stream exist, and the
				// stream is closed here after parsing.
				if ((contentTypeHeader == null) || (is == null)) {
					// 아무일도 일어나지 않는다.
				} else 
				{
					String contentType = contentTypeHeader.getValue();
					MimeHeaders headers = new MimeHeaders();
					headers.setHeader("Content-Type", contentType);
					returnMessage = new EbParser().createMessage(headers, is); 
					is.close();
				}
				
				if (returnMessage != null ) {
					_logger.info("An ebXML message was received synchronously.");
				} else {
					_logger.warn("An ebXML message was expected to return synchronously. " +
							"But it was not returned." +
							"[syncReplyMode = " + 
							EbConstants._dcMcSyncReplyModeString[syncReplyMode] + 
							"]");
				}
			} else {
				_logger.info("ebXML message sent with HTTP response 2xx (successfully delivered).");
			}
		} catch(IOException ie) {
			throw new EbException(1302,
					"I/O error occured", ie);
		} catch(EbException ee) {
			// EbExceptions raised above are rethrown unchanged, so the Throwable catch does not
			// rewrap their specific codes; an IOException from parsing or closing becomes 1302.
			throw ee;
		} catch(Throwable ol) {
			throw new EbException(1302,
					"Unknown error occured", ol);
		} finally {
			// Releasing the connection returns it to the client's connection manager whether the
			// send succeeded or failed.
			post.releaseConnection();
		}

		// Null unless a synchronous reply was received and parsed.
		return returnMessage;
	}
}
