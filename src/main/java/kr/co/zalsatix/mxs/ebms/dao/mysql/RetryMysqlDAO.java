/*
 * Stores and reads retry records of bf_mxs_retry as RetryVO objects through JDBC. Each public
 * method opens its own DBAgent connection and runs one prepared statement. On success it commits;
 * on failure it rolls back and rethrows inside an MxsDAOException, and a finally block closes the
 * agent. findObject and findObjects build an equality WHERE clause from a QueryCondition and copy
 * each row into a RetryVO. executeUpdate offers one numbered statement that sets the completed
 * flag of every retry row of a message.
 */
package kr.co.zalsatix.mxs.ebms.dao.mysql;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;

import kr.co.zalsatix.mxs.common.MxsObject;
import kr.co.zalsatix.mxs.common.QueryCondition;
import kr.co.zalsatix.mxs.dao.MxsDAO;
import kr.co.zalsatix.mxs.dao.MxsDAOException;
import kr.co.zalsatix.mxs.ebms.dto.RetryVO;
import kr.co.zalsatix.persistence.db.BfPersistenceException;
import kr.co.zalsatix.persistence.db.DBAgent;

public class RetryMysqlDAO extends MxsDAO {
	
	
/**
 * Passed to the superclass for single-field updates; the SQL strings below repeat the table name
 * literally, so both must change together.
 */
private final String _tableName = "bf_mxs_retry";
	
	/**
	 * Bind positions follow this column list: obid, created_by, message_obid, retries,
	 * retry_interval, time_to_live, count, completed.
	 */
	private final String _INSERT_RETRY_STATEMENT
	= "INSERT INTO bf_mxs_retry (obid, created_by, message_obid, retries, retry_interval," +
	  "   time_to_live, count, completed ) " +
	  " VALUES (?, ?, ?, ?, ?, ?, ?, ?)";
	
	/**
	 * Selects all columns; the finders read them by name, so the finders do not depend on the
	 * table's column order.
	 */
	private final String _FIND_RETRY_STATEMENT
	= "SELECT * FROM bf_mxs_retry";
	
	private final String _UPDATE_RETRY_STATEMENT
	 = "UPDATE bf_mxs_retry SET modified_by=?, modified_on=CURRENT_TIMESTAMP, message_obid=?, retries=?," +
     "      retry_interval=?, time_to_live=?, count=?, completed=? WHERE obid=?";
	
	/**
	 * Matches by message_obid rather than obid, so one call can update several retry rows
	 * belonging to the same message.
	 */
	private final String _UPDATE_RETRY_COMPLETE_STATEMENT
	 = "UPDATE bf_mxs_retry SET modified_by=?, modified_on=CURRENT_TIMESTAMP, completed=? "+ 
	 " WHERE message_obid=?";
    private final String _DELETE_RETRY_STATEMENT
	 = "DELETE FROM bf_mxs_retry WHERE obid=?";
    /**
     * Numbered statements for executeUpdate; index 0 is the only valid number.
     */
    private String[] _sqlSet = {   		
    		 _UPDATE_RETRY_COMPLETE_STATEMENT
    		}; 
	/**
	 * Inserts one retry row in its own transaction; completed is written from getComplet,
	 * retry_interval is bound as text and time_to_live as a timestamp.
	 */
	public boolean insertObject(MxsObject obj) throws MxsDAOException {
		
		if (!(obj instanceof RetryVO)) {
			throw new MxsDAOException(1005);
		}

		RetryVO retryVO = (RetryVO)obj;
		DBAgent tx = new DBAgent();
		try {

			Connection con = tx.open();
			PreparedStatement ps = null;
			ps = con.prepareStatement(
					this._INSERT_RETRY_STATEMENT);
			
			ps.setString(1, retryVO.getObid());
			ps.setString(2, retryVO.getCreatedBy());
			ps.setString(3, retryVO.getMessageObid());
			ps.setInt(4, retryVO.getRetries());
			ps.setString(5, retryVO.getRetryInterval());
			ps.setTimestamp(6, retryVO.getTimeToLive());
			ps.setInt(7, retryVO.getCount());
			ps.setInt(8, retryVO.getComplet());
			
			ps.executeUpdate();

			tx.commit();

		} catch (BfPersistenceException e) {
			tx.rollback(e);
			throw new MxsDAOException(1006, e);
		} catch (SQLException se){
			tx.rollback(se);
			throw new MxsDAOException(1010, se);
		} finally {
			tx.close();
		}
		return true;
	}

	/**
	 * Returns the first row matching all conditions, or null if none match; fields message_obid
	 * and completed give "SELECT * FROM bf_mxs_retry WHERE message_obid = ? AND completed = ?".
	 */
	public MxsObject findObject(QueryCondition qc) throws MxsDAOException {

		DBAgent tx = new DBAgent();
		RetryVO retryVO = null;
		try {
			Connection con = tx.open();
			PreparedStatement ps = null;
	
			String sql = this._FIND_RETRY_STATEMENT;
			String WHERE_OR_AND = " WHERE ";
			
			int nCond = qc.getSize();
			if (nCond > 0 ) {
				for (int n = 0; n < nCond; n++) {
					sql = new StringBuffer().append(sql)
					.append(WHERE_OR_AND).append(qc.getField(n))
					.append(" = ?").toString();
					
					WHERE_OR_AND = " AND ";	
				}
			} 
			ps = con.prepareStatement(sql);
			
			// Binds values in field order at position n+1, String values with setString and
			// Integer values with setInt.
			if (nCond > 0 ) {
				for (int n = 0; n < nCond; n++) {
					Object value = qc.getValue(n);
					if (value instanceof String ) {
						ps.setString(n+1, (String)value); 
					}
					else if (value instanceof Integer) 
						ps.setInt(n+1, (Integer)value);
				}
			}
		
			ResultSet rs = null;
			rs = ps.executeQuery();
			
			if (rs.next()) {
				retryVO = new RetryVO(rs.getString("obid"));
				retryVO.setCreatedBy(rs.getString("created_by"));
				retryVO.setCreatedOn(rs.getTimestamp("created_on"));
				retryVO.setModifiedBy(rs.getString("modified_by"));
				retryVO.setModifiedOn(rs.getTimestamp("modified_on"));
			
				retryVO.setMessageObid(rs.getString("message_obid"));	
				retryVO.setRetries(rs.getInt("retries"));		
				retryVO.setRetryInterval(rs.getString("retry_interval"));	
				retryVO.setTimeToLive(rs.getTimestamp("time_to_live"));
				retryVO.setCount(rs.getInt("count"));
				retryVO.setComplet(rs.getInt("completed"));
				
			} 

			tx.commit();
			
		} catch (BfPersistenceException e) {
			tx.rollback(e);
			throw new MxsDAOException(1007, e);
		} catch (SQLException se){
			tx.rollback(se);
			throw new MxsDAOException(1010, se);
		} finally {
			tx.close();
		}
		return retryVO;
	}
	
	/**
	 * Works like findObject but returns every matching row: an empty list when none match, and the
	 * whole table when the QueryCondition is empty.
	 */
	public ArrayList findObjects(QueryCondition qc) throws MxsDAOException {
		ArrayList list = new ArrayList();
		DBAgent tx = new DBAgent();
		try {
			Connection con = tx.open();
			PreparedStatement ps = null;

			String sql = this._FIND_RETRY_STATEMENT;
			String WHERE_OR_AND = " WHERE ";
			int nCond = qc.getSize();
			if (nCond > 0) {
				for (int n = 0; n < nCond; n++) {
					sql = new StringBuffer().append(sql).append(WHERE_OR_AND).append(
							qc.getField(n)).append(" = ?").toString();
					WHERE_OR_AND = " AND ";
				}
			}
			ps = con.prepareStatement(sql);

			if (nCond > 0) {
				for (int n = 0; n < nCond; n++) {
					Object value = qc.getValue(n);
					if (value instanceof String)
						ps.setString(n + 1, (String) value);
					else if (value instanceof Integer)
						ps.setInt(n + 1, (Integer) value);
				}
			}
			ResultSet rs = null;
			rs = ps.executeQuery();
			while (rs.next()) {
				RetryVO retryVO = new RetryVO(rs.getString("obid"));
				retryVO.setCreatedBy(rs.getString("created_by"));
				retryVO.setCreatedOn(rs.getTimestamp("created_on"));
				retryVO.setModifiedBy(rs.getString("modified_by"));
				retryVO.setModifiedOn(rs.getTimestamp("modified_on"));

				retryVO.setMessageObid(rs.getString("message_obid"));	
				retryVO.setRetries(rs.getInt("retries"));		
				retryVO.setRetryInterval(rs.getString("retry_interval"));	
				retryVO.setTimeToLive(rs.getTimestamp("time_to_live"));
				retryVO.setCount(rs.getInt("count"));
				retryVO.setComplet(rs.getInt("completed"));
				
				list.add(retryVO);
			}

			tx.commit();

		} catch (BfPersistenceException e) {
			tx.rollback(e);
			throw new MxsDAOException(1007, e);
		} catch (SQLException se) {
			tx.rollback(se);
			throw new MxsDAOException(1010, se);
		} finally {
			tx.close();
		}
		return list;
	}
	
	/**
	 * Changes one column of the row with this obid through the superclass, using this DAO's table
	 * name.
	 */
	public boolean updateObject(String obid, String field, Object value)
	throws MxsDAOException {
		return super.updateObject(_tableName, obid, field, value);
	}
	
	
	/**
	 * Rewrites every mutable column of the row selected by the VO's obid, with modified_on taken
	 * from the database, so the VO must carry all current values: whatever its getters return
	 * replaces the stored data.
	 */
	public boolean updateObject(MxsObject obj) throws MxsDAOException {

		if (!(obj instanceof RetryVO))
			throw new MxsDAOException(1005);
		RetryVO retryVO = (RetryVO)obj;
		DBAgent tx = new DBAgent();
		
		try {
			Connection con = tx.open();
		
			PreparedStatement ps = null;
			ps = con.prepareStatement(
					this._UPDATE_RETRY_STATEMENT);
			ps.setString(1, retryVO.getModifiedBy());
			
			ps.setString(2, retryVO.getMessageObid());	
			ps.setInt(3, retryVO.getRetries());		
			ps.setString(4, retryVO.getRetryInterval());	
			ps.setTimestamp(5, retryVO.getTimeToLive());
			ps.setInt(6, retryVO.getCount());
			ps.setInt(7, retryVO.getComplet());

			ps.setString(8, retryVO.getObid());

			ps.executeUpdate();
			tx.commit();
			
		} catch (BfPersistenceException e) {
			tx.rollback(e);
			throw new MxsDAOException(1008, e);
		} catch (SQLException se){
			tx.rollback(se);
			throw new MxsDAOException(1010, se);
		} finally {
			tx.close();
		}
		return true;
	}
	
	/**
	 * Returns the number of rows changed; any number other than 0 fails with 1016 before a
	 * connection is opened.
	 */
	public int executeUpdate(int sqlNo, QueryCondition qc) throws MxsDAOException {	    
		if((sqlNo >= this._sqlSet.length) || (sqlNo < 0)) 
    		throw new MxsDAOException(1016);
		int result = 0;    
		DBAgent tx = new DBAgent();
		try {
			Connection con = tx.open();	
			PreparedStatement ps = null;
			if(sqlNo== 0) {    				
				ps = con.prepareStatement(this._sqlSet[sqlNo]);
                /*qc
                 * 0 : modifiedby
                 * 1 : completed
                 * 2 : message_obid
                 */
				
				ps.setString(1, qc.getStringValue(0));
				ps.setInt(2, qc.getIntValue(1));
				ps.setString(3, qc.getStringValue(2));
				
				
				result = ps.executeUpdate();
    		} else 
    			throw new MxsDAOException(1016);    		  
    		tx.commit();

		} catch (BfPersistenceException e) {
			tx.rollback(e);
			throw new MxsDAOException(1008, e);
		} catch (SQLException se) {
			tx.rollback(se);
			throw new MxsDAOException(1010, se);
	    } finally {
			tx.close();
	    } 
	    return result;
	}
	
	/**
	 * Deletes by the VO's obid alone; the other fields are ignored, and it returns true even when
	 * no row matched.
	 */
	public boolean deleteObject(MxsObject obj) throws MxsDAOException {
		if (!(obj instanceof RetryVO)) {
			throw new MxsDAOException(1005);
		}
		RetryVO retryVO = (RetryVO)obj;
		DBAgent tx = new DBAgent();
		try {
			Connection con = tx.open();
			PreparedStatement ps = null;
			ps = con.prepareStatement(this._DELETE_RETRY_STATEMENT);
			ps.setString(1, retryVO.getObid());
			ps.executeUpdate();

			tx.commit();
		} catch (BfPersistenceException e) {
			tx.rollback(e);
			throw new MxsDAOException(1009, e);
		} catch (SQLException se){
			tx.rollback(se);
			throw new MxsDAOException(1010, se);
		} finally {
			tx.close();
		}
		return true;
	}

}
