/*
 * Holds a party identifier read from a PartyId element: its text is the value and its type
 * attribute is the type, alongside the owning PartyInfo.
 */
package kr.co.zalsatix.mxs.ebms.model.cpa;

import kr.co.zalsatix.util.XMLUtil;

import org.w3c.dom.Element;

public class PartyId {
    private PartyInfo _partyInfo;
    private String _value;
    private String _type;
    
    public PartyId(Element partyId, PartyInfo partyInfo) {
        _partyInfo = partyInfo;
        _value = XMLUtil.getText(partyId);
        _type = partyId.getAttributeNS("http://www.oasis-open.org/committees/ebxml-cppa/schema/cpp-cpa-2_0.xsd", "type");
    }

    public String getType() {
        return _type;
    }
    
    public String getValue() {
        return _value;
    }
    
    /**
     * Matches when the value equals partyId and one of three holds: the caller passes a null type,
     * this id has an empty type, or the types are equal. For example, value "123" with type ""
     * matches ("123", "x"). partyId must be non-null.
     */
    public boolean equals(String partyId, String partyIdType) {
        if (partyId.equals(_value)) {
            if (partyIdType==null || _type.equals("")) return true;
            if (partyIdType.equals(_type)) return true;
        }
        return false;
    }

    public String toString() {
    	return getValue();
    }
}
