/*
 * Stores, loads, counts, updates and deletes ebMS 3 user messages in a relational database, and
 * keeps each message's raw content as a file through MxsFileManager. A row in the message table is
 * linked to part rows, property rows and reference rows, which helper DAOs write and read on the
 * same Connection. The methods that create their own DBAgent open it, delegate to an overload that
 * takes a Connection, then commit, or roll back and rethrow. The Eb3Message overloads that take a
 * Connection never commit, so their caller owns the transaction. Reads rebuild the Messaging,
 * UserMessage, party, collaboration, message and payload objects from joined rows.
 */
package kr.co.zalsatix.mxs.ebms3.dao.altibase;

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
import kr.co.zalsatix.mxs.dao.altibase.PartInfoAltibaseDAO;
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
 * Every SQL string below is built in a field initializer. Instance initializers run in declaration
 * order, so _tableName and _subTableName must stay above them, and each statement must stay above
 * _sqlSet, which copies their values when the object is constructed.
 */
public class Eb3UserMessageAltibaseDAO extends MxsDAO {
	private static final Logger _logger = Logger.getLogger(Eb3UserMessageAltibaseDAO.class);		
	
	/**
	 * Message table used by every statement and by the generic updateObject overloads through
	 * super.
	 */
	private String _tableName = "bf_mxs_eb30_user_message";
	/**
	 * Part table; the find statements join it on part.parent_obid = msg.obid.
	 */
	private String _subTableName = "bf_mxs_part_info";
	
	/**
	 * Twenty-six placeholders in column order. insertObject(MxsObject, Connection) binds them by
	 * position, so adding or moving a column means renumbering every setXxx call there. created_on
	 * and modified_on are not listed, so they take whatever the table gives them.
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
	.append(" VALUES (?, ?, ?, ?, ?,")
	.append(" \t\t?, ?, ?, ?, ?,")
	.append("\t\t\t?, ?, ?, ?, ?,")
	.append("\t\t\t?, ?, ?, ?, ?,")
	.append("\t\t\t?, ?, ?, ?, ?,")
	.append("\t\t\t?)")
	.toString()
	;

	/**
	 * Each part column is renamed with a part_ prefix wherever it clashes with a message column
	 * from msg.*, so readers can fetch both. The LEFT JOIN yields one row per part, or a single
	 * row with null part columns for a message that has no parts. The readers therefore merge rows
	 * by message obid.
	 */
	public String _FIND_MESSAGE_WITH_PART_INFO_STATEMENT =
			new StringBuffer()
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
	.append("  FROM ").append(_tableName).append(" msg LEFT JOIN ").append(_subTableName).append(" part ")
	.append("        ON msg.obid = part.parent_obid ")
	.toString()
	;
	/**
	 * Counts every row of the message table. countObject builds its own text with a date range
	 * rather than reading this field.
	 */
	public String _FIND_MESSAGES_COUNT_BY_WHERE_STRING_STATEMENT =
			new StringBuffer()
	.append("SELECT COUNT(*) CNT from ").append(_tableName)
	.toString()
	;
	/**
	 * Deliberately left open after the inner WHERE: findMessages appends the extra conditions,
	 * then " AND ROWNUM <= ?) WHERE LINE >= ?" to close the subquery. The hint names a descending
	 * scan of BF_MXS_EB30_USER_MESSAGE_IDX2, and LINE numbers the rows in the order that scan
	 * yields. Adding 0.99999 of a day to the end date moves it to 86399.136 seconds past midnight,
	 * about 23:59:59, so the whole end day is included.
	 */
	public String _FIND_MESSAGES_BY_WHERE_STRING_STATEMENT =
			new StringBuffer()
	.append("SELECT LINE, obid, from_party_id, from_role, to_party_id, to_role, ")
	.append(" agreement_ref, agreement_ref_type, agreement_ref_pmode, conversation_id, ")
	.append(" service, service_type, action, message_id, msg_timestamp, ")
	.append(" ref_to_message_id, ref_to_message_yn, bound_for, content_type, status, ")
	.append(" message_file_path, mpc_uri, pulling_mode, bundle_obid, agreement_ref_obid, ")
	.append(" user_comment ")
	.append(" FROM (")
	.append("    SELECT /*+ INDEX DESC(A BF_MXS_EB30_USER_MESSAGE_IDX2)*/ ROWNUM LINE, A.* ")
	.append("     FROM ").append(_tableName).append(" A  ")
	.append("    WHERE msg_timestamp between TO_DATE (?, 'YYYY-MM-DD') ")
	.append("          AND TO_DATE (?, 'YYYY-MM-DD') + 0.99999")
	.toString()
	;
	
	/**
	 * Counts rows with pulling_mode 1 and leaves the statement open, so that findLeastLoadedMpc
	 * can add an IN condition and the GROUP BY.
	 */
	public String _FIND_MESSAGES_BY_MPC_URI_STATEMENT =
			new StringBuffer()
	.append("SELECT   mpc_uri, COUNT (*) cnt ")
	.append("   FROM ").append(_tableName)
	.append("   WHERE pulling_mode = ").append(1).append(" ")
	.toString()
	;
	
	/**
	 * Each SUM counts through nested DECODEs. A row with bound_for 1 adds 1 to SEND_SUCCESS when
	 * its status is 3, and to SEND_FAIL otherwise. A row with bound_for 0 adds 1 to RECV_SUCCESS
	 * when its status is 3 or 4, and to RECV_FAIL otherwise. The RECV columns have no default
	 * branch, so other bound_for values give NULL, which SUM skips.
	 */
	private String _COUNT_SEND_MESSAGE_FOR_MONITOR = new StringBuffer()
	.append("\n SELECT SUM(DECODE(bound_for, 1, DECODE(status, 3, 1, 0), 0)) AS SEND_SUCCESS, ")
	.append("\n SUM(DECODE(bound_for, 1, DECODE(status, 3, 0, 1), 0)) AS SEND_FAIL, ")
	.append("\n SUM(DECODE(bound_for, 0, DECODE(status, 3, 1, DECODE(status, 4, 1, 0)))) AS RECV_SUCCESS, ")
	.append("\n SUM(DECODE(bound_for, 0, DECODE(status, 3, 0, DECODE(status, 4, 0, 1)))) AS RECV_FAIL ")
	.append("\n FROM ").append(_tableName)
	.append("\n WHERE msg_timestamp between TO_DATE (?, 'YYYY-MM-DD') and TO_DATE (?, 'YYYY-MM-DD') + 0.99999")
	.toString();
	
	/**
	 * Indexed lookup used by the read paths: 0 feeds findObjects, 1 feeds findMessages, 2 feeds
	 * findLeastLoadedMpc, and 3 holds the monitor count that countMessagesForMonitor reads from
	 * its own field. Reordering this array changes which query each method runs.
	 */
	private String[] _sqlSet = {
			_FIND_MESSAGE_WITH_PART_INFO_STATEMENT, 
			_FIND_MESSAGES_BY_WHERE_STRING_STATEMENT,
			_FIND_MESSAGES_BY_MPC_URI_STATEMENT,
			_COUNT_SEND_MESSAGE_FOR_MONITOR
			};
	
	/**
	 * modified_on is stamped by the database through SYSTIMESTAMP. Placeholders 1 to 25 follow a
	 * column order different from the insert, and 26 is the obid key. updateObject(MxsObject,
	 * Connection) binds them by position.
	 */
	public String _UPDATE_MESSAGE_STATEMENT =
			new StringBuffer()
	.append("UPDATE ").append(_tableName)
	.append(" SET modified_by=?, modified_on = SYSTIMESTAMP,")
	.append(" from_party_id=?, from_role=?, to_party_id=?, to_role=?,")
	.append(" conversation_id=?, service=?, service_type=?,")
	.append(" action=?, message_id=?, msg_timestamp=?, ref_to_message_id=?,")
	.append(" bound_for=?, content_type=?, status=?, message_file_path =?, ")
	.append(" mpc_uri=?, pulling_mode=?, bundle_obid=?, ref_to_message_yn=?, ")
	.append(" agreement_ref_obid=?, agreement_ref=?, agreement_ref_type=?, ")
	.append(" agreement_ref_pmode=?, user_comment=? ")
	.append(" WHERE obid=?")
	.toString()
	;
	/**
	 * Removes only the message row; deleteObject(MxsObject, Connection) clears the child rows
	 * before it runs this.
	 */
	public String _DELETE_MESSAGE_STATEMENT =
			new StringBuffer()
	.append("DELETE FROM ")
	.append(_tableName)
	.append(" WHERE obid=?")
	.toString()
	;

	/**
	 * The file is written before any SQL runs, because its path must be stored in the message row.
	 * If the insert fails, that file is deleted again, so a failed insert leaves neither a row nor
	 * the file behind.
	 */
	public boolean insertObject(MxsObject obj) throws MxsDAOException {
		if(!(obj instanceof Eb3Message))
			throw new MxsDAOException(1005);
			
		Eb3Message msg = (Eb3Message)obj;
		BfFile msgFile = msg.getContent();
		if(msgFile == null)
			throw new MxsDAOException(1014);
		
		MxsFileManager fm = MxsFileManager.getInstance();
		String msgFilePath = "";		
		try {
			// The save strategy is built from the file manager's root directory and file count,
			// and fm.save returns the path under which the content was stored.
			EbmsFileSaveStrategy ebmsFss = new EbmsFileSaveStrategy(fm.getRootDir(), fm.getNumFiles());
			msgFilePath = fm.save(msgFile, ebmsFss);
		} catch (BfFileException e) {
			throw new MxsDAOException(1012, e);
		}
		
		// The returned path is set on the message before the insert, so it lands in the
		// message_file_path column.
		msg.setMessageFilePath(msgFilePath);
		
		// All rows for the message, its references, properties and parts are written in this one
		// transaction by the Connection overload.
		DBAgent tx = new DBAgent();
		try {
			Connection conn = tx.open();
			insertObject(msg, conn);
			tx.commit();
		} catch (BfPersistenceException e) {
			// Roll back first, then remove the file saved above, so the stored content never
			// outlives a failed insert.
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
	 * Loads one message and its parts on one transaction. When the message belongs to a bundle,
	 * its signal messages are also attached. Returns null when nothing matches the condition.
	 */
	public MxsObject findObject(QueryCondition qc) throws MxsDAOException {
		_logger.debug("==> Eb3UserMessageAltibaseDAO, findObject(QueryCondition qc)");	
		DBAgent tx = new DBAgent();
		Eb3Message msg = null;
		try {
			Connection conn = tx.open();
			msg = (Eb3Message)findObject(qc, conn);
			//signalMessage 조회
			if(msg != null && !msg.getObid().equals(msg.getUserMessage().getObid())) {
				Eb3SignalMessageAltibaseDAO signalDAO = new Eb3SignalMessageAltibaseDAO();
				QueryCondition qc1 = new QueryCondition();
				qc1.add("bundle_obid", msg.getObid());
				// The signal DAO runs on the same Connection, so its reads share this transaction.
				// Every signal message whose bundle_obid matches the bundle is then attached under
				// its own type.
				ArrayList list = signalDAO.findObjects(qc1, conn);
				for(int i=0;i<list.size();i++) {
					Eb3Message ebMsg = (Eb3Message)list.get(i);
					SignalMessage sigMsg = ebMsg.getSignalMessage();
					msg.getMessaging().addSignalMessage(sigMsg.getType(), sigMsg);
				}
			}
			// The transaction only read data; the commit ends it before close.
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
		_logger.debug("<== Eb3UserMessageAltibaseDAO, findObject(QueryCondition qc)");	
		return msg;		
	}

	/**
	 * Picks the MPC with the fewest pulling-mode messages. Returns a list holding one UserMessage
	 * that carries only that MPC, or null when the query yields no row.
	 */
	public ArrayList findLeastLoadedMpc(QueryCondition qc) throws MxsDAOException {
		ArrayList list = null;
		
		DBAgent tx = new DBAgent();
		try {
			Connection conn = tx.open();
			PreparedStatement ps = null;
			String sql = _sqlSet[2];
			
			// With an IN list, every listed value must be a candidate even when it has no rows
			// yet. Each value is unioned in as a zero-count row, then the counts are summed per
			// MPC. Example: values A and B, where A has 3 rows and B has none. The inner rows are
			// (A,3), (A,0) and (B,0), which sum to A=3 and B=0, so B comes first.
			if(qc.hasInClause()) {
				sql = new StringBuffer().append(sql).append(" AND ").append(qc.getInClause()).toString();
				sql = new StringBuffer().append(sql).append(" GROUP BY mpc_uri").toString();
			  for(Iterator i=qc.getInValues().iterator();i.hasNext();) {
			  	String val = (String)i.next();
			  	// escape quotes so the value stays a single SQL literal
			  	String literal = val == null ? null : val.replace("'", "''");
					// Each IN value becomes a literal row from DUAL with count 0, so that even an
					// unused MPC appears in the outer sum.
					sql = new StringBuffer().append(sql).append(" UNION ALL SELECT '").append(literal).append("' mpc_uri, 0 cnt FROM DUAL ").toString();
			  }
			  // Wraps the union so that duplicate MPC rows collapse into one total each, ordered
			  // by that total ascending.
			  sql = new StringBuffer()
			  			.append("SELECT mpc_uri, SUM (cnt) cnt FROM (").append(sql).append(") GROUP BY mpc_uri ORDER BY cnt")
			  			.toString();
			} else {
				// Without an IN list, only MPCs that already have pulling-mode rows can be
				// returned.
				sql = new StringBuffer().append(sql).append(" GROUP BY mpc_uri ORDER BY cnt").toString();
			}
			ps = conn.prepareStatement(sql);
			
			ResultSet rs = ps.executeQuery();
			// Only the first row is read, because ascending order puts the lowest count first; any
			// ties are settled by the database's row order.
			if(rs.next()) {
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
	 * Dispatches by query number: 0 runs the full findObjects, 1 runs a paged summary list, 2
	 * picks the least loaded MPC, and 101 runs today's monitor counts. Any other number raises an
	 * MxsDAOException.
	 */
	public ArrayList executeQuery(int sqlNo, QueryCondition qc)
			throws MxsDAOException {
		if(sqlNo == 0)
			return findObjects(qc);
		if(sqlNo == 1) {
			int nCond = qc.getSize();
			String fromDate = "",toDate="";
			// Page bounds default to rows 1 through 10 when the caller gives no start or end; both
			// must be Integer values when given, because they are cast.
			int start = 1, end = 10;				
			QueryCondition qc1 = new QueryCondition();
			if(nCond > 0) {
				for(int n=0;n<nCond;n++) {
					String field = qc.getField(n);
					if(field.equals("fromDate")) {
						fromDate = (String)qc.getValue(n);
					} else if(field.equals("toDate")) {
						toDate = (String)qc.getValue(n);
					} else if(field.equals("start")) {
						start = ((Integer)qc.getValue(n)).intValue();
					} else if(field.equals("end")) {
						end = ((Integer)qc.getValue(n)).intValue();
					} else {
						// Every field other than the four paging and date keys is passed on as a
						// column condition to findMessages.
						qc1.add(qc.getField(n),qc.getValue(n));
					}
				}
			}
			
			// A missing start date falls back to 1980-01-01, and a missing end date to today in
			// yyyy-MM-dd form. Either way, an unbounded query still gets a closed date range.
			if(fromDate.length()==0) fromDate = "1980-01-01";
			if(toDate.length()==0) {
				SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
				Date today = new Date(System.currentTimeMillis());
				toDate = sdf.format(today);
			}
			// findMessages returns light rows without file content, parts, properties or
			// references.
			return findMessages(fromDate,toDate,start,end, qc1);
		}
		if(sqlNo == 2)
			return findLeastLoadedMpc(qc);
		
		// Takes no condition from qc; the monitor query always counts today's rows only.
		if(sqlNo == 101){
			return countMessagesForMonitor();
		}
		// Reached only when sqlNo matches none of 0, 1, 2 or 101.
		throw new MxsDAOException(1016);
	}
	
	/**
	 * Returns a list of EbMessageVO objects, each carrying four Integer extensions named
	 * send_success, send_fail, recv_success and recv_fail. The query aggregates without GROUP BY,
	 * so it yields one row.
	 */
	private ArrayList countMessagesForMonitor() throws MxsDAOException {
		Connection c = null;
		PreparedStatement ps = null;
		ResultSet rs = null;
		
		ArrayList ret = new ArrayList();
		DBAgent tx = new DBAgent();			

		SimpleDateFormat sdfDate = new SimpleDateFormat("yyyy-MM-dd");					
		
		try {				
			c = tx.open();
			
			String sql = _COUNT_SEND_MESSAGE_FOR_MONITOR;					
			ps = c.prepareStatement(sql);
			// The same date is bound as both start and end, so the range runs from midnight to
			// about 23:59:59 of the current day.
			ps.setString(1, sdfDate.format(new Date()));
			ps.setString(2, sdfDate.format(new Date()));
			
			rs = ps.executeQuery();
			
			// When no row falls in the range, each SUM is SQL NULL, and JDBC getInt returns 0 for
			// NULL, so the counts read as zero.
			while (rs.next()) {
				EbMessageVO msg = new EbMessageVO();
				msg.putExtension("send_success", new Integer(rs.getInt("send_success")));
				msg.putExtension("send_fail", new Integer(rs.getInt("send_fail")));
				msg.putExtension("recv_success", new Integer(rs.getInt("recv_success")));
				msg.putExtension("recv_fail", new Integer(rs.getInt("recv_fail")));
				ret.add(msg);
			}
			
			// Closing here and nulling the references keeps the finally block from closing them
			// again; the finally block covers the paths that fail before this point.
			rs.close();
			rs = null;
			ps.close();
			ps = null;					
			tx.commit();
			
		} catch (BfPersistenceException e) {
			tx.rollback(e);
			throw new MxsDAOException(1006, e);
		} catch (SQLException e) {
			tx.rollback(e);
			throw new MxsDAOException(1010, e);
		} finally {	
			try { if(rs != null) rs.close(); } catch(Exception e) {}
			try { if(ps != null) ps.close(); } catch(Exception e) {}
			tx.close();
		}
		
		return ret;
	}
	
	/**
	 * Returns every matching message with its parts, properties and references. Joined rows are
	 * merged per message obid through the map, which keeps the SQL order.
	 */
	public ArrayList findObjects(QueryCondition qc) throws MxsDAOException {
		// LinkedHashMap keeps messages in the order their first row arrives. Later rows of the
		// same message, one per part, find it through this map and add their part to it.
		HashMap map = new LinkedHashMap();
		DBAgent tx = new DBAgent();
		try {
			Connection conn = tx.open();
			PreparedStatement ps = null;
			String sql = _sqlSet[0];
			// The first condition is prefixed with WHERE and every later one with AND, so an IN
			// clause appended after them joins correctly either way.
			String WHERE_OR_AND = " WHERE ";
			
			int nCond = qc.getSize();
			if(nCond > 0) {
				for(int n=0;n<nCond;n++) {
					// Field names are written into the SQL with a msg. prefix, while their values
					// are bound as parameters below in the same order.
					sql = new StringBuffer().append(sql).append(WHERE_OR_AND).append("msg.").append(qc.getField(n)).append(" = ?").toString();
					WHERE_OR_AND = " AND ";
				}
			}
			
			// The IN clause text comes from QueryCondition as is and has no placeholders, so no
			// parameters are bound for it.
			if(qc.hasInClause()) {
				sql = new StringBuffer().append(sql).append(WHERE_OR_AND).append(qc.getInClause()).toString();
			} 
			
			// The ORDER BY clause also decides the order of messages in the returned list, since
			// the map keeps first-seen order.
			if(qc.hasOrderByClause()) {
				sql = new StringBuffer().append(sql).append(" ").append(qc.getOrderByClause()).toString();
			}
			
			ps = conn.prepareStatement(sql);
			// Only String and Integer values are bound; a value of any other type leaves its
			// placeholder unset.
			if(nCond > 0) {
				for(int n=0;n<nCond;n++) {
					Object value = qc.getValue(n);
					if(value instanceof String) {
						ps.setString(n+1, (String)value);
					} else if(value instanceof Integer) {
						ps.setInt(n+1, ((Integer)value).intValue());
					}
				}
			}
			ResultSet rs = ps.executeQuery();
			
			MxsFileManager fm = MxsFileManager.getInstance();

			Eb3Message msg = null;
			Eb3RefToMessageAltibaseDAO refDAO = new Eb3RefToMessageAltibaseDAO();
			Eb3PropertyAltibaseDAO propDAO = new Eb3PropertyAltibaseDAO();
			// One pass over the joined rows. The message columns are read only on the first row of
			// each obid, and the part columns are read on every row.
			while(rs.next()) {
				String obid = rs.getString("obid");
				msg = (Eb3Message)map.get(obid);
				// First row of a new message: build the full header tree and load its references
				// and properties through the helper DAOs on the same Connection.
				if(msg==null) {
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
					// The stored content file is loaded eagerly here, so every returned message
					// carries its body.
					msg.setContent(fm.get(msgFilePath));
					msg.setContentType(rs.getString("content_type"));
					userMsg.setMpc(rs.getString("mpc_uri"));
					msg.setPullingMode(rs.getInt("pulling_mode"));
					// A non-null bundle_obid becomes the message obid, which is how
					// findObject(QueryCondition) recognises a bundled message. Otherwise the
					// message obid equals the user message obid.
					String bundleObid = rs.getString("bundle_obid");
					if(bundleObid != null) {
						msg.setObid(bundleObid);
					} else {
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
					// msg_timestamp must be non-null, since getTime is called on it directly.
					messageInfo.setTimestamp(new Timestamp(MxsConstants.NS_EB3, rs.getTimestamp("msg_timestamp").getTime()));
					messageInfo.setRefToMessageId(rs.getString("ref_to_message_id"));
					
					userMsg.setUserComment(rs.getString("user_comment"));
					RefToMessageVO refVO = null;
					
					// References are queried only when the stored flag is 1, which the insert and
					// update paths set when the message had at least one reference.
					int refYN = rs.getInt("ref_to_message_yn");
					if(refYN==1) {
						QueryCondition qc1 = new QueryCondition();
						qc1.add("referrer_obid", obid);
						userMsg.setRefToMessageVOs(refDAO.findObjects(qc1, conn));
					}
					
					QueryCondition qc2 = new QueryCondition();
					qc2.add("parent_obid", userMsg.getObid());
					ArrayList props = propDAO.findObjects(qc2, conn);
					MessageProperties msgProperties = null;				
					// With no property rows, msgProperties stays null and the loop below does not
					// run, so the user message carries no MessageProperties at all.
					if(props.size() > 0)
						msgProperties = new MessageProperties(MxsConstants.NS_EB3);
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
					Messaging messaging = new Messaging(MxsConstants.NS_EB3, msg.getSOAPNamespace());
					messaging.setUserMessage(userMsg);
					msg.setSOAPHeaderEntry(messaging);
					
					// Registered only after the whole header is built, so later rows for the same
					// obid skip the header block.
					map.put(obid,msg);			
				}
				
				// A row with null part columns, produced by the LEFT JOIN for a message without
				// parts, is skipped here. So is any part obid that is not exactly 36 characters
				// long.
				String partObid = rs.getString("part_obid");
				if(partObid !=null && partObid.length() == 36) {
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
					if(partProps.size() > 0)
						partProperties = new PartProperties(MxsConstants.NS_EB3);
					
					for(int k=0;k<partProps.size();k++) {
						Property prop = (Property)((MxsObject)partProps.get(k)).getExtension("Property");
						partProperties.addProperty(prop);
					}					
					partInfo.setPartProperties(partProperties);					
										
					// payload carried as an attachment
					if(href_type==0) {
						// Rows with href_type 0 also become a PayloadContainer pointing at the
						// stored part file. For other href types only the PartInfo is kept, since
						// no local file exists for them.
						PayloadContainer pc = new PayloadContainer();
						pc.setObid(partObid);
						pc.setCreatedBy(rs.getString("part_created_by"));
						pc.setCreatedOn(rs.getTimestamp("part_created_on"));
						pc.setModifiedBy(rs.getString("part_modified_by"));
						pc.setModifiedOn(rs.getTimestamp("part_modified_on"));
						pc.setContentLength(rs.getInt("content_length"));
						try {
							// setFileName and setEncoding can throw MessagingException. A failure
							// there is only printed, so one bad part field does not abort the
							// whole read.
							String filename = rs.getString("filename");
							if (filename != null)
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
		// Copying the values in map order gives one Eb3Message per distinct obid; when nothing
		// matches, the result is an empty list, not null.
		return new ArrayList(map.values());
	}


	/**
	 * Counts messages whose msg_timestamp falls in a date range, with optional column conditions.
	 * Dates default as in executeQuery. Any field other than fromDate and toDate, including start
	 * or end, becomes a column condition.
	 */
	public int countObject(QueryCondition qc) throws MxsDAOException {
		int result=0;
		DBAgent tx = new DBAgent();
		try {
			int nCond = qc.getSize();
			String fromDate = "",toDate="";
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
			
			if(fromDate.length()==0) fromDate = "1980-01-01";
			if(toDate.length()==0) {
				SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
				Date today = new Date(System.currentTimeMillis());
				toDate = sdf.format(today);
			}

			Connection conn = tx.open();
			PreparedStatement ps = null;
			String sql = new StringBuffer()
			.append("SELECT COUNT(*) CNT from ").append(_tableName)
			.toString()	;
			// The two date placeholders come first, so the extra conditions bind from index 3
			// upward.
			sql = new StringBuffer().append(sql)
			.append(" WHERE msg_timestamp between TO_DATE (?, 'YYYY-MM-DD') and TO_DATE (?, 'YYYY-MM-DD') + 0.99999 ")
			.toString();
			
			nCond = qc1.getSize();
			if(nCond > 0) {
				for(int n=0;n<nCond;n++) {
					// A status condition whose value is -1 is written with < instead of =, with
					// the same value still bound. Any status value must be an Integer, because of
					// the cast.
					if(qc1.getField(n).equalsIgnoreCase("status") && ((Integer)qc1.getValue(n)).intValue() == -1) {
						sql = new StringBuffer().append(sql).append(" AND ").append(qc1.getField(n)).append(" < ?").toString();
					} else {
						sql = new StringBuffer().append(sql).append(" AND ").append(qc1.getField(n)).append(" = ?").toString();
					}
				}
			}
			ps = conn.prepareStatement(sql);	
			// Example: with one condition status=2, the parameters are 1=fromDate, 2=toDate and
			// 3=status.
			ps.setString(1, fromDate);
			ps.setString(2, toDate);
			
			if(nCond > 0) {
				for(int n=0;n<nCond;n++) {
					Object value = qc1.getValue(n);
					if(value instanceof String) {
						ps.setString(n+3, (String)value);
					} else if(value instanceof Integer) {
						ps.setInt(n+3, ((Integer)value).intValue());
					}
				}
			}				
			
			ResultSet rs = ps.executeQuery();
			// COUNT(*) always returns one row, so result is 0 only when no message matches.
			if(rs.next()) {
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
	 * Returns one page of summary messages from a date range. Only header columns are read, with
	 * no content file, parts, properties or references, and created/modified audit fields stay
	 * unset.
	 */
	private ArrayList findMessages(String fromDate, String toDate, int start, int end, QueryCondition qc) throws MxsDAOException {
		ArrayList list  = new ArrayList();
		MxsFileManager.getInstance();
		DBAgent tx = new DBAgent();
		try {
			Connection conn = tx.open();
			PreparedStatement ps = null;
			String sql = _sqlSet[1];
			int nCond = qc.getSize();
			if(nCond > 0) {
				for(int n=0;n<nCond;n++) {
					// Same status rule as countObject: a status of -1 switches the comparison to
					// <.
					if(qc.getField(n).equalsIgnoreCase("status") && ((Integer)qc.getValue(n)).intValue() == -1) {
						sql = new StringBuffer().append(sql).append(" AND ").append(qc.getField(n)).append(" < ?").toString();
					} else {
						sql = new StringBuffer().append(sql).append(" AND ").append(qc.getField(n)).append(" = ?").toString();
					}
				}
			}			
			// These two appends close the subquery opened by the paged statement. Inner rows are
			// numbered up to end, and the outer query keeps those numbered start or above.
			// Example: start=11 and end=20 return the rows numbered 11 through 20, and start
			// greater than end returns nothing.
			sql = new StringBuffer().append(sql).append(" AND ROWNUM <= ?) ").toString();
			sql = new StringBuffer().append(sql).append(" WHERE LINE >= ?").toString();
			ps = conn.prepareStatement(sql);	
			ps.setString(1, fromDate);
			ps.setString(2, toDate);
			// n is declared outside the loop because, after the loop, it equals nCond and
			// positions the two page bounds. With no conditions it stays 0, putting end at 3 and
			// start at 4.
			int n = 0;
			if(nCond > 0) {
				for(n=0;n<nCond;n++) {
					Object value = qc.getValue(n);
					if(value instanceof String) {
						ps.setString(n+3, (String)value);
					} else if(value instanceof Integer) {
						ps.setInt(n+3, ((Integer)value).intValue());
					}
				}
			}
			// Example: with two extra conditions, the parameters are 1 and 2 for the dates, 3 and
			// 4 for the conditions, 5 for end and 6 for start.
			ps.setInt(n+3, end);
			ps.setInt(n+4, start);
			
			ResultSet rs = ps.executeQuery();
		
			new Eb3RefToMessageAltibaseDAO();
			// Each row is a separate message; no merging is needed because the part table is not
			// joined here.
			while(rs.next()) {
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
				if(bundleObid != null) {
					msg.setObid(bundleObid);
				} else {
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
	 * Sets one column of the message row by obid, through the generic update in MxsDAO using this
	 * table name.
	 */
	public boolean updateObject(String obid, String field, Object value) throws MxsDAOException {
		return super.updateObject(_tableName, obid, field, value);
	}
	
	/**
	 * Same single-column update, run on the caller's Connection.
	 */
	public boolean updateObject(String obid, String field, Object value, Connection conn) throws MxsDAOException {
		return super.updateObject(_tableName, obid, field, value, conn);
	}
	
	/**
	 * Rewrites the message row and its child rows, then rewrites the stored content file in place
	 * at its existing path. The message must already carry content, or an MxsDAOException is
	 * raised before anything changes.
	 */
	public boolean updateObject(MxsObject obj) throws MxsDAOException {
		if(!(obj instanceof Eb3Message))
			throw new MxsDAOException(1005);
			
		Eb3Message msg = (Eb3Message)obj;
		BfFile msgFile = msg.getContent();
		if(msgFile == null)
			throw new MxsDAOException(1014);
		
		DBAgent tx = new DBAgent();
		try {
			Connection conn = tx.open();
			updateObject(msg, conn);
			// The path comes from the message object, not from the database, so it must be the one
			// the message was loaded with.
			String orgPath = msg.getMessageFilePath();
			MxsFileManager fm = MxsFileManager.getInstance();
			// The file is rewritten inside the open transaction, so a file failure still rolls
			// back the row changes made just above.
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
	 * Deletes the rows first, then the files. The message file is deleted only for a message
	 * outside a bundle, while every payload file listed on the message is deleted in all cases.
	 */
	public boolean deleteObject(MxsObject obj) throws MxsDAOException {
		if(!(obj instanceof Eb3Message))
			throw new MxsDAOException(1005);
		Eb3Message msg = (Eb3Message)obj;
		DBAgent tx = new DBAgent();
		try {
			Connection conn = tx.open();
			deleteObject(msg, conn);
			MxsFileManager fm = MxsFileManager.getInstance();
			// For a bundled message, the message obid is the bundle obid and differs from the user
			// message obid, so its file is kept.
			if(msg.getUserMessage().getObid().equals(msg.getObid())) {
				fm.delete(msg.getMessageFilePath());
			} 
			// Only payload containers present on the object are removed, so the message should be
			// one loaded by findObject, which attaches a container for every part with href_type
			// 0.
			for(Iterator i=msg.getPayloadContainers().iterator();i.hasNext();) {
				PayloadContainer payload = (PayloadContainer)i.next();
				fm.delete(payload.getContentPath());
			}
			// The commit comes after the file deletes, so an exception raised inside the try also
			// rolls back the row deletions.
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
	 * Writes the message on the caller's transaction in this order: reference rows, the message
	 * row, message properties, then each part row with its properties. It does not commit. The
	 * message file path must already be set on msg, because it is bound as a column.
	 */
	public boolean insertObject(MxsObject obj, Connection conn) throws MxsDAOException {
		if(!(obj instanceof Eb3Message))
			throw new MxsDAOException(1005);
		Eb3Message msg = (Eb3Message)obj;
		try {
			PreparedStatement ps = null;
			ps = conn.prepareStatement(_INSERT_MESSAGE_STATEMENT);
			
			UserMessage userMsg = msg.getUserMessage();
			RefToMessageVO refVO = null;
			ArrayList refs = userMsg.getRefToMessageVOs();
			// A null reference list is treated as empty, so the loop is skipped and the stored
			// flag becomes 0.
			if(refs == null)
				refs = new ArrayList();
			
			Eb3RefToMessageAltibaseDAO refDAO = new Eb3RefToMessageAltibaseDAO();
			for(int i=0;i<refs.size();i++) {
				refVO = (RefToMessageVO)refs.get(i);
				refDAO.insertObject(refVO, conn);
			}
			
			// Bindings follow the column order of the insert statement one by one; the comments on
			// that field list the total.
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
			// The message timestamp is required, since toDate is called on it without a null
			// check.
			ps.setTimestamp(15, new java.sql.Timestamp(userMsg.getMessageTimestamp().toDate().getTime()));
			ps.setString(16, userMsg.getMessageRefId());
			// This flag is what the readers test before querying references, so it must agree with
			// whether rows were inserted above.
			ps.setInt(17, refs.size() > 0 ? 1 : 0);
			ps.setInt(18, msg.getBoundFor());
			ps.setString(19, msg.getContentType());
			ps.setInt(20, msg.getStatus());
			
			ps.setString(21, msg.getMessageFilePath());
			ps.setString(22, userMsg.getMpc()); 
			ps.setInt(23, msg.getPullingMode());
			
			// bundle_obid stays null when the message stands alone; the readers rebuild the
			// message obid from this column.
			if(msg.getObid().equals(userMsg.getObid()))
				ps.setString(24, null);
			else
				ps.setString(24, msg.getObid());
			ps.setString(25, msg.getAgreementRefObid());
			ps.setString(26, userMsg.getUserComment());

			ps.executeUpdate();		
			ps.close();
			
			// Each property row takes its obid from a freshly created MxsObject. Message
			// properties are stored with parent type 0 under the user message obid.
			Eb3PropertyAltibaseDAO propDAO = new Eb3PropertyAltibaseDAO();
			if(userMsg.getMessageProperties() != null) {
				ArrayList props = userMsg.getMessageProperties().getProperties();
				for(int i=0;i<props.size();i++) {
					MxsObject propObj = new MxsObject();
					Property prop = (Property)props.get(i);
					propObj.setCreatedBy(msg.getCreatedBy());
					prop.setObid(propObj.getObid());
					prop.setParentType(0);
					prop.setParentObid(userMsg.getObid());
					propObj.putExtension("Property", prop);
					propDAO.insertObject(propObj,conn);
				}
			}
			// Parts are read from the message; each becomes one row in the part table, with parent
			// type 1 under the user message obid.
			ArrayList parts = msg.getPartInfos();
			
			
			if(parts != null) {
				PartInfoAltibaseDAO pDAO = new PartInfoAltibaseDAO();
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

					// The payload container is looked up by the part's href. When one is found,
					// its content headers and file path are stored with the part.
					PayloadContainer pc = msg.getPayloadContainer(partInfo.getHref());
					if(pc != null) {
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
						// A part without a container records a fixed marker in place of a file
						// path: EB30_PAYLOAD_IN_BODY for href type 1, and EB30_PAYLOAD_AT_REMOTE
						// for any other type.
						if(partInfo.getHrefType() == 1) 
							vo.setPartFilePath("EB30_PAYLOAD_IN_BODY");
						else
							vo.setPartFilePath("EB30_PAYLOAD_AT_REMOTE");
						vo.setContentLength(0);
						vo.setFilename(null);
					}
					vo.setHref(partInfo.getHref());
					vo.setHrefType(partInfo.getHrefType());
					
					// The part row is written before its properties, which point at it through
					// parent_obid.
					pDAO.insertObject(vo, conn);
					
					if(partInfo.getPartProperties() != null) {
						ArrayList partProps = partInfo.getPartProperties().getProperties();
						for(int k=0;k<partProps.size();k++) {
							Property prop = (Property)partProps.get(k);
							MxsObject propObj = new MxsObject();
							propObj.setCreatedBy(msg.getCreatedBy());
							prop.setObid(propObj.getObid());
							// Part properties also use parent type 1, but their parent is the part
							// obid, not the message.
							prop.setParentType(1);
							prop.setParentObid(partInfo.getObid());
							propObj.putExtension("Property", prop);
							propDAO.insertObject(propObj, conn);						
						}
					}
				}
			}
			
			return true;
		} catch (SQLException e) {
			e.printStackTrace();
			throw new MxsDAOException(1010, e);
		} catch (MessagingException e) {
			e.printStackTrace();
			throw new MxsDAOException(1006, e);
		}
	}
	
	/**
	 * Updates on the caller's connection without committing. Each property keeps its stored obid,
	 * so propDAO.updateObject matches its existing row.
	 */
	public boolean updateObject(MxsObject obj, Connection conn) throws MxsDAOException {
		// Message-level rows are matched by the user message obid, bound last. Reference rows are
		// updated one by one through their own DAO rather than deleted and reinserted, so
		// references added since the insert are not created here.
		if(!(obj instanceof Eb3Message))
			throw new MxsDAOException(1005);
		Eb3Message msg = (Eb3Message)obj;
		try {
			PreparedStatement ps = null;
			ps = conn.prepareStatement(_UPDATE_MESSAGE_STATEMENT);
			UserMessage userMsg = msg.getUserMessage();
			RefToMessageVO refVO = null;
			ArrayList refs = userMsg.getRefToMessageVOs();
			if(refs == null)
				refs = new ArrayList();
			
			Eb3RefToMessageAltibaseDAO refDAO = new Eb3RefToMessageAltibaseDAO();
			for(int i=0;i<refs.size();i++) {
				refVO = (RefToMessageVO)refs.get(i);
				refDAO.updateObject(refVO, conn);
			}
			
			// Bindings follow the update statement's column order, which differs from the insert
			// order. The comments on that field list the positions.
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
			// Same bundle rule as the insert: null for a standalone message, otherwise the bundle
			// obid held as the message obid.
			if(msg.getObid().equals(userMsg.getObid()))
				ps.setString(19, null);
			else
				ps.setString(19, msg.getObid());
			// The flag is recomputed from the current reference list, so emptying the list sets it
			// back to 0.
			ps.setInt(20, refs.size() > 0 ? 1 : 0);
			
			ps.setString(21, msg.getAgreementRefObid());
			ps.setString(22, msg.getAgreementRefVal());
			ps.setString(23, msg.getAgreementRefType());
			ps.setString(24, msg.getAgreementRefPMode());
			ps.setString(25, userMsg.getUserComment());
			
			// The WHERE key is the user message obid, not msg.getObid(), which may be a bundle
			// obid.
			ps.setString(26, userMsg.getObid());
			ps.executeUpdate();		
			ps.close();
			
			Eb3PropertyAltibaseDAO propDAO = new Eb3PropertyAltibaseDAO();
			if(userMsg.getMessageProperties() != null) {
				ArrayList props = userMsg.getMessageProperties().getProperties();
				for(int i=0;i<props.size();i++) {
					Property prop = (Property)props.get(i);
					MxsObject propObj = new MxsObject();
					propObj.setModifiedBy(msg.getModifiedBy());
					// Unlike the insert, the property's existing obid is copied into the wrapper,
					// so the update targets the stored row instead of a new key.
					propObj.setObid(prop.getObid());
					prop.setParentType(0);
					prop.setParentObid(userMsg.getObid());
					propObj.putExtension("Property", prop);
					propDAO.updateObject(propObj, conn);
				}
			}
			ArrayList parts = msg.getPartInfos();
			if(parts != null) {
				PartInfoAltibaseDAO pDAO = new PartInfoAltibaseDAO();
				for(int i=0;i<parts.size();i++) {
					PartInfo partInfo = (PartInfo)parts.get(i);
					PartInfoVO vo = new PartInfoVO();
					
					// The modifier is stored in the created-by field of the value object. Parent
					// type and parent obid match the insert, so the part row keeps the same links.
					vo.setCreatedBy(msg.getModifiedBy());
					vo.setParentType(1);
					vo.setParentObid(msg.getUserMessage().getObid());

					vo.setSchemaLocation(partInfo.getSchemaLocation());
					vo.setSchemaVersion(partInfo.getSchemaVersion());
					vo.setSchemaNamespace(partInfo.getSchemaNamespace());
					vo.setDescription(partInfo.getDescriptionContent());

					PayloadContainer pc = msg.getPayloadContainer(partInfo.getHref());
					if(pc != null) {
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
					// The part obid selects the existing part row for pDAO.updateObject; the parts
					// list must hold the stored obids, as findObject returns them.
					vo.setObid(partInfo.getObid());
					pDAO.updateObject(vo, conn);
					
					if(partInfo.getPartProperties() != null) {
						ArrayList partProps = partInfo.getPartProperties().getProperties();
						for(int k=0;k<partProps.size();k++) {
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
			return true;
			
		} catch (SQLException e) {
			throw new MxsDAOException(1010, e);
		} catch (MessagingException e) {
			throw new MxsDAOException(1008, e);
		}
	}

	/**
	 * Removes child rows before the message row: references by referrer, message properties, the
	 * properties of each part listed on msg, the part rows, and finally the message. It does not
	 * commit and touches no files; deleteObject(MxsObject) handles those.
	 */
	public boolean deleteObject(MxsObject obj, Connection conn) throws MxsDAOException {
		if(!(obj instanceof Eb3Message))
			throw new MxsDAOException(1005);
		Eb3Message msg = (Eb3Message)obj;
		try {
			QueryCondition qc = new QueryCondition();
			// Every key here is the user message obid, which stays the same even when the message
			// obid is a bundle obid.
			qc.add("REFERRER_OBID", msg.getUserMessage().getObid());
			deleteObjects("bf_mxs_eb30_ref_to_message",qc,conn);
			
			qc = new QueryCondition();
			qc.add("PARENT_OBID", msg.getUserMessage().getObid());
			deleteObjects("bf_mxs_eb30_property",qc,conn);
			
			// Part properties are keyed by part obid, so only parts present in msg are cleared.
			// This must run before the part rows are removed, while msg still names them.
			ArrayList list = msg.getPartInfos();
			if(list != null) {
				for(int i=0;i<list.size();i++) {
					PartInfo partInfo = (PartInfo)list.get(i);
					qc = new QueryCondition();
					qc.add("PARENT_OBID", partInfo.getObid());
					deleteObjects("bf_mxs_eb30_property",qc,conn);
				}				
			}
			
			// Part rows go after their properties and before the message row they point to.
			qc = new QueryCondition();
			qc.add("PARENT_OBID", msg.getUserMessage().getObid());			
			deleteObjects("bf_mxs_part_info",qc,conn);
			
			PreparedStatement ps = null;
			// The message row is deleted last, keyed by the user message obid.
			ps = conn.prepareStatement(_DELETE_MESSAGE_STATEMENT);
			ps.setString(1, msg.getUserMessage().getObid());
			ps.executeUpdate();
			
			return true;
		} catch (SQLException e) {
			throw new MxsDAOException(1010, e);
		}
	}

	/**
	 * Builds the same joined query as findObjects and assembles only the first message it meets.
	 * That message's parts are collected from every row read up to the point where a second obid
	 * appears. Returns null when no row matches.
	 */
	public MxsObject findObject(QueryCondition qc, Connection conn) throws MxsDAOException {
		Eb3Message msg = null;
		try {
			PreparedStatement ps = null;
			// Unlike findObjects, the text is taken from the field directly rather than from
			// _sqlSet.
			String sql = _FIND_MESSAGE_WITH_PART_INFO_STATEMENT;
			String WHERE_OR_AND = " WHERE ";
			int nCond = qc.getSize();
			if(nCond > 0) {
				for(int n=0;n<nCond;n++) {
					sql = new StringBuffer().append(sql).append(WHERE_OR_AND).append("msg.").append(qc.getField(n)).append(" = ?").toString();
					WHERE_OR_AND = " AND ";
				}
			}
			
			if(qc.hasInClause()) {
				sql = new StringBuffer().append(sql).append(WHERE_OR_AND).append(qc.getInClause()).toString();
			} 
			
			if(qc.hasOrderByClause()) {
				sql = new StringBuffer().append(sql).append(" ").append(qc.getOrderByClause()).toString();
			}
			
			ps = conn.prepareStatement(sql);
			if(nCond > 0) {
				for(int n=0;n<nCond;n++) {
					Object value = qc.getValue(n);
					if(value instanceof String) {
						ps.setString(n+1, (String)value);
					} else if(value instanceof Integer) {
						ps.setInt(n+1, ((Integer)value).intValue());
					}
				}
			}
			// Conditions and values are bound exactly as in findObjects, so the same
			// QueryCondition gives the same rows.
			ResultSet rs = ps.executeQuery();
			
			MxsFileManager fm = MxsFileManager.getInstance();
			// The map only detects a new obid; cnt counts the messages built so far.
			HashMap map = new HashMap();
			int cnt = 0;
			Eb3RefToMessageAltibaseDAO refDAO = new Eb3RefToMessageAltibaseDAO();
			Eb3PropertyAltibaseDAO propDAO = new Eb3PropertyAltibaseDAO();
			while(rs.next()) {
				String obid = rs.getString("obid");
				// Once one message is built, a row with a different obid triggers the early
				// return. Any rows of the first message that come after it are never read.
				if(!map.containsKey(obid)) {
					// only the first matching message is returned
					if(cnt == 1) 
						return msg;
					// From here on, the header and part assembly repeats findObjects row for row.
					// A change to the mapping in one method has to be made in the other as well.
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
					if(bundleObid != null) {
						msg.setObid(bundleObid);
					} else {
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
					if(refYN==1) {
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
					Messaging messaging = new Messaging(MxsConstants.NS_EB3, msg.getSOAPNamespace());
					messaging.setUserMessage(userMsg);
					msg.setSOAPHeaderEntry(messaging);
					
					map.put(obid,msg);
					cnt++;					
				}
				
				// Part handling matches findObjects: a row whose part obid is null or not 36
				// characters long is skipped, and only href_type 0 creates a PayloadContainer.
				String partObid = rs.getString("part_obid");
				if(partObid !=null && partObid.length() == 36) {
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
					if(partProps.size() > 0)
						partProperties = new PartProperties(MxsConstants.NS_EB3);
					
					for(int k=0;k<partProps.size();k++) {
						Property prop = (Property)((MxsObject)partProps.get(k)).getExtension("Property");
						partProperties.addProperty(prop);
					}					
					partInfo.setPartProperties(partProperties);
					// payload carried as an attachment
					if(href_type==0) {
						PayloadContainer pc = new PayloadContainer();
						pc.setObid(partObid);
						pc.setCreatedBy(rs.getString("part_created_by"));
						pc.setCreatedOn(rs.getTimestamp("part_created_on"));
						pc.setModifiedBy(rs.getString("part_modified_by"));
						pc.setModifiedOn(rs.getTimestamp("part_modified_on"));
						pc.setContentLength(rs.getInt("content_length"));
						try {
							String filename = rs.getString("filename");
							if (filename != null)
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
		// Reached when the rows run out; msg is the single message built, or null if the result
		// set was empty.
		return msg;
	}	
}
