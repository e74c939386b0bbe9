package kr.co.zalsatix.mxs.ebms3.model;

import java.net.URI;
import java.net.URISyntaxException;

import kr.co.zalsatix.mxs.common.XMLBase;
import kr.co.zalsatix.mxs.soap.SOAPException;

import org.jdom.Element;
import org.jdom.IllegalNameException;
import org.jdom.Namespace;

/**
 * <code>Schema</code>
 * <p>
 * 스키마 정보
 */
public class Schema extends XMLBase {
    private String _location;
    private String _version;

	private String _namespace;
    /**
     * 
     * Schema instance 를 생성한다.
     */
    public Schema(Namespace ns) {
        super("Schema", ns);
    }
    /**
     * 
     * Schema instance 를 생성한다.
     * 
     * @param location
     */
    public Schema(Namespace ns, String location) {
        this(ns);
        _location = location;
    }
    /**
     * 
     * Schema instance 를 생성한다.
     * 
     * @param location
     * @param version
     */
    public Schema(Namespace ns, String location, String version) {
        this(ns, location);
        _version = version;
    }
    /**
     * location 를 반환한다.
     * 
     * @return
     */
    public String getLocation() {
        return _location;
    }
    /**
     * location 를 설정한다.
     * 
     * @param location
     */
    public void setLocation(String location) {
        _location = location;
    }
    /**
     * version 를 반환한다.
     * 
     * @return
     */
    public String getVersion() {
        return _version;
    }
    /**
     * version 를 설정한다.
     * 
     * @param version
     */
    public void setVersion(String version) {
        _version = version;
    }
    
    /**
     * schema namespace 값을 설정한다.
     * 
     * @param namespace
     */
    public void setSchemaNamespace(String namespace) {
        _namespace = namespace;
    }
    
    /**
     * schema namespace 값을 반환한다.
     * 
     * @return 
     * 			schema namespace 값
     */
    public String getSchemaNamespace() {
        return _namespace;
    }


    /**
     * 현재 Object 정보를 org.jdom.Element 로 반환한다.
     * 
     * @return org.jdom.Element
     * @throws SOAPException
     */
    public Element toElement() throws SOAPException {
        /* 입력인자의 타당성 확인 */
        verify();

        try {
            // Reaching this point means verify() passed, so location is non-null. Version and
            // namespace are written only when non-empty, and verify() already rejects empty
            // strings for both.
            Element schema = new Element("Schema", _ns);
            schema.setAttribute("location", getLocation());
            if(getVersion() != null && getVersion().length() > 0)
            	schema.setAttribute("version", getVersion());
            if(_namespace != null && _namespace.length() > 0)
            	schema.setAttribute("namespace", _namespace);
            return schema;
        } catch (IllegalNameException e) {
            // JDOM name errors are rethrown as SOAPException, so callers catch one exception type
            // for every model failure.
            throw new SOAPException(e.getMessage());
        }
    }
    
    /**
     * 엘리먼트의 타당성 확인 로직
     * 
     * @throws SOAPException
     */
    public void verify() throws SOAPException {
        // Location is the only required attribute. Null is rejected here first because new
        // URI(null) throws NullPointerException, not URISyntaxException.
        if (_location == null)
            throw new SOAPException("location@Schema is required.");
		try {
			// Only the syntax is checked. A relative reference such as "schemas/a.xsd" parses and
			// passes, and nothing is fetched.
			new URI(_location);
		} catch (URISyntaxException urie) {
			throw new SOAPException("Schema: the location attribute is not URI");
		}
		
		// Null means the attribute is absent and is allowed. An empty string is an error, so clear
		// the value with null, not "".
		if (_version != null &&_version.length() == 0)
			throw new SOAPException("Schema@version should be non-empty-string.");
		
		if (_namespace != null &&_namespace.length() == 0)
			throw new SOAPException("Schema@namespace should be non-empty-string.");
    }
}
