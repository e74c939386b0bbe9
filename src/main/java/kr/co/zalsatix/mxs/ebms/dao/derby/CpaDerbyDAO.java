/*
 * Stores CPA records in the bf_mxs_cpa table, along with their child rows: party ids,
 * certificates, security details, transports, endpoints, document exchanges, delivery channels,
 * action relations, service bindings and actions. CPA content is kept in one of two places. For
 * storage type 0 it is a file saved through MxsFileManager, and the row holds its path. For type 1
 * the bytes go in the cpa_file_content column. insertObject, updateObject and deleteObject open
 * one DBAgent transaction and pass its connection to the child DAOs, so child writes commit or
 * roll back with the CPA row. Files created by a failed write are deleted, and replaced files are
 * deleted only after commit. The read methods build their WHERE clause from a QueryCondition's
 * field/value pairs.
 */
package kr.co.zalsatix.mxs.ebms.dao.derby;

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
import kr.co.zalsatix.mxs.storage.CpaFileSaveStrategy;
import kr.co.zalsatix.mxs.storage.MxsFileManager;
import kr.co.zalsatix.persistence.db.BfPersistenceException;
import kr.co.zalsatix.persistence.db.DBAgent;
import kr.co.zalsatix.persistence.file.BfFile;
import kr.co.zalsatix.persistence.file.BfFileException;

import org.apache.log4j.Logger;

/**
 * Every method opens its own DBAgent and keeps nothing between calls; the fields are constant SQL
 * text. The inherited MxsDAO helpers updateObject(table, ...) and deleteObjects(table, qc, conn)
 * are used below.
 */
public class CpaDerbyDAO extends MxsDAO {
	private final static Logger _logger = Logger.getLogger(CpaDerbyDAO.class); 
	
	/**
	 * Used by countObject and by the single-field updateObject, which hands it to the MxsDAO
	 * helper.
	 */
	private final String _tableName = "bf_mxs_cpa";
	
	/**
	 * Lists 22 columns with 22 placeholders. The parameter indices set in insertObject must follow
	 * this column order exactly. created_on, modified_by and modified_on are not set by this
	 * statement.
	 */
	private final String _INSERT_CPA_STATEMENT =
		"INSERT INTO bf_mxs_cpa "+
		"(obid, created_by, cpa_id, cpa_name, version,   status, lifetime_start, lifetime_end, invocation_limit, " +
		"concurrent_conversation,  invocation_count, party_name, default_msh_channel_id, default_msh_package_id, partner_default_msh_channel_id,   " +
		"cpa_purpose, storage_type, cpa_file_path, cpa_file_content, user_obid,   keystore_obid, description) " +
		"VALUES        (?, ?, ?, ?, ?,        ?, ?, ?, ?, ?, " +
		"       ?, ?, ?, ?, ?,        ?, ?, ?, ?, ?,        ?, ?)";
	
	/**
	 * The table is aliased as cpa so the correlated subquery can fetch user_id from bf_mxs_user by
	 * user_obid. Callers append their WHERE clause to this text, so condition fields must be
	 * columns visible in this FROM.
	 */
	private final String _FIND_CPA_STATEMENT =
		"SELECT obid, created_by, created_on, modified_by, modified_on, cpa_id, cpa_name, version, status, lifetime_start, lifetime_end, invocation_limit, " +
		"concurrent_conversation, invocation_count, party_name, default_msh_channel_id,  default_msh_package_id, partner_default_msh_channel_id,  " +
		"cpa_purpose, storage_type, cpa_file_path, cpa_file_content,  user_obid, " +
		"(select user_id from bf_mxs_user where obid =  cpa.user_obid ) AS user_id, keystore_obid, description  FROM bf_mxs_cpa cpa ";
	
	/**
	 * Has 18 placeholders and no WHERE clause. Callers append either the storage columns and WHERE
	 * (placeholders 19 to 22) or just WHERE obid=? (placeholder 19). modified_on is set by the
	 * database, while obid and created_by are never changed.
	 */
	private final String _UPDATE_CPA_STATEMENT =
		"UPDATE bf_mxs_cpa " +
		"SET modified_by=?, modified_on = CURRENT_TIMESTAMP, cpa_id=?, cpa_name=?,  version=?, status=?, lifetime_start=?, lifetime_end=?,  invocation_limit=?, " +
		"concurrent_conversation=?, invocation_count=?,  party_name=?, default_msh_channel_id=?, default_msh_package_id=?,  " +
		"partner_default_msh_channel_id=?, cpa_purpose=?,  user_obid=?, keystore_obid=?, description=? ";
		
	/**
	 * Removes only the CPA row; deleteObject clears the child tables separately on the same
	 * connection.
	 */
	private final String _DELETE_CPA_STATEMENT = "DELETE FROM bf_mxs_cpa WHERE obid=?";
	
	/**
	 * Finds the CPAs whose service bindings own actions bound, through bf_mxs_mpc_binding, to the
	 * MPC whose obid is the single parameter. SELECT * returns every column, but executeQuery maps
	 * only some of them.
	 */
	private final String _FIND_CPA_WITH_MPC_STATEMENT = 
		"SELECT *  FROM bf_mxs_cpa WHERE obid IN (" +
		"       SELECT DISTINCT cpa_obid" + 
		"	        FROM bf_mxs_action action, bf_mxs_service_binding sb" +
		"        WHERE action.service_binding_obid = sb.obid" + 
		"		         AND action.obid IN (" +
		"                         SELECT BINDING.action_obid" + 
		"							  FROM bf_mxs_mpc mpc, bf_mxs_mpc_binding BINDING" +
		"                          WHERE mpc.obid = BINDING.mpc_obid AND mpc.obid = ?))";
	
	/**
	 * Indexed by executeQuery's sqlNo. Only index 0 is prepared as SQL. For index 1, executeQuery
	 * calls updateCpaInfo, so that entry serves only the bounds check against a length of 2.
	 */
	private String[] _sqlSet = {
			_FIND_CPA_WITH_MPC_STATEMENT,  //0
			_UPDATE_CPA_STATEMENT,         //1
			
	};
	
	
	
    /**
     * Type 0 content is saved to disk before any SQL runs; the row and every child row are then
     * inserted in one transaction. Returns true on success; otherwise it throws after rolling back
     * and, for type 0, deleting the saved file. A non-CpaVO argument throws 1005, and a VO with
     * null content throws 1014.
     */
    public boolean insertObject(MxsObject obj) throws MxsDAOException {
        if (!(obj instanceof CpaVO)) {
            throw new MxsDAOException(1005);
        }
        
        CpaVO cpa = (CpaVO)obj;
        BfFile cpaFile = cpa.getContent();
        
        if (cpaFile == null) {
        	throw new MxsDAOException(1014);
        }

        // Stays empty for storage types other than 0. The catch blocks delete a file only for type
        // 0, so this value is never used for type 1.
        String cpaFilePath = "";
        MxsFileManager fm = MxsFileManager.getInstance();
        
        // For type 0 the file is written first, and fm.save returns its path. That path is copied
        // into the VO so parameter 18 stores it. A save failure throws 1011 before any connection
        // opens, so nothing needs rolling back.
        if(cpa.getStorageType() == 0){
        	try{
        		CpaFileSaveStrategy ebmsFss = new CpaFileSaveStrategy(fm.getRootDir(), fm.getNumFiles());
        		cpaFilePath = fm.save(cpaFile, ebmsFss);
        	}catch (BfFileException e) {
        		throw new MxsDAOException(1011, e);
        	}
            
            cpa.setCpaFilePath(cpaFilePath);
        }
        
        DBAgent tx = new DBAgent();
        
        try {
            Connection conn = tx.open();
            PreparedStatement ps = null;
            
            ps = conn.prepareStatement(_INSERT_CPA_STATEMENT);
            
            ps.setString(1, cpa.getObid());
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
            
            // For type 1 the whole content is read into memory and bound as a stream of exact
            // length. Closing a ByteArrayInputStream has no effect, so the bytes can still be read
            // when executeUpdate runs.
            if(cpa.getStorageType() == 1){
         	   byte[] content = cpaFile.toByteArray();
         	   ByteArrayInputStream bais = new ByteArrayInputStream(content);
             	
         	   ps.setBinaryStream(19, bais, content.length);
         	   
         	   bais.close();
            }else{
         	   // Any storage type other than 1 binds a null stream of length 0 to
         	   // cpa_file_content, since the content lives in the file.
         	   ps.setBinaryStream(19, null, 0);
            }

            ps.setString(20, cpa.getUserObid());
            ps.setString(21, cpa.getKeyStoreObid());
            ps.setString(22, cpa.getDescription());
            
            ps.executeUpdate();
            ps.close();
            
            // Every child insert receives conn, so a failure in any child rolls back the CPA row
            // as well.
            PartyIdDerbyDAO partyIdDAO = new PartyIdDerbyDAO();
            
            Iterator partyIdIter = cpa.getPiVOs().iterator();
            
            while (partyIdIter.hasNext()) {
            	PartyIdVO vo = (PartyIdVO)partyIdIter.next();
            	partyIdDAO.insertObject(vo, conn);
            }
            
            CertificateDerbyDAO certDAO = new CertificateDerbyDAO();
            
            // Certificates and security details come from maps and are iterated through values().
            // Transports, endpoints, doc exchanges, delivery channels and service bindings are
            // returned by the VO as iterators. Each of those iterators is used once here.
            Iterator certIter = cpa.getCertificateVOs().values().iterator();
            
            while (certIter.hasNext()) {
            	CertificateVO vo = (CertificateVO)certIter.next();
            	certDAO.insertObject(vo, conn);
            }
            
            SecurityDetailsDerbyDAO secDAO = new SecurityDetailsDerbyDAO();
            
            Iterator secIter = cpa.getSecurityDetailVOs().values().iterator();
            
            while (secIter.hasNext()) {
            	SecurityDetailsVO vo = (SecurityDetailsVO)secIter.next();
            	secDAO.insertObject(vo, conn);
            }
            
            SecToCertRelDerbyDAO secCertDAO = new SecToCertRelDerbyDAO();
            
            Iterator secCertIter = cpa.getSecToCertRelVOs().iterator();
            
            while (secCertIter.hasNext()) {
            	SecToCertRelVO vo = (SecToCertRelVO)secCertIter.next();
            	secCertDAO.insertObject(vo, conn);
            }
            
            TransportDerbyDAO tDAO = new TransportDerbyDAO();
            
            Iterator transportIter = cpa.getTransportVOs();
            
            while (transportIter.hasNext()) {
            	TransportVO vo = (TransportVO)transportIter.next();
            	tDAO.insertObject(vo, conn);
            }
            
            EndpointDerbyDAO eDAO = new EndpointDerbyDAO();
            
            Iterator endpointIter = cpa.getEndpointVOs();
            
            while (endpointIter.hasNext()) {
            	EndpointVO vo = (EndpointVO)endpointIter.next();
            	eDAO.insertObject(vo, conn);
            }
            
            DocExchangeDerbyDAO dxDAO = new DocExchangeDerbyDAO();
            
            Iterator docExchangeIter = cpa.getDocExchangeVOs();
            
            while (docExchangeIter.hasNext()) {
            	DocExchangeVO vo = (DocExchangeVO)docExchangeIter.next();
            	dxDAO.insertObject(vo, conn);
            }
            
            DeliveryChannelDerbyDAO dDAO = new DeliveryChannelDerbyDAO();
            
            Iterator deliveryChannelIter = cpa.getDeliveryChannelVOs();
            
            while (deliveryChannelIter.hasNext()) {
            	DeliveryChannelVO vo = (DeliveryChannelVO)deliveryChannelIter.next();
            	dDAO.insertObject(vo, conn);
            }
            
            ActionToDcRelDerbyDAO atDAO = new ActionToDcRelDerbyDAO();
            
            Iterator actionRelIter = cpa.getActionRelVOs().iterator();
            
            while (actionRelIter.hasNext()) {
            	ActionToDcRelVO vo = (ActionToDcRelVO)actionRelIter.next();
            	atDAO.insertObject(vo, conn);
            }
            
            ServiceBindingDerbyDAO sDAO = new ServiceBindingDerbyDAO();
            
            Iterator serviceBindingIter = cpa.getServiceBindingVOs();
            
            while (serviceBindingIter.hasNext()) {
            	ServiceBindingVO vo = (ServiceBindingVO)serviceBindingIter.next();
            	sDAO.insertObject(vo, conn);
            }         
            
            // Actions are inserted last, after the service bindings they reference through
            // service_binding_obid.
            ActionDerbyDAO acDAO = new ActionDerbyDAO();
            
            Iterator actionIter = cpa.getActionVOs().iterator();
            
            while (actionIter.hasNext()) {
            	ActionVO vo = (ActionVO)actionIter.next();
            	acDAO.insertObject(vo, conn);
            }            
           
            
            // Commits only after the CPA row and every child collection have been written.
            tx.commit();
        } catch (BfPersistenceException e) {
        	// Rolls back first, then removes the file saved earlier in this call. If the save
        	// itself had failed, execution would never reach this handler. Persistence errors map
        	// to 1006; SQL errors and any other exception map to 1010 in the handlers below.
        	tx.rollback(e);
        	
        	if(cpa.getStorageType() == 0){
        		//error가 발생할 경우 file 삭제
        		fm.delete(cpaFilePath);
        	}
            throw new MxsDAOException(1006, e);
        } catch (SQLException e) {
        	tx.rollback(e);
        	
        	if(cpa.getStorageType() == 0){
        		//error가 발생할 경우 file 삭제
        		fm.delete(cpaFilePath);
        	}
        	throw new MxsDAOException(1010, e);
		} catch (Exception e) {
			tx.rollback(e);
			
			if(cpa.getStorageType() == 0){
        		//error가 발생할 경우 file 삭제
        		fm.delete(cpaFilePath);
        	}
			throw new MxsDAOException(1010, e);
	    } finally {
            // Runs on both success and failure, after the commit or rollback.
            tx.close();
        }
        
        return true;
    }
    
    /**
     * Returns the first row matching every condition, or null when nothing matches. With no
     * conditions the whole table is read and the first row returned is whichever the database
     * yields first.
     */
    public MxsObject findObject(QueryCondition qc) throws MxsDAOException {
        DBAgent tx = new DBAgent();
        
        CpaVO cpa = null;
		
        try {
            Connection conn = tx.open();
            PreparedStatement ps = null;

            String sql = _FIND_CPA_STATEMENT;
            // Joins the conditions with WHERE for the first and AND after it. For example, fields
            // cpa_id and status give "... cpa  WHERE cpa_id = ? AND status = ?". Field names go
            // into the SQL text, and only the values are bound.
            String WHERE_OR_AND = " WHERE ";
            int nCond = qc.getSize();

            if (nCond > 0) {
            	for (int n = 0; n < nCond; n++) {
            		sql = sql + WHERE_OR_AND + qc.getField(n) + " = ?";
            		WHERE_OR_AND = " AND ";
            	}
            }
            
           
            ps = conn.prepareStatement(sql);

            // Binds each value at position n + 1, matching the order the fields were appended
            // above. Strings use setString and Integers use setInt.
            if (nCond > 0) {
            	for (int n = 0; n < nCond; n++) {
            		Object value = qc.getValue(n);
            		if (value instanceof String) {
            			ps.setString(n + 1, (String)value);
            		} else if (value instanceof Integer) {
            			ps.setInt(n + 1, ((Integer)value).intValue());
            		}
            	}
            }
            
            ResultSet rs = ps.executeQuery();
            
            MxsFileManager fm = MxsFileManager.getInstance();
            
            // Reads only the first row, even if several match.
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
            	
            	//large data의 경우 file을 조회할 필요가 없으므로 필요할 경우만 조회
		        if(qc.isQueryLargeData()){
			        // Type 1 wraps the column's binary stream in a BfFile. Other types load the
			        // file from the stored path through the file manager. Neither happens unless
			        // the condition asks for large data, so callers that skip it get a VO with no
			        // content.
			        if(cpa.getStorageType() == 1){
			        	cpa.setContent(new BfFile(rs.getBinaryStream("cpa_file_content")));
			        }else{
			        	cpa.setContent(fm.get(cpaFilePath));
			        }
		        }
		        
            	cpa.setUserObid(rs.getString("user_obid"));
            	cpa.setUserId(rs.getString("user_id"));
            	cpa.setKeyStoreObid(rs.getString("keystore_obid"));
            	cpa.setDescription(rs.getString("description"));
            }

            // Commits even though the method only reads, so the DBAgent transaction is ended
            // cleanly before close.
            tx.commit();
        } catch (BfPersistenceException e) {
        	tx.rollback(e);
        	// Read failures map to 1007 for persistence errors and 1010 for SQL errors.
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
     * Builds the same query and mapping as findObject but collects every row. It returns an empty
     * list when nothing matches, never null.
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
            	for (int n = 0; n < nCond; n++) {
            		// Same WHERE construction as findObject: each field is appended as "field =
            		// ?", joined by AND.
            		sql = sql + WHERE_OR_AND + qc.getField(n) + " = ?";
            		WHERE_OR_AND = " AND ";
            	}
            }
            
            ps = conn.prepareStatement(sql);

            if (nCond > 0) {
            	for (int n = 0; n < nCond; n++) {
            		Object value = qc.getValue(n);
            		if (value instanceof String) {
            			ps.setString(n + 1, (String)value);
            		} else if (value instanceof Integer) {
            			ps.setInt(n + 1, ((Integer)value).intValue());
            		}
            	}
            }
            
            ResultSet rs = ps.executeQuery();
            
            MxsFileManager fm = MxsFileManager.getInstance();
            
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
		        
            	//large data의 경우 file을 조회할 필요가 없으므로 필요할 경우만 조회
            	if(qc.isQueryLargeData()){
		        	if(cpa.getStorageType() == 1){
		        		cpa.setContent(new BfFile(rs.getBinaryStream("cpa_file_content")));
		        	}else{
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
	 * sqlNo must be 0 or 1; anything else, such as -1 or 2 with _sqlSet holding 2 entries, throws
	 * 1016. Index 0 returns the CPAs tied to an MPC. Index 1 expects qc's first value to be a
	 * CpaVO, rewrites only its row through updateCpaInfo, and returns null.
	 */
	public ArrayList executeQuery(int sqlNo, QueryCondition qc)
			throws MxsDAOException 
	{
        if (sqlNo >= _sqlSet.length  ||  sqlNo < 0)	 {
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
	            
	            // Only the first condition's value is read; its field name is ignored, and the
	            // value must be a String obid.
	            String mpcObid = (String)qc.getValue(0);
	            
	            ps.setString(1, mpcObid);
	            
	            ResultSet rs = ps.executeQuery();
	            
	            // Rows are mapped without storage type, file path, content or user_id, because
	            // these VOs leave those fields unset. The query has no user_id subquery.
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
		else {
		
			if (sqlNo == 1) {
				// The first value is cast to CpaVO, so callers must put the VO itself in the
				// condition rather than an obid.
				CpaVO vo = (CpaVO)qc.getValue(0);
				updateCpaInfo(vo);
			}
		}
		
		// Reached only by the sqlNo 1 update path, which has no rows to return.
		return null;
    }
    
	
	/**
	 * Updates one column of one CPA row through the MxsDAO helper, passing bf_mxs_cpa as the
	 * table.
	 */
	public boolean updateObject(String obid, String field, Object value)
			throws MxsDAOException {
		return super.updateObject(_tableName, obid, field, value);
	}
	
	/*
	 * 	update cpa index info
	 *  
	 */
    private boolean updateCpaInfo(MxsObject obj) throws MxsDAOException {
    	// Rewrites the CPA row only; child tables are left as they are. The file and rollback
    	// handling matches updateObject, and it is reached only through executeQuery with sqlNo 1.
    	_logger.debug("==> CpaDB2DAO, updateCpaInfo");
    	// oldPath holds a file to delete once the commit succeeds. newFile records that this call
    	// saved a new file, which the error handlers must remove.
    	String oldPath = null;
    	boolean newFile = false;
    	if (!(obj instanceof CpaVO)) {
             throw new MxsDAOException(1005);
         }
    	
    	 CpaVO cpa = (CpaVO)obj;
         BfFile cpaFile = cpa.getContent();
         
         // Content is required even when stUpdate is not "1" and the content is not written.
         if (cpaFile == null) {
         	throw new MxsDAOException(1014);
         }
         
         MxsFileManager fm = MxsFileManager.getInstance();
         
         DBAgent tx = new DBAgent();
         
         try {
             Connection conn = tx.open();
             PreparedStatement ps = null;
             
             // Only the string "1" selects the longer statement with storage_type, cpa_file_path
             // and cpa_file_content (22 parameters). Null or any other value appends just WHERE
             // obid=? (19 parameters).
             String isSTUpdate = (String)cpa.getExtension("stUpdate");
             
             String sql = _UPDATE_CPA_STATEMENT;

 			if("1".equals(isSTUpdate)){
 				sql += " ,storage_type=?, cpa_file_path=?, cpa_file_content=? WHERE obid=?";	
 			}else{
 				sql += " WHERE obid=?";	
 			}
			ps = conn.prepareStatement(sql);

			
             // Indices 1 to 18 follow the SET order of _UPDATE_CPA_STATEMENT.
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

 			// query result가 large data 인 경우는 update하지 않음. 필요한 경우 강제로 파라메터 set
 			if("1".equals(cpa.getExtension("stUpdate"))){
 				//저장 타입 update
 				ps.setInt(19, cpa.getStorageType());
 				
 				// The path currently recorded on the VO. It becomes either the file to drop or the
 				// value replaced by a freshly saved path.
 				String orgPath = cpa.getCpaFilePath();
 				_logger.debug("cpa storage type update");
 				// Switching to in-table storage: the old file is deleted only after the update
 				// commits, so a failed update leaves it in place.
 				if(cpa.getStorageType() == 1){
 					// If the VO had no path, oldPath stays null and no file is deleted after the
 					// commit.
 					ps.setString(20, null);
 					
 					oldPath = orgPath;
 		        	
 		  			byte[] content = cpaFile.toByteArray();
 		  			ByteArrayInputStream bais = new ByteArrayInputStream(content);
 		        	
 		  			ps.setBinaryStream(21, bais, content.length);
 		  			
 		  			bais.close();
 		        }else{
 		 	        //내용을 업데이트 함
 		 	        if(orgPath != null && orgPath.length() > 0){
 		 	        	// The content is written to a new file instead of overwriting the old one.
 		 	        	// For example, with path A recorded, save returns B and cpa_file_path
 		 	        	// becomes B. A is deleted after commit, while on failure B is deleted and
 		 	        	// A is kept. A save failure here reaches the outer BfFileException handler
 		 	        	// (1008).
 		 	        	oldPath = orgPath;
 		 	        	orgPath = fm.save(cpaFile, new CpaFileSaveStrategy(fm.getRootDir(), fm.getNumFiles()));
 		 	        	newFile = true;
 		 	        	ps.setString(20, orgPath);
 		 	        }else{
 		 	        	try{
 		 	        		// With no previous path there is nothing to delete after the commit. A
 		 	        		// save failure in this branch throws 1015 directly.
 		 	        		CpaFileSaveStrategy cpaFss = new CpaFileSaveStrategy(fm.getRootDir(), fm.getNumFiles());
 		 	        		orgPath = fm.save(cpaFile, cpaFss);
 		 	        		newFile = true;
 		 	        		
 		 	        		ps.setString(20, orgPath);
 		 	        	}catch (BfFileException e) {
 		 	        		throw new MxsDAOException(1015, e);
 		 	        	}
 		 	        }
 		 	        
 		 	       // File-backed rows clear the content column.
 		 	       ps.setBinaryStream(21, null, 0);
 		        }
 		        
 		        // The VO keeps the path actually written, so the error handlers delete the right
 		        // file. On a failed update only a newly created file is removed, never the one at
 		        // the old path.
 		        cpa.setCpaFilePath(orgPath);
 		        //obid를 22에 set
 		        ps.setString(22, cpa.getObid());
 			}else{
 				// In the short form the obid is parameter 19. storage_type, cpa_file_path and
 				// cpa_file_content keep their stored values.
 				ps.setString(19, cpa.getObid());
 			}

 			// An obid matching no row updates nothing and raises no error, so the method still
 			// returns true.
 			ps.executeUpdate();
 			ps.close();


             tx.commit();
             // The replaced file is removed only after a successful commit, so any earlier failure
             // leaves it in place.
             if(oldPath != null) fm.delete(oldPath);
		} catch (BfFileException e) {
			// Each handler deletes a file only when stUpdate is "1", a path is set, this call
			// saved the file and the type is 0. Any earlier path is never touched. File,
			// persistence and I/O errors map to 1008, and SQL errors to 1010.
			tx.rollback(e);
			//에러 발생할 경우 로컬파일 삭제
			if("1".equals(cpa.getExtension("stUpdate")) && 
				cpa.getCpaFilePath() != null && newFile &&
				cpa.getStorageType() == 0 ){
				fm.delete(cpa.getCpaFilePath());
    		}
			
			throw new MxsDAOException(1008, e);
		}  catch (BfPersistenceException e) {
			tx.rollback(e);
			//에러 발생할 경우 로컬파일 삭제
			if("1".equals(cpa.getExtension("stUpdate")) && 
				cpa.getCpaFilePath() != null && newFile && 
				cpa.getStorageType() == 0 ){
				fm.delete(cpa.getCpaFilePath());
    		}
			throw new MxsDAOException(1008, e);
		}  catch (IOException e) {
			tx.rollback(e);
			//에러 발생할 경우 로컬파일 삭제
			if("1".equals(cpa.getExtension("stUpdate")) && 
				cpa.getCpaFilePath() != null && newFile &&
				cpa.getStorageType() == 0 ){
				fm.delete(cpa.getCpaFilePath());
    		}
			
			throw new MxsDAOException(1008, e);
		} catch (SQLException e) {
        	tx.rollback(e);
        	
        	//에러 발생할 경우 로컬파일 삭제
        	if("1".equals(cpa.getExtension("stUpdate")) && 
        			cpa.getCpaFilePath() != null && newFile && 
        			cpa.getStorageType() == 0 ){
            	fm.delete(cpa.getCpaFilePath());
        	}
        	
        	throw new MxsDAOException(1010, e);
        } finally {
            tx.close();
        }
        
        _logger.debug("<== CpaDB2DAO, updateCpaInfo");
        return true;
	 }
	
    /**
     * Rewrites the CPA row, then replaces every child set. Each child table is cleared by cpa_obid
     * and filled again from the VO, all in one transaction. Content is required, as in
     * updateCpaInfo.
     */
    public boolean updateObject(MxsObject obj) throws MxsDAOException {
    	// The CPA row is updated exactly as in updateCpaInfo; the child rows are then replaced on
    	// the same connection.
    	_logger.debug("==> CpaDB2DAO, updateObject");
    	String oldPath = null;
    	boolean newFile = false;
        if (!(obj instanceof CpaVO)) {
            throw new MxsDAOException(1005);
        }
        
        CpaVO cpa = (CpaVO)obj;
        BfFile cpaFile = cpa.getContent();
        
        if (cpaFile == null) {
        	throw new MxsDAOException(1014);
        }
        
        MxsFileManager fm = MxsFileManager.getInstance();
        
        DBAgent tx = new DBAgent();
        
        try {
            Connection conn = tx.open();
            
            String cpaObid = cpa.getObid();
            
            String isSTUpdate = (String)cpa.getExtension("stUpdate");
            
            String sql = _UPDATE_CPA_STATEMENT;

			if("1".equals(isSTUpdate)){
				sql += " ,storage_type=?, cpa_file_path=?, cpa_file_content=? WHERE obid=?";	
			}else{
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

			// query result가 large data 인 경우는 update하지 않음. 필요한 경우 강제로 파라메터 set
			if("1".equals(cpa.getExtension("stUpdate"))){
				//저장 타입 update
				ps.setInt(19, cpa.getStorageType());
				
				String orgPath = cpa.getCpaFilePath();
				_logger.debug("cpa storage type update");
				if(cpa.getStorageType() == 1){
					ps.setString(20, null);
					
					oldPath = orgPath;
		        	
		  			byte[] content = cpaFile.toByteArray();
		  			ByteArrayInputStream bais = new ByteArrayInputStream(content);
		        	
		  			ps.setBinaryStream(21, bais, content.length);
		  			
		  			bais.close();
		        }else{
		 	        //내용을 업데이트 함
		 	        if(orgPath != null && orgPath.length() > 0){
		 	        	oldPath = orgPath;
		 	        	orgPath = fm.save(cpaFile, new CpaFileSaveStrategy(fm.getRootDir(), fm.getNumFiles()));
		 	        	newFile = true;
		 	        	ps.setString(20, orgPath);
		 	        }else{
		 	        	try{
		 	        		CpaFileSaveStrategy cpaFss = new CpaFileSaveStrategy(fm.getRootDir(), fm.getNumFiles());
		 	        		orgPath = fm.save(cpaFile, cpaFss);
		 	        		newFile = true;
		 	        		
		 	        		ps.setString(20, orgPath);
		 	        	}catch (BfFileException e) {
		 	        		throw new MxsDAOException(1015, e);
		 	        	}
		 	        }
		 	        
		 	       ps.setBinaryStream(21, null, 0);
		        }
		        
		        cpa.setCpaFilePath(orgPath);
		        //obid를 22에 set
		        ps.setString(22, cpa.getObid());
			}else{
				ps.setString(19, cpa.getObid());
			}

			ps.executeUpdate();
			ps.close();
            
            // This single cpa_obid condition drives the clearing of every child table below.
            QueryCondition qc = new QueryCondition();
            qc.add("cpa_obid", cpaObid);
            
            PartyIdDerbyDAO pidDAO = new PartyIdDerbyDAO();
            // Party ids are cleared with the deleteObjects inherited by this class. Most other
            // tables call deleteObjects on their own DAO. Endpoints, sec-to-cert relations, action
            // relations, actions and app performers instead use the child DAO's executeUpdate with
            // index 1 and the same condition.
            deleteObjects(pidDAO.getTableName(), qc, conn);
            
            Iterator partyIdIter = cpa.getPiVOs().iterator();
            
            while (partyIdIter.hasNext()) {
            	PartyIdVO vo = (PartyIdVO)partyIdIter.next();
            	pidDAO.insertObject(vo, conn);
            }
            
            EndpointDerbyDAO eDAO = new EndpointDerbyDAO();
            eDAO.executeUpdate(1, qc, conn);
            
            Iterator endpointIter = cpa.getEndpointVOs();
            
            while (endpointIter.hasNext()) {
            	EndpointVO vo = (EndpointVO)endpointIter.next();
            	eDAO.insertObject(vo, conn);
            }           
           
            TransportDerbyDAO tDAO = new TransportDerbyDAO();
            tDAO.deleteObjects(tDAO.getTableName(), qc, conn);
            
            Iterator transportIter = cpa.getTransportVOs();
            
            while (transportIter.hasNext()) {
            	TransportVO vo = (TransportVO)transportIter.next();
            	tDAO.insertObject(vo, conn);
            }
            
            
            CertificateDerbyDAO certDAO = new CertificateDerbyDAO();
            certDAO.deleteObjects(certDAO.getTableName(), qc, conn);
            
            Iterator certIter = cpa.getCertificateVOs().values().iterator();
            
            while (certIter.hasNext()) {
            	CertificateVO vo = (CertificateVO)certIter.next();
            	certDAO.insertObject(vo, conn);
            }
            
            SecToCertRelDerbyDAO stcDAO = new SecToCertRelDerbyDAO();
            stcDAO.executeUpdate(1, qc, conn);
            
            Iterator secCertIter = cpa.getSecToCertRelVOs().iterator();
            
            while (secCertIter.hasNext()) {
            	SecToCertRelVO vo = (SecToCertRelVO)secCertIter.next();
            	stcDAO.insertObject(vo, conn);
            }
            
            SecurityDetailsDerbyDAO sdDAO = new SecurityDetailsDerbyDAO();
            sdDAO.deleteObjects(sdDAO.getTableName(), qc, conn);
            
            Iterator secIter = cpa.getSecurityDetailVOs().values().iterator();
            
            while (secIter.hasNext()) {
            	SecurityDetailsVO vo = (SecurityDetailsVO)secIter.next();
            	sdDAO.insertObject(vo, conn);
            }
            
            DocExchangeDerbyDAO dxDAO = new DocExchangeDerbyDAO();
            dxDAO.deleteObjects(dxDAO.getTableName(), qc, conn);
            
            Iterator docExchangeIter = cpa.getDocExchangeVOs();
            
            while (docExchangeIter.hasNext()) {
            	DocExchangeVO vo = (DocExchangeVO)docExchangeIter.next();
            	dxDAO.insertObject(vo, conn);
            }
            
            
            ActionToDcRelDerbyDAO atdDAO = new ActionToDcRelDerbyDAO();
            atdDAO.executeUpdate(1, qc, conn);
            
            Iterator actionRelIter = cpa.getActionRelVOs().iterator();
            
            while (actionRelIter.hasNext()) {
            	ActionToDcRelVO vo = (ActionToDcRelVO)actionRelIter.next();
            	atdDAO.insertObject(vo, conn);
            }
            
            DeliveryChannelDerbyDAO dcDAO = new DeliveryChannelDerbyDAO();
            dcDAO.deleteObjects(dcDAO.getTableName(), qc, conn);
            
            Iterator deliveryChannelIter = cpa.getDeliveryChannelVOs();
            
            while (deliveryChannelIter.hasNext()) {
            	DeliveryChannelVO vo = (DeliveryChannelVO)deliveryChannelIter.next();
            	dcDAO.insertObject(vo, conn);
            }    
            
            
            // Actions and app performers are cleared before the service bindings are deleted. No
            // app performer rows are inserted again in this method.
            ActionDerbyDAO acDAO = new ActionDerbyDAO();
            acDAO.executeUpdate(1, qc, conn);
            
            AppPerformerDerbyDAO apDAO = new AppPerformerDerbyDAO();
            apDAO.executeUpdate(1, qc, conn);
            
            ServiceBindingDerbyDAO sbDAO = new ServiceBindingDerbyDAO();
            sbDAO.deleteObjects(sbDAO.getTableName(), qc, conn);
            
            Iterator serviceBindingIter = cpa.getServiceBindingVOs();
            
            while (serviceBindingIter.hasNext()) {
            	ServiceBindingVO vo = (ServiceBindingVO)serviceBindingIter.next();
            	sbDAO.insertObject(vo, conn);
            }         
            
            
            // Reuses the action DAO created above; actions are written after the service bindings
            // are re-inserted.
            Iterator actionIter = cpa.getActionVOs().iterator();
            
            while (actionIter.hasNext()) {
            	ActionVO vo = (ActionVO)actionIter.next();
            	acDAO.insertObject(vo, conn);
            }   
            
            // One commit covers the CPA row and every child table. The superseded file is deleted
            // only afterwards.
            tx.commit();
            if(oldPath != null) fm.delete(oldPath);
        } catch (BfFileException e) {
			// Same cleanup rule and error codes as updateCpaInfo. Only a file saved by this call
			// is deleted, and only for type 0.
			tx.rollback(e);
			//에러 발생할 경우 로컬파일 삭제
			if("1".equals(cpa.getExtension("stUpdate")) && 
				cpa.getCpaFilePath() != null && newFile &&
				cpa.getStorageType() == 0 ){
				fm.delete(cpa.getCpaFilePath());
    		}
			
			throw new MxsDAOException(1008, e);
		}  catch (BfPersistenceException e) {
			tx.rollback(e);
			//에러 발생할 경우 로컬파일 삭제
			if("1".equals(cpa.getExtension("stUpdate")) && 
				cpa.getCpaFilePath() != null && newFile && 
				cpa.getStorageType() == 0 ){
				fm.delete(cpa.getCpaFilePath());
    		}
			throw new MxsDAOException(1008, e);
		}  catch (IOException e) {
			tx.rollback(e);
			//에러 발생할 경우 로컬파일 삭제
			if("1".equals(cpa.getExtension("stUpdate")) && 
				cpa.getCpaFilePath() != null && newFile &&
				cpa.getStorageType() == 0 ){
				fm.delete(cpa.getCpaFilePath());
    		}
			
			throw new MxsDAOException(1008, e);
		} catch (SQLException e) {
        	tx.rollback(e);
        	
        	//에러 발생할 경우 로컬파일 삭제
        	if("1".equals(cpa.getExtension("stUpdate")) && 
        			cpa.getCpaFilePath() != null && newFile && 
        			cpa.getStorageType() == 0 ){
            	fm.delete(cpa.getCpaFilePath());
        	}
        	
        	throw new MxsDAOException(1010, e);
        } finally {
            tx.close();
        }
        
        _logger.debug("<== CpaDB2DAO, updateObject");
        return true;
    }

    /**
     * Counts rows matching every condition, building the WHERE clause the same way as findObject.
     * For example, status=1 gives "SELECT COUNT(*) AS CNT from bf_mxs_cpa WHERE status = ?". The
     * table has no alias here, so condition fields must be plain column names.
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
            		if (value instanceof String) {
            			ps.setString(n + 1, (String)value);
            		} else if (value instanceof Integer) {
            			ps.setInt(n + 1, ((Integer)value).intValue());
            		}
            	}
            }
            
            ResultSet rs = ps.executeQuery();
            
            if (rs.next()) {
            	// COUNT(*) always yields one row, so this normally reads the count, and no matches
            	// give 0. It is read by position rather than by the CNT alias.
            	result = rs.getInt(1);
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
        
        return result;
    }

    

    /**
     * Deletes the CPA row, then its child rows, the WSS users tied to its party ids, and agreement
     * references, all on one connection. The file for storage type 0 is deleted after the
     * commit, so a failed commit leaves the rows and the file.
     */
    public boolean deleteObject(MxsObject obj) throws MxsDAOException {
    	
    	if (!(obj instanceof CpaVO)) {
            throw new MxsDAOException(1005);
        }

        CpaVO cpa = (CpaVO)obj;
		
        DBAgent tx = new DBAgent();
        
        // Only the VO's obid, storage type and file path are used, so a VO read without large data
        // is enough.
        String cpaObid = cpa.getObid();
        
        try {
            Connection conn = tx.open();
            PreparedStatement ps = null;
            PreparedStatement ps1 = null;
            
            ps = conn.prepareStatement(_DELETE_CPA_STATEMENT);
            ps.setString(1, cpaObid);
            
            // The CPA row goes first; every child table is then cleared by cpa_obid on the same
            // connection and transaction.
            ps.executeUpdate();
            ps.close();
            
            
            PartyIdDerbyDAO partyIdDAO = new PartyIdDerbyDAO();
            
            QueryCondition qc = new QueryCondition();
            qc.add("cpa_obid", cpaObid);
            
            // This lookup is called without conn. It must run before the party-id rows are deleted
            // below, because their obids are needed to find the WSS users.
            ArrayList partyIdList = partyIdDAO.findObjects(qc);
            
            
            Vector partyIds = new Vector();
            Iterator partyIdIter = partyIdList.iterator();
            
            while (partyIdIter.hasNext()) {
            	PartyIdVO vo = (PartyIdVO)partyIdIter.next();
            	partyIds.add(vo.getObid());
            }
            
            // Matches WSS users whose party_id_obid is any obid collected above. They are deleted
            // before the party ids they reference.
            QueryCondition qc1 = new QueryCondition();
            qc1.setInClause("party_id_obid", partyIds);
            
            deleteObjects("bf_mxs_wss_user", qc1, conn);
            
            partyIdDAO.deleteObjects(partyIdDAO.getTableName(), qc, conn);
         
            EndpointDerbyDAO eDAO = new EndpointDerbyDAO();
            eDAO.executeUpdate(1, qc, conn);
            
            TransportDerbyDAO tDAO = new TransportDerbyDAO();
            tDAO.deleteObjects(tDAO.getTableName(), qc, conn);
            
            CertificateDerbyDAO certDAO = new CertificateDerbyDAO();
            certDAO.deleteObjects(certDAO.getTableName(), qc, conn);
            
            SecToCertRelDerbyDAO stcDAO = new SecToCertRelDerbyDAO();
            stcDAO.executeUpdate(1, qc, conn);
            
            SecurityDetailsDerbyDAO sdDAO = new SecurityDetailsDerbyDAO();
            sdDAO.deleteObjects(sdDAO.getTableName(), qc, conn);
            
            DocExchangeDerbyDAO dxDAO = new DocExchangeDerbyDAO();
            dxDAO.deleteObjects(dxDAO.getTableName(), qc, conn);
            
            ActionToDcRelDerbyDAO atdDAO = new ActionToDcRelDerbyDAO();
            atdDAO.executeUpdate(1, qc, conn);
            
            
            DeliveryChannelDerbyDAO dcDAO = new DeliveryChannelDerbyDAO();
            dcDAO.deleteObjects(dcDAO.getTableName(), qc, conn);
                    
            ActionDerbyDAO acDAO = new ActionDerbyDAO();
            acDAO.executeUpdate(1, qc, conn);
            
            AppPerformerDerbyDAO apDAO = new AppPerformerDerbyDAO();
            apDAO.executeUpdate(1, qc, conn);
            
            ServiceBindingDerbyDAO sbDAO = new ServiceBindingDerbyDAO();
            sbDAO.deleteObjects(sbDAO.getTableName(), qc, conn);
            
            // Agreement references are keyed by ref_obid rather than cpa_obid, so a fresh
            // condition replaces the old one.
            qc = new QueryCondition();
            qc.add("ref_obid", cpaObid);
            
            deleteObjects("bf_mxs_eb30_agreement_ref", qc, conn);
            
            tx.commit();
            
            // Type 0 files are deleted only after the commit. Type 1 content was stored in the row
            // and is gone with it.
            if(0 == cpa.getStorageType()){
            	MxsFileManager fm = MxsFileManager.getInstance();
            	fm.delete(cpa.getCpaFilePath());
        	}
        } catch (BfPersistenceException e) {
        	// Failures roll back and leave any file in place. Persistence errors map to 1009, and
        	// SQL or any other exception to 1010.
        	tx.rollback(e);
        	throw new MxsDAOException(1009, e);  
        } catch (SQLException e) {
        	tx.rollback(e);
        	throw new MxsDAOException(1010, e);
		} catch (Exception e) {
			tx.rollback(e);
			throw new MxsDAOException(1010, e);
		}
        finally {
            tx.close();
        }
		
		return true;
	}
	
	
	
}
