/*
 * Gives each caller its own new LDAP connection instead of pooling. The constructor only copies
 * the timeout, setup delay, host, port and bind credentials from the factory. getConnection opens
 * and binds a new connection with them on every call, and close disconnects it. No connection is
 * held between calls, so destroy has nothing to release.
 */
package hira.ddmd.jmc.common.ldap.netscape.pool;

import hira.ddmd.jmc.common.ldap.netscape.NetscapeLdapConnectionFactory;

import netscape.ldap.LDAPConnection;
import netscape.ldap.LDAPException;

import org.apache.log4j.Logger;

/**
 * 연결 풀을 적용하지 않는 구현.
 * 
 */
public class NoneNetscapeLdapConnectionPool implements NetscapeLdapConnectionPool {

	private static final Logger logger = Logger.getLogger(DefaultNetscapeLdapConnectionPool.class);

	private int connectTimeout;
	private int connectSetupDelay;
	private String host;
	private int port;
	private String principal;
	private String credentials;

	public NoneNetscapeLdapConnectionPool(NetscapeLdapConnectionFactory factory) {
		super();
		connectTimeout = factory.getConnectTimeout();
		if (logger.isDebugEnabled())
			logger.debug("LDAP 연결 시간제한: " + connectTimeout + " ms");
		connectSetupDelay = factory.getConnectSetupDelay();
		if (logger.isDebugEnabled())
			logger.debug("LDAP 연결 초기대기시간: " + connectSetupDelay + " ms");

		host = factory.getHost();
		port = factory.getPort();
		principal = factory.getPrincipal();
		credentials = factory.getCredentials();
	}

	@Override
	public LDAPConnection getConnection() throws LDAPException {
		// Each call pays for a full connect and bind, and any failure reaches the caller as
		// LDAPException.
		LDAPConnection netscapeLdapConnection = new LDAPConnection();
		netscapeLdapConnection.setConnectTimeout(connectTimeout);
		netscapeLdapConnection.setConnSetupDelay(connectSetupDelay);
		netscapeLdapConnection.connect(host, port, principal, credentials);
		if (logger.isDebugEnabled())
			logger.debug(host + ":" + port + "로 연결되었습니다.");
		return netscapeLdapConnection;
	}

	@Override
	public void close(LDAPConnection connection) throws LDAPException {
		// A null connection is ignored, so calling close after a failed getConnection is harmless.
		if (connection != null)
			connection.disconnect();
	}

	@Override
	public void destroy() {
	}

}
