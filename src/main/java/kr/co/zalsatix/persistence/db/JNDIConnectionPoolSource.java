package kr.co.zalsatix.persistence.db;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.Properties;

import javax.naming.Context;
import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.sql.DataSource;

/**
 * JNDI経由で取得された{@link ConnectionPoolSource}.
 * 
 * <BR>
 *
 */
class JNDIConnectionPoolSource
	extends ConnectionPoolSourceSupport
{
	
	/** DataSource object instance **/
	private DataSource	_ds;
	
	/**
	 * 文脈経由DataSource取得を行う.
	 * 
	 * @param props	DB접속property
	 * @throws BfPersistenceException 문맥 접근오류 or cast오류 시
	 * 
	 */
	JNDIConnectionPoolSource(Properties props, String poolName)
		throws BfPersistenceException
	{
		// Reads "db.pool.<poolName>.context" and, when needed, "db.pool.<poolName>.sub.context".
		String poolNameFull = "db.pool." + poolName;
		
		String contextName = props.getProperty(poolNameFull + ".context");
		
		// A missing context entry fails construction, so _ds is never left null once the
		// constructor returns.
		if (contextName != null) {
			try {
				InitialContext ic = new InitialContext();
				// Surrounding whitespace in the name is trimmed, while the sub-context name is
				// used exactly as given.
				Object o = ic.lookup(contextName.trim());
				// When the lookup yields a naming context rather than the data source, the
				// sub-context name is looked up inside it.
				if (o instanceof Context) {
					String subContextName =
						props.getProperty(poolNameFull + ".sub.context");
					if (subContextName == null)
						throw new BfPersistenceException(
							"No " + poolNameFull +
							".sub.context property");
					_ds = (DataSource) ((Context)o).lookup(subContextName);
				}
				else {
					_ds = (DataSource)o;
				}
			}
			catch (NamingException e) {
				throw new BfPersistenceException("Context creation failed.", e);
			}
			catch (ClassCastException e) {
				// A bound object that is not a DataSource surfaces here as a ClassCastException
				// from the casts above.
				throw new BfPersistenceException("Not found matched DataSource.", e);
			}
		}
		else 
			throw new BfPersistenceException("No " + poolNameFull + ".context property");
	}
	
	/***
	 * Connection object 취득.
	 * 
	 * @return Connection	DataSource에 서 지정된 Connection object.
	 * @throws SQLException 
	 */
	public Connection getConnection()
		throws java.sql.SQLException
	{
		return _ds.getConnection();
	}
	
	/**
	 * <BR>
	 * @param timeout	접속대기시간.
	 * @throws SQLException 
	 */
	public Connection getConnection(long timeout)
		throws java.sql.SQLException
	{
		// As in the DBCP source, the shared login timeout (seconds) is restored in finally so
		// other callers keep the previous value.
		int prevTimeout = _ds.getLoginTimeout();
		try {
			_ds.setLoginTimeout((int)timeout);
			return _ds.getConnection();
		}
		finally {
			_ds.setLoginTimeout(prevTimeout);
		}
	}
	
	/** 현재 DataSource object 반환
	 * @return DataSource	현재 사용되고 있는 DataSource object
	 */
	public DataSource getDataSource()
	{
		return _ds;
	}

	// 미구현 method
	public void releaseForcibly()
	{
	}
	
	// 미구현 method
	public void setValidator(ConnectionValidator cv)
	{
	}
	
}
