/*
 * Moves P-Mode message property rows between the bf_mxs_p_mode_properties table and MxsObject
 * instances that carry a MessageProperty under the extension key "MessageProperty". Each of
 * delete, find, find-many, insert and update has two forms: one opens a DBAgent, delegates to the
 * Connection form, commits and, on failure, rolls back and rethrows; the other runs on the
 * caller's Connection and leaves commit and rollback to the caller. Write and delete calls reject
 * objects lacking that extension before touching the database, and each SQLException is wrapped in
 * an MxsDAOException.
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
import kr.co.zalsatix.mxs.ebms3.model.pmode.MessageProperty;
import kr.co.zalsatix.persistence.db.BfPersistenceException;
import kr.co.zalsatix.persistence.db.DBAgent;

import org.apache.log4j.Logger;

public class PModePropertiesDerbyDAO extends MxsDAO {
    /**
     * Used only to log failures when closing statements and result sets in the find methods.
     */
    private static final Logger _logger = Logger.getLogger(PModePropertiesDerbyDAO.class);
	
    /**
     * Shared by all SQL constants and by the single-field update passed to MxsDAO.
     */
    private static String _tableName = "bf_mxs_p_mode_properties";
    
    /**
     * Placeholders in order: obid, created_by, parent_obid, name, type, description, required;
     * insertObject binds them in this order.
     */
    public static String _INSERT_PMODE_PROPERTIES_STATEMENT = 
    	new StringBuffer().append("INSERT INTO ").append(_tableName).append(" (obid, created_by, ").
    							append("  parent_obid, name, type, description, required)").
    							append(" VALUES (?, ?, ").
    							append("         ?, ?, ?, ?, ?)").toString();
    
    /**
     * Has no WHERE clause; the find methods append one condition per QueryCondition entry.
     */
    public static String _FIND_PMODE_PROPERTIES_STATEMENT = 
    	new StringBuffer().append("SELECT * FROM ").append(_tableName).toString();
    
    /**
     * Binds modified_by first and obid last as the seventh parameter; modified_on takes the
     * database's CURRENT_TIMESTAMP instead of a bound value.
     */
    public static String _UPDATE_PMODE_PROPERTIES_STATEMENT = 
    	new StringBuffer().append("UPDATE ").append(_tableName).
    								append("   SET modified_by=?, modified_on = CURRENT_TIMESTAMP,").
    								append("  parent_obid=?, name=?, type=?, description=?, required=?").
    								append(" WHERE obid=?").toString();
    
    public static String _DELETE_PMODE_PROPERTIES_STATEMENT = 
    	new StringBuffer().append("DELETE FROM ").append(_tableName).append(" WHERE obid=?").toString();    
    
    public boolean deleteObject(MxsObject obj) throws MxsDAOException {
        // The type check runs before a DBAgent is created, so a wrong object fails without opening
        // a connection.
        if(!(obj.getExtension("MessageProperty") instanceof MessageProperty)){
            throw new MxsDAOException(1005);
        }
        
        DBAgent tx = new DBAgent();
        
        try {
            Connection conn = tx.open();
            deleteObject(obj, conn);
            // Commit runs only after the delete succeeds; any MxsDAOException or
            // BfPersistenceException rolls back and rethrows, and the finally block closes the
            // agent in all cases.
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

    public boolean deleteObject(MxsObject obj, Connection conn) throws MxsDAOException {
        if(!(obj.getExtension("MessageProperty") instanceof MessageProperty)){
            throw new MxsDAOException(1005);
        }
        PreparedStatement ps = null;
        try {
            // Deletes by obid alone; an obid with no row deletes nothing and true is still
            // returned.
            ps = conn.prepareStatement(_DELETE_PMODE_PROPERTIES_STATEMENT);
            ps.setString(1, obj.getObid());
            ps.executeUpdate();
        } catch(SQLException e){
            throw new MxsDAOException(1010, e);
        } finally {
            // A failure while closing is swallowed so it cannot replace the outcome of the delete.
            if(ps != null) try { ps.close(); } catch( SQLException ignor) {}
        }
        return true;
	}

	/**
	 * Returns null when no row matches; the read-only query still goes through commit.
	 */
	public MxsObject findObject(QueryCondition qc) throws MxsDAOException {
        DBAgent tx = new DBAgent();
        MxsObject vo = null;
        
        try{
            Connection conn = tx.open();
            vo = findObject(qc, conn);
            tx.commit();
        } catch (BfPersistenceException e) {
            tx.rollback(e);
            throw new MxsDAOException(1007, e);
        } catch(MxsDAOException e){
            tx.rollback(e);
            throw e;
        } finally {
            tx.close();
        }
        return vo;
    }

    public MxsObject findObject(QueryCondition qc, Connection conn) throws MxsDAOException {
        MxsObject vo = null;
        PreparedStatement ps=null;
        ResultSet rs=null;
        
        try {
            String sql = _FIND_PMODE_PROPERTIES_STATEMENT;

            // The first condition is joined with WHERE and each later one with AND: fields name
            // and type give "SELECT * FROM bf_mxs_p_mode_properties WHERE name = ? AND type = ?".
            // Field names go into the SQL text as given; only values are bound.
            String WHERE_OR_AND = " WHERE "; 
            //WHERE절 추가
            int nCond = qc.getSize();
            if(nCond > 0){
                for ( int n = 0; n < nCond; n++){
                    sql = new StringBuffer().append(sql).append(WHERE_OR_AND).append(qc.getField(n)).append(" = ?").toString();
                    WHERE_OR_AND = " AND "; 
                }
            }
            
            ps = conn.prepareStatement(sql);
            
            if(nCond > 0){
                // JDBC parameters start at 1, so condition n binds to n+1 in the same order the
                // clauses were appended.
                for ( int n = 0; n < nCond; n++){
                    Object value = qc.getValue(n);
                    if(value instanceof String){
                        ps.setString(n+1, (String)value);
                    } else if(value instanceof Integer){
                        ps.setInt(n+1, (Integer)value);
                    }
                }
            }
            
            rs = ps.executeQuery();
            // Only the first row is read; without ORDER BY, which row comes first is up to the
            // database.
            if(rs.next()){
                vo = new MxsObject(rs.getString("obid"));
                MessageProperty property = new MessageProperty();
                // The MessageProperty gets the same obid as its MxsObject so both describe one
                // row.
                property.setObid(vo.getObid());
                
    			vo.setCreatedBy(      rs.getString	  ("created_by"));
    			vo.setCreatedOn(	  rs.getTimestamp ("created_on"));
    			vo.setModifiedBy(	  rs.getString	  ("modified_by"));
    			vo.setModifiedOn(	  rs.getTimestamp ("modified_on"));

    			property.setParentObid(rs.getString	  ("parent_obid"));
    			property.setPropName(  rs.getString	  ("name"));
    			property.setType(	  rs.getString	  ("type"));
    			property.setDescription(rs.getString  ("description"));
    			// required is stored as an integer: 1 reads as true, and any other value,
    			// including 0 and SQL NULL (which getInt returns as 0), reads as false.
    			property.setRequired(rs.getInt("required") == 1);
    			
    			// Callers read the property back under the same extension key the write methods
    			// check.
    			vo.putExtension("MessageProperty", property);
            }
        } catch(SQLException e){
        	throw new MxsDAOException(1010, e);
        } finally {
            // The result set is closed before its statement; close failures are logged at debug
            // level and not rethrown.
            if(rs != null)try{rs.close();}catch(SQLException ignor){ _logger.debug("findObject Close Error="+ignor.getMessage());}
            if(ps != null) try{ps.close();}catch(SQLException ignor){ _logger.debug("findObject Close Error="+ignor.getMessage());}
        }
        return vo;
    }


    /**
     * Returns an empty list, never null, when nothing matches.
     */
    public ArrayList findObjects(QueryCondition qc) throws MxsDAOException{
        DBAgent tx = new DBAgent();
        ArrayList list = new ArrayList();
        
        try{
            Connection conn = tx.open();
            // The Connection form returns a new list, which replaces the empty one created above.
            list = findObjects(qc, conn);
            tx.commit();
        } catch (BfPersistenceException e) {
            tx.rollback(e);
            throw new MxsDAOException(1007, e);
        } catch(MxsDAOException e){
            tx.rollback(e);
            throw e;
        } finally {
            tx.close();
        }
        return list;
    }
    
    public ArrayList findObjects(QueryCondition qc, Connection conn) throws MxsDAOException{
        ArrayList list = new ArrayList();
        PreparedStatement ps=null;
        ResultSet rs=null;
        try {
            String sql = _FIND_PMODE_PROPERTIES_STATEMENT;
            
            String WHERE_OR_AND = " WHERE "; 
            //WHERE절 추가
            int nCond = qc.getSize();
            if(nCond > 0){
                for ( int n = 0; n < nCond; n++){
                    sql = new StringBuffer().append(sql).append(WHERE_OR_AND).append(qc.getField(n)).append(" = ?").toString();
                    WHERE_OR_AND = " AND "; 
                }
            }
            
            ps = conn.prepareStatement(sql);
            
            if(nCond > 0){
                for ( int n = 0; n < nCond; n++){
                    Object value = qc.getValue(n);
                    if(value instanceof String){
                        ps.setString(n+1, (String)value);
                    } else if(value instanceof Integer){
                        ps.setInt(n+1, (Integer)value);
                    }
                }
            }
            
            rs = ps.executeQuery();
            // One MxsObject per row, added in the order the database returns them.
            while(rs.next()){
                MxsObject vo = new MxsObject(rs.getString("obid"));
                MessageProperty property = new MessageProperty();
                property.setObid(vo.getObid());
                
    			vo.setCreatedBy(      rs.getString	  ("created_by"));
    			vo.setCreatedOn(	  rs.getTimestamp ("created_on"));
    			vo.setModifiedBy(	  rs.getString	  ("modified_by"));
    			vo.setModifiedOn(	  rs.getTimestamp ("modified_on"));

    			property.setParentObid(rs.getString	  ("parent_obid"));
    			property.setPropName(  rs.getString	  ("name"));
    			property.setType(	  rs.getString	  ("type"));
    			property.setDescription(rs.getString  ("description"));
    			property.setRequired(rs.getInt("required") == 1);
    			
    			vo.putExtension("MessageProperty", property);
    			list.add(vo);
            }
        } catch(SQLException e){
        	throw new MxsDAOException(1010, e);
        } finally {
            if(rs != null) try{ rs.close();} catch(SQLException ignor){ _logger.debug("findObjects Close Error="+ignor.getMessage());}
            if(ps != null) try{ ps.close();} catch(SQLException ignor){ _logger.debug("findObjects Close Error="+ignor.getMessage());}
        }
        return list;
    }
    
    /**
     * Same transaction wrapper as deleteObject: commit after a successful insert, otherwise roll
     * back and rethrow.
     */
    public boolean insertObject(MxsObject obj) throws MxsDAOException{
        if(!(obj.getExtension("MessageProperty") instanceof MessageProperty)){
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


    public boolean insertObject(MxsObject obj, Connection conn) throws MxsDAOException{
        if(!(obj.getExtension("MessageProperty") instanceof MessageProperty)){
            throw new MxsDAOException(1005);
        }
        
        PreparedStatement ps =null;
        
        try {
            ps = conn.prepareStatement(_INSERT_PMODE_PROPERTIES_STATEMENT);
            MessageProperty msg = (MessageProperty)obj.getExtension("MessageProperty");
            // Copies the MxsObject's obid into the MessageProperty before binding, so the stored
            // object and the row agree on the key.
            msg.setObid(obj.getObid());
            ps.setString  (1, obj.getObid());
            // Only created_by is written from the audit fields; created_on and the modified
            // columns are left out of the insert.
            ps.setString  (2, obj.getCreatedBy());
            ps.setString  (3, msg.getParentObid());
            ps.setString  (4, msg.getPropName());
            ps.setString  (5, msg.getType());
            ps.setString  (6, msg.getDescription());
            // The boolean is stored as 1 or 0, the form the find methods read back.
            ps.setInt     (7, ((msg.getRequired())?1:0));
            
			ps.executeUpdate();
			ps.close();
        } catch(SQLException e){
        	throw new MxsDAOException(1010, e);
        } finally {
            if(ps != null) try { ps.close(); } catch( SQLException ignor) {}
        }
        return true;
    }

    public boolean updateObject(MxsObject obj) throws MxsDAOException{
        if(!(obj.getExtension("MessageProperty") instanceof MessageProperty)){
            throw new MxsDAOException(1005);
        }
        
        DBAgent tx = new DBAgent();
        
        try {
            Connection conn = tx.open();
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
     * Updates one column of the row with this obid through MxsDAO, without the MessageProperty
     * check the other updates make.
     */
    public boolean updateObject(String obid, String field, Object value) throws MxsDAOException {
        return super.updateObject(_tableName,obid, field, value);
    }
    
    public boolean updateObject(MxsObject obj, Connection conn) throws MxsDAOException{
        if(!(obj.getExtension("MessageProperty") instanceof MessageProperty)){
            throw new MxsDAOException(1005);
        }
        MessageProperty vo = (MessageProperty) obj.getExtension("MessageProperty");
        // Same obid copy as in insertObject, so the extension matches the row it updates.
        vo.setObid(obj.getObid());
        
        PreparedStatement ps = null;
        
        try {
            ps = conn.prepareStatement(_UPDATE_PMODE_PROPERTIES_STATEMENT);
            
            // Binding order must follow the UPDATE constant: modified_by first, then the property
            // fields, obid last.
            ps.setString(   1, obj.getModifiedBy());
			ps.setString(   2, vo.getParentObid());
			ps.setString(   3, vo.getPropName());
			ps.setString(   4, vo.getType());
			ps.setString(   5, vo.getDescription());
			ps.setInt(   	6, ((vo.getRequired())?1:0));
			ps.setString(   7, obj.getObid());
			
            // An obid with no row updates nothing, and true is still returned.
            ps.executeUpdate();
            ps.close();
		} catch (SQLException e) {
			throw new MxsDAOException(1010, e);
        } finally {
            if(ps != null) try { ps.close(); } catch( SQLException ignor) {}
        }
        return true;
    }
}
