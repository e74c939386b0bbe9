/*
 * Stores and reads client license records in a SQLite table, encrypting the license file content
 * before it is written and decrypting it when licenses are loaded one by one. Most methods open
 * their own DBAgent, prepare one of the SQL strings built when the object is initialized, bind
 * values in column order, and then commit or roll back before closing the statement and agent in
 * finally. findObject and findObjects add a WHERE clause built from a QueryCondition's field/value
 * pairs. executeQuery and executeUpdate accept only operation number 0, which they send to
 * findValidLicense and updateDaughters. findValidLicense can call the inherited single-field
 * update while it is still reading rows, to mark licenses it finds expired.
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
import kr.co.zalsatix.mxs.license.LicenseHandler;
import kr.co.zalsatix.mxs.license.LicenseSecurity;
import kr.co.zalsatix.persistence.db.BfPersistenceException;
import kr.co.zalsatix.persistence.db.DBAgent;

public class ClientLicenseSqliteDAO extends MxsDAO {

	/**
	 * The SQL field initializers below concatenate this name, so it must stay declared above them;
	 * Java runs instance initializers in textual order.
	 */
	private String _tableName = "bf_mxs_license_c";

	/**
	 * Has 14 placeholders, and insertObject binds them in exactly this column order; the last one
	 * is the encrypted content.
	 */
	private String _INSERT_CLIENTLICENSE_STATEMENT =
		new StringBuffer().append(
		"INSERT INTO ").append(_tableName).append(" (obid, created_by, product_name, ").append(
		"  valid_from, valid_to, license_number, serial_number, customer_id, customer_name, ").append(
		"  is_expired, previous_license_obid, mother_license_obid, num_daughter_licenses, " ).append(
		"  license_file_content)").append(
		" VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?)").toString();// 14개

	/**
	 * Base query with no filter; findObject and findObjects append their own WHERE/AND conditions
	 * to it.
	 */
	private String _FIND_CLIENTLICENSE_STATEMENT =
	    new StringBuffer().append(
		"SELECT * FROM ").append(_tableName).toString();

	/**
	 * Has 12 placeholders with obid last. SQLite sets modified_on itself as local time with
	 * fractional seconds, and created_by and the customer columns are left unchanged.
	 */
	private String _UPDATE_CLIENTLICENSE_STATEMENT =
		new StringBuffer().append(
		"UPDATE ").append(_tableName).append(
		" SET modified_by=?, modified_on = strftime('%Y-%m-%d %H:%M:%f', 'now', 'localtime'), ").append(
		"     product_name=?, ").append(
		"     valid_from=?, valid_to=?, license_number=?, serial_number=?, ").append(
		"     is_expired=?,  previous_license_obid=?, mother_license_obid=?, num_daughter_licenses=?, ").append(
		"     license_file_content=?").append(
		" WHERE obid=?").toString();

	/**
	 * Changes only the daughter count and the content, with 3 placeholders; updateDaughters binds
	 * them in this order.
	 */
	private String _UPDATE_CLIENTLICENSE_DAUGHTER_STATEMENT =
		new StringBuffer().append(
		"UPDATE ").append(_tableName).append(
		" SET modified_on = strftime('%Y-%m-%d %H:%M:%f', 'now', 'localtime'), ").append(
		"     num_daughter_licenses=?, ").append(
		"     license_file_content=?").append(
		" WHERE obid=?").toString();

	private String _UPDATE_CLIENTLICENSE_STATEMENT2 =
		new StringBuffer().append(
		"UPDATE ").append(_tableName).append(
		" SET modified_by=?, modified_on = strftime('%Y-%m-%d %H:%M:%f', 'now', 'localtime'), name=?, ").append(
		"     product_name=?, host_name=?, num_cpu=?, num_concurrent_tx=?, num_party_id=?, mode_module=?,").append(
		"     mode_msi=?, valid_from=?, valid_to=?, license_number=?, serial_number=?, customer_id=?, customer_name=?,").append(
		"     is_expired=?, previous_license_obid=?, mother_license_obid=?, num_daughter_license=?, renew_on_next_check=?,").append(
		"     license_file_content=?, description=?").append(
		" WHERE obid=?").toString();

	private String _DELETE_CLIENTLICENSE_STATEMENT =
		new StringBuffer().append(
		"DELETE FROM ").append(_tableName).append(
		" WHERE obid=?").toString();

	/**
	 * Filters only on the stored flag, newest first; findValidLicense drops daughter rows and rows
	 * found expired after loading them.
	 */
	private String _FIND_VALID_CLIENTLICENSE_STATEMENT =
	    new StringBuffer().append(
		"SELECT * FROM ").append(_tableName).append(
		" WHERE is_expired = 0 ORDER BY created_on DESC").toString();

	private String[] _sqlSet = {
		_FIND_VALID_CLIENTLICENSE_STATEMENT,
	};

	/**
	 * License 정보를 등록한다.
	 * License 내용은 암호화되어 저장된다.
	 */
	public boolean insertObject(MxsObject obj) throws MxsDAOException {
		// Any other object type is rejected with code 1005 before a connection is opened.
		if(!(obj instanceof LicenseVO)) {
			throw new MxsDAOException(1005);
		}
	    
		DBAgent tx = new DBAgent();
		PreparedStatement ps = null;

		try{
	        Connection conn = tx.open();
	        
			ps = conn.prepareStatement(_INSERT_CLIENTLICENSE_STATEMENT);

			LicenseVO licVO = (LicenseVO)obj;
			int idx = 0;
			// Pre-increment makes the indices 1-based, as JDBC requires: obid goes to parameter 1
			// and the cipher bytes end at parameter 14.
			ps.setString(++idx, licVO.getObid());
			ps.setString(++idx, licVO.getCreatedBy());
			ps.setString(++idx, licVO.getProductName());
			
			// Dates are stored as strings from SqliteUtil.time2str; findObjects reads them back
			// with str2time.
			ps.setString(++idx, SqliteUtil.time2str(licVO.getStart()));
			ps.setString(++idx, SqliteUtil.time2str(licVO.getEnd()));
			ps.setString(++idx, licVO.getLicenseNumber());
			ps.setString(++idx, licVO.getSerialNumber());
			ps.setString(++idx, licVO.getCustomerId());
			ps.setString(++idx, licVO.getCustomerName());
			ps.setInt(++idx, licVO.getIsExpired());
			ps.setString(++idx, licVO.getPreviousLicenseObid());
			ps.setString(++idx, licVO.getMotherLicenseObid());
			ps.setInt(++idx, licVO.getNumDaughterLicenses());

			byte[] lic = licVO.getContent();
			LicenseSecurity ls = new LicenseSecurity();
			// Only the content column is encrypted; the other columns stay plain so they can be
			// filtered in SQL.
			byte[] ret = ls.encryptByte(lic);
			
			ps.setBytes(++idx, ret);//cipher
			ps.executeUpdate();

			// The commit runs only after executeUpdate succeeds. A failure rolls back and is
			// rethrown as code 1006 (persistence) or 1010 (SQL).
			tx.commit();
			return true;

		}
		catch(BfPersistenceException e){
			tx.rollback(e);
			throw new MxsDAOException(1006, e);
		}
		catch(SQLException e) {
			tx.rollback(e);
			throw new MxsDAOException(1010, e);
		}
		finally{
			// Errors on close are ignored so they cannot replace the exception already being
			// thrown or the result.
			if(ps!=null){try{ps.close();}catch(SQLException ig){}}
			tx.close();
		}
	}

	/**
	 * Returns the first row that matches as a fully loaded LicenseVO, or null when no row matches.
	 */
	public MxsObject findObject(QueryCondition qc) throws MxsDAOException {
	    DBAgent tx = new DBAgent();
		PreparedStatement ps = null;
		ResultSet rs = null;
		LicenseVO license = null;

		try{
			Connection conn = tx.open();
			String sql = _FIND_CLIENTLICENSE_STATEMENT;
			// The first condition gets WHERE and the rest get AND. For example, fields obid and
			// is_expired give "SELECT * FROM bf_mxs_license_c WHERE obid = ? AND is_expired = ?".
			// Field names go into the SQL text as they are, and only the values are bound.
			String WHERE_OR_AND = " WHERE ";

			int nCond = qc.getSize();
			if(nCond > 0) {
				for(int n=0; n<nCond; n++) {
					sql = new StringBuffer().append(
						sql).append(
						WHERE_OR_AND).append(
						qc.getField(n)).append(" = ?").toString();
					WHERE_OR_AND = " AND ";
				}
			}

			ps = conn.prepareStatement(sql);

			if(nCond>0){
				for(int n=0; n<nCond; n++) {
					// Parameters are bound in the same order the conditions were appended, so
					// condition n fills placeholder n+1. Only String and Integer values are bound.
					Object value = qc.getValue(n);
					if(value instanceof String) {
						ps.setString(n+1, (String)value);
					}
					else if(value instanceof Integer) {
						ps.setInt(n+1, (Integer)value);
					}
				}
			}
			
			rs = ps.executeQuery();
			
			if(rs.next()){
				LicenseSecurity ls = new LicenseSecurity();
				// The stored cipher bytes are passed unchanged to LicenseHandler.loadLicense,
				// while content receives the decrypted bytes.
				byte[] ret = rs.getBytes("license_file_content");
				
				LicenseHandler handler = new LicenseHandler();
				license = handler.loadLicense(ret);	
				
				license.setObid(rs.getString("obid"));
				
				//복호화한 전체 라이센스 정보를 content에 담는다.
				license.setContent(ls.decryptByte(ret));
				
				license.setMotherLicenseObid(rs.getString("mother_license_obid"));
				license.setPreviousLicenseObid(rs.getString("previous_license_obid"));
				
				// The license counts as expired if either the loaded license or the row's flag
				// says so; this never clears a flag back to 0.
				if(license.getIsExpired()==1 || rs.getInt("is_expired")==1) {
					license.setIsExpired(1);
				}
			}
		}
		catch(BfPersistenceException e){
			throw new MxsDAOException(1007, e);
		}
		catch(SQLException e) {
			throw new MxsDAOException(1010, e);
		}
		catch(Exception e) {
			throw new MxsDAOException(1010, e);
		}
		finally{
			if(ps!=null){try{ps.close();}catch(SQLException ig){}}
			if(rs!=null){try{rs.close();}catch(SQLException ig){}}
			tx.close();
		}

		return license;
	}

	/**
	 * Builds each LicenseVO from the plain columns only, so no content is decrypted and nothing
	 * goes through LicenseHandler. Returns an empty list when no row matches.
	 */
	public ArrayList findObjects(QueryCondition qc) throws MxsDAOException {
		ArrayList list = new ArrayList();
	    DBAgent tx = new DBAgent();
		PreparedStatement ps = null;
		ResultSet rs = null;

		try{
			Connection conn = tx.open();
			String sql = _FIND_CLIENTLICENSE_STATEMENT;
			String WHERE_OR_AND = " WHERE ";

			int nCond = qc.getSize();
			if(nCond > 0) {
				for(int n=0; n<nCond; n++) {
					sql = new StringBuffer().append(
						sql).append(
						WHERE_OR_AND).append(
						qc.getField(n)).append(" = ?").toString();
					WHERE_OR_AND = " AND ";
				}
			}

			ps = conn.prepareStatement(sql);

			if(nCond>0){
				for(int n=0; n<nCond; n++) {
					Object value = qc.getValue(n);
					if(value instanceof String) {
						ps.setString(n+1, (String)value);
					}
					else if(value instanceof Integer) {
						ps.setInt(n+1, (Integer)value);
					}
				}
			}

			rs = ps.executeQuery();
			while(rs.next()){
				LicenseVO license = new LicenseVO(rs.getString("obid"));
				license.setCreatedBy(rs.getString("created_by"));
				// created_on and modified_on are parsed with str2time; the update statements write
				// modified_on in SQLite's strftime format.
				license.setCreatedOn(SqliteUtil.str2time(rs.getString("created_on")));
				license.setModifiedBy(rs.getString("modified_by"));
				license.setModifiedOn(SqliteUtil.str2time(rs.getString("modified_on")));
				
				license.setCustomerId(rs.getString("customer_id"));
				license.setCustomerName(rs.getString("customer_name"));
				license.setProductName(rs.getString("product_name"));
				
				license.setStart(SqliteUtil.str2time(rs.getString("valid_from")));
				license.setEnd(SqliteUtil.str2time(rs.getString("valid_to")));
				license.setIsExpired(rs.getInt("is_expired"));
				
				license.setMotherLicenseObid(rs.getString("mother_license_obid"));
				license.setLicenseNumber(rs.getString("license_number"));
				license.setSerialNumber(rs.getString("serial_number"));
				license.setPreviousLicenseObid(rs.getString("previous_license_obid"));
				license.setNumDaughters(rs.getInt("num_daughter_licenses"));
				
				list.add(license);
			}
		}
		catch(BfPersistenceException e){
			throw new MxsDAOException(1007, e);
		}
		catch(SQLException e) {
			throw new MxsDAOException(1010, e);
		}
		catch(Exception e) {
			throw new MxsDAOException(1010, e);
		}
		finally{
			if(ps!=null){try{ps.close();}catch(SQLException ig){}}
			if(rs!=null){try{rs.close();}catch(SQLException ig){}}
			tx.close();
		}

		return list;
	}

	public boolean updateObject(String obid, String field, Object value) throws MxsDAOException {
		
		// Delegates to the base class with this DAO's table name.
		return super.updateObject(_tableName, obid, field, value);
	}

	/**
	 * Only sqlNo 0 is supported; any other number throws 1016. Fields "license", "obid" and
	 * "daughters" are matched without regard to case, and any other field throws 1018 before the
	 * database is touched. Fields not given keep null or 0. Returns the number of rows
	 * updateDaughters changed, which is 0 when no row has that obid.
	 */
	public int executeUpdate(int sqlNo, QueryCondition qc) throws MxsDAOException{
		byte[] license = null; // License
		String obid = null;
		int num = 0;// Daughter License 갯수.
		int ret = 0;
		
		if(sqlNo==0) {
            //daughter only. 
			for(int n=0; n<qc.getSize(); n++) {
				if(qc.getField(n).equalsIgnoreCase("license")) {
					// The value must be a byte[]; any other type fails the cast, and that
					// exception is not caught here.
					license = (byte[])qc.getValue(n);
				} else if(qc.getField(n).equalsIgnoreCase("obid")) {
					obid = qc.getStringValue(n);
				} else if(qc.getField(n).equalsIgnoreCase("daughters")) {
					num = qc.getIntValue(n);
				} else {
					throw new MxsDAOException(1018);
				}
			}
			
			ret = updateDaughters(license, obid, num);
			
		} else {
            throw new MxsDAOException(1016);
		}
	    return ret;
	}

	/**
	 * Overwrites the row with the license's obid; returns true without checking how many rows
	 * changed, so an unknown obid also gives true.
	 */
	public boolean updateObject(MxsObject obj) throws MxsDAOException {
		if(!(obj instanceof LicenseVO)) {
			throw new MxsDAOException(1005);
		}
			
		LicenseVO licVO = (LicenseVO)obj;
		
		DBAgent tx = new DBAgent();
		PreparedStatement ps = null;

		try{
			Connection conn = tx.open();
			ps = conn.prepareStatement(_UPDATE_CLIENTLICENSE_STATEMENT);

			int idx = 0;
			ps.setString(++idx, licVO.getModifiedBy());
			ps.setString(++idx, licVO.getProductName());
			ps.setString(++idx, SqliteUtil.time2str(licVO.getStart()));
			ps.setString(++idx, SqliteUtil.time2str(licVO.getEnd()));
			ps.setString(++idx, licVO.getLicenseNumber());
			ps.setString(++idx, licVO.getSerialNumber());
			ps.setInt(++idx, licVO.getIsExpired());
			ps.setString(++idx, licVO.getPreviousLicenseObid());
			ps.setString(++idx, licVO.getMotherLicenseObid());
			ps.setInt(++idx, licVO.getNumDaughterLicenses());

			byte[] lic = licVO.getContent();
			LicenseSecurity ls = new LicenseSecurity();
			// The content is re-encrypted on every update, just as insertObject does it, so the
			// stored column always holds cipher bytes.
			byte[] ret = ls.encryptByte(lic);
			
			ps.setBytes(++idx, ret);//cipher
			// obid fills the WHERE placeholder, number 12.
			ps.setString(++idx, licVO.getObid());
			ps.executeUpdate();

			tx.commit();
			return true;
		}
		catch(BfPersistenceException e){
			tx.rollback(e);
			throw new MxsDAOException(1008, e);
		}
		catch(SQLException e) {
			tx.rollback(e);
			throw new MxsDAOException(1010, e);
		}
		finally{
			if(ps!=null){try{ps.close();}catch(SQLException ig){}}
			tx.close();
		}
	}
	
	/**
	 * Mother License의 daughter 갯수를 갱신한다.
	 * 갯수와 함께 license_file_content도 암호화하여 Update한다.
	 */
	private int updateDaughters(byte[] license, String obid, int numDaughters) throws MxsDAOException {
		DBAgent tx = new DBAgent();
		PreparedStatement ps = null;
		int ret = 0;
		
		try{
			Connection conn = tx.open();
			ps = conn.prepareStatement(_UPDATE_CLIENTLICENSE_DAUGHTER_STATEMENT);

			// The parameter order matches _UPDATE_CLIENTLICENSE_DAUGHTER_STATEMENT: count, then
			// cipher content, then obid.
			ps.setInt(1, numDaughters);
			LicenseSecurity ls = new LicenseSecurity();
			byte[] encrypt = ls.encryptByte(license);
			ps.setBytes(2, encrypt);//cipher
			ps.setString(3, obid);
			
			// The affected row count is kept and returned, so a caller can tell that an obid
			// matched nothing (0).
			ret = ps.executeUpdate();

			tx.commit();
		}
		catch(BfPersistenceException e){
			tx.rollback(e);
			throw new MxsDAOException(1008, e);
		}
		catch(SQLException e) {
			tx.rollback(e);
			throw new MxsDAOException(1010, e);
		}
		finally{
			if(ps!=null){try{ps.close();}catch(SQLException ig){}}
			tx.close();
		}
		
		return ret;
	}

	public boolean deleteObject(MxsObject obj) throws MxsDAOException {
		return true;
	}

	/**
	 * Only sqlNo 0, "all valid licenses", is supported; any other number throws 1016 and the query
	 * condition is ignored.
	 */
	public ArrayList executeQuery(int sqlNo, QueryCondition qc) throws MxsDAOException{
		ArrayList list = new ArrayList();
		
		if(sqlNo==0) {
			//find all valid license. 
            list = findValidLicense();
		} else {
            throw new MxsDAOException(1016);
		}
		
		return list;
	}
	
	/**
	 * 유효한, 즉, is_expired = 0인 mother license를 모두 찾는다.
	 * 만료된 것으로 확인된 license는 is_expired를 1로 갱신하고 결과에서 제외한다.
	 */
	private ArrayList findValidLicense() throws MxsDAOException {
		ArrayList list = new ArrayList();
	    DBAgent tx = new DBAgent();
		PreparedStatement ps = null;
		ResultSet rs = null;
		LicenseVO license = null;

		try{
			Connection conn = tx.open();
			String sql = _FIND_VALID_CLIENTLICENSE_STATEMENT;
			
			ps = conn.prepareStatement(sql);
			rs = ps.executeQuery();

			// One LicenseSecurity instance decrypts every row in this loop.
			LicenseSecurity ls = new LicenseSecurity();
			
			while(rs.next()){
				// Rows with a non-empty mother_license_obid are daughters and are skipped; null or
				// empty both count as mother licenses.
				if(rs.getString("mother_license_obid")!=null && rs.getString("mother_license_obid").length()>0) {
					//daughter 이므로 mother가 check 한다.
					continue;
				}
				
				byte[] ret = rs.getBytes("license_file_content");
				
				LicenseHandler handler = new LicenseHandler();
				license = handler.loadLicense(ret);
				
				license.setObid(rs.getString("obid"));
				
				//복호화한 전체 라이센스 정보를 content에 담는다.
				license.setContent(ls.decryptByte(ret));
				
				license.setMotherLicenseObid(rs.getString("mother_license_obid"));
				license.setPreviousLicenseObid(rs.getString("previous_license_obid"));
				
				if(license.getIsExpired()==1) {
					// A license found expired after loading is flagged in the table through the
					// inherited single-field update and left out of the result. For example, three
					// unexpired mother rows with one found expired give a list of two.
					updateObject(license.getObid(), "is_expired", "1");
				} else {
					list.add(license);
				}
			}
		}
		catch(BfPersistenceException e){
			throw new MxsDAOException(1007, e);
		}
		catch(SQLException e) {
			throw new MxsDAOException(1010, e);
		}
		catch(Exception e) {
			throw new MxsDAOException(1010, e);
		}
		finally{
			if(ps!=null){try{ps.close();}catch(SQLException ig){}}
			if(rs!=null){try{rs.close();}catch(SQLException ig){}}
			tx.close();
		}

		return list;
	}
}
