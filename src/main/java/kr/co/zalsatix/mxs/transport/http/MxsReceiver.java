/*
 * Receives SOAP messages over HTTP POST, passes them to the engine and writes the engine's reply
 * back to the caller. A GET only returns a short HTML status page. Each POST goes through four
 * steps: a license credit is checked out, the body is decompressed and parsed, the engine's
 * onMessage is called, and then the reply, a 204 or a SOAP fault is written. Receiver listeners
 * are loaded once from server properties into a static list shared by all requests, and are told
 * about each failure and each sent response. The monitor counts successes and failures and tracks
 * which threads are busy.
 */
package kr.co.zalsatix.mxs.transport.http;

import edu.emory.mathcs.backport.java.util.concurrent.CopyOnWriteArrayList;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;

import javax.mail.MessagingException;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import kr.co.zalsatix.mxs.MxsConstants;
import kr.co.zalsatix.mxs.MxsEngine;
import kr.co.zalsatix.mxs.MxsException;
import kr.co.zalsatix.mxs.common.MxsPerfLog;
import kr.co.zalsatix.mxs.license.LicenseManager;
import kr.co.zalsatix.mxs.monitor.MonitorManager;
import kr.co.zalsatix.mxs.plugins.MxsReceiverListener;
import kr.co.zalsatix.mxs.soap.MimeHeaders;
import kr.co.zalsatix.mxs.soap.PayloadContainer;
import kr.co.zalsatix.mxs.soap.SOAPFaultMessage;
import kr.co.zalsatix.mxs.soap.SOAPMessage;
import kr.co.zalsatix.mxs.soap.SOAPParser;
import kr.co.zalsatix.mxs.util.CompressionInputStream;
import kr.co.zalsatix.mxs.util.CompressionOutputStream;
import kr.co.zalsatix.util.ServerProperties;

import org.apache.commons.io.FileUtils;
import org.apache.log4j.Logger;
import org.apache.log4j.NDC;

public class MxsReceiver extends HttpServlet {

	private static final Logger _logger = Logger.getLogger(MxsReceiver.class);
	/**
	 * Public and static, so every servlet instance and any other class can reach this one table.
	 */
	public static Hashtable loggers = new Hashtable();
	public static final String SERVER = "User-Agent";

	/**
	 * Holds the listener instances that the static block registers. A copy-on-write list lets
	 * concurrent requests iterate over it without locking.
	 */
	private static List listeners = new CopyOnWriteArrayList();

	static {
		// Registers one listener for each property whose key starts with "mxs.receiver.listener.".
		// The keys are sorted as strings, so the registration order is lexical, for example
		// "...listener.10" before "...listener.2". If a class cannot be loaded, does not implement
		// MxsReceiverListener or cannot be instantiated, the error is logged and that class is
		// skipped, and the rest still register.
		ServerProperties prop = ServerProperties.getInstance();
		List listenerKeyNames = new ArrayList();
		for (Iterator it = prop.keySet().iterator(); it.hasNext();) {
			String propKey = (String) it.next();
			if (propKey.startsWith("mxs.receiver.listener.")) {
				listenerKeyNames.add(propKey);
			}
		}
		Collections.sort(listenerKeyNames);
		Logger logger = Logger.getLogger(MxsReceiver.class);
		for (Iterator it = listenerKeyNames.iterator(); it.hasNext();) {
			String key = (String) it.next();
			String listenerClassName = (String) prop.get(key);
			try {
				Class listenerClass = Class.forName(listenerClassName);
				if (!MxsReceiverListener.class.isAssignableFrom(listenerClass)) {
					throw new IllegalArgumentException(listenerClassName + " is invalid receiver listener class");
				} else {
					Object listener = listenerClass.newInstance();
					listeners.add(listener);
					logger.info(listenerClassName + " is registered");
				}
			} catch (Throwable t) {
				logger.warn(listenerClassName + " can't registered", t);
			}
		}
	}

	/**
	 * Calls every listener in registration order. The request may be null when parsing never
	 * produced a message.
	 */
	public void fireProcessFailed(SOAPMessage request, Throwable cause) {
		for (Iterator it = listeners.iterator(); it.hasNext();) {
			MxsReceiverListener listener = (MxsReceiverListener) it.next();
			listener.processFailed(request, cause);
		}
	}

	private void fireResponseSent(SOAPMessage request, SOAPMessage response) {
		for (Iterator it = listeners.iterator(); it.hasNext();) {
			MxsReceiverListener listener = (MxsReceiverListener) it.next();
			listener.responseSent(request, response);
		}
	}

	public void doGet(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException {
		PrintWriter pw = response.getWriter();
		response.setContentType("text/html");
		pw.print("<html><head/><body>ZalsaTix MxsReceiver is working.</body></html>");
	}

	public void doPost(HttpServletRequest req, HttpServletResponse resp) throws ServletException, IOException {
		_logger.debug("[==> MxsReceiver, doPost]");

		long startTime = System.currentTimeMillis();

		// Marks this thread as busy in the monitor. Every exit path below, including the early
		// returns, removes it again.
		MonitorManager.getInstance().putConcurrentThread(Thread.currentThread().getName(), Thread.currentThread().getName());

		SOAPMessage sMsg = null;
		try {
			String remoteAddress = req.getRemoteAddr();
			String remoteHost    = req.getRemoteHost();
			String requestURL    = req.getRequestURL().toString();
			boolean isSecure     = req.isSecure();

			String contentType	 = req.getContentType();
			String soapAction 	 = req.getHeader("SOAPAction");
			// Falls back to the last path segment of the request URL when there is no "wsdl"
			// parameter. For example ".../services/OrderWs" gives "OrderWs", while ".../msh" gives
			// an empty name.
			String wsdl_name     = req.getParameter("wsdl") != null ? req.getParameter("wsdl") : "";
			if (wsdl_name.equals("")) {
				   String[] tmp = requestURL.split("/");
				   if (tmp.length > 1) {
					   wsdl_name = tmp[tmp.length-1];
					   if (wsdl_name.equals("msh")) wsdl_name = "";
				   }
			  }

			String contentEncoding = req.getHeader("Content-Encoding");
			String acceptEncoding = req.getHeader("Accept-Encoding");

			_logger.info("======================================================");

			_logger.info("A HTTP POST message was received");
			_logger.info("remoteAddress = " + remoteAddress);
			_logger.info("remoteHost = " + remoteHost);
			_logger.info("requestURL = " + requestURL);
			_logger.info("SSL = " + isSecure);
			_logger.info("soapAction = " + soapAction);
			if (acceptEncoding != null) {
			    _logger.info("acceptEncoding = "+ acceptEncoding);
			}
			if (contentEncoding != null) {
				_logger.info("contentEncoding = "+ contentEncoding);
			}
			_logger.info("======================================================");

			MimeHeaders headers;
			SOAPMessage ret = null;
			String responseContentEncoding = null;

			headers = new MimeHeaders();
			headers.addHeader("Content-Type", contentType);
			headers.addHeader("SOAPAction", soapAction);
			headers.addHeader("WSDL_NAME", wsdl_name);
			headers.addHeader("RemoteIP", remoteAddress);

			// Stays 2 unless the classifier returns another value. Later, kind 0 decides whether
			// the receive timestamps are stored, and kind 2 decides whether a fault reply forces a
			// 500 status.
			int mxsKind = 2;

			boolean checkout = false;
			try {
				_logger.info(LicenseManager.getInstance().toString());
				// A failed checkout throws before the body is read, so the caller gets a SOAP
				// fault. The finally block returns the credit only when this call actually
				// obtained one.
				checkout = LicenseManager.getInstance().checkOutCredit();
				if (checkout == false) {
					if (LicenseManager.getInstance().getNumConcurrentTx() == MxsConstants.LICENSE_LIMIT)
						throw new MxsException("Available transaction is 0 because there is no registered license.");
					else
						throw new MxsException("Maximum number of concurrent transactions exceeded more than " + String.valueOf(LicenseManager.getInstance().getNumConcurrentTx()));
				}

				// Decompresses the body according to the request's Content-Encoding header.
				InputStream is = new CompressionInputStream(req.getInputStream(), contentEncoding);
				// Taken before parsing. It is stored as RCV_ETIME beside the request's start time.
				long endTime = System.currentTimeMillis();

				SOAPParser parser = new SOAPParser();
				sMsg  = MxsEngine.getInstance().parse(parser, headers, is);

				// copy all HTTP request headers into the message extensions
				Enumeration headerNames = req.getHeaderNames();
				while (headerNames.hasMoreElements()) {
					String name = (String) headerNames.nextElement();
					String header = req.getHeader(name);
					sMsg.putExtension(name, header);
				}
				_logger.info("MxsReceiver[1] parse SOAPMessage");

				// The classifier reads state that the parser gathered during the parse call above,
				// so it must run after parsing.
				mxsKind = MxsEngine.getInstance().getMsgClassifier(parser);

				if (mxsKind == 0) {
					sMsg.putExtension("RCV_STIME", new Long(startTime));
					sMsg.putExtension("RCV_ETIME", new Long(endTime));
				}
				ret = MxsEngine.getInstance().onMessage(sMsg, mxsKind);
				_logger.info("MxsReceiver[2] call onMessage by messageType");

				// A fault reply marks the response 500 and counts as a receive failure, but the
				// fault is still written below as the response body.
				if (ret instanceof SOAPFaultMessage) {
					resp.setStatus(HttpServletResponse.SC_INTERNAL_SERVER_ERROR);
					MonitorManager.getInstance().increaseRecvFailCount();
				} else {
					resp.setStatus(HttpServletResponse.SC_OK);
					MonitorManager.getInstance().increaseRecvSuccessCount();
				}
				is.close();
			} catch (MxsException ee) {
				_logger.error("SOAPException occurs", ee);
				fireProcessFailed(sMsg, ee);

				// When parsing failed, no message version is known, so the fault uses SOAP 1.1.
				SOAPFaultMessage faultMsg = null;
				if (sMsg == null) {
					faultMsg = new SOAPFaultMessage(1, 1.1, ee.getMessage());
				} else {
					faultMsg = new SOAPFaultMessage(1, sMsg.getSOAPVersion(), ee.getMessage());
				}
				faultMsg.setFaultActor(requestURL);
				faultMsg.getExtensions().put("Fault",ee);

				resp.setStatus(HttpServletResponse.SC_INTERNAL_SERVER_ERROR);
				// Headers are set before the output stream is opened, because they cannot be
				// changed once the body starts to be written.
				resp.setHeader("SOAPAction", faultMsg.getFaultAction());
				resp.setHeader(SERVER, "ZalsaTix MXS");
				resp.setHeader("Content-Type", faultMsg.getContentType());

				responseContentEncoding = getResponseContentEncoding(req, resp);
				OutputStream out = new CompressionOutputStream(resp.getOutputStream(), responseContentEncoding);
				faultMsg.writeTo(out);
				((CompressionOutputStream) out).finish();
				out.flush();
				out.close();

				MonitorManager.getInstance().increaseRecvFailCount();
				MonitorManager.getInstance().removeConcurrentThread(Thread.currentThread().getName());
				_logger.info("SOAP Fault was returned(reason = " + ee.getMessage() + ")");
				// Returns straight away after the fault is written. The finally block still
				// returns the license credit and clears the NDC.
				return;
			} finally {
				if (checkout == true) {
					LicenseManager.getInstance().checkInCredit();
				}
				NDC.remove();
			}

			// A null reply means there is nothing to send back. The caller gets 204 No Content,
			// and flushBuffer commits that response at once.
			if (ret == null) {
				try {
					resp.setStatus(HttpServletResponse.SC_NO_CONTENT);
					resp.setHeader(SERVER, "ZalsaTix MXS");
					resp.flushBuffer();
					fireResponseSent(sMsg, null);
				} catch (Throwable ee) {
					_logger.warn("Exception occured when closing asynchronous ebXML connection", ee);
					fireProcessFailed(sMsg, ee);
					MonitorManager.getInstance().removeConcurrentThread(Thread.currentThread().getName());
					return;
				}
				_logger.info("connection was sucessfully closed.");
			} else { //for response

				resp.setHeader(SERVER, "ZalsaTix MXS");
				// SOAP 1.1 carries the action in a quoted SOAPAction header. Other versions put it
				// in Content-Type as a parameter, for example "application/soap+xml;
				// action=\"urn:x\"".
				if (ret.getSOAPVersion() == 1.1) {
					resp.setHeader("SOAPAction", "\"" + ret.getSOAPAction()+ "\"");
					resp.setHeader("Content-Type", ret.getContentType());
				} else {
					resp.setHeader("Content-Type", ret.getContentType() + "; action=\"" + ret.getSOAPAction() + "\"");
				}
				// Sets the status before the body is written, because a status set after the
				// response is committed has no effect.
				if (ret.getFault() != null && mxsKind == 2) {
					   resp.setStatus(HttpServletResponse.SC_INTERNAL_SERVER_ERROR);
				   }
				try {
					responseContentEncoding = getResponseContentEncoding(req, resp);
					OutputStream out = new CompressionOutputStream(resp.getOutputStream(), responseContentEncoding);
					ret.writeTo(out);
					((CompressionOutputStream) out).finish();
					out.flush();
					out.close();
					fireResponseSent(sMsg, ret);

					// Runs only after the reply has been written and the listeners told. It passes
					// the object ids of both the request and the reply.
					MxsEngine.getInstance().updatePulledMessage(sMsg.getObid(), ret.getObid(), mxsKind);

					//delete empty payload files
					for (Iterator it = ret.getPayloadContainers().iterator(); it.hasNext();) {
						PayloadContainer pc = (PayloadContainer) it.next();

						String contentPath = pc.getContentPath();

						if (contentPath != null) {
							File content = new File(contentPath);

							if (content.length() == 0) {
								if (FileUtils.deleteQuietly(content)) {
									_logger.trace(content + " is removed");
								}
							}
						}
					}

				} catch (IOException ioe) {
					// A write failure marks the reply's stored status with code 1301 and is
					// rethrown. The outer handler then turns it into a 500 response with no body.
					MxsEngine.getInstance().setMessageStatus(ret.getObid(), 1301, mxsKind);
					_logger.error("IOException occured", ioe);
					throw new MxsException(ioe);
				} catch (MessagingException me) {
					MxsEngine.getInstance().setMessageStatus(ret.getObid(), 1301, mxsKind);
					_logger.error("MIME Exception occured during writing Message", me);
					throw new MxsException(me);
				}
			}
			_logger.info("HTTP POST Message processing was finished.");
		} catch (MxsException mxse) {
			fireProcessFailed(sMsg, mxse);
			resp.setStatus(HttpServletResponse.SC_INTERNAL_SERVER_ERROR);
			resp.setContentLength(0);
			resp.flushBuffer();
		} catch (Throwable e) {
			fireProcessFailed(sMsg, e);
			_logger.error("Unexpected exception occured", e);
			resp.setStatus(HttpServletResponse.SC_INTERNAL_SERVER_ERROR);
			resp.setContentLength(0);
			resp.flushBuffer();
		}

		// Logs the total time since the request arrived, including the time spent writing the
		// response.
		if (MxsPerfLog.isEnable()) {
			MxsPerfLog pl = new MxsPerfLog();
			pl.setTagName("MxsReceiver.doPost");
			pl.log(System.currentTimeMillis() - startTime);
		}

		MonitorManager.getInstance().removeConcurrentThread(Thread.currentThread().getName());

		_logger.debug("[<== MxsReceiver, doPost]");
	}

	/**
	 * Picks the response compression in three steps. First, if Accept-Encoding contains the
	 * request's own Content-Encoding, that encoding is reused. Otherwise, if the whole
	 * Accept-Encoding value is a prefix of "gzip" or of "deflate", that encoding is used.
	 * Otherwise null is returned and no Content-Encoding header is set. For example,
	 * Accept-Encoding "gzip" with no request encoding gives "gzip", and "gzip, deflate" with no
	 * request encoding gives null.
	 */
	private String getResponseContentEncoding(HttpServletRequest req, HttpServletResponse resp) {
		String contentEncoding = req.getHeader("Content-Encoding");

		String acceptEncoding = req.getHeader("Accept-Encoding");
		if (acceptEncoding != null) {
		    if (contentEncoding != null && acceptEncoding.indexOf(contentEncoding) > -1) {
			resp.setHeader("Content-Encoding", contentEncoding);
		    } else if ("gzip".startsWith(acceptEncoding)) {
			contentEncoding = "gzip";
			resp.setHeader("Content-Encoding", "gzip");
		    } else if ("deflate".startsWith(acceptEncoding)) {
			contentEncoding = "deflate";
			resp.setHeader("Content-Encoding", "deflate");
		    } else {
			contentEncoding = null;
		    }
		} else {
		    contentEncoding = null;
		}

		return contentEncoding;
	}
}
