/*
 * Stores, loads, changes and removes part metadata rows in the bf_mxs_part_info table through
 * plain JDBC prepared statements, moving each row to and from a PartInfoVO. The methods that take
 * no Connection open a DBAgent transaction, commit on success, roll back on failure and wrap the
 * cause in an MxsDAOException with a numeric code. The insert, update and multi-row find each
 * delegate to an overload that takes a Connection and leaves commit and rollback to the caller, so
 * several writes can share one transaction. The finders build a SELECT by appending one "field =
 * ?" test per QueryCondition entry, joined with AND.
 */
package kr.co.zalsatix.mxs.dao.tibero;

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

/**
 * PartInfo Data Access Object implementation
 *
 */
public class PartInfoTiberoDAO extends MxsDAO {
	
	/**
	 * Shared by all four statements and passed to the inherited single-field update.
	 */
	private final String _tableName = "bf_mxs_part_info";
	
	/**
	 * The 17 placeholders must stay in the same order as the setters in insertObject(obj, conn);
	 * created_on, modified_by and modified_on are not in this column list.
	 */
	private final String _INSERT_PARTINFO_STATEMENT = 
		"INSERT INTO " + _tableName + " (" +
		"obid, created_by, parent_type, parent_obid, schema_location, " +
		"\t schema_version, schema_namespace, description, content_type, content_transfer_encoding, " +
		"  content_id, content_description, part_file_path, content_length, filename, " +
		"  href, href_type" +
		") VALUES (" +
		"?, ?, ?, ?, ?, " +
		"        ?, ?, ?, ?, ?, " +
		"        ?, ?, ?, ?, ?, " +
		"        ?, ?" +
		")";

	/**
	 * Has no WHERE clause of its own; the finders append one, and every column read by name in the
	 * row mapping must appear in this list.
	 */
	private final String _FIND_PARTINFO_STATEMENT =
		"SELECT obid, created_by, created_on, modified_by, modified_on, " +
		"\t  parent_type, parent_obid, schema_location, schema_version, " +
		"\t \t  schema_namespace, description, content_type, content_transfer_encoding, " +
		"  \t  content_id, content_description, part_file_path, " +
		"  \t  content_length, filename, href, href_type " +
		"  FROM " + _tableName;
	
	/**
	 * modified_on takes the database clock (SYSTIMESTAMP) rather than a bound value, obid is the
	 * 17th and last placeholder, and created_by and created_on are never rewritten.
	 */
	private final String _UPDATE_PARTINFO_STATEMENT =
		"UPDATE " + _tableName + " SET modified_by=?, modified_on = SYSTIMESTAMP, parent_type=?, parent_obid=?, " +
		" \tschema_location=?, schema_version=?, schema_namespace=?, description=?, " +
		"\t \tcontent_type=?, content_transfer_encoding=?, content_id=?, " +
		"  \tcontent_description=?, part_file_path=?, " +
		"  \tcontent_length=?, filename=?, href=?, href_type=? " +
		" WHERE obid=?";

	private final String _DELETE_PARTINFO_STATEMENT = 
		"DELETE FROM " + _tableName + " WHERE obid=?";	
	
	/**
	 * The type is checked before a connection is opened, and a wrong type gives code 1005; a
	 * BfPersistenceException maps to 1006 and any other exception to 1010, each after a rollback.
	 */
	public boolean insertObject(MxsObject obj) throws MxsDAOException {
		if(!(obj instanceof PartInfoVO)) 
			throw new MxsDAOException(1005);
		
		DBAgent tx = new DBAgent();
		try {
			Connection conn = tx.open();
			insertObject(obj, conn);			
			tx.commit();
		} catch(BfPersistenceException e) {
			tx.rollback(e);
			throw new MxsDAOException(1006, e);
		} catch (Exception e) {
			tx.rollback(e);
			throw new MxsDAOException(1010, e);
		} finally {
			// Runs after both success and failure, so the connection is released even when the
			// commit or the insert throws.
			tx.close();
		}
		return true;
	}

	/**
	 * Does not commit, so the caller owns the transaction; there is no type check here, so an
	 * object that is not a PartInfoVO fails the cast and is reported as 1010.
	 */
	public boolean insertObject(MxsObject obj, Connection conn) throws MxsDAOException {
		PreparedStatement ps = null;
		try {
			ps = conn.prepareStatement(_INSERT_PARTINFO_STATEMENT);
			PartInfoVO partInfo = (PartInfoVO)obj;
			ps.setString(1, partInfo.getObid());
			ps.setString(2, partInfo.getCreatedBy());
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
			// The row count is not checked, so the method returns true whenever no exception is
			// thrown.
			ps.executeUpdate();
		} catch (Exception e) {
			throw new MxsDAOException(1010, e);
		} finally {
			// Errors from close are swallowed so that they cannot replace an exception already
			// thrown from the try block.
			if(ps != null) {
				try { ps.close(); } catch (SQLException e) {}
			}
		}
		return true;
	}

	/**
	 * Returns the first row that matches as a PartInfoVO, or null when no row matches; it runs in
	 * its own DBAgent transaction.
	 */
	public MxsObject findObject(QueryCondition qc) throws MxsDAOException {		
		DBAgent tx = new DBAgent();
		PreparedStatement ps = null;
		ResultSet rs = null;
		PartInfoVO partInfo = null;
		try {
			Connection conn = tx.open();
			String sql = _FIND_PARTINFO_STATEMENT;
			String WHERE_OR_AND = " WHERE ";
			// For example, a condition with fields obid and parent_type produces "... FROM
			// bf_mxs_part_info WHERE obid = ? AND parent_type = ?"; the field names are inserted
			// into the SQL text as given, and only the values are bound.
			int nCond = qc.getSize();
			if(nCond > 0) {
				for(int n=0; n < nCond; n++) {
					sql = new StringBuffer().append(sql).append(WHERE_OR_AND)
						.append(qc.getField(n)).append(" = ?").toString();
					WHERE_OR_AND = " AND ";
				}
			}
			ps = conn.prepareStatement(sql);
			if(nCond > 0) {
				for(int n=0; n < nCond; n++) {
					// Only String and Integer values are bound; a value of any other type,
					// including null, leaves its placeholder at position n+1 without a value.
					Object value = qc.getValue(n);
					if(value instanceof String)
						ps.setString(n+1, (String)value);
					else if(value instanceof Integer)
						ps.setInt(n+1, ((Integer)value).intValue());
				}
			}
			rs = ps.executeQuery();
			// With no ORDER BY, which row comes first among several matches is left to the
			// database.
			if(rs.next()) {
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
			// Commits even after a read, so the transaction ends before tx.close.
			tx.commit();
		} catch(BfPersistenceException e) {
			tx.rollback(e);
			throw new MxsDAOException(1007, e);
		} catch(SQLException e) {
			tx.rollback(e);
			throw new MxsDAOException(1010, e);
		} finally {
			if(ps != null) {
				try { ps.close(); } catch(SQLException e) {}
			}
			if(rs != null) {
				try { rs.close(); } catch(SQLException e) {}
			}
			tx.close();
		}
		return partInfo;
	}
	
	/**
	 * Uses the caller's connection without commit or rollback, and returns an empty list when
	 * nothing matches; each element is a PartInfoVO.
	 */
	public ArrayList findObjects(QueryCondition qc, Connection conn) throws MxsDAOException {
		ArrayList list = new ArrayList();
		PreparedStatement ps = null;
		ResultSet rs = null;
		try {
			String sql = _FIND_PARTINFO_STATEMENT;
			String WHERE_OR_AND = " WHERE ";
			// When the condition is empty, no WHERE clause is added and every row in the table is
			// returned.
			int nCond = qc.getSize();
			if(nCond > 0) {
				for(int n=0; n < nCond; n++) {
					sql = new StringBuffer().append(sql).append(WHERE_OR_AND)
						.append(qc.getField(n)).append(" = ?").toString();
					WHERE_OR_AND = " AND ";
				}
			}
			ps = conn.prepareStatement(sql);
			if(nCond > 0) {
				for(int n=0; n < nCond; n++) {
					Object value = qc.getValue(n);
					if(value instanceof String)
						ps.setString(n+1, (String)value);
					else if(value instanceof Integer)
						ps.setInt(n+1, ((Integer)value).intValue());
				}
			}
			// Builds each PartInfoVO field by field, in the same way as findObject, but collects
			// every row instead of stopping after the first.
			rs = ps.executeQuery();
			while(rs.next()) {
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
		} catch(SQLException e) {
			throw new MxsDAOException(1010, e);
		} finally {
			if(ps != null) {
				try { ps.close(); } catch(SQLException e) {}
			}
			if(rs != null) {
				try { rs.close(); } catch(SQLException e) {}
			}
		}
		return list;
	}
	
	/**
	 * Opens its own transaction around the Connection overload; a BfPersistenceException is rolled
	 * back and reported as 1007, and the transaction is closed in every case.
	 */
	public ArrayList findObjects(QueryCondition qc) throws MxsDAOException {
		DBAgent tx = new DBAgent();
		try {
			Connection conn = tx.open();
			ArrayList list = findObjects(qc, conn);
			tx.commit();
			return list;
		} catch(BfPersistenceException e) {
			tx.rollback(e);
			throw new MxsDAOException(1007, e);
		} finally {
			tx.close();
		}
	}

	/**
	 * Changes one column of one row through the inherited helper, with this DAO's table name.
	 */
	public boolean updateObject(String obid, String field, Object value) throws MxsDAOException {
		return super.updateObject(_tableName, obid, field, value);
	}

	/**
	 * Follows the same pattern as insertObject(obj): code 1005 for a wrong type, 1006 for a
	 * BfPersistenceException, 1010 for anything else, each failure rolled back.
	 */
	public boolean updateObject(MxsObject obj) throws MxsDAOException {
		if(!(obj instanceof PartInfoVO)) 
			throw new MxsDAOException(1005);
		
		DBAgent tx = new DBAgent();
		try {
			Connection conn = tx.open();
			updateObject(obj, conn);
			tx.commit();
		} catch(BfPersistenceException e) {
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
	 * Rewrites every mutable column of the row whose obid matches; if no row matches, nothing
	 * changes and true is still returned.
	 */
	public boolean updateObject(MxsObject obj, Connection conn) throws MxsDAOException {
		PreparedStatement ps = null;
		try {
			ps = conn.prepareStatement(_UPDATE_PARTINFO_STATEMENT);
			PartInfoVO partInfo = (PartInfoVO)obj;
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
			// Binds the WHERE obid, which is the last placeholder in _UPDATE_PARTINFO_STATEMENT.
			ps.setString(17, partInfo.getObid());
			ps.executeUpdate();
		} catch (Exception e) {
			throw new MxsDAOException(1010, e);
		} finally {
			if(ps != null) {
				try { ps.close(); } catch (SQLException e) {}
			}
		}
		return true;
	}	
	
	/**
	 * Deletes by obid alone and ignores the object's other fields; a BfPersistenceException maps
	 * to 1009 and an SQLException to 1010, each after a rollback.
	 */
	public boolean deleteObject(MxsObject obj) throws MxsDAOException {
		if(!(obj instanceof PartInfoVO)) 
			throw new MxsDAOException(1005);
		
		PartInfoVO partInfo = (PartInfoVO)obj;
		DBAgent tx = new DBAgent();
		PreparedStatement ps = null;
		try {
			Connection conn = tx.open();
			ps = conn.prepareStatement(_DELETE_PARTINFO_STATEMENT);
			ps.setString(1, partInfo.getObid());
			// The number of deleted rows is not checked, so a missing obid still returns true.
			ps.executeUpdate();
			tx.commit();
		} catch(BfPersistenceException e) {
			tx.rollback(e);
			throw new MxsDAOException(1009, e);
		} catch(SQLException e) {
			tx.rollback(e);
			throw new MxsDAOException(1010, e);
		} finally {
			if(ps != null) {
				try { ps.close(); } catch(SQLException e) {}
			}
			tx.close();
		}
		return true;
	}

}
