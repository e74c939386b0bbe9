/*
 * Stores and reads server license records in the bf_mxs_license_s table over JDBC. Each operation
 * opens its own DBAgent, commits on success, and on failure rolls back and rethrows the error as
 * an MxsDAOException with an operation-specific code. License file bytes pass through
 * LicenseSecurity encryption before every write (insert, full update, daughter update) and are
 * decrypted when findObject reads them back. Lookups turn a QueryCondition into equality tests
 * joined by AND, binding values in the same order as the fields. executeUpdate routes its single
 * supported command number to the private daughter-count update.
 */
package kr.co.zalsatix.mxs.dao.mssql;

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

public class ServerLicenseMssqlDAO extends MxsDAO {
	/**
	 * Table name handed to the superclass by the single-field updateObject, which builds its own
	 * statement from it.
	 */
	private final String _tableName = "bf_mxs_license_s";

	/**
	 * The 22 placeholders follow the column list in order, and insertObject binds them by the same
	 * indices; modified_by, modified_on, created_on and num_daughter_licenses are not written
	 * here.
	 */
	private final String _INSERT_SERVERLICENSE_STATEMENT = "INSERT INTO bf_mxs_license_s (obid, created_by, product_name, host_name, num_cpu, num_concurrent_tx, num_party_id, mode_module, "
			+ " mode_msi, valid_from, valid_to, license_number, serial_number, customer_id, customer_name, "
			+ " is_expired, renew_on_next_check, "
			+ " license_file_content, description, mother_license_obid, previous_license_obid, num_port_address) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";

	/**
	 * Base query that findObject and findObjects extend with a WHERE clause built from the query
	 * condition.
	 */
	private final String _FIND_SERVERLICENSE_STATEMENT = "SELECT * FROM bf_mxs_license_s";

	/**
	 * Updates only the daughter count and the encrypted content; modified_on comes from the
	 * database clock, not from a bound value.
	 */
	private final String _UPDATE_SERVERLICENSE_DAUGHTER_STATEMENT = "UPDATE bf_mxs_license_s SET modified_on = CURRENT_TIMESTAMP, "
			+ "     num_daughter_licenses=?, "
			+ "     license_file_content=? WHERE obid=?";

	/**
	 * Eighteen placeholders with obid last as the row key; customer fields, parent obids,
	 * created_by and the daughter count are left unchanged.
	 */
	private final String _UPDATE_SERVERLICENSE_STATEMENT = "UPDATE bf_mxs_license_s SET modified_by=?, modified_on = CURRENT_TIMESTAMP, "
			+ "     product_name=?, host_name=?, num_cpu=?, num_concurrent_tx=?, num_party_id=?, mode_module=?, "
			+ "    mode_msi=?, valid_from=?, valid_to=?, license_number=?, serial_number=?, "
			+ "     is_expired=?,  renew_on_next_check=?,"
			+ "     license_file_content=?, description=?, num_port_address = ? WHERE obid=?";

	private final String _UPDATE_SERVERLICENSE_STATEMENT2 = "UPDATE bf_mxs_license_s SET modified_by=?, modified_on = CURRENT_TIMESTAMP, name=?, "
			+ "     product_name=?, host_name=?, num_cpu=?, num_concurrent_tx=?, num_party_id=?, mode_module=?, "
			+ "    mode_msi=?, valid_from=?, valid_to=?, license_number=?, serial_number=?, customer_id=?, customer_name=?, "
			+ "    is_expired=?, previous_license_obid=?, mother_license_obid=?, num_daughter_license=?, renew_on_next_check=?, "
			+ "    license_file_content=?, description=? WHERE obid=?";

	private final String _DELETE_SERVERLICENSE_STATEMENT = "DELETE FROM bf_mxs_license_s WHERE obid=?";

	@Override
	public boolean insertObject(MxsObject obj) throws MxsDAOException {
		// Only LicenseVO is accepted; any other type fails with code 1005 before a connection is
		// opened.
		if (!(obj instanceof LicenseVO))
			throw new MxsDAOException(1005);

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

			// The stored content is the encrypted form of the VO's bytes, so readers must decrypt
			// it as findObject does.
			byte[] lic = licVO.getContent();

			LicenseSecurity ls = new LicenseSecurity();
			byte[] ret = ls.encryptByte(lic);

			ByteArrayInputStream bais = new ByteArrayInputStream(ret);
			// The stream length passed is that of the encrypted array, which can differ from the
			// plain content length.
			ps.setBinaryStream(18, bais, ret.length);
			ps.setString(19, licVO.getDescription());
			ps.setString(20, licVO.getMotherLicenseObid());
			ps.setString(21, licVO.getPreviousLicenseObid());
			ps.setInt(22, licVO.getNumPortAddress());

			ps.executeUpdate();
			// Commit only after the insert succeeds; persistence-layer errors map to 1006 and SQL
			// errors to 1010, each after a rollback.
			tx.commit();

		} catch (BfPersistenceException e) {
			tx.rollback(e);
			throw new MxsDAOException(1006, e);
		} catch (SQLException e) {
			tx.rollback(e);
			throw new MxsDAOException(1010, e);
		} finally {
			// Errors from closing the statement are swallowed so they cannot replace an exception
			// already thrown, and the DBAgent is closed in every case.
			if (ps != null) {
				try {
					ps.close();
				} catch (SQLException sqe) {
				}
			}
			tx.close();
		}

		// Success always returns true; every failure path throws instead.
		return true;
	}

	@Override
	public MxsObject findObject(QueryCondition qc) throws MxsDAOException {
		DBAgent tx = new DBAgent();
		PreparedStatement ps = null;
		ResultSet rs = null;
		LicenseVO license = null;

		try {
			Connection conn = tx.open();

			// For fields obid and customer_id this builds "SELECT * FROM bf_mxs_license_s WHERE
			// obid = ? AND customer_id = ?"; with no conditions the whole table is selected.
			String sql = _FIND_SERVERLICENSE_STATEMENT;
			String WHERE_OR_AND = " WHERE ";
			int nCond = qc.getSize();
			if (nCond > 0) {
				for (int n = 0; n < nCond; n++) {
					sql = new StringBuffer().append(sql).append(WHERE_OR_AND).append(qc.getField(n)).append(" = ?")
							.toString();
					WHERE_OR_AND = " AND ";
				} // end of for
			}

			ps = conn.prepareStatement(sql);

			if (nCond > 0) {
				// JDBC parameters are 1-based, so condition n binds to position n+1; String values
				// are bound with setString and Integer values with setInt.
				for (int n = 0; n < nCond; n++) {
					Object value = qc.getValue(n);

					if (value instanceof String) {
						ps.setString(n + 1, (String) value);
					} else if (value instanceof Integer) {
						ps.setInt(n + 1, ((Integer) value).intValue());
					}
				}
			} // end of if (nCond > 0)

			rs = ps.executeQuery();

			// Only the first matching row is read; when no row matches, the method returns null.
			if (rs.next()) {
				license = new LicenseVO(rs.getString("obid"));
				// The binary column is copied in 4096-byte chunks until read returns -1, then the
				// whole buffer is decrypted in one call.
				ByteArrayOutputStream baos = new ByteArrayOutputStream();
				InputStream is = rs.getBinaryStream("license_file_content");
				byte[] b = new byte[4096];
				int len = 0;
				while ((len = is.read(b)) != -1)
					baos.write(b, 0, len);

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
			if (ps != null) {
				try {
					ps.close();
				} catch (SQLException sqe) {
				}
			}
			if (rs != null) {
				try {
					rs.close();
				} catch (SQLException sqe) {
				}
			}
			tx.close();
		}

		return license;
	}

	@Override
	public ArrayList findObjects(QueryCondition qc) throws MxsDAOException {

		// Returns an empty list rather than null when no row matches.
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
				for (int n = 0; n < nCond; n++) {
					sql = new StringBuffer().append(sql).append(WHERE_OR_AND).append(qc.getField(n)).append(" = ?")
							.toString();
					WHERE_OR_AND = " AND ";
				} // end of for
			}

			ps = conn.prepareStatement(sql);

			if (nCond > 0) {
				for (int n = 0; n < nCond; n++) {
					Object value = qc.getValue(n);

					if (value instanceof String) {
						ps.setString(n + 1, (String) value);
					} else if (value instanceof Integer) {
						ps.setInt(n + 1, ((Integer) value).intValue());
					}
				}
			} // end of if (nCond > 0)

			rs = ps.executeQuery();

			// Each row fills a lighter VO: it includes created and modified metadata but no
			// license content, so no decryption happens here.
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
			// Lookup failures from the persistence layer use code 1007, the same code findObject
			// uses.
			throw new MxsDAOException(1007, e);
		} catch (SQLException e) {
			tx.rollback(e);
			throw new MxsDAOException(1010, e);
		} catch (Exception e) {
			tx.rollback(e);
			throw new MxsDAOException(1010, e);
		} finally {
			if (ps != null) {
				try {
					ps.close();
				} catch (SQLException sqe) {
				}
			}
			if (rs != null) {
				try {
					rs.close();
				} catch (SQLException sqe) {
				}
			}
			tx.close();
		}

		return list;
	}

	@Override
	public boolean updateObject(String obid, String field, Object value) throws MxsDAOException {
		// Delegates to the superclass helper, which needs this table's name to target the row.
		return super.updateObject(_tableName, obid, field, value);
	}

	@Override
	public int executeUpdate(int sqlNo, QueryCondition qc) throws MxsDAOException {
		// Command 0 is the only one handled; any other number fails with 1016.
		if (sqlNo == 0) {
			byte[] license = null;
			String obid = null;
			int num = 0;

			// Field names match case-insensitively; a repeated field keeps its last value, and any
			// unknown field stops with 1018 before the database is touched. For example, obid
			// "L1", a license byte array and daughters 3 lead to one UPDATE setting
			// num_daughter_licenses to 3.
			for (int n = 0; n < qc.getSize(); n++) {
				if (qc.getField(n).equalsIgnoreCase("license")) {
					license = (byte[]) qc.getValue(n);
				} else if (qc.getField(n).equalsIgnoreCase("obid")) {
					obid = qc.getStringValue(n);

				} else if (qc.getField(n).equalsIgnoreCase("daughters")) {
					num = qc.getIntValue(n);
				} else {
					throw new MxsDAOException(1018);
				}
			}

			int ret = updateDaughters(license, obid, num);

			// Passes back the row count from updateDaughters, 1 when the obid matched a single row
			// and 0 when it matched none.
			return ret;
		}

		throw new MxsDAOException(1016);
	}

	@Override
	public boolean updateObject(MxsObject obj) throws MxsDAOException {
		// Rejects anything other than a LicenseVO with 1005, the same code insertObject uses.
		if (!(obj instanceof LicenseVO))
			throw new MxsDAOException(1005);

		LicenseVO licVO = (LicenseVO) obj;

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

			// Content is encrypted again on every update, so the column always holds the encrypted
			// form after a write.
			LicenseSecurity ls = new LicenseSecurity();
			byte[] ret = ls.encryptByte(lic);

			ByteArrayInputStream bais = new ByteArrayInputStream(ret);
			ps.setBinaryStream(15, bais, ret.length);
			ps.setString(16, licVO.getDescription());
			ps.setInt(17, licVO.getNumPortAddress());
			// The obid is bound last because it fills the WHERE placeholder; the update count is
			// not checked, so true is returned even when no row matched.
			ps.setString(18, licVO.getObid());

			ps.executeUpdate();
			tx.commit();

		} catch (BfPersistenceException e) {
			tx.rollback(e);
			// Update failures from the persistence layer map to 1008 and SQL errors to 1010.
			throw new MxsDAOException(1008, e);
		} catch (SQLException e) {
			tx.rollback(e);
			throw new MxsDAOException(1010, e);
		} finally {
			if (ps != null) {
				try {
					ps.close();
				} catch (SQLException sqe) {
				}
			}
			tx.close();
		}

		return true;
	}

	@Override
	public boolean deleteObject(MxsObject obj) throws MxsDAOException {
		return true;
	}

	/**
	 * Writes the new daughter count and re-encrypted content for one obid in its own transaction
	 * and returns the JDBC update count.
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

			// The affected row count is kept so executeUpdate can report how many records changed.
			ret = ps.executeUpdate();
			tx.commit();

		} catch (BfPersistenceException e) {
			tx.rollback(e);
			// Uses the same error codes as the full update: 1008 for persistence failures and 1010
			// for SQL errors.
			throw new MxsDAOException(1008, e);
		} catch (SQLException e) {
			tx.rollback(e);
			throw new MxsDAOException(1010, e);
		} finally {
			if (ps != null) {
				try {
					ps.close();
				} catch (SQLException sqe) {
				}
			}
			tx.close();
		}
		return ret;
	}
}
