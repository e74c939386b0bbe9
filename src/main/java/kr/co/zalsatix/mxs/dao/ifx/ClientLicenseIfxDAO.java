/*
 * Stores and reads client license rows in the bf_mxs_license_c table, encrypting each license
 * file's bytes with LicenseSecurity before they are bound to license_file_content and passing
 * stored bytes to LicenseHandler when a single license is read back. Each database method opens
 * its own DBAgent, runs one prepared statement, commits, and on a persistence or SQL failure rolls
 * back and rethrows as MxsDAOException with a numeric code, closing the statement and the agent in
 * finally. Lookups build a WHERE clause from a QueryCondition's field and value pairs. The
 * numbered executeQuery and executeUpdate entry points accept only number 0, routing to the
 * valid-license scan and the daughter-count update.
 */
package kr.co.zalsatix.mxs.dao.ifx;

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
import kr.co.zalsatix.mxs.dto.LicenseVO;
import kr.co.zalsatix.mxs.license.LicenseHandler;
import kr.co.zalsatix.mxs.license.LicenseSecurity;
import kr.co.zalsatix.persistence.db.BfPersistenceException;
import kr.co.zalsatix.persistence.db.DBAgent;

public class ClientLicenseIfxDAO extends MxsDAO 
{

    /**
     * Must stay declared above the statement strings: instance field initializers run in textual
     * order, so each statement below reads this value while it is being built, and a later
     * declaration would leave null in the SQL text.
     */
    private	String		_tableName = "bf_mxs_license_c" ;

    /**
     * Fourteen placeholders in the listed column order, which insertObject binds one by one;
     * created_on and the modified columns are not part of the list.
     */
    private	String		_INSERT_CLIENTLICENSE_STATEMENT =                                 							
        new StringBuffer().append(   "INSERT INTO ") 
            .append(_tableName)
            .append(" (obid, created_by, product_name, ")
            .append("  valid_from, valid_to, license_number, serial_number, customer_id, customer_name, ")
            .append("  is_expired, previous_license_obid, mother_license_obid, num_daughter_licenses, ")
            .append("  license_file_content)")
            .append(" VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?)")
            .toString();
    
    /**
     * Base query with no filter; findObject and findObjects append one equality condition per
     * QueryCondition entry to a copy of this text.
     */
    private	String		_FIND_CLIENTLICENSE_STATEMENT =                                 							
        new StringBuffer().append(   "SELECT * FROM ") 
            .append(_tableName) 
            .toString();
            
    /**
     * Used by updateObject(MxsObject): twelve placeholders with obid last, while modified_on is
     * set by the database clock; created_by, customer_id and customer_name are not in the SET
     * list, so an update keeps their stored values.
     */
    private	String		_UPDATE_CLIENTLICENSE_STATEMENT =                                 							
        new StringBuffer().append(   "UPDATE ")
            .append(_tableName)
            .append(" SET modified_by=?, modified_on = CURRENT YEAR TO FRACTION(5), ")
            .append("     product_name=?, ")
            .append("     valid_from=?, valid_to=?, license_number=?, serial_number=?, ")
            .append("     is_expired=?,  previous_license_obid=?, mother_license_obid=?, num_daughter_licenses=?, ")
            .append("     license_file_content=?")
            .append(" WHERE obid=?")
            .toString();

    /**
     * Used by updateDaughters to change only the daughter count and the file content of one row,
     * plus the database-side modified_on; modified_by is left as it was.
     */
    private	String      _UPDATE_CLIENTLICENSE_DAUGHTER_STATEMENT =
        new StringBuffer().append(   "UPDATE ")
            .append(_tableName)
            .append(" SET modified_on = CURRENT YEAR TO FRACTION(5), ")
            .append("     num_daughter_licenses=?, ")
            .append("     license_file_content=?")
            .append(" WHERE obid=?")
            .toString();
            
    private String _UPDATE_CLIENTLICENSE_STATEMENT2 =
        new StringBuffer().append("UPDATE ")
            .append(_tableName)
            .append(" SET modified_by=?, modified_on = CURRENT YEAR TO FRACTION(5), name=?, ")
            .append("     product_name=?, host_name=?, num_cpu=?, num_concurrent_tx=?, num_party_id=?, mode_module=?,")
            .append("     mode_msi=?, valid_from=?, valid_to=?, license_number=?, serial_number=?, customer_id=?, customer_name=?,")
            .append("     is_expired=?, previous_license_obid=?, mother_license_obid=?, num_daughter_license=?, renew_on_next_check=?,")
            .append("     license_file_content=?, description=?")
            .append(" WHERE obid=?").toString() ;
                        
    private	String		_DELETE_CLIENTLICENSE_STATEMENT =                                 							
        new StringBuffer().append(   "DELETE FROM ") 
            .append(_tableName) 
            .append(" WHERE obid=?")
            .toString();
            
    /**
     * Newest rows come first, so findValidLicense returns unexpired mother licenses ordered by
     * created_on descending.
     */
    private String _FIND_VALID_CLIENTLICENSE_STATEMENT = 
    	new StringBuffer().append("SELECT * FROM ")
    		.append(_tableName) 
    		.append(" WHERE is_expired = 0 ORDER BY created_on DESC")
    		.toString() ;
    		
    private String[] _sqlSet = {
        _FIND_VALID_CLIENTLICENSE_STATEMENT
    } ;
            

    public ClientLicenseIfxDAO(){ } 

    /**
     * Accepts only a LicenseVO; returns true once the row is committed, otherwise throws, so the
     * result is never false.
     */
    public boolean insertObject(MxsObject obj) throws MxsDAOException 
    {
        if (!(obj instanceof LicenseVO))
        {
            throw new MxsDAOException(1005);
        }
        DBAgent tx = new DBAgent() ;
        PreparedStatement ps = null ;

        try
        {
            Connection conn = tx.open() ;
            ps = conn.prepareStatement(_INSERT_CLIENTLICENSE_STATEMENT) ;
            LicenseVO licVO = (LicenseVO)obj ;
            // Setter indexes follow the column order of the insert statement; reordering either
            // side shifts every value into the wrong column.
            ps.setString(1, licVO.getObid()) ;
            ps.setString(2, licVO.getCreatedBy()) ;
            ps.setString(3, licVO.getProductName()) ;
            ps.setTimestamp(4, licVO.getStart()) ;
            ps.setTimestamp(5, licVO.getEnd()) ;
            ps.setString(6, licVO.getLicenseNumber()) ;
            ps.setString(7, licVO.getSerialNumber()) ;
            ps.setString(8, licVO.getCustomerId()) ;
            ps.setString(9, licVO.getCustomerName()) ;
            ps.setInt(10, licVO.getIsExpired()) ;
            ps.setString(11, licVO.getPreviousLicenseObid()) ;
            ps.setString(12, licVO.getMotherLicenseObid()) ;
            ps.setInt(13, licVO.getNumDaughterLicenses()) ;

            // The plain license bytes from the VO are encrypted and the encrypted array is what
            // gets stored; its exact length is passed so the driver reads the whole stream and
            // nothing more.
            byte[] lic = licVO.getContent() ;       
            LicenseSecurity ls = new LicenseSecurity() ;
            byte[] ret = ls.encryptByte(lic) ;
            ByteArrayInputStream bais = new ByteArrayInputStream(ret) ;
            ps.setBinaryStream(14, bais, ret.length) ;
            ps.executeUpdate() ;

            // Commit only after executeUpdate succeeds; each catch hands the exception to rollback
            // before wrapping it, so a failed insert leaves no partial row.
            tx.commit() ;
        }  
        catch(BfPersistenceException e)
        {
            tx.rollback(e);
            throw new MxsDAOException(1006, e) ;        
        }  
        catch(SQLException e)
        {       
            tx.rollback(e);
            throw new MxsDAOException(1010, e) ;        
        }
        finally
        {
            // A close failure is swallowed here so it cannot hide the exception or result already
            // produced by the try block; the agent is closed in every case.
            if (ps != null)
            {
                try
                {
                    ps.close() ;
                }
                catch(SQLException e)
                {
                }
            }
            tx.close() ;
        }	
        return true ;

    }

    /**
     * Returns the first matching row as a LicenseVO, or null when no row matches; any further
     * matching rows are ignored.
     */
    public MxsObject findObject(QueryCondition qc) throws MxsDAOException 
    {
        DBAgent tx = new DBAgent() ;
        PreparedStatement ps = null ;
        ResultSet rs = null ;
        LicenseVO license = null ;
        try 
        {   
            Connection conn = tx.open() ;

            String sql = _FIND_CLIENTLICENSE_STATEMENT ;
            // The first condition is joined with WHERE and every later one with AND; fields
            // product_name and customer_id give SELECT * FROM bf_mxs_license_c WHERE product_name
            // = ? AND customer_id = ?.
            String  WHERE_OR_AND = " WHERE " ;

            int nCond = qc.getSize() ;

            if ( nCond > 0 )
            {
                for (int n = 0 ; n < nCond ; n++)
                {
                    sql = new StringBuffer().append(sql).append(WHERE_OR_AND) 
                            .append(qc.getField(n))
                            .append(" = ?")
                            .toString() ;
                    WHERE_OR_AND = " AND " ;
                } 
            }

            ps = conn.prepareStatement(sql) ;
            
            // JDBC parameter indexes start at 1, hence n+1 for condition n; only String and
            // Integer values are bound by this loop.
            if (nCond > 0)
            {
                for (int n=0; n < nCond; n++)
                {
                    Object value = qc.getValue(n) ;
                    if (value instanceof String)
                    {
                        ps.setString((n+1), (String)value) ;
                    }
                    else if (value instanceof Integer)
                    {
                        ps.setInt((n+1), ((Integer)value).intValue()) ;
                    }
                }
            }
            
            rs = ps.executeQuery() ;
                      
            if (rs.next())
            {
                // The stored content is copied into memory in 4096-byte chunks until read returns
                // -1, because the column arrives as a stream of unknown length.
                ByteArrayOutputStream baos = new ByteArrayOutputStream() ;

                InputStream is = rs.getBinaryStream("license_file_content") ;
                byte[] b = new byte[4096] ;
                int len = 0 ;
                while ( (len=is.read(b)) != -1 )
                {
                    baos.write(b, 0, len) ;
                }
                LicenseSecurity ls = new LicenseSecurity() ;
                byte[] ret = baos.toByteArray() ;
                
                LicenseHandler handler = new LicenseHandler() ;
                // LicenseHandler parses the bytes exactly as stored, and most VO fields come from
                // that parse; the row supplies only obid, mother and previous obids and the
                // expired flag, and the VO's content is replaced with the decrypted bytes so
                // callers receive plain content.
                license = handler.loadLicense(ret) ;
                license.setObid(rs.getString("obid")) ;
                license.setContent(ls.decryptByte(ret) ) ;
                license.setMotherLicenseObid(rs.getString("mother_license_obid")) ;
                license.setPreviousLicenseObid(rs.getString("previous_license_obid")) ;             
                // A license counts as expired when either the parsed content or the is_expired
                // column says 1; a column value of 1 with content saying 0 still yields 1.
                if (license.getIsExpired() == 1 || rs.getInt("is_expired") == 1)
                {
                    license.setIsExpired(1) ;
                }
                               
                is.close() ;
                baos.close() ;
            }
             tx.commit() ;
        } 
        catch (BfPersistenceException e) 
        {
            tx.rollback(e);
            throw new MxsDAOException(1007, e) ;
        }
        catch (SQLException e )
        {
            tx.rollback(e);
            throw new MxsDAOException(1010, e) ;  
        }
        catch (Exception e)
        {
            tx.rollback(e);
            throw new MxsDAOException(1010, e) ;    
        }
        finally
        {
            if (ps != null)
            {
                try 
                {
                    ps.close() ;
                }
                catch (SQLException e)
                {
                }
            }
            if (rs != null)
            {
                try 
                {
                    rs.close() ;
                }
                catch (SQLException e)
                {
                }
            }
            
            tx.close() ;
        }       
        return license ;
    }
    
    /**
     * Builds the same dynamic WHERE clause as findObject but returns every matching row, an empty
     * list when none match, with fields copied straight from columns; license_file_content is
     * never read, so no content is decrypted or parsed.
     */
    public ArrayList findObjects(QueryCondition qc) throws MxsDAOException 
    {
        ArrayList list = new ArrayList() ;
        DBAgent tx = new DBAgent() ;
        PreparedStatement ps = null ;
        ResultSet rs = null ;

        try 
        {   
            Connection conn = tx.open() ;

            String sql = _FIND_CLIENTLICENSE_STATEMENT ;
            String  WHERE_OR_AND = " WHERE " ;

            int nCond = qc.getSize() ;

            if ( nCond > 0 )
            {
                for (int n = 0 ; n < nCond ; n++)
                {
                    sql = new StringBuffer().append(sql).append(WHERE_OR_AND) 
                            .append(qc.getField(n))
                            .append(" = ?")
                            .toString() ;
                    WHERE_OR_AND = " AND " ;
                } 
            }

            ps = conn.prepareStatement(sql) ;
            
            if (nCond > 0)
            {
                for (int n=0; n < nCond; n++)
                {
                    Object value = qc.getValue(n) ;
                    if (value instanceof String)
                    {
                        ps.setString((n+1), (String)value) ;
                    }
                    else if (value instanceof Integer)
                    {
                        ps.setInt((n+1), ((Integer)value).intValue()) ;
                    }
                }
            }
            
            rs = ps.executeQuery() ;
                      
            while (rs.next())
            {                
                LicenseVO license = new LicenseVO(rs.getString("obid")) ;
                license.setCreatedBy(rs.getString("created_by")) ;
                license.setCreatedOn(rs.getTimestamp("created_on")) ;
                license.setModifiedBy(rs.getString("modified_by")) ;
                license.setModifiedOn(rs.getTimestamp("modified_on")) ;
                license.setCustomerId(rs.getString("customer_id")) ;
                license.setCustomerName(rs.getString("customer_name")) ;
                license.setProductName(rs.getString("product_name")) ;
                license.setStart(rs.getTimestamp("valid_from")) ;
                license.setEnd(rs.getTimestamp("valid_to")) ;
                license.setIsExpired(rs.getInt("is_expired")) ;
                license.setMotherLicenseObid(rs.getString("mother_license_obid")) ;
                license.setLicenseNumber(rs.getString("license_number")) ;
                license.setSerialNumber(rs.getString("serial_number")) ;
                license.setPreviousLicenseObid(rs.getString("previous_license_obid")) ;
                license.setNumDaughters(rs.getInt("num_daughter_licenses")) ;
               
                list.add(license) ;
            }
             tx.commit() ;
        } 
        catch (BfPersistenceException e) 
        {
            tx.rollback(e);
            throw new MxsDAOException(1007, e) ;
        }
        catch (SQLException e )
        {
            tx.rollback(e);
            throw new MxsDAOException(1010, e) ;  
        }
        catch (Exception e)
        {
            tx.rollback(e);
            throw new MxsDAOException(1010, e) ;    
        }
        finally
        {
            if (ps != null)
            {
                try 
                {
                    ps.close() ;
                }
                catch (SQLException e)
                {
                }
            }
            if (rs != null)
            {
                try 
                {
                    rs.close() ;
                }
                catch (SQLException e)
                {
                }
            }
            
            tx.close() ;
        }  
        
        return list ;
    }


    /**
     * Delegates a single-column update to the base class, supplying this table's name.
     */
    public boolean updateObject(String obid, String field, Object value) throws MxsDAOException
    {
        return super.updateObject(_tableName, obid, field, value) ;
    }
    
    // Daughter acquire update...
    public int executeUpdate(int sqlNo, QueryCondition qc) throws MxsDAOException
    {
        // A missing condition leaves license null, obid null or the count at 0, and these are
        // passed through to updateDaughters unchanged.
        byte[] license = null ;
        String obid = null ;
        int num = 0 ;
        
        // Only command 0 exists; field names are matched ignoring case, so LICENSE, Obid and
        // daughters are all accepted, and any other field name aborts with an exception before
        // anything is written.
        if (sqlNo == 0) {
            for (int n = 0; n < qc.getSize(); n++) {
                if (qc.getField(n).equalsIgnoreCase("license")) {
                    license = (byte[]) qc.getValue(n) ;
                } else if (qc.getField(n).equalsIgnoreCase("obid")){
                    obid = qc.getStringValue(n) ;
                } else if (qc.getField(n).equalsIgnoreCase("daughters")) {
                    num = qc.getIntValue(n) ;
                } else {
                    throw new MxsDAOException(1018) ; 
                }
            }
            // Returns the number of rows the update touched, 0 when no row has the given obid.
            int ret = updateDaughters(license, obid, num);
        	return ret ;
        } else {
        	throw new MxsDAOException(1016) ;
        }
    }
    
    /**
     * Overwrites the row with the given obid from the VO, re-encrypting its content; returns true
     * even when no row matched, because the update count is not checked.
     */
    public boolean updateObject(MxsObject obj) throws MxsDAOException 
    {
        if (!(obj instanceof LicenseVO))
        {
            throw new MxsDAOException(1005);
        }
        
        LicenseVO licVO = (LicenseVO)obj ;
        DBAgent tx = new DBAgent() ;
        PreparedStatement ps = null ;
        try
        {
            Connection conn = tx.open() ;
            ps = conn.prepareStatement(_UPDATE_CLIENTLICENSE_STATEMENT) ;
            
            // Indexes follow the SET list of the update statement with obid bound last at 12; the
            // content at 11 is the encrypted form of getContent.
            ps.setString(1, licVO.getModifiedBy()) ;
            ps.setString(2, licVO.getProductName()) ;
            ps.setTimestamp(3, licVO.getStart()) ;
            ps.setTimestamp(4, licVO.getEnd()) ;
            ps.setString(5, licVO.getLicenseNumber()) ;
            ps.setString(6, licVO.getSerialNumber()) ;
            ps.setInt(7, licVO.getIsExpired()) ;
            ps.setString(8, licVO.getPreviousLicenseObid()) ;
            ps.setString(9, licVO.getMotherLicenseObid()) ;
            ps.setInt(10, licVO.getNumDaughterLicenses()) ;

            byte[] lic = licVO.getContent() ;       
            LicenseSecurity ls = new LicenseSecurity() ;
            byte[] ret = ls.encryptByte(lic) ;         
            ByteArrayInputStream bais = new ByteArrayInputStream(ret) ;
            ps.setBinaryStream(11, bais, ret.length) ;
            ps.setString(12, licVO.getObid()) ;
            ps.executeUpdate() ;

            tx.commit() ;
        }  
        catch(BfPersistenceException e)
        {
            tx.rollback(e);
            throw new MxsDAOException(1008,e) ;        
        }
        catch(SQLException e)
        {
            tx.rollback(e);
            throw new MxsDAOException(1010, e) ;        
        }
        finally
        {
            if (ps != null)
            {
                try
                {
                    ps.close() ;
                }
                catch(SQLException e)
                {
                }
            }
            tx.close() ;
        }	
        return true ;
    }


    /**
     * Replaces the daughter count and the license content of one row in its own transaction,
     * encrypting the new content first, and returns the affected row count from executeUpdate.
     */
    private int updateDaughters(byte[] license, String obid, int numDaughters) throws MxsDAOException 
    {
        DBAgent tx = new DBAgent() ;
        PreparedStatement ps = null ;
        int ret ;

        try
        {
            Connection conn = tx.open() ;
            ps = conn.prepareStatement(_UPDATE_CLIENTLICENSE_DAUGHTER_STATEMENT) ;
             
            ps.setInt(1, numDaughters) ;
            LicenseSecurity ls = new LicenseSecurity() ;
            byte[] encrypt = ls.encryptByte(license) ;

            ByteArrayInputStream bais = new ByteArrayInputStream(encrypt) ;            
            ps.setBinaryStream(2, bais, encrypt.length) ;
            ps.setString(3, obid);
            ret = ps.executeUpdate() ;
           
            tx.commit() ;
        }  
        catch(BfPersistenceException e)
        {
            tx.rollback(e);
            throw new MxsDAOException(1008,e) ;        
        }
        catch(SQLException e)
        {
            tx.rollback(e);
            throw new MxsDAOException(1010, e) ;        
        }
        finally
        {
            if (ps != null)
            {
                try
                {
                    ps.close() ;
                }
                catch(SQLException e)
                {
                }
            }
            tx.close() ;
        }	
        
        return ret ;        
    }
    
    public boolean deleteObject(MxsObject obj) throws MxsDAOException 
    {
        return true ;
    }

    public ArrayList executeQuery(int sqlNo, QueryCondition qc) throws MxsDAOException
    {
        // Only query number 0 is recognised; any other number throws instead of returning an empty
        // list.
        ArrayList list = new ArrayList() ;
        if (sqlNo == 0) { // If license is valid
            list = findValidLicense() ; 
            return list ;
        } else {
            throw new MxsDAOException(1016) ;   
        }
    }

    // Loads non-expired mother licenses; those found expired in their content are marked as expired
    private ArrayList findValidLicense() throws MxsDAOException {
        // Each row whose content parses as expired is written back with is_expired set to 1 and
        // left out of the result, so later scans filtered by is_expired = 0 skip it.
        ArrayList list = new ArrayList() ;
        DBAgent tx = new DBAgent() ;
        PreparedStatement ps = null ;
        ResultSet rs = null ;
        LicenseVO license = null ;

        try 
        {   
            Connection conn = tx.open() ;

            String sql = _FIND_VALID_CLIENTLICENSE_STATEMENT ;
            ps = conn.prepareStatement(sql) ;
            rs = ps.executeQuery() ;
            
            while (rs.next())
            {
                // Rows with a non-empty mother_license_obid are daughter licenses and are skipped;
                // a null or empty value marks a mother license, which goes on to be parsed.
                if (rs.getString("mother_license_obid") != null && rs.getString("mother_license_obid").length() > 0) {
                    continue ;
                }
                
                ByteArrayOutputStream baos = new ByteArrayOutputStream() ;
                InputStream is = rs.getBinaryStream("license_file_content") ;
                byte[] b = new byte[4096] ;
                int len = 0 ;
                while ( (len=is.read(b)) != -1 )
                {
                    baos.write(b, 0, len) ;
                }
                LicenseSecurity ls = new LicenseSecurity() ;
                byte[] ret = baos.toByteArray() ;
                
                LicenseHandler handler = new LicenseHandler() ;
                // The stored bytes are parsed as read from the column, and the VO's content is
                // then set to their decrypted form, matching findObject.
                license = handler.loadLicense(ret) ;           

                license.setObid(rs.getString("obid")) ;
                license.setContent(ls.decryptByte(ret) ) ;
                license.setMotherLicenseObid(rs.getString("mother_license_obid")) ;
                license.setPreviousLicenseObid(rs.getString("previous_license_obid")) ;             
                
                is.close() ;
                baos.close() ;
               
                // The flag comes from the parsed license only; the write-back runs through the
                // base class's single-field update while this result set is still being iterated.
                if (license.getIsExpired() == 1) {
                    updateObject(license.getObid(), "is_expired", "1") ;
                } else {
                    list.add(license) ;
                }
            }
             // Committed after the whole scan; any failure while reading or parsing a row rolls
             // back and discards the partly built list.
             tx.commit() ;
        } 
        catch (BfPersistenceException e) 
        {
            tx.rollback(e);
            throw new MxsDAOException(1007, e) ;
        }
        catch (SQLException e )
        {
            tx.rollback(e);
            throw new MxsDAOException(1010, e) ;  
        }
        catch (Exception e)
        {
            tx.rollback(e);
            throw new MxsDAOException(1010, e) ;    
        }
        finally
        {
            if (ps != null)
            {
                try 
                {
                    ps.close() ;
                }
                catch (SQLException e)
                {
                }
            }
            if (rs != null)
            {
                try 
                {
                    rs.close() ;
                }
                catch (SQLException e)
                {
                }
            }
            
            tx.close() ;
        }       
        return list ;       
    }    
}
