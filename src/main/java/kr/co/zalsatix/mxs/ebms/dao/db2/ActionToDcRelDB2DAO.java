package kr.co.zalsatix.mxs.ebms.dao.db2;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;

import kr.co.zalsatix.mxs.common.MxsObject;
import kr.co.zalsatix.mxs.common.QueryCondition;
import kr.co.zalsatix.mxs.dao.MxsDAO;
import kr.co.zalsatix.mxs.dao.MxsDAOException;
import kr.co.zalsatix.mxs.ebms.dto.ActionToDcRelVO;
import kr.co.zalsatix.persistence.db.BfPersistenceException;
import kr.co.zalsatix.persistence.db.DBAgent;

/**
 *
 * ActionToDcRel 테이블에 접근하는 DAO의 DB2 구현체
 *
 */
public class ActionToDcRelDB2DAO extends MxsDAO {
	/**
	 * ActionToDcRel 테이블 이름
	 */
	private final String _tableName = "bf_mxs_action_to_dc_rel";
	
	/**
	 * ActionToDcRel를 INSERT하는 SQL 구문
	 */
	private final String _INSERT_ACTIONTODCREL_STATEMENT = "INSERT INTO " +
	_tableName + " (obid, created_by, delivery_channel_obid, action_obid) " +
		"VALUES (?, ?, ?, ?)";
	
	/**
	 * ActionToDcRel를 조회하는 SQL 구문
	 */
	private final String _FIND_ACTIONTODCREL_STATEMENT = "SELECT obid, " +
			"created_by, created_on, modified_by, modified_on, " +
			"delivery_channel_obid, action_obid " +
			"FROM " + _tableName;
	
	/**
	 * ActionToDcRel를 UPDATE하는 SQL 구문
	 */
	private final String _UPDATE_ACTIONTODCREL_STATEMENT = "UPDATE " + 
		_tableName + " SET modified_by=?, modified_on = CURRENT_TIMESTAMP, " +
		"delivery_channel_obid=?, " +
		"    action_obid=? " +
		"WHERE obid=?";
	
	/**
	 * ActionToDcRel를 DELETE하는 SQL 구문
	 */	
	private final String _DELETE_ACTIONTODCREL_STATEMENT = "DELETE FROM " +
		_tableName + " WHERE obid=?";
	
	/**
	 * CPA의 obid로 ActionToDcRel를 DELETE하는 SQL 구문
	 */
	private final String _DELETE_ACTIONTODCREL_BY_DELIVERYCHANNEL_OBID_STATEMENT = 
		"\tDELETE FROM " + _tableName + " relation " +
		"   WHERE EXISTS (" + 
		"             SELECT obid" +
		"               FROM bf_mxs_delivery_channel channel" +
		"              WHERE relation.delivery_channel_obid = channel.obid" +
		"                AND cpa_obid = ?)";
	
	public String getTableName() {
		return _tableName;
	}
	
	/**
	 * QueryCondition에 해당하는 실행문을 실행시킨다.
	 * @param sqlNo SQL 번호
	 * @param qc 쿼리 조건
	 * @return 수정된 데이터의 건수
	 * @throws MxsDAOException 수정하는 작업 중 에러 발생한 경우
	 */
	public int executeUpdate(int sqlNo, QueryCondition qc)
			throws MxsDAOException{
		
		// Stays -1 only if no statement ran; a successful delete returns the driver's row count,
		// which may be 0.
		int ret = -1;
		DBAgent tx = new DBAgent();
    	try {
    		Connection conn = tx.open();
    		// Runs inside this method's own transaction; the Connection overload below leaves
    		// commit and rollback to the caller that owns the connection.
    		ret = executeUpdate(sqlNo, qc, conn);
    		
    		tx.commit();
    	}catch (BfPersistenceException e) {
    		tx.rollback(e);	
    		// Persistence failures from open or commit surface as code 1007, while DAO errors from
    		// the statement are rethrown unchanged after rollback.
    		throw new MxsDAOException(1007,e); 
    	} catch (MxsDAOException e) {
    		tx.rollback(e);
    		throw e;
    	} finally {
    		tx.close();
    	}
		return ret;
	}
	
	/**
	 * Connection를 인자로 받는 QueryCondition에 해당하는 실행문을 실행시킨다.
	 * @param sqlNo SQL 번호
	 * @param qc 쿼리 조건
	 * @param conn 현재 트랜잭션안에 생성된 Connection
	 * @return 수정된 데이터의 건수
	 * @throws MxsDAOException 수정하는 작업 중 에러 발생한 경우
	 */
	public int executeUpdate(int sqlNo, QueryCondition qc, Connection conn)
			throws MxsDAOException{
        // Only sqlNo 1 is supported, and it reads the CPA obid from condition index 0 as a String.
        // Any other number fails with code 1016 before touching the connection.
        if( sqlNo == 1 ) {
            return deleteByCpaObid((String)qc.getValue(0), conn);
        } else {
            throw new MxsDAOException(1016);    
        }
	}
	
	private int deleteByCpaObid(String cpaObid, Connection conn)
			throws MxsDAOException{
    	int ret = -1;
        try {
            // Deletes every relation whose delivery channel belongs to the given CPA, not rows
            // matching a relation obid. The join is through bf_mxs_delivery_channel.cpa_obid, so
            // channel rows must still exist when this runs; delete relations before their
            // channels.
            PreparedStatement ps = conn.prepareStatement(_DELETE_ACTIONTODCREL_BY_DELIVERYCHANNEL_OBID_STATEMENT);
            ps.setString(1, cpaObid);
            ret = ps.executeUpdate();
            ps.close();
        } catch (Exception e) {
            throw new MxsDAOException(1010, e);    
        }
        return ret;
	}
	
	/**
	 * ActionToDcRel 오브젝트를 저장한다.
	 * @param obj ActionToDcRel 오브젝트
	 * @return 성공하면 true
	 * @throws MxsDAOException 저장하는 작업 중 에러 발생한 경우
	 */
	public boolean insertObject(MxsObject obj) throws MxsDAOException{
		// Type is checked before opening a transaction so a wrong object costs no connection.
		if(!(obj instanceof ActionToDcRelVO)){
			throw new MxsDAOException(1005);
		}
		
		DBAgent tx = new DBAgent();
    	try {
    		Connection conn = tx.open();
    		// The returned flag is ignored; failure is signalled only by the MxsDAOException it
    		// throws.
    		insertObject(obj, conn);
    		tx.commit();
    	}catch (BfPersistenceException e) {
    		tx.rollback(e);	
    		throw new MxsDAOException(1006,e); 
    	} catch (Exception e) {
    		tx.rollback(e);
    		// Any other exception, including those wrapped by the inner insert, becomes code 1010.
    		throw new MxsDAOException(1010,e);
		} finally {
    		tx.close();
    	}
        
		return true;
	}
	
	/**
	 * Connection을 인자로 받아 ActionToDcRel 오브젝트를 저장한다.
	 * @param obj ActionToDcRel 오브젝트
	 * @param conn 현재 트랜잭션안에 생성된 Connection
	 * @return 성공하면 true
	 * @throws MxsDAOException 저장하는 작업 중 에러 발생한 경우
	 */
	public boolean insertObject(MxsObject obj, Connection conn)
			throws MxsDAOException {
		try {
			PreparedStatement ps = conn.prepareStatement(_INSERT_ACTIONTODCREL_STATEMENT);
			
			// The cast is unchecked here; a caller using this overload directly with another
			// MxsObject gets code 1010, not 1005.
			ActionToDcRelVO actionToDcRel = (ActionToDcRelVO)obj;
			
			ps.setString(1, actionToDcRel.getObid());
			ps.setString(2, actionToDcRel.getCreatedBy());
			ps.setString(3, actionToDcRel.getDeliveryChannelObid());
			ps.setString(4, actionToDcRel.getActionObid());
		
			// created_on is not bound, so its value comes from the table definition.
			ps.executeUpdate();
			ps.close();  
			
		} catch (Exception e) {
			throw new MxsDAOException(1010, e);
		}
		return true;
	}
	
	/**
	 * 데이터를 검색한다.
	 * @param qc 쿼리 조건
	 * @return MxsObject 검색된 오브젝트
	 * @throws MxsDAOException  조회하는 작업 중 에러 발생한 경우
	 */
	public MxsObject findObject(QueryCondition qc) throws MxsDAOException{
		DBAgent tx = new DBAgent();
		ActionToDcRelVO actionToDcRel = null;
		
		try {
			Connection conn = tx.open();
			PreparedStatement ps = null;
			
			String sql = _FIND_ACTIONTODCREL_STATEMENT;
				
			// The first condition is prefixed with WHERE and every later one with AND, giving e.g.
			// "... WHERE action_obid = ? AND delivery_channel_obid = ?" for two conditions. With
			// zero conditions the full table is selected.
			String WHERE_OR_AND = " WHERE ";
			int nCond = qc.getSize();
			if( nCond > 0 ) {
				for( int n = 0; n < nCond; n ++ ) {
					// Field names are concatenated into the SQL text as given; only values are
					// bound as parameters.
					sql = new StringBuffer().append(sql)
																.append(WHERE_OR_AND)
																.append(qc.getField(n))
																.append(" = ?")
																.toString()
																;
					WHERE_OR_AND = " AND ";		
				}
			}
			
			ps = conn.prepareStatement(sql);
			
			// Placeholders are numbered from 1, so condition n binds parameter n + 1. Values that
			// are neither String nor Integer are left unbound and execution then fails.
			if( nCond > 0 ) {
				for( int n = 0; n < nCond; n ++ ) {
					Object value = qc.getValue(n);
					if ( value instanceof String ) {
						ps.setString(n + 1, ((String)value) );
					} else if ( value instanceof Integer ) {
						ps.setInt( n+1, ((Integer)value).intValue() );
					}
				}
			}
			
			ResultSet rs = ps.executeQuery();
			
			// Only the first row is read; with several matches the result depends on row order,
			// and with none the method returns null.
			if( rs.next() ) {
				actionToDcRel = new ActionToDcRelVO(rs.getString("obid"));
				actionToDcRel.setCreatedBy(rs.getString("created_by"));
				actionToDcRel.setCreatedOn(rs.getTimestamp("created_on"));
				actionToDcRel.setModifiedBy(rs.getString("modified_by"));
				actionToDcRel.setModifiedOn(rs.getTimestamp("modified_on"));
				actionToDcRel.setDeliveryChannelObid(rs.getString("delivery_channel_obid"));
				actionToDcRel.setActionObid(rs.getString("action_obid"));
			}
		} catch (BfPersistenceException e) {
			// Reads never commit or roll back; the finally block only releases the connection.
			throw new MxsDAOException(1007, e);
		} catch (SQLException e) {
			throw new MxsDAOException(1010, e);	
		} finally {
			tx.close();
		}
		return actionToDcRel;
	}
	
	/**
	 * 다수의 데이터를 검색한다.
	 * @param qc 쿼리 조건
	 * @return ArrayList 검색된 다수 오브젝트
	 * @throws MxsDAOException  조회하는 작업 중 에러 발생한 경우
	 */
	public ArrayList findObjects(QueryCondition qc) throws MxsDAOException{
		
		// An empty list, never null, is returned when nothing matches.
		ArrayList list = new ArrayList();
		DBAgent tx = new DBAgent();
		
		try {
			Connection conn = tx.open();
			PreparedStatement ps = null;
			
			String sql = _FIND_ACTIONTODCREL_STATEMENT;
				
			String WHERE_OR_AND = " WHERE ";
			int nCond = qc.getSize();
			if( nCond > 0 ) {
				for( int n = 0; n < nCond; n ++ ) {
					sql = new StringBuffer().append(sql)
																.append(WHERE_OR_AND)
																.append(qc.getField(n))
																.append(" = ?")
																.toString()
																;
					WHERE_OR_AND = " AND ";		
				}
			}
			
			ps = conn.prepareStatement(sql);
			
			if( nCond > 0 ) {
				for( int n = 0; n < nCond; n ++ ) {
					Object value = qc.getValue(n);
					if ( value instanceof String ) {
						ps.setString(n + 1, ((String)value) );
					} else if ( value instanceof Integer ) {
						ps.setInt( n+1, ((Integer)value).intValue() );
					}
				}
			}
			
			ResultSet rs = ps.executeQuery();
			
			while( rs.next() ) {
				ActionToDcRelVO actionToDcRel = new ActionToDcRelVO(rs.getString("obid"));
				actionToDcRel.setCreatedBy(rs.getString("created_by"));
				actionToDcRel.setCreatedOn(rs.getTimestamp("created_on"));
				actionToDcRel.setModifiedBy(rs.getString("modified_by"));
				actionToDcRel.setModifiedOn(rs.getTimestamp("modified_on"));
				actionToDcRel.setDeliveryChannelObid(rs.getString("delivery_channel_obid"));
				actionToDcRel.setActionObid(rs.getString("action_obid"));
				list.add(actionToDcRel);
			}
		} catch (BfPersistenceException e) {
			throw new MxsDAOException(1007, e);
		} catch (SQLException e) {
			throw new MxsDAOException(1010, e);	
		} finally {
			tx.close();
		}
		return list;
	}

	/**
	 * 특정 데이터의 필드를 수정한다.
	 * @param obid 수정할 데이터의 obid
	 * @param field 필드명
	 * @param value 변경시킬 데이터 값
	 * @return 성공하면 true
	 * @throws MxsDAOException 수정하는 작업 중 에러 발생한 경우
	 */
	public boolean updateObject(String obid, String field, Object value) throws MxsDAOException{
		// Delegates to the shared single-field update, fixing the table to this DAO's table.
		return super.updateObject(_tableName, obid, field, value);	
	}
	
	/**
	 * 오브젝트의 필드를 수정한다.
	 * @param obj ActionToDcRel 오브젝트
	 * @return 성공하면 true
	 * @throws MxsDAOException 수정하는 작업 중 에러 발생한 경우
	 */
	public boolean updateObject(MxsObject obj) throws MxsDAOException{
		if(!(obj instanceof ActionToDcRelVO)){
			throw new MxsDAOException(1005);
		}
		
		ActionToDcRelVO actionToDcRel = (ActionToDcRelVO)obj;
		
		DBAgent tx = new DBAgent();
		try {
			Connection conn = tx.open();
			PreparedStatement ps = null;
			
			// modified_on is set by the database clock in the SQL, not from the object. created_by
			// and created_on are never changed by this update.
			ps = conn.prepareStatement(_UPDATE_ACTIONTODCREL_STATEMENT);
			
			ps.setString(1, actionToDcRel.getModifiedBy());
			ps.setString(2, actionToDcRel.getDeliveryChannelObid());
			ps.setString(3, actionToDcRel.getActionObid());
			ps.setString(4, actionToDcRel.getObid());
		
			// The affected row count is not checked, so an obid with no row still returns true.
			ps.executeUpdate();
			tx.commit();
			
		} catch (BfPersistenceException e) {
			tx.rollback(e);
			throw new MxsDAOException(1008,e);
			
		} catch (SQLException e) {
			tx.rollback(e);
			throw new MxsDAOException(1010,e);	
				
		}finally {
			tx.close();
		}
		return true;
	}
	
	/**
	 * 오브젝트를 삭제한다.
	 * @param obj ActionToDcRel 오브젝트
	 * @return 성공하면 true
	 * @throws MxsDAOException 삭제하는 작업 중 에러 발생한 경우
	 */
	public boolean deleteObject(MxsObject obj) throws MxsDAOException{
		if(!(obj instanceof ActionToDcRelVO)){
			throw new MxsDAOException(1005);
		}
		
		ActionToDcRelVO actionToDcRel = (ActionToDcRelVO)obj;
		DBAgent tx = new DBAgent();
		
		try {
			Connection conn = tx.open();
			PreparedStatement ps = null;
			
			ps = conn.prepareStatement(_DELETE_ACTIONTODCREL_STATEMENT);
		
			ps.setString(1, actionToDcRel.getObid());
		
			// As with update, deleting an obid that does not exist still commits and returns true.
			ps.executeUpdate();
			tx.commit();
		} catch (BfPersistenceException e) {
			tx.rollback(e);
			throw new MxsDAOException(1009,e);
			
		} catch (SQLException e) {
			tx.rollback(e);
			throw new MxsDAOException(1010,e);	
				
		}finally {
			tx.close();
		}
		return true;
	}

}
