/*
 * Stores and reads endpoint records in the bf_mxs_endpoint table of PostgreSQL, mapping each row
 * to an EndpointVO and back. Each public operation that takes no Connection opens its own DBAgent
 * and runs its statement on that connection. On success it commits; on failure it rolls back and
 * throws an MxsDAOException with a numeric code, and the finally block always closes the agent.
 * The overloads that take a Connection neither commit nor close it, so callers can run an insert
 * or a CPA-wide delete inside a transaction they already hold. Lookups build their WHERE clause
 * from QueryCondition field/value pairs, and numbered requests choose between the transport
 * lookup, the action lookup and the CPA delete.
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
import kr.co.zalsatix.mxs.ebms.dto.EndpointVO;
import kr.co.zalsatix.persistence.db.BfPersistenceException;
import kr.co.zalsatix.persistence.db.DBAgent;

/**
 *  Endpoint DAO class for PostgreSQL 
 */
public class EndpointPgsqlDAO extends MxsDAO {
    /**
     * Returned by getTableName and passed to the superclass for single-column updates, so it must
     * match the table named in the SQL below.
     */
    private final String _tableName = "bf_mxs_endpoint";

    /**
     * Placeholders 1 to 5 follow this column order in insertObject; created_on and the modified_*
     * columns are not supplied by this statement.
     */
    private final String _INSERT_ENDPOINT_STATEMENT =
        "INSERT INTO bf_mxs_endpoint (obid, created_by, uri, type, transport_obid) VALUES (?, ?, ?, ?, ?)";
    /**
     * Base query with no filter: findObject and findObjects append " WHERE field = ?" and then "
     * AND field = ?" for each condition.
     */
    private final String _FIND_ENDPOINT_STATEMENT =
        "SELECT obid, created_by, created_on, modified_by, modified_on, uri, type, transport_obid FROM bf_mxs_endpoint";
    /**
     * modified_on comes from the database clock rather than from the value object, and obid is
     * bound last, at index 5.
     */
    private final String _UPDATE_ENDPOINT_STATEMENT =
        "UPDATE bf_mxs_endpoint SET modified_by=?, modified_on = CURRENT_TIMESTAMP, uri=?, type=?,     transport_obid=?  WHERE obid=?";
    private final String _DELETE_ENDPOINT_STATEMENT =
        "DELETE FROM bf_mxs_endpoint WHERE obid=?";
    /**
     * Deletes only endpoints whose transport row carries the given cpa_obid; the correlated EXISTS
     * matches on transport_obid and leaves the transport rows in place.
     */
    private final String _DELETE_ENDPOINT_BY_TRANSPORTOBID_STATEMENT =
        "\tDELETE FROM bf_mxs_endpoint endpoint "
            + "   WHERE EXISTS ( "
            + "            SELECT obid "
            + "              FROM bf_mxs_transport transport "
            + "             WHERE endpoint.transport_obid = transport.obid "
            + "               AND cpa_obid = ?)";
    /**
     * Follows action to delivery channel through bf_mxs_action_to_dc_rel, then to the channel's
     * transport. Each nested subquery is compared with "=", so it must yield at most one row or
     * PostgreSQL raises an error that reaches the caller as an SQLException.
     */
    private final String _FIND_ENDPOINT_WITH_ACTION_STATEMENT =
        "SELECT * FROM bf_mxs_endpoint WHERE transport_obid =       (SELECT transport_obid FROM bf_mxs_delivery_channel         WHERE obid = (SELECT delivery_channel_obid                         FROM bf_mxs_action_to_dc_rel                        WHERE action_obid =?))";
        	/* This SQL is used to get "Endpoint" for a registered action(operation) */

    private String[] _sqlSet = { _FIND_ENDPOINT_WITH_ACTION_STATEMENT };

    // ************************************************************* 
    // Overiding method for MxsDAO interface 
    // ************************************************************* 
    public String getTableName() {
        return _tableName;
    }

    /** 
     * This method is used to execute update queries (DELETE, UPDATE, INSERT) 
     * deleteByCpaObid
     */
    public int executeUpdate(int sqlNo, QueryCondition qc)
        throws MxsDAOException {
        int ret = -1;
        // A new agent per call, so this update runs in its own transaction, separate from any
        // other call.
        DBAgent tx = new DBAgent();
        try {
            Connection conn = tx.open();
            ret = executeUpdate(sqlNo, qc, conn);
            tx.commit();
        } catch (BfPersistenceException e) {
            tx.rollback(e);
            // Persistence-layer failures become code 1007; an MxsDAOException from the delegate,
            // such as 1010 or 1016, is rethrown unchanged after the rollback.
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
     * This method is a part of the overridden method 
     */
    public int executeUpdate(int sqlNo, QueryCondition qc, Connection conn)
        throws MxsDAOException {
        // Only request 1 exists: value 0 of the condition must be the CPA obid as a String. Any
        // other number throws 1016 before the connection is touched.
        if (sqlNo == 1)
            return deleteByCpaObid((String) qc.getValue(0), conn);
        else
            throw new MxsDAOException(1016);
    }

    /**
     * Deletes the endpoints of all transports belonging to the given CPA.
     * @return the number of deleted rows
     */
    private int deleteByCpaObid(String cpaObid, Connection conn)
        throws MxsDAOException {
        int ret = -1;
        PreparedStatement ps;
        try {
            ps = conn.prepareStatement(_DELETE_ENDPOINT_BY_TRANSPORTOBID_STATEMENT);
            ps.setString(1, cpaObid);
            // The row count is returned; it is zero when the CPA has no transports that have
            // endpoints.
            ret = ps.executeUpdate();
            ps.close();
        } catch (Exception e) {
            // Any failure here, including a bad connection, is reported as 1010 and left for the
            // caller's transaction handling.
            throw new MxsDAOException(1010, e);
        }

        return ret;
    }

    /** 
     * This method  is used to create a given object instance.
     */
    public boolean insertObject(MxsObject obj) throws MxsDAOException {
        // The type is checked before a connection is opened, so a wrong object fails with 1005
        // without touching the database.
        if (!(obj instanceof EndpointVO))
            throw new MxsDAOException(1005);
        DBAgent tx = new DBAgent();
        try {
            Connection conn = tx.open();
            insertObject(obj, conn);
            tx.commit();
        } catch (BfPersistenceException e) {
            tx.rollback(e);
            // Code 1006 marks a failure to open or commit the transaction; every other exception,
            // including the 1010 from the inner insert, is rewrapped as 1010.
            throw new MxsDAOException(
                1006,
                e);
        } catch (Exception e) {
            tx.rollback(e);
            throw new MxsDAOException(
                1010,
                e);
        } finally {
            tx.close();
        }
        // The result is always true; failures surface only as exceptions.
        return true;
    }

    /** 
     * This method is a part of the implementation of insertObject() 
     */
    public boolean insertObject(MxsObject obj, Connection conn)
        throws MxsDAOException {
        // Runs on the caller's connection without committing, so the row becomes permanent only
        // when the owner of the connection commits.
        PreparedStatement ps;
        try {
            ps = conn.prepareStatement(_INSERT_ENDPOINT_STATEMENT);
            EndpointVO endpoint = (EndpointVO) obj;
            ps.setString(1, endpoint.getObid());
            ps.setString(2, endpoint.getCreatedBy());
            ps.setString(3, endpoint.getUri());
            // The endpoint type is stored as an int column.
            ps.setInt(4, endpoint.getType());
            ps.setString(5, endpoint.getTransportObid());

            ps.executeUpdate();
            ps.close();
        } catch (Exception e) {
            throw new MxsDAOException(
                1010,
                e);
        }
        return true;
    }

    /**
     * This method will find an object instance 
     * conforming to given query condition. 
     */
    public MxsObject findObject(QueryCondition qc) throws MxsDAOException {
        DBAgent tx = new DBAgent();
        EndpointVO endpoint = null;
        try {
            Connection conn = tx.open();
            PreparedStatement ps = null;
            String sql = _FIND_ENDPOINT_STATEMENT;
            // Example: conditions (uri, "x") and (type, 2) give "... FROM bf_mxs_endpoint WHERE
            // uri = ? AND type = ?". With no conditions the whole table is queried.
            String WHERE_OR_AND = " WHERE ";
            int nCond = qc.getSize();
            if (nCond > 0) {
                for (int n = 0; n < nCond; n++) {
                    sql =
                        sql
                            + WHERE_OR_AND
                            + qc.getField(n)
                            + " = ?";
                    WHERE_OR_AND = " AND ";
                }
            }
            ps = conn.prepareStatement(sql);
            if (nCond > 0) {
                for (int n = 0; n < nCond; n++) {
                    Object value = qc.getValue(n);
                    // Only String and Integer values are bound, at index n + 1 to match the
                    // placeholder order built above. Field names go into the SQL text exactly as
                    // given.
                    if (value instanceof String)
                        ps.setString(n + 1, (String) value);
                    else if (value instanceof Integer)
                        ps.setInt(n + 1, ((Integer) value).intValue());
                }
            }
            ResultSet rs = ps.executeQuery();
            // Only the first row is read, and the SQL has no ORDER BY. The result is null when
            // nothing matches.
            if (rs.next()) {
                endpoint = new EndpointVO(rs.getString("obid"));
                endpoint.setCreatedBy(rs.getString("created_by"));
                endpoint.setCreatedOn(rs.getTimestamp("created_on"));
                endpoint.setModifiedBy(rs.getString("modified_by"));
                endpoint.setModifiedOn(rs.getTimestamp("modified_on"));
                endpoint.setUri(rs.getString("uri"));
                endpoint.setType(rs.getInt("type"));
                endpoint.setTransportObid(rs.getString("transport_obid"));
            }
            // The commit ends the read-only transaction before the agent is closed in finally.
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
        return (MxsObject) endpoint;
    }

    /**
     * This method will find object instances 
     * conforming to given query condition. 
     */
    public ArrayList findObjects(QueryCondition qc) throws MxsDAOException {
        // Same filtering as findObject, but every matching row is collected; the list is empty
        // when none match.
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
                    sql =
                        sql
                            + WHERE_OR_AND
                            + qc.getField(n)
                            + " = ?";
                    WHERE_OR_AND = " AND ";
                }
            }
            ps = conn.prepareStatement(sql);
            if (nCond > 0) {
                for (int n = 0; n < nCond; n++) {
                    Object value = qc.getValue(n);
                    if (value instanceof String)
                        ps.setString(n + 1, (String) value);
                    else if (value instanceof Integer)
                        ps.setInt(n + 1, ((Integer) value).intValue());
                }
            }
            ResultSet rs = ps.executeQuery();
            while (rs.next()) {
                EndpointVO endpoint = new EndpointVO(rs.getString("obid"));
                endpoint.setCreatedBy(rs.getString("created_by"));
                endpoint.setCreatedOn(rs.getTimestamp("created_on"));
                endpoint.setModifiedBy(rs.getString("modified_by"));
                endpoint.setModifiedOn(rs.getTimestamp("modified_on"));
                endpoint.setUri(rs.getString("uri"));
                endpoint.setType(rs.getInt("type"));
                endpoint.setTransportObid(rs.getString("transport_obid"));
                list.add(endpoint);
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

    public ArrayList executeQuery(int sqlNo, QueryCondition qc)
        throws MxsDAOException {
        ArrayList list;
        // Request 0 takes value 0 as a transport obid and builds a fresh condition from it, so any
        // other entries in qc are ignored.
        if (sqlNo == 0) {
            QueryCondition newQc = new QueryCondition();

            newQc.add("transport_obid", (String) qc.getValue(0));
            return findObjects(newQc);
        } else if (sqlNo == 1) {
            list = new ArrayList();
            DBAgent tx = new DBAgent();
            try {
                Connection conn = tx.open();
                PreparedStatement ps = null;
                // Request 1 runs the action-to-endpoint query, with value 0 as the action obid.
                String sql = _sqlSet[0];
                String actionObid = (String) qc.getValue(0);
                ps = conn.prepareStatement(sql);
                ps.setString(1, actionObid);
                ResultSet rs = ps.executeQuery();
                while (rs.next()) {
                    EndpointVO endpoint = new EndpointVO(rs.getString("obid"));
                    endpoint.setCreatedBy(rs.getString("created_by"));
                    endpoint.setCreatedOn(rs.getTimestamp("created_on"));
                    endpoint.setModifiedBy(rs.getString("modified_by"));
                    endpoint.setModifiedOn(rs.getTimestamp("modified_on"));
                    endpoint.setUri(rs.getString("uri"));
                    endpoint.setType(rs.getInt("type"));
                    endpoint.setTransportObid(rs.getString("transport_obid"));
                    list.add(endpoint);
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
        // Any other request number returns null instead of throwing, unlike executeUpdate.
        return null;
    }

    /**
     * This method will update an single object field 
     * of a specified object instance 
     */
    public boolean updateObject(String obid, String field, Object value)
        throws MxsDAOException {
        // The single-column change is handed to MxsDAO together with this DAO's table name.
        return super.updateObject(_tableName, obid, field, value);
    }

    /**
     * This method will update all fields of 
     * a specified object instance 
     */
    public boolean updateObject(MxsObject obj) throws MxsDAOException {
        if (!(obj instanceof EndpointVO))
            throw new MxsDAOException(1005);

        EndpointVO endpoint = (EndpointVO) obj;
        DBAgent tx = new DBAgent();
        try {
            Connection conn = tx.open();
            PreparedStatement ps = null;
            ps =
                conn.prepareStatement(_UPDATE_ENDPOINT_STATEMENT);
            // Only the modifier, uri, type and transport are written; created_by and created_on
            // keep their stored values.
            ps.setString(1, endpoint.getModifiedBy());
            ps.setString(2, endpoint.getUri());
            ps.setInt(3, endpoint.getType());
            ps.setString(4, endpoint.getTransportObid());
            ps.setString(5, endpoint.getObid());
            // The affected row count is not checked, so the method returns true even if no row has
            // this obid.
            ps.executeUpdate();
            tx.commit();
        } catch (BfPersistenceException e) {
            tx.rollback(e);
            // Persistence failures in an update use code 1008; SQL failures use 1010.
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
     * This method will delete a specified instance 
     */
    public boolean deleteObject(MxsObject obj) throws MxsDAOException {
        if (!(obj instanceof EndpointVO))
            throw new MxsDAOException(1005);

        EndpointVO endpoint = (EndpointVO) obj;
        DBAgent tx = new DBAgent();
        try {
            Connection conn = tx.open();
            PreparedStatement ps = null;
            ps = conn.prepareStatement(_DELETE_ENDPOINT_STATEMENT);
            ps.setString(1, endpoint.getObid());
            // As with updates, deleting an obid that has no row still returns true.
            ps.executeUpdate();
            tx.commit();
        } catch (BfPersistenceException e) {
            tx.rollback(e);
            // Code 1009 identifies persistence failures during a delete.
            throw new MxsDAOException(
                1009,
                e);
        } catch (SQLException e) {
            tx.rollback(e);
            throw new MxsDAOException(1010, e);
        } finally {
            tx.close();
        }
        return true;
    }

}
