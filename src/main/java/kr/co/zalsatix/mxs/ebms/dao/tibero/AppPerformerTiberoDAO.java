/*
 * Stores and reads application performer rows in bf_mxs_app_performer over JDBC. Each public
 * method opens its own DBAgent connection, runs prepared statements, commits, and on failure rolls
 * back and rethrows as MxsDAOException with a numeric code, closing the agent in finally. Queries
 * build their conditions from a QueryCondition's field/value pairs and map rows into
 * AppPerformerVO, and the list lookup joins the action, service binding and CPA tables to add
 * service and CPA details. Writes map the VO's CanReceiveObid to action_obid and QueueObid to
 * channel_obid. The connection-taking executeUpdate lets a caller delete a CPA's performers inside
 * its own transaction.
 */
package kr.co.zalsatix.mxs.ebms.dao.tibero;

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
 *	Tibero DAO for AppPerformerVO records in bf_mxs_app_performer.
 */
public class AppPerformerTiberoDAO extends MxsDAO {
	/**
	 * Table name handed to the inherited single-field update and returned by getTableName.
	 */
	private final String _tableName = "bf_mxs_app_performer";
	/**
	 * Column order fixes parameter indexes 1 to 6 used by insertObject and storeObjects;
	 * created_on and the modified columns are not set by this statement.
	 */
	private final String _INSERT_APPPERFORMER_STATEMENT =
		"INSERT INTO bf_mxs_app_performer"
			+ " (obid, created_by, action_obid, app_type, performer_name, channel_obid)"
			+ " VALUES (?, ?, ?, ?, ?, ?)";
	/**
	 * Base select with no condition; callers append " WHERE ..." to it, so it must stay free of
	 * any WHERE clause.
	 */
	private final String _FIND_APPPERFORMER_STATEMENT =
		"SELECT obid, created_by, created_on, modified_by, modified_on, "
			+ "      action_obid, app_type, performer_name, channel_obid"
			+ " FROM bf_mxs_app_performer";
	/**
	 * Already ends in a WHERE holding the join conditions, so findObjects appends its extra
	 * conditions with " AND ". Only the performer columns are qualified; the rest are read by bare
	 * name in findObjects.
	 */
	private final String _FIND_APPPERFORMER_LIST_STATEMENT =
		"SELECT performer.obid, performer.created_by, performer.created_on, "
			+ "      performer.modified_by, performer.modified_on, action_obid, app_type, "
			+ "      performer_name, channel_obid, service, service_binding_obid, ab_action, "
			+ "      cpa_id "
			+ " FROM bf_mxs_app_performer performer, "
			+ "      bf_mxs_action action, "
			+ "      bf_mxs_service_binding servicebinding, "
			+ "      bf_mxs_cpa cpa"
			+ " WHERE performer.action_obid = action.obid "
			+ "      AND action.service_binding_obid = servicebinding.obid "
			+ "      AND cpa.obid = servicebinding.cpa_obid";
	/**
	 * modified_on is stamped by the database clock via SYSTIMESTAMP rather than taken from the VO;
	 * parameter 6 is the obid of the row to change.
	 */
	private final String _UPDATE_APPPERFORMER_STATEMENT =
		"UPDATE bf_mxs_app_performer"
			+ " SET modified_by=?, modified_on = SYSTIMESTAMP, action_obid = ?, "
			+ "      app_type = ?, performer_name = ?, channel_obid = ? WHERE obid=?";
	private final String _DELETE_APPPERFORMER_STATEMENT =
		"DELETE FROM bf_mxs_app_performer WHERE obid=?";

	/**
	 * Deletes every performer whose action belongs to a service binding of the given CPA, through
	 * a correlated EXISTS on perf.action_obid; the single parameter is the CPA obid.
	 */
	private final String _DELETE_APPPERFORMER_BY_CPAOBID_STATEMENT = "DELETE FROM bf_mxs_app_performer perf "
			+ "   WHERE EXISTS ("
			+ "           SELECT action.obid "
			+ "              FROM bf_mxs_action action, bf_mxs_service_binding service "
			+ "             WHERE perf.action_obid = action.obid "
			+ "               AND service_binding_obid = service.obid AND cpa_obid = ?)";
	
	/**
	 * Returns table name.
	 */
	public String getTableName() {
		return _tableName;
	}

	
	/**
	 * Wraps the connection-taking overload in its own transaction. Persistence failures become
	 * code 1007, while an MxsDAOException from the inner call, such as code 1016 for an unknown
	 * sqlNo, passes through unchanged after rollback.
	 */
	public int executeUpdate(int sqlNo, QueryCondition qc) throws MxsDAOException {
		int ret = -1;

		DBAgent tx = new DBAgent();
		try {
			Connection conn = tx.open();
			
			ret = executeUpdate(sqlNo, qc,  conn);
			tx.commit();
		}
		catch (BfPersistenceException e) {
			tx.rollback(e);
			throw new MxsDAOException(1007, e);
		}
		catch (MxsDAOException e) {
			tx.rollback(e);
			throw e;
		}
		finally {
			tx.close();
		}
		
		return ret;
	 }
	

	/**
	 * Uses the caller's connection and neither commits nor closes it, so the delete joins the
	 * caller's transaction. Only sqlNo 1 is handled; qc's first value must be a String, or the
	 * cast throws ClassCastException.
	 */
	public int executeUpdate(int sqlNo, QueryCondition qc, Connection conn) throws MxsDAOException {
		
		if(sqlNo == 1) // deletes all performers belonging to the given CPA obid
		{
			
			return deleteByCpaObid((String)qc.getValue(0),   conn);
		}
		else throw new  MxsDAOException(1016);
	}


	/**
	 * Returns the deleted row count from executeUpdate, e.g. 3 when the CPA's actions had three
	 * performers; any exception is wrapped as code 1010.
	 */
	private int deleteByCpaObid(String cpaObid,   Connection conn) throws MxsDAOException {
		int ret = -1;
		
		try{

			PreparedStatement ps =
				conn.prepareStatement(
					_DELETE_APPPERFORMER_BY_CPAOBID_STATEMENT);

			ps.setString(1, cpaObid);
			
			ret = ps.executeUpdate();
			ps.close();
		}
		catch (Exception e) {
			throw new MxsDAOException(1010, e);
		}
		return ret;
	}
	/**
	 * Inserts AppPerformerVO into persistent storage.
	 */
	public boolean insertObject(MxsObject obj) throws MxsDAOException {
		// Objects of other types are rejected with code 1005 before any connection is opened.
		if (!(obj instanceof AppPerformerVO))
			throw new MxsDAOException(1005);

		DBAgent tx = new DBAgent();
		try {
			Connection conn = tx.open();

			// Creates prepared statement with the given SQL statement.
			PreparedStatement ps = null;
			ps = conn.prepareStatement(_INSERT_APPPERFORMER_STATEMENT);

			// Sets actual values to the place holders.
			AppPerformerVO performer = (AppPerformerVO) obj;
			ps.setString(1, performer.getObid());
			ps.setString(2, performer.getCreatedBy());
			// action_obid comes from getCanReceiveObid and channel_obid from getQueueObid; every
			// write and read in this class uses the same mapping.
			ps.setString(3, performer.getCanReceiveObid());
			ps.setInt(4, performer.getAppType());
			ps.setString(5, performer.getPerformerName());
			ps.setString(6, performer.getQueueObid());

			// Executes prepared statement.
			ps.executeUpdate();
			tx.commit();
		}
		catch (BfPersistenceException e) {
			tx.rollback(e);
			throw new MxsDAOException(1006, e);
		}
		catch (SQLException e) {
			tx.rollback(e);
			throw new MxsDAOException(
				1010,
				e);
		} finally {
			tx.close();
		}

		// Returns true on every path that does not throw; failures surface only as exceptions.
		return true;
	}

	/**
	 * Delegates to storeObjects, so items whose action_obid already has a row are updated rather
	 * than inserted.
	 */
	public int insertObjects(ArrayList objs) throws MxsDAOException {
		return storeObjects(objs);
	}

	/**
	 * Inserts or updates list of AppPerformerVO into persistent storage.
	 * 
	 * @return The number of AppPerformerVO created or updated.
	 */
	private int storeObjects(ArrayList list) throws MxsDAOException {
		// Running total of affected rows across inserts and updates; e.g. two performers, one
		// matching an existing action_obid and one new, give 1 + 1 = 2.
		int ret = 0;

		DBAgent tx = new DBAgent();
		try {
			// All three statements share one connection, so the whole list commits or rolls back
			// together.
			Connection conn = tx.open();

			// Creates prepared statements.
			ResultSet rs = null;
			String sql = _FIND_APPPERFORMER_STATEMENT;
			sql += " WHERE action_obid = ? ";
			// ps looks up an existing row by action_obid; ps, ps1 and ps2 are reused on every
			// iteration, hence clearParameters before each use.
			PreparedStatement ps = conn.prepareStatement(sql);
			PreparedStatement ps1 =
				conn.prepareStatement(_INSERT_APPPERFORMER_STATEMENT);
			PreparedStatement ps2 =
				conn.prepareStatement(_UPDATE_APPPERFORMER_STATEMENT);

			// Processes all items in the given list.
			Iterator i = list.iterator();
			while (i.hasNext()) {
				// Every element must be an AppPerformerVO; any other type throws
				// ClassCastException, which this method does not catch.
				AppPerformerVO performer = (AppPerformerVO) i.next();

				// Selects existing performer records by action obid.
				ps.clearParameters();
				ps.setString(1, performer.getCanReceiveObid());
				rs = ps.executeQuery();
				// When several rows share the action_obid, only the first returned is updated, and
				// it keeps its stored obid; the VO's own obid is not used on this path.
				if (rs.next()) { // updates the existing record
					ps2.clearParameters();
					ps2.setString(1, performer.getModifiedBy());
					ps2.setString(2, performer.getCanReceiveObid());
					ps2.setInt(3, performer.getAppType());
					ps2.setString(4, performer.getPerformerName());
					ps2.setString(5, performer.getQueueObid());
					ps2.setString(6, rs.getString("obid"));
					int result = ps2.executeUpdate();
					ret += result;
				}
				else // inserts
				{
					// New rows take the VO's obid and createdBy, so callers must supply an obid
					// before storing.
					ps1.clearParameters();
					ps1.setString(1, performer.getObid());
					ps1.setString(2, performer.getCreatedBy());
					ps1.setString(3, performer.getCanReceiveObid());
					ps1.setInt(4, performer.getAppType());
					ps1.setString(5, performer.getPerformerName());
					ps1.setString(6, performer.getQueueObid());
					int result = ps1.executeUpdate();
					ret += result;
				}
			}

			// Closes resources.
			if (rs != null)
				rs.close();
			ps1.close();
			ps2.close();
			ps.close();

			// Commit runs only after the whole loop, so an exception on any element rolls back the
			// earlier inserts and updates as well.
			tx.commit();
		}
		catch (BfPersistenceException e) {
			tx.rollback(e);
			throw new MxsDAOException(1006, e);
		}
		catch (SQLException e) {
			tx.rollback(e);
			throw new MxsDAOException(
				1010,
				e);
		} finally {
			tx.close();
		}

		return ret;
	}
	
	/**
	 * Retrieves AppPerformerVO with the specified retrieving condition.
	 */
	public MxsObject findObject(QueryCondition qc) throws MxsDAOException {
		// Stays null when no row matches, so a miss returns null rather than throwing.
		AppPerformerVO performer = null;

		DBAgent tx = new DBAgent();
		try {
			Connection conn = tx.open();

			// Creates a prepared statement.
			PreparedStatement ps = null;
			String sql = _FIND_APPPERFORMER_STATEMENT;
			// Each condition adds "field = ?", the first with WHERE and later ones with AND; e.g.
			// fields app_type and performer_name give " WHERE app_type = ? AND performer_name =
			// ?". Field names go into the SQL text as given, while values are bound as parameters.
			String WHERE_OR_AND = " WHERE ";
			int nCond = qc.getSize();
			if (nCond > 0) {
				for (int n = 0; n < nCond; n++) {
					sql += 
						WHERE_OR_AND + qc.getField(n) + " = ?";
					WHERE_OR_AND = " AND ";
				}
			}
			ps = conn.prepareStatement(sql);

			// Sets position values to the place holders.
			if (nCond > 0) {
				for (int n = 0; n < nCond; n++) {
					// JDBC parameter positions are 1-based, hence n + 1; only String and Integer
					// values are bound.
					Object value = qc.getValue(n);
					if (value instanceof String)
						ps.setString(n + 1, (String) value);
					else if (value instanceof Integer)
						ps.setInt(n + 1, ((Integer) value).intValue());
				}
			}

			// Executes the prepared statement as query and get result set.
			ResultSet rs = ps.executeQuery();
			// Only the first row is read, so with several matches the result follows the
			// database's row order.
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

			// Commit after the read ends the transaction the agent opened before it is closed.
			tx.commit();
		}
		catch (BfPersistenceException e) {
			tx.rollback(e);
			throw new MxsDAOException(1007, e);
		}
		catch (SQLException e) {
			tx.rollback(e);
			throw new MxsDAOException(
				1010,
				e);
		} finally {
			tx.close();
		}

		return (MxsObject) performer;
	}
	
	/**
	 * Retrieves the list of AppPerformerVO with the specified retrieving condition.
	 * 
	 * @param numSQL index of SQL statement
	 * @param qc query condition
	 */
	public ArrayList executeQuery(int numSQL, QueryCondition qc)	throws MxsDAOException {
		// Returned empty when nothing matches.
		ArrayList list = new ArrayList();

		DBAgent tx = new DBAgent();
		try {
			Connection conn = tx.open();

			// Creates a prepared statement.
			PreparedStatement ps = null;
			// Builds the same condition clause as findObject; numSQL is not consulted, so every
			// call runs the plain select.
			String sql = _FIND_APPPERFORMER_STATEMENT;
			String WHERE_OR_AND = " WHERE ";
			int nCond = qc.getSize();
			if (nCond > 0) {
				for (int n = 0; n < nCond; n++) {
					sql += 
						WHERE_OR_AND + qc.getField(n) + " = ?";
					WHERE_OR_AND = " AND ";
				}
			}
			ps = conn.prepareStatement(sql);

			// Sets position values to the place holders.
			if (nCond > 0) {
				for (int n = 0; n < nCond; n++) {
					Object value = qc.getValue(n);
					if (value instanceof String)
						ps.setString(n + 1, (String) value);
					else if (value instanceof Integer)
						ps.setInt(n + 1, ((Integer) value).intValue());
				}
			}

			// Executes the prepared statement as query and get result set.
			ResultSet rs = ps.executeQuery();
			// Each row becomes a fresh VO with the same column-to-setter mapping as findObject.
			while (rs.next()) {
				AppPerformerVO performer =
					new AppPerformerVO(rs.getString("obid"));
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
		}
		catch (BfPersistenceException e) {
			tx.rollback(e);
			throw new MxsDAOException(1007, e);
		}
		catch (SQLException e) {
			tx.rollback(e);
			throw new MxsDAOException(
				1010,
				e);
		} finally {
			tx.close();
		}

		return list;
	}
	
	/**
	 * Retrieves the list of AppPerformerVO with the specified retrieving condition,
	 * joined with their action, service binding and CPA.
	 */
	public ArrayList findObjects(QueryCondition qc) throws MxsDAOException {
		ArrayList list = new ArrayList();
		DBAgent tx = new DBAgent();
		try {
			Connection conn = tx.open();

			// Creates a prepared statement.
			PreparedStatement ps = null;
			String sql = _FIND_APPPERFORMER_LIST_STATEMENT;
			// Starts with AND because the joined statement already has a WHERE. Conditions are
			// evaluated over all four joined tables, so a column name present in more than one
			// needs its alias, such as performer.obid.
			String WHERE_OR_AND = " AND ";
			int nCond = qc.getSize();
			if (nCond > 0) {
				for (int n = 0; n < nCond; n++) {
					sql += 
						WHERE_OR_AND + qc.getField(n) + " = ?";
					WHERE_OR_AND = " AND ";
				}
			}
			ps = conn.prepareStatement(sql);

			// Sets position values to the place holders.
			if (nCond > 0) {
				for (int n = 0; n < nCond; n++) {
					Object value = qc.getValue(n);
					if (value instanceof String)
						ps.setString(n + 1, (String) value);
					else if (value instanceof Integer)
						ps.setInt(n + 1, ((Integer) value).intValue());
				}
			}

			// Executes the prepared statement as query and get result set.
			ResultSet rs = ps.executeQuery();
			while (rs.next()) {
				AppPerformerVO performer =
					new AppPerformerVO(rs.getString("obid"));
				performer.setCreatedBy(rs.getString("created_by"));
				performer.setCreatedOn(rs.getTimestamp("created_on"));
				performer.setModifiedBy(rs.getString("modified_by"));
				performer.setModifiedOn(rs.getTimestamp("modified_on"));
				performer.setCanReceiveObid(rs.getString("action_obid"));
				performer.setAppType(rs.getInt("app_type"));
				performer.setPerformerName(rs.getString("performer_name"));
				performer.setQueueObid(rs.getString("channel_obid"));
				// Besides the base columns, the join fills service, service binding obid,
				// ab_action and cpa_id.
				performer.setService(rs.getString("service"));
				performer.setServiceBindingObid(
					rs.getString("service_binding_obid"));
				performer.setAction(rs.getString("ab_action"));
				performer.setCpaId(rs.getString("cpa_id"));

				list.add(performer);
			}
			tx.commit();
		}
		catch (BfPersistenceException e) {
			tx.rollback(e);
			throw new MxsDAOException(1007, e);
		}
		catch (SQLException e) {
			tx.rollback(e);
			throw new MxsDAOException(
				1010,
				e);
		} finally {
			tx.close();
		}
		return list;
	}
	
	/**
	 * Updates a single field of the AppPerformerVO record with the given obid.
	 */
	public boolean updateObject(String obid, String field, Object value) throws MxsDAOException {
		// Delegates to the inherited single-field updater with this DAO's table name.
		return super.updateObject(_tableName, obid, field, value);
	}
	
	/**
	 * Updates the values of AppPerformerVO with specified MxsObject.
	 */
	public boolean updateObject(MxsObject obj) throws MxsDAOException {
		if (!(obj instanceof AppPerformerVO))
			throw new MxsDAOException(1005);

		// Same type check and error code as insertObject.
		AppPerformerVO performer = (AppPerformerVO) obj;
		DBAgent tx = new DBAgent();
		try {
			Connection conn = tx.open();

			// Creates a prepared statement.
			PreparedStatement ps = null;
			ps = conn.prepareStatement(_UPDATE_APPPERFORMER_STATEMENT);

			// Sets the values to the place holders.
			ps.setString(1, performer.getModifiedBy());
			ps.setString(2, performer.getCanReceiveObid());
			ps.setInt(3, performer.getAppType());
			ps.setString(4, performer.getPerformerName());
			ps.setString(5, performer.getQueueObid());
			// The row is chosen by the VO's own obid; if none matches, zero rows change and true
			// is still returned.
			ps.setString(6, performer.getObid());

			// Executes prepared statement.
			ps.executeUpdate();
			tx.commit();
		}
		catch (BfPersistenceException e) {
			tx.rollback(e);
			// Persistence failures use code 1008 here; SQL errors share code 1010 across the
			// class.
			throw new MxsDAOException(
				1008,
				e);
		}
		catch (SQLException e) {
			tx.rollback(e);
			throw new MxsDAOException(
				1010,
				e);
		} finally {
			tx.close();
		}

		return true;
	}
	
	/**
	 * Deletes AppPerformerVO from persistent storage.
	 */
	public boolean deleteObject(MxsObject obj) throws MxsDAOException {
		if (!(obj instanceof AppPerformerVO))
			throw new MxsDAOException(1005);

		// Only the VO's obid is used; deleting an obid with no row affects nothing and still
		// returns true.
		AppPerformerVO performer = (AppPerformerVO) obj;
		DBAgent tx = new DBAgent();
		try {
			Connection conn = tx.open();

			// Creates a prepared statement.
			PreparedStatement ps = null;
			ps = conn.prepareStatement(_DELETE_APPPERFORMER_STATEMENT);

			// Sets the values to the place holders.
			ps.setString(1, performer.getObid());

			// Executes prepared statement.
			ps.executeUpdate();
			tx.commit();
		}
		catch (BfPersistenceException e) {
			// Persistence failures use code 1009 here, distinct from insert (1006), read (1007)
			// and update (1008).
			tx.rollback(e);
			throw new MxsDAOException(
				1009,
				e);
		}
		catch (SQLException e) {
			tx.rollback(e);
			throw new MxsDAOException(
				1010,
				e);
		} finally {
			tx.close();
		}

		return true;
	}
	
}
