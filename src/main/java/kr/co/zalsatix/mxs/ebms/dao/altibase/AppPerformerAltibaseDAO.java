/*
 * Stores and reads application performer rows in bf_mxs_app_performer over JDBC. Each public
 * method opens its own DBAgent transaction, commits on success, rolls back and wraps the error in
 * an MxsDAOException with a numeric code on failure, and closes the agent in finally. Lookups
 * append a WHERE clause built from the QueryCondition's field names and bind its String or Integer
 * values by position. findObjects joins performers through action and service binding to the CPA
 * to add service, binding, action and CPA id. storeObjects inserts or updates keyed on action
 * obid, and executeUpdate runs numbered statements, of which only number 1 (delete by CPA obid)
 * exists.
 */
package kr.co.zalsatix.mxs.ebms.dao.altibase;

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
 * No connection or transaction is held in fields, so methods can be called in any order.
 */
public class AppPerformerAltibaseDAO extends MxsDAO {

	private final String _tableName = "bf_mxs_app_performer";

	/**
	 * Only six columns are given; created_on, modified_by and modified_on get whatever the table
	 * supplies for omitted columns.
	 */
	private final String _INSERT_APPPERFORMER_STATEMENT = "INSERT INTO bf_mxs_app_performer "
			+ "(obid, created_by, action_obid, app_type, performer_name, channel_obid) "
			+ "VALUES (?, ?, ?, ?, ?, ?)";

	/**
	 * Has no WHERE clause, so callers can append " WHERE field = ?" conditions directly after the
	 * table name.
	 */
	private final String _FIND_APPPERFORMER_STATEMENT = "SELECT obid, created_by, created_on, modified_by, modified_on, "
			+ "      action_obid, app_type, performer_name, channel_obid FROM bf_mxs_app_performer";

	/**
	 * Inner joins across four tables, so a performer whose action, binding or CPA row is absent is
	 * not returned. Because obid exists in several joined tables, a condition on it needs a table
	 * alias such as performer.obid.
	 */
	private final String _FIND_APPPERFORMER_LIST_STATEMENT = "SELECT performer.obid, performer.created_by, performer.created_on, "
			+ "      performer.modified_by, performer.modified_on, action_obid, app_type, "
			+ "      performer_name, channel_obid, service, service_binding_obid, ab_action, "
			+ "      cpa_id  FROM bf_mxs_app_performer performer, "
			+ "      bf_mxs_action action, "
			+ "      bf_mxs_service_binding servicebinding, "
			+ "      bf_mxs_cpa cpa "
			+ "WHERE performer.action_obid = action.obid "
			+ "      AND action.service_binding_obid = servicebinding.obid "
			+ "      AND cpa.obid = servicebinding.cpa_obid";

	/**
	 * modified_on is set by the database's SYSTIMESTAMP rather than bound. The bind order is
	 * modified_by, action_obid, app_type, performer_name, channel_obid, and then obid as the key.
	 */
	private final String _UPDATE_APPPERFORMER_STATEMENT = "UPDATE bf_mxs_app_performer SET modified_by=?, modified_on = SYSTIMESTAMP, action_obid = ?,"
			+ "      app_type = ?, performer_name = ?, channel_obid = ? "
			+ "WHERE obid=?";

	private final String _DELETE_APPPERFORMER_STATEMENT = "DELETE FROM bf_mxs_app_performer WHERE obid=?";

	/**
	 * The subquery is correlated through the perf alias, so one call removes every performer on
	 * any action of any service binding of the given CPA, which can be many rows or none.
	 */
	private final String _DELETE_APPPERFORMER_BY_CPAOBID_STATEMENT = "DELETE FROM bf_mxs_app_performer perf "
			+ "   WHERE EXISTS ( "
			+ "           SELECT action.obid "
			+ "              FROM bf_mxs_action action, bf_mxs_service_binding service "
			+ "             WHERE perf.action_obid = action.obid "
			+ "               AND service_binding_obid = service.obid AND cpa_obid = ?)";

	@Override
	public String getTableName() {
		return _tableName;
	}

	/**
	 * Gives the connection-taking overload its own transaction and returns its affected row count.
	 * An unknown sqlNo raises code 1016, which is rolled back and rethrown unchanged.
	 */
	public int executeUpdate(int sqlNo, QueryCondition qc) throws MxsDAOException {
		int ret = -1;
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

	/**
	 * Nothing is committed here, so a caller can run this inside a wider transaction on a shared
	 * connection. Statement 1 reads the CPA obid from the first condition value.
	 */
	public int executeUpdate(int sqlNo, QueryCondition qc, Connection conn) throws MxsDAOException {
		if (sqlNo == 1)
			return deleteByCpaObid((String) qc.getValue(0), conn);
		else
			throw new MxsDAOException(1016);
	}

	/**
	 * Returns the number of deleted rows, for example 3 when the CPA's actions carry three
	 * performers. Any exception from preparing or executing is wrapped as code 1010.
	 */
	private int deleteByCpaObid(String cpaObid, Connection conn) throws MxsDAOException {
		PreparedStatement ps = null;
		int ret = -1;
		try {
			ps = conn.prepareStatement(_DELETE_APPPERFORMER_BY_CPAOBID_STATEMENT);
			ps.setString(1, cpaObid);
			ret = ps.executeUpdate();
			ps.close();
			return ret;
		} catch (Exception e) {
			throw new MxsDAOException(1010, e);
		}
	}

	/**
	 * A non-AppPerformerVO is rejected with code 1005 before any connection is opened. The action
	 * obid comes from getCanReceiveObid and the channel obid from getQueueObid. Success returns
	 * true and failure throws.
	 */
	public boolean insertObject(MxsObject obj) throws MxsDAOException {
		if (!(obj instanceof AppPerformerVO))
			throw new MxsDAOException(1005);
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
		} catch (BfPersistenceException e) {
			tx.rollback(e);
			throw new MxsDAOException(1006, e);
		} catch (SQLException e) {
			tx.rollback(e);
			throw new MxsDAOException(1010, e);
		} finally {
			tx.close();
		}
		return true;
	}

	/**
	 * Returns the total rows affected by the insert-or-update pass.
	 */
	public int insertObjects(ArrayList objs) throws MxsDAOException {
		int ret = 0;
		ret = storeObjects(objs);
		return ret;
	}

	// Updates the performer already bound to the action, otherwise inserts a new one
	private int storeObjects(ArrayList list) throws MxsDAOException {
		// All elements share one transaction, so a failure on any element rolls back the earlier
		// ones. For example, two elements where the first matches an existing action and the
		// second does not return 1 + 1 = 2. An empty list commits nothing and returns 0. Each
		// element is cast to AppPerformerVO.
		int ret = 0;
		DBAgent tx = new DBAgent();
		AppPerformerVO performer = null;
		// The key is action_obid, so one performer row per action is assumed. Only the first
		// matching row is read and updated.
		String SELECT_OBID_BY_ACTIONOBID = " WHERE action_obid = ? ";
		try {
			Connection conn = tx.open();
			ResultSet rs = null;
			String sql = _FIND_APPPERFORMER_STATEMENT + SELECT_OBID_BY_ACTIONOBID;

			for (Iterator i = list.iterator(); i.hasNext();) {
				performer = (AppPerformerVO) i.next();
				PreparedStatement ps = conn.prepareStatement(sql);
				ps.setString(1, performer.getCanReceiveObid());
				rs = ps.executeQuery();
				// On a match the stored row's obid is the update key and the element's own obid is
				// ignored. Otherwise the element's obid becomes the new row's key.
				if (rs.next()) {
					PreparedStatement ps2 = conn.prepareStatement(_UPDATE_APPPERFORMER_STATEMENT);
					ps2.setString(1, performer.getModifiedBy());
					ps2.setString(2, performer.getCanReceiveObid());
					ps2.setInt(3, performer.getAppType());
					ps2.setString(4, performer.getPerformerName());
					ps2.setString(5, performer.getQueueObid());
					ps2.setString(6, rs.getString("obid"));
					int result = ps2.executeUpdate();
					ret += result;
					ps2.close();
				} else {
					PreparedStatement ps1 = conn.prepareStatement(_INSERT_APPPERFORMER_STATEMENT);
					ps1.setString(1, performer.getObid());
					ps1.setString(2, performer.getCreatedBy());
					ps1.setString(3, performer.getCanReceiveObid());
					ps1.setInt(4, performer.getAppType());
					ps1.setString(5, performer.getPerformerName());
					ps1.setString(6, performer.getQueueObid());
					int result = ps1.executeUpdate();
					ret += result;
					ps1.close();
				}
				ps.close();
			}
			if (rs != null) {
				rs.close();
				rs = null;
			}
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
	 * Two conditions, app_type = 1 and performer_name = "x", produce "... WHERE app_type = ? AND
	 * performer_name = ?". Only the first result row is mapped. If nothing matches the result is
	 * null, and an empty condition reads the first row of the whole table.
	 */
	public MxsObject findObject(QueryCondition qc) throws MxsDAOException {
		DBAgent tx = new DBAgent();
		AppPerformerVO performer = null;
		try {
			Connection conn = tx.open();
			PreparedStatement ps = null;

			String sql = _FIND_APPPERFORMER_STATEMENT;
			String WHERE_OR_AND = " WHERE ";
			int nCond = qc.getSize();
			if (nCond > 0) {
				for (int n = 0; n < nCond; n++) {
					// Field names are spliced into the SQL text and only values are bound, so
					// every field must be a real column name.
					sql += WHERE_OR_AND + qc.getField(n) + " = ?";
					WHERE_OR_AND = " AND ";
				}
			}
			ps = conn.prepareStatement(sql);

			if (nCond > 0) {
				for (int n = 0; n < nCond; n++) {
					Object value = qc.getValue(n);
					// Only String and Integer values are bound here.
					if (value instanceof String)
						ps.setString(n + 1, (String) value);
					else if (value instanceof Integer)
						ps.setInt(n + 1, (Integer) value);
				}
			}

			ResultSet rs = ps.executeQuery();
			if (rs.next()) {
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
		} catch (BfPersistenceException e) {
			throw new MxsDAOException(1007, e);
		} catch (SQLException e) {
			throw new MxsDAOException(1010, e);
		} finally {
			tx.close();
		}
		return performer;
	}

	/**
	 * numSQL is not consulted. The filtering is the same as in findObject, but every matching row
	 * is mapped, and the list is empty when none match.
	 */
	public ArrayList executeQuery(int numSQL, QueryCondition qc) throws MxsDAOException {
		ArrayList list = new ArrayList();

		DBAgent tx = new DBAgent();
		try {
			Connection conn = tx.open();
			PreparedStatement ps = null;

			String sql = _FIND_APPPERFORMER_STATEMENT;
			String WHERE_OR_AND = " WHERE ";
			int nCond = qc.getSize();
			if (nCond > 0) {
				for (int n = 0; n < nCond; n++) {
					sql += WHERE_OR_AND + qc.getField(n) + " = ?";
					WHERE_OR_AND = " AND ";
				}
			}
			ps = conn.prepareStatement(sql);

			if (nCond > 0) {
				for (int n = 0; n < nCond; n++) {
					Object value = qc.getValue(n);
					if (value instanceof String)
						ps.setString(n + 1, (String) value);
					else if (value instanceof Integer)
						ps.setInt(n + 1, (Integer) value);
				}
			}

			ResultSet rs = ps.executeQuery();
			while (rs.next()) {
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
	 * Conditions start with AND because the join statement already has a WHERE clause. Rows carry
	 * the four joined columns in addition to the performer's own.
	 */
	public ArrayList findObjects(QueryCondition qc) throws MxsDAOException {
		ArrayList list = new ArrayList();

		DBAgent tx = new DBAgent();
		try {
			Connection conn = tx.open();
			PreparedStatement ps = null;

			String sql = _FIND_APPPERFORMER_LIST_STATEMENT;
			String WHERE_OR_AND = " AND ";
			int nCond = qc.getSize();
			if (nCond > 0) {
				for (int n = 0; n < nCond; n++) {
					sql += WHERE_OR_AND + qc.getField(n) + " = ?";
					WHERE_OR_AND = " AND ";
				}
			}
			ps = conn.prepareStatement(sql);

			if (nCond > 0) {
				for (int n = 0; n < nCond; n++) {
					Object value = qc.getValue(n);
					if (value instanceof String)
						ps.setString(n + 1, (String) value);
					else if (value instanceof Integer)
						ps.setInt(n + 1, (Integer) value);
				}
			}

			ResultSet rs = ps.executeQuery();
			while (rs.next()) {
				AppPerformerVO performer = new AppPerformerVO(rs.getString("obid"));
				performer.setCreatedBy(rs.getString("created_by"));
				performer.setCreatedOn(rs.getTimestamp("created_on"));
				performer.setModifiedBy(rs.getString("modified_by"));
				performer.setModifiedOn(rs.getTimestamp("modified_on"));
				performer.setCanReceiveObid(rs.getString("action_obid"));
				performer.setAppType(rs.getInt("app_type"));
				performer.setPerformerName(rs.getString("performer_name"));
				performer.setQueueObid(rs.getString("channel_obid"));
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
	 * Changes a single column through MxsDAO's generic update, using this DAO's table name.
	 */
	public boolean updateObject(String obid, String field, Object value) throws MxsDAOException {
		return super.updateObject(_tableName, obid, field, value);
	}

	/**
	 * Rewrites every mutable column of the row with the performer's obid. True is returned even
	 * when no row matched, because the update count is not checked.
	 */
	public boolean updateObject(MxsObject obj) throws MxsDAOException {
		if (!(obj instanceof AppPerformerVO))
			throw new MxsDAOException(1005);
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
	 * Deletes by the performer's obid and returns true whether or not a row existed. Failures map
	 * to code 1009 for persistence errors or 1010 for SQL errors.
	 */
	public boolean deleteObject(MxsObject obj) throws MxsDAOException {
		if (!(obj instanceof AppPerformerVO))
			throw new MxsDAOException(1005);
		AppPerformerVO performer = (AppPerformerVO) obj;
		DBAgent tx = new DBAgent();
		try {
			Connection conn = tx.open();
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
		return true;
	}
}
