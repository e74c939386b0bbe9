/*
 * Parses one transport at construction into sender-side and receiver-side fields and then only
 * exposes them through getters. The sender side reads TransportSender with its
 * TransportClientSecurity; the receiver side reads TransportReceiver with its Endpoint elements
 * and TransportServerSecurity. Lookups by name take the first matching element at any depth in the
 * CPPA namespace, and list fields keep document order. Certificate and security details references
 * are resolved through the passed PartyInfo during construction, so they reflect what it holds at
 * that moment.
 */
package kr.co.zalsatix.mxs.ebms.model.cpa;

import java.util.ArrayList;
import java.util.Iterator;

import kr.co.zalsatix.util.XMLUtil;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * One tp:Transport element: the protocols, access authentications and transport security of its
 * TransportSender (the client side) and TransportReceiver (the server side, with its endpoints).
 * Certificate and security details references are resolved through the owning PartyInfo, so
 * they are null when absent or unknown. Absent protocol texts are null.
 */
public class Transport
{
	private static final String CPPA_NS = "http://www.oasis-open.org/committees/ebxml-cppa/schema/cpp-cpa-2_0.xsd";

	private PartyInfo _partyInfo;

	private String _transportId;

	/**
	 * Sender-side fields; those filled from TransportClientSecurity carry the client prefix.
	 */
	private String _senderProtocol;
	private String _senderProtocolVersion;
	private ArrayList _senderAccessAuthentications = new ArrayList();
	private String _clientSecurityProtocol;
	private String _clientSecurityProtocolVersion;
	private ArrayList _clientEncryptionAlgorithms = new ArrayList();
	private Certificate _clientCertificate;
	private SecurityDetails _clientSecurityDetails;

	/**
	 * Receiver-side fields; those filled from TransportServerSecurity carry the server prefix.
	 */
	private String _receiverProtocol;
	private String _receiverProtocolVersion;
	private ArrayList _receiverAccessAuthentications = new ArrayList();
	private ArrayList _receiverEndpoints = new ArrayList();
	private String _serverSecurityProtocol;
	private String _serverSecurityProtocolVersion;
	private ArrayList _serverEncryptionAlgorithms = new ArrayList();
	private Certificate _serverCertificate;
	private SecurityDetails _serverSecurityDetails;

	public Transport(Element transport, PartyInfo partyInfo)
		throws CPAException
	{
		_partyInfo = partyInfo;

		_transportId = transport.getAttributeNS(CPPA_NS, "transportId");
		if (_transportId.equals("")) {
			// getAttributeNS gives an empty string for a missing attribute, so this check rejects
			// both missing and empty ids.
			throw new CPAException("transportId@Transport is REQUIRED.");
		}

		Element sender = getChild(transport, "TransportSender");
		if (sender != null) {
			// Because getChild matches at any depth, this takes the first TransportProtocol
			// anywhere under TransportSender.
			Element protocol = getChild(sender, "TransportProtocol");
			if (protocol != null) {
				_senderProtocol = XMLUtil.getText(protocol);
				// The version is empty when the protocol element has no version attribute, and
				// stays null when there is no protocol element.
				_senderProtocolVersion = protocol.getAttributeNS(CPPA_NS, "version");
			}
			// Collects each AccessAuthentication text under the sender in document order, keeping
			// duplicates.
			addTexts(sender, "AccessAuthentication", _senderAccessAuthentications);

			Element security = getChild(sender, "TransportClientSecurity");
			if (security != null) {
				Element securityProtocol = getChild(security, "TransportSecurityProtocol");
				if (securityProtocol != null) {
					_clientSecurityProtocol = XMLUtil.getText(securityProtocol);
					_clientSecurityProtocolVersion = securityProtocol.getAttributeNS(CPPA_NS, "version");
				}
				Element certRef = getChild(security, "ClientCertificateRef");
				if (certRef != null) {
					_clientCertificate = partyInfo.getCertificate(certRef.getAttributeNS(CPPA_NS, "certId"));
				}
				// The client side stores the target of ServerSecurityDetailsRef, and the server
				// side below stores ClientSecurityDetailsRef; each field is named after the side
				// that holds it, not after the reference.
				Element securityRef = getChild(security, "ServerSecurityDetailsRef");
				if (securityRef != null) {
					_clientSecurityDetails = partyInfo.getSecurityDetails(securityRef.getAttributeNS(CPPA_NS, "securityId"));
				}
				// Takes every EncryptionAlgorithm in the client security subtree, in document
				// order.
				addEncryptionAlgorithms(security, _clientEncryptionAlgorithms);
			}
		}

		Element receiver = getChild(transport, "TransportReceiver");
		if (receiver != null) {
			Element protocol = getChild(receiver, "TransportProtocol");
			if (protocol != null) {
				_receiverProtocol = XMLUtil.getText(protocol);
				_receiverProtocolVersion = protocol.getAttributeNS(CPPA_NS, "version");
			}
			addTexts(receiver, "AccessAuthentication", _receiverAccessAuthentications);

			// Each Endpoint under TransportReceiver becomes an Endpoint object, in document order;
			// none gives an empty list.
			NodeList nl = receiver.getElementsByTagNameNS(CPPA_NS, "Endpoint");
			for (int i=0; i<nl.getLength(); i++) {
				_receiverEndpoints.add(new Endpoint((Element)nl.item(i)));
			}

			Element security = getChild(receiver, "TransportServerSecurity");
			if (security != null) {
				Element securityProtocol = getChild(security, "TransportSecurityProtocol");
				if (securityProtocol != null) {
					_serverSecurityProtocol = XMLUtil.getText(securityProtocol);
					_serverSecurityProtocolVersion = securityProtocol.getAttributeNS(CPPA_NS, "version");
				}
				Element certRef = getChild(security, "ServerCertificateRef");
				if (certRef != null) {
					// A certId that is empty or unknown is passed to PartyInfo as is, and what
					// comes back depends on it.
					_serverCertificate = partyInfo.getCertificate(certRef.getAttributeNS(CPPA_NS, "certId"));
				}
				Element securityRef = getChild(security, "ClientSecurityDetailsRef");
				if (securityRef != null) {
					_serverSecurityDetails = partyInfo.getSecurityDetails(securityRef.getAttributeNS(CPPA_NS, "securityId"));
				}
				addEncryptionAlgorithms(security, _serverEncryptionAlgorithms);
			}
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

	private static void addTexts(Element parent, String name, ArrayList list) {
		NodeList nl = parent.getElementsByTagNameNS(CPPA_NS, name);
		for (int i=0; i<nl.getLength(); i++) {
			// Stores the text of each matching element as returned by XMLUtil.getText.
			list.add(XMLUtil.getText((Element)nl.item(i)));
		}
	}

	private static void addEncryptionAlgorithms(Element security, ArrayList list) {
		NodeList nl = security.getElementsByTagNameNS(CPPA_NS, "EncryptionAlgorithm");
		for (int i=0; i<nl.getLength(); i++) {
			// Each element is wrapped so its toString gives the w3c URI or the trimmed text.
			list.add(new EncryptionAlgorithm((Element)nl.item(i)));
		}
	}

	public String getTransportId() {
		return _transportId;
	}

	public String getSenderProtocol() {
		return _senderProtocol;
	}

	public String getSenderProtocolVersion() {
		return _senderProtocolVersion;
	}

	public Iterator getSenderAccessAuthentications() {
		return _senderAccessAuthentications.iterator();
	}

	public String getClientSecurityProtocol() {
		return _clientSecurityProtocol;
	}

	public String getClientSecurityProtocolVersion() {
		return _clientSecurityProtocolVersion;
	}

	public Iterator getClientEncryptionAlgorithms() {
		return _clientEncryptionAlgorithms.iterator();
	}

	public Certificate getClientCertificate() {
		return _clientCertificate;
	}

	public SecurityDetails getClientSecurityDetails() {
		return _clientSecurityDetails;
	}

	public String getReceiverProtocol() {
		return _receiverProtocol;
	}

	public String getReceiverProtocolVersion() {
		return _receiverProtocolVersion;
	}

	public Iterator getReceiverAccessAuthentications() {
		return _receiverAccessAuthentications.iterator();
	}

	/**
	 * The iterator is backed by the internal list, so remove on it changes this object.
	 */
	public Iterator getReceiverEndpoints() {
		return _receiverEndpoints.iterator();
	}

	public String getServerSecurityProtocol() {
		return _serverSecurityProtocol;
	}

	public String getServerSecurityProtocolVersion() {
		return _serverSecurityProtocolVersion;
	}

	public Iterator getServerEncryptionAlgorithms() {
		return _serverEncryptionAlgorithms.iterator();
	}

	public Certificate getServerCertificate() {
		return _serverCertificate;
	}

	public SecurityDetails getServerSecurityDetails() {
		return _serverSecurityDetails;
	}
}
