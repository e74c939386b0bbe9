/*
 * Holds a point in time as text for the Timestamp element. Unlike TimeToLive, a null Date or a
 * zero long makes the constructors use the current time. toDate converts the text back through
 * UTC.toDate. verify accepts text matching one of three SimpleDateFormat patterns, and toElement
 * verifies before writing the text under the namespace from getNamespace().
 */
package kr.co.zalsatix.mxs.ebms.model;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import kr.co.zalsatix.mxs.common.XMLBase;
import kr.co.zalsatix.mxs.soap.SOAPException;
import kr.co.zalsatix.util.UTC;

import org.jdom.Element;
import org.jdom.IllegalNameException;
import org.jdom.Namespace;

/**
 * The Timestamp element contains a dateTime value in UTC format. When no date is
 * given, the current time is used.
 */
public class Timestamp extends XMLBase {
	private String _content;
	
	public Timestamp(Namespace ns) {
		super("Timestamp", ns);
	}
	
	public Timestamp(Namespace ns, Date date) {
		this(ns);
		if(date == null) {
			// A null Date falls back to the current clock, so this constructor always leaves
			// content set.
			_content = UTC.toUTCString(new Date(System.currentTimeMillis()));
		} else {
			_content = UTC.toUTCString(date);
		}
	}
	
	public Timestamp(Namespace ns, long time) {
		this(ns);
		// Zero means "now", so the epoch instant can only be set through the Date constructor or
		// setContent.
		if(time == 0) {
			_content = UTC.toUTCString(new Date(System.currentTimeMillis()));
		} else {
			_content = UTC.toUTCString(new Date(time));
		}
	}
	
	public String toString() {
		return _content;
	}
	
	public void setContent(String content) {
		_content = content;
	}
	
	public Date toDate() {
		try {
			return UTC.toDate(_content);
		} catch (ParseException e) {
			// A parse failure returns null rather than throwing.
			return null;
		}
	}
	
	public Element toElement() throws SOAPException {
		verify();
		
		try {
			// The namespace comes from the inherited getNamespace() call, not from a field read
			// directly as TimeToLive does.
			Element timestamp = new Element("Timestamp", getNamespace());
			timestamp.addContent(_content);
			
			return timestamp;
		} catch (IllegalNameException e) {
			throw new SOAPException(e.getMessage());
		}
	}
	
	public void verify() throws SOAPException {
		if(_content == null) {
			throw new SOAPException("Timestamp: the content of Timestamp cannot be empty");
		}
		
		// The same three patterns as TimeToLive, created fresh on each call and tried in order.
		SimpleDateFormat[] sdfArray = { new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss")
										, new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'.'SSS'Z'")
										, new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'.'SSS")
									  };
		boolean parseFlag = false;
		// Stops at the first pattern that parses; if none does, the flag stays false and the
		// SOAPException below is thrown.
		for(int i=0;i<sdfArray.length;i++) {			
			try {
				sdfArray[i].parse(_content);
				parseFlag = true;
				break;
			} catch(ParseException pe) {
				// try the next format
			}
		}
		if(!parseFlag) {
			throw new SOAPException("Timestamp: the content of Timestamp is not conform to format of the XMLschema dateString");
		}
	}
	
	public void verifyAll() throws SOAPException {
		verify();
	}
	
}
