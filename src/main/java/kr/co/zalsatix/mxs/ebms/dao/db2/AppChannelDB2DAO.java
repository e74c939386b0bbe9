/*
 * Stores, reads and removes application channel rows in bf_mxs_app_channel, each keyed by obid and
 * carrying a name, a description and a subscriber count. Each public method builds its own
 * DBAgent, opens a connection, runs prepared SQL and closes the agent in finally; the write
 * methods commit on success and roll back before rethrowing. The numbered executeUpdate operations
 * change the subscriber count either in their own transaction or on a connection the caller passes
 * in, so they can join the caller's unit of work. Deleting a channel also clears its relation and
 * performer rows on the same connection. Failures surface as MxsDAOException with numeric codes.
 */
package kr.co.zalsatix.mxs.ebms.dao.db2;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;

import kr.co.zalsatix.mxs.common.MxsObject;
import kr.co.zalsatix.mxs.common.QueryCondition;
import kr.co.zalsatix.mxs.dao.MxsDAO;
import kr.co.zalsatix.mxs.dao.MxsDAOException;
import kr.co.zalsatix.mxs.ebms.dao.oracle.AppChToSubRelOracleDAO;
import kr.co.zalsatix.mxs.ebms.dao.oracle.AppPerformerOracleDAO;
import kr.co.zalsatix.mxs.ebms.dto.AppChannelVO;
import kr.co.zalsatix.persistence.db.BfPersistenceException;
import kr.co.zalsatix.persistence.db.DBAgent;

/**
 * Extends MxsDAO, which supplies the generic single-field update used by updateObject(String,
 * String, Object).
 */
public class AppChannelDB2DAO extends MxsDAO
{
    /**
     * Passed to the inherited field update so that it targets this table.
     */
    private final String _tableName = "bf_mxs_app_channel";
    /**
     * Only obid, creator, name, description and count are written here; the created_on and
     * modified_* columns that the find methods read are not set by this insert.
     */
    private final String _INSERT_APPCHANNEL_STATEMENT =
        "INSERT INTO bf_mxs_app_channel (obid, created_by, name, description, num_subscriber) VALUES (?, ?, ?, ?, ?)";
    /**
     * Has no WHERE clause of its own; the find methods append one equality condition per
     * QueryCondition entry.
     */
    private final String _FIND_APPCHANNEL_STATEMENT =
        "SELECT " +
        "obid, created_by, created_on, modified_by, modified_on, "
        + " name, description, num_subscriber" +
        " FROM bf_mxs_app_channel";
    /**
     * Sets modified_on from the database clock, and leaves obid and created_by unchanged.
     */
    private final String _UPDATE_APPCHANNEL_STATEMENT =
        "UPDATE bf_mxs_app_channel " +
        "SET modified_by=?, modified_on = CURRENT_TIMESTAMP," +
        " name=?, description=?, num_subscriber=? " +
        " WHERE obid=?";
    /**
     * Adds one to the stored count inside SQL, so the current value never has to be read first.
     */
    private final String _UPDATE_APPCHANNEL_NUMSUBSCRIBER_INC_STATEMENT =
        "UPDATE bf_mxs_app_channel " +
        "SET modified_by=?, modified_on = CURRENT_TIMESTAMP," +
        " num_subscriber=num_subscriber+1 " +
        " WHERE obid=?";
    private final String _UPDATE_APPCHANNEL_NUMSUBSCRIBER_DEC_STATEMENT =
        "UPDATE bf_mxs_app_channel " +
        "SET modified_by=?, modified_on = CURRENT_TIMESTAMP," +
        " num_subscriber=num_subscriber-1 " +
        " WHERE obid=?";
    private final String _DELETE_APPCHANNEL_STATEMENT =
        "DELETE FROM bf_mxs_app_channel WHERE obid=?";

    /**
     * Decrements every channel that has a relation row naming the given subscriber. For example, a
     * subscriber linked to two channels makes two rows change, and the call returns 2.
     */
    private final String _UPDATE__NUMSUBSCRIBER_DEC_BY_SUBOBID_SSTATEMENT =
        "UPDATE bf_mxs_app_channel ch\t" +
        "   SET modified_by = ?,\t" +
        "       modified_on = CURRENT_TIMESTAMP,\t" +
        "       num_subscriber = num_subscriber - 1\t" +
        " WHERE EXISTS (SELECT obid\t" +
        "                 FROM bf_mxs_app_ch_to_sub_rel rel\t" +
        "                WHERE ch.obid = rel.channel_obid AND subscriber_obid = ?)";

    public AppChannelDB2DAO() {
    }

    /**
     * Runs one numbered operation in a transaction of its own and returns the affected row count
     * from the connection-taking overload.
     */
    public int executeUpdate(int sqlNo, QueryCondition qc)
    throws MxsDAOException {
        int ret = -1;
        DBAgent tx = new DBAgent();

        try {
            Connection conn = tx.open();
            ret = executeUpdate(sqlNo, qc, conn);
            tx.commit();
        } catch (BfPersistenceException e) {
            // The rollback happens before the wrapped exception is thrown, so a failed update
            // leaves no partial change.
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
     * Dispatches on sqlNo: 1 increments and 2 decrements one channel, with value 0 as the modifier
     * and value 1 as the channel obid; 3 decrements by subscriber, with value 1 as the subscriber
     * obid. Any other number throws code 1016. It neither commits nor closes the connection, which
     * the caller owns.
     */
    public int executeUpdate(int sqlNo, QueryCondition qc, Connection conn) throws MxsDAOException {

        if (sqlNo == 1) {
            return updateIncNum((String) qc.getValue(0), (String) qc.getValue(1), conn);
        } else if (sqlNo == 2) {
            return updateDecNum((String) qc.getValue(0), (String) qc.getValue(1), conn);
        } else if (sqlNo == 3) {
        	return updateDecNumBySubObid((String) qc.getValue(0), (String) qc.getValue(1), conn);
        } else {
            throw new MxsDAOException(1016);
        }
    }

    /**
     * Returns the JDBC update count, which is 0 when no channel has this obid.
     */
    private int updateIncNum(String modifyby, String obid, Connection conn) throws MxsDAOException {
        int ret = -1;

        try {
            PreparedStatement ps = null;

            ps = conn.prepareStatement(_UPDATE_APPCHANNEL_NUMSUBSCRIBER_INC_STATEMENT);
            ps.setString(1, modifyby);
            ps.setString(2, obid);

            ret = ps.executeUpdate();

            ps.close();
        } catch (Exception e) {
            throw new MxsDAOException(1010, e);
        }

        return ret;
    }

    /**
     * Mirrors updateIncNum but subtracts one. The SQL has no lower bound on the result.
     */
    private int updateDecNum(String modifyby, String obid, Connection conn) throws MxsDAOException {
        int ret = -1;

        try {
            PreparedStatement ps = null;

            ps = conn.prepareStatement(_UPDATE_APPCHANNEL_NUMSUBSCRIBER_DEC_STATEMENT);
            ps.setString(1, modifyby);
            ps.setString(2, obid);

            ret = ps.executeUpdate();

            ps.close();
        } catch (Exception e) {
            throw new MxsDAOException(1010, e);
        }

        return ret;
    }

    /**
     * Here obid is a subscriber's obid, not a channel's, because the bound statement matches it
     * against subscriber_obid.
     */
    private int updateDecNumBySubObid(String modifyby, String obid, Connection conn) throws MxsDAOException {
        int ret = -1;

        try {
            PreparedStatement ps = null;

            ps = conn.prepareStatement(_UPDATE__NUMSUBSCRIBER_DEC_BY_SUBOBID_SSTATEMENT);
            ps.setString(1, modifyby);
            ps.setString(2, obid);

            // The count equals the number of channels linked to the subscriber, and is 0 when the
            // subscriber is in none.
            ret = ps.executeUpdate();

            ps.close();
        } catch (Exception e) {
            throw new MxsDAOException(1010, e);
        }

        return ret;
    }

    /**
     * insertObject
     *
     * @param obj AppChannelVO
     * @return boolean
     * @throws MxsDAOException
     */
    public boolean insertObject(MxsObject obj) throws MxsDAOException {
        // The type is checked before any connection is opened, so a wrong object never reaches the
        // database.
        if (!(obj instanceof AppChannelVO)) {
            throw new MxsDAOException(1005);
        }
        DBAgent tx = new DBAgent();

        try {
            Connection conn = tx.open();

            PreparedStatement ps = null;
            ps = conn.prepareStatement(_INSERT_APPCHANNEL_STATEMENT);

            AppChannelVO channel = (AppChannelVO) obj;

            ps.setString(1, channel.getObid());
            ps.setString(2, channel.getCreatedBy());
            ps.setString(3, channel.getName());
            ps.setString(4, channel.getDescription());
            // The starting subscriber count comes from the VO rather than defaulting to zero.
            ps.setInt(5, channel.getNumSubscriber());

            ps.executeUpdate();
            // Commit runs only after executeUpdate returns, so a failed insert falls into the
            // rollback branches.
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
     * findObject
     *
     * @param qc QueryCondition
     * @return MxsObject
     * @throws MxsDAOException
     */
    public MxsObject findObject(QueryCondition qc) throws MxsDAOException {
        // Returns null when no row matches.
        DBAgent tx = new DBAgent();
        AppChannelVO channel = null;

        try {
            Connection conn = tx.open();

            PreparedStatement ps = null;
            String sql = _FIND_APPCHANNEL_STATEMENT;
            // Example: conditions name and created_by turn the query into "... FROM
            // bf_mxs_app_channel WHERE name = ? AND created_by = ?".
            String WHERE_OR_AND = " WHERE ";
            int nCond = qc.getSize();

            if (nCond > 0) {
                // Field names are appended to the SQL text as given, while the values go through
                // placeholders.
                for (int n = 0; n < nCond; n++) {
                    sql = new StringBuffer()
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
                    // Placeholder n+1 pairs with condition n. String and Integer are the two value
                    // types this loop binds.
                    Object value = qc.getValue(n);
                    if (value instanceof String) {
                        ps.setString(n + 1, (String) value);
                    } else if (value instanceof Integer) {
                        ps.setInt(n + 1, ((Integer) value).intValue());
                    }
                }
            }
            ResultSet rs = ps.executeQuery();

            // Only the first row is read. Without ORDER BY, the row picked among several matches
            // depends on the database.
            if (rs.next()) {
                channel = new AppChannelVO(rs.getString("obid"));
                channel.setCreatedBy(rs.getString("created_by"));
                channel.setCreatedOn(rs.getTimestamp("created_on"));
                channel.setModifiedBy(rs.getString("modified_by"));
                channel.setModifiedOn(rs.getTimestamp("modified_on"));
                channel.setName(rs.getString("name"));
                channel.setDescription(rs.getString("description"));
                channel.setNumSubscriber(rs.getInt("num_subscriber"));
            }
        } catch (BfPersistenceException e) {
            throw new MxsDAOException(1007, e);
        } catch (SQLException e) {
            throw new MxsDAOException(1010, e);
        } finally {
            // A read needs no commit, so the agent is only closed.
            tx.close();
        }

        return channel;
    }

    /**
     * findObjects
     *
     * @param qc QueryCondition
     * @return ArrayList
     * @throws MxsDAOException
     */
    public ArrayList findObjects(QueryCondition qc)
    throws MxsDAOException
    {
        // Returns an empty list, never null, when nothing matches. With an empty QueryCondition,
        // every channel is listed.
        ArrayList list = new ArrayList();
        DBAgent tx = new DBAgent();

        try {
            Connection conn = tx.open();

            PreparedStatement ps = null;
            // The query text and bindings are built exactly as in findObject.
            String sql = _FIND_APPCHANNEL_STATEMENT;
            String WHERE_OR_AND = " WHERE ";
            int nCond = qc.getSize();

            if (nCond > 0) {
                for (int n = 0; n < nCond; n++) {
                    sql = new StringBuffer()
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

            // Builds one VO per row in result order and maps the same columns as findObject.
            while (rs.next()) {
                AppChannelVO channel = new AppChannelVO(rs.getString("obid"));
                channel.setCreatedBy(rs.getString("created_by"));
                channel.setCreatedOn(rs.getTimestamp("created_on"));
                channel.setModifiedBy(rs.getString("modified_by"));
                channel.setModifiedOn(rs.getTimestamp("modified_on"));
                channel.setName(rs.getString("name"));
                channel.setDescription(rs.getString("description"));
                channel.setNumSubscriber(rs.getInt("num_subscriber"));
                list.add(channel);
            }
        } catch (BfPersistenceException e) {
            throw new MxsDAOException(1007, e);
        } catch (SQLException e) {
            throw new MxsDAOException(1010, e);
        } finally {
            tx.close();
        }

        return list;
    }

    /**
     * updateObject
     *
     * @param obid String
     * @param field String
     * @param newValue Object
     * @return boolean
     * @throws MxsDAOException
     */
    public boolean updateObject(String obid, String field, Object newValue)
    throws MxsDAOException
    {
        // Delegates to MxsDAO with this DAO's table name.
        return super.updateObject(_tableName, obid, field, newValue);
    }

    /**
     * updateObject
     *
     * @param obj AppChannelVO
     * @return boolean
     * @throws MxsDAOException
     */
    public boolean updateObject(MxsObject obj) throws MxsDAOException {

        if (!(obj instanceof AppChannelVO)) {
            throw new MxsDAOException(1005);
        }
        AppChannelVO channel = (AppChannelVO) obj;

        DBAgent tx = new DBAgent();

        try {
            Connection conn = tx.open();

            PreparedStatement ps = null;
            // Writes num_subscriber as an absolute value from the VO, unlike the increment and
            // decrement statements, which adjust the stored value.
            ps = conn.prepareStatement(_UPDATE_APPCHANNEL_STATEMENT);

            ps.setString(1, channel.getModifiedBy());
            ps.setString(2, channel.getName());
            ps.setString(3, channel.getDescription());
            ps.setInt(4, channel.getNumSubscriber());
            // The obid goes last to match the WHERE placeholder. If no row has this obid, the
            // update changes nothing and the method still returns true.
            ps.setString(5, channel.getObid());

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
     * deleteObject
     *
     * @param obj AppChannelVO
     * @return boolean
     * @throws MxsDAOException
     */
    public boolean deleteObject(MxsObject obj) throws MxsDAOException {

        if (!(obj instanceof AppChannelVO)) {
            throw new MxsDAOException(1005);
        }
        AppChannelVO channel = (AppChannelVO) obj;
        DBAgent tx = new DBAgent();

        try {
            PreparedStatement ps = null;
            Connection conn = tx.open();

            // The single condition channel_obid is shared by both child deletes.
            QueryCondition qc = new QueryCondition();
            qc.add("channel_obid", channel.getObid());

            AppChToSubRelOracleDAO relDAO = new AppChToSubRelOracleDAO();
            // The relation rows, performer rows and channel row are all removed on one connection
            // under one commit, so a failure in any step rolls back all three.
            relDAO.deleteObjects(relDAO.getTableName(), qc, conn);

            AppPerformerOracleDAO perfDAO = new AppPerformerOracleDAO();
            perfDAO.deleteObjects(perfDAO.getTableName(), qc, conn);

            // The channel row itself is deleted after its relation and performer rows.
            ps = conn.prepareStatement(_DELETE_APPCHANNEL_STATEMENT);
            ps.setString(1, channel.getObid());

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

        // Returns true whenever no exception occurred, even if no row matched the obid.
        return true;
    }

}
