/*
 * Stores, reads, updates and deletes CPA records in bf_mxs_cpa together with their child rows
 * (party ids, certificates, security details, transports, endpoints, document exchanges, delivery
 * channels, action relations, service bindings, actions), using one DBAgent transaction per call.
 * The CPA document is kept either in a file managed by MxsFileManager (storage type 0), whose path
 * goes in cpa_file_path, or inline in cpa_file_content (storage type 1). Write methods open one
 * connection and hand it to every child DAO, so all rows commit or roll back together. Files are
 * handled around that transaction: new files are saved before it and deleted again on failure, and
 * replaced files are deleted only after the commit. Lookups build a WHERE clause from a
 * QueryCondition and load the document only when the condition asks for large data.
 */
package kr.co.zalsatix.mxs.ebms.dao.db2;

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
 * Extends MxsDAO, whose updateObject(table, obid, field, value) and deleteObjects(table, qc, conn)
 * are reused here for single-column updates and for clearing child rows by table name.
 */
public class CpaDB2DAO extends MxsDAO {

	/**
	 * Holds the Class for this DAO; it is filled on first use through loadClass, and the logger
	 * below is keyed to it.
	 */
	static Class cls;
	private static final Logger _logger = Logger.getLogger( (cls==null)?(cls=loadClass("kr.co.zalsatix.mxs.ebms.dao.db2.CpaDB2DAO")):cls);
	/**
	 * Table name passed to the inherited single-column update.
	 */
	private final String _tableName = "bf_mxs_cpa";
	/**
	 * Has 22 placeholders in column order, and insertObject binds them by position 1 to 22, so
	 * adding a column shifts every later index in that method.
	 */
	private final String _INSERT_CPA_STATEMENT = "INSERT INTO bf_mxs_cpa (obid, created_by, cpa_id, cpa_name, version, " +
												 "  status, lifetime_start, lifetime_end, invocation_limit, concurrent_conversation, " +
												 " invocation_count, party_name, default_msh_channel_id, default_msh_package_id, partner_default_msh_channel_id, " +
												 "  cpa_purpose, storage_type, cpa_file_path, cpa_file_content, user_obid, " +
												 "  keystore_obid, description) VALUES" +
												 "        (?, ?, ?, ?, ?," +
												 "        ?, ?, ?, ?, ?," +
												 "        ?, ?, ?, ?, ?," +
												 "        ?, ?, ?, ?, ?," +
												 "        ?, ?)";

	
	/**
	 * Selects every stored column plus user_id, fetched by a correlated subquery on bf_mxs_user
	 * that needs the table alias cpa; the lookup methods append their WHERE conditions to the end
	 * of this string.
	 */
	private final String _FIND_CPA_STATEMENT = "SELECT obid, created_by, created_on, modified_by, modified_on, cpa_id, cpa_name, version, status,"+
											   " lifetime_start, lifetime_end, invocation_limit, concurrent_conversation, invocation_count, party_name, default_msh_channel_id, " +
											   " default_msh_package_id, partner_default_msh_channel_id, " +
											   " cpa_purpose, storage_type, cpa_file_path, cpa_file_content, " +
											   " user_obid, (select user_id from bf_mxs_user where obid = " +
											   " cpa.user_obid ) AS user_id, keystore_obid, description " +
											   " FROM bf_mxs_cpa cpa ";

	/**
	 * Ends without WHERE so that callers can append either the three storage columns plus WHERE
	 * obid=?, or WHERE obid=? alone; either way its 18 placeholders come first, and modified_on is
	 * set by the database.
	 */
	private final String _UPDATE_CPA_STATEMENT = "UPDATE bf_mxs_cpa SET modified_by=?, modified_on = CURRENT_TIMESTAMP, cpa_id=?, cpa_name=?, " +
												 " version=?, status=?, lifetime_start=?, lifetime_end=?, " +
												 " invocation_limit=?, concurrent_conversation=?, invocation_count=?, " +
												 " party_name=?, default_msh_channel_id=?, default_msh_package_id=?, " +
												 " partner_default_msh_channel_id=?, cpa_purpose=?, " +
												 " user_obid=?, keystore_obid=?, description=? ";
	
	private final String _DELETE_CPA_STATEMENT = "DELETE FROM bf_mxs_cpa WHERE obid=?";

	/**
	 * Finds CPAs through three links: the MPC's binding rows give action obids, each action's
	 * service_binding_obid leads to a service binding row, and that row's cpa_obid picks the CPA;
	 * the IN test returns each CPA once even when several actions point to it.
	 */
	private final String _FIND_CPA_WITH_MPC_STATEMENT = "SELECT *  FROM bf_mxs_cpa WHERE obid IN (       SELECT DISTINCT cpa_obid\t        FROM bf_mxs_action action, bf_mxs_service_binding sb        WHERE action.service_binding_obid = sb.obid\t\t         AND action.obid IN (                         SELECT BINDING.action_obid\t\t\t\t\t\t\t  FROM bf_mxs_mpc mpc, bf_mxs_mpc_binding BINDING                          WHERE mpc.obid = BINDING.mpc_obid AND mpc.obid = ?))";
	
	/**
	 * Indexed by executeQuery's sqlNo: 0 runs the MPC lookup, and 1 is routed to updateCpaInfo,
	 * which builds its own statement from _UPDATE_CPA_STATEMENT; the array length is what bounds
	 * sqlNo.
	 */
	private String[] _sqlSet = {
			_FIND_CPA_WITH_MPC_STATEMENT,
			_UPDATE_CPA_STATEMENT
	};
	


	/**
	 * Saves a new CPA and all its child rows in one transaction and returns true, or throws
	 * MxsDAOException; a non-CpaVO gives 1005 and missing content gives 1014, both before any file
	 * or database work.
	 */
	public boolean insertObject(MxsObject obj) throws MxsDAOException {
		if( ! (obj instanceof CpaVO) )
			throw new MxsDAOException(1005);
		
		CpaVO cpa = (CpaVO)obj;
		BfFile cpaFile = cpa.getContent();
		
		if( cpaFile == null )
			throw new MxsDAOException(1014);

		// The failure handlers delete this path only for storage type 0, where it holds the file
		// that this call saved.
		String cpaFilePath = "";
		MxsFileManager fm = MxsFileManager.getInstance();
		if( cpa.getStorageType() == 0 ) {
			CpaFileSaveStrategy ebmsFss = null;
			try {
				// A save failure here is reported as 1011 before any connection is opened, so
				// there is nothing to roll back.
				ebmsFss = new CpaFileSaveStrategy(fm.getRootDir(),fm.getNumFiles());
				cpaFilePath = fm.save(cpaFile, ebmsFss);
			} catch( BfFileException e ) {
				throw new MxsDAOException(1011,e);
			}
			
			// Written to the VO because the insert binds the path from cpa.getCpaFilePath() rather
			// than from this local variable.
			cpa.setCpaFilePath(cpaFilePath);
		}
		
		DBAgent tx = new DBAgent();
		try {
			Connection conn = tx.open();
			PreparedStatement ps = null;
			ps = conn.prepareStatement(_INSERT_CPA_STATEMENT);
			ps.setString(1,cpa.getObid());
			ps.setString(2,cpa.getCreatedBy());
			ps.setString(3,cpa.getCpaId());
			ps.setString(4,cpa.getCpaName());
			ps.setString(5,cpa.getVersion());
			ps.setInt(6,cpa.getStatus());
			ps.setTimestamp(7,cpa.getLifetimeStart());
			ps.setTimestamp(8, cpa.getLifetimeEnd());
			ps.setInt(9,cpa.getInvocationLimit());
			ps.setInt(10,cpa.getConcurrentConversation());
			ps.setInt(11,cpa.getInvocationCount());
			ps.setString(12,cpa.getPartyName());
			ps.setString(13,cpa.getDefaultMshChannelId());
			ps.setString(14,cpa.getDefaultMshPackageId());
			ps.setString(15,cpa.getPartnerDefaultMshChannelId());
			ps.setInt(16,cpa.getCpaPurpose());
			ps.setInt(17,cpa.getStorageType());
			ps.setString(18, cpa.getCpaFilePath());
			// Only storage type 1 puts the document bytes in the row; every other type binds a
			// null stream of length 0, and for type 0 the saved file holds the content.
			if( cpa.getStorageType() == 1 ) {
				byte[] content = cpaFile.toByteArray();
				ByteArrayInputStream bais = new ByteArrayInputStream(content);
				ps.setBinaryStream(19,bais,content.length);
				// Closing a ByteArrayInputStream has no effect, so the bytes are still readable
				// when executeUpdate runs below.
				bais.close();
			} else {
				ps.setBinaryStream(19, null, 0);
			}
			ps.setString(20, cpa.getUserObid());
			ps.setString(21, cpa.getKeyStoreObid());
			ps.setString(22, cpa.getDescription());
			ps.executeUpdate();
			ps.close();
			
			// PartyIdVO 저장
			PartyIdDB2DAO partyIdDAO = new PartyIdDB2DAO();
			// Each child DAO receives this same connection, so its rows belong to this transaction
			// and a failure in any child also rolls back the CPA row.
			Iterator partyIdIter = cpa.getPiVOs().iterator();
			while(partyIdIter.hasNext())
			{
				PartyIdVO vo = (PartyIdVO)partyIdIter.next();
				partyIdDAO.insertObject(vo,conn);
			}
			//CertificateVO 저장
			CertificateDB2DAO certDAO = new CertificateDB2DAO();
			Iterator certIter = cpa.getCertificateVOs().values().iterator();
			while(certIter.hasNext())
			{
				CertificateVO vo = (CertificateVO)certIter.next();
				certDAO.insertObject(vo,conn);
			}
			// SecurityDetailsVO 저장
			SecurityDetailsDB2DAO secDAO = new SecurityDetailsDB2DAO();
			Iterator secIter = cpa.getSecurityDetailVOs().values().iterator();
			while(secIter.hasNext())
			{
				SecurityDetailsVO vo = (SecurityDetailsVO)secIter.next();
				secDAO.insertObject(vo,conn);
			}
			// SecToCertRelVO 저장
			SecToCertRelDB2DAO secCertDAO = new SecToCertRelDB2DAO();
			Iterator secCertIter = cpa.getSecToCertRelVOs().iterator();
			while(secCertIter.hasNext())
			{
				SecToCertRelVO vo = (SecToCertRelVO)secCertIter.next();
				secCertDAO.insertObject(vo,conn);
			}			
			// TransportVO 저장
			TransportDB2DAO tDAO = new TransportDB2DAO();
			// Transports, endpoints, document exchanges, delivery channels and service bindings
			// come from the VO as iterators, while the other children come as collections or map
			// values.
			Iterator transportIter = cpa.getTransportVOs();
			while(transportIter.hasNext())
			{
				TransportVO vo = (TransportVO)transportIter.next();
				tDAO.insertObject(vo,conn);
			}
			// EndpointVO 저장
			EndpointDB2DAO eDAO = new EndpointDB2DAO();
			Iterator endpointIter = cpa.getEndpointVOs();
			while(endpointIter.hasNext())
			{
				EndpointVO vo = (EndpointVO)endpointIter.next();
				eDAO.insertObject(vo,conn);
			}
			// DocExchangeVO 저장
			DocExchangeDB2DAO dxDAO = new DocExchangeDB2DAO();
			Iterator docExchangeIter = cpa.getDocExchangeVOs();
			while(docExchangeIter.hasNext())
			{
				DocExchangeVO vo = (DocExchangeVO)docExchangeIter.next();
				dxDAO.insertObject(vo,conn);
			}
			// DeliveryChannelVO 저장
			DeliveryChannelDB2DAO dDAO = new DeliveryChannelDB2DAO();
			Iterator deliveryChannelIter = cpa.getDeliveryChannelVOs();
			while(deliveryChannelIter.hasNext())
			{
				DeliveryChannelVO vo = (DeliveryChannelVO)deliveryChannelIter.next();
				dDAO.insertObject(vo,conn);
			}
			// ActionToDcRelVO 저장
			ActionToDcRelDB2DAO atDAO = new ActionToDcRelDB2DAO();
			Iterator actionRelIter = cpa.getActionRelVOs().iterator();
			while(actionRelIter.hasNext())
			{
				ActionToDcRelVO vo = (ActionToDcRelVO)actionRelIter.next();
				atDAO.insertObject(vo,conn);
			}
			// ServiceBindingVO 저장
			ServiceBindingDB2DAO sDAO = new ServiceBindingDB2DAO();
			// Service bindings are inserted before actions, matching the service_binding_obid link
			// from actions to service bindings that the MPC query uses.
			Iterator serviceBindingIter = cpa.getServiceBindingVOs();
			while(serviceBindingIter.hasNext())
			{
				ServiceBindingVO vo = (ServiceBindingVO)serviceBindingIter.next();
				sDAO.insertObject(vo,conn);
			}
			// ActionVO 저장
			ActionDB2DAO acDAO = new ActionDB2DAO();
			Iterator actionIter = cpa.getActionVOs().iterator();
			while(actionIter.hasNext())
			{
				ActionVO vo = (ActionVO)actionIter.next();
				acDAO.insertObject(vo,conn);
			}
			// A single commit covers the CPA row and every child row written above.
			tx.commit();
		} catch(BfPersistenceException e) {
			// Every failure rolls back and, for storage type 0, deletes the file saved above;
			// persistence errors map to 1006, while SQL and all other errors map to 1010.
			tx.rollback(e);
			if( cpa.getStorageType() == 0 )
				fm.delete(cpaFilePath);
			throw new MxsDAOException(1006,e);
		} catch(SQLException e ) {
			tx.rollback(e);
			if( cpa.getStorageType() == 0 )
				fm.delete(cpaFilePath);
			throw new MxsDAOException(1010,e);	
		} catch(Exception e ) {
			tx.rollback(e);
			if( cpa.getStorageType() == 0 )
				fm.delete(cpaFilePath);
			throw new MxsDAOException(1010,e);         
		} finally {
			// Runs on success and failure alike, after the commit or the rollback.
			tx.close();
		}
		return true;
	}

	/**
	 * Returns the first row matching all conditions of qc as a CpaVO, or null when no row matches;
	 * further matching rows are ignored.
	 */
	public MxsObject findObject(QueryCondition qc) throws MxsDAOException {
		DBAgent tx = new DBAgent();
		CpaVO cpa = null;
		try {
			Connection conn = tx.open();
			PreparedStatement ps = null;
			String sql = _FIND_CPA_STATEMENT;
			// The first condition is joined with WHERE and every later one with AND; with
			// conditions cpa_id and status the SQL ends in WHERE cpa_id = ? AND status = ?, and
			// with none every row is a candidate.
			String WHERE_OR_AND = " WHERE "; 
			int nCond = qc.getSize();
			if( nCond > 0 ) {
				for( int n=0; n < nCond; n++ ) {
					sql = sql + WHERE_OR_AND + qc.getField(n)+" = ?";
					WHERE_OR_AND = " AND ";
				}
			}
			ps = conn.prepareStatement(sql);
			if( nCond > 0 ) {
				for( int n=0; n < nCond; n++ ) {
					// Placeholders are bound in condition order starting at 1; only String and
					// Integer values have a binding branch here.
					Object value = qc.getValue(n);
					if( value instanceof String )
						ps.setString(n+1, (String)value);
					else if( value instanceof Integer )
						ps.setInt(n+1, (Integer)value);
				}
			}
			ResultSet rs = ps.executeQuery();
			// Fetched up front because content for storage types other than 1 is read from the
			// file store by path.
			MxsFileManager fm = MxsFileManager.getInstance();
			if( rs.next() ) {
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
				// The document is loaded only when the condition asks for large data: storage type
				// 1 wraps the cpa_file_content stream, and any other type reads the file at
				// cpa_file_path through the file manager.
				if( qc.isQueryLargeData() ) {
					if( cpa.getStorageType() == 1 )
						cpa.setContent(new BfFile(rs.getBinaryStream("cpa_file_content")));
					else
						cpa.setContent(fm.get(cpaFilePath));
				}
				cpa.setUserObid(rs.getString("user_obid"));
				// user_id comes from the subquery in _FIND_CPA_STATEMENT and is null when no
				// bf_mxs_user row has the row's user_obid.
				cpa.setUserId(rs.getString("user_id"));
				cpa.setKeyStoreObid(rs.getString("keystore_obid"));
				cpa.setDescription(rs.getString("description"));
			}
		} catch(BfPersistenceException e) {
			// Persistence errors map to 1007 and SQL errors to 1010; no rollback is made because
			// nothing was written.
			throw new MxsDAOException(1007,e);	
		} catch(SQLException e ) {
			throw new MxsDAOException(1010,e);	
		} finally {
			tx.close();
		}
		return cpa;
	}

	/**
	 * Uses the same query building and row mapping as findObject, but adds every matching row to
	 * the list in the order the database returns them; an empty list means no row matched.
	 */
	public java.util.ArrayList findObjects(QueryCondition qc)
			throws MxsDAOException {

		java.util.ArrayList list = new java.util.ArrayList();
		DBAgent tx = new DBAgent();
		try {
			Connection conn = tx.open();
			PreparedStatement ps = null;
			String sql = _FIND_CPA_STATEMENT;
			String WHERE_OR_AND = " WHERE "; 
			int nCond = qc.getSize();
			if( nCond > 0 ) {
				for( int n=0; n < nCond; n++ ) {
					sql = sql + WHERE_OR_AND + qc.getField(n)+" = ?";
					WHERE_OR_AND = " AND ";
				}
			}
			ps = conn.prepareStatement(sql);
			if( nCond > 0 ) {
				for( int n=0; n < nCond; n++ ) {
					Object value = qc.getValue(n);
					if( value instanceof String )
						ps.setString(n+1, (String)value);
					else if( value instanceof Integer )
						ps.setInt(n+1, (Integer)value);
				}
			}
			ResultSet rs = ps.executeQuery();
			MxsFileManager fm = MxsFileManager.getInstance();
			//vo 셋팅
			while( rs.next() ) {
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
				if( qc.isQueryLargeData() ) {
					if( cpa.getStorageType() == 1 )
						cpa.setContent(new BfFile(rs.getBinaryStream("cpa_file_content")));
					else
						cpa.setContent(fm.get(cpaFilePath));
				}
				cpa.setUserObid(rs.getString("user_obid"));
				cpa.setUserId(rs.getString("user_id"));
				cpa.setKeyStoreObid(rs.getString("keystore_obid"));
				cpa.setDescription(rs.getString("description"));
				list.add(cpa);
			} //end while
		} catch(BfPersistenceException e) {
			throw new MxsDAOException(1007,e);	
		} catch(SQLException e ) {
			throw new MxsDAOException(1010,e);	
		} finally {
			tx.close();
		}
		return list;
	}
	
	/**
	 * Runs a numbered operation from _sqlSet: 0 returns the CPAs linked to the MPC obid held in
	 * qc's first value, and 1 updates the CpaVO held in qc's first value through updateCpaInfo and
	 * returns null; any other number throws 1016.
	 */
	public ArrayList executeQuery( int sqlNo, QueryCondition qc ) throws MxsDAOException {
		if( sqlNo >= _sqlSet.length || sqlNo < 0 ) 
			throw new MxsDAOException(1016);
		if( sqlNo == 0 ) {
			java.util.ArrayList list = new java.util.ArrayList();
			DBAgent tx = new DBAgent();
			try {
				Connection conn = tx.open();
				PreparedStatement ps = null;
				String sql = _sqlSet[sqlNo];
				ps = conn.prepareStatement(sql);
				// The first condition value is cast to String and used as the MPC obid; the
				// condition's field name is not read.
				String mpcObid = (String)qc.getValue(0);
				ps.setString(1, mpcObid);
				ResultSet rs = ps.executeQuery();
				// Rows from SELECT * are mapped without storage type, file path, content or user
				// id, so those VO fields are left unset by this path.
				while( rs.next() ) {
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
				// The read is committed before close; failures roll back and map to 1007 for
				// persistence errors or 1010 for SQL errors.
				tx.commit();
			} catch(BfPersistenceException e) {
				tx.rollback(e);
				throw new MxsDAOException(1007,e);	
			} catch(SQLException e ) {
				tx.rollback(e);
				throw new MxsDAOException(1010,e);	
			} finally {
				tx.close();
			}
			return list;
		} else if( sqlNo == 1 ) {
			// For this operation qc carries a whole CpaVO rather than a column value, and the cast
			// fails for any other type.
			CpaVO vo = (CpaVO)qc.getValue(0);
			updateCpaInfo(vo);
		} 
		return null;
	}
	
	/**
	 * Changes one column of one row by delegating to MxsDAO with this DAO's table name.
	 */
	public boolean updateObject(String obid, String field, Object value)
			throws MxsDAOException {
		return super.updateObject(_tableName, obid, field, value);
	}
	
	/**
	 * Updates only the CPA row. Content is required even when storage is not changing.
	 */
	private boolean updateCpaInfo( MxsObject obj ) throws MxsDAOException {
		// Leaves child tables untouched, unlike updateObject(MxsObject), which also refreshes
		// them.
		_logger.debug("==> CpaDB2DAO, updateCpaInfo");
		if( ! (obj instanceof CpaVO) )
			throw new MxsDAOException(1005);
		CpaVO cpa = (CpaVO)obj;
		BfFile cpaFile = cpa.getContent();
		if( cpaFile == null )
			throw new MxsDAOException(1014);
		
		MxsFileManager fm = MxsFileManager.getInstance();
		DBAgent tx = new DBAgent();
		String savedPath = null;
		String oldPath = null;
		try{
			Connection conn = tx.open();
			PreparedStatement ps = null;    
			// The storage columns are written only when the stUpdate extension holds the string
			// "1"; any other value, or none, leaves storage_type, cpa_file_path and
			// cpa_file_content unchanged.
			String isSTUpdate = (String) cpa.getExtension("stUpdate");
			String sql = _UPDATE_CPA_STATEMENT;
			if("1".equals(isSTUpdate))
				sql = sql + " ,storage_type=?, cpa_file_path=?, cpa_file_content=? WHERE obid=?";
			else
				sql = sql + " WHERE obid=?";
			
			ps = conn.prepareStatement(sql);
			// Positions 1 to 18 follow _UPDATE_CPA_STATEMENT; with stUpdate "1", positions 19 to
			// 21 are storage type, path and content and 22 is obid, otherwise obid is position 19.
			ps.setString(1,cpa.getModifiedBy());
			ps.setString(2,cpa.getCpaId());
			ps.setString(3,cpa.getCpaName());
			ps.setString(4,cpa.getVersion());
			ps.setInt(5,cpa.getStatus());
			ps.setTimestamp(6,cpa.getLifetimeStart());
			ps.setTimestamp(7, cpa.getLifetimeEnd());
			ps.setInt(8,cpa.getInvocationLimit());
			ps.setInt(9,cpa.getConcurrentConversation());
			ps.setInt(10,cpa.getInvocationCount());
			ps.setString(11,cpa.getPartyName());
			ps.setString(12,cpa.getDefaultMshChannelId());
			ps.setString(13,cpa.getDefaultMshPackageId());
			ps.setString(14,cpa.getPartnerDefaultMshChannelId());
			ps.setInt(15,cpa.getCpaPurpose());
			ps.setString(16, cpa.getUserObid());
			ps.setString(17,cpa.getKeyStoreObid());
			ps.setString(18, cpa.getDescription());
			if("1".equals(isSTUpdate))
			{
				ps.setInt(19,cpa.getStorageType());
				
				// For a switch to type 1 this current path is written back to the VO unchanged,
				// and that is how the check after the commit finds the file to delete.
				String orgPath = cpa.getCpaFilePath();
				_logger.debug("cpa storage type update");
				// Switching to type 1 clears the path and stores the bytes inline. The old file is
				// deleted once the update has been committed.
				if( cpa.getStorageType() == 1 ) {
					ps.setString(20,null);
					byte[] content = cpaFile.toByteArray();
					ByteArrayInputStream bais = new ByteArrayInputStream(content);
					ps.setBinaryStream(21,bais, content.length);
					bais.close();
				} else {
					// For file storage the content is saved to a new file, and its path is bound so
					// the row points at it. A file at an existing path is deleted after the commit.
					if( orgPath != null && orgPath.length() > 0 ) {
						oldPath = orgPath;
						// A save failure here is not wrapped as 1015; it reaches the outer
						// BfFileException handler, which reports 1008 while savedPath is still
						// null, so no file is deleted.
						orgPath = fm.save(cpaFile, new CpaFileSaveStrategy(fm.getRootDir(), fm.getNumFiles()));
						savedPath = orgPath;
						ps.setString(20,orgPath);
					} else {
						try {
							CpaFileSaveStrategy cpaFss = new CpaFileSaveStrategy(fm.getRootDir(),fm.getNumFiles());
							orgPath = fm.save(cpaFile, cpaFss);
							savedPath = orgPath;
							ps.setString(20,orgPath);
						} catch( BfFileException e ) {
							throw new MxsDAOException(1015,e);
						}
					}
					// With file storage the content column is emptied, so the document is held
					// only in the new file.
					ps.setBinaryStream(21, null, 0);
				}
				// The path is written back to the VO.
				cpa.setCpaFilePath(orgPath);
				ps.setString(22, cpa.getObid());
		
			} 
			else
				ps.setString(19, cpa.getObid());
	
			ps.executeUpdate();
			ps.close();
			tx.commit();
			// Worked case: an update from type 0 at path P to type 1 writes a null path and inline
			// bytes to the row, the VO keeps P, and this line deletes P.
			if( "1".equals(isSTUpdate) && cpa.getStorageType() == 1 && cpa.getCpaFilePath() != null )
				fm.delete( cpa.getCpaFilePath() );
			// Worked case: a type 0 update that replaced file P with new file Q sets oldPath to P,
			// which is deleted here, while the row and the VO now point at Q.
			if( oldPath != null )
				fm.delete( oldPath );
		} catch(BfFileException e) {
			tx.rollback(e);
			// Cleanup runs only when a new file was saved for this update. The file at the old
			// path, which the row still points at, is kept.
			if( savedPath != null )
				fm.delete( savedPath );
			throw new MxsDAOException(1008,e);
		} catch(BfPersistenceException e) {
			// File, persistence and I/O errors map to 1008 and SQL errors to 1010, each after a
			// rollback.
			tx.rollback(e);
			if( savedPath != null )
				fm.delete( savedPath );
			throw new MxsDAOException(1008,e);
		} catch(IOException e) {
			tx.rollback(e);
			if( savedPath != null )
				fm.delete( savedPath );
			throw new MxsDAOException(1008,e);
		}
		catch(SQLException e) {
			tx.rollback(e);
			if( savedPath != null )
				fm.delete( savedPath );
			throw new MxsDAOException(1010,e);
		} finally {
			tx.close();
		}
		_logger.debug("<== CpaDB2DAO, updateCpaInfo");
		return true;
	}

	/**
	 * Full update: the CPA row first, then each child table is cleared for this cpa_obid and
	 * refilled from the VO, all on one connection. A child missing from the VO is therefore
	 * removed from the database. Content is required as in updateCpaInfo.
	 */
	public boolean updateObject(MxsObject obj)
	throws MxsDAOException {
		_logger.debug("==> CpaDB2DAO, updateObject");
		if( ! (obj instanceof CpaVO) )
			throw new MxsDAOException(1005);
		CpaVO cpa = (CpaVO)obj;
		BfFile cpaFile = cpa.getContent();
		if( cpaFile == null )
			throw new MxsDAOException(1014);
		
		MxsFileManager fm = MxsFileManager.getInstance();
		DBAgent tx = new DBAgent();
		String savedPath = null;
		String oldPath = null;
		try {
			Connection conn = tx.open();
			String cpaObid = cpa.getObid();
			// Uses the same stUpdate handling and parameter layout as updateCpaInfo; the child
			// tables below are refreshed whether or not the storage changes.
			String isSTUpdate = (String) cpa.getExtension("stUpdate");
			String sql = _UPDATE_CPA_STATEMENT;
			if("1".equals(isSTUpdate))
				sql = sql + " ,storage_type=?, cpa_file_path=?, cpa_file_content=? WHERE obid=?";
			else
				sql = sql + " WHERE obid=?";

			PreparedStatement ps = conn.prepareStatement(sql);
			ps.setString(1,cpa.getModifiedBy());
			ps.setString(2,cpa.getCpaId());
			ps.setString(3,cpa.getCpaName());
			ps.setString(4,cpa.getVersion());
			ps.setInt(5,cpa.getStatus());
			ps.setTimestamp(6,cpa.getLifetimeStart());
			ps.setTimestamp(7, cpa.getLifetimeEnd());
			ps.setInt(8,cpa.getInvocationLimit());
			ps.setInt(9,cpa.getConcurrentConversation());
			ps.setInt(10,cpa.getInvocationCount());
			ps.setString(11,cpa.getPartyName());
			ps.setString(12,cpa.getDefaultMshChannelId());
			ps.setString(13,cpa.getDefaultMshPackageId());
			ps.setString(14,cpa.getPartnerDefaultMshChannelId());
			ps.setInt(15,cpa.getCpaPurpose());
			ps.setString(16, cpa.getUserObid());
			ps.setString(17,cpa.getKeyStoreObid());
			ps.setString(18, cpa.getDescription());
			if("1".equals(isSTUpdate))
			{
				ps.setInt(19, cpa.getStorageType());
				
				String orgPath = cpa.getCpaFilePath();
				_logger.debug("cpa storage type update");
				if( cpa.getStorageType() == 1 ) {
					ps.setString(20,null);
					byte[] content = cpaFile.toByteArray();
					ByteArrayInputStream bais = new ByteArrayInputStream(content);
					ps.setBinaryStream(21,bais, content.length);
					bais.close();
				} else {
					if( orgPath != null && orgPath.length() > 0 ) {
						oldPath = orgPath;
						orgPath = fm.save(cpaFile, new CpaFileSaveStrategy(fm.getRootDir(), fm.getNumFiles()));
						savedPath = orgPath;
						ps.setString(20, orgPath);
					} else {
						try {
							CpaFileSaveStrategy cpaFss = new CpaFileSaveStrategy(fm.getRootDir(),fm.getNumFiles());
							orgPath = fm.save(cpaFile, cpaFss);
							savedPath = orgPath;
							ps.setString(20,orgPath);
						} catch( BfFileException e ) {
							throw new MxsDAOException(1015,e);
						}
					}
					ps.setBinaryStream(21, null, 0);
				}
				cpa.setCpaFilePath(orgPath);
				ps.setString(22, cpa.getObid());
		
			} 
			else
				ps.setString(19, cpa.getObid());
			
			ps.executeUpdate();
			ps.close();

			// This one condition on cpa_obid drives every child clear below, so each clear is
			// limited to this CPA's rows.
			QueryCondition qc = new QueryCondition();
			qc.add("cpa_obid",cpaObid);
			
			PartyIdDB2DAO pidDAO = new PartyIdDB2DAO();
			// Party ids are cleared through this DAO's inherited deleteObjects with the party id
			// table name, while the other children use their own DAO's deleteObjects or its
			// executeUpdate(1, ...).
			deleteObjects(pidDAO.getTableName(),qc,conn);
			Iterator partyIdIter = cpa.getPiVOs().iterator();
			while(partyIdIter.hasNext())
			{
				PartyIdVO vo = (PartyIdVO)partyIdIter.next();
				pidDAO.insertObject(vo,conn);
			
			}

			// EndpointVO 갱신
			EndpointDB2DAO eDAO = new EndpointDB2DAO();
			// Endpoints, security-to-certificate relations, action relations, actions and app
			// performers are cleared through operation 1 of their own DAO instead of
			// deleteObjects.
			eDAO.executeUpdate(1,qc,conn);
			Iterator endpointIter = cpa.getEndpointVOs();
			while(endpointIter.hasNext())
			{
				EndpointVO vo = (EndpointVO)endpointIter.next();
				eDAO.insertObject(vo,conn);
			}	
			
			// TransportVO 갱신
			TransportDB2DAO tDAO = new TransportDB2DAO();
			tDAO.deleteObjects(tDAO.getTableName(),qc,conn);
			Iterator transportIter = cpa.getTransportVOs();
			while(transportIter.hasNext())
			{
				TransportVO vo = (TransportVO)transportIter.next();
				tDAO.insertObject(vo,conn);
			}			
				
			// CertificateVO 갱신
			CertificateDB2DAO certDAO = new CertificateDB2DAO();
			certDAO.deleteObjects(certDAO.getTableName(),qc,conn);
			Iterator certIter = cpa.getCertificateVOs().values().iterator();
			while(certIter.hasNext())
			{
				CertificateVO vo = (CertificateVO)certIter.next();
				certDAO.insertObject(vo,conn);
			}
			
			// SecToCertRelVO 갱신
			SecToCertRelDB2DAO stcDAO = new SecToCertRelDB2DAO();
			stcDAO.executeUpdate(1,qc,conn);
			Iterator secCertIter = cpa.getSecToCertRelVOs().iterator();
			while(secCertIter.hasNext())
			{
				SecToCertRelVO vo = (SecToCertRelVO)secCertIter.next();
				stcDAO.insertObject(vo,conn);
			}			
				
			// SecurityDetailsVO 갱신
			SecurityDetailsDB2DAO sdDAO = new SecurityDetailsDB2DAO();
			sdDAO.deleteObjects(sdDAO.getTableName(),qc,conn);
			Iterator secIter = cpa.getSecurityDetailVOs().values().iterator();
			while(secIter.hasNext())
			{
				SecurityDetailsVO vo = (SecurityDetailsVO)secIter.next();
				sdDAO.insertObject(vo,conn);
			}

			// DocExchangeVO 갱신
			DocExchangeDB2DAO dxDAO = new DocExchangeDB2DAO();
			dxDAO.deleteObjects(dxDAO.getTableName(),qc,conn);
			Iterator docExchangeIter = cpa.getDocExchangeVOs();
			while(docExchangeIter.hasNext())
			{
				DocExchangeVO vo = (DocExchangeVO)docExchangeIter.next();
				dxDAO.insertObject(vo,conn);
			}			
		
			// ActionToDcRelVO 갱신
			ActionToDcRelDB2DAO atdDAO = new ActionToDcRelDB2DAO();
			atdDAO.executeUpdate(1,qc,conn);
			Iterator actionRelIter = cpa.getActionRelVOs().iterator();
			while(actionRelIter.hasNext())
			{
				ActionToDcRelVO vo = (ActionToDcRelVO)actionRelIter.next();
				atdDAO.insertObject(vo,conn);
			}
			
			// DeliveryChannelVO 갱신
			DeliveryChannelDB2DAO dcDAO = new DeliveryChannelDB2DAO();
			dcDAO.deleteObjects(dcDAO.getTableName(),qc,conn);
			Iterator deliveryChannelIter = cpa.getDeliveryChannelVOs();
			while(deliveryChannelIter.hasNext())
			{
				DeliveryChannelVO vo = (DeliveryChannelVO)deliveryChannelIter.next();
				dcDAO.insertObject(vo,conn);
			}
			
			// ActionVO 갱신	
			ActionDB2DAO acDAO = new ActionDB2DAO();
			// Actions and app performers are cleared before service bindings, and no app performer
			// rows are written back in this method.
			acDAO.executeUpdate(1,qc,conn);
			AppPerformerDB2DAO apDAO = new AppPerformerDB2DAO();
			apDAO.executeUpdate(1, qc, conn);
			
			// ServiceBindingVO 갱신
			ServiceBindingDB2DAO sbDAO = new ServiceBindingDB2DAO();		
			sbDAO.deleteObjects(sbDAO.getTableName(), qc, conn);
			Iterator serviceBindingIter = cpa.getServiceBindingVOs();
			while(serviceBindingIter.hasNext())
			{
				ServiceBindingVO vo = (ServiceBindingVO)serviceBindingIter.next();
				sbDAO.insertObject(vo,conn);
			}
			// Actions are re-inserted last, after their service bindings exist again, matching the
			// service_binding_obid link that actions carry.
			Iterator actionIter = cpa.getActionVOs().iterator();
			while(actionIter.hasNext())
			{
				ActionVO vo = (ActionVO)actionIter.next();
				acDAO.insertObject(vo, conn);
			}
			// The file deletes after the commit follow the same rules as in updateCpaInfo: the old
			// file after a switch to type 1, or the replaced file after a new type 0 save.
			tx.commit();
			if( "1".equals(isSTUpdate) && cpa.getStorageType() == 1 && cpa.getCpaFilePath() != null )
				fm.delete( cpa.getCpaFilePath() );
			if( oldPath != null )
				fm.delete( oldPath );
		} catch(BfFileException e) {
			// Errors map as in updateCpaInfo, 1008 for file, persistence and I/O errors and 1010
			// for SQL errors, each after a rollback and the deletion of any newly saved file.
			tx.rollback(e);
			if( savedPath != null )
				fm.delete( savedPath );
			throw new MxsDAOException(1008,e);
		} catch(BfPersistenceException e) {
			tx.rollback(e);
			if( savedPath != null )
				fm.delete( savedPath );
			throw new MxsDAOException(1008,e);
		} catch(IOException e) {
			tx.rollback(e);
			if( savedPath != null )
				fm.delete( savedPath );
			throw new MxsDAOException(1008,e);
		}
		catch(SQLException e) {
			tx.rollback(e);
			if( savedPath != null )
				fm.delete( savedPath );
			throw new MxsDAOException(1010,e);
		} finally {
			tx.close();
		}
		_logger.debug("<== CpaDB2DAO, updateObject");
		return true;
	}

	/**
	 * Counts the rows matching all conditions of qc, with the WHERE clause built and bound as in
	 * findObject; with no conditions it counts the whole table.
	 */
	public int countObject(QueryCondition qc)
			throws MxsDAOException {

		int result = 0;
		DBAgent tx = new DBAgent();
		try {
			Connection conn = tx.open();
			PreparedStatement ps = null;
			String sql = "SELECT COUNT(*) AS CNT from bf_mxs_cpa";
			String WHERE_OR_AND = " WHERE "; 
			int nCond = qc.getSize();
			if( nCond > 0 ) {
				for( int n=0; n < nCond; n++ ) {
					sql = sql + WHERE_OR_AND + qc.getField(n)+" = ?";
					WHERE_OR_AND = " AND ";
				}
			}

			ps = conn.prepareStatement(sql);
			if( nCond > 0 ) {
				for( int n=0; n < nCond; n++ ) {
					Object value = qc.getValue(n);
					if( value instanceof String )
						ps.setString(n+1, (String)value);
					else if( value instanceof Integer )
						ps.setInt(n+1, (Integer)value);
				}
			}
			ResultSet rs = ps.executeQuery();
			if( rs.next() ) {
				// Reads the single COUNT(*) row by column index 1.
				result = rs.getInt(1);
			}		
		} catch(BfPersistenceException e) {
			throw new MxsDAOException(1007,e);	
		} catch(SQLException e ) {
			throw new MxsDAOException(1010,e);	
		} finally {
			tx.close();	
		}
		
		return result;
	}

	/**
	 * Deletes the CPA row, its child rows and its agreement-ref rows in one transaction, then
	 * deletes the type 0 file; a non-CpaVO gives 1005.
	 */
	public boolean deleteObject(MxsObject obj) throws MxsDAOException {
		if( ! (obj instanceof CpaVO) )
			throw new MxsDAOException(1005);

		CpaVO cpa = (CpaVO)obj;
		DBAgent tx = new DBAgent();
		String cpaObid = cpa.getObid();
		try {
			Connection conn = tx.open();
			PreparedStatement ps = null;
			PreparedStatement ps1 = null;
			// The CPA row goes first; children are matched by cpa_obid rather than through a join,
			// so removing the parent row does not stop them from being found.
			ps = conn.prepareStatement(_DELETE_CPA_STATEMENT);
			ps.setString(1,cpaObid);
			ps.executeUpdate();
			ps.close();
			
			// PartyIdVO 삭제
			PartyIdDB2DAO partyIdDAO = new PartyIdDB2DAO();
			QueryCondition qc = new QueryCondition();
			qc.add("cpa_obid",cpaObid);
			
			// Party Id의 obid를 구함
			ArrayList partyIdList = partyIdDAO.findObjects(qc);
			Vector partyIds = new Vector();
			Iterator partyIdIter = partyIdList.iterator();
			while(partyIdIter.hasNext()) {
				PartyIdVO vo = (PartyIdVO)partyIdIter.next();
				partyIds.add(vo.getObid());
			}
			// 하위 tables 삭제
			QueryCondition qc1 = new QueryCondition();
			// Builds an IN clause over every collected party id obid.
			qc1.setInClause("party_id_obid", partyIds);
			deleteObjects("bf_mxs_wss_user", qc1, conn);
			// Party Id 삭제
			partyIdDAO.deleteObjects(partyIdDAO.getTableName(), qc, conn);
			
			// EndpointVO 삭제
			EndpointDB2DAO eDAO = new EndpointDB2DAO();
			// The child tables are then cleared in the same order that updateObject refreshes
			// them, all on this connection.
			eDAO.executeUpdate(1,qc,conn);
			//TransportVO 삭제
			TransportDB2DAO tDAO = new TransportDB2DAO();
			tDAO.deleteObjects(tDAO.getTableName(),qc,conn);
			//CertificateVO 삭제
			CertificateDB2DAO certDAO = new CertificateDB2DAO();
			certDAO.deleteObjects(certDAO.getTableName(),qc,conn);
			//SecToCertRelVO 삭제
			SecToCertRelDB2DAO stcDAO = new SecToCertRelDB2DAO();
			stcDAO.executeUpdate(1,qc,conn);
			//SecurityDetailsVO 삭제
			SecurityDetailsDB2DAO sdDAO = new SecurityDetailsDB2DAO();
			sdDAO.deleteObjects(sdDAO.getTableName(),qc,conn);
			//DocExchangeVO 삭제
			DocExchangeDB2DAO dxDAO = new DocExchangeDB2DAO();
			dxDAO.deleteObjects(dxDAO.getTableName(),qc,conn);
			//ActionToDcRelVO 삭제
			ActionToDcRelDB2DAO atdDAO = new ActionToDcRelDB2DAO();
			atdDAO.executeUpdate(1,qc,conn);
			//DeliveryChannelVO 삭제
			DeliveryChannelDB2DAO dcDAO = new DeliveryChannelDB2DAO();
			dcDAO.deleteObjects(dcDAO.getTableName(),qc,conn);
			//ActionVO 삭제
			ActionDB2DAO acDAO = new ActionDB2DAO();
			acDAO.executeUpdate(1,qc,conn);
			AppPerformerDB2DAO apDAO = new AppPerformerDB2DAO();
			apDAO.executeUpdate(1, qc, conn);
			//ServiceBindingVO 삭제
			ServiceBindingDB2DAO sbDAO = new ServiceBindingDB2DAO();		
			sbDAO.deleteObjects(sbDAO.getTableName(), qc, conn);
			
			//EB30AgreementRefVO 삭제
			qc = new QueryCondition();
			qc.add("ref_obid",cpaObid);
			deleteObjects("bf_mxs_eb30_agreement_ref",qc,conn);
			
			tx.commit();
			// The file is deleted after the commit, so a failed commit leaves the rows and the
			// file.
			if( 0 == cpa.getStorageType() ) {
				MxsFileManager fm = MxsFileManager.getInstance();
				// Storage type 1 needs no file delete, since its document was stored in the
				// deleted row.
				fm.delete(cpa.getCpaFilePath());
			}
		} catch(BfPersistenceException e) {
			// Persistence errors map to 1009, and SQL or any other error to 1010, each after a
			// rollback.
			tx.rollback(e);
			throw new MxsDAOException(1009,e);		
		} catch(SQLException e ) {
			tx.rollback(e);
			throw new MxsDAOException(1010,e);	
		} catch(Exception e ) {
			tx.rollback(e);
			throw new MxsDAOException(1010,e);      
		} finally {
			tx.close();	
		}
		return true;
	}
	
	/**
	 * Resolves a class by name for the cls cache; a missing class becomes a NoClassDefFoundError
	 * carrying the lookup's message, which is unchecked, so the static logger initializer needs no
	 * try block.
	 */
	static Class loadClass(String s) {
	      try {
	         return Class.forName(s);
	      }
	  	 catch (ClassNotFoundException e) {
	              throw new java.lang.NoClassDefFoundError(e.getMessage());
	      }
	}
	
}
