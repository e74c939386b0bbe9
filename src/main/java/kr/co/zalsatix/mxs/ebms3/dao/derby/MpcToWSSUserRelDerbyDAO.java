/*
 * Reads and writes the rows that link an MPC record to a WSS user record in table
 * bf_mxs_mpc_to_wss_user_rel, using JDBC prepared statements. Each public method without a
 * Connection argument opens its own DBAgent transaction, does its work, commits, rolls back on
 * failure and closes the agent in a finally block. The overloads that take a Connection do only
 * the statement work and leave commit and close to the caller, so findObject and insertObject can
 * run inside a larger transaction. Lookups add one equality clause per QueryCondition entry to a
 * base SELECT and map each row onto an MpcToWSSUserRelVO. SQL and persistence failures are wrapped
 * in MxsDAOException with a numeric code.
 */
package kr.co.zalsatix.mxs.ebms3.dao.derby;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;

import kr.co.zalsatix.mxs.common.MxsObject;
import kr.co.zalsatix.mxs.common.QueryCondition;
import kr.co.zalsatix.mxs.dao.MxsDAO;
import kr.co.zalsatix.mxs.dao.MxsDAOException;
import kr.co.zalsatix.mxs.ebms3.model.MpcToWSSUserRelVO;
import kr.co.zalsatix.persistence.db.BfPersistenceException;
import kr.co.zalsatix.persistence.db.DBAgent;

public class MpcToWSSUserRelDerbyDAO extends MxsDAO {

	/**
	 * The four statements below are built from this table name, and updateObject(String, String,
	 * Object) passes it to the superclass.
	 */
	private static String _tableName = "bf_mxs_mpc_to_wss_user_rel";
	
	/**
	 * Only the id, the creator and the two link columns are bound here, and created_on and the
	 * modified columns are not set by this statement.
	 */
	public static String _INSERT_MPC_TO_WSSUSER_REL_STATEMENT = new StringBuffer().
	append("INSERT INTO ").append(_tableName).
	append(" (obid, created_by, mpc_obid, wss_user_obid)").
	append(" VALUES (?, ?, ?, ?)").toString();
			
	/**
	 * This is the base query with no WHERE clause; both finders add their conditions to it at run
	 * time.
	 */
	public static String _FIND_MPC_TO_WSSUSER_REL_STATEMENT = new StringBuffer().
	append("SELECT * FROM ").append(_tableName).toString();
			
	/**
	 * modified_on comes from the database clock rather than from the VO, which leaves four
	 * placeholders, bound in updateObject in the order modified_by, mpc_obid, wss_user_obid, obid.
	 */
	public static String _UPDATE_MPC_TO_WSSUSER_REL_STATEMENT = new StringBuffer().
	append("UPDATE ").append(_tableName).
	append("   SET modified_by=?, modified_on = CURRENT_TIMESTAMP, mpc_obid=?, wss_user_obid=?").
	append(" WHERE obid=?").toString();
			
	public static String _DELETE_MPC_TO_WSSUSER_REL_STATEMENT = new StringBuffer().
	append("DELETE FROM ").append(_tableName).append(" WHERE obid=?").toString();
	
	/**
	 * A wrong object type fails with code 1005 before any transaction opens. The row is deleted by
	 * obid alone, and the method returns true even when no row matched, because the executeUpdate
	 * count is ignored.
	 */
	public boolean deleteObject(MxsObject obj) throws MxsDAOException {

		if (!(obj instanceof MpcToWSSUserRelVO))
			throw new MxsDAOException(1005);

		MpcToWSSUserRelVO vo = (MpcToWSSUserRelVO)obj;
		DBAgent tx = new DBAgent();

		try {	        
			Connection conn = tx.open();
			PreparedStatement ps = null;

			ps = conn.prepareStatement(_DELETE_MPC_TO_WSSUSER_REL_STATEMENT);
			ps.setString(1, vo.getObid());
			ps.executeUpdate();

			tx.commit();

		} catch (BfPersistenceException e) {
			// Rolling back before rethrowing keeps a failed delete from being committed; code 1009
			// marks a persistence-layer failure and 1010 an SQL failure.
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

	/**
	 * Wraps the Connection overload in its own transaction; an MxsDAOException from that call is
	 * rolled back and rethrown unchanged, so its original code reaches the caller.
	 */
	public MxsObject findObject(QueryCondition qc) throws MxsDAOException {

		DBAgent tx = new DBAgent();
		MxsObject vo = null;

		try {
			Connection conn = tx.open();
			vo = findObject(qc, conn);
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

		return vo;
	}

	/**
	 * Works on a connection owned by the caller and neither commits nor closes it; returns the
	 * first matching row mapped to a VO, or null when nothing matches.
	 */
	public MxsObject findObject(QueryCondition qc, java.sql.Connection conn) throws MxsDAOException {

		MpcToWSSUserRelVO vo = null;

		try {
			PreparedStatement ps = null;
			ResultSet rs = null;

			String sql = _FIND_MPC_TO_WSSUSER_REL_STATEMENT;
			String WHERE_OR_AND = " WHERE ";
			int n = 0;
			// Example: the conditions (mpc_obid, "M1") and (wss_user_obid, "U1") produce "SELECT *
			// FROM bf_mxs_mpc_to_wss_user_rel WHERE mpc_obid = ? AND wss_user_obid = ?", with "M1"
			// bound to parameter 1 and "U1" to parameter 2. With zero conditions the whole table
			// is queried.
			int nCond = qc.getSize();

			// one "field = ?" clause per query condition
			if (nCond > 0) {
				for (; n < nCond; n++) {
					sql = new StringBuffer().append(sql).append(WHERE_OR_AND).append(
							qc.getField(n)).append(" = ?").toString();
					// After the first clause, every later condition is joined with AND.
					WHERE_OR_AND = " AND ";
				}
			}

			ps = conn.prepareStatement(sql);

			if (nCond > 0) {
				for (n = 0; n < nCond; n++) {
					// Bind indexes are n + 1 because JDBC parameters start at 1, and they follow
					// the same order as the clauses built above.
					Object value = qc.getValue(n);
					if (value instanceof String)
						ps.setString(n + 1, (String)value);
					else if (value instanceof Integer)
						ps.setInt(n + 1, ((Integer)value).intValue());
				}
			}

			rs = ps.executeQuery();

			// Only the first row is read, so when several rows match, the database's row order
			// decides which one is returned.
			if (rs.next()) {
				vo = new MpcToWSSUserRelVO(rs.getString("obid"));
				vo.setCreatedBy(rs.getString("created_by"));
				vo.setCreatedOn(rs.getTimestamp("created_on"));
				vo.setModifiedBy(rs.getString("modified_by"));
				vo.setModifiedOn(rs.getTimestamp("modified_on"));
				vo.setMpcObid(rs.getString("mpc_obid"));
				vo.setWssUserObid(rs.getString("wss_user_obid"));

			}

			ps.close();

		} catch (SQLException e) {
			throw new MxsDAOException(1010, e);
		}
		
		return vo;
	}

	/**
	 * Uses the same query building as findObject but runs in its own transaction and collects
	 * every matching row; it returns an empty list, not null, when nothing matches.
	 */
	public ArrayList findObjects(QueryCondition qc) throws MxsDAOException {

		DBAgent tx = new DBAgent();
		ArrayList list = new ArrayList();

		try {
			Connection conn = tx.open();
			PreparedStatement ps = null;
			ResultSet rs = null;

			String sql = _FIND_MPC_TO_WSSUSER_REL_STATEMENT;
			String WHERE_OR_AND = " WHERE ";
			int n = 0;
			int nCond = qc.getSize();

			// one "field = ?" clause per query condition
			if (nCond > 0) {
				for (; n < nCond; n++) {
					sql = new StringBuffer().append(sql).append(WHERE_OR_AND).append(
							qc.getField(n)).append(" = ?").toString();
					WHERE_OR_AND = " AND ";
				}
			}

			ps = conn.prepareStatement(sql);

			if (nCond > 0) {
				for (n = 0; n < nCond; n++) {
					Object value = qc.getValue(n);
					if (value instanceof String)
						ps.setString(n + 1, (String)value);
					else if (value instanceof Integer)
						ps.setInt(n + 1, ((Integer)value).intValue());
				}
			}

			rs = ps.executeQuery();

			while (rs.next()) {
				MpcToWSSUserRelVO vo = new MpcToWSSUserRelVO(rs.getString("obid"));
				vo.setCreatedBy(rs.getString("created_by"));
				vo.setCreatedOn(rs.getTimestamp("created_on"));
				vo.setModifiedBy(rs.getString("modified_by"));
				vo.setModifiedOn(rs.getTimestamp("modified_on"));
				vo.setMpcObid(rs.getString("mpc_obid"));
				vo.setWssUserObid(rs.getString("wss_user_obid"));

				list.add(vo);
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
	 * The type is checked here before a transaction opens; the Connection overload repeats the
	 * check because it can also be called directly.
	 */
	public boolean insertObject(MxsObject obj) throws MxsDAOException {

		if (!(obj instanceof MpcToWSSUserRelVO))
			throw new MxsDAOException(1005);

		DBAgent tx = new DBAgent();

		try {	            
			Connection conn = tx.open();
			this.insertObject(obj, conn);
			
			tx.commit();

		} catch (BfPersistenceException e) {
			tx.rollback(e);
			throw new MxsDAOException(1006, e);
		} catch (MxsDAOException e) {
			tx.rollback(e);
			throw e;
		} finally {
			tx.close();
		}

		return true;
	}

	/**
	 * Runs on the caller's connection without committing; any exception raised while binding or
	 * executing is wrapped with code 1010.
	 */
	public boolean insertObject(MxsObject obj, Connection conn) throws MxsDAOException {
		if (!(obj instanceof MpcToWSSUserRelVO))
			throw new MxsDAOException(1005);

		try {
		    PreparedStatement ps = null;
		    
			ps = conn.prepareStatement(_INSERT_MPC_TO_WSSUSER_REL_STATEMENT);

			MpcToWSSUserRelVO vo = (MpcToWSSUserRelVO)obj;
			ps.setString(1, vo.getObid());
			ps.setString(2, vo.getCreatedBy());
			ps.setString(3, vo.getMpcObid());
			ps.setString(4, vo.getWssUserObid());

			ps.executeUpdate();
			ps.close();

		} catch (Exception e) {
			throw new MxsDAOException(1010, e);
		}

		return true;
	}

	/**
	 * Overwrites modified_by and both link columns of the row whose obid matches the VO, and
	 * leaves the created columns untouched.
	 */
	public boolean updateObject(MxsObject obj) throws MxsDAOException {
		
		if (!(obj instanceof MpcToWSSUserRelVO))
			throw new MxsDAOException(1005);
		
		MpcToWSSUserRelVO vo = (MpcToWSSUserRelVO)obj;
		DBAgent tx = new DBAgent();
		
		try {
			Connection conn = tx.open();
			PreparedStatement ps = null;
			
			ps = conn.prepareStatement(_UPDATE_MPC_TO_WSSUSER_REL_STATEMENT);
			ps.setString(1, vo.getModifiedBy());
			ps.setString(2, vo.getMpcObid());
			ps.setString(3,vo.getWssUserObid()); 
			ps.setString(4,vo.getObid());
			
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
	 * Delegates a single-column change to MxsDAO, supplying this DAO's table name.
	 */
	public boolean updateObject(String obid, String field, Object value) throws MxsDAOException {
		
		return super.updateObject(_tableName, obid, field, value);
	}
}
