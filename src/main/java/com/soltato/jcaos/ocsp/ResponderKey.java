/*
 * Holds a decoded ResponderKeyInfo. The constructor is package-private, so fromAsn1 is the only
 * way to build one outside the package.
 */
package com.soltato.jcaos.ocsp;

import com.soltato.jcaos.asn1.ocsp.ResponderKeyInfo;

/**
 * The responder's key hash.
 */
public class ResponderKey {
	private final ResponderKeyInfo keyInfo;

	ResponderKey(ResponderKeyInfo keyInfo) {
		this.keyInfo = keyInfo;
	}

	public static ResponderKey fromAsn1(ResponderKeyInfo keyInfo) {
		return new ResponderKey(keyInfo);
	}
}
