package kr.co.zalsatix.mxs.ebms.model;

import java.net.URI;
import java.net.URISyntaxException;

import kr.co.zalsatix.mxs.common.XMLBase;
import kr.co.zalsatix.mxs.soap.SOAPException;

import org.jdom.Element;
import org.jdom.IllegalNameException;
import org.jdom.Namespace;

/**
 * Schema represent the type of the document contained in a message
 * <b>Purpose</b>:
 * Describes the data contained in a message (typically for validation purposes).
 *  
 * <b>Locality</b>:
 * Schema provides the location where the schema of the payload document of a given message can be found.
 * 
 * <b>Model</b>:
 * The @location attribute is mandatory, the @version attribute is optional.
 * 
 * <b>Example</b>:
 * <pre>
 * {@code
 * 	<Schema 
 * 		version='1.0'
 * 		location='http://www.oasis-open.org/committees/ebxml-msg/schema/msg-header-2_0.xsd'/>
 * }
 * </pre>
 */
public class Schema extends XMLBase {
	private String _location;
	private String _version;
	
	/**
	 * Creates a Schema instance with namespace
	 *
	 * @param ns
	 */
	public Schema(Namespace ns) {
		super("Schema", ns);
	}
	
	/**
	 * Creates a Schema instance with namespace and location
	 * 
	 * @param ns Namespace
	 * @param location schema location
	 */
	public Schema(Namespace ns, String location) {
		this(ns);
		_location = location;
	}
	
	/**
	 * Creates a Schema instance with namespace, location, and version
	 * 
	 * @param ns Namespace
	 * @param location schema location
	 * @param version version of schema
	 */
	public Schema(Namespace ns, String location, String version) {
		this(ns, location);
		_version = version;
	}
	
	/**
	 * Return location of the schema
	 * @return
	 */
	public String getLocation() {
		return _location;
	}
	
	/**
	 * Sets location of the schema
	 * @param location location of schema
	 */
	public void setLocation(String location) {
		_location = location;
	}
	
	/**
	 * Returns version of schema
	 * @return
	 */
	public String getVersion() {
		return _version;
	}
	
	/**
	 * Sets version of schema
	 * @param version version of schema
	 */
	public void setVersion(String version) {
		_version = version;
	}
	
	/**
	 * Returns this schema instance as a JDOM element
	 */
	public Element toElement() throws SOAPException {
		// verify() runs first so a null location never reaches setAttribute and an invalid
		// location or empty version is rejected before any element is built.
		verify();
		
		try {
			Element schema = new Element("Schema", _ns);
			// The location attribute is placed in the same namespace as the element rather than
			// left unqualified.
			schema.setAttribute("location", _location, _ns);
			// An empty version is already rejected by verify(), so this check only decides whether
			// the optional attribute is written at all.
			if(_version != null && _version.length() > 0)
				schema.setAttribute("version", _version, _ns);
			return schema;
		} catch (IllegalNameException e) {
			throw new SOAPException(e.getMessage());
		}
	}
	
	/**
	 * 
	 * <b>Validation Rule</b>:
     * 		If location attribute is null or have illegal format(must be URI), SOAPException is thrown
     * 		If version attribute is present but empty, SOAPException is thrown
	 *
	 * @throws SOAPException
	 */
	public void verify() throws SOAPException {
		if(_location == null) {
			throw new SOAPException("location@Schema is required.");
		} else {
			try {
				// The URI is built only to test the syntax and is then discarded; relative
				// references also pass.
				new URI(_location);
			} catch (URISyntaxException urie) {
				throw new SOAPException("Schema: the location attribute is not URI");
			}
		}
		
		// A null version is allowed since the attribute is optional, but an empty string is not.
		if(_version != null && _version.length() == 0) {
			throw new SOAPException("version@Schema should be non-empty-string.");
		}
	}
	
	/**
	 * This is same to the verify() method.
	 *
	 *  @throws SOAPException 
	 */
	public void verifyAll() throws SOAPException {
		verify();
	}
}
