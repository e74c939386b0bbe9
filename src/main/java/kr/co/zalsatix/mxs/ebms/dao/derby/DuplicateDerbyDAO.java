/*
 * Stores duplicate-message records in two places: a row in the bf_mxs_duplicate table and a body
 * file kept by the MxsFileManager singleton, whose path is written into the row's
 * message_file_path column. Each public method opens its own DBAgent transaction, commits on
 * success, and on failure rolls back and wraps the error in an MxsDAOException; the agent is
 * closed in a finally block. Inserts write the file before the row. Reads rebuild a DuplicateVO
 * from each row and load its file. Updates and deletes change the row first, then the file, and
 * commit after both.
 */
package kr.co.zalsatix.mxs.ebms.dao.derby;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;

import kr.co.zalsatix.mxs.common.MxsObject;
import kr.co.zalsatix.mxs.common.QueryCondition;
import kr.co.zalsatix.mxs.dao.MxsDAO;
import kr.co.zalsatix.mxs.dao.MxsDAOException;
import kr.co.zalsatix.mxs.ebms.dto.DuplicateVO;
import kr.co.zalsatix.mxs.storage.EbmsFileSaveStrategy;
import kr.co.zalsatix.mxs.storage.MxsFileManager;
import kr.co.zalsatix.persistence.db.BfPersistenceException;
import kr.co.zalsatix.persistence.db.DBAgent;
import kr.co.zalsatix.persistence.file.BfFile;
import kr.co.zalsatix.persistence.file.BfFileException;

import org.apache.log4j.Logger;

/**
 * MxsDAO implementation for DuplicateVO; insertObject, updateObject(MxsObject) and deleteObject
 * reject any other type with code 1005 before touching the database or files.
 */
public class DuplicateDerbyDAO extends MxsDAO {
    private static final Logger _logger = Logger.getLogger(DuplicateDerbyDAO.class);

    /**
     * Used only by the single-field updateObject overload, which hands it to the generic update in
     * MxsDAO.
     */
    private final String _tableName = "bf_mxs_duplicate";
    /**
     * The 17 placeholders follow this column order, and insertObject binds them by the same index,
     * so adding a column means changing both this list and the setter indexes.
     */
    private final String _INSERT_DUPLICATE_STATEMENT = "INSERT INTO bf_mxs_duplicate (obid, created_by, from_party_id, from_role, to_party_id, to_role, cpa_id, conversation_id, service, serviceType, action, message_obid, msg_timestamp, sync_reply,  content_type, is_responsed, message_file_path) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
    
    
    
    /**
     * Base query; findObject and findObjects append a WHERE clause built from the QueryCondition.
     */
    private final String _FIND_DUPLICATE_STATEMENT = "SELECT * FROM bf_mxs_duplicate";

    
    
    /**
     * Placeholders 1 to 16 fill the SET columns and 17 is the obid in the WHERE clause;
     * modified_on is set by the database, and obid and created_by are left as they were.
     */
    private final String _UPDATE_DUPLICATE_STATEMENT = "UPDATE bf_mxs_duplicate SET modified_by=?, modified_on = CURRENT_TIMESTAMP, from_party_id=?, from_role=?, to_party_id=?, to_role=?, cpa_id=?, conversation_id=?, service=?, serviceType=?, action=?, message_obid=?, msg_timestamp=?, sync_reply=?, content_type=?, is_responsed=?, message_file_path =?  WHERE obid=?";

    
    
    /**
     * Removes the row for one obid; the body file is deleted separately by deleteObject.
     */
    private final String _DELETE_DUPLICATE_STATEMENT = "DELETE FROM bf_mxs_duplicate WHERE obid=?";



    
	/**
	 * Saves the body file, records its path on the VO, then inserts the row; a VO without content
	 * is rejected with code 1014 before anything is written.
	 */
	public boolean insertObject(MxsObject obj) throws MxsDAOException {
        if (!(obj instanceof DuplicateVO))
            throw new MxsDAOException(1005);

        DuplicateVO msg = (DuplicateVO)obj;
        BfFile msgFile = msg.getContent();
        if (msgFile == null)
            throw new MxsDAOException(1014);


        //--- msg파일을 파일시스템에 저장하기
        MxsFileManager fm = MxsFileManager.getInstance();
        String msgFilePath = "";
        try {
            // The save strategy is built from the manager's root directory and file count, and
            // fm.save returns the path it chose; that returned path is what gets stored in the
            // row.
            EbmsFileSaveStrategy ebmsFss = new EbmsFileSaveStrategy(fm.getRootDir(), fm.getNumFiles());
            msgFilePath = fm.save(msgFile, ebmsFss);
        } catch (BfFileException e) {
            throw new MxsDAOException(1012, e);
        }
        // Set on the VO before binding so parameter 17 below picks up the path just saved.
        msg.setMessageFilePath(msgFilePath);


        //--- msg를 DB에 저장
        DBAgent tx = new DBAgent();
        try {
            Connection conn = tx.open();
            PreparedStatement ps = null;

            ps = conn.prepareStatement(_INSERT_DUPLICATE_STATEMENT);

            ps.setString(1, msg.getObid());
            ps.setString(2, msg.getCreatedBy());
            ps.setString(3, msg.getFromPartyId());
            ps.setString(4, msg.getFromRole());
            ps.setString(5, msg.getToPartyId());
            ps.setString(6, msg.getToRole());
            ps.setString(7, msg.getCpaId());
            ps.setString(8, msg.getConversationId());
            ps.setString(9, msg.getService());
            ps.setString(10, msg.getServiceType());
            ps.setString(11, msg.getAction());
            ps.setString(12, msg.getMessageObid());
            ps.setTimestamp(13, msg.getMsgTimestamp());
            ps.setInt(14, msg.getSyncReply());
            ps.setString(15, msg.getContentType());
            ps.setInt(16, msg.isResponsed());
            ps.setString(17, msg.getMessageFilePath());
            
            ps.executeUpdate();
            tx.commit(); //commit
        } catch (BfPersistenceException e) {
            tx.rollback(e);
            // If the row cannot be inserted, the file saved above is removed as well, so the
            // rollback leaves no body file behind for a row that does not exist.
            fm.delete(msgFilePath);
            throw new MxsDAOException(1006, e);
        } catch (SQLException e) {
            tx.rollback(e);
            fm.delete(msgFilePath);
            throw new MxsDAOException(1010, e);
        } finally {
            // Runs on every path, after a commit and after a rollback that rethrows.
            tx.close();
        }

        //insert completed
        return true;
	}

	
	
    /**
     * Returns the first matching row as a DuplicateVO with its body file loaded, or null when no
     * row matches; any further matching rows are ignored.
     */
    public MxsObject findObject(QueryCondition qc) throws MxsDAOException {
        DBAgent tx = new DBAgent();
        DuplicateVO msg = null;
        try {
            Connection conn = tx.open();
            PreparedStatement ps = null;

            String sql = _FIND_DUPLICATE_STATEMENT;
            // Conditions are joined with WHERE for the first and AND afterwards; for example,
            // fields cpa_id and action give "SELECT * FROM bf_mxs_duplicate WHERE cpa_id = ? AND
            // action = ?", and with zero conditions the base query runs unchanged.
            String WHERE_OR_AND = " WHERE ";
            int nCond = qc.getSize();
            if (nCond > 0) {
                for (int n = 0; n < nCond; n++) {
                    sql = sql + WHERE_OR_AND + qc.getField(n) + " = ?";
                    WHERE_OR_AND = " AND ";
                }
           }

            ps = conn.prepareStatement(sql);

            // Values are bound in the same order the fields were appended, starting at index 1;
            // only String and Integer values are bound here.
            if (nCond > 0) {
                for (int n = 0; n < nCond; n++) {
                    Object value = qc.getValue(n);
                    if (value instanceof String) {
                        ps.setString(n+1, (String)value);
                    }
                    else if (value instanceof Integer) {
                        ps.setInt(n+1, ((Integer)value).intValue());
                    }
                }
            }

            ResultSet rs = ps.executeQuery();

            //--- msg파일을 파일시스템에서 얻기
            MxsFileManager fm = MxsFileManager.getInstance();

            if (rs.next()) {
                msg = new DuplicateVO(rs.getString("obid"));
                msg.setCreatedBy(rs.getString("created_by"));
                msg.setCreatedOn(rs.getTimestamp("created_on"));
                msg.setModifiedBy(rs.getString("modified_by"));
                msg.setModifiedOn(rs.getTimestamp("modified_on"));

                msg.setFromPartyId(rs.getString("from_party_id"));
                msg.setFromRole(rs.getString("from_role"));
                msg.setToPartyId(rs.getString("to_party_id"));
                msg.setToRole(rs.getString("to_role"));
                msg.setCpaId(rs.getString("cpa_id"));
                msg.setConversationId(rs.getString("conversation_id"));
                msg.setService(rs.getString("service"));
                msg.setServiceType(rs.getString("serviceType"));
                msg.setAction(rs.getString("action"));
                msg.setMessageObid(rs.getString("message_obid"));
                msg.setMsgTimestamp(rs.getTimestamp("msg_timestamp"));
                msg.setSyncReply(rs.getInt("sync_reply"));
                msg.setResponsed(rs.getInt("is_responsed"));
                msg.setContentType(rs.getString("content_type"));

                String msgFilePath = rs.getString("message_file_path");
                msg.setMessageFilePath(msgFilePath);                
                // The body is read back from the path stored in the row, so the returned VO
                // carries both the path and the file.
                msg.setContent(fm.get(msgFilePath));
            }

            // Commit is called even though nothing was written, which ends the transaction the
            // DBAgent opened.
            tx.commit(); //commit
        } catch (BfPersistenceException e) {
            tx.rollback(e);
            throw new MxsDAOException(1007, e);
        } catch (SQLException e) {
            tx.rollback(e);
            throw new MxsDAOException(1010, e);
        } finally {
            tx.close();
        }

        return msg;
    }

    /**
     * Builds and binds the query the same way as findObject, but turns every matching row into a
     * DuplicateVO with its body file loaded; with no match the list is empty rather than null.
     */
    public ArrayList findObjects(QueryCondition qc) throws MxsDAOException {
        ArrayList list = new ArrayList();

        DBAgent tx = new DBAgent();
        try {
            Connection conn = tx.open();
            PreparedStatement ps = null;

            String sql = _FIND_DUPLICATE_STATEMENT;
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
                        ps.setString(n+1, (String)value);
                    }
                    else if (value instanceof Integer) {
                        ps.setInt(n+1, ((Integer)value).intValue());
                    }
                }
            }
            ResultSet rs = ps.executeQuery();

            //--- msg파일을 파일시스템에서 얻기
            MxsFileManager fm = MxsFileManager.getInstance();

            while (rs.next()) {
                DuplicateVO msg = new DuplicateVO(rs.getString("obid"));
                msg.setCreatedBy(rs.getString("created_by"));
                msg.setCreatedOn(rs.getTimestamp("created_on"));
                msg.setModifiedBy(rs.getString("modified_by"));
                msg.setModifiedOn(rs.getTimestamp("modified_on"));

                msg.setFromPartyId(rs.getString("from_party_id"));
                msg.setFromRole(rs.getString("from_role"));
                msg.setToPartyId(rs.getString("to_party_id"));
                msg.setToRole(rs.getString("to_role"));
                msg.setCpaId(rs.getString("cpa_id"));
                msg.setConversationId(rs.getString("conversation_id"));
                msg.setService(rs.getString("service"));
                msg.setServiceType(rs.getString("serviceType"));
                msg.setAction(rs.getString("action"));
                msg.setMessageObid(rs.getString("message_obid"));
                msg.setMsgTimestamp(rs.getTimestamp("msg_timestamp"));
                msg.setSyncReply(rs.getInt("sync_reply"));
                msg.setResponsed(rs.getInt("is_responsed"));
                msg.setContentType(rs.getString("content_type"));
                
                String msgFilePath = rs.getString("message_file_path");
                msg.setMessageFilePath(msgFilePath);
                msg.setContent(fm.get(msgFilePath));

                list.add(msg);
            }

            tx.commit(); //commit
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
     * Changes one column of the row with this obid through the generic MxsDAO update, using this
     * DAO's table name; the body file is not touched.
     */
    public boolean updateObject(String obid, String field, Object value) throws MxsDAOException {
        return super.updateObject(_tableName, obid, field, value);
    }
    
    
    /**
     * Rewrites every mutable column of the row identified by the VO's obid and then overwrites the
     * body file at the VO's message path; a VO without content is rejected with code 1014 before
     * the database is opened.
     */
    public boolean updateObject(MxsObject obj) throws MxsDAOException {

        if (!(obj instanceof DuplicateVO))
            throw new MxsDAOException(1005);

        DuplicateVO msg = (DuplicateVO)obj;
        BfFile msgFile = msg.getContent();
        if (msgFile == null)
            throw new MxsDAOException(1014);


        //--- msg를 DB에 갱신하기
        DBAgent tx = new DBAgent();

        try {
            Connection conn = tx.open();
            PreparedStatement ps = null;

            ps = conn.prepareStatement(_UPDATE_DUPLICATE_STATEMENT);

            ps.setString(1, msg.getModifiedBy());

            ps.setString(2, msg.getFromPartyId());
            ps.setString(3, msg.getFromRole());
            ps.setString(4, msg.getToPartyId());
            ps.setString(5, msg.getToRole());
            ps.setString(6, msg.getCpaId());
            ps.setString(7, msg.getConversationId());
            ps.setString(8, msg.getService());
            ps.setString(9, msg.getServiceType());
            ps.setString(10, msg.getAction());
            ps.setString(11, msg.getMessageObid());
            ps.setTimestamp(12, msg.getMsgTimestamp());
            ps.setInt(13, msg.getSyncReply());
            ps.setString(14, msg.getContentType());
            ps.setInt(15, msg.isResponsed());
            ps.setString(16, msg.getMessageFilePath());
            // The obid is bound last because it fills the WHERE clause rather than a SET column.
            ps.setString(17, msg.getObid());
            ps.executeUpdate();

            //--- msg 파일을 파일시스템에서 갱신하기
            String orgPath = msg.getMessageFilePath();
            MxsFileManager fm = MxsFileManager.getInstance();
            // The body is rewritten at the path held on the VO, the same path just written to the
            // row; this happens before commit, so a file error rolls the row update back.
            fm.update(orgPath, msgFile);

            tx.commit(); //commit
        }catch (BfFileException e) {
            tx.rollback(e);
            throw new MxsDAOException(1008, e);
        }catch (BfPersistenceException e) {
            tx.rollback(e);
            throw new MxsDAOException(1008, e);
        }catch (SQLException e) {
            tx.rollback(e);
            throw new MxsDAOException(1010, e);
        }finally{
            tx.close();
        }

        _logger.debug(" -- updateDuplicate");
        return true;
    }
    
    
    /**
     * Deletes the row by obid and then the body file, committing only after both steps; the
     * content must be present because its path is what locates the file.
     */
    public boolean deleteObject(MxsObject obj) throws MxsDAOException {
        if (!(obj instanceof DuplicateVO))
            throw new MxsDAOException(1005);

        DuplicateVO msg = (DuplicateVO)obj;

        BfFile msgFile = msg.getContent();
        
        if (msgFile == null)    // Not operate to DB when msgFile is null object.
            throw new MxsDAOException(1014);



        //--- msg를 DB에서 삭제하기
        DBAgent tx = new DBAgent();
        try {
            Connection conn = tx.open();
            PreparedStatement ps = null;

            ps = conn.prepareStatement(_DELETE_DUPLICATE_STATEMENT);

            ps.setString(1, msg.getObid());

            ps.executeUpdate();


            //--- msg 파일을 파일시스템에서 삭제하기
            MxsFileManager fm = MxsFileManager.getInstance();
            // The path comes from the BfFile itself rather than from the VO's messageFilePath
            // field.
            fm.delete(msgFile.getPath());


            // Commit comes last, so an exception from the row delete rolls it back before any file
            // is removed.
            tx.commit(); //commit
        } catch (BfPersistenceException e) {
            tx.rollback(e);
            throw new MxsDAOException(1009, e);
        } catch (SQLException e) {
            tx.rollback(e);
            throw new MxsDAOException(1010, e);
        } finally {
            tx.close();
        }


        //delete completed
        return true;
    }

}
