/*
 * Stores and reads keystore records in the Derby table bf_mxs_security_keystore and maps each row
 * to and from a SecurityKeyStoreVO. A record holds passwords, a private key alias, a keystore type
 * and the keystore file as a binary column. Each database method opens its own DBAgent, runs one
 * prepared statement and commits; on a persistence or SQL failure it rolls back, rethrows as
 * MxsDAOException, and in its finally block closes the statement and the agent. Reads copy the
 * binary column into a byte array in 4096-byte chunks. executeQuery picks a query by number: 2
 * looks a keystore up by WSDL name, 1 joins the CPA table to collect linked CPA ids, and any other
 * number returns an empty list.
 */
package kr.co.zalsatix.mxs.dao.derby;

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
 * Error codes are fixed per path: 1005 for a non-keystore argument, then 1006 to 1009 for
 * persistence failures in insert, find, update and delete, and 1010 for SQL and stream failures.
 */
public class SecurityKeyStoreDerbyDAO extends MxsDAO {
	private static final Logger _logger = Logger
			.getLogger(SecurityKeyStoreDerbyDAO.class);
	
	/**
	 * Passed to the inherited single-field update, which builds its statement against this table.
	 */
	private final String _tableName = "bf_mxs_security_keystore";
	private final String _subTableName = "bf_mxs_cpa";
	
    /**
     * The column order here fixes the parameter indexes 1 to 9 used in insertObject; keystore_file
     * is the eighth and is bound as a stream rather than a string.
     */
    private final String _INSERT_SECURITKEYSTORE_STATEMENT
		= "INSERT INTO bf_mxs_security_keystore (obid, created_by, name, keystore_password, private_key_alias, private_key_password, "
			+ " keystore_type, keystore_file, description ) VALUES (?,?,?,?,?,?,?,?,?)";

    private final String _FIND_SECURITKEYSTORE_STATEMENT
    	= "SELECT * FROM bf_mxs_security_keystore";
    
    /**
     * The left outer join keeps a keystore with no CPA as one row whose cpa_obid and cpa_id are
     * null, while a keystore linked to N CPAs yields N rows that repeat the keystore columns.
     * cpa.obid is aliased so it does not clash with keystore.obid.
     */
    private final String _FIND_SECURITKEYSTORE_CPA_STATEMENT
	= "SELECT cpa.obid cpa_obid, cpa.cpa_id, keystore.* " +
			" FROM bf_mxs_security_keystore keystore left outer join " +
			"bf_mxs_cpa cpa on keystore.obid = cpa.keystore_obid" +
			" WHERE keystore.obid = ? ";

    
	/**
	 * The subquery takes the keystore_obid of the WSDL with the given name; if no WSDL has that
	 * name it yields null and the outer query returns no rows.
	 */
	private final String _FIND_SECURITKEYSTORE_WSDL_STATEMENT
	= "SELECT * FROM bf_mxs_security_keystore "
		+ "  WHERE obid = (SELECT keystore_obid FROM bf_mxs_wsdl "
	    + "                 WHERE NAME = ?)";

    
    /**
     * Same as the full update but without keystore_file, so description is parameter 7 and obid
     * parameter 8; modified_on always comes from the database clock.
     */
    private final String _UPDATE_SECURITKEYSTORE_NOFILE_STATEMENT
	= "UPDATE bf_mxs_security_keystore SET modified_by=?, modified_on = CURRENT_TIMESTAMP, name=?, "
        + "     keystore_password=?, private_key_alias=?, private_key_password=?, " 
        + "    keystore_type=?, description=? "
        + " WHERE obid=?";
	
    private final String _UPDATE_SECURITKEYSTORE_STATEMENT
	= "UPDATE bf_mxs_security_keystore SET modified_by=?, modified_on = CURRENT_TIMESTAMP, name=?, "
        + "     keystore_password=?, private_key_alias=?, private_key_password=?, " 
        + "    keystore_type=?, keystore_file=?, description=? "
        + " WHERE obid=?";
	
    private final String _DELETE_SECURITKEYSTORE_STATEMENT
    	= "DELETE FROM bf_mxs_security_keystore WHERE obid=?";


    /**
     * Rejects any argument that is not a SecurityKeyStoreVO before a connection is opened. Success
     * returns true; every failure is thrown, so false is never returned.
     */
    public boolean insertObject(MxsObject obj) throws MxsDAOException {
    	if ( !(obj instanceof SecurityKeyStoreVO) )
    		throw new MxsDAOException(1005);
    	
    	DBAgent tx = new DBAgent();
        PreparedStatement ps=null;
        try {
            Connection conn = tx.open();
            ps = conn.prepareStatement(_INSERT_SECURITKEYSTORE_STATEMENT);
            
            SecurityKeyStoreVO keystore = (SecurityKeyStoreVO) obj;

            ps.setString(1, keystore.getObid());
            ps.setString(2, keystore.getCreatedBy());
            ps.setString(3, keystore.getName());
            ps.setString(4, keystore.getKeystorePassword());
            ps.setString(5, keystore.getPrivateKeyAlias());
            ps.setString(6, keystore.getPrivateKeyPassword());
            ps.setString(7, keystore.getKeystoreType());

            // Keystore content must be non-null here; the explicit length makes the driver read
            // exactly key.length bytes from the stream.
            byte[] key = keystore.getKeystoreContent();
			ByteArrayInputStream bais = new ByteArrayInputStream(key);
			ps.setBinaryStream(8, bais, key.length);
           
            ps.setString(9, keystore.getDescription());

    		ps.executeUpdate();
            // The insert becomes permanent only at this commit; any exception before it takes a
            // catch path that rolls back.
            tx.commit();
            
        } catch (BfPersistenceException e) {
            tx.rollback(e);
            throw new MxsDAOException(1006, e);
		} catch (SQLException e) {
			tx.rollback(e);
            throw new MxsDAOException(1010, e);
		} finally {
            // A failure while closing the statement is swallowed so that tx.close still runs and
            // the agent is released.
            if (ps != null)
				try {
					ps.close();
				} catch (SQLException e) { }
            tx.close();
        }
        return true;
    }

    /**
     * Returns the first matching row as a SecurityKeyStoreVO, or null when nothing matches; an
     * empty condition matches the whole table.
     */
    public MxsObject findObject(QueryCondition qc) throws MxsDAOException {
    	DBAgent tx = new DBAgent();
        PreparedStatement ps=null;
        ResultSet rs=null;
        
        SecurityKeyStoreVO keystore = null;
        try {
            Connection conn = tx.open();

            // Fields are spliced into the SQL text and values are bound as parameters in the same
            // order. Example: fields name and keystore_type give SELECT * FROM
            // bf_mxs_security_keystore WHERE name = ? AND keystore_type = ?.
            String sql=_FIND_SECURITKEYSTORE_STATEMENT;
            String WHERE_OR_AND=" WHERE ";
            int nCond = qc.getSize();
            if ( nCond > 0 ) {
            	for ( int n = 0; n < nCond; ++n ) {
                    sql += WHERE_OR_AND + qc.getField(n)+" = ?" ;
                    WHERE_OR_AND=" AND ";
            	}
            }
                
        	_logger.debug("sql:" + sql);
            ps = conn.prepareStatement(sql);

            if ( nCond > 0 ) {
            	for ( int n = 0; n < nCond; ++n ) {
            		// JDBC parameters are 1-based, so condition n is bound at index n+1, matching
            		// the nth placeholder appended above.
            		Object value = qc.getValue(n);
            		if ( value instanceof String )
            			ps.setString(n+1, (String)value);
            		else if ( value instanceof Integer )
            			ps.setInt(n+1, ((Integer) value).intValue());
            	}
            }
            
            rs = ps.executeQuery();
            // Only the first row is read; with no ORDER BY, which row comes first when several
            // match is up to the database.
            if ( rs.next() ) {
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
            	
            	// read returns the number of bytes filled in each chunk, so only b[0..len) is
            	// written, and -1 marks the end of the column.
            	ByteArrayOutputStream baos = new ByteArrayOutputStream();
            	InputStream is = rs.getBinaryStream("keystore_file");
                byte[] b = new byte[4096];
                int len = 0;
                while( (len = is.read(b))!= -1 ) {
                        baos.write(b, 0, len);
                }

                keystore.setKeystoreContent(baos.toByteArray());
                is.close();
                baos.close();
            	
            	keystore.setDescription(rs.getString("description"));
            }
            tx.commit();
        } catch (BfPersistenceException e) {
            tx.rollback(e);
            throw new MxsDAOException(1007, e);
		} catch (SQLException e) {
			tx.rollback(e);
            throw new MxsDAOException(1010, e);
		} catch (Exception e) {
			tx.rollback(e);
            throw new MxsDAOException(1010, e);
		} finally {
            if (ps != null)
				try {
					ps.close();
				} catch (SQLException e) { }
		    if (rs != null)
				try {
					rs.close();
				} catch (SQLException e) { }
            tx.close();
        }
        return keystore;
	}
    

    /**
     * Returns null, not an empty list, when no keystore matches the WSDL name; otherwise a list
     * holding the single row that was read.
     */
    public ArrayList getKeystoreByWsdlName(String wsdlName) throws MxsDAOException {
    	DBAgent tx = new DBAgent();
        PreparedStatement ps=null;
        ResultSet rs=null;
        
        ArrayList list = null;
        try {
            Connection conn = tx.open();
        	String sql=_FIND_SECURITKEYSTORE_WSDL_STATEMENT;
                
            ps = conn.prepareStatement(sql);
            
            ps.setString(1, wsdlName);
            
            rs = ps.executeQuery();
            if ( rs.next() ) {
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
                while( (len = is.read(b))!= -1 ) {
                        baos.write(b, 0, len);
                }

                keystore.setKeystoreContent(baos.toByteArray());
                is.close();
                baos.close();
            	
            	keystore.setDescription(rs.getString("description"));
            	list.add(keystore);
            }
            tx.commit();
        } catch (BfPersistenceException e) {
            tx.rollback(e);
            throw new MxsDAOException(1007, e);
		} catch (SQLException e) {
			tx.rollback(e);
            throw new MxsDAOException(1010, e);
		} catch (Exception e) {
			tx.rollback(e);
            throw new MxsDAOException(1010, e);
		} finally {
            if (ps != null)
				try {
					ps.close();
				} catch (SQLException e) { }
		    if (rs != null)
				try {
					rs.close();
				} catch (SQLException e) { }
            tx.close();
        }
        return list;
	}

    /**
     * Number 2 hands off to getKeystoreByWsdlName, so its null-on-no-match result reaches the
     * caller unchanged; number 1 runs the CPA join below.
     */
    public ArrayList executeQuery(int sqlNo, QueryCondition qc) throws MxsDAOException {
    	if ( sqlNo == 2 ) {
    		// The first condition value must be a String holding the WSDL name; any other type
    		// fails this cast.
    		String wsdlName = (String)qc.getValue(0);
    		return getKeystoreByWsdlName(wsdlName);
    	}

    	// Rows of the join are grouped by keystore obid. Example: keystore K linked to CPAs A and
    	// B gives two rows; the first builds the VO and both add their CPA ids, so the list holds
    	// one VO with ids A and B.
    	HashMap map = new HashMap();
    	if ( sqlNo == 1 ) {
	    	DBAgent tx = new DBAgent();
	        PreparedStatement ps=null;
	        ResultSet rs=null;
	        
	        try {
	            Connection conn = tx.open();
        		String sql=_FIND_SECURITKEYSTORE_CPA_STATEMENT;
        			
        		ps = conn.prepareStatement(sql);
        		// The first condition value is the keystore obid, so the WHERE clause limits the
        		// result to a single keystore and the map holds at most one entry.
        		ps.setString(1, (String)qc.getValue(0));
        		
        		rs = ps.executeQuery();
        		SecurityKeyStoreVO keystore = null;
	    		while ( rs.next() ) {
	    			// This reads keystore.obid; the CPA's obid only reaches the result under the
	    			// alias cpa_obid.
	    			String obid = rs.getString("obid");
	    			keystore = (SecurityKeyStoreVO)map.get(obid);

	    			// Keystore columns are read only on the first row for an obid, because later
	    			// rows repeat them; the binary stream is therefore copied once per keystore.
	    			if ( keystore == null ) {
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
	                    while( (len = is.read(b))!= -1 ) {
	                            baos.write(b, 0, len);
	                    }

	                    keystore.setKeystoreContent(baos.toByteArray());
	                    is.close();
	                    baos.close();
	            		
	            		keystore.setDescription(rs.getString("description"));
	            		
	            		map.put(obid, keystore);
	    			}
	    			
	    			// For a keystore without CPAs the outer join gives null here, so nothing is
	    			// added; empty strings are skipped as well.
	    			String cpaid = rs.getString("cpa_id");
		    		if ( cpaid != null && cpaid.length() > 0 )
		    			keystore.addCpaIds(cpaid);
		    			
		    		String cpaObid = rs.getString("cpa_obid");
		    		if ( cpaObid != null && cpaObid.length() > 0 )
		    			keystore.addCpaObIds(cpaObid);
		    			
	    		}
	            tx.commit();
	        } catch (BfPersistenceException e) {
	            tx.rollback(e);
	            throw new MxsDAOException(1007, e);
			} catch (SQLException e) {
				tx.rollback(e);
	            throw new MxsDAOException(1010, e);
			} catch (Exception e) {
				tx.rollback(e);
	            throw new MxsDAOException(1010, e);
			} finally {
	            if (ps != null)
					try {
						ps.close();
					} catch (SQLException e) { }
			    if (rs != null)
					try {
						rs.close();
					} catch (SQLException e) { }
	            tx.close();
	        }
	        
    	}
    	
    	// Any number other than 1 or 2 leaves the map empty, giving an empty list; for 1 with no
    	// matching keystore the list is also empty.
    	return new ArrayList(map.values());
    }

    /**
     * Builds its WHERE clause exactly as findObject does but collects every matching row,
     * returning an empty list rather than null when none match.
     */
    public ArrayList findObjects(QueryCondition qc) throws MxsDAOException {
    	ArrayList list = new ArrayList();
    	
    	DBAgent tx = new DBAgent();
        PreparedStatement ps=null;
        ResultSet rs=null;
        
        try {
            Connection conn = tx.open();

            String sql=_FIND_SECURITKEYSTORE_STATEMENT;
            String WHERE_OR_AND=" WHERE ";
            int nCond = qc.getSize();
            if ( nCond > 0 ) {
            	for ( int n = 0; n < nCond; ++n ) {
                    sql += WHERE_OR_AND + qc.getField(n)+" = ?" ;
                    WHERE_OR_AND=" AND ";
            	}
            }
                
            ps = conn.prepareStatement(sql);

            if ( nCond > 0 ) {
            	for ( int n = 0; n < nCond; ++n ) {
            		Object value = qc.getValue(n);
            		if ( value instanceof String )
            			ps.setString(n+1, (String)value);
            		else if ( value instanceof Integer )
            			ps.setInt(n+1, ((Integer) value).intValue());
            	}
            }
            
            rs = ps.executeQuery();
            while ( rs.next() ) {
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
                while( (len = is.read(b))!= -1 ) {
                        baos.write(b, 0, len);
                }

                keystore.setKeystoreContent(baos.toByteArray());
                is.close();
                baos.close();
            	
            	keystore.setDescription(rs.getString("description"));
            	list.add(keystore);
            }
            tx.commit();
        } catch (BfPersistenceException e) {
            tx.rollback(e);
            throw new MxsDAOException(1007, e);
		} catch (SQLException e) {
			tx.rollback(e);
            throw new MxsDAOException(1010, e);
		} catch (Exception e) {
			tx.rollback(e);
            throw new MxsDAOException(1010, e);
		} finally {
            if (ps != null)
				try {
					ps.close();
				} catch (SQLException e) { }
		    if (rs != null)
				try {
					rs.close();
				} catch (SQLException e) { }
            tx.close();
        }
       return list;
    }

    /**
     * Changes one column of one row through the base class; what field and value may be is decided
     * there.
     */
    public boolean updateObject(String obid, String field, Object value) throws MxsDAOException {
		return super.updateObject(_tableName, obid, field, value);
	}
    
    /**
     * Picks the statement by whether content is present: null content keeps the stored file, any
     * array replaces it.
     */
    public boolean updateObject(MxsObject obj) throws MxsDAOException {
    	if ( !(obj instanceof SecurityKeyStoreVO) )
    		throw new MxsDAOException(1005);
    	
    	SecurityKeyStoreVO keystore = (SecurityKeyStoreVO) obj;
    	
    	DBAgent tx = new DBAgent();
        PreparedStatement ps=null;
        try {
            Connection conn = tx.open();

            byte[] key = keystore.getKeystoreContent();
            // without new content the stored keystore file is left unchanged
            if ( key == null ) {
	            ps = conn.prepareStatement(_UPDATE_SECURITKEYSTORE_NOFILE_STATEMENT);
	            // obid is bound last because it fills the WHERE placeholder that follows the SET
	            // list.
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
	            // With the file column present, description moves to index 8 and obid to 9.
	            ps.setBinaryStream(7, bais, key.length);
	            ps.setString(8, keystore.getDescription());
	            ps.setString(9, keystore.getObid());
            }
   			// What this debug line shows depends on the driver's toString for prepared statements.
   			_logger.debug(ps.toString());
           ps.executeUpdate();
            tx.commit();
        } catch (BfPersistenceException e) {
            tx.rollback(e);
            throw new MxsDAOException(1008, e);
		} catch (SQLException e) {
			tx.rollback(e);
            throw new MxsDAOException(1010, e);
		} finally {
            if (ps != null)
				try {
					ps.close();
				} catch (SQLException e) { }
            tx.close();
        }
        // The row count from executeUpdate is not examined, so true is returned even when no row
        // has this obid.
        return true;
    }

    /**
     * Only the obid of the given object is used; as with update, true is returned whether or not a
     * row was removed.
     */
    public boolean deleteObject(MxsObject obj) throws MxsDAOException {
    	if ( !(obj instanceof SecurityKeyStoreVO) )
    		throw new MxsDAOException(1005);
    	
    	SecurityKeyStoreVO keystore = (SecurityKeyStoreVO) obj;
    	
    	DBAgent tx = new DBAgent();
        PreparedStatement ps=null;
        try {
            Connection conn = tx.open();
            ps = conn.prepareStatement(_DELETE_SECURITKEYSTORE_STATEMENT);

            ps.setString(1, keystore.getObid());

    		// The DELETE only changes the database at the commit below; on failure the catch paths
    		// roll it back and throw with code 1009 or 1010.
    		ps.executeUpdate();
            tx.commit();
        } catch (BfPersistenceException e) {
            tx.rollback(e);
            throw new MxsDAOException(1009, e);
		} catch (SQLException e) {
			tx.rollback(e);
            throw new MxsDAOException(1010, e);
		} finally {
            if (ps != null)
				try {
					ps.close();
				} catch (SQLException e) { }
            tx.close();
        }
        return true;
    }

}
