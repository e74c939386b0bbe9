/*
 * Persists ebMS 3.0 user messages to MySQL and reads them back. The raw message body is kept as a
 * file through MxsFileManager, and the row stores that file's path. Ref-to-message links, message
 * and part properties, and part info rows go to child tables through the companion DAOs. Each
 * public method without a Connection opens a DBAgent transaction, calls the matching
 * Connection-taking method or runs its own SQL, then commits, or rolls back and rethrows as
 * MxsDAOException, and always closes. Reads join each message with its parts, so one message spans
 * several result rows; these are folded back into one Eb3Message per obid. The bundle_obid column
 * links a user message to an enclosing bundle: when it is set, the loaded Eb3Message takes the
 * bundle's obid instead of the user message's.
 */
package kr.co.zalsatix.mxs.ebms3.dao.mysql;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;

import javax.mail.MessagingException;

import kr.co.zalsatix.mxs.MxsConstants;
import kr.co.zalsatix.mxs.common.MxsObject;
import kr.co.zalsatix.mxs.common.QueryCondition;
import kr.co.zalsatix.mxs.dao.MxsDAO;
import kr.co.zalsatix.mxs.dao.MxsDAOException;
import kr.co.zalsatix.mxs.dao.mysql.PartInfoMysqlDAO;
import kr.co.zalsatix.mxs.dto.PartInfoVO;
import kr.co.zalsatix.mxs.ebms.dto.EbMessageVO;
import kr.co.zalsatix.mxs.ebms.model.Description;
import kr.co.zalsatix.mxs.ebms.model.Timestamp;
import kr.co.zalsatix.mxs.ebms3.model.AgreementRef;
import kr.co.zalsatix.mxs.ebms3.model.CollaborationInfo;
import kr.co.zalsatix.mxs.ebms3.model.Eb3Message;
import kr.co.zalsatix.mxs.ebms3.model.MessageInfo;
import kr.co.zalsatix.mxs.ebms3.model.MessageProperties;
import kr.co.zalsatix.mxs.ebms3.model.Messaging;
import kr.co.zalsatix.mxs.ebms3.model.PartInfo;
import kr.co.zalsatix.mxs.ebms3.model.PartProperties;
import kr.co.zalsatix.mxs.ebms3.model.PartyId;
import kr.co.zalsatix.mxs.ebms3.model.PartyInfo;
import kr.co.zalsatix.mxs.ebms3.model.PayloadInfo;
import kr.co.zalsatix.mxs.ebms3.model.Property;
import kr.co.zalsatix.mxs.ebms3.model.RefToMessageVO;
import kr.co.zalsatix.mxs.ebms3.model.Schema;
import kr.co.zalsatix.mxs.ebms3.model.SignalMessage;
import kr.co.zalsatix.mxs.ebms3.model.UserMessage;
import kr.co.zalsatix.mxs.soap.PayloadContainer;
import kr.co.zalsatix.mxs.storage.EbmsFileSaveStrategy;
import kr.co.zalsatix.mxs.storage.MxsFileManager;
import kr.co.zalsatix.persistence.db.BfPersistenceException;
import kr.co.zalsatix.persistence.db.DBAgent;
import kr.co.zalsatix.persistence.file.BfFile;
import kr.co.zalsatix.persistence.file.BfFileException;

import org.apache.log4j.Logger;

/**
 * Every SQL string below is built from the table-name fields when an instance is created; nothing
 * is cached statically, so each new DAO rebuilds its statements.
 */
public class Eb3UserMessageMysqlDAO extends MxsDAO {

	private static final Logger _logger = Logger
			.getLogger(Eb3UserMessageMysqlDAO.class);
	
	/**
	 * These names must stay declared above the statements that embed them. A simple-name forward
	 * reference in a later field initializer does not compile, and the statements read these
	 * values when the instance is created.
	 */
	private String _tableName = "bf_mxs_eb30_user_message";
	private String _subTableName = "bf_mxs_part_info";
	/**
	 * The 26 placeholders follow the column list in order. insertObject(MxsObject, Connection)
	 * binds indexes 1 to 26 in exactly this order, so adding a column means changing both places
	 * together.
	 */
	public String _INSERT_MESSAGE_STATEMENT = new StringBuffer()
			.append("INSERT INTO ").append(_tableName)
			.append(" (obid, created_by, from_party_id, from_role, to_party_id,")
			.append(" to_role, agreement_ref, agreement_ref_type, agreement_ref_pmode, conversation_id,")
			.append(" service, service_type, action, message_id, msg_timestamp, ")
			.append(" ref_to_message_id, ref_to_message_yn, bound_for, content_type, status, ")
			.append(" message_file_path, mpc_uri, pulling_mode, bundle_obid, agreement_ref_obid, ")
			.append(" user_comment) ")
			.append(" VALUES (?, ?, ?, ?, ?,")
			.append(" \t\t?, ?, ?, ?, ?,")
			.append("\t\t\t?, ?, ?, ?, ?,")
			.append("\t\t\t?, ?, ?, ?, ?,")
			.append("\t\t\t?, ?, ?, ?, ?,")
			.append("\t\t\t?)")
			.toString();
	
	/**
	 * The left outer join keeps messages that have no parts: such a message yields one row with
	 * null part columns. Part columns are aliased with a part_ prefix where they would clash with
	 * msg.* names such as obid, created_by and content_type. WHERE 1=1 lets callers append " AND
	 * ..." conditions without checking whether a WHERE already exists.
	 */
	public String _FIND_MESSAGE_WITH_PART_INFO_STATEMENT = new StringBuffer()
			.append("SELECT msg.*,")
			.append("\t      part.obid part_obid, part.created_by part_created_by,")
			.append("\t      part.created_on part_created_on, part.modified_by part_modified_by,")
			.append("\t      part.modified_on part_modified_on, part.parent_type,")
			.append("\t      part.parent_obid, part.part_file_path,")
			.append("\t      part.content_type part_content_type,")
			.append("\t      part.content_transfer_encoding,")
			.append("\t      part.content_id, part.content_description,")
			.append("\t      part.schema_location, part.schema_version,")
			.append("\t      part.schema_namespace, part.description,")
			.append("\t      part.content_length, part.filename, part.href, part.href_type ")
			.append("  FROM ").append(_tableName).append(" msg left outer join ").append(_subTableName).append(" part ")
			.append("  \tON msg.obid = part.parent_obid ")
			.append(" WHERE 1=1 ")
			.toString();
	
	public String _FIND_MESSAGES_COUNT_BY_WHERE_STRING_STATEMENT = new StringBuffer()
			.append("SELECT COUNT(*) CNT from ")
			.append(_tableName)
			.toString();
	
	/**
	 * The first two placeholders are the from and to dates as yyyy-MM-dd strings. findMessages
	 * appends its equality conditions after them and then ORDER BY and LIMIT, so parameter indexes
	 * for conditions start at 3.
	 */
	public String _FIND_MESSAGES_BY_WHERE_STRING_STATEMENT = new StringBuffer()
			.append("SELECT obid, from_party_id, from_role, to_party_id, to_role,")
			.append("  agreement_ref, agreement_ref_type, agreement_ref_pmode, conversation_id,")
			.append("  service, service_type, action, message_id, msg_timestamp,")
			.append("  ref_to_message_id, ref_to_message_yn, bound_for, content_type, status,")
			.append("  message_file_path, mpc_uri, pulling_mode, bundle_obid, agreement_ref_obid,")
			.append("  user_comment ")
			.append(" FROM ").append(_tableName).append(" A  ")
			.append("    WHERE msg_timestamp between DATE_FORMAT(?, '%Y-%m-%d') ")
			.append("          AND DATE_FORMAT(?, '%Y-%m-%d') + INTERVAL 0.9999 DAY")
			.toString();
	
	/**
	 * Counts only rows with pulling_mode 1. findLeastLoadedMpc appends an optional IN condition
	 * plus GROUP BY mpc_uri, and may wrap the whole query in an outer sum.
	 */
	public String _FIND_MESSAGES_BY_MPC_URI_STATEMENT = new StringBuffer()
			.append("SELECT   mpc_uri, COUNT(*) cnt")
			.append("    FROM ").append(_tableName)
			.append("   WHERE pulling_mode = ").append(1).append(" ")
			.toString();
	
	/**
	 * Splits today's rows by direction. With bound_for 1, status 3 counts as a send success and
	 * any other status as a send fail. With bound_for 0, status 3 or 4 counts as a receive success
	 * and anything else as a receive fail. In the receive sums the outer CASE has no ELSE, so
	 * outbound rows yield NULL there, and SUM skips NULLs. For example, one outbound row with
	 * status 3 and one inbound row with status 4 give 1, 0, 1, 0.
	 */
	private String _COUNT_SEND_MESSAGE_FOR_MONITOR = new StringBuffer()
			.append("\n SELECT SUM(case bound_for when 1 then (case status when 3 then 1 else 0 end) else 0 end) AS SEND_SUCCESS, ")
	        .append("\n SUM(case bound_for when 1 then (case status when 3 then 0 else 1 end) else 0 end) AS SEND_FAIL, ")
	        .append("\n SUM(case bound_for when 0 then (case status when 3 then 1 else (case status when 4 then 1 else 0 end) end) end) AS RECV_SUCCESS, ")
	        .append("\n SUM(case bound_for when 0 then (case status when 3 then 0 else (case status when 4 then 0 else 1 end) end) end) AS RECV_FAIL ")
	        .append("\n FROM ").append(_tableName)
	        .append("\n WHERE msg_timestamp between DATE_FORMAT(?, '%Y-%m-%d') and DATE_FORMAT(?, '%Y-%m-%d') + INTERVAL 0.9999 DAY ")
	        .toString();
	
	/**
	 * Indexes are fixed by the readers: 0 is used by findObjects, 1 by findMessages and 2 by
	 * findLeastLoadedMpc. The array copies the string references when the instance is created, so
	 * it must stay below the four fields it lists.
	 */
	private String[] _sqlSet = {_FIND_MESSAGE_WITH_PART_INFO_STATEMENT, _FIND_MESSAGES_BY_WHERE_STRING_STATEMENT, _FIND_MESSAGES_BY_MPC_URI_STATEMENT, _COUNT_SEND_MESSAGE_FOR_MONITOR};

	/**
	 * The placeholder order differs from the insert statement. ref_to_message_yn is 20th here and
	 * the obid in the WHERE clause is 26th; updateObject(MxsObject, Connection) binds in this
	 * order.
	 */
	public String _UPDATE_MESSAGE_STATEMENT = new StringBuffer()
			.append("UPDATE ").append(_tableName).append(" SET modified_by=?, modified_on = CURRENT_TIMESTAMP,")
			.append(" from_party_id=?, from_role=?, to_party_id=?, to_role=?,")
			.append(" conversation_id=?, service=?, service_type=?,")
			.append(" action=?, message_id=?, msg_timestamp=?, ref_to_message_id=?,")
			.append(" bound_for=?, content_type=?, status=?, message_file_path =?, ")
			.append(" mpc_uri=?, pulling_mode=?, bundle_obid=?, ref_to_message_yn=?, ")
			.append(" agreement_ref_obid=?, agreement_ref=?, agreement_ref_type=?, ")
			.append(" agreement_ref_pmode=?, user_comment=? ")
			.append(" WHERE obid=?")
			.toString();
	
	public String _DELETE_MESSAGE_STATEMENT = new StringBuffer()
			.append("DELETE FROM ").append(_tableName)
			.append(" WHERE obid=?")
			.toString();
	
	/**
	 * The message body is written to a file first, because the row must store the resulting path.
	 * The row and its children are then inserted in one transaction. If the database step fails,
	 * the transaction is rolled back and the file just written is deleted, so no orphan file is
	 * left behind. Error 1005 means the object is not an Eb3Message, 1014 means it has no content,
	 * 1012 means the file save failed and 1006 means a persistence failure.
	 */
	public boolean insertObject(MxsObject obj) throws MxsDAOException {
		if ( ! (obj instanceof Eb3Message) )
			throw new MxsDAOException(1005);

		Eb3Message msg = (Eb3Message) obj;
		
		BfFile msgFile = msg.getContent();
		if (msgFile == null) {
			throw new MxsDAOException(1014);
		}
		
		MxsFileManager fm = MxsFileManager.getInstance();
		String msgFilePath = "";
		try {
			// The save strategy is built from the file manager's root directory and file count,
			// and it decides where under that root the body lands. fm.save returns the path that
			// is stored.
			EbmsFileSaveStrategy ebmsFss = new EbmsFileSaveStrategy(
					fm.getRootDir(), fm.getNumFiles());
			msgFilePath = fm.save(msgFile, ebmsFss);	
		} catch (BfFileException e) {
			throw new MxsDAOException(1012, e);
		}
		
		// The path must be set before the insert, because insertObject(msg, conn) binds
		// getMessageFilePath() as parameter 21.
		msg.setMessageFilePath(msgFilePath);

		DBAgent tx = new DBAgent();
		try {
			Connection conn = tx.open();
			this.insertObject(msg, conn);
			tx.commit();
		} catch (BfPersistenceException e) {
			// After a rollback the saved file is deleted as well, so the disk does not keep a body
			// whose row was never committed. The same happens for MxsDAOException in the next
			// branch, which is rethrown unchanged.
			tx.rollback(e);
			fm.delete(msgFilePath);
			throw new MxsDAOException(1006, e);
		} catch (MxsDAOException e ) {
			tx.rollback(e);
			fm.delete(msgFilePath);
			throw e;
		} finally {
			tx.close();
		}
		return true;
	}
	
	/**
	 * Loads the first message matching qc, then fills in its bundle. When the message's obid
	 * differs from its user message's obid, the message came from a bundle: every signal message
	 * stored with that bundle_obid is loaded on the same connection and added to the Messaging
	 * header under its type. Returns null when nothing matches.
	 */
	public MxsObject findObject(QueryCondition qc) throws MxsDAOException {
		_logger.debug("==> Eb3UserMessageMysqlDAO, findObject(QueryCondition qc)");
		DBAgent tx = new DBAgent();	
		Eb3Message msg = null;
		
		try {
			Connection conn = tx.open();
			msg = (Eb3Message) this.findObject(qc, conn);
			// The two obids are equal exactly when bundle_obid was null in the row, because
			// findObject(qc, conn) copies the user message obid onto the message in that case.
			if (msg != null && !msg.getObid().equals(msg.getUserMessage().getObid())) {
				Eb3SignalMessageMysqlDAO signalDAO = new Eb3SignalMessageMysqlDAO();
				QueryCondition qc1 = new QueryCondition();
				qc1.add("bundle_obid", msg.getObid());
				ArrayList list = signalDAO.findObjects(qc1, conn);
				for (int i=0; i<list.size(); i++) {
					Eb3Message ebMsg = (Eb3Message) list.get(i);
					SignalMessage sigMsg = ebMsg.getSignalMessage();
					msg.getMessaging().addSignalMessage(sigMsg.getType(), sigMsg);
				}
			}
			
			tx.commit();
		} catch (BfPersistenceException e) {
			tx.rollback(e);			
			throw new MxsDAOException(1007, e);
		} catch (MxsDAOException e) {
			e.printStackTrace();
			tx.rollback(e);
			throw e;
		} finally {
			tx.close();
		}
		_logger.debug("<== Eb3UserMessageMysqlDAO, findObject(QueryCondition qc)");
		
		return msg;
	}
	
	/**
	 * Returns a list holding one UserMessage whose MPC has the fewest pulled messages, or null
	 * when the query returns no rows. If qc has an IN clause, each IN value also becomes a
	 * zero-count candidate. For example, with IN values a and b, where a has 5 pulled messages and
	 * b has none, the inner rows are (a,5), (a,0), (b,0). These sum to a=5 and b=0, and b is
	 * returned. ORDER BY cnt alone does not fix the order among MPCs with equal counts.
	 */
	public ArrayList findLeastLoadedMpc(QueryCondition qc) throws MxsDAOException {
		ArrayList list = null;
		DBAgent tx = new DBAgent();
		
		try {
			Connection conn = tx.open();
			PreparedStatement ps = null;
			// Starts from the pulling-mode count query, which has no placeholders of its own.
			String sql = _sqlSet[2];
			ArrayList mpcValues = new ArrayList();
			
			// Without an IN clause only the counts are grouped by MPC and sorted ascending.
			if (qc.hasInClause()) {
				// The IN clause text is appended as is. The only parameters bound below are the
				// UNION values, starting at index 1, so getInClause() must carry its values inline
				// rather than as ? placeholders.
				sql = new StringBuffer()
					.append(sql).append(" AND ")
					.append(qc.getInClause()).toString();
					sql = new StringBuffer().append(sql).append(" GROUP BY mpc_uri").toString();
					Iterator i = qc.getInValues().iterator();
					while (i.hasNext()) {
						String val = (String) i.next();
						// Each candidate adds a row with count 0, so an MPC that has no pulled
						// messages yet still appears in the result with a sum of 0.
						sql = new StringBuffer().append(sql).append(" UNION ALL SELECT ? mpc_uri, 0 cnt FROM DUAL ").toString();
						mpcValues.add(val);
					}
				// The outer query adds the real count and the zero rows per MPC and sorts
				// ascending, so the first row is the least loaded candidate.
				sql = new StringBuffer().append("SELECT mpc_uri, SUM(cnt) cnt FROM (").append(sql).append(") mpc_counts GROUP BY mpc_uri ORDER BY cnt").toString();
			} else {
				sql = new StringBuffer().append(sql).append(" GROUP BY mpc_uri ORDER BY cnt").toString();
			}
			
			ps = conn.prepareStatement(sql);
			// Binds the UNION placeholders in the same order the IN values were read from qc.
			for (int k=0; k<mpcValues.size(); k++) {
				ps.setString(k+1, (String) mpcValues.get(k));
			}
			
			ResultSet rs = ps.executeQuery();
			// Only the first row, the lowest count, is used; the rest of the result is ignored.
			if (rs.next()) {
				list = new ArrayList();
				UserMessage userMsg = new UserMessage(MxsConstants.NS_EB3);
				userMsg.setMpc(rs.getString("mpc_uri"));
				list.add(userMsg);
			}
			
			tx.commit();
		} catch (BfPersistenceException e) {
			tx.rollback(e);
			
			throw new MxsDAOException(1007, e);
		} catch (SQLException e) {
			e.printStackTrace();
			tx.rollback(e);

			throw new MxsDAOException(1010, e);
		} finally {
			tx.close();
		}
		
		return list;
	}
	
	/**
	 * Dispatches by query number. 0 runs findObjects, 1 runs the paged list filtered by date, 2
	 * runs findLeastLoadedMpc, and 101 runs the monitor counts for today. Any other number throws
	 * MxsDAOException 1016.
	 */
	public ArrayList executeQuery(int sqlNo, QueryCondition qc) throws MxsDAOException {
		if (sqlNo == 0) {
			return findObjects(qc);
		}
		else if (sqlNo == 1) {
			// For query 1, the pseudo-fields fromDate, toDate, start and end are taken out of qc,
			// and every other field is copied to qc1 as an equality condition. start and end must
			// be Integer values because they are cast. For example, start 11 and end 21 become
			// LIMIT 10, 10 in findMessages, so end is exclusive.
			int nCond = qc.getSize();
			String fromDate = "";
			String toDate = "";
			int start = 1;
			int end = 10;
			QueryCondition qc1 = new QueryCondition(); 
			if (nCond > 0) {
				for(int n=0; n<nCond; n++) {
					String field = qc.getField(n);
					if (field.equals("fromDate"))
						fromDate = (String) qc.getValue(n);
					else if (field.equals("toDate"))
						toDate = (String) qc.getValue(n);
					else if (field.equals("start"))
						start = ((Integer) qc.getValue(n)).intValue();
					else if (field.equals("end"))
						end = ((Integer) qc.getValue(n)).intValue();
					else {
						qc1.add(qc.getField(n), qc.getValue(n));	
					}
				}
			}
				
			// A missing fromDate defaults to 1980-01-01 and a missing toDate defaults to today,
			// formatted yyyy-MM-dd to match the DATE_FORMAT bounds in the SQL.
			if (fromDate.length() == 0) {
				fromDate = "1980-01-01";
			}
			if (toDate.length() == 0) {
				SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
				Date today = new Date(System.currentTimeMillis());
				toDate = sdf.format(today);
			}
			return findMessages(fromDate, toDate, start, end, qc1);	
		}
		else if (sqlNo == 2) {
			return findLeastLoadedMpc(qc);
		}
		else if (sqlNo == 101) {
			return countMessagesForMonitor();
		}
		else
			throw new MxsDAOException(1016);
	}
	
	/**
	 * Runs the monitor statement with today's date as both bounds. An aggregate without GROUP BY
	 * always returns one row. When no rows match, each SUM is NULL and getInt reads it as 0, so
	 * the list always holds one EbMessageVO with four Integer extensions.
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
			ps.setString(1, sdfDate.format(new Date()));
			ps.setString(2, sdfDate.format(new Date()));
			
			rs = ps.executeQuery();

			while (rs.next()) {
				EbMessageVO msg = new EbMessageVO();
				// The labels are read in lower case; JDBC matches column labels
				// case-insensitively, so these find SEND_SUCCESS and the other aliases.
				msg.putExtension("send_success", new Integer(rs.getInt("send_success")));
				msg.putExtension("send_fail", new Integer(rs.getInt("send_fail")));
				msg.putExtension("recv_success", new Integer(rs.getInt("recv_success")));
				msg.putExtension("recv_fail", new Integer(rs.getInt("recv_fail")));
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
			// Statement and result set may already be closed on the success path. Calling close
			// again on a closed JDBC object has no effect, and any exception here is swallowed so
			// tx.close() still runs.
			try {
				if (rs != null)
					rs.close();
				if (ps != null)
					ps.close();
			} catch (Exception e) {
			}
			tx.close();
		}

		return ret;		
		
	}

	/**
	 * Builds the joined query from _sqlSet[0] with one "AND msg.<field> = ?" per condition, then
	 * any IN clause and ORDER BY from qc. It folds the joined rows into Eb3Message objects keyed
	 * by user message obid. For each new message it loads the body file, the ref-to-message rows
	 * when flagged, and the message properties, all on the same connection. Each row that carries
	 * a part adds a PartInfo, and href type 0 parts also add a PayloadContainer.
	 */
	public ArrayList findObjects(QueryCondition qc) throws MxsDAOException {
		// The map must keep insertion order, because the returned list is built from its values.
		HashMap map = new LinkedHashMap();
		DBAgent tx = new DBAgent();
		try {
			Connection conn = tx.open();
			PreparedStatement ps = null;
			String sql = _sqlSet[0];
			int nCond = qc.getSize();
			
			if (nCond > 0) {
				for(int n=0; n<nCond; n++) {
					// Field names are pasted into the SQL text, and only the values become
					// parameters. Fields therefore must be real column names of the message table.
					sql = new StringBuffer().append(sql).append(" AND msg.")
					.append(qc.getField(n)).append(" = ?").toString();			
				}
			}
			if (qc.hasInClause()) {
				sql = new StringBuffer()
					.append(sql).append(" AND ")
					.append(qc.getInClause()).toString();
			}
			if (qc.hasOrderByClause()) {
				sql = new StringBuffer()
					.append(sql).append(" ")
					.append(qc.getOrderByClause()).toString();
			}
			ps = conn.prepareStatement(sql);
			
			if (nCond > 0) {
				for(int n=0; n<nCond; n++) {
					Object value = qc.getValue(n);
					// Condition values must be String or Integer; those are the only types bound
					// here, at the same 1-based position as their condition.
					if (value instanceof String) {
						ps.setString(n+1, (String)value);
					}
					else if (value instanceof Integer) {
						ps.setInt(n+1, ((Integer)value).intValue());
					}
				}
			}
			
			ResultSet rs = ps.executeQuery();
			
			MxsFileManager fm = MxsFileManager.getInstance();
			Eb3Message msg = null;
			Eb3RefToMessageMysqlDAO refDAO = new Eb3RefToMessageMysqlDAO();
			Eb3PropertyMysqlDAO propDAO = new Eb3PropertyMysqlDAO();
			
			while (rs.next()) {
				String obid = rs.getString("obid");
				
				// A message with N parts arrives as N joined rows. The first row for an obid
				// builds the message, and later rows only add their part. The map lookup makes
				// this work even when rows for different messages are interleaved.
				msg = (Eb3Message) map.get(obid);
				if (msg == null) {
					msg = new Eb3Message(1.1);
					UserMessage userMsg = new UserMessage(MxsConstants.NS_EB3);
					userMsg.setObid(obid);
					msg.setCreatedBy(rs.getString("created_by"));
					msg.setCreatedOn(rs.getTimestamp("created_on"));
					msg.setModifiedBy(rs.getString("modified_by"));
					msg.setModifiedOn(rs.getTimestamp("modified_on"));
					
					msg.setBoundFor(rs.getInt("bound_for"));
					msg.setStatus(rs.getInt("status"));
					
					String msgFilePath = rs.getString("message_file_path");
					msg.setMessageFilePath(msgFilePath);
					msg.setContent(fm.get(msgFilePath));
					msg.setContentType(rs.getString("content_type"));
					
					userMsg.setMpc(rs.getString("mpc_uri"));
					msg.setPullingMode(rs.getInt("pulling_mode"));
					
					// When bundle_obid is set, the outer message takes the bundle's obid and keeps
					// the user message's obid on the UserMessage. findObject, deleteObject and
					// both writers rely on comparing these two obids.
					String bundleObid = rs.getString("bundle_obid");
					if (bundleObid != null) {
						msg.setObid(bundleObid);
					}
					else {
						msg.setObid(userMsg.getObid());
					}
					
					PartyInfo partyInfo = new PartyInfo(MxsConstants.NS_EB3);
					partyInfo.addFromPartyId(new PartyId(MxsConstants.NS_EB3, rs.getString("from_party_id"), null));
					partyInfo.setFromRole(rs.getString("from_role"));
					partyInfo.addToPartyId(new PartyId(MxsConstants.NS_EB3, rs.getString("to_party_id"), null));
					partyInfo.setToRole(rs.getString("to_role"));

					AgreementRef agreementRef = new AgreementRef(MxsConstants.NS_EB3);
					agreementRef.setContent(rs.getString("agreement_ref"));
					agreementRef.setType(rs.getString("agreement_ref_type"));
					agreementRef.setPMode(rs.getString("agreement_ref_pmode"));
					
					CollaborationInfo collaborationInfo = new CollaborationInfo(MxsConstants.NS_EB3);					
					collaborationInfo.setAgreementRef(agreementRef);
					collaborationInfo.setConversationId(rs.getString("conversation_id"));
					collaborationInfo.setService(rs.getString("service"));
					collaborationInfo.setServiceType(rs.getString("service_type"));
					collaborationInfo.setAction(rs.getString("action"));
					
					
					MessageInfo messageInfo = new MessageInfo(MxsConstants.NS_EB3);
					messageInfo.setMessageId(rs.getString("message_id"));
					messageInfo.setTimestamp(new Timestamp(MxsConstants.NS_EB3, rs.getTimestamp("msg_timestamp").getTime()));
					messageInfo.setRefToMessageId(rs.getString("ref_to_message_id"));

					userMsg.setUserComment(rs.getString("user_comment"));
					
					RefToMessageVO refVO = null;
					int refYN = rs.getInt("ref_to_message_yn");
					// The referenced messages are queried only when the flag is 1. The insert and
					// update methods set the flag to 1 whenever the message carries at least one
					// ref.
					if (refYN == 1) {
						//ref_to_message
						QueryCondition qc1 = new QueryCondition();
						qc1.add("referrer_obid", obid);
						userMsg.setRefToMessageVOs(refDAO.findObjects(qc1, conn));
					}
					
					QueryCondition qc2 = new QueryCondition();
					qc2.add("parent_obid", userMsg.getObid());
					ArrayList props = propDAO.findObjects(qc2, conn);
					// MessageProperties stays null when there are no property rows. The insert and
					// update paths check for null before reading properties.
					MessageProperties msgProperties = null;
					if (props.size() > 0) {
						msgProperties = new MessageProperties(MxsConstants.NS_EB3);
					}
					for (int i=0; i<props.size(); i++) {
						// The property DAO returns MxsObject wrappers with the Property under the
						// "Property" extension, the same wrapping insertObject uses when storing
						// them.
						Property prop = (Property) ((MxsObject)props.get(i)).getExtension("Property");
						msgProperties.addProperty(prop);
					}
					
					PayloadInfo payloadInfo = new PayloadInfo(MxsConstants.NS_EB3);
					userMsg.setMessageProperties(msgProperties);
					userMsg.setPayloadInfo(payloadInfo);

					userMsg.setPartyInfo(partyInfo);
					userMsg.setCollaborationInfo(collaborationInfo);
					userMsg.setMessageInfo(messageInfo);
					
					Messaging messaging = new Messaging(MxsConstants.NS_EB3, msg.getSOAPNamespace());
					messaging.setUserMessage(userMsg);
					msg.setSOAPHeaderEntry(messaging);
					map.put(obid, msg);
				}
				
				String partObid = rs.getString("part_obid");
				// Outer-join rows for a message without parts have a null part_obid. Only a
				// non-null part_obid of 36 characters is treated as a part.
				if (partObid != null && partObid.length()==36) {
					int href_type = rs.getInt("href_type");

					PartInfo partInfo = new PartInfo(MxsConstants.NS_EB3);
					partInfo.setObid(partObid);
					msg.getPayloadInfo().addPartInfo(partInfo);
					partInfo.setDescription(new Description(MxsConstants.NS_EB3, rs.getString("description")));
					partInfo.setHref(rs.getString("href"));
					partInfo.setHrefType(href_type);
					
					Schema schema = new Schema(MxsConstants.NS_EB3);
					schema.setLocation(rs.getString("schema_location"));
					schema.setVersion(rs.getString("schema_version"));
					schema.setSchemaNamespace(rs.getString("schema_namespace"));
					
					partInfo.setSchema(schema);
					
					QueryCondition qc2 = new QueryCondition();
					qc2.add("parent_obid", partInfo.getObid());
					ArrayList partProps = propDAO.findObjects(qc2, conn);
					PartProperties partProperties = null;
					if (partProps.size() > 0) {
						partProperties = new PartProperties(MxsConstants.NS_EB3);
					}
					for (int k=0; k<partProps.size(); k++) {
						Property prop = (Property) ((MxsObject)partProps.get(k)).getExtension("Property");
						partProperties.addProperty(prop);
					}	
					partInfo.setPartProperties(partProperties);

					// Only href type 0 parts get a PayloadContainer holding the part file path and
					// MIME details. Other types keep just the PartInfo; on insert they were stored
					// with a placeholder path instead of a file.
					if (href_type == 0) {
						PayloadContainer pc = new PayloadContainer();
						pc.setObid(partObid);
						pc.setCreatedBy(rs.getString("part_created_by"));
						pc.setCreatedOn(rs.getTimestamp("part_created_on"));
						pc.setModifiedBy(rs.getString("part_modified_by"));
						pc.setModifiedOn(rs.getTimestamp("part_modified_on"));
						
						pc.setContentLength(rs.getInt("content_length"));
						// A MessagingException while setting the file name or encoding is printed,
						// and the part still loads with its remaining fields.
						try {
							String filename = rs.getString("filename");
							if (filename != null)
								pc.setFileName(filename);
						}
						catch (MessagingException e) {
							e.printStackTrace();
						}
						pc.setContentPath(rs.getString("part_file_path"));
						pc.setContentType(rs.getString("part_content_type"));
						try {
							pc.setEncoding(rs.getString("content_transfer_encoding"));
						}
						catch (MessagingException e) {
							e.printStackTrace();
						}
						pc.setContentId(rs.getString("content_id"));
						
						msg.addPayloadContainer(pc);
					}
				}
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
		
		// The map keeps insertion order, so any ORDER BY in qc is kept in the returned list.
		return new ArrayList(map.values());
	}
	
	/**
	 * Counts messages in a date range plus extra conditions, with the same fromDate and toDate
	 * handling and defaults as query 1 of executeQuery. Unlike query 1, the pseudo-fields start
	 * and end are not recognised here and would become column conditions.
	 */
	public int countObject(QueryCondition qc) throws MxsDAOException {
		int result = 0;
		DBAgent tx = new DBAgent();
		
		try {
			int nCond = qc.getSize();
			String fromDate = "";
			String toDate = "";
			
			QueryCondition qc1 = new QueryCondition(); 
			if (nCond > 0) {
				for(int n=0; n<nCond; n++) {
					String field = qc.getField(n);
					if (field.equals("fromDate"))
						fromDate = (String) qc.getValue(n);
					else if (field.equals("toDate"))
						toDate = (String) qc.getValue(n);
					else {
						qc1.add(qc.getField(n), qc.getValue(n));	
					}
				}
			}
				
			if (fromDate.length() == 0) {
				fromDate = "1980-01-01";
			}
			if (toDate.length() == 0) {
				SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
				Date today = new Date(System.currentTimeMillis());
				toDate = sdf.format(today);
			}

			Connection conn = tx.open();
			PreparedStatement ps = null;
			String sql = new StringBuffer().append("SELECT COUNT(*) CNT from ").append(_tableName).toString();
			
			sql = new StringBuffer()
				.append(sql)
				.append(" WHERE msg_timestamp between DATE_FORMAT(?, '%Y-%m-%d') and DATE_FORMAT(?, '%Y-%m-%d') + INTERVAL 0.9999 DAY ")
				.toString();
			
			// Parameters 1 and 2 are the dates, so condition values are bound from index 3. For
			// example, with conditions status and bound_for, status is bound at 3 and bound_for at
			// 4.
			nCond = qc1.getSize();
			if (nCond > 0) {
				for(int n=0; n<nCond; n++) {
					// a status of -1 selects every status below the given value
					if (qc1.getField(n).equalsIgnoreCase("status") && ((Integer)qc1.getValue(n)).intValue() == -1) {
						sql = new StringBuffer()
							.append(sql).append(" AND ")
							.append(qc1.getField(n)).append(" < ?").toString();
					}
					else {
						sql = new StringBuffer()
							.append(sql).append(" AND ")
							.append(qc1.getField(n)).append(" = ?").toString();
					}
				}
			}

			ps = conn.prepareStatement(sql);
			ps.setString(1, fromDate);
			ps.setString(2, toDate);
			
			if (nCond > 0) {
				for(int n=0; n<nCond; n++) {
					Object value = qc1.getValue(n);
					if (value instanceof String) {
						ps.setString(n+3, (String)value);
					}
					else if (value instanceof Integer) {
						ps.setInt(n+3, ((Integer)value).intValue());
					}
				}
			}
			
			ResultSet rs = ps.executeQuery();
			if (rs.next()) {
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
	
	/**
	 * Returns one page of messages, newest first, built only from the message row. The body file,
	 * parts, properties and refs are not loaded, and neither are the created and modified fields.
	 * Parameters are the two dates, then one value per condition, then the LIMIT offset and row
	 * count.
	 */
	private ArrayList findMessages(String fromDate, String toDate, int start, int end, QueryCondition qc)
			throws MxsDAOException {
		ArrayList list = new ArrayList();
		MxsFileManager fm = MxsFileManager.getInstance();
		DBAgent tx = new DBAgent();
		
		try {
			Connection conn = tx.open();
			PreparedStatement ps = null;
			String sql = _sqlSet[1];
			
			int nCond = qc.getSize();
			if (nCond > 0) {
				for(int n=0; n<nCond; n++) {
					if (qc.getField(n).equalsIgnoreCase("status") && ((Integer)qc.getValue(n)).intValue() == -1) {
						sql = new StringBuffer()
							.append(sql).append(" AND ")
							.append(qc.getField(n)).append(" < ?").toString();
					
					}
					else {
						sql = new StringBuffer()
							.append(sql).append(" AND ")
							.append(qc.getField(n)).append(" = ?").toString();
					}
				}
			}
			// ORDER BY and LIMIT are appended after all conditions, so their placeholders come
			// last.
			sql = new StringBuffer()
				.append(sql).append(" ORDER BY msg_timestamp DESC ")
				.append("LIMIT ?, ?").toString();
			
			ps = conn.prepareStatement(sql);
			ps.setString(1, fromDate);
			ps.setString(2, toDate);
			
			// n is declared outside the loop so that after the loop it equals nCond and places the
			// LIMIT parameters right after the conditions. With no conditions n stays 0, and the
			// offset and count land at 3 and 4.
			int n=0;
			if (nCond > 0) {
				for(n=0; n<nCond; n++) {
					Object value = qc.getValue(n);
					if (value instanceof String) {
						ps.setString(n+3, (String)value);
					}
					else if (value instanceof Integer) {
						ps.setInt(n+3, ((Integer)value).intValue());
					}
				}
			}
			
			// The offset is start-1 and the count is end-start. For example, start 1 and end 10
			// give LIMIT 0, 9, the nine newest rows.
			ps.setInt(n+3, start-1);
			ps.setInt(n+4, end-start);
			ResultSet rs = ps.executeQuery();
			
			Eb3Message msg = null;
			Eb3RefToMessageMysqlDAO refDAO = new Eb3RefToMessageMysqlDAO();
			
			while (rs.next()) {
				String obid = rs.getString("obid");
				msg = new Eb3Message(1.1);
				UserMessage userMsg = new UserMessage(MxsConstants.NS_EB3);
				userMsg.setObid(obid);
				
				msg.setBoundFor(rs.getInt("bound_for"));
				msg.setStatus(rs.getInt("status"));
				
				String msgFilePath = rs.getString("message_file_path");
				msg.setMessageFilePath(msgFilePath);
				
				userMsg.setMpc(rs.getString("mpc_uri"));
				msg.setPullingMode(rs.getInt("pulling_mode"));
				
				String bundleObid = rs.getString("bundle_obid");
				if (bundleObid != null) {
					msg.setObid(bundleObid);
				}
				else {
					msg.setObid(userMsg.getObid());
				}
				
				PartyInfo partyInfo = new PartyInfo(MxsConstants.NS_EB3);
				partyInfo.addFromPartyId(new PartyId(MxsConstants.NS_EB3, rs.getString("from_party_id"), null));
				partyInfo.setFromRole(rs.getString("from_role"));
				partyInfo.addToPartyId(new PartyId(MxsConstants.NS_EB3, rs.getString("to_party_id"), null));
				partyInfo.setToRole(rs.getString("to_role"));

				AgreementRef agreementRef = new AgreementRef(MxsConstants.NS_EB3);
				agreementRef.setContent(rs.getString("agreement_ref"));
				agreementRef.setType(rs.getString("agreement_ref_type"));
				agreementRef.setPMode(rs.getString("agreement_ref_pmode"));
				
				CollaborationInfo collaborationInfo = new CollaborationInfo(MxsConstants.NS_EB3);					
				collaborationInfo.setAgreementRef(agreementRef);
				collaborationInfo.setConversationId(rs.getString("conversation_id"));
				collaborationInfo.setService(rs.getString("service"));
				collaborationInfo.setServiceType(rs.getString("service_type"));
				collaborationInfo.setAction(rs.getString("action"));
				
				
				MessageInfo messageInfo = new MessageInfo(MxsConstants.NS_EB3);
				messageInfo.setMessageId(rs.getString("message_id"));
				messageInfo.setTimestamp(new Timestamp(MxsConstants.NS_EB3, rs.getTimestamp("msg_timestamp").getTime()));
				messageInfo.setRefToMessageId(rs.getString("ref_to_message_id"));

				userMsg.setUserComment(rs.getString("user_comment"));
				
				userMsg.setPartyInfo(partyInfo);
				userMsg.setCollaborationInfo(collaborationInfo);
				userMsg.setMessageInfo(messageInfo);
				
				Messaging messaging = new Messaging(MxsConstants.NS_EB3, msg.getSOAPNamespace());
				messaging.setUserMessage(userMsg);
				msg.setSOAPHeaderEntry(messaging);
				list.add(msg);
			}
			
			tx.commit();
		} catch (BfPersistenceException e) {
			tx.rollback(e);
			
			throw new MxsDAOException(1007, e);
		} catch (SQLException e) {
			e.printStackTrace();
			tx.rollback(e);

			throw new MxsDAOException(1010, e);
		} finally {
			tx.close();
		}
		
		return list;
	}

	/**
	 * Sets one column of the row with this obid through MxsDAO's generic update on the message
	 * table, in its own transaction.
	 */
	public boolean updateObject(String obid, String field, Object value) throws MxsDAOException {
		return super.updateObject(_tableName, obid, field, value);
	}
	
	/**
	 * Same single-column update, but on the caller's connection and transaction.
	 */
	public boolean updateObject(String obid, String field, Object value, Connection conn) throws MxsDAOException {
		return super.updateObject(_tableName, obid, field, value, conn);
	}
	
	/**
	 * Updates the message row and its children, then overwrites the body file at the path already
	 * stored on the message, and commits only after both succeed. A file error rolls back the row
	 * changes and throws 1008. The message must carry content and a message file path, which
	 * findObject and findObjects set.
	 */
	public boolean updateObject(MxsObject obj) throws MxsDAOException {
		if ( ! (obj instanceof Eb3Message) )
			throw new MxsDAOException(1005);

		Eb3Message msg = (Eb3Message) obj;
		BfFile msgFile = msg.getContent();
		if (msgFile == null) {
			throw new MxsDAOException(1014);
		}
		
		DBAgent tx = new DBAgent();
		try {
			Connection conn = tx.open();
			this.updateObject(msg, conn);
			String orgPath = msg.getMessageFilePath();
			MxsFileManager fm = MxsFileManager.getInstance();
			fm.update(orgPath, msgFile);
			tx.commit();
		} catch (BfFileException e) {
			tx.rollback(e);
			throw new MxsDAOException(1008, e);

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
	 * Deletes the rows first, then the files, and commits last. The body file is removed only when
	 * the message is not bundled, that is, when its obid equals the user message obid. Every
	 * payload container's content file is removed as well. The file deletions happen before
	 * commit, so a rollback restores rows but not files.
	 */
	public boolean deleteObject(MxsObject obj) throws MxsDAOException {
		if (!(obj instanceof Eb3Message))
			throw new MxsDAOException(1005);

		Eb3Message msg = (Eb3Message) obj;
		DBAgent tx = new DBAgent();
		try {
			Connection conn = tx.open();
			this.deleteObject(msg, conn);

			MxsFileManager fm = MxsFileManager.getInstance();
			if (msg.getUserMessage().getObid().equals(msg.getObid())) {
				fm.delete(msg.getMessageFilePath());
			}

			Iterator i = msg.getPayloadContainers().iterator();
			while (i.hasNext()) {
				PayloadContainer payload = (PayloadContainer) i.next();
				fm.delete(payload.getContentPath());
			}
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
	 * Inserts on the caller's connection and leaves commit and close to the caller. The ref rows
	 * are written first, then the message row, then message properties with parent type 0, then
	 * one part info row per PartInfo with parent type 1, and each part's properties with parent
	 * type 1. Error 1010 covers SQL failures and 1006 covers MessagingException from payload
	 * headers.
	 */
	public boolean insertObject(MxsObject obj, Connection conn) throws MxsDAOException {
		if ( ! (obj instanceof Eb3Message) )
			throw new MxsDAOException(1005);

		Eb3Message msg = (Eb3Message) obj;
		
		PreparedStatement ps = null;
		try {
			ps = conn.prepareStatement(_INSERT_MESSAGE_STATEMENT);
			UserMessage userMsg = msg.getUserMessage();
			ArrayList refs = userMsg.getRefToMessageVOs();
			if (refs == null)
				refs = new ArrayList();
			Eb3RefToMessageMysqlDAO refDAO = new Eb3RefToMessageMysqlDAO();
			for (int i=0; i<refs.size(); i++) {
				RefToMessageVO refVO = (RefToMessageVO) refs.get(i);
				refDAO.insertObject(refVO, conn);
			}
			
			ps.setString(1, userMsg.getObid());
			ps.setString(2, msg.getCreatedBy());
			ps.setString(3, userMsg.getLastFromPartyId());
			ps.setString(4, userMsg.getFromPartyRole());
			ps.setString(5, userMsg.getLastToPartyId());
			ps.setString(6, userMsg.getToPartyRole());
			ps.setString(7, msg.getAgreementRefVal());
			ps.setString(8, msg.getAgreementRefType());
			ps.setString(9, msg.getAgreementRefPMode());
			ps.setString(10, userMsg.getConversationId());
			ps.setString(11, userMsg.getService());
			ps.setString(12, userMsg.getServiceType());
			ps.setString(13, userMsg.getAction());
			ps.setString(14, userMsg.getMessageId());
			// The message timestamp is required, because it is dereferenced to build the SQL
			// timestamp.
			ps.setTimestamp(15, new java.sql.Timestamp(userMsg.getMessageTimestamp().toDate().getTime()));
			ps.setString(16, userMsg.getMessageRefId());
			// Records whether refs exist. The find methods read this flag to decide whether to
			// query the ref table.
			ps.setInt(17, refs.size() > 0 ? 1 : 0);
			ps.setInt(18, msg.getBoundFor());
			ps.setString(19, msg.getContentType());
			ps.setInt(20, msg.getStatus());
			ps.setString(21, msg.getMessageFilePath());
			ps.setString(22, userMsg.getMpc());
			ps.setInt(23, msg.getPullingMode());
			
			// This is the reverse of the read mapping: a message whose obid equals its user
			// message obid is stored with a null bundle_obid, and otherwise its obid is stored as
			// the bundle.
			if(msg.getObid().equals(userMsg.getObid()))
				ps.setString(24, null);
			else
				ps.setString(24, msg.getObid());
			ps.setString(25, msg.getAgreementRefObid());
			ps.setString(26, userMsg.getUserComment());
			
			ps.executeUpdate();
			ps.close();

			Eb3PropertyMysqlDAO propDAO = new Eb3PropertyMysqlDAO();
			
			if (userMsg.getMessageProperties() != null) {
				ArrayList props = userMsg.getMessageProperties().getProperties();
				for (int i=0; i<props.size(); i++) {
					// Each property takes the obid of its new MxsObject wrapper and is linked to
					// the user message obid. Type 0 marks a message-level parent, and part
					// properties below use type 1.
					MxsObject propObj = new MxsObject();
					Property prop = (Property) props.get(i);
					propObj.setCreatedBy(msg.getCreatedBy());
					prop.setObid(propObj.getObid());
					prop.setParentType(0);
					prop.setParentObid(userMsg.getObid());
					propObj.putExtension("Property", prop);
					propDAO.insertObject(propObj, conn);
				}
			}
			
			ArrayList parts = msg.getPartInfos();
			if (parts != null) {
				PartInfoMysqlDAO pDAO = new PartInfoMysqlDAO();
				for (int i=0; i<parts.size(); i++) {
					PartInfo partInfo = (PartInfo) parts.get(i);
					PartInfoVO vo = new PartInfoVO();
					vo.setCreatedBy(msg.getCreatedBy());
					vo.setObid(partInfo.getObid());
					vo.setParentType(1);
					vo.setParentObid(msg.getUserMessage().getObid());
					vo.setSchemaLocation(partInfo.getSchemaLocation());
					vo.setSchemaVersion(partInfo.getSchemaVersion());
					vo.setSchemaNamespace(partInfo.getSchemaNamespace());
					vo.setDescription(partInfo.getDescriptionContent());
					
					// The payload is found by the part's href. When no container matches, the row
					// gets no MIME fields, length 0 and a placeholder path: EB30_PAYLOAD_IN_BODY
					// for href type 1, and EB30_PAYLOAD_AT_REMOTE for any other type.
					PayloadContainer pc = msg.getPayloadContainer(partInfo.getHref());
					if (pc != null) {
						vo.setContentType(pc.getContentType());
						vo.setContentTransferEncoding(pc.getContentTransferEncoding());
						vo.setContentId(pc.getContentId());
						vo.setContentDescription(pc.getDescription());
						vo.setPartFilePath(pc.getContentPath());
						vo.setContentLength((int)pc.getContentLength());
						vo.setFilename(pc.getFileName());
					}
					else {
						vo.setContentType(null);
						vo.setContentTransferEncoding(null);
						vo.setContentId(null);
						vo.setContentDescription(null);
						if (partInfo.getHrefType() == 1) {
							vo.setPartFilePath("EB30_PAYLOAD_IN_BODY");
						}
						else {
							vo.setPartFilePath("EB30_PAYLOAD_AT_REMOTE");
						}
						vo.setContentLength(0);
						vo.setFilename(null);
					}
					
					vo.setHref(partInfo.getHref());
					vo.setHrefType(partInfo.getHrefType());
					pDAO.insertObject(vo, conn);
					
					if (partInfo.getPartProperties() != null) {
						ArrayList partProps = partInfo.getPartProperties().getProperties();
						for (int k=0; k<partProps.size(); k++) {
							Property prop = (Property) partProps.get(k);
							MxsObject propObj = new MxsObject();
							propObj.setCreatedBy(msg.getCreatedBy());
							prop.setObid(propObj.getObid());
							prop.setParentType(1);
							prop.setParentObid(partInfo.getObid());
							propObj.putExtension("Property", prop);
							propDAO.insertObject(propObj, conn);
						}
					}
				}
			}
		} catch (SQLException e) {
			e.printStackTrace();
			
			throw new MxsDAOException(1010, e);
		} catch (MessagingException e) {
			e.printStackTrace();
			throw new MxsDAOException(1006, e);
		}
		
		return true;
	}

	/**
	 * Updates on the caller's connection: refs, the message row, message properties, each part
	 * info row and each part's properties, each matched by the obid it already carries. Only the
	 * child DAOs' update methods are called here, so children absent from the tables are not
	 * created by this method.
	 */
	public boolean updateObject(MxsObject obj, Connection conn) throws MxsDAOException {
		if ( ! (obj instanceof Eb3Message) )
			throw new MxsDAOException(1005);

		Eb3Message msg = (Eb3Message) obj;
		
		PreparedStatement ps = null;
		try {
			ps = conn.prepareStatement(_UPDATE_MESSAGE_STATEMENT);
			UserMessage userMsg = msg.getUserMessage();
			ArrayList refs = userMsg.getRefToMessageVOs();
			if (refs == null)
				refs = new ArrayList();
			Eb3RefToMessageMysqlDAO refDAO = new Eb3RefToMessageMysqlDAO();
			for (int i=0; i<refs.size(); i++) {
				RefToMessageVO refVO = (RefToMessageVO) refs.get(i);
				refDAO.updateObject(refVO, conn);
			}
			
			ps.setString(1, msg.getModifiedBy());
			ps.setString(2, userMsg.getLastFromPartyId());
			ps.setString(3, userMsg.getFromPartyRole());
			ps.setString(4, userMsg.getLastToPartyId());
			ps.setString(5, userMsg.getToPartyRole());
			ps.setString(6, userMsg.getConversationId());
			ps.setString(7, userMsg.getService());
			ps.setString(8, userMsg.getServiceType());
			ps.setString(9, userMsg.getAction());
			ps.setString(10, userMsg.getMessageId());
			ps.setTimestamp(11, new java.sql.Timestamp(userMsg.getMessageTimestamp().toDate().getTime()));
			ps.setString(12, userMsg.getMessageRefId());
			ps.setInt(13, msg.getBoundFor());
			ps.setString(14, msg.getContentType());
			ps.setInt(15, msg.getStatus());
			ps.setString(16, msg.getMessageFilePath());
			ps.setString(17, userMsg.getMpc());
			ps.setInt(18, msg.getPullingMode());
			
			// Uses the same bundle rule as the insert, here as parameter 19.
			if(msg.getObid().equals(userMsg.getObid()))
				ps.setString(19, null);
			else
				ps.setString(19, msg.getObid());
			
			ps.setInt(20, refs.size() > 0 ? 1 : 0);
			ps.setString(21, msg.getAgreementRefObid());
			ps.setString(22, msg.getAgreementRefVal());
			ps.setString(23, msg.getAgreementRefType());
			ps.setString(24, msg.getAgreementRefPMode());
			ps.setString(25, userMsg.getUserComment());
			// The WHERE clause uses the user message obid, because that is the key the insert
			// wrote as the row's obid.
			ps.setString(26, userMsg.getObid());
			
			ps.executeUpdate();
			ps.close();

			Eb3PropertyMysqlDAO propDAO = new Eb3PropertyMysqlDAO();
			
			if (userMsg.getMessageProperties() != null) {
				ArrayList props = userMsg.getMessageProperties().getProperties();
				for (int i=0; i<props.size(); i++) {
					Property prop = (Property) props.get(i);
					MxsObject propObj = new MxsObject();
					propObj.setModifiedBy(msg.getModifiedBy());
					// The property keeps its stored obid, so the update matches its existing
					// row.
					propObj.setObid(prop.getObid());
					prop.setParentType(0);
					prop.setParentObid(userMsg.getObid());
					propObj.putExtension("Property", prop);
					propDAO.updateObject(propObj, conn);
				}
			}
			
			ArrayList parts = msg.getPartInfos();
			
			if (parts != null) {
				PartInfoMysqlDAO pDAO = new PartInfoMysqlDAO();
				for (int i=0; i<parts.size(); i++) {
					PartInfo partInfo = (PartInfo) parts.get(i);
					
					PartInfoVO vo = new PartInfoVO();
					
					vo.setCreatedBy(msg.getModifiedBy());
					vo.setParentType(1);
					vo.setParentObid(msg.getUserMessage().getObid());
					vo.setSchemaLocation(partInfo.getSchemaLocation());
					vo.setSchemaVersion(partInfo.getSchemaVersion());
					vo.setSchemaNamespace(partInfo.getSchemaNamespace());
					vo.setDescription(partInfo.getDescriptionContent());
					
					PayloadContainer pc = msg.getPayloadContainer(partInfo.getHref());
					if (pc != null) {
						vo.setContentType(pc.getContentType());
						vo.setContentTransferEncoding(pc.getContentTransferEncoding());
						vo.setContentId(pc.getContentId());
						vo.setContentDescription(pc.getDescription());
						vo.setPartFilePath(pc.getContentPath());
						vo.setContentLength((int)pc.getContentLength());
						vo.setFilename(pc.getFileName());
					}
					else {
						vo.setContentType(null);
						vo.setContentTransferEncoding(null);
						vo.setContentId(null);
						vo.setContentDescription(null);
						if (partInfo.getHrefType() == 1) {
							vo.setPartFilePath("EB30_PAYLOAD_IN_BODY");
						}
						else {
							vo.setPartFilePath("EB30_PAYLOAD_AT_REMOTE");
						}
						vo.setContentLength(0);
						vo.setFilename(null);
					}
					vo.setHref(partInfo.getHref());
					vo.setHrefType(partInfo.getHrefType());
					// The part keeps its own obid so the update targets the part info row inserted
					// for it.
					vo.setObid(partInfo.getObid());
					pDAO.updateObject(vo, conn);
					
					if (partInfo.getPartProperties() != null) {
						ArrayList partProps = partInfo.getPartProperties().getProperties();
						for (int k=0; k<partProps.size(); k++) {
							Property prop = (Property) partProps.get(k);
							MxsObject propObj = new MxsObject();
							propObj.setModifiedBy(msg.getModifiedBy());
							propObj.setObid(prop.getObid());
							prop.setParentType(1);
							prop.setParentObid(partInfo.getObid());
							propObj.putExtension("Property", prop);
							propDAO.updateObject(propObj, conn);
						}
					}
				}
			}
		} catch (SQLException e) {
			throw new MxsDAOException(1010, e);
		} catch (MessagingException e) {
			throw new MxsDAOException(1008, e);
		}
		
		return true;
	}
	
	/**
	 * Removes child rows before the message row: the refs, the message properties, each part's
	 * properties, the part info rows, and finally the message itself, all keyed by the user
	 * message obid. Part properties are found through the PartInfos held by the message, so it
	 * should be loaded with its parts, as findObject does, before deleting.
	 */
	public boolean deleteObject(MxsObject obj, Connection conn) throws MxsDAOException {
		if (!(obj instanceof Eb3Message))
			throw new MxsDAOException(1005);

		Eb3Message msg = (Eb3Message) obj;
		
		try {
			QueryCondition qc = new QueryCondition();
			qc.add("REFERRER_OBID",msg.getUserMessage().getObid());
			this.deleteObjects("bf_mxs_eb30_ref_to_message", qc, conn);
			
			qc = new QueryCondition();
			qc.add("PARENT_OBID",msg.getUserMessage().getObid());
			this.deleteObjects("bf_mxs_eb30_property", qc, conn);

			ArrayList list = msg.getPartInfos();
			if (list != null) {
				for (int i=0; i<list.size(); i++) {
					PartInfo partInfo = (PartInfo) list.get(i);
					qc = new QueryCondition();
					qc.add("PARENT_OBID",partInfo.getObid());
					this.deleteObjects("bf_mxs_eb30_property", qc, conn);
				}
			}
			
			qc = new QueryCondition();
			qc.add("PARENT_OBID",msg.getUserMessage().getObid());
			this.deleteObjects("bf_mxs_part_info", qc, conn);

			PreparedStatement ps = null;
			ps = conn.prepareStatement(_DELETE_MESSAGE_STATEMENT);
			
			ps.setString(1, msg.getUserMessage().getObid());
			
			ps.executeUpdate();
		} catch (SQLException e) {
			throw new MxsDAOException(1010, e);
		}
		
		return true;
	}
	
	/**
	 * Builds the same joined query as findObjects on the caller's connection and returns only the
	 * first message, or null when no row matches. Parts are collected only from rows read before a
	 * second obid appears, because the method returns at that point.
	 */
	public MxsObject findObject(QueryCondition qc, Connection conn)
	throws MxsDAOException {
		Eb3Message msg=null;
		
		try {
			PreparedStatement ps = null;
			String sql = _FIND_MESSAGE_WITH_PART_INFO_STATEMENT;
			int nCond = qc.getSize();
			
			if (nCond > 0) {
				for(int n=0; n<nCond; n++) {
					sql = new StringBuffer().append(sql).append(" AND msg.")
					.append(qc.getField(n)).append(" = ?").toString();			
				}
			}
			if (qc.hasInClause()) {
				sql = new StringBuffer()
					.append(sql).append(" AND ")
					.append(qc.getInClause()).toString();
			}
			if (qc.hasOrderByClause()) {
				sql = new StringBuffer()
					.append(sql).append(" ")
					.append(qc.getOrderByClause()).toString();
			}
			ps = conn.prepareStatement(sql);
			
			if (nCond > 0) {
				for(int n=0; n<nCond; n++) {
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
			MxsFileManager fm = MxsFileManager.getInstance();
			// The map only records which obids have been seen. cnt counts the messages built, and
			// reaching 1 ends the scan at the next new obid.
			HashMap map = new HashMap();
			int cnt = 0;
			
			Eb3RefToMessageMysqlDAO refDAO = new Eb3RefToMessageMysqlDAO();
			
			Eb3PropertyMysqlDAO propDAO = new Eb3PropertyMysqlDAO();
			
			while (rs.next()) {
				String obid = rs.getString("obid");
				
				if (!map.containsKey(obid)) {
					// only the first matching message is returned
					if(cnt == 1)
						return msg;
					
					msg = new Eb3Message(1.1);
					UserMessage userMsg = new UserMessage(MxsConstants.NS_EB3);
					userMsg.setObid(obid);
					
					msg.setCreatedBy(rs.getString("created_by"));
					msg.setCreatedOn(rs.getTimestamp("created_on"));
					msg.setModifiedBy(rs.getString("modified_by"));
					msg.setModifiedOn(rs.getTimestamp("modified_on"));
					
					msg.setBoundFor(rs.getInt("bound_for"));
					msg.setStatus(rs.getInt("status"));
					
					String msgFilePath = rs.getString("message_file_path");
					msg.setMessageFilePath(msgFilePath);
					// The body is loaded from the stored path, unlike findMessages, which keeps
					// only the path.
					msg.setContent(fm.get(msgFilePath));
					msg.setContentType(rs.getString("content_type"));
					
					userMsg.setMpc(rs.getString("mpc_uri"));
					msg.setPullingMode(rs.getInt("pulling_mode"));
					
					String bundleObid = rs.getString("bundle_obid");
					if (bundleObid != null) {
						msg.setObid(bundleObid);
					}
					else {
						msg.setObid(userMsg.getObid());
					}
									
					PartyInfo partyInfo = new PartyInfo(MxsConstants.NS_EB3);
					partyInfo.addFromPartyId(new PartyId(MxsConstants.NS_EB3, rs.getString("from_party_id"), null));
					partyInfo.setFromRole(rs.getString("from_role"));
					partyInfo.addToPartyId(new PartyId(MxsConstants.NS_EB3, rs.getString("to_party_id"), null));
					partyInfo.setToRole(rs.getString("to_role"));

					AgreementRef agreementRef = new AgreementRef(MxsConstants.NS_EB3);
					agreementRef.setContent(rs.getString("agreement_ref"));
					agreementRef.setType(rs.getString("agreement_ref_type"));
					agreementRef.setPMode(rs.getString("agreement_ref_pmode"));
					
					CollaborationInfo collaborationInfo = new CollaborationInfo(MxsConstants.NS_EB3);					
					collaborationInfo.setAgreementRef(agreementRef);
					collaborationInfo.setConversationId(rs.getString("conversation_id"));
					collaborationInfo.setService(rs.getString("service"));
					collaborationInfo.setServiceType(rs.getString("service_type"));
					collaborationInfo.setAction(rs.getString("action"));

					
					MessageInfo messageInfo = new MessageInfo(MxsConstants.NS_EB3);
					messageInfo.setMessageId(rs.getString("message_id"));
					messageInfo.setTimestamp(new Timestamp(MxsConstants.NS_EB3, rs.getTimestamp("msg_timestamp").getTime()));
					messageInfo.setRefToMessageId(rs.getString("ref_to_message_id"));

					userMsg.setUserComment(rs.getString("user_comment"));
					
					int refYN = rs.getInt("ref_to_message_yn");
					if (refYN == 1) {
						//ref_to_message
						QueryCondition qc1 = new QueryCondition();
						qc1.add("referrer_obid", obid);
						userMsg.setRefToMessageVOs(refDAO.findObjects(qc1, conn));
					}
					
					QueryCondition qc2 = new QueryCondition();
					qc2.add("parent_obid", userMsg.getObid());
					ArrayList props = propDAO.findObjects(qc2, conn);
					MessageProperties msgProperties = null;
					if (props.size() > 0) {
						msgProperties = new MessageProperties(MxsConstants.NS_EB3);
					}
					for (int i=0; i<props.size(); i++) {
						Property prop = (Property) ((MxsObject)props.get(i)).getExtension("Property");
						msgProperties.addProperty(prop);
					}
					
					PayloadInfo payloadInfo = new PayloadInfo(MxsConstants.NS_EB3);
					userMsg.setMessageProperties(msgProperties);
					userMsg.setPayloadInfo(payloadInfo);
					
					userMsg.setPartyInfo(partyInfo);
					userMsg.setCollaborationInfo(collaborationInfo);
					userMsg.setMessageInfo(messageInfo);
					
					Messaging messaging = new Messaging(MxsConstants.NS_EB3, msg.getSOAPNamespace());
					messaging.setUserMessage(userMsg);
					msg.setSOAPHeaderEntry(messaging);
					map.put(obid, msg);
					cnt++;
					
				}
				
				String partObid = rs.getString("part_obid");
				// Parts are recognised with the same rule as in findObjects: a non-null part_obid
				// of 36 characters, with a PayloadContainer only for href type 0.
				if (partObid != null && partObid.length() == 36) {
					int href_type = rs.getInt("href_type");

					PartInfo partInfo = new PartInfo(MxsConstants.NS_EB3);
					partInfo.setObid(partObid);
					msg.getPayloadInfo().addPartInfo(partInfo);
					partInfo.setDescription(new Description(MxsConstants.NS_EB3, rs.getString("description")));
					partInfo.setHref(rs.getString("href"));
					partInfo.setHrefType(href_type);
					
					Schema schema = new Schema(MxsConstants.NS_EB3);
					schema.setLocation(rs.getString("schema_location"));
					schema.setVersion(rs.getString("schema_version"));
					schema.setSchemaNamespace(rs.getString("schema_namespace"));
					
					partInfo.setSchema(schema);
					
					QueryCondition qc2 = new QueryCondition();
					qc2.add("parent_obid", partInfo.getObid());
					ArrayList partProps = propDAO.findObjects(qc2, conn);
					PartProperties partProperties = null;
					if (partProps.size() > 0) {
						partProperties = new PartProperties(MxsConstants.NS_EB3);
					}
					for (int k=0; k<partProps.size(); k++) {
						Property prop = (Property) ((MxsObject)partProps.get(k)).getExtension("Property");
						partProperties.addProperty(prop);
					}

					partInfo.setPartProperties(partProperties);

					if (href_type == 0) {
						PayloadContainer pc = new PayloadContainer();
						pc.setObid(partObid);
						pc.setCreatedBy(rs.getString("part_created_by"));
						pc.setCreatedOn(rs.getTimestamp("part_created_on"));
						pc.setModifiedBy(rs.getString("part_modified_by"));
						pc.setModifiedOn(rs.getTimestamp("part_modified_on"));
						
						pc.setContentLength(rs.getInt("content_length"));
						try {
							String filename = rs.getString("filename");
							if (filename != null) {
									pc.setFileName(filename);
							}
						}
						catch (MessagingException e) {
							e.printStackTrace();
						}
						pc.setContentPath(rs.getString("part_file_path"));
						pc.setContentType(rs.getString("part_content_type"));
						try {
							pc.setEncoding(rs.getString("content_transfer_encoding"));
						}
						catch (MessagingException e) {
							e.printStackTrace();
						}
						pc.setContentId(rs.getString("content_id"));
						
						msg.addPayloadContainer(pc);
					}
				}
			}
		} catch (SQLException e) {
			e.printStackTrace();

			throw new MxsDAOException(1010, e);
		}
		// Reached after the last row; msg holds the only message built, or null if the result was
		// empty.
		return msg;
	}
}
