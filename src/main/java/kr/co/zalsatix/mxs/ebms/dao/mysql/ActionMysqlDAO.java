/*
 * Maps rows of the bf_mxs_action table to ActionVO objects and back through JDBC, as the MySQL
 * data access object for actions. Each public method without a Connection argument opens its own
 * DBAgent transaction and runs its statement. It then commits, or on failure rolls back and wraps
 * the error in an MxsDAOException with a numeric code. The overloads that take a Connection leave
 * transaction control to the caller. Lookups build a WHERE clause from the field names and values
 * of a QueryCondition, binding String and Integer values as parameters in order. A query number
 * selects a statement from _sqlSet, and executeQuery adds a mode that merges several joined rows
 * into one action carrying its MPC list.
 */
package kr.co.zalsatix.mxs.ebms.dao.mysql;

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

public class ActionMysqlDAO extends MxsDAO {

	private final String _tableName = "bf_mxs_action";

	/**
	 * Column order here fixes the parameter indexes used by insertObject: obid is 1, created_by 2
	 * and type 19; created_on and the modified columns are not written by this statement.
	 */
	private final String _INSERT_ACTION_STATEMENT =
		"INSERT INTO "+_tableName+
		" (obid, created_by, ab_id, ab_action, ab_package_id, "+
		"  ab_btc_nr_required, ab_btc_nr_rcpt_required, "+
		"  ab_btc_confidential, ab_btc_authenticated, ab_btc_tamper_proof, "+
		"  ab_btc_auth_required, ab_btc_ic_required, ab_btc_time2ack_rcpt, "+
		"  ab_btc_time2ack_acpt, ab_btc_time2perform, ab_btc_retry_count, "+
		"  service_binding_obid, parent_obid, type)"+
		" VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ? ,?, ?, ?, ?)";

	/**
	 * Ends right after the table name with no WHERE, so findObject and findObjects append their
	 * own "WHERE field = ?" conditions.
	 */
	private final String _FIND_ACTION_STATEMENT =
		"SELECT obid, created_by, created_on, modified_by, modified_on, "+
		" ab_id, ab_action, ab_package_id, "+
		"  ab_btc_nr_required, ab_btc_nr_rcpt_required, "+
		"  ab_btc_confidential, ab_btc_authenticated, ab_btc_tamper_proof, "+
		"  ab_btc_auth_required, ab_btc_ic_required, ab_btc_time2ack_rcpt, "+
		"  ab_btc_time2ack_acpt, ab_btc_time2perform, ab_btc_retry_count, "+
		"  service_binding_obid, parent_obid, type "+
		" FROM "+_tableName;

	/**
	 * modified_on is set from the database clock rather than bound, so the 18 SET parameters are
	 * followed by obid as parameter 19; created_by and created_on are left unchanged.
	 */
	private final String _UPDATE_ACTION_STATEMENT =
		"UPDATE "+_tableName+" SET modified_by=?, modified_on = CURRENT_TIMESTAMP, "+
		" ab_id=?, ab_action=?, ab_package_id=?, "+
		"  ab_btc_nr_required=?, ab_btc_nr_rcpt_required=?, "+
		"  ab_btc_confidential=?, ab_btc_authenticated=?, ab_btc_tamper_proof=?, "+
		"  ab_btc_auth_required=?, ab_btc_ic_required=?, ab_btc_time2ack_rcpt=?, "+
		"  ab_btc_time2ack_acpt=?, ab_btc_time2perform=?, ab_btc_retry_count=?, "+
		"  service_binding_obid=?, parent_obid = ?, type=? "+
		" WHERE obid=?";

	private final String _DELETE_ACTION_STATEMENT =
		"DELETE FROM "+_tableName+
		" WHERE obid=?";

	/**
	 * Correlated delete: the subquery names bf_mxs_action in full because the outer DELETE has no
	 * alias, and an action row is removed when its service binding has the given cpa_obid.
	 */
	private final String _DELETE_ACTION_BY_SERVICEBINDING_OBID_STATEMENT =
		"\tDELETE FROM "+_tableName+
		"    WHERE EXISTS ( "+
		"            SELECT obid "+
		"              FROM bf_mxs_service_binding service "+
		"             WHERE bf_mxs_action.service_binding_obid = service.obid "+
		"               AND cpa_obid = ?)";

	/**
	 * Joins each action to its delivery channels through the relation table and keeps only
	 * channels with mc_sync_reply_mode = 0. The left outer join keeps actions with no MPC binding,
	 * and there is one row per action and MPC pair. Scalar subqueries add the service name and MPC
	 * display name, and the statement already has a WHERE, so appended conditions start with AND.
	 */
	private final String _FIND_MPC_WITH_ACTION_STATEMENT =
		"SELECT ac.*, "+
		"(SELECT service "+
		"                    FROM bf_mxs_service_binding "+
		"                   WHERE obid = ac.service_binding_obid) AS service, "+
		"mpc.mpc_obid, "+
		"      (SELECT display_name "+
		"         FROM bf_mxs_mpc "+
		"        WHERE obid = mpc.mpc_obid) AS displayname "+
		" FROM bf_mxs_action_to_dc_rel acrel, "+
		"      bf_mxs_delivery_channel dc,\t\t "+
		" bf_mxs_action ac left outer join bf_mxs_mpc_binding mpc \t "+
		"     ON mpc.action_obid = ac.obid "+
		" WHERE ac.obid = acrel.action_obid "+
		"  AND acrel.delivery_channel_obid = dc.obid AND mc_sync_reply_mode = 0 ";

	/**
	 * Left open after "parent_obid IS NOT NULL": findObjects adds its conditions with AND inside
	 * the subquery and then appends the closing ")", so it must never run without that suffix. It
	 * selects actions that are the parent of at least one other action.
	 */
	private final String _FIND_PARENT_ACTION_STATEMENT =
		"SELECT * "+
		" FROM bf_mxs_action"+
		" WHERE obid IN ( "+
		"         SELECT parent_obid "+
		"           FROM bf_mxs_action "+
		"          WHERE parent_obid IS NOT NULL";

	/**
	 * The array index is the sqlNo used by findObjects and executeQuery: 0 plain lookup, 1 actions
	 * with MPCs, 2 parent actions; reordering it changes which query each number runs.
	 */
	private String[] _sqlSet =
	{
		_FIND_ACTION_STATEMENT,
		_FIND_MPC_WITH_ACTION_STATEMENT,
		_FIND_PARENT_ACTION_STATEMENT
	};

	public ActionMysqlDAO() {}

	public String getTableName()
	{
		return _tableName;
	}

	/**
	 * @param  sqlNo  				A specific number for a SQL statement
	 * @param  qc  					Search option object
	 * @exception  MxsDAOException
	 */
	public int executeUpdate(int sqlNo, QueryCondition qc)
		throws MxsDAOException
	{
		int ret = -1;
		// Wraps the Connection overload in its own transaction, so the delete commits only if it
		// succeeds. A persistence failure becomes code 1007, while an MxsDAOException from the
		// delete (1010 or 1016) is rethrown unchanged after rollback.
		DBAgent tx = new DBAgent();
		try {
			Connection conn = tx.open();
			ret = executeUpdate(sqlNo, qc, conn);
			tx.commit();
		}
		catch(BfPersistenceException 	e)
		{
			tx.rollback(e);
			throw new MxsDAOException(1007, e);
		}
		catch (MxsDAOException  e)
		{
			tx.rollback(e);
			throw e;
		}
		finally {
			tx.close();
		}
		return ret;
	}

	/**
	 *
	 *
	 * @param  sqlNo  				A specific number for a SQL statement
	 * @param  qc  					Search option object
	 * @param  conn  				JDBC connection object
	 * @exception  MxsDAOException
	 */
	public int executeUpdate(int sqlNo, QueryCondition qc, Connection conn)
		throws MxsDAOException
	{
		// Only query number 1 is supported; the first value of qc must be the CPA obid as a
		// String, and its field name is not used. Any other number throws code 1016 without
		// touching the database.
		if(sqlNo == 1) {
			String cpaObid = (String) qc.getValue(0);
			return deleteByCpaObid(cpaObid, conn);
		}
		throw new MxsDAOException(1016);
	}

	// Deletes the actions of every service binding that belongs to the given CPA.
	private int deleteByCpaObid(String cpaObid, Connection conn)
		throws MxsDAOException
	{
		int ret = -1;
		try {
			PreparedStatement ps;
			ps = conn.prepareStatement(_DELETE_ACTION_BY_SERVICEBINDING_OBID_STATEMENT);
			ps.setString(1, cpaObid);
			// Returns the number of action rows removed, which is 0 when the CPA has no service
			// bindings or its bindings have no actions.
			ret = ps.executeUpdate();
			ps.close();
		}
		catch(Exception e)
		{
			// Any failure here, including a SQLException from prepare or execute, is reported as
			// code 1010.
			throw new MxsDAOException(1010, e);
		}
		return ret;
	}

	public boolean insertObject(MxsObject obj)
		throws MxsDAOException
	{
		// The type is checked before a transaction is opened, so a wrong object type fails with
		// 1005 without using a database connection.
		if(!(obj instanceof ActionVO)) {
			throw new MxsDAOException(1005);
		}
		DBAgent tx = new DBAgent();
		try {
			Connection conn = tx.open();
			insertObject(obj, conn);
			tx.commit();
		}
		catch(BfPersistenceException 	e)
		{
			tx.rollback(e);
			throw new MxsDAOException(1006, e);
		}
		catch(Exception 	e)
		{
			// This catch of Exception also catches the MxsDAOException thrown by the Connection
			// overload, so that 1010 error reaches the caller wrapped inside a second 1010
			// exception.
			tx.rollback(e);
			throw new MxsDAOException(1010, e);
		}
		finally {
			tx.close();
		}
		return true;
	}

	public boolean insertObject(MxsObject obj, Connection conn)
		throws MxsDAOException
	{
		try {
			PreparedStatement ps = conn.prepareStatement(this._INSERT_ACTION_STATEMENT);
			// The cast is inside the try, so a non-ActionVO passed to this overload surfaces as
			// code 1010 rather than 1005; this path has no separate type check.
			ActionVO action = (ActionVO) obj;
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
			// Indexes 1 to 19 must follow the column list of _INSERT_ACTION_STATEMENT exactly;
			// adding or moving a column means renumbering every later set call.
			ps.setInt(19, action.getType());
			ps.executeUpdate();
			ps.close();
		}
		catch(Exception e)
		{
			throw new MxsDAOException(1010, e);
		}
		// Returns true whenever no exception was thrown; failures never come back as false.
		return true;
	}

	/**
	 *
	 * @param  qc  Search option object
	 * @return  A search result object
	 * @exception  MxsDAOException
	 */
	public MxsObject findObject(QueryCondition qc)
		throws MxsDAOException
	{
		DBAgent tx = new DBAgent();
		ActionVO action = null;
		try {
			Connection conn = tx.open();
			PreparedStatement ps = null;
			String sql = this._FIND_ACTION_STATEMENT;
			// The first condition is joined with WHERE and every later one with AND. For qc
			// holding ("obid", "A1") and ("type", 2), the SQL ends " WHERE obid = ? AND type = ?"
			// and binds "A1" then 2.
			String WHERE_OR_AND = " WHERE ";
			int nCond = qc.getSize();
			if(nCond > 0) {
				for(int n=0;n<nCond;n++) {
					sql += WHERE_OR_AND + qc.getField(n) + " = ?";
					WHERE_OR_AND = " AND ";
				}
			}
			ps = conn.prepareStatement(sql);
			if(nCond > 0) {
				for(int n=0;n<nCond;n++) {
					Object value = qc.getValue(n);
					// Position n of qc becomes parameter n+1, bound as a String or an Integer by
					// the value's runtime type.
					if(value instanceof String) {
						ps.setString(n+1, (String) value);
					}
					else if(value instanceof Integer) {
						ps.setInt(n+1, (Integer) value);
					}
				}
			}
			ResultSet rs = ps.executeQuery();
			// Only the first row is read: with an empty qc this is whichever row the database
			// returns first, and with no matching row the method returns null.
			if(rs.next()) {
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
			// The read still goes through commit before close in finally, the same sequence the
			// write methods use.
			tx.commit();
		}
		catch(BfPersistenceException 	e)
		{
			tx.rollback(e);
			throw new MxsDAOException(1007, e);
		}
		catch(SQLException 	e)
		{
			tx.rollback(e);
			throw new MxsDAOException(1010, e);
		}
		finally {
			tx.close();
		}
		return action;
	}

	private ArrayList findObjects(QueryCondition qc, int sqlNo)
		throws MxsDAOException
	{

		// Returned empty, not null, when no row matches.
		ArrayList list = new ArrayList();
		DBAgent tx = new DBAgent();
		try {
			Connection conn = tx.open();
			PreparedStatement ps = null;
			String sql = _sqlSet[sqlNo];
			String WHERE_OR_AND = " WHERE ";
			// Statement 2 already has its own WHERE and is left inside an open subquery, so its
			// first condition begins with AND. For qc ("ab_action", "X") it ends "WHERE
			// parent_obid IS NOT NULL AND ab_action = ?)" and returns the parents of actions whose
			// ab_action is X.
			if(sqlNo == 2) WHERE_OR_AND= " AND ";
			int nCond = qc.getSize();
			if(nCond > 0) {
				for(int n=0;n<nCond;n++) {
					sql += WHERE_OR_AND + qc.getField(n) + " = ?";
					WHERE_OR_AND = " AND ";
				}
			}
			if(sqlNo == 2) sql += ")"; //한단계 더 들어가 select 조건
			ps = conn.prepareStatement(sql);
			if(nCond > 0) {
				for(int n=0;n<nCond;n++) {
					Object value = qc.getValue(n);
					if(value instanceof String) {
						ps.setString(n+1, (String) value);
					}
					else if(value instanceof Integer) {
						ps.setInt(n+1, (Integer) value);
					}
				}
			}
			ResultSet rs = ps.executeQuery();
			// Each row becomes a separate ActionVO in result order; the row-per-MPC statement 1 is
			// handled in executeQuery instead, where rows are merged by obid.
			while(rs.next()) {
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
		}
		catch(BfPersistenceException 	e)
		{
			tx.rollback(e);
			throw new MxsDAOException(1007, e);
		}
		catch(SQLException 	e)
		{
			tx.rollback(e);
			throw new MxsDAOException(1010, e);
		}
		finally {
			tx.close();
		}
		return list;
	}

	/**
	 *
	 * @param  qc  					Search Option Object
	 * @return						Search Result
	 * @exception  MxsDAOException
	 */
	public ArrayList findObjects(QueryCondition qc)
		throws MxsDAOException
	{
		// Uses query number 0, the plain lookup on bf_mxs_action with the conditions of qc.
		return findObjects(qc, 0);
	}

	// sqlNo 0: actions by parent obid, action and type; 1: actions with their MPCs; otherwise the matching statement of _sqlSet.
	public ArrayList executeQuery(int sqlNo, QueryCondition qc)
		throws MxsDAOException
	{
		// The field names of qc are ignored for number 0. Its first three values are read by
		// position as parent obid, action and type, and must be String, String and Integer, or the
		// casts throw before any database work.
		if(sqlNo == 0) {
			QueryCondition newQc = new QueryCondition();
			newQc.add("parent_obid", (String) qc.getValue(0));
			newQc.add("ab_action", (String) qc.getValue(1));
			newQc.add("type", (Integer) qc.getValue(2));
			return findObjects(newQc);
		}
		else if(sqlNo == 1) {
			HashMap map = new HashMap();
			DBAgent tx = new DBAgent();
			try {
				Connection conn = tx.open();
				PreparedStatement ps = null;
				String sql = _sqlSet[sqlNo];
				// The MPC statement already ends in a WHERE clause, so even the first appended
				// condition starts with AND.
				String WHERE_OR_AND = " AND ";
				int nCond = qc.getSize();
				if(nCond > 0) {
					for(int n=0;n<nCond;n++) {
						sql += WHERE_OR_AND + qc.getField(n) + " = ?";
						WHERE_OR_AND = " AND ";
					}
				}
				ps = conn.prepareStatement(sql);
				if(nCond > 0) {
					for(int n=0;n<nCond;n++) {
						Object value = qc.getValue(n);
						if(value instanceof String) {
							ps.setString(n+1, (String) value);
						}
						else if(value instanceof Integer) {
							ps.setInt(n+1, (Integer) value);
						}
					}
				}
				ResultSet rs = ps.executeQuery();
				ActionVO action = null;
				while(rs.next()) {
					String obid = rs.getString("obid");
					// Rows are merged by obid. An action bound to MPCs M1 and M2 comes back as two
					// rows: the first builds the ActionVO and adds M1, and the second finds it in
					// the map and only adds M2.
					action = (ActionVO) map.get(obid);
					if(action == null) {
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

						// The service value comes from the scalar subquery on the action's service
						// binding and is null when no binding row matches.
						action.setService(rs.getString("service"));
		
						map.put(obid, action);
					}
					// An action with no MPC binding still gets one row from the outer join with a
					// null mpc_obid; no MpcVO is built from that row.
					String mpcObid = rs.getString("mpc_obid");
					if (mpcObid != null) {
						MpcVO mpc = new MpcVO(mpcObid);
						mpc.setDisplayName(rs.getString("displayName"));
						action.addMpcList(mpc);
					}
				}
				tx.commit();
			}
			catch(BfPersistenceException 	e)
			{
				tx.rollback(e);
				throw new MxsDAOException(1007, e);
			}
			catch(SQLException 	e)
			{
				tx.rollback(e);
				throw new MxsDAOException(1010, e);
			}
			finally {
				tx.close();
			}
			// HashMap values have no defined order, so the returned actions are not in database
			// row order; each action appears once.
			return new ArrayList(map.values());
		}
		else {
			// Any other number goes to findObjects, which runs the statement at that index of
			// _sqlSet; 2 gives the parent actions.
			return findObjects(qc, sqlNo);
		}
	}

	public boolean updateObject(String obid, String field, Object value)
		throws MxsDAOException
	{
		// Passes this DAO's table name so the inherited single-field update works on
		// bf_mxs_action.
		return super.updateObject(_tableName, obid, field, value);
	}

	public boolean updateObject(MxsObject obj)
		throws MxsDAOException
	{
		if(!(obj instanceof ActionVO)) {
			throw new MxsDAOException(1005);
		}
		ActionVO action = (ActionVO) obj;
		DBAgent tx = new DBAgent();
		try {
			Connection conn = tx.open();
			PreparedStatement ps = null;
			ps =
				 conn.prepareStatement(
					 _UPDATE_ACTION_STATEMENT);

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
			// obid is bound last as the WHERE key and is never changed by this update.
			ps.setString(19, action.getObid());
			// True is returned even when no row has this obid, because the count from
			// executeUpdate is not checked.
			ps.executeUpdate();
			tx.commit();
 		}
		catch(BfPersistenceException 	e)
		{
			tx.rollback(e);
			// Error codes differ by operation: 1008 here, 1006 for insert, 1009 for delete, 1007
			// for reads and the batch delete, and 1010 for SQL errors throughout.
			throw new MxsDAOException(1008, e);
		}
		catch(SQLException 	e)
		{
			tx.rollback(e);
			throw new MxsDAOException(
				1010, e);
		}
		finally {
			tx.close();
		}
		return true;
	}

	public boolean deleteObject(MxsObject obj)
		throws MxsDAOException
	{
		if(!(obj instanceof ActionVO)) {
			throw new MxsDAOException(1005);
		}
		ActionVO action = (ActionVO) obj;
		DBAgent tx = new DBAgent();
		try {
			Connection conn = tx.open();
			PreparedStatement ps = null;
			ps = conn.prepareStatement(_DELETE_ACTION_STATEMENT);
			ps.setString(1, action.getObid());
			// Deletes only this action's own row; as with update, the affected count is ignored,
			// so a missing obid still returns true.
			ps.executeUpdate();
			tx.commit();
		}
		catch(BfPersistenceException 	e)
		{
			tx.rollback(e);
			throw new MxsDAOException(1009, e);
		}
		catch(SQLException 	e)
		{
			tx.rollback(e);
			throw new MxsDAOException(
				1010, e);
		}
		finally {
			tx.close();
		}
		return true;
	}
}
