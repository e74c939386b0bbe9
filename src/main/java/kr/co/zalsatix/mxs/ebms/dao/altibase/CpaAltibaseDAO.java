/*
 * Stores, reads, updates and deletes CPA records in the bf_mxs_cpa table together with their child
 * rows. Each write hands one DBAgent connection to the per-table DAOs, so the root row and its
 * children commit or roll back together. The CPA content lives either as a file managed by
 * MxsFileManager (storage type 0) or in the cpa_file_content column (storage type 1). File writes
 * sit outside the database transaction, so writers save the file first, delete a newly saved file
 * when the transaction fails, and delete a replaced file only after commit. Reads append a WHERE
 * clause built from a QueryCondition and map each row onto a CpaVO; executeQuery picks a statement
 * by index from a small table.
 */
package kr.co.zalsatix.mxs.ebms.dao.altibase;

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
import kr.co.zalsatix.mxs.ebms3.dao.altibase.MpcBindingAltibaseDAO;
import kr.co.zalsatix.mxs.storage.CpaFileSaveStrategy;
import kr.co.zalsatix.mxs.storage.MxsFileManager;
import kr.co.zalsatix.persistence.db.BfPersistenceException;
import kr.co.zalsatix.persistence.db.DBAgent;
import kr.co.zalsatix.persistence.file.BfFile;
import kr.co.zalsatix.persistence.file.BfFileException;

import org.apache.log4j.Logger;

public class CpaAltibaseDAO extends MxsDAO {

	private static final Logger _logger = Logger.getLogger(CpaAltibaseDAO.class);

	/**
	 * Root table name, used by countObject and by the single-field updateObject that delegates to
	 * the base DAO.
	 */
	private final String _tableName = "bf_mxs_cpa";

	/**
	 * Twenty-two placeholders whose order insertObject follows exactly; adding a column means
	 * renumbering every later setter there.
	 */
	private final String _INSERT_CPA_STATEMENT = "INSERT INTO bf_mxs_cpa"
		+ " (obid, created_by, cpa_id, cpa_name, version, "
		+ "  status, lifetime_start, lifetime_end, invocation_limit, concurrent_conversation,"
		+ "  invocation_count, party_name, default_msh_channel_id, default_msh_package_id, partner_default_msh_channel_id, "
		+ "  cpa_purpose, storage_type, cpa_file_path, cpa_file_content, user_obid, "
		+ "  keystore_obid, description) VALUES "
		+ "       (?, ?, ?, ?, ?, "
		+ "       ?, ?, ?, ?, ?, "
		+ "       ?, ?, ?, ?, ?, "
		+ "       ?, ?, ?, ?, ?, "
		+ "       ?, ?)";

	/**
	 * Ends right after the table alias "cpa" so callers can append " WHERE field = ?" pairs. The
	 * correlated subquery supplies user_id from bf_mxs_user, which is why only the finders that
	 * use this statement can fill CpaVO.userId.
	 */
	private final String _FIND_CPA_STATEMENT = "SELECT obid, created_by, created_on, modified_by, modified_on, "
		+ "cpa_id, cpa_name, version, status, lifetime_start, lifetime_end, "
		+ "invocation_limit, concurrent_conversation, invocation_count, party_name, default_msh_channel_id, "
		+ " default_msh_package_id, partner_default_msh_channel_id, "
		+ " cpa_purpose, storage_type, cpa_file_path, cpa_file_content, "
		+ " user_obid, (select user_id from bf_mxs_user where obid = "
		+ " cpa.user_obid ) AS user_id, keystore_obid, description "
		+ " FROM bf_mxs_cpa cpa ";

	/**
	 * Ends without a WHERE clause. The update methods append either the three storage columns plus
	 * "WHERE obid=?" or just "WHERE obid=?", and the obid placeholder moves from position 19 to 22
	 * to match. modified_on is set by the database, not by a parameter.
	 */
	private final String _UPDATE_CPA_STATEMENT = "UPDATE bf_mxs_cpa SET "
		+ "modified_by=?, modified_on = SYSTIMESTAMP, cpa_id=?, cpa_name=?, "
		+ " version=?, status=?, lifetime_start=?, lifetime_end=?, "
		+ " invocation_limit=?, concurrent_conversation=?, invocation_count=?, "
		+ " party_name=?, default_msh_channel_id=?, default_msh_package_id=?, "
		+ " partner_default_msh_channel_id=?, cpa_purpose=?, "
		+ " user_obid=?, keystore_obid=?, description=? ";

	private final String _DELETE_CPA_STATEMENT = "DELETE FROM bf_mxs_cpa WHERE obid=?";

	/**
	 * Finds the CPAs that own a service binding whose actions are bound, through
	 * bf_mxs_mpc_binding, to the MPC whose obid is the single parameter. It uses SELECT *, so
	 * there is no user_id alias in its rows.
	 */
	private final String _FIND_CPA_WITH_MPC_STATEMENT = "SELECT * "
		+ " FROM bf_mxs_cpa WHERE obid IN ("
		+ "       SELECT DISTINCT cpa_obid\t" 
		+ "        FROM bf_mxs_action action, bf_mxs_service_binding sb "
		+ "       WHERE action.service_binding_obid = sb.obid\t\t"
		+ "         AND action.obid IN ( "
		+ "                        SELECT BINDING.action_obid\t\t\t\t\t\t\t"
		+ "  FROM bf_mxs_mpc mpc, bf_mxs_mpc_binding BINDING "
		+ "                         WHERE mpc.obid = BINDING.mpc_obid" 
		+ " AND mpc.obid = ?))"; 
	
	/**
	 * The index into this array is the sqlNo accepted by executeQuery: 0 runs the MPC lookup and 1
	 * runs the root-row update. Reordering it changes what callers get for each number.
	 */
	private String _sqlSet[] = {
			_FIND_CPA_WITH_MPC_STATEMENT,
			_UPDATE_CPA_STATEMENT
	};
	
	public CpaAltibaseDAO(){}

	/**
	 * Rejects anything that is not a CpaVO (1005) and any CPA without content (1014). For storage
	 * type 0 it saves the content file before opening the transaction and records its path on the
	 * VO, so the insert below can store that path. Any failure after the save rolls back and
	 * deletes that file, so neither the rows nor the file are left behind.
	 */
	public boolean insertObject(MxsObject obj) throws MxsDAOException {
		if(! (obj instanceof CpaVO)) {
			throw new MxsDAOException(1005);
		}
		
		CpaVO cpa = (CpaVO)obj;
		
		// cpa content 유효성 검증 
		BfFile cpaFile = cpa.getContent();
		if(cpaFile == null) {
			throw new MxsDAOException(1014);
		}
		
		String cpaFilePath = "";
		MxsFileManager fm = MxsFileManager.getInstance();
		// Only storage type 0 writes a file. For type 1 cpaFilePath stays "", and the path column
		// takes whatever path the VO already carries.
		if(cpa.getStorageType() == 0) {
			try {
				CpaFileSaveStrategy ebmsFss = new CpaFileSaveStrategy(fm.getRootDir(), fm.getNumFiles());
				cpaFilePath = fm.save(cpaFile, ebmsFss);
			} catch(BfFileException e) {
				// A failed save happens before any database work, so no rollback or file cleanup
				// is needed here.
				throw new MxsDAOException(1011, e);
				
			}
			cpa.setCpaFilePath(cpaFilePath);
		}
		
		DBAgent tx = new DBAgent();
		try {
			Connection conn = tx.open();
			PreparedStatement ps = null;
			
			// insert cpa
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
			ps.setInt(10,cpa.getConcurrentConversation());
			ps.setInt(11, cpa.getInvocationCount());
			ps.setString(12, cpa.getPartyName());
			ps.setString(13, cpa.getDefaultMshChannelId());
			ps.setString(14, cpa.getDefaultMshPackageId());
			ps.setString(15, cpa.getPartnerDefaultMshChannelId());
			ps.setInt(16, cpa.getCpaPurpose());
			ps.setInt(17, cpa.getStorageType());
			ps.setString(18, cpa.getCpaFilePath());
			// Type 1 puts the whole content into the binary column. Every other type binds an
			// empty stream, so the column holds no content and the file path is the only
			// reference.
			if(cpa.getStorageType() == 1) {
				byte content[];
				content = cpaFile.toByteArray();
				ByteArrayInputStream bais = new ByteArrayInputStream(content);
				ps.setBinaryStream(19, bais, content.length);
				bais.close();
			} else {
				ps.setBinaryStream(19, null, 0);
			}
			ps.setString(20, cpa.getUserObid());
			ps.setString(21, cpa.getKeyStoreObid());
			ps.setString(22,cpa.getDescription());
			ps.executeUpdate();
			ps.close();
			
			// partyID
			PartyIdAltibaseDAO partyIdDAO = new PartyIdAltibaseDAO();
			Iterator i = cpa.getPiVOs().iterator();
			while(i.hasNext()) {
				PartyIdVO vo = (PartyIdVO)i.next();
				partyIdDAO.insertObject(vo, conn);
			}
			
			// certificate
			CertificateAltibaseDAO certDAO = new CertificateAltibaseDAO();
			// Certificates and security details come from map values, so their insert order
			// follows the map's iteration order, not any key order.
			i = cpa.getCertificateVOs().values().iterator();
			while(i.hasNext()) {
				CertificateVO vo = (CertificateVO)i.next();
				certDAO.insertObject(vo, conn);
			}
			
			// securityDetail
			SecurityDetailsAltibaseDAO secDAO = new SecurityDetailsAltibaseDAO();
			i = cpa.getSecurityDetailVOs().values().iterator();
			while(i.hasNext()) {
				SecurityDetailsVO vo = (SecurityDetailsVO)i.next();
				secDAO.insertObject(vo, conn);
			}
			
			// secToCertRel
			SecToCertRelAltibaseDAO secCertDAO = new SecToCertRelAltibaseDAO();
			i = cpa.getSecToCertRelVOs().iterator();
			while(i.hasNext()) {
				SecToCertRelVO vo = (SecToCertRelVO)i.next();
				secCertDAO.insertObject(vo,conn);
			}
			
			// transport
			TransportAltibaseDAO tDAO = new TransportAltibaseDAO();
			// Transports, endpoints, doc exchanges, delivery channels and service bindings are
			// returned by the VO directly as iterators, not as collections.
			i = cpa.getTransportVOs();
			while(i.hasNext()) {
				TransportVO vo = (TransportVO)i.next();
				tDAO.insertObject(vo, conn);
			}
			
			// endpoint
			EndpointAltibaseDAO eDAO = new EndpointAltibaseDAO();
			i = cpa.getEndpointVOs();
			while(i.hasNext()) {
				EndpointVO vo = (EndpointVO)i.next();
				eDAO.insertObject(vo,conn);
			}
			
			// docExchange
			DocExchangeAltibaseDAO dxDAO = new DocExchangeAltibaseDAO();
			i = cpa.getDocExchangeVOs();
			while(i.hasNext()) {
				DocExchangeVO vo = (DocExchangeVO)i.next();
				dxDAO.insertObject(vo, conn);
			}
			
			// deliveryChannel
			DeliveryChannelAltibaseDAO dDAO = new DeliveryChannelAltibaseDAO();
			i = cpa.getDeliveryChannelVOs();
			while(i.hasNext()) {
				DeliveryChannelVO vo = (DeliveryChannelVO)i.next();
				dDAO.insertObject(vo, conn);
			}

			// ActionToDcRel
			ActionToDcRelAltibaseDAO atDAO = new ActionToDcRelAltibaseDAO();
			i = cpa.getActionRelVOs().iterator();
			while(i.hasNext()) {
				ActionToDcRelVO vo = (ActionToDcRelVO)i.next();
				atDAO.insertObject(vo, conn);
			}
		
			// serviceBinding
			ServiceBindingAltibaseDAO sDAO = new ServiceBindingAltibaseDAO();
			i = cpa.getServiceBindingVOs();
			while(i.hasNext()) {
				ServiceBindingVO vo = (ServiceBindingVO)i.next();
				sDAO.insertObject(vo, conn);
			}
			
			// action 
			ActionAltibaseDAO acDAO = new ActionAltibaseDAO();
			// Actions are inserted after service bindings, and updateObject reinserts them in the
			// same order.
			i = cpa.getActionVOs().iterator();
			while(i.hasNext()) {
				ActionVO vo = (ActionVO)i.next();
				acDAO.insertObject(vo, conn);
			}

			tx.commit();

		} catch(BfPersistenceException e) {
			tx.rollback(e);
			if(cpa.getStorageType() == 0) {
				fm.delete(cpaFilePath);
			}
			
			throw new MxsDAOException(1006, e);

		} catch(SQLException e) {
			tx.rollback(e);
			if(cpa.getStorageType() == 0) {
				fm.delete(cpaFilePath);
			}
			
			throw new MxsDAOException(1010, e);

		} catch(Exception e) {
			tx.rollback(e);
			if(cpa.getStorageType() == 0) {
				fm.delete(cpaFilePath);
			}
			
			throw new MxsDAOException(1010, e);

		} finally {
			tx.close();
		}

		return true;
	}

	/**
	 * Returns the first matching row as a CpaVO, or null when nothing matches; any further rows
	 * are ignored. For example, a condition of cpa_id "A" and status 1 produces "... FROM
	 * bf_mxs_cpa cpa  WHERE cpa_id = ? AND status = ?" with "A" and 1 bound in that order.
	 */
	public MxsObject findObject(QueryCondition qc) throws MxsDAOException {
		DBAgent tx = new DBAgent();
		CpaVO cpa = null;

		try {
			Connection conn = tx.open();
			PreparedStatement ps = null;

			String sql = _FIND_CPA_STATEMENT;
			String WHERE_OR_AND = " WHERE ";
			int nCond;
			nCond = qc.getSize();
			if(nCond > 0) {
				for(int n = 0; n < nCond; n++) {
					// Field names are pasted into the SQL text as they are, so they must be column
					// names of bf_mxs_cpa or expressions valid against the alias cpa.
					sql = sql + WHERE_OR_AND + qc.getField(n) + " = ?";
					WHERE_OR_AND = " AND ";
				}
			}
			ps = conn.prepareStatement(sql);
			if(nCond > 0) {
				for(int n = 0; n < nCond; n++) {
					// Only String and Integer values are bound. A value of any other type leaves
					// its placeholder unset, and the query then fails when it runs.
					Object value = qc.getValue(n);
					if(value instanceof String) {
						ps.setString(n+1, (String)value);
					} else if(value instanceof Integer) {
						ps.setInt(n+1, ((Integer)value).intValue());
					}
				}
			}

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
				// Content is loaded only when the condition asks for large data. Type 1 wraps the
				// column's stream, and every other type reads the file at the stored path, so a
				// type 0 row with a missing file depends on what MxsFileManager.get returns.
				if(qc.isQueryLargeData()) {
					if(cpa.getStorageType() == 1) {
						cpa.setContent(new BfFile(rs.getBinaryStream("cpa_file_content")));
					} else {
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
			tx.close();
		}
		return cpa;
	}

	/**
	 * Same condition building and row mapping as findObject, but every matching row becomes one
	 * CpaVO in the list. The list is empty, not null, when nothing matches.
	 */
	public ArrayList findObjects(QueryCondition qc) throws MxsDAOException {
		ArrayList list = new ArrayList();
		DBAgent tx = new DBAgent();

		try {
			Connection conn = tx.open();
			PreparedStatement ps = null;

			String sql = _FIND_CPA_STATEMENT;
			String WHERE_OR_AND = " WHERE ";
			int nCond;
			nCond = qc.getSize();
			if(nCond > 0) {
				for(int n = 0; n < nCond; n++) {
					sql = sql + WHERE_OR_AND + qc.getField(n) + " = ?";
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
				// Loading content per row means one file read for each type 0 CPA, so callers
				// listing many CPAs usually leave isQueryLargeData false.
				if(qc.isQueryLargeData()) {
					if(cpa.getStorageType() == 1) {
						cpa.setContent(new BfFile(rs.getBinaryStream("cpa_file_content")));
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
		} catch(BfPersistenceException e) {
			throw new MxsDAOException(1007, e);
		} catch(SQLException e) {
			throw new MxsDAOException(1010, e);
		} finally {
			tx.close();
		}

		return list;
		
	}

	/**
	 * Runs the statement chosen by sqlNo. Index 0 returns the CPAs linked to an MPC; index 1
	 * updates the root row from the CpaVO held as the condition's first value and returns null.
	 * Both read their argument from value 0 of the condition, so the caller must put the MPC obid
	 * or the VO there.
	 */
	public ArrayList executeQuery(int sqlNo, QueryCondition qc) throws MxsDAOException {
		
		CpaVO vo;
		
		// With two statements, only 0 and 1 pass; for example, 2 or -1 is rejected with 1016
		// before any connection is opened.
		if(sqlNo >= _sqlSet.length || sqlNo < 0) {
			throw new MxsDAOException(1016);
		}
		
		if(sqlNo == 0) {
			ArrayList list = new ArrayList();
			DBAgent tx = new DBAgent();

			try {
				Connection conn = tx.open();
				PreparedStatement ps = null;

				String sql = _sqlSet[sqlNo];
				ps = conn.prepareStatement(sql);
					
					// The cast assumes the first condition value is a String obid; any other type
					// fails with a ClassCastException, which the catch blocks below do not handle.
					String mpcObid = (String)qc.getValue(0);
					ps.setString(1, mpcObid);
				
				ResultSet rs = ps.executeQuery();
				while(rs.next()) {
					// The mapping stops at the fields common to both queries. Storage type, file
					// path, content and user id are never set here, because SELECT * has no
					// user_id alias and this branch never reads the storage columns.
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
				// This branch only reads, yet it still commits and rolls back, so it follows the
				// same transaction pattern as the writes.
				tx.commit();

			} catch(BfPersistenceException e) {
				tx.rollback(e);
				throw new MxsDAOException(1007, e);
			} catch(SQLException e) {
				tx.rollback(e);
				throw new MxsDAOException(1010, e);
			} finally {
				tx.close();
			}
			
			return list;
			
		} else if(sqlNo == 1) {
			vo = (CpaVO)qc.getValue(0);
			updateCpaInfo(vo);
		}

		return null;
	}

	/**
	 * Changes one column of one CPA row through the base DAO, using this DAO's table name.
	 */
	public boolean updateObject(String obid,
			String field, Object value) throws MxsDAOException {
		return super.updateObject(_tableName, obid, field, value);
	}
	
	/**
	 * Updates only the bf_mxs_cpa row, without touching any child table; it is reached through
	 * executeQuery(1, ...). Its storage handling matches updateObject: content is required even
	 * when the storage columns are not rewritten, and files follow the same save-before,
	 * delete-after-commit rules.
	 */
	private boolean updateCpaInfo(MxsObject obj) throws MxsDAOException {
		_logger.debug("==> CpaAltibaseDAO, updateCpaInfo");
		String staleFilePath = null;
		boolean newFile = false;
		if(! (obj instanceof CpaVO)) {
			throw new MxsDAOException(1005);
		}
		
		CpaVO cpa = (CpaVO)obj;
		
		// cpa content 유효성 검증
		BfFile cpaFile = cpa.getContent();
		if(cpaFile == null) {
			throw new MxsDAOException(1014);
		}
		
		MxsFileManager fm = MxsFileManager.getInstance();
		
		DBAgent tx = new DBAgent();
		try {
			Connection conn = tx.open();
			PreparedStatement ps = null;
				
			// Only the stUpdate extension decides whether storage_type, cpa_file_path and
			// cpa_file_content are rewritten. Without it the stored content and path stay as they
			// were, even if the VO holds new content.
			String isSTUpdate = (String)cpa.getExtension("stUpdate");
			
			String sql = _UPDATE_CPA_STATEMENT;
			// Only "1" adds the three storage columns, which moves the obid parameter from index 19
			// to 22.
			if("1".equals(isSTUpdate)){
				sql = sql + " ,storage_type=?, cpa_file_path=?, cpa_file_content=? WHERE obid=?";
			} else{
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
			
			if("1".equals(isSTUpdate)) {
				ps.setInt(19, cpa.getStorageType());
				String orgPath = cpa.getCpaFilePath();
				
				_logger.debug("cpa storage type update");
					
				// Moving to in-database storage clears the path column and writes the full content
				// into the binary column.
				if(cpa.getStorageType() == 1) {
					ps.setString(20, null);
					if(orgPath != null) {
						// Switching to in-database storage removes the old file only after the
						// update commits, so a rollback leaves it in place.
						staleFilePath = orgPath;
					}
						
					byte content[];
					content = cpaFile.toByteArray();
					ByteArrayInputStream bais = new ByteArrayInputStream(content);
					ps.setBinaryStream(21, bais, content.length);
					bais.close();
				} else {
					// A non-empty existing path does not get overwritten. A new file is always
					// saved under a new path, and the old one is deleted only after commit. For
					// example, with an old path "p1", the save returns "p2", the row gets "p2" and
					// "p1" is removed once the update commits. An empty path is treated as having
					// no file.
					if(orgPath != null && orgPath.length() > 0) {
						// The content goes to a new file; the old one is removed only after the
						// update commits, so a rollback leaves it in place.
						staleFilePath = orgPath;
						// A failed save in this branch reaches the outer BfFileException handler
						// and becomes 1008, while the same failure in the branch below becomes
						// 1015.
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
				// Records the path that was written, whether reused or newly saved. The catch
				// blocks below delete it only when it was newly saved.
				cpa.setCpaFilePath(orgPath);
					
				ps.setString(22, cpa.getObid());
	    } else {
				ps.setString(19, cpa.getObid());
			}
			
			ps.executeUpdate();
			ps.close();
				
			tx.commit();
		} catch(BfFileException e) {
			tx.rollback(e);
			if(cpa.getExtension("stUpdate") == "1"
					&& cpa.getCpaFilePath() != null
					&& cpa.getStorageType() == 0
					&& newFile) {
				fm.delete(cpa.getCpaFilePath());
			}
			throw new MxsDAOException(1008, e);
		} catch(BfPersistenceException e) {
			tx.rollback(e);
			if(cpa.getExtension("stUpdate") == "1"
					&& cpa.getCpaFilePath() != null
					&& cpa.getStorageType() == 0
					&& newFile) {
				fm.delete(cpa.getCpaFilePath());
			}
			throw new MxsDAOException(1008, e);
		} catch(IOException e) {
			tx.rollback(e);
			if(cpa.getExtension("stUpdate") == "1"
					&& cpa.getCpaFilePath() != null
					&& cpa.getStorageType() == 0
					&& newFile) {
				fm.delete(cpa.getCpaFilePath());
			}
			throw new MxsDAOException(1008, e);
		} catch(SQLException e) {
			tx.rollback(e);
			if(cpa.getExtension("stUpdate") == "1"
					&& cpa.getCpaFilePath() != null
					&& cpa.getStorageType() == 0
					&& newFile) {
				fm.delete(cpa.getCpaFilePath());
			}
			throw new MxsDAOException(1010, e);
		} finally {
			tx.close();
		}
		// Runs only after a successful commit, because every failure above ends with an exception.
		// The file that the row no longer references is removed only once the new reference is
		// durable.
		if(staleFilePath != null) {
			fm.delete(staleFilePath);
		}
		_logger.debug("<== CpaAltibaseDAO, updateCpaInfo");
		return true;
	}
	
	/**
	 * Replaces a CPA as a whole: it rewrites the root row like updateCpaInfo, then clears each
	 * child table by cpa_obid and reinserts the VO's current children, all in one transaction. A
	 * child missing from the VO is therefore deleted, not kept. Content is required (1014), and
	 * the storage columns change only under the stUpdate extension.
	 */
	public boolean updateObject(MxsObject obj) throws MxsDAOException {
		_logger.debug("==> CpaAltibaseDAO, updateObject");
		String staleFilePath = null;
		boolean newFile = false;
		if(! (obj instanceof CpaVO)) {
			throw new MxsDAOException(1005);
		}
		
		CpaVO cpa = (CpaVO)obj;
		
		// cpa content 유효성 검증
		BfFile cpaFile = cpa.getContent();
		if(cpaFile == null) {
			throw new MxsDAOException(1014);
		}
		
		MxsFileManager fm = MxsFileManager.getInstance();
		DBAgent tx = new DBAgent();

		try {
			Connection conn = tx.open();
			
			String cpaObid = cpa.getObid();
			
			// cpa Table
			String isSTUpdate = (String)cpa.getExtension("stUpdate");
			String sql = _UPDATE_CPA_STATEMENT;
			// Only "1" adds the three storage columns, which moves the obid parameter from index 19
			// to 22.
			if("1".equals(isSTUpdate)){
				sql = sql + " ,storage_type=?, cpa_file_path=?, cpa_file_content=? WHERE obid=?";
			} else{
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
    		
    		if("1".equals(isSTUpdate)) {
    			ps.setInt(19, cpa.getStorageType());
    			String orgPath = cpa.getCpaFilePath();
    			
    			_logger.debug("cpa storage type update");
    			
        		if(cpa.getStorageType() == 1) {
        			ps.setString(20, null);
        			if(orgPath != null) {
        				// Switching to in-database storage removes the old file only after the
        				// update commits, so a rollback leaves it in place.
        				staleFilePath = orgPath;
        			}
        			
        			byte content[];
        			content = cpaFile.toByteArray();
    				ByteArrayInputStream bais = new ByteArrayInputStream(content);
    				ps.setBinaryStream(21, bais, content.length);
    				bais.close();
        		} else {
        			if(orgPath != null && orgPath.length() > 0) {
        				// The content goes to a new file; the old one is removed only after the
        				// update commits, so a rollback leaves it in place.
        				staleFilePath = orgPath;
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
        		// Records the path that was written, whether reused or newly saved. The catch
        		// blocks below delete it only when it was newly saved.
        		cpa.setCpaFilePath(orgPath);
        			
				ps.setString(22, cpa.getObid());
        } else {
    			ps.setString(19, cpa.getObid());
    		}
    		
    		ps.executeUpdate();
    		ps.close();	
			
			// partyID
    		QueryCondition qc = new QueryCondition();
    		qc.add("cpa_obid", cpaObid);	
			PartyIdAltibaseDAO pidDAO = new PartyIdAltibaseDAO();
			deleteObjects(pidDAO.getTableName(), qc, conn);
			
			Iterator i = cpa.getPiVOs().iterator();
			while(i.hasNext()) {
				PartyIdVO vo = (PartyIdVO)i.next();
				pidDAO.insertObject(vo, conn);
			}
			
			// endpoint
			EndpointAltibaseDAO eDAO = new EndpointAltibaseDAO();
			// Endpoints, security-to-certificate relations, action-to-channel relations, actions
			// and app performers are cleared through each DAO's statement 1 rather than a plain
			// delete by table name.
			eDAO.executeUpdate(1, qc, conn);
			i = cpa.getEndpointVOs();
			while(i.hasNext()) {
				EndpointVO vo = (EndpointVO)i.next();
				eDAO.insertObject(vo,conn);
			}
			
			// transport
			TransportAltibaseDAO tDAO = new TransportAltibaseDAO();
			tDAO.deleteObjects(tDAO.getTableName(), qc, conn);
			i = cpa.getTransportVOs();
			while(i.hasNext()) {
				TransportVO vo = (TransportVO)i.next();
				tDAO.insertObject(vo, conn);
			}
			
			// certificate
			CertificateAltibaseDAO certDAO = new CertificateAltibaseDAO();
			certDAO.deleteObjects(certDAO.getTableName(), qc, conn);
			i = cpa.getCertificateVOs().values().iterator();
			while(i.hasNext()) {
				CertificateVO vo = (CertificateVO)i.next();
				certDAO.insertObject(vo, conn);
			}
			
			// secToCertRel
			SecToCertRelAltibaseDAO stcDAO = new SecToCertRelAltibaseDAO();
			stcDAO.executeUpdate(1, qc, conn);
			i = cpa.getSecToCertRelVOs().iterator();
			while(i.hasNext()) {
				SecToCertRelVO vo = (SecToCertRelVO)i.next();
				stcDAO.insertObject(vo,conn);
			}
			
			// securityDetail
			SecurityDetailsAltibaseDAO sdDAO = new SecurityDetailsAltibaseDAO();
			sdDAO.deleteObjects(sdDAO.getTableName(), qc, conn);
			i = cpa.getSecurityDetailVOs().values().iterator();
			while(i.hasNext()) {
				SecurityDetailsVO vo = (SecurityDetailsVO)i.next();
				sdDAO.insertObject(vo, conn);
			}
			
			// docExchange
			DocExchangeAltibaseDAO dxDAO = new DocExchangeAltibaseDAO();
			dxDAO.deleteObjects(dxDAO.getTableName(), qc, conn);
			i = cpa.getDocExchangeVOs();
			while(i.hasNext()) {
				DocExchangeVO vo = (DocExchangeVO)i.next();
				dxDAO.insertObject(vo, conn);
			}
			
			// ActionToDcRel
			ActionToDcRelAltibaseDAO atdDAO = new ActionToDcRelAltibaseDAO();
			atdDAO.executeUpdate(1, qc, conn);
			i = cpa.getActionRelVOs().iterator();
			while(i.hasNext()) {
				ActionToDcRelVO vo = (ActionToDcRelVO)i.next();
				atdDAO.insertObject(vo, conn);
			}
			
			// deliveryChannel
			DeliveryChannelAltibaseDAO dcDAO = new DeliveryChannelAltibaseDAO();
			dcDAO.deleteObjects(dcDAO.getTableName(), qc, conn);
			i = cpa.getDeliveryChannelVOs();
			while(i.hasNext()) {
				DeliveryChannelVO vo = (DeliveryChannelVO)i.next();
				dcDAO.insertObject(vo, conn);
			}

			// action
			ActionAltibaseDAO acDAO = new ActionAltibaseDAO();
			// Actions and app performers are cleared before service bindings are deleted, and
			// actions are reinserted only after the new service bindings exist. App performers are
			// cleared here but not reinserted by this method.
			acDAO.executeUpdate(1, qc, conn);
			
			// appPerformer
			AppPerformerAltibaseDAO apDAO = new AppPerformerAltibaseDAO();
			apDAO.executeUpdate(1, qc, conn);
			
			// serviceBinding
			ServiceBindingAltibaseDAO sbDAO = new ServiceBindingAltibaseDAO();
			sbDAO.deleteObjects(sbDAO.getTableName(), qc, conn);
			i = cpa.getServiceBindingVOs();
			while(i.hasNext()) {
				ServiceBindingVO vo = (ServiceBindingVO)i.next();
				sbDAO.insertObject(vo, conn);
			}
			
			// action
			i = cpa.getActionVOs().iterator();
			while(i.hasNext()) {
				ActionVO vo = (ActionVO)i.next();
				acDAO.insertObject(vo, conn);
			}
	
			tx.commit();

		} catch(BfFileException e) {
			tx.rollback(e);
			if(cpa.getExtension("stUpdate") == "1"
					&& cpa.getCpaFilePath() != null
					&& cpa.getStorageType() == 0
					&& newFile) {
				fm.delete(cpa.getCpaFilePath());
			}
			throw new MxsDAOException(1008, e);
		} catch(BfPersistenceException e) {
			tx.rollback(e);
			if(cpa.getExtension("stUpdate") == "1"
					&& cpa.getCpaFilePath() != null
					&& cpa.getStorageType() == 0
					&& newFile) {
				fm.delete(cpa.getCpaFilePath());
			}
			throw new MxsDAOException(1008, e);
		} catch(IOException e) {
			tx.rollback(e);
			if(cpa.getExtension("stUpdate") == "1"
					&& cpa.getCpaFilePath() != null
					&& cpa.getStorageType() == 0
					&& newFile) {
				fm.delete(cpa.getCpaFilePath());
			}
			throw new MxsDAOException(1008, e);
		} catch(SQLException e) {
			tx.rollback(e);
			if(cpa.getExtension("stUpdate") == "1"
					&& cpa.getCpaFilePath() != null
					&& cpa.getStorageType() == 0
					&& newFile) {
				fm.delete(cpa.getCpaFilePath());
			}
			throw new MxsDAOException(1010, e);
		} finally {
			tx.close();
		}
		// The replaced file is deleted only after a successful commit, so a failed update still
		// finds its old file.
		if(staleFilePath != null) {
			fm.delete(staleFilePath);
		}
		_logger.debug("<== CpaAltibaseDAO, updateObject");
		return true;
	}

	/**
	 * Counts rows of bf_mxs_cpa matching the same equality conditions as the finders. It returns 0
	 * when the query yields no row. Values that are neither String nor Integer leave their
	 * placeholder unbound, as in findObject.
	 */
	public int countObject(QueryCondition qc) throws MxsDAOException {
		int result = 0;
		DBAgent tx = new DBAgent();

		try {
			Connection conn = tx.open();
			PreparedStatement ps = null;

			String sql = "SELECT COUNT(*) AS CNT from " + _tableName;
			String WHERE_OR_AND = " WHERE ";
			int nCond;
			nCond = qc.getSize();
			if(nCond > 0) {
				for(int n = 0; n < nCond; n++) {
					sql = sql + WHERE_OR_AND + qc.getField(n) + " = ?";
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
			
			if(rs.next()){
				result = rs.getInt(1);
			}
		} catch(BfPersistenceException e) {
			throw new MxsDAOException(1007, e);
		} catch(SQLException e) {
			throw new MxsDAOException(1010, e);
		} finally {
			tx.close();
		}
		return result;
	}

	/**
	 * Removes a CPA's root row, its child rows, its WSS users and its agreement references in one
	 * transaction. For storage type 0 it then deletes the content file, but only after commit. It
	 * uses only the VO's obid, storage type and file path, so the VO need not carry its children.
	 */
	public boolean deleteObject(MxsObject obj) throws MxsDAOException {
		if(! (obj instanceof CpaVO)) {
			throw new MxsDAOException(1005);
		}
		
		CpaVO cpa = (CpaVO)obj;
		DBAgent tx = new DBAgent();
		String cpaObid = cpa.getObid();

		try {
			Connection conn = tx.open();
			PreparedStatement ps = null;
			PreparedStatement ps1 = null;

			// 1. delete from cpa root
			ps = conn.prepareStatement(_DELETE_CPA_STATEMENT);
			ps.setString(1, cpaObid);
			ps.executeUpdate();
			ps.close();
			
			PartyIdAltibaseDAO partyIdDAO = new PartyIdAltibaseDAO();
			QueryCondition qc = new QueryCondition();
			qc.add("cpa_obid", cpaObid);	
			// Party id obids are gathered before the party id rows are deleted, because WSS users
			// are matched by party_id_obid and cannot be found once those rows are gone. An empty
			// party id list still reaches the IN-clause delete.
			ArrayList partyIdList = partyIdDAO.findObjects(qc);
			Vector partyIds = new Vector();
			Iterator i = partyIdList.iterator();

			while(i.hasNext()){
				PartyIdVO vo = (PartyIdVO)i.next();
				partyIds.add(vo.getObid());	
			}
			QueryCondition qc1 = new QueryCondition();
			qc1.setInClause("party_id_obid", partyIds);
			deleteObjects("bf_mxs_wss_user", qc1, conn);
			
			// 2. PartyId 및 Wss User 제거
			partyIdDAO.deleteObjects(partyIdDAO.getTableName(), qc, conn);

			// 3. Endpoint 제거
			EndpointAltibaseDAO eDAO = new EndpointAltibaseDAO();
			eDAO.executeUpdate(1, qc, conn);
			
			// 4. transport 제거			
			TransportAltibaseDAO tDAO = new TransportAltibaseDAO();
			tDAO.deleteObjects(tDAO.getTableName(), qc, conn);
			
			// 5. cerificate 제거			
			CertificateAltibaseDAO certDAO = new CertificateAltibaseDAO();
			certDAO.deleteObjects(certDAO.getTableName(), qc, conn);
			
			// 6. secToCertRel 제거
			SecToCertRelAltibaseDAO stcDAO = new SecToCertRelAltibaseDAO();
			stcDAO.executeUpdate(1, qc, conn);	

			// 7. secDetails 제거
			SecurityDetailsAltibaseDAO sdDAO = new SecurityDetailsAltibaseDAO();
			sdDAO.deleteObjects(sdDAO.getTableName(), qc, conn);
			
			// 8. docExchange 제거
			DocExchangeAltibaseDAO dxDAO = new DocExchangeAltibaseDAO();
			dxDAO.deleteObjects(dxDAO.getTableName(), qc, conn);
			
			// 9. actionToDcRel 제거
			ActionToDcRelAltibaseDAO atdDAO = new ActionToDcRelAltibaseDAO();
			atdDAO.executeUpdate(1, qc, conn);
			
			// 10. deliverychannel 제거
			DeliveryChannelAltibaseDAO dcDAO = new DeliveryChannelAltibaseDAO();
			dcDAO.deleteObjects(dcDAO.getTableName(), qc, conn);
			
			// 11. mpcBinding 제거
			MpcBindingAltibaseDAO mpcDAO = new MpcBindingAltibaseDAO();
			// MPC bindings are cleared here but not in updateObject, so an update keeps them while
			// a delete removes them.
			mpcDAO.executeUpdate(1, qc, conn);
			
			// 12. AppPerformer 제거
			AppPerformerAltibaseDAO apDAO = new AppPerformerAltibaseDAO();
			apDAO.executeUpdate(1, qc, conn);

			// 13. Action 제거
			ActionAltibaseDAO acDAO = new ActionAltibaseDAO();
			acDAO.executeUpdate(1,qc,conn);
			
			// 14. ServiceBinding 제거
			ServiceBindingAltibaseDAO sbDAO = new ServiceBindingAltibaseDAO();
			sbDAO.deleteObjects(sbDAO.getTableName(), qc, conn);

			// 15. CPA와 Agreement에 대한 Reference 관계 제거
			qc = new QueryCondition();
			qc.add("ref_obid", cpaObid);	
			deleteObjects("bf_mxs_eb30_agreement_ref", qc, conn);
			
			tx.commit();
				
			// 16. CPA 파일 삭제
			if(0 == cpa.getStorageType()) {
				MxsFileManager fm = MxsFileManager.getInstance();
				fm.delete(cpa.getCpaFilePath());
			}

		} catch(BfPersistenceException e) {
			tx.rollback(e);
			throw new MxsDAOException(1009, e);
			
		} catch(SQLException e) {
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
