/*
 * Models a MessageOrder SOAP header entry that wraps one SequenceNumber and builds its XML element
 * in the namespace passed in. toElement first checks the stored values with verify. It then writes
 * the sequence number child, the optional id and the version attribute, and passes the element to
 * the inherited addSOAPAttributes.
 */
package kr.co.zalsatix.mxs.ebms.model;

import kr.co.zalsatix.mxs.soap.AbstractSOAPHeaderEntry;
import kr.co.zalsatix.mxs.soap.SOAPException;

import org.jdom.Element;
import org.jdom.IllegalNameException;
import org.jdom.Namespace;

public class MessageOrder extends AbstractSOAPHeaderEntry {
	/**
	 * Required child that verify rejects when null; the deserializing constructor leaves it null
	 * until setSequenceNumber is called.
	 */
	private SequenceNumber _sequenceNumber;
	private String _id;
	private String _version = "2.0";
	private Namespace _ns;
	
	
	/**
	 *	For deserialize
	 */
	public MessageOrder(Namespace ns, Namespace soapNS, Element element) throws SOAPException {
		super(soapNS, element);
		
		_ns = ns;
	}
	
	
	/**
	 *	For serialize
	 */
	public MessageOrder(Namespace ns, Namespace soapNS, SequenceNumber sequenceNumber) {
		super("MessageOrder", soapNS);
				
		_ns = ns;
		_sequenceNumber = sequenceNumber;
	}

	
	
	public SequenceNumber getSequenceNumber() {
		return _sequenceNumber;
	}
	
	
	public void setSequenceNumber(SequenceNumber sequenceNumber) {
		_sequenceNumber = sequenceNumber;
	}
	

	public String getId() {
		return _id;
	}

	
	public void setId(String id) {
		_id = id;
	}
 
  
	public String getVersion() {
		return _version;
	}

	
	public void setVersion(String version) {
		_version = version;
	}
	

	
	public Element toElement() throws SOAPException
	{
		// Runs first, so toElement never reaches a null sequence number and never writes a version
		// other than "2.0" or an entry whose mustUnderstand is unset.
		verify();			
		try
        {
            Element messageOrder = new Element("MessageOrder", _ns);
			
			messageOrder.addContent(_sequenceNumber.toElement());
			
			// An empty id is treated like a missing one, and no id attribute is written.
			if (_id != null && _id.length() != 0) 
				messageOrder.setAttribute("id", _id, _ns);
			
			messageOrder.setAttribute("version", _version, _ns);
			
			return addSOAPAttributes(messageOrder);
        }
        catch (IllegalNameException e)
        {
            throw new SOAPException(e.getMessage());
        }
	}


	
	public void verify() throws SOAPException {
		if (_sequenceNumber == null)
			throw new SOAPException("SequenceNumber is required.");
		
		// The comparison is exact, so values such as "2" or "2.0 " fail.
		if (!_version.equals("2.0"))
			throw new SOAPException("MessageOrder: the version attribute should be \"2.0\"");
			
		if (!isMustUnderstand())
			throw new SOAPException("MessageOrder: the SOAP mustUnderstand attribute should be 1");
	}
	
	
	public void verifyAll() throws SOAPException {
		verify();
		// Runs only after verify has confirmed that the sequence number is not null.
		_sequenceNumber.verifyAll();
	}
}
