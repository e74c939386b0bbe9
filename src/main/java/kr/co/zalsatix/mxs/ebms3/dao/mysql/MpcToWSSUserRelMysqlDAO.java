/*
 * Stores and reads rows of the bf_mxs_mpc_to_wss_user_rel table, each linking an mpc_obid to a
 * wss_user_obid and carried as an MpcToWSSUserRelVO. Each method without a Connection argument
 * opens its own DBAgent, commits on success, rolls back on failure and closes the agent in
 * finally. findObject and insertObject pass the work to overloads that take the caller's
 * Connection and never commit, so a caller can group several operations in one transaction. Errors
 * are wrapped in MxsDAOException with numeric codes: 1006 for insert, 1007 for find, 1008 for
 * update and 1009 for delete from the agent, and 1010 from SQL.
 */
package kr.co.zalsatix.mxs.ebms3.dao.mysql;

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
 * MPC별 직인 유저 정보를 찾아오기 위한 DAO
 *
 */
public class MpcToWSSUserRelMysqlDAO extends MxsDAO {
	
	/**
	 * The table name shared by the four statements and by the generic single-field updateObject at
	 * the end of the class.
	 */
	private static String _tableName = "bf_mxs_mpc_to_wss_user_rel";
	/**
	 * The placeholder order (obid, created_by, mpc_obid, wss_user_obid) must match the setString
	 * indexes 1 to 4 in insertObject(MxsObject, Connection); created_on and modified_* are not set
	 * by this statement.
	 */
	public static String _INSERT_MPC_TO_WSSUSER_REL_STATEMENT	= "INSERT INTO " + _tableName + 
			" (obid, created_by, mpc_obid, wss_user_obid)" + 
			" VALUES (?, ?, ?, ?)";
	/**
	 * Has no WHERE clause; findObject and findObjects append one "field = ?" clause per query
	 * condition.
	 */
	public static String _FIND_MPC_TO_WSSUSER_REL_STATEMENT = "SELECT * FROM " + _tableName;
	/**
	 * modified_on comes from the database's CURRENT_TIMESTAMP, not from the VO; obid is bound
	 * last, as parameter 4.
	 */
	public static String _UPDATE_MPC_TO_WSSUSER_REL_STATEMENT = "UPDATE " + _tableName +
			"   SET modified_by=?, modified_on = CURRENT_TIMESTAMP, mpc_obid=?, wss_user_obid=?" +
			" WHERE obid=?";
	public static String _DELETE_MPC_TO_WSSUSER_REL_STATEMENT = "DELETE FROM " + _tableName + " WHERE obid=?";
	
	/**
	 * obid 를 기준으로 row 를 삭제함
	 * @param MxsObject obid 가 들어있는 객체 
	 * @return boolean 삭제 성공 여부
	 */
	public boolean deleteObject(MxsObject obj) throws MxsDAOException {
		// The type is checked before any connection is opened, so a wrong object fails with 1005
		// without touching the database.
		if (obj instanceof MpcToWSSUserRelVO == false) {
			throw new MxsDAOException(1005);
		}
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
	
	/**
	 * MpcToWssUserRel 을 찾아서 반환함
	 * @param QueryCondition 찾기 조건들
	 * @return MpcToWSSUserRelVO 찾은 객체, 없으면 null
	 */
	public MxsObject findObject(QueryCondition qc) throws MxsDAOException {
		DBAgent tx = new DBAgent();
		MxsObject vo = null;
		try {
			Connection conn = tx.open();
			// An MxsDAOException from the overload is caught below, the transaction is rolled
			// back, and the same exception is rethrown unchanged.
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
	 * Runs on the caller's connection and neither commits nor closes it. Example: conditions
	 * mpc_obid="M1" and wss_user_obid="U1" give "SELECT * FROM bf_mxs_mpc_to_wss_user_rel WHERE
	 * mpc_obid = ? AND wss_user_obid = ?", with "M1" bound to 1 and "U1" to 2.
	 */
	public MxsObject findObject(QueryCondition qc, Connection conn) throws MxsDAOException {
		MpcToWSSUserRelVO vo = null;
		PreparedStatement ps = null;
		try {
			String sql = _FIND_MPC_TO_WSSUSER_REL_STATEMENT;
			// Starts as " WHERE " and becomes " AND " after the first condition, so only the first
			// clause gets WHERE.
			String WHERE_OR_AND = " WHERE ";
			int nCond = qc.getSize(); 
			if (nCond > 0) {
				for(int n = 0; n < nCond; n++) {
					// Field names are put into the SQL text as given, while values are bound as
					// parameters in the same order.
					sql = sql + WHERE_OR_AND + qc.getField(n) + " = ?";
					WHERE_OR_AND = " AND ";
				}
			}
			ps = conn.prepareStatement(sql);
			if (nCond > 0) {
				for(int n = 0; n < nCond; n++) {
					Object value = qc.getValue(n);
					// A value is bound only when it is a String or an Integer.
					if (value instanceof String) {
						ps.setString(n + 1, (String)value);
					} else if (value instanceof Integer) {
						ps.setInt(n + 1, ((Integer)value).intValue());
					}
				}
			}
			ResultSet rs = ps.executeQuery();
			// Only the first row is read; with no matching row, vo stays null and null is
			// returned.
			if(rs.next()) {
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
			// The Connection belongs to the caller, so on an SQL error this method only wraps the
			// exception, as code 1010, and does not roll back.
			throw new MxsDAOException(1010, e);
		}
		return vo;
	}
	
	/**
	 * MpcToWssUserRel 들 찾아서 반환함
	 * @param QueryCondition 찾기 조건들
	 * @return ArrayList 찾은 객체들, 없으면 크기가 0인 ArrayList 가 반환됨 
	 */
	@SuppressWarnings({ "rawtypes", "unchecked" })
	public ArrayList findObjects(QueryCondition qc) throws MxsDAOException {
		// Builds and binds the same query as findObject, inline rather than through a Connection
		// overload, and runs in its own transaction.
		DBAgent tx = new DBAgent();
		ArrayList list = new ArrayList();
		try {
			Connection conn = tx.open();
			MpcToWSSUserRelVO vo = null;
			PreparedStatement ps = null;
			String sql = _FIND_MPC_TO_WSSUSER_REL_STATEMENT;
			String WHERE_OR_AND = " WHERE ";
			int nCond = qc.getSize(); 
			if (nCond > 0) {
				for(int n = 0; n < nCond; n++) {
					sql = sql + WHERE_OR_AND + qc.getField(n) + " = ?";
					WHERE_OR_AND = " AND ";
				}
			}
			ps = conn.prepareStatement(sql);
			if (nCond > 0) {
				for(int n = 0; n < nCond; n++) {
					Object value = qc.getValue(n);
					if (value instanceof String) {
						ps.setString(n + 1, (String)value);
					} else if (value instanceof Integer) {
						ps.setInt(n + 1, ((Integer)value).intValue());
					}
				}
			}
			ResultSet rs = ps.executeQuery();
			// Each row becomes a new VO appended in result order; zero rows give an empty list,
			// not null.
			while(rs.next()) {
				vo = new MpcToWSSUserRelVO(rs.getString("obid"));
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
	 * 인자로 받은 객체의 정보를 이용해서 row 를 insert 함
	 * @param MxsObject obj insert 정보가 들어있는 객체 
	 * @return boolean insert 성공 여부
	 */
	public boolean insertObject(MxsObject obj) throws MxsDAOException {
		if (obj instanceof MpcToWSSUserRelVO == false) {
			throw new MxsDAOException(1005);
		}
		DBAgent tx = new DBAgent();
		try {
			Connection conn = tx.open();
			// The overload runs the INSERT on this connection; it only becomes durable through the
			// commit that follows.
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
	 * 인자로 받은 객체의 정보를 이용해서 row 를 insert 함
	 * @param MxsObject obj insert 정보가 들어있는 객체 
	 * @return boolean insert 성공 여부
	 */
	public boolean insertObject(MxsObject obj, Connection conn) throws MxsDAOException {
		// The type is checked again so that this overload can be called directly; it does not
		// commit and leaves the connection to the caller.
		if (obj instanceof MpcToWSSUserRelVO == false) {
			throw new MxsDAOException(1005);
		}
		PreparedStatement ps = null;
		try {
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
	 * 인자로 받은 객체의 정보를 이용해서 row 를 update 함
	 * @param MxsObject obj update 정보가 들어있는 객체 
	 * @return boolean update 성공 여부
	 */
	public boolean updateObject(MxsObject obj) throws MxsDAOException {
		if (obj instanceof MpcToWSSUserRelVO == false) {
			throw new MxsDAOException(1005);
		}
		MpcToWSSUserRelVO vo = (MpcToWSSUserRelVO)obj;
		DBAgent tx = new DBAgent();
		try {
			Connection conn = tx.open();
			PreparedStatement ps = null;
			ps = conn.prepareStatement(_UPDATE_MPC_TO_WSSUSER_REL_STATEMENT);
			ps.setString(1, vo.getModifiedBy());
			ps.setString(2, vo.getMpcObid());
			ps.setString(3, vo.getWssUserObid());
			ps.setString(4, vo.getObid());
			// As with delete, the row count is ignored, so an update that matches no obid still
			// returns true.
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
	 * 인자로 받은 객체의 정보를 이용해서 row 를 update 함
	 * @param obid, field명 및 field값 
	 * @return boolean update 성공 여부
	 */
	public boolean updateObject(String obid, String field, Object value)
	throws MxsDAOException {
		// Passes this table name to MxsDAO's generic single-field update; how the field and value
		// are written is decided there.
		return super.updateObject(_tableName, obid, field, value);
	}
}
