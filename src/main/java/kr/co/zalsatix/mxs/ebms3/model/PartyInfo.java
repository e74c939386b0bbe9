package kr.co.zalsatix.mxs.ebms3.model;

import java.util.ArrayList;

import kr.co.zalsatix.mxs.common.XMLBase;
import kr.co.zalsatix.mxs.soap.SOAPException;

import org.jdom.Element;
import org.jdom.IllegalNameException;
import org.jdom.Namespace;

/**
 *
 * Class for PartyInfo Element.
 *
 *
 *
 */
public class PartyInfo extends XMLBase{

	/**
	 * PartyId Element list of From
	 */
	private ArrayList _fromPartyIds;

	/**
	 * Role Element of From
	 */
	private String _fromRole;

	/**
	 * PartyId Element list of To
	 */
	private ArrayList _toPartyIds;

	/**
	 * Role Element of To
	 */
	private String _toRole;

	/**
	 * Constructor
	 * @param ns
	 */
	public PartyInfo(Namespace ns) {
		super("PartyInfo", ns);
        
        // Both lists start empty so the add methods work right after construction. verify still
        // needs at least one entry in each.
        _fromPartyIds = new ArrayList();
        _toPartyIds = new ArrayList();
	}

    /**
     * create partyInfo element.
     * @return
     * @throws SOAPException
     */
	@Override
	public Element toElement() throws SOAPException {
		// Output order is From (all PartyIds, then Role) followed by To (all PartyIds, then Role).
		// Each PartyId is verified again as it is built, so one invalid entry fails the whole
		// element.
		verify();
		try {
			Element partyInfo = new Element("PartyInfo", _ns);

			Element from = new Element("From", _ns);

			for(int i=0; i < _fromPartyIds.size(); i++){
				PartyId pid = (PartyId) _fromPartyIds.get(i);
				from.addContent(pid.toElement());
			}
			Element fromRole = new Element("Role", _ns);

			fromRole.addContent(_fromRole);
			from.addContent(fromRole);

			partyInfo.addContent(from);
            
            Element to = new Element("To", _ns);
            for(int i=0; i < _toPartyIds.size(); i++){
                PartyId pid = (PartyId) _toPartyIds.get(i);
                to.addContent(pid.toElement());
            }
            Element toRole = new Element("Role", _ns);
            toRole.addContent(_toRole);
            to.addContent(toRole);

            partyInfo.addContent(to);
            
			return partyInfo;
		}
		catch (IllegalNameException e) {
			throw new SOAPException(e.getMessage());
		}
	}

	/**
     * locate a last element of partyIds
     * @return Returns the lastFromPartyId.
     */
	public PartyId getLastFromPartyId() {
		// Throws IndexOutOfBoundsException when the From list is empty.
		return (PartyId) _fromPartyIds.get(_fromPartyIds.size()-1);
	}

	/**
	 * @return Returns the fromPartyIds.
	 */
	public ArrayList getFromPartyIds() {
		// Returns the internal list itself, so changes made through it affect this object.
		return _fromPartyIds;
	}

	/**
	 * @param fromPartyIds The fromPartyIds to set.
	 */
	public void setFromPartyIds(ArrayList fromPartyIds) {
		_fromPartyIds = fromPartyIds;
	}
	
	public void addFromPartyId(PartyId fromPartyId) {
		_fromPartyIds.add(fromPartyId);
	}

	/**
	 * @return Returns the fromRole.
	 */
	public String getFromRole() {
		return _fromRole;
	}

	/**
	 * @param fromRole The fromRole to set.
	 */
	public void setFromRole(String fromRole) {
		_fromRole = fromRole;
	}

	/**
     * 마지막 ToPartyId 구하기
	 * @return Returns the lastToPartyId.
	 */
	public PartyId getLastToPartyId() {
		// Like the From variant, this throws IndexOutOfBoundsException on an empty list.
		return (PartyId)_toPartyIds.get(_toPartyIds.size() - 1);
	}

    /**
     * @return Returns the toPartyIds.
     */
    public ArrayList getToPartyIds() {
        return _toPartyIds;
    }

    /**
     * @param toPartyIds The toPartyIds to set.
     */
    public void setToPartyIds(ArrayList toPartyIds) {
    	_toPartyIds = toPartyIds;
    }
    
    public void addToPartyId(PartyId toPartyId) {
        _toPartyIds.add(toPartyId);
    }
	/**
	 * @return Returns the toRole.
	 */
	public String getToRole() {
		return _toRole;
	}

	/**
	 * @param toRole The toRole to set.
	 */
	public void setToRole(String toRole) {
		_toRole = toRole;
	}

	public void verify() throws SOAPException {
		// From needs at least one PartyId and a non-empty Role. To needs at least one PartyId, and
		// its Role is rejected only when it is the empty string, so null passes.
		if(_fromPartyIds.size() == 0)
			throw new SOAPException("PartyInfo/From: PartyId elements should occur one or more times");

		if(_fromRole == null || _fromRole.length() == 0)
			throw new SOAPException("PartyInfo/From: Role element should occurs once");
        
        if(_toPartyIds.size() == 0)
            throw new SOAPException("PartyInfo/To: PartyId elements should occur one or more times");

        if(_toRole != null && _toRole.length() == 0)
            throw new SOAPException("PartyInfo/To: Role element occurs once");
	}
}
