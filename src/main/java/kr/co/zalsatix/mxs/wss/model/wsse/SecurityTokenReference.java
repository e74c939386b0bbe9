/*
 * Models a SecurityTokenReference with optional Id, Usage and TokenType attributes, any number of
 * Reference children, and at most one each of KeyIdentifier, Embedded, X509Data and
 * X509IssuerSerial. The Element constructor reads these from a JDOM element and hands each child
 * to its own model class. Setters and addReference change the values. Each toElement method writes
 * the attributes first, then the References, KeyIdentifier, Embedded, X509Data and
 * X509IssuerSerial, in that order. Null or empty attributes and absent children are left out.
 */
package kr.co.zalsatix.mxs.wss.model.wsse;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import kr.co.zalsatix.mxs.common.XMLBase;
import kr.co.zalsatix.mxs.security.SecurityConstants;
import kr.co.zalsatix.mxs.soap.SOAPException;
import kr.co.zalsatix.mxs.wss.model.dsig.X509Data;
import kr.co.zalsatix.mxs.wss.model.dsig.X509IssuerSerial;
import kr.co.zalsatix.mxs.wss.util.WSSUtil;

import org.jdom.Element;
import org.jdom.Namespace;
import org.w3c.dom.Document;

public class SecurityTokenReference extends XMLBase
{
	private String _usage;
	private String _id;
	private String _tokenType;
	
	/**
	 * Reference children in document order. getReferences returns this same list object, so
	 * changes made through it appear in toElement output.
	 */
	private ArrayList _references = new ArrayList();
	private KeyIdentifier _keyIdentifier;
	/**
	 * Set only by the parsing constructor; no accessor changes it. Written back in both outputs
	 * when present.
	 */
	private Embedded _embedded;
	private X509Data _x509data;
	private X509IssuerSerial _issuerSerial;
	
	public SecurityTokenReference(Namespace ns)
	{
		super("SecurityTokenReference", ns);
	}

	public SecurityTokenReference(Element e) throws SOAPException
	{
		// The parsed element's namespace becomes _ns, which is used to read Usage and to look up
		// Reference, KeyIdentifier and Embedded. The name check is exact and case-sensitive, and
		// the namespace is not checked.
		super("SecurityTokenReference", e.getNamespace());
		
		if ( e ==null || !e.getName().equals("SecurityTokenReference"))
			throw new SOAPException("Element(" + e.getName() + 
					") should be " + "SecurityTokenReference");
		
		_usage = e.getAttributeValue("Usage", _ns);
		_tokenType = e.getAttributeValue("TokenType", SecurityConstants.NS_WSSE11);
		_id = e.getAttributeValue("Id", SecurityConstants.NS_WSU);
		
		// Children are looked up in this element's own namespace, except X509Data and
		// X509IssuerSerial, which are looked up in the XML signature namespace.
		List references = e.getChildren("Reference", _ns);
		if ( references != null)
		{
			Iterator it = references.iterator();
			while ( it.hasNext())
			{
				// Each Reference child becomes a WSReference that keeps that child's own prefix,
				// namespace and attributes.
				WSReference ref = new WSReference( (Element)it.next());
				
				_references.add(ref);
			}
		}
		
		// getChild returns only the first matching child, so any further KeyIdentifier, Embedded,
		// X509Data or X509IssuerSerial children are ignored.
		Element keyIdentifier = e.getChild("KeyIdentifier", _ns);
		if ( keyIdentifier != null)
			_keyIdentifier = new KeyIdentifier(keyIdentifier);
		
		Element embedded = e.getChild("Embedded", _ns);
		if ( embedded != null)
			_embedded = new Embedded( embedded);
		
		Element x509data = e.getChild("X509Data", SecurityConstants.NS_DSIG);
		if ( x509data != null)
			_x509data = new X509Data(x509data);
		
		Element issuerSerial = e.getChild("X509IssuerSerial", SecurityConstants.NS_DSIG);
		if ( issuerSerial != null)
			_issuerSerial = new X509IssuerSerial(issuerSerial);
	}
	
	public X509IssuerSerial getIssuerSerial()
	{
		return _issuerSerial;
	}
	
	public void setIssuerSerial( X509IssuerSerial issuerSerial)
	{
		_issuerSerial = issuerSerial;
	}
	
	public String getTokenType()
	{
		return _tokenType;
	}
	
	public void setTokenType( String type)
	{
		_tokenType = type;
	}
	
	public String getUsage()
	{
		return _usage;
	}
	
	public void setUsage(String usage)
	{
		_usage = usage;
	}
	
	public String getId()
	{
		return _id;
	}
	
	public void setId(String id)
	{
		_id = id;
	}
	
	public void addReference( WSReference ref)
	{
		_references.add(ref);
	}
	
	public ArrayList getReferences()
	{
		return _references;
	}
	
	public void setKeyIdentifier(KeyIdentifier keyId)
	{
		_keyIdentifier = keyId;
	}
	
	public KeyIdentifier getKeyIdentifier()
	{
		return _keyIdentifier;
	}
	
	/**
	 * Null-safe shortcut: returns null when no KeyIdentifier is set, otherwise the KeyIdentifier's
	 * ValueType.
	 */
	public String getKeyIdentifierValueType()
	{
		if ( _keyIdentifier == null)
			return null;
		return _keyIdentifier.getValueType();
	}
	
	/**
	 * Null-safe shortcut: returns null when no KeyIdentifier is set, otherwise the KeyIdentifier's
	 * text value.
	 */
	public String getKeyIdentifierValue()
	{
		if ( _keyIdentifier == null)
			return null;
		return _keyIdentifier.getValue();
	}

	public void setX509Data( X509Data val)
	{
		_x509data = val;
	}
	
	public X509Data getX509Data()
	{
		return _x509data;
	}	
	
	public Element toElement() throws SOAPException
	{
		// The JDOM output uses _ns, so a parsed reference keeps its incoming prefix and URI.
		Element token = new Element("SecurityTokenReference", _ns);
		
		// Each attribute is written only when non-null and non-empty, so a value cleared to "" is
		// dropped from the output.
		if ( _id != null && _id.length() > 0)
			token.setAttribute("Id", _id, SecurityConstants.NS_WSU);
		
		if ( _usage != null && _usage.length() > 0)
			token.setAttribute("Usage", _usage);
		
		if ( _tokenType != null && _tokenType.length() > 0)
			token.setAttribute("TokenType", _tokenType, SecurityConstants.NS_WSSE11);
		
		// Child order is fixed here, and the DOM output below repeats it.
		Iterator it = _references.iterator();
		while ( it.hasNext())
		{
			WSReference ref = (WSReference)it.next();
			token.addContent(ref.toElement());
		}
		
		if ( _keyIdentifier != null)
			token.addContent(_keyIdentifier.toElement());
		
		if ( _embedded != null)
			token.addContent(_embedded.toElement());
		
		if ( _x509data != null)
			token.addContent(_x509data.toElement());
		
		if ( _issuerSerial != null)
			token.addContent(_issuerSerial.toElement());
		
		return token;
	}

	public org.w3c.dom.Element toElement( Document doc) throws SOAPException
	{
		// Unlike the JDOM output, the DOM element always uses the secext 1.0 URI with the "wsse"
		// prefix, whatever _ns holds.
		org.w3c.dom.Element token = doc.createElementNS("http://docs.oasis-open.org/wss/2004/01/oasis-200401-wss-wssecurity-secext-1.0.xsd", "wsse:SecurityTokenReference");
		// The prefix returned for the utility namespace is used to qualify the Id attribute below.
		String wsuPrefix = WSSUtil.setNamespace(token, "http://docs.oasis-open.org/wss/2004/01/oasis-200401-wss-wssecurity-utility-1.0.xsd", "wsu");
		
		if ( _id != null && _id.length() > 0)
			token.setAttributeNS("http://docs.oasis-open.org/wss/2004/01/oasis-200401-wss-wssecurity-utility-1.0.xsd", wsuPrefix + ":Id", _id);
		
		if ( _usage != null && _usage.length() > 0)
			token.setAttribute("Usage", _usage);
		
		if ( _tokenType != null && _tokenType.length() > 0)
			token.setAttributeNS("http://docs.oasis-open.org/wss/2004/01/oasis-200401-wss-wssecurity-secext-1.1.xsd", "TokenType", _tokenType);			
		
		// Children are added in the same order as in the JDOM output, with each child converted
		// into the same Document.
		Iterator it = _references.iterator();
		while ( it.hasNext())
		{
			WSReference ref = (WSReference)it.next();
			token.appendChild(ref.toElement(doc));
		}
		
		if ( _keyIdentifier != null)
			token.appendChild(_keyIdentifier.toElement(doc));
		
		if ( _embedded != null)
			token.appendChild(_embedded.toElement(doc));
		
		if ( _x509data != null)
			token.appendChild(_x509data.toElement(doc));
		
		if ( _issuerSerial != null)
			token.appendChild(_issuerSerial.toElement(doc));
		
		return token;
	}
}
