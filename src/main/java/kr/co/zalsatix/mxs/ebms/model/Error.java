/*
 * Models one ebXML error entry. Fields are set through the constructors or setters, checked by
 * verify, and turned into a JDOM Error element by toElement, which runs verify first. The int
 * constants are indexes into the CODE and SEVERITY string tables, so the four-argument constructor
 * turns numeric codes into their attribute strings. codeContext defaults to the ebXML errors URN
 * and must parse as a URI. errorCode and severity are required, while id, location and the
 * Description child are optional and are left out of the output when absent or empty.
 */
package kr.co.zalsatix.mxs.ebms.model;

import java.net.URI;
import java.net.URISyntaxException;

import kr.co.zalsatix.mxs.common.XMLBase;
import kr.co.zalsatix.mxs.ebms.EbException;
import kr.co.zalsatix.mxs.soap.SOAPException;

import org.jdom.Element;
import org.jdom.IllegalNameException;
import org.jdom.Namespace;

public class Error extends XMLBase {	
	
	public static final int SEVERITY_WARNING = 0;
	public static final int SEVERITY_ERROR   = 1;
	/**
	 * verify accepts a severity that matches either entry ignoring case, and ErrorList compares
	 * against entry 1 to raise its highest severity.
	 */
	public static final String[] SEVERITY = { "Warning", "Error" };
	
	public static final int CODE_VALUE_NOT_RECOGNIZED     = 0;
	public static final int CODE_NOTSUPPORTED             = 1;
	public static final int CODE_INCONSISTENT             = 2;
	public static final int CODE_OTHER_XML                = 3;
	public static final int CODE_DELIVERY_FAILURE         = 4;
	public static final int CODE_TIME_TO_LIVE_EXPIRED     = 5;
	public static final int CODE_SECURITY_FAILURE         = 6;
	public static final int CODE_MIME_PROBLEM			  = 7;
	public static final int CODE_UNKNOWN				  = 8;
	/**
	 * Each CODE_ constant is the index of its string here; for example, CODE_DELIVERY_FAILURE = 4
	 * selects "DeliveryFailure", so the constants and this array must stay in the same order.
	 */
	public static final String[] CODE = { "ValueNotRecognized", "NotSupported", "Inconsistent", "OtherXml", "DeliveryFailure",
										  "TimeToLiveExpired", "SecurityFailure", "MimeProblem", "Unknown"		 };

	// 0-1
	Description _description;

	// 1
	String _id; //attribute
	// 1
	String _codeContext  = "urn:oasis:names:tc:ebxml-msg:service:errors";
	
	// 1
	String _errorCode;
	
	// 1
	// [0] : Warning, [1] : Error
	String _severity;
	
	// 0-1
	String _location;

	public Error(Namespace ns)
	{
		super("Error", ns);
	}
	
	/**
	 * errorCode and severity must be valid indexes into CODE and SEVERITY, or the array lookup
	 * throws ArrayIndexOutOfBoundsException; for example, (ns, 4, 1, text) gives errorCode
	 * "DeliveryFailure" and severity "Error". The text is wrapped in a Description built with the
	 * same namespace.
	 */
	public Error(Namespace ns, int errorCode, int severity, String desc)
	{
		this(ns);
		

		_severity = SEVERITY[severity];
		_errorCode = CODE[errorCode];
		_description = new Description(ns, desc);
	}
	
	
	public String getId() 
	{
		return _id;
	}

	
	public void setId(String id) 
	{
		_id = id;
	}

	
	public String getCodeContext() {
		return _codeContext;
	}

	
	/**
	 * A null or empty value falls back to the ebXML errors URN instead of being rejected. Any
	 * other value must parse as a java.net.URI, or EbException 1630 is thrown and the old value is
	 * kept.
	 */
	public void setCodeContext(String codeContext) throws EbException {
		
		if(codeContext==null || codeContext.length()==0)
			codeContext = "urn:oasis:names:tc:ebxml-msg:service:errors";
		try {
			new URI(codeContext);
		} catch (URISyntaxException e) {
			throw new EbException(1630, "ErrorElement: the codeContext attribute MUST be a URI");
		}
		_codeContext = codeContext;
	}

	
	public String getErrorCode() {
		return _errorCode;
	}

	
	/**
	 * There is no check here; a null or empty code is only caught when verify runs.
	 */
	public void setErrorCode(String errorCode) {
		_errorCode = errorCode;
	}

	
	public String getSeverity() {
		return _severity;
	}

	
	public void setSeverity(String severity) {
		_severity = severity;
	}
	
	
	public String getLocation() {
		return _location;
	}

	
	public void setLocation(String location) {
		_location = location;
	}

	
	public Description getDescription() 
	{
		return _description;
	}

	
	public void setDescription(Description description) 
	{
		_description = description;
	}
	
	
	/**
	 * verify runs first, so a missing code or severity throws before any element is built, and a
	 * null codeContext is replaced by the default. The id and location attributes are written only
	 * when non-empty, and JDOM name errors are rethrown as SOAPException.
	 */
	public Element toElement() throws SOAPException {
		verify();
		try {
			Element error = new Element("Error", _ns);
			if(_description!=null) {
				error.addContent(_description.toElement());
			}
			if(_id!=null && _id.length()>0)
				error.setAttribute("id", _id, _ns);
			error.setAttribute("codeContext", _codeContext, _ns);
			error.setAttribute("errorCode", _errorCode, _ns);
			error.setAttribute("severity", _severity, _ns);
			if(_location!=null && _location.length()>0)
				error.setAttribute("location", _location, _ns);
			return error;
		} catch (IllegalNameException e) {
			throw new SOAPException(e.getMessage());
		}
	}

	
	/**
	 * Besides checking, this fills in the default codeContext when it is null, so it changes
	 * state. Severity is matched ignoring case, so "warning" passes. A location that is present
	 * but empty is rejected, while null just means the attribute is omitted.
	 */
	public void verify() throws SOAPException {
		if(_codeContext==null) {
			_codeContext = "urn:oasis:names:tc:ebxml-msg:service:errors";
		} else {
			try {
				new URI(_codeContext);
			} catch (URISyntaxException e) {
				throw new SOAPException("codeContext@Error should be URI.");
			}
		}
		
		if(_errorCode==null) {
			throw new SOAPException("errorCode@Error is required.");
		} else if(_errorCode.length()==0) {
			throw new SOAPException("errorCode@Error should be non-empty-string.");
		}
		
		if(_severity==null)
			throw new SOAPException("severity@Error is required.");
		boolean findflag = false;
		for(int i=0; i<SEVERITY.length; i++)
		{
			if(SEVERITY[i].equalsIgnoreCase(_severity)) {
				findflag = true;
				break;
			}
		}
		if(!findflag)
			throw new SOAPException("severity@Error is not resolvable (severity = "+_severity+").");
		
		if(_location!=null) {
			if(_location.length()==0)
				throw new SOAPException("location@Error should be non-empty-string.");
		}
		
	}
	
	
	/**
	 * Yields, for example, "[Error] DeliveryFailure : text", with nothing after the colon when
	 * there is no description.
	 */
	public String toString()
	{
		return	"["+_severity+"] "+_errorCode+" : "+
			(_description==null? "" : _description.getContent());
	}

	
	/**
	 * Only verify runs; the Description child is not checked here.
	 */
	public void verifyAll() throws SOAPException {
		verify();
	}

}
