/*
 * Supplies the WS-Security 1.0 values, prefix "wsse" with the 1.0 secext namespace URI and the
 * version 1.0, through one shared instance that the private constructor keeps unique.
 */
package kr.co.zalsatix.mxs.wss;

import org.jdom.Namespace;

/**
 * Singleton holding the values of WS-Security 1.0.
 */
public class WSSVersion10 implements WSSVersion {
	// The singleton instance.
	private static final WSSVersion10 _instance = new WSSVersion10();

	// The WSS namespace.
	private static final String _namespace =
		"http://docs.oasis-open.org/wss/2004/01/oasis-200401-wss-wssecurity-secext-1.0.xsd";

	// The WSS prefix.
	private static final String _prefix = "wsse";

	private WSSVersion10() {
	}

	public static WSSVersion10 getInstance() {
		return _instance;
	}

	public double getVersion() {
		return 1.0;
	}

	public String getNamespaceURI() {
		return _namespace;
	}

	public String getPrefix() {
		return _prefix;
	}

	public Namespace getNamespace() {
		// Builds the Namespace from the prefix and URI fields on each call, so callers get the
		// wsse/1.0 pair.
		return Namespace.getNamespace(_prefix, _namespace);
	}
}
