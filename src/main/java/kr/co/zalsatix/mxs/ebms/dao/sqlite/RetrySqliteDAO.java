/*
 * Stores, looks up, updates and deletes message retry records in the bf_mxs_retry SQLite table.
 * Each public method that touches the database creates its own DBAgent, opens a connection and
 * runs one prepared statement. On the write paths it commits on success, or rolls back and
 * rethrows as an MxsDAOException with a numeric code, and it always closes the agent in finally.
 * Lookups turn a QueryCondition into a WHERE clause and bind its values in the same order. Time
 * values are passed as strings through SqliteUtil, and SQLite fills modified_on itself on updates.
 */
package kr.co.zalsatix.mxs.ebms.dao.sqlite;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;

import kr.co.zalsatix.mxs.common.MxsObject;
import kr.co.zalsatix.mxs.common.QueryCondition;
import kr.co.zalsatix.mxs.dao.MxsDAO;
import kr.co.zalsatix.mxs.dao.MxsDAOException;
import kr.co.zalsatix.mxs.dao.sqlite.SqliteUtil;
import kr.co.zalsatix.mxs.ebms.dto.RetryVO;
import kr.co.zalsatix.persistence.db.BfPersistenceException;
import kr.co.zalsatix.persistence.db.DBAgent;

/**
 * 
 * 메시지 재전송 처리를 위한 데이터 액세스 오브젝트.
 * 
 *
 */
public class RetrySqliteDAO extends MxsDAO {
	/**
	 * Table name handed to the inherited single-field update in updateObject(String, String,
	 * Object).
	 */
	private final String _tableName = "bf_mxs_retry";

	/**
	 * The column order here fixes bind positions 1 to 8 in insertObject. created_on and the
	 * modified columns are not set by this statement.
	 */
	private final String _INSERT_RETRY_STATEMENT = "INSERT INTO bf_mxs_retry ("
			+ "obid, created_by, message_obid, retries, retry_interval, "
			+ "  time_to_live, count, completed )  VALUES (?, ?, ?, ?, ?, ?, ?, ?)";

	private final String _FIND_RETRY_STATEMENT = "SELECT * FROM bf_mxs_retry";

	/**
	 * modified_on is not bound; SQLite sets it to the current local time, with fractional seconds,
	 * each time this runs.
	 */
	private final String _UPDATE_RETRY_STATEMENT = "UPDATE bf_mxs_retry SET "
			+ "modified_by=?, modified_on=strftime('%Y-%m-%d %H:%M:%f', 'now', 'localtime'), "
			+ "message_obid=?, retries=?,      retry_interval=?, time_to_live=?, count=?, "
			+ "completed=? WHERE obid=?";
	
	/**
	 * Matches on message_obid rather than obid, so every retry row for one message has its
	 * completed flag set in a single call.
	 */
	private final String _UPDATE_RETRY_COMPLETE_STATEMENT = "UPDATE bf_mxs_retry SET "
			+ "modified_by=?, modified_on=strftime('%Y-%m-%d %H:%M:%f', 'now', 'localtime'), "
			+ "completed=?  WHERE message_obid=?";

	private final String _DELETE_RETRY_STATEMENT = "DELETE FROM bf_mxs_retry WHERE obid=?";
	
	/**
	 * Statements that executeUpdate picks by position; index 0 is the only entry.
	 */
	private String[] _sqlSet = {
			_UPDATE_RETRY_COMPLETE_STATEMENT,
	};
	
	/**
	 * 메시지 재전송 정보를 DB에 저장한다.
	 * @param obj 재전송 데이터
	 * @return 데이터 저장 성공여부
	 */
	public boolean insertObject(MxsObject obj) throws MxsDAOException {
		// Any other type is rejected with code 1005 before a connection is opened.
		if (!(obj instanceof RetryVO)) {
			throw new MxsDAOException(1005);
		}

		RetryVO vo = (RetryVO)obj;
		DBAgent tx = new DBAgent();

		try {
			Connection conn = tx.open();
			PreparedStatement ps = null;
			ps = conn.prepareStatement(_INSERT_RETRY_STATEMENT);

			int idx = 0;
			ps.setString(++idx, vo.getObid());
			ps.setString(++idx, vo.getCreatedBy());
			ps.setString(++idx, vo.getMessageObid());
			ps.setInt(++idx, vo.getRetries());
			ps.setString(++idx, vo.getRetryInterval());
			// The time to live is stored as a string so findObject can read it back with str2time.
			ps.setString(++idx, SqliteUtil.time2str(vo.getTimeToLive()));
			ps.setInt(++idx, vo.getCount());
			ps.setInt(++idx, vo.getComplet());

			ps.executeUpdate();
			tx.commit();

		} catch (BfPersistenceException e) {
			// The agent rolls back before the error is rethrown; the finally block still closes
			// it.
			tx.rollback(e);
			throw new MxsDAOException(1006, e);
		} catch (SQLException e) {
			e.printStackTrace();
			tx.rollback(e);
			throw new MxsDAOException(1010, e);
		} finally {
			tx.close();
		}
		// Success is reported as true; every failure surfaces as an exception instead of false.
		return true;
	}
	
	/**
	 * 조건을 충족하는 메시지 재전송 정보를 반환한다.<br>
	 * 최대 한개의 데이터만 반한된다.
	 * @param qc 재전송 데이터 조회 조건
	 * @return 메시지 재전송 정보 또는 null
	 */
	public MxsObject findObject(QueryCondition qc) throws MxsDAOException {
		DBAgent tx = new DBAgent();
		RetryVO vo = null;
		PreparedStatement ps = null;
		try {
			Connection conn = tx.open();

			// Example: conditions message_obid and completed give "SELECT * FROM bf_mxs_retry
			// WHERE message_obid = ? AND completed = ?". With zero conditions the query selects
			// every row.
			String sql = _FIND_RETRY_STATEMENT;
			final String WHERE = " WHERE ";
			String WHERE_OR_AND = WHERE;
			int nCond = qc.getSize();
			if (nCond > 0) {
				for (int n = 0; n < nCond; n++) {
					// Field names go into the SQL text as given; only the values become
					// parameters.
					sql = sql + WHERE_OR_AND + qc.getField(n) + " = ?";
					WHERE_OR_AND = " AND ";
				}
			}
			ps = conn.prepareStatement(sql);

			if (nCond > 0) {
				for (int n = 0; n < nCond; n++) {
					Object value = qc.getValue(n);
					// Only String and Integer values are bound, at position n+1 to match the order
					// of the placeholders.
					if (value instanceof String) {
						ps.setString(n+1, (String)value);
					} else if (value instanceof Integer) {
						ps.setInt(n+1, (Integer)value);
					}
				}
			}

			ResultSet rs = ps.executeQuery();
			// Only the first row is read, and the query has no ORDER BY. The method returns null
			// when nothing matches.
			if (rs.next()) {
				vo = new RetryVO(rs.getString("obid"));

				vo.setCreatedBy(rs.getString("created_by"));
				vo.setCreatedOn(SqliteUtil.str2time(rs.getString("created_on")));
				vo.setModifiedBy(rs.getString("modified_by"));
				vo.setModifiedOn(SqliteUtil.str2time(rs.getString("modified_on")));
				vo.setMessageObid(rs.getString("message_obid"));
				vo.setRetries(rs.getInt("retries"));
				vo.setRetryInterval(rs.getString("retry_interval"));
				vo.setTimeToLive(SqliteUtil.str2time(rs.getString("time_to_live")));
				vo.setCount(rs.getInt("count"));
				vo.setComplet(rs.getInt("completed"));
			}

		} catch (BfPersistenceException e) {
			throw new MxsDAOException(1007, e);
		} catch (SQLException e) {
			throw new MxsDAOException(1010, e);
		} finally {
			try {
				if (ps != null) ps.close();
			} catch (SQLException e) {}
			tx.close();
		}		
		return vo;
	}
	
	/**
	 * 조건을 충족하는 메시지 재전송 정보를 반환한다.<br>
	 * @param qc 재전송 데이터 조회 조건
	 * @return 메시지 재전송 정보 리스트
	 */
	public ArrayList findObjects(QueryCondition qc) throws MxsDAOException {
		// The list stays empty when no row matches.
		ArrayList list = new ArrayList();
		DBAgent tx = new DBAgent();

		try {
			Connection conn = tx.open();
			PreparedStatement ps = null;

			String sql = _FIND_RETRY_STATEMENT;
			final String WHERE = " WHERE ";
			String WHERE_OR_AND = WHERE;
			int nCond = qc.getSize();
			if (nCond > 0) {
				for (int n = 0; n < nCond; n++) {
					sql = sql + WHERE_OR_AND + qc.getField(n) + " = ?";
					WHERE_OR_AND = " AND ";
				}
			}
			ps = conn.prepareStatement(sql);

			if (nCond > 0) {
				for (int n = 0; n < nCond; n++) {
					Object value = qc.getValue(n);
					if (value instanceof String) {
						ps.setString(n+1, (String)value);
					} else if (value instanceof Integer) {
						ps.setInt(n+1, (Integer)value);
					}
				}
			}

			ResultSet rs = ps.executeQuery();
			while (rs.next()) {
				RetryVO vo = new RetryVO(rs.getString("obid"));

				vo.setCreatedBy(rs.getString("created_by"));
				vo.setCreatedOn(SqliteUtil.str2time(rs.getString("created_on")));
				vo.setModifiedBy(rs.getString("modified_by"));
				vo.setModifiedOn(SqliteUtil.str2time(rs.getString("modified_on")));
				vo.setMessageObid(rs.getString("message_obid"));
				vo.setRetries(rs.getInt("retries"));
				vo.setRetryInterval(rs.getString("retry_interval"));
				vo.setTimeToLive(SqliteUtil.str2time(rs.getString("time_to_live")));
				vo.setCount(rs.getInt("count"));
				vo.setComplet(rs.getInt("completed"));
				list.add(vo);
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
	
    public boolean updateObject(String obid, String field, Object value) throws MxsDAOException {
        return super.updateObject(_tableName, obid, field, value);
    }
	
	/**
	 * Overwrites all mutable columns of the row with the VO's obid. The created_* columns are left
	 * as they are.
	 */
	public boolean updateObject(MxsObject obj) throws MxsDAOException {
		if (!(obj instanceof RetryVO)) {
			throw new MxsDAOException(1005);
		}

		RetryVO vo = (RetryVO)obj;
		DBAgent tx = new DBAgent();

		try {
			Connection conn = tx.open();
			PreparedStatement ps = null;
			ps = conn.prepareStatement(_UPDATE_RETRY_STATEMENT);

			int idx = 0;
			ps.setString(++idx, vo.getModifiedBy());
			ps.setString(++idx, vo.getMessageObid());
			ps.setInt(++idx, vo.getRetries());
			ps.setString(++idx, vo.getRetryInterval());
			ps.setString(++idx, SqliteUtil.time2str(vo.getTimeToLive()));
			ps.setInt(++idx, vo.getCount());
			ps.setInt(++idx, vo.getComplet());
			// The obid is bound last because it fills the WHERE placeholder at position 8.
			ps.setString(++idx, vo.getObid());
			ps.executeUpdate();
			
			tx.commit();

		} catch (BfPersistenceException e) {
			tx.rollback(e);
			throw new MxsDAOException(1008, e);
		} catch (SQLException e) {
			e.printStackTrace();
			tx.rollback(e);
			throw new MxsDAOException(1010, e);
		} finally {
			tx.close();
		}		
		// Returns true even when no row had that obid, because the update count is not checked.
		return true;
	}

	/**
	 * Runs statement number sqlNo from _sqlSet and returns the number of rows changed. Only 0
	 * passes this check; any other value raises code 1016.
	 */
	public int executeUpdate(int sqlNo, QueryCondition qc) throws MxsDAOException {
		if (sqlNo >= _sqlSet.length || sqlNo != 0) {
			throw new MxsDAOException(1016);
		}

		int result = 0;
		DBAgent tx = new DBAgent();

		try {
			Connection conn = tx.open();
			PreparedStatement ps = null;
			ps = conn.prepareStatement(_sqlSet[sqlNo]);
			
			// The condition is read by position, not by field name: 0 is the modifier, 1 is the
			// completed value and 2 is the message obid.
			ps.setString(1, qc.getStringValue(0));
			ps.setInt(2, qc.getIntValue(1));
			ps.setString(3, qc.getStringValue(2));

			result = ps.executeUpdate();
			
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
		return result;
	}

	
	/**
	 * 메시지 재전송 정보를 삭제한다.
	 * @param obj 재전송 데이터
	 * @return 데이터 삭제 성공여부
	 */
	public boolean deleteObject(MxsObject obj) throws MxsDAOException {
		if (!(obj instanceof RetryVO)) {
			throw new MxsDAOException(1005);
		}

		RetryVO vo = (RetryVO)obj;
		DBAgent tx = new DBAgent();

		try {
			Connection conn = tx.open();
			PreparedStatement ps = null;
			ps = conn.prepareStatement(_DELETE_RETRY_STATEMENT);

			// The row is deleted by obid only. The result is still true when no row had that obid.
			ps.setString(1, vo.getObid());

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
