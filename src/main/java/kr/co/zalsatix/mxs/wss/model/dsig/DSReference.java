/*
 * Models one Reference entry of a signature. The Element constructor reads the URI attribute, each
 * Transform under Transforms, the DigestMethod Algorithm and the DigestValue text, and toElement
 * writes the same parts back as a JDOM element in the object's namespace. Setters and addTransform
 * let a caller fill an empty instance before serializing. Transforms are kept and emitted in
 * insertion order.
 */
package kr.co.zalsatix.mxs.wss.model.dsig;

import java.util.Iterator;
import java.util.List;
import java.util.Vector;

import kr.co.zalsatix.mxs.common.XMLBase;
import kr.co.zalsatix.mxs.security.SecurityConstants;
import kr.co.zalsatix.mxs.soap.SOAPException;

import org.jdom.Element;
import org.jdom.Namespace;

public class DSReference extends XMLBase {
	private String _URI;
	private List _transforms = new Vector();
	private String _digestMethod;
	private String _digestValue;

	public DSReference(Namespace ns) {
		super("Reference", ns);
	}

	public DSReference() {
		this(SecurityConstants.NS_DSIG);
	}

	/**
	 * The namespace is rebuilt from the source element's own prefix and URI. Children are
	 * therefore looked up, and later written, in whatever namespace that element used rather than
	 * the default.
	 */
	public DSReference(Element e) {
		this(Namespace.getNamespace(e.getNamespacePrefix(), e.getNamespaceURI()));

		_URI = e.getAttributeValue("URI");
		
		Element ele = e.getChild("Transforms", _ns);
		if (ele != null) {
			List lst = ele.getChildren("Transform", _ns);
			if (lst != null) {
				Iterator it = lst.iterator();
				while (it.hasNext()) {
					Transform transform = new Transform((Element) it.next());
					_transforms.add(transform);
				}
			}
		}
		
		Element digestMethod = e.getChild("DigestMethod", _ns);
		if (digestMethod != null) {
			_digestMethod = digestMethod.getAttributeValue("Algorithm");
		}

		_digestValue = e.getChildText("DigestValue", _ns);
	}

	public String getURI() {
		return _URI;
	}

	public void setURI(String uri) {
		this._URI = uri;
	}

	public String getDigestMethod() {
		return _digestMethod;
	}

	public void setDigestMethod(String method) {
		this._digestMethod = method;
	}

	public String getDigestValue() {
		return _digestValue;
	}

	public void setDigestValue(String value) {
		this._digestValue = value;
	}

	public void addTransform(Transform value) {
		_transforms.add(value);
	}

	public Transform getTransform(int index) {
		// Returns null instead of throwing when the index is past the end. With two transforms,
		// index 2 gives 1 < 2 and so null, while index 1 returns the second transform.
		if (((_transforms.size() - 1) < index))
			return null;
		else
			return (Transform) _transforms.get(index);
	}

	public Iterator getTransforms() {
		return _transforms.iterator();
	}

	public Element toElement() throws SOAPException {
		verify();

		// Every part is optional: null fields and an empty transform list produce no child, and a
		// newline text node follows each emitted child.
		Element token = new Element("Reference", _ns);
		token.addContent("\n");

		if (_URI != null) {
			token.setAttribute("URI", _URI);
		}
		
		if (_transforms.size() > 0) {
			Element ele = new Element("Transforms", _ns);
			ele.addContent("\n");

			Iterator it = _transforms.iterator();
			while (it.hasNext()) {
				ele.addContent(((Transform) it.next()).toElement());
				ele.addContent("\n");
			}

			token.addContent(ele);
			token.addContent("\n");
		}
		
		if (_digestMethod != null) {
			Element ele = new Element("DigestMethod", _ns);
			ele.setAttribute("Algorithm", _digestMethod);
			token.addContent(ele);
			token.addContent("\n");
		}

		if (_digestValue != null) {
			Element ele = new Element("DigestValue", _ns);
			ele.setText(_digestValue);
			token.addContent(ele);
			token.addContent("\n");
		}

		return token;
	}

	public void verify() throws SOAPException {
	}

}
