package kr.co.zalsatix.util;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.xml.sax.SAXException;

/**
 * Namespace aware W3C DOM helpers.
 */
public final class DOMUtil {

	private DOMUtil() {
	}

	private static DocumentBuilderFactory factory() {
		// A new factory on each call, namespace aware, so elements keep their namespace URI for
		// the *NS lookups.
		DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
		dbf.setNamespaceAware(true);
		return dbf;
	}

	/**
	 * @return a new empty document
	 */
	public static Document getDocument() throws ParserConfigurationException {
		return factory().newDocumentBuilder().newDocument();
	}

	/**
	 * Parses XML bytes; the encoding comes from the XML declaration (UTF-8 without one).
	 */
	public static Document getDocument(byte[] xml)
			throws ParserConfigurationException, SAXException, IOException {
		// Parse failures surface as SAXException; a byte order mark or declaration can select the
		// encoding.
		return factory().newDocumentBuilder().parse(new ByteArrayInputStream(xml));
	}

	/**
	 * Creates the element <code>name</code> in namespace <code>ns</code> holding the text
	 * <code>value</code> (no text node for a null value).
	 */
	public static Element createValueElementNS(Document doc, String ns, String name, String value) {
		Element e = doc.createElementNS(ns, name);
		if (value != null) {
			e.appendChild(doc.createTextNode(value));
		}
		return e;
	}

	/**
	 * @return the text content of the element, or null for a null element
	 */
	public static String getElementValue(Element e) {
		// getTextContent joins the text of all descendants, not only the direct text children.
		return e == null ? null : e.getTextContent();
	}

	/**
	 * Serializes a node in the given encoding.
	 *
	 * @param indent whether to indent the output
	 * @param xmlDeclaration whether to write the XML declaration (which names the encoding)
	 */
	public static byte[] getFormatedXML(Node node, String encoding, boolean indent, boolean xmlDeclaration)
			throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		try {
			// A new Transformer on each call, so no transformer is shared between threads.
			Transformer t = TransformerFactory.newInstance().newTransformer();
			t.setOutputProperty(OutputKeys.ENCODING, encoding);
			t.setOutputProperty(OutputKeys.INDENT, indent ? "yes" : "no");
			// The property means omit, so it is inverted: true writes the declaration.
			t.setOutputProperty(OutputKeys.OMIT_XML_DECLARATION, xmlDeclaration ? "no" : "yes");
			// A node other than a document serializes only that subtree.
			t.transform(new DOMSource(node), new StreamResult(out));
		} catch (TransformerException e) {
			throw new IOException("XML serialization failure", e);
		}
		return out.toByteArray();
	}
}
