/*
 * Reads and writes rows of the bf_mxs_action table as ActionVO objects, going through DBAgent for
 * connections and transactions. Most public methods open their own DBAgent, run one prepared
 * statement, commit or roll back, and close the agent in finally. The overloads of insertObject
 * and executeUpdate that take a Connection use the caller's connection and neither commit nor
 * close it. Lookups pick a base SELECT from _sqlSet, append each QueryCondition field as an
 * equality test joined by AND, and bind the values by position. One query variant joins MPC
 * bindings and groups the resulting rows back into one ActionVO per action obid.
 */
package kr.co.zalsatix.mxs.ebms.dao.db2;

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
 *
 * <p>제목: DB2 ActionDAO 클래스</p>
 * <p>설명: DB2 Action 테이블에 대한 DAO 클래스</p>
 *
 */
public class ActionDB2DAO extends MxsDAO {
	/**
	 * Table name passed to the superclass's single-field update in updateObject(String, String,
	 * Object).
	 */
	private final String _tableName = "bf_mxs_action";

	/**
	 * Has nineteen placeholders in column order, and insertObject(MxsObject, Connection) binds
	 * indexes 1 to 19 in that same order, so a new column here needs a setter at the matching
	 * index. This insert does not set created_on, modified_by or modified_on.
	 */
	private final String _INSERT_ACTION_STATEMENT =
		"INSERT INTO " +
		"bf_mxs_action (obid, created_by, ab_id, ab_action, ab_package_id, " +
			"  ab_btc_nr_required, ab_btc_nr_rcpt_required, " +
			"  ab_btc_confidential, ab_btc_authenticated, ab_btc_tamper_proof, " +
			"  ab_btc_auth_required, ab_btc_ic_required, ab_btc_time2ack_rcpt, " +
			"  ab_btc_time2ack_acpt, ab_btc_time2perform, ab_btc_retry_count, " +
			"  service_binding_obid, parent_obid, type) " +
		"VALUES " +
		"(?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ? ,?, ?, ?, ?)";

	/**
	 * Base SELECT with no WHERE clause; findObject and findObjects append " WHERE field = ?" terms
	 * to it. Its column list matches the columns read when an ActionVO is built from a row.
	 */
	private final String _FIND_ACTION_STATEMENT =
		"SELECT obid, created_by, created_on, modified_by, modified_on, " +
		" ab_id, ab_action, ab_package_id, " +
		"  ab_btc_nr_required, ab_btc_nr_rcpt_required, " +
		"  ab_btc_confidential, ab_btc_authenticated, ab_btc_tamper_proof, " +
		"  ab_btc_auth_required, ab_btc_ic_required, ab_btc_time2ack_rcpt, " +
		"  ab_btc_time2ack_acpt, ab_btc_time2perform, ab_btc_retry_count, " +
		"  service_binding_obid, parent_obid, type " +
		" FROM bf_mxs_action";

	/**
	 * The database stamps modified_on; it is not taken from the ActionVO. created_by and
	 * created_on are not in the SET list, so an update leaves them unchanged. obid is bound last,
	 * as placeholder 19, after the 18 SET values.
	 */
	private final String _UPDATE_ACTION_STATEMENT =
		"UPDATE bf_mxs_action " +
		"SET modified_by=?, modified_on = CURRENT_TIMESTAMP, " +
		" ab_id=?, ab_action=?, ab_package_id=?, " +
		"  ab_btc_nr_required=?, ab_btc_nr_rcpt_required=?, " +
		"  ab_btc_confidential=?, ab_btc_authenticated=?, ab_btc_tamper_proof=?, " +
		"  ab_btc_auth_required=?, ab_btc_ic_required=?, ab_btc_time2ack_rcpt=?, " +
		"  ab_btc_time2ack_acpt=?, ab_btc_time2perform=?, ab_btc_retry_count=?, " +
		"  service_binding_obid=?, parent_obid = ?, type=? " +
		" WHERE obid=?";

	private final String _DELETE_ACTION_STATEMENT =
		"DELETE FROM " +
		"bf_mxs_action " +
		"WHERE obid=?";

	/**
	 * Removes every action whose service binding row has the given cpa_obid, all in one statement;
	 * deleteByCpaObid runs it.
	 */
	private final String _DELETE_ACTION_BY_SERVICEBINDING_OBID_STATEMENT =
			"\tDELETE FROM " +
			"bf_mxs_action action " +
			"   WHERE EXISTS ( " +
			"            SELECT obid " +
			"              FROM bf_mxs_service_binding service " +
			"             WHERE action.service_binding_obid = service.obid " +
			"               AND cpa_obid = ?)";

	/**
	 * Returns one row per action and bound MPC, with the service name and the MPC display name
	 * fetched by scalar subqueries. The text already ends in WHERE terms, so executeQuery appends
	 * extra conditions with AND. Only actions linked through a delivery channel whose
	 * mc_sync_reply_mode is 0 are included.
	 */
	private final String _FIND_MPC_WITH_ACTION_STATEMENT =
			"SELECT ac.*, " +
			"(SELECT service " +
			"                    FROM bf_mxs_service_binding " +
			"                   WHERE obid = service_binding_obid) AS service, " +
			"mpc.mpc_obid, " +
			"      (SELECT display_name " +
			"         FROM bf_mxs_mpc " +
			"        WHERE obid = mpc.mpc_obid) AS displayname " +
			" FROM bf_mxs_action ac, bf_mxs_mpc_binding mpc, bf_mxs_action_to_dc_rel acrel, " +
			"      bf_mxs_delivery_channel dc " +
			"WHERE mpc.action_obid(+) = ac.obid " +
			"AND ac.obid = acrel.action_obid " +
			"  AND acrel.delivery_channel_obid = dc.obid " +
			"AND mc_sync_reply_mode = 0 ";

	/**
	 * The subquery's parenthesis is not closed here. findObjects appends conditions inside it and
	 * then adds ")", so the filters apply to the child rows and the outer query returns their
	 * parents.
	 */
	private final String _FIND_PARENT_ACTION_STATEMENT =
			"SELECT * " +
			" FROM bf_mxs_action " +
			"WHERE obid IN ( " +
			"         SELECT parent_obid " +
			"           FROM bf_mxs_action " +
			"          WHERE parent_obid IS NOT NULL";

	public String getTableName() {
		return _tableName;
	}

	/**
	 * Indexed by the sqlNo passed to findObjects and executeQuery: 0 is the plain lookup, 1 the
	 * MPC join and 2 the parent lookup. This order must stay in step with the sqlNo checks in
	 * those methods.
	 */
	private String[] _sqlSet = {
			_FIND_ACTION_STATEMENT,
			_FIND_MPC_WITH_ACTION_STATEMENT,
			_FIND_PARENT_ACTION_STATEMENT
	};

	/**
	 * Runs a numbered update in its own transaction. It opens a DBAgent, delegates to the
	 * connection overload and commits; on failure it rolls back before rethrowing, and it closes
	 * the agent in every case. Returns the number of affected rows.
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

	public int executeUpdate(int sqlNo, QueryCondition qc, Connection conn) throws MxsDAOException {
		// Only sqlNo 1 is handled: it reads the CPA obid from the first condition value and
		// ignores the field name. Any other number throws MxsDAOException(1016) without touching
		// the database.
		if (sqlNo == 1) return deleteByCpaObid((String)qc.getValue(0), conn);
		else
			throw new MxsDAOException(1016);
	}

	/**
	 * Runs on the caller's connection and neither commits nor closes it, so the caller decides
	 * whether the delete is kept. Returns the number of action rows removed, which is 0 when the
	 * CPA has none.
	 */
	private int deleteByCpaObid(String cpaObid, Connection conn) throws MxsDAOException {
		int ret = -1;

		try {
			PreparedStatement ps = conn.prepareStatement(_DELETE_ACTION_BY_SERVICEBINDING_OBID_STATEMENT);
			ps.setString(1, cpaObid);
			ret = ps.executeUpdate();
			ps.close();
		} catch (Exception e) {
			// Any failure here, SQL or otherwise, is reported as code 1010.
			throw new MxsDAOException(1010, e);
		}

		return ret;
	}

    /**
     * Action 객체를 수신하여 테이블에 레코드를 추가하고,
     * 추가 성공시 true, 레코드 추가 실패시 하단 Exception 처리
     *
	 * @see ActionVO
	 *
     * @param	obj  MXS Action 객체
     * @return	boolean
     * @exception MxsDAOException
     */
	public boolean insertObject(MxsObject obj) throws MxsDAOException {
		// The type is checked before a connection is opened, so an object of the wrong type never
		// reaches the database.
		if(!(obj instanceof ActionVO))
			throw new MxsDAOException(1005);

		DBAgent tx = new DBAgent();

		try{
			Connection conn = tx.open();

			// The overload binds and executes the insert; this wrapper adds only the transaction,
			// so the row is committed only if the overload returns without an exception.
			insertObject(obj, conn);

			tx.commit();
		}catch (BfPersistenceException e) {
			tx.rollback(e);
			throw new MxsDAOException(1006, e);
		}catch (Exception e) {
			tx.rollback(e);
			throw new MxsDAOException(1010, e);
		} finally{
			tx.close();
		}
		return true;
	}

	/**
	 * Uses the caller's connection with no commit or close. The cast has no type check, so an
	 * object that is not an ActionVO raises a ClassCastException, which is wrapped as code 1010
	 * like any SQL error.
	 */
	public boolean insertObject(MxsObject obj, Connection conn) throws MxsDAOException {
		try{
			PreparedStatement ps = conn.prepareStatement(_INSERT_ACTION_STATEMENT);
			ActionVO action = (ActionVO)obj;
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

			// The three time values are bound as strings, not as numeric or interval types.
			ps.setString(13, action.getAbBtcTime2ackRcpt());
			ps.setString(14, action.getAbBtcTime2ackAcpt());
			ps.setString(15, action.getAbBtcTime2perform());
			ps.setInt(16, action.getAbBtcRetryCount());

			ps.setString(17, action.getServiceBindingObid());
			ps.setString(18, action.getParentObid());

			ps.setInt(19, action.getType());

		    ps.executeUpdate();

		    ps.close();
		}catch (Exception e) {
			throw new MxsDAOException(1010, e);
		}

		return true;
	}

	/**
	 * Returns only the first matching row, or null when nothing matches; any further rows are
	 * ignored. With an empty condition there is no WHERE clause, and the first row of the whole
	 * table is taken.
	 */
	public MxsObject findObject(QueryCondition qc) throws MxsDAOException {
		DBAgent tx = new DBAgent();
		ActionVO action = null;

		try{
			Connection conn = tx.open();

			PreparedStatement ps = null;

			String sql = _FIND_ACTION_STATEMENT;
    		// Example: fields ab_id and type give "... FROM bf_mxs_action WHERE ab_id = ? AND type
    		// = ?", with placeholders 1 and 2 bound in the condition's order.
    		String WHERE_OR_AND = " WHERE ";
    		int nCond = qc.getSize();
    		if (nCond > 0) {
    			for (int n=0; n < nCond; n++) {
    				// Field names are written into the SQL text as given; only the values go
    				// through placeholders.
    				sql = sql + WHERE_OR_AND + qc.getField(n) + " = ?" ;
    				WHERE_OR_AND = " AND ";
    			}
    		}
    		ps = conn.prepareStatement(sql);
    		if (nCond > 0) {
    			for (int n=0; n < nCond; n++) {
    				Object value = qc.getValue(n);
    				// Only String and Integer values are bound; a value of any other type leaves
    				// its placeholder unset.
    				if (value instanceof String) {
    					ps.setString(n + 1, (String)value);
    				} else if (value instanceof Integer) {
    					ps.setInt(n + 1, ((Integer)value).intValue());
    				}
    			}
    		}

			ResultSet rs = ps.executeQuery();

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
		}catch (BfPersistenceException e) {
			// Lookups do not roll back on failure, unlike the write methods; the agent is only
			// closed.
			throw new MxsDAOException(1007, e);
		}catch (SQLException e) {
			throw new MxsDAOException(1010, e);
		} finally{
			tx.close();
		}
		return action;
	}

	/**
	 * Used by findObjects(QueryCondition) with sqlNo 0 and by executeQuery with sqlNo 2. It builds
	 * the same WHERE chain as findObject but collects every row into a list, which is empty when
	 * nothing matches.
	 */
	private ArrayList findObjects(QueryCondition qc, int sqlNo) throws MxsDAOException {
		ArrayList list = new ArrayList();
		DBAgent tx = new DBAgent();

		try{
			Connection conn = tx.open();

			PreparedStatement ps = null;

			String sql = _sqlSet[sqlNo];
    		String WHERE_OR_AND = " WHERE ";
    		// The parent statement already has a WHERE inside its subquery, so the first appended
    		// term must start with AND.
    		if (sqlNo == 2) WHERE_OR_AND = " AND ";

    		// Example for sqlNo 2 with the field ab_action: the SQL ends "... WHERE parent_obid IS
    		// NOT NULL AND ab_action = ?)". With no conditions it ends "IS NOT NULL)".
    		int nCond = qc.getSize();
    		if (nCond > 0) {
    			for (int n=0; n < nCond; n++) {
    				sql = sql + WHERE_OR_AND + qc.getField(n) + " = ?" ;
    				WHERE_OR_AND = " AND ";
    			}
    		}
    		// closes the subquery of the parent action statement
    		if (sqlNo == 2) sql = sql + ")";

    		ps = conn.prepareStatement(sql);
    		if (nCond > 0) {
    			for (int n=0; n < nCond; n++) {
    				Object value = qc.getValue(n);
    				if (value instanceof String) {
    					ps.setString(n + 1, (String)value);
    				} else if (value instanceof Integer) {
    					ps.setInt(n + 1, ((Integer)value).intValue());
    				}
    			}
    		}

			ResultSet rs = ps.executeQuery();

			// This row-to-ActionVO mapping repeats the one in findObject and executeQuery, so a
			// new column must be read in all three places.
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
		}catch (BfPersistenceException e) {
			throw new MxsDAOException(1007, e);
		}catch (SQLException e) {
			throw new MxsDAOException(1010, e);
		} finally{
			tx.close();
		}
		return list;
	}

	/**
	 * Plain lookup against the action table with the caller's conditions; returns every match.
	 */
	public ArrayList findObjects(QueryCondition qc) throws MxsDAOException {
		return findObjects(qc, 0);
	}

	public ArrayList executeQuery(int sqlNo, QueryCondition qc) throws MxsDAOException {
		// Reads qc by position: value 0 is the parent obid, value 1 the action name and value 2
		// the type as an Integer. The field names in qc are ignored, and the rebuilt condition
		// runs through the plain lookup.
		if (sqlNo == 0) { //	_FIND_ACTION_BY_PARENT_ACTION
			QueryCondition newQc = new QueryCondition();
			newQc.add("parent_obid", (String)qc.getValue(0));
			newQc.add("ab_action", (String)qc.getValue(1));
			newQc.add("type", (Integer)qc.getValue(2));
			return findObjects(newQc);
		} else if (sqlNo == 1) {
			// Keyed by action obid, so all rows for the same action are merged into one ActionVO.
			HashMap map = new HashMap();
			DBAgent tx = new DBAgent();

			try{
				Connection conn = tx.open();

				PreparedStatement ps = null;

				String sql = _sqlSet[sqlNo];
	    		// Starts with AND because the MPC statement already has its own WHERE.
	    		String WHERE_OR_AND = " AND ";
	    		int nCond = qc.getSize();
	    		if (nCond > 0) {
	    			for (int n=0; n < nCond; n++) {
	    				sql = sql + WHERE_OR_AND + qc.getField(n) + " = ?" ;
	    				WHERE_OR_AND = " AND ";
	    			}
	    		}
	    		ps = conn.prepareStatement(sql);
	    		if (nCond > 0) {
	    			for (int n=0; n < nCond; n++) {
	    				Object value = qc.getValue(n);
	    				if (value instanceof String) {
	    					ps.setString(n + 1, (String)value);
	    				} else if (value instanceof Integer) {
	    					ps.setInt(n + 1, ((Integer)value).intValue());
	    				}
	    			}
	    		}

				ResultSet rs = ps.executeQuery();
				
				ActionVO action = null;
				while (rs.next()) {
					String obid = rs.getString("obid");
					
					// one row per bound MPC; group rows by action obid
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
						// The service column exists only in this query's result, so only actions
						// loaded here carry a service value.
						action.setService(rs.getString("service"));
						
						map.put(obid, action);
					}
					
					// This runs for every row, including the first row of a new action, so every
					// row with a bound MPC adds exactly one MpcVO.
					String mpcObid = rs.getString("mpc_obid");
					if (mpcObid != null) {
						MpcVO mpc = new MpcVO(mpcObid);
						// JDBC matches column labels without regard to case, so "displayName"
						// reads the displayname alias.
						mpc.setDisplayName(rs.getString("displayName"));
						
						action.addMpcList(mpc);
					}
				}
				
				tx.commit();
			}catch (BfPersistenceException e) {
				tx.rollback(e);
				throw new MxsDAOException(1007, e);
			}catch (SQLException e) {
				tx.rollback(e);
				throw new MxsDAOException(1010, e);
			} finally{
				tx.close();
			}

			// Example: action A bound to MPCs m1 and m2 arrives as two rows and comes back as one
			// ActionVO with two MpcVOs. An action with no binding gets a null mpc_obid from the
			// outer join and comes back with none. The list follows HashMap order, not the row
			// order of the query.
			return (new ArrayList(map.values()));

		} else {
			// sqlNo 2 arrives here and runs the parent lookup; findObjects indexes _sqlSet with
			// sqlNo directly.
			return findObjects(qc, sqlNo);
		}
	}

	/**
	 * Single-column update, delegated to the superclass together with this DAO's table name.
	 */
	public boolean updateObject(String obid, String field, Object value) throws MxsDAOException {
		return super.updateObject(_tableName, obid, field, value);
	}

	/**
	 * Writes every editable column from the VO's values, so fields the caller left unfilled are
	 * written too instead of being kept.
	 */
	public boolean updateObject(MxsObject obj) throws MxsDAOException {
		if(!(obj instanceof ActionVO))
			throw new MxsDAOException(1005);

		ActionVO action = (ActionVO)obj;

		DBAgent tx = new DBAgent();

		try{
			Connection conn = tx.open();

			PreparedStatement ps = null;
			ps = conn.prepareStatement(_UPDATE_ACTION_STATEMENT);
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

			ps.setString(19, action.getObid());

			// The affected row count is not checked, so an obid with no matching row still returns
			// true.
			ps.executeUpdate();

			tx.commit();

		}catch (BfPersistenceException e) {
			tx.rollback(e);
			throw new MxsDAOException(1008, e);
		}catch (SQLException e) {
			tx.rollback(e);
			throw new MxsDAOException(1010, e);
		} finally{
			tx.close();
		}

		return true;
	}

	/**
	 * Deletes by obid alone and ignores the VO's other fields. Returns true whenever no exception
	 * occurs, even if no row matched.
	 */
	public boolean deleteObject(MxsObject obj) throws MxsDAOException {
		if(!(obj instanceof ActionVO))
			throw new MxsDAOException(1005);

		ActionVO action = (ActionVO)obj;

		DBAgent tx = new DBAgent();

		try{
			Connection conn = tx.open();

			PreparedStatement ps = null;
			ps = conn.prepareStatement(_DELETE_ACTION_STATEMENT);
			ps.setString(1, action.getObid());

			ps.executeUpdate();

			tx.commit();

		}catch (BfPersistenceException e) {
			tx.rollback(e);
			throw new MxsDAOException(1009, e);
		}catch (SQLException e) {
			tx.rollback(e);
			throw new MxsDAOException(1010, e);
		} finally{
			tx.close();
		}

		return true;
	}
}
