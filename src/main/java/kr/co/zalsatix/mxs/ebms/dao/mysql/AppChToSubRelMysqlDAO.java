/*
 * Reads and writes rows of the bf_mxs_app_ch_to_sub_rel table, each linking a channel obid to a
 * subscriber obid, through JDBC prepared statements. Most public methods open their own DBAgent
 * and run their statements on the connection it returns. They commit on success; on failure they
 * roll back and rethrow as MxsDAOException, and finally closes the agent on both paths. Queries
 * append one "field = ?" clause per QueryCondition entry to a fixed SELECT, then bind the entry
 * values in the same order. Insert and delete also call AppChannelMysqlDAO.executeUpdate on the
 * same connection before committing.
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
import kr.co.zalsatix.mxs.ebms.dto.AppChToSubRelVO;
import kr.co.zalsatix.persistence.db.BfPersistenceException;
import kr.co.zalsatix.persistence.db.DBAgent;

/**
 * MySQL data access for channel-to-subscriber relations held in AppChToSubRelVO objects, whose
 * queue obid is stored in and read from the channel_obid column.
 */
public class AppChToSubRelMysqlDAO extends MxsDAO{
    
    /**
     * Table name concatenated into the statement strings below and passed to the inherited
     * single-field update, so every statement here targets it.
     */
    private final String _tableName = "bf_mxs_app_ch_to_sub_rel";    
    
    /**
     * Parameters are obid, created_by, channel_obid and subscriber_obid in that order; created_on
     * and the modified columns are not given values by this statement.
     */
    private final String _INSERT_APPCHTOSUBREL_STATEMENT =              //insert
            "INSERT INTO " + _tableName  + " (obid, created_by, channel_obid, subscriber_obid)" +
            " VALUES (?, ?, ?, ?)";
    
    /**
     * Base SELECT with no WHERE clause; the find methods append their own conditions, so the text
     * has to keep ending at the table name.
     */
    private final String _FIND_APPCHTOSUBREL_STATEMENT =                //find 			
            "SELECT obid, created_by, created_on, modified_by, modified_on, " +
            " channel_obid, subscriber_obid " +
            " FROM " + _tableName  ;
    
    /**
     * Join of channel, subscriber and relation rows that already carries a WHERE clause, so
     * executeQuery appends extra conditions with AND. The aliases such as chnnelname and
     * channelnsubs are the exact names executeQuery reads, so renaming one means changing the
     * matching getter call there. All three tables have an obid column, so a condition on it needs
     * a table alias such as relation.obid.
     */
    private final String _FIND_BY_CHANNELID_SUBSCRIBERID_STATEMENT =    
	  "SELECT relation.obid obid, channel.obid channelobid," +
	  "\t\t  subscriber.obid subscriberobid, channel.NAME chnnelname," +
	  "\t\t  subscriber.NAME subscribername, channel.description channeldesc," +
	  "\t\t  channel.num_subscriber channelnsubs," +
	  "\t\t  subscriber.description subscriberdesc " +
          "  FROM bf_mxs_app_channel channel, " +
          "       bf_mxs_app_subscriber subscriber," +
          "       bf_mxs_app_ch_to_sub_rel relation" +
          " WHERE channel.obid = relation.channel_obid" +
          "    AND subscriber.obid = relation.subscriber_obid ";

    
    /**
     * modified_on takes the database clock instead of a bound value; the parameters are
     * modified_by, channel_obid, subscriber_obid, then obid for the WHERE.
     */
    private final String _UPDATE_APPCHTOSUBREL_STATEMENT =              //update
            "UPDATE " + _tableName + 
            " SET modified_by=?, modified_on = CURRENT_TIMESTAMP," +
            " channel_obid=?, subscriber_obid=? " +
            " WHERE obid=?";
    
    private final String _DELETE_BY_OBID_APPCHTOSUBREL_STATEMENT = 	//delete
            "DELETE FROM " + _tableName +
            " WHERE obid=?";  
    
    private final String _DELETE_APPCHTOSUBREL_STATEMENT =
            "DELETE FROM " + _tableName ;        
            
    
    public String getTableName()
    {
        return _tableName;
    }
    
    /**
     * Adds the relation unless a row with the same channel and subscriber obid already exists. In
     * that case nothing is written, yet the transaction is still committed and true is returned.
     * Input that is not an AppChToSubRelVO is rejected before any connection is opened.
     */
    public boolean insertObject(MxsObject obj) throws MxsDAOException
    {
        if (!(obj instanceof AppChToSubRelVO))
        {
            throw new MxsDAOException(1005);
        }
    
        DBAgent tx = new DBAgent();
        try 
        {
            Connection conn = tx.open();
            PreparedStatement ps = null;

            AppChToSubRelVO subscriber = (AppChToSubRelVO)obj;
            
            // skip the insert when the channel/subscriber relation already exists
            boolean isExit = false;
            // Duplicate check: for queue obid C1 and subscriber S1 the query ends with "where
            // channel_obid = ? and subscriber_obid = ?" bound to C1 and S1. Any returned row sets
            // isExit, which skips both the insert and the channel update.
            String sql = _FIND_APPCHTOSUBREL_STATEMENT;
            sql = sql + " where channel_obid = ? and subscriber_obid = ?";
            
            ps = conn.prepareStatement(sql);
            ps.setString(1, subscriber.getQueueObid());
            ps.setString(2, subscriber.getSubscriberObid());
            ResultSet rs = ps.executeQuery();
            if(rs.next())
            {
                isExit = true;
            }
            rs.close();
            ps.close();
            
            if(!isExit)
            {
                //insert
                ps = conn.prepareStatement(_INSERT_APPCHTOSUBREL_STATEMENT);
                ps.setString(1, subscriber.getObid());
                ps.setString(2, subscriber.getCreatedBy());
                ps.setString(3, subscriber.getQueueObid());
                ps.setString(4, subscriber.getSubscriberObid());            
                ps.executeUpdate();
                ps.close();
  
                //update the channel's subscriber count
                AppChannelMysqlDAO chDAO = new AppChannelMysqlDAO();
                QueryCondition qc = new QueryCondition();
                qc.add("modifyBy", subscriber.getCreatedBy());
                qc.add("obid", subscriber.getQueueObid());
                // Receives conn, so the channel update runs on this connection before tx.commit()
                // below. A MxsDAOException it throws is caught further down, where tx.rollback
                // runs before it is rethrown.
                chDAO.executeUpdate(1, qc, conn);
            }
            
            tx.commit();
        } 
        catch (BfPersistenceException e) 
        {
            // Each failure type triggers a rollback and is rethrown as MxsDAOException with its
            // own code; the finally block then closes the agent.
            tx.rollback(e);
            throw new MxsDAOException(1006, e);
        }
        catch (SQLException e) 
        {
            tx.rollback(e);
            throw new MxsDAOException(1010, e);
        }
        catch (MxsDAOException e) 
        {
            tx.rollback(e);
            throw e;
        }
        finally 
        {
            tx.close();
        }
        return true;
    }
 
    /**
     * Returns the first row matching every condition as an equality joined with AND, or null when
     * nothing matches. An empty QueryCondition adds no WHERE clause, so the first row of the whole
     * table is returned.
     */
    public MxsObject findObject(QueryCondition qc) throws MxsDAOException
    {     
        DBAgent tx = new DBAgent();
        AppChToSubRelVO subscriber = null;
        try 
        {
            Connection conn = tx.open();
            PreparedStatement ps = null;

            String sql = _FIND_APPCHTOSUBREL_STATEMENT;
            String WHERE_OR_AND = " WHERE ";

            // Field names go straight into the SQL text and only values become parameters. For
            // example, fields obid and channel_obid yield "... WHERE obid = ? AND channel_obid =
            // ?".
            int nCond = qc.getSize();
            if(nCond > 0)
            {
               for(int n=0; n<nCond; n++)
               {
                   sql = sql + WHERE_OR_AND + qc.getField(n) + " = ?";
                   WHERE_OR_AND = " AND ";
               }
            }
            ps = conn.prepareStatement(sql);
            
            if(nCond > 0)
            {
               // Binds each value at position n+1, because JDBC parameters start at 1 and clause n
               // holds the (n+1)th question mark; only String and Integer values are bound.
               for(int n=0; n<nCond; n++)
               {
                  Object value = qc.getValue(n);
                  if(value instanceof String)
                  {
                      ps.setString(n+1, (String)qc.getValue(n));
                  }                  
                  else if(value instanceof Integer)
                  {
                      ps.setInt(n+1, ((Integer)qc.getValue(n)).intValue());                      
                  }
               }
            }                                            
            ResultSet rs = ps.executeQuery();
            // Only the first row is read, and any further matches are ignored.
            if(rs.next())
            {
                subscriber = new AppChToSubRelVO(rs.getString("obid")); 
                subscriber.setCreatedBy(rs.getString("created_by"));
                subscriber.setCreatedOn(rs.getTimestamp("created_on"));
                subscriber.setModifiedBy(rs.getString("modified_by"));
                subscriber.setModifiedOn(rs.getTimestamp("modified_on"));
                subscriber.setQueueObid(rs.getString("channel_obid"));
                subscriber.setSubscriberObid(rs.getString("subscriber_obid"));
            }
                       
            tx.commit();
        } 
        catch (BfPersistenceException e) 
        {
            tx.rollback(e);
            throw new MxsDAOException(1007, e);
        }
        catch (SQLException e) 
        {
            tx.rollback(e);
            throw new MxsDAOException(1010, e);
        }
        finally 
        {
            tx.close();
        }
        
        return subscriber; 
    }
 
    /**
     * With sqlNo 1, runs the channel/subscriber join and fills names, descriptions and the channel
     * subscriber count. Any other sqlNo runs the plain table select, as findObjects does. The
     * result is an empty list, never null, when nothing matches.
     */
    public ArrayList executeQuery(int sqlNo, QueryCondition qc) throws MxsDAOException
    {
        ArrayList list=new ArrayList();
        
        DBAgent tx = new DBAgent();
        try 
        {
            Connection conn = tx.open();
            PreparedStatement ps = null;

            String sql = _FIND_APPCHTOSUBREL_STATEMENT;
            String WHERE_OR_AND = " WHERE ";
            // query 1 joins the channel and subscriber tables
            if(sqlNo == 1)
            {
                sql = _FIND_BY_CHANNELID_SUBSCRIBERID_STATEMENT;
                // The join text already ends inside a WHERE clause, so even the first appended
                // condition must start with AND; the loop below then keeps using AND.
                WHERE_OR_AND = " AND ";
            }

            int nCond = qc.getSize();
            if(nCond > 0)
            {
               for(int n=0; n<nCond; n++)
               {
                   sql = sql + WHERE_OR_AND + qc.getField(n) + " = ?";
                   WHERE_OR_AND = " AND ";
               }
            }
            ps = conn.prepareStatement(sql);
            
            if(nCond > 0)
            {
               for(int n=0; n<nCond; n++)
               {
                  Object value = qc.getValue(n);
                  if(value instanceof String)
                  {
                      ps.setString(n+1, (String)qc.getValue(n));
                  }                  
                  else if(value instanceof Integer)
                  {
                      ps.setInt(n+1, ((Integer)qc.getValue(n)).intValue());                      
                  }
               }
            }                                            
            ResultSet rs = ps.executeQuery();
            while(rs.next())
            {
                AppChToSubRelVO subscriber = new AppChToSubRelVO(rs.getString("obid")); 
                
                // Result columns differ between the two queries, so the same sqlNo test picks the
                // getters. Reading the join aliases from the plain select would throw
                // SQLException, because those columns are absent.
                if(sqlNo == 1)
                {
                    subscriber.setQueueObid(rs.getString("channelobid"));
                    subscriber.setSubscriberObid(rs.getString("subscriberobid"));
                    subscriber.setQueueName(rs.getString("chnnelname"));
                    subscriber.setSubscriberName(rs.getString("subscribername"));         
                    subscriber.setQueueDescription(rs.getString("channeldesc"));
                    subscriber.setQueueNumSubscriber(rs.getInt("channelnsubs"));
                    subscriber.setSubscriberDescription(rs.getString("subscriberdesc"));                    
                }
                else
                {                    
                    subscriber.setCreatedBy(rs.getString("created_by"));
                    subscriber.setCreatedOn(rs.getTimestamp("created_on"));
                    subscriber.setModifiedBy(rs.getString("modified_by"));
                    subscriber.setModifiedOn(rs.getTimestamp("modified_on"));
                    subscriber.setQueueObid(rs.getString("channel_obid"));
                    subscriber.setSubscriberObid(rs.getString("subscriber_obid"));
                }
                
                list.add(subscriber);
            }
                       
            tx.commit();
        } 
        catch (BfPersistenceException e) 
        {
            tx.rollback(e);
            throw new MxsDAOException(1007, e);
        }
        catch (SQLException e) 
        {
            tx.rollback(e);
            throw new MxsDAOException(1010, e);
        }
        finally 
        {
            tx.close();
        }
        
        return list; 
    }
 
    
    /**
     * Collects every row matching all conditions, in the order the database returns them. With an
     * empty QueryCondition the whole table is returned, and with no match an empty list.
     */
    public ArrayList findObjects(QueryCondition qc) throws MxsDAOException
    {
        ArrayList list=new ArrayList();
        
        DBAgent tx = new DBAgent();
        try 
        {
            Connection conn = tx.open();
            PreparedStatement ps = null;

            String sql = _FIND_APPCHTOSUBREL_STATEMENT;
            String WHERE_OR_AND = " WHERE ";
        
            int nCond = qc.getSize();
            if(nCond > 0)
            {
               for(int n=0; n<nCond; n++)
               {
                   sql = sql + WHERE_OR_AND + qc.getField(n) + " = ?";
                   WHERE_OR_AND = " AND ";
               }
            }
            ps = conn.prepareStatement(sql);
            
            if(nCond > 0)
            {
               for(int n=0; n<nCond; n++)
               {
                  Object value = qc.getValue(n);
                  if(value instanceof String)
                  {
                      ps.setString(n+1, (String)qc.getValue(n));
                  }                  
                  else if(value instanceof Integer)
                  {
                      ps.setInt(n+1, ((Integer)qc.getValue(n)).intValue());                      
                  }
               }
            }                                            
            ResultSet rs = ps.executeQuery();
            // Builds one VO per row, with the same column mapping as findObject.
            while(rs.next())
            {
                AppChToSubRelVO subscriber = new AppChToSubRelVO(rs.getString("obid")); 
                subscriber.setCreatedBy(rs.getString("created_by"));
                subscriber.setCreatedOn(rs.getTimestamp("created_on"));
                subscriber.setModifiedBy(rs.getString("modified_by"));
                subscriber.setModifiedOn(rs.getTimestamp("modified_on"));
                subscriber.setQueueObid(rs.getString("channel_obid"));
                subscriber.setSubscriberObid(rs.getString("subscriber_obid"));

                
                list.add(subscriber);
            }
                       
            tx.commit();
        } 
        catch (BfPersistenceException e) 
        {
            tx.rollback(e);
            throw new MxsDAOException(1007, e);
        }
        catch (SQLException e) 
        {
            tx.rollback(e);
            throw new MxsDAOException(1010, e);
        }
        finally 
        {
            tx.close();
        }
        
        return list;         
    }
    
    /**
     * Delegates a single-column change of the row with this obid to the MxsDAO implementation,
     * passing this DAO's table name.
     */
    public boolean updateObject(String obid, String field, Object value) throws MxsDAOException 
    {
        return super.updateObject(_tableName, obid, field, value);
    } 

    /**
     * Rewrites channel, subscriber and modified_by of the row whose obid matches the VO. The
     * affected row count is not examined, so true comes back even when no row has that obid. The
     * channel subscriber count is not touched here.
     */
    public boolean updateObject(MxsObject obj) throws MxsDAOException
    {
        if (!(obj instanceof AppChToSubRelVO))
        {
            throw new MxsDAOException(1005);
        }
            
        AppChToSubRelVO subscriber = (AppChToSubRelVO)obj;
        
        DBAgent tx = new DBAgent();
        try 
        {
            Connection conn = tx.open();
            PreparedStatement ps = null;

            ps = conn.prepareStatement(_UPDATE_APPCHTOSUBREL_STATEMENT);
            ps.setString(1, subscriber.getModifiedBy());
            ps.setString(2, subscriber.getQueueObid());
            ps.setString(3, subscriber.getSubscriberObid());
            ps.setString(4, subscriber.getObid()); 
            
            ps.executeUpdate();

            tx.commit();
        } 
        catch (BfPersistenceException e) 
        {
            tx.rollback(e);
            throw new MxsDAOException(1008, e);
        }
        catch (SQLException e) 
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
     * Deletes the single row with the VO's obid. The VO's queue obid and createdBy are used only
     * to build the channel update, so they must describe the same relation for that update to hit
     * the right channel.
     */
    public boolean deleteObject(MxsObject obj) throws MxsDAOException
    {
        if (!(obj instanceof AppChToSubRelVO))
        {
            throw new MxsDAOException(1005);
        }
            
        AppChToSubRelVO vo = (AppChToSubRelVO)obj;
        
        DBAgent tx = new DBAgent();
        try 
        {
            Connection conn = tx.open();
            PreparedStatement ps = null;

            ps = conn.prepareStatement(_DELETE_BY_OBID_APPCHTOSUBREL_STATEMENT);
            ps.setString(1, vo.getObid());
            // Holds the affected row count, 0 when no row had that obid; the later channel update
            // depends on it.
            int deleted = ps.executeUpdate();

            ps.close();
            
            //update the channel's subscriber count
            AppChannelMysqlDAO chDAO = new AppChannelMysqlDAO();
            QueryCondition qc = new QueryCondition();
            qc.add("modifyBy", vo.getCreatedBy());
            qc.add("obid", vo.getQueueObid());
            // The count update runs only when the DELETE removed a row.
            if(deleted > 0)
            {
                // Runs on conn before tx.commit(), as on the insert path. The VO's createdBy
                // travels as the modifyBy entry, and its queue obid as obid.
                chDAO.executeUpdate(2, qc, conn);
            }

            
            tx.commit();
        } 
        catch (BfPersistenceException e) 
        {
            tx.rollback(e);
            throw new MxsDAOException(1009, e);
        }
        catch (SQLException e) 
        {
            tx.rollback(e);
            throw new MxsDAOException(1010, e);
        }
        catch (MxsDAOException e) 
        {
            // Covers a MxsDAOException from the channel DAO, rolling back before rethrowing it
            // unchanged.
            tx.rollback(e);
            throw e;
        }
        finally 
        {
            tx.close();
        }
            
        return true;         

    }


}
