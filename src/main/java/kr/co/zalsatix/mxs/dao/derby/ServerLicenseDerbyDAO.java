/*
 * Stores and loads server license records in the Derby table bf_mxs_license_s as a subclass of
 * MxsDAO. insertObject, findObject, findObjects, updateObject(MxsObject) and updateDaughters each
 * open their own DBAgent and run one prepared statement. Each then commits, or on a persistence or
 * SQL failure rolls back and rethrows as MxsDAOException, and closes the statement and agent in
 * finally. License file content passes through LicenseSecurity.encryptByte before every write and
 * through decryptByte when findObject reads one record. executeUpdate turns a QueryCondition into
 * the daughter-count update.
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
import kr.co.zalsatix.mxs.license.LicenseSecurity;
import kr.co.zalsatix.persistence.db.BfPersistenceException;
import kr.co.zalsatix.persistence.db.DBAgent;

public class ServerLicenseDerbyDAO extends MxsDAO {
	private final String _tableName = "bf_mxs_license_s";
	
	/**
	 * Placeholder positions 1 to 22 follow the column list in order, and insertObject binds them
	 * by these positions, so adding or reordering a column means renumbering every setter there.
	 * created_on, modified_by, modified_on and num_daughter_licenses are not set by this insert.
	 */
	private final String _INSERT_SERVERLICENSE_STATEMENT 
	= "INSERT INTO bf_mxs_license_s " +
	  "(obid, created_by, product_name, host_name, num_cpu, num_concurrent_tx, num_party_id, mode_module, " + 
	  " mode_msi, valid_from, valid_to, license_number, serial_number, customer_id, customer_name, " + 
	  " is_expired, renew_on_next_check, " +
	  " license_file_content, description, mother_license_obid, previous_license_obid, " +
	  "num_port_address) " +
	  "VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
	
	private final String _FIND_SERVERLICENSE_STATEMENT = 	
		"SELECT * FROM bf_mxs_license_s";
		
	/**
	 * Reached only through executeUpdate with sqlNo 0; it rewrites the daughter count and the
	 * encrypted content together and stamps modified_on on the database side.
	 */
	private final String _UPDATE_SERVERLICENSE_DAUGHTER_STATEMENT 
	= "UPDATE bf_mxs_license_s SET modified_on = CURRENT_TIMESTAMP, " +
	  "     num_daughter_licenses=?, " +  
	  "     license_file_content=? WHERE obid=?";
	/**
	 * Leaves customer_id, customer_name, mother_license_obid and previous_license_obid untouched,
	 * so those keep their inserted values; obid is the 18th and last placeholder.
	 */
	private final String _UPDATE_SERVERLICENSE_STATEMENT
	= "UPDATE bf_mxs_license_s SET modified_by=?, modified_on = CURRENT_TIMESTAMP, " +
	  "     product_name=?, host_name=?, num_cpu=?, num_concurrent_tx=?, num_party_id=?, mode_module=?," +   
	  "     mode_msi=?, valid_from=?, valid_to=?, license_number=?, serial_number=?, " +
	  "     is_expired=?,  renew_on_next_check=?," +
	  "     license_file_content=?, description=?, num_port_address = ? WHERE obid=?";
	  
	private final String _UPDATE_SERVERLICENSE_STATEMENT2
	= "UPDATE bf_mxs_license_s SET modified_by=?, modified_on = CURRENT_TIMESTAMP, name=?, " +
	  "     product_name=?, host_name=?, num_cpu=?, num_concurrent_tx=?, num_party_id=?, mode_module=?," +   
	  "     mode_msi=?, valid_from=?, valid_to=?, license_number=?, serial_number=?, customer_id=?, customer_name=?," +
	  "     is_expired=?, previous_license_obid=?, mother_license_obid=?, num_daughter_license=?, renew_on_next_check=?," +
	  "     license_file_content=?, description=? WHERE obid=?";
	  
	
	private final String _DELETE_SERVERLICENSE_STATEMENT
	= "DELETE FROM bf_mxs_license_s WHERE obid=?";
	
	/**
	 * Anything that is not a LicenseVO is rejected with code 1005 before a connection is opened.
	 * Returns true only after commit; every failure throws instead, so false is never returned.
	 */
	public boolean insertObject(MxsObject obj) throws MxsDAOException {
		if (!(obj instanceof LicenseVO))
			throw new MxsDAOException(1005);
		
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
			byte[] lic = licVO.getContent();
			LicenseSecurity ls = new LicenseSecurity();
			byte[] ret = ls.encryptByte(lic);
			// the license content is stored encrypted
			ByteArrayInputStream bais = new ByteArrayInputStream(ret);
			// The length passed is that of the encrypted array, matching exactly the bytes the
			// stream will deliver.
			ps.setBinaryStream(18, bais, ret.length);
			ps.setString(19, licVO.getDescription());	
			ps.setString(20, licVO.getMotherLicenseObid());
			ps.setString(21, licVO.getPreviousLicenseObid());
			ps.setInt(22, licVO.getNumPortAddress());
			ps.executeUpdate();
			// Commit runs only after executeUpdate succeeds; the finally block then closes the
			// statement before the agent.
			tx.commit();
		} catch (BfPersistenceException e) {
			tx.rollback(e);
			throw new MxsDAOException(1006, e);
		} catch (SQLException e) {
			tx.rollback(e);
			throw new MxsDAOException(1010, e);
		} finally {
			if (ps != null)
				try { ps.close(); } catch (SQLException e) {}
			tx.close();
		}
		return true;
	}

	/**
	 * Returns at most one license: only the first row of the result is mapped, and null is
	 * returned when no row matches. Unlike findObjects it fills the full record, including
	 * decrypted content, host and capacity fields, but not the created_on or modified columns.
	 */
	public MxsObject findObject(QueryCondition qc) throws MxsDAOException {
		DBAgent tx = new DBAgent();
		PreparedStatement ps = null;
		ResultSet rs = null;
		LicenseVO license = null;
		try {
			Connection conn = tx.open();
			String sql = _FIND_SERVERLICENSE_STATEMENT;
			
			// The keyword switches to AND after the first condition, so fields host_name and
			// is_expired give "SELECT * FROM bf_mxs_license_s WHERE host_name = ? AND is_expired =
			// ?". With zero conditions the bare SELECT covers the whole table.
			String WHERE_OR_AND = " WHERE ";
			int nCond = qc.getSize();
			if (nCond > 0) {
				for(int n = 0; n < nCond; n++) {
					sql += WHERE_OR_AND + qc.getField(n) + " = ?";
					WHERE_OR_AND = " AND ";
				}
			}
			
			ps = conn.prepareStatement(sql);
			// Values are bound by position n+1 in the same order the fields were appended; only
			// String and Integer values receive a binding.
			if (nCond > 0) {
				for(int n = 0; n < nCond; n++) {
					Object value = qc.getValue(n);
					if (value instanceof String) {							
						ps.setString(n+1, (String)value);
					} else if (value instanceof Integer) {
						ps.setInt(n+1, ((Integer)value).intValue());
					}
				}
			}
			rs = ps.executeQuery();
			
			if (rs.next()) {
				license = new LicenseVO(rs.getString("obid"));
				// read the encrypted license content and decrypt it
				ByteArrayOutputStream baos = new ByteArrayOutputStream();	    
			    InputStream is = rs.getBinaryStream("license_file_content");
			    // The content column is copied in 4096-byte chunks until read returns -1, so
			    // content of any length is fully collected before decryption.
			    byte[] b = new byte[4096];
			    int len = 0;
			    while ((len = is.read(b)) != -1) {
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
				try { ps.close(); } catch (SQLException e) {}
			if (rs != null)
				try { rs.close(); } catch (SQLException e) {}
			tx.close();
		}
		return license;
	}

	/**
	 * Uses the same WHERE construction and binding as findObject, but maps every row into the
	 * list, returning an empty list when nothing matches. Each entry carries only summary columns
	 * plus the created and modified stamps; content is never read, so no decryption happens here.
	 */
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
				for(int n = 0; n < nCond; n++) {
					sql += WHERE_OR_AND + qc.getField(n) + " = ?";
					WHERE_OR_AND = " AND ";
				}
			}
			
			ps = conn.prepareStatement(sql);
			if (nCond > 0) {
				for(int n = 0; n < nCond; n++) {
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
			if (ps != null)
				try { ps.close(); } catch (SQLException e) {}
			if (rs != null)
				try { rs.close(); } catch (SQLException e) {}
			tx.close();
		}
		return list;
	}
	
	/**
	 * Delegates to the MxsDAO single-field update, supplying this DAO's table name.
	 */
	public boolean updateObject(String obid, String field, Object value) throws MxsDAOException {
		return super.updateObject("bf_mxs_license_s", obid, field, value);
	}
	
	/**
	 * Only sqlNo 0 is handled; any other number throws 1016. Field names license, obid and
	 * daughters are matched ignoring case, and any other name throws 1018. A repeated name keeps
	 * its last value, and an absent one passes null or 0 on. Returns the row count from
	 * updateDaughters.
	 */
	public int executeUpdate(int sqlNo, QueryCondition qc) throws MxsDAOException {
		byte[] license = null;
		String obid = null;
		int num = 0;
		if (sqlNo == 0) { // Update Daughter Licenses			
			for (int n=0; n < qc.getSize(); n++){
				if(qc.getField(n).equalsIgnoreCase("license")){
					license = (byte[])qc.getValue(n);
				}else if(qc.getField(n).equalsIgnoreCase("obid")){
					obid = qc.getStringValue(n);
				}else if(qc.getField(n).equalsIgnoreCase("daughters")){
					num = qc.getIntValue(n);
				}else{
					throw new MxsDAOException(1018);
				}
			}			
			int ret = updateDaughters(license, obid, num);
			return ret;
		}
		throw new MxsDAOException(1016);
	}

	/**
	 * Overwrites the listed columns of the row whose obid matches licVO. Returns true after commit
	 * even when no row matched, since the update count is not checked.
	 */
	public boolean updateObject(MxsObject obj) throws MxsDAOException {
		if (!(obj instanceof LicenseVO))
			throw new MxsDAOException(1005);
		
		LicenseVO licVO = (LicenseVO)obj;
		DBAgent tx = new DBAgent();
		PreparedStatement ps = null;
		try {
			Connection conn = tx.open();
			ps = conn.prepareStatement(_UPDATE_SERVERLICENSE_STATEMENT);
			licVO.getContent();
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
			byte[] license = licVO.getContent();
			LicenseSecurity ls = new LicenseSecurity();
			byte[] ret = ls.encryptByte(license);
			// the license content is stored encrypted
			ByteArrayInputStream bais = new ByteArrayInputStream(ret);
			// Content goes in as an encrypted stream at position 15, so findObject can decrypt it
			// the same way as inserted rows.
			ps.setBinaryStream(15, bais, ret.length);
			ps.setString(16, licVO.getDescription());			
			ps.setInt(17, licVO.getNumPortAddress());
			ps.setString(18, licVO.getObid());			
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
				try { ps.close(); } catch (SQLException e) {}
			tx.close();
		}
		return true;
	}

	/**
	 * Returns the number of rows changed, which is 0 when obid matches no row. The license bytes
	 * are encrypted here, so callers of executeUpdate pass plain content.
	 */
	private int updateDaughters(byte[] license, String obid, int numSaughters) throws MxsDAOException {
		DBAgent tx = new DBAgent();
		PreparedStatement ps = null;
		int ret = 0;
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
			if (ps != null)
				try { ps.close(); } catch (SQLException e) {}
			tx.close();
		}
		return ret;
	}
	
	/**
	 * Returns true without running any statement or reading obj.
	 */
	public boolean deleteObject(MxsObject obj) throws MxsDAOException {
		return true;
	}
}
