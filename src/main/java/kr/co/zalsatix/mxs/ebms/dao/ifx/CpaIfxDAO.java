package kr.co.zalsatix.mxs.ebms.dao.ifx;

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
import kr.co.zalsatix.mxs.ebms3.dao.oracle.MpcBindingOracleDAO;
import kr.co.zalsatix.mxs.storage.CpaFileSaveStrategy;
import kr.co.zalsatix.mxs.storage.MxsFileManager;
import kr.co.zalsatix.persistence.db.BfPersistenceException;
import kr.co.zalsatix.persistence.db.DBAgent;
import kr.co.zalsatix.persistence.file.BfFile;
import kr.co.zalsatix.persistence.file.BfFileException;

import org.apache.log4j.Logger;

/**
 * Informix용 CPA 정보 저장/조회/수정/삭제 DAO.
 */
public class CpaIfxDAO extends MxsDAO {
    private final static Logger _logger =
            Logger.getLogger(CpaIfxDAO.class);
    private final String _tableName = "bf_mxs_cpa";

    /**
     * created_on and the modified_* columns are not listed here, so they get whatever the table
     * supplies on insert.
     */
    private final String _INSERT_CPA_STATEMENT
        = "INSERT INTO bf_mxs_cpa"
        + " (obid, created_by, cpa_id, cpa_name, version,"
        + "   status, lifetime_start, lifetime_end, invocation_limit, concurrent_conversation, "
        + " invocation_count, party_name, default_msh_channel_id, default_msh_package_id, partner_default_msh_channel_id,  "
        + " cpa_purpose, storage_type, cpa_file_path, cpa_file_content, user_obid, "
        + "  keystore_obid, description)"
        + " VALUES "
        + "       (?, ?, ?, ?, ?,"
        + "        ?, ?, ?, ?, ?,"
        + "        ?, ?, ?, ?, ?,"
        + "        ?, ?, ?, ?, ?,"
        + "        ?, ?)";

    /**
     * The correlated subquery fills user_id from bf_mxs_user; it is null when user_obid has no
     * matching user.
     */
    private final String _FIND_CPA_STATEMENT
        = "SELECT "
        + "obid, created_by, created_on, modified_by, modified_on, cpa_id, cpa_name, version, status, lifetime_start, lifetime_end, "
        + "invocation_limit, concurrent_conversation, invocation_count, party_name, default_msh_channel_id, "
        + " default_msh_package_id, partner_default_msh_channel_id, "
        + " cpa_purpose, storage_type, cpa_file_path, cpa_file_content, "
        + " user_obid, (select user_id from bf_mxs_user where obid =  cpa.user_obid ) AS user_id, keystore_obid, description "
        + " FROM bf_mxs_cpa cpa ";

    /**
     * modified_on is taken from the database clock at Informix FRACTION(5) precision rather than
     * from the VO. Callers append either the storage columns or just the WHERE clause.
     */
    private final String _UPDATE_CPA_STATEMENT
        = "UPDATE bf_mxs_cpa SET"
        + " modified_by=?, modified_on = CURRENT YEAR TO FRACTION(5), cpa_id=?, cpa_name=?, "
        + " version=?, status=?, lifetime_start=?, lifetime_end=?, "
        + " invocation_limit=?, concurrent_conversation=?, invocation_count=?, "
        + " party_name=?, default_msh_channel_id=?, default_msh_package_id=?, "
        + " partner_default_msh_channel_id=?, cpa_purpose=?, "
        + " user_obid=?, keystore_obid=?, description=? ";

    private final String _DELETE_CPA_STATEMENT
        = "DELETE FROM bf_mxs_cpa"
        + " WHERE obid=?";

    /**
     * Walks mpc -> mpc_binding -> action -> service_binding to collect the distinct CPAs that have
     * an action bound to the given MPC.
     */
    private final String _FIND_CPA_WITH_MPC_STATEMENT
        = "SELECT * "
        + " FROM bf_mxs_cpa WHERE obid IN "
        + "(" + "       SELECT DISTINCT cpa_obid"
        + "\t        FROM bf_mxs_action action, bf_mxs_service_binding sb"
        + "        WHERE action.service_binding_obid = sb.obid"
        + "\t\t         AND action.obid IN ("
        + "                         SELECT BINDING.action_obid"
        + "\t\t\t\t\t\t\t  FROM bf_mxs_mpc mpc, bf_mxs_mpc_binding BINDING "
        + "                         WHERE mpc.obid = BINDING.mpc_obid "
        + "AND mpc.obid = ?))";

    /**
     * The array index is the sqlNo accepted by executeQuery: 0 is the MPC lookup and 1 is the CPA
     * update.
     */
    private String[] _sqlSet={
        _FIND_CPA_WITH_MPC_STATEMENT,
        _UPDATE_CPA_STATEMENT
    };

    /**
     * Inserts the CPA row and all of its child rows on one connection, so they are committed
     * together or rolled back together. A CpaVO with null content is rejected before anything is
     * written.
     */
    public boolean insertObject(MxsObject obj) throws MxsDAOException {
        if ( !(obj instanceof CpaVO) ) {
            throw new MxsDAOException(1005);
        }

        CpaVO cpa = (CpaVO) obj;
        BfFile cpaFile = cpa.getContent();

        if (cpaFile == null)
            throw new MxsDAOException(1014);

        // Stays empty for storage type 1, and the catch blocks only delete a file when the storage
        // type is 0.
        String cpaFilePath = "";
        MxsFileManager fm  = MxsFileManager.getInstance();

        // Storage type 0 keeps the CPA document as a file on disk, with its path in cpa_file_path.
        // Storage type 1 keeps the bytes in the cpa_file_content column. The file is written
        // before the transaction opens, so every catch block below deletes it again, because a
        // database rollback cannot undo a filesystem write.
        if (cpa.getStorageType() == 0) {
            try {
                CpaFileSaveStrategy ebmsFss =
                        new CpaFileSaveStrategy(fm.getRootDir(), fm.getNumFiles());
                cpaFilePath = fm.save(cpaFile, ebmsFss);
            } catch(BfFileException e) {
                throw new MxsDAOException(1011, e);
            }

            cpa.setCpaFilePath(cpaFilePath);
        }

        DBAgent tx = new DBAgent();
        try {
            Connection conn = tx.open();
            PreparedStatement ps = null;

            ps = conn.prepareStatement(_INSERT_CPA_STATEMENT);
            ps.setString(1,  cpa.getObid());
            ps.setString(2,  cpa.getCreatedBy());
            ps.setString(3,  cpa.getCpaId());
            ps.setString(4,  cpa.getCpaName());
            ps.setString(5,  cpa.getVersion());
            ps.setInt(   6,  cpa.getStatus());
            ps.setTimestamp(7, cpa.getLifetimeStart());
            ps.setTimestamp(8, cpa.getLifetimeEnd());
            ps.setInt(   9,  cpa.getInvocationLimit());
            ps.setInt(   10, cpa.getConcurrentConversation());
            ps.setInt(   11, cpa.getInvocationCount());
            ps.setString(12, cpa.getPartyName());
            ps.setString(13, cpa.getDefaultMshChannelId());
            ps.setString(14, cpa.getDefaultMshPackageId());
            ps.setString(15, cpa.getPartnerDefaultMshChannelId());
            ps.setInt(   16, cpa.getCpaPurpose());
            ps.setInt(   17, cpa.getStorageType());
            ps.setString(18, cpa.getCpaFilePath());

            // Only the column-stored type binds the content bytes. The file-stored type binds a
            // null stream, so the bytes are kept in exactly one place.
            if (cpa.getStorageType() == 1) {
                byte[] content = cpaFile.toByteArray();
                ByteArrayInputStream bais = new ByteArrayInputStream(content);
                ps.setBinaryStream(19, bais, content.length);
                bais.close();
            } else {
                ps.setBinaryStream(19, null, 0);
            }

            ps.setString(20, cpa.getUserObid());
            ps.setString(21, cpa.getKeyStoreObid());
            ps.setString(22, cpa.getDescription());

            ps.executeUpdate();
            ps.close();


            // Child rows are inserted in a fixed order: party ids, certificates, security details,
            // sec-to-cert relations, transports, endpoints, doc exchanges, delivery channels,
            // action-to-channel relations, service bindings, then actions. Any key constraints
            // between these tables rely on this order.
            PartyIdIfxDAO partyIdDAO = new PartyIdIfxDAO();
            PartyIdVO vo;
            for (Iterator it = cpa.getPiVOs().iterator(); it.hasNext(); ) {
                vo = (PartyIdVO) it.next();
                partyIdDAO.insertObject(vo,conn);
            }

            CertificateIfxDAO cDAO = new CertificateIfxDAO();
            CertificateVO cVO;
            for (Iterator it = cpa.getCertificateVOs().values().iterator();
                 it.hasNext(); ) {
                cVO = (CertificateVO) it.next();
                cDAO.insertObject(cVO,conn);
            }

            SecurityDetailsIfxDAO sDAO = new SecurityDetailsIfxDAO();
            SecurityDetailsVO sVO;
            for (Iterator it = cpa.getSecurityDetailVOs().values().iterator();
                 it.hasNext(); ) {
                sVO = (SecurityDetailsVO) it.next();
                sDAO.insertObject(sVO,conn);
            }

            SecToCertRelIfxDAO stDAO =new SecToCertRelIfxDAO();
            SecToCertRelVO stVO;
            for (Iterator it = cpa.getSecToCertRelVOs().iterator();
                 it.hasNext(); ) {
                stVO = (SecToCertRelVO) it.next();
                stDAO.insertObject(stVO,conn);
            }

            TransportIfxDAO tDAO =new TransportIfxDAO();
            TransportVO tVO;
            for (Iterator it = cpa.getTransportVOs(); it.hasNext(); ) {
                tVO = (TransportVO) it.next();
                tDAO.insertObject(tVO,conn);
            }

            EndpointIfxDAO eDAO = new EndpointIfxDAO();
            EndpointVO eVO;
            for (Iterator it = cpa.getEndpointVOs(); it.hasNext(); ) {
                eVO =(EndpointVO) it.next();
                eDAO.insertObject(eVO, conn);
            }

            DocExchangeIfxDAO dxDAO = new DocExchangeIfxDAO();
            DocExchangeVO dxVO;
            for (Iterator it = cpa.getDocExchangeVOs(); it.hasNext(); ) {
                dxVO = (DocExchangeVO) it.next();
                dxDAO.insertObject(dxVO, conn);
            }

            DeliveryChannelIfxDAO dDAO = new DeliveryChannelIfxDAO();
            DeliveryChannelVO dVO;
            for (Iterator it = cpa.getDeliveryChannelVOs(); it.hasNext(); ) {
                dVO =(DeliveryChannelVO) it.next();
                dDAO.insertObject(dVO, conn);
            }

            ActionToDcRelIfxDAO atDAO = new ActionToDcRelIfxDAO();
            ActionToDcRelVO atVO;
            for (Iterator it = cpa.getActionRelVOs().iterator(); it.hasNext(); ) {
                atVO =(ActionToDcRelVO) it.next();
                atDAO.insertObject(atVO, conn);
            }

            ServiceBindingIfxDAO sbDAO =  new ServiceBindingIfxDAO();
            ServiceBindingVO sbVO;
            for (Iterator it = cpa.getServiceBindingVOs(); it.hasNext(); ) {
                sbVO = (ServiceBindingVO) it.next();
                sbDAO.insertObject(sbVO, conn);
            }

            ActionIfxDAO acDAO =  new ActionIfxDAO();
            ActionVO acVO;
            for (Iterator it = cpa.getActionVOs().iterator(); it.hasNext(); ) {
                acVO =(ActionVO) it.next();
                acDAO.insertObject(acVO, conn);
            }
            tx.commit();
        } catch (BfPersistenceException e) {
            tx.rollback(e);
            if (cpa.getStorageType() == 0)
                fm.delete(cpaFilePath);
            throw new MxsDAOException(1006, e);
        } catch (SQLException e) {
            tx.rollback(e);
            if (cpa.getStorageType() == 0)
                fm.delete(cpaFilePath);
            throw new MxsDAOException(1010, e);
        } catch (Exception e) {
            tx.rollback(e);
            if (cpa.getStorageType() == 0)
                fm.delete(cpaFilePath);
            throw new MxsDAOException(1010, e);
        } finally {
            tx.close();
        }
        return true;
    }

    /**
     * Returns only the first matching row, or null when nothing matches. Each condition adds
     * "field = ?" joined by AND, and an empty condition matches every row. Field names are placed
     * into the SQL text as given, while values are bound as parameters.
     */
    public MxsObject findObject(QueryCondition qc) throws MxsDAOException {
        DBAgent tx = new DBAgent();
        CpaVO cpa = null;
        try {
            Connection conn = tx.open();
            PreparedStatement ps = null;
            String sql = _FIND_CPA_STATEMENT;
            String WHERE_OR_AND = " WHERE ";
            int nCond = qc.getSize();
            if (nCond > 0) {
                for (int n=0; n<nCond; n++) {
                    sql = sql + WHERE_OR_AND + qc.getField(n) + " = ?";
                    WHERE_OR_AND = " AND ";
                }
            }
            ps = conn.prepareStatement(sql);
            if (nCond > 0) {
                for (int n=0; n<nCond; n++) {
                    Object value = qc.getValue(n);
                    // Only String and Integer values are bound; a value of any other type is given
                    // no binding here.
                    if (value instanceof String) ps.setString(n+1, (String)value);
                    else if (value instanceof Integer) ps.setInt(n+1,((Integer)value).intValue());
                }
            }
            ResultSet rs = ps.executeQuery();
            MxsFileManager fm  = MxsFileManager.getInstance();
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
                cpa.setPartnerDefaultMshChannelId(rs.getString("partner_default_msh_channel_id"));
                cpa.setCpaPurpose(rs.getInt("cpa_purpose"));
                cpa.setStorageType(rs.getInt("storage_type"));

                String cpaFilePath = rs.getString("cpa_file_path");
                cpa.setCpaFilePath(cpaFilePath);

                // Content is loaded only when the condition asks for large data: from the column
                // for storage type 1, otherwise by reading the stored file path.
                if (qc.isQueryLargeData()) {
                    if (cpa.getStorageType() == 1) {
                        cpa.setContent(new BfFile(rs.getBinaryStream("cpa_file_content")));
                    } else
                        cpa.setContent(fm.get(cpaFilePath));
                }

                cpa.setUserObid(rs.getString("user_obid"));
                cpa.setUserId(rs.getString("user_id"));
                cpa.setKeyStoreObid(rs.getString("keystore_obid"));
                cpa.setDescription(rs.getString("description"));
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
        return cpa;
    }

    /**
     * Same filtering and mapping as findObject, but returns every matching row. The list is empty,
     * not null, when nothing matches.
     */
    public ArrayList findObjects(QueryCondition qc) throws MxsDAOException {
        ArrayList list = new ArrayList();

        DBAgent tx = new DBAgent();
        try {
            Connection conn = tx.open();
            PreparedStatement ps = null;
            String sql = _FIND_CPA_STATEMENT;
            String WHERE_OR_AND = " WHERE ";
            int nCond = qc.getSize();
            if (nCond > 0) {
                for (int n=0; n<nCond; n++) {
                    sql = sql + WHERE_OR_AND + qc.getField(n) + " = ?";
                    WHERE_OR_AND = " AND ";
                }
            }
            ps = conn.prepareStatement(sql);
            if (nCond > 0) {
                for (int n=0; n<nCond; n++) {
                    Object value = qc.getValue(n);
                    if (value instanceof String) ps.setString(n+1, (String)value);
                    else if (value instanceof Integer) ps.setInt(n+1,((Integer)value).intValue());
                }
            }
            ResultSet rs = ps.executeQuery();
            MxsFileManager fm  = MxsFileManager.getInstance();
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
                cpa.setPartnerDefaultMshChannelId(rs.getString("partner_default_msh_channel_id"));
                cpa.setCpaPurpose(rs.getInt("cpa_purpose"));
                cpa.setStorageType(rs.getInt("storage_type"));

                String cpaFilePath = rs.getString("cpa_file_path");
                cpa.setCpaFilePath(cpaFilePath);

                if (qc.isQueryLargeData()) {
                    if (cpa.getStorageType() == 1) {
                        cpa.setContent(new BfFile(rs.getBinaryStream("cpa_file_content")));
                    } else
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
        } catch (SQLException e) {
            tx.rollback(e);
            throw new MxsDAOException(1010, e);
        } finally {
            tx.close();
        }
        return list;
    }

    /**
     * sqlNo must lie in 0..1, otherwise error 1016 is thrown.
     */
    public ArrayList executeQuery(int sqlNo,QueryCondition qc) throws MxsDAOException {
        if (sqlNo>=_sqlSet.length||sqlNo<0){
            throw new MxsDAOException(1016);
        }

        switch (sqlNo) {
            // Expects a String MPC obid at condition index 0. Rows mapped here leave storage type,
            // file path, content and user id unset.
            case 0: {//MPC obid로 CPA list를 검색- query condition 필요
                ArrayList list = new ArrayList();

                DBAgent tx = new DBAgent();
                try {
                    Connection conn = tx.open();
                    PreparedStatement ps = null;
                    String sql = _sqlSet[sqlNo];
                    ps = conn.prepareStatement(sql);

                    String mpcObid = (String)qc.getValue(0);
                    ps.setString(1, mpcObid);

                    ResultSet rs = ps.executeQuery();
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
                        cpa.setPartnerDefaultMshChannelId(rs.getString("partner_default_msh_channel_id"));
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
                } catch (SQLException e) {
                    tx.rollback(e);
                    throw new MxsDAOException(1010, e);
                } finally {
                    tx.close();
                }

                return list;
            }
            // Expects the CpaVO itself at condition index 0. The update result is reported only
            // through exceptions, and this branch returns null.
            case 1: {
                CpaVO vo = (CpaVO) qc.getValue(0);
                updateCpaInfo(vo);
                return null;
            }
        }

        return null;
    }

    public boolean updateObject(String obid, String field, Object value) throws MxsDAOException {
        return super.updateObject("bf_mxs_cpa", obid, field, value);
    }

    /**
     * Updates only the CPA row, leaving child rows untouched. The content must be non-null even
     * when storage is not changing.
     */
    private boolean updateCpaInfo(MxsObject obj) throws MxsDAOException {
        _logger.debug("==> CpaOracleDAO, updateCpaInfo");
        if ( !(obj instanceof CpaVO) ) throw new MxsDAOException(1005);

        CpaVO cpa = (CpaVO) obj;
        BfFile cpaFile = cpa.getContent();
        if (cpaFile == null)
            throw new MxsDAOException(1014);

        MxsFileManager fm = MxsFileManager.getInstance();
        DBAgent tx = new DBAgent();
        boolean newFile = false;
        try {
            Connection conn = tx.open();
            PreparedStatement ps = null;
            String isSTUpdate = (String)cpa.getExtension("stUpdate");
            String staleFilePath = null;
            String sql = _UPDATE_CPA_STATEMENT;
            // With "1", three storage columns are added before the key, so the obid moves from
            // parameter 19 to 22. The binding branches below must match this choice.
            if ("1".equals(isSTUpdate))
                sql = sql + " ,storage_type=?, cpa_file_path=?, cpa_file_content=? WHERE obid=?";
            else sql = sql + " WHERE obid=?";

            ps = conn.prepareStatement(sql);

            ps.setString(1, cpa.getModifiedBy());
            ps.setString(2, cpa.getCpaId());
            ps.setString(3, cpa.getCpaName());
            ps.setString(4, cpa.getVersion());
            ps.setInt(   5, cpa.getStatus());
            ps.setTimestamp(6, cpa.getLifetimeStart());
            ps.setTimestamp(7, cpa.getLifetimeEnd());
            ps.setInt(   8, cpa.getInvocationLimit());
            ps.setInt(   9, cpa.getConcurrentConversation());
            ps.setInt(   10, cpa.getInvocationCount());
            ps.setString(11, cpa.getPartyName());
            ps.setString(12, cpa.getDefaultMshChannelId());
            ps.setString(13, cpa.getDefaultMshPackageId());
            ps.setString(14, cpa.getPartnerDefaultMshChannelId());
            ps.setInt(   15, cpa.getCpaPurpose());
            ps.setString(16, cpa.getUserObid());
            ps.setString(17, cpa.getKeyStoreObid());
            ps.setString(18, cpa.getDescription());

            if ("1".equals(isSTUpdate)) {
                ps.setInt(19, cpa.getStorageType());
                // 파일 -> db 저장 시 기존파일 삭제
                String orgPath = cpa.getCpaFilePath();
                _logger.debug("cpa storage type update");
                // Switching to column storage clears the path and removes the old file after the
                // row update commits.
                if (cpa.getStorageType() == 1) {
                    ps.setString(20, null);
                    if (orgPath != null)
                        staleFilePath = orgPath;
                    byte[] content = cpaFile.toByteArray();
                    ByteArrayInputStream bais = new ByteArrayInputStream(content);
                    ps.setBinaryStream(21, bais, content.length);
                    bais.close();
                } else {
                    // db->파일, 파일->파일
                    if (orgPath != null && orgPath.length() > 0) {
                        // 새 파일에 저장하고 기존 파일은 commit 후 삭제
                        staleFilePath = orgPath;
                        orgPath = fm.save(cpaFile, new CpaFileSaveStrategy(fm.getRootDir(), fm.getNumFiles()));
                        newFile = true;
                        ps.setString(20, orgPath);
                    } else {
                        // 새로운 파일 생성
                        try {
                            CpaFileSaveStrategy cpaFss =
                                new CpaFileSaveStrategy(fm.getRootDir(), fm.getNumFiles());
                            orgPath = fm.save(cpaFile, cpaFss);
                            newFile = true;
                            ps.setString(20, orgPath);
                        } catch (BfFileException e) {
                            throw new MxsDAOException(1015, e);
                        }
                    }
                    ps.setBinaryStream(21, null, 0);
                }
                // The VO now carries the path written to the row, which the catch blocks use for
                // cleanup.
                cpa.setCpaFilePath(orgPath);
                ps.setString(22, cpa.getObid());
            } else {
                ps.setString(19, cpa.getObid());
            }

            ps.executeUpdate();
            ps.close();

            tx.commit();
            if (staleFilePath != null)
                fm.delete(staleFilePath);
        } catch (BfFileException e) {
            tx.rollback(e);
            // 오류 발생시 저장한 파일 삭제
            if ("1".equals(cpa.getExtension("stUpdate")) && cpa.getCpaFilePath() != null &&
                cpa.getStorageType() == 0 && newFile) {
                fm.delete(cpa.getCpaFilePath());
            }
            throw new MxsDAOException(1008, e);
        } catch (BfPersistenceException e) {
            tx.rollback(e);
            // 오류 발생시 저장한 파일 삭제
            if ("1".equals(cpa.getExtension("stUpdate")) && cpa.getCpaFilePath() != null &&
                cpa.getStorageType() == 0 && newFile) {
                fm.delete(cpa.getCpaFilePath());
            }
            throw new MxsDAOException(1008, e);
        } catch (IOException e) {
            tx.rollback(e);
            // 오류 발생시 저장한 파일 삭제
            if ("1".equals(cpa.getExtension("stUpdate")) && cpa.getCpaFilePath() != null &&
                cpa.getStorageType() == 0 && newFile) {
                fm.delete(cpa.getCpaFilePath());
            }
            throw new MxsDAOException(1008, e);
        } catch (SQLException e) {
            tx.rollback(e);
            // 오류 발생시 저장한 파일 삭제
            if ("1".equals(cpa.getExtension("stUpdate")) && cpa.getCpaFilePath() != null &&
                cpa.getStorageType() == 0 && newFile) {
                fm.delete(cpa.getCpaFilePath());
            }
            throw new MxsDAOException(1010, e);
        } finally {
            tx.close();
        }
        _logger.debug("<== CpaOracleDAO, updateCpaInfo");
        return true;
    }

    /**
     * Full update: rewrites the CPA row as updateCpaInfo does, then replaces every child set by
     * deleting the rows keyed by cpa_obid and re-inserting from the VO, all in one transaction.
     * Child collections left empty in the VO leave no rows behind.
     */
    public boolean updateObject(MxsObject obj) throws MxsDAOException {
        _logger.debug("==> CpaOracleDAO, updateObject");
        if ( !(obj instanceof CpaVO) ) {
            throw new MxsDAOException(1005);
        }

        CpaVO cpa = (CpaVO) obj;
        BfFile cpaFile = cpa.getContent();
        if (cpaFile == null)
            throw new MxsDAOException(1014);

        MxsFileManager fm = MxsFileManager.getInstance();
        DBAgent tx = new DBAgent();
        boolean newFile = false;
        try {
            Connection conn = tx.open();

            String cpaObid = cpa.getObid();
            String isSTUpdate = (String)cpa.getExtension("stUpdate");
            String staleFilePath = null;
            String sql = _UPDATE_CPA_STATEMENT;
            // As in updateCpaInfo, "stUpdate" "1" shifts the key parameter to 22.
            if ("1".equals(isSTUpdate))
                sql = sql + " ,storage_type=?, cpa_file_path=?, cpa_file_content=? WHERE obid=?";
            else
                sql = sql + " WHERE obid=?";

            PreparedStatement ps = conn.prepareStatement(sql);

            ps.setString(1,  cpa.getModifiedBy());
            ps.setString(2,  cpa.getCpaId());
            ps.setString(3,  cpa.getCpaName());
            ps.setString(4,  cpa.getVersion());
            ps.setInt(   5,  cpa.getStatus());
            ps.setTimestamp(6, cpa.getLifetimeStart());
            ps.setTimestamp(7, cpa.getLifetimeEnd());
            ps.setInt(   8,  cpa.getInvocationLimit());
            ps.setInt(   9,  cpa.getConcurrentConversation());
            ps.setInt(   10,  cpa.getInvocationCount());
            ps.setString(11, cpa.getPartyName());
            ps.setString(12, cpa.getDefaultMshChannelId());
            ps.setString(13, cpa.getDefaultMshPackageId());
            ps.setString(14, cpa.getPartnerDefaultMshChannelId());
            ps.setInt(   15, cpa.getCpaPurpose());
            ps.setString(16, cpa.getUserObid());
            ps.setString(17, cpa.getKeyStoreObid());
            ps.setString(18, cpa.getDescription());

            if ("1".equals(isSTUpdate)) {
                ps.setInt(19, cpa.getStorageType());
                // 파일 -> db 저장 시 기존파일 삭제
                String orgPath = cpa.getCpaFilePath();
                _logger.debug("cpa storage type update");
                if (cpa.getStorageType() == 1) {
                    ps.setString(20, null);
                    if (orgPath != null)
                        staleFilePath = orgPath;
                    byte[] content = cpaFile.toByteArray();
                    ByteArrayInputStream bais = new ByteArrayInputStream(content);
                    ps.setBinaryStream(21, bais, content.length);
                    bais.close();
                } else {
                    // db->파일, 파일->파일
                    if (orgPath != null && orgPath.length() > 0) {
                        // 새 파일에 저장하고 기존 파일은 commit 후 삭제
                        staleFilePath = orgPath;
                        orgPath = fm.save(cpaFile, new CpaFileSaveStrategy(fm.getRootDir(), fm.getNumFiles()));
                        newFile = true;
                        ps.setString(20, orgPath);
                    } else {
                        // 새로운 파일 생성
                        try {
                            CpaFileSaveStrategy cpaFss =
                                new CpaFileSaveStrategy(fm.getRootDir(), fm.getNumFiles());
                            orgPath = fm.save(cpaFile, cpaFss);
                            newFile = true;
                            ps.setString(20, orgPath);
                        } catch (BfFileException e) {
                            throw new MxsDAOException(1015, e);
                        }
                    }
                    ps.setBinaryStream(21, null, 0);
                }
                cpa.setCpaFilePath(orgPath);
                ps.setString(22, cpa.getObid());
            } else {
                ps.setString(19, cpa.getObid());
            }
            ps.executeUpdate();
            ps.close();

            // One condition on cpa_obid drives every child delete below.
            QueryCondition qc = new QueryCondition();
            qc.add("cpa_obid", cpaObid);

            PartyIdIfxDAO pidDAO = new PartyIdIfxDAO();
            this.deleteObjects(pidDAO.getTableName(),qc,conn);

            PartyIdVO vo;
            for (Iterator it = cpa.getPiVOs().iterator(); it.hasNext(); ) {
                vo = (PartyIdVO) it.next();
                pidDAO.insertObject(vo,conn);
            }

            EndpointIfxDAO eDAO = new EndpointIfxDAO();
            eDAO.executeUpdate(1,qc,conn);

            EndpointVO eVO;
            for (Iterator it = cpa.getEndpointVOs(); it.hasNext(); ) {
                eVO = (EndpointVO) it.next();
                eDAO.insertObject(eVO, conn);
            }

            TransportIfxDAO tDAO = new TransportIfxDAO();
            tDAO.deleteObjects(tDAO.getTableName(),qc,conn);

            TransportVO tVO;
            for (Iterator it = cpa.getTransportVOs(); it.hasNext(); ) {
                tVO = (TransportVO) it.next();
                tDAO.insertObject(tVO, conn);
            }

            CertificateIfxDAO cDAO = new CertificateIfxDAO();
            cDAO.deleteObjects(cDAO.getTableName(),qc,conn);

            CertificateVO cVO;
            for (Iterator it = cpa.getCertificateVOs().values().iterator();
                 it.hasNext(); ) {
                cVO = (CertificateVO) it.next();
                cDAO.insertObject(cVO,conn);
            }

            SecToCertRelIfxDAO stDAO =  new SecToCertRelIfxDAO();
            stDAO.executeUpdate(1,qc,conn);

            SecToCertRelVO stVO;
            for (Iterator it = cpa.getSecToCertRelVOs().iterator(); it.hasNext(); ) {
                stVO = (SecToCertRelVO) it.next();
                stDAO.insertObject(stVO, conn);
            }

            SecurityDetailsIfxDAO sDAO = new SecurityDetailsIfxDAO();
            sDAO.deleteObjects(sDAO.getTableName(),qc,conn);

            SecurityDetailsVO sVO;
            for (Iterator it = cpa.getSecurityDetailVOs().values().iterator();
                 it.hasNext(); ) {
                sVO = (SecurityDetailsVO) it.next();
                sDAO.insertObject(sVO,conn);
            }

            DocExchangeIfxDAO dxDAO = new DocExchangeIfxDAO();
            dxDAO.deleteObjects(dxDAO.getTableName(),qc,conn);

            DocExchangeVO dxVO;
            for (Iterator it = cpa.getDocExchangeVOs(); it.hasNext(); ) {
                dxVO = (DocExchangeVO) it.next();
                dxDAO.insertObject(dxVO, conn);
            }

            ActionToDcRelIfxDAO atdDAO = new ActionToDcRelIfxDAO();
            atdDAO.executeUpdate(1,qc,conn);

            ActionToDcRelVO atdVO;
            for (Iterator it = cpa.getActionRelVOs().iterator(); it.hasNext(); ) {
                atdVO =(ActionToDcRelVO) it.next();
                atdDAO.insertObject(atdVO, conn);
            }

            DeliveryChannelIfxDAO dcDAO = new DeliveryChannelIfxDAO();
            dcDAO.deleteObjects(dcDAO.getTableName(),qc,conn);

            DeliveryChannelVO dcVO;
            for (Iterator it = cpa.getDeliveryChannelVOs(); it.hasNext(); ) {
                dcVO =(DeliveryChannelVO) it.next();
                dcDAO.insertObject(dcVO, conn);
            }

            // Actions and app performers are cleared before service bindings are deleted. Service
            // bindings are then re-inserted before actions, so the two are kept in parent/child
            // order both ways.
            ActionIfxDAO acDAO =  new ActionIfxDAO();
            acDAO.executeUpdate(1,qc,conn);

            AppPerformerIfxDAO appDAO =  new AppPerformerIfxDAO();
            appDAO.executeUpdate(1,qc,conn);

            // service binding
            ServiceBindingIfxDAO sbDAO =  new ServiceBindingIfxDAO();
            sbDAO.deleteObjects(sbDAO.getTableName(),qc,conn);

            ServiceBindingVO sbVO;
            for (Iterator it = cpa.getServiceBindingVOs(); it.hasNext(); ) {
                sbVO = (ServiceBindingVO) it.next();
                sbDAO.insertObject(sbVO, conn);
            }

            ActionVO acVO;
            for (Iterator it = cpa.getActionVOs().iterator(); it.hasNext(); ) {
                acVO =(ActionVO) it.next();
                acDAO.insertObject(acVO, conn);
            }

            tx.commit();
            if (staleFilePath != null)
                fm.delete(staleFilePath);
        } catch (BfFileException e) {
            tx.rollback(e);
            // 오류 발생시 저장한 파일 삭제
            if ("1".equals(cpa.getExtension("stUpdate")) && cpa.getCpaFilePath() != null &&
                cpa.getStorageType() == 0 && newFile) {
                fm.delete(cpa.getCpaFilePath());
            }
            throw new MxsDAOException(1008, e);
        } catch (BfPersistenceException e) {
            tx.rollback(e);
            // 오류 발생시 저장한 파일 삭제
            if ("1".equals(cpa.getExtension("stUpdate")) && cpa.getCpaFilePath() != null &&
                cpa.getStorageType() == 0 && newFile) {
                fm.delete(cpa.getCpaFilePath());
            }
            throw new MxsDAOException(1008, e);
        } catch (IOException e) {
            tx.rollback(e);
            // 오류 발생시 저장한 파일 삭제
            if ("1".equals(cpa.getExtension("stUpdate")) && cpa.getCpaFilePath() != null &&
                cpa.getStorageType() == 0 && newFile) {
                fm.delete(cpa.getCpaFilePath());
            }
            throw new MxsDAOException(1008, e);
        } catch (SQLException e) {
            tx.rollback(e);
            // 오류 발생시 저장한 파일 삭제
            if ("1".equals(cpa.getExtension("stUpdate"))  && cpa.getCpaFilePath() != null &&
                cpa.getStorageType() == 0 && newFile) {
                fm.delete(cpa.getCpaFilePath());
            }
            throw new MxsDAOException(1010, e);
        } finally {
            tx.close();
        }
        _logger.debug("<== CpaOracleDAO, updateObject");
        return true;
    }

    /**
     * Returns 0 when the count query yields no row. Conditions are built the same way as in
     * findObject.
     */
    public int countObject(QueryCondition qc) throws MxsDAOException {
        int result=0;
        DBAgent tx = new DBAgent();
        try {
            Connection conn = tx.open();
            PreparedStatement ps = null;
            String sql = "SELECT COUNT(*) AS CNT from " + _tableName;
            String WHERE_OR_AND = " WHERE ";
            int nCond = qc.getSize();
            if (nCond > 0) {
                for (int n=0; n<nCond; n++) {
                    sql = sql + WHERE_OR_AND + qc.getField(n) + " = ?";
                    WHERE_OR_AND = " AND ";
                }
            }
            ps = conn.prepareStatement(sql);
            if (nCond > 0) {
                for (int n=0; n<nCond; n++) {
                    Object value = qc.getValue(n);
                    if (value instanceof String) ps.setString(n+1, (String)value);
                    else if (value instanceof Integer) ps.setInt(n+1,((Integer)value).intValue());
                }
            }
            ResultSet rs = ps.executeQuery();
            if (rs.next()){
                result = rs.getInt(1);
            }
            tx.commit();
        } catch(BfPersistenceException pe){
            tx.rollback(pe);
            throw new MxsDAOException(1007,pe);
        } catch(SQLException se){
            tx.rollback(se);
            throw new MxsDAOException(1010,se);
        } finally {
            tx.close();
        }
        return result;
    }

    /**
     * Deletes the CPA row, all child rows, the agreement references and, for file storage, the
     * stored file, in a single transaction.
     */
    public boolean deleteObject(MxsObject obj) throws MxsDAOException {
        if ( !(obj instanceof CpaVO) ) {
            throw new MxsDAOException(1005);
        }

        CpaVO cpa = (CpaVO)obj;
        DBAgent tx = new DBAgent();
        String cpaObid = cpa.getObid();
        try {
            Connection conn = tx.open();

            PreparedStatement ps = null;
            ps = conn.prepareStatement(_DELETE_CPA_STATEMENT);

            ps.setString(1, cpaObid);

            ps.executeUpdate();
            ps.close();

            QueryCondition qc = new QueryCondition();
            PartyIdIfxDAO partyIdDAO = new PartyIdIfxDAO();
            qc.add("cpa_obid", cpaObid);

            // Party id obids are gathered before the party id rows are deleted, because the WS
            // user rows are matched by party_id_obid.
            ArrayList partyIdList = partyIdDAO.findObjects(qc);
            Vector partyIds = new Vector();
            PartyIdVO vo;
            for (
                    Iterator it = partyIdList.iterator();
                    it.hasNext();) {
                vo = (PartyIdVO) it.next();
                partyIds.add(vo.getObid());
            }

            QueryCondition qc1 = new QueryCondition();
            qc1.setInClause("party_id_obid", partyIds);
            deleteObjects("bf_mxs_wss_user", qc1,conn);

            partyIdDAO.deleteObjects(partyIdDAO.getTableName(),qc,conn);

            EndpointIfxDAO eDAO = new EndpointIfxDAO();
            eDAO.executeUpdate(1,qc,conn);

            TransportIfxDAO tDAO = new TransportIfxDAO();
            tDAO.deleteObjects(tDAO.getTableName(),qc,conn);

            CertificateIfxDAO cDAO = new CertificateIfxDAO();
            cDAO.deleteObjects(cDAO.getTableName(),qc,conn);

            SecToCertRelIfxDAO stDAO =  new SecToCertRelIfxDAO();
            stDAO.executeUpdate(1,qc,conn);

            SecurityDetailsIfxDAO sDAO = new SecurityDetailsIfxDAO();
            sDAO.deleteObjects(sDAO.getTableName(),qc,conn);

            DocExchangeIfxDAO dxDAO = new DocExchangeIfxDAO();
            dxDAO.deleteObjects(dxDAO.getTableName(),qc,conn);

            ActionToDcRelIfxDAO atdDAO = new ActionToDcRelIfxDAO();
            atdDAO.executeUpdate(1,qc,conn);

            DeliveryChannelIfxDAO dcDAO = new DeliveryChannelIfxDAO();
            dcDAO.deleteObjects(dcDAO.getTableName(),qc,conn);

            // MPC bindings are removed through the ebMS3 Oracle DAO on this same connection,
            // before actions are deleted.
            MpcBindingOracleDAO mpcDAO = new MpcBindingOracleDAO();
            mpcDAO.executeUpdate(1,qc,conn);

            AppPerformerIfxDAO appDAO =  new AppPerformerIfxDAO();
            appDAO.executeUpdate(1,qc,conn);

            // Actions and app performers are deleted before service bindings.
            ActionIfxDAO acDAO =  new ActionIfxDAO();
            acDAO.executeUpdate(1,qc,conn);

            ServiceBindingIfxDAO sbDAO =  new ServiceBindingIfxDAO();
            sbDAO.deleteObjects(sbDAO.getTableName(),qc,conn);

            // agreement ref -- with CPA id
            QueryCondition qcAgr = new QueryCondition();
            qcAgr.add("ref_obid",cpaObid);
            this.deleteObjects("bf_mxs_eb30_agreement_ref",qcAgr,conn);

            tx.commit();

            // The file is deleted after commit, so a commit failure leaves it in place.
            if (0 == cpa.getStorageType()) {
                MxsFileManager fm = MxsFileManager.getInstance();
                fm.delete(cpa.getCpaFilePath());
            }
        } catch (BfPersistenceException e) {
            tx.rollback(e);
            throw new MxsDAOException(1009, e);
        } catch (SQLException e) {
            tx.rollback(e);
            throw new MxsDAOException(1010, e);
        } catch (Exception e) {
            tx.rollback(e);
            throw new MxsDAOException(1010, e);
        } finally {
            tx.close();
        }

        return true;
    }
}
