/*
 * Stores and reads rows of bf_mxs_sec_to_cert_rel, each pairing a security-details obid with a
 * certificate obid, and maps them to and from SecToCertRelVO. The data methods that take no
 * Connection, apart from the single-field update handed to the superclass, each open their own
 * DBAgent, work on its connection, commit or roll back, and close the agent in finally. The
 * overloads that take a Connection only run SQL and leave commit and close to the caller, so
 * several writes can share one transaction. Failures reach the caller as MxsDAOException with a
 * numeric code, and the find methods build their WHERE clause from a QueryCondition at run time.
 */
package kr.co.zalsatix.mxs.ebms.dao.db2;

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

public class SecToCertRelDB2DAO extends MxsDAO{
	
	/**
	 * Table name shared by every statement below and passed to the superclass for single-field
	 * updates.
	 */
	private final String _tableName = "bf_mxs_sec_to_cert_rel";
	
	/**
	 * Only the key, the creator and the two linked obids are written; created_on and the modified
	 * columns get whatever the table supplies.
	 */
	private final String _INSERT_SECTOCERTREL_STATEMENT = "INSERT INTO " + _tableName
		+ " (obid, created_by, security_details_obid, certificate_obid)"
		+ " VALUES (?, ?, ?, ?)";
	
	private final String _FIND_SECTOCERTREL_STATEMENT
		= "SELECT obid, created_by, created_on, modified_by, modified_on, "
		+ " security_details_obid, certificate_obid "
		+ " FROM " + _tableName;

	
	/**
	 * modified_on comes from the database clock, so the VO's own modified timestamp is not used on
	 * update.
	 */
	private final String _UPDATE_SECTOCERTREL_STATEMENT = "UPDATE " + _tableName
		+ " SET modified_by=?, modified_on = CURRENT_TIMESTAMP, security_details_obid=?, certificate_obid=? " 
		+ " WHERE obid=?";
	
	private final String _DELETE_SECTOCERTREL_STATEMENT = "DELETE FROM " + _tableName
		+ " WHERE obid=?";

	public String getTableName() {
		return _tableName;
	}
	
	/**
	 * Wraps the connection overload in its own transaction and returns the affected row count. A
	 * persistence failure is rolled back and rethrown as code 1007, while an MxsDAOException from
	 * the inner call is rolled back and rethrown unchanged.
	 */
	public int executeUpdate(int sqlNo, QueryCondition qc) throws MxsDAOException {
		int ret = -1;
		
		DBAgent tx = new DBAgent();
		try {
			Connection conn = tx.open();
			ret = this.executeUpdate(sqlNo, qc, conn);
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

	public int executeUpdate(int sqlNo, QueryCondition qc, Connection conn)
			throws MxsDAOException {
		// sqlNo 1: delete the relations of all security details of the CPA given as first value
		if (sqlNo == 1) {
			return deleteByCpaObid((String)qc.getValue(0),conn);
		}
		// Any other sqlNo fails with code 1016 without touching the database.
		throw new MxsDAOException(1016);
	}
	
	/**
	 * Correlated delete: a relation row is removed when a bf_mxs_security_details row with its
	 * security_details_obid has the given cpa_obid. It has to run before those security-details
	 * rows are deleted, because once they are gone EXISTS matches nothing and the relation rows
	 * remain.
	 */
	private final String _DELETE_SECTOCERTREL_BY_CPAOBID_STATEMENT
	="\tDELETE FROM bf_mxs_sec_to_cert_rel relation    WHERE EXISTS (             SELECT obid               FROM bf_mxs_security_details detail              WHERE relation.security_details_obid = detail.obid                AND cpa_obid = ?)";
	
	/**
	 * Runs on the caller's connection and does not commit, returning the number of deleted rows;
	 * any failure, a null connection included, becomes code 1010.
	 */
	private int deleteByCpaObid(String cpaObid,Connection conn)
		throws MxsDAOException {
		int ret = -1;
		
		try {
			PreparedStatement ps = conn
				.prepareStatement(_DELETE_SECTOCERTREL_BY_CPAOBID_STATEMENT);
			ps.setString(1, cpaObid);
			
			ret = ps.executeUpdate();
			ps.close();
		} catch (Exception e) {
			throw new MxsDAOException(1010, e);
		}
		return ret;
	}
	
	/*  (non-Javadoc)
	 * @see kr.co.zalsatix.mxs.dao.MxsDAO#insertObject(kr.co.zalsatix.mxs.common.MxsObject)
	 */
	public boolean insertObject(MxsObject obj)
			throws MxsDAOException {
		// The type is checked before any connection is opened, so a wrong object costs no database
		// work.
		if (! (obj instanceof SecToCertRelVO)) {
			throw new MxsDAOException(1005);
		}
		DBAgent tx = new DBAgent();
	
		try{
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
	/* (non-Javadoc)
	 * @see kr.co.zalsatix.mxs.dao.MxsDAO#insertObject(kr.co.zalsatix.mxs.common.MxsObject, java.sql.Connection)
	 */
	public boolean insertObject(MxsObject obj, Connection conn) throws MxsDAOException{
		try {
			PreparedStatement ps = conn
					.prepareStatement(this._INSERT_SECTOCERTREL_STATEMENT);
			SecToCertRelVO vo = (SecToCertRelVO)obj;
			
			ps.setString(1, vo.getObid());
			ps.setString(2, vo.getCreatedBy());
			
			ps.setString(3, vo.getSecurityDetailsObid());
			ps.setString(4, vo.getCertificateObid());
			
			ps.executeUpdate();
			ps.close();
		} catch (Exception e) {
			throw new MxsDAOException(1010, e);
		}
		return true;
	}
	/* (non-Javadoc)
	 * @see kr.co.zalsatix.mxs.dao.MxsDAO#findObject(kr.co.zalsatix.mxs.common.QueryCondition)
	 */
	public MxsObject findObject(QueryCondition qc) throws MxsDAOException {
		DBAgent tx = new DBAgent();
		SecToCertRelVO subscriber = null;
		
		try {
			Connection conn = tx.open();
			PreparedStatement ps 
				= null;
			String sql = this._FIND_SECTOCERTREL_STATEMENT;
			String WHERE_OR_AND = " WHERE ";
			
			int nCond = qc.getSize();
			if (nCond > 0) {
				// Each condition field is appended as "field = ?", the first joined by WHERE and
				// the rest by AND. For example, fields security_details_obid and certificate_obid
				// give "... FROM bf_mxs_sec_to_cert_rel WHERE security_details_obid = ? AND
				// certificate_obid = ?". Field names go into the SQL text as given.
				for (int n = 0; n < nCond; n++) {
					sql = new StringBuffer().append(sql).append(WHERE_OR_AND).append(qc.getField(n)).append(" = ?").toString();
					WHERE_OR_AND = " AND ";
				}
			}
			
			ps = conn.prepareStatement(sql);
			if (nCond > 0) {
				// Placeholders are numbered from 1, so value n binds to index n+1; values that are
				// neither String nor Integer, null included, are not bound.
				for (int n = 0; n < nCond; n++) {
					Object value = qc.getValue(n);
					if (value instanceof String) {
						ps.setString(n+1, (String)value);
					} else if (value instanceof Integer) {
						ps.setInt(n+1, (Integer)value);
					}
				}
			}
			
			ResultSet rs = ps.executeQuery();
			if (rs.next()) {
				subscriber = new SecToCertRelVO( rs.getString("obid"));
				subscriber.setCreatedBy(rs.getString("created_by"));
				subscriber.setCreatedOn(rs.getTimestamp("created_on"));
				subscriber.setModifiedBy(rs.getString("modified_by"));
				subscriber.setModifiedOn(rs.getTimestamp("modified_on"));
				
				subscriber.setSecurityDetailsObid(rs.getString("security_details_obid"));
				subscriber.setCertificateObid(rs.getString("certificate_obid"));
			}
		} catch (BfPersistenceException e) {
			throw new MxsDAOException(1007, e);
		} catch (SQLException e) {
			throw new MxsDAOException(1010, e);
		} finally {
			tx.close();
		}
		
		return subscriber;
	}
	/* (non-Javadoc)
	 * @see kr.co.zalsatix.mxs.dao.MxsDAO#findObjects(kr.co.zalsatix.mxs.common.QueryCondition)
	 */
	public ArrayList findObjects(QueryCondition qc) throws MxsDAOException {
		ArrayList list = new ArrayList();
		DBAgent tx = new DBAgent();
		
		try {
			Connection conn = tx.open();
			PreparedStatement ps 
				= null;
			String sql = this._FIND_SECTOCERTREL_STATEMENT;
			String WHERE_OR_AND = " WHERE ";
			
			int nCond = qc.getSize();
			if (nCond > 0) {
				for (int n = 0; n < nCond; n++) {
					sql = new StringBuffer().append(sql).append(WHERE_OR_AND).append(qc.getField(n)).append(" = ?").toString();
					WHERE_OR_AND = " AND ";
				}
			}
			
			ps = conn.prepareStatement(sql);
			if (nCond > 0) {
				for (int n = 0; n < nCond; n++) {
					Object value = qc.getValue(n);
					if (value instanceof String) {
						ps.setString(n+1, (String)value);
					} else if (value instanceof Integer) {
						ps.setInt(n+1, (Integer)value);
					}
				}
			}
			
			ResultSet rs = ps.executeQuery();
			while (rs.next()) {
				SecToCertRelVO subscriber = new SecToCertRelVO( rs.getString("obid"));
				subscriber.setCreatedBy(rs.getString("created_by"));
				subscriber.setCreatedOn(rs.getTimestamp("created_on"));
				subscriber.setModifiedBy(rs.getString("modified_by"));
				subscriber.setModifiedOn(rs.getTimestamp("modified_on"));
				
				subscriber.setSecurityDetailsObid(rs.getString("security_details_obid"));
				subscriber.setCertificateObid(rs.getString("certificate_obid"));
				
				list.add(subscriber);
			}
		} catch (BfPersistenceException e) {
			throw new MxsDAOException(1007, e);
		} catch (SQLException e) {
			throw new MxsDAOException(1010, e);
		} finally {
			tx.close();
		}
		
		return list;
	}
	/* (non-Javadoc)
	 * @see kr.co.zalsatix.mxs.dao.MxsDAO#updateObject(java.lang.String, java.lang.String, java.lang.Object)
	 */
	public boolean updateObject(String obid, String field, Object value)
		throws MxsDAOException {
	// Delegates to the superclass with this table's name so that a single column can be set by
	// obid.
	return super.updateObject(getTableName(), obid, field, value);
	}
	/* (non-Javadoc)
	 * @see kr.co.zalsatix.mxs.dao.MxsDAO#updateObject(kr.co.zalsatix.mxs.common.MxsObject)
	 */
	public boolean updateObject(MxsObject obj) throws MxsDAOException {
		if (! (obj instanceof SecToCertRelVO)) {
			throw new MxsDAOException(1005);
		}
		SecToCertRelVO subscriber = (SecToCertRelVO)obj;
		
		DBAgent tx = new DBAgent();
		try{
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
	
	/* (non-Javadoc)
	 * @see kr.co.zalsatix.mxs.dao.MxsDAO#deleteObject(kr.co.zalsatix.mxs.common.MxsObject)
	 */
	public boolean deleteObject(MxsObject obj) throws MxsDAOException {
		if (! (obj instanceof SecToCertRelVO)) {
			throw new MxsDAOException(1005);
		}
		SecToCertRelVO subscriber = (SecToCertRelVO)obj;
		DBAgent tx = new DBAgent();
		
		try{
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
