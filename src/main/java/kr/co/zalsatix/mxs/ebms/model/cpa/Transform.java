/*
 * Parses one Transform element into its Algorithm URI and the text of its first xmldsig XPath
 * descendant, if there is one.
 */
package kr.co.zalsatix.mxs.ebms.model.cpa;

import java.net.URI;
import java.net.URISyntaxException;

import kr.co.zalsatix.util.XMLUtil;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class Transform {
    private String xpath;
    private URI algorithm;

    public Transform(Element transform) throws CPAException {
        try {
            // Algorithm is read without a namespace, and text that is not a valid URI becomes a
            // CPAException.
            algorithm = new URI(transform.getAttribute("Algorithm"));
        } catch (URISyntaxException e) {
            String err = "Algorithm@Transform should be URI.";
            throw (new CPAException(err));
        }

        NodeList nl = transform.getElementsByTagNameNS(
                             "http://www.w3.org/2000/09/xmldsig#", "XPath");

        // When no XPath element exists, xpath stays null.
        if (nl.getLength() > 0)
            xpath = XMLUtil.getText((Element)nl.item(0));
    }

    public String getXPath() {
        return (xpath);
    }

    public URI getAlgorithm() {
        return (algorithm);
    }
}
