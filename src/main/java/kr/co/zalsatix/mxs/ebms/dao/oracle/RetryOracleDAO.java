/*
 * Stores retry records in the bf_mxs_retry table on Oracle. It supports insert, update and delete
 * of a single row keyed by obid, lookups that build an equality filter from a QueryCondition, and
 * one bulk update that sets the completed flag on every row of a message. Each method that runs
 * SQL here opens its own DBAgent and uses its connection; writes commit on success or roll back
 * before rethrowing, so no transaction spans two calls. JDBC and persistence failures are rethrown
 * as MxsDAOException with a code that depends on the operation, and statements and result sets are
 * closed in finally before the agent is closed.
 */
package kr.co.zalsatix.mxs.ebms.dao.oracle;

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

public class RetryOracleDAO extends MxsDAO {
	/**
	 * Table name passed to the base class's generic single-field update.
	 */
	private final String _tableName = "bf_mxs_retry";
	
	/**
	 * created_on and the modified columns are not written by this insert.
	 */
	private final String _INSERT_RETRY_STATEMENT = "INSERT INTO bf_mxs_retry (obid, created_by, message_obid, retries, retry_interval,"
		 + "   time_to_live, count, completed )"
		 + "  VALUES (?, ?, ?, ?, ?, ?, ?, ?)";

	/**
	 * Base query that findObject and findObjects extend with a WHERE clause; both read the columns
	 * back by name, so this select must keep returning all of them.
	 */
	private final String _FIND_RETRY_STATEMENT = "SELECT * FROM bf_mxs_retry";

	/**
	 * Overwrites every data column of the row with the given obid and stamps modified_on with the
	 * database clock; created_by and created_on are left untouched.
	 */
	private final String _UPDATE_RETRY_STATEMENT = "UPDATE bf_mxs_retry SET modified_by=?, modified_on=SYSTIMESTAMP,"
		 + " message_obid=?, retries=?,"
		 + "      retry_interval=?, time_to_live=?, count=?, completed=? WHERE obid=?";
	
	/**
	 * Matches on message_obid, so it affects every retry row of one message rather than a single
	 * obid.
	 */
	private final String _UPDATE_RETRY_COMPLETE_STATEMENT = "UPDATE bf_mxs_retry SET modified_by=?, modified_on=SYSTIMESTAMP,"
		+ " completed=? "
		+ " WHERE message_obid=?";

	private final String _DELETE_RETRY_STATEMENT = "DELETE FROM bf_mxs_retry WHERE obid=?";

	/**
	 * Statements addressed by number through executeUpdate; index 0 is the only entry.
	 */
	private String[] _sqlSet = {
			_UPDATE_RETRY_COMPLETE_STATEMENT
	};
	
	/**
	 * Requires a RetryVO, else fails with code 1005 before touching the database. Binds the VO's
	 * fields in the column order of the insert, commits, and returns true; any failure rolls back
	 * and throws, so false is never returned.
	 */
	public boolean insertObject(MxsObject obj) throws MxsDAOException {
		
		if (!(obj instanceof RetryVO))
			throw new MxsDAOException(1005);
		
		RetryVO retryVO = (RetryVO)obj;
		DBAgent tx = new DBAgent();
		PreparedStatement ps = null;
		try {
			Connection conn = tx.open();
			ps = conn.prepareStatement(_INSERT_RETRY_STATEMENT);
			// ID
			ps.setString(1, retryVO.getObid());
			// CREATED_BY
			ps.setString(2, retryVO.getCreatedBy());
			// MESSAGE_OBID
			ps.setString(3, retryVO.getMessageObid());
			// RETRIES
			ps.setInt(4, retryVO.getRetries());
			// RETRY_INTERVAL
			ps.setString(5, retryVO.getRetryInterval());
			// TIME_TO_LIVE
			ps.setTimestamp(6, retryVO.getTimeToLive());
			// COUNT
			ps.setInt(7, retryVO.getCount());
			// COMPLETED
			ps.setInt(8, retryVO.getComplet());
			
			ps.executeUpdate();
			
			tx.commit();
		} catch (BfPersistenceException e) {			
			// Undo the transaction before wrapping the cause: 1006 for persistence-layer failures
			// here, 1010 for JDBC ones below.
			tx.rollback(e);
			throw new MxsDAOException(1006, e);
		} catch (SQLException e) {
			tx.rollback(e);
			throw new MxsDAOException(1010, e);
		}
		finally {
			// Close errors on the statement are swallowed so the agent is still closed after it.
			if (ps != null) try { ps.close(); } catch(SQLException ignore) {}
			tx.close();
		}
		
		return true;
	}
	
	/**
	 * Returns the first matching row as a RetryVO, or null when nothing matches. With an empty
	 * condition no WHERE is added, and the row returned is whichever one the database yields
	 * first, since the query has no ORDER BY.
	 */
	public MxsObject findObject(QueryCondition qc) throws MxsDAOException {

		DBAgent tx = new DBAgent();
		RetryVO retryVO = null;
		PreparedStatement ps = null;
		ResultSet rs = null;
		
		try {			
			Connection conn = tx.open();

			String sql = _FIND_RETRY_STATEMENT;
			String WHERE_OR_AND = " WHERE ";
			
			int nCond = qc.getSize();
			if (nCond > 0) {
				for(int n=0; n<nCond; n++) {
					// Each condition field adds one "field = ?" term, joined by AND. For fields
					// message_obid and completed the SQL becomes SELECT * FROM bf_mxs_retry WHERE
					// message_obid = ? AND completed = ?.
					sql = new StringBuffer().append(sql).append(WHERE_OR_AND)
					.append(qc.getField(n)).append(" = ?").toString();
					WHERE_OR_AND = " AND ";
				}
			}
			
			ps = conn.prepareStatement(sql);

			// Placeholder n+1 receives condition value n, in the same order as the fields. String
			// values go through setString and Integer values through setInt.
			if (nCond > 0) {
				for(int n=0; n<nCond; n++) {
					Object value = qc.getValue(n);
					if (value instanceof String) {
						ps.setString(n + 1, (String)value);
					}
					else if (value instanceof Integer) {
						ps.setInt(n + 1, (Integer)value);
					}
				}
			}
			
			rs = ps.executeQuery(); 
	
			// Only the first row is read; later matches are ignored.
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
		}
		catch (BfPersistenceException e) {			
			throw new MxsDAOException(1007, e);
		} catch (SQLException e) {
			throw new MxsDAOException(1010, e);
		}
		finally {
			if (rs != null) {try {rs.close();} catch (SQLException ignore) {}}
			if (ps != null) {try {ps.close();} catch (SQLException ignore) {}}
			tx.close();
		}		
		
		return retryVO;
	}
	
	/**
	 * Uses the same filter building as findObject, but every matching row becomes a RetryVO in
	 * result order. An empty list, never null, is returned when nothing matches.
	 */
	public ArrayList findObjects(QueryCondition qc) throws MxsDAOException {

		ArrayList list = new ArrayList();
		DBAgent tx = new DBAgent();
		PreparedStatement ps = null;
		ResultSet rs = null;
		
		try {			
			Connection conn = tx.open();

			String sql = _FIND_RETRY_STATEMENT;
			String WHERE_OR_AND = " WHERE ";
			
			int nCond = qc.getSize();
			if (nCond > 0) {
				for(int n=0; n<nCond; n++) {
					sql = new StringBuffer().append(sql).append(WHERE_OR_AND)
					.append(qc.getField(n)).append(" = ?").toString();
					WHERE_OR_AND = " AND ";
				}
			}
			
			ps = conn.prepareStatement(sql);

			if (nCond > 0) {
				for(int n=0; n<nCond; n++) {
					Object value = qc.getValue(n);
					if (value instanceof String) {
						ps.setString(n + 1, (String)value);
					}
					else if (value instanceof Integer) {
						ps.setInt(n + 1, (Integer)value);
					}
				}
			}
			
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
		}
		catch (BfPersistenceException e) {			
			throw new MxsDAOException(1007, e);
		} catch (SQLException e) {
			throw new MxsDAOException(1010, e);
		}
		finally {
			if (rs != null) {try {rs.close();} catch (SQLException ignore) {}}
			if (ps != null) {try {ps.close();} catch (SQLException ignore) {}}
			tx.close();
		}		
		
		return list;
	}
	
	/**
	 * Sets a single column of the row with that obid by delegating to the base class with this
	 * DAO's table name.
	 */
	public boolean updateObject(String obid, String field, Object value) throws MxsDAOException {
		return super.updateObject(_tableName, obid, field, value);
	}
	
	/**
	 * Full-row update keyed by the VO's obid; requires a RetryVO, else throws 1005. Returns true
	 * even when no row has that obid, because the update count is not checked.
	 */
	public boolean updateObject(MxsObject obj) throws MxsDAOException {

		if (!(obj instanceof RetryVO))
			throw new MxsDAOException(1005);
		
		RetryVO retryVO = (RetryVO)obj;
		
		DBAgent tx = new DBAgent();
		PreparedStatement ps = null;
		try {
			Connection conn = tx.open();
			ps = conn.prepareStatement(_UPDATE_RETRY_STATEMENT);
			// MODIFIED_BY
			ps.setString(1, retryVO.getModifiedBy());
			// MESSAGE_OBID
			ps.setString(2, retryVO.getMessageObid());
			// RETRIES
			ps.setInt(3, retryVO.getRetries());
			// RETRY_INTERVAL
			ps.setString(4, retryVO.getRetryInterval());
			// TIME_TO_LIVE
			ps.setTimestamp(5, retryVO.getTimeToLive());
			// COUNT
			ps.setInt(6, retryVO.getCount());
			// COMPLETED
			ps.setInt(7, retryVO.getComplet());
			// WHERE OBID
			ps.setString(8, retryVO.getObid());
			
			ps.executeUpdate();
			
			tx.commit();
		} catch (BfPersistenceException e) {
			tx.rollback(e);
			throw new MxsDAOException(1008, e);
		} catch (SQLException e) {
			tx.rollback(e);
			throw new MxsDAOException(1010, e);
		}
		finally {
			if (ps != null) try { ps.close(); } catch(SQLException ignore) {}
			tx.close();
		}
		
		return true;
	}
	
	/**
	 * Runs statement number sqlNo from _sqlSet; only 0 passes the check, and any other number
	 * throws 1016. For 0 the condition is read by position: value 0 as modified_by, value 1 as the
	 * completed int, value 2 as the message obid. Returns the number of rows updated, for example
	 * 3 when a message has three retry rows.
	 */
	public int executeUpdate(int sqlNo, QueryCondition qc) throws MxsDAOException {
		if (sqlNo < _sqlSet.length && sqlNo == 0) {
			int result = 0;
			DBAgent tx = new DBAgent();
			PreparedStatement ps = null;
			try {
				Connection conn = tx.open();
				ps = conn.prepareStatement(_sqlSet[0]);
				
				// MODIFIED_BY
				ps.setString(1, qc.getStringValue(0));
				// COMPLETED
				ps.setInt(2, qc.getIntValue(1));
				// WHERE MESSAGE_OBID
				ps.setString(3, qc.getStringValue(2));
				
				result = ps.executeUpdate();
				
				tx.commit();
			} catch (BfPersistenceException e) {
				tx.rollback(e);
				throw new
	MxsDAOException(1008, e);
			} catch (SQLException e) {
				tx.rollback(e);
				throw new MxsDAOException(1010, e);
			}
			finally {
				if (ps != null) try { ps.close(); } catch(SQLException ignore) {}
				tx.close();
			}
	
			return result;
			
		} else
			throw new MxsDAOException(1016);
		
	}
	
	/**
	 * Deletes by the VO's obid and ignores its other fields. Requires a RetryVO, else throws 1005,
	 * and returns true whether or not a row was removed.
	 */
	public boolean deleteObject(MxsObject obj) throws MxsDAOException {

		if (!(obj instanceof RetryVO))
			throw new MxsDAOException(1005);
			
		RetryVO retryVO = (RetryVO)obj;
		
		DBAgent tx = new DBAgent();
		PreparedStatement ps = null;
		try {
			Connection conn = tx.open();
			ps = conn.prepareStatement(_DELETE_RETRY_STATEMENT);
			// WHERE OBID
			ps.setString(1, retryVO.getObid());
			
			ps.executeUpdate();
			
			tx.commit();
		} catch (BfPersistenceException e) {			
			tx.rollback(e);
			throw new MxsDAOException(1009, e);
		} catch (SQLException e) {
			tx.rollback(e);
			throw new MxsDAOException(1010, e);
		}
		finally {
			if (ps != null) try { ps.close(); } catch(SQLException ignore) {}
			tx.close();
		}
		
		return true;
	}
}
