/*
 * Stores and loads user messages: the raw message file goes to the file store through
 * MxsFileManager, and its metadata goes to the user-message table, with reference, property and
 * part rows written by sibling DAOs on the same connection. Each public method without a
 * Connection argument opens a DBAgent transaction, calls the overload that takes the Connection,
 * then commits, or rolls back on failure. Reads join the message table to the part table, so one
 * message can span several rows, and they are grouped by obid back into an Eb3Message holding a
 * Messaging header, a UserMessage, PartInfos and PayloadContainers. executeQuery picks a query by
 * number: full search, paged date-range listing, least-loaded pull MPC, or today's monitor counts.
 * A message whose bundle_obid column is set takes that value as its own obid, and comparing it
 * with the user message obid is how the code tells bundled from standalone messages.
 */
package kr.co.zalsatix.mxs.ebms3.dao.ifx;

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
 * Table names and SQL text are per-instance fields, and helpers inherited from MxsDAO handle
 * single-field updates and bulk deletes by condition.
 */
public class Eb3UserMessageIfxDAO extends MxsDAO
{
	private static final Logger _logger = Logger.getLogger(Eb3UserMessageIfxDAO.class);
	/**
	 * Instance field initializers run in declaration order, so this must stay above every
	 * statement built from it, or they would append "null" as the table name.
	 */
	private String _tableName = "bf_mxs_eb30_user_message";
	private String _subTableName = "bf_mxs_part_info";
	/**
	 * The 26 columns match 26 placeholders, and insertObject(obj, conn) binds them in exactly this
	 * column order, so a column added here needs a setter at the same position there.
	 */
	public String _INSERT_MESSAGE_STATEMENT =
				new StringBuffer().append("INSERT INTO ").append(_tableName)
					.append(" (obid, created_by, from_party_id, from_role, to_party_id,")
					.append(" to_role, agreement_ref, agreement_ref_type, agreement_ref_pmode, conversation_id,")
					.append(" service, service_type, action, message_id, msg_timestamp, ")
					.append(" ref_to_message_id, ref_to_message_yn, bound_for, content_type, status, ")
					.append(" message_file_path, mpc_uri, pulling_mode, bundle_obid, agreement_ref_obid, ")
					.append(" user_comment) ")
					.append(" VALUES (?, ?, ?, ?, ?,")
					.append(" 		?, ?, ?, ?, ?,")
					.append("			?, ?, ?, ?, ?,")
					.append("			?, ?, ?, ?, ?,")
					.append("			?, ?, ?, ?, ?,")
					.append("			?)")
					.toString();		
	/**
	 * The left outer join keeps a message that has no parts as one row with null part columns.
	 * Part columns that clash with msg.* (obid, created_by, content_type and so on) are renamed
	 * with a part_ prefix so both can be read from one row. WHERE 1=1 lets every filter be
	 * appended as " AND ...".
	 */
	public String _FIND_MESSAGE_WITH_PART_INFO_STATEMENT =
					new StringBuffer().append("SELECT msg.*, ")
						.append("	     part.obid part_obid, part.created_by part_created_by, ")
						.append("	     part.created_on part_created_on, part.modified_by part_modified_by, ")
						.append("	     part.modified_on part_modified_on, part.parent_type, ")
						.append("	     part.parent_obid, part.part_file_path, ")
						.append("	     part.content_type part_content_type, ")
						.append("	     part.content_transfer_encoding, ")
						.append("	     part.content_id, part.content_description, ")
						.append("	     part.schema_location, part.schema_version, ")
						.append("	     part.schema_namespace, part.description, ")
						.append("	     part.content_length, part.filename, part.href, part.href_type ")
						.append("  FROM ").append(_tableName)
						.append(" msg left outer join ").append(_subTableName).append(" part ")
						.append(" 	ON msg.obid = part.parent_obid ")
						.append(" WHERE 1=1 ")
						.toString();		
	public String _FIND_MESSAGES_COUNT_BY_WHERE_STRING_STATEMENT =
					new StringBuffer().append("SELECT COUNT(*) CNT from ")
						.append(_tableName)
						.toString();
	public String _FIND_MESSAGES_BY_WHERE_STRING_STATEMENT =
					new StringBuffer().append("SELECT @FIRST_CONDITION@ obid, from_party_id, from_role, to_party_id, to_role, ")
						.append(" agreement_ref, agreement_ref_type, agreement_ref_pmode, conversation_id, ")
						.append(" service, service_type, action, message_id, msg_timestamp, ")
						.append(" ref_to_message_id, ref_to_message_yn, bound_for, content_type, status, ")
						.append(" message_file_path, mpc_uri, pulling_mode, bundle_obid, agreement_ref_obid, ")
						.append(" user_comment ")
						.append(" FROM ").append(_tableName).append(" A ")
						.append("   WHERE msg_timestamp between TO_DATE (?, '%Y-%m-%d') ")
						.append("         AND TO_DATE (?, '%Y-%m-%d') + interval(1) day to day ")
						.toString();
	
	/**
	 * Counts only rows with pulling_mode 1. findLeastLoadedMpc appends the IN filter, the grouping
	 * and the ordering.
	 */
	public String _FIND_MESSAGES_BY_MPC_URI_STATEMENT =
					new StringBuffer().append("SELECT   mpc_uri, COUNT (*) cnt ")
						.append("   FROM ").append(_tableName)
						.append("   WHERE pulling_mode = ").append(1)
						.append(" ")
						.toString();
	
	/**
	 * Each DECODE turns a row into 1 or 0 for one counter. Rows with bound_for 1 count as send
	 * success when status is 3 and as send fail otherwise. Rows with bound_for 0 count as receive
	 * success when status is 3 or 4 and as receive fail otherwise. Example: rows (1,3), (1,2),
	 * (0,4) give SEND_SUCCESS 1, SEND_FAIL 1, RECV_SUCCESS 1, RECV_FAIL 0.
	 */
	private String _COUNT_SEND_MESSAGE_FOR_MONITOR = new StringBuffer()
			.append("\n SELECT SUM(DECODE(bound_for, 1, DECODE(status, 3, 1, 0), 0)) AS SEND_SUCCESS, ")
			.append("\n SUM(DECODE(bound_for, 1, DECODE(status, 3, 0, 1), 0)) AS SEND_FAIL, ")
			.append("\n SUM(DECODE(bound_for, 0, DECODE(status, 3, 1, DECODE(status, 4, 1, 0)))) AS RECV_SUCCESS, ")
			.append("\n SUM(DECODE(bound_for, 0, DECODE(status, 3, 0, DECODE(status, 4, 0, 1)))) AS RECV_FAIL ")
			.append("\n FROM ").append(_tableName)
			.append("\n WHERE msg_timestamp between TO_DATE (?, '%Y-%m-%d') ")
			.append("\n      and TO_DATE (?, '%Y-%m-%d') + interval(1) day to day ")
			.toString();

	/**
	 * The array is filled with the statement strings as they are when the object is built, so
	 * later assignments to the public fields do not change it. Index 0 is read by findObjects, 1
	 * by findMessages and 2 by findLeastLoadedMpc.
	 */
	private String[] _sqlSet =
	{
		_FIND_MESSAGE_WITH_PART_INFO_STATEMENT,
		_FIND_MESSAGES_BY_WHERE_STRING_STATEMENT,
		_FIND_MESSAGES_BY_MPC_URI_STATEMENT,
		_COUNT_SEND_MESSAGE_FOR_MONITOR
	};
	/**
	 * The database sets modified_on from its own clock. The placeholders are 25 SET values
	 * followed by the obid, and their order differs from the insert (bundle_obid comes before
	 * ref_to_message_yn, and the agreement columns come last), which updateObject(obj, conn)
	 * follows.
	 */
	public String _UPDATE_MESSAGE_STATEMENT =
					new StringBuffer().append("UPDATE ").append(_tableName)
						.append(" SET modified_by=?, modified_on = CURRENT YEAR TO FRACTION(5),")
						.append(" from_party_id=?, from_role=?, to_party_id=?, to_role=?,")
						.append(" conversation_id=?, service=?, service_type=?,")
						.append(" action=?, message_id=?, msg_timestamp=?, ref_to_message_id=?,")
						.append(" bound_for=?, content_type=?, status=?, message_file_path =?, ")
						.append(" mpc_uri=?, pulling_mode=?, bundle_obid=?, ref_to_message_yn=?, ")
						.append(" agreement_ref_obid=?, agreement_ref=?, agreement_ref_type=?, ")
						.append(" agreement_ref_pmode=?, user_comment=? ")
						.append(" WHERE obid=?")
						.toString();
	
	/**
	 * Removes only the message row. deleteObject(obj, conn) clears the reference, property and
	 * part rows first.
	 */
	public String _DELETE_MESSAGE_STATEMENT =
					new StringBuffer().append("DELETE FROM ").append(_tableName)
						.append(" WHERE obid=?")
						.toString();
	
	/**
	 * The file is saved first because its path is stored in the message row. The metadata is then
	 * written in its own transaction. If that write fails, the saved file is deleted again so that
	 * no file is left in the store without a row.
	 */
	public boolean insertObject(MxsObject obj) throws MxsDAOException
	{
		if(!(obj instanceof Eb3Message))
            throw new MxsDAOException(1005);
		
		Eb3Message msg = (Eb3Message)obj;
		
		/* 
		 * 1. Save message file(s) to FileSystem 
		 */
		BfFile msgFile = msg.getContent();
		// Content is required, so a message with no file is rejected with code 1014 before
		// anything is written.
		if(msgFile == null) throw new MxsDAOException(1014);
	
		MxsFileManager fm = MxsFileManager.getInstance();
		String msgFilePath  = "";
		try
		{
			// A new save strategy is built on each call from the file manager's current root
			// directory and file count.
			EbmsFileSaveStrategy ebmsFss = new EbmsFileSaveStrategy(fm.getRootDir(), fm.getNumFiles());
			msgFilePath = fm.save(msgFile, ebmsFss);
		}
		catch(BfFileException e)
		{
			throw new MxsDAOException(1012, e);
		}		
		// The path must be on the message before the insert, which writes msg.getMessageFilePath()
		// into message_file_path.
		msg.setMessageFilePath(msgFilePath);

		/* 
		 * 2. Save message meta data into DB 
		 */		
		DBAgent tx = new DBAgent();
		try
		{
			java.sql.Connection conn = tx.open();
			insertObject(msg, conn);
			tx.commit();
		}
		catch(BfPersistenceException e)
		{
			tx.rollback(e);
			// Undoes step 1 after the rollback, so the store does not keep a file whose metadata
			// was never committed.
			fm.delete(msgFilePath);
			throw new MxsDAOException(1006, e);
		}
		catch(MxsDAOException e)
		{
			tx.rollback(e);
			fm.delete(msgFilePath);
			throw e;
		}
		finally
		{
			// Runs on success and on failure, so the DBAgent connection is released on every path.
			tx.close();
		}
		return true;
	}

	/**
	 * Loads one message, or returns null when no row matches. For a bundled message it also loads,
	 * on the same connection, each signal message stored with the same bundle_obid and adds it to
	 * the Messaging header under its type.
	 */
	public MxsObject findObject(QueryCondition qc) throws MxsDAOException
	{
		_logger.debug("==> Eb3UserMessageOracleDAO, findObject(QueryCondition qc)");
		DBAgent tx = new DBAgent();
		Eb3Message msg = null;
		try
		{
			java.sql.Connection conn = tx.open();
			msg = (Eb3Message)findObject(qc, conn);
			// check if it is a bundled message or not
			if(msg != null){
				// A standalone message has the same obid as its user message. A difference means
				// the obid came from bundle_obid, so signal messages can share it.
				if(!msg.getObid().equals(msg.getUserMessage().getObid())){
					Eb3SignalMessageIfxDAO signalDAO = new Eb3SignalMessageIfxDAO();
					QueryCondition qc1 = new QueryCondition();
					qc1.add("bundle_obid", msg.getObid());
					ArrayList list = signalDAO.findObjects(qc1, conn);
					for(int i = 0; i < list.size(); i++){
						Eb3Message ebMsg = (Eb3Message)list.get(i);
						SignalMessage sigMsg = ebMsg.getSignalMessage();
						msg.getMessaging().addSignalMessage(sigMsg.getType(), sigMsg);
					}
				}
			}
			tx.commit();
		}
		catch(BfPersistenceException e)
		{
			tx.rollback(e);
			throw new MxsDAOException(1007, e);
		}
		catch(MxsDAOException e)
		{
			e.printStackTrace();
			tx.rollback(e);
			throw e;
		}
		finally
		{
			tx.close();
		}
		_logger.debug("<== Eb3UserMessageOracleDAO, findObject(QueryCondition qc)");
		
		return msg;
	}
	
	/**
	 * Returns a list holding one UserMessage whose MPC has the fewest pulling-mode messages, or
	 * null when the query returns no rows. With an IN clause, each requested MPC also gets a
	 * zero-count row, so an MPC with no messages can still win. Example: requested a and b, five
	 * rows stored for a. The inner query yields (a,5), (a,0), (b,0), the outer sum gives (b,0)
	 * then (a,5), and b is returned.
	 */
	public ArrayList findLeastLoadedMpc(QueryCondition qc) throws MxsDAOException
	{
		ArrayList list = null;
		DBAgent tx = new DBAgent();
		try
		{
			Connection conn = tx.open();
			PreparedStatement ps = null;
			String sql = _sqlSet[2];
			// Without an IN clause the zero rows are skipped. The count query is then grouped by
			// MPC and sorted ascending.
			if(qc.hasInClause())
			{
				sql = new StringBuffer().append(sql).append(" AND ").append(qc.getInClause()).toString();
				sql = new StringBuffer().append(sql).append(" GROUP BY mpc_uri").toString();
				// add a zero-count row for every requested MPC so unused ones are included
				Iterator i = qc.getInValues().iterator();
				while(i.hasNext())
				{
					String val = (String)i.next();
					// Doubling single quotes keeps a quote inside the value from ending the SQL
					// string literal it is placed in.
					if(val != null)
						val = val.replace("'", "''");
					sql = new StringBuffer().append(sql).append(" UNION ALL SELECT '").append(val).append("' mpc_uri, 0 cnt FROM DUAL ").toString(); 
				}
				// The outer query adds each MPC's real count to its zero row and sorts ascending,
				// so the first row is the least loaded.
				sql = new StringBuffer().append("SELECT mpc_uri, SUM (cnt) cnt FROM (").append(sql)
						.append(") GROUP BY mpc_uri ORDER BY cnt").toString();
			}
			else
				sql = new StringBuffer().append(sql).append(" GROUP BY mpc_uri ORDER BY cnt").toString();
			ps = conn.prepareStatement(sql);
			ResultSet rs = ps.executeQuery();
			// The loop stops after the first row, so the list is created only when at least one
			// row exists. That is why an empty result gives null, not an empty list.
			for(int i = 0; rs.next(); i++)
			{
				list = new ArrayList();
				UserMessage userMsg = new UserMessage(MxsConstants.NS_EB3);
				userMsg.setMpc(rs.getString("mpc_uri"));
				list.add(userMsg);
				break;
			}

			tx.commit();
		}
		catch(BfPersistenceException e)
		{
			tx.rollback(e);
			throw new MxsDAOException(1007, e);
		}
		catch(SQLException e)
		{
			e.printStackTrace();
			tx.rollback(e);
			throw new MxsDAOException(1010, e);
		}
		finally
		{
			tx.close();
		}

		return list;
	}
	
	/**
	 * Picks a query by number. 0 is a full search with parts, 1 is a paged date-range listing, 2
	 * is the least-loaded MPC and 101 is today's monitor counts. Any other number fails with code
	 * 1016.
	 */
	public ArrayList executeQuery(int sqlNo, QueryCondition qc) throws MxsDAOException
	{
		if(sqlNo == 0)
			return findObjects(qc);
		else if(sqlNo == 1)
		{
			// For query 1, the fields fromDate, toDate, start and end are taken out of the
			// condition, and every other field is passed on as an equality filter. Dates must be
			// String values and start and end Integer values, or the casts fail.
			int nCond = qc.getSize();
			String fromDate = "";
			String toDate = "";
			// With no paging fields, rows 1 through 10 are returned.
			int start = 1;
			int end = 10;
			QueryCondition qc1 = new QueryCondition();
			if(nCond > 0)
			{
				for(int n = 0; n < nCond; n++)
				{
					String field = qc.getField(n);
					if(field.equals("fromDate"))
						fromDate = (String)qc.getValue(n);
					else if(field.equals("toDate"))
						toDate = (String)qc.getValue(n);
					else if(field.equals("start"))
						start = ((Integer)qc.getValue(n)).intValue();
					else if(field.equals("end"))
						end = ((Integer)qc.getValue(n)).intValue();
					else
						qc1.add(qc.getField(n), qc.getValue(n));
				}
			}
			// A missing fromDate falls back to a fixed early date, and a missing toDate falls back
			// to today in the JVM's local time zone, both in the yyyy-MM-dd form the SQL parses.
			if(fromDate.length() == 0) fromDate = "1980-01-01";
			if(toDate.length() == 0){
				SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
				Date today = new Date(System.currentTimeMillis());
				toDate = sdf.format(today);
			}
			return findMessages(fromDate, toDate, start, end, qc1);
		}
		else if(sqlNo == 2)
		{
			return findLeastLoadedMpc(qc);
		}
		else if(sqlNo == 101){
			return countMessagesForMonitor();
		}
		else
			throw new MxsDAOException(1016);
	}
	
	/**
	 * Binds today's date as both bounds, so the range covers today only, from midnight to the next
	 * midnight. The aggregate query yields one row, which becomes one EbMessageVO carrying four
	 * Integer extensions.
	 */
	private ArrayList countMessagesForMonitor() throws MxsDAOException{
		
		PreparedStatement ps = null;
		ResultSet rs = null;
		ArrayList ret = new ArrayList();
		DBAgent tx = new DBAgent();
		SimpleDateFormat sdfDate = new SimpleDateFormat("yyyy-MM-dd");
		try
		{
			Connection c = tx.open();
			
			String sql = _COUNT_SEND_MESSAGE_FOR_MONITOR;
			ps = c.prepareStatement(sql);
			ps.setString(1,sdfDate.format(new Date()));
			ps.setString(2,sdfDate.format(new Date()));
			rs = ps.executeQuery();
			while(rs.next()){
				EbMessageVO msg = new EbMessageVO();
				// SUM over no matching rows gives SQL NULL, and ResultSet.getInt reads NULL as 0,
				// so a day with no messages reports zeros.
				msg.putExtension("send_success", new Integer(rs.getInt("send_success")));
				msg.putExtension("send_fail", new Integer(rs.getInt("send_fail")));
				msg.putExtension("recv_success", new Integer(rs.getInt("recv_success")));
				msg.putExtension("recv_fail", new Integer(rs.getInt("recv_fail")));
				ret.add(msg);
			}
			// The finally block closes these again, which covers the failure path. JDBC treats a
			// second close as having no effect.
			rs.close();
			ps.close();
	
			tx.commit();
		}
		catch(BfPersistenceException e)
		{	
			tx.rollback(e);
			throw new MxsDAOException(1006, e);
		}
		catch(java.sql.SQLException  e)
		{
			tx.rollback(e);
			throw new MxsDAOException(1010, e);
		}
		finally
		{

			try{
				if(rs != null) rs.close();
				if(ps != null) ps.close();
			}
			catch(Exception e){}
			tx.close();
		}
		return ret;
	}
	
	/**
	 * Each condition field becomes "AND msg.<field> = ?" and is bound by position, starting at 1.
	 * Only String and Integer values are bound. Any IN and ORDER BY clause is appended as text
	 * after the equality filters, so the order clause always comes last.
	 */
	public ArrayList findObjects(QueryCondition qc) throws MxsDAOException
	{
		// Keyed by user message obid. The first row of a message builds it, and later joined rows
		// of the same message only add parts to that entry.
		HashMap map = new LinkedHashMap();
		DBAgent tx = new DBAgent();
		try 
		{
			Connection conn = tx.open();
			PreparedStatement ps = null;
			String sql = _sqlSet[0];
			int nCond = qc.getSize();
			if(nCond > 0)
				for(int n=0;n<nCond;n++)
				{
					sql = new StringBuffer().append(sql).append(" AND msg.").append(qc.getField(n)).append(" = ?").toString();
				}
			if(qc.hasInClause()){
				sql = new StringBuffer().append(sql).append(" AND ").append(qc.getInClause()).toString();
			}
			if(qc.hasOrderByClause()){
				sql = new StringBuffer().append(sql).append(" ").append(qc.getOrderByClause()).toString();
			}
			
			ps = conn.prepareStatement(sql);
			if(nCond > 0)
			{
				for(int n=0;n<nCond;n++)
				{
					Object value = qc.getValue(n);
					if(value instanceof String)
						ps.setString(n + 1, (String)value);
					else if(value instanceof Integer)
						ps.setInt(n + 1, ((Integer)value).intValue());
				}
			}
			ResultSet rs = ps.executeQuery();
			MxsFileManager fm = MxsFileManager.getInstance();
			Eb3Message msg = null;
			// The sub-DAOs run on the same connection while this result set is still open, so
			// their lookups share this transaction.
			Eb3RefToMessageIfxDAO refDAO = new Eb3RefToMessageIfxDAO();
			Eb3PropertyIfxDAO propDAO = new Eb3PropertyIfxDAO();

			while(rs.next())
			{
				String obid = rs.getString("obid");
				// A hit means a previous row already built this message, so only the part columns
				// of the current row are used.
				msg = (Eb3Message)map.get(obid);
				if(msg == null){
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
					// Every message found has its content file loaded from the store, not only its
					// path.
					msg.setContent(fm.get(msgFilePath));
					msg.setContentType(rs.getString("content_type"));
					userMsg.setMpc(rs.getString("mpc_uri"));
					msg.setPullingMode(rs.getInt("pulling_mode"));
					
					// When bundle_obid is set, the Eb3Message takes it as its obid. That
					// difference is what findObject(qc), updateObject and deleteObject later test
					// to detect a bundle.
					String bundleObid = rs.getString("bundle_obid");
					if(bundleObid != null){
						msg.setObid(bundleObid);
					}else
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
					// References are queried only when the flag is 1, which insertObject sets
					// whenever the message had at least one reference.
					int refYN = rs.getInt("ref_to_message_yn");
					if( refYN == 1)
					{
						QueryCondition qc1 = new QueryCondition();
						qc1.add("referrer_obid", obid);
						userMsg.setRefToMessageVOs(refDAO.findObjects(qc1, conn));
					}
					
					QueryCondition qc2 = new QueryCondition();
					qc2.add("parent_obid", userMsg.getObid());
					// Message properties are those whose parent_obid is the user message obid.
					// When none exist, MessageProperties stays null rather than empty.
					ArrayList props = propDAO.findObjects(qc2, conn);
					MessageProperties msgProperties = null;
					
					if(props.size() > 0)
						msgProperties = new MessageProperties(MxsConstants.NS_EB3);

					for(int i = 0; i < props.size(); i++)
					{
						// Each row from the property DAO carries its Property under the "Property"
						// extension key, the same key insertObject uses when writing.
						Property prop = (Property)((MxsObject)props.get(i)).getExtension("Property");
						msgProperties.addProperty(prop);
					}
					
					// Created empty here. Part rows of this message, including the current one,
					// add PartInfos to it through msg.getPayloadInfo().
					PayloadInfo payloadInfo = new PayloadInfo(MxsConstants.NS_EB3);

					userMsg.setMessageProperties(msgProperties);
					userMsg.setPayloadInfo(payloadInfo);
					userMsg.setPartyInfo(partyInfo);
					userMsg.setCollaborationInfo(collaborationInfo);
					userMsg.setMessageInfo(messageInfo);

					// The SOAP namespace is read from the Eb3Message, so the message must exist
					// before its Messaging header. msg.getPayloadInfo() only works once the header
					// is set below.
					Messaging messaging = new Messaging(MxsConstants.NS_EB3, msg.getSOAPNamespace());
					messaging.setUserMessage(userMsg);
					
					msg.setSOAPHeaderEntry(messaging);
					map.put(obid, msg);
				}
				String partObid = rs.getString("part_obid");
				// Part columns are null on rows of a message without parts, because of the left
				// join. Only a part obid of exactly 36 characters is turned into a PartInfo.
				if(partObid != null	&& partObid.length() == 36)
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
					QueryCondition qc2 = new QueryCondition();
					qc2.add("parent_obid", partInfo.getObid());
					// Part properties are found through the part's own obid, matching the
					// parent_obid insertObject writes for them.
					ArrayList partProps = propDAO.findObjects(qc2, conn);
					PartProperties partProperties = null;
					if(partProps.size() > 0)
						partProperties = new PartProperties(MxsConstants.NS_EB3);
					for(int k = 0; k < partProps.size(); k++)
					{
						Property prop = (Property)((MxsObject)partProps.get(k)).getExtension("Property");
						partProperties.addProperty(prop);
					}
					partInfo.setPartProperties(partProperties);

					// Only parts with href_type 0 get a PayloadContainer, built from the stored
					// file path and MIME fields. Other parts keep just their PartInfo, matching
					// the marker paths insertObject writes when a part has no container.
					if(href_type == 0){
						PayloadContainer pc = new PayloadContainer();
						pc.setObid(partObid);
						pc.setCreatedBy(rs.getString("part_created_by"));
						pc.setCreatedOn(rs.getTimestamp("part_created_on"));
						pc.setModifiedBy(rs.getString("part_modified_by"));
						pc.setModifiedOn(rs.getTimestamp("part_modified_on"));
						pc.setContentLength(rs.getInt("content_length"));
						try
						{
							String filename = rs.getString("filename");
							if(filename != null) pc.setFileName(filename);
						}
						catch(MessagingException e)
						{
							e.printStackTrace();
						}
						pc.setContentPath(rs.getString("part_file_path"));
						pc.setContentType(rs.getString("part_content_type"));
						try
						{
							pc.setEncoding(rs.getString("content_transfer_encoding"));
						}
						catch(MessagingException e)
						{
							e.printStackTrace();
						}
						pc.setContentId(rs.getString("content_id"));
						msg.addPayloadContainer(pc);
						
					}
				}
			}
			
			tx.commit();
		}
		catch(BfPersistenceException e)
		{
			tx.rollback(e);
			throw new MxsDAOException(1007, e);
		}
		catch(SQLException e)
		{
			tx.rollback(e);
			throw new MxsDAOException(1010, e);
		}
		finally
		{
			tx.close();
		}
		// The map keeps insertion order, so the messages come in the query order.
		return new ArrayList(map.values());
	}
	
	/**
	 * Counts messages in the date range, splitting fromDate and toDate out of the condition and
	 * defaulting them as in executeQuery. Every other field becomes an AND filter, bound from
	 * parameter 3 onward because parameters 1 and 2 are the dates.
	 */
	public int countObject(QueryCondition qc) throws MxsDAOException
	{
		int result = 0;
		
		DBAgent tx = new DBAgent();

		try 
		{
			int nCond = qc.getSize();
			String fromDate = "";
			String toDate = "";
			QueryCondition qc1 = new QueryCondition();
			if(nCond > 0)
			{
				for(int n = 0; n < nCond; n++)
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
			if(fromDate.length() == 0) fromDate = "1980-01-01";
			if(toDate.length() == 0){
				SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
				Date today = new Date(System.currentTimeMillis());
				toDate = sdf.format(today);
			}
			
			Connection conn = tx.open();
			PreparedStatement ps = null;
			String sql = new StringBuffer().append("SELECT COUNT(*) CNT from ").append(_tableName).toString();
			sql = new StringBuffer().append(sql).append(" WHERE msg_timestamp between TO_DATE (?, '%Y-%m-%d') ").toString();
			sql = new StringBuffer().append(sql).append(" and TO_DATE (?, '%Y-%m-%d') + interval(1) day to day ").toString();
			// From here on nCond counts only the remaining filters, not the original condition
			// size.
			nCond = qc1.getSize();			
			if(nCond > 0)
			{
				for(int n=0;n<nCond;n++)
				{
					// status -1 selects every status below the bound value
					if(qc1.getField(n).equalsIgnoreCase("status") && ((Integer)qc1.getValue(n)).intValue() == -1){
						sql = new StringBuffer().append(sql).append(" AND ").append(qc1.getField(n)).append(" < ?").toString();
					}else{
						sql = new StringBuffer().append(sql).append(" AND ").append(qc1.getField(n)).append(" = ?").toString();
					}
				}
			}

			ps = conn.prepareStatement(sql);
		
			ps.setString(1, fromDate);
			ps.setString(2, toDate);
			
			if(nCond > 0)
			{
				for(int n=0;n<nCond;n++)
				{
					Object value = qc1.getValue(n);
					_logger.debug(new StringBuffer().append(n).append(" = ").append(value).toString());
					if(value instanceof String)
						ps.setString(n + 3, (String)value);
					else if(value instanceof Integer)
						ps.setInt(n + 3, ((Integer)value).intValue());
				}
			}

			ResultSet rs = ps.executeQuery();
			// Returns 0 when the count query yields no row.
			if(rs.next()){
				result = rs.getInt(1);
			}
			tx.commit();
		}
		catch(BfPersistenceException e)
		{
			tx.rollback(e);
			throw new MxsDAOException(1007, e);
		}
		catch(SQLException e)
		{
			tx.rollback(e);
			throw new MxsDAOException(1010, e);
		}
		finally
		{
			tx.close();
		}
		return result;
	}
	
	/**
	 * Returns lightweight messages with header, party, collaboration and message info only.
	 * Content, properties, parts and created or modified fields are not loaded. Paging works in
	 * two steps: FIRST end caps the rows the database returns, then rows before start are skipped.
	 * Example: start 11 and end 20 fetch 20 rows, skip the first 10 and return 10. With end 0
	 * there is no cap.
	 */
	private ArrayList findMessages(String fromDate, String toDate, int start, int end, QueryCondition qc) throws MxsDAOException
	{
		ArrayList list = new ArrayList();
		
		MxsFileManager fm = MxsFileManager.getInstance();
		
		java.lang.String topCondition = "";
		
		DBAgent tx = new DBAgent();
		try 
		{
			Connection conn = tx.open();
			PreparedStatement ps = null;
			String sql = _sqlSet[1];
			
			if(end != 0) topCondition = new StringBuffer().append(" FIRST ").append(end).toString();	
			
			int nCond = qc.getSize();			
			if(nCond > 0)
			{
				for(int n=0;n<nCond;n++)
				{
					// For a status filter whose value is -1, the comparison is < instead of =, and
					// -1 is still bound as its value.
					if(qc.getField(n).equalsIgnoreCase("status") && ((Integer)qc.getValue(n)).intValue() == -1){
						sql = new StringBuffer().append(sql).append(" AND ").append(qc.getField(n)).append(" < ?").toString();
					}else{
						sql = new StringBuffer().append(sql).append(" AND ").append(qc.getField(n)).append(" = ?").toString();
					}
				}
			}
			
			// topCondition holds only letters, digits and spaces, so none of replaceAll's special
			// replacement characters ($ or backslash) can appear in it.
			sql = sql.replaceAll("@FIRST_CONDITION@", topCondition);

			ps = conn.prepareStatement(sql);
			ps.setString(1, fromDate);
			ps.setString(2, toDate);
			int n = 0;
			if(nCond > 0)
			{
				for(n=0;n<nCond;n++)
				{
					Object value = qc.getValue(n);
					if(value instanceof String)
						ps.setString(n + 3, (String)value);
					else if(value instanceof Integer)
						ps.setInt(n + 3, ((Integer)value).intValue());
				}
			}
			ResultSet rs = ps.executeQuery();
			Eb3Message msg = null;
			Eb3RefToMessageIfxDAO refDAO = new Eb3RefToMessageIfxDAO();
			int cnt = 0;
			while(rs.next())
			{
				// skip rows before the requested start position
				if(++cnt < start) continue;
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
				if(bundleObid!= null)
					msg.setObid(bundleObid);				
				else
					msg.setObid(userMsg.getObid());
					
				PartyInfo partyInfo = new PartyInfo(MxsConstants.NS_EB3);
				partyInfo.addFromPartyId(new PartyId(MxsConstants.NS_EB3, rs.getString("from_party_id"), null));
				partyInfo.setFromRole(rs.getString("from_role"));
				partyInfo.addToPartyId((new PartyId(MxsConstants.NS_EB3, rs.getString("to_party_id"), null)));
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
		}
		catch(BfPersistenceException e)
		{
			tx.rollback(e);
			throw new MxsDAOException(1007, e);
		}
		catch(SQLException e)
		{
			e.printStackTrace();
			tx.rollback(e);
			throw new MxsDAOException(1010, e);
		}
		finally
		{
			tx.close();
		}
		return list;
	}
	
	/**
	 * Delegates a single-column update of this table to MxsDAO in its own transaction.
	 */
	public boolean updateObject(String obid, String field, Object value) throws MxsDAOException
	{
		return super.updateObject(_tableName, obid, field, value);
	}
	
	/**
	 * Same single-column update, but on the caller's connection and transaction.
	 */
	public boolean updateObject(String obid, String field, Object value, Connection conn) throws MxsDAOException
	{
		return super.updateObject(_tableName, obid, field, value, conn);
	}
	
	/**
	 * Updates the database rows first and then overwrites the stored file at the message's
	 * existing path. A file failure rolls back the database changes of this call. Content is
	 * required here just as for insert.
	 */
	public boolean updateObject(MxsObject obj) throws MxsDAOException
	{
		if(!(obj instanceof Eb3Message))
            throw new MxsDAOException(1005);
		Eb3Message msg = (Eb3Message)obj;
		BfFile msgFile = msg.getContent();
		if(msgFile == null) throw new MxsDAOException(1014);
		
		DBAgent tx = new DBAgent();
		try
		{
			Connection conn = tx.open();
			updateObject(msg, conn);
			
			// modify message file
			String orgPath = msg.getMessageFilePath();
			MxsFileManager fm = MxsFileManager.getInstance();
			fm.update(orgPath, msgFile);
			tx.commit();
		}
		catch(BfFileException e)
		{
			tx.rollback(e);
			throw new MxsDAOException(1008, e);
		}
		catch(BfPersistenceException e)
		{
			tx.rollback(e);
			throw new MxsDAOException(1008, e);
		}
		catch(MxsDAOException e)
		{
			tx.rollback(e);
			throw e;
		}
		finally
		{
			tx.close();
		}
		return true;
	}

	/**
	 * Deletes the database rows, then the files. A bundled message keeps its shared message file,
	 * and each payload container's file is deleted, all before the commit.
	 */
	public boolean deleteObject(MxsObject obj) throws MxsDAOException
	{
		if(!(obj instanceof Eb3Message))
            throw new MxsDAOException(1005);
		Eb3Message msg = (Eb3Message)obj;
		
		DBAgent tx = new DBAgent();
		try
		{
			Connection conn = tx.open();
			deleteObject(msg, conn);

			MxsFileManager fm = MxsFileManager.getInstance();
			// a bundled message shares its file, so only a standalone one deletes it
			if(msg.getUserMessage().getObid().equals(msg.getObid()))
				fm.delete(msg.getMessageFilePath());
			
			// Uses only the containers held in memory, so the message should have been loaded with
			// its parts for their files to be removed.
			Iterator i = msg.getPayloadContainers().iterator();
			while(i.hasNext())
			{
				PayloadContainer payload = (PayloadContainer)i.next();
				fm.delete(payload.getContentPath());
			}
			tx.commit();
		}
		catch(BfPersistenceException e)
		{
			tx.rollback(e);
			throw new MxsDAOException(1009, e);
		}
		catch(MxsDAOException e)
		{
			tx.rollback(e);
			throw e;
		}
		finally
		{
			tx.close();
		}
		return true;
	}

	/**
	 * Works within the caller's transaction and neither commits nor rolls back. It writes the
	 * references first, then the message row, then message properties (parent type 0), then one
	 * part row per PartInfo, then part properties (parent type 1).
	 */
	public boolean insertObject(MxsObject obj, Connection conn)	throws MxsDAOException
	{
		if(!(obj instanceof Eb3Message))
            throw new MxsDAOException(1005);
		Eb3Message msg = (Eb3Message)obj;
		int index = 0;
		try
		{
			PreparedStatement ps = null;

			ps = conn.prepareStatement(_INSERT_MESSAGE_STATEMENT);
			index = 0;
			UserMessage userMsg = msg.getUserMessage();
			
			ArrayList refs = userMsg.getRefToMessageVOs();
			// A null reference list is treated as empty, which also sets ref_to_message_yn to 0
			// below.
			if(refs == null)
				refs = new ArrayList();
			Eb3RefToMessageIfxDAO refDAO = new Eb3RefToMessageIfxDAO();
			for(int i = 0; i < refs.size(); i++)
			{
				RefToMessageVO refVO = (RefToMessageVO)refs.get(i);
				refDAO.insertObject(refVO, conn);
			}
			
			ps.setString(++index, userMsg.getObid());
			ps.setString(++index, msg.getCreatedBy());
			ps.setString(++index, userMsg.getLastFromPartyId());
			ps.setString(++index, userMsg.getFromPartyRole());
			ps.setString(++index, userMsg.getLastToPartyId());
			ps.setString(++index, userMsg.getToPartyRole());
			ps.setString(++index, msg.getAgreementRefVal());
			ps.setString(++index, msg.getAgreementRefType());
			ps.setString(++index, msg.getAgreementRefPMode());
			ps.setString(++index, userMsg.getConversationId());
			ps.setString(++index, userMsg.getService());
			ps.setString(++index, userMsg.getServiceType());
			ps.setString(++index, userMsg.getAction());
			ps.setString(++index, userMsg.getMessageId());
			// The message timestamp is required, since it is converted to a java.sql.Timestamp
			// without a null check.
			ps.setTimestamp(++index, new java.sql.Timestamp(userMsg.getMessageTimestamp().toDate().getTime()));
			ps.setString(++index, userMsg.getMessageRefId());
			// The flag records whether references exist. For example, two references store 1, and
			// on reading that 1 triggers the reference lookup.
			ps.setInt(++index, refs.size() > 0 ? 1 : 0);
			ps.setInt(++index, msg.getBoundFor());
			ps.setString(++index, msg.getContentType());
			ps.setInt(++index, msg.getStatus());
			ps.setString(++index, msg.getMessageFilePath());
			ps.setString(++index, userMsg.getMpc());
			ps.setInt(++index, msg.getPullingMode());
			
			// A standalone message stores a null bundle_obid. On reading, a null makes the message
			// obid equal the user message obid again.
			if(msg.getObid().equals(userMsg.getObid()))
				ps.setString(++index, null);	
			else
				ps.setString(++index, msg.getObid());
			
			ps.setString(++index, msg.getAgreementRefObid());
			
			ps.setString(++index, userMsg.getUserComment());

			ps.executeUpdate();
			ps.close();
			
			Eb3PropertyIfxDAO propDAO = new Eb3PropertyIfxDAO();
			if(userMsg.getMessageProperties() != null)
			{
				ArrayList props = userMsg.getMessageProperties().getProperties();
				for(int i = 0; i < props.size(); i++)
				{
					MxsObject propObj = new MxsObject();
					Property prop = (Property)props.get(i);
					propObj.setCreatedBy(msg.getCreatedBy());
					// Each property is given the obid carried by the new MxsObject before being
					// stored under it.
					prop.setObid(propObj.getObid());
					prop.setParentType(0);
					prop.setParentObid(userMsg.getObid());
					propObj.putExtension("Property", prop);
					propDAO.insertObject(propObj, conn);
				}
			}
			ArrayList parts = msg.getPartInfos();
			if(parts != null)
			{
				PartInfoOracleDAO pDAO = new PartInfoOracleDAO();
				for(int i = 0; i < parts.size(); i++)
				{
					PartInfo partInfo = (PartInfo)parts.get(i);
					PartInfoVO vo = new PartInfoVO();
					vo.setCreatedBy(msg.getCreatedBy());
					vo.setObid(partInfo.getObid());
					vo.setParentType(1);
					// Parts hang off the user message obid, the key the read query joins on as
					// parent_obid.
					vo.setParentObid(msg.getUserMessage().getObid());
					vo.setSchemaLocation(partInfo.getSchemaLocation());
					vo.setSchemaVersion(partInfo.getSchemaVersion());
					vo.setSchemaNamespace(partInfo.getSchemaNamespace());
					vo.setDescription(partInfo.getDescriptionContent());
					// The container is looked up by the part's href. Without one, content fields
					// stay null, the length is 0, and the file path holds a marker: the in-body
					// one for href type 1 and the remote one for any other type.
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
					}
					else
					{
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
					
					if(partInfo.getPartProperties() != null)
					{
						ArrayList partProps = partInfo.getPartProperties().getProperties();
						for(int k = 0; k < partProps.size(); k++)
						{
							Property prop = (Property)partProps.get(k);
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
		}
		catch(SQLException e)
		{
			e.printStackTrace();
			throw new MxsDAOException(1010, e);
		}
		catch(MessagingException e)
		{
			e.printStackTrace();
			throw new MxsDAOException(1006, e);
		}
		return true;
	}
	/**
	 * Follows the insert's shape on the caller's connection, but updates existing rows:
	 * references, the message row, message properties, part rows and part properties. Parameters
	 * are bound in the column order of _UPDATE_MESSAGE_STATEMENT, not the insert order.
	 */
	public boolean updateObject(MxsObject obj, Connection conn)	throws MxsDAOException
	{
		if(!(obj instanceof Eb3Message))
			throw new MxsDAOException(1005);
		Eb3Message msg = (Eb3Message)obj;
		int index = 0;
		try
		{
			PreparedStatement ps = null;

			ps = conn.prepareStatement(_UPDATE_MESSAGE_STATEMENT);
			index = 0;
			UserMessage userMsg = msg.getUserMessage();
			
			ArrayList refs = userMsg.getRefToMessageVOs();
			if(refs == null)
				refs = new ArrayList();
			Eb3RefToMessageIfxDAO refDAO = new Eb3RefToMessageIfxDAO();
			for(int i = 0; i < refs.size(); i++)
			{
				RefToMessageVO refVO = (RefToMessageVO)refs.get(i);
				refDAO.updateObject(refVO, conn);
			}
			
			ps.setString(++index, msg.getModifiedBy());
			ps.setString(++index, userMsg.getLastFromPartyId());
			ps.setString(++index, userMsg.getFromPartyRole());
			ps.setString(++index, userMsg.getLastToPartyId());
			ps.setString(++index, userMsg.getToPartyRole());
			ps.setString(++index, userMsg.getConversationId());
			ps.setString(++index, userMsg.getService());
			ps.setString(++index, userMsg.getServiceType());
			ps.setString(++index, userMsg.getAction());
			ps.setString(++index, userMsg.getMessageId());
			ps.setTimestamp(++index, new java.sql.Timestamp(userMsg.getMessageTimestamp().toDate().getTime()));
			ps.setString(++index, userMsg.getMessageRefId());
			ps.setInt(++index, msg.getBoundFor());
			ps.setString(++index, msg.getContentType());
			ps.setInt(++index, msg.getStatus());
			ps.setString(++index, msg.getMessageFilePath());
			ps.setString(++index, userMsg.getMpc());
			ps.setInt(++index, msg.getPullingMode());
			// Same bundle rule as insert: null for a standalone message, otherwise the bundle
			// obid.
			if(msg.getObid().equals(userMsg.getObid()))
				ps.setString(++index, null);	
			else
				ps.setString(++index, msg.getObid());
			ps.setInt(++index, refs.size() > 0 ? 1 : 0);
			
			ps.setString(++index, msg.getAgreementRefObid());
			ps.setString(++index, msg.getAgreementRefVal());
			ps.setString(++index, msg.getAgreementRefType());
			ps.setString(++index, msg.getAgreementRefPMode());

			ps.setString(++index, userMsg.getUserComment());
			// The final parameter is the WHERE obid, which is the user message obid, not a bundle
			// obid.
			ps.setString(++index, userMsg.getObid());

			ps.executeUpdate();
			ps.close();
			
			Eb3PropertyIfxDAO propDAO = new Eb3PropertyIfxDAO();
			if(userMsg.getMessageProperties() != null)
			{
				ArrayList props = userMsg.getMessageProperties().getProperties();
				for(int i = 0; i < props.size(); i++)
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
			ArrayList parts = msg.getPartInfos();
			if(parts != null)
			{
				PartInfoOracleDAO pDAO = new PartInfoOracleDAO();
				for(int i = 0; i < parts.size(); i++)
				{
					PartInfo partInfo = (PartInfo)parts.get(i);
					PartInfoVO vo = new PartInfoVO();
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
					}
					else
					{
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
					// The part keeps its own obid so the update matches the row stored at insert.
					vo.setObid(partInfo.getObid());
					
					pDAO.updateObject(vo, conn);
					
					if(partInfo.getPartProperties() != null)
					{
						ArrayList partProps = partInfo.getPartProperties().getProperties();
						for(int k = 0; k < partProps.size(); k++)
						{
							Property prop = (Property)partProps.get(k);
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
		}
		catch(SQLException e)
		{
			throw new MxsDAOException(1010, e);
		}
		catch(MessagingException e)
		{
			throw new MxsDAOException(1008, e);
		}
		return true;
	}
		
	/**
	 * Removes rows on the caller's connection, each dependant before the row it points to:
	 * references, message properties, each part's properties, part rows, and finally the message
	 * row. Part properties are found only through msg.getPartInfos(), so the message must carry
	 * its parts.
	 */
	public boolean deleteObject(MxsObject obj, Connection conn) throws MxsDAOException
	{
		if(!(obj instanceof Eb3Message))
            throw new MxsDAOException(1005);
		Eb3Message msg = (Eb3Message)obj;
		QueryCondition qc = null;
		
		try
		{
			qc = new QueryCondition();
			qc.add("REFERRER_OBID", msg.getUserMessage().getObid());
			// Deletions are keyed by the user message obid, even for a bundled message whose own
			// obid is the bundle.
			deleteObjects("bf_mxs_eb30_ref_to_message", qc, conn);
			qc = new QueryCondition();
			qc.add("PARENT_OBID", msg.getUserMessage().getObid());
			deleteObjects("bf_mxs_eb30_property", qc, conn);
			ArrayList list = msg.getPartInfos();
			if(list != null)
			{
				for(int i = 0; i < list.size(); i++)
				{
					PartInfo partInfo = (PartInfo)list.get(i);
					qc = new QueryCondition();
					qc.add("PARENT_OBID", partInfo.getObid());
					deleteObjects("bf_mxs_eb30_property", qc, conn);
				}
			}
			qc = new QueryCondition();
			qc.add("PARENT_OBID", msg.getUserMessage().getObid());
			deleteObjects("bf_mxs_part_info", qc, conn);
			PreparedStatement ps = null;
			ps = conn.prepareStatement(_DELETE_MESSAGE_STATEMENT);
			ps.setString(1, msg.getUserMessage().getObid());
			ps.executeUpdate();
			return true;
		}
		catch(SQLException e)
		{
			throw new MxsDAOException(1010, e);
		}
	}

	/**
	 * Builds the same filtered join as findObjects on the caller's connection, but returns only
	 * the first message found, with its parts, or null when no row matches. Signal messages of a
	 * bundle are not added here.
	 */
	public MxsObject findObject(QueryCondition qc, Connection conn) throws MxsDAOException
	{
		Eb3Message msg = null;
		try
		{
			PreparedStatement ps = null;
			String sql = _FIND_MESSAGE_WITH_PART_INFO_STATEMENT;
			int nCond = qc.getSize();
			if(nCond > 0)
				for(int n=0;n<nCond;n++)
				{
					sql = new StringBuffer().append(sql).append(" AND msg.").append(qc.getField(n)).append(" = ?").toString();
				}
			if(qc.hasInClause()){
				sql = new StringBuffer().append(sql).append(" AND ").append(qc.getInClause()).toString();
			}
			if(qc.hasOrderByClause()){
				sql = new StringBuffer().append(sql).append(" ").append(qc.getOrderByClause()).toString();
			}
			
			ps = conn.prepareStatement(sql);
			if(nCond > 0)
			{
				for(int n=0;n<nCond;n++)
				{
					Object value = qc.getValue(n);
					if(value instanceof String)
						ps.setString(n + 1, (String)value);
					else if(value instanceof Integer)
						ps.setInt(n + 1, ((Integer)value).intValue());
				}
			}
			ResultSet rs = ps.executeQuery();
			MxsFileManager fm = MxsFileManager.getInstance();
			
			// A plain HashMap is enough because at most one message is ever stored.
			HashMap map = new HashMap();
			String obid;
			int cnt = 0;
			Eb3RefToMessageIfxDAO refDAO = new Eb3RefToMessageIfxDAO();
			Eb3PropertyIfxDAO propDAO = new Eb3PropertyIfxDAO();

			while(rs.next())
			{
				obid = rs.getString("obid");
				if(!map.containsKey(obid)){
					// only the first message found is returned
					if(cnt == 1) break;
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
					if(bundleObid!= null)
						msg.setObid(bundleObid);				
					else
						msg.setObid(userMsg.getObid());
					
					PartyInfo partyInfo = new PartyInfo(MxsConstants.NS_EB3);
					partyInfo.addFromPartyId(new PartyId(MxsConstants.NS_EB3, rs.getString("from_party_id"), null));
					partyInfo.setFromRole(rs.getString("from_role"));
					partyInfo.addToPartyId((new PartyId(MxsConstants.NS_EB3, rs.getString("to_party_id"), null)));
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
					if(refYN == 1)
					{
						QueryCondition qc1 = new QueryCondition();
						qc1.add("referrer_obid", obid);
						userMsg.setRefToMessageVOs(refDAO.findObjects(qc1, conn));
					}
					
					QueryCondition qc2 = new QueryCondition();
					qc2.add("parent_obid", userMsg.getObid());
					ArrayList props = propDAO.findObjects(qc2, conn);
					MessageProperties msgProperties = null;
					
					if(props.size() > 0)
						msgProperties = new MessageProperties(MxsConstants.NS_EB3);

					for(int i = 0; i < props.size(); i++)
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
				if(partObid != null
						&& partObid.length() == 36)
				{
					int href_type = rs.getInt("href_type");
					
					PartInfo partInfo = new PartInfo(MxsConstants.NS_EB3);
					partInfo.setObid(partObid);
					// Parts are added to the single message built so far, and rows of a second
					// message stop the loop before reaching here.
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
					if(partProps.size() > 0)
						partProperties = new PartProperties(MxsConstants.NS_EB3);
					for(int k = 0; k < partProps.size(); k++)
					{
						Property prop = (Property)((MxsObject)partProps.get(k)).getExtension("Property");
						partProperties.addProperty(prop);
					}
					partInfo.setPartProperties(partProperties);
					
					
					if(href_type == 0){
						PayloadContainer pc = new PayloadContainer();
						pc.setObid(partObid);
						pc.setCreatedBy(rs.getString("part_created_by"));
						pc.setCreatedOn(rs.getTimestamp("part_created_on"));
						pc.setModifiedBy(rs.getString("part_modified_by"));
						pc.setModifiedOn(rs.getTimestamp("part_modified_on"));
						pc.setContentLength(rs.getInt("content_length"));
						try
						{
							String filename = rs.getString("filename");
							if(filename != null) pc.setFileName(filename);
						}
						catch(MessagingException e)
						{
							e.printStackTrace();
						}
						pc.setContentPath(rs.getString("part_file_path"));
						pc.setContentType(rs.getString("part_content_type"));
						try
						{
							pc.setEncoding(rs.getString("content_transfer_encoding"));
						}
						catch(MessagingException e)
						{
							e.printStackTrace();
						}
						pc.setContentId(rs.getString("content_id"));
						msg.addPayloadContainer(pc);
					}
				}

			}
		}
		catch(SQLException e)
		{
			e.printStackTrace();
			throw new MxsDAOException(1010, e);
		}
		return msg;
	}
}
