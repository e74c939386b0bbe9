/*
 * Reads and writes rows of the bf_mxs_app_performer table as AppPerformerVO objects for the MxsDAO
 * framework. Most public methods open their own DBAgent, run their SQL on its connection and close
 * it in a finally block. The write methods commit on success, roll back on failure and rethrow as
 * MxsDAOException with a numeric code. The lookup methods build their WHERE clause from the
 * field/value pairs of a QueryCondition. insertObjects updates or inserts a whole list in one
 * transaction, keyed on action_obid, and findObjects joins each performer to its action, service
 * binding and CPA.
 */
package kr.co.zalsatix.mxs.ebms.dao.db2;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Iterator;

import kr.co.zalsatix.mxs.common.MxsObject;
import kr.co.zalsatix.mxs.common.QueryCondition;
import kr.co.zalsatix.mxs.dao.MxsDAO;
import kr.co.zalsatix.mxs.dao.MxsDAOException;
import kr.co.zalsatix.mxs.ebms.dto.AppPerformerVO;
import kr.co.zalsatix.persistence.db.BfPersistenceException;
import kr.co.zalsatix.persistence.db.DBAgent;

/**
 * Holds no state but constant SQL strings. Every call makes its own DBAgent, except the
 * executeUpdate overload that takes a Connection, which runs on the caller's connection.
 */
public class AppPerformerDB2DAO extends MxsDAO 
{
  /**
   * Returned by getTableName and passed to the base class for single-field updates.
   */
  private final String _tableName = "bf_mxs_app_performer";
  //insert new object of AppPerformerVO
  private final String _INSERT_APPPERFORMER_STATEMENT = 
  "INSERT INTO bf_mxs_app_performer " +
  "(obid, created_by, action_obid, app_type, performer_name, channel_obid) " +
  "VALUES (?, ?, ?, ?, ?, ?)"; 
  
  /**
   * Has no WHERE clause. findObject and executeQuery append one condition per QueryCondition
   * entry, and storeObjects appends a filter on action_obid. The selected columns are the ones
   * copied into AppPerformerVO.
   */
  private final String _FIND_APPPERFORMER_STATEMENT = 
  "SELECT obid, created_by, created_on, modified_by, modified_on,       " +       
  "action_obid, app_type, performer_name, channel_obid FROM bf_mxs_app_performer"; 

  /**
   * Already ends in a WHERE clause, so findObjects appends its conditions with AND. Condition
   * fields are pasted in as written, so a column that exists in more than one joined table, such
   * as obid, must carry its alias, e.g. performer.obid.
   */
  private final String _FIND_APPPERFORMER_LIST_STATEMENT = 
  "SELECT performer.obid, performer.created_by, performer.created_on,       " +     
  "performer.modified_by, performer.modified_on, action_obid, app_type,       " +   
  "performer_name, channel_obid, service, service_binding_obid, ab_action,       " +      
  "cpa_id  FROM bf_mxs_app_performer performer,       " +
  "bf_mxs_action action,       "  +
  "bf_mxs_service_binding servicebinding,       "  +
  "bf_mxs_cpa cpa " + 
  "WHERE performer.action_obid = action.obid       " +
  "AND action.service_binding_obid = servicebinding.obid       " +
  "AND cpa.obid = servicebinding.cpa_obid";

  /**
   * modified_on comes from the database clock, not from the VO. The parameters are, in order,
   * modifiedBy, action_obid, app_type, performer_name, channel_obid and the obid of the row to
   * change.
   */
  private final String _UPDATE_APPPERFORMER_STATEMENT = 
  "UPDATE bf_mxs_app_performer " +
  "SET modified_by=?, modified_on = CURRENT_TIMESTAMP, action_obid = ?, " + 
  "     app_type = ?, performer_name = ?, channel_obid = ? " +
  "WHERE obid=?";

  private final String _DELETE_APPPERFORMER_STATEMENT = "DELETE FROM bf_mxs_app_performer WHERE obid=?"; 
  
  /**
   * The correlated EXISTS removes each performer whose action belongs to a service binding of the
   * CPA whose obid is bound to the single parameter.
   */
  private final String _DELETE_APPPERFORMER_BY_CPAOBID_STATEMENT = 	  
  "DELETE FROM bf_mxs_app_performer perf " + 
  "   WHERE EXISTS ( " +
  "           SELECT action.obid " +  
  "              FROM bf_mxs_action action, bf_mxs_service_binding service " +  
  "             WHERE perf.action_obid = action.obid " + 
  "               AND service_binding_obid = service.obid AND cpa_obid = ?)";
  /* (non-Javadoc)
   * @see kr.co.zalsatix.mxs.dao.MxsDAO#getTableName()
   */
  public String getTableName()
  {
    return this._tableName;
  }
  /* (non-Javadoc)
   * @see kr.co.zalsatix.mxs.dao.MxsDAO#executeUpdate(int, kr.co.zalsatix.mxs.common.QueryCondition)
   */
  public int executeUpdate(int sqlNo, QueryCondition qc) throws MxsDAOException
  {
    int ret = -1;
    // Wraps the Connection overload in its own transaction, so the same statements can also run
    // inside a caller's transaction through that overload.
    DBAgent tx = new DBAgent();
    try
    {
      Connection conn = tx.open();
      ret = this.executeUpdate(sqlNo, qc, conn);
      // Commits only after the delegated statement has returned without error.
      tx.commit();
    }
    catch (BfPersistenceException e)
    {
      // Connection or commit failures are rolled back and rethrown with code 1007.
      tx.rollback(e);
      throw new MxsDAOException(1007, e);
    }
    catch (MxsDAOException e)
    {
      // DAO errors, including 1016 for an unknown sqlNo and 1010 from the delete, are rolled back
      // and rethrown unchanged.
      tx.rollback(e);
      throw e;
    }
    finally
    {
      tx.close();
    }
    
    return ret;
  }
  /* (non-Javadoc)
   * @see kr.co.zalsatix.mxs.dao.MxsDAO#executeUpdate(int, kr.co.zalsatix.mxs.common.QueryCondition, java.sql.Connection)
   */
  public int executeUpdate(int sqlNo, QueryCondition qc, Connection conn)
    throws MxsDAOException
  {
    // 1: delete the performers belonging to the CPA given as the first condition value
    if (sqlNo == 1)
      return this.deleteByCpaObid((String)qc.getValue(0), conn);    
    
    // Any sqlNo other than 1 is rejected with code 1016 before the database is touched.
    throw new MxsDAOException(1016);
  }
  
  /**
   * Runs on the caller's connection and does not commit. It returns the number of deleted rows,
   * and any exception becomes code 1010.
   */
  private int deleteByCpaObid(String cpaObid, Connection conn) throws MxsDAOException
  {
  	int ret = -1;
    PreparedStatement ps;
    try
    {
      ps = conn.prepareStatement(_DELETE_APPPERFORMER_BY_CPAOBID_STATEMENT);
      ps.setString(1, cpaObid);
      ret = ps.executeUpdate();
      ps.close();
    }
    catch (Exception e)
    {
      throw new MxsDAOException(1010, e);
    }
    
    return ret;    
  }
  /* (non-Javadoc)
   * @see kr.co.zalsatix.mxs.dao.MxsDAO#insertObject(kr.co.zalsatix.mxs.common.MxsObject)
   */
  public boolean insertObject(MxsObject obj) throws MxsDAOException
  {
    // Only AppPerformerVO can be stored. Any other object, or null, fails with code 1005.
    if (!(obj instanceof AppPerformerVO))
      throw new MxsDAOException(1005);

    DBAgent tx = new DBAgent();
    PreparedStatement ps = null;
    
    try
    {
      Connection conn = tx.open();
      
      ps = conn.prepareStatement(_INSERT_APPPERFORMER_STATEMENT);
      
      AppPerformerVO performer = (AppPerformerVO)obj;
      
      // The VO must supply its own obid. created_on and the modified columns are not set by this
      // statement.
      ps.setString(1, performer.getObid());
      ps.setString(2, performer.getCreatedBy());
      // canReceiveObid is stored in action_obid, and queueObid in channel_obid.
      ps.setString(3, performer.getCanReceiveObid());
      ps.setInt(4, performer.getAppType());
      ps.setString(5, performer.getPerformerName());
      ps.setString(6, performer.getQueueObid());
      
      // The row count is ignored. The method reports success with true, and any failure surfaces
      // as an exception.
      ps.executeUpdate();
      
      tx.commit();
    }
    catch (BfPersistenceException e)
    {
      tx.rollback(e);
      // DBAgent failures map to code 1006 and SQL failures to code 1010. Both roll back first.
      throw new MxsDAOException(1006, e);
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

  /* (non-Javadoc)
   * @see kr.co.zalsatix.mxs.dao.MxsDAO#insertObjects(java.util.ArrayList)
   */
  public int insertObjects(ArrayList objs) throws MxsDAOException
  {
    // Delegates to storeObjects, so an element whose action_obid already exists updates that row
    // instead of adding a second one.
    return storeObjects(objs);
  }
  
  // For each performer, updates the row with the same action_obid if there is one, otherwise inserts it.
  private int storeObjects(ArrayList list) throws MxsDAOException
  {
    // Sums the row counts of every update and insert. For example, three performers, two of them
    // with an existing action_obid, run two updates and one insert, and the method returns 3 if
    // each statement touches one row.
    int ret = 0;
    
    DBAgent tx = new DBAgent();
    try
    {
      Connection conn = tx.open();
      
      PreparedStatement ps = null;
      ResultSet rs = null;
      String sql = _FIND_APPPERFORMER_STATEMENT;
    
      sql = sql + " WHERE action_obid = ? ";
      // The select, insert and update statements are prepared once and reused for every element,
      // with clearParameters before each use.
      ps = conn.prepareStatement(sql);
      PreparedStatement ps1 = conn.prepareStatement(_INSERT_APPPERFORMER_STATEMENT);
      PreparedStatement ps2 = conn.prepareStatement(_UPDATE_APPPERFORMER_STATEMENT);
      
      for (Iterator iterator = list.iterator(); iterator.hasNext(); ) 
      {
        // Every element must be an AppPerformerVO. Other types throw ClassCastException, which
        // neither catch block below handles.
        AppPerformerVO performer = (AppPerformerVO)iterator.next();
      	
        ps.clearParameters();
        ps.setString(1, performer.getCanReceiveObid());
        rs = ps.executeQuery();
        
        // Only the first row with that action_obid is used. Its obid picks the row to update, so
        // the VO's own obid is used only on the insert path.
        if (rs.next())
        {
          ps2.clearParameters();
          ps2.setString(1, performer.getModifiedBy());
          ps2.setString(2, performer.getCanReceiveObid());
          ps2.setInt(3, performer.getAppType());
          ps2.setString(4, performer.getPerformerName());
          ps2.setString(5, performer.getQueueObid());
          ps2.setString(6, rs.getString("obid"));
          int result = ps2.executeUpdate();
          ret = ret + result;            
        }
        else
        {
          ps1.clearParameters();
          ps1.setString(1, performer.getObid());
          ps1.setString(2, performer.getCreatedBy());
          ps1.setString(3, performer.getCanReceiveObid());
          ps1.setInt(4, performer.getAppType());
          ps1.setString(5, performer.getPerformerName());
          ps1.setString(6, performer.getQueueObid());
          int result = ps1.executeUpdate();  
          ret = ret + result;
        }
      }    
      
      // rs holds the result set of the last lookup. It is null when the list is empty, in which
      // case nothing runs, the commit is empty and 0 is returned.
      if (rs != null)
        rs.close();
      ps1.close(); //insert statement
      ps2.close(); //update statement
      ps.close();  //select statement
      
      // One commit covers the whole list, so a failure on any element rolls back every earlier
      // update and insert.
      tx.commit();
    }
    catch (BfPersistenceException e)
    {
      tx.rollback(e);
      throw new MxsDAOException(1006, e);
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
    
    return ret;
  }
  /* (non-Javadoc)
   * @see kr.co.zalsatix.mxs.dao.MxsDAO#findObject(kr.co.zalsatix.mxs.common.QueryCondition)
   */
  public MxsObject findObject(QueryCondition qc) throws MxsDAOException
  {
    DBAgent tx = new DBAgent();
    
    AppPerformerVO performer = null;
    
    try
    {
      Connection conn = tx.open();
      
      PreparedStatement ps = null;
      String sql = _FIND_APPPERFORMER_STATEMENT;
      
      // The first condition gets WHERE and later ones get AND. For example, the fields action_obid
      // and app_type give "... WHERE action_obid = ? AND app_type = ?". With no conditions, the
      // whole table is read.
      String WHERE_OR_AND = " WHERE ";
      
      int nCond = qc.getSize();
      
      if (nCond > 0)
      {
        for (int n = 0; n < nCond; n++)
        {
          // Field names are pasted into the SQL text, while values are bound as parameters in the
          // same order.
          sql = sql + WHERE_OR_AND + qc.getField(n) + " = ?";
          WHERE_OR_AND = " AND ";
        }
      }
      
      ps = conn.prepareStatement(sql);     
      
      if (nCond > 0)
      {
        for (int n = 0; n < nCond; n++)
        {
          Object value = qc.getValue(n);
          // Only String and Integer condition values are bound, at position n + 1.
          if (value instanceof String)
            ps.setString(n + 1, (String)value);
          else if (value instanceof Integer)
            ps.setInt(n + 1, ((Integer)value).intValue());
        }
      }
      
      ResultSet rs = ps.executeQuery();
      
      // Only the first matching row is read, and null is returned when none matches. Lookups write
      // nothing, so there is no commit or rollback.
      if (rs.next())
      {
        performer = new AppPerformerVO(rs.getString("obid"));
        performer.setCreatedBy(rs.getString("created_by"));
        performer.setCreatedOn(rs.getTimestamp("created_on"));
        performer.setModifiedBy(rs.getString("modified_by"));
        performer.setModifiedOn(rs.getTimestamp("modified_on"));
        performer.setCanReceiveObid(rs.getString("action_obid"));
        performer.setAppType(rs.getInt("app_type"));
        performer.setPerformerName(rs.getString("performer_name"));
        performer.setQueueObid(rs.getString("channel_obid"));
      }      
    }
    catch (BfPersistenceException e)
    {
      // Connection failures map to code 1007 and SQL failures to code 1010.
      throw new MxsDAOException(1007, e);
    }
    catch (SQLException e)
    {
      throw new MxsDAOException(1010, e);
    }
    finally
    {
      tx.close();  
    }   
    
    return performer;
  }
  /* (non-Javadoc)
   * @see kr.co.zalsatix.mxs.dao.MxsDAO#executeQuery(int, kr.co.zalsatix.mxs.common.QueryCondition)
   */
  public ArrayList executeQuery(int numSQL, QueryCondition qc)
    throws MxsDAOException
  {
    // numSQL is not used. The query is built the same way as in findObject, but every matching row
    // is collected. An empty list means no match.
    ArrayList list = new ArrayList();
    DBAgent tx = new DBAgent();
    
    try
    {
      Connection conn = tx.open();
      
      PreparedStatement ps = null;
      String sql = _FIND_APPPERFORMER_STATEMENT;
      
      String WHERE_OR_AND = " WHERE ";
      
      int nCond = qc.getSize();
      
      if (nCond > 0)
      {
        for (int n = 0; n < nCond; n++)
        {
          sql = sql + WHERE_OR_AND + qc.getField(n) + " = ?";
          WHERE_OR_AND = " AND ";
        }
      }
      
      ps = conn.prepareStatement(sql);      
      
      if (nCond > 0)
      {
        for (int n = 0; n < nCond; n++)
        {
          Object value = qc.getValue(n);
          if (value instanceof String)
            ps.setString(n + 1, (String)value);
          else if (value instanceof Integer)
            ps.setInt(n + 1, ((Integer)value).intValue());
        }
      }
      
      ResultSet rs = ps.executeQuery();
      
      while (rs.next())
      {
        AppPerformerVO performer = new AppPerformerVO(rs.getString("obid"));
        performer.setCreatedBy(rs.getString("created_by"));
        performer.setCreatedOn(rs.getTimestamp("created_on"));
        performer.setModifiedBy(rs.getString("modified_by"));
        performer.setModifiedOn(rs.getTimestamp("modified_on"));
        performer.setCanReceiveObid(rs.getString("action_obid"));
        performer.setAppType(rs.getInt("app_type"));
        performer.setPerformerName(rs.getString("performer_name"));
        performer.setQueueObid(rs.getString("channel_obid"));
        
        list.add(performer);
      }      
    }
    catch (BfPersistenceException e)
    {
      throw new MxsDAOException(1007, e);
    }
    catch (SQLException e)
    {
      throw new MxsDAOException(1010, e);
    }
    finally
    {
      tx.close();  
    }  
    
    return list;
  }
  /* (non-Javadoc)
   * @see kr.co.zalsatix.mxs.dao.MxsDAO#findObjects(kr.co.zalsatix.mxs.common.QueryCondition)
   */
  public ArrayList findObjects(QueryCondition qc) throws MxsDAOException
  {
    ArrayList list = new ArrayList();
    DBAgent tx = new DBAgent();
    
    try
    {
      Connection conn = tx.open();
      
      PreparedStatement ps = null;
      // Starts from the join statement, so each performer also carries fields of its action,
      // service binding and CPA.
      String sql = _FIND_APPPERFORMER_LIST_STATEMENT;
      
      // the base statement already has a WHERE clause
      String WHERE_OR_AND = " AND ";
      
      int nCond = qc.getSize();
      
      if (nCond > 0)
      {
        for (int n = 0; n < nCond; n++)
        {
          sql = sql + WHERE_OR_AND + qc.getField(n) + " = ?";
          WHERE_OR_AND = " AND ";
        }
      }
      
      ps = conn.prepareStatement(sql);    
      
      if (nCond > 0)
      {
        for (int n = 0; n < nCond; n++)
        {
          Object value = qc.getValue(n);
          if (value instanceof String)
            ps.setString(n + 1, (String)value);
          else if (value instanceof Integer)
            ps.setInt(n + 1, ((Integer)value).intValue());
        }
      }
      
      ResultSet rs = ps.executeQuery();
      
      while (rs.next())
      {
        AppPerformerVO performer = new AppPerformerVO(rs.getString("obid"));
        performer.setCreatedBy(rs.getString("created_by"));
        performer.setCreatedOn(rs.getTimestamp("created_on"));
        performer.setModifiedBy(rs.getString("modified_by"));
        performer.setModifiedOn(rs.getTimestamp("modified_on"));
        performer.setCanReceiveObid(rs.getString("action_obid"));
        performer.setAppType(rs.getInt("app_type"));
        performer.setPerformerName(rs.getString("performer_name"));
        performer.setQueueObid(rs.getString("channel_obid"));
        
        // These columns exist only in the join query, which is why only findObjects sets them.
        performer.setService(rs.getString("service"));
        performer.setServiceBindingObid(rs.getString("service_binding_obid"));
        performer.setAction(rs.getString("ab_action"));
        performer.setCpaId(rs.getString("cpa_id"));
        
        list.add(performer);
      }      
    }
    catch (BfPersistenceException e)
    {
      throw new MxsDAOException(1007, e);
    }
    catch (SQLException e)
    {
      throw new MxsDAOException(1010, e);
    }
    finally
    {
      tx.close();  
    }  
    
    return list;
  } 
  /* (non-Javadoc)
   * @see kr.co.zalsatix.mxs.dao.MxsDAO#updateObject(java.lang.String, java.lang.String, java.lang.Object)
   */
  public boolean updateObject(String obid, String field, Object value)
    throws MxsDAOException
  {
    // Leaves the single-column update to the base class, naming this DAO's table.
    return super.updateObject(this._tableName, obid, field, value);
  }
  /* (non-Javadoc)
   * @see kr.co.zalsatix.mxs.dao.MxsDAO#updateObject(kr.co.zalsatix.mxs.common.MxsObject)
   */
  public boolean updateObject(MxsObject obj) throws MxsDAOException
  {
    if (!(obj instanceof AppPerformerVO))
      throw new MxsDAOException(1005);
    
    AppPerformerVO performer = (AppPerformerVO)obj;
    DBAgent tx = new DBAgent();
    PreparedStatement ps = null;
    
    try
    {
      Connection conn = tx.open();
      
      // Overwrites every editable column from the VO, keyed by its obid. The method returns true
      // even when no row has that obid.
      ps = conn.prepareStatement(_UPDATE_APPPERFORMER_STATEMENT);
      
      ps.setString(1, performer.getModifiedBy());
      ps.setString(2, performer.getCanReceiveObid());
      ps.setInt(3, performer.getAppType());
      ps.setString(4, performer.getPerformerName());
      ps.setString(5, performer.getQueueObid());
      ps.setString(6, performer.getObid());
      
      ps.executeUpdate();
      
      tx.commit();
    }
    catch (BfPersistenceException e)
    {
      tx.rollback(e);
      // DBAgent failures map to code 1008 and SQL failures to code 1010, after a rollback.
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
  /* (non-Javadoc)
   * @see kr.co.zalsatix.mxs.dao.MxsDAO#deleteObject(kr.co.zalsatix.mxs.common.MxsObject)
   */
  public boolean deleteObject(MxsObject obj) throws MxsDAOException
  {
    if (!(obj instanceof AppPerformerVO))
      throw new MxsDAOException(1005);
    
    AppPerformerVO performer = (AppPerformerVO)obj;
    DBAgent tx = new DBAgent();
    PreparedStatement ps = null;
      
    try
    {
      Connection conn = tx.open();
      
      ps = conn.prepareStatement(_DELETE_APPPERFORMER_STATEMENT);
      // Only the VO's obid is used, and the other fields are ignored. A missing row still returns
      // true.
      ps.setString(1, performer.getObid());
      
      ps.executeUpdate();
      
      tx.commit();
    }
    catch (BfPersistenceException e)
    {
      tx.rollback(e);
      // DBAgent failures map to code 1009 and SQL failures to code 1010, after a rollback.
      throw new MxsDAOException(1009, e);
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
}
