package hira.ddmd.jmc.common.ldap.netscape.pool;

import netscape.ldap.LDAPConnection;
import netscape.ldap.LDAPException;

/**
 * Netscape LDAP 연결 풀 인터페이스.
 * 
 */
public interface NetscapeLdapConnectionPool {

	/**
	 * 연결을 획득합니다.
	 * 
	 * @return {@link LDAPConnection}
	 */
	public LDAPConnection getConnection() throws LDAPException;

	/**
	 * 연결을 반납합니다.
	 * 
	 * @param connection 반납할 연결
	 */
	public void close(LDAPConnection connection) throws LDAPException;

	/**
	 * 연결 풀을 삭제합니다.
	 */
	public void destroy();

}
