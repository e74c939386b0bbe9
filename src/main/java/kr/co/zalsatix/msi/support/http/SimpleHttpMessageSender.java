/*
 * Sends a MessageContext's inbound message to its endpoint as an HTTP POST through
 * commons-httpclient and stores the reply as the context's outbound message. process wraps a
 * MessageContextTask in an HttpMethodFutureTask and runs it on the calling thread, so the exchange
 * is synchronous, while cancel can stop it from another thread through the stored future. A task
 * makes at most three POSTs: one announcing resumable attachments to learn server offsets, the
 * main exchange, and one fetching attachments that the reply only references. MessageRequestEntity
 * serializes whatever context.getIn() holds when the body is written, so call swaps the inbound
 * message before each POST to choose that body.
 */
package kr.co.zalsatix.msi.support.http;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.OutputStream;
import java.util.Iterator;
import java.util.Map;
import java.util.Map.Entry;
import java.util.concurrent.Callable;
import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;
import java.util.concurrent.FutureTask;

import kr.co.zalsatix.msi.Attachment;
import kr.co.zalsatix.msi.DocumentMessage;
import kr.co.zalsatix.msi.Message;
import kr.co.zalsatix.msi.MessageException;
import kr.co.zalsatix.msi.MessageProcessor;
import kr.co.zalsatix.msi.NoneContentsAttachment;
import kr.co.zalsatix.msi.context.MessageContext;
import kr.co.zalsatix.msi.context.MessageListener;
import kr.co.zalsatix.msi.protocol.MessageProtocol;
import kr.co.zalsatix.msi.protocol.SerializationMessageProtocol;
import kr.co.zalsatix.msi.registry.AttachmentReference;
import kr.co.zalsatix.msi.registry.AttachmentReferenceRegistry;

import org.apache.commons.httpclient.Header;
import org.apache.commons.httpclient.HttpClient;
import org.apache.commons.httpclient.HttpMethodRetryHandler;
import org.apache.commons.httpclient.methods.PostMethod;
import org.apache.commons.httpclient.methods.RequestEntity;
import org.apache.commons.httpclient.params.HttpMethodParams;
import org.apache.commons.io.output.CountingOutputStream;
import org.apache.commons.io.output.NullOutputStream;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.springframework.beans.factory.InitializingBean;

public class SimpleHttpMessageSender implements MessageProcessor, InitializingBean {

	private final Log logger = LogFactory.getLog(getClass());

	/**
	 * Message header keys with this prefix are sent as HTTP request headers with the prefix
	 * stripped, so "HTTP_X-Trace" becomes "X-Trace"; response headers are copied back into the
	 * reply only if their names start with this exact, case-sensitive prefix.
	 */
	private static final String HTTP_REQUEST_HEADER_PREFIX = "HTTP_";

	private HttpClient httpClient;

	private HttpMethodRetryHandler httpMethodRetryHandler;

	private MessageProtocol messageProtocol;

	private AttachmentReferenceRegistry attachmentReferenceRegistry;

	/**
	 * When true, the body is serialized once ahead of sending just to count its bytes for
	 * Content-Length; when false the length is reported as -1 and the body is streamed without a
	 * known length.
	 */
	private boolean enforceContentLength = true;

	private String userAgent = "ZalsaTix MSI/1.0";

	private String contentType = "x-zalsatix-message-object";

	/**
	 * Holds the task of the latest process call so cancel can reach it; it is written and cleared
	 * under this object's lock.
	 */
	private Future<MessageContext> future;

	/**
	 * Set only by cancel; once true, every later process call returns at once without sending.
	 */
	private boolean done;

	public void setHttpClient(HttpClient httpClient) {
		this.httpClient = httpClient;
	}

	public void setHttpMethodRetryHandler(HttpMethodRetryHandler httpMethodRetryHandler) {
		this.httpMethodRetryHandler = httpMethodRetryHandler;
	}

	public void setMessageProtocol(MessageProtocol messageProtocol) {
		this.messageProtocol = messageProtocol;
	}

	public void setAttachmentReferenceRegistry(AttachmentReferenceRegistry attachmentReferenceRegistry) {
		this.attachmentReferenceRegistry = attachmentReferenceRegistry;
	}

	public void setEnforceContentLength(boolean enforceContentLength) {
		this.enforceContentLength = enforceContentLength;
	}

	/**
	 * Surrounding whitespace is trimmed; null is stored unchanged.
	 */
	public void setContentType(String contentType) {
		if (contentType != null) {
			contentType = contentType.trim();
		}
		this.contentType = contentType;
	}

	public void setUserAgent(String userAgent) {
		if (userAgent != null) {
			userAgent = userAgent.trim();
		}
		this.userAgent = userAgent;
	}

	/**
	 * Supplies a default HttpClient when none was injected; executeMethod depends on it, so this
	 * must run before process.
	 */
	public void afterPropertiesSet() throws Exception {
		if (httpClient == null) {
			httpClient = new HttpClient();
		}
	}

	/**
	 * Returns false if the sender was already cancelled. Otherwise it cancels the current task
	 * with interruption, which triggers HttpMethodFutureTask.done and aborts the open POST, then
	 * marks the sender done. If no process call has set a future yet, it returns true but leaves
	 * done false.
	 */
	public synchronized boolean cancel() {
		if (done) {
			return false;
		} else {
			if (!done && future != null) {
				future.cancel(true);
				this.future = null;
				this.done = true;
			}
			return true;
		}
	}

	/**
	 * The protocol is stored on the context first because MessageRequestEntity reads it from there
	 * when it sizes and writes each body.
	 */
	public void process(MessageContext context) throws MessageException {
		context.setMessageProtocol(messageProtocol);
		FutureTask<MessageContext> ftask = null;
		// The task is created and published under the lock so a concurrent cancel either sees it
		// or has already set done.
		synchronized (this) {
			if (done) {
				return;
			}
			MessageContextTask task = new MessageContextTask(context);
			ftask = new HttpMethodFutureTask(task);
			this.future = ftask;
		}
		try {
			// run executes call on this thread; get then rethrows a failure as ExecutionException.
			ftask.run();
			this.future.get();
		} catch (InterruptedException e) {
			throw new MessageException("interrupted", e);
		} catch (ExecutionException e) {
			// MessageException, RuntimeException and Error causes are rethrown as they are; any
			// other checked cause is wrapped in a new MessageException.
			Throwable cause = e.getCause();
			if (cause instanceof MessageException) {
				throw (MessageException) cause;
			} else if (cause instanceof RuntimeException) {
				throw (RuntimeException) cause;
			} else if (cause instanceof Error) {
				throw (Error) cause;
			} else {
				throw new MessageException(e);
			}
		}
	}

	private class HttpMethodFutureTask extends FutureTask<MessageContext> {

		private MessageContextTask task;

		public HttpMethodFutureTask(MessageContextTask task) {
			super(task);
			this.task = task;
		}

		/**
		 * Runs after call returns, throws or is cancelled. It first closes the task so an open
		 * POST is aborted and no later POST is created, then reports to the context's listener:
		 * onSentFail with a CancellationException if cancelled, onReceived with the returned
		 * context on success, or onSentFail with the unwrapped cause on failure.
		 */
		@Override
		protected void done() {
			task.close();
			MessageListener messageListener = task.context.getAttribute("MessageListener", MessageListener.class);
			if (messageListener != null) {
				if (isCancelled()) {
					messageListener.onSentFail(task.context, new CancellationException());
				} else {
					try {
						messageListener.onReceived(get());
					} catch (InterruptedException e) {
						messageListener.onSentFail(task.context, e);
					} catch (ExecutionException e) {
						messageListener.onSentFail(task.context, e.getCause());
					}
				}
			}
		}
	}

	private class MessageContextTask implements Callable<MessageContext> {

		private MessageContext context;

		private PostMethod method;

		private boolean close;

		public MessageContextTask(MessageContext context) {
			this.context = context;
		}

		/**
		 * Aborting the current method breaks off a blocking exchange; the flag makes every later
		 * createMethod return null.
		 */
		private synchronized void close() {
			if (method != null) {
				method.abort();
			}
			this.close = true;
		}

		/**
		 * Returns null once the task is closed. Only header values that are Strings under prefixed
		 * keys are copied. The entity keeps a reference to the context rather than a message, so
		 * the body is whatever context.getIn() is when the request is written.
		 */
		private synchronized PostMethod createMethod() {
			if (close) {
				return null;
			}
			this.method = new PostMethod(context.getMessageEndpoint());
			if (httpMethodRetryHandler != null) {
				method.getParams().setParameter(HttpMethodParams.RETRY_HANDLER, httpMethodRetryHandler);
			}
			Message in = context.getIn();
			Map<String, Object> headers = in.getHeaders();
			Iterator<Entry<String, Object>> it = headers.entrySet().iterator();
			while (it.hasNext()) {
				Entry<String, Object> entry = it.next();
				String key = entry.getKey();
				Object value = entry.getValue();
				if (key.startsWith(HTTP_REQUEST_HEADER_PREFIX) && value instanceof String) {
					method.setRequestHeader(key.substring(HTTP_REQUEST_HEADER_PREFIX.length()), (String) value);
				}
			}
			method.setRequestEntity(new MessageRequestEntity(context));
			method.getParams().setParameter(HttpMethodParams.USER_AGENT, userAgent);
			return method;
		}

		/**
		 * A status below 300 means success: a "no-response" header equal to "true", in any case,
		 * gives null, otherwise the body is read with the protocol and prefixed response headers
		 * are copied into the reply. Any other status means the body holds a Java-serialized
		 * Throwable, read through SerializationMessageProtocol.MESSAGE_FILTER; a
		 * ClassNotFoundException becomes the cause itself. Every failure, including that cause,
		 * leaves wrapped in a MessageException, and the connection is released either way.
		 */
		private Message executeMethod(PostMethod method) throws MessageException {
			try {
				try {
					int statusCode = httpClient.executeMethod(method);
					logger.trace("Status Code of Message Exchange: " + statusCode);
					if (statusCode < 300) {
						MessageListener listener = context.getAttribute("MessageListener", MessageListener.class);
						Header header = method.getResponseHeader("no-response");
						if (header != null && "true".equalsIgnoreCase(header.getValue())) {
							return null;
						}
						Message out = messageProtocol.readMessage(method.getResponseBodyAsStream(), listener);
						for (Header itm : method.getResponseHeaders()) {
							String key = itm.getName();
							String value = itm.getValue();
							if (key.startsWith(HTTP_REQUEST_HEADER_PREFIX) && value instanceof String) {
								out.setHeader(key.substring(HTTP_REQUEST_HEADER_PREFIX.length()), value);
							}
						}
						return out;
					} else {
						// an error response carries the serialized cause in its body
						InputStream is = method.getResponseBodyAsStream();
						if (!(is instanceof BufferedInputStream)) {
							int bufferSize = 8192;
							is = new BufferedInputStream(is, bufferSize);
						}
						ObjectInputStream in = new ObjectInputStream(is);
						in.setObjectInputFilter(SerializationMessageProtocol.MESSAGE_FILTER);
						Throwable cause;
						try {
							cause = (Throwable) in.readObject();
						} catch (ClassNotFoundException e) {
							cause = e;
						}
						logger.error("Did not receive successful HTTP response: status code = " + statusCode + ", status message = " + method.getStatusText());
						throw cause;
					}
				} catch (Throwable e) {
					throw new MessageException("Message Exchanging Failure", e);
				}
			} finally {
				method.releaseConnection();
			}
		}

		public MessageContext call() throws Exception {
			MessageListener messageListener = context.getAttribute("MessageListener", MessageListener.class);
			if (messageListener != null) {
				messageListener.onStarted(context);
			}

			Message in = context.getIn();

			int step = 0;
			logger.debug("[#" + (++step) + " Preparing] - Request ID = " + in.getMessageId());

			String serverId = null;

			// Resumable attachments are sent first in a copy of the inbound message holding only
			// them, each flagged with an AttachmentReference header for that request, so the
			// server can report how much of each it already has.
			if (!in.isEmptyAttachments()) {
				Message attachmentReferenceRequest = new DocumentMessage(in);
				attachmentReferenceRequest.clearAttachments();
				for (Iterator<Attachment> it = in.getAttachments().iterator(); it.hasNext();) {
					Attachment attachment = it.next();
					if (attachment.isResumable()) {
						attachmentReferenceRequest.addAttachment(attachment);
						attachment.setHeader("AttachmentReference", true);
					}
				}
				if (attachmentReferenceRequest.getAttachments().size() > 0) {
					logger.debug("[#" + (++step) + " Resumable Attachment Sending] - Request ID = " + in.getMessageId());
					PostMethod method = createMethod();
					if (method == null) {
						return context;
					}
					// The copy replaces the inbound message only for this POST, because the
					// request entity serializes context.getIn().
					context.setIn(attachmentReferenceRequest);
					Message attachmentReference = executeMethod(method);
					context.setIn(in);

					for (Iterator<Attachment> it = in.getAttachments().iterator(); it.hasNext();) {
						Attachment attachment = it.next();
						// The flag is removed again so the main exchange sends these attachments
						// as ordinary ones.
						attachment.removeHeader("AttachmentReference");
					}

					// The server id from this reply is sent as the x-server-id header on the main
					// exchange.
					serverId = attachmentReference.getHeader("ServerID", String.class);

					// For each id in the reply, its AttachmentOffset is copied to the matching
					// outgoing attachment, or set to 0 when the reply lists the id but returns no
					// attachment for it.
					for (Iterator<String> it = attachmentReference.getAttachmentIds().iterator(); it.hasNext();) {
						String attachmentId = it.next();
						Attachment ref = attachmentReference.getAttachment(attachmentId);
						Attachment attachment = in.getAttachment(attachmentId);
						if (ref != null) {
							long offset = ref.getHeader("AttachmentOffset", Long.class);
							attachment.setHeader("AttachmentOffset", offset);
						} else {
							attachment.setHeader("AttachmentOffset", 0L);
						}
					}
				}
				// Any attachment still lacking an offset, such as a non-resumable one, starts from
				// 0.
				for (Iterator<String> it = in.getAttachmentIds().iterator(); it.hasNext();) {
					String attachmentId = it.next();
					Attachment attachment = in.getAttachment(attachmentId);
					if (attachment.getHeader("AttachmentOffset") == null) {
						attachment.setHeader("AttachmentOffset", 0L);
					}
				}
			}

			// While this attribute is set, writeRequest calls onSent, so the listener hears of the
			// main exchange only and not of the attachment POSTs before and after it.
			context.setAttribute("MessageExchange", true);
			
			this.method = createMethod();
			if (serverId != null) {
				this.method.setRequestHeader("x-server-id", serverId);
				logger.trace("Attached Server ID to HTTP Request Header: server id = " + serverId);
			}
			// A null method means the task was closed by cancel; the context is returned without
			// an outbound message.
			if (this.method == null) {
				return context;
			}

			logger.debug("[#" + (++step) + " Message Exchanging] - Request ID = " + in.getMessageId());

			Message out = executeMethod(this.method);

			context.removeAttribute("MessageExchange");

			// A null reply means the server answered "no-response: true"; the context's outbound
			// message is left unset.
			if (out == null) {
				logger.debug("[#" + (++step) + " Message Exchange Completed] - Request ID = " + in.getMessageId() + ", No Response");

				return context;
			}

			logger.debug("[#" + (++step) + " Message Exchange Completed] - Request ID = " + in.getMessageId() + ", Reply ID = " + out.getMessageId());

			// Reply attachments flagged AttachmentReference carry no content, so a placeholder is
			// built for each one to request its bytes from the offset the registry knows locally.
			if (!out.isEmptyAttachments()) {
				Message attachmentRequest = new DocumentMessage(in);
				attachmentRequest.clearAttachments();
				for (Iterator<Attachment> it = out.getAttachments().iterator(); it.hasNext();) {
					Attachment attachment = it.next();
					boolean isReference = attachment.getHeader("AttachmentReference", Boolean.class, false);
					if (isReference) {
						String attachmentPath = attachment.getHeader("AttachmentPath", String.class);
						AttachmentReference reference = attachmentReferenceRegistry.getAttachmentReference(attachment);
						Attachment mock = new NoneContentsAttachment(attachment);
						mock.setHeader("AttachmentPath", attachmentPath);
						mock.setHeader("AttachmentReference", true);
						// If the registered local file already holds 4096 bytes, the offset is
						// 4096 and the download resumes there; with no registered reference it
						// starts at 0.
						if (reference != null) {
							// resume from the size already stored locally
							File file = new File(reference.getReference());
							mock.setHeader("AttachmentOffset", file.length());
							logger.trace("attachment request setHeader(" + attachment.getHeader("AttachmentPath", String.class) + ", " + file.length() + ")");
						} else {
							mock.setHeader("AttachmentOffset", 0L);
							logger.trace("attachment request setHeader(" + attachment.getHeader("AttachmentPath", String.class) + ", 0L)");
						}
						attachmentRequest.addAttachment(mock);
					}
				}
				// The third POST carries the AttachmentRequest flag and the server id taken from
				// the main reply.
				if (!attachmentRequest.isEmptyAttachments()) {
					logger.debug("[#" + (++step) + " Resumable Attachment Receiving] - Request ID = " + in.getMessageId() + ", Reply ID = " + out.getMessageId());
					attachmentRequest.setHeader("AttachmentRequest", true);
					context.setIn(attachmentRequest);
					this.method = createMethod();
					this.method.setRequestHeader("x-server-id", out.getHeader("ServerID", String.class));
					if (this.method == null) {
						return context;
					}
					Message attachmentResponse = executeMethod(this.method);
					// All of the reply's attachments are replaced by those returned here, with
					// their AttachmentOffset headers removed.
					out.clearAttachments();
					for (Iterator<Attachment> it = attachmentResponse.getAttachments().iterator(); it.hasNext();) {
						Attachment attachment = it.next();
						attachment.removeHeader("AttachmentOffset");
						out.addAttachment(attachment);
					}
					// The original inbound message is restored after its temporary replacement.
					context.setIn(in);
				}

			}

			// The outbound message is set only when the exchange finishes without an early return.
			context.setOut(out);

			return context;
		}

	}

	/**
	 * Request body that serializes the context's current inbound message with the context's
	 * protocol each time it is asked for length or content.
	 */
	private class MessageRequestEntity implements RequestEntity {

		private MessageContext context;

		// -2 means not yet calculated, -1 means unknown (chunked encoding)
		private long contentLength = -2L;

		public MessageRequestEntity(MessageContext context) {
			this.context = context;
		}

		/**
		 * -2 marks "not yet calculated" and -1 marks "unknown". With enforcement on, the whole
		 * message is written once into a counting stream that discards the bytes, so the body is
		 * serialized twice per request; any failure while counting falls back to -1, and the
		 * result is cached for later calls.
		 */
		public long getContentLength() {
			if (contentLength != -2L) {
				return contentLength;
			}
			if (!enforceContentLength) {
				this.contentLength = -1L;
				return this.contentLength;
			}
			Message message = context.getIn();
			if (message == null) {
				this.contentLength = -1;
				return this.contentLength;
			}
			CountingOutputStream out = new CountingOutputStream(new NullOutputStream());
			MessageProtocol protocol = context.getMessageProtocol();
			final MessageListener messageListener = context.getAttribute("MessageListener", MessageListener.class);
			try {
				long start = 0L;
				if (logger.isTraceEnabled()) {
					start = System.currentTimeMillis();
				}
				protocol.writeMessage(message, out, messageListener);
				out.flush();
				contentLength = out.getByteCount();
				if (logger.isTraceEnabled()) {
					logger.trace("Elapsed time for calculating Content-Length : " + (System.currentTimeMillis() - start) + " ms");
				}
				if (logger.isDebugEnabled()) {
					logger.debug("Calculated Content-Length for Message[" + message.getMessageId() + "] : " + contentLength);
				}
			} catch (Exception e) {
				if (logger.isDebugEnabled()) {
					logger.debug("Could not calculate Content-Length for Message[" + message.getMessageId() + "], Use chunked encoding", e);
				}
				contentLength = -1;
			} finally {
				try {
					out.close();
				} catch (IOException ignore) {
				}
			}
			return contentLength;
		}

		public String getContentType() {
			return contentType;
		}

		/**
		 * The body is rebuilt from the context on every write, so HttpClient may send it again
		 * when a request is retried.
		 */
		public boolean isRepeatable() {
			return true;
		}

		public void writeRequest(OutputStream out) throws IOException {
			MessageProtocol protocol = context.getMessageProtocol();
			Message message = context.getIn();
			MessageListener messageListener = context.getAttribute("MessageListener", MessageListener.class);
			protocol.writeMessage(message, out, messageListener);
			// The listener's onSent fires only during the main exchange, when call has set the
			// MessageExchange attribute.
			Object messageExchange = context.getAttribute("MessageExchange");
			if (messageExchange != null) {
				if (messageListener != null) {
					messageListener.onSent(context);
				}
			}
		}
	}
}
