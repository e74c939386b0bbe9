package kr.co.zalsatix.util;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.util.Date;

import javax.xml.datatype.DatatypeConfigurationException;
import javax.xml.datatype.DatatypeFactory;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.xml.sax.SAXException;

/**
 * W3C DOM helpers for CPA documents, SOAP headers and web.xml.
 */
public final class XMLUtil {

	private XMLUtil() {
	}

	/**
	 * Parses XML bytes.
	 *
	 * @param namespaceAware whether element and attribute namespaces are resolved; the
	 *        getElementsByTagNameNS lookups need true
	 */
	public static Document toDocument(byte[] content, boolean namespaceAware)
			throws ParserConfigurationException, SAXException, IOException {
		DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
		dbf.setNamespaceAware(namespaceAware);
		// External entities and DTDs are never fetched, so parsing reads no file or URL named in
		// the document; a parser without one of these features makes setFeature throw
		// ParserConfigurationException.
		dbf.setFeature("http://xml.org/sax/features/external-general-entities", false);
		dbf.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
		dbf.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
		return dbf.newDocumentBuilder().parse(new ByteArrayInputStream(content));
	}

	/**
	 * @return the text content of the element, trimmed; null for a null element
	 */
	public static String getText(Element e) {
		// getTextContent joins the text of all descendants, not only direct children.
		return e == null ? null : e.getTextContent().trim();
	}

	/**
	 * Replaces the children of the element by one text node.
	 */
	public static void setText(Element e, String text) {
		e.setTextContent(text);
	}

	/**
	 * Reads an XML Schema dateTime value such as "2024-01-31T09:00:00+09:00"; one without a zone
	 * is read in the local zone.
	 *
	 * @throws IllegalArgumentException if the text is no dateTime
	 */
	public static Date parseDateTimeType(String value) throws DatatypeConfigurationException {
		// A null value throws NullPointerException; a value without a zone takes the JVM default
		// zone from toGregorianCalendar.
		return DatatypeFactory.newInstance().newXMLGregorianCalendar(value.trim())
				.toGregorianCalendar().getTime();
	}

	/**
	 * Serializes a node with its XML declaration in the given encoding.
	 */
	public static byte[] getFormatedXML(Node node, String encoding, boolean indent)
			throws IOException {
		return DOMUtil.getFormatedXML(node, encoding, indent, true);
	}
}
