/*
 * Extends a SOAPMessage with typed access to ebXML header and body entries. Each accessor looks an
 * entry up by local name through the superclass and casts it to its model class. The boolean
 * helpers derive message flags from the presence or content of those entries. toClientMessage
 * flattens the header, message order, manifest extension data, SOAP body content and every payload
 * container into an EbClientMessage. toString prints a short summary of header fields. Both
 * produce nothing (null or an empty string) when the message has no MessageHeader.
 */
package kr.co.zalsatix.mxs.ebms.model;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import kr.co.zalsatix.mxs.ebms.EbException;
import kr.co.zalsatix.mxs.ebms.msi.EbClientMessage;
import kr.co.zalsatix.mxs.ebms.msi.EbClientPayload;
import kr.co.zalsatix.mxs.license.LicenseKeyEntry;
import kr.co.zalsatix.mxs.msi.MSIConstants;
import kr.co.zalsatix.mxs.msi.SOAPBodyPayload;
import kr.co.zalsatix.mxs.soap.AbstractSOAPBodyEntry;
import kr.co.zalsatix.mxs.soap.AbstractSOAPHeaderEntry;
import kr.co.zalsatix.mxs.soap.PayloadContainer;
import kr.co.zalsatix.mxs.soap.SOAPMessage;

import org.apache.log4j.Logger;
import org.jdom.Element;

public class EbMessage extends SOAPMessage {
	private static final org.apache.log4j.Logger _logger = org.apache.log4j.Logger
			.getLogger(EbMessage.class);
	static final long serialVersionUID = 6335645299055177009L;
	/**
	 * Platform line separator used between the toString summary lines.
	 */
	private static final String LINE_SEPARATOR = System.getProperty("line.separator");

	public EbMessage(double soapVersion) {
		super(soapVersion);
	}

	public EbMessage(SOAPMessage msg) {
		super(msg);
	}

	public boolean isDuplicateElimination() {
		if (getMessageHeader() != null)
			return getMessageHeader().isDuplicateElimination();
		else
			return false;
	}

	/**
	 * Only entries whose role equals the toPartyMSH URN count; entries aimed at any other actor
	 * are skipped. AckRequested.verify assigns this same URN as its default role.
	 */
	public boolean isAckRequested() {
		ArrayList ackRequesteds = getAckRequesteds();
		if (ackRequesteds != null) {
			for (int i = 0; i < ackRequesteds.size(); i++) {
				AckRequested ackReq = (AckRequested) ackRequesteds.get(i);
				if (!ackReq.getRole().equals(
						"urn:oasis:names:tc:ebxml-msg:actor:toPartyMSH"))
					continue;
				return true;
			}

		}
		return false;
	}

	/**
	 * Returns the signed flag of the first toPartyMSH entry only; later matching entries are not
	 * consulted. Returns false when none match.
	 */
	public boolean isAckSignatureRequested() {
		ArrayList ackRequesteds = getAckRequesteds();
		if (ackRequesteds != null) {
			for (int i = 0; i < ackRequesteds.size(); i++) {
				AckRequested ackReq = (AckRequested) ackRequesteds.get(i);
				if (!ackReq.getRole().equals(
						"urn:oasis:names:tc:ebxml-msg:actor:toPartyMSH"))
					continue;
				return ackReq.getSigned();
			}

		}
		return false;
	}

	public boolean isMessageOrder() {
		AbstractSOAPHeaderEntry entry = getMessageOrder();
		if (entry != null)
			return true;
		else
			return false;
	}

	public boolean isSyncReply() {
		if (getSyncReply() != null)
			return true;
		else
			return false;
	}

	/**
	 * Returns null when no payload container matches the content id.
	 */
	public String getPayloadContentPath(String payloadCid) {
		String payloadContentPath = null;
		PayloadContainer payload = getPayloadContainer(payloadCid);
		if (payload != null)
			payloadContentPath = payload.getContentPath();
		return payloadContentPath;
	}

	public MessageHeader getMessageHeader() {
		AbstractSOAPHeaderEntry entry = getSOAPHeaderEntry("MessageHeader");
		if (entry != null)
			return (MessageHeader) entry;
		else
			return null;
	}

	public ErrorList getErrorList() {
		AbstractSOAPHeaderEntry entry = getSOAPHeaderEntry("ErrorList");
		if (entry != null)
			return (ErrorList) entry;
		else
			return null;
	}

	public Acknowledgment getAcknowledgment() {
		AbstractSOAPHeaderEntry entry = getSOAPHeaderEntry("Acknowledgment");
		if (entry != null)
			return (Acknowledgment) entry;
		else
			return null;
	}

	public ArrayList getAckRequesteds() {
		ArrayList entry = getSOAPHeaderEntries("AckRequested");
		if (entry != null)
			return entry;
		else
			return null;
	}

	public SyncReply getSyncReply() {
		AbstractSOAPHeaderEntry entry = getSOAPHeaderEntry("SyncReply");
		if (entry != null)
			return (SyncReply) entry;
		else
			return null;
	}

	public MessageOrder getMessageOrder() {
		AbstractSOAPHeaderEntry entry = getSOAPHeaderEntry("MessageOrder");
		if (entry != null)
			return (MessageOrder) entry;
		else
			return null;
	}

	public Manifest getManifest() {
		AbstractSOAPBodyEntry entry = getSOAPBodyContent("Manifest");
		if (entry != null)
			return (Manifest) entry;
		else
			return null;
	}

	public StatusRequest getStatusRequest() {
		AbstractSOAPBodyEntry entry = getSOAPBodyContent("StatusRequest");
		if (entry != null)
			return (StatusRequest) entry;
		else
			return null;
	}

	public StatusResponse getStatusResponse() {
		AbstractSOAPBodyEntry entry = getSOAPBodyContent("StatusResponse");
		if (entry != null)
			return (StatusResponse) entry;
		else
			return null;
	}

	/**
	 * The entry found under "LicenseKey" is cast to LicenseKeyEntry; returns null when that header
	 * is absent.
	 */
	public String getLicenseKey() {
		AbstractSOAPHeaderEntry entry = getSOAPHeaderEntry("LicenseKey");
		if (entry != null)
			return ((LicenseKeyEntry) entry).getLicenseKey();
		else
			return null;
	}

	/**
	 * Returns 0 when there is no SyncReply entry.
	 */
	public int getSyncReplyMode() {
		SyncReply syncReply = getSyncReply();
		if (syncReply != null)
			return syncReply.getSyncReplyMode();
		else
			return 0;
	}

	/**
	 * Returns null when there is no MessageHeader. Any exception inside, including runtime ones
	 * from an absent part, is rethrown as EbException code 1630 with the original exception text.
	 */
	public EbClientMessage toClientMessage() throws EbException {
		_logger.debug("[==> EbMessage, toClientMessage]");
		try {
			
			EbClientMessage message = null;
			MessageHeader msgHdr = getMessageHeader();
			if (getMessageHeader() != null) {
				message = new EbClientMessage();
				// Existing extensions are copied first, so the fixed keys put afterwards (mxsId,
				// message_obid, FromRole, ToRole and so on) overwrite any same-named ones.
				Set set = getExtensions().entrySet();
				
				for (Iterator iterator = set.iterator(); iterator.hasNext();) {
					Map.Entry entry = (Map.Entry) iterator.next();
					message.putExtension((String) entry.getKey(), entry
							.getValue());
				}

				message.putExtension("mxsId", getMxsId());
				message.putExtension("message_obid", _obid);
				// Only the last From and To party ids are mapped; any earlier ones are not carried
				// over.
				message.setFromPartyId(msgHdr.getLastFromPartyId()
						.getContent());
				message.setFromPartyIdType(msgHdr.getLastFromPartyId()
						.getType());
				message.putExtension("FromRole", msgHdr.getFromRole());
				message.setToPartyId(msgHdr.getLastToPartyId().getContent());
				message.setToPartyIdType(msgHdr.getLastToPartyId().getType());
				message.putExtension("ToRole", msgHdr.getToRole());
				message.setService(msgHdr.getService());
				message.setAction(msgHdr.getAction());
				message.setCpaId(msgHdr.getCpaId());
				message.setConversationId(msgHdr.getConversationId());
				message.setMessageId(msgHdr.getMessageId());
				message.setRefToMessageId(msgHdr.getRefToMessageId());
				// Timestamps are stored as Date values through toDate; the time-to-live key,
				// spelled "TimetoLive", is put only when the header has one.
				message.putExtension("Timestamp", msgHdr.getTimestamp()
						.toDate());
				if (msgHdr.getTimeToLive() != null)
					message.putExtension("TimetoLive", msgHdr
							.getTimeToLive().toDate());
				message.setDescriptions(msgHdr.getDescriptions());
				// The loop's update clause adds each element after the body reads it. The variable
				// ele is reused by the manifest and reference loops below.
				Iterator iterator = msgHdr.getAnyChild().iterator();
				Element ele;
				for (; iterator.hasNext(); message
						.addAnyChildOfMessageHeader(ele)) {
					ele = (Element) iterator.next();
				}

				if (msgHdr.getAnyAttributeQName() != null
						&& msgHdr.getAnyAttributeValue() != null) {
					message.setAnyAttributeOfMessageHeader(msgHdr
							.getAnyAttributeQName(), msgHdr
							.getAnyAttributeValue());
				}
				MessageOrder msgOrder = getMessageOrder();
				if (msgOrder != null) {
					// Both the value and the integer status come from the MessageOrder's
					// SequenceNumber.
					message.setSequenceNumber(msgOrder
							.getSequenceNumber().getValue());
					message.setSequenceStatus(msgOrder
							.getSequenceNumber().getStatusInt());
				}
				if (getManifest() != null) {
					Iterator manifestIterator = getManifest()
							.getAnyChild().iterator();
					for (; manifestIterator.hasNext(); message
							.addAnyChildOfManifest(ele)) {
						ele = (Element) manifestIterator.next();
					}

					if (getManifest().getAnyAttributeQName() != null
							&& getManifest().getAnyAttributeValue() != null) {
						message.setAnyAttributeOfManifest(
								getManifest().getAnyAttributeQName(),
								getManifest().getAnyAttributeValue());
					}
				}
				// The body content is serialized to a JDOM element and wrapped as the client
				// message's body payload.
				if (getSOAPBodyContent() != null) {
					SOAPBodyPayload p = new SOAPBodyPayload();
					p.setContent(getSOAPBodyContent().toElement());
					message.setBodyPayload(p);
				}
				Iterator iter = getPayloadContainers().iterator();
				ArrayList arrayList = new ArrayList();
				while (iter.hasNext()) {
					PayloadContainer pc = (PayloadContainer) iter
							.next();
					EbClientPayload p = new EbClientPayload();
					p.putExtension("payload_obid", pc
							.getObid());
					// The client file name is the last segment of the stored content path; the
					// original file name is carried separately.
					File f = new File(pc.getContentPath());
					p.setFileName(f.getName());
					p.setOriFilename(pc.getFileName());
					p.setContentId(pc.getContentId());
					p.setContentType(pc.getContentType());
					p.setPartFilePath(pc.getContentPath());
					
					String description = pc.getDescription();
					if(description!=null) p.addDescription(description);
					
					p
							.setEncoding(pc
									.getContentTransferEncoding());
					// The manifest reference is found by stripping the first and last characters
					// of the content id and prefixing "cid:". For example, "<part1@host>" becomes
					// "cid:part1@host".
					Reference ref = getManifest().getReference(
							(new StringBuffer()).append("cid:").append(
									pc.getContentId().substring(1,
											pc.getContentId().length() - 1))
									.toString());
					for (Iterator referenceIterator = ref.getAnyChild()
							.iterator();

					referenceIterator.hasNext(); p
							.addAnyChildOfReference(ele)) {
						ele = (Element) referenceIterator.next();
					}

					if (ref.getAnyAttributeQName() != null
							&& ref.getAnyAttributeValue() != null) {
						p.setAnyAttributeOfReference(ref
								.getAnyAttributeQName(), ref
								.getAnyAttributeValue());
					}
					arrayList.add(p);
				}
				message.setPayloads(arrayList);
				// The remote MSI service URL extension is copied at the end, after the payloads
				// are set.
				message
						.putExtension(
								MSIConstants.REMOTE_MSI_SERVICE_URL_KEY,
								getExtension(MSIConstants.REMOTE_MSI_SERVICE_URL_KEY));
			}
			_logger.debug("[<== EbMessage, toMessage] ");
			return message;
		} catch (Exception e) {
			throw new EbException(1630,
					(new StringBuffer()).append(
							"EbMessage toMessage Exception : ").append(
							e.toString()).toString());
		}
	}

	/**
	 * Every field line is written only when a MessageHeader exists; otherwise the result is an
	 * empty string. The flag lines reuse the is* helpers above.
	 */
	public String toString() {
		StringBuffer sb = new StringBuffer();
		MessageHeader messageHeader = getMessageHeader();
		if (messageHeader != null) {
			sb.append((new StringBuffer()).append(
			"=====================================").append(LINE_SEPARATOR ).toString());
			sb.append((new StringBuffer())
					.append("From = ")
					.append(messageHeader.getLastFromPartyId().getContent()).append(LINE_SEPARATOR ).toString());
			sb.append((new StringBuffer())
					.append("To = ")
					.append(messageHeader.getLastToPartyId().getContent()).append(LINE_SEPARATOR ).toString());
			sb.append((new StringBuffer()).append("CPAId = ").append(
					messageHeader.getCpaId()).append(LINE_SEPARATOR ).toString());
			sb.append((new StringBuffer()).append("Service = ").append(
					messageHeader.getService()).append(LINE_SEPARATOR ).toString());
			sb.append((new StringBuffer()).append("Action = ").append(
					messageHeader.getAction()).append(LINE_SEPARATOR ).toString());
			sb.append((new StringBuffer())
					.append("ConversationId = ")
					.append(messageHeader.getConversationId()).append(LINE_SEPARATOR ).toString());
			sb.append((new StringBuffer()).append("MessageId = ").append(
					messageHeader.getMessageId()).append(LINE_SEPARATOR ).toString());
			sb.append((new StringBuffer())
					.append("RefToMessageId = ").append(
							messageHeader.getRefToMessageId()).append(LINE_SEPARATOR ).toString());
			sb.append((new StringBuffer())
					.append("Timestamp = ")
					.append(messageHeader.getTimestamp().toString()).append(LINE_SEPARATOR ).toString());
			if (messageHeader.getTimeToLive() != null)
				sb
						.append((new StringBuffer())
								.append("TimeToLive = ")
								.append(messageHeader.getTimeToLive().toString()).append(LINE_SEPARATOR ).toString());
			sb.append((new StringBuffer())
					.append("MessageOrder = ")
					.append(isMessageOrder()).append(LINE_SEPARATOR ).toString());
			sb.append((new StringBuffer())
					.append("DuplicateElimination = ").append(
							messageHeader.isDuplicateElimination()).append(LINE_SEPARATOR ).toString());
			sb.append((new StringBuffer()).append("AckRequested = ")
					.append(isAckRequested()).append(LINE_SEPARATOR ).toString());
			sb.append((new StringBuffer()).append("SyncReply = ").append(
					isSyncReply()).append(LINE_SEPARATOR ).toString());
			sb.append("=====================================");
		}
		return sb.toString();
	}
}
