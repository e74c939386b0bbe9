package kr.co.zalsatix.mxs.security;

import java.util.Vector;

import kr.co.zalsatix.mxs.dto.SecurityKeyStoreVO;
import kr.co.zalsatix.mxs.msi.ClientConfig;
import kr.co.zalsatix.mxs.wss.WSSVersionFactory;

import org.apache.ws.security.WSConstants;
import org.jdom.Namespace;

/**
 * WS-Security settings for signing, encrypting and adding a UsernameToken
 * to the outgoing SOAPMessage.
 */
public class WsSecurityConfig extends MxsSecurityConfig {
	/**
	 * The class is not declared Serializable, so this field has no effect on serialization.
	 */
	static final long serialVersionUID = 1656129008853450101L;
	
	private boolean _isSign = false;
	private boolean _isSSL = false;

	/* The WS-Security version, for instance 1.0 */
	private double _version;
	
	/* For User Token ..Actor */
	private String _actor;

	/* For signing outgoing SOAP message */
	private int _signKeyIdentifierType;

	/* The canonical algorithm to use */
	private String _canonAlgorithm;

	/* The keystore to use for outgoing messages */
	private SecurityKeyStoreVO _keystore;
	
	
	/* The SOAP element to sign */
	private Vector _signElements;

	/* The attachments to sign */
	private Vector _signAttachments;

	/* For encrypting outgoing SOAP message */
	private int _encKeyIdentifierType;
	
	/* The encryption keystore */
	private SecurityKeyStoreVO _encKeystore;
	
	/* The encryption algorithm */
	private String _encKeyAlgorithm;
	
	/* The symmetric key algorithm */
	private String _symmKeyAlgorithm;

	/* The SOAP elements to encrypt */
	private Vector _encElements;

	/* The attachments to encrypt */
	private Vector _encAttachments;

	/* Minimum strength of key for encrypt */
	private int _encMinStrength;
	
	/* Should the session key be encrypted */
	private boolean _encryptSimmetricKey = true;
	
	/* The username to use for the UsernameToken */
	protected String _username;

	/* The password to use for the UsernameToken */
	protected String _password;

	/* true if passwords should be hashed for the UsernameToken */
	protected boolean _useDigest;

	/*
	 * true if a Nonce element should be be added to the UsernameToken as
	 * counter measure against replay attacks
	 */
	protected boolean _useNonce;

	/*
	 * true if a Created element should be added to the UsernameToken as counter
	 * measure against replay attacks
	 */
	protected boolean _useCreated;
	private int _mode;

	/**
	 * Gives a fresh configuration with empty element and attachment lists, X509 key identifiers
	 * for signing and encryption, exclusive C14N canonicalization, and mode 0.
	 */
	public WsSecurityConfig(double version) {
		_signElements = new Vector();
		_signAttachments = new Vector();
		_encElements = new Vector();
		_encAttachments = new Vector();
		_signKeyIdentifierType = WSConstants.X509_KEY_IDENTIFIER;
		_encKeyIdentifierType = WSConstants.X509_KEY_IDENTIFIER;
		_version =version;
		_canonAlgorithm = "http://www.w3.org/2001/10/xml-exc-c14n#";
		_mode = 0;
	}
	
	/**
	 * This constructor sets only what copy transfers. The vectors and the canonical algorithm stay
	 * null, the key identifier types stay 0, and the version stays 0.0.
	 */
	public WsSecurityConfig(ClientConfig conf) {
		if (conf != null) {
			copy(conf);
		}
	}

	/**
	 * @return Returns the _encKeyAlgorithm.
	 */
	public String getEncKeyAlgorithm() {
		return _encKeyAlgorithm;
	}
	/**
	 * @param encryptionAlgorithm The _encKeyAlgorithm to set.
	 */
	public void setEncKeyAlgorithm(String encryptionAlgorithm) {
		_encKeyAlgorithm = encryptionAlgorithm;
	}

	/**
	 * @return Returns the _symmKeyAlgorithm.
	 */
	public String getSymmKeyAlgorithm() {
		return _symmKeyAlgorithm;
	}
	/**
	 * @param encryptionAlgorithm The _symmKeyAlgorithm to set.
	 */
	public void setSymmKeyAlgorithm(String encryptionAlgorithm) {
		_symmKeyAlgorithm = encryptionAlgorithm;
	}
	
	/**
	 * @return Returns the _isSign.
	 */
	public boolean isSign() {
		return _isSign;
	}
	/**
	 * @param isSign The _isSign to set.
	 */
	public void setSign(boolean isSign) {
		_isSign = isSign;
	}
	
	/**
	 * @return Returns the _isSSL.
	 */
	public boolean isSSL() {
		return _isSSL;
	}
	/**
	 * @param ssl The _isSSL to set.
	 */
	public void setSSL(boolean ssl) {
		_isSSL = ssl;
	}
	
	/**
	 * @param ks
	 *            The KeyStoreVO to set.
	 */
	public void setSecurityKeyStoreVO(SecurityKeyStoreVO ks) {
		_keystore = ks;
	}
	
	/**
	 * @return The KeyStoreVO.
	 */
	public SecurityKeyStoreVO getSecurityKeyStoreVO() {
		return _keystore;
	}
	
	/**
	 * Copies only the hash function, signature algorithm, SSL flag and sign flag. All other
	 * settings keep their current values.
	 */
	public void copy(ClientConfig conf) {
		_hashFunction = conf.getHashFunction();
		_signatureAlgorithm = conf.getSignatureAlgorithm();
		_isSSL = conf.isSSL();
		_isSign = conf.isSign();
	}
	
	public Vector getSignElements() {
		return _signElements;
	}
	
	/**
	 * The vector is stored as given, without copying, so the caller and this config share the same
	 * list.
	 */
	public void setSignElements(Vector elements) {
		_signElements = elements;
	}

	public Vector getSignAttachments() {
		return _signAttachments;
	}
	
	public void setSignAttachments(Vector attachments) {
		_signAttachments = attachments;
	}

	public SecurityKeyStoreVO getEncKeystore() {
		return _encKeystore;
	}

	public void setEncKeystore(SecurityKeyStoreVO keystore) {
		_encKeystore = keystore;
	}
	
	public Vector getEncElements() {
		return _encElements;
	}
	
	public void setEncElements(Vector elements) {
		_encElements = elements;
	}

	public Vector getEncAttachments() {
		return _encAttachments;
	}
	
	public void setEncAttachments(Vector attachments) {
		_encAttachments = attachments;
	}
	
	public int getEncMinStrength() {
		return _encMinStrength;
	}
	
	public void setEncMinStrength(int strength) {
		_encMinStrength = strength;
	}

	public String getUsername() {
		return _username;
	}
	
	public void setUsername(String username) {
		_username = username;
	}

	public String getPassword() {
		return _password;
	}
	
	public void setPassword(String password) {
		_password = password;
	}

	public boolean isUseDigest() {
		return _useDigest;
	}
	
	public void setUseDigest(boolean digest) {
		_useDigest = digest;
	}

	public boolean isUseNonce() {
		return _useNonce;
	}
	
	public void setUseNonce(boolean nonce) {
		_useNonce = nonce;
	}

	public boolean isUseCreated() {
		return _useCreated;
	}
	
	public void setUseCreated(boolean created) {
		_useCreated = created;
	}
	
	/**
	 * @return Returns the actor.
	 */
	public String getActor() {
		return _actor;
	}
	/**
	 * @param actor The actor to set.
	 */
	public void setActor(String actor) {
		_actor = actor;
	}

	public int getSignKeyIdentifierType() {
		return _signKeyIdentifierType;
	}
	
	public void setSignKeyIdentifierType(int identifierType) {
		_signKeyIdentifierType = identifierType;
	}

	public int getEncKeyIdentifierType() {
		return _encKeyIdentifierType;
	}
	
	public void setEncKeyIdentifierType(int identifierType) {
		_encKeyIdentifierType = identifierType;
	}

	public double getWSSVersion() {
		return _version;
	}
	
	public Namespace getWSSNamespace() {
		// Depends on _version naming a version WSSVersionFactory knows. The ClientConfig
		// constructor leaves it at 0.0.
		return WSSVersionFactory.getWSSVersion(_version).getNamespace();
	}

	public int getSecureMode() {
		return _mode;
	}
	
	public void setSecureMode(int value) {
		_mode = value;
	}

	public String getCanonicalAlgorithm() {
		return _canonAlgorithm;
	}
	
	public void setCanonicalAlgorithm(String value) {
		_canonAlgorithm = value;
	}

	/**
	 * @return the _encryptSimmetricKey
	 */
	public boolean isEncryptSimmetricKey() {
		return _encryptSimmetricKey;
	}

	/**
	 * @param simmetricKey whether the symmetric key should be encrypted
	 */
	public void setEncryptSimmetricKey(boolean simmetricKey) {
		_encryptSimmetricKey = simmetricKey;
	}
	
}
