/*
 * Writes one non-repudiation entry for a message part: a MessagePartIdentifier element followed by
 * the Reference element. verify requires a Reference, while the part id is optional.
 */
package kr.co.zalsatix.mxs.ebms3.model;

import kr.co.zalsatix.mxs.common.XMLBase;
import kr.co.zalsatix.mxs.soap.SOAPException;

import org.jdom.Element;
import org.jdom.IllegalNameException;
import org.jdom.Namespace;

public class MessagePartNRInformation extends XMLBase {

    private String _msgPartId;
    private Reference _reference;

    public MessagePartNRInformation(Namespace ns) {
        super("MessagePartNRInformation", ns);
    }

    // GETTER
    public String getMsgPartId() {
        return _msgPartId;
    }

    public Reference getReference() {
        return _reference;
    }

    // SETTER
    public void setMsgPartId(String msgPartId) {
        this._msgPartId = msgPartId;
    }

    public void setReference(Reference reference) {
        this._reference = reference;
    }

    public Element toElement() throws SOAPException {
        verify();

        try {
            Element node = new Element("MessagePartNRInformation", this._ns);
            Element eMsgPartId = new Element("MessagePartIdentifier", this._ns);

            // With a null or empty id, MessagePartIdentifier is still written, but as an empty
            // element.
            if (_msgPartId != null && _msgPartId.length() > 0) {
                eMsgPartId.addContent(_msgPartId);
            }

            node.addContent(eMsgPartId);
            // verify at the top of this method has already thrown if _reference is null, so the
            // call here has a Reference to work on.
            node.addContent(_reference.toElement());

            return node;
        } catch (IllegalNameException e) {
            throw new SOAPException(e.getMessage());
        }
    }

    public void verify() throws SOAPException {
        if (_reference == null) {
            throw new SOAPException("MessagePartNRInformation: Reference element is required.");
        }
    }
}
