/*
 * Persists RetryVO records in the bf_mxs_retry table, each linked to a message by message_obid and
 * holding retries, retry_interval, time_to_live, count and completed values. Every public
 * operation opens its own DBAgent transaction, runs a single statement, commits, and on a
 * BfPersistenceException or SQLException rolls back and rethrows as MxsDAOException before the
 * agent is closed. The finders build an equality WHERE clause from a QueryCondition. executeUpdate
 * runs the one indexed statement in _sqlSet, which sets the completed value on every retry row of
 * a given message.
 */
package kr.co.zalsatix.mxs.ebms.dao.ifx;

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
 * <p>Title: mxs</p>
 * <p>Description: Retry DAO Class </p>
 */

public class RetryIfxDAO extends MxsDAO
{
    private final String _tableName = "bf_mxs_retry";

    /**
     * Eight placeholders; created_on and the modified columns are left out, so the table's column
     * defaults apply on insert.
     */
    private final String _INSERT_RETRY_STATEMENT =
        "INSERT INTO " + _tableName + " " +
        "(obid, created_by, message_obid, retries, retry_interval, " +
        "  time_to_live, count, completed ) " +
        " VALUES (?, ?, ?, ?, ?, ?, ?, ?)";

    /**
     * SELECT * because the finders read columns by name; appended WHERE and AND clauses narrow it.
     */
    private final String _FIND_RETRY_STATEMENT =
        "SELECT * " +
        "FROM " + _tableName;

    /**
     * Parameters run modified_by, message_obid, retries, retry_interval, time_to_live, count,
     * completed, then obid for the WHERE; modified_on comes from the database clock.
     */
    private final String _UPDATE_RETRY_STATEMENT =
        "UPDATE " + _tableName + " " +
        "SET modified_by=?, modified_on=CURRENT YEAR TO FRACTION(5), message_obid=?, retries=?, " +
        "     retry_interval=?, time_to_live=?, count=?, completed=?" +
        " WHERE obid=?";

    /**
     * Keyed by message_obid rather than obid, so one execution can update several retry rows that
     * belong to the same message.
     */
    private final String _UPDATE_RETRY_COMPLETE_STATEMENT =
        "UPDATE " + _tableName + " " +
        "SET modified_by=?, modified_on=CURRENT YEAR TO FRACTION(5), completed=? " +
        " WHERE message_obid=?";

    private final String _DELETE_RETRY_STATEMENT =
        "DELETE FROM " + _tableName + " " +
        "WHERE obid=?";

    /**
     * Indexed statements for executeUpdate; entry 0 is the completion update and the only valid
     * index.
     */
    private String [] _sqlSet =
    {
        _UPDATE_RETRY_COMPLETE_STATEMENT
    };

    /**
     * Rejects anything but a RetryVO with code 1005, then inserts it in a fresh transaction;
     * getComplet supplies the completed column.
     */
    public boolean insertObject (MxsObject obj)
                                throws MxsDAOException
    {
        if(!(obj instanceof RetryVO))
            throw new MxsDAOException(1005);

        RetryVO retryVO = (RetryVO)obj;
        DBAgent tx = new DBAgent ();

        try
        {
            Connection conn = tx.open();
            PreparedStatement ps = null;

            ps = conn.prepareStatement(_INSERT_RETRY_STATEMENT);

            ps.setString(1, retryVO.getObid());
            ps.setString(2, retryVO.getCreatedBy());
            ps.setString(3, retryVO.getMessageObid());
            ps.setInt(4, retryVO.getRetries());
            // retry_interval is bound as a String and time_to_live as a Timestamp, matching how
            // the finders read them back.
            ps.setString(5, retryVO.getRetryInterval());
            ps.setTimestamp(6, retryVO.getTimeToLive());
            ps.setInt(7, retryVO.getCount());
            ps.setInt(8, retryVO.getComplet());

            ps.executeUpdate();

            tx.commit();
        }
        catch(BfPersistenceException e)
        {
            tx.rollback(e);
            throw new MxsDAOException (1006, e);
        }
        catch(SQLException e)
        {
            tx.rollback(e);
            throw new MxsDAOException (1010, e);
        }
        finally
        {
            tx.close();
        }

        return true;
    }

    /**
     * Returns the first matching row or null; with no conditions there is no WHERE and no ORDER
     * BY, so whichever row the database yields first comes back.
     */
    public MxsObject findObject(QueryCondition qc)
                               throws MxsDAOException 
    {
        DBAgent tx = new DBAgent ();
        RetryVO retryVO = null;

        try
        {
            Connection      conn = tx.open();
            PreparedStatement ps = null;

            String              sql = _FIND_RETRY_STATEMENT;
            // Conditions (message_obid, "M1") and (completed, 0) give "... WHERE message_obid = ?
            // AND completed = ?", bound as parameters 1 and 2.
            String      WHERE_OR_AND = " WHERE ";
            int             nCond = qc.getSize();
            if(nCond > 0)
            {
                for(int n = 0; n < nCond; n++)
                {
                    sql = new StringBuffer().append(sql).append(WHERE_OR_AND).append(qc.getField(n)).append(" = ?").toString();
                    WHERE_OR_AND = " AND ";
                }
            }

            ps = conn.prepareStatement(sql);
            if(nCond > 0)
            {
                for(int n = 0; n < nCond; n++)
                {
                    // Only String and Integer values are bound; a value of any other type leaves
                    // its placeholder unset.
                    Object value = qc.getValue(n);
                    if(value instanceof String)
                        ps.setString(n+1, (String)value);
                    else if(value instanceof Integer)
                        ps.setInt(n+1,((Integer)value).intValue());
                }
            }

            ResultSet rs = ps.executeQuery();
            // A single if, so only the first row is mapped even when several match.
            if(rs.next())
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

            tx.commit();
        }
        catch(BfPersistenceException e)
        {
            tx.rollback(e);
            // Open or commit failures use code 1007, SQL failures 1010.
            throw new MxsDAOException(1007, e);
        }
        catch(SQLException e)
        {
            tx.rollback(e);
            throw new MxsDAOException (1010, e);
        }
        finally
        {
            tx.close();
        }

        return retryVO;

    }

    /**
     * Maps every matching row in result-set order; returns an empty list when none match.
     */
    public ArrayList findObjects(QueryCondition qc)
                                  throws MxsDAOException 
    {
        ArrayList list = new ArrayList();
        DBAgent    tx = new DBAgent ();

        try
        {
            Connection      conn = tx.open();
            PreparedStatement ps = null;

            String              sql = _FIND_RETRY_STATEMENT;
            String      WHERE_OR_AND = " WHERE ";
            int             nCond    = qc.getSize();
            if(nCond > 0)
            {
                for(int n = 0; n < nCond; n++)
                {
                    sql = new StringBuffer().append(sql).append(WHERE_OR_AND).append(qc.getField(n)).append(" = ?").toString();
                    WHERE_OR_AND = " AND ";
                }
            }

            ps = conn.prepareStatement(sql);
            if(nCond > 0)
            {
                for(int n = 0; n < nCond; n++)
                {
                    Object value = qc.getValue(n);
                    if(value instanceof String)
                        ps.setString(n+1, (String)value);
                    else if(value instanceof Integer)
                        ps.setInt(n+1,((Integer)value).intValue());
                }
            }

            ResultSet rs  = ps.executeQuery();
            while(rs.next())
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

            tx.commit();
        }
        catch(BfPersistenceException e)
        {
            tx.rollback(e);
            throw new MxsDAOException(1007, e);
        }
        catch(SQLException e)
        {
            tx.rollback(e);
            throw new MxsDAOException (1010, e);
        }
        finally
        {
            tx.close();
        }

        return list;

    }

    /**
     * Single-column update through the inherited MxsDAO helper, scoped to bf_mxs_retry.
     */
    public boolean updateObject (String obid, String field, Object value)
                                throws MxsDAOException
    {
        return super.updateObject(_tableName, obid, field, value);
    }

    /**
     * Rewrites all mutable columns for the VO's obid; the affected-row count is discarded, so a
     * missing row still returns true.
     */
    public boolean updateObject (MxsObject obj)
                                throws MxsDAOException
    {
        if (!(obj instanceof RetryVO))
            throw new MxsDAOException(1005);

        RetryVO retryVO = (RetryVO)obj;
        DBAgent tx = new DBAgent();

        try
        {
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
        }
        catch(BfPersistenceException e)
        {
            tx.rollback(e);
            throw new MxsDAOException (1008, e);
        }
        catch(SQLException e)
        {
            tx.rollback(e);
            throw new MxsDAOException (1010, e);
        }
        finally
        {
            tx.close();
        }
        return true;
    }

    /**
     * Runs an indexed update and returns the number of rows changed. For index 0 the
     * QueryCondition is read by position, not by field name: value 0 is modified_by, value 1 the
     * completed int, value 2 the message_obid. Values ("sys", 1, "M1") set completed to 1 on every
     * retry row of message M1 and return how many rows that was, possibly 0.
     */
    public int executeUpdate (int sqlNo, QueryCondition qc)
                             throws MxsDAOException
    {
        // Any index outside _sqlSet throws 1016 before a transaction is opened.
        if (sqlNo >= _sqlSet.length || sqlNo < 0)
            throw new MxsDAOException(1016);

        int result = 0;
        DBAgent tx = new DBAgent();

        if(sqlNo == 0)
        {
            try
            {
                Connection conn = tx.open();
                PreparedStatement ps = null;

                ps = conn.prepareStatement(_sqlSet[0]);
                ps.setString(1, qc.getStringValue(0));
                ps.setInt(2, qc.getIntValue(1));
                ps.setString(3, qc.getStringValue(2));

                // The count is returned only if the commit below succeeds; on failure the thrown
                // exception takes its place.
                result = ps.executeUpdate();

                tx.commit();
            }
            catch(BfPersistenceException e)
            {
                tx.rollback(e);
                throw new MxsDAOException (1008, e);
            }
            catch(SQLException e)
            {
                tx.rollback(e);
                throw new MxsDAOException (1010, e);
            }
            finally
            {
                tx.close();
            }
        }
        else
            throw new MxsDAOException(1016);

        return result;
    }

    /**
     * Deletes the row with the VO's obid and returns true whether or not such a row existed.
     */
    public boolean deleteObject(MxsObject obj) 
                               throws MxsDAOException

    {
        if(!(obj instanceof RetryVO))
            throw new MxsDAOException(1005);

        RetryVO retryVO = (RetryVO) obj;
        DBAgent tx = new DBAgent ();

        try
        {
            Connection conn = tx.open();
            PreparedStatement ps = null;
            ps = conn.prepareStatement(_DELETE_RETRY_STATEMENT);
            ps.setString(1, retryVO.getObid());
            ps.executeUpdate();

            tx.commit();
        }
        catch(BfPersistenceException e)
        {
            tx.rollback(e);
            throw new MxsDAOException (1009, e);
        }
        catch(SQLException e)
        {
            tx.rollback(e);
            throw new MxsDAOException (1010, e);
        }
        finally
        {
            tx.close();
        }
        return true;
    }
}
