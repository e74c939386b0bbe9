/*
 * Stores and loads ebMS 3 user messages in PostgreSQL: the raw message file goes to disk through
 * MxsFileManager, and the header fields go to the user-message table together with
 * referenced-message, property and part rows. Public methods without a Connection open their own
 * DBAgent transaction and delegate to the matching Connection overload. They then commit, or roll
 * back and rethrow as MxsDAOException. The read paths rebuild Eb3Message objects from a left outer
 * join of messages and parts, collapsing repeated message rows by obid. A row with bundle_obid set
 * takes that bundle id as its message obid. Every bundled/standalone check in this class compares
 * the message obid with the user message obid.
 */
package kr.co.zalsatix.mxs.ebms3.dao.pgsql;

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
import kr.co.zalsatix.mxs.dao.pgsql.PartInfoPgsqlDAO;
import kr.co.zalsatix.mxs.dto.PartInfoVO;
import kr.co.zalsatix.mxs.ebms.dto.EbMessageVO;
import kr.co.zalsatix.mxs.ebms.model.Description;
import kr.co.zalsatix.mxs.ebms.model.Timestamp;
import kr.co.zalsatix.mxs.ebms3.dao.oracle.Eb3PropertyOracleDAO;
import kr.co.zalsatix.mxs.ebms3.dao.oracle.Eb3RefToMessageOracleDAO;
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
 * The Connection-taking overloads never commit or close, so a caller can run several DAO calls in
 * one transaction and finish it itself.
 */
public class Eb3UserMessagePgsqlDAO extends MxsDAO {

	private static final Logger _logger = Logger.getLogger(Eb3UserMessagePgsqlDAO.class);
	
	/**
	 * These names must stay above the SQL strings that concatenate them, because a field
	 * initializer cannot refer to a later field by its simple name.
	 */
	private String _tableName = "bf_mxs_eb30_user_message";
	private String _subTableName = "bf_mxs_part_info";
	
	/**
	 * There are 26 columns and 26 placeholders, bound by position in insertObject(MxsObject,
	 * Connection) in exactly this column order, so a new column means changing both together.
	 * Neither created_on nor modified_on is set here.
	 */
	public String _INSERT_MESSAGE_STATEMENT = 
		new StringBuffer()
		.append("INSERT INTO ").append(_tableName)
		.append(" (obid, created_by, from_party_id, from_role, to_party_id,")
		.append(" to_role, agreement_ref, agreement_ref_type, agreement_ref_pmode, conversation_id,")
		.append(" service, service_type, action, message_id, msg_timestamp, ")
		.append(" ref_to_message_id, ref_to_message_yn, bound_for, content_type, status, ")
		.append(" message_file_path, mpc_uri, pulling_mode, bundle_obid, agreement_ref_obid, ")
		.append(" user_comment) ")
		.append(" VALUES (?, ?, ?, ?, ?,").append(" 		?, ?, ?, ?, ?,")
		.append("			?, ?, ?, ?, ?,").append("			?, ?, ?, ?, ?,")
		.append("			?, ?, ?, ?, ?,").append("			?)").toString();
	
	
	/**
	 * A message row is repeated once per part, and a message with no parts comes back once with
	 * every part column null. Part columns that clash with message column names get a part_ prefix
	 * so both can be read from the same row. Callers append their conditions with the msg. prefix.
	 */
	public String _FIND_MESSAGE_WITH_PART_INFO_STATEMENT = 
		new StringBuffer()
		.append("SELECT msg.*,")
		.append("	      part.obid AS part_obid, part.created_by AS part_created_by,")
		.append("	      part.created_on AS part_created_on, part.modified_by AS part_modified_by,")
		.append("	      part.modified_on AS part_modified_on, part.parent_type,")
		.append("	      part.parent_obid, part.part_file_path,")
		.append("	      part.content_type AS part_content_type,")
		.append("	      part.content_transfer_encoding,")
		.append("	      part.content_id, part.content_description,")
		.append("	      part.schema_location, part.schema_version,")
		.append("	      part.schema_namespace, part.description,")
		.append("	      part.content_length, part.filename, part.href, part.href_type")
		.append("   FROM ").append(_tableName)
		.append(" msg left outer join ").append(_subTableName)
		.append(" part on msg.obid = part.parent_obid").toString();
	
 	
 	public String _FIND_MESSAGES_COUNT_BY_WHERE_STRING_STATEMENT = 
		new StringBuffer()
		.append("SELECT COUNT(*) as CNT from ").append(_tableName).toString();
 	
	/**
	 * The two date placeholders always come first, so callers bind extra conditions from index 3
	 * on. Adding almost a whole day to the start of toDate makes the range cover the entire last
	 * day. Callers append AND terms and then the paging tail.
	 */
	public String _FIND_MESSAGES_BY_WHERE_STRING_STATEMENT = 
		new StringBuffer()
		.append("SELECT obid, from_party_id, from_role, to_party_id, to_role, ")
		.append(" agreement_ref, agreement_ref_type, agreement_ref_pmode, conversation_id, ")
		.append(" service, service_type, action, message_id, msg_timestamp, ")
		.append(" ref_to_message_id, ref_to_message_yn, bound_for, content_type, status, ")
		.append(" message_file_path, mpc_uri, pulling_mode, bundle_obid, agreement_ref_obid, ")
		.append(" user_comment ")
	 	.append(" FROM ").append(_tableName).append(" A ")
	 	.append("   WHERE msg_timestamp between TO_DATE (?, 'YYYY-MM-DD') ")
		.append("         AND TO_DATE (?, 'YYYY-MM-DD') + time '23:59:59.99999' ").toString();
	
 	/**
 	 * Only rows in pulling mode 1 are counted, per mpc_uri. findLeastLoadedMpc supplies the GROUP
 	 * BY, an optional IN filter and the ascending order.
 	 */
 	public String _FIND_MESSAGES_BY_MPC_URI_STATEMENT = 
		new StringBuffer()
 		.append("SELECT   mpc_uri, COUNT (*) cnt")
 		.append("   FROM ").append(_tableName)
 		.append("   WHERE pulling_mode = ").append(1).append(" ").toString();
 	
 	/**
 	 * Outbound rows (bound_for 1) count as SEND_SUCCESS when status is 3 and as SEND_FAIL
 	 * otherwise. Inbound rows (bound_for 0) count as RECV_SUCCESS when status is 3 or 4 and as
 	 * RECV_FAIL otherwise. Outbound rows give null to the last two sums, and SUM skips nulls.
 	 */
 	private String _COUNT_SEND_MESSAGE_FOR_MONITOR = 
 		new StringBuffer()
 		.append("\n SELECT SUM(case bound_for when 1 then (case status when 3 then 1 else 0 end) else 0 end) AS SEND_SUCCESS, ")
 		.append("\n        SUM(case bound_for when 1 then (case status when 3 then 0 else 1 end) else 0 end) AS SEND_FAIL, ")
 		.append("\n        SUM(case bound_for when 0 then (case status when 3 then 1 else (case status when 4 then 1 else 0 end) end) end) AS RECV_SUCCESS, ")
 		.append("\n        SUM(case bound_for when 0 then (case status when 3 then 0 else (case status when 4 then 0 else 1 end) end) end) AS RECV_FAIL ")
 		.append("\n FROM ").append(_tableName)
 		.append("\n WHERE msg_timestamp between TO_DATE (?, 'YYYY-MM-DD') and TO_DATE (?, 'YYYY-MM-DD') + time '23:59:59.99999' ").toString();
 	
 	/**
 	 * Indexes 0 to 2 match the sqlNo values executeQuery routes to findObjects, findMessages and
 	 * findLeastLoadedMpc, and each reads its base SQL from here. The monitor query at index 3 is
 	 * read from its own field instead.
 	 */
 	private String[] _sqlSet = {
 		_FIND_MESSAGE_WITH_PART_INFO_STATEMENT, _FIND_MESSAGES_BY_WHERE_STRING_STATEMENT,
		_FIND_MESSAGES_BY_MPC_URI_STATEMENT, _COUNT_SEND_MESSAGE_FOR_MONITOR
 	};
 	
 	/**
 	 * There are 25 SET placeholders, with obid bound last for the WHERE, all by position in
 	 * updateObject(MxsObject, Connection). created_by is never changed, and modified_on comes from
 	 * the database clock.
 	 */
 	public String _UPDATE_MESSAGE_STATEMENT = 
 		new StringBuffer()
 		.append("UPDATE ").append(_tableName).append(" SET modified_by=?, modified_on = CURRENT_TIMESTAMP,")
 		.append(" from_party_id=?, from_role=?, to_party_id=?, to_role=?,")
 		.append(" conversation_id=?, service=?, service_type=?,")
 		.append(" action=?, message_id=?, msg_timestamp=?, ref_to_message_id=?,")
 		.append(" bound_for=?, content_type=?, status=?, message_file_path =?, ")
 		.append(" mpc_uri=?, pulling_mode=?, bundle_obid=?, ref_to_message_yn=?, ")
 		.append(" agreement_ref_obid=?, agreement_ref=?, agreement_ref_type=?, ")
 		.append(" agreement_ref_pmode=?, user_comment=? ").append(" WHERE obid=?").toString();
 		
 	/**
 	 * Removes only the message row. deleteObject(MxsObject, Connection) clears the child rows
 	 * before running it.
 	 */
 	public String _DELETE_MESSAGE_STATEMENT = 
 		new StringBuffer().append("DELETE FROM ").append(_tableName).append(" WHERE obid=?").toString();
 	
	/**
	 * message insert 한다.
	 * Table : bf_mxs_eb30_user_message
	 * 	message를 디스크에 기록한 뒤 message와 관련된 정보를 insert 한다.
	 *  DB insert에 실패하면 기록한 message 파일을 삭제한다.
	 */
	public boolean insertObject(MxsObject obj)
			throws MxsDAOException {

		// Any type other than Eb3Message fails with 1005 before the disk or database is touched.
		if (!(obj instanceof Eb3Message))
			throw new MxsDAOException(1005);

		Eb3Message msg = (Eb3Message) obj;
		
		final BfFile msgFile = msg.getContent();
		// Content is required because the file is written before the row, and its saved path fills
		// message_file_path.
		if (msgFile == null)
			throw new MxsDAOException(1014);

		/**
		 * MSG FILE 기록
		 */
		MxsFileManager fm = MxsFileManager.getInstance();
		String msgFilePath = "";
		try {
			// The save strategy is built from the manager's root directory and file count. The
			// path it returns is set on the message below, so the insert writes it into
			// message_file_path.
			EbmsFileSaveStrategy ebmsFss = new EbmsFileSaveStrategy(fm.getRootDir(), fm.getNumFiles());
			msgFilePath = fm.save(msgFile, ebmsFss);
		} catch (BfFileException e) {
			throw new MxsDAOException(1012, e);
		}
		msg.setMessageFilePath(msgFilePath);

		/**
		 * DB INSERT
		 */
		DBAgent tx = new DBAgent();
		try {
			Connection conn = tx.open();
			// The Connection overload also inserts references, message properties, part rows and
			// part properties, all within this one transaction.
			insertObject(msg, conn);
			
			tx.commit();
		} catch (BfPersistenceException e) {
			// The file is already on disk at this point, so both failure branches roll back and
			// then delete it, keeping the row and the file together.
			tx.rollback(e);
			fm.delete(msgFilePath);
			throw new MxsDAOException(1006, e);
		} catch (MxsDAOException e) {
			tx.rollback(e);
			fm.delete(msgFilePath);
			throw e;
		} finally {
			tx.close();
		}

		return true;
	}
	
	/**
	 * 조건에 맞는 user message를 찾는다.
	 * 
	 * @return MxsObject
	 * @throws MxsDAOException
	 */
	public MxsObject findObject(QueryCondition qc)
			throws MxsDAOException {
		// Trace logging only; it does not affect the lookup.
		_logger.debug("==> Eb3UserMessageOracleDAO, findObject(QueryCondition qc)");

		DBAgent tx = new DBAgent();
		Eb3Message msg = null;
		try {
			Connection conn = tx.open();
			msg = (Eb3Message) findObject(qc, conn);
			// Differing obids mean the row had bundle_obid set. The signal messages stored under
			// the same bundle id are then fetched on the same connection and added to the
			// messaging header, keyed by their type.
			if(msg != null && !msg.getObid().equals(msg.getUserMessage().getObid())) // bundle된 message일 경우 같은 bundle의 signal message를 붙인다.
			{
				Eb3SignalMessagePgsqlDAO signalDAO = new Eb3SignalMessagePgsqlDAO();
				QueryCondition qc1 = new QueryCondition();
				qc1.add("bundle_obid",msg.getObid());
				ArrayList list = signalDAO.findObjects(qc1, conn);
				for(int i=0;i<list.size();i++)
				{
					Eb3Message ebMsg = (Eb3Message)list.get(i);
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

		_logger.debug("<== Eb3UserMessageOracleDAO, findObject(QueryCondition qc)");
		return msg;
	}
	
	/**
	 * pulling 대상 message가 가장 적은 mpc_uri를 찾는다.
	 * 	in 절이 있으면 in 절의 mpc_uri만 대상으로 하고, message가 없는 mpc_uri는 0건으로 센다.
	 * @throws MxsDAOException
	 */
	public ArrayList findLeastLoadedMpc(QueryCondition qc) throws MxsDAOException {
		// Stays null, not empty, when the query returns no row.
		ArrayList list = null;
		
		DBAgent tx = new DBAgent();
		try {
			Connection conn = tx.open();
			PreparedStatement ps = null;
			
			// Starts from the count of pulling-mode-1 messages per mpc_uri.
			String sql = _sqlSet[2];

			// With an IN list, each listed mpc gets an extra zero-count row through UNION ALL, and
			// the outer query sums per mpc_uri. For a list of a and b where only a has 5 pulling
			// messages, the result is b:0 and then a:5, so an mpc with nothing waiting still ranks
			// first.
			if (qc.hasInClause())
			{
				sql +=  " AND " + qc.getInClause();
				sql += " GROUP BY mpc_uri";
				
				Iterator i = qc.getInValues().iterator();
				while (i.hasNext()) {
					i.next();
					sql += " UNION ALL SELECT ? as mpc_uri, 0 as cnt ";
				}
				
				sql="SELECT mpc_uri, SUM (cnt) as cnt FROM (" + sql + ") AS tmp GROUP BY mpc_uri ORDER BY cnt";
			}
			else
				sql += " GROUP BY mpc_uri ORDER BY cnt";
			ps = conn.prepareStatement(sql);

			if (qc.hasInClause())
			{
				// IN values are bound from index 1, in the iteration order of the condition's
				// value collection.
				int idx = 1;
				Iterator values = qc.getInValues().iterator();
				while (values.hasNext())
					ps.setString(idx++, (String) values.next());
			}
			
			ResultSet rs = ps.executeQuery();
			// Only the first row, which has the smallest count, is read. The list then holds one
			// UserMessage that carries just the mpc.
			if(rs.next())
			{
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
	 * Routes by sqlNo: 0 runs a full find with parts, 1 a dated page, 2 the least-loaded mpc and
	 * 101 today's monitor counts. Any other number raises 1016.
	 */
	public ArrayList executeQuery(int sqlNo, QueryCondition qc) throws MxsDAOException
	{
		if(sqlNo == 0)
			return findObjects(qc);
		else if(sqlNo == 1) //_FIND_MESSAGES_BY_WHERE_STRING_STATEMENT
		{
			// The reserved keys fromDate, toDate, start and end are taken out. Every other
			// condition is copied into qc1 in order and becomes an AND term. start and end must be
			// Integer values, and the dates must be Strings.
			int nCond = qc.getSize();
			String fromDate = "";
			String toDate = "";
			// By default this is the first page of ten rows, 1 to 10 inclusive.
			int start = 1;
			int end = 10;
			QueryCondition qc1 = new QueryCondition();

			if(nCond > 0)
			{
				for(int n=0; n<nCond; n++)
				{
					String field = qc.getField(n);
					if(field.equals("fromDate"))
						fromDate = (String)qc.getValue(n);
					else if(field.equals("toDate"))
						toDate = (String)qc.getValue(n);
					else if(field.equals("start"))
						start = (Integer)qc.getValue(n);
					else if(field.equals("end"))
						end = (Integer)qc.getValue(n);
					else
						qc1.add(qc.getField(n), qc.getValue(n));
				}
			}
			////////////////////////////////////////////////////////////////////////
			// fromDate, toDate 값이 없으면
			// fromDate : 1980-01-01, toDate : 오늘 날짜 로 지정
			////////////////////////////////////////////////////////////////////////
			if(fromDate.length() == 0)
				fromDate = "1980-01-01";
			// An empty toDate falls back to today's date in yyyy-MM-dd form, which is what the
			// query's TO_DATE pattern parses.
			if(toDate.length() == 0)
			{
				SimpleDateFormat sdf = new SimpleDateFormat ("yyyy-MM-dd");
				Date today = new Date(System.currentTimeMillis());
				toDate = sdf.format(today);
			}
			return findMessages(fromDate, toDate, start, end, qc1);
		}
		else if(sqlNo == 2) //_FIND_MESSAGES_BY_MPC_URI_STATEMENT 
		{
			return findLeastLoadedMpc(qc);
		}
		else if(sqlNo == 101)
		{
			return countMessagesForMonitor();
        } 
		else 
		{
			throw new MxsDAOException(1016);	
		}
	}
	

	/**
	 * Binds today's date to both bounds, so the counts cover messages stamped from the start to
	 * the end of today. The aggregate has no GROUP BY, so it yields exactly one row, and the list
	 * holds one EbMessageVO with the four counts as Integer extensions.
	 */
	private ArrayList countMessagesForMonitor() throws MxsDAOException
	{
		PreparedStatement ps = null;
		ResultSet rs = null;
		ArrayList ret = new ArrayList();

		DBAgent tx = new DBAgent();
		SimpleDateFormat sdfDate = new SimpleDateFormat ("yyyy-MM-dd");

    	try {

        	Connection c = tx.open();
        	String sql = _COUNT_SEND_MESSAGE_FOR_MONITOR;

        	ps = c.prepareStatement(sql);
        	
        	// Both placeholders get the same day. The query's added end-of-day time is what widens
        	// the range to the whole day.
        	ps.setString(1, sdfDate.format(new Date()));
        	ps.setString(2, sdfDate.format(new Date()));

        	rs = ps.executeQuery();
        	while (rs.next()) {
        		EbMessageVO msg = new EbMessageVO();
        		// A SUM over no matching rows is null, and getInt returns 0 for it, so an empty
        		// day reports zeros.
        		msg.putExtension("send_success", new Integer(rs.getInt("send_success")));
        		msg.putExtension("send_fail", new Integer(rs.getInt("send_fail")));
        		msg.putExtension("recv_success", new Integer(rs.getInt("recv_success")));
        		msg.putExtension("recv_fail", new Integer(rs.getInt("recv_fail")));
        		ret.add(msg);
    		}
        	// These are closed here on success and again in the finally block, where closing an
        	// already closed JDBC object does nothing.
        	rs.close();
        	ps.close();
        	tx.commit();
    	} catch (BfPersistenceException e) {
			tx.rollback(e);
			throw new MxsDAOException(1006, e);
		} catch (SQLException e2) {
			tx.rollback(e2);
			throw new MxsDAOException(1010, e2);
		} finally {
			try {
				if (rs != null)
					rs.close();
				if (ps != null)
					ps.close();
			} catch (Exception e) {}
			tx.close();
		}
    	return ret;
	}
	
	/**
	 * 조건에 맞는 message를 part 정보와 함께 찾는다.
	 */
	public ArrayList findObjects(QueryCondition qc) throws MxsDAOException {
		// Keyed by the user message obid. The first row seen for an obid builds the message, and
		// every row, including that first one, may add one part.
		HashMap map = new LinkedHashMap();
		
		DBAgent tx = new DBAgent();
		try {
			Connection conn = tx.open();
			PreparedStatement ps = null;
			String sql = _sqlSet[0];
			String WHERE_STR = " WHERE ";

			int nCond = qc.getSize();
			// Each condition becomes msg.field = ?, joined with AND. Field names are placed into
			// the SQL text, and values are bound below. The IN clause and ORDER BY text are
			// appended exactly as the QueryCondition supplies them.
			if (nCond > 0) {
				for (int n = 0; n < nCond; n++) {
					sql += WHERE_STR + "msg." + qc.getField(n) + " = ?";
					WHERE_STR = " AND ";
				}
			}

			/**
			 * in 절에 대한 처리
			 */
			if (qc.hasInClause())
				sql += WHERE_STR + qc.getInClause();

			/**
			 * order by
			 */
			if (qc.hasOrderByClause())
				sql += " " + qc.getOrderByClause();

			ps = conn.prepareStatement(sql);

			Object value = null;

			// Only String and Integer values are bound, by condition position starting at 1. A
			// value of any other type leaves its placeholder without a value.
			if (nCond > 0) {
				for (int n = 0; n < nCond; n++) {
					value = qc.getValue(n);

					if (value instanceof String)
						ps.setString(n + 1, (String) value);
					else if (value instanceof Integer)
						ps.setInt(n + 1, ((Integer) value).intValue());
				}
			}

			ResultSet rs = ps.executeQuery();

			MxsFileManager fm = MxsFileManager.getInstance();

			Eb3Message msg = null;
			
			Eb3RefToMessageOracleDAO refDAO = new Eb3RefToMessageOracleDAO();
			Eb3PropertyOracleDAO propDAO = new Eb3PropertyOracleDAO();
			
			while (rs.next()) {
				String obid = rs.getString("obid");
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
					// The message content is loaded from its stored file path once per message, on
					// that message's first row.
					msg.setContent(fm.get(msgFilePath));

					msg.setContentType(rs.getString("content_type"));
					userMsg.setMpc(rs.getString("mpc_uri"));
					msg.setPullingMode(rs.getInt("pulling_mode"));

					// A non-null bundle_obid becomes the message obid, while the user message
					// keeps the row obid. This obid difference is the test findObject,
					// deleteObject and the writers use to spot bundled messages.
					String bundleObid = rs.getString("bundle_obid");
					if(bundleObid != null)
						msg.setObid(bundleObid);
					else
						msg.setObid(userMsg.getObid());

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
					
					// References are queried only when the flag written at insert is 1.
					// insertObject sets it to 1 whenever the message had at least one reference.
					int refYN = rs.getInt("ref_to_message_yn"); 
					if(refYN == 1) {
						QueryCondition qc1 = new QueryCondition();
						qc1.add("referrer_obid", obid);
						userMsg.setRefToMessageVOs(refDAO.findObjects(qc1, conn));
					}
					
					/**
					 * message properties
					 */
					QueryCondition qc2 = new QueryCondition();
					qc2.add("parent_obid", userMsg.getObid());
					ArrayList props = propDAO.findObjects(qc2, conn);
					
					// MessageProperties stays null when the message has no properties, rather than
					// becoming an empty container.
					MessageProperties msgProperties = null;
					if(props.size() > 0)
						msgProperties = new MessageProperties(MxsConstants.NS_EB3);
					for(int i=0; i<props.size(); i++)
					{
						Property prop = (Property)((MxsObject)props.get(i)).getExtension("Property");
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
				// For a message with no parts, the outer join leaves part_obid null, so that row
				// only builds the message. Only part ids exactly 36 characters long become a
				// PartInfo.
				if(partObid != null && partObid.length() == 36)
				{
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

					/**
					 * part properties
					 */
					QueryCondition qc2 = new QueryCondition();
					// Each part's properties are fetched by its own obid on the shared connection,
					// one query per part row.
					qc2.add("parent_obid", partInfo.getObid());
					ArrayList partProps = propDAO.findObjects(qc2, conn);
					
					PartProperties partProperties = null;
					if(partProps.size() > 0)
						partProperties = new PartProperties(MxsConstants.NS_EB3);
					for(int k=0; k<partProps.size(); k++)
					{
						Property prop = (Property)((MxsObject)partProps.get(k)).getExtension("Property");
						partProperties.addProperty(prop);
					}
					partInfo.setPartProperties(partProperties);
					
					// Only href_type 0 parts get a PayloadContainer with the stored part file
					// path. Other types keep just the PartInfo, which matches the marker paths the
					// writers store for parts without a container.
					if(href_type == 0)
					{
						PayloadContainer pc = new PayloadContainer();
						pc.setObid(partObid);
						pc.setCreatedBy(rs.getString("part_created_by"));
						pc.setCreatedOn(rs.getTimestamp("part_created_on"));
						pc.setModifiedBy(rs.getString("part_modified_by"));
						pc.setModifiedOn(rs.getTimestamp("part_modified_on"));
						pc.setContentLength(rs.getInt("content_length"));

						// A MessagingException from the file name or encoding setter is printed
						// and that one field is skipped. The rest of the part is still read.
						try {
							String filename = rs.getString("filename");
							if(filename != null)
								pc.setFileName(filename);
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
			throw new MxsDAOException(1007, e);
		} catch (SQLException e) {
			tx.rollback(e);
			throw new MxsDAOException(1010, e);
		} finally {
			tx.close();
		}
		// The map keeps insertion order, so an ORDER BY in the condition is kept in the returned
		// list.
		return new ArrayList(map.values());
	}
	
	/**
	 * Counts rows in the date window plus the equality terms. fromDate and toDate are taken out of
	 * the condition and default to 1980-01-01 and today, as in executeQuery.
	 */
	public int countObject(QueryCondition qc) throws MxsDAOException 
	{
		int result = 0;

		DBAgent tx = new DBAgent();
		try {

			int nCond = qc.getSize();
			String fromDate = "";
			String toDate = "";
			QueryCondition qc1 = new QueryCondition();
			
			if(nCond > 0)
			{
				for(int n=0; n<nCond; n++)
				{
					String field = qc.getField(n);
					if(field.equals("fromDate"))
						fromDate = (String)qc.getValue(n);
					else if(field.equals("toDate"))
						toDate = (String)qc.getValue(n);
					else
						qc1.add(qc.getField(n), qc.getValue(n));
				}
			}
			
			if(fromDate.length() == 0)
				fromDate = "1980-01-01";
			if(toDate.length() == 0)
			{
				SimpleDateFormat sdf = new SimpleDateFormat ("yyyy-MM-dd");
				Date today = new Date(System.currentTimeMillis());
				toDate = sdf.format(today);
			}
			
			Connection conn = tx.open();
			PreparedStatement ps = null;

			String sql = new StringBuffer().append("SELECT COUNT(*) as CNT from ").append(_tableName).toString();
			sql += 	" WHERE msg_timestamp between TO_DATE (?, 'YYYY-MM-DD') and TO_DATE (?, 'YYYY-MM-DD') + time '23:59:59.99999' ";
			nCond = qc1.getSize();
			if(nCond > 0)
			{
				for(int n=0; n<nCond; n++)
				{
					// A status condition with the value -1 is written as status < ? instead of =,
					// and -1 is still bound as its value. A status value must be an Integer for
					// this check.
					if(qc1.getField(n).equalsIgnoreCase("status") && ((Integer)qc1.getValue(n)).intValue() == -1)
						sql += " AND " + qc1.getField(n) + " < ?";
					else
						sql += " AND " + qc1.getField(n) + " = ?";
				}
			}
			ps = conn.prepareStatement(sql);

			// The dates take placeholders 1 and 2, so extra condition n binds at n + 3. For
			// example, two conditions fill placeholders 3 and 4.
			ps.setString(1, fromDate);
			ps.setString(2, toDate);

			Object value = null;
			if (nCond > 0) {
				for (int n = 0; n < nCond; n++) {
					value = qc1.getValue(n);

					if (value instanceof String)
						ps.setString(n + 3, (String) value);
					else if (value instanceof Integer)
						ps.setInt(n + 3, ((Integer) value).intValue());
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
    
	/**
	 * Returns one page of lighter messages: header fields, parties, collaboration info and message
	 * info only. There is no file content, created or modified data, properties, references or
	 * parts.
	 */
	private ArrayList findMessages(String fromDate, String toDate, int start, int end, QueryCondition qc)
		throws MxsDAOException {
		ArrayList list = new ArrayList();

		MxsFileManager.getInstance();

		DBAgent tx = new DBAgent();
		try {
			Connection conn = tx.open();
			PreparedStatement ps = null;
        	String sql = _sqlSet[1];
        	
			int nCond = qc.getSize();
        	if(nCond > 0)
        	{
        		for(int n=0; n<nCond; n++)
        		{
					// Same status rule as countObject: a value of -1 turns the term into status <
					// ?.
					if(qc.getField(n).equalsIgnoreCase("status") && ((Integer)qc.getValue(n)).intValue() == -1)
						sql += " AND " + qc.getField(n) + " < ?";
					else
        				sql += " AND " + qc.getField(n) + " = ?";
        		}
        	}

        	// LIMIT receives end - start + 1 and OFFSET receives start - 1. For example, start 11
        	// and end 20 give LIMIT 10 OFFSET 10, which is rows 11 to 20 in timestamp order.
        	sql += " order by msg_timestamp LIMIT ? OFFSET ? - 1";
        	ps = conn.prepareStatement(sql);
        	
			ps.setString(1, fromDate);
			ps.setString(2, toDate);
			
    		Object value = null;
        	// n is declared outside the loop so that it equals the condition count afterwards, and
        	// the paging values land right after the last condition. With two conditions, the
        	// limit goes at 5 and start at 6.
        	int n = 0;
        	if(nCond > 0)
        	{
        		for(n=0; n<nCond; n++)
        		{
	        		value = qc.getValue(n);
	        		
	        		if(value instanceof String)
						ps.setString(n + 3, (String)value);
					else if(value instanceof Integer)
						ps.setInt(n + 3, ((Integer)value).intValue());
	        	}
        	}
        	int val = end - start + 1;
			ps.setInt(n + 3, val);
			ps.setInt(n + 4, start);

			ResultSet rs = ps.executeQuery();
			new Eb3RefToMessagePgsqlDAO();
			while (rs.next()) {
				String obid = rs.getString("obid");
				Eb3Message msg = new Eb3Message(1.1);
				UserMessage userMsg = new UserMessage(MxsConstants.NS_EB3);
				userMsg.setObid(obid);
				
				msg.setBoundFor(rs.getInt("bound_for"));
				msg.setStatus(rs.getInt("status"));

				String msgFilePath = rs.getString("message_file_path");
				msg.setMessageFilePath(msgFilePath);
				userMsg.setMpc(rs.getString("mpc_uri"));
				msg.setPullingMode(rs.getInt("pulling_mode"));

				String bundleObid = rs.getString("bundle_obid");
				if(bundleObid != null)
					msg.setObid(bundleObid);
				else
					msg.setObid(userMsg.getObid());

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
	 * Sets one column of one row through the base class, naming this DAO's table. This overload
	 * runs in its own transaction.
	 */
	public boolean updateObject(String obid, String field, Object value)
			throws MxsDAOException{
		return super.updateObject(_tableName, obid, field, value);
	}

	/**
	 * Same single-column update, but on the caller's connection and transaction.
	 */
	public boolean updateObject(String obid, String field, Object value, Connection conn)
			throws MxsDAOException{
		return super.updateObject(_tableName, obid, field, value, conn);
	}
	
	/**
	 * message update 한다.
	 * Table : bf_mxs_eb30_user_message
	 */
	public boolean updateObject(MxsObject obj)
			throws MxsDAOException {

		if (!(obj instanceof Eb3Message))
			throw new MxsDAOException(1005);

		Eb3Message msg = (Eb3Message) obj;

		final BfFile msgFile = msg.getContent();
		// Content is required because the file at the message's stored path is overwritten with it
		// after the row update.
		if (msgFile == null)
			throw new MxsDAOException(1014);
		
		DBAgent tx = new DBAgent();
		try {
			Connection conn = tx.open();
			updateObject(msg, conn);
		
			// The row update comes first, and the file is overwritten before commit, so a file
			// error still rolls back the row change. The file keeps the path already recorded on
			// the message.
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
	
	public boolean deleteObject(MxsObject obj)
			throws MxsDAOException {

		if (!(obj instanceof Eb3Message))
			throw new MxsDAOException(1005);

		Eb3Message msg = (Eb3Message) obj;

		DBAgent tx = new DBAgent();
		try {
			Connection conn = tx.open();
			
			// Child rows and the message row are removed on this connection first, then the files,
			// and the commit comes last.
			deleteObject(msg, conn);
			
			MxsFileManager fm = MxsFileManager.getInstance();
			// The message file is deleted only when the message obid equals its user message obid.
			// A bundled message leaves that file in place.
			if(msg.getUserMessage().getObid().equals(msg.getObid())) // user일 경우만
				fm.delete(msg.getMessageFilePath());
			
			// The content file of every payload container on the message is deleted too, by its
			// content path.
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
	
	//////////////////////////////////////////////////////////////////////////////
	///////             JOIN 쿼리는 기존 Conn을 활용한다             ///////////////
	//////////////////////////////////////////////////////////////////////////////

	
	/**
	 * message insert 한다.
	 * Table : bf_mxs_eb30_user_message
	 * 	refToMessage, message properties, partInfo, part properties도 함께 insert 한다.
	 */
	public boolean insertObject(MxsObject obj, Connection conn) 
		throws MxsDAOException {

		if (!(obj instanceof Eb3Message))
			throw new MxsDAOException(1005);

		Eb3Message msg = (Eb3Message) obj;
		try {
			PreparedStatement ps = null;
			ps = conn.prepareStatement(_INSERT_MESSAGE_STATEMENT);

			/**
			 * user message
			 */
			UserMessage userMsg = msg.getUserMessage();
			
			// A missing reference list counts as empty. Its size later sets ref_to_message_yn to 1
			// or 0, and findObjects reads that flag to decide whether to query references.
			ArrayList refs = userMsg.getRefToMessageVOs();
			if(refs == null)
				refs = new ArrayList();
			
			/**
			 * refToMessages
			 */
			Eb3RefToMessagePgsqlDAO refDAO = new Eb3RefToMessagePgsqlDAO();
			// Reference rows go in before the message row, on the caller's connection. Committing
			// is left to the caller.
			for(int i=0; i<refs.size(); i++)
			{
				RefToMessageVO refVO = (RefToMessageVO)refs.get(i);
				refDAO.insertObject(refVO, conn);
			}

			ps.setString(1, userMsg.getObid());
			ps.setString(2, msg.getCreatedBy());
			ps.setString(3, userMsg.getLastFromPartyId()); //from
			ps.setString(4, userMsg.getFromPartyRole());
			ps.setString(5, userMsg.getLastToPartyId()); // to
			ps.setString(6, userMsg.getToPartyRole());
			ps.setString(7, msg.getAgreementRefVal());
			ps.setString(8, msg.getAgreementRefType());
			ps.setString(9, msg.getAgreementRefPMode());
			ps.setString(10, userMsg.getConversationId()); //conversation_id
			ps.setString(11, userMsg.getService());
			ps.setString(12, userMsg.getServiceType());
			ps.setString(13, userMsg.getAction());
			ps.setString(14, userMsg.getMessageId());
			// The message timestamp must be present, or this line throws a NullPointerException.
			// Its date is stored as a SQL timestamp.
			ps.setTimestamp(15, new java.sql.Timestamp(userMsg.getMessageTimestamp().toDate().getTime()));
			ps.setString(16, userMsg.getMessageRefId());
			ps.setInt(17, refs.size() > 0 ? 1 : 0);
			ps.setInt(18, msg.getBoundFor());
			ps.setString(19, msg.getContentType());
			ps.setInt(20, msg.getStatus());
			ps.setString(21, msg.getMessageFilePath());
			ps.setString(22, userMsg.getMpc());
			ps.setInt(23, msg.getPullingMode());
			
			// bundle_obid is written as null for a standalone message and as the bundle id when
			// the obids differ. This is the inverse of how the readers restore the message obid.
			if(msg.getObid().equals(userMsg.getObid()))
				ps.setString(24, null); // bundle_obid
			else
				ps.setString(24, msg.getObid()); // bundle_obid
			
			ps.setString(25, msg.getAgreementRefObid()); //agreement_ref_obid
			ps.setString(26, userMsg.getUserComment()); //user_comment
			
			ps.executeUpdate();

			/**
			 * create Properties
			 */
			Eb3PropertyPgsqlDAO propDAO = new Eb3PropertyPgsqlDAO();
			if(userMsg.getMessageProperties() != null)
			{
				ArrayList props = userMsg.getMessageProperties().getProperties();
				for(int i=0; i<props.size(); i++)
				{
					// Each property takes the obid of a fresh MxsObject wrapper, parent type 0 and
					// the user message obid as parent. The Property object itself is changed in
					// place, and the readers find it by parent_obid.
					MxsObject propObj = new MxsObject();
					Property prop = (Property)props.get(i);
					propObj.setCreatedBy(msg.getCreatedBy());
					prop.setObid(propObj.getObid());
					prop.setParentType(0);
					prop.setParentObid(userMsg.getObid());
					propObj.putExtension("Property", prop);
					propDAO.insertObject(propObj, conn);
				}
			}

			/**
			 * parts
			 */
			ArrayList parts = msg.getPartInfos();
			if(parts != null)
			{
				PartInfoPgsqlDAO pDAO = new PartInfoPgsqlDAO();
				for(int i=0; i<parts.size(); i++)
				{
					PartInfo partInfo = (PartInfo)parts.get(i);
					PartInfoVO vo = new PartInfoVO();
					
					vo.setCreatedBy(msg.getCreatedBy());
					vo.setObid(partInfo.getObid());
					// Part rows use parent type 1 with the user message obid as parent, which is
					// the parent_obid the find statements join on.
					vo.setParentType(1);
					vo.setParentObid(msg.getUserMessage().getObid());
					vo.setSchemaLocation(partInfo.getSchemaLocation());
					vo.setSchemaVersion(partInfo.getSchemaVersion());
					vo.setSchemaNamespace(partInfo.getSchemaNamespace());
					vo.setDescription(partInfo.getDescriptionContent());

					// The payload container is looked up by the part's href. When there is none,
					// no file exists, so a marker path is stored instead: EB30_PAYLOAD_IN_BODY for
					// href type 1 and EB30_PAYLOAD_AT_REMOTE for any other type.
					PayloadContainer pc = msg.getPayloadContainer(partInfo.getHref());
					
					if(pc != null)
					{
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
						if(partInfo.getHrefType() == 1)
							vo.setPartFilePath("EB30_PAYLOAD_IN_BODY");
						else
							vo.setPartFilePath("EB30_PAYLOAD_AT_REMOTE");

						vo.setContentLength(0);
						vo.setFilename(null);
					}
					vo.setHref(partInfo.getHref());
					vo.setHrefType(partInfo.getHrefType());
					pDAO.insertObject(vo, conn);
					
					if(partInfo.getPartProperties() != null) {
						ArrayList partProps = partInfo.getPartProperties().getProperties();
						for(int k=0; k<partProps.size(); k++)
						{
							Property prop = (Property)partProps.get(k);
							MxsObject propObj = new MxsObject();
							propObj.setCreatedBy(msg.getCreatedBy());
							prop.setObid(propObj.getObid());
							// Part properties are keyed by the part obid with parent type 1, so
							// the delete path can remove them part by part.
							prop.setParentType(1);
							prop.setParentObid(partInfo.getObid());
							propObj.putExtension("Property", prop);
							propDAO.insertObject(propObj, conn);
						}
					}
				}
			}
		} catch (SQLException e) {
			// SQL errors map to 1010 and payload header errors to 1006. Nothing is rolled back
			// here; the caller's transaction handles that.
			e.printStackTrace();
			throw new MxsDAOException(1010, e);
		} catch (MessagingException e) {
			e.printStackTrace();
			throw new MxsDAOException(1006, e);
		}
		return true;
	}
	
	
	
	
	/**
	 * message update 한다.
	 * Table : bf_mxs_eb30_user_message
	 * 	refToMessage, message properties, partInfo, part properties도 함께 update 한다.
	 * @throws MxsDAOException 
	 */
	public boolean updateObject(MxsObject obj, Connection conn)
		throws MxsDAOException {

		if (!(obj instanceof Eb3Message))
			throw new MxsDAOException(1005);

		Eb3Message msg = (Eb3Message) obj;
		try {
			PreparedStatement ps = null;
			ps = conn.prepareStatement(_UPDATE_MESSAGE_STATEMENT);

			/**
			 * user message
			 */
			UserMessage userMsg = msg.getUserMessage();
			
			// As at insert, a missing list counts as empty. Its size decides the ref_to_message_yn
			// value bound below.
			ArrayList refs = userMsg.getRefToMessageVOs();
			if(refs == null)
				refs = new ArrayList();
			
			/**
			 * refToMessages
			 */
			Eb3RefToMessagePgsqlDAO refDAO = new Eb3RefToMessagePgsqlDAO();
			for(int i=0; i<refs.size(); i++)
			{
				RefToMessageVO refVO = (RefToMessageVO)refs.get(i);
				// Each reference goes to the reference DAO's update on the same connection, before
				// the message row is updated.
				refDAO.updateObject(refVO, conn);
			}

			ps.setString(1, msg.getModifiedBy());
			ps.setString(2, userMsg.getLastFromPartyId()); //from
			ps.setString(3, userMsg.getFromPartyRole());
			ps.setString(4, userMsg.getLastToPartyId()); // to
			ps.setString(5, userMsg.getToPartyRole());
			
			ps.setString(6, userMsg.getConversationId()); //conversation_id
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

			// Same bundle rule as the insert path, so re-saving a bundled message keeps its
			// bundle_obid.
			if(msg.getObid().equals(userMsg.getObid()))
				ps.setString(19, null); // bundle_obid
			else
				ps.setString(19, msg.getObid()); // bundle_obid
			
			ps.setInt(20, refs.size() > 0 ? 1 : 0); //ref_to_message_yn
			ps.setString(21, msg.getAgreementRefObid()); //agreement_ref_obid
			ps.setString(22, msg.getAgreementRefVal()); //agreement_ref
			ps.setString(23, msg.getAgreementRefType()); //agreement_ref_type
			ps.setString(24, msg.getAgreementRefPMode()); //agreement_ref_pmode
			ps.setString(25, userMsg.getUserComment()); //user_comment
			
			// obid is bound last to match the trailing WHERE obid=?. A user message obid with no
			// stored row updates nothing.
			ps.setString(26, userMsg.getObid()); //obid
			
			ps.executeUpdate();

			/**
			 * update Properties
			 */
			Eb3PropertyPgsqlDAO propDAO = new Eb3PropertyPgsqlDAO();
			if(userMsg.getMessageProperties() != null)
			{
				ArrayList props = userMsg.getMessageProperties().getProperties();
				for(int i=0; i<props.size(); i++)
				{
					Property prop = (Property)props.get(i);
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

			/**
			 * parts
			 */
			ArrayList parts = msg.getPartInfos();
			if(parts != null)
			{
				PartInfoPgsqlDAO pDAO = new PartInfoPgsqlDAO();
				for(int i=0; i<parts.size(); i++)
				{
					PartInfo partInfo = (PartInfo)parts.get(i);
					PartInfoVO vo = new PartInfoVO();
					
					// On this path the part row's creator field is filled from modifiedBy.
					vo.setCreatedBy(msg.getModifiedBy());
					vo.setParentType(1);
					vo.setParentObid(msg.getUserMessage().getObid());
					vo.setSchemaLocation(partInfo.getSchemaLocation());
					vo.setSchemaVersion(partInfo.getSchemaVersion());
					vo.setSchemaNamespace(partInfo.getSchemaNamespace());
					vo.setDescription(partInfo.getDescriptionContent());

					PayloadContainer pc = msg.getPayloadContainer(partInfo.getHref());
					if(pc != null)
					{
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
						
						if(partInfo.getHrefType() == 1)
							vo.setPartFilePath("EB30_PAYLOAD_IN_BODY");
						else
							vo.setPartFilePath("EB30_PAYLOAD_AT_REMOTE");

						vo.setContentLength(0);
						vo.setFilename(null);
					}
					vo.setHref(partInfo.getHref());
					vo.setHrefType(partInfo.getHrefType());
					
					// The part obid identifies the part_info row that the part DAO updates.
					vo.setObid(partInfo.getObid());
					pDAO.updateObject(vo, conn);
					
					if(partInfo.getPartProperties() != null) {
						ArrayList partProps = partInfo.getPartProperties().getProperties();
						for(int k=0; k<partProps.size(); k++)
						{
							Property prop = (Property)partProps.get(k);
							MxsObject propObj = new MxsObject();
							propObj.setModifiedBy(msg.getModifiedBy());
							// As with message properties, the stored property obid is reused to
							// address the existing row, here with parent type 1 under the part.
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
			// SQL errors map to 1010 and payload header errors to 1008, with no rollback here.
			throw new MxsDAOException(1010, e);
		} catch (MessagingException e) {
			throw new MxsDAOException(1008, e);
		}
		return true;

	}
	
	public boolean deleteObject(MxsObject obj, Connection conn)
			throws MxsDAOException {
		
			if (!(obj instanceof Eb3Message))
				throw new MxsDAOException(1005);
			
			Eb3Message msg = (Eb3Message) obj;
			try {
				
				/**
				 * delete refToMessages
				 */
				QueryCondition qc = new QueryCondition();
				// Children are cleared before their parents: references by referrer, then the
				// message's own properties, then each part's properties, then the part_info rows
				// by parent, and finally the message row.
				qc.add("REFERRER_OBID", msg.getUserMessage().getObid());
				deleteObjects("bf_mxs_eb30_ref_to_message", qc, conn);

				qc = new QueryCondition();
				qc.add("PARENT_OBID", msg.getUserMessage().getObid());
				deleteObjects("bf_mxs_eb30_property", qc, conn);

				ArrayList list = msg.getPartInfos();
				// Only parts present on the in-memory message have their properties removed,
				// because the list comes from the object, not from the database.
				if(list != null)
				{
					for(int i=0; i<list.size(); i++)
					{
						PartInfo partInfo = (PartInfo)list.get(i);
						qc = new QueryCondition();
						qc.add("PARENT_OBID", partInfo.getObid());				
						deleteObjects("bf_mxs_eb30_property", qc, conn);
					}
				}
				
				qc = new QueryCondition();
				qc.add("PARENT_OBID", msg.getUserMessage().getObid());
				// The part rows go after their properties, and the message row goes after its
				// parts.
				deleteObjects("bf_mxs_part_info", qc, conn);
				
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
	 * find user message
	 *
	 */
	public MxsObject findObject(QueryCondition qc, Connection conn) 
			throws MxsDAOException {

			Eb3Message msg = null;
			
			try {
				PreparedStatement ps = null;
				// Builds the same joined query as findObjects, with the same msg.field terms, IN
				// clause and ORDER BY, but returns only one message.
				String sql = _FIND_MESSAGE_WITH_PART_INFO_STATEMENT;
				String WHERE_STR = " WHERE ";

				int nCond = qc.getSize();
				if (nCond > 0)
				{
					for (int n = 0; n < nCond; n++) {
						sql += WHERE_STR + "msg." + qc.getField(n) + " = ?";
						WHERE_STR = " AND ";
					}
				}
			
			/**
			 * in 절에 대한 처리
			 */
			if (qc.hasInClause())
				sql += WHERE_STR + qc.getInClause();
			
			/**
			 * order by
			 */
			if(qc.hasOrderByClause())
				sql += " " + qc.getOrderByClause();
			

			ps = conn.prepareStatement(sql);

			Object value = null;
			
			if(nCond > 0)
			{
	        	for(int n=0; n<nCond; n++)
	        	{
	        		value = qc.getValue(n);
	        		
	        		if(value instanceof String)
						ps.setString(n + 1, (String)value);
					else if(value instanceof Integer)
						ps.setInt(n + 1, ((Integer)value).intValue());
	        	}
        	}

			ResultSet rs = ps.executeQuery();

			MxsFileManager fm = MxsFileManager.getInstance();
			
			// The map only records which obids have been seen, and cnt counts the messages built
			// so far.
			HashMap map = new HashMap();
			
			int cnt=0;

			Eb3RefToMessagePgsqlDAO refDAO = new Eb3RefToMessagePgsqlDAO();
			Eb3PropertyPgsqlDAO propDAO = new Eb3PropertyPgsqlDAO();
			
			while (rs.next()) {
				
				String obid = rs.getString("obid");
				
				if(!map.containsKey(obid))
				{
					// When a second distinct obid appears, the first message is returned at once.
					// Only the parts from rows read before that point are attached to it.
					if(cnt == 1) // 첫 번째 user message만 반환한다.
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
					// The content file is loaded here, so callers such as
					// findObject(QueryCondition) receive the stored message bytes along with the
					// header.
					msg.setContent(fm.get(msgFilePath));
					
					msg.setContentType(rs.getString("content_type"));
					
					userMsg.setMpc(rs.getString("mpc_uri"));
					msg.setPullingMode(rs.getInt("pulling_mode"));
	
					String bundleObid = rs.getString("bundle_obid");
					if(bundleObid != null)
						msg.setObid(bundleObid);
					else
						msg.setObid(userMsg.getObid());
					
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
					if(refYN == 1) {
						QueryCondition qc1 = new QueryCondition();
						qc1.add("referrer_obid", obid);
						userMsg.setRefToMessageVOs(refDAO.findObjects(qc1, conn));
					}
					
					/**
					 * message properties
					 */
					QueryCondition qc2 = new QueryCondition();
					qc2.add("parent_obid", userMsg.getObid());
					ArrayList props = propDAO.findObjects(qc2, conn);
					
					MessageProperties msgProperties = null;
					if(props.size() > 0)
						msgProperties = new MessageProperties(MxsConstants.NS_EB3);
					for(int i=0; i<props.size(); i++)
					{
						Property prop = (Property)((MxsObject)props.get(i)).getExtension("Property");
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
				// Same 36-character rule as findObjects: rows from the outer join with no part add
				// nothing.
				if(partObid != null && partObid.length() == 36)
				{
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

					/**
					 * part properties
					 */
					QueryCondition qc2 = new QueryCondition();
					qc2.add("parent_obid", partInfo.getObid());
					ArrayList partProps = propDAO.findObjects(qc2, conn);
					
					PartProperties partProperties = null;
					if(partProps.size() > 0)
						partProperties = new PartProperties(MxsConstants.NS_EB3);
					for(int k=0; k<partProps.size(); k++)
					{
						Property prop = (Property)((MxsObject)partProps.get(k)).getExtension("Property");
						partProperties.addProperty(prop);
					}
					partInfo.setPartProperties(partProperties);

					// As in findObjects, only href_type 0 parts get a PayloadContainer pointing at
					// the stored part file.
					if(href_type == 0)
					{
						PayloadContainer pc = new PayloadContainer();
						pc.setObid(partObid);
						pc.setCreatedBy(rs.getString("part_created_by"));
						pc.setCreatedOn(rs.getTimestamp("part_created_on"));
						pc.setModifiedBy(rs.getString("part_modified_by"));
						pc.setModifiedOn(rs.getTimestamp("part_modified_on"));
						pc.setContentLength(rs.getInt("content_length"));
	
						try {
							String filename = rs.getString("filename");
							if(filename != null)
								pc.setFileName(filename);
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
		} catch (SQLException e) {
			e.printStackTrace();
			throw new MxsDAOException(1010, e);
		}
		// msg is null when no row matched. Otherwise it holds the single message and the parts
		// read for it.
		return msg;
	}
}
