/*
 * Reads and writes rows of the bf_mxs_action table, mapping each row to an ActionVO and back
 * through fixed SQL strings for insert, select, update and delete. Each public method that takes
 * no Connection opens its own DBAgent transaction. It commits on success, rolls back and rethrows
 * as an MxsDAOException with a numeric code on failure, and closes the agent in finally. The
 * overloads that take a Connection run on the caller's connection and never commit, so the caller
 * owns the transaction. Queries are built by appending "field = ?" conditions from a
 * QueryCondition to one of the base SELECTs in _sqlSet, then binding the values in the same order.
 * executeQuery and executeUpdate choose a variant by number; variant 1 joins MPC bindings and
 * merges rows per action.
 */
package kr.co.zalsatix.mxs.ebms.dao.ifx;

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

public class ActionIfxDAO extends MxsDAO {

	/**
	 * Passed to the base class by updateObject(String, String, Object), so single-field updates
	 * hit this table.
	 */
	private final String _tableName = "bf_mxs_action";

	/**
	 * The 19 placeholders are bound positionally by insertObject(MxsObject, Connection), in
	 * exactly this column order; adding or moving a column means changing both places. created_on,
	 * modified_by and modified_on are not set by this statement.
	 */
	private final String _INSERT_ACTION_STATEMENT =
		"INSERT INTO bf_mxs_action (obid, created_by, ab_id, ab_action, ab_package_id, " +
		"  ab_btc_nr_required, ab_btc_nr_rcpt_required, " +
		"  ab_btc_confidential, ab_btc_authenticated, ab_btc_tamper_proof, " +
		"  ab_btc_auth_required, ab_btc_ic_required, ab_btc_time2ack_rcpt, " +
		"  ab_btc_time2ack_acpt, ab_btc_time2perform, ab_btc_retry_count, " + 
		"  service_binding_obid, parent_obid, type) VALUES " +
		"(?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ? ,?, ?, ?, ?)";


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
	 * modified_on comes from the database clock (Informix CURRENT ... TO FRACTION(5)) rather than
	 * from the object; the 18 SET placeholders are followed by obid as parameter 19 in the WHERE.
	 */
	private final String _UPDATE_ACTION_STATEMENT =
		"UPDATE bf_mxs_action SET modified_by=?, modified_on = CURRENT YEAR TO FRACTION(5), " +
		" ab_id=?, ab_action=?, ab_package_id=?, " +
		"  ab_btc_nr_required=?, ab_btc_nr_rcpt_required=?, " +
		"  ab_btc_confidential=?, ab_btc_authenticated=?, ab_btc_tamper_proof=?, " +
		"  ab_btc_auth_required=?, ab_btc_ic_required=?, ab_btc_time2ack_rcpt=?, " +
		"  ab_btc_time2ack_acpt=?, ab_btc_time2perform=?, ab_btc_retry_count=?, " + 
		"  service_binding_obid=?, parent_obid = ?, type=? " +
		" WHERE obid=?";
	
	private final String _DELETE_ACTION_STATEMENT =
		"DELETE FROM bf_mxs_action WHERE obid=?";
	
	/**
	 * Correlated EXISTS: removes every action whose service binding row has the given cpa_obid, so
	 * one call can delete actions across several bindings of the same CPA.
	 */
	private final String _DELETE_ACTION_BY_SERVICEBINDING_OBID_STATEMENT =
		"\tDELETE FROM bf_mxs_action " +
		"   WHERE EXISTS ( " +
		"            SELECT obid " +
		"              FROM bf_mxs_service_binding " +
		"              WHERE bf_mxs_action.service_binding_obid = obid " +
		"               AND cpa_obid = ?)";



	/********************************************************************************
	 * joined queries
	 *********************************************************************************/
	private final String _FIND_MPC_WITH_ACTION_STATEMENT = 
		"SELECT ac.*, " +
		"(SELECT service " +
		"                    FROM bf_mxs_service_binding " +
		"                   WHERE obid = ac.service_binding_obid) AS service, " +
		"mpc.mpc_obid, " +
		"      (SELECT display_name " +
		"         FROM bf_mxs_mpc " +
		"        WHERE obid = mpc.mpc_obid) AS displayname " +
	
		" FROM bf_mxs_action_to_dc_rel acrel, " +
		"      bf_mxs_delivery_channel dc," +
		"\t\t  bf_mxs_action ac left outer join bf_mxs_mpc_binding mpc " +
		"\t      ON mpc.action_obid = ac.obid " +
		" WHERE ac.obid = acrel.action_obid " +
		"  AND acrel.delivery_channel_obid = dc.obid " +
		"AND mc_sync_reply_mode = 0 ";

	/********************************************************************************
	 * subquery
	 *********************************************************************************/
	/* _FIND_PARENT_ACTION_STATEMENT : 다른 action의 parent_obid로 쓰이는 action을 조회함.
	 * 		조건은 하위 질의 안에 붙고, 닫는 괄호는 findObjects에서 붙임
	 */
	private final String _FIND_PARENT_ACTION_STATEMENT =
		"SELECT * " +
		" FROM bf_mxs_action WHERE obid IN ( " +
		"         SELECT parent_obid " +
		"           FROM bf_mxs_action " +
		"          WHERE parent_obid IS NOT NULL";
			
	/**
	 * Indexed by the sqlNo passed to findObjects and executeQuery. Index 0 is the plain select and
	 * gets its own WHERE. Index 1 already has a WHERE, so conditions join with AND. Index 2 leaves
	 * the subquery parenthesis open, so conditions land inside the subquery and the closing ")"
	 * must be appended afterwards.
	 */
	private String _sqlSet[] = {
		_FIND_ACTION_STATEMENT, 
		_FIND_MPC_WITH_ACTION_STATEMENT,
		_FIND_PARENT_ACTION_STATEMENT
	};

	public String getTableName () {
		return this._tableName;
	}


	/**
	 * Transaction wrapper around the Connection overload; a persistence failure becomes code 1007,
	 * while an MxsDAOException from the inner call is rethrown unchanged after rollback.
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
			tx.close();
		}

		return ret;
	}

	/**
	 * Only sqlNo 1 is handled: the first value of qc is taken as a CPA obid and cast to String.
	 * Any other number throws code 1016 without touching the database.
	 */
	public int executeUpdate(int sqlNo, QueryCondition qc, 
		Connection conn) throws MxsDAOException {
		
		if (sqlNo == 1) {
			return deleteByCpaObid ((String)qc.getValue(0), conn);
		}
		throw new MxsDAOException(1016);
	}

	/**
	 * Returns the driver's affected-row count, for example 3 when three actions hang off that
	 * CPA's service bindings; any failure is wrapped as code 1010.
	 */
	private int deleteByCpaObid(String cpaObid, Connection conn)
	throws MxsDAOException { 
		int ret = -1;

		try {
			PreparedStatement ps 
			= conn.prepareStatement(_DELETE_ACTION_BY_SERVICEBINDING_OBID_STATEMENT);
			
			int i = 1;
			ps.setString(i++, cpaObid);
	
			ret = ps.executeUpdate();
			
			ps.close();
		} catch (Exception e) {
			throw new MxsDAOException(1010, e);
		}

		return ret;
	}



	/**
	 * The type check happens before any connection is opened, so a wrong object fails with 1005
	 * and nothing is rolled back.
	 */
	public boolean insertObject(MxsObject obj) 
	throws MxsDAOException {
		if (!(obj instanceof ActionVO)) {
			throw new MxsDAOException (1005);
		}

		DBAgent tx = new DBAgent();

		try {
			Connection conn = tx.open();

			insertObject(obj, conn);
	
			tx.commit();
		} catch (BfPersistenceException e) {
			tx.rollback(e);
			throw new MxsDAOException (1006, e);
		} catch (Exception e) {
			tx.rollback(e);
			throw new MxsDAOException(1010, e);
		} finally {
			tx.close();
		}
		return true;
	}

	/**
	 * Does no type check of its own; a non-ActionVO fails at the cast and surfaces as code 1010.
	 * Bind order must match _INSERT_ACTION_STATEMENT column by column.
	 */
	public boolean insertObject(MxsObject obj, Connection conn) 
	throws MxsDAOException {

		try {
			/* Action Insert ............................ */

			PreparedStatement ps 
			= conn.prepareStatement(_INSERT_ACTION_STATEMENT);
			
			ActionVO action = (ActionVO)obj;
			int i = 1;
			ps.setString(i++, action.getObid());
			ps.setString(i++, action.getCreatedBy());
			ps.setString(i++, action.getAbId());
			ps.setString(i++, action.getAbAction());
			ps.setString(i++, action.getAbPackageId());
			ps.setInt   (i++, action.getAbBtcNrRequired());
			ps.setInt   (i++, action.getAbBtcNrRcptRequired());
			ps.setInt   (i++, action.getAbBtcConfidential());
			ps.setInt   (i++, action.getAbBtcAuthenticated());
			ps.setInt   (i++, action.getAbBtcTamperProof());
			ps.setInt   (i++, action.getAbBtcAuthRequired());
			ps.setInt   (i++, action.getAbBtcIcRequired());
			ps.setString(i++, action.getAbBtcTime2ackRcpt());
			ps.setString(i++, action.getAbBtcTime2ackAcpt());
			ps.setString(i++, action.getAbBtcTime2perform());
			ps.setInt   (i++, action.getAbBtcRetryCount());
			ps.setString(i++, action.getServiceBindingObid());
			ps.setString(i++, action.getParentObid());
			ps.setInt   (i++, action.getType());

			ps.executeUpdate();
			
			ps.close();
		} catch (Exception e) {
			throw new MxsDAOException(1010, e);
		}
		return true;
	}
				  
	/**
	 * Returns the first matching row as an ActionVO, or null when nothing matches. With no ORDER
	 * BY, "first" is whatever order the database returns.
	 */
	public MxsObject findObject(QueryCondition qc) throws MxsDAOException {

		DBAgent tx = new DBAgent();
		ActionVO action = null;
		try {
			Connection conn = tx.open();
			
			PreparedStatement ps = null;

			String sql = _FIND_ACTION_STATEMENT;
			// The first condition gets " WHERE " and every later one " AND ". For example, fields
			// ab_id and type yield "... FROM bf_mxs_action WHERE ab_id = ? AND type = ?". An empty
			// qc adds nothing and the whole table is scanned.
			String WHERE_OR_AND = " WHERE ";
			int nCond = qc.getSize();
			if (nCond > 0) {
				for (int n=0; n < nCond; n++) {
					sql += (WHERE_OR_AND + qc.getField(n) + " = ?");
					WHERE_OR_AND = " AND ";
				}
			}
			
			ps = conn.prepareStatement(sql);
			
			// Parameters are bound by position n+1, matching the order the fields were appended
			// above; only String and Integer values are bound.
			if (nCond > 0) {
				for (int n=0; n < nCond; n++) {
					Object value = qc.getValue(n);
					if (value instanceof String) {
						ps.setString(n+1, (String) value);
					}
					else if (value instanceof Integer) {
						ps.setInt(n+1, ((Integer) value).intValue());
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

			// Commits even though only a read took place, so the DBAgent ends in a committed state
			// before close.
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

		return action;
	}

	/**
	 * Shared list reader for _sqlSet indexes 0 and 2; returns an empty list when no row matches.
	 * Rows are mapped from the plain action columns only, which is why executeQuery handles index
	 * 1 itself.
	 */
	private ArrayList findObjects(QueryCondition qc, int sqlNo) 
	throws MxsDAOException {

		ArrayList list = new ArrayList();

		DBAgent tx = new DBAgent();
		try {
			Connection conn = tx.open();
			
			PreparedStatement ps = null;

			String sql = _sqlSet[sqlNo];
			
			String WHERE_OR_AND = " WHERE ";
			// For index 2 the subquery already ends in "WHERE parent_obid IS NOT NULL", so even
			// the first condition must start with AND.
			if(sqlNo==2) WHERE_OR_AND = " AND ";
			
			int nCond = qc.getSize();
			if (nCond > 0) {
				for (int n=0; n < nCond; n++) {
					sql += (WHERE_OR_AND + qc.getField(n) + " = ?");
					WHERE_OR_AND = " AND ";
				}
			}
			
			// Closes the IN ( subquery after the conditions. For example, ab_action = 'x' gives
			// "... WHERE obid IN (SELECT parent_obid FROM bf_mxs_action WHERE parent_obid IS NOT
			// NULL AND ab_action = ?)". The conditions therefore filter the child rows, and the
			// result is their parents.
			if(sqlNo == 2) {
				sql += ")";
			}
			
			ps = conn.prepareStatement(sql);
			
			if (nCond > 0) {
				for (int n=0; n < nCond; n++) {
					Object value = qc.getValue(n);
					if (value instanceof String) {
						ps.setString(n+1, (String) value);
					}
					else if (value instanceof Integer) {
						ps.setInt(n+1, ((Integer) value).intValue());
					}
				}
			}
			
			ResultSet rs = ps.executeQuery();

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
		} finally {
			tx.close();
		}
		return list;
	}

	/**
	 * Plain conditional lookup on the base select (index 0).
	 */
	public ArrayList findObjects(QueryCondition was_qc) 
	throws MxsDAOException {

		return findObjects(was_qc, 0);
	}

	/**
	 * sqlNo 0 treats qc as positional: value 0 is parent_obid, value 1 is ab_action and value 2 is
	 * type. Value 2 must be an Integer, or the cast fails. sqlNo 1 runs the MPC join. Any other
	 * number goes straight to findObjects as an _sqlSet index.
	 */
	public ArrayList executeQuery(int sqlNo, QueryCondition qc) throws MxsDAOException {

		ArrayList list = null;

		if (sqlNo == 0) {
			QueryCondition newQc = new QueryCondition();
			newQc.add("parent_obid", (String)qc.getValue(0));
			newQc.add("ab_action", (String)qc.getValue(1));
			newQc.add("type", (Integer)qc.getValue(2));

			return findObjects(newQc);
		}
			
		else if (sqlNo == 1) {
			/* action마다 mpc 목록을 모아야 하기 때문에 findObjects를 사용할 수 없음. */
			HashMap map = new HashMap();
			// The map is keyed by action obid, because the join returns one row per action and MPC
			// binding pair, and rows for the same action must collapse into one ActionVO.
			DBAgent tx = new DBAgent();
			try {
				Connection conn = tx.open();
			
				PreparedStatement ps = null;

				String sql = _sqlSet[sqlNo];
				
				String WHERE_OR_AND = " AND ";	// 이 sql 구문은 where 가 이미 들어가 있음...
				int nCond = qc.getSize();
				if (nCond > 0) {
					for (int n=0; n < nCond; n++) {
						sql += (WHERE_OR_AND + qc.getField(n) + " = ?");
						WHERE_OR_AND = " AND ";
					}
				}

				ps = conn.prepareStatement(sql);
				if (nCond > 0) {
					for (int n=0; n < nCond; n++) {
						Object value = qc.getValue(n);
						if (value instanceof String) {
							ps.setString(n+1, (String) value);
						}
						else if (value instanceof Integer) {
							ps.setInt(n+1, ((Integer) value).intValue());
						}
					}
				}
			
				ResultSet rs = ps.executeQuery();
				
				ActionVO action = null;

				while (rs.next()) {
					String obid = rs.getString("obid");

					// Only the first row seen for an obid builds the ActionVO and reads its scalar
					// columns; later rows for the same obid only contribute MPC entries.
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
						// Comes from the correlated subquery on bf_mxs_service_binding, so it is
						// present only in this join variant.
						action.setService(rs.getString("service"));
						
						map.put(obid, action);
					}

					// Because of the left outer join, an action with no MPC binding still gives
					// one row, with a null mpc_obid; no MpcVO is added for it.
					String mpcObid = rs.getString("mpc_obid");
					if (mpcObid != null) {
						MpcVO mpc = new MpcVO(mpcObid);
						// JDBC matches column labels case-insensitively, so "displayName" finds
						// the SQL alias displayname.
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

			// The list follows HashMap iteration order, not the order of the SQL result.
			list = new ArrayList(map.values());
		}

		else {
			list = findObjects(qc, sqlNo);
		}
		return list;
	}


	/**
	 * Delegates to the base class with this DAO's table name, so only the named column of the row
	 * with that obid changes.
	 */
	public boolean updateObject(String obid, String field, Object value)
	throws MxsDAOException {
		return super.updateObject (this._tableName, obid, field, value);
	}

	/**
	 * Rewrites every mutable column of the row identified by the object's obid. The method returns
	 * true even when no row matches, since the update count is not checked. A persistence failure
	 * is code 1008 and an SQL failure 1010.
	 */
	public boolean updateObject(MxsObject obj) 
	throws MxsDAOException {
		if (!(obj instanceof ActionVO)) {
			throw new MxsDAOException(1005);
		}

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
			ps.setInt   (5, action.getAbBtcNrRequired());
			ps.setInt   (6, action.getAbBtcNrRcptRequired());
			ps.setInt   (7, action.getAbBtcConfidential());
			ps.setInt   (8, action.getAbBtcAuthenticated());
			ps.setInt   (9, action.getAbBtcTamperProof());
			ps.setInt   (10, action.getAbBtcAuthRequired());
			ps.setInt   (11, action.getAbBtcIcRequired());
			ps.setString(12, action.getAbBtcTime2ackRcpt());
			ps.setString(13, action.getAbBtcTime2ackAcpt());
			ps.setString(14, action.getAbBtcTime2perform());
			ps.setInt   (15, action.getAbBtcRetryCount());
			ps.setString(16, action.getServiceBindingObid());
			ps.setString(17, action.getParentObid());
			ps.setInt   (18, action.getType());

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
	 * Deletes by obid alone and returns true whether or not a row existed; a persistence failure
	 * is code 1009 and an SQL failure 1010.
	 */
	public boolean deleteObject(MxsObject obj) 
	throws MxsDAOException {

		if (!(obj instanceof ActionVO)) {
			throw new MxsDAOException(1005);
		}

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
