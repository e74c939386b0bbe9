/*
 * Builds a binary security token that carries an X.509 certificate from the keystore given as the
 * KEYSTORE property. The keystore bytes are loaded with the configured type and password. The
 * certificate under the private key alias is then set on the token, along with the Base64 encoding
 * type and the X509v3 value type.
 */
package kr.co.zalsatix.mxs.wss.token;

import java.io.ByteArrayInputStream;
import java.security.KeyStore;
import java.security.cert.X509Certificate;

import kr.co.zalsatix.mxs.dto.SecurityKeyStoreVO;
import kr.co.zalsatix.mxs.security.SecurityConstants;
import kr.co.zalsatix.mxs.wss.model.wsse.Token;
import kr.co.zalsatix.mxs.wss.model.wsse.X509SecurityToken;

public class X509TokenFactory extends TokenFactory {
	/**
	 * @see kr.co.zalsatix.mxs.wss.token.TokenFactory#createToken()
	 */
	public Token createToken() throws Exception {
		SecurityKeyStoreVO keystore = (SecurityKeyStoreVO) getProperty(KEYSTORE);
		
		if (keystore == null)
			throw new Exception("keystore is not configured");
		
		if (keystore.getKeystoreContent() == null)
			throw new Exception("keystore content is null");
		
		X509SecurityToken bst = 
			new X509SecurityToken(SecurityConstants.NS_WSSE10);
		
		// The Id embeds the keystore object's hashCode, so tokens built from the same keystore
		// object get the same Id.
		bst.setId("CertId-" + keystore.hashCode());
		bst.setEncodingType("http://docs.oasis-open.org/wss/2004/01/oasis-200401-wss-soap-message-security-1.0#Base64Binary");
		bst.setValueType("http://docs.oasis-open.org/wss/2004/01/oasis-200401-wss-x509-token-profile-1.0#X509v3");
		
		X509Certificate cert = null;
		String keystorePass = keystore.getKeystorePassword();
		String privateKeyAlias = keystore.getPrivateKeyAlias();
		String keystoreType = keystore.getKeystoreType();
		KeyStore ks = KeyStore.getInstance(keystoreType);
		ByteArrayInputStream bais = new ByteArrayInputStream(keystore.getKeystoreContent());
		ks.load(bais, keystorePass.toCharArray());
		// KeyStore.getCertificate returns null when the alias is unknown or holds no certificate,
		// and that null is then set on the token.
		cert = (X509Certificate) ks.getCertificate(privateKeyAlias);
		
		bais.close();

		bst.setX509Certificate(cert);		
		
		return bst;
	}
}
