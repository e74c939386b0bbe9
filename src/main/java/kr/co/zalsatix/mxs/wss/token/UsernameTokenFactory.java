/*
 * Builds a WS-Security 1.0 username token from the USERNAME, PASSWORD and USE_DIGEST properties
 * set on the factory, and rejects any of them that is missing.
 */
package kr.co.zalsatix.mxs.wss.token;

import kr.co.zalsatix.mxs.security.SecurityConstants;
import kr.co.zalsatix.mxs.wss.model.wsse.Token;
import kr.co.zalsatix.mxs.wss.model.wsse.UsernameToken;

public class UsernameTokenFactory extends TokenFactory {
	/**
	 * @see kr.co.zalsatix.mxs.wss.token.TokenFactory#createToken()
	 */
	public Token createToken() throws Exception {
		// These values must be a String, a String and a Boolean; a value of another type fails
		// here with ClassCastException before the null checks below.
		String username = (String) getProperty(USERNAME);
		String password = (String) getProperty(PASSWORD);
		Boolean use_digest = (Boolean) getProperty(USE_DIGEST);

		if (username == null)
			throw new Exception("username is null");

		if (password == null)
			throw new Exception("password is null");

		if (use_digest == null)
			throw new Exception("digest is null");
		
		UsernameToken ut = 
			new UsernameToken(SecurityConstants.NS_WSSE10, username, use_digest.booleanValue());

		ut.setPassword(password);
		ut.setId("Username-" + ut.hashCode());

		return ut;
	}
}
