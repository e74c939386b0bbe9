/*
 * Stores and reads application-performer rows of bf_mxs_app_performer through JDBC prepared
 * statements, mapping each row to and from an AppPerformerVO. Nearly every public method opens its
 * own DBAgent, works on that connection, and commits. On failure it rolls back and rethrows as
 * MxsDAOException with a numeric code, then closes the agent in finally. The query methods build
 * their WHERE text from the field names in a QueryCondition and bind its values by position. The
 * VO's CanReceiveObid is kept in the action_obid column and its QueueObid in channel_obid. The
 * three-argument executeUpdate runs on a caller's connection and leaves commit or rollback to that
 * caller.
 */
package kr.co.zalsatix.mxs.ebms.dao.derby;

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
 * APP Performer Derby 모듈의 DAO 클래스.
 * @see kr.co.zalsatix.mxs.common.MxsObject
 * @see kr.co.zalsatix.mxs.dao.MxsDAO
 */
public class AppPerformerDerbyDAO extends MxsDAO {
	
	/**
	 * Returned by getTableName and passed to the inherited single-field updateObject, so it must
	 * match the table named in the SQL strings below.
	 */
	private final String _tableName = "bf_mxs_app_performer";
	
	/**
	 * Sets only these six columns; created_on and the modified columns are not given values by
	 * this statement.
	 */
	private final String _INSERT_APPPERFORMER_STATEMENT =						
			"INSERT INTO bf_mxs_app_performer (obid, created_by, action_obid, app_type, performer_name, channel_obid)" +						
			" VALUES (?, ?, ?, ?, ?, ?)";
	
	/**
	 * Has no WHERE clause of its own; findObject, executeQuery and storeObjects append one before
	 * preparing it.
	 */
	private final String _FIND_APPPERFORMER_STATEMENT =						
			"SELECT obid, created_by, created_on, modified_by, modified_on, " +
			"      action_obid, app_type, performer_name, channel_obid" +			
			" FROM bf_mxs_app_performer";
	
	/**
	 * Joins each performer to its action, that action's service binding, and the binding's CPA.
	 * Because the text already ends inside a WHERE clause, findObjects appends its filters with
	 * AND. Performers whose chain does not reach a CPA are not returned.
	 */
	private final String _FIND_APPPERFORMER_LIST_STATEMENT =
			"SELECT performer.obid, performer.created_by, performer.created_on, " +
			"      performer.modified_by, performer.modified_on, action_obid, app_type, " +
			"      performer_name, channel_obid, service, service_binding_obid, ab_action, " +
			"      cpa_id " +
			" FROM bf_mxs_app_performer performer, " +
			"      bf_mxs_action action, " +
			"      bf_mxs_service_binding servicebinding, " +
			"      bf_mxs_cpa cpa" +
			" WHERE performer.action_obid = action.obid " +
			"      AND action.service_binding_obid = servicebinding.obid " +
			"      AND cpa.obid = servicebinding.cpa_obid";
	
	
	/**
	 * modified_on comes from the database clock, not from the VO; parameter 6 picks the row by
	 * obid, so the VO's obid itself is never changed.
	 */
	private final String _UPDATE_APPPERFORMER_STATEMENT =						
			"UPDATE bf_mxs_app_performer SET modified_by=?, modified_on = CURRENT_TIMESTAMP, action_obid = ?," +
			"      app_type = ?, performer_name = ?, channel_obid = ? WHERE obid=?";
	
	private final String _DELETE_APPPERFORMER_STATEMENT =						
			"DELETE FROM bf_mxs_app_performer WHERE obid=?";

	
	/**
	 * Removes every performer whose action belongs to a service binding of the given CPA,
	 * following action_obid to the action, then service_binding_obid to the binding and its
	 * cpa_obid.
	 */
	private final String _DELETE_APPPERFORMER_BY_CPAOBID_STATEMENT =						
			"DELETE FROM bf_mxs_app_performer perf" +
			"    WHERE EXISTS (" +
			"            SELECT action.obid " +
			"              FROM bf_mxs_action action, bf_mxs_service_binding service" +
			"              WHERE perf.action_obid = action.obid " +
			"                AND service_binding_obid = service.obid AND cpa_obid = ?)";

	
	public String getTableName(){
		return _tableName;
	}
	

    /**
     * AppPerformer 객체의 갱신.
     * @param aIndexID 실행할 SQL 구분 번호
     * @param aQc      DB설정 데이터
     * @throws kr.co.zalsatix.mxs.dao.MxsDAOException
     * @return 성공 개수
     */
    public int executeUpdate(int aIndexID, QueryCondition aQc) throws MxsDAOException{
    	int ret = -1;
    	// Wraps the connection-taking overload in its own transaction. An MxsDAOException from the
    	// dispatcher is rethrown unchanged after rollback, while persistence errors are wrapped
    	// with a code.
    	DBAgent tx = new DBAgent();
        try {
        	Connection conn = tx.open();
    		
        	ret = this.executeUpdate(aIndexID, aQc, conn);
    		
            tx.commit();
        } catch (BfPersistenceException e) {
        	tx.rollback(e);
            throw new MxsDAOException(1007, e);
        } catch (MxsDAOException e) {
        	tx.rollback(e);
            throw e;
        } finally {
            tx.close();
        }
        return ret;
    }
    
    /**
     * Only index 1 is handled: it deletes by the CPA obid read from the first QueryCondition
     * value, which must be a String or the cast fails. Any other index throws. Nothing is
     * committed here, so the delete can join a larger transaction.
     */
    public int executeUpdate(int aIndexID, QueryCondition aQc, Connection aConn) throws MxsDAOException{
    	if(aIndexID == 1) { // AppPerformer.delete_by_cpa_obid
    		return deleteByCpaObid((String)aQc.getValue(0), aConn);
    	} else {
    	    throw new MxsDAOException(1016);
    	}
    }
    
    /**
     * Returns the number of performer rows deleted, which is 0 when the CPA has none. Any
     * exception from preparing or running the statement is wrapped with a single code.
     */
    private int deleteByCpaObid(String aCpaObid, Connection aConn) throws MxsDAOException {
    	
    	int ret = -1;
    	try {						
    		PreparedStatement ps = aConn.prepareStatement(_DELETE_APPPERFORMER_BY_CPAOBID_STATEMENT);
    		ps.setString(1, aCpaObid);
    		
    		ret = ps.executeUpdate();
    		ps.close();
		} catch (Exception e) {
			throw new MxsDAOException(1010, e);
		}
    	return ret;
    }
    
    
    /**
     * AppPerformer 객체의 생성.
     * @param aMxsObj Object 객체 (AppPerformerVO)
     * @return 성공 여부
     * @throws kr.co.zalsatix.mxs.dao.MxsDAOException
     */
    public boolean insertObject(MxsObject aMxsObj) throws MxsDAOException{
    	// Anything other than an AppPerformerVO is rejected before a connection is opened. True is
    	// returned whenever the insert runs without error; the affected-row count is not checked.
    	if(aMxsObj instanceof AppPerformerVO){
	    	DBAgent tx = new DBAgent();
	        try {
	        	Connection conn = tx.open();

	        	PreparedStatement ps = null;
				ps = conn.prepareStatement(_INSERT_APPPERFORMER_STATEMENT);
				AppPerformerVO performer = (AppPerformerVO)aMxsObj;
	    		ps.setString(1, performer.getObid());
	    		ps.setString(2, performer.getCreatedBy());
	    		// CanReceiveObid fills action_obid, the column that storeObjects and the join
	    		// queries use to link a performer to its action.
	    		ps.setString(3, performer.getCanReceiveObid());
	    		ps.setInt(4, performer.getAppType());
	    		ps.setString(5, performer.getPerformerName());
	    		ps.setString(6, performer.getQueueObid());
	    		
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
        } else {
        	throw new MxsDAOException(1005);
        }
        return true;
    }

    /**
     * AppPerformer 객체들의 생성
     * @param aArrayList 대상 arrayList
     * @return 성공 개수
     * @throws kr.co.zalsatix.mxs.dao.MxsDAOException
     */
    public int insertObjects(ArrayList aArrayList) throws MxsDAOException{
    	// Despite the name, an item whose action_obid is already stored updates that row instead
    	// of adding one (see storeObjects), and the returned count covers both cases.
    	return this.storeObjects(aArrayList);
    }
    
    // action_obid 가 같은 행이 있으면 갱신하고, 없으면 새로 삽입한다.
    private int storeObjects(ArrayList aArrayList) throws MxsDAOException{
    	// All items share one transaction and three prepared statements that are reused for each
    	// item, so an SQL error on any item rolls back the whole list. Example: three items, one
    	// of which has an action_obid already stored, give one update and two inserts, returning 3
    	// when each statement touches one row.
    	int ret = 0;
    	DBAgent tx = new DBAgent();
        try {
        	Connection conn = tx.open();
        	
        	ResultSet rs = null;
        	PreparedStatement ps = null;
        	String sql = _FIND_APPPERFORMER_STATEMENT; 
        	// The lookup is keyed only by action_obid, so at most one performer per action is kept
        	// when all rows are written through this path.
        	sql = new StringBuffer().append(sql).append(" WHERE action_obid = ? ").toString();
        	ps = conn.prepareStatement(sql);
        	
        	PreparedStatement insertPs = conn.prepareStatement(_INSERT_APPPERFORMER_STATEMENT);
        	PreparedStatement updatePs = conn.prepareStatement(_UPDATE_APPPERFORMER_STATEMENT);
        	for (Iterator iterator = aArrayList.iterator(); iterator.hasNext();) {
				// Each element must be an AppPerformerVO, or the cast fails.
				AppPerformerVO performer = (AppPerformerVO) iterator.next();
				ps.clearParameters();
				
	    		ps.setString(1, performer.getCanReceiveObid());

	    		rs = ps.executeQuery();
	    		
	    		// On a match, only the first returned row is updated, chosen by its stored obid;
	    		// in this branch the VO's own obid and createdBy are not used.
	    		if(rs.next()){						
					updatePs.clearParameters();
					updatePs.setString(1, performer.getModifiedBy());
					updatePs.setString(2, performer.getCanReceiveObid());
					updatePs.setInt(3, performer.getAppType());
					updatePs.setString(4, performer.getPerformerName());
					updatePs.setString(5, performer.getQueueObid());
					updatePs.setString(6, rs.getString("obid"));
					
					int result = updatePs.executeUpdate();
					ret += result;
				}else {
					// No row for this action yet, so a new one is inserted under the VO's obid and
					// creator.
					insertPs.clearParameters();
					insertPs.setString(1, performer.getObid());
		    		insertPs.setString(2, performer.getCreatedBy());
		    		insertPs.setString(3, performer.getCanReceiveObid());
		    		insertPs.setInt(4, performer.getAppType());
		    		insertPs.setString(5, performer.getPerformerName());
		    		insertPs.setString(6, performer.getQueueObid());
		    		
		    		int result = insertPs.executeUpdate();
		    		ret += result;
				}
			}    		
    		if(rs != null) rs.close();
    		insertPs.close();
    		updatePs.close();
    		ps.close();    		
            // The commit comes only after every item has been processed, so the list is stored all
            // together or not at all when SQL fails.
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
        return ret;
    }
    
    /**
     * AppPerformerVO 객체를 찾음
     * @param aQc DB설정 데이터
     * @return MxsObject 객체
     * @throws kr.co.zalsatix.mxs.dao.MxsDAOException
     */    
    public MxsObject findObject(QueryCondition aQc) throws MxsDAOException {
    	// Returns the first matching row as a VO, or null if none match. With an empty condition
    	// no WHERE is added, and whichever row the database returns first is used.
    	DBAgent tx = new DBAgent();
    	AppPerformerVO performer = null;
        try {
        	Connection conn = tx.open();
        	
        	PreparedStatement ps = null;
        	
        	String sql = _FIND_APPPERFORMER_STATEMENT;
        	String WHERE_OR_AND = " WHERE ";
        	
        	/* value 가 조건일 경우 */
        	int nCond = aQc.getSize();
        	// Example: condition fields obid and app_type give "... FROM bf_mxs_app_performer
        	// WHERE obid = ? AND app_type = ?". Field names go into the SQL text as given; only
        	// the values are bound as parameters.
        	if(nCond > 0) {
        		for(int n = 0; n < nCond; n++) {
        	        sql = new StringBuffer().append(sql).append(WHERE_OR_AND).append(aQc.getField(n)).append(" = ?").toString();
        	        WHERE_OR_AND = " AND ";
        	    }
        	}        	
        	ps = conn.prepareStatement(sql);
        	
        	// Placeholder n+1 gets the n-th value, in the same order as the fields were appended;
        	// only String and Integer values are bound.
        	if(nCond > 0) {
        		for(int n = 0; n < nCond; n++) {
        			Object value = aQc.getValue(n);
        			if(value instanceof String) {
        				ps.setString(n+1, (String)value);
        			} else if(value instanceof Integer) {
        				ps.setInt(n+1, ((Integer)value).intValue());
        			}
        	    }
        	}
    		
        	ResultSet rs = ps.executeQuery();			
			if(rs.next()){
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
        return performer;
    }
    
    /**
     * AppPerformerVO 객체들을 조회한다.
     * @param aIndexID 쿼리 구분 번호 (사용하지 않음)
     * @param aQc DB설정 데이터
     * @return AppPerformerVO List
     * @throws kr.co.zalsatix.mxs.dao.MxsDAOException
     */       
    public ArrayList executeQuery(int aIndexID, QueryCondition aQc) throws MxsDAOException {
    	// aIndexID is not read. The filter is built the same way as in findObject, but every
    	// matching row becomes a VO, and an empty list is returned when none match.
    	ArrayList list = new ArrayList();
    	DBAgent tx = new DBAgent();
        try {
        	Connection conn = tx.open();

        	PreparedStatement ps = null;
        	String sql = _FIND_APPPERFORMER_STATEMENT;
        	String WHERE_OR_AND = " WHERE ";
        	/* value 가 조건일 경우 */
        	int nCond = aQc.getSize();
        	if(nCond > 0) {
        		for(int n = 0; n < nCond; n++) {
        	        sql = new StringBuffer().append(sql).append(WHERE_OR_AND).append(aQc.getField(n)).append(" = ?").toString();
        	        WHERE_OR_AND = " AND ";
        	    }
        	}
        	ps = conn.prepareStatement(sql);
        	if(nCond > 0) {
        		for(int n = 0; n < nCond; n++) {
        			Object value = aQc.getValue(n);
        			if(value instanceof String) {
        				ps.setString(n+1, (String)value);
        			} else if(value instanceof Integer) {
        				ps.setInt(n+1, ((Integer)value).intValue());
        			}
        	    }
        	}
    		
        	ResultSet rs = ps.executeQuery();    		
			while(rs.next()){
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
     * AppPerformerVO 객체들을 서비스 바인딩 및 CPA 정보와 함께 조회한다.
     * @param aQc DB설정 데이터
     * @return AppPerformerVO list
     * @throws kr.co.zalsatix.mxs.dao.MxsDAOException
     */    
    public ArrayList findObjects(QueryCondition aQc) throws MxsDAOException {
    	ArrayList list = new ArrayList();
    	DBAgent tx = new DBAgent();
        try {
        	Connection conn = tx.open();

        	PreparedStatement ps = null;        	
        	String sql = _FIND_APPPERFORMER_LIST_STATEMENT;        	
        	// Starts with AND, not WHERE, because the join statement already holds a WHERE clause.
        	// Field names are appended as given, so a name found in more than one joined table,
        	// such as obid, must be prefixed by the caller with an alias such as performer.
        	String WHERE_OR_AND = " AND ";
        	
        	/* value 가 조건일 경우 */
        	int nCond = aQc.getSize();
        	// Example: one condition on cpa_id appends " AND cpa_id = ?", limiting the result to
        	// performers of that CPA.
        	if(nCond > 0) {
        		for(int n = 0; n < nCond; n++) {
        	        sql = new StringBuffer().append(sql).append(WHERE_OR_AND).append(aQc.getField(n)).append(" = ?").toString();
        	        WHERE_OR_AND = " AND ";
        	    }
        	}
        	ps = conn.prepareStatement(sql);
        	if(nCond > 0) {
        		for(int n = 0; n < nCond; n++) {
        			Object value = aQc.getValue(n);
        			if(value instanceof String) {
        				ps.setString(n+1, (String)value);
        			} else if(value instanceof Integer) {
        				ps.setInt(n+1, ((Integer)value).intValue());
        			}
        	    }
        	}
    		
        	ResultSet rs = ps.executeQuery();    		
			while(rs.next()){
				AppPerformerVO performer = new AppPerformerVO(rs.getString("obid"));
				performer.setCreatedBy(rs.getString("created_by"));
				performer.setCreatedOn(rs.getTimestamp("created_on"));
				performer.setModifiedBy(rs.getString("modified_by"));
				performer.setModifiedOn(rs.getTimestamp("modified_on"));
				performer.setCanReceiveObid(rs.getString("action_obid"));
				performer.setAppType(rs.getInt("app_type"));
				performer.setPerformerName(rs.getString("performer_name"));
				performer.setQueueObid(rs.getString("channel_obid"));
				// These four values come from the joined service binding, action and CPA tables;
				// among these methods, only this one fills them in the VO.
				performer.setService(rs.getString("service"));
				performer.setServiceBindingObid(rs.getString("service_binding_obid"));
				performer.setAction(rs.getString("ab_action"));
				performer.setCpaId(rs.getString("cpa_id"));
				
				list.add(performer);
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
     * AppPerformerVO지정한 object를 갱신한다.
     * @param aObid obid
     * @param aField field명
     * @param aValue object
     * @return 성공 여부
     * @throws kr.co.zalsatix.mxs.dao.MxsDAOException
     */         
    public boolean updateObject(String aObid, String aField, Object aValue) throws MxsDAOException{
    	// Uses the inherited single-field update, aimed at this DAO's table by its name.
    	return super.updateObject(_tableName, aObid, aField, aValue);
    }
    
    /**
     * AppPerformer 객체의 갱신.
     * @param aMxsObj Object객체 (AppPerformerVO)
     * @return 성공 여부
     * @throws kr.co.zalsatix.mxs.dao.MxsDAOException
     */        
    public boolean updateObject(MxsObject aMxsObj) throws MxsDAOException{
    	// Overwrites all editable columns of the row whose obid matches the VO. True is returned
    	// even when no row has that obid, because the update count is ignored.
    	if(aMxsObj instanceof AppPerformerVO){
	    	DBAgent tx = new DBAgent();
	        try {
	        	Connection conn = tx.open();
				AppPerformerVO performer = (AppPerformerVO)aMxsObj;
	        	PreparedStatement ps = null;
				ps = conn.prepareStatement(_UPDATE_APPPERFORMER_STATEMENT);
	    		ps.setString(1, performer.getModifiedBy());
	    		ps.setString(2, performer.getCanReceiveObid());
	    		ps.setInt(3, performer.getAppType());
	    		ps.setString(4, performer.getPerformerName());
	    		ps.setString(5, performer.getQueueObid());
	    		// The obid picks the row to update and is not itself changed.
	    		ps.setString(6, performer.getObid());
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
        } else {
        	throw new MxsDAOException(1005);
        }
        return true;
    }
    
    /**
     * AppPerformerVO 객체의 삭제.
     * @param aMxsObj Object 객체 (AppPerformerVO)
     * @return 성공 여부
     * @throws kr.co.zalsatix.mxs.dao.MxsDAOException
     */       
    public boolean deleteObject(MxsObject aMxsObj) throws MxsDAOException {
    	// Deletes by the VO's obid alone; its other fields are ignored. True is returned whether
    	// or not a row was actually removed.
    	if(aMxsObj instanceof AppPerformerVO){
	    	DBAgent tx = new DBAgent();
	        try {
	        	Connection conn = tx.open();
				AppPerformerVO performer = (AppPerformerVO)aMxsObj;
	        	PreparedStatement ps = null;
				ps = conn.prepareStatement(_DELETE_APPPERFORMER_STATEMENT);
				
	    		ps.setString(1, performer.getObid());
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
        } else {
        	throw new MxsDAOException(1005);
        }
        return true;
    }

}
