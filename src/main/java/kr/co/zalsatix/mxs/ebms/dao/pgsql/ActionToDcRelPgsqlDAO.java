/*
 * Reads and writes rows of bf_mxs_action_to_dc_rel, each linking a delivery channel obid to an
 * action obid, and maps them to and from ActionToDcRelVO. Each public method without a Connection
 * parameter opens its own DBAgent, then commits. On failure it rolls back and wraps the cause in
 * an MxsDAOException with a numeric code, and it closes the agent in finally. The overloads that
 * take a Connection run on the caller's connection and neither commit nor close. Lookups build
 * their WHERE clause from a QueryCondition.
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
import kr.co.zalsatix.mxs.ebms.dto.ActionToDcRelVO;
import kr.co.zalsatix.persistence.db.BfPersistenceException;
import kr.co.zalsatix.persistence.db.DBAgent;

public class ActionToDcRelPgsqlDAO extends MxsDAO {
  /**
   * Returned by getTableName; the SQL in the methods names the same table literally.
   */
  private final String _tableName = "bf_mxs_action_to_dc_rel";
  private final String _INSERT_ACTIONTODCREL_STATEMENT =
    "INSERT INTO bf_mxs_action_to_dc_rel (obid, created_by, delivery_channel_obid, action_obid) VALUES (?, ?, ?, ?)";
  private final String _FIND_ACTIONTODCREL_STATEMENT =
    "SELECT obid, created_by, created_on, modified_by, modified_on, delivery_channel_obid, action_obid FROM bf_mxs_action_to_dc_rel";
  private final String _UPDATE_ACTIONTODCREL_STATEMENT =
    "UPDATE bf_mxs_action_to_dc_rel SET modified_by=?, modified_on = CURRENT_TIMESTAMP, "
      + "delivery_channel_obid=?,     action_obid=? WHERE obid=?";
  private final String _DELETE_ACTIONTODCREL_STATEMENT = "DELETE FROM bf_mxs_action_to_dc_rel WHERE obid=?";
  private final String _DELETE_ACTIONTODCREL_BY_DELIVERYCHANNEL_OBID_STATEMENT =
    "\tDELETE FROM bf_mxs_action_to_dc_rel relation"
      + "    WHERE EXISTS ("
      + "             SELECT obid"
      + "               FROM bf_mxs_delivery_channel channel"
      + "              WHERE relation.delivery_channel_obid = channel.obid"
      + "                AND cpa_obid = ?)";

  public ActionToDcRelPgsqlDAO() {
  }

  public String getTableName() {
    return this._tableName;
  }

  /**
   * Runs a numbered update in its own transaction through the Connection overload. A
   * BfPersistenceException from open or commit becomes code 1007. An MxsDAOException from the
   * delegate, such as 1016 or 1010, is rethrown unchanged after the rollback.
   */
  public int executeUpdate(int sqlNo, QueryCondition qc) throws MxsDAOException {
    int ret = -1;

    DBAgent tx = new DBAgent();

    try {
      Connection conn = tx.open();
      ret = this.executeUpdate(sqlNo, qc, conn);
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
   * Only sqlNo 1 is known: it reads value 0 of the condition as a String cpa_obid and deletes the
   * matching relations. Any other number throws code 1016, and nothing is committed here.
   */
  public int executeUpdate(int sqlNo, QueryCondition qc, Connection conn) throws MxsDAOException {
    if (sqlNo == 1) {
      return this.deleteByCpaObid((String)qc.getValue(0), conn);
    } else {
      throw new MxsDAOException(1016);
    }
  }

  /**
   * Deletes every relation whose delivery_channel_obid names a bf_mxs_delivery_channel row with
   * the given cpa_obid, and returns the JDBC row count. If that cpa_obid has two channels with
   * three relations between them, 3 is returned. Any failure becomes code 1010.
   */
  private int deleteByCpaObid(String cpaObid, Connection conn) throws MxsDAOException {
    int ret = -1;

    try {
      PreparedStatement ps =
        conn.prepareStatement(
           "\tDELETE FROM bf_mxs_action_to_dc_rel relation"
            + "    WHERE EXISTS ("
            + "             SELECT obid"
            + "               FROM bf_mxs_delivery_channel channel"
            + "              WHERE relation.delivery_channel_obid = channel.obid"
            + "                AND cpa_obid = ?)");

      ps.setString(1, cpaObid);
      ret = ps.executeUpdate();
      ps.close();
    } catch (Exception e) {
      throw new MxsDAOException(1010, e);
    }

    return ret;
  }

  /**
   * The type is checked before a transaction opens, so a wrong object fails with 1005 without
   * touching the database. Open or commit failures map to 1006 and anything else to 1010.
   */
  public boolean insertObject(MxsObject obj) throws MxsDAOException {
    if (!(obj instanceof ActionToDcRelVO)) {
      throw new MxsDAOException(1005);
    } else {
      DBAgent tx = new DBAgent();

      try {
        Connection conn = tx.open();
        this.insertObject(obj, conn);
        tx.commit();
      } catch (BfPersistenceException e) {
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
  }

  /**
   * Writes only obid, created_by and the two linked obids; the other columns are left to the
   * table. The cast sits inside the try, so a wrong type here ends as code 1010 rather than 1005.
   */
  public boolean insertObject(MxsObject obj, Connection conn) throws MxsDAOException {
    try {
      PreparedStatement ps = conn.prepareStatement(
        "INSERT INTO bf_mxs_action_to_dc_rel (obid, created_by, delivery_channel_obid, action_obid) VALUES (?, ?, ?, ?)");

      ActionToDcRelVO actionToDcRel = (ActionToDcRelVO)obj;
      ps.setString(1, actionToDcRel.getObid());
      ps.setString(2, actionToDcRel.getCreatedBy());
      ps.setString(3, actionToDcRel.getDeliveryChannelObid());
      ps.setString(4, actionToDcRel.getActionObid());
      ps.executeUpdate();
      ps.close();
    } catch (Exception e) {
      throw new MxsDAOException(1010, e);
    }

    return true;
  }

  /**
   * Returns the first matching row, or null when none matches. An empty condition reads the whole
   * table, and only its first row is kept.
   */
  public MxsObject findObject(QueryCondition qc) throws MxsDAOException {
    DBAgent tx = new DBAgent();
    ActionToDcRelVO actionToDcRel = null;

    try {
      Connection conn = tx.open();
      PreparedStatement ps = null;
      String sql =
        "SELECT obid, created_by, created_on, modified_by, modified_on, delivery_channel_obid, action_obid FROM bf_mxs_action_to_dc_rel";
      // Starts as WHERE and becomes AND after the first condition. Fields delivery_channel_obid
      // and action_obid give "... WHERE delivery_channel_obid = ? AND action_obid = ?".
      String WHERE_OR_AND = " WHERE ";
      int nCond = qc.getSize();
      int n;
      if (nCond > 0) {
        for (n = 0; n < nCond; ++n) {
          // The field name goes into the SQL text as given, and only its value is bound, so each
          // field must be a column of this table.
          sql = (new StringBuffer()).append(sql).append(WHERE_OR_AND).append(qc.getField(n)).append(" = ?").toString();
          WHERE_OR_AND = " AND ";
        }
      }

      ps = conn.prepareStatement(sql);
      if (nCond > 0) {
        for (n = 0; n < nCond; ++n) {
          // Value n binds to placeholder n + 1 because JDBC counts from 1. Only String and Integer
          // values are bound; a value of any other type leaves its placeholder unset.
          Object value = qc.getValue(n);
          if (value instanceof String) {
            ps.setString(n + 1, (String)value);
          } else if (value instanceof Integer) {
            ps.setInt(n + 1, (Integer)value);
          }
        }
      }

      ResultSet rs = ps.executeQuery();
      if (rs.next()) {
        actionToDcRel = new ActionToDcRelVO(rs.getString("obid"));
        actionToDcRel.setCreatedBy(rs.getString("created_by"));
        actionToDcRel.setCreatedOn(rs.getTimestamp("created_on"));
        actionToDcRel.setModifiedBy(rs.getString("modified_by"));
        actionToDcRel.setModifiedOn(rs.getTimestamp("modified_on"));
        actionToDcRel.setDeliveryChannelObid(rs.getString("delivery_channel_obid"));
        actionToDcRel.setActionObid(rs.getString("action_obid"));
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

    return actionToDcRel;
  }

  /**
   * Builds the query as findObject does, but turns every row into a VO in the order the database
   * returns them. An empty list, not null, comes back when nothing matches.
   */
  public ArrayList findObjects(QueryCondition qc) throws MxsDAOException {
    ArrayList list = new ArrayList<>();
    DBAgent tx = new DBAgent();

    try {
      Connection conn = tx.open();
      PreparedStatement ps = null;
      String sql =
        "SELECT obid, created_by, created_on, modified_by, modified_on, delivery_channel_obid, action_obid FROM bf_mxs_action_to_dc_rel";
      String WHERE_OR_AND = " WHERE ";
      int nCond = qc.getSize();
      int n;
      if (nCond > 0) {
        for (n = 0; n < nCond; ++n) {
          sql = (new StringBuffer()).append(sql).append(WHERE_OR_AND).append(qc.getField(n)).append(" = ?").toString();
          WHERE_OR_AND = " AND ";
        }
      }

      ps = conn.prepareStatement(sql);
      if (nCond > 0) {
        for (n = 0; n < nCond; ++n) {
          Object value = qc.getValue(n);
          if (value instanceof String) {
            ps.setString(n + 1, (String)value);
          } else if (value instanceof Integer) {
            ps.setInt(n + 1, (Integer)value);
          }
        }
      }

      ResultSet rs = ps.executeQuery();

      while (rs.next()) {
        ActionToDcRelVO actionToDcRel = new ActionToDcRelVO(rs.getString("obid"));
        actionToDcRel.setCreatedBy(rs.getString("created_by"));
        actionToDcRel.setCreatedOn(rs.getTimestamp("created_on"));
        actionToDcRel.setModifiedBy(rs.getString("modified_by"));
        actionToDcRel.setModifiedOn(rs.getTimestamp("modified_on"));
        actionToDcRel.setDeliveryChannelObid(rs.getString("delivery_channel_obid"));
        actionToDcRel.setActionObid(rs.getString("action_obid"));
        list.add(actionToDcRel);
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
   * Hands a single-column change to the superclass together with this table's name.
   */
  public boolean updateObject(String obid, String field, Object value) throws MxsDAOException {
    return super.updateObject("bf_mxs_action_to_dc_rel", obid, field, value);
  }

  /**
   * Rewrites modified_by and both linked obids for the row with the VO's obid, and the database
   * stamps modified_on itself. Open or commit failures map to 1008, and SQL errors to 1010.
   */
  public boolean updateObject(MxsObject obj) throws MxsDAOException {
    if (!(obj instanceof ActionToDcRelVO)) {
      throw new MxsDAOException(1005);
    } else {
      ActionToDcRelVO actionToDcRel = (ActionToDcRelVO)obj;
      DBAgent tx = new DBAgent();

      try {
        Connection conn = tx.open();
        PreparedStatement ps = null;
        ps = conn.prepareStatement(
          "UPDATE bf_mxs_action_to_dc_rel SET modified_by=?, modified_on = CURRENT_TIMESTAMP, delivery_channel_obid=?,     action_obid=? WHERE obid=?");
        ps.setString(1, actionToDcRel.getModifiedBy());
        ps.setString(2, actionToDcRel.getDeliveryChannelObid());
        ps.setString(3, actionToDcRel.getActionObid());
        ps.setString(4, actionToDcRel.getObid());
        // The row count is not checked, so true is returned even when no row has that obid.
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
  }

  /**
   * Deletes the row with the VO's obid and reads no other field of the VO. Open or commit failures
   * map to 1009 and SQL errors to 1010. The method returns true even if no row was removed.
   */
  public boolean deleteObject(MxsObject obj) throws MxsDAOException {
    if (!(obj instanceof ActionToDcRelVO)) {
      throw new MxsDAOException(1005);
    } else {
      ActionToDcRelVO actionToDcRel = (ActionToDcRelVO)obj;
      DBAgent tx = new DBAgent();

      try {
        Connection conn = tx.open();
        PreparedStatement ps = null;
        ps = conn.prepareStatement("DELETE FROM bf_mxs_action_to_dc_rel WHERE obid=?");
        ps.setString(1, actionToDcRel.getObid());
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
  }
}
