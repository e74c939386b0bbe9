/*
 * Stores the message properties of a processing mode as rows of one table, and maps each row to a
 * generic MxsObject that carries a MessageProperty extension under the key "MessageProperty". Each
 * write and lookup comes in two forms. One opens its own DBAgent transaction, delegates, commits,
 * rolls back on failure and always closes. The other takes a caller's Connection and never
 * commits, so several calls can share one transaction. Insert, update and delete use fixed SQL
 * strings. Lookups append equality conditions from a QueryCondition, and the required flag is
 * stored as the integer 1 or 0.
 */
package kr.co.zalsatix.mxs.ebms3.dao.tibero;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;

import kr.co.zalsatix.mxs.common.MxsObject;
import kr.co.zalsatix.mxs.common.QueryCondition;
import kr.co.zalsatix.mxs.dao.MxsDAO;
import kr.co.zalsatix.mxs.dao.MxsDAOException;
import kr.co.zalsatix.mxs.ebms3.model.pmode.MessageProperty;
import kr.co.zalsatix.persistence.db.BfPersistenceException;
import kr.co.zalsatix.persistence.db.DBAgent;

import org.apache.log4j.Logger;

public class PModePropertiesTiberoDAO extends MxsDAO {

  private static final Logger _logger = Logger.getLogger(PModePropertiesTiberoDAO.class);
  /**
   * Shared by every statement below and passed to the superclass for single-column updates.
   */
  private static String _tableName = "bf_mxs_p_mode_properties";

  /**
   * obid and created_by come from the MxsObject and the other five columns from its
   * MessageProperty; created_on is not listed, so the table supplies its value.
   */
  public static String _INSERT_PMODE_PROPERTIES_STATEMENT =
    new StringBuffer()
    .append("INSERT INTO ").append(_tableName)
    .append(" (obid, created_by, ")
    .append("  parent_obid, name, type, description, required)")
    .append(" VALUES (" + "?, ?, ")
    .append("         ?, ?, ?, ?, ?)")
    .toString();

  /**
   * Base query with no filter; both find methods append the WHERE clause at run time.
   */
  public static String _FIND_PMODE_PROPERTIES_STATEMENT =
    new StringBuffer()
    .append("SELECT * FROM ")
    .append(_tableName)
    .toString();

  /**
   * modified_on takes the database clock, so only modified_by comes from the object; obid is the
   * seventh and last parameter.
   */
  public static String _UPDATE_PMODE_PROPERTIES_STATEMENT =
    new StringBuffer()
    .append("UPDATE ").append(_tableName)
    .append("   SET modified_by=?, modified_on = SYSTIMESTAMP,")
    .append("  parent_obid=?, name=?, type=?, description=?, required=?")
    .append(" WHERE obid=?")
    .toString();

  public static String _DELETE_PMODE_PROPERTIES_STATEMENT =
    new StringBuffer()
    .append("DELETE FROM ")
    .append(_tableName)
    .append(" WHERE obid=?")
    .toString();

  public PModePropertiesTiberoDAO() {
  }

  /**
   * The extension check runs before any connection is opened, so a wrong object fails without
   * touching the database; an MxsDAOException from the inner call is rolled back and rethrown
   * unchanged.
   */
  public boolean deleteObject(MxsObject obj) throws MxsDAOException {
    if( ! (obj.getExtension("MessageProperty") instanceof MessageProperty))
      throw new MxsDAOException(1005);

    DBAgent tx = new DBAgent();
    Connection conn;
    try {
      conn = tx.open();
      this.deleteObject(obj, conn);
      tx.commit();
    } catch (BfPersistenceException e) {
      tx.rollback(e);
      throw new MxsDAOException(1009, e);
    } catch(MxsDAOException e) {
      tx.rollback(e);
      throw e;
    } finally {
      tx.close();
    }
    return true;
  }

  /**
   * Deletes by obid alone and leaves commit to the caller; the affected-row count is ignored, so
   * true is returned even when no row matched.
   */
  public boolean deleteObject(MxsObject obj, Connection conn) throws MxsDAOException {
    if( ! (obj.getExtension("MessageProperty") instanceof MessageProperty))
      throw new MxsDAOException(1005);
    PreparedStatement ps = null;
    try {
      ps =  conn.prepareStatement(_DELETE_PMODE_PROPERTIES_STATEMENT);
      ps.setString(1, obj.getObid());
      ps.executeUpdate();
      ps.close();
    } catch (SQLException e) {
      throw new MxsDAOException(1010, e);
    }
    return true;
  }

  /**
   * Same transaction wrapper as deleteObject, around the connection-taking lookup.
   */
  public MxsObject findObject(QueryCondition qc) throws MxsDAOException {
    DBAgent tx = new DBAgent();
    Connection conn;
    MxsObject vo = null;
    try {
      conn = tx.open();
      vo = this.findObject(qc, conn);
      tx.commit();
    } catch (BfPersistenceException e) {
      tx.rollback(e);
      throw new MxsDAOException(1007, e);
    } catch(MxsDAOException e) {
      tx.rollback(e);
      throw e;
    } finally {
      tx.close();
    }
    return vo;
  }

  /**
   * Returns only the first matching row, or null when none match.
   */
  public MxsObject findObject(QueryCondition qc, Connection conn) throws MxsDAOException {
    MxsObject vo = null;
    PreparedStatement ps = null;
    ResultSet rs = null;
    try {
      String sql = _FIND_PMODE_PROPERTIES_STATEMENT;
      // With fields "name" and "type" the loop yields "SELECT * FROM bf_mxs_p_mode_properties
      // WHERE name = ? AND type = ?", because the separator switches to AND after the first field.
      String WHERE_OR_AND = " WHERE ";
      int nCond = qc.getSize();
      // one equality condition per query field, joined with AND
      if (nCond > 0) {
        for (int n = 0; n < nCond; n++) {
          sql = new StringBuffer()
                .append(sql).append(WHERE_OR_AND)
                .append(qc.getField(n)).append(" = ?")
                .toString();
          WHERE_OR_AND = " AND ";
        }
      }
      ps = conn.prepareStatement(sql);
      if (nCond > 0) {
        for (int n = 0; n < nCond; n++) {
          // Parameters are bound in the same order the fields were appended, at index n + 1
          // because JDBC indexes start at 1; only String and Integer values have a setter here.
          Object value = qc.getValue(n);
          if (value instanceof String) {
            ps.setString(n + 1, (String) value);
          } else if (value instanceof Integer) {
            ps.setInt(n + 1, ( (Integer) value).intValue());
          }
        }
      }

      rs = ps.executeQuery();
      // An if rather than a loop, so any further rows are left unread.
      if ( rs.next() ) {
        vo = new MxsObject(rs.getString("obid"));
        MessageProperty property = new MessageProperty();
        // The property's obid is copied from the row's obid so the container and its extension
        // agree.
        property.setObid(vo.getObid());
        vo.setCreatedBy(rs.getString("created_by"));
        vo.setCreatedOn(rs.getTimestamp("created_on"));
        vo.setModifiedBy(rs.getString("modified_by"));
        vo.setModifiedOn(rs.getTimestamp("modified_on"));

        property.setParentObid(rs.getString("parent_obid"));
        property.setPropName(rs.getString("name"));
        property.setType(rs.getString("type"));
        property.setDescription(rs.getString("description"));
        // Any stored value other than 1, including 0, reads as false.
        property.setRequired((rs.getInt("required") == 1));
        vo.putExtension("MessageProperty", property);
      }
    } catch (SQLException e) {
      throw new MxsDAOException(1010, e);
    } finally {
      // Close failures are only logged at debug level, so they never replace the result or the
      // exception already being thrown.
      try {
        if (rs != null)
          rs.close();
        if (ps != null)
          ps.close();
      } catch (SQLException ignor) {
        _logger.debug("findObjects Close Error="+ignor.getMessage());
      }
    }
    return vo;
  }

  /**
   * The list starts empty, so a query with no matches returns an empty list rather than null.
   */
  public ArrayList findObjects(QueryCondition qc) throws MxsDAOException {
    DBAgent tx = new DBAgent();
    Connection conn;
    ArrayList list = new ArrayList();
    try {
      conn = tx.open();
      list = this.findObjects(qc, conn);
      tx.commit();
    } catch (BfPersistenceException e) {
      tx.rollback(e);
      throw new MxsDAOException(1007, e);
    } catch(MxsDAOException e) {
      tx.rollback(e);
      throw e;
    } finally {
      tx.close();
    }
    return list;
  }

  public ArrayList findObjects(QueryCondition qc, Connection conn) throws MxsDAOException {
    ArrayList list = new ArrayList();
    PreparedStatement ps = null;
    ResultSet rs = null;
    try {
      String sql = _FIND_PMODE_PROPERTIES_STATEMENT;
      String WHERE_OR_AND = " WHERE ";
      int nCond = qc.getSize();
      // one equality condition per query field, joined with AND
      if (nCond > 0) {
        for (int n = 0; n < nCond; n++) {
          sql = new StringBuffer()
                .append(sql).append(WHERE_OR_AND)
                .append(qc.getField(n)).append(" = ?")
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
            ps.setInt(n + 1, ( (Integer) value).intValue());
          }
        }
      }

      rs = ps.executeQuery();

      // Each row gets a fresh MxsObject and MessageProperty; with no ORDER BY, the list keeps the
      // order in which the database returns the rows.
      while ( rs.next() ) {
        MxsObject vo = new MxsObject(rs.getString("obid"));
        MessageProperty property = new MessageProperty();
        property.setObid(vo.getObid());
        vo.setCreatedBy(rs.getString("created_by"));
        vo.setCreatedOn(rs.getTimestamp("created_on"));
        vo.setModifiedBy(rs.getString("modified_by"));
        vo.setModifiedOn(rs.getTimestamp("modified_on"));

        property.setParentObid(rs.getString("parent_obid"));
        property.setPropName(rs.getString("name"));
        property.setType(rs.getString("type"));
        property.setDescription(rs.getString("description"));
        property.setRequired((rs.getInt("required") == 1));
        vo.putExtension("MessageProperty", property);
        list.add(vo);
      }
    } catch (SQLException e) {
      throw new MxsDAOException(1010, e);
    } finally {
      try {
        if (rs != null)
          rs.close();
        if (ps != null)
          ps.close();
      } catch (SQLException ignor) {
          _logger.debug("findObjects Close Error="+ignor.getMessage());
      }
    }
    return list;
  }

  /**
   * Same check-then-transaction pattern as deleteObject.
   */
  public boolean insertObject(MxsObject obj) throws MxsDAOException {
    if( ! (obj.getExtension("MessageProperty") instanceof MessageProperty))
      throw new MxsDAOException(1005);

    DBAgent tx = new DBAgent();
    Connection conn;
    try {
      conn = tx.open();
      this.insertObject(obj, conn);
      tx.commit();
    } catch (BfPersistenceException e) {
      tx.rollback(e);
      throw new MxsDAOException(1006, e);
    } catch(MxsDAOException e) {
      tx.rollback(e);
      throw e;
    } finally {
      tx.close();
    }
    return true;
  }

  public boolean insertObject(MxsObject obj, Connection conn) throws MxsDAOException {
    if( ! (obj.getExtension("MessageProperty") instanceof MessageProperty))
      throw new MxsDAOException(1005);

    PreparedStatement ps = null;

    try {
      ps = conn.prepareStatement(_INSERT_PMODE_PROPERTIES_STATEMENT);
      // Writing the container's obid onto the property changes the caller's object, keeping it
      // consistent with the row about to be written.
      MessageProperty msg = (MessageProperty) obj.getExtension("MessageProperty");
      msg.setObid(obj.getObid());

      ps.setString(1, obj.getObid());
      ps.setString(2, obj.getCreatedBy());

      ps.setString(3, msg.getParentObid());
      ps.setString(4, msg.getPropName());
      ps.setString(5, msg.getType());
      ps.setString(6, msg.getDescription());
      // Stored as 1 or 0, matching how the find methods read the required column back.
      ps.setInt(7, msg.getRequired() ? 1: 0);

      ps.executeUpdate();
      ps.close();
    } catch (SQLException e) {
      throw new MxsDAOException(1010, e);
    }
    return true;
  }

  public boolean updateObject(MxsObject obj) throws MxsDAOException {
    if( ! (obj.getExtension("MessageProperty") instanceof MessageProperty))
      throw new MxsDAOException(1005);

    DBAgent tx = new DBAgent();
    Connection conn;
    try {
      conn = tx.open();
      this.updateObject(obj, conn);
      tx.commit();
    } catch (BfPersistenceException e) {
      tx.rollback(e);
      throw new MxsDAOException(1008, e);
    } catch(MxsDAOException e) {
      tx.rollback(e);
      throw e;
    } finally {
      tx.close();
    }
    return true;
  }

  /**
   * Updates a single column of this table through the superclass; unlike the other updates, it
   * does no MessageProperty check.
   */
  public boolean updateObject(String obid, String fieldName, Object value) throws
      MxsDAOException {
    return super.updateObject(_tableName, obid, fieldName, value);
  }

  public boolean updateObject(MxsObject obj, Connection conn) throws MxsDAOException {
    if( ! (obj.getExtension("MessageProperty") instanceof MessageProperty))
      throw new MxsDAOException(1005);

    // As on insert, the property's obid is synced to the container before binding.
    MessageProperty vo = (MessageProperty)obj.getExtension("MessageProperty");
    vo.setObid(obj.getObid());

    PreparedStatement ps = null;
    try {
      ps = conn.prepareStatement(_UPDATE_PMODE_PROPERTIES_STATEMENT);

      ps.setString(1, obj.getModifiedBy());
      ps.setString(2, vo.getParentObid());
      ps.setString(3, vo.getPropName());
      ps.setString(4, vo.getType());
      ps.setString(5, vo.getDescription());
      ps.setInt(6, vo.getRequired() ? 1:0);
      // Bound last to fill the WHERE obid=? placeholder; the affected-row count is ignored, as on
      // delete.
      ps.setString(7, obj.getObid());

      ps.executeUpdate();
      ps.close();
    } catch (SQLException e) {
      throw new MxsDAOException(1010, e);
    }
    return true;
  }
}
