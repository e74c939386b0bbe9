/*
 * Stores, reads, updates and deletes endpoint rows in the SQLite table bf_mxs_endpoint, moving
 * them to and from EndpointVO objects. Most public methods open their own DBAgent, do their work
 * on its connection and close it in a finally block; the writes also commit on success and roll
 * back on failure. The insertObject and executeUpdate overloads that take a Connection do not
 * commit, so a caller can join them to its own transaction. Reads build their SELECT from
 * QueryCondition field names and bound values, and map each row to an EndpointVO the same way.
 * executeQuery and executeUpdate pick a query by a numeric code.
 */
package kr.co.zalsatix.mxs.ebms.dao.sqlite;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;

import kr.co.zalsatix.mxs.common.MxsObject;
import kr.co.zalsatix.mxs.common.QueryCondition;
import kr.co.zalsatix.mxs.dao.MxsDAO;
import kr.co.zalsatix.mxs.dao.MxsDAOException;
import kr.co.zalsatix.mxs.dao.sqlite.SqliteUtil;
import kr.co.zalsatix.mxs.ebms.dto.EndpointVO;
import kr.co.zalsatix.persistence.db.BfPersistenceException;
import kr.co.zalsatix.persistence.db.DBAgent;

/**
 * Extends MxsDAO, whose updateObject(table, obid, field, value) the single-field update hands its
 * work to.
 */
public class EndpointSqliteDAO extends MxsDAO {

    /**
     * Used by every statement below and by getTableName; the by-CPA delete also names it inside
     * its subquery, so a rename must reach both places.
     */
    private final String _tableName = "bf_mxs_endpoint";

    /**
     * created_on and the modified columns are left out, so their values come from the table
     * definition; the five placeholders are bound in this order by insertObject.
     */
    private final String _INSERT_ENDPOINT_STATEMENT =
            "INSERT INTO " + _tableName + " (obid, created_by, uri, type, transport_obid)" +
            " VALUES (?, ?, ?, ?, ?)";

    /**
     * Carries no WHERE clause; findObject and findObjects append one, and the column list matches
     * the names the row mapping reads.
     */
    private final String _FIND_ENDPOINT_STATEMENT =
            "SELECT obid, created_by, created_on, modified_by, modified_on, uri, type, transport_obid" +
            " FROM " + _tableName;

    /**
     * SQLite sets modified_on itself to local time with fractional seconds, so the object's own
     * modifiedOn is never written; obid is the fifth and last parameter.
     */
    private final String _UPDATE_ENDPOINT_STATEMENT =
            "UPDATE " + _tableName + " SET modified_by=?, modified_on = strftime('%Y-%m-%d %H:%M:%f', 'now', 'localtime'), uri=?, type=?, " + 
            "    transport_obid=? " + 
            " WHERE obid=?";

    private final String _DELETE_ENDPOINT_STATEMENT =
            "DELETE FROM " + _tableName +
            " WHERE obid=?";

    /**
     * The EXISTS subquery is correlated: an endpoint row is deleted when its transport_obid
     * matches a bf_mxs_transport row whose cpa_obid equals the bound value.
     */
    private final String _DELETE_ENDPOINT_BY_TRANSPORTOBID_STATEMENT =
            "	DELETE FROM " + _tableName +
            "    WHERE EXISTS ( " +
            "            SELECT obid " +
            "              FROM bf_mxs_transport transport " +
            "             WHERE " + _tableName + ".transport_obid = transport.obid " +
            "               AND cpa_obid = ?)";

    // Action을 가지고, action에 맵핑된 delivery channel에 대한 endpoint를 찾는다.
    // 단 조건은 action_obid in bf_mxs_action_to_dc_rel 이어야 한다.
    private final String _FIND_ENDPOINT_WITH_ACTION_STATEMENT =
    	"SELECT * FROM " + _tableName + " WHERE transport_obid = " +
    	"      (SELECT transport_obid FROM bf_mxs_delivery_channel " +
    	"        WHERE obid = (SELECT delivery_channel_obid " +
    	"                        FROM bf_mxs_action_to_dc_rel " +
    	"                       WHERE action_obid =?))";

    /**
     * executeQuery code 1 reads entry 0, so the array index and the code are not the same number.
     */
    private String []_sqlSet = {
    	_FIND_ENDPOINT_WITH_ACTION_STATEMENT
    };

    public EndpointSqliteDAO() {
    }

    /** Get a table name */
    public String getTableName() { return _tableName; }

    /** Execute a given query and return the number of changed records.
     */
    public int executeUpdate(int sqlNo, QueryCondition qc) throws MxsDAOException {
        // Returned only after the inner call succeeds, so the -1 never reaches a caller; a failure
        // leaves by an exception instead.
        int ret = -1;
        DBAgent tx = new DBAgent();
        try {
            Connection conn = tx.open();
            ret = executeUpdate(sqlNo, qc, conn);
            tx.commit();
        } catch (BfPersistenceException ex) {
            // Failures from opening or committing become code 1007; an MxsDAOException from the
            // inner call is rolled back and rethrown unchanged.
            tx.rollback(ex);
            throw new MxsDAOException(1007, ex);
        } catch (MxsDAOException ex) {
            tx.rollback(ex);
            throw ex;
        } finally {
            tx.close();
        }
        
        return ret;
    }

    /** Execute a given query and return the number of changed records.
     */
    public int executeUpdate(int sqlNo, QueryCondition qc, Connection conn)
                                          throws MxsDAOException {
        // 삭제
        if (sqlNo == 1) {
            // Code 1 takes the first condition value as a CPA obid, and it must be a String for
            // the cast. The caller's connection is used as is and nothing is committed here.
            return deleteByCpaObid((String)qc.getValue(0), conn);

        } else {
            // Any code other than 1 is rejected with 1016.
            throw new MxsDAOException(1016);
        }
    }

    private int deleteByCpaObid(String cpaObid, Connection conn)
                    throws MxsDAOException {
        // Holds the count of deleted endpoints, which is 0 when the CPA has no transports with
        // endpoints.
        int ret = -1;
        PreparedStatement ps = null;
        try {
        	ps = conn.prepareStatement(_DELETE_ENDPOINT_BY_TRANSPORTOBID_STATEMENT);
            ps.setString(1, cpaObid);
            ret = ps.executeUpdate();
            
        } catch (Exception ex) {
            // Every exception here, SQLException included, becomes code 1010.
            throw new MxsDAOException(1010, ex);
        } finally {
            // Close errors are swallowed, so they cannot hide the result or an earlier exception.
            try { if (ps != null) ps.close(); } catch (Exception ign) {}
        }
        return ret;
    }
    
    /** Insert new object in the db.
     * @param obj A EndpointVO object.
     */
    public boolean insertObject(MxsObject obj)
                        throws MxsDAOException {
        
        // The type is checked before a connection is opened, so a wrong type fails with 1005
        // without touching the database.
        if (!(obj instanceof EndpointVO)) {
            throw new MxsDAOException(1005);
        }
    
        DBAgent tx = new DBAgent();
        try {
            Connection conn = tx.open();
            // The overload's result is not used; it returns true or throws.
            insertObject(obj, conn);
            tx.commit();

        } catch (BfPersistenceException ex) {
            tx.rollback(ex);
            throw new MxsDAOException(1006, ex);

        } catch (Exception ex) {
            tx.rollback(ex);
            throw new MxsDAOException(1010, ex);

        } finally {
            tx.close();
        }
        return true;
    }

    /** Insert new object in the db.
     * @param obj A EndpointVO object.
     */
    public boolean insertObject(MxsObject obj, Connection conn)
                                        throws MxsDAOException {
        // No instanceof check here; a wrong type fails at the cast inside the try and surfaces as
        // 1010.
        PreparedStatement ps = null;
        try {
            ps = conn.prepareStatement(_INSERT_ENDPOINT_STATEMENT);

            EndpointVO endpoint = (EndpointVO)obj;

            // Pre-increment binds positions 1 to 5 in the insert's column order: obid, created_by,
            // uri, type, transport_obid.
            int idx = 0;
            ps.setString(++idx, endpoint.getObid());
            ps.setString(++idx, endpoint.getCreatedBy());
            ps.setString(++idx, endpoint.getUri());
            ps.setInt(++idx, endpoint.getType());
            ps.setString(++idx, endpoint.getTransportObid());
            ps.executeUpdate();

        } catch (Exception ex) {
            throw new MxsDAOException(1010, ex);

        } finally {
            try { if (ps != null) ps.close(); } catch (Exception ign) {}
        }
        return true;
    }

    /** Retrieve the first EndpointVO that matches the condition.
     * @param qc The query condition.
     * @return A EndpointVO, or null if none matches.
     */
    public MxsObject findObject(QueryCondition qc)
                                throws MxsDAOException {
        // A read only: no commit or rollback, just close.
        DBAgent tx = new DBAgent();
        EndpointVO endpoint = null;
        try {
            Connection conn = tx.open();
            PreparedStatement ps = null;

            String sql = _FIND_ENDPOINT_STATEMENT;
            String WHERE_OR_AND = " WHERE ";
            int nCond = qc.getSize();
            // With no conditions no WHERE is added, every row is selected, and the first one
            // returned is returned.
            if (nCond > 0) {
                for (int n = 0; n < nCond; n++) {
                    // Field names go straight into the SQL text and so must be real column names.
                    // Fields uri and type give "... FROM bf_mxs_endpoint WHERE uri = ? AND type =
                    // ?".
                    sql = sql + WHERE_OR_AND + 
                          qc.getField(n) + " = ?";
                    WHERE_OR_AND = " AND ";
                }
            }

            ps = conn.prepareStatement(sql);

            // set value
            if (nCond > 0) {
                for (int n = 0; n < nCond; n++) {
                    Object value = qc.getValue(n);
                    // Only String and Integer values are bound; a value of any other type gets no
                    // setter call here.
                    if (value instanceof String) {
                        ps.setString(n + 1, (String)value);
                    } else if (value instanceof Integer) {
                        ps.setInt(n + 1, ((Integer)value).intValue());
                    }
                }
            }

            ResultSet rs = ps.executeQuery();

            // Only the first row is read, and with no ORDER BY which row comes first depends on
            // SQLite; with no rows the method returns null.
            if (rs.next()) {
                endpoint = new EndpointVO(rs.getString("obid"));
                endpoint.setCreatedBy(rs.getString("created_by"));
                // Timestamps are stored as text and turned into time values by
                // SqliteUtil.str2time.
                endpoint.setCreatedOn(SqliteUtil.str2time(rs.getString("created_on")));
                endpoint.setModifiedBy(rs.getString("modified_by"));
                endpoint.setModifiedOn(SqliteUtil.str2time(rs.getString("modified_on")));
                endpoint.setUri(rs.getString("uri"));
                endpoint.setType(rs.getInt("type"));
                endpoint.setTransportObid(rs.getString("transport_obid"));
            }

        } catch (BfPersistenceException ex) {
            throw new MxsDAOException(1007, ex);

        } catch (SQLException ex) {
            throw new MxsDAOException(1010, ex);

        } finally {
            tx.close();
        }

        return endpoint;
    }

    /** Retrieve a list of EndpointVO that match the condition.
       
     * @return An ArrayList of EndpointVO objects.
     */
    public ArrayList findObjects(QueryCondition qc)
                                    throws MxsDAOException {
        // With no match the list comes back empty, never null.
        ArrayList list = new ArrayList();
        DBAgent tx = new DBAgent();
        try {
            Connection conn = tx.open();
            PreparedStatement ps = null;

            String sql = _FIND_ENDPOINT_STATEMENT;
            String WHERE_OR_AND = " WHERE ";
            int nCond = qc.getSize();
            if (nCond > 0) {
                for (int n = 0; n < nCond; n++) {
                    sql = sql + WHERE_OR_AND + 
                          qc.getField(n) + " = ?";
                    WHERE_OR_AND = " AND ";
                }
            }

            ps = conn.prepareStatement(sql);

            // set value
            if (nCond > 0) {
                for (int n = 0; n < nCond; n++) {
                    Object value = qc.getValue(n);
                    if (value instanceof String) {
                        ps.setString(n + 1, (String)value);
                    } else if (value instanceof Integer) {
                        ps.setInt(n + 1, ((Integer)value).intValue());
                    }
                }
            }

            ResultSet rs = ps.executeQuery();

            // Each row is mapped with the same column-to-setter steps as findObject.
            while (rs.next()) {
                EndpointVO endpoint = new EndpointVO(rs.getString("obid"));
                endpoint.setCreatedBy(rs.getString("created_by"));
                endpoint.setCreatedOn(SqliteUtil.str2time(rs.getString("created_on")));
                endpoint.setModifiedBy(rs.getString("modified_by"));
                endpoint.setModifiedOn(SqliteUtil.str2time(rs.getString("modified_on")));
                endpoint.setUri(rs.getString("uri"));
                endpoint.setType(rs.getInt("type"));
                endpoint.setTransportObid(rs.getString("transport_obid"));
        
                list.add(endpoint);
            }

        } catch (BfPersistenceException ex) {
            throw new MxsDAOException(1007, ex);

        } catch (SQLException ex) {
            throw new MxsDAOException(1010, ex);

        } finally {
            tx.close();
        }

        return list;
    }

    /** Execute a given query and return the result.
     * @return ArrayList The list of MxsObject's.
     * @throws MxsDAOException
     */
    public ArrayList executeQuery(int sqlNo, QueryCondition qc)
                                    throws MxsDAOException {
        // Code 0 takes the first value as a transport obid and rebuilds a one-field condition, so
        // the caller does not need to know the column name: a value "T1" gives WHERE
        // transport_obid = ?.
        if (sqlNo == 0) {
        	// 아래처럼 만들어서 넘김.
            QueryCondition newQc = new QueryCondition();
            newQc.add("transport_obid", (String)qc.getValue(0));
            return findObjects(newQc);
        }
        // Code 1 follows action to delivery channel to transport and returns that transport's
        // endpoints. Because the subqueries are compared with "=", each one is used as a single
        // value.
        if (sqlNo == 1) {
            ArrayList list = new ArrayList();
            DBAgent tx = new DBAgent();
            try {
                Connection conn = tx.open();
                PreparedStatement ps = null;
                String sql = _sqlSet[0];
                // The first condition value must be a String action obid.
                String actionObid = (String)qc.getValue(0);

                ps = conn.prepareStatement(sql);
                ps.setString(1, actionObid);         

                ResultSet rs = ps.executeQuery();
                while (rs.next()) {
                    EndpointVO endpoint = new EndpointVO(rs.getString("obid"));
                    endpoint.setCreatedBy(rs.getString("created_by"));
                    endpoint.setCreatedOn(SqliteUtil.str2time(rs.getString("created_on")));
                    endpoint.setModifiedBy(rs.getString("modified_by"));
                    endpoint.setModifiedOn(SqliteUtil.str2time(rs.getString("modified_on")));
                    endpoint.setUri(rs.getString("uri"));
                    endpoint.setType(rs.getInt("type"));
                    endpoint.setTransportObid(rs.getString("transport_obid"));

                    list.add(endpoint);
                }

            } catch (BfPersistenceException ex) {
                throw new MxsDAOException(1007, ex);

            } catch (SQLException ex) {
                throw new MxsDAOException(1010, ex);

            } finally {
                tx.close();
            }

            return list;
        }
        // Codes other than 0 and 1 return null here, while executeUpdate throws 1016 for an
        // unknown code.
        return null;
    }
    
    /** Update a specific field in the db and return the result.
     * @return boolean
     */
    public boolean updateObject(String obid, String field, Object value)
                                                    throws MxsDAOException {
        // Hands the work to MxsDAO with this table's name.
        return super.updateObject(_tableName, obid, field, value);
    }

    /** Update an object in the db.
     * @param obj A EndpointVO object.
     * @return Boolean TRUE if the object is updated.
     * @throws MxsDAOException
     */
    public boolean updateObject(MxsObject obj)
                                    throws MxsDAOException {

        // Same 1005 type guard as insertObject, checked before any connection is opened.
        if (!(obj instanceof EndpointVO)) {
            throw new MxsDAOException(1005);
        }

        EndpointVO endpoint = (EndpointVO)obj;
        DBAgent tx = new DBAgent();
        try {
            Connection conn = tx.open();
            PreparedStatement ps = null;

            ps = conn.prepareStatement(_UPDATE_ENDPOINT_STATEMENT);

            int idx = 0;
            ps.setString(++idx, endpoint.getModifiedBy());
            ps.setString(++idx, endpoint.getUri());
            ps.setInt(++idx, endpoint.getType());
            ps.setString(++idx, endpoint.getTransportObid());
            ps.setString(++idx, endpoint.getObid());

            // When no row has this obid, zero rows change and the method still returns true.
            ps.executeUpdate();
            tx.commit();

        } catch (BfPersistenceException ex) {
            tx.rollback(ex);
            // Connection or commit failures give 1008, SQL failures 1010, both after a rollback.
            throw new MxsDAOException(1008, ex);

        } catch (SQLException ex) {
            tx.rollback(ex);
            throw new MxsDAOException(1010, ex);

        } finally {
            tx.close();
        }

        return true;
     }

    /** Delete a EndpointVO object from the db.
     * @return Boolean TRUE as a return value.
     * @throws MxsDAOException
     */
    public boolean deleteObject(MxsObject obj)
                        throws MxsDAOException {

        if (!(obj instanceof EndpointVO)) {
            throw new MxsDAOException(1005);
        }

        EndpointVO endpoint = (EndpointVO)obj;
        DBAgent tx = new DBAgent();
        try {
            Connection conn = tx.open();
            PreparedStatement ps = null;

            ps = conn.prepareStatement(_DELETE_ENDPOINT_STATEMENT);

            // Only the obid is used; the other fields of the object play no part in the delete.
            ps.setString(1, endpoint.getObid());
            ps.executeUpdate();
            tx.commit();

        } catch (BfPersistenceException ex) {
            tx.rollback(ex);
            // Connection or commit failures give 1009, SQL failures 1010, both after a rollback.
            throw new MxsDAOException(1009, ex);

        } catch (SQLException ex) {
            tx.rollback(ex);
            throw new MxsDAOException(1010, ex);

        } finally {
            tx.close();
        }

        // Returns true even when no row matched the obid.
        return true;
    }
}
