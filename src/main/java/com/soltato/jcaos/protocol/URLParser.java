/*
 * Parses an address by plain string splitting. Scheme: the text before "://". Authority: the text
 * up to the first '/'. Path: the text after it. Attribute: the text after the first '?' in the
 * path. Results are stored in fields and read through the getters.
 */
package com.soltato.jcaos.protocol;

import java.net.URLDecoder;

/**
 * Splits a directory or web address (e.g. ldap://host:389/cn=CRL1,o=CA,c=KR?certificateRevocationList;binary)
 * into protocol, host, port, entry name and attribute.
 */
public class URLParser {
	public static final int PROTOCOL_UNKNOWN = 0;
	public static final int PROTOCOL_LDAP = 1;
	public static final int PROTOCOL_HTTP = 2;

	private int protocol = PROTOCOL_UNKNOWN;
	private String host = "";
	private int port;
	private String uri = "";
	private String attribute = "";

	/**
	 * Only ldap and http are recognised. Any other scheme leaves PROTOCOL_UNKNOWN and port 0
	 * unless the address names a port.
	 */
	public URLParser(String url) throws Exception {
		int schemeEnd = url.indexOf("://");
		if (schemeEnd < 0) {
			throw new java.net.MalformedURLException(url);
		}
		String scheme = url.substring(0, schemeEnd).toLowerCase();
		if (scheme.equals("ldap")) {
			protocol = PROTOCOL_LDAP;
			port = 389;
		} else if (scheme.equals("http")) {
			protocol = PROTOCOL_HTTP;
			port = 80;
		}
		String rest = url.substring(schemeEnd + 3);
		int slash = rest.indexOf('/');
		String authority = slash < 0 ? rest : rest.substring(0, slash);
		String path = slash < 0 ? "" : rest.substring(slash + 1);
		// lastIndexOf splits "host:389" at the final colon; without a colon the scheme's default
		// port stays.
		int colon = authority.lastIndexOf(':');
		if (colon >= 0) {
			host = authority.substring(0, colon);
			// A non-numeric port makes parseInt throw NumberFormatException out of the
			// constructor.
			port = Integer.parseInt(authority.substring(colon + 1));
		} else {
			host = authority;
		}
		// Example: "cn=CRL1,o=CA,c=KR?certificateRevocationList;binary?base" gives attribute
		// "certificateRevocationList;binary" and path "cn=CRL1,o=CA,c=KR"; anything after a second
		// '?' is dropped.
		int question = path.indexOf('?');
		if (question >= 0) {
			attribute = path.substring(question + 1);
			int next = attribute.indexOf('?');
			if (next >= 0) {
				attribute = attribute.substring(0, next);
			}
			path = path.substring(0, question);
		}
		// Turning '+' into %2B first makes URLDecoder keep a literal plus instead of decoding it
		// to a space. HTTP paths are not decoded; they only get the leading '/' back.
		uri = protocol == PROTOCOL_LDAP ? URLDecoder.decode(path.replace("+", "%2B"), "UTF-8") : "/" + path;
	}

	public int getProtocol() {
		return protocol;
	}

	public String getIP() {
		return host;
	}

	public int getPort() {
		return port;
	}

	/** The entry name (LDAP) or the path (HTTP). */
	public String getURI() {
		return uri;
	}

	/** The attribute named after '?', or an empty string. */
	public String getAttribute() {
		return attribute;
	}
}
