/*
 * Stores and reads RetryVO records in the bf_mxs_retry table with plain JDBC, most operations each
 * in their own DBAgent transaction. Insert, update and delete bind the object's fields to one
 * prepared statement and commit. On BfPersistenceException or SQLException they roll back and
 * rethrow an MxsDAOException carrying the operation's code, or 1010 for SQL errors. The find
 * methods append 'field = ?' conditions from a QueryCondition to a SELECT * query. Query 0 of
 * executeUpdate sets the completed value of every retry row for one message_obid and returns how
 * many rows changed.
 */
package kr.co.zalsatix.mxs.ebms.dao.derby;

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

public class RetryDerbyDAO extends MxsDAO{
    /**
     * Handed to MxsDAO by the single-field updateObject overload.
     */
    private final String   _tableName = "bf_mxs_retry";
    
    /**
     * Eight values, obid through completed, are bound from the object; created_on and the
     * modified_* columns are not written by the insert.
     */
    private final String   _INSERT_RETRY_STATEMENT =
        "INSERT INTO bf_mxs_retry (obid, created_by, message_obid, retries, retry_interval, "
      + "  time_to_live, count, completed )  VALUES (?, ?, ?, ?, ?, ?, ?, ?)";
    /**
     * With SELECT *, the row mapping depends on column names rather than positions; the find
     * methods append their WHERE conditions to this text.
     */
    private final String   _FIND_RETRY_STATEMENT =
        "SELECT * FROM bf_mxs_retry";
        
        
    private final String   _UPDATE_RETRY_STATEMENT =
        "UPDATE bf_mxs_retry SET modified_by=?, modified_on=CURRENT_TIMESTAMP, message_obid=?, retries=?, "
      + "     retry_interval=?, time_to_live=?, count=?, completed=? WHERE obid=?";
    /**
     * Matches on message_obid rather than obid, so one call can change several retry rows; it runs
     * as query 0 of executeUpdate.
     */
    private final String   _UPDATE_RETRY_COMPLETE_STATEMENT =
        "UPDATE bf_mxs_retry SET modified_by=?, modified_on=CURRENT_TIMESTAMP, completed=? "
        + " WHERE message_obid=?";
        
    private final String   _DELETE_RETRY_STATEMENT =
        "DELETE FROM bf_mxs_retry WHERE obid=?";
    
    /**
     * The index is the sqlNo of executeUpdate, whose bound check uses this array's length.
     */
    private String []    _sqlSet = { 
        _UPDATE_RETRY_COMPLETE_STATEMENT
    };     
    
    public boolean insertObject(MxsObject obj) throws MxsDAOException {
        if (!(obj instanceof RetryVO)) {
            throw new MxsDAOException(1005);
        }
        RetryVO   retryVO = (RetryVO)obj;
        
        DBAgent tx = new DBAgent();
        try {
            Connection conn = tx.open();
            PreparedStatement   ps = null;
            // The whole insert runs on this agent's connection and is committed at once; this
            // class offers no overload that takes a caller's connection.
            ps = conn.prepareStatement(_INSERT_RETRY_STATEMENT);
            
            ps.setString(1, retryVO.getObid());
            ps.setString(2, retryVO.getCreatedBy());
            ps.setString(3, retryVO.getMessageObid());
            ps.setInt(4, retryVO.getRetries());
            ps.setString(5, retryVO.getRetryInterval());
            ps.setTimestamp(6, retryVO.getTimeToLive());
            ps.setInt(7, retryVO.getCount());
            // The object's completed flag is read through getComplet and stored as an int.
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
    
    public MxsObject findObject(QueryCondition qc) throws MxsDAOException {
        DBAgent         tx = new DBAgent();
        RetryVO   retryVO = null;
        try {
            Connection      conn = tx.open();
            PreparedStatement   ps = null;
            String  sql =  
                _FIND_RETRY_STATEMENT;
            // Conditions are joined with ' AND '; e.g. message_obid and completed give 'SELECT *
            // FROM bf_mxs_retry WHERE message_obid = ? AND completed = ?'. Field names go into the
            // SQL text, values are bound below, and with no conditions every row is selected.
            String  WHERE_OR_AND = " WHERE ";
            int nCond = qc.getSize();
            if (nCond > 0) {
                for(int n=0; n<nCond; n++) {
                    sql = sql + 
                    WHERE_OR_AND + qc.getField(n) + " = ?";
                    WHERE_OR_AND = " AND ";
                }
            }
            ps = conn.prepareStatement(sql);
            
            if (nCond > 0) {
                for(int n=0; n<nCond; n++) {
                    // Binding is positional, n+1 for condition n, and covers String and Integer
                    // values.
                    Object  value = qc.getValue(n);
                    if      (value instanceof String ) ps.setString( n + 1,(String) value);
                    else if (value instanceof Integer) ps.setInt(    n + 1,(Integer)value);
                }
            }
            ResultSet rs = ps.executeQuery();
            // At most one row is mapped; the result is null when nothing matches.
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
            // The read is committed before the agent is closed.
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
     * Works like findObject but returns every matching row as a RetryVO in result-set order; an
     * empty list, never null, means no match.
     */
    public ArrayList findObjects(QueryCondition qc) throws MxsDAOException {
        ArrayList list = new ArrayList();
        DBAgent tx = new DBAgent();
        try {
            Connection      conn = tx.open();
            PreparedStatement   ps = null;
            String  sql =  
                _FIND_RETRY_STATEMENT;
            String  WHERE_OR_AND = " WHERE ";
            int nCond = qc.getSize();
            if (nCond > 0) {
                for(int n=0; n<nCond; n++) {
                    sql = sql + 
                    WHERE_OR_AND + qc.getField(n) + " = ?";
                    WHERE_OR_AND = " AND ";
                }
            }
            ps = conn.prepareStatement(sql);

            if (nCond > 0) {
                for(int n=0; n<nCond; n++) {
                    Object  value = qc.getValue(n);
                    if      (value instanceof String ) ps.setString( n + 1,(String) value);
                    else if (value instanceof Integer) ps.setInt(    n + 1,(Integer)value);
                }
            }
            RetryVO   retryVO;
            ResultSet rs = ps.executeQuery();
            
            while (rs.next()) {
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

    public boolean updateObject(String obid, String field, Object value)
         throws MxsDAOException {
            // A single-column update delegated to MxsDAO with this table's name.
            return super.updateObject(_tableName, obid, field, value);
    }

    public boolean updateObject(MxsObject obj) throws MxsDAOException {
        if (!(obj instanceof RetryVO)) {
            throw new MxsDAOException(1005);
        }
        RetryVO   retryVO = (RetryVO)obj;
        DBAgent     tx = new DBAgent();
        try {
            Connection          conn = tx.open();
            PreparedStatement   ps = null;
            ps = conn.prepareStatement(_UPDATE_RETRY_STATEMENT);
            
            // The bind order follows the SET list, with obid last as the WHERE key. modified_on
            // comes from the database clock, and true is returned even if no row had that obid.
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
     * Runs a numbered update and returns the affected row count. Only query 0 exists, and any
     * other sqlNo fails with 1016 before a connection is opened.
     */
    public int executeUpdate(int            sqlNo, 
                             QueryCondition qc) throws MxsDAOException {
        if ((sqlNo >= _sqlSet.length) || (sqlNo < 0)) {
            throw new MxsDAOException(1016);
        }
        int    result = 0;
        
        switch(sqlNo) {
            case 0:  // message_obid 기준으로 기존 retry의 완료 여부를 수정하는 쿼리
                DBAgent     tx = new DBAgent();
                try {
                   Connection          conn = tx.open();
                   PreparedStatement   ps = null;
                   ps = conn.prepareStatement(_sqlSet[sqlNo]);
                   
                   // QueryCondition values are read by position, not by field name: value 0 is
                   // modified_by, value 1 the completed int, value 2 the message_obid. E.g.
                   // ('sys', 1, 'M1') sets completed=1 on every retry of message M1 and returns
                   // the number of such rows.
                   ps.setString(1, qc.getStringValue(0));
                   ps.setInt(2, qc.getIntValue(1));
                   ps.setString(3, qc.getStringValue(2));
                   
                   // 실행 후 영향받은 row의 개수를 반환함.
                   result = ps.executeUpdate();
                   tx.commit();
               } catch (BfPersistenceException e) {
                 tx.rollback(e);
                 // Reported with the update code 1008, as updateObject does.
                 throw new MxsDAOException(1008, e);
               } catch (SQLException e) {
                 tx.rollback(e);
                 throw new MxsDAOException(1010, e);
               } finally {
                   tx.close();
               }
               
               break;
    
            default:
                throw new MxsDAOException(1016);
        }
               
        return result;    
    }
    
    public boolean deleteObject(MxsObject obj) throws MxsDAOException {
        if (!(obj instanceof RetryVO)) {
            throw new MxsDAOException(1005);
        }
        RetryVO     retryVO = (RetryVO)obj;
        DBAgent     tx = new DBAgent();
        try {
            Connection          conn = tx.open();
            PreparedStatement   ps = null;
            ps = conn.prepareStatement(_DELETE_RETRY_STATEMENT);
            
            // Deletes by obid alone; the other fields of the object are ignored, and true is
            // returned even when no row matched.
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
