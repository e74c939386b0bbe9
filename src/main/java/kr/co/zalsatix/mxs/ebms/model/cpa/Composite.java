/*
 * Models a Composite element of a CPA packaging description. The constructor requires non-empty id
 * and mimetype attributes in the cpp-cpa 2.0 namespace and throws CPAException when either is
 * missing. It keeps mimeparameters as found, and wraps each Constituent element inside it as a
 * Constituent object. The CPA and Packaging are passed on to every Constituent so that its idref
 * can be resolved later.
 */
package kr.co.zalsatix.mxs.ebms.model.cpa;

import java.util.ArrayList;
import java.util.Iterator;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class Composite {
    private CPA _cpa;
    private Packaging _packaging;
    private String _mimetype, _id, _mimeparameters;
    private ArrayList _constituents =  new ArrayList();
    
    public Composite(Element composite, CPA cpa, Packaging packaging) throws CPAException {
        _cpa = cpa;
        _packaging = packaging;
        _id = composite.getAttributeNS("http://www.oasis-open.org/committees/ebxml-cppa/schema/cpp-cpa-2_0.xsd", "id");
        if (_id.equals("")) throw new CPAException("id@Composite attribute is REQUIRED.");
        _mimetype = composite.getAttributeNS("http://www.oasis-open.org/committees/ebxml-cppa/schema/cpp-cpa-2_0.xsd", "mimetype");
        if (_mimetype.equals("")) throw new CPAException("mimetype@Composite attribute is REQUIRED.");
        _mimeparameters = composite.getAttributeNS("http://www.oasis-open.org/committees/ebxml-cppa/schema/cpp-cpa-2_0.xsd", "mimeparameters");
        // getElementsByTagNameNS matches Constituent elements at any depth, not only direct
        // children, in document order; that order is the order getConstituents yields.
        NodeList nl = composite.getElementsByTagNameNS("http://www.oasis-open.org/committees/ebxml-cppa/schema/cpp-cpa-2_0.xsd", "Constituent");
        for (int i=0; i<nl.getLength(); i++) {
            Element constituent = (Element) nl.item(i);
            _constituents.add(new Constituent(constituent, cpa, packaging));
        }
    }

    public String getId() {
        return _id;
    }

    public String getMimetype() {
        return _mimetype;
    }

    public String getMimeparameters() {
        return _mimeparameters;
    }

    public Iterator getConstituents() {
        return _constituents.iterator();
    }
}
