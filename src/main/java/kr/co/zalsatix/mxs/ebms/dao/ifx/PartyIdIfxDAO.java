/*
 * Maps PartyIdVO objects to rows of the bf_mxs_party_id table through plain JDBC statements. Each
 * public operation opens its own DBAgent transaction, runs one statement, commits, and on a
 * BfPersistenceException or SQLException rolls back and rethrows as MxsDAOException; the agent is
 * closed in finally. The finders build an equality WHERE clause from the field/value pairs of a
 * QueryCondition. executeQuery dispatches by index into _sqlSet, whose single entry leads to
 * findPartyByCpa, which joins party ids to their CPA names. The two-argument insertObject instead
 * works on a connection the caller supplies, so the insert can join an outer transaction.
 */
package kr.co.zalsatix.mxs.ebms.dao.ifx;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;

import kr.co.zalsatix.mxs.common.MxsObject;
import kr.co.zalsatix.mxs.common.QueryCondition;
import kr.co.zalsatix.mxs.dao.MxsDAO;
import kr.co.zalsatix.mxs.dao.MxsDAOException;
import kr.co.zalsatix.mxs.ebms.dto.PartyIdVO;
import kr.co.zalsatix.persistence.db.BfPersistenceException;
import kr.co.zalsatix.persistence.db.DBAgent;

/**
 * <p>Title: mxs</p>
 * <p>Description:  PartyId DAO Class </p>
 */

public class PartyIdIfxDAO extends MxsDAO
{
    /**
     * Declared ahead of the statement strings because each of them concatenates it when the fields
     * are initialized.
     */
    private final String _tableName = "bf_mxs_party_id";

    public String getTableName ()
    {
        return _tableName;
    }

    /**
     * Six placeholders in column order; created_on, modified_by and modified_on are not listed, so
     * the table's column defaults apply to them on insert.
     */
    private final String _INSERT_PARTYID_STATEMENT =
        "INSERT INTO " + _tableName +
        " (obid, created_by, party_id, type, mine, cpa_obid) " +
        "VALUES (?, ?, ?, ?, ?, ?)";

    /**
     * Base SELECT with no WHERE; findObject and findObjects append " WHERE field = ?" and then "
     * AND field = ?" for each condition.
     */
    private final String _FIND_PARTYID_STATEMENT =
        "SELECT obid, created_by, created_on, modified_by, modified_on, party_id, type, mine, cpa_obid " +
        "FROM " + _tableName;

    /**
     * The join condition already forms the WHERE clause, so findPartyByCpa adds its optional
     * filters with AND; a.* supplies the party columns and b.cpa_name the extra name read back.
     */
    private final String _FIND_PARTYID_BY_CPA_STATEMENT =
        "SELECT a.*, b.cpa_name " +
        "FROM " + _tableName + " a, bf_mxs_cpa b " +
        "WHERE a.cpa_obid = b.obid";

    /**
     * modified_on comes from the database clock via Informix CURRENT YEAR TO FRACTION(5), not from
     * the VO, and created_by is never rewritten; parameters run modified_by, party_id, type, mine,
     * cpa_obid, then obid for the WHERE.
     */
    private final String _UPDATE_PARTYID_STATEMENT =
        "UPDATE " + _tableName + " " +
        "SET modified_by=?, modified_on = CURRENT YEAR TO FRACTION(5), " +
        "party_id=?, type= ?,  mine=?, cpa_obid=? " +
        " WHERE obid=?";

    private final String _DELETE_PARTYID_STATEMENT =
        "DELETE FROM " + _tableName + " " +
        "WHERE obid=?";

    private final String _DELETE_PARTYID_BY_CPAOBID_STATEMENT =
        "DELETE FROM " + _tableName + " " +
        "WHERE cpa_obid=?";

    /**
     * Named queries reachable through executeQuery; index 0 is the CPA join, and it is the only
     * valid sqlNo.
     */
    private String [] _sqlSet = { _FIND_PARTYID_BY_CPA_STATEMENT };

    /**
     * Standalone insert that rejects anything but a PartyIdVO with code 1005, then wraps the
     * connection-taking overload in a transaction of its own.
     */
    public boolean insertObject(MxsObject obj)
    throws MxsDAOException
    {
        if (!(obj instanceof PartyIdVO))
            throw new MxsDAOException(1005);

        DBAgent tx = new DBAgent();
        try
        {
            Connection conn = tx.open();
            // Commit is reached only if the overload returns without throwing, so a failed insert
            // is never committed.
            insertObject(obj, conn);
            tx.commit();
        }catch(BfPersistenceException e){
            // Failures raised as BfPersistenceException are rethrown with code 1006 after
            // rollback; every other exception, including whatever the overload throws, falls to
            // the next catch and becomes code 1010.
            tx.rollback(e);
            throw new MxsDAOException(1006, e);
        }catch(Exception e){
            tx.rollback(e);
            throw new MxsDAOException(1010, e);
        }finally{
            // Runs on success and failure alike, after either commit or rollback.
            tx.close();
        }

        return true;
    }

    /**
     * Runs the insert on the caller's connection and never commits, rolls back or closes it, so
     * transaction control stays with the caller; any failure, including a failed cast of obj, is
     * wrapped with code 1010.
     */
    public boolean insertObject(MxsObject obj, Connection conn)
    throws MxsDAOException
    {
        try{

            PreparedStatement ps = conn.prepareStatement(_INSERT_PARTYID_STATEMENT);
            PartyIdVO partyId = (PartyIdVO) obj;

            ps.setString(1, partyId.getObid());
            ps.setString(2, partyId.getCreatedBy());
            ps.setString(3, partyId.getPartyId());
            ps.setString(4, partyId.getType());
            ps.setInt(5, partyId.getMine());
            ps.setString(6,partyId.getCpaObid());

            ps.executeUpdate();
            ps.close();

        }catch (Exception e){
            throw new MxsDAOException (1010, e);
        }

        return true;
    }

    /**
     * Returns the first matching row as a PartyIdVO, or null when nothing matches; further matches
     * are ignored. An empty QueryCondition adds no WHERE, so the first row the table yields is
     * returned.
     */
    public MxsObject findObject (QueryCondition qc)
    throws MxsDAOException
    {
        DBAgent tx = new DBAgent();
        PartyIdVO partyId = null;

        try
        {
            Connection conn = tx.open();
            PreparedStatement ps = null;

            String sql = _FIND_PARTYID_STATEMENT;
            // The separator becomes " AND " after the first condition: conditions (party_id, "X")
            // and (mine, 1) give "... FROM bf_mxs_party_id WHERE party_id = ? AND mine = ?".
            String WHERE_OR_AND = " WHERE ";
            int nCond = qc.getSize();
            if (nCond > 0)
            {
                for (int n = 0; n < nCond; n++)
                {
                    // Field names go into the SQL text itself; only the values travel through
                    // placeholders.
                    sql = new StringBuffer().append(sql).append(WHERE_OR_AND).append(qc.getField(n)).append(" = ?").toString();
                    WHERE_OR_AND = " AND ";
                }
            }

            ps = conn.prepareStatement(sql);
            if (nCond > 0)
            {
                for (int n = 0; n < nCond; n++)
                {
                    // Placeholders are 1-based, hence n + 1; values that are neither String nor
                    // Integer are skipped, leaving their placeholder unbound.
                    Object value = qc.getValue(n);
                    if (value instanceof String)
                        ps.setString(n + 1, (String) value);
                    else if (value instanceof Integer)
                        ps.setInt(n + 1, ((Integer) value).intValue());
                }
            }

            ResultSet rs = ps.executeQuery();
            // A single if rather than a loop, so only the first row is mapped.
            if (rs.next())
            {
                partyId = new PartyIdVO(rs.getString("obid"));
                partyId.setCreatedBy(rs.getString("created_by"));
                partyId.setCreatedOn(rs.getTimestamp("created_on"));
                partyId.setModifiedBy(rs.getString("modified_by"));
                partyId.setModifiedOn(rs.getTimestamp("modified_on"));
                partyId.setPartyId(rs.getString("party_id"));
                partyId.setType (rs.getString("type"));
                partyId.setMine(rs.getInt("mine"));
                partyId.setCpaObid(rs.getString("cpa_obid"));
            }

            // Commits even though nothing was written, ending the transaction the agent opened
            // before finally closes it.
            tx.commit();
        }
        catch(BfPersistenceException e)
        {
            tx.rollback(e);
            // Open or commit failures use code 1007 here, while SQL failures below use 1010.
            throw new MxsDAOException(1007, e);
        }
        catch(SQLException e)
        {
            tx.rollback(e);
            throw new MxsDAOException (1010, e);
        }
        finally
        {
            tx.close();
        }

        return partyId;
    }

    /**
     * Same query building and binding as findObject, but every matching row is mapped in
     * result-set order; the list is empty, never null, when nothing matches.
     */
    public ArrayList findObjects (QueryCondition qc)
    throws MxsDAOException
    {
        ArrayList list = new ArrayList();
        DBAgent tx = new DBAgent();

        try
        {
            Connection conn = tx.open();
            PreparedStatement ps = null;

            String sql = _FIND_PARTYID_STATEMENT;
            String WHERE_OR_AND = " WHERE ";
            int nCond = qc.getSize();
            if (nCond > 0)
            {
                for (int n = 0; n < nCond; n++)
                {
                    sql = new StringBuffer().append(sql).append(WHERE_OR_AND).append(qc.getField(n)).append(" = ?").toString();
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
                        ps.setString(n + 1, (String) value);
                    else if (value instanceof Integer)
                        ps.setInt(n + 1, ((Integer) value).intValue());
                }
            }

            ResultSet rs = ps.executeQuery();
            while (rs.next())
            {
                PartyIdVO partyId = new PartyIdVO(rs.getString("obid"));
                partyId.setCreatedBy(rs.getString("created_by"));
                partyId.setCreatedOn(rs.getTimestamp("created_on"));
                partyId.setModifiedBy(rs.getString("modified_by"));
                partyId.setModifiedOn(rs.getTimestamp("modified_on"));
                partyId.setPartyId(rs.getString("party_id"));
                partyId.setType (rs.getString("type"));
                partyId.setMine(rs.getInt("mine"));
                partyId.setCpaObid(rs.getString("cpa_obid"));

                list.add(partyId);
            }

            tx.commit();
        }
        catch(BfPersistenceException e)
        {
            tx.rollback(e);
            throw new MxsDAOException(1007, e);
        }
        catch(SQLException e)
        {
            tx.rollback(e);
            throw new MxsDAOException (1010, e);
        }
        finally
        {
            tx.close();
        }

        return list;
    }

    /**
     * Single-column update handed to the inherited MxsDAO helper together with this DAO's table
     * name.
     */
    public boolean updateObject(String obid, String field, Object value)
    throws MxsDAOException
    {
        return super.updateObject(_tableName, obid, field, value);
    }

    /**
     * Overwrites every mutable column of the row whose obid matches the VO; the row count from
     * executeUpdate is discarded, so true comes back even when no row matched.
     */
    public boolean updateObject(MxsObject obj)
    throws MxsDAOException
    {

        if (!(obj instanceof PartyIdVO))
            throw new MxsDAOException(1005);

        PartyIdVO partyId = (PartyIdVO)obj;
        DBAgent tx = new DBAgent();

        try{
            Connection conn = tx.open();
            PreparedStatement ps = null;
            ps = conn.prepareStatement(_UPDATE_PARTYID_STATEMENT);

            ps.setString(1, partyId.getModifiedBy());
            ps.setString(2, partyId.getPartyId());
            ps.setString(3, partyId.getType());
            ps.setInt(4, partyId.getMine());
            ps.setString(5, partyId.getCpaObid());
            ps.setString(6, partyId.getObid());
            ps.executeUpdate();

            tx.commit();
        }catch(BfPersistenceException e){
            tx.rollback(e);
            throw new MxsDAOException(1008, e);
        }catch(SQLException e){
            tx.rollback(e);
            throw new MxsDAOException(1010, e);
        }finally{
            tx.close();
        }
        return true;
    }

    /**
     * Deletes by obid alone, ignoring the VO's other fields, and returns true whether or not a row
     * had that obid.
     */
    public boolean deleteObject(MxsObject obj)
    throws MxsDAOException
    {
        if (!(obj instanceof PartyIdVO))
        throw new MxsDAOException(1005);

        PartyIdVO partyId = (PartyIdVO)obj;

        DBAgent tx = new DBAgent();

        try
        {
            Connection conn = tx.open();
            PreparedStatement ps = null;
            ps=conn.prepareStatement(_DELETE_PARTYID_STATEMENT);
            ps.setString(1, partyId.getObid());
            ps.executeUpdate();

            tx.commit();
        }
        catch(BfPersistenceException e)
        {
            tx.rollback(e);
            throw new MxsDAOException (1009, e);
        }
        catch(SQLException e)
        {
            tx.rollback(e);
            throw new MxsDAOException (1010, e);
        }
        finally
        {
            tx.close();
        }

        return true;
    }

    /**
     * sqlNo must index _sqlSet, so only 0 passes; anything else throws 1016. For 0, conditions may
     * name only cpa_name or mine, compared case-insensitively, and any other field throws 1018. A
     * field given twice keeps its last value, and an absent one stays null, so findPartyByCpa
     * drops that filter.
     */
    public ArrayList executeQuery (int sqlNo, QueryCondition qc)
    throws MxsDAOException
    {
        if (sqlNo >= _sqlSet.length || sqlNo < 0)
        throw new MxsDAOException (1016);

        ArrayList list = new ArrayList();
        if (sqlNo == 0)
        {
            String cpaName = null;
            String mine = null;
            for(int n = 0; n < qc.getSize(); n++)
            {
                if(qc.getField(n).equalsIgnoreCase("cpa_name"))
                    cpaName = qc.getStringValue(n);
                else if (qc.getField(n).equalsIgnoreCase("mine"))
                    mine = qc.getStringValue(n);
                else
                    throw new MxsDAOException (1018);
            }

            list = findPartyByCpa (cpaName, mine);
        }
        else
            throw new MxsDAOException (1016);

        return list;
    }

    /**
     * Lists party ids joined with their CPA names, optionally narrowed by a CPA-name prefix and a
     * mine value; a null or empty argument adds no filter, so with both empty every joined row is
     * returned.
     */
    public ArrayList findPartyByCpa(String cpa_name, String mine)
    throws MxsDAOException
    {
        DBAgent tx = new DBAgent();
        ArrayList list = new ArrayList();

        try
        {
            Connection conn = tx.open();
            PreparedStatement ps = null;
            // Holds bind values in the same order their placeholders are appended, so list index i
            // binds parameter i + 1.
            ArrayList bindValList = new ArrayList();

            String sql = _FIND_PARTYID_BY_CPA_STATEMENT;
            if(cpa_name != null && !cpa_name.equals(""))
            {
                // prefix match on the CPA name, bound as a parameter
                sql = new StringBuffer().append(sql).append(" AND b.cpa_name LIKE ?").toString();
                // The % is appended to the bound value, so "ABC" matches "ABC" and "ABCD"; any %
                // or _ already in the argument also acts as a LIKE wildcard.
                bindValList.add(cpa_name + "%");
            }
            if(mine != null && !mine.equals(""))
            {
                // mine arrives as a String, so it is stored and later bound with setString.
                sql = new StringBuffer().append(sql).append(" AND a.mine = ?").toString();
                bindValList.add(mine);
            }

            ps = conn.prepareStatement(sql);
            Object value = null;
            for(int i = 0; i < bindValList.size(); i++)
            {
                value = bindValList.get(i);
                if(value instanceof String)
                    ps.setString(i + 1, (String) value);
                else if(value instanceof Integer)
                    ps.setInt(i + 1, ((Integer) value).intValue());
            }

            ResultSet rs = ps.executeQuery();
            while (rs.next())
            {
                PartyIdVO partyId = new PartyIdVO(rs.getString("obid"));
                partyId.setCreatedBy(rs.getString("created_by"));
                partyId.setCreatedOn(rs.getTimestamp("created_on"));
                partyId.setModifiedBy(rs.getString("modified_by"));
                partyId.setModifiedOn(rs.getTimestamp("modified_on"));
                partyId.setPartyId(rs.getString("party_id"));
                partyId.setType (rs.getString("type"));
                partyId.setMine(rs.getInt("mine"));
                partyId.setCpaObid(rs.getString("cpa_obid"));
                // cpa_name comes from the joined CPA row; the plain finders never set it on the
                // VO.
                partyId.setCpaName(rs.getString("cpa_name"));

                list.add(partyId);
            }
            tx.commit();
        }
        catch(BfPersistenceException e)
        {
            tx.rollback(e);
            throw new MxsDAOException (1007, e);
        }
        catch(SQLException e)
        {
            tx.rollback(e);
            throw new MxsDAOException (1010, e);
        }
        finally
        {
            tx.close();
        }
        return list;
    }
}
