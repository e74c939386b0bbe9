/*
 * Stores P-Mode records in the bf_mxs_p_mode table with their legs, message properties, payload
 * parts, WSS users, MPCs and agreement references, and keeps a file copy of each P-Mode through
 * MxsFileManager. Each public operation has two forms: one opens its own DBAgent transaction,
 * commits or rolls back, closes it, and delegates to the overload that works on a caller's
 * Connection. Writes call storePModeData first, which writes the file and creates missing WSS
 * users, so the file path and user obids are on the P-Mode before the main row is bound. Updates
 * delete every leg and its child rows and then insert the legs again. The single-row finder also
 * loads legs and party credentials, while the list finder fills only the main row's columns.
 */
package kr.co.zalsatix.mxs.ebms3.dao.pgsql;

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

public class PModePgsqlDAO extends MxsDAO
{
    private static final Logger _logger = Logger.getLogger(PModePgsqlDAO.class);
    /**
     * Used by every statement constant below. It must stay declared above them, because static
     * fields initialize in text order and a later declaration would put the text null into each
     * SQL string.
     */
    private static String _tableName = "bf_mxs_p_mode";

	/**
	 * Writes 16 columns in placeholder order: insertObject binds obid and created_by at 1 and 2
	 * and the P-Mode fields at 3 to 16. The created_on and modified_* columns are not written
	 * here.
	 */
	public static String _INSERT_PMODE_STATEMENT = 
    "INSERT INTO " + _tableName +
    " (obid, created_by, " +
    "  pmode_id, pmode_agreement, pmode_mep, pmode_mepbinding, my_role, " +
    "  init_party_id, init_role, init_wss_user_obid, resp_party_id, resp_role, " +
    "  resp_wss_user_obid, pmode_file_path, name, description)" +
    " VALUES (?, ?," +
    "         ?, ?, ?, ?, ?," +
    "         ?, ?, ?, ?, ?," +
    "         ?, ?, ?, ?)";

	/**
	 * Base query that findObject and findObjects extend with WHERE, AND, IN and ORDER BY text
	 * built from a QueryCondition.
	 */
	public static String _FIND_PMODE_STATEMENT =
    "SELECT * FROM " + _tableName;

	/**
	 * modified_on takes the database clock, so only 16 values are bound: modified_by first, then
	 * the P-Mode columns in insert order shifted down by one, and obid last for the WHERE.
	 */
	public static String _UPDATE_PMODE_STATEMENT =
    "UPDATE " + _tableName + 
    "   SET modified_by=?, modified_on = CURRENT_TIMESTAMP," +
    "       pmode_id=?, pmode_agreement=?, pmode_mep=?, pmode_mepbinding=?, " +
    "       my_role=?, init_party_id=?, init_role=?, init_wss_user_obid=?, " +
    "       resp_party_id=?, resp_role=?, resp_wss_user_obid=?, " +
    "       pmode_file_path=?, name=?, description=? " +
    " WHERE obid=?";

	/**
	 * Removes only the main row; deleteObject(MxsObject, Connection) removes the child rows before
	 * this runs.
	 */
	public static String _DELETE_PMODE_STATEMENT =
    "DELETE FROM " + _tableName +
    " WHERE obid=?" ;

	
    public PModePgsqlDAO() {}

	/**
	 * Runs the connection-level delete in its own transaction. A BfPersistenceException is rolled
	 * back and rewrapped with code 1009, an MxsDAOException is rolled back and rethrown unchanged,
	 * and the agent is closed in finally.
	 */
	public boolean deleteObject(MxsObject obj) throws MxsDAOException
	{
        // The object must carry a PMode under the extension key PMode; a missing extension also
        // fails this instanceof test, giving code 1005 before any connection is opened.
        if (!(obj.getExtension("PMode") instanceof PMode)) {
            throw new MxsDAOException(1005);
        }

		DBAgent tx = new DBAgent();
        try {
            Connection conn = tx.open();
            this.deleteObject(obj, conn);
            tx.commit();
        }
        catch(BfPersistenceException bpe) {
            tx.rollback(bpe);
            throw new MxsDAOException(1009, bpe);
        }
        catch(MxsDAOException de) {
            tx.rollback(de);
            throw de;
        }
        finally {
            tx.close();
        }
        return true;
	}

	/**
	 * Deletes from children to parent: leg children and legs, agreement references keyed by
	 * ref_obid, the stored P-Mode file, then the main row. Any exception, including one from the
	 * file manager, is wrapped with code 1010, and the steps after it do not run.
	 */
	public boolean deleteObject(MxsObject obj, Connection conn) throws MxsDAOException
	{
        if (!(obj.getExtension("PMode") instanceof PMode)) {
            throw new MxsDAOException(1005);
        }

		PMode pmode = (PMode)obj.getExtension("PMode");
        try {
    		deletePModeLeg(pmode, conn);
    		
    		//delete RefData of pmode
    		QueryCondition qc = new QueryCondition();
            qc.add("ref_obid", obj.getObid());
    		deleteObjects("bf_mxs_eb30_agreement_ref", qc, conn);

            MxsFileManager fm = MxsFileManager.getInstance();
            
            //delete pModeFile
            fm.delete(pmode.getFilePath());

            PreparedStatement ps = null;
            ps = conn.prepareStatement(_DELETE_PMODE_STATEMENT);
            ps.setString(1, obj.getObid());
            ps.executeUpdate();
            ps.close();
            
            return true;
        }
        catch(Exception e) {
            throw new MxsDAOException(1010, e);
        }
	}

	/**
	 * Finds the legs whose PARENT_OBID is this P-Mode's obid, clears each leg's dependent rows,
	 * then deletes all of those legs with one statement. Properties and payload parts are deleted
	 * only when the found leg's list is non-null; app performer rows keyed by action_obid are
	 * deleted for every leg.
	 */
	private boolean deletePModeLeg(PMode pmode, Connection conn) throws MxsDAOException
	{
        try {
            PModeLegPgsqlDAO legDAO = new PModeLegPgsqlDAO();

            QueryCondition qc = new QueryCondition();
            qc.add("PARENT_OBID", pmode.getObid());
            ArrayList legs = legDAO.findObjects(qc, conn);
            for(Iterator legIt = legs.iterator(); legIt.hasNext();) {
            	MxsObject obj = (MxsObject)legIt.next();
                PModeLeg leg = (PModeLeg)obj.getExtension("PModeLeg");
                
                // Each delete step builds a fresh QueryCondition, so a condition from an earlier
                // step is never carried into the next delete.
                qc = new QueryCondition();
                qc.add("PARENT_OBID", leg.getObid());
                               
                //delete found legs-MessageProperty
                //and legs-PayloadPart
                if (leg.getMsgProperties() != null) {
                    deleteObjects("bf_mxs_p_mode_properties", qc, conn);
                }
                if (leg.getPayloadParts() != null) {
                    deleteObjects("bf_mxs_p_mode_profile", qc, conn);
                }
                
                //delete app performers of the leg
                qc = new QueryCondition();
                qc.add("action_obid", leg.getObid());
                deleteObjects("bf_mxs_app_performer", qc, conn);
                
            }

            // delete legs
            qc = new QueryCondition();
            qc.add("PARENT_OBID", pmode.getObid());
            deleteObjects("bf_mxs_p_mode_leg", qc, conn);

            return true;
        }
        catch (Exception e) {
            throw new MxsDAOException(1010, e);
        }
    }

	/**
	 * Same transaction pattern as the delete wrapper, with code 1007 for a persistence failure;
	 * returns null when no row matches.
	 */
	public MxsObject findObject(QueryCondition qc)  throws MxsDAOException
	{
		DBAgent tx = new DBAgent();
		MxsObject vo = null;
		try {
			Connection conn = tx.open();

			vo = this.findObject(qc, conn);
			
			tx.commit();
		} catch (BfPersistenceException bpe) {
			tx.rollback(bpe);
			throw new MxsDAOException(1007, bpe);
		} catch (MxsDAOException me) {
			tx.rollback(me);
			throw me;
		} finally {
			tx.close();
		}

		return vo;
	}
	
	/**
	 * Builds the query from qc, binds its values and maps only the first row. Unlike findObjects,
	 * it also fills party credentials from the WSS user table and attaches each leg with its
	 * message properties and payload parts, all on the same connection.
	 */
	public MxsObject findObject(QueryCondition qc, Connection conn)  throws MxsDAOException
	{
        MxsObject vo = null;
        PreparedStatement ps = null;
        try {
            String sql = _FIND_PMODE_STATEMENT;
            // Holds the joiner for the next condition: the first appended condition gets WHERE and
            // every later one AND. Example: equality fields a and b plus like field c give the
            // base query followed by WHERE a = ? AND b = ? AND c LIKE '%'|| ? || '%' .
            String WHERE_OR_AND = " WHERE ";
            int nCond = qc.getSize();
            if (nCond > 0) {
                for (int n=0; n<nCond; n++) {
                    sql = (new StringBuffer())
                        .append(sql)
                        .append(WHERE_OR_AND)
                        .append(qc.getField(n))
                        .append(" = ?").toString();
                    WHERE_OR_AND = " AND ";
                }
            }
            int likeNCond = qc.getLikeSize();
            if (likeNCond > 0) {
                for (int n=0; n<likeNCond; n++) {
                    sql = (new StringBuffer())
                        .append(sql)
                        .append(WHERE_OR_AND)
                        .append(qc.getLikeField(n))
                        .append(" LIKE '%'|| ? || '%' ").toString();
                    WHERE_OR_AND = " AND ";
                }   
            }  
            
            // The IN clause is appended as text and no values are bound for it below; ORDER BY is
            // appended last, after all conditions.
            if (qc.hasInClause()) {
                sql = (new StringBuffer())
                    .append(sql)
                    .append(WHERE_OR_AND)
                    .append(qc.getInClause()).toString();
            }
            
            if (qc.hasOrderByClause()) {
                sql = (new StringBuffer())
                    .append(sql)
                    .append(" ")
                    .append(qc.getOrderByClause()).toString();
            }
 
            ps = conn.prepareStatement(sql);            
            // bound is the 1-based parameter index across both loops, so like values follow the
            // equality values: in the example above a and b take 1 and 2 and c takes 3. A value
            // that is neither String nor Integer is not bound but still advances the index.
            int bound = 0;
            if (nCond > 0) {
                for (int n=0; n<nCond; n++) {
                    Object value = qc.getValue(n);
                    if (value instanceof String) {
                        ps.setString((bound + 1), (String)value);
                    } else if (value instanceof Integer) {
                        ps.setInt((bound + 1), ((Integer)value).intValue());
                    }
                    bound++;
                }
            }
            if (likeNCond > 0) {
                for (int n=0; n<likeNCond; n++) {
                    String value = qc.getLikeValue(n);
                    if (value instanceof String) {
                        ps.setString((bound + 1), value);
                    } 
                    bound++;
                }   
            }
            
			ResultSet rs = ps.executeQuery();
            // Uses if rather than while: when several rows match, only the first is mapped, and
            // which one comes first depends on any ORDER BY in qc.
            if (rs.next()) {
            	vo = new MxsObject(rs.getString("obid"));
            	
                vo.setCreatedBy(rs.getString("created_by"));
                vo.setCreatedOn(rs.getTimestamp("created_on"));
                vo.setModifiedBy(rs.getString("modified_by"));
                vo.setModifiedOn(rs.getTimestamp("modified_on"));

                String name = rs.getString("name");
                String id = rs.getString("pmode_id");
                // The name column holds what insert and update bound from getDisplayName; it is
                // passed back here as the PMode name.
                PMode pmode = new PMode(name, id);
                pmode.setObid(vo.getObid());
            	pmode.setAgreement(rs.getString("pmode_agreement"));
            	pmode.setMep(rs.getInt("pmode_mep"));
            	pmode.setMepbinding(rs.getInt("pmode_mepbinding"));
            	pmode.setMyRole(rs.getInt("my_role"));
            	
            	// The party objects returned by getInitiator and getResponder are filled in place,
            	// so no setter on pmode is needed.
            	PModeParty initiator = pmode.getInitiator();
                initiator.setParty(rs.getString("init_party_id"));
            	initiator.setRole(rs.getString("init_role"));
            	initiator.setUserObid(rs.getString("init_wss_user_obid"));
            	                
            	PModeParty responder = pmode.getResponder();
                responder.setParty(rs.getString("resp_party_id"));
            	responder.setRole(rs.getString("resp_role"));
            	responder.setUserObid(rs.getString("resp_wss_user_obid"));
            	
                pmode.setFilePath(rs.getString("pmode_file_path"));
                pmode.setDescription(rs.getString("description"));
                
                PModePropertiesPgsqlDAO propertyDAO = new PModePropertiesPgsqlDAO();
                PModeProfilePgsqlDAO profileDAO = new PModeProfilePgsqlDAO();
                PModeLegPgsqlDAO legDAO = new PModeLegPgsqlDAO();
                WSSUserPgsqlDAO userDAO =  new WSSUserPgsqlDAO();
                MxsObject obj;
                
                // initiator //
                if (initiator.getUserObid() != null && !initiator.getUserObid().equals("")) {
                	QueryCondition qc4 = new QueryCondition();
                	qc4.add("obid", initiator.getUserObid());
                	obj =  userDAO.findObject(qc4, conn);
                	if (obj != null) {
                		WSSUserVO userVO = (WSSUserVO)obj;
                		initiator.setUsername(userVO.getUsername());
                		initiator.setPassword(userVO.getPassword());
                	}
                }
                
                //responder //
                if (responder.getUserObid() != null && !responder.getUserObid().equals("")) {
                	QueryCondition qc4 = new QueryCondition();
                	qc4.add("obid", responder.getUserObid());
                	obj =  userDAO.findObject(qc4, conn);
                	if (obj != null) {
                		WSSUserVO userVO = (WSSUserVO)obj;
                		responder.setUsername(userVO.getUsername());
                		responder.setPassword(userVO.getPassword());
                	}
                }

                //find legs of pmode
                QueryCondition qc1 = new QueryCondition();
                qc1.add("parent_obid", pmode.getObid());
                ArrayList legs = legDAO.findObjects(qc1, conn);
                
                for(Iterator legIt = legs.iterator(); legIt.hasNext();) {
	            	MxsObject legObj = (MxsObject)legIt.next();
                    PModeLeg leg = (PModeLeg)legObj.getExtension("PModeLeg");

                    //find legs-MessageProperty
                    QueryCondition qc2 = new QueryCondition();
                    qc2.add("parent_obid", leg.getObid());
                    ArrayList properties = propertyDAO.findObjects(qc2, conn);
                    
                    for(Iterator propIt = properties.iterator(); propIt.hasNext();) {
    	            	MxsObject propObj = (MxsObject)propIt.next();
                        MessageProperty prop = (MessageProperty)propObj.getExtension("MessageProperty");
                        leg.addMsgProperty(prop);
                    }
                    
                    //find legs-PayloadPart
                    QueryCondition qc3 = new QueryCondition();
                    qc3.add("parent_obid", leg.getObid());
                    ArrayList parts = profileDAO.findObjects(qc3, conn);
                    
                    for(Iterator partIt = parts.iterator(); partIt.hasNext();) {
    	            	MxsObject partObj = (MxsObject)partIt.next();
                        PayloadPart part = (PayloadPart)partObj.getExtension("PayloadPart");
                        leg.addPayloadPart(part);
                    }
                    
                    pmode.addLeg(leg);
                }

                // The PMode is attached only after all of its parts have loaded.
                vo.putExtension("PMode", pmode);
            }
        }
        catch (SQLException e) {
        	// An SQLException anywhere above is printed and rethrown with code 1010; ps is closed
        	// in finally and errors on close are ignored.
        	e.printStackTrace();
            throw new MxsDAOException(1010, e);
        }
        finally {
            if (ps != null) {
                try { ps.close(); } catch (SQLException e) { }
            }
        }
		return vo;
	}

	/**
	 * Same wrapper pattern as findObject; returns an empty list when nothing matches.
	 */
	public ArrayList findObjects(QueryCondition qc) throws MxsDAOException
  {
      DBAgent tx = new DBAgent();
      ArrayList list = new ArrayList();
      try {
          Connection conn = tx.open();
          list = this.findObjects(qc, conn);
          tx.commit();
      }
      catch(BfPersistenceException bpe) {

          tx.rollback(bpe);
          throw new MxsDAOException(1007, bpe);
      }
      catch(MxsDAOException me) {
          tx.rollback(me);
          throw me;
      }
      finally {
          tx.close();
      }
      return list;
  }
  
  /**
   * Shares the query building and binding of findObject but maps every row and fills only the
   * bf_mxs_p_mode columns: no legs are attached, and party usernames and passwords stay unset
   * while their user obids are filled.
   */
  public ArrayList findObjects(QueryCondition qc, Connection conn) throws MxsDAOException
  {
      ArrayList list = new ArrayList();
      PreparedStatement ps = null;
      try {
          String sql = _FIND_PMODE_STATEMENT;
          // Same joiner and binding scheme as findObject; the two copies must be changed together
          // to keep filtering the same.
          String WHERE_OR_AND = " WHERE ";
          int nCond = qc.getSize();
          if (nCond > 0) {
              for (int n=0; n<nCond; n++) {
                  sql = (new StringBuffer())
                      .append(sql)
                      .append(WHERE_OR_AND)
                      .append(qc.getField(n))
                      .append(" = ?").toString();
                  WHERE_OR_AND = " AND ";
              }  
          }
          int likeNCond = qc.getLikeSize();
          if (likeNCond > 0) {
              for (int n=0; n<likeNCond; n++) {
                  sql = (new StringBuffer())
                      .append(sql)
                      .append(WHERE_OR_AND)
                      .append(qc.getLikeField(n))
                      .append(" LIKE '%'|| ? || '%' ").toString();
                  WHERE_OR_AND = " AND ";
              }  
          }
          
          if (qc.hasInClause()) {
              sql = (new StringBuffer())
                  .append(sql)
                  .append(WHERE_OR_AND)
                  .append(qc.getInClause()).toString();
          }
          
          if (qc.hasOrderByClause()) {
              sql = (new StringBuffer())
                  .append(sql)
                  .append(" ")
                  .append(qc.getOrderByClause()).toString();
          }

          ps = conn.prepareStatement(sql);
          int bound = 0;
          if (nCond > 0) {
              for (int n=0; n<nCond; n++) {
                  Object value = qc.getValue(n);
                  if (value instanceof String) {
                      ps.setString((bound + 1), (String)value);
                  } else if (value instanceof Integer) {
                      ps.setInt((bound + 1), ((Integer)value).intValue());
                  }
                  bound++;
              }
          }
          if (likeNCond > 0) {
              for (int n=0; n<likeNCond; n++) {
                  String value = qc.getLikeValue(n);
                  if (value instanceof String) {
                      ps.setString((bound + 1), value);  
                  }
                  bound++;
              }  
          }
          
          ResultSet rs = ps.executeQuery();
          while (rs.next()) {
            // Each row becomes a new MxsObject whose PMode gets the same obid as the row.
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
            
            PModeParty initiator = pmode.getInitiator();
                 
            initiator.setParty(rs.getString("init_party_id"));
            initiator.setRole(rs.getString("init_role"));
            initiator.setUserObid(rs.getString("init_wss_user_obid"));
            
            PModeParty responder = pmode.getResponder();
                      
            responder.setParty(rs.getString("resp_party_id"));
            responder.setRole(rs.getString("resp_role"));
            responder.setUserObid(rs.getString("resp_wss_user_obid"));
            
            pmode.setFilePath(rs.getString("pmode_file_path"));
            pmode.setDescription(rs.getString("description"));

          	vo.putExtension("PMode", pmode);
            list.add(vo);
          }
      } 
      catch (SQLException e) {
          throw new MxsDAOException(1010, e);
      }
      finally {
          if (ps != null) {
              try { ps.close(); } catch (SQLException e) { }
          }
      }
  	  return list;
  }

	// storeKind: 1 saves a new pmode file, 2 updates the existing one
	private boolean storePModeData(int storeKind, PMode pmode, Connection conn) throws MxsDAOException
	{
        // Serializes pmode with PModeManager.writeTo into memory and stores the bytes. Kind 1
        // saves a new file under the file manager's root and records the returned path on pmode,
        // kind 2 overwrites the file at the path pmode already holds, and any other value stores
        // no file. Then a WSS user row is inserted for each party that needs one, and the new obid
        // is written back to that party.
        try {
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            try {
            	// Serialization and file errors are wrapped with code 1020, but that exception is
            	// thrown inside the outer try. The outer catch therefore wraps it again, so
            	// callers see code 1010 with the 1020 exception as its cause.
            	PModeManager.writeTo(pmode, baos);

                byte[] pmodeByte = baos.toByteArray();
                BfFile pmodeFile = new BfFile(pmodeByte);
                MxsFileManager fm = MxsFileManager.getInstance();
                
        		if (storeKind == 1) {
                    // A new save strategy is built on each call from the file manager's root
                    // directory and file count.
                    PModeFileSaveStrategy pmodeFss = new PModeFileSaveStrategy(fm.getRootDir(), fm.getNumFiles());
                    String pmodeFilePath = fm.save(pmodeFile, pmodeFss);
                    pmode.setFilePath(pmodeFilePath);
                    _logger.debug("save pmodeFile = "+pmodeFilePath);
        		}
        		else if (storeKind == 2) {
                    fm.update(pmode.getFilePath(), pmodeFile);
                    _logger.debug("update pmodeFile = "+pmode.getFilePath());
        		}
                baos.close();
            }
            catch(Exception e) {
                e.printStackTrace();
                throw new MxsDAOException(1020, e);
            }
            
			//insert user of pmode
            WSSUserPgsqlDAO userDAO = new WSSUserPgsqlDAO();
            
            PModeParty initiator = pmode.getInitiator();
            // A WSS user row is created only when the party has no user obid yet and has both a
            // non-empty username and a non-empty password. A null obid counts as none.
            if ((initiator.getUserObid() == null || initiator.getUserObid().length() == 0) &&
                initiator.getUsername() != null && initiator.getUsername().length() > 0 && 
                initiator.getPassword() != null && initiator.getPassword().length() > 0) {
                
                WSSUserVO vo = new WSSUserVO();
                vo.setUsername(initiator.getUsername());
                vo.setPassword(initiator.getPassword());
                userDAO.insertObject(vo, conn);
                // The generated obid written back here is what insertObject and updateObject bind
                // as init_wss_user_obid, and what insertPModeLeg uses to link MPCs to this user.
                initiator.setUserObid(vo.getObid());
                _logger.debug("insert initiator WSSUser");
            }
            
            PModeParty responder = pmode.getResponder();
            // Same rule as for the initiator; the new obid is later bound as resp_wss_user_obid.
            if ((responder.getUserObid() == null || responder.getUserObid().length() == 0) &&
                    responder.getUsername() != null && responder.getUsername().length() > 0 && 
                    responder.getPassword() != null && responder.getPassword().length() > 0) {
            
                WSSUserVO vo = new WSSUserVO();
                vo.setUsername(responder.getUsername());
                vo.setPassword(responder.getPassword());
                userDAO.insertObject(vo, conn);
                responder.setUserObid(vo.getObid());
                _logger.debug("insert responder WSSUser");
            }
            
            return true;
        }
        catch(Exception e) {
            e.printStackTrace();
            throw new MxsDAOException(1010, e);
        }
	}
	
	/**
	 * storePModeData runs first, so the file path and any new user obids are on pmode before the
	 * row and legs are inserted. All of it runs in one transaction, with code 1006 for a
	 * persistence failure; an MxsDAOException is printed, rolled back and rethrown.
	 */
	public boolean insertObject(MxsObject obj) throws MxsDAOException
	{
        if (!(obj.getExtension("PMode") instanceof PMode)) {
            throw new MxsDAOException(1005);
        }

		DBAgent tx = new DBAgent();
        try {
            Connection conn = tx.open();
            
            PMode pmode = (PMode)obj.getExtension("PMode");
            storePModeData(1, pmode, conn);

            this.insertObject(obj, conn);
            tx.commit();
        }
        catch(BfPersistenceException bpe) {
            tx.rollback(bpe);
            throw new MxsDAOException(1006, bpe);
        }
        catch(MxsDAOException de) {
        	de.printStackTrace();
            tx.rollback(de);
            throw de;
        }     
        finally {
            tx.close();
        }
        return true;
	}

	/**
	 * Binds the 16 insert columns, then inserts the legs. This overload does not call
	 * storePModeData, so a caller using it directly must already have set the file path and user
	 * obids.
	 */
	public boolean insertObject(MxsObject obj, Connection conn) throws MxsDAOException
	{
        if (!(obj.getExtension("PMode") instanceof PMode)) {
            throw new MxsDAOException(1005);
        }

		try {
            PreparedStatement ps = null;
            ps = conn.prepareStatement(_INSERT_PMODE_STATEMENT);

            PMode pmode = (PMode)obj.getExtension("PMode");
            // The PMode takes the object's obid so that insertPModeLeg can set it as each leg's
            // parent obid.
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

            insertPModeLeg(pmode, obj.getCreatedBy(), conn);
            
            return true;
        }
        catch(Exception e) {
        	e.printStackTrace();
            throw new MxsDAOException(1010, e);
        }
	}

	/**
	 * For each leg in list order: sets its parent, creates an MPC row when the leg names an MPC
	 * but has no MPC obid, links that MPC to the initiator's WSS user when both exist, then
	 * inserts the leg row with createdBy. A null leg list inserts nothing and returns true.
	 */
	private boolean insertPModeLeg(PMode pmode, String createdBy, Connection conn) throws MxsDAOException
	{
        try {
        	if (pmode.getLegs() == null) {
        		return true;
        	}
        	
    		MpcPgsqlDAO mpcDAO = new MpcPgsqlDAO();
            PModeLegPgsqlDAO legDAO = new PModeLegPgsqlDAO();
            MpcToWSSUserRelPgsqlDAO relDAO = new MpcToWSSUserRelPgsqlDAO();
            
        	MxsObject legObj = null;
        	MpcVO mpcVO = null;
        	
            Iterator i = pmode.getLegs().iterator();
            while(i.hasNext()) {
                PModeLeg leg = (PModeLeg)i.next();
                leg.setParentObid(pmode.getObid());

                if ((leg.getMpcObid() == null || leg.getMpcObid().length() == 0) &&
                	leg.getMpcName() != null && leg.getMpcName().length() > 0) {
                	mpcVO = new MpcVO();
                	mpcVO.setDisplayName(leg.getMpcName());
                	mpcVO.setMpcUri(leg.getMpcUri());
                	mpcVO.setIsLocal(leg.getMpcIsLocal());
                	
	            	// The new MPC is flagged default (1) only when its URI equals this fixed URI,
	            	// ignoring case; otherwise it gets 0.
	            	if (mpcVO.getMpcUri().equalsIgnoreCase("http://docs.oasis-open.org/ebxml-msg/ebms/v3.0/ns/core/200704/defaultMPC")) {
	            		mpcVO.setIsDefault(1);		
	            	}
	            	else {
	            		mpcVO.setIsDefault(0);
	            	}
	            	
	            	// useWssAuth depends on the initiator alone: 1 when the initiator has a user
	            	// obid, which storePModeData may have just created, else 0.
	            	if (pmode.getInitiator().getUserObid() != null && pmode.getInitiator().getUserObid().length() > 0) {
	            		mpcVO.setUseWssAuth(1);
	            	}
	            	else {
	            		mpcVO.setUseWssAuth(0);
	            	}
	            	
	            	mpcDAO.insertObject(mpcVO, conn);
	            	leg.setMpcObid(mpcVO.getObid());
                }

                
                // The link row is looked up by both obids and inserted only when absent. Two legs
                // sharing an MPC, or legs inserted again during an update, therefore reuse one
                // link instead of adding duplicates.
                if (leg.getMpcObid() != null && leg.getMpcObid().length() > 0 &&
                		pmode.getInitiator().getUserObid() != null && pmode.getInitiator().getUserObid().length() > 0) {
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

                // Each leg gets a fresh MxsObject that carries it under the PModeLeg key, the same
                // key deletePModeLeg and findObject read back.
                legObj = new MxsObject();
                legObj.setCreatedBy(createdBy);
                legObj.putExtension("PModeLeg", leg);
                
                legDAO.insertObject(legObj, conn);
            }
            
            return true;
        }
        catch(Exception e) {
            e.printStackTrace();
            throw new MxsDAOException(1010, e);
        }
    }
	
	/**
	 * Same wrapper pattern, with code 1008 for a persistence failure.
	 */
	public boolean updateObject(MxsObject obj) throws MxsDAOException
	{
        if (!(obj.getExtension("PMode") instanceof PMode))  {
            throw new MxsDAOException(1005);
        }

		DBAgent tx = new DBAgent();
        try {
            Connection conn = tx.open();
            this.updateObject(obj, conn);
            tx.commit();
        }
        catch(BfPersistenceException bpe) {
            tx.rollback(bpe);
            throw new MxsDAOException(1008, bpe);
        }
        catch(MxsDAOException pe) {
            tx.rollback(pe);
            throw pe;
        }
        finally {
            tx.close();
        }
        return true;
	}

	public boolean updateObject(String obid, String field, Object value) throws MxsDAOException
	{
        // Changes one column of one row through the base class, using this class's table name.
        return super.updateObject(_tableName, obid, field, value);
	}

	/**
	 * Replaces the legs instead of patching them. Existing legs and their children are deleted,
	 * the file is overwritten at pmode's path, and missing WSS users are created. Then the main
	 * row is updated and pmode's legs are inserted again with modifiedBy as their creator. Any
	 * failure is wrapped with code 1010.
	 */
	public boolean updateObject(MxsObject obj, Connection conn) throws MxsDAOException
	{
        if (!(obj.getExtension("PMode") instanceof PMode)) {
            throw new MxsDAOException(1005);
        }

        PMode pmode = (PMode)obj.getExtension("PMode");
		try {
			// Both the leg delete and the later leg insert use pmode's own obid, and this method
			// does not copy obj's obid onto it, so pmode must already carry the stored obid.
			deletePModeLeg(pmode, conn);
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
                		
			// obid binds the WHERE clause as the 16th parameter. If no row has it, the update
			// changes nothing, but the legs are still inserted afterwards.
			ps.setString(16, obj.getObid());
			
            ps.executeUpdate();
            ps.close();

            insertPModeLeg(pmode, obj.getModifiedBy(), conn);
            
            return true;
        }
        catch(Exception e) {
            throw new MxsDAOException(1010, e);
        }
	}
}
