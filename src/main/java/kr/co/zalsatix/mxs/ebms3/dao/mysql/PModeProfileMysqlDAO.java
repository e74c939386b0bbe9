/*
 * Persists payload-part profiles in the bf_mxs_p_mode_profile table. Each row is carried as a
 * plain MxsObject that holds the shared audit fields (obid, created_by/on, modified_by/on), with a
 * PayloadPart stored under the extension key "PayloadPart" for the profile columns. Methods
 * without a Connection argument open a DBAgent, delegate to the matching Connection overload,
 * commit, roll back on failure and close the agent. The Connection overloads do the SQL, close
 * their statement and result set in finally, and log close errors at debug level. The boolean
 * required flag is stored as the integer 1 or 0.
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
import kr.co.zalsatix.mxs.ebms3.model.pmode.PayloadPart;
import kr.co.zalsatix.persistence.db.BfPersistenceException;
import kr.co.zalsatix.persistence.db.DBAgent;

import org.apache.log4j.Logger;

public class PModeProfileMysqlDAO extends MxsDAO {

	/**
	 * Used only to log close errors that are caught and not rethrown in the finally blocks.
	 */
	private static final Logger _logger = Logger.getLogger(PModeProfileMysqlDAO.class);

	private static String _tableName = "bf_mxs_p_mode_profile";
	/**
	 * The eight placeholders must stay in step with parameter indexes 1 to 8 in
	 * insertObject(MxsObject, Connection).
	 */
	public static String _INSERT_PMODE_PROFILE_STATEMENT	= "INSERT INTO " + _tableName + " (obid, created_by, " + 
			"  parent_obid, name, type, schema_file, max_size, required)" + 
			" VALUES (?, ?, " + 
			"         ?, ?, ?, ?, ?, ?)";
	public static String _FIND_PMODE_PROFILE_STATEMENT = "SELECT * FROM " + _tableName;
	/**
	 * modified_on is set by the database; the remaining seven placeholders map to indexes 1 to 7
	 * in updateObject(MxsObject, Connection), and obid is bound last, as 8.
	 */
	public static String _UPDATE_PMODE_PROFILE_STATEMENT = "UPDATE " + _tableName +
			" SET modified_by=?, modified_on = CURRENT_TIMESTAMP, parent_obid=?, " +
			"     name=?, type=?, schema_file=?, max_size=?, required=?" +
			" WHERE obid=?";
	public static String _DELETE_PMODE_PROFILE_STATEMENT = "DELETE FROM " + _tableName + " WHERE obid=?";
	
	/**
	 * obid 를 기준으로 row 를 삭제함
	 * @param MxsObject obid 가 들어있는 객체 
	 * @return boolean 삭제 성공 여부
	 */
	public boolean deleteObject(MxsObject obj) throws MxsDAOException {
		// Validation is on the extension, not the object's class: an MxsObject without a
		// PayloadPart under "PayloadPart" is rejected with 1005, even though delete uses only the
		// obid.
		if (!(obj.getExtension("PayloadPart") instanceof PayloadPart)) {
			throw new MxsDAOException(1005);
		}
		
		DBAgent tx = new DBAgent();
		try {
			Connection conn = tx.open();
			deleteObject(obj, conn);
			tx.commit();
		} catch (BfPersistenceException e) {
			tx.rollback(e);
			throw new MxsDAOException(1009, e);
		} catch (MxsDAOException e) {
			tx.rollback(e);
			throw e;
		} finally {
			tx.close();
		}
		return true;
	}
	
	/**
	 * obid 를 기준으로 row 를 삭제함
	 * @param MxsObject obid 가 들어있는 객체 
	 * @return boolean 삭제 성공 여부
	 */
	public boolean deleteObject(MxsObject obj, Connection conn) throws MxsDAOException {
		// Repeated so that this overload can be called directly with a caller-owned connection.
		if (!(obj.getExtension("PayloadPart") instanceof PayloadPart)) {
			throw new MxsDAOException(1005);
		}
		
		PreparedStatement ps = null;
		try {
			ps = conn.prepareStatement(_DELETE_PMODE_PROFILE_STATEMENT);
			// The obid is taken from the MxsObject itself, not from its PayloadPart.
			ps.setString(1, obj.getObid());
			ps.executeUpdate();
		} catch (SQLException e) {
			throw new MxsDAOException(1010, e);
		} finally {
			// The statement is closed whether or not executeUpdate failed; a failure to close is
			// only logged, so it never replaces the exception already being thrown.
			try {
				if(ps != null) {
					ps.close();
				}
			} catch (SQLException ignor) {
				_logger.debug("deleteObject Close Error=" + ignor.getMessage());
			}
		}
		return true;
	}
	
	/**
	 * PModeProfile 을 찾아서 반환함
	 * @param QueryCondition 찾기 조건들
	 * @return MxsObject 찾은 객체, 없으면 null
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
	 * Runs on the caller's connection without committing. Conditions become "WHERE f1 = ? AND f2 =
	 * ?" in the order given, and only String and Integer values are bound.
	 */
	public MxsObject findObject(QueryCondition qc, Connection conn) throws MxsDAOException {
		MxsObject vo = null;
		ResultSet rs = null;
		PreparedStatement ps = null;
		try {
			String sql = _FIND_PMODE_PROFILE_STATEMENT;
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
			rs = ps.executeQuery();
			// Only the first matching row is read; with no match, null is returned.
			if(rs.next()) {
				// The audit columns go on the MxsObject, and the profile columns go on a new
				// PayloadPart whose obid is copied from it.
				vo = new MxsObject(rs.getString("obid"));
				PayloadPart payload = new PayloadPart();
				payload.setObid(vo.getObid());
				vo.setCreatedBy(rs.getString("created_by"));
				vo.setCreatedOn(rs.getTimestamp("created_on"));
				vo.setModifiedBy(rs.getString("modified_by"));
				vo.setModifiedOn(rs.getTimestamp("modified_on"));
				payload.setParentObid(rs.getString("parent_obid"));
				payload.setPropName(rs.getString("name"));
				payload.setType(rs.getString("type"));
				payload.setSchemaFile(rs.getString("schema_file"));
				// JDBC getInt returns 0 for a NULL max_size, so a NULL column reads as 0.
				payload.setMaxSize(rs.getInt("max_size"));
				// Only 1 becomes true; 0, NULL (read as 0) or any other number becomes false, the
				// reverse of the 1/0 written by insert and update.
				payload.setRequired(rs.getInt("required") == 1);
				// Stored under the same key that insert, update and delete check, so a found
				// object can be passed straight back to them.
				vo.putExtension("PayloadPart", payload);
			} 
		} catch (SQLException e) {
			throw new MxsDAOException(1010, e);
		} finally {
			try {
				if(rs != null) {
					rs.close();
				}
				if(ps != null) {
					ps.close();
				}
			} catch (SQLException ignor) {
				_logger.debug("findObject Close Error=" + ignor.getMessage());
			}
		}
		return vo;
	}
	
	/**
	 * PModeProfile 들을 찾아서 반환함
	 * @param QueryCondition 찾기 조건들
	 * @return ArrayList 찾은 객체들, 없으면 크기가 0인 ArrayList 가 반환됨 
	 */
	@SuppressWarnings({ "unchecked", "rawtypes" })
	public ArrayList findObjects(QueryCondition qc) throws MxsDAOException {
		DBAgent tx = new DBAgent();
		ArrayList list = new ArrayList();
		try {
			Connection conn = tx.open();
			// The empty list made above is replaced by the overload's result, which is also empty,
			// not null, when nothing matches.
			list = findObjects(qc, conn);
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
		return list;
	}
	
	/**
	 * PModeProfile 들을 찾아서 반환함
	 * @param QueryCondition 찾기 조건들
	 * @return ArrayList 찾은 객체들, 없으면 크기가 0인 ArrayList 가 반환됨 
	 */
	@SuppressWarnings({ "unchecked", "rawtypes" })
	public ArrayList findObjects(QueryCondition qc, Connection conn) throws MxsDAOException {
		// Same query building and row mapping as findObject, but every row is read and the
		// statement is built again on each call.
		ArrayList list = new ArrayList();
		ResultSet rs = null;
		PreparedStatement ps = null;
		try {
			MxsObject vo = null;
			String sql = _FIND_PMODE_PROFILE_STATEMENT;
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
			rs = ps.executeQuery();
			// Each row yields its own MxsObject and PayloadPart pair, appended in result order.
			while(rs.next()) {
				vo = new MxsObject(rs.getString("obid"));
				PayloadPart payload = new PayloadPart();
				payload.setObid(vo.getObid());
				vo.setCreatedBy(rs.getString("created_by"));
				vo.setCreatedOn(rs.getTimestamp("created_on"));
				vo.setModifiedBy(rs.getString("modified_by"));
				vo.setModifiedOn(rs.getTimestamp("modified_on"));
				payload.setParentObid(rs.getString("parent_obid"));
				payload.setPropName(rs.getString("name"));
				payload.setType(rs.getString("type"));
				payload.setSchemaFile(rs.getString("schema_file"));
				payload.setMaxSize(rs.getInt("max_size"));
				payload.setRequired(rs.getInt("required") == 1);
				vo.putExtension("PayloadPart", payload);
				list.add(vo);
			} 
		} catch (SQLException e) {
			throw new MxsDAOException(1010, e);
		} finally {
			try {
				if(rs != null) {
					rs.close();
				}
				if(ps != null) {
					ps.close();
				}
			} catch (SQLException ignor) {
				_logger.debug("findObjects Close Error=" + ignor.getMessage());
			}
		}
		return list;
	}
	
	/**
	 * 인자로 받은 객체의 정보를 이용해서 row 를 insert 함
	 * @param MxsObject obj insert 정보가 들어있는 객체 
	 * @return boolean insert 성공 여부
	 */
	public boolean insertObject(MxsObject obj) throws MxsDAOException {
		if (!(obj.getExtension("PayloadPart") instanceof PayloadPart)) {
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
	 * 인자로 받은 객체의 정보를 이용해서 row 를 insert 함
	 * @param MxsObject obj insert 정보가 들어있는 객체 
	 * @return boolean insert 성공 여부
	 */
	public boolean insertObject(MxsObject obj, Connection conn) throws MxsDAOException {
		if (!(obj.getExtension("PayloadPart") instanceof PayloadPart)) {
			throw new MxsDAOException(1005);
		}
		PreparedStatement ps = null;
		try {
			ps = conn.prepareStatement(_INSERT_PMODE_PROFILE_STATEMENT);
			PayloadPart payload = (PayloadPart)obj.getExtension("PayloadPart");
			// The payload's obid is overwritten in place with the MxsObject's obid, so the
			// caller's PayloadPart leaves with the stored id.
			payload.setObid(obj.getObid());
			ps.setString(1, obj.getObid());
			ps.setString(2, obj.getCreatedBy());
			ps.setString(3, payload.getParentObid());
			ps.setString(4, payload.getPropName());
			ps.setString(5, payload.getType());
			ps.setString(6, payload.getSchemaFile());
			ps.setInt(7, payload.getMaxSize());
			// The boolean is written as 1 or 0, which is what findObject reads back as true or
			// false.
			ps.setInt(8, (payload.getRequired() ? 1 : 0));
			ps.executeUpdate();
			ps.close();
		} catch (SQLException e) {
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
		if (!(obj.getExtension("PayloadPart") instanceof PayloadPart)) {
			throw new MxsDAOException(1005);
		}
		
		DBAgent tx = new DBAgent();
		try {
			Connection conn = tx.open();
			// Any MxsDAOException from the overload, including an SQL failure coded 1010, is
			// rolled back below and rethrown unchanged.
			updateObject(obj, conn);
			tx.commit();
		} catch (BfPersistenceException e) {
			tx.rollback(e);
			throw new MxsDAOException(1008, e);
		} catch (MxsDAOException e) {
			tx.rollback(e);
			throw e;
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
	public boolean updateObject(String obid, String field, Object value) throws MxsDAOException {
		// Passes this table name to MxsDAO's generic single-field update, which performs the
		// actual write.
		return super.updateObject(_tableName, obid, field, value);
	}
	
	/**
	 * 인자로 받은 객체의 정보를 이용해서 row 를 update 함
	 * @param MxsObject obj update 정보가 들어있는 객체 
	 * @return boolean update 성공 여부
	 */
	public boolean updateObject(MxsObject obj, Connection conn) throws MxsDAOException {
		if (!(obj.getExtension("PayloadPart") instanceof PayloadPart)) {
			throw new MxsDAOException(1005);
		}
		PreparedStatement ps = null;
		PayloadPart vo = (PayloadPart)obj.getExtension("PayloadPart"); 
		// The MxsObject's obid is copied onto the payload before binding, so the WHERE obid uses
		// the outer object's id even if the payload held a different one.
		vo.setObid(obj.getObid());
		try {
			ps = conn.prepareStatement(_UPDATE_PMODE_PROFILE_STATEMENT);
			// modified_by comes from the MxsObject, while the profile columns come from the
			// PayloadPart.
			ps.setString(1, obj.getModifiedBy());
			ps.setString(2, vo.getParentObid());
			ps.setString(3, vo.getPropName());
			ps.setString(4, vo.getType());
			ps.setString(5, vo.getSchemaFile());
			ps.setInt(6, vo.getMaxSize());
			ps.setInt(7, vo.getRequired() ? 1 : 0);
			ps.setString(8, vo.getObid());
			// The affected row count is ignored, so an obid with no row still returns true.
			ps.executeUpdate();
		} catch (SQLException e) {
			throw new MxsDAOException(1010, e);
		} finally {
			try {
				if(ps != null) {
					ps.close();
				}
			} catch (SQLException ignor) {
				_logger.debug("updateObject Close Error=" + ignor.getMessage());
			}
		}
		return true;
	}
	
}
