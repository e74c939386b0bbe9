package kr.co.zalsatix.mxs.ebms.dao.tibero;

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
import kr.co.zalsatix.mxs.ebms3.dao.tibero.MpcBindingTiberoDAO;
import kr.co.zalsatix.mxs.storage.CpaFileSaveStrategy;
import kr.co.zalsatix.mxs.storage.MxsFileManager;
import kr.co.zalsatix.persistence.db.BfPersistenceException;
import kr.co.zalsatix.persistence.db.DBAgent;
import kr.co.zalsatix.persistence.file.BfFile;
import kr.co.zalsatix.persistence.file.BfFileException;

import org.apache.log4j.Logger;

/**
 * DAO for CPA rows in bf_mxs_cpa. Child rows (party ids, certificates, transports, endpoints,
 * channels, bindings, actions) are written and removed here on the same connection, so one commit
 * or rollback covers the whole CPA.
 */
public class CpaTiberoDAO extends MxsDAO {
    private static final Logger _logger = Logger.getLogger(CpaTiberoDAO.class);
    
    private final String _tableName = "bf_mxs_cpa";
    
    private final String _INSERT_CPA_STATEMENT =
        "INSERT INTO bf_mxs_cpa " +
        "(obid, created_by, cpa_id, cpa_name, version, " +
        "  status, lifetime_start, lifetime_end, invocation_limit, concurrent_conversation, " +
        " invocation_count, party_name, default_msh_channel_id, default_msh_package_id, partner_default_msh_channel_id, " +
        "  cpa_purpose, storage_type, cpa_file_path, cpa_file_content, user_obid, " +
        "  keystore_obid, description) VALUES " + 
        "       (?, ?, ?, ?, ?, " +
        "       ?, ?, ?, ?, ?, " +
        "       ?, ?, ?, ?, ?, " +
        "       ?, ?, ?, ?, ?, " +
        "       ?, ?)";

    private final String _FIND_CPA_STATEMENT =
        "SELECT obid, created_by, created_on, modified_by, modified_on, " +
		   "cpa_id, cpa_name, version, status, lifetime_start, lifetime_end, " +
		   "invocation_limit, concurrent_conversation, invocation_count, party_name, default_msh_channel_id, " +
		   " default_msh_package_id, partner_default_msh_channel_id, " +
		   " cpa_purpose, storage_type, cpa_file_path, cpa_file_content, " +
		   " user_obid, (select user_id from bf_mxs_user where obid = " +
		   " cpa.user_obid ) AS user_id, keystore_obid, description " +
         " FROM bf_mxs_cpa cpa ";

    private final String _UPDATE_CPA_STATEMENT =
        "UPDATE bf_mxs_cpa SET " +
        "modified_by=?, modified_on = SYSTIMESTAMP, cpa_id=?, cpa_name=?, " +
        " version=?, status=?, lifetime_start=?, lifetime_end=?, " +
        " invocation_limit=?, concurrent_conversation=?, invocation_count=?, " +
        " party_name=?, default_msh_channel_id=?, default_msh_package_id=?, " +
        " partner_default_msh_channel_id=?, cpa_purpose=?, " +
        " user_obid=?, keystore_obid=?, description=? ";
        
    private final String _DELETE_CPA_STATEMENT = "DELETE FROM bf_mxs_cpa WHERE obid=?";
    
    private final String _FIND_CPA_WITH_MPC_STATEMENT =
        "SELECT * " + 
        " FROM bf_mxs_cpa WHERE obid IN (" + 
        "       SELECT DISTINCT cpa_obid\t " + 
        "       FROM bf_mxs_action action, bf_mxs_service_binding sb " + 
        "       WHERE action.service_binding_obid = sb.obid\t\t " + 
        "        AND action.obid IN ( " + 
        "                        SELECT BINDING.action_obid\t\t\t\t\t\t\t " + 
        " FROM bf_mxs_mpc mpc, bf_mxs_mpc_binding BINDING " + 
        "                         WHERE mpc.obid = BINDING.mpc_obid AND mpc.obid = ?)" + 
        ")";

    /**
     * Indexed by the sqlNo argument of executeQuery: index 0 is the MPC lookup select, index 1 is
     * the base update. The array length is the bound checked there, so adding a statement means
     * adding a branch in executeQuery too.
     */
    private String[] _sqlSet = {
        "SELECT * " + 
        " FROM bf_mxs_cpa WHERE obid IN (" + 
        "       SELECT DISTINCT cpa_obid\t " + 
        "       FROM bf_mxs_action action, bf_mxs_service_binding sb " + 
        "       WHERE action.service_binding_obid = sb.obid\t\t " + 
        "        AND action.obid IN ( " + 
        "                        SELECT BINDING.action_obid\t\t\t\t\t\t\t " + 
        " FROM bf_mxs_mpc mpc, bf_mxs_mpc_binding BINDING " + 
        "                         WHERE mpc.obid = BINDING.mpc_obid AND mpc.obid = ?)" + 
        ")",
        "UPDATE bf_mxs_cpa SET " +
        "modified_by=?, modified_on = SYSTIMESTAMP, cpa_id=?, cpa_name=?, " +
        " version=?, status=?, lifetime_start=?, lifetime_end=?, " +
        " invocation_limit=?, concurrent_conversation=?, invocation_count=?, " +
        " party_name=?, default_msh_channel_id=?, default_msh_package_id=?, " +
        " partner_default_msh_channel_id=?, cpa_purpose=?, " +
        " user_obid=?, keystore_obid=?, description=? "
    };
    
    public CpaTiberoDAO() {
    }
    
    /**
     * Inserts the CPA row and all its child rows in one transaction. Storage type 0 keeps the CPA
     * document as a file and stores only its path; storage type 1 keeps the bytes in
     * cpa_file_content.
     */
    public boolean insertObject(MxsObject obj) throws MxsDAOException {
        
        if(!(obj instanceof CpaVO)) {
            throw new MxsDAOException(1005);
        }
        
        CpaVO cpa = (CpaVO)obj;
        
        BfFile cpaFile = cpa.getContent();
        // Content is required for every storage type, because either the file or the column is
        // filled from it.
        if(cpaFile == null) {
            throw new MxsDAOException(1014);
        }
        
        String cpaFilePath = "";
        MxsFileManager fm = MxsFileManager.getInstance();
        
        //If storage type is "file", save a cpa file
        if(cpa.getStorageType() == 0) {
            try {
                CpaFileSaveStrategy ebmsFss = new CpaFileSaveStrategy(fm.getRootDir(), fm.getNumFiles());
                cpaFilePath = fm.save(cpaFile, ebmsFss);
            } catch(BfFileException e) {
                throw new MxsDAOException(1011, e);
            }
            // The path must be set on the VO before parameter 18 is bound from getCpaFilePath. For
            // storage type 1 the path stays whatever the caller set.
            cpa.setCpaFilePath(cpaFilePath);
        }
        
        DBAgent tx = new DBAgent();
        try {
            Connection conn = tx.open();
            PreparedStatement ps = null;

            ps = conn.prepareStatement(_INSERT_CPA_STATEMENT);

            ps.setString(1, cpa.getObid());         //obid
            ps.setString(2, cpa.getCreatedBy());
            
            ps.setString(3, cpa.getCpaId());
            ps.setString(4, cpa.getCpaName());
            ps.setString(5, cpa.getVersion());

            ps.setInt(6, cpa.getStatus());
            ps.setTimestamp(7, cpa.getLifetimeStart());
            ps.setTimestamp(8, cpa.getLifetimeEnd());
            ps.setInt(9, cpa.getInvocationLimit());
            ps.setInt(10, cpa.getConcurrentConversation());

            ps.setInt(11, cpa.getInvocationCount());
            ps.setString(12, cpa.getPartyName());
            ps.setString(13, cpa.getDefaultMshChannelId());
            ps.setString(14, cpa.getDefaultMshPackageId());
            ps.setString(15, cpa.getPartnerDefaultMshChannelId());

            ps.setInt(16, cpa.getCpaPurpose());
            ps.setInt(17, cpa.getStorageType());
            ps.setString(18, cpa.getCpaFilePath());
            
            ByteArrayInputStream bais;
            // Only storage type 1 puts the bytes in the row. Any other type binds an empty stream,
            // so the column gets no document.
            if(cpa.getStorageType() == 1) {
            	byte[] content = cpaFile.toByteArray();
            	bais = new ByteArrayInputStream(content);
                ps.setBinaryStream(19, bais, content.length);
                // Closing a ByteArrayInputStream has no effect, so the driver can still read the
                // bytes at executeUpdate.
                bais.close();
            }
            else {
            	ps.setBinaryStream(19, null, 0);
            }
            
            ps.setString(20, cpa.getUserObid());
            ps.setString(21, cpa.getKeyStoreObid());
            ps.setString(22, cpa.getDescription());
            
            ps.executeUpdate();
            ps.close();
        

            //  Insert the elements of the cpa
            //  on the same connection
            PartyIdTiberoDAO partyIdDAO = new PartyIdTiberoDAO();
            Iterator partyIdIter = cpa.getPiVOs().iterator();

            while(partyIdIter.hasNext()) {
                PartyIdVO vo = (PartyIdVO)partyIdIter.next();
                partyIdDAO.insertObject(vo, conn);
            }

            CertificateTiberoDAO certDAO = new CertificateTiberoDAO();
            Iterator certIter = cpa.getCertificateVOs().values().iterator();

            while(certIter.hasNext()) {
                CertificateVO vo = (CertificateVO)certIter.next();
                certDAO.insertObject(vo, conn);
            }

            SecurityDetailsTiberoDAO secDAO = new SecurityDetailsTiberoDAO();
            Iterator secIter = cpa.getSecurityDetailVOs().values().iterator();

            while(secIter.hasNext()) {
                SecurityDetailsVO vo = (SecurityDetailsVO)secIter.next();
                secDAO.insertObject(vo, conn);
            }

            SecToCertRelTiberoDAO secCertDAO = new SecToCertRelTiberoDAO();
            Iterator secCertIter = cpa.getSecToCertRelVOs().iterator();

            while(secCertIter.hasNext()) {
                SecToCertRelVO vo = (SecToCertRelVO)secCertIter.next();
                secCertDAO.insertObject(vo, conn);
            }

            TransportTiberoDAO tDAO = new TransportTiberoDAO();
            Iterator transportIter = cpa.getTransportVOs();

            while(transportIter.hasNext()) {
                TransportVO vo = (TransportVO)transportIter.next();
                tDAO.insertObject(vo, conn);
            }

            EndpointTiberoDAO eDAO = new EndpointTiberoDAO();
            Iterator endpointIter = cpa.getEndpointVOs();

            while(endpointIter.hasNext()) {
                EndpointVO vo = (EndpointVO)endpointIter.next();
                eDAO.insertObject(vo, conn);
            }

            DocExchangeTiberoDAO dxDAO = new DocExchangeTiberoDAO();
            Iterator docExchangeIter = cpa.getDocExchangeVOs();

            while(docExchangeIter.hasNext()) {
                DocExchangeVO vo = (DocExchangeVO)docExchangeIter.next();
                dxDAO.insertObject(vo, conn);
            }

            DeliveryChannelTiberoDAO dDAO = new DeliveryChannelTiberoDAO();
            Iterator deliveryChannelIter = cpa.getDeliveryChannelVOs();

            while(deliveryChannelIter.hasNext()) {
                DeliveryChannelVO vo = (DeliveryChannelVO)deliveryChannelIter.next();
                dDAO.insertObject(vo, conn);
            }

            ActionToDcRelTiberoDAO atDAO = new ActionToDcRelTiberoDAO();
            Iterator actionRelIter = cpa.getActionRelVOs().iterator();

            while(actionRelIter.hasNext()) {
                ActionToDcRelVO vo = (ActionToDcRelVO)actionRelIter.next();
                atDAO.insertObject(vo, conn);
            }

            ServiceBindingTiberoDAO sDAO = new ServiceBindingTiberoDAO();
            Iterator serviceBindingIter = cpa.getServiceBindingVOs();

            while(serviceBindingIter.hasNext()) {
                ServiceBindingVO vo = (ServiceBindingVO)serviceBindingIter.next();
                sDAO.insertObject(vo, conn);
            }

            ActionTiberoDAO acDAO = new ActionTiberoDAO();
            Iterator actionIter = cpa.getActionVOs().iterator();

            while(actionIter.hasNext()) {
                ActionVO vo = (ActionVO)actionIter.next();
                acDAO.insertObject(vo, conn);
            }

            tx.commit();
        } catch (BfPersistenceException e) {
            tx.rollback(e);
            // Only a file saved above is removed. The database rollback cannot undo the file
            // write.
            if(cpa.getStorageType() ==0)
                fm.delete(cpaFilePath);
            throw new MxsDAOException(1006, e);
        } catch (SQLException e) {
            tx.rollback(e);
            if(cpa.getStorageType() ==0)
                fm.delete(cpaFilePath);
            throw new MxsDAOException(1010, e);
        } catch(Exception e) {
            tx.rollback(e);
            if(cpa.getStorageType() ==0)
                fm.delete(cpaFilePath);
            throw new MxsDAOException(1010, e);

        } finally {
            tx.close();
        }
        
        return true;
    } 
    
    /**
     * Returns only the first matching row, or null when none match. Conditions are ANDed equality
     * tests in the order they were added.
     */
    public MxsObject findObject(QueryCondition qc) throws MxsDAOException {
        DBAgent tx = new DBAgent();
        CpaVO cpa = null;
        
        try {
            //  Create a connection and prepare statements
            Connection conn = tx.open();
        
            PreparedStatement ps = null;
            String sql = _FIND_CPA_STATEMENT;
            String WHERE_OR_AND = " WHERE ";
            int nCond = qc.getSize();
                
            if(nCond > 0) {
                for(int n = 0; n < nCond; n++) {
                    // Field names are joined into the SQL text as given, while values go through
                    // bind parameters. For example, two conditions cpa_id and status give "WHERE
                    // cpa_id = ? AND status = ?".
                    sql += (WHERE_OR_AND + qc.getField(n) + " = ?");
                    WHERE_OR_AND = " AND ";
                }
            }
           
            ps = conn.prepareStatement(sql);
        
            if(nCond > 0) {
                for(int n = 0; n < nCond; n++) {
                    Object value = qc.getValue(n);
                    // Only String and Integer values are bound. A value of any other type leaves
                    // its parameter unset, and the statement then fails at execution.
                    if(value instanceof String) {
                        ps.setString(n+1, (String)value);
                    } else if(value instanceof Integer) {
                        ps.setInt(n+1, ((Integer)value).intValue());
                    }
                }
            }
            
            //  Execute a query
            ResultSet rs = ps.executeQuery();
            MxsFileManager fm = MxsFileManager.getInstance();
             
            if(rs.next()) {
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


                // The document is loaded only on request. Type 1 reads the stream from the column;
                // any other type reads the file at cpa_file_path through the file manager.
                if(qc.isQueryLargeData()) {
                    if(cpa.getStorageType() == 1) {
                        cpa.setContent(new BfFile(rs.getBinaryStream("cpa_file_content")));
                    }
                    else {
                        cpa.setContent(fm.get(cpaFilePath));
                    }
                }

                cpa.setUserObid(rs.getString("user_obid"));
                cpa.setUserId(rs.getString("user_id"));
                cpa.setKeyStoreObid(rs.getString("keystore_obid"));
                cpa.setDescription(rs.getString("description"));
            
            }
            
            // Commit is used here only to end the read transaction before the connection is
            // closed.
            tx.commit();

        } catch(BfPersistenceException e) {
            tx.rollback(e);
            throw new MxsDAOException(1007, e);
        } catch (SQLException e) {
            tx.rollback(e);
            throw new MxsDAOException(1010, e);
        }  finally {
            tx.close();
        }
            
        return cpa;
    }
    
    
    /**
     * Same filter and mapping as findObject, but returns every matching row. The list is empty,
     * not null, when nothing matches.
     */
    public ArrayList findObjects(QueryCondition qc) throws MxsDAOException {
        
        ArrayList list = new ArrayList();
        DBAgent tx = new DBAgent();
                
        try {
            //  Create a connection and prepare statements
            Connection conn = tx.open();
            PreparedStatement ps = null;
            String sql = _FIND_CPA_STATEMENT;
            String WHERE_OR_AND = " WHERE ";
            int nCond = qc.getSize();
                 
            
            if(nCond > 0) {
                for(int n = 0; n < nCond; n++) {
                    sql += (WHERE_OR_AND + qc.getField(n) + " = ?");
                    WHERE_OR_AND = " AND ";
                }
            }
            
            ps = conn.prepareStatement(sql);
             
            if(nCond > 0) {
                for(int n = 0; n < nCond; n++) {
                    Object value = qc.getValue(n);
                    if(value instanceof String) {
                        ps.setString(n+1, (String)value);
                    } else if(value instanceof Integer) {
                        ps.setInt(n+1, ((Integer)value).intValue());
                    }
                }
            }
            
            // Execute a query
            ResultSet rs = ps.executeQuery();
            MxsFileManager fm = MxsFileManager.getInstance();
            
            while(rs.next()) {
                                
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

                // query cpa file("cpa_file_content")
                if(qc.isQueryLargeData()) {
                    if(cpa.getStorageType() == 1) {
                        cpa.setContent(new BfFile(rs.getBinaryStream("cpa_file_content")));
                    }
                    else {
                        cpa.setContent(fm.get(cpaFilePath));
                    }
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
     * sqlNo 0 returns the CPAs bound to one MPC; its obid is read from condition 0. sqlNo 1
     * updates the CpaVO held in condition 0 and returns null. Any index outside _sqlSet is
     * rejected.
     */
    public ArrayList executeQuery(int sqlNo, QueryCondition qc)
        throws MxsDAOException {
            
        if(sqlNo>=_sqlSet.length || sqlNo<0)
            throw new MxsDAOException(1016);
        
        // execute select
        if(sqlNo == 0) {
            ArrayList list = new ArrayList();
            DBAgent tx = new DBAgent();
            
            try {
                Connection conn = tx.open();
                PreparedStatement ps = null;
                String sql = _sqlSet[sqlNo];
                
                ps = conn.prepareStatement(sql);
                
                // Condition 0 must hold a String MPC obid; any other type throws
                // ClassCastException.
                String mpcObid = (String)qc.getValue(0);
                ps.setString(1, mpcObid);

                ResultSet rs = ps.executeQuery();
                
                while(rs.next()) {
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
                    // Unlike the find methods, this mapping skips storage type, file path, content
                    // and user_id. Callers get only header fields from the MPC lookup.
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

        } else if (sqlNo == 1) {
            // The VO is passed through the condition's value slot, not as a filter.
            CpaVO vo = (CpaVO)qc.getValue(0);
            updateCpaInfo(vo);
        }
        
        return null;
    }
    
    public boolean updateObject(String obid, String field, Object value)
        throws MxsDAOException {
            return super.updateObject(_tableName, obid, field, value);
    }
    
    
    /**
     * Updates only the CPA header row; child rows are left untouched.
     */
    private boolean updateCpaInfo(MxsObject obj) throws MxsDAOException {
        _logger.debug("==> CpaTiberoDAO, updateCpaInfo");

        if(!(obj instanceof CpaVO)) {
            throw new MxsDAOException(1005);
        }
        
        CpaVO cpa = (CpaVO)obj;
        BfFile cpaFile = cpa.getContent();
        
        if(cpaFile == null) {
            throw new MxsDAOException(1014);
        }

        MxsFileManager fm = MxsFileManager.getInstance();        
        DBAgent tx = new DBAgent();
        boolean newFile = false;
        String oldPath = null;
        
        try {
            Connection conn = tx.open();
            PreparedStatement ps = null;
        
            String isSTUpdate = (String)cpa.getExtension("stUpdate");
            String sql = _UPDATE_CPA_STATEMENT;

            // With stUpdate "1", three storage columns are added before WHERE, so obid moves from
            // parameter 19 to 22. The binding below must follow the same branch.
            if("1".equals(isSTUpdate))
                sql = sql + " ,storage_type=?, cpa_file_path=?, cpa_file_content=? WHERE obid=?";
            else
                sql = sql + " WHERE obid=?";
                 
            ps = conn.prepareStatement(sql);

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

            if("1".equals(isSTUpdate)) {
                ps.setInt(19, cpa.getStorageType());
                String orgPath = cpa.getCpaFilePath();
                
                _logger.debug("cpa storage type update");
                
                //cpa storage type apply "database"
                if(cpa.getStorageType() == 1) {
                    ps.setString(20, null);
                    //if origin cpa file is exist delete file after commit
                    byte[] content = cpaFile.toByteArray();
                    ByteArrayInputStream bais = new ByteArrayInputStream(content);
                    ps.setBinaryStream(21, bais, content.length);
                    bais.close();
                    
                } else {
                    // For file storage, the content is saved to a new file, and an existing path is
                    // deleted after the commit. Without a path a save failure is reported as 1015.
                    if(orgPath != null && orgPath.length() > 0) {
                        oldPath = orgPath;
                        orgPath = fm.save(cpaFile, new CpaFileSaveStrategy(fm.getRootDir(), fm.getNumFiles()));
                        newFile = true;
                        ps.setString(20, orgPath);
                    } else {
                    	try {
                        CpaFileSaveStrategy cpaFss = new CpaFileSaveStrategy(fm.getRootDir(), fm.getNumFiles());
                        orgPath = fm.save(cpaFile, cpaFss);
                        newFile = true;
                        ps.setString(20, orgPath);
                    	} catch(BfFileException e) {
                    		throw new MxsDAOException(1015, e);
                    	}
                    }                        
                    // File storage empties the content column so only one copy of the document
                    // remains.
                    ps.setBinaryStream(21, null, 0);
                }
                

                // The VO's path is updated before executeUpdate, so the catch blocks below see the
                // path of the file that was just written.
                cpa.setCpaFilePath(orgPath);
                ps.setString(22, cpa.getObid());
                
            } else {
                ps.setString(19, cpa.getObid());
            }
            ps.executeUpdate();
            ps.close();
            tx.commit();
            if("1".equals(isSTUpdate) && cpa.getStorageType() == 1 && cpa.getCpaFilePath() != null)
                fm.delete(cpa.getCpaFilePath());
            if(oldPath != null)
                fm.delete(oldPath);
         
        } catch(BfFileException e) {
            tx.rollback(e);
            // On failure, only a file-stored CPA under a storage update has its current file
            // deleted, and only when that file was newly created; the file at the old path is kept.
            if("1".equals(cpa.getExtension("stUpdate"))) {
                if(cpa.getCpaFilePath() != null) {
                    if(cpa.getStorageType() == 0 && newFile)
                        fm.delete(cpa.getCpaFilePath());
                }
           }
            throw new MxsDAOException(1008, e);
        } catch(BfPersistenceException e) {
            tx.rollback(e);
            if("1".equals(cpa.getExtension("stUpdate"))) {
                if(cpa.getCpaFilePath() != null) {
                    if(cpa.getStorageType() == 0 && newFile)
                        fm.delete(cpa.getCpaFilePath());
                }
            }
            throw new MxsDAOException(1008, e);
        } catch(IOException e) {
            tx.rollback(e);
            if("1".equals(cpa.getExtension("stUpdate"))) {
                if(cpa.getCpaFilePath() != null) {
                    if(cpa.getStorageType() == 0 && newFile)
                        fm.delete(cpa.getCpaFilePath());
                }
            }
            throw new MxsDAOException(1008, e);
        } catch (SQLException e) {
            tx.rollback(e);
            if("1".equals(cpa.getExtension("stUpdate"))) {
                if(cpa.getCpaFilePath() != null) {
                    if(cpa.getStorageType() == 0 && newFile)
                        fm.delete(cpa.getCpaFilePath());
                }
            }
            throw new MxsDAOException(1010, e);
        } finally {
            tx.close();
        }
        
        _logger.debug("<== CpaTiberoDAO, updateCpaInfo");
        return true;
    }
    
    
    /**
     * Updates the header exactly like updateCpaInfo, then replaces every child collection by
     * deleting the rows for cpa_obid and inserting the VO's current ones, all on one connection
     * and commit.
     */
    public boolean updateObject(MxsObject obj) 
        throws MxsDAOException {        
        _logger.debug("==> CpaTiberoDAO, updateObject");

        if(!(obj instanceof CpaVO)) {
            throw new MxsDAOException(1005);
        }
       
        CpaVO cpa = (CpaVO)obj;
        BfFile cpaFile = cpa.getContent();
        if(cpaFile == null) {
            throw new MxsDAOException(1014);
        }

        MxsFileManager fm = MxsFileManager.getInstance();        
        DBAgent tx = new DBAgent();
        boolean newFile = false;
        String oldPath = null;
        
        try {
            Connection conn = tx.open();
            String cpaObid = cpa.getObid();
            String isSTUpdate = (String)cpa.getExtension("stUpdate");
            String sql = _UPDATE_CPA_STATEMENT;

            // The same rule as updateCpaInfo applies: "stUpdate" "1" shifts the obid parameter from
            // 19 to 22.
            if("1".equals(isSTUpdate))
                sql = sql + " ,storage_type=?, cpa_file_path=?, cpa_file_content=? WHERE obid=?";
            else
                sql = sql + " WHERE obid=?";
            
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

            if("1".equals(isSTUpdate)) {
                ps.setInt(19, cpa.getStorageType());

                String orgPath = cpa.getCpaFilePath();
                
                _logger.debug("cpa storage type update");
                
                //cpa storage type apply "database"
                if(cpa.getStorageType() == 1) {
                    ps.setString(20, null);
                    //if origin cpa file is exist delete file after commit
                    byte[] content = cpaFile.toByteArray();
                    ByteArrayInputStream bais = new ByteArrayInputStream(content);
                    ps.setBinaryStream(21, bais, content.length);
                    bais.close();
                } else {
                    if(orgPath != null && orgPath.length() > 0) {
                        oldPath = orgPath;
                        orgPath = fm.save(cpaFile, new CpaFileSaveStrategy(fm.getRootDir(), fm.getNumFiles()));
                        newFile = true;
                        ps.setString(20, orgPath);
                    } else {
                    	try {
                        CpaFileSaveStrategy cpaFss = new CpaFileSaveStrategy(fm.getRootDir(), fm.getNumFiles());
                        orgPath = fm.save(cpaFile, cpaFss);
                        newFile = true;
                        ps.setString(20, orgPath);
                    	} catch(BfFileException e) {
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
            
            //  Replace the elements of the cpa
            //  on the same connection
        	QueryCondition qc = new QueryCondition();
        	qc.add("cpa_obid", cpaObid);
        	
        	PartyIdTiberoDAO pidDAO = new PartyIdTiberoDAO();
            
        	deleteObjects(pidDAO.getTableName(), qc, conn);
        	            
            Iterator partyIdIter = cpa.getPiVOs().iterator();
            
            while(partyIdIter.hasNext()) {
                PartyIdVO vo = (PartyIdVO)partyIdIter.next();
                pidDAO.insertObject(vo, conn);
            }

            // Some child DAOs delete through executeUpdate statement 1 with this condition instead
            // of deleteObjects. That statement is defined in those classes.
            EndpointTiberoDAO eDAO = new EndpointTiberoDAO();
            eDAO.executeUpdate(1, qc, conn);

            Iterator endpointIter = cpa.getEndpointVOs();

            while(endpointIter.hasNext()) {
                EndpointVO vo = (EndpointVO)endpointIter.next();
                eDAO.insertObject(vo, conn);
            }

            TransportTiberoDAO tDAO = new TransportTiberoDAO();            
            tDAO.deleteObjects(tDAO.getTableName(), qc, conn);
            
            Iterator transportIter = cpa.getTransportVOs();

            while(transportIter.hasNext()) {
                TransportVO vo = (TransportVO)transportIter.next();
                tDAO.insertObject(vo, conn);
            }

            CertificateTiberoDAO certDAO = new CertificateTiberoDAO();
            certDAO.deleteObjects(certDAO.getTableName(), qc, conn);

            Iterator certIter = cpa.getCertificateVOs().values().iterator();

            while(certIter.hasNext()) {
                CertificateVO vo = (CertificateVO)certIter.next();
                certDAO.insertObject(vo, conn);
            }

            SecToCertRelTiberoDAO stcDAO = new SecToCertRelTiberoDAO();
            stcDAO.executeUpdate(1, qc, conn);

            Iterator secCertIter = cpa.getSecToCertRelVOs().iterator();

            while(secCertIter.hasNext()) {
                SecToCertRelVO vo = (SecToCertRelVO)secCertIter.next();
                stcDAO.insertObject(vo, conn);
            }

            SecurityDetailsTiberoDAO sdDAO = new SecurityDetailsTiberoDAO();
            sdDAO.deleteObjects(sdDAO.getTableName(), qc, conn);

            Iterator secIter = cpa.getSecurityDetailVOs().values().iterator();

            while(secIter.hasNext()) {
                SecurityDetailsVO vo = (SecurityDetailsVO)secIter.next();
                sdDAO.insertObject(vo, conn);
            }

            DocExchangeTiberoDAO dxDAO = new DocExchangeTiberoDAO();
            dxDAO.deleteObjects(dxDAO.getTableName(), qc, conn);

            Iterator docExchangeIter = cpa.getDocExchangeVOs();

            while(docExchangeIter.hasNext()) {
                DocExchangeVO vo = (DocExchangeVO)docExchangeIter.next();
                dxDAO.insertObject(vo, conn);
            }

            ActionToDcRelTiberoDAO atdDAO = new ActionToDcRelTiberoDAO();
            atdDAO.executeUpdate(1, qc, conn);
            Iterator actionRelIter = cpa.getActionRelVOs().iterator();

            while(actionRelIter.hasNext()) {
                ActionToDcRelVO vo = (ActionToDcRelVO)actionRelIter.next();
                atdDAO.insertObject(vo, conn);
            }

            DeliveryChannelTiberoDAO dcDAO = new DeliveryChannelTiberoDAO();
            dcDAO.deleteObjects(dcDAO.getTableName(), qc, conn);

            Iterator deliveryChannelIter = cpa.getDeliveryChannelVOs();

            while(deliveryChannelIter.hasNext()) {
                DeliveryChannelVO vo = (DeliveryChannelVO)deliveryChannelIter.next();
                dcDAO.insertObject(vo, conn);
            }

            // Actions and app performers are cleared before service bindings are deleted, and
            // actions are inserted again only after the bindings, so that each action row follows
            // its binding.
            ActionTiberoDAO acDAO = new ActionTiberoDAO();
            acDAO.executeUpdate(1, qc, conn);

            AppPerformerTiberoDAO apDAO = new AppPerformerTiberoDAO();
            apDAO.executeUpdate(1, qc, conn);

            ServiceBindingTiberoDAO sbDAO = new ServiceBindingTiberoDAO();
            sbDAO.deleteObjects(sbDAO.getTableName(), qc, conn);

            Iterator serviceBindingIter = cpa.getServiceBindingVOs();

            while(serviceBindingIter.hasNext()) {
                ServiceBindingVO vo = (ServiceBindingVO)serviceBindingIter.next();
                sbDAO.insertObject(vo, conn);
            }

            Iterator actionIter = cpa.getActionVOs().iterator();

            while(actionIter.hasNext()) {
                ActionVO vo = (ActionVO)actionIter.next();
                acDAO.insertObject(vo, conn);
            }

            tx.commit();
            if("1".equals(isSTUpdate) && cpa.getStorageType() == 1 && cpa.getCpaFilePath() != null)
                fm.delete(cpa.getCpaFilePath());
            if(oldPath != null)
                fm.delete(oldPath);
         
        } catch(BfFileException e) {
            tx.rollback(e);
            if("1".equals(cpa.getExtension("stUpdate"))) {
                if(cpa.getCpaFilePath() != null) {
                    if(cpa.getStorageType() == 0 && newFile)
                        fm.delete(cpa.getCpaFilePath());
                }
           }
            throw new MxsDAOException(1008, e);
        } catch(BfPersistenceException e) {
            tx.rollback(e);
            if("1".equals(cpa.getExtension("stUpdate"))) {
                if(cpa.getCpaFilePath() != null) {
                    if(cpa.getStorageType() == 0 && newFile)
                        fm.delete(cpa.getCpaFilePath());
                }
            }
            throw new MxsDAOException(1008, e);
        } catch(IOException e) {
            tx.rollback(e);
            if("1".equals(cpa.getExtension("stUpdate"))) {
                if(cpa.getCpaFilePath() != null) {
                    if(cpa.getStorageType() == 0 && newFile)
                        fm.delete(cpa.getCpaFilePath());
                }
            }
            throw new MxsDAOException(1008, e);
        } catch (SQLException e) {
            tx.rollback(e);
            if("1".equals(cpa.getExtension("stUpdate"))) {
                if(cpa.getCpaFilePath() != null) {
                    if(cpa.getStorageType() == 0 && newFile)
                        fm.delete(cpa.getCpaFilePath());
                }
            }
            throw new MxsDAOException(1010, e);
        } finally {
            tx.close();
        }
        
        _logger.debug("<== CpaTiberoDAO, updateObject");
        return true;
    }
    
    /**
     * Counts rows in bf_mxs_cpa with the same ANDed equality filter as findObjects. It returns 0
     * when the count query returns no row.
     */
    public int countObject(QueryCondition qc) throws MxsDAOException {
        
        int result = 0;
        DBAgent tx = new DBAgent();
        try {
            Connection conn = tx.open();
            PreparedStatement ps = null;
            String sql = "SELECT COUNT(*) AS CNT from " + _tableName;
            String WHERE_OR_AND = " WHERE ";
            int nCond = qc.getSize();
            
            if(nCond > 0) {
                for(int n = 0;n < nCond; n++) {
                    sql += (WHERE_OR_AND + qc.getField(n) + " = ?");
                    WHERE_OR_AND = " AND ";
                }
            }     
             
            ps = conn.prepareStatement(sql);
            
            if(nCond > 0) {
                for(int n = 0; n < nCond; n++) {
                    Object value = qc.getValue(n);
                    if(value instanceof String) {
                        ps.setString(n+1, (String)value);
                    } else if(value instanceof Integer) {
                        ps.setInt(n+1, ((Integer)value).intValue());
                    }
                }
            }
         
            ResultSet rs = ps.executeQuery();
            if(rs.next())
                result = rs.getInt(1);
            
            tx.commit();
        } catch(BfPersistenceException e) {
            tx.rollback(e);
            throw new MxsDAOException(1007, e);
        } catch (SQLException e) {
            tx.rollback(e);
            throw new MxsDAOException(1010, e);
        } finally {
            tx.close();
        }
        return result;
    }
    
    
    /**
     * Deletes the CPA row, its children, its WSS users and its agreement references in one
     * transaction, then removes a file-stored document.
     */
    public boolean deleteObject(MxsObject obj) 
        throws MxsDAOException {
         
        if(!(obj instanceof CpaVO)) {
            throw new MxsDAOException(1005);
        }
        
        CpaVO cpa = (CpaVO)obj;
        DBAgent tx = new DBAgent();
        String cpaObid = cpa.getObid();
        
        try {
        
            Connection conn = tx.open();
            PreparedStatement ps = null;
            PreparedStatement ps1 = null;
            
            ps = conn.prepareStatement(_DELETE_CPA_STATEMENT);
            ps.setString(1, cpaObid);
            ps.executeUpdate();
            ps.close();
            
            PartyIdTiberoDAO partyIdDAO = new PartyIdTiberoDAO();
            QueryCondition qc = new QueryCondition();
            qc.add("cpa_obid", cpaObid);
            
            // findObjects opens its own DBAgent, so this read runs outside the current
            // transaction; it still sees the party ids because only the CPA row has been deleted
            // so far.
            ArrayList partyIdList = partyIdDAO.findObjects(qc);
            Vector partyIds = new Vector();
            Iterator partyIdIter = partyIdList.iterator();
            
            while(partyIdIter.hasNext()) {
                PartyIdVO vo = (PartyIdVO)partyIdIter.next();
                partyIds.add(vo.getObid());
            }
            
            QueryCondition qc1 = new QueryCondition();
            // WSS users are keyed by party id obid, so they must be collected and removed before
            // the party id rows.
            qc1.setInClause("party_id_obid", partyIds);
            deleteObjects("bf_mxs_wss_user", qc1, conn);
            partyIdDAO.deleteObjects(partyIdDAO.getTableName(), qc, conn);
            
            EndpointTiberoDAO eDAO = new EndpointTiberoDAO();
            eDAO.executeUpdate(1, qc, conn);
            
            TransportTiberoDAO tDAO = new TransportTiberoDAO();
            tDAO.deleteObjects(tDAO.getTableName(), qc, conn);
            
            CertificateTiberoDAO certDAO = new CertificateTiberoDAO();
            certDAO.deleteObjects(certDAO.getTableName(), qc, conn);
            SecToCertRelTiberoDAO stcDAO = new SecToCertRelTiberoDAO();
            stcDAO.executeUpdate(1, qc, conn);
            
            SecurityDetailsTiberoDAO sdDAO = new SecurityDetailsTiberoDAO();
            sdDAO.deleteObjects(sdDAO.getTableName(), qc, conn);
            DocExchangeTiberoDAO dxDAO = new DocExchangeTiberoDAO();
            dxDAO.deleteObjects(dxDAO.getTableName(), qc, conn);
            
            ActionToDcRelTiberoDAO atdDAO = new ActionToDcRelTiberoDAO();
            atdDAO.executeUpdate(1, qc, conn);
            DeliveryChannelTiberoDAO dcDAO = new DeliveryChannelTiberoDAO();
            dcDAO.deleteObjects(dcDAO.getTableName(), qc, conn);
            
            MpcBindingTiberoDAO mpcDAO = new MpcBindingTiberoDAO();
            mpcDAO.executeUpdate(1, qc, conn);
           
            AppPerformerTiberoDAO apDAO = new AppPerformerTiberoDAO();
            apDAO.executeUpdate(1, qc, conn);
            
            ActionTiberoDAO acDAO = new ActionTiberoDAO();
            acDAO.executeUpdate(1, qc, conn);
            
            ServiceBindingTiberoDAO sbDAO = new ServiceBindingTiberoDAO();
            sbDAO.deleteObjects(sbDAO.getTableName(), qc, conn);
            qc = new QueryCondition();
            qc.add("ref_obid", cpaObid);
            deleteObjects("bf_mxs_eb30_agreement_ref", qc, conn);
            
            tx.commit();
            
            // The file is deleted after commit, so a failed commit leaves the row and its file.
            if(0 == cpa.getStorageType()) {
                MxsFileManager fm = MxsFileManager.getInstance();
                fm.delete(cpa.getCpaFilePath());
            }
            
        } catch(BfPersistenceException e) {
            tx.rollback(e);
            throw new MxsDAOException(1009, e);
        } catch (SQLException e) {
            tx.rollback(e);
            throw new MxsDAOException(1010, e);
        } catch(Exception e) {
            tx.rollback(e);
            throw new MxsDAOException(1010, e);
        } finally {
            tx.close();
        }
        
        return true;
    }
}
