/*
 * Reads and writes rows of the bf_mxs_mpc_binding table, each linking an mpc_obid to an
 * action_obid, for the MxsDAO framework. Each public operation opens its own DBAgent transaction,
 * runs a prepared statement, commits, and on failure rolls back and rethrows an MxsDAOException,
 * closing the agent in finally. The two finds build a WHERE clause from the QueryCondition's field
 * and value pairs. The bulk insert first deletes every binding reached through a CPA's actions and
 * service bindings, then inserts the given value objects under a single commit. The executeUpdate
 * overload that takes a Connection lets the CPA-wide delete run inside a transaction the caller
 * owns.
 */
package kr.co.zalsatix.mxs.ebms3.dao.mysql;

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

public class MpcBindingMysqlDAO extends MxsDAO {
    /**
     * Instance field initializers run in textual order, so this must stay declared before the
     * statement strings that concatenate it.
     */
    private String _tableName = "bf_mxs_mpc_binding";
    /**
     * Only these four columns are written; created_on and the modified columns are not set by this
     * statement.
     */
    private String _INSERT_MPC_BINDING_STATEMENT =
        new StringBuffer()
            .append("INSERT INTO " + _tableName)
            .append(" (obid, created_by, mpc_obid, action_obid)")
            .append(" VALUES (?, ?, ?, ?)")
            .toString();

    /**
     * Carries no WHERE clause; findObject and findObjects append one term per query condition.
     */
    private String _FIND_MPC_BINDING_STATEMENT =
        new StringBuffer().append("SELECT * FROM " + _tableName).toString();

    /**
     * modified_on takes the database clock rather than a bound value, and the created columns are
     * left untouched; parameters bind in the order modified_by, mpc_obid, action_obid, obid.
     */
    private String _UPDATE_MPC_BINDING_STATEMENT =
        new StringBuffer()
            .append("UPDATE " + _tableName)
            .append(
                "   SET modified_by=?, modified_on = CURRENT_TIMESTAMP, mpc_obid=?, action_obid=?")
            .append(" WHERE obid=?")
            .toString();

    private String _DELETE_MPC_BINDING_STATEMENT =
        new StringBuffer()
            .append("DELETE FROM " + _tableName)
            .append(" WHERE obid=?")
            .toString();

    /**
     * The correlated EXISTS keeps a binding row only when its action_obid reaches, through
     * bf_mxs_action.service_binding_obid, a service binding row that matches the single cpa_obid
     * parameter.
     */
    private String _DELETE_MPC_BINDINGS_STATEMENT =
        new StringBuffer()
            .append("DELETE FROM " + _tableName)
            .append("      WHERE exists (")
            .append("               SELECT * ")
            .append("                 FROM bf_mxs_action, bf_mxs_service_binding")
            .append(
                "                WHERE bf_mxs_mpc_binding.action_obid = bf_mxs_action.obid")
            .append(
                "                  AND bf_mxs_action.service_binding_obid = bf_mxs_service_binding.obid")
            .append("                  AND cpa_obid = ?)")
            .toString();

    /* (non-Javadoc)
     * @see kr.co.zalsatix.mxs.dao.MxsDAO#executeUpdate(int, kr.co.zalsatix.mxs.common.QueryCondition)
     */
    public int executeUpdate(int sqlNo, QueryCondition qc)
        throws MxsDAOException {
        int ret = -1;
        DBAgent tx = new DBAgent();
        try {
            Connection conn = tx.open();
            // Runs the same dispatch as the connection overload, so an unsupported sqlNo is also
            // rolled back and rethrown unchanged.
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
     * Neither commits nor closes conn, which stays owned by the caller; only sqlNo 1 is handled,
     * reading condition value 0 as the CPA obid String, and any other number throws.
     */
    public int executeUpdate(int sqlNo, QueryCondition qc, Connection conn)
        throws MxsDAOException {
        if (sqlNo == 1) {
            return deleteByCpaObid((String) qc.getValue(0), conn);
        } else {
            throw new MxsDAOException(1016);
        }
    }

    /**
     * Returns the number of deleted rows, and any exception from preparing or executing is wrapped
     * with code 1010.
     */
    private int deleteByCpaObid(String cpaObid, Connection conn)
        throws MxsDAOException {
        int ret = -1;
        try {
            PreparedStatement ps =
                conn.prepareStatement(_DELETE_MPC_BINDINGS_STATEMENT);
            ps.setString(1, cpaObid);
            ret = ps.executeUpdate();
            ps.close();
        } catch (Exception e) {
            throw new MxsDAOException(1010, e);
        }
        return ret;
    }

    /* (non-Javadoc)
     * @see kr.co.zalsatix.mxs.dao.MxsDAO#deleteObject(kr.co.zalsatix.mxs.common.MxsObject)
     */
    public boolean deleteObject(MxsObject obj) throws MxsDAOException {
        // An instanceof check is false for null too, so null and foreign types are rejected before
        // any connection is opened.
        if (!(obj instanceof MpcBindingVO))
            throw new MxsDAOException(1005);
        MpcBindingVO vo = (MpcBindingVO) obj;

        DBAgent tx = new DBAgent();
        try {
            Connection conn = tx.open();
            PreparedStatement ps = null;
            ps = conn.prepareStatement(_DELETE_MPC_BINDING_STATEMENT);
            ps.setString(1, vo.getObid());
            // The affected-row count is ignored, so true is returned even when no row has this
            // obid.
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

    /* (non-Javadoc)
     * @see kr.co.zalsatix.mxs.dao.MxsDAO#findObject(kr.co.zalsatix.mxs.common.QueryCondition)
     */
    public MxsObject findObject(QueryCondition qc) throws MxsDAOException {
        DBAgent tx = new DBAgent();
        MpcBindingVO vo = null;
        try {
            Connection conn = tx.open();
            PreparedStatement ps = null;
            String sql = _FIND_MPC_BINDING_STATEMENT;
            String WHERE_OR_AND = " WHERE ";
            // Example: conditions on obid and mpc_obid give "SELECT * FROM bf_mxs_mpc_binding
            // WHERE obid = ? AND mpc_obid = ?"; zero conditions query the whole table.
            int nCond = qc.getSize();
            if (nCond > 0) {
                for (int n = 0; n < nCond; n++) {
                    sql =
                        new StringBuffer()
                            .append(sql)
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
                    // Values bind by position n + 1, matching the order the fields were appended;
                    // values that are neither String nor Integer are not bound here.
                    Object value = qc.getValue(n);
                    if (value instanceof String) {
                        ps.setString(n + 1, (String) value);
                    } else if (value instanceof Integer) {
                        ps.setInt(n + 1, ((Integer) value).intValue());
                    }
                }
            }
            ResultSet rs = ps.executeQuery();
            // Only the first row is mapped, with no ORDER BY to fix which one; the result stays
            // null when nothing matches.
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

    /* (non-Javadoc)
     * @see kr.co.zalsatix.mxs.dao.MxsDAO#findObjects(kr.co.zalsatix.mxs.common.QueryCondition)
     */
    public ArrayList findObjects(QueryCondition qc) throws MxsDAOException {
        DBAgent tx = new DBAgent();
        // Returned empty, never null, when no row matches.
        ArrayList list = new ArrayList();
        try {
            Connection conn = tx.open();
            PreparedStatement ps = null;
            String sql = _FIND_MPC_BINDING_STATEMENT;
            String WHERE_OR_AND = " WHERE ";
            int nCond = qc.getSize();
            if (nCond > 0) {
                for (int n = 0; n < nCond; n++) {
                    sql =
                        new StringBuffer()
                            .append(sql)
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
                        ps.setString(n + 1, (String) value);
                    } else if (value instanceof Integer) {
                        ps.setInt(n + 1, ((Integer) value).intValue());
                    }
                }
            }
            ResultSet rs = ps.executeQuery();
            // Each row is mapped column by column exactly as findObject maps its single row.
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
     * Element 0 of objs must be the CPA obid String, and the remaining elements are the bindings
     * that replace that CPA's existing ones.
     */
    public int insertObjects(ArrayList objs) throws MxsDAOException {
        return storeObjects(objs);
    }

    private int storeObjects(ArrayList list) throws MxsDAOException {
        int ret = 0;
        DBAgent tx = new DBAgent();
        try {
            Connection conn = tx.open();
            PreparedStatement ps = null;
            // The delete and the inserts share one connection and one commit, so a failed insert
            // rolls back the delete as well.
            ps = conn.prepareStatement(_DELETE_MPC_BINDINGS_STATEMENT);
            // An empty list throws IndexOutOfBoundsException here, which neither catch block
            // handles, so it propagates unwrapped and only the finally close runs.
            String cpaObid = (String) list.get(0);  //Deleting, Cpa Obid
            ps.setString(1, cpaObid);
            ps.executeUpdate();
            ps.close();

            ps = conn.prepareStatement(_INSERT_MPC_BINDING_STATEMENT);
            Iterator i = list.iterator();
            while (i.hasNext()) {
                Object obj = i.next();
                // The leading CPA obid String and any other element that is not an MpcBindingVO
                // are skipped.
                if (obj instanceof MpcBindingVO) {
                    MpcBindingVO vo = (MpcBindingVO) obj;
                    // The one prepared insert is reused for every value object, so earlier
                    // bindings are cleared before each row is set.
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
     * Unlike insertObjects, adds one row without deleting the CPA's existing bindings first.
     */
    public boolean insertObject(MxsObject obj) throws MxsDAOException {
        if (!(obj instanceof MpcBindingVO))
            throw new MxsDAOException(1005);

        DBAgent tx = new DBAgent();
        try {
            Connection conn = tx.open();
            PreparedStatement ps = null;
            ps = conn.prepareStatement(_INSERT_MPC_BINDING_STATEMENT);
            MpcBindingVO vo = (MpcBindingVO) obj;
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

    public boolean updateObject(MxsObject obj) throws MxsDAOException {
        if (!(obj instanceof MpcBindingVO))
            throw new MxsDAOException(1005);

        MpcBindingVO vo = (MpcBindingVO) obj;

        DBAgent tx = new DBAgent();
        try {
            Connection conn = tx.open();
            PreparedStatement ps = null;
            ps = conn.prepareStatement(_UPDATE_MPC_BINDING_STATEMENT);
            ps.setString(1, vo.getModifiedBy());
            ps.setString(2, vo.getMpcObid());
            ps.setString(3, vo.getActionObid());
            // obid binds last to match the WHERE placeholder; true is returned even when no row
            // was updated.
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

	@Override
	public boolean updateObject(String obid, String field, Object value) throws MxsDAOException {
		// Single-field updates go to the base class's generic routine, with this DAO supplying
		// only its table name.
		return super.updateObject(_tableName, obid, field, value);
	}

}
