/*
 * Stores, reads, counts and deletes ebXML message rows in an Oracle table, together with their
 * part-info child rows and the message files kept through MxsFileManager. executeQuery dispatches
 * on an SQL number to getMessagesWithParts, findMessages, findMessage or countMessagesForMonitor,
 * while findObject and countObject build their own SQL. Each public method opens its own DBAgent,
 * and the write methods commit the message row and its part rows on one connection or roll both
 * back. Queries append one "field = ?" clause per QueryCondition entry and then bind values in
 * that same order, so entry order decides placeholder order. Joined message/part rows are folded
 * into one EbMessageVO per obid.
 */
package kr.co.zalsatix.mxs.ebms.dao.oracle;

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
import kr.co.zalsatix.mxs.dao.oracle.PartInfoOracleDAO;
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
 * Oracle DAO for ebXML messages
 */

public class MessageOracleDAO extends MxsDAO {
	
	/**
	 * Used only for the debug entry and exit lines in findObject and findMessage.
	 */
	private static final Logger _logger = Logger.getLogger(MessageOracleDAO.class);

	/**
	 * Concatenated into the SQL fields below; instance field initializers run in textual order, so
	 * this must stay declared above every statement that uses it.
	 */
	private final String _tableName = "bf_mxs_message";

	/**
	 * Child table holding the part-info rows. It is outer-joined by the message queries and
	 * emptied by the date-range delete and by deleteObject through PARENT_OBID.
	 */
	private final String _subTableName = "bf_mxs_part_info";

	/**
	 * Lists 24 columns and 24 placeholders, and insertObject binds them by position 1 to 24 in
	 * this exact column order. Adding a column means changing the column list, the VALUES list and
	 * the bind calls together.
	 */
	private final String _INSERT_MESSAGE_STATEMENT = 
            "INSERT INTO " 
            + _tableName
    		+ " (obid, created_by, from_party_id," 
    		+ " from_role, to_party_id, to_role," 
    		+ " conversation_id, service, serviceType," 
    		+ " action, message_id, msg_timestamp," 
    		+ " ref_to_message_id, time_to_live, duplicate_elimination," 
    		+ " sync_reply, ack_requested, message_order," 
    		+ " bound_for, cpa_id, content_type," 
    		+ " status, message_file_path, type)" 
    		+ " VALUES (?, ?, ?, ?, ?, ?, ?," 
    		+ " ?, ?, ?, ?, ?, ?, ?, ?, ?," 
    		+ " ?, ?, ?, ?, ?, ?, ?, ?)";
	
    
    /**
     * The "(+)" is Oracle's outer-join marker, so a message with no parts still yields one row
     * whose part_* columns are null. Part columns that clash with message columns get a part_
     * prefix. The text ends inside a WHERE clause because callers append " AND msg.<field> = ?"
     * filters directly after it.
     */
    private final String _FIND_MESSAGE_WITH_PART_INFO_STATEMENT 
            = "SELECT msg.*,\t"
		      + "      part.obid part_obid, part.created_by part_created_by,\t"
		      + "      part.created_on part_created_on, part.modified_by part_modified_by,\t"
		      + "      part.modified_on part_modified_on, part.parent_type,\t"
		      + "      part.parent_obid, part.part_file_path,\t"
		      + "      part.content_type part_content_type,\t"
		      + "      part.content_transfer_encoding,\t"
		      + "      part.content_id, part.content_description,\t"
		      + "      part.schema_location, part.schema_version,\t"
		      + "      part.schema_namespace, part.description, part.filename "
		      + " FROM " + _tableName + " msg, " + _subTableName + " part "
		      + "WHERE msg.obid = part.parent_obid(+)";
    
    /**
     * Same projection as the statement above, but also joined to bf_mxs_retry so that only
     * messages with a retry row whose completed flag is 0 are returned. Callers append filters
     * with AND in the same way.
     */
    private final String _FIND_MESSAGE_RETRY_STATEMENT 
            = "SELECT msg.*,\t"
		      + "      part.obid part_obid, part.created_by part_created_by,\t"
		      + "      part.created_on part_created_on, part.modified_by part_modified_by,\t"
		      + "      part.modified_on part_modified_on, part.parent_type,\t"
		      + "      part.parent_obid, part.part_file_path,\t"
		      + "      part.content_type part_content_type,\t"
		      + "      part.content_transfer_encoding,\t"
		      + "      part.content_id, part.content_description,\t"
		      + "      part.schema_location, part.schema_version,\t"
		      + "      part.schema_namespace, part.description, part.filename "
		      + " FROM " + _tableName + " msg, " + "bf_mxs_retry retry" + ", " + _subTableName + " part "
		      + "WHERE msg.obid = part.parent_obid(+) "
		      + "AND retry.message_obid = msg.obid "
		      + "AND retry.completed = 0";
    
    /**
     * countObject appends its own WHERE clause with the timestamp range and the filters.
     */
    private final String _FIND_MESSAGES_COUNT_BY_WHERE_STRING_STATEMENT 
            = "SELECT COUNT(*) CNT from " 
            + _tableName;

    /**
     * The inner query numbers the matching rows with ROWNUM as LINE, in the order the INDEX_DESC
     * hint on BF_MXS_MESSAGE_IDX2 walks them. The statement is left open on purpose: findMessages
     * appends filters, then "AND ROWNUM <= ?)" to close the subquery, then "WHERE LINE >= ?".
     * Start 11 and end 20 therefore give rows numbered 11 through 20. Oracle date arithmetic is in
     * days, so "+ 0.99999" pushes the upper bound forward by about 86399 seconds.
     */
    private final String _FIND_MESSAGES_BY_WHERE_STRING_STATEMENT 
            = "SELECT LINE, obid, from_party_id, from_role, to_party_id, to_role, " 
            	+ " conversation_id, service, servicetype, action, message_id, " 
            	+ " msg_timestamp, ref_to_message_id, time_to_live, duplicate_elimination, " 
            	+ " sync_reply, ack_requested, message_order, bound_for, cpa_id, " 
            	+ " content_type, status, message_file_path, user_comment, type " 
            + " FROM ( " 
            + "   SELECT /*+ INDEX_DESC(A BF_MXS_MESSAGE_IDX2)*/ ROWNUM LINE, A.* " 
            + "     FROM " + _tableName + " A " 
            + "     WHERE msg_timestamp between TO_DATE(?, 'yyyy-mm-dd HH24:MI') " 
            + "          AND TO_DATE(?, 'yyyy-mm-dd HH24:MI') + 0.99999";
    
    /**
     * findMessage appends " WHERE f = ?" for its first condition and " AND f = ?" for each later
     * one.
     */
    private final String _FIND_MESSAGES_STATEMENT 
            = "SELECT * FROM " 
            + _tableName;

    /**
     * Each DECODE yields 1 or 0 per row, and SUM adds them up. A bound_for 1 row counts as
     * SEND_SUCCESS when status is 3 and as SEND_FAIL otherwise. A bound_for 0 row counts as
     * RECV_SUCCESS when status is 3 or 4 and as RECV_FAIL otherwise. The receive DECODEs have no
     * default, so they yield null for other bound_for values, and SUM ignores nulls.
     */
    private final String _COUNT_SEND_MESSAGE_FOR_MONITOR = 
        "\n SELECT SUM(DECODE(bound_for, 1, DECODE(status, 3, 1, 0), 0)) AS SEND_SUCCESS, " +
        "\n SUM(DECODE(bound_for, 1, DECODE(status, 3, 0, 1), 0)) AS SEND_FAIL, " +
        "\n SUM(DECODE(bound_for, 0, DECODE(status, 3, 1, DECODE(status, 4, 1, 0)))) AS RECV_SUCCESS, " +
        "\n SUM(DECODE(bound_for, 0, DECODE(status, 3, 0, DECODE(status, 4, 0, 1)))) AS RECV_FAIL " +
        "\n FROM "+ _tableName +"\n"
        + " WHERE msg_timestamp between TO_DATE(?, 'yyyy-mm-dd HH24:MI') and TO_DATE(?, 'yyyy-mm-dd HH24:MI') + 0.99999";
	    

    /**
     * Position in this array is the internal SQL number. The array is filled when the instance is
     * built, so the statements it names must be declared above it. getMessagesWithParts indexes it
     * with the caller's 0 or 1, findObject uses 0, findMessage uses 3, and countMessagesForMonitor
     * uses 4, which executeQuery reaches through number 101.
     */
    private String[] _sqlSet = {
    		_FIND_MESSAGE_WITH_PART_INFO_STATEMENT, 		//0 findObject(), getMessagesWithParts()
    		_FIND_MESSAGE_RETRY_STATEMENT, 					//1 getMessagesWithParts()
    		_FIND_MESSAGES_BY_WHERE_STRING_STATEMENT, 		//2 findMessages()
    		_FIND_MESSAGES_STATEMENT, 						//3 findMessage()
    		_COUNT_SEND_MESSAGE_FOR_MONITOR					//4 countMessagesForMonitor()
    };

	/**
	 * Has 25 placeholders: 23 for the SET columns from modified_by to type, the 24th for
	 * user_comment and the 25th for the obid in WHERE. modified_on is set by the database with
	 * SYSTIMESTAMP rather than bound. created_by and created_on are left unchanged.
	 */
	private final String _UPDATE_MESSAGE_STATEMENT = 
	        "UPDATE " + _tableName
	        + " SET modified_by=?, modified_on = SYSTIMESTAMP, from_party_id=?, from_role=?, to_party_id=?, to_role=?," 
			+ " conversation_id=?, service=?, serviceType=?, action=?, message_id=?," 
			+ " msg_timestamp=?, ref_to_message_id=?, time_to_live=?, duplicate_elimination=?," 
			+ " sync_reply=?, ack_requested=?, message_order=?, bound_for=?, cpa_id=?," 
			+ " content_type=?, status=?, message_file_path =?, type=?, " 
			+ " user_comment=?"
			+ " WHERE obid=?";

	/**
	 * Removes only the message row; deleteObject deletes the part rows in a separate call.
	 */
	private final String _DELETE_MESSAGE_STATEMENT 
			= "DELETE FROM " 
			+ _tableName + " WHERE obid=?";

	/**
	 * Selects by created_on with day precision ('yyyy-mm-dd'). The "+ 0.99999" stretches the upper
	 * bound to just before the end of the toDate day, so equal from and to dates cover that single
	 * day.
	 */
	private String DELETE_MESSAGE_BY_DATE_STATEMENT 
			= "DELETE FROM " 
			+ _tableName + " WHERE created_on BETWEEN TO_DATE (?, 'yyyy-mm-dd') AND TO_DATE (?, 'yyyy-mm-dd') + 0.99999";
    
	/**
	 * Finds the parts through a subquery on the message table's created_on. It must therefore run
	 * while the parent message rows still exist.
	 */
	private String DELETE_PARTINFO_BY_DATE_STATEMENT = " DELETE FROM "
	    + _subTableName
	    + " part WHERE obid > ' ' AND parent_obid IN (" 
		+ " \t  SELECT obid FROM " + _tableName + " msg"
		+ "\t    WHERE msg.created_on BETWEEN TO_DATE (?, 'yyyy-mm-dd') AND TO_DATE (?, 'yyyy-mm-dd') + 0.99999" + ")";

    
	/**
	 * Runs the update selected by sqlNo; only 100 (delete by date range) is supported.
	 */
	public int executeUpdate(int sqlNo, QueryCondition qc) throws MxsDAOException {
		// Only SQL number 100 with exactly two condition entries is accepted. The entries are read
		// by position, from date first and to date second, as 'yyyy-mm-dd' strings, and their
		// field names are ignored. Any other number or entry count throws.
		if (sqlNo == 100 && qc.getSize() == 2) {
		    String fromDate = (String) qc.getValue(0);
		    String toDate = (String) qc.getValue(1);
		    return deleteMsgByDate( fromDate, toDate);
		} else {
			throw new MxsDAOException(1016);
		}
	}
	
	/**
	 * Delete Messages for From date to To date condition
	 * @param fromDate
	 * @param toDate
	 * @return
	 * @throws MxsDAOException
	 */
	private int deleteMsgByDate(String fromDate, String toDate) throws MxsDAOException {

		// Stays -1 only if an exception leaves the method. Otherwise the second executeUpdate
		// overwrites the part count, so the returned value is the number of message rows deleted.
		int ret = -1;
		DBAgent tx = new DBAgent();
		PreparedStatement ps = null;

		try {

			Connection conn = tx.open();

			// BF_MXS_PART_INFO delete
			String sql = DELETE_PARTINFO_BY_DATE_STATEMENT;

			// Parts are deleted first because their subquery looks up parent messages by
			// created_on. Deleting the messages first would leave no parents for it to match.
			ps = conn.prepareStatement(sql);

			ps.setString(1, fromDate);
			ps.setString(2, toDate);

			ret = ps.executeUpdate();

			// Closed here because ps is reassigned below; the finally block only sees and closes
			// the last statement.
			ps.close();

			// BF_MXS_MESSAGE delete
			sql = DELETE_MESSAGE_BY_DATE_STATEMENT;

			ps = conn.prepareStatement(sql);

			ps.setString(1, fromDate);
			ps.setString(2, toDate);

			ret = ps.executeUpdate();

			// Both deletes share the DBAgent transaction, so they commit together or roll back
			// together.
			tx.commit();

		} catch (BfPersistenceException e) {

			// Rolls back the part delete as well as the message delete before wrapping the error.
			tx.rollback(e);
			throw new MxsDAOException(1009, e);

		} catch (SQLException e) {

			tx.rollback(e);
			throw new MxsDAOException(1010, e);

		} finally {

			if (ps != null) {
				try {
					ps.close();
				} catch (SQLException ignore) {
				}
			}

			tx.close();
		}
		
		return ret;
	}
    
	/**
	 * Runs the query selected by sqlNo (0, 1, 2, 3 or 101).
	 */
	public ArrayList executeQuery(int sqlNo, QueryCondition qc) throws MxsDAOException {
		
		// Number 0 reads messages with parts under any filters; number 1 limits them to messages
		// with an uncompleted retry row.
		if (sqlNo == 0 || sqlNo == 1) {

			return getMessagesWithParts(sqlNo, qc);

		} else if (sqlNo == 2) {
			
			// For number 2, the entries named fromDate, toDate, start and end (matched ignoring
			// case) are pulled out by name. Every other entry is copied into qc1 and becomes an
			// equality filter in findMessages.
			QueryCondition qc1 = new QueryCondition();
			int nCond = qc.getSize();
			String fromDate = "";
			String toDate = "";
			int start = 0;
			int end = 0;

			// The check only counts entries and does not confirm the four names are present. A
			// missing name keeps its default of "" or 0, and fewer than four entries return an
			// empty list without querying.
			if (nCond >= 4) {

				for (int n = 0; n < nCond; n++) {
					String cmn = qc.getField(n);
					
					if (cmn.equalsIgnoreCase("fromDate")) {
						fromDate = (String) qc.getValue(n);
						continue;
					}
					
					if (cmn.equalsIgnoreCase("toDate")) {
						toDate = (String) qc.getValue(n);
						continue;
					}
					
					if (cmn.equalsIgnoreCase("start")) {
						// The start and end values must be Integer objects because of these casts.
						start = ((Integer) qc.getValue(n)).intValue();
						continue;
					}
					
					if (cmn.equalsIgnoreCase("end")) {
						end = ((Integer) qc.getValue(n)).intValue();
						continue;
					}
					
					qc1.add(cmn, qc.getValue(n));
				}
				
				return findMessages(fromDate, toDate, start, end, qc1);

			} else {

				return new ArrayList();
			}
		} else if (sqlNo == 3) {

			// Number 3 returns a list of at most one message without content or parts.
			return findMessage(qc);

		} else if (sqlNo == 101) {

			// Number 101 ignores qc and returns today's send and receive counts.
			return countMessagesForMonitor();

		} else {
			
			throw new MxsDAOException(1016);
		}
	}
	
	/**
	 * Retrieve messages (sqlNo 0) or retry messages which is not completed delievry (sqlNo 1)
	 * @param sqlNo
	 * @param qc
	 * @return
	 * @throws MxsDAOException
	 */
	private ArrayList getMessagesWithParts(int sqlNo, QueryCondition qc) throws MxsDAOException {
		// messages keyed by obid, so that part info rows are merged into one message
		HashMap map = new HashMap();

		// Each call opens its own connection through DBAgent and closes it in the finally block.
		DBAgent tx = new DBAgent();
		PreparedStatement ps = null;
		ResultSet rs = null;

		try {

			Connection conn = tx.open();

			// sqlNo must be 0 or 1 here; executeQuery guarantees that.
			String sql = _sqlSet[sqlNo];
			int nCond = qc.getSize();

			if (nCond > 0) {
				for (int n = 0; n < nCond; n++) {
					// Field names are concatenated into the SQL prefixed with the msg alias; only
					// values go through placeholders. With two conditions "status" and "cpa_id",
					// this appends " AND msg.status = ? AND msg.cpa_id = ?".
					sql = sql + " AND msg." + qc.getField(n) + " = ?";
				}
			}

			if (qc.hasInClause()) {
				// The IN clause text is appended as given, without placeholders.
				sql = sql + " AND " + qc.getInClause();
			}

			if (qc.hasOrderByClause()) {
				sql = sql + " " + qc.getOrderByClause();
			}

			ps = conn.prepareStatement(sql);

			if (nCond > 0) {

				for (int n = 0; n < nCond; n++) {

					Object value = qc.getValue(n);

					// Binding covers only String and Integer values; a value of any other type
					// leaves its placeholder unset.
					if (value instanceof String) {
						ps.setString(n + 1, (String) value);
					} else if (value instanceof Integer) {
						ps.setInt(n + 1, ((Integer) value).intValue());
					}
				}
			}

			rs = ps.executeQuery();

			// The file manager is fetched once. Below, each message's stored file is loaded with
			// fm.get the first time its obid appears.
			MxsFileManager fm = MxsFileManager.getInstance();
			int num = 0;
			EbMessageVO msg = null;

			while (rs.next()) {

				String obid = rs.getString("obid");

				// The outer join returns one row per part, so a message with three parts arrives
				// as three rows. The first row builds the EbMessageVO and stores it under its
				// obid, and every row then adds its part to that same object.
				msg = (EbMessageVO) map.get(obid);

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
					msg.setContent(fm.get(msgFilePath));
					msg.setType(rs.getInt("type"));

					map.put(obid, msg);
				}

				String piObid = rs.getString("part_obid");

				// A null part_obid means the outer join found no part, so the message is kept with
				// an empty part list.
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

			if (rs != null) {
				try {
					rs.close();
				} catch (SQLException ignore) {
				}
			}
			if (ps != null) {
				try {
					ps.close();
				} catch (SQLException ignore) {
				}
			}

			tx.close();
		}

		// The list is built from the HashMap's values, whose iteration order is the map's own. Any
		// ORDER BY clause therefore does not decide the order of the returned messages.
		return new ArrayList(map.values());
	}
	
	/**
	 * send/receive messages count success or failed
	 * @return
	 * @throws MxsDAOException
	 */
	private ArrayList countMessagesForMonitor() throws MxsDAOException {

	    PreparedStatement ps = null;
		ResultSet rs = null;
		ArrayList ret = new ArrayList();
		DBAgent tx = new DBAgent();
		// Both range bounds are today's date, so the counts cover from midnight to the end of the
		// day through the query's "+ 0.99999".
		SimpleDateFormat sdfDate = new SimpleDateFormat("yyyy-MM-dd");

	    try {		    	
			Connection c = tx.open();
			String sql = _sqlSet[4];
			
			ps = c.prepareStatement(sql);
			
			ps.setString(1, sdfDate.format(new Date()));
			ps.setString(2, sdfDate.format(new Date()));

			// An aggregate without GROUP BY yields exactly one row. If no message matches, the
			// SUMs are null and getInt reads them as 0.
			rs = ps.executeQuery();
			
			while(rs.next()) {
				// Each result VO carries no message fields; the four counts travel in its
				// extensions under lower-case keys.
				EbMessageVO msg = new EbMessageVO();
				msg.putExtension("send_success", new Integer(rs.getInt("send_success")));
				msg.putExtension("send_fail", new Integer(rs.getInt("send_fail")));
				msg.putExtension("recv_success", new Integer(rs.getInt("recv_success")));
				msg.putExtension("recv_fail", new Integer(rs.getInt("recv_fail")));
				ret.add(msg);
			}
		} catch (BfPersistenceException e) {
			throw	new MxsDAOException(1006, e);

	    } catch (SQLException e) {
	    	throw new MxsDAOException(1010, e);

	    } finally {
	      if (rs != null) {try {rs.close();} catch (SQLException ignore) {}}
	      if (ps != null) {try {ps.close();} catch (SQLException ignore) {}}
	      tx.close();
	    }	    
		return ret;
	}

	/**
	 * Inserts an ebXML message, its message file and its part infos
	 */
	public boolean insertObject(MxsObject obj) throws MxsDAOException {
		// Non-message objects and messages without content are rejected before any file or
		// database work.
		if (!(obj instanceof EbMessageVO))
			throw new MxsDAOException(1005);

		EbMessageVO msg = (EbMessageVO) obj;
		BfFile msgFile = msg.getContent();

		if (msgFile == null)
			throw new MxsDAOException(1014);

		MxsFileManager fm = MxsFileManager.getInstance();
		String msgFilePath = "";

		try {
			// The content file is saved first, so its returned path can be stored in the row. A
			// save failure throws before any database connection is opened.
			EbmsFileSaveStrategy ebmsFss = new EbmsFileSaveStrategy(fm.getRootDir(), fm.getNumFiles());

			msgFilePath = fm.save(msgFile, ebmsFss);
		} catch (BfFileException e) {
			throw new MxsDAOException(1012, e);
		}

		// Set on the VO so that bind 23 below stores the saved path, and so the caller sees it
		// afterwards.
		msg.setMessageFilePath(msgFilePath);

		DBAgent tx = new DBAgent();
		PreparedStatement ps = null;

		try {
			Connection conn = tx.open();

			// BF_MXS_MESSAGE insert
			ps = conn.prepareStatement(_INSERT_MESSAGE_STATEMENT);
			ps.setString(1, msg.getObid());
			ps.setString( 2, msg.getCreatedBy());
			ps.setString( 3, msg.getFromPartyId());
			ps.setString( 4, msg.getFromRole());
			ps.setString( 5, msg.getToPartyId());
			ps.setString( 6, msg.getToRole());
			ps.setString( 7, msg.getConversationId());
			ps.setString( 8, msg.getService());
			ps.setString( 9, msg.getServiceType());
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

			// BF_MXS_PART_INFO insert
			PartInfoOracleDAO pDAO = new PartInfoOracleDAO();
			// Each part is inserted on the same connection, so the part rows commit or roll back
			// together with the message row.
			Iterator i = msg.getPartInfos().iterator();
			PartInfoVO partInfo = null;

			while (i.hasNext()) {

				partInfo = (PartInfoVO) i.next();
				partInfo.setCreatedBy(msg.getCreatedBy());
				// Every part is stamped with the message's creator and href type 0 before its
				// insert.
				partInfo.setHrefType(0);
				pDAO.insertObject(partInfo, conn);
			}

			tx.commit();

		} catch (BfPersistenceException e) {
			tx.rollback(e);
			// After a rollback the file saved earlier is deleted, so no file is left without a
			// row.
			fm.delete(msgFilePath);
			throw new MxsDAOException(1006, e);
		} catch (SQLException e) {
			tx.rollback(e);
			fm.delete(msgFilePath);
			throw new MxsDAOException(1010, e);
		} finally {
			if (ps != null) {
				try {
					ps.close();
				} catch (SQLException ignore) {
				}
			}
			tx.close();
		}

		return true;
	}

	/**
	 * Uses statement 0 with the same filter building as getMessagesWithParts, but returns a single
	 * message, or null when no row matches.
	 */
	public MxsObject findObject(QueryCondition qc) throws MxsDAOException {

		_logger.debug("==> MessageOracleDAO, findObject(QueryCondition qc)");

		DBAgent tx = new DBAgent();
		EbMessageVO msg = null;
		PreparedStatement ps = null;
		ResultSet rs = null;

		try {

			Connection conn = tx.open();

			String sql = _sqlSet[0];
			int nCond = qc.getSize();

			if (nCond > 0) {
				for (int n = 0; n < nCond; n++) {
					sql = sql + " AND msg." + qc.getField(n) + " = ?";
				}
			}

			if (qc.hasInClause()) {
				sql = sql + " AND " + qc.getInClause();
			}

			if (qc.hasOrderByClause()) {
				sql = sql + " " + qc.getOrderByClause();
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

			rs = ps.executeQuery();

			MxsFileManager fm = MxsFileManager.getInstance();
			HashMap map = new HashMap();
			int cnt = 0;

			while (rs.next()) {

				String obid = rs.getString("obid");

				// A second distinct obid ends the loop, so only the first message is built. Its
				// parts are complete only if all of its rows come before any row of another
				// message.
				if (!map.containsKey(obid)) {

					// only the first message is returned
					if (cnt == 1) {
						break;
					}
					msg = (EbMessageVO) map.get(obid);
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
					// Like getMessagesWithParts, this loads the stored content file through
					// fm.get.
					msg.setContent(fm.get(msgFilePath));
					msg.setUserComment(rs.getString("user_comment"));
					msg.setType(rs.getInt("type"));

					map.put(obid, msg);

					cnt = cnt + 1;
				}

				String piObid = rs.getString("part_obid");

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
			}
		} catch (BfPersistenceException e) {

			throw new MxsDAOException(1007, e);

		} catch (SQLException e) {

			throw new MxsDAOException(1010, e);

		} finally {

			if (rs != null) {
				try {
					rs.close();
				} catch (SQLException ignore) {
				}
			}
			if (ps != null) {
				try {
					ps.close();
				} catch (SQLException ignore) {
				}
			}

			tx.close();
		}

		_logger.debug("<== MessageOracleDAO, findObject(QueryCondition qc)");

		return msg;
	}

	/**
	 * Retrieve EbMSmessage(<code>EbMessageVO</code>) informations
	 * 
	 * @param qc
	 * @return ArrayList
	 * @throws MxsDAOException
	 */
	private ArrayList findMessage(QueryCondition qc) throws MxsDAOException {

		_logger.debug("==> MessageOracleDAO, fineMessage");

		DBAgent tx = new DBAgent();
		ArrayList list = new ArrayList();
		PreparedStatement ps = null;
		ResultSet rs = null;

		try {
			Connection conn = tx.open();
			String sql = _sqlSet[3];
			// The first condition opens the WHERE clause and every later one joins with AND. With
			// no conditions the whole table is selected.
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

			rs = ps.executeQuery();

			// Only the first row is read, so the list holds zero or one message. Content, parts,
			// user_comment and type are not loaded here.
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
				msg.setMessageFilePath(rs.getString("message_file_path"));

				list.add(msg);
			}

		} catch (BfPersistenceException e) {
			throw new MxsDAOException(1007, e);
		} catch (SQLException e) {
			throw new MxsDAOException(1010, e);
		} finally {
			if (rs != null) {
				try {
					rs.close();
				} catch (SQLException ignore) {
				}
			}
			if (ps != null) {
				try {
					ps.close();
				} catch (SQLException ignore) {
				}
			}
			tx.close();
		}

		_logger.debug("<== MessageOracleDAO, fineMessage(QueryCondition qc)");

		return list;
	}

	/**
	 * Delegates to executeQuery with SQL number 0
	 */
	public ArrayList findObjects(QueryCondition qc) throws MxsDAOException {
		// Same result as executeQuery(0, qc): messages with their parts and loaded content, under
		// the given filters.
		return executeQuery(0, qc);
	}

	public int countObject(QueryCondition qc) throws MxsDAOException {

		int result = 0;
		DBAgent tx = new DBAgent();
		PreparedStatement ps = null;
		ResultSet rs = null;

		try {

			QueryCondition qc1 = new QueryCondition();
			int nCond = qc.getSize();
			String fromDate = "";
			String toDate = "";

			// The first two values are taken by position as the from and to dates in 'yyyy-mm-dd
			// HH24:MI' form, whatever their field names. Later entries become filters. With fewer
			// than two entries, both dates stay "".
			if (nCond >= 2) {

				fromDate = (String) qc.getValue(0);
				toDate = (String) qc.getValue(1);
				
				for (int n = 0; n < (nCond - 2); n++) {
					qc1.add(qc.getField(n+2), qc.getValue(n+2));
				}			

			}

			Connection conn = tx.open();
			String sql = _FIND_MESSAGES_COUNT_BY_WHERE_STRING_STATEMENT;

			sql = sql
					+ " WHERE "
					+ "msg_timestamp between "
					+ "TO_DATE(?, 'yyyy-mm-dd HH24:MI')"
					+ " and TO_DATE(?, 'yyyy-mm-dd HH24:MI') + 0.99999 ";
			// start time and end time

			nCond = qc1.getSize();

			if (nCond > 0) {

				for (int n = 0; n < nCond; n++) {

					// A status filter whose value is -1 becomes "status < ?", and that same -1 is
					// still bound as the value. For this check the status value must be an
					// Integer.
					if (qc1.getField(n).equalsIgnoreCase("status") && ( ((Integer)qc1.getValue(n)).intValue() == -1) ) {
						sql = sql + " AND " + qc1.getField(n) + " < ?";
					} else {
						sql = sql + " AND " + qc1.getField(n) + " = ?";
					}
					
				}
			}

			ps = conn.prepareStatement(sql);
			// Placeholders 1 and 2 are the dates, so filter values start at position 3, hence the
			// n + 3 below.
			ps.setString(1, fromDate);
			ps.setString(2, toDate);

			if (nCond > 0) {
				for (int n = 0; n < nCond; n++) {

					Object value = qc1.getValue(n);
					
					if (value instanceof String) {
						ps.setString(n + 3, (String) value);
					} else if (value instanceof Integer) {
						ps.setInt(n + 3, ((Integer) value).intValue());
					}
				}
			}

			rs = ps.executeQuery();

			if (rs.next()) {
				// COUNT(*) always returns one row; result stays 0 only if no row is read.
				result = rs.getInt(1);
			}

		} catch (BfPersistenceException e) {
			throw new MxsDAOException(1007, e);
		} catch (SQLException e) {
			throw new MxsDAOException(1010, e);
		} finally {
			if (rs != null) {
				try {
					rs.close();
				} catch (SQLException ignore) {
				}
			}
			if (ps != null) {
				try {
					ps.close();
				} catch (SQLException ignore) {
				}
			}

			tx.close();
		}

		return result;
	}

	/** 
	 * retrieve messages returned a certain range
	 */
	private ArrayList findMessages(String fromDate, String toDate, int start, int end, QueryCondition qc)
			throws MxsDAOException {

		ArrayList list = new ArrayList();
		DBAgent tx = new DBAgent();

		PreparedStatement ps = null;
		ResultSet rs = null;

		try {

			Connection conn = tx.open();
			String sql = _FIND_MESSAGES_BY_WHERE_STRING_STATEMENT;

			int nCond = qc.getSize();

			if (nCond > 0) {

				for (int n = 0; n < nCond; n++) {

					// Handles a status value of -1 the same way as countObject, so the count and
					// the page filter alike.
					if (qc.getField(n).equalsIgnoreCase("status") && ( ((Integer)qc.getValue(n)).intValue() == -1) ) {
						sql = sql + " AND " + qc.getField(n) + " < ?";
					} else {
						sql = sql + " AND " + qc.getField(n) + " = ?";
					}
					
				}
			}
			
			// Closes the inner query and caps ROWNUM at end; the outer WHERE then drops rows
			// numbered below start.
			sql = sql + " AND ROWNUM <= ?) ";
			
			sql = sql + " WHERE LINE >= ?";

			ps = conn.prepareStatement(sql);
			ps.setString(1, fromDate);
			ps.setString(2, toDate);
			
			// n is declared outside the loop so it equals nCond afterwards. With two filters, end
			// binds to 5 and start to 6. With none, they bind to 3 and 4.
			int n = 0;
			
			if (nCond > 0) {
				for (n = 0; n < nCond; n++) {

					Object value = qc.getValue(n);
					
					if (value instanceof String) {
						ps.setString(n + 3, (String) value);
					} else if (value instanceof Integer) {
						ps.setInt(n + 3, ((Integer) value).intValue());
					}
				}
			}

			ps.setInt(n + 3, end);
			ps.setInt(n + 4, start);
			
			rs = ps.executeQuery();

			while (rs.next()) {

				String obid = rs.getString("obid");

				// Page rows carry no created_by/created_on, content or parts; only the selected
				// columns are copied.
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
				msg.setUserComment(rs.getString("user_comment"));
				msg.setType(rs.getInt("type"));

				list.add(msg);
			}

		} catch (BfPersistenceException e) {
			throw new MxsDAOException(1007, e);
		} catch (SQLException e) {
			throw new MxsDAOException(1010, e);
		} finally {
			if (rs != null) {
				try {
					rs.close();
				} catch (SQLException ignore) {
				}
			}
			if (ps != null) {
				try {
					ps.close();
				} catch (SQLException ignore) {
				}
			}
			tx.close();
		}

		return list;
	}

	public boolean updateObject(String obid, String field, Object value) throws MxsDAOException {

		// Delegates to the base class with this table's name to update the single named column of
		// the row with this obid.
		return super.updateObject(_tableName, obid, field, value);
	}

	/**
	 * Updates an ebXML message, its message file and its part infos
	 */
	public boolean updateObject(MxsObject obj) throws MxsDAOException {

		if (!(obj instanceof EbMessageVO)) {
			throw new MxsDAOException(1005);
		}

		EbMessageVO msg = (EbMessageVO) obj;
		BfFile msgFile = msg.getContent();

		// Content is required because the stored file is rewritten from it below.
		if (msgFile == null) {
			throw new MxsDAOException(1014);
		}

		DBAgent tx = new DBAgent();
		PreparedStatement ps = null;

		try {
			Connection conn = tx.open();

			// update BF_MXS_MESSAGE table
			ps = conn.prepareStatement(_UPDATE_MESSAGE_STATEMENT);
			ps.setString( 1, msg.getModifiedBy());
			ps.setString( 2, msg.getFromPartyId());
			ps.setString( 3, msg.getFromRole());
			ps.setString( 4, msg.getToPartyId());
			ps.setString( 5, msg.getToRole());
			ps.setString( 6, msg.getConversationId());
			ps.setString( 7, msg.getService());
			ps.setString( 8, msg.getServiceType());
			ps.setString( 9, msg.getAction());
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

			// The file is rewritten in place at the path already recorded on the VO, so the
			// message_file_path column keeps matching it.
			String orgPath = msg.getMessageFilePath();

			MxsFileManager fm = MxsFileManager.getInstance();
			fm.update(orgPath, msgFile);

			// update BF_MXS_PART_INFO table
			PartInfoOracleDAO pDAO = new PartInfoOracleDAO();
			Iterator i = msg.getPartInfos().iterator();

			while (i.hasNext()) {

				PartInfoVO partInfo = (PartInfoVO) i.next();
				partInfo.setModifiedBy(msg.getModifiedBy());
				// Parts are updated on the same connection and commit together with the message
				// row. Each part is stamped with the message's modifier first.
				pDAO.updateObject(partInfo, conn);
			}

			tx.commit();

		} catch (BfFileException e) {
			// A file write failure also rolls back the row update that ran before it.
			tx.rollback(e);
			throw new MxsDAOException(1008, e);
		} catch (BfPersistenceException e) {
			tx.rollback(e);
			throw new MxsDAOException(1008, e);
		} catch (SQLException e) {
			tx.rollback(e);
			throw new MxsDAOException(1010, e);
		} finally {
			if (ps != null) {
				try {
					ps.close();
				} catch (SQLException ignore) {
				}
			}
			tx.close();
		}

		return true;
	}

	/**
	 * Deletes an ebXML message, its part infos and their saved files
	 */
	public boolean deleteObject(MxsObject obj) throws MxsDAOException {
		if (!(obj instanceof EbMessageVO))
			throw new MxsDAOException(1005);

		EbMessageVO msg = (EbMessageVO) obj;
		BfFile msgFile = msg.getContent();

		if (msgFile == null)
			throw new MxsDAOException(1014);

		DBAgent tx = new DBAgent();
		PreparedStatement ps = null;

		try {

			Connection conn = tx.open();

			// delete to BF_MXS_MESSAGE table
			ps = conn.prepareStatement(_DELETE_MESSAGE_STATEMENT);
			ps.setString(1, msg.getObid());

			ps.executeUpdate();

			// delete to PART_INFO table
			QueryCondition qc = new QueryCondition();
			// Part rows are matched through PARENT_OBID and deleted by the base class's
			// deleteObjects.
			qc.add("PARENT_OBID", msg.getObid());

			deleteObjects(_subTableName, qc);

			tx.commit();

			// delete to the saved file
			MxsFileManager fm = MxsFileManager.getInstance();
			// Files are deleted only after the commit, so a failed database delete leaves every
			// file in place. The message file is removed first, then each part's file path.
			fm.delete(msg.getMessageFilePath());

			Iterator i = msg.getPartInfos().iterator();

			while (i.hasNext()) {
				PartInfoVO partInfo = (PartInfoVO) i.next();
				fm.delete(partInfo.getPartFilePath());
			}

		} catch (BfPersistenceException e) {

			tx.rollback(e);
			throw new MxsDAOException(1009, e);

		} catch (SQLException e) {

			tx.rollback(e);
			throw new MxsDAOException(1010, e);

		} finally {

			if (ps != null) {
				try {
					ps.close();
				} catch (SQLException ignore) {
				}
			}

			tx.close();
		}

		return true;
	}
}
