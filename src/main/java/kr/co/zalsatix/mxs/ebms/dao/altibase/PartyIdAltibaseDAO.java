/*
 * Maps party id records in bf_mxs_party_id to PartyIdVO objects and back over JDBC. Each public
 * method that owns its work creates a DBAgent, opens a connection, runs one prepared statement and
 * closes the agent in a finally block. Writes commit on success and roll back before wrapping the
 * error; reads only close the agent. The lookups build a WHERE clause from a QueryCondition by
 * pairing field names with bound values. executeQuery dispatches by index into _sqlSet to
 * findPartyByCpa, which joins bf_mxs_cpa to add the CPA name.
 */
package kr.co.zalsatix.mxs.ebms.dao.altibase;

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

public class PartyIdAltibaseDAO extends MxsDAO
{
	/**
	 * Table name handed to the superclass by updateObject(String, String, Object) and returned by
	 * getTableName.
	 */
	private final String    _tableName              = "bf_mxs_party_id";
    
    /**
     * Column order here fixes the parameter positions used in insertObject(MxsObject, Connection);
     * created_on and the modified columns are not set by this statement.
     */
    private final String    _INSERT_PARTYID_STATEMENT =
        "INSERT INTO bf_mxs_party_id (obid, created_by, party_id, type, mine, cpa_obid) VALUES (?, ?, ?, ?, ?, ?)";

    /**
     * Base query with no WHERE; findObject and findObjects append ' WHERE field = ?' for the first
     * condition and ' AND field = ?' for each later one.
     */
    private final String    _FIND_PARTYID_STATEMENT =
        "SELECT obid, created_by, created_on, modified_by, modified_on, party_id, type, mine, cpa_obid " +
        "FROM bf_mxs_party_id";
    
    /**
     * Joins each party id to its CPA row. Because a WHERE clause is already present,
     * findPartyByCpa extends it only with ' AND ...' terms; a.* supplies the party columns read
     * back by name.
     */
    private final String    _FIND_PARTYID_BY_CPA_STATEMENT =
        "SELECT a.*, b.cpa_name "                     +
        "FROM bf_mxs_party_id a, bf_mxs_cpa b "       +
        "WHERE a.cpa_obid = b.obid";
        
    /**
     * modified_on comes from the database's SYSTIMESTAMP rather than from the object, created_by
     * and created_on are left untouched, and obid in the last position selects the row.
     */
    private final String    _UPDATE_PARTYID_STATEMENT =
        "UPDATE bf_mxs_party_id SET modified_by=?, modified_on = SYSTIMESTAMP, party_id=?, type= ?, "  +
        " mine=?, cpa_obid=? " +
        " WHERE obid=?";
        
    private final String _DELETE_PARTYID_STATEMENT =
        "DELETE FROM bf_mxs_party_id WHERE obid=?";

    private final String _DELETE_PARTYID_BY_CPAOBID_STATEMENT =
        "DELETE FROM bf_mxs_party_id WHERE cpa_obid=?";

    /**
     * Queries addressable by number through executeQuery; index 0 is the CPA join, and with a
     * single entry any other number is rejected with 1016.
     */
    private String[] _sqlSet = {
        _FIND_PARTYID_BY_CPA_STATEMENT,
    };

    public String getTableName()
    {
        return _tableName;
    } //* getTableName()

    /**
     * Runs the insert in its own transaction: the connection of a fresh DBAgent goes to the
     * two-argument overload, then commit. A BfPersistenceException becomes 1006 and any other
     * exception 1010, both after rollback. Returns true whenever no exception is thrown.
     */
    public boolean insertObject(MxsObject obj) throws MxsDAOException
    {
    	// The type check runs before any connection is opened, so a wrong type yields 1005 without
    	// database work.
    	if (!(obj instanceof PartyIdVO))
            throw new MxsDAOException(1005);
            
        DBAgent tx = new DBAgent();
        
        try
        {
            Connection conn = tx.open();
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
     * 
     *  @param obj : MxsObject
     *  @param conn : java.sql.Connection
     *  @return result : true, if the record is inserted properly
     *  @exception MxsDAOException
     */
    public boolean insertObject(MxsObject	obj,
								Connection	conn) throws MxsDAOException
    {
        boolean            result               = false;
        
		PreparedStatement  psInsertPartyId;

        try
        {
            // Uses the caller's connection and neither commits nor rolls back, so the caller owns
            // the transaction; the single-argument insertObject is one such caller.
            psInsertPartyId = conn.prepareStatement(_INSERT_PARTYID_STATEMENT);
            // This overload has no instanceof check: a non-PartyIdVO raises ClassCastException,
            // which the catch below turns into 1010.
            PartyIdVO partyId = (PartyIdVO)obj;
			psInsertPartyId.setString (1,  partyId.getObid());
			psInsertPartyId.setString (2,  partyId.getCreatedBy());
			psInsertPartyId.setString (3,  partyId.getPartyId());
			psInsertPartyId.setString (4,  partyId.getType());
			psInsertPartyId.setInt    (5,  partyId.getMine());
			psInsertPartyId.setString (6,  partyId.getCpaObid());
            psInsertPartyId.executeUpdate();
            psInsertPartyId.close();
            result = true;
        }
        catch(Exception e)
        {
            throw new MxsDAOException(1010, e);
        }

        return result;
    }
    
    /**
     * It finds a PartyID object from database.
     * 
     *  @param qc : QueryCondition
     *  @return obj : PartyID object
     *  @exception MxsDAOException
     */
    public MxsObject findObject(QueryCondition qc) throws MxsDAOException
    {
        // Returns the first matching row as a PartyIdVO, or null when nothing matches; further
        // matches are ignored. Read-only, so errors are wrapped without rollback:
        // BfPersistenceException as 1007, SQLException as 1010.
        DBAgent tx = new DBAgent();
        PartyIdVO     party = null;
        
        try
        {
            Connection          conn    = tx.open();
            PreparedStatement   ps      = null;
            String              sql     = _FIND_PARTYID_STATEMENT;
            int                 nCond   = qc.getSize();
            String              WHERE_OR_AND    = " WHERE ";
            
            // Create SQL and set parameters
            if (nCond > 0)
            {
                for (int n = 0; n < nCond; n++)
                {
                    // Field names are concatenated into the SQL text while values go through
                    // placeholders. For conditions party_id and type the SQL becomes '... FROM
                    // bf_mxs_party_id WHERE party_id = ? AND type = ?'.
                    sql = new StringBuffer().append(sql).append(WHERE_OR_AND).append(qc.getField(n)).append(" = ?").toString();
                    WHERE_OR_AND = " AND ";
                }
            }
            ps = conn.prepareStatement(sql);
            
            // Set parameters
            if (nCond > 0)
            {
                for (int n = 0; n < nCond; n++)
                {
                	// Placeholders are numbered from 1 in the same order as the fields above; only
                	// String and Integer values are bound, so any other type leaves its
                	// placeholder unset.
                	Object value = qc.getValue(n);
                	if (value instanceof String)
                		ps.setString(n + 1, (String)value);
                	else if (value instanceof Integer)
                		ps.setInt(n + 1, ((Integer)value).intValue());
                }
            }
            ResultSet rs = ps.executeQuery();
            // if rather than while, so only the first row is mapped, and the query does not fix
            // which row that is.
            if (rs.next())
            {
                party = new PartyIdVO(rs.getString("obid"));
                party.setCreatedBy(rs.getString("created_by"));
                party.setCreatedOn(rs.getTimestamp("created_on"));
                party.setModifiedBy(rs.getString("modified_by"));
                party.setModifiedOn(rs.getTimestamp("modified_on"));
                party.setPartyId(rs.getString("party_id"));
                party.setType(rs.getString("type"));
                party.setMine(rs.getInt("mine"));
                party.setCpaObid(rs.getString("cpa_obid"));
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
            tx.close();
        }
        return party;
        
    }

    /**
     * 
     * It finds PartyID objects from database.
	 *  @param qc : QueryCondition
	 *  @return obj : ArrayList contains PartyID objects
     *  @exception MxsDAOException
     */
    public ArrayList findObjects(QueryCondition qc) throws MxsDAOException
    {
        // Same WHERE construction and binding as findObject, but every row is mapped; with no
        // match the result is an empty list, and an empty QueryCondition returns the whole table.
        ArrayList       list    = new ArrayList();
        DBAgent         tx      = new DBAgent();
        try
        {
            Connection          conn = tx.open();
            PreparedStatement   ps   = null;
            String              sql  = _FIND_PARTYID_STATEMENT;
            String              WHERE_OR_AND = " WHERE ";
            int                 nCond = qc.getSize();

            // Create SQL and set parameters
            if (nCond > 0)
            {
                for (int n = 0; n < nCond; n++)
                {
                    sql = new StringBuffer().append(sql).append(WHERE_OR_AND).append(qc.getField(n)).append(" = ?").toString();
                    WHERE_OR_AND = " AND ";
                }
            }
            
            ps = conn.prepareStatement(sql);

            // Set parameters
            if (nCond > 0)
            {
            	Object o = null;
                for (int n = 0; n < nCond; n++)
                {
                	o = qc.getValue(n);
                	if (o instanceof String)
	                	ps.setString(n + 1, (String)o);
	                else if (o instanceof Integer)
	                	ps.setInt(n + 1, ((Integer)o).intValue());
                }
            }

            ResultSet rs = ps.executeQuery();
            while (rs.next())
            {
                PartyIdVO party = new PartyIdVO(rs.getString("obid"));
                party.setCreatedBy(rs.getString("created_by"));
                party.setCreatedOn(rs.getTimestamp("created_on"));
                party.setModifiedBy(rs.getString("modified_by"));
                party.setModifiedOn(rs.getTimestamp("modified_on"));
                party.setPartyId(rs.getString("party_id"));
                party.setType(rs.getString("type"));
                party.setMine(rs.getInt("mine"));
                party.setCpaObid(rs.getString("cpa_obid"));

                list.add(party);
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
            tx.close();
        }
        return list;
    }
    
    /** 
     * Update a party information and return true if the row was updated properly
     *
	 *  @param obid  : Object ID
	 *  @param field : Field name
     *  @param value : Parameter value
	 *  @return result : true if update is successful
     *  @exception MxsDAOException
     */    
    public boolean updateObject(String obid, String field, Object value) throws MxsDAOException
    {
    	// Single-column update done by the superclass against bf_mxs_party_id, with field and
    	// value passed through unchanged.
    	return super.updateObject(_tableName, obid, field, value);	
    }
    
    /**
     * Update the party at database.
     * @param obj : party object
     * @return result : true, if the party is updated properly
     * @throws MxsDAOException
     */
    
    public boolean updateObject(MxsObject obj) throws MxsDAOException
    {
    	// Overwrites party_id, type, mine and cpa_obid of the row with this obid. The affected-row
    	// count is discarded, so true comes back even when no row matched. Errors are 1008 for
    	// persistence and 1010 for SQL, each after rollback.
    	if (!(obj instanceof PartyIdVO))
            throw new MxsDAOException(1005);
        PartyIdVO party = (PartyIdVO)obj;
        DBAgent            tx              = new DBAgent();

        try
        {
            Connection          conn            = tx.open();
            PreparedStatement   ps              = null;

			ps = conn.prepareStatement(_UPDATE_PARTYID_STATEMENT);
			ps.setString (1,  party.getModifiedBy());
		    ps.setString(2, party.getPartyId());
			ps.setString(3, party.getType());
    		ps.setInt(4, party.getMine());
    		ps.setString(5, party.getCpaObid());
    		ps.setString(6, party.getObid());
			ps.executeUpdate();

            tx.commit();
        }
        catch(BfPersistenceException e)
        {
            tx.rollback(e);
            throw new MxsDAOException(1008, e);
        }
        catch(SQLException e)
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
     *Delete a PartyID from database 
     * @param obj : PartyID object
     * @return result : true, if the PartyID is removed properly
     * @throws MxsDAOException
     */
    public boolean deleteObject(MxsObject obj) throws MxsDAOException
    {
    	// Deletes by obid only. As with update, true is returned whether or not a row was removed;
    	// persistence errors map to 1009.
    	if (!(obj instanceof PartyIdVO))
            throw new MxsDAOException(1005);
        PartyIdVO party = (PartyIdVO)obj;
        DBAgent tx = new DBAgent();
		try
        {
            Connection conn = tx.open();
     		PreparedStatement ps = null;
    		ps = conn.prepareStatement(_DELETE_PARTYID_STATEMENT);
    		ps.setString(1, party.getObid());
			ps.executeUpdate();
            tx.commit();
        }
        catch(BfPersistenceException e)
        {
            tx.rollback(e);
            throw new MxsDAOException(1009, e);
        }
        catch(SQLException e)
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

	//
	//  PartyID Specific Methods
	//
	
	/**
	 * It executes the query SQL supported by this DAO.
	 *
	 *  @param sqlNo : The query SQL reference number
	 *  @param qc : Query Condition
	 *  @return result : List of Objects
	 *  @exception MxsDAOException
	 */
	 public ArrayList executeQuery(int sqlNo, QueryCondition qc) throws MxsDAOException
	 {
		// Both bounds are checked, so a negative or too large number fails with 1016 before any
		// condition is read.
		if (sqlNo >= _sqlSet.length || sqlNo < 0)
			throw new MxsDAOException(1016);

		ArrayList result    = new ArrayList();

		if (sqlNo == 0)
		{
			String cpaName = null;
			String mine = null;
			
			// Read query conditions
			for (int n = 0; n < qc.getSize(); n++)
			{
				// Only cpa_name and mine are accepted, compared without regard to case, and any
				// other field aborts with 1018. If a field appears twice the later value wins; an
				// absent one stays null, which findPartyByCpa treats as no filter.
				if (qc.getField(n).equalsIgnoreCase("cpa_name"))
	            	cpaName = qc.getStringValue(n);
	            else if (qc.getField(n).equalsIgnoreCase("mine"))
	            	mine = qc.getStringValue(n);
	            else
					throw new MxsDAOException(1018);
			}
			
			// With an empty QueryCondition both filters are null, so every party id that has a
			// matching CPA row is returned.
			result = findPartyByCpa(cpaName, mine);
		}
		else
			throw new MxsDAOException(1016);
		
		return result;
	}
	 
	/**
	 * It finds a PartyID objects from database.
	 *  @param cpa_name : CPA name
	 *  @param mine : mine flag
	 *  @return obj : ArrayList contains PartyId objects
	 *  @exception MxsDAOException
	 */	
	public ArrayList findPartyByCpa(String cpa_name, String mine) throws MxsDAOException
	{
        // Each non-null, non-empty argument adds one AND term and one entry in bindValList, so
        // placeholder numbers follow the order of the terms actually added.
        DBAgent tx = new DBAgent();
        ArrayList list = new ArrayList();
        try
        {
            Connection          conn    = tx.open();
            PreparedStatement   ps      = null;
            ArrayList           bindValList = new ArrayList();
            String              sql     = _FIND_PARTYID_BY_CPA_STATEMENT;

            if (cpa_name != null && !cpa_name.equals(""))
            {
                // Substring match built in SQL by wrapping the bound value in wildcards: cpa_name
                // 'ORD' matches a CPA named 'XORDY'.
                sql = new StringBuffer().append(sql).append(" AND b.cpa_name LIKE '%'|| ? || '%'").toString();
                bindValList.add(cpa_name);        
            }
            if (mine != null && !mine.equals(""))
            {
                sql = new StringBuffer().append(sql).append(" AND a.mine = ?").toString();
                bindValList.add(mine);
            }
            ps = conn.prepareStatement(sql);
            
            Object  value = null;

            // i + 1 turns the list index into a JDBC parameter index; with neither filter the list
            // is empty and the bare join runs.
            for (int i = 0; i < bindValList.size(); i++)
            {
                value = bindValList.get(i);

                if (value instanceof String)
                    ps.setString(i + 1, (String)value);
                else if (value instanceof Integer)
                    ps.setInt(i + 1, ((Integer)value).intValue());
            }
            
            ResultSet rs = ps.executeQuery();
            while (rs.next())
            {
                // Same mapping as findObjects, plus cpa_name taken from the joined CPA table.
                PartyIdVO party = new PartyIdVO(rs.getString("obid"));
                party.setCreatedBy(rs.getString("created_by"));
                party.setCreatedOn(rs.getTimestamp("created_on"));
                party.setModifiedBy(rs.getString("modified_by"));
                party.setModifiedOn(rs.getTimestamp("modified_on"));
                party.setPartyId(rs.getString("party_id"));
                party.setType(rs.getString("type"));
                party.setMine(rs.getInt("mine"));
                party.setCpaObid(rs.getString("cpa_obid"));
                // PartyIdVO의 CPA_NAME 셋팅을 위함
                party.setCpaName(rs.getString("cpa_name"));
                
                list.add(party);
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
            tx.close();
        }
        return list;	
	}
}
