/*
 * Opens one LDAP connection using the factory's timeout, setup delay, host, port and bind
 * credentials, then builds a netscape ConnectionPool from it. The pool is sized by the factory's
 * preferred and maximum counts. After construction, getConnection and close take connections from
 * the pool and return them to it, and destroy shuts the pool down.
 */
package hira.ddmd.jmc.common.ldap.netscape.pool;

import hira.ddmd.jmc.common.ldap.netscape.NetscapeLdapConnectionFactory;

import netscape.ldap.LDAPConnection;
import netscape.ldap.LDAPException;
import netscape.ldap.util.ConnectionPool;

import org.apache.log4j.Logger;

/**
 * 기본 LDAP 연결 풀 구현.
 * 
 */
public class DefaultNetscapeLdapConnectionPool implements NetscapeLdapConnectionPool {

	private static final Logger logger = Logger.getLogger(DefaultNetscapeLdapConnectionPool.class);

	private ConnectionPool netscapeLdapConnectionPool;

	/**
	 * Any LDAPException from connect or from pool creation propagates out of the constructor, so
	 * no half-built pool object is returned.
	 */
	public DefaultNetscapeLdapConnectionPool(NetscapeLdapConnectionFactory factory) throws LDAPException {
		LDAPConnection netscapeLdapConnection = new LDAPConnection();

		int connectTimeout = factory.getConnectTimeout();
		if (logger.isDebugEnabled())
			logger.debug("LDAP 연결 시간제한: " + connectTimeout + " ms");
		// The timeout and setup delay are set before connect so that they already apply to this
		// first connect.
		netscapeLdapConnection.setConnectTimeout(connectTimeout);

		int connectSetupDelay = factory.getConnectSetupDelay();
		if (logger.isDebugEnabled())
			logger.debug("LDAP 연결 초기대기시간: " + connectSetupDelay + " ms");
		netscapeLdapConnection.setConnSetupDelay(connectSetupDelay);

		String host = factory.getHost();
		int port = factory.getPort();
		String principal = factory.getPrincipal();
		String credentials = factory.getCredentials();
		// If this connect fails it throws before any pool exists, so there is nothing to clean up.
		netscapeLdapConnection.connect(host, port, principal, credentials);
		if (logger.isDebugEnabled())
			logger.debug(host + ":" + port + "로 연결되었습니다.");
		int prefsize = factory.getConnectionPoolPreferredSize();
		if (logger.isDebugEnabled())
			logger.debug("LDAP 연결 풀 유지 개수: " + prefsize);
		int maxsize = factory.getConnectionPoolMaximumSize();
		if (logger.isDebugEnabled())
			logger.debug("LDAP 연결 풀 최대 개수: " + maxsize);

		try {
			netscapeLdapConnectionPool = new ConnectionPool(prefsize, maxsize, netscapeLdapConnection);
		} catch (LDAPException e) {
			// The connection is already open here, so it is disconnected before the exception is
			// rethrown rather than left open.
			netscapeLdapConnection.disconnect();
			throw e;
		}
	}

	@Override
	public LDAPConnection getConnection() {
		return netscapeLdapConnectionPool.getConnection();
	}

	@Override
	public void close(LDAPConnection connection) {
		netscapeLdapConnectionPool.close(connection);
	}

	@Override
	public void destroy() {
		netscapeLdapConnectionPool.destroy();
	}

}
