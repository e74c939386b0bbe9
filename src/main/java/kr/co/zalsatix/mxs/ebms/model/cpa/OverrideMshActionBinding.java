/*
 * Keeps only a reference to the owning PartyInfo; the element passed in is not read.
 */
package kr.co.zalsatix.mxs.ebms.model.cpa;

import org.w3c.dom.Element;

public class OverrideMshActionBinding {
	private PartyInfo _partyInfo;
    
    public OverrideMshActionBinding(Element overrideMshActionBinding, PartyInfo partyInfo) {
        _partyInfo = partyInfo;
    }
}
