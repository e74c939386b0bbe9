/*
 * Stores and reads security keystore records in a SQLite table through DBAgent, mapping each row
 * to a SecurityKeyStoreVO that carries names, passwords, the keystore type and the raw keystore
 * bytes. Each public method here that touches the database opens its own DBAgent transaction and
 * runs one prepared statement. On success it commits; on a persistence or SQL error it rolls back
 * and rethrows as an MxsDAOException with a numeric code, and a finally block closes the statement
 * and the agent. Lookups either build a WHERE clause from a QueryCondition, join the CPA table to
 * collect linked CPA ids, or find the keystore referenced by a named WSDL row. Updates choose
 * between two statements so that a null byte array leaves the stored keystore file as it is.
 */
package kr.co.zalsatix.mxs.dao.sqlite;

import java.io.ByteArrayInputStream;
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

/**
 * A DAO class for the MXS Security KeyStore
 *
 */
public class SecurityKeyStoreSqliteDAO extends MxsDAO {
    /**
     * Table name shared by every SQL string below and also passed to the base class for
     * single-field updates.
     */
    private static String _tableName = "bf_mxs_security_keystore";
    /**
     * CPA table, joined on its keystore_obid column in the keystore-with-CPA lookup.
     */
    private static String _subTableName = "bf_mxs_cpa";

    /**
     * Nine placeholders in this exact column order, which insertObject binds by index; created_on
     * and the modified columns are not listed, so they get the table's default or NULL.
     */
    private final String _INSERT_SECURITKEYSTORE_STATEMENT =
        new StringBuffer().append("INSERT INTO ").append(_tableName)
          .append(" (obid, created_by, name, keystore_password, private_key_alias, private_key_password,")
          .append("  keystore_type, keystore_file, description )")
          .append(" VALUES (?,?,?,?,?,?,?,?,?)").toString();

    /**
     * Base query with no WHERE clause; findObject and findObjects append one "field = ?" term per
     * query condition.
     */
    private final String _FIND_SECURITKEYSTORE_STATEMENT =
        new StringBuffer().append("SELECT * FROM ").append(_tableName).toString();

    /**
     * The LEFT OUTER JOIN yields one row per linked CPA, or a single row with NULL CPA columns
     * when none is linked; the CPA obid is aliased cpa_obid so it is not confused with
     * keystore.obid from keystore.*.
     */
    private final String _FIND_SECURITKEYSTORE_CPA_STATEMENT =
        new StringBuffer().append("SELECT cpa.obid cpa_obid, cpa.cpa_id, keystore.*")
          .append("   FROM ").append(_tableName).append(" keystore LEFT OUTER JOIN ").append(_subTableName).append(" cpa")
          .append(" ON keystore.obid = cpa.keystore_obid")
          .append(" WHERE keystore.obid = ? ").toString();

    /**
     * The subquery takes keystore_obid from the WSDL row with the given NAME; if no WSDL row
     * matches, the subquery yields NULL and no keystore row is returned.
     */
    private final String _FIND_SECURITKEYSTORE_WSDL_STATEMENT =
          "SELECT * FROM bf_mxs_security_keystore   WHERE obid = (SELECT keystore_obid FROM bf_mxs_wsdl                  WHERE NAME = ?)";

    /**
     * Leaves keystore_file out so the stored bytes are kept; modified_on is set by SQLite itself
     * as local time with fractional seconds, and obid is the eighth and last placeholder.
     */
    private final String _UPDATE_SECURITKEYSTORE_NOFILE_STATEMENT =
        new StringBuffer().append("UPDATE ")
          .append(_tableName)
          .append(" SET modified_by=?, modified_on = strftime('%Y-%m-%d %H:%M:%f', 'now', 'localtime'), name=?, ")
          .append("     keystore_password=?, private_key_alias=?, private_key_password=?,")
          .append("     keystore_type=?, description=? ")
          .append(" WHERE obid=?").toString();

    /**
     * Same as the statement above, plus keystore_file at position 7, which moves description to 8
     * and obid to 9.
     */
    private final String _UPDATE_SECURITKEYSTORE_STATEMENT =
        new StringBuffer().append("UPDATE ")
          .append(_tableName)
          .append(" SET modified_by=?, modified_on = strftime('%Y-%m-%d %H:%M:%f', 'now', 'localtime'), name=?, ")
          .append("     keystore_password=?, private_key_alias=?, private_key_password=?,")
          .append("     keystore_type=?, keystore_file=?, description=? ")
          .append(" WHERE obid=?").toString();

    private final String _DELETE_SECURITKEYSTORE_STATEMENT =
        new StringBuffer().append("DELETE FROM ")
          .append(_tableName).append(" WHERE obid=?").toString();

    /**
     * insertObject() implementation
     */
    @Override
    public boolean insertObject(MxsObject obj) throws MxsDAOException {

        // The type check runs before any connection is opened, so a wrong type never starts a
        // transaction.
        if (!(obj instanceof SecurityKeyStoreVO)) {
            throw new MxsDAOException(1005);
        }

        // The connection comes from this agent and is used only to prepare the statement; commit,
        // rollback and close all go through the agent.
        DBAgent tx = new DBAgent();
        Connection conn = null;
        PreparedStatement ps = null;

        try {
            conn = tx.open();
            ps = conn.prepareStatement(_INSERT_SECURITKEYSTORE_STATEMENT);
            SecurityKeyStoreVO keystore = (SecurityKeyStoreVO)obj;
            ps.setString(1, keystore.getObid());
            ps.setString(2, keystore.getCreatedBy());
            ps.setString(3, keystore.getName());
            ps.setString(4, keystore.getKeystorePassword());
            ps.setString(5, keystore.getPrivateKeyAlias());
            ps.setString(6, keystore.getPrivateKeyPassword());
            ps.setString(7, keystore.getKeystoreType());
            // The keystore content must be non-null here, because its length is read to bind the
            // stream.
            byte[] key = keystore.getKeystoreContent();
            ByteArrayInputStream bais = new ByteArrayInputStream(key);
            // The bytes are bound as a binary stream whose length equals the array length, so the
            // whole array is written to keystore_file.
            ps.setBinaryStream(8, bais, key.length);
            ps.setString(9, keystore.getDescription());
            ps.executeUpdate();

            // Commit happens only after executeUpdate returned; the method returns true whenever
            // no exception escaped.
            tx.commit();
        } catch (BfPersistenceException e) {
            // The cause is handed to rollback before being wrapped, so the agent sees the original
            // failure.
            tx.rollback(e);
            throw new MxsDAOException(1006, e);
        } catch (SQLException e) {
            tx.rollback(e);
            throw new MxsDAOException(1010, e);
        } finally {
            // Errors while closing are swallowed so they neither hide the exception being thrown
            // nor stop tx.close() from running.
            if (ps != null) try { ps.close();} catch (SQLException e) {}
            tx.close();
        }
        return true;
    }

    /**
     * findObject() implementation
     */
    @Override
    public MxsObject findObject(QueryCondition qc) throws MxsDAOException {
        DBAgent tx = new DBAgent();
        Connection conn = null;
        PreparedStatement ps = null;
        ResultSet rs = null;
        SecurityKeyStoreVO keystore = null;

        try {
            conn = tx.open();

            // Builds the SQL from the conditions, for example fields name and keystore_type give
            // "SELECT * FROM bf_mxs_security_keystore WHERE name = ? AND keystore_type = ?"; field
            // names go into the SQL text as given, so they must be column names.
            String sql = _FIND_SECURITKEYSTORE_STATEMENT;
            String WHERE_OR_AND = " WHERE ";
            int nCond = qc.getSize();
            if (nCond > 0) {
                for (int n = 0; n < nCond; n++) {
                    sql = new StringBuffer().append(sql).append(WHERE_OR_AND).append(qc.getField(n)).append(" = ?").toString();
                    WHERE_OR_AND = " AND ";
                }
            }
            ps = conn.prepareStatement(sql);
            if (nCond > 0) {
                // Values are bound in the same order the terms were appended, at index n+1 because
                // JDBC parameters start at 1.
                for (int n = 0; n < nCond; n++) {
                    Object value = qc.getValue(n);
                    if (value instanceof String) {
                        ps.setString(n+1, (String)value);
                    } else if (value instanceof Integer) {
                        ps.setInt(n+1, ((Integer)value).intValue());
                    }
                }
            }
            rs = ps.executeQuery();

            // Only the first row is read, and the query has no ORDER BY, so which row is used
            // among several matches is not fixed; with no match the method returns null.
            if (rs.next()) {
                keystore = new SecurityKeyStoreVO(rs.getString("obid"));
                keystore.setCreatedBy(rs.getString("created_by"));
                keystore.setCreatedOn(SqliteUtil.str2time(rs.getString("created_on")));
                keystore.setModifiedBy(rs.getString("modified_by"));
                keystore.setModifiedOn(SqliteUtil.str2time(rs.getString("modified_on")));
                keystore.setName(rs.getString("name"));
                keystore.setKeystorePassword(rs.getString("keystore_password"));
                keystore.setPrivateKeyAlias(rs.getString("private_key_alias"));
                keystore.setPrivateKeyPassword(rs.getString("private_key_password"));
                keystore.setKeystoreType(rs.getString("keystore_type"));
                keystore.setKeystoreContent(rs.getBytes("keystore_file"));
                keystore.setDescription(rs.getString("description"));
            }
            // The query only reads, but committing still ends the transaction the agent opened.
            tx.commit();
        } catch (BfPersistenceException e) {
            tx.rollback(e);
            throw new MxsDAOException(1007, e);
        } catch (SQLException e) {
            e.printStackTrace();
            tx.rollback(e);
            throw new MxsDAOException(1010, e);
        } catch (Exception e) {
            e.printStackTrace();
            tx.rollback(e);
            throw new MxsDAOException(1010, e);
        } finally {
            if (ps != null) try { ps.close();} catch (SQLException e) {}
            if (rs != null) try { rs.close();} catch (SQLException e) {}
            tx.close();
        }
        return keystore;
    }

    /**
     * get keystore by wsdl name
     */
    public ArrayList getKeystoreByWsdlName(String wsdlName) throws MxsDAOException {
        DBAgent tx = new DBAgent();
        Connection conn = null;
        PreparedStatement ps = null;
        ResultSet rs = null;
        // Stays null when no row matches, so callers get null rather than an empty list.
        ArrayList list = null;
        SecurityKeyStoreVO keystore = null;

        try {
            conn = tx.open();
            String sql = _FIND_SECURITKEYSTORE_WSDL_STATEMENT;
            ps = conn.prepareStatement(sql);
            ps.setString(1, wsdlName);
            rs = ps.executeQuery();
            // At most one keystore is read, because the WHERE clause compares obid to a single
            // subquery value.
            if (rs.next()) {
                list = new ArrayList();
                keystore = new SecurityKeyStoreVO(rs.getString("obid"));
                keystore.setCreatedBy(rs.getString("created_by"));
                keystore.setCreatedOn(SqliteUtil.str2time(rs.getString("created_on")));
                keystore.setModifiedBy(rs.getString("modified_by"));
                keystore.setModifiedOn(SqliteUtil.str2time(rs.getString("modified_on")));
                keystore.setName(rs.getString("name"));
                keystore.setKeystorePassword(rs.getString("keystore_password"));
                keystore.setPrivateKeyAlias(rs.getString("private_key_alias"));
                keystore.setPrivateKeyPassword(rs.getString("private_key_password"));
                keystore.setKeystoreType(rs.getString("keystore_type"));
                keystore.setKeystoreContent(rs.getBytes("keystore_file"));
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
            tx.rollback(e);
            throw new MxsDAOException(1010, e);
        } finally {
            if (ps != null) try { ps.close();} catch (SQLException e) {}
            if (rs != null) try { rs.close();} catch (SQLException e) {}
            tx.close();
        }
        return list;
    }

    /**
     * executeQuery() implementation
     */
    @Override
    public ArrayList executeQuery(int sqlNo, QueryCondition qc) throws MxsDAOException {
        // 2: keystore by wsdl name
        if (sqlNo == 2) {
            // Query 2 expects the WSDL name as the first condition value and runs in the delegated
            // method's own transaction.
            String wsdlName = (String)qc.getValue(0);
            return getKeystoreByWsdlName(wsdlName);
        }

        // Keyed by keystore obid so the several join rows of one keystore merge into one object;
        // for any sqlNo other than 1 or 2 the map stays empty and an empty list is returned.
        HashMap map = new HashMap();
        // 1: keystore with its cpa ids
        if (sqlNo == 1) {
            DBAgent tx = new DBAgent();
            Connection conn = null;
            PreparedStatement ps = null;
            ResultSet rs = null;

            try {
                conn = tx.open();
                String sql = _FIND_SECURITKEYSTORE_CPA_STATEMENT;
                ps = conn.prepareStatement(sql);
                // The first condition value is the keystore obid that the join's WHERE clause
                // filters on.
                ps.setString(1, (String)qc.getValue(0));
                rs = ps.executeQuery();

                SecurityKeyStoreVO keystore = null;
                while (rs.next()) {
                    String obid = rs.getString("obid");
                    // The first row for an obid creates and fills the object; later rows only add
                    // CPA ids. Example: keystore K linked to CPAs A and B yields two rows and one
                    // object whose CPA ids are A and B.
                    keystore = (SecurityKeyStoreVO)map.get(obid);
                    if (keystore == null) {
                        keystore = new SecurityKeyStoreVO(obid);
                        keystore.setName(rs.getString("name"));
                        keystore.setCreatedBy(rs.getString("created_by"));
                        keystore.setCreatedOn(SqliteUtil.str2time(rs.getString("created_on")));
                        keystore.setModifiedBy(rs.getString("modified_by"));
                        keystore.setModifiedOn(SqliteUtil.str2time(rs.getString("modified_on")));
                        keystore.setKeystorePassword(rs.getString("keystore_password"));
                        keystore.setPrivateKeyAlias(rs.getString("private_key_alias"));
                        keystore.setPrivateKeyPassword(rs.getString("private_key_password"));
                        keystore.setKeystoreType(rs.getString("keystore_type"));
                        keystore.setKeystoreContent(rs.getBytes("keystore_file"));
                        keystore.setDescription(rs.getString("description"));

                        map.put(obid, keystore);
                    }
                    String cpaid = rs.getString("cpa_id");
                    // When no CPA is linked, the outer join gives NULL here, so the check skips it
                    // and the object ends with no CPA ids; empty strings are skipped the same way.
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
                tx.rollback(e);
                throw new MxsDAOException(1010, e);
            } finally {
                if (ps != null) try { ps.close();} catch (SQLException e) {}
                if (rs != null) try { rs.close();} catch (SQLException e) {}
                tx.close();
            }
        }
        // Since the WHERE clause fixes one obid, the list holds at most one keystore.
        return new ArrayList(map.values());
    }


    /**
     * findObjects() implementation
     */
    @Override
    public ArrayList findObjects(QueryCondition qc) throws MxsDAOException {
        // Starts empty, so no match yields an empty list rather than null.
        ArrayList list = new ArrayList();
        DBAgent tx = new DBAgent();
        Connection conn = null;
        PreparedStatement ps = null;
        ResultSet rs = null;

        try {
            conn = tx.open();
            // Same WHERE construction and binding as findObject, but every matching row is mapped
            // instead of just the first.
            String sql = _FIND_SECURITKEYSTORE_STATEMENT;
            String WHERE_OR_AND = " WHERE ";
            int nCond = qc.getSize();
            if (nCond > 0) {
                for (int n = 0; n < nCond; n++) {
                    sql = new StringBuffer().append(sql).append(WHERE_OR_AND).append(qc.getField(n)).append(" = ?").toString();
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
                        ps.setInt(n+1, ((Integer)value).intValue());
                    }
                }
            }
            rs = ps.executeQuery();

            while (rs.next()) {
                SecurityKeyStoreVO keystore = new SecurityKeyStoreVO(rs.getString("obid"));
                keystore.setCreatedBy(rs.getString("created_by"));
                keystore.setCreatedOn(SqliteUtil.str2time(rs.getString("created_on")));
                keystore.setModifiedBy(rs.getString("modified_by"));
                keystore.setModifiedOn(SqliteUtil.str2time(rs.getString("modified_on")));
                keystore.setName(rs.getString("name"));
                keystore.setKeystorePassword(rs.getString("keystore_password"));
                keystore.setPrivateKeyAlias(rs.getString("private_key_alias"));
                keystore.setPrivateKeyPassword(rs.getString("private_key_password"));
                keystore.setKeystoreType(rs.getString("keystore_type"));
                keystore.setKeystoreContent(rs.getBytes("keystore_file"));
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
            tx.rollback(e);
            throw new MxsDAOException(1010, e);
        } finally {
            if (ps != null) try { ps.close();} catch (SQLException e) {}
            if (rs != null) try { rs.close();} catch (SQLException e) {}
            tx.close();
        }
        return list;
    }

    /**
     * updateObject() implementation
     */
    @Override
    public boolean updateObject(String obid, String field, Object value) throws MxsDAOException {
        // Delegates to the base class, supplying this DAO's table name.
        return super.updateObject(_tableName, obid, field, value);
    }


    /**
     * updateObject() implementation
     */
    public boolean updateObject(MxsObject obj) throws MxsDAOException {

        // Checked before any database work, as in insertObject.
        if (!(obj instanceof SecurityKeyStoreVO)) {
            throw new MxsDAOException(1005);
        }

        SecurityKeyStoreVO keystore = (SecurityKeyStoreVO)obj;
        DBAgent tx = new DBAgent();
        Connection conn = null;
        PreparedStatement ps = null;

        try {
            conn = tx.open();
            byte[] key = keystore.getKeystoreContent();

            // Only a null array selects the statement that keeps the stored file; an empty array
            // is non-null, so it takes the other branch and replaces the file with zero bytes.
            if (key == null) {
                // do not update key content
                ps = conn.prepareStatement(_UPDATE_SECURITKEYSTORE_NOFILE_STATEMENT);
                ps.setString(1, keystore.getModifiedBy());
                ps.setString(2, keystore.getName());
                ps.setString(3, keystore.getKeystorePassword());
                ps.setString(4, keystore.getPrivateKeyAlias());
                ps.setString(5, keystore.getPrivateKeyPassword());
                ps.setString(6, keystore.getKeystoreType());
                ps.setString(7, keystore.getDescription());
                // Obid goes to the last of the eight placeholders, the WHERE term.
                ps.setString(8, keystore.getObid());
            } else {
                // update key content
                ps = conn.prepareStatement(_UPDATE_SECURITKEYSTORE_STATEMENT);
                ByteArrayInputStream bais = new ByteArrayInputStream(key);
                ps.setString(1, keystore.getModifiedBy());
                ps.setString(2, keystore.getName());
                ps.setString(3, keystore.getKeystorePassword());
                ps.setString(4, keystore.getPrivateKeyAlias());
                ps.setString(5, keystore.getPrivateKeyPassword());
                ps.setString(6, keystore.getKeystoreType());
                // The file takes position 7, so description and obid shift to 8 and 9 to match the
                // nine placeholders.
                ps.setBinaryStream(7, bais, key.length);
                ps.setString(8, keystore.getDescription());
                ps.setString(9, keystore.getObid());
            }
            // The affected row count is not read, so the method returns true even when no row has
            // this obid.
            ps.executeUpdate();

            tx.commit();
        } catch (BfPersistenceException e) {
            tx.rollback(e);
            throw new MxsDAOException(1008, e);
        } catch (SQLException e) {
            tx.rollback(e);
            throw new MxsDAOException(1010, e);
        } finally {
            if (ps != null) try { ps.close();} catch (SQLException e) {}
            tx.close();
        }
        return true;
    }

    /**
     * deleteObject() implementation
     */
    @Override
    public boolean deleteObject(MxsObject obj) throws MxsDAOException {
        if (!(obj instanceof SecurityKeyStoreVO)) {
            throw new MxsDAOException(1005);
        }

        // Only the obid of the given object is used to pick the row.
        SecurityKeyStoreVO keystore = (SecurityKeyStoreVO)obj;
        DBAgent tx = new DBAgent();
        Connection conn = null;
        PreparedStatement ps = null;

        try {
            conn = tx.open();
            ps = conn.prepareStatement(_DELETE_SECURITKEYSTORE_STATEMENT);
            ps.setString(1, keystore.getObid());
            // As with the update, the number of deleted rows is not read, so the method returns
            // true whenever the statement ran without error.
            ps.executeUpdate();

            tx.commit();
        } catch (BfPersistenceException e) {
            tx.rollback(e);
            throw new MxsDAOException(1009, e);
        } catch (SQLException e) {
            tx.rollback(e);
            throw new MxsDAOException(1010, e);
        } finally {
            if (ps != null) try { ps.close();} catch (SQLException e) {}
            tx.close();
        }
        return true;
    }
}
