package hira.ddmd.jmc.common.ldap;

/**
 * LDAP 검색 결과 항목의 속성 인터페이스
 *
 */
public interface LdapAttribute {
	/**
	 * 속성의 이름을 반환한다. cn, sn, mail 같은 속성 이름을 반환한다. 
	 * @return
	 */
	String getID ();

	/**
	 * 속성값을 반환한다.
	 * 속성값은 byte[] 타입일 수도 있다.
	 * @return
	 * @throws LdapException
	 */
	Object getValue () throws LdapException;
}
