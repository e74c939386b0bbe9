/*
 * Stores PartInfoVO objects as rows of the bf_mxs_part_info table through JDBC prepared
 * statements, supporting insert, update, delete and lookups filtered by equality conditions. Most
 * operations come in two forms. One opens its own DBAgent transaction, commits on success and
 * rolls back on failure. The other takes a caller's Connection and never commits or closes it,
 * leaving the transaction to the caller. The transactional insert, update and list lookup delegate
 * to their Connection forms, while the single-row find and the delete run their statements
 * directly; failures are rethrown as MxsDAOException with a numeric code.
 */
package kr.co.zalsatix.mxs.dao.derby;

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
 * Its own fields are constant SQL strings and every method works on locals, so it adds no mutable
 * per-call state.
 */
public class PartInfoDerbyDAO extends MxsDAO {
    
    /**
     * Shared by every statement below and passed to the superclass for single-field updates.
     */
    private final String _tableName = "bf_mxs_part_info";
    /**
     * Has seventeen placeholders bound by index in this column order; created_on, modified_by and
     * modified_on are not listed, so the insert does not set them.
     */
    private final String _INSERT_PARTINFO_STATEMENT =
        "INSERT INTO " + _tableName + " (obid, created_by, parent_type, parent_obid, schema_location, " +
        "\t schema_version, schema_namespace, description, content_type, content_transfer_encoding,   " +
        "content_id, content_description, part_file_path, content_length, filename,   " +
        "href, href_type) VALUES (?, ?, ?, ?, ?,         " +
        "?, ?, ?, ?, ?,         " +
        "?, ?, ?, ?, ?,         " +
        "?, ?)" ;
    
    /**
     * Has no WHERE clause of its own; the finders append one equality test per query condition.
     */
    private final String _FIND_PARTINFO_STATEMENT =
        "SELECT obid, created_by, created_on, modified_by, modified_on, " +
        "\t  parent_type, parent_obid, schema_location, schema_version, " +
        "\t \t  schema_namespace, description, content_type, content_transfer_encoding,   " +
        "\t  content_id, content_description, part_file_path,   " +
        "\t  content_length, filename, href, href_type   " +
        "FROM " + _tableName;
        
    /**
     * modified_on is set from the database clock rather than a bound value, created_by and
     * created_on are never changed, and the seventeenth placeholder is the obid in the WHERE
     * clause.
     */
    private final String _UPDATE_PARTINFO_STATEMENT =
        "UPDATE " + _tableName + " SET modified_by=?, modified_on = CURRENT_TIMESTAMP, parent_type=?, parent_obid=?,  " +
        "\tschema_location=?, schema_version=?, schema_namespace=?, description=?, " +
        "\t \tcontent_type=?, content_transfer_encoding=?, content_id=?,   " +
        "\tcontent_description=?, part_file_path=?,   " +
        "\tcontent_length=?, filename=?, href=?, href_type=?  " +
        "WHERE obid=?"
        ;
        
    /**
     * Matches on obid alone, so only the key of the passed object matters.
     */
    private final String _DELETE_PARTINFO_STATEMENT =
        "DELETE FROM " + _tableName + " WHERE obid=?" ;
        
    /**
     * Tr를 사용하여 PartInfo를 insert한다.
     */
    public boolean insertObject(MxsObject obj) throws MxsDAOException {
        
        // The type is checked before any transaction is opened, so a wrong object fails with code
        // 1005 without touching the database.
        if ( !( obj instanceof PartInfoVO ) ) {
            throw new MxsDAOException( 1005 );
        }

        DBAgent tx = null;
        tx = new DBAgent();
        
        try{
            // open starts the transaction and yields the connection that the Connection form
            // writes through.
            Connection conn = tx.open();
            // An MxsDAOException from the inner call is caught by the generic Exception branch
            // below, rolled back, and rewrapped with code 1010.
            insertObject(obj, conn);
            
            tx.commit() ;
        }catch( BfPersistenceException e ){
            // Persistence failures from open or commit are reported with code 1006.
            tx.rollback( e ) ;
            throw new MxsDAOException( 1006, e );
        }catch( Exception e ){
            tx.rollback( e ) ;
            throw new MxsDAOException( 1010, e );
        }finally{
            // Runs on every path, after either the commit or the rollback.
            tx.close();
        }
        
        // Failures throw rather than return false, so reaching here means the commit succeeded.
        return true;
    }
    
    /**
     * 인자로 전달받은 Connection을 사용하여 PartInfo를 Insert한다.
     */
    public boolean insertObject(MxsObject obj, Connection conn) throws MxsDAOException {
        
        PreparedStatement ps = null;
        
        try{
            // There is no type check in this form; a non-PartInfoVO object fails at the cast below
            // and is wrapped as code 1010.
            ps = conn.prepareStatement(_INSERT_PARTINFO_STATEMENT);
            
            PartInfoVO partInfo = (PartInfoVO)obj;
            
            // Indexes follow the column list of the insert statement; parent_type, content_length
            // and href_type are bound as ints, the rest as strings.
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

            // The affected-row count is not inspected.
            ps.executeUpdate() ;
        }catch(Exception e){
            throw new MxsDAOException(1010, e);
        }finally{
            if(ps != null){
                // A failure while closing is swallowed so it cannot replace an exception already
                // in flight.
                try{ps.close();}catch(SQLException sqle){}
            }
        }

		return true ;
    }
    
    /**
     * Tr를 사용하여 조건에 해당하는 PartInfo를 검색하여 반환한다.
     */
    public MxsObject findObject(QueryCondition qc) throws MxsDAOException {
        
        DBAgent tx = new DBAgent() ;
        PreparedStatement ps = null ;
        ResultSet rs = null ;
        PartInfoVO partInfo = null ;
        
        try{
            // Transaction을 시작 하고 Connection을 얻어온다.
            Connection conn = tx.open();
            
            // 바인딩 정보 : qc.getSize()
            String sql = _FIND_PARTINFO_STATEMENT;
            // The first condition is prefixed with WHERE and later ones with AND; for example,
            // fields obid and parent_type give "... FROM bf_mxs_part_info WHERE obid = ? AND
            // parent_type = ?", and zero conditions select every row.
            String WHERE_OR_AND = " WHERE " ;

            int nCond = qc.getSize() ;
            if(nCond > 0){
                for(int n = 0; n < nCond; n++){
                    sql += WHERE_OR_AND + qc.getField(n) + " = ?" ;
                    WHERE_OR_AND = " AND " ;
                }
            }

            ps = conn.prepareStatement( sql );
            
            if ( nCond > 0 ) {
                for ( int n = 0; n < nCond; n++) {

                    // Values are bound in the same order the fields were appended; JDBC parameters
                    // start at 1, so condition 0 fills parameter 1.
                    Object value = qc.getValue(n) ;
                    
                    if (value instanceof String) {
                        ps.setString(n+1, (String)value) ;
                    }
                    else if (value instanceof Integer) {
                        ps.setInt(n+1, ((Integer)value).intValue()) ;
                    }
                }
            }
            
            rs = ps.executeQuery() ;
            
            // Only the first matching row is read; any further rows are ignored.
            if ( rs.next() ) {
                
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
            
            // Commits even though only a read was done, ending the transaction that open began.
            tx.commit() ;
        }catch(BfPersistenceException dpe){
            tx.rollback( dpe ) ;
            // Persistence failures during a find are reported with code 1007.
            throw new MxsDAOException(1007, dpe) ;
        }catch(SQLException sqle){
            tx.rollback( sqle ) ;
            throw new MxsDAOException(1010, sqle);
        }finally {
        	
            if (ps != null) {
                try { ps.close(); } catch (SQLException ignored) { }
            }
            if (rs != null) {
                try { rs.close(); } catch (SQLException ignored) { }
            }
            tx.close( );
        }
        
        // Stays null when no row matched the conditions.
        return (MxsObject)partInfo;
    }

    /**
     * Connection을 사용하여 조건에 해당하는 PartInfo를 검색하여 반환한다.
     */
    public ArrayList findObjects(QueryCondition qc, Connection conn) throws MxsDAOException {
        
        // Returned empty when no row matches.
        ArrayList list = new ArrayList(); 
        PreparedStatement ps = null ;
        ResultSet rs = null ;
        
        try{
            
            // 바인딩 정보 : qc.getSize()
            String sql = _FIND_PARTINFO_STATEMENT;
            String WHERE_OR_AND = " WHERE " ;

            int nCond = qc.getSize() ;
            if(nCond > 0){
                for(int n = 0; n < nCond; n++){
                    sql += WHERE_OR_AND + qc.getField(n) + " = ?" ;
                    WHERE_OR_AND = " AND " ;
                }
            }
            
            ps = conn.prepareStatement( sql );
            
            if ( nCond > 0 ) {
                for ( int n = 0; n < nCond; n++) {

                    Object value = qc.getValue(n) ;
                    
                    if (value instanceof String) {
                        ps.setString(n+1, (String)value) ;
                    }
                    else if (value instanceof Integer) {
                        ps.setInt(n+1, ((Integer)value).intValue()) ;
                    }
                }
            }
		
		
			rs = ps.executeQuery();
			// Each row becomes a new value object appended in result-set order; the query has no
			// ORDER BY, so the database chooses that order.
			while ( rs.next() ) 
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
            
        }catch(SQLException sqle){
            // The caller's connection is neither rolled back nor closed here; that is left to
            // whoever owns the transaction.
            throw new MxsDAOException(1010, sqle);
        }finally {
            if (ps != null) {
                try { ps.close(); } catch (SQLException ignored) { }
            }
            if (rs != null) {
                try { rs.close(); } catch (SQLException ignored) { }
            }
        }
        
        return list;
    }

    /**
     * Tr를 사용하여 조건에 해당하는 PartInfo를 검색하여 반환한다.
     */
    public ArrayList findObjects(QueryCondition qc) throws MxsDAOException {
    	
    	// Replaced by the list built by the Connection form below.
    	ArrayList list = new ArrayList();
    	
        DBAgent tx = new DBAgent() ;
        
        try{
            // Transaction을 시작 하고 Connection을 얻어온다.
            Connection conn = tx.open();
            
            // An MxsDAOException from this call is not caught here and propagates to the caller
            // once the finally block has closed the agent.
            list = findObjects(qc, conn);
            			
			tx.commit();
        }catch(BfPersistenceException dpe){
            tx.rollback( dpe ) ;
            throw new MxsDAOException(1007, dpe) ;
        }finally {
            tx.close( );
        }
        
        return list;
    }
    
    /**
     * 인자로 전달받은 obid에 해당하는 Object의 특정 필드값을 업데이트한다.
     */
    public boolean updateObject(String obid, String field, Object value) throws MxsDAOException{
    	
    	// Only the table name is supplied here; how field and value are applied is decided by
    	// MxsDAO.
    	String table = _tableName;
    	
    	return super.updateObject(table, obid, field, value);
    }
    
    /**
     * Tr를 사용하여 PartInfo를 update한다.
     */
    public boolean updateObject(MxsObject obj) throws MxsDAOException {
    	
    	// Same type check as insert, done before any transaction opens.
    	if ( !( obj instanceof PartInfoVO ) ) {
    		throw new MxsDAOException( 1005 );
    	}
    	
    	DBAgent tx = null;
    	tx = new DBAgent();
    	
    	try{
    		Connection conn = tx.open();
    		// Errors follow the same path as in insert: 1006 for persistence failures, 1010 for
    		// anything else after a rollback.
    		updateObject(obj, conn);

    		tx.commit();
    	}catch( BfPersistenceException e ){
    		tx.rollback( e ) ;
    		throw new MxsDAOException( 1006, e );
    	}catch( Exception e ){
    		tx.rollback( e ) ;
    		throw new MxsDAOException( 1010, e );
    	}finally{
    		tx.close();
    	}
    	
    	return true;
    }
    
    /**
     * 인자로 전달받은 Connection을 사용하여 PartInfo를 update한다.
     */
    public boolean updateObject(MxsObject obj, Connection conn) throws MxsDAOException {
    	
    	PreparedStatement ps = null;
    	
    	try{
            // As with insert, this form has no type check and relies on the cast below.
            ps = conn.prepareStatement(_UPDATE_PARTINFO_STATEMENT);
            
            PartInfoVO partInfo = (PartInfoVO)obj;

            // modified_by takes the first placeholder and obid the last one in the WHERE clause;
            // an obid matching no row updates nothing, yet true is still returned.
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
            
            // The affected-row count is not inspected.
            ps.executeUpdate() ;
    	}catch(Exception e){
    		throw new MxsDAOException(1010, e);
    	}finally{
    		if(ps != null){
    			try{ps.close();}catch(SQLException sqle){}
    		}
    	}
    	
		return true ;
    }

    /**
     * Tr를 사용하여 PartInfo를 삭제한다.
     */
    public boolean deleteObject(MxsObject obj) throws MxsDAOException {
        
        // Only the obid of the object is used for the delete.
        if ( ! (obj instanceof PartInfoVO) ) {
            
            throw new MxsDAOException( 1005 );
        }
        
        PartInfoVO partInfo = (PartInfoVO)obj ;
        
        DBAgent tx = new DBAgent() ;
        PreparedStatement ps = null ;
        
        try{
            Connection conn = tx.open();
            
            ps = conn.prepareStatement( _DELETE_PARTINFO_STATEMENT );
            ps.setString( 1, partInfo.getObid() ) ;
            // No row count is checked, so deleting an obid that does not exist still commits and
            // returns true.
            ps.executeUpdate() ;
            
			tx.commit() ;
        }catch(BfPersistenceException dpe){
            tx.rollback( dpe ) ;
            // Persistence failures during delete are reported with code 1009, and SQL failures
            // with code 1010.
            throw new MxsDAOException( 1009, dpe );
        }catch( SQLException e ){
        	tx.rollback( e ) ;
        	throw new MxsDAOException( 1010, e );
        }finally{
            if(ps != null){
                try{ps.close();}catch(SQLException sqle){}
            }
            tx.close();
        }

		return true;
    }
}
