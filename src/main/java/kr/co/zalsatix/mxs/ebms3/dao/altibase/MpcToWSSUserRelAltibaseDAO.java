/*
 * Stores and reads rows of bf_mxs_mpc_to_wss_user_rel for MpcToWSSUserRelVO objects, each row
 * pairing an mpc_obid with a wss_user_obid. Lookup and insert come in two forms: one opens a
 * DBAgent transaction, calls the Connection overload, and then commits or rolls back, while the
 * Connection overload only runs the statement and leaves the commit to its caller, so several
 * inserts can share one transaction. Delete, list and update run their own transactions directly.
 * The SQL strings are public static fields built once when the class loads.
 */
package kr.co.zalsatix.mxs.ebms3.dao.altibase;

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

public class MpcToWSSUserRelAltibaseDAO extends MxsDAO {
    /**
     * Declared first because static initializers run in textual order, and the statements below
     * read it while they are built.
     */
    private static String _tableName = "bf_mxs_mpc_to_wss_user_rel";
    public static String _INSERT_MPC_TO_WSSUSER_REL_STATEMENT = 
    	new StringBuffer()
    	.append("INSERT INTO ").append(_tableName).append(" (obid, created_by, mpc_obid, wss_user_obid)")
    	.append(" VALUES (?, ?, ?, ?)")
    	.toString();
    
    /**
     * Base query; WHERE conditions are appended per call.
     */
    public static String _FIND_MPC_TO_WSSUSER_REL_STATEMENT = 
    	new StringBuffer()
    	.append("SELECT * FROM ").append(_tableName)
    	.toString();

    /**
     * modified_on comes from the database clock; the parameters are modified_by, mpc_obid,
     * wss_user_obid, then obid.
     */
    public static String _UPDATE_MPC_TO_WSSUSER_REL_STATEMENT =
		new StringBuffer() 
		.append("UPDATE ").append(_tableName)
		.append("   SET modified_by=?, modified_on = SYSTIMESTAMP, mpc_obid=?, wss_user_obid=?")
		.append(" WHERE obid=?")
		.toString(); 

	public static String _DELETE_MPC_TO_WSSUSER_REL_STATEMENT = 
		new StringBuffer() 
		.append("DELETE FROM ").append(_tableName)
		.append(" WHERE obid=?")
		.toString(); 
	
	
	/**
	 * @see kr.co.zalsatix.mxs.dao.MxsDAO#deleteObject(kr.co.zalsatix.mxs.common.MxsObject)
	 */
	public boolean deleteObject(MxsObject obj) throws MxsDAOException {
		if (!(obj instanceof MpcToWSSUserRelVO)) {
			throw new MxsDAOException(1005);
		}
		MpcToWSSUserRelVO vo = (MpcToWSSUserRelVO) obj;

		DBAgent tx = new DBAgent();
		try {
			Connection conn = tx.open();

			PreparedStatement ps = null;
			ps = conn.prepareStatement(_DELETE_MPC_TO_WSSUSER_REL_STATEMENT);
			// Only the obid is used; the method returns true even when no row matched.
			ps.setString(1, vo.getObid());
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

	/**
	 * @see kr.co.zalsatix.mxs.dao.MxsDAO#findObject(kr.co.zalsatix.mxs.common.QueryCondition)
	 */
	public MxsObject findObject(QueryCondition qc) throws MxsDAOException {
		// Failures inside the Connection overload arrive as MxsDAOException and are rolled back
		// and rethrown unchanged; only DBAgent open or commit errors become code 1007.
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
	 * @see kr.co.zalsatix.mxs.dao.MxsDAO#findObject(kr.co.zalsatix.mxs.common.QueryCondition, java.sql.Connection)
	 */
	public MxsObject findObject(QueryCondition qc, Connection conn) throws MxsDAOException {
		// Runs on the caller's connection and neither commits nor closes it.
		MpcToWSSUserRelVO vo = null;

		try {
			PreparedStatement ps = null;

			// Adds one "field = ?" per condition, joined by WHERE and then AND; with no
			// conditions, the first row of the whole table is returned.
			String sql = _FIND_MPC_TO_WSSUSER_REL_STATEMENT;
			String WHERE_OR_AND = " WHERE ";
			int nCond = qc.getSize();
			if (nCond > 0) {
				for (int n = 0; n < nCond; n++) {
					sql = 
						new StringBuffer()
						.append(sql).append(WHERE_OR_AND).append(qc.getField(n)).append(" = ?")
						.toString();
					WHERE_OR_AND = " AND ";
				}
			}

			ps = conn.prepareStatement(sql);

			// Values are bound in field order at index n + 1; a value that is neither String nor
			// Integer is not bound.
			if (nCond > 0) {
				for (int n = 0; n < nCond; n++) {
					Object value = qc.getValue(n);
					if (value instanceof String) {
						ps.setString(n + 1, (String) value);
					} else if (value instanceof Integer) {
						ps.setInt(n + 1, ((Integer) value).intValue());
					}
				}
			}

			ResultSet rs = ps.executeQuery();
			// Only the first row is mapped; the method returns null when nothing matches.
			if (rs.next()) {

				vo = new MpcToWSSUserRelVO(rs.getString("obid"));

				vo.setCreatedBy(rs.getString("created_by"));
				vo.setCreatedOn(rs.getTimestamp("created_on"));

				vo.setModifiedBy(rs.getString("modified_by"));
				vo.setModifiedOn(rs.getTimestamp("modified_on"));

				vo.setMpcObid(rs.getString("mpc_obid"));
				vo.setWssUserObid(rs.getString("wss_user_obid"));

			}

			// Only the statement is closed here; the connection stays open for the caller.
			ps.close();

		} catch (SQLException e) {
			throw new MxsDAOException(1010, e);
		}

		return vo;
	}

	/**
	 * @see kr.co.zalsatix.mxs.dao.MxsDAO#findObjects(kr.co.zalsatix.mxs.common.QueryCondition)
	 */
	public ArrayList findObjects(QueryCondition qc) throws MxsDAOException {
		DBAgent tx = new DBAgent();
		ArrayList list = new ArrayList();

		try {
			Connection conn = tx.open();

			PreparedStatement ps = null;

			// Builds the same WHERE clause as findObject and collects every row in the order the
			// query returns them, giving an empty list when nothing matches.
			String sql = _FIND_MPC_TO_WSSUSER_REL_STATEMENT;

			String WHERE_OR_AND = " WHERE ";
			int nCond = qc.getSize();

			if (nCond > 0) {
				for (int n = 0; n < nCond; n++) {
					sql = 
						new StringBuffer().append(sql).append(WHERE_OR_AND).append(qc.getField(n)).append(" = ?").toString();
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
						ps.setInt(n + 1, ((Integer) value).intValue());
					}
				}
			}

			ResultSet rs = ps.executeQuery();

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
	 * @see kr.co.zalsatix.mxs.dao.MxsDAO#insertObject(kr.co.zalsatix.mxs.common.MxsObject)
	 */
	public boolean insertObject(MxsObject obj) throws MxsDAOException {
		// The type is checked here too, so a wrong object fails with code 1005 before a connection
		// is opened.
		if (!(obj instanceof MpcToWSSUserRelVO)) {
			throw new MxsDAOException(1005);
		}

		DBAgent tx = new DBAgent();
		try {
			Connection conn = tx.open();

			insertObject(obj, conn);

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
	 * @see kr.co.zalsatix.mxs.dao.MxsDAO#insertObject(kr.co.zalsatix.mxs.common.MxsObject, java.sql.Connection)
	 */
	public boolean insertObject(MxsObject obj, Connection conn) throws MxsDAOException {
		// The caller owns conn, and the insert becomes permanent only when the caller commits. Any
		// exception from preparing or running the insert is wrapped as code 1010.
		if (!(obj instanceof MpcToWSSUserRelVO)) {
			throw new MxsDAOException(1005);
		}

		try {

			PreparedStatement ps = null;
			ps = conn.prepareStatement(_INSERT_MPC_TO_WSSUSER_REL_STATEMENT);

			MpcToWSSUserRelVO vo = (MpcToWSSUserRelVO) obj;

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
	 * @see kr.co.zalsatix.mxs.dao.MxsDAO#updateObject(kr.co.zalsatix.mxs.common.MxsObject)
	 */
	public boolean updateObject(MxsObject obj) throws MxsDAOException {
		if (!(obj instanceof MpcToWSSUserRelVO)) {
			throw new MxsDAOException(1005);
		}
		MpcToWSSUserRelVO vo = (MpcToWSSUserRelVO) obj;

		DBAgent tx = new DBAgent();
		try {
			Connection conn = tx.open();

			PreparedStatement ps = null;
			ps = conn.prepareStatement(_UPDATE_MPC_TO_WSSUSER_REL_STATEMENT);
			// created_by is left unchanged, and only modified_by and the two linked obids are
			// written.
			ps.setString(1, vo.getModifiedBy());
			ps.setString(2, vo.getMpcObid());
			ps.setString(3, vo.getWssUserObid());
			ps.setString(4, vo.getObid());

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
	 * @see kr.co.zalsatix.mxs.dao.MxsDAO#updateObject(java.lang.String, java.lang.String, java.lang.Object)
	 */
	public boolean updateObject(String obid, String field, Object value) throws MxsDAOException {
		// Single-column update delegated to MxsDAO with this DAO's table name.
		return super.updateObject(_tableName, obid, field, value);
	}



}
