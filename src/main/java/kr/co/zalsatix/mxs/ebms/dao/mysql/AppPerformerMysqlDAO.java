/*
 * Reads and writes rows of the bf_mxs_app_performer table as AppPerformerVO objects, storing the
 * VO's can-receive obid in action_obid and its queue obid in channel_obid. Each public operation
 * opens its own DBAgent and takes a Connection from it. On success it commits; on failure it rolls
 * back and rethrows as MxsDAOException; the agent is always closed in finally. Lookups append one
 * "field = ?" term per QueryCondition entry and then bind the values in the same order. Batch
 * storage upserts by action_obid in a single transaction, and the three-argument executeUpdate
 * runs on a connection the caller supplies so it can join an outer transaction.
 */
package kr.co.zalsatix.mxs.ebms.dao.mysql;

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

public class AppPerformerMysqlDAO extends MxsDAO {
	/**
	 * Passed to the superclass for single-field updates and returned by getTableName; the SQL
	 * strings below spell the table name out themselves.
	 */
	private final String _tableName = "bf_mxs_app_performer";

	private final String _INSERT_APPPERFORMER_STATEMENT = "INSERT INTO "
			+ "bf_mxs_app_performer"
			+ " (obid, created_by, action_obid, app_type, performer_name, channel_obid)"
			+ " VALUES (?, ?, ?, ?, ?, ?)";

	/**
	 * Has no WHERE clause; findObject and executeQuery append conditions to it, so every
	 * QueryCondition field they receive must be a column of this one table.
	 */
	private final String _FIND_APPPERFORMER_STATEMENT = "SELECT obid, created_by, created_on,"
			+ " modified_by, modified_on, "
			+ "      action_obid, app_type, performer_name, channel_obid"
			+ " FROM " + "bf_mxs_app_performer";

	/**
	 * Inner joins tie each performer to its action, that action's service binding and the
	 * binding's CPA, so a performer whose chain is incomplete is not returned. The string already
	 * ends in a WHERE clause, which is why findObjects appends its own conditions with AND.
	 */
	private final String _FIND_APPPERFORMER_LIST_STATEMENT = "SELECT performer.obid, performer.created_by, performer.created_on, "
			+ "      performer.modified_by, performer.modified_on, action_obid, app_type, "
			+ "      performer_name, channel_obid, service, service_binding_obid, ab_action, "
			+ "      cpa_id  FROM bf_mxs_app_performer performer, "
			+ "      bf_mxs_action action, "
			+ "      bf_mxs_service_binding servicebinding, "
			+ "      bf_mxs_cpa cpa"
			+ " WHERE performer.action_obid = action.obid "
			+ "      AND action.service_binding_obid = servicebinding.obid "
			+ "      AND cpa.obid = servicebinding.cpa_obid";

	/**
	 * modified_on comes from the database clock rather than the VO, and created_by and created_on
	 * are never changed; parameter 6 selects the row by obid.
	 */
	private final String _UPDATE_APPPERFORMER_STATEMENT = "UPDATE "
			+ "bf_mxs_app_performer"
			+ " SET modified_by=?, modified_on = CURRENT_TIMESTAMP, action_obid = ?, "
			+ "     app_type = ?, performer_name = ?, channel_obid = ? WHERE obid=?";

	private final String _DELETE_APPPERFORMER_STATEMENT = "DELETE FROM "
			+ "bf_mxs_app_performer" + " WHERE obid=?";

	/**
	 * The correlated subquery deletes a performer row when its action belongs to a service binding
	 * whose cpa_obid equals the single parameter.
	 */
	private final String _DELETE_APPPERFORMER_BY_CPAOBID_STATEMENT = "DELETE FROM "
			+ "bf_mxs_app_performer"
			+ "    WHERE EXISTS ( "
			+ "           SELECT action.obid "
			+ "              FROM bf_mxs_action action, bf_mxs_service_binding service "
			+ "             WHERE bf_mxs_app_performer.action_obid = action.obid "
			+ "               AND service_binding_obid = service.obid AND cpa_obid = ?)";

	/**
	 * table name
	 */
	public String getTableName() {
		return _tableName;
	}

	public int executeUpdate(int sqlNo, QueryCondition qc)
			throws MxsDAOException {
		int ret = -1;

		// Wraps the connection-taking overload in its own transaction: commit after success,
		// rollback on a persistence or DAO error, close in finally.
		DBAgent tx = new DBAgent();
		try {
			Connection conn = tx.open();
			ret = executeUpdate(sqlNo, qc, conn);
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

	public int executeUpdate(int sqlNo, QueryCondition qc, Connection conn)
			throws MxsDAOException {
		// Only query number 1, delete by CPA obid, is handled; the CPA obid is read from the
		// condition's first value and must be a String for the cast to succeed. Any other number
		// throws code 1016.
		if (sqlNo == 1) {
			return deleteByCpaObid((String) qc.getValue(0), conn);
		} else {
			throw new MxsDAOException(1016);
		}
	}

	/**
	 * Uses the caller's connection and neither commits nor rolls back, so transaction control
	 * stays with the caller. Returns the count of deleted rows, which may be 0; any exception is
	 * wrapped as code 1010.
	 */
	private int deleteByCpaObid(String cpaObid, Connection conn)
			throws MxsDAOException {
		int ret = -1;
		PreparedStatement ps = null;
		try {
			ps = conn.prepareStatement(_DELETE_APPPERFORMER_BY_CPAOBID_STATEMENT);
			ps.setString(1, cpaObid);
			ret = ps.executeUpdate();
			ps.close();
		} catch (Exception e) {
			throw new MxsDAOException(1010, e);
		}
		return ret;
	}

	/**
	 * insertObject
	 * 
	 * @param obj
	 *            MxsObject
	 */
	public boolean insertObject(MxsObject obj) throws MxsDAOException {
		// The type is checked before a connection is opened, so a wrong type does no database
		// work.
		if (!(obj instanceof AppPerformerVO)) {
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
			// Binding follows the INSERT column order; created_on and the modified columns are not
			// supplied here.
			ps.setString(3, performer.getCanReceiveObid());
			ps.setInt(4, performer.getAppType());
			ps.setString(5, performer.getPerformerName());
			ps.setString(6, performer.getQueueObid());

			ps.executeUpdate();
			tx.commit();
		} catch (BfPersistenceException e) {
			tx.rollback(e);
			// Persistence failures use a per-operation code (insert 1006, find 1007, update 1008,
			// delete 1009), while SQL errors in every method use 1010.
			throw new MxsDAOException(1006, e);
		} catch (SQLException e) {
			tx.rollback(e);
			throw new MxsDAOException(1010, e);
		} finally {
			tx.close();
		}

		// Returns true whenever no exception was thrown; the affected-row count is not checked.
		return true;
	}

	public int insertObjects(ArrayList objs) throws MxsDAOException {
		// Goes through storeObjects, so an element whose action_obid already has a row updates
		// that row instead of adding another.
		return storeObjects(objs);
	}

	/**
	 * Every element is cast to AppPerformerVO without a check, so the list must hold only that
	 * type.
	 */
	private int storeObjects(ArrayList list) throws MxsDAOException {
		int ret = 0;
		DBAgent tx = new DBAgent();
		try {
			Connection conn = tx.open();
			ResultSet rs = null;
			String sql = "SELECT obid, created_by, created_on,"
					+ " modified_by, modified_on, "
					+ "      action_obid, app_type, performer_name, channel_obid"
					+ " FROM " + "bf_mxs_app_performer";

			sql = new StringBuffer().append(sql).append(
					" WHERE action_obid = ? ").toString();
			// The lookup, insert and update statements are prepared once and reused for each
			// element, with clearParameters before each reuse.
			PreparedStatement ps = conn.prepareStatement(sql);

			PreparedStatement insertPs = conn.prepareStatement(_INSERT_APPPERFORMER_STATEMENT);
			PreparedStatement updatePs = conn.prepareStatement(_UPDATE_APPPERFORMER_STATEMENT);

			// 같은 action_obid가 이미 있으면 업데이트, 없으면 추가
			AppPerformerVO performer = null;
			Iterator iterator = list.iterator();
			while (iterator.hasNext()) {
				performer = (AppPerformerVO) iterator.next();

				ps.clearParameters();
				ps.setString(1, performer.getCanReceiveObid());
				rs = ps.executeQuery();
				// When the action_obid is found, the first matching row's obid is the update
				// target and the incoming VO's own obid is unused. Example: with rows stored for
				// actions A and B, a list for A, B and C gives two updates and one insert,
				// returning 3 when each statement touches one row.
				if (rs.next()) {
					// 기존의 action_obid 값이 있으면 update
					updatePs.clearParameters();
					updatePs.setString(1, performer.getModifiedBy());
					updatePs.setString(2, performer.getCanReceiveObid());
					updatePs.setInt(3, performer.getAppType());
					updatePs.setString(4, performer.getPerformerName());
					updatePs.setString(5, performer.getQueueObid());
					updatePs.setString(6, rs.getString("obid"));
int result = updatePs.executeUpdate();
					ret += result;
				} else {
					// 기존의 action_obid 값이 없으면 insert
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
			// Commit happens only after every element is processed, so an SQLException on any
			// element rolls back the whole batch, including elements already written.
			if (rs != null)
				rs.close();
			insertPs.close();
			updatePs.close();
			ps.close();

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

		// The sum of affected rows; an empty list returns 0 after committing an empty transaction.
		return ret;
	}

	/**
	 * findObject
	 * 
	 * @return MxsObject
	 */
	public MxsObject findObject(QueryCondition qc) throws MxsDAOException {
		DBAgent tx = new DBAgent();
		AppPerformerVO performer = null;
		try {
			Connection conn = tx.open();
			PreparedStatement ps = null;
			String sql = _FIND_APPPERFORMER_STATEMENT;

			/*
			 * where 조건 생성
			 */
			String WHERE_OR_AND = " WHERE ";
			// Field names go into the SQL text and only the values are bound. Example: fields
			// action_obid and app_type give "... WHERE action_obid = ? AND app_type = ?". An empty
			// condition adds nothing and the whole table is read.
			int nCond = qc.getSize();
			if (nCond > 0) {
				for (int n = 0; n < nCond; n++) {
					sql = new StringBuffer().append(sql).append(WHERE_OR_AND)
							.append(qc.getField(n)).append(" = ?").toString();
					WHERE_OR_AND = " AND ";
				}
			}

			ps = conn.prepareStatement(sql);

			/*
			 * where 조건 값 설정
			 */
			if (nCond > 0) {
				for (int n = 0; n < nCond; n++) {
					Object value = qc.getValue(n);
					// Index n + 1 pairs the n-th value with the n-th "?" because JDBC parameters
					// start at 1; only String and Integer values are bound.
					if (value instanceof String)
						ps.setString(n + 1, (String) value);
					else if (value instanceof Integer)
						ps.setInt(n + 1, ((Integer) value).intValue());
				}
			}

			ResultSet rs = ps.executeQuery();

			// Only the first matching row becomes a VO; null is returned when nothing matches.
			if (rs.next()) {

				performer = new AppPerformerVO(rs.getString("obid"));
				performer.setCreatedBy(rs.getString("created_by"));
				performer.setCreatedOn(rs.getTimestamp("created_on"));
				performer.setModifiedBy(rs.getString("modified_by"));
				performer.setModifiedOn(rs.getTimestamp("modified_on"));
				performer
						.setCanReceiveObid(rs.getString("action_obid"));
				performer.setAppType(rs.getInt("app_type"));
				performer.setPerformerName(rs.getString("performer_name"));
				performer.setQueueObid(rs.getString("channel_obid"));
			}

			// The commit after a read ends the transaction DBAgent opened.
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
	 * numSQL is not read: this runs the same filtered single-table query as findObject but returns
	 * one VO per row, or an empty list when nothing matches.
	 */
	public ArrayList executeQuery(int numSQL, QueryCondition qc)
			throws MxsDAOException {
		ArrayList list = new ArrayList();

		DBAgent tx = new DBAgent();

		try {
			Connection conn = tx.open();
			PreparedStatement ps = null;
			String sql = _FIND_APPPERFORMER_STATEMENT;

			/*
			 * where 조건 생성
			 */
			String WHERE_OR_AND = " WHERE ";
			int nCond = qc.getSize();
			if (nCond > 0) {
				for (int n = 0; n < nCond; n++) {
					sql = new StringBuffer().append(sql).append(WHERE_OR_AND)
							.append(qc.getField(n)).append(" = ?").toString();
					WHERE_OR_AND = " AND ";
				}
			}

			ps = conn.prepareStatement(sql);

			/*
			 * where 조건 값 설정
			 */
			if (nCond > 0) {
				for (int n = 0; n < nCond; n++) {
					Object value = qc.getValue(n);
					if (value instanceof String)
						ps.setString(n + 1, (String) value);
					else if (value instanceof Integer)
						ps.setInt(n + 1, ((Integer) value).intValue());
				}

			}

			ResultSet rs = ps.executeQuery();

			AppPerformerVO performer = null;
			while (rs.next()) {

				performer = new AppPerformerVO(rs.getString("obid"));
				performer.setCreatedBy(rs.getString("created_by"));
				performer.setCreatedOn(rs.getTimestamp("created_on"));
				performer.setModifiedBy(rs.getString("modified_by"));
				performer.setModifiedOn(rs.getTimestamp("modified_on"));
				performer
						.setCanReceiveObid(rs.getString("action_obid"));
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

	public ArrayList findObjects(QueryCondition qc) throws MxsDAOException {
		ArrayList list = new ArrayList();
		DBAgent tx = new DBAgent();

		try {
			Connection conn = tx.open();
			PreparedStatement ps = null;

			String sql = _FIND_APPPERFORMER_LIST_STATEMENT;

			/*
			 * where 조건 생성
			 */
			String WHERE_OR_AND = " AND ";
			int nCond = qc.getSize();
			if (nCond > 0) {
				for (int n = 0; n < nCond; n++) {
					sql = new StringBuffer().append(sql).append(WHERE_OR_AND)
							.append(qc.getField(n)).append(" = ?").toString();
					WHERE_OR_AND = " AND ";
				}
			}
			ps = conn.prepareStatement(sql);

			/*
			 * where 조건 값 설정
			 */
			if (nCond > 0) {
				for (int n = 0; n < nCond; n++) {
					Object value = qc.getValue(n);
					if (value instanceof String)
						ps.setString(n + 1, (String) value);
					else if (value instanceof Integer)
						ps.setInt(n + 1, ((Integer) value).intValue());
				}
			}

			ResultSet rs = ps.executeQuery();

			AppPerformerVO performer = null;
			while (rs.next()) {

				performer = new AppPerformerVO(rs.getString("obid"));
				performer.setCreatedBy(rs.getString("created_by"));
				performer.setCreatedOn(rs.getTimestamp("created_on"));
				performer.setModifiedBy(rs.getString("modified_by"));
				performer.setModifiedOn(rs.getTimestamp("modified_on"));
				performer
						.setCanReceiveObid(rs.getString("action_obid"));
				performer.setAppType(rs.getInt("app_type"));
				performer.setPerformerName(rs.getString("performer_name"));
				performer.setQueueObid(rs.getString("channel_obid"));
				// These four values come from the joined tables and are filled only by this
				// method, not by findObject or executeQuery.
				performer.setService(rs.getString("service"));
				performer
						.setServiceBindingObid(rs.getString("service_binding_obid"));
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
	 * updateObject
	 * 
	 * @return boolean
	 * @param obid
	 *            String
	 * @param field
	 *            String
	 * @param value
	 *            Object
	 */
	public boolean updateObject(String obid, String field, Object value)
			throws MxsDAOException {
		// Delegates to the superclass with this DAO's table name and returns its result.
		return super.updateObject(_tableName, obid, field, value);
	}

	/**
	 * updateObject
	 * 
	 * @return boolean
	 * @param obj
	 *            MxsObject
	 */
	public boolean updateObject(MxsObject obj) throws MxsDAOException {
		// The row is matched by the VO's obid; true is returned even if no row had that obid,
		// since the update count is ignored.
		if (!(obj instanceof AppPerformerVO)) {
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
	 * deleteObject
	 * 
	 * @return boolean
	 * @param obj
	 *            MxsObject
	 */
	public boolean deleteObject(MxsObject obj) throws MxsDAOException {
		if (!(obj instanceof AppPerformerVO)) {
			throw new MxsDAOException(1005);
		}

		AppPerformerVO performer = (AppPerformerVO) obj;
		DBAgent tx = new DBAgent();

		try {
			Connection conn = tx.open();
			PreparedStatement ps = null;

			ps = conn.prepareStatement(_DELETE_APPPERFORMER_STATEMENT);
			// Deletion is keyed on obid alone, and a missing obid still returns true.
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
		return true;
	}

}
