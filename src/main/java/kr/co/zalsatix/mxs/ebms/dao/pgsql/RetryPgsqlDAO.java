/*
 * Stores and reads rows in the bf_mxs_retry table, each recording a message_obid together with
 * retries, retry_interval, time_to_live, count and completed values. Every operation opens its own
 * DBAgent transaction, commits on success, rolls back and rethrows as MxsDAOException on failure,
 * and closes the agent in finally. The finders turn a QueryCondition into AND-joined equality
 * tests on a SELECT of all columns and map each row back to a RetryVO by column name.
 * executeUpdate number 0 sets the completed value and modifier on every row of one message_obid at
 * once.
 */
package kr.co.zalsatix.mxs.ebms.dao.pgsql;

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

public class RetryPgsqlDAO extends MxsDAO {
	/**
	 * Table name passed to the inherited single-field update.
	 */
	private final String _tableName = "bf_mxs_retry";
	private final String _INSERT_RETRY_STATEMENT =
            "INSERT INTO bf_mxs_retry (obid, created_by, message_obid, retries, retry_interval,"
    		+ "   time_to_live, count, completed )"
    		+ "  VALUES (?, ?, ?, ?, ?, ?, ?, ?)";
	
	/**
	 * Selects every column; the finders read them by name, so column order in the table does not
	 * matter.
	 */
	private final String _FIND_RETRY_STATEMENT =
            "SELECT * FROM bf_mxs_retry";
	
	private final String _UPDATE_RETRY_STATEMENT =
            "UPDATE bf_mxs_retry SET modified_by=?, modified_on=CURRENT_TIMESTAMP, message_obid=?, retries=?, "  
    		  + "     retry_interval=?, time_to_live=?, count=?, completed=? WHERE obid=?";
	
	/**
	 * Keyed by message_obid rather than obid, so one statement updates every retry row of that
	 * message.
	 */
	private final String _UPDATE_RETRY_COMPLETE_STATEMENT =
            "UPDATE bf_mxs_retry SET modified_by=?, modified_on=CURRENT_TIMESTAMP, completed=?"
    		+ "  WHERE message_obid=?";
	
	private final String _DELETE_RETRY_STATEMENT =
            "DELETE FROM bf_mxs_retry WHERE obid=?";
	
	// Statements selectable by number through executeUpdate
	private String[] _sqlSet = {_UPDATE_RETRY_COMPLETE_STATEMENT};

	/**
	 * Inserts in its own transaction after rejecting anything that is not a RetryVO with code
	 * 1005; created_on and the modified columns are left to the table's defaults.
	 */
	public boolean insertObject(MxsObject obj) throws MxsDAOException {
		if (!(obj instanceof RetryVO))
            throw new MxsDAOException(1005);
		
		RetryVO retryVO = (RetryVO)obj;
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
            // time_to_live is written as a timestamp, while retry_interval above is stored as a
            // string.
            ps.setTimestamp(6, retryVO.getTimeToLive());
            ps.setInt(7, retryVO.getCount());
            ps.setInt(8, retryVO.getComplet());
            
            ps.executeUpdate();
            tx.commit();
        } catch (BfPersistenceException e) {
            tx.rollback(e);
            throw new MxsDAOException(1006, e);
        } catch (SQLException e) {
            tx.rollback(e);
            throw new MxsDAOException(1010, e);
        } finally {
            tx.close();
        }
        return true;
	}

	/**
	 * Returns the first matching row as a RetryVO, or null when none match; an empty condition
	 * reads the first row of the whole table.
	 */
	public MxsObject findObject(QueryCondition qc) throws MxsDAOException {
		RetryVO retryVO = null;
		DBAgent tx = new DBAgent();
        try {
            Connection conn = tx.open();
            PreparedStatement ps = null;
            String sql = _FIND_RETRY_STATEMENT;
            String WHERE_OR_AND = " WHERE ";
            int nCond = qc.getSize();
            if (nCond > 0) {
                for (int n = 0; n < nCond; n++) {
                    // For fields message_obid and completed the SQL ends in "WHERE message_obid =
                    // ? AND completed = ?".
                    sql = (new StringBuffer(sql)).append(WHERE_OR_AND)
                            .append(qc.getField(n)).append(" = ?").toString();
                    WHERE_OR_AND = " AND ";
                }
            }
            ps = conn.prepareStatement(sql);
            
            if (nCond > 0) {
                for (int n = 0; n < nCond; n++) {
                    // Condition n binds to placeholder n+1; only String and Integer values are
                    // bound.
                    Object value = qc.getValue(n);
                    if (value instanceof String) {
                        ps.setString(n+1, (String)value);
                    } else if (value instanceof Integer) {
                        ps.setInt(n+1, (Integer)value);
                    }
                }
            }
            ResultSet rs = ps.executeQuery();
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
        } catch (SQLException e) {
            tx.rollback(e);
            throw new MxsDAOException(1010, e);
        } finally {
            tx.close();
        }
        return retryVO;
	}

	/**
	 * Builds the same query as findObject but returns all matching rows; no match yields an empty
	 * list.
	 */
	public ArrayList findObjects(QueryCondition qc) throws MxsDAOException {
		ArrayList list = new ArrayList();
        DBAgent tx = new DBAgent();
        try {
            Connection conn = tx.open();
            PreparedStatement ps = null;
            String sql = _FIND_RETRY_STATEMENT;
            String WHERE_OR_AND = " WHERE ";
            int nCond = qc.getSize();
            if (nCond > 0) {
                for (int n = 0; n < nCond; n++) {
                    sql = (new StringBuffer(sql)).append(WHERE_OR_AND)
                            .append(qc.getField(n)).append(" = ?").toString();
                    WHERE_OR_AND = " AND ";
                }
            }
            ps = conn.prepareStatement(sql);
            
            if (nCond > 0) {
                for (int n = 0; n < nCond; n++) {
                    Object value = qc.getValue(n);
                    if (value instanceof String) {
                        ps.setString(n+1, (String)value);
                    } else if (value instanceof Integer) {
                        ps.setInt(n+1, (Integer)value);
                    }
                }
            }
            ResultSet rs = ps.executeQuery();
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
        } catch (SQLException e) {
            tx.rollback(e);
            throw new MxsDAOException(1010, e);
        } finally {
            tx.close();
        }
        return list;
	}

	/**
	 * Sets one column on the row with the given obid through the inherited update, using this
	 * table's name.
	 */
	public boolean updateObject(String obid, String field, Object value) throws MxsDAOException {
		return super.updateObject(_tableName, obid, field, value);
	}

	/**
	 * Overwrites every editable column, message_obid included, for the row matching the VO's obid;
	 * modified_on comes from the database clock, and true is returned even when no row matched.
	 */
	public boolean updateObject(MxsObject obj) throws MxsDAOException {
		if (!(obj instanceof RetryVO))
            throw new MxsDAOException(1005);
        
        RetryVO retryVO = (RetryVO)obj;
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
        } catch (BfPersistenceException e) {
            tx.rollback(e);
            throw new MxsDAOException(1008, e);
        } catch (SQLException e) {
            tx.rollback(e);
            throw new MxsDAOException(1010, e);
        } finally {
            tx.close();
        }
        return true;
	}

	/**
	 * Runs a numbered update statement and returns how many rows it changed; only number 0 exists.
	 * For example, values "system", 1 and "M1" set completed to 1 and modified_by to "system" on
	 * every row whose message_obid is "M1", and return the number of such rows.
	 */
	public int executeUpdate(int sqlNo, QueryCondition qc) throws MxsDAOException {
        // The first test bounds sqlNo by _sqlSet and the second limits it to the one statement
        // handled here, so negative and larger numbers both fall through to code 1016.
        if (sqlNo < _sqlSet.length && sqlNo == 0) {
        	int result = 0;
    		DBAgent tx = new DBAgent();
            try {
                Connection conn = tx.open();
                PreparedStatement ps = null;
                ps = conn.prepareStatement(_sqlSet[0]);
                
                // conditions are bound by position: modified_by, completed, message_obid
                ps.setString(1, qc.getStringValue(0));
                // Field names in the condition are not consulted, and the second value is read as
                // an int for the completed column.
                ps.setInt(2, qc.getIntValue(1));
                ps.setString(3, qc.getStringValue(2));
                
                // The row count is returned only after the commit succeeds; on failure it is
                // discarded and an exception is thrown instead.
                result = ps.executeUpdate();
                tx.commit();
            } catch (BfPersistenceException e) {
                tx.rollback(e);
                throw new MxsDAOException(1008, e);
            } catch (SQLException e) {
                tx.rollback(e);
                throw new MxsDAOException(1010, e);
            } finally {
                tx.close();
            }
        	return result;
        }
        throw new MxsDAOException(1016);
    }
	
	/**
	 * Deletes the row whose obid matches the VO, ignoring its other fields; true is returned even
	 * if no row existed.
	 */
	public boolean deleteObject(MxsObject obj) throws MxsDAOException {
		if (!(obj instanceof RetryVO))
            throw new MxsDAOException(1005);
        
        RetryVO retryVO = (RetryVO)obj;
        DBAgent tx = new DBAgent();
        try {
            Connection conn = tx.open();
            PreparedStatement ps = null;
            ps = conn.prepareStatement(_DELETE_RETRY_STATEMENT);
            ps.setString(1, retryVO.getObid());
            ps.executeUpdate();
            tx.commit();
        } catch (BfPersistenceException e) {
            tx.rollback(e);
            throw new MxsDAOException(1009, e);
        } catch (SQLException e) {
            tx.rollback(e);
            throw new MxsDAOException(1010, e);
        } finally {
            tx.close();
        }
        return true;
	}

}
