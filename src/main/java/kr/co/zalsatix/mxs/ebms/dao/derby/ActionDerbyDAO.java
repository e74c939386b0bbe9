/*
 * Stores and reads action rows in the bf_mxs_action table, and returns each row as an ActionVO.
 * Each public method that takes no Connection opens its own DBAgent transaction. It commits on
 * success, rolls back and wraps the error in an MxsDAOException code on failure, and closes the
 * transaction in finally. The overloads that take a Connection run inside the caller's transaction
 * and never commit. Select queries take a QueryCondition whose field/value pairs are appended as
 * "field = ?" clauses and bound by position. executeQuery and executeUpdate pick a statement by
 * number.
 */
package kr.co.zalsatix.mxs.ebms.dao.derby;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;

import kr.co.zalsatix.mxs.common.MxsObject;
import kr.co.zalsatix.mxs.common.QueryCondition;
import kr.co.zalsatix.mxs.dao.MxsDAO;
import kr.co.zalsatix.mxs.dao.MxsDAOException;
import kr.co.zalsatix.mxs.ebms.dto.ActionVO;
import kr.co.zalsatix.mxs.ebms3.model.MpcVO;
import kr.co.zalsatix.persistence.db.BfPersistenceException;
import kr.co.zalsatix.persistence.db.DBAgent;

/**
 * Failure codes used below: 1005 for a non-ActionVO argument, 1006 for an insert persistence
 * failure, 1007 for an open/find persistence failure, 1008 for update, 1009 for delete, 1010 for
 * SQL or other errors, and 1016 for an unsupported executeUpdate number.
 */
public class ActionDerbyDAO extends MxsDAO {

	/**
	 * Used by the insert, find, update and delete statements and passed to the superclass for
	 * single-field updates; the MPC and parent queries name bf_mxs_action directly instead.
	 */
	private final String _tableName= "bf_mxs_action";

	// insert 구문
	private final String _INSERT_ACTION_STATEMENT =
				"INSERT INTO " + _tableName +
				" (obid, created_by, ab_id, ab_action, ab_package_id, " +
				"  ab_btc_nr_required, ab_btc_nr_rcpt_required, " +
				"  ab_btc_confidential, ab_btc_authenticated, ab_btc_tamper_proof, " +
				"  ab_btc_auth_required, ab_btc_ic_required, ab_btc_time2ack_rcpt, " +
				"  ab_btc_time2ack_acpt, ab_btc_time2perform, ab_btc_retry_count, " +
				"  service_binding_obid, parent_obid, type) " +
				"VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ? ,?, ?, ?, ?)";
				

	// select 구문
	private final String _FIND_ACTION_STATEMENT =
			"SELECT obid, created_by, created_on" +  ", modified_by, modified_on, " +
		            " ab_id, ab_action, ab_package_id, " +
		            "  ab_btc_nr_required, ab_btc_nr_rcpt_required, " +
		            "  ab_btc_confidential, ab_btc_authenticated, ab_btc_tamper_proof, " +
		            "  ab_btc_auth_required, ab_btc_ic_required, ab_btc_time2ack_rcpt, " +
		            "  ab_btc_time2ack_acpt, ab_btc_time2perform, ab_btc_retry_count, " +
		            "  service_binding_obid, parent_obid, type " + 
	        " FROM " + _tableName;

	// update 구문
	private final String _UPDATE_ACTION_STATEMENT =
			"UPDATE " + _tableName + " SET modified_by=?, modified_on = CURRENT_TIMESTAMP, " +
			        " ab_id=?, ab_action=?, ab_package_id=?, " +
			        "  ab_btc_nr_required=?, ab_btc_nr_rcpt_required=?, " +
			        "  ab_btc_confidential=?, ab_btc_authenticated=?, ab_btc_tamper_proof=?, " +
			        "  ab_btc_auth_required=?, ab_btc_ic_required=?, ab_btc_time2ack_rcpt=?, " +
			        "  ab_btc_time2ack_acpt=?, ab_btc_time2perform=?, ab_btc_retry_count=?, " +
			        "  service_binding_obid=?, parent_obid = ?, type=? " + 
	        " WHERE obid=?";

	// delete 구문
	private final String _DELETE_ACTION_STATEMENT =
			"DELETE FROM " + _tableName + " WHERE obid=?";
	
	/**
	 * Deletes every action whose service binding row has the given cpa_obid, matching bindings
	 * through the correlated EXISTS on action.service_binding_obid.
	 */
	private final String _DELETE_ACTION_BY_SERVICEBINDING_OBID_STATEMENT =
			"\tDELETE FROM " + _tableName + " action" +
			"    WHERE EXISTS (" +
			"             SELECT obid" +
			"               FROM bf_mxs_service_binding service" +
			"              WHERE action.service_binding_obid = service.obid" +
			"                AND cpa_obid = ?)";
	
	// sql#1
	private final String _FIND_MPC_WITH_ACTION_STATEMENT =
			"SELECT ac.*, (SELECT service" +
        	"                     FROM bf_mxs_service_binding" +
        	"                    WHERE obid = service_binding_obid) AS service, mpc.mpc_obid," +
        	"       (SELECT display_name" +
        	"          FROM bf_mxs_mpc" +
        	"         WHERE obid = mpc.mpc_obid) AS displayname" +
        	"  FROM bf_mxs_action ac, bf_mxs_mpc_binding mpc, bf_mxs_action_to_dc_rel acrel," +
        	"       bf_mxs_delivery_channel dc WHERE mpc.action_obid(+) = ac.obid AND ac.obid = acrel.action_obid" +
        	"   AND acrel.delivery_channel_obid = dc.obid AND mc_sync_reply_mode = 0 ";
	
	// sql#2 (the closing parenthesis is appended after the conditions)
	private final String _FIND_PARENT_ACTION_STATEMENT =
			"SELECT *" +
		    "  FROM bf_mxs_action WHERE obid IN (" +
			"          SELECT parent_obid" +
			"            FROM bf_mxs_action" +
			"           WHERE parent_obid IS NOT NULL";
        
	//////////////////////////////////////////////////////////////////// 

	// SQL Statement
	private String[] _sqlSet = {
			_FIND_ACTION_STATEMENT,
			_FIND_MPC_WITH_ACTION_STATEMENT,
			_FIND_PARENT_ACTION_STATEMENT,
	};
	
	//////////////////////////////////////////////////////////////////// 

	public String getTableName() {
		return _tableName;
	}

	/**
	 * Wraps the Connection overload in its own transaction, so the delete is committed here before
	 * the row count is returned.
	 */
	public int executeUpdate(int sqlNo, QueryCondition qc) throws MxsDAOException {
		int ret = -1;
		DBAgent tx = new DBAgent();
		try {
			Connection conn = tx.open();
			ret = executeUpdate(sqlNo, qc, conn);
			tx.commit();
		}
		catch (BfPersistenceException e) {
			tx.rollback(e);
			// Only persistence failures from DBAgent are re-coded as 1007; statement errors arrive
			// already wrapped as MxsDAOException.
			throw new MxsDAOException(1007, e);
		} catch (MxsDAOException e) {
			// Rolls back, then rethrows unchanged so the caller still sees the inner code (1010
			// from the statement, 1016 for an unknown number).
			tx.rollback(e);
			throw e;
		}
		finally {
			tx.close();
		}
		return ret;
	}

	/**
	 * Only number 1 is defined: it reads the first QueryCondition value as the cpa_obid. Any other
	 * number throws 1016 without touching the connection.
	 */
	public int executeUpdate(int sqlNo, QueryCondition qc, Connection conn) throws MxsDAOException {
		if (sqlNo == 1)
			return deleteByCpaObid((String) qc.getValue(0), conn);
		else
			throw new MxsDAOException(1016);
	}
	
	/**
	 * Returns the JDBC update count, which is 0 when no action belongs to that cpa_obid.
	 */
	private int deleteByCpaObid(String cpaObid, Connection conn) throws MxsDAOException {
		int ret = -1;
		try {
			PreparedStatement ps =
				conn.prepareStatement(_DELETE_ACTION_BY_SERVICEBINDING_OBID_STATEMENT);

			ps.setString(1, cpaObid);
			ret = ps.executeUpdate();
			ps.close();
		} catch (Exception e) {
			// Any exception, including a failure to prepare, is reported as 1010.
			throw new MxsDAOException(1010, e);
		}
		return ret;
	}

	/**
	 * The type check happens before a connection is opened, so a wrong type costs no transaction.
	 */
	public boolean insertObject(MxsObject obj) throws MxsDAOException {

		if (!(obj instanceof ActionVO)) {
			throw new MxsDAOException(1005);
		}
		DBAgent tx = new DBAgent();
		try {
			Connection conn = tx.open();
			insertObject(obj,conn);
			// Committed only after the insert statement returned without throwing.
			tx.commit();
		} catch (BfPersistenceException e) {
			tx.rollback(e);
			throw new MxsDAOException(1006, e);
		} catch (Exception e) {
			tx.rollback(e);
			throw new MxsDAOException(1010, e);
		}
		finally {
			tx.close();
		}
		return true;
	}

	/**
	 * Does no type check of its own; a non-ActionVO fails at the cast inside the try and is
	 * reported as 1010.
	 */
	public boolean insertObject(MxsObject obj, Connection conn) throws MxsDAOException {

		try {
			PreparedStatement ps =
				conn.prepareStatement(_INSERT_ACTION_STATEMENT);

			ActionVO action = (ActionVO) obj;

			// Parameter positions follow the column list of the insert statement, 1 through 19.
			// created_on and the modified columns are not supplied here.
			ps.setString(1, action.getObid());
			ps.setString(2, action.getCreatedBy());

			ps.setString(3, action.getAbId());
			ps.setString(4, action.getAbAction());
			ps.setString(5, action.getAbPackageId());

			ps.setInt(6, action.getAbBtcNrRequired());
			ps.setInt(7, action.getAbBtcNrRcptRequired());
			ps.setInt(8, action.getAbBtcConfidential());
			ps.setInt(9, action.getAbBtcAuthenticated());
			ps.setInt(10, action.getAbBtcTamperProof());
			ps.setInt(11, action.getAbBtcAuthRequired());
			ps.setInt(12, action.getAbBtcIcRequired());
			ps.setString(13, action.getAbBtcTime2ackRcpt());
			ps.setString(14, action.getAbBtcTime2ackAcpt());
			ps.setString(15, action.getAbBtcTime2perform());
			ps.setInt(16, action.getAbBtcRetryCount());
			ps.setString(17, action.getServiceBindingObid());
			ps.setString(18, action.getParentObid());
			ps.setInt(19, action.getType());

			ps.executeUpdate();

			ps.close();
		} catch (Exception e) {
			throw new MxsDAOException(1010, e);
		}

		// Returns true whenever no exception occurred; the update count is not checked.
		return true;

	}

	/**
	 * Builds the condition SQL the same way as findObjects but keeps only the first matching row.
	 */
	public MxsObject findObject(QueryCondition qc) throws MxsDAOException {
		DBAgent tx = new DBAgent();
		ActionVO action = null;
		try {
			Connection conn = tx.open();
			PreparedStatement ps = null;

			String sql = _FIND_ACTION_STATEMENT;
			// With conditions (ab_id="A1", type=2) the SQL becomes "... FROM bf_mxs_action WHERE
			// ab_id = ? AND type = ?". With no conditions every row qualifies.
			String WHERE_OR_AND = " WHERE ";

			int nCond = qc.getSize();
			if (nCond > 0) {
				for(int n=0;n < nCond;n++) {
					sql = sql + WHERE_OR_AND + qc.getField(n) + " = ?";
					WHERE_OR_AND = " AND ";
				}
			}

			ps = conn.prepareStatement(sql);
			// Parameter n+1 lines up with the n-th "= ?" appended above, so the field and value
			// lists must stay in the same order.
			if (nCond > 0) {
				for(int n=0;n < nCond;n++) {
					Object value = qc.getValue(n);
					if (value instanceof String)
						ps.setString(n+1, (String) value);
					else if (value instanceof Integer)
						ps.setInt(n+1, (Integer) value);
				}
			}

			ResultSet rs = ps.executeQuery();
			// Only the first row is read; when several rows match, which one comes first depends
			// on the database, since the SQL has no ORDER BY.
			if (rs.next()) {
				action = new ActionVO(rs.getString("obid"));
				action.setCreatedBy(rs.getString("created_by"));
				action.setCreatedOn(rs.getTimestamp("created_on"));
				action.setModifiedBy(rs.getString("modified_by"));
				action.setModifiedOn(rs.getTimestamp("modified_on"));

				action.setAbId(rs.getString("ab_id"));
				action.setAbAction(rs.getString("ab_action"));
				action.setAbPackageId(rs.getString("ab_package_id"));
				action.setAbBtcNrRequired(rs.getInt("ab_btc_nr_required"));
				action.setAbBtcNrRcptRequired(rs.getInt("ab_btc_nr_rcpt_required"));
				action.setAbBtcConfidential(rs.getInt("ab_btc_confidential"));
				action.setAbBtcAuthenticated(rs.getInt("ab_btc_authenticated"));
				action.setAbBtcTamperProof(rs.getInt("ab_btc_tamper_proof"));
				action.setAbBtcAuthRequired(rs.getInt("ab_btc_auth_required"));
				action.setAbBtcIcRequired(rs.getInt("ab_btc_ic_required"));
				action.setAbBtcTime2ackRcpt(rs.getString("ab_btc_time2ack_rcpt"));
				action.setAbBtcTime2ackAcpt(rs.getString("ab_btc_time2ack_acpt"));
				action.setAbBtcTime2perform(rs.getString("ab_btc_time2perform"));
				action.setAbBtcRetryCount(rs.getInt("ab_btc_retry_count"));
				action.setServiceBindingObid(rs.getString("service_binding_obid"));
				action.setParentObid(rs.getString("parent_obid"));
				action.setType(rs.getInt("type"));
			}

			// Commits even after a read so that DBAgent ends the transaction it opened.
			tx.commit();
		} catch (BfPersistenceException e) {
			tx.rollback(e);
			throw new MxsDAOException(1007, e);
		} catch (SQLException e) {
			tx.rollback(e);
			throw new MxsDAOException(1010, e);
		}
		finally {
			tx.close();
		}
		// null when no row matched.
		return action;
	}

	/**
	 * Shared by findObjects and executeQuery. sqlNo indexes _sqlSet, so only 0 (plain select) and
	 * 2 (parent actions) reach this method.
	 */
	private ArrayList findObjects(QueryCondition qc, int sqlNo) throws MxsDAOException {
		ArrayList list = new ArrayList();

		DBAgent tx = new DBAgent();
		try {
			Connection conn = tx.open();
			PreparedStatement ps = null;

			String sql = _sqlSet[sqlNo];
			String WHERE_OR_AND = " WHERE ";
			// The parent query already ends inside a WHERE of its subquery, so the first condition
			// must join with AND instead.
			if (sqlNo == 2)
				WHERE_OR_AND = " AND ";

			int nCond = qc.getSize();
			if (nCond > 0) {
				for(int n=0;n < nCond;n++) {
					sql = sql + WHERE_OR_AND + qc.getField(n) + " = ?";
					WHERE_OR_AND = " AND ";
				}
			}
			// Closes the IN ( subquery after the conditions. For one condition ab_action="send",
			// the SQL ends "WHERE parent_obid IS NOT NULL AND ab_action = ?)". The conditions
			// therefore filter the child rows whose parent_obid is collected, not the parents
			// returned.
			if (sqlNo == 2)			// _FIND_PARENT_ACTION_STATEMENT
				sql = sql + ")";

			ps = conn.prepareStatement(sql);
			if (nCond > 0) {
				for(int n=0;n < nCond;n++) {
					Object value = qc.getValue(n);
					if (value instanceof String)
						ps.setString(n+1, (String) value);
					else if (value instanceof Integer)
						ps.setInt(n+1, (Integer) value);
				}
			}

			ResultSet rs = ps.executeQuery();
			// Each result row becomes one ActionVO in query order; an empty result gives an empty
			// list, not null.
			while (rs.next()) {
				ActionVO action = new ActionVO(rs.getString("obid"));
				action.setCreatedBy(rs.getString("created_by"));
				action.setCreatedOn(rs.getTimestamp("created_on"));
				action.setModifiedBy(rs.getString("modified_by"));
				action.setModifiedOn(rs.getTimestamp("modified_on"));

				action.setAbId(rs.getString("ab_id"));
				action.setAbAction(rs.getString("ab_action"));
				action.setAbPackageId(rs.getString("ab_package_id"));
				action.setAbBtcNrRequired(rs.getInt("ab_btc_nr_required"));
				action.setAbBtcNrRcptRequired(rs.getInt("ab_btc_nr_rcpt_required"));
				action.setAbBtcConfidential(rs.getInt("ab_btc_confidential"));
				action.setAbBtcAuthenticated(rs.getInt("ab_btc_authenticated"));
				action.setAbBtcTamperProof(rs.getInt("ab_btc_tamper_proof"));
				action.setAbBtcAuthRequired(rs.getInt("ab_btc_auth_required"));
				action.setAbBtcIcRequired(rs.getInt("ab_btc_ic_required"));
				action.setAbBtcTime2ackRcpt(rs.getString("ab_btc_time2ack_rcpt"));
				action.setAbBtcTime2ackAcpt(rs.getString("ab_btc_time2ack_acpt"));
				action.setAbBtcTime2perform(rs.getString("ab_btc_time2perform"));
				action.setAbBtcRetryCount(rs.getInt("ab_btc_retry_count"));
				action.setServiceBindingObid(rs.getString("service_binding_obid"));
				action.setParentObid(rs.getString("parent_obid"));
				action.setType(rs.getInt("type"));
				list.add(action);
			}

			tx.commit();
		} catch (BfPersistenceException e) {
			tx.rollback(e);
			throw new MxsDAOException(1007, e);
		} catch (SQLException e) {
			tx.rollback(e);
			throw new MxsDAOException(1010, e);
		}
		finally {
			tx.close();
		}

		return list;
	}

	/**
	 * Uses statement 0, the plain select over the action table.
	 */
	public ArrayList findObjects(QueryCondition qc) throws MxsDAOException {
		return findObjects(qc, 0);
	}

	/**
	 * 0 rewrites the condition into a fixed three-field filter, 1 runs the MPC join and groups
	 * rows per action, and any other number is passed to findObjects as an index into _sqlSet.
	 */
	public ArrayList executeQuery(int sqlNo, QueryCondition qc) throws MxsDAOException {

		// Expects qc values in the order parent_obid, ab_action, type, with type as an Integer.
		// The field names in qc are ignored, and the casts fail on other types.
		if (sqlNo == 0) {					// by parent_obid, ab_action and type
			QueryCondition newQc = new QueryCondition();
			newQc.add("parent_obid", (String) qc.getValue(0));
			newQc.add("ab_action", (String) qc.getValue(1));
			newQc.add("type", (Integer) qc.getValue(2));
			return findObjects(newQc);
		}

		if (sqlNo == 1) {					// _FIND_MPC_WITH_ACTION_STATEMENT

			// Keyed by action obid, because the join returns one row per MPC binding for the same
			// action.
			HashMap map = new HashMap();
			
			DBAgent tx = new DBAgent();
			try {
				Connection conn = tx.open();
				PreparedStatement ps = null;

				String sql = _sqlSet[sqlNo];
				// Starts with AND because the MPC statement already has a WHERE. It also keeps
				// only actions related to a delivery channel with mc_sync_reply_mode = 0.
				String WHERE_OR_AND = " AND ";

				int nCond = qc.getSize();
				if (nCond > 0) {
					for(int n=0;n < nCond;n++) {
						sql = sql + WHERE_OR_AND + qc.getField(n) + " = ?";
						WHERE_OR_AND = " AND ";
					}
				}

				ps = conn.prepareStatement(sql);
				if (nCond > 0) {
					for(int n=0;n < nCond;n++) {
						Object value = qc.getValue(n);
						if (value instanceof String)
							ps.setString(n+1, (String) value);
						else if (value instanceof Integer)
							ps.setInt(n+1, (Integer) value);
					}
				}

				ResultSet rs = ps.executeQuery();
				ActionVO action = null;
				while (rs.next()) {
					String obid = rs.getString("obid");
					// An action seen on an earlier row is reused, so an action with two MPC
					// bindings comes back as one ActionVO holding two MpcVO entries.
					action = (ActionVO) map.get(obid);
					if (action == null) {
						action = new ActionVO(obid);
						action.setCreatedBy(rs.getString("created_by"));
						action.setCreatedOn(rs.getTimestamp("created_on"));
						action.setModifiedBy(rs.getString("modified_by"));
						action.setModifiedOn(rs.getTimestamp("modified_on"));
		
						action.setAbId(rs.getString("ab_id"));
						action.setAbAction(rs.getString("ab_action"));
						action.setAbPackageId(rs.getString("ab_package_id"));
						action.setAbBtcNrRequired(rs.getInt("ab_btc_nr_required"));
						action.setAbBtcNrRcptRequired(rs.getInt("ab_btc_nr_rcpt_required"));
						action.setAbBtcConfidential(rs.getInt("ab_btc_confidential"));
						action.setAbBtcAuthenticated(rs.getInt("ab_btc_authenticated"));
						action.setAbBtcTamperProof(rs.getInt("ab_btc_tamper_proof"));
						action.setAbBtcAuthRequired(rs.getInt("ab_btc_auth_required"));
						action.setAbBtcIcRequired(rs.getInt("ab_btc_ic_required"));
						action.setAbBtcTime2ackRcpt(rs.getString("ab_btc_time2ack_rcpt"));
						action.setAbBtcTime2ackAcpt(rs.getString("ab_btc_time2ack_acpt"));
						action.setAbBtcTime2perform(rs.getString("ab_btc_time2perform"));
						action.setAbBtcRetryCount(rs.getInt("ab_btc_retry_count"));
						action.setServiceBindingObid(rs.getString("service_binding_obid"));
						action.setParentObid(rs.getString("parent_obid"));
						action.setType(rs.getInt("type"));
						// Filled from the scalar subquery on bf_mxs_service_binding; the other
						// finders leave it unset.
						action.setService(rs.getString("service"));

						map.put(obid, action);
					}
					
					// With the outer-join marker on mpc.action_obid, an action without an MPC
					// binding still yields a row, and mpc_obid is then null; no MpcVO is built for
					// that row.
					String mpcObid = rs.getString("mpc_obid");
					if (mpcObid != null) {
						MpcVO mpc = new MpcVO(mpcObid);
						// Reads the column aliased displayname; JDBC column labels match
						// regardless of case.
						mpc.setDisplayName(rs.getString("displayName"));
						action.addMpcList(mpc);
					}
				}

				tx.commit();
			} catch (BfPersistenceException e) {
				tx.rollback(e);
				throw new MxsDAOException(1007, e);
			} catch (SQLException e) {
				tx.rollback(e);
				throw new MxsDAOException(1010, e);
			}
			finally {
				tx.close();
			}

			// The list is built from HashMap values, so its order is not the query's row order.
			return new ArrayList(map.values());
		}

		// Number 2 selects the parent-action query via findObjects, which adds the closing
		// parenthesis.
		return findObjects(qc, sqlNo);
	}

	/**
	 * Updates one column of one row through the superclass helper, which receives this DAO's table
	 * name.
	 */
	public boolean updateObject(String obid, String field, Object value) throws MxsDAOException {
		return super.updateObject(_tableName, obid, field, value);
	}

	/**
	 * Rewrites every mutable column of the row identified by the VO's obid; created_by and
	 * created_on are left as stored.
	 */
	public boolean updateObject(MxsObject obj) throws MxsDAOException {

		if (!(obj instanceof ActionVO)) {
			throw new MxsDAOException(1005);
		}

		ActionVO action = (ActionVO) obj;
		DBAgent tx = new DBAgent();
		try {
			Connection conn = tx.open();
			PreparedStatement ps = null;

			ps = conn.prepareStatement(_UPDATE_ACTION_STATEMENT);

			// modified_on is set by CURRENT_TIMESTAMP in the SQL, so only modified_by comes from
			// the VO.
			ps.setString(1, action.getModifiedBy());
			ps.setString(2, action.getAbId());
			ps.setString(3, action.getAbAction());
			ps.setString(4, action.getAbPackageId());

			ps.setInt(5, action.getAbBtcNrRequired());
			ps.setInt(6, action.getAbBtcNrRcptRequired());
			ps.setInt(7, action.getAbBtcConfidential());
			ps.setInt(8, action.getAbBtcAuthenticated());
			ps.setInt(9, action.getAbBtcTamperProof());
			ps.setInt(10, action.getAbBtcAuthRequired());
			ps.setInt(11, action.getAbBtcIcRequired());
			ps.setString(12, action.getAbBtcTime2ackRcpt());
			ps.setString(13, action.getAbBtcTime2ackAcpt());
			ps.setString(14, action.getAbBtcTime2perform());
			ps.setInt(15, action.getAbBtcRetryCount());
			ps.setString(16, action.getServiceBindingObid());
			ps.setString(17, action.getParentObid());
			ps.setInt(18, action.getType());

			// Parameter 19 is the WHERE obid; moving columns in the SET list means renumbering 1
			// to 18 but not this one.
			ps.setString(19, action.getObid());

			ps.executeUpdate();
			tx.commit();
		} catch (BfPersistenceException e) {
			tx.rollback(e);
			throw new MxsDAOException(1008, e);
		} catch (SQLException e) {
			tx.rollback(e);
			throw new MxsDAOException(1010, e);
		}
		finally {
			tx.close();
		}
		// Returns true even when no row had that obid, because the update count is ignored.
		return true;
	}

	/**
	 * Only the VO's obid is used; rows referencing this action through parent_obid are not touched
	 * here.
	 */
	public boolean deleteObject(MxsObject obj) throws MxsDAOException {
		if (!(obj instanceof ActionVO)) {
			throw new MxsDAOException(1005);
		}

		ActionVO action = (ActionVO) obj;
		DBAgent tx = new DBAgent();
		try {
			Connection conn = tx.open();
			PreparedStatement ps = null;

			ps = conn.prepareStatement(_DELETE_ACTION_STATEMENT);
			ps.setString(1, action.getObid());
			// The row count is ignored, so deleting an obid that does not exist still commits and
			// returns true.
			ps.executeUpdate();
			tx.commit();
		} catch (BfPersistenceException e) {
			tx.rollback(e);
			throw new MxsDAOException(1009, e);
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

}
