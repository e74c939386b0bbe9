/*
 * Models an Encapsulation element of CPA packaging with the same structure as Composite. The
 * constructor requires non-empty id and mimetype attributes in the cpp-cpa 2.0 namespace, throws
 * CPAException otherwise, and keeps mimeparameters as found. It builds a Constituent for each
 * Constituent element inside it. Constituent.getObject can return an Encapsulation from the
 * packaging's composite list when its id matches the constituent's idref.
 */
package kr.co.zalsatix.mxs.ebms.model.cpa;

import java.util.ArrayList;
import java.util.Iterator;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class Encapsulation {
    private CPA _cpa;
    private Packaging _packaging;
    private String _mimetype, _id, _mimeparameters;
    private ArrayList _constituents =  new ArrayList();
    
    public Encapsulation(Element encapsulation, CPA cpa, Packaging packaging) throws CPAException {
        _cpa = cpa;
        _packaging = packaging;
        _id = encapsulation.getAttributeNS("http://www.oasis-open.org/committees/ebxml-cppa/schema/cpp-cpa-2_0.xsd", "id");
        if (_id.equals("")) throw new CPAException("id@Composite attribute is REQUIRED.");
        _mimetype = encapsulation.getAttributeNS("http://www.oasis-open.org/committees/ebxml-cppa/schema/cpp-cpa-2_0.xsd", "mimetype");
        if (_mimetype.equals("")) throw new CPAException("mimetype@Composite attribute is REQUIRED.");
        _mimeparameters = encapsulation.getAttributeNS("http://www.oasis-open.org/committees/ebxml-cppa/schema/cpp-cpa-2_0.xsd", "mimeparameters");
        // Constituent elements are matched at every depth in document order, and that order is the
        // order getConstituents yields.
        NodeList nl = encapsulation.getElementsByTagNameNS("http://www.oasis-open.org/committees/ebxml-cppa/schema/cpp-cpa-2_0.xsd", "Constituent");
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
