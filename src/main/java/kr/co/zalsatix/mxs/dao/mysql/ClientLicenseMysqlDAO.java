/*
 * Stores and reads client license rows in one MySQL table, opening a fresh DBAgent for each
 * operation, committing on success, rolling back on failure and closing everything in finally
 * blocks. Every write path encrypts the license file bytes with LicenseSecurity before binding
 * them as a binary stream. findObject and findValidLicense rebuild a LicenseVO by handing the
 * stored bytes to LicenseHandler.loadLicense, then overlay row columns and the decrypted content.
 * findObjects maps columns directly and never reads the file content. executeQuery and
 * executeUpdate dispatch on a statement number, and only 0 is accepted by either.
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

import kr.co.zalsatix.mxs.common.MxsObject;
import kr.co.zalsatix.mxs.common.QueryCondition;
import kr.co.zalsatix.mxs.dao.MxsDAO;
import kr.co.zalsatix.mxs.dao.MxsDAOException;
import kr.co.zalsatix.mxs.dto.LicenseVO;
import kr.co.zalsatix.mxs.license.LicenseHandler;
import kr.co.zalsatix.mxs.license.LicenseSecurity;
import kr.co.zalsatix.persistence.db.BfPersistenceException;
import kr.co.zalsatix.persistence.db.DBAgent;

public class ClientLicenseMysqlDAO extends MxsDAO {
	
	/**
	 * The statement strings below are built in field initializers, which run in textual order, so
	 * this field must stay declared above them or they would embed "null" as the table name.
	 */
	private String _tableName = "BF_MXS_LICENSE_C"; 
	/**
	 * The fourteen placeholders run obid first and license_file_content last, and insertObject
	 * binds them by these exact positions; adding a column means renumbering both.
	 */
	private String _INSERT_CLIENTLICENSE_STATEMENT =
		new StringBuffer()
			.append("INSERT INTO ").append(_tableName )
			.append(" (obid, created_by, product_name, ")
			.append("  valid_from, valid_to, license_number, serial_number, customer_id, customer_name, ")
			.append("  is_expired, previous_license_obid, mother_license_obid, num_daughter_licenses, ")
			.append("  license_file_content)")
			.append(" VALUES (")
			.append("?,?,?,?,?,?,?,?,?,?,?,?,?,?)").toString();

	/**
	 * Base query with no filter; findObject and findObjects append one " WHERE field = ?" and then
	 * " AND field = ?" per query condition.
	 */
	private String _FIND_CLIENTLICENSE_STATEMENT = 
		new StringBuffer()
			.append("SELECT * FROM ")
			.append(_tableName).toString();

	/**
	 * Twelve parameters with obid last as the key; modified_on comes from the database clock, and
	 * customer_id and customer_name are absent, so an update leaves them as inserted.
	 */
	private String _UPDATE_CLIENTLICENSE_STATEMENT = 
		new StringBuffer()
			.append("UPDATE ").append(_tableName)
			.append(" SET modified_by=?, modified_on = CURRENT_TIMESTAMP, ")
			.append("     product_name=?, ")
			.append("     valid_from=?, valid_to=?, license_number=?, serial_number=?, ")
			.append("     is_expired=?,  previous_license_obid=?, mother_license_obid=?, num_daughter_licenses=?, ")
			.append("     license_file_content=?")
			.append(" WHERE obid=?").toString();

	/**
	 * Three parameters: daughter count, encrypted content, then obid as the key.
	 */
	private String _UPDATE_CLIENTLICENSE_DAUGHTER_STATEMENT = 
		new StringBuffer()
			.append("UPDATE ").append(_tableName)
			.append(" SET modified_on = CURRENT_TIMESTAMP, ")
			.append("     num_daughter_licenses=?, ")
			.append("     license_file_content=?")
			.append(" WHERE obid=?").toString();

	private String _UPDATE_CLIENTLICENSE_STATEMENT2 = 
		new StringBuffer()
			.append("UPDATE ").append(_tableName)
			.append(" SET modified_by=?, modified_on = CURRENT_TIMESTAMP, name=?, ")
			.append("     product_name=?, host_name=?, num_cpu=?, num_concurrent_tx=?, num_party_id=?, mode_module=?,")
			.append("     mode_msi=?, valid_from=?, valid_to=?, license_number=?, serial_number=?, customer_id=?, customer_name=?,")
			.append("     is_expired=?, previous_license_obid=?, mother_license_obid=?, num_daughter_license=?, renew_on_next_check=?,")
			.append("     license_file_content=?, description=?")
			.append(" WHERE obid=?").toString();

	private String _DELETE_CLIENTLICENSE_STATEMENT = 
		new StringBuffer()
			.append("DELETE FROM ").append(_tableName)
			.append(" WHERE obid=?").toString();

	/**
	 * Only rows whose is_expired is 0, newest created_on first, so callers see the latest license
	 * at index 0.
	 */
	private String _FIND_VALID_CLIENTLICENSE_STATEMENT = 
		new StringBuffer()
			.append("SELECT * FROM ")
			.append(_tableName)
			.append(" WHERE is_expired = 0 ORDER BY created_on DESC").toString();

	/**
	 * Position 0 holds the valid-license query, matching the sqlNo 0 that executeQuery accepts.
	 */
	private String[] _sqlSet = {
			_FIND_VALID_CLIENTLICENSE_STATEMENT, 
			};

	
	/**
	 * Rejects anything but a LicenseVO with code 1005 before touching the database; returns true
	 * only when no exception was thrown, and maps persistence failures to 1006 and SQL failures to
	 * 1010.
	 */
	public boolean insertObject(MxsObject obj) throws MxsDAOException {

		if(!(obj instanceof LicenseVO)) {
			throw new MxsDAOException(1005);
		}
		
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
			// Save contents to database in encryption mode.
			byte[] lic = licVO.getContent();

			// Content is encrypted before binding, and the stream length is taken from the
			// encrypted array, since that is what the stream actually yields.
			LicenseSecurity ls = new LicenseSecurity();
			byte[] ret = ls.encryptByte(lic);
			ByteArrayInputStream bais = new ByteArrayInputStream(ret);
			ps.setBinaryStream(14, bais, ret.length);
			ps.executeUpdate();
			// Commit comes only after executeUpdate succeeds; any failure before it lands in a
			// catch that rolls back.
			tx.commit();
		} catch (BfPersistenceException e) {
			tx.rollback(e);
			throw new MxsDAOException(1006, e);
		} catch (SQLException e) {
			tx.rollback(e);
			throw new MxsDAOException(1010, e);			
		} finally {
			// Close errors are swallowed so that tx.close below still runs.
			if (ps != null) {
				try { ps.close(); } catch (SQLException ignore) {}
			}
			tx.close();
		}
		return true;
	}

	/**
	 * Returns the first matching row as a LicenseVO, or null when nothing matches. For conditions
	 * obid="A1" and is_expired=0 the SQL becomes "SELECT * FROM BF_MXS_LICENSE_C WHERE obid = ?
	 * AND is_expired = ?", with "A1" bound at 1 and 0 at 2.
	 */
	public MxsObject findObject(QueryCondition qc) throws MxsDAOException {
		LicenseVO license = null;

		DBAgent tx = new DBAgent();
		PreparedStatement ps = null;
		ResultSet rs = null;
		
		try {
			Connection conn = tx.open();
			String sql = _FIND_CLIENTLICENSE_STATEMENT;
			// Starts as " WHERE " and switches to " AND " after the first condition, so each later
			// condition joins the same clause.
			String WHERE_OR_AND = " WHERE "; 
			int nCond = qc.getSize();
			if (nCond > 0) {
				for (int n = 0; n < nCond ; n++ ) {
					// Field names go into the SQL text as given, while values are bound below as
					// parameters at the same index plus one.
					sql = new StringBuffer().append(sql).append(WHERE_OR_AND).append(qc.getField(n)).append(" = ?").toString();
					WHERE_OR_AND = " AND ";
				}
			}
			
			ps = conn.prepareStatement(sql);
			if (nCond > 0) {
				for (int n = 0; n < nCond ; n++ ) {
					Object value = qc.getValue(n);
					// Only String and Integer values are bound; a value of any other type leaves
					// its placeholder unset.
					if (value instanceof String) {
						ps.setString(n+1, (String)value);
					} else if (value instanceof Integer) {
						ps.setInt(n+1, ((Integer)value).intValue());
					} 						
				}
			}

			rs = ps.executeQuery();
			// Only the first row is read, and with no ORDER BY in the base query, which row that
			// is depends on the database when several match.
			if (rs.next()) {
				ByteArrayOutputStream baos = new ByteArrayOutputStream();
				InputStream is = rs.getBinaryStream("license_file_content");
				// Copies the blob in 4096-byte chunks until read returns -1, collecting the whole
				// stored, still-encrypted content.
				byte[] b = new byte[4096];
				int len = 0;
				while((len = is.read(b)) != -1 ) {
					baos.write(b,0,len);
				}
				// Retrieve license in database using decryption mode.
				LicenseSecurity ls = new LicenseSecurity();
				byte[] ret = baos.toByteArray();
				
				LicenseHandler handler = new LicenseHandler();
				// loadLicense receives the bytes exactly as stored; the decrypted copy is what
				// gets set as the object's content just after.
				license = handler.loadLicense(ret);
				license.setObid(rs.getString("obid"));
				license.setContent(ls.decryptByte(ret));
				license.setMotherLicenseObid(rs.getString("mother_license_obid"));
				license.setPreviousLicenseObid(rs.getString("previous_license_obid"));
				// The license counts as expired if either the loaded license or the row's column
				// says so, so neither source can clear the other's flag.
				if (license.getIsExpired() == 1 || (rs.getInt("is_expired") == 1)) {
					// This happens when license expired.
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
			if (ps != null) {
				try { ps.close(); } catch (SQLException ignore) {}
			}
			if (rs != null) {
				try { rs.close(); } catch (SQLException ignore) {}
			}
			tx.close();
		}
		return license;
	}

	/**
	 * Same WHERE building and binding as findObject, but returns every matching row, or an empty
	 * list when none match. Each object is filled column by column, and license_file_content is
	 * not read, so content stays unset.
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
			if (nCond > 0) {
				for (int n = 0; n < nCond ; n++ ) {
					sql = new StringBuffer().append(sql).append(WHERE_OR_AND).append(qc.getField(n)).append(" = ?").toString();
					WHERE_OR_AND = " AND ";
				}
			}
			
			ps = conn.prepareStatement(sql);
			if (nCond > 0) {
				for (int n = 0; n < nCond ; n++ ) {
					Object value = qc.getValue(n);
					if (value instanceof String) {
						ps.setString(n+1, (String)value);
					} else if (value instanceof Integer) {
						ps.setInt(n+1, ((Integer)value).intValue());
					} 						
				}
			}
			
			rs = ps.executeQuery();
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
			if (ps != null) {
				try { ps.close(); } catch (SQLException ignore) {}
			}
			if (rs != null) {
				try { rs.close(); } catch (SQLException ignore) {}
			}
			tx.close();
		}
		return list;
	}

	/**
	 * Single-column update delegated to MxsDAO with this table's name; findValidLicense uses it to
	 * flag expired rows.
	 */
	public boolean updateObject(String obid, String field, Object value) throws MxsDAOException {
		return super.updateObject(_tableName, obid, field, value);
	}
	
	/**
	 * Updates the daughter license count and the contents of a license.
	 * 	@param qc conditions "license", "obid" and "daughters"
	 */
	public int executeUpdate(int sqlNo, QueryCondition qc) throws MxsDAOException {
		// Defaults apply when a condition is missing: license null, obid null, daughter count 0.
		// Field names match case-insensitively, and a repeated field overwrites the earlier value.
		byte[] license = null;
		String obid = null;
		int num = 0;
		if (sqlNo == 0) {
			// update daughters.
			for (int n = 0 ; n < qc.getSize() ; n++) {
				if (qc.getField(n).equalsIgnoreCase("license")) {
					license  = (byte[])qc.getValue(n);
				} else if (qc.getField(n).equalsIgnoreCase("obid")) {
					obid = qc.getStringValue(n);
				} else if (qc.getField(n).equalsIgnoreCase("daughters")) {
					num = qc.getIntValue(n);
				} else {
					// An unknown field name aborts with 1018 before any database call.
					throw new MxsDAOException(1018);
				}
			}
			// Returns the number of rows the update reports changed, so 0 means no row carries
			// that obid.
			int ret = this.updateDaughters(license, obid, num);
			return ret;
		} else {
			// Any sqlNo other than 0 is rejected with 1016.
			throw new MxsDAOException(1016);
		}	
		
	}
	
	/**
	 * Full update keyed by the object's obid; non-LicenseVO input gives 1005, persistence failures
	 * 1008 and SQL failures 1010. Returns true even when no row matched, because the update count
	 * is not checked.
	 */
	public boolean updateObject(MxsObject obj) throws MxsDAOException {

		if(!(obj instanceof LicenseVO)) {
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
			// As in insertObject, content is re-encrypted on every update, so the stored column
			// always holds encrypted bytes.
			byte[] lic = licVO.getContent();
			LicenseSecurity ls = new LicenseSecurity();
			byte[] ret = ls.encryptByte(lic);
			ByteArrayInputStream bais = new ByteArrayInputStream(ret);
			ps.setBinaryStream(11, bais,  ret.length);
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
			if (ps != null) {
				try { ps.close(); } catch (SQLException ignore) {}
			}
			tx.close();
		}
		return true;
	}

	/**
	 * Overwrites only the daughter count and content of one row, with modified_by left unchanged.
	 * Returns the executeUpdate count, which executeUpdate passes back to its caller.
	 */
	private int updateDaughters(byte[] license, String obid, int numDaughters) throws MxsDAOException {
		DBAgent tx = new DBAgent();
		PreparedStatement ps = null;
		int ret = 0;
		try {
			Connection conn = tx.open();			
			ps = conn.prepareStatement(_UPDATE_CLIENTLICENSE_DAUGHTER_STATEMENT);

			ps.setInt(1, numDaughters);
			LicenseSecurity ls = new LicenseSecurity();
			byte[] encrypt = ls.encryptByte(license);
			ByteArrayInputStream bais =  new ByteArrayInputStream(encrypt);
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
			if (ps != null) {
				try { ps.close(); } catch (SQLException ignore) {}
			}
			tx.close();
		}
		return ret;
	}


	public boolean deleteObject(MxsObject obj) throws MxsDAOException {
		return true;
	}

	/**
	 * Only sqlNo 0 is supported and runs the valid-license search; anything else throws 1016.
	 */
	public ArrayList executeQuery(int sqlNo, QueryCondition qc) throws MxsDAOException {
		ArrayList list = new ArrayList();
		if (sqlNo == 0) {
			list = this.findValidLicense();
		} else {
			throw new MxsDAOException(1016);
		}
		return list;
	}

	/**
	 * Walks the non-expired rows newest first, skips daughters, and decodes the content of each
	 * remaining row the same way findObject does. A license that loadLicense reports as expired is
	 * not returned; instead its row's is_expired column is set to "1" through the single-column
	 * update.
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
			while (rs.next()) {
				// skip daughter
				if (rs.getString("mother_license_obid") != null && rs.getString("mother_license_obid").length() > 0) {
					continue;
				}
				ByteArrayOutputStream baos = new ByteArrayOutputStream();
				InputStream is = rs.getBinaryStream("license_file_content");
				byte[] b = new byte[4096];
				int len = 0;
				while((len = is.read(b)) != -1 ) {
					baos.write(b,0,len);
				}
				// Retrieve license in database using decryption mode.
				LicenseSecurity ls = new LicenseSecurity();
				byte[] ret = baos.toByteArray();
				
				LicenseHandler handler = new LicenseHandler();
				license = handler.loadLicense(ret);
				license.setObid(rs.getString("obid"));
				license.setContent(ls.decryptByte(ret));
				license.setMotherLicenseObid(rs.getString("mother_license_obid"));
				license.setPreviousLicenseObid(rs.getString("previous_license_obid"));
				is.close();
				baos.close();
				// Only the loaded license's own flag is checked here, because the query already
				// excluded rows whose column is 1.
				if (license.getIsExpired() == 1) {
					// This happens when license expired.
					updateObject(license.getObid(), "is_expired", "1");
				} else {
					list.add(license);
				}
			}
			// Commit runs after the whole loop, including any expiry updates made during it; an
			// exception in any row rolls back and discards the list built so far.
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
			if (ps != null) {
				try { ps.close(); } catch (SQLException ignore) {}
			}
			if (rs != null) {
				try { rs.close(); } catch (SQLException ignore) {}
			}
			tx.close();
		}
		return list;
	}

}
