/*
 * Stores and reads rows of bf_mxs_security_details, each holding a security_id and the obid of the
 * CPA it belongs to, and maps them to and from SecurityDetailsVO. The methods that take no
 * Connection, apart from the single-field update handed to the superclass, open their own DBAgent,
 * commit or roll back, and close it in finally; the insert overload that takes a Connection leaves
 * the transaction to its caller. Relation rows in bf_mxs_sec_to_cert_rel point at these rows by
 * obid, and the relation DAO's delete-by-CPA finds them through cpa_obid here, so it has to run
 * while these rows still exist.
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
import kr.co.zalsatix.mxs.ebms.dto.SecurityDetailsVO;
import kr.co.zalsatix.persistence.db.BfPersistenceException;
import kr.co.zalsatix.persistence.db.DBAgent;

public class SecurityDetailsDB2DAO extends MxsDAO{
	
	private final String _tableName = "bf_mxs_security_details";
	
	/**
	 * Only the key, the creator, security_id and cpa_obid are written; created_on and the modified
	 * columns are left to the table.
	 */
	private final String _INSERT_SECURITYDETAILS_STATEMENT = "INSERT INTO " + _tableName
		+ " (obid, created_by, security_id, cpa_obid)"
		+ " VALUES (?, ?, ?, ?)";
	
	private final String _FIND_SECURITYDETAILS_STATEMENT 
		= "SELECT obid, created_by, created_on, modified_by, modified_on, security_id, cpa_obid" 
		+ " FROM " + _tableName;

	/**
	 * modified_on is taken from CURRENT_TIMESTAMP in the database, not from the VO.
	 */
	private final String _UPDATE_SECURITYDETAILS_STATEMENT = "UPDATE " + _tableName
		+ " SET modified_by=?, modified_on = CURRENT_TIMESTAMP, security_id=?, cpa_obid = ? " 
		+ " WHERE obid=?";
	
	private final String _DELETE_SECURITYDETAILS_STATEMENT = "DELETE FROM " + _tableName
		+ " WHERE obid=?";
	
	public String getTableName() {
		return _tableName;
	}
	/*  (non-Javadoc)
	 * @see kr.co.zalsatix.mxs.dao.MxsDAO#insertObject(kr.co.zalsatix.mxs.common.MxsObject)
	 */
	public boolean insertObject(MxsObject obj)
		throws MxsDAOException{
		// A wrong object is rejected with code 1005 before a connection is opened.
		if (! (obj instanceof SecurityDetailsVO)) {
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
			PreparedStatement ps = null;
			ps = conn.prepareStatement(_INSERT_SECURITYDETAILS_STATEMENT);
			
			SecurityDetailsVO securitydetails = (SecurityDetailsVO)obj;
			
			ps.setString(1, securitydetails.getObid());
			ps.setString(2, securitydetails.getCreatedBy());

			ps.setString(3, securitydetails.getSecurityId());
			ps.setString(4, securitydetails.getCpaObid());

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
		SecurityDetailsVO securitydetails = null;
		
		try {
			Connection conn = tx.open();
			PreparedStatement ps 
				= null;
			String sql = this._FIND_SECURITYDETAILS_STATEMENT;
			String WHERE_OR_AND = " WHERE ";
			
			int nCond = qc.getSize();
			if (nCond > 0) {
				// Builds "field = ?" terms joined first by WHERE and then by AND. For example, one
				// condition on cpa_obid gives "... FROM bf_mxs_security_details WHERE cpa_obid =
				// ?".
				for (int n = 0; n < nCond; n++) {
					sql = new StringBuffer().append(sql).append(WHERE_OR_AND).append(qc.getField(n)).append(" = ?").toString();
					WHERE_OR_AND = " AND ";
				}
			}
			
			ps = conn.prepareStatement(sql);
			if (nCond > 0) {
				// Binding starts at index 1; only String and Integer values are bound, and
				// anything else, null included, leaves its placeholder unset.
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
				securitydetails = new SecurityDetailsVO( rs.getString("obid"));
				securitydetails.setCreatedBy(rs.getString("created_by"));
				securitydetails.setCreatedOn(rs.getTimestamp("created_on"));
				securitydetails.setModifiedBy(rs.getString("modified_by"));
				securitydetails.setModifiedOn(rs.getTimestamp("modified_on"));
				
				securitydetails.setSecurityId(rs.getString("security_id"));
				securitydetails.setCpaObid(rs.getString("cpa_obid"));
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
		
		return securitydetails;
	}
	
	/* (non-Javadoc)
	 * @see kr.co.zalsatix.mxs.dao.MxsDAO#findObjects(kr.co.zalsatix.mxs.common.QueryCondition)
	 */
	public ArrayList findObjects(QueryCondition qc) throws MxsDAOException {
		ArrayList list = new ArrayList();
		DBAgent tx = new DBAgent();
		
		try {
			Connection conn = tx.open();
			PreparedStatement ps = null;
			String sql = this._FIND_SECURITYDETAILS_STATEMENT;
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
				SecurityDetailsVO securitydetails = new SecurityDetailsVO( rs.getString("obid"));
				securitydetails.setCreatedBy(rs.getString("created_by"));
				securitydetails.setCreatedOn(rs.getTimestamp("created_on"));
				securitydetails.setModifiedBy(rs.getString("modified_by"));
				securitydetails.setModifiedOn(rs.getTimestamp("modified_on"));
				
				securitydetails.setSecurityId(rs.getString("security_id"));
				securitydetails.setCpaObid(rs.getString("cpa_obid"));
			
				list.add(securitydetails);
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
	/* (non-Javadoc)
	 * @see kr.co.zalsatix.mxs.dao.MxsDAO#updateObject(java.lang.String, java.lang.String, java.lang.Object)
	 */
	public boolean updateObject(String obid, String field, Object value)
		throws MxsDAOException {
	// Single-column update by obid, delegated to the superclass with this table's name.
	return super.updateObject(getTableName(), obid, field, value);
	}
	/* (non-Javadoc)
	 * @see kr.co.zalsatix.mxs.dao.MxsDAO#updateObject(kr.co.zalsatix.mxs.common.MxsObject)
	 */
	public boolean updateObject(MxsObject obj) throws MxsDAOException {
		if (! (obj instanceof SecurityDetailsVO)) {
			throw new MxsDAOException(1005);
		}
		SecurityDetailsVO securitydetails = (SecurityDetailsVO)obj;
		
		DBAgent tx = new DBAgent();
		try{
			Connection conn = tx.open();
			PreparedStatement ps = null;
			ps = conn.prepareStatement(_UPDATE_SECURITYDETAILS_STATEMENT);
			
			ps.setString(1, securitydetails.getModifiedBy());
			ps.setString(2, securitydetails.getSecurityId());
			ps.setString(3, securitydetails.getCpaObid());
			ps.setString(4, securitydetails.getObid());
			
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
		if (! (obj instanceof SecurityDetailsVO)) {
			throw new MxsDAOException(1005);
		}
		SecurityDetailsVO securitydetails = (SecurityDetailsVO)obj;
		DBAgent tx = new DBAgent();
		
		try{
			Connection conn = tx.open();
			PreparedStatement ps = null;
			ps = conn.prepareStatement(_DELETE_SECURITYDETAILS_STATEMENT);
			ps.setString(1, securitydetails.getObid());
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
