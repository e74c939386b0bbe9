package kr.co.zalsatix.persistence.db;

import java.sql.Connection;

/**
 * ConnectionPool에 있는 Connection들이 유효한 Connection인지를 판별하기 위해 구현해 주어야
 * 하는 interface이다.
 * 
 */
public interface ConnectionValidator {
	/**
	 * 입력된 <code>Connection</code> 객체의 유효성을 판별한다.
	 * 
	 * @param conn <code>Connection</code>
	 * @return <code>Connection</code> 객체의 유효성에 대한 as Boolean
	 *         값
	 */
	public boolean isValid(Connection conn);
}
