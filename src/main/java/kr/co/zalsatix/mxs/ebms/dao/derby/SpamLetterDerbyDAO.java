/*
 * Stores spam-letter records as rows of one database table, with each message body kept in a
 * separate file handled by MxsFileManager and linked through the message_file_path column. Insert
 * saves the file first and then the row, and deletes the new file if the database step fails. The
 * two find methods build a SELECT with an equality condition for each QueryCondition entry and
 * reload each body from its stored path. Full update and delete change the row and then the file
 * before committing. Every method except the single-field update opens its own DBAgent, commits on
 * success, rolls back on SQL or persistence errors and closes in finally, and errors are rethrown
 * as MxsDAOException with a numeric code.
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
import kr.co.zalsatix.mxs.ebms.dto.SpamLetterVO;
import kr.co.zalsatix.mxs.storage.EbmsFileSaveStrategy;
import kr.co.zalsatix.mxs.storage.MxsFileManager;
import kr.co.zalsatix.persistence.db.BfPersistenceException;
import kr.co.zalsatix.persistence.db.DBAgent;
import kr.co.zalsatix.persistence.file.BfFile;
import kr.co.zalsatix.persistence.file.BfFileException;

import org.apache.log4j.Logger;

/**
 * SpamLetter에 대한 Derby DAO
 */
public class SpamLetterDerbyDAO extends MxsDAO {
    /**
     * Used only for the debug line written after a successful full update.
     */
    private static final Logger _logger = Logger
            .getLogger(kr.co.zalsatix.mxs.ebms.dao.derby.SpamLetterDerbyDAO.class);
    /**
     * Shared by every SQL string below and passed to the superclass by the single-field update.
     */
    private final String _tableName = "bf_mxs_spam_letter";

    /**
     * The sixteen placeholders are bound by position in insertObject, so the column order here
     * must match the setter indices there. For example, index 13 is msg_timestamp and index 16 is
     * message_file_path.
     */
    private final String _INSERT_SPAMLETTER_STATEMENT = "INSERT INTO "
            + _tableName
            + " (obid, created_by, from_party_id, from_role, to_party_id, to_role, cpa_id"
            + ", conversation_id, service, serviceType, action, message_id, msg_timestamp"
            + ", ref_to_message_id,  content_type, message_file_path) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";

    /**
     * Has no WHERE clause; both find methods append one equality test per query condition.
     */
    private final String _FIND_SPAMLETTER_STATEMENT = "SELECT * FROM "
            + _tableName;

    /**
     * modified_on comes from the database clock, not from the VO, and placeholder 16 is the obid
     * that picks the row.
     */
    private final String _UPDATE_SPAMLETTER_STATEMENT = "UPDATE "
            + _tableName
            + " SET modified_by=?, modified_on = CURRENT_TIMESTAMP, from_party_id=?, from_role=?, to_party_id=?, to_role=?"
            + ", cpa_id=?, conversation_id=?, service=?, serviceType=?, action=?, message_id=?, msg_timestamp=?"
            + ", ref_to_message_id=?, content_type=?, message_file_path =?  WHERE obid=?";

    private final String _DELETE_SPAMLETTER_STATEMENT = "DELETE FROM "
            + _tableName + " WHERE obid=?";

    // insert
    public boolean insertObject(MxsObject obj) throws MxsDAOException {

        // Rejects any other MxsObject type with code 1005 before a file or row is touched.
        if (!(obj instanceof SpamLetterVO)) {
            throw new MxsDAOException(1005);
        }

        SpamLetterVO msg = (SpamLetterVO) obj;

        // 실제 메시지를 File에 저장하는 부분
        BfFile msgFile = msg.getContent();
        // A body is required, since the row must point at a saved file; code 1014 is thrown before
        // anything is written.
        if (msgFile == null) {
            throw new MxsDAOException(1014);
        }

        MxsFileManager fm = MxsFileManager.getInstance();
        // Starts as an empty string so the variable is definitely assigned before the try block
        // that sets it.
        String msgFilePath = "";
        try {
            // The strategy takes the manager's root directory and file count, and the path
            // returned by save is what goes into the row.
            EbmsFileSaveStrategy ebmsFss = new EbmsFileSaveStrategy(fm.getRootDir(), fm.getNumFiles());
            msgFilePath = fm.save(msgFile, ebmsFss);
        } catch (BfFileException e) {
            throw new MxsDAOException(1012, e);
        }

        // Set on the VO before the binding below, because parameter 16 reads the path back from
        // the VO.
        msg.setMessageFilePath(msgFilePath);

        DBAgent tx = new DBAgent();
        try {
            Connection conn = tx.open();
            PreparedStatement ps = null;

            ps = conn.prepareStatement(_INSERT_SPAMLETTER_STATEMENT);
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
            ps.setString(12, msg.getMessageId());
            ps.setTimestamp(13, msg.getMsgTimestamp());
            ps.setString(14, msg.getRefToMessageId());
            ps.setString(15, msg.getContentType());
            ps.setString(16, msg.getMessageFilePath());
            ps.executeUpdate();

            // Commits only after executeUpdate returned without an exception.
            tx.commit();

        } catch (BfPersistenceException e) {
            // The file was saved before the row insert failed, so it is deleted here to avoid
            // leaving a file that no row points to.
            tx.rollback(e);
            // 파일 Revoke
            fm.delete(msgFilePath);    // 생성된 파일 삭제
            throw new MxsDAOException(1006, e);
        } catch (SQLException e) {
            // 파일 Revoke
            tx.rollback(e);
            // Same cleanup as the persistence branch, but the SQL failure maps to code 1010.
            fm.delete(msgFilePath);    // 생성된 파일 삭제
            throw new MxsDAOException(1010, e);
        } finally {
            // Runs on success and on every exception path, so the agent is closed either way.
            tx.close();
        }
        return true;
    }

    // find
    public MxsObject findObject(QueryCondition qc) throws MxsDAOException {
        DBAgent tx = new DBAgent();
        SpamLetterVO msg = null;

        try {
            Connection conn = tx.open();

            PreparedStatement ps = null;
            String sql = _FIND_SPAMLETTER_STATEMENT;
            // The first condition gets " WHERE " and later ones get " AND ". With fields a and b
            // this builds "SELECT * FROM bf_mxs_spam_letter WHERE a = ? AND b = ?". With no
            // conditions the whole table is queried.
            String WHERE_OR_AND = " WHERE ";

            int nCond = qc.getSize();
            if (nCond > 0) {
                for (int n = 0; n < nCond; n++) {
                    // The field name becomes part of the SQL text, while its value is bound as a
                    // parameter below.
                    sql = sql + WHERE_OR_AND + qc.getField(n) + " = ?";
                    WHERE_OR_AND = " AND ";
                }
            }
            ps = conn.prepareStatement(sql);

            if (nCond > 0) {
                for (int n = 0; n < nCond; n++) {
                    // Parameter positions are 1-based, so condition n binds to index n + 1, which
                    // keeps it aligned with the placeholders appended above.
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

            // Reads only the first matching row; if nothing matches, msg stays null and null is
            // returned.
            if (rs.next()) {
                msg = new SpamLetterVO(rs.getString("obid"));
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
                msg.setMessageId(rs.getString("message_id"));
                msg.setMsgTimestamp(rs.getTimestamp("msg_timestamp"));
                msg.setRefToMessageId(rs.getString("ref_to_message_id"));
                msg.setContentType(rs.getString("content_type"));

                // 실제 메시지를 File에서 읽어 오는 부분
                String msgFilePath = rs.getString("message_file_path");
                msg.setMessageFilePath(msgFilePath);
                // The row holds only the path, so the body is loaded from the file manager each
                // time a record is found.
                msg.setContent(fm.get(msgFilePath));
            }
            // A commit follows even this read-only query, so the DBAgent transaction is ended
            // before close.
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

        return msg;
    }

    /**
     * Builds the same SELECT as findObject but maps every matching row, returning an empty list
     * when none match.
     */
    public ArrayList findObjects(QueryCondition qc) throws MxsDAOException {
        ArrayList list = new ArrayList();
        DBAgent tx = new DBAgent();

        try {
            Connection conn = tx.open();

            PreparedStatement ps = null;
            String sql = _FIND_SPAMLETTER_STATEMENT;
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
                        ps.setString(n + 1, (String) value);
                    } else if (value instanceof Integer) {
                        ps.setInt(n + 1, ((Integer) value).intValue());
                    }
                }
            }
            ResultSet rs = ps.executeQuery();

            MxsFileManager fm = MxsFileManager.getInstance();

            // Each row becomes a new VO whose body is read from its own file path.
            while (rs.next()) {
                SpamLetterVO msg = new SpamLetterVO(rs.getString("obid"));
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
                msg.setMessageId(rs.getString("message_id"));
                msg.setMsgTimestamp(rs.getTimestamp("msg_timestamp"));
                msg.setRefToMessageId(rs.getString("ref_to_message_id"));
                msg.setContentType(rs.getString("content_type"));

                // 실제 메시지를 File에서 읽어 오는 부분
                String msgFilePath = rs.getString("message_file_path");
                msg.setMessageFilePath(msgFilePath);
                msg.setContent(fm.get(msgFilePath));

                // Rows are added in the order the ResultSet returns them.
                list.add(msg);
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

    // update: 일부 필드 수정시 적용할 것.
    public boolean updateObject(String obid, String field, Object value)
            throws MxsDAOException {

        // Changes one column through the shared superclass helper using this table's name; the
        // message file is left alone.
        return super.updateObject(_tableName, obid, field, value);
    }

    // update
    public boolean updateObject(MxsObject obj) throws MxsDAOException {

        if (!(obj instanceof SpamLetterVO)) {
            throw new MxsDAOException(1005);
        }

        SpamLetterVO msg = (SpamLetterVO) obj;

        // The body is required because it is written over the stored file after the row update.
        BfFile msgFile = msg.getContent();
        if (msgFile == null) {
            throw new MxsDAOException(1014);
        }

        DBAgent tx = new DBAgent();
        try {
            Connection conn = tx.open();
            PreparedStatement ps = null;

            ps = conn.prepareStatement(_UPDATE_SPAMLETTER_STATEMENT);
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
            ps.setString(11, msg.getMessageId());
            ps.setTimestamp(12, msg.getMsgTimestamp());
            ps.setString(13, msg.getRefToMessageId());
            ps.setString(14, msg.getContentType());
            // Binds the path already held by the VO, so the row keeps pointing at the same file,
            // which is then overwritten in place.
            ps.setString(15, msg.getMessageFilePath());
            ps.setString(16, msg.getObid());
            ps.executeUpdate();

            // 실제 메시지를 File에 저장하는 부분
            String orgPath = msg.getMessageFilePath();
            MxsFileManager fm = MxsFileManager.getInstance();
            // The file write comes after the row update but before the commit, so a
            // BfFileException here rolls the row change back.
            fm.update(orgPath, msgFile);    // Message File Update

            tx.commit();
        } catch (BfFileException e) {
            // File errors and persistence errors share code 1008; SQL errors use 1010.
            tx.rollback(e);
            throw new MxsDAOException(1008, e);
        } catch (BfPersistenceException e) {
            tx.rollback(e);
            throw new MxsDAOException(1008, e);
        } catch (SQLException e) {
            tx.rollback(e);
            throw new MxsDAOException(1010, e);
        } finally {
            tx.close();
        }
        // Reached only when no exception was thrown, so the debug line marks a completed update.
        _logger.debug(" -- updateSpamLetter");
        return true;
    }

    // delete
    public boolean deleteObject(MxsObject obj) throws MxsDAOException {

        if (!(obj instanceof SpamLetterVO)) {
            throw new MxsDAOException(1005);
        }

        SpamLetterVO msg = (SpamLetterVO) obj;

        // The file to remove is taken from the body's own path, not from the message_file_path
        // column.
        BfFile msgFile = msg.getContent();
        if (msgFile == null) {
            throw new MxsDAOException(1014);
        }

        DBAgent tx = new DBAgent();
        try {
            Connection conn = tx.open();

            PreparedStatement ps = null;
            ps = conn.prepareStatement(_DELETE_SPAMLETTER_STATEMENT);
            ps.setString(1, msg.getObid());
            ps.executeUpdate();

            // delete message file
            MxsFileManager fm = MxsFileManager.getInstance();
            // The file is deleted after the row delete runs but before the commit, so both are
            // removed within the same try block.
            fm.delete(msgFile.getPath());
            tx.commit();

        } catch (BfPersistenceException e) {
            tx.rollback(e);
            throw new MxsDAOException(1009, e);
        } catch (SQLException e) {
            tx.rollback(e);
            throw new MxsDAOException(1010, e);
        } finally {
            tx.close();
        }

        // Returns true whenever no exception was thrown, even if no row matched the obid.
        return true;
    }
}
