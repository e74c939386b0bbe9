/*
 * Reads and writes rows of bf_mxs_sec_to_cert_rel, each linking a security-details obid to a
 * certificate obid, as SecToCertRelVO objects. Methods that create their own DBAgent open it, run
 * one statement, commit, and on failure roll back and wrap the cause in MxsDAOException before
 * closing it in finally. The insertObject and executeUpdate overloads that take a Connection run
 * inside the caller's transaction and never commit. The find methods build an equality-only WHERE
 * clause from a QueryCondition and map each result row back into a value object.
 */
package kr.co.zalsatix.mxs.ebms.dao.mysql;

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

public class SecToCertRelMysqlDAO extends MxsDAO {
	private final String _tableName = "bf_mxs_sec_to_cert_rel";
	private final String _INSERT_SECTOCERTREL_STATEMENT;
	private final String _FIND_SECTOCERTREL_STATEMENT;
	private final String _UPDATE_SECTOCERTREL_STATEMENT;
	private final String _DELETE_SECTOCERTREL_STATEMENT;
	private final String _DELETE_SECTOCERTREL_BY_CPAOBID_STATEMENT;

	public SecToCertRelMysqlDAO() {
		// Only obid, created_by and the two linked obids are written; created_on and the modified
		// columns are not named, so their values come from the table definition.
		_INSERT_SECTOCERTREL_STATEMENT = "INSERT INTO bf_mxs_sec_to_cert_rel (obid, created_by, security_details_obid, certificate_obid) VALUES (?, ?, ?, ?)";
		_FIND_SECTOCERTREL_STATEMENT = "SELECT obid, created_by, created_on, modified_by, modified_on,  security_details_obid, certificate_obid  FROM bf_mxs_sec_to_cert_rel";
		// modified_on is stamped by the database clock rather than taken from the object, and
		// created_by and created_on keep their inserted values.
		_UPDATE_SECTOCERTREL_STATEMENT = "UPDATE bf_mxs_sec_to_cert_rel SET modified_by=?, modified_on = CURRENT_TIMESTAMP, security_details_obid=?, certificate_obid=?  WHERE obid=?";
		_DELETE_SECTOCERTREL_STATEMENT = "DELETE FROM bf_mxs_sec_to_cert_rel WHERE obid=?";
		// The correlated EXISTS matches relations through bf_mxs_security_details, so it only
		// finds them while those detail rows still exist; it has to run before the CPA's security
		// details are deleted.
		_DELETE_SECTOCERTREL_BY_CPAOBID_STATEMENT = "\tDELETE FROM bf_mxs_sec_to_cert_rel    WHERE EXISTS (             SELECT obid               FROM bf_mxs_security_details detail              WHERE bf_mxs_sec_to_cert_rel.security_details_obid = detail.obid                AND cpa_obid = ?)";
	}

	public String getTableName() {
		return "bf_mxs_sec_to_cert_rel";
	}

	/**
	 * Wraps the Connection overload in its own transaction. On success the change is committed; a
	 * persistence failure is rethrown as 1007 and an MxsDAOException from the delegate is rethrown
	 * unchanged, both after rollback.
	 */
	public int executeUpdate(int sqlNo, QueryCondition qc)
	throws MxsDAOException {
		int ret = -1;
		DBAgent tx = new DBAgent();
		try {
			Connection conn = tx.open();

			ret = executeUpdate(sqlNo, qc, conn);

			tx.commit();
		}
		catch (BfPersistenceException e) {
			tx.rollback(e);

			throw new MxsDAOException(1007, e);
		}
		catch (MxsDAOException e) {
			tx.rollback(e);

			throw e;
		}
		finally {
			tx.close();
		}
		return ret;
	}

	public int executeUpdate(int sqlNo, QueryCondition qc, Connection conn)
	throws MxsDAOException {
		// sqlNo 1: delete all relations belonging to the CPA given as the first condition value
		if (sqlNo == 1) {
			return deleteByCpaObid((String)qc.getValue(0), conn);
		}

		// Any sqlNo other than 1, including 0, is rejected with 1016.
		throw new MxsDAOException(1016);
	}

	/**
	 * Returns the driver's affected-row count, for example 0 when the CPA has no security details.
	 * Any failure becomes 1010 and is not rolled back here, because the caller owns the
	 * connection.
	 */
	private int deleteByCpaObid(String cpaObid, Connection conn)
	throws MxsDAOException {
		int ret = -1;
		try {
			PreparedStatement ps = conn.prepareStatement(_DELETE_SECTOCERTREL_BY_CPAOBID_STATEMENT);
			ps.setString(1, cpaObid);

			ret = ps.executeUpdate();

			ps.close();
		}
		catch (Exception e) {
			throw new MxsDAOException(1010, e);
		}
		return ret;
	}

	/**
	 * Rejects objects that are not SecToCertRelVO with 1005 before any connection is opened. A
	 * 1010 from the Connection overload is caught by the generic Exception branch and wrapped
	 * again as 1010 after rollback.
	 */
	public boolean insertObject(MxsObject obj)
	throws MxsDAOException {
		if (!(obj instanceof SecToCertRelVO)) {
			throw new MxsDAOException(1005);
		}
		DBAgent tx = new DBAgent();
		try 
		{
			Connection conn = tx.open();

			insertObject(obj, conn);

			tx.commit();
		}
		catch (BfPersistenceException e) 
		{
			tx.rollback(e);

			throw new MxsDAOException(1006, e);
		}
		catch (Exception e) 
		{
			tx.rollback(e);

			throw new MxsDAOException(1010, e);
		} 
		finally 
		{
			tx.close();
		}

		return true;
	}

	/**
	 * Uses the caller's connection and leaves commit or rollback to the caller. It returns true
	 * whenever no exception is thrown, and a wrong object type fails at the cast and surfaces as
	 * 1010.
	 */
	public boolean insertObject(MxsObject obj, Connection conn)
	throws MxsDAOException
	{
		try 
		{
			PreparedStatement ps = conn.prepareStatement(_INSERT_SECTOCERTREL_STATEMENT);
			SecToCertRelVO vo = (SecToCertRelVO)obj;

			ps.setString(1, vo.getObid());
			ps.setString(2, vo.getCreatedBy());
			ps.setString(3, vo.getSecurityDetailsObid());
			ps.setString(4, vo.getCertificateObid());

			ps.executeUpdate();
			ps.close();
		}
		catch (Exception e) 
		{
			throw new MxsDAOException(1010, e);
		}

		return true;
	}

	public MxsObject findObject(QueryCondition qc)
	throws MxsDAOException {
		DBAgent tx = new DBAgent();
		SecToCertRelVO subscriber = null;
		try 
		{
			Connection conn = tx.open();
			PreparedStatement ps = null;
			String sql = _FIND_SECTOCERTREL_STATEMENT; // 정해진 기본쿼리 설정
			String WHERE_OR_AND = " WHERE ";
			int nCond = qc.getSize();
			// Each condition adds "field = ?", the first joined with WHERE and the rest with AND.
			// For example, the fields security_details_obid and certificate_obid yield "... FROM
			// bf_mxs_sec_to_cert_rel WHERE security_details_obid = ? AND certificate_obid = ?".
			// With no conditions the whole table is selected.
			for (int n = 0; n < nCond; n++) {
				sql = sql + WHERE_OR_AND + qc.getField(n) + " = ?";
				WHERE_OR_AND = " AND ";
			}
			ps = conn.prepareStatement(sql);

			if (nCond > 0) {
				// Placeholders are 1-based, so condition n binds to n + 1; only String and Integer
				// values are bound.
				for (int n = 0; n < nCond; n++) {
					Object value = qc.getValue(n);
					if ((value instanceof String))
						ps.setString(n + 1, (String)value);
					else if ((value instanceof Integer))
						ps.setInt(n + 1, ((Integer)value).intValue());
				}
			}

			ResultSet rs = ps.executeQuery();

			// Only the first row is mapped. With no ORDER BY, SQL does not fix which row comes
			// first, and zero rows leaves the result null.
			if (rs.next()) {
				subscriber = new SecToCertRelVO(rs
						.getString("obid"));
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
	 * Builds the same query as findObject, but every matching row becomes a SecToCertRelVO. No
	 * match gives an empty list rather than null.
	 */
	public ArrayList findObjects(QueryCondition qc)
	throws MxsDAOException {
		ArrayList list = new ArrayList();
		DBAgent tx = new DBAgent();
		try {
			Connection conn = tx.open();
			PreparedStatement ps = null;
			String sql = _FIND_SECTOCERTREL_STATEMENT;
			String WHERE_OR_AND = " WHERE ";
			int nCond = qc.getSize();
			for (int n = 0; n < nCond; n++) {
				sql = sql + WHERE_OR_AND + qc.getField(n) + " = ?";
				WHERE_OR_AND = " AND ";
			}
			ps = conn.prepareStatement(sql);

			if (nCond > 0) {
				for (int n = 0; n < nCond; n++) {
					Object value = qc.getValue(n);

					if ((value instanceof String))
						ps.setString(n + 1, (String)value);
					else if ((value instanceof Integer))
						ps.setInt(n + 1, ((Integer)value).intValue());
				}
			}
			ResultSet rs = ps.executeQuery();

			while (rs.next()) {
				SecToCertRelVO subscriber = new SecToCertRelVO(rs
						.getString("obid"));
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

	public boolean updateObject(String obid, String field, Object value) throws MxsDAOException
	{
		// Delegates a single-field change to the superclass, supplying this DAO's table name.
		return super.updateObject("bf_mxs_sec_to_cert_rel", obid, field, value);
	}

	/**
	 * Writes both linked obids from the object, keyed by obid. It returns true even when no row
	 * has that obid, since the update count is not checked; persistence failures map to 1008.
	 */
	public boolean updateObject(MxsObject obj)
	throws MxsDAOException
	{
		if (!(obj instanceof SecToCertRelVO)) {
			throw new MxsDAOException(1005);
		}
		SecToCertRelVO subscriber = (SecToCertRelVO)obj;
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
	 * Deletes by obid only and returns true whether or not a row was removed. Persistence failures
	 * map to 1009 and SQL failures to 1010.
	 */
	public boolean deleteObject(MxsObject obj)
	throws MxsDAOException {
		if (!(obj instanceof SecToCertRelVO)) {
			throw new MxsDAOException(1005);
		}
		SecToCertRelVO subscriber = (SecToCertRelVO)obj;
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
