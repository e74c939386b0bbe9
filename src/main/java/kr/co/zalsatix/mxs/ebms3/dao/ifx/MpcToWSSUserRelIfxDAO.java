/*
 * Stores and reads rows of bf_mxs_mpc_to_wss_user_rel, each linking an mpc_obid to a wss_user_obid
 * under its own obid. The deleting, finding, inserting and whole-object updating methods that take
 * no Connection each open a DBAgent, do their work, then commit, or roll back and rethrow as
 * MxsDAOException. The find and insert pairs put the SQL work in an overload that takes a
 * Connection, so a caller already holding one can run it inside its own transaction and commit
 * itself. Reads build a SELECT from a QueryCondition and copy each row into an MpcToWSSUserRelVO.
 */
package kr.co.zalsatix.mxs.ebms3.dao.ifx;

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

public class MpcToWSSUserRelIfxDAO extends MxsDAO {

	private static String _tableName = "bf_mxs_mpc_to_wss_user_rel";

	/**
	 * created_on and modified_on are not listed, so this insert gives them no value; only the four
	 * columns bound by insertObject are written.
	 */
	public static String _INSERT_MPC_TO_WSSUSER_REL_STATEMENT = new StringBuffer()
			.append("INSERT INTO ")
			.append(_tableName)
			.append(" (obid, created_by, mpc_obid, wss_user_obid)")
			.append(" VALUES (?, ?, ?, ?)")
			.toString();

	/**
	 * Has no WHERE clause; findObject and findObjects append one test per QueryCondition entry.
	 */
	public static String _FIND_MPC_TO_WSSUSER_REL_STATEMENT = new StringBuffer()
			.append("SELECT * FROM ")
			.append(_tableName)
			.toString();

	/**
	 * modified_on is set from the database clock with the Informix CURRENT YEAR TO FRACTION(5)
	 * expression, not from the value object; placeholders run modified_by, mpc_obid,
	 * wss_user_obid, then obid.
	 */
	public static String _UPDATE_MPC_TO_WSSUSER_REL_STATEMENT = new StringBuffer()
			.append("UPDATE ")
			.append(_tableName)
			.append("   SET modified_by=?, modified_on = CURRENT YEAR TO FRACTION(5), mpc_obid=?, wss_user_obid=?")
			.append(" WHERE obid=?")
			.toString();

	public static String _DELETE_MPC_TO_WSSUSER_REL_STATEMENT = new StringBuffer()
			.append("DELETE FROM ")
			.append(_tableName)
			.append(" WHERE obid=?")
			.toString();

	
	/**
	 * Deletes the row whose obid matches the value object, in its own transaction; a wrong type is
	 * rejected with 1005 before any connection is opened, and true is returned even when no row
	 * matched because the update count is not checked.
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
	 * Wraps findObject(qc, conn) in its own DBAgent transaction; an MxsDAOException from the inner
	 * call is rolled back and rethrown unchanged, while a BfPersistenceException is wrapped with
	 * 1007.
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
	 * Runs the query on the caller's connection without committing and returns only the first
	 * matching row, or null when none matches.
	 */
	public MxsObject findObject(QueryCondition qc, Connection conn) throws MxsDAOException {

		MxsObject vo = null;

		try {
			PreparedStatement ps = null;

			String sql = _FIND_MPC_TO_WSSUSER_REL_STATEMENT;

			// Example: fields mpc_obid and wss_user_obid give SELECT * FROM
			// bf_mxs_mpc_to_wss_user_rel WHERE mpc_obid = ? AND wss_user_obid = ?; with no
			// conditions no WHERE is added and the whole table is read.
			String WHERE_OR_AND = " WHERE ";
			for (int n = 0, nCond = qc.getSize(); nCond > 0 && n < nCond; n++) {
				sql = new StringBuffer()
						.append(sql).append(WHERE_OR_AND)
						.append(qc.getField(n)).append(" = ?").toString();

				WHERE_OR_AND = " AND ";
			}

			ps = conn.prepareStatement(sql);
			// Binds values in the same order as the fields above, so placeholder n + 1 matches
			// field n; only String and Integer values are bound here.
			for (int n = 0, nCond = qc.getSize(); nCond > 0 && n < nCond; n++) {
				Object value = qc.getValue(n);
				if (value instanceof String) {
					ps.setString(n + 1, (String) value);
				} else if (value instanceof Integer) {
					ps.setInt(n + 1, ((Integer) value).intValue());
				}
			}

			ResultSet rs = ps.executeQuery();
			if (rs.next()) {
				// The value object is built from obid, then filled with the audit columns and the
				// two link columns; the casts are needed because vo is declared as MxsObject.
				vo = new MpcToWSSUserRelVO(rs.getString("obid"));
				
				vo.setCreatedBy(rs.getString("created_by"));
				vo.setCreatedOn(rs.getTimestamp("created_on"));
				
				vo.setModifiedBy(rs.getString("modified_by"));
				vo.setModifiedOn(rs.getTimestamp("modified_on"));
				
				((MpcToWSSUserRelVO) vo).setMpcObid(rs.getString("mpc_obid"));
				((MpcToWSSUserRelVO) vo).setWssUserObid(rs.getString("wss_user_obid"));
			}

			ps.close();
		} catch (SQLException e) {
			throw new MxsDAOException(1010, e);
		}

		return vo;
	}

	
	/**
	 * Filters the same way as findObject but in its own transaction, collecting every matching
	 * row; it returns an empty list, not null, when nothing matches.
	 */
	public ArrayList findObjects(QueryCondition qc) throws MxsDAOException {

		DBAgent tx = new DBAgent();
		ArrayList list = new ArrayList();

		try {
			Connection conn = tx.open();
			PreparedStatement ps = null;

			String sql = _FIND_MPC_TO_WSSUSER_REL_STATEMENT;

			String WHERE_OR_AND = " WHERE ";
			for (int n = 0, nCond = qc.getSize(); nCond > 0 && n < nCond; n++) {
				sql = new StringBuffer()
						.append(sql).append(WHERE_OR_AND)
						.append(qc.getField(n)).append(" = ?").toString();

				WHERE_OR_AND = " AND ";
			}

			ps = conn.prepareStatement(sql);
			for (int n = 0, nCond = qc.getSize(); nCond > 0 && n < nCond; n++) {
				Object value = qc.getValue(n);
				if (value instanceof String) {
					ps.setString(n + 1, (String) value);
				} else if (value instanceof Integer) {
					ps.setInt(n + 1, ((Integer) value).intValue());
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
	 * Checks the type before opening a transaction, then lets insertObject(obj, conn) write the
	 * row and commits.
	 */
	public boolean insertObject(MxsObject obj) throws MxsDAOException {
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
	 * Inserts on the caller's connection without committing; any exception, not only SQLException,
	 * is wrapped with 1010.
	 */
	public boolean insertObject(MxsObject obj, Connection conn) throws MxsDAOException {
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
	 * Rewrites the modifiable columns of the row found by obid in its own transaction; created_by
	 * is left as it was.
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
	 * Hands this DAO's table name to the superclass for a single-field update of the row with this
	 * obid.
	 */
	public boolean updateObject(String obid, String field, Object value) throws MxsDAOException {
		return super.updateObject(_tableName, obid, field, value);
	}

}
