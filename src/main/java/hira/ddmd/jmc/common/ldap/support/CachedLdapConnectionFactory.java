/*
 * Wraps another factory so that each getConnection returns a new CachedLdapConnection. That
 * connection opens a real connection from the wrapped factory only on a cache miss.
 */
package hira.ddmd.jmc.common.ldap.support;

import hira.ddmd.jmc.common.ldap.LdapConnection;
import hira.ddmd.jmc.common.ldap.LdapConnectionFactory;
import hira.ddmd.jmc.common.ldap.LdapException;

public class CachedLdapConnectionFactory implements LdapConnectionFactory {

	private LdapConnectionFactory delegate;

	public CachedLdapConnectionFactory(LdapConnectionFactory delegate) {
		this.delegate = delegate;
	}

	@Override
	public LdapConnection getConnection() throws LdapException {
		return new CachedLdapConnection(delegate);
	}

}
