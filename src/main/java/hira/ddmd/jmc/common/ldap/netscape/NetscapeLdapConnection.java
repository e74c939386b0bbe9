/*
 * Adapts one Netscape LDAPConnection, handed out by a pool, to the LdapConnection interface. The
 * factory supplies the search time limit, and the pool takes the connection back on release.
 * search runs a subtree search and copies every returned entry into a list of NetscapeLdapResult
 * objects. Both operations turn a Netscape LDAPException into an LdapException with a fixed code.
 * Callers search as needed, then call releaseConnection to pass the connection to the pool's
 * close.
 */
package hira.ddmd.jmc.common.ldap.netscape;

import hira.ddmd.jmc.common.ldap.LdapConnection;
import hira.ddmd.jmc.common.ldap.LdapException;
import hira.ddmd.jmc.common.ldap.LdapResult;
import hira.ddmd.jmc.common.ldap.netscape.pool.NetscapeLdapConnectionPool;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import netscape.ldap.LDAPConnection;
import netscape.ldap.LDAPException;
import netscape.ldap.LDAPSearchConstraints;
import netscape.ldap.LDAPSearchResults;

import org.apache.log4j.Logger;

/**
 * LDAP 연결 인터페이스의 Netscape 구현체
 *
 */
public class NetscapeLdapConnection implements LdapConnection {

	private static final Logger logger = Logger.getLogger(NetscapeLdapConnection.class);

	private NetscapeLdapConnectionFactory factory;
	private NetscapeLdapConnectionPool pool;
	private LDAPConnection netscapeLdapConnection;

	public NetscapeLdapConnection(NetscapeLdapConnectionFactory factory, NetscapeLdapConnectionPool pool, LDAPConnection netscapeLdapConnection) {
		this.factory = factory;
		this.pool = pool;
		this.netscapeLdapConnection = netscapeLdapConnection;
	}
	/**
	 * New constraints are built for each search, so the factory's current search timeout is read
	 * every time; an unset timeout arrives here as 0.
	 */
	private LDAPSearchConstraints createConstraints() {
		LDAPSearchConstraints cons = new LDAPSearchConstraints();
		cons.setTimeLimit(factory.getSearchTimeout());
		return cons;
	}

	public List<LdapResult> search(String base, String filter,
			String[] attrs) throws LdapException {
		// The start time is recorded only when debug logging is on, and the elapsed time below is
		// computed only in that case.
		long base1 = 0;
		try{
			LDAPSearchConstraints cons = createConstraints();
			if (logger.isDebugEnabled()) {
				logger.debug("LDAP 검색을 시작합니다. base = " + base + ", filter = " + filter + ", attrs = " + Arrays.asList(attrs));
				base1 = System.currentTimeMillis();
			}
			// SCOPE_SUB covers the base entry and every entry below it; false asks for attribute
			// values, not only attribute names.
			LDAPSearchResults results = netscapeLdapConnection.search(base, LDAPConnection.SCOPE_SUB, filter, attrs, false, cons);
			if (logger.isDebugEnabled()) {
				logger.debug("LDAP 검색이 완료되었습니다. 경과 시간: " + (System.currentTimeMillis() - base1) + " ms");
			}

			List<LdapResult> l = new ArrayList<LdapResult>();

			// No matching entry leaves the list empty rather than null; results.next() can itself
			// throw LDAPException, which the catch below turns into code 7502.
			while (results.hasMoreElements()) {
				l.add(new NetscapeLdapResult(results.next()));
			}
			return l;
		}catch (LDAPException e) {
			// The wrapped cause is preferred over the Netscape exception when present, and the
			// message repeats base, filter and attrs for diagnosis.
			Throwable t = e.getCause();
			throw new LdapException(7502, "LDAP 검색에 실패하였습니다. base = " + base + ", filter = " + filter + ", attrs = " + Arrays.asList(attrs), t != null ? t : e);
		}
	}

	public void releaseConnection() throws LdapException {
		try {
			// The connection goes back through the pool the factory chose rather than being
			// disconnected here, so that pool decides what happens to it.
			pool.close(netscapeLdapConnection);
		} catch (LDAPException e) {
			Throwable t = e.getCause();
			throw new LdapException(7503, "LDAP 연결을 종료하는 도중 오류가 발생하였습니다.", t != null ? t : e);
		}
	}
}
