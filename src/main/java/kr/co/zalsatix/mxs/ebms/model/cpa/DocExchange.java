/*
 * Reads one doc exchange at construction, filling the sender fields from ebXMLSenderBinding and
 * the receiver fields from ebXMLReceiverBinding by the same steps, then only hands them out
 * through getters. Every named lookup goes through getChild, so the first matching element at any
 * depth in the CPPA namespace is used. The signing certificate and the signing security details
 * are resolved through the passed PartyInfo during construction, so they reflect what it holds at
 * that moment. Bad duration or retry count text aborts construction with a CPAException that
 * carries the cause's message.
 */
package kr.co.zalsatix.mxs.ebms.model.cpa;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Iterator;

import kr.co.zalsatix.util.XMLUtil;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * One tp:DocExchange element: the reliable messaging and non-repudiation settings of its
 * ebXMLSenderBinding and ebXMLReceiverBinding. Settings whose element is absent are null (texts
 * and durations) or 0 (retries). The signing certificate and security details references are
 * resolved through the owning PartyInfo.
 */
public class DocExchange
{
	private static final String CPPA_NS = "http://www.oasis-open.org/committees/ebxml-cppa/schema/cpp-cpa-2_0.xsd";

	private PartyInfo _partyInfo;

	private String _docExchangeId;

	/**
	 * Sender and receiver fields stay null, or 0 for retries, when their element is missing; a
	 * version is empty when its element exists without the attribute.
	 */
	private String _senderBindingVersion;
	private int _senderRetries;
	private Duration _senderRetryInterval;
	private String _senderMessageOrderSemantics;
	private Duration _senderPersistDuration;
	private String _senderNRProtocol;
	private String _senderNRProtocolVersion;
	private String _senderHashFunction;
	/**
	 * Filled in document order by addSignatureAlgorithms; stays empty when no SignatureAlgorithm
	 * is present.
	 */
	private ArrayList _senderSignatureAlgorithms = new ArrayList();
	private Certificate _senderSigningCertificate;

	private String _receiverBindingVersion;
	private int _receiverRetries;
	private Duration _receiverRetryInterval;
	private String _receiverMessageOrderSemantics;
	private Duration _receiverPersistDuration;
	private String _receiverNRProtocol;
	private String _receiverNRProtocolVersion;
	private String _receiverHashFunction;
	private ArrayList _receiverSignatureAlgorithms = new ArrayList();
	private SecurityDetails _receiverSigningSecurityDetails;

	public DocExchange(Element docExchange, PartyInfo partyInfo)
		throws CPAException
	{
		_partyInfo = partyInfo;

		_docExchangeId = docExchange.getAttributeNS(CPPA_NS, "docExchangeId");
		if (_docExchangeId.equals("")) {
			throw new CPAException("docExchangeId@DocExchange is REQUIRED.");
		}

		// One try block covers both bindings, so a parse error in either leaves no partly built
		// object.
		try {
			Element sender = getChild(docExchange, "ebXMLSenderBinding");
			if (sender != null) {
				_senderBindingVersion = sender.getAttributeNS(CPPA_NS, "version");
				Element rm = getChild(sender, "ReliableMessaging");
				if (rm != null) {
					_senderRetries = getInt(rm, "Retries");
					_senderRetryInterval = getDuration(rm, "RetryInterval");
					_senderMessageOrderSemantics = XMLUtil.getText(getChild(rm, "MessageOrderSemantics"));
				}
				// PersistDuration is looked up under the whole binding, not inside
				// ReliableMessaging, so it is read even when ReliableMessaging is missing.
				_senderPersistDuration = getDuration(sender, "PersistDuration");
				Element nr = getChild(sender, "SenderNonRepudiation");
				if (nr != null) {
					Element protocol = getChild(nr, "NonRepudiationProtocol");
					if (protocol != null) {
						_senderNRProtocol = XMLUtil.getText(protocol);
						_senderNRProtocolVersion = protocol.getAttributeNS(CPPA_NS, "version");
					}
					_senderHashFunction = XMLUtil.getText(getChild(nr, "HashFunction"));
					// Appends to the sender list only; the receiver list is filled separately
					// below.
					addSignatureAlgorithms(nr, _senderSignatureAlgorithms);
					Element certRef = getChild(nr, "SigningCertificateRef");
					if (certRef != null) {
						// An empty or unknown certId is passed on as is; what comes back for it
						// depends on PartyInfo.
						_senderSigningCertificate = partyInfo.getCertificate(certRef.getAttributeNS(CPPA_NS, "certId"));
					}
				}
			}

			// Mirrors the sender branch, but reads ReceiverNonRepudiation and resolves
			// SigningSecurityDetailsRef to a SecurityDetails instead of a certificate.
			Element receiver = getChild(docExchange, "ebXMLReceiverBinding");
			if (receiver != null) {
				_receiverBindingVersion = receiver.getAttributeNS(CPPA_NS, "version");
				Element rm = getChild(receiver, "ReliableMessaging");
				if (rm != null) {
					_receiverRetries = getInt(rm, "Retries");
					_receiverRetryInterval = getDuration(rm, "RetryInterval");
					_receiverMessageOrderSemantics = XMLUtil.getText(getChild(rm, "MessageOrderSemantics"));
				}
				_receiverPersistDuration = getDuration(receiver, "PersistDuration");
				Element nr = getChild(receiver, "ReceiverNonRepudiation");
				if (nr != null) {
					Element protocol = getChild(nr, "NonRepudiationProtocol");
					if (protocol != null) {
						_receiverNRProtocol = XMLUtil.getText(protocol);
						_receiverNRProtocolVersion = protocol.getAttributeNS(CPPA_NS, "version");
					}
					_receiverHashFunction = XMLUtil.getText(getChild(nr, "HashFunction"));
					addSignatureAlgorithms(nr, _receiverSignatureAlgorithms);
					Element securityRef = getChild(nr, "SigningSecurityDetailsRef");
					if (securityRef != null) {
						_receiverSigningSecurityDetails = partyInfo.getSecurityDetails(securityRef.getAttributeNS(CPPA_NS, "securityId"));
					}
				}
			}
		}
		catch (ParseException pe) {
			// ParseException can only come from building a Duration in getDuration.
			throw new CPAException("Cannot parse DocExchange : " + pe.getMessage());
		}
		catch (NumberFormatException ne) {
			// NumberFormatException comes from Integer.parseInt of a Retries text such as "three".
			throw new CPAException("Cannot parse Retries@DocExchange : " + ne.getMessage());
		}
	}

	/**
	 * The first descendant of the given name, or null.
	 */
	private static Element getChild(Element parent, String name) {
		// Matching is by namespace and local name, so the prefix used in the document does not
		// matter.
		NodeList nl = parent.getElementsByTagNameNS(CPPA_NS, name);
		return (nl.getLength() > 0) ? (Element)nl.item(0) : null;
	}

	private static int getInt(Element parent, String name) {
		Element e = getChild(parent, name);
		// An absent element gives 0, which the caller cannot tell apart from an explicit 0.
		return (e == null) ? 0 : Integer.parseInt(XMLUtil.getText(e));
	}

	private static Duration getDuration(Element parent, String name) throws ParseException {
		Element e = getChild(parent, name);
		// An absent element gives null; text that Duration rejects raises ParseException, which
		// the constructor turns into CPAException.
		return (e == null) ? null : new Duration(XMLUtil.getText(e));
	}

	private static void addSignatureAlgorithms(Element nonRepudiation, ArrayList list) {
		// Every SignatureAlgorithm under the non-repudiation element is appended, duplicates
		// included.
		NodeList nl = nonRepudiation.getElementsByTagNameNS(CPPA_NS, "SignatureAlgorithm");
		for (int i=0; i<nl.getLength(); i++) {
			list.add(new SignatureAlgorithm((Element)nl.item(i)));
		}
	}

	public String getDocExchangeId() {
		return _docExchangeId;
	}

	public String getSenderBindingVersion() {
		return _senderBindingVersion;
	}

	public int getSenderRetries() {
		return _senderRetries;
	}

	public Duration getSenderRetryInterval() {
		return _senderRetryInterval;
	}

	public String getSenderMessageOrderSemantics() {
		return _senderMessageOrderSemantics;
	}

	public Duration getSenderPersistDuration() {
		return _senderPersistDuration;
	}

	public String getSenderNRProtocol() {
		return _senderNRProtocol;
	}

	public String getSenderNRProtocolVersion() {
		return _senderNRProtocolVersion;
	}

	public String getSenderHashFunction() {
		return _senderHashFunction;
	}

	/**
	 * The iterator is backed by the internal list, so calling remove on it changes this object.
	 */
	public Iterator getSenderSignatureAlgorithms() {
		return _senderSignatureAlgorithms.iterator();
	}

	public Certificate getSenderSigningCertificate() {
		return _senderSigningCertificate;
	}

	public String getReceiverBindingVersion() {
		return _receiverBindingVersion;
	}

	public int getReceiverRetries() {
		return _receiverRetries;
	}

	public Duration getReceiverRetryInterval() {
		return _receiverRetryInterval;
	}

	public String getReceiverMessageOrderSemantics() {
		return _receiverMessageOrderSemantics;
	}

	public Duration getReceiverPersistDuration() {
		return _receiverPersistDuration;
	}

	public String getReceiverNRProtocol() {
		return _receiverNRProtocol;
	}

	public String getReceiverNRProtocolVersion() {
		return _receiverNRProtocolVersion;
	}

	public String getReceiverHashFunction() {
		return _receiverHashFunction;
	}

	public Iterator getReceiverSignatureAlgorithms() {
		return _receiverSignatureAlgorithms.iterator();
	}

	public SecurityDetails getReceiverSigningSecurityDetails() {
		return _receiverSigningSecurityDetails;
	}
}
