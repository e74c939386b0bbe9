/*
 * Stores, reads and updates client license records in the bf_mxs_license_c table through prepared
 * statements, with each public call opening its own DBAgent, committing writes or rolling back on
 * failure, and closing everything in finally. License file bytes are encrypted with
 * LicenseSecurity before every write and, on the single-record and valid-license reads, parsed
 * with LicenseHandler and decrypted into the returned LicenseVO. The numbered executeQuery and
 * executeUpdate entry points accept only number 0, which route to the valid-license scan and the
 * daughter-count update. Every database failure reaches the caller as an MxsDAOException carrying
 * a numeric code.
 */
package kr.co.zalsatix.mxs.dao.pgsql;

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

public class ClientLicensePgsqlDAO extends MxsDAO {
	/**
	 * Every statement below embeds this name; field initializers run in textual order, so it must
	 * stay declared above them or they would read null.
	 */
	private String _tableName = "bf_mxs_license_c";
	
	/**
	 * The fourteen placeholders follow the column order listed here, which insertObject binds by
	 * index; created_on is left to the table.
	 */
	private String _INSERT_CLIENTLICENSE_STATEMENT = new StringBuffer()
	.append("INSERT INTO ").append(_tableName)
	.append(" (obid, created_by, product_name, ")
	.append("  valid_from, valid_to, license_number, serial_number, customer_id, customer_name, ")
	.append("  is_expired, previous_license_obid, mother_license_obid, num_daughter_licenses, ")
	.append("  license_file_content)")
	.append(" VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?)")
	.toString();
	
	/**
	 * Base query with no WHERE clause; findObject and findObjects append one "field = ?" condition
	 * per QueryCondition entry.
	 */
	private String _FIND_CLIENTLICENSE_STATEMENT = new StringBuffer()
	.append("SELECT * FROM ").append(_tableName).toString();
	
	/**
	 * The obid placeholder comes last (index 12); customer_id and customer_name are not part of
	 * this update.
	 */
	private String _UPDATE_CLIENTLICENSE_STATEMENT = new StringBuffer()
	.append("UPDATE ").append(_tableName)
	.append(" SET modified_by=?, modified_on = CURRENT_TIMESTAMP, ")
	.append("     product_name=?, ")
	.append("     valid_from=?, valid_to=?, license_number=?, serial_number=?, ")
	.append("     is_expired=?,  previous_license_obid=?, mother_license_obid=?, num_daughter_licenses=?, ")
	.append("     license_file_content=?")
	.append(" WHERE obid=?").toString();
	
	/**
	 * Touches only the daughter count and stored file plus modified_on, leaving modified_by
	 * unchanged.
	 */
	private String _UPDATE_CLIENTLICENSE_DAUGHTER_STATEMENT = new StringBuffer()
	.append("UPDATE ").append(_tableName)
	.append(" SET modified_on = CURRENT_TIMESTAMP, ")
	.append("     num_daughter_licenses=?, ")						
	.append("     license_file_content=?")
	.append(" WHERE obid=?").toString();
	
	private String _UPDATE_CLIENTLICENSE_STATEMENT2 = new StringBuffer()
	.append("UPDATE ").append(_tableName)
	.append(" SET modified_by=?, modified_on = CURRENT_TIMESTAMP, name=?, ")
	.append("     product_name=?, host_name=?, num_cpu=?, num_concurrent_tx=?, num_party_id=?, mode_module=?,")
	.append("     mode_msi=?, valid_from=?, valid_to=?, license_number=?, serial_number=?, customer_id=?, customer_name=?,")
	.append("     is_expired=?, previous_license_obid=?, mother_license_obid=?, num_daughter_license=?, renew_on_next_check=?,")
	.append("     license_file_content=?, description=?")
	.append(" WHERE obid=?").toString();
	
	private String _DELETE_CLIENTLICENSE_STATEMENT = new StringBuffer()
	.append("DELETE FROM ").append(_tableName)
	.append(" WHERE obid=?")
	.toString();
	
	/**
	 * Newest records come first, so findValidLicense returns them in descending creation order.
	 */
	private String _FIND_VALID_CLIENTLICENSE_STATEMENT = new StringBuffer()
	.append("SELECT * FROM ").append(_tableName)
	.append(" WHERE is_expired = 0 ORDER BY created_on DESC")
	.toString();
	
	private String[] _sqlSet = {_FIND_VALID_CLIENTLICENSE_STATEMENT};
	
	public ClientLicensePgsqlDAO() {
		
	}
	
	/**
	 * Anything other than a LicenseVO is rejected with code 1005 before any connection is opened.
	 */
	public boolean insertObject(MxsObject obj) throws MxsDAOException{
		if(!(obj instanceof LicenseVO)){
			throw new MxsDAOException(1005);
		}
		DBAgent tx = new DBAgent();
		PreparedStatement ps = null;
		
		try{
			
			Connection conn = tx.open();
			ps = conn.prepareStatement(_INSERT_CLIENTLICENSE_STATEMENT);
			LicenseVO licVO = (LicenseVO)obj;
			// Indexes 1 to 14 must match the column list in the insert statement; reordering
			// either side shifts values into the wrong columns.
			ps.setString(1, licVO.getObid());
			ps.setString(2, licVO.getCreatedBy());
			ps.setString(3, licVO.getProductName());
			ps.setTimestamp(4, licVO.getStart());
			ps.setTimestamp(5, licVO.getEnd());
			ps.setString(6, licVO.getLicenseNumber());
			ps.setString(7, licVO.getSerialNumber());
			ps.setString(8, licVO.getCustomerId());
			ps.setString(9, licVO.getCustomerName());
			ps.setInt(10, licVO.getIsExpired());
			ps.setString(11, licVO.getPreviousLicenseObid());
			ps.setString(12, licVO.getMotherLicenseObid());
			ps.setInt(13, licVO.getNumDaughterLicenses());			
			// the license file is stored encrypted
			byte[] lic = licVO.getContent();
			LicenseSecurity ls = new LicenseSecurity();
			// Only the encrypted form reaches the table; readers decrypt it again with the same
			// LicenseSecurity class.
			byte[] ret = ls.encryptByte(lic);
			ByteArrayInputStream bais = new ByteArrayInputStream(ret);
			
			// The exact length of the encrypted array is passed so the driver reads the whole
			// stream and nothing more.
			ps.setBinaryStream(14, bais, ret.length);
			
			ps.executeUpdate();
			tx.commit();
			
		}catch(BfPersistenceException e){
			// Persistence errors map to code 1006, SQL errors to 1010, each after rolling back the
			// open transaction.
			tx.rollback(e);
			throw new MxsDAOException(1006, e);			
		}catch(SQLException e){
			tx.rollback(e);
			throw new MxsDAOException(1010, e);
		}
		finally{
			// Close failures are swallowed so they cannot replace an exception already being
			// thrown.
			if (ps != null) {
                try {
                    ps.close();
                } catch (SQLException e) {
                }
            }
			tx.close();
		}
		// Success is always reported as true; failure only ever appears as an exception.
		return true;
	}
	
	/**
	 * Builds a query from the conditions, reads at most the first matching row, and returns null
	 * when no row matches.
	 */
	public MxsObject findObject(QueryCondition qc) throws MxsDAOException {
        DBAgent tx = new DBAgent();
        LicenseVO license = null;
        PreparedStatement ps = null;
        ResultSet rs = null;        
        try {
            Connection conn = tx.open();
            String sql = _FIND_CLIENTLICENSE_STATEMENT;            
            String WHERE_OR_AND = " WHERE ";
            int nCond = qc.getSize();
            if (nCond > 0) {
                for (int n = 0; n < nCond; n++) {
                    // With fields customer_id and is_expired the loop yields "SELECT * FROM
                    // bf_mxs_license_c WHERE customer_id = ? AND is_expired = ?".
                    sql = new StringBuffer().append(sql).append(WHERE_OR_AND).append(qc.getField(n)).append(" = ?").toString();
                    WHERE_OR_AND = " AND ";
                }
            }            
            ps = conn.prepareStatement(sql);
            if (nCond > 0) {
                for (int n = 0; n < nCond; n++) {
                    // Only String and Integer values are bound; a placeholder whose value has any
                    // other type stays unbound.
                    Object value = qc.getValue(n);
                    if (value instanceof String) {
                        ps.setString(n+1, (String) value);
                    } else if (value instanceof Integer) {
                        ps.setInt(n+1, ((Integer) value).intValue());
                    }                    
                }
            }
            rs = ps.executeQuery();
            // Rows after the first are ignored, so conditions should identify a single record.
            if(rs.next()){
				ByteArrayOutputStream baos = new ByteArrayOutputStream();
				InputStream is = rs.getBinaryStream("license_file_content");
				byte[] b = new byte[4096];
				int len = 0;
				// Copies the binary column into memory in 4096-byte chunks until the stream
				// reports end of data.
				while ((len = is.read(b)) != -1) {
					baos.write(b, 0, len);
				}
				LicenseSecurity ls = new LicenseSecurity();				
				byte[] ret = baos.toByteArray();
				LicenseHandler handler = new LicenseHandler();
				// The handler receives the bytes as stored, while the content set on the VO two
				// lines below is the decrypted form.
				license = handler.loadLicense(ret);
				license.setObid(rs.getString("obid"));
				license.setContent(ls.decryptByte(ret));
				
				license.setMotherLicenseObid(rs.getString("mother_license_obid"));
				license.setPreviousLicenseObid(rs.getString("previous_license_obid"));				
				
				// A record counts as expired if either the parsed license or the table column says
				// so; for example a license reporting 0 with a column value of 1 yields 1.
				if(license.getIsExpired() == 1 ||rs.getInt("is_expired") == 1){
					license.setIsExpired(1);
				}
					
            	is.close();
				baos.close();
            }
        }catch(BfPersistenceException e){
            throw new MxsDAOException(1007, e);
        }catch(SQLException e){
            throw new MxsDAOException(1010, e);
        } catch (Exception e) {
			throw new MxsDAOException(1010, e);
		}
        finally{
            if (ps != null) {
                try {
                    ps.close();
                } catch (SQLException e) {
                }
            }
            if (rs != null) {
                try {
                    rs.close();
                } catch (SQLException e) {
                }
            }            
            tx.close();
        }
        // Any exception, including ones from reading or parsing the file, is wrapped; the method
        // returns null only when no row matched.
        return license;
	}

	/**
	 * Uses the same condition-building as findObject but maps every row from its columns alone,
	 * without reading or decrypting the license file.
	 */
	public ArrayList findObjects(QueryCondition qc) throws MxsDAOException {
        ArrayList list = new ArrayList();
        DBAgent tx = new DBAgent();
        PreparedStatement ps = null;
        ResultSet rs = null;
        
        try {
            Connection conn = tx.open();
            String sql = _FIND_CLIENTLICENSE_STATEMENT;            
            String WHERE_OR_AND = " WHERE ";
            int nCond = qc.getSize();
            if (nCond > 0) {
                for (int n = 0; n < nCond; n++) {
                    sql = new StringBuffer().append(sql).append(WHERE_OR_AND).append(qc.getField(n)).append(" = ?").toString();
                    WHERE_OR_AND = " AND ";
                }
            }            
            ps = conn.prepareStatement(sql);
            if (nCond > 0) {
                for (int n = 0; n < nCond; n++) {
                    Object value = qc.getValue(n);
                    if (value instanceof String) {
                        ps.setString(n+1, (String) value);
                    } else if (value instanceof Integer) {
                        ps.setInt(n+1, ((Integer) value).intValue());
                    }                    
                }
            }
            rs = ps.executeQuery();
            while(rs.next()){	
				LicenseVO license = new LicenseVO(rs.getString("obid"));				
				license.setCreatedBy(rs.getString("created_by"));
				license.setCreatedOn(rs.getTimestamp("created_on"));
				license.setModifiedBy(rs.getString("modified_by"));
				license.setModifiedOn(rs.getTimestamp("modified_on"));				
				license.setCustomerId(rs.getString("customer_id"));
				license.setCustomerName(rs.getString("customer_name"));
				license.setProductName(rs.getString("product_name"));
				license.setStart(rs.getTimestamp("valid_from"));
				license.setEnd(rs.getTimestamp("valid_to"));
				license.setIsExpired(rs.getInt("is_expired"));
				license.setMotherLicenseObid(rs.getString("mother_license_obid"));
				license.setLicenseNumber(rs.getString("license_number"));
				license.setSerialNumber(rs.getString("serial_number"));
				license.setPreviousLicenseObid(rs.getString("previous_license_obid"));
				// The daughter count comes straight from num_daughter_licenses; content stays
				// unset on these objects.
				license.setNumDaughters(rs.getInt("num_daughter_licenses"));
				list.add(license);
            }            
        }catch(BfPersistenceException e){
            throw new MxsDAOException(1007, e);
        }catch(SQLException e){
            throw new MxsDAOException(1010, e);
        }   catch (Exception e) {
			throw new MxsDAOException(1010, e);		
		}
        finally{
            if (ps != null) {
                try {
                    ps.close();
                } catch (SQLException e) {
                }
            }
            if (rs != null) {
                try {
                    rs.close();
                } catch (SQLException e) {
                }
            }            
            tx.close();
        }
        return list;
	}
	
	/**
	 * Single-column update delegated to MxsDAO with this DAO's table name; findValidLicense uses
	 * it to flag expired rows.
	 */
	public boolean updateObject(String obid, String field, Object value) throws MxsDAOException{		
		return super.updateObject(_tableName, obid, field, value);
	}
	
	/**
	 * Only sqlNo 0 is supported; it collects the license bytes, obid and daughter count from the
	 * conditions and returns the number of rows updated.
	 */
	public int executeUpdate(int sqlNo, QueryCondition qc) throws MxsDAOException {
		byte[] license = null;
		String obid = null;
		int num = 0;
		
		if(sqlNo == 0) {
			for(int n = 0; n < qc.getSize(); n++){
				// Field names match case-insensitively; a missing field leaves license null, obid
				// null or num 0.
				if(qc.getField(n).equalsIgnoreCase("license")){
					license = (byte[]) qc.getValue(n);					
				}else if(qc.getField(n).equalsIgnoreCase("obid")){
					obid = qc.getStringValue(n);
				}else if(qc.getField(n).equalsIgnoreCase("daughters")){
					num = qc.getIntValue(n);
				}else{
					// Any field name other than license, obid or daughters aborts with code 1018
					// before the database is touched.
					throw new MxsDAOException(1018);
				}
			}
			int ret = updateDaughters(license,obid, num);
			return ret;
		}else {
			// Unsupported statement numbers fail with code 1016.
			throw new MxsDAOException(1016);
		}
	}
	
	// OVERRIDED
	public boolean updateObject(MxsObject obj) throws MxsDAOException{
		// Rewrites every column in the update statement from the VO, re-encrypting its content,
		// and keys the row by the VO's obid.
		if(!(obj instanceof LicenseVO)){
			throw new MxsDAOException(1005);
		}
		LicenseVO licVO = (LicenseVO)obj;
		DBAgent tx = new DBAgent();
		PreparedStatement ps = null;
		
		try{
			
			Connection conn = tx.open();
			ps = conn.prepareStatement(_UPDATE_CLIENTLICENSE_STATEMENT);
			ps.setString(1, licVO.getModifiedBy());			
			ps.setString(2, licVO.getProductName());
			ps.setTimestamp(3, licVO.getStart());
			ps.setTimestamp(4, licVO.getEnd());
			ps.setString(5, licVO.getLicenseNumber());
			ps.setString(6, licVO.getSerialNumber());
			ps.setInt(7, licVO.getIsExpired());
			ps.setString(8, licVO.getPreviousLicenseObid());
			ps.setString(9, licVO.getMotherLicenseObid());
			ps.setInt(10, licVO.getNumDaughterLicenses());
			// the license file is stored encrypted
			byte[] lic = licVO.getContent();
			LicenseSecurity ls = new LicenseSecurity();
			byte[] ret = ls.encryptByte(lic);
			ByteArrayInputStream bais = new ByteArrayInputStream(ret);
			
			ps.setBinaryStream(11, bais, ret.length);
			// The obid bound last selects the row; if it matches nothing the update changes
			// nothing and the method still returns true.
			ps.setString(12, licVO.getObid());
			
			ps.executeUpdate();
			tx.commit();
			
		}catch(BfPersistenceException e){
			tx.rollback(e);
			throw new MxsDAOException(1008, e);			
		}catch(SQLException e){
			tx.rollback(e);
			throw new MxsDAOException(1010, e);
		}
		finally{
			if (ps != null) {
                try {
                    ps.close();
                } catch (SQLException e) {
                }
            }
			tx.close();
		}
		return true;
	}
	
	/**
	 * Encrypts the new license bytes, stores them with the new daughter count, and returns the
	 * affected row count, which is 0 when obid matches no row.
	 */
	private int updateDaughters(byte[] license, String obid, int numDaughters) throws MxsDAOException {
		DBAgent tx = new DBAgent();
		PreparedStatement ps = null;
		
		try{
			Connection conn = tx.open();
			ps = conn.prepareStatement(_UPDATE_CLIENTLICENSE_DAUGHTER_STATEMENT);			
			ps.setInt(1,numDaughters);
			LicenseSecurity ls = new LicenseSecurity();
			byte[] encrypt = ls.encryptByte(license);
			ByteArrayInputStream bais = new ByteArrayInputStream(encrypt);
			ps.setBinaryStream(2, bais, encrypt.length);
			ps.setString(3, obid);			
			// Commit happens before returning the count, so the caller sees the change only after
			// it is persisted.
			int ret  = ps.executeUpdate();
			tx.commit();
			return ret;
			
		}catch(BfPersistenceException e){
			tx.rollback(e);
			
			throw new MxsDAOException(1008, e);			
		}catch(SQLException e){
			tx.rollback(e);
			throw new MxsDAOException(1010, e);
		}
		finally{
			if (ps != null) {
                try {
                    ps.close();
                } catch (SQLException e) {
                }
            }
			tx.close();
		}
	}
	
	public boolean deleteObject(MxsObject obj) throws MxsDAOException {
		return true;
	}
	
	/**
	 * The conditions are not used; sqlNo 0 returns licenses that are not expired, and any other
	 * number fails with code 1016.
	 */
	public ArrayList executeQuery(int sqlNo, QueryCondition qc) throws MxsDAOException {

		ArrayList list = new ArrayList();		
		if(sqlNo == 0){
			list = findValidLicense();			
			return list;
		}else{			
			throw new MxsDAOException(1016);
		}		
	}
	
	/**
	 * Scans rows whose is_expired column is 0, decodes each non-daughter license, and returns
	 * those whose parsed license is still unexpired.
	 */
	private ArrayList findValidLicense() throws MxsDAOException{
		
		ArrayList list = new ArrayList();
        DBAgent tx = new DBAgent();
        PreparedStatement ps = null;
        ResultSet rs = null;
        LicenseVO license = null;
        try {
            Connection conn = tx.open();
            String sql = _FIND_VALID_CLIENTLICENSE_STATEMENT;            
            
            ps = conn.prepareStatement(sql);            
            rs = ps.executeQuery();
            while(rs.next()){
            	// daughter licenses are skipped
            	if(rs.getString("mother_license_obid") != null && rs.getString("mother_license_obid").length() >0) continue;
				ByteArrayOutputStream baos = new ByteArrayOutputStream();
				InputStream is = rs.getBinaryStream("license_file_content");
				byte[] b = new byte[4096];
				int len = 0;
				byte[] ret;
				// The inner finally closes the column stream and buffer even if reading fails
				// partway.
				try{
					while ((len = is.read(b)) != -1) {
						baos.write(b, 0, len);
					}
					ret = baos.toByteArray();					
				}finally{
					is.close();
					baos.close();
				}								
				LicenseSecurity ls = new LicenseSecurity();
				LicenseHandler handler = new LicenseHandler();
				// As in findObject, parsing uses the stored bytes and the VO's content is set to
				// the decrypted bytes.
				license = handler.loadLicense(ret);
				license.setObid(rs.getString("obid"));
				license.setContent(ls.decryptByte(ret));				
				license.setMotherLicenseObid(rs.getString("mother_license_obid"));
				license.setPreviousLicenseObid(rs.getString("previous_license_obid"));
				
				// licenses found expired are flagged in the table instead of returned
				if(license.getIsExpired() == 1){					
					// The flag is written as the string "1" through the inherited single-column
					// update, which runs as its own call while this result set is still open.
					updateObject(license.getObid(), "is_expired", "1");
				}else{
					list.add(license);
				}
            }            
        }catch(BfPersistenceException e){
            throw new MxsDAOException(1007, e);
        }catch(SQLException e){
            throw new MxsDAOException(1010, e);
        }   catch (Exception e) {
			throw new MxsDAOException(1010, e);		
		}
        finally{
            if (ps != null) {
                try {
                    ps.close();
                } catch (SQLException e) {
                }
            }
            if (rs != null) {
                try {
                    rs.close();
                } catch (SQLException e) {
                }
            }            
            tx.close();
        }
        // For rows A (top-level, valid), B (has a mother obid) and C (parsed as expired), only A
        // is returned and C's is_expired column is set to 1.
        return list;
	}
	
}
