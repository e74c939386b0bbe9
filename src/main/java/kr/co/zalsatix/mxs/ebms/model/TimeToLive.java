/*
 * Holds an expiry time as text. The constructors format a Date or a millisecond value through
 * UTC.toUTCString, and setContent takes raw text. toDate parses it back with UTC.toDate and
 * returns null on failure. verify accepts content that parses with one of three SimpleDateFormat
 * patterns, and toElement verifies before writing the text as element content.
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

public class TimeToLive extends XMLBase {
	private String _content;
	
	public TimeToLive(Namespace ns) {
		super("TimeToLive", ns);
	}

	public TimeToLive(Namespace namespace, Date date) {
		this(namespace);
		// A null date leaves the content null, so verify and toElement throw until setContent
		// supplies a value.
		if(date != null) {
			_content = UTC.toUTCString(date);
		}
	}
	
	public TimeToLive(Namespace ns, long ttl) {
		this(ns);
		// The long is taken as milliseconds since the epoch, so 0 gives the epoch itself. The
		// Timestamp class's long constructor instead treats 0 as the current time.
		_content = UTC.toUTCString(new Date(ttl));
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
			// Unparseable or null content yields null instead of an exception, so callers must
			// check the result.
			return null;
		}
	}
	
	public Element toElement() throws SOAPException {
		verify();
		
		try {
			Element timeToLive = new Element("TimeToLive", _ns);
			timeToLive.addContent(_content);
			
			return timeToLive;
		} catch (IllegalNameException e) {
			throw new SOAPException(e.getMessage());
		}
	}
	
	public void verify() throws SOAPException {
		if(_content == null) {
			throw new SOAPException("TimeToLive: the content of TimeToLive cannot be empty");
		}

		// New SimpleDateFormat objects are built on each call, so no formatter is shared between
		// threads. They are tried in order: plain seconds, millis with a literal Z, then millis
		// alone.
		SimpleDateFormat[] sdfArray = { new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss")
										, new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'.'SSS'Z'")
										, new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'.'SSS")
									  };
		boolean parseFlag = false;
		// The first pattern that parses sets the flag and stops the loop; a ParseException just
		// moves on to the next pattern.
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
			throw new SOAPException("TimeToLive: the content of TimeToLive is not conform to format of the XMLschema dateString");
		}
	}
	
	public void verifyAll() throws SOAPException {
		verify();
	}
}
