package kr.co.zalsatix.mxs.soap;

import org.jdom.Namespace;

/**
 * Namespaces the SOAP and ebXML elements share.
 */
public interface SOAPConstants {

	/** The namespace of the xml: prefix (xml:lang, xml:id). */
	public static final Namespace NS_XML = Namespace.XML_NAMESPACE;
}
