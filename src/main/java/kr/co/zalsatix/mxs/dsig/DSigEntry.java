/*
 * Models a SOAP header entry for an XML signature and, when built from an existing element,
 * extracts its signature and digest algorithm URIs. The reading constructor checks the element
 * name and adopts the element's own namespace for child lookups. It descends into SignedInfo only
 * when that namespace is the W3C XML Signature one; otherwise both URIs stay empty strings. The
 * getters and setters simply hold these two strings.
 */
package kr.co.zalsatix.mxs.dsig;

import kr.co.zalsatix.mxs.soap.AbstractSOAPHeaderEntry;
import kr.co.zalsatix.mxs.soap.SOAPException;

import org.jdom.Element;
import org.jdom.Namespace;

public class DSigEntry extends AbstractSOAPHeaderEntry {

	private String _hashFunction = ""; // a URI identifying the hash function
	private String _signatureAlgorithm = ""; // URI identifying the signature algorithm

	// namespace of the XML signature elements
	private Namespace _dsigNS;

	/**
	 * constructor for when creating a Signature.
	 */
	public DSigEntry(Namespace soapNS, Namespace dsigNS) {
		super("Signature", soapNS);
		_dsigNS = dsigNS;
	}

	/**
	 * constructor for when reading a signature.
	 */
	public DSigEntry(Namespace soapNS, Element e) throws SOAPException {
		super(soapNS, e);
		// The name match ignores case, so an element named "signature" is accepted too.
		if (!e.getName().equalsIgnoreCase("Signature")) { throw new SOAPException("This isn't a signature element"); }

		_dsigNS = e.getNamespace();

		if (e.getNamespace().getURI().equalsIgnoreCase("http://www.w3.org/2000/09/xmldsig#")) {
			Element ele;
			Element sub;
			ele = e.getChild("SignedInfo", _dsigNS);
			if (ele != null) {
				sub = ele.getChild("SignatureMethod", _dsigNS);
				if (sub != null) {
					_signatureAlgorithm = sub.getAttributeValue("Algorithm");
				}

				// getChild yields only the first Reference, so the digest method of any later
				// Reference is not read.
				sub = ele.getChild("Reference", _dsigNS);
				if (sub != null) {
					Element sub2 = sub.getChild("DigestMethod", _dsigNS);
					if (sub2 != null) {
						_hashFunction = sub2.getAttributeValue("Algorithm");
					}
				}
			}
		}
	}

	public String getHashFunction() {
		return _hashFunction;
	}

	public void setHashFunction(String hashFunction) {
		this._hashFunction = hashFunction;
	}

	public String getSignatureAlgorithm() {
		return _signatureAlgorithm;
	}

	public void setSignatureAlgorithm(String signatureAlgorithm) {
		this._signatureAlgorithm = signatureAlgorithm;
	}

	public Element toElement() throws SOAPException {
		throw new SOAPException(SOAPException.CODE_CLIENT, "not implemented");
	}

}
