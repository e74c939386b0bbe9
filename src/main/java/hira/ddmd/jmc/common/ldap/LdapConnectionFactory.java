package hira.ddmd.jmc.common.ldap;

/**
 * Produces LdapConnection instances; callers hand each one back through releaseConnection when
 * done.
 */
public interface LdapConnectionFactory {

	/**
	 * 새로운 LDAP 연결을 생성한다. 
	 * @return 연결된 LDAP 연결
	 * @throws LdapException LDAP 연결에 실패한 경우
	 */
	LdapConnection getConnection() throws LdapException;
}
