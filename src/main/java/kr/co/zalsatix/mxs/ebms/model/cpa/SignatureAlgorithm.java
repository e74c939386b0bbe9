package kr.co.zalsatix.mxs.ebms.model.cpa;

import kr.co.zalsatix.util.XMLUtil;

import org.w3c.dom.Element;

/**
 * One tp:SignatureAlgorithm element of a sender's or receiver's non-repudiation. The algorithm is named by the
 * w3c attribute (a URI) when given, otherwise by the element's text.
 */
public class SignatureAlgorithm
{
	private static final String CPPA_NS = "http://www.oasis-open.org/committees/ebxml-cppa/schema/cpp-cpa-2_0.xsd";

	private String _name;
	private String _w3c;

	public SignatureAlgorithm(Element signatureAlgorithm) {
		_name = XMLUtil.getText(signatureAlgorithm);
		_w3c = signatureAlgorithm.getAttributeNS(CPPA_NS, "w3c");
	}

	public String toString() {
		// A non-empty w3c attribute wins even when text is present. It is returned as read, while
		// the text is trimmed.
		if (_w3c != null && _w3c.length() > 0) {
			return _w3c;
		}
		return (_name == null) ? "" : _name.trim();
	}
}
