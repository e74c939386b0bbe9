/*
 * Adds a WS-Security username token to a SOAP message's header. execute first requires a username
 * and password, then builds the token through the token factory and parses the header container
 * into a DOM. If no Security block exists for the configured actor, it creates one holding the
 * token. Otherwise it prepends the token inside the existing block. The DOM is then written back
 * to the header container, and any failure inside is rethrown as MxsSignatureException.
 */
package kr.co.zalsatix.mxs.wss.action;

import java.io.ByteArrayOutputStream;

import kr.co.zalsatix.mxs.security.MxsSignatureException;
import kr.co.zalsatix.mxs.security.WsSecurityConfig;
import kr.co.zalsatix.mxs.soap.SOAPException;
import kr.co.zalsatix.mxs.soap.SOAPMessage;
import kr.co.zalsatix.mxs.util.XmlSerializer;
import kr.co.zalsatix.mxs.wss.model.wsse.UsernameToken;
import kr.co.zalsatix.mxs.wss.model.wsse.WSSecurityEntry;
import kr.co.zalsatix.mxs.wss.token.TokenFactory;
import kr.co.zalsatix.mxs.wss.util.WSSUtil;

import org.apache.xml.security.Init;
import org.apache.xml.security.utils.XMLUtils;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class UsernameTokenAction implements WSSAction {
	

	/** 
	 * Method checkConsistency.
	 * @param conf
	 * @throws Exception
	 */
	public void checkConsistency(WsSecurityConfig conf) throws Exception {
		// Both username and password are required. The exception message echoes the username and whether a password was given.
		if (conf.getUsername() != null && conf.getPassword() != null)
			return;			

		throw new MxsSignatureException("invalidUsernameTokenData " +
		    "[username:" + conf.getUsername() + ", password:" + (conf.getPassword() == null ? "null" : "****") + "]");
	}

	/** 
	 * Method execute.
	 * @param msg
	 * @param conf
	 * @return boolean
	 * @throws Exception
	 */
	public boolean execute(SOAPMessage msg, WsSecurityConfig conf) throws Exception {
		checkConsistency(conf);
		Init.init();
		try {

			UsernameToken usernameToken = null;
			TokenFactory tokenFactory = TokenFactory.getTokenFactory(0);
			tokenFactory.setProperty("username", conf.getUsername());
			tokenFactory.setProperty("password", conf.getPassword());
			// The config's digest flag is passed to the factory as a Boolean property.
			tokenFactory.setProperty("use_digest", new Boolean(conf.isUseDigest()));
	
			usernameToken = (UsernameToken)tokenFactory.createToken();

			Document doc = XmlSerializer.toDocument(msg.getHeaderContainer().getContent());
			
			// declare the wsse and wsu namespaces on the document element
			WSSUtil.setNamespace(doc.getDocumentElement(),
					"http://docs.oasis-open.org/wss/2004/01/oasis-200401-wss-wssecurity-secext-1.0.xsd",
					"wsse");
			WSSUtil.setNamespace(doc.getDocumentElement(),
					"http://docs.oasis-open.org/wss/2004/01/oasis-200401-wss-wssecurity-utility-1.0.xsd",
					"wsu");

			// The SOAP Header element is located in the parsed DOM before the actor's Security
			// block is searched for.
			Element headerElement = WSSUtil.findSOAPHeader(doc, msg.getSOAPNamespace(), true);

			// find out corresponding security header block
			Element secHeader = WSSUtil.getSecurityHeader(headerElement, conf.getActor(), msg.getVersion());
			// When no block exists, a new entry is also registered as a header entry on msg before
			// it is rendered into the DOM. An existing block only gains the token inside the DOM.
			if (secHeader == null) {
				WSSecurityEntry entry = new WSSecurityEntry(msg.getSOAPNamespace(), conf.getWSSNamespace());
				entry.setRole(conf.getActor());
				msg.addToSOAPHeaderEntries("Security", entry);
				entry.addToken(usernameToken);
				secHeader = entry.toElement(doc);
	  			WSSUtil.prependChildElement(doc, headerElement, secHeader, true);
			}
			else
	  			WSSUtil.prependChildElement(doc, secHeader, usernameToken.toElement(doc), true);


	  			// The DOM is reserialized so the header container bytes include the new token.
	  			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			XMLUtils.outputDOM(doc, baos, true);
			msg.getHeaderContainer().setContent(baos.toByteArray());
			baos.close();

		} catch (SOAPException e){
			// SOAPException and any other failure in the try, including MxsSignatureException, are
			// wrapped with the same message. A consistency failure is thrown before the try and is
			// not wrapped.
			throw new MxsSignatureException(e.getMessage(), e);
		} catch (Exception e) {
			throw new MxsSignatureException(e.getMessage(), e);
		}		

		return true;
	}
}
