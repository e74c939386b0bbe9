/*
 * Reads and writes the rows of one service binding table in Oracle, mapping each row to a
 * ServiceBindingVO and, for the joined queries, attaching ActionVO children. Each method that
 * creates its own DBAgent opens it, does its work, commits or rolls back where it writes, and in
 * finally closes the result set, the statement and then the agent. The two-argument insertObject
 * instead works on a connection the caller passes in, so the insert can join a larger transaction.
 * Lookups build their SQL by appending one "field = ?" per QueryCondition entry and binding the
 * values in that same order. executeQuery picks a canned join from _sqlSet by number, and number 4
 * goes to getServiceActions, which groups the actions under their binding.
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
import kr.co.zalsatix.mxs.ebms.dto.ServiceBindingVO;
import kr.co.zalsatix.persistence.db.BfPersistenceException;
import kr.co.zalsatix.persistence.db.DBAgent;

/**
 * Every SQL text below is built once per instance from _tableName or from literal table names, and
 * the methods differ mainly in which text they prepare and how they map the rows.
 */
public class ServiceBindingOracleDAO extends MxsDAO
{
    /**
     * This is static, so it is already set when the instance field initializers below concatenate
     * it. getTableName and the three-argument updateObject also pass it on.
     */
    private static String _tableName = "bf_mxs_service_binding";

    /**
     * The column order fixes bind indexes 1 to 8 in insertObject(obj, conn). created_on and the
     * modified columns are not listed, so this insert gives them no value.
     */
    private final String _INSERT_SERVICEBINDING_STATEMENT =
        new StringBuffer()
        .append("INSERT INTO ")
        .append(_tableName)
        .append(" (obid, created_by, service, service_type, role_name, role_href, ")
        .append("  cpa_obid, party_name)")
        .append(" VALUES (?, ?, ?, ?, ?, ?, ?, ?)") .toString();

    /**
     * This text has no WHERE clause, so findObject and findObjects can append " WHERE " for the
     * first condition and " AND " for each one after it.
     */
    private final String _FIND_SERVICEBINDING_STATEMENT =
        new StringBuffer()
        .append("SELECT obid, created_by, created_on, modified_by, modified_on, ")
        .append(" service, service_type, role_name, role_href, cpa_obid, party_name ")
        .append(" FROM ").append(_tableName) .toString();

    /**
     * This selects the obids of every binding that belongs to one CPA obid.
     */
    private final String _FIND_SERVICEBINDING_OBID_STATEMENT =
        new StringBuffer()
        .append("SELECT obid FROM ")
        .append(_tableName)
        .append(" WHERE cpa_obid=?").toString();

    /**
     * The join goes through the action-to-channel relation table, so the result has one row per
     * action and delivery channel pair. The text already ends in a WHERE clause, so executeQuery
     * adds extra conditions with " AND ".
     */
    private final String _FIND_SERVICEBINDING_DELIVERYCHANNEL_STATEMENT =
        "SELECT sb.obid service_binding_obid, sb.party_name, sb.role_name, " +
        "      sb.role_href, sb.service, sb.service_type, dc.channel_id, " +
        "       ac.obid action_obid, ac.ab_action, ac.TYPE, ac.ab_btc_nr_required, " +
        "       ac.ab_btc_authenticated, ab_btc_tamper_proof, ab_btc_confidential, " +
        "       ab_btc_nr_rcpt_required, ab_btc_time2ack_rcpt, ab_btc_time2ack_acpt, parent_obid " +
        " FROM " + "bf_mxs_service_binding sb," + "\t\t" + "  bf_mxs_action ac, " +
        "      bf_mxs_action_to_dc_rel adrel, " +
        "      bf_mxs_delivery_channel dc, "  +
        "      bf_mxs_cpa cpa " +
        "WHERE sb.obid = ac.service_binding_obid " +
        "  AND ac.obid = adrel.action_obid " +
        "  AND adrel.delivery_channel_obid = dc.obid " +
        "  AND cpa.obid = sb.cpa_obid" ;

    /**
     * Only actions with type 0 are returned. The action obid is aliased can_receive_obid, and the
     * sqlNo 2 branch of executeQuery reads it under that alias.
     */
    private final String _FIND_SERVICEBINDING_RECEIVE_STATEMENT =
        "SELECT service_binding_obid, service, cpa_obid, " +
        "      ac.obid can_receive_obid, ab_action, parent_obid " +
        "  FROM bf_mxs_service_binding sb, bf_mxs_action ac " +
        " WHERE sb.obid = ac.service_binding_obid and ac.type=0" ;

    /**
     * This joins the CPA table so that each row also carries cpa.cpa_id, which the sqlNo 3 branch
     * stores with setCpaId.
     */
    private final String _FIND_SERVICEBINDING_CPAID_STATEMENT =
        "SELECT sb.obid, sb.created_by, sb.created_on, sb.modified_by, sb.modified_on, " +
        "      service, service_type, role_name, role_href, cpa.cpa_id, cpa_obid " +
        " FROM bf_mxs_service_binding sb, bf_mxs_cpa cpa " +
        "WHERE sb.cpa_obid = cpa.obid";

    /**
     * Both placeholders take the same CPA obid. The query keeps only top-level actions
     * (parent_obid null) of type '1' whose binding's party_name equals the party_name on that CPA
     * row.
     */
    private final String _FIND_SERVICE_ACTION_STATEMENT =
        "SELECT sb.obid sbObid, sb.service, ac.obid acObid, ac.ab_action " +
        " FROM bf_mxs_service_binding sb, bf_mxs_action ac " +
        "WHERE ac.TYPE = '1' AND ac.parent_obid IS NULL " +
        "      AND sb.obid = ac.service_binding_obid " +
        "      AND sb.cpa_obid = ?  " +
        "      AND sb.party_name = (SELECT party_name FROM bf_mxs_cpa " +
        "                             WHERE obid = ?) ";

    /**
     * modified_on is stamped with the database clock rather than with a value from the VO.
     * created_by and party_name are not in the SET list, so an update leaves them as they were.
     */
    private final String _UPDATE_SERVICEBINDING_STATEMENT =
        new StringBuffer()
        .append("UPDATE ")
        .append(_tableName)
        .append(" SET modified_by=?, modified_on = SYSTIMESTAMP, service=?, service_type=?, ")
        .append(" role_name=?, role_href=?, cpa_obid=? ")
        .append(" WHERE obid=?").toString();

    private final String _DELETE_SERVICEBINDING_STATEMENT =
        new StringBuffer()
        .append("DELETE FROM ")
        .append(_tableName)
        .append(" WHERE obid=?").toString();

    /**
     * This removes every binding row that belongs to one CPA obid, in one statement.
     */
    private final String _DELETE_SERVICEBINDING_BY_CPAOBID_STATEMENT =
        new StringBuffer()
        .append("DELETE FROM ")
        .append(_tableName)
        .append(" WHERE cpa_obid=?").toString();

    /**
     * The array index is the sqlNo of executeQuery. Index 0 is rejected there; findObject and
     * findObjects use that statement through its own field instead. Index 4 is sent to
     * getServiceActions because its two placeholders need the same value.
     */
    private String[] _sqlSet = {
        _FIND_SERVICEBINDING_STATEMENT,
        _FIND_SERVICEBINDING_DELIVERYCHANNEL_STATEMENT,
        _FIND_SERVICEBINDING_RECEIVE_STATEMENT,
        _FIND_SERVICEBINDING_CPAID_STATEMENT,
        _FIND_SERVICE_ACTION_STATEMENT
    };

    public String getTableName()
    {
        return _tableName;
    }

    /**
     * The type check runs before a DBAgent is created, so a wrong type fails with 1005 without
     * touching the database.
     */
    public boolean insertObject(MxsObject obj)
        throws MxsDAOException
    {
        if( !(obj instanceof ServiceBindingVO))
        {
            throw new MxsDAOException(1005);
        }

        DBAgent tx = new DBAgent();
        try
        {
            Connection conn = tx.open();
            // The work is delegated to the connection-taking overload, and commit runs only if
            // that call returns normally. Any exception skips the commit and reaches a rollback
            // below.
            insertObject(obj, conn);
            tx.commit();
        }
        catch(BfPersistenceException e)
        {
            tx.rollback(e);
            throw new MxsDAOException(1006, e);
        }
        catch(Exception e)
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
     * This uses the caller's connection and neither commits nor closes it, so the caller owns the
     * transaction. The object is cast without a type check; any failure, including a failed cast,
     * is wrapped as 1010.
     */
    public boolean insertObject(MxsObject obj, Connection conn)
        throws MxsDAOException
    {
        PreparedStatement ps = null;
        try
        {
            ps = conn.prepareStatement(_INSERT_SERVICEBINDING_STATEMENT);
            ServiceBindingVO vo = (ServiceBindingVO)obj;
            ps.setString( 1, vo.getObid());
            ps.setString( 2, vo.getCreatedBy());
            ps.setString( 3, vo.getService());
            ps.setString( 4, vo.getServiceType());
            ps.setString( 5, vo.getRoleName());
            ps.setString( 6, vo.getRoleHref());
            ps.setString( 7, vo.getCpaObid());
            ps.setString( 8, vo.getPartyName());

            ps.executeUpdate();
        } catch( Exception e) {
            throw new MxsDAOException(1010, e);
        }
        finally
        {
            if(ps != null)
            {
                // Errors from close are dropped so that they do not replace an exception already
                // thrown from the try block.
                try { ps.close(); } catch (SQLException ignore) {}
            }
        }
        return true;
    }

    /**
     * Only the first matching row is mapped. If no row matches, the method returns null. With an
     * empty QueryCondition no WHERE clause is added, and the result is whichever row the database
     * returns first.
     */
    public MxsObject findObject(QueryCondition qc) throws MxsDAOException
    {
        DBAgent tx = new DBAgent();
        PreparedStatement ps = null;
        ResultSet rs = null;

        ServiceBindingVO serviceBinding = null;
        try
        {
            Connection conn = tx.open();

            String sql = _FIND_SERVICEBINDING_STATEMENT;

            // For example, conditions on cpa_obid and then service produce "... FROM
            // bf_mxs_service_binding WHERE cpa_obid = ? AND service = ?". Field names go into the
            // SQL text as given, and only the values are bound.
            String WHERE_OR_AND = " WHERE ";
            int nCond = qc.getSize();
            if(nCond > 0)
            {
                for(int n = 0; n < nCond; n++)
                {
                    sql = new StringBuffer().append(sql)
                        .append(WHERE_OR_AND)
                        .append(qc.getField(n)).append(" = ?").toString();
                    WHERE_OR_AND = " AND ";
                }
            }

            ps = conn.prepareStatement(sql);

            // Values are bound in the same order the fields were appended, at n+1 because JDBC
            // parameter indexes start at 1.
            if(nCond > 0)
            {
                for(int n = 0; n < nCond; n++)
                {
                    Object value = qc.getValue(n);
                    // String values use setString and Integer values use setInt. No other value
                    // type has a branch here.
                    if(value instanceof String)
                        ps.setString(n+1, (String)value);
                    else if(value instanceof Integer)
                        ps.setInt(n+1, ((Integer)value).intValue());
                }
            }

            rs = ps.executeQuery();
            // This is an if rather than a while, so any further matching rows are not read.
            if(rs.next())
            {
                serviceBinding = new ServiceBindingVO(rs.getString("obid"));
                serviceBinding.setCreatedBy(rs.getString("created_by"));
                serviceBinding.setCreatedOn(rs.getTimestamp("created_on"));
                serviceBinding.setModifiedBy(rs.getString("modified_by"));
                serviceBinding.setModifiedOn(rs.getTimestamp("modified_on"));
                serviceBinding.setService( rs.getString( "service"));
                serviceBinding.setServiceType( rs.getString( "service_type"));
                serviceBinding.setRoleName( rs.getString( "role_name"));
                serviceBinding.setRoleHref( rs.getString( "role_href"));
                serviceBinding.setCpaObid( rs.getString( "cpa_obid"));
                serviceBinding.setPartyName( rs.getString( "party_name"));
            }
        }
        catch(BfPersistenceException e)
        {
            throw new MxsDAOException(1007, e);
        }
        catch(SQLException e)
        {
            throw new MxsDAOException(1010, e);
        }
        finally
        {
            if(rs != null)
            {
                try { rs.close(); } catch(SQLException ignore) {}
            }
            if(ps != null)
            {
                try { ps.close(); } catch (SQLException ignore) {}
            }
            tx.close();
        }
        return serviceBinding;
    }

    /**
     * Runs one of the canned joins in _sqlSet and maps its rows according to sqlNo. Each row
     * becomes its own ServiceBindingVO in the returned list.
     */
    public ArrayList executeQuery(int sqlNo, QueryCondition qc)
        throws MxsDAOException
    {
        // Only the numbers 1 to 4 get past this check. 0 and anything above 4 throw 1016.
        if(sqlNo >= _sqlSet.length || sqlNo < 1 || sqlNo > 4)
        {
            throw new MxsDAOException(1016) ;
        }

        // The first condition's value is taken as the CPA obid. Its field name and any other
        // conditions are not used on this path.
        if(sqlNo == 4) return getServiceActions((String)qc.getValue(0));

        ArrayList list = new ArrayList();

        DBAgent tx = new DBAgent();
        PreparedStatement ps = null;
        ResultSet rs = null;

        ServiceBindingVO serviceBinding = null;
        try
        {
            Connection conn = tx.open();

            String sql = _sqlSet[sqlNo];

            // This starts as " AND " because queries 1 to 3 already have a WHERE clause. For
            // example, sqlNo 3 with the field cpa.cpa_id gives "... WHERE sb.cpa_obid = cpa.obid
            // AND cpa.cpa_id = ?".
            String WHERE_OR_AND = " AND ";
            int nCond = qc.getSize();
            if(nCond > 0)
            {
                for(int n = 0; n < nCond; n++)
                {
                    sql = new StringBuffer().append(sql)
                        .append(WHERE_OR_AND)
                        .append(qc.getField(n)).append(" = ?").toString();
                    WHERE_OR_AND = " AND ";
                }
            }

            ps = conn.prepareStatement(sql);

            if(nCond > 0)
            {
                for(int n = 0; n < nCond; n++)
                {
                    Object value = qc.getValue(n);
                    if(value instanceof String)
                        ps.setString(n+1, (String)value);
                    else if(value instanceof Integer)
                        ps.setInt(n+1, ((Integer)value).intValue());
                }
            }

            rs = ps.executeQuery();
            while(rs.next())
            {
                // Each row yields a separate binding holding one action and that row's channel id.
                // A binding with two actions or two channels therefore appears more than once in
                // the list, with nothing merged.
                if(sqlNo == 1)
                {
                    serviceBinding = new ServiceBindingVO(rs.getString("service_binding_obid"));
                    serviceBinding.setPartyName( rs.getString( "party_name"));
                    serviceBinding.setRoleName( rs.getString( "role_name"));
                    serviceBinding.setRoleHref( rs.getString( "role_href"));
                    serviceBinding.setService( rs.getString( "service"));
                    serviceBinding.setServiceType( rs.getString( "service_type"));
                    serviceBinding.setChannelId( rs.getString( "channel_id"));

                    ActionVO action = new ActionVO( rs.getString( "action_obid"));
                    action.setAbAction( rs.getString( "ab_action"));
                    action.setType( rs.getInt( "TYPE"));
                    action.setAbBtcNrRequired( rs.getInt( "ab_btc_nr_required"));
                    action.setAbBtcAuthenticated( rs.getInt( "ab_btc_authenticated"));
                    action.setAbBtcTamperProof( rs.getInt( "ab_btc_tamper_proof"));
                    action.setAbBtcConfidential( rs.getInt( "ab_btc_confidential"));
                    action.setAbBtcNrRcptRequired( rs.getInt( "ab_btc_nr_rcpt_required"));
                    action.setAbBtcTime2ackRcpt( rs.getString( "ab_btc_time2ack_rcpt"));
                    action.setAbBtcTime2ackAcpt( rs.getString( "ab_btc_time2ack_acpt"));
                    action.setParentObid( rs.getString( "parent_obid"));
                    serviceBinding.addActionVO( action);
                }
                else if(sqlNo == 2)
                {
                    serviceBinding = new ServiceBindingVO(rs.getString("service_binding_obid"));
                    serviceBinding.setService( rs.getString( "service"));
                    serviceBinding.setCpaObid( rs.getString( "cpa_obid"));
                    ActionVO action = new ActionVO( rs.getString( "can_receive_obid"));
                    action.setAbAction( rs.getString( "ab_action"));
                    action.setParentObid( rs.getString( "parent_obid"));
                    serviceBinding.addActionVO( action);
                }
                else if(sqlNo == 3)
                {
                    // This branch sets cpaId from the joined CPA row. It leaves partyName unset,
                    // because that column is not selected.
                    serviceBinding = new ServiceBindingVO(rs.getString("obid"));
                    serviceBinding.setCreatedBy(rs.getString("created_by"));
                    serviceBinding.setCreatedOn(rs.getTimestamp("created_on"));
                    serviceBinding.setModifiedBy(rs.getString("modified_by"));
                    serviceBinding.setModifiedOn(rs.getTimestamp("modified_on"));
                    serviceBinding.setService( rs.getString( "service"));
                    serviceBinding.setServiceType( rs.getString( "service_type"));
                    serviceBinding.setRoleName( rs.getString( "role_name"));
                    serviceBinding.setRoleHref( rs.getString( "role_href"));
                    serviceBinding.setCpaId( rs.getString( "cpa_id"));
                    serviceBinding.setCpaObid( rs.getString( "cpa_obid"));
                }

                // The binding built for this row is added whatever its branch, so the list length
                // equals the number of rows returned.
                list.add(serviceBinding);
            }
        }
        catch(BfPersistenceException e)
        {
            throw new MxsDAOException(1007, e);
        }
        catch(SQLException e)
        {
            throw new MxsDAOException(1010, e);
        }
        finally
        {
            if(rs != null)
            {
                try { rs.close(); } catch(SQLException ignore) {}
            }
            if(ps != null)
            {
                try { ps.close(); } catch (SQLException ignore) {}
            }
            tx.close();
        }
        return list;
    }

    /**
     * Unlike executeQuery, this merges rows: every action that shares a binding obid is attached
     * to the same ServiceBindingVO.
     */
    public ArrayList getServiceActions( String cpaObid)
        throws MxsDAOException
    {
        HashMap map = new HashMap();

        DBAgent tx = new DBAgent();
        PreparedStatement ps = null;
        ResultSet rs = null;

        try
        {
            Connection conn = tx.open();
            String sql = _FIND_SERVICE_ACTION_STATEMENT;
            ps = conn.prepareStatement( sql);

            // The same CPA obid fills both the sb.cpa_obid filter and the subquery that looks up
            // that CPA's party_name.
            ps.setString( 1, cpaObid);
            ps.setString( 2, cpaObid);
            rs = ps.executeQuery();

            ServiceBindingVO sb = null;
            while( rs.next())
            {
                String obid = rs.getString( "sbObid");
                // The map is keyed by binding obid. The first row for a binding creates it and
                // sets its service, and later rows only add actions.
                sb = (ServiceBindingVO)map.get( obid);
                if( sb == null)
                {
                    sb = new ServiceBindingVO( obid);
                    sb.setService( rs.getString( "service"));
                    map.put( obid, sb);
                }

                ActionVO action = new ActionVO( rs.getString( "acObid"));
                action.setAbAction( rs.getString( "ab_action"));
                sb.addActionVO( action);
            }

            // The transaction is committed even though the query only reads. A failure rolls it
            // back before being wrapped.
            tx.commit();
        }
        catch(BfPersistenceException e)
        {
            tx.rollback( e);
            throw new MxsDAOException(1007, e);
        }
        catch(SQLException e)
        {
            tx.rollback( e);
            throw new MxsDAOException(1010, e);
        }
        finally
        {
            if(rs != null)
            {
                try { rs.close(); } catch(SQLException ignore) {}
            }
            if(ps != null)
            {
                try { ps.close(); } catch (SQLException ignore) {}
            }
            tx.close();
        }
        // The list follows the HashMap's iteration order, not the SQL row order. It is empty when
        // no row matches.
        return new ArrayList( map.values());
    }

    /**
     * The WHERE building and value binding are the same as in findObject, but every row is mapped
     * and partyName is included. An empty QueryCondition returns the whole table.
     */
    public ArrayList findObjects(QueryCondition qc) throws MxsDAOException
    {
        ArrayList list = new ArrayList();

        DBAgent tx = new DBAgent();
        PreparedStatement ps = null;
        ResultSet rs = null;

        try
        {
            Connection conn = tx.open();

            String sql = _FIND_SERVICEBINDING_STATEMENT;

            String WHERE_OR_AND = " WHERE ";
            int nCond = qc.getSize();
            if(nCond > 0)
            {
                for(int n = 0; n < nCond; n++)
                {
                    sql = new StringBuffer().append(sql)
                        .append(WHERE_OR_AND)
                        .append(qc.getField(n)).append(" = ?").toString();
                    WHERE_OR_AND = " AND ";
                }
            }

            ps = conn.prepareStatement(sql);

            if(nCond > 0)
            {
                for(int n = 0; n < nCond; n++)
                {
                    Object value = qc.getValue(n);
                    if(value instanceof String)
                        ps.setString(n+1, (String)value);
                    else if(value instanceof Integer)
                        ps.setInt(n+1, ((Integer)value).intValue());
                }
            }

            rs = ps.executeQuery();
            while(rs.next())
            {
                ServiceBindingVO serviceBinding = new ServiceBindingVO(rs.getString("obid"));
                serviceBinding.setCreatedBy(rs.getString("created_by"));
                serviceBinding.setCreatedOn(rs.getTimestamp("created_on"));
                serviceBinding.setModifiedBy(rs.getString("modified_by"));
                serviceBinding.setModifiedOn(rs.getTimestamp("modified_on"));
                serviceBinding.setService( rs.getString( "service"));
                serviceBinding.setServiceType( rs.getString( "service_type"));
                serviceBinding.setRoleName( rs.getString( "role_name"));
                serviceBinding.setRoleHref( rs.getString( "role_href"));
                serviceBinding.setCpaObid( rs.getString( "cpa_obid"));
                serviceBinding.setPartyName( rs.getString( "party_name"));

                list.add(serviceBinding);
            }
        }
        catch(BfPersistenceException e)
        {
            throw new MxsDAOException(1007, e);
        }
        catch(SQLException e)
        {
            throw new MxsDAOException(1010, e);
        }
        finally
        {
            if(rs != null)
            {
                try { rs.close(); } catch(SQLException ignore) {}
            }
            if(ps != null)
            {
                try { ps.close(); } catch (SQLException ignore) {}
            }
            tx.close();
        }
        return list;
    }

    /**
     * Single-column updates are delegated to MxsDAO, with this DAO's table name supplied.
     */
    public boolean updateObject(String obid, String field, Object value)
        throws MxsDAOException
    {
        return super.updateObject(_tableName, obid, field, value);
    }

    /**
     * Rewrites the updatable columns of the row whose obid matches the VO, using parameters 1 to 7
     * in the order of the UPDATE text.
     */
    public boolean updateObject( MxsObject obj)
        throws MxsDAOException
    {
        if( !( obj instanceof ServiceBindingVO))
        {
            throw new MxsDAOException( 1005);
        }

        ServiceBindingVO serviceBinding = (ServiceBindingVO)obj;

        DBAgent tx = new DBAgent();
        PreparedStatement ps = null;
        try
        {
            Connection conn = tx.open();
            ps = conn.prepareStatement( _UPDATE_SERVICEBINDING_STATEMENT);
            ps.setString( 1, serviceBinding.getModifiedBy());
            ps.setString( 2, serviceBinding.getService());
            ps.setString( 3, serviceBinding.getServiceType());
            ps.setString( 4, serviceBinding.getRoleName());
            ps.setString( 5, serviceBinding.getRoleHref());
            ps.setString( 6, serviceBinding.getCpaObid());
            ps.setString( 7, serviceBinding.getObid());
            // The row count from executeUpdate is not read, so the method returns true whether or
            // not a row had that obid.
            ps.executeUpdate();
            tx.commit();
        }
        catch (BfPersistenceException e)
        {
            tx.rollback( e);
            throw new MxsDAOException( 1008, e);
        }
        catch (SQLException e)
        {
            tx.rollback( e);
            throw new MxsDAOException( 1010, e);
        }
        finally
        {
            if( ps != null)
            {
                try { ps.close(); } catch (SQLException ignore) {}
            }
            tx.close();
        }
        return true;
    }

    /**
     * Only the VO's obid is used to choose the row to delete. A failure rolls back and is wrapped
     * as 1009, or as 1010 for an SQLException.
     */
    public boolean deleteObject(MxsObject obj) throws MxsDAOException
    {
        if( !( obj instanceof ServiceBindingVO))
        {
            throw new MxsDAOException( 1005);
        }
        ServiceBindingVO serviceBinding = (ServiceBindingVO)obj;
        DBAgent tx = new DBAgent();
        PreparedStatement ps = null;

        try
        {
            Connection conn = tx.open();
            // The delete and its commit run on this method's own DBAgent, so they are not tied to
            // any caller's transaction.
            ps = conn.prepareStatement( _DELETE_SERVICEBINDING_STATEMENT);
            ps.setString( 1, serviceBinding.getObid());
            ps.executeUpdate();
            tx.commit();
        }
        catch (BfPersistenceException e)
        {
            tx.rollback( e);
            throw new MxsDAOException( 1009, e);
        }
        catch (SQLException e)
        {
            tx.rollback( e);
            throw new MxsDAOException( 1010, e);
        }
        finally
        {
            if( ps != null)
            {
                try { ps.close(); } catch (SQLException ignore) {}
            }
            tx.close();
        }
        return true;
    }
}
