/*
 * Stores CPA records in the Oracle table bf_mxs_cpa, together with the child rows each CPA owns:
 * party IDs, certificates, security details, transports, endpoints, document exchanges, delivery
 * channels, service bindings, actions and the relations between them. Each write opens its own
 * DBAgent transaction, hands that one connection to the child DAOs and commits once, so the main
 * row and its children succeed or roll back together. The CPA document is kept either as a file
 * through MxsFileManager (storage type 0) or in the cpa_file_content column (storage type 1). New
 * files are written before the SQL runs, and replaced files are deleted only after commit, so a
 * rollback leaves the previous file in place. Lookups and counts build their WHERE clause from the
 * field/value pairs of a QueryCondition.
 */
package kr.co.zalsatix.mxs.ebms.dao.oracle;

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
import kr.co.zalsatix.mxs.ebms.dao.sqlite.PartyIdSqliteDAO;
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
 * A MxsDAO subclass for CPA rows; each public method creates its own DBAgent, so an instance holds
 * no connection state between calls.
 */
public class CpaOracleDAO extends MxsDAO {
    private static final Logger _logger = Logger.getLogger(CpaOracleDAO.class);
    
	/**
	 * Table targeted by every statement below and by the generic single-column updateObject.
	 */
	private final String _tableName = "bf_mxs_cpa";
	/**
	 * Has 22 placeholders in column order, and insertObject binds them by index 1 to 22, so adding
	 * a column means shifting every later index. created_on and the modified_* columns are not
	 * listed here.
	 */
	private final String _INSERT_CPA_STATEMENT = 
		"INSERT INTO " + _tableName + " (obid, created_by, cpa_id, cpa_name, version, "+
		"  status, lifetime_start, lifetime_end, invocation_limit, concurrent_conversation, "+
		" invocation_count, party_name, default_msh_channel_id, default_msh_package_id, partner_default_msh_channel_id, "+	
		"  cpa_purpose, storage_type, cpa_file_path, cpa_file_content, user_obid, "+
		"  keystore_obid, description) VALUES "+
		"       (?, ?, ?, ?, ?, "+
		"       ?, ?, ?, ?, ?, "+
		"       ?, ?, ?, ?, ?, "+
		"       ?, ?, ?, ?, ?, "+
		"       ?, ?)";
	/**
	 * Has no WHERE clause, because findObject and findObjects append one term per condition. The
	 * table alias cpa feeds the scalar subquery that fetches user_id from bf_mxs_user; that value
	 * is null when no user row matches.
	 */
	private final String _FIND_CPA_STATEMENT =
	                    "SELECT obid, created_by, created_on, modified_by, modified_on, cpa_id, "+
						     "cpa_name, version, status, lifetime_start, lifetime_end, "+
						     "invocation_limit, concurrent_conversation, invocation_count, party_name,"+
                             " default_msh_channel_id,  default_msh_package_id, partner_default_msh_channel_id, "+
                             " cpa_purpose, storage_type, cpa_file_path, cpa_file_content, "+
                             " user_obid, (select user_id from bf_mxs_user where obid = "+
                             " cpa.user_obid ) AS user_id, keystore_obid, description "+
                             " FROM " + _tableName +" cpa ";
	/**
	 * Ends after description=? with no WHERE clause. The update methods append either the three
	 * storage columns plus WHERE (placeholders 19 to 22) or just WHERE obid=? (placeholder 19).
	 * modified_on comes from the database clock, not from a parameter.
	 */
	private final String _UPDATE_CPA_STATEMENT =
	                        "UPDATE " + _tableName + " SET modified_by=?, modified_on = SYSTIMESTAMP, cpa_id=?, cpa_name=?, "+
							" version=?, status=?, lifetime_start=?, lifetime_end=?, "+
							" invocation_limit=?, concurrent_conversation=?, invocation_count=?, "+
							" party_name=?, default_msh_channel_id=?, default_msh_package_id=?, "+
							" partner_default_msh_channel_id=?, cpa_purpose=?, "+
							" user_obid=?, keystore_obid=?, description=? ";
	/**
	 * Removes only the main row; deleteObject clears the child tables separately on the same
	 * connection.
	 */
	private final String _DELETE_CPA_STATEMENT = "DELETE FROM " + _tableName + " WHERE obid=?";
	/**
	 * Finds CPAs reachable from one MPC. MPC bindings give action obids, each action's service
	 * binding gives cpa_obid, and DISTINCT collapses a CPA reached through several actions. The
	 * single placeholder is the MPC obid. SELECT * returns no user_id column.
	 */
	private final String _FIND_CPA_WITH_MPC_STATEMENT = "SELECT * " +
            " FROM " + _tableName + 
			" WHERE obid IN ("+
			"       SELECT DISTINCT cpa_obid"+
			"\t        FROM bf_mxs_action action, bf_mxs_service_binding sb"+
			"        WHERE action.service_binding_obid = sb.obid"+
			"\t\t         AND action.obid IN ("+
			"                         SELECT BINDING.action_obid"+
			"\t\t\t\t\t\t\t  FROM bf_mxs_mpc mpc, bf_mxs_mpc_binding BINDING"+
			"                          WHERE mpc.obid = BINDING.mpc_obid AND mpc.obid = ?))";
									
	/**
	 * Indexed by the sqlNo argument of executeQuery: 0 is the MPC lookup and 1 the update. The
	 * bounds check there uses this array's length of 2, but the sqlNo 1 branch builds its own
	 * statement.
	 */
	private String _sqlSet[] = { _FIND_CPA_WITH_MPC_STATEMENT, _UPDATE_CPA_STATEMENT};

	/**
	 * Writes a new CPA and all its child rows in one transaction and returns true; every failure
	 * is thrown as MxsDAOException. The VO must be a CpaVO (else 1005) and must carry content
	 * (else 1014).
	 */
	public boolean insertObject(MxsObject obj) throws MxsDAOException {
		if (!(obj instanceof CpaVO))
			throw new MxsDAOException(1005);
			
		CpaVO cpa = (CpaVO) obj;
		BfFile cpaFile = cpa.getContent();
		if (cpaFile == null)
			throw new MxsDAOException(1014);
			
		// Stays empty unless the storage type is 0; the failure paths pass it to fm.delete only in
		// that case.
		String cpaFilePath = "";
		MxsFileManager fm = MxsFileManager.getInstance();
		// Storage type 0 keeps the document as a file. It is saved before the transaction opens so
		// its path can go into cpa_file_path, and it is deleted again if any later step fails.
		if (cpa.getStorageType() == 0) {
			try {
				CpaFileSaveStrategy ebmsFss = 
						new CpaFileSaveStrategy(fm.getRootDir(), fm.getNumFiles());
				cpaFilePath = fm.save(cpaFile, ebmsFss);
			} catch(BfFileException e) {
				throw new MxsDAOException(1011, e);
			}
			// Written back to the VO because parameter 18 is read from cpa.getCpaFilePath(). For
			// other storage types, that parameter is whatever path the caller set.
			cpa.setCpaFilePath(cpaFilePath);
		}

		DBAgent tx = new DBAgent();
		try {
			Connection conn = tx.open();
			PreparedStatement ps = null;
			try {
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
				// Storage type 1 stores the whole document as a blob. The byte array is built
				// first so the exact length can be passed to setBinaryStream.
				if (cpa.getStorageType() == 1)
				{
					// setBinaryStream (parameterIndex, x, length)
					byte[] content = cpaFile.toByteArray();
					ByteArrayInputStream bais = new ByteArrayInputStream(content);
					ps.setBinaryStream(19, bais, content.length);
					// Closing a ByteArrayInputStream has no effect, so the stream is still
					// readable when executeUpdate consumes it.
					bais.close();
				}
				else
				{
					// Any storage type other than 1 writes no blob content.
					ps.setBinaryStream(19, null, 0);
				}
				ps.setString(20, cpa.getUserObid());
				ps.setString(21, cpa.getKeyStoreObid());
				ps.setString(22, cpa.getDescription());

				ps.executeUpdate();
			}
			finally {
				// Closing the statement in this inner finally frees it before the child inserts
				// reuse the connection. A close error is ignored so it cannot mask the real
				// outcome.
				if (ps != null) {
					try {
						ps.close();
					} catch (SQLException ignore) {}
				}
			}

			// Party Id DAO 처리
			PartyIdOracleDAO partyIdDAO = new PartyIdOracleDAO();
			// Every child DAO gets the same connection ahead of the single commit below. An
			// exception from any child reaches the catch blocks, which roll back the main row as
			// well.
			Iterator i = cpa.getPiVOs().iterator();
			while(i.hasNext()) {
				PartyIdVO vo = (PartyIdVO) i.next();
				partyIdDAO.insertObject(vo, conn);
			}
			
			// Certificate DAO 처리
			CertificateOracleDAO certDAO = new CertificateOracleDAO();
			// Certificates and security details come from map values, so their insert order
			// follows the map's iteration order.
			i = cpa.getCertificateVOs().values().iterator();
			while(i.hasNext()) {
				CertificateVO vo = (CertificateVO) i.next();
				certDAO.insertObject(vo, conn);
			}

			// Security Detail DAO 처리
			SecurityDetailsOracleDAO secDAO = new SecurityDetailsOracleDAO();
			i = cpa.getSecurityDetailVOs().values().iterator();
			while(i.hasNext()) {
				SecurityDetailsVO vo = (SecurityDetailsVO) i.next();
				secDAO.insertObject(vo, conn);
			}
			
			// SecToCertRel DAO 처리
			SecToCertRelOracleDAO secCertDAO = new SecToCertRelOracleDAO();
			// Relations between security details and certificates are written after both sides
			// have been inserted.
			i = cpa.getSecToCertRelVOs().iterator();
			while(i.hasNext()) {
				SecToCertRelVO vo = (SecToCertRelVO) i.next();
				secCertDAO.insertObject(vo, conn);
			}
			
			// Transport DAO 처리
			TransportOracleDAO tDAO = new TransportOracleDAO();
			// getTransportVOs, getEndpointVOs, getDocExchangeVOs, getDeliveryChannelVOs and
			// getServiceBindingVOs already return iterators, unlike the collection getters that
			// need iterator().
			i = cpa.getTransportVOs();
			while(i.hasNext()) {
				TransportVO vo = (TransportVO) i.next();
				tDAO.insertObject(vo, conn);
			}

			// Endpoint DAO 처리
			EndpointOracleDAO eDAO = new EndpointOracleDAO();
			i = cpa.getEndpointVOs();
			while(i.hasNext()) {
				EndpointVO vo = (EndpointVO) i.next();
				eDAO.insertObject(vo, conn);
			}

			// DocExchange DAO 처리
			DocExchangeOracleDAO dxDAO = new DocExchangeOracleDAO();
			i = cpa.getDocExchangeVOs();
			while(i.hasNext()) {
				DocExchangeVO vo = (DocExchangeVO) i.next();
				dxDAO.insertObject(vo, conn);
			}

			// DeliveryChannel DAO 처리
			DeliveryChannelOracleDAO dDAO = new DeliveryChannelOracleDAO();
			i = cpa.getDeliveryChannelVOs();
			while(i.hasNext()) {
				DeliveryChannelVO vo = (DeliveryChannelVO) i.next();
				dDAO.insertObject(vo, conn);
			}

			// ActionToDcRel DAO 처리
			ActionToDcRelOracleDAO atDAO = new ActionToDcRelOracleDAO();
			// Relations between actions and delivery channels are inserted after the delivery
			// channels.
			i = cpa.getActionRelVOs().iterator();
			while(i.hasNext()) {
				ActionToDcRelVO vo = (ActionToDcRelVO) i.next();
				atDAO.insertObject(vo, conn);
			}

			// ServiceBinding DAO 처리
			ServiceBindingOracleDAO sDAO = new ServiceBindingOracleDAO();
			// Service bindings go in before actions. The MPC query joins
			// action.service_binding_obid to the binding obid, and updateObject keeps the same
			// order.
			i = cpa.getServiceBindingVOs();
			while(i.hasNext()) {
				ServiceBindingVO vo = (ServiceBindingVO) i.next();
				sDAO.insertObject(vo, conn);
			}

			// Action DAO 처리
			ActionOracleDAO acDAO = new ActionOracleDAO();
			i = cpa.getActionVOs().iterator();
			while(i.hasNext()) {
				ActionVO vo = (ActionVO) i.next();
				acDAO.insertObject(vo, conn);
			}

			// A single commit covers the main row and every child row inserted above.
			tx.commit();
		} catch(BfPersistenceException e) {
			// Each failure path rolls back, removes a file saved for storage type 0 so it is not
			// left behind, and rethrows. Persistence errors become 1006; SQL errors and anything
			// else become 1010.
			tx.rollback(e);
			if(cpa.getStorageType() == 0)
				fm.delete(cpaFilePath);
			throw new MxsDAOException(1006, e);
		} catch(SQLException e) {
			tx.rollback(e);
			if(cpa.getStorageType() == 0)
				fm.delete(cpaFilePath);
			throw new MxsDAOException(1010, e);
		} catch(Exception e) {
			tx.rollback(e);
			if(cpa.getStorageType() == 0)
				fm.delete(cpaFilePath);
			e.printStackTrace();
			throw new MxsDAOException(1010, e);
		} finally {
			// Runs after both commit and rollback to release the connection.
			tx.close();
		}
		
		return true;
	}

	/**
	 * Returns the first row that matches all equality conditions in qc, or null when none match;
	 * later rows are ignored. The document content is loaded only when qc asks for large data.
	 */
	public MxsObject findObject(QueryCondition qc) throws MxsDAOException {
		DBAgent tx = new DBAgent();
		PreparedStatement ps = null;
		ResultSet rs = null;
		CpaVO cpa = null;
		
		try {
			Connection conn = tx.open();

			String sql = _FIND_CPA_STATEMENT;
			// Switches to " AND " after the first term. For example, fields cpa_id and status give
			// "... cpa WHERE cpa_id = ? AND status = ?", and values "A1" and 1 are then bound to
			// placeholders 1 and 2.
			String WHERE_OR_AND = " WHERE ";
			// With zero conditions the statement has no WHERE clause, so whichever row the
			// database returns first is used.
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
					// Only String and Integer values are bound, each at the condition index plus
					// one.
					Object value = qc.getValue(n);
					if      (value instanceof String) ps.setString(n+1, (String)value);
					else if (value instanceof Integer) ps.setInt(n+1, ((Integer)value).intValue());
				}
			}
			
			rs = ps.executeQuery();
			MxsFileManager fm = MxsFileManager.getInstance();
			if (rs.next()) {
				// The same column mapping appears in findObjects and, in part, in executeQuery;
				// keep them in step with _FIND_CPA_STATEMENT.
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
				// Content loading is opt-in. Storage type 1 wraps the blob stream, and any other
				// type asks MxsFileManager for the file at cpa_file_path.
				if (qc.isQueryLargeData()) {
					if (cpa.getStorageType() == 1) {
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
		} catch(BfPersistenceException e) {
			throw new MxsDAOException(1007, e);
		} catch(SQLException e) {
			throw new MxsDAOException(1010, e);
		} finally {
			
			// The result set, statement and agent are closed in that order whether or not the
			// query failed; close errors are swallowed.
			if (rs != null) {
				try {
					rs.close();
				} catch (SQLException ignore) {}
			}

			if (ps != null) {
				try {
					ps.close();
				} catch (SQLException ignore) {}
			}
			tx.close();
		}
		return cpa;
	}

	/**
	 * Builds the query and maps columns exactly as findObject does, but collects every matching
	 * row. Returns an empty list when nothing matches.
	 */
	public ArrayList findObjects(QueryCondition qc) throws MxsDAOException {
		ArrayList list = new ArrayList();
		DBAgent tx = new DBAgent();
		PreparedStatement ps = null;
		ResultSet rs = null;
		
		try {
			Connection conn = tx.open();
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
					if      (value instanceof String) ps.setString(n+1, (String)value);
					else if (value instanceof Integer) ps.setInt(n+1, ((Integer)value).intValue());
				}
			}
			
			rs = ps.executeQuery();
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
				// When large data is requested, content is loaded for every row: a blob stream for
				// storage type 1, a file read otherwise. A large result can therefore mean one
				// file read per CPA.
				if (qc.isQueryLargeData()) {
					if (cpa.getStorageType() == 1) {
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

		}  catch(BfPersistenceException e) {
			throw new MxsDAOException(1007, e);
		} catch(SQLException e) {
			throw new MxsDAOException(1010, e);
		} finally {
			if (rs != null) {
				try {
					rs.close();
				} catch (SQLException ignore) {}
			}
			if (ps != null) {
				try { ps.close(); } catch (SQLException ignore) {}
			}
			tx.close();
		}
		
		return list;
	}
	
	/**
	 * Dispatches on sqlNo. Value 0 lists the CPAs bound to an MPC and returns them; value 1
	 * updates a CPA through updateCpaInfo and returns null. Any other value throws 1016 before a
	 * connection is opened.
	 */
	public ArrayList executeQuery(int sqlNo, QueryCondition qc) throws MxsDAOException {
		
		if ((sqlNo >= _sqlSet.length) || (sqlNo < 0)) 
			throw new MxsDAOException(1016);
		
		if (sqlNo == 0) {
		    ArrayList list = new ArrayList();
	        DBAgent tx = new DBAgent();
	        PreparedStatement ps = null;
	        ResultSet rs = null;
	        
	        try {
	            Connection conn = tx.open();
	            String sql = _sqlSet[sqlNo];
	
	    		ps = conn.prepareStatement(sql);
	            // The first value in qc must be the MPC obid as a String; its field name is not
	            // used.
	            String mpcObid = (String) qc.getValue(0);
	            
	            ps.setString(1, mpcObid);
	    		rs = ps.executeQuery();
	            
	    		// The rows come from SELECT *, so there is no user_id, and storage type, file path
	    		// and content are not copied. These VOs hold only the descriptive columns.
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
	            // Commits a read-only transaction; the rollbacks below follow the pattern of the
	            // write methods.
	            tx.commit();
	            
	    	}  catch(BfPersistenceException e) {
	            tx.rollback(e);
		        throw new MxsDAOException(1007, e);
	    	} catch(SQLException e) {
	    		e.printStackTrace();
	    		tx.rollback(e);
	            throw new MxsDAOException(1010, e);
	        } finally {
	    		if (rs != null) {
	    			try {
	    				rs.close();
	    			} catch (SQLException ignore) {}
	    		}
	    		if (ps != null) {
	    			try { ps.close(); } catch (SQLException ignore) {}
	    		}
	    		tx.close();
	    	}
	    	return list;
	    }
	    else if (sqlNo == 1) {
	        // Here the first value in qc is the whole CpaVO to update, not a column value.
	        CpaVO vo = (CpaVO) qc.getValue(0);
	        updateCpaInfo(vo);
	    }
	    // Reached after the update branch; the update's own true result is not passed on.
	    return null;
    }
	
	/**
	 * Generic single-column update of the CPA row, delegated to MxsDAO with this table name.
	 */
	public boolean updateObject(String obid, String field, Object value) throws MxsDAOException {
		return super.updateObject(_tableName, obid, field, value);
	}
	
	/**
	 * Updates the main CPA row and replaces its party IDs in one transaction, leaving all other
	 * child tables untouched; updateObject does the full replacement. Content must be present even
	 * when the storage columns are not being changed.
	 */
	private boolean updateCpaInfo(MxsObject obj) throws MxsDAOException {
        _logger.debug("==> CpaOracleDAO, updateCpaInfo");
        
        if (!(obj instanceof CpaVO))
            throw new MxsDAOException(1005);
            
        CpaVO cpa = (CpaVO) obj;
 
        BfFile cpaFile = cpa.getContent();
        if (cpaFile == null)
            throw new MxsDAOException(1014);
            
        MxsFileManager fm = MxsFileManager.getInstance();
        DBAgent tx = new DBAgent();
        // newFile and oldPath record what this call wrote to disk, so the commit and failure paths
        // know which file is involved.
        boolean newFile = false;
        String oldPath = null;
        
        try {
            Connection conn = tx.open();
   
            // Only the string "1" in the stUpdate extension changes the storage columns too. Any
            // other value, including null, updates only the descriptive columns.
            String isSTUpdate = (String) cpa.getExtension("stUpdate");
            String sql = _UPDATE_CPA_STATEMENT;

            if ("1".equals(isSTUpdate)) {
                sql += " ,storage_type=?, cpa_file_path=?, cpa_file_content=? WHERE obid=?";
            }
            else {
                sql += " WHERE obid=?";
            }
            
            PreparedStatement ps = null;
            try {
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

                
                // Placeholders 19 to 22 exist only in the longer statement, so this binding must
                // follow the same stUpdate test that built the SQL.
                if ("1".equals(isSTUpdate)) {
                    
                    ps.setInt(19, cpa.getStorageType());
                    // The path currently on the VO. It either becomes the stored path or marks the
                    // file to delete after commit.
                    String orgPath = cpa.getCpaFilePath();
                    
                    // Moving to database storage leaves orgPath unchanged, so the VO keeps the
                    // previous path and the post-commit step deletes that file.
                    if (cpa.getStorageType() == 1)
                    {
                        //db로 저장이고 기존 file이 존재하면 삭제하고
                        ps.setString(20, null);
                        
                        //setBinaryStream (parameterIndex, x, length)
                        byte[] content = cpaFile.toByteArray();
                        ByteArrayInputStream bais = new ByteArrayInputStream(content);
                        ps.setBinaryStream(21, bais, content.length);
                        bais.close(); 
                    }
                    else
                    {
                        // file로 저장이면 db null로 update하고 file생성. 기존 file이 있으면 commit 후 삭제.
                        if((orgPath != null) && (orgPath.length() > 0)){
                            // With an existing path, the document is saved to a new file instead
                            // of being overwritten. The old path waits in oldPath until after
                            // commit, so a rollback still leaves the old file valid.
                            oldPath = orgPath;
                            // A BfFileException here is not wrapped as 1015 like the no-path
                            // branch below; it reaches the outer catch and becomes 1008.
                            orgPath = fm.save(cpaFile, new CpaFileSaveStrategy(fm.getRootDir(), fm.getNumFiles()));
                            newFile = true;
                            ps.setString(20, orgPath);
                        }else{
                            try {
                                // file로 저장이고 신규일 경우 ( path 없음)
                                CpaFileSaveStrategy cpaFss = 
                                    new CpaFileSaveStrategy(fm.getRootDir(), fm.getNumFiles());
                                orgPath = fm.save(cpaFile, cpaFss);
                                newFile = true;
                                ps.setString(20, orgPath);
                            } catch(BfFileException e) {
                                throw new MxsDAOException(1015, e);
                            }    
                        }
                        // File storage leaves cpa_file_content empty.
                        ps.setBinaryStream(21, null, 0);
                    }
                    
                    // The VO ends up with the new file path, or for storage type 1 the previous
                    // path, and the post-commit deletion reads this value.
                    cpa.setCpaFilePath(orgPath);
                    ps.setString(22, cpa.getObid());
                }
                else ps.setString(19, cpa.getObid());

                ps.executeUpdate();
            }
            finally {
                if (ps != null) {
                    try {
                        ps.close();
                    } catch (SQLException ignore) {}
                }
            }
            
            // Party IDs are replaced wholesale: every row with this cpa_obid is deleted, then the
            // VO's current list is inserted on the same connection.
            QueryCondition qc = new QueryCondition();
            qc.add("cpa_obid", cpa.getObid());
            
            // Party Id DAO 처리
            PartyIdSqliteDAO pidDAO = new PartyIdSqliteDAO();
            deleteObjects(pidDAO.getTableName(), qc, conn);
            Iterator i = cpa.getPiVOs().iterator();
            while(i.hasNext()) {
                PartyIdVO vo = (PartyIdVO) i.next();
                pidDAO.insertObject(vo, conn);
            }

            // Old files are deleted only after commit. That means the previous file when the
            // document moved into the database, and the superseded file when it was saved again.
            tx.commit();
            if ("1".equals(isSTUpdate) && cpa.getStorageType() == 1 && cpa.getCpaFilePath() != null)
                fm.delete(cpa.getCpaFilePath());
            if (oldPath != null)
                fm.delete(oldPath);
        } catch(BfFileException e) {
            // File, persistence and I/O failures become 1008 and SQL failures 1010, each after
            // rolling back.
            tx.rollback(e);
            if (cpa.getExtension("stUpdate") == "1" && (cpa.getCpaFilePath() != null) && cpa.getStorageType() == 0 && newFile) {
                fm.delete(cpa.getCpaFilePath());
            }
            throw new MxsDAOException(1008, e);
        } catch(BfPersistenceException e) {
            tx.rollback(e);
            if (cpa.getExtension("stUpdate") == "1" && (cpa.getCpaFilePath() != null) && cpa.getStorageType() == 0 && newFile) {
                fm.delete(cpa.getCpaFilePath());
            }
            throw new MxsDAOException(1008, e);
        } catch(IOException e) {
            tx.rollback(e);
            if (cpa.getExtension("stUpdate") == "1" && (cpa.getCpaFilePath() != null) && cpa.getStorageType() == 0 && newFile) {
                fm.delete(cpa.getCpaFilePath());
            }
            throw new MxsDAOException(1008, e);
        } catch(SQLException e) {
            tx.rollback(e);
            if (cpa.getExtension("stUpdate") == "1" && (cpa.getCpaFilePath() != null) && cpa.getStorageType() == 0 && newFile) {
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
	 * Replaces a CPA in full. It updates the main row exactly as updateCpaInfo does, then clears
	 * and rewrites every child table for this cpa_obid, all before one commit. Returns true or
	 * throws.
	 */
	public boolean updateObject(MxsObject obj) throws MxsDAOException {
        _logger.debug("==> CpaOracleDAO, updateObject");
        if (!(obj instanceof CpaVO))
            throw new MxsDAOException(1005);
            
        CpaVO cpa = (CpaVO) obj;
 
        BfFile cpaFile = cpa.getContent();
        if (cpaFile == null)
            throw new MxsDAOException(1014);
            
        MxsFileManager fm = MxsFileManager.getInstance();
        DBAgent tx = new DBAgent();
        boolean newFile = false;
        String oldPath = null;

        try {
            Connection conn = tx.open();
            String cpaObid = cpa.getObid();
                // CPA 기본 정보 업데이트 처리
            String isSTUpdate = (String) cpa.getExtension("stUpdate");
                String sql = _UPDATE_CPA_STATEMENT;
                if ("1".equals(isSTUpdate)) {
                    sql += " ,storage_type=?, cpa_file_path=?, cpa_file_content=? WHERE obid=?";
                }
                else {
                    sql += " WHERE obid=?";
                }
                
                PreparedStatement ps = null;
                try {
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

                    if ("1".equals(isSTUpdate)) {
                        
                        ps.setInt(19, cpa.getStorageType());
                        String orgPath = cpa.getCpaFilePath();
                        
                        _logger.debug("cpa storage type update");
                        if (cpa.getStorageType() == 1)
                        {
                            //db로 저장이고 기존 file이 존재하면 삭제하고
                            ps.setString(20, null);
    
                            // setBinaryStream (parameterIndex, x, length)
                            byte[] content = cpaFile.toByteArray();
                            ByteArrayInputStream bais = new ByteArrayInputStream(content);
                            ps.setBinaryStream(21, bais, content.length);
                            bais.close();
                        }
                        else
                        {
                            // file로 저장이면 db null로 update하고 file생성. 기존 file이 있으면 commit 후 삭제.
                            if((orgPath != null) && (orgPath.length() > 0)){
                                oldPath = orgPath;
                                // Uses the same new-file-then-delete-old sequence as
                                // updateCpaInfo, so the old file survives a rollback.
                                orgPath = fm.save(cpaFile, new CpaFileSaveStrategy(fm.getRootDir(), fm.getNumFiles()));
                                newFile = true;
                                ps.setString(20, orgPath);
                            }else{
                                try {
                                    // file로 저장이고 신규일 경우 ( path 없음)
                                    CpaFileSaveStrategy cpaFss = 
                                        new CpaFileSaveStrategy(fm.getRootDir(), fm.getNumFiles());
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
                    }
                    else {
                        
                        ps.setString(19, cpa.getObid());
                    }
                    
                    ps.executeUpdate();
                }
                finally {
                    if (ps != null) {
                        try {
                            ps.close();
                        } catch (SQLException ignore) {}
                    }
                }
                
                // One cpa_obid condition is shared by every child DAO below. Some clear their rows
                // with deleteObjects; others run their statement number 1 with this condition.
                QueryCondition qc = new QueryCondition();
                qc.add("cpa_obid", cpaObid);
                // Party Id DAO 처리
                PartyIdOracleDAO pidDAO = new PartyIdOracleDAO();
                deleteObjects(pidDAO.getTableName(), qc, conn);
                Iterator i = cpa.getPiVOs().iterator();
                while(i.hasNext()) {
                    PartyIdVO vo = (PartyIdVO) i.next();
                    pidDAO.insertObject(vo, conn);
                }
               
                // Endpoint DAO 처리
                EndpointOracleDAO eDAO = new EndpointOracleDAO();
                // The endpoint DAO runs its statement 1 with the cpa_obid condition before the
                // VO's endpoints are inserted again.
                eDAO.executeUpdate(1, qc, conn);
                i = cpa.getEndpointVOs();
                while(i.hasNext()) {
                    EndpointVO vo = (EndpointVO) i.next();
                    eDAO.insertObject(vo, conn);
                }
                
                // Transport DAO 처리
                TransportOracleDAO tDAO = new TransportOracleDAO();
                tDAO.deleteObjects(tDAO.getTableName(), qc, conn);
                i = cpa.getTransportVOs();
                while(i.hasNext()) {
                    TransportVO vo = (TransportVO) i.next();
                    tDAO.insertObject(vo, conn);
                }
                
                // Certificate DAO 처리
                CertificateOracleDAO certDAO = new CertificateOracleDAO();
                certDAO.deleteObjects(certDAO.getTableName(), qc, conn);
                i = cpa.getCertificateVOs().values().iterator();
                while(i.hasNext()) {
                    CertificateVO vo = (CertificateVO) i.next();
                    certDAO.insertObject(vo, conn);
                }
                
                // SecToCertRel DAO 처리
                SecToCertRelOracleDAO stcDAO = new SecToCertRelOracleDAO();
                stcDAO.executeUpdate(1, qc, conn);
                i = cpa.getSecToCertRelVOs().iterator();
                while(i.hasNext()) {
                    SecToCertRelVO vo = (SecToCertRelVO) i.next();
                    stcDAO.insertObject(vo, conn);
                }

                // Security Detail DAO 처리
                SecurityDetailsOracleDAO sdDAO = new SecurityDetailsOracleDAO();
                sdDAO.deleteObjects(sdDAO.getTableName(), qc, conn);
                i = cpa.getSecurityDetailVOs().values().iterator();
                while(i.hasNext()) {
                    SecurityDetailsVO vo = (SecurityDetailsVO) i.next();
                    sdDAO.insertObject(vo, conn);
                }
                
                // DocExchange DAO 처리
                DocExchangeOracleDAO dxDAO = new DocExchangeOracleDAO();
                dxDAO.deleteObjects(dxDAO.getTableName(), qc, conn);
                i = cpa.getDocExchangeVOs();
                while(i.hasNext()) {
                    DocExchangeVO vo = (DocExchangeVO) i.next();
                    dxDAO.insertObject(vo, conn);
                }
                
                // ActionToDcRel DAO 처리
                ActionToDcRelOracleDAO atdDAO = new ActionToDcRelOracleDAO();
                atdDAO.executeUpdate(1, qc, conn);
                i = cpa.getActionRelVOs().iterator();
                while(i.hasNext()) {
                    ActionToDcRelVO vo = (ActionToDcRelVO) i.next();
                    atdDAO.insertObject(vo, conn);
                }
                
                // DeliveryChannel DAO 처리
                DeliveryChannelOracleDAO dcDAO = new DeliveryChannelOracleDAO();
                dcDAO.deleteObjects(dcDAO.getTableName(), qc, conn);
                i = cpa.getDeliveryChannelVOs();
                while(i.hasNext()) {
                    DeliveryChannelVO vo = (DeliveryChannelVO) i.next();
                    dcDAO.insertObject(vo, conn);
                }
                
                // Action DAO 처리
                ActionOracleDAO acDAO = new ActionOracleDAO();
                // Actions get statement 1 here but are inserted again only at the end, after
                // service bindings, because action rows carry service_binding_obid.
                acDAO.executeUpdate(1, qc, conn);
                
                // App Performer DAO 처리
                AppPerformerOracleDAO apDAO = new AppPerformerOracleDAO();
                // App performer rows get statement 1, and this method does not insert any back.
                apDAO.executeUpdate(1, qc, conn);
                
                // Service Binding DAO 처리
                ServiceBindingOracleDAO sbDAO = new ServiceBindingOracleDAO();
                sbDAO.deleteObjects(sbDAO.getTableName(), qc, conn);
                i = cpa.getServiceBindingVOs();
                while(i.hasNext()) {
                    ServiceBindingVO vo = (ServiceBindingVO) i.next();
                    sbDAO.insertObject(vo, conn);
                }
                
                // Action DAO 처리
                i = cpa.getActionVOs().iterator();
                while(i.hasNext()) {
                    ActionVO vo = (ActionVO) i.next();
                    acDAO.insertObject(vo, conn);
                }
            
            // After commit, this method applies the same file cleanup as updateCpaInfo.
            tx.commit();
            if ("1".equals(isSTUpdate) && cpa.getStorageType() == 1 && cpa.getCpaFilePath() != null)
                fm.delete(cpa.getCpaFilePath());
            if (oldPath != null)
                fm.delete(oldPath);
        } catch(BfFileException e) {
            tx.rollback(e);
            
            if (cpa.getExtension("stUpdate") == "1" && (cpa.getCpaFilePath() != null) && cpa.getStorageType() == 0 && newFile) {
                fm.delete(cpa.getCpaFilePath());
            }
            throw new MxsDAOException(1008, e);
        } catch(BfPersistenceException e) {
            tx.rollback(e);
            if (cpa.getExtension("stUpdate") == "1" && (cpa.getCpaFilePath() != null) && cpa.getStorageType() == 0 && newFile) {
                fm.delete(cpa.getCpaFilePath());
            }
            throw new MxsDAOException(1008, e);
        } catch(IOException e) {
            tx.rollback(e);
            if (cpa.getExtension("stUpdate") == "1" && (cpa.getCpaFilePath() != null) && cpa.getStorageType() == 0 && newFile) {
                fm.delete(cpa.getCpaFilePath());
            }
            throw new MxsDAOException(1008, e);
        } catch(SQLException e) {
            tx.rollback(e);
            if (cpa.getExtension("stUpdate") == "1" && (cpa.getCpaFilePath() != null) && cpa.getStorageType() == 0 && newFile) {
                fm.delete(cpa.getCpaFilePath());
            }
            e.printStackTrace();
            throw new MxsDAOException(1010, e);
        } finally {
            tx.close();
        }
        
        _logger.debug("<== CpaOracleDAO, updateObject");
        return true;
    }

	/**
	 * Counts CPA rows matching the equality conditions in qc, building the WHERE clause like the
	 * finders. An empty qc counts the whole table, and 0 is returned if no count row comes back.
	 */
	public int countObject(QueryCondition qc) throws MxsDAOException {
		int result = 0;
		DBAgent tx = new DBAgent();
		PreparedStatement ps = null;
		ResultSet rs = null;

		try {
			Connection conn = tx.open();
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
					if      (value instanceof String) ps.setString(n+1, (String)value);
					else if (value instanceof Integer) ps.setInt(n+1, ((Integer)value).intValue());
				}
			}
			rs = ps.executeQuery();
			if (rs.next()) result = rs.getInt(1);
			tx.commit();
		} catch (BfPersistenceException e) {
            tx.rollback(e);
			throw new MxsDAOException(1007, e);
		} catch(SQLException e) {
            tx.rollback(e);
			throw new MxsDAOException(1010, e);
		} finally {
			if (rs != null) {
				try {
					rs.close();
				} catch (SQLException ignore) {}
			}
			if (ps != null) {
				try {
					ps.close();
				} catch (SQLException ignore) {}
			}
			tx.close();
		}
		return result;
	}
	
	/**
	 * Deletes a CPA row and its dependent rows in one transaction, then removes the document file
	 * for storage type 0. Only the VO's obid, storage type and file path are read, and the file
	 * removed is the one on the VO, not one read from the row.
	 */
	public boolean deleteObject(MxsObject obj) throws MxsDAOException {
		if (!(obj instanceof CpaVO))
			throw new MxsDAOException(1005);

		CpaVO cpa = (CpaVO) obj;
		DBAgent tx = new DBAgent();
		String cpaObid = cpa.getObid();
		try {
			Connection conn = tx.open();
			PreparedStatement ps = null;
			try {
				// The main row is deleted first and the children follow on the same uncommitted
				// connection, so a rollback restores everything if a later step fails.
				ps = conn.prepareStatement(_DELETE_CPA_STATEMENT);
				ps.setString(1, cpaObid);
				ps.executeUpdate();
			}
			finally {
				if (ps != null) {
					try {
						ps.close();
					} catch (SQLException ignore) {}
				}
			}

			// Party Id DAO 처리
			PartyIdOracleDAO partyIdDAO = new PartyIdOracleDAO();
			QueryCondition qc = new QueryCondition();
			qc.add("cpa_obid", cpaObid);
			// Party ID obids are collected first so that bf_mxs_wss_user rows can be removed by an
			// IN clause on party_id_obid before the party IDs themselves are deleted.
			ArrayList partyIdList = partyIdDAO.findObjects(qc);
			Vector partyIds = new Vector();
			Iterator i = partyIdList.iterator();
			while(i.hasNext()) {
				PartyIdVO vo = (PartyIdVO) i.next();	
				partyIds.add(vo.getObid());
			}
			
			QueryCondition qc1 = new QueryCondition();
			qc1.setInClause("party_id_obid", partyIds);
			deleteObjects("bf_mxs_wss_user", qc1, conn);
			partyIdDAO.deleteObjects(partyIdDAO.getTableName(), qc, conn);
			
			// Endpoint DAO 처리
			EndpointOracleDAO eDAO = new EndpointOracleDAO();
			eDAO.executeUpdate(1, qc, conn);
			
			// Transport DAO 처리
			TransportOracleDAO tDAO = new TransportOracleDAO();
			tDAO.deleteObjects(tDAO.getTableName(), qc, conn);
				
			// Certificate DAO 처리
			CertificateOracleDAO certDAO = new CertificateOracleDAO();
			certDAO.deleteObjects(certDAO.getTableName(), qc, conn);

			// SecToCertRel DAO 처리
			SecToCertRelOracleDAO stcDAO = new SecToCertRelOracleDAO();
			stcDAO.executeUpdate(1, qc, conn);
			
			// Security Detail DAO 처리
			SecurityDetailsOracleDAO sdDAO = new SecurityDetailsOracleDAO();
			sdDAO.deleteObjects(sdDAO.getTableName(), qc, conn);
			
			// DocExchange DAO 처리
			DocExchangeOracleDAO dxDAO = new DocExchangeOracleDAO();
			dxDAO.deleteObjects(dxDAO.getTableName(), qc, conn);
			
			// ActionToDcRel DAO 처리
			ActionToDcRelOracleDAO atdDAO = new ActionToDcRelOracleDAO();
			atdDAO.executeUpdate(1, qc, conn);
			
			// DeliveryChannel DAO 처리
			DeliveryChannelOracleDAO dcDAO = new DeliveryChannelOracleDAO();
			dcDAO.deleteObjects(dcDAO.getTableName(), qc, conn);
			
		      // MPC Binding DAO 처리
		    MpcBindingOracleDAO mpcDAO = new MpcBindingOracleDAO();
		    // MPC bindings for this CPA are cleared before actions; the MPC query shows bindings
		    // referring to actions through action_obid.
		    mpcDAO.executeUpdate(1, qc, conn);
	                
			// App Performer DAO 처리
			AppPerformerOracleDAO apDAO = new AppPerformerOracleDAO();
			apDAO.executeUpdate(1, qc, conn);
				
			// Action DAO 처리
			ActionOracleDAO acDAO = new ActionOracleDAO();
			acDAO.executeUpdate(1, qc, conn);
			
			// Service Binding DAO 처리
			ServiceBindingOracleDAO sbDAO = new ServiceBindingOracleDAO();
			sbDAO.deleteObjects(sbDAO.getTableName(), qc, conn);
			
			// A fresh condition keyed on ref_obid removes the bf_mxs_eb30_agreement_ref rows that
			// point at this CPA.
			qc = new QueryCondition();
			qc.add("ref_obid", cpaObid);
			deleteObjects("bf_mxs_eb30_agreement_ref", qc, conn);
			
			tx.commit();
			// The file is removed only after commit, so a rollback keeps the document file for the
			// restored row. A storage type 1 document goes with the row itself.
			if(0 == cpa.getStorageType()) {
				// CPA 파일 삭제 (commit 후)
				MxsFileManager fm = MxsFileManager.getInstance();
				fm.delete(cpa.getCpaFilePath());
			}
		} catch(BfPersistenceException e) {
            tx.rollback(e);
			throw new MxsDAOException(1009, e);
		} catch(SQLException e) {
			e.printStackTrace();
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
