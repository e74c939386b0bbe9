/*
 * Stores, reads, updates and deletes CPA records in the bf_mxs_cpa table, together with the rows
 * that hang off each CPA through cpa_obid: party ids, certificates, transports, delivery channels,
 * service bindings, actions and others. The CPA document itself is kept either as a file handled
 * by MxsFileManager (storage type 0) or as bytes in the cpa_file_content column (storage type 1).
 * Inserts, updates and deletes therefore pair file writes and removals with the database
 * transaction: a file saved by a failed transaction is removed, and a replaced file is removed
 * only after the commit. Lookups build their WHERE clause from a QueryCondition's field/value
 * pairs and load the document only when the condition asks for large data. executeQuery adds two
 * operations chosen by index: a lookup of CPAs bound to an MPC, and an update of the CPA row
 * alone.
 */
package kr.co.zalsatix.mxs.ebms.dao.mysql;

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
import kr.co.zalsatix.mxs.ebms3.dao.mysql.MpcBindingMysqlDAO;
import kr.co.zalsatix.mxs.storage.CpaFileSaveStrategy;
import kr.co.zalsatix.mxs.storage.MxsFileManager;
import kr.co.zalsatix.persistence.db.BfPersistenceException;
import kr.co.zalsatix.persistence.db.DBAgent;
import kr.co.zalsatix.persistence.file.BfFile;
import kr.co.zalsatix.persistence.file.BfFileException;

import org.apache.log4j.Logger;

/**
 * Each method here that creates a DBAgent follows the same pattern. It runs its statements on that
 * agent's connection and passes the connection to the child DAOs' writes so they join the same
 * transaction. It commits once at the end, and on failure it rolls back and rethrows the error
 * wrapped in MxsDAOException. The agent is closed in finally.
 */
public class CpaMysqlDAO extends MxsDAO{
	private static final Logger _logger = Logger.getLogger(
			"kr.co.zalsatix.mxs.ebms.dao.mysql.CpaMysqlDAO");
	/**
	 * Table name used by the insert, find, delete and count statements, and by the single-field
	 * update delegated to the superclass.
	 */
	private final String	_tableName = "bf_mxs_cpa";
	/**
	 * Has 22 placeholders, which insertObject binds as 1 to 22 in this exact column order;
	 * created_on, modified_by and modified_on are not part of the insert.
	 */
	private final String 	_INSERT_CPA_STATEMENT = 
		  "INSERT INTO "+_tableName+" " +
		  "(obid, created_by, cpa_id, cpa_name, version,   status, lifetime_start, lifetime_end, invocation_limit, concurrent_conversation,  invocation_count, party_name, default_msh_channel_id, default_msh_package_id, partner_default_msh_channel_id,   cpa_purpose, storage_type, cpa_file_path, cpa_file_content, user_obid,   keystore_obid, description)" +
		  " VALUES " +
		  "       (?, ?, ?, ?, ?,        ?, ?, ?, ?, ?,        ?, ?, ?, ?, ?,        ?, ?, ?, ?, ?,        ?, ?)"
	;
	
	/**
	 * Ends with the table alias cpa so callers can append " WHERE field = ?" clauses. The alias
	 * lets the scalar subquery take the user_id of the row's user_obid from bf_mxs_user, which
	 * yields null when no user matches.
	 */
	private final String	_FIND_CPA_STATEMENT = 
			"SELECT obid, created_by, created_on, modified_by, modified_on, cpa_id, cpa_name, version, status, lifetime_start, lifetime_end," +
			" invocation_limit, concurrent_conversation, invocation_count, party_name, default_msh_channel_id, "+
			" default_msh_package_id, partner_default_msh_channel_id, "+
			" cpa_purpose, storage_type, cpa_file_path, cpa_file_content," +
			"  user_obid, (select user_id from bf_mxs_user where obid = "+
			" cpa.user_obid ) AS user_id, keystore_obid, description " +
			" FROM "+_tableName + " cpa " 
	;
	/**
	 * SET list for a full-row update with no WHERE clause. It is entry 1 of _sqlSet, while
	 * updateCpaInfo and updateObject build the same SET list inline and add the obid condition and
	 * the optional storage columns themselves.
	 */
	private final String	_UPDATE_CPA_STATEMENT =
			"UPDATE bf_mxs_cpa SET modified_by=?, modified_on = CURRENT_TIMESTAMP, cpa_id=?, cpa_name=?," +
			"  version=?, status=?, lifetime_start=?, lifetime_end=?," +
			"  invocation_limit=?, concurrent_conversation=?, invocation_count=?," +
			"  party_name=?, default_msh_channel_id=?, default_msh_package_id=?," +
			"  partner_default_msh_channel_id=?, cpa_purpose=?," +
			"  user_obid=?, keystore_obid=?, description=? " 
	;
	
	/**
	 * Removes only the bf_mxs_cpa row; deleteObject clears the child tables separately on the same
	 * connection.
	 */
	private final String	_DELETE_CPA_STATEMENT =
		"DELETE FROM "+_tableName+" WHERE obid=?"
	;
	
	/**
	 * Returns whole CPA rows for one MPC obid placeholder. The MPC's bindings give action obids,
	 * those actions are joined to their service bindings, and the distinct cpa_obid values of the
	 * joined rows select the CPA rows.
	 */
	private final String	_FIND_CPA_WITH_MPC_STATEMENT =
		"SELECT *  FROM bf_mxs_cpa WHERE obid IN (       SELECT DISTINCT cpa_obid\t        FROM bf_mxs_action action, bf_mxs_service_binding sb        WHERE action.service_binding_obid = sb.obid\t\t         AND action.obid IN (                         SELECT BINDING.action_obid\t\t\t\t\t\t\t  FROM bf_mxs_mpc mpc, bf_mxs_mpc_binding BINDING                          WHERE mpc.obid = BINDING.mpc_obid AND mpc.obid = ?))" 
	;
	
	/** SQL Statements<br>
	 * 0: MPC OBID로 CPA 조회<br>
	 * 1: CPA 정보 변경<br>
	 */
	private String[] _sqlSet = {
		_FIND_CPA_WITH_MPC_STATEMENT,
		_UPDATE_CPA_STATEMENT
	};

	
	/**
	 * CPA 테이블에 CPA 정보와 그에 딸린 정보들을 삽입한다.
	 * 
	 * @param obj	삽입할 CPA 정보를 담고 있는 {@link MxsObject}.
	 * @return	성공하면 true.
	 * @throws MxsDAOException	삽입 처리 과정에서 오류가 발생한 경우.
	 */
	public boolean insertObject(MxsObject obj) throws MxsDAOException{
		// Only CpaVO instances are accepted; anything else, null included, fails before any file
		// or database work.
		if (!(obj instanceof CpaVO)) throw new MxsDAOException(1005);
		CpaVO cpa = (CpaVO)obj;
		BfFile cpaFile = cpa.getContent();
		// The content is required for both storage types: type 0 writes it to a file and type 1
		// writes its bytes into the row.
		if (cpaFile == null) throw new MxsDAOException(1014);
		
		// Stays empty unless a file is saved, and is only used to delete that file again if the
		// database work fails.
		String cpaFilePath = "";
		MxsFileManager fm = MxsFileManager.getInstance();
		// For storage type 0 the file is written before the transaction opens, which is why each
		// failure handler below removes it. A storage type other than 0 or 1 writes neither a file
		// nor inline bytes.
		if(cpa.getStorageType() == 0) {
			try {
				// The strategy gets the manager's root directory and file count, and fm.save
				// returns the path it chose; that path is what ends up in cpa_file_path.
				CpaFileSaveStrategy ebmsFss = new CpaFileSaveStrategy(fm.getRootDir(), fm.getNumFiles());
				cpaFilePath = fm.save(cpaFile, ebmsFss);
			} catch (BfFileException e) {
				// Nothing has been written to the database yet, so no rollback is needed here.
				throw new MxsDAOException(1011, e);
			}
			// Binding 18 reads the path back from the VO, so it must be set before the insert; for
			// type 1, whatever path the VO already holds is written unchanged.
			cpa.setCpaFilePath(cpaFilePath);
		} 
		
		DBAgent tx = new DBAgent();
		try {
			Connection conn = tx.open();
			PreparedStatement	ps = null;
			
			ps = conn.prepareStatement(
					_INSERT_CPA_STATEMENT
			);
			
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
			// The whole document is read into memory and bound with its exact length. Closing a
			// ByteArrayInputStream has no effect, so closing it before executeUpdate does not lose
			// the data.
			if (cpa.getStorageType() == 1){
				byte[] content = cpaFile.toByteArray();
				ByteArrayInputStream bais = new ByteArrayInputStream(content);
				ps.setBinaryStream(19, bais, content.length);
				bais.close();
			} else {
				// For anything but inline storage, the content column is bound to a null stream of
				// length 0.
				ps.setBinaryStream(19, null, 0);
			}
			ps.setString(20, cpa.getUserObid());
			ps.setString(21, cpa.getKeyStoreObid());
			ps.setString(22, cpa.getDescription());
			
			// The CPA row goes in first and the child rows follow on the same connection, so a
			// failure in any child insert rolls the CPA row back with it.
			ps.executeUpdate();
			ps.close();
			
			// Child rows are inserted in a fixed order: party ids, certificates, security details,
			// security-to-certificate relations, transports, endpoints, document exchanges,
			// delivery channels, action-to-channel relations, service bindings, then actions. Each
			// child DAO takes the open connection rather than opening its own.
			PartyIdMysqlDAO partyIdDAO = new PartyIdMysqlDAO();
			Iterator i = cpa.getPiVOs().iterator();
			while (i.hasNext()) {
				PartyIdVO vo = (PartyIdVO)i.next();
				partyIdDAO.insertObject(vo, conn);
			}
			
			CertificateMysqlDAO certDAO = new CertificateMysqlDAO();
			// Certificates and security details are held in maps on the VO; only the map values
			// are inserted.
			Iterator i1 = cpa.getCertificateVOs().values().iterator();
			while (i1.hasNext()) {
				CertificateVO vo = (CertificateVO)i1.next();
				certDAO.insertObject(vo, conn);
			}
			
			SecurityDetailsMysqlDAO secDAO = new SecurityDetailsMysqlDAO();
			Iterator i2 = cpa.getSecurityDetailVOs().values().iterator();
			while (i2.hasNext()) {
				SecurityDetailsVO vo = (SecurityDetailsVO)i2.next();
				secDAO.insertObject(vo, conn);
			}
			
			SecToCertRelMysqlDAO secCertDAO = new SecToCertRelMysqlDAO();
			Iterator i3 = cpa.getSecToCertRelVOs().iterator();
			while (i3.hasNext()) {
				SecToCertRelVO vo = (SecToCertRelVO)i3.next();
				secCertDAO.insertObject(vo, conn);
			}
			
			TransportMysqlDAO tDAO = new TransportMysqlDAO();
			// Transports, endpoints, document exchanges, delivery channels and service bindings
			// come from the VO as iterators rather than collections.
			Iterator i4 = cpa.getTransportVOs();
			while (i4.hasNext()) {
				TransportVO vo = (TransportVO)i4.next();
				tDAO.insertObject(vo, conn);
			}
			
			EndpointMysqlDAO eDAO = new EndpointMysqlDAO();
			Iterator i5 = cpa.getEndpointVOs();
			while (i5.hasNext()) {
				EndpointVO vo = (EndpointVO)i5.next();
				eDAO.insertObject(vo, conn);
			}
			
			DocExchangeMysqlDAO dxDAO = new DocExchangeMysqlDAO();
			Iterator i6 = cpa.getDocExchangeVOs();
			while (i6.hasNext()) {
				DocExchangeVO vo = (DocExchangeVO)i6.next();
				dxDAO.insertObject(vo, conn);
			}
			
			DeliveryChannelMysqlDAO dDAO = new DeliveryChannelMysqlDAO();
			Iterator i7 = cpa.getDeliveryChannelVOs();
			while (i7.hasNext()) {
				DeliveryChannelVO vo = (DeliveryChannelVO)i7.next();
				dDAO.insertObject(vo, conn);
			}
			
			ActionToDcRelMysqlDAO atDAO = new ActionToDcRelMysqlDAO();
			Iterator i8 = cpa.getActionRelVOs().iterator();
			while (i8.hasNext()) {
				ActionToDcRelVO vo = (ActionToDcRelVO)i8.next();
				atDAO.insertObject(vo, conn);
			}
			
			ServiceBindingMysqlDAO sDAO = new ServiceBindingMysqlDAO();
			Iterator i9 = cpa.getServiceBindingVOs();
			while (i9.hasNext()) {
				ServiceBindingVO vo = (ServiceBindingVO)i9.next();
				sDAO.insertObject(vo, conn);
			}
			
			ActionMysqlDAO acDAO = new ActionMysqlDAO();
			Iterator i10 = cpa.getActionVOs().iterator();
			while (i10.hasNext()) {
				ActionVO vo = (ActionVO)i10.next();
				acDAO.insertObject(vo, conn);
			}
			
			// A single commit covers the CPA row and every child row.
			tx.commit();			
		} catch (BfPersistenceException e) {
			// All three handlers roll back and remove the file saved for type 0; they differ only
			// in the error code wrapped into MxsDAOException. The Exception handler covers
			// anything else thrown in the try block.
			tx.rollback(e);
			if (cpa.getStorageType() == 0) {
				fm.delete(cpaFilePath);
			}
			throw new MxsDAOException(1006, e);
		} catch (SQLException e) {
			tx.rollback(e);
			if (cpa.getStorageType() == 0) {
				fm.delete(cpaFilePath);
			}
			throw new MxsDAOException(1010, e);
		} catch (Exception e) {
			tx.rollback(e);
			if (cpa.getStorageType() == 0) {
				fm.delete(cpaFilePath);
			}
			throw new MxsDAOException(1010, e);
		} finally {
			tx.close();
		}
		
		return true;
	}

	/**
	 * CPA 테이블에서 조건을 만족하는 CPA 정보를 찾는다.
	 * 
	 * @param qc CPA 정보가 가져야 할 조건을 담고 있는 {@link QueryCondition} 객체.
	 * @return	조건을 만족하는 CPA 정보를 담고 있는 {@link kr.co.zalsatix.mxs.ebms.dto.CpaVO} 객체.
	 * @throws MxsDAOException 질의 처리 과정에서 오류가 발생한 경우.
	 * 
	 */
	public MxsObject findObject(QueryCondition qc)throws MxsDAOException{
		DBAgent tx = new DBAgent();
		CpaVO cpa = null;
		try {
			Connection		conn = tx.open();
			PreparedStatement	ps = null;
			
			String sql = _FIND_CPA_STATEMENT;
			// Conditions are joined as equality tests. With fields cpa_id and status, for example,
			// the statement ends in " WHERE cpa_id = ? AND status = ?". Field names go into the
			// SQL text as given, so they must name columns the query can see.
			String WHERE_OR_AND = " WHERE ";
			int nCond = qc.getSize();
			if (nCond > 0){
				for (int n=0; n<nCond; n++){
					sql = sql + WHERE_OR_AND + qc.getField(n) + " = ?";
					WHERE_OR_AND = " AND ";
				}
			}
			ps = conn.prepareStatement(sql);
			// Placeholder n+1 matches the nth field appended above; only String and Integer values
			// are bound.
			if (nCond > 0){
				for (int n=0; n<nCond; n++){
					Object value = qc.getValue(n);
					if (value instanceof String)
						ps.setString(n+1, (String)value);
					else if (value instanceof Integer)
						ps.setInt(n+1, ((Integer)value).intValue());
				}
			}
			
			ResultSet rs = ps.executeQuery();
			MxsFileManager fm = MxsFileManager.getInstance();
			// Only the first row is read, and the statement has no ORDER BY, so when several rows
			// match the database decides which one is returned. With no match, the method returns
			// null.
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
				// The document is loaded only when the condition asks for large data. Storage type
				// 1 reads it from the cpa_file_content column; any other type reads the file at
				// cpa_file_path through the file manager.
				if (qc.isQueryLargeData() == true) {
					if (cpa.getStorageType() == 1){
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

			// Even a read ends with a commit, so the transaction opened by DBAgent is finished
			// before close().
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
	 * CPA 테이블에서 조건을 만족하는 모든 CPA 정보를 찾는다.<br>
	 * <b>NOTE: 조건이 없을 경우 전체 데이터를 대상으로 검색한다.</b>
	 *  
	 * @param qc	CPA 정보가 가져야 할 조건을 담고 있는 {@link kr.co.zalsatix.mxs.common.QueryCondition} 객체.
	 * @return		조건을 만족하는 CPA 정보를 담고 있는 {@link kr.co.zalsatix.mxs.ebms.dto.CpaVO} 객체들의 {@link ArrayList}
	 * @throws MxsDAOException	질의 처리 과정에서 오류가 발생한 경우.
	 */
	public ArrayList findObjects(QueryCondition qc) throws MxsDAOException{
		// Returned empty when no row matches.
		ArrayList list = new ArrayList();
		
		DBAgent tx = new DBAgent();
		try {
			Connection		conn = tx.open();
			PreparedStatement	ps = null;
			
			// Builds and binds the WHERE clause the same way findObject does; the two must be kept
			// in step.
			String sql = _FIND_CPA_STATEMENT;
			String WHERE_OR_AND = " WHERE ";
			int nCond = qc.getSize();
			if (nCond > 0){
				for (int n=0; n<nCond; n++){
					sql = sql + WHERE_OR_AND + qc.getField(n) + " = ?";
					WHERE_OR_AND = " AND ";
				}
			}
			
			ps = conn.prepareStatement(sql);
			if (nCond > 0){
				for (int n=0; n<nCond; n++){
					Object value = qc.getValue(n);
					if (value instanceof String)
						ps.setString(n+1, (String)value);
					else if (value instanceof Integer)
						ps.setInt(n+1, ((Integer)value).intValue());
				}
			}
			
			ResultSet rs = ps.executeQuery();
			MxsFileManager fm = MxsFileManager.getInstance();
			// Each row becomes a new CpaVO, and the mapping below mirrors findObject field for
			// field.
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
				// Checked for every row, so a large-data query over many file-stored matches reads
				// every one of those files.
				if (qc.isQueryLargeData() == true) {
					if (cpa.getStorageType() == 1){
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
	 * Dispatches on an index into _sqlSet: 0 returns the CPAs bound to an MPC, and 1 updates one
	 * CPA row and returns null.
	 */
	public ArrayList executeQuery(int sqlNo, QueryCondition qc) throws MxsDAOException{
		// With two entries in _sqlSet, the only accepted indexes are 0 and 1.
		if (sqlNo >= _sqlSet.length || sqlNo < 0)
			throw new MxsDAOException(1016);
		
		if(sqlNo == 0){
			ArrayList list = new ArrayList();
			
			DBAgent tx = new DBAgent();
			try {
				Connection		conn = tx.open();
				PreparedStatement	ps = null;
				
				String sql = _sqlSet[sqlNo];
				ps = conn.prepareStatement(sql);
				
				// The first condition value must be the MPC obid as a String; its field name and
				// any further conditions are ignored.
				String mpcObid = (String)qc.getValue(0);
				ps.setString(1, mpcObid);
				
				ResultSet rs = ps.executeQuery();
				// These VOs leave storage type, file path, content and user id unset. The
				// statement selects the storage columns, but they are not copied, and it has no
				// user_id subquery.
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
		}else if(sqlNo == 1){
			// The first condition value must be a CpaVO that carries content; only its bf_mxs_cpa
			// row is updated, and child rows stay as they are.
			CpaVO vo = (CpaVO)qc.getValue(0);
			updateCpaInfo(vo);
		}
		
		// Reached only for index 1.
		return null;
	}
	
	/**
	 * CPA 테이블에서 
	 * 지정된 obid에 해당하는 CPA 정보의 특정 필드 값을 변경한다.
	 * 
	 * @param obid		변경하려는 CPA 정보의 obid.
	 * @param field		변경하려는 필드
	 * @param value		새로운 필드 값
	 * @return 성공하면 true.
	 * @throws MxsDAOException 질의 처리 과정에서 오류가 발생한 경우.
	 */
	public boolean updateObject(String obid, String field, Object value) throws MxsDAOException {
		// Delegates to the inherited generic update with this DAO's table name, changing one
		// column of the row with the given obid.
		return super.updateObject(_tableName, obid, field, value);
	}
	
	/**
	 * Updates only the bf_mxs_cpa row, with the same storage handling as updateObject but without
	 * rewriting child rows; it is reached through executeQuery index 1.
	 */
	private boolean updateCpaInfo(MxsObject obj) throws MxsDAOException{
		_logger.debug("==> CpaMysqlDAO, updateCpaInfo");
		// Set to the previous file path when the row stops using it; that file is deleted only
		// after a successful commit.
		String oldFilePath = null;
		// Becomes true once this call has saved a new file, so the failure handlers remove only a
		// file this call created.
		boolean newFile = false;
		if (!(obj instanceof CpaVO)) throw new MxsDAOException(1005);
			
		CpaVO cpa = (CpaVO)obj;
		BfFile cpaFile = cpa.getContent();
		// Content is required even when the storage columns are not being updated.
		if (cpaFile == null) throw new MxsDAOException(1014);
			
		MxsFileManager fm = MxsFileManager.getInstance();
		DBAgent tx = new DBAgent();
		try {
			Connection conn = tx.open();
			PreparedStatement ps = null;
			
			// The "stUpdate" extension decides whether the storage columns are rewritten; any
			// other value, absence included, updates only the descriptive columns.
			String isSTUpdate = (String)cpa.getExtension("stUpdate");
				
			String sql = "UPDATE "+_tableName+" SET modified_by=?, modified_on = CURRENT_TIMESTAMP, cpa_id=?, cpa_name=?,"+
					"  version=?, status=?, lifetime_start=?, lifetime_end=?,"+
					"  invocation_limit=?, concurrent_conversation=?, invocation_count=?,"+
					"  party_name=?, default_msh_channel_id=?, default_msh_package_id=?,"+
					"  partner_default_msh_channel_id=?, cpa_purpose=?,"+
					"  user_obid=?, keystore_obid=?, description=? "		
			;			
			// Bindings 1 to 18 are shared. With "1", placeholders 19, 20 and 21 are storage_type,
			// cpa_file_path and cpa_file_content, and obid is 22; otherwise obid is 19.
			if("1".equals(isSTUpdate)){
				sql = sql +
					" ,storage_type=?, cpa_file_path=?, cpa_file_content=? WHERE obid=?";
			}else{
				sql = sql + " WHERE obid=?";
			}
			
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
			
			if("1".equals(isSTUpdate)){
				ps.setInt(19, cpa.getStorageType());
				String orgPath = cpa.getCpaFilePath();
				_logger.debug("cpa storage type update");
				
				// Inline storage: the path column is cleared and the bytes go into the row, and a
				// non-null old path is queued for deletion after the commit.
				if (cpa.getStorageType() == 1){
					ps.setString(20, null);
					if(orgPath != null)
						oldFilePath = orgPath;
					byte[] content = cpaFile.toByteArray();
					ByteArrayInputStream bais = new ByteArrayInputStream(content);
					ps.setBinaryStream(21, bais, content.length);
					bais.close();
				}else {
					// A fresh file is saved rather than overwriting the old one, and the old path
					// is deleted at the end only if the commit succeeds. A failed save in this
					// branch reaches the outer BfFileException handler.
					if (orgPath != null && orgPath.length() > 0){
						oldFilePath = orgPath;
						orgPath = fm.save(cpaFile, new CpaFileSaveStrategy(fm.getRootDir(), fm.getNumFiles()));
						newFile = true;
						ps.setString(20, orgPath);
					} else {
						// With no previous path, only the new file is saved and nothing is queued
						// for deletion; a failed save here is rethrown with its own error code.
						try {
							CpaFileSaveStrategy cpaFss = new CpaFileSaveStrategy(fm.getRootDir(), fm.getNumFiles());
							orgPath = fm.save(cpaFile, cpaFss);
							newFile = true;
							ps.setString(20, orgPath);
						} catch (BfFileException e) {
							throw new MxsDAOException(1015, e);
						}
					}
					ps.setBinaryStream(21, null, 0);
				}
				
				// For type 0 this leaves the newly saved path in the VO, which the failure
				// handlers read to find the file to remove.
				cpa.setCpaFilePath(orgPath);
				ps.setString(22, cpa.getObid());
			}else{
				ps.setString(19, cpa.getObid());
			}
			
			ps.executeUpdate();
			ps.close();
			
			tx.commit();
		} catch (BfFileException e) {
			// Each handler rolls back, and when storage was being switched to a file and this call
			// saved one, it deletes the path held by the VO; only the wrapped error code differs
			// between handlers.
			tx.rollback(e);
			if("1".equals(cpa.getExtension("stUpdate"))){
				if (cpa.getCpaFilePath() != null 
						&& cpa.getStorageType() == 0 && newFile) {
					fm.delete(cpa.getCpaFilePath());
				}
			}
			throw new MxsDAOException(1008, e);
		} catch (BfPersistenceException e) {
			tx.rollback(e);
			if("1".equals(cpa.getExtension("stUpdate"))){
				if (cpa.getCpaFilePath() != null 
						&& cpa.getStorageType() == 0 && newFile) {
					fm.delete(cpa.getCpaFilePath());
				}
			}
			throw new MxsDAOException(1008, e);
		} catch (IOException e) {
			tx.rollback(e);		
			if("1".equals(cpa.getExtension("stUpdate"))){
				if (cpa.getCpaFilePath() != null 
						&& cpa.getStorageType() == 0 && newFile) {
					fm.delete(cpa.getCpaFilePath());
				}
			}
			throw new MxsDAOException(1008, e);
		} catch (SQLException e) {
			tx.rollback(e);	
			if("1".equals(cpa.getExtension("stUpdate"))){
				if (cpa.getCpaFilePath() != null 
						&& cpa.getStorageType() == 0 && newFile) {
					fm.delete(cpa.getCpaFilePath());
				}
			}
			throw new MxsDAOException(1010, e);
		} finally {
			tx.close();
		}
			
		// Reached only after the commit, so the previous file is removed once the row no longer
		// points to it.
		if (oldFilePath != null)
			fm.delete(oldFilePath);
		_logger.debug("<== CpaMysqlDAO, updateCpaInfo");
		return true;
	}

	/**
	 * CPA 테이블에서 CPA 정보 객체에 담겨있는 obid에 해당하는
	 * CPA 정보와 그에 딸린 정보들을 변경한다.
	 * 
	 * @param obj	변경하려는 CPA 정보 객체.
	 * @return 성공하면 true.
	 * @throws MxsDAOException 질의 처리 과정에서 오류가 발생한 경우.
	 */
	public boolean updateObject(MxsObject obj) throws MxsDAOException{
		_logger.debug("==> CpaMysqlDAO, updateObject");
		String oldFilePath = null;
		boolean newFile = false;
		if (!(obj instanceof CpaVO)) throw new MxsDAOException(1005);
			
		CpaVO cpa = (CpaVO)obj;
		BfFile cpaFile = cpa.getContent();
		if (cpaFile == null) throw new MxsDAOException(1014);
			
		MxsFileManager fm = MxsFileManager.getInstance();
		DBAgent tx = new DBAgent();
		try {
			Connection conn = tx.open();
			
			// Kept for the cpa_obid condition that selects the child rows to replace.
			String cpaObid = cpa.getObid();
			String isSTUpdate =	(String)cpa.getExtension("stUpdate");
			
			String sql = "UPDATE "+_tableName+" SET modified_by=?, modified_on = CURRENT_TIMESTAMP, cpa_id=?, cpa_name=?,"+
					"  version=?, status=?, lifetime_start=?, lifetime_end=?,"+
					"  invocation_limit=?, concurrent_conversation=?, invocation_count=?,"+
					"  party_name=?, default_msh_channel_id=?, default_msh_package_id=?,"+
					"  partner_default_msh_channel_id=?, cpa_purpose=?,"+
					"  user_obid=?, keystore_obid=?, description=? "		
			;			
			// Only "1" adds the three storage columns, which moves the obid placeholder from 19 to
			// 22.
			if("1".equals(isSTUpdate)){
				sql = sql +
					" ,storage_type=?, cpa_file_path=?, cpa_file_content=? WHERE obid=?";
			}else{
				sql = sql + " WHERE obid=?";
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
			
			// Storage switch: type 1 stores the bytes in the row and removes any old file after
			// commit, while type 0 saves a new file, records its path and removes any old file
			// after commit. The VO's path is updated either way, so it matches what gets
			// written.
			if("1".equals(isSTUpdate)){
				ps.setInt(19, cpa.getStorageType());
				String orgPath = cpa.getCpaFilePath();
				_logger.debug("cpa storage type update");
				
				if (cpa.getStorageType() == 1){
					ps.setString(20, null);
					// The old file is deleted only after the row is committed.
					if(orgPath != null)
						oldFilePath = orgPath;
					byte[] content = cpaFile.toByteArray();
					ByteArrayInputStream bais = new ByteArrayInputStream(content);
					ps.setBinaryStream(21, bais, content.length);
					bais.close();
				}else {
					if (orgPath != null && orgPath.length() > 0){
						// The content goes to a new file, and the old file is deleted only after the
						// row is committed, so a rollback leaves the row with its old content.
						oldFilePath = orgPath;
						orgPath = fm.save(cpaFile, new CpaFileSaveStrategy(fm.getRootDir(), fm.getNumFiles()));
						newFile = true;
						ps.setString(20, orgPath);
					} else {
						try {
							CpaFileSaveStrategy cpaFss = new CpaFileSaveStrategy(fm.getRootDir(), fm.getNumFiles());
							orgPath = fm.save(cpaFile, cpaFss);
							newFile = true;
							ps.setString(20, orgPath);
						} catch (BfFileException e) {
							// Unlike a failed save in the other branch, this one is rethrown with
							// its own error code instead of passing through the BfFileException
							// handler.
							throw new MxsDAOException(1015, e);
						}
					}
					ps.setBinaryStream(21, null, 0);
				}
				
				cpa.setCpaFilePath(orgPath);
				ps.setString(22, cpa.getObid());
			}else{
				ps.setString(19, cpa.getObid());
			}

			// The row update runs first, and the child tables are then rewritten in the same
			// transaction.
			ps.executeUpdate();
			ps.close();
		
			// One condition, cpa_obid equal to this CPA's obid, selects the child rows in every
			// table below.
			QueryCondition qc = new QueryCondition();
			qc.add("cpa_obid", cpaObid);
			
			// Each child table is cleared for this CPA and refilled from the VO. Party ids,
			// transports, certificates, security details, document exchanges, delivery channels
			// and service bindings are cleared with deleteObjects, so rows missing from the VO are
			// gone after the commit. Endpoints, security-to-certificate relations,
			// action-to-channel relations, actions and app performers go through that DAO's
			// executeUpdate with index 1 and the same condition.
			PartyIdMysqlDAO pidDAO = new PartyIdMysqlDAO();
			deleteObjects(pidDAO.getTableName(), qc, conn);
			Iterator i = cpa.getPiVOs().iterator();
			while (i.hasNext()) {
				PartyIdVO vo = (PartyIdVO)i.next();
				pidDAO.insertObject(vo, conn);
			}
			
			EndpointMysqlDAO eDAO = new EndpointMysqlDAO();
			eDAO.executeUpdate(1, qc, conn);
			Iterator i1 = cpa.getEndpointVOs();
			while (i1.hasNext()) {
				EndpointVO vo = (EndpointVO)i1.next();
				eDAO.insertObject(vo, conn);
			}
			
			TransportMysqlDAO tDAO = new TransportMysqlDAO();
			tDAO.deleteObjects(tDAO.getTableName(), qc, conn);
			Iterator i2 = cpa.getTransportVOs();
			while (i2.hasNext()) {
				TransportVO vo = (TransportVO)i2.next();
				tDAO.insertObject(vo, conn);
			}
			
			CertificateMysqlDAO certDAO = new CertificateMysqlDAO();
			certDAO.deleteObjects(certDAO.getTableName(), qc, conn);
			Iterator i3 = cpa.getCertificateVOs().values().iterator();
			while (i3.hasNext()) {
				CertificateVO vo = (CertificateVO)i3.next();
				certDAO.insertObject(vo, conn);
			}
			
			SecToCertRelMysqlDAO stcDAO = new SecToCertRelMysqlDAO();
			stcDAO.executeUpdate(1, qc, conn);
			Iterator i4 = cpa.getSecToCertRelVOs().iterator();
			while (i4.hasNext()) {
				SecToCertRelVO vo = (SecToCertRelVO)i4.next();
				stcDAO.insertObject(vo, conn);
			}
			
			SecurityDetailsMysqlDAO sdDAO = new SecurityDetailsMysqlDAO();
			sdDAO.deleteObjects(sdDAO.getTableName(), qc, conn);
			Iterator i5 = cpa.getSecurityDetailVOs().values().iterator();
			while (i5.hasNext()) {
				SecurityDetailsVO vo = (SecurityDetailsVO)i5.next();
				sdDAO.insertObject(vo, conn);
			}
			
			DocExchangeMysqlDAO dxDAO = new DocExchangeMysqlDAO();
			dxDAO.deleteObjects(dxDAO.getTableName(), qc, conn);
			Iterator i6 = cpa.getDocExchangeVOs();
			while (i6.hasNext()) {
				DocExchangeVO vo = (DocExchangeVO)i6.next();
				dxDAO.insertObject(vo, conn);
			}
			
			ActionToDcRelMysqlDAO atdDAO = new ActionToDcRelMysqlDAO();
			atdDAO.executeUpdate(1, qc, conn);
			Iterator i7 = cpa.getActionRelVOs().iterator();
			while (i7.hasNext()) {
				ActionToDcRelVO vo = (ActionToDcRelVO)i7.next();
				atdDAO.insertObject(vo, conn);
			}
			
			DeliveryChannelMysqlDAO dcDAO = new DeliveryChannelMysqlDAO();
			dcDAO.deleteObjects(dcDAO.getTableName(), qc, conn);
			Iterator i8 = cpa.getDeliveryChannelVOs();
			while (i8.hasNext()) {
				DeliveryChannelVO vo = (DeliveryChannelVO)i8.next();
				dcDAO.insertObject(vo, conn);
			}
			
			// The action and app performer statements run before the service bindings are
			// replaced, and the new actions are inserted only after the new service bindings. No
			// app performer rows are inserted here.
			ActionMysqlDAO acDAO = new ActionMysqlDAO();
			acDAO.executeUpdate(1, qc, conn);
			AppPerformerMysqlDAO apDAO = new AppPerformerMysqlDAO();
			apDAO.executeUpdate(1, qc, conn);

			ServiceBindingMysqlDAO sbDAO = new ServiceBindingMysqlDAO();
			sbDAO.deleteObjects(sbDAO.getTableName(), qc, conn);
			Iterator i9 = cpa.getServiceBindingVOs();
			while (i9.hasNext()) {
				ServiceBindingVO vo = (ServiceBindingVO)i9.next();
				sbDAO.insertObject(vo, conn);
			}
			
			Iterator i10 = cpa.getActionVOs().iterator();
			while (i10.hasNext()) {
				ActionVO vo = (ActionVO)i10.next();
				acDAO.insertObject(vo, conn);
			}
			
			// One commit covers the row update and every child table rewrite.
			tx.commit();
		} catch (BfFileException e) {
			// A failure anywhere, a child insert included, rolls back the row update too; a file
			// newly saved for type 0 is removed as in updateCpaInfo.
			tx.rollback(e);
			if("1".equals(cpa.getExtension("stUpdate"))){
				if (cpa.getCpaFilePath() != null 
						&& cpa.getStorageType() == 0 && newFile) {
					fm.delete(cpa.getCpaFilePath());
				}
			}
			throw new MxsDAOException(1008, e);
		} catch (BfPersistenceException e) {
			tx.rollback(e);
			if("1".equals(cpa.getExtension("stUpdate"))){
				if (cpa.getCpaFilePath() != null 
						&& cpa.getStorageType() == 0 && newFile) {
					fm.delete(cpa.getCpaFilePath());
				}
			}
			throw new MxsDAOException(1008, e);
		} catch (IOException e) {
			tx.rollback(e);		
			if("1".equals(cpa.getExtension("stUpdate"))){
				if (cpa.getCpaFilePath() != null 
						&& cpa.getStorageType() == 0 && newFile) {
					fm.delete(cpa.getCpaFilePath());
				}
			}
			throw new MxsDAOException(1008, e);
		} catch (SQLException e) {
			tx.rollback(e);	
			if("1".equals(cpa.getExtension("stUpdate"))){
				if (cpa.getCpaFilePath() != null 
						&& cpa.getStorageType() == 0 && newFile) {
					fm.delete(cpa.getCpaFilePath());
				}
			}
			throw new MxsDAOException(1010, e);
		} finally {
			tx.close();
		}
			
		// The replaced file is removed only when the whole update, children included, has
		// committed.
		if (oldFilePath != null)
			fm.delete(oldFilePath);
		_logger.debug("<== CpaMysqlDAO, updateObject");
		return true;
	}
	
	/**
	 * CPA 테이블에서 조건을 만족하는 레코드의 개수를 센다.
	 * 
	 * @param qc 레코드가 가져야 할 조건을 담고 있는 {@link kr.co.zalsatix.mxs.common.QueryCondition} 객체.
	 * @return	조건을 만족하는 CPA 정보의 개수
	 * @throws MxsDAOException 질의 처리 과정에서 오류가 발생한 경우.
	 */
	public int countObject(QueryCondition qc) throws MxsDAOException{
		// Stays 0 if no row comes back.
		int result = 0;
		
		DBAgent tx = new DBAgent();
		try {
			Connection		conn = tx.open();
			PreparedStatement	ps = null;
			
			// Conditions are appended as in the lookups, but the table has no alias here. With two
			// conditions the statement is "SELECT COUNT(*) AS CNT from bf_mxs_cpa WHERE f1 = ? AND
			// f2 = ?".
			String sql = "SELECT COUNT(*) AS CNT from "+_tableName;
			String WHERE_OR_AND = " WHERE ";
			int nCond = qc.getSize();
			if (nCond > 0){
				for (int n=0; n<nCond; n++){
					sql = sql + WHERE_OR_AND + qc.getField(n) + " = ?";
					WHERE_OR_AND = " AND ";
				}
			}
			ps = conn.prepareStatement(sql);
			if (nCond > 0){				
				for (int n=0; n<nCond; n++){
					Object value = qc.getValue(n);
					if (value instanceof String)
						ps.setString(n+1, (String)value);
					else if (value instanceof Integer)
						ps.setInt(n+1, ((Integer)value).intValue());
				}
			}
			
			ResultSet rs = ps.executeQuery();
			if (rs.next()) {
				// COUNT(*) always yields one row, giving 0 when nothing matches.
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
	 * CPA 테이블에서 CPA 정보 객체가 나타내는 CPA 정보와 그에 딸린 정보들을 삭제한다.
	 * 
	 * @param obj	삭제하려는 CPA 정보를 담고 있는 {@link MxsObject}. 
	 * @return	성공하면 true.
	 * @throws MxsDAOException	삭제 과정에서 오류가 발생한 경우.
	 */
	public boolean deleteObject(MxsObject obj) throws MxsDAOException{
		// Only the VO's obid, storage type and file path are used, and none is re-read from the
		// database, so the VO must match the stored row for the right file to be removed.
		if (!(obj instanceof CpaVO)) throw new MxsDAOException(1005);
		CpaVO cpa = (CpaVO)obj;
		
		DBAgent tx = new DBAgent();
		String cpaObid = cpa.getObid();
		try {
			Connection		conn = tx.open();
			PreparedStatement	ps = null;
			PreparedStatement	ps1 = null;
			
			ps = conn.prepareStatement(
					_DELETE_CPA_STATEMENT
			);
			
			ps.setString(1, cpaObid);
			
			// The CPA row is deleted first; the child deletes follow on the same connection and
			// are committed together with it.
			ps.executeUpdate();
			ps.close();
			
			PartyIdMysqlDAO partyIdDAO = new PartyIdMysqlDAO();
			QueryCondition qc = new QueryCondition();
			qc.add("cpa_obid", cpaObid);
			// Party ids are looked up before their rows are deleted, because their obids are
			// needed to remove the bf_mxs_wss_user rows that refer to them. This lookup goes
			// through findObjects without being given the open connection.
			ArrayList partyIdList = partyIdDAO.findObjects(qc);
			Vector partyIds = new Vector();
			Iterator i = partyIdList.iterator();
			while (i.hasNext()) {
				PartyIdVO vo = (PartyIdVO)i.next();
				partyIds.add(vo.getObid());				
			}
			QueryCondition qc1 = new QueryCondition();
			// Web service user rows are matched by party_id_obid against the collected obids.
			qc1.setInClause("party_id_obid", partyIds);
			deleteObjects("bf_mxs_wss_user", qc1, conn);
			
			// The remaining child tables are cleared by cpa_obid, either with deleteObjects on the
			// child table or with the child DAO's executeUpdate index 1. MPC bindings are included
			// here, unlike in updateObject.
			partyIdDAO.deleteObjects(partyIdDAO.getTableName(), qc, conn);
			EndpointMysqlDAO eDAO = new EndpointMysqlDAO();
			eDAO.executeUpdate(1, qc, conn);
			TransportMysqlDAO tDAO = new TransportMysqlDAO();
			tDAO.deleteObjects(tDAO.getTableName(), qc, conn);
			CertificateMysqlDAO certDAO = new CertificateMysqlDAO();	
			certDAO.deleteObjects(certDAO.getTableName(), qc, conn);
			SecToCertRelMysqlDAO stcDAO = new SecToCertRelMysqlDAO();
			stcDAO.executeUpdate(1, qc, conn);
			SecurityDetailsMysqlDAO sdDAO = new SecurityDetailsMysqlDAO();
			sdDAO.deleteObjects(sdDAO.getTableName(), qc, conn);
			DocExchangeMysqlDAO dxDAO = new DocExchangeMysqlDAO();
			dxDAO.deleteObjects(dxDAO.getTableName(), qc, conn);
			ActionToDcRelMysqlDAO atdDAO = new ActionToDcRelMysqlDAO();
			atdDAO.executeUpdate(1, qc, conn);
			DeliveryChannelMysqlDAO dcDAO = new DeliveryChannelMysqlDAO();
			dcDAO.deleteObjects(dcDAO.getTableName(), qc, conn);
			MpcBindingMysqlDAO mpcDAO = new MpcBindingMysqlDAO();
			mpcDAO.executeUpdate(1, qc, conn);
			AppPerformerMysqlDAO apDAO = new AppPerformerMysqlDAO();
			apDAO.executeUpdate(1, qc, conn);
			ActionMysqlDAO acDAO = new ActionMysqlDAO();
			acDAO.executeUpdate(1, qc, conn);			
			ServiceBindingMysqlDAO sbDAO = new ServiceBindingMysqlDAO();
			sbDAO.deleteObjects(sbDAO.getTableName(), qc, conn);
			
			// agreement 참조 삭제
			qc = new QueryCondition();
			// Agreement references point to the CPA through ref_obid rather than cpa_obid.
			qc.add("ref_obid", cpaObid);
			deleteObjects("bf_mxs_eb30_agreement_ref", qc, conn);
			
			tx.commit();
			
			// The file is deleted only after the commit, so a failed commit leaves the row and
			// its file.
			if(0 == cpa.getStorageType()){
				MxsFileManager fm = MxsFileManager.getInstance();
				fm.delete(cpa.getCpaFilePath());
			}
		} catch (BfPersistenceException e) {
			tx.rollback(e);
			throw new MxsDAOException(1009, e);
		} catch (SQLException e) {
			tx.rollback(e);
			throw new MxsDAOException(1010, e);
		} catch (Exception e){
			// Any other exception from the try block is handled like an SQL error: rollback, then
			// the same wrapped error code.
			tx.rollback(e);
			throw new MxsDAOException(1010, e);
		} finally {
			tx.close();
		}		

		return true;
	}
	
}
