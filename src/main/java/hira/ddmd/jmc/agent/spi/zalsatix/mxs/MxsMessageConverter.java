/*
 * Maps between the framework's DdmdMessage and the ebXML client message used for MXS transport, in
 * both directions. On the way out, the request and response builders fill fixed ebXML routing
 * fields from the constants below and copy DDMD headers into message extensions. They also turn
 * the body into a JDOM element through the ObjectXmlConverter registered in ResourceContainer, and
 * add one payload per attached file. On the way in, toDdmdMessage reverses this and drops
 * transport and routing extensions. Conversation IDs are built from the current time.
 */
package hira.ddmd.jmc.agent.spi.zalsatix.mxs;

import hira.ddmd.jmc.common.DdmdException;
import hira.ddmd.jmc.common.DdmdMessage;
import hira.ddmd.jmc.common.ResourceContainer;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.net.URL;
import java.net.URISyntaxException;
import java.text.SimpleDateFormat;
import java.util.Collection;
import java.util.Date;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.Map;

import kr.co.zalsatix.mxs.ebms.msi.EbClientMessage;
import kr.co.zalsatix.mxs.ebms.msi.EbClientPayload;

import org.apache.log4j.Logger;
import org.jdom.Element;

/**
 * MXS 전송을 위해 ebMessage와 DDMD Message간의 상호 변환을 담당한다.
 *
 */
public abstract class MxsMessageConverter {
	
	private static final Logger logger = Logger.getLogger(MxsMessageConverter.class);

	// CPA파일에 정의된 항목들과 연계되어 있으므로 주의한다.
	public static final String CPA_ID					= "DDMD_process";
	public static final String SENDER_PARTY_ID			= "업무 요청 시스템";
	public static final String RECEIVER_PARTY_ID		= "건강보험심사평가원 중계 시스템";
	public static final String PARTY_ID_TYPE			= "*";
	public static final String SERVICE_NAME				= "DDMD_Messaging_Service";
	public static final String REQUEST_ACTION_NAME		= "DDMD_Message_Request";
	public static final String RESPONSE_ACTION_NAME		= "DDMD_Message_Response";
	
	/**
	 * CPA 파일 파일이름을 리턴한다.
	 * @return	CPA 파일 이름
	 */
	private static String getCpaFileName() {		
		// The CPA file is looked up on the classpath by a fixed name, so it must be packaged with
		// the application.
		URL url = MxsMessageConverter.class.getClassLoader().getResource("CPA_for_DDMD.xml");
		if (logger.isDebugEnabled()) {
			logger.debug("CPA 파일 위치: " + url);
		}
		String cpaFileName;
		try {
			// Going through toURI decodes escaped characters such as %20 in the path. File(URI)
			// throws IllegalArgumentException for non-file URIs, such as a resource inside a jar,
			// and both failures fall back to the raw URL path.
			cpaFileName = new File(url.toURI()).getPath();
		} catch (URISyntaxException e) {
			cpaFileName = new File(url.getFile()).getPath();
		} catch (IllegalArgumentException e) {
			cpaFileName = new File(url.getFile()).getPath();
		}
		
		return cpaFileName;
	}

	/**
	 * 요청 DDMD 메시지(DdmdMessage)로부터 MXS 메시지(EbClientMessage)를 생성한다.
	 * @param ddmdMessage		DDMD 메시지
	 * @param attachmentReferenceDdmdObject	첨부 파일 참조
	 * @param resumableAttachmentEnable		resumable-attachment-enable
	 * @return					MXS 메시지
	 * @throws DdmdException	Frame Work 공통 Exception
	 */
	public static EbClientMessage createRequestEbClientMessage(DdmdMessage ddmdMessage, 
			AttachmentReferenceDdmdObject attachmentReferenceDdmdObject, boolean resumableAttachmentEnable) throws DdmdException {
		EbClientMessage request = new EbClientMessage();
		request.setCpaFileName(MxsMessageConverter.getCpaFileName());

		request.addNamespace("ddmd", "http://www.agency.example/ddmd");
		// The DDMD message ID becomes the ebXML message ID, and the correlation ID, when present,
		// becomes RefToMessageId, which links a reply to its request.
		request.setMessageId(ddmdMessage.getMessageId());
		String correlationId = ddmdMessage.getCorrelationId();
		if (correlationId != null) {
			request.setRefToMessageId(correlationId);
		}
		request.setFromPartyId(SENDER_PARTY_ID);
		request.setToPartyId(RECEIVER_PARTY_ID);
		request.setFromPartyIdType(PARTY_ID_TYPE);
		request.setToPartyIdType(PARTY_ID_TYPE);
		request.setCpaId(CPA_ID);
		request.setConversationId(createConversationId());
		request.setAction(REQUEST_ACTION_NAME);
		request.setService(SERVICE_NAME);
		request.putExtension("ddmd-message-id", ddmdMessage.getMessageId());
		
		// Each DDMD header is copied as an extension of the same name, next to the DDMD message ID
		// and the resumable-attachment flag written as "true" or "false".
		for (Enumeration<String> headerNames = ddmdMessage.getHeaderNames(); headerNames.hasMoreElements();) {
			String name = headerNames.nextElement();
			String header = ddmdMessage.getHeader(name);
			request.putExtension(name, header);
		}
		request.putExtension("resumable-attachment-enable", (resumableAttachmentEnable)?"true":"false");

		Object body = ddmdMessage.getBody();
		if (body != null) {
			// Only a non-null body is converted, which needs an ObjectXmlConverter registered in
			// ResourceContainer; a failure adding the element becomes code 6101.
			ObjectXmlConverter converter = ResourceContainer.getInstance().getObject(ObjectXmlConverter.class);
			Element element = converter.toElement(body);
			try {
				request.addAnyChildOfMessageHeader(element);
			} catch (Exception e) {
				throw new DdmdException(6101, "올바르지 않은 데이터입니다.", e);
			}
		}
		
		for (Iterator<Map.Entry<String, File>> i = ddmdMessage.getFiles().entrySet().iterator(); i.hasNext();) {
			Map.Entry<String, File> entry = i.next();
			String filename = entry.getKey();
			File file = entry.getValue();
		
			EbClientPayload payload = null;
			try {
				// With resumable attachments on and a stored reference for this file name, the
				// payload carries an empty stream and the reference as its description instead of
				// the file bytes; otherwise, including when no reference exists, the file is
				// attached by absolute path.
				if (resumableAttachmentEnable && attachmentReferenceDdmdObject != null) {
					String reference = attachmentReferenceDdmdObject.getAttachmentReference(filename);
					if (reference != null) {
						logger.trace(file + " attached as description");
						payload = new EbClientPayload();
						payload.setSource(new ByteArrayInputStream(new byte[0]));
						payload.setOriFilename(filename);
						payload.addDescription(reference);
					}
				}				
				if (payload == null) {
					logger.trace(file + " attached as binary");
					payload = new EbClientPayload();				
					payload.setOriFilename(filename);
					payload.setSource(file.getAbsolutePath());
				}					
			} catch (Exception e) {
				// Any failure building a payload is reported as 6100, with the file named in the
				// message.
				throw new DdmdException(6100, "올바르지 않은 첨부 정보입니다. " + file, e);
			}
			request.addPayload(payload);						
		}
		
		return request;
	}
	
	/**
	 * 응답 DDMD 메시지(DdmdMessage)로부터 MXS 메시지(EbClientMessage)를 생성한다.
	 * @param request			요청 MXS 메시지를 참조하기 위해 사용한다.
	 * @param ddmdMessage		DDMD 메시지
	 * @param resumableAttachmentEnable			resumable-attachment-enable
	 * @return					MXS 메시지
	 * @throws DdmdException	Frame Work 공통 Exception
	 */
	public static EbClientMessage createResponseEbClientMessage(
			EbClientMessage request, DdmdMessage ddmdMessage, boolean resumableAttachmentEnable) throws DdmdException {
		EbClientMessage response = new EbClientMessage();

		response.addNamespace("ddmd", "http://www.agency.example/ddmd");
		response.setMessageId(ddmdMessage.getMessageId());
		String correlationId = ddmdMessage.getCorrelationId();
		if (correlationId != null) {
			response.setRefToMessageId(correlationId);
		}
		// Party IDs are swapped from the request, so the response goes from the request's receiver
		// back to its sender.
		response.setFromPartyId(request.getToPartyId());
		response.setToPartyId(request.getFromPartyId());
		response.setFromPartyIdType(PARTY_ID_TYPE);
		response.setToPartyIdType(PARTY_ID_TYPE);
		response.setCpaId(CPA_ID);
		response.setConversationId(createConversationId());
		response.setAction(RESPONSE_ACTION_NAME);
		response.setService(SERVICE_NAME);
		request.putExtension("ddmd-message-id", ddmdMessage.getMessageId());
		request.putExtension("ddmd-correlation-id", ddmdMessage.getCorrelationId());

		for (Enumeration<String> headerNames = ddmdMessage.getHeaderNames(); headerNames.hasMoreElements();) {
			String name = headerNames.nextElement();
			String header = ddmdMessage.getHeader(name);
			response.putExtension(name, header);
		}

		Object body = ddmdMessage.getBody();
		if (body != null) {
			ObjectXmlConverter converter = ResourceContainer.getInstance().getObject(ObjectXmlConverter.class);
			Element element = converter.toElement(body);
			try {
				response.addAnyChildOfMessageHeader(element);
			} catch (Exception e) {
				throw new DdmdException(6101, "올바르지 않은 데이터입니다.", e);
			}
		}
		
		for (Iterator<Map.Entry<String, File>> i = ddmdMessage.getFiles().entrySet().iterator(); i.hasNext();) {
			Map.Entry<String, File> entry = i.next();
			String filename = entry.getKey();
			File file = entry.getValue();
			
			EbClientPayload payload = new EbClientPayload();
			try {
				// In resumable mode each file here is sent as an empty body whose description
				// holds the file's canonical path, without consulting stored references;
				// getCanonicalPath may throw IOException, which becomes 6100.
				if (resumableAttachmentEnable) {
					logger.trace(file + " attached as description");
					payload.setSource(new ByteArrayInputStream(new byte[0]));
					payload.setOriFilename(filename);
					payload.addDescription(file.getCanonicalPath());
				} else {
					logger.trace(file + " attached as binary");
					payload.setOriFilename(filename);
					payload.setSource(file.getAbsolutePath());
				}
			} catch (Exception e) {
				throw new DdmdException(6100, "올바르지 않은 첨부 정보입니다. " + file, e);
			}
			response.addPayload(payload);
		}
		return response;
		
	}
	
	/**
	 * MXS 메시지(EbClientMessage)를 DDMD 메시지(DdmdMessage)로 변환한다. 
	 * @param ebMessage			MXS 메시지
	 * @return					DDMD 메시지
	 * @throws DdmdException	Frame Work 공통 Exception
	 */
	public static DdmdMessage toDdmdMessage(EbClientMessage ebMessage) throws DdmdException {
		Object body = null;
		// Only the first child element under the message header, in the map's iteration order,
		// becomes the body; when there is none, the body stays null.
		Collection messageHeaders = ebMessage.getAnyChildOfMessageHeaders().values();
		if (messageHeaders.size() != 0) {
			Element element = (Element)messageHeaders.iterator().next();
			ObjectXmlConverter converter = ResourceContainer.getInstance().getObject(ObjectXmlConverter.class);
			body = converter.fromElement(element);
		}
		// The ebXML message ID and RefToMessageId become the DDMD message ID and correlation ID,
		// mirroring the outbound mapping.
		DdmdMessage ddmdMessage = new DdmdMessage(ebMessage.getMessageId(), ebMessage.getRefToMessageId());
		ddmdMessage.setBody(body);
		
		for (Iterator<Map.Entry<String, Object>> i = ebMessage.getExtensions().entrySet().iterator(); i.hasNext();) {
			Map.Entry<String, Object> entry = i.next();
			String name = entry.getKey();
			Object value = entry.getValue();
			// Transport and routing extensions, matched ignoring case, are dropped together with
			// the two DDMD ID extensions; of the rest, only String values are kept as headers.
			if ("FromRole".equalsIgnoreCase(name) ||
			 "content-type".equalsIgnoreCase(name) ||
			 "servicetype".equalsIgnoreCase(name) ||
			 "host".equalsIgnoreCase(name) ||
			 "soapaction".equalsIgnoreCase(name) ||
			 "mxsId".equalsIgnoreCase(name) ||
			 "content-length".equalsIgnoreCase(name) ||
			 "message_obid".equalsIgnoreCase(name) ||
			 "user-agent".equalsIgnoreCase(name) ||
			 "ToRole".equalsIgnoreCase(name) ||
			 "ddmd-message-id".equalsIgnoreCase(name) ||
			 "ddmd-correlation-id".equalsIgnoreCase(name)) {
				// ignore
			} else if (value instanceof String) {
				ddmdMessage.setHeader(name, (String) value);
				if (logger.isTraceEnabled()) {
					logger.trace("HTTP Request Header into DDMD Message: [" + name + " = " + value + "]");
				}
			}
		}
		
		// Each payload becomes a file keyed by its original name and pointing at the path returned
		// by getPartFilePath.
		for (Iterator i = ebMessage.getPayloads().iterator(); i.hasNext();) {
			EbClientPayload payload = (EbClientPayload) i.next();
			ddmdMessage.addFile(payload.getOriFilename(), new File(payload.getPartFilePath()));
		}
		
		return ddmdMessage;
	}
	
	/**
	 * Conversation ID를 생성한다. 형식은 다음과 같다. 
     * <conversationId>CPAID:yyyyMMddHHmmss</conversationId>
	 * @return					Conversation ID
	 */
	private static String createConversationId() {
		// A new formatter per call avoids sharing SimpleDateFormat, which is not thread-safe. The
		// pattern gives second resolution, so messages built in the same second share a
		// conversation ID made of CPA_ID, a colon and 14 digits.
		SimpleDateFormat smf = new SimpleDateFormat("yyyyMMddHHmmss");
		String date = smf.format(new Date(System.currentTimeMillis()));
		StringBuffer conversationId = new StringBuffer(CPA_ID).append(":").append(date.toString());
		
		return conversationId.toString(); 
	}
}
