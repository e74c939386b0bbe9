/*
 * Parses one SimplePart element of the cpp-cpa-2_0 schema into its id, MIME type, MIME parameters,
 * xlink role and the NamespaceSupported entries found beneath it. Construction fails with
 * CPAException when id or mimetype is empty or missing, because getAttributeNS returns an empty
 * string for an absent attribute.
 */
package kr.co.zalsatix.mxs.ebms.model.cpa;

import java.util.ArrayList;
import java.util.Iterator;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class SimplePart {
    private ArrayList _namespaces = new ArrayList();
    private String _role;
    private String _id;
    private String _mimetype;
    private String _mimeparameters;

    public SimplePart(Element simplePart) throws CPAException {
        _id = simplePart.getAttributeNS("http://www.oasis-open.org/committees/ebxml-cppa/schema/cpp-cpa-2_0.xsd", "id");

        // Checked before mimetype is read, so an element lacking both reports only the missing id.
        if (_id.equals(""))
            throw (new CPAException("id@SimplePart is REQUIRED."));

        _mimetype = simplePart.getAttributeNS("http://www.oasis-open.org/committees/ebxml-cppa/schema/cpp-cpa-2_0.xsd", "mimetype");

        if (_mimetype.equals(""))
            throw (new CPAException("mimetype@SimplePart is REQUIRED."));

        _mimeparameters = simplePart.getAttributeNS("http://www.oasis-open.org/committees/ebxml-cppa/schema/cpp-cpa-2_0.xsd",
                "mimeparameters");
        _role = simplePart.getAttributeNS("http://www.w3.org/1999/xlink", "role");

        // Every NamespaceSupported descendant is kept in document order; when none is found the
        // list stays empty.
        NodeList nl = simplePart.getElementsByTagNameNS("http://www.oasis-open.org/committees/ebxml-cppa/schema/cpp-cpa-2_0.xsd",
                                                        "NamespaceSupported");

        for (int i = 0; i < nl.getLength(); i++) {
            Element namespace = (Element)nl.item(i);
            _namespaces.add(new NamespaceSupported(namespace));
        }
    }

    public Iterator getNamespaces() {
        return (_namespaces.iterator());
    }

    public String getRole() {
        return (_role);
    }

    public String getId() {
        return (_id);
    }

    public String getMimetype() {
        return (_mimetype);
    }

    public String getMimeparameters() {
        return (_mimeparameters);
    }
}
