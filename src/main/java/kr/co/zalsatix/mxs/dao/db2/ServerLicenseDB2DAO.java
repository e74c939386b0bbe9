/*
 * Stores and reads server license records in one DB2 table, encrypting the license file content
 * with LicenseSecurity before every write and decrypting it when findObject reads it back. Each
 * public method opens its own DBAgent, commits on success, and otherwise rolls back and rethrows
 * as MxsDAOException with a numeric code. Each method also closes its statement and agent in a
 * finally block. Lookups build their WHERE clause from a QueryCondition as "field = ?" terms
 * joined with AND. executeUpdate with sqlNo 0 routes to the private update of the daughter count
 * and content.
 */
package kr.co.zalsatix.mxs.dao.db2;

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
import kr.co.zalsatix.mxs.license.LicenseSecurity;
import kr.co.zalsatix.persistence.db.BfPersistenceException;
import kr.co.zalsatix.persistence.db.DBAgent;

public class ServerLicenseDB2DAO extends MxsDAO {
	/**
	 * Table name shared by every statement below and passed to the superclass for single-column
	 * updates.
	 */
	private final String _tableName = "bf_mxs_license_s";
	
	/**
	 * The 22 placeholders are bound by position in insertObject, so adding or reordering a column
	 * here means shifting every index there; modified_by, modified_on and num_daughter_licenses
	 * are not written on insert.
	 */
	private final String _INSERT_SERVERLICENSE_STATEMENT = 
		"INSERT INTO " + _tableName +
		" (obid, created_by, product_name, host_name, "+
		"num_cpu, num_concurrent_tx, num_party_id, mode_module, "+
		" mode_msi, valid_from, valid_to, license_number, serial_number, customer_id, customer_name, "+
		" is_expired, renew_on_next_check, "+
		" license_file_content, description, mother_license_obid, previous_license_obid, num_port_address)"+
		" VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
	
	/**
	 * Base query with no condition; findObject and findObjects append the WHERE terms to it.
	 */
	private final String _FIND_SERVERLICENSE_STATEMENT = 
		"SELECT * FROM " + _tableName;
	
	/**
	 * Changes only the daughter count and the encrypted content, with the timestamp taken from the
	 * database clock; obid is the third and last parameter.
	 */
	private final String _UPDATE_SERVERLICENSE_DAUGHTER_STATEMENT = 
		"UPDATE " + _tableName + 
		" SET modified_on = CURRENT_TIMESTAMP, " +
		"     num_daughter_licenses=?, " +
		"     license_file_content=? WHERE obid=?";
	
	/**
	 * Has 18 placeholders with obid last; customer_id, customer_name and the mother and previous
	 * license obids are not in the SET list, so a full update leaves them as inserted.
	 */
	private final String _UPDATE_SERVERLICENSE_STATEMENT = 
		"UPDATE " + _tableName + " "+
		"SET modified_by=?, modified_on = CURRENT_TIMESTAMP, " +
		"     product_name=?, host_name=?, "+
		"num_cpu=?, num_concurrent_tx=?, num_party_id=?, mode_module=?, " +
		"    mode_msi=?, valid_from=?, valid_to=?, license_number=?, serial_number=?, "+
		"     is_expired=?,  renew_on_next_check=?, "+
		"    license_file_content=?, description=?, num_port_address = ? WHERE obid=?";
	
	private final String _UPDATE_SERVERLICENSE_STATEMENT2 = 
		"UPDATE " + _tableName + " "+
		"SET modified_by=?, modified_on = CURRENT_TIMESTAMP, name=?, "+
		"     product_name=?, host_name=?, "+
		"num_cpu=?, num_concurrent_tx=?, num_party_id=?, mode_module=?, " +
		"    mode_msi=?, valid_from=?, valid_to=?, license_number=?, serial_number=?, "+
		"customer_id=?, customer_name=?, " +
		"    is_expired=?, previous_license_obid=?, mother_license_obid=?, num_daughter_license=?, renew_on_next_check=?, "+
		"    license_file_content=?, description=? WHERE obid=?";
	
	private final String _DELETE_SERVERLICENSE_STATEMENT = 
		"DELETE FROM " + _tableName  + " WHERE obid=?";

	public boolean insertObject(MxsObject obj) throws MxsDAOException {
		// Rejects anything that is not a LicenseVO with code 1005 before any connection is opened.
		if (!(obj instanceof LicenseVO)) throw new MxsDAOException(1005);
		
		DBAgent tx = new DBAgent();
		PreparedStatement ps = null;
		try {
			Connection conn = tx.open();
			ps = conn.prepareStatement(_INSERT_SERVERLICENSE_STATEMENT);
			LicenseVO licVO = (LicenseVO)obj;
					
			ps.setString(1, licVO.getObid());
			ps.setString(2, licVO.getCreatedBy());
			ps.setString(3, licVO.getProductName());
			ps.setString(4, licVO.getHostName());
			ps.setInt(5, licVO.getNumCPU());
			ps.setInt(6, licVO.getNumConcurrentTx());
			ps.setInt(7, licVO.getNumPartyId());
			ps.setInt(8, licVO.getModule());
			ps.setInt(9, licVO.getMsi());
			ps.setTimestamp(10, licVO.getStart());
			ps.setTimestamp(11, licVO.getEnd());
			ps.setString(12, licVO.getLicenseNumber());
			ps.setString(13, licVO.getSerialNumber());
			ps.setString(14, licVO.getCustomerId());
			ps.setString(15, licVO.getCustomerName());
			ps.setInt(16, licVO.getIsExpired());
			ps.setInt(17, licVO.getRenew());
			
			// The length passed to setBinaryStream must be that of the encrypted array, not of the
			// plain content, because the encrypted bytes are what get stored.
			byte[] lic = licVO.getContent();
			LicenseSecurity ls = new LicenseSecurity();
			byte[] ret = ls.encryptByte(lic);
			ByteArrayInputStream bais = new ByteArrayInputStream(ret);
			ps.setBinaryStream(18, bais, ret.length);
			
			ps.setString(19, licVO.getDescription());
			ps.setString(20, licVO.getMotherLicenseObid());
			ps.setString(21, licVO.getPreviousLicenseObid());
			ps.setInt(22, licVO.getNumPortAddress());
			
			ps.executeUpdate();
			
			tx.commit();
			
		} catch (BfPersistenceException e) {
			tx.rollback(e);
			throw new MxsDAOException(1006, e);
		} catch (SQLException e) {
			tx.rollback(e);
			throw new MxsDAOException(1010, e);
			
		} finally {
			// Close errors are swallowed so they cannot replace the result or the exception
			// already thrown.
			if (ps != null) try {ps.close();} catch (SQLException e) {}
			tx.close();
		}
		// Reaching this line means the insert committed; every failure leaves by exception.
		return true;
	}

	/**
	 * Returns a LicenseVO built from the first matching row only, or null when no row matches;
	 * extra matches are ignored.
	 */
	public MxsObject findObject(QueryCondition qc) throws MxsDAOException {
	
		DBAgent tx = new DBAgent();
		PreparedStatement ps = null;
		ResultSet rs = null;
		LicenseVO license = null;
		
		try {
			Connection conn = tx.open();
			String sql = _FIND_SERVERLICENSE_STATEMENT;
			// For conditions obid and host_name the SQL becomes "SELECT * FROM bf_mxs_license_s
			// WHERE obid = ? AND host_name = ?"; field names go into the text directly and only
			// values are bound.
			String WHERE_OR_AND = " WHERE ";
			int nCond = qc.getSize();
			if (nCond > 0) {
				for (int n=0; n<nCond; n++) {
					sql = sql + WHERE_OR_AND + qc.getField(n) + " = ?";
					WHERE_OR_AND = " AND ";
				}
			}
			ps = conn.prepareStatement(sql);
			// Values are bound by position n+1 in the same order the fields were appended; a value
			// that is neither String nor Integer leaves its placeholder unbound.
			if (nCond > 0) {
				for (int n=0; n<nCond; n++) {
					Object value = qc.getValue(n);
					if (value instanceof String) {
						ps.setString(n+1, (String)value);
					} else if (value instanceof Integer) {
						ps.setInt(n+1, (Integer)value);
					} else {
						// 필요하다면, Long 타입을 핸들링 한다
					}
				}
			}
			rs = ps.executeQuery();
			if (rs.next()) {
				license = new LicenseVO(rs.getString("obid"));
				
				// 저장된 라이선스 내용은 암호화되어 있으므로 스트림으로 읽어 복호화한다
				ByteArrayOutputStream baos = new ByteArrayOutputStream();
				// The stored bytes are copied in 4096-byte chunks until read returns -1, so
				// content of any length is read whole before decryption.
				InputStream is = rs.getBinaryStream("license_file_content");
				byte [] b = new byte[4096];
				int len = 0;
				while ( (len = is.read(b)) != -1 ) {
					baos.write(b, 0, len);
				}
				LicenseSecurity ls = new LicenseSecurity();
				byte[] ret = ls.decryptByte(baos.toByteArray());
				license.setContent(ret);
				
				license.setMotherLicenseObid(rs.getString("mother_license_obid"));
				license.setCustomerName(rs.getString("customer_name"));
				license.setLicenseNumber(rs.getString("license_number"));
				license.setCreatedBy(rs.getString("created_by"));
				license.setProductName(rs.getString("product_name"));
				license.setStart(rs.getTimestamp("valid_from"));
				license.setEnd(rs.getTimestamp("valid_to"));
				license.setSerialNumber(rs.getString("serial_number"));
				license.setCustomerId(rs.getString("customer_id"));
				license.setIsExpired(rs.getInt("is_expired"));
				license.setPreviousLicenseObid(rs.getString("previous_license_obid"));
				// num_daughter_licenses is written only by updateDaughters, so a freshly inserted
				// license reads whatever the column default is.
				license.setNumDaughters(rs.getInt("num_daughter_licenses"));
				license.setHostName(rs.getString("host_name"));
				license.setNumCPU(rs.getInt("num_cpu"));
				license.setNumConcurrentTx(rs.getInt("num_concurrent_tx"));
				license.setNumPartyId(rs.getInt("num_party_id"));
				license.setModule(rs.getInt("mode_module"));
				license.setMsi(rs.getInt("mode_msi"));
				license.setDescription(rs.getString("description"));
				license.setRenew(rs.getInt("renew_on_next_check"));
				license.setNumPortAddress(rs.getInt("num_port_address"));

				is.close();
				baos.close();
			}
			// Commits even though only a read was done, so the agent ends each call in the same
			// state.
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
			if (ps != null) try {ps.close();} catch (SQLException e) {}
			if (rs != null) try {rs.close();} catch (SQLException e) {}
			tx.close();
		}
		return license;
	}

	@SuppressWarnings("unchecked")
	public ArrayList findObjects(QueryCondition qc) throws MxsDAOException {
		ArrayList list = new ArrayList();
		DBAgent tx = new DBAgent();
		PreparedStatement ps = null;
		ResultSet rs = null;
		
		try {
			Connection conn = tx.open();
			String sql = _FIND_SERVERLICENSE_STATEMENT;
			
			String WHERE_OR_AND = " WHERE ";
			int nCond = qc.getSize();
			if (nCond > 0) {
				for (int n=0; n<nCond; n++) {
					sql = sql + WHERE_OR_AND + qc.getField(n) + " = ?";
					WHERE_OR_AND = " AND ";
				}
			}
			ps = conn.prepareStatement(sql);
			if (nCond > 0) {
				for (int n=0; n<nCond; n++) {
					Object value = qc.getValue(n);
					// Same positional binding as findObject; other value types leave their
					// placeholder unbound.
					if (value instanceof String) {
						ps.setString(n+1, (String)value);
					} else if (value instanceof Integer) {
						ps.setInt(n+1, (Integer)value);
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
				license.setLicenseNumber(rs.getString("license_number"));
				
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
			if (ps != null) try {ps.close();} catch (SQLException e) {}
			if (rs != null) try {rs.close();} catch (SQLException e) {}
			tx.close();
		}
		return list;
	}

	/**
	 * Delegates a one-column update of this table to the superclass.
	 */
	public boolean updateObject(String obid, String field, Object value)
			throws MxsDAOException {
		
		return super.updateObject(_tableName, obid, field, value);
	}
	
	/**
	 * Only sqlNo 0 is supported, and any other value throws 1016. Fields match case-insensitively:
	 * "license" as a byte array, "obid" and "daughters", and any other name throws 1018. Missing
	 * fields stay null or 0 and are passed on unchanged. For example, obid "A1", daughters 3 and
	 * license bytes call updateDaughters(bytes, "A1", 3) and return the updated row count, which
	 * is 0 if no row has that obid.
	 */
	public int executeUpdate(int sqlNo, QueryCondition qc) throws MxsDAOException {
		if (sqlNo == 0) {
			byte[] license = null;
			String obid = null;
			int num = 0;
			for (int n=0; n<qc.getSize(); n++) {
				if (qc.getField(n).equalsIgnoreCase("license")) {
					license = (byte[])qc.getValue(n);
				} else if (qc.getField(n).equalsIgnoreCase("obid")) {
					obid = qc.getStringValue(n);
				} else if (qc.getField(n).equalsIgnoreCase("daughters")) {
					num = qc.getIntValue(n);
				} else {
					throw new MxsDAOException(1018);
				}
			}
			int ret = updateDaughters(license, obid, num);
			return ret;
		} else {
			throw new MxsDAOException(1016);
		}
	}

	public boolean updateObject(MxsObject obj) throws MxsDAOException {
			
		// Same type check and code 1005 as insertObject.
		if (!(obj instanceof LicenseVO)) throw new MxsDAOException(1005);
		
		LicenseVO licVO = (LicenseVO)obj;
		DBAgent tx = new DBAgent();
		
		PreparedStatement ps = null;
		try {
			Connection conn = tx.open();
			ps = conn.prepareStatement(_UPDATE_SERVERLICENSE_STATEMENT);
			byte[] lic = licVO.getContent();
			
			ps.setString(1, licVO.getModifiedBy());
			ps.setString(2, licVO.getProductName());
			ps.setString(3, licVO.getHostName());
			ps.setInt(4, licVO.getNumCPU());
			ps.setInt(5, licVO.getNumConcurrentTx());
			ps.setInt(6, licVO.getNumPartyId());
			ps.setInt(7, licVO.getModule());
			ps.setInt(8, licVO.getMsi());
			ps.setTimestamp(9, licVO.getStart());
			ps.setTimestamp(10, licVO.getEnd());
			ps.setString(11, licVO.getLicenseNumber());
			ps.setString(12, licVO.getSerialNumber());
			ps.setInt(13, licVO.getIsExpired());
			ps.setInt(14, licVO.getRenew());
			lic = licVO.getContent();
			
			// The new content is encrypted again so that findObject can decrypt it the same way as
			// inserted content.
			LicenseSecurity ls = new LicenseSecurity();
			
			byte[] trg = ls.encryptByte(lic);
			
			ByteArrayInputStream bais = new ByteArrayInputStream(trg);
			ps.setBinaryStream(15, bais, trg.length);
			ps.setString(16, licVO.getDescription());
			ps.setInt(17, licVO.getNumPortAddress());
			// obid is bound last because it feeds the WHERE clause that follows all the SET
			// placeholders.
			ps.setString(18, licVO.getObid());
			
			ps.executeUpdate();
			
			tx.commit();
			
		} catch (BfPersistenceException e) {
			tx.rollback(e);
			// Persistence failures during an update use 1008, unlike 1006 for insert.
			throw new MxsDAOException(1008, e);
		} catch (SQLException e) {
			tx.rollback(e);
			throw new MxsDAOException(1010, e);
		} finally {
			if (ps != null) try {ps.close();} catch (SQLException e) {}
			tx.close();
		}
		return true;
	}
	
	public boolean deleteObject(MxsObject obj) throws MxsDAOException {
		return true;
	}
	
	/**
	 * Returns the row count from executeUpdate; the content is encrypted just as on insert so
	 * findObject can still decrypt it.
	 */
	private int updateDaughters(byte[] license, String obid, int numSaughters) throws MxsDAOException {
		DBAgent tx = new DBAgent();
		PreparedStatement ps = null;
		int ret;
		try {
			Connection conn = tx.open();
			ps = conn.prepareStatement(_UPDATE_SERVERLICENSE_DAUGHTER_STATEMENT);
			ps.setInt(1, numSaughters);
			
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
			if (ps != null) try {ps.close();} catch (SQLException e) {}
			tx.close();
		}
		// ret is only reached after a successful executeUpdate, since every failure path throws.
		return ret;
	}
	
}
