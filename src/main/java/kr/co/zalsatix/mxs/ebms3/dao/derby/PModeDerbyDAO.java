/*
 * Stores and loads PMode objects, each carried as the "PMode" extension of an MxsObject, in the
 * bf_mxs_p_mode table, together with the records that hang off them: legs, message properties,
 * payload parts, MPCs, MPC-to-user links, WSS users and a serialized copy of the PMode in a
 * managed file. Each public operation has two overloads. One opens its own DBAgent, delegates to
 * the overload that takes a Connection, commits on success and rolls back on either exception
 * type. The other only runs SQL on the caller's connection. An insert first writes the file and
 * any new WSS users, then the PMode row, then the legs. An update deletes and re-inserts the legs
 * around rewriting the file and the row, and a delete removes child records before the file and
 * the parent row.
 */
package kr.co.zalsatix.mxs.ebms3.dao.derby;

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

public class PModeDerbyDAO extends MxsDAO {
	private static final Logger _logger = Logger.getLogger(PModeDerbyDAO.class);

	private static String _tableName = "bf_mxs_p_mode";
	
	/**
	 * Sixteen placeholders whose order matches the setter indices in insertObject(MxsObject,
	 * Connection): obid and creator first, then the PMode fields, the two parties, the file path,
	 * the name and the description.
	 */
	public static String _INSERT_PMODE_STATEMENT =  
			new StringBuffer().append("INSERT INTO ")
		                      .append(_tableName)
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
	 * Base query only; findObject and findObjects append the WHERE, LIKE, IN and ORDER BY parts
	 * from a QueryCondition at call time.
	 */
	public static String _FIND_PMODE_STATEMENT = 
			    new StringBuffer().append("SELECT * FROM ")
	                              .append(_tableName)
		                          .toString();
	
	/**
	 * modified_on is set by the database, so only fifteen values come from the PMode and the
	 * caller, and the obid is bound last as parameter 16 in the WHERE clause.
	 */
	public static String _UPDATE_PMODE_STATEMENT =  
			    new StringBuffer().append("UPDATE ")
                                  .append(_tableName)
                                  .append("   SET modified_by=?, modified_on = CURRENT_TIMESTAMP,")
                                  .append("       pmode_id=?, pmode_agreement=?, pmode_mep=?, pmode_mepbinding=?, ")
                                  .append("       my_role=?, init_party_id=?, init_role=?, init_wss_user_obid=?, ")
                                  .append("       resp_party_id=?, resp_role=?, resp_wss_user_obid=?, ")
                                  .append("       pmode_file_path=?, name=?, description=? ")
                                  .append(" WHERE obid=?")
                                  .toString();
	
	public static String _DELETE_PMODE_STATEMENT = 
			new StringBuffer().append("DELETE FROM ")
			                  .append(_tableName)
			                  .append(" WHERE obid=?")
			                  .toString();
	
	/**
	 * Rejects with 1005 any object whose "PMode" extension is absent or of another type. This
	 * check runs before a connection is opened. Success is always reported as true, and any
	 * failure comes back as an exception after rollback.
	 */
	public boolean deleteObject(MxsObject obj) throws MxsDAOException {
		if (!(obj.getExtension("PMode") instanceof PMode))
			throw new MxsDAOException(1005);
		
		DBAgent tx = new DBAgent();
		try {
			Connection conn = tx.open();

			deleteObject(obj, conn);
			
			tx.commit();
		} catch (BfPersistenceException e) {
			tx.rollback(e);
			throw new MxsDAOException(1009, e);
		} catch (MxsDAOException e) {
			tx.rollback(e);
			throw e;
		} finally {
			tx.close();
		}
		return true;
	}
	
	/**
	 * Removes in order the leg subtree, the agreement references keyed by ref_obid, the stored
	 * PMode file and finally the PMode row, all on the caller's connection. The caller commits.
	 * Any failure, the file deletion included, is wrapped as 1010.
	 */
	public boolean deleteObject(MxsObject obj, Connection conn) throws MxsDAOException {
		if (!(obj.getExtension("PMode") instanceof PMode))
			throw new MxsDAOException(1005);
		
		PMode pmode = (PMode)obj.getExtension("PMode");
		
		try {
			// Legs are looked up by pmode.getObid(), not obj.getObid(), so the PMode inside the
			// extension must carry the same obid as its wrapper. findObject and insertObject both
			// set it that way.
			deletePModeLeg(pmode, conn);

			QueryCondition qc = new QueryCondition();
			qc.add("ref_obid", obj.getObid());
			deleteObjects("bf_mxs_eb30_agreement_ref", qc, conn);
			
			MxsFileManager fm = MxsFileManager.getInstance();
			fm.delete( pmode.getFilePath() ); 

			PreparedStatement ps = null;
			ps = conn.prepareStatement(_DELETE_PMODE_STATEMENT);
			ps.setString(1, obj.getObid());
			ps.executeUpdate();
			ps.close();
		}
		catch(Exception e){
			throw new MxsDAOException(1010, e);
		}
		return true;
	}
	
	/**
	 * For each leg stored under this PMode, removes its message properties, payload profile rows
	 * and app performer rows keyed by the leg obid, then removes all leg rows of the PMode in one
	 * call.
	 */
	private boolean deletePModeLeg(PMode pmode, Connection conn) throws MxsDAOException {
		try {
			PModeLegDerbyDAO legDAO = new PModeLegDerbyDAO();
			QueryCondition qc = new QueryCondition();
			qc.add("PARENT_OBID", pmode.getObid());
			ArrayList legs = legDAO.findObjects(qc, conn);
			Iterator i = legs.iterator();
			while (i.hasNext()) {
				PModeLeg leg =(PModeLeg)((MxsObject)i.next()).getExtension("PModeLeg");
				QueryCondition qc1 = new QueryCondition();
				qc1.add("PARENT_OBID", leg.getObid());
				// Property and profile rows are deleted only when the leg returned by the leg DAO
				// reports a non-null list; a null list skips that table.
				if (leg.getMsgProperties() != null)
					deleteObjects("bf_mxs_p_mode_properties", qc1, conn);
				if (leg.getPayloadParts() != null)
					deleteObjects("bf_mxs_p_mode_profile", qc1, conn);
				
				// A fresh condition is built because the performer table links to the leg through
				// action_obid rather than parent_obid.
				qc1 = new QueryCondition();
				qc1.add("action_obid", leg.getObid());
				deleteObjects("bf_mxs_app_performer", qc1, conn);
			}
			qc = new QueryCondition();
			qc.add("PARENT_OBID", pmode.getObid());
			deleteObjects("bf_mxs_p_mode_leg", qc, conn);
		}
		catch(Exception e){
			throw new MxsDAOException(1010, e);
		}
		return true;
	}

	/**
	 * Returns null when no row matches, and in that case still commits.
	 */
	public MxsObject findObject(QueryCondition qc) throws MxsDAOException {
		DBAgent tx = new DBAgent();
		MxsObject vo = null;
		try {
			Connection conn = tx.open();
			
			vo = findObject(qc, conn);
			
			tx.commit();
		} catch (BfPersistenceException e) {
			tx.rollback(e);
			throw new MxsDAOException(1007, e);
		} catch (MxsDAOException e) {
			tx.rollback(e);			
			throw e;
		} finally {
			tx.close();
		}
				
		return vo;
	}

	/**
	 * Loads at most one PMode, the first row the query returns, and fully populates it: party
	 * credentials from the WSS user table, and every leg with its message properties and payload
	 * parts. findObjects, by contrast, fills only the columns of the PMode row.
	 */
	public MxsObject findObject(QueryCondition qc, Connection conn) throws MxsDAOException {
		MxsObject vo = null;
		PreparedStatement ps = null;

		try {

			String sql = _FIND_PMODE_STATEMENT;
			// Holds " WHERE " until the first condition is written and " AND " afterwards, so
			// conditions of every kind chain correctly. With an empty condition no WHERE is added
			// and all rows are selected.
			String WHERE_OR_AND = " WHERE ";

			int nCond = qc.getSize();
			if (nCond > 0)
				for (int n = 0; n < nCond; ++n) {
					sql = new StringBuffer().append(sql)
											.append(WHERE_OR_AND)
							                .append(qc.getField(n))
							                .append(" = ?")
							                .toString();
					WHERE_OR_AND = " AND ";
				}
			
			// Example: equality pmode_id="P1" plus LIKE name="ab" gives "... WHERE pmode_id = ?
			// AND name LIKE '%'|| ? || '%' ". The value is bound as a parameter and the percent
			// signs are added in SQL, which makes it a substring match.
			int likeNCond = qc.getLikeSize();
			if (likeNCond > 0)
				for (int n = 0; n < likeNCond; ++n) {
					
					sql = new StringBuffer().append(sql)
											.append(WHERE_OR_AND)
			                                .append(qc.getLikeField(n))
			                                .append(" LIKE '%'|| ? || '%' ")
			                                .toString();
			        WHERE_OR_AND = " AND ";
			    }
			
			// The IN clause text is appended as given and has no placeholders, so nothing is bound
			// for it below.
			if (qc.hasInClause())
				sql = new StringBuffer().append(sql)
										.append(WHERE_OR_AND)
		                		        .append(qc.getInClause())
		                		        .toString();
			
			// The ORDER BY text is appended after all filters. For findObject it decides which row
			// comes first.
			if (qc.hasOrderByClause())
	            sql = new StringBuffer().append(sql)
	                                    .append(" ")
	                                    .append(qc.getOrderByClause())
	                                    .toString();
			
			ps = conn.prepareStatement(sql);

			// Parameters are bound in the same order the SQL was built: equality values first,
			// then LIKE values. With one equality and one LIKE condition, the indices are 1 and 2.
			int bound = 0;
			if (nCond > 0)
				for (int n = 0; n < nCond; ++n) {
					Object value = qc.getValue(n);
					if (value instanceof String)
						ps.setString(bound + 1, (String)value);
					else if (value instanceof Integer)
						ps.setInt(bound + 1, ((Integer)value).intValue());
					// The counter advances even when a value is neither String nor Integer and so
					// is not bound. This keeps the later LIKE indices lined up with their
					// placeholders.
					++bound; 
				}
			
			if (likeNCond > 0)
				for (int n = 0; n < likeNCond; ++n) {
					String value = qc.getLikeValue(n);
					if (value instanceof String)
						ps.setString(bound + 1, value);
					++bound; 
				}
			ResultSet rs = ps.executeQuery();
			// Only the first row is read. Any further matches are ignored.
			if( rs.next() ) { 
				vo = new MxsObject( rs.getString("obid") );
				vo.setCreatedBy( rs.getString("created_by") ); 
				vo.setCreatedOn( rs.getTimestamp("created_on") ); 
				vo.setModifiedBy( rs.getString("modified_by") ); 
				vo.setModifiedOn( rs.getTimestamp("modified_on") ); 
				String name = rs.getString("name");
				String id = rs.getString("pmode_id");
				PMode pmode = new PMode(name, id);
				pmode.setObid(vo.getObid());
				pmode.setAgreement( rs.getString("pmode_agreement") );
				pmode.setMep( rs.getInt("pmode_mep") );
				pmode.setMepbinding( rs.getInt("pmode_mepbinding") );
				pmode.setMyRole( rs.getInt("my_role") );
				
				PModeParty initiator = pmode.getInitiator();
				
				initiator.setParty( rs.getString("init_party_id") );
				initiator.setRole( rs.getString("init_role") );
				initiator.setUserObid( rs.getString("init_wss_user_obid") );
				
				PModeParty responder = pmode.getResponder();
				responder.setParty( rs.getString("resp_party_id") );
				responder.setRole( rs.getString("resp_role") );
				responder.setUserObid( rs.getString("resp_wss_user_obid") );
				pmode.setFilePath( rs.getString("pmode_file_path") );
				pmode.setDescription( rs.getString("description") );
				
				// PModeProperties, PModeProfile
				PModePropertiesDerbyDAO propertyDAO = new PModePropertiesDerbyDAO();
				PModeProfileDerbyDAO profileDAO = new PModeProfileDerbyDAO();
				PModeLegDerbyDAO legDAO = new PModeLegDerbyDAO();
				WSSUserDerbyDAO userDAO = new WSSUserDerbyDAO();
				
				/*
				 * insert username and password from WSSUser to PModeParty  
				 */
				if (initiator.getUserObid() != null && !initiator.getUserObid().equals("")) {
					QueryCondition qc4 = new QueryCondition();
					qc4.add("obid", initiator.getUserObid());
					MxsObject obj = userDAO.findObject(qc4, conn);
					if (obj != null) {
						WSSUserVO userVO = (WSSUserVO)obj;
						initiator.setUsername(userVO.getUsername());
						initiator.setPassword(userVO.getPassword());
					}
				}
				if (responder.getUserObid() != null && !responder.getUserObid().equals("")) {
					QueryCondition qc4 = new QueryCondition();
					qc4.add("obid", responder.getUserObid());
					MxsObject obj = userDAO.findObject(qc4, conn);
					if (obj != null) { 
						WSSUserVO userVO = (WSSUserVO)obj;
						responder.setUsername(userVO.getUsername());
						responder.setPassword(userVO.getPassword());
					}
				}
				
				// Legs are linked to the PMode by parent_obid, and properties and payload parts to
				// each leg the same way. All of it is read on the same connection.
				QueryCondition qc1 = new QueryCondition();
				qc1.add("parent_obid", pmode.getObid());
				
				ArrayList legs = legDAO.findObjects(qc1, conn);
				
				Iterator i = legs.iterator();
				while (i.hasNext()) {
					PModeLeg leg = (PModeLeg)((MxsObject)i.next()).getExtension("PModeLeg");
					QueryCondition qc2 = new QueryCondition();
					qc2.add("parent_obid", leg.getObid());
					ArrayList properties = propertyDAO.findObjects(qc2, conn);
					Iterator j = properties.iterator();
					while (j.hasNext()) {
						MessageProperty prop = (MessageProperty)((MxsObject)j.next()).getExtension("MessageProperty");
						leg.addMsgProperty(prop);
					}
					
					QueryCondition qc3 = new QueryCondition();
					qc3.add("parent_obid", leg.getObid());
					ArrayList parts = profileDAO.findObjects(qc3, conn);
					Iterator j1 = parts.iterator();
					while (j1.hasNext()) {
						PayloadPart part = (PayloadPart)((MxsObject)j1.next()).getExtension("PayloadPart");
						leg.addPayloadPart(part);
					}
					
					pmode.addLeg(leg);
				}
				// The extension is set only inside this branch, so a null return means no match,
				// never a wrapper without a PMode.
				vo.putExtension("PMode", pmode);
			}
			
		} catch (SQLException e) {
		    e.printStackTrace();
			throw new MxsDAOException(1010, e);
		} finally {
			if (ps != null) {
				try { ps.close(); } catch (SQLException e) { }
			}
		}
				
		return vo;
	}

	/**
	 * Returns an empty list when nothing matches.
	 */
	public ArrayList findObjects(QueryCondition qc) throws MxsDAOException {
		DBAgent tx = new DBAgent();
		ArrayList list = new ArrayList();
		try {
			Connection conn = tx.open();
			
			list = findObjects(qc, conn);
			
			tx.commit();
		} catch (BfPersistenceException e) {
			tx.rollback(e);
			throw new MxsDAOException(1007, e);
		} catch (MxsDAOException e) {
			tx.rollback(e);			
			throw e;
		} finally {
			tx.close();
		}
				
		return list;
	}
	
	/**
	 * Builds and binds its SQL the same way as findObject. It returns every matching row, but
	 * without legs, properties, payload parts or usernames and passwords; only the user obids from
	 * the row are set.
	 */
	public ArrayList findObjects(QueryCondition qc, Connection conn) throws MxsDAOException {
		ArrayList list = new ArrayList();
		PreparedStatement ps = null;
		try {

			String sql = _FIND_PMODE_STATEMENT;
			String WHERE_OR_AND = " WHERE ";

			int nCond = qc.getSize();
			if (nCond > 0)
				for (int n = 0; n < nCond; ++n) {
					sql = new StringBuffer().append(sql)
											.append(WHERE_OR_AND)
							                .append(qc.getField(n))
							                .append(" = ?")
							                .toString();
					WHERE_OR_AND = " AND ";
				}
			
			int likeNCond = qc.getLikeSize();
			if (likeNCond > 0)
				for (int n = 0; n < likeNCond; ++n) {
					
					sql = new StringBuffer().append(sql)
											.append(WHERE_OR_AND)
			                                .append(qc.getLikeField(n))
			                                .append(" LIKE '%'|| ? || '%' ")
			                                .toString();
			        WHERE_OR_AND = " AND ";
			    }
			
			if (qc.hasInClause())
				sql = new StringBuffer().append(sql)
										.append(WHERE_OR_AND)
		                		        .append(qc.getInClause())
		                		        .toString();
			
			if (qc.hasOrderByClause())
	            sql = new StringBuffer().append(sql)
	                                    .append(" ")
	                                    .append(qc.getOrderByClause())
	                                    .toString();
			
			ps = conn.prepareStatement(sql);

			int bound = 0;
			if (nCond > 0)
				for (int n = 0; n < nCond; ++n) {
					Object value = qc.getValue(n);
					if (value instanceof String)
						ps.setString(bound + 1, (String)value);
					else if (value instanceof Integer)
						ps.setInt(bound + 1, ((Integer)value).intValue());
					++bound; 
				}
			
			if (likeNCond > 0)
				for (int n = 0; n < likeNCond; ++n) {
					String value = qc.getLikeValue(n);
					if (value instanceof String)
						ps.setString(bound + 1, value);
					++bound; 
				}
			ResultSet rs = ps.executeQuery();
			while( rs.next() ) { 
				MxsObject vo = new MxsObject( rs.getString("obid") );
				vo.setCreatedBy( rs.getString("created_by") ); 
				vo.setCreatedOn( rs.getTimestamp("created_on") ); 
				vo.setModifiedBy( rs.getString("modified_by") ); 
				vo.setModifiedOn( rs.getTimestamp("modified_on") ); 
				
				String name = rs.getString("name");
				String id = rs.getString("pmode_id");
				PMode pmode = new PMode(name, id);
				pmode.setObid(vo.getObid());
				pmode.setAgreement( rs.getString("pmode_agreement") );
				pmode.setMep( rs.getInt("pmode_mep") );
				pmode.setMepbinding( rs.getInt("pmode_mepbinding") );
				pmode.setMyRole( rs.getInt("my_role") );
				
				PModeParty initiator = pmode.getInitiator();
				
				initiator.setParty( rs.getString("init_party_id") );
				initiator.setRole( rs.getString("init_role") );
				initiator.setUserObid( rs.getString("init_wss_user_obid") );
				
				PModeParty responder = pmode.getResponder();
				responder.setParty( rs.getString("resp_party_id") );
				responder.setRole( rs.getString("resp_role") );
				responder.setUserObid( rs.getString("resp_wss_user_obid") );
				pmode.setFilePath( rs.getString("pmode_file_path") );
				pmode.setDescription( rs.getString("description") );
				
				// Closing the PreparedStatement in the finally block also closes this ResultSet,
				// as JDBC defines.
				vo.putExtension("PMode", pmode);
				list.add(vo);
			}
		} catch (SQLException e) {
			throw new MxsDAOException(1010, e);
		} finally {
			if (ps != null) {
				try { ps.close(); } catch (SQLException e) { }
			}
		}
				
		return list;
	}
	
	// storeKind 1: save a new pmode file, 2: overwrite the existing pmode file
	private boolean storePModeData(int storeKind, PMode pmode, Connection conn) throws MxsDAOException {
		// Must run before the PMode row is written, because it sets the file path and any new WSS
		// user obids that the INSERT or UPDATE then binds. Example: an initiator with username
		// "u", password "p" and no user obid gets a new WSS user row, and that row's obid goes
		// into init_wss_user_obid. A storeKind other than 1 or 2 writes no file but still creates
		// the users.
		try {
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            try {
                // The PMode is serialized to bytes in memory first and then handed to the file
                // manager as a BfFile.
                PModeManager.writeTo(pmode, baos);
                byte[] pmodeByte = baos.toByteArray();

                BfFile pmodeFile = new BfFile(pmodeByte);
                
			    MxsFileManager fm = MxsFileManager.getInstance();
			    if (storeKind == 1) {
                    // A new file is placed by the save strategy built from the manager's root
                    // directory and file count. The returned path is stored on the PMode for the
                    // row's pmode_file_path column.
                    PModeFileSaveStrategy pmodeFss = new PModeFileSaveStrategy(fm.getRootDir(), fm.getNumFiles());
                    String pmodeFilePath = fm.save(pmodeFile, pmodeFss);
                    pmode.setFilePath(pmodeFilePath);
                    _logger.debug("save pmodeFile = " + pmodeFilePath);
			    } else if (storeKind == 2) {
			    	// Overwrites the file at the path already on the PMode, so an update requires
			    	// that path to have been loaded, for example by findObject.
			    	fm.update(pmode.getFilePath(), pmodeFile);
			    	_logger.debug("update pmodeFile = " + pmode.getFilePath());
			    }
			    baos.close();
			} catch (Exception e) {
			    e.printStackTrace();
			    // This 1020 exception is thrown inside the outer try, so the outer handler catches
			    // it and rethrows it wrapped as 1010.
			    throw new MxsDAOException(1020, e);
			}
			
			WSSUserDerbyDAO userDAO = new WSSUserDerbyDAO();
	    	
			// A user is created only when the obid is empty and both username and password are
			// non-empty. A party that already has an obid keeps it, and a changed username or
			// password is not written back to its WSS user row.
			PModeParty initiator = pmode.getInitiator();
			// A null or empty user obid means no user is linked yet.
			if ((initiator.getUserObid() == null || initiator.getUserObid().length() == 0)
					&& (initiator.getUsername() != null && initiator.getUsername().length() > 0)
					&& (initiator.getPassword() != null && initiator.getPassword().length() > 0)) {
				WSSUserVO vo = new WSSUserVO();
				vo.setUsername(initiator.getUsername());
				vo.setPassword(initiator.getPassword());
				userDAO.insertObject(vo, conn);
				initiator.setUserObid(vo.getObid());
				_logger.debug("insert initiator WSSUser");
			}
			
			PModeParty responder = pmode.getResponder();
			if ((responder.getUserObid() == null || responder.getUserObid().length() == 0)
					&& (responder.getUsername() != null && responder.getUsername().length() > 0)
					&& (responder.getPassword() != null && responder.getPassword().length() > 0)) {
				WSSUserVO vo = new WSSUserVO();
				vo.setUsername(responder.getUsername());
				vo.setPassword(responder.getPassword());
				userDAO.insertObject(vo, conn);
				responder.setUserObid(vo.getObid());
				_logger.debug("insert responder WSSUser");
			}
		}
		catch(Exception e){
		    e.printStackTrace();
			throw new MxsDAOException(1010, e);
		}
		return true;
	}
	
	/**
	 * Writes the file and any new WSS users before the row and legs, all in one transaction.
	 * Calling the Connection overload alone skips the file and user steps.
	 */
	public boolean insertObject(MxsObject obj) throws MxsDAOException {
		if (!(obj.getExtension("PMode") instanceof PMode))
			throw new MxsDAOException(1005);
		
		DBAgent tx = new DBAgent();
		try {
			Connection conn = tx.open();

			PMode pmode = (PMode)obj.getExtension("PMode");
			storePModeData(1, pmode, conn);
			
			insertObject(obj, conn);
			
			tx.commit();
		} catch (BfPersistenceException e) {
			tx.rollback(e);
			throw new MxsDAOException(1006, e);
		} catch (MxsDAOException e) {
			e.printStackTrace();
			tx.rollback(e);
			throw e;
		} finally {
			tx.close();
		}
		return true;
	}
	
	public boolean insertObject(MxsObject obj, Connection conn) throws MxsDAOException {
		if (!(obj.getExtension("PMode") instanceof PMode))
			throw new MxsDAOException(1005);
		
		try {
			PreparedStatement ps = null;
			ps = conn.prepareStatement(_INSERT_PMODE_STATEMENT);

			PMode pmode = (PMode)obj.getExtension("PMode");
			// Copies the wrapper's obid into the PMode so that the legs inserted below get it as
			// their parent_obid.
			pmode.setObid(obj.getObid());
			
			ps.setString(1, obj.getObid());
			ps.setString(2, obj.getCreatedBy());

			ps.setString(3, pmode.getId());
			ps.setString(4, pmode.getAgreement());
			ps.setInt(5, pmode.getMep());
			ps.setInt(6, pmode.getMepbinding());
			ps.setInt(7, pmode.getMyRole());
			
			PModeParty initiator = pmode.getInitiator();
			ps.setString(8, initiator.getParty());
			ps.setString(9, initiator.getRole());
			ps.setString(10, initiator.getUserObid());

			PModeParty responder = pmode.getResponder();
			ps.setString(11, responder.getParty());
			ps.setString(12, responder.getRole());
			ps.setString(13, responder.getUserObid());

			ps.setString(14, pmode.getFilePath());
			ps.setString(15, pmode.getDisplayName());
			ps.setString(16, pmode.getDescription());

			ps.executeUpdate();
			ps.close();

			// Legs are inserted after the PMode row, and each is stamped with this object's
			// creator.
			insertPModeLeg(pmode, obj.getCreatedBy(), conn);
		}
		catch(Exception e){
		    e.printStackTrace();
			throw new MxsDAOException(1010, e);
		}
		return true;
	}
	
	/**
	 * For each leg: creates an MPC when only a name is known, links that MPC to the initiator's
	 * WSS user if no link exists yet, and stores the leg under a new MxsObject. A null leg list
	 * inserts nothing.
	 */
	private boolean insertPModeLeg(PMode pmode, String createdBy, Connection conn) throws MxsDAOException {
		try {
			if (pmode.getLegs() != null) {
				
				MpcDerbyDAO mpcDAO = new MpcDerbyDAO();
				PModeLegDerbyDAO legDAO = new PModeLegDerbyDAO();
				MpcToWSSUserRelDerbyDAO relDAO = new MpcToWSSUserRelDerbyDAO();
				
				Iterator i = pmode.getLegs().iterator();
				while (i.hasNext()) {
					PModeLeg leg = (PModeLeg)i.next();
					
					leg.setParentObid(pmode.getObid());
					
					// leg 에 mpc obid 가 없고 MpcName 이 있으면 mpc 를 새로 생성
					if ((leg.getMpcObid() == null || leg.getMpcObid().length() == 0) 
							&& (leg.getMpcName() != null && leg.getMpcName().length() > 0)) {
						MpcVO vo = new MpcVO();
						vo.setDisplayName(leg.getMpcName());
						vo.setMpcUri(leg.getMpcUri());
						vo.setIsLocal(leg.getMpcIsLocal());
						
						// The MPC is marked as default only when its URI equals the standard ebMS
						// 3.0 default MPC URI, ignoring case; any other URI gets 0.
						if (vo.getMpcUri().equalsIgnoreCase("http://docs.oasis-open.org/ebxml-msg/ebms/v3.0/ns/core/200704/defaultMPC"))
							vo.setIsDefault(1);
						else
							vo.setIsDefault(0);
						
						// WSS authentication on the new MPC follows whether the initiator has a
						// user obid, which storePModeData may have just created.
						if (pmode.getInitiator().getUserObid() != null && pmode.getInitiator().getUserObid().length() > 0)
							vo.setUseWssAuth(1);
						else
							vo.setUseWssAuth(0);
						
						mpcDAO.insertObject(vo, conn);
						leg.setMpcObid(vo.getObid());
					}
					
					// The link is checked first and inserted only if missing, so legs that share
					// an MPC and user do not produce duplicate relation rows.
					if ((leg.getMpcObid() != null && leg.getMpcObid().length() > 0) && pmode.getInitiator().getUserObid() != null && pmode.getInitiator().getUserObid().length() > 0) {
						QueryCondition qc = new QueryCondition();
						qc.add("mpc_obid", leg.getMpcObid());
						qc.add("wss_user_obid", pmode.getInitiator().getUserObid());
						MpcToWSSUserRelVO vo = (MpcToWSSUserRelVO)relDAO.findObject(qc, conn);
						if (vo == null) {
							vo = new MpcToWSSUserRelVO();
							vo.setMpcObid(leg.getMpcObid());
							vo.setWssUserObid(pmode.getInitiator().getUserObid());
							relDAO.insertObject(vo, conn);
						}
					}
					
					// create MxsObject & store Leg Object
					MxsObject legObj = new MxsObject();
					// Each leg is saved through its own DAO inside the same transaction, carrying
					// its parent obid and MPC obid from the steps above.
					legObj.setCreatedBy(createdBy);
					legObj.putExtension("PModeLeg", leg);
					legDAO.insertObject(legObj, conn);
				}
			}
		}
		catch(Exception e){
		    e.printStackTrace();
			throw new MxsDAOException(1010, e);
		}
		return true;
	}
	
	/**
	 * On failure, rolls back the leg deletion, the user inserts and the row update together. The
	 * file is rewritten through the file manager, outside the transaction.
	 */
	public boolean updateObject(MxsObject obj) throws MxsDAOException {
		if (!(obj.getExtension("PMode") instanceof PMode))
			throw new MxsDAOException(1005);
		
		DBAgent tx = new DBAgent();
		try {
			Connection conn = tx.open();

			updateObject(obj, conn);

			tx.commit();
		} catch (BfPersistenceException e) {
			tx.rollback(e);
			throw new MxsDAOException(1008, e);
		} catch (MxsDAOException e) {
			tx.rollback(e);
			throw e;
		} finally {
			tx.close();
		}
		return true;
	}

	/**
	 * Delegates to the inherited single-column update, using this DAO's table name.
	 */
	public boolean updateObject(String obid, String field, Object value) throws MxsDAOException {
		return super.updateObject(_tableName, obid, field, value);
	}
	
	public boolean updateObject(MxsObject obj, Connection conn) throws MxsDAOException {
		if (!(obj.getExtension("PMode") instanceof PMode))
			throw new MxsDAOException(1005);
		
		PMode pmode = (PMode)obj.getExtension("PMode");
		
		try {
			// Legs are replaced, not merged: all leg rows and their children are deleted here and
			// re-inserted from the PMode's current leg list after the row update.
			deletePModeLeg(pmode, conn);
			// Kind 2 overwrites the existing file and creates WSS users for parties that still
			// have no obid, before those obids are bound below.
			storePModeData(2, pmode, conn);
			
			PreparedStatement ps = null;
			ps = conn.prepareStatement(_UPDATE_PMODE_STATEMENT);
		    ps.setString(1, obj.getModifiedBy());

		    ps.setString(2, pmode.getId());
			ps.setString(3, pmode.getAgreement());
			ps.setInt(4, pmode.getMep());
			ps.setInt(5, pmode.getMepbinding());
			ps.setInt(6, pmode.getMyRole());
			
			PModeParty initiator = pmode.getInitiator();
			ps.setString(7, initiator.getParty());
			ps.setString(8, initiator.getRole());
			ps.setString(9, initiator.getUserObid());

			PModeParty responder = pmode.getResponder();
			ps.setString(10, responder.getParty());
			ps.setString(11, responder.getRole());
			ps.setString(12, responder.getUserObid());

			ps.setString(13, pmode.getFilePath());
			ps.setString(14, pmode.getDisplayName());
			ps.setString(15, pmode.getDescription());
			
			ps.setString(16, obj.getObid());

			ps.executeUpdate();
		    ps.close();
			
			// Re-inserted legs are stamped with the modifier as their creator.
			insertPModeLeg(pmode, obj.getModifiedBy(), conn);
		}
		catch(Exception e){
			throw new MxsDAOException(1010, e);
		}
		return true;
	}
}
