package kr.co.zalsatix.mxs.wsrm;

import java.util.List;

import kr.co.zalsatix.mxs.soap.AbstractSOAPBodyEntry;
import kr.co.zalsatix.mxs.soap.SOAPException;

import org.jdom.Element;
import org.jdom.Namespace;

/**
 * Represents a RM TerminateSequence SOAP
 * Body element
 *
 */
public class TerminateSequence extends AbstractSOAPBodyEntry {

    /**
     * The <code>Identifier</code> element is used to by RMSource to identify the unique sequence.
     */
    private String _identifier;

    /**
     * The <code>LastMsgNumber</code> element is used to indicate the last message number in a sequence.
     */
    private String _lastMsgNumber;

	private Namespace _entryNS;

	/**
	 * Default Constructor.
	 *
	 * @param soapNS The SOAP Namespace of the current message.
	 * @param ns The WSRM Namespace of the current message.
	 */
	public TerminateSequence(Namespace soapNS, Namespace ns) {
		super("TerminateSequence", soapNS);
		_entryNS = ns;
	}

    /**
     * Constructs a <code>TerminateSequence</code> element with necessary child elements.
     *
     * @param soapNS The SOAP Namespace of the current message.
     * @param element A TerminateSequence element to be processed.
     */
    public TerminateSequence(Namespace soapNS, Element element) throws SOAPException {
        super(soapNS, element);

		// The parsed element's prefix and URI are kept so children are looked up in the namespace
		// the sender used.
		_entryNS =  
			Namespace.getNamespace(
				element.getNamespacePrefix(), element.getNamespaceURI());

        List list = element.getChildren("Identifier", _entryNS);

        // A duplicate Identifier is a client fault; a missing one leaves _identifier null.
        if (list.size() > 1) {
                throw new SOAPException(SOAPException.CODE_CLIENT,
                        "TerminateSequence: Duplicate wsrm:Identifier elements");
        }

        if (list.size() == 1) {
            _identifier = ((Element)list.get(0)).getText();
        }

        // A duplicate LastMsgNumber is a client fault; when absent the field stays null.
        list = element.getChildren("LastMsgNumber", _entryNS);

        if (list.size() > 1) {
                throw new SOAPException(SOAPException.CODE_CLIENT,
                        "TerminateSequence: Duplicate wsrm:LastMsgNumber elements");
        }

        if (list.size() == 1) {
            _lastMsgNumber = ((Element)list.get(0)).getText();
        }
    }

    /**
     * Make a JDOM Element based on the current
     * state of this <code>TerminateSequence</code>
     * SOAP body entry.
     *
     * @return The JDOM TerminateSequence <code>Element</code>.
     */
    public Element toElement() throws SOAPException {
        verify();
        Element ele = new Element("TerminateSequence", _entryNS);
        // A null or empty identifier is omitted instead of failing, because verify checks nothing.
        if (_identifier != null && _identifier.length() != 0) {
            Element subEle = (new Element("Identifier", _entryNS)).setText(_identifier);
            ele.addContent(subEle);
        }
        // LastMsgNumber is optional on output; null or empty leaves it out.
        if (_lastMsgNumber != null && _lastMsgNumber.length() != 0) {
            Element lastMsgEle = (new Element("LastMsgNumber", _entryNS)).setText(_lastMsgNumber);
            ele.addContent(lastMsgEle);
        }
        return ele;
    }

    /**
     * Return the Identifier of this
     * <code>TerminateSequence</code>.
     *
     * @return The Identifier of this
     * <code>TerminateSequence</code>
     */
    public String getIdentifier() {
        return _identifier;
    }

    /**
     * Set the Identifier of this
     * <code>TerminateSequence</code>
     * 
     * @param identifier The Identifier to be set.
     */
    public void setIdentifier(String identifier) {
        this._identifier = identifier;
    }

    /**
     * Checks the values on this element
     *
     * @throws SOAPException Thrown when the element is
     * found to be invalid.
     */
    public void verify() throws SOAPException {
    }

    /**
     * Check the values of the elements which are local to this
     * <code>TerminateSequence</code> element
     *
     * @throws SOAPException Thrown when the validation fails.
     */
    public void verifyAll() throws SOAPException {
        verify();
    }


    /**
     * Retrieve the LastMsgNumber for this
     * <code>TerminateSequence</code>.
     *
     * @return  The LastMsgNumber of this
     * <code>TerminateSequence</code>.
     */
    public String getLastMsgNumber() {
        return _lastMsgNumber;
    }

    /**
     * Set the LastMsgNumber for this
     * <code>TerminateSequence</code>.
     *
     * @param msgNumber The LastMsgNumber to be set.
     */
    public void setLastMsgNumber(String msgNumber) {
        _lastMsgNumber = msgNumber;
    }

}
