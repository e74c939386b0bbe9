/*
 * Reads and writes application performer rows in the SQLite table bf_mxs_app_performer over JDBC,
 * mapping each row to an AppPerformerVO, with action_obid held as the VO's "can receive" obid and
 * channel_obid as its queue obid. Most public methods open their own DBAgent, run one or more
 * prepared statements, commit on success, roll back on a caught persistence or SQL error, and
 * always close the agent. The overload of executeUpdate that takes a Connection instead runs on
 * the caller's connection and leaves commit and close to the caller. Lookups build their WHERE
 * clause from the fields and values of a QueryCondition. insertObjects writes a list as an upsert
 * keyed by action_obid.
 */
package kr.co.zalsatix.mxs.ebms.dao.sqlite;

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
import kr.co.zalsatix.mxs.dao.sqlite.SqliteUtil;
import kr.co.zalsatix.mxs.ebms.dto.AppPerformerVO;
import kr.co.zalsatix.persistence.db.BfPersistenceException;
import kr.co.zalsatix.persistence.db.DBAgent;

/**
 * Extends MxsDAO; only the single-field updateObject uses the parent's logic, and every other
 * operation is written out here against the statements below.
 */
public class AppPerformerSqliteDAO extends MxsDAO
{
    // 사용하는 테이블
	private final String _tableName = "bf_mxs_app_performer";
	   
	// SQL문 - AppPerformer 입력
	private final String _INSERT_APPPERFORMER_STATEMENT =
	    "INSERT INTO " + _tableName + " "
			+ "(obid, created_by, action_obid, app_type, performer_name, channel_obid) "
			+ "VALUES (?, ?, ?, ?, ?, ?)";
	
	//SQL문 - APPPERFORMER 조회
	private final String _FIND_APPPERFORMER_STATEMENT =
	    "SELECT obid, created_by, created_on, modified_by, modified_on, "
	        +"      action_obid, app_type, performer_name, channel_obid"
	        +" FROM bf_mxs_app_performer";
	
	/**
	 * Joins each performer to its action, the action's service binding, and that binding's CPA, so
	 * a performer without a full chain is not returned. Because the text already ends in a WHERE
	 * clause, findObjects appends its conditions with " AND ". Condition fields must be column
	 * names that are not ambiguous across the four tables, or names qualified with one of the
	 * aliases.
	 */
	private final String _FIND_APPPERFORMER_LIST_STATEMENT =
	    "SELECT performer.obid, performer.created_by, performer.created_on, "
	    	+"      performer.modified_by, performer.modified_on, action_obid, app_type, "
	        +"      performer_name, channel_obid, service, service_binding_obid, ab_action, "
	        +"      cpa_id "
	    	+" FROM bf_mxs_app_performer performer, "
	    	+"      bf_mxs_action action, "
	    	+"      bf_mxs_service_binding servicebinding, "
	    	+"      bf_mxs_cpa cpa"
	    	+" WHERE performer.action_obid = action.obid "
	    	+"      AND action.service_binding_obid = servicebinding.obid "
	    	+"      AND cpa.obid = servicebinding.cpa_obid";
	    
	// SQL문 - Update 문
	private final String _UPDATE_APPPERFORMER_STATEMENT =
	    "UPDATE " + _tableName 
	        + " SET modified_by=?, modified_on = strftime('%Y-%m-%d %H:%M:%f', 'now', 'localtime'), action_obid = ?, "
	        + "     app_type = ?, performer_name = ?, channel_obid = ? WHERE obid=?";
	
	// SQL문 - Delete 문
	private final String _DELETE_APPPERFORMER_STATEMENT =
	    "DELETE FROM " + _tableName + " WHERE obid=?";
	
	/**
	 * Deletes every performer whose action belongs to any service binding of the given CPA. A
	 * DELETE statement has no alias here, so the correlated subquery refers to the outer row by
	 * the full table name.
	 */
	private final String _DELETE_APPPERFORMER_BY_CPAOBID_STATEMENT =
	    "DELETE FROM " + _tableName
	        +"    WHERE EXISTS ("
	        +"            SELECT action.obid "
	        +"              FROM bf_mxs_action action, bf_mxs_service_binding service "
	        +"             WHERE bf_mxs_app_performer.action_obid = action.obid "
	        +"               AND service_binding_obid = service.obid AND cpa_obid = ?)";
      
	public String getTableName()
	{
		return this._tableName;
	}
	
	/**
	 * Runs one numbered statement in a transaction of its own. A BfPersistenceException is wrapped
	 * as code 1007, and an MxsDAOException from the inner call is rethrown as is, in both cases
	 * after a rollback.
	 */
	public int executeUpdate(int sqlNo, QueryCondition qc) throws MxsDAOException
	{
	    int ret = -1;
	    
	    DBAgent tx = new DBAgent();
	    try {
	        Connection conn = tx.open();
	        
	        ret = executeUpdate(sqlNo, qc, conn);
	        tx.commit();
	    } catch(BfPersistenceException e) {
	        tx.rollback(e);
	        throw new MxsDAOException(1007, e);
	    } catch(MxsDAOException e) {
	        tx.rollback(e);
	        throw e;
	    } finally {
	        tx.close();
	    }
	    
	    return ret;
	}
	
	/**
	 * Neither commits nor closes conn, so several calls can share one caller-managed transaction.
	 * Only sqlNo 1 is handled, and it reads condition value 0 as a String CPA obid; any other
	 * number throws code 1016.
	 */
	public int executeUpdate(int sqlNo, QueryCondition qc, Connection conn)
	    throws MxsDAOException
	{
	    if(sqlNo == 1) {
	        return deleteByCpaObid((String) qc.getValue(0), conn);
	    }
	    
	    throw new MxsDAOException(1016);
	  
	}
	
	/**
	 * Returns the number of rows deleted, so 0 means the CPA had no performers. Any exception is
	 * wrapped as code 1010, and a failure while closing the statement is ignored.
	 */
	private int deleteByCpaObid(String cpaObid, Connection conn)
	    throws MxsDAOException
	{
	    int ret = -1;
	    
	    PreparedStatement ps = null;
	    
	    try {
	        ps = conn.prepareStatement(_DELETE_APPPERFORMER_BY_CPAOBID_STATEMENT);
	        ps.setString(1, cpaObid);
	        
	        ret = ps.executeUpdate();
	    } catch (Exception e) {
	        throw new MxsDAOException(1010, e);
	    } finally {
	        try {
	            if(ps != null) ps.close();
	        } catch(Exception e) {}
	    }
	    
	    return ret;
	}
	
	/**
	 * Rejects objects of any other type with code 1005 before a connection is opened. Returns true
	 * after the commit without checking how many rows were inserted.
	 */
	public boolean insertObject(MxsObject obj) throws MxsDAOException
	{  
	    if(obj instanceof AppPerformerVO) {
	    } else {
	        throw new MxsDAOException(1005);
	    }
        DBAgent tx = new DBAgent();
        try {
            Connection conn = tx.open();

            PreparedStatement ps = null;
            ps = conn.prepareStatement(_INSERT_APPPERFORMER_STATEMENT);

            AppPerformerVO performer = (AppPerformerVO) obj;
            ps.setString(1, performer.getObid());
            ps.setString(2, performer.getCreatedBy());
            ps.setString(3, performer.getCanReceiveObid());
            ps.setInt(4, performer.getAppType());
            ps.setString(5, performer.getPerformerName());
            ps.setString(6, performer.getQueueObid());
            ps.executeUpdate();
            
            tx.commit();
        } catch(BfPersistenceException e) {
            tx.rollback(e);
            throw new MxsDAOException(1006, e);
        } catch(SQLException e) {
            tx.rollback(e);
            throw new MxsDAOException(1010, e);
        } finally {
            tx.close();
        }	
	    
    	return true;
	}
	
	/**
	 * The list passes through storeObjects, so an entry whose action obid already has a row
	 * updates that row instead of adding one.
	 */
	public int insertObjects(ArrayList objs) throws MxsDAOException
	{
	    
	    return storeObjects(objs);
	}
	
    /**
     * Handles the whole list in one transaction: for each performer it looks up a row with the
     * same action_obid, updates it if found, and inserts the performer otherwise. The return value
     * is the sum of affected-row counts; for example, three performers of which one already exists
     * give one update and two inserts, returning 3. An empty list runs no statements, commits, and
     * returns 0. Every element must be an AppPerformerVO, because the cast is not checked first.
     */
    private int storeObjects(ArrayList list) throws MxsDAOException
    {
        int ret = 0;
        DBAgent tx = new DBAgent();
        try {
            Connection conn = tx.open();

            ResultSet rs = null;
            String sql = _FIND_APPPERFORMER_STATEMENT;
            sql = new StringBuffer().append(sql).append(" WHERE action_obid = ? ").toString();
            PreparedStatement ps = conn.prepareStatement(sql);
            PreparedStatement ps1 = conn.prepareStatement(_INSERT_APPPERFORMER_STATEMENT);
            PreparedStatement ps2 = conn.prepareStatement(_UPDATE_APPPERFORMER_STATEMENT);
            
            int result = 0;
            Iterator i = list.iterator();
            while(i.hasNext()) {
                AppPerformerVO performer = (AppPerformerVO) i.next();
                
                // Clearing the parameters before each reuse keeps a value bound for an earlier
                // element from carrying over.
                ps.clearParameters();
                ps.setString(1, performer.getCanReceiveObid());
                rs = ps.executeQuery();
                
                // Only the first matching row is used, so when several rows share an action_obid
                // just one of them is updated.
                if(rs.next()) {
                    ps2.clearParameters();
                    ps2.setString(1, performer.getModifiedBy());
                    ps2.setString(2, performer.getCanReceiveObid());
                    ps2.setInt(3, performer.getAppType());
                    ps2.setString(4, performer.getPerformerName());
                    ps2.setString(5, performer.getQueueObid());
                    // The row is chosen by the obid already stored for that action, so the
                    // performer's own obid is ignored in this branch.
                    ps2.setString(6, rs.getString("obid"));
                    result = ps2.executeUpdate();
                    ret += result;
                } else {
                    ps1.clearParameters();
                    ps1.setString(1, performer.getObid());
                    ps1.setString(2, performer.getCreatedBy());
                    ps1.setString(3, performer.getCanReceiveObid());
                    ps1.setInt(4, performer.getAppType());
                    ps1.setString(5, performer.getPerformerName());
                    ps1.setString(6, performer.getQueueObid());
                    result = ps1.executeUpdate();
                    ret += result;
                }
            }
            if(rs != null) rs.close();
            ps1.close();
            ps2.close();
            ps.close();

            // One commit covers every insert and update. An SQLException on any element rolls back
            // the whole list.
            tx.commit();
        } catch(BfPersistenceException e) {
            tx.rollback(e);
            throw new MxsDAOException(1006, e);
        } catch(SQLException e) {
            tx.rollback(e);
            throw new MxsDAOException(1010, e);
        } finally {
            tx.close();
        }
        
        return ret;
    }
    
    /**
     * Returns the first row that matches every condition, or null when none does; with no
     * conditions it returns the first row of the table. It only closes the agent and issues no
     * commit or rollback.
     */
    public MxsObject findObject(QueryCondition qc) throws MxsDAOException
	{
        DBAgent tx = new DBAgent();
        
        AppPerformerVO performer = null;
        
        try {
            Connection conn = tx.open();

            PreparedStatement ps = null;
            
            String sql = _FIND_APPPERFORMER_STATEMENT;
            
            // The first term is joined with " WHERE " and each later one with " AND ". For
            // example, fields action_obid and app_type give "... WHERE action_obid = ? AND
            // app_type = ?".
            String WHERE_OR_AND = " WHERE ";
            int nCond = qc.getSize();
            if(nCond > 0) {
                for(int n = 0; n < nCond; n++) {
                    // Field names are pasted into the SQL text as given, while values are bound as
                    // parameters in the same order.
                    sql = new StringBuffer().append(sql)
                        .append(WHERE_OR_AND)
                        .append(qc.getField(n))
                        .append(" = ?").toString();
                        
                    WHERE_OR_AND = " AND ";  
                }
            }
            
            ps = conn.prepareStatement(sql);
            if(nCond > 0) {
                for(int n = 0; n < nCond; n++) {
                    Object value = qc.getValue(n);
                    // Only String and Integer values are bound. A value of any other type leaves
                    // its placeholder without a value.
                    if(value instanceof String) {
                        ps.setString(n+1, (String)value);
                    } else if(value instanceof Integer) {
                        ps.setInt(n+1, ((Integer)value).intValue());
                    }
                }
            }
            
            ResultSet rs = ps.executeQuery();

            if(rs.next()) {
                performer = new AppPerformerVO(rs.getString("obid"));

                performer.setCreatedBy(rs.getString("created_by"));
                // The timestamps are stored as text and converted through SqliteUtil.str2time.
                performer.setCreatedOn(SqliteUtil.str2time(rs.getString("created_on")));
                performer.setModifiedBy(rs.getString("modified_by"));
                performer.setModifiedOn(SqliteUtil.str2time(rs.getString("modified_on")));
                
                performer.setCanReceiveObid(rs.getString("action_obid"));
                performer.setAppType(rs.getInt("app_type"));
                performer.setPerformerName(rs.getString("performer_name"));
                performer.setQueueObid(rs.getString("channel_obid"));
            }
        } catch(BfPersistenceException e) {
            throw new MxsDAOException(1007, e);
        } catch(SQLException e) {
            throw new MxsDAOException(1010, e);
        } finally {
            tx.close();
        }
        return performer;	    
	    
	}
	
	/**
	 * Returns every row matching all conditions, or an empty list when none match. The read runs
	 * in its own transaction, which is committed after the rows are read.
	 */
	public ArrayList executeQuery(int numSQL, QueryCondition qc)
	    throws MxsDAOException
	{
        ArrayList list = new ArrayList();
        
        DBAgent tx = new DBAgent();
        try {
            Connection conn = tx.open();
            
            PreparedStatement ps = null;

            String sql = _FIND_APPPERFORMER_STATEMENT;
            String WHERE_OR_AND = " WHERE ";
            int nCond = qc.getSize();
            if(nCond > 0) {
                for(int n = 0; n < nCond; n++) {
                    sql = new StringBuffer().append(sql)
                        .append(WHERE_OR_AND)
                        .append(qc.getField(n))
                        .append(" = ?").toString();
                    WHERE_OR_AND = " AND ";
                }
            }
            ps = conn.prepareStatement(sql);
		    if(nCond > 0) {
		        for(int n = 0; n < nCond; n++) {
		            Object value = qc.getValue(n);
		            if(value instanceof String) {
		                ps.setString(n+1, (String)value);
		            } else if(value instanceof Integer) {
		                ps.setInt(n+1, ((Integer)value).intValue());
		            }
		        }            
		    }
		    
		    ResultSet rs = ps.executeQuery();
		    
            while(rs.next()) {
                AppPerformerVO performer = new AppPerformerVO(rs.getString("obid"));
                
                performer.setCreatedBy(rs.getString("created_by"));
                performer.setCreatedOn(SqliteUtil.str2time(rs.getString("created_on")));
                performer.setModifiedBy(rs.getString("modified_by"));
                performer.setModifiedOn(SqliteUtil.str2time(rs.getString("modified_on")));

                performer.setCanReceiveObid(rs.getString("action_obid"));
                performer.setAppType(rs.getInt("app_type"));
                performer.setPerformerName(rs.getString("performer_name"));
                performer.setQueueObid(rs.getString("channel_obid"));
                
                list.add(performer);
            }
            
            tx.commit();
        } catch(BfPersistenceException e) {
            tx.rollback(e);
            throw new MxsDAOException(1007, e);
        } catch(SQLException e) {
            tx.rollback(e);
            throw new MxsDAOException(1010, e);
        } finally {
            tx.close();
        }
    
        return list;	    
	}
	
	/**
	 * Uses the joined statement, so each returned performer also carries its service, service
	 * binding obid, action and CPA id. An empty condition returns every fully joined performer. No
	 * commit is issued; the agent is only closed.
	 */
	public ArrayList findObjects(QueryCondition qc) throws MxsDAOException
	{
        ArrayList list = new ArrayList();
        
        DBAgent tx = new DBAgent();
        try {
            Connection conn = tx.open();
            
            PreparedStatement ps = null;

            String sql = _FIND_APPPERFORMER_LIST_STATEMENT;
            // This starts with " AND " rather than " WHERE " because the join statement already
            // has a WHERE clause.
            String WHERE_OR_AND = " AND ";
            int nCond = qc.getSize();
            if(nCond > 0) {
                for(int n = 0; n < nCond; n++) {
                    sql = new StringBuffer().append(sql)
                        .append(WHERE_OR_AND)
                        .append(qc.getField(n))
                        .append(" = ?").toString();
                    WHERE_OR_AND = " AND ";
                }
            }
            ps = conn.prepareStatement(sql);
		    if(nCond > 0) {
		        for(int n = 0; n < nCond; n++) {
		            Object value = qc.getValue(n);
		            if(value instanceof String) {
		                ps.setString(n+1, (String)value);
		            } else if(value instanceof Integer) {
		                ps.setInt(n+1, ((Integer)value).intValue());
		            }
		        }            
		    }
		    
		    ResultSet rs = ps.executeQuery();
		    
            while(rs.next()) {
                AppPerformerVO performer = new AppPerformerVO(rs.getString("obid"));
                
                performer.setCreatedBy(rs.getString("created_by"));
                performer.setCreatedOn(SqliteUtil.str2time(rs.getString("created_on")));
                performer.setModifiedBy(rs.getString("modified_by"));
                performer.setModifiedOn(SqliteUtil.str2time(rs.getString("modified_on")));

                performer.setCanReceiveObid(rs.getString("action_obid"));
                performer.setAppType(rs.getInt("app_type"));
                performer.setPerformerName(rs.getString("performer_name"));
                performer.setQueueObid(rs.getString("channel_obid"));
                
                // These four values come from the joined action, binding and CPA tables, not from
                // the performer table.
                performer.setService(rs.getString("service"));
                performer.setServiceBindingObid(rs.getString("service_binding_obid"));
                performer.setAction(rs.getString("ab_action"));
                
                performer.setCpaId(rs.getString("cpa_id"));
                
                list.add(performer);
            }
        } catch(BfPersistenceException e) {
            throw new MxsDAOException(1007, e);
        } catch(SQLException e) {
            throw new MxsDAOException(1010, e);
        } finally {
            tx.close();
        }
    
        return list;
	    
	}

	/**
	 * Passes this DAO's table name to the MxsDAO helper so that it changes one field of the row
	 * with the given obid.
	 */
	public boolean updateObject(String obid, String field, Object value) throws MxsDAOException
	{
 	    return super.updateObject(_tableName, obid, field, value);  	    
	}
	
	/**
	 * Overwrites every writable column of the row whose obid matches the performer's. It returns
	 * true even when no row had that obid, and a persistence error is wrapped as code 1008.
	 */
	public boolean updateObject(MxsObject obj) throws MxsDAOException
	{
	    if(obj instanceof AppPerformerVO) {
	    } else {
	        throw new MxsDAOException(1005);
	    }
	    AppPerformerVO performer = (AppPerformerVO) obj;
	    
        DBAgent tx = new DBAgent();
        
        try {
            Connection conn = tx.open();

            PreparedStatement ps = null;
            ps = conn.prepareStatement(_UPDATE_APPPERFORMER_STATEMENT);

            ps.setString(1, performer.getModifiedBy());
            ps.setString(2, performer.getCanReceiveObid());
            ps.setInt(3, performer.getAppType());
            ps.setString(4, performer.getPerformerName());
            ps.setString(5, performer.getQueueObid());
            ps.setString(6, performer.getObid());
            ps.executeUpdate();
            
            tx.commit();
        } catch(BfPersistenceException e) {
            tx.rollback(e);
            throw new MxsDAOException(1008, e);
        } catch(SQLException e) {
            tx.rollback(e);
            throw new MxsDAOException(1010, e);
        } finally {
            tx.close();
        }
	    return true;	    
	}
	
	/**
	 * Deletes by the performer's obid alone and returns true even when no row matched. A
	 * persistence error is wrapped as code 1009, and an SQL error as 1010, each after a rollback.
	 */
	public boolean deleteObject(MxsObject obj) throws MxsDAOException
	{
	    if(obj instanceof AppPerformerVO) {
	    } else {
	        throw new MxsDAOException(1005);
	    }
	    
	    AppPerformerVO performer = (AppPerformerVO) obj;

        DBAgent tx = new DBAgent();
        
        try {
            Connection conn = tx.open();

            PreparedStatement ps = null;
            ps = conn.prepareStatement(_DELETE_APPPERFORMER_STATEMENT);

            ps.setString(1, performer.getObid());
            ps.executeUpdate();
	        
	        tx.commit();
	    } catch(BfPersistenceException e) {
            tx.rollback(e);
            throw new MxsDAOException(1009, e);
        } catch(SQLException e) {
            tx.rollback(e);
            throw new MxsDAOException(1010, e);
        } finally {
            tx.close();
        }
	    return true;	    
	}
}
