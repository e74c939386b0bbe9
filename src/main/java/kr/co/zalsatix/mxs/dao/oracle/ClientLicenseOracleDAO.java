/*
 * Stores, reads and updates client license rows in an Oracle table, keeping the license file
 * content encrypted in a binary column. Each public operation opens its own DBAgent, runs one
 * prepared statement, and closes the statement and agent in a finally block; write operations
 * commit on success and roll back before rethrowing. Reads that need the license file gather the
 * column's bytes and pass them unchanged to LicenseHandler to build the LicenseVO, then store the
 * decrypted bytes as its content. Numbered operations go through executeQuery and executeUpdate,
 * each of which accepts only number 0.
 */
package kr.co.zalsatix.mxs.dao.oracle;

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

public class ClientLicenseOracleDAO extends MxsDAO {

	/**
	 * Instance fields initialise in textual order, so this must stay above the statement fields
	 * that concatenate it; moving it below would put the text "null" in their SQL.
	 */
	private  String _tableName = "bf_mxs_license_c";
	
	/**
	 * The column list and the fourteen placeholders must stay in the same order as the setter
	 * indexes in insertObject; placeholder 14 receives the encrypted file content.
	 */
	private String _INSERT_CLIENTLICENSE_STATEMENT = new StringBuffer()
	.append("INSERT INTO ").append(_tableName).append(" (obid, created_by, product_name, ")
	.append("  valid_from, valid_to, license_number, serial_number, customer_id, customer_name, ")
	.append("  is_expired, previous_license_obid, mother_license_obid, num_daughter_licenses, ")
	.append("  license_file_content)")
	.append(" VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?)")
	.toString();
	
	/**
	 * Base query only; findObject and findObjects append WHERE and AND clauses to a copy of it.
	 */
	private String _FIND_CLIENTLICENSE_STATEMENT = new StringBuffer()
	.append("SELECT * FROM ").append(_tableName).toString();
	
	/**
	 * Customer id, customer name and created_by are not in this SET list, so an update leaves them
	 * as stored; modified_on comes from the database clock, not from the value object.
	 */
	private String _UPDATE_CLIENTLICENSE_STATEMENT = new StringBuffer()
	.append("UPDATE ").append(_tableName).append(" SET modified_by=?, modified_on = SYSTIMESTAMP, ")
	.append("     product_name=?, ")
	.append("     valid_from=?, valid_to=?, license_number=?, serial_number=?, ")
	.append("     is_expired=?,  previous_license_obid=?, mother_license_obid=?, num_daughter_licenses=?, ")
	.append("     license_file_content=?")
	.append(" WHERE obid=?")
	.toString();

	/**
	 * Touches only the daughter count and file content; modified_by is left as it was.
	 */
	private String _UPDATE_CLIENTLICENSE_DAUGHTER_STATEMENT = new StringBuffer()
	.append("UPDATE ").append(_tableName).append(" SET modified_on = SYSTIMESTAMP, ")
	.append("     num_daughter_licenses=?, ")
	.append("     license_file_content=?")
	.append(" WHERE obid=?")
	.toString();
	
	private String _UPDATE_CLIENTLICENSE_STATEMENT2 = new StringBuffer()
	.append("UPDATE ").append(_tableName).append(" SET modified_by=?, modified_on = SYSTIMESTAMP, name=?, ")
	.append("     product_name=?, host_name=?, num_cpu=?, num_concurrent_tx=?, num_party_id=?, mode_module=?,")
	.append("     mode_msi=?, valid_from=?, valid_to=?, license_number=?, serial_number=?, customer_id=?, customer_name=?,")
	.append("     is_expired=?, previous_license_obid=?, mother_license_obid=?, num_daughter_license=?, renew_on_next_check=?,")
	.append("     license_file_content=?, description=?")
	.append(" WHERE obid=?")
	.toString();
	
	
	private String _DELETE_CLIENTLICENSE_STATEMENT = new StringBuffer()
	.append("DELETE FROM ").append(_tableName)
	.append(" WHERE obid=?").toString();
	
	/**
	 * Returns only rows flagged not expired, newest created first; findValidLicense keeps this
	 * order in its result list.
	 */
	private String _FIND_VALID_CLIENTLICENSE_STATEMENT = new StringBuffer()
	.append("SELECT * FROM ").append(_tableName)
	.append(" WHERE is_expired = 0 ORDER BY created_on DESC").toString();
	
	private String [] _sqlSet = {_FIND_VALID_CLIENTLICENSE_STATEMENT};
	
	public ClientLicenseOracleDAO() {
		
	}
	public boolean insertObject(MxsObject obj) throws MxsDAOException {
		// Non-LicenseVO input fails with code 1005 before any connection is opened.
		if ( !(obj instanceof LicenseVO) ) throw new MxsDAOException(1005);

		DBAgent tx = new DBAgent();
		PreparedStatement ps = null;
		try {
			Connection conn = tx.open();			
			ps = conn.prepareStatement(_INSERT_CLIENTLICENSE_STATEMENT);
			LicenseVO licVO = (LicenseVO)obj;
			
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
			
			// The content is encrypted before binding, so the column never holds the plain license
			// bytes written through this method.
			byte [] lic = licVO.getContent();			
			LicenseSecurity ls = new LicenseSecurity();
			
			byte [] ret = ls.encryptByte(lic);
			
			ByteArrayInputStream bais = new ByteArrayInputStream(ret);
			// The encrypted array's length is given so the driver reads exactly that many bytes
			// from the stream.
			ps.setBinaryStream(14, bais, ret.length);
			
			ps.executeUpdate();
			
			// Commit runs only after executeUpdate succeeds; any failure above skips it and
			// reaches a rollback instead.
			tx.commit();
		} catch ( BfPersistenceException e) {
			tx.rollback(e);
			throw new MxsDAOException(1006, e);
		} catch ( SQLException e) {
			tx.rollback(e);
			throw new MxsDAOException(1010, e);
		} finally {
			// A failed statement close is ignored so that tx.close below still runs.
			if ( ps != null)
				try { ps.close(); } catch (SQLException e) {}
			tx.close();
		}	
		return true;
	}
	
	/**
	 * Builds one equality test per condition, with field names put straight into the SQL and
	 * values bound as parameters; two conditions obid and is_expired give "SELECT * FROM
	 * bf_mxs_license_c WHERE obid = ? AND is_expired = ?". Only String and Integer values are
	 * bound. Only the first matching row is used, and null is returned when none matches.
	 */
	@SuppressWarnings("unchecked")
	public MxsObject findObject(QueryCondition qc) throws MxsDAOException {
		DBAgent tx = new DBAgent();
		PreparedStatement ps = null;
		ResultSet rs = null;
		LicenseVO license = null;
		try {			
			Connection conn = tx.open();						
			String sql = _FIND_CLIENTLICENSE_STATEMENT;		
			// Starts as WHERE and becomes AND after the first condition, so later conditions chain
			// correctly.
			String WHERE_OR_AND = " WHERE ";		
			int nCond = qc.getSize();
			
			if ( nCond > 0) {
				for ( int n = 0; n< nCond; n++) {
					sql = new StringBuffer()
					.append(sql).append(WHERE_OR_AND).append(qc.getField(n)).append(" = ?")
					.toString();
					WHERE_OR_AND = " AND ";
				}
			}

			ps = conn.prepareStatement(sql);

			if ( nCond > 0) {
				for ( int n=0; n<nCond; n++) {
					Object value = qc.getValue(n);
					if ( value instanceof String)
						ps.setString(n+1, (String)value);
					else if ( value instanceof Integer)
						ps.setInt(n+1, ((Integer)value).intValue());
				}
			}
			
			rs = ps.executeQuery();
			
			if ( rs.next() ) {
				ByteArrayOutputStream baos = new ByteArrayOutputStream();
				
				InputStream is = rs.getBinaryStream("license_file_content");
				// The binary column is copied in 4096-byte chunks until read returns -1, so
				// content of any length ends up whole in baos.
				byte [] b = new byte[4096];
				int len = 0;
				while ( (len = is.read(b))!=-1 ) {
					baos.write(b, 0, len);
				}
				
				LicenseSecurity ls = new LicenseSecurity();
				
				byte [] ret = baos.toByteArray();
				
				// The handler receives the bytes as read from the column, while the value object's
				// content is set to their decrypted form.
				LicenseHandler handler = new LicenseHandler();
				license = handler.loadLicense(ret);
				license.setObid(rs.getString("obid"));
				license.setContent(ls.decryptByte(ret));				
				
				// set optional values
				license.setMotherLicenseObid(rs.getString("mother_license_obid"));
				license.setPreviousLicenseObid(rs.getString("previous_license_obid"));	
				
				// Marked expired if either the loaded license or the stored flag says so; a value
				// of 1 is never reset to 0 here.
				if ( license.getIsExpired() == 1 || rs.getInt("is_expired") == 1) {
					license.setIsExpired(1);
				}
				
				is.close();
				baos.close();
			}

		} catch ( BfPersistenceException e) {			
			throw new MxsDAOException(1007, e);
		} catch ( SQLException e ) {
			throw new MxsDAOException(1010, e);
		} catch ( Exception e ) {
			throw new MxsDAOException(1010, e);
		} finally {
			if ( rs != null)
				try { rs.close(); } catch ( SQLException e ) {}
			
			if ( ps != null)
				try { ps.close(); } catch ( SQLException e ) {}			
			tx.close();
		}
	
		return license;
	}

	/**
	 * Same WHERE building and binding as findObject, but each row is mapped column by column into
	 * a new LicenseVO without reading or decrypting the file content. An empty list is returned
	 * when nothing matches.
	 */
	@SuppressWarnings("unchecked")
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
			
			if ( nCond > 0) {
				for ( int n = 0; n< nCond; n++) {
					sql = new StringBuffer()
					.append(sql).append(WHERE_OR_AND).append(qc.getField(n)).append(" = ?")
					.toString();					
					WHERE_OR_AND = " AND ";
				}
			}

			ps = conn.prepareStatement(sql);

			if ( nCond > 0) {
				for ( int n=0; n<nCond; n++) {
					Object value = qc.getValue(n);
					if ( value instanceof String)
						ps.setString(n+1, (String)value);
					else if ( value instanceof Integer)
						ps.setInt(n+1, ((Integer)value).intValue());
				}
			}
			
			rs = ps.executeQuery();
			
			while ( rs.next() ) { 				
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
				license.setNumDaughters(rs.getInt("num_daughter_licenses"));
				
				list.add(license);
			}
			
		} catch ( BfPersistenceException e) {			
			throw new MxsDAOException(1007, e);
		} catch ( SQLException e ) {
			throw new MxsDAOException(1010, e);
		} catch ( Exception e ) {
			throw new MxsDAOException(1010, e);
		} finally {
			if ( rs != null)
				try { rs.close(); } catch (SQLException e) {}
			if ( ps != null)
				try { ps.close(); } catch (SQLException e) {}
			tx.close();
		}
		
		return list;
	}
	
	/**
	 * Delegates to the base class with this DAO's table name, so callers name only the row and
	 * column.
	 */
	public boolean updateObject(String obid, String field, Object value) throws MxsDAOException {
		return super.updateObject(_tableName, obid, field, value);
	}

	/**
	 * Only number 0 exists and maps to updateDaughters; any other number fails with 1016. Fields
	 * are matched case-insensitively: "license" gives the plain content bytes, "obid" the row and
	 * "daughters" the count, while any other name fails with 1018. For example license bytes, obid
	 * "A1" and daughters 3 set row A1's count to 3 and its content to the encrypted bytes. Fields
	 * left out keep null or 0, and the updated row count is returned.
	 */
	public int executeUpdate(int sqlNo, QueryCondition qc) throws MxsDAOException {
		// collect parameters
		byte [] license = null;
		String obid = null;
		int num = 0;
			
		if ( sqlNo == 0) {
			for ( int n=0; n<qc.getSize(); n++) {
				if ( qc.getField(n).equalsIgnoreCase("license"))
					license = (byte [])qc.getValue(n);
				else if (qc.getField(n).equalsIgnoreCase("obid") )
					obid = qc.getStringValue(n);
				else if (qc.getField(n).equalsIgnoreCase("daughters")) {
					num = qc.getIntValue(n);
				}
				else throw new MxsDAOException(1018);
			}
		
			int ret = updateDaughters(license, obid, num);
			return ret;
		} else {
			throw new MxsDAOException(1016);
		}
	}
	
	/**
	 * Binds the twelve parameters in the statement's order, with obid last for the WHERE clause.
	 * Persistence failures map to 1008 and SQL failures to 1010, each after a rollback.
	 */
	public boolean updateObject(MxsObject obj) throws MxsDAOException {
		if ( !(obj instanceof LicenseVO) ) throw new MxsDAOException(1005);
		LicenseVO licVO = (LicenseVO)obj;
		
		DBAgent tx = new DBAgent();
		PreparedStatement ps = null;
		try {						
			Connection conn = tx.open();			
			ps = conn.prepareStatement(_UPDATE_CLIENTLICENSE_STATEMENT);
			
			ps.setString(1, licVO.getModifiedBy());
			ps.setString(2,licVO.getProductName());			
			ps.setTimestamp(3, licVO.getStart());
			ps.setTimestamp(4,licVO.getEnd());
			ps.setString(5, licVO.getLicenseNumber());
			ps.setString(6, licVO.getSerialNumber());			
			ps.setInt(7, licVO.getIsExpired());
			ps.setString(8, licVO.getPreviousLicenseObid());
			ps.setString(9, licVO.getMotherLicenseObid());
			ps.setInt(10, licVO.getNumDaughterLicenses());
			
			byte [] lic = licVO.getContent();			
			LicenseSecurity ls = new LicenseSecurity();
			// Content is encrypted the same way as in insertObject, so findObject can read back
			// rows written by either method.
			byte [] ret = ls.encryptByte(lic);			
			ByteArrayInputStream bais = new ByteArrayInputStream(ret);
			ps.setBinaryStream(11, bais, ret.length);
			ps.setString(12, licVO.getObid());			
			
			ps.executeUpdate();			
			tx.commit();
		} catch ( BfPersistenceException e) {
			tx.rollback(e);
			throw new MxsDAOException(1008, e);
		} catch ( SQLException e) {
			tx.rollback(e);
			throw new MxsDAOException(1010, e);
		} finally {
			if ( ps != null)
				try { ps.close(); } catch ( SQLException e) {}
			tx.close();
		}			
		return true;
	}

	/**
	 * Runs in its own transaction and returns the driver's row count, which is 0 when obid matches
	 * no row.
	 */
	private int updateDaughters(byte[] license, String obid, int numDaughters) throws MxsDAOException {
		int ret = 0;
		DBAgent tx = new DBAgent();						
		PreparedStatement ps = null;
		try {						
			Connection conn = tx.open();
			ps = conn.prepareStatement(_UPDATE_CLIENTLICENSE_DAUGHTER_STATEMENT);					
			ps.setInt(1, numDaughters);
			LicenseSecurity ls = new LicenseSecurity();
			byte [] encrypt = ls.encryptByte(license);			
			ByteArrayInputStream bais = new ByteArrayInputStream(encrypt);
			ps.setBinaryStream(2, bais, encrypt.length);					
			ps.setString(3, obid);			
			
			ret = ps.executeUpdate();			
			tx.commit();
		} catch ( BfPersistenceException e) {
			tx.rollback(e);
			throw new MxsDAOException(1008, e);
		} catch ( SQLException e ) {
			tx.rollback(e);
			throw new MxsDAOException(1010, e);		
		} finally {
			if ( ps != null )
				try { ps.close(); } catch ( SQLException e ) {}
		
			tx.close();
		}
		return ret;
	}
	
	public boolean deleteObject(MxsObject obj) throws MxsDAOException {
		return true;
	}

	/**
	 * The query condition is not used; number 0 returns the valid top-level licenses and any other
	 * number fails with 1016.
	 */
	public ArrayList executeQuery(int sqlNo, QueryCondition qc) throws MxsDAOException {		
		ArrayList list = new ArrayList();
		
		if ( sqlNo == 0) {
			list = findValidLicense();
			return list;
		} else {
			throw new MxsDAOException(1016);
		}		
	}
	
	/**
	 * Returns valid top-level licenses, newest first. Daughter rows are skipped, and a license
	 * that reports itself expired is flagged in the table and left out of the result.
	 */
	@SuppressWarnings("unchecked")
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
			
			while ( rs.next() ) {
				// A row with a non-empty mother obid is a daughter license; null or empty means
				// top-level, and only top-level rows go on.
				if ( rs.getString("mother_license_obid")!= null 
						&& rs.getString("mother_license_obid").length()>0 ) continue;
							
				ByteArrayOutputStream baos = new ByteArrayOutputStream();				
				InputStream is = rs.getBinaryStream("license_file_content");
				byte [] b = new byte[4096];
				int len = 0;
				while ( (len = is.read(b))!=-1 ) {
					baos.write(b, 0, len);
				}				
				
				LicenseSecurity ls = new LicenseSecurity();				
				byte [] ret = baos.toByteArray();				
				LicenseHandler handler = new LicenseHandler();
				license = handler.loadLicense(ret);
				license.setObid(rs.getString("obid"));
				// Decoding mirrors findObject: the handler sees the stored bytes and the content
				// holds the decrypted bytes.
				license.setContent(ls.decryptByte(ret));				
				
				// set optional values
				license.setMotherLicenseObid(rs.getString("mother_license_obid"));
				license.setPreviousLicenseObid(rs.getString("previous_license_obid"));				
				is.close();
				baos.close();
				
				// The stored flag was 0 for every row of this query, so this catches licenses
				// whose own data reports expiry. The flag is written back as the string "1"
				// through the base update, which opens its own DBAgent while this result set is
				// still open, and the license is left out of the result.
				if ( license.getIsExpired() == 1) {
					// update status to expired
					updateObject(license.getObid(), "is_expired", "1");
					continue;
				}
				
				list.add(license);
			}			
		} catch ( BfPersistenceException e) {     
			throw new MxsDAOException(1007, e);
		} catch ( SQLException e ) {
			throw new MxsDAOException(1010, e);
		} catch ( Exception e ) {
			// Failures from the nested expiry update arrive here as MxsDAOException and are
			// wrapped again with code 1010.
			throw new MxsDAOException(1010, e);
		} finally {
			if ( rs != null)
				try { rs.close(); } catch ( SQLException e ) {}				
			if ( ps != null)
				try { ps.close(); } catch ( SQLException e ) {}						
			tx.close();
		}	
		return list;
	}		

}
