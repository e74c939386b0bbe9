/*
 * Collects ebXML Error entries into a SOAP header ErrorList element. addError appends each entry
 * and raises highestSeverity from its "Warning" default to "Error" when an added entry has
 * severity "Error". toElement verifies the list, serializes every entry in insertion order, then
 * adds the list's own attributes and the SOAP header attributes through addSOAPAttributes.
 * verifyAll checks each entry before the list itself.
 */
package kr.co.zalsatix.mxs.ebms.model;

import java.util.ArrayList;
import java.util.Iterator;

import kr.co.zalsatix.mxs.soap.AbstractSOAPHeaderEntry;
import kr.co.zalsatix.mxs.soap.SOAPException;

import org.jdom.Element;
import org.jdom.IllegalNameException;
import org.jdom.Namespace;

public class ErrorList extends AbstractSOAPHeaderEntry {
	
	private static final String LINE_SEPARATOR = System.getProperty("line.separator");

	/**
	 * Holds Error objects in insertion order; it is a raw list, so every read casts.
	 */
	private ArrayList _errors = new ArrayList();

	private String _id;
	private String _version = "2.0";
	/**
	 * Starts at "Warning" and is only raised by addError, never lowered; setHighestSeverity can
	 * store any string, which verify then checks.
	 */
	private String _highestSeverity = Error.SEVERITY[0];
	private Namespace _ns;

	public ErrorList(Namespace ns, Namespace soapNS)
	{
		super("ErrorList", soapNS);

		_ns = ns;
	}

	
	/**
	 * This constructor adds no Error entries itself, so the list starts empty here.
	 */
	public ErrorList(Namespace ns, Namespace soapNS, Element element) throws SOAPException
	{
		super(soapNS, element);
		_ns = ns;
	}
	
	
	public Iterator getErrors() {
		return _errors.iterator();
	}
	
	public void addError(Error error) {
		_errors.add(error);
		// The error's severity must be set, since equals is called on it. The comparison is exact,
		// so only "Error" raises the highest severity.
		if(error.getSeverity().equals(Error.SEVERITY[1])) {
			_highestSeverity = Error.SEVERITY[1];
		}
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
	
	public String getHighestSeverity() {
		return _highestSeverity;
	}
	public void setHighestSeverity(String highestSeverity) {
		_highestSeverity = highestSeverity;
	}

	/**
	 * Each entry is serialized through its own toElement, so one invalid entry aborts the whole
	 * list with its SOAPException.
	 */
	public Element toElement() throws SOAPException {
		verify();
		try {
			Element errorList = new Element("ErrorList", _ns);
			for(int i=0; i<_errors.size(); i++)
				errorList.addContent(((Error)_errors.get(i)).toElement());
			if(_id!=null && _id.length()!=0)
				errorList.setAttribute("id", _id, _ns);
			errorList.setAttribute("version", _version, _ns);
			errorList.setAttribute("highestSeverity", _highestSeverity, _ns);

			return addSOAPAttributes(errorList);
			
		} catch (IllegalNameException e) {
			throw new SOAPException(e.getMessage());
		}
	}
	
	/**
	 * Fails when the list is empty, when version is not exactly "2.0" or when the SOAP
	 * mustUnderstand flag is unset. highestSeverity must equal one of the two severity strings,
	 * and here the match is case-sensitive, unlike in Error.verify.
	 */
	public void verify() throws SOAPException {
		if(_errors.size() == 0)
			throw new SOAPException("Error element is required.");
		if(! _version.equals("2.0")) 
			throw new SOAPException("ErrorList: This software recognizes only the version attribute \"2.0\"");
		if(! isMustUnderstand())
			throw new SOAPException("ErrorList: the soap:mustUnderstand attribute should be 1");
		boolean findFlag=false;
		for(int i=0;i<Error.SEVERITY.length;i++)
		{
			if(_highestSeverity.equals(Error.SEVERITY[i])) {
				findFlag=true;
				break;
			}
		}
		if(!findFlag)
			throw new SOAPException("ErrorList: cannot resolve highestSeverity attribute (value = "+_highestSeverity+")");
	}

	
	public void verifyAll() throws SOAPException 
	{
		for(int i=0; i<_errors.size(); i++) { 
			((Error)_errors.get(i)).verifyAll();
		}
		verify();
	}
	
	/**
	 * Writes one line per entry, each ended by the platform line separator; an empty list yields
	 * an empty string.
	 */
	public String toString() {
		StringBuffer sb = new StringBuffer();
		for(int i=0; i< _errors.size(); i++) {
			Error err = (Error)_errors.get(i);
			sb.append(err.toString()+LINE_SEPARATOR);
		}
		return sb.toString();
	}
	
}
