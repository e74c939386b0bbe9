/*
 * Builds a PartProperties XML element whose children are the rendered Property entries, in list
 * order. The list is created lazily by getProperties or addProperty, so an element with no
 * children comes out when nothing was added. getProperties hands back the live list, so changes
 * made through it show up in the next toElement call.
 */
package kr.co.zalsatix.mxs.ebms3.model;

import java.util.ArrayList;
import java.util.Iterator;

import kr.co.zalsatix.mxs.common.XMLBase;
import kr.co.zalsatix.mxs.soap.SOAPException;

import org.jdom.Element;
import org.jdom.IllegalNameException;
import org.jdom.Namespace;

/**
 * Class for PartProperites Element.
 *
 *
 *
 */

public class PartProperties extends XMLBase {

	/**
	 * Property list.
	 */
	private ArrayList _properties;

	/**
	 * Constructor
	 * @param ns
	 */
	public PartProperties(Namespace ns) {
		super("PartProperties", ns);
	}

	/**
	 * create a PartProperties element
	 * @return
	 * @throws SOAPException
	 */
	@Override
	public Element toElement() throws SOAPException {
		try {
			Element partProperties = new Element("PartProperties", _ns);

			if (_properties != null) {
				Iterator i = _properties.iterator();

				while (i.hasNext()) {
					// Each entry must be a Property; any other object makes this cast throw
					// ClassCastException, which is not caught here.
					Property property = (Property) i.next();

					partProperties.addContent(property.toElement());
				}
			}

			return partProperties;
		}
		catch (IllegalNameException e ) {
			throw new SOAPException(e.getMessage());
		}
	}

	/**
	 * @return Returns the properties.
	 */
	public ArrayList getProperties() {
		
		if(_properties == null)
			_properties = new ArrayList();
		
		return _properties;
	}

	/**
	 * @param properties The properties to set.
	 */
	public void setProperties(ArrayList properties) {
		// Passing null is allowed: toElement then yields an empty element, and the next
		// getProperties or addProperty creates a fresh list.
		_properties = properties;
	}

	/**
	 * @param property
	 */
	public void addProperty(Property property) {
		if(_properties == null)
			_properties = new ArrayList();
		
		_properties.add(property);
	}
}
