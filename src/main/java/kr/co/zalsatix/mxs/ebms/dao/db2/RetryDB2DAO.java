/*
 * Maps RetryVO objects to rows of bf_mxs_retry and back. Each public method opens its own DBAgent,
 * commits writes, rolls back and wraps the cause in an MxsDAOException on failure, and closes the
 * agent in a finally block. findObject and findObjects build an equality WHERE clause from a
 * QueryCondition. executeUpdate runs the single numbered statement, which sets the completed flag
 * on every row of one message_obid using positional condition values.
 */
package kr.co.zalsatix.mxs.ebms.dao.db2;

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

/**
 * This class represents DAO for MXS RETRY
 */
public class RetryDB2DAO extends MxsDAO {
	
	private final String _tableName = "bf_mxs_retry";
	/**
	 * Column order fixes the parameter indexes in insertObject; the VO's getComplet value goes
	 * into the completed column.
	 */
	private final String _INSERT_RETRY_STATEMENT = 
			"INSERT INTO bf_mxs_retry (obid, created_by, message_obid, retries, retry_interval,   time_to_live, count, completed )" +
			"  VALUES (?, ?, ?, ?, ?, ?, ?, ?)";
	/**
	 * Selects every column, so the mapping code reads columns by name rather than by position.
	 */
	private final String _FIND_RETRY_STATEMENT = 
		"SELECT * FROM bf_mxs_retry";
	private final String _UPDATE_RETRY_STATEMENT = 
			"UPDATE bf_mxs_retry SET modified_by=?, modified_on=CURRENT_TIMESTAMP, message_obid=?, retries=?," +
			"      retry_interval=?, time_to_live=?, count=?, completed=? WHERE obid=?";
	private final String _UPDATE_RETRY_COMPLETE_STATEMENT = 
			"UPDATE bf_mxs_retry SET modified_by=?, modified_on=CURRENT_TIMESTAMP, completed=? " +
			" WHERE message_obid=?";
	
	private final String _DELETE_RETRY_STATEMENT = 
		"DELETE FROM bf_mxs_retry WHERE obid=?";

	/**
	 * Entry 0 is the statement executeUpdate prepares; it matches rows by message_obid, not obid.
	 */
	private String[] _sqlSet = {
		"UPDATE bf_mxs_retry SET modified_by=?, modified_on=CURRENT_TIMESTAMP, completed=? " +
		" WHERE message_obid=?"
	};
	/**
	 * Inserts object
	 * @param obj KR.CO.ZALSATIX.mxs.common.MxsObject
	 * @return true if object is inserted
	 * @throws KR.CO.ZALSATIX.mxs.dao.MxsDAOException
	 */
	public boolean insertObject(MxsObject obj) throws MxsDAOException {
		// The type is checked before a connection is opened, so a wrong type fails with code 1005
		// and no database work.
		if( !(obj instanceof RetryVO)) throw new MxsDAOException( 1005);
		RetryVO retryVO = (RetryVO)obj;
		DBAgent tx = new DBAgent();
		try {
			Connection conn = tx.open();
			PreparedStatement ps = null;
			ps = conn.prepareStatement( _INSERT_RETRY_STATEMENT);
			ps.setString(   1, retryVO.getObid());
			ps.setString(   2, retryVO.getCreatedBy());
			ps.setString(   3, retryVO.getMessageObid());
			ps.setInt   (   4, retryVO.getRetries());
			ps.setString(   5, retryVO.getRetryInterval());
			// time_to_live is a timestamp, while retry_interval is stored as a string.
			ps.setTimestamp(6, retryVO.getTimeToLive());
			ps.setInt   (   7, retryVO.getCount());
			ps.setInt   (   8, retryVO.getComplet());
			ps.executeUpdate();
			tx.commit();
		} catch( BfPersistenceException e) {
			tx.rollback( e);
			throw new MxsDAOException( 1006, e);
		} catch( SQLException e) {
			tx.rollback( e);
			throw new MxsDAOException( 1010, e);
		} finally {
			tx.close();
		}
		return true;
	}
	/**
	 * Finds the object
	 * @param qc KR.CO.ZALSATIX.mxs.common.QueryCondition
	 * @return KR.CO.ZALSATIX.mxs.common.MxsObject
	 * @throws KR.CO.ZALSATIX.mxs.dao.MxsDAOException
	 */
	public MxsObject findObject( QueryCondition qc) throws MxsDAOException {
		DBAgent tx = new DBAgent();
		RetryVO retryVO = null;
		try {
			Connection conn = tx.open();
			PreparedStatement ps = null;
			String sql = _FIND_RETRY_STATEMENT;
			// Same scheme as in the other finders: WHERE before the first field and AND before
			// each later one, each followed by " = ?".
			String WHERE_OR_AND = " WHERE ";
			int nCond = qc.getSize();
			if( nCond > 0) {
				for( int n=0 ; n < nCond ; n++) {
					sql = new StringBuffer( sql)
						.append( WHERE_OR_AND)
						.append( qc.getField(n))
						.append( " = ?")
						.toString();
					WHERE_OR_AND = " AND ";
				}
			}
			ps = conn.prepareStatement( sql);
			// Binds the nth value to parameter n+1. Values other than String or Integer are not
			// bound.
			if( nCond > 0) {
				for( int n=0 ; n < nCond ; n++) {
					Object value = qc.getValue(n);
					if( value instanceof String) {
						ps.setString( n+1, (String)value);
					} else if( value instanceof Integer) {
						ps.setInt( n+1, ((Integer)value).intValue());
					}
				}
			}
			ResultSet rs = ps.executeQuery();
			// Maps only the first row, which is unordered; the method returns null when nothing
			// matched.
			if( rs.next()) {
				retryVO = new RetryVO(rs.getString("obid"));
				retryVO.setCreatedBy( rs.getString("created_by"));
				retryVO.setCreatedOn( rs.getTimestamp("created_on"));
				retryVO.setModifiedBy( rs.getString("modified_by"));
				retryVO.setModifiedOn( rs.getTimestamp("modified_on"));
				retryVO.setMessageObid( rs.getString("message_obid"));
				retryVO.setRetries( rs.getInt("retries"));
				retryVO.setRetryInterval( rs.getString("retry_interval"));
				retryVO.setTimeToLive( rs.getTimestamp("time_to_live"));
				retryVO.setCount( rs.getInt("count"));
				retryVO.setComplet( rs.getInt("completed"));
			}
		}catch( BfPersistenceException e) {
			throw new MxsDAOException( 1007, e);
		}catch( SQLException e) {
			throw new MxsDAOException( 1010, e);
		} finally {
			tx.close();
		}
		return retryVO;
	}
		
	/**
	 * Finds the list of RetryVOs
	 * @param qc KR.CO.ZALSATIX.mxs.common.QueryCondition
	 * @return java.util.ArrayList (kr.co.zalsatix.mxs.ebms.dto.RetryVO)
	 * @throws KR.CO.ZALSATIX.mxs.dao.MxsDAOException
	 */
	public ArrayList findObjects( QueryCondition qc) throws MxsDAOException {
		// Returns every matching row as a RetryVO, or an empty list when none matched.
		ArrayList list = new ArrayList();
		DBAgent tx = new DBAgent();
		try {
			Connection conn = tx.open();
			PreparedStatement ps = null;
			String sql = _FIND_RETRY_STATEMENT;
			String WHERE_OR_AND = " WHERE ";
			int nCond = qc.getSize();
			if( nCond > 0) {
				for( int n=0 ; n < nCond ; n++) {
					sql = new StringBuffer( sql)
						.append( WHERE_OR_AND)
						.append( qc.getField(n))
						.append( " = ?")
						.toString();
					WHERE_OR_AND = " AND ";
				}
			}
			ps = conn.prepareStatement( sql);
			if( nCond > 0) {
				for( int n=0 ; n < nCond ; n++) {
					Object value = qc.getValue(n);
					if( value instanceof String) {
						ps.setString( n+1, (String)value);
					} else if( value instanceof Integer) {
						ps.setInt( n+1, ((Integer)value).intValue());
					}
				}
			}
			ResultSet rs = ps.executeQuery();
			while( rs.next()) {
				RetryVO retryVO = new RetryVO(rs.getString("obid"));
				retryVO.setCreatedBy( rs.getString("created_by"));
				retryVO.setCreatedOn( rs.getTimestamp("created_on"));
				retryVO.setModifiedBy( rs.getString("modified_by"));
				retryVO.setModifiedOn( rs.getTimestamp("modified_on"));
				retryVO.setMessageObid( rs.getString("message_obid"));
				retryVO.setRetries( rs.getInt("retries"));
				retryVO.setRetryInterval( rs.getString("retry_interval"));
				retryVO.setTimeToLive( rs.getTimestamp("time_to_live"));
				retryVO.setCount( rs.getInt("count"));
				retryVO.setComplet( rs.getInt("completed"));
				list.add( retryVO);
			}
		}catch( BfPersistenceException e) {
			throw new MxsDAOException( 1007, e);
		}catch( SQLException e) {
			throw new MxsDAOException( 1010, e);
		} finally {
			tx.close();
		}
		return list;
	}
	/**
	 * Updates a single field of the object
	 * @param obid String
	 * @param field column name
	 * @param value new value
	 * @return true if the object is updated
	 * @throws KR.CO.ZALSATIX.mxs.dao.MxsDAOException
	 */
	public boolean updateObject(String obid, String field, Object value) throws MxsDAOException {
		// Passes this DAO's table name to the shared single-column update in MxsDAO.
		return super.updateObject(_tableName, obid, field, value);
	} 
	/**
	 * Updates the object
	 * @param obj KR.CO.ZALSATIX.mxs.common.MxsObject
	 * @return true if the object is updated
	 * @throws KR.CO.ZALSATIX.mxs.dao.MxsDAOException
	 */
	public boolean updateObject(MxsObject obj) throws MxsDAOException {
		// Overwrites all mutable columns from the VO and finds the row by obid at parameter 8. The
		// row count is ignored, so true does not prove a row changed.
		if( !(obj instanceof RetryVO)) throw new MxsDAOException( 1005);
		RetryVO retryVO = (RetryVO)obj;
		DBAgent tx = new DBAgent();
		try {
			Connection conn = tx.open();
			PreparedStatement ps = null;
			ps = conn.prepareStatement( _UPDATE_RETRY_STATEMENT);
			ps.setString(   1, retryVO.getModifiedBy());
			ps.setString(   2, retryVO.getMessageObid());
			ps.setInt   (   3, retryVO.getRetries());
			ps.setString(   4, retryVO.getRetryInterval());
			ps.setTimestamp(5, retryVO.getTimeToLive());
			ps.setInt   (   6, retryVO.getCount());
			ps.setInt   (   7, retryVO.getComplet());
			ps.setString(       8, retryVO.getObid());
			ps.executeUpdate();
			tx.commit();
		} catch( BfPersistenceException e) {
			tx.rollback( e);
			throw new MxsDAOException( 1008, e);
		} catch( SQLException e) {
			tx.rollback( e);
			throw new MxsDAOException( 1010, e);
		} finally {
			tx.close();
		}
		return true;
	}
	
	/**
	 * Executes update of a query number
	 * @param 	sqlNo 	query number
	 * @param	qc 		KR.CO.ZALSATIX.mxs.common.QueryCondition
	 * @return 	number of updated rows
	 * @throws KR.CO.ZALSATIX.mxs.dao.MxsDAOException
	 */
	public int executeUpdate( int sqlNo, QueryCondition qc) throws MxsDAOException {
		// Only sqlNo 0 gets past this check; every other number raises 1016.
		if(sqlNo >= _sqlSet.length || sqlNo != 0) {
			throw new MxsDAOException( 1016);
		}
		
		int result = 0;
		DBAgent tx = new DBAgent();
		try {
			Connection conn = tx.open();
			PreparedStatement ps = null;
			ps = conn.prepareStatement( _sqlSet[0]);
			// Values are taken by position and field names are ignored: value 0 is modified_by,
			// value 1 (an int) is completed, value 2 is message_obid. Values (u, 1, m) set
			// completed to 1 on every row with message_obid m.
			ps.setString( 	1, qc.getStringValue(0));
			ps.setInt( 		2, qc.getIntValue(1));
			ps.setString( 	3, qc.getStringValue(2));
			// Keeps the affected-row count, which is 0 when no row has that message_obid.
			result = ps.executeUpdate();
			tx.commit();
		} catch( BfPersistenceException e) {
			tx.rollback( e);
			throw new MxsDAOException( 1008, e);
		} catch( SQLException e) {
			tx.rollback( e);
			throw new MxsDAOException( 1010, e);
		} finally {
			tx.close();
		}
		return result;
	}
	
	
	/**
	 * Deletes the object
	 * @param obj KR.CO.ZALSATIX.mxs.common.MxsObject
	 * @return true if the object is deleted
	 * @throws KR.CO.ZALSATIX.mxs.dao.MxsDAOException
	 */
	public boolean deleteObject(MxsObject obj) throws MxsDAOException {
		// Removes the single row whose obid matches and returns true even if no row was deleted.
		if( !(obj instanceof RetryVO)) throw new MxsDAOException( 1005);
		RetryVO retryVO = (RetryVO)obj;
		DBAgent tx = new DBAgent();
		try {
			Connection conn = tx.open();
			PreparedStatement ps = null;
			ps = conn.prepareStatement( _DELETE_RETRY_STATEMENT);
			ps.setString(1, retryVO.getObid());
			ps.executeUpdate();
			tx.commit();
		} catch( BfPersistenceException e) {
			tx.rollback( e);
			throw new MxsDAOException( 1009, e);
		} catch( SQLException e) {
			tx.rollback( e);
			throw new MxsDAOException( 1010, e);
		} finally {
			tx.close();
		}
		return true;
	}

}
