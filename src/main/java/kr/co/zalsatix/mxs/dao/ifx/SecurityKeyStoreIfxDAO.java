/*
 * Stores and reads SecurityKeyStoreVO objects as rows of the keystore table through JDBC prepared
 * statements. Each public method creates its own DBAgent, takes a Connection from it, runs one
 * statement, commits, and in its finally block closes the statement (and result set), then the
 * agent. Any failure rolls back and is rethrown as an MxsDAOException. Reads copy the
 * keystore_file binary column into a byte array. Updates pick one of two statements depending on
 * whether new file bytes are supplied. executeQuery dispatches by number either to a lookup by
 * WSDL name or to a join with the CPA table that collects the CPA ids linked to one keystore.
 */
package kr.co.zalsatix.mxs.dao.ifx;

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

/**
 * Informix DAO for the bf_mxs_security_keystore table.
 */
public class SecurityKeyStoreIfxDAO extends MxsDAO
{
   // attributes ---------------------------------------------------------------
   private static String _tableName    = "bf_mxs_security_keystore";
   /**
    * Used only by the CPA join query below, which lists the CPA rows that point at a keystore
    * through their keystore_obid column.
    */
   private static String _subTableName = "bf_mxs_cpa";

   /**
    * The nine placeholders are bound by position in insertObject, in exactly this column order, so
    * adding or reordering a column here means changing those setXxx indexes too. created_on and
    * the modified columns are not listed in this statement.
    */
   private final String _INSERT_SECURITKEYSTORE_STATEMENT  
   = new StringBuffer()
      .append("INSERT INTO ")
      .append(_tableName)
      .append(" (obid, created_by, name, keystore_password, private_key_alias, private_key_password,")
      .append("  keystore_type, keystore_file, description )")
      .append(" VALUES (?,?,?,?,?,?,?,?,?)")
      .toString();
   /**
    * Has no WHERE clause; findObject and findObjects append one "field = ?" condition per
    * QueryCondition entry, so an empty condition selects every keystore.
    */
   private final String _FIND_SECURITKEYSTORE_STATEMENT
   = new StringBuffer()
      .append("SELECT * FROM ")
      .append(_tableName)
      .toString();
   /**
    * The left outer join returns one row per linked CPA, and one row with null cpa columns when
    * the keystore has no CPA. The CPA obid is aliased to cpa_obid, so a plain "obid" lookup on the
    * result still means the keystore's obid from keystore.*.
    */
   private final String _FIND_SECURITKEYSTORE_CPA_STATEMENT
   = new StringBuffer()
      .append("SELECT cpa.obid cpa_obid, cpa.cpa_id, keystore.*  ")
      .append(" FROM ")
      .append(_tableName)
      .append(" keystore left outer join ")
      .append(_subTableName)
      .append(" cpa")
      .append("  ON keystore.obid = cpa.keystore_obid ")
      .append(" WHERE keystore.obid = ? ")
      .toString();
   /**
    * The single parameter is a WSDL name. The "=" comparison expects the subquery to yield at most
    * one keystore_obid, and when no WSDL has that name no keystore row comes back.
    */
   private final String _FIND_SECURITKEYSTORE_WSDL_STATEMENT
   = "SELECT * FROM bf_mxs_security_keystore  "
      + " WHERE obid = (SELECT keystore_obid FROM bf_mxs_wsdl "
      + "                 WHERE NAME = ?)";
   /**
    * Leaves keystore_file out so the stored file bytes stay as they are. modified_on is set by the
    * database clock instead of a bound value, which leaves eight parameters with obid last.
    */
   private final String _UPDATE_SECURITKEYSTORE_NOFILE_STATEMENT
   = new StringBuffer()
      .append("UPDATE ")
      .append(_tableName)
      .append(" SET modified_by=?, modified_on = CURRENT YEAR TO FRACTION(5), name=?, ")
      .append("     keystore_password=?, private_key_alias=?, private_key_password=?,")
      .append("     keystore_type=?, description=? ")
      .append(" WHERE obid=?")
      .toString();
   /**
    * Same as the statement above, plus keystore_file at position 7, which moves description to 8
    * and obid to 9.
    */
   private final String _UPDATE_SECURITKEYSTORE_STATEMENT   
   = new StringBuffer()
      .append("UPDATE ")
      .append(_tableName)
      .append(" SET modified_by=?, modified_on = CURRENT YEAR TO FRACTION(5), name=?, ")
      .append("     keystore_password=?, private_key_alias=?, private_key_password=?,")
      .append("     keystore_type=?, keystore_file=?, description=? ")
      .append(" WHERE obid=?")
      .toString();
   /**
    * Deletes by primary id only. An obid that matches no row deletes nothing and raises no error
    * here.
    */
   private final String _DELETE_SECURITKEYSTORE_STATEMENT 
   = new StringBuffer()
      .append("DELETE FROM ")
      .append(_tableName)
      .append(" WHERE obid=?")
      .toString();

   // methods ------------------------------------------------------------------

   /* inherited */
   public boolean insertObject(MxsObject obj) throws MxsDAOException
   {
      // The type check runs before any DBAgent or connection is created, so a wrong object fails
      // with code 1005 without touching the database.
      if (!(obj instanceof SecurityKeyStoreVO))
      {
         throw new MxsDAOException(1005);
      }
      
      // A fresh agent per call means nothing is shared between calls, and the commit below covers
      // only this one insert.
      DBAgent tx = new DBAgent();
      PreparedStatement ps = null;

      try
      {
          Connection conn = tx.open();
          ps = conn.prepareStatement(_INSERT_SECURITKEYSTORE_STATEMENT);
          SecurityKeyStoreVO keystore = (SecurityKeyStoreVO) obj;
          ps.setString(1, keystore.getObid());
          ps.setString(2, keystore.getCreatedBy());
          ps.setString(3, keystore.getName());
          ps.setString(4, keystore.getKeystorePassword());
          ps.setString(5, keystore.getPrivateKeyAlias());
          ps.setString(6, keystore.getPrivateKeyPassword());
          ps.setString(7, keystore.getKeystoreType());
          // The keystore bytes are streamed into the binary column with their exact length as the
          // declared stream size.
          byte[] key = keystore.getKeystoreContent();
          ByteArrayInputStream bais = new ByteArrayInputStream(key);
          ps.setBinaryStream(8, bais, key.length);
          ps.setString(9, keystore.getDescription());
          // The affected-row count is not examined; the method returns true whenever no exception
          // was thrown.
          ps.executeUpdate();
          tx.commit();
      }
      catch (BfPersistenceException e)
      {
         // Both exception kinds roll back. They differ only in the wrapped code: 1006 for
         // BfPersistenceException, 1010 for SQLException.
         tx.rollback(e);
         throw new MxsDAOException(1006, e);
      }
      catch (SQLException e)
      {
         tx.rollback(e);
         throw new MxsDAOException(1010, e);
      }
      finally
      {
         // ps is still null if open or prepareStatement failed. Close errors are swallowed so they
         // cannot replace an exception already in flight, and the agent is closed last on every
         // path.
         if (ps != null)
         {
            try 
            {
               ps.close();
            }
            catch (SQLException e) {}
         }
         tx.close();
      }
      return true;
   }
   
   /* inherited */
   public MxsObject findObject(QueryCondition qc)
                     throws MxsDAOException
   {
      DBAgent tx = new DBAgent();
      PreparedStatement ps = null;
      ResultSet rs = null;
      SecurityKeyStoreVO keystore = null;

      try
      {
         Connection conn = tx.open();
         // Example of the built SQL: two conditions on fields name and keystore_type give "SELECT
         // * FROM bf_mxs_security_keystore WHERE name = ? AND keystore_type = ?". The first pass
         // uses " WHERE " and every later pass uses " AND ".
         String sql = _FIND_SECURITKEYSTORE_STATEMENT;
         String WHERE_OR_AND = " WHERE ";
         int nCond = qc.getSize();
         if (nCond > 0)
         {
            for (int n = 0; n < nCond; n++)
            {
               sql = new StringBuffer()
                  .append(sql)
                  .append(WHERE_OR_AND)
                  .append(qc.getField(n))
                  .append(" = ?").toString();
               WHERE_OR_AND = " AND ";
            }
         }

         ps = conn.prepareStatement(sql);
         // Values are bound in the same order their fields were appended, so value n goes to
         // placeholder n+1. Only String and Integer values get a setter call.
         if (nCond > 0)
         {
            for (int n = 0; n < nCond; n++)
            {
               Object value = qc.getValue(n);
               if (value instanceof String)
               {
                  ps.setString(n+1, (String)value);
               }
               else if (value instanceof Integer)
               {
                  ps.setInt(n+1, ((Integer)value).intValue());
               }
            }
         }
         
         rs = ps.executeQuery();
         // Only the first matching row is read, even when the conditions match several. With no
         // match, keystore stays null.
         if (rs.next())
         {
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
            // The file column is copied in 4096-byte chunks until read returns -1; for example, a
            // 10000-byte file takes reads of 4096, 4096 and 1808 bytes.
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            InputStream is = rs.getBinaryStream("keystore_file");
            byte[] b = new byte[4096];
            int len = 0;
            while ((len = is.read(b)) != -1)
            {
               baos.write(b, 0, len);
            }
            keystore.setKeystoreContent(baos.toByteArray());
            is.close();
            baos.close();
            keystore.setDescription(rs.getString("description"));
         }
         // The commit runs even though this path only reads, which ends the agent's transaction
         // before it is closed.
         tx.commit();
      }
      catch (BfPersistenceException e)
      {
         tx.rollback(e);
         throw new MxsDAOException(1007, e);
      }
      catch (SQLException e)
      {
         tx.rollback(e);
         throw new MxsDAOException(1010, e);
      }
      catch (Exception e)
      {
         // This catch-all also receives the IOException that the stream reads can throw, and wraps
         // it with the same code 1010 as an SQLException.
         tx.rollback(e);
         throw new MxsDAOException(1010, e);
      }
      finally
      {
         if (ps != null)
         {
            try 
            {
               ps.close();
            }
            catch (SQLException e) {}
         }
         if (rs != null)
         {
            try 
            {
               rs.close();
            }
            catch (SQLException e) {}
         }
         tx.close();
      }
      // Null means no row matched the conditions.
      return keystore;
   }

   /* inherited */
   public ArrayList findObjects(QueryCondition qc) 
                    throws MxsDAOException
   {
      // The list is created up front, so a query with no matches returns an empty list, never
      // null.
      ArrayList list = new ArrayList();      
      DBAgent tx = new DBAgent();
      PreparedStatement ps = null;
      ResultSet rs = null;
      
      try
      {
         Connection conn = tx.open();
         String sql = _FIND_SECURITKEYSTORE_STATEMENT;
         String WHERE_OR_AND = " WHERE ";
         // The WHERE clause is built the same way as in findObject: one "field = ?" per condition,
         // joined by AND, with the values bound by position afterwards.
         int nCond = qc.getSize();
         if (nCond > 0)
         {
            for (int n = 0; n < nCond; n++)
            {
               sql = new StringBuffer()
                  .append(sql)
                  .append(WHERE_OR_AND)
                  .append(qc.getField(n))
                  .append(" = ?").toString();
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
                  ps.setString(n+1, (String)value);
               }
               else if (value instanceof Integer)
               {
                  ps.setInt(n+1, ((Integer)value).intValue());
               }
            }
         }
         
         rs = ps.executeQuery();
         // Every row becomes its own value object, added to the list in result-set order with its
         // file bytes read fully.
         while (rs.next())
         {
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
            while ((len = is.read(b)) != -1)
            {
               baos.write(b, 0, len);
            }
            keystore.setKeystoreContent(baos.toByteArray());
            is.close();
            baos.close();
            keystore.setDescription(rs.getString("description"));
            list.add(keystore);
         }
         tx.commit();
      }
      catch (BfPersistenceException e)
      {
         tx.rollback(e);
         throw new MxsDAOException(1007, e);
      }
      catch (SQLException e)
      {
         tx.rollback(e);
         throw new MxsDAOException(1010, e);
      }
      catch (Exception e)
      {
         tx.rollback(e);
         // The wrapped error codes match findObject: 1007 for BfPersistenceException and 1010 for
         // everything else.
         throw new MxsDAOException(1010, e);
      }
      finally
      {
         if (ps != null)
         {
            try 
            {
               ps.close();
            }
            catch (SQLException e) {}
         }
         if (rs != null)
         {
            try 
            {
               rs.close();
            }
            catch (SQLException e) {}
         }
         tx.close();
      }
      return list;
   }

   /* inherited */
   public boolean updateObject(String obid, String field, 
                               Object value) throws MxsDAOException
   { 
      // Delegates to the inherited single-column update, passing this DAO's table name so the
      // parent knows which table to change.
      return super.updateObject(_tableName, obid, field, value); 
   }

   /* inherited */
   public boolean updateObject(MxsObject obj)
                     throws MxsDAOException
   { 
      // A non-keystore object fails with 1005 before any database work, as in insertObject.
      if (!(obj instanceof SecurityKeyStoreVO))
      {
         throw new MxsDAOException(1005);
      }

      SecurityKeyStoreVO keystore = (SecurityKeyStoreVO) obj;
      DBAgent tx = new DBAgent();
      PreparedStatement ps = null;
      try
      {
          Connection conn = tx.open();
          byte[] key = keystore.getKeystoreContent();
          // A null byte array means the caller did not supply new file contents, so the statement
          // without keystore_file is used and the stored file is kept.
          if (key == null) // Security KeyStore File이 변경되지 않은 경우
          {
             ps = conn.prepareStatement(_UPDATE_SECURITKEYSTORE_NOFILE_STATEMENT);
             ps.setString(1, keystore.getModifiedBy());
             ps.setString(2, keystore.getName());
             ps.setString(3, keystore.getKeystorePassword());
             ps.setString(4, keystore.getPrivateKeyAlias());
             ps.setString(5, keystore.getPrivateKeyPassword());
             ps.setString(6, keystore.getKeystoreType());
             ps.setString(7, keystore.getDescription());
             ps.setString(8, keystore.getObid());
          }
          else  // Security KeyStore File이 변경된 경우
          {
             // In this branch, parameters 1 to 6 are bound the same as in the branch above. The
             // file bytes then take position 7, which shifts description and obid along by one.
             ps = conn.prepareStatement(_UPDATE_SECURITKEYSTORE_STATEMENT);
             ByteArrayInputStream bais = new ByteArrayInputStream(key);
             ps.setString(1, keystore.getModifiedBy());
             ps.setString(2, keystore.getName());
             ps.setString(3, keystore.getKeystorePassword());
             ps.setString(4, keystore.getPrivateKeyAlias());
             ps.setString(5, keystore.getPrivateKeyPassword());
             ps.setString(6, keystore.getKeystoreType());
             ps.setBinaryStream(7, bais, key.length);
             ps.setString(8, keystore.getDescription());
             ps.setString(9, keystore.getObid());
          }
          // The row count is not checked, so an obid that matches no row still returns true.
          ps.executeUpdate();
          tx.commit();
      }
      catch (BfPersistenceException e)
      {
         tx.rollback(e);
         // Update failures use code 1008 for BfPersistenceException and 1010 for SQLException.
         throw new MxsDAOException(1008, e);
      }
      catch (SQLException e)
      {
         tx.rollback(e);
         throw new MxsDAOException(1010, e);
      }
      finally
      {
         if (ps != null)
         {
            try 
            {
               ps.close();
            }
            catch (SQLException e) {}
         }
         tx.close();
      }
      return true;
   }

   /* inherited */
   public boolean deleteObject(MxsObject obj)
                     throws MxsDAOException
   { 
      if (!(obj instanceof SecurityKeyStoreVO))
      {
         throw new MxsDAOException(1005);
      }

      SecurityKeyStoreVO keystore = (SecurityKeyStoreVO) obj;
      DBAgent tx = new DBAgent();
      PreparedStatement ps = null;
      try
      {
          Connection conn = tx.open();
          ps = conn.prepareStatement(_DELETE_SECURITKEYSTORE_STATEMENT);
          // Only the obid is read from the object; its other fields play no part in the delete.
          ps.setString(1, keystore.getObid());
          ps.executeUpdate();
          tx.commit();
      }
      catch (BfPersistenceException e)
      {
         tx.rollback(e);
         // Delete failures use code 1009 for BfPersistenceException and 1010 for SQLException.
         throw new MxsDAOException(1009, e);
      }
      catch (SQLException e)
      {
         tx.rollback(e);
         throw new MxsDAOException(1010, e);
      }
      finally
      {
         if (ps != null)
         {
            try 
            {
               ps.close();
            }
            catch (SQLException e) {}
         }
         tx.close();
      }
      return true;
   }

   /**
    * Wsdl Name에 해당되는 security KeyStore를 반환한다.
    * 
    * @param wsdlName
    * @return ArrayList
    * @throws MxsDAOException
    */
   public ArrayList getKeystoreByWsdlName(String wsdlName) 
                                throws MxsDAOException
   {
      DBAgent tx = new DBAgent();
      PreparedStatement ps = null;
      ResultSet rs = null;
      // The list stays null unless a row is found, so this method returns null rather than an
      // empty list when the WSDL name matches nothing.
      ArrayList list = null;

      try
      {
         Connection conn = tx.open();
         String sql = _FIND_SECURITKEYSTORE_WSDL_STATEMENT;
         ps = conn.prepareStatement(sql);
         ps.setString(1, wsdlName);
         rs = ps.executeQuery();

         // At most one row is read, so the returned list holds zero or one keystore.
         if (rs.next())
         {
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
            while ((len = is.read(b)) != -1)
            {
               baos.write(b, 0, len);
            }
            keystore.setKeystoreContent(baos.toByteArray());
            is.close();
            baos.close();
            keystore.setDescription(rs.getString("description"));
            list.add(keystore);
         }
         tx.commit();
      }
      catch (BfPersistenceException e)
      {
         tx.rollback(e);
         throw new MxsDAOException(1007, e);
      }
      catch (SQLException e)
      {
         tx.rollback(e);
         throw new MxsDAOException(1010, e);
      }
      catch (Exception e)
      {
         tx.rollback(e);
         throw new MxsDAOException(1010, e);
      }
      finally
      {
         if (ps != null)
         {
            try 
            {
               ps.close();
            }
            catch (SQLException e) {}
         }
         if (rs != null)
         {
            try 
            {
               rs.close();
            }
            catch (SQLException e) {}
         }
         tx.close();
      }
      return list;
   }

   /**
    * Dispatches on sqlNo. 2 looks a keystore up by WSDL name, and 1 loads one keystore with the
    * ids of the CPAs that reference it. Any other number returns an empty list without opening a
    * connection. Both known cases read their parameter from the first condition value.
    */
   public ArrayList executeQuery(int sqlNo, QueryCondition qc)
                    throws MxsDAOException
   {
      if (sqlNo == 2) // WSDL Name으로 SecurityKeyStore 정보를 가져오는 경우
      {
         // The first condition value must be a String holding the WSDL name. The result can be
         // null, as described on getKeystoreByWsdlName.
         String wsdlName = (String) qc.getValue(0);
         return getKeystoreByWsdlName(wsdlName);
      }

      // Keyed by keystore obid, so the join rows for one keystore merge into a single value
      // object.
      HashMap map = new HashMap();

      if (sqlNo == 1) // Security KeyStore 상세 정보를 가져오는 경우
      {
         DBAgent tx = new DBAgent();
         PreparedStatement ps = null;
         ResultSet rs = null;
         
         try
         {
            Connection conn = tx.open();
            String sql = _FIND_SECURITKEYSTORE_CPA_STATEMENT;
            ps = conn.prepareStatement(sql);
            // The first condition value is the keystore obid that the join's WHERE clause matches.
            ps.setString(1, (String) qc.getValue(0));
            rs = ps.executeQuery();
            SecurityKeyStoreVO keystore = null;
   
            // Example: keystore K linked to CPAs A and B gives two joined rows. The first row
            // builds K's object and file bytes, and both rows add their CPA id, so the result is
            // one object with ids A and B.
            while (rs.next())
            {
               String obid = rs.getString("obid");
               keystore = (SecurityKeyStoreVO) map.get(obid); 
               // The full column copy, including the file read, happens only on the first row for
               // an obid; later rows reuse the mapped object and only add CPA ids.
               if (keystore == null)
               { 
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
                  while ((len = is.read(b)) != -1)
                  {
                     baos.write(b, 0, len);
                  }
                  keystore.setKeystoreContent(baos.toByteArray());
                  is.close();
                  baos.close();
                  keystore.setDescription(rs.getString("description"));
                  map.put(obid, keystore);
               }
               String cpaid = rs.getString("cpa_id");
               // With no linked CPA, the outer join yields null cpa columns; those are skipped, so
               // such a keystore comes back with no CPA ids.
               if (cpaid != null && cpaid.length() > 0)
               {
                  keystore.addCpaIds(cpaid);
               }
               String cpaObid = rs.getString("cpa_obid");
               if (cpaObid != null && cpaObid.length() > 0)
               {
                  keystore.addCpaObIds(cpaObid);
               }
            }
            tx.commit();
         }
         catch (BfPersistenceException e)
         {
            tx.rollback(e);
            throw new MxsDAOException(1007, e);
         }
         catch (SQLException e)
         {
            tx.rollback(e);
            throw new MxsDAOException(1010, e);
         }
         catch (Exception e)
         {
            tx.rollback(e);
            throw new MxsDAOException(1010, e);
         }
         finally
         {
            if (ps != null)
            {
               try 
               {
                  ps.close();
               }
               catch (SQLException e) {}
            }
            if (rs != null)
            {
               try 
               {
                  rs.close();
               }
               catch (SQLException e) {}
            }
            tx.close();
         }
      }

      // Because the join filters on a single keystore obid, this list holds at most one object for
      // sqlNo 1, and it is empty when nothing matched.
      return new ArrayList(map.values());
   }
}
