/*
 * Stores message property records in one database table and reads them back, each record as an
 * MxsObject that carries a MessageProperty under the extension key "MessageProperty". Every
 * operation comes in two forms. The form without a Connection opens its own DBAgent transaction,
 * calls the Connection form, commits on success, rolls back on failure and always closes. The
 * Connection form runs the SQL on the caller's connection and leaves commit and rollback to the
 * caller. The find methods build their WHERE clause from a QueryCondition and bind its values by
 * position.
 */
package kr.co.zalsatix.mxs.ebms3.dao.mysql;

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

public class PModePropertiesMysqlDAO extends MxsDAO
{

  /**
   * Used only to log, at debug level, errors raised while closing the find methods' result sets
   * and statements.
   */
  private static final Logger _logger = Logger.getLogger(PModePropertiesMysqlDAO.class);

  /**
   * Shared by all four statements below and by the single-field update that is handed to the
   * superclass.
   */
  private static String _tableName = "bf_mxs_p_mode_properties";

  /**
   * Seven placeholders, bound in this order: obid, created_by, parent_obid, name, type,
   * description, required; created_on and the modified columns are not set by this statement.
   */
  public static String _INSERT_PMODE_PROPERTIES_STATEMENT = new StringBuffer().append("INSERT INTO ")
                                                                               .append(_tableName)
                                                                               .append(" (obid, created_by, ")
                                                                               .append("  parent_obid, name, type, description, required)")
                                                                               .append(" VALUES (?, ?, ")
                                                                               .append("         ?, ?, ?, ?, ?)")
                                                                               .toString();

  /**
   * Has no WHERE clause of its own; the find methods append one condition per QueryCondition entry
   * to a local copy.
   */
  public static String _FIND_PMODE_PROPERTIES_STATEMENT   = new StringBuffer().append("SELECT * FROM ")
                                                                               .append(_tableName)
                                                                               .toString();

  /**
   * modified_on takes the database's CURRENT_TIMESTAMP rather than any caller value, and obid is
   * the last placeholder (7) because it belongs to the WHERE clause.
   */
  public static String _UPDATE_PMODE_PROPERTIES_STATEMENT = new StringBuffer().append("UPDATE ")
                                                                               .append(_tableName)
                                                                               .append("   SET modified_by=?, modified_on = CURRENT_TIMESTAMP,")
                                                                               .append("  parent_obid=?, name=?, type=?, description=?, required=?")
                                                                               .append(" WHERE obid=?")
                                                                               .toString();

  /**
   * Rows are matched by obid alone.
   */
  public static String _DELETE_PMODE_PROPERTIES_STATEMENT = new StringBuffer().append("DELETE FROM ")
                                                                               .append(_tableName)
                                                                               .append(" WHERE obid=?")
                                                                               .toString();

  @Override
  public boolean deleteObject(MxsObject obj) throws MxsDAOException
  {

    // The object must carry a MessageProperty under this key, or code 1005 is thrown before any
    // connection is opened.
    if (!(obj.getExtension("MessageProperty") instanceof MessageProperty))
    {
      throw new MxsDAOException(1005);
    }

    DBAgent tx = new DBAgent();

    try
    {
      Connection conn = tx.open();

      // Commit is reached only if this call returns without an exception.
      deleteObject(obj, conn);

      tx.commit();
    }
    catch (BfPersistenceException e)
    {
      // Both kinds of failure roll back; persistence errors are wrapped as 1009, while DAO errors
      // are rethrown unchanged so an inner code such as 1010 reaches the caller.
      tx.rollback(e);
      throw new MxsDAOException(1009, e);
    }
    catch (MxsDAOException e)
    {
      tx.rollback(e);
      throw e;
    }
    finally
    {
      // Runs after either the commit or the rollback.
      tx.close();
    }

    return true;
  }

  @Override
  public boolean deleteObject(MxsObject obj, Connection conn) throws MxsDAOException
  {

    // The check is repeated here because callers that manage their own connection may call this
    // form directly.
    if (!(obj.getExtension("MessageProperty") instanceof MessageProperty))
    {
      throw new MxsDAOException(1005);
    }

    try
    {
      PreparedStatement ps = null;

      // Only the obid is bound; the extension's contents are not read, and the affected-row count
      // is ignored, so an obid with no row still returns true.
      ps = conn.prepareStatement(_DELETE_PMODE_PROPERTIES_STATEMENT);

      // OBID
      ps.setString(1, obj.getObid());

      ps.executeUpdate();

      ps.close();
      return true;
    }
    catch (SQLException e)
    {
      // The caller's connection is left open and uncommitted, so rolling it back is up to the
      // caller.
      throw new MxsDAOException(1010, e);
    }
  }

  @Override
  public MxsObject findObject(QueryCondition qc) throws MxsDAOException
  {

    // Even a read runs in its own transaction, which the commit after the query ends.
    DBAgent tx = new DBAgent();
    MxsObject vo = null;

    try
    {
      Connection conn = tx.open();

      vo = findObject(qc, conn);
      tx.commit();
    }
    catch (BfPersistenceException e)
    {
      tx.rollback(e);
      throw new MxsDAOException(1007, e);
    }
    catch (MxsDAOException e)
    {
      tx.rollback(e);
      throw e;
    }
    finally
    {
      tx.close();
    }

    return vo;
  }

  @Override
  public MxsObject findObject(QueryCondition qc, Connection conn) throws MxsDAOException
  {

    // Stays null when no row matches, and that null is what the method returns.
    MxsObject vo = null;

    PreparedStatement ps = null;
    ResultSet rs = null;

    try
    {
      String sql = _FIND_PMODE_PROPERTIES_STATEMENT;

      // The first condition gets WHERE and every later one gets AND; fields parent_obid and name
      // give "SELECT * FROM bf_mxs_p_mode_properties WHERE parent_obid = ? AND name = ?".
      String WHERE_OR_AND = " WHERE ";
      int nCond = qc.getSize();

      if (nCond > 0)
      {
        int n;
        for (n = 0; n < nCond; n++)
        {
          // The field name goes into the SQL text as a column name, so it must name a column of
          // this table; only the values pass through placeholders.
          sql = new StringBuffer().append(sql)
                                  .append(WHERE_OR_AND)
                                  .append(qc.getField(n))
                                  .append(" = ?")
                                  .toString();
          WHERE_OR_AND = " AND ";
        }
      }

      ps = conn.prepareStatement(sql);

      if (nCond > 0)
      {
        // Placeholder indices are 1-based, hence n + 1; only String and Integer values are bound,
        // and a value of any other type is not bound.
        for (int n = 0; n < nCond; n++)
        {
          Object value = qc.getValue(n);

          if (value instanceof String)
          {
            ps.setString(n + 1, (String) value);
          }
          else if (value instanceof Integer)
          {
            ps.setInt(n + 1, (Integer) value);
          }
        }
      }

      rs = ps.executeQuery();

      // Only the first row is read, and the statement has no ORDER BY, so when several rows match,
      // the database decides which one is returned.
      if (rs.next())
      {
        // The obid and the audit columns go on the MxsObject; the property columns go on the
        // MessageProperty, which is then attached under the shared key.
        vo = new MxsObject(rs.getString("obid"));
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
        // The column holds an integer: 1 maps to true, and 0 or any other value maps to false.
        property.setRequired(rs.getInt("required") == 1);

        vo.putExtension("MessageProperty", property);
      }
    }
    catch (SQLException e)
    {
      throw new MxsDAOException(1010, e);
    }
    finally
    {
      // Close errors are logged and swallowed so they do not replace the method's result or an
      // exception already in flight.
      try
      {
        if (rs != null)
          rs.close();
        if (ps != null)
          ps.close();
      }
      catch (SQLException ignor)
      {
        _logger.debug("findObjects Close Error=" + ignor.getMessage());
      }
    }

    return vo;
  }

  @Override
  public ArrayList findObjects(QueryCondition qc) throws MxsDAOException
  {

    DBAgent tx = new DBAgent();
    ArrayList list = new ArrayList();

    try
    {
      Connection conn = tx.open();

      list = findObjects(qc, conn);
      tx.commit();
    }
    catch (BfPersistenceException e)
    {
      tx.rollback(e);
      throw new MxsDAOException(1007, e);
    }
    catch (MxsDAOException e)
    {
      tx.rollback(e);
      throw e;
    }
    finally
    {
      tx.close();
    }

    return list;
  }

  @Override
  public ArrayList findObjects(QueryCondition qc, Connection conn) throws MxsDAOException
  {

    // Returned empty when no row matches.
    ArrayList list = new ArrayList();

    PreparedStatement ps = null;
    ResultSet rs = null;

    try
    {
      String sql = _FIND_PMODE_PROPERTIES_STATEMENT;

      String WHERE_OR_AND = " WHERE ";
      int nCond = qc.getSize();

      if (nCond > 0)
      {
        int n;
        for (n = 0; n < nCond; n++)
        {
          sql = new StringBuffer().append(sql)
                                  .append(WHERE_OR_AND)
                                  .append(qc.getField(n))
                                  .append(" = ?")
                                  .toString();
          WHERE_OR_AND = " AND ";
        }
      }

      ps = conn.prepareStatement(sql);

      if (nCond > 0)
      {
        for (int n = 0; n < nCond; n++)
        {
          Object value = qc.getValue(n);

          if (value instanceof String)
          {
            ps.setString(n + 1, (String) value);
          }
          else if (value instanceof Integer)
          {
            ps.setInt(n + 1, (Integer) value);
          }
        }
      }

      rs = ps.executeQuery();

      // Builds one MxsObject per row, in result-set order, mapping the columns the same way as
      // findObject.
      while (rs.next())
      {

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
        property.setRequired(rs.getInt("required") == 1);

        vo.putExtension("MessageProperty", property);

        list.add(vo);
      }
    }
    catch (SQLException e)
    {
      throw new MxsDAOException(1010, e);
    }
    finally
    {
      try
      {
        if (rs != null)
          rs.close();
        if (ps != null)
          ps.close();
      }
      catch (SQLException ignor)
      {
        _logger.debug("findObjects Close Error=" + ignor.getMessage());
      }
    }

    return list;
  }

  @Override
  public boolean insertObject(MxsObject obj) throws MxsDAOException
  {

    // Rejected with 1005 before a transaction is opened; otherwise failures to open or commit are
    // wrapped as 1006.
    if (!(obj.getExtension("MessageProperty") instanceof MessageProperty))
    {
      throw new MxsDAOException(1005);
    }

    DBAgent tx = new DBAgent();

    try
    {
      Connection conn = tx.open();

      insertObject(obj, conn);

      tx.commit();
    }
    catch (BfPersistenceException e)
    {
      tx.rollback(e);
      throw new MxsDAOException(1006, e);
    }
    catch (MxsDAOException e)
    {
      tx.rollback(e);
      throw e;
    }
    finally
    {
      tx.close();
    }

    return true;
  }

  @Override

  public boolean insertObject(MxsObject obj, Connection conn) throws MxsDAOException
  {

    if (!(obj.getExtension("MessageProperty") instanceof MessageProperty))
    {
      throw new MxsDAOException(1005);
    }

    try

    {
      PreparedStatement ps = null;

      ps = conn.prepareStatement(_INSERT_PMODE_PROPERTIES_STATEMENT);

      // The property's obid is overwritten with the wrapper's obid, so the caller's
      // MessageProperty is changed and keeps the same id as its row.
      MessageProperty msg = (MessageProperty) obj.getExtension("MessageProperty");

      msg.setObid(obj.getObid());

      // OBID
      ps.setString(1, obj.getObid());
      // created_by comes from the wrapper object, and placeholders 3 to 6 come from the
      // MessageProperty.
      ps.setString(2, obj.getCreatedBy());
      ps.setString(3, msg.getParentObid());
      ps.setString(4, msg.getPropName());
      ps.setString(5, msg.getType());
      ps.setString(6, msg.getDescription());
      // Stores true as 1 and false as 0, matching the == 1 test used when reading.
      ps.setInt(7, msg.getRequired() ? 1 : 0);

      ps.executeUpdate();

      ps.close();
      return true;
    }
    catch (SQLException e)
    {
      throw new MxsDAOException(1010, e);
    }

  }

  @Override
  public boolean updateObject(MxsObject obj) throws MxsDAOException
  {

    // Same guard as the other write methods; failures to open or commit are wrapped as 1008 here.
    if (!(obj.getExtension("MessageProperty") instanceof MessageProperty))
    {
      throw new MxsDAOException(1005);
    }

    DBAgent tx = new DBAgent();

    try
    {
      Connection conn = tx.open();

      updateObject(obj, conn);

      tx.commit();
    }
    catch (BfPersistenceException e)
    {
      tx.rollback(e);
      throw new MxsDAOException(1008, e);
    }
    catch (MxsDAOException e)
    {
      tx.rollback(e);
      throw e;
    }
    finally
    {
      tx.close();
    }

    return true;
  }

  @Override
  public boolean updateObject(String obid, String field, Object value) throws MxsDAOException
  {
    // Sets one column of one row through MxsDAO using this table's name, without the
    // MessageProperty check the other writers apply.
    return super.updateObject(_tableName, obid, field, value);
  }

  @Override
  public boolean updateObject(MxsObject obj, Connection conn) throws MxsDAOException
  {

    if (!(obj.getExtension("MessageProperty") instanceof MessageProperty))
    {
      throw new MxsDAOException(1005);
    }

    MessageProperty vo = (MessageProperty) obj.getExtension("MessageProperty");

    // Keeps the property's obid in step with the wrapper before the row is written.
    vo.setObid(obj.getObid());

    try

    {
      PreparedStatement ps = null;

      ps = conn.prepareStatement(_UPDATE_PMODE_PROPERTIES_STATEMENT);

      // modified_by comes from the wrapper; the property fields fill placeholders 2 to 6 in
      // statement order.
      ps.setString(1, obj.getModifiedBy());
      ps.setString(2, vo.getParentObid());
      ps.setString(3, vo.getPropName());
      ps.setString(4, vo.getType());
      ps.setString(5, vo.getDescription());
      ps.setInt(6, vo.getRequired() ? 1 : 0);
      // The wrapper's obid selects the row; if no row has that obid, nothing changes and true is
      // still returned.
      ps.setString(7, obj.getObid());

      ps.executeUpdate();

      ps.close();
      return true;
    }
    catch (SQLException e)
    {
      throw new MxsDAOException(1010, e);
    }

  }

}
