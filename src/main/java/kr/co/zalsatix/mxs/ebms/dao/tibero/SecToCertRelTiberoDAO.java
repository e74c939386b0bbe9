/*
 * Maps rows of bf_mxs_sec_to_cert_rel to and from SecToCertRelVO objects. Each row links a
 * security-details row to a certificate by their obids. Each public method without a Connection
 * parameter opens its own DBAgent transaction, commits on success, rolls back on failure and
 * closes it in finally, wrapping errors in MxsDAOException codes. The Connection-taking
 * insertObject and executeUpdate run inside a transaction the caller already holds and never
 * commit. The find methods build their WHERE clause from a QueryCondition whose fields and values
 * are read in the same index order.
 */
package kr.co.zalsatix.mxs.ebms.dao.tibero;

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

public class SecToCertRelTiberoDAO extends MxsDAO {
	/**
	 * Table name passed to the inherited single-column update and returned by getTableName.
	 */
	private final String	_tableName	= "bf_mxs_sec_to_cert_rel";

	private final String	_INSERT_SECTOCERTREL_STATEMENT		= "INSERT INTO bf_mxs_sec_to_cert_rel (obid, created_by, security_details_obid, certificate_obid) VALUES (?, ?, ?, ?)";
	/**
	 * Base query with no WHERE clause; findObject and findObjects append one "field = ?" condition
	 * per QueryCondition entry.
	 */
	private final String	_FIND_SECTOCERTREL_STATEMENT		= "SELECT obid, created_by, created_on, modified_by, modified_on,  security_details_obid, certificate_obid  FROM bf_mxs_sec_to_cert_rel";
	/**
	 * modified_on is set from the database clock by SYSTIMESTAMP, so only modified_by and the two
	 * foreign keys come from the value object; obid is the last parameter.
	 */
	private final String	_UPDATE_SECTOCERTREL_STATEMENT		= "UPDATE bf_mxs_sec_to_cert_rel SET modified_by=?, modified_on = SYSTIMESTAMP, security_details_obid=?, certificate_obid=?  WHERE obid=?";
	private final String	_DELETE_SECTOCERTREL_STATEMENT		= "DELETE FROM bf_mxs_sec_to_cert_rel WHERE obid=?";
	/**
	 * Removes every relation row whose security_details_obid points at a bf_mxs_security_details
	 * row with the given cpa_obid, so all certificate links of one CPA go in a single statement
	 * without loading the details rows first.
	 */
	private final String	_DELETE_SECTOCERTREL_BY_CPAOBID_STATEMENT
								= "\tDELETE FROM bf_mxs_sec_to_cert_rel relation    WHERE EXISTS (             SELECT obid               FROM bf_mxs_security_details detail              WHERE relation.security_details_obid = detail.obid                AND cpa_obid = ?)";
	
    public SecToCertRelTiberoDAO( ) {
		
	}

	public String getTableName( ) {
		return _tableName;
	}

    /**
     * Opens a connection, runs the numbered statement through the three-argument overload and
     * commits. A BfPersistenceException from open or commit becomes code 1007. An MxsDAOException
     * from the statement, including 1016 for an unknown sqlNo, is rethrown unchanged after the
     * rollback. The result is the affected-row count.
     */
    public int executeUpdate(int sqlNo , QueryCondition qc) throws MxsDAOException {
        int ret = -1;
        
        DBAgent tx = new DBAgent( );
        try {
            Connection conn = tx.open( );
            
            ret = executeUpdate(sqlNo , qc , conn);
            
            tx.commit( );
        } catch (BfPersistenceException e) {
        	tx.rollback(e);
            throw new MxsDAOException(1007 , e);
        } catch (MxsDAOException e) {
        	tx.rollback(e);
        	throw e;
        } finally {
            tx.close( );
        }
        
        return ret;
    }
    
    /**
     * Dispatches by statement number on the caller's connection without committing; any sqlNo
     * other than 1 throws code 1016 and runs no SQL.
     */
    public int executeUpdate(int sqlNo , QueryCondition qc , Connection conn) throws MxsDAOException {
        // sqlNo 1: 첫 번째 조건 값을 cpa_obid로 보고 관련 관계를 삭제한다.
        if( sqlNo == 1 ) {
        	// A non-String value at index 0 fails the cast before any SQL runs.
        	return deleteByCpaObid((String) qc.getValue(0) , conn);
        }
        
        throw new MxsDAOException(1016);
    }

    /**
     * Returns the number of relation rows removed, which is 0 when the CPA has no security details
     * or none of them has certificate links; any failure is wrapped as code 1010.
     */
    private int deleteByCpaObid(String cpaObid, Connection conn) throws MxsDAOException {
    	PreparedStatement ps = null;
    	int ret = -1;
    	try {
    		ps = conn.prepareStatement(_DELETE_SECTOCERTREL_BY_CPAOBID_STATEMENT);
    		ps.setString(1, cpaObid);
    		ret = ps.executeUpdate();
    		ps.close();
    	} catch (Exception e) {
        	throw new MxsDAOException(1010, e);
    	}
    	return ret;
	}

	/**
     * DB에 SecToCertRel을 하나 등록한다.
     * 
     * @param obj 등록할 데이터로 SecToCertRelVO 타입이어야 한다.
     * @return 등록에 성공하면 true를 return한다.
     */
	public boolean insertObject(MxsObject obj) throws MxsDAOException {
		// The type is checked before a transaction is opened, so a wrong object type fails with
		// code 1005 without touching the database.
		if (!(obj instanceof SecToCertRelVO)) {
			throw new MxsDAOException(1005);
		}

        DBAgent tx = new DBAgent( );
        try {
        	Connection conn = tx.open();
            // The two-argument overload does the SQL; this method only adds commit, rollback and
            // close around it.
            insertObject(obj , conn);

        	tx.commit( );
        }catch (BfPersistenceException e) {
        	tx.rollback(e);
            throw new MxsDAOException(1006 , e);
        }catch(Exception e){
        	tx.rollback(e);
            throw new MxsDAOException(1010, e);
        } finally {
            tx.close( );
        }
        
        return true;
    }
	
    @Override
    public boolean insertObject(MxsObject obj , Connection conn) throws MxsDAOException {
        try {
        	PreparedStatement ps = null;
        	
        	ps = conn.prepareStatement(_INSERT_SECTOCERTREL_STATEMENT);
        	SecToCertRelVO vo = (SecToCertRelVO) obj;
        	
        	ps.setString(1, vo.getObid());
        	ps.setString(2, vo.getCreatedBy());
        	ps.setString(3, vo.getSecurityDetailsObid());
        	ps.setString(4, vo.getCertificateObid());

        	// The row count is not read; true comes back whenever no exception is thrown.
        	ps.executeUpdate();
        	
        	ps.close();
        }catch(Exception e){
        	throw new MxsDAOException(1010, e);
        }
        
        return true;
    }

	/**
	 * Returns the first matching row as a SecToCertRelVO, or null when nothing matches; with an
	 * empty QueryCondition the query has no WHERE clause and the first row of the whole table is
	 * returned.
	 */
	public MxsObject findObject(QueryCondition qc) throws MxsDAOException {
        DBAgent tx = new DBAgent();
        SecToCertRelVO subscriber = null;
        try {
            Connection conn = tx.open();
            PreparedStatement ps = null;
            String sql = _FIND_SECTOCERTREL_STATEMENT;

            // Example: fields security_details_obid and certificate_obid give "... FROM
            // bf_mxs_sec_to_cert_rel WHERE security_details_obid = ? AND certificate_obid = ?",
            // because the first pass uses " WHERE " and every later pass " AND ".
            String WHERE_OR_AND = " WHERE ";
            int nCond = qc.getSize();
            if (nCond > 0) {
                for (int n = 0; n < nCond; n++) {
                    // Field names become part of the SQL text; only the values are bound as
                    // parameters.
                    sql = new StringBuffer().append(sql).append(WHERE_OR_AND).append(qc.getField(n)).append(" = ?").toString();
                    
                    WHERE_OR_AND = " AND ";
                }
            }
            
            ps = conn.prepareStatement(sql);

            if (nCond > 0) {
                for (int n = 0; n < nCond; n++) {
                    // Placeholder n + 1 matches field n because JDBC parameters start at 1. Only
                    // String and Integer values are set; a value of any other type gets no setter
                    // call.
                    Object value = qc.getValue(n);
                    if (value instanceof String) {
                        ps.setString(n + 1, (String) value);
                    } else if (value instanceof Integer) {
                        ps.setInt(n + 1, ((Integer) value).intValue());
                    }
                }
            }

            ResultSet rs = ps.executeQuery();

            // Only the first row is read even if several match, and the query has no ORDER BY, so
            // which one comes first is up to the database.
            if (rs.next()) {
            	subscriber = new SecToCertRelVO(rs.getString("obid"));
            	subscriber.setCreatedBy(rs.getString("created_by"));
            	subscriber.setCreatedOn(rs.getTimestamp("created_on"));
            	subscriber.setModifiedBy(rs.getString("modified_by"));
            	subscriber.setModifiedOn(rs.getTimestamp("modified_on"));
            	subscriber.setSecurityDetailsObid(rs.getString("security_details_obid"));
            	subscriber.setCertificateObid(rs.getString("certificate_obid"));
            	
            } 

            // The commit ends the DBAgent transaction for a read the same way as for writes.
            tx.commit();
        } catch (BfPersistenceException e) {
        	tx.rollback(e);
            throw new MxsDAOException(1007, e);
        }catch (SQLException e) {
        	tx.rollback(e);
            throw new MxsDAOException(1010, e);
        } finally {
            tx.close();
        }
		
        return subscriber;
	}

	/**
	 * Builds the same query as findObject but collects every matching row. It returns an empty
	 * list, never null, when nothing matches, and every row of the table when the QueryCondition
	 * is empty.
	 */
	public ArrayList findObjects(QueryCondition qc) throws MxsDAOException {
        ArrayList list = new ArrayList( );
        DBAgent tx = new DBAgent( );

        try {
            Connection conn = tx.open( );
            PreparedStatement ps = null;
            String sql = _FIND_SECTOCERTREL_STATEMENT;
            
            String WHERE_OR_AND = " WHERE ";
            int nCond = qc.getSize( );
            if (nCond > 0) {
                for (int n = 0; n < nCond; n++) {
                    sql = new StringBuffer().append(sql).append(WHERE_OR_AND).append(qc.getField(n)).append(" = ?").toString( );
                    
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
                        ps.setInt(n + 1, ((Integer) value).intValue( ));
                    }
                }
            }
            
            ResultSet rs = ps.executeQuery( );
            // Each row gets its own SecToCertRelVO, added in the order the database returns rows.
            while (rs.next( )) {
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
	 * Single-column update delegated to MxsDAO with this DAO's table name; its behaviour is that
	 * of the inherited method.
	 */
	public boolean updateObject(String obid , String field, Object value) throws MxsDAOException {
		return super.updateObject(_tableName, obid, field, value);
	}
	
	/**
	 * Rewrites modified_by and both foreign keys of the row whose obid matches the value object.
	 * The affected-row count is not checked, so true is returned even when no row has that obid. A
	 * wrong type gives 1005 before any connection opens; open or commit failures give 1008 and SQL
	 * errors give 1010.
	 */
	public boolean updateObject(MxsObject obj) throws MxsDAOException {
        if( ! (obj instanceof SecToCertRelVO) ) {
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
        }catch(BfPersistenceException e){
            tx.rollback(e);
            throw new MxsDAOException(1008 , e);
        }catch(SQLException e){
            tx.rollback(e);
            throw new MxsDAOException(1010 , e);
        } finally {
            tx.close();
        }

        return true;
	}

	/**
	 * Deletes by obid only; the other fields of the value object are ignored. Returns true even
	 * when no row matched; open or commit failures map to 1009 and SQL errors to 1010.
	 */
	public boolean deleteObject(MxsObject obj) throws MxsDAOException {
        if( ! (obj instanceof SecToCertRelVO) ) {
            throw new MxsDAOException(1005);
        }
        
        SecToCertRelVO subscriber = (SecToCertRelVO) obj;
        
        DBAgent tx = new DBAgent( );
        try{
            Connection conn = tx.open();

        	PreparedStatement ps = null;

        	ps = conn.prepareStatement(_DELETE_SECTOCERTREL_STATEMENT);
        	
        	ps.setString(1, subscriber.getObid());

        	ps.executeUpdate();

            tx.commit();
        }catch(BfPersistenceException e){
            tx.rollback(e);
            throw new MxsDAOException(1009 , e);
        }catch(SQLException e){
            tx.rollback(e);
            throw new MxsDAOException(1010 , e);
        } finally {
            tx.close();
        }
		
        return true;
	}
}
