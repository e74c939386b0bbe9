/*
 * Stores P-Mode payload profile rows. Each row's audit columns sit on a generic MxsObject, and its
 * profile columns sit on a PayloadPart held under the "PayloadPart" extension key. Every operation
 * with a Connection overload comes in two forms: one opens a DBAgent, calls the overload, commits,
 * rolls back on failure and closes; the overload runs on the caller's connection without
 * committing. Reads rebuild the wrapper-plus-extension pair from each row. Writes unpack that pair
 * and copy the wrapper's obid onto the payload. The required flag is stored as the integer 1 or 0.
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
import kr.co.zalsatix.mxs.ebms3.model.pmode.PayloadPart;
import kr.co.zalsatix.persistence.db.BfPersistenceException;
import kr.co.zalsatix.persistence.db.DBAgent;

import org.apache.log4j.Logger;

/**
 * Tibero DAO for P-Mode payload profiles, stored as the "PayloadPart" extension of an MxsObject.
 */
public class PModeProfileTiberoDAO extends MxsDAO
{
	/**
	 * Used only to log failures while closing result sets and statements in the find methods.
	 */
	private static final Logger _logger = Logger.getLogger(PModeProfileTiberoDAO.class);
	
	private static String _tableName = "bf_mxs_p_mode_profile";

	/**
	 * created_on is not inserted. The max_size and required columns are bound with setInt, and
	 * required is written as 1 or 0.
	 */
	public static String _INSERT_PMODE_PROFILE_STATEMENT = new StringBuffer()
			.append("INSERT INTO ").append(_tableName).append(" (obid, created_by, ")
			.append("  parent_obid, name, type, schema_file, max_size, required)")
			.append(" VALUES (?, ?, ")
			.append("         ?, ?, ?, ?, ?, ?)").toString();

	/**
	 * Base query; the find methods append one "field = ?" term per condition.
	 */
	public static String _FIND_PMODE_PROFILE_STATEMENT = new StringBuffer()
					.append("SELECT * FROM ").append(_tableName).toString();

	/**
	 * modified_on comes from SYSTIMESTAMP, so seven values are bound for SET and obid is bound
	 * eighth for WHERE.
	 */
	public static String _UPDATE_PMODE_PROFILE_STATEMENT = new StringBuffer()
					.append("UPDATE ").append(_tableName)
					.append(" SET modified_by=?, modified_on = SYSTIMESTAMP, parent_obid=?, ")
					.append("     name=?, type=?, schema_file=?, max_size=?, required=?")
					.append(" WHERE obid=?").toString();
	
	public static String _DELETE_PMODE_PROFILE_STATEMENT = new StringBuffer()
					.append("DELETE FROM ").append(_tableName).append(" WHERE obid=?").toString();
	
	public boolean deleteObject(MxsObject obj) throws MxsDAOException 
	{
		// Validation inspects the extension, not the object's class, so any MxsObject holding a
		// PayloadPart under that key passes.
		if (false == (obj.getExtension("PayloadPart") instanceof PayloadPart)) 
			throw new MxsDAOException(1005);
				
		DBAgent tx = new DBAgent();
		try {
			Connection conn = tx.open();
			// Delegates to the connection overload. An MxsDAOException from it is rolled back and
			// rethrown as is.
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
	 * Runs on the caller's connection and leaves committing to the caller.
	 */
	public boolean deleteObject(MxsObject obj, Connection conn) throws MxsDAOException 
	{
		if (false == (obj.getExtension("PayloadPart") instanceof PayloadPart)) 
			throw new MxsDAOException(1005);
		
		try {
			PreparedStatement ps = null;
			ps = conn.prepareStatement(_DELETE_PMODE_PROFILE_STATEMENT);
			// The row is chosen by the wrapper's obid; the payload's own obid is not read here.
			ps.setString(1, obj.getObid());
			ps.executeUpdate();
			ps.close();
			return true;
		} catch (SQLException ex) {
			throw new MxsDAOException(1010, ex);
		}
	}

	public MxsObject findObject(QueryCondition qc) throws MxsDAOException
	{
		DBAgent tx = new DBAgent();
		MxsObject vo = null;
		try {
			Connection conn = tx.open();
			// Same open, delegate, commit pattern as deleteObject. The result is null when no row
			// matches.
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
	 * Builds a generic MxsObject whose audit fields come from the row, and attaches the profile
	 * columns as a PayloadPart stored under the "PayloadPart" extension key.
	 */
	public MxsObject findObject(QueryCondition qc, Connection conn) throws MxsDAOException
	{
		MxsObject vo = null;
		PreparedStatement ps = null;
		ResultSet rs = null;

		try {
			// Create SQL statement for query from given QueryCondition object.
			String sql = _FIND_PMODE_PROFILE_STATEMENT;
			// For conditions name and type the SQL becomes "SELECT * FROM bf_mxs_p_mode_profile
			// WHERE name = ? AND type = ?". With no conditions every row qualifies.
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
					// Placeholder n + 1 follows the order in which the fields were appended.
					// Strings bind with setString and Integers with setInt.
					if (value instanceof java.lang.String) {
						ps.setString(n + 1, (String) value);
					} else if (value instanceof java.lang.Integer) {
						ps.setInt(n + 1, (Integer) value);
					}
				}
			}
			rs = ps.executeQuery();
			// Only the first matching row is turned into an object.
			if (rs.next()) {
				vo = new MxsObject(rs.getString("obid"));
				PayloadPart payload = new PayloadPart();
				// The payload takes the wrapper's obid so both describe the same row.
				payload.setObid(vo.getObid());
				vo.setCreatedBy(rs.getString("created_by"));
				vo.setCreatedOn(rs.getTimestamp("created_on"));
				vo.setModifiedBy(rs.getString("modified_by"));
				vo.setModifiedOn(rs.getTimestamp("modified_on"));

				payload.setParentObid(rs.getString("parent_obid"));
				payload.setPropName(rs.getString("name"));
				payload.setType(rs.getString("type"));
				payload.setSchemaFile(rs.getString("schema_file"));
				// JDBC getInt returns 0 for SQL NULL, so a null max_size reads as 0.
				payload.setMaxSize(rs.getInt("max_size"));
				// Only the stored value 1 yields true; 0, NULL (read as 0) or any other number
				// yields false.
				payload.setRequired(rs.getInt("required") == 1 ? true : false);
				vo.putExtension("PayloadPart", payload);
			}
		} catch (SQLException ex) {
			throw new MxsDAOException(1010, ex);
		} finally {
			// Closing in finally releases the result set and then the statement on both success
			// and SQLException. A failure while closing is only logged at debug level and does not
			// replace the result.
			try {
				if (rs != null) rs.close();
				if (ps != null) ps.close();
			} catch (SQLException ignor) {
				_logger.debug("findObject Close Error=" + ignor.getMessage());
			}
		}
		return vo;
	}

	public ArrayList findObjects(QueryCondition qc) throws MxsDAOException {
		DBAgent tx = new DBAgent();
		ArrayList list = new ArrayList();
		
		try {
			Connection conn = tx.open();
			// The list from the overload replaces the empty one created above. No match gives an
			// empty list.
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

	public ArrayList findObjects(QueryCondition qc, Connection conn) throws MxsDAOException {
		ArrayList list = new ArrayList();
		ResultSet rs = null;
		PreparedStatement ps = null;
		try {
			// Create SQL statement for query from given QueryCondition object.
			String sql = _FIND_PMODE_PROFILE_STATEMENT;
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
			rs = ps.executeQuery();
			
			// Each row gets its own wrapper and PayloadPart, mapped the same way as in findObject.
			while (rs.next()) {
				MxsObject vo = new MxsObject(rs.getString("obid"));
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
				payload.setRequired(rs.getInt("required") == 1 ? true : false);
				vo.putExtension("PayloadPart", payload);
				list.add(vo);
			}
		} catch (SQLException e) {
			throw new MxsDAOException(1010, e);
		} finally {
			try {
				// Same close order and debug-only logging as in findObject.
				if (rs != null) rs.close();
				if (ps != null) ps.close();
			} catch (SQLException ignor) {
				_logger.debug("findObjects Close Error=" + ignor.getMessage());
			}
		}
		return list;
	}
	
	public boolean insertObject(MxsObject obj) throws MxsDAOException 
	{
		// The extension is checked before opening a connection, so a missing PayloadPart costs no
		// database work.
		if (false == (obj.getExtension("PayloadPart") instanceof PayloadPart)) 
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
		if (false == (obj.getExtension("PayloadPart") instanceof PayloadPart)) 
			throw new MxsDAOException(1005);
		
		try {
			PreparedStatement ps = null;
			ps = conn.prepareStatement(_INSERT_PMODE_PROFILE_STATEMENT);
			
			// The payload's obid is overwritten with the wrapper's before binding, so after the
			// insert the caller's PayloadPart carries the row's obid.
			PayloadPart payload = (PayloadPart)obj.getExtension("PayloadPart");
			payload.setObid(obj.getObid());
			ps.setString(1, obj.getObid());
			ps.setString(2, obj.getCreatedBy());
			
			ps.setString(3, payload.getParentObid());
			ps.setString(4, payload.getPropName());
			ps.setString(5, payload.getType());
			ps.setString(6, payload.getSchemaFile());
			ps.setInt(7, payload.getMaxSize());
			// true is stored as 1 and false as 0, matching how the find methods read the column
			// back.
			ps.setInt(8, payload.getRequired() ? 1 : 0);
			ps.executeUpdate();
			ps.close();
			return true;
		} catch (SQLException ex) {
			throw new MxsDAOException(1010, ex);
		}
	}

	public boolean updateObject(MxsObject obj) throws MxsDAOException
	{
		if (false == (obj.getExtension("PayloadPart") instanceof PayloadPart)) 
			throw new MxsDAOException(1005);
		
		DBAgent tx = new DBAgent();
		try {
			Connection conn = tx.open();
			// Rolls back and rethrows a failure from the overload unchanged; persistence failures
			// are wrapped as code 1008.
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

	public boolean updateObject(String obid, String field, Object value) throws MxsDAOException
    {
		// Single-column update carried out by the superclass against this DAO's table.
		return(super.updateObject(_tableName, obid, field, value));
    }

	/**
	 * Copies the wrapper's obid onto the payload first, so the WHERE clause always targets the
	 * wrapper's row. Binding order follows the SET list and then obid last. Nothing is committed.
	 */
	public boolean updateObject(MxsObject obj, Connection conn) throws MxsDAOException
    {
		if (false == (obj.getExtension("PayloadPart") instanceof PayloadPart)) 
			throw new MxsDAOException(1005);
		
		PayloadPart vo = (PayloadPart)obj.getExtension("PayloadPart");
		vo.setObid(obj.getObid());
		
		try {
			PreparedStatement ps = null;
			ps = conn.prepareStatement(_UPDATE_PMODE_PROFILE_STATEMENT);
			// modified_by is taken from the wrapper, not the payload.
			ps.setString(1, obj.getModifiedBy());
			ps.setString(2, vo.getParentObid());
			ps.setString(3, vo.getPropName());
			ps.setString(4, vo.getType());
			ps.setString(5, vo.getSchemaFile());
			ps.setInt(6, vo.getMaxSize());
			// The required flag uses the same 1 or 0 encoding as the insert.
			ps.setInt(7, vo.getRequired() ? 1 : 0);
			ps.setString(8, vo.getObid());
			ps.executeUpdate();
			ps.close();
			return true;
		} catch (SQLException ex) {
			throw new MxsDAOException(1010, ex);
		}
    }
}
