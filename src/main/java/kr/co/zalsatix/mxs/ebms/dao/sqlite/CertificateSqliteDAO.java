/*
 * Persists certificate rows of bf_mxs_certificate in SQLite, holding key_info as raw bytes next to
 * a cpa_obid link. insertObject has a form that takes a Connection and runs the INSERT without
 * committing, so a caller can place it inside a larger transaction. The form without one wraps it
 * in its own DBAgent and commits. The find methods build a WHERE clause from a QueryCondition but
 * skip clientDummy entries, using a separate counter so placeholders and bindings stay aligned.
 * Update and delete run fixed statements keyed by obid, and each commits or rolls back on its own
 * agent.
 */
package kr.co.zalsatix.mxs.ebms.dao.sqlite;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;

import kr.co.zalsatix.mxs.common.MxsObject;
import kr.co.zalsatix.mxs.common.QueryCondition;
import kr.co.zalsatix.mxs.dao.MxsDAO;
import kr.co.zalsatix.mxs.dao.MxsDAOException;
import kr.co.zalsatix.mxs.dao.sqlite.SqliteUtil;
import kr.co.zalsatix.mxs.ebms.dto.CertificateVO;
import kr.co.zalsatix.persistence.db.BfPersistenceException;
import kr.co.zalsatix.persistence.db.DBAgent;

public class CertificateSqliteDAO extends MxsDAO {
	private final String _tableName = "bf_mxs_certificate";
	
	private final String _INSERT_CERTIFICATE_STATEMENT
		= "INSERT INTO bf_mxs_certificate (obid, created_by, cert_id, key_info, cpa_obid) VALUES (?, ?, ?, ?, ?)";
	private final String _FIND_CERTIFICATE_STATEMENT
		= "SELECT obid, created_by, created_on, modified_by, modified_on, cert_id, key_info, cpa_obid FROM bf_mxs_certificate";
	private final String _UPDATE_CERTIFICATE_STATEMENT
		= "UPDATE bf_mxs_certificate SET modified_by=?, modified_on = strftime('%Y-%m-%d %H:%M:%f', 'now', 'localtime'), cert_id=?, "
			+ "    key_info=?, cpa_obid = ? "
			+ "WHERE obid=?";
	private final String _DELETE_CERTIFICATE_STATEMENT
		= "DELETE FROM bf_mxs_certificate WHERE obid=?";
	
	
	public String getTableName() {
		return _tableName;
	}
	
	public boolean insertObject(MxsObject obj) throws MxsDAOException {
		if (!(obj instanceof CertificateVO))
			throw new MxsDAOException(1005);

		DBAgent tx = new DBAgent();
		try {
			Connection conn = tx.open();
			// The work is delegated to the Connection form, then committed. An MxsDAOException
			// from that form falls into the generic catch and is wrapped again as 1010.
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
	 * There is no type check here: a wrong object type fails at the cast and surfaces as 1010. The
	 * connection is neither committed nor closed, because the caller owns it.
	 */
	public boolean insertObject(MxsObject obj, Connection conn) throws MxsDAOException {
		PreparedStatement ps = null;
		
		try
		{
			ps = conn.prepareStatement(_INSERT_CERTIFICATE_STATEMENT);
			CertificateVO cert = (CertificateVO)obj;
			// The pre-increment gives positions 1 through 5, matching the INSERT column order.
			int idx = 0;
			
			ps.setString(++idx, cert.getObid());
			ps.setString(++idx, cert.getCreatedBy());
			ps.setString(++idx, cert.getCertId());
			// key_info is stored as bytes and read back with getBytes in the find methods.
			ps.setBytes(++idx, cert.getKeyInfo());
			ps.setString(++idx, cert.getCpaObid());
			ps.executeUpdate();
		}
		catch(Exception e) {
			throw new MxsDAOException(1010, e);			
		}
		finally {
			// Only the statement is closed. An error during close is ignored so it cannot replace
			// the outcome above.
			try { if(ps!=null) ps.close(); } catch(Exception ignore) {}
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
			// Conditions named clientDummy, in any letter case, are dropped from the SQL. For
			// example [clientDummy, cert_id="c1"] gives "... WHERE cert_id = ?".
			int nCond = qc.getSize();
			
			if (nCond > 0) {
				for (int n = 0; n < nCond; n++) {
					if(		! qc.getField(n).equalsIgnoreCase("clientDummy")) // clientDummy 조건은 쿼리에서 제외
					{
						sql = new StringBuffer()
								.append(sql)
								.append(WHERE_OR_AND)
								.append(qc.getField(n))
								.append(" = ?")
								.toString();
						WHERE_OR_AND = " AND ";
					}
					
				}
			}
			
			ps = conn.prepareStatement(sql);
			
			if (nCond > 0) {
				// paramIdx counts only the conditions kept, so in the example above cert_id binds
				// at 1. Using n+1 would bind it at 2, a placeholder that does not exist.
				int paramIdx = 0;
				for (int n = 0; n < nCond; n++) {
					
					if( ! qc.getField(n).equalsIgnoreCase("clientDummy")
					) // clientDummy 조건은 파라미터 바인딩에서 제외
					{
						Object value = qc.getValue(n);
						paramIdx++;
						if (value instanceof String) {
							ps.setString(paramIdx, (String) value);
						} else if (value instanceof Integer) {
							ps.setInt(paramIdx, (Integer) value);
						}
					}
				}
			}
			
			ResultSet rs = ps.executeQuery();
			
			// Only the first row is read, and null is returned when there is no match.
			if (rs.next()) {
				cert = new CertificateVO(rs.getString("obid"));
				cert.setCreatedBy(rs.getString("created_by"));
				cert.setCreatedOn(SqliteUtil.str2time(rs.getString("created_on")));
				cert.setModifiedBy(rs.getString("modified_by"));
				cert.setModifiedOn(SqliteUtil.str2time(rs.getString("modified_on")));
				cert.setCertId(rs.getString("cert_id"));
				cert.setKeyInfo(rs.getBytes("key_info"));
				cert.setCpaObid(rs.getString("cpa_obid"));
			}
		} catch (BfPersistenceException e) {
			throw new MxsDAOException(1007, e);
		} catch (SQLException e) {
			throw new MxsDAOException(1010, e);
		} catch(Exception e) {
			throw new MxsDAOException(1010, e);
		} finally {
			tx.close();
		}
		return cert;
	}
	
	/**
	 * As in findObject, a clientDummy condition never reaches the SQL.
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
				for (int n = 0; n < nCond; n++) {
					if (qc.getField(n).equalsIgnoreCase("clientDummy")) {
						continue;
					}
					sql = new StringBuffer()
							.append(sql)
							.append(WHERE_OR_AND)
							.append(qc.getField(n))
							.append(" = ?")
							.toString();
					WHERE_OR_AND = " AND ";
				}
			}
			
			ps = conn.prepareStatement(sql);
			
			if (nCond > 0) {
				// The same skip rule and counter as in findObject keep the bindings in step with
				// the filtered SQL.
				int paramIdx = 0;
				for (int n = 0; n < nCond; n++) {
					if (qc.getField(n).equalsIgnoreCase("clientDummy")) {
						continue;
					}
					Object value = qc.getValue(n);
					paramIdx++;
					if (value instanceof String) {
						ps.setString(paramIdx, (String) value);
					} else if (value instanceof Integer) {
						ps.setInt(paramIdx, (Integer) value);
					}
				}
			}
			
			ResultSet rs = ps.executeQuery();
			
			// Every row is mapped with all columns. No match returns an empty list.
			while (rs.next()) {
				CertificateVO cert= new CertificateVO(rs.getString("obid"));
				cert.setCreatedBy(rs.getString("created_by"));
				cert.setCreatedOn(SqliteUtil.str2time(rs.getString("created_on")));
				cert.setModifiedBy(rs.getString("modified_by"));
				cert.setModifiedOn(SqliteUtil.str2time(rs.getString("modified_on")));
				cert.setCertId(rs.getString("cert_id"));
				cert.setKeyInfo(rs.getBytes("key_info"));
				cert.setCpaObid(rs.getString("cpa_obid"));
				list.add(cert);
			}
		
		} catch (BfPersistenceException e) {
			throw new MxsDAOException(1007, e);
		} catch(SQLException e) {
			throw new MxsDAOException(1010, e);
		} catch(Exception e) {
			throw new MxsDAOException(1010, e);
		} finally {
			tx.close();
		}
		return list;
	}

	public boolean updateObject(String obid, String field, Object value) throws MxsDAOException {
		return super.updateObject(_tableName, obid, field, value);
	}

	/**
	 * Every column except the creation fields is overwritten from the object, including key_info
	 * as bytes.
	 */
	public boolean updateObject(MxsObject obj) throws MxsDAOException {
		if (!(obj instanceof CertificateVO))
			throw new MxsDAOException(1005);
			
		CertificateVO cert = (CertificateVO) obj;
		DBAgent tx = new DBAgent();
		
		try {
			Connection conn = tx.open();
			PreparedStatement ps = null;

			ps = conn.prepareStatement(_UPDATE_CERTIFICATE_STATEMENT);
		
			// The bind order follows the SET list, with obid last for the WHERE.
			ps.setString(1, cert.getModifiedBy());
			ps.setString(2, cert.getCertId());
			ps.setBytes(3, cert.getKeyInfo());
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
	 * Only the certificate row with this obid is removed. No other table is touched here.
	 */
	public boolean deleteObject(MxsObject obj) throws MxsDAOException {
		if (!(obj instanceof CertificateVO))
			throw new MxsDAOException(1005);
		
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
