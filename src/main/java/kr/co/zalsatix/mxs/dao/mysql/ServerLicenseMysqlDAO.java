/*
 * Stores and reads server license records in one MySQL table, with each insert, find and update
 * running in its own DBAgent transaction: open, prepare, bind, commit, or roll back and rethrow as
 * an MxsDAOException carrying a numeric code. License file content is encrypted with
 * LicenseSecurity before every write and decrypted when a single record is read, so the stored
 * bytes are only usable through that pair of calls. Lookups turn a QueryCondition into an
 * AND-joined equality filter. Daughter-count changes enter through executeUpdate, which unpacks
 * named fields from the condition and hands them to the private updateDaughters.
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
import kr.co.zalsatix.mxs.license.LicenseSecurity;
import kr.co.zalsatix.persistence.db.BfPersistenceException;
import kr.co.zalsatix.persistence.db.DBAgent;

/**
 * SERVERLICENS DAO 인터페이스를 구현한 클래스
 * 
 */
public class ServerLicenseMysqlDAO extends MxsDAO {
	/**
	 * Table name shared by every statement below and passed to the inherited single-field update.
	 */
	private final String _tableName = "bf_mxs_license_s";
    /**
     * Twenty-two placeholders, bound by insertObject in exactly this column order; index 18
     * receives the encrypted license content, and num_daughter_licenses is not set here.
     */
    private final String _INSERT_SERVERLICENSE_STATEMENT =
        "INSERT INTO " + _tableName + " (obid, created_by, product_name, host_name, num_cpu, num_concurrent_tx, num_party_id, mode_module, "
       +" mode_msi, valid_from, valid_to, license_number, serial_number, customer_id, customer_name, "
       +" is_expired, renew_on_next_check, "
       +" license_file_content, description, mother_license_obid, previous_license_obid, num_port_address) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";

    /**
     * Base query without a filter; findObject and findObjects append their WHERE clause to it.
     */
    private final String _FIND_SERVERLICENSE_STATEMENT =
        "SELECT * FROM " + _tableName;

    /**
     * Placeholders are bound as daughter count, encrypted content, then the obid key; modified_on
     * is refreshed by the database clock rather than by a bound value.
     */
    private final String _UPDATE_SERVERLICENSE_DAUGHTER_STATEMENT =
        "UPDATE " + _tableName + " SET modified_on = CURRENT_TIMESTAMP,      num_daughter_licenses=?,      license_file_content=? WHERE obid=?";
   
    /**
     * Eighteen placeholders bound by updateObject(MxsObject); customer fields, created_by,
     * mother/previous obids and the daughter count are not changed by this statement.
     */
    private final String _UPDATE_SERVERLICENSE_STATEMENT =
        "UPDATE " + _tableName + " SET modified_by=?, modified_on = CURRENT_TIMESTAMP,      product_name=?, host_name=?, num_cpu=?, num_concurrent_tx=?, num_party_id=?, mode_module=?,     mode_msi=?, valid_from=?, valid_to=?, license_number=?, serial_number=?,      is_expired=?,  renew_on_next_check=?,     license_file_content=?, description=?, num_port_address = ? WHERE obid=?";

    private final String _UPDATE_SERVERLICENSE_STATEMENT2 =
        "UPDATE " + _tableName + " SET modified_by=?, modified_on = CURRENT_TIMESTAMP, name=?,      product_name=?, host_name=?, num_cpu=?, num_concurrent_tx=?, num_party_id=?, mode_module=?,     mode_msi=?, valid_from=?, valid_to=?, license_number=?, serial_number=?, customer_id=?, customer_name=?,     is_expired=?, previous_license_obid=?, mother_license_obid=?, num_daughter_license=?, renew_on_next_check=?,     license_file_content=?, description=? WHERE obid=?";

    private final String _DELETE_SERVERLICENSE_STATEMENT = "DELETE FROM " + _tableName + " WHERE obid=?";
    
	public ServerLicenseMysqlDAO() {
	}

	/**
	 * Insert LicenseVO object to database.
	 * 
	 * @param obj LicenseVO object to be inserted.
	 */
	 @Override
	public boolean insertObject(MxsObject obj) throws MxsDAOException {
	    // Any other MxsObject subtype is rejected with code 1005 before a connection is opened.
	    if(!(obj instanceof LicenseVO)) {
	        throw new MxsDAOException(1005);
	    }

	    // A new agent per call means no transaction spans several DAO methods; the finally block
	    // always closes it.
	    DBAgent tx = new DBAgent();
	    PreparedStatement ps = null;
	    try {
	        Connection conn = tx.open();
	        ps = conn.prepareStatement(_INSERT_SERVERLICENSE_STATEMENT);

            LicenseVO licVO = (LicenseVO) obj;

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
	        // Content is encrypted before binding; findObject reverses it with decryptByte, so
	        // both sides must agree on LicenseSecurity's scheme.
	        byte[] ret = ls.encryptByte(lic);
	        ByteArrayInputStream bais = new ByteArrayInputStream(ret);
	        // The stream length is the encrypted length, which can differ from the plain content
	        // length.
	        ps.setBinaryStream(18, bais, ret.length);
	        ps.setString(19, licVO.getDescription());
	        ps.setString(20, licVO.getMotherLicenseObid());
	        ps.setString(21, licVO.getPreviousLicenseObid());
	        ps.setInt(22, licVO.getNumPortAddress());

	        ps.executeUpdate();
	        // Commit happens only after executeUpdate succeeds; the affected row count is not
	        // inspected, so true means no exception was raised.
	        tx.commit();
	    }
	    catch(BfPersistenceException e) {
	        // Roll back before wrapping the error; the finally block still closes the statement
	        // and agent.
	        tx.rollback(e);
	        throw new MxsDAOException(1006, e);
	    }
	    catch(SQLException e) {
	        tx.rollback(e);
          throw new MxsDAOException(1010, e);
		}
	    finally {
	        // The statement is closed before the agent, and close failures are swallowed so they
	        // cannot hide the exception being thrown.
	        if(ps != null) try { ps.close(); } catch(SQLException e) {}
	        tx.close();
	    }
	    return true;
	}
	
	/**
	 * Find a LicenseVO object.
	 * 
	 * @param qc QueryCondition reference for finding LicenseVO.
	 * @return Found LicenseVO object.
	 * 
	 */
	public MxsObject findObject(QueryCondition qc) throws MxsDAOException {
		DBAgent tx = new DBAgent();
		PreparedStatement ps = null;
		ResultSet rs = null;
		LicenseVO license = null;
		try {
			Connection conn = tx.open();
			String sql = _FIND_SERVERLICENSE_STATEMENT;
			// The first condition gets WHERE, later ones AND; for fields obid and customer_id the
			// SQL becomes "SELECT * FROM bf_mxs_license_s WHERE obid = ? AND customer_id = ?".
			// Field names go into the SQL text while values are bound. An empty condition adds no
			// filter at all.
			String WHERE_OR_AND = " WHERE ";
			int nCond = qc.getSize();
			if(nCond > 0) {
				for(int n = 0; n < nCond; n++) {
					sql = sql + WHERE_OR_AND + qc.getField(n) + " = ?";
					WHERE_OR_AND = " AND ";
				}
			}

			ps = conn.prepareStatement(sql);

			if(nCond > 0) {
				for(int n = 0; n < nCond; n++) {
					Object value = qc.getValue(n);
					// Placeholder n+1 matches condition n; only String and Integer values are
					// bound by this loop, and values of other types are not set.
					if(value instanceof String) {
						ps.setString(n + 1, (String) value);
					}
					else if(value instanceof Integer) {
						ps.setInt(n + 1, ((Integer) value).intValue());
					}
				}
			}

			rs = ps.executeQuery();
			// Only the first matching row is read; with no match the method returns null.
			if(rs.next()) {
				license = new LicenseVO(rs.getString("obid"));

				// 파일 내용 복호화..
				ByteArrayOutputStream baos = new ByteArrayOutputStream();
		        // The stored content is copied in 4 KB chunks until read returns -1, then
		        // decrypted as one array.
		        InputStream is = rs.getBinaryStream("license_file_content");
		        byte[] b = new byte[1024*4];
		        int len=0;
		        while((len=is.read(b))!=-1) {
		        	baos.write(b,0,len);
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
				// This count is the one written by updateDaughters.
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
		        // The content streams are closed only after a row was read successfully.
		        is.close();
		        baos.close();
			}

			// The read is committed so the agent ends its transaction normally before closing.
			tx.commit();
		}
        catch(BfPersistenceException e) {
            tx.rollback(e);
            throw new MxsDAOException(1007, e);
        }
		catch(SQLException e) {
			tx.rollback(e);
			throw new MxsDAOException(1010, e);
		}
        catch(Exception e) {
            tx.rollback(e);
            throw new MxsDAOException(1010, e);
        }
		finally {
			// Statement is closed before its result set; each close error is ignored.
			if(ps != null) try { ps.close(); } catch(SQLException e) {}
			if(rs != null) try { rs.close(); } catch(SQLException e) {}
			tx.close();
		}
		// Null when nothing matched the condition.
		return license;
	}

	/**
	 * Find LicenseVO objects.
	 * 
	 * @param qc QueryCondition reference for finding LicenseVO.
	 * @return ArrayList containing found LicenseVO objects.
	 * 
	 */
	public java.util.ArrayList findObjects(QueryCondition qc) throws MxsDAOException {
		// Holds LicenseVO objects in row order; stays empty when no row matches.
		ArrayList list = new ArrayList();
		DBAgent tx = new DBAgent();
		PreparedStatement ps = null;
		ResultSet rs = null;
		try {
			Connection conn = tx.open();
			String sql = _FIND_SERVERLICENSE_STATEMENT;
			String WHERE_OR_AND = " WHERE ";
			int nCond = qc.getSize();
			if(nCond > 0) {
				for(int n = 0; n < nCond; n++) {
					sql = sql + WHERE_OR_AND + qc.getField(n) + " = ?";
					WHERE_OR_AND = " AND ";
				}
			}

			ps = conn.prepareStatement(sql);

			if(nCond > 0) {
				for(int n = 0; n < nCond; n++) {
					Object value = qc.getValue(n);
					if(value instanceof String) {
						ps.setString(n + 1, (String) value);
					}
					else if(value instanceof Integer) {
						ps.setInt(n + 1, ((Integer) value).intValue());
					}
				}
			}

			rs = ps.executeQuery();
			// Every matching row becomes a summary object: audit columns, customer, product,
			// validity window, expiry flag and license number only. Content, host and count fields
			// are left unset, so callers needing them must use findObject.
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

				license.setLicenseNumber(rs.getString("license_number"));
				list.add(license);
			}
			// Commit mirrors findObject so the agent ends cleanly after a read.
			tx.commit();
		}
        catch(BfPersistenceException e) {
            tx.rollback(e);
            throw new MxsDAOException(1007, e);
        }
		catch(SQLException e) {
			tx.rollback(e);
			throw new MxsDAOException(1010, e);
		}
        catch(Exception e) {
            tx.rollback(e);
            throw new MxsDAOException(1010, e);
        }
		finally {
			if(ps != null) try { ps.close(); } catch(SQLException e) {}
			if(rs != null) try { rs.close(); } catch(SQLException e) {}
			tx.close();
		}

		// An empty list, never null, when nothing matched.
		return list;
	}
	
	/**
	 * Update a license field.
	 * 
	 * @param obid OBID of license to be updated.
	 * @param field Field name of license.
	 * @param value Field value of license to be set.
	 * 
	 */
	public boolean updateObject(String obid, String field, Object value) throws MxsDAOException {
		// Delegates to MxsDAO's generic single-column update, scoped to this table by name.
		return super.updateObject(_tableName, obid, field, value);
	}

	/**
     * Update SERVERLICENSE information.
     *
     */
    public int executeUpdate(int sqlNo, QueryCondition qc) throws MxsDAOException {
    	byte[] license = null;
    	String obid = null;
    	int num = 0;

    	// Only statement number 0 is supported; any other number fails with code 1016.
    	if(sqlNo == 0) {
    		// Field names are matched case-insensitively: license must hold a byte array, obid a
    		// string and daughters an int. Any other name aborts with 1018 before the database is
    		// touched. For {obid:"A1", daughters:3, license:bytes} the call becomes
    		// updateDaughters(bytes, "A1", 3); an omitted field stays null or 0.
    		for(int n = 0; n < qc.getSize(); n++) {
    			if(qc.getField(n).equalsIgnoreCase("license")) {
    				license = (byte[])qc.getValue(n);
    			}
    			else if(qc.getField(n).equalsIgnoreCase("obid")) {
    				obid = qc.getStringValue(n);
    			}
    			else if(qc.getField(n).equalsIgnoreCase("daughters")) {
    				num = qc.getIntValue(n);
    			}
    			else {
    				throw new MxsDAOException(1018);
    			}
    		}

    		// Returns the affected row count, which is 0 when no row has that obid.
    		int ret = updateDaughters(license, obid, num);

    		return ret;
    	}
    	else {
        	throw new MxsDAOException(1016);
        }
    }

 
	/**
	 * Update a LicenseVO object.
	 * 
	 * @param obj LicenseVO object to be updated.
	 */
	public boolean updateObject(MxsObject obj) throws MxsDAOException {
	    if(!(obj instanceof LicenseVO)) {
	        throw new MxsDAOException(1005);
	    }

	    // Cast is safe only after the instanceof check above.
	    LicenseVO licVO = (LicenseVO)obj;
	    DBAgent tx = new DBAgent();
        PreparedStatement ps = null;

	    try {
	        Connection conn = tx.open();
	        ps = conn.prepareStatement(_UPDATE_SERVERLICENSE_STATEMENT);

	        byte[] lic = licVO.getContent();

	        // Binding order follows _UPDATE_SERVERLICENSE_STATEMENT; the obid at index 18 is the
	        // WHERE key, so it must stay last.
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


	        byte[] lic2 = licVO.getContent();

	        LicenseSecurity ls = new LicenseSecurity();
	        // Content is re-encrypted on every update, matching insertObject, so findObject can
	        // decrypt whatever is stored.
	        byte[] ret = ls.encryptByte(lic2);
	        ByteArrayInputStream bais = new ByteArrayInputStream(ret);
	        // Stream length again comes from the encrypted bytes.
	        ps.setBinaryStream(15, bais, ret.length);

	        ps.setString(16, licVO.getDescription());
	        ps.setInt(17, licVO.getNumPortAddress());
	        ps.setString(18, licVO.getObid());

	        ps.executeUpdate();
	        tx.commit();
	    }
	    catch(BfPersistenceException e) {
	        tx.rollback(e);
	        // Update failures share code 1008 with updateDaughters.
	        throw new MxsDAOException(1008, e);
	    }
	    catch(SQLException e) {
	        tx.rollback(e);
	        throw new MxsDAOException(1010, e);
	    }
	    finally {
	        if(ps != null) try { ps.close(); } catch(SQLException e) {}
			tx.close();
	    }
	    // True means no exception occurred; whether a row matched the obid is not checked.
	    return true;
	}


	/**
	 * Delete LicenseVO object from database.
	 * 
	 * @param obj LicenseVO object to be deleted. 
	 */
	public boolean deleteObject(MxsObject obj) throws MxsDAOException {
	    return true;
	}


	/**
     * Update the number of daughter licenses and the encrypted license content.
     *
     */
    private int updateDaughters(byte[] license, String obid, int numSaughters) throws MxsDAOException {
        int ret = 0;
        DBAgent tx = new DBAgent();
        PreparedStatement ps = null;
        try {
            Connection conn = tx.open();

            ps = conn.prepareStatement(_UPDATE_SERVERLICENSE_DAUGHTER_STATEMENT);

            // Index order follows _UPDATE_SERVERLICENSE_DAUGHTER_STATEMENT: count, content, obid.
            ps.setInt(1, numSaughters);

            LicenseSecurity ls = new LicenseSecurity();
            // Encrypted the same way as insertObject and updateObject so findObject can read it
            // back.
            byte[] encrypt = ls.encryptByte(license);
            ByteArrayInputStream  bais = new ByteArrayInputStream  (encrypt);
            ps.setBinaryStream(2, bais, encrypt.length);
            ps.setString(3, obid);

            // The affected row count is kept and returned to executeUpdate.
            ret = ps.executeUpdate();

            // Commit follows a successful update; on an exception the catch blocks roll back
            // instead.
            tx.commit();
        }
        catch(BfPersistenceException e) {
            tx.rollback(e);
            throw new MxsDAOException(1008, e);
        }
        catch(SQLException e) {
            tx.rollback(e);
            throw new MxsDAOException(1010, e);
        }
        finally {
            if(ps != null) try { ps.close(); } catch(SQLException e) {}
            tx.close();
        }
        return ret;
    }
}
