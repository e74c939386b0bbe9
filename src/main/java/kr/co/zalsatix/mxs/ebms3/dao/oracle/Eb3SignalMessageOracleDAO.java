/*
 * Stores signal messages as rows of bf_mxs_eb30_signal_message, with the message content kept as a
 * file through MxsFileManager, and rebuilds Eb3Message objects from those rows. The insert, find,
 * update and delete methods without a Connection open a DBAgent transaction, delegate to the
 * overload that takes that Connection, and then commit, or roll back and rethrow as
 * MxsDAOException; the row-level Connection overloads shown here do not commit. One Eb3Message may
 * carry several signal messages: a signal whose obid differs from the message obid stores the
 * message obid in bundle_obid, and reading reverses this. Reference rows move with their signal
 * rows through Eb3RefToMessageOracleDAO and are loaded when ref_to_message_yn is 1. executeQuery
 * and countObject add date-ranged, paged and counted searches on top.
 */
package kr.co.zalsatix.mxs.ebms3.dao.oracle;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Enumeration;

import kr.co.zalsatix.mxs.MxsConstants;
import kr.co.zalsatix.mxs.common.MxsObject;
import kr.co.zalsatix.mxs.common.QueryCondition;
import kr.co.zalsatix.mxs.dao.MxsDAO;
import kr.co.zalsatix.mxs.dao.MxsDAOException;
import kr.co.zalsatix.mxs.ebms.model.Timestamp;
import kr.co.zalsatix.mxs.ebms3.model.Eb3Message;
import kr.co.zalsatix.mxs.ebms3.model.MessageInfo;
import kr.co.zalsatix.mxs.ebms3.model.Messaging;
import kr.co.zalsatix.mxs.ebms3.model.PullRequest;
import kr.co.zalsatix.mxs.ebms3.model.Receipt;
import kr.co.zalsatix.mxs.ebms3.model.RefToMessageVO;
import kr.co.zalsatix.mxs.ebms3.model.SignalMessage;
import kr.co.zalsatix.mxs.storage.EbmsFileSaveStrategy;
import kr.co.zalsatix.mxs.storage.MxsFileManager;
import kr.co.zalsatix.persistence.db.BfPersistenceException;
import kr.co.zalsatix.persistence.db.DBAgent;
import kr.co.zalsatix.persistence.file.BfFile;
import kr.co.zalsatix.persistence.file.BfFileException;

import org.apache.log4j.Logger;

public class Eb3SignalMessageOracleDAO extends MxsDAO {

	private static final Logger _logger = Logger.getLogger(Eb3SignalMessageOracleDAO.class);
	
	/**
	 * Single table for every statement below; it is also passed to the inherited field-level
	 * updateObject.
	 */
	private static String _tableName = "bf_mxs_eb30_signal_message";
	/**
	 * Sixteen placeholders in column order; insertObject(MxsObject, Connection) binds them by
	 * position 1 to 16, so adding a column means shifting every later index there.
	 */
	public static String _INSERT_SIGNAL_MESSAGE_STATEMENT = new StringBuffer()
	.append("INSERT INTO ").append(_tableName)
	.append(" (obid, created_by, message_id, ref_to_message_id, msg_timestamp, ")
	.append(" bound_for, type, mpc_uri, status, bundle_obid, ref_to_message_yn, ")
	.append(" message_file_path, user_comment, error_code, severity, error_category) ")
	.append(" VALUES (?, ?, ?, ?, ?,")
	.append(" \t\t?, ?, ?, ?, ?, ?,")
	.append("\t\t\t?, ?, ?, ?, ?)").toString();
		
	public static String _FIND_SIGNAL_MESSAGE_COUNT_BY_WHERE_STRING_STATEMENT = new StringBuffer()
	.append("SELECT COUNT(*) CNT from ").append(_tableName).toString();

	/**
	 * Base for findObject and findObjects, which append a WHERE clause built from the
	 * QueryCondition; it is also entry 0 of _sqlSet.
	 */
	public static String _FIND_SIGNAL_MESSAGE_STATEMENT = new StringBuffer()
	.append("SELECT * FROM ").append(_tableName).toString();
	
	/**
	 * Left open on purpose of the string: findMessages appends AND conditions, closes the subquery
	 * with ROWNUM <= ? and adds the outer WHERE LINE >= ?. LINE is ROWNUM of the inner query in
	 * the order the hinted index scan yields rows, and adding 0.99999 to the upper date widens it
	 * by just under one day under Oracle date arithmetic, so a toDate given at 00:00 takes in
	 * nearly that whole day.
	 */
	public static String _FIND_SIGNAL_MESSAGE_BY_WHERE_STRING_STATEMENT = new StringBuffer()
	.append("SELECT LINE, obid, message_id, ref_to_message_id, msg_timestamp, ")
		.append(" bound_for, type, mpc_uri, status, bundle_obid, ref_to_message_yn, ")
		.append(" message_file_path, user_comment, error_code, severity, error_category ")
		.append(" FROM (")
	.append("    SELECT /*+ INDEX_DESC(A BF_MXS_EB30_SIGNAL_MSG_IDX1)*/ ROWNUM LINE, A.* ")
		.append("     FROM ").append(_tableName).append(" A  ")
		.append("    WHERE msg_timestamp between TO_DATE(?, 'yyyy-mm-dd HH24:MI') ")
		.append("          AND TO_DATE(?, 'yyyy-mm-dd HH24:MI') + 0.99999").toString(); 
	
	/**
	 * Maps the sqlNo of executeQuery to a query: 0 for a plain lookup, 1 for the dated, paged
	 * search; its length bounds the accepted sqlNo values.
	 */
	private static String[] _sqlSet = {
		_FIND_SIGNAL_MESSAGE_STATEMENT,	
		_FIND_SIGNAL_MESSAGE_BY_WHERE_STRING_STATEMENT
	};	
	
	/**
	 * Bind order differs from the insert: modified_by is 1, data columns are 2 to 15, and obid
	 * moves to 16 in the WHERE clause; modified_on is set by the database.
	 */
	public static String _UPDATE_SIGNAL_MESSAGE_STATEMENT = new StringBuffer()
	.append("UPDATE ").append(_tableName)
	.append(" SET modified_by=?, modified_on = SYSTIMESTAMP,")
	.append(" message_id=?, ref_to_message_id=?, msg_timestamp=?, ")
	.append(" bound_for=?, type=?, mpc_uri=?, status = ?, bundle_obid=?, ref_to_message_yn=?, ")
	.append(" message_file_path=?, user_comment=?, error_code=?, severity=?, error_category=? ")
	.append(" WHERE obid=?").toString();
	
	/**
	 * Deletes one row per execution; deleteObject(MxsObject, Connection) runs it once per signal
	 * message.
	 */
	public static String _DELETE_SIGNAL_MESSAGE_STATEMENT = new StringBuffer()
	.append("DELETE FROM ").append(_tableName)
	.append(" WHERE obid=?").toString();

	public Eb3SignalMessageOracleDAO() {
		super();
	}
	
	/**
	 * Saves the content file before the database rows because the rows store the returned path; if
	 * the insert fails the file is deleted again so no file is left without a row. Code 1005 marks
	 * a non-Eb3Message and 1014 a message without content.
	 */
	public boolean insertObject(MxsObject obj) throws MxsDAOException {

		if (!(obj instanceof Eb3Message)) 
			throw new MxsDAOException(1005);
			
		Eb3Message msg = (Eb3Message) obj;
		
		BfFile msgFile = msg.getContent();
		
		if (msgFile == null)
			throw new MxsDAOException(1014);
		
		MxsFileManager fm = MxsFileManager.getInstance();

		String msgFilePath = "";
		try {
			// The storage layout is built from the file manager's root directory and file count;
			// the path that save returns is what later find, update and delete calls use to reach
			// the file.
			EbmsFileSaveStrategy ebmsFss = new EbmsFileSaveStrategy(fm.getRootDir(), fm.getNumFiles());
			msgFilePath = fm.save(msgFile, ebmsFss);
		}
		catch (BfFileException e) {
			throw new MxsDAOException(1012, e);
		}
		// Must precede the insert, which binds this path into message_file_path for every signal
		// row.
		msg.setMessageFilePath(msgFilePath);

		DBAgent tx = new DBAgent();
		try {
			Connection conn = tx.open();			
			insertObject(msg, conn);
			tx.commit();
		}
		catch (BfPersistenceException e) {
			// The transaction and the saved file are undone together; the persistence error is
			// wrapped with code 1006.
			tx.rollback(e);
			fm.delete(msgFilePath);
			throw new MxsDAOException(1006, e);
		}
		catch (MxsDAOException e) {
			tx.rollback(e);
			fm.delete(msgFilePath);
			throw e;
		}
		finally {
			tx.close();
		}
		return true;
	}

	
	/**
	 * Loads one message by the given conditions and, when the matched row belongs to a bundle,
	 * rebuilds the whole bundle with its user message and content; otherwise it attaches the
	 * stored content file. Returns null when no row matches.
	 */
	public MxsObject findObject(QueryCondition qc) throws MxsDAOException {
		_logger.debug("==> Eb3SignalMessageOracleDAO, findObject(QueryCondition qc)");
		DBAgent tx = new DBAgent();
		Eb3Message msg = null;
		try {
			Connection conn = tx.open();
			msg = (Eb3Message) findObject(qc, conn);	
			// After findObject(qc, conn) the message obid is bundle_obid when that is set, so a
			// mismatch with the signal's own obid marks a bundle member, e.g. row obid S2 with
			// bundle_obid M1 gives message obid M1.
			if ((msg != null) && !msg.getObid().equals(msg.getSignalMessage().getObid())) {
				// 1. 번들로 묶인 메세지들을 가져온다.
				// 2. messaging 객체에 타입별로 등록한다.
				QueryCondition qc1 = new QueryCondition();
				// Members point at the bundle through bundle_obid, while the row whose obid equals
				// the bundle id stored null there, so that row is fetched by the second query and
				// appended.
				qc1.add("bundle_obid", msg.getObid());
				ArrayList list = findObjects(qc1, conn);
				QueryCondition qc2 = new QueryCondition();
				qc2.add("obid", msg.getObid());
				list.addAll(findObjects(qc2, conn));
				// Cleared first so the signal loaded by the first lookup is not held twice once
				// every bundle row is re-added by type below.
				msg.getSignalMessages().clear();
				
				for (int i=0 ; i<list.size() ; i++) {
					Eb3Message ebMsg = (Eb3Message) list.get(i);
					SignalMessage sigMsg = ebMsg.getSignalMessage();
					msg.getMessaging().addSignalMessage(sigMsg.getType(), sigMsg);
				}
				
				// 3. 유저 메시지와 파일을 가져온다.
				Eb3UserMessageOracleDAO userDAO = new Eb3UserMessageOracleDAO();
				// Looks for a user message in the same bundle over the same connection; when
				// found, content, content type and payload containers come from it, otherwise from
				// the file stored for the signal row.
				Eb3Message ebMsg = (Eb3Message) userDAO.findObject(qc1, conn);
				if (ebMsg != null) {
					msg.getMessaging().setUserMessage(ebMsg.getUserMessage());
					msg.setContent(ebMsg.getContent());
					msg.setContentType(ebMsg.getContentType());
					msg.setPayloadContainers(ebMsg.getPayloadContainers());
				}
				else {
					MxsFileManager fm = MxsFileManager.getInstance();
					msg.setContent(fm.get(msg.getMessageFilePath()));
				}
			}
			else if (msg != null) {
				MxsFileManager fm = MxsFileManager.getInstance();
				msg.setContent(fm.get(msg.getMessageFilePath()));
			}
			// Commit ends the read transaction; the handlers below wrap persistence errors as 1007
			// and rethrow DAO errors unchanged.
			tx.commit();
		}
		catch (BfPersistenceException e) {
			tx.rollback(e);
			throw new MxsDAOException(1007, e);
		}
		catch (MxsDAOException e) {
			e.printStackTrace();
			tx.rollback(e);
			throw e;
		}
		finally {
			tx.close();
		}	

		_logger.debug("<== Eb3SignalMessageOracleDAO, findObject(QueryCondition qc)");
		
		return msg;
	}

	/**
	 * Dispatches a numbered query; sqlNo outside 0..1 is rejected with code 1016. For 1 the
	 * QueryCondition is positional: values 0 and 1 are the from and to dates as 'yyyy-mm-dd
	 * HH24:MI' strings, 2 and 3 the Integer start and end row numbers, and any later entries
	 * become extra column conditions.
	 */
	public ArrayList executeQuery(int sqlNo, QueryCondition qc) throws MxsDAOException {
		
		if (sqlNo >= _sqlSet.length || sqlNo < 0) {
			throw new MxsDAOException(1016);
		}
		
		ArrayList list = new ArrayList();
		if (sqlNo == 0)
			return findMessage(qc);
		else if (sqlNo == 1) {
			QueryCondition qc1 = new QueryCondition();
			int nCond = qc.getSize();
			String fromDate = "";
			String toDate = "";
			int start = 0;
			int end = 0;
			// With fewer than four entries there is no date range or page, so an empty list is
			// returned without touching the database.
			if (nCond >= 4) {
				fromDate = (String) qc.getValue(0);
				toDate = (String) qc.getValue(1);
				start = ((Integer) qc.getValue(2)).intValue();
				end = ((Integer) qc.getValue(3)).intValue();
				
				// Copies entries from index 4 on, e.g. a fifth entry status=1 becomes the single
				// extra condition.
				for (int n=0 ; n<nCond-4 ; n++) {
					qc1.add(qc.getField(n+4), qc.getValue(n+4));
				}
				return findMessages(fromDate, toDate, start, end, qc1);
			} else return list;
		} else {
			_logger.debug("<== Eb3SignalMessageOracleDAO, findObjects(int sqlNo, QueryCondition qc)");
			return list;
		}	
	}
	
	/**
	 * Runs findObjects(qc, conn) in its own transaction; each row becomes its own Eb3Message, with
	 * no bundle merging and no file loading.
	 */
	public ArrayList findObjects(QueryCondition qc) throws MxsDAOException {
		
		_logger.debug("==> Eb3SignalMessageOracleDAO, findObject(QueryCondition qc)");
		DBAgent tx = new DBAgent();
		ArrayList list = new ArrayList();
		try {
			Connection conn = tx.open();
			list = findObjects(qc, conn);
			
			tx.commit();
		}
		catch (BfPersistenceException e) {
			tx.rollback(e);
			throw new MxsDAOException(1007, e);
		}
		catch (MxsDAOException e) {
			tx.rollback(e);
			throw e;
		}
		finally {
			tx.close();
		}	

		return list;
	}
	
	/**
	 * Counts rows in the date range using the positional layout of the paged search without start
	 * and end: values 0 and 1 are the dates and later entries become column conditions. With fewer
	 * than two entries both dates stay empty strings and no condition is added.
	 */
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
			if (nCond >= 2) {
				fromDate = (String) qc.getValue(0);
				toDate = (String) qc.getValue(1);
				for (int n=0 ; n<nCond-2 ; n++) {
					qc1.add(qc.getField(n+2), qc.getValue(n+2));
				}
			}
			
			Connection conn = tx.open();
			String sql = new StringBuffer().append("SELECT COUNT(*) CNT from ").append(_tableName).toString();

			sql = new StringBuffer().append(sql)
					.append(" WHERE msg_timestamp between TO_DATE(?, 'yyyy-mm-dd HH24:MI') and TO_DATE(?, 'yyyy-mm-dd HH24:MI') + 0.99999 ").toString();
			
			// 추가 조건 (status 가 -1 이면 '<' 비교)
			nCond = qc1.getSize();
			if (nCond > 0) {
				for (int n=0 ; n<nCond ; n++) {
					// A status value of -1 turns the test into status < ?, still bound with -1;
					// any other field or value becomes an equality test.
					if (qc1.getField(n).equalsIgnoreCase("status") && ((Integer) qc1.getValue(n)).intValue() == -1)
						sql = new StringBuffer().append(sql).append(" AND ").append(qc1.getField(n)).append(" < ?").toString();	
					else
						sql = new StringBuffer().append(sql).append(" AND ").append(qc1.getField(n)).append(" = ?").toString();
				}
			}
			
			ps = conn.prepareStatement(sql);
			// Placeholders 1 and 2 are the dates; extra conditions start at 3 in the order they
			// were appended, e.g. two extras bind at 3 and 4.
			ps.setString(1, fromDate);
			ps.setString(2, toDate);
			
			// 각 조건에 대한 값들 처리
			if (nCond > 0) {
				for(int n=0 ; n < nCond ; n++) {
					Object value = qc1.getValue(n);
					// The setter is chosen by the value's runtime type, String or Integer.
					if (value instanceof String) {
						ps.setString(n+3, (String) value);
					} else if (value instanceof Integer) {
						ps.setInt(n+3, ((Integer)value).intValue());
					}
				}
			}
			
			rs = ps.executeQuery();
			
			// COUNT(*) without GROUP BY returns a single row, whose first column is the count.
			if (rs.next()) {
				result = rs.getInt(1);
			}
			
			tx.commit();
		}
		catch (BfPersistenceException e) {
			tx.rollback(e);
			throw new MxsDAOException(1007, e);
		}
		catch (SQLException e) {
			tx.rollback(e);
			throw new MxsDAOException(1010, e);
		}
		finally {
			// Close failures are swallowed so they cannot replace the outcome of the query;
			// tx.close runs last.
			if (rs != null) {
				try {
					rs.close();
				} catch (SQLException e) {
				}
			}
			if (ps != null) {
				try {
					ps.close();
				} catch (SQLException e) {
				}
			}
			tx.close();
		}	

		return result;
	}
	
	/**
	 * Backs sqlNo 0: wraps findObject(qc, conn) in a transaction and returns a list holding the
	 * single match, or an empty list; unlike findObject(qc) it neither expands bundles nor loads
	 * the content file.
	 */
	private ArrayList findMessage(QueryCondition qc) throws MxsDAOException {
		ArrayList list = new ArrayList();
		DBAgent tx = new DBAgent();
		try {
			Connection conn = tx.open();
			Eb3Message msg = (Eb3Message) findObject(qc, conn);
			if (msg != null)
				list.add(msg);
			tx.commit();
		}
		catch (BfPersistenceException e) {
			tx.rollback(e);
			throw new MxsDAOException(1007, e);
		}
		catch (MxsDAOException e) {
			e.printStackTrace();
			tx.rollback(e);
			throw e;
		}
		finally {
			tx.close();
		}	
		return list;
	}
	
	/**
	 * Backs sqlNo 1: returns inner rows numbered start to end, both inclusive and counted from 1,
	 * after the date range and extra conditions, e.g. start 11 and end 20 keep rows 11 to 20. Each
	 * row becomes a separate Eb3Message built as in findObjects(qc, conn), without its content
	 * file.
	 */
	private ArrayList findMessages(String fromDate, String toDate, int start, int end, QueryCondition qc) throws MxsDAOException {
		
		ArrayList list = new ArrayList();
		DBAgent tx = new DBAgent();
	    PreparedStatement ps = null;
		ResultSet rs = null;
		try {
			Connection conn = tx.open();

			// Same string as _FIND_SIGNAL_MESSAGE_BY_WHERE_STRING_STATEMENT; conditions must be
			// appended before the subquery is closed below.
			String sql = _sqlSet[1];
			
			int nCond = qc.getSize();
			if (nCond > 0) {
				for (int n=0 ; n<nCond ; n++) {
					if (qc.getField(n).equalsIgnoreCase("status") && ((Integer) qc.getValue(n)).intValue() == -1)
						sql = new StringBuffer().append(sql).append(" AND ").append(qc.getField(n)).append(" < ?").toString();	
					else
						sql = new StringBuffer().append(sql).append(" AND ").append(qc.getField(n)).append(" = ?").toString();
				}
			}
			
			// ROWNUM is capped inside the subquery and LINE filtered outside it because a ROWNUM
			// lower bound at the same level cannot skip rows in Oracle; end caps the inner query
			// and start sets the outer floor.
			sql = new StringBuffer().append(sql).append(" AND ROWNUM <= ?) ").toString();
			sql = new StringBuffer().append(sql).append(" WHERE LINE >= ?").toString();			
	
			ps = conn.prepareStatement(sql);
			ps.setString(1, fromDate);
			ps.setString(2, toDate);
	
			// n is declared outside the loop so it ends at nCond, also 0 when there are no
			// conditions, putting end right after the last condition and start after that, e.g.
			// one condition binds end at 4 and start at 5.
			int n = 0;
			if (nCond > 0) {
				for(n=0 ; n < nCond ; n++) {
					Object value = qc.getValue(n);
					if (value instanceof String) {
						ps.setString(n+3, (String) value);
					} else if (value instanceof Integer) {
						ps.setInt(n+3, ((Integer)value).intValue());
					}
				}
			}
	
			ps.setInt(n+3, end);
			ps.setInt(n+4, start);
			
			rs = ps.executeQuery();
	
			// Reference rows are read through the ref DAO's single-argument findObjects, not
			// through conn.
			Eb3RefToMessageOracleDAO refDAO = new Eb3RefToMessageOracleDAO();
			
			while (rs.next()) {
				String obid = rs.getString("obid");
	
					Eb3Message msg = new Eb3Message(1.1);
					Messaging messaging = new Messaging(MxsConstants.NS_EB3, msg.getSOAPNamespace());
					msg.setSOAPHeaderEntry(messaging);
	
					SignalMessage signalMessage = new SignalMessage(MxsConstants.NS_EB3);
	
					MessageInfo messageInfo = new MessageInfo(MxsConstants.NS_EB3);
					signalMessage.setMessageInfo(messageInfo);
					
					signalMessage.setUserComment(rs.getString("user_comment"));
					
					
					signalMessage.setObid(obid);
					
					messageInfo.setMessageId(rs.getString("message_id"));
					messageInfo.setRefToMessageId(rs.getString("ref_to_message_id"));
					messageInfo.setTimestamp(new Timestamp(MxsConstants.NS_EB3, rs.getTimestamp("msg_timestamp").getTime()));
					msg.setBoundFor(rs.getInt("bound_for"));
	
					int type = rs.getInt("type");
	
					// Type 0 rebuilds a pull request with its mpc_uri, 2 a receipt, and 1 an error
					// list holding at most the one stored error; other values leave the signal
					// with none of these.
					if (type == 0) {
						PullRequest pullRequest = new PullRequest(MxsConstants.NS_EB3);
						pullRequest.setMpc(rs.getString("mpc_uri"));
						signalMessage.setPullRequest(pullRequest);
					} else if (type == 2) {
						Receipt receipt = new Receipt(MxsConstants.NS_EB3);
						signalMessage.setReceipt(receipt);
					} else if (type == 1) {
						ArrayList errors = new ArrayList();
						if(rs.getString("error_code") != null) {
							kr.co.zalsatix.mxs.ebms3.model.Error err = new kr.co.zalsatix.mxs.ebms3.model.Error(rs.getString("error_code"), rs.getInt("severity"), rs.getInt("error_category"));
							errors.add(err);	
						}
						signalMessage.setErrors(errors);
					}
	
					msg.setStatus(rs.getInt("status"));
					
					
					// Restores the message obid written by the insert: bundle_obid for bundle
					// members, otherwise the signal's own obid.
					String bundleObid = rs.getString("bundle_obid");
					
					
					if(bundleObid != null)
						msg.setObid(bundleObid);
					else
						msg.setObid(signalMessage.getObid());
					
					
					// 1 was written when the signal had references at insert time; only then is
					// the reference table queried.
					int refYN = rs.getInt("ref_to_message_yn");
					if (refYN == 1) {
						QueryCondition qc1 = new QueryCondition();
						qc1.add("referrer_obid", obid);
						ArrayList refs = refDAO.findObjects(qc1);
						signalMessage.setRefToMessageVOs(refs);
					}
	
					String msgFilePath = rs.getString("message_file_path");
					msg.setMessageFilePath(msgFilePath);
					
	
					// Registers the signal under its stored type.
					messaging.addSignalMessage(rs.getInt("type"), signalMessage);
					list.add(msg);
			}
				
			tx.commit();
		}
			catch (BfPersistenceException e) {
				tx.rollback(e);
				throw new MxsDAOException(1007, e);
			}
			catch (SQLException e) {
				e.printStackTrace();
				tx.rollback(e);
				throw new MxsDAOException(1010, e);
			}
			finally {
				
				if (rs != null) {
					try {
						rs.close();
					} catch (SQLException e) {
					}
				}
				
				if (ps != null) {
					try {
						ps.close();
					} catch (SQLException e) {
					}
				}
				tx.close();
			}
		
		return list;
	}
	
	/**
	 * Single-column update on this table, delegated to MxsDAO.
	 */
	public boolean updateObject(
		String obid, String field, Object value) throws MxsDAOException {
		return super.updateObject(_tableName, obid, field, value);
	}
	
	public boolean updateObject(
		String obid, String field, Object value, Connection conn) 
		throws MxsDAOException {
		return super.updateObject(_tableName, obid, field, value, conn);
	}

	/**
	 * Updates the rows, then overwrites the content file at the stored path, committing only after
	 * both; a file error rolls the rows back and is wrapped as 1008, as is a persistence error.
	 * Content is required, as for the insert.
	 */
	public boolean updateObject(MxsObject obj) throws MxsDAOException {
		
		if (!(obj instanceof Eb3Message)) 
			throw new MxsDAOException(1005);
			
		Eb3Message msg = (Eb3Message) obj;
		
		BfFile msgFile = msg.getContent();
		
		if (msgFile == null)
			throw new MxsDAOException(1014);
		
		DBAgent tx = new DBAgent();
		
		try {
			Connection conn = tx.open();	
			
			updateObject(msg, conn);
			
			String orgPath = msg.getMessageFilePath();
			MxsFileManager fm = MxsFileManager.getInstance();
			// The path itself is not changed; the new content replaces the file at the path the
			// message already holds.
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
		}
		finally {
			tx.close();
		}
		
		return true;
	}

	/**
	 * Deletes every signal row and its references, and deletes the content file only when the
	 * message obid equals the obid of getSignalMessage(), the case in which that signal's row was
	 * written with a null bundle_obid; the file goes before the commit.
	 */
	public boolean deleteObject(MxsObject obj) throws MxsDAOException {
		
		if (!(obj instanceof Eb3Message)) 
			throw new MxsDAOException(1005);
			
		Eb3Message msg = (Eb3Message) obj;
		DBAgent tx = new DBAgent();
			
		try {
			Connection conn = tx.open();
			deleteObject(msg, conn);
			if (msg.getSignalMessage().getObid().equals(msg.getObid())) {
				MxsFileManager fm = MxsFileManager.getInstance();
				fm.delete(msg.getMessageFilePath());
			}
			tx.commit();
		} catch (BfPersistenceException e) {
			tx.rollback(e);
			throw new MxsDAOException(1009, e);
		} catch (MxsDAOException e) {
			tx.rollback(e);
			throw e;
		}
		finally {
			tx.close();
		}
		
		return true;
	}	

	/**
	 * Writes one row per signal message on the shared connection without committing. Each signal's
	 * references are inserted first, then its row with ref_to_message_yn 1 when there are any,
	 * e.g. two references give 1 while none or a null list give 0.
	 */
	public boolean insertObject(MxsObject obj, Connection conn) throws MxsDAOException {
		if (!(obj instanceof Eb3Message))
			throw new MxsDAOException(1005);

		Eb3Message msg = (Eb3Message) obj;
		PreparedStatement ps = null;
		
		try {
			ps = conn.prepareStatement(_INSERT_SIGNAL_MESSAGE_STATEMENT);
			Enumeration e = msg.getSignalMessages().elements();
			Eb3RefToMessageOracleDAO refDAO = new Eb3RefToMessageOracleDAO(); 
			
			while(e.hasMoreElements()) {
				SignalMessage sigMsg = (SignalMessage) e.nextElement();
					
				// The statement is reused for every signal, so the previous signal's parameters
				// are cleared.
				ps.clearParameters();
				ArrayList refs = sigMsg.getRefToMessageVOs();
				if (refs == null) refs = new ArrayList();
				
				for (int i=0 ; i<refs.size() ; i++) {
					RefToMessageVO refVO = (RefToMessageVO) refs.get(i);
					refDAO.insertObject(refVO, conn);
				}
				
				ps.setString(1, sigMsg.getObid());
				ps.setString(2, msg.getCreatedBy());
				ps.setString(3, sigMsg.getMessageId());
				ps.setString(4, sigMsg.getMessageRefId());
				// The signal's timestamp is converted to milliseconds and stored as a SQL
				// timestamp.
				ps.setTimestamp(5, new java.sql.Timestamp(sigMsg.getMessageTimestamp().toDate().getTime()));
				ps.setInt(6, msg.getBoundFor());
				ps.setInt(7, sigMsg.getType());
				ps.setString(8, sigMsg.getMpcId());
				// Status, bound_for, created_by and the file path come from the enclosing message,
				// so every signal row of one message shares them.
				ps.setInt(9, msg.getStatus());
				
				// bundle_obid stays null for the signal whose obid is the message obid and holds
				// the message obid for every other signal; the find methods reverse this.
				if(msg.getObid().equals(sigMsg.getObid()))
					ps.setString(10, null);
				else
					ps.setString(10, msg.getObid());
				
				ps.setInt(11, refs.size() > 0 ? 1:0);
				
				ps.setString(12, msg.getMessageFilePath());
				
				ps.setString(13, sigMsg.getUserComment());
				
				// Only the first error is stored. Severity is coded failure=2, warning=1, anything
				// else 0, and category Content=1, Communication=2, Unpackaging=3, Processing=4,
				// anything else 0, all compared case-insensitively; e.g. a warning in Processing
				// stores 1 and 4.
				if(sigMsg.getErrors() != null && sigMsg.getErrors().size() > 0) {
					kr.co.zalsatix.mxs.ebms3.model.Error err = (kr.co.zalsatix.mxs.ebms3.model.Error) sigMsg.getErrors().get(0);
					ps.setString(14, err.getErrorCode());

					if(err.getSeverity().equalsIgnoreCase("failure"))
						ps.setInt(15, 2);
					else if(err.getSeverity().equalsIgnoreCase("warning"))
						ps.setInt(15, 1);
					else
						ps.setInt(15, 0);

					if(err.getCategory().equalsIgnoreCase("Content"))
						ps.setInt(16, 1);
					else if(err.getCategory().equalsIgnoreCase("Communication"))
						ps.setInt(16, 2);
					else if(err.getCategory().equalsIgnoreCase("Unpackaging"))
						ps.setInt(16, 3);
					else if(err.getCategory().equalsIgnoreCase("Processing"))
						ps.setInt(16, 4);
					else
						ps.setInt(16, 0);
				}
				else {
					// Signals without errors store a null code and 0 for severity and category.
					ps.setString(14, null);
					ps.setInt(15, 0);
					ps.setInt(16, 0);
				}
				
				ps.executeUpdate();
			}
		} 
		catch (SQLException e) {
			e.printStackTrace();
			throw new MxsDAOException(1010, e);
		}
		finally {
			if (ps != null)
				try {
					ps.close();
				} catch (SQLException e) {
				}
		} 
		return true;
	}
	
	/**
	 * Rewrites each signal's row, matched by its obid, with the same column mapping as the insert
	 * shifted one position earlier; references are neither written nor removed here, while
	 * ref_to_message_yn is recomputed from the current list. No commit.
	 */
	public boolean updateObject(MxsObject obj, Connection conn) 
		throws MxsDAOException {
		
		if (!(obj instanceof Eb3Message)) 
			throw new MxsDAOException(1005);
			
		Eb3Message msg = (Eb3Message) obj;
		
		PreparedStatement ps = null;
		
			try {
				ps = conn.prepareStatement(_UPDATE_SIGNAL_MESSAGE_STATEMENT);
		
			Enumeration e = msg.getSignalMessages().elements();
			Eb3RefToMessageOracleDAO refDAO = new Eb3RefToMessageOracleDAO();
			
			while(e.hasMoreElements()) {
				SignalMessage sigMsg = (SignalMessage) e.nextElement();
				ps.clearParameters();
				
				ArrayList refs = sigMsg.getRefToMessageVOs();
				if (refs == null) refs = new ArrayList();
				
				ps.setString(1, msg.getModifiedBy());
				ps.setString(2, sigMsg.getMessageId());
				ps.setString(3, sigMsg.getMessageRefId());
				ps.setTimestamp(4, new java.sql.Timestamp(sigMsg.getMessageTimestamp().toDate().getTime()));
				ps.setInt(5, msg.getBoundFor());
				ps.setInt(6, sigMsg.getType());
				ps.setString(7, sigMsg.getMpcId());
				ps.setInt(8, msg.getStatus());				
	
				if(msg.getObid().equals(sigMsg.getObid()))
					ps.setString(9, null);
				else
					ps.setString(9, msg.getObid());
				
				ps.setInt(10, refs.size() > 0 ? 1:0);				
				
				ps.setString(11, msg.getMessageFilePath());
				
				ps.setString(12, sigMsg.getUserComment());
				
				if(sigMsg.getErrors() != null && sigMsg.getErrors().size() > 0) {
					kr.co.zalsatix.mxs.ebms3.model.Error err = (kr.co.zalsatix.mxs.ebms3.model.Error) sigMsg.getErrors().get(0);
					ps.setString(13, err.getErrorCode());

					if(err.getSeverity().equalsIgnoreCase("failure"))
						ps.setInt(14, 2);
					else if(err.getSeverity().equalsIgnoreCase("warning"))
						ps.setInt(14, 1);
					else
						ps.setInt(14, 0);

					if(err.getCategory().equalsIgnoreCase("Content"))
						ps.setInt(15, 1);
					else if(err.getCategory().equalsIgnoreCase("Communication"))
						ps.setInt(15, 2);
					else if(err.getCategory().equalsIgnoreCase("Unpackaging"))
						ps.setInt(15, 3);
					else if(err.getCategory().equalsIgnoreCase("Processing"))
						ps.setInt(15, 4);
					else
						ps.setInt(15, 0);
				}
				else {
					ps.setString(13, null);
					ps.setInt(14, 0);
					ps.setInt(15, 0);
				}	
				
				// The signal's obid selects the row; a signal without a stored row updates
				// nothing.
				ps.setString(16, sigMsg.getObid());
				
				ps.executeUpdate();
			}
		} catch (SQLException e) {
			throw new MxsDAOException(1010, e);
		}
		finally {
			if (ps != null)
				try {
					ps.close();
				} catch (SQLException e) {
				}
		}
		return true;
	}
	
	/**
	 * Removes each signal's row and then its listed references through the same connection; the
	 * content file and the commit are left to the caller.
	 */
	public boolean deleteObject(MxsObject obj, Connection conn) 
		throws MxsDAOException {
		_logger.debug("==> deleteObject(MxsObject obj, Connection conn)");
		
		if (!(obj instanceof Eb3Message)) 
			throw new MxsDAOException(1005);
			
		Eb3Message msg = (Eb3Message) obj;
		
		PreparedStatement ps = null;
		
		try {
			ps = conn.prepareStatement(_DELETE_SIGNAL_MESSAGE_STATEMENT);
			
			Enumeration e = msg.getSignalMessages().elements();
			Eb3RefToMessageOracleDAO refDAO = new Eb3RefToMessageOracleDAO();
			while(e.hasMoreElements()) {
				SignalMessage sigMsg = (SignalMessage) e.nextElement();					
				ps.clearParameters();
				ps.setString(1, sigMsg.getObid());
				ps.executeUpdate();
				
				// References come from the in-memory signal rather than a query, so they are
				// removed only if they were loaded, as the find methods do when ref_to_message_yn
				// is 1.
				ArrayList refs = sigMsg.getRefToMessageVOs();
				if (refs == null) refs = new ArrayList();
				
				for (int i=0 ; i<refs.size() ; i++) {
					RefToMessageVO refVO = (RefToMessageVO) refs.get(i);
					refDAO.deleteObject(refVO, conn);
					_logger.debug(new StringBuffer().append("delete Refs Obid =").append(refVO.getObid()).toString());
				}
			}
		} catch (SQLException e) {
			e.printStackTrace();
			throw new MxsDAOException(1010, e);
		}
		finally {
			if (ps != null)
				try {
					ps.close();
				} catch (SQLException e) {
				}
		}
		
		_logger.debug("<== deleteObject(MxsObject obj, Connection conn)");
		
		return true;
	}
	
	/**
	 * Builds SELECT * with one equality test per condition and maps only the first returned row;
	 * with no conditions the whole table is read and its first row used. Returns null when nothing
	 * matches.
	 */
	public MxsObject findObject(QueryCondition qc, Connection conn)
		throws MxsDAOException {
		Eb3Message msg = null;
		PreparedStatement ps = null;
		ResultSet rs = null;
		
		try {
			String sql = _FIND_SIGNAL_MESSAGE_STATEMENT;
			
			// The first condition opens the WHERE clause and each later one is joined with AND,
			// e.g. obid and status give WHERE obid = ? AND status = ?.
			String WHERE_OR_AND = " WHERE ";
			int nCond = qc.getSize();
			if (nCond > 0) {
				for (int n=0 ; n<nCond ; n++) {
					sql = new StringBuffer().append(sql).append(WHERE_OR_AND).append(qc.getField(n)).append(" = ?").toString();
					WHERE_OR_AND = " AND ";
				}
			}
			
			// Placeholders start at 1 here because no date range precedes the conditions.
			ps = conn.prepareStatement(sql);
			if (nCond > 0) {
				for(int n=0 ; n < nCond ; n++) {
					Object value = qc.getValue(n);
					if (value instanceof String) {
						ps.setString(n+1, (String) value);
					} else if (value instanceof Integer) {
						ps.setInt(n+1, ((Integer)value).intValue());
					}
				}
			}
			
			rs = ps.executeQuery();
			Eb3RefToMessageOracleDAO refDAO = new Eb3RefToMessageOracleDAO();
			
			if (rs.next()) {
				String obid = rs.getString("obid");
				String bundleObid = rs.getString("bundle_obid");
				
				
				msg = new Eb3Message(1.1);
				Messaging messaging = new Messaging(MxsConstants.NS_EB3, msg.getSOAPNamespace());
				msg.setSOAPHeaderEntry(messaging);
				
				SignalMessage signalMessage = new SignalMessage(MxsConstants.NS_EB3);
				
				MessageInfo messageInfo = new MessageInfo(MxsConstants.NS_EB3);
				signalMessage.setMessageInfo(messageInfo);
				
				signalMessage.setUserComment(rs.getString("user_comment"));

				signalMessage.setObid(obid);

				messageInfo.setMessageId(rs.getString("message_id"));
				messageInfo.setRefToMessageId(rs.getString("ref_to_message_id"));
				// msg_timestamp is converted to epoch milliseconds for the model Timestamp.
				messageInfo.setTimestamp(new Timestamp(MxsConstants.NS_EB3, rs.getTimestamp("msg_timestamp").getTime()));
				
				msg.setBoundFor(rs.getInt("bound_for"));
				
				int type = rs.getInt("type");
				
				if (type == 0) {
					PullRequest pullRequest = new PullRequest(MxsConstants.NS_EB3);
					pullRequest.setMpc(rs.getString("mpc_uri"));
					signalMessage.setPullRequest(pullRequest);
				} else if (type == 2) {
					Receipt receipt = new Receipt(MxsConstants.NS_EB3);
					signalMessage.setReceipt(receipt);
				} else if (type == 1) {
					ArrayList errors = new ArrayList();
					if(rs.getString("error_code") != null) {
						kr.co.zalsatix.mxs.ebms3.model.Error err = new kr.co.zalsatix.mxs.ebms3.model.Error(rs.getString("error_code"), rs.getInt("severity"), rs.getInt("error_category"));
						errors.add(err);
					}
					signalMessage.setErrors(errors);
				}

				msg.setStatus(rs.getInt("status"));
				
				if(bundleObid != null)
					msg.setObid(bundleObid);
				else
					msg.setObid(signalMessage.getObid());
				
				int refYN = rs.getInt("ref_to_message_yn");
				
				if (refYN == 1) {
					QueryCondition qc1 = new QueryCondition();
					qc1.add("referrer_obid", obid);
					ArrayList list = refDAO.findObjects(qc1);
					signalMessage.setRefToMessageVOs(list);
				}
				
				// The file path is only recorded; loading the file is left to callers such as
				// findObject(qc).
				String msgFilePath = rs.getString("message_file_path");
				msg.setMessageFilePath(msgFilePath);
				messaging.addSignalMessage(rs.getInt("type"), signalMessage);
			}
		} catch (SQLException e) {
			e.printStackTrace();
			throw new MxsDAOException(1010, e);
		}
		finally {
			if (rs != null)
				try {
					rs.close();
				} catch (SQLException e) {
				}
				if (ps != null)
					try {
						ps.close();
					} catch (SQLException e) {
					}			
		}
		return msg;
	}

	/**
	 * Same SQL building and row mapping as findObject(qc, conn), but every row becomes its own
	 * Eb3Message holding one signal, in result order; an empty list means no match.
	 */
	public ArrayList findObjects(QueryCondition qc, Connection conn) 
		throws MxsDAOException {
		_logger.debug("==> Eb3SignalMessageOracleDAO, findObjects(QueryCondition qc, Connection conn)");
		ArrayList list = new ArrayList();
		PreparedStatement ps = null;
		ResultSet rs = null;
		
		try {
			String sql = _FIND_SIGNAL_MESSAGE_STATEMENT;
			
			String WHERE_OR_AND = " WHERE ";
			int nCond = qc.getSize();
			if (nCond > 0) {
				for (int n=0 ; n<nCond ; n++) {
					sql = new StringBuffer().append(sql).append(WHERE_OR_AND).append(qc.getField(n)).append(" = ?").toString();
					WHERE_OR_AND = " AND ";
				}
			}
			
			ps = conn.prepareStatement(sql);
			if (nCond > 0) {
				for(int n=0 ; n < nCond ; n++) {
					Object value = qc.getValue(n);
					if (value instanceof String) {
						ps.setString(n+1, (String) value);
					} else if (value instanceof Integer) {
						ps.setInt(n+1, ((Integer)value).intValue());
					}
				}
			}
			
			rs = ps.executeQuery();
			Eb3RefToMessageOracleDAO refDAO = new Eb3RefToMessageOracleDAO();
			while (rs.next()) {
				String obid = rs.getString("obid");
				String bundleObid = rs.getString("bundle_obid");
				
				Eb3Message msg = new Eb3Message(1.1);
				Messaging messaging = new Messaging(MxsConstants.NS_EB3, msg.getSOAPNamespace());
				msg.setSOAPHeaderEntry(messaging);	
				SignalMessage signalMessage = new SignalMessage(MxsConstants.NS_EB3);
				MessageInfo messageInfo = new MessageInfo(MxsConstants.NS_EB3);
				signalMessage.setMessageInfo(messageInfo);				
				signalMessage.setUserComment(rs.getString("user_comment"));
				signalMessage.setObid(obid);
				messageInfo.setMessageId(rs.getString("message_id"));
				messageInfo.setRefToMessageId(rs.getString("ref_to_message_id"));
				messageInfo.setTimestamp(new Timestamp(MxsConstants.NS_EB3, rs.getTimestamp("msg_timestamp").getTime()));			
				msg.setBoundFor(rs.getInt("bound_for"));
				int type = rs.getInt("type");

				if (type == 0) {
					PullRequest pullRequest = new PullRequest(MxsConstants.NS_EB3);
					pullRequest.setMpc(rs.getString("mpc_uri"));
					signalMessage.setPullRequest(pullRequest);
				} else if (type == 2) {
					Receipt receipt = new Receipt(MxsConstants.NS_EB3);
					signalMessage.setReceipt(receipt);
				} else if (type == 1) {
					ArrayList errors = new ArrayList();
					if(rs.getString("error_code") != null) {
						kr.co.zalsatix.mxs.ebms3.model.Error err = new kr.co.zalsatix.mxs.ebms3.model.Error(rs.getString("error_code"), rs.getInt("severity"), rs.getInt("error_category"));
						errors.add(err);
					}
					signalMessage.setErrors(errors);
				}

				msg.setStatus(rs.getInt("status"));
				
				if(bundleObid != null)
					msg.setObid(bundleObid);
				else
					msg.setObid(signalMessage.getObid());
				
				int refYN = rs.getInt("ref_to_message_yn");
				
				if (refYN == 1) {
					QueryCondition qc1 = new QueryCondition();
					qc1.add("referrer_obid", obid);
					ArrayList reflist = refDAO.findObjects(qc1);
					signalMessage.setRefToMessageVOs(reflist);
				}			
				
				String msgFilePath = rs.getString("message_file_path");
				msg.setMessageFilePath(msgFilePath);
				
				messaging.addSignalMessage(rs.getInt("type"), signalMessage);
				list.add(msg);
			}
		} catch (SQLException e) {
			throw new MxsDAOException(1010, e);
		}
		finally {
			if (rs != null)
				try {
					rs.close();
				} catch (SQLException e) {
				}
				if (ps != null)
					try {
						ps.close();
					} catch (SQLException e) {
					}			
		}
		_logger.debug("<== Eb3SignalMessageOracleDAO, findObjects(QueryCondition qc, Connection conn)");
		return list;
	}	

}
