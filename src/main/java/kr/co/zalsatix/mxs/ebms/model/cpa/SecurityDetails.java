/*
 * Builds a security details entry from its element at construction, failing on an empty securityId
 * and keeping every anchor certificate id as a plain string, not resolved to a Certificate.
 */
package kr.co.zalsatix.mxs.ebms.model.cpa;

import java.util.ArrayList;
import java.util.Iterator;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * One tp:SecurityDetails element: its securityId and the certIds of its trust anchors
 * (TrustAnchors/AnchorCertificateRef), in document order.
 */
public class SecurityDetails
{
	private static final String CPPA_NS = "http://www.oasis-open.org/committees/ebxml-cppa/schema/cpp-cpa-2_0.xsd";

	private PartyInfo _partyInfo;

	private String _securityId;
	private ArrayList _trustAnchorCertificateIds = new ArrayList();

	public SecurityDetails(Element securityDetails, PartyInfo partyInfo)
		throws CPAException
	{
		_partyInfo = partyInfo;

		_securityId = securityDetails.getAttributeNS(CPPA_NS, "securityId");
		if (_securityId.equals("")) {
			throw new CPAException("securityId@SecurityDetails is REQUIRED.");
		}

		// Every AnchorCertificateRef at any depth is taken; one without a certId adds an empty
		// string.
		NodeList nl = securityDetails.getElementsByTagNameNS(CPPA_NS, "AnchorCertificateRef");
		for (int i=0; i<nl.getLength(); i++) {
			_trustAnchorCertificateIds.add(((Element)nl.item(i)).getAttributeNS(CPPA_NS, "certId"));
		}
	}

	public String getSecurityId() {
		return _securityId;
	}

	/**
	 * The iterator is backed by the internal list, so remove on it changes this object.
	 */
	public Iterator getTrustAnchorCertificateIds() {
		return _trustAnchorCertificateIds.iterator();
	}
}
