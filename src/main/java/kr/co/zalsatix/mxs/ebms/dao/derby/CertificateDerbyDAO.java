/*
 * Stores, reads, updates and deletes certificate rows of bf_mxs_certificate, including the binary
 * key_info column, through JDBC. Inserting is split in two: a wrapper that owns a DBAgent
 * transaction, and a connection-level method that only executes and that other code can call with
 * a connection it holds. The finders append caller conditions as equality tests, skip any
 * condition named clientDummy, and stream key_info back into a byte array. Failures roll back the
 * transaction and surface as MxsDAOException codes.
 */
package kr.co.zalsatix.mxs.ebms.dao.derby;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;

import kr.co.zalsatix.mxs.common.MxsObject;
import kr.co.zalsatix.mxs.common.QueryCondition;
import kr.co.zalsatix.mxs.dao.MxsDAO;
import kr.co.zalsatix.mxs.dao.MxsDAOException;
import kr.co.zalsatix.mxs.ebms.dto.CertificateVO;
import kr.co.zalsatix.persistence.db.BfPersistenceException;
import kr.co.zalsatix.persistence.db.DBAgent;

/**
 * <p>Title: CertificateDerbyDAO</p>
 * <p>Description: Derby DB를 사용하는 CERTIFICATE 테이블에 대한 DAO 클래스</p>
 */
public class CertificateDerbyDAO
  extends MxsDAO {


  // CERTIFICATE 테이블 관련 SQL statement,
  private final String _tableName = "bf_mxs_certificate";

  /**
   * key_info is bound as a binary stream, not a string. created_on, modified_by and modified_on
   * are not listed, so the table supplies them.
   */
  private final String _INSERT_CERTIFICATE_STATEMENT = "INSERT INTO "
      + _tableName +
      " (obid" +
      ", created_by" +
      ", cert_id" +
      ", key_info" +
      ", cpa_obid" +
      ") VALUES (?, ?, ?, ?, ?)";

  private final String _FIND_CERTIFICATE_STATEMENT = "SELECT" +
      " obid" +
      ", created_by" +
      ", created_on" +
      ", modified_by" +
      ", modified_on" +
      ", cert_id" +
      ", key_info" +
      ", cpa_obid" +
      " FROM " + _tableName;

  private final String _UPDATE_CERTIFICATE_STATEMENT = "UPDATE " + _tableName +
      " SET modified_by=?" +
      ", modified_on = CURRENT_TIMESTAMP" +
      ", cert_id=?" +
      ",     key_info=?" +
      ", cpa_obid = ?" +
      " WHERE obid=?";

  private final String _DELETE_CERTIFICATE_STATEMENT = "DELETE FROM " +
      _tableName + " WHERE obid=?";

  public CertificateDerbyDAO() {
  }

  public String getTableName() {
    return this._tableName;
  }

  /**
   * Opens a DBAgent, hands the actual insert to the two-argument form, then commits. A
   * non-CertificateVO fails with 1005 before any connection opens. A BfPersistenceException
   * becomes 1006. Anything else is rolled back and wrapped as 1010, including the MxsDAOException
   * thrown by the two-argument form.
   */
  public boolean insertObject(MxsObject obj)
      throws MxsDAOException {

    // CertificateVO가 아닌 경우 예외처리
    if (! (obj instanceof CertificateVO)) {
      throw new MxsDAOException(1005);
    }

    DBAgent tx = new DBAgent();
    try {
      Connection conn = tx.open();
      insertObject(obj, conn);
      tx.commit();
    }
    catch (BfPersistenceException e) {
      tx.rollback(e);
      throw new MxsDAOException(1006, e);
    }
    catch (Exception e) {
      tx.rollback(e);
      throw new MxsDAOException(1010, e);
    }
    finally {
      tx.close();
    }
    return true;
  }

  /**
   * Executes on the caller's connection without commit, rollback or close, so the caller owns the
   * transaction. Any failure becomes 1010, including a cast failure when obj is not a
   * CertificateVO.
   */
  public boolean insertObject(MxsObject obj, Connection conn)
      throws MxsDAOException {

    try {
      try {
        PreparedStatement ps = null;
        ps = conn.prepareStatement(_INSERT_CERTIFICATE_STATEMENT);
        CertificateVO cert = (CertificateVO) obj;
        ps.setString(1, cert.getObid());
        ps.setString(2, cert.getCreatedBy());
        ps.setString(3, cert.getCertId());
        byte[] key = cert.getKeyInfo();
        ByteArrayInputStream bais = new ByteArrayInputStream(key);
        // The declared length must equal the bytes in the stream; passing key.length makes the
        // whole array the column value.
        ps.setBinaryStream(4, bais, key.length);
        ps.setString(5, cert.getCpaObid());
        ps.executeUpdate();
        ps.close();
        return true;
      }
      catch (Exception e) {
        throw new MxsDAOException(1010, e);
      }
    }
    finally {}
  }

  public MxsObject findObject(QueryCondition qc)
      throws MxsDAOException {

    DBAgent tx = new DBAgent();
    CertificateVO cert = null;

    try {
      Connection conn = tx.open();
      PreparedStatement ps = null;

      String sql = _FIND_CERTIFICATE_STATEMENT;
      String WHERE_OR_AND = " WHERE ";
      int nCond = qc.getSize();
      if (nCond > 0) {
        for (int n = 0; n < nCond; n++) {
          // clientDummy 조건은 쿼리에서 제외
          if (qc.getField(n).equalsIgnoreCase("clientDummy")) {
            continue;
          }
          sql = sql + WHERE_OR_AND + qc.getField(n) + " = ?";
          WHERE_OR_AND = " AND ";
        }
      }

      ps = conn.prepareStatement(sql);
      // bindIndex counts only the kept conditions, so placeholders stay contiguous. In the example
      // above, cert_id binds at 1, not 2.
      int bindIndex = 0;
      if (nCond > 0) {
        for (int n = 0; n < nCond; n++) {
          if (qc.getField(n).equalsIgnoreCase("clientDummy")) {
            continue;
          }

          bindIndex++;
          Object value = qc.getValue(n);
          if (value instanceof String) {
            ps.setString(bindIndex, (String) value);
          } else if (value instanceof Integer) {
            ps.setInt(bindIndex, ( (Integer) value).intValue());
          }
        }
      }

      ResultSet rs = ps.executeQuery();
      if (rs.next()) {
        cert = new CertificateVO(rs.getString("obid"));
        cert.setCreatedBy(rs.getString("created_by"));
        cert.setCreatedOn(rs.getTimestamp("created_on"));
        cert.setModifiedBy(rs.getString("modified_by"));
        cert.setModifiedOn(rs.getTimestamp("modified_on"));
        cert.setCertId(rs.getString("cert_id"));

        // key_info
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        // Copies the key in 4096-byte chunks until read returns -1, so a key of any length is
        // gathered whole in memory. A 10000-byte key takes reads of 4096, 4096 and 1808. A NULL
        // column makes getBinaryStream return null, and the resulting exception surfaces as 1010.
        InputStream is = rs.getBinaryStream("key_info");
        byte[] b = new byte[4096];
        int len = 0;
        while ( (len = is.read(b)) != -1) {
          baos.write(b, 0, len);
        }
        cert.setKeyInfo(baos.toByteArray());
        is.close();
        baos.close();

        cert.setCpaObid(rs.getString("cpa_obid"));
      }
      tx.commit();
    }
    catch (BfPersistenceException e) {
      tx.rollback(e);
      throw new MxsDAOException(1007, e);
    }
    catch (SQLException e) {
      tx.rollback(e);
      throw new MxsDAOException(1010, e);
    }
    catch (Exception e) {
      tx.rollback(e);
      throw new MxsDAOException(1010, e);
    }
    finally {
      tx.close();
    }

    return cert;
  }

  /**
   * Returns every matching certificate with its full key bytes, or an empty list. As in
   * findObject, clientDummy is not part of the query.
   */
  public ArrayList findObjects(QueryCondition qc)
      throws MxsDAOException {

    ArrayList list = new ArrayList();

    DBAgent tx = new DBAgent();

    try {
      Connection conn = tx.open();
      PreparedStatement ps = null;

      String sql = _FIND_CERTIFICATE_STATEMENT;
      String WHERE_OR_AND = " WHERE ";
      int nCond = qc.getSize();
      if (nCond > 0) {
        for (int n = 0; n < nCond; n++) {
          // clientDummy 조건은 쿼리에서 제외
          if (qc.getField(n).equalsIgnoreCase("clientDummy")) {
            continue;
          }
          sql = sql + WHERE_OR_AND + qc.getField(n) + " = ?";
          WHERE_OR_AND = " AND ";
        }
      }

      ps = conn.prepareStatement(sql);
      int bindIndex = 0;
      if (nCond > 0) {
        for (int n = 0; n < nCond; n++) {
          if (qc.getField(n).equalsIgnoreCase("clientDummy")) {
            continue;
          }

          bindIndex++;
          Object value = qc.getValue(n);
          if (value instanceof String) {
            ps.setString(bindIndex, (String) value);
          } else if (value instanceof Integer) {
            ps.setInt(bindIndex, ( (Integer) value).intValue());
          }
        }
      }

      ResultSet rs = ps.executeQuery();
      // Each row gets its own buffer and stream, so every certificate holds an independent key
      // array.
      while (rs.next()) {
        CertificateVO cert = new CertificateVO(rs.getString("obid"));
        cert.setCreatedBy(rs.getString("created_by"));
        cert.setCreatedOn(rs.getTimestamp("created_on"));
        cert.setModifiedBy(rs.getString("modified_by"));
        cert.setModifiedOn(rs.getTimestamp("modified_on"));
        cert.setCertId(rs.getString("cert_id"));

        // key_info
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        InputStream is = rs.getBinaryStream("key_info");
        byte[] b = new byte[4096];
        int len = 0;
        while ( (len = is.read(b)) != -1) {
          baos.write(b, 0, len);
        }
        cert.setKeyInfo(baos.toByteArray());
        is.close();
        baos.close();

        cert.setCpaObid(rs.getString("cpa_obid"));

        list.add(cert);
      }
      tx.commit();
    }
    catch (BfPersistenceException e) {
      tx.rollback(e);
      throw new MxsDAOException(1007, e);
    }
    catch (SQLException e) {
      tx.rollback(e);
      throw new MxsDAOException(1010, e);
    }
    catch (Exception e) {
      tx.rollback(e);
      throw new MxsDAOException(1010, e);
    }
    finally {
      tx.close();
    }
    return list;
  }

  public boolean updateObject(String obid, String field, Object value)
      throws MxsDAOException {
    // Uses _tableName, so the single-column update always targets bf_mxs_certificate.
    return super.updateObject(this._tableName, obid, field, value);
  }

  /**
   * Rewrites key_info from getKeyInfo on every call, so the VO must carry the full key.
   * modified_on comes from the database clock. Errors map to 1005, 1008 or 1010.
   */
  public boolean updateObject(MxsObject obj)
      throws MxsDAOException {

    // CertificateVO가 아닌 경우 예외처리
    if (! (obj instanceof CertificateVO)) {
      throw new MxsDAOException(1005);
    }

    CertificateVO cert = (CertificateVO) obj;
    DBAgent tx = new DBAgent();
    try {
      Connection conn = tx.open();
      PreparedStatement ps = null;
      ps = conn.prepareStatement(_UPDATE_CERTIFICATE_STATEMENT);
      // modified_by
      ps.setString(1, cert.getModifiedBy());
      ps.setString(2, cert.getCertId());
      // key_info
      byte[] key = cert.getKeyInfo();
      ByteArrayInputStream bais = new ByteArrayInputStream(key);
      ps.setBinaryStream(3, bais, key.length);
      ps.setString(4, cert.getCpaObid());
      // obid
      ps.setString(5, cert.getObid());
      ps.executeUpdate();
      tx.commit();
    }
    catch (BfPersistenceException e) {
      tx.rollback(e);
      throw new MxsDAOException(1008, e);
    }
    catch (SQLException e) {
      tx.rollback(e);
      throw new MxsDAOException(1010, e);
    }
    finally {
      tx.close();
    }

    return true;
  }

  /**
   * Deletes by obid only and touches no related rows. Errors map to 1005, 1009 or 1010. The delete
   * count is not checked, so true is returned even when no row matched.
   */
  public boolean deleteObject(MxsObject obj)
      throws MxsDAOException {


    // CertificateVO가 아닌 경우 예외처리
    if (! (obj instanceof CertificateVO)) {
      throw new MxsDAOException(1005);
    }

    CertificateVO cert = (CertificateVO) obj;
    DBAgent tx = new DBAgent();

    try {
      Connection conn = tx.open();
      PreparedStatement ps = null;
      ps = conn.prepareStatement(_DELETE_CERTIFICATE_STATEMENT);
      // obid
      ps.setString(1, cert.getObid());
      ps.executeUpdate();
      tx.commit();
    }
    catch (BfPersistenceException e) {
      tx.rollback(e);
      throw new MxsDAOException(1009, e);
    }
    catch (SQLException e) {
      tx.rollback(e);
      throw new MxsDAOException(1010, e);
    }
    finally {
      tx.close();
    }
    return true;
  }
}
