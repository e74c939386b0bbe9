/*
 * Persists certificate records, including binary key data, in bf_mxs_certificate. Inserting has
 * two forms: one opens and commits its own DBAgent transaction, and the other writes on a
 * connection the caller supplies without committing or closing it. The finders skip any
 * clientDummy condition both when building the SQL and when binding values, so placeholders and
 * parameter indices stay aligned. key_info is written as a binary stream of known length and read
 * back by copying the stream into a byte array. Update and delete each run one statement,
 * committing on success and rolling back on failure.
 */
package kr.co.zalsatix.mxs.ebms.dao.db2;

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

/**
 * DB에 대해 CERTIFICATE 객체들의 삽입,삭제,수정 그리고 조회를 하는 CertificateDB2DAO 클래스.
 */
public class CertificateDB2DAO extends MxsDAO
{
    private final String _tableName = "bf_mxs_certificate";
    
    private final String _INSERT_CERTIFICATE_STATEMENT =  "INSERT INTO bf_mxs_certificate (obid, created_by, " +
    		"cert_id, key_info, cpa_obid) VALUES (?, ?, ?, ?, ?)";
    
    /**
     * Has no WHERE clause; the finders append conditions to it.
     */
    private final String _FIND_CERTIFICATE_STATEMENT   =  "SELECT obid, created_by, created_on, " +
            "modified_by, modified_on, cert_id, key_info, cpa_obid FROM bf_mxs_certificate";
    
    /**
     * key_info is the third parameter and is bound as a binary stream, not a string.
     */
    private final String _UPDATE_CERTIFICATE_STATEMENT =  "UPDATE bf_mxs_certificate SET modified_by=?, " +
            "modified_on = CURRENT_TIMESTAMP, cert_id=?,     key_info=?, "
            + "cpa_obid = ? WHERE obid=?";
                                                                                        
	private final String _DELETE_CERTIFICATE_STATEMENT =  "DELETE FROM bf_mxs_certificate WHERE obid=?";

    /**
     * Lets code outside this class pass the table name to the generic MxsDAO helpers.
     */
    public String getTableName()
    {
        return _tableName;
    }
    
    public boolean insertObject(MxsObject obj) throws MxsDAOException
    {
        // Only this overload checks the type. The connection overload casts directly, and a wrong
        // type there is reported as 1010.
        if(!(obj instanceof CertificateVO))
            throw new MxsDAOException(1005);
            
        DBAgent tx = new DBAgent();
        try 
        {
            Connection conn = tx.open();
            // The write happens on this agent's connection, and the commit follows only if it
            // returns normally.
            insertObject(obj,conn);
            tx.commit();
        }
        catch(BfPersistenceException e) 
        {
            tx.rollback(e);
            throw new MxsDAOException(1006, e);
        }
        catch (Exception e) 
        {
            // The connection overload already wraps every failure as MxsDAOException 1010. That
            // exception lands here and is wrapped again with the same code after the rollback.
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
	 * Neither commits nor closes conn. The caller owns the transaction and decides when to commit
	 * or roll back.
	 */
	public boolean insertObject(MxsObject obj,Connection conn) throws MxsDAOException 
	{
        try 
        {
            PreparedStatement ps = null;
            
            ps = conn.prepareStatement(_INSERT_CERTIFICATE_STATEMENT); 
            
            CertificateVO cert = (CertificateVO)obj;
            
            ps.setString(1   , cert.getObid());
            ps.setString(2   , cert.getCreatedBy());
            ps.setString(3   , cert.getCertId());
            // A null key makes the ByteArrayInputStream constructor throw NullPointerException,
            // which is reported as 1010. The length is passed so the driver knows how many bytes
            // to read from the stream.
            byte[] key = cert.getKeyInfo();
            ByteArrayInputStream bais = new ByteArrayInputStream(key);
            ps.setBinaryStream(4, bais, key.length);
            ps.setString(5,cert.getCpaObid());
            
            ps.executeUpdate();
            // The statement is closed only on the success path.
            ps.close();
            return true;
        } 
        catch(Exception e) 
        {
            throw new MxsDAOException(1010, e);        
        }
	}
    
    public MxsObject findObject(QueryCondition qc) throws MxsDAOException {
        
        DBAgent tx = new DBAgent();
        CertificateVO cert = null;
        try
        {
            Connection conn = tx.open();
            PreparedStatement ps = null;
            String sql = _FIND_CERTIFICATE_STATEMENT;
            String WHERE_OR_AND = " WHERE ";
            
            int nCond = qc.getSize();
            if(nCond > 0)
            {
                for(int n = 0; n < nCond; n++)
                {
                    // clientDummy 조건은 쿼리에서 제외
                    if(qc.getField(n).equalsIgnoreCase("clientDummy"))
                        continue;
                    sql = new StringBuffer().append(sql).append(WHERE_OR_AND).append(qc.getField(n)).append(" = ?").toString();
                    // The separator switches to " AND " only after a real condition is appended,
                    // so a leading clientDummy does not cause the WHERE to be lost.
                    WHERE_OR_AND = " AND ";
                }
            }
            
            ps = conn.prepareStatement(sql);            
            
            if(nCond > 0)
            {
                // paramIndex counts only the conditions that were kept. For example, conditions
                // (clientDummy, cert_id) give "WHERE cert_id = ?", and the cert_id value is bound
                // at index 1, not 2.
                int paramIndex = 0;
                for(int n = 0; n < nCond; n++)
                {
                    if(qc.getField(n).equalsIgnoreCase("clientDummy"))
                        continue;
                    paramIndex++;
                    Object value = qc.getValue(n);
                    if(value instanceof String)
                        ps.setString(paramIndex, (String) value);
                    else if(value instanceof Integer)
                        ps.setInt(paramIndex, ((Integer) value).intValue());
                }
            }
            ResultSet rs = ps.executeQuery();
            
            // Only the first matching row is mapped. If none matches, null is returned.
            if(rs.next())
            {
            	cert = new CertificateVO(rs.getString("obid"));
                cert.setCreatedBy(rs.getString("created_by"));
                cert.setCreatedOn(rs.getTimestamp("created_on"));
                cert.setModifiedBy(rs.getString("modified_by"));
                cert.setModifiedOn(rs.getTimestamp("modified_on"));
                cert.setCertId(rs.getString("cert_id"));
                 
                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                InputStream is = rs.getBinaryStream("key_info");
                byte[] b = new byte[4096]; 
                int len = 0;
                // Bytes are copied in 4096-byte chunks until read returns -1, so the key can be
                // any length, not just the buffer size.
                while ( (len = is.read(b)) != -1 )
                    baos.write(b, 0, len);
                cert.setKeyInfo(baos.toByteArray());
                is.close();
                baos.close();
                 
                cert.setCpaObid(rs.getString("cpa_obid"));
            }
        }
        catch (BfPersistenceException e)
        {
            throw new MxsDAOException(1007, e);
        }
        catch(SQLException e)
        {
            throw new MxsDAOException(1010, e);
        }
        catch (Exception e)
        {
            throw new MxsDAOException(1010, e);
        }
        finally
        {
            tx.close();
        }
        return cert;
    }
  
    /**
     * Like findObject, a clientDummy condition is skipped here and does not become part of the
     * SQL.
     */
    public ArrayList findObjects(QueryCondition qc) throws MxsDAOException 
    {
        ArrayList list = new ArrayList();
        DBAgent tx = new DBAgent();
        
        try
        {
            Connection conn = tx.open();
            PreparedStatement ps = null;
            String sql = _FIND_CERTIFICATE_STATEMENT;
            String WHERE_OR_AND = " WHERE ";
            
            int nCond = qc.getSize();
            if(nCond > 0)
            {
                for(int n = 0; n < nCond; n++)
                {
                    // clientDummy 조건은 쿼리에서 제외
                    if(qc.getField(n).equalsIgnoreCase("clientDummy"))
                        continue;
                    sql = new StringBuffer().append(sql).append(WHERE_OR_AND).append(qc.getField(n)).
                    append(" = ?").toString();
                    WHERE_OR_AND = " AND ";
                }
            }
            
            ps = conn.prepareStatement(sql);            
            
            if(nCond > 0)
            {
                int paramIndex = 0;
                for(int n = 0; n < nCond; n++)
                {
                    if(qc.getField(n).equalsIgnoreCase("clientDummy"))
                        continue;
                    paramIndex++;
                    Object value = qc.getValue(n);
                    if(value instanceof String)
                        ps.setString(paramIndex, (String) value);
                    else if(value instanceof Integer)
                        ps.setInt(paramIndex, ((Integer) value).intValue());
                }
            }
            ResultSet rs = ps.executeQuery();
            
            // Each row is decoded exactly as in findObject, including the chunked key copy. No
            // match gives an empty list.
            while(rs.next())
            {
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
               while ( (len = is.read(b)) != -1 )
                   baos.write(b, 0, len);
               cert.setKeyInfo(baos.toByteArray());
               is.close();
               baos.close();
               cert.setCpaObid(rs.getString("cpa_obid"));

                list.add(cert);
            }
        }
        catch (BfPersistenceException e)
        {
            throw new MxsDAOException(1007, e);
        }
        catch(SQLException e)
        {
            throw new MxsDAOException(1010, e);
        }
        catch (Exception e)
        {
            throw new MxsDAOException(1010, e);
        }
        finally
        {
            tx.close();
        }
        return list;
    }

    public boolean updateObject(String obid, String field, Object value) throws MxsDAOException
    {
    	// All work for a single-column change is done by the MxsDAO superclass using this table
    	// name.
    	return super.updateObject(_tableName, obid, field, value);
    }

    public boolean updateObject(MxsObject obj) throws MxsDAOException 
    {
        if(!(obj instanceof CertificateVO))
            throw new MxsDAOException(1005);

        CertificateVO cert = (CertificateVO)obj;
        DBAgent tx = new DBAgent();
        try
        {
            Connection conn = tx.open();
            PreparedStatement ps = null;
            
            ps = conn.prepareStatement(_UPDATE_CERTIFICATE_STATEMENT); 
            
            ps.setString(1   , cert.getModifiedBy());
            ps.setString(2   , cert.getCertId());
            // The key must be non-null, and the whole row, including cpa_obid, is overwritten from
            // the object.
            byte[] key = cert.getKeyInfo();
            ByteArrayInputStream bais = new ByteArrayInputStream(key);
            ps.setBinaryStream(3, bais, key.length);
            ps.setString(4,cert.getCpaObid());
            ps.setString(5 ,cert.getObid());
            // The affected row count is not checked, so an unknown obid still returns true.
            ps.executeUpdate();
            tx.commit();
        }
        catch(BfPersistenceException e)
        {
            tx.rollback(e);
            throw new MxsDAOException(1008, e);
        }
        catch(SQLException e)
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

    public boolean deleteObject(MxsObject obj) throws MxsDAOException 
    {
        if(!(obj instanceof CertificateVO))
            throw new MxsDAOException(1005);
        
        CertificateVO cert = (CertificateVO)obj;
        DBAgent tx = new DBAgent();
        try
        {
            Connection conn = tx.open();
            PreparedStatement ps = null;
            // Only the certificate row is deleted; no related rows are touched here.
            ps = conn.prepareStatement(_DELETE_CERTIFICATE_STATEMENT);
            ps.setString(1, cert.getObid());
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
            tx.close();
        }
        return true;
    }
}
