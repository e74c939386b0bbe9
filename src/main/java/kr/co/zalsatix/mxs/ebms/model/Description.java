/*
 * Holds an ebXML Description: a text value with an xml:lang attribute that defaults to "en-US".
 * toElement runs verify first, which rejects missing or empty text and restores the default
 * language when it is blank. It then writes lang in the SOAPConstants.NS_XML namespace.
 */
package kr.co.zalsatix.mxs.ebms.model;

import kr.co.zalsatix.mxs.common.XMLBase;
import kr.co.zalsatix.mxs.soap.SOAPConstants;
import kr.co.zalsatix.mxs.soap.SOAPException;

import org.jdom.Element;
import org.jdom.Namespace;

public class Description extends XMLBase {
	private String _content;
	private String _xmlLang = "en-US";

	public Description(Namespace ns) {
		super("Description", ns);
	}

	public Description(Namespace ns, String content) {
		this(ns);
		_content = content;
	}

	/**
	 * The language is assigned after the content constructor runs; a null or empty lang passed
	 * here is replaced with "en-US" only when verify runs.
	 */
	public Description(Namespace ns, String lang, String content) {
		this(ns, content);
		_xmlLang = lang;
	}

	public Element toElement() throws SOAPException {
		verify();
		Element description = new Element("Description", _ns);
		description.setAttribute("lang", _xmlLang, SOAPConstants.NS_XML);
		description.addContent(_content);
		return description;
	}

	public String getContent() {
		return _content;
	}

	public void setContent(String content) {
		_content = content;
	}

	public String getXmlLang() {
		return _xmlLang;
	}

	public void setXmlLang(String xmlLang) {
		_xmlLang = xmlLang;
	}

	public void verify() throws SOAPException {
		if (_content == null || _content.length() == 0)
			throw new SOAPException(
					"the content of Description should be non-empty-string.");
		// Resets rather than rejects: for example, after setXmlLang("") toElement emits
		// lang="en-US".
		if (_xmlLang == null || _xmlLang.length() == 0)
			_xmlLang = "en-US";
	}
}
