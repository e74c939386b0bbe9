/*
 * Maps PayloadPart values to and from rows of the bf_mxs_p_mode_profile table. Each PayloadPart
 * travels as the "PayloadPart" extension of an MxsObject, which also carries the obid and the
 * created and modified audit fields. Every operation comes in two forms. The form taking a
 * Connection runs one statement inside the caller's transaction. The form without one opens a
 * DBAgent, delegates to the Connection form, commits, rolls back on failure and closes the agent
 * in finally. Lookups add one equality test per QueryCondition entry to a plain SELECT, and the
 * boolean required flag is stored as the integer 1 or 0.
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
import kr.co.zalsatix.mxs.ebms3.model.pmode.PayloadPart;
import kr.co.zalsatix.persistence.db.BfPersistenceException;
import kr.co.zalsatix.persistence.db.DBAgent;

public class PModeProfilePgsqlDAO extends MxsDAO {
  /**
   * Table name shared by all four statements below and by the single-field update handed to the
   * superclass.
   */
  private static String _tableName = "bf_mxs_p_mode_profile";
  /**
   * The column order here fixes parameter indexes 1 to 8 as bound in insertObject(MxsObject,
   * Connection): obid, created_by, then the six PayloadPart columns. created_on and the modified
   * columns are not written by this statement.
   */
  public static String _INSERT_PMODE_PROFILE_STATEMENT = new StringBuffer()
    .append("INSERT INTO ").append(_tableName)
    .append(" (obid, created_by, ")
    .append("  parent_obid, name, type, schema_file, max_size, required)")
    .append(" VALUES (?, ?, ")
    .append("         ?, ?, ?, ?, ?, ?)").toString();

  /**
   * Base query with no WHERE clause; the find methods append " WHERE f = ?" for the first
   * condition and " AND f = ?" for each later one.
   */
  public static String _FIND_PMODE_PROFILE_STATEMENT = new StringBuffer()
    .append("SELECT * FROM ").append(_tableName).toString();

  /**
   * modified_on is taken from the database clock rather than from the MxsObject. Parameter 1 is
   * modified_by, 2 to 7 are the PayloadPart columns, and 8 is the obid key.
   */
  public static String _UPDATE_PMODE_PROFILE_STATEMENT = new StringBuffer()
    .append("UPDATE ").append(_tableName)
    .append(" SET modified_by=?,")
    .append(" modified_on = CURRENT_TIMESTAMP, parent_obid=?, ")
    .append("     name=?, type=?, schema_file=?, max_size=?, required=?")
    .append(" WHERE obid=?").toString();

  public static String _DELETE_PMODE_PROFILE_STATEMENT = new StringBuffer()
    .append("DELETE FROM ").append(_tableName)
    .append(" WHERE obid=?").toString();

  public PModeProfilePgsqlDAO() {
  }

  /**
   * The type check runs before a DBAgent is created, so a missing or wrong extension fails with
   * 1005 without touching the database. A BfPersistenceException from open or commit is rolled
   * back and rethrown as code 1009. An MxsDAOException from the inner call is rolled back and
   * rethrown unchanged.
   */
  public boolean deleteObject(MxsObject obj) throws MxsDAOException {
    if(!(obj.getExtension("PayloadPart") instanceof PayloadPart)) {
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
   * Removes the row whose obid equals obj.getObid(). The extension is only type-checked, and none
   * of its fields are used. Returns true even when no row matched, because the update count is
   * ignored.
   */
  public boolean deleteObject(MxsObject obj, Connection conn)
    throws MxsDAOException {

    if(!(obj.getExtension("PayloadPart") instanceof PayloadPart)) {
      throw new MxsDAOException( 1005);
    }

    try {
      PreparedStatement ps = null;
      ps = conn.prepareStatement(_DELETE_PMODE_PROFILE_STATEMENT);

      ps.setString(1, obj.getObid());
      ps.executeUpdate();

      ps.close();

    } catch(SQLException e) {
      throw new MxsDAOException(1010, e);
    }

    return true;
  }

  /**
   * Runs the lookup in its own transaction and commits even though it only reads. Returns null
   * when no row matches.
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
   * Worked example: conditions ("parent_obid","P1") and ("name","body") yield "SELECT * FROM
   * bf_mxs_p_mode_profile WHERE parent_obid = ? AND name = ?", with "P1" bound at 1 and "body" at
   * 2. An empty QueryCondition selects the whole table.
   */
  public MxsObject findObject(QueryCondition qc, Connection conn)
    throws MxsDAOException {
    MxsObject vo = null;

    try {
      PreparedStatement ps = null;
      String sql = _FIND_PMODE_PROFILE_STATEMENT;

      // Starts as " WHERE " and becomes " AND " after the first condition, so the conditions join
      // into a single conjunction.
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
          // Binding follows the order of the conditions, so value n goes to placeholder n+1. Only
          // String and Integer values are bound here.
          if (value instanceof String) {
            ps.setString(n + 1, (String) value);
          } else if (value instanceof Integer) {
            ps.setInt(n + 1, ( (Integer) value).intValue());
          }
        }
      }

      ResultSet rs = ps.executeQuery();

      // Only the first row of the result is turned into an object. The query has no ORDER BY, so
      // which row comes first when several match is up to the database.
      if(rs.next()) {
        vo = new MxsObject(rs.getString("obid"));
        PayloadPart part = new PayloadPart();
        // The part gets the same obid as its holder, so both objects share one key.
        part.setObid(vo.getObid());

        vo.setCreatedBy(rs.getString("created_by"));
        vo.setCreatedOn(rs.getTimestamp("created_on"));
        vo.setModifiedBy(rs.getString("modified_by"));
        vo.setModifiedOn(rs.getTimestamp("modified_on"));

        part.setParentObid(rs.getString("parent_obid"));
        part.setPropName(rs.getString("name"));
        part.setType(rs.getString("type"));
        part.setSchemaFile(rs.getString("schema_file"));
        part.setMaxSize(rs.getInt("max_size"));
        // Only the stored value 1 reads as true. Because getInt returns 0 for SQL NULL, a NULL in
        // required reads as false and a NULL in max_size reads as 0.
        part.setRequired((rs.getInt("required") == 1));

        vo.putExtension("PayloadPart", part);
      }

      rs.close();
      ps.close();

    } catch(SQLException e) {
      throw new MxsDAOException(1010, e);
    }

    return vo;
  }

  /**
   * Returns an empty list, never null, when no row matches.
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
   * Builds and binds the WHERE clause exactly as findObject does, but wraps every row in its own
   * MxsObject and PayloadPart pair.
   */
  public ArrayList findObjects(QueryCondition qc, Connection conn)
    throws MxsDAOException {
    ArrayList list = new ArrayList();
    try {
      PreparedStatement ps = null;
      String sql = _FIND_PMODE_PROFILE_STATEMENT;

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
        PayloadPart part = new PayloadPart();
        part.setObid(vo.getObid());

        vo.setCreatedBy(rs.getString("created_by"));
        vo.setCreatedOn(rs.getTimestamp("created_on"));
        vo.setModifiedBy(rs.getString("modified_by"));
        vo.setModifiedOn(rs.getTimestamp("modified_on"));

        part.setParentObid(rs.getString("parent_obid"));
        part.setPropName(rs.getString("name"));
        part.setType(rs.getString("type"));
        part.setSchemaFile(rs.getString("schema_file"));
        part.setMaxSize(rs.getInt("max_size"));
        part.setRequired((rs.getInt("required") == 1));

        vo.putExtension("PayloadPart", part);

        list.add(vo);
      }

      rs.close();
      ps.close();

    } catch(SQLException e) {
      throw new MxsDAOException(1010, e);
    }

    return list;
  }

  /**
   * Same transaction wrapping as the delete wrapper; a persistence failure here becomes code 1006.
   */
  public boolean insertObject(MxsObject obj) throws MxsDAOException {
    if(!(obj.getExtension("PayloadPart") instanceof PayloadPart)) {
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
   * Overwrites the extension's obid with the holder's obid before binding, which changes the
   * caller's PayloadPart so that it matches the new row's key.
   */
  public boolean insertObject(MxsObject obj, Connection conn)
    throws MxsDAOException {

    if(!(obj.getExtension("PayloadPart") instanceof PayloadPart)) {
      throw new MxsDAOException( 1005);
    }

    try {
      PreparedStatement ps = null;

      ps = conn.prepareStatement(_INSERT_PMODE_PROFILE_STATEMENT);
      PayloadPart payload = (PayloadPart) obj.getExtension("PayloadPart");
      payload.setObid(obj.getObid());

      ps.setString(1, obj.getObid());
      ps.setString(2, obj.getCreatedBy());
      ps.setString(3, payload.getParentObid());
      ps.setString(4, payload.getPropName());
      ps.setString(5, payload.getType());
      ps.setString(6, payload.getSchemaFile());
      ps.setInt(7, payload.getMaxSize());
      // Stores true as 1 and false as 0, matching the "== 1" test in the find methods.
      ps.setInt(8, (payload.getRequired() ? 1 : 0));
      ps.executeUpdate();

      ps.close();

    } catch(SQLException e) {
      throw new MxsDAOException(1010, e);
    }

    return true;
  }

  /**
   * Same transaction wrapping; a persistence failure here becomes code 1008.
   */
  public boolean updateObject(MxsObject obj) throws MxsDAOException {
    if(!(obj.getExtension("PayloadPart") instanceof PayloadPart)) {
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
   * Updates one column of one row through the MxsDAO helper, using this class's table. No
   * PayloadPart check is made.
   */
  public boolean updateObject(String obid, String field, Object value)
    throws MxsDAOException {

      return super.updateObject(_tableName, obid, field, value);
  }

  /**
   * Copies the holder's obid into the extension first, so parameter 8, the WHERE key, is obj's
   * obid. Returns true even when no row was updated.
   */
  public boolean updateObject(MxsObject obj, Connection conn)
    throws MxsDAOException {

    if(!(obj.getExtension("PayloadPart") instanceof PayloadPart)) {
      throw new MxsDAOException( 1005);
    }

    PayloadPart vo = (PayloadPart) obj.getExtension("PayloadPart");
    vo.setObid(obj.getObid());

    try {
      PreparedStatement ps = null;
      ps = conn.prepareStatement(_UPDATE_PMODE_PROFILE_STATEMENT);

      ps.setString(1, obj.getModifiedBy());
      ps.setString(2, vo.getParentObid());
      ps.setString(3, vo.getPropName());
      ps.setString(4, vo.getType());
      ps.setString(5, vo.getSchemaFile());
      ps.setInt(6, vo.getMaxSize());
      ps.setInt(7, (vo.getRequired() ? 1 : 0));

      ps.setString(8, vo.getObid());
      ps.executeUpdate();

      ps.close();

    } catch(SQLException e) {
      throw new MxsDAOException(1010, e);
    }

    return true;
  }

}
