/*
 * Stores, loads, updates and deletes keystore records, including the keystore file bytes, through
 * JDBC. Each public operation creates its own DBAgent, opens a connection, runs one prepared
 * statement, and commits. On failure it rolls back and rethrows as MxsDAOException with an
 * operation-specific code. The statement and the agent are closed in finally. The read paths
 * rebuild SecurityKeyStoreVO objects column by column and copy the binary keystore_file stream
 * into a byte array. executeQuery picks a query by number, and updateObject picks a statement by
 * whether file content is present.
 */
package kr.co.zalsatix.mxs.dao.tibero;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;

import kr.co.zalsatix.mxs.common.MxsObject;
import kr.co.zalsatix.mxs.common.QueryCondition;
import kr.co.zalsatix.mxs.dao.MxsDAO;
import kr.co.zalsatix.mxs.dao.MxsDAOException;
import kr.co.zalsatix.mxs.dto.SecurityKeyStoreVO;
import kr.co.zalsatix.persistence.db.BfPersistenceException;
import kr.co.zalsatix.persistence.db.DBAgent;

public class SecurityKeyStoreTiberoDAO extends MxsDAO {
  /**
   * Static so that the instance statement strings below can be built from them when each DAO
   * instance is constructed.
   */
  private static String _tableName = "bf_mxs_security_keystore";
  private static String _subTableName = "bf_mxs_cpa";
  /**
   * Placeholders in order: obid, created_by, name, keystore_password, private_key_alias,
   * private_key_password, keystore_type, keystore_file, description. insertObject binds indexes 1
   * to 9 in exactly this order, so the two must change together.
   */
  private final String _INSERT_SECURITKEYSTORE_STATEMENT =
    new StringBuffer().append("INSERT INTO ").append(_tableName).append(" (obid, created_by, ")
                      .append("name, keystore_password, private_key_alias, ")
                      .append("private_key_password,  keystore_type, keystore_file, ")
                      .append("description )")
                      .append(" VALUES (?,?,?,?,?,?,?,?,?)").toString();

  /**
   * Unfiltered base query; findObject and findObjects append one equality condition per
   * QueryCondition entry.
   */
  private final String _FIND_SECURITKEYSTORE_STATEMENT =
    new StringBuffer().append("SELECT * FROM ").append(_tableName).toString();

  /**
   * The (+) marks an outer join on the cpa side, so a keystore with no linked cpa still yields one
   * row with null cpa columns. A keystore with n linked cpas yields n rows. cpa.obid is aliased to
   * cpa_obid so it does not clash with keystore.obid.
   */
  private final String _FIND_SECURITKEYSTORE_CPA_STATEMENT =
    new StringBuffer().append("SELECT cpa.obid cpa_obid, ")
                      .append("cpa.cpa_id, keystore.* ")
                      .append("  FROM ").append(_tableName).append(" keystore, ")
                      .append(_subTableName).append(" cpa")
                      .append(" WHERE keystore.obid = ? ")
                      .append("  AND keystore.obid = cpa.keystore_obid(+)").toString();

  /**
   * The subquery compares with =, so a wsdl name matching several bf_mxs_wsdl rows makes the
   * database raise an error. A name matching none returns no rows.
   */
  private final String _FIND_SECURITKEYSTORE_WSDL_STATEMENT =
                      "SELECT * FROM bf_mxs_security_keystore " + 
                      "  WHERE obid = (SELECT keystore_obid FROM bf_mxs_wsdl " +
                      "                 WHERE NAME = ?)";

  /**
   * Used when the VO has no file content; keystore_file is not in the SET list, so the stored file
   * stays as it was. modified_on comes from the database clock, not from the VO.
   */
  private final String _UPDATE_SECURITKEYSTORE_NOFILE_STATEMENT =
    new StringBuffer().append("UPDATE ").append(_tableName)
                      .append(" SET modified_by=?, modified_on = SYSTIMESTAMP, name=?, ")
                      .append("     keystore_password=?, private_key_alias=?, private_key_password=?,")
                      .append("     keystore_type=?, description=? ")
                      .append(" WHERE obid=?").toString();
  /**
   * Same as the statement above plus keystore_file at index 7, which shifts description to 8 and
   * obid to 9.
   */
  private final String _UPDATE_SECURITKEYSTORE_STATEMENT =
    new StringBuffer().append("UPDATE ").append(_tableName)
                      .append(" SET modified_by=?, modified_on = SYSTIMESTAMP, name=?, ")
                      .append("     keystore_password=?, private_key_alias=?, private_key_password=?,")
                      .append("     keystore_type=?, keystore_file=?, description=? ")
                      .append(" WHERE obid=?").toString();
  private final String _DELETE_SECURITKEYSTORE_STATEMENT =
    new StringBuffer().append("DELETE FROM ").append(_tableName)
                      .append(" WHERE obid=?").toString();

  /**
   * Inserts one row from the VO and returns true once the commit succeeds; every failure surfaces
   * as an exception, never as false.
   */
  public boolean insertObject(MxsObject obj) throws MxsDAOException {
    if (!(obj instanceof SecurityKeyStoreVO)) {
      throw new MxsDAOException(1005);
    }
    DBAgent tx = new DBAgent();
    PreparedStatement ps = null;

    try {
      Connection conn = tx.open();
      ps = conn.prepareStatement(_INSERT_SECURITKEYSTORE_STATEMENT);
      SecurityKeyStoreVO keystore = (SecurityKeyStoreVO)obj;
      ps.setString(1, keystore.getObid());
      ps.setString(2, keystore.getCreatedBy());
      ps.setString(3, keystore.getName());
      ps.setString(4, keystore.getKeystorePassword());
      ps.setString(5, keystore.getPrivateKeyAlias());
      ps.setString(6, keystore.getPrivateKeyPassword());
      ps.setString(7, keystore.getKeystoreType());
      // The content must be non-null here, because key.length is read to size the binary stream.
      byte[] key = keystore.getKeystoreContent();
      ByteArrayInputStream bais = new ByteArrayInputStream(key);
      // The explicit length tells the driver how many bytes to read from the in-memory stream.
      ps.setBinaryStream(8, bais, key.length);
      ps.setString(9, keystore.getDescription());
      ps.executeUpdate();
      tx.commit();
    } catch (BfPersistenceException e) {
      tx.rollback(e);
      throw new MxsDAOException(1006, e);
    } catch (SQLException e) {
      tx.rollback(e);
      throw new MxsDAOException(1010, e);
    } finally {
      // A failure while closing is ignored so it cannot replace the exception already being thrown
      // from the try block.
      if (ps != null) {
        try {
          ps.close();
        } catch (SQLException e) {}
      }
      tx.close();
    }

    return true;
  }

  /**
   * Returns only the first matching row as a VO, or null when no row matches; any further matches
   * are ignored.
   */
  public MxsObject findObject(QueryCondition qc) throws MxsDAOException {
    DBAgent tx = new DBAgent();
    PreparedStatement ps = null;
    ResultSet rs = null;
    SecurityKeyStoreVO keystore = null;

    try {
      Connection conn = tx.open();
      String sql = _FIND_SECURITKEYSTORE_STATEMENT;
      // The first condition is joined with WHERE and every later one with AND. For example, fields
      // name and keystore_type give "... WHERE name = ? AND keystore_type = ?".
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
          // Only String and Integer values are bound; a value of any other type leaves its
          // placeholder without a value.
          if (value instanceof String) {
            ps.setString(n+1, (String)value);
          } else if (value instanceof Integer) {
            ps.setInt(n+1, (Integer)value);
          }
        }
      }

      rs = ps.executeQuery();
      if (rs.next()) {
        keystore = new SecurityKeyStoreVO(rs.getString("obid"));
        keystore.setCreatedBy(rs.getString("created_by"));
        keystore.setCreatedOn(rs.getTimestamp("created_on"));
        keystore.setModifiedBy(rs.getString("modified_by"));
        keystore.setModifiedOn(rs.getTimestamp("modified_on"));
        keystore.setName(rs.getString("name"));
        keystore.setKeystorePassword(rs.getString("keystore_password"));
        keystore.setPrivateKeyAlias(rs.getString("private_key_alias"));
        keystore.setPrivateKeyPassword(rs.getString("private_key_password"));
        keystore.setKeystoreType(rs.getString("keystore_type"));
        // Copies the blob in chunks of up to 4096 bytes until read returns -1. For example, a
        // 10000-byte file arrives as reads of 4096, 4096 and 1808 bytes when the stream fills each
        // buffer.
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        InputStream is = rs.getBinaryStream("keystore_file");
        byte[] b = new byte[4096];
        int len = 0;
        while ((len = is.read(b)) != -1) {
          baos.write(b, 0, len);
        }
        keystore.setKeystoreContent(baos.toByteArray());
        is.close();
        baos.close();
        keystore.setDescription(rs.getString("description"));
      }

      // Ends the transaction even though nothing was written, so the connection is returned
      // without an open transaction.
      tx.commit();

    } catch (BfPersistenceException e) {
      tx.rollback(e);
      throw new MxsDAOException(1007, e);
    } catch (SQLException e) {
      tx.rollback(e);
      throw new MxsDAOException(1010, e);
    } catch (Exception e) {
      // ### ! It occurred abnormally. Rollback to Tx. ###
      tx.rollback(e);
      throw new MxsDAOException(1010, e);
    } finally {
      if (ps != null) {
        try {
          ps.close();
        } catch (SQLException sqle) {
        }
      }

      if (rs != null) {
        try {
          rs.close();
        } catch (SQLException sqle) {
        }
      }

      tx.close();
    }

    return keystore;
  }

  /**
   * Returns null when no keystore is linked to the wsdl name, otherwise a list holding exactly one
   * VO built from the first row.
   */
  public ArrayList getKeystoreByWsdlName(String wsdlName) throws MxsDAOException {
    DBAgent tx = new DBAgent();
    PreparedStatement ps = null;
    ResultSet rs = null;
    ArrayList list = null;

    try {
      Connection conn = tx.open();
      String sql = _FIND_SECURITKEYSTORE_WSDL_STATEMENT;
      ps = conn.prepareStatement(sql);
      ps.setString(1, wsdlName);

      rs = ps.executeQuery();
      if (rs.next()) {
        list = new ArrayList();
        SecurityKeyStoreVO keystore = new SecurityKeyStoreVO(rs.getString("obid"));
        keystore.setCreatedBy(rs.getString("created_by"));
        keystore.setCreatedOn(rs.getTimestamp("created_on"));
        keystore.setModifiedBy(rs.getString("modified_by"));
        keystore.setModifiedOn(rs.getTimestamp("modified_on"));
        keystore.setName(rs.getString("name"));
        keystore.setKeystorePassword(rs.getString("keystore_password"));
        keystore.setPrivateKeyAlias(rs.getString("private_key_alias"));
        keystore.setPrivateKeyPassword(rs.getString("private_key_password"));
        keystore.setKeystoreType(rs.getString("keystore_type"));
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        InputStream is = rs.getBinaryStream("keystore_file");
        byte[] b = new byte[4096];
        int len = 0;
        while ((len = is.read(b)) != -1) {
          baos.write(b, 0, len);
        }
        keystore.setKeystoreContent(baos.toByteArray());
        is.close();
        baos.close();
        keystore.setDescription(rs.getString("description"));
        list.add(keystore);
      }

      tx.commit();

    } catch (BfPersistenceException e) {
      tx.rollback(e);
      throw new MxsDAOException(1007, e);
    } catch (SQLException e) {
      tx.rollback(e);
      throw new MxsDAOException(1010, e);
    } catch (Exception e) {
      // ### ! It occurred abnormally. Rollback to Tx. ###
      tx.rollback(e);
      throw new MxsDAOException(1010, e);
    } finally {
      if (ps != null) {
        try {
          ps.close();
        } catch (SQLException sqle) {
        }
      }

      if (rs != null) {
        try {
          rs.close();
        } catch (SQLException sqle) {
        }
      }

      tx.close();
    }

    return list;
  }

  /**
   * Dispatches on sqlNo: 2 delegates to the wsdl lookup, 1 runs the cpa join, and any other number
   * returns an empty list without touching the database.
   */
  public ArrayList executeQuery(int sqlNo, QueryCondition qc) throws MxsDAOException {
    if (sqlNo == 2) {
      // Get Keystore related with Wsdl
      String wsdlName = (String)qc.getValue(0);
      return getKeystoreByWsdlName(wsdlName);
    }

    // Keyed by keystore obid, so the repeated keystore columns from the join collapse into one VO
    // per keystore.
    HashMap map = new HashMap();
    if (sqlNo == 1) {
      DBAgent tx = new DBAgent();
      PreparedStatement ps = null;
      ResultSet rs = null;

      try {
        Connection conn = tx.open();
        String sql = _FIND_SECURITKEYSTORE_CPA_STATEMENT;
        ps = conn.prepareStatement(sql);
        // Condition value 0 is the keystore obid, which filters the join to a single keystore.
        ps.setString(1, (String)qc.getValue(0));
  
        rs = ps.executeQuery();
        SecurityKeyStoreVO keystore = null;
        // The first row for an obid builds the VO and reads its file; later rows for the same obid
        // only add cpa identifiers. For example, a keystore linked to two cpas gives two rows, one
        // VO, and two cpa ids.
        while (rs.next()) {
          String obid = rs.getString("obid");
          keystore = (SecurityKeyStoreVO)map.get(obid);
          if (keystore == null) {
            keystore = new SecurityKeyStoreVO(obid);
            keystore.setName(rs.getString("name"));
            keystore.setCreatedBy(rs.getString("created_by"));
            keystore.setCreatedOn(rs.getTimestamp("created_on"));
            keystore.setModifiedBy(rs.getString("modified_by"));
            keystore.setModifiedOn(rs.getTimestamp("modified_on"));
            keystore.setKeystorePassword(rs.getString("keystore_password"));
            keystore.setPrivateKeyAlias(rs.getString("private_key_alias"));
            keystore.setPrivateKeyPassword(rs.getString("private_key_password"));
            keystore.setKeystoreType(rs.getString("keystore_type"));
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            InputStream is = rs.getBinaryStream("keystore_file");
            byte[] b = new byte[4096];
            int len = 0;
            while ((len = is.read(b)) != -1) {
              baos.write(b, 0, len);
            }
            keystore.setKeystoreContent(baos.toByteArray());
            is.close();
            baos.close();
            keystore.setDescription(rs.getString("description"));
            map.put(obid, keystore);
          }

          // With the outer join, a keystore that has no cpa comes back with a null cpa_id, which
          // is skipped here so no empty id is added.
          String cpaid = rs.getString("cpa_id");
          if (cpaid != null && cpaid.length() > 0) {
            keystore.addCpaIds(cpaid);
          }

          String cpaObid = rs.getString("cpa_obid");
          if (cpaObid != null && cpaObid.length() > 0) {
            keystore.addCpaObIds(cpaObid);
          }
        }

        tx.commit();

      } catch (BfPersistenceException e) {
        tx.rollback(e);
        throw new MxsDAOException(1007, e);
      } catch (SQLException e) {
        tx.rollback(e);
        throw new MxsDAOException(1010, e);
      } catch (Exception e) {
        // ### ! It occurred abnormally. Rollback to Tx. ###
        tx.rollback(e);
        throw new MxsDAOException(1010, e);
      } finally {
        if (ps != null) {
          try {
            ps.close();
          } catch (SQLException sqle) {
          }
        }
  
        if (rs != null) {
          try {
            rs.close();
          } catch (SQLException sqle) {
          }
        }
  
        tx.close();
      }
    }

    // Because the query filters on one obid, the list holds at most one VO. For sqlNo values other
    // than 1 and 2, the untouched map yields an empty list.
    return new ArrayList(map.values());
  }

  /**
   * Maps every matching row into a VO; unlike findObject, this returns an empty list rather than
   * null when nothing matches.
   */
  public ArrayList findObjects(QueryCondition qc) throws MxsDAOException {
    ArrayList list = new ArrayList();
    DBAgent tx = new DBAgent();
    PreparedStatement ps = null;
    ResultSet rs = null;

    try {
      Connection conn = tx.open();
      String sql = _FIND_SECURITKEYSTORE_STATEMENT;
      String WHERE_OR_AND = " WHERE ";

      int nCond = qc.getSize();
      if (nCond > 0) {
        for (int n = 0; n < nCond; n++) {
          // Same WHERE/AND assembly as findObject; with no conditions the whole table is read,
          // file contents included.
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
            ps.setString(n+1, (String)value);
          } else if (value instanceof Integer) {
            ps.setInt(n+1, (Integer)value);
          }
        }
      }

      rs = ps.executeQuery();
      while (rs.next()) {
        SecurityKeyStoreVO keystore = new SecurityKeyStoreVO(rs.getString("obid"));
        keystore.setCreatedBy(rs.getString("created_by"));
        keystore.setCreatedOn(rs.getTimestamp("created_on"));
        keystore.setModifiedBy(rs.getString("modified_by"));
        keystore.setModifiedOn(rs.getTimestamp("modified_on"));
        keystore.setName(rs.getString("name"));
        keystore.setKeystorePassword(rs.getString("keystore_password"));
        keystore.setPrivateKeyAlias(rs.getString("private_key_alias"));
        keystore.setPrivateKeyPassword(rs.getString("private_key_password"));
        keystore.setKeystoreType(rs.getString("keystore_type"));
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        InputStream is = rs.getBinaryStream("keystore_file");
        byte[] b = new byte[4096];
        int len = 0;
        while ((len = is.read(b)) != -1) {
          baos.write(b, 0, len);
        }
        keystore.setKeystoreContent(baos.toByteArray());
        is.close();
        baos.close();
        keystore.setDescription(rs.getString("description"));
        list.add(keystore);
      }

      tx.commit();

    } catch (BfPersistenceException e) {
      tx.rollback(e);
      throw new MxsDAOException(1007, e);
    } catch (SQLException e) {
      tx.rollback(e);
      throw new MxsDAOException(1010, e);
    } catch (Exception e) {
      // ### ! It occurred abnormally. Rollback to Tx. ###
      tx.rollback(e);
      throw new MxsDAOException(1010, e);
    } finally {
      if (ps != null) {
        try {
          ps.close();
        } catch (SQLException sqle) {
        }
      }

      if (rs != null) {
        try {
          rs.close();
        } catch (SQLException sqle) {
        }
      }

      tx.close();
    }

    return list;
  }

  /**
   * Single-column update, delegated to the superclass with this DAO's table name.
   */
  public boolean updateObject(String obid, String field, Object value) throws MxsDAOException {
    return super.updateObject(_tableName, obid, field, value);
  }

  /**
   * Overwrites all editable columns for the VO's obid; the file column is written only when
   * content is present.
   */
  public boolean updateObject(MxsObject obj) throws MxsDAOException {
    if (!(obj instanceof SecurityKeyStoreVO)) {
      throw new MxsDAOException(1005);
    }
    SecurityKeyStoreVO keystore = (SecurityKeyStoreVO)obj;
    DBAgent tx = new DBAgent();
    PreparedStatement ps = null;

    try {
      Connection conn = tx.open();
      byte[] key = keystore.getKeystoreContent();
      // A null content selects the statement without keystore_file, so the file column is left
      // unchanged. A non-null content, even an empty array, replaces it.
      if (key == null) {
        ps = conn.prepareStatement(_UPDATE_SECURITKEYSTORE_NOFILE_STATEMENT);
        ps.setString(1, keystore.getModifiedBy());
        ps.setString(2, keystore.getName());
        ps.setString(3, keystore.getKeystorePassword());
        ps.setString(4, keystore.getPrivateKeyAlias());
        ps.setString(5, keystore.getPrivateKeyPassword());
        ps.setString(6, keystore.getKeystoreType());
        ps.setString(7, keystore.getDescription());
        ps.setString(8, keystore.getObid());
      } else {
        ps = conn.prepareStatement(_UPDATE_SECURITKEYSTORE_STATEMENT);
        ByteArrayInputStream bais = new ByteArrayInputStream(key);
        ps.setString(1, keystore.getModifiedBy());
        ps.setString(2, keystore.getName());
        ps.setString(3, keystore.getKeystorePassword());
        ps.setString(4, keystore.getPrivateKeyAlias());
        ps.setString(5, keystore.getPrivateKeyPassword());
        ps.setString(6, keystore.getKeystoreType());
        // The file sits at index 7 in this statement, so description and obid move to 8 and 9.
        ps.setBinaryStream(7, bais, key.length);
        ps.setString(8, keystore.getDescription());
        ps.setString(9, keystore.getObid());
      }
      ps.executeUpdate();
      tx.commit();
    } catch (BfPersistenceException e) {
      tx.rollback(e);
      throw new MxsDAOException(1008, e);
    } catch (SQLException e) {
      tx.rollback(e);
      throw new MxsDAOException(1010, e);
    } finally {
      if (ps != null) {
        try {
          ps.close();
        } catch (SQLException e) {}
      }
      tx.close();
    }

    return true;
  }

  /**
   * Deletes by obid only; the affected-row count is not checked, so true is returned even when no
   * row matched.
   */
  public boolean deleteObject(MxsObject obj) throws MxsDAOException {
    if (!(obj instanceof SecurityKeyStoreVO)) {
      throw new MxsDAOException(1005);
    }
    SecurityKeyStoreVO keystore = (SecurityKeyStoreVO)obj;
    DBAgent tx = new DBAgent();
    PreparedStatement ps = null;

    try {
      Connection conn = tx.open();
      // Only the keystore row is deleted here; rows in the cpa table that refer to it are not
      // touched by this statement.
      ps = conn.prepareStatement(_DELETE_SECURITKEYSTORE_STATEMENT);
      ps.setString(1, keystore.getObid());
      ps.executeUpdate();
      tx.commit();

    } catch (BfPersistenceException e) {
      tx.rollback(e);
      throw new MxsDAOException(1009, e);
    } catch (SQLException e) {
      tx.rollback(e);
      throw new MxsDAOException(1010, e);
    } finally {
      if (ps != null) {
        try {
          ps.close();
        } catch (SQLException e) {}
      }
      tx.close();
    }

    return true;
  }
}
