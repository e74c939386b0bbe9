/*
 * Carries one SOAP body element together with its xml:id, optional schema details, a list of
 * Property entries and a description with an optional language. The content is set from an Element
 * or from raw XML bytes, and setting it also refreshes the cached xml:id.
 */
package kr.co.zalsatix.mxs.msi;

import java.io.Serializable;
import java.util.ArrayList;

import kr.co.zalsatix.mxs.MxsException;
import kr.co.zalsatix.mxs.util.JDOMUtil;

import org.jdom.Element;
import org.jdom.Namespace;

public class SOAPBodyPayload implements Serializable {
	private static final long serialVersionUID = 2223534560432043448L;
	private Element _content;
	private String _xmlId;
	private Schema _schema;
	private ArrayList _partProperties;
	private String _descLang;
	private String _description;

	/**
	 * Detaches the stored element from any parent so the caller can insert it into another
	 * document. The reference stays stored, so repeated calls return the same element.
	 */
	public Element getContent() {
		if (_content == null) {
			return null;
		}

		return (Element) _content.detach();
	}

	/**
	 * Null input is ignored and leaves the current content in place. Otherwise the bytes are
	 * parsed with JDOMUtil and the root element goes through the Element overload.
	 */
	public void setContent(byte[] input) throws MxsException {
		if (input != null) {
			JDOMUtil jdomUtil = new JDOMUtil();
			setContent(jdomUtil.getDocument(input).getRootElement());
		}
	}

	public void setContent(Element element) throws MxsException {
		if (element == null) {
			throw new MxsException("Content must not be null");
		}

		// The xml:id comes from the standard XML namespace attribute "id" and is null when the
		// element has none.
		_content = element;

		Namespace ns_xml = Namespace.getNamespace("xml", "http://www.w3.org/XML/1998/namespace");
		_xmlId = element.getAttributeValue("id", ns_xml);
	}

	public String getXmlId() {
		return _xmlId;
	}

	/**
	 * The list is created on first use, so getPartProperties returns null until a property has
	 * been added.
	 */
	public void addPartProperty(String content, String name, String type) {
		if (_partProperties == null) {
			_partProperties = new ArrayList();
		}

		_partProperties.add(new Property(content, name, type));
	}

	public void addPartProperty(String content, String name) {
		if (_partProperties == null) {
			_partProperties = new ArrayList();
		}

		_partProperties.add(new Property(content, name));
	}

	/**
	 * Replaces any earlier schema. The two-argument form leaves the namespace null.
	 */
	public void setSchema(String location, String version) {
		_schema = new Schema(location, version);
	}

	public void setSchema(String location, String version, String namespace) {
		_schema = new Schema(location, version, namespace);
	}

	public ArrayList getPartProperties() {
		return _partProperties;
	}

	public Schema getSchemas() {
		return _schema;
	}

	/**
	 * These three getters dereference _schema directly, so setSchema must have been called first
	 * or a NullPointerException follows.
	 */
	public String getSchemaLocation() {
		return _schema.getLocation();
	}

	public String getSchemaVersion() {
		return _schema.getVersion();
	}

	public String getSchemaNamespace() {
		return _schema.getNamespace();
	}

	public String getDescLang() {
		return _descLang;
	}

	public String getDescription() {
		return _description;
	}

	public void setDescription(String description, String xmlLang) {
		_description = description;
		_descLang = xmlLang;
	}

	/**
	 * Changes only the text and keeps any previously set language.
	 */
	public void setDescription(String description) {
		_description = description;
	}

	/**
	 * Because this is an inner class, each Schema holds a reference to its enclosing payload.
	 */
	public class Schema implements java.io.Serializable {
		private static final long serialVersionUID = 222353456043204332L;
		String _location;
		String _version;
		String _namespace;

		public Schema(String location, String version) {
			_location = location;
			_version = version;
		}

		public Schema(String location, String version, String namespace) {
			_location = location;
			_version = version;
			_namespace = namespace;
		}

		public String getLocation() {
			return _location;
		}
		public String getNamespace() {
			return _namespace;
		}
		public String getVersion() {
			return _version;
		}
		public void setLocation(String location) {
			_location = location;
		}
		public void setNamespace(String namespace) {
			_namespace = namespace;
		}
		public void setVersion(String version) {
			_version = version;
		}
	};
}
