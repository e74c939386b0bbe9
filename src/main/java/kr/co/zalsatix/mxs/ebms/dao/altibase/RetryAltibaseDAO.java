/*
 * Stores retry records in bf_mxs_retry and maps them to RetryVO objects. Each record is tied to a
 * message through message_obid and carries a retry count, an interval, a time to live, a counter
 * and a completed flag. Every method takes a fresh DBAgent for one statement: inserts, updates and
 * deletes commit on success and roll back before wrapping the error, while reads only close the
 * agent. Lookups build an equality WHERE clause from a QueryCondition. executeUpdate runs the
 * numbered statement in _sqlSet that sets the completed flag for a whole message.
 */
package kr.co.zalsatix.mxs.ebms.dao.altibase;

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
 *  RetryDAO, Database Access Component for Retry
 *
 */
public class RetryAltibaseDAO extends MxsDAO
{
	/**
	 * Passed to the superclass by the single-field updateObject.
	 */
	private final String    _tableName              = "bf_mxs_retry";
	
    /**
     * Eight placeholders in column order; insertObject binds them at the same positions, with
     * time_to_live as a timestamp and retry_interval as text.
     */
    private final String _INSERT_RETRY_STATEMENT =
        "INSERT INTO bf_mxs_retry (obid, created_by, message_obid, retries, retry_interval,   " +
        "time_to_live, count, completed )  " +
        "VALUES (?, ?, ?, ?, ?, ?, ?, ?)";
            
    /**
     * Rows are read back by column name, and findObject and findObjects append the WHERE clause to
     * this base query.
     */
    private final String _FIND_RETRY_STATEMENT =
        "SELECT * " +
        "FROM bf_mxs_retry";
    
    /**
     * Rewrites every mutable column of one row chosen by obid; modified_on comes from the database
     * clock, while created_by and created_on are kept.
     */
    private final String _UPDATE_RETRY_STATEMENT =
        "UPDATE bf_mxs_retry SET modified_by=?, modified_on=SYSTIMESTAMP, message_obid=?, retries=?,      " +
        "retry_interval=?, time_to_live=?, count=?, completed=? WHERE obid=?";
        
    /**
     * Matched by message_obid rather than obid, so one call can mark several retry rows of the
     * same message.
     */
    private final String _UPDATE_RETRY_COMPLETE_STATEMENT =
        "UPDATE bf_mxs_retry SET modified_by=?, modified_on=SYSTIMESTAMP, completed=?  WHERE message_obid=?";
    
    private final String _DELETE_RETRY_STATEMENT =
        "DELETE FROM bf_mxs_retry WHERE obid=?";
        
    /**
     * Statements reachable by number through executeUpdate; only index 0 exists.
     */
    private String[] _sqlSet = {
        _UPDATE_RETRY_COMPLETE_STATEMENT,
    };
    
    public boolean insertObject(MxsObject obj) throws MxsDAOException
    {
        // The type is checked before any connection is opened (1005). A BfPersistenceException
        // maps to 1006 and an SQLException to 1010, each after rollback; true means no exception
        // was thrown.
        if (!(obj instanceof RetryVO))
            throw new MxsDAOException(1005);
        
        RetryVO retryVO = (RetryVO)obj;
        
        DBAgent tx = new DBAgent();
        
        try
        {
            Connection conn = tx.open();
            
            PreparedStatement   ps = null;               
            ps = conn.prepareStatement(_INSERT_RETRY_STATEMENT);
            
            ps.setString    (1,  retryVO.getObid());
            ps.setString    (2,  retryVO.getCreatedBy());
            ps.setString    (3,  retryVO.getMessageObid());
            ps.setInt       (4,  retryVO.getRetries());
            ps.setString    (5,  retryVO.getRetryInterval());
            ps.setTimestamp (6,  retryVO.getTimeToLive());
            ps.setInt       (7,  retryVO.getCount());
            // The completed column is filled from getComplet, the same accessor that updateObject
            // reads and whose setter the finders fill.
            ps.setInt       (8,  retryVO.getComplet());
            ps.executeUpdate();
            
            tx.commit();
        }
        catch(BfPersistenceException e)
        {
            tx.rollback(e);
            throw new MxsDAOException(1006, e);
        }
        catch(SQLException e)
        {
            tx.rollback(e);
            throw new MxsDAOException(1010, e);
        }
        finally
        {
            tx.close();
        }
        return true;
    }
    
    /**
     * It finds a Retry object from database.
     * 
     *  @param qc : QueryCondition
     *  @return obj : Retry object
     *  @exception MxsDAOException
     */
    public MxsObject findObject(QueryCondition qc) throws MxsDAOException
    {
        // Returns the first matching row, or null when there is none. With an empty QueryCondition
        // the query has no WHERE, and the first row the database returns is taken. Errors wrap as
        // 1007 or 1010 without rollback.
        DBAgent tx = new DBAgent();
        RetryVO       retryVO = null;
        
        try
        {
            Connection          conn    = tx.open();
            PreparedStatement   ps      = null;
            String              sql     = _FIND_RETRY_STATEMENT;
            int                 nCond   = qc.getSize();
            String              WHERE_OR_AND    = " WHERE ";
            
            // Create SQL and set parameters
            if (nCond > 0)
            {
                for (int n = 0; n < nCond; n++)
                {
                    // Field names go into the SQL text and values into placeholders. For
                    // conditions message_obid and completed this yields 'SELECT * FROM
                    // bf_mxs_retry WHERE message_obid = ? AND completed = ?'.
                    sql = new StringBuffer().append(sql).append(WHERE_OR_AND).append(qc.getField(n)).append(" = ?").toString();
                    WHERE_OR_AND = " AND ";
                }
            }
            ps = conn.prepareStatement(sql);
            
            // Set parameters
            if (nCond > 0)
            {
                for (int n = 0; n < nCond; n++)
                {
                    // Placeholder n + 1 pairs with the n-th field; values that are neither String
                    // nor Integer are not bound.
                    Object value = qc.getValue(n);
                    if (value instanceof String)
                        ps.setString(n + 1, (String)value);
                    else if (value instanceof Integer)
                        ps.setInt(n + 1, ((Integer)value).intValue());
                }
            }
            ResultSet rs = ps.executeQuery();
            if (rs.next())
            {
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
        catch(BfPersistenceException e)
        {
            throw new MxsDAOException(1007, e);
        }
        catch(SQLException e)
        {
            throw new MxsDAOException(1010, e);
        }
        finally
        {
            tx.close();
        }
        return retryVO;
    }
    
    /**
     *  It finds Retry objects from database.
     *  
     *  @param qc : QueryCondition
     *  @return obj : Retry objects
     *  @exception MxsDAOException
     */
    public ArrayList findObjects(QueryCondition qc) throws MxsDAOException
    {
        // Maps every matching row into the list, which stays empty when nothing matches; an empty
        // QueryCondition returns the whole table.
        ArrayList       list    = new ArrayList();
        DBAgent         tx      = new DBAgent();

        try
        {
            Connection          conn = tx.open();
            PreparedStatement   ps   = null;
            String              sql  = _FIND_RETRY_STATEMENT;
            int                 nCond = qc.getSize();
            String              WHERE_OR_AND = " WHERE ";

            // Create SQL and set parameters
            if (nCond > 0)
            {
                for (int n = 0; n < nCond; n++)
                {
                    sql = new StringBuffer().append(sql).append(WHERE_OR_AND).append(qc.getField(n)).append(" = ?").toString();
                    WHERE_OR_AND = " AND ";
                }
            }
            
            ps = conn.prepareStatement(sql);

            // Set parameters
            if (nCond > 0)
            {
                Object o = null;
                for (int n = 0; n < nCond; n++)
                {
                    o = qc.getValue(n);
                    if (o instanceof String)
                        ps.setString(n + 1, (String)o);
                    else if (o instanceof Integer)
                        ps.setInt(n + 1, ((Integer)o).intValue());
                }
            }

            ResultSet rs = ps.executeQuery();
            while (rs.next())
            {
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
        catch(BfPersistenceException e)
        {
            throw new MxsDAOException(1007, e);
        }
        catch(SQLException e)
        {
            throw new MxsDAOException(1010, e);
        }
        finally
        {
            tx.close();
        }
        return list;
    }
    
    /** 
     * Update Retry information and return true if the row was updated properly
     *
     *  @param obid  : Object ID
     *  @param field : Field name
     *  @param value : Parameter value
     *  @exception MxsDAOException
     */
    public boolean updateObject(String obid, String field, Object value) throws MxsDAOException
    {
        // Single-column update delegated to the superclass with this table's name.
        return super.updateObject(_tableName, obid, field, value);  
    }
    
    /**
     * Update Retry to database.
     * @param obj : Retry object
     * @return result : true, if the Retry is updated properly
     * @throws MxsDAOException
     */
    public boolean updateObject(MxsObject obj) throws MxsDAOException
    {
        // The affected-row count is not returned, so true is reported whether or not a row with
        // this obid existed. Errors are 1005 for a wrong type, 1008 for persistence and 1010 for
        // SQL, the last two after rollback.
        if (!(obj instanceof RetryVO))
            throw new MxsDAOException(1005);
        
        RetryVO retryVO = (RetryVO)obj;
        DBAgent tx              = new DBAgent();
        
        try
        {
            Connection          conn            = tx.open();
            PreparedStatement   ps              = null;
            
            ps = conn.prepareStatement(_UPDATE_RETRY_STATEMENT);
            
            // Positions 1 to 7 follow the SET list, and position 8 is the WHERE obid.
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
        }
        catch(BfPersistenceException e)
        {
            tx.rollback(e);
            throw new MxsDAOException(1008, e);
        }
        catch(SQLException e)
        {
            tx.rollback(e);
            throw new MxsDAOException(1010, e);
        }
        finally
        {
            tx.close();
        }

        return true;
    }
    
    /**
     * It executes the query SQL supported by this DAO.
     *
     *  @param sqlNo : The query SQL reference number
     *  @param qc : Query Condition
     *  @return result : Number of updated object
     *  @exception MxsDAOException
     */
    public int executeUpdate(int sqlNo, QueryCondition qc) throws MxsDAOException
     {
        // Rejects negative, out-of-range and any non-zero number with 1016, so only the completion
        // statement can run.
        if (sqlNo >= _sqlSet.length || sqlNo < 0 || sqlNo != 0)
            throw new MxsDAOException(1016);
        
        int result = 0;
        DBAgent tx = new DBAgent();
        try
        {
            Connection conn = tx.open();
            
            PreparedStatement   ps = null;               
            // Conditions are read by position, not by field name: 0 is modified_by, 1 is the
            // completed value as an int, and 2 is the message_obid. A QueryCondition in another
            // order binds the wrong columns.
            ps = conn.prepareStatement(_sqlSet[0]);
            
            ps.setString (1,  qc.getStringValue(0));
            ps.setInt    (2,  qc.getIntValue(1));
            ps.setString (3,  qc.getStringValue(2));
            // Unlike the other write methods, this one returns the update count: 3 when a message
            // has three retry rows, or 0 when it has none.
            result = ps.executeUpdate();
            
            tx.commit();
        }
        catch(BfPersistenceException e)
        {
            tx.rollback(e);
            throw new MxsDAOException(1008, e);
        }
        catch(SQLException e)
        {
            tx.rollback(e);
            throw new MxsDAOException(1010, e);
        }
        finally
        {
            tx.close();
        }
        return result;
    }
    
    
    /**
     *Delete Retry from database 
     * @param obj : Retry object
     * @return result : true, if the Retry is removed properly
     * @throws MxsDAOException
     */
    
    public boolean deleteObject(MxsObject obj) throws MxsDAOException
    {
        // Only the obid of the object is used. True is returned even if no row was deleted; a
        // persistence failure maps to 1009 and an SQL failure to 1010, after rollback.
        if (!(obj instanceof RetryVO))
            throw new MxsDAOException(1005);
        
        RetryVO retryVO = (RetryVO)obj;        
        DBAgent tx = new DBAgent();
        
        try
        {
            Connection          conn = tx.open();
            PreparedStatement   ps   = null;
            
            ps = conn.prepareStatement(_DELETE_RETRY_STATEMENT);
            ps.setString(1, retryVO.getObid());
            ps.executeUpdate();
            tx.commit();
        }
        catch(BfPersistenceException e)
        {
            tx.rollback(e);
            throw new MxsDAOException(1009, e);
        }
        catch(SQLException e)
        {
            tx.rollback(e);
            throw new MxsDAOException(1010, e);
        }
        finally
        {
            tx.close();         
        }   
        return true;
    } 
}
