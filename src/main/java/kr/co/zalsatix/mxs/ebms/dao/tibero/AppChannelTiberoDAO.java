package kr.co.zalsatix.mxs.ebms.dao.tibero;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;

import kr.co.zalsatix.mxs.common.MxsObject;
import kr.co.zalsatix.mxs.common.QueryCondition;
import kr.co.zalsatix.mxs.dao.MxsDAO;
import kr.co.zalsatix.mxs.dao.MxsDAOException;
import kr.co.zalsatix.mxs.ebms.dto.AppChannelVO;
import kr.co.zalsatix.persistence.db.BfPersistenceException;
import kr.co.zalsatix.persistence.db.DBAgent;

public class AppChannelTiberoDAO extends MxsDAO {
	
	private final String _tableName = "bf_mxs_app_channel";
	
	// Prepared Statements
	private final String _INSERT_APPCHANNEL_STATEMENT = 		"INSERT INTO bf_mxs_app_channel (obid, created_by, name, description, num_subscriber) VALUES (?, ?, ?, ?, ?)";
	private final String _FIND_APPCHANNEL_STATEMENT = 			"SELECT obid, created_by, created_on, modified_by, modified_on,  name, description, num_subscriber FROM bf_mxs_app_channel";
	private final String _UPDATE_APPCHANNEL_STATEMENT = 		"UPDATE bf_mxs_app_channel SET modified_by=?, modified_on = SYSTIMESTAMP, name=?, description=?, num_subscriber=?  WHERE obid=?";
	private final String _UPDATE_APPCHANNEL_NUMSUBSCRIBER_INC_STATEMENT = 
																"UPDATE bf_mxs_app_channel SET modified_by=?, modified_on = SYSTIMESTAMP, num_subscriber=num_subscriber+1  WHERE obid=?";
	private final String _UPDATE_APPCHANNEL_NUMSUBSCRIBER_DEC_STATEMENT = 
																"UPDATE bf_mxs_app_channel SET modified_by=?, modified_on = SYSTIMESTAMP, num_subscriber=num_subscriber-1  WHERE obid=?";
	private final String _DELETE_APPCHANNEL_STATEMENT = 		"DELETE FROM bf_mxs_app_channel WHERE obid=?";
	
	// Subscriber >> Channel 에 대한 Channel 테이블에 num_subscription 숫자를 감소시키는 query
	private final String _UPDATE__NUMSUBSCRIBER_DEC_BY_SUBOBID_SSTATEMENT = 
		"UPDATE bf_mxs_app_channel ch\t" + 
		"   SET modified_by = ?,\t" + 
		"       modified_on = SYSTIMESTAMP,\t" + 
		"       num_subscriber = num_subscriber - 1\t" + 
		" WHERE EXISTS (SELECT obid\t" + 
		"                 FROM bf_mxs_app_ch_to_sub_rel rel\t" + 
		"                WHERE ch.obid = rel.channel_obid AND subscriber_obid = ?)";
	
	/**
	 *  SQL UPDATE 또는 DELETE를 수행한다.
	 *  이 SQL Module에서， 사용자가 지정하거나 해당 개체 Table 지정
	 * @param int sqlNo - query type number
	 * @param QueryCondition 	qc - query parameters
	 * @return int 	> 0 : 수정된 row 개수
	 * 				> -1 : 잘못된 결과
	 */
	public int executeUpdate (int sqlNo, QueryCondition qc) throws MxsDAOException {
		// Stays -1 only if the inner call throws, in which case the exception propagates, so a
		// normal return is the updated row count.
		int ret = -1;
		DBAgent tx = new DBAgent();
		try {
			Connection conn = tx.open();
			// The three-argument overload does not commit; this wrapper owns the transaction and
			// commits only after the statement succeeds.
			ret = this.executeUpdate(sqlNo, qc, conn);			
			tx.commit();
		}
		catch (BfPersistenceException e) {
			tx.rollback(e);
			throw new MxsDAOException(1007, e);
		}
		catch (MxsDAOException e) {
			tx.rollback(e);
			throw e;
		}
		finally {
			tx.close();
		}
		return ret;
	}
	
	/**
	 *  SQL UPDATE 또는 DELETE를 수행한다.
	 *  이 SQL Module에서， 사용자가 지정하거나 해당 개체 Table 지정
	 * @param int sqlNo - query type number
	 * @param QueryCondition qc - query parameters
	 * @param Connection conn - 데이터베이스 연결
	 * @return int 	> 0 : Delete or Update된 row의 개수
	 * 				> -1 : 잘못된 결과
	 */
	public int executeUpdate (int sqlNo, QueryCondition qc, Connection conn) throws MxsDAOException {		
		// sqlNo selects the statement; values 1 to 3 all read qc value 0 as the modifying user and
		// value 1 as the obid, so qc must hold at least two String values in that order.
		if (sqlNo == 1) { // Channel의 Num subscriber +1 (채널 subscription이 추가되었을 때)
			return this.updateIncNum ((String)qc.getValue(0),(String)qc.getValue(1),conn); 			
		}
		else if (sqlNo == 2) { // Channel의 Num subscriber -1 (채널 subscription이 삭제되었을 때)
			return this.updateDecNum ((String)qc.getValue(0),(String)qc.getValue(1),conn); 			
		}
		else if (sqlNo == 3) { // Channel의 Num subscriber -1 (채널 SUBOBID 에 해당하는 채널 subscription이 삭제되었을 때)
			return this.updateDecNumBySubObid ((String)qc.getValue(0),(String)qc.getValue(1),conn); 			
		}
		else {
			// Any sqlNo other than 1, 2 or 3 is rejected with code 1016 rather than returning -1.
			throw new MxsDAOException(1016);
		}
	}
	
	 /**
	 * 	SUBSCRIPTION이 추가되었을 때 CHANNEL table의 num_subscriber를 +1 한다.
	 * 	channel_obid 에 업데이트
	 * @param String modifyby - 수행한 사용자
	 * @param String obid - Channel obid
	 * @return int 	영향을 받은 Channel의 개수
	 */
	private int updateIncNum (String modifyby, String obid, Connection conn) throws MxsDAOException {
		int ret = -1;
		try {
			// Runs on the caller's connection and never commits, so the increment joins whatever
			// transaction the caller has open.
			PreparedStatement ps = conn.prepareStatement(_UPDATE_APPCHANNEL_NUMSUBSCRIBER_INC_STATEMENT);
			ps.setString(1, modifyby);
			ps.setString(2, obid);
			// Returns 0 when no channel has this obid; the counter is not checked against any
			// bound.
			ret = ps.executeUpdate();
			ps.close();
		}
		catch (Exception e) {
			throw new MxsDAOException(1010, e);
		}
		finally {
		}
		return ret;
	}
	
	/**
	 * SUBSCRIPTION이 삭제되었을 때 CHANNEL table의 num_subscriber를 -1 한다.
		channel_obid 에 업데이트
	 * @param String modifyby - 수행한 사용자
	 * @param String obid - Channel obid
	 * @return int 	영향을 받은 Channel의 개수
	 */
	private int updateDecNum (String modifyby, String obid, Connection conn) throws MxsDAOException {
		int ret = -1;
		try {
			PreparedStatement ps = conn.prepareStatement(_UPDATE_APPCHANNEL_NUMSUBSCRIBER_DEC_STATEMENT);
			ps.setString(1, modifyby);
			ps.setString(2, obid);
			// Nothing stops num_subscriber from going below zero if this runs more often than
			// updateIncNum for the same channel.
			ret = ps.executeUpdate();
			ps.close();
		}
		catch (Exception e) {
			throw new MxsDAOException(1010, e);
		}
		finally {
		}
		return ret;
	}
	/**
	 * SUBSCRIBER 에 대한 Channel 테이블에 num_subscription 숫자를 감소시킨다.
	 */
	private int updateDecNumBySubObid (String modifyby, String obid, Connection conn) throws MxsDAOException {
		int ret = -1;
		try {
			// The second parameter is a subscriber obid, not a channel obid: every channel linked
			// to that subscriber in bf_mxs_app_ch_to_sub_rel is decremented once.
			PreparedStatement ps = conn.prepareStatement(_UPDATE__NUMSUBSCRIBER_DEC_BY_SUBOBID_SSTATEMENT);
			ps.setString(1, modifyby);
			ps.setString(2, obid);
			// The count can be greater than 1, one per linked channel. For example, a subscriber
			// related to three channels gives 3.
			ret = ps.executeUpdate();
			// Relation rows are only read here, not removed; if they are deleted before this runs,
			// EXISTS finds nothing and no counter changes.
			ps.close();
		}
		catch (Exception e) {
			throw new MxsDAOException(1010, e);
		}
		finally {
		}
		return ret;
	}

	/**
	 * 데이터베이스에 채널을 삽입한다.
	 * @param obj - MxsObject
	 * @return boolean
	 * @see MxsObject
	 */
	public boolean insertObject (MxsObject obj) throws MxsDAOException {
		// Only AppChannelVO is accepted; any other MxsObject, or null, fails with code 1005 before
		// a connection is opened.
		if (!(obj instanceof AppChannelVO)) throw new MxsDAOException(1005);
		PreparedStatement ps = null;
		DBAgent tx = new DBAgent();
		try {
			Connection conn = tx.open();
			ps = conn.prepareStatement(_INSERT_APPCHANNEL_STATEMENT);
			AppChannelVO channel = (AppChannelVO)obj;
			ps.setString(1, channel.getObid());
			ps.setString(2, channel.getCreatedBy());
			ps.setString(3, channel.getName());
			ps.setString(4, channel.getDescription());
			// num_subscriber is taken from the object as given; created_on is not set here.
			ps.setInt(5, channel.getNumSubscriber());
			ps.executeUpdate();
			tx.commit();
		} 
		catch (BfPersistenceException e) {
			tx.rollback(e);
			throw new MxsDAOException(1006, e);
		} 
		catch (SQLException e) {
			tx.rollback(e);
			throw new MxsDAOException(1010, e);
		} 
		finally {
			tx.close();
		}
		return true;
	}
	
	/**
	 *  데이터베이스에서 첫번째 채널을 가져온다.
	 * @param QueryCondition qc - query의 criteria (qc is equivalent to SQL Where clause.)
	 * @return MxsObject
	 * @see MxsObject
	 */
	public MxsObject findObject (QueryCondition qc) throws MxsDAOException {
		MxsObject retObject = null;
		AppChannelVO channel = null;
		DBAgent tx = new DBAgent();
		try {
			Connection conn = tx.open();
			PreparedStatement ps = null;
			String sql = _FIND_APPCHANNEL_STATEMENT;
			String WHERE_OR_AND = " WHERE ";
			int nCond = qc.getSize();
			if (nCond > 0) { 
				for (int n = 0; n < nCond; n++) {
					// Each condition field is appended to the SQL text as is, and only the values
					// are bound. With two conditions the result ends " WHERE f0 = ? AND f1 = ?".
					sql = new StringBuffer().append(sql).append(WHERE_OR_AND).append(qc.getField(n)).append(" = ?").toString();
					WHERE_OR_AND = " AND ";
				}
			}
			ps = conn.prepareStatement(sql);
			if (nCond > 0) { 
				for (int n = 0; n < nCond; n++) {
					Object value = qc.getValue(n);
					// Only String and Integer values are bound; a value of any other type leaves
					// its placeholder unset, and the query then fails.
					if (value instanceof String) {
						ps.setString(n + 1, (String) value);
					} else if (value instanceof Integer) {
						ps.setInt(n + 1, ((Integer) value).intValue());
					}
				}
			}
			ResultSet rs = ps.executeQuery();
			// Only the first row is read. With no row the method returns null, and with several
			// the row chosen depends on database order because there is no ORDER BY.
			if (rs.next()) {
				channel = new AppChannelVO(rs.getString("obid"));
				channel.setCreatedBy(rs.getString("created_by"));
				channel.setCreatedOn(rs.getTimestamp("created_on"));
				channel.setModifiedBy(rs.getString("modified_by"));
				channel.setModifiedOn(rs.getTimestamp("modified_on"));
				channel.setName(rs.getString("name"));
				channel.setDescription(rs.getString("description"));
				channel.setNumSubscriber(rs.getInt("num_subscriber"));
			}
			// Commits although nothing was written, so the DBAgent transaction is closed in the
			// usual way.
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
		retObject = channel; 
		return retObject;
	}
	
	/**
	 *  데이터베이스에서 여러개의 개체를 가져온다.
	 * @param QueryCondition qc - query의 criteria (qc is equivalent to SQL Where clause.)
	 * @return ArrayList
	 * @see ArrayList
	 */
	public ArrayList findObjects (QueryCondition qc) throws MxsDAOException {
		// An empty list, not null, is returned when nothing matches; an empty qc returns every
		// channel.
		ArrayList list = new ArrayList();
		DBAgent tx = new DBAgent();
		try {
			Connection conn = tx.open();
			PreparedStatement ps = null;
			String sql = _FIND_APPCHANNEL_STATEMENT;
			String WHERE_OR_AND = " WHERE ";
			int nCond = qc.getSize();
			if (nCond > 0) { 
				for (int n = 0; n < nCond; n++) {
					sql = new StringBuffer().append(sql).append(WHERE_OR_AND).append(qc.getField(n)).append(" = ?").toString();
					WHERE_OR_AND = " AND ";
				}
			}
			ps = conn.prepareStatement(sql);
			if (nCond > 0) { 
				for (int n = 0; n < nCond; n++) {
					Object value = qc.getValue(n);
					if (value instanceof String) {
						ps.setString(n + 1, (String) value);
					} else if (value instanceof Integer) {
						ps.setInt(n + 1, ((Integer) value).intValue());
					}
				}
			}
			ResultSet rs = ps.executeQuery();
			while (rs.next()) {
				AppChannelVO channel = new AppChannelVO(rs.getString("obid"));
				channel.setCreatedBy(rs.getString("created_by"));
				channel.setCreatedOn(rs.getTimestamp("created_on"));
				channel.setModifiedBy(rs.getString("modified_by"));
				channel.setModifiedOn(rs.getTimestamp("modified_on"));
				channel.setName(rs.getString("name"));
				channel.setDescription(rs.getString("description"));
				channel.setNumSubscriber(rs.getInt("num_subscriber"));
				list.add(channel);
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
	 * 데이터베이스에서 하나의 개체 정보를 업데이트한다.
	 * @param String obid - 업데이트할 객체의 OBID
	 * @param String field - 컬럼의 이름
	 * @param Object value - 새로운 값
	 * @return boolean
	 */
	public boolean updateObject (String obid, String field, Object value) throws MxsDAOException {
		// Delegates to the generic single-column update in MxsDAO using this DAO's table name.
		return super.updateObject(_tableName, obid, field, value);
	}
	
	/**
	 * 채널의 정보(modified_by, name, description, num_subscriber)를 최신의 것으로 업데이트한다.
	 * @param obj - MxsObject
	 * @return boolean
	 */
	public boolean updateObject (MxsObject obj) throws MxsDAOException {
		if (!(obj instanceof AppChannelVO)) throw new MxsDAOException(1005);
		DBAgent tx = new DBAgent();
		AppChannelVO channel = (AppChannelVO)obj;
		try {
			Connection conn = tx.open();
			PreparedStatement ps = null;
			ps = conn.prepareStatement(_UPDATE_APPCHANNEL_STATEMENT);
			ps.setString(1, channel.getModifiedBy());
			ps.setString(2, channel.getName());
			ps.setString(3, channel.getDescription());
			// Writes the object's num_subscriber as an absolute value, so any increment or
			// decrement made after the object was read is overwritten.
			ps.setInt(4, channel.getNumSubscriber());
			ps.setString(5, channel.getObid());
			// The row count is ignored; true is returned even when no row has this obid.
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
	 *  데이터베이스에서 하나의 객체를 삭제한다.
	 * 	ChannelVO 의 obid 로 관련있는 SUBSCRIPTION, PERFORMER 를 삭제한 뒤 채널을 삭제
	 * @param obj - MxsObject
	 * @return boolean
	 */
	public boolean deleteObject (MxsObject obj) throws MxsDAOException {
		if (!(obj instanceof AppChannelVO)) throw new MxsDAOException(1005);
		DBAgent tx = new DBAgent();
		AppChannelVO channel = (AppChannelVO)obj;
		try {
			PreparedStatement ps = null;
			Connection conn = tx.open();
			/* 채널과 관련된 모든 subscription 과 performer 삭제 */
			QueryCondition qc = new QueryCondition();
			// The same condition is used for both child tables, so both must have a channel_obid
			// column.
			qc.add("channel_obid", channel.getObid());
			AppChToSubRelTiberoDAO relDAO = new AppChToSubRelTiberoDAO();
			// Child rows are deleted on the same connection before the channel row. If a child
			// delete throws, the whole transaction, channel delete included, is rolled back.
			relDAO.deleteObjects(relDAO.getTableName(), qc, conn);
			AppPerformerTiberoDAO perfDAO = new AppPerformerTiberoDAO();
			perfDAO.deleteObjects(perfDAO.getTableName(), qc, conn);
			/* 채널 삭제 */
			ps = conn.prepareStatement(_DELETE_APPCHANNEL_STATEMENT);
			ps.setString(1, channel.getObid());
			// Returns true even when no channel row matched.
			ps.executeUpdate();			
			tx.commit();
		} 
		catch (BfPersistenceException e) {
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
