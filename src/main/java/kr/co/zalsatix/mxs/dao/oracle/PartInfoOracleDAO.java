/*
 * Stores, reads, changes and removes part-information rows in the bf_mxs_part_info table, mapping
 * each row to and from a PartInfoVO. Each write has two forms: one opens its own DBAgent, runs the
 * work, then commits, or calls rollback on failure, and always closes; the other works on a
 * caller's Connection and neither commits nor closes it. Lookups build a SELECT from a
 * QueryCondition by adding one equality test per condition, in the order given. Failures are
 * turned into MxsDAOException with a numeric code that depends on which step failed.
 */
package kr.co.zalsatix.mxs.dao.oracle;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;

import kr.co.zalsatix.mxs.common.MxsObject;
import kr.co.zalsatix.mxs.common.QueryCondition;
import kr.co.zalsatix.mxs.dao.MxsDAO;
import kr.co.zalsatix.mxs.dao.MxsDAOException;
import kr.co.zalsatix.mxs.dto.PartInfoVO;
import kr.co.zalsatix.persistence.db.BfPersistenceException;
import kr.co.zalsatix.persistence.db.DBAgent;

public class PartInfoOracleDAO extends MxsDAO {

	/**
	 * Table name passed to the superclass's single-field update; the SQL strings below write the
	 * same name out in full.
	 */
	private final String _tableName = "bf_mxs_part_info";
	
	/**
	 * The 17 placeholders match the setter indexes in insertObject(MxsObject, Connection).
	 * created_on, modified_by and modified_on are not among the columns, so this statement does
	 * not supply them.
	 */
	private final String _INSERT_PARTINFO_STATEMENT = 
			"INSERT INTO bf_mxs_part_info (" + 
				"obid, created_by, parent_type, parent_obid, schema_location, " + 
				"\t schema_version, schema_namespace, description, content_type, content_transfer_encoding, " + 
				"  content_id, content_description, part_file_path, content_length, filename, " + 
				"  href, href_type) " + 
			"VALUES (?, ?, ?, ?, ?, " + 
				"        ?, ?, ?, ?, ?, " + 
				"        ?, ?, ?, ?, ?, " + 
				"        ?, ?)";
	
	/**
	 * Has no WHERE clause, so the find methods can append " WHERE f = ?" and then " AND g = ?" for
	 * each condition.
	 */
	private final String _FIND_PARTINFO_STATEMENT = 
			"SELECT obid, created_by, created_on, modified_by, modified_on, " + 
				"\t  parent_type, parent_obid, schema_location, schema_version, " + 
			 	"\t \t  schema_namespace, description, content_type, content_transfer_encoding, " + 
				"  \t  content_id, content_description, part_file_path, " + 
			 	"  \t  content_length, filename, href, href_type " + 
				"  FROM bf_mxs_part_info";
	
	/**
	 * modified_on is set to the database's SYSTIMESTAMP rather than a bound value. obid is the
	 * 17th and last placeholder, and created_by and created_on are never changed.
	 */
	private final String _UPDATE_PARTINFO_STATEMENT = 
			"UPDATE bf_mxs_part_info SET modified_by=?, modified_on = SYSTIMESTAMP, parent_type=?, parent_obid=?, " + 
			" \tschema_location=?, schema_version=?, schema_namespace=?, description=?, " + 
			"\t \tcontent_type=?, content_transfer_encoding=?, content_id=?, " + 
			"  \tcontent_description=?, part_file_path=?, " + 
			"  \tcontent_length=?, filename=?, href=?, href_type=? " + 
			" WHERE obid=?";
	
	private final String _DELETE_PARTINFO_STATEMENT = "DELETE FROM bf_mxs_part_info WHERE obid=?";
	
	public PartInfoOracleDAO() {
	}

	/**
	 * Runs the insert in its own transaction. An MxsDAOException thrown by the two-argument form
	 * is caught by the general Exception branch, so the caller receives code 1010 wrapping it.
	 */
	public boolean insertObject(MxsObject obj)
			throws MxsDAOException {
		if (!(obj instanceof PartInfoVO))
			throw new MxsDAOException(1005);
		
		DBAgent tx = new DBAgent();
		
		try {
			Connection conn = tx.open();
			insertObject(obj, conn);
			tx.commit();
		} catch (BfPersistenceException e) {
			tx.rollback(e);
			throw new MxsDAOException(1006, e);
		} catch (Exception e) {
			tx.rollback(e);
			throw new MxsDAOException(1010, e);
		} finally {
			tx.close();
		}
		
		return true;
	}

	/**
	 * Does not commit or close conn; the caller owns the transaction. A non-PartInfoVO obj fails
	 * at the cast, and that failure, like any SQL error, surfaces as code 1010.
	 */
	public boolean insertObject(MxsObject obj, Connection conn)
			throws MxsDAOException {
		PreparedStatement ps = null;
		
		try {
			ps = conn.prepareStatement(_INSERT_PARTINFO_STATEMENT);
			
			PartInfoVO partInfo = (PartInfoVO) obj;
			ps.setString(1, partInfo.getObid());
			ps.setString(2, partInfo.getCreatedBy());
			// getParentType, getContentLength and getHrefType are bound with setInt; the other
			// fields are bound as strings.
			ps.setInt(3, partInfo.getParentType());
			ps.setString(4, partInfo.getParentObid());
			ps.setString(5, partInfo.getSchemaLocation());
			ps.setString(6, partInfo.getSchemaVersion());
			ps.setString(7, partInfo.getSchemaNamespace());
			ps.setString(8, partInfo.getDescription());
			ps.setString(9, partInfo.getContentType());
			ps.setString(10, partInfo.getContentTransferEncoding());
			ps.setString(11, partInfo.getContentId());
			ps.setString(12, partInfo.getContentDescription());
			ps.setString(13, partInfo.getPartFilePath());
			ps.setInt(14, partInfo.getContentLength());
			ps.setString(15, partInfo.getFilename());
			ps.setString(16, partInfo.getHref());
			ps.setInt(17, partInfo.getHrefType());
			
			ps.executeUpdate();
		} catch (Exception e) {
			throw new MxsDAOException(1010, e);
		} finally {
			if (ps != null) {
				try {
					// A failure while closing the statement is ignored so that it cannot hide the
					// real outcome of the insert.
					ps.close();
				} catch (SQLException e) { }
			}
		}
		return true;
	}

	/**
	 * Returns the first matching row as a PartInfoVO, or null when nothing matches. There is no
	 * ORDER BY, so when several rows match, which one comes first is up to the database.
	 */
	public MxsObject findObject(QueryCondition qc)
			throws MxsDAOException {
		DBAgent tx = new DBAgent();
		PreparedStatement ps = null;
		ResultSet rs = null;
		PartInfoVO partInfo = null;
		
		try {
			Connection conn = tx.open();
			
			String sql = _FIND_PARTINFO_STATEMENT;
			// Holds " WHERE " for the first condition and " AND " for every later one. For
			// example, with fields parent_obid and parent_type the query ends "WHERE parent_obid =
			// ? AND parent_type = ?". With zero conditions no WHERE is added and every row
			// qualifies.
			String WHERE_OR_AND = " WHERE ";
			int nCond = qc.getSize(); 
			if (nCond > 0) {
				for (int n = 0; n < nCond; n++) {
					sql = sql + WHERE_OR_AND + qc.getField(n) + " = ?";
					WHERE_OR_AND = " AND ";
				}
			}
			
			// Placeholder n+1 gets the value of condition n, which keeps each value in step with
			// the field appended for it in the loop above.
			ps = conn.prepareStatement(sql);
			if (nCond > 0) {
				for (int n = 0; n < nCond; n++) {
					Object value = qc.getValue(n);
					if (value instanceof String)
						ps.setString(n + 1, (String) value);
					else
						if (value instanceof Integer)
							ps.setInt(n + 1, (Integer) value);
				}
			}
			
			rs = ps.executeQuery();
			
			// An if rather than a loop, so only one row is read. getInt turns a SQL NULL into 0
			// for parent_type, content_length and href_type.
			if (rs.next()) {
				partInfo = new PartInfoVO(rs.getString("obid"));
				partInfo.setCreatedBy(rs.getString("created_by"));
				partInfo.setCreatedOn(rs.getTimestamp("created_on"));
				partInfo.setModifiedBy(rs.getString("modified_by"));
				partInfo.setModifiedOn(rs.getTimestamp("modified_on"));
				partInfo.setParentType(rs.getInt("parent_type"));
				partInfo.setParentObid(rs.getString("parent_obid"));
				partInfo.setSchemaLocation(rs.getString("schema_location"));
				partInfo.setSchemaVersion(rs.getString("schema_version"));
				partInfo.setSchemaNamespace(rs.getString("schema_namespace"));
				partInfo.setDescription(rs.getString("description"));
				partInfo.setContentType(rs.getString("content_type"));
				partInfo.setContentTransferEncoding(rs.getString("content_transfer_encoding"));
				partInfo.setContentId(rs.getString("content_id"));
				partInfo.setContentDescription(rs.getString("content_description"));
				partInfo.setPartFilePath(rs.getString("part_file_path"));
				partInfo.setContentLength(rs.getInt("content_length"));
				partInfo.setFilename(rs.getString("filename"));
				partInfo.setHref(rs.getString("href"));
				partInfo.setHrefType(rs.getInt("href_type"));
			}
		} catch (BfPersistenceException e) {
			// Code 1007 is used when opening the connection fails; SQL errors give 1010.
			throw new MxsDAOException(1007, e);
		} catch (SQLException e) {
			throw new MxsDAOException(1010, e);
		} finally {
			if (rs != null) {
				try {
					rs.close();
				} catch (SQLException e) { }
			}
			if (ps != null) {
				try {
					ps.close();
				} catch (SQLException e) { }
			}
			
			// The result set and statement are closed before the agent, so they are released
			// before their connection goes away.
			tx.close();
		}
		
		return partInfo;
	}

	/**
	 * Works like findObject but collects every matching row, in result-set order. It returns an
	 * empty list rather than null when nothing matches. The caller's connection is left open.
	 */
	public ArrayList findObjects(QueryCondition qc, Connection conn)
			throws MxsDAOException {
		ArrayList list = new ArrayList();
		PreparedStatement ps = null;
		ResultSet rs = null;
		
		try {
			String sql = _FIND_PARTINFO_STATEMENT;
			String WHERE_OR_AND = " WHERE ";
			int nCond = qc.getSize(); 
			if (nCond > 0) {
				for (int n = 0; n < nCond; n++) {
					sql = sql + WHERE_OR_AND + qc.getField(n) + " = ?";
					WHERE_OR_AND = " AND ";
				}
			}
			
			ps = conn.prepareStatement(sql);
			if (nCond > 0) {
				for (int n = 0; n < nCond; n++) {
					Object value = qc.getValue(n);
					if (value instanceof String)
						ps.setString(n + 1, (String) value);
					else
						if (value instanceof Integer)
							ps.setInt(n + 1, (Integer) value);
				}
			}
			
			rs = ps.executeQuery();
			
			while (rs.next()) {
				PartInfoVO partInfo = new PartInfoVO(rs.getString("obid"));
				partInfo.setCreatedBy(rs.getString("created_by"));
				partInfo.setCreatedOn(rs.getTimestamp("created_on"));
				partInfo.setModifiedBy(rs.getString("modified_by"));
				partInfo.setModifiedOn(rs.getTimestamp("modified_on"));
				partInfo.setParentType(rs.getInt("parent_type"));
				partInfo.setParentObid(rs.getString("parent_obid"));
				partInfo.setSchemaLocation(rs.getString("schema_location"));
				partInfo.setSchemaVersion(rs.getString("schema_version"));
				partInfo.setSchemaNamespace(rs.getString("schema_namespace"));
				partInfo.setDescription(rs.getString("description"));
				partInfo.setContentType(rs.getString("content_type"));
				partInfo.setContentTransferEncoding(rs.getString("content_transfer_encoding"));
				partInfo.setContentId(rs.getString("content_id"));
				partInfo.setContentDescription(rs.getString("content_description"));
				partInfo.setPartFilePath(rs.getString("part_file_path"));
				partInfo.setContentLength(rs.getInt("content_length"));
				partInfo.setFilename(rs.getString("filename"));
				partInfo.setHref(rs.getString("href"));
				partInfo.setHrefType(rs.getInt("href_type"));
				
				list.add(partInfo);
			}
		} catch (SQLException e) {
			throw new MxsDAOException(1010, e);
		} finally {
			if (rs != null) {
				try {
					rs.close();
				} catch (SQLException e) { }
			}
			if (ps != null) {
				try {
					ps.close();
				} catch (SQLException e) { }
			}
		}
		
		return list;
	}

	/**
	 * Opens a connection only to read and closes it without committing. An MxsDAOException from
	 * the two-argument form passes through unchanged, since only BfPersistenceException is caught
	 * here.
	 */
	public ArrayList findObjects(QueryCondition qc) throws MxsDAOException {
		DBAgent tx = new DBAgent();
		
		try {
			Connection conn = tx.open();
			return findObjects(qc, conn);
		} catch (BfPersistenceException e) {
			throw new MxsDAOException(1007, e);
		} finally {
			tx.close();
		}
	}

	/**
	 * Hands the table name to the superclass, which performs the single-column change.
	 */
	public boolean updateObject(String obid, String field, Object value)
			throws MxsDAOException {
		return super.updateObject(_tableName, obid, field, value);
	}

	/**
	 * Wraps the two-argument update in its own transaction, with the same error mapping as
	 * insertObject: 1005 for a wrong type, 1006 for persistence failures and 1010 for everything
	 * else.
	 */
	public boolean updateObject(MxsObject obj) throws MxsDAOException {
		if (!(obj instanceof PartInfoVO))
			throw new MxsDAOException(1005);
		
		DBAgent tx = new DBAgent();
		
		try {
			Connection conn = tx.open();
			updateObject(obj, conn);
			tx.commit();
		} catch (BfPersistenceException e) {
			tx.rollback(e);
			throw new MxsDAOException(1006, e);
		} catch (Exception e) {
			tx.rollback(e);
			throw new MxsDAOException(1010, e);
		} finally {
			tx.close();
		}
		
		return true;
	}

	/**
	 * Overwrites every mutable column of the row whose obid matches, so fields left null on the
	 * object are written as NULL. The row count is ignored, so a missing obid still returns true.
	 */
	public boolean updateObject(MxsObject obj, Connection conn)
			throws MxsDAOException {
		PreparedStatement ps = null;
		
		try {
			ps = conn.prepareStatement(_UPDATE_PARTINFO_STATEMENT);
			
			PartInfoVO partInfo = (PartInfoVO) obj;
			ps.setString(1, partInfo.getModifiedBy());
			ps.setInt(2, partInfo.getParentType());
			ps.setString(3, partInfo.getParentObid());
			ps.setString(4, partInfo.getSchemaLocation());
			ps.setString(5, partInfo.getSchemaVersion());
			ps.setString(6, partInfo.getSchemaNamespace());
			ps.setString(7, partInfo.getDescription());
			ps.setString(8, partInfo.getContentType());
			ps.setString(9, partInfo.getContentTransferEncoding());
			ps.setString(10, partInfo.getContentId());
			ps.setString(11, partInfo.getContentDescription());
			ps.setString(12, partInfo.getPartFilePath());
			ps.setInt(13, partInfo.getContentLength());
			ps.setString(14, partInfo.getFilename());
			ps.setString(15, partInfo.getHref());
			ps.setInt(16, partInfo.getHrefType());
			// The obid goes into the WHERE placeholder, which comes after all 16 SET values.
			ps.setString(17, partInfo.getObid());
			
			ps.executeUpdate();
		} catch (Exception e) {
			throw new MxsDAOException(1010, e);
		} finally {
			if (ps != null) {
				try {
					ps.close();
				} catch (SQLException e) { }
			}
		}
		return true;
	}

	/**
	 * Deletes by obid alone, ignoring the object's other fields, and returns true even when no row
	 * matched. Persistence failures give code 1009, and SQL errors give 1010 after rollback is
	 * called.
	 */
	public boolean deleteObject(MxsObject obj) throws MxsDAOException {
		if (!(obj instanceof PartInfoVO))
			throw new MxsDAOException(1005);
		
		PartInfoVO partInfo = (PartInfoVO) obj;
		DBAgent tx = new DBAgent();
		PreparedStatement ps = null;
		
		try {
			Connection conn = tx.open();
			ps = conn.prepareStatement(_DELETE_PARTINFO_STATEMENT);
			ps.setString(1, partInfo.getObid());
			ps.executeUpdate();
			tx.commit();
		} catch (BfPersistenceException e) {
			tx.rollback(e);
			throw new MxsDAOException(1009, e);
		} catch (SQLException e) {
			tx.rollback(e);
			throw new MxsDAOException(1010, e);
		} finally {
			if (ps != null) {
				try {
					ps.close();
				} catch (SQLException e) { }
			}
			
			tx.close();
		}

		return true;
	}
}
