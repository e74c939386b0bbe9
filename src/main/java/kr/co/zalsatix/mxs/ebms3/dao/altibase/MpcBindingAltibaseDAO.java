/*
 * Stores and reads rows of the bf_mxs_mpc_binding table for MpcBindingVO objects, each row linking
 * an mpc_obid to an action_obid. Most public methods open their own DBAgent transaction, commit on
 * success, roll back on failure and close it in finally, wrapping errors in MxsDAOException codes.
 * The SQL text is fixed in instance fields when the object is built, except for the SELECT, whose
 * WHERE clause is appended on each call from a QueryCondition. Bulk insertion first deletes every
 * binding reached through the given CPA, then inserts the new list in the same transaction.
 */
package kr.co.zalsatix.mxs.ebms3.dao.altibase;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Iterator;

import kr.co.zalsatix.mxs.common.MxsObject;
import kr.co.zalsatix.mxs.common.QueryCondition;
import kr.co.zalsatix.mxs.dao.MxsDAO;
import kr.co.zalsatix.mxs.dao.MxsDAOException;
import kr.co.zalsatix.mxs.ebms3.model.MpcBindingVO;
import kr.co.zalsatix.persistence.db.BfPersistenceException;
import kr.co.zalsatix.persistence.db.DBAgent;

/**
 * <p>명칭 : MPCBinding DAO</p>
 * <p>설명 : MPCBinding 정보 저장 및 조회를 담당하는 DAO</p>
 */
public class MpcBindingAltibaseDAO extends MxsDAO {
	/**
	 * Declared before the statement fields because instance initializers run in textual order;
	 * placed below them, the concatenations would see null and the SQL would name a table called
	 * null.
	 */
	private String _tableName = "bf_mxs_mpc_binding";
	
	/**
	 * created_on and the modified columns are not listed, so a new row gets whatever values the
	 * table supplies for them.
	 */
	private String _INSERT_MPC_BINDING_STATEMENT = new StringBuffer()
	.append("INSERT INTO ").append(_tableName).append(" (obid, created_by, mpc_obid, action_obid)")
	.append(" VALUES (?, ?, ?, ?)")
	.toString();

	/**
	 * Base query with no WHERE clause; findObject and findObjects append one "field = ?" condition
	 * per QueryCondition entry.
	 */
	private String _FIND_MPC_BINDING_STATEMENT = new StringBuffer()
	.append("SELECT * FROM ").append(_tableName)
	.toString();
	
	/**
	 * modified_on comes from the database clock, not from the VO; the parameters are modified_by,
	 * mpc_obid, action_obid, then obid.
	 */
	private String _UPDATE_MPC_BINDING_STATEMENT = new StringBuffer()
	.append("UPDATE ").append(_tableName)
	.append("   SET modified_by=?, modified_on = SYSTIMESTAMP, mpc_obid=?, action_obid=?")
	.append(" WHERE obid=?")
	.toString();

	private String _DELETE_MPC_BINDING_STATEMENT = new StringBuffer()
	.append("DELETE FROM ").append(_tableName)
	.append(" WHERE obid=?")
	.toString();

	// CPA에 속한 모든 MPC Binding 정보 삭제
	private String _DELETE_MPC_BINDINGS_STATEMENT = new StringBuffer()
	.append("DELETE FROM ").append(_tableName)
	.append("      WHERE obid IN (")
	.append("               SELECT BINDING.obid")
	.append("                 FROM bf_mxs_mpc_binding BINDING,")
	.append("                      bf_mxs_action action,")
	.append("                      bf_mxs_service_binding sb")
	.append("                WHERE BINDING.action_obid = action.obid")
	.append("                  AND action.service_binding_obid = sb.obid")
	.append("                  AND cpa_obid = ?)")
	.toString();
    
    /**
     * Runs the numbered statement through the Connection overload inside its own transaction and
     * returns the affected row count. Open or commit failures become code 1007, while an
     * MxsDAOException from the statement is rolled back and rethrown unchanged.
     */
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
	 * @see kr.co.zalsatix.mxs.dao.MxsDAO#executeUpdate(int, kr.co.zalsatix.mxs.common.QueryCondition, java.sql.Connection)
	 */
    public int executeUpdate(int sqlNo, QueryCondition qc, Connection conn) throws MxsDAOException {
        // Only statement 1 exists, and it takes the CPA obid as the first QueryCondition value,
        // which must be a String; any other number fails with code 1016. The caller owns conn and
        // its commit.
        if (sqlNo == 1) {
            return deleteByCpaObid((String) qc.getValue(0), conn);
        } else {
            throw new MxsDAOException(1016);
        }
    }
    
    /**
     * Deletes every binding whose action belongs to a service binding with the given cpa_obid, by
     * joining action_obid to the action table and service_binding_obid to the service binding
     * table. Returns the number of rows removed, and any exception, including a runtime one, is
     * wrapped as code 1010.
     */
    private int deleteByCpaObid(String cpaObid, Connection conn) throws MxsDAOException {
    	int ret = -1;
        
        try {
			PreparedStatement ps = conn.prepareStatement(_DELETE_MPC_BINDINGS_STATEMENT);
			ps.setString(1, cpaObid);
			
			ret = ps.executeUpdate();
			
			ps.close();            
        } catch (Exception e) {
            throw new MxsDAOException(1010, e);
        }
        return ret;
    }    

	/**
	 * @see kr.co.zalsatix.mxs.dao.MxsDAO#deleteObject(kr.co.zalsatix.mxs.common.MxsObject)
	 */
	public boolean deleteObject(MxsObject obj) throws MxsDAOException {
		// Other MxsObject types are rejected with code 1005 before any connection is opened.
		if (!(obj instanceof MpcBindingVO)) {
			throw new MxsDAOException(1005);
		}
		MpcBindingVO vo = (MpcBindingVO) obj;
		
		DBAgent tx = new DBAgent();
		try {
			Connection conn = tx.open();
			 
			PreparedStatement ps = null;
			ps = conn.prepareStatement(_DELETE_MPC_BINDING_STATEMENT);
			// Only the obid is used; the method returns true even when no row matched.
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

	/**
	 * @see kr.co.zalsatix.mxs.dao.MxsDAO#findObject(kr.co.zalsatix.mxs.common.QueryCondition)
	 */
	public MxsObject findObject(QueryCondition qc) throws MxsDAOException {
		DBAgent tx = new DBAgent();
		MpcBindingVO vo = null;
		
		try {
			Connection conn = tx.open();
						
			PreparedStatement ps = null;
			
			// Each condition adds "field = ?" joined by WHERE and then AND; for the fields
			// mpc_obid and action_obid the SQL becomes SELECT * FROM bf_mxs_mpc_binding WHERE
			// mpc_obid = ? AND action_obid = ?. Field names are inserted as text, and only the
			// values are bound.
			String sql = _FIND_MPC_BINDING_STATEMENT;
			String WHERE_OR_AND = " WHERE ";
			int nCond = qc.getSize();
			if (nCond > 0) {
				for (int n = 0; n < nCond; n++) {
					sql = new StringBuffer().append(sql).append(WHERE_OR_AND)
					.append(qc.getField(n)).append(" = ?")
					.toString();
					WHERE_OR_AND = " AND ";
				}
			}
	
			ps = conn.prepareStatement(sql);
			
			// Values are bound in field order at index n + 1; a value that is neither String nor
			// Integer is not bound.
			if (nCond > 0) {
				for (int n = 0; n < nCond; n++) {
					Object value = qc.getValue(n);
					if (value instanceof String) {
						ps.setString(n + 1, (String) value);
					} else if (value instanceof Integer) {
						ps.setInt(n + 1, ((Integer) value).intValue());
					}
				}
			}
			
			ResultSet rs = ps.executeQuery();
			// Only the first matching row is mapped; with no match the method returns null, and
			// any further rows are ignored.
			if (rs.next()) {
				vo = new MpcBindingVO(rs.getString("obid"));
				 
				vo.setCreatedBy(rs.getString("created_by"));
				vo.setCreatedOn(rs.getTimestamp("created_on"));
				 
				vo.setModifiedBy(rs.getString("modified_by"));
				vo.setModifiedOn(rs.getTimestamp("modified_on"));
				 
				vo.setMpcObid(rs.getString("mpc_obid"));
				vo.setActionObid(rs.getString("action_obid"));				 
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
	 * @see kr.co.zalsatix.mxs.dao.MxsDAO#findObjects(kr.co.zalsatix.mxs.common.QueryCondition)
	 */
	public ArrayList findObjects(QueryCondition qc) throws MxsDAOException {
		DBAgent tx = new DBAgent();
		ArrayList list = new ArrayList();
		
		try {
			Connection conn = tx.open();
						
			PreparedStatement ps = null;
			
			// Builds the same WHERE clause as findObject; an empty QueryCondition selects every
			// binding.
			String sql = _FIND_MPC_BINDING_STATEMENT;
			
			String WHERE_OR_AND = " WHERE ";
			int nCond = qc.getSize();
			
			if (nCond > 0) {
				for (int n = 0; n < nCond; n++) {
					sql = new StringBuffer().append(sql).append(WHERE_OR_AND)
					.append(qc.getField(n)).append(" = ?")
					.toString();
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
						ps.setInt(n + 1, ((Integer) value).intValue());
					}
				}
			}
			
			ResultSet rs = ps.executeQuery();
			// Each row becomes one MpcBindingVO; with no rows the returned list is empty, not
			// null.
			while (rs.next()) {
				MpcBindingVO vo = new MpcBindingVO(rs.getString("obid"));
				 
				vo.setCreatedBy(rs.getString("created_by"));
				vo.setCreatedOn(rs.getTimestamp("created_on"));
				 
				vo.setModifiedBy(rs.getString("modified_by"));
				vo.setModifiedOn(rs.getTimestamp("modified_on"));
				 
				vo.setMpcObid(rs.getString("mpc_obid"));
				vo.setActionObid(rs.getString("action_obid"));				 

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
	 * Replaces all bindings of one CPA; storeObjects describes the list layout it expects.
	 */
	public int insertObjects(ArrayList objs) throws MxsDAOException {
		return storeObjects(objs);
	}
    
    /**
     * 인자로 주어진 List의 모든 객체를 저장한다.
     * 항상 저장하기 전에 <code>cpa_obid</code>를 이용하여
     * 기존 저장된 모든 정보를 삭제한다.
     */
    private int storeObjects(ArrayList list) throws MxsDAOException {
        // Stays 0 on success; the number of inserted rows is not counted.
        int ret = 0;
        
        DBAgent tx = new DBAgent();
        try {
            Connection conn = tx.open();
            PreparedStatement ps = null;
			// The list must start with the CPA obid as a String. An empty list or a non-String
			// first element throws an unchecked exception that is not turned into MxsDAOException,
			// though finally still closes the transaction.
			ps = conn.prepareStatement(_DELETE_MPC_BINDINGS_STATEMENT);
            // 첫번째 요소인 CPA_OBID로 기존 Bindings 정보 삭제함.
            String cpaObid = (String) list.get(0);
			ps.setString(1, cpaObid);
			ps.executeUpdate();
			ps.close();
               
			// The insert is prepared once and reused for every VO in the list.
			ps = conn.prepareStatement(_INSERT_MPC_BINDING_STATEMENT);
            
            Iterator i = list.iterator();
            while (i.hasNext()) {
                Object obj = i.next();
                // Elements that are not MpcBindingVO, including the leading CPA obid, are skipped.
                // For example, ["C1", vo1, vo2] deletes C1's bindings and inserts two rows.
                if (obj instanceof MpcBindingVO) {
                    MpcBindingVO vo = (MpcBindingVO) obj;
                    // Resets the previous row's values before all four are set again for this row.
                    ps.clearParameters();
                    ps.setString(1, vo.getObid());
            		ps.setString(2, vo.getCreatedBy());
            		 
            		ps.setString(3, vo.getMpcObid());
            		ps.setString(4, vo.getActionObid());        		                    
                             
                    ps.executeUpdate();
                }
            }
            
            // The delete and all inserts commit together, so a failed insert also rolls back the
            // delete.
            tx.commit();
        } catch (BfPersistenceException e) {
            tx.rollback(e);
            throw new MxsDAOException(1006, e);
        } catch (SQLException e) {
        	e.printStackTrace();
            tx.rollback(e);
            throw new MxsDAOException(1010, e);
        } finally {
            tx.close();
        }
        
        return ret;
    }

	/**
	 * @see kr.co.zalsatix.mxs.dao.MxsDAO#insertObject(kr.co.zalsatix.mxs.common.MxsObject)
	 */
	public boolean insertObject(MxsObject obj) throws MxsDAOException {
		// Other types are rejected with code 1005 before a connection is opened.
		if (!(obj instanceof MpcBindingVO)) {
			throw new MxsDAOException(1005);
		}
		
		DBAgent tx = new DBAgent();
		try {
			Connection conn = tx.open();
	
			PreparedStatement ps = null;
			ps = conn.prepareStatement(_INSERT_MPC_BINDING_STATEMENT);
		
			MpcBindingVO vo = (MpcBindingVO) obj;
			 
			// The obid is taken from the VO as given; the caller must set it before inserting.
			ps.setString(1, vo.getObid());
			ps.setString(2, vo.getCreatedBy());
			 
			ps.setString(3, vo.getMpcObid());
			ps.setString(4, vo.getActionObid());
					 					
			ps.executeUpdate();

			tx.commit();
		} catch (BfPersistenceException e) {
			tx.rollback(e);
			throw new MxsDAOException(1006, e);
		} catch (SQLException e) {
			tx.rollback(e);
			throw new MxsDAOException(1010, e);
		} finally {
			tx.close();
		}
		
		return true;
	}

	/**
	 * @see kr.co.zalsatix.mxs.dao.MxsDAO#updateObject(kr.co.zalsatix.mxs.common.MxsObject)
	 */
	public boolean updateObject(MxsObject obj) throws MxsDAOException {
		if (!(obj instanceof MpcBindingVO)) {
			throw new MxsDAOException(1005);
		}
		MpcBindingVO vo = (MpcBindingVO) obj;
		
		DBAgent tx = new DBAgent();
		try {
			Connection conn = tx.open();
			 
			PreparedStatement ps = null;
			ps = conn.prepareStatement(_UPDATE_MPC_BINDING_STATEMENT);
						
			// created_by is left unchanged, and only modified_by and the two linked obids are
			// written.
			ps.setString(1, vo.getModifiedBy());
					 
			ps.setString(2, vo.getMpcObid());
			ps.setString(3, vo.getActionObid());
					 					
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
	 * @see kr.co.zalsatix.mxs.dao.MxsDAO#updateObject(java.lang.String, java.lang.String, java.lang.Object)
	 */
	public boolean updateObject(String obid, String field, Object value) throws MxsDAOException {
		// Single-column update delegated to MxsDAO with this DAO's table name.
		return super.updateObject(_tableName, obid, field, value);
	}
}
