package kr.co.zalsatix.mxs.wss;

/**
 * A part of a SOAP message to sign or encrypt: an element by name and namespace with a modifier
 * ("Content" or "Element"), or an element by its id.
 */
public class WSEncryptionPart extends org.apache.ws.security.WSEncryptionPart {

	/**
	 * Passes the name, namespace and modifier through unchanged.
	 */
	public WSEncryptionPart(String name, String namespace, String encModifier) {
		super(name, namespace, encModifier);
	}
}
