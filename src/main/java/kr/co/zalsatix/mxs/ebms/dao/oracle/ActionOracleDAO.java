/*
 * Reads and writes rows of the bf_mxs_action table as ActionVO objects through JDBC prepared
 * statements. Lookups build their WHERE clause from a QueryCondition: each field is appended as
 * "field = ?" and each value is then bound at the same position. Methods without a Connection
 * parameter open their own DBAgent, commit on success, and roll back and wrap the failure in
 * MxsDAOException on error. The overloads that take a Connection leave commit and close to the
 * caller, so one transaction can cover several DAOs. executeQuery and executeUpdate pick a
 * statement by number: 0 is a plain lookup, 1 adds MPC bindings and 2 finds parent actions.
 */
package kr.co.zalsatix.mxs.ebms.dao.oracle;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;

import kr.co.zalsatix.mxs.common.MxsObject;
import kr.co.zalsatix.mxs.common.QueryCondition;
import kr.co.zalsatix.mxs.dao.MxsDAO;
import kr.co.zalsatix.mxs.dao.MxsDAOException;
import kr.co.zalsatix.mxs.ebms.dto.ActionVO;
import kr.co.zalsatix.mxs.ebms3.model.MpcVO;
import kr.co.zalsatix.persistence.db.BfPersistenceException;
import kr.co.zalsatix.persistence.db.DBAgent;

/**
 * MxsDAOException codes come from the branches below: 1005 for a non-ActionVO argument, 1006 to
 * 1009 for DBAgent failures, 1010 for SQL failures and 1016 for an unsupported update number.
 */
public class ActionOracleDAO extends MxsDAO
{
    /**
     * Returned by getTableName and passed to the inherited single-field updateObject, so it must
     * match the table named in the SQL strings below.
     */
    private final String _tableName = "bf_mxs_action";
    
    /**
     * Placeholder positions 1 to 19 follow this column order, and insertObject binds them in the
     * same order. created_on and the modified_* columns are not set here.
     */
    private final String _INSERT_ACTION_STATEMENT = 
        "INSERT INTO "
        + "bf_mxs_action "
        + "(obid, created_by, ab_id, ab_action, ab_package_id, " 
        + "  ab_btc_nr_required, ab_btc_nr_rcpt_required, " 
        + "  ab_btc_confidential, ab_btc_authenticated, ab_btc_tamper_proof, "
        + "  ab_btc_auth_required, ab_btc_ic_required, ab_btc_time2ack_rcpt, " 
        + "  ab_btc_time2ack_acpt, ab_btc_time2perform, ab_btc_retry_count, "
        + "  service_binding_obid, parent_obid, type) "
        + "VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ? ,?, ?, ?, ?)";
    
    /**
     * Ends without a WHERE, so callers can append " WHERE field = ?" and " AND field = ?" for each
     * condition.
     */
    private final String _FIND_ACTION_STATEMENT = 
        "SELECT obid, created_by, created_on, modified_by, modified_on, "
        + " ab_id, ab_action, ab_package_id, "
        + "  ab_btc_nr_required, ab_btc_nr_rcpt_required, "
        + "  ab_btc_confidential, ab_btc_authenticated, ab_btc_tamper_proof, "
        + "  ab_btc_auth_required, ab_btc_ic_required, ab_btc_time2ack_rcpt, "
        + "  ab_btc_time2ack_acpt, ab_btc_time2perform, ab_btc_retry_count, "
        + "  service_binding_obid, parent_obid, type "
        + " FROM bf_mxs_action";
    
    /**
     * modified_on comes from the database clock (SYSTIMESTAMP) rather than from the VO. created_by
     * and created_on are never changed, and obid is the last placeholder, at position 19.
     */
    private final String _UPDATE_ACTION_STATEMENT = 
        "UPDATE bf_mxs_action SET modified_by=?, modified_on = SYSTIMESTAMP, " 
        + " ab_id=?, ab_action=?, ab_package_id=?, " 
        + "  ab_btc_nr_required=?, ab_btc_nr_rcpt_required=?, " 
        + "  ab_btc_confidential=?, ab_btc_authenticated=?, ab_btc_tamper_proof=?, "
        + "  ab_btc_auth_required=?, ab_btc_ic_required=?, ab_btc_time2ack_rcpt=?, "
        + "  ab_btc_time2ack_acpt=?, ab_btc_time2perform=?, ab_btc_retry_count=?, "
        + "  service_binding_obid=?, parent_obid = ?, type=? "
        + " WHERE obid=?";
    
    private final String _DELETE_ACTION_STATEMENT = 
        "DELETE FROM bf_mxs_action WHERE obid=?";
    
    /**
     * Removes every action whose service binding has the given cpa_obid, through a correlated
     * EXISTS against bf_mxs_service_binding. The leading tab is only whitespace in the SQL text.
     */
    private final String _DELETE_ACTION_BY_SERVICEBINDING_OBID_STATEMENT = 
        "\tDELETE FROM bf_mxs_action action "
        + "   WHERE EXISTS ( "
        + "            SELECT obid "
        + "              FROM bf_mxs_service_binding service "
        + "             WHERE action.service_binding_obid = service.obid "
        + "               AND cpa_obid = ?)";

    /**
     * service, displayname은 executeQuery(1)에서 mpc 목록과 함께 읽는 추가 필드이다.
     */
    private final String _FIND_MPC_WITH_ACTION_STATEMENT =
        "SELECT ac.*, (SELECT service "
        + "                    FROM bf_mxs_service_binding "
        + "                   WHERE obid = service_binding_obid) AS service, mpc.mpc_obid, "
        + "      (SELECT display_name "
        + "         FROM bf_mxs_mpc "
        + "        WHERE obid = mpc.mpc_obid) AS displayname "
        + " FROM bf_mxs_action ac, bf_mxs_mpc_binding mpc, bf_mxs_action_to_dc_rel acrel, "
        + "      bf_mxs_delivery_channel dc"
        + " WHERE mpc.action_obid(+) = ac.obid"
        + " AND ac.obid = acrel.action_obid  "
        + " AND acrel.delivery_channel_obid = dc.obid"
        + " AND mc_sync_reply_mode = 0 ";
    
    /**
     * The subquery's parenthesis is left open on purpose: findObjects appends caller conditions
     * inside it with AND and then closes it. The conditions therefore select child rows, and the
     * outer query returns the actions those children point to through parent_obid.
     */
    private final String _FIND_PARENT_ACTION_STATEMENT =
    	"SELECT * "
    	+ " FROM bf_mxs_action"
    	+ " WHERE obid IN ( "
    	+ "         SELECT parent_obid "
    	+ "           FROM bf_mxs_action "
    	+ "          WHERE parent_obid IS NOT NULL";
    
    /**
     * The array index is the sqlNo that findObjects and executeQuery use: 0 for the plain lookup,
     * 1 for actions with MPC data, 2 for parent actions. Changing the order changes what each
     * number means.
     */
    private String[] _sqlSet = new String[] {_FIND_ACTION_STATEMENT, _FIND_MPC_WITH_ACTION_STATEMENT, _FIND_PARENT_ACTION_STATEMENT};
    
    public String getTableName()
    {
        return _tableName;
    }

    /**
     * Wraps the Connection overload in its own transaction. It commits only if that call returns
     * normally; on a DBAgent failure (code 1007) or a rethrown MxsDAOException it rolls back. It
     * returns the affected row count from the overload.
     */
    public int executeUpdate(int sqlNo, QueryCondition qc) throws MxsDAOException
    {
        int ret = -1;
        DBAgent tx = new DBAgent();
        try 
        {
            Connection conn = tx.open();
            ret = executeUpdate(sqlNo, qc, conn);
            tx.commit();
        }
        catch (BfPersistenceException e)
        {
            tx.rollback(e);
            throw new MxsDAOException(1007, e);
        }
        catch (MxsDAOException e)
        {
            tx.rollback(e);
            throw e;
        }
        finally
        {
            tx.close();
        }
        return ret;
    }

    /**
     * Runs on the caller's connection without committing. Only sqlNo 1 is supported, and it reads
     * the first condition value as the cpa obid.
     */
    public int executeUpdate(int sqlNo, QueryCondition qc, Connection conn) throws MxsDAOException
    {
        if (sqlNo == 1)
        {
            return deleteByCpaObid((String)qc.getValue(0), conn);
        }
        else
        {
            throw new MxsDAOException(1016);
        }
    }

    /**
     * Returns the number of rows deleted, which is 0 when the cpa has no bound actions. Any
     * failure, including one in prepareStatement, is wrapped as 1010.
     */
    private int deleteByCpaObid(String cpaObid, Connection conn) throws MxsDAOException
    {
        int ret = -1;
        PreparedStatement ps = null;
        try 
        {
            ps = conn.prepareStatement(_DELETE_ACTION_BY_SERVICEBINDING_OBID_STATEMENT);
            ps.setString(1, cpaObid);
            ret = ps.executeUpdate();
        }
        catch (Exception e)
        {
            throw new MxsDAOException(1010, e);
        }
        finally
        {
            if (ps != null) try { ps.close(); } catch(SQLException ignore) { }
        }
        return ret;
    }
    
    public boolean insertObject(MxsObject obj) throws MxsDAOException
    {
        // The type is checked before a connection is opened, so a wrong object costs no database
        // work.
        if (!(obj instanceof ActionVO))
        {
            throw new MxsDAOException(1005);
        }
        // Both failure paths roll back. A DBAgent failure maps to 1006 and anything else, such as
        // an SQL error wrapped by the inner overload, maps to 1010.
        DBAgent tx = new DBAgent();
        try
        {
            Connection conn = tx.open();
            insertObject(obj, conn);
            tx.commit();
        }
        catch (BfPersistenceException e)
        {
            tx.rollback(e);
            throw new MxsDAOException(1006, e);
        }
        catch (Exception e)
        {
            tx.rollback(e);
            throw new MxsDAOException(1010, e);
        }
        finally
        {
            tx.close();
        }
        return true;
    }
    
    /**
     * Uses the caller's connection and does not commit. The result is always true once the
     * statement has run; every failure becomes an exception instead.
     */
    public boolean insertObject(MxsObject obj, Connection conn) throws MxsDAOException
    {
        PreparedStatement ps = null;
        try
        {

            ps = conn.prepareStatement(_INSERT_ACTION_STATEMENT);
            // The cast sits inside the try, so a non-ActionVO passed to this overload surfaces as
            // MxsDAOException 1010 rather than a ClassCastException.
            ActionVO action = (ActionVO)obj;
            ps.setString(1, action.getObid());
            ps.setString(2, action.getCreatedBy());
            ps.setString(3, action.getAbId());
            ps.setString(4, action.getAbAction());
            ps.setString(5, action.getAbPackageId());
            ps.setInt(6, action.getAbBtcNrRequired());
            ps.setInt(7, action.getAbBtcNrRcptRequired());
            ps.setInt(8, action.getAbBtcConfidential());
            ps.setInt(9, action.getAbBtcAuthenticated());
            ps.setInt(10, action.getAbBtcTamperProof());
            ps.setInt(11, action.getAbBtcAuthRequired());
            ps.setInt(12, action.getAbBtcIcRequired());
            ps.setString(13, action.getAbBtcTime2ackRcpt());
            ps.setString(14, action.getAbBtcTime2ackAcpt());
            ps.setString(15, action.getAbBtcTime2perform());
            ps.setInt(16, action.getAbBtcRetryCount());
            ps.setString(17, action.getServiceBindingObid());
            ps.setString(18, action.getParentObid());
            ps.setInt(19, action.getType());
            
            ps.executeUpdate();
        }
        catch (Exception e)
        {
            throw new MxsDAOException(1010, e);
        }
        finally
        {
            if (ps != null) try { ps.close(); } catch(SQLException ignore) { }
        }
        return true;
    }
    
    /**
     * Returns only the first matching row, or null when nothing matches. For example, a condition
     * obid = "A1" builds "... FROM bf_mxs_action WHERE obid = ?" and binds "A1" at position 1.
     * With no conditions, the first row of the whole table is returned.
     */
    public MxsObject findObject(QueryCondition qc) throws MxsDAOException
    {
        DBAgent tx = new DBAgent();
        ActionVO action = null;
        PreparedStatement ps = null;
        ResultSet rs = null;
        try 
        {
            Connection conn = tx.open();
            String sql = _FIND_ACTION_STATEMENT;
            // The first condition gets " WHERE " and later ones " AND ". With fields ab_action and
            // type, the SQL ends "WHERE ab_action = ? AND type = ?".
            String WHERE_OR_AND = " WHERE ";
            int nCond = qc.getSize();
            if (nCond > 0)
            {
                for (int n = 0; n < nCond; n++)
                {
                    sql = new StringBuffer().append(sql).append(WHERE_OR_AND)
                        .append(qc.getField(n)).append(" = ?").toString();
                    WHERE_OR_AND = " AND ";
                }
            }
            ps = conn.prepareStatement(sql);
            if (nCond > 0)
            {
                // Values are bound at n+1 because JDBC parameters start at 1, which keeps each
                // value aligned with the placeholder appended in the loop above. String and
                // Integer values use their typed setters.
                for (int n = 0; n < nCond; n++)
                {
                    Object value = qc.getValue(n);
                    if (value instanceof String)
                    {
                        ps.setString(n+1, (String)value);
                    }
                    else if (value instanceof Integer)
                    {
                        ps.setInt(n+1, ((Integer)value).intValue());
                    }
                }
            }
            rs = ps.executeQuery();
            // if rather than while: any further matching rows are ignored.
            if (rs.next())
            {
                action = new ActionVO(rs.getString("obid"));
                action.setCreatedBy(rs.getString("created_by"));
                action.setCreatedOn(rs.getTimestamp("created_on"));
                action.setModifiedBy(rs.getString("modified_by"));
                action.setModifiedOn(rs.getTimestamp("modified_on"));
                action.setAbId(rs.getString("ab_id"));
                action.setAbAction(rs.getString("ab_action"));
                action.setAbPackageId(rs.getString("ab_package_id"));
                action.setAbBtcNrRequired(rs.getInt("ab_btc_nr_required"));
                action.setAbBtcNrRcptRequired(rs.getInt("ab_btc_nr_rcpt_required"));
                action.setAbBtcConfidential(rs.getInt("ab_btc_confidential"));
                action.setAbBtcAuthenticated(rs.getInt("ab_btc_authenticated"));
                action.setAbBtcTamperProof(rs.getInt("ab_btc_tamper_proof"));
                action.setAbBtcAuthRequired(rs.getInt("ab_btc_auth_required"));
                action.setAbBtcIcRequired(rs.getInt("ab_btc_ic_required"));
                action.setAbBtcTime2ackRcpt(rs.getString("ab_btc_time2ack_rcpt"));
                action.setAbBtcTime2ackAcpt(rs.getString("ab_btc_time2ack_acpt"));
                action.setAbBtcTime2perform(rs.getString("ab_btc_time2perform"));
                action.setAbBtcRetryCount(rs.getInt("ab_btc_retry_count"));
                action.setServiceBindingObid(rs.getString("service_binding_obid"));
                action.setParentObid(rs.getString("parent_obid"));
                action.setType(rs.getInt("type"));
            }
        }
        catch (BfPersistenceException e)
        {
            throw new MxsDAOException(1007, e);
        }
        catch (SQLException e)
        {
            throw new MxsDAOException(1010, e);
        }
        finally
        {
            if (rs != null) try { rs.close(); } catch(SQLException ignore) { }
            if (ps != null) try { ps.close(); } catch(SQLException ignore) { }
            tx.close();
        }
        return action;
    }

    /**
     * Shared lookup for sqlNo 0 and 2, returning an ActionVO for every row in result-set order and
     * an empty list when nothing matches. The transaction is only closed, never committed or
     * rolled back, since nothing is written.
     */
    private ArrayList findObjects(QueryCondition qc, int sqlNo) throws MxsDAOException
    {
        ArrayList list = new ArrayList();
        DBAgent tx = new DBAgent();
        PreparedStatement ps = null;
        ResultSet rs = null;
        try 
        {
            Connection conn = tx.open();
            String sql = _sqlSet[sqlNo];
            String WHERE_OR_AND = " WHERE ";
            // Statement 2 already has a WHERE inside its open subquery, so even its first
            // condition must start with AND.
            if (sqlNo == 2) WHERE_OR_AND = " AND ";
            int nCond = qc.getSize();
            // For sqlNo 2 with a condition ab_action = "X", the text becomes "... WHERE
            // parent_obid IS NOT NULL AND ab_action = ?)" once the closing parenthesis below is
            // added.
            if (nCond > 0)
            {
                for (int n = 0; n < nCond; n++)
                {
                    sql = new StringBuffer().append(sql).append(WHERE_OR_AND)
                        .append(qc.getField(n)).append(" = ?").toString();
                    WHERE_OR_AND = " AND ";
                }
            }
            // the parent query leaves its IN subquery open
            if (sqlNo == 2) sql = new StringBuffer().append(sql).append(")").toString(); 

            ps = conn.prepareStatement(sql);

            if (nCond > 0)
            {
                for (int n = 0; n < nCond; n++)
                {
                    Object value = qc.getValue(n);
                    
                    if (value instanceof String)
                    {
                        ps.setString(n+1, (String)value);
                    }
                    else if (value instanceof Integer)
                    {
                        ps.setInt(n+1, ((Integer)value).intValue());
                    }
                }
            }
            
            rs = ps.executeQuery();
            while (rs.next())
            {
                ActionVO action = new ActionVO(rs.getString("obid"));
                action.setCreatedBy(rs.getString("created_by"));
                action.setCreatedOn(rs.getTimestamp("created_on"));
                action.setModifiedBy(rs.getString("modified_by"));
                action.setModifiedOn(rs.getTimestamp("modified_on"));
                action.setAbId(rs.getString("ab_id"));
                action.setAbAction(rs.getString("ab_action"));
                action.setAbPackageId(rs.getString("ab_package_id"));
                action.setAbBtcNrRequired(rs.getInt("ab_btc_nr_required"));
                action.setAbBtcNrRcptRequired(rs.getInt("ab_btc_nr_rcpt_required"));
                action.setAbBtcConfidential(rs.getInt("ab_btc_confidential"));
                action.setAbBtcAuthenticated(rs.getInt("ab_btc_authenticated"));
                action.setAbBtcTamperProof(rs.getInt("ab_btc_tamper_proof"));
                action.setAbBtcAuthRequired(rs.getInt("ab_btc_auth_required"));
                action.setAbBtcIcRequired(rs.getInt("ab_btc_ic_required"));
                action.setAbBtcTime2ackRcpt(rs.getString("ab_btc_time2ack_rcpt"));
                action.setAbBtcTime2ackAcpt(rs.getString("ab_btc_time2ack_acpt"));
                action.setAbBtcTime2perform(rs.getString("ab_btc_time2perform"));
                action.setAbBtcRetryCount(rs.getInt("ab_btc_retry_count"));
                action.setServiceBindingObid(rs.getString("service_binding_obid"));
                action.setParentObid(rs.getString("parent_obid"));
                action.setType(rs.getInt("type"));
                
                list.add(action);
            }
        }
        catch (BfPersistenceException e)
        {
            throw new MxsDAOException(1007, e);
        }
        catch (SQLException e)
        {
            throw new MxsDAOException(1010, e);
        }
        finally
        {
            if (rs != null) try { rs.close(); } catch(SQLException ignore) { }
            if (ps != null) try { ps.close(); } catch(SQLException ignore) { }
            tx.close();
        }
        return list;
    }
    
    /**
     * Public lookup using the plain statement 0, ANDing every condition in the QueryCondition.
     */
    public ArrayList findObjects(QueryCondition qc) throws MxsDAOException
    {
        return findObjects(qc, 0);
    }
    /**
     * Dispatches by statement number. 0 maps three positional values to named conditions, 1 runs
     * the MPC join and groups the rows, and any other number goes to findObjects with that index.
     */
    public ArrayList executeQuery(int sqlNo, QueryCondition qc) throws MxsDAOException
    {
        if (sqlNo == 0)
        {
        	// Expects qc values in the fixed order parent_obid (String), ab_action (String), type
        	// (Integer). Field names in qc are ignored, and the casts fail if the types differ.
        	QueryCondition newQc = new QueryCondition();
        	newQc.add("parent_obid", (String)qc.getValue(0));
        	newQc.add("ab_action", (String)qc.getValue(1));
        	newQc.add("type", (Integer)qc.getValue(2));
        	return findObjects(newQc);
        }
        else if (sqlNo == 1)
        {
            HashMap map = new HashMap();
            DBAgent tx = new DBAgent();
            PreparedStatement ps = null;
            ResultSet rs = null;
            try 
            {
                Connection conn = tx.open();
                String sql = _sqlSet[sqlNo];
                // Starts with AND because the MPC statement already ends in WHERE clauses. Only
                // actions reached through a delivery channel with mc_sync_reply_mode 0 appear.
                String WHERE_OR_AND = " AND ";
                int nCond = qc.getSize();
                if (nCond > 0)
                {
                    for (int n = 0; n < nCond; n++)
                    {
                        sql = new StringBuffer().append(sql).append(WHERE_OR_AND)
                            .append(qc.getField(n)).append(" = ?").toString();
                        WHERE_OR_AND = " AND ";
                    }
                }
                  
                ps = conn.prepareStatement(sql);
    
                if (nCond > 0)
                {
                    for (int n = 0; n < nCond; n++)
                    {
                        Object value = qc.getValue(n);
                        
                        if (value instanceof String)
                        {
                            ps.setString(n+1, (String)value);
                        }
                        else if (value instanceof Integer)
                        {
                            ps.setInt(n+1, ((Integer)value).intValue());
                        }
                    }
                }
                rs = ps.executeQuery();
                ActionVO action = null;
                // The join gives one row per MPC binding of an action, so the same obid can
                // repeat. The map keeps one ActionVO per obid, filled from its first row, and
                // later rows only add MPCs. For example, action A bound to m1 and m2 gives two
                // rows and one VO holding both MPCs.
                while (rs.next())
                {
                    String obid = rs.getString("obid");
                    action = (ActionVO)map.get(obid);
                    if (action == null)
                    {
                        action = new ActionVO(obid);
                        action.setCreatedBy(rs.getString("created_by"));
                        action.setCreatedOn(rs.getTimestamp("created_on"));
                        action.setModifiedBy(rs.getString("modified_by"));
                        action.setModifiedOn(rs.getTimestamp("modified_on"));
                        action.setAbId(rs.getString("ab_id"));
                        action.setAbAction(rs.getString("ab_action"));
                        action.setAbPackageId(rs.getString("ab_package_id"));
                        action.setAbBtcNrRequired(rs.getInt("ab_btc_nr_required"));
                        action.setAbBtcNrRcptRequired(rs.getInt("ab_btc_nr_rcpt_required"));
                        action.setAbBtcConfidential(rs.getInt("ab_btc_confidential"));
                        action.setAbBtcAuthenticated(rs.getInt("ab_btc_authenticated"));
                        action.setAbBtcTamperProof(rs.getInt("ab_btc_tamper_proof"));
                        action.setAbBtcAuthRequired(rs.getInt("ab_btc_auth_required"));
                        action.setAbBtcIcRequired(rs.getInt("ab_btc_ic_required"));
                        action.setAbBtcTime2ackRcpt(rs.getString("ab_btc_time2ack_rcpt"));
                        action.setAbBtcTime2ackAcpt(rs.getString("ab_btc_time2ack_acpt"));
                        action.setAbBtcTime2perform(rs.getString("ab_btc_time2perform"));
                        action.setAbBtcRetryCount(rs.getInt("ab_btc_retry_count"));
                        action.setServiceBindingObid(rs.getString("service_binding_obid"));
                        action.setParentObid(rs.getString("parent_obid"));
                        action.setType(rs.getInt("type"));
                        action.setService(rs.getString("service"));
                        map.put(obid, action);
                    }
                    // The outer join on bf_mxs_mpc_binding keeps actions that have no MPC binding;
                    // such a row has a null mpc_obid, and no MpcVO is added for it.
                    String mpcObid = rs.getString("mpc_obid");
                    if (mpcObid != null) {
                        MpcVO mpc = new MpcVO(mpcObid);
                        mpc.setDisplayName(rs.getString("displayName"));
                        action.addMpcList(mpc);
                    }
                }
                // The commit only ends the transaction here, since this branch only reads.
                tx.commit();
            }
            catch (BfPersistenceException e)
            {
                tx.rollback(e);
                throw new MxsDAOException(1007, e);
            }
            catch (SQLException e)
            {
                tx.rollback(e);
                throw new MxsDAOException(1010, e);
            }
            finally
            {
                if (rs != null) try { rs.close(); } catch(SQLException ignore) { }
                if (ps != null) try { ps.close(); } catch(SQLException ignore) { }
                tx.close();
            }
            // The list comes from HashMap values, so its order does not follow the SQL result
            // order.
            return new ArrayList(map.values());
        }
        else
        {
            return findObjects(qc, sqlNo);
        }
    }

    /**
     * Delegates to the MxsDAO single-column update, scoped to this DAO's table.
     */
    public boolean updateObject(String obid, String field, Object value) throws MxsDAOException {
        return super.updateObject(_tableName, obid, field, value);
    }

    /**
     * Overwrites every updatable column from the VO in one statement, so fields left unset on the
     * VO are written too, as null or 0. It returns true once the statement has run, even if no row
     * has that obid, because the update count is not checked.
     */
    public boolean updateObject(MxsObject obj) throws MxsDAOException
    {
        if (!(obj instanceof ActionVO))
        {
            throw new MxsDAOException(1005);
        }

        ActionVO action = (ActionVO)obj;
        
        DBAgent tx = new DBAgent();
        PreparedStatement ps = null;
        try 
        {
            Connection conn = tx.open();
            ps = conn.prepareStatement(_UPDATE_ACTION_STATEMENT);
            // Positions follow _UPDATE_ACTION_STATEMENT: modified_by first, the action columns
            // from 2 to 18, and the obid key last at 19.
            ps.setString(1, action.getModifiedBy());
            ps.setString(2, action.getAbId());
            ps.setString(3, action.getAbAction());
            ps.setString(4, action.getAbPackageId());
            ps.setInt(5, action.getAbBtcNrRequired());
            ps.setInt(6, action.getAbBtcNrRcptRequired());
            ps.setInt(7, action.getAbBtcConfidential());
            ps.setInt(8, action.getAbBtcAuthenticated());
            ps.setInt(9, action.getAbBtcTamperProof());
            ps.setInt(10, action.getAbBtcAuthRequired());
            ps.setInt(11, action.getAbBtcIcRequired());
            ps.setString(12, action.getAbBtcTime2ackRcpt());
            ps.setString(13, action.getAbBtcTime2ackAcpt());
            ps.setString(14, action.getAbBtcTime2perform());
            ps.setInt(15, action.getAbBtcRetryCount());
            ps.setString(16, action.getServiceBindingObid());
            ps.setString(17, action.getParentObid());
            ps.setInt(18, action.getType());
            ps.setString(19, action.getObid());
            
            ps.executeUpdate();
            tx.commit();
        }
        catch (BfPersistenceException e)
        {
            tx.rollback(e);
            throw new MxsDAOException(1008, e);
        }
        catch (SQLException e)
        {
            tx.rollback(e);
            throw new MxsDAOException(1010, e);
        }
        finally
        {
            if (ps != null) try { ps.close(); } catch(SQLException ignore) { }
            tx.close();
        }
        return true;
    }
    
    /**
     * Deletes by the VO's obid only, and the other fields are ignored. DBAgent failures map to
     * 1009 and SQL failures to 1010, and both roll back before the exception is thrown.
     */
    public boolean deleteObject(MxsObject obj) throws MxsDAOException
    {
        if (!(obj instanceof ActionVO))
        {
            throw new MxsDAOException(1005);
        }

        ActionVO action = (ActionVO)obj;
        
        DBAgent tx = new DBAgent();
        PreparedStatement ps = null;
        try 
        {
            Connection conn = tx.open();
            ps = conn.prepareStatement(_DELETE_ACTION_STATEMENT);
            ps.setString(1, action.getObid());
            ps.executeUpdate();
            tx.commit();
        }
        catch (BfPersistenceException e)
        {
            tx.rollback(e);
            throw new MxsDAOException(1009, e);
        }
        catch (SQLException e)
        {
            tx.rollback(e);
            throw new MxsDAOException(1010, e);
        }
        finally
        {
            if (ps != null) try { ps.close(); } catch(SQLException ignore) { }
            tx.close();
        }
        return true;
    }
}
