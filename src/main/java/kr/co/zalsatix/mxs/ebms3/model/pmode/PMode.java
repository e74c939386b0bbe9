/*
 * Models a whole PMode and serializes it into one PMode XML element: display name, id, agreement,
 * the initiator and responder parties, the exchange pattern and an ordered list of legs. toElement
 * drives the tree by asking each party and then each leg for its own element, so child order
 * follows the order of _legs. Which side is local is kept as the isMine flags on the two parties,
 * set through setMyRole and read back by getMyRole. The obid and file path travel with the object
 * but are not written to XML.
 */
package kr.co.zalsatix.mxs.ebms3.model.pmode;

import java.util.ArrayList;

import kr.co.zalsatix.mxs.MxsConstants;
import kr.co.zalsatix.mxs.common.XMLBase;
import kr.co.zalsatix.mxs.ebms3.PModeManager;
import kr.co.zalsatix.mxs.soap.SOAPException;
import kr.co.zalsatix.util.UUIDFactory;

import org.jdom.Element;
import org.jdom.Namespace;

/**
 *	PMode¸¦ ±¸¼ºÇÑ´Ù.
 *
 **/
public class PMode extends XMLBase {
    private String _id;
    private String _agreement;
    private String _displayName;
    private String _description;
    /**
     * Exchange pattern code: toElement understands 0 (one-way) and 1 (two-way), and _mepBinding
     * picks the binding within it.
     */
    private int _mep = 0;
    private int _mepBinding = 0;
    private PModeParty _initiator;
    private PModeParty _responder;
    /**
     * Legs in insertion order; getLegs hands out this same list, so changes made through it show
     * here.
     */
    private ArrayList _legs;
    private String _obid;

    private String _filepath;

    public PMode(String name, String id) {
        this(name, id, MxsConstants.NS_PMODE);
    }

    public PMode(String name, String id, Namespace ns) {
        super("PMode", ns);

        _displayName = name;
        _id = id;
        _legs = new ArrayList();
    }

    public void setObid(String obid) {
        this._obid = obid;
    }

    public String getObid() {
        if (_obid == null) {
            _obid = UUIDFactory.getInstance().newUUID().toString();
        }
        return _obid;
    }

    public String getId() {
        return _id;
    }

    public void setId(String id) {
        this._id = id;
    }

    public String getAgreement() {
        return _agreement;
    }

    public void setAgreement(String agreement) {
        this._agreement = agreement;
    }


    public String getDisplayName() {
        return _displayName;
    }

    public void setDisplayName(String name) {
        _displayName = name;
    }

    public String getDescription() {
        return _description;
    }

    public void setDescription(String description) {
        _description = description;
    }

    public int getMep() {
        return _mep;
    }

    public void setMep(int mep) {
        _mep = mep;
    }

    public int getMepbinding() {
        return _mepBinding;
    }

    public void setMepbinding(int mepbinding) {
        _mepBinding = mepbinding;
    }

    /**
     * Created on demand with this PMode's namespace, so toElement always writes an Initiator
     * element even if none was set.
     */
    public PModeParty getInitiator() {
        if (_initiator == null) {
            _initiator = new PModeParty("Initiator", _ns);
        }
        return _initiator;
    }

    public void setInitiator(PModeParty initiator) {
        _initiator = initiator;
    }

    public PModeParty getResponder() {
        if (_responder == null) {
            _responder = new PModeParty("Responder", _ns);
        }
        return _responder;
    }

    public void setResponder(PModeParty responder) {
        _responder = responder;
    }

    // 0: this side is the initiator, 1: this side is the responder
    public int getMyRole() {
        // The default PMode is always treated as initiator, whatever the party flags say.
        if (PModeManager.isDefaultPMode(this)) {
            return 0;
        } else {
            if (getResponder().isMine()) {
                return 1;
            } else {
                return 0;
            }
        }
    }

    /**
     * Any role other than 1 makes the initiator local; the two flags are always set opposite to
     * each other.
     */
    public void setMyRole(int role) {
        if (role == 1) {
            getInitiator().setMine(false);
            getResponder().setMine(true);
        } else {
            getInitiator().setMine(true);
            getResponder().setMine(false);
        }
    }

    public void addLeg(PModeLeg leg) {
        _legs.add(leg);
    }

    public boolean removeLeg(PModeLeg leg) {
        // Matches by leg number and part type rather than by identity, so a different object with
        // the same key removes the stored leg; with no match nothing is removed.
        PModeLeg target = getLeg(leg.getLegNo(), leg.getPartType());
        return _legs.remove(target);
    }


    public ArrayList getLegs() {
        return _legs;
    }

    public String getFilePath() {
        return _filepath;
    }

    public void setFilePath(String filepath) {
        this._filepath = filepath;
    }

    public PModeLeg getLeg(int number, String part) {
        // Keys are built as number followed by part type, with a null part treated as empty: leg 2
        // with part "a" gives "2a", leg 3 with no part gives "3". Because the pieces are joined
        // without a separator, leg 1 with part "2" and leg 12 with no part share the key "12", and
        // the first in list order is returned.
        if (part == null) part = "";
        String src_no = String.valueOf(number) + part;
        for (int i = 0; i < _legs.size(); i++) {
            PModeLeg cmp = (PModeLeg) _legs.get(i);
            String target_no = String.valueOf(cmp.getLegNo());
            if (cmp.getPartType() != null) {
                target_no += cmp.getPartType();
            }
            if (src_no.equals(target_no)) return cmp;
        }
        return null;
    }

    public Element toElement() throws SOAPException {
        Element pmode = new Element(_name, _ns);
        pmode.setAttribute("name", _displayName);
        pmode.setAttribute("id", _id);
        if (_agreement != null) {
            pmode.setAttribute("agreement", _agreement);
        }
        if (_description != null) {
            Element desc = new Element("Description", _ns).addContent(_description);
            pmode.addContent(desc);
        }

        pmode.addContent(getInitiator().toElement());
        pmode.addContent(getResponder().toElement());

        Element binding = new Element("Binding", _ns);
        String mepbinding = "";
        // Maps the two codes to a binding name: mep 0 with binding 0 gives One-Way/Push and with 1
        // gives One-Way/Pull; mep 1 takes bindings 2 to 5. Any other pair, such as mep 1 with
        // binding 0, leaves the string empty and writes mep="".
        if (_mep == 0) {
            if (_mepBinding == 1) {
                mepbinding = "One-Way/Pull";
            } else if (_mepBinding == 0) {
                mepbinding = "One-Way/Push";
            }
        } else if (_mep == 1) {
            if (_mepBinding == 2) {
                mepbinding = "Two-Way/Sync";
            } else if (_mepBinding == 3) {
                mepbinding = "Two-Way/PushAndPush";
            } else if (_mepBinding == 4) {
                mepbinding = "Two-Way/PushAndPull";
            } else if (_mepBinding == 5) {
                mepbinding = "Two-Way/PullAndPush";
            }
        }
        if (mepbinding == null) throw new SOAPException("Parse error : mepbinding value is wrong");
        binding.setAttribute("mep", mepbinding);
        if (_legs != null) {
            for (int i = 0; i < _legs.size(); i++) {
                PModeLeg leg = (PModeLeg) _legs.get(i);
                binding.addContent(leg.toElement());
            }
        }
        pmode.addContent(binding);

        return pmode;
    }
}
