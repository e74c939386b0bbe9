/*
 * Maps MessageProperty values to and from rows of the bf_mxs_p_mode_properties table. Each
 * MessageProperty is carried as the "MessageProperty" extension of an MxsObject, which supplies
 * the obid and audit fields. Each Connection-taking method runs one statement in the caller's
 * transaction. Its Connection-free twin opens a DBAgent, calls it, commits, rolls back on any
 * MxsDAOException or BfPersistenceException, and closes in finally. Queries add an equality test
 * for each QueryCondition entry, and the boolean required flag is persisted as 1 or 0.
 */
package kr.co.zalsatix.mxs.ebms3.dao.pgsql;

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

public class PModePropertiesPgsqlDAO extends MxsDAO {
  /**
   * Table name used by every statement here and by the single-field update passed to MxsDAO.
   */
  private static String _tableName = "bf_mxs_p_mode_properties";
  /**
   * Column order fixes the bind positions used by insertObject(MxsObject, Connection): 1 obid, 2
   * created_by, then parent_obid, name, type, description and required at 3 to 7.
   */
  public static String _INSERT_PMODE_PROPERTIES_STATEMENT = new StringBuffer()
    .append("INSERT INTO ").append(_tableName)
    .append(" (obid, created_by, ")
    .append("  parent_obid, name, type, description, required)")
    .append(" VALUES (?, ?, ")
    .append("         ?, ?, ?, ?, ?)").toString();

  /**
   * Unfiltered SELECT; the find methods append one "field = ?" test per condition, joined by AND.
   */
  public static String _FIND_PMODE_PROPERTIES_STATEMENT = new StringBuffer()
    .append("SELECT * FROM ").append(_tableName).toString();

  /**
   * modified_on comes from the database's CURRENT_TIMESTAMP. Parameters are 1 modified_by, 2 to 6
   * the property columns, and 7 the obid that picks the row.
   */
  public static String _UPDATE_PMODE_PROPERTIES_STATEMENT = new StringBuffer()
    .append("UPDATE ").append(_tableName)
    .append("   SET modified_by=?,")
    .append(" modified_on = CURRENT_TIMESTAMP,")
    .append("  parent_obid=?, name=?, type=?, description=?, required=?")
    .append(" WHERE obid=?").toString();

  public static String _DELETE_PMODE_PROPERTIES_STATEMENT = new StringBuffer()
    .append("DELETE FROM ").append(_tableName)
    .append(" WHERE obid=?").toString();

  public PModePropertiesPgsqlDAO() {
  }

  /**
   * Rejects an object without a MessageProperty extension with 1005 before any connection is
   * opened. A persistence failure is rolled back and reported as 1009. An MxsDAOException from the
   * inner delete is rolled back and rethrown as it is.
   */
  public boolean deleteObject(MxsObject obj) throws MxsDAOException {
    if(!(obj.getExtension("MessageProperty") instanceof MessageProperty)) {
      throw new MxsDAOException( 1005);
    }

    DBAgent tx = new DBAgent();
    try {
      Connection conn = tx.open();

      deleteObject(obj, conn);

      tx.commit();

    } catch(BfPersistenceException e) {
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
   * Deletes by obj.getObid() alone, since the extension is only type-checked. The return value is
   * true whether or not a row existed.
   */
  public boolean deleteObject(MxsObject obj, Connection conn)
    throws MxsDAOException {

    if(!(obj.getExtension("MessageProperty") instanceof MessageProperty)) {
      throw new MxsDAOException( 1005);
    }

    try {
      PreparedStatement ps = null;
      ps = conn.prepareStatement(_DELETE_PMODE_PROPERTIES_STATEMENT);

      ps.setString(1, obj.getObid());
      ps.executeUpdate();

    } catch(SQLException e) {
      throw new MxsDAOException(1010, e);
    }

    return true;
  }

  /**
   * Runs the single-row lookup in its own committed transaction and returns null if nothing
   * matches.
   */
  public MxsObject findObject(QueryCondition qc) throws MxsDAOException {
    DBAgent tx = new DBAgent();
    MxsObject vo = null;
    try {
      Connection conn = tx.open();

      vo = findObject(qc, conn);

      tx.commit();

    } catch(BfPersistenceException e) {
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
   * Worked example: conditions ("parent_obid","P1") and ("required",Integer 1) produce "... WHERE
   * parent_obid = ? AND required = ?", with setString(1,"P1") and setInt(2,1). With no conditions
   * the whole table is queried.
   */
  public MxsObject findObject(QueryCondition qc, Connection conn)
    throws MxsDAOException {
    MxsObject vo = null;

    try {
      PreparedStatement ps = null;
      String sql = _FIND_PMODE_PROPERTIES_STATEMENT;

      // Holds " WHERE " for the first condition only and " AND " for every later one.
      String WHERE_OR_AND = " WHERE ";
      int nCond = qc.getSize();

      if (nCond > 0) {
        for (int n = 0; n < nCond; n++) {
          sql = new StringBuffer().append(sql).append(WHERE_OR_AND)
            .append(qc.getField(n)).append(" = ?").toString();
          WHERE_OR_AND = " AND ";
        }
      }

      ps = conn.prepareStatement(sql);
      if (nCond > 0) {
        for (int n = 0; n < nCond; n++) {
          Object value = qc.getValue(n);
          // Placeholder n+1 receives value n. Only String and Integer values are bound.
          if (value instanceof String) {
            ps.setString(n + 1, (String) value);
          } else if (value instanceof Integer) {
            ps.setInt(n + 1, ( (Integer) value).intValue());
          }
        }
      }

      ResultSet rs = ps.executeQuery();

      // Only the first returned row is read. Without ORDER BY, the query does not fix which of
      // several matching rows that is.
      if(rs.next()) {
        vo = new MxsObject(rs.getString("obid"));
        MessageProperty property = new MessageProperty();
        // The property and its holder get the same obid.
        property.setObid(vo.getObid());

        vo.setCreatedBy(rs.getString("created_by"));
        vo.setCreatedOn(rs.getTimestamp("created_on"));
        vo.setModifiedBy(rs.getString("modified_by"));
        vo.setModifiedOn(rs.getTimestamp("modified_on"));

        property.setParentObid(rs.getString("parent_obid"));
        property.setPropName(rs.getString("name"));
        property.setType(rs.getString("type"));
        property.setDescription(rs.getString("description"));
        // required reads as true only for the value 1. getInt maps SQL NULL to 0, so a NULL reads
        // as false.
        property.setRequired( (rs.getInt("required") == 1));

        vo.putExtension("MessageProperty", property);
      }

    } catch(SQLException e) {
      throw new MxsDAOException(1010, e);
    }

    return vo;
  }

  /**
   * Wraps findObjects in its own transaction. The result is an empty list rather than null when
   * nothing matches.
   */
  public ArrayList findObjects(QueryCondition qc) throws MxsDAOException {
    DBAgent tx = new DBAgent();
    ArrayList list = new ArrayList();
    try {
      Connection conn = tx.open();

      list = findObjects(qc, conn);

      tx.commit();

    } catch(BfPersistenceException e) {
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

  /**
   * Uses the same WHERE construction and binding as findObject. Each result row becomes a separate
   * MxsObject carrying a new MessageProperty.
   */
  public ArrayList findObjects(QueryCondition qc, Connection conn)
    throws MxsDAOException {
    ArrayList list = new ArrayList();
    try {
      PreparedStatement ps = null;
      String sql = _FIND_PMODE_PROPERTIES_STATEMENT;

      String WHERE_OR_AND = " WHERE ";
      int nCond = qc.getSize();

      if (nCond > 0) {
        for (int n = 0; n < nCond; n++) {
          sql = new StringBuffer().append(sql).append(WHERE_OR_AND)
            .append(qc.getField(n)).append(" = ?").toString();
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

      ResultSet rs = ps.executeQuery();

      while (rs.next()) {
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
        property.setRequired( (rs.getInt("required") == 1));

        vo.putExtension("MessageProperty", property);

        list.add(vo);
      }

    } catch(SQLException e) {
      throw new MxsDAOException(1010, e);
    }

    return list;
  }

  /**
   * The type check comes before the transaction opens. A persistence failure becomes 1006, and an
   * inner MxsDAOException is rolled back and rethrown.
   */
  public boolean insertObject(MxsObject obj) throws MxsDAOException {
    if(!(obj.getExtension("MessageProperty") instanceof MessageProperty)) {
      throw new MxsDAOException( 1005);
    }


    DBAgent tx = new DBAgent();
    try {
      Connection conn = tx.open();

      insertObject(obj, conn);

      tx.commit();

    } catch(BfPersistenceException e) {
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

  /**
   * Sets the caller's MessageProperty obid to the holder's obid before binding, so the extension
   * ends up keyed like the inserted row.
   */
  public boolean insertObject(MxsObject obj, Connection conn)
    throws MxsDAOException {

    if(!(obj.getExtension("MessageProperty") instanceof MessageProperty)) {
      throw new MxsDAOException( 1005);
    }

    try {
      PreparedStatement ps = null;

      ps = conn.prepareStatement(_INSERT_PMODE_PROPERTIES_STATEMENT);
      MessageProperty msg = (MessageProperty) obj.getExtension(
        "MessageProperty");
      msg.setObid(obj.getObid());

      ps.setString(1, obj.getObid());
      ps.setString(2, obj.getCreatedBy());
      ps.setString(3, msg.getParentObid());
      ps.setString(4, msg.getPropName());
      ps.setString(5, msg.getType());
      ps.setString(6, msg.getDescription());
      // true is written as 1 and false as 0, the encoding the find methods decode.
      ps.setInt(7, (msg.getRequired() ? 1 : 0));
      ps.executeUpdate();

      ps.close();

    } catch(SQLException e) {
      throw new MxsDAOException(1010, e);
    }

    return true;
  }

  /**
   * Transaction wrapper for the full-row update; a persistence failure becomes 1008.
   */
  public boolean updateObject(MxsObject obj) throws MxsDAOException {
    if(!(obj.getExtension("MessageProperty") instanceof MessageProperty)) {
      throw new MxsDAOException( 1005);
    }

    DBAgent tx = new DBAgent();
    try {
      Connection conn = tx.open();

      updateObject(obj, conn);

      tx.commit();

    } catch(BfPersistenceException e) {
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
   * Single-column update by obid through the MxsDAO helper, using this table. It does no
   * MessageProperty check.
   */
  public boolean updateObject(String obid, String field, Object value)
    throws MxsDAOException {

      return super.updateObject(_tableName, obid, field, value);
  }

  /**
   * Copies the holder's obid into the extension first. The WHERE key at parameter 7 is read from
   * obj directly. Returns true even if no row carried that obid.
   */
  public boolean updateObject(MxsObject obj, Connection conn)
    throws MxsDAOException {

    if(!(obj.getExtension("MessageProperty") instanceof MessageProperty)) {
      throw new MxsDAOException( 1005);
    }

    MessageProperty vo = (MessageProperty) obj.getExtension("MessageProperty");
    vo.setObid(obj.getObid());

    try {
      PreparedStatement ps = null;
      ps = conn.prepareStatement(_UPDATE_PMODE_PROPERTIES_STATEMENT);

      ps.setString(1, obj.getModifiedBy());
      ps.setString(2, vo.getParentObid());
      ps.setString(3, vo.getPropName());
      ps.setString(4, vo.getType());
      ps.setString(5, vo.getDescription());
      ps.setInt(6, (vo.getRequired() ? 1 : 0));

      ps.setString(7, obj.getObid());
      ps.executeUpdate();

      ps.close();

    } catch(SQLException e) {
      throw new MxsDAOException(1010, e);
    }

    return true;
  }

}
