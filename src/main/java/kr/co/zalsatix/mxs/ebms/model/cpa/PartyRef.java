/*
 * Holds the type, schemaLocation and xlink href attributes of one PartyRef element, together with
 * a link back to the enclosing PartyInfo.
 */
package kr.co.zalsatix.mxs.ebms.model.cpa;

import org.w3c.dom.Element;

public class PartyRef {
    private PartyInfo _partyInfo;
    private String _type;
    private String _schemaLocation;
    private String _xlinkHref;

    public PartyRef(Element partyRef, PartyInfo partyInfo) {
        _partyInfo = partyInfo;

        _type = partyRef.getAttributeNS("http://www.oasis-open.org/committees/ebxml-cppa/schema/cpp-cpa-2_0.xsd", "type");
        _schemaLocation = partyRef.getAttributeNS("http://www.oasis-open.org/committees/ebxml-cppa/schema/cpp-cpa-2_0.xsd",
                "schemaLocation");
        // Unlike the other two attributes, the href is read from the XLink namespace; toString
        // returns it, so an absent href prints as an empty string.
        _xlinkHref = partyRef.getAttributeNS("http://www.w3.org/1999/xlink", "href");
    }

    public String getSchemaLocation() {
        return (_schemaLocation);
    }

    public String getType() {
        return (_type);
    }

    public String getXlinkHref() {
        return (_xlinkHref);
    }

    public String toString() {
        return (_xlinkHref);
    }
}
