/*
 * Maps PartInfoVO objects to rows of the bf_mxs_part_info table and back, with insert, lookup,
 * update and delete operations. insertObject, findObjects and updateObject each come in two forms:
 * one that takes a Connection and leaves commit, rollback and closing to the caller, so several
 * calls can share a transaction, and one that opens its own DBAgent, calls the Connection form,
 * commits, and on failure rolls back and throws MxsDAOException with a numeric code. findObject
 * and deleteObject run only in their own DBAgent transaction. Lookups turn a QueryCondition into a
 * WHERE clause whose values are bound by position.
 */
package kr.co.zalsatix.mxs.dao.ifx;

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

public class PartInfoIfxDAO extends MxsDAO {

	/**
	 * Handed to the inherited single-field update so that it targets the same table as the
	 * statements below.
	 */
	private final String _tableName = "bf_mxs_part_info";
	
	/**
	 * Its seventeen placeholders are bound by position in insertObject(obj, conn), so column order
	 * here and setter order there must change together; created_on, modified_by and modified_on
	 * are not written by this statement.
	 */
	private final String _INSERT_PARTINFO_STATEMENT =
		"INSERT INTO bf_mxs_part_info " +
		"(obid, created_by, parent_type, parent_obid, schema_location, " +
		"\t schema_version, schema_namespace, description, content_type, content_transfer_encoding,  " +
		" content_id, content_description, part_file_path, content_length, filename,  " +
		" href, href_type) " +
		"VALUES (?, ?, ?, ?, ?, " +
		"        ?, ?, ?, ?, ?, " +
		"        ?, ?, ?, ?, ?, " +
		"        ?, ?)";
	
	/**
	 * Has no WHERE clause of its own, because the find methods append one built from the
	 * QueryCondition; rows are read back by column name, so every name listed here must match a
	 * getter call below.
	 */
	private final String _FIND_PARTINFO_STATEMENT =
		"SELECT obid, created_by, created_on, modified_by, modified_on, " +
		"\t  parent_type, parent_obid, schema_location, schema_version, " +
		"\t \t  schema_namespace, description, content_type, content_transfer_encoding,  " +
		" \t  content_id, content_description, part_file_path,  " +
		" \t  content_length, filename, href, href_type  " +
		" FROM bf_mxs_part_info";
	
	// modified_on is set by the database on update
	private final String _UPDATE_PARTINFO_STATEMENT =
		"UPDATE bf_mxs_part_info SET modified_by=?, modified_on = CURRENT YEAR TO FRACTION(5), parent_type=?, parent_obid=?, " +
		" \tschema_location=?, schema_version=?, schema_namespace=?, description=?, " +
		"\t \tcontent_type=?, content_transfer_encoding=?, content_id=?,  " +
		" \tcontent_description=?, part_file_path=?,  " +
		" \tcontent_length=?, filename=?, href=?, href_type=? " +
		" WHERE obid=?";
	
	private final String _DELETE_PARTINFO_STATEMENT =
		"DELETE FROM bf_mxs_part_info WHERE obid=?";

	/**
	 * Runs the insert in its own transaction; for an insert that must share a transaction with
	 * other work, call the Connection form instead.
	 */
	public boolean insertObject(MxsObject obj)
		throws MxsDAOException {

		// Checked before any connection is opened, so a wrong type fails with code 1005 and
		// touches nothing.
		if (!(obj instanceof PartInfoVO)) {
			throw new MxsDAOException(1005);
		}

		DBAgent tx = new DBAgent();
		PreparedStatement ps = null;

		try {
			Connection conn = tx.open();
			
			insertObject(obj, conn);

			// Reached only if the insert threw nothing, so a failed insert is never committed.
			tx.commit();

		} catch (BfPersistenceException e) {
			tx.rollback(e);
			throw new MxsDAOException(1006, e);
		} catch (Exception e) {
			tx.rollback(e);
			throw new MxsDAOException(1010, e);
		} finally {
			if (ps != null) {
				try { ps.close(); } catch (SQLException ignored) {}
			}
			
			tx.close();
		}

		return true;
	}

	/**
	 * Does not commit, roll back or close conn; the caller owns the transaction.
	 */
	public boolean insertObject(MxsObject obj, Connection conn)
	throws MxsDAOException {
	
		PreparedStatement ps = null;
	
		try {
			ps = conn.prepareStatement(_INSERT_PARTINFO_STATEMENT);
		
			// This cast is not guarded here, so a wrong type surfaces as a ClassCastException
			// wrapped with code 1010.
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
		
			// The affected-row count is ignored; the method returns true whenever no exception was
			// thrown.
			ps.executeUpdate();

		} catch (Exception e) {
			throw new MxsDAOException(1010, e);
		} finally {
			if (ps != null) {
				try { ps.close(); } catch (SQLException ignored) {}
			}
		}
	
		return true;
	}

	/**
	 * Returns a PartInfoVO built from the first matching row, or null when nothing matches or the
	 * condition selects no rows.
	 */
	public MxsObject findObject(QueryCondition qc) throws MxsDAOException {
		
		DBAgent tx = new DBAgent();
		PreparedStatement ps = null;
		ResultSet rs = null;
		
		PartInfoVO partInfo = null;

		try {
			Connection conn = tx.open();
			String sql = _FIND_PARTINFO_STATEMENT;
			
			// Only the first condition gets " WHERE " and the rest get " AND ". For example, with
			// fields parent_obid and href_type the query ends "FROM bf_mxs_part_info WHERE
			// parent_obid = ? AND href_type = ?", and with zero conditions every row is selected.
			String WHERE_OR_AND = " WHERE ";
			
			int nCond = qc.getSize();
			
			if (nCond > 0) {
				for (int n = 0; n < nCond; n++) {
					// Field names go into the SQL text exactly as given by the condition; only the
					// values are bound as parameters.
					sql = sql + WHERE_OR_AND + qc.getField(n) + " = ?"; 
					
					WHERE_OR_AND = " AND ";
				}
			}
			
			ps = conn.prepareStatement(sql);
			
			// Parameter n + 1 matches the (n + 1)th "?" appended above, so the binding loop must
			// walk the conditions in the same order as the building loop.
			if (nCond > 0) {
				for (int n = 0; n < nCond; n++) {
					Object value = qc.getValue(n);
					// Only String and Integer values are bound; a value of any other type leaves
					// its placeholder unset.
					if (value instanceof String) {
						ps.setString(n + 1, (String)value);
					} else if (value instanceof Integer) {
						ps.setInt(n + 1, ((Integer)value).intValue());
					}
				}
			}
			
			rs = ps.executeQuery();

			// The query has no ORDER BY, so when several rows match, the database decides which
			// one counts as first.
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

			// Commits even though nothing was written, which ends the transaction that the agent
			// opened.
			tx.commit();

		} catch (BfPersistenceException e) {
			tx.rollback(e);
			throw new MxsDAOException(1007, e);
		} catch (SQLException e) {
			tx.rollback(e);
			throw new MxsDAOException(1010, e);
		} finally {
			if (ps != null) {
				try { ps.close(); } catch (SQLException e) {}
			}
			if (rs != null) {
				try { rs.close(); } catch (SQLException e) {}
			}
			tx.close();
		}

		return partInfo;
	}

	/**
	 * Uses the caller's connection without committing; it returns an empty list, not null, when no
	 * row matches.
	 */
	public ArrayList findObjects(QueryCondition qc, Connection conn) throws MxsDAOException {
		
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
					if (value instanceof String) {
						ps.setString(n + 1, (String)value);
					} else if (value instanceof Integer) {
						ps.setInt(n + 1, ((Integer)value).intValue());
					}
				}
			}
			
			
			rs = ps.executeQuery();

			// Builds one PartInfoVO per row, in the order the result set returns them.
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
			if (ps != null) {
				try { ps.close(); } catch (SQLException e) {}
			}
			if (rs != null) {
				try { rs.close(); } catch (SQLException e) {}
			}
		}

		return list;
	}

	/**
	 * Wraps the Connection form in its own transaction; SQLException is already converted to code
	 * 1010 by that form, so only BfPersistenceException (code 1007) is caught here.
	 */
	public ArrayList findObjects(QueryCondition qc) throws MxsDAOException {
		
		DBAgent tx = new DBAgent();
		
		try {
			Connection conn = tx.open();
			
			ArrayList list = findObjects(qc, conn);

			tx.commit();
			
			return list;

		} catch (BfPersistenceException e) {
			tx.rollback(e);
			throw new MxsDAOException(1007, e);
		} finally {
			tx.close();
		}
	}

	/**
	 * Updates one column of the row identified by obid through the shared superclass logic, using
	 * this table's name.
	 */
	public boolean updateObject(String obid, String field, Object value)
	throws MxsDAOException {
	
		return super.updateObject(_tableName, obid, field, value);
	}
	
	/**
	 * Same transaction handling and codes as the single-argument insertObject: 1005 for a wrong
	 * type, 1006 for persistence failures and 1010 for anything else.
	 */
	public boolean updateObject(MxsObject obj)
		throws MxsDAOException {

		if (!(obj instanceof PartInfoVO)) {
			throw new MxsDAOException(1005);
		}

		DBAgent tx = new DBAgent();
		PreparedStatement ps = null;
		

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
	 * Overwrites every updatable column from the object, so fields left unset on the VO are
	 * written as they are; created_by and created_on are never changed.
	 */
	public boolean updateObject(MxsObject obj, Connection conn)
	throws MxsDAOException {
	
		PreparedStatement ps = null;

		try {
			ps = conn.prepareStatement(_UPDATE_PARTINFO_STATEMENT);

			PartInfoVO partInfo = (PartInfoVO)obj;

			// Values are bound in the order of the SET clause, and the obid is bound last for the
			// WHERE clause.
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
			ps.setString(17, partInfo.getObid());

			// An obid that matches no row still returns true, because the row count is ignored.
			ps.executeUpdate();

		} catch (Exception e) {
			throw new MxsDAOException(1010, e);
		} finally {
			if (ps != null) {
				try { ps.close(); } catch (SQLException e) {}
			}
		}

		return true;
	}

	/**
	 * Deletes by obid only, so the other fields of obj play no part; there is no Connection form,
	 * so the delete always commits on its own.
	 */
	public boolean deleteObject(MxsObject obj)
		throws MxsDAOException {

		if (!(obj instanceof PartInfoVO)) {
			throw new MxsDAOException(1005);
		}

		PartInfoVO partInfo = (PartInfoVO)obj;
		
		DBAgent tx = new DBAgent();
		PreparedStatement ps = null;

		try {
			Connection conn = tx.open();
			ps = conn.prepareStatement(_DELETE_PARTINFO_STATEMENT);
			
			ps.setString(1, partInfo.getObid());
		
			// A missing row is not reported; the method still returns true.
			ps.executeUpdate();

			tx.commit();

		} catch (BfPersistenceException e) {
			// BfPersistenceException maps to code 1009 and SQLException to 1010.
			tx.rollback(e);
			throw new MxsDAOException(1009, e);
		} catch (SQLException e) {
			tx.rollback(e);
			throw new MxsDAOException(1010, e);
		} finally {
			if (ps != null) {
				try { ps.close(); } catch (SQLException e) {}
			}
			tx.close();
		}

		return true;
	}

}
