/*
 * Stores and reads license records in one SQLite table, encrypting the license file content with
 * LicenseSecurity on every write and decrypting it on single-record reads. Each public method
 * opens its own DBAgent and binds values by position into a fixed statement. Writes commit, roll
 * back on failure and always close the statement and agent in finally. Lookups turn a
 * QueryCondition into equality tests joined with AND, and dates go to and from text through
 * SqliteUtil. executeUpdate sends command number 0 to updateDaughters, which rewrites the daughter
 * count and the content of one row.
 */
package kr.co.zalsatix.mxs.dao.sqlite;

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
 * Uses the MxsDAO base class only for the generic single-column update; every other operation uses
 * this class's own SQL strings.
 */
public class ServerLicenseSqliteDAO extends MxsDAO {

    /**
     * Table name shared by every statement here and passed to the base class by
     * updateObject(String, String, Object).
     */
    private final String _tableName = "bf_mxs_license_s";
    /**
     * Twenty-two columns and twenty-two placeholders; insertObject binds them strictly in this
     * order, so adding a column means inserting its setter at the matching position.
     * num_daughter_licenses is not written here; only the daughter update statement sets it.
     */
    private final String _INSERT_SERVERLICENSE_STATEMENT = "INSERT INTO "+ _tableName +" (obid, created_by, product_name, host_name, num_cpu, num_concurrent_tx, num_party_id, mode_module, "+
            " mode_msi, valid_from, valid_to, license_number, serial_number, customer_id, customer_name, "+
            " is_expired, renew_on_next_check, "+
            " license_file_content, description, mother_license_obid, previous_license_obid, num_port_address)" +
            " VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
    /**
     * Has no WHERE clause; findObject and findObjects append one per query condition, so with no
     * conditions every row is returned.
     */
    private final String _FIND_SERVERLICENSE_STATEMENT ="SELECT * FROM "+ _tableName ;
    /**
     * SQLite stamps modified_on in local time as "YYYY-MM-DD HH:MM:SS.SSS", the same pattern
     * SqliteUtil.str2time parses. Parameters are the daughter count, the encrypted content and
     * then obid.
     */
    private final String _UPDATE_SERVERLICENSE_DAUGHTER_STATEMENT ="UPDATE "+ _tableName 
                                                                    +" SET modified_on = strftime('%Y-%m-%d %H:%M:%f', 'now', 'localtime'), "
                                                                    +"     num_daughter_licenses=?, " +
                                                                    "     license_file_content=? WHERE obid=?";
    /**
     * Eighteen placeholders with obid last; created_by, customer_id, customer_name, the mother and
     * previous license obids and the daughter count are left as stored.
     */
    private final String _UPDATE_SERVERLICENSE_STATEMENT ="UPDATE "+ _tableName 
                                                          +" SET modified_by=?, modified_on = strftime('%Y-%m-%d %H:%M:%f', 'now', 'localtime'), "
                                                          +"     product_name=?, host_name=?, num_cpu=?, num_concurrent_tx=?, num_party_id=?, mode_module=?, "
                                                          +"    mode_msi=?, valid_from=?, valid_to=?, license_number=?, serial_number=?, " 
                                                          +"     is_expired=?, "+ " renew_on_next_check=?, "
                                                          +"    license_file_content=?, description=?, num_port_address = ?" 
                                                          +" WHERE obid=?";
    private final String _UPDATE_SERVERLICENSE_STATEMENT2 = "UPDATE "+ _tableName 
                                                           +" SET modified_by=?, modified_on = "+
                                                           "strftime('%Y-%m-%d %H:%M:%f', 'now', 'localtime'), " +
                                                           "name=?, " + 
                                                           "     product_name=?, host_name=?, num_cpu=?, num_concurrent_tx=?, num_party_id=?, mode_module=?, "+
                                                           "    mode_msi=?, valid_from=?, valid_to=?, license_number=?, serial_number=?, customer_id=?, customer_name=?, "+
                                                           "    is_expired=?, previous_license_obid=?, mother_license_obid=?, num_daughter_license=?, renew_on_next_check=?, "+
                                                           "    license_file_content=?, description=? WHERE obid=?";
    private final String _DELETE_SERVERLICENSE_STATEMENT = "DELETE FROM "+ _tableName +" WHERE obid=?";
    
    /**
     * license를 DB에 넣음
     * @param obj LicenseVO object
     */
    public boolean insertObject(MxsObject obj) throws MxsDAOException {
        // Any object that is not a LicenseVO is rejected with code 1005 before a connection is
        // opened.
        if ( !(obj instanceof LicenseVO) ) { 
            throw new MxsDAOException(1005); 
        }        
    
        DBAgent tx = new DBAgent();
        PreparedStatement ps = null;
        
        try {
            Connection conn = tx.open();            
            ps = conn.prepareStatement(_INSERT_SERVERLICENSE_STATEMENT);
            LicenseVO licVO = (LicenseVO)obj;
            
            // Pre-increment from 0 yields the 1-based JDBC indexes 1 to 22 in column-list order.
            int idx = 0;
            ps.setString(++idx, licVO.getObid());
            ps.setString(++idx, licVO.getCreatedBy());
            ps.setString(++idx, licVO.getProductName());
            ps.setString(++idx, licVO.getHostName());
            ps.setInt(++idx, licVO.getNumCPU());
            ps.setInt(++idx, licVO.getNumConcurrentTx());
            ps.setInt(++idx, licVO.getNumPartyId());
            ps.setInt(++idx, licVO.getModule());
            ps.setInt(++idx, licVO.getMsi());
            // Dates are stored as text in the "yyyy-MM-dd HH:mm:ss.SSS" pattern, which lets
            // str2time rebuild the Timestamp when findObject reads the row.
            ps.setString(++idx,SqliteUtil.time2str(licVO.getStart()));
            ps.setString(++idx, SqliteUtil.time2str(licVO.getEnd()));
            ps.setString(++idx,licVO.getLicenseNumber());
            ps.setString(++idx,licVO.getSerialNumber());
            ps.setString(++idx, licVO.getCustomerId());
            ps.setString(++idx, licVO.getCustomerName());
            ps.setInt(++idx, licVO.getIsExpired());
            ps.setInt(++idx, licVO.getRenew());
            
            // 라이센스 내용은 암호화하여 저장
            byte[] lic;
            // The content is encrypted before binding, and findObject decrypts the column, so
            // every write path in this class must store encrypted bytes.
            lic = licVO.getContent();
            LicenseSecurity ls = new LicenseSecurity();
            byte[] ret = ls.encryptByte(lic);
            ps.setBytes(++idx, ret);
            ps.setString(++idx,licVO.getDescription());
            ps.setString(++idx, licVO.getMotherLicenseObid());
            ps.setString(++idx, licVO.getPreviousLicenseObid());
            ps.setInt(++idx, licVO.getNumPortAddress());
            
            // Commit happens only after the insert succeeds; any exception skips it and reaches
            // the rollback below.
            ps.executeUpdate();
            tx.commit();
        } catch (BfPersistenceException e) {
            // Rolls back before wrapping, with 1006 for agent failures and 1010 for JDBC errors.
            tx.rollback(e);
            throw new MxsDAOException(1006, e);
        } catch (SQLException e) {
            tx.rollback(e);
            throw new MxsDAOException(1010, e);            
        } finally {
            // Close errors are ignored so that tx.close() is still reached and the agent is
            // released.
            if ( ps != null ) {
                try {
                    ps.close();
                } catch (SQLException ignore) {
                }
            }
            tx.close();
        }
        // Returns true whenever no exception was thrown; the affected-row count is not checked.
        return true;
    }    
    
    /**
     * 라이센스를 찾음
     * @param qc
     */
    public MxsObject findObject(QueryCondition qc) throws MxsDAOException {
        DBAgent tx = new DBAgent();
        PreparedStatement ps = null;
        ResultSet rs = null;
        String sql = null;
        LicenseVO license = null;

        try {
            Connection conn = tx.open();
            sql = _FIND_SERVERLICENSE_STATEMENT;
            // With conditions ("obid","A1") and ("host_name","h"), the loop builds "SELECT * FROM
            // bf_mxs_license_s WHERE obid = ? AND host_name = ?". Field names go in as text and
            // values are bound later.
            String WHERE_OR_AND = " WHERE ";
            int nCond = qc.getSize();
            if ( nCond > 0 ) {
                for ( int n = 0; n < nCond; n++ ) {
                    sql = new StringBuffer().append(sql).append(WHERE_OR_AND).append(qc.getField(n)).append(" = ?").toString();
                    WHERE_OR_AND = " AND ";
                }
            }
            ps = conn.prepareStatement(sql);
            // Binds value n at placeholder n+1, the same order the loop above used. Only String
            // and Integer values are bound.
            if ( nCond > 0 ) {
                for ( int n = 0; n < nCond; n++ ) {
                    Object value = qc.getValue(n);
                    if ( value instanceof String ) {
                        ps.setString(n+1, (String)value);
                    } else if ( value instanceof Integer ) {
                        ps.setInt(n+1, (Integer)value);
                    }
                }
            }

            // 쿼리 실행
            rs = ps.executeQuery();
            // 쿼리 결과 확인
            if ( rs.next() ) {
                // Only the first row is read, and any later rows are ignored; if nothing matches,
                // license stays null and null is returned.
                license = new LicenseVO(rs.getString("obid"));
                // decryptByte reverses the encryptByte applied by insertObject, updateObject and
                // updateDaughters.
                LicenseSecurity ls = new LicenseSecurity(); 
                // 암호화되어 저장된 라이센스 내용을 복호화
                byte [] ret = ls.decryptByte(rs.getBytes("license_file_content"));
                license.setContent(ret);
                
                license.setMotherLicenseObid(rs.getString("mother_license_obid"));
                license.setCustomerName(rs.getString("customer_name"));
                license.setLicenseNumber(rs.getString("license_number"));                
                license.setCreatedBy(rs.getString("created_by"));
                license.setProductName(rs.getString("product_name"));
                license.setStart(SqliteUtil.str2time(rs.getString("valid_from")));   // 라이센스 시작날짜
                license.setEnd(SqliteUtil.str2time(rs.getString("valid_to")));    // 라이센스 종료날짜
                license.setSerialNumber(rs.getString("serial_number")); // 라이센스 시리얼 넘버
                license.setCustomerId(rs.getString("customer_id")); // 고객 아이디                
                license.setIsExpired(rs.getInt("is_expired"));
                license.setPreviousLicenseObid(rs.getString("previous_license_obid"));
                // The column holds whatever the last updateDaughters call wrote for this row.
                license.setNumDaughters(rs.getInt("num_daughter_licenses")); // 엄마 라이센스의 딸 갯수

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
                // Reads make no changes, so failures are wrapped without a rollback: 1007 for the
                // agent and 1010 for JDBC errors.
                throw new MxsDAOException(1007, e);
        } catch (SQLException e) {
                throw new MxsDAOException(1010, e);            
        } catch (Exception e) {
                // Catches anything else, such as a failure inside decryptByte, and reports it as
                // 1010 as well.
                throw new MxsDAOException(1010, e);            
        } finally {
            if ( ps != null ) {
                try {
                    ps.close();
                } catch (SQLException ignore) {
                }
            }
            if ( rs != null ) {
                try {
                    rs.close();
                } catch (SQLException ignore) {
                }
            }
            tx.close();
        }
        return license;
    }

    
	/**
	 * Returns LicenseVO objects holding only summary and audit columns. The content is never read
	 * or decrypted, so these objects cannot replace findObject's result when the license body is
	 * needed. No match gives an empty list.
	 */
	public ArrayList findObjects(QueryCondition qc) throws MxsDAOException {
        ArrayList list = new ArrayList();

        DBAgent tx = new DBAgent();
        PreparedStatement ps = null;
        ResultSet rs = null;
        String sql = null;

        try {
            Connection conn = tx.open();
            sql = _FIND_SERVERLICENSE_STATEMENT;
            String WHERE_OR_AND = " WHERE ";
            int nCond = qc.getSize();
            if ( nCond > 0 ) {
                for ( int n = 0; n < nCond; n++ ) {
                    // Builds the WHERE clause the same way findObject does, so the same condition
                    // gives the same row set.
                    sql = new StringBuffer().append(sql).append(WHERE_OR_AND).append(qc.getField(n)).append(" = ?").toString();
                    WHERE_OR_AND = " AND ";
                }
            }
            ps = conn.prepareStatement(sql);
            if ( nCond > 0 ) {
                for ( int n = 0; n < nCond; n++ ) {
                    Object value = qc.getValue(n);
                    if ( value instanceof String ) {
                        ps.setString(n+1, (String)value);
                    } else if ( value instanceof Integer ) {
                        ps.setInt(n+1, (Integer)value);
                    }
                }
            }
            rs = ps.executeQuery();
            while ( rs.next() ) {
                LicenseVO license = new LicenseVO(rs.getString("obid"));
                license.setCreatedBy(rs.getString("created_by"));
                // str2time returns null for a null column, such as modified_on before any update.
                // Text in another pattern makes it throw SQLException, which is reported as 1010.
                license.setCreatedOn(SqliteUtil.str2time(rs.getString("created_on")));
                license.setModifiedBy(rs.getString("modified_by"));
                license.setModifiedOn(SqliteUtil.str2time(rs.getString("modified_on")));
                license.setCustomerId(rs.getString("customer_id"));
                license.setCustomerName(rs.getString("customer_name"));
                license.setProductName(rs.getString("product_name"));
                license.setStart(SqliteUtil.str2time(rs.getString("valid_from")));
                license.setEnd(SqliteUtil.str2time(rs.getString("valid_to")));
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
            if ( ps != null ) {
                try {
                    ps.close();
                } catch (SQLException ignore) {
                }
            }
            if ( rs != null ) {
                try {
                    rs.close();
                } catch (SQLException ignore) {
                }
            }
            tx.close();
        }
        return list;
	}
    
    /**
     * Delegates a single-column change to MxsDAO, passing this table's name so the shared code
     * targets the license table.
     */
    public boolean updateObject(String obid,  String field, Object value)    throws MxsDAOException {
        return super.updateObject(_tableName, obid, field, value);
    }
    
	/**
	 * sqlNo 0: 라이센스 내용과 딸 라이센스 갯수를 Update
	 */
	@Override
	public int executeUpdate(int sqlNo, QueryCondition qc)
			throws MxsDAOException {
		// These defaults remain if a field is missing from the condition: a null license body, a
		// null obid and a daughter count of 0 go to updateDaughters.
		byte[] license = null;
		String obid = null;
		int num= 0;
		// Only command 0 exists; any other number fails with 1016.
		if(sqlNo ==0){
			for (int n = 0; n < qc.getSize(); n++) {
				// Names match case-insensitively. The "license" value must be a byte[] or the cast
				// throws ClassCastException. A repeated name overwrites the earlier value, and any
				// other name fails with 1018.
				if(qc.getField(n).equalsIgnoreCase("license") ) {
				    license = (byte[])qc.getValue(n);
				} else if(qc.getField(n).equalsIgnoreCase("obid")) {
				    obid = qc.getStringValue(n);
				} else if(qc.getField(n).equalsIgnoreCase("daughters")){
				    num = qc.getIntValue(n);
				} else {
				    throw new MxsDAOException(1018);
				}
			}
			// Returns the updated row count, so 0 means no row had that obid.
			int ret = updateDaughters(license, obid, num);
			return ret;
		} else {
			throw new MxsDAOException(1016);
		}
	}    
    /**
     * License VO 객체(LicenseVO)로 부터 객체 정보를 Update
     * @param obj Update할 LicenseVO 객체
     * @throws MxsDAOException     
     */
    public boolean updateObject(MxsObject obj) throws MxsDAOException {
        // Same type guard as insertObject, code 1005.
        if ( !(obj instanceof LicenseVO) ) { 
            throw new MxsDAOException(1005); 
        }        
        
        LicenseVO licVO = (LicenseVO)obj;
        DBAgent tx = new DBAgent();
        PreparedStatement ps = null;
        try {
            Connection conn = tx.open();       
            ps = conn.prepareStatement(_UPDATE_SERVERLICENSE_STATEMENT);
            // Binds the eighteen parameters in the statement's order, with obid last at index 18
            // for the WHERE clause.
            int idx = 0;
            ps.setString(++idx, licVO.getModifiedBy());
            ps.setString(++idx, licVO.getProductName());
            ps.setString(++idx, licVO.getHostName());
            ps.setInt(++idx, licVO.getNumCPU());
            ps.setInt(++idx, licVO.getNumConcurrentTx());
            ps.setInt(++idx, licVO.getNumPartyId());
            ps.setInt(++idx, licVO.getModule());
            ps.setInt(++idx, licVO.getMsi());            
            ps.setString(++idx,SqliteUtil.time2str(licVO.getStart()));
            ps.setString(++idx,SqliteUtil.time2str(licVO.getEnd()));
            ps.setString(++idx,licVO.getLicenseNumber());
            ps.setString(++idx,licVO.getSerialNumber());
            ps.setInt(++idx, licVO.getIsExpired());
            ps.setInt(++idx, licVO.getRenew());

            
            byte[] lic;
            lic = licVO.getContent();
            // The content is encrypted again so the stored column stays decryptable by findObject.
            LicenseSecurity ls = new LicenseSecurity();
            byte[] ret = ls.encryptByte(lic);
            ps.setBytes(++idx, ret);
            ps.setString(++idx,licVO.getDescription());
            ps.setInt(++idx, licVO.getNumPortAddress());

            ps.setString(++idx, licVO.getObid());
            
            ps.executeUpdate();
            tx.commit();
        } catch (BfPersistenceException e) {
            tx.rollback(e);
            // Agent failures are reported as 1008, the same code updateDaughters uses; JDBC errors
            // are reported as 1010.
            throw new MxsDAOException(1008, e);
        } catch (SQLException e) {
            tx.rollback(e);
            throw new MxsDAOException(1010, e);            
        } finally {
            if ( ps != null ) {
                try {
                    ps.close();
                } catch (SQLException ignore) {
                }
            }
            tx.close();
        }
        // Returns true even when no row had this obid, because the update count is discarded.
        return true;
    }    
    
    /**
     * 삭제는 수행하지 않으며 항상 true를 반환
     * @param obj MxsObject
     */
    public boolean deleteObject(MxsObject obj) throws MxsDAOException {  
        return true;
    }

    /**
     * Writes the daughter count and the re-encrypted content in a single statement and commit, so
     * the two columns change together. Only executeUpdate calls it.
     */
    private int updateDaughters(byte[] license, String obid, int numSaughters) throws MxsDAOException {

	    DBAgent tx = new DBAgent();
        PreparedStatement ps = null;
        int ret;
        try {
        	Connection conn = tx.open();       
            ps = conn.prepareStatement(_UPDATE_SERVERLICENSE_DAUGHTER_STATEMENT);
            // Indexes 1, 2 and 3 follow the placeholder order of the daughter update statement:
            // count, content, obid.
            ps.setInt(1, numSaughters); 
            
            LicenseSecurity ls = new LicenseSecurity();
            byte[] encrypt = ls.encryptByte(license);
            ps.setBytes(2, encrypt);
            ps.setString(3, obid);
            // Keeps the row count so executeUpdate can pass it back; it is 1 when obid matches a
            // row and 0 otherwise.
            ret = ps.executeUpdate();
            tx.commit();
        } catch (BfPersistenceException e) {
            tx.rollback(e);
            // Rolls back before wrapping, with 1008 for agent failures and 1010 for JDBC errors,
            // matching updateObject.
            throw new MxsDAOException(1008, e);
        } catch (SQLException e) {
            tx.rollback(e);
            throw new MxsDAOException(1010, e);            
        } finally {
            if ( ps != null ) {
                try {
                    ps.close();
                } catch (SQLException ignore) {
                }
            }
            tx.close();
        }
        return ret;
	}

}
