/*
 * Reads and writes rows of the bf_mxs_license_s table through JDBC, mapping each row to and from a
 * LicenseVO. Each operation creates its own DBAgent, opens a connection, prepares one statement,
 * and closes the statement and agent in a finally block. Writes commit only after the statement
 * succeeds; on failure they roll back and rethrow as an MxsDAOException with a numeric code.
 * License content bytes go through LicenseSecurity.encryptByte before storage, and findObject
 * passes them through decryptByte when reading them back. Lookups append one "field = ?" clause
 * per QueryCondition entry, joined with AND.
 */
package kr.co.zalsatix.mxs.dao.oracle;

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

public class ServerLicenseOracleDAO extends MxsDAO{

	/**
	 * Only the single-field updateObject uses this; it passes the name to the superclass's generic
	 * update.
	 */
	private final String _tableName = "bf_mxs_license_s";
	
	/**
	 * The 22 placeholders follow this column order, and insertObject binds indexes 1 to 22 in the
	 * same order. modified_by, modified_on and num_daughter_licenses are not set by this insert.
	 */
	private final String _INSERT_SERVERLICENSE_STATEMENT 
	= "INSERT INTO bf_mxs_license_s (obid, created_by, product_name, host_name, num_cpu, num_concurrent_tx," +
	" num_party_id, mode_module, " +
	" mode_msi, valid_from, valid_to, license_number, serial_number, customer_id, customer_name, " +
	" is_expired, renew_on_next_check, " +
	" license_file_content, description, mother_license_obid, previous_license_obid, num_port_address)" +
	" VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
	
	private final String _FIND_SERVERLICENSE_STATEMENT = "SELECT * FROM bf_mxs_license_s";
	
	
	/**
	 * Used only by updateDaughters: it changes the daughter count and the content, and takes
	 * modified_on from the database clock instead of a bound value.
	 */
	private final String _UPDATE_SERVERLICENSE_DAUGHTER_STATEMENT =
			                              "UPDATE bf_mxs_license_s" +
			                              " SET modified_on = SYSTIMESTAMP," +
			                              "      num_daughter_licenses=?," +
			                              "      license_file_content=?"+
			                              " WHERE obid=?";
			
	/**
	 * Has 18 placeholders with obid last. Customer id and name, the mother and previous license
	 * obids, and the daughter count are left unchanged by this update.
	 */
	private final String _UPDATE_SERVERLICENSE_STATEMENT =
			                              "UPDATE bf_mxs_license_s" +
			                              " SET modified_by=?, modified_on = SYSTIMESTAMP," +
			                              "      product_name=?, host_name=?, num_cpu=?, num_concurrent_tx=?, num_party_id=?, mode_module=?," +
			                              "     mode_msi=?, valid_from=?, valid_to=?, license_number=?, serial_number=?," +
			                              "      is_expired=?, " + " renew_on_next_check=?," +
			                              "     license_file_content=?, description=?, num_port_address = ? WHERE obid=?";
	
			
	private final String _UPDATE_SERVERLICENSE_STATEMENT2 =
			                              "UPDATE bf_mxs_license_s" +
			                              " SET modified_by=?, modified_on = SYSTIMESTAMP, name=?," +
			                              "      product_name=?, host_name=?, num_cpu=?, num_concurrent_tx=?, num_party_id=?, mode_module=?," +
			                              "     mode_msi=?, valid_from=?, valid_to=?, license_number=?, serial_number=?, customer_id=?, customer_name=?," +
			                              "     is_expired=?, previous_license_obid=?, mother_license_obid=?, num_daughter_license=?," + " renew_on_next_check=?," +
			                              "     license_file_content=?, description=? WHERE obid=?";
	
	
	private final String _DELETE_SERVERLICENSE_STATEMENT =
			"DELETE FROM bf_mxs_license_s WHERE obid=?";

	@Override
	public boolean insertObject(MxsObject obj) throws MxsDAOException {
		// Any other type is rejected with code 1005 before a connection is opened.
		if( !( obj instanceof LicenseVO))
			throw( new MxsDAOException( 1005));

		DBAgent tx = new DBAgent();
		PreparedStatement ps = null;
		
		try{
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
			ps.setInt(8,  licVO.getModule());
			ps.setInt(9,  licVO.getMsi());
			ps.setTimestamp(10, licVO.getStart());
			ps.setTimestamp(11, licVO.getEnd());
			ps.setString(12, licVO.getLicenseNumber());
			ps.setString(13, licVO.getSerialNumber());
			ps.setString(14, licVO.getCustomerId());
			ps.setString(15, licVO.getCustomerName());
			ps.setInt(16, licVO.getIsExpired());
			ps.setInt(17, licVO.getRenew());
			byte[] lic = licVO.getContent();
			///////////////////////// Encryption ///////////////////////////////
			LicenseSecurity ls = new LicenseSecurity();
			// The bytes handed to the driver are the output of encryptByte, not the raw content
			// held by the LicenseVO.
			byte[] ret = ls.encryptByte(lic);
			ByteArrayInputStream bais = new ByteArrayInputStream(ret);
			// Passing the exact length of the transformed array tells the driver how many bytes to
			// read from the stream.
			ps.setBinaryStream(18,  bais,  ret.length);
			ps.setString(19, licVO.getDescription());
			ps.setString(20, licVO.getMotherLicenseObid());
			ps.setString(21, licVO.getPreviousLicenseObid());
			ps.setInt(22, licVO.getNumPortAddress());

			ps.executeUpdate();
			// The commit runs only after executeUpdate returns. A BfPersistenceException (code
			// 1006) or SQLException (code 1010) skips it, rolls back, and then rethrows.
			tx.commit();
			
		}catch(BfPersistenceException e){
			tx.rollback(e);
			throw new MxsDAOException(1006, e);
		}catch(SQLException e){
			tx.rollback(e);
			throw new MxsDAOException(1010, e);
		}finally{
			// Close failures are swallowed so they cannot replace an exception already being
			// thrown. tx.close runs on every path.
			if(ps != null)
				try { ps.close(); }catch(SQLException e){}
			tx.close();
		}
		return true;
	}

	/**
	 * Returns the first matching row fully populated, including decrypted content. Returns null
	 * when nothing matches. Any further matching rows are ignored.
	 */
	public MxsObject findObject(QueryCondition qc) throws MxsDAOException {
		DBAgent tx = new DBAgent();
		PreparedStatement ps = null;
		ResultSet rs = null;
		LicenseVO license = null;
		try{
			
			Connection conn = tx.open();
			
			String sql = _FIND_SERVERLICENSE_STATEMENT;
			String WHERE_OR_AND = " WHERE ";
			int nCond = qc.getSize();

			if(nCond > 0){
				for(int n=0; n<nCond; n++){
					// Field names are pasted into the SQL text and only values are bound. For
					// example, conditions (obid,"A") and (is_expired,0) give "SELECT * FROM
					// bf_mxs_license_s WHERE obid = ? AND is_expired = ?". With no conditions the
					// bare SELECT runs.
					sql = new StringBuffer().append(sql).append(WHERE_OR_AND).append(qc.getField(n)).append(" = ?").toString();
					WHERE_OR_AND = " AND ";
				}
			}

			ps = conn.prepareStatement(sql);
			if(nCond > 0){
				for(int n=0; n<nCond; n++){
					Object value = qc.getValue(n);
					// Only String and Integer values get a setter call. A value of any other type
					// leaves its placeholder without a bound value.
					if(value instanceof String){
						ps.setString(n+1, (String)value);
					}else if(value instanceof Integer){
						ps.setInt(n+1, ((Integer)value).intValue());
					}
				}
			}
			
			rs = ps.executeQuery();
			if(rs.next()){
				license = new LicenseVO(rs.getString("obid"));
				
				//////////////// Decrypt /////////////////////////////////////////////
				ByteArrayOutputStream baos = new ByteArrayOutputStream();
				// Under JDBC, a SQL NULL column yields a null stream, so the read below would
				// throw. The catch-all maps that to code 1010.
				InputStream is = rs.getBinaryStream("license_file_content");
				byte b[] = new byte[4096];
				int len = 0;
				// Copies the column in 4096-byte chunks until read returns -1. decryptByte
				// therefore receives the whole stored array in one call.
				while((len=is.read(b))!=-1) {
					baos.write(b,  0, len);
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
				// num_daughter_licenses is read here, but insertObject and updateObject never
				// write it. Only updateDaughters sets it.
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
		}catch(BfPersistenceException e){
			throw new MxsDAOException(1007, e);
		}catch(SQLException e){
			throw new MxsDAOException(1010, e);
		}
		catch (Exception e) {
			throw new MxsDAOException(1010, e);
		}
		finally{
			
			if(rs != null)
				try{ rs.close(); }catch(SQLException e){}
			if(ps != null)
				try{ ps.close(); }catch(SQLException e){}
			tx.close();
		}
			

		return license;
	}

	@Override
	public ArrayList findObjects(QueryCondition qc) throws MxsDAOException {
		ArrayList list = new ArrayList();
		DBAgent tx = new DBAgent();
		PreparedStatement ps = null;
		ResultSet rs = null;
		try{
			
			Connection conn = tx.open();
			
			String sql = _FIND_SERVERLICENSE_STATEMENT;
			String WHERE_OR_AND = " WHERE ";
			int nCond = qc.getSize();

			if(nCond > 0){
				for(int n=0; n<nCond; n++){
					sql = new StringBuffer().append(sql).append(WHERE_OR_AND).append(qc.getField(n)).append(" = ?").toString();
					WHERE_OR_AND = " AND ";
				}
			}

			ps = conn.prepareStatement(sql);
			if(nCond > 0){
				for(int n=0; n<nCond; n++){
					Object value = qc.getValue(n);
					if(value instanceof String){
						ps.setString(n+1, (String)value);
					}else if(value instanceof Integer){
						ps.setInt(n+1, ((Integer)value).intValue());
					}
				}
			}
			
			rs = ps.executeQuery();
			while(rs.next()){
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
		}catch(BfPersistenceException e){
			throw new MxsDAOException(1007, e);
		}catch(SQLException e){
			throw new MxsDAOException(1010, e);
		}
		catch (Exception e) {
			throw new MxsDAOException(1010, e);
		}
		finally{
			if(rs != null)
				try{ rs.close(); }catch(SQLException e){}
			if(ps != null)
				try{ ps.close(); }catch(SQLException e){}
			tx.close();
		}
		return list;
	}

	@Override
	public boolean updateObject(String obid, String field, Object value)
			throws MxsDAOException {

		// Delegates to the superclass with this DAO's table name, so the caller supplies a column
		// name and value for the row with this obid.
		return super.updateObject(_tableName, obid, field, value);
	}

	@Override
	public int executeUpdate(int sqlNo, QueryCondition qc)
			throws MxsDAOException {
		byte[] license = null;
		String obid = null;
		int num = 0;
		int ret;
		
		// Only sqlNo 0 is handled; any other number throws 1016. Recognised field names are
		// license (byte[]), obid and daughters, compared case-insensitively. Any other name throws
		// 1018 before the database is touched.
		if(sqlNo == 0){
			for(int n=0; n<qc.getSize(); n++){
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
			// A field missing from qc keeps its default (null or 0), and that default is what
			// updateDaughters receives.
			ret = updateDaughters(license, obid, num);
		}else{
			throw new MxsDAOException(1016);
		}
		

		
		// Returns the row count reported by updateDaughters.
		return ret;
	}

	@Override
	public boolean updateObject(MxsObject obj) throws MxsDAOException {
		// Same type guard as insertObject. The failure codes differ: a BfPersistenceException here
		// maps to 1008 rather than 1006.
		if( !( obj instanceof LicenseVO))
			throw( new MxsDAOException( 1005));		

		LicenseVO licVO = (LicenseVO)obj;
		
		DBAgent tx = new DBAgent();
		PreparedStatement ps = null;
		
		try{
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
			// Indexes 1 to 14 match the SET list order in _UPDATE_SERVERLICENSE_STATEMENT,
			// starting at modified_by. created_by is not part of an update.
			ps.setInt(14, licVO.getRenew());
			///////////////////////// Encryption ///////////////////////////////
			LicenseSecurity ls = new LicenseSecurity();
			// Content is transformed exactly as in insertObject, so findObject can reverse it with
			// decryptByte.
			byte[] ret = ls.encryptByte(lic);
			ByteArrayInputStream bais = new ByteArrayInputStream(ret);
			ps.setBinaryStream(15,  bais,  ret.length);
			ps.setString(16, licVO.getDescription());
			ps.setInt(17, licVO.getNumPortAddress());
			// The obid binds to the final WHERE placeholder. If no row has this obid, nothing
			// changes and the method still returns true.
			ps.setString(18, licVO.getObid());
			
			ps.executeUpdate();
			tx.commit();
		}catch(BfPersistenceException e){
			tx.rollback(e);
			throw new MxsDAOException(1008, e);
		}catch(SQLException e){
			tx.rollback(e);
			throw new MxsDAOException(1010, e);
		}finally{
			if(ps != null)
				try { ps.close(); }catch(SQLException e){}
			tx.close();
		}
		
		return true;
	}

	@Override
	public boolean deleteObject(MxsObject obj) throws MxsDAOException {
		
		// Returns true without issuing any statement against the table.
		return true;
	}
	
	/**
	 * Returns the executeUpdate row count, which is 0 when obid matches no row; the commit still
	 * runs in that case. The same content transformation as the other writes is applied before
	 * storage.
	 */
	private int updateDaughters(byte[] license, String obid, int numSaughters)
			throws MxsDAOException {

		DBAgent tx = new DBAgent();
		PreparedStatement ps = null;
		int ret;
		try{
			Connection conn = tx.open();
			ps = conn.prepareStatement(_UPDATE_SERVERLICENSE_DAUGHTER_STATEMENT);
			ps.setInt(1, numSaughters);
			
			LicenseSecurity ls = new LicenseSecurity();
			byte[] encrypt = ls.encryptByte(license);
			ByteArrayInputStream bais = new ByteArrayInputStream(encrypt);
			ps.setBinaryStream(2,  bais,  encrypt.length);
			ps.setString(3, obid);
			
			// The count is captured before commit, so a commit failure rolls back and throws
			// rather than returning it.
			ret = ps.executeUpdate();
			tx.commit();
		}catch(BfPersistenceException e){
			tx.rollback(e);
			throw new MxsDAOException(1008, e);
		}catch(SQLException e){
			tx.rollback(e);
			throw new MxsDAOException(1010, e);
		}finally{
			if(ps != null)
				try { ps.close(); }catch(SQLException e){}
			tx.close();
		}
		
		return ret;
	}
}
