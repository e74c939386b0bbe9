/*
 * Answers LDAP searches from a cache shared across the process, keyed by a hash of the base name,
 * filter and attribute list. Only on a miss does it open a connection from the wrapped factory,
 * run the real search and store the result list.
 */
package hira.ddmd.jmc.common.ldap.support;

import hira.ddmd.jmc.common.ldap.LdapConnection;
import hira.ddmd.jmc.common.ldap.LdapConnectionFactory;
import hira.ddmd.jmc.common.ldap.LdapException;
import hira.ddmd.jmc.common.ldap.LdapResult;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

public class CachedLdapConnection implements LdapConnection {

	private LdapConnectionFactory factory;
	/**
	 * The map is static, so every instance shares it, and synchronizedMap serializes concurrent
	 * gets and puts.
	 */
	private static Map<Integer, List<LdapResult>> cache = Collections.synchronizedMap(new WeakHashMap<Integer, List<LdapResult>>());
	/**
	 * Holds the connection opened on the latest cache miss, and stays null when every search hit
	 * the cache.
	 */
	private LdapConnection conn;

	public CachedLdapConnection(LdapConnectionFactory factory) {
		this.factory = factory;
	}

	@Override
	public List<LdapResult> search(String name, String filter, String[] attrs) throws LdapException {
		int hashCode = getHashCode(name, filter, attrs);
		List<LdapResult> list = cache.get(hashCode);
		if (list == null) {
			conn = factory.getConnection();
			list = conn.search(name, filter, attrs);
			cache.put(hashCode, list);
		}
		return list;
	}

	@Override
	public void releaseConnection() throws LdapException {
		// If no search missed the cache, no connection was opened and nothing is released.
		if (conn != null)
			conn.releaseConnection();
	}

	private int getHashCode(String name, String filter, String[] attrs) {
		final int prime = 31;
		int result = 1;
		// Arrays.hashCode yields 0 for a null array, so null parts combine like the null name and
		// filter below.
		result = prime * result + Arrays.hashCode(attrs);
		result = prime * result + ((filter == null) ? 0 : filter.hashCode());
		result = prime * result + ((name == null) ? 0 : name.hashCode());
		return result;
	}

}
