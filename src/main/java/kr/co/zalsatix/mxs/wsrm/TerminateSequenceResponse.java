package kr.co.zalsatix.mxs.wsrm;

import java.util.List;

import kr.co.zalsatix.mxs.soap.AbstractSOAPBodyEntry;
import kr.co.zalsatix.mxs.soap.SOAPException;

import org.jdom.Element;
import org.jdom.Namespace;

/**
 * Represents the RM CreateSequenceResponse element.
 *
 */
public class TerminateSequenceResponse extends AbstractSOAPBodyEntry {

	/**
	 * The <code>Identifier</code> element is used to by RMSource to identify the unique sequence.
	 */
	private String _identifier;

	private Namespace _entryNS;

	/**
	 * Default Constructor.
	 *
	 * @param soapNS The SOAP Namespace of the current message.
	 * @param ns The WSRM Namespace of the current message.
	 */
	public TerminateSequenceResponse(Namespace soapNS, Namespace ns) {
		super("TerminateSequenceResponse", soapNS);
		_entryNS = ns;
	}

	/**
	 * Constructs a <code>TerminateSequenceResponse</code> element with necessary
	 * child elements.
	 *
	 * @param soapNS The SOAP Namespace of the current message.
	 * @param element A CreateSequenceResponse element to be processed.
	 */
	public TerminateSequenceResponse(Namespace soapNS, Element element) throws SOAPException {
		super(soapNS, element);

		_entryNS =  
			Namespace.getNamespace(
				element.getNamespacePrefix(), element.getNamespaceURI());

		// A duplicate Identifier is a client fault; a missing one leaves _identifier null.
		List list = element.getChildren("Identifier", _entryNS);
		if (list.size() > 1) {
			throw new SOAPException(SOAPException.CODE_CLIENT,
				"CreateSequenceResponse: Duplicate wsrm:Identifier elements");
		}

		if (list.size() == 1) {
			_identifier = ((Element)list.get(0)).getText();
		}
	}

	/**
	 * Make a JDOM Element based on the current state of this
	 * <code>CreateSequenceResponse</code> message.
	 *
	 * @return The JDOM CreateSequenceResponse <code>Element</code>.
	 */
	public Element toElement() throws SOAPException {
		verify();

		Element csRes = new Element("TerminateSequenceResponse", _entryNS);

		// A null or empty identifier produces an element with no children.
		if (_identifier != null && _identifier.length() != 0) {
			Element ele = (new Element("Identifier", _entryNS)).setText(_identifier);
			csRes.addContent(ele);
		}
		return csRes;
	}

	/**
	 * Retrieve the Identifier of this
	 * <code>CreateSequenceResponse</code>.
	 */
	public String getIdentifier() {
		return _identifier;
	}

	/**
	 * Set the Identifier of this
	 * <code>CreateSequenceResponse</code>.
	 *
	 * @param identifier The identifier to be set for the
	 * <code>CreateSequenceResponse</code>
	 */
	public void setIdentifier(String identifier) {
		this._identifier = identifier;
	}

	/**
	 * Checks the values on this element
	 *
	 * @throws SOAPException Thrown when the element is found to be invalid.
	 */
	public void verify() throws SOAPException {
	}

	/**
	 * Check the values of the elements which are local to this
	 * <code>CreateSequenceResponse</code> element
	 *
	 * @throws SOAPException Thrown when the validation fails.
	 */
	public void verifyAll() throws SOAPException {
		verify();
	}
}
