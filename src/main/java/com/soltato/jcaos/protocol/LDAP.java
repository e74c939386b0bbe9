package com.soltato.jcaos.protocol;

import java.util.ArrayList;
import java.util.Hashtable;

import javax.naming.Context;
import javax.naming.NamingEnumeration;
import javax.naming.NamingException;
import javax.naming.directory.Attribute;
import javax.naming.directory.Attributes;
import javax.naming.directory.DirContext;
import javax.naming.directory.InitialDirContext;

/**
 * Reads binary attribute values (certificates, revocation lists) of one directory entry over LDAP
 * (anonymous bind, JNDI).
 */
public class LDAP {
	public static final String ATTR_CRL = "certificateRevocationList;binary";
	public static final String ATTR_ARL = "authorityRevocationList;binary";

	private DirContext context;
	private final ArrayList values = new ArrayList();

	public void connect(String host, int port) throws NamingException {
		Hashtable env = new Hashtable();
		env.put(Context.INITIAL_CONTEXT_FACTORY, "com.sun.jndi.ldap.LdapCtxFactory");
		env.put(Context.PROVIDER_URL, "ldap://" + host + ":" + port);
		// Timeouts are in milliseconds: 10 s to connect and 30 s per read. No credentials are set,
		// so the bind is anonymous.
		env.put("com.sun.jndi.ldap.connect.timeout", "10000");
		env.put("com.sun.jndi.ldap.read.timeout", "30000");
		context = new InitialDirContext(env);
	}

	/** Reads the attribute of the entry; its values are then given by {@link #getObject()}. */
	public void search(String entry, String attribute) throws NamingException {
		// Results of an earlier search are dropped first, even if this search then fails.
		values.clear();
		String plain = attribute.indexOf(';') > 0 ? attribute.substring(0, attribute.indexOf(';')) : attribute;
		// JNDI returns byte[] for both the bare name and the full name. For example,
		// "certificateRevocationList;binary" gives "certificateRevocationList
		// certificateRevocationList;binary".
		context.addToEnvironment("java.naming.ldap.attributes.binary", plain + " " + attribute);
		Attributes attributes = context.getAttributes(entry, new String[] { attribute });
		NamingEnumeration all = attributes.getAll();
		while (all.hasMore()) {
			Attribute a = (Attribute) all.next();
			for (int i = 0; i < a.size(); i++) {
				values.add(a.get(i));
			}
		}
		// An entry without the attribute, or with no values, is an error rather than an empty
		// result.
		if (values.isEmpty()) {
			throw new NamingException(entry + ": " + attribute);
		}
	}

	/** The values read by the last search (byte[] each). */
	public ArrayList getObject() {
		// This is the live list, which the next search clears and refills.
		return values;
	}

	public void close() throws NamingException {
		if (context != null) {
			context.close();
			context = null;
		}
	}
}
