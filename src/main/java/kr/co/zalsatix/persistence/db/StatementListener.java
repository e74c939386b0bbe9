package kr.co.zalsatix.persistence.db;

import java.sql.SQLException;

/**
 * Interface to allow CachedStatements to notify when they are closed.
 */
interface StatementListener 
{
	/**
	 * Callback, notifing that the client code has closed the statement
	 * @param stmt the just-closed statement
	 * @throws SQLException exceptions when releasing the statement (results in the client <code>close()</code> call)
	 */
	public void statementClosed(CachedStatement stmt) throws SQLException;	
}
