/*
 * Stand-in for the remote claim service: its MSI endpoint (the client's msi.endpoint,
 * /imxs/msi). It speaks the serialized MSI message protocol of kr.co.zalsatix.msi (DefaultMessageProtocol)
 * the way SimpleHttpMessageSender expects: an attachment-reference request is answered with the
 * offsets already held (so a broken upload goes on where it stopped), a message exchange with the
 * answer of ClaimOffice, its files sent whole; a failure outside the answer goes back as HTTP 500
 * with the serialized cause.
 */
package stub.service;

import hira.ddmd.jmc.common.DdmdMessage;

import java.io.File;
import java.io.IOException;
import java.io.ObjectOutputStream;
import java.io.OutputStream;
import java.util.Enumeration;
import java.util.Map;
import java.util.UUID;

import kr.co.zalsatix.msi.Attachment;
import kr.co.zalsatix.msi.ChecksumResolver;
import kr.co.zalsatix.msi.DocumentMessage;
import kr.co.zalsatix.msi.FileAttachment;
import kr.co.zalsatix.msi.Message;
import kr.co.zalsatix.msi.NoneContentsAttachment;
import kr.co.zalsatix.msi.protocol.DefaultMessageProtocol;
import kr.co.zalsatix.msi.registry.AttachmentReference;
import kr.co.zalsatix.msi.registry.SimpleAttachmentReferenceRegistry;

import org.apache.commons.io.FileUtils;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

/**
 * Answers each request with one message read and written by a shared protocol whose attachment
 * registry keeps received attachments in the folder's parts directory. If any attachment carries
 * the AttachmentReference header, the reply gives each attachment's held length, 0 when none is
 * registered. Otherwise the message becomes a DdmdMessage for the office: HTTP_-prefixed string
 * headers, the body header and the attachments as files. Its answer goes back with files at offset
 * 0, and the request's references are dropped. A thrown error gives status 500 with a serialized
 * IOException.
 */
class MsiEndpoint implements HttpHandler {
	private static final String HTTP_PREFIX = "HTTP_";

	private final ClaimOffice office;
	private final ChecksumResolver checksumResolver;
	private final SimpleAttachmentReferenceRegistry registry = new SimpleAttachmentReferenceRegistry();
	private final DefaultMessageProtocol protocol = new DefaultMessageProtocol();
	private final String serverId = UUID.randomUUID().toString();

	MsiEndpoint(ClaimOffice office, ClaimFolder folder, ChecksumResolver checksumResolver) throws IOException {
		this.office = office;
		this.checksumResolver = checksumResolver;
		registry.setDirectory(folder.parts);
		protocol.setAttachmentReferenceRegistry(registry);
		protocol.setChecksumResolver(checksumResolver);
	}

	public void handle(HttpExchange exchange) throws IOException {
		DdmdMessage response = null;
		try {
			Message in = protocol.readMessage(exchange.getRequestBody(), null);
			Message out;
			if (isReferenceRequest(in)) {
				out = offsets(in);
			} else {
				DdmdMessage request = toDdmdMessage(in);
				response = office.handle(request);
				out = toMessage(response);
				for (String attachmentId : in.getAttachmentIds()) {
					registry.removeAttachmentReference(attachmentId);
				}
			}
			exchange.sendResponseHeaders(200, 0);
			OutputStream body = exchange.getResponseBody();
			protocol.writeMessage(out, body, null);
			body.close();
		} catch (Throwable e) {
			exchange.sendResponseHeaders(500, 0);
			ObjectOutputStream out = new ObjectOutputStream(exchange.getResponseBody());
			out.writeObject(new IOException("MSI stand-in: " + e));
			out.close();
		} finally {
			exchange.close();
			if (response != null && response.getAttribute("outbox") != null) {
				FileUtils.deleteQuietly((File) response.getAttribute("outbox"));
			}
		}
	}

	private static boolean isReferenceRequest(Message in) {
		for (Attachment attachment : in.getAttachments()) {
			if (Boolean.TRUE.equals(attachment.getHeader("AttachmentReference"))) {
				return true;
			}
		}
		return false;
	}

	/** How much of each announced attachment the stand-in already holds. */
	private Message offsets(Message in) throws Exception {
		Message out = new DocumentMessage();
		out.setCorrelationId(in.getMessageId());
		out.setHeader("ServerID", serverId);
		for (Attachment announced : in.getAttachments()) {
			AttachmentReference held = registry.getAttachmentReference(announced);
			Attachment answer = new NoneContentsAttachment(announced);
			answer.setHeader("AttachmentOffset", held != null ? new File(held.getReference()).length() : 0L);
			out.addAttachment(answer);
		}
		return out;
	}

	private static DdmdMessage toDdmdMessage(Message in) {
		DdmdMessage request = new DdmdMessage(in.getMessageId(), in.getCorrelationId());
		for (Map.Entry<String, Object> header : in.getHeaders().entrySet()) {
			if (header.getKey().startsWith(HTTP_PREFIX) && header.getValue() instanceof String) {
				request.setHeader(header.getKey().substring(HTTP_PREFIX.length()), (String) header.getValue());
			}
		}
		request.setBody(in.getHeader("body"));
		for (Attachment attachment : in.getAttachments()) {
			request.addFile(attachment.getName(), attachment.getFile());
		}
		return request;
	}

	private Message toMessage(DdmdMessage response) {
		Message out = new DocumentMessage(response.getMessageId());
		out.setCorrelationId(response.getCorrelationId());
		for (Enumeration<String> names = response.getHeaderNames(); names.hasMoreElements();) {
			String name = names.nextElement();
			out.setHeader(HTTP_PREFIX + name, response.getHeader(name));
		}
		if (response.getBody() != null) {
			out.setHeader("body", response.getBody());
		}
		for (Map.Entry<String, File> file : response.getFiles().entrySet()) {
			Attachment attachment = new FileAttachment(file.getValue(), file.getKey());
			attachment.setChecksumResolver(checksumResolver);
			attachment.setHeader("AttachmentOffset", 0L);
			out.addAttachment(attachment);
		}
		return out;
	}
}
