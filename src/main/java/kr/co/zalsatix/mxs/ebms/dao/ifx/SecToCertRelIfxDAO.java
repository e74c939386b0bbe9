/*
 * Stores and reads rows of bf_mxs_sec_to_cert_rel as SecToCertRelVO objects. Each row links a
 * security-details row (security_details_obid) to a certificate (certificate_obid). Methods that
 * take no Connection open their own DBAgent transaction, run one statement or delegate, and
 * commit. On error they roll back and wrap the failure in MxsDAOException, and they close the
 * agent in finally. The overloads that take a Connection run on the caller's connection and
 * neither commit nor close it, so several DAO calls can share one transaction. Lookups append one
 * "field = ?" clause per QueryCondition entry to a fixed SELECT.
 */
package kr.co.zalsatix.mxs.ebms.dao.ifx;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;

import kr.co.zalsatix.mxs.common.MxsObject;
import kr.co.zalsatix.mxs.common.QueryCondition;
import kr.co.zalsatix.mxs.dao.MxsDAO;
import kr.co.zalsatix.mxs.dao.MxsDAOException;
import kr.co.zalsatix.mxs.ebms.dto.SecToCertRelVO;
import kr.co.zalsatix.persistence.db.BfPersistenceException;
import kr.co.zalsatix.persistence.db.DBAgent;

public class SecToCertRelIfxDAO extends MxsDAO {
	private final String _tableName = "bf_mxs_sec_to_cert_rel";

	/**
	 * Only obid, created_by and the two link columns are bound; created_on and the modified_*
	 * columns are not set by this statement.
	 */
	private final String _INSERT_SECTOCERTREL_STATEMENT = "INSERT INTO bf_mxs_sec_to_cert_rel (obid, created_by, security_details_obid, certificate_obid) "
			+ "VALUES (?, ?, ?, ?)";

	private final String _FIND_SECTOCERTREL_STATEMENT = "SELECT obid, created_by, created_on, modified_by, modified_on, "
			+ " security_details_obid, certificate_obid " + " FROM bf_mxs_sec_to_cert_rel";

	/**
	 * modified_on is taken from the Informix current timestamp, not from the VO. Parameters are
	 * bound in order: modified_by, the two link obids, then the obid of the row to change.
	 */
	private final String _UPDATE_SECTOCERTREL_STATEMENT = "UPDATE bf_mxs_sec_to_cert_rel SET modified_by=?, "
			+ "modified_on = CURRENT YEAR TO FRACTION(5), "
			+ "security_details_obid=?, certificate_obid=? " + " WHERE obid=?";

	private final String _DELETE_SECTOCERTREL_STATEMENT = "DELETE FROM bf_mxs_sec_to_cert_rel WHERE obid=?";
	
	/**
	 * Removes every relation row whose security_details_obid points at a bf_mxs_security_details
	 * row with the given cpa_obid. The correlated EXISTS lets the delete filter on a column that
	 * only the other table holds.
	 */
	private final String _DELETE_SECTOCERTREL_BY_CPAOBID_STATEMENT = 
			"\tDELETE FROM bf_mxs_sec_to_cert_rel    WHERE EXISTS (             SELECT obid               FROM bf_mxs_security_details detail              WHERE bf_mxs_sec_to_cert_rel.security_details_obid = detail.obid                AND cpa_obid = ?)";
			
	
	@Override
	public String getTableName() {
		return _tableName;
	}

	/**
	 * Wraps the Connection overload in its own transaction and returns its affected row count. A
	 * BfPersistenceException is rethrown as code 1007, while an MxsDAOException is rethrown
	 * unchanged after rollback.
	 */
	@Override
	public int executeUpdate(int sqlNo, QueryCondition qc) throws MxsDAOException {
		int ret = -1;
		DBAgent tx = new DBAgent();
		try {
			Connection conn = tx.open();
			ret = executeUpdate(sqlNo, qc, conn);
			tx.commit();
		} catch (BfPersistenceException e) {
			tx.rollback(e);
			throw new MxsDAOException(1007, e);
		} catch (MxsDAOException e) {
			tx.rollback(e);
			throw e;
		} finally {
			tx.close();
		}
		return ret;
	}

	/**
	 * Only sqlNo 1 is known, and any other number throws code 1016. For 1, the first
	 * QueryCondition value, which must be a String, is the CPA obid. Nothing is committed here, so
	 * the caller's transaction decides.
	 */
	@Override
	public int executeUpdate(int sqlNo, QueryCondition qc, Connection conn) throws MxsDAOException {
		if (sqlNo == 1) {
			return deleteByCpaObid((String)qc.getValue(0), conn);
		}
		throw new MxsDAOException(1016);
	}	
	
	/**
	 * Returns the number of relation rows removed, for example 3 if the CPA's security details
	 * link to three certificates, or 0 if none match.
	 */
	private int deleteByCpaObid(String cpaObid, Connection conn) throws MxsDAOException
	{
		PreparedStatement ps;
		int ret = -1;
		try {
			ps = conn.prepareStatement(_DELETE_SECTOCERTREL_BY_CPAOBID_STATEMENT);
			ps.setString(1, cpaObid);

			
			ret = ps.executeUpdate();
			ps.close();
		} catch (Exception e) {
			throw new MxsDAOException(1010, e);
		} finally {
			// 여기서 닫지 말 것.
		}		
		return ret;
	}

	/**
	 * Rejects anything but a SecToCertRelVO with code 1005 before opening a connection. Other
	 * failures roll back and surface as 1006 for persistence errors or 1010 otherwise.
	 */
	public boolean insertObject(MxsObject obj) throws MxsDAOException {
		if (!(obj instanceof SecToCertRelVO)) {
			throw new MxsDAOException(1005);
		}

		DBAgent tx = new DBAgent();
		try {
			Connection conn = tx.open();
			this.insertObject(obj, conn);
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
	 * Binds the four insert columns from the VO in statement order. Any failure, including a
	 * failed cast, becomes code 1010, and the method returns true whenever no exception is thrown.
	 */
	@Override
	public boolean insertObject(MxsObject obj, Connection conn) throws MxsDAOException {
		try {

			PreparedStatement ps;
			ps = conn.prepareStatement(_INSERT_SECTOCERTREL_STATEMENT);
			SecToCertRelVO vo = (SecToCertRelVO) obj;
			ps.setString(1, vo.getObid());
			ps.setString(2, vo.getCreatedBy());
			ps.setString(3, vo.getSecurityDetailsObid());
			ps.setString(4, vo.getCertificateObid());

			ps.executeUpdate();
			ps.close();
		} catch (Exception e) {
			throw new MxsDAOException(1010, e);
		} finally {
			// 여기서 닫지 말 것.
		}

		return true;
	}

	/**
	 * Returns only the first matching row, or null if none matches. With an empty QueryCondition
	 * no WHERE is added, so the first row of the whole table is returned.
	 */
	@Override
	public MxsObject findObject(QueryCondition qc) throws MxsDAOException {
		DBAgent tx = new DBAgent();
		SecToCertRelVO subscriber = null;
		try {
			Connection conn = tx.open();

			PreparedStatement ps = null;
			String sql = _FIND_SECTOCERTREL_STATEMENT;
			// Holds " WHERE " for the first condition and " AND " after it. For example, fields
			// [security_details_obid, certificate_obid] give "... WHERE security_details_obid = ?
			// AND certificate_obid = ?".
			String WHERE_OR_AND = " WHERE ";

			int nCond = qc.getSize();
			if (nCond > 0) {
				for (int n = 0; n < nCond; n++) {
					sql = sql + WHERE_OR_AND + qc.getField(n) + " = ?";
					WHERE_OR_AND = " AND ";
				}
			}

			ps = conn.prepareStatement(sql);
			if (nCond > 0) {
				// JDBC placeholders start at 1, so condition n binds to index n + 1.
				for (int n = 0; n < nCond; n++) {
					Object value = qc.getValue(n);
					if (value instanceof String) {
						ps.setString(n + 1, (String) value);
					} else if (value instanceof Integer) {
						ps.setInt(n + 1, (Integer) value);
					}
				}
			}

			ResultSet rs = ps.executeQuery();
			if (rs.next()) {
				subscriber = new SecToCertRelVO(rs.getString("obid"));
				subscriber.setCreatedBy(rs.getString("created_by"));
				subscriber.setCreatedOn(rs.getTimestamp("created_on"));
				subscriber.setModifiedBy(rs.getString("modified_by"));
				subscriber.setModifiedOn(rs.getTimestamp("modified_on"));
				subscriber.setSecurityDetailsObid(rs.getString("security_details_obid"));
				subscriber.setCertificateObid(rs.getString("certificate_obid"));
			}
			tx.commit();
		} catch (BfPersistenceException e) {
			tx.rollback(e);
			throw new MxsDAOException(1007, e);
		} catch (SQLException e) {
			tx.rollback(e);
			throw new MxsDAOException(1010, e);
		} finally {
			tx.close();
		}

		return subscriber;
	}

	/**
	 * Builds the query the same way as findObject but adds every matching row to the list. No
	 * match yields an empty list, never null.
	 */
	@Override
	public ArrayList findObjects(QueryCondition qc) throws MxsDAOException {
		ArrayList list = new ArrayList();
		DBAgent tx = new DBAgent();

		try {
			Connection conn = tx.open();

			PreparedStatement ps = null;
			String sql = _FIND_SECTOCERTREL_STATEMENT;
			String WHERE_OR_AND = " WHERE ";

			int nCond = qc.getSize();
			if (nCond > 0) {
				for (int n = 0; n < nCond; n++) {
					sql = sql + WHERE_OR_AND + qc.getField(n) + " = ?";
					WHERE_OR_AND = " AND ";
				}
			}

			ps = conn.prepareStatement(sql);
			if (nCond > 0) {
				for (int n = 0; n < nCond; n++) {
					Object value = qc.getValue(n);
					if (value instanceof String) {
						ps.setString(n + 1, (String) value);
					} else if (value instanceof Integer) {
						ps.setInt(n + 1, (Integer) value);
					}
				}
			}

			ResultSet rs = ps.executeQuery();
			while (rs.next()) {
				SecToCertRelVO subscriber = new SecToCertRelVO(rs.getString("obid"));
				subscriber.setCreatedBy(rs.getString("created_by"));
				subscriber.setCreatedOn(rs.getTimestamp("created_on"));
				subscriber.setModifiedBy(rs.getString("modified_by"));
				subscriber.setModifiedOn(rs.getTimestamp("modified_on"));
				subscriber.setSecurityDetailsObid(rs.getString("security_details_obid"));
				subscriber.setCertificateObid(rs.getString("certificate_obid"));
				list.add(subscriber);
			}

			tx.commit();
		} catch (BfPersistenceException e) {
			tx.rollback(e);
			throw new MxsDAOException(1007, e);
		} catch (SQLException e) {
			tx.rollback(e);
			throw new MxsDAOException(1010, e);
		} finally {
			tx.close();
		}

		return list;
	}

	/**
	 * Delegates a single-column update to the base class, passing this DAO's table name.
	 */
	@Override
	public boolean updateObject(String obid, String field, Object value) throws MxsDAOException {
		return super.updateObject(_tableName, obid, field, value);
	}

	/**
	 * Overwrites both link columns and modified_by for the row with the VO's obid. The update
	 * count is not checked, so true comes back even when no row matched. Failures give code 1008
	 * or 1010.
	 */
	@Override
	public boolean updateObject(MxsObject obj) throws MxsDAOException {
		if (!(obj instanceof SecToCertRelVO)) {
			throw new MxsDAOException(1005);
		}

		SecToCertRelVO subscriber = (SecToCertRelVO) obj;

		DBAgent tx = new DBAgent();
		try {
			Connection conn = tx.open();

			PreparedStatement ps = null;
			ps = conn.prepareStatement(_UPDATE_SECTOCERTREL_STATEMENT);

			ps.setString(1, subscriber.getModifiedBy());
			ps.setString(2, subscriber.getSecurityDetailsObid());
			ps.setString(3, subscriber.getCertificateObid());
			ps.setString(4, subscriber.getObid());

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
	 * Deletes by the VO's obid alone, and a missing row is not reported.
	 */
	@Override
	public boolean deleteObject(MxsObject obj) throws MxsDAOException {
		if (!(obj instanceof SecToCertRelVO)) {
			throw new MxsDAOException(1005);
		}

		SecToCertRelVO subscriber = (SecToCertRelVO) obj;

		DBAgent tx = new DBAgent();
		try {
			Connection conn = tx.open();

			PreparedStatement ps = null;
			ps = conn.prepareStatement(_DELETE_SECTOCERTREL_STATEMENT);
			ps.setString(1, subscriber.getObid());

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
