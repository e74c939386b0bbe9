/*
 * Stores P-Mode records in one table, writes each record's serialized form to a file, and keeps
 * the dependent rows in step: legs, message properties, payload profiles, app performers,
 * agreement refs, WSS users and MPCs. Each public operation has two forms: one opens a DBAgent
 * transaction, calls the Connection form, commits, and rolls back on failure; the Connection form
 * can join a caller's transaction. Insert writes the file and new WSS users first, then the main
 * row, then the legs. Update deletes all legs, rewrites the file, updates the row and re-inserts
 * the legs. findObject loads one record with its users, legs, properties and payload parts;
 * findObjects returns only the row's own columns.
 */
package kr.co.zalsatix.mxs.ebms3.dao.altibase;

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

public class PModeAltibaseDAO extends MxsDAO {
    /**
     * The class object is looked up by name once and cached in pmodeAltibaseDAOClass; this logger
     * is used only for the debug lines in storePModeData.
     */
    private static final Logger _logger = Logger.getLogger(PModeAltibaseDAO.pmodeAltibaseDAOClass == null ? (PModeAltibaseDAO.pmodeAltibaseDAOClass = classForName("kr.co.zalsatix.mxs.ebms3.dao.altibase.PModeAltibaseDAO")) : PModeAltibaseDAO.pmodeAltibaseDAOClass);

    /**
     * Shared by every statement below and by the single-field updateObject, so the table is named
     * in one place.
     */
    private static String _tableName = "bf_mxs_p_mode";
    
    /**
     * Sixteen placeholders, bound 1 to 16 by insertObject(obj, conn) in exactly this column order;
     * created_on and the modified columns are not set here.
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
     * Base query with no WHERE; both find methods append equality, LIKE, IN and ORDER BY parts to
     * it.
     */
    public static String _FIND_PMODE_STATEMENT = new StringBuffer()
            .append("SELECT * FROM ").append(_tableName)
            .toString();
    /**
     * modified_on comes from the database clock; obid is the sixteenth and last placeholder,
     * matching the last bind in updateObject(obj, conn).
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
     * Removes only the main row; deleteObject(obj, conn) clears legs, agreement refs and the file
     * before running it.
     */
    public static String _DELETE_PMODE_STATEMENT = new StringBuffer()
            .append("DELETE FROM ").append(_tableName)
            .append(" WHERE obid=?")
            .toString();

    /**
     * Checks the extension before opening a connection, so a wrong object never starts a
     * transaction; persistence failures become code 1009, while a MxsDAOException from the inner
     * call is rethrown unchanged after rollback.
     */
    public boolean deleteObject(MxsObject obj)
            throws MxsDAOException
    {
        // An absent extension also fails instanceof, so a missing PMode raises code 1005 just like
        // one of the wrong type.
        if(!(obj.getExtension("PMode") instanceof PMode))
            throw new MxsDAOException(1005);
        
        DBAgent tx = new DBAgent();
        Connection conn;
        try {
            conn = tx.open();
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
     * Deletes in dependency order: legs and their children, agreement refs, the stored file, then
     * the main row; any exception, including one from the file manager, is wrapped as code 1010.
     */
    public boolean deleteObject(MxsObject obj, Connection conn)
            throws MxsDAOException
    {
        if(!(obj.getExtension("PMode") instanceof PMode))
            throw new MxsDAOException(1005);
        
        PMode pmode = (PMode)obj.getExtension("PMode");
        
        try {
            deletePModeLeg(pmode, conn);

            QueryCondition qc = new QueryCondition();
            qc.add("ref_obid", obj.getObid());
            // Agreement refs point back through ref_obid, which holds the MxsObject's obid.
            deleteObjects("bf_mxs_eb30_agreement_ref", qc, conn);

            MxsFileManager fm = MxsFileManager.getInstance();
            // The path comes from the PMode in the extension, so the caller's object must carry
            // the filePath loaded by findObject or set on insert.
            fm.delete(pmode.getFilePath());
            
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
     * Finds every leg whose PARENT_OBID is the P-Mode's obid, removes each leg's property, profile
     * and app performer rows, and then removes all the leg rows together with one delete.
     */
    private boolean deletePModeLeg(PMode pmode, Connection conn)
            throws MxsDAOException
    {
        try {
            PModeLegAltibaseDAO legDAO = new PModeLegAltibaseDAO();
            QueryCondition qc = new QueryCondition();
            // Uses the PMode's own obid, not the MxsObject's, so the PMode must already carry it,
            // as insertObject and findObject set it.
            qc.add("PARENT_OBID", pmode.getObid());
            ArrayList legs = legDAO.findObjects(qc, conn);
            for(Iterator legIterator=legs.iterator();legIterator.hasNext();) {
                PModeLeg leg = (PModeLeg)((MxsObject)legIterator.next()).getExtension("PModeLeg");
                
                qc = new QueryCondition();
                qc.add("PARENT_OBID", leg.getObid());
                // Property and profile rows are removed only when the leg returned by the leg DAO
                // has a non-null list for them.
                if(leg.getMsgProperties() != null) {
                    deleteObjects("bf_mxs_p_mode_properties", qc, conn);
                }
                if(leg.getPayloadParts() != null) {
                    deleteObjects("bf_mxs_p_mode_profile", qc, conn);
                }
                qc = new QueryCondition();
                // App performers are linked to a leg through action_obid rather than PARENT_OBID.
                qc.add("action_obid", leg.getObid());
                deleteObjects("bf_mxs_app_performer", qc, conn);
            }
            qc = new QueryCondition();
            qc.add("PARENT_OBID", pmode.getObid());
            deleteObjects("bf_mxs_p_mode_leg", qc, conn);
        } catch (Exception e) {
            throw new MxsDAOException(1010, e);
        }
        
        return true;
    }
    
    /**
     * Returns null when no row matches; persistence failures become code 1007.
     */
    public MxsObject findObject(QueryCondition qc)
            throws MxsDAOException
    {
        DBAgent tx = new DBAgent();
        MxsObject vo = null;
        Connection conn;
        try {
            conn = tx.open();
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
     * Builds the SQL from the condition in a fixed order (equalities, LIKEs, IN clause, ORDER BY)
     * and binds values in the same order. With obid="A" and a like on name "x" the text is "...
     * WHERE obid = ? AND name LIKE '%'|| ? || '%' ", with 1="A" and 2="x".
     */
    public MxsObject findObject(QueryCondition qc, Connection conn)
            throws MxsDAOException
    {
        MxsObject vo = null;
        PreparedStatement   ps = null;
        try {

            String   sql = _FIND_PMODE_STATEMENT;
            // Starts as WHERE and switches to AND after the first condition, so later parts chain
            // correctly whichever kinds are present.
            String   WHERE_OR_AND = " WHERE ";
            int      nCond = qc.getSize();
            if (nCond > 0) {
                for (int n = 0; n < nCond; n++) {
                    sql = sql + WHERE_OR_AND + qc.getField(n) + " = ?";
                    WHERE_OR_AND = " AND ";
                }
            }
            int      likeNCond = qc.getLikeSize();
            if (likeNCond > 0) {
                for (int n = 0; n < likeNCond; n++) {
                    // The percent signs are concatenated in SQL, so the bound value is a plain
                    // substring and matches anywhere in the column.
                    sql = sql + WHERE_OR_AND + qc.getLikeField(n) + " LIKE '%'|| ? || '%' ";
                    WHERE_OR_AND = " AND ";
                }
            }
            // The IN clause text is appended as given and adds no placeholders, so the bind loops
            // below do not count it.
            if ( qc.hasInClause() )
                sql = sql + WHERE_OR_AND + qc.getInClause();
            if( qc.hasOrderByClause() )
                sql = sql + " " + qc.getOrderByClause();

            ps = conn.prepareStatement(sql);
            
            // bound advances once per condition whatever the value's type, so each value lands on
            // the placeholder its condition added; only String and Integer values are set.
            int   bound = 0;
            Object   value;
            if (nCond > 0) {
                for (int n = 0; n < nCond; n++) {
                    value = qc.getValue(n);
                    if (value instanceof String) {
                        ps.setString(bound + 1, (String)value);
                    } else if (value instanceof Integer) {
                        ps.setInt(bound + 1, ((Integer)value).intValue());
                    }
                    bound++;
                }
            }
            if (likeNCond > 0) {
                for (int n = 0; n < likeNCond; n++) {
                    String strVal = qc.getLikeValue(n);
                    // The test is false only when getLikeValue returns null.
                    if (strVal instanceof String) {
                        ps.setString(bound + 1, strVal);
                    }
                    bound++;
                }
            }
            
            ResultSet rs = ps.executeQuery();
            // Only the first row is read; any further matches are ignored, so the order-by clause
            // decides which one wins.
            if ( rs.next() ) {
                vo = new MxsObject(rs.getString("obid"));
                vo.setCreatedBy(rs.getString("created_by"));
                vo.setCreatedOn(rs.getTimestamp("created_on"));
                vo.setModifiedBy(rs.getString("modified_by"));
                vo.setModifiedOn(rs.getTimestamp("modified_on"));
                
                String name = rs.getString("name");
                String id = rs.getString("pmode_id");
                // The name column is passed as the first constructor argument; insert and update
                // write that column from getDisplayName.
                PMode pmode = new PMode(name, id);
                pmode.setObid(vo.getObid());
                pmode.setAgreement(rs.getString("pmode_agreement"));
                // JDBC getInt returns 0 for SQL NULL, so an empty mep, binding or role column
                // reads as 0.
                pmode.setMep(rs.getInt("pmode_mep"));
                pmode.setMepbinding(rs.getInt("pmode_mepbinding"));
                pmode.setMyRole(rs.getInt("my_role"));
                
                // The party objects are taken from the PMode and filled in place rather than
                // replaced.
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
                
                // All child DAOs use the same connection, so these reads run in the caller's
                // transaction.
                PModePropertiesAltibaseDAO propertyDAO = new PModePropertiesAltibaseDAO();
                PModeProfileAltibaseDAO profileDAO = new PModeProfileAltibaseDAO();
                PModeLegAltibaseDAO legDAO = new PModeLegAltibaseDAO();
                WSSUserAltibaseDAO userDAO = new WSSUserAltibaseDAO();
                
                // Credentials are looked up only for a non-empty user obid; if no user row is
                // found, username and password stay unset.
                if(initiator.getUserObid() != null && !initiator.getUserObid().equals("")) {
                    QueryCondition qc4 = new QueryCondition();
                    qc4.add("obid", initiator.getUserObid());
                    MxsObject obj = userDAO.findObject(qc4, conn);
                    if(obj != null) {
                        WSSUserVO userVO = (WSSUserVO)obj;
                        initiator.setUsername(userVO.getUsername());
                        initiator.setPassword(userVO.getPassword());
                    }
                }
                if(responder.getUserObid() != null && !responder.getUserObid().equals("")) {
                    QueryCondition qc4 = new QueryCondition();
                    qc4.add("obid", responder.getUserObid());
                    MxsObject obj = userDAO.findObject(qc4, conn);
                    if(obj != null) {
                        WSSUserVO userVO = (WSSUserVO)obj;
                        responder.setUsername(userVO.getUsername());
                        responder.setPassword(userVO.getPassword());
                    }
                }
                
                // Legs are found by the P-Mode obid; each leg then receives its properties and
                // payload parts, found by the leg's own obid, before it is added to the PMode.
                QueryCondition qc1 = new QueryCondition();
                qc1.add("parent_obid", pmode.getObid());
                ArrayList legs = legDAO.findObjects(qc1, conn);
                for(Iterator legIterator=legs.iterator();legIterator.hasNext();) {
                    PModeLeg leg = (PModeLeg)((MxsObject)legIterator.next()).getExtension("PModeLeg");
                    
                    QueryCondition qc2 = new QueryCondition();
                    qc2.add("parent_obid", leg.getObid());
                    ArrayList properties = propertyDAO.findObjects(qc2, conn);
                    for(Iterator propIterator=properties.iterator();propIterator.hasNext();) {
                        MessageProperty prop = (MessageProperty)((MxsObject)propIterator.next()).getExtension("MessageProperty");
                        leg.addMsgProperty(prop);
                    }
                    
                    QueryCondition qc3 = new QueryCondition();
                    qc3.add("parent_obid", leg.getObid());
                    ArrayList parts = profileDAO.findObjects(qc3, conn);
                    for(Iterator partIterator=parts.iterator();partIterator.hasNext();) {
                        PayloadPart part = (PayloadPart)((MxsObject)partIterator.next()).getExtension("PayloadPart");
                        leg.addPayloadPart(part);
                    }
                    
                    pmode.addLeg(leg);
                }
                
                // Stored under the same "PMode" key that insert, update and delete read back.
                vo.putExtension("PMode", pmode);
            }
        } catch (SQLException e) {
            e.printStackTrace();
            throw new MxsDAOException(1010, e);
        } finally {
            // The statement is closed in every case; an error while closing is ignored so it
            // cannot hide the first exception.
            if (ps != null) {
                try { ps.close(); } catch (SQLException e) { }
            }
        }
        
        return vo;
    }

    /**
     * Returns an empty list when nothing matches; persistence failures become code 1007.
     */
    public ArrayList findObjects(QueryCondition qc)
            throws MxsDAOException
    {
        DBAgent tx = new DBAgent();
        ArrayList list = new ArrayList();
        Connection conn;
        try {
            conn = tx.open();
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
     * Same SQL building and binding as findObject(qc, conn), but returns every row and fills only
     * the columns of this table: no WSS credentials, legs, properties or payload parts are loaded.
     */
    public ArrayList findObjects(QueryCondition qc, Connection conn)
            throws MxsDAOException
    {
        ArrayList   list = new ArrayList();
        PreparedStatement   ps = null;
        try {
            
            String   sql = _FIND_PMODE_STATEMENT;
            String   WHERE_OR_AND = " WHERE ";
            int      nCond = qc.getSize();
            if (nCond > 0) {
                for (int n = 0; n < nCond; n++) {
                    sql = sql + WHERE_OR_AND + qc.getField(n) + " = ?";
                    WHERE_OR_AND = " AND ";
                }
            }
            int      likeNCond = qc.getLikeSize();
            if (likeNCond > 0) {
                for (int n = 0; n < likeNCond; n++) {
                    sql = sql + WHERE_OR_AND + qc.getLikeField(n) + " LIKE '%'|| ? || '%' ";
                    WHERE_OR_AND = " AND ";
                }
            }
            if ( qc.hasInClause() )
                sql = sql + WHERE_OR_AND + qc.getInClause();
            if( qc.hasOrderByClause() )
                sql = sql + " " + qc.getOrderByClause();
            
            ps = conn.prepareStatement(sql);
            
            int   bound = 0;
            Object    value;
            if (nCond > 0) {
                for (int n = 0; n < nCond; n++) {
                    value = qc.getValue(n);
                    if (value instanceof String) {
                        ps.setString(bound + 1, (String)value);
                    } else if (value instanceof Integer) {
                        ps.setInt(bound + 1, ((Integer)value).intValue());
                    }
                    bound++;
                }
            }
            if (likeNCond > 0) {
                for (int n = 0; n < likeNCond; n++) {
                    String strVal = qc.getLikeValue(n);
                    if (strVal instanceof String) {
                        ps.setString(bound + 1, strVal);
                    }
                    bound++;
                }
            }
            
            ResultSet rs = ps.executeQuery();
            while ( rs.next() ) {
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
        } catch (SQLException e) {
            // Unlike findObject, no stack trace is printed before wrapping.
            throw new MxsDAOException(1010, e);
        } finally {
            if (ps != null) {
                try { ps.close(); } catch (SQLException e) { }
            }
        }
        
        return list;
    }
    
    // storeKind: 1 saves a new P-Mode file, 2 overwrites the existing one
    private boolean storePModeData(int storeKind, PMode pmode, Connection conn)
            throws MxsDAOException
    {
        // Serializes the P-Mode to bytes, saves or overwrites its file according to storeKind,
        // then inserts WSS users for parties that have credentials but no user obid. The path and
        // user obids it writes back into the PMode are the values the row insert or update binds
        // next.
        try {
            // PModeManager.writeTo fills this in-memory buffer, and its bytes become the BfFile
            // handed to the file manager.
            ByteArrayOutputStream   baos = new ByteArrayOutputStream();
            try {
                PModeManager.writeTo(pmode, baos);
                byte[] pmodeByte = baos.toByteArray();
                BfFile pmodeFile = new BfFile(pmodeByte);
                MxsFileManager fm = MxsFileManager.getInstance();
                if(storeKind == 1) {
                    // The strategy picks the new location from the root directory and file count;
                    // the returned path is stored on the PMode so the insert can bind it as
                    // pmode_file_path.
                    PModeFileSaveStrategy pmodeFss = new PModeFileSaveStrategy(fm.getRootDir(), fm.getNumFiles());
                    String pmodeFilePath = fm.save(pmodeFile, pmodeFss);
                    pmode.setFilePath(pmodeFilePath);
                    _logger.debug("save pmodeFile = " + pmodeFilePath);
                } else if(storeKind == 2) {
                    fm.update(pmode.getFilePath(), pmodeFile);
                    _logger.debug("update pmodeFile = " + pmode.getFilePath());
                }
                baos.close();
            } catch (Exception e) {
                e.printStackTrace();
                // The outer catch wraps this exception again, so callers receive code 1010 with
                // the 1020 exception as its cause.
                throw new MxsDAOException(1020, e);
            }
            // A party that already has a user obid keeps it, and its username and password are not
            // written back to the user table here.
            WSSUserAltibaseDAO userDAO = new WSSUserAltibaseDAO();
            PModeParty initiator = pmode.getInitiator();
            // A new WSS user is inserted only when the obid is null or empty and both username
            // and password are non-empty.
            if(    (initiator.getUserObid() == null || initiator.getUserObid().length() == 0)
                && initiator.getUsername() != null && initiator.getUsername().length() > 0
                && initiator.getPassword() != null && initiator.getPassword().length() > 0)
            {
                WSSUserVO vo = new WSSUserVO();
                vo.setUsername(initiator.getUsername());
                vo.setPassword(initiator.getPassword());
                userDAO.insertObject(vo, conn);
                // The obid assigned by the user insert is copied to the party so the P-Mode row's
                // wss_user_obid column references the new user.
                initiator.setUserObid(vo.getObid());
                _logger.debug("insert initiator WSSUser");
            }
            PModeParty responder = pmode.getResponder();
            // Same rule as for the initiator, applied to the responder independently.
            if(    (responder.getUserObid() == null || responder.getUserObid().length() == 0)
                && responder.getUsername() != null && responder.getUsername().length() > 0
                && responder.getPassword() != null && responder.getPassword().length() > 0)
            {
                WSSUserVO vo = new WSSUserVO();
                vo.setUsername(responder.getUsername());
                vo.setPassword(responder.getPassword());
                userDAO.insertObject(vo, conn);
                responder.setUserObid(vo.getObid());
                _logger.debug("insert responder WSSUser");
            }
        } catch (Exception e) {
            e.printStackTrace();
            throw new MxsDAOException(1010, e);
        }
        
        return true;
    }
    
    /**
     * The file and any new WSS users are stored first, because their path and obids fill columns
     * of the main row; persistence failures become code 1006.
     */
    public boolean insertObject(MxsObject obj)
            throws MxsDAOException
    {
        if(!(obj.getExtension("PMode") instanceof PMode))
            throw new MxsDAOException(1005);
        
        DBAgent tx = new DBAgent();
        Connection conn;
        try {
            conn = tx.open();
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
    
    /**
     * Does not write the file or WSS users, so the caller must already have set the file path and
     * user obids on the PMode.
     */
    public boolean insertObject(MxsObject obj, Connection conn)
            throws MxsDAOException
    {
        if(!(obj.getExtension("PMode") instanceof PMode))
            throw new MxsDAOException(1005);
        
        try {
            PreparedStatement   ps = null;
            
            ps = conn.prepareStatement(_INSERT_PMODE_STATEMENT);
            
            PMode pmode = (PMode)obj.getExtension("PMode");
            // The MxsObject's obid is copied to the PMode so insertPModeLeg sets each leg's parent
            // obid to the new row.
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
            
            // Legs go in after the main row, which they reference through their parent obid.
            insertPModeLeg(pmode, obj.getCreatedBy(), conn);
        } catch (Exception e) {
            e.printStackTrace();
            throw new MxsDAOException(1010, e);
        }
        
        return true;
    }
    
    /**
     * For each leg: sets its parent obid, creates an MPC when the leg has an MPC name but no MPC
     * obid, links that MPC to the initiator's WSS user if the link is absent, and inserts the leg
     * row. A null leg list inserts nothing.
     */
    private boolean insertPModeLeg(PMode pmode, String createdBy, Connection conn)
            throws MxsDAOException
    {
        try {
            if(pmode.getLegs() != null) {
                MpcAltibaseDAO mpcDAO = new MpcAltibaseDAO();
                PModeLegAltibaseDAO legDAO = new PModeLegAltibaseDAO();
                MpcToWSSUserRelAltibaseDAO relDAO = new MpcToWSSUserRelAltibaseDAO();
                Iterator i = pmode.getLegs().iterator();
                while (i.hasNext()) {
                    PModeLeg leg = (PModeLeg)i.next();
                    leg.setParentObid(pmode.getObid());
                    if(     (leg.getMpcObid() == null || leg.getMpcObid().length() == 0)
                         && ( leg.getMpcName() != null && leg.getMpcName().length() > 0))
                    {
                        MpcVO vo = new MpcVO();
                        vo.setDisplayName(leg.getMpcName());
                        vo.setMpcUri(leg.getMpcUri());
                        vo.setIsLocal(leg.getMpcIsLocal());
                        // The default flag is 1 only when the MPC URI equals this fixed URI,
                        // compared without regard to case.
                        if(vo.getMpcUri().equalsIgnoreCase("http://docs.oasis-open.org/ebxml-msg/ebms/v3.0/ns/core/200704/defaultMPC")) {
                            vo.setIsDefault(1);
                        } else {
                            vo.setIsDefault(0);
                        }
                        // WSS authentication is flagged from the initiator's user obid only; the
                        // responder's is not consulted.
                        if(pmode.getInitiator().getUserObid() != null && pmode.getInitiator().getUserObid().length() > 0) {
                            vo.setUseWssAuth(1);
                        } else {
                            vo.setUseWssAuth(0);
                        }
                        mpcDAO.insertObject(vo, conn);
                        // The new MPC obid is kept on the leg so both the user link and the leg
                        // row reference it.
                        leg.setMpcObid(vo.getObid());
                    }
                    if(    leg.getMpcObid() != null && leg.getMpcObid().length() > 0
                        && pmode.getInitiator().getUserObid() != null && pmode.getInitiator().getUserObid().length() > 0) {
                        QueryCondition qc = new QueryCondition();
                        qc.add("mpc_obid", leg.getMpcObid());
                        qc.add("wss_user_obid", pmode.getInitiator().getUserObid());
                        // The lookup on the MPC and user pair prevents inserting a second
                        // identical link when several legs share one MPC.
                        MpcToWSSUserRelVO vo = (MpcToWSSUserRelVO)relDAO.findObject(qc, conn);
                        if(vo == null) {
                            vo = new MpcToWSSUserRelVO();
                            vo.setMpcObid(leg.getMpcObid());
                            vo.setWssUserObid(pmode.getInitiator().getUserObid());
                            relDAO.insertObject(vo, conn);
                        }
                    }
                    // Each leg is wrapped in a new MxsObject carrying the given creator, because
                    // the leg DAO reads the leg from the "PModeLeg" extension.
                    MxsObject legObj = new MxsObject();
                    legObj.setCreatedBy(createdBy);
                    legObj.putExtension("PModeLeg", leg);
                    legDAO.insertObject(legObj, conn);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            throw new MxsDAOException(1010, e);
        }
        
        return true;
    }

    /**
     * Persistence failures become code 1008.
     */
    public boolean updateObject(MxsObject obj)
            throws MxsDAOException
    {
        if(!(obj.getExtension("PMode") instanceof PMode))
            throw new MxsDAOException(1005);
        
        DBAgent tx = new DBAgent();
        Connection conn;
        try {
            conn = tx.open();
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
     * Changes one column of one row through the base class, without touching legs, files or users.
     */
    public boolean updateObject(String obid, String field, Object value)
            throws MxsDAOException
    {
        return super.updateObject(_tableName, obid, field, value);
    }
    
    /**
     * Replaces the legs rather than diffing them: stored legs and their children are deleted, the
     * file is overwritten at its current path, the row is updated, and the legs in memory are
     * inserted again. App performer rows removed with the old legs are not recreated here.
     */
    public boolean updateObject(MxsObject obj, Connection conn)
            throws MxsDAOException
    {
        if(!(obj.getExtension("PMode") instanceof PMode))
            throw new MxsDAOException(1005);
        
        PMode pmode = (PMode)obj.getExtension("PMode");
        
        try {
            // Old legs are found by pmode.getObid(), so the PMode must carry the obid it was
            // loaded with.
            deletePModeLeg(pmode, conn);
            storePModeData(2, pmode, conn);

            PreparedStatement   ps = null;
            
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
            
            // Re-inserted legs record the modifier as their creator.
            insertPModeLeg(pmode, obj.getModifiedBy(), conn);
        } catch (Exception e) {
            throw new MxsDAOException(1010, e);
        }
        
        return true;
    }
    
    /**
     * Turns ClassNotFoundException into NoClassDefFoundError, which is unchecked, so the lookup
     * can run in the static logger initializer.
     */
    static Class classForName(String className)
    {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }

    /**
     * Null until the logger initializer first fills it with this class.
     */
    static Class pmodeAltibaseDAOClass;
}
