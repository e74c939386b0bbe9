/*
 * Persists message records and their part records in a database through JDBC, and keeps each
 * message's body as a file whose path is stored in the row. Writes save or rewrite the file and
 * run the row statements on one DBAgent connection, which is committed or rolled back as a unit;
 * deletes remove files only after the commit. Reads left-join messages to their parts and fold the
 * repeated rows into one EbMessageVO per obid. The numbered entry points executeQuery and
 * executeUpdate choose among a joined read, a pending-retry read, a paged date-range search, a
 * plain select, today's send/receive counts and a date-range purge. Each method here that runs SQL
 * itself opens its own DBAgent, closes it in finally, and rethrows database or file errors as
 * MxsDAOException with a numeric code.
 */
package kr.co.zalsatix.mxs.ebms.dao.altibase;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;

import kr.co.zalsatix.mxs.common.MxsObject;
import kr.co.zalsatix.mxs.common.QueryCondition;
import kr.co.zalsatix.mxs.dao.MxsDAO;
import kr.co.zalsatix.mxs.dao.MxsDAOException;
import kr.co.zalsatix.mxs.dao.altibase.PartInfoAltibaseDAO;
import kr.co.zalsatix.mxs.dto.PartInfoVO;
import kr.co.zalsatix.mxs.ebms.dto.EbMessageVO;
import kr.co.zalsatix.mxs.storage.EbmsFileSaveStrategy;
import kr.co.zalsatix.mxs.storage.MxsFileManager;
import kr.co.zalsatix.persistence.db.BfPersistenceException;
import kr.co.zalsatix.persistence.db.DBAgent;
import kr.co.zalsatix.persistence.file.BfFile;
import kr.co.zalsatix.persistence.file.BfFileException;

import org.apache.log4j.Logger;

/**
 * Uses MxsDAO's updateObject by table and its deleteObjects. The SQL strings below rely on
 * TO_DATE, DECODE, ROWNUM and SYSTIMESTAMP, and the row readers look up the column aliases those
 * strings define.
 */
public class MessageAltibaseDAO extends MxsDAO {

    private static final Logger _logger =
        Logger.getLogger(MessageAltibaseDAO.class);

    /**
     * Part rows in the table below hang off a message through part.parent_obid = msg.obid;
     * deleteObject and deleteMsgByDate remove them together with their message.
     */
    private final String _tableName = "bf_mxs_message";
    private final String _subTableName = "bf_mxs_part_info";

    /**
     * The 24 placeholders follow the column list in order, and insertObject binds them by the same
     * positions, so a new column needs its placeholder and a matching ps.set call at the same
     * index. created_on and modified_on are not set by this statement.
     */
    private final String _INSERT_MESSAGE_STATEMENT =
        "INSERT INTO " + _tableName +
        " (obid, created_by, from_party_id, from_role, to_party_id, to_role, " +
        "conversation_id, service, serviceType, action, message_id, " +
        "msg_timestamp, ref_to_message_id, time_to_live, duplicate_elimination, " +
        "sync_reply, ack_requested, message_order, bound_for, cpa_id, " +
        "content_type, status, message_file_path, type) " +
        "VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, " +
        "?, ?, ?, ?, ?, ?, ?, ?, ?)";

    /**
     * Yields one row per part, or one row with null part columns for a message that has no parts.
     * Part columns whose names clash with message columns (obid, created_by, created_on,
     * modified_by, modified_on, content_type) get a part_ prefix, so getString("created_by") reads
     * the message and "part_created_by" reads the part. The statement has no WHERE clause, so
     * callers append their own.
     */
    private final String _FIND_MESSAGE_WITH_PART_INFO_STATEMENT =
        "SELECT msg.*,\t" +
        "      part.obid part_obid, part.created_by part_created_by,\t" +
        "      part.created_on part_created_on, part.modified_by part_modified_by,\t" +
        "      part.modified_on part_modified_on, part.parent_type,\t" +
        "      part.parent_obid, part.part_file_path,\t" +
        "      part.content_type part_content_type,\t" +
        "      part.content_transfer_encoding,\t" +
        "      part.content_id, part.content_description,\t" +
        "      part.schema_location, part.schema_version,\t" +
        "      part.schema_namespace, part.description, part.filename " +
        " FROM " + _tableName + " msg Left Outer Join " + _subTableName + " part " +
        "        ON msg.obid = part.parent_obid ";

    /**
     * Same projection and aliases as the statement above, narrowed by the inner join to messages
     * that have a bf_mxs_retry row with completed = 0. Because it already ends in a WHERE clause,
     * any appended condition must start with AND.
     */
    private final String _FIND_MESSAGE_RETRY_STATEMENT =
        "SELECT msg.*,\t" +
        "      part.obid as part_obid, part.created_by as part_created_by,\t" +
        "      part.created_on as part_created_on, part.modified_by as part_modified_by,\t" +
        "      part.modified_on as part_modified_on, part.parent_type,\t" +
        "      part.parent_obid, part.part_file_path,\t" +
        "      part.content_type as part_content_type,\t" +
        "      part.content_transfer_encoding,\t" +
        "      part.content_id, part.content_description,\t" +
        "      part.schema_location, part.schema_version,\t" +
        "      part.schema_namespace, part.description, part.filename " +
        " FROM " + _tableName + " msg Left Outer Join " + _subTableName + " part " +
        "        ON msg.obid = part.parent_obid " +
        "       INNER JOIN bf_mxs_retry retry ON retry.message_obid = msg.obid " +
        " WHERE retry.completed = 0";
    
    /**
     * countObject appends the msg_timestamp range and any further conditions to this count.
     */
    private final String _FIND_MESSAGES_COUNT_BY_WHERE_STRING_STATEMENT =
        "SELECT COUNT(*) CNT from bf_mxs_message";
      
    /**
     * Ends inside an open subquery and is not valid SQL alone. findMessages appends its AND
     * conditions, then " AND ROWNUM <= ?) WHERE LINE >= ?". ROWNUM numbers rows in the order the
     * inner scan returns them, and the hint asks for a descending scan of BF_MXS_MESSAGE_IDX2.
     * Adding 0.99999 of a day to the upper date reaches about 23:59:59 of that day, since 0.99999
     * × 86400 is roughly 86399 seconds.
     */
    private final String _FIND_MESSAGES_BY_WHERE_STRING_STATEMENT =
        "SELECT LINE, obid, from_party_id, from_role, to_party_id, to_role, " +
        " conversation_id, service, servicetype, action, message_id, " +
        " msg_timestamp, ref_to_message_id, time_to_live, duplicate_elimination, " +
        " sync_reply, ack_requested, message_order, bound_for, cpa_id, " +
        " content_type, status, message_file_path, user_comment, type " +
        " FROM (" +
        "    SELECT /*+ INDEX DESC(A BF_MXS_MESSAGE_IDX2)*/ ROWNUM LINE, A.* " +
        "     FROM " + _tableName + " A " +
        "     WHERE msg_timestamp between TO_DATE (?, 'YYYY-MM-DD') " +
        "          AND TO_DATE (?, 'YYYY-MM-DD') + 0.99999";
    

    /**
     * Base for findMessage, which appends equality conditions on bare column names.
     */
    private final String _FIND_MESSAGES_STATEMENT =
        "SELECT * FROM " + _tableName;

    /**
     * Buckets messages by bound_for and status. bound_for 1 with status 3 counts as a send
     * success, with any other status as a send fail. bound_for 0 with status 3 or 4 counts as a
     * receive success, otherwise as a receive fail. For example, rows (1,3), (1,5) and (0,4) give
     * 1, 1, 1, 0. Rows with any other bound_for value add to none of the four sums.
     */
    private final String _COUNT_SEND_MESSAGE_FOR_MONITOR =
            "\n SELECT SUM(DECODE(bound_for, 1, DECODE(status, 3, 1, 0), 0)) AS SEND_SUCCESS, " +
            "\n SUM(DECODE(bound_for, 1, DECODE(status, 3, 0, 1), 0)) AS SEND_FAIL, " +
            "\n SUM(DECODE(bound_for, 0, DECODE(status, 3, 1, DECODE(status, 4, 1, 0)))) AS RECV_SUCCESS, " +
            "\n SUM(DECODE(bound_for, 0, DECODE(status, 3, 0, DECODE(status, 4, 0, 1)))) AS RECV_FAIL " +
            "\n FROM " + _tableName + 
            "\n WHERE msg_timestamp between TO_DATE(?, 'YYYY-MM-DD') and TO_DATE(?, 'YYYY-MM-DD') + 0.99999";
    /**
     * The executeQuery paths read this array by position: 0 is every message with its parts, 1 the
     * retry messages, 2 the paged search and 3 the plain select. Reordering or inserting entries
     * changes which SQL those paths run.
     */
    private String []_sqlSet = {
      _FIND_MESSAGE_WITH_PART_INFO_STATEMENT, 
      _FIND_MESSAGE_RETRY_STATEMENT,
      _FIND_MESSAGES_BY_WHERE_STRING_STATEMENT,
      _FIND_MESSAGES_STATEMENT,
      _COUNT_SEND_MESSAGE_FOR_MONITOR
    };

    /**
     * Has 25 placeholders: the 24 settable columns in this order, then obid for the WHERE, and
     * updateObject binds by these positions. modified_on comes from the database clock rather than
     * the value object, and created_by and created_on are not changed.
     */
    private final String _UPDATE_MESSAGE_STATEMENT =
        "UPDATE " + _tableName + " SET " +
        "modified_by=?, " +
        "modified_on = SYSTIMESTAMP, " +
        "from_party_id=?, " +
        "from_role=?, " +
        "to_party_id=?, " +
        "to_role=?, " +
        "conversation_id=?, " +
        "service=?, " +
        "serviceType=?, " +
        "action=?, " +
        "message_id=?, " +
        "msg_timestamp=?, " +
        "ref_to_message_id=?, " +
        "time_to_live=?, " +
        "duplicate_elimination=?, " +
        "sync_reply=?, " +
        "ack_requested=?, " +
        "message_order=?, " +
        "bound_for=?, " +
        "cpa_id=?, " +
        "content_type=?, " +
        "status=?, " +
        "message_file_path =?, " +
        "type=?,  " +
        "user_comment=? " +
        "WHERE obid=?";

    /**
     * deleteObject removes the message's part rows separately after this statement.
     */
    private final String _DELETE_MESSAGE_STATEMENT =
        "DELETE FROM " + _tableName + " WHERE obid=?";

    /**
     * Filters on created_on, while the searches and counts filter on msg_timestamp, so a purge
     * range and a search range can cover different rows.
     */
    private String DELETE_MESSAGE_BY_DATE_STATEMENT =
        "DELETE FROM " + "bf_mxs_message" +
        " WHERE created_on BETWEEN TO_DATE (?,'YYYY-MM-DD') AND TO_DATE (?,'YYYY-MM-DD') + 0.99999";

    /**
     * Removes parts whose parent message was created in the range. Its subquery reads
     * bf_mxs_message, so it must run before DELETE_MESSAGE_BY_DATE_STATEMENT; otherwise the
     * parents are already gone and their parts stay.
     */
    private String DELETE_PARTINFO_BY_DATE_STATEMENT =
        " DELETE FROM bf_mxs_part_info part" +
        " WHERE obid > ' ' AND parent_obid IN (" +
        " \t  SELECT obid FROM bf_mxs_message msg" +
        "\t    WHERE msg.created_on BETWEEN TO_DATE (?, 'YYYY-MM-DD') AND TO_DATE (?, 'YYYY-MM-DD') + 0.99999)";

    /**
     * Accepts only an EbMessageVO with non-null content (codes 1005 and 1014). The body file is
     * written before any SQL so its path can go into the row. A file error (1012) therefore leaves
     * the database untouched, while a database error after the save deletes the file again before
     * rethrowing. Returns true on success; every failure path throws.
     */
    public boolean insertObject(MxsObject obj) throws MxsDAOException {

        if (!(obj instanceof EbMessageVO))
            throw new MxsDAOException(1005);

        EbMessageVO msg = (EbMessageVO)obj;
        BfFile msgFile = msg.getContent();

        if (msgFile == null)
            throw new MxsDAOException(1014);

        // Save file to disk
        MxsFileManager fm = MxsFileManager.getInstance();
        // Set only once fm.save succeeds; the catch blocks below are reached only after that, so
        // they always delete the path actually saved.
        String msgFilePath = "";

        try {
        	// The save strategy is built from the manager's getRootDir and getNumFiles, and
        	// fm.save returns the path that is stored in message_file_path.
        	EbmsFileSaveStrategy ebmsFss = new EbmsFileSaveStrategy(fm.getRootDir(), fm.getNumFiles());
            msgFilePath = fm.save(msgFile, ebmsFss);
        } catch (BfFileException e) {
            throw new MxsDAOException(1012, e);
        }

        // Set before binding so that parameter 23 reads the newly saved path.
        msg.setMessageFilePath(msgFilePath);

        // Insert message
        DBAgent tx = new DBAgent();
        try {
            Connection conn = tx.open();
            PreparedStatement ps = null;

            ps = conn.prepareStatement(_INSERT_MESSAGE_STATEMENT);
            // Parameter numbers map one to one onto the column list of _INSERT_MESSAGE_STATEMENT,
            // from obid at 1 to type at 24.
            ps.setString(1, msg.getObid());
            ps.setString(2, msg.getCreatedBy());
            ps.setString(3, msg.getFromPartyId());
            ps.setString(4, msg.getFromRole());
            ps.setString(5, msg.getToPartyId());
            ps.setString(6, msg.getToRole());
            ps.setString(7, msg.getConversationId());
            ps.setString(8, msg.getService());
            ps.setString(9, msg.getServiceType());
            ps.setString(10, msg.getAction());
            ps.setString(11, msg.getMessageId());
            ps.setTimestamp(12, msg.getMsgTimestamp());
            ps.setString(13, msg.getRefToMessageId());
            ps.setTimestamp(14, msg.getTimeToLive());
            ps.setInt(15, msg.getDuplicateElimination());
            ps.setInt(16, msg.getSyncReply());
            ps.setInt(17, msg.getAckRequested());
            ps.setInt(18, msg.getMessageOrder());
            ps.setInt(19, msg.getBoundFor());
            ps.setString(20, msg.getCpaId());
            ps.setString(21, msg.getContentType());
            ps.setInt(22, msg.getStatus());
            ps.setString(23, msg.getMessageFilePath());
            ps.setInt(24, msg.getType());
            ps.executeUpdate();

            // Insert PartInfo using same Connection
            PartInfoAltibaseDAO pDAO = new PartInfoAltibaseDAO();

            Iterator i = msg.getPartInfos().iterator();
            while (i.hasNext()) {
                PartInfoVO partInfo = (PartInfoVO)i.next();
                // Before insertion, each part takes the message's creator and gets href type 0.
                partInfo.setCreatedBy(msg.getCreatedBy());
                partInfo.setHrefType(0);
                pDAO.insertObject(partInfo, conn);
            }

            // Committed only after the message row and every part are written.
            tx.commit();
        } catch (BfPersistenceException e) {
            // Rollback comes before the file delete, so on failure neither the row nor the body
            // file remains.
            tx.rollback(e);
            // Remove saved files if save fail to databases
            fm.delete(msgFilePath);

            throw new MxsDAOException(1006, e);
        } catch (SQLException e) {
            tx.rollback(e);
            // Remove saved files if save fail to databases
            fm.delete(msgFilePath);

            throw new MxsDAOException(1010, e);
        } finally {
            tx.close();
        }

        return true;
    }

    /**
     * Returns at most one message, or null when nothing matches. Conditions become msg.<field> = ?
     * joined by WHERE/AND, and the IN clause and ORDER BY text from qc are appended as given. Rows
     * fold into the first obid seen, with its parts and loaded body file.
     */
    public MxsObject findObject(QueryCondition qc) throws MxsDAOException {
    	_logger.debug("==> MessageAltibaseDAO, findObject(QueryCondition qc)");
    	
        DBAgent tx = new DBAgent();
        EbMessageVO msg = null;

        try {
            Connection conn = tx.open();
            PreparedStatement ps = null;

            String sql = _FIND_MESSAGE_WITH_PART_INFO_STATEMENT;

            // Append WHERE clause
            String WHERE_OR_AND = " WHERE ";
            int nCond = qc.getSize();

            if (nCond > 0) {

                for (int n = 0; n < nCond; n++) {

                    // The msg. prefix is needed because the joined part table also has obid,
                    // created_by and other columns of the same name, which would make a bare name
                    // ambiguous.
                    sql = new StringBuffer().append(sql)
                          .append(WHERE_OR_AND).append("msg.")
                          .append(qc.getField(n)).append(" = ?").toString();

                    WHERE_OR_AND = " AND ";
                }
            }

            // Append IN clause
            if (qc.hasInClause()) {

                // WHERE_OR_AND is still " WHERE " only when no equality condition was added, so in
                // that case the IN clause opens the WHERE clause itself.
                sql = new StringBuffer().append(sql)
                      .append(WHERE_OR_AND).append(qc.getInClause()).toString();
            }

            // Append ORDER BY clause
            if (qc.hasOrderByClause()) {
                sql = new StringBuffer().append(sql)
                      .append(" ").append(qc.getOrderByClause()).toString();
            }

            ps = conn.prepareStatement(sql);

            // Set value
            if (nCond > 0) {

                for (int n=0; n < nCond; n++) {

                    Object value = qc.getValue(n);

                    // Only String and Integer values are bound; a value of any other type leaves
                    // its placeholder unset. Placeholders count from 1, so condition 0 binds
                    // parameter 1.
                    if (value instanceof String) {

                        ps.setString(n + 1, (String)value);
                    } else if (value instanceof Integer) {
                        ps.setInt(n + 1, ((Integer)value).intValue());
                    }
                }
            }

            ResultSet rs = ps.executeQuery();
            MxsFileManager fm = MxsFileManager.getInstance();
            // Maps each obid to the message already built from it, so later part rows of that
            // message are attached instead of building a new one.
            HashMap map = new HashMap();

            int cnt = 0;
            while (rs.next()) {
                String obid = rs.getString("obid");

                if (!map.containsKey(obid)) {
                	// cnt becomes 1 after the first message is built. The first row with any other
                	// obid then ends the loop, and no row after it is read, even one belonging to
                	// the first message.
                	if (cnt == 1) break;		// 한 건만
                    msg = (EbMessageVO)map.get(obid);
                    msg = new EbMessageVO(obid);

                    msg.setCreatedBy(rs.getString("created_by"));
                    msg.setCreatedOn(rs.getTimestamp("created_on"));
                    msg.setModifiedBy(rs.getString("modified_by"));
                    msg.setModifiedOn(rs.getTimestamp("modified_on"));
                    msg.setFromPartyId(rs.getString("from_party_id"));
                    msg.setFromRole(rs.getString("from_role"));
                    msg.setToPartyId(rs.getString("to_party_id"));
                    msg.setToRole(rs.getString("to_role"));
                    msg.setConversationId(rs.getString("conversation_id"));
                    msg.setService(rs.getString("service"));
                    msg.setServiceType(rs.getString("serviceType"));
                    msg.setAction(rs.getString("action"));
                    msg.setMessageId(rs.getString("message_id"));
                    msg.setMsgTimestamp(rs.getTimestamp("msg_timestamp"));
                    msg.setRefToMessageId(rs.getString("ref_to_message_id"));
                    msg.setTimeToLive(rs.getTimestamp("time_to_live"));
                    msg.setDuplicateElimination(rs.getInt("duplicate_elimination"));
                    msg.setSyncReply(rs.getInt("sync_reply"));
                    msg.setAckRequested(rs.getInt("ack_requested"));
                    msg.setMessageOrder(rs.getInt("message_order"));
                    msg.setBoundFor(rs.getInt("bound_for"));
                    msg.setCpaId(rs.getString("cpa_id"));
                    msg.setContentType(rs.getString("content_type"));
                    msg.setStatus(rs.getInt("status"));

                    String msgFilePath = rs.getString("message_file_path");
                    msg.setMessageFilePath(msgFilePath);
                    // fm.get loads the body file named in the row, so the returned message carries
                    // its content, unlike the results of findMessages and findMessage.
                    msg.setContent(fm.get(msgFilePath));
                    msg.setUserComment(rs.getString("user_comment"));
                    msg.setType(rs.getInt("type"));

                    map.put(obid, msg);
                    cnt++;
                }

                // Get PartInfo
                String piObid = rs.getString("part_obid");

                // A null part_obid marks a message with no parts: the outer join still returns the
                // message row, with empty part columns.
                if (piObid != null) {
                    PartInfoVO partInfo = new PartInfoVO(piObid);

                    partInfo.setCreatedBy(rs.getString("part_created_by"));
                    partInfo.setCreatedOn(rs.getTimestamp("part_created_on"));
                    partInfo.setModifiedBy(rs.getString("part_modified_by"));
                    partInfo.setModifiedOn(rs.getTimestamp("part_modified_on"));
                    partInfo.setParentType(rs.getInt("parent_type"));
                    partInfo.setParentObid(rs.getString("parent_obid"));
                    partInfo.setPartFilePath(rs.getString("part_file_path"));
                    partInfo.setContentType(rs.getString("part_content_type"));
                    partInfo.setContentTransferEncoding(rs.getString("content_transfer_encoding"));
                    partInfo.setContentId(rs.getString("content_id"));
                    partInfo.setContentDescription(rs.getString("content_description"));
                    partInfo.setSchemaLocation(rs.getString("schema_location"));
                    partInfo.setSchemaVersion(rs.getString("schema_version"));
                    partInfo.setSchemaNamespace(rs.getString("schema_namespace"));
                    partInfo.setDescription(rs.getString("description"));
                    partInfo.setFilename(rs.getString("filename"));

                    // Attaches the part to the single message being built; any row reaching here
                    // carries that message's obid, because a row with another obid breaks the loop
                    // first.
                    msg.addPartInfo(partInfo);
            	}
            }
        } catch (BfPersistenceException e) {
            // Open errors map to 1007 and SQL errors to 1010; this read path makes no rollback.
            throw new MxsDAOException(1007, e);
        } catch (SQLException e) {
            throw new MxsDAOException(1010, e);
        } finally {
            tx.close();
        }

        _logger.debug("<== MessageAltibaseDAO, findObject(QueryCondition qc)");
        return msg;
    }

    /**
     * Reached through executeQuery code 3. Runs SELECT * with qc's conditions as bare column = ?
     * comparisons, ignoring any IN or ORDER BY clause. Returns a list holding at most the first
     * matching row, without its parts or body content.
     */
    private ArrayList findMessage(QueryCondition qc) throws MxsDAOException {
    	_logger.debug("==> MessageAltibaseDAO, fineMessage");
    	
        DBAgent tx = new DBAgent();
        ArrayList list = new ArrayList();

        try {
            Connection conn = tx.open();
            PreparedStatement ps = null;

            String sql = _sqlSet[3];

            // Append WHERE clause
            String WHERE_OR_AND = " WHERE ";
            int nCond = qc.getSize();

            if (nCond > 0) {

                for (int n = 0; n < nCond; n++) {

                    sql = new StringBuffer().append(sql)
                          .append(WHERE_OR_AND).append(qc.getField(n)).append(" = ?")
                          .toString();

                    WHERE_OR_AND = " AND ";
                }
            }

            ps = conn.prepareStatement(sql);

            // Set value
            if (nCond > 0) {

                for (int n=0; n < nCond; n++) {

                    Object value = qc.getValue(n);

                    if (value instanceof String) {

                        ps.setString(n + 1, (String)value);
                    } else if (value instanceof Integer) {
                        ps.setInt(n + 1, ((Integer)value).intValue());
                    }
                }
            }

            ResultSet rs = ps.executeQuery();
            // Only the first row is read, so the list has zero or one element however many rows
            // match.
            if (rs.next()) {
                EbMessageVO msg = new EbMessageVO(rs.getString("obid"));

                msg.setCreatedBy(rs.getString("created_by"));
                msg.setCreatedOn(rs.getTimestamp("created_on"));
                msg.setModifiedBy(rs.getString("modified_by"));
                msg.setModifiedOn(rs.getTimestamp("modified_on"));
                msg.setFromPartyId(rs.getString("from_party_id"));
                msg.setFromRole(rs.getString("from_role"));
                msg.setToPartyId(rs.getString("to_party_id"));
                msg.setToRole(rs.getString("to_role"));
                msg.setConversationId(rs.getString("conversation_id"));
                msg.setService(rs.getString("service"));
                msg.setServiceType(rs.getString("serviceType"));
                msg.setAction(rs.getString("action"));
                msg.setMessageId(rs.getString("message_id"));
                msg.setMsgTimestamp(rs.getTimestamp("msg_timestamp"));
                msg.setRefToMessageId(rs.getString("ref_to_message_id"));
                msg.setTimeToLive(rs.getTimestamp("time_to_live"));
                msg.setDuplicateElimination(rs.getInt("duplicate_elimination"));
                msg.setSyncReply(rs.getInt("sync_reply"));
                msg.setAckRequested(rs.getInt("ack_requested"));
                msg.setMessageOrder(rs.getInt("message_order"));
                msg.setBoundFor(rs.getInt("bound_for"));
                msg.setCpaId(rs.getString("cpa_id"));
                msg.setContentType(rs.getString("content_type"));
                msg.setStatus(rs.getInt("status"));
                // Only the path is stored; the file is not loaded, and user_comment and type are
                // not read here.
                msg.setMessageFilePath(rs.getString("message_file_path"));

                list.add(msg);
            }
        } catch (BfPersistenceException e) {
            throw new MxsDAOException(1007, e);
        } catch (SQLException e) {
            throw new MxsDAOException(1010, e);
        } finally {
            tx.close();
        }
        _logger.debug("<== MessageAltibaseDAO, fineMessage(QueryCondition qc)");
        return list;
    }

    /**
     * Code 100 with exactly two values purges by creation date and returns the number of message
     * rows removed. The values are cast to String and must be 'YYYY-MM-DD' dates. Any other code
     * or value count throws 1016.
     */
    public int executeUpdate(int sqlNo, QueryCondition qc) throws MxsDAOException {
        // 100: delete messages by date
        if (sqlNo == 100 && qc.getSize() == 2)
            return deleteMsgByDate((String)qc.getValue(0), (String)qc.getValue(1));
        else
            throw new MxsDAOException(1016);
    }

    /**
     * Runs both deletes on one connection and commits once, so a failure in the second rolls back
     * the first. Both ends are inclusive: the upper date plus 0.99999 reaches the last second of
     * the end day.
     */
    private int deleteMsgByDate(String fromDate, String toDate) throws MxsDAOException {
        int ret = -1;
        DBAgent tx = new DBAgent();
        try {
            Connection conn = tx.open();
            PreparedStatement ps = null;

            // partinfo delete first
            String sql = DELETE_PARTINFO_BY_DATE_STATEMENT;

            ps = conn.prepareStatement(sql);
            ps.setString(1, fromDate);
            ps.setString(2, toDate);
            ret = ps.executeUpdate();
            // Closed before ps is reassigned to the second statement.
            ps.close();

            sql = DELETE_MESSAGE_BY_DATE_STATEMENT;
            ps = conn.prepareStatement(sql);
            ps.setString(1, fromDate);
            ps.setString(2, toDate);
            // ret is overwritten here, so the method returns the message row count and drops the
            // part count.
            ret = ps.executeUpdate();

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
        return ret;
    }
    /**
     * Dispatches on sqlNo. Code 2 needs from date, to date, start and end as qc's first four
     * values (dates as Strings, start and end as Integers, given the casts). Values from index 4
     * on are copied with their fields into a new condition list for findMessages. With fewer than
     * four values, code 2 returns an empty list instead of throwing. Unknown codes throw 1016.
     */
    public ArrayList executeQuery(int sqlNo, QueryCondition qc)
                                   throws MxsDAOException
     {
         // 0: messages with parts, 1: retry messages, 2: paged search, 3: plain search,
         // 101: monitor counts
         if (sqlNo == 0 || sqlNo == 1)
             return getMessagesWithParts(sqlNo, qc);
         else if (sqlNo == 2)
		 {
             QueryCondition qc1 = new QueryCondition();
             int nCond = qc.getSize();
             String fromDate = "";
             String toDate = "";
             int start = 0;
             int end = 0;
             if (nCond >= 4)
             {
                 fromDate = (String)qc.getValue(0);
                 toDate   = (String)qc.getValue(1);
                 start    = ((Integer)qc.getValue(2)).intValue();
                 end      = ((Integer)qc.getValue(3)).intValue();
                 // With six values, the two extra conditions move from positions 4 and 5 of qc to
                 // positions 0 and 1 of qc1.
                 for (int n=0; n < nCond-4; n++)
                     qc1.add(qc.getField(n+4), qc.getValue(n+4));
                 return findMessages(fromDate, toDate, start, end, qc1);
             }
			 else
			 {
                 return new ArrayList();
             }
          }
          else if (sqlNo == 3)
              return findMessage(qc);
          else if (sqlNo == 101)
        	  return countMessagesForMonitor();
          else
              throw new MxsDAOException(1016);
     }
    /**
     * Runs statement 0 when sqlNo is 0 and statement 1 for any other code, then appends qc's
     * conditions, IN clause and ORDER BY. The joined rows fold into one EbMessageVO per obid, each
     * with its parts and loaded body file.
     */
    private ArrayList getMessagesWithParts(int sqlNo, QueryCondition qc)
            throws MxsDAOException
    {
        HashMap map = new HashMap();
        DBAgent tx = new DBAgent();
        try
        {
            Connection conn = tx.open();
            PreparedStatement ps = null;
            // Statement 0 has no WHERE clause of its own, so one is added for the conditions.
            String sql = (sqlNo == 0) ? _sqlSet[0] + " WHERE 1=1" : _sqlSet[1];
            // Append WHERE clause
            int nCond = qc.getSize();
            if (nCond > 0) {
                for (int n = 0; n < nCond; n++) {
                    // The base query already has a WHERE clause (retry.completed = 0, or 1=1), so
                    // every added condition begins with AND.
                    sql = new StringBuffer().append(sql)
                          .append(" AND msg.").append(qc.getField(n)).append(" = ?")
                          .toString();
                }
            }
            // Append IN clause
            if (qc.hasInClause()) {
                // The IN clause text from qc is appended verbatim after AND, so it must be a
                // complete SQL condition.
                sql = new StringBuffer().append(sql)
                      .append(" AND ").append(qc.getInClause()).toString();
            }
            // Append ORDER BY clause
            if (qc.hasOrderByClause()){
                sql = new StringBuffer().append(sql)
                      .append(" ").append(qc.getOrderByClause()).toString();
            }
            ps = conn.prepareStatement(sql);
            // Set value
            if (nCond > 0) {
                for (int n=0; n < nCond; n++) {
                    Object value = qc.getValue(n);
                    if (value instanceof String) {
                        // Only String and Integer values are bound, numbered from 1 in the same
                        // order the conditions were appended above.
                        ps.setString(n + 1, (String)value);
                    }
                    else if (value instanceof Integer) {
                        ps.setInt(n + 1, ((Integer)value).intValue());
                    }
                }
            }
            ResultSet rs = ps.executeQuery();
            MxsFileManager fm = MxsFileManager.getInstance();
            int num = 0;
            EbMessageVO msg = null;
            while (rs.next()) {
                String obid = rs.getString("obid");
                // Unlike findObject, every obid is kept. The first row for an obid builds the
                // message and later rows only add parts, so the rows need not be grouped by obid.
                msg = (EbMessageVO)map.get(obid);
                if (msg == null) {
                    msg = new EbMessageVO(obid);
                    msg.setCreatedBy(rs.getString("created_by"));
                    msg.setCreatedOn(rs.getTimestamp("created_on"));
                    msg.setModifiedBy(rs.getString("modified_by"));
                    msg.setModifiedOn(rs.getTimestamp("modified_on"));
                    msg.setFromPartyId(rs.getString("from_party_id"));
                    msg.setFromRole(rs.getString("from_role"));
                    msg.setToPartyId(rs.getString("to_party_id"));
                    msg.setToRole(rs.getString("to_role"));
                    msg.setConversationId(rs.getString("conversation_id"));
                    msg.setService(rs.getString("service"));
                    msg.setServiceType(rs.getString("serviceType"));
                    msg.setAction(rs.getString("action"));
                    msg.setMessageId(rs.getString("message_id"));
                    msg.setMsgTimestamp(rs.getTimestamp("msg_timestamp"));
                    msg.setRefToMessageId(rs.getString("ref_to_message_id"));
                    msg.setTimeToLive(rs.getTimestamp("time_to_live"));
                    msg.setDuplicateElimination(rs.getInt("duplicate_elimination"));
                    msg.setSyncReply(rs.getInt("sync_reply"));
                    msg.setAckRequested(rs.getInt("ack_requested"));
                    msg.setMessageOrder(rs.getInt("message_order"));
                    msg.setBoundFor(rs.getInt("bound_for"));
                    msg.setCpaId(rs.getString("cpa_id"));
                    msg.setContentType(rs.getString("content_type"));
                    msg.setStatus(rs.getInt("status"));
                    msg.setUserComment(rs.getString("user_comment"));
                    String msgFilePath = rs.getString("message_file_path");
                    msg.setMessageFilePath(msgFilePath);
                    // Each distinct message's body file is read here through fm.get, so the file
                    // reads grow with the number of messages returned.
                    msg.setContent(fm.get(msgFilePath));
                    msg.setType(rs.getInt("type"));
                    map.put(obid, msg);
                }
                // Get PartInfo
                String piObid = rs.getString("part_obid");
                // Message rows without parts carry a null part_obid from the outer join and add no
                // part.
                if (piObid != null) {
                    PartInfoVO partInfo = new PartInfoVO(piObid);
                    partInfo.setCreatedBy(rs.getString("part_created_by"));
                    partInfo.setCreatedOn(rs.getTimestamp("part_created_on"));
                    partInfo.setModifiedBy(rs.getString("part_modified_by"));
                    partInfo.setModifiedOn(rs.getTimestamp("part_modified_on"));
                    partInfo.setParentType(rs.getInt("parent_type"));
                    partInfo.setParentObid(rs.getString("parent_obid"));
                    partInfo.setPartFilePath(rs.getString("part_file_path"));
                    partInfo.setContentType(rs.getString("part_content_type"));
                    partInfo.setContentTransferEncoding(rs.getString("content_transfer_encoding"));
                    partInfo.setContentId(rs.getString("content_id"));
                    partInfo.setContentDescription(rs.getString("content_description"));
                    partInfo.setSchemaLocation(rs.getString("schema_location"));
                    partInfo.setSchemaVersion(rs.getString("schema_version"));
                    partInfo.setSchemaNamespace(rs.getString("schema_namespace"));
                    partInfo.setDescription(rs.getString("description"));
                    partInfo.setFilename(rs.getString("filename"));
                    msg.addPartInfo(partInfo);
                }
                num++;

            }

        } catch (BfPersistenceException e) {
            throw new MxsDAOException(1007, e);
        } catch (SQLException e) {
            throw new MxsDAOException(1010, e);
        } finally {
            tx.close();
        }
        // HashMap does not keep insertion order, so the returned list need not follow any ORDER BY
        // clause appended above.
        return new ArrayList(map.values());
    }
    /**
     * Reached through executeQuery code 101. The SUM aggregate without GROUP BY yields a single
     * row, which becomes one EbMessageVO carrying the four sums as Integer extensions.
     */
    private ArrayList countMessagesForMonitor() throws MxsDAOException {
        PreparedStatement ps = null;
        ResultSet rs = null;
        ArrayList ret = new ArrayList();
        DBAgent tx = new DBAgent();
        SimpleDateFormat sdfDate = new SimpleDateFormat("yyyy-MM-dd");
        try {
            Connection c = tx.open();
            String sql = _COUNT_SEND_MESSAGE_FOR_MONITOR;
            ps = c.prepareStatement(sql);
            // Both range ends are today's date from the local clock, formatted yyyy-MM-dd. The
            // statement adds 0.99999 of a day to the second end, so the counts span the current
            // day from midnight to 23:59:59.
            ps.setString(1, sdfDate.format(new Date()));
            ps.setString(2, sdfDate.format(new Date()));

            rs = ps.executeQuery();

            // bf_mxs_message records
            while (rs.next()) {
                EbMessageVO msg = new EbMessageVO();
                // When no message matches, SUM gives NULL and getInt returns 0 for it, so each
                // count reads as 0.
                msg.putExtension("send_success", new Integer(rs.getInt("send_success")));
                msg.putExtension("send_fail", new Integer(rs.getInt("send_fail")));
                msg.putExtension("recv_success", new Integer(rs.getInt("recv_success")));
                msg.putExtension("recv_fail", new Integer(rs.getInt("recv_fail")));
                ret.add(msg);
            }

        	// Closes the resources
            rs.close();
            ps.close();

        } catch (BfPersistenceException e) {
            // Open errors map to 1006 here, where the other reads use 1007.
            throw new MxsDAOException(1006, e);
        } catch (SQLException e) {
            throw new MxsDAOException(1010, e);
        } finally {
            // Closes again in case an exception skipped the closes above; errors while closing are
            // ignored, so tx.close still runs.
            try {
                if (rs != null) rs.close();
                if (ps != null) ps.close();
            } catch (Exception e) {}
            tx.close();
        }

        return ret;
    }

    public ArrayList findObjects(QueryCondition qc)
                                          throws MxsDAOException
    {
        // Code 0 reads every matching message with its parts.
        return executeQuery(0, qc);
    }

    /**
     * Counts messages whose msg_timestamp falls in a date range. qc's first two values are the
     * from and to dates as 'YYYY-MM-DD' strings, and the rest become extra AND conditions. With
     * fewer than two values, the dates stay empty strings and no extra condition is applied.
     * result stays 0 if the query returns no row.
     */
    public int countObject(QueryCondition qc)
                            throws MxsDAOException
    {
        int result = 0;
        DBAgent tx = new DBAgent();

        try
        {
            // First two values are the date range, the rest are extra conditions
            QueryCondition qc1 = new QueryCondition();
            int nCond = qc.getSize();

            String fromDate = "";
            String toDate = "";
            if (nCond >= 2)
            {
                fromDate = (String)qc.getValue(0);
                toDate   = (String)qc.getValue(1);

                // Shifts conditions from index 2 onward to index 0 of qc1; for example, values
                // (from, to, status=3) leave qc1 with the single condition status=3.
                for (int n=0; n < nCond-2; n++)
                {
                    qc1.add(qc.getField(n+2), qc.getValue(n+2));
                }
            }

            Connection conn = tx.open();
            PreparedStatement ps = null;
            String sql = _FIND_MESSAGES_COUNT_BY_WHERE_STRING_STATEMENT;


            sql = new StringBuffer().append(sql)
                  .append(" WHERE msg_timestamp between TO_DATE (?, 'YYYY-MM-DD') and TO_DATE (?, 'YYYY-MM-DD') + 0.99999 ")
                  .toString();

            // Append WHERE clause
            nCond = qc1.getSize();
            if (nCond > 0) 
            {
            	
                for (int n = 0; n < nCond; n++) 
                {
                	// A status value of -1 switches that condition from status = ? to status < ?,
                	// with -1 still bound as its value. A status condition must hold an Integer,
                	// because it is cast before the comparison.
                	if(qc1.getField(n).equalsIgnoreCase("status") && ((Integer)qc1.getValue(n)).intValue() == -1)
                    {
                    	sql = new StringBuffer().append(sql)
                              .append(" AND ").append(qc1.getField(n)).append(" < ?").toString();
                    }
                    else
                    {
                	sql = new StringBuffer().append(sql)
                          .append(" AND ").append(qc1.getField(n)).append(" = ?").toString();
                    }
                }
            }

            ps = conn.prepareStatement(sql);

            // Set value
            ps.setString(1, fromDate);
            ps.setString(2, toDate);
            if (nCond > 0) {

                for (int n=0; n < nCond; n++) {

                    Object value = qc1.getValue(n);

                    if (value instanceof String) {

                        ps.setString(n + 3, (String)value);
                    } else if (value instanceof Integer) {
                        ps.setInt(n + 3, ((Integer)value).intValue());
                    }
                }
            }


            ResultSet rs = ps.executeQuery();

            if (rs.next())
            {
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
    private ArrayList findMessages(String fromDate, String toDate,
                                   int start, int end,
                                   QueryCondition qc)
                                   throws MxsDAOException
    {
        ArrayList list = new ArrayList();
        DBAgent tx = new DBAgent();
        try {
            Connection conn = tx.open();
            PreparedStatement ps = null;

            String sql = _sqlSet[2];

            // Append WHERE clause
            int nCond = qc.getSize();

            if (nCond > 0) {

                for (int n = 0; n < nCond; n++) {

                    // Follows the same status rule as countObject: -1 turns the condition into
                    // status < ? with -1 bound, and status values must be Integers.
                    if(qc.getField(n).equalsIgnoreCase("status") && ((Integer)qc.getValue(n)).intValue() == -1)
                    {
                    	sql = new StringBuffer().append(sql)
                              .append(" AND ").append(qc.getField(n)).append(" < ?").toString();
                    }
                    else
                    {
	                    sql = new StringBuffer().append(sql)
	                          .append(" AND ").append(qc.getField(n)).append(" = ?")
	                          .toString();
                    }
                }
            }

            // Closes the subquery opened in _FIND_MESSAGES_BY_WHERE_STRING_STATEMENT. The inner
            // query stops at ROWNUM end, and the outer WHERE drops lines before start.
            sql = new StringBuffer().append(sql)
                  .append(" AND ROWNUM <= ?) ").toString();

            sql = new StringBuffer().append(sql)
                  .append(" WHERE LINE >= ?").toString();

            ps = conn.prepareStatement(sql);
            ps.setString(1, fromDate);
            ps.setString(2, toDate);
            // Set value
            int n = 0;
            if (nCond > 0) {
                for (n = 0; n < nCond; n++) {

                    Object value = qc.getValue(n);

                    if (value instanceof String) {

                        ps.setString(n + 3, (String)value);
                    } else if (value instanceof Integer) {
                        ps.setInt(n + 3, ((Integer)value).intValue());
                    }
                }
            }
            ps.setInt(n + 3, end);
            ps.setInt(n + 4, start);
            ResultSet rs = ps.executeQuery();

            while (rs.next()) {
                String obid = rs.getString("obid");
                EbMessageVO msg = new EbMessageVO(obid);
                msg.setFromPartyId(rs.getString("from_party_id"));
                msg.setFromRole(rs.getString("from_role"));
                msg.setToPartyId(rs.getString("to_party_id"));
                msg.setToRole(rs.getString("to_role"));
                msg.setConversationId(rs.getString("conversation_id"));
                msg.setService(rs.getString("service"));
                msg.setServiceType(rs.getString("serviceType"));
                msg.setAction(rs.getString("action"));
                msg.setMessageId(rs.getString("message_id"));
                msg.setMsgTimestamp(rs.getTimestamp("msg_timestamp"));
                msg.setRefToMessageId(rs.getString("ref_to_message_id"));
                msg.setTimeToLive(rs.getTimestamp("time_to_live"));
                msg.setDuplicateElimination(rs.getInt("duplicate_elimination"));
                msg.setSyncReply(rs.getInt("sync_reply"));
                msg.setAckRequested(rs.getInt("ack_requested"));
                msg.setMessageOrder(rs.getInt("message_order"));
                msg.setBoundFor(rs.getInt("bound_for"));
                msg.setCpaId(rs.getString("cpa_id"));
                msg.setContentType(rs.getString("content_type"));
                msg.setStatus(rs.getInt("status"));
                msg.setMessageFilePath(rs.getString("message_file_path"));
                // user_comment and type are read here, unlike in findMessage. The created and
                // modified fields are not in this statement's column list and stay unset.
                msg.setUserComment(rs.getString("user_comment"));
                msg.setType(rs.getInt("type"));
                list.add(msg);
            }
        } catch (BfPersistenceException e) {
            throw new MxsDAOException(1007, e);
        } catch (SQLException e) {
            throw new MxsDAOException(1010, e);
        } finally {
            tx.close();
        }
        return list;
    }

    /**
     * Single-field update by obid, passed to MxsDAO's updateObject with bf_mxs_message as the
     * table.
     */
    public boolean updateObject(String obid, String field, Object value)
        throws MxsDAOException {
        return super.updateObject(_tableName, obid, field, value);
    }

    /**
     * Rewrites the message row, the body file and each part row under one transaction. The row
     * update runs first, so a file or part failure rolls it back (1008 for file and persistence
     * errors, 1010 for SQL errors). The body is written to the path the value object already
     * holds, rather than through a save strategy as in insertObject.
     */
    public boolean updateObject(MxsObject obj) throws MxsDAOException {

        if (!(obj instanceof EbMessageVO))
            throw new MxsDAOException(1005);

        EbMessageVO msg = (EbMessageVO)obj;
        BfFile msgFile = msg.getContent();

        if (msgFile == null)
            throw new MxsDAOException(1014);

        // Update message
        DBAgent tx = new DBAgent();
        try {
            Connection conn = tx.open();
            PreparedStatement ps = null;

            ps = conn.prepareStatement(_UPDATE_MESSAGE_STATEMENT);
            // Binding follows _UPDATE_MESSAGE_STATEMENT: parameters 1 to 24 are the SET values,
            // and 25 is obid for the WHERE.
            ps.setString(1, msg.getModifiedBy());
            ps.setString(2, msg.getFromPartyId());
            ps.setString(3, msg.getFromRole());
            ps.setString(4, msg.getToPartyId());
            ps.setString(5, msg.getToRole());
            ps.setString(6, msg.getConversationId());
            ps.setString(7, msg.getService());
            ps.setString(8, msg.getServiceType());
            ps.setString(9, msg.getAction());
            ps.setString(10, msg.getMessageId());
            ps.setTimestamp(11, msg.getMsgTimestamp());
            ps.setString(12, msg.getRefToMessageId());
            ps.setTimestamp(13, msg.getTimeToLive());
            ps.setInt(14, msg.getDuplicateElimination());
            ps.setInt(15, msg.getSyncReply());
            ps.setInt(16, msg.getAckRequested());
            ps.setInt(17, msg.getMessageOrder());
            ps.setInt(18, msg.getBoundFor());
            ps.setString(19, msg.getCpaId());
            ps.setString(20, msg.getContentType());
            ps.setInt(21, msg.getStatus());
            ps.setString(22, msg.getMessageFilePath());
            ps.setInt(23, msg.getType());
            ps.setString(24, msg.getUserComment());
            ps.setString(25, msg.getObid());
            ps.executeUpdate();

            // Update message file to disk
            String orgPath = msg.getMessageFilePath();
            MxsFileManager fm = MxsFileManager.getInstance();

            // Runs inside the try, so a BfFileException here rolls back the row update above.
            fm.update(orgPath, msgFile);

            // Update PartInfo using same Connection
            PartInfoAltibaseDAO pDAO = new PartInfoAltibaseDAO();

            Iterator i = msg.getPartInfos().iterator();
            while (i.hasNext()) {
                PartInfoVO partInfo = (PartInfoVO)i.next();
                // Each part takes the message's modifier and is updated on the same connection, so
                // it commits with the row.
                partInfo.setModifiedBy(msg.getModifiedBy());

                pDAO.updateObject(partInfo, conn);
            }

            tx.commit();
        } catch (BfFileException e) {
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

        return true;
    }

    /**
     * Deletes the message row and its part rows, commits, then removes the body file and each
     * part's file. The value object must have content set, or 1014 is thrown before any change.
     */
    public boolean deleteObject(MxsObject obj) throws MxsDAOException {

        if (!(obj instanceof EbMessageVO))
            throw new MxsDAOException(1005);

        EbMessageVO msg = (EbMessageVO)obj;
        BfFile msgFile = msg.getContent();

        if (msgFile == null)
            throw new MxsDAOException(1014);

        // Delete message
        DBAgent tx = new DBAgent();
        try {
            Connection conn = tx.open();
            PreparedStatement ps = null;

            ps = conn.prepareStatement(_DELETE_MESSAGE_STATEMENT);
            ps.setString(1, msg.getObid());
            ps.executeUpdate();

            QueryCondition qc = new QueryCondition();
            qc.add("PARENT_OBID", msg.getObid());
            // Part rows are matched on PARENT_OBID through MxsDAO.deleteObjects, with the part
            // table named explicitly.
            deleteObjects("bf_mxs_part_info", qc);
            tx.commit();

            // Remove file at local disk.
            MxsFileManager fm = MxsFileManager.getInstance();

            // Files are deleted only after the commit, so a failed commit leaves rows and files.
            fm.delete(msg.getMessageFilePath());

            Iterator i = msg.getPartInfos().iterator();
            while (i.hasNext())
            {
                PartInfoVO partInfo = (PartInfoVO)i.next();
                // Part file paths come from msg.getPartInfos() rather than the database, so a
                // message object loaded without its parts leaves those files on disk.
                fm.delete(partInfo.getPartFilePath());
            }
        } catch (BfPersistenceException e) {
            tx.rollback(e);
            throw new MxsDAOException(1009, e);
        } catch (SQLException e) {
            tx.rollback(e);
            throw new MxsDAOException(1010, e);
        } finally {
            tx.close();
        }

        return true;
    }

}
