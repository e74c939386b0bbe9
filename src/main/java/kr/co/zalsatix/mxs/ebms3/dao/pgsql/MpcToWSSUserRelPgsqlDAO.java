/*
 * Stores rows that link an MPC record to a WSS user record in one PostgreSQL table. Insert, update
 * and delete use fixed SQL keyed by obid, while reads build a WHERE clause from a QueryCondition.
 * The one-argument delete, find, findObjects, insert and update methods each open their own
 * DBAgent, commit on success, roll back and rethrow as MxsDAOException on failure, and close the
 * agent in finally. The Connection-taking overloads run on a caller's connection and leave commit,
 * rollback and close to that caller. findObject and insertObject delegate to those overloads, so
 * both paths share the same SQL and row mapping.
 */
package kr.co.zalsatix.mxs.ebms3.dao.pgsql;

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

public class MpcToWSSUserRelPgsqlDAO extends MxsDAO {
	/**
	 * All four statements embed this table name, so changing it here retargets every query.
	 */
	private static String _tableName = "bf_mxs_mpc_to_wss_user_rel";

	/**
	 * Only obid, created_by and the two linked obids are bound; created_on and the modified
	 * columns are not set by this statement.
	 */
	public static String _INSERT_MPC_TO_WSSUSER_REL_STATEMENT = new StringBuffer()
			.append("INSERT INTO ")
			.append(_tableName)
			.append(" (obid, created_by, mpc_obid, wss_user_obid)")
			.append(" VALUES (?, ?, ?, ?)")
			.toString();

	/**
	 * Base query with no filter; the find methods append one "field = ?" clause per condition, and
	 * with zero conditions every row is selected.
	 */
	public static String _FIND_MPC_TO_WSSUSER_REL_STATEMENT = new StringBuffer()
			.append("SELECT * FROM ")
			.append(_tableName)
			.toString();

	/**
	 * modified_on comes from the database clock, not from the VO, so only modified_by is taken
	 * from the caller.
	 */
	public static String _UPDATE_MPC_TO_WSSUSER_REL_STATEMENT = new StringBuffer()
			.append("UPDATE ")
			.append(_tableName)
			.append("   SET modified_by=?, modified_on = CURRENT_TIMESTAMP, mpc_obid=?, wss_user_obid=?")
			.append(" WHERE obid=?")
			.toString();

	public static String _DELETE_MPC_TO_WSSUSER_REL_STATEMENT = new StringBuffer()
			.append("DELETE FROM ")
			.append(_tableName)
			.append(" WHERE obid=?")
			.toString();

	@Override
	public boolean deleteObject(MxsObject obj) throws MxsDAOException{
		// Any other MxsObject type is rejected with code 1005 before a connection is opened.
		if (!(obj instanceof MpcToWSSUserRelVO)) throw new MxsDAOException(1005);
		MpcToWSSUserRelVO vo = (MpcToWSSUserRelVO)obj;
		DBAgent tx = new DBAgent(); 
		try {
			Connection conn = tx.open();
			PreparedStatement ps = null;

			ps = conn.prepareStatement(_DELETE_MPC_TO_WSSUSER_REL_STATEMENT);
			ps.setString(1, vo.getObid());

			// The affected row count is ignored, so deleting an obid that has no row still returns
			// true.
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

	@Override
	public MxsObject findObject(QueryCondition qc) throws MxsDAOException{
		DBAgent tx = new DBAgent();
		MxsObject vo = null;
		try {
			Connection conn = tx.open();
			vo = findObject(qc, conn);
			tx.commit();
		} catch (BfPersistenceException e) {
			tx.rollback(e);
			throw new MxsDAOException(1007, e);
		} catch (MxsDAOException e){
			tx.rollback(e);
			throw e;
		}finally {
			tx.close();
		}		
		return vo;
	}

	@Override
	public MxsObject findObject(QueryCondition qc, Connection conn) throws MxsDAOException{
		MpcToWSSUserRelVO vo = null;
		try {			
			try {

				PreparedStatement ps = null;
				String sql = _FIND_MPC_TO_WSSUSER_REL_STATEMENT;
				String WHERE_OR_AND = " WHERE ";
				int nCond = qc.getSize();

				if (nCond > 0) {
					for (int n = 0; n < nCond; n++) {
						// Field names go into the SQL text and values are bound later. For
						// example, conditions mpc_obid and wss_user_obid give "SELECT * FROM
						// bf_mxs_mpc_to_wss_user_rel WHERE mpc_obid = ? AND wss_user_obid = ?".
						sql = new StringBuffer().append(sql).append(WHERE_OR_AND).append(qc.getField(n)).append(" = ?").toString();
						WHERE_OR_AND = " AND ";
					}
				}
				ps = conn.prepareStatement(sql);
				if (nCond > 0) {
					Object value;
					for (int n = 0; n < nCond; n++) {
						value = qc.getValue(n);
						// Only String and Integer values are bound, at position n+1 to match the
						// nth placeholder.
						if (value instanceof String) {
							ps.setString(n+1, (String)value);
						}
						else if (value instanceof Integer){
							ps.setInt(n+1, (Integer)value);
						}
					}
				}

				ResultSet rs = ps.executeQuery();	

				// only the first matching row is used
				while (rs.next()) {
					// Only the first row returned is mapped, and the break stops the loop after
					// it, so vo stays null when nothing matches.
					vo = new MpcToWSSUserRelVO(rs.getString("obid"));
					vo.setCreatedBy(rs.getString("created_by"));
					vo.setCreatedOn(rs.getTimestamp("created_on"));
					vo.setModifiedBy(rs.getString("modified_by"));
					vo.setModifiedOn(rs.getTimestamp("modified_on"));					
					
					vo.setMpcObid(rs.getString("mpc_obid"));
					vo.setWssUserObid(rs.getString("wss_user_obid"));
					
					break;
				}

				ps.close();		
			} catch (SQLException e) {
				throw new MxsDAOException(1010, e);
			} 
		} finally {
		}	
		return vo;
	}

	@Override
	public ArrayList findObjects(QueryCondition qc) throws MxsDAOException{
		DBAgent tx = new DBAgent(); 
		ArrayList list = new ArrayList();
		try {
			Connection conn = tx.open();
			PreparedStatement ps = null;
			String sql = _FIND_MPC_TO_WSSUSER_REL_STATEMENT;
			String WHERE_OR_AND = " WHERE ";
			int nCond = qc.getSize();

			if (nCond > 0) {
				for (int n = 0; n < nCond; n++) {
					sql = new StringBuffer().append(sql).append(WHERE_OR_AND).append(qc.getField(n)).append(" = ?").toString();
					WHERE_OR_AND = " AND ";
				}
			}
			ps = conn.prepareStatement(sql);
			if (nCond > 0) {
				Object value;
				for (int n = 0; n < nCond; n++) {
					value = qc.getValue(n);
					if (value instanceof String) {
						ps.setString(n+1, (String)value);
					}
					else if (value instanceof Integer){
						ps.setInt(n+1, (Integer)value);
					}
				}
			}

			ResultSet rs = ps.executeQuery();	

			// Every matching row becomes its own VO, in whatever order the database returns, since
			// the query has no ORDER BY.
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
		// Returns an empty list, not null, when no row matches.
		return list;
	}

	@Override
	public boolean insertObject(MxsObject obj) throws MxsDAOException{
		if (!(obj instanceof MpcToWSSUserRelVO)) throw new MxsDAOException(1005);
		DBAgent tx = new DBAgent(); 
		try {
			Connection conn = tx.open();
			// The overload wraps SQL failures in MxsDAOException, which the catch below rolls back
			// and rethrows.
			insertObject(obj, conn);
			tx.commit();
		} catch (BfPersistenceException e) {
			tx.rollback(e);
			throw new MxsDAOException(1006, e);
		} catch (MxsDAOException e){
			tx.rollback(e);
			throw e;
		} finally {
			tx.close();
		}		
		return true;
	}

	@Override
	public boolean insertObject(MxsObject obj, Connection conn) throws MxsDAOException{		
		// The type is checked again because callers can use this overload directly with their own
		// connection.
		if (!(obj instanceof MpcToWSSUserRelVO)) throw new MxsDAOException(1005);

		try {
			try {
				PreparedStatement ps = null;

				ps = conn.prepareStatement(_INSERT_MPC_TO_WSSUSER_REL_STATEMENT);
				
				MpcToWSSUserRelVO vo = (MpcToWSSUserRelVO)obj;
				// Parameter order follows the column list of the insert statement: obid,
				// created_by, mpc_obid, wss_user_obid.
				ps.setString(1, vo.getObid());
				ps.setString(2, vo.getCreatedBy());
				ps.setString(3, vo.getMpcObid());
				ps.setString(4, vo.getWssUserObid());						
				ps.executeUpdate();
				ps.close();				
				return true;
			} catch (Exception e) {				
				// Any failure is wrapped as code 1010; rolling back is left to whoever owns the
				// connection.
				throw new MxsDAOException(1010, e);
			} 
		} finally {
		}		
	}

	@Override
	public boolean updateObject(MxsObject obj) throws MxsDAOException{
		if (!(obj instanceof MpcToWSSUserRelVO)) throw new MxsDAOException(1005);

		MpcToWSSUserRelVO vo = (MpcToWSSUserRelVO)obj;
		DBAgent tx = new DBAgent(); 
		try {
			Connection conn = tx.open();
			PreparedStatement ps = null;

			ps = conn.prepareStatement(_UPDATE_MPC_TO_WSSUSER_REL_STATEMENT);
			// Binding follows the SET list and then the WHERE key: modified_by, mpc_obid,
			// wss_user_obid, and finally obid.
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

	public boolean updateObject(String obid, String field, Object value) throws MxsDAOException{
		// Single-column update delegated to MxsDAO, scoped to this table.
		return super.updateObject(_tableName, obid, field, value);
	}

}
