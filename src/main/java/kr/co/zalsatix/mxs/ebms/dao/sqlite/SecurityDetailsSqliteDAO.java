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
import kr.co.zalsatix.mxs.ebms.dto.SecurityDetailsVO;
import kr.co.zalsatix.persistence.db.BfPersistenceException;
import kr.co.zalsatix.persistence.db.DBAgent;

/** 
 * SecurityDetails 조회, 생성, 수정, 삭제를 위한 DAO 객체
 * 
 * @see MxsDAO
 */
public class SecurityDetailsSqliteDAO extends MxsDAO {
	
	//database table name
    private final String _tableName = "bf_mxs_security_details";
    
    //database SQL statements
    private final String _INSERT_SECURITYDETAILS_STATEMENT 	= "INSERT INTO " + _tableName + " (obid, created_by, security_id, cpa_obid) VALUES (?, ?, ?, ?)";
    /**
     * Column names listed here are the ones read back by name when a row is mapped; a column
     * dropped from this list makes those reads fail at run time.
     */
    private final String _FIND_SECURITYDETAILS_STATEMENT 	= "SELECT obid, created_by, created_on, modified_by, modified_on, security_id, cpa_obid FROM " + _tableName;
    /**
     * modified_on is set by SQLite itself from local time with fractional seconds, so it is never
     * taken from the object; created_on is not touched on update.
     */
    private final String _UPDATE_SECURITYDETAILS_STATEMENT 	= "UPDATE " + _tableName + " SET modified_by=?, modified_on = strftime('%Y-%m-%d %H:%M:%f', 'now', 'localtime'), security_id=?, cpa_obid = ?  WHERE obid=?";  
    private final String _DELETE_SECURITYDETAILS_STATEMENT = "DELETE FROM " + _tableName + " WHERE obid=?";  
	
	/**
	 *  Construct the DAO.
	 *
	 *  @method SecurityDetailsSqliteDAO
	 *  
	 *  @see    MxsDAO
	 */
	public SecurityDetailsSqliteDAO() {
		
	}
	
	/**
	 *  Retrieve the table name of security details
	 *
	 *  @method getTableName
	 *  
	 *  @return	table name
	 * 
	 *  @see    MxsDAO#getTableName
	 */	
	public String getTableName() {
		return _tableName;
	}	

	/**
	 *  Insert a security details to data source 
	 *
	 *  @method insertObject
	 *  
	 *  @param obj securityDetails object
	 *  @return boolean how the processing worked  
	 *  @throws MxsDAOException
	 *  
	 *  @see    MxsDAO#insertObject
	 */	
	public boolean insertObject(MxsObject obj) throws MxsDAOException {
		// The type is checked before a connection is opened, so a wrong object fails with 1005 and
		// no transaction is started.
		if (!(obj instanceof SecurityDetailsVO)) {
			throw new MxsDAOException(1005);
		}
		
		DBAgent tx = new DBAgent();
		try {
			Connection conn = tx.open();
			insertObject(obj, conn);
			// The commit happens only after the insert succeeds; any exception rolls back first
			// and is then rethrown with the cause attached.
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
	 * Runs on the caller's connection and never commits, so the caller owns the transaction. Any
	 * failure, a wrong object type included, comes out as code 1010 because the cast sits inside
	 * the try.
	 */
	public boolean insertObject(MxsObject obj, Connection conn) throws MxsDAOException {
		PreparedStatement ps = null;
		try {
			ps = conn.prepareStatement(_INSERT_SECURITYDETAILS_STATEMENT);
			SecurityDetailsVO securitydetails = (SecurityDetailsVO) obj;
				
			int idx = 0;
			// The placeholder order must match the column order in the INSERT statement: obid,
			// created_by, security_id, cpa_obid.
			ps.setString(++idx, securitydetails.getObid());
			ps.setString(++idx, securitydetails.getCreatedBy());
			ps.setString(++idx, securitydetails.getSecurityId());
			ps.setString(++idx, securitydetails.getCpaObid());

			ps.executeUpdate();
		}  catch (Exception e) {
			throw new MxsDAOException(1010, e);
			
		} finally {
			try {
				if (ps != null) ps.close();
			} catch (Exception ignored) {
				// ignored
			}
		}
		return true;
	}	

	/**
	 *  Retrieve a security details from data source 
	 *
	 *  @method findObject
	 *  
	 *  @param qc query condition(s)
	 *  @return obj securityDetails object 
	 *  @throws MxsDAOException
	 *  
	 *  @see    MxsDAO#findObject
	 */		
	public MxsObject findObject(QueryCondition qc) throws MxsDAOException {
		DBAgent fos = new DBAgent();
		SecurityDetailsVO securitydetails = null;
		
		try {
			Connection conn = fos.open();
			PreparedStatement ps = null;
			String sql = _FIND_SECURITYDETAILS_STATEMENT;
			String WHERE_OR_AND = " WHERE ";
			int nCond = qc.getSize();
			if (nCond > 0) {
				for (int n = 0; n < nCond; n++) {
					// Condition field names are pasted into the SQL text as they stand, and only
					// the values go through placeholders. With no conditions the query has no
					// WHERE clause and matches every row.
					sql = sql + WHERE_OR_AND + qc.getField(n) + " = ?";
					WHERE_OR_AND = " AND ";
				}
			}

			ps = conn.prepareStatement(sql);
			
			if (nCond > 0) {
				for (int n = 0; n < nCond; n++) {
					// Only String and Integer values are bound. A value of any other type leaves
					// its placeholder unbound, so the statement runs with that parameter missing.
					Object value = qc.getValue(n);
					if (value instanceof String) {
						ps.setString(n+1, (String)value);
					}
					else if (value instanceof Integer) {
						ps.setInt(n+1, ((Integer)value).intValue());
					}
				}
			}

			ResultSet rs = ps.executeQuery();
			// Only the first matching row is used, and any others are ignored. When nothing
			// matches, the method returns null instead of throwing.
			if(rs.next()) {
				securitydetails = new SecurityDetailsVO(rs.getString("obid"));
				securitydetails.setCreatedBy(rs.getString("created_by"));
				securitydetails.setCreatedOn(SqliteUtil.str2time(rs.getString("created_on")));
				securitydetails.setModifiedBy(rs.getString("modified_by"));
				securitydetails.setModifiedOn(SqliteUtil.str2time(rs.getString("modified_on")));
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
			// The agent is closed on every path, whether the query succeeds or fails.
			fos.close();
		}
		return (MxsObject)securitydetails;
	}

	/**
	 *  Retrieve a set of security details from data source 
	 *
	 *  @method findObjects
	 *  
	 *  @param qc query condition(s)
	 *  @return list set of securityDetails object 
	 *  @throws MxsDAOException
	 *  
	 *  @see    MxsDAO#findObjects
	 */	
	public ArrayList findObjects(QueryCondition qc) throws MxsDAOException {
		ArrayList list = new ArrayList();
		DBAgent fos = new DBAgent();
		
		try {
			Connection conn = fos.open();
			PreparedStatement ps = null;
			String sql = _FIND_SECURITYDETAILS_STATEMENT;
			String WHERE_OR_AND = " WHERE ";
			int nCond = qc.getSize();
			if (nCond > 0) {
				for (int n = 0; n < nCond; n++) {
					// Each further condition is joined with AND, so two conditions give "WHERE a =
					// ? AND b = ?", with parameter indexes 1 and 2.
					sql = sql + WHERE_OR_AND + qc.getField(n) + " = ?";
					WHERE_OR_AND = " AND ";
				}
			}

			ps = conn.prepareStatement(sql);

			if (nCond > 0) {
				for (int n = 0; n < nCond; n++) {
					Object value = qc.getValue(n);
					if (value instanceof String) {
						ps.setString(n+1, (String)value);
					}
					else if (value instanceof Integer) {
						ps.setInt(n+1, ((Integer)value).intValue());
					}
				}
			}

			ResultSet rs = ps.executeQuery();
			// Every matching row becomes one object. The list is empty, never null, when no row
			// matches.
			while(rs.next()) {
				SecurityDetailsVO securitydetails = new SecurityDetailsVO(rs.getString("obid"));
				securitydetails.setCreatedBy(rs.getString("created_by"));
				securitydetails.setCreatedOn(SqliteUtil.str2time(rs.getString("created_on")));
				securitydetails.setModifiedBy(rs.getString("modified_by"));
				securitydetails.setModifiedOn(SqliteUtil.str2time(rs.getString("modified_on")));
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
			fos.close();
		}
		return list;
	}

	/**
	 *  Update a single field of a security details in data source
	 *
	 *  @method updateObject
	 *  
	 *  @param obid security details object of obid
	 *  @param field field name
	 *  @param value value
	 *  @return boolean how the processing worked  
	 *  @throws MxsDAOException
	 *  
	 *  @see    MxsDAO#updateObject
	 */	
	public boolean updateObject(String obid, String field, Object value) throws MxsDAOException {
		// Single-field updates are passed to the parent with this table name.
		return super.updateObject(_tableName, obid, field, value);
	}
	
	/**
	 *  Update a security details in data source (obj) 
	 *
	 *  @method updateObject
	 *  
	 *  @param  obj securityDetails object 
	 *  @return boolean how the processing worked  
	 *  @throws MxsDAOException
	 *  
	 *  @see    MxsDAO#updateObject
	 */	
	
	public boolean updateObject(MxsObject obj) throws MxsDAOException {
		if (!(obj instanceof SecurityDetailsVO)) {
			throw new MxsDAOException(1005);
		}
		
		SecurityDetailsVO securitydetails = (SecurityDetailsVO) obj;
		
		DBAgent tx = new DBAgent();
		try {
			Connection conn = tx.open();
			PreparedStatement ps = null;

			// Parameters 1 to 4 follow the SET clause and then the WHERE clause: modified_by,
			// security_id, cpa_obid, obid.
			ps = conn.prepareStatement(_UPDATE_SECURITYDETAILS_STATEMENT);
			ps.setString(1, securitydetails.getModifiedBy());
			ps.setString(2, securitydetails.getSecurityId());
			ps.setString(3, securitydetails.getCpaObid());
			ps.setString(4, securitydetails.getObid());

			// Updating an obid that has no row changes nothing, yet the method still returns true.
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
	 *  Delete a security details from data source (obj) 
	 *
	 *  @method deleteObject
	 *  
	 *  @param  obj securityDetails object 
	 *  @return boolean how the processing worked  
	 *  @throws MxsDAOException
	 *  
	 *  @see    MxsDAO#deleteObject
	 */	
	public boolean deleteObject(MxsObject obj) throws MxsDAOException {
		if (!(obj instanceof SecurityDetailsVO)) {
			throw new MxsDAOException(1005);
		}
		
		SecurityDetailsVO securitydetails = (SecurityDetailsVO) obj;
		
		DBAgent tx = new DBAgent();
		try {
			Connection conn = tx.open();
			PreparedStatement ps = null;

			ps = conn.prepareStatement(_DELETE_SECURITYDETAILS_STATEMENT);
			ps.setString(1, securitydetails.getObid());
			// Deleting an obid that does not exist is not an error, and the method still returns
			// true.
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
