package kr.co.zalsatix.mxs.ebms3.model;

import java.util.ArrayList;
import java.util.Iterator;

import kr.co.zalsatix.mxs.common.XMLBase;
import kr.co.zalsatix.mxs.soap.SOAPException;

import org.jdom.Element;
import org.jdom.IllegalNameException;
import org.jdom.Namespace;

/**
 * Class for Reference Element
 *
 *
 */
public class Reference extends XMLBase {
	
	/**
	 * URI
	 */
	private String _uri;
	
	/**
	 * Id
	 */
	private String _id;
	
	/**
	 * Type
	 */
	private String _type;
	
	/**
	 * Transforms
	 *
	 * Algorithm list
	 */
	private ArrayList _transforms;
	
	/**
	 * DigestMethod
	 */
	private String _digestMethod;
	
	/**
	 * DigestValue
	 */
	private String _digestValue;
	
	/**
	 * Constructor
	 * @param ns
	 */
	public Reference(Namespace ns) {
		super("Reference", ns);
	}

	/**
	 * @return Returns the digestMethod.
	 */
	public String getDigestMethod() {
		return _digestMethod;
	}
	
	/**
	 * @return Returns the digestValue.
	 */
	public String getDigestValue() {
		return _digestValue;
	}
	
	/**
	 * @return Returns the transforms.
	 */
	public ArrayList getTransforms() {
		// May return null when no transform was ever added or set.
		return _transforms;
	}
	
	/**
	 * @param digestMethod The digestMethod to set.
	 */
	public void setDigestMethod(String digestMethod) {
		_digestMethod = digestMethod;
	}
	
	/**
	 * @param digestValue The digestValue to set.
	 */
	public void setDigestValue(String digestValue) {
		_digestValue = digestValue;
	}
	
	/**
	 * @param transforms The transforms to set.
	 */
	public void setTransforms(ArrayList transforms) {
		_transforms = transforms;
	}
	
	/**
	 * @param algorithm The transform algorithm to add.
	 */
	public void addTransform(String algorithm) {
		// The list is created on the first add, so a Reference built without transforms keeps a
		// null list.
		if(_transforms == null)
			_transforms = new ArrayList();
		_transforms.add(algorithm);
	}
	
	/**
	 * @return Returns the uri.
	 */
	public String getUri() {
		return _uri;
	}
	
	/**
	 * @param url The uri to set.
	 */
	public void setUri(String url) {
		_uri = url;
	}
	
	/**
	 * @return Returns the id.
	 */
	public String getId() {
		return _id;
	}
	
    /**
     * @return Returns the type.
     */
    public String getType() {
        return _type;
    }
    /**
	 * @param id The id to set.
	 */
	public void setId(String id) {
		_id = id;
	}
	
	/**
	 * @param type The type to set.
	 */
	public void setType(String type) {
		_type = type;
	}
	
    /**
     * create an element for Reference element
     * @return
     * @throws SOAPException
     */
	@Override
	public Element toElement() throws SOAPException {
		// DigestMethod and DigestValue are checked before building. Both are required and must be
		// non-empty.
		verify();
		try {
			Element reference = new Element("Reference", _ns);

			// A URI is written whenever it is not null, even when it is empty. Id and Type, by
			// contrast, are skipped when empty.
			if(_uri != null) {
				reference.setAttribute("URI", _uri);
			}
			
			if(_id != null && _id.length() > 0) {
				reference.setAttribute("Id", _id);
			}

            if(_type != null && _type.length() > 0) {
                reference.setAttribute("Type", _type);
            }

			// The Transforms wrapper appears only when there is at least one algorithm, so an
			// empty list produces no empty wrapper. Entries must be Strings, or the cast below
			// fails.
			if (_transforms != null && _transforms.size() > 0) {
				Element transforms = new Element("Transforms", _ns);
				reference.addContent(transforms);
				Iterator i = _transforms.iterator();
				
				while (i.hasNext()) {					
					Element transform = new Element("Transform", _ns);
					transform.setAttribute("Algorithm", (String) i.next());
					transforms.addContent(transform);
				}
			}
			
			// DigestMethod and DigestValue always follow Transforms, in that order.
			Element digestMethod = new Element("DigestMethod", _ns);

			digestMethod.setAttribute("Algorithm", _digestMethod);
			reference.addContent(digestMethod);

			Element digestValue = new Element("DigestValue", _ns);

			digestValue.addContent(_digestValue);
			reference.addContent(digestValue);

			return reference;
		}
		catch (IllegalNameException e) {
			throw new SOAPException(e.getMessage());
		}
	}

	public void verify() throws SOAPException {

		if(_digestMethod == null || _digestMethod.length() == 0)
			throw new SOAPException("Reference: DigestMethod element is required.");
		
		if(_digestValue == null || _digestValue.length() == 0)
			throw new SOAPException("Reference: DigestValue element is required.");
    }
}
