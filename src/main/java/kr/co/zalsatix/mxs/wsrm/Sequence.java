package kr.co.zalsatix.mxs.wsrm;

import java.util.List;

import kr.co.zalsatix.mxs.soap.AbstractSOAPHeaderEntry;
import kr.co.zalsatix.mxs.soap.SOAPException;

import org.jdom.Element;
import org.jdom.Namespace;

/**
 * Represents a RM Sequence SOAP header entry.
 */
public class Sequence extends AbstractSOAPHeaderEntry {

	/**
	 * The <code>Identifier</code> element is used by RMSource to identify 
	 * the unique sequence.
	 */
	private String _identifier;

	/**
	 * The <code>MessageNumber</code> element is used to indicate the 
	 * message number in a sequence.
	 */
	private String _messageNumber = "";

	/**
	 * Namespace for the Sequence element and its children; toElement uses it for all three.
	 */
	private Namespace _entryNS;

	/**
	 * Default constructor.
	 */
	public Sequence(Namespace soapNS, Namespace ns) {
		super("Sequence", soapNS);
		_entryNS = ns;
	}

	/**
	 * Constructs a <code>Sequence</code> element with necessary child elements.
	 * 
	 * @param soapNS The SOAP Namespace of the current message.
	 * @param element
	 */
	public Sequence(Namespace soapNS, Element element) throws SOAPException {
		super(soapNS, element);

		// The parsed element's own prefix and URI are kept so children are looked up, and later
		// written, in the same namespace.
		_entryNS =  
			Namespace.getNamespace(
				element.getNamespacePrefix(), element.getNamespaceURI());

		List list = element.getChildren("Identifier", _entryNS);

		// More than one Identifier is a client fault; none leaves _identifier null, which verify
		// later rejects.
		if (list.size() > 1) {
			throw new SOAPException(
				SOAPException.CODE_CLIENT,
			"Sequence: Duplicate wsrm:Identifier elements");
		}

		if (list.size() == 1) {
			_identifier = ((Element)list.get(0)).getText();
		}

		list = element.getChildren("MessageNumber", _entryNS);

		if (list.size() > 1) {
			throw new SOAPException(
				SOAPException.CODE_CLIENT,
				"Sequence: Duplicate wsrm:MessageNumber elements");
		}

		// When MessageNumber is absent the field keeps its "" default, which verify accepts
		// because it only checks for null.
		if (list.size() == 1) {
			_messageNumber = ((Element)list.get(0)).getText();
		}
	}

	/**
	 * Returns the Identifier of a sequence.
	 * 
	 * @return The Identifier os a sequence
	 */
	public String getIdentifier() { return _identifier; }

	/**
	 * Sets the Identifier on a sequence Header Entry.
	 * 
	 * @param identifier The sequence Identifier that needs
	 * to be set.
	 */
	public void setIdentifier(String identifier) {
		_identifier = identifier;
	}

	/**
	 * Returns the Message Number of the message.
	 * 
	 * @return The message Number of the message
	 */
	public String getMessageNumber() { return _messageNumber; }

	/**
	 * Sets the message Number of a message.
	 * 
	 * @param messageNumber The message number of a message.
	 */
	public void setMessageNumber(String messageNumber) {
		_messageNumber = messageNumber;
	}

	/**
	 * Check the values of the elements which are local to this
	 * <code>Sequence</code> element
	 * 
	 * @throws SOAPException Thrown when the validation fails.
	 */
	public void verify() throws SOAPException {

		// Checks presence only; empty strings and non-numeric message numbers pass.
		if (_identifier == null || _messageNumber == null) {

			throw new SOAPException(SOAPException.CODE_CLIENT,
				"Sequence: Identifier or MessageNumber is null");

		}
	}

	/**
	 * Check the values of this element and all its child elements.
	 * 
	 * @throws SOAPException Thrown when the validation fails.
	 */
	public void verifyAll() throws SOAPException {
		// There are no child elements in a sequence element
		verify();
	}

	/**
	 * Make a JDOM Element based on the current state of this
	 * <code>Sequence</code> SOAP header entry.
	 *
	 * @return The JDOM Sequence <code>Element</code>.
	 */
	public Element toElement() throws SOAPException
	{
		// verify runs first so a header missing its identifier fails before any element is built.
		verify();

		Element ele = new Element("Sequence", _entryNS);
		ele.addContent(
			(new Element("Identifier", _entryNS)).setText(_identifier));
		ele.addContent(
			(new Element("MessageNumber", _entryNS)).setText(_messageNumber));
		return ele;
	}
}
