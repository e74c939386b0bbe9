package kr.co.zalsatix.mxs.wsrm;

import java.util.ArrayList;
import java.util.List;

import kr.co.zalsatix.mxs.soap.AbstractSOAPHeaderEntry;
import kr.co.zalsatix.mxs.soap.SOAPException;

import org.jdom.Element;
import org.jdom.Namespace;

/**
 * Represents a RM Sequence Acknowledgement SOAP Header entry.
 */
public class SequenceAcknowledgement extends AbstractSOAPHeaderEntry {

	private String _identifier;
	/**
	 * Single range values written by toElement; the parsing constructor fills the Upper and Lower
	 * lists, which toElement writes as ranges after these.
	 */
	private ArrayList _acknowledgementRange = new ArrayList();
	private ArrayList _acknowledgementRangeUpper = new ArrayList();
	private ArrayList _acknowledgementRangeLower = new ArrayList();
	private String _nack;	
	private Namespace _entryNS;

	/**
	 * Default constructor.
	 */
	public SequenceAcknowledgement(Namespace soapNS, Namespace ns) {
		super("SequenceAcknowledgement", soapNS);
		_entryNS = ns;
	}

	/**
	 * Constructs a <code>SequenceAcknowledgement</code> element with 
	 * necessary child elements.
	 *
	 * @param soapNS The SOAP Namespace of the current message.
	 * @param element
	 */
	public SequenceAcknowledgement(Namespace soapNS, Element element) throws SOAPException {
		super(soapNS, element);

		_entryNS =  
			Namespace.getNamespace(
				element.getNamespacePrefix(), element.getNamespaceURI());

		// A duplicate Identifier is a client fault; a missing one leaves _identifier null.
		List list = element.getChildren("Identifier", _entryNS);

		if (list.size() > 1) {
			throw new SOAPException(SOAPException.CODE_CLIENT,
				"Sequence: Duplicate Identifier elements");
		}

		if (list.size() == 1) {
			_identifier = ((Element)list.get(0)).getText();
		}

		list = element.getChildren("AcknowledgementRange", _entryNS);
		

		// Upper and Lower lists grow together, so index k in each belongs to the same
		// AcknowledgementRange; a missing attribute adds null and keeps the pairing.
		for(int k = 0; k < list.size(); k++){
			Element ele = (Element) list.get(k);
			String upper = ele.getAttributeValue("Upper");
			String lower = ele.getAttributeValue("Lower");
			_acknowledgementRangeUpper.add(upper);
			_acknowledgementRangeLower.add(lower);
		}

		// At most one Nack is taken; its text is kept as a single string.
		list = element.getChildren("Nack", _entryNS);
		if (list.size() > 1) {
			throw new SOAPException(SOAPException.CODE_CLIENT,
				"SequenceAcknowledgement: Duplicate wsrm:LastMessage elements");
		}

		if (list.size() == 1) {
			_nack = ((Element)list.get(0)).getText();
		}

	}

	/**
	 * Retrieve the sequence Identifier of an
	 * <code>SequenceAcknowledgement</code>
	 *
	 * @return The sequence Identifier of an
	 * <code>SequenceAcknowledgement</code>
	 */
	public String getIdentifier() {
		return _identifier;
	}

	/**
	 * Set the sequence Identifier of an
	 * <code>SequenceAcknowledgement</code>
	 *
	 * @param identifier The sequence Identifier to set.
	 */
	public void setIdentifier(String identifier) {
		_identifier = identifier;
	}

	/**
	 * Retrieve the <code>AcknowledgementRange</code> of an
	 * <code>SequenceAcknowledgement</code> header entry.
	 *
	 * @return <code>ArrayList</code> of Acknowledgement Range attribute
	 * values of an <code>SequenceAcknowledgement</code>.
	 */
	public ArrayList getAcknowledgementRange() {
		return _acknowledgementRange;
	}

	/**
	 * Set the <code>AcknowledgementRange</code> of an
	 * <code>SequenceAcknowledgement</code>.
	 *
	 * @param list An <code>ArrayList</code> of Acknowledgement Range 
	 * attribute values need to be set.
	 */
	public void setAcknowledgementRange(ArrayList list){
		_acknowledgementRange = list;
	}

	/**
	 * Retrieve the upper ranges of an
	 * <code>SequenceAcknowledgement</code> header entry.
	 *
	 * @return <code>ArrayList</code> of ranges.
	 */
	public ArrayList getAcknowledgementRangeUpper() {
		return _acknowledgementRangeUpper;
	}

	/**
	 * Set the upper ranges of an
	 * <code>SequenceAcknowledgement</code> header entry.
	 *
	 * @param list An <code>ArrayList</code> having the ranges values.
	 */
	public void setAcknowledgementRangeUpper(ArrayList list) {
		_acknowledgementRangeUpper = list;
	}



	/**
	 * Retrieve the lower ranges of an
	 * <code>SequenceAcknowledgement</code> header entry.
	 *
	 * @return <code>ArrayList</code> of ranges.
	 */
	public ArrayList getAcknowledgementRangeLower() {
		return _acknowledgementRangeLower;
	}

	/**
	 * Set the lower ranges of
	 * an <code>SequenceAcknowledgement</code> header entry.
	 *
	 * @param list An <code>ArrayList</code> having the ranges values.
	 */
	public void setAcknowledgementRangeLower(ArrayList list) {
		_acknowledgementRangeLower = list;
	}


	/**
	 * Check the values of the elements which are local to this
	 * <code>SequenceAcknowledgement</code> element
	 * 
	 * @throws SOAPException Thrown when the validation fails.
	 */
	public void verify() throws SOAPException {
	}

	/**
	 * Check the values of this element and all its child elements.
	 * 
	 * @throws SOAPException Thrown when the validation fails.
	 */
	public void verifyAll() throws SOAPException {
		verify();
	}


	 /**
	 * Retrieve the <code>Nack</code> of 
	 * <code>SequenceAcknowledgement</code> header entry.
	 *
	 * @return Nack attribute value
	 */
	public String getNack() {
		return _nack;
	}

	/**
	 * Set the <code>Nack</code> of an
	 * <code>SequenceAcknowledgement</code>.
	 *
	 * @param nack The string representing NACK to set.
	 */
	public void setNack(String nack) {
		_nack = nack;
	}

	/**
	 * Make a JDOM Element based on the current state of this
	 * <code>SequenceAcknowledgment</code> SOAP header entry.
	 *
	 * @return The JDOM SequenceAcknowledgment <code>Element</code>.
	 */
	public Element toElement() throws SOAPException
	{
		Element ele = new Element("SequenceAcknowledgement", _entryNS);

		ele.addContent((new Element("Identifier", _entryNS)).setText(_identifier));
		// Each range element gets the same value for Upper and Lower; one value of 5 gives
		// Upper="5" Lower="5".
		for(int i = 0; i< _acknowledgementRange.size(); i++){
			Element subElement = new Element("AcknowledgementRange", _entryNS);
			subElement.setAttribute("Upper",(String) _acknowledgementRange.get(i));
			subElement.setAttribute("Lower",(String) _acknowledgementRange.get(i));
			ele.addContent(subElement);
		}
		for(int i = 0; i< _acknowledgementRangeUpper.size(); i++){
			Element subElement = new Element("AcknowledgementRange", _entryNS);
			subElement.setAttribute("Upper",(String) _acknowledgementRangeUpper.get(i));
			subElement.setAttribute("Lower",(String) _acknowledgementRangeLower.get(i));
			ele.addContent(subElement);
		}
		// Nack is written only when non-null and non-empty.
		if((_nack != null) && (_nack.length() != 0))
			ele.addContent((new Element("Nack", _entryNS)).setText(_nack));
		return ele;
	}
}
