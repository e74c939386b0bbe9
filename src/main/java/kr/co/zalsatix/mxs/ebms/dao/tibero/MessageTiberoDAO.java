/*
 * Persists message records in bf_mxs_message and their part rows in bf_mxs_part_info, keeping each
 * message body as a file through MxsFileManager and storing that file's path in the row. Every
 * public operation opens its own DBAgent, runs prepared SQL, commits, and on
 * BfPersistenceException or SQLException rolls back and rethrows as MxsDAOException with a numeric
 * code, closing the agent in finally. Queries are built by appending QueryCondition field names as
 * SQL text and then binding its String or Integer values in the same order, so every appended
 * placeholder must get a value. executeQuery dispatches by number to joined message-and-part
 * reads, a paged date-range list, a single-row lookup and monitor counts; executeUpdate supports
 * only a date-range purge.
 */
package kr.co.zalsatix.mxs.ebms.dao.tibero;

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
import kr.co.zalsatix.mxs.dao.tibero.PartInfoTiberoDAO;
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
 * Extends MxsDAO, whose table-generic updateObject and deleteObjects are reused here for
 * single-field updates and for removing part rows.
 */
public class MessageTiberoDAO extends MxsDAO {
	
	private static final Logger _logger = Logger.getLogger(MessageTiberoDAO.class);
	
	/**
	 * Table names passed to the inherited generic helpers; the SQL strings below spell the names
	 * out again, so a rename must touch both.
	 */
	private final String _tableName = "bf_mxs_message";
	private final String _subTableName = "bf_mxs_part_info";
		
	/**
	 * Twenty-four placeholders whose order must match the setter indexes in insertObject exactly;
	 * created_on and the modified columns are not listed here.
	 */
	private final String _INSERT_MESSAGE_STATEMENT = "INSERT INTO " + _tableName + " (" +
				"obid, created_by, from_party_id, from_role," +
				" to_party_id, to_role, " +
				"conversation_id, service, serviceType, action, message_id," +
				" msg_timestamp, ref_to_message_id, time_to_live," +
				" duplicate_elimination, sync_reply, ack_requested," +
				" message_order, bound_for, cpa_id, content_type," +
				" status, message_file_path, type)" +
				" VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)";
		
	/**
	 * The (+) makes this an outer join, so a message with no parts still yields one row whose part
	 * columns are null. Part columns are aliased with a part_ prefix so they do not clash with
	 * msg.* columns such as obid or content_type. The text ends inside a WHERE clause, so callers
	 * append further filters with " AND ".
	 */
	private final String _FIND_MESSAGE_WITH_PART_INFO_STATEMENT =
		"SELECT msg.*," +
		"\t      part.obid part_obid, part.created_by part_created_by," +
		"\t      part.created_on part_created_on, part.modified_by part_modified_by," +
		"\t      part.modified_on part_modified_on, part.parent_type," +
		"\t      part.parent_obid, part.part_file_path," +
		"\t      part.content_type part_content_type," +
		"\t      part.content_transfer_encoding," +
		"\t      part.content_id, part.content_description," +
		"\t      part.schema_location, part.schema_version," +
		"\t      part.schema_namespace, part.description, part.filename" +		
		"  FROM bf_mxs_message msg, bf_mxs_part_info part" +
		" WHERE msg.obid = part.parent_obid(+)";
	
	/**
	 * Same column list as the joined read, but the inner join with bf_mxs_retry keeps only
	 * messages that have a retry row whose completed flag is 0.
	 */
	private final String _FIND_MESSAGE_RETRY_STATEMENT =
		"SELECT msg.*," +
		"\t      part.obid part_obid, part.created_by part_created_by," +
		"\t      part.created_on part_created_on, part.modified_by part_modified_by," +
		"\t      part.modified_on part_modified_on, part.parent_type," +
		"\t      part.parent_obid, part.part_file_path," +
		"\t      part.content_type part_content_type," +
		"\t      part.content_transfer_encoding," +
		"\t      part.content_id, part.content_description," +
		"\t      part.schema_location, part.schema_version," +
		"\t      part.schema_namespace, part.description, part.filename" +		
		"  FROM bf_mxs_message msg, bf_mxs_retry retry, bf_mxs_part_info part" +
		" WHERE msg.obid = part.parent_obid(+)" +
		" AND retry.message_obid = msg.obid" +
		" AND retry.completed = 0";
	
	/**
	 * Has no WHERE clause; countObject appends the date range and any extra filters.
	 */
	private final String _FIND_MESSAGES_COUNT_BY_WHERE_STRING_STATEMENT = 
		"SELECT COUNT(*) CNT from bf_mxs_message";
	
	/**
	 * Left unterminated on purpose: it stops inside the inner subquery, and findMessages appends
	 * filters, then "AND ROWNUM <= ?)" and "WHERE LINE >= ?". The hint asks for a descending scan
	 * of BF_MXS_MESSAGE_IDX2, which decides which rows get the low LINE numbers. Adding 0.99999 of
	 * a day (about 86399 seconds) stretches the end bound to 23:59:59 of toDate.
	 */
	private final String _FIND_MESSAGES_BY_WHERE_STRING_STATEMENT = 
		"SELECT LINE, obid, from_party_id, from_role, to_party_id, to_role, " +
		" conversation_id, service, servicetype, action, message_id, " +
		" msg_timestamp, ref_to_message_id, time_to_live, duplicate_elimination, " +
		" sync_reply, ack_requested, message_order, bound_for, cpa_id, " +
		" content_type, status, message_file_path, user_comment, type " +
		" FROM (" + 
		"    SELECT /*+ INDEX_DESC(A BF_MXS_MESSAGE_IDX2)*/ ROWNUM LINE, A.*" +
		"      FROM bf_mxs_message A" + 
		"      WHERE msg_timestamp between TO_DATE (?) " +
		"          AND TO_DATE (?) + 0.99999";
	
	/**
	 * Has no WHERE clause, so findMessage opens its first filter with " WHERE " and the rest with
	 * " AND ".
	 */
	private final String _FIND_MESSAGES_STATEMENT = 
		"SELECT * FROM bf_mxs_message";
	
	// 관리자 모니터링 - 전송/수신 결과 count
	private final String _COUNT_SEND_MESSAGE_FOR_MONITOR = 
		  "\n SELECT SUM(DECODE(bound_for, 1, DECODE(status, 3, 1, 0), 0)) AS SEND_SUCCESS, " +
		  "\n SUM(DECODE(bound_for, 1, DECODE(status, 3, 0, 1), 0)) AS SEND_FAIL, " +
		  "\n SUM(DECODE(bound_for, 0, DECODE(status, 3, 1, DECODE(status, 4, 1, 0)))) AS RECV_SUCCESS, " +
		  "\n SUM(DECODE(bound_for, 0, DECODE(status, 3, 0, DECODE(status, 4, 0, 1)))) AS RECV_FAIL " +
		  "\n FROM bf_mxs_message" + 
		  "\n WHERE msg_timestamp between TO_DATE(?) and TO_DATE(?) + 0.99999";
	
	/**
	 * Indexed by sqlNo in getMessagesWithParts, so entries 0 and 1 must stay the with-parts and
	 * retry statements in that order.
	 */
	private String[] _sqlSet = {
			_FIND_MESSAGE_WITH_PART_INFO_STATEMENT ,
			_FIND_MESSAGE_RETRY_STATEMENT,
			_FIND_MESSAGES_BY_WHERE_STRING_STATEMENT,
			_FIND_MESSAGES_STATEMENT,
			_COUNT_SEND_MESSAGE_FOR_MONITOR
		};
	
	/**
	 * Twenty-five placeholders with obid last; modified_on comes from the database clock, and
	 * created_by and created_on are never changed by an update.
	 */
	private final String _UPDATE_MESSAGE_STATEMENT = 
		"UPDATE bf_mxs_message SET modified_by=?, modified_on = SYSTIMESTAMP, from_party_id=?, from_role=?," +
		" to_party_id=?, to_role=?, " +
		"conversation_id=?, service=?, serviceType=?, action=?, message_id=?," +
		" msg_timestamp=?, ref_to_message_id=?, time_to_live=?," +
		" duplicate_elimination=?, sync_reply=?, ack_requested=?," +
		" message_order=?, bound_for=?, cpa_id=?, content_type=?," +
		" status=?, message_file_path =?, type=?, " +
		" user_comment=?" +
		" WHERE obid=?";		
		
	private final String _DELETE_MESSAGE_STATEMENT = 
		"DELETE FROM bf_mxs_message WHERE obid=?";
	/**
	 * Selects by created_on, not msg_timestamp, and parses both bounds as yyyy-mm-dd strings; the
	 * end bound is stretched to the last second of that day.
	 */
	private String DELETE_MESSAGE_BY_DATE_STATEMENT = 
		"DELETE FROM bf_mxs_message WHERE created_on BETWEEN TO_DATE (?, 'yyyy-mm-dd') AND TO_DATE (?, 'yyyy-mm-dd') + 0.99999";
	/**
	 * Finds parts through their parent messages' created_on, so it must run while those message
	 * rows still exist.
	 */
	private String DELETE_PARTINFO_BY_DATE_STATEMENT = 
		" DELETE FROM bf_mxs_part_info part WHERE obid > ' ' AND parent_obid IN ( " +
		"\t  SELECT obid FROM bf_mxs_message msg" +
		"\t    WHERE msg.created_on BETWEEN TO_DATE (?, 'yyyy-mm-dd') AND TO_DATE (?, 'yyyy-mm-dd') + 0.99999)";
		
	/**
	 * Saves the body file first, then inserts the message row and each part row on one connection
	 * so they commit or roll back together. Throws 1005 for a non-EbMessageVO, 1014 when content
	 * is null, 1012 when the file cannot be saved, 1006 or 1010 on database failure; returns true
	 * otherwise.
	 */
	public boolean insertObject(MxsObject obj) throws MxsDAOException {
		if (!(obj instanceof EbMessageVO))
			throw new MxsDAOException(1005);
		EbMessageVO msg = (EbMessageVO) obj;
		BfFile msgFile = msg.getContent();
		if (msgFile == null)
			throw new MxsDAOException(1014);
		MxsFileManager fm = MxsFileManager.getInstance();
		String msgFilePath = "";
		try {
			EbmsFileSaveStrategy ebmsFss = new EbmsFileSaveStrategy(fm.getRootDir(), fm.getNumFiles());
			// The returned path is where the file manager placed the body; it is stored on the VO
			// and written into message_file_path.
			msgFilePath = fm.save(msgFile, ebmsFss);
		} catch (BfFileException e) {
			throw new MxsDAOException(1012, e);
		}
		msg.setMessageFilePath(msgFilePath);
		DBAgent tx = new DBAgent();
		try {
			Connection conn = tx.open();
			PreparedStatement ps = null;
			ps = conn.prepareStatement(_INSERT_MESSAGE_STATEMENT);

			ps.setString(  1, msg.getObid() );
			ps.setString(  2, msg.getCreatedBy());
			ps.setString(  3, msg.getFromPartyId());
			ps.setString(  4, msg.getFromRole() );
			ps.setString(  5, msg.getToPartyId() );
			ps.setString(  6, msg.getToRole());
			ps.setString(  7, msg.getConversationId() );
			ps.setString(  8, msg.getService() );
			ps.setString(  9, msg.getServiceType() );
			ps.setString( 10, msg.getAction() );
			ps.setString( 11, msg.getMessageId() );
			ps.setTimestamp( 12, msg.getMsgTimestamp() );
			ps.setString( 13, msg.getRefToMessageId() );
			ps.setTimestamp( 14, msg.getTimeToLive() );
			ps.setInt( 15, msg.getDuplicateElimination() );
			ps.setInt( 16, msg.getSyncReply() );
			ps.setInt( 17, msg.getAckRequested() );
			ps.setInt( 18, msg.getMessageOrder() );
			ps.setInt( 19, msg.getBoundFor() );
			ps.setString( 20, msg.getCpaId() );
			ps.setString( 21, msg.getContentType() );
			ps.setInt( 22, msg.getStatus() );
			ps.setString( 23, msg.getMessageFilePath() );
			ps.setInt( 24, msg.getType() );
			
			ps.executeUpdate();
			
			// Parts are inserted through the caller's connection, so they join this transaction
			// instead of committing on their own.
			PartInfoTiberoDAO pDAO = new PartInfoTiberoDAO();

			Iterator i = msg.getPartInfos().iterator();
			
			while (i.hasNext()) {
				PartInfoVO partInfo = (PartInfoVO) i.next();
				// Each part inherits the message's creator and is given href type 0 before its
				// insert.
				partInfo.setCreatedBy(msg.getCreatedBy());
				partInfo.setHrefType(0);
				pDAO.insertObject(partInfo, conn);
			}
			
			// Commits only after every part row succeeds; a failure on any part rolls back the
			// message row as well.
			tx.commit();
		} catch (BfPersistenceException e) {
			tx.rollback(e);
			// Removes the already saved body file so a failed insert leaves no orphaned file
			// behind.
			fm.delete(msgFilePath);
			throw new MxsDAOException(1006, e);
		} catch (SQLException e) {
			tx.rollback(e);
			fm.delete(msgFilePath);
			throw new MxsDAOException(1010, e);
		} finally {
			tx.close();
		}
		return true;
	}

	/**
	 * Reads the first message matching the conditions, with its parts, from the outer-joined
	 * statement, and loads its body file. Returns null when no row matches. Only rows of the first
	 * obid seen are read; the loop stops at the first row of a different message.
	 */
	public MxsObject findObject(QueryCondition qc) throws MxsDAOException {
		_logger.debug("==> MessageTiberoDAO, findObject(QueryCondition qc)");
		DBAgent tx = new DBAgent();
		EbMessageVO msg = null;
			try {
			Connection conn = tx.open();
			PreparedStatement ps = null;
			
			String sql = _FIND_MESSAGE_WITH_PART_INFO_STATEMENT;
			// Each condition becomes "AND msg.<field> = ?", so field names must be real
			// bf_mxs_message columns.
			int nCond = qc.getSize();

			if (nCond > 0) {
				for (int n = 0; n < nCond; n++)
					sql = sql + " AND msg." + qc.getField(n) + " = ?";
			}

			if (qc.hasInClause()) {
				// The in-clause is inserted as raw text with no bound values, so parameter indexes
				// still run 1..nCond.
				sql = sql + " AND " + qc.getInClause();
			}

			if (qc.hasOrderByClause()) {
				sql = sql + " " + qc.getOrderByClause();
			}

			ps = conn.prepareStatement(sql);

			// Only String and Integer values are bound; placeholder n+1 matches the n-th appended
			// field.
			if (nCond > 0) {
				for (int n = 0; n < nCond; n++) {
					Object value = qc.getValue(n);
					if (value instanceof String)
						ps.setString(n + 1, (String) value);
					else if (value instanceof Integer)
						ps.setInt(n + 1, ((Integer) value).intValue());
				}
			}

			ResultSet rs = ps.executeQuery();
			MxsFileManager fm = MxsFileManager.getInstance();
			HashMap map = new HashMap();
			int cnt = 0;
			while (rs.next()) {
				String obid = rs.getString("obid");
				// A new obid starts a message; after the first message has been built (cnt is 1),
				// a second obid ends the loop.
				if ( !map.containsKey(obid) ) {
					// 두번째 메시지의 Row가 나오면 중단
					if ( cnt == 1 )
						break;
					msg = (EbMessageVO) map.get( obid );
					msg = new EbMessageVO(obid);
					msg.setCreatedBy(rs.getString("created_by"));
					msg.setCreatedOn(rs.getTimestamp("created_on"));
					msg.setModifiedBy(rs.getString("modified_by"));
					msg.setModifiedOn(rs.getTimestamp("modified_on"));
					msg.setFromPartyId(rs.getString("from_party_id"));
					msg.setFromRole(rs.getString("from_role"));
					msg.setToPartyId(rs.getString("to_party_id"));
					msg.setToRole(rs.getString("to_role"));
					msg.setConversationId( rs.getString( "conversation_id" ) );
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
					// Loads the body through the file manager using the stored path, so the VO
					// carries its content as well as its path.
					msg.setContent(fm.get(msgFilePath));
					msg.setUserComment(rs.getString("user_comment"));
					msg.setType( rs.getInt("type") );
					map.put( obid, msg );
					cnt++;
				}
				
				String piObid = rs.getString("part_obid");
				// A null part_obid is the outer join's row for a message without parts, so no
				// PartInfoVO is built.
				if ( piObid == null )
					continue;
				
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
		
		_logger.debug("<== MessageTiberoDAO, findObject(QueryCondition qc)");
		return msg;
	}
	
	/**
	 * Runs a plain SELECT on bf_mxs_message with equality filters and no part join. Only the first
	 * result row is read, so the list holds zero or one message. Used by executeQuery for sqlNo 3.
	 */
	private ArrayList findMessage(QueryCondition qc)
	throws MxsDAOException {
		_logger.debug("==> MessageTiberoDAO, fineMessage");
		DBAgent tx = new DBAgent();
		ArrayList list = new ArrayList();
		
		try {
			Connection conn = tx.open();
			PreparedStatement ps = null;
			String sql = _FIND_MESSAGES_STATEMENT;
			// Starts as " WHERE " and switches to " AND " after the first field, e.g. two fields
			// give "WHERE a = ? AND b = ?".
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
					if (value instanceof String)
						ps.setString(n+1, (String) value);
					else if (value instanceof Integer)
						ps.setInt(n+1, ((Integer) value).intValue());
				}
			}
	
			ResultSet rs = ps.executeQuery();
	
			if ( rs.next() ) {
				EbMessageVO msg = new EbMessageVO(rs.getString("obid"));
				msg.setCreatedBy(rs.getString("created_by"));
				msg.setCreatedOn(rs.getTimestamp("created_on"));
				msg.setModifiedBy(rs.getString("modified_by"));
				msg.setModifiedOn(rs.getTimestamp("modified_on"));
				msg.setFromPartyId(rs.getString("from_party_id"));
				msg.setFromRole(rs.getString("from_role"));
				msg.setToPartyId(rs.getString("to_party_id"));
				msg.setToRole(rs.getString("to_role"));
				msg.setConversationId( rs.getString( "conversation_id" ) );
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
				// Only the path is set; the body file is not loaded and user_comment and type are
				// not read here.
				msg.setMessageFilePath(rs.getString("message_file_path"));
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
		
		_logger.debug("<== MessageTiberoDAO, fineMessage(QueryCondition qc)");
		return list;
	}
	
	/**
	 * Accepts only sqlNo 100 with exactly two values, taken by position as the from and to dates
	 * in yyyy-mm-dd form; anything else throws 1016. Returns the count of deleted message rows.
	 */
	public int executeUpdate(int sqlNo, QueryCondition qc) throws MxsDAOException {

		if ( sqlNo != 100 || qc.getSize() != 2 )
			throw new MxsDAOException(1016);

		return deleteMsgByDate( (String)qc.getValue(0), (String)qc.getValue(1));
		

	}
	
	/**
	 * Deletes the parts and then the messages created within the date range, in one transaction.
	 * Both statements bind the same two date strings.
	 */
	private int deleteMsgByDate(String fromDate, String toDate) throws MxsDAOException {
		int ret = -1;
		DBAgent tx = new DBAgent();
		
		try {
			Connection conn = tx.open();
			PreparedStatement ps = null;
			// Parts go first because their delete finds targets through the message rows; deleting
			// messages first would leave the subquery empty.
			String sql = DELETE_PARTINFO_BY_DATE_STATEMENT;
			ps = conn.prepareStatement(sql);
			ps.setString( 1, fromDate );
			ps.setString( 2, toDate );
			ret = ps.executeUpdate();
			ps.close();
			
			sql = DELETE_MESSAGE_BY_DATE_STATEMENT;
			ps = conn.prepareStatement(sql);
			ps.setString( 1, fromDate );
			ps.setString( 2, toDate );
			// Overwrites the part count, so the return value is the number of messages removed; -1
			// stays only if an exception is thrown, which never returns.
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
	 * Dispatch: 0 is messages with parts, 1 is pending-retry messages with parts, 2 is the paged
	 * date-range list, 3 is
	 * findMessage, and 101 is the monitor counts. Any other number throws 1016.
	 */
	public ArrayList executeQuery(int sqlNo, QueryCondition qc) throws MxsDAOException {
		
		// Both numbers share the joined reader; sqlNo doubles as the index into _sqlSet.
		if ( sqlNo == 0 || sqlNo == 1 )
			return getMessagesWithParts( sqlNo, qc );
		else if ( sqlNo == 2 ) {
			// qc1 collects the conditions left after the paging and date keys are pulled out; they
			// become extra filters inside the paged subquery.
			QueryCondition qc1 = new QueryCondition();
			int nCond = qc.getSize();
			String fromDate = "";
			String toDate = "";
			int start = 0;
			int end = 0;
			// Needs at least four conditions, else an empty list is returned without querying.
			// Keys are matched ignoring case; a missing start or end stays 0, and their values
			// must be Integers or the cast fails.
			if ( nCond >= 4 ) {
				for (int n = 0; n < nCond; n++) {
					String cmn = qc.getField(n);
					if ( cmn.equalsIgnoreCase("fromDate") ) {
						fromDate = (String)qc.getValue(n);
					}
					else if ( cmn.equalsIgnoreCase("toDate") ) {
						toDate = (String)qc.getValue(n);
					}
					else if ( cmn.equalsIgnoreCase("start") ) {
						start = ((Integer)qc.getValue(n)).intValue();
					}
					else if ( cmn.equalsIgnoreCase("end") ) {
						end = ((Integer)qc.getValue(n)).intValue();
					}
					else
						qc1.add(cmn, qc.getValue(n) );
				}
			}
			else
				return new ArrayList();
			// Example: fromDate, toDate, start 11, end 20 and status 3 produce rows numbered 11 to
			// 20 filtered by status = 3.
			return findMessages( fromDate, toDate, start, end, qc1 );
		}
		else if ( sqlNo == 3 )
			return findMessage( qc );
		else if ( sqlNo == 101 )
			return countMessagesForMonitor();
		else {
			throw new MxsDAOException(1016);
		}
		
	}
		
	/**
	 * Runs _sqlSet[sqlNo] with appended equality filters, in-clause and order-by, then groups the
	 * joined rows by obid so each message appears once with all its parts attached. Each message's
	 * body file is loaded the first time its obid is seen.
	 */
	private ArrayList getMessagesWithParts(int sqlNo, QueryCondition qc) throws MxsDAOException {
		
		HashMap map = new HashMap();
		
		DBAgent tx = new DBAgent();
		try {
			Connection conn = tx.open();
			PreparedStatement ps = null;
			
			String sql = _sqlSet[sqlNo];
			int nCond = qc.getSize();

			if (nCond > 0) {
				for (int n = 0; n < nCond; n++)
					sql = sql + " AND msg." + qc.getField(n) + " = ?";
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
					if (value instanceof String)
						ps.setString(n + 1, (String) value);
					else if (value instanceof Integer)
						ps.setInt(n + 1, ((Integer) value).intValue());
				}
			}

			ResultSet rs = ps.executeQuery();
			
			MxsFileManager fm = MxsFileManager.getInstance();
			
			int num = 0;
			EbMessageVO msg = null;
			
			while (rs.next()) {
				String obid = rs.getString("obid");
				// 한 메시지의 Part 정보는 여러 Row로 나오므로 obid로 묶음
				msg = (EbMessageVO) map.get( obid );
				// A null lookup means this obid has not been seen yet; later rows for the same
				// obid reuse the stored VO and only add a part.
				if ( msg == null ) {
					
					msg = new EbMessageVO(obid);
					
					msg.setCreatedBy(rs.getString("created_by"));
					msg.setCreatedOn(rs.getTimestamp("created_on"));
					msg.setModifiedBy(rs.getString("modified_by"));
					msg.setModifiedOn(rs.getTimestamp("modified_on"));
					msg.setFromPartyId(rs.getString("from_party_id"));
					msg.setFromRole(rs.getString("from_role"));
					msg.setToPartyId(rs.getString("to_party_id"));
					msg.setToRole(rs.getString("to_role"));
					msg.setConversationId( rs.getString( "conversation_id" ) );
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
					msg.setType( rs.getInt("type") );
					
					map.put( obid, msg );
				}
				
				String piObid = rs.getString("part_obid");
				// Skips the null-part row that the outer join yields for a message without parts.
				if ( piObid != null ) {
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
		
		// The list is built from HashMap values, whose iteration order is unspecified, so any
		// order-by clause does not carry over to the returned list.
		return new ArrayList( map.values() );
		
	}

	/**
	 * Counts today's sent and received messages by outcome. The aggregate query returns one row,
	 * so the list holds one EbMessageVO whose extensions carry the four sums as Integers.
	 */
	private ArrayList countMessagesForMonitor() throws MxsDAOException {

		PreparedStatement ps = null;
		ResultSet rs = null;
		ArrayList ret = new ArrayList();
		DBAgent tx = new DBAgent();
		
		// Both bounds get today's date, so the range covers today from midnight to 23:59:59.
		SimpleDateFormat sdfDate = new SimpleDateFormat("yyyy-MM-dd");
		
		try {
			
			Connection c = tx.open();
			String sql = _COUNT_SEND_MESSAGE_FOR_MONITOR;
			
			ps = c.prepareStatement(sql);
			ps.setString(1, sdfDate.format( new Date() ) );
			ps.setString(2, sdfDate.format( new Date() ) );
			rs = ps.executeQuery();
		
			// Sends are bound_for 1 with status 3 as success; receives are bound_for 0 with status
			// 3 or 4 as success. Example rows (1,3), (1,5), (0,4) give send_success 1, send_fail
			// 1, recv_success 1, recv_fail 0.
			while( rs.next() ) {
				EbMessageVO msg = new EbMessageVO();
				msg.putExtension("send_success", new Integer( rs.getInt("send_success") ) );
				msg.putExtension("send_fail", new Integer( rs.getInt("send_fail") ) );
				msg.putExtension("recv_success", new Integer( rs.getInt("recv_success") ) );
				msg.putExtension("recv_fail", new Integer( rs.getInt("recv_fail") ) );
				ret.add(msg);
			}
		
			rs.close();
			ps.close();
			
			tx.commit();
		} catch (BfPersistenceException e) {
			tx.rollback(e);
			throw new MxsDAOException(1006, e);
		} catch (SQLException e) {
			tx.rollback(e);
			throw new MxsDAOException(1010, e);
		} finally {
			// Closes the result set and statement on the path where an exception skipped the
			// earlier closes; errors from closing are ignored so tx.close still runs.
			try {
				if ( rs != null )
					rs.close();
				if ( ps != null )
					ps.close();
			} catch(Exception e) {
			}
			tx.close();
		}
		
		return ret;
	}

	/**
	 * Passes sqlNo 0, which reads every matching message with its parts.
	 */
	public ArrayList findObjects(QueryCondition qc) throws MxsDAOException {
		return executeQuery( 0, qc );
	}

	/**
	 * Counts messages whose msg_timestamp falls in a date range, plus extra equality filters. The
	 * first two condition values are taken by position as the from and to dates; the rest are
	 * copied into qc1 as filters. Returns 0 when no row comes back.
	 */
	public int countObject(QueryCondition qc) throws MxsDAOException {
		
		int result = 0;
		DBAgent tx = new DBAgent();
		try {
			
			QueryCondition qc1 = new QueryCondition();
			int nCond = qc.getSize();
			String fromDate = "";
			String toDate = "";
			// With fewer than two conditions both dates stay empty strings and no extra filters
			// are copied.
			if ( nCond >= 2 ) {
				fromDate = (String)qc.getValue(0);
				toDate = (String)qc.getValue(1);							
				for (int n = 0; n < nCond-2; n++)
					qc1.add(qc.getField(n+2), qc.getValue(n+2) );
			}
			
			Connection conn = tx.open();
			PreparedStatement ps = null;
			
			String sql = _FIND_MESSAGES_COUNT_BY_WHERE_STRING_STATEMENT;
			sql = sql + " WHERE msg_timestamp between TO_DATE (?) and TO_DATE (?) + 0.99999 ";
			
			nCond = qc1.getSize();

			if (nCond > 0) {
				for (int n = 0; n < nCond; n++) {
					// A status value of -1 switches that filter to "status < ?"; the -1 itself is
					// still what gets bound.
					if ( qc1.getField(n).equalsIgnoreCase( "status" ) ) {
						if ( ((Integer)qc1.getValue(n)).intValue() == -1 ) {
							sql = sql + " AND " + qc1.getField(n) + " < ?";
							continue;
						}
					}
					sql = sql + " AND " + qc1.getField(n) + " = ?";
				}
			}

			ps = conn.prepareStatement(sql);
			// The dates take placeholders 1 and 2, so extra filter n binds at n+3.
			ps.setString( 1, fromDate );
			ps.setString( 2, toDate );
			if (nCond > 0) {
				for (int n = 0; n < nCond; n++) {
					Object value = qc1.getValue(n);
					if (value instanceof String)
						ps.setString(n + 3, (String) value);
					else if (value instanceof Integer)
						ps.setInt(n + 3, ((Integer) value).intValue());
				}
			}

			ResultSet rs = ps.executeQuery();
			if ( rs.next() ) 
				result = rs.getInt( 1 );
			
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
	
	/**
	 * Returns one page of messages in the date range; start and end are inclusive LINE numbers, so
	 * rows with start <= LINE <= end come back. Part rows and body files are not loaded.
	 */
	private ArrayList findMessages(String fromDate, String toDate, int start, int end,
		QueryCondition qc) throws MxsDAOException {
		ArrayList list = new ArrayList();
		DBAgent tx = new DBAgent();
		try {
			Connection conn = tx.open();
			PreparedStatement ps = null;
			
			String sql = _FIND_MESSAGES_BY_WHERE_STRING_STATEMENT;
			int nCond = qc.getSize();

			if (nCond > 0) {
				for (int n = 0; n < nCond; n++) {
					// Same status rule as countObject: -1 becomes a less-than filter while still
					// binding -1.
					if ( qc.getField(n).equalsIgnoreCase( "status" ) ) {
						if ( ((Integer)qc.getValue(n)).intValue() == -1 ) {
							sql = sql + " AND " + qc.getField(n) + " < ?";
							continue;
						}
					}
					sql = sql + " AND " + qc.getField(n) + " = ?";
				}
			}

			// Closes the inner subquery: ROWNUM <= end caps the numbered rows, and the outer WHERE
			// keeps LINE >= start.
			sql = sql + " AND ROWNUM <= ?) ";
			sql = sql + " WHERE LINE >= ?";
			
			ps = conn.prepareStatement(sql);

			ps.setString( 1, fromDate );
			ps.setString( 2, toDate );

			// Declared outside the loop so it ends equal to nCond, placing end and start right
			// after the filter values.
			int n = 0;
			if (nCond > 0) {
				for (n = 0; n < nCond; n++) {
					Object value = qc.getValue(n);
					if (value instanceof String)
						ps.setString(n + 3, (String) value);
					else if (value instanceof Integer)
						ps.setInt(n + 3, ((Integer) value).intValue());
				}
			}
			// Example with two filters: dates at 1 and 2, filters at 3 and 4, end at 5 and start
			// at 6.
			ps.setInt(n+3, end);
			ps.setInt(n+4, start);

			ResultSet rs = ps.executeQuery();

			while (rs.next()) {
				String obid = rs.getString("obid");
				EbMessageVO msg = new EbMessageVO(obid);
				msg.setFromPartyId(rs.getString("from_party_id"));
				msg.setFromRole(rs.getString("from_role"));
				msg.setToPartyId(rs.getString("to_party_id"));
				msg.setToRole(rs.getString("to_role"));
				msg.setConversationId( rs.getString( "conversation_id" ) );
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
				msg.setType( rs.getInt("type") );
				list.add( msg );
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

	/**
	 * Delegates a single-column update of one row to the inherited helper, using this DAO's
	 * message table.
	 */
	public boolean updateObject( String obid, String field, Object value ) throws MxsDAOException {
		return super.updateObject( _tableName, obid, field, value );
	}
	
	/**
	 * Rewrites every message column, overwrites the body file at the stored path with the VO's
	 * content, then updates each part row on the same connection. Throws 1005 or 1014 like
	 * insertObject, 1008 on file or persistence failure and 1010 on SQL failure.
	 */
	public boolean updateObject(MxsObject obj) throws MxsDAOException {
		if (!(obj instanceof EbMessageVO))
			throw new MxsDAOException(1005);
		EbMessageVO msg = (EbMessageVO) obj;
		BfFile msgFile = msg.getContent();
		if (msgFile == null)
			throw new MxsDAOException(1014);
		DBAgent tx = new DBAgent();
		try {
			Connection conn = tx.open();
			PreparedStatement ps = null;
			ps = conn.prepareStatement(_UPDATE_MESSAGE_STATEMENT);
			
			ps.setString(  1, msg.getModifiedBy() );
			ps.setString(  2, msg.getFromPartyId() );
			ps.setString(  3, msg.getFromRole() );
			ps.setString(  4, msg.getToPartyId() );
			ps.setString(  5, msg.getToRole() );
			ps.setString(  6, msg.getConversationId() );
			ps.setString(  7, msg.getService() );
			ps.setString(  8, msg.getServiceType() );
			ps.setString(  9, msg.getAction() );
			ps.setString( 10, msg.getMessageId() );
			ps.setTimestamp( 11, msg.getMsgTimestamp() );
			ps.setString( 12, msg.getRefToMessageId() );
			ps.setTimestamp( 13, msg.getTimeToLive() );
			ps.setInt( 14, msg.getDuplicateElimination() );
			ps.setInt( 15, msg.getSyncReply() );
			ps.setInt( 16, msg.getAckRequested() );
			ps.setInt( 17, msg.getMessageOrder() );
			ps.setInt( 18, msg.getBoundFor() );
			ps.setString( 19, msg.getCpaId() );
			ps.setString( 20, msg.getContentType() );
			ps.setInt( 21, msg.getStatus() );
			ps.setString( 22, msg.getMessageFilePath() );
			ps.setInt( 23, msg.getType() );
			ps.setString( 24, msg.getUserComment() );
			ps.setString( 25, msg.getObid() );
			
			ps.executeUpdate();
			
			// The file is written in place at the path already held by the VO; no new path is
			// produced, so message_file_path stays unchanged.
			String orgPath = msg.getMessageFilePath();
			MxsFileManager fm = MxsFileManager.getInstance();
			// This runs after the row update but before commit, so a file failure rolls back the
			// row change.
			fm.update(orgPath, msgFile);
			
			PartInfoTiberoDAO pDAO = new PartInfoTiberoDAO();

			Iterator i = msg.getPartInfos().iterator();

			while (i.hasNext()) {
				PartInfoVO partInfo = (PartInfoVO) i.next();
				// Parts take the message's modifier and are updated through the same connection,
				// inside the same transaction.
				partInfo.setModifiedBy( msg.getModifiedBy() );
				pDAO.updateObject(partInfo, conn);
			}
			
			tx.commit();
		} catch (BfFileException e) { 
			tx.rollback(e);
			throw new MxsDAOException(1008, e);
		} 
		catch (BfPersistenceException e) {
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
	 * Deletes the message row and its part rows, commits, then deletes the message and part
	 * files. The files are deleted only after the commit, so a rollback keeps the rows with
	 * their files. The content must be non-null, or the call throws 1014.
	 */
	public boolean deleteObject(MxsObject obj) throws MxsDAOException {
		if (!(obj instanceof EbMessageVO))
			throw new MxsDAOException(1005);
		EbMessageVO msg = (EbMessageVO) obj;
		BfFile msgFile = msg.getContent();
		if (msgFile == null)
			throw new MxsDAOException(1014);
		DBAgent tx = new DBAgent();
		try {
			Connection conn = tx.open();
			PreparedStatement ps = null;
			
			ps = conn.prepareStatement(_DELETE_MESSAGE_STATEMENT);
			ps.setString(1, msg.getObid() );
			ps.executeUpdate();
			
			QueryCondition qc = new QueryCondition();
			qc.add("PARENT_OBID", msg.getObid() );
			// Part rows are removed by PARENT_OBID through the inherited helper, after the message
			// row.
			this.deleteObjects(_subTableName, qc);
			tx.commit();
			
			MxsFileManager fm = MxsFileManager.getInstance();
			fm.delete(msg.getMessageFilePath());
			
			// Part file paths come from the VO's in-memory part list, not from the rows just
			// deleted, so the VO must carry its parts for their files to be removed.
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
			tx.close();
		}
		return true;
	}
	
}
