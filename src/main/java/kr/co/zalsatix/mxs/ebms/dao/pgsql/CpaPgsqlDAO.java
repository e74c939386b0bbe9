/*
 * Stores CPA records in the bf_mxs_cpa table and keeps their child rows (party ids, certificates,
 * security details, transports, endpoints, document exchanges, delivery channels, action
 * relations, service bindings and actions) in step with them. The CPA document body is kept either
 * as a file through MxsFileManager (storage type 0) or as bytes in the cpa_file_content column
 * (type 1). Inserts and storage-type updates write the new file before the SQL runs and delete it
 * again if the transaction fails, while an old file is removed only after commit. Reads build
 * their WHERE clause from a QueryCondition and load the document body only when large data is
 * requested. Methods that run SQL here each open their own DBAgent, commit on success, roll back
 * on failure and close it in finally.
 */
package kr.co.zalsatix.mxs.ebms.dao.pgsql;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Vector;

import kr.co.zalsatix.mxs.common.MxsObject;
import kr.co.zalsatix.mxs.common.QueryCondition;
import kr.co.zalsatix.mxs.dao.MxsDAO;
import kr.co.zalsatix.mxs.dao.MxsDAOException;
import kr.co.zalsatix.mxs.ebms.dto.ActionToDcRelVO;
import kr.co.zalsatix.mxs.ebms.dto.ActionVO;
import kr.co.zalsatix.mxs.ebms.dto.CertificateVO;
import kr.co.zalsatix.mxs.ebms.dto.CpaVO;
import kr.co.zalsatix.mxs.ebms.dto.DeliveryChannelVO;
import kr.co.zalsatix.mxs.ebms.dto.DocExchangeVO;
import kr.co.zalsatix.mxs.ebms.dto.EndpointVO;
import kr.co.zalsatix.mxs.ebms.dto.PartyIdVO;
import kr.co.zalsatix.mxs.ebms.dto.SecToCertRelVO;
import kr.co.zalsatix.mxs.ebms.dto.SecurityDetailsVO;
import kr.co.zalsatix.mxs.ebms.dto.ServiceBindingVO;
import kr.co.zalsatix.mxs.ebms.dto.TransportVO;
import kr.co.zalsatix.mxs.ebms3.dao.pgsql.MpcBindingPgsqlDAO;
import kr.co.zalsatix.mxs.storage.CpaFileSaveStrategy;
import kr.co.zalsatix.mxs.storage.MxsFileManager;
import kr.co.zalsatix.persistence.db.BfPersistenceException;
import kr.co.zalsatix.persistence.db.DBAgent;
import kr.co.zalsatix.persistence.file.BfFile;
import kr.co.zalsatix.persistence.file.BfFileException;

import org.apache.log4j.Logger;

/**
 * PostgreSQL DAO for CPA rows. It relies on MxsDAO for the generic deleteObjects and single-field
 * update used below.
 */
public class CpaPgsqlDAO extends MxsDAO {

  /**
   * Used only for debug trace lines in the two update paths.
   */
  private static final Logger _logger = Logger
      .getLogger(CpaPgsqlDAO.class);

  /**
   * CPA 정보를 담은 테이블의 이름
   */
  private final String _tableName = "bf_mxs_cpa";

  /**
   * CPA 정보를 DB에 저장하기 위한 SQL sentence
   */
  private final String _INSERT_CPA_STATEMENT = "INSERT INTO "
      + "bf_mxs_cpa (obid, created_by, cpa_id, cpa_name, version,"
      + "   status, lifetime_start, lifetime_end, invocation_limit, concurrent_conversation, "
      + " invocation_count, party_name, default_msh_channel_id, default_msh_package_id, partner_default_msh_channel_id,  "
      + " cpa_purpose, storage_type, cpa_file_path, cpa_file_content, user_obid,  "
      + " keystore_obid, description) VALUES        (?, ?, ?, ?, ?,        ?, ?, ?, ?, ?,        ?, ?, ?, ?, ?,        ?, ?, ?, ?, ?,        ?, ?)";

  /**
   * CPA 정보를 조회하기 위한 SQL sentence
   */
  private final String _FIND_CPA_STATEMENT = "SELECT obid, "
      + "created_by, created_on, modified_by, modified_on, cpa_id, cpa_name, "
      + "version, status, lifetime_start, lifetime_end, invocation_limit, "
      + "concurrent_conversation, invocation_count, party_name, default_msh_channel_id,  "
      + "default_msh_package_id, partner_default_msh_channel_id,  cpa_purpose, storage_type, cpa_file_path, cpa_file_content,  user_obid, "
      + "(select user_id from bf_mxs_user where obid =  cpa.user_obid )"
      + " AS user_id, keystore_obid, description  FROM bf_mxs_cpa cpa ";

  /**
   * DB에 저장되어 있는 CPA 정보를 변경하기 위한 SQL sentence
   */
  private final String _UPDATE_CPA_STATEMENT = "UPDATE bf_mxs_cpa SET "
      + "modified_by=?, modified_on = CURRENT_TIMESTAMP, cpa_id=?, cpa_name=?, "
      + " version=?, status=?, lifetime_start=?, lifetime_end=?, "
      + " invocation_limit=?, concurrent_conversation=?, invocation_count=?, "
      + " party_name=?, default_msh_channel_id=?, default_msh_package_id=?, "
      + " partner_default_msh_channel_id=?, cpa_purpose=?, "
      + " user_obid=?, keystore_obid=?, description=? ";

  /**
   * DB에 저장되어 있는 CPA 정보를 삭제하기 위한 SQL sentence
   */
  private final String _DELETE_CPA_STATEMENT = "DELETE FROM bf_mxs_cpa WHERE obid=?";

  /**
   * Finds the CPAs whose service bindings own actions bound, through bf_mxs_mpc_binding, to the
   * single MPC obid given as its only parameter.
   */
  private final String _FIND_CPA_WITH_MPC_STATEMENT = "SELECT *  FROM bf_mxs_cpa WHERE obid IN (       SELECT DISTINCT cpa_obid\t        FROM bf_mxs_action action, bf_mxs_service_binding sb        WHERE action.service_binding_obid = sb.obid\t\t         AND action.obid IN (                         SELECT BINDING.action_obid\t\t\t\t\t\t\t  FROM bf_mxs_mpc mpc, bf_mxs_mpc_binding BINDING                          WHERE mpc.obid = BINDING.mpc_obid AND mpc.obid = ?))";

  /**
   * The array position is the sqlNo accepted by executeQuery: 0 runs the MPC lookup. For 1 only
   * the position is used, because that branch calls updateCpaInfo, which builds its own statement.
   */
  private String[] _sqlSet = { _FIND_CPA_WITH_MPC_STATEMENT,
      _UPDATE_CPA_STATEMENT };

  /**
   * CPA 정보를 DB에 insert 한다.
   * 
   * @param obj
   *            CpaVO 객체
   * @return CPA 정보 insert 여부
   * @throws MxsDAOException
   */
  @Override
  public boolean insertObject(MxsObject obj) throws MxsDAOException {
    // Type check comes first, so a wrong object fails with code 1005 before any file or database
    // work.
    if (!(obj instanceof CpaVO))
      throw new MxsDAOException(1005);

    CpaVO cpa = (CpaVO) obj;
    BfFile cpaFile = cpa.getContent();

    // The content is required for both storage types: type 0 writes it to a file and type 1
    // streams it into the column.
    if (cpaFile == null)
      throw new MxsDAOException(1014);

    // Stays empty unless storage type is 0. The catch blocks delete this path only for type 0, so
    // the empty value is never passed to delete.
    String cpaFilePath = "";
    MxsFileManager fm = MxsFileManager.getInstance();

    // storage type 0: 파일로 저장, 1: DB에 저장
    if (cpa.getStorageType() == 0) {
      // The file is written before the transaction opens. A save failure therefore surfaces as
      // 1011 with nothing yet in the database, and any later failure deletes this file in the
      // catch blocks below.
      try {
        CpaFileSaveStrategy ebmsFss = new CpaFileSaveStrategy(fm.getRootDir(),
            fm.getNumFiles());
        cpaFilePath = fm.save(cpaFile, ebmsFss);
      } catch (BfFileException e) {
        throw new MxsDAOException(1011, e);
      }

      // Copies the saved path onto the VO so that it is what gets bound to cpa_file_path at
      // parameter 18.
      cpa.setCpaFilePath(cpaFilePath);
    }

    // One connection is handed to every child DAO below, so a single commit or rollback covers the
    // CPA row and all child rows together.
    DBAgent tx = new DBAgent();

    try {
      Connection conn = tx.open();
      PreparedStatement ps = null;

      ps = conn.prepareStatement(_INSERT_CPA_STATEMENT);

      // obid
      ps.setString(1, cpa.getObid());
      // created_by
      ps.setString(2, cpa.getCreatedBy());
      // cpa_id
      ps.setString(3, cpa.getCpaId());
      // cpa_name
      ps.setString(4, cpa.getCpaName());
      // version
      ps.setString(5, cpa.getVersion());
      // status
      ps.setInt(6, cpa.getStatus());
      // lifetime_start
      ps.setTimestamp(7, cpa.getLifetimeStart());
      // lifetime_end
      ps.setTimestamp(8, cpa.getLifetimeEnd());
      // invocation_limit
      ps.setInt(9, cpa.getInvocationLimit());
      // concurrent_conversation
      ps.setInt(10, cpa.getConcurrentConversation());
      // invocation_count
      ps.setInt(11, cpa.getInvocationCount());
      // party_name
      ps.setString(12, cpa.getPartyName());
      // default_msh_channel_id
      ps.setString(13, cpa.getDefaultMshChannelId());
      // default_msh_package_id
      ps.setString(14, cpa.getDefaultMshPackageId());
      // partner_default_msh_channel_id
      ps.setString(15, cpa.getPartnerDefaultMshChannelId());
      // cpa_purpose
      ps.setInt(16, cpa.getCpaPurpose());
      // storage_type
      ps.setInt(17, cpa.getStorageType());
      // cpa_file_path
      ps.setString(18, cpa.getCpaFilePath());

      // Type 1 reads the whole document into memory and streams it with its exact length. Every
      // other type binds a null stream of length 0, so a storage type other than 0 or 1 gets
      // neither a saved file nor stored content.
      if (cpa.getStorageType() == 1) {
        // cpa_file_content
        byte[] content = cpaFile.toByteArray();
        ByteArrayInputStream bais = new ByteArrayInputStream(content);

        ps.setBinaryStream(19, bais, content.length);
        // Closing a ByteArrayInputStream has no effect, so the bytes are still readable when
        // executeUpdate runs later.
        bais.close();
      }

      else {
        // cpa_file_content
        ps.setBinaryStream(19, null, 0);
      }

      // user_obid
      ps.setString(20, cpa.getUserObid());
      // keystore_obid
      ps.setString(21, cpa.getKeyStoreObid());
      // description
      ps.setString(22, cpa.getDescription());

      // The parent CPA row is written before any child row.
      ps.executeUpdate();
      ps.close();

      // Children are inserted in a fixed order: party ids, certificates, security details,
      // security-to-certificate relations, transports, endpoints, document exchanges, delivery
      // channels, action relations, service bindings and then actions. Each child DAO receives the
      // same open connection.
      PartyIdPgsqlDAO partyIdDAO = new PartyIdPgsqlDAO();
      PartyIdVO vo;

      for (Iterator partyIdIt = cpa.getPiVOs().iterator(); partyIdIt.hasNext();) {
        vo = (PartyIdVO) partyIdIt.next();
        partyIdDAO.insertObject(vo, conn);
      }

      // Certificates and security details are taken from map values, so their insert order follows
      // the map's iteration order.
      CertificatePgsqlDAO certDAO = new CertificatePgsqlDAO();
      CertificateVO certVO;

      for (Iterator certIt = cpa.getCertificateVOs().values().iterator(); certIt
          .hasNext();) {
        certVO = (CertificateVO) certIt.next();
        certDAO.insertObject(certVO, conn);
      }

      SecurityDetailsPgsqlDAO secDAO = new SecurityDetailsPgsqlDAO();
      SecurityDetailsVO securityVO;

      for (Iterator secIt = cpa.getSecurityDetailVOs().values().iterator(); secIt
          .hasNext();) {
        securityVO = (SecurityDetailsVO) secIt.next();
        secDAO.insertObject(securityVO, conn);
      }

      // Relation rows are inserted after both the security details and the certificates they
      // connect.
      SecToCertRelPgsqlDAO secCertDAO = new SecToCertRelPgsqlDAO();
      SecToCertRelVO secCertVO;

      for (Iterator secCertIt = cpa.getSecToCertRelVOs().iterator(); secCertIt
          .hasNext();) {
        secCertVO = (SecToCertRelVO) secCertIt.next();
        secCertDAO.insertObject(secCertVO, conn);
      }

      // Transports, endpoints, document exchanges, delivery channels and service bindings come
      // from getters that return an Iterator directly, not a collection.
      TransportPgsqlDAO tDAO = new TransportPgsqlDAO();
      TransportVO transportVO;

      for (Iterator transportIt = cpa.getTransportVOs(); transportIt.hasNext();) {
        transportVO = (TransportVO) transportIt.next();
        tDAO.insertObject(transportVO, conn);
      }

      EndpointPgsqlDAO eDAO = new EndpointPgsqlDAO();
      EndpointVO endpointVO;

      for (Iterator endpointIt = cpa.getEndpointVOs(); endpointIt.hasNext();) {
        endpointVO = (EndpointVO) endpointIt.next();
        eDAO.insertObject(endpointVO, conn);
      }

      DocExchangePgsqlDAO dxDAO = new DocExchangePgsqlDAO();
      DocExchangeVO docExchangeVO;

      for (Iterator docExchangeIt = cpa.getDocExchangeVOs(); docExchangeIt
          .hasNext();) {
        docExchangeVO = (DocExchangeVO) docExchangeIt.next();
        dxDAO.insertObject(docExchangeVO, conn);
      }

      DeliveryChannelPgsqlDAO dDAO = new DeliveryChannelPgsqlDAO();
      DeliveryChannelVO deliveryChannelVO;

      for (Iterator deliveryIt = cpa.getDeliveryChannelVOs(); deliveryIt
          .hasNext();) {
        deliveryChannelVO = (DeliveryChannelVO) deliveryIt.next();
        dDAO.insertObject(deliveryChannelVO, conn);
      }

      ActionToDcRelPgsqlDAO atDAO = new ActionToDcRelPgsqlDAO();
      ActionToDcRelVO atRelVO;

      for (Iterator actionRelIt = cpa.getActionRelVOs().iterator(); actionRelIt
          .hasNext();) {
        atRelVO = (ActionToDcRelVO) actionRelIt.next();
        atDAO.insertObject(atRelVO, conn);
      }

      ServiceBindingPgsqlDAO sDAO = new ServiceBindingPgsqlDAO();
      ServiceBindingVO serviceVO;

      for (Iterator serviceIt = cpa.getServiceBindingVOs(); serviceIt.hasNext();) {
        serviceVO = (ServiceBindingVO) serviceIt.next();
        sDAO.insertObject(serviceVO, conn);
      }

      ActionPgsqlDAO acDAO = new ActionPgsqlDAO();
      ActionVO actionVO;

      for (Iterator actionIt = cpa.getActionVOs().iterator(); actionIt.hasNext();) {
        actionVO = (ActionVO) actionIt.next();
        acDAO.insertObject(actionVO, conn);
      }

      // Commit happens only after every child insert has succeeded.
      tx.commit();
    } catch (BfPersistenceException e) {
      // Each handler rolls back and then removes the type-0 file saved before the transaction, so
      // no orphan file remains. The error code depends on the failure: 1006 for persistence, 1010
      // for SQL and for any other exception.
      tx.rollback(e);

      if (cpa.getStorageType() == 0)
        fm.delete(cpaFilePath);

      throw new MxsDAOException(1006, e);
    }

    catch (SQLException e) {
      tx.rollback(e);

      if (cpa.getStorageType() == 0)
        fm.delete(cpaFilePath);

      throw new MxsDAOException(1010, e);
    }

    catch (Exception e) {
      tx.rollback(e);

      if (cpa.getStorageType() == 0)
        fm.delete(cpaFilePath);

      throw new MxsDAOException(1010, e);
    }

    finally {
      // The agent is closed whether the method commits or throws.
      tx.close();
    }

    // Always true on return, because every failure is raised as an MxsDAOException.
    return true;
  }

  /**
   * CPA 정보를 DB에서 검색한다.
   * 
   * @param qc
   *            QueryCondition 객체
   * @return CPA정보를 저장한 CpaVO 객체
   * @throws MxsDAOException
   */
  @Override
  public MxsObject findObject(QueryCondition qc) throws MxsDAOException {
    DBAgent tx = new DBAgent();
    CpaVO cpa = null;

    try {
      Connection conn = tx.open();
      PreparedStatement ps = null;
      String sql = _FIND_CPA_STATEMENT;
      // The first condition is prefixed with WHERE and each later one with AND. For example,
      // fields cpa_id and status give "... bf_mxs_cpa cpa  WHERE cpa_id = ? AND status = ?". Field
      // names are pasted into the SQL text, and only the values are bound.
      String WHERE_OR_AND = " WHERE ";
      int nCond = qc.getSize();

      if (nCond > 0) {
        for (int n = 0; n < nCond; n++) {
          sql = sql + WHERE_OR_AND + qc.getField(n) + " = ?";
          WHERE_OR_AND = " AND ";
        }
      }

      ps = conn.prepareStatement(sql);

      if (nCond > 0) {
        for (int n = 0; n < nCond; n++) {
          // Only String and Integer values are bound. A value of any other type leaves its
          // placeholder without a value.
          Object value = qc.getValue(n);

          if (value instanceof String)
            ps.setString(n + 1, (String) value);

          else if (value instanceof Integer)
            ps.setInt(n + 1, ((Integer) value).intValue());
        }
      }

      ResultSet rs = ps.executeQuery();

      MxsFileManager fm = MxsFileManager.getInstance();

      // Only the first row is mapped. Further matches are ignored, and since there is no ORDER BY,
      // which row comes first is up to the database. With no match, null is returned.
      if (rs.next()) {
        cpa = new CpaVO(rs.getString("obid"));
        cpa.setCreatedBy(rs.getString("created_by"));
        cpa.setCreatedOn(rs.getTimestamp("created_on"));
        cpa.setModifiedBy(rs.getString("modified_by"));
        cpa.setModifiedOn(rs.getTimestamp("modified_on"));
        cpa.setCpaId(rs.getString("cpa_id"));
        cpa.setCpaName(rs.getString("cpa_name"));
        cpa.setVersion(rs.getString("version"));
        cpa.setStatus(rs.getInt("status"));
        cpa.setLifetimeStart(rs.getTimestamp("lifetime_start"));
        cpa.setLifetimeEnd(rs.getTimestamp("lifetime_end"));
        cpa.setInvocationLimit(rs.getInt("invocation_limit"));
        cpa.setConcurrentConversation(rs.getInt("concurrent_conversation"));
        cpa.setInvocationCount(rs.getInt("invocation_count"));
        cpa.setPartyName(rs.getString("party_name"));
        cpa.setDefaultMshChannelId(rs.getString("default_msh_channel_id"));
        cpa.setDefaultMshPackageId(rs.getString("default_msh_package_id"));
        cpa.setPartnerDefaultMshChannelId(rs
            .getString("partner_default_msh_channel_id"));
        cpa.setCpaPurpose(rs.getInt("cpa_purpose"));
        cpa.setStorageType(rs.getInt("storage_type"));

        String cpaFilePath = rs.getString("cpa_file_path");
        cpa.setCpaFilePath(cpaFilePath);

        // The document body is loaded only on request. Type 1 reads it from the column stream, and
        // every other type reads the file at the stored path through the file manager.
        if (qc.isQueryLargeData()) {
          if (cpa.getStorageType() == 1)
            cpa.setContent(new BfFile(rs.getBinaryStream("cpa_file_content")));

          else
            cpa.setContent(fm.get(cpaFilePath));
        }

        cpa.setUserObid(rs.getString("user_obid"));
        cpa.setUserId(rs.getString("user_id"));
        cpa.setKeyStoreObid(rs.getString("keystore_obid"));
        cpa.setDescription(rs.getString("description"));
      }

      // Commits even though nothing was written, so that the agent ends its transaction the same
      // way on every successful path.
      tx.commit();
    } catch (BfPersistenceException e) {
      tx.rollback(e);
      // Failure to open or finish the transaction maps to 1007, and SQL errors map to 1010.
      throw new MxsDAOException(1007, e);
    }

    catch (SQLException e) {
      tx.rollback(e);
      throw new MxsDAOException(1010, e);
    }

    finally {
      tx.close();
    }

    return cpa;
  }

  /**
   * CPA 정보를 DB에서 검색한다.
   * 
   * @param qc
   *            QueryCondition 객체
   * @return CPA정보를 저장한 CpaVO 객체의 목록
   * @throws MxsDAOException
   */
  @Override
  public ArrayList findObjects(QueryCondition qc) throws MxsDAOException {
    // Stays empty when no row matches, so the caller never receives null from this method.
    ArrayList list = new ArrayList();
    DBAgent tx = new DBAgent();

    try {
      Connection conn = tx.open();
      PreparedStatement ps = null;
      // The query is built and bound exactly as in findObject, but every row is mapped rather than
      // only the first.
      String sql = _FIND_CPA_STATEMENT;
      String WHERE_OR_AND = " WHERE ";
      int nCond = qc.getSize();

      if (nCond > 0) {
        for (int n = 0; n < nCond; n++) {
          sql = sql + WHERE_OR_AND + qc.getField(n) + " = ?";
          WHERE_OR_AND = " AND ";
        }
      }

      ps = conn.prepareStatement(sql);

      if (nCond > 0) {
        for (int n = 0; n < nCond; n++) {
          Object value = qc.getValue(n);

          if (value instanceof String)
            ps.setString(n + 1, (String) value);

          else if (value instanceof Integer)
            ps.setInt(n + 1, ((Integer) value).intValue());
        }
      }

      ResultSet rs = ps.executeQuery();
      CpaVO cpa;
      MxsFileManager fm = MxsFileManager.getInstance();

      while (rs.next()) {
        cpa = new CpaVO(rs.getString("obid"));
        cpa.setCreatedBy(rs.getString("created_by"));
        cpa.setCreatedOn(rs.getTimestamp("created_on"));
        cpa.setModifiedBy(rs.getString("modified_by"));
        cpa.setModifiedOn(rs.getTimestamp("modified_on"));
        cpa.setCpaId(rs.getString("cpa_id"));
        cpa.setCpaName(rs.getString("cpa_name"));
        cpa.setVersion(rs.getString("version"));
        cpa.setStatus(rs.getInt("status"));
        cpa.setLifetimeStart(rs.getTimestamp("lifetime_start"));
        cpa.setLifetimeEnd(rs.getTimestamp("lifetime_end"));
        cpa.setInvocationLimit(rs.getInt("invocation_limit"));
        cpa.setConcurrentConversation(rs.getInt("concurrent_conversation"));
        cpa.setInvocationCount(rs.getInt("invocation_count"));
        cpa.setPartyName(rs.getString("party_name"));
        cpa.setDefaultMshChannelId(rs.getString("default_msh_channel_id"));
        cpa.setDefaultMshPackageId(rs.getString("default_msh_package_id"));
        cpa.setPartnerDefaultMshChannelId(rs
            .getString("partner_default_msh_channel_id"));
        cpa.setCpaPurpose(rs.getInt("cpa_purpose"));
        cpa.setStorageType(rs.getInt("storage_type"));

        String cpaFilePath = rs.getString("cpa_file_path");
        cpa.setCpaFilePath(cpaFilePath);

        // With large data requested, each row loads its own document, either from its column or
        // from its file.
        if (qc.isQueryLargeData()) {
          if (cpa.getStorageType() == 1)
            cpa.setContent(new BfFile(rs.getBinaryStream("cpa_file_content")));

          else
            cpa.setContent(fm.get(cpaFilePath));
        }

        cpa.setUserObid(rs.getString("user_obid"));
        cpa.setUserId(rs.getString("user_id"));
        cpa.setKeyStoreObid(rs.getString("keystore_obid"));
        cpa.setDescription(rs.getString("description"));

        list.add(cpa);
      }

      tx.commit();
    } catch (BfPersistenceException e) {
      tx.rollback(e);
      throw new MxsDAOException(1007, e);
    }

    catch (SQLException e) {
      tx.rollback(e);
      throw new MxsDAOException(1010, e);
    }

    finally {
      tx.close();
    }

    return list;
  }

  /**
   * Dispatches on sqlNo, the index into _sqlSet. For 0, qc value 0 must be the MPC obid and a list
   * of CPAs comes back. For 1, qc value 0 must be a CpaVO, which updateCpaInfo writes, and null is
   * returned.
   */
  public ArrayList executeQuery(int sqlNo, QueryCondition qc)
      throws MxsDAOException {

    // Any sqlNo outside 0..1 is rejected with 1016 before a connection is opened.
    if ((sqlNo >= _sqlSet.length) || sqlNo < 0) {
      throw new MxsDAOException(1016);
    }

    if (sqlNo == 0) {
      ArrayList list = new ArrayList();
      DBAgent tx = new DBAgent();

      try {
        Connection conn = tx.open();
        PreparedStatement ps = null;
        String sql = _sqlSet[sqlNo];

        ps = conn.prepareStatement(sql);
        // A non-String value here throws ClassCastException. That exception is not one of the
        // caught types, so it propagates unwrapped, after finally closes the agent.
        String mpcObid = (String) qc.getValue(0);

        ps.setString(1, mpcObid);
        ResultSet rs = ps.executeQuery();

        // This mapping sets fewer fields than the find methods. Storage type, file path, document
        // content and user id stay unset on these VOs.
        while (rs.next()) {
          CpaVO cpa = new CpaVO(rs.getString("obid"));
          cpa.setCreatedBy(rs.getString("created_by"));
          cpa.setCreatedOn(rs.getTimestamp("created_on"));
          cpa.setModifiedBy(rs.getString("modified_by"));
          cpa.setModifiedOn(rs.getTimestamp("modified_on"));
          cpa.setCpaId(rs.getString("cpa_id"));
          cpa.setCpaName(rs.getString("cpa_name"));
          cpa.setVersion(rs.getString("version"));
          cpa.setStatus(rs.getInt("status"));
          cpa.setLifetimeStart(rs.getTimestamp("lifetime_start"));
          cpa.setLifetimeEnd(rs.getTimestamp("lifetime_end"));
          cpa.setInvocationLimit(rs.getInt("invocation_limit"));
          cpa.setConcurrentConversation(rs.getInt("concurrent_conversation"));
          cpa.setInvocationCount(rs.getInt("invocation_count"));
          cpa.setPartyName(rs.getString("party_name"));
          cpa.setDefaultMshChannelId(rs.getString("default_msh_channel_id"));
          cpa.setDefaultMshPackageId(rs.getString("default_msh_package_id"));
          cpa.setPartnerDefaultMshChannelId(rs
              .getString("partner_default_msh_channel_id"));
          cpa.setCpaPurpose(rs.getInt("cpa_purpose"));
          cpa.setUserObid(rs.getString("user_obid"));
          cpa.setKeyStoreObid(rs.getString("keystore_obid"));
          cpa.setDescription(rs.getString("description"));

          list.add(cpa);
        }

        tx.commit();
      } catch (BfPersistenceException e) {
        tx.rollback(e);
        throw new MxsDAOException(1007, e);
      }

      catch (SQLException e) {
        tx.rollback(e);
        throw new MxsDAOException(1010, e);
      }

      finally {
        tx.close();
      }

      return list;

    }

    else if (sqlNo == 1) {

      // The update result is discarded, and a failure still arrives as an MxsDAOException from
      // updateCpaInfo.
      CpaVO vo = (CpaVO) qc.getValue(0);
      updateCpaInfo(vo);

    }

    // Reached only for sqlNo 1, because sqlNo 0 returns its list earlier.
    return null;
  }

  @Override
  public boolean updateObject(String obid, String field, Object value)
      throws MxsDAOException {
    // Writes one column of one bf_mxs_cpa row through the base class, with no file handling and no
    // child-row refresh.
    return super.updateObject(_tableName, obid, field, value);
  }

  /**
   * Performs the same CPA-row and document update as updateObject(MxsObject) but leaves every
   * child table untouched. It is reached through executeQuery with sqlNo 1.
   */
  private boolean updateCpaInfo(MxsObject obj) throws MxsDAOException {

    _logger.debug("==> CpaPgsqlDAO, updateCpaInfo");

    if (!(obj instanceof CpaVO))
      throw new MxsDAOException(1005);

    CpaVO cpa = (CpaVO) obj;
    BfFile cpaFile = cpa.getContent();

    if (cpaFile == null)
      throw new MxsDAOException(1014);

    MxsFileManager fm = MxsFileManager.getInstance();
    // The path is captured before anything changes, because the VO's path may be replaced by a
    // newly saved file below. After commit this value names the old file to delete, and in the
    // catch blocks it prevents deleting that old file.
    String prevPath = cpa.getCpaFilePath();
    DBAgent tx = new DBAgent();

    try {
      Connection conn = tx.open();
      PreparedStatement ps;

      // Only the exact string "1" selects a storage-type change. Null or any other value gives a
      // plain update with 19 parameters, while "1" gives 22.
      String isSTUpdate = (String) cpa.getExtension("stUpdate");
      String sql = _UPDATE_CPA_STATEMENT;

      if ("1".equals(isSTUpdate)) {
        sql += " ,storage_type=?, cpa_file_path=?, cpa_file_content=? WHERE obid=?";
      }

      else {
        sql += " WHERE obid=?";
      }

      ps = conn.prepareStatement(sql);
      // Parameters 1 to 18 follow the SET order of _UPDATE_CPA_STATEMENT.
      ps.setString(1, cpa.getModifiedBy());
      ps.setString(2, cpa.getCpaId());
      ps.setString(3, cpa.getCpaName());
      ps.setString(4, cpa.getVersion());
      ps.setInt(5, cpa.getStatus());
      ps.setTimestamp(6, cpa.getLifetimeStart());
      ps.setTimestamp(7, cpa.getLifetimeEnd());
      ps.setInt(8, cpa.getInvocationLimit());
      ps.setInt(9, cpa.getConcurrentConversation());
      ps.setInt(10, cpa.getInvocationCount());
      ps.setString(11, cpa.getPartyName());
      ps.setString(12, cpa.getDefaultMshChannelId());
      ps.setString(13, cpa.getDefaultMshPackageId());
      ps.setString(14, cpa.getPartnerDefaultMshChannelId());
      ps.setInt(15, cpa.getCpaPurpose());
      ps.setString(16, cpa.getUserObid());
      ps.setString(17, cpa.getKeyStoreObid());
      ps.setString(18, cpa.getDescription());

      if ("1".equals(cpa.getExtension("stUpdate"))) {
        // change storage type
        ps.setInt(19, cpa.getStorageType());
        String orgPath = cpa.getCpaFilePath();
        _logger.debug("cpa storage type update");

        // Switching to storage type 1 clears the path, deletes any previous file after commit, and
        // stores the document bytes in the column.
        if (cpa.getStorageType() == 1) {
          // cpa_file_path
          ps.setString(20, null);

          // cpa_file_content
          byte[] content = cpaFile.toByteArray();
          ByteArrayInputStream bais = new ByteArrayInputStream(content);

          ps.setBinaryStream(21, bais, content.length);
          bais.close();
        }

        else {
          // For file storage, the content is saved to a new file, and a previous file is deleted
          // after commit. Without a previous path a save failure raises 1015. The content column
          // is emptied in both cases.
          if (orgPath != null && orgPath.length() > 0) {
            // cpa_file_path
            orgPath = fm.save(cpaFile, new CpaFileSaveStrategy(fm.getRootDir(), fm.getNumFiles()));
            // This save is not wrapped like the one below it, so a failure here reaches the outer
            // BfFileException handler and becomes 1008. At that point the VO path still equals
            // prevPath, so nothing is deleted.
            ps.setString(20, orgPath);
          }

          else {

            try {
              CpaFileSaveStrategy cpaFss = new CpaFileSaveStrategy(fm
                  .getRootDir(), fm.getNumFiles());
              orgPath = fm.save(cpaFile, cpaFss);
              ps.setString(20, orgPath);

            } catch (BfFileException e) {
              throw new MxsDAOException(1015, e);
            }

          }

          // cpa_file_content
          ps.setBinaryStream(21, null, 0);
        }

        // The VO is updated before executeUpdate, so if the statement fails the catch blocks see a
        // path that differs from prevPath and delete the new file. For type 1, orgPath is still
        // the previous path, so this leaves the VO unchanged.
        cpa.setCpaFilePath(orgPath);
        ps.setString(22, cpa.getObid());
      }

      else {
        // Without a storage change, obid is the 19th and last parameter, and the storage columns
        // keep their stored values.
        ps.setString(19, cpa.getObid());
      }

      ps.executeUpdate();
      ps.close();
      // Commit comes before deleting the old file, so a rollback leaves the unchanged row still
      // pointing at an existing file.
      tx.commit();

      // The old file is deleted only for a storage change with a non-null previous path. For
      // example, prevPath "a" switched to type 1 deletes "a" once the column holds the bytes.
      if ("1".equals(cpa.getExtension("stUpdate")) && prevPath != null)
        fm.delete(prevPath);
    } catch (BfFileException e) {
      tx.rollback(e);

      // File cleanup happens only for a storage-type change that saved a new file for file
      // storage (type 0). A plain update never touches files.
      if ("1".equals(cpa.getExtension("stUpdate"))) {
        if (cpa.getCpaFilePath() != null
            && cpa.getStorageType() == 0
            && !cpa.getCpaFilePath().equals(prevPath))
          fm.delete(cpa.getCpaFilePath());
      }

      // File, persistence and I/O failures all map to 1008, and SQL failures map to 1010 in the
      // last handler.
      throw new MxsDAOException(1008, e);
    } catch (BfPersistenceException e) {
      tx.rollback(e);

      if ("1".equals(cpa.getExtension("stUpdate"))) {
        if (cpa.getCpaFilePath() != null
            && cpa.getStorageType() == 0
            && !cpa.getCpaFilePath().equals(prevPath))
          fm.delete(cpa.getCpaFilePath());
      }

      throw new MxsDAOException(1008, e);
    } catch (IOException e) {
      tx.rollback(e);

      if ("1".equals(cpa.getExtension("stUpdate"))) {
        if (cpa.getCpaFilePath() != null
            && cpa.getStorageType() == 0
            && !cpa.getCpaFilePath().equals(prevPath))
          fm.delete(cpa.getCpaFilePath());
      }

      throw new MxsDAOException(1008, e);
    } catch (SQLException e) {
      tx.rollback(e);

      if ("1".equals(cpa.getExtension("stUpdate"))) {
        if (cpa.getCpaFilePath() != null
            && cpa.getStorageType() == 0
            && !cpa.getCpaFilePath().equals(prevPath))
          fm.delete(cpa.getCpaFilePath());
      }

      throw new MxsDAOException(1010, e);
    } finally {
      tx.close();
    }

    // Logged only on success, since every failure leaves through a throw.
    _logger.debug("<== CpaPgsqlDAO, updateCpaInfo");

    return true;
  }

  /**
   * DB에 저장되어 있는 CPA 정보를 변경한다.
   * 
   * @param obj
   *            CpaVO 객체
   * @return CPA 정보 변경 여부
   * @throws MxsDAOException
   */
  @Override
  public boolean updateObject(MxsObject obj) throws MxsDAOException {
    // Updates the CPA row exactly as updateCpaInfo does, then clears every child table of this CPA
    // and reinserts the children carried by the VO, all on one connection and within one commit.
    _logger.debug("==> CpaPgsqlDAO, updateObject");
    if (!(obj instanceof CpaVO))
      throw new MxsDAOException(1005);

    CpaVO cpa = (CpaVO) obj;
    BfFile cpaFile = cpa.getContent();

    if (cpaFile == null)
      throw new MxsDAOException(1014);

    MxsFileManager fm = MxsFileManager.getInstance();
    // Same role as in updateCpaInfo: after commit it names the file to delete, and in the catch
    // blocks it keeps the previous file from being deleted.
    String prevPath = cpa.getCpaFilePath();
    DBAgent tx = new DBAgent();

    try {
      Connection conn = tx.open();
      // Read once so that the child-table condition below uses the same obid the CPA row update
      // was bound with.
      String cpaObid = cpa.getObid();

      String isSTUpdate = (String) cpa.getExtension("stUpdate");
      String sql = _UPDATE_CPA_STATEMENT;

      if ("1".equals(isSTUpdate)) {
        sql += " ,storage_type=?, cpa_file_path=?, cpa_file_content=? WHERE obid=?";
      }

      else {
        sql += " WHERE obid=?";
      }

      PreparedStatement ps = conn.prepareStatement(sql);
      ps.setString(1, cpa.getModifiedBy());
      ps.setString(2, cpa.getCpaId());
      ps.setString(3, cpa.getCpaName());
      ps.setString(4, cpa.getVersion());
      ps.setInt(5, cpa.getStatus());
      ps.setTimestamp(6, cpa.getLifetimeStart());
      ps.setTimestamp(7, cpa.getLifetimeEnd());
      ps.setInt(8, cpa.getInvocationLimit());
      ps.setInt(9, cpa.getConcurrentConversation());
      ps.setInt(10, cpa.getInvocationCount());
      ps.setString(11, cpa.getPartyName());
      ps.setString(12, cpa.getDefaultMshChannelId());
      ps.setString(13, cpa.getDefaultMshPackageId());
      ps.setString(14, cpa.getPartnerDefaultMshChannelId());
      ps.setInt(15, cpa.getCpaPurpose());
      ps.setString(16, cpa.getUserObid());
      ps.setString(17, cpa.getKeyStoreObid());
      ps.setString(18, cpa.getDescription());

      // The storage-change branch is the same as in updateCpaInfo, including the 1015 code when
      // saving a first file fails and the later cleanup of a newly saved file.
      if ("1".equals(cpa.getExtension("stUpdate"))) {
        // change storage type
        ps.setInt(19, cpa.getStorageType());
        String orgPath = cpa.getCpaFilePath();
        _logger.debug("cpa storage type update");

        if (cpa.getStorageType() == 1) {
          // cpa_file_path
          ps.setString(20, null);

          // cpa_file_content
          byte[] content = cpaFile.toByteArray();
          ByteArrayInputStream bais = new ByteArrayInputStream(content);

          ps.setBinaryStream(21, bais, content.length);
          bais.close();
        }

        else {
          if (orgPath != null && orgPath.length() > 0) {
            // cpa_file_path
            orgPath = fm.save(cpaFile, new CpaFileSaveStrategy(fm.getRootDir(), fm.getNumFiles()));
            ps.setString(20, orgPath);
          }

          else {

            try {
              CpaFileSaveStrategy cpaFss = new CpaFileSaveStrategy(fm
                  .getRootDir(), fm.getNumFiles());
              orgPath = fm.save(cpaFile, cpaFss);
              ps.setString(20, orgPath);

            } catch (BfFileException e) {
              throw new MxsDAOException(1015, e);
            }

          }

          // cpa_file_content
          ps.setBinaryStream(21, null, 0);
        }

        cpa.setCpaFilePath(orgPath);
        ps.setString(22, cpa.getObid());
      }

      else {
        ps.setString(19, cpa.getObid());
      }

      ps.executeUpdate();
      ps.close();

      // One condition, cpa_obid equal to this CPA's obid, is reused for every child table cleared
      // below.
      QueryCondition qc = new QueryCondition();
      qc.add("cpa_obid", cpaObid);

      PartyIdPgsqlDAO pidDAO = new PartyIdPgsqlDAO();

      // Each child table is emptied for this CPA before the VO's rows are reinserted, so children
      // removed from the VO disappear and no duplicates remain.
      deleteObjects(pidDAO.getTableName(), qc, conn);

      for (Iterator partyIdIt = cpa.getPiVOs().iterator(); partyIdIt.hasNext();) {
        PartyIdVO vo = (PartyIdVO) partyIdIt.next();

        pidDAO.insertObject(vo, conn);
      }

      EndpointPgsqlDAO eDAO = new EndpointPgsqlDAO();
      // Endpoints, security-to-certificate relations, action relations, actions and app performers
      // are cleared by running statement 1 of their own DAO with the cpa_obid condition. The other
      // tables use the generic deleteObjects.
      eDAO.executeUpdate(1, qc, conn);

      for (Iterator endpointIt = cpa.getEndpointVOs(); endpointIt.hasNext();) {
        EndpointVO vo = (EndpointVO) endpointIt.next();

        eDAO.insertObject(vo, conn);
      }

      TransportPgsqlDAO tDAO = new TransportPgsqlDAO();
      tDAO.deleteObjects(tDAO.getTableName(), qc, conn);

      for (Iterator transportIt = cpa.getTransportVOs(); transportIt.hasNext();) {
        TransportVO vo = (TransportVO) transportIt.next();

        tDAO.insertObject(vo, conn);
      }

      CertificatePgsqlDAO certDAO = new CertificatePgsqlDAO();
      certDAO.deleteObjects(certDAO.getTableName(), qc, conn);

      for (Iterator certIt = cpa.getCertificateVOs().values().iterator(); certIt
          .hasNext();) {
        CertificateVO vo = (CertificateVO) certIt.next();

        certDAO.insertObject(vo, conn);
      }

      SecToCertRelPgsqlDAO stcDAO = new SecToCertRelPgsqlDAO();
      stcDAO.executeUpdate(1, qc, conn);

      for (Iterator secCertIt = cpa.getSecToCertRelVOs().iterator(); secCertIt
          .hasNext();) {
        SecToCertRelVO vo = (SecToCertRelVO) secCertIt.next();

        stcDAO.insertObject(vo, conn);
      }

      SecurityDetailsPgsqlDAO sdDAO = new SecurityDetailsPgsqlDAO();
      sdDAO.deleteObjects(sdDAO.getTableName(), qc, conn);

      for (Iterator secIt = cpa.getSecurityDetailVOs().values().iterator(); secIt
          .hasNext();) {
        SecurityDetailsVO vo = (SecurityDetailsVO) secIt.next();

        sdDAO.insertObject(vo, conn);
      }

      DocExchangePgsqlDAO dxDAO = new DocExchangePgsqlDAO();
      dxDAO.deleteObjects(dxDAO.getTableName(), qc, conn);

      for (Iterator docExchangeIt = cpa.getDocExchangeVOs(); docExchangeIt
          .hasNext();) {
        DocExchangeVO vo = (DocExchangeVO) docExchangeIt.next();

        dxDAO.insertObject(vo, conn);
      }

      ActionToDcRelPgsqlDAO atdDAO = new ActionToDcRelPgsqlDAO();
      atdDAO.executeUpdate(1, qc, conn);

      for (Iterator actionRelIt = cpa.getActionRelVOs().iterator(); actionRelIt
          .hasNext();) {
        ActionToDcRelVO vo = (ActionToDcRelVO) actionRelIt.next();

        atdDAO.insertObject(vo, conn);
      }

      DeliveryChannelPgsqlDAO dcDAO = new DeliveryChannelPgsqlDAO();
      dcDAO.deleteObjects(dcDAO.getTableName(), qc, conn);

      for (Iterator deliveryIt = cpa.getDeliveryChannelVOs(); deliveryIt
          .hasNext();) {
        DeliveryChannelVO vo = (DeliveryChannelVO) deliveryIt.next();

        dcDAO.insertObject(vo, conn);
      }

      // Actions and app performers are cleared before the service bindings are deleted. New
      // actions are inserted only after the new service bindings, reusing this DAO.
      ActionPgsqlDAO acDAO = new ActionPgsqlDAO();
      acDAO.executeUpdate(1, qc, conn);

      AppPerformerPgsqlDAO apDAO = new AppPerformerPgsqlDAO();
      apDAO.executeUpdate(1, qc, conn);

      ServiceBindingPgsqlDAO sbDAO = new ServiceBindingPgsqlDAO();
      sbDAO.deleteObjects(sbDAO.getTableName(), qc, conn);

      for (Iterator serviceIt = cpa.getServiceBindingVOs(); serviceIt.hasNext();) {
        ServiceBindingVO vo = (ServiceBindingVO) serviceIt.next();

        sbDAO.insertObject(vo, conn);
      }

      for (Iterator actionIt = cpa.getActionVOs().iterator(); actionIt.hasNext();) {
        ActionVO vo = (ActionVO) actionIt.next();

        acDAO.insertObject(vo, conn);
      }

      // The old file is removed only after the CPA row and all child rows have committed.
      tx.commit();

      // The condition is the same as in updateCpaInfo: a storage change with a non-null previous
      // path.
      if ("1".equals(cpa.getExtension("stUpdate")) && prevPath != null)
        fm.delete(prevPath);
    } catch (BfFileException e) {
      // As in updateCpaInfo, a failure rolls back, deletes only a newly saved type-0 file, and
      // maps to 1008 or, for SQL errors, 1010.
      tx.rollback(e);

      if ("1".equals(cpa.getExtension("stUpdate"))) {
        if (cpa.getCpaFilePath() != null
            && cpa.getStorageType() == 0
            && !cpa.getCpaFilePath().equals(prevPath))
          fm.delete(cpa.getCpaFilePath());
      }

      throw new MxsDAOException(1008, e);
    } catch (BfPersistenceException e) {
      tx.rollback(e);

      if ("1".equals(cpa.getExtension("stUpdate"))) {
        if (cpa.getCpaFilePath() != null
            && cpa.getStorageType() == 0
            && !cpa.getCpaFilePath().equals(prevPath))
          fm.delete(cpa.getCpaFilePath());
      }

      throw new MxsDAOException(1008, e);
    } catch (IOException e) {
      tx.rollback(e);

      if ("1".equals(cpa.getExtension("stUpdate"))) {
        if (cpa.getCpaFilePath() != null
            && cpa.getStorageType() == 0
            && !cpa.getCpaFilePath().equals(prevPath))
          fm.delete(cpa.getCpaFilePath());
      }

      throw new MxsDAOException(1008, e);
    } catch (SQLException e) {
      tx.rollback(e);

      if ("1".equals(cpa.getExtension("stUpdate"))) {
        if (cpa.getCpaFilePath() != null
            && cpa.getStorageType() == 0
            && !cpa.getCpaFilePath().equals(prevPath))
          fm.delete(cpa.getCpaFilePath());
      }

      throw new MxsDAOException(1010, e);
    } finally {
      tx.close();
    }

    _logger.debug("<== CpaPgsqlDAO, updateObject");

    return true;
  }

  @Override
  public int countObject(QueryCondition qc) throws MxsDAOException {
    // Stays 0 if the count query somehow returns no row.
    int result = 0;

    DBAgent tx = new DBAgent();

    try {
      Connection conn = tx.open();
      PreparedStatement ps = null;
      // Built like the find queries. With no conditions it counts every CPA row, and with fields
      // status and party_name it becomes "... WHERE status = ? AND party_name = ?".
      String sql = "SELECT COUNT(*) AS CNT from bf_mxs_cpa";

      String WHERE_OR_AND = " WHERE ";
      int nCond = qc.getSize();
      if (nCond > 0) {
        for (int n = 0; n < nCond; n++) {
          sql = sql + WHERE_OR_AND + qc.getField(n) + " = ?";
          WHERE_OR_AND = " AND ";
        }
      }

      ps = conn.prepareStatement(sql);

      if (nCond > 0) {
        for (int n = 0; n < nCond; n++) {
          Object value = qc.getValue(n);

          if (value instanceof String)
            ps.setString(n + 1, (String) value);

          else if (value instanceof Integer)
            ps.setInt(n + 1, ((Integer) value).intValue());
        }
      }

      ResultSet rs = ps.executeQuery();

      if (rs.next()) {
        // Read by column position 1, the CNT alias.
        result = rs.getInt(1);
      }

      tx.commit();
    }

    catch (BfPersistenceException e) {
      tx.rollback(e);
      // Codes match the find methods: 1007 for persistence failures and 1010 for SQL errors.
      throw new MxsDAOException(1007, e);
    }

    catch (SQLException e) {
      tx.rollback(e);
      throw new MxsDAOException(1010, e);
    }

    finally {
      tx.close();
    }

    return result;
  }

  /**
   * DB에 저장되어 있는 CPA 정보와 관련 정보를 삭제한다.
   * 
   * @param obj
   *            CpaVO 객체
   * @return CPA 정보 삭제 여부
   * @throws MxsDAOException
   */
  @Override
  public boolean deleteObject(MxsObject obj) throws MxsDAOException {
    if (!(obj instanceof CpaVO))
      throw new MxsDAOException(1005);

    CpaVO cpa = (CpaVO) obj;
    DBAgent tx = new DBAgent();

    // The CPA's file path and storage type are also taken from this VO, not from the deleted row,
    // so the caller must supply them for the file to be removed.
    String cpaObid = cpa.getObid();

    try {
      Connection conn = tx.open();
      PreparedStatement ps = null;
      PreparedStatement ps1 = null;

      // The CPA row is deleted first, and the children follow on the same connection, so a later
      // failure rolls the CPA row back too.
      ps = conn.prepareStatement(_DELETE_CPA_STATEMENT);
      ps.setString(1, cpaObid);
      ps.executeUpdate();
      ps.close();

      PartyIdPgsqlDAO partyIdDAO = new PartyIdPgsqlDAO();
      QueryCondition qc = new QueryCondition();
      qc.add("cpa_obid", cpaObid);

      // Party ids are read through the DAO's findObjects rather than on conn, so that their obids
      // are known before their rows are deleted below.
      ArrayList partyIdList = partyIdDAO.findObjects(qc);
      Vector partyIds = new Vector();

      for (Iterator partyIdIt = partyIdList.iterator(); partyIdIt.hasNext();) {
        PartyIdVO vo = (PartyIdVO) partyIdIt.next();

        partyIds.add(vo.getObid());
      }

      QueryCondition qc1 = new QueryCondition();
      // Removes the bf_mxs_wss_user rows whose party_id_obid is one of this CPA's party ids. This
      // has to run before the party ids themselves are deleted.
      qc1.setInClause("party_id_obid", partyIds);

      deleteObjects("bf_mxs_wss_user", qc1, conn);

      partyIdDAO.deleteObjects(partyIdDAO.getTableName(), qc, conn);

      EndpointPgsqlDAO eDAO = new EndpointPgsqlDAO();
      eDAO.executeUpdate(1, qc, conn);

      TransportPgsqlDAO tDAO = new TransportPgsqlDAO();
      tDAO.deleteObjects(tDAO.getTableName(), qc, conn);

      CertificatePgsqlDAO certDAO = new CertificatePgsqlDAO();
      certDAO.deleteObjects(certDAO.getTableName(), qc, conn);

      SecToCertRelPgsqlDAO stcDAO = new SecToCertRelPgsqlDAO();
      stcDAO.executeUpdate(1, qc, conn);

      SecurityDetailsPgsqlDAO sdDAO = new SecurityDetailsPgsqlDAO();
      sdDAO.deleteObjects(sdDAO.getTableName(), qc, conn);

      DocExchangePgsqlDAO dxDAO = new DocExchangePgsqlDAO();
      dxDAO.deleteObjects(dxDAO.getTableName(), qc, conn);

      ActionToDcRelPgsqlDAO atdDAO = new ActionToDcRelPgsqlDAO();
      atdDAO.executeUpdate(1, qc, conn);

      DeliveryChannelPgsqlDAO dcDAO = new DeliveryChannelPgsqlDAO();
      dcDAO.deleteObjects(dcDAO.getTableName(), qc, conn);

      // MPC bindings and app performers are cleared by their DAOs' statement 1 before actions and
      // service bindings are removed.
      MpcBindingPgsqlDAO mpcDAO = new MpcBindingPgsqlDAO();
      mpcDAO.executeUpdate(1, qc, conn);

      AppPerformerPgsqlDAO apDAO = new AppPerformerPgsqlDAO();
      apDAO.executeUpdate(1, qc, conn);

      ActionPgsqlDAO acDAO = new ActionPgsqlDAO();
      acDAO.executeUpdate(1, qc, conn);

      ServiceBindingPgsqlDAO sbDAO = new ServiceBindingPgsqlDAO();
      sbDAO.deleteObjects(sbDAO.getTableName(), qc, conn);

      // A fresh condition is needed because the agreement reference table is keyed by ref_obid,
      // not cpa_obid.
      qc = new QueryCondition();
      qc.add("ref_obid", cpaObid);
      deleteObjects("bf_mxs_eb30_agreement_ref", qc, conn);

      tx.commit();

      // 파일로 저장된 CPA는 commit 후 파일도 삭제
      if (0 == cpa.getStorageType()) {
        MxsFileManager fm = MxsFileManager.getInstance();
        fm.delete(cpa.getCpaFilePath());
      }
    } catch (BfPersistenceException e) {
      // Persistence failures map to 1009. SQL errors and any other exception, including ones from
      // the child DAOs, map to 1010.
      tx.rollback(e);
      throw new MxsDAOException(1009, e);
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

    // Always true on return, because every failure is raised as an exception.
    return true;
  }

}
