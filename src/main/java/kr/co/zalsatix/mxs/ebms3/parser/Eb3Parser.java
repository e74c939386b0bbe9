/*
 * Turns a received ebMS 3 SOAP message into an Eb3Message model. Both public entry points parse
 * the raw MIME/SOAP bytes with a SOAPParser and hand the result to createMessage(SOAPMessage,
 * SOAPParser). That method sorts SOAP header children by namespace: Messaging, license key,
 * signature and WS-Security entries. It wraps the single body child as a payload, resolves how
 * each PartInfo href points at its content, runs the consistency check and copies the obid. Below
 * Messaging, one private builder per element counts the matching children to enforce how often
 * each may occur, fills the model object and usually ends with its verify() call.
 */
package kr.co.zalsatix.mxs.ebms3.parser;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.activation.FileDataSource;
import javax.xml.namespace.QName;

import kr.co.zalsatix.mxs.MxsConstants;
import kr.co.zalsatix.mxs.common.MxsDataHandler;
import kr.co.zalsatix.mxs.dsig.DSigEntry;
import kr.co.zalsatix.mxs.ebms.EbConstants;
import kr.co.zalsatix.mxs.ebms.EbException;
import kr.co.zalsatix.mxs.ebms.model.Description;
import kr.co.zalsatix.mxs.ebms.model.Timestamp;
import kr.co.zalsatix.mxs.ebms3.model.AgreementRef;
import kr.co.zalsatix.mxs.ebms3.model.CollaborationInfo;
import kr.co.zalsatix.mxs.ebms3.model.Eb3Message;
import kr.co.zalsatix.mxs.ebms3.model.Eb3SOAPBodyPayload;
import kr.co.zalsatix.mxs.ebms3.model.MessageInfo;
import kr.co.zalsatix.mxs.ebms3.model.MessagePartNRInformation;
import kr.co.zalsatix.mxs.ebms3.model.MessageProperties;
import kr.co.zalsatix.mxs.ebms3.model.Messaging;
import kr.co.zalsatix.mxs.ebms3.model.NonRepudiationInformation;
import kr.co.zalsatix.mxs.ebms3.model.PartInfo;
import kr.co.zalsatix.mxs.ebms3.model.PartProperties;
import kr.co.zalsatix.mxs.ebms3.model.PartyId;
import kr.co.zalsatix.mxs.ebms3.model.PartyInfo;
import kr.co.zalsatix.mxs.ebms3.model.PayloadInfo;
import kr.co.zalsatix.mxs.ebms3.model.Property;
import kr.co.zalsatix.mxs.ebms3.model.PullRequest;
import kr.co.zalsatix.mxs.ebms3.model.Receipt;
import kr.co.zalsatix.mxs.ebms3.model.Reference;
import kr.co.zalsatix.mxs.ebms3.model.Schema;
import kr.co.zalsatix.mxs.ebms3.model.SignalMessage;
import kr.co.zalsatix.mxs.ebms3.model.UserMessage;
import kr.co.zalsatix.mxs.license.LicenseKeyEntry;
import kr.co.zalsatix.mxs.security.SecurityConstants;
import kr.co.zalsatix.mxs.soap.MimeHeaders;
import kr.co.zalsatix.mxs.soap.PayloadContainer;
import kr.co.zalsatix.mxs.soap.SOAPConstants;
import kr.co.zalsatix.mxs.soap.SOAPException;
import kr.co.zalsatix.mxs.soap.SOAPFault;
import kr.co.zalsatix.mxs.soap.SOAPMessage;
import kr.co.zalsatix.mxs.soap.SOAPParser;
import kr.co.zalsatix.mxs.wss.model.wsse.WSSecurityEntry;
import kr.co.zalsatix.persistence.file.BfFile;
import kr.co.zalsatix.persistence.file.BfFileException;
import kr.co.zalsatix.util.Stopwatch;
import kr.co.zalsatix.util.StringUtil;

import org.apache.log4j.Logger;
import org.jdom.Attribute;
import org.jdom.Element;
import org.jdom.Namespace;

public class Eb3Parser {
	
	private static final Logger _logger = Logger.getLogger(Eb3Parser.class);
	
	/**
	 * Timing state for this parser instance; only the stream-based createMessage starts it and
	 * logs elapsed times at debug level.
	 */
	private Stopwatch _watch = new Stopwatch();

	/**
	 * Every eb: child lookup uses this namespace, so an element with the right local name in any
	 * other namespace is not found by getChildren(name, _ns) and is handled as an extension child
	 * instead.
	 */
	private Namespace _ns   = MxsConstants.NS_EB3;
	/**
	 * Namespace for the NonRepudiationInformation and MessagePartNRInformation elements found
	 * inside a Receipt.
	 */
	private Namespace _bpns = EbConstants.NS_BPSSIGNAL;
	
	/**
	 * Entry point for a message read straight from the transport: it parses the stream with the
	 * third parser argument set to true and then delegates. A parse failure becomes EbException
	 * code 2, while SOAP errors raised later during model building surface as code 6.
	 */
	public Eb3Message createMessage(MimeHeaders headers, InputStream is) throws EbException {
		
		// 1) SOAP Message Parsing
		_watch.startStopwatch();
		_logger.debug("--> SOAPMessage call end: "+_watch.getElapsedTime());
		SOAPParser soapParser = new SOAPParser();
		SOAPMessage sMsg = null;
		try {
			sMsg = soapParser.parse(headers, is, true);
		} catch ( SOAPException e ) {
			throw new EbException(2, e.getMessage(), e);
		}
		_logger.debug("--> initForReceipt call end: "+_watch.getElapsedTime());
		
		Eb3Message ebMsg = createMessage(sMsg, soapParser);
		
		return ebMsg;
	}
	
	/**
	 * Rebuilds a model from a previously stored Eb3Message by re-parsing its saved content, then
	 * carries the stored identifiers and payload file locations over onto the new model. The
	 * result is a new object; the argument is only read.
	 */
	public Eb3Message createEbMessage(Eb3Message ebMsg) throws EbException {
		
		String contentType = ebMsg.getContentType();
		// Only Content-Type is passed to the parser here; no other header of the stored message is
		// supplied.
		MimeHeaders headers = new MimeHeaders();
		headers.setHeader("Content-Type", contentType);
		BfFile f = ebMsg.getContent();
		ByteArrayInputStream bais = null;
		try {
			// The whole stored content is loaded into memory before parsing; a BfFile read error
			// becomes EbException code 3.
			bais = new ByteArrayInputStream(f.toByteArray());
		} catch (BfFileException e) {
			throw new EbException(3, "BfFile read error", e);
		}
		// 1) SOAP Message Parsing
		SOAPParser soapParser = new SOAPParser();
		SOAPMessage sMsg = null;
		try {
			// Passes false as the third argument, where the stream-based entry point passes true;
			// a SOAPException here becomes code 6.
			sMsg = soapParser.parse(headers, bais, false);
		} catch ( SOAPException e ) {
			throw new EbException(6, e.getMessage(), e);
		}
		
		Eb3Message newMsg = createMessage(sMsg, soapParser);
		
		newMsg.setObid(ebMsg.getObid());
		// The obid is copied only when both the re-parsed and the stored message have a user
		// message; otherwise the new one keeps whatever createMessage assigned.
		if (newMsg.getUserMessage()!=null&&ebMsg.getUserMessage()!=null) {
			newMsg.getUserMessage().setObid(ebMsg.getUserMessage().getObid());
		}
		
		// signal slots: 0 = PullRequest, 1 = Error, 2 = Receipt
		SignalMessage signalMsg  = newMsg.getSignalMessage(0);
		SignalMessage signalMsg1 = ebMsg.getSignalMessage(0);
		// Each of the three slots is matched separately, so a slot filled in only one of the two
		// messages is left alone. For example, if both messages hold a Receipt in slot 2, the new
		// Receipt signal takes the stored one's obid, while an empty slot 0 is skipped.
		if (signalMsg!=null&&signalMsg1!=null) {
			signalMsg.setObid(signalMsg1.getObid());
		}
		signalMsg  = newMsg.getSignalMessage(1);
		signalMsg1 = ebMsg.getSignalMessage(1);
		if (signalMsg!=null&&signalMsg1!=null) {
			signalMsg.setObid(signalMsg1.getObid());
		}
		signalMsg  = newMsg.getSignalMessage(2);
		signalMsg1 = ebMsg.getSignalMessage(2);
		if (signalMsg!=null&&signalMsg1!=null) {
			signalMsg.setObid(signalMsg1.getObid());
		}
		
		// Each re-parsed payload container is matched to the stored one by content id. It gets the
		// stored content path and a file-backed data handler, so its bytes are read from that file
		// rather than from the re-parsed MIME part.
		Iterator iter = newMsg.getPayloadContainers().iterator();
		while (iter.hasNext()) {
			PayloadContainer pc = (PayloadContainer)iter.next();
			pc.setContentPath(ebMsg.getPayloadContentPath(pc.getContentId()));
			pc.setDataHandler(new MxsDataHandler(new FileDataSource(pc.getContentPath())));
		}
		
		return newMsg;
	}
	
	/**
	 * Core of the parse. The parser argument must be the one that produced sMsg, because the
	 * header and body elements are taken from it, not from sMsg. Any SOAPException raised while
	 * building the model becomes EbException code 6; EbExceptions from the builders pass through
	 * unchanged.
	 */
	public Eb3Message createMessage(SOAPMessage sMsg, SOAPParser parser) throws EbException {
		
		try {
			Namespace soapNS = sMsg.getSOAPNamespace();
			Element headerElement = parser.getSOAPHeader();
			Element bodyElement   = parser.getSOAPBody();
			
			Eb3Message ebMsg = new Eb3Message(sMsg);
			
			// 2) SOAPHeader Parsing
			//    2.1) Messaging
			//    2.2) SecurityHeaders
			//    2.3) LicenseKey
			if ( headerElement != null ) {
				// Collects every WS-Security block in document order. The list is stored under
				// "Security" whenever a SOAP header exists, even if it is empty.
				ArrayList securityHeaders = new ArrayList();
				// Counts Messaging headers; the second one found makes parsing fail with code 2.
				int messagingLen = 0;
				for (int i=0; i<headerElement.getChildren().size(); i++) {
					Element header = (Element) headerElement.getChildren().get(i);
					String nsURI = header.getNamespaceURI();
					String name  = header.getName();
					// Both the namespace URI and the local name are compared case-insensitively.
					// Header children in other namespaces, or with other names in these
					// namespaces, are skipped without error.
					if ( nsURI.equalsIgnoreCase("http://docs.oasis-open.org/ebxml-msg/ebms/v3.0/ns/core/200704/") ) {
						if ( name.equalsIgnoreCase("Messaging") ) {
							if (++messagingLen>1) {
								throw new EbException(2, "SOAPHeader: more than one Messaging elements exist" );
							}
							Messaging messaging = createMessaging(soapNS, header);
							ebMsg.setSOAPHeaderEntry(messaging);
						}
					} else if (nsURI.equalsIgnoreCase("http://www.torpedo.co.kr/zalsatix/mxs/schema/zalsatix-mxs-license-1_0.xsd")) {
						if (name.equalsIgnoreCase("LicenseKey")) {
							LicenseKeyEntry licenseKey = new LicenseKeyEntry(soapNS, header);
							ebMsg.setSOAPHeaderEntry(licenseKey);
						}
					} else if (nsURI.equalsIgnoreCase("http://www.w3.org/2000/09/xmldsig#")) {
						if (name.equalsIgnoreCase("Signature")) {
							ebMsg.setSOAPHeaderEntry(new DSigEntry(soapNS, header));
						}
					} else if (nsURI.equalsIgnoreCase("http://docs.oasis-open.org/wss/2004/01/oasis-200401-wss-wssecurity-secext-1.0.xsd")) {
						if (name.equalsIgnoreCase("Security")) {
							securityHeaders.add(new WSSecurityEntry(soapNS, header));
						}
					}
				}
				ebMsg.putSOAPHeaderEntries("Security", securityHeaders);
			}
			// The body is only examined when it has exactly one child element; an empty body or
			// one with several children leaves no body content set.
			if (bodyElement!=null&&bodyElement.getChildren().size()==1) {
				bodyElement = (Element) bodyElement.getChildren().get(0);
				// A Fault counts as an error only when the message has no SOAP header. In that
				// case the fault is recorded and code 3 is thrown with its code and reason. A
				// Fault arriving alongside a header falls through and is wrapped like any other
				// body payload.
				if (headerElement==null&&bodyElement.getName().equalsIgnoreCase("Fault")) {
					SOAPFault fault = new SOAPFault(soapNS, bodyElement);
					ebMsg.setSOAPBodyContent(fault);
					throw new EbException(3, "SOAPFault["+fault.getCode()+"] = "+fault.getReason());
				}
				
				Eb3SOAPBodyPayload payload = new Eb3SOAPBodyPayload(soapNS, bodyElement);
				ebMsg.setSOAPBodyContent(payload);
			}
			
			// 7) PartInfo Verification
			//    href types: -1 = unresolved, 0 = attachment, 1 = SOAP body, 2 = URL
			if (ebMsg.getPayloadInfo()!=null) {
				Iterator i = ebMsg.getPayloadInfo().getPartInfos().iterator();
				while (i.hasNext()) {
					PartInfo part = (PartInfo) i.next();
					String href = part.getHref();
					part.setHrefType(-1);
					if (ebMsg.getSOAPBodyPayload()!=null) {
						if (href==null || href.length()==0 ||
								href.equals("#"+ebMsg.getSOAPBodyPayload().getId())){
							part.setHrefType(1);
						}
					}
					if (href!=null && href.startsWith("cid:") && ebMsg.getPayloadContainer(href)!=null) {
						part.setHrefType(0);
					} else if (StringUtil.chkURL(href)) {
						part.setHrefType(2);
					}
					
					part.verify();
				}
			}
			// The consistency check runs only after the whole message is built, with 0 as its
			// second argument; whatever it throws propagates to the caller.
			ConsistencyChecker checker = new ConsistencyChecker();
			checker.checkMEP(ebMsg, 0);
			// For type 2 the message takes the signal message's obid, and for type 1 the user
			// message's obid; any other type leaves the obid as constructed.
			int msgKind = ebMsg.getType();
			if (msgKind==2) {
				ebMsg.setObid(ebMsg.getSignalMessage().getObid());
			} else if (msgKind==1) {
				ebMsg.setObid(ebMsg.getUserMessage().getObid());
			}
			
			return ebMsg;
		} catch ( SOAPException e ) {
			throw new EbException(6, e.getMessage(), e);
		}
	}
	
	/**
	 * Builds the Messaging header from its eb children, extension attributes and extension
	 * children, then verifies it. Each SignalMessage is filed by what it carries: slot 0 for a
	 * PullRequest, 2 for a Receipt, 1 for Errors. A signal carrying both a PullRequest and a
	 * Receipt is therefore added to both slots, and one whose three getters all return null is not
	 * stored.
	 */
	private Messaging createMessaging(Namespace ns, Element element) throws EbException, SOAPException {
		Messaging messaging = new Messaging(_ns, ns, element);
		
		List usrMsgList = element.getChildren("UserMessage", _ns);
		// At most one UserMessage; none is accepted here and leaves the user message unset.
		if ( usrMsgList.size() > 1 ) {
			throw new EbException(2, "The eb:Messaging element MUST NOT contain more than one eb:UserMessage element");
		} else if (usrMsgList.size() == 1) {
			Element userMessage = (Element) usrMsgList.get(0);
			messaging.setUserMessage(createUserMessage(userMessage));
		}
		
		List sigMsgList = element.getChildren("SignalMessage", _ns);
		for (int i=0; i<sigMsgList.size(); i++) {
			SignalMessage signalMessage = createSignalMessage((Element) sigMsgList.get(i));
			if (signalMessage.getPullRequest()!=null) {
				messaging.addSignalMessage(0, signalMessage);
			}
			if (signalMessage.getReceipt()!=null) {
				messaging.addSignalMessage(2, signalMessage);
			}
			if (signalMessage.getErrors()!=null) {
				messaging.addSignalMessage(1, signalMessage);
			}
		}
		
		// anyAtrribute
		int len = (element.getAttributes()!=null? element.getAttributes().size():0);
		for (int i=0; i<len; i++) {
			Attribute attr  = (Attribute) element.getAttributes().get(i);
			String nsUri = attr.getNamespaceURI();
			if (nsUri!=null&&nsUri.equalsIgnoreCase(_ns.getURI())) continue;
			
			String prefix = attr.getNamespacePrefix();
			if (nsUri==null) {
				nsUri = element.getAttributeValue("xmlns");
				prefix = "";
			}
			if ("xmlns".equalsIgnoreCase(attr.getName())) continue;
			if ("xmlns".equalsIgnoreCase(prefix)) continue;
			QName qname = new QName(nsUri, attr.getName(), prefix);
			messaging.setAnyAttribute(qname, attr.getValue());
		}
		
		// anyChild
		for (int i=0; i<element.getChildren().size(); i++) {
			Element ele = (Element) element.getChildren().get(i);
			String nsUri = ele.getNamespaceURI();
			if (nsUri!=null&&nsUri.equalsIgnoreCase(_ns.getURI())) {
				continue;
			} else {
				messaging.addAnyChild(ele);
			}
		}
		messaging.verify();
		
		return messaging;
	}
	
	/**
	 * Builds a UserMessage from its eb children. MessageInfo, PartyInfo and CollaborationInfo must
	 * each occur exactly once, while MessageProperties and PayloadInfo may occur at most once. The
	 * checks run in this order, so the first failing child decides the code-2 error. A missing mpc
	 * attribute is stored as null.
	 */
	private UserMessage createUserMessage(Element element) throws EbException, SOAPException {
		
		UserMessage userMessage = new UserMessage(_ns);
		
		userMessage.setMpc(element.getAttributeValue("mpc"));
		
		List msgInfoList = element.getChildren("MessageInfo", _ns);
		if ( msgInfoList.size() != 1 ) {
			throw new EbException(2, "UserMessage/MessageInfo element must element occurs once");
		} else {
			Element messageInfo = (Element) msgInfoList.get(0);
			userMessage.setMessageInfo(createMessageInfo(messageInfo));
		}
		
		List partyInfoList = element.getChildren("PartyInfo", _ns);
		if ( partyInfoList.size() != 1 ) {
			throw new EbException(2, "UserMessage/PartInfoInfo element must element occurs once");
		} else {
			Element partyInfo = (Element) partyInfoList.get(0);
			userMessage.setPartyInfo(createPartyInfo(partyInfo));
		}
		
		List collaborationInfoList = element.getChildren("CollaborationInfo", _ns);
		if ( collaborationInfoList.size() != 1 ) {
			throw new EbException(2, "UserMessage/CollaborationInfo element must element occurs once");
		} else {
			Element collaborationInfo = (Element) collaborationInfoList.get(0);
			userMessage.setCollaborationInfo(createCollaborationInfo(collaborationInfo));
		}
		
		List msgPropertiesList = element.getChildren("MessageProperties", _ns);
		if ( msgPropertiesList.size() > 1 ) {
			throw new EbException(2, "The eb:MessageProperties element MUST occurs at most once");
		} else if (msgPropertiesList.size() == 1) {
			Element msgProperties = (Element) msgPropertiesList.get(0);
			userMessage.setMessageProperties(createMessageProperties(msgProperties));
		}
		
		List payloadInfoList = element.getChildren("PayloadInfo", _ns);
		if ( payloadInfoList.size() > 1 ) {
			throw new EbException(2, "The eb:PayloadInfo element MUST occurs at most once");
		} else if (payloadInfoList.size() == 1) {
			Element payloadInfo = (Element) payloadInfoList.get(0);
			userMessage.setPayloadInfo(createPayloadInfo(payloadInfo));
		}
		
		userMessage.verify();
		return userMessage;
	}
	
	/**
	 * Builds a SignalMessage. It needs exactly one MessageInfo and allows at most one PullRequest
	 * and one Receipt, plus any number of Error elements, kept in document order. For example, a
	 * signal with MessageInfo and two Errors yields two Error objects and no PullRequest or
	 * Receipt.
	 */
	private SignalMessage createSignalMessage(Element element) throws EbException, SOAPException {
		
		SignalMessage signalMessage = new SignalMessage(_ns);
		
		List msgInfoList = element.getChildren("MessageInfo", _ns);
		if ( msgInfoList.size() != 1 ) {
			throw new EbException(2, "SignalMessage/MessageInfo element must element occurs once");
		} else {
			Element messageInfo = (Element) msgInfoList.get(0);
			signalMessage.setMessageInfo(createMessageInfo(messageInfo));
		}
		
		List pullRequestList = element.getChildren("PullRequest", _ns);
		if ( pullRequestList.size() > 1 ) {
			throw new EbException(2, "SignalMessage/PullRequest element must occurs zero or once");
		} else if (pullRequestList.size() == 1) {
			Element pullRequest = (Element) pullRequestList.get(0);
			signalMessage.setPullRequest(createPullRequest(pullRequest));
		}
		
		List receiptList = element.getChildren("Receipt", _ns);
		if ( receiptList.size() > 1 ) {
			throw new EbException(2, "SignalMessage/Receipt element must occurs zero or once");
		} else if (receiptList.size() == 1) {
			Element receipt = (Element) receiptList.get(0);
			signalMessage.setReceipt(createReceipt(receipt));
		}
		
		List errorList = element.getChildren("Error", _ns);
		for (int i=0; i<errorList.size(); i++) {
			kr.co.zalsatix.mxs.ebms3.model.Error error = createError((Element) errorList.get(i));
			signalMessage.addErrors(error);
		}
		
		// anyChild
		for (int i=0; i<element.getChildren().size(); i++) {
			Element ele = (Element) element.getChildren().get(i);
			String nsUri = ele.getNamespaceURI();
			if (nsUri!=null&&nsUri.equalsIgnoreCase(_ns.getURI())) {
				continue;
			} else {
				signalMessage.addAnyChild(ele);
			}
		}
		signalMessage.verify();
		
		return signalMessage;
	}
	
	/**
	 * MessageId and Timestamp must each appear exactly once and RefToMessageId at most once;
	 * MessageId and RefToMessageId are stored as raw element text.
	 */
	private MessageInfo createMessageInfo(Element element) throws EbException, SOAPException {
		
		MessageInfo messageInfo = new MessageInfo(_ns);
		
		List msgIdList = element.getChildren("MessageId", _ns);
		if ( msgIdList.size() != 1 ) {
			throw new EbException(2, "MessageInfo/MesageId element must element occurs once");
		} else {
			messageInfo.setMessageId(((Element)msgIdList.get(0)).getText());
		}
		
		List timestampList = element.getChildren("Timestamp", _ns);
		if ( timestampList.size() != 1 ) {
			throw new EbException(2, "MessageInfo/Timestamp element must element occurs once");
		} else {
			messageInfo.setTimestamp(createTimestamp((Element)timestampList.get(0)));
		}
		
		List refToMessageIdList = element.getChildren("RefToMessageId", _ns);
		if ( refToMessageIdList.size() > 1 ) {
			throw new EbException(2, "MessageInfo/RefToMessageId element occurs at most once");
		} else if ( refToMessageIdList.size() == 1 ) {
			messageInfo.setRefToMessageId(((Element)refToMessageIdList.get(0)).getText());
		}
		messageInfo.verify();
		
		return messageInfo;
	}
	
	/**
	 * From and To must each occur exactly once. Each may hold any number of PartyId elements here,
	 * zero included, so partyInfo.verify() is what decides whether that count is acceptable. Each
	 * must also hold exactly one Role, whose text is stored.
	 */
	private PartyInfo createPartyInfo(Element element) throws EbException, SOAPException {
		
		PartyInfo partyInfo = new PartyInfo(_ns);
		
		List fromList = element.getChildren("From", _ns);
		if ( fromList.size() != 1 ) {
			throw new EbException(2, "PartyInfo/From element must occurs once");
		} else {
			Element from = (Element) fromList.get(0);
			List fromPartyIdList = from.getChildren("PartyId", _ns);
			for (int i=0; i<fromPartyIdList.size(); i++) {
				PartyId partyId = createPartyId((Element)(fromPartyIdList.get(i)));
				partyInfo.addFromPartyId(partyId);
			}
			List fromRoleList = from.getChildren("Role", _ns);
			if ( fromRoleList.size() != 1 ) {
				throw new EbException(2, "PartyInfo/From@Role element must occurs once");
			}
			partyInfo.setFromRole(((Element) fromRoleList.get(0)).getText());
		}
		
		List toList = element.getChildren("To", _ns);
		if ( toList.size() != 1 ) {
			throw new EbException(2, "PartyInfo/To element must occurs once");
		} else {
			Element to = (Element) toList.get(0);
			List toPartyIdList = to.getChildren("PartyId", _ns);
			for (int i=0; i<toPartyIdList.size(); i++) {
				PartyId partyId = createPartyId((Element)(toPartyIdList.get(i)));
				partyInfo.addToPartyId(partyId);
			}
			List toRoleList = to.getChildren("Role", _ns);
			if ( toRoleList.size() != 1 ) {
				throw new EbException(2, "PartyInfo/To@Role element must occurs once");
			}
			partyInfo.setToRole(((Element) toRoleList.get(0)).getText());
		}
		
		partyInfo.verify();
		
		return partyInfo;
	}
	
	/**
	 * AgreementRef is optional, while ConversationId, Service and Action must each occur exactly
	 * once. Service keeps both its text and its type attribute, which is null when absent.
	 */
	private CollaborationInfo createCollaborationInfo(Element element) throws EbException, SOAPException {
		
		CollaborationInfo collaborationInfo = new CollaborationInfo(_ns);
		
		List agreementRefList = element.getChildren("AgreementRef", _ns);
		if ( agreementRefList.size() > 1 ) {
			throw new EbException(2, "CollaborationInfo/AgreementRef element must occurs zero or once");
		} else if ( agreementRefList.size() == 1 ) {
			Element agreementRef = (Element) agreementRefList.get(0);
			collaborationInfo.setAgreementRef(createAgreementRef(agreementRef));
		}
		
		List convIdList = element.getChildren("ConversationId", _ns);
		if ( convIdList.size() != 1 ) {
			throw new EbException(2, "CollaborationInfo/ConversationId element must occurs once");
		} else {
			collaborationInfo.setConversationId(((Element) convIdList.get(0)).getText());
		}
		
		List serviceList = element.getChildren("Service", _ns);
		if ( serviceList.size() != 1 ) {
			throw new EbException(2, "CollaborationInfo/Service element must occurs once");
		} else {
			Element service = (Element) serviceList.get(0);
			collaborationInfo.setService(service.getText());
			collaborationInfo.setServiceType(service.getAttributeValue("type"));
		}
		
		List actionList = element.getChildren("Action", _ns);
		if ( actionList.size() != 1 ) {
			throw new EbException(2, "CollaborationInfo/Action element must occurs once");
		} else {
			collaborationInfo.setAction(((Element) actionList.get(0)).getText());
		}
		
		collaborationInfo.verify();
		
		return collaborationInfo;
	}
	
	/**
	 * Accepts any number of Property children, including none, and does not call verify on the
	 * container.
	 */
	private MessageProperties createMessageProperties(Element element) throws EbException, SOAPException {
		
		MessageProperties msgProperties = new MessageProperties(_ns);
		
		List propertyList = element.getChildren("Property", _ns);
		for (int i=0; i<propertyList.size(); i++) {
			Property property = createProperty((Element) propertyList.get(i));
			msgProperties.addProperty(property);
		}
		
		return msgProperties;
	}
	
	/**
	 * Collects PartInfo entries in document order; their href types are resolved later in
	 * createMessage, once the body payload is known.
	 */
	private PayloadInfo createPayloadInfo(Element element) throws EbException, SOAPException {
		
		PayloadInfo payloadInfo = new PayloadInfo(_ns);
		
		List partInfoList = element.getChildren("PartInfo", _ns);
		for (int i=0; i<partInfoList.size(); i++) {
			PartInfo partInfo = createPartInfo((Element) partInfoList.get(i));
			payloadInfo.addPartInfo(partInfo);
		}
		
		return payloadInfo;
	}
	
	/**
	 * Reads the type and the lowercase pmode attribute plus the element text, then verifies.
	 */
	private AgreementRef createAgreementRef(Element element) throws EbException, SOAPException {
		
		AgreementRef agreementRef = new AgreementRef(_ns);
		
		agreementRef.setType(element.getAttributeValue("type"));
		agreementRef.setPMode(element.getAttributeValue("pmode"));
		
		agreementRef.setContent(element.getText());
		agreementRef.verify();
		return agreementRef;
	}
	
	/**
	 * The property name comes from the name attribute and the value from the element text; both
	 * may be null or empty before verify() runs.
	 */
	private Property createProperty(Element element) throws EbException, SOAPException {
		
		Property property = new Property(_ns);
		
		property.setType(element.getAttributeValue("type"));
		property.setPropertyName(element.getAttributeValue("name"));
		
		property.setContent(element.getText());
		property.verify();
		return property;
	}
	
	/**
	 * Unlike the other builders, this one does not verify. createMessage calls part.verify() only
	 * after it has set the href type, which is not known here.
	 */
	private PartInfo createPartInfo(Element element) throws EbException, SOAPException {
		
		PartInfo partInfo = new PartInfo(_ns);
		
		partInfo.setHref(element.getAttributeValue("href"));
		
		List schemaList = element.getChildren("Schema", _ns);
		if ( schemaList.size() > 1 ) {
			throw new EbException(2, "PayloadInfo/Schema element must occurs zero or once");
		} else if ( schemaList.size() == 1 ) {
			Element schema = (Element) schemaList.get(0);
			partInfo.setSchema(createSchema(schema));
		}
		
		List descriptionList = element.getChildren("Description", _ns);
		if ( descriptionList.size() > 1 ) {
			throw new EbException(2, "PayloadInfo/Description element must occurs zero or once");
		} else if ( descriptionList.size() == 1 ) {
			Element description = (Element) descriptionList.get(0);
			partInfo.setDescription(createDescription(description));
		}
		
		List partPropertiesList = element.getChildren("PartProperties", _ns);
		if ( partPropertiesList.size() > 1 ) {
			throw new EbException(2, "The eb:PartProperties element MUST occurs at most once");
		} else if ( partPropertiesList.size() == 1 ) {
			Element partProperties = (Element) partPropertiesList.get(0);
			partInfo.setPartProperties(createPartProperties(partProperties));
		}
		
		return partInfo;
	}
	
	/**
	 * Schema takes location, version and namespace from attributes only.
	 */
	private Schema createSchema(Element element) throws EbException, SOAPException {
		
		Schema schema = new Schema(_ns);
		
		schema.setLocation(element.getAttributeValue("location"));
		schema.setVersion(element.getAttributeValue("version"));
		schema.setSchemaNamespace(element.getAttributeValue("namespace"));
		
		schema.verify();
		return schema;
	}
	
	/**
	 * Any number of Property children, including none, in document order.
	 */
	private PartProperties createPartProperties(Element element) throws EbException, SOAPException {
		
		PartProperties partProperties = new PartProperties(_ns);
		
		List propertyList = element.getChildren("Property", _ns);
		for (int i=0; i<propertyList.size(); i++) {
			Property property = createProperty((Element) propertyList.get(i));
			partProperties.addProperty(property);
		}
		
		return partProperties;
	}
	
	/**
	 * Reads the mpc attribute, then applies the same extension-attribute and extension-child rules
	 * as createMessaging before verifying.
	 */
	private PullRequest createPullRequest(Element element) throws EbException, SOAPException {
		
		PullRequest pullRequest = new PullRequest(_ns);
		
		pullRequest.setMpc(element.getAttributeValue("mpc"));
		
		// anyAtrribute
		int len = (element.getAttributes()!=null? element.getAttributes().size():0);
		for (int i=0; i<len; i++) {
			Attribute attr  = (Attribute) element.getAttributes().get(i);
			String nsUri = attr.getNamespaceURI();
			if (nsUri!=null&&nsUri.equalsIgnoreCase(_ns.getURI())) continue;
			
			String prefix = attr.getNamespacePrefix();
			if (nsUri==null) {
				nsUri = element.getAttributeValue("xmlns");
				prefix = "";
			}
			if ("xmlns".equalsIgnoreCase(attr.getName())) continue;
			if ("xmlns".equalsIgnoreCase(prefix)) continue;
			QName qname = new QName(nsUri, attr.getName(), prefix);
			pullRequest.setAnyAttribute(qname, attr.getValue());
		}
		
		// anyChild
		for (int i=0; i<element.getChildren().size(); i++) {
			Element ele = (Element) element.getChildren().get(i);
			String nsUri = ele.getNamespaceURI();
			if (nsUri!=null&&nsUri.equalsIgnoreCase(_ns.getURI())) {
				continue;
			} else {
				pullRequest.addAnyChild(ele);
			}
		}
		pullRequest.verify();
		
		return pullRequest;
	}
	
	/**
	 * Needs exactly one NonRepudiationInformation, looked up in the BPSS signal namespace rather
	 * than the eb namespace; non-eb children are then kept as extension children.
	 */
	private Receipt createReceipt(Element element) throws EbException, SOAPException {
		
		Receipt receipt = new Receipt(_ns);
		
		List nrInfoList = element.getChildren("NonRepudiationInformation", _bpns);
		if ( nrInfoList.size() != 1 ) {
			throw new EbException(2, "Receipt/NonRepudiationInformation element must occurs once");
		} else {
			Element nrInfo = (Element) nrInfoList.get(0);
			receipt.setNrInfo(createNonRepudiationInfo(nrInfo));
		}
		
		// anyChild
		for (int i=0; i<element.getChildren().size(); i++) {
			Element ele = (Element) element.getChildren().get(i);
			String nsUri = ele.getNamespaceURI();
			if (nsUri!=null&&nsUri.equalsIgnoreCase(_ns.getURI())) {
				continue;
			} else {
				receipt.addAnyChild(ele);
			}
		}
		
		receipt.verify();
		return receipt;
	}
	
	/**
	 * At least one MessagePartNRInformation is required; an empty list fails with code 2, and each
	 * entry is parsed in order.
	 */
	private NonRepudiationInformation createNonRepudiationInfo(Element element) throws EbException, SOAPException {
		
		NonRepudiationInformation nrInfo = new NonRepudiationInformation(_bpns);
		
		List msgPartNRInfoList = element.getChildren("MessagePartNRInformation", _bpns);
		if ( msgPartNRInfoList.size() == 0 ) {
			throw new EbException(2, "NonRepudiationInformation/MessagePartNRInformation element must occurs more than one");
		}
		for (int i=0; i<msgPartNRInfoList.size(); i++) {
			MessagePartNRInformation msgPartNRInfo = createMsgPartNRInfo((Element) msgPartNRInfoList.get(i));
			nrInfo.addMsgPartNRInfo(msgPartNRInfo);
		}
		
		return nrInfo;
	}
	
	/**
	 * Each entry needs exactly one MessagePartIdentifier in the BPSS namespace and exactly one
	 * Reference in the XML Signature namespace.
	 */
	private MessagePartNRInformation createMsgPartNRInfo(Element element) throws EbException, SOAPException {
		
		MessagePartNRInformation msgPartNRInfo = new MessagePartNRInformation(_bpns);
		
		List msgPartIdList = element.getChildren("MessagePartIdentifier", _bpns);
		if ( msgPartIdList.size() != 1 ) {
			throw new EbException(2, "MessagePartNRInformation/MessagePartIdentifier element must occurs once");
		} else {
			msgPartNRInfo.setMsgPartId(((Element) msgPartIdList.get(0)).getText());
		}
		
		List referenceList = element.getChildren("Reference", SecurityConstants.NS_DSIG);
		if ( referenceList.size() != 1 ) {
			throw new EbException(2, "MessagePartNRInformation/Reference element must occurs once");
		} else {
			msgPartNRInfo.setReference(createReference((Element) referenceList.get(0)));
		}
		
		return msgPartNRInfo;
	}
	
	/**
	 * Reads an XML Signature Reference. Transforms may appear at most once, and each Transform's
	 * Algorithm attribute is added in document order. DigestMethod and DigestValue must each occur
	 * exactly once; the method comes from its Algorithm attribute and the value from the element
	 * text.
	 */
	private Reference createReference(Element element) throws EbException, SOAPException {
		
		Reference reference = new Reference(SecurityConstants.NS_DSIG);
		
		reference.setUri(element.getAttributeValue("Id"));
		reference.setUri(element.getAttributeValue("URI"));
		reference.setType(element.getAttributeValue("Type"));
		
		List transformsList = element.getChildren("Transforms", SecurityConstants.NS_DSIG);
		if ( transformsList.size() > 1 ) {
			throw new EbException(2, "Reference/Transforms element must occurs zero or once");
		} else if ( transformsList.size() == 1 ) {
			List transformList = ((Element) transformsList.get(0)).getChildren("Transform", SecurityConstants.NS_DSIG);
			if ( transformsList.size() == 0 ) {
				throw new EbException(2, "Transforms/Transform element must occurs more than one");
			}
			for (int i=0; i<transformList.size(); i++) {
				reference.addTransform(((Element) transformList.get(i)).getAttributeValue("Algorithm"));
			}
		}
		
		List digestMethodList = element.getChildren("DigestMethod", SecurityConstants.NS_DSIG);
		if ( digestMethodList.size() != 1 ) {
			throw new EbException(2, "Reference/DigestMethod element must occurs once");
		} else {
			reference.setDigestMethod(((Element) digestMethodList.get(0)).getAttributeValue("Algorithm"));
		}
		
		List digestValList = element.getChildren("DigestValue", SecurityConstants.NS_DSIG);
		if ( digestValList.size() != 1 ) {
			throw new EbException(2, "Reference/DigestValue element must occurs once");
		} else {
			reference.setDigestValue(((Element) digestValList.get(0)).getText());
		}
		
		reference.verify();
		return reference;
	}
	
	/**
	 * All six attributes are copied as strings, with null for any that is absent. Description and
	 * ErrorDetail may each occur at most once. No verify call is made on the Error.
	 */
	private kr.co.zalsatix.mxs.ebms3.model.Error createError(Element element) throws EbException, SOAPException {
		
		kr.co.zalsatix.mxs.ebms3.model.Error error = new kr.co.zalsatix.mxs.ebms3.model.Error(_ns);
		
		error.setOrigin(element.getAttributeValue("origin"));
		error.setCategory(element.getAttributeValue("category"));
		error.setErrorCode(element.getAttributeValue("errorCode"));
		error.setSeverity(element.getAttributeValue("severity"));
		error.setRefToMessageInError(element.getAttributeValue("refToMessageInError"));
		error.setShortDescription(element.getAttributeValue("shortDescription"));
		
		List descriptionList = element.getChildren("Description", _ns);
		if ( descriptionList.size() > 1 ) {
			throw new EbException(2, "Error/Description element must occurs zero or once");
		} else if ( descriptionList.size() == 1 ) {
			Element description = (Element) descriptionList.get(0);
			error.setDescription(createDescription(description));
		}
		
		List errorDetailList = element.getChildren("ErrorDetail", _ns);
		if ( errorDetailList.size() > 1 ) {
			throw new EbException(2, "Error/ErrorDetail element must occurs zero or once");
		} else if ( errorDetailList.size() == 1 ) {
			error.setErrorDetail(((Element) errorDetailList.get(0)).getText());
		}
		
		return error;
	}
	
	/**
	 * The language comes from the xml:lang attribute, read in the XML namespace, and the content
	 * from the element text.
	 */
	private Description createDescription(Element element) throws EbException, SOAPException {
		
		Description description = new Description(_ns);
		
		description.setXmlLang(element.getAttributeValue("lang", SOAPConstants.NS_XML));
		description.setContent(element.getText());
		description.verify();
		
		return description;
	}
	
	/**
	 * The type attribute may be null; verify() decides whether the text and type are acceptable.
	 */
	private PartyId createPartyId(Element element) throws EbException, SOAPException {
		
		PartyId partyId = new PartyId(_ns);
		
		partyId.setType(element.getAttributeValue("type"));
		partyId.setContent(element.getText());
		partyId.verify();
		
		return partyId;
	}
	
	/**
	 * The raw text is stored unparsed and checked by verify(); this is the only builder that
	 * cannot throw EbException.
	 */
	private Timestamp createTimestamp(Element element) throws SOAPException {
		
		Timestamp timestamp = new Timestamp(_ns);
		
		timestamp.setContent(element.getText());
		timestamp.verify();
		
		return timestamp;
	}
}
