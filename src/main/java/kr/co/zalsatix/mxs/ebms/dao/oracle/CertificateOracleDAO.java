/*
 * Stores and reads certificate rows in bf_mxs_certificate, whose key_info column holds the key
 * bytes. Each public method opens and closes its own DBAgent transaction. The two-argument insert
 * instead works on a connection it is given, and the one-argument insert wraps it in a commit.
 * Lookups turn QueryCondition equality pairs into bound "field = ?" terms, skip any pair named
 * "clientDummy", and copy key_info into a byte array for each row read.
 */
package kr.co.zalsatix.mxs.ebms.dao.oracle;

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

public class CertificateOracleDAO extends MxsDAO {
	
	private final String _tableName = "bf_mxs_certificate";
	
	/**
	 * @return the _tableName
	 */
	public String getTableName() {
		return _tableName;
	}

	public CertificateOracleDAO() {
		super();
	}
	
	private final String _INSERT_CERTIFICATE_STATEMENT = 
		"INSERT INTO bf_mxs_certificate"
		+" (obid, created_by, cert_id, key_info, cpa_obid)"			
		+" VALUES"
		+" (?, ?, ?, ?, ?)";
	
	/**
	 *  CertificateVO 객체를 bf_mxs_certificate 테이블에 삽입한다.
	 */
	public boolean insertObject(MxsObject obj) throws MxsDAOException {
		
		// The type is checked here because the two-argument insert casts without checking.
		if(!(obj instanceof CertificateVO)) {
			throw new MxsDAOException(1005);
		}
		
		DBAgent tx = new DBAgent();
		
		try {
			Connection conn = tx.open();

			// Runs inside this transaction; the commit below makes the row visible.
			insertObject(obj, conn);
			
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
	 * Neither commits nor closes conn: the caller owns the connection and the transaction. A VO of
	 * another type fails its cast, and a null key fails the stream setup; both arrive as 1010.
	 */
	public boolean insertObject(MxsObject obj, Connection conn) throws MxsDAOException {

		try {
			PreparedStatement ps = conn.prepareStatement(_INSERT_CERTIFICATE_STATEMENT);

			CertificateVO cert = (CertificateVO) obj;

			ps.setString(1, cert.getObid());
			ps.setString(2, cert.getCreatedBy());
			ps.setString(3, cert.getCertId());
			byte[] key = cert.getKeyInfo();		
			ByteArrayInputStream bais = new ByteArrayInputStream(key);
			// The key is sent as a binary stream whose length is the array length; an empty array
			// stores an empty value.
			ps.setBinaryStream(4, bais, key.length);
			ps.setString(5, cert.getCpaObid());
			ps.executeUpdate();			
			
			ps.close();
			
		} catch (Exception e) {
			throw new MxsDAOException(1010, e);
		}
		
		return true;
	}
	
	/**
	 * Base select with no WHERE; the find methods append one term per condition that is not
	 * "clientDummy".
	 */
	private final String _FIND_CERTIFICATE_STATEMENT =
		"SELECT obid, created_by, created_on, modified_by, modified_on, " +
		"cert_id, key_info, cpa_obid FROM bf_mxs_certificate";
	
	/**
	 * Returns the first matching certificate with its key bytes, or null when no row matches.
	 */
	public MxsObject findObject(QueryCondition qc) throws MxsDAOException {
		
		DBAgent tx = new DBAgent();
		CertificateVO cert = null;
		try {
			Connection conn = tx.open();

			PreparedStatement ps = null;

			String sql = _FIND_CERTIFICATE_STATEMENT;

			String WHERE_OR_AND = " WHERE ";
			int nCond = qc.getSize();
			if (nCond > 0) {
				for (int n = 0; n < nCond; n++) {
					// "clientDummy" conditions are not part of the query
					if(qc.getField(n).equalsIgnoreCase("clientDummy")) continue;
					else {
						sql = new StringBuffer().append(sql).append(WHERE_OR_AND)
								.append(qc.getField(n)).append(" = ?").toString();
						WHERE_OR_AND = " AND ";
					}
				}
			}

			ps = conn.prepareStatement(sql);

			if (nCond > 0) {
				// paramIndex counts only the placeholders actually written. For conditions
				// (clientDummy, x) and (cert_id, "C1") the SQL is "... WHERE cert_id = ?" and "C1"
				// goes to index 1, not 2.
				int paramIndex = 0;
				for (int n = 0; n < nCond; n++) {
					if(qc.getField(n).equalsIgnoreCase("clientDummy")) continue;
					else {
						paramIndex++;
						Object value = qc.getValue(n);
						if (value instanceof String)
							ps.setString(paramIndex, (String) value);
						else if (value instanceof Integer)
							ps.setInt(paramIndex, ((Integer) value).intValue());
					}
				}
			}

			ResultSet rs = ps.executeQuery();

			if (rs.next()) {
				cert = new CertificateVO(rs.getString("obid"));
				cert.setCreatedBy(rs.getString("created_by"));
				cert.setCreatedOn(rs.getTimestamp("created_on"));
				cert.setModifiedBy(rs.getString("modified_by"));
				cert.setModifiedOn(rs.getTimestamp("modified_on"));
				cert.setCertId(rs.getString("cert_id"));				
				
				ByteArrayOutputStream baos = new ByteArrayOutputStream();
				// By JDBC, a SQL NULL key_info gives a null stream, so the read loop fails and the
				// handler below reports 1010.
				InputStream is = rs.getBinaryStream("key_info");
				
				byte[] b = new byte[4096];
				int len = 0;
				// Copies the stream in 4096-byte chunks until read returns -1. This happens before
				// cpa_obid is read, since JDBC requires a stream to be used up before another
				// column is fetched.
				while((len=is.read(b)) != -1) {
					baos.write(b, 0, len);
				}
				
				cert.setKeyInfo(baos.toByteArray());
				
				is.close();
				baos.close();
				
				cert.setCpaObid(rs.getString("cpa_obid"));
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
			tx.close();
		}

		return cert;
	}
	
	/**
	 * Same condition handling as findObject, but every row becomes a VO; no match gives an empty
	 * list.
	 */
	public ArrayList findObjects(QueryCondition qc) throws MxsDAOException {
		
		ArrayList list = new ArrayList();
		DBAgent tx = new DBAgent();
		try {
			Connection conn = tx.open();

			PreparedStatement ps = null;

			String sql = _FIND_CERTIFICATE_STATEMENT;

			String WHERE_OR_AND = " WHERE ";
			int nCond = qc.getSize();
			if (nCond > 0) {
				// As in findObject, "clientDummy" conditions are not part of the query.
				for (int n = 0; n < nCond; n++) {
					if(qc.getField(n).equalsIgnoreCase("clientDummy")) continue;
					sql = new StringBuffer().append(sql).append(WHERE_OR_AND)
							.append(qc.getField(n)).append(" = ?").toString();
					WHERE_OR_AND = " AND ";
				}
			}

			ps = conn.prepareStatement(sql);

			if (nCond > 0) {
				int paramIndex = 0;
				for (int n = 0; n < nCond; n++) {
					if(qc.getField(n).equalsIgnoreCase("clientDummy")) continue;
					paramIndex++;
					Object value = qc.getValue(n);
					if (value instanceof String)
						ps.setString(paramIndex, (String) value);
					else if (value instanceof Integer)
						ps.setInt(paramIndex, ((Integer) value).intValue());
				}
			}

			ResultSet rs = ps.executeQuery();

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
				// Each row's stream is drained before cpa_obid and before rs.next, for the same
				// JDBC reason as in findObject.
				while((len=is.read(b)) != -1) {
					baos.write(b, 0, len);
				}
				
				cert.setKeyInfo(baos.toByteArray());
				
				is.close();
				baos.close();					
				
				cert.setCpaObid(rs.getString("cpa_obid"));
			
				list.add(cert);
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
			tx.close();
		}

		return list;
	}
	
	public boolean updateObject(String obid, String field, Object value) throws MxsDAOException {
		
		return super.updateObject(_tableName, obid, field, value);
	}
	
	private final String _UPDATE_CERTIFICATE_STATEMENT =
		"UPDATE bf_mxs_certificate SET modified_by=?, modified_on = SYSTIMESTAMP, cert_id=?,"
			+"     key_info=?, cpa_obid = ?"
			+" WHERE obid=?";
	
	/**
	 * Rewrites cert_id, key_info and cpa_obid of the row with the VO's obid and returns true even
	 * when no row matched.
	 */
	public boolean updateObject(MxsObject obj) throws MxsDAOException {
		
		if(!(obj instanceof CertificateVO)) {
			throw new MxsDAOException(1005);
		}
		
		CertificateVO cert = (CertificateVO) obj;
		
		DBAgent tx = new DBAgent();
		try {
			Connection conn = tx.open();

			PreparedStatement ps = null;
			
			ps = conn.prepareStatement(_UPDATE_CERTIFICATE_STATEMENT);
			
			ps.setString(1, cert.getModifiedBy());
			ps.setString(2, cert.getCertId());
			byte[] key = cert.getKeyInfo();
			// A null key makes this line throw a NullPointerException, which neither handler below
			// catches, so it leaves the method as it is after tx.close.
			ByteArrayInputStream bais = new ByteArrayInputStream(key);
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
	
	private final String _DELETE_CERTIFICATE_STATEMENT =
		"DELETE FROM bf_mxs_certificate WHERE obid=?";
	
	/**
	 * Deletes by obid alone and returns true whether or not a row was removed.
	 */
	public boolean deleteObject(MxsObject obj) throws MxsDAOException {
		
		if(!(obj instanceof CertificateVO)) {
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
