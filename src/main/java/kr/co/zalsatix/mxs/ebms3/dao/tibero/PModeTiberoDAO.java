/*
 * Stores PMode configurations as rows of bf_mxs_p_mode together with their dependent rows (legs,
 * message properties, payload-part profiles, app performers, agreement refs, MPCs and WS-Security
 * users) and a serialized PMode file kept through MxsFileManager. Each public method without a
 * Connection opens a DBAgent, delegates to its Connection overload, commits, and on failure rolls
 * back and rethrows before closing. Inserts and updates first write the file and any new users so
 * that the file path and user obids set on the PMode can be bound into the row, then write the
 * legs. findObject rebuilds the whole object graph for one row, while findObjects returns only the
 * top-level PMode and party fields for every matching row.
 */
package kr.co.zalsatix.mxs.ebms3.dao.tibero;

import java.io.ByteArrayOutputStream;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Iterator;

import kr.co.zalsatix.mxs.common.MxsObject;
import kr.co.zalsatix.mxs.common.QueryCondition;
import kr.co.zalsatix.mxs.dao.MxsDAO;
import kr.co.zalsatix.mxs.dao.MxsDAOException;
import kr.co.zalsatix.mxs.ebms3.PModeManager;
import kr.co.zalsatix.mxs.ebms3.model.MpcToWSSUserRelVO;
import kr.co.zalsatix.mxs.ebms3.model.MpcVO;
import kr.co.zalsatix.mxs.ebms3.model.WSSUserVO;
import kr.co.zalsatix.mxs.ebms3.model.pmode.MessageProperty;
import kr.co.zalsatix.mxs.ebms3.model.pmode.PMode;
import kr.co.zalsatix.mxs.ebms3.model.pmode.PModeLeg;
import kr.co.zalsatix.mxs.ebms3.model.pmode.PModeParty;
import kr.co.zalsatix.mxs.ebms3.model.pmode.PayloadPart;
import kr.co.zalsatix.mxs.storage.MxsFileManager;
import kr.co.zalsatix.mxs.storage.PModeFileSaveStrategy;
import kr.co.zalsatix.persistence.db.BfPersistenceException;
import kr.co.zalsatix.persistence.db.DBAgent;
import kr.co.zalsatix.persistence.file.BfFile;

import org.apache.log4j.Logger;

public class PModeTiberoDAO extends MxsDAO {

	private static final Logger _logger = Logger.getLogger(PModeTiberoDAO.class);
	/**
	 * Shared by all four statements below and passed to the base class by the single-column
	 * updateObject.
	 */
	private static String _tableName = "bf_mxs_p_mode";
	
	/**
	 * Sixteen placeholders, bound by insertObject in this column order: obid 1, created_by 2,
	 * pmode_id 3 through my_role 7, initiator columns 8 to 10, responder columns 11 to 13, file
	 * path 14, name 15, description 16.
	 */
	public static String _INSERT_PMODE_STATEMENT = new StringBuffer()
	.append("INSERT INTO ").append(_tableName)
	.append(" (obid, created_by, ")
	.append("  pmode_id, pmode_agreement, pmode_mep, pmode_mepbinding, my_role, ")
	.append("  init_party_id, init_role, init_wss_user_obid, resp_party_id, resp_role, ")
	.append("  resp_wss_user_obid, pmode_file_path, name, description)")
	.append(" VALUES (?, ?,")
	.append("         ?, ?, ?, ?, ?,")
	.append("         ?, ?, ?, ?, ?,")
	.append("         ?, ?, ?, ?)")
	.toString();
	
	/**
	 * Has no WHERE clause; findObject and findObjects append the QueryCondition terms to it.
	 */
	public static String _FIND_PMODE_STATEMENT = new StringBuffer()
	.append("SELECT * FROM ").append(_tableName)
	.toString();
	
	/**
	 * modified_on is taken from the database's SYSTIMESTAMP, so only modified_by 1 through
	 * description 15 and the obid 16 in the WHERE clause are bound.
	 */
	public static String _UPDATE_PMODE_STATEMENT = new StringBuffer()
	.append("UPDATE ").append(_tableName)
	.append("   SET modified_by=?, modified_on = SYSTIMESTAMP,")
	.append("       pmode_id=?, pmode_agreement=?, pmode_mep=?, pmode_mepbinding=?, ")
	.append("       my_role=?, init_party_id=?, init_role=?, init_wss_user_obid=?, ")
	.append("       resp_party_id=?, resp_role=?, resp_wss_user_obid=?, ")
	.append("       pmode_file_path=?, name=?, description=? ")
	.append(" WHERE obid=?")
	.toString();
	
	/**
	 * Removes only the top-level row; deleteObject(obj, conn) clears the dependent rows and the
	 * file before running it.
	 */
	public static String _DELETE_PMODE_STATEMENT = new StringBuffer()
	.append("DELETE FROM ")
	.append(_tableName)
	.append(" WHERE obid=?")
	.toString();
	

	/**
	 * The extension is checked before any connection is opened, and a persistence failure is
	 * reported as code 1009. It returns true on success and otherwise throws.
	 */
	public boolean deleteObject(MxsObject obj) throws MxsDAOException {
		if( !(obj.getExtension("PMode") instanceof PMode)
		){
			throw new MxsDAOException(1005);
		}
		DBAgent tx = new DBAgent();
		try{
			Connection conn = tx.open();
			this.deleteObject(obj, conn);
			tx.commit();
		} catch (BfPersistenceException e) {
			tx.rollback(e);
			throw new MxsDAOException(1009, e);
		} catch (MxsDAOException e) {
			tx.rollback(e);
			throw e;
		}finally{
			tx.close();
		}
		return true;
	}
	
	/**
	 * Deletes children before the parent: legs and their rows, agreement refs whose ref_obid is
	 * this obid, the PMode file, then the bf_mxs_p_mode row. Any exception on the way is wrapped
	 * as code 1010.
	 */
	public boolean deleteObject(MxsObject obj, Connection conn) throws MxsDAOException {
		if( !(obj.getExtension("PMode") instanceof PMode)
		){
			throw new MxsDAOException(1005);
		}
		PMode pmode = (PMode) obj.getExtension("PMode");
		try {
			// delete PModeLeg, MessageProperties and PayloadParts
			this.deletePModeLeg(pmode, conn);
			
			// delete Agreement Ref records
			QueryCondition qc = new QueryCondition();
			qc.add("ref_obid", obj.getObid());
			this.deleteObjects("bf_mxs_eb30_agreement_ref", qc, conn);
			
			// delete PMode file
			MxsFileManager fm = MxsFileManager.getInstance();
			// The path comes from the PMode extension the caller passed in, not from the stored
			// row.
			fm.delete(pmode.getFilePath());
			
			// delete p_mode table
			PreparedStatement ps = null;
			ps = conn.prepareStatement(_DELETE_PMODE_STATEMENT);
			ps.setString(1, obj.getObid());
			ps.executeUpdate();
			ps.close();
		} catch (Exception e) {
			throw new MxsDAOException(1010, e);
		}
		return true;
		
	}	
	
	/**
	 * Works from the legs stored in the database under this PMode's obid, not from the legs held
	 * in memory, so it clears whatever was persisted before.
	 */
	private boolean deletePModeLeg(PMode pmode, Connection conn) throws MxsDAOException {
		try {
			PModeLegTiberoDAO legDAO = new PModeLegTiberoDAO();
			QueryCondition qc = new QueryCondition();
			qc.add("PARENT_OBID", pmode.getObid());
			ArrayList legs = legDAO.findObjects(qc, conn);
			Iterator legIterator = legs.iterator();
			while( legIterator.hasNext() ){
				PModeLeg leg = (PModeLeg) ((MxsObject) legIterator.next()).getExtension("PModeLeg");
				
				// delete message properties
				QueryCondition qc1 = new QueryCondition();
				qc1.add("PARENT_OBID", leg.getObid());
				// The same condition, PARENT_OBID equal to the leg obid, serves both the
				// properties and the profile tables. Each table is cleared only when the loaded
				// leg reports a non-null list.
				if( leg.getMsgProperties() != null ){
					this.deleteObjects("bf_mxs_p_mode_properties", qc1, conn);
				}
				// delete payload parts
				if( leg.getPayloadParts() != null ){
					this.deleteObjects("bf_mxs_p_mode_profile", qc1, conn);
				}
				
				// delete app performer
				qc1 = new QueryCondition();
				qc1.add("action_obid", leg.getObid());
				this.deleteObjects("bf_mxs_app_performer", qc1, conn);
			}
			
			// delete PModeLegs
			qc = new QueryCondition();
			qc.add("PARENT_OBID", pmode.getObid());
			this.deleteObjects("bf_mxs_p_mode_leg", qc, conn);
			return true;
		} catch (Exception e) {
			throw new MxsDAOException(1010, e);
		}
	}
	
	/**
	 * Same transaction wrapper as deleteObject, with code 1007 for persistence failures. It
	 * returns null when no row matches.
	 */
	public MxsObject findObject(QueryCondition qc) throws MxsDAOException {
		DBAgent tx = new DBAgent();
		MxsObject vo = null;
		try{
			Connection conn = tx.open();
			vo = this.findObject(qc, conn);
			tx.commit();
		} catch (BfPersistenceException e) {
			tx.rollback(e);
			throw new MxsDAOException(1007, e);
		} catch (MxsDAOException e) {
			tx.rollback(e);
			throw e;
		}finally{
			tx.close();
		}
		return vo;
	}
	
	/**
	 * Builds the SQL from the QueryCondition in a fixed order: equality terms, LIKE terms, the IN
	 * clause, then ORDER BY. Values are bound in the same order. Only the first row is read, and
	 * it is expanded into the full PMode graph on the same connection.
	 */
	public MxsObject findObject(QueryCondition qc, Connection conn) throws MxsDAOException {
		MxsObject vo = null;
		PreparedStatement ps = null;
		try{
			String sql = _FIND_PMODE_STATEMENT;
			// Only the first appended term gets WHERE. For example, one equality on name plus one
			// LIKE on description gives "... WHERE name = ? AND description LIKE '%'|| ? || '%' ".
			String WHERE_OR_AND = " WHERE ";
			
			int nCond = qc.getSize();
			if( nCond > 0 ){
				for(int n=0; n<nCond; n++){
					sql = new StringBuffer().append(sql)
			          .append(WHERE_OR_AND).append(qc.getField(n)).append(" = ?")
					  .toString();
					WHERE_OR_AND = " AND ";
				}
			}
			int likeNCond = qc.getLikeSize();
			if( likeNCond > 0 ){
				for(int n = 0; n < likeNCond; n++ ){
					sql = new StringBuffer()
					.append(sql)
					.append(WHERE_OR_AND)
					.append(qc.getLikeField(n))
					.append(" LIKE '%'|| ? || '%' ")
					.toString();
					WHERE_OR_AND = " AND ";
				}
			}
			// The IN and ORDER BY clauses are appended as raw text, and no placeholders are bound
			// for them.
			if( qc.hasInClause() ){
				sql = new StringBuffer().append(sql).append(WHERE_OR_AND).append(qc.getInClause()).toString();
			}
			if( qc.hasOrderByClause() ){
				sql = new StringBuffer().append(sql).append(" ").append(qc.getOrderByClause()).toString();
			}
			ps = conn.prepareStatement(sql);
			// Running placeholder index. It advances even when a value is neither String nor
			// Integer and is left unset, which keeps later LIKE values aligned. For example, two
			// equalities bind indices 1 and 2, and a following LIKE binds 3.
			int bound = 0;
			if( nCond > 0 ){
				for(int n=0; n<nCond; n++){
					Object value = qc.getValue(n);
					if( value instanceof String ){
						ps.setString(bound+1, (String) value);
					} else if( value instanceof Integer ){
						ps.setInt(bound+1, ((Integer) value).intValue());
					}
					bound++;
				}
			}
			if( likeNCond > 0 ){
				for(int n = 0; n < likeNCond; n++ ){
					String value = qc.getLikeValue(n);
					if( value instanceof String ){
						ps.setString(bound+1, value);
					}
					bound++;
				}
			}
			ResultSet rs = ps.executeQuery();
			// Only the first row is used. Which row that is depends on the ORDER BY clause, if one
			// was given.
			if( rs.next() ){
				vo = new MxsObject(rs.getString("obid"));
				vo.setCreatedBy(rs.getString("created_by"));
				vo.setCreatedOn(rs.getTimestamp("created_on"));
				vo.setModifiedBy(rs.getString("modified_by"));
				vo.setModifiedOn(rs.getTimestamp("modified_on"));
				String name = rs.getString("name");
				String id = rs.getString("pmode_id");
				PMode pmode = new PMode(name, id);
				pmode.setObid(vo.getObid());
				pmode.setAgreement(rs.getString("pmode_agreement"));
				// These are read with getInt, so a SQL NULL becomes 0.
				pmode.setMep(rs.getInt("pmode_mep"));
				pmode.setMepbinding(rs.getInt("pmode_mepbinding"));
				pmode.setMyRole(rs.getInt("my_role"));
				// initiator
				PModeParty initiator = pmode.getInitiator();
				initiator.setParty(rs.getString("init_party_id"));
				initiator.setRole(rs.getString("init_role"));
				initiator.setUserObid(rs.getString("init_wss_user_obid"));
				// responder
				PModeParty responder = pmode.getResponder();
				responder.setParty(rs.getString("resp_party_id"));
				responder.setRole(rs.getString("resp_role"));
				responder.setUserObid(rs.getString("resp_wss_user_obid"));

				pmode.setFilePath(rs.getString("pmode_file_path"));
				pmode.setDescription(rs.getString("description"));

				PModePropertiesTiberoDAO propertyDAO = new PModePropertiesTiberoDAO();
				PModeProfileTiberoDAO profileDAO = new PModeProfileTiberoDAO();
				PModeLegTiberoDAO legDAO = new PModeLegTiberoDAO();
				WSSUserTiberoDAO userDAO = new WSSUserTiberoDAO();
				// A non-empty user obid is resolved on the same connection, and its username and
				// password are copied onto the party. If no user row is found, those fields stay
				// unset.
				if( initiator.getUserObid() != null 
					&& !initiator.getUserObid().equals("")
				){
					QueryCondition qc4 = new QueryCondition();
					qc4.add("obid", initiator.getUserObid());
					MxsObject obj = userDAO.findObject(qc4, conn);
					if( obj != null ){
						WSSUserVO userVO = (WSSUserVO) obj;
						initiator.setUsername(userVO.getUsername());
						initiator.setPassword(userVO.getPassword());
					}
				}
				if( responder.getUserObid() != null 
					&& !responder.getUserObid().equals("")
				){
					QueryCondition qc4 = new QueryCondition();
					qc4.add("obid", responder.getUserObid());
					MxsObject obj = userDAO.findObject(qc4, conn);
					if( obj != null ){
						WSSUserVO userVO = (WSSUserVO) obj;
						responder.setUsername(userVO.getUsername());
						responder.setPassword(userVO.getPassword());
					}
				}
				// legs
				QueryCondition qc1 = new QueryCondition();
				qc1.add("parent_obid", pmode.getObid());
				ArrayList legs = legDAO.findObjects(qc1, conn);
				Iterator legIterator = legs.iterator();
				while( legIterator.hasNext() ){
					PModeLeg leg = (PModeLeg) ((MxsObject) legIterator.next()).getExtension("PModeLeg");
					
					// message propeties
					QueryCondition qc2 = new QueryCondition();
					qc2.add("parent_obid", leg.getObid());
					ArrayList properties = propertyDAO.findObjects(qc2, conn);
					Iterator propertyIterator = properties.iterator();
					while( propertyIterator.hasNext() ){
						MessageProperty prop = (MessageProperty)
						((MxsObject) propertyIterator.next()).getExtension("MessageProperty");
						leg.addMsgProperty(prop);
					}
					// payload parts profiles
					QueryCondition qc3 = new QueryCondition();
					qc3.add("parent_obid", leg.getObid());
					ArrayList parts = profileDAO.findObjects(qc3, conn);
					Iterator partIterator = parts.iterator();
					while( partIterator.hasNext() ){
						PayloadPart part = (PayloadPart)
						((MxsObject) partIterator.next()).getExtension("PayloadPart");
						leg.addPayloadPart(part);
					}
					pmode.addLeg(leg);
				}				
				// The extension is attached only after the whole graph has loaded. With no
				// matching row, vo stays null.
				vo.putExtension("PMode", pmode);
			}
		} catch (SQLException e) {
			e.printStackTrace();
			throw new MxsDAOException(1010, e);
		} finally {
			// The statement is closed here on every path, and errors raised while closing are
			// ignored.
			if( ps != null ){
				try { ps.close(); } catch (SQLException e) { }
			}
		}
		return vo;
	}
		
	/**
	 * Wrapper for the list query, with code 1007. It returns an empty list when nothing matches.
	 */
	public ArrayList findObjects(QueryCondition qc) throws MxsDAOException{
		DBAgent tx = new DBAgent();
		ArrayList list = new ArrayList();
		try{
			Connection conn = tx.open();
			list = this.findObjects(qc, conn);
			tx.commit();
		} catch (BfPersistenceException e) {
			tx.rollback(e);
			throw new MxsDAOException(1007, e);
		} catch (MxsDAOException e) {
			tx.rollback(e);
			throw e;
		}finally{
			tx.close();
		}
		return list;
	}

	/**
	 * Uses the same SQL building and binding as findObject but returns every row. Party usernames
	 * and passwords, legs, properties and payload parts are not loaded here.
	 */
	public ArrayList findObjects(QueryCondition qc, Connection conn) throws MxsDAOException{
		ArrayList list = new ArrayList();
		PreparedStatement ps = null;
		try{
			String sql = _FIND_PMODE_STATEMENT;
			String WHERE_OR_AND = " WHERE ";
	
			int nCond = qc.getSize();
			if( nCond > 0 ){
				for(int n=0; n<nCond; n++){
					sql = new StringBuffer().append(sql)
			          .append(WHERE_OR_AND).append(qc.getField(n)).append(" = ?")
					  .toString();
					WHERE_OR_AND = " AND ";
				}
			}
			int likeNCond = qc.getLikeSize();
			if( likeNCond > 0 ){
				for(int n = 0; n < likeNCond; n++ ){
					sql = new StringBuffer()
					.append(sql)
					.append(WHERE_OR_AND)
					.append(qc.getLikeField(n))
					.append(" LIKE '%'|| ? || '%' ")
					.toString();
					WHERE_OR_AND = " AND ";
				}
			}
			if( qc.hasInClause() ){
				sql = new StringBuffer().append(sql).append(WHERE_OR_AND).append(qc.getInClause()).toString();
			}
			if( qc.hasOrderByClause() ){
				sql = new StringBuffer().append(sql).append(" ").append(qc.getOrderByClause()).toString();
			}
			ps = conn.prepareStatement(sql);
			int bound = 0;
			if( nCond > 0 ){
				for(int n=0; n<nCond; n++){
					Object value = qc.getValue(n);
					if( value instanceof String ){
						ps.setString(bound+1, (String) value);
					} else if( value instanceof Integer ){
						ps.setInt(bound+1, ((Integer) value).intValue());
					}
					bound++;
				}
			}
			if( likeNCond > 0 ){
				for(int n = 0; n < likeNCond; n++ ){
					String value = qc.getLikeValue(n);
					if( value instanceof String ){
						ps.setString(bound+1, value);
					}
					bound++;
				}
			}
			ResultSet rs = ps.executeQuery();
			// Each row becomes a new MxsObject carrying a PMode under "PMode". List order is
			// defined only when an ORDER BY clause was given.
			while( rs.next() ){
				MxsObject vo = new MxsObject(rs.getString("obid"));
				vo.setCreatedBy(rs.getString("created_by"));
				vo.setCreatedOn(rs.getTimestamp("created_on"));
				vo.setModifiedBy(rs.getString("modified_by"));
				vo.setModifiedOn(rs.getTimestamp("modified_on"));
				String name = rs.getString("name");
				String id = rs.getString("pmode_id");
				PMode pmode = new PMode(name, id);
				pmode.setObid(vo.getObid());
				pmode.setAgreement(rs.getString("pmode_agreement"));
				pmode.setMep(rs.getInt("pmode_mep"));
				pmode.setMepbinding(rs.getInt("pmode_mepbinding"));
				pmode.setMyRole(rs.getInt("my_role"));
				// initiator
				PModeParty initiator = pmode.getInitiator();
				initiator.setParty(rs.getString("init_party_id"));
				initiator.setRole(rs.getString("init_role"));
				initiator.setUserObid(rs.getString("init_wss_user_obid"));
				// responder
				PModeParty responder = pmode.getResponder();
				responder.setParty(rs.getString("resp_party_id"));
				responder.setRole(rs.getString("resp_role"));
				responder.setUserObid(rs.getString("resp_wss_user_obid"));
	
				pmode.setFilePath(rs.getString("pmode_file_path"));
				pmode.setDescription(rs.getString("description"));

				vo.putExtension("PMode", pmode);
				list.add(vo);
			}
		} catch (SQLException e) {
			throw new MxsDAOException(1010, e);
		} finally {
			if( ps != null ){
				try { ps.close(); } catch (SQLException e) { }
			}
		}
		return list;
	}

	/*
	 * 1. PMode 파일을 저장하고 PMode 테이블에 필요한 데이터를 PMode 객체에 set 한다.
	 * 2. PModeParty의 각 WS-Security용 사용자를 저장한다.
	 */
	private boolean storePModeData(int storeKind, PMode pmode, Connection conn) throws MxsDAOException {
		// storeKind 1 saves a new file and records its path on the PMode, and 2 overwrites the
		// file at the path the PMode already holds. Any other value writes no file but still
		// handles users. Callers run this before binding the row, since it fills in the file path
		// and the party user obids.
		try {
			// 1. save PMode File
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			// 파일을 생성한다.
			try {
				
				// The PMode is serialized into memory first, so the file manager receives the
				// complete byte array.
				PModeManager.writeTo(pmode, baos);
				byte[] pmodeByte = baos.toByteArray();
				
				BfFile pmodeFile = new BfFile( pmodeByte );

				MxsFileManager fm = MxsFileManager.getInstance();
				
				// 1: insert, 2: update
				if( storeKind == 1 ){
					// The save strategy is built from the file manager's root directory and file
					// count.
					PModeFileSaveStrategy pmodeFss = new PModeFileSaveStrategy(fm.getRootDir(), fm.getNumFiles());
					String pmodeFilePath = fm.save( pmodeFile, pmodeFss );
					pmode.setFilePath(pmodeFilePath);
					_logger.debug("save pmodeFile = " + pmodeFilePath);
				} else if( storeKind == 2 ){
					fm.update( pmode.getFilePath(), pmodeFile);
					_logger.debug("update pmodeFile = " + pmode.getFilePath());
				}
				baos.close();
			} catch (Exception e) {
				e.printStackTrace();
				// The outer catch below wraps this exception again, so callers receive code 1010
				// with this 1020 exception as its cause.
				throw new MxsDAOException(1020, e);
			}
			
			// 2. insert pmode WSSUsers
			WSSUserTiberoDAO userDAO = new WSSUserTiberoDAO();
			
			// initiator
			PModeParty initiator = pmode.getInitiator();
			// A null or empty user obid means no user is linked yet, and a user is inserted only
			// when both username and password are non-empty.
			if( (initiator.getUserObid() == null || initiator.getUserObid().length() == 0)
				&& initiator.getUsername() != null
				&& initiator.getUsername().length() > 0
				&& initiator.getPassword() != null
				&& initiator.getPassword().length() > 0
			){
				WSSUserVO vo = new WSSUserVO();
				vo.setUsername(initiator.getUsername());
				vo.setPassword(initiator.getPassword());
				userDAO.insertObject(vo, conn);
				// The obid assigned by the user insert is copied back so that the row statement
				// binds it into init_wss_user_obid. When an obid is already set, no user row is
				// written, even if the username or password changed.
				initiator.setUserObid(vo.getObid());
				_logger.debug("insert initiator WSSUser");
			}
			// responder
			PModeParty responder = pmode.getResponder();
			// Same rule as for the initiator.
			if( (responder.getUserObid() == null || responder.getUserObid().length() == 0)
				&& responder.getUsername() != null
				&& responder.getUsername().length() > 0
				&& responder.getPassword() != null
				&& responder.getPassword().length() > 0
			){
				WSSUserVO vo = new WSSUserVO();
				vo.setUsername(responder.getUsername());
				vo.setPassword(responder.getPassword());
				userDAO.insertObject(vo, conn);
				responder.setUserObid(vo.getObid());
				_logger.debug("insert responder WSSUser");
			}
			return true;
		} catch (Exception e) {
			e.printStackTrace();
			throw new MxsDAOException(1010, e);
		}
	}
	
	/**
	 * Writes the file and users, then the row and legs, all on one connection and committed
	 * together. A persistence failure is reported as code 1006.
	 */
	public boolean insertObject(MxsObject obj) throws MxsDAOException {
		if( !(obj.getExtension("PMode") instanceof PMode)
		){
			throw new MxsDAOException(1005);
		}
		DBAgent tx = new DBAgent();
		try{
			Connection conn = tx.open();
			PMode pmode = (PMode) obj.getExtension("PMode");
			// Must come before the row insert, because it sets the file path and the party user
			// obids that the insert binds.
			storePModeData(1, pmode, conn);
			this.insertObject(obj, conn);
			tx.commit();
		} catch (BfPersistenceException e) {
			tx.rollback(e);
			throw new MxsDAOException(1006, e);
		} catch (MxsDAOException e) {
			e.printStackTrace();
			tx.rollback(e);
			throw e;
		}finally{
			tx.close();
		}
		return true;
	}

	/**
	 * Binds the sixteen columns of the insert statement, then inserts the in-memory legs. Any
	 * failure is wrapped as code 1010.
	 */
	public boolean insertObject(MxsObject obj, Connection conn)
			throws MxsDAOException {
		if( !(obj.getExtension("PMode") instanceof PMode)
		){
			throw new MxsDAOException(1005);
		}
		try{
			PreparedStatement ps = null;
			ps = conn.prepareStatement(_INSERT_PMODE_STATEMENT);
			PMode pmode = (PMode) obj.getExtension("PMode");
			// insertPModeLeg uses pmode.getObid() as each leg's parent obid, so the PMode must
			// take the object's obid first.
			pmode.setObid(obj.getObid());
			ps.setString(1, obj.getObid());
			ps.setString(2, obj.getCreatedBy());
			ps.setString(3, pmode.getId());
			ps.setString(4, pmode.getAgreement());
			ps.setInt(5, pmode.getMep());
			ps.setInt(6, pmode.getMepbinding());
			ps.setInt(7, pmode.getMyRole());
			// initiator
			PModeParty initiator = pmode.getInitiator();
			ps.setString(8, initiator.getParty());
			ps.setString(9, initiator.getRole());
			ps.setString(10, initiator.getUserObid());
			// responder
			PModeParty responder = pmode.getResponder();
			ps.setString(11, responder.getParty());
			ps.setString(12, responder.getRole());
			ps.setString(13, responder.getUserObid());
			ps.setString(14, pmode.getFilePath());
			// The name column is filled from getDisplayName, while the find methods pass the
			// stored name to the PMode constructor.
			ps.setString(15, pmode.getDisplayName());
			ps.setString(16, pmode.getDescription());
			
			ps.executeUpdate();
			ps.close();
			
			// insert PModeLeg objects
			insertPModeLeg(pmode, obj.getCreatedBy(), conn);
			
			return true;
		} catch (Exception e) {
			e.printStackTrace();
			throw new MxsDAOException(1010, e);
		}
	}
	
	/**
	 * For each in-memory leg it sets the parent obid, creates an MPC when needed, links the MPC to
	 * the initiator's WSS user, and inserts the leg row. A null leg list inserts nothing and still
	 * returns true.
	 */
	private boolean insertPModeLeg(PMode pmode, String createdBy, Connection conn) throws MxsDAOException {
		try {
			if( pmode.getLegs() != null ){
				MpcTiberoDAO mpcDAO = new MpcTiberoDAO();
				PModeLegTiberoDAO legDAO = new PModeLegTiberoDAO();
				MpcToWSSUserRelTiberoDAO relDAO = new MpcToWSSUserRelTiberoDAO();
				Iterator legIterator = pmode.getLegs().iterator();
				while( legIterator.hasNext() ){
					PModeLeg leg = (PModeLeg) legIterator.next();
					leg.setParentObid(pmode.getObid());
					// insert MPC object....
					if( (leg.getMpcObid() == null 
						|| leg.getMpcObid().length() == 0 )
						&& leg.getMpcName() != null
						&& leg.getMpcName().length() > 0
					){
						MpcVO vo = new MpcVO();
						vo.setDisplayName(leg.getMpcName());
						vo.setMpcUri(leg.getMpcUri());
						vo.setIsLocal(leg.getMpcIsLocal());
						// The default flag is 1 only for the ebMS 3.0 default MPC URI, compared
						// case-insensitively.
						if( vo.getMpcUri().equalsIgnoreCase("http://docs.oasis-open.org/ebxml-msg/ebms/v3.0/ns/core/200704/defaultMPC") ){
							vo.setIsDefault(1);
						} else {
							vo.setIsDefault(0);
						}
						// The WSS-auth flag follows only the initiator's user obid, which
						// storePModeData may have just set. The responder is not considered.
						if( pmode.getInitiator().getUserObid() != null && pmode.getInitiator().getUserObid().length() > 0 ){
							vo.setUseWssAuth(1);
						} else {
							vo.setUseWssAuth(0);
						}
						mpcDAO.insertObject(vo, conn);
						leg.setMpcObid(vo.getObid());
					}
					
					// insert RELATION between Mpc and WSSUser
					if( leg.getMpcObid() != null
						&& leg.getMpcObid().length() > 0
						&& pmode.getInitiator().getUserObid() != null && pmode.getInitiator().getUserObid().length() > 0
					){
						QueryCondition qc = new QueryCondition();
						qc.add("mpc_obid", leg.getMpcObid());
						qc.add("wss_user_obid", pmode.getInitiator().getUserObid());
						MpcToWSSUserRelVO vo = (MpcToWSSUserRelVO) relDAO.findObject(qc, conn);
						if( vo == null ){
							vo = new MpcToWSSUserRelVO();
							vo.setMpcObid(leg.getMpcObid());
							vo.setWssUserObid(pmode.getInitiator().getUserObid());
							relDAO.insertObject(vo, conn);
						}
					}
					
					// Each leg is wrapped under the "PModeLeg" key, as the leg DAO reads it back,
					// with the given creator.
					MxsObject legObj = new MxsObject();
					legObj.setCreatedBy(createdBy);
					legObj.putExtension("PModeLeg", leg);
					legDAO.insertObject(legObj, conn);
				}
			}
			return true;
		} catch (Exception e) {
			e.printStackTrace();
			throw new MxsDAOException(1010, e);
		}
	}

	/**
	 * Same transaction wrapper, with code 1008 for persistence failures.
	 */
	public boolean updateObject(MxsObject obj) throws MxsDAOException {
		if( !(obj.getExtension("PMode") instanceof PMode)
		){
			throw new MxsDAOException(1005);
		}
		DBAgent tx = new DBAgent();
		try{
			Connection conn = tx.open();
			this.updateObject(obj, conn);
			tx.commit();
		} catch (BfPersistenceException e) {
			tx.rollback(e);
			throw new MxsDAOException(1008, e);
		} catch (MxsDAOException e) {
			tx.rollback(e);
			throw e;
		}finally{
			tx.close();
		}
		return true;
	}
	
	/**
	 * Delegates a single-column update of this table to the base class.
	 */
	public boolean updateObject(String obid, String field, Object value) throws MxsDAOException {
    	return super.updateObject(_tableName, obid, field, value);
	}

	/**
	 * The PMode must already carry its obid, since legs are deleted and reinserted by
	 * pmode.getObid() rather than obj.getObid(). Legs are fully replaced: stored ones are deleted,
	 * the file is rewritten and missing users added, the row is updated, then the in-memory legs
	 * are inserted.
	 */
	public boolean updateObject(MxsObject obj, Connection conn) throws MxsDAOException {
		if( !(obj.getExtension("PMode") instanceof PMode)
		){
			throw new MxsDAOException(1005);
		}
		PMode pmode = (PMode) obj.getExtension("PMode");
		
		try {
			// delete Pmode legs
			this.deletePModeLeg(pmode, conn);
			
			// update PMode file and WS-Security users
			storePModeData(2, pmode, conn);
			
			PreparedStatement ps = null;
			ps = conn.prepareStatement(_UPDATE_PMODE_STATEMENT);
			ps.setString(1, obj.getModifiedBy());
			ps.setString(2, pmode.getId());
			ps.setString(3, pmode.getAgreement());
			ps.setInt(4, pmode.getMep());
			ps.setInt(5, pmode.getMepbinding());
			ps.setInt(6, pmode.getMyRole());
			// initiator
			PModeParty initiator = pmode.getInitiator();
			ps.setString(7, initiator.getParty());
			ps.setString(8, initiator.getRole());
			ps.setString(9, initiator.getUserObid());
			// responder
			PModeParty responder = pmode.getResponder();
			ps.setString(10, responder.getParty());
			ps.setString(11, responder.getRole());
			ps.setString(12, responder.getUserObid());
			ps.setString(13, pmode.getFilePath());
			ps.setString(14, pmode.getDisplayName());
			ps.setString(15, pmode.getDescription());
			
			// where
			ps.setString(16, obj.getObid());
			ps.executeUpdate();
			ps.close();
			
			// insert PModeLeg objects
			insertPModeLeg(pmode, obj.getModifiedBy(), conn);
			return true;
		} catch (Exception e) {
			// Every failure here is reported as code 1010, including nested MxsDAOException ones,
			// which are wrapped again.
			throw new MxsDAOException(1010, e);
		}
	}
		
}
