/*
 * Stores and loads ebMS 3.0 user messages in a Derby database. Each message's raw content goes to
 * a file through MxsFileManager, and its header fields go to one row of the message table.
 * Ref-to-message records, message and part properties, and part-info rows are written through
 * other DAOs on the same connection. The public methods that take no Connection open a DBAgent,
 * delegate to the variants that take a Connection, then commit, or roll back on failure; those
 * variants do not call commit, so a caller can group several of them in one transaction. Reads
 * left-join the message table to the part-info table, so one message can span several rows, and
 * these are folded into a single Eb3Message with its PartInfo and PayloadContainer entries.
 */
package kr.co.zalsatix.mxs.ebms3.dao.derby;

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
import kr.co.zalsatix.mxs.dao.oracle.PartInfoOracleDAO;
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
 * Extends MxsDAO, which supplies the generic single-column updateObject and the deleteObjects
 * helper used below; every method here works on the two tables named in the fields that follow.
 */
public class Eb3UserMessageDerbyDAO extends MxsDAO {
	private static final Logger _logger = Logger.getLogger(Eb3UserMessageDerbyDAO.class);
	/**
	 * The SQL string fields below concatenate these table names when each instance is built, so
	 * these two fields must stay declared above them.
	 */
	private String _tableName = "bf_mxs_eb30_user_message";
	private String _subTableName = "bf_mxs_part_info";

	/**
	 * Lists 26 columns and 26 placeholders; insertObject(obj, conn) binds them by position 1 to 26
	 * in exactly this column order, so a column added or moved here must be matched there.
	 */
	public String _INSERT_MESSAGE_STATEMENT = 
		"INSERT INTO " +_tableName
		+ " (obid, created_by, from_party_id, from_role, to_party_id," +
		" to_role, agreement_ref, agreement_ref_type, agreement_ref_pmode, conversation_id," +
		" service, service_type, action, message_id, msg_timestamp, " +
		" ref_to_message_id, ref_to_message_yn, bound_for, content_type, status, " +
		" message_file_path, mpc_uri, pulling_mode, bundle_obid, agreement_ref_obid, " +
		" user_comment) " +
		" VALUES (?, ?, ?, ?, ?," +
		" \t\t?, ?, ?, ?, ?," +
		"\t\t\t?, ?, ?, ?, ?," +
		"\t\t\t?, ?, ?, ?, ?," +
		"\t\t\t?, ?, ?, ?, ?," +
		"\t\t\t?)";
	
	/**
	 * Part columns whose names clash with message columns (obid, created_by, created_on,
	 * modified_*, content_type) get a part_ prefix so both can be read from one row. The left
	 * outer join keeps messages without parts, and for those rows every part column is null.
	 * Callers append WHERE, AND and ORDER BY text directly after the trailing space.
	 */
	public String _FIND_MESSAGE_WITH_PART_INFO_STATEMENT = 
		"SELECT msg.*,\t" +
		"      part.obid part_obid, part.created_by part_created_by,\t" +
		"      part.created_on part_created_on, part.modified_by part_modified_by,\t" +
		"      part.modified_on part_modified_on, part.parent_type,\t" +
		"      part.parent_obid, part.part_file_path,\t" +
		"      part.content_type part_content_type,\t" +
		"      part.content_transfer_encoding,\t" +
		"      part.content_id, part.content_description,\t" +
		"      part.schema_location, part.schema_version,\t" +
		"      part.schema_namespace, part.description,\t" +
		"      part.content_length, part.filename, part.href, part.href_type" +
		"   FROM " +_tableName + " msg left outer join " +_subTableName +" part" +
		"       on msg.obid = part.parent_obid ";
	public String _FIND_MESSAGES_COUNT_BY_WHERE_STRING_STATEMENT = 
		"SELECT COUNT(*) CNT " +
		"from "+_tableName;
	/**
	 * Deliberately left unfinished: findMessages appends AND conditions, then closes the subquery
	 * and filters on rownum. The Derby optimizer hint is an SQL line comment, so the newline
	 * before WHERE is what keeps the date filter from being commented out. Two yyyy-MM-dd strings
	 * bound to the placeholders cover whole days, from 00.00.00 on the first day to 23.59.59 on
	 * the last.
	 */
	public String _FIND_MESSAGES_BY_WHERE_STRING_STATEMENT = 
		"SELECT rownum, obid, from_party_id, from_role, to_party_id, to_role, " +
		" agreement_ref, agreement_ref_type, agreement_ref_pmode, conversation_id, " +
		" service, service_type, action, message_id, msg_timestamp, " +
		" ref_to_message_id, ref_to_message_yn, bound_for, content_type, status, " +
		" message_file_path, mpc_uri, pulling_mode, bundle_obid, agreement_ref_obid, " +
		" user_comment " +
		" FROM (" +
		"    SELECT ROW_NUMBER() OVER () as rownum, msg.* " +
		"     FROM " +_tableName + " msg --DERBY-PROPERTIES index=BF_MXS_EB30_USER_2 " +
		"    \n WHERE msg_timestamp between TIMESTAMP(?, '00.00.00') AND TIMESTAMP(?,'23.59.59')" ;

	/**
	 * Counts only rows with pulling_mode 1, and has no GROUP BY, so findLeastLoadedMpc can still
	 * add its own filter before grouping by mpc_uri.
	 */
	public String _FIND_MESSAGES_BY_MPC_URI_STATEMENT = 
		"SELECT   mpc_uri, COUNT (*) cnt " +
		"   FROM " +_tableName +
		"   WHERE pulling_mode = " + 1 +" ";
	
	/**
	 * For rows with bound_for 1, status 3 is a send success and any other status is a send
	 * failure. For rows with bound_for 0, status 3 or 4 is a receive success and any other status
	 * is a receive failure. The receive CASEs have no outer ELSE, so rows of other bound_for
	 * values give NULL, which SUM skips. Example: rows (1,3), (1,2), (0,4) give 1, 1, 1, 0.
	 */
	private String _COUNT_SEND_MESSAGE_FOR_MONITOR = 
		"\n SELECT SUM(case when bound_for = 1 then (case when status = 3 then 1 else 0 end) else 0 end) AS SEND_SUCCESS, " +
		"\n SUM(case when bound_for = 1 then (case when status = 3 then 0 else 1 end) else 0 end) AS SEND_FAIL, " +
		"\n SUM(case when bound_for = 0 then (case when status = 3 then 1 else (case when status = 4 then 1 else 0 end) end) end) AS RECV_SUCCESS, " +
		"\n SUM(case when bound_for = 0 then (case when status = 3 then 0 else (case when status = 4 then 0 else 1 end) end) end) AS RECV_FAIL " +
		"\n FROM " +_tableName + 
		"\n WHERE msg_timestamp between TIMESTAMP(?, '00.00.00') AND TIMESTAMP(?,'23.59.59')";	
	
	/**
	 * Read by position: index 0 in findObjects and index 2 in findLeastLoadedMpc, so reordering
	 * this array changes which query those methods run. It is initialised after the strings above
	 * and holds their built text.
	 */
	private String[] _sqlSet = {
			_FIND_MESSAGE_WITH_PART_INFO_STATEMENT,				
			_FIND_MESSAGES_BY_WHERE_STRING_STATEMENT,			
			_FIND_MESSAGES_BY_MPC_URI_STATEMENT,				
			_COUNT_SEND_MESSAGE_FOR_MONITOR,
		};
	
	/**
	 * Binding order differs from the insert statement. Here bundle_obid is index 19,
	 * ref_to_message_yn is 20, the agreement fields are 21 to 24, user_comment is 25, and the
	 * WHERE obid is 26. modified_on is set by the database, not bound.
	 */
	public String _UPDATE_MESSAGE_STATEMENT = 
		"UPDATE "+_tableName+" SET modified_by=?, modified_on = CURRENT_TIMESTAMP," +
		" from_party_id=?, from_role=?, to_party_id=?, to_role=?," +
		" conversation_id=?, service=?, service_type=?," +
		" action=?, message_id=?, msg_timestamp=?, ref_to_message_id=?," +
		" bound_for=?, content_type=?, status=?, message_file_path =?, " +
		" mpc_uri=?, pulling_mode=?, bundle_obid=?, ref_to_message_yn=?, " +
		" agreement_ref_obid=?, agreement_ref=?, agreement_ref_type=?, " +
		" agreement_ref_pmode=?, user_comment=? " +
		" WHERE obid=?";

	public String _DELETE_MESSAGE_STATEMENT = 
		"DELETE FROM "+_tableName+" WHERE obid=?";
		
	/**
	 * Saves the content file first, then writes all rows in one transaction. If the database step
	 * fails, the file just saved is deleted again, so a failed insert leaves neither rows nor a
	 * file behind. Error codes: 1005 for a non-Eb3Message, 1014 for missing content, 1012 when the
	 * file cannot be saved.
	 */
	public boolean insertObject(MxsObject obj) throws MxsDAOException {
		boolean result = true;
		if(!(obj instanceof Eb3Message)) {
			throw new MxsDAOException(1005);
		}

		Eb3Message msg = (Eb3Message)obj;
		// Content is required, and the check happens before any file or database work, so a
		// rejected message changes nothing.
		BfFile msgFile = msg.getContent();

		if(msgFile == null) {
			throw new MxsDAOException(1014);
		}
				
		MxsFileManager fm = MxsFileManager.getInstance();

		String msgFilePath = "";
		try {
			// The save strategy takes the manager's root directory and file count, and fm.save
			// returns the stored path that the row will reference.
			EbmsFileSaveStrategy ebmsFss = 
				new EbmsFileSaveStrategy(fm.getRootDir(),fm.getNumFiles());
			msgFilePath = fm.save(msgFile, ebmsFss);
		} catch (BfFileException e) {
			throw new MxsDAOException(1012,e);
		}
		// Must be set before the row is written, because insertObject(msg, conn) binds
		// message_file_path from this value at index 21.
		msg.setMessageFilePath(msgFilePath);
		
		
		// One DBAgent transaction covers the message row and every child row written by
		// insertObject(msg, conn).
		DBAgent tx = new DBAgent();
		try {
			Connection conn = tx.open();
			insertObject(msg,conn);
			tx.commit();
		} catch (BfPersistenceException e) {
			// Rolls back first, then removes the saved file so the filesystem matches the database
			// again.
			tx.rollback(e);
			fm.delete(msgFilePath);
			throw new MxsDAOException(1006,e);
		} catch (MxsDAOException e) {
			tx.rollback(e);
			fm.delete(msgFilePath);
			throw e;
		} finally {
			// Runs on every path, including after a rethrown exception, so the connection is
			// always released.
			tx.close();
		}

		return result;	
	}

	/**
	 * Loads one message through findObject(qc, conn) and, for a bundled message, adds the signal
	 * messages stored with it. Everything runs on one connection and is committed together. The
	 * result is null when no row matches the condition.
	 */
	public MxsObject findObject(QueryCondition qc) throws MxsDAOException {
		_logger.debug("==> Eb3UserMessageOracleDAO, findObject(QueryCondition qc)");
		DBAgent tx = new DBAgent();
		Eb3Message msg = null;
		try {
			Connection conn = tx.open();
			msg = (Eb3Message)findObject(qc,conn);
			
			// A null result is returned as is, without looking for signals.
			if(msg!=null) {
				// The readers set the message obid to bundle_obid when that column is non-null, so
				// an obid that differs from the user message's obid marks a bundled message.
				if(!msg.getObid().equals(msg.getUserMessage().getObid())) {
					Eb3SignalMessageDerbyDAO signalDAO = new Eb3SignalMessageDerbyDAO();
					QueryCondition qc1 = new QueryCondition();
					qc1.add("bundle_obid",msg.getObid());
					// Signal messages belonging to the bundle carry its obid in their bundle_obid
					// column.
					ArrayList list = signalDAO.findObjects(qc1,conn);
					for(int i=0;i<list.size();i++) {
						Eb3Message ebMsg = (Eb3Message)list.get(i);
						SignalMessage sigMsg = ebMsg.getSignalMessage(); 
						// Each signal is added to the Messaging header under its own type.
						msg.getMessaging().addSignalMessage(sigMsg.getType(),sigMsg);
					}
				}
			}
			
			tx.commit();
		} catch (BfPersistenceException e) {
			tx.rollback(e);
			throw new MxsDAOException(1007,e);
		} catch (MxsDAOException e) {
			e.printStackTrace();
			tx.rollback(e);
			throw e;
		} finally {
			tx.close();
		}
		_logger.debug("<== Eb3UserMessageOracleDAO, findObject(QueryCondition qc)");
		return msg;
	}

	/**
	 * Returns at most one entry: the MPC with the lowest count of pulling-mode messages. Without
	 * an IN clause the plain query is grouped by mpc_uri and sorted by count, and the first row
	 * read is used.
	 */
	public ArrayList findLeastLoadedMpc(QueryCondition qc) throws MxsDAOException {
		// Stays null when the query yields no row, so callers get null rather than an empty list
		// in that case.
		ArrayList list = null;

		DBAgent tx = new DBAgent();
		try {
			Connection conn = tx.open();
			PreparedStatement ps = null;
			String sql = _sqlSet[2];
			// With candidate values, the condition from getInClause limits the grouped counts, and
			// a zero-count row is appended for each candidate so that an MPC with no pulling
			// messages still appears. Example: candidates A and B, where A has 3 pulling messages
			// and B has none. The inner rows are (A,3), (A,0), (B,0), the outer query gives (B,0),
			// (A,3), and B is chosen.
			if (qc.hasInClause()) {
				sql = sql + " AND " + qc.getInClause();
				sql = sql + " GROUP BY mpc_uri";
				// Each value is cast to String, so the candidate list must hold strings.
				Iterator i = qc.getInValues().iterator();
				while(i.hasNext()) {
					String val = (String)i.next();
					// quotes are doubled so the value stays a single SQL literal
					sql = sql + " UNION ALL SELECT '"+String.valueOf(val).replace("'", "''")+"' mpc_uri, 0 cnt FROM SYSIBM.SYSDUMMY1 ";				
				}
				// Sums the real and zero counts per MPC and sorts ascending. Ties are left in
				// whatever order the database returns them.
				sql = "SELECT mpc_uri, SUM (cnt) cnt FROM (" + sql + ") AS tmp GROUP BY mpc_uri ORDER BY cnt";
			} else {
				// Without candidates, only MPCs that already have at least one pulling-mode
				// message can be returned.
				sql = sql + " GROUP BY mpc_uri ORDER BY cnt";
			}

			ps = conn.prepareStatement(sql);

			ResultSet rs = ps.executeQuery();

			// Only the first, lowest-count row is read, and its mpc_uri is carried in a bare
			// UserMessage.
			if(rs.next()) {
				list = new ArrayList();
				UserMessage userMsg = new UserMessage(MxsConstants.NS_EB3);
				userMsg.setMpc(rs.getString("mpc_uri"));
				list.add(userMsg);
			}
			// The commit ends the read-only transaction opened above before the connection is
			// closed.
			tx.commit();
		} catch (BfPersistenceException e) {
			tx.rollback(e);
			throw new MxsDAOException(1007,e);
		} catch (SQLException e) {
			e.printStackTrace();
			tx.rollback(e);
			throw new MxsDAOException(1010,e);
		} finally {
			tx.close();
		}
		return list;				
	}


	/**
	 * Dispatches numbered queries. 0 lists full messages, 1 pages header-only messages by date, 2
	 * picks the least-loaded MPC, and 101 gives today's send and receive counts. Any other number
	 * throws 1016.
	 */
	public ArrayList executeQuery(int sqlNo, QueryCondition qc) throws MxsDAOException {
		if(sqlNo == 0) {
			return findObjects(qc);
		} else if(sqlNo == 1) {
			// The pseudo-fields fromDate, toDate, start and end are taken out of the condition;
			// every other field is passed on to findMessages as a column equality condition.
			int nCond = qc.getSize();
			String fromDate = "";
			String toDate = "";
			// The defaults select rows 1 to 10 of the filtered result.
			int start = 1;
			int end = 10;
			QueryCondition qc1 = new QueryCondition();
			if(nCond > 0) {
				for(int n=0;n<nCond;n++) {
					String field = qc.getField(n);
					if(field.equals("fromDate")) {
						fromDate = (String)qc.getValue(n);
					} else if(field.equals("toDate")) {
						toDate = (String)qc.getValue(n);
					} else if(field.equals("start")) {
						// start and end must be Integer objects, because they are cast here.
						start = ((Integer)qc.getValue(n)).intValue();
					} else if(field.equals("end")) {
						end = ((Integer)qc.getValue(n)).intValue();
					} else {
						qc1.add(qc.getField(n),qc.getValue(n));
					}
				}
			}
			// An empty or absent fromDate falls back to a fixed early date, so the range is open
			// at the lower end.
			if(fromDate.length()==0) {
				fromDate = "1980-01-01";
			}
			// An absent toDate becomes today's date, formatted as yyyy-MM-dd in the JVM's default
			// time zone.
			if(toDate.length()==0) {
				SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
				Date today = new Date(System.currentTimeMillis());
				toDate = sdf.format(today);
			}
			return findMessages(fromDate,toDate,start,end,qc1);
		} else if(sqlNo == 2) {
			// The condition is passed through unchanged, including any candidate list.
			return findLeastLoadedMpc(qc);
		} else if(sqlNo == 101){
			// Takes no condition; the date range is always today.
			return countMessagesForMonitor();
		} 
		throw new MxsDAOException(1016);
	}

	/**
	 * Both date parameters are today's date, so only messages timestamped today, from 00.00.00 to
	 * 23.59.59, are counted. The aggregate query yields one row, so the list holds one EbMessageVO
	 * whose extensions carry the four counts. A SUM over no rows is NULL, which getInt reads as 0.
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
			// Both placeholders get the same day, which makes the BETWEEN range span exactly that
			// day.
			ps.setString(1, sdfDate.format(new Date()));
			ps.setString(2, sdfDate.format(new Date()));
			
			rs = ps.executeQuery();
			// Column labels are matched case-insensitively, so the lower-case names find the
			// upper-case aliases of the query.
			while (rs.next()) {
				EbMessageVO msg = new EbMessageVO();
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
			throw new MxsDAOException(1006,e);
		} catch (SQLException e) {			
			tx.rollback(e);
			throw new MxsDAOException(1010,e);
		} finally {
			// The finally block closes the statement again on error paths, and any close exception
			// is swallowed so tx.close() still runs.
			try {
				if (rs != null) rs.close();
				if (ps != null) ps.close();
			} catch (Exception e) {			
			}			
			tx.close();
		}
		return ret;
	}

	
	/**
	 * Like findObject, but every message in the joined result is kept; rows are grouped by obid in
	 * a map, so each part row is attached to its message however the rows are ordered. The result
	 * keeps the order of the rows, so any ORDER BY given holds.
	 */
	public ArrayList findObjects(QueryCondition qc) throws MxsDAOException {
		HashMap map = new LinkedHashMap();
		DBAgent tx = new DBAgent();
		try {
			Connection conn = tx.open();
			PreparedStatement ps = null;
			String sql = _sqlSet[0];
			// Switches to AND after the first condition, so any number of conditions, plus a
			// filter from getInClause, join into one WHERE clause.
			String WHERE_OR_AND = " WHERE ";

			int nCond = qc.getSize();
			if(nCond > 0) {
				for(int n=0;n<nCond;n++) {
					// Every condition is an equality on a msg column, and the field name is pasted
					// into the SQL text. Values are bound afterwards in the same order.
					sql = sql + WHERE_OR_AND + " msg." + qc.getField(n) + " = ?";
					WHERE_OR_AND = " AND ";
				}
			}
			// Whatever getInClause returns is appended as is, after the equality conditions.
			if (qc.hasInClause()) {
				sql = sql + WHERE_OR_AND + qc.getInClause();
				WHERE_OR_AND = " AND ";
			}
			// The text from getOrderByClause is appended last, so it must be a complete ORDER BY
			// clause.
			if(qc.hasOrderByClause()) {
				sql = sql + " " + qc.getOrderByClause();
			}

			ps = conn.prepareStatement(sql);

			// Placeholder n+1 is the n-th equality appended above; only String and Integer values
			// are bound.
			if(nCond > 0) {
				for(int n=0;n<nCond;n++) {
					Object value = qc.getValue(n);
					if(value instanceof String) {
						ps.setString(n+1,(String)value);
					} else if (value instanceof Integer) {
						ps.setInt(n+1,((Integer)value).intValue());
					}
				}
			}

			ResultSet rs = ps.executeQuery();

			MxsFileManager fm = MxsFileManager.getInstance();			

			Eb3Message msg = null;
			Eb3RefToMessageDerbyDAO refDAO = new Eb3RefToMessageDerbyDAO();
			Eb3PropertyDerbyDAO propDAO = new Eb3PropertyDerbyDAO();
			
			// Each row carries one message together with at most one part, so a message with three
			// parts arrives as three rows.
			while(rs.next()) {
				String obid = rs.getString("obid");
				// Only the first row for an obid builds the message; later rows for the same obid
				// only add their part.
				msg = (Eb3Message)map.get(obid);
				if(msg == null) {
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
					// The stored content file is loaded for each message built here.
					msg.setContent(fm.get(msgFilePath));
					msg.setContentType(rs.getString("content_type"));
					userMsg.setMpc(rs.getString("mpc_uri"));
					msg.setPullingMode(rs.getInt("pulling_mode"));
					// A non-null bundle_obid becomes the message obid, otherwise the user message
					// obid is used. findObject(qc), insertObject and deleteObject all rely on this
					// difference to tell bundled messages apart.
					String bundleObid = rs.getString("bundle_obid");
					if(bundleObid!=null) {
						msg.setObid(bundleObid);
					} else {
						msg.setObid(userMsg.getObid());
					}
	
		
					PartyInfo partyInfo = new PartyInfo(MxsConstants.NS_EB3);
					// One from-party id and one to-party id are restored, each with a null type.
					partyInfo.addFromPartyId(new PartyId(MxsConstants.NS_EB3,rs.getString("from_party_id"),null));
					partyInfo.setFromRole(rs.getString("from_role"));
					partyInfo.addToPartyId(new PartyId(MxsConstants.NS_EB3,rs.getString("to_party_id"),null));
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
					// msg_timestamp is expected to be non-null, since getTime is called on it
					// directly.
					messageInfo.setTimestamp(new Timestamp(MxsConstants.NS_EB3,rs.getTimestamp("msg_timestamp").getTime()));
					messageInfo.setRefToMessageId(rs.getString("ref_to_message_id"));
					userMsg.setUserComment(rs.getString("user_comment"));
					RefToMessageVO refVO = null;
					int refYN = rs.getInt("ref_to_message_yn");
					// Ref records are queried only when the flag is 1, which insertObject writes
					// exactly when the message had at least one ref.
					if(refYN == 1) {
						QueryCondition qc1 = new QueryCondition();
						qc1.add("referrer_obid",obid);
						userMsg.setRefToMessageVOs(refDAO.findObjects(qc1,conn));
					}

					// Message properties are stored with the user message obid as parent_obid.
					QueryCondition qc2 = new QueryCondition();
					qc2.add("parent_obid",userMsg.getObid());
					ArrayList props = propDAO.findObjects(qc2,conn);
					MessageProperties msgProperties = null;
					// MessageProperties is created only when at least one property exists,
					// otherwise it stays null.
					if(props.size()>0) {
						msgProperties = new MessageProperties(MxsConstants.NS_EB3);
					}
					for(int i=0;i<props.size();i++) {
						Property prop = (Property)((MxsObject)props.get(i)).getExtension("Property"); 
						msgProperties.addProperty(prop);
					}
					
					PayloadInfo payloadInfo = new PayloadInfo(MxsConstants.NS_EB3);

					userMsg.setMessageProperties(msgProperties);
					userMsg.setPayloadInfo(payloadInfo);
					
					userMsg.setPartyInfo(partyInfo);
					userMsg.setCollaborationInfo(collaborationInfo);
					userMsg.setMessageInfo(messageInfo);
					Messaging messaging = new Messaging(MxsConstants.NS_EB3,msg.getSOAPNamespace());
					messaging.setUserMessage(userMsg);
					msg.setSOAPHeaderEntry(messaging);
					map.put(obid, msg);
				}

				String partObid = rs.getString("part_obid");
				// For a message without parts the left join gives a null part_obid. Only a
				// 36-character value is taken as a real part row.
				if(partObid!=null && partObid.length()==36) {
					int href_type = rs.getInt("href_type");
					
					PartInfo partInfo = new PartInfo(MxsConstants.NS_EB3);
					partInfo.setObid(partObid);
					// The PartInfo is registered before its fields are filled; because it is the
					// same object, the setters below still take effect.
					msg.getPayloadInfo().addPartInfo(partInfo);
					partInfo.setDescription(new Description(MxsConstants.NS_EB3,rs.getString("description")));
					partInfo.setHref(rs.getString("href"));
					partInfo.setHrefType(href_type);
	
					Schema schema = new Schema(MxsConstants.NS_EB3);
					schema.setLocation(rs.getString("schema_location"));
					schema.setVersion(rs.getString("schema_version"));
					schema.setSchemaNamespace(rs.getString("schema_namespace"));
					
					partInfo.setSchema(schema);
	
					// Part properties have the part obid as parent_obid, matching what
					// insertObject writes with parent type 1.
					QueryCondition qc2 = new QueryCondition();
					qc2.add("parent_obid",partInfo.getObid());
					ArrayList partProps = propDAO.findObjects(qc2,conn);
					PartProperties partProperties = null;
					if(partProps.size()>0) {
						partProperties = new PartProperties(MxsConstants.NS_EB3);
					}
					for(int k=0;k<partProps.size();k++) {
						Property prop = (Property)((MxsObject)partProps.get(k)).getExtension("Property"); 
						partProperties.addProperty(prop);
					}
					
					partInfo.setPartProperties(partProperties);
	
					// Only href type 0 gets a PayloadContainer with a stored file path. Other href
					// types were written with a marker string instead of a file, so no container
					// is built for them.
					if(href_type == 0) {
						PayloadContainer pc = new PayloadContainer();
						pc.setObid(partObid);
						pc.setCreatedBy(rs.getString("part_created_by"));
						pc.setCreatedOn(rs.getTimestamp("part_created_on"));
						pc.setModifiedBy(rs.getString("part_modified_by"));
						pc.setModifiedOn(rs.getTimestamp("part_modified_on"));				
						pc.setContentLength(rs.getInt("content_length"));
						try {
							String filename = rs.getString("filename");
							// The filename is set only when present. A MessagingException from
							// this setter or from setEncoding is printed, and the row is still
							// used.
							if(filename!=null) {
								pc.setFileName(filename);
							}
						} catch (MessagingException e) {
							e.printStackTrace();
						}
						pc.setContentPath(rs.getString("part_file_path"));
						pc.setContentType(rs.getString("part_content_type"));
						try {
							pc.setEncoding(rs.getString("content_transfer_encoding"));
						} catch (MessagingException e) {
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
			throw new MxsDAOException(1007,e);
		} catch (SQLException e) {
			tx.rollback(e);
			throw new MxsDAOException(1010,e);
		} finally {
			tx.close();
		}
		// Returns the messages in the order their first rows arrived.
		return new ArrayList(map.values());
	}

	/**
	 * Counts messages within a date range, plus optional column equalities, using the same
	 * fromDate and toDate defaults as executeQuery 1. It returns 0 when the count row cannot be
	 * read.
	 */
	public int countObject(QueryCondition qc) throws MxsDAOException {
		int result = 0;

		DBAgent tx = new DBAgent();
		try {
			int nCond = qc.getSize();
			String fromDate = "";
			String toDate = "";
			// Collects every field except the two dates; these become the extra AND conditions.
			QueryCondition qc1 = new QueryCondition();
			if(nCond > 0) {
				for(int n=0;n<nCond;n++) {
					String field = qc.getField(n);
					if(field.equals("fromDate")) {
						fromDate = (String)qc.getValue(n);
					} else if(field.equals("toDate")) {
						toDate = (String)qc.getValue(n);
					} else {
						qc1.add(qc.getField(n),qc.getValue(n));
					}
				}
			}
			if(fromDate.length()==0) {
				fromDate = "1980-01-01";
			}
			if(toDate.length()==0) {
				SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
				Date today = new Date(System.currentTimeMillis());
				toDate = sdf.format(today);
			}
			Connection conn = tx.open();
			PreparedStatement ps = null;
			String sql = 
				"SELECT COUNT(*) CNT " +
				"from "+_tableName ;

			// The two date placeholders come first, at indexes 1 and 2.
			sql = sql +" WHERE msg_timestamp between TIMESTAMP(?, '00.00.00') AND TIMESTAMP(?,'23.59.59') " ;

			nCond = qc1.getSize();
			if(nCond > 0) {
				for(int n=0;n<nCond;n++) {
					// A status value of -1 switches the comparison from = to < and binds -1
					// itself. A status condition must hold an Integer, because it is cast here.
					if(qc1.getField(n).equalsIgnoreCase("status")
							&& ((Integer)qc1.getValue(n)).intValue() == -1 ) {
						sql = sql + " AND " + qc1.getField(n) + " < ?";						
					} else {
						sql = sql + " AND " + qc1.getField(n) + " = ?";
					}
				}
			}

			ps = conn.prepareStatement(sql);
			// Example: the conditions status 3 and service "S" give "AND status = ? AND service =
			// ?", with 3 bound at index 3 and "S" at index 4.
			ps.setString(1, fromDate);
			ps.setString(2, toDate);
			
			// Condition n goes to index n+3, because indexes 1 and 2 hold the dates.
			if(nCond>0) {
				for(int n=0;n<nCond;n++) {
					Object value = qc1.getValue(n);
					if(value instanceof String) {
						ps.setString(n+3,(String)value);
					} else if (value instanceof Integer) {
						ps.setInt(n+3,((Integer)value).intValue());
					}
				}
			}

			ResultSet rs = ps.executeQuery();

			// COUNT(*) always yields one row, so result takes its value whenever the query
			// succeeds.
			if(rs.next()) {
				result = rs.getInt(1);	
			}
			tx.commit();
		} catch (BfPersistenceException e) {
			tx.rollback(e);
			throw new MxsDAOException(1007,e);
		} catch (SQLException e) {
			tx.rollback(e);
			throw new MxsDAOException(1010,e);
		} finally {
			tx.close();
		}
		return result;		
	}

	/**
	 * Returns header-only messages for rows start through end (inclusive) of the date-filtered
	 * result. Content, parts, properties and ref records are not loaded, and neither are the
	 * created and modified fields.
	 */
	private ArrayList findMessages(String fromDate, String toDate, int start, int end, QueryCondition qc) throws MxsDAOException {
		ArrayList list = new ArrayList();

		MxsFileManager fm = MxsFileManager.getInstance();

		DBAgent tx = new DBAgent();
		try {
			Connection conn = tx.open();
			PreparedStatement ps = null;
			// The shared template still needs its AND conditions, the closing parenthesis and the
			// rownum filter.
			String sql = _FIND_MESSAGES_BY_WHERE_STRING_STATEMENT;

			int nCond = qc.getSize();
			if(nCond > 0) {
				for(int n=0;n<nCond;n++) {
					// Same status rule as in countObject: -1 turns the equality into a less-than
					// on the bound value.
					if(qc.getField(n).equalsIgnoreCase("status")
						&& ((Integer)qc.getValue(n)).intValue() == -1 ) {
						sql = sql + " AND " + qc.getField(n) + " < ?";						
					} else {
						sql = sql + " AND " + qc.getField(n) + " = ?";						
					}
				}
			}
			// Closes the numbered subquery and filters on its row numbers. The numbering follows
			// the order in which the inner query yields rows, since OVER () has no ORDER BY.
			sql = sql + "  ) AS tmp WHERE rownum between ? and ? ";
			ps = conn.prepareStatement(sql);
			ps.setString(1, fromDate);
			ps.setString(2, toDate);
			// Declared outside the loop, so after the loop it equals nCond and start and end land
			// right after the conditions.
			int n=0;	
			if(nCond>0) {
				for(n=0;n<nCond;n++) {
					Object value = qc.getValue(n);
					if(value instanceof String) {
						ps.setString(n+3,(String)value);
					} else if (value instanceof Integer) {
						ps.setInt(n+3,((Integer)value).intValue());
					}
				}
			}
			// Example: two conditions take indexes 3 and 4, so start is bound at 5 and end at 6.
			// With no conditions they go to 3 and 4.
			ps.setInt(n+3,start);
			ps.setInt(n+4,end);
			ResultSet rs = ps.executeQuery();

			Eb3Message msg = null;
			Eb3RefToMessageDerbyDAO refDAO = new Eb3RefToMessageDerbyDAO();

			while(rs.next()) {
				String obid = rs.getString("obid");
				// Unlike findObjects there is no grouping, since the query reads no part rows;
				// each row becomes exactly one message.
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
				if(bundleObid!=null) {
					msg.setObid(bundleObid);
				} else {
					msg.setObid(userMsg.getObid());
				}
					
				PartyInfo partyInfo = new PartyInfo(MxsConstants.NS_EB3);
				partyInfo.addFromPartyId(new PartyId(MxsConstants.NS_EB3,rs.getString("from_party_id"),null));
				partyInfo.setFromRole(rs.getString("from_role"));
				partyInfo.addToPartyId(new PartyId(MxsConstants.NS_EB3,rs.getString("to_party_id"),null));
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
				messageInfo.setTimestamp(new Timestamp(MxsConstants.NS_EB3,rs.getTimestamp("msg_timestamp").getTime()));
				messageInfo.setRefToMessageId(rs.getString("ref_to_message_id"));
				userMsg.setUserComment(rs.getString("user_comment"));

				userMsg.setPartyInfo(partyInfo);
				userMsg.setCollaborationInfo(collaborationInfo);
				userMsg.setMessageInfo(messageInfo);
				Messaging messaging = new Messaging(MxsConstants.NS_EB3,msg.getSOAPNamespace());				
				messaging.setUserMessage(userMsg);
				msg.setSOAPHeaderEntry(messaging);
				// Order follows the row numbers that passed the filter.
				list.add(msg);
			}
			tx.commit();
		} catch (BfPersistenceException e) {
			tx.rollback(e);
			throw new MxsDAOException(1007,e);
		} catch (SQLException e) {
			e.printStackTrace();
			tx.rollback(e);
			throw new MxsDAOException(1010,e);
		} finally {
			tx.close();
		}
		return list;
	}


	/**
	 * Delegates to MxsDAO's single-column update on the message table, in its own transaction.
	 */
	public boolean updateObject(String obid, String field, Object value) throws MxsDAOException {
		return super.updateObject(_tableName, obid, field, value);
	}

	/**
	 * Same single-column update, run on the caller's connection and left uncommitted here.
	 */
	public boolean updateObject(String obid, String field, Object value, Connection conn) throws MxsDAOException {
		return super.updateObject(_tableName, obid, field, value, conn);
	}
	
	/**
	 * Rewrites the rows, then overwrites the content file at the stored path, and only then
	 * commits. A file failure therefore rolls the row updates back. The stored path itself does
	 * not change.
	 */
	public boolean updateObject(MxsObject obj) throws MxsDAOException {
		boolean result = true;

		if(!(obj instanceof Eb3Message)) {
			throw new MxsDAOException(1005);
		}

		Eb3Message msg = (Eb3Message)obj;
		BfFile msgFile = msg.getContent();

		if(msgFile == null) {
			throw new MxsDAOException(1014);
		}
		
		// Content is checked before the transaction opens, so a message without content changes
		// nothing.
		DBAgent tx = new DBAgent();
		try {
			Connection conn = tx.open();
			updateObject(msg,conn);
			String orgPath = msg.getMessageFilePath();
			MxsFileManager fm = MxsFileManager.getInstance();
			// Uses the path the message already carries, so the message must have been loaded or
			// inserted before being updated.
			fm.update(orgPath,msgFile);
			tx.commit();
		} catch (BfFileException e) {
			tx.rollback(e);
			throw new MxsDAOException(1008,e);
		} catch (BfPersistenceException e) {
			tx.rollback(e);
			throw new MxsDAOException(1008,e);
		} catch (MxsDAOException e) {
			tx.rollback(e);
			throw e;
		} finally {
			tx.close();
		}
		
		return result;
	}

	/**
	 * Deletes the rows first, then the files, inside one transaction. A bundled message's own
	 * content file is kept; only the payload files of its containers are deleted.
	 */
	public boolean deleteObject(MxsObject obj) throws MxsDAOException {
		boolean result = true;
		if(!(obj instanceof Eb3Message)) {
			throw new MxsDAOException(1005);
		}

		Eb3Message msg = (Eb3Message)obj;
		DBAgent tx = new DBAgent();
		try {
			Connection conn = tx.open();
			// Removes child rows and the message row on this connection; the files are only
			// touched after it succeeds.
			deleteObject(msg,conn);
						
			MxsFileManager fm = MxsFileManager.getInstance();
			// Equal obids mean the message is not part of a bundle, and only then is its content
			// file removed.
			if(msg.getUserMessage().getObid().equals(msg.getObid())) {
				fm.delete(msg.getMessageFilePath());
			}
			
			// Only parts that have a PayloadContainer, which the readers create for href type 0,
			// have a file to delete here.
			Iterator i = msg.getPayloadContainers().iterator();
			while(i.hasNext()) {
				PayloadContainer payload = (PayloadContainer) i.next();
				fm.delete(payload.getContentPath());
			}
			// Commits only after all file deletions succeeded without throwing.
			tx.commit();	
		} catch (BfPersistenceException e) {
			tx.rollback(e);
			throw new MxsDAOException(1009,e);
		} catch (MxsDAOException e) {
			tx.rollback(e);
			throw e;
		} finally {
			tx.close();
		}
		return result;
	}
	
	/**
	 * Writes, in this order: ref records, the message row, message properties with parent type 0,
	 * part-info rows with parent type 1, and each part's properties. Everything uses the caller's
	 * connection and nothing is committed here. SQL errors become 1010 and MessagingException
	 * becomes 1006.
	 */
	public boolean insertObject(MxsObject obj, Connection conn) throws MxsDAOException {
		boolean result = true;
		if(!(obj instanceof Eb3Message)) {
			throw new MxsDAOException(1005);
		}

		Eb3Message msg = (Eb3Message)obj;

		try {
			PreparedStatement ps = null;

			// The statement is prepared before any child rows are written, but the message row is
			// executed only after the refs are inserted.
			ps = conn.prepareStatement(_INSERT_MESSAGE_STATEMENT);
			UserMessage userMsg = msg.getUserMessage();
			
			// A null ref list counts as empty, so the flag at index 17 becomes 0.
			ArrayList refs = userMsg.getRefToMessageVOs();
			if(refs==null) {
				refs = new ArrayList();
			}
			Eb3RefToMessageDerbyDAO refDAO = new Eb3RefToMessageDerbyDAO();
			for(int i=0;i<refs.size();i++) {
				RefToMessageVO refVO = (RefToMessageVO)refs.get(i);
				refDAO.insertObject(refVO,conn);
			}

			// The user message obid is the row key, and child rows use it as their parent.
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
			// The message timestamp from the header is stored as an SQL timestamp; the readers
			// rebuild it from msg_timestamp.
			ps.setTimestamp(15, new java.sql.Timestamp(userMsg.getMessageTimestamp().toDate().getTime()));
			ps.setString(16, userMsg.getMessageRefId());
			// This flag decides whether the readers query ref records at all.
			ps.setInt(17, refs.size()>0?1:0);
			ps.setInt(18, msg.getBoundFor());
			ps.setString(19, msg.getContentType());
			ps.setInt(20, msg.getStatus());
			ps.setString(21, msg.getMessageFilePath());
			ps.setString(22, userMsg.getMpc());
			ps.setInt(23, msg.getPullingMode());
			// bundle_obid is null unless the message obid differs from the user message obid,
			// which matches how the readers rebuild a bundled message.
			if(msg.getObid().equals(userMsg.getObid())) {
				ps.setString(24, null);
			} else {
				ps.setString(24, msg.getObid());
			}
			ps.setString(25, msg.getAgreementRefObid());
			ps.setString(26, userMsg.getUserComment());

			ps.executeUpdate();
			ps.close();
			
			// Each property is wrapped in a new MxsObject, and the property takes that object's
			// obid, so every insert writes a new property row.
			Eb3PropertyDerbyDAO propDAO = new Eb3PropertyDerbyDAO();
			if(userMsg.getMessageProperties()!=null) {
				ArrayList props = userMsg.getMessageProperties().getProperties();
				for(int i=0;i<props.size();i++) {
					MxsObject propObj = new MxsObject(); 
					Property prop = (Property)props.get(i);
					propObj.setCreatedBy(msg.getCreatedBy());
					prop.setObid(propObj.getObid());
					prop.setParentType(0);
					prop.setParentObid(userMsg.getObid());
					propObj.putExtension("Property",prop);
					propDAO.insertObject(propObj,conn);
				}
			}						
		
			// Parts come from the message's PartInfo list, and each is matched to its attachment
			// by href.
			ArrayList parts = msg.getPartInfos();
			if(parts!=null) {
				// The part-info rows go to the part-info table through PartInfoOracleDAO, on the
				// same Derby connection.
				PartInfoOracleDAO pDAO = new PartInfoOracleDAO();
				for(int i=0;i<parts.size();i++) {
					PartInfo partInfo = (PartInfo)parts.get(i);
					PartInfoVO vo = new PartInfoVO();

					vo.setCreatedBy(msg.getCreatedBy());
					vo.setObid(partInfo.getObid());
					vo.setParentType(1);
					vo.setParentObid(msg.getUserMessage().getObid());

					vo.setSchemaLocation(partInfo.getSchemaLocation());
					vo.setSchemaVersion(partInfo.getSchemaVersion());
					vo.setSchemaNamespace(partInfo.getSchemaNamespace());
					vo.setDescription(partInfo.getDescriptionContent());

					// When no attachment matches the href, the content fields stay null and a
					// marker replaces the file path.
					PayloadContainer pc = msg.getPayloadContainer(partInfo.getHref()); 
					if(pc!=null) {
						vo.setContentType(pc.getContentType());
						vo.setContentTransferEncoding(pc.getContentTransferEncoding());
						vo.setContentId(pc.getContentId());
						vo.setContentDescription(pc.getDescription());
						vo.setPartFilePath(pc.getContentPath());
						vo.setContentLength((int)pc.getContentLength());
						vo.setFilename(pc.getFileName());
					} else {
						vo.setContentType(null);
						vo.setContentTransferEncoding(null);
						vo.setContentId(null);
						vo.setContentDescription(null);
						// No attachment matches the href, so a marker is stored instead of a file path:
						// href type 1 means the payload is inside soap:Body, otherwise it is remote.
						if(partInfo.getHrefType() == 1) {
							vo.setPartFilePath("EB30_PAYLOAD_IN_BODY");
						} else {
							vo.setPartFilePath("EB30_PAYLOAD_AT_REMOTE");
						}
						vo.setContentLength(0);
						vo.setFilename(null);
					}
					vo.setHref(partInfo.getHref());
					vo.setHrefType(partInfo.getHrefType());
					// The part row is inserted before its properties, which reference it by obid.
					pDAO.insertObject(vo,conn);
					
					// Part properties get parent type 1 and the part obid, which is how the
					// readers load them back.
					if(partInfo.getPartProperties()!=null) {
						ArrayList partProps = partInfo.getPartProperties().getProperties();
						for(int k=0;k<partProps.size();k++) {
							Property prop = (Property)partProps.get(k);
							MxsObject propObj = new MxsObject(); 
							propObj.setCreatedBy(msg.getCreatedBy());
							prop.setObid(propObj.getObid());
							prop.setParentType(1);
							prop.setParentObid(partInfo.getObid());
							propObj.putExtension("Property",prop);
							propDAO.insertObject(propObj,conn);
						}
					}
				}
			}
		} catch (SQLException e) {
			e.printStackTrace();
			throw new MxsDAOException(1010,e);
		} catch (MessagingException e) {
			e.printStackTrace();
			throw new MxsDAOException(1006,e);
		}
		return result;
	}

	/**
	 * Updates on the caller's connection. Every property keeps its stored obid, so the update
	 * matches its existing row.
	 */
	public boolean updateObject(MxsObject obj, Connection conn) throws MxsDAOException {
		// Ref records and parts are updated through their DAOs and matched by their own obids, so
		// rows that were never inserted are not created here.
		boolean result = true;
		if(!(obj instanceof Eb3Message)) {
			throw new MxsDAOException(1005);
		}

		Eb3Message msg = (Eb3Message)obj;
		try {
			PreparedStatement ps = null;

			ps = conn.prepareStatement(_UPDATE_MESSAGE_STATEMENT);
			UserMessage userMsg = msg.getUserMessage();
			
			// A null ref list counts as empty, which also writes 0 into ref_to_message_yn at index
			// 20.
			ArrayList refs = userMsg.getRefToMessageVOs();
			if(refs==null) {
				refs = new ArrayList();
			}
			Eb3RefToMessageDerbyDAO refDAO = new Eb3RefToMessageDerbyDAO();
			for(int i=0;i<refs.size();i++) {
				RefToMessageVO refVO = (RefToMessageVO)refs.get(i);
				refDAO.updateObject(refVO,conn);
			}

			// The bind indexes follow _UPDATE_MESSAGE_STATEMENT, not the insert order.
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
			// Same bundle rule as on insert: null unless the message obid differs from the user
			// message obid.
			if(msg.getObid().equals(userMsg.getObid())) {
				ps.setString(19, null);
			} else {
				ps.setString(19, msg.getObid());
			}
			ps.setInt(20, refs.size()>0?1:0);
			ps.setString(21, msg.getAgreementRefObid());
			ps.setString(22, msg.getAgreementRefVal());
			ps.setString(23, msg.getAgreementRefType());
			ps.setString(24, msg.getAgreementRefPMode());
			ps.setString(25, userMsg.getUserComment());
			// The WHERE key is the user message obid, bound last at index 26.
			ps.setString(26, userMsg.getObid());

			ps.executeUpdate();
			ps.close();
			
			Eb3PropertyDerbyDAO propDAO = new Eb3PropertyDerbyDAO();
			if(userMsg.getMessageProperties()!=null) {
				ArrayList props = userMsg.getMessageProperties().getProperties();
				for(int i=0;i<props.size();i++) {
					// Parent type and parent obid are set again so each updated property stays
					// attached to the user message.
					Property prop = (Property)props.get(i);
					MxsObject propObj = new MxsObject(); 
					propObj.setModifiedBy(msg.getModifiedBy());
					propObj.setObid(prop.getObid());
					prop.setParentType(0);
					prop.setParentObid(userMsg.getObid());
		
					propObj.putExtension("Property",prop);
					propDAO.updateObject(propObj,conn);
				}
			}						
			
			ArrayList parts = msg.getPartInfos();
			if(parts!=null) {
				PartInfoOracleDAO pDAO = new PartInfoOracleDAO();
				for(int i=0;i<parts.size();i++) {
					PartInfo partInfo = (PartInfo)parts.get(i);
					PartInfoVO vo = new PartInfoVO();
					// The modifying user is passed as the creator of the part row.
					vo.setCreatedBy(msg.getModifiedBy());
					vo.setParentType(1);
					vo.setParentObid(msg.getUserMessage().getObid());
					
					vo.setSchemaLocation(partInfo.getSchemaLocation());
					vo.setSchemaVersion(partInfo.getSchemaVersion());
					vo.setSchemaNamespace(partInfo.getSchemaNamespace());
					vo.setDescription(partInfo.getDescriptionContent());
					
					PayloadContainer pc = msg.getPayloadContainer(partInfo.getHref()); 
					if(pc!=null) {
						vo.setContentType(pc.getContentType());
						vo.setContentTransferEncoding(pc.getContentTransferEncoding());
						vo.setContentId(pc.getContentId());
						vo.setContentDescription(pc.getDescription());
						vo.setPartFilePath(pc.getContentPath());
						vo.setContentLength((int)pc.getContentLength());
						vo.setFilename(pc.getFileName());
					} else {
						vo.setContentType(null);
						vo.setContentTransferEncoding(null);
						vo.setContentId(null);
						vo.setContentDescription(null);
						// Same marker choice as on insert when no attachment matches the href.
						if(partInfo.getHrefType() == 1) {
							vo.setPartFilePath("EB30_PAYLOAD_IN_BODY");
						} else {
							vo.setPartFilePath("EB30_PAYLOAD_AT_REMOTE");
						}						
						vo.setContentLength(0);
						vo.setFilename(null);
					}
					vo.setHref(partInfo.getHref());
					vo.setHrefType(partInfo.getHrefType());
					// The part row to update is found by the PartInfo's own obid.
					vo.setObid(partInfo.getObid());
					pDAO.updateObject(vo,conn);
					
					if(partInfo.getPartProperties()!=null) {
						ArrayList partProps = partInfo.getPartProperties().getProperties();
						for(int k=0;k<partProps.size();k++) {
							Property prop = (Property)partProps.get(k);
							MxsObject propObj = new MxsObject(); 
							propObj.setModifiedBy(msg.getModifiedBy());
							propObj.setObid(prop.getObid());
							prop.setParentType(1);
							prop.setParentObid(partInfo.getObid());				
							propObj.putExtension("Property",prop);
							propDAO.updateObject(propObj,conn);
						}
					}
				}
			}
		} catch (SQLException e) {
			throw new MxsDAOException(1010,e);
		} catch (MessagingException e) {
			throw new MxsDAOException(1008,e);
		}
		return result;
	}

	/**
	 * Removes child rows before the message row: ref records, message properties, part properties,
	 * then part-info rows. Part properties are removed only for the parts in the in-memory
	 * message, so the message should be loaded with its parts, as findObject does. The transaction
	 * is left to the caller.
	 */
	public boolean deleteObject(MxsObject obj, Connection conn) throws MxsDAOException {
		boolean result = true;
		if(!(obj instanceof Eb3Message)) {
			throw new MxsDAOException(1005);
		}

		Eb3Message msg = (Eb3Message)obj;
		try {
			// Column names are given in upper case here; each condition selects child rows by the
			// user message obid.
			QueryCondition qc = new QueryCondition();
			qc.add("REFERRER_OBID",msg.getUserMessage().getObid());
			deleteObjects("bf_mxs_eb30_ref_to_message",qc, conn);

			qc = new QueryCondition();
			qc.add("PARENT_OBID",msg.getUserMessage().getObid());
			deleteObjects("bf_mxs_eb30_property",qc,conn);
			
			// A message without a PartInfo list skips this step entirely.
			ArrayList list = msg.getPartInfos();
			if(list!=null) {
				for(int i=0;i<list.size();i++){
					PartInfo partInfo = (PartInfo)list.get(i);
					qc = new QueryCondition();
					qc.add("PARENT_OBID",partInfo.getObid());
					deleteObjects("bf_mxs_eb30_property",qc,conn);
				}
			}
			// All part-info rows whose parent is the user message are removed, including any not
			// held in memory.
			qc = new QueryCondition();
			qc.add("PARENT_OBID",msg.getUserMessage().getObid());
			deleteObjects("bf_mxs_part_info",qc,conn);
			
			PreparedStatement ps = null;
			// The message row goes last, after every row that refers to it.
			ps = conn.prepareStatement(_DELETE_MESSAGE_STATEMENT);
			ps.setString(1, msg.getUserMessage().getObid());

			ps.executeUpdate();
			return result;
		} catch (SQLException e) {
			throw new MxsDAOException(1010,e);
		}
	}

	/**
	 * Builds the same joined query as findObjects, but stops at the first row of a second message
	 * and returns only the first one. Part rows of that first message that arrive after another
	 * message's row are never read. The result is null when no row matches, and signal messages
	 * are not loaded here.
	 */
	public MxsObject findObject(QueryCondition qc, Connection conn) throws MxsDAOException{
		Eb3Message msg = null;
		try {
			PreparedStatement ps = null;
			String sql = _FIND_MESSAGE_WITH_PART_INFO_STATEMENT;
			String WHERE_OR_AND = " WHERE ";
			int nCond = qc.getSize();
			// Conditions are joined with WHERE and AND exactly as in findObjects, with the field
			// names pasted into the SQL text.
			if(nCond > 0) {
				for(int n=0;n<nCond;n++) {
					sql = sql + WHERE_OR_AND + " msg." + qc.getField(n)  + " = ?" ;
					WHERE_OR_AND = " AND ";
				}
			}
			if (qc.hasInClause()) {
				sql = sql + WHERE_OR_AND + qc.getInClause();
				WHERE_OR_AND = " AND ";
			}
			if(qc.hasOrderByClause()) {
				sql = sql + " " + qc.getOrderByClause();
			}
						
			ps = conn.prepareStatement(sql);

			if(nCond > 0) {
				for(int n=0;n<nCond;n++) {
					Object value = qc.getValue(n);
					if(value instanceof String) {
						ps.setString(n+1,(String)value);
					} else if (value instanceof Integer) {
						ps.setInt(n+1,((Integer)value).intValue());
					}
				}
			}

			ResultSet rs = ps.executeQuery();

			MxsFileManager fm = MxsFileManager.getInstance();			
			// The map only records which obids have been seen; cnt counts the messages built so
			// far.
			HashMap map = new HashMap();
			int cnt = 0;
			Eb3RefToMessageDerbyDAO refDAO = new Eb3RefToMessageDerbyDAO();
			Eb3PropertyDerbyDAO propDAO = new Eb3PropertyDerbyDAO();
			

			while(rs.next()) {
				String obid = rs.getString("obid");
				// A new obid starts a message; rows with a known obid only add their part.
				if(!map.containsKey(obid)) {
					// only the first message is returned
					if(cnt==1) {
						return msg;
					}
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
					String bundleObid = rs.getString("bundle_obid");
					if(bundleObid!=null) {
						msg.setObid(bundleObid);
					} else {
						msg.setObid(userMsg.getObid());
					}
	
		
					PartyInfo partyInfo = new PartyInfo(MxsConstants.NS_EB3);
					partyInfo.addFromPartyId(new PartyId(MxsConstants.NS_EB3,rs.getString("from_party_id"),null));
					partyInfo.setFromRole(rs.getString("from_role"));
					partyInfo.addToPartyId(new PartyId(MxsConstants.NS_EB3,rs.getString("to_party_id"),null));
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
					messageInfo.setTimestamp(new Timestamp(MxsConstants.NS_EB3,rs.getTimestamp("msg_timestamp").getTime()));
					messageInfo.setRefToMessageId(rs.getString("ref_to_message_id"));
					userMsg.setUserComment(rs.getString("user_comment"));
					int refYN = rs.getInt("ref_to_message_yn");
					if(refYN == 1) {
						QueryCondition qc1 = new QueryCondition();
						qc1.add("referrer_obid",obid);
						userMsg.setRefToMessageVOs(refDAO.findObjects(qc1,conn));
					}
										
					QueryCondition qc2 = new QueryCondition();
					qc2.add("parent_obid",userMsg.getObid());
					ArrayList props = propDAO.findObjects(qc2,conn);
					MessageProperties msgProperties = null;
					if(props.size()>0) {
						msgProperties = new MessageProperties(MxsConstants.NS_EB3);
					}
					
					for(int i=0;i<props.size();i++) {
						Property prop = (Property)((MxsObject)props.get(i)).getExtension("Property"); 
						msgProperties.addProperty(prop);
					}
					
					PayloadInfo payloadInfo = new PayloadInfo(MxsConstants.NS_EB3);

					userMsg.setMessageProperties(msgProperties);
					userMsg.setPayloadInfo(payloadInfo);
					
					userMsg.setPartyInfo(partyInfo);
					userMsg.setCollaborationInfo(collaborationInfo);
					userMsg.setMessageInfo(messageInfo);
					Messaging messaging = new Messaging(MxsConstants.NS_EB3,msg.getSOAPNamespace());
					messaging.setUserMessage(userMsg);
					msg.setSOAPHeaderEntry(messaging);
					map.put(obid, msg);
					cnt++;
				}

				// The part rule is the same as in findObjects: a 36-character part_obid means a
				// real part row, and only href type 0 gets a PayloadContainer.
				String partObid = rs.getString("part_obid");
				if(partObid!=null && partObid.length()==36) {
					int href_type = rs.getInt("href_type");
					
					PartInfo partInfo = new PartInfo(MxsConstants.NS_EB3);
					partInfo.setObid(partObid);
					msg.getPayloadInfo().addPartInfo(partInfo);
					partInfo.setDescription(new Description(MxsConstants.NS_EB3,rs.getString("description")));
					partInfo.setHref(rs.getString("href"));
					partInfo.setHrefType(href_type);
	
					Schema schema = new Schema(MxsConstants.NS_EB3);
					schema.setLocation(rs.getString("schema_location"));
					schema.setVersion(rs.getString("schema_version"));
					schema.setSchemaNamespace(rs.getString("schema_namespace"));
					
					partInfo.setSchema(schema);
	
					QueryCondition qc2 = new QueryCondition();
					qc2.add("parent_obid",partInfo.getObid());
					ArrayList partProps = propDAO.findObjects(qc2,conn);
					PartProperties partProperties = null;
					if(partProps.size()>0) {
						partProperties = new PartProperties(MxsConstants.NS_EB3);
					}
					for(int k=0;k<partProps.size();k++) {
						Property prop = (Property)((MxsObject)partProps.get(k)).getExtension("Property"); 
						partProperties.addProperty(prop);
					}
					
					partInfo.setPartProperties(partProperties);
	
					// Example: a part with href type 1 gets its PartInfo and properties but no
					// container, since its stored path is only a marker.
					if(href_type == 0) {
						PayloadContainer pc = new PayloadContainer();
						pc.setObid(partObid);
						pc.setCreatedBy(rs.getString("part_created_by"));
						pc.setCreatedOn(rs.getTimestamp("part_created_on"));
						pc.setModifiedBy(rs.getString("part_modified_by"));
						pc.setModifiedOn(rs.getTimestamp("part_modified_on"));				
						pc.setContentLength(rs.getInt("content_length"));
						try {
							String filename = rs.getString("filename");
							if(filename!=null) {
								pc.setFileName(filename);
							}
						} catch (MessagingException e) {
							e.printStackTrace();
						}
						pc.setContentPath(rs.getString("part_file_path"));
						pc.setContentType(rs.getString("part_content_type"));
						try {
							pc.setEncoding(rs.getString("content_transfer_encoding"));
						} catch (MessagingException e) {
							e.printStackTrace();
						}				
						pc.setContentId(rs.getString("content_id"));
						msg.addPayloadContainer(pc);
					}
				}
			}
			// Reached when the rows run out before a second message appears; msg is null if there
			// were no rows at all.
			return msg;
		} catch (SQLException e) {
			e.printStackTrace();
			throw new MxsDAOException(1010,e);
		}
	}
	
}
