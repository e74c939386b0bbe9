/*
 * Stores, reads, updates and deletes rows of the bf_mxs_mpc_binding table on Oracle, each row
 * linking an MPC obid to an action obid. Most public methods open their own DBAgent, run a
 * prepared statement built from the SQL fields, commit on success, call rollback and rethrow as
 * MxsDAOException on failure, and close the agent in finally. The find methods append one equality
 * condition per QueryCondition entry to a base SELECT. The batch store deletes every binding under
 * one CPA and then inserts the new rows on the same connection, with a single commit at the end.
 */
package kr.co.zalsatix.mxs.ebms3.dao.oracle;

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
 * Oracle RDBMS dependent DAO of MpcBinding class
 */
public class MpcBindingOracleDAO extends MxsDAO {
    /**
     * Shared by every SQL field below and by the single-field update. Instance initializers run in
     * textual order, so this field must stay above the statements that append it; otherwise they
     * would append "null".
     */
    private String _tableName = "bf_mxs_mpc_binding"; 

    /**
     * Parameters in order are obid, created_by, mpc_obid and action_obid; created_on and the
     * modified columns are not supplied by this statement.
     */
    private String _INSERT_MPC_BINDING_STATEMENT
            = new StringBuffer().append("INSERT INTO ")
            .append(_tableName)
            .append(" (obid, created_by, mpc_obid, action_obid)")
            .append(" VALUES (?, ?, ?, ?)")
            .toString();

    /**
     * Has no WHERE clause; findObject and findObjects append the conditions, and with no
     * conditions it selects every row.
     */
    private String _FIND_MPC_BINDING_STATEMENT
            = new StringBuffer().append("SELECT * FROM ")
            .append(_tableName)
            .toString();


    /**
     * modified_on comes from the database clock, not from the VO. Parameter order is modified_by,
     * mpc_obid, action_obid, then the obid of the row being changed.
     */
    private String _UPDATE_MPC_BINDING_STATEMENT
            = new StringBuffer().append("UPDATE ")
            .append(_tableName)
            .append("   SET modified_by=?, modified_on = SYSTIMESTAMP, mpc_obid=?, action_obid=?")
            .append(" WHERE obid=?").toString();

    /**
     * Removes at most the one row whose obid equals the single parameter.
     */
    private String _DELETE_MPC_BINDING_STATEMENT
            = new StringBuffer().append("DELETE FROM ")
            .append(_tableName)
            .append(" WHERE obid=?")
            .toString();

    /**
     * Deletes each binding whose action belongs to a service binding of the CPA given as the only
     * parameter, found by joining binding to action to service binding.
     */
    private String _DELETE_MPC_BINDINGS_STATEMENT
            = new StringBuffer().append("DELETE FROM ")
            .append(_tableName)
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
     * DAO을 수행한다.
     * @param sqlNo SQL 번호
     * @param qc    Query 조건
     * @return 처리된 개수
     */
    public int executeUpdate(int sqlNo, QueryCondition qc) throws MxsDAOException {
        int ret = -1; 

        // Wraps the connection-taking overload in its own transaction. Failures from opening or
        // committing become code 1007, while an MxsDAOException from the inner call is rethrown
        // unchanged after rollback.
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
     * DAO을 수행한다. Transaction 내부에서의 executeUpdate 호출
     * @param sqlNo    SQL 번호
     * @param qc       Query 조건
     * @param conn     Database Connection 객체
     * @return         처리된 개수
     * @exception      MxsDAOException
     */
    public int executeUpdate(int sqlNo, QueryCondition qc, Connection conn)
        throws MxsDAOException {      
        // Operation 1 is the only supported one: it deletes by CPA obid, taken from the first
        // condition value. Any other number throws code 1016. The caller owns conn and its commit.
        if (sqlNo == 1) {
            return deleteByCpaObid((String)qc.getValue(0), conn);
        }
        
        throw new MxsDAOException(1016);
    }
    


    /**
     * CPA에 속한 MpcBinding을 삭제한다.
     * @param cpaObid   CPA obid
     * @return          삭제된 개수
     * @exception       MxsDAOException
     */
    private int deleteByCpaObid(String cpaObid, Connection conn)
        throws MxsDAOException {

        // Runs on the caller's connection and does not commit. Any exception, including a
        // ClassCastException-free SQLException, becomes code 1010. The result is the number of
        // rows deleted.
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
     * MpcBinding VO 객체를 삭제한다.
     * @param obj         MpcBinding VO
     * @return            처리시 true
     * @exception       MxsDAOException
     */
    public boolean deleteObject(MxsObject obj) throws MxsDAOException {
        // The type check comes before any DBAgent is opened, so a wrong object type never touches
        // the database.
        if (!(obj instanceof MpcBindingVO)) {
            throw new MxsDAOException(1005);
        }
        
        MpcBindingVO vo = (MpcBindingVO)obj;

        DBAgent tx = new DBAgent();

        try {
            Connection conn = tx.open();

            PreparedStatement ps = null;
            ps = conn.prepareStatement(_DELETE_MPC_BINDING_STATEMENT);
            ps.setString(1, vo.getObid());
            // The update count is ignored, so the method returns true even when no row had this
            // obid.
            ps.executeUpdate();

            tx.commit();
        } catch (BfPersistenceException e) {
            tx.rollback(e);
            // Codes used here are 1006 for insert, 1007 for find, 1008 for update and 1009 for
            // delete, each wrapping a persistence failure. Code 1010 always wraps an SQLException.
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
     * 조건에 따라 MpcBindingVO 객체를 조회한다.
     * @param       qc            Query 조건
     * @return      MpcBindingVO 객체, 없을 경우 null
     * @exception   MxsDAOException
     */
    public MxsObject findObject(QueryCondition qc) throws MxsDAOException {
        DBAgent tx = new DBAgent();
        MpcBindingVO vo = null;

        try {
            Connection conn = tx.open();

            PreparedStatement ps = null;
            String sql = _FIND_MPC_BINDING_STATEMENT;
            // Holds " WHERE " until after the first condition and " AND " after that. For example,
            // conditions mpc_obid and action_obid build "SELECT * FROM bf_mxs_mpc_binding WHERE
            // mpc_obid = ? AND action_obid = ?".
            String WHERE_OR_AND = " WHERE ";
            int nCond = qc.getSize();

            if (nCond > 0) {
                for (int n = 0; n < nCond ; n++) {
                    sql = new StringBuffer().append(sql)
                            .append(WHERE_OR_AND)
                            .append(qc.getField(n))
                            .append(" = ?")
                            .toString();
                    WHERE_OR_AND = " AND ";
                }
            }

            ps = conn.prepareStatement(sql);

            // JDBC placeholders are 1-based, so value n goes to index n+1. Only String and Integer
            // values are bound.
            if (nCond > 0) {
                for (int n = 0; n < nCond; n++) {
                    Object value = qc.getValue(n);

                    if (value instanceof String) {
                        ps.setString(n+1, (String)value);
                    } else if (value instanceof Integer) {
                        ps.setInt(n+1, ((Integer)value).intValue());
                    }
                }
            }

            ResultSet rs = ps.executeQuery(); 
    
            // Only the first row is read. With no ORDER BY and several matches, which row is
            // returned is not fixed. When nothing matches, vo stays null.
            if ( rs.next() ) {
                vo = new MpcBindingVO(rs.getString("obid"));
                vo.setCreatedBy(rs.getString("created_by"));
                vo.setCreatedOn(rs.getTimestamp("created_on"));
                vo.setModifiedBy(rs.getString("modified_by"));
                vo.setModifiedOn(rs.getTimestamp("modified_on"));
                vo.setMpcObid(rs.getString("mpc_obid"));
                vo.setActionObid(rs.getString("action_obid"));
            }

            // Commits even though the method only reads, which ends the transaction before the
            // agent is closed.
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
     * 조건에 따라 MpcBindingVO 객체 Collection를 조회한다.
     * @param       qc             Query 조건
     * @return      MpcBindingVo 객체 Collection
     * @exception   MxsDAOException
     */
    public ArrayList findObjects(QueryCondition qc) throws MxsDAOException {
        DBAgent tx = new DBAgent();
        ArrayList list = new ArrayList();
        
        try {
            Connection conn = tx.open();

            PreparedStatement ps = null;
            String sql = _FIND_MPC_BINDING_STATEMENT;
            // Builds the same condition string as findObject, so a change to the condition format
            // must be made in both methods.
            String WHERE_OR_AND = " WHERE ";
            int nCond = qc.getSize();

            if (nCond > 0) {
                for (int n = 0; n < nCond ; n++) {
                    sql = new StringBuffer().append(sql)
                            .append(WHERE_OR_AND)
                            .append(qc.getField(n))
                            .append(" = ?")
                            .toString();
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
                        ps.setInt(n+1, ((Integer)value).intValue());
                    }
                }
            }

            ResultSet rs = ps.executeQuery(); 

            // Each row becomes a new VO. No match yields an empty list, never null.
            while ( rs.next() ) {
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
     * MpcBindingVO 객체 Collection를 일괄적으로 입력한다.
     * @param        objs       CPA obid와 MpcBindingVo 객체 Collection
     * @return       0
     * @exception    MxsDAOException
     */
    public int insertObjects(ArrayList objs) throws MxsDAOException {
        // Returns storeObjects' result, which is always 0. The list must follow storeObjects'
        // layout.
        return storeObjects(objs);
    }
    
    /**
     * @param       list        첫 항목은 CPA obid, 나머지는 MpcBindingVO객체들
     * @return      0
     */
    private int storeObjects(ArrayList list) throws MxsDAOException {
        // 모든 MpcBinding이 동일한 CPA 아래의 것이다.
        int         ret = 0;
        // The list must hold the CPA obid String at index 0 followed by the VOs. An empty list
        // makes get(0) throw IndexOutOfBoundsException, and a non-String first entry throws
        // ClassCastException; neither is caught, though finally still closes the agent.
        DBAgent     tx  = new DBAgent();

        try {
            Connection conn = tx.open();

            // 이전에 저장된 MPC Binding을 다 지운다.
            PreparedStatement ps = null;
            // The old bindings of the CPA are deleted before the inserts, and the single commit
            // comes only after every insert. A failing insert therefore reaches rollback before
            // anything is committed.
            ps= conn.prepareStatement(_DELETE_MPC_BINDINGS_STATEMENT);
            String cpaObid = (String)list.get(0);
            ps.setString(1, cpaObid);
            ps.executeUpdate();
            ps.close();
            
            // 새로운 MPC Binding을 저장한다.
            ps = conn.prepareStatement(_INSERT_MPC_BINDING_STATEMENT);

            // The iterator also returns the CPA obid at index 0; the instanceof test skips it and
            // any other non-VO entry. For example, ["C1", voA, voB] deletes C1's bindings and
            // inserts two rows.
            for (Iterator i = list.iterator(); i.hasNext();) {
                Object obj = i.next();

                if (obj instanceof MpcBindingVO) {
                    MpcBindingVO vo = (MpcBindingVO)obj;
                    // Resets the parameters bound for the previous VO before the four values of
                    // this one are set.
                    ps.clearParameters();
                    ps.setString(1, vo.getObid());
                    ps.setString(2, vo.getCreatedBy());
                    ps.setString(3, vo.getMpcObid());
                    ps.setString(4, vo.getActionObid());
                    ps.executeUpdate();
                }
            }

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
     * MpcBindingVO 객체를 입력한다.
     * @param        obj      MpcBindingVo 객체
     * @return       처리시 true
     * @exception    MxsDAOException
     */
    public boolean insertObject(MxsObject obj) throws MxsDAOException {
        // Rejects non-MpcBindingVO input with code 1005 before a connection is opened.
        if (!(obj instanceof MpcBindingVO)) {
            throw new MxsDAOException(1005);
        }
        
        DBAgent tx = new DBAgent();

        try {
            Connection conn = tx.open();

            PreparedStatement ps = null;
            ps = conn.prepareStatement(_INSERT_MPC_BINDING_STATEMENT);
            MpcBindingVO vo = (MpcBindingVO)obj;

            // Values are set in the column order of the INSERT statement. The obid comes from the
            // VO, so duplicate handling rests on the table's constraints.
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
     * MpcBindingVO 객체를 갱신한다.
     * @param        obj      MpcBindingVo 객체
     * @return       처리시 true
     * @exception    MxsDAOException
     */
    public boolean updateObject(MxsObject obj) throws MxsDAOException {
        // Same type guard as insertObject, also code 1005.
        if (!(obj instanceof MpcBindingVO)) {
            throw new MxsDAOException(1005);
        }
        
        MpcBindingVO vo = (MpcBindingVO)obj;

        DBAgent tx = new DBAgent();

        try {
            Connection conn = tx.open();

            PreparedStatement ps = null;
            ps = conn.prepareStatement(_UPDATE_MPC_BINDING_STATEMENT);
            // Follows the SET order and then the WHERE obid. The created_by and created_on columns
            // are left untouched.
            ps.setString(1, vo.getModifiedBy());
            ps.setString(2, vo.getMpcObid());
            ps.setString(3, vo.getActionObid());
            ps.setString(4, vo.getObid());

            // The row count is not checked, so an obid with no matching row still returns true.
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
     * 특정 OBID 객체의 필드값을 바꾼다.
     * @param    obid     객체 ID
     * @param    field    필드명
     * @param    value    새로운 필드 값
     * @return   처리시 true, 미처리시 false
     * @exception    MxsDAOException
     */
    public boolean updateObject(String obid, String field, Object value)
        throws MxsDAOException {

        // Passes this DAO's table name so that the superclass's generic single-field update
        // targets bf_mxs_mpc_binding.
        return super.updateObject(_tableName, obid, field, value); 
    }
    
}
