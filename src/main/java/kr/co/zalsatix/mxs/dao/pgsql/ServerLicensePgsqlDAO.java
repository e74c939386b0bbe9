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
import kr.co.zalsatix.mxs.license.LicenseSecurity;
import kr.co.zalsatix.persistence.db.BfPersistenceException;
import kr.co.zalsatix.persistence.db.DBAgent;

/**
 * This class is responsible of accessing to data store to handle a
 * Mxs ServerLicense object.
 */

public class ServerLicensePgsqlDAO extends MxsDAO { 

	/**
	 * All statements below target this one table. updateObject(String, String, Object) repeats the
	 * name as a literal, so a rename must change both.
	 */
	private final String _tableName = "bf_mxs_license_s";
    /**
     * Placeholder order here must match the setter order in insertObject exactly: 22 columns, 22
     * markers, bound 1 to 22 by the param counter.
     */
    private final String _INSERT_SERVERLICENSE_STATEMENT =
		"INSERT INTO " + _tableName + " (" +
        "obid, created_by, product_name, host_name, num_cpu, " + 
        "num_concurrent_tx, num_party_id, mode_module,  mode_msi, valid_from, " +
        "valid_to, license_number, serial_number, customer_id, customer_name,  " +
		"is_expired, renew_on_next_check,  license_file_content, description, " + 
		"mother_license_obid, previous_license_obid, num_port_address" +
        ") " +
        "VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";

    private final String _FIND_SERVERLICENSE_STATEMENT = 
        "SELECT * FROM " + _tableName;

    /**
     * Used by updateDaughters. It binds the count as parameter 1, the encrypted content as 2 and
     * obid as 3.
     */
    private final String _UPDATE_SERVERLICENSE_DAUGHTER_STATEMENT =
      "UPDATE " + _tableName + " SET modified_on = CURRENT_TIMESTAMP, " + 
	  "     num_daughter_licenses=?, " +
	  "     license_file_content=? WHERE obid=?";
        
	/**
	 * Bound in updateObject(MxsObject) as 17 column values followed by obid as parameter 18.
	 * Customer and mother/previous links are not touched by this update.
	 */
	private final String _UPDATE_SERVERLICENSE_STATEMENT =
      "UPDATE " + _tableName + " SET modified_by=?, modified_on = CURRENT_TIMESTAMP, " + 
	  "     product_name=?, host_name=?, num_cpu=?, num_concurrent_tx=?, num_party_id=?, mode_module=?, " + 
	  "    mode_msi=?, valid_from=?, valid_to=?, license_number=?, serial_number=?, " +
	  "     is_expired=?,  renew_on_next_check=?, " + 
	  "    license_file_content=?, description=?, num_port_address = ? WHERE obid=?";

	private final String _UPDATE_SERVERLICENSE_STATEMENT2 =
      "UPDATE " + _tableName + " SET modified_by=?, modified_on = CURRENT_TIMESTAMP, " + 
	  "name=?, " + 
	  "     product_name=?, host_name=?, num_cpu=?, num_concurrent_tx=?, num_party_id=?, mode_module=?, " + 
	  "    mode_msi=?, valid_from=?, valid_to=?, license_number=?, serial_number=?, customer_id=?, customer_name=?, " +
	  "    is_expired=?, previous_license_obid=?, mother_license_obid=?, num_daughter_license=?, renew_on_next_check=?, " + 
	  "    license_file_content=?, description=? WHERE obid=?";

	private final String _DELETE_SERVERLICENSE_STATEMENT = 
		"DELETE FROM " + _tableName + " WHERE obid=?";

    /**
     * Insert the specified object into data store.
     *
     * @param    obj        Object to insert.
     * @return            True if successful, false otherwose
     * @exception    MxsDAOException        If a failure occurs.
     */

    public boolean insertObject(MxsObject obj) throws MxsDAOException {
		
        // Any MxsObject that is not a LicenseVO is rejected before a connection is opened.
        if (!(obj instanceof LicenseVO)) {
            throw new MxsDAOException(1005);
        }

        // Open a new connection to execute the following statements.

        DBAgent tx = new DBAgent(); 
		
		PreparedStatement ps = null;

		try {

			// Create a new statement.

			Connection conn = tx.open();
			ps= conn.prepareStatement(_INSERT_SERVERLICENSE_STATEMENT);

			// Execute it.

			LicenseVO licVO = (LicenseVO)obj;

			// Each setter advances param, so inserting or moving a setter shifts every later
			// column; keep it in step with the INSERT column list.
			int param = 1;

			ps.setString(param++, licVO.getObid());
			ps.setString(param++, licVO.getCreatedBy());
			ps.setString(param++, licVO.getProductName());
			ps.setString(param++, licVO.getHostName());
			ps.setInt(param++, licVO.getNumCPU());
			ps.setInt(param++, licVO.getNumConcurrentTx());
			ps.setInt(param++, licVO.getNumPartyId());
			ps.setInt(param++, licVO.getModule());
			ps.setInt(param++, licVO.getMsi());
			ps.setTimestamp(param++, licVO.getStart());
			ps.setTimestamp(param++, licVO.getEnd());
			ps.setString(param++, licVO.getLicenseNumber());
			ps.setString(param++, licVO.getSerialNumber());
			ps.setString(param++, licVO.getCustomerId());
			ps.setString(param++, licVO.getCustomerName());
			ps.setInt(param++, licVO.getIsExpired());
			ps.setInt(param++, licVO.getRenew());
			// The content is stored only in encrypted form. findObject decrypts it on read, so
			// both sides must use LicenseSecurity.
			byte[] lic = licVO.getContent();

			LicenseSecurity ls = new LicenseSecurity();
			byte[] ret = ls.encryptByte(lic);
	
			ByteArrayInputStream bais = new ByteArrayInputStream(ret);
			// The explicit length is the encrypted array's length, not the plain content's length,
			// since encryption may change the size.
			ps.setBinaryStream(param++, bais, ret.length);
			ps.setString(param++, licVO.getDescription());
			ps.setString(param++, licVO.getMotherLicenseObid());
			ps.setString(param++, licVO.getPreviousLicenseObid());
			ps.setInt(param++, licVO.getNumPortAddress());
			ps.executeUpdate();
			
			// Commit the transaction.

			tx.commit();

		} catch (BfPersistenceException e) {
			
			// Rollback happens before wrapping, so a failed insert leaves no partial row. Code
			// 1006 marks a persistence failure, 1010 a SQL failure.
			tx.rollback(e);
			throw new MxsDAOException(1006, e);

		} catch (SQLException e) {
			
			tx.rollback(e);
			throw new MxsDAOException(1010, e);
		
		} finally {

			// A failure to close the statement is ignored so that tx.close() below still runs.
			try {

				if (ps != null) {
					ps.close();
				}

			} catch (SQLException e) {
				;
			}

			tx.close();
		}
		
        return true;
    }

    /**
     * Find and instantiate an object from data store.	
     *
     * @param    qc        Query condition.
     * @return            An object if successful, null otherwise.
     * @exception    MxsDAOException        If a failure occurs.
     */
        
    public MxsObject findObject(QueryCondition qc) throws MxsDAOException {
	
		// Open a new connection to execute the following statements.
	
		DBAgent tx = new DBAgent();

		PreparedStatement ps = null;
		ResultSet rs = null;
		LicenseVO license= null;

		try {

			// Create a new statement.

			Connection conn = tx.open();

			// Fields are appended as SQL text and values are bound as parameters. With zero
			// conditions this selects every row.
			String sql = _FIND_SERVERLICENSE_STATEMENT;
			String WHERE_OR_AND = " WHERE ";
			int nCond = qc.getSize();

			if (nCond > 0) {

				for (int n = 0; n < nCond; n++) {

					sql = new StringBuffer().append(sql)
						.append(WHERE_OR_AND)
						.append(qc.getField(n))
						.append(" = ?")
						.toString();
					
					// The first condition gets WHERE and every later one gets AND. For example,
					// two fields a and b give "WHERE a = ? AND b = ?".
					WHERE_OR_AND = " AND ";
				}
			}

			ps= conn.prepareStatement(sql);

			if (nCond > 0) {

				for (int n = 0; n < nCond; n++) {

					// Only String and Integer values are bound here. A value's parameter index is
					// its condition index plus one.
					Object value = qc.getValue(n);

					if (value instanceof String) {

						ps.setString(n+1, (String)value);

					} else if (value instanceof Integer) {

						ps.setInt(n+1, ((Integer)value).intValue());
					}
				}
			}

			// Execute it and get a resultset.

			rs = ps.executeQuery();

			// Read values and allocate a new object back.
		
			if (rs.next()) {

     			license = new LicenseVO(rs.getString("obid"));
				
				// Read binary stream.

				ByteArrayOutputStream baos = new ByteArrayOutputStream();
				// The stored bytes are encrypted, so they are read fully into memory and decrypted
				// as a whole before use.
				InputStream is = rs.getBinaryStream("license_file_content");

				byte[] ret;
				try {

					// The read goes in 4096-byte chunks. For example, 10000 bytes arrive as reads
					// of 4096, 4096 and 1808.
					byte[] b = new byte[4096];
					int len = 0;

					while ((len = is.read(b)) != -1) {
						baos.write(b, 0, len);
					}

					LicenseSecurity ls = new LicenseSecurity();
					ret = ls.decryptByte(baos.toByteArray());

				} finally {

					is.close();
					baos.close();
				}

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
				// The column name is num_daughter_licenses, the same name written by the daughter
				// update statement.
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
			}

		} catch (BfPersistenceException e) {

			throw new MxsDAOException(1007, e);

		} catch (SQLException e) {

			throw new MxsDAOException(1010, e);	

		} catch (Exception e) {
			throw new MxsDAOException(1010, e);
		} finally {

			try {

				if (ps != null) {
					ps.close();
				}

			} catch (SQLException e) {
				;
			}

			try {

				if (rs != null) {
					rs.close();
				}

			} catch (SQLException e) {
				;
			}


			tx.close();
		}
		
		return license;
    }
    
   /**
     * Find and instantiate objects from data store.
     *
     * @param    qc        Query condition.
     * @return            A list of objects, empty if none match.
     * @exception    MxsDAOException        If a failure occurs.
     */
        
    public ArrayList findObjects(QueryCondition qc) throws MxsDAOException
    {
		ArrayList list = new ArrayList();
		
		// Open a new connection to execute the following statements.
		
		DBAgent tx = new DBAgent();
		
		PreparedStatement ps = null;
		ResultSet rs = null;
		
		try {
	
			// Create a new statement.

			Connection conn = tx.open();

			String sql = _FIND_SERVERLICENSE_STATEMENT;
			String WHERE_OR_AND = " WHERE ";
			int nCond = qc.getSize();

			if (nCond > 0) {

				for (int n = 0; n < nCond; n++) {

					sql = new StringBuffer().append(sql)
						.append(WHERE_OR_AND)
						.append(qc.getField(n))
						.append(" = ?")
						.toString();
					
					WHERE_OR_AND = " AND ";
				}
			}

			ps= conn.prepareStatement(sql);

			if (nCond > 0) {

				for (int n = 0; n < nCond; n++) {

					Object value = qc.getValue(n);

					if (value instanceof String) {

						ps.setString(n+1, (String)value);

					} else if (value instanceof Integer) {

						ps.setInt(n+1, ((Integer)value).intValue());
					}
				}
			}

			// Get a resultset.
			
			rs = ps.executeQuery();
			
			// Read values and allocate a new object back.
		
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

		} catch (BfPersistenceException e) {
			
			throw new MxsDAOException(1007, e);

		} catch (SQLException e) {
			
			throw new MxsDAOException(1010, e);		

		} catch (Exception e) {

			throw new MxsDAOException(1010, e);

        } finally {

			try {

				if (ps != null) {
					ps.close();
				}

			} catch (SQLException e) {
				;
			}

			try {

				if (rs != null) {
					rs.close();
				}

			} catch (SQLException e) {
				;
			}

			tx.close();
		}
		
		return list;
    }
    
   /**
     * Update a single field of the object with the given obid.
     *
     * @param    obid       Object's id.
     * @param    field      Field to update.
     * @param    value      New value.
     * @return              True if successful, false otherwise.
     * @exception    MxsDAOException        If a failure occurs.
     */
    
    public boolean updateObject(String obid, String field, Object value) throws MxsDAOException {

        // Delegates to the generic single-field update in MxsDAO, with this DAO's table name.
        return super.updateObject("bf_mxs_license_s", obid, field, value);
    }

    /**
     * Only sqlNo 0 is accepted. It updates the daughter count and the license content of one row,
     * using the conditions named license, obid and daughters.
     */
    public int executeUpdate(int sqlNo, QueryCondition qc) throws MxsDAOException {
		
		byte[] license = null;
		String obid = null; 
		int num = 0;

		if (sqlNo == 0) {

			for (int n = 0; n < qc.getSize(); n++) {
				// Field names are matched without regard to case. Any other name aborts with 1018
				// before anything is written.
				if ((qc.getField(n)).equalsIgnoreCase("license")) {
					// The value for license must be a byte array, or the cast throws
					// ClassCastException.
					license = (byte[])qc.getValue(n);
				} else if ((qc.getField(n)).equalsIgnoreCase("obid")) {
					obid = qc.getStringValue(n);
				} else if ((qc.getField(n)).equalsIgnoreCase("daughters")) {
					num = qc.getIntValue(n);
				} else {
					throw new MxsDAOException(1018);    // 조합된 쿼리가 없습니다.
				}
			}
		} else {
			throw new MxsDAOException(1016);     // SQL 번호가 유효하지 않습니다. 
		}

		// A condition that is not given keeps its default: null content, null obid, or a count of
		// 0.
		int ret = updateDaughters(license, obid, num);
		
		return ret;
	}
        
    /**
     * Update a specified object to data store.
     *
     * @param    obj        Object to update.
     * @return              True if successful, false otherwise.
     * @exception    MxsDAOException        If a failure occurs.
     */
    
    public boolean updateObject(MxsObject obj) throws MxsDAOException {
		
        if (!(obj instanceof LicenseVO)) {
		   throw new MxsDAOException(1005);
        }

        // Open a new connection to execute the following statements.

        DBAgent tx = new DBAgent(); 
		
		PreparedStatement ps = null;
		
		try {
			
			// Create a new statement.

			Connection conn = tx.open();
			// Every call rewrites all columns in the UPDATE. Any field left unset on the object is
			// written as its null or zero value.
			ps = conn.prepareStatement(_UPDATE_SERVERLICENSE_STATEMENT);
			
			// Execute it.
			LicenseVO licVO = (LicenseVO)obj;
			
			byte[] lic = licVO.getContent();

			int param = 1;

			ps.setString(param++, licVO.getModifiedBy());
			ps.setString(param++, licVO.getProductName());
			ps.setString(param++, licVO.getHostName());
			ps.setInt(param++, licVO.getNumCPU());
			ps.setInt(param++, licVO.getNumConcurrentTx());
			ps.setInt(param++, licVO.getNumPartyId());
			ps.setInt(param++, licVO.getModule());
			ps.setInt(param++, licVO.getMsi());
			ps.setTimestamp(param++, licVO.getStart());
			ps.setTimestamp(param++, licVO.getEnd());
			ps.setString(param++, licVO.getLicenseNumber());
			ps.setString(param++, licVO.getSerialNumber());
			ps.setInt(param++, licVO.getIsExpired());
			ps.setInt(param++, licVO.getRenew());
			byte[] lic2 = licVO.getContent();

			LicenseSecurity ls = new LicenseSecurity();
			byte[] ret = ls.encryptByte(lic2);
	
			ByteArrayInputStream bais = new ByteArrayInputStream(ret);
			// As on insert, the content is encrypted before it is stored, and the stream length is
			// the encrypted length.
			ps.setBinaryStream(param++, bais, ret.length);
			ps.setString(param++, licVO.getDescription());
			ps.setInt(param++, licVO.getNumPortAddress());
			// obid is the last parameter (18) because it belongs to the WHERE clause.
			ps.setString(param++, licVO.getObid());
			ps.executeUpdate();

			// Commit the transaction.

			tx.commit();

		} catch (BfPersistenceException e) {
			
			// A rolled-back update reports 1008 for persistence failures and 1010 for SQL
			// failures.
			tx.rollback(e);
			throw new MxsDAOException(1008, e);

		} catch (SQLException e) {
			
			tx.rollback(e);
			throw new MxsDAOException(1010, e);
		
		} finally {

			try {

				if (ps != null) {
					ps.close();
				}

			} catch (SQLException e) {
				;
			}

			tx.close();
		}

        return true;
    }

    /**
     * Delete a specified object from data store.
     *
     * @param    obj        Object to delete.
     * @return              True if successful, false otherwise.
     * @exception    MxsDAOException        If a failure occurs.
     */
    
    public boolean deleteObject(MxsObject obj) throws MxsDAOException
    {
        // Does nothing; nothing is deleted.
        
        return true;
    }

    /**
     * Update a number of daughters
     *
     * @param    license      License content to store.
     * @param    obid         Object's id.
     * @param    numSaughters Number of daughters
     * @return              Number of updated rows.
     * @exception    MxsDAOException        If a failure occurs.
     */

    private int updateDaughters(byte[] license, String obid, int numSaughters) throws MxsDAOException {
		
        // Open a new connection to execute the following statements.

        DBAgent tx = new DBAgent(); 
		
		PreparedStatement ps = null;
		int ret;
		
		try {

			// Create a new statement.

			Connection conn = tx.open();
			// This statement also stamps modified_on with the database's current time.
			ps = conn.prepareStatement(_UPDATE_SERVERLICENSE_DAUGHTER_STATEMENT);

			// Execute it.
			
			ps.setInt(1, numSaughters);

			LicenseSecurity ls = new LicenseSecurity();
			// The content is encrypted before storage, the same as insertObject and updateObject.
			byte[] encrypt = ls.encryptByte(license);
			ByteArrayInputStream bais = new ByteArrayInputStream(encrypt);

			ps.setBinaryStream(2, bais, encrypt.length);
			ps.setString(3, obid);

			// Returns the number of affected rows. This is 0 when no row has the given obid, and
			// that case does not throw.
			ret = ps.executeUpdate();

			// Commit the transaction.

			tx.commit();

		} catch (BfPersistenceException e) {
			
			tx.rollback(e);
			throw new MxsDAOException(1008, e);

		} catch (SQLException e) {
			tx.rollback(e);
			throw new MxsDAOException(1010, e);
		} finally {
			try {
				if (ps != null) {
					ps.close();
				}
			} catch (SQLException e) {;}
			tx.close();
		}
		
		return ret;
    }
}
