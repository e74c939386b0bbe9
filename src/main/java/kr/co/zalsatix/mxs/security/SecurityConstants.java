package kr.co.zalsatix.mxs.security;

import org.jdom.Namespace;

/**
 * The namespaces of XML signature, XML encryption and WS-Security elements, with the prefixes
 * the engine writes them with.
 */
public interface SecurityConstants {

	/**
	 * These prefixes are only what the engine writes; namespaces are told apart by their URI, not
	 * their prefix.
	 */
	public static final Namespace NS_DSIG =
		Namespace.getNamespace("ds", "http://www.w3.org/2000/09/xmldsig#");

	public static final Namespace NS_ENC =
		Namespace.getNamespace("xenc", "http://www.w3.org/2001/04/xmlenc#");

	/**
	 * The WSS 1.0 secext URI differs from the 1.1 one below, so elements of the two versions never
	 * match each other.
	 */
	public static final Namespace NS_WSSE10 =
		Namespace.getNamespace("wsse", "http://docs.oasis-open.org/wss/2004/01/oasis-200401-wss-wssecurity-secext-1.0.xsd");

	/** The WSS 1.1 namespace as the engine writes and reads it elsewhere (wsse11:Salt, EncryptedHeader). */
	public static final Namespace NS_WSSE11 =
		Namespace.getNamespace("wsse11", "http://docs.oasis-open.org/wss/2004/01/oasis-200401-wss-wssecurity-secext-1.1.xsd");

	public static final Namespace NS_WSU =
		Namespace.getNamespace("wsu", "http://docs.oasis-open.org/wss/2004/01/oasis-200401-wss-wssecurity-utility-1.0.xsd");
}
