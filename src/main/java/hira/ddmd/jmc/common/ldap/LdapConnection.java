package hira.ddmd.jmc.common.ldap;

import java.util.List;

/**
 * LDAP 연결 인터페이스
 *
 */
public interface LdapConnection {

	/**
	 * 지정한 베이스노드(BaseDN)에서 검색필터를 만족하는 엔트리들 중, <code>attrs</code> 에 정의된 속성들을 갖는 엔트리들의 정보를 검색한다.
	 * 
	 * @param base 베이스노드(검색 시작 경로). 전체경로를 포함해서 적용한다.
	 * @param filter 검색 필터.
	 * @param attrs 반환되는 검색 결과에 포함될 속성.
	 * @return 검색 결과. 0개 이상의 검색 결과가 있을 수 있다. 검색 결과가 없으면 비어있는 리스트를 반환한다.
	 * @throws LdapException LDAP 검색에 실패한 경우
	 */
	List<LdapResult> search(String base, String filter, String[] attrs) throws LdapException;

	/**
	 * 현재 사용 중이던 LDAP 연결을 연결 풀로 반환한다.
	 * @throws LdapException
	 */
	void releaseConnection () throws LdapException;
}
