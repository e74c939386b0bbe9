/*
 * Reads and writes rows of the action-to-delivery-channel relation table and maps them to
 * ActionToDcRelVO. Each public method that takes no Connection opens its own DBAgent transaction,
 * commits on success, rolls back and wraps failures in an MxsDAOException with a numeric code, and
 * closes the agent in finally. The overloads that take a Connection run on the caller's connection
 * and never commit. The finders append "field = ?" conditions from a QueryCondition to one base
 * SELECT. Bulk removal of relations by CPA is reached through executeUpdate with sqlNo 1.
 */
package kr.co.zalsatix.mxs.ebms.dao.tibero;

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

public class ActionToDcRelTiberoDAO extends MxsDAO {

  /**
   * getTableName returns this name, and the single-field updateObject passes it to the superclass.
   */
  private final String _tableName = "bf_mxs_action_to_dc_rel";

  /* ************************************************
   * SQL
   * ************************************************ */

  private final String _INSERT_ACTIONTODCREL_STATEMENT = "INSERT INTO bf_mxs_action_to_dc_rel (obid, created_by, delivery_channel_obid, action_obid) "
      + "VALUES (?, ?, ?, ?)";

  /**
   * This statement has no WHERE clause; the finders append conditions to it at run time. The
   * insert statement binds only obid, created_by and the two foreign keys, and never writes
   * created_on or the modified_* columns.
   */
  private final String _FIND_ACTIONTODCREL_STATEMENT = "SELECT obid, created_by, created_on, "
      + "modified_by, modified_on, delivery_channel_obid, action_obid "
      + "FROM bf_mxs_action_to_dc_rel";

  /**
   * Parameters bind in this order: modified_by, delivery_channel_obid, action_obid, then obid.
   * modified_on takes the database clock through SYSTIMESTAMP, not the VO's value.
   */
  private final String _UPDATE_ACTIONTODCREL_STATEMENT = "UPDATE bf_mxs_action_to_dc_rel "
      + "SET modified_by=?, modified_on = SYSTIMESTAMP, delivery_channel_obid=?,     action_obid=? " + "WHERE obid=?";

  private final String _DELETE_ACTIONTODCREL_STATEMENT = "DELETE FROM bf_mxs_action_to_dc_rel WHERE obid=?";

  /**
   * A correlated EXISTS deletes every relation whose delivery channel row has the given cpa_obid.
   * The single bound parameter is a CPA obid, not a delivery channel obid.
   */
  private final String _DELETE_ACTIONTODCREL_BY_DELIVERYCHANNEL_OBID_STATEMENT = "\tDELETE FROM bf_mxs_action_to_dc_rel relation   "
      + " WHERE EXISTS (             SELECT obid               FROM bf_mxs_delivery_channel channel              "
      + "WHERE relation.delivery_channel_obid = channel.obid                AND cpa_obid = ?)";

  /* ************************************************
   * public 메소드
   * ************************************************ */

  @Override
  public String getTableName() {
    return _tableName;
  }

  @Override
  public int executeUpdate(int sqlNo, QueryCondition qc) throws MxsDAOException {
    int ret = -1;
    // The DBAgent exceptions become code 1007. An MxsDAOException from the inner call, such as
    // 1016 or 1010, is rethrown unchanged after rollback.
    DBAgent tx = new DBAgent();
    try {
      Connection conn = tx.open();
      ret = executeUpdate(sqlNo, qc, conn);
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

  @Override
  public int executeUpdate(int sqlNo, QueryCondition qc, Connection conn) throws MxsDAOException {
    int ret = -1;
    // Only sqlNo 1 is handled, and it expects value 0 of the condition to be the CPA obid as a
    // String. The result is the number of deleted rows. Any other sqlNo fails with 1016.
    if (sqlNo == 1) {
      ret = this.deleteByCpaObid((String) qc.getValue(0), conn);
    } else {
      throw new MxsDAOException(1016);
    }
    return ret;
  }

  @Override
  public boolean insertObject(MxsObject obj) throws MxsDAOException {
    // The type check runs before a transaction is opened, so a wrong object fails with 1005
    // without touching the database.
    if (!(obj instanceof ActionToDcRelVO)) {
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
    } catch (Exception e) {
      tx.rollback(e);
      throw new MxsDAOException(1010, e);
    } finally {
      tx.close();
    }
    return true;
  }

  @Override
  public boolean insertObject(MxsObject obj, Connection conn) throws MxsDAOException {
    // The caller owns the transaction. A non-VO object fails at the cast inside the try and
    // surfaces as 1010.
    PreparedStatement ps = null;
    try {
      ps = conn.prepareStatement(_INSERT_ACTIONTODCREL_STATEMENT);
      ActionToDcRelVO actionToDcRel = (ActionToDcRelVO) obj;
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

  @Override
  public MxsObject findObject(QueryCondition qc) throws MxsDAOException {

    DBAgent tx = new DBAgent();
    ActionToDcRelVO actionToDcRel = null;
    try {
      Connection conn = tx.open();
      PreparedStatement ps = null;
      ResultSet rs = null;
      String sql = _FIND_ACTIONTODCREL_STATEMENT;
      // The first condition gets WHERE and each later one gets AND. For example, fields
      // delivery_channel_obid and action_obid yield "... WHERE delivery_channel_obid = ? AND
      // action_obid = ?". Field names go into the SQL text, while values are bound as parameters.
      String WHERE_OR_AND = " WHERE ";

      // 쿼리 조건을 WHERE 절에 추가한다.
      int nCond = qc.getSize();
      if (nCond > 0) {
        for (int n = 0; n < nCond; n++) {
          sql = new StringBuffer().append(sql).append(WHERE_OR_AND).append(qc.getField(n)).append(" = ?").toString();
          WHERE_OR_AND = " AND ";
        }
      }
      ps = conn.prepareStatement(sql);

      // 쿼리 조건에 값을 설정한다.
      if (nCond > 0) {
        for (int n = 0; n < nCond; n++) {
          Object value = qc.getValue(n);
          // Only String and Integer values are bound; values of any other type are not set on the
          // statement here.
          if (value instanceof String) {
            ps.setString(n + 1, (String) value);
          } else if (value instanceof Integer) {
            ps.setInt(n + 1, ((Integer) value).intValue());
          }
        }
      }
      rs = ps.executeQuery();
      // Only the first returned row is mapped. The method returns null when nothing matches. With
      // no conditions, it returns whichever row the database yields first.
      if (rs.next()) {
        actionToDcRel = new ActionToDcRelVO(rs.getString("obid"));
        actionToDcRel.setCreatedBy(rs.getString("created_by"));
        actionToDcRel.setCreatedOn(rs.getTimestamp("created_on"));
        actionToDcRel.setModifiedBy(rs.getString("modified_by"));
        actionToDcRel.setModifiedOn(rs.getTimestamp("modified_on"));
        actionToDcRel.setDeliveryChannelObid(rs.getString("delivery_channel_obid"));
        actionToDcRel.setActionObid(rs.getString("action_obid"));
      }
      // Committing after a read only ends the transaction that was opened for the query.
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

  @Override
  public ArrayList findObjects(QueryCondition qc) throws MxsDAOException {
    // The list stays empty, not null, when no row matches.
    ArrayList list = new ArrayList();
    DBAgent tx = new DBAgent();
    try {
      Connection conn = tx.open();
      PreparedStatement ps = null;
      ResultSet rs = null;
      String sql = _FIND_ACTIONTODCREL_STATEMENT;
      String WHERE_OR_AND = " WHERE ";

      // 쿼리 조건을 WHERE 절에 추가한다.
      int nCond = qc.getSize();
      if (nCond > 0) {
        for (int n = 0; n < nCond; n++) {
          sql = new StringBuffer().append(sql).append(WHERE_OR_AND).append(qc.getField(n)).append(" = ?").toString();
          WHERE_OR_AND = " AND ";
        }
      }
      ps = conn.prepareStatement(sql);

      // 쿼리 조건에 값을 설정한다.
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
      // Each row is mapped with the same column-to-setter steps as findObject.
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
   * This replaces one column of the row with the given obid; all the work is done by the MxsDAO
   * implementation.
   */
  public boolean updateObject(String obid, String field, Object value) throws MxsDAOException {
    return super.updateObject(_tableName, obid, field, value);
  }

  @Override
  public boolean updateObject(MxsObject obj) throws MxsDAOException {
    if (!(obj instanceof ActionToDcRelVO)) {
      throw new MxsDAOException(1005);
    }
    ActionToDcRelVO actionToDcRel = (ActionToDcRelVO) obj;

    DBAgent tx = new DBAgent();
    try {
      Connection conn = tx.open();
      PreparedStatement ps = null;

      // The update count is ignored. An obid that matches no row changes nothing, yet the method
      // still returns true.
      ps = conn.prepareStatement(_UPDATE_ACTIONTODCREL_STATEMENT);

      // 값을 설정한다.
      ps.setString(1, actionToDcRel.getModifiedBy());
      ps.setString(2, actionToDcRel.getDeliveryChannelObid());
      ps.setString(3, actionToDcRel.getActionObid());
      ps.setString(4, actionToDcRel.getObid());

      // 쿼리를 실행한다.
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

  @Override
  public boolean deleteObject(MxsObject obj) throws MxsDAOException {
    if (!(obj instanceof ActionToDcRelVO)) {
      throw new MxsDAOException(1005);
    }
    ActionToDcRelVO actionToDcRel = (ActionToDcRelVO) obj;

    DBAgent tx = new DBAgent();
    try {
      Connection conn = tx.open();
      PreparedStatement ps = null;
      // As with update, the method returns true even when no row had this obid.
      ps = conn.prepareStatement(_DELETE_ACTIONTODCREL_STATEMENT);

      // 값을 설정한다.
      ps.setString(1, actionToDcRel.getObid());

      // 쿼리를 실행한다.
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
   * The statement runs on the caller's connection inside its transaction. The method returns the
   * JDBC update count, and any failure becomes 1010.
   */
  private int deleteByCpaObid(String cpaObid, Connection conn) throws MxsDAOException {
    int ret = -1;
    PreparedStatement ps = null;
    try {
      ps = conn.prepareStatement(_DELETE_ACTIONTODCREL_BY_DELIVERYCHANNEL_OBID_STATEMENT);
      ps.setString(1, cpaObid);
      ret = ps.executeUpdate();
      ps.close();
    } catch (Exception e) {
      throw new MxsDAOException(1010, e);
    }
    return ret;
  }

}
