/*
 * Maps security keystore records between one database table and SecurityKeyStoreVO objects:
 * insert, lookup by field conditions, update, delete, and two joined lookups through the WSDL and
 * CPA tables. Each method creates its own DBAgent, opens a connection, runs one prepared
 * statement, commits on success, rolls back and rethrows as MxsDAOException on failure, and closes
 * the statement and agent in finally. The keystore file is a binary column, written from the VO's
 * byte array with setBinaryStream and read back by copying the column's stream into a byte array.
 * The SQL strings are built once per instance from the static table names, and the condition-based
 * finders extend the base SELECT at call time.
 */
package kr.co.zalsatix.mxs.dao.mysql;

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

/**
 * Only the single-field updateObject delegates to MxsDAO; every other method prepares and runs its
 * own SQL.
 */
public class SecurityKeyStoreMysqlDAO extends MxsDAO {

    /**
     * Spliced into every statement string below except the WSDL lookup, which spells the table
     * name out literally.
     */
    private static String      _tableName    = "BF_MXS_SECURITY_KEYSTORE";
    /**
     * Its rows point at a keystore through keystore_obid; it is joined only by the CPA lookup used
     * by executeQuery case 1.
     */
    private static String      _subTableName = "bf_mxs_cpa"; 
    
    /**
     * Nine placeholders in column order, bound 1 to 9 in the same order by insertObject with the
     * keystore file eighth; created_on and the modified columns are not set by this statement.
     */
    private final String _INSERT_SECURITKEYSTORE_STATEMENT =
        new StringBuffer()
            .append("INSERT INTO ").append(_tableName)
            .append(" (obid, created_by, name, keystore_password, private_key_alias, private_key_password,")
            .append("  keystore_type, keystore_file, description )")
            .append(" VALUES (?,?,?,?,?,?,?,?,?)").toString();
    /**
     * Base SELECT with no WHERE; findObject and findObjects append " WHERE f = ?" and " AND f = ?"
     * clauses to it per condition.
     */
    private final String _FIND_SECURITKEYSTORE_STATEMENT =
        new StringBuffer()
            .append("SELECT * FROM ").append(_tableName).toString();
    /**
     * The left outer join still yields one row for a keystore that no CPA uses, with cpa_obid and
     * cpa_id null, and yields one row per CPA otherwise; the aliases keep the CPA's obid apart
     * from keystore.obid.
     */
    private final String _FIND_SECURITKEYSTORE_CPA_STATEMENT =
        new StringBuffer()
            .append("SELECT cpa.obid cpa_obid, cpa.cpa_id, keystore.*")
            .append("  FROM ").append(_tableName).append(" keystore left outer join ").append(_subTableName).append(" cpa")
            .append("  ON keystore.obid = cpa.keystore_obid ")
            .append(" WHERE keystore.obid = ? ").toString();
    
    /**
     * Finds the keystore whose obid equals the keystore_obid of the WSDL row with the given NAME;
     * when no WSDL row matches, the query returns no rows.
     */
    private final String _FIND_SECURITKEYSTORE_WSDL_STATEMENT = 
                                "SELECT * FROM BF_MXS_SECURITY_KEYSTORE "
                              + "  WHERE obid = (SELECT keystore_obid FROM BF_MXS_WSDL "
                              + "                 WHERE NAME = ?)";
    /**
     * Used when the VO has no keystore content, so keystore_file keeps its stored value;
     * modified_on comes from the database clock and obid is parameter 8.
     */
    private final String _UPDATE_SECURITKEYSTORE_NOFILE_STATEMENT =
        new StringBuffer()
            .append("UPDATE ").append(_tableName)
            .append(" SET modified_by=?, modified_on = CURRENT_TIMESTAMP, name=?, ")
            .append("     keystore_password=?, private_key_alias=?, private_key_password=?,")
            .append("     keystore_type=?, description=? ")
            .append(" WHERE obid=?").toString();
    /**
     * Same as the statement above plus keystore_file as parameter 7, which moves description to 8
     * and obid to 9.
     */
    private final String _UPDATE_SECURITKEYSTORE_STATEMENT =
        new StringBuffer()
            .append("UPDATE ").append(_tableName)
            .append(" SET modified_by=?, modified_on = CURRENT_TIMESTAMP, name=?, ")
            .append("     keystore_password=?, private_key_alias=?, private_key_password=?,")
            .append("     keystore_type=?, keystore_file=?, description=? ")
            .append(" WHERE obid=?").toString();
    /**
     * Removes the row with this obid; no match means zero rows affected, which JDBC reports as a
     * count rather than an error.
     */
    private final String _DELETE_SECURITKEYSTORE_STATEMENT =
        new StringBuffer()
            .append("DELETE FROM ").append(_tableName)
            .append(" WHERE obid=?").toString();

    /**
     * Writes one new row from a SecurityKeyStoreVO and returns true once committed; any other
     * MxsObject type is rejected with code 1005 before a connection is opened. The obid and
     * createdBy come from the caller's VO; nothing here generates them.
     */
    public boolean insertObject(MxsObject obj) throws MxsDAOException {
 
        if (!(obj instanceof SecurityKeyStoreVO)) {
            throw new MxsDAOException(1005);
        }
 
        
        // open supplies the connection, and the commit, rollback and close calls below are all
        // made on this same agent.
        DBAgent       tx = new DBAgent();
        PreparedStatement ps = null;
 
        try {
            Connection conn = tx.open();
            ps = conn.prepareStatement(_INSERT_SECURITKEYSTORE_STATEMENT);
            SecurityKeyStoreVO keystore = (SecurityKeyStoreVO)obj;
            ps.setString(1, keystore.getObid());
            ps.setString(2, keystore.getCreatedBy());
            ps.setString(3, keystore.getName());
            ps.setString(4, keystore.getKeystorePassword());
            ps.setString(5, keystore.getPrivateKeyAlias());
            ps.setString(6, keystore.getPrivateKeyPassword());
            ps.setString(7, keystore.getKeystoreType());
            byte[] key = keystore.getKeystoreContent();
            // The bytes are streamed with their exact length, so a 2,048-byte keystore file is
            // sent as a 2,048-byte binary parameter.
            ByteArrayInputStream bais = new ByteArrayInputStream(key);
            ps.setBinaryStream(8, bais, key.length);
            ps.setString(9, keystore.getDescription());
            ps.executeUpdate();
            tx.commit();
        } catch(BfPersistenceException e) {
            // Persistence failures map to 1006 and SQL failures to 1010; either way the agent is
            // rolled back with the cause before the rethrow.
            tx.rollback(e);
            throw new MxsDAOException(1006, e);
        } catch(SQLException e) {
            tx.rollback(e);
            throw new MxsDAOException(1010, e);
        } finally {
            // A close failure is swallowed so it cannot replace the exception already being thrown
            // or turn a committed insert into an error; tx.close runs in every case.
            if (ps != null) try { ps.close();      } catch(SQLException se) {;}
                            tx.close();
        }
 
        return true;
    }

    /**
     * Returns a VO built from the first row that matches every condition in qc, or null when none
     * match; further matching rows are ignored. With an empty qc no WHERE clause is added, so the
     * first row the database returns is used.
     */
    public MxsObject findObject(QueryCondition qc) throws MxsDAOException {

        DBAgent tx = new DBAgent();
        PreparedStatement ps = null;
        ResultSet rs = null;
        SecurityKeyStoreVO keystore = null;

        try {
            Connection conn = tx.open();
            String sql = _FIND_SECURITKEYSTORE_STATEMENT;
            // The connector starts as WHERE and becomes AND after the first condition, so fields
            // name and keystore_type give "SELECT * FROM ... WHERE name = ? AND keystore_type =
            // ?".
            String WHERE_OR_AND = " WHERE ";
            int nCond = qc.getSize();
            if (nCond > 0) {
                for(int n = 0; n < nCond; n++) {
                    // Field names go into the SQL text itself, so each must be a column of the
                    // keystore table; only the values are sent as parameters.
                    sql = new StringBuffer()
                            .append(sql).append(WHERE_OR_AND)
                            .append(qc.getField(n)).append(" = ?")
                            .toString();
                	WHERE_OR_AND = " AND ";
                }
            }
            ps = conn.prepareStatement(sql);
            if (nCond > 0) {
                for(int n = 0; n < nCond; n++) {
                	// Condition n binds to parameter n+1 because JDBC parameter indexes start at
                	// 1; String and Integer values use their typed setters.
                	Object value = qc.getValue(n);
                	if (value instanceof String) {
                		ps.setString(n+1, (String)value);
                	} else if (value instanceof Integer) {
                		ps.setInt(n+1, ((Integer)value).intValue());
                	}
                }
            }
            rs = ps.executeQuery();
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
                // The binary column is copied in 4096-byte chunks until read returns -1; a
                // 10,000-byte file takes reads of 4096, 4096 and 1808 bytes.
                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                InputStream is = rs.getBinaryStream("keystore_file");
                byte[] b = new byte[4096];
                int len = 0;
                while((len = is.read(b)) != -1) {
                    baos.write(b, 0, len);
                }
                keystore.setKeystoreContent(baos.toByteArray());
                is.close();
                baos.close();
                keystore.setDescription(rs.getString("description"));
            }
            tx.commit();
        } catch(BfPersistenceException e) {
            tx.rollback(e);
            throw new MxsDAOException(1007, e);
        } catch(SQLException e) {
            tx.rollback(e);
            throw new MxsDAOException(1010, e);
        } catch (Exception e) {
            // Anything else thrown while reading, such as an IOException from the file stream, is
            // also reported as 1010 after rollback.
            tx.rollback(e);
            throw new MxsDAOException(1010, e);
        } finally {
            if (ps != null) try { ps.close();      } catch(SQLException se) {;}
            if (rs != null) try { rs.close();      } catch(SQLException se) {;}
                            tx.close();
        }
 
        return keystore;
    }

    /**
     * Returns a one-element list holding the keystore that the named WSDL references, or null, not
     * an empty list, when the subquery finds no keystore; only the first result row is read.
     */
    public ArrayList getKeystoreByWsdlName(String wsdlName) throws MxsDAOException {
        DBAgent tx = new DBAgent();
        PreparedStatement ps = null;
        ResultSet rs = null;
        ArrayList list = null;

        try {
            Connection conn = tx.open();
            String sql = _FIND_SECURITKEYSTORE_WSDL_STATEMENT;
            
            ps = conn.prepareStatement(sql);
            ps.setString(1, wsdlName);
            rs = ps.executeQuery();
            if (rs.next()) {
                // The list is created only once a row exists, which is why the no-match result is
                // null.
                list = new ArrayList();
                SecurityKeyStoreVO keystore = new SecurityKeyStoreVO(rs.getString("obid"));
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
                while((len = is.read(b)) != -1) {
                    baos.write(b, 0, len);
                }
                keystore.setKeystoreContent(baos.toByteArray());
                is.close();
                baos.close();
                keystore.setDescription(rs.getString("description"));
                // The VO is filled exactly as in findObject, including the chunked copy of
                // keystore_file, before being added.
                list.add(keystore);
            }
            tx.commit();
        } catch(BfPersistenceException e) {
            tx.rollback(e);
            throw new MxsDAOException(1007, e);
        } catch(SQLException e) {
            tx.rollback(e);
            throw new MxsDAOException(1010, e);
        } catch (Exception e) {
            tx.rollback(e);
            throw new MxsDAOException(1010, e);
        } finally {
            if (ps != null) try { ps.close();      } catch(SQLException se) {;}
            if (rs != null) try { rs.close();      } catch(SQLException se) {;}
                            tx.close();
        }
 
        return list;
    }

    /**
     * Dispatches on sqlNo: 2 delegates to getKeystoreByWsdlName, 1 runs the keystore-CPA join and
     * builds VOs carrying their CPA ids, and any other number returns an empty list. Both cases
     * read only the first value in qc.
     */
    public ArrayList executeQuery(int sqlNo, QueryCondition qc) throws MxsDAOException {
        // 2: keystore referenced by a WSDL, looked up by WSDL name
        if(sqlNo == 2) {          
          // The first condition value must be a String, or the cast throws ClassCastException
          // before any database work starts.
          String wsdlName = (String)qc.getValue(0);            
            return getKeystoreByWsdlName(wsdlName);
        }
        
        // Keystores are collected by obid so that several join rows for one keystore collapse into
        // a single VO.
        HashMap map = new HashMap();

        // 1: keystore by obid together with the CPAs that use it
        if(sqlNo == 1) {         
            DBAgent tx = new DBAgent();
            PreparedStatement ps = null;
            ResultSet rs = null;
            try {
                Connection conn = tx.open();
                String sql = _FIND_SECURITKEYSTORE_CPA_STATEMENT;
                ps = conn.prepareStatement(sql);
                // Only one obid is bound, so the join returns rows for at most one keystore; the
                // map still keeps that keystore from being built twice.
                ps.setString(1, (String)qc.getValue(0));
                rs = ps.executeQuery();
                SecurityKeyStoreVO keystore = null;
                while(rs.next()){
                    //keystore
                    String obid = rs.getString("obid");
                    // A keystore used by CPAs A and B gives two rows: the first builds and stores
                    // the VO, the second finds it here and only adds B's ids.
                    keystore = (SecurityKeyStoreVO)map.get(obid);
                    if(keystore == null){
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
                        while((len = is.read(b)) != -1) {
                            baos.write(b, 0, len);
                        }
                        keystore.setKeystoreContent(baos.toByteArray());
                        is.close();
                        baos.close();
                        keystore.setDescription(rs.getString("description"));                
                        map.put(obid, keystore);
                    }
                    //cpa
                    String cpaid = rs.getString("cpa_id");
                    // Without a CPA the outer join leaves cpa_id and cpa_obid null, so nothing is
                    // added and the keystore comes back with no CPA ids.
                    if(cpaid != null && cpaid.length() > 0){
                        keystore.addCpaIds(cpaid);
                    }
                    String cpaObid = rs.getString("cpa_obid");
                    if(cpaObid != null && cpaObid.length() > 0) {
                        keystore.addCpaObIds(cpaObid);
                    }
                }
                tx.commit();
            } catch(BfPersistenceException e) {
                tx.rollback(e);
                // Persistence and SQL failures map to 1007 and 1010 as in the finders, after
                // rollback.
                throw new MxsDAOException(1007, e);
            } catch(SQLException e) {
                tx.rollback(e);
                throw new MxsDAOException(1010, e);
            } catch (Exception e) {
                tx.rollback(e);
                throw new MxsDAOException(1010, e);
            } finally {
                if (ps != null) try { ps.close();      } catch(SQLException se) {;}
                if (rs != null) try { rs.close();      } catch(SQLException se) {;}
                                tx.close();
            }
        }
        // For case 1 this holds zero or one keystore; for numbers other than 1 and 2 the map is
        // still empty here.
        return new ArrayList(map.values());
    }
    
    /**
     * Builds and binds conditions exactly as findObject does, but turns every matching row into a
     * VO; the list is empty rather than null when nothing matches, and an empty qc returns every
     * keystore in the table.
     */
    public ArrayList findObjects(QueryCondition qc) throws MxsDAOException {

        ArrayList list = new ArrayList();

        DBAgent tx = new DBAgent();
        PreparedStatement ps = null;
        ResultSet rs = null;

        try {
            Connection conn = tx.open();
            String sql = _FIND_SECURITKEYSTORE_STATEMENT;
            String WHERE_OR_AND = " WHERE ";
            int nCond = qc.getSize();
            if (nCond > 0) {
                for(int n = 0; n < nCond; n++) {
                    sql = new StringBuffer()
                            .append(sql).append(WHERE_OR_AND)
                            .append(qc.getField(n)).append(" = ?")
                            .toString();
                	WHERE_OR_AND = " AND ";
                }
            }
            ps = conn.prepareStatement(sql);
            if (nCond > 0) {
                for(int n = 0; n < nCond; n++) {
                	Object value = qc.getValue(n);
                	if (value instanceof String) {
                		ps.setString(n+1, (String)value);
                	} else if (value instanceof Integer) {
                		ps.setInt(n+1, ((Integer)value).intValue());
                	}
                }
            }
            rs = ps.executeQuery();
            // Each row's file is read fully into memory before the next row, so the returned list
            // holds every matched file's bytes at once.
            while(rs.next()) {
                SecurityKeyStoreVO keystore = new SecurityKeyStoreVO(rs.getString("obid"));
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
                while((len = is.read(b)) != -1) {
                    baos.write(b, 0, len);
                }
                keystore.setKeystoreContent(baos.toByteArray());
                is.close();
                baos.close();
                keystore.setDescription(rs.getString("description"));
                list.add(keystore);
            }
            // Commit runs only after all rows and their files have been read, so any read failure
            // rolls back instead.
            tx.commit();
        } catch(BfPersistenceException e) {
            tx.rollback(e);
            throw new MxsDAOException(1007, e);
        } catch(SQLException e) {
            tx.rollback(e);
            throw new MxsDAOException(1010, e);
        } catch (Exception e) {
            tx.rollback(e);
            throw new MxsDAOException(1010, e);
        } finally {
            if (ps != null) try { ps.close();      } catch(SQLException se) {;}
            if (rs != null) try { rs.close();      } catch(SQLException se) {;}
                            tx.close();
        }
 
        return list;
    }

    public boolean updateObject(String obid, String field, Object value) throws MxsDAOException {
        // Passes this DAO's table name so the MxsDAO helper targets the keystore table; how field
        // and value are applied is decided there.
        return super.updateObject(_tableName, obid, field, value);
    }
    
    /**
     * Rewrites the editable columns of the row whose obid matches the VO, returning true once
     * committed; created_by and created_on are not touched. Whether keystore_file is rewritten
     * depends on whether the VO carries content.
     */
    public boolean updateObject(MxsObject obj) throws MxsDAOException {
        
        if (!(obj instanceof SecurityKeyStoreVO)) {
            throw new MxsDAOException(1005);
        }
        
        SecurityKeyStoreVO keystore = (SecurityKeyStoreVO)obj;

        DBAgent       tx = new DBAgent();
        PreparedStatement ps = null;
        
        try {
            Connection conn = tx.open();
            byte[] key = keystore.getKeystoreContent();
            // A null content keeps the stored file, while an empty array is not null, so it takes
            // the other branch and stores a zero-length file.
            if (key == null) {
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
                ps = conn.prepareStatement(_UPDATE_SECURITKEYSTORE_STATEMENT);
                ByteArrayInputStream bais = new ByteArrayInputStream(key);
                ps.setString(1, keystore.getModifiedBy());
                ps.setString(2, keystore.getName());
                ps.setString(3, keystore.getKeystorePassword());
                ps.setString(4, keystore.getPrivateKeyAlias());
                ps.setString(5, keystore.getPrivateKeyPassword());
                ps.setString(6, keystore.getKeystoreType());                
                // The file is parameter 7 here, so description and obid shift to 8 and 9 compared
                // with the no-file branch.
                ps.setBinaryStream(7, bais, key.length);
                ps.setString(8, keystore.getDescription());                
                ps.setString(9, keystore.getObid());
            }
            ps.executeUpdate();
            tx.commit();
        } catch(BfPersistenceException e) {
            tx.rollback(e);
            // Persistence failures here map to 1008, against 1006 for insert, 1007 for the reads
            // and 1009 for delete.
            throw new MxsDAOException(1008, e);
        } catch(SQLException e) {
            tx.rollback(e);
            throw new MxsDAOException(1010, e);
        } finally {
            // As in insertObject, a close failure is ignored and the agent is closed on every
            // path.
            if (ps != null) try { ps.close();      } catch(SQLException se) {;}
                            tx.close();
        }
 
        return true;
    }

    /**
     * Deletes by the VO's obid alone, ignoring its other fields, and returns true once committed
     * even if no row had that obid. The statement touches only the keystore table, not CPA or WSDL
     * rows that reference the same obid.
     */
    public boolean deleteObject(MxsObject obj) throws MxsDAOException {
        
        if (!(obj instanceof SecurityKeyStoreVO)) {
            throw new MxsDAOException(1005);
        }
        
        SecurityKeyStoreVO keystore = (SecurityKeyStoreVO)obj;

        DBAgent       tx = new DBAgent();
        PreparedStatement ps = null;
 
        try {
            Connection conn = tx.open();
            ps = conn.prepareStatement(_DELETE_SECURITKEYSTORE_STATEMENT);
            ps.setString(1, keystore.getObid());
            ps.executeUpdate();
            tx.commit();
        } catch(BfPersistenceException e) {
            tx.rollback(e);
            // Persistence failures map to 1009 and SQL failures to 1010, each after rollback.
            throw new MxsDAOException(1009, e);
        } catch(SQLException e) {
            tx.rollback(e);
            throw new MxsDAOException(1010, e);
        } finally {
            if (ps != null) try { ps.close();      } catch(SQLException se) {;}
                            tx.close();
        }
 
        return true;
    }

}
