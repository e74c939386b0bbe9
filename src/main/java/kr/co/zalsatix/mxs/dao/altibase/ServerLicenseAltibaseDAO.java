/*
 * Stores and reads server license records in one table through JDBC. License file bytes are
 * encrypted with LicenseSecurity before they are written and decrypted after findObject reads
 * them. The insert, find and update methods each open their own DBAgent and bind values into a
 * prepared statement. They commit on success, or roll back and rethrow as MxsDAOException with a
 * numeric code, and always close the statement and agent in finally. Lookups turn QueryCondition
 * field/value pairs into an AND-joined WHERE clause. executeUpdate turns a condition list into a
 * call to the private updateDaughters.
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
import kr.co.zalsatix.mxs.license.LicenseSecurity;
import kr.co.zalsatix.persistence.db.BfPersistenceException;
import kr.co.zalsatix.persistence.db.DBAgent;

public class ServerLicenseAltibaseDAO extends MxsDAO {

	/**
	 * Every SQL string below, and the generic updateObject(obid, field, value), use this table
	 * name, so renaming the table only needs this one value changed.
	 */
	private final String _tableName = "bf_mxs_license_s";

	/**
	 * Twenty-two placeholders whose order must match the parameter indexes set in insertObject;
	 * license_file_content is the eighteenth and takes the encrypted bytes as a binary stream.
	 */
	private final String _INSERT_SERVERLICENSE_STATEMENT =
			"INSERT INTO " + _tableName + " (obid, created_by, product_name, host_name, num_cpu, num_concurrent_tx, num_party_id, mode_module, " +
                    " mode_msi, valid_from, valid_to, license_number, serial_number, customer_id, customer_name, " +
                    " is_expired, renew_on_next_check, " +
                    " license_file_content, description, mother_license_obid, previous_license_obid, num_port_address) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";

	/**
	 * Base query only; findObject and findObjects append " WHERE f = ?" and " AND f = ?" clauses
	 * to it for each condition.
	 */
	private final String _FIND_SERVERLICENSE_STATEMENT =
			"SELECT * FROM " + _tableName;

    /**
     * Touches only the daughter count and the stored license content, leaving every other column
     * as it was; modified_on is stamped by the database, not by a bound value.
     */
    private final String _UPDATE_SERVERLICENSE_DAUGHTER_STATEMENT =
            "UPDATE " + _tableName + " SET modified_on = SYSTIMESTAMP, " +
                    "     num_daughter_licenses=?, " +
                    "     license_file_content=? WHERE obid=?";


    /**
     * Eighteen placeholders, ending with obid as the key; created_by, customer and mother/previous
     * license columns are not in the SET list, so a full update never changes them.
     */
    private final String _UPDATE_SERVERLICENSE_STATEMENT =
            "UPDATE " + _tableName + " SET modified_by=?, modified_on = SYSTIMESTAMP, " +
                    "     product_name=?, host_name=?, num_cpu=?, num_concurrent_tx=?, num_party_id=?, mode_module=?," +
                    "     mode_msi=?, valid_from=?, valid_to=?, license_number=?, serial_number=?, " +
                    "     is_expired=?,  renew_on_next_check=?," +
                    "     license_file_content=?, description=?, num_port_address = ? WHERE obid=?";

	private final String _UPDATE_SERVERLICENSE_STATEMENT2 =
			"UPDATE "+ _tableName +" SET modified_by=?, modified_on = SYSTIMESTAMP, name=?, " +
                    "     product_name=?, host_name=?, num_cpu=?, num_concurrent_tx=?, num_party_id=?, mode_module=?," +
                    "     mode_msi=?, valid_from=?, valid_to=?, license_number=?, serial_number=?, customer_id=?, customer_name=?," +
                    "     is_expired=?, previous_license_obid=?, mother_license_obid=?, num_daughter_license=?, renew_on_next_check=?," +
                    "     license_file_content=?, description=? WHERE obid=?";

	private final String _DELETE_SERVERLICENSE_STATEMENT =
			"DELETE FROM "+ _tableName +" WHERE obid=?";
	
	
	/**
	 * 라이선스를 DB에 입력하는 메쏘드.<br>
	 * 
	 * @param obj 입력할 LicenseVO 객체
	 * 
	 * @return true 정상수행 of successful
	 * @exception MxsDAOException DAO에서 오류 발생시 
	 */
 	public boolean insertObject(MxsObject obj) throws MxsDAOException{
 		
 		// Any other MxsObject subtype is rejected with code 1005 before a connection is opened.
 		if (!(obj instanceof LicenseVO))
 			throw new MxsDAOException(1005);
 		
 		DBAgent 		tx = new DBAgent();
        PreparedStatement ps = null;
        
         
 		try {
 			
 			Connection conn = tx.open();

 			ps = conn.prepareStatement(_INSERT_SERVERLICENSE_STATEMENT);
			
 			// The cast is safe because the instanceof check above has already returned or thrown.
 			LicenseVO		licVO = (LicenseVO)obj;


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
 			
     		byte[] 		lic = licVO.getContent();

			/** byte[]를 인크립션 인풋 스트림으로 변환 */			
			LicenseSecurity	ls = new LicenseSecurity();
 			// Only the encrypted form is stored; findObject reverses this with decryptByte, so
 			// both sides must use the same LicenseSecurity scheme.
 			byte[]	ret = ls.encryptByte(lic);
			
 			ByteArrayInputStream 	bais = new ByteArrayInputStream(ret);
 			
 			// The explicit length tells the driver how many bytes to read from the in-memory
 			// stream.
 			ps.setBinaryStream(18, bais, ret.length);
 			ps.setString(19, licVO.getDescription());
 			ps.setString(20, licVO.getMotherLicenseObid());
 			ps.setString(21, licVO.getPreviousLicenseObid());
 			// Parameters 19 to 22 follow the column order in the INSERT string.
 			ps.setInt(22, licVO.getNumPortAddress());
 			
 			ps.executeUpdate();
 			
 			
 			// Commit happens only after executeUpdate returns; any SQLException thrown before it
 			// goes to the rollback below.
 			tx.commit();
 			
 		} catch (BfPersistenceException e) {
 			// Persistence-layer failures map to code 1006 and JDBC failures to 1010; in both cases
 			// the transaction is rolled back before the exception is wrapped.
 			tx.rollback(e);
 			throw new MxsDAOException(1006, e);
 			
 		} catch (SQLException e) {
 			tx.rollback(e);
 			throw new MxsDAOException(1010, e);
 		} finally {
 			// A close failure is ignored so it cannot hide the result or the original exception;
 			// tx.close still runs afterwards.
 			if (ps!=null) {
				try {
					ps.close();
				} catch (SQLException e) {
				}
			}
 			tx.close();
 		}
 		
		
 		// Reached only when no exception escaped, so true always means the row was written and
 		// committed.
 		return true;
 	}
 	
 	
 	/**
 	 * QueryCondition에 있는 조건으로 테이블에서 데이타를 검색해서 LicensVO에 넣어서 돌려준다.<br>
 	 * 여러개의 라이선스가 검색되더라도 이 메쏘드는 한개만 리턴하므로 유의하여야 한다.<br>
 	 * 복수개를 검색하고자 하면 findObjects를 사용해야 한다.<br> 
 	 * 이 메쏘드에서는 조건을 넉넉하게 지정해서 한개만 검색될 수 있도록 만들어야 한다.<br>
 	 * 
 	 * @param qc  criteria for qualifications
 	 * @return 조건을 만족하는 객체 LicenseVo object
 	 * @throws MxsDAOException DAO에서 오류 발생시  
 	 */
	public MxsObject findObject(QueryCondition qc) throws MxsDAOException {

	     DBAgent            	tx = new DBAgent();
	     PreparedStatement	ps = null;
	     ResultSet				rs = null;
	        
	     LicenseVO			license = null;
	     
	     try{
	       	Connection conn = tx.open();

	       	// With conditions (product_name, "X") and (host_name, "h1") the loop yields "SELECT *
	       	// FROM bf_mxs_license_s WHERE product_name = ? AND host_name = ?"; with no conditions
	       	// all rows are selected.
	       	String sql = _FIND_SERVERLICENSE_STATEMENT;
	     	String WHERE_OR_AND = " WHERE ";

	      	int nCond = qc.getSize();
	      	if ( nCond > 0) {
		       	for (int n=0; n<nCond; n++) {
		       		sql = new StringBuffer().append(sql).append(WHERE_OR_AND).append(qc.getField(n)).append(" = ?").toString();
		       		WHERE_OR_AND = " AND ";
		       	}
	      	}
	      	
	       	ps = conn.prepareStatement(sql);

	       	// Parameter n+1 matches the n-th "?" because both loops walk the conditions in the
	       	// same order; only String and Integer values are bound.
	       	if ( nCond > 0) {
	       		for (int n=0; n<nCond; n++) {
	       			Object		value = qc.getValue(n);
	       			if (value instanceof String)
	       				ps.setString(n+1, (String)value); 
	       			else if (value instanceof Integer)
	       				ps.setInt(n+1, (Integer)value); 
	       		}
	       	}           	
	       	
			rs= ps.executeQuery();
			// Only the first row is read even if several match, so callers should give conditions
			// that pick a single license.
			if (rs.next()) {
	       		license = new LicenseVO(rs.getString("obid"));
	       		// The stored content is drained in 4096-byte chunks until read returns -1, then
	       		// decrypted as one byte array.
	       		ByteArrayOutputStream baos = new ByteArrayOutputStream();
	       		InputStream	is = rs.getBinaryStream("license_file_content");

	       		byte[] b = new byte[4096];
	       		int len = 0;
	       		while ((len = is.read(b)) != -1) {
	       			baos.write(b, 0, len);
	       		}

	       		LicenseSecurity		ls = new LicenseSecurity();
	       		byte[]	ret = ls.decryptByte(baos.toByteArray());
	       		
	       		// The caller receives the decrypted license bytes, not the stored form.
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
	   			// num_daughter_licenses is read here; it is written only by updateDaughters, not
	   			// by insert or the full update.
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
	   			// These closes run only when a row was found and read without error.
	   			is.close();
	   			baos.close();
			}
	    		
	        // The read is committed as well, so the DBAgent ends its transaction the same way as
	        // the writes do.
	        tx.commit();
	    		
	    }catch (BfPersistenceException e) {
			tx.rollback(e);
			throw new MxsDAOException(1007, e);
	    } catch (SQLException e) {
			tx.rollback(e);
			throw new MxsDAOException(1010, e);
	    }catch (Exception e) {
			tx.rollback(e);
			throw new MxsDAOException(1010, e);
	    }finally {
		       if (ps!=null) {
				try {
					ps.close();
				} catch (SQLException e) {
				}
		       }
		       if (rs!=null) {
				try {
					rs.close();
				} catch (SQLException e) {
				}
		       }
		       tx.close();
	    }

	 	// Null when no row matched the conditions.
	 	return license;
	}	

	/**
 	 * QueryCondition에 있는 조건으로 테이블에서 데이타를 검색해서 LicensVO에 넣어서 돌려준다.<br>
 	 * 조건을 만족하는 모든 LicenseVO를 ArrayList에 담아서 리턴한다. 
 	 * 
 	 * @param qc  ConditionCriteria for query
 	 * @return 조건을 만족하는 LicenseVo 객체들의 목록 (없으면 빈 목록)
 	 * @throws MxsDAOException DAO에서 오류 발생시  
 	 */

	public ArrayList findObjects(QueryCondition qc) throws MxsDAOException {
	
		// Returned empty, not null, when nothing matches.
		ArrayList	list = new ArrayList();
	     DBAgent            	tx = new DBAgent();
	     PreparedStatement	ps = null;
	     ResultSet				rs = null;
	        
	     try{
	       	Connection conn = tx.open();

	       	String sql = _FIND_SERVERLICENSE_STATEMENT;
	     	String WHERE_OR_AND = " WHERE ";

	      	int nCond = qc.getSize();
	      	if ( nCond > 0) {
		       	for (int n=0; n<nCond; n++) {
		       		sql = new StringBuffer().append(sql).append(WHERE_OR_AND).append(qc.getField(n)).append(" = ?").toString();
		       		WHERE_OR_AND = " AND ";
		       	}
	      	}
	      	
	       	ps = conn.prepareStatement(sql);

	       	if ( nCond > 0) {
	       		for (int n=0; n<nCond; n++) {
	       			Object		value = qc.getValue(n);
	       			if (value instanceof String)
	       				ps.setString(n+1, (String)value); 
	       			else if (value instanceof Integer)
	       				ps.setInt(n+1, (Integer)value); 
	       		}
	       	}           	
	       	
			rs= ps.executeQuery();
			
			// Each matching row becomes one LicenseVO; only audit fields, customer, product,
			// validity and license number are filled, so content and host settings stay unset and
			// findObject is needed for the full record.
			while (rs.next()) {
	       		LicenseVO 	license = new LicenseVO(rs.getString("obid"));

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
	    		
	        // Same error mapping as findObject: 1007 for persistence errors, 1010 for SQL and any
	        // other exception.
	        tx.commit();
	    		
	    }catch (BfPersistenceException e) {
			tx.rollback(e);
			throw new MxsDAOException(1007, e);
	    } catch (SQLException e) {
			tx.rollback(e);
			throw new MxsDAOException(1010, e);
	    }catch (Exception e) {
			tx.rollback(e);
			throw new MxsDAOException(1010, e);
	    }finally {

		       if (ps!=null) {
				try {
					ps.close();
				} catch (SQLException e) {
				}
		       }
		       
		       if (rs!=null) {
				try {
					rs.close();
				} catch (SQLException e) {
				}
		       }
		       
		       tx.close();
	    }
		
		
		return list;
	}	


	public boolean updateObject(String obid, String field, Object value) throws MxsDAOException {
		
		// Delegates to the base DAO with this table's name so that a single column of one row can
		// be changed by obid.
		return super.updateObject(_tableName, obid, field, value);
	}


	public int executeUpdate(int sqlNo, QueryCondition cond)  throws MxsDAOException {
	    byte[]		license = null;
	    String         obid = null;
	    int			num = 0;  

	    // Only statement number 0 exists; any other value throws 1016.
	    if (sqlNo == 0) {
	    	
		    // Condition names are matched case-insensitively; a repeated name overwrites the
		    // earlier value, and a missing one leaves null or 0 to be passed on.
		    for ( int n=0; n<cond.getSize(); n++) {
		    
		    	if (cond.getField(n).equalsIgnoreCase("license")) {
		    		license = (byte[])cond.getValue(n);	    	
		    	} else if (cond.getField(n).equalsIgnoreCase("obid")) {
		    		obid = cond.getStringValue(n);
		    	} else if (cond.getField(n).equalsIgnoreCase("daughters")) {
		    		num = cond.getIntValue(n);
		    	} else {
		    		// Any field other than license, obid or daughters aborts with 1018 before the
		    		// database is touched.
		    		throw new MxsDAOException(1018);	    	
		    	}
		    }
		    
		    // Returns the number of rows the UPDATE changed, usually 1 when the obid exists and 0
		    // when it does not.
		    return updateDaughters(license, obid, num);
	    	
	    } else {
	    	throw new MxsDAOException(1016);	    	
	    }
		
	}



 	/**
 	 * 파라미터로 전달받은 LicenseVO의 내용을 DB에 UPDATE하는 메쏘드이다.
 	 * 
 	 * @param obj LicenseVO of object 
 	 * @return true if success
 	 * @throws MxsDAOException DAO에서 오류 발생시  
 	 */
 	public boolean updateObject(MxsObject obj) throws MxsDAOException {
 		
 		if (!(obj instanceof LicenseVO))
 			throw new MxsDAOException(1005);
 		
 		LicenseVO		licVO = (LicenseVO)obj;
		
 		DBAgent 		tx = new DBAgent();
        PreparedStatement ps = null;
         
 		try {
 			
 			Connection conn = tx.open();

 			// Index order below must follow the SET list of the update statement, with obid last
 			// as parameter 18.
 			ps = conn.prepareStatement(_UPDATE_SERVERLICENSE_STATEMENT);
 			byte[] 		lic = licVO.getContent();
 			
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
 			
 			/** byte[]를 인크립션 인풋 스트림으로 변환 */
			LicenseSecurity		ls = new LicenseSecurity();
 			// The content is re-encrypted on every full update, so it is replaced even if only
 			// another field changed.
 			byte[]	ret = ls.encryptByte(lic);
			
 			ByteArrayInputStream 	bais = new ByteArrayInputStream(ret);
 			
 			ps.setBinaryStream(15, bais, ret.length);
 			ps.setString(16, licVO.getDescription());
 			ps.setInt(17, licVO.getNumPortAddress());
 			ps.setString(18, licVO.getObid());
 			
 			ps.executeUpdate();
 			
 			// Update failures use code 1008 for persistence errors and 1010 for SQL errors.
 			tx.commit();
 			
 		} catch (BfPersistenceException e) {
 			tx.rollback(e);
 			throw new MxsDAOException(1008, e);
 		} catch (SQLException e) {
 			tx.rollback(e);
 			throw new MxsDAOException(1010, e);
 		} finally {
 			if (ps!=null) {
				try {
					ps.close();
				} catch (SQLException e) {
				}
			}
 			tx.close();
 		}
 		
 		return true;
 		
 	}


 	public boolean deleteObject(MxsObject obj) throws MxsDAOException {
 		
 		return true;
 	}

/********************************************************************************************
 * PRIVATE 메쏘드 
 ********************************************************************************************/ 
 	
	private int updateDaughters(byte[] license, String obid, int numSaughters) throws MxsDAOException {
		
 		DBAgent 		tx = new DBAgent();
        PreparedStatement ps = null;
        // Definitely assigned at return, because each catch block rethrows instead of falling
        // through.
        int		ret;
        
 		try {
 			
 			Connection conn = tx.open();

 			ps = conn.prepareStatement(_UPDATE_SERVERLICENSE_DAUGHTER_STATEMENT);
 			
 			// Parameter order follows the daughter UPDATE string: count, then content, then obid.
 			ps.setInt(1, numSaughters);
 			
 			/** byte[]를 인크립션 인풋 스트림으로 변환 */
			LicenseSecurity		ls = new LicenseSecurity();
 			// The license bytes are stored encrypted, the same way as in insertObject, so
 			// findObject can decrypt them.
 			byte[]	encrypt = ls.encryptByte(license);
			
 			ByteArrayInputStream 	bais = new ByteArrayInputStream(encrypt);
 			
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
 			if (ps!=null) {
				try {
					ps.close();
				} catch (SQLException e) {
				}
			}
 			tx.close();
 		}
 		
 		// Row count from executeUpdate, passed back through executeUpdate(sqlNo, cond).
 		return ret;

	}


	

}
