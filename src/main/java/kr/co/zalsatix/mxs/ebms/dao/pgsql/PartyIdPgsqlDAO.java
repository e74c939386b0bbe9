/*
 * Stores and reads party ID rows in the bf_mxs_party_id table, each tied to a CPA row through
 * cpa_obid. Every public operation opens its own DBAgent transaction, commits on success, rolls
 * back and rethrows as MxsDAOException on error, and closes the agent in a finally block. The
 * two-argument insert is the exception: it works on a connection the caller supplies. The finders
 * build a SELECT from a QueryCondition by turning each field into an equality test joined with AND
 * and binding each value by position. executeQuery maps query number 0 onto findPartyByCpa, which
 * joins the CPA table to filter by CPA name and the mine value and to fill in the CPA name.
 */
package kr.co.zalsatix.mxs.ebms.dao.pgsql;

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

public class PartyIdPgsqlDAO extends MxsDAO {
    /**
     * Table name handed to the inherited single-field update and returned by getTableName.
     */
    private final String _tableName = "bf_mxs_party_id";
    
    private final String _INSERT_PARTYID_STATEMENT =
            "INSERT INTO bf_mxs_party_id (obid, created_by, party_id, type, mine, cpa_obid)"
            + " VALUES (?, ?, ?, ?, ?, ?)";
    
    /**
     * Base SELECT with no WHERE clause; findObject and findObjects append their own conditions to
     * it.
     */
    private final String _FIND_PARTYID_STATEMENT =
            "SELECT obid, created_by, created_on, modified_by, modified_on, party_id, type, mine, cpa_obid"
    		+ " FROM bf_mxs_party_id";
    
    /**
     * Already ends in the join condition, so findPartyByCpa can append further filters with AND.
     */
    private final String _FIND_PARTYID_BY_CPA_STATEMENT = 
    		"SELECT a.*, b.cpa_name "
    		+ "FROM bf_mxs_party_id a, bf_mxs_cpa b "
    		+ "WHERE a.cpa_obid = b.obid";

    /**
     * modified_on comes from the database clock, so a modified-on value held in the VO is not
     * written; the obid bound last selects the row.
     */
    private final String _UPDATE_PARTYID_STATEMENT =
            "UPDATE bf_mxs_party_id SET modified_by=?, modified_on = CURRENT_TIMESTAMP,"
            + " party_id=?, type= ?,  mine=?, cpa_obid=? "
            + " WHERE obid=?";
    
    private final String _DELETE_PARTYID_STATEMENT =
            "DELETE FROM bf_mxs_party_id WHERE obid=?";
    
    private final String _DELETE_PARTYID_BY_CPAOBID_STATEMENT =
    		"DELETE FROM bf_mxs_party_id WHERE cpa_obid=?";
    
    // Queries selectable by number through executeQuery
    private String[] _sqlSet = {_FIND_PARTYID_BY_CPA_STATEMENT};
    
    public String getTableName() {
        return this._tableName;
    }

    /**
     * Rejects anything that is not a PartyIdVO with code 1005 before a connection is opened, then
     * runs the two-argument insert inside its own transaction.
     */
    public boolean insertObject(MxsObject obj) throws MxsDAOException {
        if (!(obj instanceof PartyIdVO))
            throw new MxsDAOException(1005);
        
        DBAgent tx = new DBAgent();
        try {
            Connection conn = tx.open();
            // The overload below neither commits nor closes the connection, so the commit that
            // follows is what makes the row permanent.
            insertObject(obj, conn);
            tx.commit();
        } catch (BfPersistenceException e) {
            // Any failure from the insert, including an exception thrown by the overload, is
            // rolled back here before being rethrown.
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
     * Writes one row on a connection owned by the caller, which stays open and uncommitted so the
     * insert can join a larger transaction. No type check is made here; a wrong object fails the
     * cast and is reported with code 1010. created_on and the modified columns are not supplied,
     * so they get the column defaults or NULL.
     */
    public boolean insertObject(MxsObject obj, Connection conn)
            throws MxsDAOException {
        PreparedStatement ps = null;
        try {
            ps = conn.prepareStatement(_INSERT_PARTYID_STATEMENT);
            PartyIdVO partyId = (PartyIdVO)obj;
            
            ps.setString(1, partyId.getObid());
            ps.setString(2, partyId.getCreatedBy());
            ps.setString(3, partyId.getPartyId());
            ps.setString(4, partyId.getType());
            ps.setInt(5, partyId.getMine());
            ps.setString(6, partyId.getCpaObid());
            
            ps.executeUpdate();
            ps.close();
        } catch (Exception e) {
            throw new MxsDAOException(1010, e);
        }
        return true;
    }

    /**
     * Returns only the first matching row, or null when nothing matches; with an empty condition
     * the query has no WHERE clause and reads the first row of the whole table.
     */
    public MxsObject findObject(QueryCondition qc) throws MxsDAOException {
        DBAgent tx = new DBAgent();
        PartyIdVO partyId = null;
        try {
            Connection conn = tx.open();
            PreparedStatement ps = null;
            String sql = _FIND_PARTYID_STATEMENT;
            // The first condition is prefixed with WHERE and every later one with AND; for fields
            // party_id and type the SQL ends in "WHERE party_id = ? AND type = ?".
            String WHERE_OR_AND = " WHERE ";
            int nCond = qc.getSize();
            if (nCond > 0) {
                for (int n = 0; n < nCond; n++) {
                    sql = (new StringBuffer(sql)).append(WHERE_OR_AND)
                            .append(qc.getField(n)).append(" = ?").toString();
                    WHERE_OR_AND = " AND ";
                }
            }
            ps = conn.prepareStatement(sql);
            
            if (nCond > 0) {
                for (int n = 0; n < nCond; n++) {
                    // Placeholders are numbered from 1, so condition n binds to index n+1; only
                    // String and Integer values are bound.
                    Object value = qc.getValue(n);
                    if (value instanceof String) {
                        ps.setString(n+1, (String)value);
                    } else if (value instanceof Integer) {
                        ps.setInt(n+1, (Integer)value);
                    }
                }
            }
            ResultSet rs = ps.executeQuery();
            if (rs.next()) {
                partyId = new PartyIdVO(rs.getString("obid"));
                partyId.setCreatedBy(rs.getString("created_by"));
                partyId.setCreatedOn(rs.getTimestamp("created_on"));
                partyId.setModifiedBy(rs.getString("modified_by"));
                partyId.setModifiedOn(rs.getTimestamp("modified_on"));
                partyId.setPartyId(rs.getString("party_id"));
                partyId.setType(rs.getString("type"));
                partyId.setMine(rs.getInt("mine"));
                partyId.setCpaObid(rs.getString("cpa_obid"));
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
        return partyId;
    }

    /**
     * Builds the same query as findObject but collects every matching row; no match gives an empty
     * list, not null.
     */
    public ArrayList findObjects(QueryCondition qc) throws MxsDAOException {
        ArrayList list = new ArrayList();
        DBAgent tx = new DBAgent();
        try {
            Connection conn = tx.open();
            PreparedStatement ps = null;
            String sql = _FIND_PARTYID_STATEMENT;
            String WHERE_OR_AND = " WHERE ";
            int nCond = qc.getSize();
            if (nCond > 0) {
                for (int n = 0; n < nCond; n++) {
                    sql = (new StringBuffer(sql)).append(WHERE_OR_AND)
                            .append(qc.getField(n)).append(" = ?").toString();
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
                        ps.setInt(n+1, (Integer)value);
                    }
                }
            }
            ResultSet rs = ps.executeQuery();
            while (rs.next()) {
            	PartyIdVO partyId = new PartyIdVO(rs.getString("obid"));
                partyId.setCreatedBy(rs.getString("created_by"));
                partyId.setCreatedOn(rs.getTimestamp("created_on"));
                partyId.setModifiedBy(rs.getString("modified_by"));
                partyId.setModifiedOn(rs.getTimestamp("modified_on"));
                partyId.setPartyId(rs.getString("party_id"));
                partyId.setType(rs.getString("type"));
                partyId.setMine(rs.getInt("mine"));
                partyId.setCpaObid(rs.getString("cpa_obid"));
                list.add(partyId);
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
     * Sets a single column of the row with the given obid by delegating to the inherited update
     * with this table's name.
     */
    public boolean updateObject(String obid, String field, Object value) throws MxsDAOException {
		return super.updateObject(_tableName, obid, field, value);
	}

	/**
	 * Rewrites every editable column of the row matching the VO's obid in its own transaction; the
	 * returned true does not tell whether a row was found.
	 */
	public boolean updateObject(MxsObject obj) throws MxsDAOException  {
		if (!(obj instanceof PartyIdVO))
            throw new MxsDAOException(1005);
        
        PartyIdVO partyId = (PartyIdVO)obj;
        DBAgent tx = new DBAgent();
        try {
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
	 * Deletes by the VO's obid only; the VO's other fields are ignored, and a missing row still
	 * returns true.
	 */
	public boolean deleteObject(MxsObject obj) throws MxsDAOException  {
		if (!(obj instanceof PartyIdVO))
            throw new MxsDAOException(1005);
        
        PartyIdVO partyId = (PartyIdVO)obj;
        DBAgent tx = new DBAgent();
        try {
            Connection conn = tx.open();
            PreparedStatement ps = null;
            ps = conn.prepareStatement(_DELETE_PARTYID_STATEMENT);
            ps.setString(1, partyId.getObid());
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
	 * Runs a numbered canned query; with one entry in _sqlSet only number 0 passes the range
	 * check, and anything else fails with code 1016.
	 */
	public ArrayList executeQuery(int sqlNo, QueryCondition qc) throws MxsDAOException {
        if (sqlNo >= _sqlSet.length || sqlNo < 0)
            throw new MxsDAOException(1016);
        
        ArrayList list = new ArrayList();

        switch (sqlNo) {
        case 0: {
        		String cpaName = null;
        		String mine= null;
                // Only the fields cpa_name and mine are accepted, matched case-insensitively; any
                // other field aborts with code 1018, and a field given twice keeps its last value.
                for (int n = 0; n < qc.getSize(); n++) {
                	if (qc.getField(n).equalsIgnoreCase("cpa_name")) {
                		cpaName = qc.getStringValue(n);
                	} else if (qc.getField(n).equalsIgnoreCase("mine")) {
                    	mine = qc.getStringValue(n);
                    } else {
                        throw new MxsDAOException(1018);
                    }
                }
                
                // A field left out stays null, which findPartyByCpa treats as no filter.
                list = findPartyByCpa(cpaName, mine);
            break;
        }
        default:
            throw new MxsDAOException(1016);
        }
        return list;
	}
	
    /**
     * Lists parties joined with their CPA so each VO also carries cpa_name. A null or empty
     * argument drops that filter, so with both absent every party that has a matching CPA row is
     * returned.
     */
    public ArrayList findPartyByCpa(String cpa_name, String mine) throws MxsDAOException {
        DBAgent tx = new DBAgent();
        ArrayList list = new ArrayList();
        try {
            Connection conn = tx.open();
            PreparedStatement ps = null;
            String sql = _FIND_PARTYID_BY_CPA_STATEMENT;
            ArrayList bindValList = new ArrayList();

            if (cpa_name != null && !cpa_name.equals("")) {
                // The wildcards are added in SQL around the bound value, giving a substring match:
                // cpa_name "ORD" matches a CPA named "MY_ORDER".
                sql = (new StringBuffer(sql)).append(" AND b.cpa_name LIKE '%'|| ? || '%'").toString();
                bindValList.add(cpa_name);
            }
            if (mine != null && !mine.equals("")) {
                // mine arrives as a string and is bound as one when compared with the mine column.
                sql = (new StringBuffer(sql)).append(" AND a.mine = ?").toString();
                bindValList.add(mine);
            }
            ps = conn.prepareStatement(sql);
            
            // Bind values were collected in the same order their placeholders were appended, so
            // index i+1 lines up with each one.
            Object value = null;
            for (int i = 0; i < bindValList.size(); i++) {
            	value = bindValList.get(i);
            	if (value instanceof String) {
                    ps.setString(i+1, (String)value);
                } else if (value instanceof Integer) {
                    ps.setInt(i+1, (Integer)value);
                }
            }
            ResultSet rs = ps.executeQuery();
            while (rs.next()) {
            	PartyIdVO partyId = new PartyIdVO(rs.getString("obid"));
                partyId.setCreatedBy(rs.getString("created_by"));
                partyId.setCreatedOn(rs.getTimestamp("created_on"));
                partyId.setModifiedBy(rs.getString("modified_by"));
                partyId.setModifiedOn(rs.getTimestamp("modified_on"));
                partyId.setPartyId(rs.getString("party_id"));
                partyId.setType(rs.getString("type"));
                partyId.setMine(rs.getInt("mine"));
                partyId.setCpaObid(rs.getString("cpa_obid"));
                // cpa_name comes from the joined bf_mxs_cpa row and is filled in only by this
                // finder.
                partyId.setCpaName(rs.getString("cpa_name"));
                list.add(partyId);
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
}
