/*
 * Reads and writes rows of the bf_mxs_action table as ActionVO objects for the MxsDAO framework.
 * Most public operations open their own DBAgent transaction, run one statement, commit, roll back
 * on failure and close the agent in finally, turning failures into MxsDAOException codes. Queries
 * append "field = ?" conditions from a QueryCondition onto a fixed statement from _sqlSet and bind
 * the values in the same order. executeQuery and executeUpdate pick the statement by number. The
 * overloads that take a Connection leave the commit to the caller's transaction.
 */
package kr.co.zalsatix.mxs.ebms.dao.pgsql;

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

public class ActionPgsqlDAO extends MxsDAO {

	/**
	 * Returned by getTableName and passed to the MxsDAO single-field update, so it must name the
	 * same table the statements use.
	 */
	private final String _tableName						= "bf_mxs_action";

	/**
	 * This column order fixes parameter indexes 1 to 19 as insertObject binds them; created_on,
	 * modified_by and modified_on are not in the list.
	 */
	private final String _INSERT_ACTION_STATEMENT		= "INSERT INTO bf_mxs_action "
														+ "(obid, created_by, ab_id, ab_action, ab_package_id, "
														+ "  ab_btc_nr_required, ab_btc_nr_rcpt_required, "
														+ "  ab_btc_confidential, ab_btc_authenticated, ab_btc_tamper_proof, "
														+ "  ab_btc_auth_required, ab_btc_ic_required, ab_btc_time2ack_rcpt, "
														+ "  ab_btc_time2ack_acpt, ab_btc_time2perform, ab_btc_retry_count, "
														+ "  service_binding_obid, parent_obid, type) "
														+ "VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ? ,?, ?, ?, ?)";

	/**
	 * Has no WHERE clause; findObject and findObjects append conditions, the first joined with
	 * WHERE and the rest with AND. It is also entry 0 of _sqlSet.
	 */
	private final String _FIND_ACTION_STATEMENT			= "SELECT obid, created_by, created_on, modified_by, modified_on, "
														+ " ab_id, ab_action, ab_package_id, "
														+ "  ab_btc_nr_required, ab_btc_nr_rcpt_required, "
														+ "  ab_btc_confidential, ab_btc_authenticated, ab_btc_tamper_proof, "
														+ "  ab_btc_auth_required, ab_btc_ic_required, ab_btc_time2ack_rcpt, "
														+ "  ab_btc_time2ack_acpt, ab_btc_time2perform, ab_btc_retry_count, "
														+ "  service_binding_obid, parent_obid, type "
														+ " FROM bf_mxs_action";
	/**
	 * modified_on comes from the database clock rather than a parameter, created_by is not
	 * touched, and obid is the 19th and last parameter.
	 */
	private final String _UPDATE_ACTION_STATEMENT		= "UPDATE bf_mxs_action "
														+ "SET modified_by=?, modified_on = CURRENT_TIMESTAMP, "
														+ " ab_id=?, ab_action=?, ab_package_id=?, "
														+ "  ab_btc_nr_required=?, ab_btc_nr_rcpt_required=?, "
														+ "  ab_btc_confidential=?, ab_btc_authenticated=?, ab_btc_tamper_proof=?, "
														+ "  ab_btc_auth_required=?, ab_btc_ic_required=?, ab_btc_time2ack_rcpt=?, "
														+ "  ab_btc_time2ack_acpt=?, ab_btc_time2perform=?, ab_btc_retry_count=?, "
														+ "  service_binding_obid=?, parent_obid = ?, type=? "
														+ " WHERE obid=?";

	private final String _DELETE_ACTION_STATEMENT		= "DELETE FROM bf_mxs_action WHERE obid=?";

	/**
	 * Removes every action whose service binding row has the given cpa_obid, which is the only
	 * parameter.
	 */
	private final String _DELETE_ACTION_BY_SERVICEBINDING_OBID_STATEMENT 
														= "\tDELETE FROM bf_mxs_action action "
														+ "   WHERE EXISTS ( "
														+ "            SELECT obid "
														+ "              FROM bf_mxs_service_binding service "
														+ "             WHERE action.service_binding_obid = service.obid "
														+ "               AND cpa_obid = ?)";

	/**
	 * Already ends in a WHERE clause, so appended conditions must start with AND. An action can
	 * come back on several rows, each carrying the service of its binding and, when bound, an MPC
	 * obid and display name.
	 */
	private final String _FIND_MPC_WITH_ACTION_STATEMENT= "SELECT ac.*, (SELECT service "
														+ "                    FROM bf_mxs_service_binding "
														+ "                   WHERE obid = service_binding_obid) AS service,"
														+ " mpc.mpc_obid, "
														+ "      (SELECT display_name "
														+ "         FROM bf_mxs_mpc "
														+ "        WHERE obid = mpc.mpc_obid) AS displayname "
														+ " FROM bf_mxs_action ac, bf_mxs_mpc_binding mpc, bf_mxs_action_to_dc_rel acrel, "
														+ "      bf_mxs_delivery_channel dc "
														+ "WHERE mpc.action_obid(+) = ac.obid "
														+ "AND ac.obid = acrel.action_obid "
														+ "  AND acrel.delivery_channel_obid = dc.obid AND mc_sync_reply_mode = 0 ";

	/**
	 * Stops inside the IN subquery; findObjects appends the conditions there and then the closing
	 * parenthesis, so the conditions filter child actions and the rows returned are their parents.
	 */
	private final String _FIND_PARENT_ACTION_STATEMENT = "SELECT * "
														+ " FROM bf_mxs_action WHERE obid IN ( "
														+ "         SELECT parent_obid "
														+ "           FROM bf_mxs_action "
														+ "          WHERE parent_obid IS NOT NULL";

	/**
	 * The array index is the sqlNo used by findObjects and executeQuery: 0 plain select, 1 MPC
	 * join, 2 parent actions.
	 */
	private String[] _sqlSet = {
								_FIND_ACTION_STATEMENT,
								_FIND_MPC_WITH_ACTION_STATEMENT,
								_FIND_PARENT_ACTION_STATEMENT
	};

	public String getTableName() {
		return _tableName;
	}

	/**
	 * Runs the Connection overload in its own transaction. A BfPersistenceException becomes code
	 * 1007, while an MxsDAOException, such as 1016 for an unknown sqlNo, is rolled back and
	 * rethrown unchanged.
	 */
	public int executeUpdate(int sqlNo, QueryCondition qc)
	throws MxsDAOException {

		int ret = -1;
		DBAgent tx = new DBAgent();
		try {
			Connection conn = tx.open();
			ret = this.executeUpdate(sqlNo, qc, conn);
			tx.commit();
		} catch (BfPersistenceException e) {
			tx.rollback(e);
			throw new MxsDAOException(1007, e);
		} catch (MxsDAOException e) {
			tx.rollback(e);
			throw e;
		}finally {
			tx.close();
		}
		return ret;
	}

	/**
	 * Only sqlNo 1 is handled: value 0 of qc is cast to String and used as the cpa_obid. Nothing
	 * is committed here; the work stays in whatever transaction owns conn.
	 */
	public int executeUpdate(int sqlNo, QueryCondition qc, Connection conn)
	throws MxsDAOException {

		if (sqlNo == 1) 
			return deleteByCpaObid((String)qc.getValue(0), conn);
		else
			throw new MxsDAOException(1016);
	}

	/**
	 * Returns the driver's count of deleted rows, which is zero when the cpa has no actions. Any
	 * failure is wrapped as 1010.
	 */
	private int deleteByCpaObid(String cpaObid, Connection conn) throws MxsDAOException {

		int ret = -1;
		try {
			/* delete bf_mxs_action */
			PreparedStatement ps = conn.prepareStatement(
					_DELETE_ACTION_BY_SERVICEBINDING_OBID_STATEMENT);
			ps.setString(1, cpaObid);

			ret = ps.executeUpdate();
			ps.close();

		}catch (Exception e) {
			throw new MxsDAOException(1010, e);
		}
		return ret;
	}

	/**
	 * Anything but an ActionVO is rejected with 1005 before a transaction opens.
	 * BfPersistenceException maps to 1006 and any other exception to 1010.
	 */
	public boolean insertObject(MxsObject obj)
	throws MxsDAOException {
		if (! (obj instanceof ActionVO))
			throw new MxsDAOException(1005);

		DBAgent tx = new DBAgent();
		try {
			Connection conn = tx.open();
			insertObject(obj, conn);
			tx.commit();
		}catch (BfPersistenceException e) {
			tx.rollback(e);
			throw new MxsDAOException(1006, e);
		}catch (Exception e) {
			tx.rollback(e);
			throw new MxsDAOException(1010, e);
		}finally {
			tx.close();
		}
		return true;
	}

	/**
	 * Binds the ActionVO in the insert statement's column order and runs it on the caller's
	 * connection without committing. There is no type check here, so a non-ActionVO fails at the
	 * cast and surfaces as 1010.
	 */
	public boolean insertObject(MxsObject obj, Connection conn) throws MxsDAOException {

		try {
			PreparedStatement ps = conn.prepareStatement(_INSERT_ACTION_STATEMENT);

			ActionVO action = (ActionVO)obj;
			ps.setString(1, action.getObid());
			ps.setString(2, action.getCreatedBy());
			ps.setString(3, action.getAbId());
			ps.setString(4, action.getAbAction());
			ps.setString(5, action.getAbPackageId());
			ps.setInt	(6, action.getAbBtcNrRequired());
			ps.setInt	(7, action.getAbBtcNrRcptRequired());
			ps.setInt	(8, action.getAbBtcConfidential());
			ps.setInt	(9, action.getAbBtcAuthenticated());
			ps.setInt	(10, action.getAbBtcTamperProof());
			ps.setInt	(11, action.getAbBtcAuthRequired());
			ps.setInt	(12, action.getAbBtcIcRequired());
			ps.setString(13, action.getAbBtcTime2ackRcpt());
			ps.setString(14, action.getAbBtcTime2ackAcpt());
			ps.setString(15, action.getAbBtcTime2perform());
			ps.setInt	(16, action.getAbBtcRetryCount());
			ps.setString(17, action.getServiceBindingObid());
			ps.setString(18, action.getParentObid());
			ps.setInt	(19, action.getType());

			ps.executeUpdate();
			ps.close();
		}catch (Exception e) {
			throw new MxsDAOException(1010, e);
		}
		return true;
	}

	/**
	 * Returns the first matching row as an ActionVO, or null when nothing matches. With an empty
	 * qc the select has no WHERE clause and the table's first row is returned. Example: the fields
	 * ab_id and type give "... FROM bf_mxs_action WHERE ab_id = ? AND type = ?".
	 */
	public MxsObject findObject(QueryCondition qc) throws MxsDAOException {

		DBAgent tx = new DBAgent();
		ActionVO action = null;
		try {
			Connection conn = tx.open();
			PreparedStatement ps = null;
			String sql=_FIND_ACTION_STATEMENT;
			String WHERE_OR_AND=" WHERE ";
			int nCond=qc.getSize();
			if(nCond > 0){
				for(int n=0;n< nCond ;n++){
					sql = new StringBuffer()
					.append(sql)
					.append(WHERE_OR_AND)
					.append(qc.getField(n))
					.append(" = ?").toString();
					WHERE_OR_AND=" AND ";
				}
			}
			ps = conn.prepareStatement(sql);

			if(nCond > 0){
				for(int n=0;n< nCond ;n++){
					// Parameter n+1 matches the placeholder appended for field n, so value order
					// must follow field order. Only String and Integer values are bound, through
					// setString and setInt.
					Object value=qc.getValue(n);
					if(value instanceof String ){
						ps.setString(n+1, (String)value);
					}else if(value instanceof Integer ){
						ps.setInt(n+1, (Integer)value);
					}
				}
			}
			ResultSet rs = ps.executeQuery();

			// Only one row is read; any further matches are ignored.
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
			tx.commit();
		}catch ( BfPersistenceException e) {
			tx.rollback(e);
			throw new MxsDAOException(1007, e);
		}catch (SQLException e) {
			tx.rollback(e);
			throw new MxsDAOException(1010, e);
		}finally {
			tx.close();
		}
		return action;
	}

	/**
	 * Runs entry sqlNo of _sqlSet and maps each row to a new ActionVO in result order. The list is
	 * empty when nothing matches.
	 */
	private ArrayList findObjects(QueryCondition qc, int sqlNo)
	throws MxsDAOException {

		ArrayList list = new ArrayList();

		DBAgent tx = new DBAgent();
		try {
			Connection conn = tx.open();
			PreparedStatement ps = null;
			String sql=_sqlSet[sqlNo];

			String WHERE_OR_AND=" WHERE ";
			// The parent statement already has a WHERE inside its subquery, so its first condition
			// joins with AND. Example: one ab_action condition yields "... WHERE parent_obid IS
			// NOT NULL AND ab_action = ?)".
			if (sqlNo == 2) WHERE_OR_AND=" AND ";
			int nCond=qc.getSize();
			if(nCond > 0){
				for(int n=0;n< nCond ;n++){
					sql = new StringBuffer()
					.append(sql)
					.append(WHERE_OR_AND)
					.append(qc.getField(n))
					.append(" = ?").toString();
					WHERE_OR_AND=" AND ";
				}
			}
			// the parent query leaves its IN subquery open for the conditions
			if (sqlNo == 2)
				sql = new StringBuffer().append(sql).append(")").toString();
				
			ps = conn.prepareStatement(sql);

			if(nCond > 0){
				for(int n=0;n< nCond ;n++){
					Object value=qc.getValue(n);
					if(value instanceof String ){
						ps.setString(n+1, (String)value);
					}else if(value instanceof Integer ){
						ps.setInt(n+1, (Integer)value);
					}
				}
			}
			ResultSet rs = ps.executeQuery();

			ActionVO action;
			while(rs.next()) {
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

				list.add(action);
			}
			tx.commit();
		}catch ( BfPersistenceException e) {
			tx.rollback(e);
			throw new MxsDAOException(1007, e);
		}catch (SQLException e) {
			tx.rollback(e);
			throw new MxsDAOException(1010, e);
		}finally {
			tx.close();
		}
		return list;
	}

	/**
	 * Uses the plain select; an empty qc returns every action in the table.
	 */
	public ArrayList findObjects(QueryCondition qc) throws MxsDAOException {
		return findObjects(qc, 0);
	}

	/**
	 * For sqlNo 0, the values at positions 0, 1 and 2 of qc must be a parent_obid String, an
	 * ab_action String and a type Integer. They are rebuilt under those field names, so the
	 * caller's field names are ignored. sqlNo 1 groups the MPC join rows by action, and any other
	 * number goes to findObjects.
	 */
	public ArrayList executeQuery(int sqlNo, QueryCondition qc) throws MxsDAOException {

		if (sqlNo == 0) {
			QueryCondition newQc = new QueryCondition();
			newQc.add("parent_obid", (String)qc.getValue(0));
			newQc.add("ab_action", (String)qc.getValue(1));
			newQc.add("type", (Integer)qc.getValue(2));
			return findObjects(newQc);
		}else if (sqlNo == 1) {
			HashMap map = new HashMap();

			DBAgent tx = new DBAgent();
			try {
				Connection conn = tx.open();
				PreparedStatement ps = null;
				String sql=_sqlSet[sqlNo];

				// The MPC statement ends with its own WHERE clause, so even the first appended
				// condition starts with AND.
				String WHERE_OR_AND=" AND ";
				int nCond=qc.getSize();
				if(nCond > 0){
					for(int n=0;n< nCond ;n++){
						sql = new StringBuffer()
						.append(sql)
						.append(WHERE_OR_AND)
						.append(qc.getField(n))
						.append(" = ?").toString();
						WHERE_OR_AND=" AND ";
					}
				}
				ps = conn.prepareStatement(sql);

				if(nCond > 0){
					for(int n=0;n< nCond ;n++){
						Object value=qc.getValue(n);
						if(value instanceof String ){
							ps.setString(n+1, (String)value);
						}else if(value instanceof Integer ){
							ps.setInt(n+1, (Integer)value);
						}
					}
				}
				ResultSet rs = ps.executeQuery();

				ActionVO action = null;
				while(rs.next()) {
					String obid = rs.getString("obid");

					// Rows of one action share its obid. The first row builds the ActionVO,
					// including service, and later rows only add MPCs to that same object.
					action = (ActionVO)map.get(obid);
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
						action.setService(rs.getString("service"));

						map.put(obid, action);
					}

					// One MpcVO is added for every row with a bound MPC, including the first row of
					// each action; the outer join's row for an action without one adds none.
					String mpcObid = rs.getString("mpc_obid");
					if (mpcObid != null) {
						MpcVO mpc = new MpcVO( mpcObid);
						// The label displayName finds the displayname alias because JDBC column
						// label lookup ignores case.
						mpc.setDisplayName(rs.getString("displayName"));
						action.addMpcList(mpc);
					}			
				}
				tx.commit();
			}catch ( BfPersistenceException e) {
				tx.rollback(e);
				throw new MxsDAOException(1007, e);
			}catch (SQLException e) {
				tx.rollback(e);
				throw new MxsDAOException(1010, e);
			}finally {
				tx.close();
			}
			// The list follows HashMap iteration order, not the row order of the query, and holds
			// one entry per distinct obid.
			return new ArrayList(map.values());
		}else
			return findObjects(qc, sqlNo);
	}

	/**
	 * Single-column update handed to MxsDAO together with this DAO's table name.
	 */
	public boolean updateObject(String obid, String field, Object value) throws MxsDAOException {
		return super.updateObject(_tableName, obid, field, value);
	}

	/**
	 * Rewrites every column in the update statement for the action's obid. It returns true even
	 * when no row has that obid, and persistence failures map to 1008.
	 */
	public boolean updateObject(MxsObject obj) throws MxsDAOException {
		if (! (obj instanceof ActionVO))
			throw new MxsDAOException(1005);

		ActionVO action = (ActionVO)obj;
		DBAgent tx = new DBAgent();
		try {
			Connection conn = tx.open();
			PreparedStatement ps = null;

			ps = conn.prepareStatement(_UPDATE_ACTION_STATEMENT);

			ps.setString(1, action.getModifiedBy());

			ps.setString(2, action.getAbId());
			ps.setString(3, action.getAbAction());
			ps.setString(4, action.getAbPackageId());
			ps.setInt	(5, action.getAbBtcNrRequired());
			ps.setInt	(6, action.getAbBtcNrRcptRequired());
			ps.setInt	(7, action.getAbBtcConfidential());
			ps.setInt	(8, action.getAbBtcAuthenticated());
			ps.setInt	(9, action.getAbBtcTamperProof());
			ps.setInt	(10, action.getAbBtcAuthRequired());
			ps.setInt	(11, action.getAbBtcIcRequired());
			ps.setString(12, action.getAbBtcTime2ackRcpt());
			ps.setString(13, action.getAbBtcTime2ackAcpt());
			ps.setString(14, action.getAbBtcTime2perform());
			ps.setInt	(15, action.getAbBtcRetryCount());
			ps.setString(16, action.getServiceBindingObid());
			ps.setString(17, action.getParentObid());
			ps.setInt	(18, action.getType());

			// obid fills the WHERE placeholder, which follows the 18 SET parameters.
			ps.setString(19, action.getObid());

			ps.executeUpdate();
			tx.commit();
		}catch ( BfPersistenceException e) {
			tx.rollback(e);
			throw new MxsDAOException(1008, e);
		}catch (SQLException e) {
			tx.rollback(e);
			throw new MxsDAOException(1010, e);
		}finally {
			tx.close();
		}
		return true;
	}

	/**
	 * Deletes the row with the action's obid and returns true whether or not such a row existed.
	 * Persistence failures map to 1009.
	 */
	public boolean deleteObject(MxsObject obj) throws MxsDAOException {
		if (! (obj instanceof ActionVO))
			throw new MxsDAOException(1005);

		ActionVO action = (ActionVO)obj;
		DBAgent tx = new DBAgent();
		try {
			Connection conn = tx.open();
			PreparedStatement ps = null;
			ps = conn.prepareStatement(_DELETE_ACTION_STATEMENT);
			ps.setString(1, action.getObid());
			ps.executeUpdate();
			tx.commit();
		}catch ( BfPersistenceException e) {
			tx.rollback(e);
			throw new MxsDAOException(1009, e);
		}catch (SQLException e) {
			tx.rollback(e);
			throw new MxsDAOException(1010, e);
		}finally {
			tx.close();
		}
		return true;
	}

}
