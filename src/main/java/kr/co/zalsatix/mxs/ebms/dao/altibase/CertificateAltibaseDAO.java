/*
 * Persists certificate rows in bf_mxs_certificate, storing key_info as a binary stream and reading
 * it back into a byte array. insertObject comes in two forms: one opens and commits its own
 * DBAgent transaction, and the other runs only the INSERT on a caller's connection, leaving commit
 * to the caller. The finders drop conditions named "clientDummy" (case-insensitive) when building
 * the SQL and keep a separate parameter counter, so placeholders and bound values stay aligned.
 * Update and delete each use their own transaction, keyed by obid.
 */
package kr.co.zalsatix.mxs.ebms.dao.altibase;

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
import kr.co.zalsatix.mxs.ebms.dto.CertificateVO;
import kr.co.zalsatix.persistence.db.BfPersistenceException;
import kr.co.zalsatix.persistence.db.DBAgent;

public class CertificateAltibaseDAO 
extends MxsDAO {
	/**
	 * Exposed through getTableName and used by the superclass single-column update.
	 */
	private final String _tableName = "bf_mxs_certificate";
	private final String _INSERT_CERTIFICATE_STATEMENT = "INSERT INTO bf_mxs_certificate (obid, created_by, cert_id, key_info, cpa_obid) VALUES (?, ?, ?, ?, ?)";
	private final String _FIND_CERTIFICATE_STATEMENT = "SELECT obid, created_by, created_on, modified_by, modified_on, cert_id, key_info, cpa_obid FROM bf_mxs_certificate";
	private final String _UPDATE_CERTIFICATE_STATEMENT = "UPDATE bf_mxs_certificate SET modified_by=?, modified_on = SYSTIMESTAMP, cert_id=?, "
		+ "    key_info=?, cpa_obid = ? WHERE obid=?";
	private final String _DELETE_CERTIFICATE_STATEMENT = "DELETE FROM bf_mxs_certificate WHERE obid=?";

	public String getTableName(){
		return _tableName;
	}
	
	public boolean insertObject(MxsObject obj) throws MxsDAOException {
		if (!(obj instanceof CertificateVO)) {
			throw new MxsDAOException(1005);
		}

		DBAgent tx = new DBAgent();

		try {
			Connection conn = tx.open();
			// The connection form does the actual insert; the commit here makes this overload own
			// the transaction.
			insertObject(obj,conn);
			tx.commit();
		} catch (BfPersistenceException e) {
			tx.rollback(e);
			throw new MxsDAOException(1006, e);
		} catch (Exception e) {
			tx.rollback(e);
			throw new MxsDAOException(1010, e);
		} finally {

			tx.close();
		}
		
		return true;
	}
	
	/**
	 * Executes the INSERT on the given connection without committing or rolling back, so it can
	 * join a caller's transaction. Any failure is wrapped as code 1010.
	 */
	public boolean insertObject(MxsObject obj, Connection conn) 
	throws MxsDAOException {
		try {
			PreparedStatement ps = null;

			ps =conn.prepareStatement(_INSERT_CERTIFICATE_STATEMENT);
			CertificateVO cert = (CertificateVO) obj;

			ps.setString(1, cert.getObid());
			ps.setString(2, cert.getCreatedBy());
			ps.setString(3, cert.getCertId());
			
			byte[] key = cert.getKeyInfo();
			ByteArrayInputStream bais = new ByteArrayInputStream(key);
			// The byte length is passed with the stream, so the driver reads exactly the stored
			// key bytes.
			ps.setBinaryStream(4, bais, key.length);
			
			ps.setString(5, cert.getCpaObid());

			ps.executeUpdate();


			ps.close();
			
		} catch (Exception e) {
			throw new MxsDAOException(1010, e);
		}
		return true;
	}
	
	public MxsObject findObject(QueryCondition qc) throws MxsDAOException {
		DBAgent tx = new DBAgent();
		CertificateVO cert = null;
		try {
			Connection conn = tx.open();

			PreparedStatement ps = null;
			String sql = _FIND_CERTIFICATE_STATEMENT;
			String WHERE_OR_AND = " WHERE ";

			int nCond = qc.getSize();

			// "clientDummy" conditions are skipped and never reach the query
			if (nCond > 0) {
				for (int n = 0; n < nCond; n++) {
					if(!qc.getField(n).equalsIgnoreCase("clientDummy")){
						sql = new StringBuffer().append(sql).append(WHERE_OR_AND)
								.append(qc.getField(n)).append(" = ?").toString();
						WHERE_OR_AND = " AND ";
					}
				}
			}

			ps = conn.prepareStatement(sql);

			if (nCond > 0) {
				// This counter is separate from n because skipped conditions add no placeholder.
				// For example, with the conditions (clientDummy, cert_id), cert_id is bound to
				// parameter 1.
				int paramIndex = 1;
				for (int n = 0; n < nCond; n++) {
					if(!qc.getField(n).equalsIgnoreCase("clientDummy")){
						Object value = qc.getValue(n);

						if (value instanceof String) {
							ps.setString(paramIndex, (String) value);
						} else if (value instanceof Integer) {
							ps.setInt(paramIndex, (Integer) value);
						}
						paramIndex++;
					}
				}
			}

			ResultSet rs = ps.executeQuery();

			// Only the first matching row is used, and null is returned when none matches.
			if (rs.next()) {

				cert = new CertificateVO(rs.getString("obid"));
				cert.setCreatedBy(rs.getString("created_by"));
				cert.setCreatedOn(rs.getTimestamp("created_on"));
				cert.setModifiedBy(rs.getString("modified_by"));
				cert.setModifiedOn(rs.getTimestamp("modified_on"));
				cert.setCertId(rs.getString("cert_id"));
				
				ByteArrayOutputStream baos = new ByteArrayOutputStream();
				InputStream is = rs.getBinaryStream("key_info");

				// Copies the key stream in 4096-byte chunks until read returns -1, so keys of any
				// length are read in full.
				byte[] b = new byte[4096];
				int len = 0;
				while ((len = is.read(b)) != -1) {
					baos.write(b,0,len);
				}

				cert.setKeyInfo(baos.toByteArray());
				
				is.close();
				baos.close();

				cert.setCpaObid(rs.getString("cpa_obid"));
			}

		} catch (BfPersistenceException e) {
			throw new MxsDAOException(1007, e);
		} catch (SQLException e) {
			throw new MxsDAOException(1010, e);
		} catch (Exception e) {
			throw new MxsDAOException(1010, e);
		} finally {
			tx.close();
		}

		return cert;
	}
	
	/**
	 * As in findObject, "clientDummy" conditions are skipped and never reach the query.
	 */
	public ArrayList findObjects(QueryCondition qc) 
	throws MxsDAOException {
		ArrayList list = new ArrayList();

		DBAgent tx = new DBAgent();

		try {
			Connection conn = tx.open();

			

			PreparedStatement ps = null;
			String sql = _FIND_CERTIFICATE_STATEMENT;
			String WHERE_OR_AND = " WHERE ";

			int nCond = qc.getSize();

			if (nCond > 0) {
				for (int n = 0; n < nCond; n++) {
					if(qc.getField(n).equalsIgnoreCase("clientDummy")) continue;
					sql = new StringBuffer().append(sql).append(WHERE_OR_AND)
							.append(qc.getField(n)).append(" = ?").toString();
					WHERE_OR_AND = " AND ";
				}
			}

			ps = conn.prepareStatement(sql);

			if (nCond > 0) {
				// The counter starts at 0 and is incremented before binding, so the first bound
				// value still goes to parameter 1, as in findObject.
				int paramIndex = 0;
				for (int n = 0; n < nCond; n++) {
					if(qc.getField(n).equalsIgnoreCase("clientDummy")) continue;
					paramIndex++;
					Object value = qc.getValue(n);

					if (value instanceof String) {
						ps.setString(paramIndex, (String) value);
					} else if (value instanceof Integer) {
						ps.setInt(paramIndex, (Integer) value);
					}
				}
			}

			ResultSet rs = ps.executeQuery();

			// Each row becomes a CertificateVO with its key bytes fully read; the list is empty
			// when no row matches.
			while (rs.next()) {
				CertificateVO cert = new CertificateVO(rs.getString("obid"));
				cert.setCreatedBy(rs.getString("created_by"));
				cert.setCreatedOn(rs.getTimestamp("created_on"));
				cert.setModifiedBy(rs.getString("modified_by"));
				cert.setModifiedOn(rs.getTimestamp("modified_on"));
				cert.setCertId(rs.getString("cert_id"));
				
				ByteArrayOutputStream baos = new ByteArrayOutputStream();
				InputStream is = rs.getBinaryStream("key_info");

				byte[] b = new byte[4096];
				int len = 0;
				while ((len = is.read(b)) != -1) {
					baos.write(b,0,len);
				}

				cert.setKeyInfo(baos.toByteArray());
				
				is.close();
				baos.close();

				cert.setCpaObid(rs.getString("cpa_obid"));
				list.add(cert);
			}

		} catch (BfPersistenceException e) {
			throw new MxsDAOException(1007, e);
		} catch (SQLException e) {
			throw new MxsDAOException(1010, e);
		} catch (Exception e) {
			throw new MxsDAOException(1010, e);
		} finally {
			tx.close();
		}

		return list;
	}
	
	public boolean updateObject(String obid, String field, Object value) 
	throws MxsDAOException {
		return super.updateObject(_tableName, obid, field, value);
	}
	
	/**
	 * Rewrites cert_id, key_info and cpa_obid and records modified_by. The database sets
	 * modified_on through SYSTIMESTAMP. The obid, bound last as parameter 5, selects the row.
	 */
	public boolean updateObject(MxsObject obj) throws MxsDAOException {
		if (!(obj instanceof CertificateVO)) {
			throw new MxsDAOException(1005);
		}

		CertificateVO cert = (CertificateVO) obj;

		DBAgent tx = new DBAgent();

		try {
			Connection conn = tx.open();

			

			PreparedStatement ps = null;
			ps =conn.prepareStatement(_UPDATE_CERTIFICATE_STATEMENT);

			ps.setString(1, cert.getModifiedBy());
			ps.setString(2, cert.getCertId());
			

			byte[] key = cert.getKeyInfo();
			ByteArrayInputStream bais = new ByteArrayInputStream(key);
			// The whole key_info value is replaced by the VO's current byte array.
			ps.setBinaryStream(3, bais, key.length);
			
			ps.setString(4, cert.getCpaObid());

			ps.setString(5, cert.getObid());

			ps.executeUpdate();

			tx.commit();
		} catch (BfPersistenceException e) {
			tx.rollback(e);
			throw new MxsDAOException(1008, e);
		} catch (SQLException e) {
			tx.rollback(e);
			throw new MxsDAOException(1010, e);
		} finally {
			tx.close();
		}

		return true;
	}
	
	/**
	 * Deletes the single row with this obid in its own transaction and touches no other table.
	 */
	public boolean deleteObject(MxsObject obj) 
	throws MxsDAOException {
		if (!(obj instanceof CertificateVO)) {
			throw new MxsDAOException(1005);
		}

		CertificateVO cert = (CertificateVO) obj;

		DBAgent tx = new DBAgent();

		try {
			Connection conn = tx.open();

			

			PreparedStatement ps = null;
			ps = conn.prepareStatement(_DELETE_CERTIFICATE_STATEMENT);

			ps.setString(1, cert.getObid());

			ps.executeUpdate();

			tx.commit();
		} catch (BfPersistenceException e) {
			tx.rollback(e);
			throw new MxsDAOException(1009, e);
		} catch (SQLException e) {
			tx.rollback(e);
			throw new MxsDAOException(1010, e);
		} finally {
			tx.close();
		}

		return true;
	}
}
