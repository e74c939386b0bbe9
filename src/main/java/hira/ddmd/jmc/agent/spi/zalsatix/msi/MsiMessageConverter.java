package hira.ddmd.jmc.agent.spi.zalsatix.msi;

import hira.ddmd.jmc.common.DdmdException;
import hira.ddmd.jmc.common.DdmdMessage;
import hira.ddmd.jmc.common.ResourceContainer;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.Map;

import kr.co.zalsatix.msi.Attachment;
import kr.co.zalsatix.msi.ChecksumResolver;
import kr.co.zalsatix.msi.DocumentMessage;
import kr.co.zalsatix.msi.FileAttachment;
import kr.co.zalsatix.msi.Message;

/**
 * Bizframe의 MSI 메시지와 DDMD 메시지 사이의 상호 변환을 담당합니다.
 */
public class MsiMessageConverter {
	/**
	 * DDMD 메시지를 Bizframe의 MSI 메시지로 바꾸어 전송하기 위해 DDMD 메시지를
	 * DocumentMessage로 변환합니다.
	 * @param ddmdMessage	변환할 DDMD 메시지
	 * @param resumableAttachmentEnable	첨부 이어받기 허용 여부
	 * @return DDMD 메시지를 변환한 MSI 메시지
	 * @throws DdmdException
	 */
	public static Message toMessage(DdmdMessage ddmdMessage, boolean resumableAttachmentEnable) throws DdmdException {
		// The message id goes both into the DocumentMessage and into a header. toDdmdMessage skips
		// those two headers because it takes the ids from the message itself.
		Message msiMessage = new DocumentMessage(ddmdMessage.getMessageId());
		
		// 메시지 MID 설정
		msiMessage.setHeader("HTTP_ddmd-message-id", ddmdMessage.getMessageId());
		
		String correlationId = ddmdMessage.getCorrelationId();
		
		if (correlationId != null) {
			msiMessage.setCorrelationId(correlationId);
			msiMessage.setHeader("HTTP_ddmd-correlation-id", correlationId);
		}
		
		// 기타 헤더 설정
		Enumeration<String> headerNames = ddmdMessage.getHeaderNames();
		
		while (headerNames.hasMoreElements()) {
			String name = headerNames.nextElement();
			Object value = ddmdMessage.getHeader(name);
			
			// String headers get an "HTTP_" prefix and other values keep their name. toDdmdMessage
			// strips the prefix and drops non-String values, so only String headers survive a
			// round trip.
			msiMessage.setHeader((value instanceof String) ? "HTTP_" + name : name, value);
		}

		// 첨부가 이어받기를 허용할 수 있는가?
		msiMessage.setHeader("HTTP_resumable-attachment-enable", (resumableAttachmentEnable) ? "true" : "false");

		// Body 설정
		Object body = ddmdMessage.getBody();
		
		// The body travels as a header named "body". If it is a String, the header loop in
		// toDdmdMessage also copies it back as a header named "body".
		if (body != null)
			msiMessage.setHeader("body", body);

		// 첨부파일 순차 삽입
		Map<String, File> files = ddmdMessage.getFiles();
		
		Iterator<Map.Entry<String, File>> it = files.entrySet().iterator();
		
		while (it.hasNext()) {
			Map.Entry<String, File> entry = it.next();
			File file = entry.getValue();
			
			Attachment attachment;
			
			try {
				// A missing or non-regular file fails the whole conversion with code 6100. An
				// IOException from getCanonicalPath ends up as 6100 as well.
				if (!file.isFile() || !file.exists())
					throw new FileNotFoundException(file.getCanonicalPath());
				
				attachment = new FileAttachment(file, entry.getKey());
				
				// Every attachment carries the message's userId header, which may be null if the
				// message has none.
				attachment.setHeader("userId", ddmdMessage.getHeader("userId")); // 사용자 ID를 첨부 헤더로 전달
				
				if (resumableAttachmentEnable)
					attachment.setResumable(true);

				attachment.setChecksumResolver(
						ResourceContainer.getInstance().getObject(ChecksumResolver.class));
			} catch (IOException e) {
				throw new DdmdException(
					6100, 
					"올바르지 않은 첨부 정보입니다. " + file, e);
			}
			
			msiMessage.addAttachment(attachment);
		}

		return msiMessage;
	}
	
	/**
	 * Bizframe의 MSI 메시지로부터 DDMD 메시지를 추출하기 위해 MSI 메시지를
	 * DdmdMessage로 변환합니다.
	 * @param msiMessage	변환할 MSI 메시지
	 * @return MSI 메시지를 변환한 DDMD 메시지
	 * @throws DdmdException
	 */
	public static DdmdMessage toDdmdMessage(Message msiMessage) throws DdmdException {
		DdmdMessage ddmdMessage = new DdmdMessage(msiMessage.getMessageId(), msiMessage.getCorrelationId());
		
		// 헤더를 메시지에 설정
		Map<String, Object> headers = msiMessage.getHeaders();
		
		Iterator<Map.Entry<String, Object>> it = headers.entrySet().iterator();
		
		while (it.hasNext()) {
			Map.Entry<String, Object> entry = it.next();
			String key = entry.getKey();
			
			// The match ignores case, so any spelling of these two names is dropped.
			if (key.equalsIgnoreCase("HTTP_ddmd-message-id") ||
					key.equalsIgnoreCase("HTTP_ddmd-correlation-id"))
				continue;
			
			Object value = msiMessage.getHeader(key);
			
			if (value instanceof String)
				ddmdMessage.setHeader((key.startsWith("HTTP_")) 
						? key.substring("HTTP_".length()) : key, (String)value);
		}
		
		Object body = msiMessage.getHeader("body");
		
		if (body != null)
			ddmdMessage.setBody(body);

		// 첨부파일을 메시지에 설정
		Iterator<Attachment> attachmentIterator = msiMessage.getAttachments().iterator();
		
		while (attachmentIterator.hasNext()) {
			Attachment attachment = attachmentIterator.next();
			
			// Received attachments get the same shared resolver that is used when sending, before
			// their files are read out.
			attachment.setChecksumResolver(
					ResourceContainer.getInstance().getObject(ChecksumResolver.class));
			ddmdMessage.addFile(attachment.getName(), attachment.getFile());
		}
		
		return ddmdMessage;
	}
}
