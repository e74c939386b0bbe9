/*
 * Turns raw ebXML message bytes into an EbMessage model. There are two entry points: one takes a
 * stored message record and reads its content into memory, the other takes an incoming stream with
 * MIME headers. Both hand the parsed SOAPMessage and the same SOAPParser to
 * createMessage(SOAPMessage, SOAPParser). That method walks the SOAP header children and the
 * single body child and sends each ebXML element, by namespace URI and local name, to a private
 * builder; the builder fills a model object, checks child counts and calls the model's verify
 * method. Builder failures become receiver-code SOAPExceptions, which are rewrapped as
 * EbException, and the stored-record path then points each payload at its file on disk by
 * Content-ID.
 */
package kr.co.zalsatix.mxs.ebms.parser;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.activation.FileDataSource;
import javax.xml.namespace.QName;

import kr.co.zalsatix.mxs.MxsConstants;
import kr.co.zalsatix.mxs.common.MxsDataHandler;
import kr.co.zalsatix.mxs.common.MxsMessageVO;
import kr.co.zalsatix.mxs.dsig.DSigEntry;
import kr.co.zalsatix.mxs.dto.PartInfoVO;
import kr.co.zalsatix.mxs.ebms.EbConstants;
import kr.co.zalsatix.mxs.ebms.EbException;
import kr.co.zalsatix.mxs.ebms.dto.EbMessageVO;
import kr.co.zalsatix.mxs.ebms.model.AckRequested;
import kr.co.zalsatix.mxs.ebms.model.Acknowledgment;
import kr.co.zalsatix.mxs.ebms.model.Description;
import kr.co.zalsatix.mxs.ebms.model.EbMessage;
import kr.co.zalsatix.mxs.ebms.model.ErrorList;
import kr.co.zalsatix.mxs.ebms.model.Manifest;
import kr.co.zalsatix.mxs.ebms.model.MessageHeader;
import kr.co.zalsatix.mxs.ebms.model.MessageOrder;
import kr.co.zalsatix.mxs.ebms.model.PartyId;
import kr.co.zalsatix.mxs.ebms.model.Reference;
import kr.co.zalsatix.mxs.ebms.model.Schema;
import kr.co.zalsatix.mxs.ebms.model.SequenceNumber;
import kr.co.zalsatix.mxs.ebms.model.StatusRequest;
import kr.co.zalsatix.mxs.ebms.model.StatusResponse;
import kr.co.zalsatix.mxs.ebms.model.SyncReply;
import kr.co.zalsatix.mxs.ebms.model.TimeToLive;
import kr.co.zalsatix.mxs.ebms.model.Timestamp;
import kr.co.zalsatix.mxs.license.LicenseKeyEntry;
import kr.co.zalsatix.mxs.security.SecurityConstants;
import kr.co.zalsatix.mxs.soap.MimeHeaders;
import kr.co.zalsatix.mxs.soap.PayloadContainer;
import kr.co.zalsatix.mxs.soap.SOAPConstants;
import kr.co.zalsatix.mxs.soap.SOAPException;
import kr.co.zalsatix.mxs.soap.SOAPFault;
import kr.co.zalsatix.mxs.soap.SOAPMessage;
import kr.co.zalsatix.mxs.soap.SOAPParser;
import kr.co.zalsatix.persistence.file.BfFile;
import kr.co.zalsatix.persistence.file.BfFileException;
import kr.co.zalsatix.util.Stopwatch;

import org.apache.log4j.Logger;
import org.jdom.Attribute;
import org.jdom.Element;
import org.jdom.Namespace;

/**
 * Keeps no per-message state apart from the stopwatch. Every builder looks up ebXML children and
 * attributes through the eb namespace held in _ns.
 */
public class EbParser {
	private static final Logger _logger = Logger.getLogger(EbParser.class);

	/**
	 * Timing aid for the debug lines in the stream entry point; it is shared by all calls on this
	 * instance and restarted on each of them.
	 */
	private Stopwatch _watch = new Stopwatch();

	/**
	 * ebXML namespace used for every child and attribute lookup in the builders; the SOAP envelope
	 * namespace is passed to them separately as the ns parameter.
	 */
	private Namespace _ns = MxsConstants.NS_EB;

	/**
	 * Rebuilds a message from a stored record, so the argument must be an EbMessageVO or the cast
	 * fails. The stored content is read fully into memory and parsed with a Content-Type header
	 * taken from the record; the payload containers are then pointed at the part files the record
	 * lists.
	 */
	public SOAPMessage createMessage(MxsMessageVO inMsgVO) throws EbException {
		EbMessageVO msgVO = (EbMessageVO) inMsgVO;
		String contentType = msgVO.getContentType();
		MimeHeaders headers = new MimeHeaders();
		headers.setHeader("Content-Type", contentType);

		BfFile f = msgVO.getContent();
		ByteArrayInputStream bais = null;
		try {
			// A BfFile read failure is reported as EbException, without the cause attached.
			bais = new ByteArrayInputStream(f.toByteArray());
		} catch (BfFileException e) {
			throw new EbException("BfFile read error");
		}
		SOAPParser soapParser = new SOAPParser();
		SOAPMessage sMsg = null;
		try {
			// The in-memory stream is closed only when the parse succeeds.
			sMsg = soapParser.parse(headers, bais, false);
            bais.close();
		} catch (Exception e) {
			throw new EbException("SOAP Parser error :" + e.getMessage());
		}

		// The parser instance is passed along because the header and body elements are read from
		// it, not from the SOAPMessage.
		EbMessage ebMsg = createMessage(sMsg, soapParser);
		// Identity and file path come from the record, not from the message content, so the model
		// can be tied back to its stored row.
		ebMsg.setObid(msgVO.getObid());
		ebMsg.setMessageFilePath(msgVO.getMessageFilePath());

		ArrayList parts = msgVO.getPartInfos();
		// An empty part list skips both this check and the reattachment below. Otherwise the
		// counts must match exactly: a record with two parts and a file with three payload
		// containers throws.
		if (parts.size() > 0 && parts.size() != ebMsg.countPayloadContainers()) {
			throw new EbException("DB PartSize : " + parts.size()
					+ " Msg PartSize : " + ebMsg.countPayloadContainers()
					+ " The number of payloads in DB and that in file do not match");
		}

		// Each payload container of the parsed message is matched against the record's parts.
		Iterator iter = ebMsg.getPayloadContainers().iterator();
		PayloadContainer pc;
		PartInfoVO aPart;

		while (iter.hasNext()) {
			pc = (PayloadContainer) iter.next();

			// Linear search by Content-ID. The first record part whose id equals the container's
			// wins, and a container with no match keeps the data handler the SOAP parser gave it.
			for (Iterator i = parts.iterator(); i.hasNext();) {
				aPart = (PartInfoVO) i.next();
				if (pc.getContentId().equals(aPart.getContentId())) {
					String path = aPart.getPartFilePath();
					// From here the payload is read from the part file on disk through a
					// FileDataSource, and the same path is stored on the container.
					pc.setDataHandler(new MxsDataHandler(new FileDataSource(
							path)));
					pc.setContentPath(path);
					break;
				}
			}
		}
		return ebMsg;
	}

	/**
	 * Entry point for an incoming message: the caller supplies the MIME headers and the raw
	 * stream. The stream goes to SOAPParser as is and is not closed here, so the caller still owns
	 * it.
	 */
	public EbMessage createMessage(MimeHeaders headers, InputStream is)
			throws EbException {
		// The elapsed times in the debug lines below are measured from this restart.
		_watch.startStopwatch();
		_logger.debug("--> SOAPMessage call end: " + _watch.getElapsedTime());

		SOAPParser soapParser = new SOAPParser();
		SOAPMessage sMsg = null;
		try {
			sMsg = soapParser.parse(headers, is, true);
		} catch (Exception e) {
			e.printStackTrace();
			// Any parse failure, checked or unchecked, becomes an EbException that carries only
			// the original message text.
			throw new EbException("SOAP Parser error :" + e.getMessage());
		}

		_logger
				.debug("--> initForReceipt call end: "
						+ _watch.getElapsedTime());

		EbMessage ebMsg = createMessage(sMsg, soapParser);
		return ebMsg;
	}

	/**
	 * Core conversion shared by both entry points. Recognised header entries are stored with
	 * setSOAPHeaderEntry, AckRequested entries as one list under their name, and the body child as
	 * body content; header elements it does not recognise are ignored. It returns the model, or
	 * throws EbException if a builder rejects an element or the body is a SOAP Fault.
	 */
	public EbMessage createMessage(SOAPMessage sMsg, SOAPParser parser)
			throws EbException {
		EbMessage ebMsg = null;
		Namespace soapNS = sMsg.getSOAPNamespace();
		Element headerElement = parser.getSOAPHeader();
		Element bodyElement = parser.getSOAPBody();

		ebMsg = new EbMessage(sMsg);

		// These counters enforce per-element limits across the whole header. Each one is compared
		// before it is incremented, so the occurrence after the allowed number trips its check.
		int messageHeaderLen = 0;
		int syncReplyLen = 0;
		int messageOrderLen = 0;
		int ackReqLen = 0;
		int acknowledgmentLen = 0;
		int errorListLen = 0;

		// Created on the first AckRequested, so the list exists only when at least one entry has
		// been seen.
		ArrayList ackRequesteds = null;

		try {
			// A missing SOAP header yields no header entries; the child list is fetched again on
			// every pass.
			for (int i = 0; headerElement != null && i < headerElement.getChildren().size(); i++) {
				Element header = (Element) headerElement.getChildren().get(i);
				String nsURI = header.getNamespaceURI();
				String name = header.getName();

				// Namespace URIs and local names are matched case-insensitively throughout this
				// method.
				if (nsURI
						.equalsIgnoreCase("http://www.oasis-open.org/committees/ebxml-msg/schema/msg-header-2_0.xsd")) {
					if (name.equalsIgnoreCase("MessageHeader")) {
						// Example: the first MessageHeader sees 0, passes and leaves 1; a second
						// one sees 1 and throws.
						if (messageHeaderLen++ > 0) {
							throw new EbException(
									"SOAPHeader: more than one MessageHeader elements exist");
						}
						MessageHeader messageHeader = createMessageHeader(
								soapNS, header);
						ebMsg.setSOAPHeaderEntry(messageHeader);
					}

					if (name.equalsIgnoreCase("SyncReply")) {
						if (syncReplyLen++ > 0) {
							throw new EbException(
									"SOAPHeader: more than one SyncReply elements exist");
						}
						SyncReply syncReply = createSyncReply(soapNS, header);
						ebMsg.setSOAPHeaderEntry(syncReply);
					}

					if (name.equalsIgnoreCase("MessageOrder")) {
						if (messageOrderLen++ > 0) {
							throw new EbException(
									"SOAPHeader: more than one MessageOrder elements exist");
						}
						MessageOrder messageOrder = createMessageOrder(soapNS,
								header);
						ebMsg.setSOAPHeaderEntry(messageOrder);
					}

					if (name.equalsIgnoreCase("AckRequested")) {
						// Two AckRequested entries are allowed; a third sees a counter of 2 and
						// throws.
						if (ackReqLen++ > 1) {
							throw new EbException(
									"SOAPHeader: more than two AckRequested elements exist");
						}
						// After the increment the counter is 1 only for the first occurrence, so
						// the list is created once and a second entry is appended to the same
						// list.
						if (ackReqLen == 1) {
							ackRequesteds = new ArrayList();
						}
						AckRequested ackRequested = createAckRequested(soapNS,
								header);
						ackRequesteds.add(ackRequested);
					}

					// Once any AckRequested has been seen, this runs for every later eb-namespace
					// header and registers the same list object again under the same key; that
					// list is the one both entries were added to.
					if (ackReqLen > 0) {
						ebMsg.putSOAPHeaderEntries("AckRequested",
								ackRequesteds);
					}

					if (name.equalsIgnoreCase("Acknowledgment")) {
						if (acknowledgmentLen++ > 0) {
							throw new EbException(
									"SOAPHeader: more than one Acknowledgment elements");
						}
						Acknowledgment acknowledgment = createAcknowledgment(
								soapNS, header);
						ebMsg.setSOAPHeaderEntry(acknowledgment);
					}

					if (name.equalsIgnoreCase("ErrorList")) {
						if (errorListLen++ > 0) {
							throw new EbException(
									"SOAPHeader: more than one ErrorList elements");
						}
						ErrorList errorList = createErrorList(soapNS, header);
						ebMsg.setSOAPHeaderEntry(errorList);
					}
				} else if (nsURI.equalsIgnoreCase("http://schemas.vendor.example/mxs/schema/mxs-license-1_0.xsd")) {
					if (name.equalsIgnoreCase("LicenseKey")) {
						LicenseKeyEntry licenseKey = new LicenseKeyEntry(
								soapNS, header);
						ebMsg.setSOAPHeaderEntry(licenseKey);
					}
				}

                else if (nsURI.equalsIgnoreCase("http://www.w3.org/2000/09/xmldsig#")
                        && name.equalsIgnoreCase("Signature")) {
                    // XML digital signature headers are kept as DSigEntry objects, built from the
                    // SOAP namespace and the element.
                    DSigEntry dsigHeader = new DSigEntry(soapNS, header);
                    ebMsg.setSOAPHeaderEntry(dsigHeader);
                }

			}

			// Set Body Element
			if (bodyElement != null && bodyElement.getChildren().size() == 1) {
				// Only a body with exactly one child element is interpreted; an empty body or one
				// with several children leaves the body content unset. From here the local
				// variable refers to that child.
				bodyElement = (Element) bodyElement.getChildren().get(0);
				if (bodyElement
						.getNamespaceURI()
						.equalsIgnoreCase(
								"http://www.oasis-open.org/committees/ebxml-msg/schema/msg-header-2_0.xsd")) {
					String name = bodyElement.getName();
					// Manifest, StatusRequest and StatusResponse are mapped to model objects; any
					// other eb-namespace body element leaves the body content unset.
					if (name.equalsIgnoreCase("Manifest")) {
						Manifest manifest = createManifest(soapNS, bodyElement);
						ebMsg.setSOAPBodyContent(manifest);
					}
					if (name.equalsIgnoreCase("StatusRequest")) {
						StatusRequest statusRequest = createStatusRequest(
								soapNS, bodyElement);
						ebMsg.setSOAPBodyContent(statusRequest);
					}
					if (name.equalsIgnoreCase("StatusResponse")) {
						StatusResponse statusResponse = createStatusResponse(
								soapNS, bodyElement);
						ebMsg.setSOAPBodyContent(statusResponse);
					}
				} else {
					// A Fault is treated as such only when the message has no SOAP header. It is
					// stored on the model before the exception is thrown, but the caller receives
					// only the EbException with the fault code and reason.
					if (headerElement == null
							&& bodyElement.getName().equalsIgnoreCase("Fault")) {
						SOAPFault fault = new SOAPFault(soapNS, bodyElement);
						ebMsg.setSOAPBodyContent(fault);
						throw new EbException("SOAPFault[" + fault.getCode()
								+ "] = " + fault.getReason());
					}
					// Any other non-ebXML body content, including a Fault that comes with a
					// header, is kept as the raw JDOM element.
					ebMsg.setSOAPBodyContent(bodyElement);
				}
			}

			return ebMsg;
		} catch (SOAPException e) {
			// Builder failures arrive here; the SOAPException is kept as the cause.
			throw new EbException(e.getMessage(), e);
		}
	}

	/**
	 * Builds the Manifest from its eb:Reference children and its eb:id and eb:version attributes,
	 * then keeps foreign attributes and children as extension content. Any exception inside the
	 * try is rethrown as a receiver-code SOAPException. verify runs after the try, so a
	 * SOAPException it throws passes through unwrapped.
	 */
	private Manifest createManifest(Namespace ns, Element element)
			throws SOAPException {
		Manifest manifest = new Manifest(_ns, ns, element);
		try {
			// Only Reference children in the eb namespace are read, in document order.
			List referenceList = element.getChildren("Reference", _ns);
			for (int i = 0; i < referenceList.size(); i++) {
				manifest
						.addReference(createReference((Element) referenceList
								.get(i)));
			}

			manifest.setId(element.getAttributeValue("id", _ns));
			manifest.setVersion(element.getAttributeValue("version", _ns));

			int len = element.getAttributes() != null ? element.getAttributes()
					.size() : 0;
			for (int i = 0; i < len; i++) {
				Attribute attr = (Attribute) element.getAttributes().get(i);
				String nsUri = attr.getNamespaceURI();
				// Every eb-namespace attribute is skipped here, since id and version were read
				// above; only foreign attributes continue.
				if (nsUri != null && nsUri.equalsIgnoreCase(_ns.getURI())) {
					continue;
				}
				String prefix = attr.getNamespacePrefix();
				// An attribute with no namespace URI takes the element's xmlns attribute value as
				// its namespace and gets an empty prefix.
				if (nsUri == null) {
					// fall back to the element's default namespace
					nsUri = element.getAttributeValue("xmlns");
					prefix = "";
				}
				// Namespace declarations, whether named xmlns or prefixed with it, are never kept
				// as extension attributes.
				if ("xmlns".equalsIgnoreCase(attr.getName())) {
					continue;
				}
				if ("xmlns".equalsIgnoreCase(prefix)) {
					continue;
				}
				// Example: an attribute foo in namespace urn:x with prefix x becomes QName(urn:x,
				// foo, x) and is stored with its value.
				javax.xml.namespace.QName qname = new javax.xml.namespace.QName(
						nsUri, attr.getName(), prefix);
				manifest.setAnyAttribute(qname, attr.getValue());
			}

			for (int i = 0; i < element.getChildren().size(); i++) {
				Element ele = (Element) element.getChildren().get(i);
				String nsUri = ele.getNamespaceURI();
				// eb-namespace children such as Reference were handled above; every other child is
				// kept as an extension element.
				if (nsUri == null || !nsUri.equalsIgnoreCase(_ns.getURI())) {
					manifest.addAnyChild(ele);
				}
			}
		} catch (Exception e) {
			throw new SOAPException(SOAPException.CODE_RECIEVER, e.getMessage());
		}
		manifest.verify();
		return manifest;
	}

	/**
	 * Builds one manifest Reference from its eb:Schema and eb:Description children, eb:id, and
	 * xlink href and role. Other attributes and non-eb children are kept as extensions, with the
	 * same wrapping and verify order as createManifest.
	 */
	private Reference createReference(Element element) throws SOAPException {
		Reference reference = new Reference(_ns);
		try {
			List schemaList = element.getChildren("Schema", _ns);
			for (int i = 0; i < schemaList.size(); i++) {
				reference.addSchema(createSchema((Element) schemaList.get(i)));
			}

			List descriptionList = element.getChildren("Description", _ns);
			for (int i = 0; i < descriptionList.size(); i++) {
				Element description = (Element) descriptionList.get(i);
				reference.addDescription(createDescription(description));
			}

			reference.setId(element.getAttributeValue("id", _ns));
			reference.setXlinkHref(element.getAttributeValue("href",
					EbConstants.NS_XLINK));
			reference.setXlinkRole(element.getAttributeValue("role",
					EbConstants.NS_XLINK));

			int len = element.getAttributes() != null ? element.getAttributes()
					.size() : 0;
			for (int i = 0; i < len; i++) {
				Attribute attr = (Attribute) element.getAttributes().get(i);
				String nsUri = attr.getNamespaceURI();
				String prefix = attr.getNamespacePrefix();
				String localpart = attr.getName();

				// Attributes already mapped to fields are skipped: eb:id and xlink href and role.
				// xlink:type is skipped as well, although it is not stored anywhere.
				if (_ns.getURI().equalsIgnoreCase(nsUri)
						&& "id".equalsIgnoreCase(localpart)) {
					continue;
				}
				if ("http://www.w3.org/1999/xlink".equalsIgnoreCase(nsUri)
						&& "href".equalsIgnoreCase(localpart)) {
					continue;
				}
				if ("http://www.w3.org/1999/xlink".equalsIgnoreCase(nsUri)
						&& "role".equalsIgnoreCase(localpart)) {
					continue;
				}
				if ("http://www.w3.org/1999/xlink".equalsIgnoreCase(nsUri)
						&& "type".equalsIgnoreCase(localpart)) {
					continue;
				}
				if (nsUri == null) {
					// fall back to the element's default namespace
					nsUri = element.getAttributeValue("xmlns");
					prefix = "";
				}
				if ("xmlns".equalsIgnoreCase(localpart)) {
					continue;
				}
				if ("xmlns".equalsIgnoreCase(prefix)) {
					continue;
				}

				javax.xml.namespace.QName qname = new javax.xml.namespace.QName(
						nsUri, localpart, prefix);
				reference.setAnyAttribute(qname, attr.getValue());
				_logger.debug(qname + "  " + attr.getValue());
			}

			for (int i = 0; i < element.getChildren().size(); i++) {
				Element ele = (Element) element.getChildren().get(i);
				String nsUri = ele.getNamespaceURI();
				if (nsUri == null || !nsUri.equalsIgnoreCase(_ns.getURI())) {
					reference.addAnyChild(ele);
				}
			}
		} catch (Exception e) {
			throw new SOAPException(SOAPException.CODE_RECIEVER, e.getMessage());
		}
		reference.verify();
		return reference;
	}

	/**
	 * Schema location and version are both read from eb-namespace attributes; judging their values
	 * is left to verify.
	 */
	private Schema createSchema(Element element) throws SOAPException {
		Schema schema = new Schema(_ns);
		try {
			schema.setLocation(element.getAttributeValue("location", _ns));
			schema.setVersion(element.getAttributeValue("version", _ns));
		} catch (Exception e) {
			throw new SOAPException(SOAPException.CODE_RECIEVER, e.getMessage());
		}
		schema.verify();
		return schema;
	}

	/**
	 * Requires exactly one eb:RefToMessageId child. With none or with two, the exception thrown is
	 * rethrown with the receiver code by the catch below, keeping its message.
	 */
	private StatusRequest createStatusRequest(Namespace ns, Element element)
			throws SOAPException {
		StatusRequest statusRequest = new StatusRequest(_ns, ns, element);
		try {
			statusRequest.setId(element.getAttributeValue("id", _ns));
			List refIdList = element.getChildren("RefToMessageId", _ns);
			if (refIdList.size() == 0) {
				throw new SOAPException(
						"StatusRequest: eb:RefToMessageId is required");
			} else if (refIdList.size() > 1) {
				throw new SOAPException(
						"StatusRequest: more than one eb:RefToMessageId elements exist");
			} else {
				statusRequest
						.setRefToMessageId(((Element) refIdList.get(0)).getText());
			}
		} catch (Exception e) {
			throw new SOAPException(SOAPException.CODE_RECIEVER, e.getMessage());
		}
		statusRequest.verify();
		return statusRequest;
	}

	/**
	 * RefToMessageId must occur exactly once and Timestamp at most once; messageStatus, id and
	 * version come from eb attributes and only verify checks them.
	 */
	private StatusResponse createStatusResponse(Namespace ns, Element element)
			throws SOAPException {
		StatusResponse statusResponse = new StatusResponse(_ns, ns, element);
		try {
			List refIdList = element.getChildren("RefToMessageId", _ns);
			if (refIdList.size() == 0) {
				throw new SOAPException("StatusResponse: eb:RefToMessageId element is required");
			} else if (refIdList.size() > 1) {
				throw new SOAPException("StatusResponse@RefToMessageId: more than one eb:RefToMessageId elements exist");
			} else {
				statusResponse.setRefToMessageId(((Element) refIdList.get(0)).getText());
			}

			List timestampList = element.getChildren("Timestamp", _ns);
			if (timestampList.size() > 1) {
				throw new SOAPException("StatusResponse@Timestamp: more than one eb:Timestamp elements exist");
			}
			if (timestampList.size() == 1) {
				Element timestamp = (Element) timestampList.get(0);
				statusResponse.setTimestamp(createTimestamp(timestamp));
			}

			statusResponse.setId(element.getAttributeValue("id", _ns));
			statusResponse.setVersion(element.getAttributeValue("version", _ns));
			statusResponse.setMessageStatus(element.getAttributeValue(
					"messageStatus", _ns));
		} catch (Exception e) {
			throw new SOAPException(SOAPException.CODE_RECIEVER, e.getMessage());
		}
		statusResponse.verify();
		return statusResponse;
	}

	/**
	 * There is no try block here, so only verify can fail; the element text is stored as found.
	 */
	private Timestamp createTimestamp(Element element) throws SOAPException {
		Timestamp timestamp = new Timestamp(_ns);
		timestamp.setContent(element.getText());
		timestamp.verify();
		return timestamp;
	}

	/**
	 * Same shape as createTimestamp: the element text becomes the content and verify judges it.
	 */
	private TimeToLive createTimeToLive(Element element) throws SOAPException {
		TimeToLive timetoLive = new TimeToLive(_ns);
		timetoLive.setContent(element.getText());
		timetoLive.verify();
		return timetoLive;
	}

	/**
	 * Builds the MessageHeader. From, To, CPAId, ConversationId, Service, Action and MessageData
	 * are each required exactly once, as are MessageId and Timestamp inside MessageData. Role,
	 * RefToMessageId, TimeToLive and DuplicateElimination are optional but limited to one. The
	 * checks run in this order, so the first missing or duplicated element decides the error
	 * message.
	 */
	private MessageHeader createMessageHeader(Namespace ns, Element element)
			throws SOAPException {
		MessageHeader messageHeader = new MessageHeader(_ns, ns, element);
		try {
			// Every lookup uses the eb namespace, so an element with the same name in another
			// namespace counts as absent.
			List fromList = element.getChildren("From", _ns);
			if (fromList.size() == 0) {
				throw new SOAPException(SOAPException.CODE_RECIEVER,
						"MessageHeader: eb:From element is required");
			} else if (fromList.size() > 1) {
				throw new SOAPException(SOAPException.CODE_RECIEVER,
						"MessageHeader: more than one eb:From elements exist");
			}

			Element from = (Element) fromList.get(0);
			List fromPartyIdList = from.getChildren("PartyId", _ns);
			// The number of PartyId children is not checked here; none or many are handed to the
			// model and left to verify.
			for (int i = 0; i < fromPartyIdList.size(); i++) {
				PartyId partyId = createPartyId((Element) fromPartyIdList.get(i));
				messageHeader.addFromPartyId(partyId);
			}
			List fromRoleList = from.getChildren("Role", _ns);
			if (fromRoleList.size() > 1) {
				throw new SOAPException(SOAPException.CODE_RECIEVER,
						"MessageHeader@From: more than one  eb:Role elements exist");
			} else if (fromRoleList.size() != 0) {
				messageHeader.setFromRole(((Element) fromRoleList.get(0))
						.getText());
			}

			List toList = element.getChildren("To", _ns);
			if (toList.size() == 0) {
				throw new SOAPException(SOAPException.CODE_RECIEVER,
						"MessageHeader: eb:To element is required");
			} else if (toList.size() > 1) {
				throw new SOAPException(SOAPException.CODE_RECIEVER,
						"MessageHeader: more than one  eb:To elements exist");
			}
			Element to = (Element) toList.get(0);
			List toPartyIdList = to.getChildren("PartyId", _ns);
			for (int i = 0; i < toPartyIdList.size(); i++) {
				PartyId partyId = createPartyId((Element) toPartyIdList.get(i));
				messageHeader.addToPartyId(partyId);

			}
			List toRoleList = to.getChildren("Role", _ns);
			if (toRoleList.size() > 1) {
				// This exception has no receiver code, but the catch below rethrows it with that
				// code.
				throw new SOAPException(
						"To: duplicate eb:Role elements");
			} else if (toRoleList.size() != 0) {
				messageHeader.setToRole(((Element) toRoleList.get(0)).getText());
			}

			List cpaIdList = element.getChildren("CPAId", _ns);
			if (cpaIdList.size() == 0) {
				throw new SOAPException(SOAPException.CODE_RECIEVER,
						"MessageHeader: eb:CPAId element is required");
			} else if (cpaIdList.size() > 1) {
				throw new SOAPException(SOAPException.CODE_RECIEVER,
						"MessageHeader: more than one eb:CPAId elements exist");
			} else {
				messageHeader.setCpaId(((Element) cpaIdList.get(0)).getText());
			}

			List convIdList = element
					.getChildren("ConversationId", _ns);
			if (convIdList.size() == 0) {
				throw new SOAPException(SOAPException.CODE_RECIEVER,
						"MessageHeader: eb:ConversationId element is required");
			} else if (convIdList.size() > 1) {
				throw new SOAPException(
						SOAPException.CODE_RECIEVER,
						"MessageHeader: more than one eb:ConversationId elements exist");
			} else {
				messageHeader.setConversationId(((Element) convIdList.get(0))
						.getText());
			}

			List serviceList = element.getChildren("Service", _ns);
			if (serviceList.size() == 0) {
				throw new SOAPException(SOAPException.CODE_RECIEVER,
						"MessageHeader: eb:Service element is requied");
			} else if (serviceList.size() > 1) {
				throw new SOAPException(SOAPException.CODE_RECIEVER,
						"MessageHeader: more than one eb:Service elements exist");
			}
			Element service = (Element) serviceList.get(0);
			messageHeader.setService(service.getText());
			// The service type is optional; when the attribute is absent the type is set to null.
			messageHeader
					.setServiceType(service.getAttributeValue("type", _ns));

			List actionList = element.getChildren("Action", _ns);
			if (actionList.size() == 0) {
				throw new SOAPException(SOAPException.CODE_RECIEVER,
						"MessageHeader: eb:Action element is required");
			} else if (actionList.size() > 1) {
				throw new SOAPException(SOAPException.CODE_RECIEVER,
						"MessageHeader: more than one eb:Action elements exist");
			} else {
				messageHeader.setAction(((Element) actionList.get(0)).getText());
			}

			List msgDataList = element.getChildren("MessageData", _ns);
			if (msgDataList.size() == 0) {
				throw new SOAPException(SOAPException.CODE_RECIEVER,
						"MessageHeader: eb:MessageData element is required");
			} else if (msgDataList.size() > 1) {
				throw new SOAPException(
						SOAPException.CODE_RECIEVER,
						"MessageHeader: more than one eb:MessageData elements exist");
			}
			// The checks above guarantee exactly one MessageData, so reading index 0 cannot fail.
			Element messageData = (Element) msgDataList.get(0);
			List msgIdList = messageData.getChildren("MessageId", _ns);
			if (msgIdList.size() == 0) {
				throw new SOAPException(SOAPException.CODE_RECIEVER,
						"MessageData: eb:MessageId element is required");
			} else if (msgIdList.size() > 1) {
				throw new SOAPException(SOAPException.CODE_RECIEVER,
						"MessageData: more than one eb:MessageId elements exist");
			} else {
				messageHeader.setMessageId(((Element) msgIdList.get(0))
						.getText());
			}

			List timestampList = messageData.getChildren("Timestamp",
					_ns);
			if (timestampList.size() == 0) {
				throw new SOAPException(SOAPException.CODE_RECIEVER,
						"MessageData: eb:Timestamp element is required");
			} else if (timestampList.size() > 1) {
				throw new SOAPException(
						SOAPException.CODE_RECIEVER,
						"MessageData: more than one eb:Timestamp elements exist");
			} else {
				messageHeader
						.setTimestamp(createTimestamp((Element) timestampList
								.get(0)));
			}

			List refToMessageIdList = messageData.getChildren(
					"RefToMessageId", _ns);
			if (refToMessageIdList.size() > 1) {
				throw new SOAPException(SOAPException.CODE_RECIEVER,
						"MessageData: more than one eb:RefToMessageId elements");
			} else if (refToMessageIdList.size() != 0) {
				messageHeader.setRefToMessageId(((Element) refToMessageIdList
						.get(0)).getText());
			}

			List timeToLiveList = messageData.getChildren("TimeToLive",
					_ns);
			if (timeToLiveList.size() > 1) {
				throw new SOAPException(
						SOAPException.CODE_RECIEVER,
						"MessageData: more than one eb:TimeToLive elements exist");
			} else if (timeToLiveList.size() != 0) {
				messageHeader
						.setTimeToLive(createTimeToLive((Element) timeToLiveList
								.get(0)));
			}

			List duplicateEliminationList = element.getChildren(
					"DuplicateElimination", _ns);
			if (duplicateEliminationList.size() > 1) {
				throw new SOAPException(
						"MessageHeader: more than one eb:DuplicateElimination elements exist");
			} else if (duplicateEliminationList.size() != 0) {
				// Only the presence of DuplicateElimination matters; its content is ignored.
				messageHeader.setDuplicateElimination(true);
			}

			List descriptionList = element
					.getChildren("Description", _ns);
			for (int i = 0; i < descriptionList.size(); i++) {
				Element description = (Element) descriptionList.get(i);
				messageHeader.addDescription(createDescription(description));
			}

			messageHeader.setId(element.getAttributeValue("id", _ns));
			messageHeader.setVersion(element.getAttributeValue("version", _ns));

			// Remaining attributes are copied as extension attributes after the skips below, with
			// the same null-namespace and xmlns rules as in createManifest.
			int len = element.getAttributes() != null ? element.getAttributes()
					.size() : 0;
			for (int i = 0; i < len; i++) {
				Attribute attr = (Attribute) element.getAttributes().get(i);
				String nsUri = attr.getNamespaceURI();
				String prefix = attr.getNamespacePrefix();
				String localpart = attr.getName();

				if (_ns.getURI().equalsIgnoreCase(nsUri)
						&& "id".equalsIgnoreCase(localpart)) {
					continue;
				}
				if (_ns.getURI().equalsIgnoreCase(nsUri)
						&& "version".equalsIgnoreCase(localpart)) {
					continue;
				}
				// Attributes carrying the SOAP prefix are not kept as extensions.
				if ("SOAP".equalsIgnoreCase(prefix)) {
					continue;
				}

				if (nsUri == null) {
					// fall back to the element's default namespace
					nsUri = element.getAttributeValue("xmlns");
					prefix = "";
				}
				if ("xmlns".equalsIgnoreCase(localpart)) {
					continue;
				}
				if ("xmlns".equalsIgnoreCase(prefix)) {
					continue;
				}
				javax.xml.namespace.QName qname = new javax.xml.namespace.QName(
						nsUri, localpart, prefix);
				messageHeader.setAnyAttribute(qname, attr.getValue());
			}

			// As in the Manifest, eb-namespace children were handled by the lookups above, and the
			// rest are kept as extension elements.
			for (int i = 0; i < element.getChildren().size(); i++) {
				Element ele = (Element) element.getChildren().get(i);
				String nsUri = ele.getNamespaceURI();
				if (nsUri == null || !nsUri.equalsIgnoreCase(_ns.getURI())) {
					messageHeader.addAnyChild(ele);
				}
			}
		} catch (Exception e) {
			throw new SOAPException(SOAPException.CODE_RECIEVER, e.getMessage());
		}
		messageHeader.verify();
		return messageHeader;
	}

	/**
	 * The PartyId is returned without a verify call of its own; only attribute reading is wrapped
	 * in the receiver-code exception.
	 */
	private PartyId createPartyId(Element element) throws SOAPException {
		PartyId partyId = new PartyId(_ns);
		try {
			partyId.setType(element.getAttributeValue("type", _ns));
			partyId.setContent(element.getText());
		} catch (Exception e) {
			throw new SOAPException(SOAPException.CODE_RECIEVER, e.getMessage());
		}
		return partyId;
	}

	/**
	 * SyncReply carries only eb:id and eb:version, and its checks are left to verify.
	 */
	private SyncReply createSyncReply(Namespace ns, Element element)
			throws SOAPException {
		SyncReply syncReply = new SyncReply(_ns, ns, element);
		try {
			syncReply.setId(element.getAttributeValue("id", _ns));
			syncReply.setVersion(element.getAttributeValue("version", _ns));
		} catch (Exception e) {
			throw new SOAPException(SOAPException.CODE_RECIEVER, e.getMessage());
		}
		syncReply.verify();
		return syncReply;
	}

	/**
	 * Exactly one eb:SequenceNumber child is required; id and version are read only after that
	 * child is built.
	 */
	private MessageOrder createMessageOrder(Namespace ns, Element element)
			throws SOAPException {
		MessageOrder messageOrder = new MessageOrder(_ns, ns, element);
		try {
			List seqNumList = element.getChildren("SequenceNumber", _ns);
			if (seqNumList.size() == 0) {
				throw new SOAPException(SOAPException.CODE_RECIEVER,
						"MessageOrder: eb:SequenceNumber element is required");
			} else if (seqNumList.size() > 1) {
				throw new SOAPException(
						SOAPException.CODE_RECIEVER,
						"MessageOrder: more than one eb:SequenceNumber elements exist");
			}
			messageOrder
					.setSequenceNumber(createSequenceNumber((Element) seqNumList
							.get(0)));
			messageOrder.setId(element.getAttributeValue("id", _ns));
			messageOrder.setVersion(element.getAttributeValue("version", _ns));
		} catch (Exception e) {
			throw new SOAPException(SOAPException.CODE_RECIEVER, e.getMessage());
		}
		messageOrder.verify();
		return messageOrder;
	}

	private SequenceNumber createSequenceNumber(Element element)
			throws SOAPException {
		SequenceNumber sequenceNumber = new SequenceNumber(_ns);
		try {
			// The sequence number is stored as text together with the optional eb:status
			// attribute; range and format are left to verify.
			sequenceNumber.setValue(element.getText());
			sequenceNumber.setStatus(element.getAttributeValue("status", _ns));
		} catch (Exception e) {
			throw new SOAPException(SOAPException.CODE_RECIEVER, e.getMessage());
		}
		sequenceNumber.verify();
		return sequenceNumber;
	}

	/**
	 * Timestamp and RefToMessageId are each required exactly once. From is optional and, when
	 * present, supplies PartyIds and at most one Role. The model is checked with verifyAll, not
	 * verify.
	 */
	private Acknowledgment createAcknowledgment(Namespace ns, Element element)
			throws SOAPException {
		Acknowledgment acknowledgment = new Acknowledgment(_ns, ns, element);
		try {
			List timeList = element.getChildren("Timestamp", _ns);
			if (timeList.size() == 0) {
				throw new SOAPException(SOAPException.CODE_RECIEVER,
						"Acknowledgment: eb:Timestamp element is required");
			} else if (timeList.size() > 1) {
				throw new SOAPException(SOAPException.CODE_RECIEVER,
						"Acknowledgment: more than one eb:Timestamp elements exist");
			}
			acknowledgment
					.setTimestamp(createTimestamp((Element) timeList.get(0)));

			List refIdList = element.getChildren("RefToMessageId", _ns);
			if (refIdList.size() == 0) {
				throw new SOAPException(SOAPException.CODE_RECIEVER,
						"Acknowledgment: eb:RefToMessageId element is required");
			} else if (refIdList.size() > 1) {
				throw new SOAPException(
						SOAPException.CODE_RECIEVER,
						"Acknowledgment: more than one eb:RefToMessageId elements exist");
			}
			acknowledgment
					.setRefToMessageId(((Element) refIdList.get(0)).getText());

			// Unlike in MessageHeader, From is optional here, but two or more still throw.
			List fromList = element.getChildren("From", _ns);
			if (fromList.size() > 1) {
				throw new SOAPException(SOAPException.CODE_RECIEVER,
						"Acknowledgment: more than one eb:From elements exist");
			} else if (fromList.size() != 0) {
				Element from = (Element) fromList.get(0);
				List partyIdList = from.getChildren("PartyId", _ns);
				for (int i = 0; i < partyIdList.size(); i++) {
					PartyId partyId = createPartyId((Element) partyIdList
							.get(i));
					acknowledgment.addFromPartyId(partyId);

				}

				List roleList = from.getChildren("Role", _ns);
				if (roleList.size() > 1) {
					throw new SOAPException(
							"From: duplicate eb:Role elements");
				} else if (roleList.size() != 0) {
					acknowledgment.setFromRole(((Element) roleList.get(0))
							.getText());
				}
			}

			// ds:Reference children are looked up but not processed
			List dsRefList = element.getChildren("Reference",
					SecurityConstants.NS_DSIG);
			for (int i = 0; i < dsRefList.size(); i++) {
			}

			acknowledgment.setId(element.getAttributeValue("id", _ns));
			acknowledgment.setVersion(element.getAttributeValue("version", _ns));
		} catch (Exception e) {
			throw new SOAPException(SOAPException.CODE_RECIEVER, e.getMessage());
		}
		acknowledgment.verifyAll();
		return acknowledgment;
	}

	/**
	 * The eb:signed attribute must read true or false, in any letter case; any other value throws.
	 */
	private AckRequested createAckRequested(Namespace ns, Element element)
			throws SOAPException {
		AckRequested ackRequested = new AckRequested(_ns, ns, element);
		try {
			ackRequested.setId(element.getAttributeValue("id", _ns));
			ackRequested.setVersion(element.getAttributeValue("version", _ns));
			String signed = element.getAttributeValue("signed", _ns);
			// An absent signed attribute makes this call throw. The catch turns that into a
			// receiver-code SOAPException whose text is the original exception's message.
			if (signed.equalsIgnoreCase("true")) {
				ackRequested.setSigned(true);
			} else if (signed.equalsIgnoreCase("false")) {
				ackRequested.setSigned(false);
			} else {
				throw new SOAPException(SOAPException.CODE_RECIEVER,
						"AckRequested: the signed attribute should have boolean value (value = "
								+ signed + ")");
			}
		} catch (Exception e) {
			throw new SOAPException(SOAPException.CODE_RECIEVER, e.getMessage());
		}
		ackRequested.verify();
		return ackRequested;
	}

	/**
	 * Each eb:Error child becomes an Error, in document order. highestSeverity is read as given
	 * and only verify checks it.
	 */
	private ErrorList createErrorList(Namespace ns, Element element)
			throws SOAPException {
		ErrorList errorList = new ErrorList(_ns, ns, element);
		try {
			List list = element.getChildren("Error", _ns);
			for (int i = 0; i < list.size(); i++) {
				errorList.addError(createError((Element) list.get(i)));
			}

			errorList.setId(element.getAttributeValue("id", _ns));
			errorList.setVersion(element.getAttributeValue("version", _ns));
			errorList.setHighestSeverity(element.getAttributeValue(
					"highestSeverity", _ns));
		} catch (Exception e) {
			throw new SOAPException(SOAPException.CODE_RECIEVER, e.getMessage());
		}
		errorList.verify();
		return errorList;
	}

	/**
	 * The model type is written fully qualified because a plain Error would resolve to
	 * java.lang.Error. The method reads five eb attributes and allows at most one Description.
	 */
	private kr.co.zalsatix.mxs.ebms.model.Error createError(Element element) throws SOAPException {
		kr.co.zalsatix.mxs.ebms.model.Error error = new kr.co.zalsatix.mxs.ebms.model.Error(_ns);
		try {
			error.setId(element.getAttributeValue("id", _ns));
			error.setCodeContext(element.getAttributeValue("codeContext", _ns));
			error.setErrorCode(element.getAttributeValue("errorCode", _ns));
			error.setSeverity(element.getAttributeValue("severity", _ns));
			error.setLocation(element.getAttributeValue("location", _ns));

			List descriptions = element.getChildren("Description", _ns);
			if (descriptions.size() > 1) {
				throw new SOAPException(SOAPException.CODE_RECIEVER,
						"Error: more than one eb:Descriptions exist");
			} else if (descriptions.size() > 0) {
				error.setDescription(createDescription((Element) descriptions
						.get(0)));
			}
		} catch (Exception e) {
			throw new SOAPException(SOAPException.CODE_RECIEVER, e.getMessage());
		}
		error.verify();
		return error;
	}

	/**
	 * xml:lang is read in the XML namespace, not the eb namespace, and the element text becomes
	 * the description content.
	 */
	private Description createDescription(Element element) throws SOAPException {
		Description description = new Description(_ns);
		try {
			description.setXmlLang(element.getAttributeValue("lang",
					SOAPConstants.NS_XML));
			description.setContent(element.getText());
		} catch (Exception e) {
			throw new SOAPException(SOAPException.CODE_RECIEVER, e.getMessage());
		}
		description.verify();
		return description;
	}

}
