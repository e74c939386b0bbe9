/*
 * Holds one side of a PMode, named Initiator or Responder by the element name given at
 * construction, and writes it as an element with an isMine flag, Party and Role children and
 * optional credentials. PMode sets and reads the isMine flag to decide which side is local.
 */
package kr.co.zalsatix.mxs.ebms3.model.pmode;

import kr.co.zalsatix.mxs.MxsConstants;
import kr.co.zalsatix.mxs.common.XMLBase;
import kr.co.zalsatix.mxs.soap.SOAPException;

import org.jdom.Element;
import org.jdom.Namespace;

/**
 *	PModeÀÇ Initiator,Responder¿¡ ´ëÇÑ Á¤º¸¸¦ ±¸¼ºÇÑ´Ù.
 *
 **/
public class PModeParty extends XMLBase {
    private String _party;
    private String _role;
    private String _username;
    private String _password;

    /**
     * False by default; PMode.setMyRole keeps it opposite to the other party's flag.
     */
    private boolean _isMine;

    private String _userObid;

    public PModeParty(String name) {
        this(name, MxsConstants.NS_PMODE);
    }

    public PModeParty(String name, Namespace ns) {
        super(name, ns);
    }

    public String getParty() {
        return _party;
    }

    public void setParty(String party) {
        _party = party;
    }

    public String getRole() {
        return _role;
    }

    public void setRole(String role) {
        _role = role;
    }

    public String getUsername() {
        return _username;
    }

    public void setUsername(String username) {
        _username = username;
    }

    public String getPassword() {
        return _password;
    }

    public void setPassword(String password) {
        _password = password;
    }


    public boolean isMine() {
        return _isMine;
    }

    public void setMine(boolean mine) {
        this._isMine = mine;
    }


    public Element toElement() throws SOAPException {
        Element partyinfo = new Element(_name, _ns);
        partyinfo.setAttribute("isMine", String.valueOf(_isMine));
        // Party and Role elements are added even when their values were never set.
        Element party = new Element("Party", _ns).addContent(_party);
        Element role = new Element("Role", _ns).addContent(_role);
        partyinfo.addContent(party).addContent(role);
        // Authorization is written only when both username and password are non-null; either one
        // alone writes nothing. The password goes into the element as plain text.
        if (_username != null && _password != null
                )
        {
            Element auth = new Element("Authorization", _ns);
            Element user = new Element("username", _ns).addContent(_username);
            Element passwd = new Element("password", _ns).addContent(_password);
            auth.addContent(user).addContent(passwd);
            partyinfo.addContent(auth);
        }
        return partyinfo;
    }

    public void setUserObid(String obid) {
        this._userObid = obid;
    }

    public String getUserObid() {
        return _userObid;
    }

}
