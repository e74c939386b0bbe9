package kr.co.zalsatix.persistence.db;

import java.sql.Connection;
import java.sql.SQLException;

import javax.sql.DataSource;

/**
 * Connection을 제공하는 Pool 소스를 정의한다.
 * 
 */
public interface ConnectionPoolSource {
	/**
	 * <code>ConnectionPoolSource</code>에서 사용하는 <code>DataSource</code>를 반환한다.
	 * 
	 * @return <code>DataSource</code>
	 */
	public DataSource getDataSource();

	/**
	 * Returns whatever URL the implementation recorded; it may be null if none was set.
	 */
	public String getDatabaseURL();

	public Connection getConnection() throws SQLException;

	/**
	 * The timeout's unit and its behaviour at zero are left to each implementation.
	 */
	public Connection getConnection(long timeout) throws SQLException;

	/**
	 * <code>ConnectionValidator</code>를 등록한다.
	 * 
	 * @param validator <code>ConnectionValidator</code>
	 */
	public void setValidator(ConnectionValidator validator);
	
	/**
	 * Releases the pool without waiting for borrowed connections to come back.
	 */
	public void releaseForcibly();
}
