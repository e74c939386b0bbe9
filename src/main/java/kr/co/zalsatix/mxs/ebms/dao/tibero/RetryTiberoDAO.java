/*
 * Persists RetryVO records in bf_mxs_retry through JDBC on connections from DBAgent; each row is
 * keyed by obid and tied to a message by message_obid. Each insert, find, update and delete opens
 * its own DBAgent, runs one statement, commits, and closes it in a finally block. On failure it
 * rolls back and rethrows as an MxsDAOException with a code. findObject and findObjects add one "=
 * ?" condition per QueryCondition entry. executeUpdate number 0 sets the completed value on every
 * retry row of one message in a single statement.
 */
package kr.co.zalsatix.mxs.ebms.dao.tibero;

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

public class RetryTiberoDAO extends MxsDAO {
	/**
	 * Table name passed to the inherited single-field update in updateObject(String, String,
	 * Object).
	 */
	private final String _tableName                   = "bf_mxs_retry";
	/**
	 * The eight columns are bound in this order by insertObject; modified_by and modified_on are
	 * not set here.
	 */
	private final String _INSERT_RETRY_STATEMENT      = "INSERT INTO bf_mxs_retry (obid, created_by, message_obid, retries, retry_interval, "
			                                          + "  time_to_live, count, completed ) "
			                                          + " VALUES (?, ?, ?, ?, ?, ?, ?, ?)";
	/**
	 * SELECT * returns all columns, so the find methods read each one by name rather than by
	 * position.
	 */
	private final String _FIND_RETRY_STATEMENT        = "SELECT * FROM bf_mxs_retry";
	private final String _UPDATE_RETRY_STATEMENT      = "UPDATE bf_mxs_retry SET modified_by=?, modified_on=SYSTIMESTAMP, message_obid=?, retries=?, "
	                                                  + "     retry_interval=?, time_to_live=?, count=?, completed=?"
	                                                  + " WHERE obid=?";
	/**
	 * Matches on message_obid rather than obid, so one call updates every retry row of that
	 * message. The parameters are the modifier, the completed value and the message obid, in that
	 * order.
	 */
	private final String _UPDATE_RETRY_COMPLETE_STATEMENT    
	                                                  = "UPDATE bf_mxs_retry SET modified_by=?, modified_on=SYSTIMESTAMP, completed=? "
	                                                  + " WHERE message_obid=?";
	private final String _DELETE_RETRY_STATEMENT      = "DELETE FROM bf_mxs_retry WHERE obid=?";
	/**
	 * Indexed by executeUpdate's sqlNo; it holds a single entry, number 0.
	 */
	private String[] _sqlSet 
		= {_UPDATE_RETRY_COMPLETE_STATEMENT
	};
	
	
	
	/**
	 * Inserts the VO as one row in its own transaction. After rollback, a BfPersistenceException
	 * becomes code 1006 and an SQLException becomes 1010; other input types are rejected first
	 * with 1005.
	 */
	public boolean insertObject(MxsObject obj) throws MxsDAOException {
		if( !(obj instanceof RetryVO) ) throw new MxsDAOException(1005);
		RetryVO retryVO = (RetryVO) obj;
		DBAgent tx = new DBAgent();
		try {
			Connection conn = tx.open();
			PreparedStatement ps = null;
			ps = conn.prepareStatement(_INSERT_RETRY_STATEMENT);
			ps.setString(1, retryVO.getObid());
			ps.setString(2, retryVO.getCreatedBy());
			ps.setString(3, retryVO.getMessageObid());
			ps.setInt(4, retryVO.getRetries());
			ps.setString(5, retryVO.getRetryInterval());
			// time_to_live is bound as a Timestamp, while retry_interval is bound as a string.
			ps.setTimestamp(6, retryVO.getTimeToLive());
			ps.setInt(7, retryVO.getCount());
			ps.setInt(8, retryVO.getComplet());
			ps.executeUpdate();
			tx.commit();
		} catch(BfPersistenceException e) {
			tx.rollback(e);
			throw new MxsDAOException(1006, e);
		}
		catch (SQLException e) {
			tx.rollback(e);
			throw new MxsDAOException(1010, e);
		}
		finally {
			tx.close();
		}
		
		return true;
	}

	/**
	 * Returns the first row matching all conditions, or null when none match; conditions are built
	 * and bound as in findObjects.
	 */
	public MxsObject findObject(QueryCondition qc) throws MxsDAOException {
		DBAgent tx = new DBAgent();
		RetryVO retryVO = null;
		try {
			Connection conn = tx.open();
			PreparedStatement ps = null;
			String sql = _FIND_RETRY_STATEMENT;
			
			String WHERE_OR_AND = " WHERE ";
			int nCond = qc.getSize();
			if( nCond > 0 ) {
				for(int n=0;n<nCond;n++) {
					sql = sql + WHERE_OR_AND + qc.getField(n) + " = ?" ;
					WHERE_OR_AND = " AND ";
				}
			}
			ps = conn.prepareStatement(sql) ;
			if( nCond > 0 ) {
				for(int n=0;n<nCond;n++) {
					// Only String and Integer values are bound; any other type leaves its
					// placeholder unbound.
					Object value = qc.getValue(n);
					if( value instanceof String )
						ps.setString(n+1, (String) value);
					else if( value instanceof Integer )
						ps.setInt(n+1, ((Integer) value).intValue());
				}
			}
			ResultSet rs = ps.executeQuery();
			if( rs.next() ) {
				retryVO = new RetryVO(rs.getString("obid")) ;
				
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
			tx.commit() ;
		}
		catch (BfPersistenceException e) {
			tx.rollback(e);
			throw new MxsDAOException(1007, e);
			}
			catch (SQLException e) {
				tx.rollback(e);
				throw new MxsDAOException(1010, e);
			}
		finally {
			tx.close();
		}
		
		return retryVO;
	}

	/**
	 * Collects every matching row and returns an empty list, not null, when nothing matches.
	 */
	public ArrayList findObjects(QueryCondition qc) throws MxsDAOException {
		ArrayList list = new ArrayList() ;
		DBAgent tx = new DBAgent();
		try {
			Connection conn = tx.open();
			PreparedStatement ps = null;
			String sql = _FIND_RETRY_STATEMENT;
			
			String WHERE_OR_AND = " WHERE ";
			int nCond = qc.getSize();
			if( nCond > 0 ) {
				for(int n=0;n<nCond;n++) {
					// Example: conditions message_obid and completed give "SELECT * FROM
					// bf_mxs_retry WHERE message_obid = ? AND completed = ?". Field names go into
					// the SQL text; values are bound afterwards in the same order.
					sql = sql + WHERE_OR_AND + qc.getField(n) + " = ?";
					WHERE_OR_AND = " AND ";
				}
			}
			ps = conn.prepareStatement(sql) ;
			if( nCond > 0 ) {
				for(int n=0;n<nCond;n++) {
					Object value = qc.getValue(n);
					if( value instanceof String )
						ps.setString(n+1, (String) value);
					else if( value instanceof Integer )
						ps.setInt(n+1, ((Integer) value).intValue());
				}
			}
			ResultSet rs = ps.executeQuery();
			while( rs.next() ) {
				RetryVO retryVO = new RetryVO(rs.getString("obid")) ;
				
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
				list.add(retryVO) ;
			}
			tx.commit() ;
		}
		catch (BfPersistenceException e) {
			tx.rollback(e);
			throw new MxsDAOException(1007, e);
			}
			catch (SQLException e) {
				tx.rollback(e);
				throw new MxsDAOException(1010, e);
			}
		finally {
			tx.close();
		}
		
		return list ;
	}
	/**
	 * Delegates a change to one column of one obid to the inherited MxsDAO update, passing this
	 * DAO's table name.
	 */
	public boolean updateObject(String obid, String field, Object value) throws MxsDAOException {
		return super.updateObject(_tableName, obid, field, value);
	}
	
	/**
	 * Rewrites every mutable column of the row with the VO's obid and stamps modified_by and
	 * modified_on. It returns true even when no row matched.
	 */
	public boolean updateObject(MxsObject obj) throws MxsDAOException {
		if(!(obj instanceof RetryVO)) throw new MxsDAOException(1005);
		
		RetryVO retryVO = (RetryVO) obj;
		DBAgent tx = new DBAgent();
		try {
			Connection conn = tx.open();
			PreparedStatement ps = null;
			ps = conn.prepareStatement(_UPDATE_RETRY_STATEMENT);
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
		} catch(BfPersistenceException e) {
			tx.rollback(e);
			throw new MxsDAOException(1008, e);
		}
		catch (SQLException e) {
			tx.rollback(e);
			throw new MxsDAOException(1010, e);
		}
		finally {
			tx.close();
		}
		return true;
	}
	
	/**
	 * Reads QueryCondition values by position, not by field name: index 0 is the modifier
	 * (String), 1 the completed value (int), 2 the message obid (String). A negative number passes
	 * the first check but not the sqlNo == 0 test, so any number other than 0 throws 1016.
	 */
	public int executeUpdate(int sqlNo, QueryCondition qc) throws MxsDAOException {
		
		if( sqlNo >= _sqlSet.length) throw new MxsDAOException(1016);
		int result = 0;
		if( sqlNo == 0 ) {
			DBAgent tx = new DBAgent();
			try {
				Connection conn = tx.open();
				PreparedStatement ps = null;
				ps = conn.prepareStatement(_sqlSet[0]);
				ps.setString(1, qc.getStringValue(0));
				ps.setInt(2, qc.getIntValue(1));
				ps.setString(3, qc.getStringValue(2));
				// The row count becomes the return value; it is zero when the message has no retry
				// rows.
				result = ps.executeUpdate();
				tx.commit();
			} catch(BfPersistenceException e) {
				tx.rollback(e);
				throw new MxsDAOException(1008, e);
			}
			catch (SQLException e) {
				tx.rollback(e);
				throw new MxsDAOException(1010, e);
			}
			finally {
				tx.close();
			}
		}
		else
			throw new MxsDAOException(1016);
		return result;
	}
	
	/**
	 * Deletes by obid only, ignoring the other VO fields. True is returned even when no row
	 * matched.
	 */
	public boolean deleteObject(MxsObject obj) throws MxsDAOException {
		if(!(obj instanceof RetryVO)) throw new MxsDAOException(1005);
		
		RetryVO retryVO = (RetryVO) obj;
		DBAgent tx = new DBAgent();
		try {
			Connection conn = tx.open();
			PreparedStatement ps = null;
			ps = conn.prepareStatement(_DELETE_RETRY_STATEMENT);
			ps.setString(1, retryVO.getObid());
			ps.executeUpdate();
			tx.commit();
		} catch(BfPersistenceException e) {
			tx.rollback(e);
			throw new MxsDAOException(1009, e);
		}
		catch (SQLException e) {
			tx.rollback(e);
			throw new MxsDAOException(1010, e);
		}
		finally {
			tx.close();
		}
		
		return true;
	}

}
