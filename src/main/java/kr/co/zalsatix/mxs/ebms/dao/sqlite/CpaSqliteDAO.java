/*
 * Stores CPA records in the SQLite table bf_mxs_cpa with their child rows, and reads them back as
 * CpaVO objects. The CPA content lives either in a file managed by MxsFileManager (storage type 0)
 * or as bytes in the row's cpa_file_content column (storage type 1). Each write opens one DBAgent
 * transaction and hands its Connection to the child DAOs, so the CPA row and its children commit
 * or roll back together. File work is ordered around that commit: new files are saved before the
 * SQL runs and deleted again on failure, while files being replaced or dropped are deleted only
 * after the commit succeeds.
 */
package kr.co.zalsatix.mxs.ebms.dao.sqlite;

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
import kr.co.zalsatix.mxs.dao.sqlite.SqliteUtil;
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

public class CpaSqliteDAO extends MxsDAO {
	/**
	 * Holds the Class used to name the logger; the logger initializer fills it through loadClass
	 * the first time it finds it null.
	 */
	static Class classRef;

	private static final Logger _logger = Logger.getLogger(classRef == null ? (classRef = loadClass("kr.co.zalsatix.mxs.ebms.dao.sqlite.CpaSqliteDAO")) : classRef);

	/**
	 * Table name handed to the inherited single-field update in updateObject(String, String,
	 * Object).
	 */
	private final String _tableName = "bf_mxs_cpa";
	/**
	 * Binds 22 placeholders in column order; insertObject fills them by counting idx up from 1, so
	 * a column added here needs a setter at the same position there.
	 */
	private final String _INSERT_CPA_STATEMENT = 
			"INSERT INTO bf_mxs_cpa (obid, created_by, cpa_id, cpa_name, version,   status, lifetime_start, lifetime_end, invocation_limit, concurrent_conversation,  invocation_count, party_name, default_msh_channel_id, default_msh_package_id, partner_default_msh_channel_id,   cpa_purpose, storage_type, cpa_file_path, cpa_file_content, user_obid,   keystore_obid, description) VALUES        (?, ?, ?, ?, ?,        ?, ?, ?, ?, ?,        ?, ?, ?, ?, ?,        ?, ?, ?, ?, ?,        ?, ?)"; 
	
	/**
	 * Shared select for findObject and findObjects, which append their own WHERE clause. The
	 * user_id column comes from a subquery on bf_mxs_user by user_obid, so it is null when no user
	 * row matches.
	 */
	private final String _FIND_CPA_STATEMENT="SELECT obid, created_by, created_on, modified_by, modified_on, cpa_id, cpa_name, version, status, lifetime_start, lifetime_end, invocation_limit, concurrent_conversation, invocation_count, party_name, default_msh_channel_id, " + 
			" default_msh_package_id, partner_default_msh_channel_id, " + 
			" cpa_purpose, storage_type, cpa_file_path, cpa_file_content, " + 
			" user_obid, (select user_id from bf_mxs_user where obid =  cpa.user_obid ) AS user_id, keystore_obid, description " + 
			" FROM bf_mxs_cpa cpa "; 
			
	/**
	 * Has 18 placeholders and no WHERE clause; the update methods append either " WHERE obid=?"
	 * (obid at 19) or the three storage columns plus WHERE (obid at 22). SQLite sets modified_on
	 * to the local time with fractional seconds, so the VO's own modified date is never written.
	 */
	private final String _UPDATE_CPA_STATEMENT = 
			"UPDATE bf_mxs_cpa SET modified_by=?, modified_on = strftime('%Y-%m-%d %H:%M:%f', 'now', 'localtime'), cpa_id=?, cpa_name=?, " + 
			" version=?, status=?, lifetime_start=?, lifetime_end=?, " + 
			" invocation_limit=?, concurrent_conversation=?, invocation_count=?, " + 
			" party_name=?, default_msh_channel_id=?, default_msh_package_id=?, " + 
			" partner_default_msh_channel_id=?, cpa_purpose=?, " + 
			" user_obid=?, keystore_obid=?, description=? "; 
	
	private final String _DELETE_CPA_STATEMENT = "DELETE FROM bf_mxs_cpa WHERE obid=?"; 
	
	/**
	 * Selects every CPA owning an action that is bound to the MPC whose obid is the single
	 * parameter: the MPC and its bindings give action obids, and each action's service binding
	 * gives the cpa_obid. The IN over a DISTINCT list returns each CPA once even when several of
	 * its actions use the same MPC.
	 */
	private final String _FIND_CPA_WITH_MPC_STATEMENT = 
			"SELECT *  FROM bf_mxs_cpa WHERE obid IN (" + 
			"       SELECT DISTINCT cpa_obid\t" + 
			"        FROM bf_mxs_action action, bf_mxs_service_binding sb" + 
			"        WHERE action.service_binding_obid = sb.obid\t\t" + 
			"         AND action.obid IN (" + 
			"                         SELECT BINDING.action_obid\t\t\t\t\t\t\t" + 
			"  FROM bf_mxs_mpc mpc, bf_mxs_mpc_binding BINDING" + 
			"                          WHERE mpc.obid = BINDING.mpc_obid AND mpc.obid = ?))"; 

	/**
	 * Indexed by the sqlNo of executeQuery: 0 is the MPC lookup and 1 the CPA update; its length
	 * bounds the numbers that method accepts.
	 */
	private String[] _sqlSet = {
			_FIND_CPA_WITH_MPC_STATEMENT,					// 0 
			_UPDATE_CPA_STATEMENT , 						// 1 
	};

	/**
	 * Saves a new CPA with all its child records. For storage type 0 the content file is saved
	 * first and its path put on the VO, so the insert records it; any failure afterwards rolls
	 * back the transaction and deletes that file.
	 */
	public boolean insertObject(MxsObject obj) throws MxsDAOException {
		if (!(obj instanceof CpaVO)) {
			throw new MxsDAOException(1005);
		}
		CpaVO cpa = (CpaVO) obj;
		BfFile cpaFile = cpa.getContent();
		// Content is required for every storage type, since it is either saved as a file or
		// written into the row; without it the call fails with 1014 before anything is written.
		if (cpaFile == null) {
			throw new MxsDAOException(1014);
		}

		// Stays empty unless a file is saved here; the catch blocks delete by this value only for
		// storage type 0.
		String cpaFilePath = "";
		MxsFileManager fm = MxsFileManager.getInstance();
		// Only storage type 0 writes a file; for any other value the path bound below is whatever
		// the VO already carries. The save happens before the connection opens, so a save failure
		// (1011) comes with no database work begun.
		if (cpa.getStorageType() == 0) {
			try {
				CpaFileSaveStrategy ebmsFss = new CpaFileSaveStrategy(fm.getRootDir(), fm.getNumFiles());
				cpaFilePath = fm.save(cpaFile, ebmsFss);
			} catch (BfFileException e) {
				throw new MxsDAOException(1011, e);
			}
			cpa.setCpaFilePath(cpaFilePath);
		}

		DBAgent tx = new DBAgent();
		PreparedStatement ps = null;
		try {
			Connection conn = tx.open();
			int idx = 0;

			ps = conn.prepareStatement(
					_INSERT_CPA_STATEMENT);
			idx++;
			ps.setString(idx, cpa.getObid());
			
			idx++;
			ps.setString(idx, cpa.getCreatedBy());
			
			idx++;
			ps.setString(idx, cpa.getCpaId());
			
			idx++;
			ps.setString(idx, cpa.getCpaName());

			idx++;
			ps.setString(idx, cpa.getVersion());

			idx++;
			ps.setInt(idx, cpa.getStatus());

			idx++;
			ps.setString(idx, SqliteUtil.time2str(cpa.getLifetimeStart()));
			
			idx++;
			ps.setString(idx, SqliteUtil.time2str(cpa.getLifetimeEnd()));
			
			idx++;
			ps.setInt(idx, cpa.getInvocationLimit());

			idx++;
			ps.setInt(idx, cpa.getConcurrentConversation());

			idx++;
			ps.setInt(idx, cpa.getInvocationCount());

			idx++;
			ps.setString(idx, cpa.getPartyName());

			idx++;
			ps.setString(idx, cpa.getDefaultMshChannelId());

			idx++;
			ps.setString(idx, cpa.getDefaultMshPackageId());

			idx++;
			ps.setString(idx, cpa.getPartnerDefaultMshChannelId());

			idx++;
			ps.setInt(idx, cpa.getCpaPurpose());

			idx++;
			ps.setInt(idx, cpa.getStorageType());

			idx++;
			ps.setString(idx, cpa.getCpaFilePath());

			// Storage type 1 keeps the bytes in the row; every other type binds an empty byte
			// array, so type 0 reads its content back from the file path instead.
			if (cpa.getStorageType() == 1) {
				byte[] content = cpaFile.toByteArray();
				idx++;
				ps.setBytes(idx, content);
			} else {
				idx++;
				ps.setBytes(idx, "".getBytes());
			}

			idx++;
			ps.setString(idx, cpa.getUserObid());

			idx++;
			ps.setString(idx, cpa.getKeyStoreObid());

			idx++;
			ps.setString(idx, cpa.getDescription());
			
			ps.executeUpdate();
			
			//Party IDs
			PartyIdSqliteDAO partyIdDAO = new PartyIdSqliteDAO();
			// Each child DAO gets the same Connection, so its inserts join this transaction and
			// are undone by the rollback below if a later step fails.
			Iterator i = cpa.getPiVOs().iterator();
			while( i.hasNext()) {
				PartyIdVO vo = (PartyIdVO) i.next();
				partyIdDAO.insertObject(vo, conn);
			}
			
			//Certificate
			CertificateSqliteDAO certDAO = new CertificateSqliteDAO();
			// Certificates and security details are held in maps; only the map values are
			// inserted.
			Iterator i1 = cpa.getCertificateVOs().values().iterator();
			while( i1.hasNext()) {
				CertificateVO vo = (CertificateVO) i1.next();
				certDAO.insertObject(vo, conn);				
			}
						
			SecurityDetailsSqliteDAO secDAO = new SecurityDetailsSqliteDAO();
			Iterator i2 = cpa.getSecurityDetailVOs().values().iterator();
			while( i2.hasNext()) {
				SecurityDetailsVO vo = (SecurityDetailsVO) i2.next();
				secDAO.insertObject(vo, conn);								
			}

			SecToCertRelSqliteDAO secCertDAO = new SecToCertRelSqliteDAO();
			Iterator i3 = cpa.getSecToCertRelVOs().iterator();
			while( i3.hasNext()) {
				SecToCertRelVO vo = (SecToCertRelVO) i3.next();
				secCertDAO.insertObject(vo, conn);								
			}
						
			TransportSqliteDAO tDAO = new TransportSqliteDAO();
			// Transports, endpoints, document exchanges, delivery channels and service bindings
			// come from the VO as iterators rather than as collections.
			Iterator i4 = cpa.getTransportVOs();
			while( i4.hasNext()) {
				TransportVO vo = (TransportVO) i4.next();
				tDAO.insertObject(vo, conn);								
			}

			EndpointSqliteDAO eDAO = new EndpointSqliteDAO();
			Iterator i5 = cpa.getEndpointVOs();
			while( i5.hasNext()) {
				EndpointVO vo = (EndpointVO) i5.next();
				eDAO.insertObject(vo, conn);								
			}

			DocExchangeSqliteDAO dxDAO = new DocExchangeSqliteDAO();
			Iterator i6 = cpa.getDocExchangeVOs();			
			while( i6.hasNext()) {
				DocExchangeVO vo = (DocExchangeVO) i6.next();
				dxDAO.insertObject(vo, conn);								
			}
			
			DeliveryChannelSqliteDAO dDAO = new DeliveryChannelSqliteDAO();
			Iterator i7 = cpa.getDeliveryChannelVOs();
			while( i7.hasNext()) {
				DeliveryChannelVO vo = (DeliveryChannelVO) i7.next();
				dDAO.insertObject(vo, conn);								
			}
						
			ActionToDcRelSqliteDAO atDAO = new ActionToDcRelSqliteDAO();
			Iterator i8 = cpa.getActionRelVOs().iterator();
			while( i8.hasNext()) {
				ActionToDcRelVO vo = (ActionToDcRelVO) i8.next();
				atDAO.insertObject(vo, conn);								
			}
			
			ServiceBindingSqliteDAO sDAO = new ServiceBindingSqliteDAO();
			Iterator i9 = cpa.getServiceBindingVOs();
			while( i9.hasNext()) {
				ServiceBindingVO vo = (ServiceBindingVO) i9.next();
				sDAO.insertObject(vo, conn);								
			}

			ActionSqliteDAO acDAO = new ActionSqliteDAO();
			Iterator i10 = cpa.getActionVOs().iterator();
			while( i10.hasNext()) {
				ActionVO vo = (ActionVO) i10.next();
				acDAO.insertObject(vo, conn);								
			}
			
			// Commit happens only after the CPA row and every child list have been written.
			tx.commit();
		} catch (BfPersistenceException e) {
			// Each failure path rolls back and, for storage type 0, deletes the file saved above
			// so it does not outlive the failed insert; BfPersistenceException maps to 1006, SQL
			// and all other exceptions to 1010.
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
			// The statement is closed quietly so a close error cannot replace the exception being
			// thrown, and the agent is closed on every path.
			try {
				if (ps != null)
					ps.close();
			} catch (Exception e) {
			}
			tx.close();
		}

		return true;
	}

	/**
	 * Returns the first CPA row matching every condition in qc, or null when none matches. The
	 * content is loaded only when qc asks for large data: from the row bytes for storage type 1,
	 * otherwise from the file at the stored path.
	 */
	public MxsObject findObject(QueryCondition qc) throws MxsDAOException {
		DBAgent tx = new DBAgent();
		CpaVO cpa = null;
		PreparedStatement ps = null;
		try {
			Connection conn = tx.open();
			String sql = _FIND_CPA_STATEMENT;

			// Example: fields cpa_id and status give "... FROM bf_mxs_cpa cpa WHERE cpa_id = ? AND
			// status = ?"; the first condition takes WHERE and each later one AND. Field names are
			// pasted in as given, so they must be columns of the query. With no conditions the
			// whole table is read.
			String WHERE_OR_AND = " WHERE ";
			int nCond = qc.getSize();
			if (nCond > 0) {
				for (int n = 0; n < nCond; n++) {
					sql = sql + WHERE_OR_AND + qc.getField(n) + " = " + "?";
					WHERE_OR_AND = " AND ";
				}
			}
			
			ps = conn.prepareStatement(sql);
			// Placeholders are numbered n + 1 in the same order as the fields. Only String and
			// Integer values get a setter; a value of another type is given none here.
			if (nCond > 0) {
				for (int n = 0; n < nCond; n++) {
					Object value = qc.getValue(n);
					if (value instanceof String) {
						ps.setString(n + 1, (String) value);
					} else if (value instanceof Integer) {
						ps.setInt(n + 1, ((Integer) value).intValue());
					}
				}
			}

			ResultSet rs = ps.executeQuery();
			MxsFileManager fm = MxsFileManager.getInstance();
			// Only the first row is mapped, even when several rows match.
			if (rs.next()) {
				cpa =  new CpaVO(rs.getString("obid"));
				cpa.setCreatedBy(rs.getString("created_by"));
				cpa.setCreatedOn(SqliteUtil.str2time(rs.getString("created_on")));
				cpa.setModifiedBy(rs.getString("modified_by"));
				cpa.setModifiedOn(SqliteUtil.str2time(rs.getString("modified_on")));
				cpa.setCpaId(rs.getString("cpa_id"));
				cpa.setCpaName(rs.getString("cpa_name"));
				cpa.setVersion(rs.getString("version"));
				cpa.setStatus(rs.getInt("status"));
				cpa.setLifetimeStart(SqliteUtil.str2time(rs.getString("lifetime_start")));
				cpa.setLifetimeEnd(SqliteUtil.str2time(rs.getString("lifetime_end")));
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
				
				// Without the large-data flag the content stays unset, so neither the blob column
				// nor the file is read.
				if (qc.isQueryLargeData()) {
					if (cpa.getStorageType() == 1) {						
						cpa.setContent(new BfFile(rs.getBytes("cpa_file_content")));						
					} else {
						// Any storage type other than 1 is read through MxsFileManager by its
						// path.
						cpa.setContent(fm.get(cpaFilePath));						
					}
				}
				
				cpa.setUserObid(rs.getString("user_obid"));				
				cpa.setUserId(rs.getString("user_id"));
				
				cpa.setKeyStoreObid(rs.getString("keystore_obid"));			
				cpa.setDescription(rs.getString("description"));	
			}
			
		} catch (BfPersistenceException e) {
			// Open failures map to 1007 and SQL failures to 1010; nothing is rolled back because
			// nothing was written.
			throw new MxsDAOException(1007, e);
		} catch (SQLException e) {
			throw new MxsDAOException(1010, e);
		} finally {
			try {
				if (ps != null)
					ps.close();
			} catch (Exception e) {
			}
			tx.close();
		}
		return cpa;	   
	}

	/**
	 * query는 달라도 결과값은 CpaVO
	 */
	public ArrayList findObjects(QueryCondition qc) throws MxsDAOException {
		// Builds the same WHERE clause as findObject but maps every matching row into the list; an
		// empty list, not null, comes back when nothing matches.
		ArrayList list = new ArrayList();
		DBAgent tx = new DBAgent();
		PreparedStatement ps = null;

		try {
			Connection conn = tx.open();
			String sql = _FIND_CPA_STATEMENT;
			String WHERE_OR_AND = " WHERE ";
			int nCond = qc.getSize();
			if (nCond > 0) {
				for (int n = 0; n < nCond; n++) {
					sql = sql + WHERE_OR_AND + qc.getField(n) + " = " + "?";
					WHERE_OR_AND = " AND ";
				}
			}

			ps = conn.prepareStatement(sql);
			if (nCond > 0) {
				for (int n = 0; n < nCond; n++) {
					Object value = qc.getValue(n);
					if (value instanceof String) {
						ps.setString(n + 1, (String) value);
					} else if (value instanceof Integer) {
						ps.setInt(n + 1, ((Integer) value).intValue());
					}
				}
			}

			ResultSet rs = ps.executeQuery();

			MxsFileManager fm = MxsFileManager.getInstance();
			// Each row is mapped by the same column rules as findObject, including the large-data
			// switch, so the two loops need to change together.
			while (rs.next()) {
				CpaVO cpa =  new CpaVO(rs.getString("obid"));
				cpa.setCreatedBy(rs.getString("created_by"));
				cpa.setCreatedOn(SqliteUtil.str2time(rs.getString("created_on")));
				cpa.setModifiedBy(rs.getString("modified_by"));
				cpa.setModifiedOn(SqliteUtil.str2time(rs.getString("modified_on")));
				cpa.setCpaId(rs.getString("cpa_id"));
				cpa.setCpaName(rs.getString("cpa_name"));
				cpa.setVersion(rs.getString("version"));
				cpa.setStatus(rs.getInt("status"));
				cpa.setLifetimeStart(SqliteUtil.str2time(rs.getString("lifetime_start")));
				cpa.setLifetimeEnd(SqliteUtil.str2time(rs.getString("lifetime_end")));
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
						cpa.setContent(new BfFile(rs.getBytes("cpa_file_content")));						
					} else {
						cpa.setContent(fm.get(cpaFilePath));						
					}
				}
				
				cpa.setUserObid(rs.getString("user_obid"));				
				cpa.setUserId(rs.getString("user_id"));
				
				cpa.setKeyStoreObid(rs.getString("keystore_obid"));			
				cpa.setDescription(rs.getString("description"));		
				
				list.add(cpa);				
			}
		} catch (BfPersistenceException e) {
			throw new MxsDAOException(1007, e);
		} catch (SQLException e) {
			throw new MxsDAOException(1010, e);
		} finally {
			try {
				if (ps != null)
					ps.close();
			} catch (Exception e) {
			}
			tx.close();
		}

		return list;
	}

	/**
	 * sqlNo는 용도 별로 구분한다.
	 */
	public ArrayList executeQuery(int sqlNo, QueryCondition qc) throws MxsDAOException {
		// Only 0 and 1, the indexes of _sqlSet, are accepted; anything else fails with 1016 before
		// a connection is opened.
		if (sqlNo >= _sqlSet.length || sqlNo < 0) {
			throw new MxsDAOException(1016);
		}

		// Number 0: qc's first value must be the MPC obid as a String, and the result lists the
		// CPAs bound to that MPC.
		if (sqlNo == 0) {
			ArrayList list = new ArrayList();
			DBAgent tx = new DBAgent();
			PreparedStatement ps = null;

			try {
				Connection conn = tx.open();
				String sql = _FIND_CPA_WITH_MPC_STATEMENT;

				ps = conn.prepareStatement(sql);
				String mpcObid = (String) qc.getValue(0);
				ps.setString(1, mpcObid);

				ResultSet rs = ps.executeQuery();
				
				// These rows are mapped more thinly than in findObjects: storage type, file path,
				// content and user_id are left unset, and user_id is not among the SELECT *
				// columns anyway.
				while (rs.next()) {
					CpaVO cpa =  new CpaVO(rs.getString("obid"));
					cpa.setCreatedBy(rs.getString("created_by"));
					cpa.setCreatedOn(SqliteUtil.str2time(rs.getString("created_on")));
					cpa.setModifiedBy(rs.getString("modified_by"));
					cpa.setModifiedOn(SqliteUtil.str2time(rs.getString("modified_on")));
					cpa.setCpaId(rs.getString("cpa_id"));
					cpa.setCpaName(rs.getString("cpa_name"));
					cpa.setVersion(rs.getString("version"));
					cpa.setStatus(rs.getInt("status"));
					cpa.setLifetimeStart(SqliteUtil.str2time(rs.getString("lifetime_start")));
					cpa.setLifetimeEnd(SqliteUtil.str2time(rs.getString("lifetime_end")));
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
			} catch (BfPersistenceException e) {
				throw new MxsDAOException(1007, e);
			} catch (SQLException e) {
				throw new MxsDAOException(1010, e);
			} finally {
				try {
					if (ps != null)
						ps.close();
				} catch (Exception e) {
				}
				tx.close();
			}

			return list;			
		} else if(sqlNo == 1) {
			// Number 1: qc's first value must be the CpaVO itself; updateCpaInfo replaces its row
			// and party IDs, and this method then returns null rather than a list.
			CpaVO vo = (CpaVO) qc.getValue(0);
			updateCpaInfo(vo);
		}
		return null;
	}

	/**
	 * Updates one column of one CPA row, keyed by obid, through the shared helper in MxsDAO.
	 */
	public boolean updateObject(String obid, String field, Object value)
			throws MxsDAOException {
		return super.updateObject(_tableName, obid, field, value);
	}

	/**
	 * Updates the CPA row and replaces its party IDs, both in one transaction. Content must be
	 * present even when storage is not switched.
	 */
	private boolean updateCpaInfo(MxsObject obj) throws MxsDAOException {
		_logger.debug("==> CpaSqliteDAO, updateCpaInfo");
		if (!(obj instanceof CpaVO)) {
			throw new MxsDAOException(1005);
		}
		CpaVO cpa = (CpaVO) obj;
		
		BfFile cpaFile = cpa.getContent();
		if (cpaFile == null) {
			throw new MxsDAOException(1014);
		}

		MxsFileManager fm = MxsFileManager.getInstance();
		DBAgent tx = new DBAgent();
		PreparedStatement ps = null;
		// newFile and oldPath record file work done before the commit: newFile lets the catch
		// blocks remove a file saved here, and oldPath names a file to delete only once the commit
		// has succeeded.
		boolean newFile = false;
		String oldPath = null;
		try {
			Connection conn = tx.open();
			// The "stUpdate" extension equal to the string "1" selects the variant that also
			// rewrites storage_type, cpa_file_path and cpa_file_content; any other value, or none,
			// leaves those three columns untouched.
			String isSTUpdate = (String)cpa.getExtension("stUpdate");
			String sql = _UPDATE_CPA_STATEMENT;
			
			if ("1".equals(isSTUpdate)) {
				sql = sql + " ,storage_type=?, cpa_file_path=?, cpa_file_content=? WHERE obid=?";
			} else {
				sql = sql + " WHERE obid=?";			
			}
						
			ps = conn.prepareStatement(sql);
			// Positions 1 to 18 follow the placeholders of _UPDATE_CPA_STATEMENT in order; the
			// lifetime times are turned into strings by SqliteUtil.time2str just as on insert.
			ps.setString(1, cpa.getModifiedBy());
			ps.setString(2, cpa.getCpaId());
			ps.setString(3, cpa.getCpaName());
			ps.setString(4, cpa.getVersion());
			ps.setInt(5, cpa.getStatus());
			ps.setString(6, SqliteUtil.time2str(cpa.getLifetimeStart()));
			ps.setString(7, SqliteUtil.time2str(cpa.getLifetimeEnd()));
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
			
			// With the storage update, positions 19 to 21 are storage type, path and content and
			// obid moves to 22; otherwise obid is 19. Example: a plain update binds 19 values, a
			// storage update 22.
			if ("1".equals(isSTUpdate)) {
				ps.setInt(19, cpa.getStorageType());
				
				String orgPath = cpa.getCpaFilePath();
				_logger.debug("cpa storage type update");
				
				// When switching to in-row storage, the path is cleared and the old file is
				// deleted after the commit, so a rollback leaves it in place.
				if(cpa.getStorageType() == 1) {
					ps.setString(20, null);				
					byte[] content = cpaFile.toByteArray();
					ps.setBytes(21, content);									 
				} else {				
					// The content goes to a new file, whose path is bound and kept on the VO. The
					// file at an existing path is deleted after the commit, so a rollback leaves
					// it in place.
					if(orgPath != null && orgPath.length() >0) {  //파일path가 존재하면, 새 파일에 쓰고 commit 후 삭제
						// On this branch fm.save can throw BfFileException, which reaches the
						// outer catch as 1008, while the same failure on the other branch is
						// wrapped as 1015.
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
						} catch (BfFileException e1) {
							throw new MxsDAOException(1015, e1);
						}
					}
					
					// File storage binds empty bytes to cpa_file_content, the same as
					// insertObject.
					ps.setBytes(21, "".getBytes());	
				}		
				// The path is stored on the VO so that the catch blocks can find a newly saved
				// file and delete it if the transaction fails.
				cpa.setCpaFilePath(orgPath);		
				ps.setString(22, cpa.getObid());
			} else {				
				ps.setString(19, cpa.getObid());
			}
			
			// Runs before the party ID replacement; both share the connection and commit together.
			ps.executeUpdate();
						
			//Party IDs
			QueryCondition qc = new QueryCondition();
			// Party IDs are replaced wholesale: every row with this cpa_obid is deleted and then
			// the VO's list is inserted, so an empty list leaves the CPA with none.
			qc.add("cpa_obid",cpa.getObid());			
			PartyIdSqliteDAO pidDAO = new PartyIdSqliteDAO();
			deleteObjects(pidDAO.getTableName(), qc, conn);
			_logger.trace("cpa.getPiVOs().size() --> " + cpa.getPiVOs().size());
			
			Iterator i = cpa.getPiVOs().iterator();
			while( i.hasNext()) {
				PartyIdVO vo = (PartyIdVO) i.next();
				pidDAO.insertObject(vo, conn);
			}		
			
			tx.commit();
			if ("1".equals(isSTUpdate) && cpa.getStorageType() == 1 && cpa.getCpaFilePath() != null)
				fm.delete(cpa.getCpaFilePath());
			// oldPath is non-null only when file content replaced an existing path; that earlier
			// file is removed once the committed row names the new one.
			if (oldPath != null)
				fm.delete(oldPath);
		} catch (BfFileException e) {
			tx.rollback(e);
			// The saved file is removed only for a storage-type update that saved a new file for
			// file storage. The file at the old path is kept.
			if ("1".equals(cpa.getExtension("stUpdate")) && cpa.getCpaFilePath() != null) {	
				if(cpa.getStorageType() == 0 && newFile)
					fm.delete(cpa.getCpaFilePath());
			}
			// A file error maps to 1008, the same code as an open failure; only SQL errors use
			// 1010.
			throw new MxsDAOException(1008, e);
		} catch (BfPersistenceException e) {
			tx.rollback(e);
			if ("1".equals(cpa.getExtension("stUpdate")) && cpa.getCpaFilePath() != null) {				
				if(cpa.getStorageType() == 0 && newFile)
					fm.delete(cpa.getCpaFilePath());
			}			
			throw new MxsDAOException(1008, e);
		} catch (SQLException e) {
			tx.rollback(e);
			if ("1".equals(cpa.getExtension("stUpdate")) && cpa.getCpaFilePath() != null) {				
				if(cpa.getStorageType() == 0 && newFile)
					fm.delete(cpa.getCpaFilePath());
			}
			throw new MxsDAOException(1010, e);
		} finally {
			try {
				if (ps != null)
					ps.close();
			} catch (Exception e) {
			}
			tx.close();
		}
		_logger.debug("<== CpaSqliteDAO, updateCpaInfo");
		return true;
	}

	/**
	 * Replaces a CPA in full: updates the row as updateCpaInfo does, then for each child table
	 * deletes every row with this cpa_obid and inserts the VO's current list, all on one
	 * connection in one transaction. Storage-type handling, file saving, post-commit deletions and
	 * failure clean-up follow the same rules as updateCpaInfo, except that for file storage
	 * cpa_file_content is bound through setBinaryStream with a null stream and length 0 instead of
	 * empty bytes.
	 */
	public boolean updateObject(MxsObject obj) throws MxsDAOException {
		_logger.debug("==> CpaSqliteDAO, updateObject");
		if (!(obj instanceof CpaVO)) {
			throw new MxsDAOException(1005);
		}
		CpaVO cpa = (CpaVO) obj;
		BfFile cpaFile = cpa.getContent();
		if (cpaFile == null) {
			throw new MxsDAOException(1014);
		}

		MxsFileManager fm = MxsFileManager.getInstance();
		DBAgent tx = new DBAgent();
		PreparedStatement ps = null;
		boolean newFile = false;
		String oldPath = null;
		try {
			Connection conn = tx.open();
			String cpaObid = cpa.getObid();	
			String isSTUpdate = (String)cpa.getExtension("stUpdate");

			String sql = _UPDATE_CPA_STATEMENT;
			
			if ("1".equals(isSTUpdate)) {
				sql = sql + " ,storage_type=?, cpa_file_path=?, cpa_file_content=? WHERE obid=?";
			} else {
				sql = sql + " WHERE obid=?";			
			}

			ps = conn.prepareStatement(sql);
			ps.setString(1, cpa.getModifiedBy());
			ps.setString(2, cpa.getCpaId());
			ps.setString(3, cpa.getCpaName());
			ps.setString(4, cpa.getVersion());
			ps.setInt(5, cpa.getStatus());
			ps.setString(6, SqliteUtil.time2str(cpa.getLifetimeStart()));
			ps.setString(7, SqliteUtil.time2str(cpa.getLifetimeEnd()));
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
				
				if(cpa.getStorageType() == 1) {
					ps.setString(20, null);				
					byte[] content = cpaFile.toByteArray();
					ps.setBytes(21, content);		
				} else {				
					if(orgPath != null && orgPath.length() >0) {  //파일path가 존재하면, 새 파일에 쓰고 commit 후 삭제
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
						} catch (BfFileException e1) {
							throw new MxsDAOException(1015, e1);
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

			// This single condition, cpa_obid equal to the CPA's obid, drives every delete below.
			QueryCondition qc = new QueryCondition();
			qc.add("cpa_obid",cpaObid);			

			PartyIdSqliteDAO pidDAO = new PartyIdSqliteDAO();
			deleteObjects(pidDAO.getTableName(), qc, conn);
			Iterator i = cpa.getPiVOs().iterator();
			while( i.hasNext()) {
				PartyIdVO vo = (PartyIdVO) i.next();
				pidDAO.insertObject(vo, conn);				
			}

			EndpointSqliteDAO eDAO = new EndpointSqliteDAO();
			// Endpoints, security-to-certificate relations, action relations, actions and app
			// performers are removed through each DAO's executeUpdate number 1, marked as the
			// delete; the other tables go through the inherited deleteObjects with their table
			// name.
			eDAO.executeUpdate(1, qc, conn);  //delete
			Iterator i1 = cpa.getEndpointVOs();
			while( i1.hasNext()) {
				EndpointVO vo = (EndpointVO) i1.next();
				eDAO.insertObject(vo, conn);								
			}
						
			TransportSqliteDAO tDAO = new TransportSqliteDAO();
			tDAO.deleteObjects(tDAO.getTableName(), qc, conn);
			Iterator i2 = cpa.getTransportVOs();
			while( i2.hasNext()) {
				TransportVO vo = (TransportVO) i2.next();
				tDAO.insertObject(vo, conn);								
			}
						
			CertificateSqliteDAO certDAO = new CertificateSqliteDAO();
			certDAO.deleteObjects(certDAO.getTableName(), qc, conn);
			Iterator i3 = cpa.getCertificateVOs().values().iterator();
			while( i3.hasNext()) {
				CertificateVO vo = (CertificateVO) i3.next();
				certDAO.insertObject(vo, conn);				
			}
			
			SecToCertRelSqliteDAO stcDAO = new SecToCertRelSqliteDAO();
			stcDAO.executeUpdate(1, qc, conn);
			Iterator i4 = cpa.getSecToCertRelVOs().iterator();
			while( i4.hasNext()) {
				SecToCertRelVO vo = (SecToCertRelVO) i4.next();
				stcDAO.insertObject(vo, conn);								
			}

			SecurityDetailsSqliteDAO sdDAO = new SecurityDetailsSqliteDAO();
			sdDAO.deleteObjects(sdDAO.getTableName(), qc, conn);
			Iterator i5 = cpa.getSecurityDetailVOs().values().iterator();
			while( i5.hasNext()) {
				SecurityDetailsVO vo = (SecurityDetailsVO) i5.next();
				sdDAO.insertObject(vo, conn);								
			}	

			DocExchangeSqliteDAO dxDAO = new DocExchangeSqliteDAO();
			dxDAO.deleteObjects(dxDAO.getTableName(), qc, conn);
			Iterator i6 = cpa.getDocExchangeVOs();			
			while( i6.hasNext()) {
				DocExchangeVO vo = (DocExchangeVO) i6.next();
				dxDAO.insertObject(vo, conn);								
			}
			
			ActionToDcRelSqliteDAO atdDAO = new ActionToDcRelSqliteDAO();
			atdDAO.executeUpdate(1, qc, conn); // delete
			Iterator i7 = cpa.getActionRelVOs().iterator();
			while( i7.hasNext()) {
				ActionToDcRelVO vo = (ActionToDcRelVO) i7.next();
				atdDAO.insertObject(vo, conn);								
			}

			DeliveryChannelSqliteDAO dcDAO = new DeliveryChannelSqliteDAO();
			dcDAO.deleteObjects(dcDAO.getTableName(), qc, conn);
			Iterator i8 = cpa.getDeliveryChannelVOs();
			while( i8.hasNext()) {
				DeliveryChannelVO vo = (DeliveryChannelVO) i8.next();
				dcDAO.insertObject(vo, conn);								
			}
									
			// Actions are deleted here but reinserted only after the service bindings, and app
			// performer rows are deleted with none reinserted by this method.
			ActionSqliteDAO acDAO = new ActionSqliteDAO();		
			acDAO.executeUpdate(1, qc, conn);  // delete			
			
			AppPerformerSqliteDAO apDAO = new AppPerformerSqliteDAO();
			apDAO.executeUpdate(1, qc, conn);    // delete

			ServiceBindingSqliteDAO sbDAO = new ServiceBindingSqliteDAO();
			sbDAO.deleteObjects(sbDAO.getTableName(), qc, conn);
			Iterator i9 = cpa.getServiceBindingVOs();
			while( i9.hasNext()) {
				ServiceBindingVO vo = (ServiceBindingVO) i9.next();
				sbDAO.insertObject(vo, conn);								
			}
			
			Iterator i10 = cpa.getActionVOs().iterator();
			while( i10.hasNext()) {
				ActionVO vo = (ActionVO) i10.next();
				acDAO.insertObject(vo, conn);								
			}
			
			// Post-commit file deletions match updateCpaInfo: the original file after a switch to
			// in-row storage, and the replaced file when file content was rewritten.
			tx.commit();
			if ("1".equals(isSTUpdate) && cpa.getStorageType() == 1 && cpa.getCpaFilePath() != null)
				fm.delete(cpa.getCpaFilePath());
			if (oldPath != null)
				fm.delete(oldPath);
		
		} catch (BfFileException e) {
			// Failure clean-up deletes only a file this call saved for storage type 0; the
			// previous file stays, since the rolled-back row still names it.
			tx.rollback(e);
			if ("1".equals(cpa.getExtension("stUpdate")) && cpa.getCpaFilePath() != null) {				
				if(cpa.getStorageType() == 0 && newFile)
					fm.delete(cpa.getCpaFilePath());
			}
			throw new MxsDAOException(1008, e);
		} catch (BfPersistenceException e) {
			tx.rollback(e);
			if ("1".equals(cpa.getExtension("stUpdate")) && cpa.getCpaFilePath() != null) {	
				if(cpa.getStorageType() == 0 && newFile)
					fm.delete(cpa.getCpaFilePath());
			}
			throw new MxsDAOException(1008, e);
		} catch (SQLException e) {
			tx.rollback(e);
			if ("1".equals(cpa.getExtension("stUpdate")) && cpa.getCpaFilePath() != null) {				
				if(cpa.getStorageType() == 0 && newFile)
					fm.delete(cpa.getCpaFilePath());
			}
			throw new MxsDAOException(1010, e);
		} finally {
			tx.close();
			try {
				if (ps != null)
					ps.close();
			} catch (Exception e) {
			}
		}
		_logger.debug("<== CpaSqliteDAO, updateObject");
		return true;
	}

	/**
	 * Counts CPA rows matching every condition in qc, with the same WHERE building and binding
	 * rules as findObject; with no conditions it counts the whole table, and it returns 0 if the
	 * query yields no row.
	 */
	public int countObject(QueryCondition qc) throws MxsDAOException {
		int result = 0;

		DBAgent tx = new DBAgent();
		try {
			Connection conn = tx.open();

			PreparedStatement ps = null;
			String sql = "SELECT COUNT(*) from bf_mxs_cpa";

			String WHERE_OR_AND = " WHERE ";
			int nCond = qc.getSize();
			if (nCond > 0) {
				for (int n = 0; n < nCond; n++) {
					sql = sql + WHERE_OR_AND + qc.getField(n) + " = " + "?";
					WHERE_OR_AND = " AND ";
				}
			}

			ps = conn.prepareStatement(sql);

			if (nCond > 0) {
				for (int n = 0; n < nCond; n++) {
					Object value = qc.getValue(n);
					if (value instanceof String) {
						ps.setString(n + 1, (String) value);
					} else if (value instanceof Integer) {
						ps.setInt(n + 1, ((Integer) value).intValue());
					}
				}
			}
			ResultSet rs = ps.executeQuery();
			if (rs.next()) {
				result = rs.getInt(1);
			}
		} catch (BfPersistenceException e) {
			throw new MxsDAOException(1007, e);
		} catch (SQLException e) {
			throw new MxsDAOException(1010, e);
		} finally {
			tx.close();
		}

		return result;
	}

	/**
	 * Deletes the CPA row and every child table keyed by cpa_obid in one transaction. For file
	 * storage, the content file is deleted after the commit, so a failed commit leaves the row
	 * and its file.
	 */
	public boolean deleteObject(MxsObject obj) throws MxsDAOException {
		if (!(obj instanceof CpaVO)) {
			throw new MxsDAOException(1005);
		}

		CpaVO cpa = (CpaVO) obj;		
		DBAgent tx = new DBAgent();
		// Only the obid drives the deletes; the VO's child lists are not read.
		String cpaObid = cpa.getObid();	
		PreparedStatement ps = null;
		try {
			Connection conn = tx.open();

			ps = conn.prepareStatement(
					_DELETE_CPA_STATEMENT);
			ps.setString(1, cpaObid);

			// The CPA row goes first, then each child table by cpa_obid, all on this connection,
			// so a failure at any step is undone by the rollback in the catch blocks.
			ps.executeUpdate();
			
			//Party IDs
			PartyIdSqliteDAO partyIdDAO = new PartyIdSqliteDAO();
			QueryCondition qc = new QueryCondition();
			qc.add("cpa_obid",cpaObid);
			ArrayList partyIdList = partyIdDAO.findObjects(qc);
			Vector partyIds = new Vector();
			Iterator i = partyIdList.iterator();
			while( i.hasNext()) {
				PartyIdVO vo = (PartyIdVO) i.next();
				partyIds.add(vo.getObid());
			}
			partyIdDAO.deleteObjects(partyIdDAO.getTableName(), qc, conn);
			
			EndpointSqliteDAO eDAO = new EndpointSqliteDAO();
			eDAO.executeUpdate(1, qc, conn); //delete

			TransportSqliteDAO tDAO = new TransportSqliteDAO();
			tDAO.deleteObjects(tDAO.getTableName(), qc, conn);						
					
			CertificateSqliteDAO certDAO = new CertificateSqliteDAO();
			certDAO.deleteObjects(certDAO.getTableName(), qc, conn);
			
			SecToCertRelSqliteDAO stcDAO = new SecToCertRelSqliteDAO();
			stcDAO.executeUpdate(1, qc, conn);							

			SecurityDetailsSqliteDAO sdDAO = new SecurityDetailsSqliteDAO();
			sdDAO.deleteObjects(sdDAO.getTableName(), qc, conn);

			DocExchangeSqliteDAO dxDAO = new DocExchangeSqliteDAO();
			dxDAO.deleteObjects(dxDAO.getTableName(), qc, conn);
						
			ActionToDcRelSqliteDAO atdDAO = new ActionToDcRelSqliteDAO();
			atdDAO.executeUpdate(1, qc, conn);

			DeliveryChannelSqliteDAO dcDAO = new DeliveryChannelSqliteDAO();
			dcDAO.deleteObjects(dcDAO.getTableName(), qc, conn);
								
			AppPerformerSqliteDAO apDAO = new AppPerformerSqliteDAO();
			apDAO.executeUpdate(1, qc, conn);
			
			ActionSqliteDAO acDAO = new ActionSqliteDAO();	
			acDAO.executeUpdate(1, qc, conn);
			
			ServiceBindingSqliteDAO sbDAO = new ServiceBindingSqliteDAO();
			sbDAO.deleteObjects(sbDAO.getTableName(), qc, conn);

			tx.commit();

			// Storage type 1 keeps its content in the deleted row, so only type 0 has a file to
			// remove.
			if(0 == cpa.getStorageType()) {
				MxsFileManager fm = MxsFileManager.getInstance();
				fm.delete(cpa.getCpaFilePath());
			}			
		} catch (BfPersistenceException e) {
			// Open or transaction errors map to 1009; SQL and any other exception map to 1010,
			// after a rollback in each case.
			tx.rollback(e);
			throw new MxsDAOException(1009, e);
		} catch (SQLException e) {
			e.printStackTrace();
			tx.rollback(e);
			throw new MxsDAOException(1010, e);
		} catch (Exception e) {
			tx.rollback(e);
			throw new MxsDAOException(1010, e);
		} finally {
			tx.close();
			try {
				if (ps != null)
					ps.close();
			} catch (Exception e) {
			}
		}

		return true;
	}

	/**
	 * Resolves a class by name for the logger field, turning the checked ClassNotFoundException
	 * into the unchecked NoClassDefFoundError so it can run inside a static field initializer.
	 */
	static Class loadClass(String className) {
		  try {
		   return Class.forName(className);
		  } catch (ClassNotFoundException e) {
		   throw new NoClassDefFoundError(e.getMessage());
		  }
	}
}
