/*
 * Stores security-details rows in bf_mxs_security_details, each tying a security_id to an
 * agreement through cpa_obid. Rows are inserted, updated and deleted by obid, and lookups filter
 * by field equality. Methods without a Connection argument open their own DBAgent, run one
 * statement, commit, and on failure roll back and rethrow as MxsDAOException with a numeric code;
 * the insert overload that takes a Connection leaves the transaction to the caller. Link rows in
 * bf_mxs_sec_to_cert_rel refer to these rows by obid, and their delete-by-cpa statement finds them
 * through cpa_obid here, so that delete has to run before these rows are removed.
 */
package kr.co.zalsatix.mxs.ebms.dao.derby;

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

/**
 * Error codes follow one scheme: 1005 for a wrong VO type, and 1010 for SQL or other errors. A
 * BfPersistenceException maps to 1006 for insert, 1007 for find, 1008 for update and 1009 for
 * delete.
 */
public class SecurityDetailsDerbyDAO extends MxsDAO
{
	
	 private final String _tableName = "bf_mxs_security_details";
	
	 public String getTableName() {
		 return this._tableName;
	 }
	
	
	
	    /**
	     * SecurityDetails VO
	     * 객체를 db에 저장하기 위한 preparedstatment (for insert operation)
	     */
	    private final String _INSERT_SECURITYDETAILS_STATEMENT =
	        "INSERT INTO bf_mxs_security_details " +
	        "(" +
	        "obid, " +
	        "created_by, " +
	        "security_id, " +
	        "cpa_obid" +
	        ") " +
	        "VALUES (?, ?, ?, ?)";

	    /**
	     * SecurityDetails VO
	     * 객체를 db에서 검색하기 위한 preparedstatment (for select operation)
	     */
	    private final String _FIND_SECURITYDETAILS_STATEMENT =
	        "SELECT " +
	        "obid, " +
	        "created_by, " +
	        "created_on, " +
	        "modified_by, " +
	        "modified_on, " + 
	        
	        "security_id, " +
	        "cpa_obid " +
	        "FROM bf_mxs_security_details";

	    /**
	     * SecurityDetails VO
	     * 객체를 갱신하기 위한 preparedstatment (for update operation)
	     */
	    private final String _UPDATE_SECURITYDETAILS_STATEMENT =
	        "UPDATE bf_mxs_security_details " +
	        "SET " +
	        "modified_by=?, " +
	        "modified_on = CURRENT_TIMESTAMP, " +
	        
	        "security_id=?, " +
	        "cpa_obid = ? " +
	        " WHERE obid=?";

	    /**
	     * SecurityDetails VO
	     * 객체를 삭제하기 위한 preparedstatment (for delete operation)
	     */
	    private final String _DELETE_SECURITYDETAILS_STATEMENT =
	        "DELETE FROM bf_mxs_security_details " +
	        "WHERE obid=?";

    
	public boolean insertObject(MxsObject obj) throws MxsDAOException {
		// The type check comes first, so a wrong object fails with 1005 without opening a
		// connection.
		if (!(obj instanceof SecurityDetailsVO)) {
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
	 * Uses the caller's connection and has no type check, so a non-SecurityDetailsVO fails at the
	 * cast and surfaces as 1010. It writes obid, created_by, security_id and cpa_obid only;
	 * created_on and the modified columns are not set by this statement.
	 */
	public boolean insertObject(MxsObject obj, Connection conn) throws MxsDAOException {
		try {
	        PreparedStatement ps = null;
	        
			ps = conn.prepareStatement(_INSERT_SECURITYDETAILS_STATEMENT);
			SecurityDetailsVO securitydetails = (SecurityDetailsVO) obj;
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
	
	/**
	 * Returns the first row as a SecurityDetailsVO, or null when none matches. The query has no
	 * ORDER BY, so the database picks which row is first.
	 */
	public MxsObject findObject(QueryCondition qc) throws MxsDAOException {
		DBAgent tx = new DBAgent();
		SecurityDetailsVO securitydetails = null;
		
		try {
			Connection conn = tx.open();
			PreparedStatement ps = null;
			
		    String sql = _FIND_SECURITYDETAILS_STATEMENT;
	        String WHERE_OR_AND = " WHERE ";
	        
	        //
	        // query condition builder
	        //
	        int nCond = qc.getSize();
	        if (nCond > 0) {
	            for (int n=0; n<nCond; n++) {
	                // For example, conditions cpa_obid and security_id build FROM
	                // bf_mxs_security_details WHERE cpa_obid = ? AND security_id = ?. An empty
	                // condition set reads the whole table.
	                sql += WHERE_OR_AND + qc.getField(n) + " = ?";
	                WHERE_OR_AND = " AND ";
	            }
	        }
	        
	        ps = conn.prepareStatement(sql);
	        
	        //
	        // query condition setting
	        //
	        if (nCond > 0) {
	            for (int n=0; n<nCond; n++) {
	                Object value = qc.getValue(n);
	                if (value instanceof String) {
	                    // The binding index is n+1 because JDBC parameters start at 1. String and
	                    // Integer are the two value types with a setter here.
	                    ps.setString(n+1, (String) value);
	                } else if (value instanceof Integer) {
	                    ps.setInt(n+1, ((Integer) value).intValue());
	                }
	            }
	        }
	        
			ResultSet rs = ps.executeQuery();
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

		return securitydetails;
	}
	
	/**
	 * Builds and binds the query the same way as findObject but returns every row. When nothing
	 * matches it returns an empty list, not null.
	 */
	public ArrayList findObjects(QueryCondition qc) throws MxsDAOException {
		ArrayList list = new ArrayList();
		DBAgent tx = new DBAgent();
		
		try {
			Connection conn = tx.open();
			PreparedStatement ps = null;        
			
			String sql = _FIND_SECURITYDETAILS_STATEMENT;
	        String WHERE_OR_AND = " WHERE ";
	        
	        //
	        // query condition builder
	        //
	        int nCond = qc.getSize();
	        if (nCond > 0) {
	            for (int n=0; n<nCond; n++) {
	                sql += WHERE_OR_AND + qc.getField(n) + " = ?";
	                WHERE_OR_AND = " AND ";
	            }
	        }
	        
	        ps = conn.prepareStatement(sql);
	        
	        //
	        // query condition setting
	        //
	        if (nCond > 0) {
	            for (int n=0; n<nCond; n++) {
	                Object value = qc.getValue(n);
	                if (value instanceof String) {
	                    ps.setString(n+1, (String) value);
	                } else if (value instanceof Integer) {
	                    ps.setInt(n+1, ((Integer) value).intValue());
	                }
	            }
	        }
			
			ResultSet rs = ps.executeQuery();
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
	
	/**
	 * Delegates a one-column update of the row with this obid to the parent, supplying this
	 * table's name.
	 */
	public boolean updateObject(String obid, String field, Object value) throws MxsDAOException {
		return super.updateObject(_tableName, obid, field, value);
	}
	
	/**
	 * Writes modified_by, security_id and cpa_obid for the row with the VO's obid while the
	 * database stamps modified_on; the created fields stay as they are. The row count is not
	 * checked, so true comes back even if no row had that obid.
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
	
			ps = conn.prepareStatement(_UPDATE_SECURITYDETAILS_STATEMENT);
			ps.setString(1, securitydetails.getModifiedBy());
			ps.setString(2, securitydetails.getSecurityId());
			// Changing cpa_obid moves the row to another agreement, which changes which link rows
			// the relation DAO's delete-by-cpa statement will reach.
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
	
	/**
	 * Removes only the row with the VO's obid; this statement does not delete the link rows in
	 * bf_mxs_sec_to_cert_rel that point at it. It returns true whether or not a row was found.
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
