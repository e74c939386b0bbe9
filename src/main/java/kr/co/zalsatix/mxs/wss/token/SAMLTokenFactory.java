/*
 * Token factory returned by getTokenFactory for the SAML module code; its createToken always
 * returns null.
 */
package kr.co.zalsatix.mxs.wss.token;

import kr.co.zalsatix.mxs.wss.model.wsse.Token;

public class SAMLTokenFactory extends TokenFactory {
	/**
	 * @see kr.co.zalsatix.mxs.wss.token.TokenFactory#createToken()
	 */
	public Token createToken() throws Exception {
		return null;
	}
}
