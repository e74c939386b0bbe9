/*
 * Collects MessagePartNRInformation entries and writes each one, in list order, as a child of a
 * NonRepudiationInformation element. Each child's toElement runs its own verify, so an entry
 * missing its Reference aborts the whole element with SOAPException. The list starts empty, so
 * with nothing added an empty element is produced.
 */
package kr.co.zalsatix.mxs.ebms3.model;

import java.util.ArrayList;
import java.util.Iterator;

import kr.co.zalsatix.mxs.common.XMLBase;
import kr.co.zalsatix.mxs.soap.SOAPException;

import org.jdom.Element;
import org.jdom.IllegalNameException;
import org.jdom.Namespace;

public class NonRepudiationInformation extends XMLBase {

    /**
     * Untyped list whose items toElement casts to MessagePartNRInformation.
     */
    private ArrayList _msgPartNRInfos = new ArrayList();

    public NonRepudiationInformation(Namespace ns) {
        super("NonRepudiationInformation", ns);
    }

    public ArrayList getMsgPartNRInfos() {
        // Returns the live list, so callers can add to it directly.
        return _msgPartNRInfos;
    }

    public void addMsgPartNRInfo(MessagePartNRInformation msgPartNRInfo) {
        _msgPartNRInfos.add(msgPartNRInfo);
    }

    public void setMsgPartNRInfos(ArrayList msgPartNRInfos) {
        // Replaces the list, and addMsgPartNRInfo then appends to the list given here.
        this._msgPartNRInfos = msgPartNRInfos;
    }

    // NonRepudiationInformation 개체 구성
    public Element toElement() throws SOAPException {
        try {
            Element node = new Element("NonRepudiationInformation", _ns);

            for (Iterator i = _msgPartNRInfos.iterator(); i.hasNext();) {
                MessagePartNRInformation msgPartNRInfo = (MessagePartNRInformation) i.next();

                node.addContent(msgPartNRInfo.toElement());
            }

            return node;
        } catch (IllegalNameException e) {
            // The JDOM naming error is rethrown as SOAPException; a SOAPException from a child's
            // verify passes through unchanged.
            throw new SOAPException(e.getMessage());
        }
    }
}
