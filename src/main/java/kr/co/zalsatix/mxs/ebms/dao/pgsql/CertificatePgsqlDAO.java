/*
 * Stores CertificateVO objects in bf_mxs_certificate, including the key_info bytes, which are
 * written as a binary stream and read back in 4096-byte chunks. Each public method runs in its own
 * DBAgent transaction: open, execute, commit, and close in finally, with persistence and SQL
 * failures mapped to MxsDAOException codes. The insert is split so that insertObject(obj, conn)
 * can run on a caller's connection without committing, while insertObject(obj) wraps it in a
 * transaction of its own. Lookups build equality filters from a QueryCondition but drop any
 * condition named clientDummy, so parameter positions follow only the conditions written into the
 * SQL.
 */
package kr.co.zalsatix.mxs.ebms.dao.pgsql;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;

import kr.co.zalsatix.mxs.common.MxsObject;
import kr.co.zalsatix.mxs.common.QueryCondition;
import kr.co.zalsatix.mxs.dao.MxsDAO;
import kr.co.zalsatix.mxs.dao.MxsDAOException;
import kr.co.zalsatix.mxs.ebms.dto.CertificateVO;
import kr.co.zalsatix.persistence.db.BfPersistenceException;
import kr.co.zalsatix.persistence.db.DBAgent;

public class CertificatePgsqlDAO extends MxsDAO {
	
	/*
	 * _tableName
	 */
	private final String _tableName = "bf_mxs_certificate";
	public String getTableName() {
		return _tableName;
	}
	
	/*
	 * INSERT
	 */
	private final String _INSERT_CERTIFICATE_STATEMENT = "INSERT INTO " + _tableName +
										" (obid, created_by, cert_id, key_info, cpa_obid)" +
										" VALUES (?, ?, ?, ?, ?)";
	
	/*
	 * FIND
	 */
	private final String _FIND_CERTIFICATE_STATEMENT = "SELECT obid, created_by, created_on, modified_by, modified_on, cert_id, key_info, cpa_obid" +
											" FROM " + _tableName;
	
	/*  
     * UPDATE  
     */
    private final String _UPDATE_CERTIFICATE_STATEMENT = "UPDATE " + _tableName + " SET modified_by=?, " +  
                                        "modified_on = CURRENT_TIMESTAMP, " +  
                                        "cert_id=?,  " +  
                                        "   key_info=?, cpa_obid = ?" + 
                                        " WHERE obid=?";  
  
    /*   
     * DELETE   
     */  
	private final String _DELETE_CERTIFICATE_STATEMENT = "DELETE FROM " + _tableName + " WHERE obid=?";
	
	/**
	 * insert
	 */
	public boolean insertObject( MxsObject obj ) throws MxsDAOException {
		// The type check happens only here; the two-argument overload casts without checking.
		if ( !(obj instanceof CertificateVO) ) {
			throw new MxsDAOException(1005);
		}
		
		DBAgent tx = new DBAgent();
		try
		{
			Connection conn = tx.open();
			// The statement runs on this connection, and the commit below is what makes it
			// permanent.
			insertObject( obj, conn );
			tx.commit();
		}
		catch ( BfPersistenceException e ) { // PersistenceManager exception
			tx.rollback(e);
			throw new MxsDAOException(1006, e);
		}
		catch ( Exception e ) { // DB error
			tx.rollback(e);
			throw new MxsDAOException(1010, e);
		}
		finally {
			tx.close();
		}

		return true;
	}
	
	/**
	 * Runs the INSERT on a connection owned by the caller and neither commits nor closes it, so
	 * the caller decides how the transaction ends. Any failure, including a cast error for an
	 * object that is not a certificate, becomes MxsDAOException 1010.
	 */
	public boolean insertObject( MxsObject obj, Connection conn ) throws MxsDAOException {
	    try {
            PreparedStatement ps = conn.prepareStatement(_INSERT_CERTIFICATE_STATEMENT);
            
            CertificateVO cert = (CertificateVO)obj;
            
            ps.setString(1, cert.getObid());
            ps.setString(2, cert.getCreatedBy());
            ps.setString(3, cert.getCertId());
            // getKeyInfo() must return an array; its length is passed as the stream length, so the
            // driver reads exactly that many bytes.
            byte[] key = cert.getKeyInfo();
            ByteArrayInputStream bais = new ByteArrayInputStream(key);
            ps.setBinaryStream(4, bais, key.length);
            
            ps.setString(5, cert.getCpaObid());
            
            ps.executeUpdate();
            ps.close();
        } catch(Exception e) {
            throw new MxsDAOException(1010, e);
        }
        
        return true;
	}
	
	/**
	 * find
	 */
	public MxsObject findObject( QueryCondition qc ) throws MxsDAOException {
		
		DBAgent tx = new DBAgent();
		CertificateVO cert = null;
		try {
			Connection conn = tx.open();
			PreparedStatement ps = null;
			String sql = _FIND_CERTIFICATE_STATEMENT;
			String WHERE_OR_AND = " WHERE ";
			
			int nCond = qc.getSize();
			// Conditions named clientDummy, in any letter case, never reach the SQL text; e.g.
			// conditions clientDummy and cert_id give "... WHERE cert_id = ?". If every condition
			// is clientDummy, the query has no WHERE and selects all rows.
			if ( nCond > 0 ) {
				for ( int n = 0; n < nCond; n++ ) {
				    // clientDummy가 등록되어 있으면 실제 쿼리 조건으로 사용되지 않음
				    if(!qc.getField(n).equalsIgnoreCase("clientDummy")){
    					sql = sql + WHERE_OR_AND + qc.getField(n) + " = ?";
    					WHERE_OR_AND = " AND ";
				    }
				}
			}
			
			ps = conn.prepareStatement(sql);
			
			if ( nCond > 0 ) {
				// parameter index counts only the conditions actually placed in the query
				int paramIndex = 1;
				// paramIndex advances only for conditions that are not dummies; with conditions
				// clientDummy, cert_id and cpa_obid, cert_id binds at 1 and cpa_obid at 2,
				// matching the two placeholders. Only String and Integer values are bound.
				for ( int n = 0; n < nCond; n++ ) {
				    // clientDummy가 등록되어 있으면 실제 쿼리 조건으로 사용되지 않음
                    if(!qc.getField(n).equalsIgnoreCase("clientDummy")){
    					Object value = qc.getValue(n);
    					if ( value instanceof String ) {
    						ps.setString(paramIndex, (String)value);
    					}
    					else if ( value instanceof Integer ) {
    						ps.setInt(paramIndex, ((Integer)value).intValue());
    					}
    					paramIndex++;
                    }
				}
			}
			
			ResultSet rs = ps.executeQuery();
			// Only the first matching row is mapped; with no match, cert stays null and null is
			// returned.
			if ( rs.next() ) {
				cert = new CertificateVO(rs.getString("obid"));

				cert.setCreatedBy(rs.getString("created_by"));
				cert.setCreatedOn(rs.getTimestamp("created_on"));
				cert.setModifiedBy(rs.getString("modified_by"));
				cert.setModifiedOn(rs.getTimestamp("modified_on"));
				
				cert.setCertId(rs.getString("cert_id"));
				
                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                // The column is copied through a 4096-byte buffer until read returns -1, so a key
                // of any size ends up whole in baos.
                InputStream is = rs.getBinaryStream("key_info");
                byte[] b = new byte[4096];
                int len = 0;
                while( (len =  is.read(b)) != -1 ){
                    baos.write(b, 0, len);
                }
                
                cert.setKeyInfo(baos.toByteArray());
                
                is.close();
                baos.close();
                
				cert.setCpaObid(rs.getString("cpa_obid"));
			}
			
			tx.commit();
		}
		catch ( BfPersistenceException e ) { // PersistenceManager exception
			tx.rollback(e);
			throw new MxsDAOException(1007, e);
		}
		catch ( SQLException e ) { // DB error
			tx.rollback(e);
			throw new MxsDAOException(1010, e);
		}
		catch ( Exception e ) { // DB error
			tx.rollback(e);
			throw new MxsDAOException(1010, e);
		}
		finally {
			tx.close();
		}
		
		return cert;
	}
	
	/**
	 * As in findObject, clientDummy is filtered here and is not placed in the SQL.
	 */
	public ArrayList findObjects( QueryCondition qc ) throws MxsDAOException {
		ArrayList list = new ArrayList();
		DBAgent tx = new DBAgent();
		
		try {
			Connection conn = tx.open();
			PreparedStatement ps = null;
			String sql = _FIND_CERTIFICATE_STATEMENT;
			String WHERE_OR_AND = " WHERE ";
			int nCond = qc.getSize();
			
			if ( nCond > 0 ) {
				for ( int n = 0; n < nCond; n++ ) {
					if ( qc.getField(n).equalsIgnoreCase("clientDummy") ) continue;
					sql = sql + WHERE_OR_AND + qc.getField(n) + " = ?";
					WHERE_OR_AND = " AND ";
				}
			}
			
			ps = conn.prepareStatement(sql);
			
			if ( nCond > 0 ) {
				// paramIndex starts at 0 and is incremented before binding, which gives the same
				// numbering as findObject: the first condition that is not a dummy binds at 1.
				int paramIndex = 0;
				for ( int n = 0; n < nCond; n++ ) {
					if ( qc.getField(n).equalsIgnoreCase("clientDummy") ) continue;
					paramIndex++;
					Object value = qc.getValue(n);
					if ( value instanceof String ) {
						ps.setString(paramIndex, (String)value);
					}
					else if ( value instanceof Integer ) {
						ps.setInt(paramIndex, ((Integer)value).intValue());
					}
				}
			}
			
			ResultSet rs = ps.executeQuery();
			// Each row becomes a full CertificateVO with its key bytes copied in; the list is
			// empty, not null, when nothing matches.
			while ( rs.next() ) {
				CertificateVO cert = new CertificateVO(rs.getString("obid"));
				cert.setCreatedBy(rs.getString("created_by"));
				cert.setCreatedOn(rs.getTimestamp("created_on"));
				cert.setModifiedBy(rs.getString("modified_by"));
				cert.setModifiedOn(rs.getTimestamp("modified_on"));
				
				cert.setCertId(rs.getString("cert_id"));
				
                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                InputStream is = rs.getBinaryStream("key_info");
                byte[] b = new byte[4096];
                int len = 0;
                while( (len =  is.read(b)) != -1 ){
                    baos.write(b, 0, len);
                }
                
                cert.setKeyInfo(baos.toByteArray());
                
                is.close();
                baos.close();
				
				cert.setCpaObid(rs.getString("cpa_obid"));
				
				list.add(cert);
			}
			
			tx.commit();
		}
		catch ( BfPersistenceException e ) { // PersistenceManager exception
			tx.rollback(e);
			throw new MxsDAOException(1007, e);
		}
		catch ( SQLException e ) { // DB error
			tx.rollback(e);
			throw new MxsDAOException(1010, e);
		}
		catch ( Exception e ) { // DB error
			tx.rollback(e);
			throw new MxsDAOException(1010, e);
		}
		finally {
			tx.close();
		}

		return list;
	}

	  /**
     * 필드값만 업데이트 하는 경우 
     */   
    public boolean updateObject( String obid, String field, Object value ) 
        throws MxsDAOException {   
        // Single-column update of the row with this obid, delegated to MxsDAO with this table's
        // name.
        return super.updateObject(_tableName, obid, field, value);   
    }   
  
    
    /**  
     * 해당 오브젝트 전체를 업데이트 하는 경우  
     */  
    public boolean updateObject( MxsObject obj )   
        throws MxsDAOException {   
        // Replaces cert_id, key_info and cpa_obid and sets modified_by, with modified_on taken
        // from the database clock; the created columns stay unchanged.
        if ( !(obj instanceof CertificateVO) ) {   
            throw new MxsDAOException(1005);   
        }   
  
        CertificateVO cert = (CertificateVO)obj;   
        DBAgent tx = new DBAgent();   
        try {   
            Connection conn = tx.open();   
            PreparedStatement ps = null;   
            ps = conn.prepareStatement(this._UPDATE_CERTIFICATE_STATEMENT);   
            ps.setString(1, cert.getModifiedBy());   
            ps.setString(2, cert.getCertId());   
            
            // As on insert, the key array must be non-null, and its full length is streamed into
            // key_info.
            byte[] key = cert.getKeyInfo();
            ByteArrayInputStream bais = new ByteArrayInputStream(key);
            ps.setBinaryStream(3, bais, key.length);
             
            ps.setString(4, cert.getCpaObid());  
            // obid is the last placeholder because it sits in the WHERE clause after the four SET
            // values.
            ps.setString(5, cert.getObid());   
              
            ps.executeUpdate();   
  
            tx.commit();   
        }   
        catch ( BfPersistenceException e ) { // PersistenceManager exception   
            tx.rollback(e);   
            throw new MxsDAOException(1008, e);   
        }   
        catch ( SQLException e ) { // DB error   
            tx.rollback(e);   
            throw new MxsDAOException(1010, e);   
        }   
        finally {   
            tx.close();   
        }   
  
        return true;   
    }   


    /**  
     * delete  
     */  
    public boolean deleteObject( MxsObject obj ) throws MxsDAOException {  
        // Deletes only the row that matches the object's obid; the object's other fields are
        // ignored, and a missing row still returns true.
        if ( !(obj instanceof CertificateVO) ) {  
            throw new MxsDAOException(1005);  
        }  
  
        CertificateVO cert = (CertificateVO)obj;  
        DBAgent tx = new DBAgent();  
        try {  
            Connection conn = tx.open();  
            PreparedStatement ps = null;  
            ps = conn.prepareStatement(this._DELETE_CERTIFICATE_STATEMENT);  
            ps.setString(1, cert.getObid());  
            ps.executeUpdate();  
  
            tx.commit();  
        }  
        catch ( BfPersistenceException e ) { // PersistenceManager exception  
            tx.rollback(e);  
            throw new MxsDAOException(1009, e);  
        }  
        catch ( SQLException e ) { // DB error  
            tx.rollback(e);  
            throw new MxsDAOException(1010, e);  
        }  
        finally {  
            tx.close();  
        }  
        return true;  
    }  
}
