/*
 * Reads a NamespaceSupported element: its text content is the namespace, and location and version
 * are attributes in the cpp-cpa 2.0 namespace. Any exception during these reads is logged as an
 * error and rethrown as CPAException with the original message, so callers handle a single
 * exception type. toString returns the namespace text.
 */
package kr.co.zalsatix.mxs.ebms.model.cpa;

import kr.co.zalsatix.util.XMLUtil;

import org.apache.log4j.Logger;
import org.w3c.dom.Element;

public class NamespaceSupported {
	private static final Logger _logger = Logger.getLogger(NamespaceSupported.class);
    private String _namespace;
    private String _location;
    private String _version;
    
    public NamespaceSupported(Element namespace) throws CPAException {
        try {
            _namespace = XMLUtil.getText(namespace);
            _location = namespace.getAttributeNS("http://www.oasis-open.org/committees/ebxml-cppa/schema/cpp-cpa-2_0.xsd", "location");
            _version = namespace.getAttributeNS("http://www.oasis-open.org/committees/ebxml-cppa/schema/cpp-cpa-2_0.xsd", "version");
        } catch (Exception ee) {
            String err = "Cannot parse NamespaceSupported : " + ee.getMessage();
            _logger.error("err " + err);
            throw new CPAException(err);
        }
    }
    
    public String toString() {
        return _namespace.toString();
    }
    
    public String getLocation() {
        return _location.toString();
    }

    public String getVersion() {
        return _version;
    }
}
