/*
 * Stores and reads rows that link an action obid to a delivery channel obid in
 * bf_mxs_action_to_dc_rel. Each public method without a Connection parameter opens its own DBAgent
 * transaction, commits on success, rolls back on failure and closes the agent in finally. The
 * overloads that take a Connection only run the statement and leave commit, rollback and close to
 * the caller. Lookups build a SELECT by appending one "field = ?" clause per QueryCondition entry,
 * then bind the values in the same order. Every failure surfaces as an MxsDAOException carrying a
 * numeric code.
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
import kr.co.zalsatix.mxs.ebms.dto.ActionToDcRelVO;
import kr.co.zalsatix.persistence.db.BfPersistenceException;
import kr.co.zalsatix.persistence.db.DBAgent;

public class ActionToDcRelAltibaseDAO extends MxsDAO {
	private final String _tableName = "bf_mxs_action_to_dc_rel";
	/**
	 * Only obid, creator and the two link columns are supplied; created_on and the modified
	 * columns are not set by this statement.
	 */
	private final String _INSERT_ACTIONTODCREL_STATEMENT = "INSERT INTO bf_mxs_action_to_dc_rel (obid, created_by, delivery_channel_obid, action_obid) VALUES (?, ?, ?, ?)";
	private final String _FIND_ACTIONTODCREL_STATEMENT = "SELECT obid, created_by, created_on, modified_by, modified_on, delivery_channel_obid, action_obid FROM bf_mxs_action_to_dc_rel";
	/**
	 * created_by and created_on are never changed here, and modified_on comes from the database
	 * clock rather than the VO.
	 */
	private final String _UPDATE_ACTIONTODCREL_STATEMENT = "UPDATE bf_mxs_action_to_dc_rel SET modified_by=?, modified_on = SYSTIMESTAMP, delivery_channel_obid=?,     action_obid=? WHERE obid=?";
	private final String _DELETE_ACTIONTODCREL_STATEMENT = "DELETE FROM bf_mxs_action_to_dc_rel WHERE obid=?";
	/**
	 * Removes every relation whose delivery channel row has the given cpa_obid, so one call can
	 * delete links across several channels; the extra tab and spaces do not affect the SQL.
	 */
	private final String _DELETE_ACTIONTODCREL_BY_DELIVERYCHANNEL_OBID_STATEMENT = "\tDELETE FROM bf_mxs_action_to_dc_rel relation    WHERE EXISTS (             SELECT obid               FROM bf_mxs_delivery_channel channel              WHERE relation.delivery_channel_obid = channel.obid                AND cpa_obid = ?)";

	public ActionToDcRelAltibaseDAO() {
	}

	public String getTableName() {
		return _tableName;
	}

	/**
	 * ActionToDcRel 테이블에 특정 QueryCondition에 만족하는 행들을 삭제
	 * 
	 * @param sqlNo
	 *            쿼리의 일련번호(enum)
	 * @param qc
	 *            조건절
	 * @return int 쿼리 수행에 의해 변환된 행의 갯수
	 * @throws MxsDAOException
	 */

	public int executeUpdate(int sqlNo, QueryCondition qc) throws MxsDAOException {
		int ret = -1;

		// Default Transaction Agent Creation
		DBAgent tx = new DBAgent();
		try {
			// Default Transaction Open
			Connection conn = tx.open();
			// Delegates to the Connection overload so the same delete can also run inside a
			// caller's transaction.
			ret = executeUpdate(sqlNo, qc, conn);
			tx.commit();
		} catch (BfPersistenceException e) {
			tx.rollback(e);
			// Persistence errors from open or commit become code 1007, while DAO errors from the
			// delete are rolled back and rethrown unchanged.
			throw new MxsDAOException(1007, e);
		} catch (MxsDAOException e) {
			tx.rollback(e);
			throw e;
		} finally {
			// Connection Close & cleanup
			tx.close();
		}

		return ret;
	}

	/**
	 * ActionToDcRel 테이블에 특정 QueryCondition에 만족하는 행들을 삭제
	 * 
	 * @param sqlNo
	 *            쿼리의 일련번호(enum)
	 * @param qc
	 *            조건절
	 * @param conn
	 *            외부에서 받은 Connection Object
	 * @return int 쿼리 수행에 의해 변환된 행의 갯수
	 * @throws MxsDAOException
	 */
	public int executeUpdate(int sqlNo, QueryCondition qc, Connection conn) throws MxsDAOException {
		// 1: CPA obid 기준 삭제
		if (sqlNo == 1) {
			// Only sqlNo 1 is handled; condition value 0 must be the CPA obid as a String, and any
			// other sqlNo fails with code 1016.
			return deleteByCpaObid((String) qc.getValue(0), conn);
		} else {
			throw new MxsDAOException(1016);
		}
	}

	private int deleteByCpaObid(String cpaObid, Connection conn) throws MxsDAOException {
		int ret = -1;
		try {
			PreparedStatement ps = conn.prepareStatement(_DELETE_ACTIONTODCREL_BY_DELIVERYCHANNEL_OBID_STATEMENT);
			ps.setString(1, cpaObid);
			// Returns the number of deleted rows, which is 0 when no channel of that CPA has
			// links.
			ret = ps.executeUpdate();
			ps.close();
		} catch (Exception e) {
			throw new MxsDAOException(1010, e);
		}
		return ret;
	}

	public boolean insertObject(MxsObject obj) throws MxsDAOException {
		// The type is checked before a transaction is opened, so a wrong object never reaches the
		// database.
		if (!(obj instanceof ActionToDcRelVO)) {
			throw new MxsDAOException(1005);
		}
		// Default Transaction Agent Creation
		DBAgent tx = new DBAgent();
		try {
			// Default Transaction Open
			Connection conn = tx.open();
			insertObject(obj, conn);
			tx.commit();
		} catch (BfPersistenceException e) {
			tx.rollback(e);
			throw new MxsDAOException(1006, e);
		} catch (Exception e) {
			tx.rollback(e);
			throw new MxsDAOException(1010, e);
		} finally {
			// Connection Close & cleanup
			tx.close();
		}
		return true;
	}

	/**
	 * 새로운 ActionToDcRel객체를 저장
	 * 
	 * @param obj
	 *            저장할 ActionToDcRel Object
	 * @param conn
	 *            외부에서 받은 Connection Object
	 * @return boolean 수행성공이면 <code>true</code>
	 * @throws MxsDAOException
	 */
	public boolean insertObject(MxsObject obj, Connection conn) throws MxsDAOException {
		try {
			PreparedStatement ps = conn.prepareStatement(_INSERT_ACTIONTODCREL_STATEMENT);
			// The cast is not guarded in this overload; a wrong type raises ClassCastException,
			// which the catch below wraps as code 1010.
			ActionToDcRelVO actionToDcRel = (ActionToDcRelVO) obj;
			ps.setString(1, actionToDcRel.getObid());
			ps.setString(2, actionToDcRel.getCreatedBy());
			ps.setString(3, actionToDcRel.getDeliveryChannelObid());
			ps.setString(4, actionToDcRel.getActionObid());

			ps.executeUpdate();
			ps.close();
		} catch (Exception e) {
			throw new MxsDAOException(1010, e);
		}
		// True is returned whenever no exception occurs; the affected row count is not checked.
		return true;
	}

	public MxsObject findObject(QueryCondition qc) throws MxsDAOException {
		DBAgent tx = new DBAgent();
		ActionToDcRelVO actionToDcRel = null;
		try {
			Connection conn = tx.open();
			PreparedStatement ps = null;

			String sql = _FIND_ACTIONTODCREL_STATEMENT;
			// The connector switches to AND after the first condition, e.g. fields action_obid and
			// delivery_channel_obid give "... WHERE action_obid = ? AND delivery_channel_obid =
			// ?".
			String WHERE_OR_AND = " WHERE ";

			int nCond = qc.getSize();
			if (nCond > 0) {
				for (int n = 0; n < nCond; n++) {
					sql = sql + WHERE_OR_AND + qc.getField(n) + " = ?";
					WHERE_OR_AND = " AND ";
				}
			}

			ps = conn.prepareStatement(sql);
			// 조건 메꾸기
			if (nCond > 0) {
				for (int n = 0; n < nCond; n++) {
					Object value = qc.getValue(n);
					if (value instanceof String) {
						ps.setString(n + 1, (String) value);
					} else if (value instanceof Integer) {
						ps.setInt(n + 1, (Integer) value);
					}
				}
			}

			ResultSet rs = ps.executeQuery();
			// Only the first row is mapped, so with no conditions this returns whichever row the
			// database yields first, and null when nothing matches.
			if (rs.next()) {
				actionToDcRel = new ActionToDcRelVO(rs.getString("obid"));
				actionToDcRel.setCreatedBy(rs.getString("created_by"));
				actionToDcRel.setCreatedOn(rs.getTimestamp("created_on"));
				actionToDcRel.setModifiedBy(rs.getString("modified_by"));
				actionToDcRel.setModifiedOn(rs.getTimestamp("modified_on"));
				actionToDcRel.setDeliveryChannelObid(rs.getString("delivery_channel_obid"));
				actionToDcRel.setActionObid(rs.getString("action_obid"));
			}
		} catch (BfPersistenceException e) {
			throw new MxsDAOException(1007, e);
		} catch (SQLException e) {
			throw new MxsDAOException(1010, e);
		} finally {
			// Read-only, so there is no commit or rollback, only the close.
			tx.close();
		}

		return actionToDcRel;
	}

	/**
	 * Builds and binds the query exactly as findObject does, but maps every row; returns an empty
	 * list when nothing matches.
	 */
	public ArrayList findObjects(QueryCondition qc) throws MxsDAOException {
		ArrayList list = new ArrayList();

		DBAgent tx = new DBAgent();
		try {
			Connection conn = tx.open();
			PreparedStatement ps = null;

			String sql = _FIND_ACTIONTODCREL_STATEMENT;
			String WHERE_OR_AND = " WHERE ";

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
						ps.setString(n + 1, (String) value);
					} else if (value instanceof Integer) {
						ps.setInt(n + 1, (Integer) value);
					}
				}
			}

			ResultSet rs = ps.executeQuery();
			// Each row becomes a new VO appended in the order the result set returns them.
			while (rs.next()) {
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
	 * ActionToDcRel 테이블에서 특정 obid를 가진 Row의 특정 field를 업데이트 한다.
	 * 
	 * @param obid
	 *            obid
	 * @param field
	 *            업데이트할 필드명
	 * @param value
	 *            오브젝트로 만들어진 값
	 * @return boolean 수행성공이면 <code>true</code>, 실패면 <code>false</code>
	 * @throws MxsDAOException
	 */
	public boolean updateObject(String obid, String field, Object value) throws MxsDAOException {
		// Delegates the single-column update to the base DAO, passing this table's name.
		return super.updateObject(_tableName, obid, field, value);
	}

	/**
	 * ActionToDcRel객체를 테이블에 업데이트한다.
	 * 
	 * @param obj
	 *            업데이트할 VO
	 * @return boolean 수행성공이면 <code>true</code>
	 * @throws MxsDAOException
	 */
	public boolean updateObject(MxsObject obj) throws MxsDAOException {
		if (!(obj instanceof ActionToDcRelVO)) {
			// Non-ActionToDcRelVO input fails with code 1005 before any connection is opened.
			throw new MxsDAOException(1005);
		}
		ActionToDcRelVO actionToDcRel = (ActionToDcRelVO) obj;

		DBAgent tx = new DBAgent();
		try {
			Connection conn = tx.open();
			PreparedStatement ps = null;

			// Parameters follow the statement's order: modifier, channel obid, action obid, then
			// obid in the WHERE clause.
			ps = conn.prepareStatement(_UPDATE_ACTIONTODCREL_STATEMENT);
			ps.setString(1, actionToDcRel.getModifiedBy());
			ps.setString(2, actionToDcRel.getDeliveryChannelObid());
			ps.setString(3, actionToDcRel.getActionObid());
			ps.setString(4, actionToDcRel.getObid());

			// The result count is ignored, so true is returned even when no row has this obid.
			ps.executeUpdate();
			tx.commit();
		} catch (BfPersistenceException e) {
			tx.rollback(e);
			// Persistence errors during update are reported as code 1008, SQL errors as 1010.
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
	 * ActionToDcRel객체를 테이블에 삭제한다.
	 * 
	 * @param obj
	 *            삭제할 VO
	 * @return boolean 수행성공이면 <code>true</code>
	 * @throws MxsDAOException
	 */
	public boolean deleteObject(MxsObject obj) throws MxsDAOException {
		if (!(obj instanceof ActionToDcRelVO)) {
			throw new MxsDAOException(1005);
		}
		ActionToDcRelVO actionToDcRel = (ActionToDcRelVO) obj;

		DBAgent tx = new DBAgent();
		try {
			Connection conn = tx.open();
			PreparedStatement ps = null;

			ps = conn.prepareStatement(_DELETE_ACTIONTODCREL_STATEMENT);
			ps.setString(1, actionToDcRel.getObid());
			// Only the obid of the VO is used; its other fields have no effect on which row is
			// deleted.
			ps.executeUpdate();
			tx.commit();
		} catch (BfPersistenceException e) {
			tx.rollback(e);
			// Persistence errors during delete are reported as code 1009, SQL errors as 1010.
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
