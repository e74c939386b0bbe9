/*
 * Stores and reads server license records in a single table over JDBC. Each public method opens
 * its own DBAgent, commits on success, rolls back and wraps failures in MxsDAOException, and
 * closes the agent in a finally block. License file content is encrypted with LicenseSecurity
 * before every write and decrypted only by the single-record read. Lookups turn a QueryCondition
 * into equality tests joined by AND, and executeUpdate sends code 0 to the private daughter-count
 * update.
 */
package kr.co.zalsatix.mxs.dao.tibero;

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
 * 
 * 서버 라이센스를 다루는 DAO
 * 
 */
public class ServerLicenseTiberoDAO extends MxsDAO
{
	/**
	 * Only the inherited generic updateObject uses this name; the SQL strings below spell the
	 * table literally, so renaming the table means changing both.
	 */
	private final String _tableName = "bf_mxs_license_s";
	/**
	 * The order of the 22 placeholders must match the setter indexes in insertObject; created_on,
	 * modified_by, modified_on and num_daughter_licenses are not written here.
	 */
	private final String _INSERT_SERVERLICENSE_STATEMENT = "INSERT INTO " + _tableName + " (obid, created_by, product_name, host_name, num_cpu, num_concurrent_tx, num_party_id, mode_module, " +
														   " mode_msi, valid_from, valid_to, license_number, serial_number, customer_id, customer_name, " +
														   " is_expired, renew_on_next_check,  license_file_content, description, mother_license_obid, previous_license_obid, num_port_address) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
	/**
	 * Base query with no filter; the find methods append one " WHERE field = ?" and then " AND
	 * field = ?" for each condition.
	 */
	private final String _FIND_SERVERLICENSE_STATEMENT = "SELECT * FROM bf_mxs_license_s";
	/**
	 * Changes only the daughter count and the stored content, plus the modification time;
	 * modified_by is left as it was.
	 */
	private final String _UPDATE_SERVERLICENSE_DAUGHTER_STATEMENT = "UPDATE bf_mxs_license_s SET modified_on = SYSTIMESTAMP, " +
																		 "     num_daughter_licenses=?, " +
																		 "     license_file_content=? WHERE obid=?";
	/**
	 * Leaves customer fields, mother and previous license ids and created_by unchanged; obid is
	 * the 18th and last parameter.
	 */
	private final String _UPDATE_SERVERLICENSE_STATEMENT = "UPDATE bf_mxs_license_s SET modified_by=?, modified_on = SYSTIMESTAMP, " +
	     												   "     product_name=?, host_name=?, num_cpu=?, num_concurrent_tx=?, num_party_id=?, mode_module=?, " +
	     												   "    mode_msi=?, valid_from=?, valid_to=?, license_number=?, serial_number=?, " +
	     												   "     is_expired=?,  renew_on_next_check=?, " +
													       "    license_file_content=?, description=?, num_port_address = ? WHERE obid=?";
	private final String _UPDATE_SERVERLICENSE_STATEMENT2 = "UPDATE bf_mxs_license_s SET modified_by=?, modified_on = SYSTIMESTAMP, name=?, " +
		 													 "     product_name=?, host_name=?, num_cpu=?, num_concurrent_tx=?, num_party_id=?, mode_module=?, " +
															 "    mode_msi=?, valid_from=?, valid_to=?, license_number=?, serial_number=?, customer_id=?, customer_name=?, " +
															 "    is_expired=?, previous_license_obid=?, mother_license_obid=?, num_daughter_license=?, renew_on_next_check=?, " +
														     "    license_file_content=?, description=? WHERE obid=?";
	private final String _DELETE_SERVERLICENSE_STATEMENT = "DELETE FROM bf_mxs_license_s WHERE obid=?";

	
	
	public boolean insertObject(MxsObject obj) throws MxsDAOException
	{
		// Any other type is rejected with 1005 before a connection is opened.
		if (!(obj instanceof LicenseVO))
		{
			throw new MxsDAOException(1005);
		}
		
		DBAgent tx = new DBAgent();
		PreparedStatement ps = null;
		
		try
		{
			// The connection belongs to tx, which closes it in the finally block, so it is not
			// closed here.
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
			// The stored bytes are the encrypted form; findObject reverses this with decryptByte,
			// so both paths must use the same LicenseSecurity scheme.
			byte[] ret = ls.encryptByte(lic);
			
			ByteArrayInputStream bais = new ByteArrayInputStream(ret);				
			// The explicit length tells the driver how many bytes to read from the stream.
			ps.setBinaryStream(18, bais, ret.length);
			
			ps.setString(19, licVO.getDescription());
			ps.setString(20, licVO.getMotherLicenseObid());
			ps.setString(21, licVO.getPreviousLicenseObid());
			ps.setInt(22, licVO.getNumPortAddress());

			ps.executeUpdate();
			// Commit runs only after the insert succeeds, so the true returned below means the row
			// was committed.
			tx.commit();			
		}
		catch (BfPersistenceException e)
		{
			// The rollback happens before wrapping: persistence errors become 1006 and SQL errors
			// become 1010.
			tx.rollback(e);
			throw new MxsDAOException(1006, e);
		}
		catch (SQLException e)
		{
			tx.rollback(e);
			throw new MxsDAOException(1010, e);
		}
		finally
		{
			// A failure while closing the statement is swallowed so that tx.close() still runs.
			if (ps != null)
			{
				try
				{
					ps.close();
				}
				catch (SQLException e)
				{
				}
			}
			tx.close();
		}

		return true;
	}

	/**
	 * Returns null when no row matches; if several rows match, only the first is mapped, with all
	 * fields including decrypted content.
	 */
	public MxsObject findObject(QueryCondition qc) throws MxsDAOException
	{
		DBAgent tx = new DBAgent();
		PreparedStatement ps = null;
		ResultSet rs = null;
		LicenseVO license = null;
		
		try
		{
			Connection conn = tx.open();
			String sql = _FIND_SERVERLICENSE_STATEMENT;
			String WHERE_OR_AND = " WHERE ";
			int nCond = qc.getSize();
			if (nCond > 0)
			{
				for (int n = 0; n < nCond; n++)
				{
					// For example, the fields obid and host_name give "SELECT * FROM
					// bf_mxs_license_s WHERE obid = ? AND host_name = ?". Field names go into the
					// SQL text, while values are bound as parameters.
					sql = new StringBuffer().append(sql).append(WHERE_OR_AND).append(qc.getField(n)).append(" = ?").toString();
					WHERE_OR_AND = " AND ";
				}
			}
			ps = conn.prepareStatement(sql);
			if (nCond > 0)
			{
				for (int n = 0; n < nCond; n++)
				{
					// Parameter index n+1 lines up with the n-th placeholder added above; only
					// String and Integer values get a setter call here.
					Object value = qc.getValue(n);
					if (value instanceof String)
					{
						ps.setString((n+1), (String) value);
					}
					else if (value instanceof Integer)
					{
						ps.setInt((n+1), ((Integer)value).intValue());
					}
				}
			}

			rs = ps.executeQuery();
			// A single if rather than a loop, so any rows after the first are ignored.
			if (rs.next())
			{
				license = new LicenseVO(rs.getString("obid"));
				
				ByteArrayOutputStream baos = new ByteArrayOutputStream();
				// The stream is copied in 4096-byte blocks into the buffer, and the whole buffer
				// is then decrypted at once.
				InputStream is = rs.getBinaryStream("license_file_content");
				byte[] b = new byte[4096];
				int len = 0;
				while ((len = is.read(b))!= -1)
				{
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
				// This count is written only by updateDaughters; insert and the general update
				// leave it alone.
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
			
			// A commit is issued even though only a read took place, ending the agent's
			// transaction before close.
			tx.commit();
		}
		catch (BfPersistenceException e)
		{
			tx.rollback(e);
			throw new MxsDAOException(1007, e);
		}
		catch (SQLException e)
		{
			tx.rollback(e);
			throw new MxsDAOException(1010, e);
		}
		catch (Exception e)
		{
			tx.rollback(e);
			throw new MxsDAOException(1010, e);
		}
		finally
		{
			if (ps != null)
			{
				try
				{
					ps.close();
				}
				catch (SQLException e)
				{
				}
			}
			if (rs != null)
			{
				try
				{
					rs.close();
				}
				catch (SQLException e)
				{
				}
			}
			tx.close();
		}

		return license;
	}

	/**
	 * Returns an empty list when nothing matches. Each row carries the audit columns
	 * (created/modified) but no license content, host, counts or mode flags, so no decryption is
	 * done.
	 */
	public ArrayList findObjects(QueryCondition qc) throws MxsDAOException
	{
		ArrayList list = new ArrayList();
		DBAgent tx = new DBAgent();
		PreparedStatement ps = null;
		ResultSet rs = null;
		
		try
		{
			Connection conn = tx.open();
			String sql = _FIND_SERVERLICENSE_STATEMENT;
			String WHERE_OR_AND = " WHERE ";
			int nCond = qc.getSize();
			if (nCond > 0)
			{
				for (int n = 0; n < nCond; n++)
				{
					sql = new StringBuffer().append(sql).append(WHERE_OR_AND).append(qc.getField(n)).append(" = ?").toString();
					WHERE_OR_AND = " AND ";
				}
			}
			ps = conn.prepareStatement(sql);
			if (nCond > 0)
			{
				for (int n = 0; n < nCond; n++)
				{
					Object value = qc.getValue(n);
					if (value instanceof String)
					{
						ps.setString((n+1), (String) value);
					}
					else if (value instanceof Integer)
					{
						ps.setInt((n+1), ((Integer)value).intValue());
					}
				}
			}

			rs = ps.executeQuery();
			LicenseVO license = null;
			while (rs.next())
			{
				// A new LicenseVO is made for each row, so the list entries are separate objects.
				license = new LicenseVO(rs.getString("obid"));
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
			// As in findObject, the read ends with a commit.
			tx.commit();
		}
		catch (BfPersistenceException e)
		{
			tx.rollback(e);
			throw new MxsDAOException(1007, e);
		}
		catch (SQLException e)
		{
			tx.rollback(e);
			throw new MxsDAOException(1010, e);
		}
		catch (Exception e)
		{
			tx.rollback(e);
			throw new MxsDAOException(1010, e);
		}
		finally
		{
			if (ps != null)
			{
				try
				{
					ps.close();
				}
				catch (SQLException e)
				{
				}
			}
			if (rs != null)
			{
				try
				{
					rs.close();
				}
				catch (SQLException e)
				{
				}
			}
			tx.close();
		}
		
		return list;
	}
	
	public boolean updateObject(String obid, String field, Object value) throws MxsDAOException
	{
		// Delegates to the base class with this table's name, so one column of one row is changed
		// by obid.
		return super.updateObject(_tableName, obid, field, value);
	}


	/**
	 * Only sqlNo 0 is handled; any other value throws 1016. Example: fields license=<bytes>,
	 * obid="A1", daughters=3 lead to updateDaughters(<bytes>, "A1", 3), whose affected-row count
	 * is returned.
	 */
	public int executeUpdate(int sqlNo, QueryCondition qc) throws MxsDAOException 
	{
		byte[] license = null;
		String obid = null;
		int num = 0;

		// sqlNo 0: update the number of daughter licenses
		if (sqlNo == 0)
		{
			for (int n = 0; n<qc.getSize(); n++)
			{
				// Field names match case-insensitively, and any unknown name throws 1018 before
				// the database is touched. Fields that are not supplied stay null or 0.
				if (qc.getField(n).equalsIgnoreCase("license")) 	license = (byte[])qc.getValue(n);
				else if (qc.getField(n).equalsIgnoreCase("obid")) 	obid = qc.getStringValue(n);
				else if (qc.getField(n).equalsIgnoreCase("daughters")) 	num = qc.getIntValue(n);
				else throw new MxsDAOException(1018);
			}
			int ret = updateDaughters(license, obid, num);
			return ret;
		}
		else
		{
			throw new MxsDAOException(1016);
		}		
	}
	
	public boolean updateObject(MxsObject obj) throws MxsDAOException
	{
		// Same type check and error code as insertObject.
		if (!(obj instanceof LicenseVO)) throw new MxsDAOException(1005);

		LicenseVO licVO = (LicenseVO) obj;		
		DBAgent tx = new DBAgent();
		PreparedStatement ps = null;
		
		try
		{			
			Connection conn = tx.open();
			ps = conn.prepareStatement(_UPDATE_SERVERLICENSE_STATEMENT);
			// Content is read before binding and is encrypted below in the same way as on insert.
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
			
			LicenseSecurity ls = new LicenseSecurity();
			byte[] ret = ls.encryptByte(lic);
			
			ByteArrayInputStream bais = new ByteArrayInputStream(ret);				
			// The encrypted content fills the 15th placeholder, license_file_content.
			ps.setBinaryStream(15, bais, ret.length);
			
			ps.setString(16, licVO.getDescription());
			ps.setInt(17, licVO.getNumPortAddress());
			// obid binds the WHERE clause, which selects the row to overwrite.
			ps.setString(18, licVO.getObid());
			
			ps.executeUpdate();		
			tx.commit();
		}
		catch (BfPersistenceException e)
		{
			tx.rollback(e);
			// Persistence errors map to 1008 here, unlike the 1006 used on insert.
			throw new MxsDAOException(1008, e);
		}
		catch (SQLException e)
		{
			tx.rollback(e);
			throw new MxsDAOException(1010, e);
		}
		finally
		{
			if (ps != null)
			{
				try { ps.close(); } catch (SQLException e) {}
			}
			tx.close();
		}
		return true;
	}
	
	
	
	public boolean deleteObject(MxsObject obj) throws MxsDAOException
	{
		return true;
	}
	
	/**
	 * Overwrites the daughter count and the content for one obid and returns how many rows
	 * executeUpdate changed, which is 0 when no row has that obid.
	 */
	private int updateDaughters(byte[] license, String obid, int numSaughters) throws MxsDAOException 
	{
		DBAgent tx = new DBAgent();
		PreparedStatement ps = null;
		int ret = 0;

		try
		{
			Connection conn = tx.open();			
			ps = conn.prepareStatement(_UPDATE_SERVERLICENSE_DAUGHTER_STATEMENT);
			ps.setInt(1, numSaughters);
			
			LicenseSecurity ls = new LicenseSecurity();
			// The new content is encrypted with the same LicenseSecurity call as insert and
			// update, so findObject can decrypt it.
			byte[] encrypt = ls.encryptByte(license);

			ByteArrayInputStream bais = new ByteArrayInputStream(encrypt);				
			ps.setBinaryStream(2, bais, encrypt.length);
			ps.setString(3, obid);
			ret = ps.executeUpdate();
			// Commit only after the update has run; failures roll back and become 1008 or 1010.
			tx.commit();			
		}
		catch (BfPersistenceException e)
		{
			tx.rollback(e);
			throw new MxsDAOException(1008, e);
		}
		catch (SQLException e)
		{
			tx.rollback(e);
			throw new MxsDAOException(1010, e);
		}
		finally
		{
			if (ps != null)
			{
				try
				{
					ps.close();
				}
				catch (SQLException e)
				{
				}
			}
			tx.close();
		}
		return ret;		
	}
	
	

}
