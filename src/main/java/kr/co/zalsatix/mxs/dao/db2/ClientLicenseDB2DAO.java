/*
 * Stores client license records in the bf_mxs_license_c table through JDBC, encrypting the license
 * file content with LicenseSecurity on every write and decrypting it on full reads. Each operation
 * that touches the table opens its own DBAgent transaction and commits on success. On failure it
 * rolls back and rethrows the cause wrapped in an MxsDAOException with a numeric code. findObject
 * and findValidLicense rebuild a LicenseVO by handing the stored bytes to LicenseHandler, while
 * findObjects maps plain columns only. Numbered operations go through executeQuery and
 * executeUpdate, where only statement 0 exists and any other number raises code 1016.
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
import kr.co.zalsatix.mxs.license.LicenseHandler;
import kr.co.zalsatix.mxs.license.LicenseSecurity;
import kr.co.zalsatix.persistence.db.BfPersistenceException;
import kr.co.zalsatix.persistence.db.DBAgent;

public class ClientLicenseDB2DAO extends MxsDAO {
	/**
	 * Table name shared by every statement below and passed to the inherited table-aware
	 * updateObject for single-column updates.
	 */
	private static String _tableName = "bf_mxs_license_c";
	
	/**
	 * Fourteen placeholders, bound in exactly this column order by insertObject; created_on,
	 * modified_by and modified_on are not in the column list.
	 */
	public static String _INSERT_CLIENTLICENSE_STATEMENT = new StringBuffer()
			.append("INSERT INTO ").append(_tableName	)
			.append	(" (obid, created_by, product_name, ")
			.append("  valid_from, valid_to, license_number, serial_number, customer_id, customer_name, ")
			.append("  is_expired, previous_lic_obid, mother_lic_obid, num_daughter_lic, ")
			.append("  lic_file_content)")
			.append(" VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?)").toString();
	
	
	/**
	 * Unfiltered base query; findObject and findObjects append one equality clause per query
	 * condition to it.
	 */
	public static String _FIND_CLIENTLICENSE_STATEMENT = new StringBuffer()
			.append("SELECT * FROM ").append(_tableName).toString();

	/**
	 * Twelve placeholders bound by updateObject(MxsObject), with obid last; modified_on comes from
	 * the database clock, and created_by, customer_id and customer_name are left unchanged.
	 */
	public static String _UPDATE_CLIENTLICENSE_STATEMENT = new StringBuffer()
			.append("UPDATE ").append(_tableName)
			.append(" SET modified_by=?, modified_on = CURRENT_TIMESTAMP, ")
			.append("     product_name=?, ")
			.append("     valid_from=?, valid_to=?, license_number=?, serial_number=?, ")
			.append("     is_expired=?,  previous_lic_obid=?, mother_lic_obid=?, num_daughter_lic=?, ")
			.append("     lic_file_content=?")
			
			.append(" WHERE obid=?").toString();	
	
	/**
	 * Used by updateDaughters, which binds the daughter count, the encrypted content and the obid,
	 * in that order.
	 */
	public static String _UPDATE_CLIENTLICENSE_DAUGHTER_STATEMENT = new StringBuffer()
		.append("UPDATE ").append(_tableName)
		.append(" SET modified_on = CURRENT_TIMESTAMP, ")
		.append("     num_daughter_lic=?, ")
		.append("     lic_file_content=?")
		
		.append(" WHERE obid=?").toString();	
	
	
	public static String _UPDATE_CLIENTLICENSE_STATEMENT2  = new StringBuffer()
		.append("UPDATE ").append(_tableName)
		.append(" SET modified_by=?, modified_on = CURRENT_TIMESTAMP, name=?, ")
		.append("     product_name=?, host_name=?, num_cpu=?, num_concurrent_tx=?, num_party_id=?, mode_module=?,")
		.append("     mode_msi=?, valid_from=?, valid_to=?, license_number=?, serial_number=?, customer_id=?, customer_name=?,")
		.append("     is_expired=?, previous_lic_obid=?, mother_lic_obid=?, num_daughter_license=?, renew_on_next_check=?,")
		.append("     lic_file_content=?, description=?")
		
		.append(" WHERE obid=?").toString();	
	
	public static String _DELETE_CLIENTLICENSE_STATEMENT =  new StringBuffer()
		.append("DELETE FROM ").append(_tableName).append(" WHERE obid=?").toString();	
	
	/**
	 * Only rows whose column is not flagged expired, newest created_on first, so findValidLicense
	 * returns licenses in that order.
	 */
	public static String _FIND_VALID_CLIENTLICENSE_STATEMENT = new StringBuffer()
		.append("SELECT * FROM ").append(_tableName)
		.append(" WHERE is_expired = 0 ORDER BY created_on DESC").toString();
	
	private static String [] _sqlSet = {	_FIND_VALID_CLIENTLICENSE_STATEMENT };
	
	/*
	 * @see kr.co.zalsatix.mxs.dao.MxsDAO#insertObject(kr.co.zalsatix.mxs.common.MxsObject)
	 */
	public boolean insertObject(MxsObject obj) 
												throws MxsDAOException {
	
		// Any object other than a LicenseVO is rejected with code 1005 before a connection is
		// opened.
		if(!(obj instanceof LicenseVO))  throw new  MxsDAOException(1005); 
		
		DBAgent tx = new DBAgent();
    	PreparedStatement  ps = null;   
    	
    	try	{
    		Connection con = tx.open();
    		
    		ps = con.prepareStatement(_INSERT_CLIENTLICENSE_STATEMENT);
    		
    		LicenseVO licVO = (LicenseVO) obj;
    		
    		// Parameter indexes follow the insert column list one to one; numeric fields use
    		// setInt and the validity dates use setTimestamp.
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
			
			// encryption
			byte[] lic = licVO.getContent();    						
			
			LicenseSecurity ls = new LicenseSecurity();
			// Only the encrypted bytes are stored, and the stream length passed is that of the
			// encrypted array, not of the plain content.
			byte[] ret = ls.encryptByte(lic);
			ByteArrayInputStream bais = new ByteArrayInputStream(ret);
			ps.setBinaryStream(14, bais, ret.length);
			
    		ps.executeUpdate();
				
			// The update count is not checked; reaching commit means success, so this method
			// either returns true or throws, never returns false.
			tx.commit();
		}
	   	catch(BfPersistenceException pe) {
	   		// Failures reported by DBAgent map to code 1006 and SQL failures to 1010; both roll
	   		// back with the cause before rethrowing.
	   		tx.rollback(pe);
	   		throw new MxsDAOException(1006, pe );
	   	}
	   	catch(SQLException sqle) {
	   		tx.rollback(sqle);
	   		throw new MxsDAOException(1010, sqle);
	   	}
	   	finally {		
	   		// The statement is closed quietly before the agent, so a close error cannot replace
	   		// the exception already being thrown.
	   		if(ps != null) {
	   			try { ps.close();} catch(SQLException ignore) { }
	   		}
	   		tx.close();	   		
	   	} 

		return true;
	}

	/**
	 * 주어진 조건에 맞는 오브젝트 정보를 반환한다. 해당 오브젝트가 없을 경우 null객체를 반환한다. 
	 */
	public MxsObject findObject(QueryCondition qc) 
											throws MxsDAOException {
		
		DBAgent tx = new DBAgent();
		PreparedStatement  ps = null;
		ResultSet rs = null;
		
		LicenseVO license = null;
		try	{
		    Connection con = tx.open();
		    
		    String sql = _FIND_CLIENTLICENSE_STATEMENT;
		    
		    // The connector switches from WHERE to AND after the first field: fields obid and
		    // is_expired give SELECT * FROM bf_mxs_license_c WHERE obid = ? AND is_expired = ?.
		    // With no conditions the whole table is read. Field names go into the SQL text as
		    // given, while values are bound as parameters.
		    String WHERE_OR_AND = " WHERE ";
		    int nCond = qc.getSize();
		    if( nCond > 0) { 
			    for(int n = 0; n < nCond; n++) {
				    sql =  new StringBuffer().append(sql).append(WHERE_OR_AND)
				    						 .append(qc.getField(n)).append(" = ?").toString();
				    WHERE_OR_AND = " AND ";    
			    }
		    }
		    
			ps = con.prepareStatement(sql);
			
			if(nCond > 0) {
			    for(int n = 0; n < nCond; n++) {
			    	// Placeholders are 1-based, so condition n binds to index n + 1; String values
			    	// use setString and Integer values use setInt.
			    	Object value = qc.getValue(n);
			    	if(value instanceof String) {
			    		ps.setString(n + 1, (String) value);
			    	} else if(value instanceof Integer) {
			    		ps.setInt(n + 1, ((Integer)value).intValue());
			    	}
			    }
		    }
			
			rs = ps.executeQuery();


			// Only the first matching row is used; with no row, license stays null and null is
			// returned after the commit.
			if(rs.next()) {
				//decryption
				ByteArrayOutputStream baos = new ByteArrayOutputStream();
				// The column is copied in 4096-byte chunks until read returns -1, so a 10000-byte
				// value takes reads of 4096, 4096 and 1808. Under JDBC an SQL NULL column yields a
				// null stream, which fails here and surfaces as code 1010.
				InputStream is = rs.getBinaryStream("lic_file_content");
				byte[] b = new byte[4096];
				int len = 0;
				while( (len = is.read(b)) != -1 ) {
					baos.write(b, 0, len);
				}				
				
				LicenseSecurity ls = new LicenseSecurity();
				byte[] ret = baos.toByteArray();
				
				LicenseHandler handler = new LicenseHandler();
				// loadLicense receives the stored bytes as read, while the content set on the
				// result below is their decrypted form.
				license = handler.loadLicense(ret);
				
				// obid and the mother and previous license links are taken from the row, not from
				// the parsed license.
				license.setObid(rs.getString("obid"));			
				license.setContent(ls.decryptByte(ret));				 				
				license.setMotherLicenseObid(rs.getString("mother_lic_obid"));
				license.setPreviousLicenseObid(rs.getString("previous_lic_obid"));
				
				// Either source marks the result expired: a parsed flag of 0 with a column value
				// of 1 gives 1, and a parsed 1 with a column 0 stays 1. The column itself is not
				// changed here.
				if(license.getIsExpired() == 1 ||
						rs.getInt("is_expired") == 1 ) {
						license.setIsExpired(1);
				}
										
				// These streams are closed only on the normal path, not when reading or parsing
				// throws.
				is.close();
				baos.close();				
			
			}
			
			tx.commit();
		}
	   	catch(BfPersistenceException pe) {
	   		tx.rollback(pe);
	   		throw new MxsDAOException(1007, pe );
	   	}
	   	catch(SQLException sqle) {
	   		tx.rollback(sqle);
	   		throw new MxsDAOException(1010, sqle);
	   	}
	   	catch(Exception e) {
	   		// Any other failure, such as reading the stream or parsing the license, is rolled back
	   		// and wrapped as code 1010.
	   		tx.rollback(e);
	   		throw new MxsDAOException(1010, e);
	   	}
	   	finally {		
	   		if(ps != null) {
	   			try { ps.close();} catch(SQLException ignore) { }
	   		}
	   		if(rs != null) {
	   			try { rs.close();} catch(SQLException ignore) { }
	   		}
	   		tx.close();	   		
	   		
	   	} 
		return license;		
	}

	/* (non-Javadoc)
	 * @see kr.co.zalsatix.mxs.dao.MxsDAO#findObjects(kr.co.zalsatix.mxs.common.QueryCondition)
	 */
	public ArrayList findObjects(QueryCondition qc) throws MxsDAOException {
	
		// The list starts empty and is returned as is when no row matches, so callers get an empty
		// list rather than null.
		ArrayList list = new ArrayList();
		DBAgent tx = new DBAgent();
		PreparedStatement  ps = null;
		ResultSet rs = null;		
		
		try	{
		    Connection con = tx.open();
		    
		    // WHERE clause building and parameter binding work the same way as in findObject.
		    String sql = _FIND_CLIENTLICENSE_STATEMENT;
		    
		    String WHERE_OR_AND = " WHERE ";
		    int nCond = qc.getSize();
		    if( nCond > 0) { 
			    for(int n = 0; n < nCond; n++) {
				    sql =  new StringBuffer().append(sql).append(WHERE_OR_AND)
				    						 .append(qc.getField(n)).append(" = ?").toString();
				    WHERE_OR_AND = " AND ";    
			    }
		    }
		    
			ps = con.prepareStatement(sql);
			
			if(nCond > 0) {
			    for(int n = 0; n < nCond; n++) {
			    	Object value = qc.getValue(n);
			    	if(value instanceof String) {
			    		ps.setString(n + 1, (String) value);
			    	} else if(value instanceof Integer) {
			    		ps.setInt(n + 1, ((Integer)value).intValue());
			    	}
			    }
		    }
			
			rs = ps.executeQuery();

			// Each matching row becomes one LicenseVO built from plain columns; lic_file_content
			// is neither read nor decrypted, so no content from the table is set on these objects.
			while(rs.next()) {

				LicenseVO license = new LicenseVO(rs.getString("obid"));
				// set license 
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
				
				license.setMotherLicenseObid(rs.getString("mother_lic_obid"));
				license.setLicenseNumber(rs.getString("license_number"));
				license.setSerialNumber(rs.getString("serial_number"));
				license.setPreviousLicenseObid(rs.getString("previous_lic_obid"));
				license.setNumDaughters(rs.getInt("num_daughter_lic"));
	
				list.add(license);
			}
			
			tx.commit();
		}
	   	catch(BfPersistenceException pe) {
	   		tx.rollback(pe);
	   		throw new MxsDAOException(1007, pe );
	   	}
	   	catch(SQLException sqle) {
	   		tx.rollback(sqle);
	   		throw new MxsDAOException(1010, sqle);
	   	}
	   	catch(Exception e) {
	   		tx.rollback(e);
	   		throw new MxsDAOException(1010, e);
	   	}
	   	finally {		
	   		if(ps != null) {
	   			try { ps.close();} catch(SQLException ignore) { }
	   		}
	   		if(rs != null) {
	   			try { rs.close();} catch(SQLException ignore) { }
	   		}
	   		tx.close();	   		
	   	} 	  
		return list;
	}

	/* (non-Javadoc)
	 * @see kr.co.zalsatix.mxs.dao.MxsDAO#updateObject(java.lang.String, java.lang.String, java.lang.Object)
	 */
	public boolean updateObject(String obid, String attr, Object value)
			throws MxsDAOException {
		
		// Single-column update handed to the inherited table-aware overload with this DAO's table
		// name.
		return super.updateObject(_tableName, obid, attr, value);
	}

	
	/* (non-Javadoc)
	 * @see kr.co.zalsatix.mxs.dao.MxsDAO#executeUpdate(int, kr.co.zalsatix.mxs.common.QueryCondition)
	 */
	public int executeUpdate(int sqlNo, QueryCondition qc) throws MxsDAOException {
		
    	byte [] license = null;
    	String obid = null;
    	int num = 0;
    	
    	// Statement 0 reads the license, obid and daughters fields from the condition, comparing
    	// names case-insensitively. Any other field name aborts with code 1018 before the database
    	// is touched. A missing field keeps its default of null or 0.
    	if(sqlNo == 0) {
    		
    		for(int n = 0; n < qc.getSize(); n++) {
    			if(qc.getField(n).equalsIgnoreCase("license")) {
    				license = (byte[]) qc.getValue(n);
    			} else if(qc.getField(n).equalsIgnoreCase("obid")) {
    				obid = qc.getStringValue(n);
    			} else if(qc.getField(n).equalsIgnoreCase("daughters")) {
    				num = qc.getIntValue(n);
    			} else {
    				throw new MxsDAOException(1018);
    			}
    		}    		

    		// Returns the update count, for example 1 when obid matches one row and 0 when it
    		// matches none.
    		int ret = updateDaughters(license, obid, num);            	
    		return ret;
    		
    	} 
    	else {
    		throw new MxsDAOException(1016);
    	}
	}
	
	/* (non-Javadoc)
	 * @see kr.co.zalsatix.mxs.dao.MxsDAO#updateObject(kr.co.zalsatix.mxs.common.MxsObject)
	 */
	public boolean updateObject(MxsObject obj) 
										throws MxsDAOException {
	
		// Same LicenseVO check and code 1005 as insertObject.
		if(!(obj instanceof LicenseVO))  throw new  MxsDAOException(1005); 
			
			LicenseVO licVO = (LicenseVO) obj;
			DBAgent tx = new DBAgent();
	    	PreparedStatement  ps = null;   
	    	
	    	try	{
	    		Connection con = tx.open();
            
	    		ps = con.prepareStatement(_UPDATE_CLIENTLICENSE_STATEMENT);
    		
	    		// Indexes 1 to 11 follow the SET list of the update statement, and index 12 is the
	    		// obid in the WHERE clause.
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
    		
				// encryption
				byte[] lic = licVO.getContent();    						
				LicenseSecurity ls = new LicenseSecurity();
				
				// The plain content from the value object is encrypted before writing, as in
				// insertObject, so the stored column always holds encrypted bytes.
				byte[] ret = ls.encryptByte(lic);
				ByteArrayInputStream bais = new ByteArrayInputStream(ret);
				ps.setBinaryStream(11, bais, ret.length);
    		
				ps.setString(12, licVO.getObid());

				// The update count is ignored, so an obid matching no row still returns true.
				ps.executeUpdate();
				    		           		
	    		tx.commit();
	    		
	    	}
		   	catch(BfPersistenceException pe) {
		   		tx.rollback(pe);
		   		// Failures reported by DBAgent map to code 1008 on updates; SQL failures use 1010
		   		// as elsewhere.
		   		throw new MxsDAOException(1008, pe );
		   	}
		   	catch(SQLException sqle) {
		   		tx.rollback(sqle);
		   		throw new MxsDAOException(1010, sqle);
		   	}
		   	finally {		
		   		if(ps != null) {
		   			try { ps.close();} catch(SQLException ignore) { }
		   		}
		   		tx.close();	   		
		   		
		   	} 
	
			return true;
		}
	
	
	/**
	 * Rewrites the daughter count and the encrypted license content of one row in its own
	 * transaction and returns the JDBC update count.
	 */
	private int updateDaughters(byte[] license, String obid, int numDaughters)
		throws MxsDAOException {
	
		DBAgent tx = new DBAgent();
		PreparedStatement  ps = null;   
	    	
		int ret = 0;
		
	    	try	
			{
	    		Connection con = tx.open();
            
	    		ps = con.prepareStatement(_UPDATE_CLIENTLICENSE_DAUGHTER_STATEMENT);
    		
				ps.setInt(1, numDaughters);  
			
				// encryption

				LicenseSecurity ls = new LicenseSecurity();
				byte[] encrypt = ls.encryptByte(license);				
				ByteArrayInputStream bais = new ByteArrayInputStream(encrypt);
				ps.setBinaryStream(2, bais, encrypt.length);
			
				ps.setString(3, obid);

				ret = ps.executeUpdate();
				
				tx.commit();
	    		
	    	}
		   	catch(BfPersistenceException pe) {
		   		tx.rollback(pe);
		   		throw new MxsDAOException(1008, pe );
		   	}
		   	catch(SQLException sqle) {
		   		tx.rollback(sqle);
		   		throw new MxsDAOException(1010, sqle);
		   	}
		   	finally {		
		   		if(ps != null) {
		   			try { ps.close();} catch(SQLException ignore) { }
		   		}
		   		tx.close();      		
		   	} 
	
			return ret;
		}
				
	
	/* (non-Javadoc)
	 * @see kr.co.zalsatix.mxs.dao.MxsDAO#deleteObject(kr.co.zalsatix.mxs.common.MxsObject)
	 */
	public boolean deleteObject(MxsObject obj) 
										throws MxsDAOException {
		
		
		return true;
	}
	
	/**
	 * sqlNo가 0이면 만료되지 않은 라이선스 목록을 반환한다. 
	 * @return
	 * @throws MxsDAOException
	 */
	public ArrayList executeQuery(int sqlNo, QueryCondition qc) throws MxsDAOException  {

		// For statement 0 the initial empty list is replaced by the result of findValidLicense;
		// other numbers throw code 1016 instead of returning a list.
		ArrayList list = new ArrayList();
		
		if(sqlNo == 0) {
			list = findValidLicense();
			return list;
		} else throw new MxsDAOException(1016);	
	}
		
	/**
	 * Returns the decoded, unexpired top-level licenses, newest first, and flags licenses found to
	 * be expired in the table as it goes.
	 */
	private ArrayList findValidLicense()
			throws MxsDAOException {
	    
		ArrayList list = new ArrayList();
		
		DBAgent tx = new DBAgent();
		PreparedStatement  ps = null;
		ResultSet rs = null;
		
		LicenseVO license = null;
		try	{
		    Connection con = tx.open();
		    
		    String sql = _FIND_VALID_CLIENTLICENSE_STATEMENT;
		    
		    ps = con.prepareStatement(sql);
			
			rs = ps.executeQuery();

			while(rs.next()) {
			    
				// mother 라이선스가 지정된 daughter 라이선스는 제외
				if(rs.getString("mother_lic_obid") != null &&
						rs.getString("mother_lic_obid").length() > 0) {
					// A row with a null or empty mother_lic_obid counts as top-level; any other
					// row is skipped before its content is read.
					continue;
				}

				//decryption
				ByteArrayOutputStream baos = new ByteArrayOutputStream();
				// Content is read and decoded the same way as in findObject, with the mother and
				// previous links again taken from the row.
				InputStream is = rs.getBinaryStream("lic_file_content");
				byte[] b = new byte[4096];
				int len = 0;
				while( (len = is.read(b)) != -1 ) {
					baos.write(b, 0, len);
				}				
				
				LicenseSecurity ls = new LicenseSecurity();
				byte[] ret = baos.toByteArray();
				
				LicenseHandler handler = new LicenseHandler();
				license = handler.loadLicense(ret);
				
				license.setObid(rs.getString("obid"));			
				license.setContent(ls.decryptByte(ret));				 				
				license.setMotherLicenseObid(rs.getString("mother_lic_obid"));
				license.setPreviousLicenseObid(rs.getString("previous_lic_obid"));
								
				is.close();
				baos.close();			
				
				// 만료된 라이선스는 DB에 만료로 표시하고 목록에서 제외
				if(license.getIsExpired() == 1) { 
					// Only the parsed flag is checked here, since the query already filtered on
					// the column. The flag is written as the string "1" through the single-column
					// update, which runs while this result set is still open.
					updateObject(license.getObid(), "is_expired", "1");
					continue;
				} 
				 
				list.add(license);
			}
			
			tx.commit();
		}
	   	catch(BfPersistenceException pe) {
	   		tx.rollback(pe);
	   		throw new MxsDAOException(1007, pe );
	   	}
	   	catch(SQLException sqle) {
	   		tx.rollback(sqle);
	   		throw new MxsDAOException(1010, sqle);
	   	}
	   	catch(Exception e) {
	   		// As in findObject, a stream or parsing failure on any row ends the whole listing with
	   		// code 1010, and the rows already collected are not returned.
	   		tx.rollback(e);
	   		throw new MxsDAOException(1010, e);
	   	}
	   	finally {		
	   		if(ps != null) {
	   			try { ps.close();} catch(SQLException ignore) { }
	   		}
	   		if(rs != null) {
	   			try { rs.close();} catch(SQLException ignore) { }
	   		}
	   		tx.close();	   		
	   		
	   	} 
		return list;		

	}
}
