/*
 * Stores the links between security details rows and certificates in bf_mxs_sec_to_cert_rel, and
 * maps each row to and from SecToCertRelVO. Each method that takes no Connection argument opens
 * its own DBAgent and runs one transaction: it does the work, commits, rolls back on failure and
 * closes in finally. The overloads that take a Connection only run their statement, so the caller
 * decides when to commit, roll back and close. Lookups build an equality WHERE clause from a
 * QueryCondition, reading its fields and values by the same index.
 */
package kr.co.zalsatix.mxs.ebms.dao.pgsql;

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

public class SecToCertRelPgsqlDAO extends MxsDAO 
{
	/**
	 * Returned by getTableName and passed to the inherited single-field update, so it must match
	 * the table named in the statements below.
	 */
	private final String _tableName = "bf_mxs_sec_to_cert_rel";
	/**
	 * Only obid, created_by and the two link columns are supplied here; created_on and the
	 * modified columns are not set by this insert.
	 */
	private final String _INSERT_SECTOCERTREL_STATEMENT = 
			"INSERT INTO bf_mxs_sec_to_cert_rel (obid, created_by, security_details_obid, certificate_obid) VALUES (?, ?, ?, ?)";
	/**
	 * This query has no WHERE clause of its own; findObject and findObjects append one condition
	 * for each QueryCondition entry.
	 */
	private final String _FIND_SECTOCERTREL_STATEMENT =
				"SELECT obid, created_by, created_on, modified_by, modified_on, " +
				" security_details_obid, certificate_obid " +
				" FROM bf_mxs_sec_to_cert_rel";
	/**
	 * modified_on comes from the database clock rather than the VO, and created_by and created_on
	 * are left unchanged.
	 */
	private final String _UPDATE_SECTOCERTREL_STATEMENT = 
			"UPDATE bf_mxs_sec_to_cert_rel SET modified_by=?, modified_on = CURRENT_TIMESTAMP, security_details_obid=?, certificate_obid=? " +
			" WHERE obid=?";	
	private final String _DELETE_SECTOCERTREL_STATEMENT = 
			"DELETE FROM bf_mxs_sec_to_cert_rel WHERE obid=?";
	// removes the relations of every security details row belonging to a CPA
	private final String _DELETE_SECTOCERTREL_BY_CPAOBID_STATEMENT =
			"\tDELETE FROM bf_mxs_sec_to_cert_rel relation " +
					"   WHERE EXISTS ( " +
					"            SELECT obid " +
					"              FROM bf_mxs_security_details detail " +
					"             WHERE relation.security_details_obid = detail.obid " +
					"               AND cpa_obid = ?" +
					")";
			

	public String getTableName() {
		return this._tableName;
	}

	public int executeUpdate(int sqlNo, QueryCondition qc) throws MxsDAOException {
		int ret = -1;	

		DBAgent tx = new DBAgent();			
		try {					
			Connection conn = tx.open();			
			// Delegates to the Connection overload inside this method's own transaction and
			// returns its row count.
			ret = executeUpdate(sqlNo, qc, conn);								
			tx.commit();
		}
		catch(BfPersistenceException e) {
			// Persistence failures are rolled back and wrapped with code 1007, while an
			// MxsDAOException from the delegate, such as the one for an unknown sqlNo, is rolled
			// back and rethrown unchanged.
			tx.rollback(e);
			throw new MxsDAOException(1007, e);
		}
		catch(MxsDAOException e) {
			tx.rollback(e);
			throw e;
		}				
		finally {
			tx.close();
		}
		return ret;		
	}
	
	public int executeUpdate(int sqlNo, QueryCondition qc, Connection conn) throws MxsDAOException {
		// sqlNo 1 is the only supported command: it casts the first QueryCondition value to a
		// String CPA obid and returns the number of relation rows deleted. Any other number throws
		// code 1016.
		if (sqlNo == 1) {
			return deleteByCpaObid((String) qc.getValue(0), conn);
		}
		
		throw new MxsDAOException(1016);
	}
	
	private int deleteByCpaObid(String cpaObid, Connection conn) throws MxsDAOException {
		int ret = -1;
		try {
			// Runs on the caller's connection without committing, so the delete takes effect only
			// when the caller commits.
			PreparedStatement ps = conn.prepareStatement(_DELETE_SECTOCERTREL_BY_CPAOBID_STATEMENT);
			ps.setString(1, cpaObid);
			// Zero is a normal result when the CPA has no security details or when none of them
			// have certificate links.
			ret = ps.executeUpdate();
			ps.close();
		}
		catch(Exception e) {			
			throw new MxsDAOException(1010, e);
		}		
		return ret;
	}

	public boolean insertObject(MxsObject obj) throws MxsDAOException {

		// The type is checked before a transaction is opened, so a wrong type fails with 1005
		// without touching the database.
		if( !(obj instanceof SecToCertRelVO ) ) {
			throw new MxsDAOException(1005);							
		}

		DBAgent tx = new DBAgent();
	
		try {					
			Connection conn = tx.open();			
			insertObject(obj, conn);			
			tx.commit();			
		}
		catch(BfPersistenceException e) {
			tx.rollback(e);
			throw new MxsDAOException(1006, e);
		}			
		catch(Exception e) {
			tx.rollback(e);
			throw new MxsDAOException(1010, e);
		}			
		finally {
			tx.close();
		}
		return true; 
	}

	public boolean insertObject(MxsObject obj, Connection conn) throws MxsDAOException {
		boolean ret = false;		
		try {					
			PreparedStatement ps = conn.prepareStatement(_INSERT_SECTOCERTREL_STATEMENT);
			// This overload has no type check, so an argument that is not a SecToCertRelVO fails
			// at this cast and is wrapped as code 1010 below.
			SecToCertRelVO vo = (SecToCertRelVO) obj;
			
			ps.setString(1, vo.getObid());
			ps.setString(2, vo.getCreatedBy());
			ps.setString(3, vo.getSecurityDetailsObid());
			ps.setString(4, vo.getCertificateObid());
					
			// The affected row count is ignored; true is returned whenever no exception is thrown.
			ps.executeUpdate(); 
			ps.close();
			ret = true;
		}
		catch(Exception e) {			
			throw new MxsDAOException(1010, e);
		}		
		return ret; 
	}
	
	public MxsObject findObject(QueryCondition qc) throws MxsDAOException 
	{ 
		DBAgent tx = new DBAgent();
		SecToCertRelVO subscriber = null;
		
		try {					
			Connection conn = tx.open();
			PreparedStatement ps = null;
			String sql = _FIND_SECTOCERTREL_STATEMENT;
			// Switches to AND after the first condition. For example, the fields
			// security_details_obid and certificate_obid give "... WHERE security_details_obid = ?
			// AND certificate_obid = ?", and an empty condition selects every row.
			String WHERE_OR_AND = " WHERE ";
			
			int nCond = qc.getSize();
			if( nCond > 0) {
				for(int n = 0; n < nCond; n++) {								
					sql = new StringBuffer().append(sql).append(WHERE_OR_AND).append(qc.getField(n)).append(" = ?").toString();
					WHERE_OR_AND = " AND ";
				}
			}
			ps = conn.prepareStatement(sql);
			
			// 조건절에 사용될 필드의 값을 입력		
			if( nCond > 0) {
				for(int n = 0; n < nCond; n++) {
					Object value = qc.getValue(n);
					// Placeholders are numbered from 1, so condition n binds at index n+1; only
					// String and Integer values are bound.
					if(value instanceof String) {
						ps.setString(n+1, (String) value);
					}
					else if(value instanceof Integer) {
						ps.setInt(n+1, ((Integer) value).intValue());
					}
				}
			}					
			
			ResultSet rs = ps.executeQuery();			
			// Only the first row is mapped, so when several rows match, the database's row order
			// decides which one is returned; when none match, the method returns null.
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
		}
		catch(BfPersistenceException e) {
			tx.rollback(e);
			throw new MxsDAOException(1007, e);
		}	
		catch(SQLException e) {
			tx.rollback(e);
			throw new MxsDAOException(1010, e);
		}
		finally {
			tx.close();
		}
		return subscriber;	
	}
	
	public ArrayList findObjects(QueryCondition qc) throws MxsDAOException 
	{		
		ArrayList list = new ArrayList();
		DBAgent tx = new DBAgent();
		
		try { 
			
			Connection conn = tx.open();
			PreparedStatement ps = null;
			String sql = _FIND_SECTOCERTREL_STATEMENT;
			String WHERE_OR_AND = " WHERE ";
			
			int nCond = qc.getSize();
			if( nCond > 0) {
				for(int n = 0; n < nCond; n++) {								
					sql = new StringBuffer().append(sql).append(WHERE_OR_AND).append(qc.getField(n)).append(" = ?").toString();
					WHERE_OR_AND = " AND ";
				}
			}
			ps = conn.prepareStatement(sql);
			
			// 조건절에 사용될 필드의 값을 입력		
			if( nCond > 0) {
				for(int n = 0; n < nCond; n++) {
					Object value = qc.getValue(n);
					if(value instanceof String) {
						ps.setString(n+1, (String) value);
					}
					else if(value instanceof Integer) {
						ps.setInt(n+1, ((Integer) value).intValue());
					}
				}
			}					
			
			ResultSet rs = ps.executeQuery();			
			// Each row becomes a new VO, added in the order the database returns the rows; the
			// list stays empty when nothing matches.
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
		}
		catch(BfPersistenceException e) {
			tx.rollback(e);
			throw new MxsDAOException(1007, e);
		}
		catch(SQLException e) {
			tx.rollback(e);
			throw new MxsDAOException(1010, e);
		}
		finally {		
			tx.close();
		}	
		return list;	
	}
	
	public boolean updateObject(String obid, String field, Object value) throws MxsDAOException {
 
		// Delegates to the inherited generic update with this DAO's table, changing one column of
		// the row with the given obid.
		return super.updateObject(this._tableName, obid, field, value);	
		
	}

	public boolean updateObject(MxsObject obj) throws MxsDAOException {
		
		if( !(obj  instanceof SecToCertRelVO) ) {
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
			// The obid is bound last because it fills the WHERE placeholder, which comes after the
			// three SET placeholders.
			ps.setString(4, subscriber.getObid());				
			
			// A missing obid updates zero rows and is not treated as an error; the method still
			// returns true.
			ps.executeUpdate(); 
			
			tx.commit();						
		}	
		catch(BfPersistenceException e) {		
			tx.rollback(e);
			
			throw new MxsDAOException(1008, e);
		}		
		catch(SQLException e) {
			tx.rollback(e);		
			throw new MxsDAOException(1010, e);
		}
		finally {
			tx.close();
		}
		return true;		
	}

	public boolean deleteObject(MxsObject obj) throws MxsDAOException {
		
		if( !(obj  instanceof SecToCertRelVO) ) {
			throw new MxsDAOException(1005);
		}		
		
		SecToCertRelVO subscriber = (SecToCertRelVO) obj; 
		
		DBAgent tx = new DBAgent();
		
		try {
			Connection conn = tx.open();
			PreparedStatement ps = null;
							
			ps = conn.prepareStatement(_DELETE_SECTOCERTREL_STATEMENT);
			ps.setString(1, subscriber.getObid());
						
			// Only the VO's obid is used, and deleting an obid that does not exist still returns
			// true.
			ps.executeUpdate(); 
			
			tx.commit();						
		}	
		catch(BfPersistenceException e) {		
			tx.rollback(e);
			
			throw new MxsDAOException(1009, e);
		}
		catch(SQLException e) {
			tx.rollback(e);		
			throw new MxsDAOException(1010, e);
		}
		finally {						
			tx.close();
		}											
		return true;		

	}
}
