/*
 * Wraps a SOAP message as an ebMS 3 message and navigates its Messaging header: the user message
 * (party, collaboration, agreement, properties, payload part infos) and signal messages held in a
 * table keyed by integer. Nearly every getter climbs the chain Messaging → UserMessage or
 * SignalMessage → child, and returns null or 0 as soon as one link is missing. The addPartInfo
 * overloads build PartInfo entries from outgoing payload descriptions. toClientMessage runs the
 * other way, flattening the header, payload containers and signals into an EbClientMessage.
 * getContent lazily produces the message bytes and caches them.
 */
package kr.co.zalsatix.mxs.ebms3.model;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Map;

import kr.co.zalsatix.mxs.MxsConstants;
import kr.co.zalsatix.mxs.ebms.EbException;
import kr.co.zalsatix.mxs.ebms.model.Description;
import kr.co.zalsatix.mxs.ebms.msi.EbClientMessage;
import kr.co.zalsatix.mxs.ebms.msi.EbClientPayload;
import kr.co.zalsatix.mxs.ebms3.model.pmode.MessageProperty;
import kr.co.zalsatix.mxs.msi.SOAPBodyPayload;
import kr.co.zalsatix.mxs.soap.AbstractSOAPBodyEntry;
import kr.co.zalsatix.mxs.soap.AbstractSOAPHeaderEntry;
import kr.co.zalsatix.mxs.soap.PayloadContainer;
import kr.co.zalsatix.mxs.soap.SOAPException;
import kr.co.zalsatix.mxs.soap.SOAPMessage;
import kr.co.zalsatix.mxs.storage.MxsFileManager;
import kr.co.zalsatix.persistence.file.BfFile;

import org.apache.log4j.Logger;
import org.jdom.Namespace;

public class Eb3Message extends SOAPMessage {
	private static final Logger _logger = Logger.getLogger(Eb3Message.class);

	/**
	 * Namespace given to every model element that addPartInfo creates.
	 */
	private Namespace _ns = MxsConstants.NS_EB3;

	/**
	 * These acknowledgement and reliability flags, like _status and _pullingMode below, are only
	 * stored and returned here; no method in this class reads them.
	 */
	private boolean _isAckRequested = false;
	private boolean _isAckSignatureRequested = false;

	private boolean _isSyncReply = false;
	private boolean _isDuplicateElimination = false;
	private boolean _isMessageOrder = false;
	private boolean _isNrRcptRequired = false;

	/**
	 * Passed to writeTo by getContent when the message is serialised.
	 */
	private int _boundFor;

	private int _status;

	/**
	 * Cache of the message bytes, filled by getContent or by setContent.
	 */
	private BfFile _content;

	private int _pullingMode;

	public Eb3Message(double version) {
		super(version);
		// Both constructors stamp the same fixed creator identifier through setCreatedBy.
		setCreatedBy("01234567-0123-0123-0123-0123456789AB");
	}

	public Eb3Message(SOAPMessage msg) {
		super(msg);
		setCreatedBy("01234567-0123-0123-0123-0123456789AB");
	}

	// Getter, Setter
	public Messaging getMessaging() {
		// Casts the header entry named Messaging; the result is null when the message has no such
		// header.
		AbstractSOAPHeaderEntry entry = getSOAPHeaderEntry("Messaging");
		if (entry != null) {
			return (Messaging) entry;
		}
		return null;
	}

	public UserMessage getUserMessage() {
		if (getMessaging() != null) {
			return getMessaging().getUserMessage();
		}
		return null;
	}

	public void setUserMessage(UserMessage userMessage) {
		// Precondition: a Messaging header must exist, otherwise this call throws a
		// NullPointerException.
		getMessaging().setUserMessage(userMessage);
	}

	public AgreementRef getAgreementRef() {
		if (getCollaborationInfo() != null) {
			return getCollaborationInfo().getAgreementRef();
		}
		return null;
	}

	public String getAgreementRefVal() {
		if (getAgreementRef() != null) {
			return getAgreementRef().getContent();
		}
		return null;
	}

	public String getAgreementRefType() {
		if (getAgreementRef() != null) {
			return getAgreementRef().getType();
		}
		return null;
	}

	public String getAgreementRefPMode() {
		if (getAgreementRef() != null) {
			return getAgreementRef().getPMode();
		}
		return null;
	}

	public String getAgreementRefObid() {
		if (getAgreementRef() != null) {
			return getAgreementRef().getObid();
		}
		return null;
	}

	public int getAgreementRefRefType() {
		if (getAgreementRef() != null) {
			return getAgreementRef().getRefType();
		}
		return 0;
	}

	public void setAgreementRef(AgreementRef agreementRef) {
		// Only updates an agreement reference that already exists, copying obid, refObid, refType
		// and description. The content, type and PMode of the existing reference are kept, and
		// nothing happens when the message has no reference.
		if (getAgreementRef() != null) {
			getAgreementRef().setObid(agreementRef.getObid());
			getAgreementRef().setRefObid(agreementRef.getRefObid());
			getAgreementRef().setRefType(agreementRef.getRefType());
			getAgreementRef().setDescription(agreementRef.getDescription());
		}
	}

	public SignalMessage getSignalMessage(int key) {
		// Keys used in this class are 0 for a pull request, 1 for errors and 2 for a receipt.
		if (getSignalMessages() != null) {
			return getMessaging().getSignalMessage(key);
		}
		return null;
	}

	public Hashtable getSignalMessages() {
		if (getMessaging() != null) {
			return getMessaging().getSignalMessages();
		}
		return null;
	}

	public MessageInfo getSignalMessageInfo() {
		if (getSignalMessage() != null) {
			return getSignalMessage().getMessageInfo();
		}
		return null;
	}

	public SignalMessage getSignalMessage() {
		if (getSignalMessages() != null) {
			// Takes the first value of the Hashtable's enumeration, which is not ordered by key,
			// so with several signals the one returned is unspecified. An empty but non-null table
			// makes nextElement throw NoSuchElementException.
			return (SignalMessage) getSignalMessages().elements().nextElement();
		}
		return null;
	}

	public int getSignalMessageCnt() {
		if (getSignalMessages() != null) {
			return getSignalMessages().size();
		}
		return 0;
	}

	public PullRequest getPullRequest() {
		SignalMessage signalMsg = getSignalMessage(0);
		if (signalMsg != null) {
			return signalMsg.getPullRequest();
		}
		return null;
	}

	public Receipt getReceipt() {
		SignalMessage signalMsg = getSignalMessage(2);
		if (signalMsg != null) {
			return signalMsg.getReceipt();
		}
		return null;
	}

	public ArrayList getErrors() {
		SignalMessage signalMsg = getSignalMessage(1);
		if (signalMsg != null) {
			return signalMsg.getErrors();
		}
		return null;
	}

	public Error getError(String errCode) {
		ArrayList errors = getErrors();
		if (errors != null) {
			Iterator i = errors.iterator();
			while (i.hasNext()) {
				Error err = (Error) i.next();
				// The error code is matched ignoring case, and the first match is returned.
				if (err.getErrorCode().equalsIgnoreCase(errCode)) { return err; }
			}
		}
		return null;
	}

	public MessageInfo getUserMessageInfo() {
		if (getUserMessage() != null) {
			return getUserMessage().getMessageInfo();
		}
		return null;
	}

	public MessageInfo getSignalMessageInfo(int key) {
		SignalMessage signalMsg = getSignalMessage(key);
		if (signalMsg != null) {
			return signalMsg.getMessageInfo();
		}
		return null;
	}

	public String getUserMessageId() {
		if (getUserMessageInfo() != null) {
			return getUserMessageInfo().getMessageId();
		}
		return null;
	}

	public ArrayList getMessageProperties() {
		if (getUserMessage() != null && getUserMessage().getMessageProperties() != null) {
			return getUserMessage().getMessageProperties().getProperties();
		}
		return null;
	}

	public Property getMessagePropertie(MessageProperty msgProp) {
		if (getUserMessage() != null && getUserMessage().getMessageProperties() != null && getUserMessage().getMessageProperties().getProperties() != null) {
			Iterator i = getUserMessage().getMessageProperties().getProperties().iterator();
			while (i.hasNext()) {
				Property prop = (Property) i.next();
				// The property name must match exactly, including case, and the first matching
				// property wins.
				if (prop.getPropertyName().equals(msgProp.getPropName())) { return prop; }
			}
		}
		return null;
	}

	public PayloadInfo getPayloadInfo() {
		if (getUserMessage() != null) {
			return getUserMessage().getPayloadInfo();
		}
		return null;
	}

	public ArrayList getPartInfos() {
		if (getPayloadInfo() != null) {
			return getPayloadInfo().getPartInfos();
		}
		return null;
	}

	public PartInfo getPartInfo(String href) {
		if (getPayloadInfo() != null) {
			Iterator i = getPayloadInfo().getPartInfos().iterator();
			while (i.hasNext()) {
				PartInfo partInfo = (PartInfo) i.next();
				// A null href selects the first part whose href is null or empty.
				if (href == null && (partInfo.getHref() == null || partInfo.getHref().length() == 0)) { return partInfo; }
				// Otherwise the argument may carry a cid: or # prefix that the stored href lacks,
				// e.g. "cid:p1@x" matches a part whose href is "p1@x"; an exact match also counts.
				if (href != null && (href.equals(partInfo.getHref()) || href.equals("cid:" + partInfo.getHref()) || href.equals("#" + partInfo.getHref()))) { return partInfo; }
			}
		}
		return null;
	}

	public PartInfo getBodyPartInfo() {
		if (getPayloadInfo() != null) {
			Iterator i = getPayloadInfo().getPartInfos().iterator();
			while (i.hasNext()) {
				PartInfo partInfo = (PartInfo) i.next();
				// Href type 1 marks the SOAP body part; addPartInfo(SOAPBodyPayload) sets this
				// value and toClientMessage tests for it.
				if (partInfo.getHrefType() == 1) { return partInfo; }
			}
		}
		return null;
	}

	public PartyInfo getPartyInfo() {
		if (getUserMessage() != null) {
			return getUserMessage().getPartyInfo();
		}
		return null;
	}

	public CollaborationInfo getCollaborationInfo() {
		if (getUserMessage() != null) {
			return getUserMessage().getCollaborationInfo();
		}
		return null;
	}

	public void setPayloadInfo(PayloadInfo payloadInfo) {
		if (getUserMessage() != null) {
			getUserMessage().setPayloadInfo(payloadInfo);
		}
	}

	public void setNonRepudiationInformation(NonRepudiationInformation nrInfo) {
		// Precondition: a receipt signal (key 2) must exist.
		getReceipt().setNrInfo(nrInfo);
	}

	public String getDigestMethod(String uri) {
		// Needs a receipt that carries non-repudiation information. The URI comparison ignores
		// case, and the first matching reference wins.
		Iterator i = getReceipt().getNrInfo().getMsgPartNRInfos().iterator();
		while (i.hasNext()) {
			MessagePartNRInformation msgPart = (MessagePartNRInformation) i.next();
			Reference ref = msgPart.getReference();
			if (uri.equalsIgnoreCase(ref.getUri())) { return ref.getDigestMethod(); }
		}
		return null;
	}

	public String getDigestValue(String uri) {
		// Same lookup as getDigestMethod, but this returns the digest value.
		Iterator i = getReceipt().getNrInfo().getMsgPartNRInfos().iterator();
		while (i.hasNext()) {
			MessagePartNRInformation msgPart = (MessagePartNRInformation) i.next();
			Reference ref = msgPart.getReference();
			if (ref.getUri().equalsIgnoreCase(uri)) { return ref.getDigestValue(); }
		}
		return null;
	}

	// Additional Methods
	public void addPartInfo(SOAPBodyPayload payload) throws SOAPException {
		PayloadInfo payloadInfo = getPayloadInfo();
		// A new PayloadInfo is attached through setPayloadInfo, which only stores it when a user
		// message exists; the part is added to this object either way.
		if (payloadInfo == null) {
			payloadInfo = new PayloadInfo(_ns);
			setPayloadInfo(payloadInfo);
		}

		PartInfo partInfo = new PartInfo(_ns);
		String xmlId = payload.getXmlId();
		// A body part references its payload by "#" plus the XML id; with no id, the href is left
		// unset.
		if (xmlId != null && xmlId.length() > 0) {
			partInfo.setHref("#" + xmlId);
		}
		partInfo.setHrefType(1);

		// A schema is added whenever the schema list is non-null, even if it is empty; the
		// EbClientPayload overload also requires at least one entry.
		if (payload.getSchemas() != null) {
			Schema schema = new Schema(_ns, payload.getSchemaLocation());
			schema.setVersion(payload.getSchemaVersion());
			schema.setSchemaNamespace(payload.getSchemaNamespace());
			partInfo.setSchema(schema);
		}

		if (payload.getDescription() != null && payload.getDescription().length() > 0) {
			String xmlLang = payload.getDescLang();
			String content = payload.getDescription();
			partInfo.setDescription(new Description(_ns, xmlLang, content));
		}

		if (payload.getPartProperties() != null && payload.getPartProperties().size() > 0) {
			PartProperties partProperties = new PartProperties(_ns);
			Iterator i = payload.getPartProperties().iterator();
			while (i.hasNext()) {
				// Converts each kr.co.zalsatix.mxs.msi.Property into the model Property in this
				// message's namespace.
				kr.co.zalsatix.mxs.msi.Property property = (kr.co.zalsatix.mxs.msi.Property) i.next();
				partProperties.addProperty(new Property(_ns, property.getName(), property.getContent(), property.getType()));
			}
			partInfo.setPartProperties(partProperties);
		}

		payloadInfo.addPartInfo(partInfo);
	}

	public void addPartInfo(EbClientPayload payload) throws SOAPException {
		PayloadInfo payloadInfo = getPayloadInfo();
		if (payloadInfo == null) {
			payloadInfo = new PayloadInfo(_ns);
			setPayloadInfo(payloadInfo);
		}

		PartInfo partInfo = new PartInfo(_ns);
		// Href and href type are copied straight from the payload, so its location value decides
		// how toClientMessage later resolves the part (0 by content ID, 1 as the SOAP body, 2 as a
		// URL).
		partInfo.setHref(payload.getPayloadHref());
		partInfo.setHrefType(payload.getPayloadLocation());

		if (payload.getSchemas() != null && payload.getSchemas().size() > 0) {
			Schema schema = new Schema(_ns, payload.getSchemaLocation());
			schema.setVersion(payload.getSchemaVersion());
			schema.setSchemaNamespace(payload.getSchemaNamespace());
			partInfo.setSchema(schema);
		}

		if (payload.getDescriptions() != null && payload.getDescriptions().size() > 0) {
			// Only one description is carried: the one for the language that getDescriptionsLang
			// returns.
			String xmlLang = payload.getDescriptionsLang();
			String content = payload.getDescription(xmlLang);
			partInfo.setDescription(new Description(_ns, xmlLang, content));
		}

		if (payload.getPartProperties() != null && payload.getPartProperties().size() > 0) {
			PartProperties partProperties = new PartProperties(_ns);
			Iterator i = payload.getPartProperties().iterator();
			while (i.hasNext()) {
				kr.co.zalsatix.mxs.msi.Property property = (kr.co.zalsatix.mxs.msi.Property) i.next();
				partProperties.addProperty(new Property(_ns, property.getName(), property.getContent(), property.getType()));
			}
			partInfo.setPartProperties(partProperties);
		}

		payloadInfo.addPartInfo(partInfo);
	}

	public Eb3SOAPBodyPayload getSOAPBodyPayload() {
		AbstractSOAPBodyEntry body = getSOAPBodyContent();
		if (body != null) {
			// Assumes the body entry is an Eb3SOAPBodyPayload; any other entry type fails the
			// cast.
			return (Eb3SOAPBodyPayload) body;
		}
		return null;
	}

	public boolean isDuplicateElimination() {
		return _isDuplicateElimination;
	}

	public boolean isMessageOrder() {
		return _isMessageOrder;
	}

	public boolean isSyncReply() {
		return _isSyncReply;
	}

	public void setDuplicateElimination(boolean isDuplicateElimination) {
		_isDuplicateElimination = isDuplicateElimination;
	}

	public void setMessageOrder(boolean isMessageOrder) {
		_isMessageOrder = isMessageOrder;
	}

	public void setSyncReply(boolean isSyncReply) {
		_isSyncReply = isSyncReply;
	}

	public boolean isNrRcptRequired() {
		return _isNrRcptRequired;
	}

	public void setNrRcptRequired(boolean isNrRcptRequired) {
		_isNrRcptRequired = isNrRcptRequired;
	}

	public boolean isAckRequested() {
		return _isAckRequested;
	}

	public void setAckRequested(boolean ackRequested) {
		_isAckRequested = ackRequested;
	}

	public boolean isAckSignatureRequested() {
		return _isAckSignatureRequested;
	}

	public void setAckSignatureRequested(boolean ackSignatureRequested) {
		_isAckSignatureRequested = ackSignatureRequested;
	}

	public int getBoundFor() {
		return _boundFor;
	}

	public void setBoundFor(int boundFor) {
		_boundFor = boundFor;
	}

	public int getStatus() {
		return _status;
	}

	public void setStatus(int status) {
		_status = status;
	}

	public BfFile getContent() {
		if (_content == null) {
			// _messageFilePath is inherited. When it is set, the stored file is fetched through
			// the file manager singleton instead of serialising the message.
			if (_messageFilePath != null) {
				MxsFileManager fm = MxsFileManager.getInstance();
				_content = fm.get(_messageFilePath);
			} else {
				ByteArrayOutputStream baos = new ByteArrayOutputStream();
				try {
					// Serialises with writeTo using the bound-for value, then caches the resulting
					// bytes.
					writeTo(getBoundFor(), baos);
					_content = new BfFile(baos.toByteArray());
				} catch (Exception e) {
					// If serialisation fails, the error is logged and nothing is cached, so the
					// content stays null and a later call tries again.
					_logger.error("Eb3Message getContent Exception", e);
				}
			}
		}
		return _content;
	}

	public void setContent(BfFile f) {
		_content = f;
	}

	public int getPullingMode() {
		return _pullingMode;
	}

	public void setPullingMode(int pullingMode) {
		_pullingMode = pullingMode;
	}

	public ArrayList getUserRefToMessageVOs() {
		if (getUserMessage() != null) {
			return getUserMessage().getRefToMessageVOs();
		}
		return null;
	}

	public ArrayList getSignalRefToMessageVOs() {
		if (getSignalMessage() != null) {
			return getSignalMessage().getRefToMessageVOs();
		}
		return null;
	}

	public int getType() {
		int type = 0; // 0 : Undefined, 1 : UserMessage, 2 : SignalMessage, 3 :
					  // Packaged
		if (getUserMessage() != null && getSignalMessageCnt() < 1) {
			type = 1;
		} else if (getUserMessage() == null && getSignalMessageCnt() == 1) {
			type = 2;
		} else if (getUserMessage() != null && getSignalMessageCnt() > 0 || getSignalMessageCnt() > 1) {
			type = 3;
		}
		return type;
	}

	public EbClientMessage toClientMessage() throws EbException {
		_logger.debug("[==> Eb3Message, toClientMessage]");
		try {
			EbClientMessage msg = new EbClientMessage();
			// Every extension of this message is copied first; mxsId, FromRole, ToRole and
			// Timestamp below are then put on top.
			Iterator iterator = getExtensions().entrySet().iterator();
			while (iterator.hasNext()) {
				Map.Entry entry = (Map.Entry) iterator.next();
				msg.putExtension((String) entry.getKey(), entry.getValue());
			}
			msg.putExtension("mxsId", getMxsId());
			msg.setSpecVer(1);
			msg.setSOAPVersion(getSOAPVersion());

			if (getUserMessage() != null) {
				// Only the last From and To party IDs are carried over. A user message without
				// party or collaboration info makes these calls throw, and the catch at the end
				// turns that into an EbException.
				msg.setFromPartyId(getPartyInfo().getLastFromPartyId().getContent());
				msg.setFromPartyIdType(getPartyInfo().getLastFromPartyId().getType());
				msg.putExtension("FromRole", getPartyInfo().getFromRole());

				msg.setToPartyId(getPartyInfo().getLastToPartyId().getContent());
				msg.setToPartyIdType(getPartyInfo().getLastToPartyId().getType());
				msg.putExtension("ToRole", getPartyInfo().getToRole());

				msg.setService(getCollaborationInfo().getService());
				msg.setAction(getCollaborationInfo().getAction());

				if (getAgreementRef() != null) {
					msg.setAgreementRef(getAgreementRefVal(), getAgreementRef().getType());
					if (getAgreementRefPMode() != null) {
						msg.setPModeId(getAgreementRefPMode());
					}
				}

				msg.setConversationId(getCollaborationInfo().getConversationId());
				msg.setMessageId(getUserMessageId());
				msg.setRefToMessageId(getUserMessageInfo().getRefToMessageId());
				msg.putExtension("Timestamp", getUserMessageInfo().getTimestamp().toDate());

				if (getMessageProperties() != null) {
					Iterator i = getMessageProperties().iterator();
					while (i.hasNext()) {
						Property prop = (Property) i.next();
						msg.addMessageProperty(prop.getContent(), prop.getPropertyName(), prop.getType());
					}
				}

				if (getPayloadInfo() != null) {
					Iterator i = getPayloadInfo().getPartInfos().iterator();
					while (i.hasNext()) {
						PartInfo part = (PartInfo) i.next();
						// Href type 1 is the SOAP body: the payload content is the body element
						// itself, and toElement detaches that element from its current parent.
						if (part.getHrefType() == 1) {
							SOAPBodyPayload p = new SOAPBodyPayload();
							p.setContent(getSOAPBodyPayload().toElement());
							Schema schema = part.getSchema();
							if (schema != null) {
								p.setSchema(schema.getLocation(), schema.getVersion(), schema.getSchemaNamespace());
							}
							Description desc = part.getDescription();
							if (desc != null) {
								p.setDescription(desc.getXmlLang(), desc.getContent());
							}
							if (part.getPartProperties() != null && part.getPartProperties().getProperties() != null) {
								Iterator k = part.getPartProperties().getProperties().iterator();
								while (k.hasNext()) {
									Property pros = (Property) k.next();
									p.addPartProperty(pros.getContent(), pros.getPropertyName(), pros.getType());
								}
							}
							msg.setBodyPayload(p);
						} else {
							EbClientPayload p = new EbClientPayload();
							p.setPayloadLocation(part.getHrefType());
							// Any href type other than 0 or 2 sets only the payload location.
							switch (part.getHrefType()) {
							case 0:
								// href has the form "cid:<content-id>"
								String cid = part.getHref().substring(4);
								// The container is looked up by the content ID without its
								// four-character cid: prefix.
								PayloadContainer pc = getPayloadContainer(cid);
								p.setFileName(pc.getFileName());
								p.setOriFilename(pc.getFileName());
								p.setContentType(pc.getContentType());
								p.setPartFilePath(pc.getContentPath());
								p.setContentId(cid);
								p.setEncoding(pc.getContentTransferEncoding());
								break;
							case 2:
								p.setPayloadURL(part.getHref());
								break;
							}
							Schema schema = part.getSchema();
							if (schema != null) {
								p.addSchemas(schema.getLocation(), schema.getVersion(), schema.getSchemaNamespace());
							}
							Description desc = part.getDescription();
							if (desc != null) {
								p.addDescription(desc.getXmlLang(), desc.getContent());
							}
							if (part.getPartProperties() != null && part.getPartProperties().getProperties() != null) {
								Iterator k = part.getPartProperties().getProperties().iterator();
								while (k.hasNext()) {
									Property pros = (Property) k.next();
									p.addPartProperty(pros.getContent(), pros.getPropertyName(), pros.getType());
								}
							}
							msg.addPayload(p);
						}
					}
				}
			}

			// Signals are read by key whether or not a user message is present, so a packaged
			// message carries both.
			SignalMessage pullRequest = getSignalMessage(0);
			if (pullRequest != null) {
				msg.setPullRequestUsingMpcUri(pullRequest.getMpcId());
				msg.getPullRequest().setMessageId(pullRequest.getMessageId());
				msg.getPullRequest().setRefToMessageId(pullRequest.getMessageRefId());
				msg.getPullRequest().setTimestamp(pullRequest.getMessageTimestamp().toDate());
			}

			SignalMessage receipt = getSignalMessage(2);
			if (receipt != null) {
				msg.setReceipt(receipt.getMessageRefId());
				msg.getReceipt().setMessageId(receipt.getMessageId());
				msg.getReceipt().setTimestamp(receipt.getMessageTimestamp().toDate());
			}

			SignalMessage error = getSignalMessage(1);
			if (error != null) {
				// The error header fields are set only after at least one error element has been
				// added, and they are skipped for an error signal whose list is empty.
				if (error.getErrors() != null && error.getErrors().size() > 0) {
					Iterator i = error.getErrors().iterator();
					while (i.hasNext()) {
						Error err = (Error) i.next();
						msg.addErrElement(err.getErrorCodeInt(), err.getDescription(), err.getDescriptionLang(), err.getErrorDetail(), err.getRefToMessageInError());
					}
					msg.getError().setMessageId(error.getMessageId());
					msg.getError().setRefToMessageId(error.getMessageRefId());
					msg.getError().setTimestamp(error.getMessageTimestamp().toDate());
				}
			}
			_logger.debug("[<== Eb3Message, toMessage] ");
			return msg;
		} catch (Exception e) {
			// Any failure is printed and rethrown as an EbException with code 1630.
			e.printStackTrace();
			throw new EbException(1630, "Eb3Message toMessage Exception : " + e.toString());
		}
	}
}
