/*
 * Stores and reads action records in bf_mxs_action on Altibase, turning each row into an ActionVO
 * and back. Public methods that open their own DBAgent commit on success, roll back on failure and
 * always close it. They turn persistence and SQL errors into MxsDAOException codes. The
 * Connection-taking overloads run on a caller's connection and leave commit and close to the
 * caller. Finders pick a base statement from _sqlSet and append one "field = ?" clause per
 * QueryCondition entry, binding values by position. executeQuery and executeUpdate dispatch on a
 * small sqlNo.
 */
package kr.co.zalsatix.mxs.ebms.dao.altibase;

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
 * <pre>
 * Altibase 용 Action DAO 구현 Class.
 * </pre>
 */
public class ActionAltibaseDAO extends MxsDAO {

	/**
	 * Returned by getTableName and passed to the inherited single-field update, so both use the
	 * same table as the hard-coded SQL below.
	 */
	private final String _tableName = "bf_mxs_action";

	//------------------------------------------------------------
	// INSERT STATEMENT
	//------------------------------------------------------------
	private final String _INSERT_ACTION_STATEMENT =
		"INSERT INTO bf_mxs_action " +
		"(obid, created_by, ab_id, ab_action, ab_package_id, "+
		"  ab_btc_nr_required, ab_btc_nr_rcpt_required, "+
		"  ab_btc_confidential, ab_btc_authenticated, ab_btc_tamper_proof, "+
		"  ab_btc_auth_required, ab_btc_ic_required, ab_btc_time2ack_rcpt, "+
		"  ab_btc_time2ack_acpt, ab_btc_time2perform, ab_btc_retry_count, "+
		"  service_binding_obid, parent_obid, type) " +
		"VALUES " +
		"(?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ? ,?, ?, ?, ?)";

	//------------------------------------------------------------
	// SELECT STATEMENT
	//------------------------------------------------------------
	private final String _FIND_ACTION_STATEMENT =
		"SELECT obid, created_by, created_on, modified_by, modified_on, "+
		" ab_id, ab_action, ab_package_id, "+
		"  ab_btc_nr_required, ab_btc_nr_rcpt_required, "+
		"  ab_btc_confidential, ab_btc_authenticated, ab_btc_tamper_proof, "+
		"  ab_btc_auth_required, ab_btc_ic_required, ab_btc_time2ack_rcpt, "+
		"  ab_btc_time2ack_acpt, ab_btc_time2perform, ab_btc_retry_count, "+
		"  service_binding_obid, parent_obid, type " +
		" FROM bf_mxs_action";



	//------------------------------------------------------------
	// UPDATE STATEMENT
	//------------------------------------------------------------
	private final String _UPDATE_ACTION_STATEMENT =
		"UPDATE bf_mxs_action " +
		"SET modified_by=?, modified_on = SYSTIMESTAMP, "+
		" ab_id=?, ab_action=?, ab_package_id=?, "+
		"  ab_btc_nr_required=?, ab_btc_nr_rcpt_required=?, "+
		"  ab_btc_confidential=?, ab_btc_authenticated=?, ab_btc_tamper_proof=?, "+
		"  ab_btc_auth_required=?, ab_btc_ic_required=?, ab_btc_time2ack_rcpt=?, "+
		"  ab_btc_time2ack_acpt=?, ab_btc_time2perform=?, ab_btc_retry_count=?, "+
		"  service_binding_obid=?, parent_obid = ?, type=? "+
		" WHERE obid=?";

	//------------------------------------------------------------
	// DELETE STATEMENT
	//------------------------------------------------------------
	private final String _DELETE_ACTION_STATEMENT =
		"DELETE FROM bf_mxs_action WHERE obid=?";

	/**
	 * Deletes each action whose service binding row has the given cpa_obid, using a correlated
	 * EXISTS on bf_mxs_service_binding; deleteByCpaObid binds its single placeholder.
	 */
	private final String _DELETE_ACTION_BY_SERVICEBINDING_OBID_STATEMENT =
			"\tDELETE FROM bf_mxs_action action " +
		    "   WHERE EXISTS ( " +
		    "            SELECT obid " +
		    "              FROM bf_mxs_service_binding service " +
		    "             WHERE action.service_binding_obid = service.obid " +
		    "               AND cpa_obid = ?)" ;
	
		//------------------------------------------------------------
		// FIND PARENT ACTION STATEMENT
		//------------------------------------------------------------
	private final String _FIND_PARENT_ACTION_STATEMENT =
			"SELECT * " +
			" FROM bf_mxs_action " +
		    "WHERE obid IN ( " +
		    "         SELECT parent_obid " +
		    "           FROM bf_mxs_action " +
		    "          WHERE parent_obid IS NOT NULL";

	/**
	 * Gives one row per action, MPC binding and delivery-channel link, keeping only channels with
	 * mc_sync_reply_mode = 0. The left outer join keeps actions without MPC bindings, while the
	 * inner joins drop actions with no delivery channel. Because the base already ends in a WHERE
	 * clause, added conditions must start with AND.
	 */
	private final String _FIND_MPC_WITH_ACTION_STATEMENT =
		"SELECT ac.*, " +
		"(SELECT service " +
		"                    FROM bf_mxs_service_binding " +
		"                   WHERE obid = service_binding_obid) AS service, mpc.mpc_obid, " +
		"      (SELECT display_name " +
		"         FROM bf_mxs_mpc " +
		"        WHERE obid = mpc.mpc_obid) AS displayname " +
		" FROM bf_mxs_action ac " +
		"left outer join bf_mxs_mpc_binding mpc on mpc.action_obid = ac.obid " +
		"inner join bf_mxs_action_to_dc_rel acrel " +
		"      on ac.obid = acrel.action_obid " +
		"inner join bf_mxs_delivery_channel dc " +
		"      on acrel.delivery_channel_obid = dc.obid" +
		" WHERE mc_sync_reply_mode = 0 ";


	/**
	 * The array index is the sqlNo used by findObjects and executeQuery: 0 is the plain select, 1
	 * the MPC join, 2 the parent lookup, so reordering entries changes which query each sqlNo
	 * runs.
	 */
	private String[] _sqlSet = {
		_FIND_ACTION_STATEMENT, 		//FIND_ACTION
		_FIND_MPC_WITH_ACTION_STATEMENT,	//FIND_MPC_WITH_ACTION
		_FIND_PARENT_ACTION_STATEMENT		// FIND PARENT ACTION STATEMENT
	};
	
	/* (non-Javadoc)
	 * @see kr.co.zalsatix.mxs.dao.MxsDAO#getTableName()
	 */
	public String getTableName() {
		return _tableName;
	}
	
	/**
	 * Runs the numbered update in its own transaction, committing after the Connection overload
	 * returns. A BfPersistenceException rolls back and becomes code 1007, and an MxsDAOException
	 * rolls back and is rethrown unchanged.
	 */
	public int executeUpdate(int sqlNo, QueryCondition qc)
			throws MxsDAOException {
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
			// Runs after either commit or rollback, so the connection is released on every path.
			tx.close();
		}
		return ret;
	}
	
 	/**
 	 * Works on a caller-owned connection and neither commits nor closes it. sqlNo 1 is the only
 	 * number handled; it expects the CPA obid as the first QueryCondition value, and any other
 	 * number raises code 1016.
 	 */
 	public int executeUpdate(int sqlNo, QueryCondition qc, Connection conn)
			throws MxsDAOException {
		if(sqlNo == 1){	
 			// CPA 에 속한 서비스 바인딩의 Action 삭제
 			String cpaObid = (String)qc.getValue(0);
 			return deleteByCpaObid(cpaObid, conn);
		} 
 		else {
			throw new MxsDAOException(1016);
		}
	}
 	
	/**
	 * Returns the number of action rows deleted, which is 0 when the CPA has no bound actions; any
	 * exception becomes code 1010.
	 */
	private int deleteByCpaObid(String cpaObid, Connection conn) throws MxsDAOException {
		int ret = -1;

		try {
			PreparedStatement ps = conn.prepareStatement(_DELETE_ACTION_BY_SERVICEBINDING_OBID_STATEMENT);
			ps.setString(1, cpaObid);
			
			ret = ps.executeUpdate();
			ps.close();

		} catch (Exception e) {
			throw new MxsDAOException(1010, e);
		}

		return ret;
	}
	
	/**
	 * The type is checked before a DBAgent is created, so a wrong object fails with 1005 without
	 * touching the database. Returns true on success and reports failure only by exception.
	 */
	public boolean insertObject(MxsObject obj) throws MxsDAOException {
		if (!(obj instanceof ActionVO))
			throw new MxsDAOException(1005);
	
		DBAgent tx = new DBAgent();

		try {
			Connection conn = tx.open();
			insertObject(obj, conn);
			tx.commit();
		} catch (BfPersistenceException e) {
			tx.rollback(e);
			// A BfPersistenceException from open, insert or commit maps to 1006, while any other
			// exception is wrapped with code 1010; both roll back first.
			throw new MxsDAOException(1006, e);
		} catch (Exception e) {
			tx.rollback(e);
			throw new MxsDAOException(1010, e);
		} finally {
			tx.close();
		}

		return true;
	}

	/**
	 * Binds the 19 placeholders in column order; created_on, modified_by and modified_on are not
	 * in the insert column list. A non-ActionVO fails at the cast, which the catch-all turns into
	 * code 1010.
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
			ps.setInt(6, action.getAbBtcNrRequired());
			ps.setInt(7, action.getAbBtcNrRcptRequired());
			ps.setInt(8, action.getAbBtcConfidential());
			ps.setInt(9, action.getAbBtcAuthenticated());
			ps.setInt(10, action.getAbBtcTamperProof());
			ps.setInt(11, action.getAbBtcAuthRequired());
			ps.setInt(12, action.getAbBtcIcRequired());
			
			// Positions 6 to 12 and 16 and 19 are bound as ints, while the three time2 values at
			// 13 to 15 are bound as strings.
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
		return true;
	}
	
	/**
	 * Returns the first matching row as an ActionVO, or null when none match; with an empty
	 * QueryCondition no WHERE clause is added, so with no ORDER BY any row may come back. It only
	 * reads, so it closes the DBAgent without commit or rollback.
	 */
	public MxsObject findObject(QueryCondition qc) throws MxsDAOException {
		DBAgent tx = new DBAgent();
		ActionVO action = null;

		try {
			Connection conn = tx.open();
			PreparedStatement ps = null;

			String sql = _FIND_ACTION_STATEMENT;
			String WHERE_OR_AND = " WHERE ";
			int nCond = qc.getSize();

			// The first condition is joined with WHERE and the rest with AND; fields ab_action and
			// type give "... FROM bf_mxs_action WHERE ab_action = ? AND type = ?". Field names are
			// pasted into the SQL text, so they must be column names of bf_mxs_action.
			if(nCond > 0) {
				for (int n = 0; n < nCond; n++) {
					sql = new StringBuffer().append(sql)
						.append(WHERE_OR_AND)
						.append(qc.getField(n))
						.append(" = ?").toString();
					WHERE_OR_AND = " AND ";
				}
			}

			ps = conn.prepareStatement(sql);
	
			if(nCond > 0) {
				for (int n = 0; n < nCond; n++) {
					// Placeholder n+1 matches the nth appended field; only String and Integer
					// values are bound.
					Object value = qc.getValue(n);
					if (value instanceof String)
						ps.setString(n+1, (String)value);
					else if (value instanceof Integer)
						ps.setInt(n+1, ((Integer)value).intValue());
				}
			}

			ResultSet rs = ps.executeQuery();
			// An if rather than a loop, so rows after the first are ignored.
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
		} catch (BfPersistenceException e) {
			throw new MxsDAOException(1007, e);
		} catch (SQLException e) {
			throw new MxsDAOException(1010, e);
		} finally {
			tx.close();
		}

		return action;
	}

	/* (non-Javadoc)
	 * @see kr.co.zalsatix.mxs.dao.MxsDAO#findObjects(kr.co.zalsatix.mxs.common.QueryCondition)
	 */
	public ArrayList findObjects(QueryCondition qc) throws MxsDAOException {
		// Uses sqlNo 0, the plain select on bf_mxs_action.
		return findObjects(qc, 0);
	}

	/**
	 * Returns every matching row as an ActionVO in result order, or an empty list when none match;
	 * sqlNo indexes _sqlSet and picks the base statement.
	 */
	private ArrayList findObjects(QueryCondition qc, int sqlNo) throws MxsDAOException {
		ArrayList list = new ArrayList();

		DBAgent tx = new DBAgent();

		try {
			Connection conn = tx.open();
			PreparedStatement ps = null;

			String sql = _sqlSet[sqlNo];
			String WHERE_OR_AND = " WHERE ";
			// The parent statement ends inside an open subquery after "WHERE parent_obid IS NOT
			// NULL", so conditions start with AND and filter the child rows. The closing
			// parenthesis comes after them. One condition on service_binding_obid gives "... IS
			// NOT NULL AND service_binding_obid = ?)", returning the parents of actions in that
			// binding.
			if (sqlNo == 2)
				WHERE_OR_AND = " AND ";
			int nCond = qc.getSize();

			if(nCond > 0) {
				for (int n = 0; n < nCond; n++) {
					sql = new StringBuffer().append(sql)
						.append(WHERE_OR_AND)
						.append(qc.getField(n))
						.append(" = ?").toString();
					WHERE_OR_AND = " AND ";
				}
			}
			// 부모 Action 조회는 서브쿼리를 닫아 준다.
			if (sqlNo == 2)
				sql = sql + ")";

			ps = conn.prepareStatement(sql);
	
			if(nCond > 0) {
				for (int n = 0; n < nCond; n++) {
					Object value = qc.getValue(n);
					if (value instanceof String)
						ps.setString(n+1, (String)value);
					else if (value instanceof Integer)
						ps.setInt(n+1, ((Integer)value).intValue());
				}
			}

			ResultSet rs = ps.executeQuery();
			// Maps each row the same way findObject maps its first row.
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
	 * Dispatches on sqlNo. 0 looks up actions by parent, action and type, and 1 builds actions
	 * with their MPC lists. Any other number goes to findObjects with qc unchanged, so it must be
	 * a valid _sqlSet index.
	 */
	public ArrayList executeQuery(int sqlNo, QueryCondition qc) throws MxsDAOException {
		if(sqlNo == 0){	
			// parent_obid, ab_action, type 으로 Action 조회
			QueryCondition newQc = new QueryCondition();
			// qc must hold its first three values in this order: parent obid and action as String,
			// type as Integer; another type fails at the cast. The field names in qc are not used,
			// only its values under fixed column names.
			newQc.add("parent_obid", (String)qc.getValue(0));
			newQc.add("ab_action", (String)qc.getValue(1));
			newQc.add("type", (Integer)qc.getValue(2));
			
			return findObjects(newQc);
		} else if(sqlNo == 1){
			// Action 별로 MPC 목록을 묶어서 조회
			HashMap map = new HashMap();

			// Unlike the other finders, this branch commits after reading and rolls back on
			// failure.
			DBAgent tx = new DBAgent();
			try {
				Connection conn = tx.open();
				PreparedStatement ps = null;

				String sql = _sqlSet[sqlNo];
				// Starts with AND because the MPC statement already has a WHERE clause; one
				// condition yields "... WHERE mc_sync_reply_mode = 0  AND field = ?".
				String WHERE_OR_AND = " AND ";
				int nCond = qc.getSize();

				if(nCond > 0) {
					for (int n = 0; n < nCond; n++) {
						sql = new StringBuffer().append(sql)
							.append(WHERE_OR_AND)
							.append(qc.getField(n))
							.append(" = ?").toString();
						WHERE_OR_AND = " AND ";
					}
				}

				ps = conn.prepareStatement(sql);
		
				if(nCond > 0) {
					for (int n = 0; n < nCond; n++) {
						Object value = qc.getValue(n);
						if (value instanceof String)
							ps.setString(n+1, (String)value);
						else if (value instanceof Integer)
							ps.setInt(n+1, ((Integer)value).intValue());
					}
				}

				ResultSet rs = ps.executeQuery();
				ActionVO action = null;
				
				while (rs.next()) {
					String obid = rs.getString("obid");
					// Rows arrive once per action and MPC pair, so the map keyed by obid keeps one
					// ActionVO per action. Rows after the first only add MPCs, so rows (A, m1),
					// (A, m2), (B, null) yield A with two MPCs and B with none. Action fields are
					// read only from the first row seen for each obid.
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
						// service comes from the scalar subquery on bf_mxs_service_binding, a
						// column only this query returns.
						action.setService(rs.getString("service"));
						
						map.put(obid, action);
					}

					// Because the MPC binding is a left outer join, an action with no binding
					// still gives a row here, with a null mpc_obid; no MpcVO is built from it.
					String mpcObid = rs.getString("mpc_obid");
					if (mpcObid != null) {
						MpcVO mpc = new MpcVO(mpcObid);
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
			} finally {
				tx.close();
			}

			// The order follows HashMap.values(), not the order of rows from the query.
			return new ArrayList(map.values());
		} else {
			return findObjects(qc, sqlNo);
		}
	}
	
	/**
	 * Changes one column of one row through the inherited MxsDAO method, passing this DAO's table
	 * name.
	 */
	public boolean updateObject(String obid, String field, Object value) throws MxsDAOException {
		return super.updateObject(_tableName, obid, field, value);
	}	
	
	/**
	 * Overwrites all 18 SET columns of the row with the given obid; the database sets modified_on
	 * from SYSTIMESTAMP, and created_by and created_on are left as they are. It returns true
	 * whether or not a row matched, since the update count is ignored. Persistence failures map to
	 * 1008 and SQL failures to 1010.
	 */
	public boolean updateObject(MxsObject obj) throws MxsDAOException {
		if (!(obj instanceof ActionVO))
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
			// obid is bound last because it fills the WHERE placeholder after the 18 SET values.
			ps.setString(19, action.getObid());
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
	 * Deletes by obid only, reading no other field of the object, and returns true even when no
	 * row had that obid. Persistence failures map to 1009 and SQL failures to 1010, both after
	 * rollback.
	 */
	public boolean deleteObject(MxsObject obj) throws MxsDAOException {
		if (!(obj instanceof ActionVO))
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
