/*
 * Stores and reads client license records in the bf_mxs_license_c table of an Altibase database,
 * as a subclass of MxsDAO. Each database method opens its own DBAgent, runs one prepared
 * statement, and commits. On a persistence or SQL failure it rolls back and rethrows an
 * MxsDAOException with a numeric code, then closes the statement and agent in finally. License
 * file bytes go through LicenseSecurity.encryptByte before they are written. Rows read back become
 * LicenseVO objects, built either column by column or by passing the stored bytes to
 * LicenseHandler.loadLicense. executeUpdate and executeQuery select the private helpers
 * updateDaughters and findValidLicense by statement number.
 */
package kr.co.zalsatix.mxs.dao.altibase;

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

public class ClientLicenseAltibaseDAO extends MxsDAO{

	/**
	 * Every statement string below is built from this field during instance initialization, which
	 * runs in textual order. This field must therefore stay declared above them; otherwise the SQL
	 * would contain "null" as the table name.
	 */
	private String _tableName = "bf_mxs_license_c";
	/**
	 * Fourteen placeholders whose order matches the setX indexes 1 to 14 in insertObject.
	 * created_on and the modified columns are not listed here.
	 */
	private String _INSERT_CLIENTLICENSE_STATEMENT = 
		new StringBuffer().append("INSERT INTO ").append(_tableName)
		.append(" (obid, created_by, product_name, ")
		.append("  valid_from, valid_to, license_number, serial_number, customer_id, customer_name, ")
		.append("  is_expired, previous_license_obid, mother_license_obid, num_daughter_licenses, ")
		.append("  license_file_content)")
		.append(" VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?)")
		.toString();	

	/**
	 * Unfiltered base query; findObject and findObjects append one "field = ?" clause per query
	 * condition to it.
	 */
	private String _FIND_CLIENTLICENSE_STATEMENT =
		new StringBuffer().append("SELECT * FROM ")
	.append(_tableName)
	.toString();
	/**
	 * Twelve placeholders. modified_on is set by the database through SYSTIMESTAMP, and
	 * created_by, customer_id and customer_name are not changed by this statement.
	 */
	private String _UPDATE_CLIENTLICENSE_STATEMENT = new StringBuffer().append("UPDATE ")
	.append(_tableName)
	.append(" SET modified_by=?, modified_on = SYSTIMESTAMP, ")
	.append("     product_name=?, ")
	.append("     valid_from=?, valid_to=?, license_number=?, serial_number=?, ")
	.append("     is_expired=?,  previous_license_obid=?, mother_license_obid=?, num_daughter_licenses=?, ")
	.append("     license_file_content=?")
	.append(" WHERE obid=?")
	.toString();
	/**
	 * Used only by updateDaughters. Its three placeholders are the daughter count, the content
	 * bytes and the obid, and modified_by is left unchanged.
	 */
	private String _UPDATE_CLIENTLICENSE_DAUGHTER_STATEMENT = new StringBuffer().append("UPDATE ")
	.append(_tableName)
	.append(" SET modified_on = SYSTIMESTAMP, ")
	.append("     num_daughter_licenses=?, ")
	.append("     license_file_content=?")
	.append(" WHERE obid=?")
	.toString();
	private String _UPDATE_CLIENTLICENSE_STATEMENT2 = new StringBuffer().append("UPDATE ")
		.append(_tableName)
		.append(" SET modified_by=?, modified_on = SYSTIMESTAMP, name=?, ")
		.append("     product_name=?, host_name=?, num_cpu=?, num_concurrent_tx=?, num_party_id=?, mode_module=?,")
		.append("     mode_msi=?, valid_from=?, valid_to=?, license_number=?, serial_number=?, customer_id=?, customer_name=?,")
		.append("     is_expired=?, previous_license_obid=?, mother_license_obid=?, num_daughter_license=?, renew_on_next_check=?,")
		
		.append("     license_file_content=?, description=?")
		.append(" WHERE obid=?")
		.toString();
	
	private String _DELETE_CLIENTLICENSE_STATEMENT = new StringBuffer().append("DELETE FROM ")
	.append(_tableName)
	.append(" WHERE obid=?")
	.toString();
	
	/**
	 * Selects only rows with is_expired = 0, newest created_on first, so the list from
	 * findValidLicense keeps that order.
	 */
	private String _FIND_VALID_CLIENTLICENSE_STATEMENT =
		new StringBuffer().append("SELECT * FROM ")
		.append(_tableName)
		.append(" WHERE is_expired = 0 ORDER BY created_on DESC")
		.toString();

	private String[] _sqlSet = {_FIND_VALID_CLIENTLICENSE_STATEMENT};

	/**
	 * Inserts the specified <tt>MxsObject</tt> into Altibase database.
	 *
	 * @param obj the license object to insert.
	 *
	 * @return true when successfully added.
	 * @throws MxsDAOException.
	 */
	public boolean insertObject(MxsObject obj) throws MxsDAOException {
		
		// Any object other than a LicenseVO is refused with code 1005 before a connection is
		// opened.
		if (!(obj instanceof LicenseVO)) {
			throw new MxsDAOException(1005);
		}
		
	    DBAgent tx = new DBAgent();
	    PreparedStatement ps = null;

		try {

			Connection conn = tx.open();
			

	        ps = conn.prepareStatement(_INSERT_CLIENTLICENSE_STATEMENT);
			LicenseVO licVO = (LicenseVO) obj;

			ps.setString(1, licVO.getObid());
			ps.setString(2, licVO.getCreatedBy());
			ps.setString(3, licVO.getProductName());
			// The start and end timestamps of the value object are stored as valid_from and
			// valid_to.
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
			
			// The content is replaced by the array returned from encryptByte. The length given to
			// setBinaryStream is that array's length, so the driver reads exactly those bytes.
			byte[] lic = licVO.getContent();
			LicenseSecurity ls = new LicenseSecurity();
			byte[] ret = ls.encryptByte(lic);
			ByteArrayInputStream bais = new ByteArrayInputStream(ret);
			 			
			ps.setBinaryStream(14, bais, ret.length);
			ps.executeUpdate();
	        // The commit happens only after executeUpdate returns. Any exception before it reaches
	        // a catch block that rolls back instead.
	        tx.commit();

		} catch (BfPersistenceException e) {
			tx.rollback(e);
			throw new MxsDAOException(1006, e);
		} catch (SQLException e) {
        	tx.rollback(e);
        	throw new MxsDAOException(1010, e);
        } finally {
        	// Errors while closing are swallowed so they cannot replace the exception already
        	// being thrown.
        	if (ps!= null) try { ps.close(); } catch (SQLException e) {} 
        	tx.close();
		}

		// Returns true whenever no exception occurred; the affected row count is not checked.
		return true;
	}

	/**
	 * Gets the first <tt>MxsObject</tt> matching the conditions from Altibase database.
	 *
	 * @param qc various conditions to query
	 * 
	 * @return MxsObject, or null if none matches.
	 * @throws MxsDAOException.
	 */
	public MxsObject findObject(QueryCondition qc) throws MxsDAOException {
	    DBAgent tx = new DBAgent();
	    PreparedStatement ps = null;
	    ResultSet rs = null;
        LicenseVO license = null;
	    try {
			Connection conn = tx.open(); 
	        String sql = _FIND_CLIENTLICENSE_STATEMENT;
	        String WHERE_OR_AND = " WHERE ";
	        // With zero conditions, the base SELECT runs without a WHERE clause and matches every
	        // row.
	        int nCond = qc.getSize();
	        
	        if (nCond > 0) {
	        	// Builds the filter. For example, the conditions customer_id="C1" and is_expired=0
	        	// give "SELECT * FROM bf_mxs_license_c WHERE customer_id = ? AND is_expired = ?".
	        	for (int n=0; n<nCond; n++) {
	        		sql = new StringBuffer().append(sql).append(WHERE_OR_AND).append(qc.getField(n)).append(" = ?").toString();
	        		WHERE_OR_AND = " AND ";
	        	}
	        }
	        ps = conn.prepareStatement(sql);
	        if (nCond > 0) {
	        	// Binds values in the same order as the clauses were appended, using n+1 because
	        	// JDBC parameter indexes start at 1. In the example above, index 1 gets "C1"
	        	// through setString and index 2 gets 0 through setInt.
	        	for (int n=0; n<nCond; n++) {
	        		Object value =  qc.getValue(n);
	        		if (value instanceof String) {
	        			ps.setString(n+1, (String) value);
	        		} else if (value instanceof Integer) {
	        			ps.setInt(n+1, ((Integer)value).intValue());
	        		}
	        	}
	        }
	        rs = ps.executeQuery();
		   	// Only the first row of the result is read. When no row matches, license stays null
		   	// and null is returned.
		   	if (rs.next()) {
		   		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		        
		        // Copies the stored content column in 4096-byte chunks until read returns -1 at
		        // the end of the stream.
		        InputStream is = rs.getBinaryStream("license_file_content");
		        byte[] b = new byte[4096];
		        int len = 0;
		        while ((len = is.read(b)) != -1) {
		        	baos.write(b, 0, len);
		        }
		        
		        LicenseSecurity ls = new LicenseSecurity();
		        byte[] ret = baos.toByteArray();
		        
		        LicenseHandler handler = new LicenseHandler();
		        // loadLicense receives the bytes exactly as stored, while decryptByte is applied
		        // to the same bytes only for the content set below.
		        license = handler.loadLicense(ret);
		        
		        // obid, both parent obids and the content come from the row and the decrypted
		        // bytes rather than from the loaded license.
		        license.setObid(rs.getString("obid"));
		        license.setContent(ls.decryptByte(ret));
		        license.setMotherLicenseObid(rs.getString("mother_license_obid"));
		        license.setPreviousLicenseObid(rs.getString("previous_license_obid"));
		   		
		   		// The license counts as expired if either the loaded license or the stored column
		   		// says 1. A stored 0 does not clear an expiry reported by loadLicense.
		   		if (license.getIsExpired() == 1 || rs.getInt("is_expired") == 1){
		   			license.setIsExpired(1);
		   		}
		   		
		        is.close();
		        baos.close();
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
        	if (ps != null) try { ps.close(); } catch (SQLException e) {}
        	if (rs != null) try { rs.close(); } catch (SQLException e) {}
        	tx.close();
		}
	    
		return license;
	}
	/**
	 * Gets all <tt>MxsObject</tt>s matching the conditions from Altibase database.
	 *
	 * @param qc various conditions to query
	 * 
	 * @return list of matching licenses.
	 * @throws MxsDAOException.
	 */
	public ArrayList findObjects(QueryCondition qc) throws MxsDAOException {
	    
		// Returned empty when no row matches.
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
	        	for (int n=0; n<nCond; n++) {
	        		sql = new StringBuffer().append(sql).append(WHERE_OR_AND).append(qc.getField(n)).append(" = ?").toString();
	        		WHERE_OR_AND = " AND ";
	        	}
	        }
	        ps = conn.prepareStatement(sql);
	        if (nCond > 0) {
	        	for (int n=0; n<nCond; n++) {
	        		Object value =  qc.getValue(n);
	        		if (value instanceof String) {
	        			ps.setString(n+1, (String) value);
	        		} else if (value instanceof Integer) {
	        			ps.setInt(n+1, ((Integer)value).intValue());
	        		}
	        	}
	        }
	        rs = ps.executeQuery();
		   	// Each row is built from plain columns only. license_file_content is never read here,
		   	// so the content of these objects is not set.
		   	while (rs.next()) {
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
		   		// The num_daughter_licenses column is loaded through setNumDaughters.
		   		license.setNumDaughters(rs.getInt("num_daughter_licenses"));
		   		
		   		list.add(license);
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
        	if (ps != null) try { ps.close(); } catch (SQLException e) {}
        	if (rs != null) try { rs.close(); } catch (SQLException e) {}
        	tx.close();
		}
	    
		return list;
	}
	/**
	 * Updates a single column of the object with <tt>obid</tt> persisted in Altibase database.
	 *
	 * @param obid the object identifier.
	 * @param field the updating column name.
	 * @param value the updating value.
	 *
	 * @return true when successfully updated, false if not.
	 * @throws MxsDAOException.
	 */
	public boolean updateObject(String obid, String field, Object value) throws MxsDAOException {	
		// Delegates to the base class with this DAO's table name.
		return super.updateObject(_tableName, obid, field, value);
	}
	
	
	// sqlNo 0: updates the daughter license count and content of the license given by "obid"
	public int executeUpdate(int sqlNo, QueryCondition qc) throws MxsDAOException {

		byte[] license = null;
		String obid = null;
		int num = 0;
		// Collects parameters by field name, compared case-insensitively: "license" gives the byte
		// content, "obid" the row key and "daughters" the count.
		if (sqlNo == 0) {
			for (int n=0; n<qc.getSize(); n++) {
				if (qc.getField(n).equalsIgnoreCase("license")) {
					license = (byte[]) qc.getValue(n);
				}else if (qc.getField(n).equalsIgnoreCase("obid")) {
					obid = qc.getStringValue(n);
				}else if (qc.getField(n).equalsIgnoreCase("daughters")) {
					num = qc.getIntValue(n);
				} else {
					// Any other field name aborts with code 1018 before the database is touched.
					throw new MxsDAOException(1018);
				}
			}

			// Keys that are missing keep their defaults of null or 0 and are passed on as they
			// are. For example, obid="A", daughters=3 and a license array update row A to a count
			// of 3 and return 1 if one row matches.
			int ret = updateDaughters(license, obid, num);
			return ret;
		} else {
			// Statement numbers other than 0 are rejected with code 1016.
			throw new MxsDAOException(1016);
		}
	}

	/**
	 * Updates the specified <tt>MxsObject</tt> that is persisted in Altibase database.
	 *
	 * @param obj the specified MxsObject which will be modified.
	 *
	 * @return true when successfully updated.
	 * @throws MxsDAOException.
	 */
	public boolean updateObject(MxsObject obj) throws MxsDAOException {

		if (!(obj instanceof LicenseVO)) {
			throw new MxsDAOException(1005);
		}
		LicenseVO licVO = (LicenseVO) obj;

		DBAgent tx = new DBAgent();
	    PreparedStatement ps = null;

		try {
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
			
			byte[] lic = licVO.getContent();
			LicenseSecurity ls = new LicenseSecurity();
			byte[] ret = ls.encryptByte(lic);
			ByteArrayInputStream bais = new ByteArrayInputStream(ret);

			// The stored content is replaced by the array returned from encryptByte, in the same
			// way as in insertObject.
			ps.setBinaryStream(11, bais, ret.length);
			
			// obid binds last because the WHERE placeholder is the twelfth in the statement.
			ps.setString(12, licVO.getObid());
			
			ps.executeUpdate();
	        tx.commit();

		} catch (BfPersistenceException e) {
			tx.rollback(e);
			throw new MxsDAOException(1008, e);
		} catch (SQLException e) {
			tx.rollback(e);
			throw new MxsDAOException(1010, e);
		} finally {
			if (ps != null) try { ps.close(); } catch (SQLException e) {}
			tx.close();
		}

		return true;
	}
	

	/**
	 * Returns the number of rows changed, which is 0 when no row has the given obid.
	 */
	private int updateDaughters(byte[] license, String obid, int numDaughters) throws MxsDAOException {

		DBAgent tx = new DBAgent();
	    PreparedStatement ps = null;
	    
	    int ret = 0;

		try {

			Connection conn = tx.open();
	        ps = conn.prepareStatement(_UPDATE_CLIENTLICENSE_DAUGHTER_STATEMENT);
			 			
			// Binding order follows the three placeholders of the daughter statement: count,
			// content, then obid.
			ps.setInt(1, numDaughters);
						
			LicenseSecurity ls = new LicenseSecurity();
			byte[] encrypt = ls.encryptByte(license);
			ByteArrayInputStream bais = new ByteArrayInputStream(encrypt);

			ps.setBinaryStream(2, bais, encrypt.length);
			
			ps.setString(3, obid);
			
			ret = ps.executeUpdate();
	        tx.commit();

		} catch (BfPersistenceException e) {
			tx.rollback(e);
			throw new MxsDAOException(1008, e);
		} catch (SQLException e) {
			tx.rollback(e);
			throw new MxsDAOException(1010, e);
		} finally {
			if (ps != null) try { ps.close(); } catch (SQLException e) {}
			tx.close();
		}
		
		return ret;
	}
	/**
	 * Deleting is not supported; nothing is removed from the database.
	 *
	 * @param obj the MxsObject to delete.
	 *
	 * @return always true.
	 * @throws MxsDAOException.
	 */
	public boolean deleteObject(MxsObject obj) throws MxsDAOException {
		return true;
	}

	// sqlNo 0: finds all valid, non-daughter licenses
	public ArrayList executeQuery(int sqlNo, QueryCondition qc) throws MxsDAOException {

		ArrayList list = new ArrayList();

		// Statement number 0 is the only one accepted; any other number throws code 1016.
		if (sqlNo == 0) {
			list = findValidLicense();
			return list;
		} else {
			throw new MxsDAOException(1016);
		}
	}
		
	private ArrayList findValidLicense() throws MxsDAOException {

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
		   	while (rs.next()) {
		   		
		   		// Skips daughter licenses, meaning rows with a non-null, non-empty
		   		// mother_license_obid. A null or empty value keeps the row.
		   		if((! (rs.getString("mother_license_obid") == null) ) && (rs.getString("mother_license_obid").length() > 0)) {
		   			continue;
		   		}
		   		
		   		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		        
		        InputStream is = rs.getBinaryStream("license_file_content");
		        byte[] b = new byte[4096];
		        int len = 0;
		        while ((len = is.read(b)) != -1) {
		        	baos.write(b, 0, len);
		        }
		        
		        LicenseSecurity ls = new LicenseSecurity();
		        byte[] ret = baos.toByteArray();
		        
		        LicenseHandler handler = new LicenseHandler();
		        // As in findObject, loadLicense receives the bytes exactly as stored, and only the
		        // content field gets the result of decryptByte.
		        license = handler.loadLicense(ret);
		        
		        license.setObid(rs.getString("obid"));
		        license.setContent(ls.decryptByte(ret));
		        license.setMotherLicenseObid(rs.getString("mother_license_obid"));
		        license.setPreviousLicenseObid(rs.getString("previous_license_obid"));
		   		
		        is.close();
		        baos.close();
		        
		   		// Marks the row expired through the single-column updateObject, passing the value
		   		// as the String "1", while this result set is still open. The expired license is
		   		// left out of the returned list, and once the column holds 1, the is_expired = 0
		   		// filter excludes that row from later calls.
		   		if (license.getIsExpired() == 1) { //만료일 경우 DB도 갱신
		   			updateObject(license.getObid(), "is_expired", "1");
		   		} else {
		   			list.add(license);
		   		}
			}
        	// The commit runs only after every row has been processed. An exception from any row,
        	// including one from the expiry update, goes to rollback and discards the whole list.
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
        	if (ps != null) try { ps.close(); } catch (SQLException e) {}
        	if (rs != null) try { rs.close(); } catch (SQLException e) {}
        	tx.close();
		}
	    
		return list;
	}

}
