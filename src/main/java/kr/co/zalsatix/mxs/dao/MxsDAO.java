/*
 * Base class for data access objects. Subclasses supply the abstract insert, find, update and
 * delete operations, and the optional operations throw MxsDAOException 1017 until a subclass
 * overrides them. Two generic helpers come in pairs: the form that takes a Connection builds and
 * runs one SQL statement on the caller's connection, and the other form wraps it in its own
 * DBAgent transaction that commits on success, rolls back on failure and closes in every case.
 */
package kr.co.zalsatix.mxs.dao;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.util.ArrayList;

import kr.co.zalsatix.mxs.MxsConstants;
import kr.co.zalsatix.mxs.common.MxsObject;
import kr.co.zalsatix.mxs.common.QueryCondition;
import kr.co.zalsatix.persistence.db.BfPersistenceException;
import kr.co.zalsatix.persistence.db.DBAgent;

public abstract class MxsDAO {

	public abstract boolean insertObject(MxsObject object) throws MxsDAOException;
	public abstract MxsObject findObject(QueryCondition qc) throws MxsDAOException;
	public abstract ArrayList findObjects(QueryCondition qc) throws MxsDAOException;
	public abstract boolean updateObject(MxsObject object) throws MxsDAOException;
	public abstract boolean updateObject(String tableName, String obid, Object value) throws MxsDAOException;
	
	/**
	 * Returns true whenever no exception escapes; persistence failures from DBAgent become error
	 * 1009, while an MxsDAOException from the update, such as 1010 or 1013, is rethrown unchanged
	 * after the rollback.
	 */
	public boolean updateObject(String tableName, String obid, String filedName, Object value) throws MxsDAOException {
		DBAgent tx = new DBAgent();
		
		try {
			Connection conn = tx.open();
			updateObject(tableName, obid, filedName, value, conn);
			tx.commit();
		} catch (BfPersistenceException e) {
			tx.rollback(e);
			throw new MxsDAOException(1009, e);
		} catch (MxsDAOException e) {
			tx.rollback(e);						
			throw e;
		} finally {
			tx.close();			
		}	
		return true;
	}
	
	public abstract boolean deleteObject(MxsObject object) throws MxsDAOException;
	
	/**
	 * Returns the row count reported by the overload that takes a Connection, run inside this
	 * method's own transaction.
	 */
	public int deleteObjects(String tableName, QueryCondition qc) throws MxsDAOException {
		int ret = -1;
		DBAgent tx = new DBAgent();
				
		try {
			Connection conn = tx.open();
			ret = deleteObjects(tableName, qc, conn);
			tx.commit();
		} catch (BfPersistenceException e) {
			tx.rollback(e);
			throw new MxsDAOException(1009, e);
		} catch (MxsDAOException e) {
			tx.rollback(e);			
			throw e;
		} finally {
			tx.close();
		}			
		return ret;
	}
	
	public int insertObjects(ArrayList list) throws MxsDAOException 
	{
		throw new MxsDAOException(1017);
	}
	
	public int countObject(QueryCondition qc) throws MxsDAOException {
		throw new MxsDAOException(1017);		
	}	
	
	public String getTableName() throws MxsDAOException {
		throw new MxsDAOException(1017);
	}

	public ArrayList executeQuery(int command, QueryCondition qc) throws MxsDAOException {
		throw new MxsDAOException(1017);		
	}
	
	public int executeUpdate(int command, QueryCondition qc) throws MxsDAOException {
		throw new MxsDAOException(1017);		
	}	

	public int executeUpdate(int command, QueryCondition qc, Connection conn) throws MxsDAOException {
		throw new MxsDAOException(1017);		
	}
	
	public boolean insertObject(MxsObject object, Connection conn) throws MxsDAOException {
		throw new MxsDAOException(1017);		
	}
	
	public boolean updateObject(MxsObject object, Connection conn) throws MxsDAOException {
		throw new MxsDAOException(1017);		
	}	
	
	public boolean deleteObject(MxsObject object, Connection conn) throws MxsDAOException {
		throw new MxsDAOException(1017);		
	}
	
	public MxsObject findObject(QueryCondition qc, Connection conn) throws MxsDAOException {
		throw new MxsDAOException(1017);		
	}
	
	public ArrayList findObjects(QueryCondition qc, Connection conn) throws MxsDAOException {
		throw new MxsDAOException(1017);		
	}

	public int deleteObjects(String tableName, QueryCondition qc, Connection conn) throws MxsDAOException 
	{
		int ret = -1;

		String sql = "DELETE FROM " + tableName;
		String WHERE_OR_AND = " WHERE ";

		PreparedStatement ps = null;

		try 
		{
			// Equality conditions are joined with AND after a single WHERE: for fields status and
			// obid the SQL becomes DELETE FROM T WHERE status = ? AND obid = ?, and with no
			// conditions and no in-clause every row is deleted.
			int nCond = qc.getSize();
			if (nCond > 0)
			{
				for (int n=0; n < nCond; n++)
				{		
					sql += WHERE_OR_AND + qc.getField(n) + " = ?";
					WHERE_OR_AND = " AND ";                				
				}
			}
			// The in-clause text is appended as it stands, after the equality conditions, and no
			// placeholders are bound for it here.
			if (qc.hasInClause() == true) 
			{
				sql += WHERE_OR_AND + qc.getInClause();
			}

			ps = conn.prepareStatement(sql);

			// Placeholders are numbered from 1 in field order, so the value at index n goes to
			// parameter n+1.
			if (nCond > 0)
			{					
				for (int n=0; n < nCond; n++)
				{
					Object value = qc.getValue(n);
					if (value instanceof String)
					{							
						ps.setString(n+1, (String)value);
					} 
					else if (value instanceof Integer)
					{
						ps.setInt(n+1, ((Integer)value).intValue());
					}                        
				}
			}
			ret = ps.executeUpdate();
		} catch (SQLException e) {
			throw new MxsDAOException(1010, e);
		} finally {
			try	{ if (ps != null) ps.close(); } catch (SQLException e) {} 
		}

		return ret;
	}

	/**
	 * Sets one column and modified_on for the row with the given obid, on the caller's connection
	 * and without committing.
	 */
	public boolean updateObject(String tableName, String obid, String filedName, Object value, Connection conn) throws MxsDAOException 
	{
		boolean ret = true;

		String sql = null;

		// With type 3, for instance, the statement becomes UPDATE T SET status = ?, modified_on =
		// CURRENT_TIMESTAMP WHERE obid = ?; types that are not listed, including 1 and 9, keep
		// SYSTIMESTAMP.
		String timeValue = "SYSTIMESTAMP";

		// current-time expression depends on the configured DB vendor
        switch (MxsConstants.getDBType())
        {
		case 2:
		case 3:		
		case 4:		
		case 7:		
		case 8:
			timeValue = "CURRENT_TIMESTAMP";
			break;
		case 5:
			timeValue = "SYSDATE";
			break;
		case 6:
			timeValue = "CURRENT YEAR TO FRACTION(5)";
			break;	
		case 10:
			timeValue = "strftime('%Y-%m-%d %H:%M:%f', 'now', 'localtime')";
			break;			
		default:
			timeValue = "SYSTIMESTAMP";
        }

        sql = "UPDATE " + tableName + " SET " + filedName + " = ?, modified_on = " + timeValue +" WHERE obid = ?";

		PreparedStatement ps = null;
		try {
			ps = conn.prepareStatement(sql);

			// Only String and Integer values can be bound; anything else, null included, throws
			// 1013 before the statement runs, and the finally block still closes the statement.
			if (value instanceof String)
			{
				String s = (String)value;
				ps.setString(1, s);
			}
			else if (value instanceof Integer)
			{
				Integer i = (Integer)value;
				ps.setInt(1, i.intValue());
			}
			else
			{
				throw new MxsDAOException(1013);
			}
			// The obid always goes to the second parameter, matching the WHERE clause.
			ps.setString(2, obid);
			ps.executeUpdate();
		} catch (SQLException e) {
			throw new MxsDAOException(1010, e);
		} finally {
			if (ps != null)	{
				try {
					ps.close();
				} catch (SQLException e) {}
			}
		}

		// The update count is not read, so true comes back even when no row has that obid.
		return ret;
	}	
}
