/*
 * Stores, reads, updates and deletes part metadata rows held in PartInfoVO objects in a PostgreSQL
 * table, using JDBC prepared statements. The insert and update methods that take no Connection
 * open a DBAgent and pass its connection to the overload that does take one. They then commit,
 * roll back on any exception, and close the agent in finally. The Connection-taking overloads
 * neither commit nor close, so a caller can group several calls in one transaction it manages
 * itself. Both find methods add a WHERE clause built from a QueryCondition to one base SELECT, and
 * every failure is rethrown as an MxsDAOException carrying a numeric code.
 */
package kr.co.zalsatix.mxs.dao.pgsql;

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

public class PartInfoPgsqlDAO extends MxsDAO {

    /**
     * Only the single-field updateObject uses this name, passing it to the superclass; the SQL
     * constants spell the table out themselves.
     */
    private final String _tableName = "bf_mxs_part_info";

    /**
     * The seventeen placeholders must match setter indexes 1 to 17 in insertObject(MxsObject,
     * Connection) in this exact column order; created_on, modified_by and modified_on are not
     * listed here.
     */
    private final String _INSERT_PARTINFO_STATEMENT = 
        "INSERT INTO bf_mxs_part_info " +
        "(obid, created_by, parent_type, parent_obid, schema_location, " +
        "\t schema_version, schema_namespace, description, content_type, content_transfer_encoding,  " +
        " content_id, content_description, part_file_path, content_length, filename,  " +
        " href, href_type) " +
        "VALUES (?, ?, ?, ?, ?,        " +
        " ?, ?, ?, ?, ?,        " +
        " ?, ?, ?, ?, ?,        " +
        " ?, ?)";

	/**
	 * This has no WHERE clause, so both find methods can add conditions straight after it. Rows
	 * are read by column label, so the column order here does not affect the mapping.
	 */
	private final String _FIND_PARTINFO_STATEMENT = 
		"SELECT obid, created_by, created_on, modified_by, modified_on, " +
		"\t  parent_type, parent_obid, schema_location, schema_version, " +
		"\t \t  schema_namespace, description, content_type, content_transfer_encoding,   " +
		"\t  content_id, content_description, part_file_path,   " +
		"\t  content_length, filename, href, href_type   " +
		"FROM bf_mxs_part_info";

	/**
	 * The database sets modified_on itself, and created_by and created_on are never changed. obid
	 * is the seventeenth and last placeholder, after the sixteen SET values.
	 */
	private final String _UPDATE_PARTINFO_STATEMENT = 
		"UPDATE bf_mxs_part_info SET modified_by=?, modified_on = CURRENT_TIMESTAMP, parent_type=?, parent_obid=?,  " +
		"\tschema_location=?, schema_version=?, schema_namespace=?, description=?, " +
		"\t \tcontent_type=?, content_transfer_encoding=?, content_id=?,   " +
		"\tcontent_description=?, part_file_path=?,   " +
		"\tcontent_length=?, filename=?, href=?, href_type=?  " +
		"WHERE obid=?";
			
	private final String _DELETE_PARTINFO_STATEMENT = 
		"DELETE FROM bf_mxs_part_info WHERE obid=?";
	
	public boolean insertObject(MxsObject obj) throws MxsDAOException{
		// The type is checked before any connection is opened, so a wrong object fails without
		// touching the database.
		if ( !(obj instanceof PartInfoVO) )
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
		
		// True is returned on every path that does not throw, so callers learn of failure only
		// through the exception.
		return true;
	}

	/**
	 * There is no type check here: a non-PartInfoVO object fails at the cast below, and that
	 * ClassCastException is wrapped as code 1010. The caller owns conn and must commit or roll
	 * back and close it.
	 */
	public boolean insertObject(MxsObject obj, Connection conn) throws MxsDAOException{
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
			
			// The affected-row count is not checked; reaching the return means only that the
			// statement ran without error.
			ps.executeUpdate();
		} catch (Exception e) {
			throw new MxsDAOException(1010, e);
		} finally {
			if (ps != null){
				try {
					// Close failures are swallowed so they cannot replace an exception already
					// being thrown or turn a success into a failure.
					ps.close();
				} catch (SQLException ex) {
				}
			}
			
		}
		
		return true;
	}
	

	/**
	 * Builds and runs the same conditional query as findObjects but maps only the first row,
	 * returning null when nothing matches. It uses a connection of its own and never commits.
	 */
	public MxsObject findObject(QueryCondition qc) throws MxsDAOException {
		DBAgent tx = new DBAgent();
		PartInfoVO partInfo = null;
		PreparedStatement ps = null;
		ResultSet rs = null;
		
		try {
			Connection conn = tx.open();

			String sql = _FIND_PARTINFO_STATEMENT;
			// After the first condition this switches to AND. For example, fields parent_obid and
			// parent_type produce "... FROM bf_mxs_part_info WHERE parent_obid = ? AND parent_type
			// = ?".
			String WHERE_OR_AND = " WHERE ";

			int nCond = qc.getSize();
			
			if ( nCond > 0 ) {
				for (int n=0; n<nCond; n++ ) {
					// Field names go into the SQL text as given, so each one must be a real column
					// name. Only the values are bound as parameters.
					sql = sql + WHERE_OR_AND + qc.getField(n) + " = ?";
					WHERE_OR_AND = " AND ";
				}
			}

			ps = conn.prepareStatement(sql);
			
			if ( nCond > 0 ) {
				for (int n=0; n<nCond; n++ ) {
					// Parameter n+1 gets the value at index n, which keeps the bind order the same
					// as the order the conditions were appended. A value that is neither String
					// nor Integer is not bound at all.
					Object value = qc.getValue(n);
					if (value instanceof String) {
						ps.setString((n+1), (String)value);
					} else if (value instanceof Integer) {
						ps.setInt((n+1), ((Integer)value).intValue());
					}
				}
			}

			rs = ps.executeQuery();
			
			// This is an if, not a loop, so any further matching rows are ignored, in whatever
			// order the database returns them.
			if(rs.next()){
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
			throw new MxsDAOException(1007, e);
		} catch (SQLException e) {
			throw new MxsDAOException(1010, e);
		} finally {
			if (ps != null){
				try {
					ps.close();
				} catch (SQLException ex) {
				}
			}
			if (rs != null){
				try {
					rs.close();
				} catch (SQLException ex) {
				}
			}
			tx.close();
		}
		
		return partInfo;
	}
	
	/**
	 * Returns every matching row as a PartInfoVO in a raw ArrayList, or an empty list when nothing
	 * matches. The caller's connection stays open.
	 */
	public ArrayList findObjects(QueryCondition qc, Connection conn) throws MxsDAOException {
		ArrayList list = new ArrayList();
		PreparedStatement ps = null;
		ResultSet rs = null;
		
		try {
			String sql = _FIND_PARTINFO_STATEMENT;
			String WHERE_OR_AND = " WHERE ";
			
			int nCond = qc.getSize();
			
			if ( nCond > 0 ) {
				for (int n=0; n<nCond; n++ ) {
					sql = sql + WHERE_OR_AND + qc.getField(n) + " = ?";
					WHERE_OR_AND = " AND ";
				}
			}

			ps = conn.prepareStatement(sql);
			
			if ( nCond > 0 ) {
				for (int n=0; n<nCond; n++ ) {
					Object value = qc.getValue(n);

					if (value instanceof String) {
						ps.setString((n+1), (String)value);
					} else if (value instanceof Integer) {
						ps.setInt((n+1), ((Integer)value).intValue());
					}
					
				}
			}
			
			rs = ps.executeQuery();
			
			// Each row is mapped field by field exactly as in findObject, so a new column must be
			// added to the SELECT and to both mapping blocks.
			while(rs.next()){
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
			if (ps != null){
				try {
					ps.close();
				} catch (SQLException ex) {
				}
			}
			if (rs != null){
				try {
					rs.close();
				} catch (SQLException ex) {
				}
			}
		}
		
		return list;
	}

	/**
	 * The finally block closes the agent only after the inner call has built the whole list. An
	 * MxsDAOException from the inner call passes through unchanged, and only a failure to open
	 * gets code 1007.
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
	 * Changes one column of the row with this obid; how field and value are applied is defined in
	 * MxsDAO.
	 */
	public boolean updateObject(String obid, String field, Object value) throws MxsDAOException{
		return super.updateObject(_tableName, obid, field, value);
	}

	/**
	 * Same open, commit, rollback and close sequence as insertObject(MxsObject), with the same
	 * re-wrapping of inner failures as code 1010.
	 */
	public boolean updateObject(MxsObject obj) throws MxsDAOException {
		if ( !(obj instanceof PartInfoVO) )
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

	public boolean updateObject(MxsObject obj, Connection conn) throws MxsDAOException {
		PreparedStatement ps = null;
		
		try {
			ps = conn.prepareStatement(_UPDATE_PARTINFO_STATEMENT);

			PartInfoVO partInfo = (PartInfoVO)obj;

			// Indexes 1 to 16 follow the SET list in _UPDATE_PARTINFO_STATEMENT, and obid is bound
			// last at 17 for the WHERE clause.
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
			ps.executeUpdate();
			ps.close();
		} catch (Exception e) {
			throw new MxsDAOException(1010, e);
		} finally {
			if (ps != null){
				try {
					ps.close();
				} catch (SQLException ex) {
				}
			}
		}
		
		return true;
	}
	
	/**
	 * Only the obid of the object is used; the row is removed by key, and an obid that matches
	 * nothing still returns true.
	 */
	public boolean deleteObject(MxsObject obj) throws MxsDAOException {
		if ( !(obj instanceof PartInfoVO) )
			throw new MxsDAOException(1005);
		
		PartInfoVO partInfo = (PartInfoVO)obj;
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
			// This path gets its own code 1009, unlike insert and update, which use 1006 for the
			// same exception type.
			throw new MxsDAOException(1009, e);			
		} catch (SQLException e) {
			tx.rollback(e);
			throw new MxsDAOException(1010, e);
		} finally {
			if (ps != null){
				try {
					ps.close();
				} catch (SQLException ex) {
				}
			}
			
			// The statement is closed before the agent, so its connection is still open while the
			// statement is released.
			tx.close();
		}
		
		return true;
	}
}
