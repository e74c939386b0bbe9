/*
 * Persists rows that link an MPC obid to a WSS user obid in one Tibero table. Writes use fixed
 * insert, update and delete statements, and reads use a select whose WHERE clause is built from a
 * QueryCondition. Methods without a Connection parameter open their own DBAgent, commit on
 * success, roll back on a caught failure and close the agent in finally. The Connection-taking
 * overloads run on the caller's connection and commit nothing. Each write method first checks for
 * MpcToWSSUserRelVO and raises code 1005 on a mismatch.
 */
package kr.co.zalsatix.mxs.ebms3.dao.tibero;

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

/**
 * Tibero DAO for the relation between MPCs and WSS users.
 */
public class MpcToWSSUserRelTiberoDAO extends MxsDAO 
{
	/**
	 * Table name shared by the four statements below and by the single-field update that delegates
	 * to the superclass.
	 */
	private static String _tableName = "bf_mxs_mpc_to_wss_user_rel";
	
	/**
	 * created_on is not in the column list, so the insert never supplies it. Parameters are bound
	 * in the order obid, creator, MPC obid, WSS user obid.
	 */
	public static String _INSERT_MPC_TO_WSSUSER_REL_STATEMENT = new StringBuffer()
	.append("INSERT INTO ").append(_tableName)
	.append(" (obid, created_by, mpc_obid, wss_user_obid)")
	.append(" VALUES (?, ?, ?, ?)").toString();

	/**
	 * Base query with no WHERE clause; findObject and findObjects append one "field = ?" term per
	 * QueryCondition entry.
	 */
	public static String _FIND_MPC_TO_WSSUSER_REL_STATEMENT = new StringBuffer()
	.append("SELECT * FROM ").append(_tableName).toString();

	/**
	 * modified_on is set by the database through SYSTIMESTAMP rather than bound, and obid is the
	 * fourth and last parameter.
	 */
	public static String _UPDATE_MPC_TO_WSSUSER_REL_STATEMENT = new StringBuffer()
	.append("UPDATE ").append(_tableName)
	.append("   SET modified_by=?, modified_on = SYSTIMESTAMP, mpc_obid=?, wss_user_obid=?")
	.append(" WHERE obid=?").toString();
	
	public static String _DELETE_MPC_TO_WSSUSER_REL_STATEMENT = new StringBuffer()
	.append("DELETE FROM ").append(_tableName).append(" WHERE obid=?").toString();
	
	public boolean deleteObject(MxsObject obj) throws MxsDAOException 
	{
		// The type is checked before any connection is opened, so a wrong type costs no database
		// work.
		if (false == (obj instanceof MpcToWSSUserRelVO)) 
			throw new MxsDAOException(1005);
		
		MpcToWSSUserRelVO vo = (MpcToWSSUserRelVO)obj;
		
		DBAgent tx = new DBAgent();
		try {
			Connection conn = tx.open();
			PreparedStatement ps = null;
			ps = conn.prepareStatement(_DELETE_MPC_TO_WSSUSER_REL_STATEMENT);
			ps.setString(1, vo.getObid());
			ps.executeUpdate();
			// Commits only after executeUpdate returns. A delete that matches no row still commits
			// and returns true.
			tx.commit();
		} catch (BfPersistenceException e) {
			// Both catch blocks roll back before wrapping the exception, and finally closes the
			// agent on every path, including after a successful commit.
			tx.rollback(e);
			throw new MxsDAOException(1009, e);
		} catch (SQLException ex) {
			tx.rollback(ex);
			throw new MxsDAOException(1010, ex);
		} finally {
			tx.close();
		}
		return true;
	}

	public MxsObject findObject(QueryCondition qc) throws MxsDAOException
	{
		DBAgent tx = new DBAgent();
		MxsObject vo = null;
		try {
			Connection conn = tx.open();
			// Delegates to the connection overload so the query logic lives in one place. An
			// MxsDAOException from it is rolled back and rethrown unchanged.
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

	public MxsObject findObject(QueryCondition qc, Connection conn) throws MxsDAOException
	{
		MpcToWSSUserRelVO vo = null;

		try {
			PreparedStatement ps = null;
			
			// Create SQL statement for query from given QueryCondition object.
			String sql = _FIND_MPC_TO_WSSUSER_REL_STATEMENT;
			// The separator starts as " WHERE " and becomes " AND " after the first term. For
			// fields mpc_obid and wss_user_obid the SQL ends "WHERE mpc_obid = ? AND wss_user_obid
			// = ?". With zero conditions no clause is added and every row qualifies.
			String WHERE_OR_AND = " WHERE ";
			int nCond = qc.getSize();
			if (nCond > 0) {
				for (int n = 0; n < nCond; n++) {
					sql = new StringBuffer().append(sql).append(WHERE_OR_AND)
							.append(qc.getField(n)).append(" = ?").toString();
					WHERE_OR_AND = " AND ";
				}
			}
			ps = conn.prepareStatement(sql);
			
			// Bind parameters to prepared condition statement.
			if (nCond > 0) {
				for (int n = 0; n < nCond; n++) {
					// Placeholder n + 1 matches the order in which the fields were appended.
					// String values bind with setString and Integer values with setInt.
					Object value = qc.getValue(n);
					if (value instanceof java.lang.String) {
						ps.setString(n + 1, (String) value);
					} else if (value instanceof java.lang.Integer) {
						ps.setInt(n + 1, (Integer) value);
					}
				}
			}
			ResultSet rs = ps.executeQuery();
			// Only the first row is mapped; when the query returns no rows the method returns
			// null.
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
		} catch (SQLException ex) {
			throw new MxsDAOException(1010, ex);
		}
		return vo;
	}
	
	public ArrayList findObjects(QueryCondition qc) throws MxsDAOException {
		DBAgent tx = new DBAgent();
		ArrayList list = new ArrayList();
		try {
			Connection conn = tx.open();
			PreparedStatement ps = null;
			// Create SQL statement for query from given QueryCondition object.
			String sql = _FIND_MPC_TO_WSSUSER_REL_STATEMENT;
			String WHERE_OR_AND = " WHERE ";
			int nCond = qc.getSize();
			if (nCond > 0) {
				for (int n = 0; n < nCond; n++) {
					sql = new StringBuffer().append(sql).append(WHERE_OR_AND)
							.append(qc.getField(n)).append(" = ?").toString();
					WHERE_OR_AND = " AND ";
				}
			}
			ps = conn.prepareStatement(sql);
			// Bind parameters to prepared condition statement.
			if (nCond > 0) {
				for (int n = 0; n < nCond; n++) {
					Object value = qc.getValue(n);
					if (value instanceof java.lang.String) {
						ps.setString(n + 1, (String) value);
					} else if (value instanceof java.lang.Integer) {
						ps.setInt(n + 1, (Integer) value);
					}
				}
			}
			ResultSet rs = ps.executeQuery();

			// Every matching row becomes its own VO. An empty result gives an empty list, not
			// null.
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
		} catch (SQLException ex) {
			tx.rollback(ex);
			throw new MxsDAOException(1010, ex);
		} finally {
			tx.close();
		}
		return list;
	}
	
	public boolean insertObject(MxsObject obj) throws MxsDAOException 
	{
		// Checked here as well as in the overload, so no connection is opened for a wrong type.
		if (false == (obj instanceof MpcToWSSUserRelVO)) 
			throw new MxsDAOException(1005);
		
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
	
	public boolean insertObject(MxsObject obj, Connection conn) throws MxsDAOException 
	{
		if (false == (obj instanceof MpcToWSSUserRelVO)) 
			throw new MxsDAOException(1005);
		
		try {
			PreparedStatement ps = null;
			ps = conn.prepareStatement(_INSERT_MPC_TO_WSSUSER_REL_STATEMENT);

			MpcToWSSUserRelVO vo = (MpcToWSSUserRelVO) obj;

			// Binding order must match the column list of the insert statement.
			ps.setString(1, vo.getObid());
			ps.setString(2, vo.getCreatedBy());
			ps.setString(3, vo.getMpcObid());
			ps.setString(4, vo.getWssUserObid());
			ps.executeUpdate();
			ps.close();
			return true;
		} catch (Exception ex) {
			// Any exception, SQLException included, is wrapped as code 1010. The no-connection
			// wrapper then rolls it back.
			throw new MxsDAOException(1010, ex);
		}
	}

	public boolean updateObject(MxsObject obj) throws MxsDAOException
	{
		if (false == (obj instanceof MpcToWSSUserRelVO)) 
			throw new MxsDAOException(1005);
		
		MpcToWSSUserRelVO vo = (MpcToWSSUserRelVO)obj;
		
		DBAgent tx = new DBAgent();
		try {
			Connection conn = tx.open();
			PreparedStatement ps = null;
			ps = conn.prepareStatement(_UPDATE_MPC_TO_WSSUSER_REL_STATEMENT);
			// Parameters follow the SET list, with obid fourth for the WHERE clause.
			ps.setString(1, vo.getModifiedBy());
			ps.setString(2, vo.getMpcObid());
			ps.setString(3, vo.getWssUserObid());
			ps.setString(4, vo.getObid());
			ps.executeUpdate();
			tx.commit();
		} catch (BfPersistenceException e) {
			tx.rollback(e);
			throw new MxsDAOException(1008, e);
		} catch (SQLException ex) {
			tx.rollback(ex);
			throw new MxsDAOException(1010, ex);
		} finally {
			tx.close();
		}
		return true;
	}

	public boolean updateObject(String obid, String field, Object value) throws MxsDAOException
    {
		// Single-column update carried out by the superclass against this DAO's table.
		return(super.updateObject(_tableName, obid, field, value));
    }
}
