/*
 * Inserts, updates, deletes and reads Property records in one table through JDBC. Each record
 * travels as an MxsObject that carries a Property under the "Property" extension key. Each public
 * method without a Connection opens a DBAgent, calls the overload that takes a Connection, then
 * commits, or rolls back and rethrows on failure. The Connection overloads only run statements and
 * leave the commit to the caller, so several can share one transaction. Persistence errors map to
 * 1006–1009 by operation, SQL errors to 1010, and a missing or wrong extension to 1005.
 */
package kr.co.zalsatix.mxs.ebms3.dao.oracle;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;

import kr.co.zalsatix.mxs.common.MxsObject;
import kr.co.zalsatix.mxs.common.QueryCondition;
import kr.co.zalsatix.mxs.dao.MxsDAO;
import kr.co.zalsatix.mxs.dao.MxsDAOException;
import kr.co.zalsatix.mxs.ebms3.model.Property;
import kr.co.zalsatix.persistence.db.BfPersistenceException;
import kr.co.zalsatix.persistence.db.DBAgent;

import org.apache.log4j.Logger;

public class Eb3PropertyOracleDAO extends MxsDAO {
    private static final Logger _logger = Logger.getLogger(Eb3PropertyOracleDAO.class);

    /**
     * The four statement strings are concatenated when the class loads, so this name is fixed into
     * them then; only the inherited field update at 155 reads it on each call.
     */
    private static String _tableName = "bf_mxs_eb30_property";

    /**
     * The placeholders are bound by insertObject(obj, conn) in this column order: obid and
     * created_by come from the MxsObject, and the other five come from its Property.
     */
    public static String _INSERT_PROPERTY_STATEMENT = new StringBuffer().
            append("INSERT INTO ").
            append(_tableName).
            append(" (obid, created_by, parent_type, parent_obid, name, type, value) ").
            append(" VALUES (?, ?, ?, ?, ?, ?, ?)").toString();

    /**
     * There is deliberately no WHERE clause here: the find methods append one equality test per
     * query condition, and with no conditions every row of the table is read.
     */
    public static String _FIND_PROPERTY_STATEMENT = new StringBuffer().
            append("SELECT obid, created_by, created_on, modified_by, modified_on, ").
            append(" parent_type, parent_obid, name, type, value ").
            append(" FROM ").
            append(_tableName).toString();

    /**
     * modified_on is set from the database clock through Oracle's SYSTIMESTAMP rather than from a
     * bound value, and the created columns are never touched; obid is the seventh and last
     * parameter.
     */
    public static String _UPDATE_PROPERTY_STATEMENT = new StringBuffer().
            append("UPDATE ").
            append(_tableName).
            append(" SET modified_by=?, modified_on = SYSTIMESTAMP,").
            append("  parent_type=?, parent_obid=?, name=?, type=?, value=? ").
            append(" WHERE obid=?").toString();

    public static String _DELETE_PROPERTY_STATEMENT = new StringBuffer().
            append("DELETE FROM ").
            append(_tableName).
            append(" WHERE obid=?").toString();

    /**
     * The extension check runs before a connection is opened, so a malformed object never starts a
     * transaction; true only means no exception was thrown, not that a row was removed.
     */
    public boolean deleteObject(MxsObject obj) throws MxsDAOException {
        if (!(obj.getExtension("Property") instanceof Property)) {
            throw new MxsDAOException(1005);
        }
        DBAgent tx = new DBAgent();
        try {
            Connection conn = tx.open();
            deleteObject(obj, conn);
            tx.commit();
        } catch (BfPersistenceException e) {
            // Rolls back before wrapping, so a failed delete leaves nothing pending on the
            // connection, and is then reported as code 1009.
            tx.rollback(e);

            throw new MxsDAOException(1009, e);
        } catch (MxsDAOException e) {
            // Errors already raised as MxsDAOException by the inner call, such as 1010 from SQL,
            // are rolled back and rethrown unchanged rather than rewrapped.
            tx.rollback(e);
            throw e;
        } finally {
            // Runs on success and on both failure paths, after commit or rollback.
            tx.close();
        }
        return true;
    }

    /**
     * Returns null when no row matches; there is no extension check because the object is built
     * here rather than passed in.
     */
    public MxsObject findObject(QueryCondition qc) throws MxsDAOException {
        DBAgent tx = new DBAgent();
        MxsObject vo = null;
        try {
            Connection conn = tx.open();
            vo = findObject(qc, conn);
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
        return vo;
    }

    /**
     * The empty list created here is replaced by the inner call's list, so callers get an empty
     * list rather than null when nothing matches.
     */
    public ArrayList findObjects(QueryCondition qc) throws MxsDAOException {
        DBAgent tx = new DBAgent();
        ArrayList list = new ArrayList();
        try {
            Connection conn = tx.open();
            list = findObjects(qc, conn);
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
        return list;
    }

    /**
     * Same transaction pattern as deleteObject, with persistence failures reported as code 1006.
     */
    public boolean insertObject(MxsObject obj) throws MxsDAOException {
        if (!(obj.getExtension("Property") instanceof Property)) {
            throw new MxsDAOException(1005);
        }
        DBAgent tx = new DBAgent();
        try {
            Connection conn = tx.open();
            insertObject(obj, conn);
            tx.commit();
        } catch (BfPersistenceException e) {
            tx.rollback(e);

            throw new MxsDAOException(1006, e);
        } catch (MxsDAOException e) {
            tx.rollback(e);
            throw e;
        } finally {
            tx.close();
        }

        return true;
    }

    /**
     * Persistence failures become code 1008; true is returned even if no row had the object's
     * obid, since the update count is not checked.
     */
    public boolean updateObject(MxsObject obj) throws MxsDAOException {
        if (!(obj.getExtension("Property") instanceof Property)) {
            throw new MxsDAOException(1005);
        }
        DBAgent tx = new DBAgent();
        try {
            Connection conn = tx.open();
            updateObject(obj, conn);
            tx.commit();
        } catch (BfPersistenceException e) {
            tx.rollback(e);
            throw new MxsDAOException(1008, e);
        } catch (MxsDAOException e) {
            tx.rollback(e);
            throw e;
        } finally {
            tx.close();
        }
        return true;
    }

    public boolean updateObject(String obid, String field, Object value) throws MxsDAOException {
        // Hands this DAO's table name to the inherited single-column helper, so it targets the
        // same table as the statements above.
        return super.updateObject(_tableName, obid, field, value);
    }

    /**
     * The caller owns conn and must commit or roll back; this method neither opens nor closes the
     * connection.
     */
    public boolean insertObject(MxsObject obj, Connection conn) throws MxsDAOException {
        if (!(obj.getExtension("Property") instanceof Property)) {
            throw new MxsDAOException(1005);
        }
        PreparedStatement ps = null;
        try {
            ps = conn.prepareStatement(_INSERT_PROPERTY_STATEMENT);
            Property vo = (Property) obj.getExtension("Property");
            ps.setString(1, obj.getObid());
            ps.setString(2, obj.getCreatedBy());

            // Parent type is bound as an int, matching the getInt read used by the find methods.
            ps.setInt(3, vo.getParentType());
            ps.setString(4, vo.getParentObid());
            ps.setString(5, vo.getPropertyName());
            ps.setString(6, vo.getType());
            ps.setString(7, vo.getContent());

            // The affected-row count is ignored.
            ps.executeUpdate();
        } catch (SQLException e) {
            throw new MxsDAOException(1010, e);
        } finally {
            // Close failures are only logged at debug level, so they never replace the method's
            // result or an exception already thrown.
            if (ps != null)
                try {
                    ps.close();
                } catch (SQLException ignor) {
                    _logger.debug("insertObject Close Error=" + ignor.getMessage());
                }
        }
        return true;
    }

    public boolean updateObject(MxsObject obj, Connection conn) throws MxsDAOException {
        if (!(obj.getExtension("Property") instanceof Property)) {
            throw new MxsDAOException(1005);
        }
        // The cast is sound because the check above has just proved the extension is a Property.
        Property vo = (Property) obj.getExtension("Property");

        PreparedStatement ps = null;
        try {
            ps = conn.prepareStatement(_UPDATE_PROPERTY_STATEMENT);

            // modified_by comes from the MxsObject, not the Property, while the remaining SET
            // values come from the Property.
            ps.setString(1, obj.getModifiedBy());
            ps.setInt(2, vo.getParentType());
            ps.setString(3, vo.getParentObid());
            ps.setString(4, vo.getPropertyName());
            ps.setString(5, vo.getType());
            ps.setString(6, vo.getContent());

            // obid is bound last to fill the WHERE placeholder at the end of the statement.
            ps.setString(7, obj.getObid());

            ps.executeUpdate();

        } catch (SQLException e) {
            throw new MxsDAOException(1010, e);
        } finally {
            if (ps != null)
                try {
                    ps.close();
                } catch (SQLException ignor) {
                    _logger.debug("updateObject Close Error=" + ignor.getMessage());
                }
        }
        return true;
    }

    /**
     * Deletes by obid alone, so only getObid is read after the type check.
     */
    public boolean deleteObject(MxsObject obj, Connection conn) throws MxsDAOException {
        if (!(obj.getExtension("Property") instanceof Property)) {
            throw new MxsDAOException(1005);
        }
        PreparedStatement ps = null;
        try {
            ps = conn.prepareStatement(_DELETE_PROPERTY_STATEMENT);

            ps.setString(1, obj.getObid());
            ps.executeUpdate();
        } catch (SQLException e) {
            throw new MxsDAOException(1010, e);
        } finally {
            if (ps != null)
                try {
                    // Unlike the other methods, a failure to close here is dropped without
                    // logging.
                    ps.close();
                } catch (SQLException ignor) {
                }
        }
        return true;
    }

    /**
     * Builds the query from the conditions and returns the first matching row as an MxsObject, or
     * null if none match.
     */
    public MxsObject findObject(QueryCondition qc, Connection conn) throws MxsDAOException {
        MxsObject vo = null;
        ResultSet rs = null;
        PreparedStatement ps = null;
        try {
            String sql = _FIND_PROPERTY_STATEMENT;
            // each condition becomes "field = ?", joined with AND
            String WHERE_OR_AND = " WHERE ";
            // Example: conditions (parent_obid, "A1") then (parent_type, 2) give "... FROM
            // bf_mxs_eb30_property WHERE parent_obid = ? AND parent_type = ?"; the first pass uses
            // WHERE, every later one AND.
            int nCond = qc.getSize();
            if (nCond > 0) {
                for (int n = 0; n < nCond; n++) {
                    sql = new StringBuffer().append(sql).append(WHERE_OR_AND).append(qc.getField(n))
                            .append(" = ").append("?").toString();
                    WHERE_OR_AND = " AND ";
                }
            }
            ps = conn.prepareStatement(sql);

            // Parameter n+1 pairs with the n-th appended test, so values bind in the same order as
            // the fields; only String and Integer values are bound.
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

            rs = ps.executeQuery();

            // Only the first row is read, and with no ORDER BY, which row comes first when several
            // match is up to the database.
            if (rs.next()) {
                vo = new MxsObject(rs.getString("obid"));
                vo.setCreatedBy(rs.getString("created_by"));
                vo.setCreatedOn(rs.getTimestamp("created_on"));
                vo.setModifiedBy(rs.getString("modified_by"));
                vo.setModifiedOn(rs.getTimestamp("modified_on"));

                Property prop = new Property();
                // The Property takes its obid from the row's obid, so both objects share one
                // identifier.
                prop.setObid(vo.getObid());
                prop.setParentType(rs.getInt("parent_type"));
                prop.setParentObid(rs.getString("parent_obid"));
                prop.setPropertyName(rs.getString("name"));
                prop.setType(rs.getString("type"));
                prop.setContent(rs.getString("value"));

                // Stored under the same key the write methods check, so the returned object can be
                // passed straight back to updateObject or deleteObject.
                vo.putExtension("Property", prop);
            }
        } catch (SQLException e) {
            throw new MxsDAOException(1010, e);
        } finally {
            // The ResultSet is closed before its statement, and each close is attempted even if
            // the other fails.
            if (rs != null)
                try {
                    rs.close();
                } catch (SQLException ignor) {
                    _logger.debug("findObject Close Error=" + ignor.getMessage());
                }
            if (ps != null)
                try {
                    ps.close();
                } catch (SQLException ignor) {
                    _logger.debug("findObject Close Error=" + ignor.getMessage());
                }
        }
        return vo;
    }

    /**
     * Same query building as findObject, but every matching row is turned into an MxsObject.
     */
    public ArrayList findObjects(QueryCondition qc, Connection conn) throws MxsDAOException {
        ArrayList list = new ArrayList();

        ResultSet rs = null;
        PreparedStatement ps = null;
        try {
            String sql = _FIND_PROPERTY_STATEMENT;
            // each condition becomes "field = ?", joined with AND
            String WHERE_OR_AND = " WHERE ";
            // Example: one condition (name, "x") gives "... WHERE name = ?" with "x" bound as
            // parameter 1.
            int nCond = qc.getSize();
            if (nCond > 0) {
                for (int n = 0; n < nCond; n++) {
                    sql = new StringBuffer().append(sql).append(WHERE_OR_AND).append(qc.getField(n))
                            .append(" = ").append("?").toString();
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

            rs = ps.executeQuery();

            // Each row yields a new MxsObject with its own Property, added to the list in the
            // order the database returns the rows.
            while (rs.next()) {
                MxsObject vo = new MxsObject(rs.getString("obid"));
                vo.setCreatedBy(rs.getString("created_by"));
                vo.setCreatedOn(rs.getTimestamp("created_on"));
                vo.setModifiedBy(rs.getString("modified_by"));
                vo.setModifiedOn(rs.getTimestamp("modified_on"));

                Property prop = new Property();
                prop.setObid(vo.getObid());
                prop.setParentType(rs.getInt("parent_type"));
                prop.setParentObid(rs.getString("parent_obid"));
                prop.setPropertyName(rs.getString("name"));
                prop.setType(rs.getString("type"));
                prop.setContent(rs.getString("value"));

                vo.putExtension("Property", prop);

                list.add(vo);
            }
        } catch (SQLException e) {
            // A failure partway through the rows discards the partly filled list; only the
            // exception reaches the caller.
            throw new MxsDAOException(1010, e);
        } finally {
            if (rs != null)
                try {
                    rs.close();
                } catch (SQLException ignor) {
                    _logger.debug("findObjects Close Error=" + ignor.getMessage());
                }
            if (ps != null)
                try {
                    ps.close();
                } catch (SQLException ignor) {
                    _logger.debug("findObjects Close Error=" + ignor.getMessage());
                }
        }
        // Empty rather than null when no row matches.
        return list;
    }

}
