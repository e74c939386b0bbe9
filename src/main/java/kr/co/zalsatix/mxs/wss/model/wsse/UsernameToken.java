/*
 * Models a UsernameToken carrying a username, a password in text or digest form, a nonce, a
 * creation time, a salt and an iteration count. A token is either created from a username and a
 * hash flag and then filled through setters, or parsed from a JDOM element. In digest mode,
 * setPassword computes the stored value with WSSUtil.getDigestPassword from the raw password, the
 * nonce and the creation time. getNonce and getCreated generate and cache those two values on
 * first use. The serializers read the same cached values, so the Nonce and Created they write
 * match the digest. Both toElement methods check the username through verify first.
 */
package kr.co.zalsatix.mxs.wss.model.wsse;

import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.Date;

import kr.co.zalsatix.mxs.common.XMLBase;
import kr.co.zalsatix.mxs.security.SecurityConstants;
import kr.co.zalsatix.mxs.soap.SOAPException;
import kr.co.zalsatix.mxs.wss.util.WSSUtil;
import kr.co.zalsatix.util.CertBase64;
import kr.co.zalsatix.util.UTC;

import org.apache.log4j.Logger;
import org.jdom.Element;
import org.jdom.Namespace;
import org.w3c.dom.Document;
import org.w3c.dom.Text;

/**
 * <b>wsse:UsernameToken</b>을 표현하기 위한 클래스이다.
 */
public class UsernameToken extends XMLBase implements Token
{
	private static final Logger _logger = Logger.getLogger(UsernameToken.class);
	
	private String _id;

	private String _username;
	// for wsu:Id
	private String _usernameId;	
	
	/**
	 * The password as written out: the digest string when _isHash is true, otherwise the plain
	 * text.
	 */
	private String _password;
	private String _nonce;
	/**
	 * EncodingType of the Nonce, set only from parsed input; it is written back only when
	 * non-empty.
	 */
	private String _nonceType;
	private String _created;
	private String _salt;
	private String _iteration;

	/**
	 * Selects the Password Type URI and decides whether Nonce and Created are written next to the
	 * Password.
	 */
	private boolean _isHash;

	// Digest 되기전의 password
	private String _rawPassword;	
	
	/**
	 * One generator shared by every instance. If SHA1PRNG is unavailable, the error is logged and
	 * the field stays null.
	 */
	private static SecureRandom random = null;
	
	static 
	{
		try
		{
			random = SecureRandom.getInstance("SHA1PRNG");
		}
		catch (NoSuchAlgorithmException e)
		{
			_logger.error(e.getMessage(), e);
		}		
	}
	
	/**
	 * setPassword reads the hash flag, so it must be final before setPassword is called.
	 */
	public UsernameToken(Namespace ns, String username, boolean isHash)
	{
		super("UsernameToken", ns);
		
		_username = username;
		_isHash = isHash;
	}
	
	/**
	 * UsernameToken 엘리먼트를 생성한다.
	 * 
	 * @param e
	 *            UsernameToken 엘리먼트
	 * @throws SOAPException
	 */
	public UsernameToken(Element e) throws SOAPException
	{
		// The name must equal "UsernameToken" exactly; the namespace is taken from e without being
		// checked.
		super("UsernameToken", e.getNamespace());
		
		if ( e == null || !e.getName().equals("UsernameToken"))
			throw new SOAPException("Element(" + e.getName() + 
					") should be UsernameToken.");
		
		Element username = e.getChild("Username", _ns);
		// The Username text and its optional wsu Id are kept; toElement writes the Id back on the
		// Username element.
		_username = username.getText();
		_usernameId = username.getAttributeValue("Id", SecurityConstants.NS_WSU);
		
		Element password = e.getChild("Password", _ns);
		if ( password != null)
		{
			// When Password is present, its Type must be one of the two UsernameToken profile types
			// (PasswordText when the attribute is absent). Anything else throws.
			String passwordType = password.getAttributeValue("Type", "http://docs.oasis-open.org/wss/2004/01/oasis-200401-wss-username-token-profile-1.0#PasswordText");
			
			// passwordDigest / passwordText 시에만 유효하도록...
			if ( !passwordType.equals("http://docs.oasis-open.org/wss/2004/01/oasis-200401-wss-username-token-profile-1.0#PasswordDigest") && 
					!passwordType.equals("http://docs.oasis-open.org/wss/2004/01/oasis-200401-wss-username-token-profile-1.0#PasswordText"))
				throw new SOAPException("Unknown password type");
			
			// A digest input leaves _rawPassword null because only the digest is present. For text
			// input, the raw and stored passwords are the same string.
			if ("http://docs.oasis-open.org/wss/2004/01/oasis-200401-wss-username-token-profile-1.0#PasswordDigest".equals(passwordType) )
				_isHash = true;
			else
				_rawPassword = password.getText();
			
			_password = password.getText();
		}
		
		// Parsed Nonce and Created values are cached, so getNonce and getCreated return the
		// received values instead of generating new ones.
		Element nonce = e.getChild("Nonce", _ns);
		if ( nonce != null)
		{
			_nonce = nonce.getText();
			_nonceType = nonce.getAttributeValue("EncodingType");
		}
		
		Element created = e.getChild("Created", SecurityConstants.NS_WSU);
		if ( created != null)
			_created = created.getText();
		
		Element salt = e.getChild("Salt", SecurityConstants.NS_WSSE11);
		if ( salt != null)
			_salt = salt.getText();
		
		Element iteration = e.getChild("Iteration", SecurityConstants.NS_WSSE11);
		if ( iteration != null)
			_iteration = iteration.getText();
		
		// This is the Id of the UsernameToken element itself, separate from _usernameId on the
		// Username child.
		_id = e.getAttributeValue("Id", SecurityConstants.NS_WSU);
	}

	public String getUsername()
	{
		return _username;
	}
	
	public void setUsername( String name)
	{
		_username = name;
	}
	
	public String getPassword()
	{
		return _password;
	}
	
	/**
	 * In digest mode this call fixes the nonce and creation time, generating them if they are
	 * unset, and they must not change afterwards. For example, a new token with isHash true:
	 * setPassword("pw") creates a nonce and the current UTC time, stores "pw" as the raw password
	 * and the computed digest as _password.
	 */
	public void setPassword( String password)
	{
		if ( _isHash)
		{
			_rawPassword = password;
			
			password = WSSUtil.getDigestPassword( password, getNonce(), getCreated());
		}
		else
			_rawPassword = password;
		
		_password = password;
	}	
	
	/**
	 * Derived only from _isHash, not from the form of the stored password.
	 */
	public String getPasswordType()
	{
		if ( _isHash)
			return "http://docs.oasis-open.org/wss/2004/01/oasis-200401-wss-username-token-profile-1.0#PasswordDigest";
		else
			return "http://docs.oasis-open.org/wss/2004/01/oasis-200401-wss-username-token-profile-1.0#PasswordText";
	}
	
	public String getId()
	{
		return _id;
	}

	public void setId(String id)
	{
		_id = id;
	}
	
	public Element toElement() throws SOAPException
	{
		verify();

		Element token =new Element("UsernameToken", _ns);
		Element username = new Element("Username", _ns);
		if ( _usernameId != null && _usernameId.length() > 0)
			username.setAttribute("Id", _usernameId, SecurityConstants.NS_WSU);
		username.setText(_username);
		token.addContent(username);
		
		// With no password, the Password, Nonce and Created elements are all omitted, even in
		// digest mode.
		if ( _password != null && _password.length() > 0)
		{
			Element password = new Element("Password", _ns);
			password.setAttribute("Type", getPasswordType());
			password.setText(_password);
			
			// getNonce and getCreated return the values cached when setPassword ran, so the output
			// matches the digest. Nonce and Created are added before Password.
			if (_isHash)
			{
				Element nonce = new Element("Nonce", _ns);
				nonce.setText(getNonce());
				token.addContent(nonce);			
				
				if ( _nonceType != null && _nonceType.length() > 0)
					nonce.setAttribute("EncodingType", _nonceType);
				
				Element created = new Element("Created", SecurityConstants.NS_WSU);
				created.setText(getCreated());
				token.addContent(created);
			}
			
			token.addContent(password);
		}		
		
		if ( _salt != null && _salt.length() > 0)
		{
			Element salt = new Element("Salt", SecurityConstants.NS_WSSE11);
			salt.setText(_salt);
			token.addContent(salt);
		}
		
		if ( _iteration != null && _iteration.length() > 0)
		{
			Element iteration = new Element("Iteration", SecurityConstants.NS_WSSE11);
			iteration.setText(_iteration);
			token.addContent(iteration);
		}
		
		// The token's own wsu Id is written last and only when non-empty.
		if ( _id != null && _id.length() > 0)
			token.setAttribute("Id", _id, SecurityConstants.NS_WSU);
		
		return token;
	}

	public org.w3c.dom.Element toElement( Document doc) throws SOAPException
	{
		verify();

		// Same structure as the JDOM output. wsse parts are qualified with the _ns prefix, while
		// Created and Id use the fixed "wsu" prefix and Salt and Iteration use the fixed "wsse11"
		// prefix.
		org.w3c.dom.Element token =doc.createElementNS(_ns.getURI(), _ns.getPrefix() + ":" + "UsernameToken");
		org.w3c.dom.Element username = doc.createElementNS(_ns.getURI(), _ns.getPrefix() + ":" + "Username");
		if ( _usernameId != null && _usernameId.length() > 0)
			username.setAttributeNS("http://docs.oasis-open.org/wss/2004/01/oasis-200401-wss-wssecurity-utility-1.0.xsd", "wsu:Id", _usernameId);
		
		Text userText = doc.createTextNode(_username);
		username.appendChild(userText);
		token.appendChild(username);
		
		if ( _password != null && _password.length() > 0)
		{
			org.w3c.dom.Element password = doc.createElementNS(_ns.getURI(), _ns.getPrefix() + ":" + "Password");
			password.setAttribute("Type", getPasswordType());
			
			Text passText = doc.createTextNode(_password);
			
			password.appendChild(passText);
			
			if (_isHash)
			{
				org.w3c.dom.Element nonce = doc.createElementNS(_ns.getURI(), _ns.getPrefix() + ":" + "Nonce");
				Text nonceText = doc.createTextNode(getNonce());
				
				nonce.appendChild(nonceText);
				
				token.appendChild(nonce);			
				
				if ( _nonceType != null && _nonceType.length() > 0)
					nonce.setAttribute("EncodingType", _nonceType);
				
				org.w3c.dom.Element created = doc.createElementNS("http://docs.oasis-open.org/wss/2004/01/oasis-200401-wss-wssecurity-utility-1.0.xsd", "wsu:Created");
				Text createdText = doc.createTextNode(getCreated());
				
				created.appendChild(createdText);
				
				token.appendChild(created);
			}
			
			token.appendChild(password);
		}		
		
		if ( _salt != null && _salt.length() > 0)
		{
			org.w3c.dom.Element salt = doc.createElementNS("http://docs.oasis-open.org/wss/2004/01/oasis-200401-wss-wssecurity-secext-1.1.xsd", "wsse11:Salt");
			Text saltText = doc.createTextNode(_salt); 
			
			salt.appendChild(saltText);
			
			token.appendChild(salt);
		}
		
		if ( _iteration != null && _iteration.length() > 0)
		{
			org.w3c.dom.Element iteration = doc.createElementNS("http://docs.oasis-open.org/wss/2004/01/oasis-200401-wss-wssecurity-secext-1.1.xsd", "wsse11:Iteration");
			Text iterationText = doc.createTextNode(_iteration);
			
			iteration.appendChild(iterationText);
			
			token.appendChild(iteration);
		}
		
		if ( _id != null && _id.length() > 0)
			token.setAttributeNS("http://docs.oasis-open.org/wss/2004/01/oasis-200401-wss-wssecurity-utility-1.0.xsd", "wsu:Id", _id);
		
		return token;
	}
	
	/**
	 * Username이 비어 있지 않은지 확인한다.
	 * 
	 * @throws SOAPException
	 */
	public void verify() throws SOAPException
	{
		// Both toElement methods call this, so a null or empty username stops serialization with
		// SOAPException.
		if ( _username == null || _username.length() == 0)
			throw new SOAPException("the Username should be non-empty-string.");
	}

	/**
	 * On first call, 16 random bytes are generated and encoded with CertBase64, then cached; later
	 * calls return the same string.
	 */
	public String getNonce()
	{
		if ( _nonce == null)
		{
			byte[] nonceValue = new byte[16];

			random.nextBytes( nonceValue);
			
			_nonce = CertBase64.encode(nonceValue);
		}
		
		return _nonce;
	}
	
	public String getNonceType()
	{
		return _nonceType;
	}
	
	/**
	 * On first call, the current time is formatted with UTC.toUTCString and cached, so the digest
	 * and the Created element share one timestamp.
	 */
	public String getCreated()
	{
		if ( _created == null)
			_created = UTC.toUTCString(new Date(System.currentTimeMillis()));
		return _created;
	}
	
	public String getSalt()
	{
		return _salt;
	}
	
	public void setSalt( String salt)
	{
		_salt = salt;
	}
	
	public String getIteration()
	{
		return _iteration;
	}
	
	public void setIteration( String iteration)
	{
		_iteration = iteration;
	}

	public boolean isHash()
	{
		return _isHash;
	}

	/**
	 * The stored password is not recomputed here; only the Type URI and the Nonce/Created output
	 * change. Call setPassword afterwards to get a password in the matching form.
	 */
	public void setHash(boolean hash)
	{
		_isHash = hash;
	}
	
	public String getRawPassword()
	{
		return _rawPassword;
	}
	
	/**
	 * Changes only the raw copy; the stored password that is written out stays as it was.
	 */
	public void setRawPassword(String password)
	{
		_rawPassword = password;
	}
}
