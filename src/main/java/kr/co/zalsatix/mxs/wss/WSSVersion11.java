/*
 * Supplies the WS-Security 1.1 values, prefix "wsse11" with the 1.1 secext namespace URI and the
 * version 1.1, through one shared instance that the private constructor keeps unique.
 */
package kr.co.zalsatix.mxs.wss;

import org.jdom.Namespace;

/**
 * Singleton holding the values of WS-Security 1.1.
 */
public class WSSVersion11 implements WSSVersion {
	// The singleton instance.
	private static final WSSVersion11 _instance = new WSSVersion11();

	// The WSS namespace.
	private static final String _namespace =
		"http://docs.oasis-open.org/wss/2004/01/oasis-200401-wss-wssecurity-secext-1.1.xsd";

	// The WSS prefix.
	private static final String _prefix = "wsse11";

	private WSSVersion11() {
	}

	public static WSSVersion11 getInstance() {
		return _instance;
	}

	public double getVersion() {
		return 1.1;
	}

	public String getNamespaceURI() {
		return _namespace;
	}

	public String getPrefix() {
		return _prefix;
	}

	public Namespace getNamespace() {
		// Builds the Namespace from the prefix and URI fields on each call, so callers get the
		// wsse11/1.1 pair.
		return Namespace.getNamespace(_prefix, _namespace);
	}
}
