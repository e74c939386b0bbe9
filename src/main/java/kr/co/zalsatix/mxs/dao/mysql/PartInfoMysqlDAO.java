/*
 * Persists part-info records (PartInfoVO) in the BF_MXS_PART_INFO table with fixed SQL for insert,
 * update, delete and select. Each insert and update comes in two forms: one opens a DBAgent
 * transaction, delegates to the Connection-taking form, then commits, or rolls back on failure;
 * the other runs on a caller-supplied connection and leaves commit and close to the caller.
 * Lookups add one equality condition per QueryCondition entry to a shared SELECT and copy each row
 * into a new PartInfoVO. Failures are rethrown as MxsDAOException with a numeric code.
 */
package kr.co.zalsatix.mxs.dao.mysql;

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

public class PartInfoMysqlDAO extends MxsDAO{
	/**
	 * Used only by the single-field updateObject, which hands it to the base class.
	 */
	private final String _tableName = "BF_MXS_PART_INFO";
	
	/**
	 * The 17 placeholders must match the setter order in insertObject(MxsObject, Connection);
	 * created_on, modified_by and modified_on are not listed, so the table supplies them.
	 */
	private final String _INSERT_PARTINFO_STATEMENT =
	"INSERT INTO BF_MXS_PART_INFO "
	+"(obid, created_by, parent_type, parent_obid, schema_location, "
	+"\t schema_version, schema_namespace, description, content_type, content_transfer_encoding,  "
	+" content_id, content_description, part_file_path, content_length, filename,  "
	+" href, href_type) "
	+"VALUES (?, ?, ?, ?, ?,         "
	+"?, ?, ?, ?, ?,         " 
	+"?, ?, ?, ?, ?,         " 
	+"?, ?)";
	
	
	/**
	 * Base query without a WHERE clause; the find methods append conditions directly after the
	 * table name, so each appended part begins with a space.
	 */
	private final String _FIND_PARTINFO_STATEMENT = 		
	"SELECT obid, created_by, created_on, modified_by, modified_on, "
	+"\t  parent_type, parent_obid, schema_location, schema_version, "
	+"\t \t  schema_namespace, description, content_type, content_transfer_encoding,   "  
	+"\t  content_id, content_description, part_file_path,   "  
	+"\t  content_length, filename, href, href_type   " 
	+"FROM BF_MXS_PART_INFO";

	/**
	 * modified_on is set by the database, and created_by and created_on are left untouched; obid
	 * is the 17th and last parameter because it feeds the WHERE clause.
	 */
	private final String _UPDATE_PARTINFO_STATEMENT =		
	"UPDATE BF_MXS_PART_INFO SET modified_by=?, modified_on = CURRENT_TIMESTAMP, parent_type=?, parent_obid=?,  "  
	+"\tschema_location=?, schema_version=?, schema_namespace=?, description=?, "
	+"\t \tcontent_type=?, content_transfer_encoding=?, content_id=?,   "  
	+"\tcontent_description=?, part_file_path=?,   "  
	+"\tcontent_length=?, filename=?, href=?, href_type=? " 
	+" WHERE obid=?";
	



	private final String _DELETE_PARTINFO_STATEMENT =		
		"DELETE FROM BF_MXS_PART_INFO WHERE obid=?";
	
	
	
	public PartInfoMysqlDAO(){}

	
	public boolean insertObject(MxsObject obj)
		throws MxsDAOException 
	{
		
		// The type check runs before a DBAgent exists, so a wrong type opens no transaction.
		if( ! (obj instanceof PartInfoVO))
			throw new MxsDAOException(1005);
		
		DBAgent tx = new DBAgent();
		try 
		{
			Connection conn = tx.open();
			
			// Passes the agent's connection so the insert runs inside this transaction and is
			// committed only if it succeeds.
			this.insertObject(obj, conn);
				
			tx.commit();
			
		} 
		catch (BfPersistenceException e) 
		{
			// Both catch branches roll back before wrapping, and they differ only in the code
			// given to MxsDAOException.
			tx.rollback(e);
			
			throw new MxsDAOException(1006, e);
		} catch (Exception e) {
			tx.rollback(e);			
			throw new MxsDAOException(1010, e);
		}   
		finally
		{
			// Runs on success and on every failure path, after commit or rollback.
			tx.close();
			
		}

		return true;

	}
	
	
	/**
	 * Does not check the type itself; a non-PartInfoVO fails at the cast inside the try and
	 * surfaces as code 1010. Returns true whenever no exception is thrown, whatever the row count.
	 */
	public boolean insertObject(MxsObject obj, Connection conn)
	throws MxsDAOException 
	{
	
	   PreparedStatement ps = null;
				
		try 
		{			
			ps = conn.prepareStatement(_INSERT_PARTINFO_STATEMENT);			
			
			PartInfoVO partInfo = (PartInfoVO)obj;			
			ps.setString(1, partInfo.getObid());
			ps.setString(2, partInfo.getCreatedBy());
			ps.setInt   (3, partInfo.getParentType());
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
			ps.setInt   (14, partInfo.getContentLength());
			ps.setString(15, partInfo.getFilename());			
			
			ps.setString(16, partInfo.getHref());
			ps.setInt   (17, partInfo.getHrefType());
			    
			ps.executeUpdate();
			
		} 
		catch (Exception e) 
		{ 
			throw new MxsDAOException(1010, e);
		}   
		finally
		{
			// Close errors are swallowed so they cannot hide the result or the original exception.
			if(ps != null)
	  			try {ps.close();} catch(SQLException e){} 
	  			
			
		}

		return true;

	}
	
	
	
	
	/**
	 * Returns only the first matching row, or null when nothing matches or qc has no rows that
	 * match.
	 */
	public MxsObject findObject(QueryCondition qc)
		throws MxsDAOException 
	{
		DBAgent tx = new DBAgent();
	 	PreparedStatement ps = null;
	 	ResultSet rs = null;
	 					
	 	PartInfoVO partInfo = null;
	 		
	 	try 
		{
			 Connection conn = tx.open();
			
			 String sql = _FIND_PARTINFO_STATEMENT;
			 
			 
			 // Starts as WHERE and switches to AND after the first condition. For fields
			 // parent_obid and parent_type the SQL ends "FROM BF_MXS_PART_INFO WHERE parent_obid =
			 // ? AND parent_type = ?".
			 String WHERE_OR_AND = " WHERE ";
			 int nCond = qc.getSize();
			 
			 if( nCond > 0 )
			 {
			   for( int n = 0; n < nCond; n ++ )
			   {
				   sql  = new StringBuffer()
					.append(sql)
					.append(WHERE_OR_AND)
					.append(qc.getField(n))
					.append(" = ?").toString();
				   
				   WHERE_OR_AND = " AND ";			   
			   }
			 }			 
	         
			 // The statement is prepared only after every condition is appended, so the
			 // placeholder count equals nCond.
			 ps = conn.prepareStatement(sql);
			
			 if( nCond > 0 )
			 {
				 // Values are bound in the same order their fields were appended; JDBC indexes
				 // start at 1, hence n+1.
				 for( int n = 0; n < nCond; n ++ ) 
				 {
					 Object value = qc.getValue(n);
					 // 현재 String, Integer 형만 검색가능 추가 요망
					 if( value instanceof String )
						 ps.setString(n+1, (String)value);
					 else if( value instanceof Integer )
						 ps.setInt(n+1, ((Integer)value).intValue()); 
				 }			 
			 }
			
			 
			rs = ps.executeQuery();

			// Uses if, not while, so any further rows are ignored.
			if (rs.next()) 
			{				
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
			
			// Commits even though only a read was done, ending the transaction before the agent is
			// closed.
			tx.commit();
			
		} 
		catch (BfPersistenceException e) 
		{
			tx.rollback(e);
			throw new MxsDAOException(1007, e);
			
		} catch (SQLException e) {
			tx.rollback(e);
			throw new MxsDAOException(1010, e);
		}   
		finally
		{
			if(ps != null)
	  			try {ps.close();} catch(SQLException e){} 
	  			
			if(rs != null)
	  			try {rs.close();} catch(SQLException e){} 
	  			
			// Closes the agent after the statement and result set, whatever the outcome.
			tx.close();
		}
		return partInfo;
		 
	}

	
	/**
	 * Builds the same WHERE clause as findObject but collects every row; the caller owns conn, so
	 * nothing is committed or closed here apart from the statement and result set.
	 */
	public ArrayList findObjects(QueryCondition qc, Connection conn)
	throws MxsDAOException 
	{

	 	ArrayList list = new ArrayList();
	 	
	    PreparedStatement ps = null;
	 	ResultSet rs = null;
	 		
		try 
		{
			 String sql = _FIND_PARTINFO_STATEMENT;
			 
			 
			 String WHERE_OR_AND = " WHERE ";
			 int nCond = qc.getSize();
			 
			 if( nCond > 0 )
			 {
			   for( int n = 0; n < nCond; n ++ )
			   {
				   sql  = new StringBuffer()
					.append(sql)
					.append(WHERE_OR_AND)
					.append(qc.getField(n))
					.append(" = ?").toString();
				   
				   WHERE_OR_AND = " AND ";			   
			   }
			 }			 
	         
			 ps = conn.prepareStatement(sql);
			
			 if( nCond > 0 )
			 {
				 for( int n = 0; n < nCond; n ++ ) 
				 {
					 Object value = qc.getValue(n);
					 // 현재 String, Integer 형만 검색가능 추가 요망
					 if( value instanceof String )
						 ps.setString(n+1, (String)value);
					 else if( value instanceof Integer )
						 ps.setInt(n+1, ((Integer)value).intValue()); 
				 }			 
			 }

			rs = ps.executeQuery();

			// One new PartInfoVO per row; with no matching rows the returned list is empty, never
			// null.
			while (rs.next() )
			{				
				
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
			// Only SQLException is wrapped here; the caller decides whether to roll back.
			throw new MxsDAOException(1010, e);
		}   
		finally
		{
			if(ps != null)
	  			try {ps.close();} catch(SQLException e){} 
	  			
			if(rs != null)
	  			try {rs.close();} catch(SQLException e){} 
	  			
		}
		return list;
		 
	}





	
	/**
	 * Wraps findObjects(qc, conn) in its own DBAgent transaction and commits after reading.
	 */
	public ArrayList findObjects(QueryCondition qc)
		throws MxsDAOException 
	{
		DBAgent tx = new DBAgent();
						
		try 
		{
			Connection conn = tx.open();
			   
			// An MxsDAOException from this call is not caught here and propagates unchanged, while
			// the finally block still closes the agent.
			ArrayList list = findObjects(qc, conn);
			
			tx.commit();
			 
			return list;
			
		} catch (BfPersistenceException e) {
			tx.rollback(e);
			throw new MxsDAOException(1007, e);
			
		} finally{
			tx.close();
		}
	}

		
	
	/** Updates a single field of the part info row with the given obid. */
	public boolean updateObject(String obid, String field, Object value)
	throws MxsDAOException
	{
		// Passes this DAO's table name so the base class can target BF_MXS_PART_INFO.
		return super.updateObject(this._tableName, obid, field, value);
	}
	
	/**
	 * Same flow as insertObject(MxsObject): type check, open, delegate, commit, and roll back with
	 * code 1006 or 1010 on failure.
	 */
	public boolean updateObject(MxsObject obj)
		throws MxsDAOException 
	{
		
		if( ! (obj instanceof PartInfoVO))
			throw new MxsDAOException(1005);
		
		DBAgent tx = new DBAgent();
		
		try 
		{
			Connection conn = tx.open();
			
			this.updateObject(obj, conn);
				
			tx.commit();
			
		} 
		catch (BfPersistenceException e) 
		{
			tx.rollback(e);
			
			throw new MxsDAOException(1006, e);
		} catch (Exception e) {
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
	 * Like the insert form, it relies on the cast inside the try; returns true even when no row
	 * has the given obid.
	 */
	public boolean updateObject(MxsObject obj, Connection conn)
	throws MxsDAOException 
	{
	   PreparedStatement ps = null;
				
		try 
		{			
			ps = conn.prepareStatement(_UPDATE_PARTINFO_STATEMENT);			
			
			PartInfoVO partInfo = (PartInfoVO)obj;			
			// Parameter order follows the SET clause of _UPDATE_PARTINFO_STATEMENT; obid is bound
			// last for the WHERE clause.
			ps.setString(1, partInfo.getModifiedBy());			
			
			ps.setInt   (2, partInfo.getParentType());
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
			ps.setInt   (13, partInfo.getContentLength());
			ps.setString(14, partInfo.getFilename());			
			
			ps.setString(15, partInfo.getHref());
			ps.setInt   (16, partInfo.getHrefType());
			ps.setString(17, partInfo.getObid());
			    
			ps.executeUpdate();
			
		} 
		catch (Exception e) 
		{ 
			throw new MxsDAOException(1010, e);
		}   
		finally
		{
			if(ps != null)
	  			try {ps.close();} catch(SQLException e){} 
	  			
			
		}
		
		return true;
		 
	}
	

	/**
	 * Deletes by obid alone, and every other field of the object is ignored; opens and commits its
	 * own transaction.
	 */
	public boolean deleteObject(MxsObject obj)
	throws MxsDAOException 
	{	 
		if( ! (obj instanceof PartInfoVO))
			throw new MxsDAOException(1005);
		
		PartInfoVO partInfo = (PartInfoVO)obj;			
 			
		DBAgent tx = new DBAgent();
	 	PreparedStatement ps = null;
	 	
		try 
		{
			Connection conn = tx.open();
			
			ps = conn.prepareStatement(_DELETE_PARTINFO_STATEMENT);
			
			ps.setString(1, partInfo.getObid());
			
			ps.executeUpdate();
						
			// Committed only after executeUpdate returns; a failure on either catch path rolls
			// back instead, with code 1009 or 1010.
			tx.commit();
			
		} catch (BfPersistenceException e) {
			tx.rollback(e);
			throw new MxsDAOException(1009, e);
			
		} catch (SQLException e) {
			tx.rollback(e);
			throw new MxsDAOException(1010, e);
		
		} finally {
			// The statement is closed before the agent so that closing the agent comes last.
			if(ps != null)
	  			try {ps.close();} catch(SQLException e){} 
	      
			tx.close();
		}
		
		return true;
		 
	}
}
