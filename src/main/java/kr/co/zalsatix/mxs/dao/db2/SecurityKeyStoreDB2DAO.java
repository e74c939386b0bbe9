/*
 * Stores and loads keystore records (passwords, private key alias, type, binary keystore file and
 * description) in one table through plain JDBC. Each public method creates its own DBAgent, opens
 * a connection, commits on success, and on failure rolls back and rethrows as MxsDAOException with
 * a numeric code, closing the statement and the agent in finally. Reads map the same columns into
 * SecurityKeyStoreVO and copy the keystore file out of a binary stream in chunks of up to 4096
 * bytes. findObject and findObjects build their WHERE clause from a QueryCondition, executeQuery
 * picks a fixed query by number, and updates choose one of two statements depending on whether new
 * file bytes are supplied.
 */
package kr.co.zalsatix.mxs.dao.db2;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;

import kr.co.zalsatix.mxs.common.MxsObject;
import kr.co.zalsatix.mxs.common.QueryCondition;
import kr.co.zalsatix.mxs.dao.MxsDAO;
import kr.co.zalsatix.mxs.dao.MxsDAOException;
import kr.co.zalsatix.mxs.dto.SecurityKeyStoreVO;
import kr.co.zalsatix.persistence.db.BfPersistenceException;
import kr.co.zalsatix.persistence.db.DBAgent;

import org.apache.log4j.Logger;

/**
 * Every operation runs in a DBAgent transaction of its own, so no connection or statement is kept
 * between calls and callers need not call methods in any order.
 */
public class SecurityKeyStoreDB2DAO extends MxsDAO
{
    private static final Logger _logger = Logger.getLogger(SecurityKeyStoreDB2DAO.class);

    /**
     * Shared by every statement below and passed to the inherited single-field update.
     */
    private final String _tableName       = "bf_mxs_security_keystore";
    /**
     * Joined only by the CPA lookup, through its keystore_obid column.
     */
    private final String _subTableName       = "bf_mxs_cpa";
    /**
     * Column order here fixes the parameter indexes used in insertObject; created_on and the
     * modified columns are not set by this statement.
     */
    private final String _INSERT_SECURITKEYSTORE_STATEMENT = 
            "INSERT INTO " + _tableName + " (obid, created_by, name, keystore_password, " +
            "private_key_alias, private_key_password,  keystore_type, keystore_file, description ) "+
            "VALUES (?,?,?,?,?,?,?,?,?)";

    /**
     * Base query; findObject and findObjects append " WHERE field = ?" clauses to it.
     */
    private final String _FIND_SECURITKEYSTORE_STATEMENT = "SELECT * FROM " + _tableName;
    
    /**
     * The left outer join still yields one row for a keystore with no CPA, with cpa_obid and
     * cpa_id null; cpa.obid is aliased so that "obid" in the result refers to the keystore's own
     * obid from keystore.*.
     */
    private final String _FIND_SECURITKEYSTORE_CPA_STATEMENT = "SELECT cpa.obid cpa_obid, cpa.cpa_id, keystore.* "+
        " FROM " + _tableName + " keystore left outer join " + _subTableName + " cpa on keystore.obid = cpa.keystore_obid "+
        "WHERE keystore.obid = ? ";

    /**
     * The '=' comparison expects the subquery to return at most one keystore_obid for the given
     * WSDL name.
     */
    private final String _FIND_SECURITKEYSTORE_WSDL_STATEMENT = "SELECT * FROM " + _tableName + 
    "   WHERE obid = (SELECT keystore_obid FROM bf_mxs_wsdl " + 
    "                 WHERE NAME = ?)";

    /**
     * Leaves keystore_file as it is; modified_on comes from the database clock, not from the VO.
     */
    private final String _UPDATE_SECURITKEYSTORE_NOFILE_STATEMENT =
        "UPDATE " + _tableName + 
        " SET modified_by=?, modified_on = CURRENT_TIMESTAMP, name=?, "+
        "     keystore_password=?, private_key_alias=?, private_key_password=?, " + 
        "    keystore_type=?, description=?  WHERE obid=?";
    
    /**
     * Same as the no-file update but with keystore_file at index 7, so description and obid move
     * to indexes 8 and 9.
     */
    private final String _UPDATE_SECURITKEYSTORE_STATEMENT =
        "UPDATE " + _tableName + 
        " SET modified_by=?, modified_on = CURRENT_TIMESTAMP, name=?, "+
        "     keystore_password=?, private_key_alias=?, private_key_password=?, " + 
        "    keystore_type=?, keystore_file=?, description=?  WHERE obid=?";

    /**
     * Removes exactly the row with the given obid; no other table is touched here.
     */
    private final String _DELETE_SECURITKEYSTORE_STATEMENT = "DELETE FROM " + _tableName + 
        " WHERE obid=?";
    
    /* (non-Javadoc)
     * @see kr.co.zalsatix.mxs.dao.MxsDAO#insertObject(kr.co.zalsatix.mxs.common.MxsObject)
     */
    public boolean insertObject(MxsObject obj) throws MxsDAOException {
        
        // Rejects any other type with code 1005 before a connection is opened.
        if (!(obj instanceof SecurityKeyStoreVO))
            throw new MxsDAOException(1005);
        
        // The agent owns the connection; commit, rollback and close all go through it, not through
        // conn.
        DBAgent tx = new DBAgent();
        PreparedStatement ps = null;

        try {
            Connection conn = tx.open();
            ps = conn.prepareStatement( _INSERT_SECURITKEYSTORE_STATEMENT);

            SecurityKeyStoreVO keystore = (SecurityKeyStoreVO)obj;

            ps.setString(1, keystore.getObid());
            ps.setString(2, keystore.getCreatedBy());
            ps.setString(3, keystore.getName());
            ps.setString(4, keystore.getKeystorePassword());
            ps.setString(5, keystore.getPrivateKeyAlias());
            ps.setString(6, keystore.getPrivateKeyPassword());
            ps.setString(7, keystore.getKeystoreType());
            // Content must be non-null: a null array makes the stream constructor throw
            // NullPointerException, which neither catch clause handles, though finally still
            // closes the agent.
            byte[] key = keystore.getKeystoreContent();
            ByteArrayInputStream bais = new ByteArrayInputStream(key);
            // Passing the length lets the driver stream exactly key.length bytes into the binary
            // column.
            ps.setBinaryStream(8, bais, key.length);
            ps.setString(9, keystore.getDescription());
            
            ps.executeUpdate();
            
            tx.commit();
        }
        catch(BfPersistenceException e) {
            tx.rollback(e);
            throw new MxsDAOException(1006, e);
        } catch (SQLException e) {
            tx.rollback(e);
            throw new MxsDAOException(1010, e);
        }
        finally {
            // Errors on close are swallowed so they cannot replace the exception already being
            // thrown or the true result.
            if (ps != null)
                try { ps.close(); } catch(SQLException e) {}
            tx.close();
        }
        return true;
    }

    /* (non-Javadoc)
     * @see kr.co.zalsatix.mxs.dao.MxsDAO#findObject(kr.co.zalsatix.mxs.common.QueryCondition)
     */
    public MxsObject findObject(QueryCondition qc) throws MxsDAOException {
        
        DBAgent tx = new DBAgent();
        PreparedStatement ps = null;
        ResultSet rs = null;
        
        SecurityKeyStoreVO keystore = null;
        
        try { 
            Connection conn = tx.open();
            
            String sql = _FIND_SECURITKEYSTORE_STATEMENT;
            
            // The first condition gets " WHERE " and every later one " AND "; for fields name and
            // keystore_type the SQL becomes "SELECT * FROM bf_mxs_security_keystore WHERE name = ?
            // AND keystore_type = ?". With no conditions the whole table is queried.
            String WHERE_OR_AND = " WHERE ";
            int nCond = qc.getSize();
            if (nCond > 0) {
                for(int n = 0; n < nCond; n++) {
                    sql += WHERE_OR_AND + qc.getField(n) + " = ?";
                    WHERE_OR_AND = " AND ";
                }
            }
            // Logs the SQL with placeholders only, not the bound values.
            _logger.debug("sql:"+sql);
            ps = conn.prepareStatement( sql );
            // Values are bound at index n+1 to match the order the fields were appended; only
            // String and Integer are bound, so any other type leaves that placeholder unset.
            if (nCond > 0) {
                for(int n = 0; n < nCond; n++) {
                    Object value = qc.getValue(n);
                    if (value instanceof String)
                        ps.setString(n+1, (String)value);
                    else if (value instanceof Integer)
                    	ps.setInt(n+1, ((Integer)value).intValue());
                }
            }

            rs = ps.executeQuery();
            // Only the first row is mapped; with no matching row keystore stays null and null is
            // returned.
            if (rs.next()) {
                keystore = new SecurityKeyStoreVO(rs.getString("obid"));
                keystore.setCreatedBy(rs.getString("created_by"));
                keystore.setCreatedOn(rs.getTimestamp("created_on"));
                keystore.setModifiedBy(rs.getString("modified_by"));
                keystore.setModifiedOn(rs.getTimestamp("modified_on"));
                keystore.setName(rs.getString("name"));
                keystore.setKeystorePassword(rs.getString("keystore_password"));
                keystore.setPrivateKeyAlias(rs.getString("private_key_alias"));
                keystore.setPrivateKeyPassword(rs.getString("private_key_password"));
                keystore.setKeystoreType(rs.getString("keystore_type"));
                
                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                // getBinaryStream returns null for an SQL NULL column, and the read below then
                // throws NullPointerException, which the generic catch turns into code 1010.
                InputStream is = rs.getBinaryStream("keystore_file");
                byte[] b = new byte[4096];
                int len = 0;
                // Reads until -1; a 10000-byte file arrives as several reads of at most 4096 bytes
                // each, for example 4096, 4096 and 1808, all appended in order.
                while ((len = is.read(b)) != -1) {
                    baos.write(b, 0, len);
                }
                keystore.setKeystoreContent(baos.toByteArray());
                is.close();
                baos.close();
                
                
                keystore.setDescription(rs.getString("description"));
            }
            
            // Committing after a read just ends the transaction the agent opened.
            tx.commit();
        }
        catch(BfPersistenceException e) {
            tx.rollback(e);
            throw new MxsDAOException(1007, e);
        } catch (SQLException e) {
            tx.rollback(e);
            throw new MxsDAOException(1010, e);
        } catch (Exception e) {
            tx.rollback(e);
            throw new MxsDAOException(1010, e);
        }
        finally {
            // Statement is closed before the result set; both close errors are ignored.
            if (ps != null)
                try { ps.close(); } catch(SQLException e) {}
            if (rs != null)
                try { rs.close(); } catch(SQLException e) {}
            
            tx.close();
        }
        return keystore;
    }
    
    /**
     * Returns null when no keystore is linked to the WSDL name, otherwise a list holding the
     * single matched keystore.
     */
    public ArrayList getKeystoreByWsdlName(String wsdlName) throws MxsDAOException {
        DBAgent tx = new DBAgent();
        PreparedStatement ps = null;
        ResultSet rs = null;
        
        ArrayList list = null;
        SecurityKeyStoreVO keystore = null;
        
        try { 
            Connection conn = tx.open();
            
            String sql = _FIND_SECURITKEYSTORE_WSDL_STATEMENT;
            
            ps = conn.prepareStatement( sql );
            
            ps.setString(1, wsdlName);

            rs = ps.executeQuery();
            // At most one row is expected because the subquery pins a single obid, so only the
            // first row is read.
            if (rs.next()) {
                list 	= new ArrayList();
                keystore = new SecurityKeyStoreVO(rs.getString("obid"));
                keystore.setCreatedBy(rs.getString("created_by"));
                keystore.setCreatedOn(rs.getTimestamp("created_on"));
                keystore.setModifiedBy(rs.getString("modified_by"));
                keystore.setModifiedOn(rs.getTimestamp("modified_on"));
                keystore.setName(rs.getString("name"));
                keystore.setKeystorePassword(rs.getString("keystore_password"));
                keystore.setPrivateKeyAlias(rs.getString("private_key_alias"));
                keystore.setPrivateKeyPassword(rs.getString("private_key_password"));
                keystore.setKeystoreType(rs.getString("keystore_type"));
                
                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                InputStream is = rs.getBinaryStream("keystore_file");
                byte[] b = new byte[4096];
                int len = 0;
                while ((len = is.read(b)) != -1) {
                    baos.write(b, 0, len);
                }
                keystore.setKeystoreContent(baos.toByteArray());
                is.close();
                baos.close();
                

                keystore.setDescription(rs.getString("description"));
                list.add(keystore);
            }
            
            tx.commit();
        }
        catch(BfPersistenceException e) {
            tx.rollback(e);
            // Uses the same codes as the other reads: 1007 for agent failures, 1010 for everything
            // else.
            throw new MxsDAOException(1007, e);
        } catch (SQLException e) {
            tx.rollback(e);
            throw new MxsDAOException(1010, e);
        } catch (Exception e) {
            tx.rollback(e);
            throw new MxsDAOException(1010, e);
        }
        finally {
            if (ps != null)
                try { ps.close(); } catch(SQLException e) {}
            if (rs != null)
                try { rs.close(); } catch(SQLException e) {}
            
            tx.close();
        }
        return list;
    }
    
    
    /**
     * sqlNo 2 looks up by WSDL name and sqlNo 1 loads one keystore with its CPA links; any other
     * number returns an empty list without touching the database.
     */
    public ArrayList executeQuery(int sqlNo, QueryCondition qc) throws MxsDAOException {
		if(sqlNo ==2){
			// For sqlNo 2 the first condition value must be the WSDL name as a String, or the cast
			// fails.
			String wsdlName = (String)qc.getValue(0);
			return getKeystoreByWsdlName(wsdlName);
		}
		
    	// Keyed by keystore obid so the several joined rows of one keystore merge into a single
    	// VO.
    	HashMap map = new HashMap();
    	
        if (sqlNo == 1) {
        
            DBAgent tx = new DBAgent();
            PreparedStatement ps = null;
            ResultSet rs = null;
            
            try { 
                Connection conn = tx.open();
                
                String sql = _FIND_SECURITKEYSTORE_CPA_STATEMENT;              
               
                ps = conn.prepareStatement( sql );
                // The first condition value is the keystore obid, so the result has zero or one
                // element.
                ps.setString(1, (String)qc.getValue(0));
                
                rs = ps.executeQuery();

                SecurityKeyStoreVO keystore = null;
                // A keystore with CPAs C1 and C2 yields two rows: the first builds the VO and
                // stores it in the map, the second finds it there and only adds C2's ids.
                while (rs.next()) {
                    String obid = rs.getString("obid");
                    keystore = (SecurityKeyStoreVO)map.get(obid);
                    // Keystore columns, including the file, are read only on the first row for
                    // each obid, since later rows repeat them.
                    if (keystore == null) {
                        keystore = new SecurityKeyStoreVO(obid);
                        keystore.setName(rs.getString("name"));
                        keystore.setCreatedBy(rs.getString("created_by"));
                        keystore.setCreatedOn(rs.getTimestamp("created_on"));
                        keystore.setModifiedBy(rs.getString("modified_by"));
                        keystore.setModifiedOn(rs.getTimestamp("modified_on"));
                        keystore.setKeystorePassword(rs.getString("keystore_password"));
                        keystore.setPrivateKeyAlias(rs.getString("private_key_alias"));
                        keystore.setPrivateKeyPassword(rs.getString("private_key_password"));
                        keystore.setKeystoreType(rs.getString("keystore_type"));
                        
                        ByteArrayOutputStream baos = new ByteArrayOutputStream();
                        InputStream is = rs.getBinaryStream("keystore_file");
                        byte[] b = new byte[4096];
                        int len = 0;
                        while ((len = is.read(b)) != -1) {
                            baos.write(b, 0, len);
                        }
                        keystore.setKeystoreContent(baos.toByteArray());
                        is.close();
                        baos.close();
                        

                        keystore.setDescription(rs.getString("description"));
                        map.put(obid, keystore);
                    }
                    // The outer join gives null CPA columns for a keystore with no CPA; null and
                    // empty ids are skipped so its lists stay empty.
                    String cpaid = rs.getString("cpa_id");
                    if (cpaid != null && cpaid.length() > 0)
                        keystore.addCpaIds(cpaid);
                    String cpaObid = rs.getString("cpa_obid");
                    if (cpaObid != null && cpaObid.length() > 0)
                        keystore.addCpaObIds(cpaObid);
                }
                
                tx.commit();
            }
            catch(BfPersistenceException e) {
                tx.rollback(e);
                throw new MxsDAOException(1007, e);
            } catch (SQLException e) {
                tx.rollback(e);
                throw new MxsDAOException(1010, e);
            } catch (Exception e) {
                tx.rollback(e);
                throw new MxsDAOException(1010, e);
            }
            finally {
                if (ps != null)
                    try { ps.close(); } catch(SQLException e) {}
                if (rs != null)
                    try { rs.close(); } catch(SQLException e) {}
                
                tx.close();
            }
            
        }
        // Also reached when sqlNo is neither 1 nor 2, giving an empty list.
        return new ArrayList(map.values());
    }   
    
    
    /* (non-Javadoc)
     * @see kr.co.zalsatix.mxs.dao.MxsDAO#findObjects(kr.co.zalsatix.mxs.common.QueryCondition)
     */
    public ArrayList findObjects(QueryCondition qc) throws MxsDAOException {
        
        // Unlike getKeystoreByWsdlName, an empty list rather than null is returned when nothing
        // matches.
        ArrayList list = new ArrayList();
        
        DBAgent tx = new DBAgent();
        PreparedStatement ps = null;
        ResultSet rs = null;
        
        SecurityKeyStoreVO keystore = null;
        
        try { 
            Connection conn = tx.open();
            
            String sql = _FIND_SECURITKEYSTORE_STATEMENT;
            
            // Builds the WHERE clause the same way as findObject, one "field = ?" per condition
            // joined with AND.
            String WHERE_OR_AND = " WHERE ";
            int nCond = qc.getSize();
            if (nCond > 0) {
                for(int n = 0; n < nCond; n++) {
                    sql += WHERE_OR_AND + qc.getField(n) + " = ?";
                    WHERE_OR_AND = " AND ";
                }
            }
                
            ps = conn.prepareStatement( sql );
            if (nCond > 0) {
                for(int n = 0; n < nCond; n++) {
                    Object value = qc.getValue(n);
                    if (value instanceof String)
                        ps.setString(n+1, (String)value);
                    else if (value instanceof Integer)
                    	ps.setInt(n+1, ((Integer)value).intValue());
            }
        }

            rs = ps.executeQuery();
            // Every matching row becomes its own VO, in whatever order the database returns them,
            // since there is no ORDER BY.
            while (rs.next()) {
                keystore = new SecurityKeyStoreVO(rs.getString("obid"));
                keystore.setCreatedBy(rs.getString("created_by"));
                keystore.setCreatedOn(rs.getTimestamp("created_on"));
                keystore.setModifiedBy(rs.getString("modified_by"));
                keystore.setModifiedOn(rs.getTimestamp("modified_on"));
                keystore.setName(rs.getString("name"));
                keystore.setKeystorePassword(rs.getString("keystore_password"));
                keystore.setPrivateKeyAlias(rs.getString("private_key_alias"));
                keystore.setPrivateKeyPassword(rs.getString("private_key_password"));
                keystore.setKeystoreType(rs.getString("keystore_type"));
                
                // Each row's file is copied fully into memory before moving to the next row.
                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                InputStream is = rs.getBinaryStream("keystore_file");
                byte[] b = new byte[4096];
                int len = 0;
                while ((len = is.read(b)) != -1) {
                    baos.write(b, 0, len);
                }
                keystore.setKeystoreContent(baos.toByteArray());
                is.close();
                baos.close();
                

                keystore.setDescription(rs.getString("description"));
                list.add(keystore);

            }
            
            tx.commit();
        }
        catch(BfPersistenceException e) {
            tx.rollback(e);
            throw new MxsDAOException(1007, e);
        } catch (SQLException e) {
            tx.rollback(e);
            throw new MxsDAOException(1010, e);
        } catch (Exception e) {
            tx.rollback(e);
            throw new MxsDAOException(1010, e);
        }
        finally {
            if (ps != null)
                try { ps.close(); } catch(SQLException e) {}
            if (rs != null)
                try { rs.close(); } catch(SQLException e) {}
            
            tx.close();
        }
        return list;
    }

    /* (non-Javadoc)
     * @see kr.co.zalsatix.mxs.dao.MxsDAO#updateObject(java.lang.String, java.lang.String, java.lang.Object)
     */
    public boolean updateObject(String obid, String field, Object value) throws MxsDAOException {
        // Delegates to the base class with this table's name; how the field and value are applied
        // is decided there.
        return super.updateObject(_tableName, obid, field, value);
    }

    
    /* (non-Javadoc)
     * @see kr.co.zalsatix.mxs.dao.MxsDAO#updateObject(kr.co.zalsatix.mxs.common.MxsObject)
     */
    public boolean updateObject(MxsObject obj) throws MxsDAOException {
        
        // Rejects any other type with code 1005 before a connection is opened.
        if (!(obj instanceof SecurityKeyStoreVO))
            throw new MxsDAOException(1005);
        
        SecurityKeyStoreVO keystore = (SecurityKeyStoreVO)obj;
        
        DBAgent tx = new DBAgent();
        PreparedStatement ps = null;

        try {
            Connection conn = tx.open();

            // without new keystore content the stored file is left untouched
            byte[] key = keystore.getKeystoreContent();
            if ( key == null) {
                // Indexes follow the no-file statement: description is 7 and obid 8.
                ps = conn.prepareStatement(_UPDATE_SECURITKEYSTORE_NOFILE_STATEMENT);
                ps.setString(1, keystore.getModifiedBy());
                ps.setString(2, keystore.getName());
                ps.setString(3, keystore.getKeystorePassword());
                ps.setString(4, keystore.getPrivateKeyAlias());
                ps.setString(5, keystore.getPrivateKeyPassword());
                ps.setString(6, keystore.getKeystoreType());
                ps.setString(7, keystore.getDescription());
                ps.setString(8, keystore.getObid());
            } else {
                ps = conn.prepareStatement( _UPDATE_SECURITKEYSTORE_STATEMENT);
                ByteArrayInputStream bais = new ByteArrayInputStream(key);        
                ps.setString(1, keystore.getModifiedBy());
                ps.setString(2, keystore.getName());
                ps.setString(3, keystore.getKeystorePassword());
                ps.setString(4, keystore.getPrivateKeyAlias());
                ps.setString(5, keystore.getPrivateKeyPassword());
                ps.setString(6, keystore.getKeystoreType());
                // New file bytes replace the stored file; their length tells the driver how much
                // to stream.
                ps.setBinaryStream(7, bais, key.length);
                ps.setString(8, keystore.getDescription());
                ps.setString(9, keystore.getObid());
            }
            // What toString prints depends on the JDBC driver; it may not include bound values.
            _logger.debug(ps.toString());
            // The affected row count is not checked, so an obid matching no row still returns
            // true.
            ps.executeUpdate();
            
            tx.commit();
        }
        catch(BfPersistenceException e) {
            tx.rollback(e);
            // Code 1008 marks an agent failure during update.
            throw new MxsDAOException(1008, e);
        } catch (SQLException e) {
            tx.rollback(e);
            throw new MxsDAOException(1010, e);
        }
        finally {
            if (ps != null)
                try { ps.close(); } catch(SQLException e) {}
            tx.close();
        }
        return true;
    }
    
    /* (non-Javadoc)
     * @see kr.co.zalsatix.mxs.dao.MxsDAO#deleteObject(kr.co.zalsatix.mxs.common.MxsObject)
     */
    public boolean deleteObject(MxsObject obj) throws MxsDAOException {
        
        if (!(obj instanceof SecurityKeyStoreVO))
            throw new MxsDAOException(1005);
        
        // Only the obid of the VO is used; all other fields are ignored.
        SecurityKeyStoreVO keystore = (SecurityKeyStoreVO)obj;
        
        DBAgent tx = new DBAgent();
        PreparedStatement ps = null;

        try {
            Connection conn = tx.open();
            ps = conn.prepareStatement( _DELETE_SECURITKEYSTORE_STATEMENT);

            ps.setString(1, keystore.getObid());

            // As with update, a missing obid deletes nothing and the method still returns true.
            ps.executeUpdate();
            
            tx.commit();
        }
        catch(BfPersistenceException e) {
            tx.rollback(e);
            // Code 1009 marks an agent failure during delete.
            throw new MxsDAOException(1009, e);
        } catch (SQLException e) {
            tx.rollback(e);
            throw new MxsDAOException(1010, e);
        }
        finally {
            if (ps != null)
                try { ps.close(); } catch(SQLException e) {}
            tx.close();
        }
        return true;
    }

}
