/*
 * Stores, reads, rewrites and deletes rows of the bf_mxs_part_info table for PartInfoVO objects.
 * The transactional methods open a DBAgent, do their SQL work either inline or through an overload
 * that takes a Connection, commit on success, roll back on a caught failure and close the agent in
 * finally. The Connection overloads neither commit nor close, so the caller owns that connection
 * and its transaction and can group several calls in one. Failures surface as MxsDAOException with
 * a numeric code: 1005 for a non-PartInfoVO argument, 1006, 1007 or 1009 for persistence errors
 * depending on the operation, and 1010 for SQL and other errors.
 */
package kr.co.zalsatix.mxs.dao.altibase;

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

public class PartInfoAltibaseDAO extends MxsDAO {

	/**
	 * Used only by the single-field update, which hands it to the superclass.
	 */
	private final String _tableName = "bf_mxs_part_info";
	/**
	 * Seventeen placeholders, bound in column order by insertObject(obj, conn); created_on,
	 * modified_by and modified_on are not in the column list, so this statement does not set them.
	 */
	private final String _INSERT_PARTINFO_STATEMENT = 
		  "INSERT INTO bf_mxs_part_info (obid, created_by, parent_type, parent_obid, schema_location, "
		+ "\t schema_version, schema_namespace, description, content_type, content_transfer_encoding, "
		+ "  content_id, content_description, part_file_path, content_length, filename, "
		+ "  href, href_type) "
		+ "VALUES (?, ?, ?, ?, ?, "
		+ "        ?, ?, ?, ?, ?, "
		+ "        ?, ?, ?, ?, ?, "
		+ "        ?, ?)";
	
	/**
	 * Has no WHERE clause; the find methods append one " = ?" test per query condition.
	 */
	private final String _FIND_PARTINFO_STATEMENT = 
		  "SELECT obid, created_by, created_on, modified_by, modified_on, "
		+ "\t  parent_type, parent_obid, schema_location, schema_version, "
		+ "\t \t  schema_namespace, description, content_type, content_transfer_encoding, "
		+ "  \t  content_id, content_description, part_file_path, "
		+ "  \t  content_length, filename, href, href_type "
		+ "  FROM bf_mxs_part_info";

	/**
	 * modified_on comes from the database clock (SYSTIMESTAMP), not from the object, and
	 * created_by is left untouched; the seventeenth placeholder is the obid in the WHERE clause.
	 */
	private final String _UPDATE_PARTINFO_STATEMENT =
          "UPDATE bf_mxs_part_info SET modified_by=?, modified_on = SYSTIMESTAMP, parent_type=?, parent_obid=?, "
		+ " \tschema_location=?, schema_version=?, schema_namespace=?, description=?, "
		+ "\t \tcontent_type=?, content_transfer_encoding=?, content_id=?, "
		+ "  \tcontent_description=?, part_file_path=?, "
		+ "  \tcontent_length=?, filename=?, href=?, href_type=? "
		+ " WHERE obid=?";
	
	private final String _DELETE_PARTINFO_STATEMENT = "DELETE FROM bf_mxs_part_info WHERE obid=?";
	
	/**
	 * PartInfo를 등록합니다.
	 */	
	public boolean insertObject(MxsObject obj) throws MxsDAOException
	{
		// Checked before a DBAgent is created, so a wrong type never opens a connection.
		if(!(obj instanceof PartInfoVO))
			throw new MxsDAOException(1005);
		
		DBAgent tx = new DBAgent();
		
		try
		{
			Connection conn = tx.open();
			// A failure here comes back as an MxsDAOException, which the generic handler below
			// catches, rolls back and wraps again under code 1010.
			insertObject(obj, conn);
			tx.commit();
		}
		catch(BfPersistenceException e)
		{
			tx.rollback(e);
			throw new MxsDAOException(1006, e);
		}
		catch(Exception e)
		{
			tx.rollback(e);
			throw new MxsDAOException(1010, e);
		}
		finally
		{
			tx.close();
		}		
		
		// Success is reported only as true; every failure leaves through an exception.
		return true;
	}
	
	/**
	 * PartInfo를 등록합니다.
	 */
	public boolean insertObject(MxsObject obj, Connection conn) throws MxsDAOException
	{
		PreparedStatement ps = null;
		
		try
		{
			ps = conn.prepareStatement(_INSERT_PARTINFO_STATEMENT);
			
			// This overload does no instanceof check, so a wrong type fails here with
			// ClassCastException, which the catch below turns into code 1010.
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
			ps.setString(12,  partInfo.getContentDescription());
			ps.setString(13,  partInfo.getPartFilePath());
			ps.setInt(14, partInfo.getContentLength());
			ps.setString(15, partInfo.getFilename());
			
			ps.setString(16,  partInfo.getHref());
			ps.setInt(17,  partInfo.getHrefType());
			
			// The affected-row count is not read.
			ps.executeUpdate();
		}
		catch(Exception e)
		{
			throw new MxsDAOException(1010, e);
		}
		finally
		{
			// Errors while closing are swallowed so they cannot replace the outcome of the insert.
			if(ps != null) { try { ps.close(); } catch(SQLException e) {} }
		}
		
		return true;
	}
	
	/**
	 * 조건에 일치하는 Part의 정보를 반환합니다.
	 */
	public MxsObject findObject(QueryCondition qc) throws MxsDAOException
	{
		DBAgent tx = new DBAgent();
		PreparedStatement ps = null;
		ResultSet rs = null;
		PartInfoVO partInfo = null;
		
		try
		{
			Connection conn = tx.open();
			String sql = _FIND_PARTINFO_STATEMENT;
			
			// The first condition is prefixed with WHERE and each later one with AND; for fields
			// obid and parent_type the text becomes "... FROM bf_mxs_part_info WHERE obid = ? AND
			// parent_type = ?". Field names go into the SQL text, while values are bound below.
			String WHERE_OR_AND = " WHERE ";
			int nCond = qc.getSize();
			if(nCond > 0)
			{
				for(int n = 0; n < nCond; n++)
				{
					sql = new StringBuffer().append(sql)
					.append(WHERE_OR_AND).append(qc.getField(n)).append(" = ?")
					.toString();
					WHERE_OR_AND = " AND ";
				}
			}
		
			ps = conn.prepareStatement(sql);
			// Placeholder n+1 pairs with condition n; a bind call is made only for String and
			// Integer values.
			if(nCond > 0)
			{
				for(int n = 0; n < nCond; n++)
				{
					Object value = qc.getValue(n);
					
					if(value instanceof String)
					{
						ps.setString(n+1, (String) value);
					}
					else if(value instanceof Integer)
					{
						ps.setInt(n+1, ((Integer)value).intValue());
					}
				}
			}

			rs = ps.executeQuery();
			// Only the first row is read, and with no ORDER BY the row picked among several
			// matches is up to the database.
			if(rs.next())
			{
				partInfo = new PartInfoVO(rs.getString("obid"));
				partInfo.setCreatedBy( rs.getString("created_by") );
				partInfo.setCreatedOn( rs.getTimestamp("created_on") );
				partInfo.setModifiedBy( rs.getString("modified_by") );
				partInfo.setModifiedOn( rs.getTimestamp("modified_on"));
				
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
			
			// Committed even though nothing was written, which ends the transaction the agent
			// opened.
			tx.commit();
		}
		catch(BfPersistenceException e)
		{
			tx.rollback(e);
			throw new MxsDAOException(1007, e);
		}
		catch(SQLException e)
		{
			tx.rollback(e);
			throw new MxsDAOException(1010, e);
		}
		finally
		{
			if(ps != null) { try { ps.close(); } catch(SQLException e) {} }
			if(rs != null) { try { rs.close(); } catch(SQLException e) {} }
			
			tx.close();
		}
		
		// Null when no row matched.
		return partInfo;
	}

	
	/**
	 * Same query building as findObject, but collects every matching row; returns an empty list
	 * when none match, and leaves the connection open and uncommitted for the caller.
	 */
	public ArrayList findObjects(QueryCondition qc, Connection conn) throws MxsDAOException
	{
		ArrayList list = new ArrayList();
		PreparedStatement ps = null;
		ResultSet rs = null;
		
		try
		{
			String sql = _FIND_PARTINFO_STATEMENT;
			
			String WHERE_OR_AND = " WHERE ";
			int nCond = qc.getSize();
			if(nCond > 0)
			{
				for(int n = 0; n < nCond; n++)
				{
					sql = new StringBuffer().append(sql)
					.append(WHERE_OR_AND).append(qc.getField(n)).append(" = ?")
					.toString();
					WHERE_OR_AND = " AND ";
				}
			}
		
			ps = conn.prepareStatement(sql);
			if(nCond > 0)
			{
				for(int n = 0; n < nCond; n++)
				{
					Object value = qc.getValue(n);
					
					if(value instanceof String)
					{
						ps.setString(n+1, (String) value);
					}
					else if(value instanceof Integer)
					{
						ps.setInt(n+1, ((Integer)value).intValue());
					}
				}
			}

			rs = ps.executeQuery();
			// A new PartInfoVO is built per row, so the list entries share no state.
			while(rs.next())
			{
				PartInfoVO partInfo = new PartInfoVO(rs.getString("obid"));
				partInfo.setCreatedBy( rs.getString("created_by") );
				partInfo.setCreatedOn( rs.getTimestamp("created_on") );
				partInfo.setModifiedBy( rs.getString("modified_by") );
				partInfo.setModifiedOn( rs.getTimestamp("modified_on"));
				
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
		}
		catch(SQLException e)
		{
			throw new MxsDAOException(1010, e);
		}
		finally
		{
			// Both resources are closed even if the loop threw, and close errors are ignored.
			if(ps != null) { try { ps.close(); } catch(SQLException e) {} }
			if(rs != null) { try { rs.close(); } catch(SQLException e) {} }
		}
		
		return list;		
	}	

	/**
	 * 조건에 일치하는 part의 정보들을 반환합니다.
	 */
	public ArrayList findObjects(QueryCondition qc) throws MxsDAOException
	{
		DBAgent tx = new DBAgent();
		
		try
		{
			Connection conn = tx.open();
			// SQL failures arrive as MxsDAOException code 1010 and pass straight out, since only
			// BfPersistenceException is caught here; finally still closes the agent.
			ArrayList list = findObjects(qc, conn);
			tx.commit();
			return list;
		}
		catch(BfPersistenceException e)
		{
			tx.rollback(e);
			throw new MxsDAOException(1007, e);
		}
		finally
		{
			tx.close();
		}		
	}
	
	/**
	 * PartInfo의 속성값을 수정합니다.
	 */
	public boolean updateObject(String obid, String field, Object value) throws MxsDAOException
	{
		// The generic column update lives in MxsDAO, which receives this class's table name.
		return super.updateObject(_tableName, obid, field, value);
	}
	
	/**
	 * PartInfo를 수정합니다.
	 */
	public boolean updateObject(MxsObject obj) throws MxsDAOException
	{
		// As in insertObject, the type is checked before any connection is opened.
		if(!(obj instanceof PartInfoVO))
			throw new MxsDAOException(1005);
		
		DBAgent tx = new DBAgent();
		
		try
		{
			Connection conn = tx.open();
			// An MxsDAOException from the overload is rolled back and rewrapped with code 1010 by
			// the generic handler.
			updateObject(obj, conn);	
			tx.commit();
		}
		catch(BfPersistenceException e)
		{
			tx.rollback(e);
			throw new MxsDAOException(1006, e);
		}
		catch(Exception e)
		{
			tx.rollback(e);
			throw new MxsDAOException(1010, e);
		}
		finally
		{
			tx.close();
		}
		
		return true;
	}
	
	/**
	 * PartInfo를 수정합니다.
	 */
	public boolean updateObject(MxsObject obj, Connection conn) throws MxsDAOException
	{
		PreparedStatement ps = null;
		
		try
		{
			ps = conn.prepareStatement(this._UPDATE_PARTINFO_STATEMENT);

			// A wrong type fails here with ClassCastException, reported as code 1010.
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
			// Bound last because obid fills the WHERE placeholder at the end of the statement.
			ps.setString(17, partInfo.getObid());
			
			// The row count is not checked, so an obid with no matching row still ends with true.
			ps.executeUpdate();
		}
		catch(Exception e)
		{
			throw new MxsDAOException(1010, e);
		}
		finally
		{
			if(ps != null) { try { ps.close(); } catch(SQLException e) {} }
		}
		
		return true;
	}
	
	/**
	 * PartInfo를 삭제합니다.
	 */
	public boolean deleteObject(MxsObject obj) throws MxsDAOException
	{
		if(!(obj instanceof PartInfoVO))
			throw new MxsDAOException(1005);
		
		// Only the obid of the object is used; its other fields do not affect the delete.
		PartInfoVO partInfo = (PartInfoVO)obj;
		DBAgent tx = new DBAgent();
		PreparedStatement ps = null;
		
		try
		{
			Connection conn = tx.open();
			ps = conn.prepareStatement(_DELETE_PARTINFO_STATEMENT);
			ps.setString(1, partInfo.getObid());
			// Deleting an obid with no row is not detected and still returns true.
			ps.executeUpdate();

			tx.commit();
		}
		catch(BfPersistenceException e)
		{
			tx.rollback(e);
			throw new MxsDAOException(1009, e);
		}
		catch(SQLException e)
		{
			tx.rollback(e);
			throw new MxsDAOException(1010, e);
		}
		finally
		{
			// The statement is closed before the agent so that it is released while its connection
			// is still open.
			if(ps != null) { try { ps.close(); } catch(SQLException e) {} }
			
			tx.close();
		}
		
		return true;
	}
}
