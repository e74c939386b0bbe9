/*
 * Maps rows of the bf_mxs_action table to ActionVO objects and back through JDBC prepared
 * statements, and uses SQLite's strftime to stamp modified_on. Each public method that takes no
 * Connection opens a DBAgent, runs its statement, commits or rolls back on failure, and closes the
 * agent in finally. The overloads that take a Connection leave commit and close to the caller, so
 * they can join a wider transaction. Lookups build a WHERE clause from QueryCondition fields and
 * bind its values by position, while executeQuery and executeUpdate pick a statement by number.
 * Failures surface as MxsDAOException with a numeric code.
 */
package kr.co.zalsatix.mxs.ebms.dao.sqlite;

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
import kr.co.zalsatix.mxs.dao.sqlite.SqliteUtil;
import kr.co.zalsatix.mxs.ebms.dto.ActionVO;
import kr.co.zalsatix.persistence.db.BfPersistenceException;
import kr.co.zalsatix.persistence.db.DBAgent;

public class ActionSqliteDAO extends MxsDAO 
{
	/**
	 * Returned by getTableName; updateObject(obid, field, value) passes the same name as a
	 * literal, so a rename must change both.
	 */
	private final String _tableName = "bf_mxs_action";
	/**
	 * Nineteen columns are matched by nineteen placeholders, and insertObject binds them in
	 * exactly this order, so adding or moving a column means changing both the list and the bind
	 * sequence. created_on, modified_by and modified_on are not listed, so the insert leaves them
	 * to whatever the table supplies.
	 */
	private final String _INSERT_ACTION_STATEMENT = "INSERT INTO bf_mxs_action " +
			"(obid, created_by, ab_id, ab_action, ab_package_id,   ab_btc_nr_required, ab_btc_nr_rcpt_required,   ab_btc_confidential, ab_btc_authenticated, ab_btc_tamper_proof,   ab_btc_auth_required, ab_btc_ic_required, ab_btc_time2ack_rcpt,   ab_btc_time2ack_acpt, ab_btc_time2perform, ab_btc_retry_count,   service_binding_obid, parent_obid, type) VALUES " + 
			"(?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ? ,?, ?, ?, ?)";
	
	/**
	 * Base query for findObject and index 0 of _sqlSet; it has no WHERE clause, so callers append
	 * " WHERE field = ?" pairs. Its column list matches the names read back into ActionVO.
	 */
	private final String _FIND_ACTION_STATEMENT =	"SELECT obid, created_by, created_on, modified_by, modified_on, " +
			" ab_id, ab_action, ab_package_id, " +  
			" ab_btc_nr_required, ab_btc_nr_rcpt_required, " + 
			" ab_btc_confidential, ab_btc_authenticated, ab_btc_tamper_proof, " +
			" ab_btc_auth_required, ab_btc_ic_required, ab_btc_time2ack_rcpt, " + 
			" ab_btc_time2ack_acpt, ab_btc_time2perform, ab_btc_retry_count, " + 
			" service_binding_obid, parent_obid, type " +
			" FROM bf_mxs_action";
	
	/**
	 * Parameters 1 to 18 are the mutable columns and 19 is the obid in the WHERE clause. SQLite
	 * computes modified_on as local time with fractional seconds, so the VO's modifiedOn is never
	 * written here. created_by and created_on are absent, so an update keeps the creation stamp.
	 */
	private final String _UPDATE_ACTION_STATEMENT =	"UPDATE bf_mxs_action SET " +
			" modified_by=?, modified_on = strftime('%Y-%m-%d %H:%M:%f', 'now', 'localtime'), " +
			" ab_id=?, ab_action=?, ab_package_id=?, " +  
			" ab_btc_nr_required=?, ab_btc_nr_rcpt_required=?, " + 
			" ab_btc_confidential=?, ab_btc_authenticated=?, ab_btc_tamper_proof=?, " +
			" ab_btc_auth_required=?, ab_btc_ic_required=?, ab_btc_time2ack_rcpt=?, " + 
			" ab_btc_time2ack_acpt=?, ab_btc_time2perform=?, ab_btc_retry_count=?, " + 
			" service_binding_obid=?, parent_obid = ?, type=? " +
			" WHERE obid=?";

	/**
	 * Used by deleteObject; it removes at most the rows carrying that obid.
	 */
	private final String _DELETE_ACTION_STATEMENT = "DELETE FROM bf_mxs_action WHERE obid=?";

	/**
	 * Deletes every action whose service_binding_obid points at a bf_mxs_service_binding row
	 * matched by the bound cpa_obid, so all actions tied to one cpa_obid go in one statement.
	 * Example: if bindings S1 and S2 match "C1", actions bound to S1 or S2 are removed and all
	 * others are kept.
	 */
	private final String _DELETE_ACTION_BY_SERVICEBINDING_OBID_STATEMENT = 
		"	DELETE FROM bf_mxs_action " +
			"   WHERE EXISTS (" +
			"            SELECT obid " +
			"              FROM bf_mxs_service_binding service " +
			"             WHERE bf_mxs_action.service_binding_obid = service.obid " +
			"               AND cpa_obid = ?)";

	/** Action에 딸려있는(binding 되어있는) Mpc 정보 가져오기 */
	private final String _FIND_MPC_WITH_ACTION_STATEMENT = "SELECT ac.*, (SELECT service " +
			"                    FROM bf_mxs_service_binding " +
			"                   WHERE obid = service_binding_obid) AS service, mpc.mpc_obid, " + 
			"      (SELECT display_name " + 
			"         FROM bf_mxs_mpc " +
			"        WHERE obid = mpc.mpc_obid) AS displayname " +
			" FROM bf_mxs_action ac, bf_mxs_mpc_binding mpc, bf_mxs_action_to_dc_rel acrel, " + 
			"      bf_mxs_delivery_channel dc " +
			"WHERE mpc.action_obid(+) = ac.obid AND ac.obid = acrel.action_obid " +
			"  AND acrel.delivery_channel_obid = dc.obid AND mc_sync_reply_mode = 0 ";

	/** Actions referenced as parent by other actions; the closing parenthesis is appended after the conditions */
	private final String _FIND_PARENT_ACTION_STATEMENT = "SELECT * " + 
			" FROM bf_mxs_action WHERE obid IN ( " +
			"         SELECT parent_obid " +
			"           FROM bf_mxs_action " +
			"          WHERE parent_obid IS NOT NULL";
	
	/**
	 * Indexed by sqlNo in findObjects and executeQuery: 0 is the plain lookup, 1 the MPC join and
	 * 2 the parent lookup. Callers rely on this array order as the numbering.
	 */
	private String[] _sqlSet = {	
					_FIND_ACTION_STATEMENT
				,	_FIND_MPC_WITH_ACTION_STATEMENT
				,	_FIND_PARENT_ACTION_STATEMENT
	};

	@Override
	public String getTableName() {
		return _tableName;
	}
	
	/**
	 * Runs the numbered update in its own transaction; the Connection overload does the work, and
	 * this method adds commit, rollback and close.
	 */
	@Override
	public int executeUpdate(int sqlNo, QueryCondition qc) throws MxsDAOException 
	{
		int ret = -1;
	
		DBAgent tx = new DBAgent();
		
		try {
			Connection conn = tx.open();
			
			ret = executeUpdate(sqlNo, qc, conn);
			
			// Commits only after the delegated statement returns. An MxsDAOException from it is
			// rolled back and rethrown unchanged, while a persistence failure from opening or
			// committing becomes code 1007.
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
	 * Only sqlNo 1 is defined, and it casts value 0 of qc to String as the cpa obid. Any other
	 * number throws code 1016 without touching the connection. Nothing is committed here; the
	 * caller owns the transaction.
	 */
	public int executeUpdate(int sqlNo, QueryCondition qc, Connection conn) throws MxsDAOException 
	{
		if (sqlNo == 1) { // delete by cpaObid
			return deleteByCpaObid((String)qc.getValue(0), conn);
		} else {
			throw new MxsDAOException(1016);
		}
	}

	/**
	 * Returns the number of action rows deleted, as reported by executeUpdate, which is 0 when
	 * nothing matches. Any failure, including preparing the statement, becomes code 1010.
	 */
	private int deleteByCpaObid(String cpaObid, Connection conn) throws MxsDAOException
	{
		int ret = -1;
		
		PreparedStatement ps = null;
		
		try {
			ps = conn.prepareStatement(_DELETE_ACTION_BY_SERVICEBINDING_OBID_STATEMENT);
			
			ps.setString(1, cpaObid);
			
			ret = ps.executeUpdate();
		} catch (Exception e) {
			throw new MxsDAOException(1010, e);
		} finally {
			// Errors from closing the statement are swallowed so they cannot replace the result or
			// the original exception.
			try {
				if (ps != null) ps.close();	
			} catch (Exception e) {}
		}
		return ret;
	}

	/**
	 * Rejects anything but an ActionVO with code 1005 before opening a connection, then inserts in
	 * a transaction of its own; a persistence failure gives code 1006.
	 */
	@Override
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
			throw new MxsDAOException(1006, e);
		} catch (Exception e) {
			// The inner insert already wraps its own failures as MxsDAOException, and this general
			// handler catches those too, rolling back and wrapping them again under code 1010.
			tx.rollback(e);
			throw new MxsDAOException(1010, e);
		} finally {
			tx.close();		
		}
		return true;
	}

	/**
	 * Binds the VO into the insert and runs it on the caller's connection without committing. The
	 * cast is not checked here, so a non-ActionVO arrives as a ClassCastException wrapped in code
	 * 1010.
	 */
	@Override
	public boolean insertObject(MxsObject obj, Connection conn) throws MxsDAOException 
	{
		PreparedStatement ps = null;
		
		try {
			ps = conn.prepareStatement(_INSERT_ACTION_STATEMENT);
			
			ActionVO action = (ActionVO)obj;
			
			// idx is pre-incremented so the first bind goes to parameter 1; the calls must follow
			// the column order of the insert statement, nineteen binds in all.
			int idx = 0;
			ps.setString(++idx, action.getObid());
			ps.setString(++idx, action.getCreatedBy());
			ps.setString(++idx, action.getAbId());
			ps.setString(++idx, action.getAbAction());
			ps.setString(++idx, action.getAbPackageId());
			
			ps.setInt(++idx, action.getAbBtcNrRequired());
			ps.setInt(++idx, action.getAbBtcNrRcptRequired());
			ps.setInt(++idx, action.getAbBtcConfidential());
			ps.setInt(++idx, action.getAbBtcAuthenticated());
			ps.setInt(++idx, action.getAbBtcTamperProof());

			ps.setInt(++idx, action.getAbBtcAuthRequired());
			ps.setInt(++idx, action.getAbBtcIcRequired());
			// The three time2 values are bound as text, while the other ab_btc settings are ints,
			// matching how the find methods read them back.
			ps.setString(++idx, action.getAbBtcTime2ackRcpt());
			ps.setString(++idx, action.getAbBtcTime2ackAcpt());
			ps.setString(++idx, action.getAbBtcTime2perform());
			
			ps.setInt(++idx, action.getAbBtcRetryCount());

			ps.setString(++idx, action.getServiceBindingObid());
			ps.setString(++idx, action.getParentObid());
			ps.setInt(++idx, action.getType());
			
			ps.executeUpdate();
		} catch (Exception e) {
			throw new MxsDAOException(1010, e);
		} finally {
			try {
				if (ps != null) ps.close();	
			} catch (Exception e) {}
		}
		return true;
	}

	/**
	 * Returns the first matching row as an ActionVO, or null when nothing matches. With an empty
	 * QueryCondition the query has no WHERE, so the first row of the table comes back. Nothing is
	 * committed, since only a read is done.
	 */
	@Override
	public MxsObject findObject(QueryCondition qc) throws MxsDAOException {
		DBAgent tx = new DBAgent();
		
		ActionVO action = null;

		try {
			Connection conn = tx.open();
		
			PreparedStatement ps = null;
			
			String sql = _FIND_ACTION_STATEMENT;
			String WHERE_OR_AND = " WHERE ";
			
			int nCond = qc.getSize();
			if (nCond > 0) {
				for (int n = 0; n < nCond; n++) {
					// Each condition adds "field = ?", the first joined with WHERE and the rest
					// with AND. Example: fields ab_id and type give "... FROM bf_mxs_action WHERE
					// ab_id = ? AND type = ?". Field names go into the SQL text as given, so they
					// must be real column names.
					sql += WHERE_OR_AND + qc.getField(n) + " = ?";
					WHERE_OR_AND = " AND ";
				}
			}
			ps = conn.prepareStatement(sql);
			
			if (nCond > 0) {
				// Parameter n+1 pairs with the n-th appended field; String values are bound with
				// setString and Integer values with setInt.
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
			
			if (rs.next()) {
				action = new ActionVO(rs.getString("obid"));
				action.setCreatedBy(rs.getString("created_by"));
				// created_on and modified_on are read as text and turned into time values by
				// SqliteUtil.str2time.
				action.setCreatedOn(SqliteUtil.str2time(rs.getString("created_on")));
				action.setModifiedBy(rs.getString("modified_by"));
				action.setModifiedOn(SqliteUtil.str2time(rs.getString("modified_on")));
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
	
	/**
	 * Shared list query for _sqlSet indexes 0 and 2, since executeQuery handles index 1 itself.
	 * Returns an empty list when no row matches, or one ActionVO per row in result-set order.
	 */
	private ArrayList<ActionVO> findObjects(QueryCondition qc, int sqlNo) throws MxsDAOException {
		ArrayList<ActionVO> list = new ArrayList<>();
		
		DBAgent tx = new DBAgent();
		
		ActionVO action = null;

		try {
			Connection conn = tx.open();
		
			PreparedStatement ps = null;
			
			String sql = _sqlSet[sqlNo];
			String WHERE_OR_AND = " WHERE ";

			// The parent statement ends inside a subquery that already has a WHERE, so its
			// conditions start with AND and filter the inner rows.
			if (sqlNo == 2) {
				WHERE_OR_AND = " AND ";
			}
			
			int nCond = qc.getSize();
			if (nCond > 0) {
				for (int n = 0; n < nCond; n++) {
					sql += WHERE_OR_AND + qc.getField(n) + " = ?";
					WHERE_OR_AND = " AND ";
				}
			}
			// Closes the IN subquery. Example: one condition type = 2 gives "... WHERE parent_obid
			// IS NOT NULL AND type = ?)", which returns the actions that are the parent of some
			// type 2 action.
			if (sqlNo == 2) {
				sql += ")";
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
				action = new ActionVO(rs.getString("obid"));
				action.setCreatedBy(rs.getString("created_by"));
				action.setCreatedOn(SqliteUtil.str2time(rs.getString("created_on")));
				action.setModifiedBy(rs.getString("modified_by"));
				action.setModifiedOn(SqliteUtil.str2time(rs.getString("modified_on")));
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
	 * Plain list lookup that uses statement 0 with the caller's conditions unchanged.
	 */
	@Override
	public ArrayList findObjects(QueryCondition qc) throws MxsDAOException {
		return findObjects(qc, 0);
	}
	
	/**
	 * Dispatches by sqlNo: 0 rebuilds a fixed three-field condition, 1 runs the MPC join with
	 * de-duplication, and any other number goes to findObjects with that index of _sqlSet.
	 */
	@Override
	public ArrayList executeQuery(int sqlNo, QueryCondition qc)
			throws MxsDAOException {
	
		if (sqlNo == 0) 
		{ // actions by parent obid, action name and type
			// qc must hold three values in order: parent obid and action name as String, then type
			// as Integer, or the casts throw ClassCastException. Example: ("P1", "Send", 1)
			// selects actions with parent_obid P1, ab_action Send and type 1.
			QueryCondition newQc = new QueryCondition();
			newQc.add("parent_obid", (String)qc.getValue(0));
			newQc.add("ab_action", (String)qc.getValue(1));
			newQc.add("type", (Integer)qc.getValue(2));
			return findObjects(newQc);
		
		} else if (sqlNo == 1)
		{
			// 어떤 Action에 딸려있는(binding 되어있는) Mpc 정보 가져오기
			HashMap<String, ActionVO> map = new HashMap<>();
			
			DBAgent tx = new DBAgent();
			
			try {
				Connection conn = tx.open();
		
				PreparedStatement ps = null;
		
				String sql = _sqlSet[sqlNo];
				// The MPC statement already ends with a WHERE clause, so every extra condition is
				// appended with AND.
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
						if (value instanceof String) {
							ps.setString(n + 1, (String) value);
						} else if (value instanceof Integer) {
							ps.setInt(n + 1, (Integer) value);
						}
					}
				}
		
				ResultSet rs = ps.executeQuery();
		
				ActionVO action = null;
				while (rs.next()) {
					String obid = rs.getString("obid");
					// The join can return one row per MPC binding of the same action, so rows are
					// keyed by obid. Only the first row of each action builds a VO, and later rows
					// for that obid are skipped.
					action = map.get(obid);
					
					if (action == null) {
						action = new ActionVO(obid);
						action.setCreatedBy(rs.getString("created_by"));
						action.setCreatedOn(SqliteUtil.str2time(rs.getString("created_on")));
						action.setModifiedBy(rs.getString("modified_by"));
						action.setModifiedOn(SqliteUtil.str2time(rs.getString("modified_on")));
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
						// service comes from the subquery on bf_mxs_service_binding and is set
						// only on this path, not by findObject or findObjects.
						action.setService(rs.getString("service"));
						
						map.put(obid, action);
					}
				}
			} catch (BfPersistenceException e) {
				throw new MxsDAOException(1007, e);
			} catch (SQLException e) {
				throw new MxsDAOException(1010, e);
			} finally {
				tx.close();		
			}
			// The list is built from HashMap values, so it holds one entry per distinct action,
			// with no ordering guarantee relative to the query.
			return new ArrayList(map.values());
		} else {
			// Index 2, the parent lookup, is the only statement beyond 0 and 1, and a number
			// outside 0 to 2 fails on the array lookup.
			return findObjects(qc, sqlNo);
		}
	}

	/**
	 * Delegates a single-column update to the base class, passing the action table name.
	 */
	@Override
	public boolean updateObject(String obid, String field, Object value) throws MxsDAOException 
	{
		return super.updateObject("bf_mxs_action", obid, field, value);
	}
	
	/**
	 * Writes every mutable column of the VO in one statement and commits. The update count is not
	 * checked, so an obid with no row updates nothing and still returns true. Persistence failures
	 * give code 1008 after rollback.
	 */
	@Override
	public boolean updateObject(MxsObject obj) throws MxsDAOException {
		if (!(obj instanceof ActionVO)) 
			throw new MxsDAOException(1005);
		
		ActionVO action = (ActionVO)obj;
				
		DBAgent tx = new DBAgent();
		
		try {
			Connection conn = tx.open();
		
			PreparedStatement ps = null;			
			ps = conn.prepareStatement(_UPDATE_ACTION_STATEMENT);
			
			// Bind numbers are fixed and must match the placeholder order of the update statement.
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
			
			// The obid goes last, as parameter 19, because it fills the WHERE clause.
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
	 * Deletes by the VO's obid only, in its own transaction, and returns true whether or not a row
	 * existed. After rollback, persistence failures give code 1009 and SQL failures give 1010.
	 */
	@Override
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
