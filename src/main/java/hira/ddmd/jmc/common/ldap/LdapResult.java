package hira.ddmd.jmc.common.ldap;

import java.util.List;

/**
 * LDAP 검색 결과의 한 항목 정보 인터페이스 
 *
 */
public interface LdapResult {
	/**
	 * 현재 엔트리 정보의 이름을 반환한다.
	 * 예) cn=corpus,ou=test,o=MYDOMAIN
	 * @return
	 */
	String getName ();
	/**
	 * 검색 결과에서 지정한 속성 이름을 갖는 속성의 값을 반환한다.
	 * @param id 속성 이름
	 * @return 속성 이름을 갖는 속성 LdapAttribute
	 */
	LdapAttribute getAttribute (String id);
	
	/**
	 * 현재 엔트리가 갖는 모든 속성 값을 반환한다.
	 * @return 속성 이름을 갖는 속성 LdapAttribute 목록
	 */
	List<LdapAttribute> getAttributes ();
}
