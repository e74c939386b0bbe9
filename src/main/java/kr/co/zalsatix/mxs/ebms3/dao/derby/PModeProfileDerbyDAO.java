/*
 * Persists P-Mode payload-part profiles in table bf_mxs_p_mode_profile. Objects going in and out
 * are plain MxsObjects: the audit fields sit on the object itself, and the profile columns sit on
 * a PayloadPart stored under the extension key "PayloadPart", which every write method requires.
 * Each method without a Connection argument wraps its Connection overload in a DBAgent
 * transaction: it opens, delegates, commits, rolls back and rethrows on failure, and closes in a
 * finally block. The Connection overloads never commit or close the connection, only their own
 * statements and result sets, so several calls can share one caller transaction. The required flag
 * is stored as the integer 1 or 0.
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
import kr.co.zalsatix.mxs.ebms3.model.pmode.PayloadPart;
import kr.co.zalsatix.persistence.db.BfPersistenceException;
import kr.co.zalsatix.persistence.db.DBAgent;

import org.apache.log4j.Logger;

public class PModeProfileDerbyDAO extends MxsDAO {

	/**
	 * Used only to record errors raised while closing statements and result sets, at debug level.
	 */
	private static final Logger _logger = Logger.getLogger(PModeProfileDerbyDAO.class);
	
	private static String _tableName = "bf_mxs_p_mode_profile";

	/**
	 * Binds the id, the creator and the six profile columns; created_on and the modified columns
	 * are not set by this statement.
	 */
	public static String _INSERT_PMODE_PROFILE_STATEMENT = new StringBuffer().
	append("INSERT INTO ").append(_tableName).append(" (obid, created_by, ").
	append("  parent_obid, name, type, schema_file, max_size, required)").
	append(" VALUES (?, ?, ").
	append("         ?, ?, ?, ?, ?, ?)").toString();

	public static String _FIND_PMODE_PROFILE_STATEMENT = new StringBuffer().
	append("SELECT * FROM ").append(_tableName).toString();

	/**
	 * modified_on is taken from the database clock, which leaves eight placeholders with obid last
	 * for the WHERE clause.
	 */
	public static String _UPDATE_PMODE_PROFILE_STATEMENT = new StringBuffer().
	append("UPDATE ").append(_tableName).
	append(" SET modified_by=?, modified_on = CURRENT_TIMESTAMP, parent_obid=?, ").
	append("     name=?, type=?, schema_file=?, max_size=?, required=?").
	append(" WHERE obid=?").toString();

	public static String _DELETE_PMODE_PROFILE_STATEMENT = new StringBuffer().
	append("DELETE FROM ").append(_tableName).append(" WHERE obid=?").toString();

	public boolean deleteObject(MxsObject obj) throws MxsDAOException {

		// An object with no "PayloadPart" extension also fails here, because instanceof is false
		// for null, so it is rejected with 1005 before a transaction opens.
		if (!(obj.getExtension("PayloadPart") instanceof PayloadPart))
			throw new MxsDAOException(1005);

		DBAgent tx = new DBAgent();

		try {
		    Connection conn = tx.open();
		    this.deleteObject(obj, conn);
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
	 * Deletes by the outer MxsObject's obid and does not commit; the row goes only when the
	 * caller's transaction commits.
	 */
	public boolean deleteObject(MxsObject obj, Connection conn) throws MxsDAOException {

		if (!(obj.getExtension("PayloadPart") instanceof PayloadPart))
			throw new MxsDAOException(1005);

		PreparedStatement ps = null;
		try {
  
			ps = conn.prepareStatement(_DELETE_PMODE_PROFILE_STATEMENT);
			ps.setString(1, obj.getObid());
			ps.executeUpdate();

		} catch (SQLException e) {
			throw new MxsDAOException(1010, e);
		} finally {
			// A failure to close is only logged and swallowed, so it cannot replace the exception
			// from the try block or change the return value.
			try {
				if (ps != null)
					ps.close();
			} catch (SQLException e) {
				_logger.debug("deleteObject Close Error=" + e.getMessage());
			}
		}
		return true;
	}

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
	 * Builds the query the same way as the other finder, one "field = ?" per condition in order,
	 * and returns only the first matching row, or null when none matches.
	 */
	public MxsObject findObject(QueryCondition qc, Connection conn) throws MxsDAOException {
		MxsObject vo = null;
		PreparedStatement ps = null;
		ResultSet rs = null;
		try {
			String sql = _FIND_PMODE_PROFILE_STATEMENT;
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

			if (rs.next()) {
			    // The obid is set on both objects, so a later insert or update, which reads the
			    // part's obid, targets the same row; the audit columns go on the outer object and
			    // the profile columns on the part.
			    vo = new MxsObject(rs.getString("obid"));
				PayloadPart part = new PayloadPart();
				
				part.setObid(vo.getObid());
				vo.setCreatedBy(rs.getString("created_by"));
				vo.setCreatedOn(rs.getTimestamp("created_on"));
				vo.setModifiedBy(rs.getString("modified_by"));
				vo.setModifiedOn(rs.getTimestamp("modified_on"));
				part.setParentObid(rs.getString("parent_obid"));
				part.setPropName(rs.getString("name"));
				
				part.setType(rs.getString("type"));
				part.setSchemaFile(rs.getString("schema_file"));
				part.setMaxSize(rs.getInt("max_size"));
				// Only the stored value 1 reads as true. For example, 0 or 2 gives false, and SQL
				// NULL, which getInt returns as 0, also gives false.
				part.setRequired(rs.getInt("required") == 1);
				
				vo.putExtension("PayloadPart", part);
			}

		} catch (SQLException e) {
			throw new MxsDAOException(1010, e);
		} finally {
			try {
				if (rs != null)
					rs.close();
				if (ps != null)
					ps.close();
			} catch (SQLException e) {
				_logger.debug("findObject Close Error=" + e.getMessage());
			}
		}
		
		return vo;
	}

	/**
	 * The empty list created above is replaced by the overload's result; on failure an exception
	 * is thrown instead of a partial list.
	 */
	public ArrayList findObjects(QueryCondition qc) throws MxsDAOException {

		DBAgent tx = new DBAgent();
		ArrayList list = new ArrayList();
		
		try {
			Connection conn = tx.open();
			list = this.findObjects(qc, conn);
			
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
	 * Returns every matching row, each wrapped as an MxsObject with its PayloadPart extension, or
	 * an empty list when nothing matches.
	 */
	public ArrayList findObjects(QueryCondition qc, Connection conn) throws MxsDAOException {

		ArrayList list = new ArrayList();
		ResultSet rs = null;
		PreparedStatement ps = null;
		
		try {
			String sql = _FIND_PMODE_PROFILE_STATEMENT;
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
			    MxsObject vo = new MxsObject(rs.getString("obid"));
				PayloadPart part = new PayloadPart();
				
				part.setObid(vo.getObid());
				vo.setCreatedBy(rs.getString("created_by"));
				vo.setCreatedOn(rs.getTimestamp("created_on"));
				vo.setModifiedBy(rs.getString("modified_by"));
				vo.setModifiedOn(rs.getTimestamp("modified_on"));
				part.setParentObid(rs.getString("parent_obid"));
				part.setPropName(rs.getString("name"));
				
				part.setType(rs.getString("type"));
				part.setSchemaFile(rs.getString("schema_file"));
				part.setMaxSize(rs.getInt("max_size"));
				part.setRequired(rs.getInt("required") == 1);
				
				vo.putExtension("PayloadPart", part);

				list.add(vo);
			}

		} catch (SQLException e) {
			throw new MxsDAOException(1010, e);
		} finally {
			try {
				if (rs != null)
					rs.close();
				if (ps != null)
					ps.close(); 
			} catch (SQLException e) {
				_logger.debug("findObjects Close Error=" + e.getMessage());
			}
		}
		
		return list;
	}
    
	/**
	 * Runs the insert in its own transaction; a persistence failure maps to 1006, while an
	 * MxsDAOException from the overload is rethrown as is.
	 */
	public boolean insertObject(MxsObject obj) throws MxsDAOException {

		if (!(obj.getExtension("PayloadPart") instanceof PayloadPart))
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
	 * Does not commit; the caller's transaction decides whether the new row is kept.
	 */
	public boolean insertObject(MxsObject obj, Connection conn) throws MxsDAOException {

		if (!(obj.getExtension("PayloadPart") instanceof PayloadPart))
			throw new MxsDAOException(1005);

		try {
  
		    PreparedStatement ps = null;
			ps = conn.prepareStatement(_INSERT_PMODE_PROFILE_STATEMENT);

			PayloadPart payload = (PayloadPart)obj.getExtension("PayloadPart");
			// The outer object's obid is copied into the part, so after the insert both carry the
			// id of the new row.
			payload.setObid(obj.getObid());
			
			ps.setString(1, obj.getObid());
			ps.setString(2, obj.getCreatedBy());
			ps.setString(3, payload.getParentObid());
			ps.setString(4, payload.getPropName());
			
			ps.setString(5, payload.getType());
			ps.setString(6, payload.getSchemaFile());
			ps.setInt(7, payload.getMaxSize());
			// Maps true to 1 and false to 0, the reverse of the mapping the finders use when
			// reading.
			ps.setInt(8, payload.getRequired() == true ? 1: 0);

			ps.executeUpdate();
			ps.close();

		} catch (SQLException e) {
			throw new MxsDAOException(1010, e);
		}

		return true;
	}

	/**
	 * Rejects a missing or wrong extension with 1005, then runs the Connection overload in its own
	 * transaction and maps persistence failures to 1008.
	 */
	public boolean updateObject(MxsObject obj) throws MxsDAOException {
		
		if (!(obj.getExtension("PayloadPart") instanceof PayloadPart))
			throw new MxsDAOException(1005);
		
		DBAgent tx = new DBAgent();
		
		try {
			Connection conn = tx.open();
			this.updateObject(obj, conn);
			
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
	 * Delegates a single-column change to MxsDAO, supplying this table's name.
	 */
	public boolean updateObject(String obid, String field, Object value) throws MxsDAOException {
		
		return super.updateObject(_tableName, obid, field, value);
	}
	
	/**
	 * Does not commit.
	 */
	public boolean updateObject(MxsObject obj, Connection conn) throws MxsDAOException {
		
		if (!(obj.getExtension("PayloadPart") instanceof PayloadPart))
			throw new MxsDAOException(1005);

		// The part's obid is overwritten with the outer object's obid before binding, so parameter
		// 8 in the WHERE clause always targets the row named by the MxsObject.
		PayloadPart vo = (PayloadPart)obj.getExtension("PayloadPart");
		vo.setObid(obj.getObid());
		
		PreparedStatement ps = null;
		try {
		    
			ps = conn.prepareStatement(_UPDATE_PMODE_PROFILE_STATEMENT);

			ps.setString(1, obj.getModifiedBy());

			ps.setString(2, vo.getParentObid());
			ps.setString(3, vo.getPropName());

			ps.setString(4, vo.getType());
			ps.setString(5, vo.getSchemaFile());
			ps.setInt(6, vo.getMaxSize());
			ps.setInt(7, vo.getRequired() == true ? 1: 0);
			
			ps.setString(8, vo.getObid());
			
			ps.executeUpdate();
			
		} catch (SQLException e) {
			throw new MxsDAOException(1010, e);
		} finally {
			try {
				if (ps != null)
					ps.close();
			} catch (SQLException e) {
				_logger.debug("updateObject Close Error=" + e.getMessage());
			}
		}
		return true;
	}
}
