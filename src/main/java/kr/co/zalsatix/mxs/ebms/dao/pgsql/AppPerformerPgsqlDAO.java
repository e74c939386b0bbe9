/*
 * Reads and writes application performer rows in PostgreSQL, mapping each row to and from an
 * AppPerformerVO. Most public methods open their own DBAgent, run prepared statements, and commit.
 * On failure they roll back and wrap the cause in an MxsDAOException with a numeric code, and they
 * always close the agent in finally. Lookups turn QueryCondition field/value pairs into equality
 * clauses, and findObjects also joins the action, service binding and CPA tables. Batch inserts
 * upsert by action, and executeUpdate deletes every performer under one CPA, either in its own
 * transaction or on a caller's connection.
 */
package kr.co.zalsatix.mxs.ebms.dao.pgsql;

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

public class AppPerformerPgsqlDAO extends MxsDAO {
	/**
	 * Returned by getTableName and passed to the base class for single-column updates.
	 */
	private final String _tableName = "bf_mxs_app_performer";
	/**
	 * Parameter order matches the setters in insertObject and storeObjects: the VO's
	 * CanReceiveObid goes into action_obid and its QueueObid into channel_obid.
	 */
	private final String _INSERT_APPPERFORMER_STATEMENT =
		"INSERT INTO bf_mxs_app_performer " + 
		"(obid, created_by, action_obid" +
		", app_type, performer_name, channel_obid)"+ 
		" VALUES (?, ?, ?, ?, ?, ?)";
	
	/**
	 * Has no WHERE clause; findObject and executeQuery append conditions starting with WHERE, and
	 * storeObjects appends an action_obid condition.
	 */
	private final String _FIND_APPPERFORMER_STATEMENT = 
		"SELECT obid, created_by, created_on" +
		", modified_by, modified_on" +
		",  action_obid" +
		", app_type, performer_name" +
		", channel_obid"+
		" FROM bf_mxs_app_performer";
		
	/**
	 * Each row carries the service, binding, action name and cpa_id through inner joins, so a
	 * performer without a matching action, binding or CPA is left out. Callers append conditions
	 * with AND, and a condition on obid must be qualified (for example performer.obid), since all
	 * four tables have that column.
	 */
	private final String _FIND_APPPERFORMER_LIST_STATEMENT = 
		"SELECT performer.obid, performer.created_by, performer.created_on"+
		", performer.modified_by, performer.modified_on"+
		", action_obid"+
		", app_type, performer_name"+
		", channel_obid, service"+
		", service_binding_obid, ab_action"+
		", cpa_id "+ 
		" FROM bf_mxs_app_performer performer, bf_mxs_action action"+
		", bf_mxs_service_binding servicebinding, bf_mxs_cpa cpa"+
		" WHERE performer.action_obid = action.obid"+
		" AND action.service_binding_obid = servicebinding.obid"+
		" AND cpa.obid = servicebinding.cpa_obid";
		
	/**
	 * modified_on comes from the database clock rather than the VO; the row is picked by the sixth
	 * parameter, its obid.
	 */
	private final String _UPDATE_APPPERFORMER_STATEMENT = 
		"UPDATE bf_mxs_app_performer SET modified_by=?, modified_on = CURRENT_TIMESTAMP" +
		", action_obid = ?" +
		", app_type = ?, performer_name = ?" +
		", channel_obid = ?"+
		" WHERE obid=?";
	
	private final String _DELETE_APPPERFORMER_STATEMENT=
		"DELETE FROM bf_mxs_app_performer WHERE obid=?";

	/**
	 * The correlated subquery removes every performer whose action links, through a service
	 * binding, to a binding whose cpa_obid equals the parameter.
	 */
	private final String _DELETE_APPPERFORMER_BY_CPAOBID_STATEMENT = 
		"DELETE FROM bf_mxs_app_performer perf"+
		" WHERE EXISTS ("+
		"         SELECT action.obid"+
		"           FROM bf_mxs_action action, bf_mxs_service_binding service"+
		"          WHERE perf.action_obid = action.obid"+
		"            AND service_binding_obid = service.obid AND cpa_obid = ?)";

	public String getTableName() {
		return _tableName;
	}

	/**
	 * Wraps the connection-taking overload in its own transaction. A persistence failure is rolled
	 * back and wrapped as 1007, while an MxsDAOException from the overload, such as an unknown
	 * sqlNo, is rolled back and rethrown unchanged.
	 */
	public int executeUpdate(int sqlNo, QueryCondition qc) throws MxsDAOException {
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
		} finally {
			tx.close();
		}
		return ret;
	}

	/**
	 * Does not commit or roll back, so a caller can group this delete with other work on the same
	 * connection. Only sqlNo 1 is handled: the first condition value is cast to String as the CPA
	 * obid. For example, a condition holding "C1" deletes all performers under CPA C1 and returns
	 * how many rows were removed. Any other number throws 1016.
	 */
	public int executeUpdate(int sqlNo, QueryCondition qc, Connection conn) throws MxsDAOException {
		if(sqlNo == 1){
			return this.deleteByCpaObid((String)qc.getValue(0),conn);
		}else{
			throw new MxsDAOException(1016);
		}
	}

	/**
	 * Returns the JDBC affected-row count, and any exception, not just SQLException, is wrapped as
	 * 1010.
	 */
	private int deleteByCpaObid(String cpaObid, Connection conn) throws MxsDAOException {
		int ret = -1;
		try{
			PreparedStatement ps = conn.prepareStatement(_DELETE_APPPERFORMER_BY_CPAOBID_STATEMENT);
			ps.setString(1, cpaObid);
			ret = ps.executeUpdate();
			ps.close();
		} catch (Exception e) {
			throw new MxsDAOException(1010, e);
		}
		return ret;
	}

	/**
	 * A non-AppPerformerVO is rejected with 1005 before a connection is opened. Returns true
	 * whenever no exception occurs, without checking the row count.
	 */
	public boolean insertObject(MxsObject obj) throws MxsDAOException {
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
 	 * Every element is upserted by storeObjects in a single transaction; the result is the total
 	 * number of rows affected.
 	 */
 	public int insertObjects(ArrayList objs) throws MxsDAOException {

 		return storeObjects(objs);

	}

	// Updates the performer bound to the same action if one exists, otherwise inserts it.
	private int storeObjects(ArrayList list) throws MxsDAOException {
		// Sums per-item row counts; for example, one item updated and one inserted gives 2. All
		// items share one transaction, so a failure on any item rolls back the earlier ones too.
		int ret = 0;
		DBAgent tx = new DBAgent();
		try {
			Connection conn = tx.open();
			ResultSet rs = null;
			String sql = this._FIND_APPPERFORMER_STATEMENT;
			// An existing row is matched by its action, not by the performer's obid, so on update
			// the incoming obid is ignored and the stored one is kept.
			sql = new StringBuffer(sql).append(" WHERE action_obid = ? ").toString();
			PreparedStatement ps = conn.prepareStatement(sql);
			// All three statements are prepared once and reused for each item, which is why
			// parameters are cleared before each use.
			PreparedStatement ps1 = conn.prepareStatement(_INSERT_APPPERFORMER_STATEMENT);
			PreparedStatement ps2 = conn.prepareStatement(_UPDATE_APPPERFORMER_STATEMENT);
			Iterator i = list.iterator();
			while(i.hasNext()) {
				// Elements must be AppPerformerVO, or the cast fails.
				AppPerformerVO performer = (AppPerformerVO)i.next();
				ps.clearParameters();
				ps.setString(1, performer.getCanReceiveObid());
					
				rs = ps.executeQuery();
				
				// If several rows share the action, only the first one returned is updated.
				if (rs.next()) {
					ps2.clearParameters();
					ps2.setString(1, performer.getModifiedBy());
					ps2.setString(2, performer.getCanReceiveObid());
					ps2.setInt(3, performer.getAppType());
					ps2.setString(4, performer.getPerformerName());
					ps2.setString(5, performer.getQueueObid());
					ps2.setString(6, rs.getString("obid"));	
					int result = ps2.executeUpdate();
					ret = ret + result;
				} else {
					ps1.clearParameters();
					ps1.setString(1, performer.getObid());
					ps1.setString(2, performer.getCreatedBy());
					ps1.setString(3, performer.getCanReceiveObid());
					ps1.setInt(4, performer.getAppType());
					ps1.setString(5, performer.getPerformerName());
					ps1.setString(6, performer.getQueueObid());
					int result = ps1.executeUpdate();
					ret = ret + result;
				}
			}
			
			if (rs != null)
				rs.close();
			ps1.close();
			ps2.close();
			ps.close();
			
			// Commits once, after every item has been written.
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
	 * Returns the first matching row, or null when nothing matches.
	 */
	public MxsObject findObject(QueryCondition qc) throws MxsDAOException {
		DBAgent tx = new DBAgent();
		AppPerformerVO performer = null;
		
		try {
			Connection conn = tx.open();
			PreparedStatement ps= null;
			String sql = this._FIND_APPPERFORMER_STATEMENT;
			String WHERE_OR_AND = " WHERE ";
			// With no conditions no WHERE is added, so the whole table is read and its first row
			// returned.
			int nCond = qc.getSize();
			if (nCond > 0) {
				for (int n = 0; n<nCond; n++) {
					// For example, fields action_obid and app_type give "... FROM
					// bf_mxs_app_performer WHERE action_obid = ? AND app_type = ?". Field names go
					// into the SQL text exactly as given.
					sql = new StringBuffer(sql).append(WHERE_OR_AND).append(qc.getField(n)).append(" = ?").toString();
					WHERE_OR_AND = " AND ";
				}
			}
			
			ps = conn.prepareStatement(sql);
			if (nCond > 0) {
				for (int n = 0; n < nCond; n++) {
					// Only String and Integer values are bound; a value of any other type leaves
					// its placeholder without a binding.
					Object value = qc.getValue(n);
					if (value instanceof String) {
						ps.setString(n+1, (String)value);
					} else if (value instanceof Integer) {
						ps.setInt(n+1, ((Integer)value).intValue());
					}
				}
			}

			ResultSet rs = ps.executeQuery();
				
			// Columns map back onto the same VO properties the insert reads: action_obid to
			// CanReceiveObid and channel_obid to QueueObid.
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
			// Commits the read-only transaction before the agent is closed.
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
	 * numSQL is never read. Filtering works as in findObject, but every matching row is returned,
	 * and an empty list means no match.
	 */
	public ArrayList executeQuery(int numSQL, QueryCondition qc) throws MxsDAOException {
		ArrayList list = new ArrayList();
		DBAgent tx = new DBAgent();
		
		try {
			Connection conn = tx.open();
			PreparedStatement ps= null;
			String sql = this._FIND_APPPERFORMER_STATEMENT;
			String WHERE_OR_AND = " WHERE ";
			int nCond = qc.getSize();
			if (nCond > 0) {
				for (int n = 0; n<nCond; n++) {
					sql = new StringBuffer(sql).append(WHERE_OR_AND).append(qc.getField(n)).append(" = ?").toString();
					WHERE_OR_AND = " AND ";
				}
			}
			
			ps = conn.prepareStatement(sql);
			if (nCond > 0) {
				for (int n = 0; n < nCond; n++) {
					Object value = qc.getValue(n);
					if (value instanceof String) {
						ps.setString(n+1, (String)value);
					} else if (value instanceof Integer) {
						ps.setInt(n+1, ((Integer)value).intValue());
					}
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
	 * Uses the joined statement, so conditions may name columns of the action, binding or CPA
	 * tables; returns an empty list when nothing matches.
	 */
	public ArrayList findObjects(QueryCondition qc) throws MxsDAOException {
		ArrayList list = new ArrayList();
		DBAgent tx = new DBAgent();
		
		try {
			Connection conn = tx.open();
			PreparedStatement ps= null;
			String sql = this._FIND_APPPERFORMER_LIST_STATEMENT;
			// the base statement already has a WHERE clause
			String WHERE_OR_AND = " AND ";
			int nCond = qc.getSize();
			if (nCond > 0) {
				for (int n = 0; n<nCond; n++) {
					// For example, a condition on cpa_id appends " AND cpa_id = ?" after the
					// existing join conditions.
					sql = new StringBuffer(sql).append(WHERE_OR_AND).append(qc.getField(n)).append(" = ?").toString();
					WHERE_OR_AND = " AND ";
				}
			}
			
			ps = conn.prepareStatement(sql);
			if (nCond > 0) {
				for (int n = 0; n < nCond; n++) {
					Object value = qc.getValue(n);
					if (value instanceof String) {
						ps.setString(n+1, (String)value);
					} else if (value instanceof Integer) {
						ps.setInt(n+1, ((Integer)value).intValue());
					}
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
				
				// These joined-table properties are filled only by this method; findObject and
				// executeQuery leave them unset.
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
	 * Updates one column of the row with this obid through the base class, using this DAO's table.
	 */
	public boolean updateObject(String obid, String field, Object value) throws MxsDAOException {

		return super.updateObject(_tableName, obid, field, value);

	}

	/**
	 * Matches the row by the VO's own obid, unlike storeObjects, which matches by action. A
	 * persistence failure is wrapped as 1008, and true is returned even if no row matched.
	 */
	public boolean updateObject(MxsObject obj) throws MxsDAOException {
		if (!(obj instanceof AppPerformerVO)) {
			throw new MxsDAOException(1005);
		}
		AppPerformerVO performer = (AppPerformerVO) obj;

		DBAgent tx = new DBAgent ();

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
	 * Deletes by the VO's obid, wraps a persistence failure as 1009, and returns true even when no
	 * row existed.
	 */
	public boolean deleteObject(MxsObject obj) throws MxsDAOException {
		if (!(obj instanceof AppPerformerVO)) {
			throw new MxsDAOException(1005);
		}
		AppPerformerVO performer = (AppPerformerVO) obj;

		DBAgent tx = new DBAgent ();

		try {

			Connection conn = tx.open();
			
			PreparedStatement ps = null;
			ps = conn.prepareStatement(this._DELETE_APPPERFORMER_STATEMENT);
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
