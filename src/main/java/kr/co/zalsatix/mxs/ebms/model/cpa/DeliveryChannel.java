/*
 * Turns one delivery channel element into fields at construction and keeps the PartyInfo it was
 * given, so the referenced transport and doc exchange are only looked up by id when their getters
 * run. Construction fails only on an empty channelId; empty transportId or docExchangeId values
 * are stored as read.
 */
package kr.co.zalsatix.mxs.ebms.model.cpa;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * One tp:DeliveryChannel element: its channelId, the Transport and DocExchange it names (looked
 * up in the owning PartyInfo, null for an unknown id) and its MessagingCharacteristics. A
 * characteristic left out takes the schema's default ("none" for syncReplyMode, "perMessage" for
 * ackRequested, ackSignatureRequested and duplicateElimination); an absent actor is "".
 */
public class DeliveryChannel
{
	/**
	 * Attributes are read with getAttributeNS in this namespace, so they must be
	 * namespace-qualified (for example tp:channelId); an unqualified attribute reads as empty.
	 */
	private static final String CPPA_NS = "http://www.oasis-open.org/committees/ebxml-cppa/schema/cpp-cpa-2_0.xsd";

	private PartyInfo _partyInfo;

	private String _channelId;
	private String _transportId;
	private String _docExchangeId;

	private String _syncReplyMode = "none";
	private String _ackRequested = "perMessage";
	private String _ackSignatureRequested = "perMessage";
	private String _duplicateElimination = "perMessage";
	private String _actor = "";

	public DeliveryChannel(Element deliveryChannel, PartyInfo partyInfo)
		throws CPAException
	{
		_partyInfo = partyInfo;

		_channelId = deliveryChannel.getAttributeNS(CPPA_NS, "channelId");
		// getAttributeNS returns an empty string, not null, for a missing attribute, so this one
		// check covers both missing and empty.
		if (_channelId.equals("")) {
			throw new CPAException("channelId@DeliveryChannel is REQUIRED.");
		}
		_transportId = deliveryChannel.getAttributeNS(CPPA_NS, "transportId");
		_docExchangeId = deliveryChannel.getAttributeNS(CPPA_NS, "docExchangeId");

		// Only the first MessagingCharacteristics found at any depth under the channel is read;
		// without one, all the field defaults stay.
		NodeList nl = deliveryChannel.getElementsByTagNameNS(CPPA_NS, "MessagingCharacteristics");
		if (nl.getLength() > 0) {
			Element mc = (Element)nl.item(0);
			// The current field value serves as the fallback, so an absent or empty attribute
			// keeps the default: syncReplyMode="" stays "none".
			_syncReplyMode = getAttribute(mc, "syncReplyMode", _syncReplyMode);
			_ackRequested = getAttribute(mc, "ackRequested", _ackRequested);
			_ackSignatureRequested = getAttribute(mc, "ackSignatureRequested", _ackSignatureRequested);
			_duplicateElimination = getAttribute(mc, "duplicateElimination", _duplicateElimination);
			_actor = mc.getAttributeNS(CPPA_NS, "actor");
		}
	}

	private static String getAttribute(Element e, String name, String defaultValue) {
		String value = e.getAttributeNS(CPPA_NS, name);
		return (value.length() > 0) ? value : defaultValue;
	}

	public String getChannelId() {
		return _channelId;
	}

	/**
	 * Resolved on every call, so the result follows what the PartyInfo holds at that time.
	 */
	public Transport getTransport() {
		return _partyInfo.getTransport(_transportId);
	}

	public DocExchange getDocExchange() {
		return _partyInfo.getDocExchange(_docExchangeId);
	}

	public String getSyncReplyMode() {
		return _syncReplyMode;
	}

	public String getAckRequested() {
		return _ackRequested;
	}

	public String getAckSignatureRequested() {
		return _ackSignatureRequested;
	}

	public String getDuplicateElimination() {
		return _duplicateElimination;
	}

	public String getActor() {
		return _actor;
	}
}
