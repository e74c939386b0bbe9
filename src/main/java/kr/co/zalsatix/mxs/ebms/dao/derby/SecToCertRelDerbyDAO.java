/*
 * Stores links between a security-details row and a certificate row in bf_mxs_sec_to_cert_rel.
 * Single rows are inserted, updated and deleted by obid, lookups filter by field equality, and one
 * bulk delete removes every link whose security details carry a given cpa_obid. Public methods
 * without a Connection argument each open their own DBAgent, run one statement and commit; on
 * failure they roll back and rethrow as MxsDAOException with a numeric code, and they close the
 * agent in finally. The overloads that take a Connection leave commit, rollback and closing to the
 * caller, so several writes can share one transaction.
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
import kr.co.zalsatix.mxs.ebms.dto.SecToCertRelVO;
import kr.co.zalsatix.persistence.db.BfPersistenceException;
import kr.co.zalsatix.persistence.db.DBAgent;

public class SecToCertRelDerbyDAO extends MxsDAO
{
	
	 private final String _tableName = "bf_mxs_sec_to_cert_rel";
	
	 /**
	  * Returns the same table name that updateObject(obid, field, value) passes to the parent's
	  * generic update.
	  */
	 public String getTableName() {
		 return this._tableName;
	 }
	
	
	
	    /**
	     * SecToCertRel VO
	     * 객체를 db에 저장하기 위한 preparedstatment (for insert operation)
	     */
	    private final String _INSERT_SECTOCERTREL_STATEMENT =
	        "INSERT INTO bf_mxs_sec_to_cert_rel " +
	        "(" +
	        "obid, " +
	        "created_by, " +
	        "security_details_obid, " +
	        "certificate_obid" +
	        ") " +
	        "VALUES (?, ?, ?, ?)";

	    /**
	     * SecToCertRel VO
	     * 객체를 db에서 검색하기 위한 preparedstatment (for select operation)
	     */
	    private final String _FIND_SECTOCERTREL_STATEMENT =
	        "SELECT " +
	        "obid, " +
	        "created_by, " +
	        "created_on, " +
	        "modified_by, " +
	        "modified_on, " + 
	        
	        " security_details_obid, " +
	        "certificate_obid " +
	        " FROM bf_mxs_sec_to_cert_rel";

	    /**
	     * SecToCertRel VO
	     * 객체를 갱신하기 위한 preparedstatment (for update operation)
	     */
	    private final String _UPDATE_SECTOCERTREL_STATEMENT =
	        "UPDATE bf_mxs_sec_to_cert_rel " +
	        "SET " +
	        "modified_by=?, " +
	        "modified_on = CURRENT_TIMESTAMP, " +
	        
	        "security_details_obid=?, " +
	        "certificate_obid=? " +
	        " WHERE obid=?";

	    /**
	     * SecToCertRel VO
	     * 객체를 삭제하기 위한 preparedstatment (for delete operation)
	     */
	    private final String _DELETE_SECTOCERTREL_STATEMENT =
	        "DELETE FROM bf_mxs_sec_to_cert_rel " +
	        "WHERE obid=?";

	    
	    /**
	     *	bf_mxs_sec_to_cert_rel를 삭제하기 위한 스태이트먼트 
	     * 
	     */
	    private final String _DELETE_SECTOCERTREL_BY_CPAOBID_STATEMENT = 
	    "\tDELETE FROM bf_mxs_sec_to_cert_rel relation    " +
		"WHERE EXISTS (             SELECT obid              " +
		" FROM bf_mxs_security_details detail             " +
		" WHERE relation.security_details_obid = detail.obid                " +
		"AND cpa_obid = ?)";
	    
    
    
    /**
     * Runs a numbered update in its own transaction and returns the row count from the Connection
     * overload. An MxsDAOException from that overload is rolled back and rethrown unchanged, and a
     * BfPersistenceException from the DBAgent calls becomes code 1007.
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

    /** sqlNo 1: cpa obid로 관계 삭제 (qc의 첫 값이 cpa obid) */
    public int executeUpdate(int sqlNo, QueryCondition qc, Connection conn) throws MxsDAOException {
    	// Only sqlNo 1 is handled; any other number fails with 1016 before the database is
    	// touched. The first value of qc must be a String cpa obid, or the cast throws
    	// ClassCastException.
    	if(sqlNo == 1) {
    		return this.deleteByCpaObid((String)qc.getValue(0), conn);
    	}else{
    		throw new MxsDAOException(1016);
    	}
    }
    
    /**
     * bf_mxs_sec_to_cert_rel table: cpa에 속한 security details의 관계를 삭제
     * @param cpaObid agreement object id
     */
    private int deleteByCpaObid(String cpaObid, Connection conn) throws MxsDAOException{
    	int ret = -1;
        try {
	    	// The EXISTS subquery matches each relation row whose security_details_obid equals the
	    	// obid of a bf_mxs_security_details row with this cpa_obid. For example, if cpa C owns
	    	// details D1 and D2, every link pointing at D1 or D2 is deleted. The details rows must
	    	// still exist when this runs, because once they are gone the subquery matches nothing.
	    	PreparedStatement ps = conn.prepareStatement(_DELETE_SECTOCERTREL_BY_CPAOBID_STATEMENT);
	    	ps.setString(1, cpaObid);
	    	
	    	ret = ps.executeUpdate();
	    	ps.close();
	    	
        } catch (Exception e) {
            // Any failure in prepare, bind or execute is reported as 1010 with the cause attached.
            throw new MxsDAOException(1010, e);
        }
        return ret;
    }
    
    
	public boolean insertObject(MxsObject obj) throws MxsDAOException {
		// The type is checked before a DBAgent is opened, so a wrong object fails with 1005
		// without using a connection.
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
	 * Uses the caller's connection and leaves commit to the caller. It has no type check, so a
	 * non-SecToCertRelVO fails at the cast and surfaces as 1010. Only obid, created_by and the two
	 * foreign obids are written; created_on and the modified columns are not set by this
	 * statement.
	 */
	public boolean insertObject(MxsObject obj, Connection conn) throws MxsDAOException {
		try {
	        PreparedStatement ps = conn.prepareStatement(_INSERT_SECTOCERTREL_STATEMENT);
	        		
			SecToCertRelVO vo = (SecToCertRelVO) obj;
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
	
	/**
	 * Returns the first row the query yields as a SecToCertRelVO, or null when nothing matches.
	 * The query has no ORDER BY, so the database decides which row comes first.
	 */
	public MxsObject findObject(QueryCondition qc) throws MxsDAOException {
		DBAgent tx = new DBAgent();
		SecToCertRelVO vo = null;
		
		try {
			Connection conn = tx.open();
			PreparedStatement ps = null;
			
		   String sql = _FIND_SECTOCERTREL_STATEMENT;
	        String WHERE_OR_AND = " WHERE ";
	        
	        //
	        // query condition builder
	        //
	        int nCond = qc.getSize();
	        if (nCond > 0) {
	            for (int n=0; n<nCond; n++) {
	                // Each condition adds field = ? and the joiner switches to AND after the
	                // first. Fields security_details_obid and certificate_obid therefore give
	                // WHERE security_details_obid = ? AND certificate_obid = ?, and no conditions
	                // read the whole table.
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
	                    // Condition n binds at position n+1 because JDBC parameters start at 1.
	                    // String and Integer are the two value types with a setter branch here.
	                    ps.setString(n+1, (String) value);
	                } else if (value instanceof Integer) {
	                    ps.setInt(n+1, ((Integer) value).intValue());
	                }
	            }
	        }
	        
			ResultSet rs = ps.executeQuery();
			if (rs.next()) {
				vo = new SecToCertRelVO(rs.getString("obid"));
				
				vo.setCreatedBy(rs.getString("created_by"));
				vo.setCreatedOn(rs.getTimestamp("created_on"));
				vo.setModifiedBy(rs.getString("modified_by"));
				vo.setModifiedOn(rs.getTimestamp("modified_on"));
				vo.setSecurityDetailsObid(rs.getString("security_details_obid"));
				vo.setCertificateObid(rs.getString("certificate_obid"));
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

		return vo;
	}
	
	/**
	 * Builds and binds the query the same way as findObject but maps every row into the list. When
	 * nothing matches it returns an empty list, not null.
	 */
	public ArrayList findObjects(QueryCondition qc) throws MxsDAOException {
		ArrayList list = new ArrayList();
		DBAgent tx = new DBAgent();
		
		try {
			Connection conn = tx.open();
			PreparedStatement ps = null;        
			
			String sql = _FIND_SECTOCERTREL_STATEMENT;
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
				SecToCertRelVO vo = new SecToCertRelVO(rs.getString("obid"));
				
				vo.setCreatedBy(rs.getString("created_by"));
				vo.setCreatedOn(rs.getTimestamp("created_on"));
				vo.setModifiedBy(rs.getString("modified_by"));
				vo.setModifiedOn(rs.getTimestamp("modified_on"));
				vo.setSecurityDetailsObid(rs.getString("security_details_obid"));
				vo.setCertificateObid(rs.getString("certificate_obid"));
				
				list.add(vo);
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
	 * Updates one column of the row with this obid through the parent's generic update, supplying
	 * this DAO's table name.
	 */
	public boolean updateObject(String obid, String field, Object value) throws MxsDAOException {
		return super.updateObject(_tableName, obid, field, value);
	}
	
	/**
	 * Rewrites modified_by and both foreign obids for the row with the VO's obid, while the
	 * database sets modified_on to CURRENT_TIMESTAMP; created_by and created_on stay unchanged.
	 * The affected-row count is not checked, so true comes back even when no row has that obid.
	 */
	public boolean updateObject(MxsObject obj) throws MxsDAOException {
		if (!(obj instanceof SecToCertRelVO)) {
		    throw new MxsDAOException(1005);
		}
		
		SecToCertRelVO vo = (SecToCertRelVO) obj;
		
		DBAgent tx = new DBAgent();
        try {
            Connection conn = tx.open();
			PreparedStatement ps = null;
	
			ps = conn.prepareStatement(_UPDATE_SECTOCERTREL_STATEMENT);
			ps.setString(1, vo.getModifiedBy());
			ps.setString(2, vo.getSecurityDetailsObid());
			ps.setString(3, vo.getCertificateObid());
			ps.setString(4, vo.getObid());
			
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
	 * Deletes only the row whose obid matches the VO's, ignoring its other fields. It returns true
	 * whether or not a row was found, with 1009 for DBAgent failures and 1010 for SQL errors.
	 */
	public boolean deleteObject(MxsObject obj) throws MxsDAOException {
		if (!(obj instanceof SecToCertRelVO)) {
		    throw new MxsDAOException(1005);
		}
		
		SecToCertRelVO vo = (SecToCertRelVO) obj;
		
		 DBAgent tx = new DBAgent();
	        try {
	            Connection conn = tx.open();
				PreparedStatement ps = null;
				
				ps = conn.prepareStatement(_DELETE_SECTOCERTREL_STATEMENT);
				ps.setString(1, vo.getObid());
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
