/*
 * Stand-in for the remote claim service: its ebMS endpoint (the client's ebms.endpoint,
 * /imxs/msh). It reads the client's SOAP/ebXML message (with its MIME attachments) with the
 * engine's own parser (EbParser, which checks no licence), takes the DDMD headers from the
 * HTTP headers, the body from the MessageHeader's EncodedBody and the files from the payloads (a
 * payload carrying only a description names a file sent ahead with "attach"), and answers on the
 * same connection (SyncReply) with an ebXML message built from the engine's model classes: the
 * request's MessageHeader turned round, action DDMD_Message_Response, RefToMessageId set, the
 * answer's body and files.
 */
package stub.service;

import hira.ddmd.jmc.agent.auth.AuthToken;
import hira.ddmd.jmc.agent.spi.zalsatix.mxs.Base64EncodedObjectXmlConverter;
import hira.ddmd.jmc.agent.spi.zalsatix.mxs.MxsMessageConverter;
import hira.ddmd.jmc.common.DdmdMessage;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import javax.activation.FileDataSource;

import kr.co.zalsatix.mxs.MxsConstants;
import kr.co.zalsatix.mxs.common.MxsDataHandler;
import kr.co.zalsatix.mxs.ebms.EbMessageFactory;
import kr.co.zalsatix.mxs.ebms.model.EbMessage;
import kr.co.zalsatix.mxs.ebms.model.MessageHeader;
import kr.co.zalsatix.mxs.ebms.model.SyncReply;
import kr.co.zalsatix.mxs.ebms.msi.EbClientMessage;
import kr.co.zalsatix.mxs.ebms.msi.EbClientPayload;
import kr.co.zalsatix.mxs.ebms.parser.EbParser;
import kr.co.zalsatix.mxs.soap.MimeHeaders;
import kr.co.zalsatix.mxs.soap.PayloadContainer;

import org.apache.commons.io.FileUtils;
import org.jdom.Element;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

class EbmsEndpoint implements HttpHandler {
	/** the DDMD headers the client's agents set; HTTP header names arrive in any case */
	private static final String[] DDMD_HEADERS = { DdmdMessage.DDMD_ACTION_HEADER, DdmdMessage.DDMD_SECURE,
			"userId", "From", "Cookie", "km_cert", "previous-message-id", "resumable-attachment-enable",
			AuthToken.DDMD_AUTH_TOKEN_ID, AuthToken.DDMD_AUTH_TOKEN_VERIFIER, AuthToken.DDMD_AUTH_TIMESTAMP,
			AuthToken.DDMD_AUTH_MAC };

	private final ClaimOffice office;
	private final Base64EncodedObjectXmlConverter converter = new Base64EncodedObjectXmlConverter();

	EbmsEndpoint(ClaimOffice office) {
		this.office = office;
	}

	public void handle(HttpExchange exchange) throws IOException {
		List<File> received = new ArrayList<File>();
		DdmdMessage response = null;
		try {
			MimeHeaders mimeHeaders = new MimeHeaders();
			mimeHeaders.setHeader("Content-Type", exchange.getRequestHeaders().getFirst("Content-Type"));
			EbMessage in = new EbParser().createMessage(mimeHeaders, exchange.getRequestBody());
			MessageHeader header = in.getMessageHeader();
			DdmdMessage request = new DdmdMessage(header.getMessageId(), header.getRefToMessageId());
			for (Map.Entry<String, List<String>> httpHeader : exchange.getRequestHeaders().entrySet()) {
				for (String name : DDMD_HEADERS) {
					if (name.equalsIgnoreCase(httpHeader.getKey())) {
						request.setHeader(name, httpHeader.getValue().get(0));
					}
				}
			}
			for (Object child : header.getAnyChild()) {
				Element element = (Element) child;
				if ("EncodedBody".equals(element.getName())) {
					request.setBody(converter.fromElement(element));
				}
			}
			for (Object payload : in.getPayloadContainers()) {
				PayloadContainer container = (PayloadContainer) payload;
				File content = new File(container.getContentPath());
				received.add(content);
				String description = container.getDescription();
				request.addFile(container.getFileName(),
						description != null && description.length() > 0 ? office.attached(description) : content);
			}
			response = office.handle(request);
			EbMessage out = reply(in, response);
			exchange.getResponseHeaders().set("Content-Type", out.getContentType());
			exchange.sendResponseHeaders(200, 0);
			OutputStream body = exchange.getResponseBody();
			out.writeTo(body);
			body.close();
		} catch (Throwable e) {
			System.err.println("ebMS stand-in: " + e);
			exchange.sendResponseHeaders(500, -1);
		} finally {
			exchange.close();
			for (File file : received) {
				FileUtils.deleteQuietly(file);
			}
			if (response != null && response.getAttribute("outbox") != null) {
				FileUtils.deleteQuietly((File) response.getAttribute("outbox"));
			}
		}
	}

	/** The request's MessageHeader turned round, carrying the answer. */
	private EbMessage reply(EbMessage in, DdmdMessage response) throws Exception {
		MessageHeader asked = in.getMessageHeader();
		EbClientMessage answer = new EbClientMessage();
		answer.setFromPartyId(asked.getLastToPartyId().getContent());
		answer.setFromPartyIdType(asked.getLastToPartyId().getType());
		answer.setToPartyId(asked.getLastFromPartyId().getContent());
		answer.setToPartyIdType(asked.getLastFromPartyId().getType());
		answer.setCpaId(asked.getCpaId());
		answer.setConversationId(asked.getConversationId());
		answer.setService(asked.getService());
		answer.setAction(MxsMessageConverter.RESPONSE_ACTION_NAME);
		answer.setMessageId(UUID.randomUUID().toString());
		answer.setRefToMessageId(asked.getMessageId());
		if (response.getBody() != null) {
			answer.addAnyChildOfMessageHeader(converter.toElement(response.getBody()));
		}

		EbMessage out = new EbMessage(in.getSOAPVersion());
		EbMessageFactory factory = new EbMessageFactory();
		factory.addNamespaceAndAttribute(out);
		MessageHeader messageHeader = new MessageHeader(MxsConstants.NS_EB, out.getSOAPNamespace(), answer);
		messageHeader.setMustUnderstand(true);
		out.setSOAPHeaderEntry(messageHeader);
		// the reply carries SyncReply too: the client's engine hands only such a reply back to its sender
		SyncReply syncReply = new SyncReply(MxsConstants.NS_EB, out.getSOAPNamespace());
		syncReply.setRole("http://schemas.xmlsoap.org/soap/actor/next");
		syncReply.setMustUnderstand(true);
		out.setSOAPHeaderEntry(syncReply);
		for (Map.Entry<String, File> file : response.getFiles().entrySet()) {
			EbClientPayload payload = new EbClientPayload();
			payload.setOriFilename(file.getKey());
			PayloadContainer container = factory.addPayloadContainer(
					new MxsDataHandler(new FileDataSource(file.getValue())), payload, out);
			container.setFileName(file.getKey());
			container.setContentPath(file.getValue().getPath());
			container.setContentLength(file.getValue().length());
		}
		out.saveChanges();
		return out;
	}
}
