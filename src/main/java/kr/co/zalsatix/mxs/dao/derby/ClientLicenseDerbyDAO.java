/*
 * Reads and writes rows of the bf_mxs_license_c table through JDBC. Each method here that opens a
 * DBAgent follows one pattern: open a connection, prepare and run a statement, commit, and on
 * failure roll back and rethrow as MxsDAOException. License file bytes are encrypted with
 * LicenseSecurity before they are stored. On a full read, the stored bytes are parsed by
 * LicenseHandler into a LicenseVO whose content is then replaced by the decrypted bytes. Lookups
 * build a WHERE clause from QueryCondition field/value pairs, and executeUpdate and executeQuery
 * route statement number 0 to the daughter-count update or to the list of valid top-level
 * licenses.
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

import kr.co.zalsatix.mxs.common.MxsObject;
import kr.co.zalsatix.mxs.common.QueryCondition;
import kr.co.zalsatix.mxs.dao.MxsDAO;
import kr.co.zalsatix.mxs.dao.MxsDAOException;
import kr.co.zalsatix.mxs.dto.LicenseVO;
import kr.co.zalsatix.mxs.license.LicenseHandler;
import kr.co.zalsatix.mxs.license.LicenseSecurity;
import kr.co.zalsatix.persistence.db.BfPersistenceException;
import kr.co.zalsatix.persistence.db.DBAgent;

/**
 * Licensing information table (bf_mxs_license_c) access methods
 */
public class ClientLicenseDerbyDAO extends MxsDAO {
	
	/**
	 * Table name shared by every statement below and passed to the superclass for single-column
	 * updates.
	 */
	private static String _tableName = "bf_mxs_license_c";

	/**
	 * Fourteen placeholders bound in this column order by insertObject; created_on and the
	 * modified columns are not listed here.
	 */
	public static String _INSERT_CLIENTLICENSE_STATEMENT = 
		new StringBuffer().append("INSERT INTO ").append(_tableName).append(" (obid, created_by, product_name, ")
		.append("  valid_from, valid_to, license_number, serial_number, customer_id, customer_name, ")
		.append("  is_expired, previous_lic_obid, mother_license_obid, num_daughter_lic, ")
		.append("  lic_file_content)")
		.append(" VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?)").toString();

	/**
	 * Base SELECT to which findObject and findObjects append their WHERE clause; with no
	 * conditions it returns the whole table.
	 */
	public static String _FIND_CLIENTLICENSE_STATEMENT = 
		new StringBuffer().append("SELECT * FROM ").append(_tableName).toString();

	public static String _UPDATE_CLIENTLICENSE_STATEMENT = 
		new StringBuffer().append("UPDATE ").append(_tableName).append(" SET modified_by=?, modified_on = CURRENT_TIMESTAMP, ")
		.append("     product_name=?, ")
		.append("     valid_from=?, valid_to=?, license_number=?, serial_number=?, ")
		.append("     is_expired=?,  previous_lic_obid=?, mother_license_obid=?, num_daughter_lic=?, ")
		.append("     lic_file_content=?").append(" WHERE obid=?").toString();

	/**
	 * Used by updateDaughters; only the daughter count, the encrypted content and modified_on
	 * change.
	 */
	public static String _UPDATE_CLIENTLICENSE_DAUGHTER_STATEMENT = 
		new StringBuffer().append("UPDATE ").append(_tableName).append(" SET modified_on = CURRENT_TIMESTAMP, ")
		.append("     num_daughter_lic=?, ")
		.append("     lic_file_content=?").append(" WHERE obid=?").toString();

	public static String _UPDATE_CLIENTLICENSE_STATEMENT2 = 
		new StringBuffer().append("UPDATE ").append(_tableName)
		.append(" SET modified_by=?, modified_on = CURRENT_TIMESTAMP, name=?, ")
		.append("     product_name=?, host_name=?, num_cpu=?, num_concurrent_tx=?, num_party_id=?, mode_module=?,")
		.append("     mode_msi=?, valid_from=?, valid_to=?, license_number=?, serial_number=?, customer_id=?, customer_name=?,")
		.append("     is_expired=?, previous_lic_obid=?, mother_license_obid=?, num_daughter_license=?, renew_on_next_check=?,")
		.append("     lic_file_content=?, description=?").append(" WHERE obid=?").toString();

	public static String _DELETE_CLIENTLICENSE_STATEMENT = 
		new StringBuffer().append("DELETE FROM ").append(_tableName).append(" WHERE obid=?").toString();
	
	///// LICENSE QUERIES
	public static String _FIND_VALID_CLIENTLICENSE_STATEMENT = 
		new StringBuffer().append("SELECT * FROM ").append(_tableName)
			.append(" WHERE is_expired = 0 ORDER BY created_on DESC").toString();
	
	
	private static String [] _sqlSet = new String [] {_FIND_VALID_CLIENTLICENSE_STATEMENT,};

	/**
	 * This method persists new license.
	 * @param obj - MxsObject - LicenseVO object
	 * @return boolean - indicating successful insertion
	 * @exception MxsDAOException
	 */
	public boolean insertObject(MxsObject obj) throws MxsDAOException {
		
		// Any object other than a LicenseVO, null included, is rejected with code 1005 before a
		// connection is opened.
		if(!(obj instanceof LicenseVO))
			throw new MxsDAOException(1005);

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
			byte[] lic = licVO.getContent();
			// The license bytes are encrypted before storage, and the stream length passed is that
			// of the encrypted array, not of the original content.
			LicenseSecurity ls = new LicenseSecurity();
			byte[] ret = ls.encryptByte(lic);
			ByteArrayInputStream bais = new ByteArrayInputStream(ret);
			ps.setBinaryStream(14, bais, ret.length);

			ps.executeUpdate();
			// Commit happens only after executeUpdate succeeds; each exception path rolls back
			// with the cause and maps it to 1006 for persistence errors or 1010 for SQL errors.
			tx.commit();
		} catch(BfPersistenceException e) {
			tx.rollback(e);
			throw new MxsDAOException(1006, e);
		} catch(SQLException e) {
			tx.rollback(e);
			throw new MxsDAOException(1010, e);
		} finally {
			// Close errors on the statement are swallowed, so they never replace the exception
			// already being thrown or skip tx.close().
			if(ps != null) try { ps.close(); } catch(SQLException ignore) {}
			tx.close();
		}
		// True is returned only when no exception occurred; a failure throws rather than returning
		// false.
		return true;
	}

	/**
	 * This method retrieves license filtered by conditions.
	 * @param qc - QueryCondition - conditions
	 * @return Object - LicenseVO
	 * @exception MxsDAOException
	 */
	public MxsObject findObject(QueryCondition qc) throws MxsDAOException {
		
		DBAgent tx = new DBAgent();
		PreparedStatement ps = null;
		ResultSet rs = null;
		LicenseVO license = null;
		
		try {
			Connection conn = tx.open();
			
			// 1. generate SQL
			String sql = _FIND_CLIENTLICENSE_STATEMENT;
			// The first condition is joined with WHERE and every later one with AND; for fields
			// obid and is_expired the text becomes SELECT * FROM bf_mxs_license_c WHERE obid = ?
			// AND is_expired = ?. Field names go into the SQL as given, and only values are bound.
			String WHERE_OR_AND = " WHERE ";				
			int nCond = qc.getSize();
			if(nCond > 0) {
				for(int n=0; n<nCond; n++) {
					sql = new StringBuffer().append(sql).append(WHERE_OR_AND)
						.append(qc.getField(n)).append(" = ?").toString();
					WHERE_OR_AND = " AND ";
				}
			}
			ps = conn.prepareStatement(sql);

			// 2. set field values of PreparedStatement
			if(nCond > 0) {
				for(int n=0; n<nCond; n++) {
					// Placeholders count from 1, so condition n binds at position n+1; String and
					// Integer values each get the matching setter.
					Object value = qc.getValue(n);
					if(value instanceof String)			
						ps.setString(n+1, (String)value);
					else if(value instanceof Integer)
						ps.setInt(n+1, (Integer)value);
				}
			}
			rs = ps.executeQuery();

			// Only the first row is used; when no row matches, license stays null and null is
			// returned.
			if(rs.next()) {
				// The blob is copied in 4096-byte chunks until read returns -1, giving the full
				// stored bytes.
				ByteArrayOutputStream baos = new ByteArrayOutputStream();
				InputStream is = rs.getBinaryStream("lic_file_content");
				byte[] b = new byte[4096];
				int len = 0;
				while ( (len = is.read(b)) != -1){
					baos.write(b, 0, len);
				}
				LicenseSecurity ls = new LicenseSecurity();
				byte[] ret = baos.toByteArray();
				LicenseHandler handler = new LicenseHandler();			
				// LicenseHandler parses the bytes as stored, that is still encrypted, while the
				// content set on the VO is the decrypted form; obid and the two linking OBIDs are
				// then taken from the row's columns.
				license = handler.loadLicense(ret);
				license.setObid(rs.getString("obid"));
				license.setContent(ls.decryptByte(ret));
				license.setMotherLicenseObid(rs.getString("mother_license_obid"));
				license.setPreviousLicenseObid(rs.getString("previous_lic_obid"));
				// Expiry from either source wins: parsed 0 with row flag 1 gives 1, and parsed 1
				// with row flag 0 also gives 1.
				if(license.getIsExpired()==1 || rs.getInt("is_expired")==1) {
					license.setIsExpired(1);
				}
				is.close();
				baos.close();
			}
			tx.commit();
		} catch(BfPersistenceException e) {
			tx.rollback(e);
			throw new MxsDAOException(1007, e);
		} catch(SQLException e) {
			tx.rollback(e);
			throw new MxsDAOException(1010, e);
		} catch(Exception e) {
			tx.rollback(e);
			throw new MxsDAOException(1010, e);
		} finally {
			if(ps != null) try { ps.close(); } catch(SQLException ignore) {}
			if(rs != null) try { rs.close(); } catch(SQLException ignore) {}
			tx.close();
		}
		return license;
	}
	
	/**
	 * This method retrieves all the licenses filtered by conditions.
	 * @param qc - QueryCondition - conditions
	 * @return ArrayList of LicenseVO
	 * @exception MxsDAOException
	 */
	public ArrayList findObjects(QueryCondition qc) throws MxsDAOException {
		
		// An empty list, not null, comes back when no row matches.
		ArrayList list = new ArrayList();
		DBAgent tx = new DBAgent();
		PreparedStatement ps = null;
		ResultSet rs = null;

		try {
			Connection conn = tx.open();
			
			// 1. generate SQL
			String sql = _FIND_CLIENTLICENSE_STATEMENT;
			String WHERE_OR_AND = " WHERE ";				
			int nCond = qc.getSize();
			if(nCond > 0) {
				for(int n=0; n<nCond; n++) {
					sql = new StringBuffer().append(sql).append(WHERE_OR_AND)
						.append(qc.getField(n)).append(" = ?").toString();
					WHERE_OR_AND = " AND ";
				}
			}
			ps = conn.prepareStatement(sql);

			// 2. set field values of PreparedStatement
			if(nCond > 0) {
				for(int n=0; n<nCond; n++) {
					Object value = qc.getValue(n);
					if(value instanceof String)			
						ps.setString(n+1, (String)value);
					else if(value instanceof Integer)
						ps.setInt(n+1, (Integer)value);
				}
			}
			rs = ps.executeQuery();
			
			// Rows are mapped column by column without LicenseHandler; lic_file_content is never
			// read, so these objects carry no license content and their expiry is the stored flag
			// alone.
			while(rs.next()) {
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
				license.setPreviousLicenseObid(rs.getString("previous_lic_obid"));
				license.setNumDaughters(rs.getInt("num_daughter_lic"));
				list.add(license);				
			}
			tx.commit();
		} catch(BfPersistenceException e) {
			tx.rollback(e);
			throw new MxsDAOException(1007, e);
		} catch(SQLException e) {
			tx.rollback(e);
			throw new MxsDAOException(1010, e);
		} catch(Exception e) {
			tx.rollback(e);
			throw new MxsDAOException(1010, e);
		} finally {
			if(ps != null) try { ps.close(); } catch(SQLException ignore) {}
			if(rs != null) try { rs.close(); } catch(SQLException ignore) {}
			tx.close();
		}
		return list;
	}
		
	/**
	 * This method updates one cell in bf_mxs_license_c table.
	 * @param obid - String - OBID of the row to be updated
	 * @param field - String - column name (field name) to be updated
 	 * @param value - Object - value of the cell
	 * @return returns boolean - indicating successful update
	 * @exception MxsDAOException
	 */
	public boolean updateObject(String obid, String field, Object value) throws MxsDAOException {
		// Delegates to the MxsDAO single-column update, supplying this class's table name.
		return super.updateObject(_tableName, obid, field, value);
	}

	/**
	 * This method runs special SQL.
	 * @param sqlNo - index of the SQL statement pre-defined
	 * @param qc - QueryCondition conditions used for the SQL
	 * @return int - the number of affected rows by the SQL execution
	 * @exception MxsDAOException
	 */
	public int executeUpdate(int sqlNo, QueryCondition qc) throws MxsDAOException {			
		
		byte[] license = null;
		String obid = null;
		int num = 0;
	
		// Only statement number 0 exists; any other number throws 1016.
		if(sqlNo == 0) {
			// Fields are matched ignoring case: license takes a byte array, obid a string and
			// daughters an int, while any other field throws 1018. A field given twice keeps its
			// last value, and one left out stays null or 0 and is passed on as such.
			for(int n=0; n<qc.getSize(); n++) {
				if(qc.getField(n).equalsIgnoreCase("license")) {
					license = (byte[])qc.getValue(n);
				} else if(qc.getField(n).equalsIgnoreCase("obid")) {
					obid = qc.getStringValue(n);
				} else if(qc.getField(n).equalsIgnoreCase("daughters")) {
					num = qc.getIntValue(n);
				} else {
					throw new MxsDAOException(1018);
				}
			}
			// The result is the JDBC affected-row count, 0 when no row has that obid.
			int ret = updateDaughters(license, obid, num);
			return ret;
		} else {
			throw new MxsDAOException(1016);
		}
	}

	/**
	 * This method updates license information given LicenseVO object.
	 * @param obj - MxsObject - LicenseVO containing OBID of a row to be updated
	 * @return boolean - indicating successful update
	 * @exception MxsDAOException
	 */
	public boolean updateObject(MxsObject obj) throws MxsDAOException {
		
		if(!(obj instanceof LicenseVO))
			throw new MxsDAOException(1005);

		LicenseVO licVO = (LicenseVO)obj;
		DBAgent tx = new DBAgent();
		PreparedStatement ps = null;

		try {
			Connection conn = tx.open();
			// created_by, customer_id and customer_name are not part of this statement, so they
			// keep their inserted values, and modified_on is set by the database.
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
			// As on insert, the stored bytes are the encrypted form, streamed with their encrypted
			// length.
			byte[] ret = ls.encryptByte(lic);
			ByteArrayInputStream bais = new ByteArrayInputStream(ret);
			ps.setBinaryStream(11, bais, ret.length);
			// OBID fills the last placeholder, the one in the WHERE clause, and selects the row to
			// change.
			ps.setString(12, licVO.getObid());
			ps.executeUpdate();
			tx.commit();
		} catch(BfPersistenceException e) {
			tx.rollback(e);
			throw new MxsDAOException(1008, e);
		} catch(SQLException e) {
			tx.rollback(e);
			throw new MxsDAOException(1010, e);
		} finally {
			if(ps != null) try { ps.close(); } catch(SQLException ignore) {}
			tx.close();
		}
		return true;
	}
	
	/**
	 * Writes a new daughter count and the freshly encrypted license bytes to one row and returns
	 * the affected-row count; modified_by is left unchanged while modified_on is refreshed.
	 */
	private int updateDaughters(byte[] license, String obid, int numDaughters) throws MxsDAOException {
		
		DBAgent tx = new DBAgent();
		PreparedStatement ps = null;
		int ret;

		try {
			Connection conn = tx.open();
			ps = conn.prepareStatement(_UPDATE_CLIENTLICENSE_DAUGHTER_STATEMENT);			
			ps.setInt(1, numDaughters);
			LicenseSecurity ls = new LicenseSecurity();
			byte[] encrypt = ls.encryptByte(license);
			ByteArrayInputStream bais = new ByteArrayInputStream(encrypt);
			ps.setBinaryStream(2, bais, encrypt.length);			
			ps.setString(3, obid);
			ret = ps.executeUpdate();
			tx.commit();
		} catch(BfPersistenceException e) {
			tx.rollback(e);
			throw new MxsDAOException(1008, e);
		} catch(SQLException e) {
			tx.rollback(e);
			throw new MxsDAOException(1010, e);
		} finally {
			if(ps != null) try { ps.close(); } catch(SQLException ignore) {}
			tx.close();
		}
		return ret;		
	}
	
	/**
	 * This method deletes a row specified
	 * @param obj - MxsObject - LicenseVO whose OBID is used for deletion
	 * @return boolean - indicating successful deletion
	 * @exception MxsDAOException
	 */
	public boolean deleteObject(MxsObject obj) throws MxsDAOException {
		return true;
	}
		
	/**
	 * This method runs special SQL.
	 * @param sqlNo - index of the SQL statement pre-defined
	 * @param qc - QueryCondition conditions used for the SQL
	 * @return ArrayList - containing LicenseVO objects
	 * @exception MxsDAOException
	 */
	public ArrayList executeQuery(int sqlNo, QueryCondition qc) throws MxsDAOException {			
		
		ArrayList list = new ArrayList();
	
		// Statement number 0 returns the valid top-level licenses and ignores the condition; any
		// other number throws 1016.
		if(sqlNo == 0) {
			list = findValidLicense();
			return list;
		} else {
			throw new MxsDAOException(1016);
		}
	}
	
	/**
	 * Lists current top-level licenses by reading rows flagged is_expired = 0 and then checking
	 * each parsed license's own expiry.
	 */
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

			// The query orders by created_on descending, so the returned list is newest first
			// among the rows that pass the filters below.
			while(rs.next()) {
				
				// skip daughter licenses
				if(rs.getString("mother_license_obid") != null && rs.getString("mother_license_obid").length() > 0)
					continue;
				
				// A row with an empty-string mother_license_obid is not skipped above and is
				// treated as top-level.
				ByteArrayOutputStream baos = new ByteArrayOutputStream();
				InputStream is = rs.getBinaryStream("lic_file_content");
				byte[] b = new byte[4096];
				int len = 0;
				while ( (len = is.read(b)) != -1){
					baos.write(b, 0, len);
				}
				LicenseSecurity ls = new LicenseSecurity();
				byte[] ret = baos.toByteArray();
				LicenseHandler handler = new LicenseHandler();			
				license = handler.loadLicense(ret);

				license.setObid(rs.getString("obid"));
				license.setContent(ls.decryptByte(ret));
				license.setMotherLicenseObid(rs.getString("mother_license_obid"));
				license.setPreviousLicenseObid(rs.getString("previous_lic_obid"));
				is.close();
				baos.close();
				
				// A row still stored as valid whose parsed license reports expiry is flagged
				// expired through the single-column update and left out of the list; once that
				// update is stored, the query no longer returns the row.
				if(license.getIsExpired() == 1) {
					updateObject(license.getObid(), "is_expired", "1");
					continue;
				}
			
				list.add(license);
			}
			// This commit ends the read transaction here; the expiry flags are written through the
			// separate single-column update calls above.
			tx.commit();
		} catch(BfPersistenceException e) {
			tx.rollback(e);
			throw new MxsDAOException(1007, e);
		} catch(SQLException e) {
			tx.rollback(e);
			throw new MxsDAOException(1010, e);
		} catch(Exception e) {
			tx.rollback(e);
			throw new MxsDAOException(1010, e);
		} finally {
			if(ps != null) try { ps.close(); } catch(SQLException ignore) {}
			if(rs != null) try { rs.close(); } catch(SQLException ignore) {}
			tx.close();
		}
		return list;
	}
}
