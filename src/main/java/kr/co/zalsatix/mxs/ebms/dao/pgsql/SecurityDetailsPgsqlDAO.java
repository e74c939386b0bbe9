/*
 * Stores security details rows in bf_mxs_security_details, each holding a security_id and the obid
 * of its owning CPA, and maps them to and from SecurityDetailsVO. Each public method without a
 * Connection argument runs in its own DBAgent transaction: it commits on success, and on failure
 * it rolls back and then throws an MxsDAOException. insertObject with a Connection leaves commit,
 * rollback and closing to the caller. Lookups turn a QueryCondition into an equality WHERE clause
 * whose fields and values share an index. The cpa_obid column is also what the relation DAO's
 * delete-by-CPA statement matches on.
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
import kr.co.zalsatix.mxs.ebms.dto.SecurityDetailsVO;
import kr.co.zalsatix.persistence.db.BfPersistenceException;
import kr.co.zalsatix.persistence.db.DBAgent;

public class SecurityDetailsPgsqlDAO extends MxsDAO 
{
	/**
	 * Returned by getTableName and passed to the inherited single-field update, so it must match
	 * the table named in the statements below.
	 */
	private final String _tableName = "bf_mxs_security_details";
	/**
	 * Only obid, created_by, security_id and cpa_obid are supplied; the created_on and modified
	 * columns are not set by this insert.
	 */
	private final String _INSERT_SECURITYDETAILS_STATEMENT = 
			"INSERT INTO bf_mxs_security_details (obid, created_by, security_id, cpa_obid) VALUES (?, ?, ?, ?)";
	private final String _FIND_SECURITYDETAILS_STATEMENT =
			"SELECT obid, created_by, created_on, modified_by, modified_on," +
			" security_id, cpa_obid" +
			" FROM bf_mxs_security_details";
	/**
	 * modified_on comes from the database clock, and security_id and cpa_obid are both rewritten
	 * from the VO on every update, so the VO must carry current values for both.
	 */
	private final String _UPDATE_SECURITYDETAILS_STATEMENT = 
			"UPDATE bf_mxs_security_details SET modified_by=?, modified_on = CURRENT_TIMESTAMP, security_id=?, cpa_obid = ? " +
			" WHERE obid=?";	
	private final String _DELETE_SECURITYDETAILS_STATEMENT = 
			"DELETE FROM bf_mxs_security_details WHERE obid=?";			

	public String getTableName() {
		return this._tableName;
	}

	public boolean insertObject(MxsObject obj) throws MxsDAOException {

		// The type is checked before a transaction is opened, so a wrong type fails with 1005
		// without touching the database.
		if( !(obj instanceof SecurityDetailsVO ) ) {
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
			PreparedStatement ps = null;
			ps = conn.prepareStatement(_INSERT_SECURITYDETAILS_STATEMENT);
			// This overload has no type check, so a wrong argument fails at this cast and is
			// reported as code 1010.
			SecurityDetailsVO securitydetails = (SecurityDetailsVO) obj;
			
			ps.setString(1, securitydetails.getObid());			
			ps.setString(2, securitydetails.getCreatedBy());
			ps.setString(3, securitydetails.getSecurityId());
			ps.setString(4, securitydetails.getCpaObid());
			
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
		SecurityDetailsVO securitydetails = null;
		
		try {					
			Connection conn = tx.open();
			PreparedStatement ps = null;
			String sql = _FIND_SECURITYDETAILS_STATEMENT;
			// Switches to AND after the first condition. For example, a single condition on
			// cpa_obid gives "... FROM bf_mxs_security_details WHERE cpa_obid = ?", while an empty
			// condition selects every row.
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
					// Condition n binds at placeholder n+1; only String and Integer values are
					// bound.
					if(value instanceof String) {
						ps.setString(n+1, (String) value);
					}
					else if(value instanceof Integer) {
						ps.setInt(n+1, ((Integer) value).intValue());
					}
				}
			}					
			
			ResultSet rs = ps.executeQuery();			
			// Only the first matching row is mapped; with no match, null is returned.
			if (rs.next()) {
				securitydetails = new SecurityDetailsVO(rs.getString("obid"));
				securitydetails.setCreatedBy(rs.getString("created_by"));
				securitydetails.setCreatedOn(rs.getTimestamp("created_on"));
				securitydetails.setModifiedBy(rs.getString("modified_by"));
				securitydetails.setModifiedOn(rs.getTimestamp("modified_on"));
				securitydetails.setSecurityId(rs.getString("security_id"));
				securitydetails.setCpaObid(rs.getString("cpa_obid"));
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
		catch(Exception e) {  
			tx.rollback(e);  
			throw new MxsDAOException(1010, e);   
		}
		finally {
			tx.close();
		}
		return securitydetails;	
	}
	
	public ArrayList findObjects(QueryCondition qc) throws MxsDAOException 
	{		
		ArrayList list = new ArrayList();
		DBAgent tx = new DBAgent();
		
		try {
			Connection conn = tx.open();
			PreparedStatement ps = null;
			String sql = _FIND_SECURITYDETAILS_STATEMENT;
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
			// One VO is built per row, in result order; an empty list is returned when nothing
			// matches.
			while (rs.next()) {
				
				SecurityDetailsVO securitydetails = new SecurityDetailsVO(rs.getString("obid"));
				securitydetails.setCreatedBy(rs.getString("created_by"));
				securitydetails.setCreatedOn(rs.getTimestamp("created_on"));
				securitydetails.setModifiedBy(rs.getString("modified_by"));
				securitydetails.setModifiedOn(rs.getTimestamp("modified_on"));			
				securitydetails.setSecurityId(rs.getString("security_id"));
				securitydetails.setCpaObid(rs.getString("cpa_obid"));
				
				list.add(securitydetails);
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
		catch(Exception e) {  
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
		
		if( !(obj  instanceof SecurityDetailsVO) ) {
			throw new MxsDAOException(1005);
		}		
		
		SecurityDetailsVO securitydetails = (SecurityDetailsVO) obj; 		
		
		DBAgent tx = new DBAgent();

		try {

			Connection conn = tx.open();
			PreparedStatement ps = null;
							
			ps = conn.prepareStatement(_UPDATE_SECURITYDETAILS_STATEMENT);
			
			ps.setString(1, securitydetails.getModifiedBy());
			ps.setString(2, securitydetails.getSecurityId());
			ps.setString(3, securitydetails.getCpaObid());
			// The obid is bound last because it fills the WHERE placeholder that follows the three
			// SET placeholders.
			ps.setString(4, securitydetails.getObid());
			
			// Zero updated rows is not checked, so a missing obid still returns true.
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
		
		if( !(obj  instanceof SecurityDetailsVO) ) {
			throw new MxsDAOException(1005);
		}		
		
		SecurityDetailsVO securitydetails = (SecurityDetailsVO) obj; 
		
		DBAgent tx = new DBAgent();
		
		try {
			Connection conn = tx.open();
			PreparedStatement ps = null;
							
			ps = conn.prepareStatement(_DELETE_SECURITYDETAILS_STATEMENT);
			ps.setString(1, securitydetails.getObid());
			
			// Only this table's row is removed, and relation rows that reference this obid are not
			// touched by this statement. A missing obid still returns true.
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
