package kr.co.zalsatix.mxs.ebms.model;

import kr.co.zalsatix.mxs.common.XMLBase;
import kr.co.zalsatix.mxs.soap.SOAPException;

import org.jdom.Element;
import org.jdom.IllegalNameException;
import org.jdom.Namespace;

/**
 * <b>SequenceNumber Element</b>:
 * The value MUST consist of ASCII numerals in the range 0-99999999.
 * 
 * The status attribute values are:
 * "Continue", "Reset", default value is "Continue"
 * "Continue": This indicates that the messageSequenceNumber is to be incremented
 * "Reset": This indicates that the messageSequenceNumber is to be reset to 0.
 * 
 *
 */
public class SequenceNumber extends XMLBase {
	public final static int STATUS_RESET = 0;
	public final static int STATUS_CONTINUE = 1;
	/**
	 * The order of this array must match the STATUS_RESET and STATUS_CONTINUE codes, because those
	 * codes are used as indexes into it.
	 */
	public final static String[] STATUS = { "Reset", "Continue" };
	private String _value;
	private String _status;
	
	/**
	 * Create a instance with namespace ns
	 * 
	 * @param ns
	 */
	public SequenceNumber(Namespace ns) {
		super("SequenceNumber", ns);
	}
	
	/**
	 * Create a instance with namespace ns, value, and status
	 *
	 * @param ns namespace
	 * @param value (integer) value of sequence number
	 * @param status (status code) RESET or CONTINUE
	 */
	public SequenceNumber(Namespace ns, int value, int status) {
		this(ns);
		_value = Integer.toString(value);
		// status indexes STATUS directly, so any value other than STATUS_RESET (0) or
		// STATUS_CONTINUE (1) throws ArrayIndexOutOfBoundsException.
		_status = STATUS[status];	
	}
	
    /**
     * Return the integer value of SequenceNumber
     * @return
     */
	public int getValue() {
		// This throws NumberFormatException if the value set through setValue is not numeric, and
		// it fails on null as well.
		return Integer.parseInt(_value);
	}
	
	/**
	 * set SequenceNumber
	 * @param value
	 */
	public void setValue(String value) {
		_value = value;	
	}
	
	/**
	 * Returns the status of SequenceNumber (text)
	 * @return
	 */
	public String getStatus() {
		return _status;
	}
	
	/**
	 * Sets the status of SequenceNumber using a Text indicator
	 * The status should be "Reset" or "Continue"
	 * 
	 * @param status
	 */
	public void setStatus(String status) {
		_status = status;
	}
	
	/**
	 * Returns the status as an integer code
	 * The status is one of STATUS_RESET or STATUS_CONTINUE, or -1 if unknown
	 * @return
	 */
	public int getStatusInt() {
		int ret = -1;
		// This throws NullPointerException while status is still null; verify() replaces a null
		// status with "Continue", so call it first.
		if (_status.equals(STATUS[STATUS_RESET]))
			ret = STATUS_RESET;
		else if (_status.equals(STATUS[STATUS_CONTINUE]))
			ret = STATUS_CONTINUE;
		return ret;
	}
	
	/**
	 * Returns a JDOM element for SequenceNumber
	 */
	public Element toElement() throws SOAPException {
		// verify() may change state here: a null status is set to "Continue" before the attribute
		// is written.
		verify();
		
		try {
			Element sequenceNumber = new Element("SequenceNumber", _ns);
			sequenceNumber.addContent(_value);
			sequenceNumber.setAttribute("status", _status, _ns);
			
			return sequenceNumber;
		} catch (IllegalNameException e) {
			throw new SOAPException(e.getMessage());
		}
	}
	
	/**
	 * Verify the value of SequenceNumber
	 * SequenceNumber value should consists of integer in the range 0-99999999
	 * SequenceNumber. status shall be Reset or Continue; a missing status defaults to Continue. 
	 * 
	 * @throws SOAPException
	 */
	public void verify() throws SOAPException {
		if(_value == null) {
			throw new SOAPException("SequenceNumber: the value of SequenceNumber should consists of ASCII numerals in the range 0-99999999");
		}

		int number = -1;
		try {
			number = Integer.parseInt(_value);
		} catch(NumberFormatException e) {
			throw new SOAPException("SequenceNumber: the value of SequenceNumber should consists of ASCII numerals in the range 0-99999999");			
		}
		
		// Integer.parseInt accepts a leading sign, so "-5" parses and is caught here, and "+5"
		// passes; 100000000 is rejected.
		if(number < 0 || number > 99999999) {
			throw new SOAPException("SequenceNumber: the value of SequenceNumber should consists of ASCII numerals in the range 0-99999999");
		}
		
		// A missing status defaults to "Continue" rather than failing, so a call to verify() can
		// change the object.
		if(_status == null) {
			_status = STATUS[STATUS_CONTINUE];
		} else if (!_status.equals(STATUS[STATUS_RESET])
						&& !_status.equals(STATUS[STATUS_CONTINUE])){
			throw new SOAPException("SequenceNumber: cannot resolve status (value = " + _status + ")");
		}		
	}
	
	/**
	 * Verify the SequenceNnumber instance. This method calls the verify() method
	 * 
	 * @throws SOAPException
	 */
	public void verifyAll() throws SOAPException {
		verify();
	}
}
