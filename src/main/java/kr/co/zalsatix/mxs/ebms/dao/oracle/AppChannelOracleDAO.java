/*
 * Stores and reads application channel rows in the Oracle table bf_mxs_app_channel and keeps each
 * channel's subscriber count in step with subscriptions. Public methods without a Connection
 * parameter open their own DBAgent, work on its connection, commit on success and close the agent
 * in finally; the insert, update, delete and executeUpdate paths also roll back on failure. The
 * three-argument executeUpdate instead runs on a connection the caller owns and leaves commit and
 * rollback to that caller. Failures surface as MxsDAOException with a numeric code, such as 1010
 * for SQL errors.
 */
package kr.co.zalsatix.mxs.ebms.dao.oracle;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

import kr.co.zalsatix.mxs.common.MxsObject;
import kr.co.zalsatix.mxs.common.QueryCondition;
import kr.co.zalsatix.mxs.dao.MxsDAO;
import kr.co.zalsatix.mxs.dao.MxsDAOException;
import kr.co.zalsatix.mxs.ebms.dto.AppChannelVO;
import kr.co.zalsatix.persistence.db.BfPersistenceException;
import kr.co.zalsatix.persistence.db.DBAgent;

public class AppChannelOracleDAO extends MxsDAO
{
    private final String _tableName = "bf_mxs_app_channel";
    private final String _INSERT_APPCHANNEL_STATEMENT = "INSERT INTO bf_mxs_app_channel (obid, created_by, name, description, num_subscriber) VALUES (?, ?, ?, ?, ?)";
    /**
     * Has no WHERE clause of its own; findObject and findObjects append one equality condition per
     * QueryCondition entry.
     */
    private final String _FIND_APPCHANNEL_STATEMENT = "SELECT obid, created_by, created_on, modified_by, modified_on, " +
                                                " name, description, num_subscriber FROM bf_mxs_app_channel";
    
    /**
     * The database sets modified_on through SYSTIMESTAMP, so the VO's modified-on value is
     * ignored, and the created_by and created_on columns are never rewritten.
     */
    private final String _UPDATE_APPCHANNEL_STATEMENT = "UPDATE bf_mxs_app_channel SET modified_by=?, modified_on = SYSTIMESTAMP," +
                                                " name=?, description=?, num_subscriber=? " +
                                                " WHERE obid=?";
    
    /**
     * The increment is computed in SQL from the stored value, so no count is read into Java and
     * written back between two statements.
     */
    private final String _UPDATE_APPCHANNEL_NUMSUBSCRIBER_INC_STATEMENT = "UPDATE bf_mxs_app_channel SET modified_by=?, modified_on = SYSTIMESTAMP," +
                                                " num_subscriber=num_subscriber+1 " +
                                                " WHERE obid=?";

    private final String _UPDATE_APPCHANNEL_NUMSUBSCRIBER_DEC_STATEMENT = "UPDATE bf_mxs_app_channel SET modified_by=?, modified_on = SYSTIMESTAMP," +
    									" num_subscriber=num_subscriber-1 " +
    									" WHERE obid=?";

    private final String _DELETE_APPCHANNEL_STATEMENT = "DELETE FROM bf_mxs_app_channel WHERE obid=?";
    
    /**
     * Decrements every channel that has at least one relation row for the given subscriber;
     * because EXISTS is used, a channel drops by exactly one even if several relation rows match.
     * For example, a subscriber linked to channels A and B lowers both by one and the update
     * returns 2.
     */
    private final String _UPDATE__NUMSUBSCRIBER_DEC_BY_SUBOBID_SSTATEMENT = 
    	"UPDATE bf_mxs_app_channel ch\t" +
    	"   SET modified_by = ?,\t" +
    	"       modified_on = SYSTIMESTAMP,\t" +
    	"       num_subscriber = num_subscriber - 1\t" + 
    	" WHERE EXISTS (SELECT obid\t" + 
    	"                 FROM bf_mxs_app_ch_to_sub_rel rel\t" + 
    	"                WHERE ch.obid = rel.channel_obid AND subscriber_obid = ?)";

		/**
		 * Wraps the connection-taking overload in a transaction of its own and returns its
		 * affected-row count; a failure in open or commit becomes code 1007, while a DAO error
		 * from the statement is rethrown unchanged after rollback.
		 */
		public int executeUpdate(int sqlNo, QueryCondition qc) throws MxsDAOException {
		int ret = -1;
		DBAgent tx = new DBAgent();		
		try {			
			Connection conn = tx.open();			
			ret = executeUpdate(sqlNo, qc, conn );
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

	/*
	 * sqlNo 1: increment subscriber count, 2: decrement subscriber count,
	 * 3: decrement subscriber count of channels related to a subscriber obid.
	 */
	public int executeUpdate(int sqlNo, QueryCondition qc, Connection conn) throws MxsDAOException {
		// The condition's value 0 is the modifier id and value 1 is the channel obid for cases 1
		// and 2, or the subscriber obid for case 3; any other sqlNo throws code 1016 before
		// touching the database. No commit happens here, so the caller must commit the shared
		// connection.
		if(sqlNo == 1) {
			return updateIncNum((String)qc.getValue(0), (String)qc.getValue(1), conn);
		} else if(sqlNo == 2) {
			return updateDecNum((String)qc.getValue(0), (String)qc.getValue(1), conn);
		} else if(sqlNo == 3) {
			return updateDecNumBySubObid((String)qc.getValue(0), (String)qc.getValue(1), conn);
		} else throw new MxsDAOException(1016);
	}

	/**
	 * Returns the number of rows changed, which is 0 when no channel has this obid; every
	 * exception is wrapped as 1010, and only the statement is closed because the connection
	 * belongs to the caller.
	 */
	private int updateIncNum(String modifyby, String obid, Connection conn ) throws MxsDAOException {
		int ret = -1;
		PreparedStatement ps = null;
		try {
			ps = conn.prepareStatement(_UPDATE_APPCHANNEL_NUMSUBSCRIBER_INC_STATEMENT);
			ps.setString(1, modifyby);
			ps.setString(2, obid);
			ret = ps.executeUpdate();
		} catch(Exception e){
			throw new MxsDAOException(1010, e);
		} finally {
			if(ps != null) try { ps.close(); } catch(SQLException ignore) {}
		}
		return ret;
		
	}  
	
	/**
	 * Mirrors updateIncNum with the decrement statement, with the same return value, error code
	 * and ownership of the connection.
	 */
	private int updateDecNum(String modifyby, String obid, Connection conn ) throws MxsDAOException {
		int ret = -1;
		PreparedStatement ps = null;
		try {
			ps = conn.prepareStatement(_UPDATE_APPCHANNEL_NUMSUBSCRIBER_DEC_STATEMENT);
			ps.setString(1, modifyby);
			ps.setString(2, obid);
			ret = ps.executeUpdate();
		} catch(Exception e){
			throw new MxsDAOException(1010, e);
		} finally {
			if(ps != null) try { ps.close(); } catch(SQLException ignore) {}
		}
		return ret;
		
	}

    /**
     * Here obid is a subscriber obid, not a channel obid; the count returned is the number of
     * channels decremented.
     */
    private int updateDecNumBySubObid(String modifyby, String obid, Connection conn ) throws MxsDAOException {
        int ret = -1;
        PreparedStatement ps = null;
        try {
            ps = conn.prepareStatement(_UPDATE__NUMSUBSCRIBER_DEC_BY_SUBOBID_SSTATEMENT);
            ps.setString(1, modifyby);
            ps.setString(2, obid);
            ret = ps.executeUpdate();
        } catch(Exception e){
            throw new MxsDAOException(1010, e);
        } finally {
            if(ps != null) try { ps.close(); } catch(SQLException ignore) {}
        }
        return ret;
        
    }
    
	/**
	 * 생성자
	 */
	public AppChannelOracleDAO() {
		super();
	}
	
	/**
	 * 채널 오브젝트(AppChannelVO)를 채널관리 테이블(bf_mxs_app_channel)에 저장한다.
	 * @param obj 채널 오브젝트
	 * @return true
	 * @exception kr.co.zalsatix.mxs.dao.MxsDAOException
	 */
	public boolean insertObject(MxsObject obj) throws MxsDAOException {
		// The type check runs before any connection is opened, so a wrong object type fails with
		// 1005 and does no database work.
		if(!(obj instanceof AppChannelVO)) 
			throw new MxsDAOException(1005);
		
		DBAgent tx = new DBAgent();
		PreparedStatement ps = null;
		try {
			Connection conn = tx.open();
			ps = conn.prepareStatement(_INSERT_APPCHANNEL_STATEMENT);
			AppChannelVO channel = (AppChannelVO)obj;
			ps.setString(1, channel.getObid());
			ps.setString(2, channel.getCreatedBy());			
			ps.setString(3, channel.getName());
			ps.setString(4, channel.getDescription());
			ps.setInt(5, channel.getNumSubscriber());
			// The update count is not inspected, so true means only that execute and commit threw
			// nothing.
			ps.executeUpdate();
			tx.commit();
		} catch(BfPersistenceException e) {
			tx.rollback(e);
			throw new MxsDAOException(1006, e);
		} catch(SQLException e) {
			tx.rollback(e);
			throw new MxsDAOException(1010, e);
		} finally {
			if(ps != null) try { ps.close(); } catch(SQLException ignore) {}
			tx.close();
		}
		return true;
	}
    
	/**
	 * 검색조건에 해당되는 채널 오브젝트를 1개 검색한다.
	 * @param qc 검색 조건
	 * @return 채널 오브젝트
	 * @exception kr.co.zalsatix.mxs.dao.MxsDAOException
	 */
	public MxsObject findObject(QueryCondition qc) throws MxsDAOException {
		DBAgent tx = new DBAgent();
		AppChannelVO channel = null;
		PreparedStatement ps = null;
		ResultSet rs = null;
		try {				
			Connection conn = tx.open();
			
			// Make sql statement
			String sql = _FIND_APPCHANNEL_STATEMENT;
			// Field names are pasted into the SQL text and values are bound as parameters. For
			// example, entries name and created_by give "... WHERE name = ? AND created_by = ?",
			// and an empty condition returns every row.
			String WHERE_OR_AND = " WHERE ";
			int nCond = qc.getSize();
			if(nCond > 0) {
				for(int n=0;n<nCond;n++) {
					sql += WHERE_OR_AND + qc.getField(n) + " = ?";
					WHERE_OR_AND = " AND ";
				}
			}
			
			// Create prepared statement
			ps = conn.prepareStatement(sql);	
			
			// Placeholder n+1 receives the nth value, using setString for String values and setInt
			// for Integer values.
			if(nCond > 0) {
				for(int n=0;n<nCond;n++) {
					Object value = qc.getValue(n);
					if(value instanceof String)
						ps.setString(n+1, (String)value);
					else if(value instanceof Integer)
						ps.setInt(n+1, ((Integer)value).intValue());
				}
			}
			
			// Execute query
			rs = ps.executeQuery();
			
			// Get the result
			if(rs.next()) {
				// Only the first row is read and no ORDER BY is set, so with several matches the
				// row chosen is up to the database; with none, the method returns null.
				channel = new AppChannelVO(rs.getString("obid"));
				channel.setCreatedBy(rs.getString("created_by"));
				channel.setCreatedOn(rs.getTimestamp("created_on"));
				channel.setModifiedBy(rs.getString("modified_by"));
				channel.setModifiedOn(rs.getTimestamp("modified_on"));
				channel.setName(rs.getString("name"));
				channel.setDescription(rs.getString("description"));
				channel.setNumSubscriber(rs.getInt("num_subscriber"));
			}
			
		} catch(BfPersistenceException e) {			
			// No rollback is needed on this path because the method only reads.
			throw new MxsDAOException(1007, e);
		} catch(SQLException e) {		
			throw new MxsDAOException(1010, e);
		} finally {
			if(rs != null) try { rs.close(); } catch(SQLException ignore) {}
			if(ps != null) try { ps.close(); } catch(SQLException ignore) {}
			tx.close();
		}
		return channel;
	}	
	
	/**
	 * 검색 조건에 해당되는 채널 오브젝트를 배열형태로 검색한다.
	 * @param qc 검색 조건
	 * @return 검색된 채널 오브젝트들의 배열
	 * @exception kr.co.zalsatix.mxs.dao.MxsDAOException
	 */
	public java.util.ArrayList findObjects(QueryCondition qc) throws MxsDAOException {
		// The list starts empty, so a query with no matches returns an empty list rather than
		// null.
		java.util.ArrayList list = new java.util.ArrayList();
		DBAgent tx = new DBAgent();
		AppChannelVO channel = null;
		PreparedStatement ps = null;
		ResultSet rs = null;
		try {				
			Connection conn = tx.open();
			
			// Make sql statement
			String sql = _FIND_APPCHANNEL_STATEMENT;
			String WHERE_OR_AND = " WHERE ";
			int nCond = qc.getSize();
			if(nCond > 0) {
				for(int n=0;n<nCond;n++) {
					sql += WHERE_OR_AND + qc.getField(n) + " = ?";
					WHERE_OR_AND = " AND ";
				}
			}
			
			// Create prepared statement
			ps = conn.prepareStatement(sql);	
			
			if(nCond > 0) {
				for(int n=0;n<nCond;n++) {
					Object value = qc.getValue(n);
					if(value instanceof String)
						ps.setString(n+1, (String)value);
					else if(value instanceof Integer)
						ps.setInt(n+1, ((Integer)value).intValue());
				}
			}
			
			// Execute query
			rs = ps.executeQuery();
			
			// Get the result
			while(rs.next()) {
				// A new VO is built for each row so that every list element is a separate object.
				channel = new AppChannelVO(rs.getString("obid"));
				channel.setCreatedBy(rs.getString("created_by"));
				channel.setCreatedOn(rs.getTimestamp("created_on"));
				channel.setModifiedBy(rs.getString("modified_by"));
				channel.setModifiedOn(rs.getTimestamp("modified_on"));
				channel.setName(rs.getString("name"));
				channel.setDescription(rs.getString("description"));
				channel.setNumSubscriber(rs.getInt("num_subscriber"));
				list.add(channel);
			}
		} catch(BfPersistenceException e) {
			throw new MxsDAOException(1007, e);
		} catch(SQLException e) {
			throw new MxsDAOException(1010, e);
		} finally {
			if(rs != null) try { rs.close(); } catch(SQLException ignore) {}
			if(ps != null) try { ps.close(); } catch(SQLException ignore) {}
			tx.close();
		}
		return list;		
	}
	
	
	/**
	 * 채널 정보중 필드를 갱신한다.
	 * @param obid 갱신하려는 채널 Obid
	 * @param field 갱신하려는 필드
	 * @param value 갱신하려는 값
	 * @return true
	 * @exception kr.co.zalsatix.mxs.dao.MxsDAOException
	 */
	public boolean updateObject(String obid, String field, Object value) throws MxsDAOException {
		// Delegates to the base class with this table's name, so the field-level update logic
		// lives in MxsDAO.
		return super.updateObject("bf_mxs_app_channel", obid, field, value);
	}
	
	/**
	 * 채널 오브젝트를 채널관리 테이블(bf_mxs_app_channel)에서 갱신한다.
	 * @param obj 채널 오브젝트
	 * @return true
	 * @exception kr.co.zalsatix.mxs.dao.MxsDAOException
	 */
	public boolean updateObject(MxsObject obj) throws MxsDAOException {
		if(!(obj instanceof AppChannelVO)) 
			throw new MxsDAOException(1005);
		AppChannelVO channel = (AppChannelVO)obj;
		DBAgent tx = new DBAgent();
		PreparedStatement ps = null;
		try {
			Connection conn = tx.open();
			ps = conn.prepareStatement(_UPDATE_APPCHANNEL_STATEMENT);
			// Only modified_by, name, description and num_subscriber are written; num_subscriber
			// is overwritten with the VO's value rather than adjusted, so a stale VO can undo
			// counts changed through executeUpdate.
			ps.setString(1, channel.getModifiedBy());
			ps.setString(2, channel.getName());
			ps.setString(3, channel.getDescription());
			ps.setInt(4, channel.getNumSubscriber());
			ps.setString(5, channel.getObid());
			ps.executeUpdate();
			tx.commit();
		} catch(BfPersistenceException e) {
			tx.rollback(e);
			throw new MxsDAOException(1008, e);
		} catch(SQLException e) {
			tx.rollback(e);
			throw new MxsDAOException(1010, e);
		} finally {
			if(ps != null) try { ps.close(); } catch(SQLException ignore) {}
			tx.close();
		}
		return true;
	}

	/**
	 * 채널 오브젝트를 채널관리 테이블(bf_mxs_app_channel)에서 삭제한다.
	 * @param obj 채널 오브젝트
	 * @return true
	 * @exception kr.co.zalsatix.mxs.dao.MxsDAOException
	 */ 
	public boolean deleteObject(MxsObject obj) throws MxsDAOException {
		if(!(obj instanceof AppChannelVO)) 
			throw new MxsDAOException(1005);
		AppChannelVO channel = (AppChannelVO)obj;
		DBAgent tx = new DBAgent();
		PreparedStatement ps = null;
		try {
			// The relation rows, the performer rows and the channel row are all deleted on this
			// one connection, so a single commit or rollback covers all three.
			Connection conn = tx.open();

			// Delete all related objects
			QueryCondition qc = new QueryCondition();
			// The same channel_obid condition drives both child deletes, so the column name must
			// exist in both child tables.
			qc.add("channel_obid", channel.getObid());
			
			// Delete relation table record
			AppChToSubRelOracleDAO relDAO = new AppChToSubRelOracleDAO();
			// Relation rows that link subscribers to this channel are removed before the channel
			// row itself.
			relDAO.deleteObjects(relDAO.getTableName(), qc, conn);
			
			// Delete performer objects
			AppPerformerOracleDAO perfDAO = new AppPerformerOracleDAO();
			// Performer rows for the channel are removed next, still before the channel row.
			perfDAO.deleteObjects(perfDAO.getTableName(), qc, conn);
			
			// Delete channel itself
			ps = conn.prepareStatement(_DELETE_APPCHANNEL_STATEMENT);
			ps.setString(1, channel.getObid());
			// The delete count is not checked, so deleting an obid that is not present still
			// commits and returns true.
			ps.executeUpdate();

			tx.commit();
		} catch(BfPersistenceException e) {
			tx.rollback(e);
			throw new MxsDAOException(1009, e);
		} catch(SQLException e) {
			tx.rollback(e);
			throw new MxsDAOException(1010, e);
		} finally {
			if(ps != null) try { ps.close(); } catch(SQLException ignore) {}
			tx.close();
		}
		return true;
	}
    
}
