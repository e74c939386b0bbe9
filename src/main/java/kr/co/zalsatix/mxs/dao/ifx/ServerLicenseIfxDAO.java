/*
 * Stores and reads server license rows in one Informix table through DBAgent transactions. Each
 * public method opens its own DBAgent, runs one prepared statement, commits, and on a persistence
 * or SQL failure rolls back and rethrows as MxsDAOException before closing the statement and
 * agent. Writes pass the license file bytes through LicenseSecurity.encryptByte first. findObject
 * reverses this with decryptByte, while findObjects returns summary rows without file content.
 * executeUpdate takes field/value pairs from a QueryCondition and passes them to the private
 * daughter-count update.
 */
package kr.co.zalsatix.mxs.dao.ifx;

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
 * The Class ServerLicenseIfxDAO - Server License DAO(Data Acess Object) for
 * Informix connection
 */
public class ServerLicenseIfxDAO extends MxsDAO {

	/**
	 * Every statement below and the generic updateObject(String, String, Object) path use this
	 * table name.
	 */
	private final String _tableName = "bf_mxs_license_s";
	/**
	 * Lists 22 columns against 22 placeholders; insertObject binds them in this exact order, so
	 * adding or moving a column means renumbering every setXxx call there.
	 */
	private final String _INSERT_SERVERLICENSE_STATEMENT = "INSERT INTO "
			+ _tableName
			+ " (obid, created_by, product_name, host_name, num_cpu, num_concurrent_tx, num_party_id, mode_module, "
			+ " mode_msi, valid_from, valid_to, license_number, serial_number, customer_id, customer_name, "
			+ " is_expired, renew_on_next_check, "
			+ " license_file_content, description, mother_license_obid, previous_license_obid, num_port_address) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
	/**
	 * Base query; findObject and findObjects append a WHERE clause built from the QueryCondition.
	 */
	private final String _FIND_SERVERLICENSE_STATEMENT = "SELECT * FROM "
			+ _tableName;
	/**
	 * Three parameters in order: daughter count, encrypted file content, obid; modified_on is set
	 * by the database clock, not by a bound value.
	 */
	private final String _UPDATE_SERVERLICENSE_DAUGHTER_STATEMENT = "UPDATE "
			+ _tableName + " SET modified_on = CURRENT YEAR TO FRACTION(5), "
			+ "     num_daughter_licenses=?, "
			+ "     license_file_content=? WHERE obid=?";
	/**
	 * Seventeen SET parameters followed by obid as parameter 18; customer and
	 * parent/previous-license columns are not part of this update, so updateObject leaves them as
	 * stored.
	 */
	private final String _UPDATE_SERVERLICENSE_STATEMENT = "UPDATE "
			+ _tableName + " SET modified_by=?, modified_on = CURRENT YEAR TO FRACTION(5), "
			+ "     product_name=?, host_name=?, num_cpu=?, num_concurrent_tx=?, num_party_id=?, mode_module=?, "
			+ "    mode_msi=?, valid_from=?, valid_to=?, license_number=?, serial_number=?, "
			+ "     is_expired=?,  renew_on_next_check=?, "
			+ "    license_file_content=?, description=?, num_port_address = ? WHERE obid=?";
	private final String _UPDATE_SERVERLICENSE_STATEMENT2 = "UPDATE "
			+ _tableName + " SET modified_by=?, modified_on = CURRENT YEAR TO FRACTION(5), name=?, "
			+ "     product_name=?, host_name=?, num_cpu=?, num_concurrent_tx=?, num_party_id=?, mode_module=?, "
			+ "    mode_msi=?, valid_from=?, valid_to=?, license_number=?, serial_number=?, customer_id=?, customer_name=?, "
			+ "    is_expired=?, previous_license_obid=?, mother_license_obid=?, num_daughter_license=?, renew_on_next_check=?, "
			+ "    license_file_content=?, description=? WHERE obid=?";
	private final String _DELETE_SERVERLICENSE_STATEMENT = "DELETE FROM "
			+ _tableName + " WHERE obid=?";

	/**
	 * Instantiates a new Server License ifx dao.
	 */
	public ServerLicenseIfxDAO() {

	}

	/**
	 * implement MxsDAO interfaces
	 * 
	 * @see kr.co.zalsatix.mxs.dao.MxsDAO#insertObject(kr.co.zalsatix.mxs.common.MxsObject)
	 */
	@Override
	public boolean insertObject(MxsObject obj) throws MxsDAOException {
		// Non-license objects fail with code 1005 before any connection is opened.
		if (!(obj instanceof LicenseVO))
			throw new MxsDAOException(1005);

		// The connection comes from tx.open(), and every later tx call (commit, rollback, close)
		// acts on that same agent.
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
			// the license file content is stored encrypted
			LicenseSecurity ls = new LicenseSecurity();
			// The encrypted array, not the caller's plain bytes, decides the stream length given
			// to setBinaryStream, so the declared length always matches what is streamed.
			byte[] ret = ls.encryptByte(lic);
			ByteArrayInputStream baos = new ByteArrayInputStream(ret);
			ps.setBinaryStream(18, baos, ret.length);
			ps.setString(19, licVO.getDescription());
			ps.setString(20, licVO.getMotherLicenseObid());
			ps.setString(21, licVO.getPreviousLicenseObid());
			ps.setInt(22, licVO.getNumPortAddress());

			ps.executeUpdate();
			// Commit happens only after executeUpdate succeeds; an exception skips it and reaches
			// the rollback branches.
			tx.commit();

		} catch (BfPersistenceException e) {
			// Persistence failures map to code 1006 and SQL failures to 1010, each after rolling
			// back with the cause attached.
			tx.rollback(e);
			throw new MxsDAOException(1006, e);
		} catch (SQLException e) {
			tx.rollback(e);
			throw new MxsDAOException(1010, e);
		} finally {
			// Close errors on the statement are swallowed so they cannot hide the original
			// exception or stop tx.close() from running.
			if (ps != null)
				try {
					ps.close();
				} catch (SQLException e) {
				}
			tx.close();
		}

		return true;
	}

	/**
	 * find object according to conditions
	 * 
	 * @see kr.co.zalsatix.mxs.dao.MxsDAO#findObject(kr.co.zalsatix.mxs.common.QueryCondition)
	 */
	@Override
	public MxsObject findObject(QueryCondition qc) throws MxsDAOException {
		DBAgent tx = new DBAgent();
		PreparedStatement ps = null;
		ResultSet rs = null;
		LicenseVO license = null;

		try {
			Connection conn = tx.open();
			String sql = _FIND_SERVERLICENSE_STATEMENT;

			// Conditions are joined with AND after the first WHERE; for fields obid and host_name
			// the SQL becomes "SELECT * FROM bf_mxs_license_s WHERE obid = ? AND host_name = ?".
			// With no conditions the whole table is selected.
			String WHERE_OR_AND = " WHERE ";
			int n = 0;
			int nCond = qc.getSize();
			if (nCond > 0) {
				for (n = 0; n < nCond; n++) {
					sql = sql + WHERE_OR_AND + qc.getField(n) + " = ?";
					WHERE_OR_AND = " AND ";
				}
			}

			ps = conn.prepareStatement(sql);

			// Parameter indexes are 1-based, so condition n binds to placeholder n+1; only String
			// and Integer values get a setter call.
			if (nCond > 0) {
				for (n = 0; n < nCond; n++) {
					Object value = qc.getValue(n);
					if (value instanceof String) {
						ps.setString((n + 1), (String) value);
					} else if (value instanceof Integer) {
						ps.setInt((n + 1), ((Integer) value).intValue());
					}
				}
			}

			rs = ps.executeQuery();

			// Only the first matching row is read; if none match, license stays null and null is
			// returned.
			if (rs.next()) {
				license = new LicenseVO(rs.getString("obid"));

				ByteArrayOutputStream baos = new ByteArrayOutputStream();
				InputStream is = rs.getBinaryStream("license_file_content");
				byte[] b = new byte[4096];
				int len = 0;
				// Copies the stored blob in 4096-byte chunks until read returns -1; a 10000-byte
				// blob arrives as 4096, 4096 and 1808 bytes.
				while ((len = is.read(b)) != -1)
					baos.write(b, 0, len);
				
				LicenseSecurity ls = new LicenseSecurity();
				// Decryption runs on the complete buffered blob, so the content set on the VO is
				// the plain form that insertObject and updateObject encrypted.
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

			// Commits even for a read so the agent ends its transaction before close.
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
				try {
					ps.close();
				} catch (SQLException e) {
				}
			if (rs != null)
				try {
					rs.close();
				} catch (SQLException e) {
				}
			tx.close();
		}
		return license;
	}

	/**
	 * find licenses according to conditions
	 * 
	 * @see kr.co.zalsatix.mxs.dao.MxsDAO#findObjects(kr.co.zalsatix.mxs.common.QueryCondition)
	 */
	@Override
	public ArrayList findObjects(QueryCondition qc) throws MxsDAOException {
		// Returned empty, never null, when no row matches.
		ArrayList list = new ArrayList();
		DBAgent tx = new DBAgent();
		PreparedStatement ps = null;
		ResultSet rs = null;

		try {
			Connection conn = tx.open();
			String sql = _FIND_SERVERLICENSE_STATEMENT;

			String WHERE_OR_AND = " WHERE ";
			int n = 0;
			int nCond = qc.getSize();
			if (nCond > 0) {
				for (n = 0; n < nCond; n++) {
					sql = sql + WHERE_OR_AND + qc.getField(n) + " = ?";
					WHERE_OR_AND = " AND ";
				}
			}

			ps = conn.prepareStatement(sql);

			if (nCond > 0) {
				for (n = 0; n < nCond; n++) {
					Object value = qc.getValue(n);
					if (value instanceof String) {
						ps.setString((n + 1), (String) value);
					} else if (value instanceof Integer) {
						ps.setInt((n + 1), ((Integer) value).intValue());
					}
				}
			}

			rs = ps.executeQuery();

			// Builds one summary VO per row with creation and modification audit fields but
			// without file content, host or capacity columns; callers that need those must use
			// findObject.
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
				try {
					ps.close();
				} catch (SQLException e) {
				}
			if (rs != null)
				try {
					rs.close();
				} catch (SQLException e) {
				}
			tx.close();
		}
		return list;
	}

	/**
	 * update objects
	 * 
	 * @see kr.co.zalsatix.mxs.dao.MxsDAO#updateObject(java.lang.String,
	 *      java.lang.String, java.lang.Object)
	 */
	@Override
	public boolean updateObject(String obid, String field, Object value)
			throws MxsDAOException {
		// Delegates to the base class, supplying this DAO's table so the inherited single-field
		// update targets license rows.
		return super.updateObject(_tableName, obid, field, value);
	}

	/**
	 * Execute update daughter's information. such as file contents for daughter
	 * license
	 * 
	 * @param sqlNo
	 * @param qc
	 * @return
	 * @throws MxsDAOException
	 */
	public int executeUpdate(int sqlNo, QueryCondition qc)
			throws MxsDAOException {
		byte[] license = null;
		String obid = null;
		int num = 0;
		// Only sqlNo 0 is supported; any other value fails with code 1016 without touching the
		// database.
		if (sqlNo == 0) {
			for (int n = 0; n < qc.getSize(); n++) {
				
				// Field names are matched case-insensitively; a repeated field overwrites the
				// earlier value, and an absent one leaves license null, obid null or the count 0.
				if(qc.getField(n).equalsIgnoreCase("license")){
					license = (byte[]) qc.getValue(n);
				}else if(qc.getField(n).equalsIgnoreCase("obid")){
					obid = qc.getStringValue(n);
				}else if(qc.getField(n).equalsIgnoreCase("daughters")){
					num = qc.getIntValue(n);
				}else{
					// Any field other than license, obid or daughters aborts with code 1018 before
					// the update runs.
					throw new MxsDAOException(1018);
				}
			}
			
			// Returns the affected row count from updateDaughters, which is 0 when no row has the
			// given obid.
			int ret = updateDaughters(license, obid, num);
			return ret;
		}else{
			throw  new MxsDAOException(1016);
		}
		
	}
	
	
	/**
	 * update objects
	 * 
	 * @see kr.co.zalsatix.mxs.dao.MxsDAO#updateObject(kr.co.zalsatix.mxs.common.MxsObject)
	 */
	@Override
	public boolean updateObject(MxsObject obj) throws MxsDAOException {
		if (!(obj instanceof LicenseVO))
			throw new MxsDAOException(1005);

		LicenseVO licVO = (LicenseVO) obj;
		DBAgent tx = new DBAgent();
		PreparedStatement ps = null;
		try {
			Connection conn = tx.open();
			// Parameter numbering here follows _UPDATE_SERVERLICENSE_STATEMENT, which differs from
			// the insert order: modified_by is first and obid last.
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

			// the license file content is stored encrypted
			LicenseSecurity ls = new LicenseSecurity();
			byte[] ret = ls.encryptByte(lic);
			ByteArrayInputStream baos = new ByteArrayInputStream(ret);
			
			// The file content is re-encrypted on every update, so the stored blob is replaced
			// even when the content is unchanged.
			ps.setBinaryStream(15, baos, ret.length);
			ps.setString(16, licVO.getDescription());
			ps.setInt(17, licVO.getNumPortAddress());

			// obid fills the WHERE placeholder; an obid with no matching row updates nothing, yet
			// the method still returns true.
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
				try {
					ps.close();
				} catch (SQLException e) {
				}
			tx.close();
		}

		return true;
	}

	/**
	 * delete objects
	 * 
	 * @see kr.co.zalsatix.mxs.dao.MxsDAO#deleteObject(kr.co.zalsatix.mxs.common.MxsObject)
	 */
	@Override
	public boolean deleteObject(MxsObject obj) throws MxsDAOException {
		// Returns true without opening a connection or issuing any statement.
		return true;
	}

	/**
	 * update the number of daughter licenses and the license file contents of
	 * the license.
	 * 
	 * @param license
	 * @param obid
	 * @param numSaughters
	 * @return
	 * @throws MxsDAOException
	 */
	private int updateDaughters(byte[] license, String obid, int numSaughters)
			throws MxsDAOException {
		DBAgent tx = new DBAgent();
		PreparedStatement ps = null;
		// The -1 start value never reaches the caller, because every failure path throws; on
		// success it is replaced by the update count.
		int ret = -1;
		try {
			Connection conn = tx.open();
			
			ps = conn.prepareStatement(_UPDATE_SERVERLICENSE_DAUGHTER_STATEMENT);

			ps.setInt(1, numSaughters);
			LicenseSecurity ls = new LicenseSecurity();
			// The caller-supplied plain bytes are encrypted here, matching the encrypted storage
			// used by insertObject and updateObject.
			byte[] encrypt = ls.encryptByte(license);
			ByteArrayInputStream baos = new ByteArrayInputStream(encrypt);
			ps.setBinaryStream(2, baos, encrypt.length);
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
				try {
					ps.close();
				} catch (SQLException e) {
				}
			tx.close();
		}

		// Gives the number of rows changed, normally 1 for an existing obid and 0 otherwise.
		return ret;
	}

}
