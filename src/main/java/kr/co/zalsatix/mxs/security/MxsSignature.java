package kr.co.zalsatix.mxs.security;

import java.io.ByteArrayInputStream;
import java.security.KeyStore;
import java.security.PrivateKey;

import kr.co.zalsatix.mxs.dto.SecurityKeyStoreVO;
import kr.co.zalsatix.mxs.soap.SOAPMessage;
import kr.co.zalsatix.util.ServerProperties;

import org.apache.log4j.Logger;

/**
 * Base class of the signature processors
 *
 */
public abstract class MxsSignature {
	private static final Logger _logger = Logger.getLogger(MxsSignature.class);
	/**
	 * A signature transform that leaves out any node addressed to the ebXML nextMSH actor or the
	 * SOAP "next" actor. Those headers can change in transit and would otherwise break the
	 * signature.
	 */
	public String TRANSFORM_XPATH = "not(ancestor-or-self::node()[@SOAP:actor=\"urn:oasis:names:tc:ebxml-msg:actor:nextMSH\"] | ancestor-or-self::node()[@SOAP:actor=\"http://schemas.xmlsoap.org/soap/actor/next\"])";

	/**
	 * Sign the message
	 * 
	 * Add the signatures to the message.
	 * 
	 * @param msg
	 *            SOAPMessage to sign
	 * @return true if msg can be used as is
	 */
	public abstract boolean sign(SOAPMessage msg, MxsSecurityConfig ruleset)
			throws MxsSignatureException;

	/**
	 * Verify the message
	 * 
	 * @param msg
	 *            SOAPMessage to verify
	 * @return true if msg can be used as is
	 */
	public abstract boolean verify(SOAPMessage msg, MxsSecurityConfig ruleset)
			throws MxsSignatureException;

	/**
	 * Creates an instance of the signature processor class : XmlSecSignature ,
	 * WSSecuritySignature
	 * 
	 * @return an instance of the class specified in the server configuration
	 */
	public static MxsSignature getSignature(String key, String defaultVal) throws MxsSignatureException {
		// The implementation class name is read from server properties under key, with defaultVal
		// used when the key is absent.
		ServerProperties sp = ServerProperties.getInstance();
		String cName = sp.getProperty(key, defaultVal);
		MxsSignature signature = null;
		try {
			Class cls = Class.forName(cName);
			// The class needs a public no-argument constructor and must extend MxsSignature, or
			// the cast fails with a ClassCastException that is not caught here.
			signature = (MxsSignature) cls.newInstance();
		} catch (ClassNotFoundException ex) {
			// All three reflection failures share code 9300 and differ only in the message text.
			throw new MxsSignatureException(9300, "MXS_SIGNATURE_CLASS_NOT_FOUND");
		} catch (InstantiationException ex2) {
			throw new MxsSignatureException(9300, "MXS_SIGNATURE_CLASS_INSTANTIATION_FAILED");
		} catch (IllegalAccessException ex3) {
			throw new MxsSignatureException(9300, "MXS_SIGNATURE_CLASS_ILLEGAL_ACCESS");
		}

		return signature;
	}

	/**
	 * Loads the private key from the keyStoreVO
	 * 
	 * @return PrivateKey
	 */
	public PrivateKey getPrivateKey(SecurityKeyStoreVO keyStore) throws MxsSignatureException {
		PrivateKey privateKey = null;
		ByteArrayInputStream bais = null;
		KeyStore ks = null;
		try { 
			String keystorePass = keyStore.getKeystorePassword();
			String privateKeyAlias = keyStore.getPrivateKeyAlias();
			String privateKeyPass = keyStore.getPrivateKeyPassword();		 
			String keystoreType = keyStore.getKeystoreType();
			// The keystore type and content come from the VO, so formats such as JKS and PKCS12
			// both load from the stored bytes.
			ks = KeyStore.getInstance(keystoreType);
			bais = new ByteArrayInputStream(keyStore.getKeystoreContent());
			// A null keystore or key password throws NullPointerException here. Like any other
			// failure, it becomes code 9300.
			ks.load(bais, keystorePass.toCharArray());
			// Returns null if the alias is missing. A non-private-key entry makes the cast throw,
			// which is reported as 9300.
			privateKey = (PrivateKey)ks.getKey(privateKeyAlias, privateKeyPass.toCharArray());
			bais.close();
		}catch (Exception e) {
			_logger.error("Cannot get PrivateKey due to " +  e.toString() , e);
			throw new MxsSignatureException(9300,"Cannot get PrivateKey due to " +  e.toString() , e);
		}
		return privateKey;
	}

}
