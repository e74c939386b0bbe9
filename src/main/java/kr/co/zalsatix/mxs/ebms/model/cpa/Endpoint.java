/*
 * Wraps an Endpoint element as a parsed java.net.URI plus its type attribute. A uri that fails URI
 * syntax becomes a CPAException carrying the parser's message, and toString yields the URI text.
 */
package kr.co.zalsatix.mxs.ebms.model.cpa;

import java.net.URI;
import java.net.URISyntaxException;

import org.w3c.dom.Element;

public class Endpoint {
    private URI _uri;
    private String _type = "allPurpose"; 
    
    public Endpoint(Element endpoint) throws CPAException {
        try {
            _uri = new URI(endpoint.getAttributeNS("http://www.oasis-open.org/committees/ebxml-cppa/schema/cpp-cpa-2_0.xsd", "uri"));
        } catch (URISyntaxException ee) {
            String err = "Cannot parse uri@Endpoint : " + ee.getMessage();
            throw new CPAException(err);
        }
        _type = endpoint.getAttributeNS("http://www.oasis-open.org/committees/ebxml-cppa/schema/cpp-cpa-2_0.xsd", "type");
    }
    
    public URI getUri() {
        return _uri;
    }
    
    public String getType() {
        return _type;
    }

    public String toString() {
        return _uri.toString();
    }
}
