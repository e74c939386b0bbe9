/*
 * Stores and loads ebMS 3 signal messages (pull requests, errors and receipts) in one PostgreSQL
 * table. Each message's raw content is kept as a file through MxsFileManager, and its
 * reference-to-message entries go through Eb3RefToMessagePgsqlDAO. The public methods without a
 * Connection open a DBAgent transaction, call the matching Connection overload and commit; on
 * failure they roll back and raise an MxsDAOException, and insert also deletes the file it saved.
 * An Eb3Message may carry several signal messages: each becomes its own row, and the rows of a
 * bundle point at the bundle's obid through bundle_obid. Reads rebuild a Messaging header per row
 * from the type code, and findObject regroups bundled rows and attaches content.
 */
package kr.co.zalsatix.mxs.ebms3.dao.pgsql;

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

/*
type : 0 / PullRequest,
	   1 : Error
	   2 : Receipt
 */
public class Eb3SignalMessagePgsqlDAO extends MxsDAO {

	private static final Logger _logger = Logger.getLogger(Eb3SignalMessagePgsqlDAO.class);
	
	/**
	 * Every statement in this class targets this table, including the count SQL that countObject
	 * builds for itself.
	 */
	private static String _tableName = "bf_mxs_eb30_signal_message";
	
	/**
	 * Sixteen placeholders in column order; insertObject(MxsObject, Connection) binds them by
	 * position 1 to 16, so adding a column means shifting every later index there.
	 */
	public static String _INSERT_SIGNAL_MESSAGE_STATEMENT = new StringBuffer().append("INSERT INTO ")
			.append(_tableName)
			.append(" (obid, created_by, message_id, ref_to_message_id, msg_timestamp, ")
			.append(" bound_for, type, mpc_uri, status, bundle_obid, ref_to_message_yn, ")
			.append(" message_file_path, user_comment, error_code, severity, error_category) ")
			.append(" VALUES (?, ?, ?, ?, ?,")
			.append(" \t\t?, ?, ?, ?, ?, ?,")
			.append("\t\t\t?, ?, ?, ?, ?)").toString();

	public static String _FIND_SIGNAL_MESSAGE_COUNT_BY_WHERE_STRING_STATEMENT = new StringBuffer().append("SELECT COUNT(*) as CNT from ")
			.append(_tableName).toString();
	
	/**
	 * Base select for the Connection overloads of findObject and findObjects, which append one
	 * equality per condition, and entry 0 of _sqlSet.
	 */
	public static String _FIND_SIGNAL_MESSAGE_STATEMENT = new StringBuffer().append("SELECT * FROM ")
			.append(_tableName).toString();
	
	/**
	 * Used by findMessages. The two parameters are 'YYYY-MM-DD' strings, and adding 23:59:59.99999
	 * to the second makes the whole end day part of the range. Callers append AND filters, then
	 * ORDER BY, LIMIT and OFFSET.
	 */
	public static String _FIND_SIGNAL_MESSAGE_BY_WHERE_STRING_STATEMENT = new StringBuffer()
			.append("SELECT obid, message_id, ref_to_message_id, msg_timestamp,  bound_for, type, mpc_uri, status, bundle_obid, ref_to_message_yn,  ")
			.append("message_file_path, user_comment, error_code, severity, error_category ")
			.append("     FROM ").append(_tableName).append(" A  ")
			.append("    WHERE msg_timestamp between TO_DATE (?, 'YYYY-MM-DD') ")
			.append("          AND TO_DATE (?, 'YYYY-MM-DD') + time '23:59:59.99999' ")
			.toString();
	
	/**
	 * Indexed by executeQuery's sqlNo: 0 is a single-message lookup and 1 a dated, paged search;
	 * its length bounds the accepted numbers.
	 */
	private static String[] _sqlSet = {_FIND_SIGNAL_MESSAGE_STATEMENT, _FIND_SIGNAL_MESSAGE_BY_WHERE_STRING_STATEMENT};
	
	/**
	 * Fifteen SET parameters, then obid as the sixteenth; modified_on is set by the database and
	 * not bound.
	 */
	public static String _UPDATE_SIGNAL_MESSAGE_STATEMENT = new StringBuffer().append("UPDATE ")
			.append(_tableName).append(" SET modified_by=?, modified_on = CURRENT_TIMESTAMP,")
			.append(" message_id=?, ref_to_message_id=?, msg_timestamp=?, ")
			.append(" bound_for=?, type=?, mpc_uri=?, status = ?, bundle_obid=?, ref_to_message_yn=?, ")
			.append(" message_file_path=?, user_comment=?, error_code=?, severity=?, error_category=? ")
			.append(" WHERE obid=?").toString();

	/**
	 * Removes one row per call; deleteObject(MxsObject, Connection) deletes the reference entries
	 * separately.
	 */
	public static String _DELETE_SIGNAL_MESSAGE_STATEMENT = new StringBuffer().append("DELETE FROM ")
			.append(_tableName).append(" WHERE obid=?").toString();
	
	/**
	 * @see kr.co.zalsatix.mxs.dao.MxsDAO#insertObject(MxsObject)
	 */
	@Override
	public boolean insertObject(MxsObject obj) throws MxsDAOException {
		
		// Any other MxsObject is rejected with code 1005 before anything is written.
		if (!(obj instanceof Eb3Message)) {
			throw new MxsDAOException(1005);
		}
		
		Eb3Message msg = (Eb3Message) obj;
		
		BfFile msgFile = msg.getContent();
		
		// The content is required because it is saved before the rows, and its path is stored in
		// every row.
		if (msgFile == null) {
			throw new MxsDAOException(1014);
		}
		
		MxsFileManager fm = MxsFileManager.getInstance();
		
		String msgFilePath = "";
		
		// 메시지 파일 저장
		try {
			// The file is written first so its path can be set on the message and bound as
			// message_file_path; a file failure stops here with code 1012, before any transaction
			// is opened.
			EbmsFileSaveStrategy ebmsFss = new EbmsFileSaveStrategy(fm.getRootDir(), fm.getNumFiles());
			msgFilePath = fm.save(msgFile,ebmsFss);
		} catch (BfFileException e) {
			throw new MxsDAOException(1012, e);
		}
		
		msg.setMessageFilePath(msgFilePath);
		
		DBAgent tx = new DBAgent();
		
		try {
			Connection conn = tx.open();
			
			// Signal rows and reference rows are inserted on this one connection, so the single
			// commit covers all of them.
			insertObject(msg, conn);
			
			tx.commit();
			
		} catch (BfPersistenceException e) {
			tx.rollback(e);
			
			// DB 트랜잭션이 roll back되었으므로 파일시스템에 저장된 파일도 삭제한다.
			fm.delete(msgFilePath);
			
			// Database failures become code 1006, while MxsDAOExceptions from the inner insert
			// pass through unchanged after the same cleanup.
			throw new MxsDAOException(1006, e);
		} catch (MxsDAOException e) {
			tx.rollback(e);
			
			// DB 트랜잭션이 roll back되었으므로 파일시스템에 저장된 파일도 삭제한다.
			fm.delete(msgFilePath);

			throw e;
		}
		finally {
			// Runs on every path, including after rollback.
			tx.close();
		}
		
		return true;
	}

	/**
	 * @see kr.co.zalsatix.mxs.dao.MxsDAO#findObject(QueryCondition)
	 */
	@Override
	public MxsObject findObject(QueryCondition qc) throws MxsDAOException {
		_logger.debug("==> Eb3SignalMessageOracleDAO, findObject(QueryCondition qc)");
		DBAgent tx = new DBAgent();
		
		Eb3Message msg = null;
		
		try {
			Connection conn = tx.open();
			
            // Loads only the first matching row; the message obid is that row's bundle_obid when
            // one is set, otherwise the row's own obid.
            msg = (Eb3Message) findObject(qc, conn);

            if (msg != null) {
            	// Differing obids mean the row belongs to a bundle, so all signals of that bundle
            	// are gathered. Example: a row with obid S2 and bundle_obid B gives message obid
            	// B, and the queries below load every row with bundle_obid B plus the row whose
            	// own obid is B.
            	if (!msg.getObid().equals(msg.getSignalMessage().getObid())) {
        			QueryCondition qc1 = new QueryCondition();
        			qc1.add("bundle_obid", msg.getObid());

        			// Rows naming the bundle in bundle_obid. The second query adds the row whose
        			// own obid is the bundle obid, which the insert stored with a null
        			// bundle_obid.
        			ArrayList list = findObjects(qc1, conn);
        			QueryCondition qc2 = new QueryCondition();
        			qc2.add("obid", msg.getObid());
        			list.addAll(findObjects(qc2, conn));
       				// Cleared because the signal read first is also in the list, so it would
       				// otherwise be added twice.
       				msg.getSignalMessages().clear();

    				for (int i=0; i<list.size(); i++) {
           				Eb3Message ebMsg = (Eb3Message) list.get(i);
           				SignalMessage sigMsg = ebMsg.getSignalMessage();
           				msg.getMessaging().addSignalMessage(sigMsg.getType(), sigMsg);
    				}

        			// Looks up a user message with the same bundle_obid condition; when one is
        			// found, its user message, content, content type and payload containers are
        			// copied onto the result.
        			Eb3UserMessagePgsqlDAO userDAO = new Eb3UserMessagePgsqlDAO();
        			
           			Eb3Message ebMsg = (Eb3Message) userDAO.findObject(qc1, conn);
           			
           			if (ebMsg != null) {
           				msg.getMessaging().setUserMessage(ebMsg.getUserMessage());
               			msg.setContent(ebMsg.getContent());
               			msg.setContentType(ebMsg.getContentType());
    					msg.setPayloadContainers(ebMsg.getPayloadContainers());
           			}
           			// Bundled SignalMessage인 경우 본문 메시지 파일을 파일시스템으로부터 읽어들인다.
           			else {
               			MxsFileManager fm = MxsFileManager.getInstance();
           				msg.setContent(fm.get(msg.getMessageFilePath()));
           			}
        		}
            	else {
            		// An unbundled signal reads its content from the path stored in its own row.
            		MxsFileManager fm = MxsFileManager.getInstance();
            		msg.setContent(fm.get(msg.getMessageFilePath()));
            	}
            }
			tx.commit();
		}
		catch (BfPersistenceException e) {
			tx.rollback(e);
			// Connection failures map to code 1007; when no row matched, null is returned and not
			// treated as an error.
			throw new MxsDAOException(1007, e);
		} catch (MxsDAOException e) {
			e.printStackTrace();
			tx.rollback(e);
			throw e;
		} finally {
			tx.close();
		}
		_logger.debug("<== Eb3SignalMessageOracleDAO, findObject(QueryCondition qc)");
		return msg;
	}

	/**
	 * @see kr.co.zalsatix.mxs.dao.MxsDAO#executeQuery(int, QueryCondition)
	 */
	@Override
	public ArrayList executeQuery(int sqlNo, QueryCondition qc) throws MxsDAOException {
		// Only 0 and 1, the indices of _sqlSet, are accepted; anything else fails with code 1016.
		if(sqlNo >= _sqlSet.length || sqlNo < 0) {
			throw new MxsDAOException(1016);
		}

		ArrayList list = new ArrayList();
		if(sqlNo == 0) {
			// Gives a list of zero or one message, without the bundle regrouping and content
			// loading of findObject(QueryCondition).
			return findMessage(qc);
		} else if(sqlNo == 1) {
			QueryCondition qc1 = new QueryCondition();
			
			int nCond = qc.getSize();
			String fromDate = "";
			String toDate = "";
			int start = 0;
			int end = 0;
			// Positional layout: values 0 and 1 are the from and to date strings, and values 2 and
			// 3 are the Integer start and end row numbers. Conditions from index 4 on become
			// filters, and fewer than four values give an empty list without querying.
			if (nCond >= 4) {
				fromDate = (String) qc.getValue(0);
				toDate = (String) qc.getValue(1);
				start = (Integer) qc.getValue(2);
				end = (Integer) qc.getValue(3);
				
				// Copies field and value pairs from index 4 on, so a condition of size 6 passes
				// two filters.
				for (int n=0; n<nCond-4; n++) {
					qc1.add(qc.getField(n+4), qc.getValue(n+4));
				}
				
				return findMessages(fromDate, toDate, start,end, qc1);
			}
			return list;
		}
		_logger.debug("<== Eb3SignalMessageOracleDAO, findObjects(int sqlNo, QueryCondition qc)");
		return list;
	}

	/**
	 * @see kr.co.zalsatix.mxs.dao.MxsDAO#findObjects(QueryCondition)
	 */
	@Override
	public ArrayList findObjects(QueryCondition qc) throws MxsDAOException {
		_logger.debug("==> Eb3SignalMessageOracleDAO, findObject(QueryCondition qc)");
		DBAgent tx = new DBAgent();
		ArrayList list = new ArrayList();
		
		try {

		    Connection conn = tx.open();
		    
		    // Delegates to the Connection overload inside its own transaction, and errors map as
		    // in findObject.
		    list = findObjects(qc, conn);

			tx.commit();
		}
		catch (BfPersistenceException e) {
			tx.rollback(e);
			throw new MxsDAOException(1007, e);
		} catch (MxsDAOException e) {
			tx.rollback(e);
			throw e;
		}
		finally {
			tx.close();
		}
		
		return list;
	}

	/**
	 * @see kr.co.zalsatix.mxs.dao.MxsDAO#countObject(QueryCondition)
	 */
	public int countObject(QueryCondition qc) throws MxsDAOException {
		int result = 0;
		
		DBAgent tx = new DBAgent();
		try {
			QueryCondition qc1 = new QueryCondition();
			
			// Same layout as executeQuery's sqlNo 1 without the paging values: two date strings
			// first, then the filters.
			int nCond = qc.getSize();
			String fromDate = "";
			String toDate = "";
			if (nCond >= 2) {
				fromDate = (String) qc.getValue(0);
				toDate = (String) qc.getValue(1);
				for (int n=0; n<nCond-2; n++) {
					qc1.add(qc.getField(n+2), qc.getValue(n+2));
				}
			}
			
			Connection conn = tx.open();
			
			PreparedStatement ps = null;
			
			String sql = new StringBuffer().append("SELECT COUNT(*) as CNT from ").append(_tableName).toString();
			// The date range is always in the WHERE clause, so every filter below is joined with
			// AND.
			sql = new StringBuffer().append(sql).append(" WHERE msg_timestamp between TO_DATE (?, 'YYYY-MM-DD') ")
            .append("and TO_DATE (?, 'YYYY-MM-DD') + time '23:59:59.99999' ").toString();
			
			nCond = qc1.getSize();
			
			if (nCond > 0) {
				for (int n=0; n<nCond; n++) {
					// A status filter with value -1 is written as 'status < ?' instead of an
					// equality, and the bound value is still the condition's own value. The cast
					// expects status values to be Integers.
					if (qc1.getField(n).equalsIgnoreCase("status") && (Integer)qc1.getValue(n) == -1) {
						sql = new StringBuffer().append(sql).append(" AND ").append(qc1.getField(n)).append(" < ?").toString();
					} else {
						sql = new StringBuffer().append(sql).append(" AND ").append(qc1.getField(n)).append(" = ?").toString();
					}
				}
			}

			// Field names go into the SQL text while values are bound. After the two dates, the
			// filter at 0-based position n is parameter n+3; only String and Integer values are
			// bound.
			ps = conn.prepareStatement(sql);
			ps.setString(1, fromDate);
			ps.setString(2, toDate);

			if (nCond > 0) {
				for (int n=0; n<nCond; n++) {
					Object value = qc1.getValue(n);
					if (value instanceof String) {
						ps.setString(n+3, (String) value);
					}
					else if (value instanceof Integer) {
						ps.setInt(n+3, (Integer)value);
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
			// Connection errors map to code 1007 and SQL errors to 1010.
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
	 * Runs findObject(QueryCondition, Connection) in its own transaction and returns the match as
	 * a list of zero or one element.
	 */
	private ArrayList findMessage (QueryCondition qc) throws MxsDAOException {
		ArrayList list = new ArrayList();
		
		DBAgent tx = new DBAgent();
		
		try {
			Connection conn = tx.open();
			
            Eb3Message msg = (Eb3Message) findObject(qc, conn);
			
			if (msg != null) {
				list.add(msg);
			}

			tx.commit();
		}
		catch (BfPersistenceException e) {
			tx.rollback(e);
			throw new MxsDAOException(1007, e);
		} catch (MxsDAOException e) {
			e.printStackTrace();
			tx.rollback(e);
			throw e;
		} finally {
			tx.close();
		}
		
		return list;
	}
	
   	/**
   	 * Runs the dated, filtered, paged search for executeQuery's sqlNo 1. It builds one Eb3Message
   	 * per row, each holding only that row's signal, and loads no content file.
   	 */
   	private ArrayList findMessages (String fromDate, String toDate, int start, int end, QueryCondition qc) throws MxsDAOException {
		ArrayList list = new ArrayList();
		DBAgent tx = new DBAgent();
		
		try {

		    Connection conn = tx.open();
		    
		    PreparedStatement ps = null;
		    String sql = _sqlSet[1];
		    
			int nCond = qc.getSize();
			
			if (nCond > 0) {
				for (int n=0; n<nCond; n++) {
					// Same filter rules as countObject, including 'status < ?' for a status value
					// of -1.
					if (qc.getField(n).equalsIgnoreCase("status") && (Integer)qc.getValue(n) == -1) {
						sql = new StringBuffer().append(sql).append(" AND ").append(qc.getField(n)).append(" < ?").toString();
					} else {
						sql = new StringBuffer().append(sql).append(" AND ").append(qc.getField(n)).append(" = ?").toString();
					}
				}
			}

			// Newest first; start is a 1-based row number, which is why the offset subtracts one.
			sql = new StringBuffer().append(sql).append(" order by msg_timestamp desc LIMIT ? OFFSET ? - 1").toString();
		    
		    ps = conn.prepareStatement(sql);
			ps.setString(1, fromDate);
			ps.setString(2, toDate);

			// Declared outside the loop because it ends equal to nCond, which places the two
			// paging parameters right after the filters.
			int n = 0;
			
			if (nCond > 0) {
				for (n=0; n<nCond; n++) {
					Object value = qc.getValue(n);
					if (value instanceof String) {
						ps.setString(n+3, (String) value);
					}
					else if (value instanceof Integer) {
						ps.setInt(n+3, (Integer)value);
					}
				}
			}

			// Example: start 11 and end 20 bind LIMIT 10 and OFFSET 11 - 1 = 10, returning rows 11
			// to 20; with no filters these are parameters 3 and 4.
			int val = end - start + 1;
			ps.setInt(n+3, val);
			ps.setInt(n+4, start);
			
			ResultSet rs = ps.executeQuery();
			
			Eb3RefToMessagePgsqlDAO refDAO = new Eb3RefToMessagePgsqlDAO();
			
			while(rs.next()) {
				String obid = rs.getString("obid");
				// Each row gets a fresh message of version 1.1 with its own Messaging header and
				// one SignalMessage.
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
	            
	           	// Type codes match the insert side. 0 builds a PullRequest with the stored MPC, 2
	           	// a Receipt, and 1 an error list; any other code leaves the signal without a body.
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
           			// Each row stores at most one error, so the list holds that error, or nothing
           			// when error_code is null.
           			if (rs.getString("error_code") != null) {
               			kr.co.zalsatix.mxs.ebms3.model.Error err = new kr.co.zalsatix.mxs.ebms3.model.Error(rs.getString("error_code"), 
           					rs.getInt("severity"), rs.getInt("error_category"));
               			errors.add(err);
           			}
               		signalMessage.setErrors(errors);
               	}
	            
	            msg.setStatus(rs.getInt("status"));
    			
        		// A non-null bundle_obid makes the message obid the bundle's, the same rule
        		// findObject(QueryCondition) relies on to detect bundles.
        		String bundleObid = rs.getString("bundle_obid");
        		if (bundleObid != null) {
            		msg.setObid(bundleObid);        			
        		} else {
        			msg.setObid(signalMessage.getObid());
        		}
        		
        		// Reference entries are loaded only for rows the insert flagged with 1.
        		int refYN = rs.getInt("ref_to_message_yn");
        		if (refYN == 1) {
        			QueryCondition qc1 = new QueryCondition();
        			qc1.add("referrer_obid", obid);
        			
        			ArrayList refs = refDAO.findObjects(qc1);
        			signalMessage.setRefToMessageVOs(refs);
        		}
        		
        		String msgFilePath = rs.getString("message_file_path");
        		msg.setMessageFilePath(msgFilePath);
        		
        		// The stored type code is the key under which the signal is added to Messaging.
        		messaging.addSignalMessage(rs.getInt("type"), signalMessage);

				list.add(msg);
			}
			tx.commit();
		}
		catch (BfPersistenceException e) {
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
	 * Updates one column of the row with this obid through MxsDAO's table-based updateObject.
	 */
	public boolean updateObject(String obid, String field, Object value) throws MxsDAOException {
		return super.updateObject(_tableName, obid, field, value);
	}

	public boolean updateObject(String obid, String field, Object value, Connection conn) throws MxsDAOException {
		return super.updateObject(_tableName, obid, field, value, conn);
	}

	/**
	 * 파일시스템 업데이트 시 단순히 동일 파일명으로 저장한다.
	 * 즉, 원본파일과 파일명이 같으면 덮어쓰기로 동작한다.
	 * 
	 * @see kr.co.zalsatix.mxs.dao.MxsDAO#updateObject(MxsObject)
	 */
	@Override
	public boolean updateObject(MxsObject obj) throws MxsDAOException {
		if (!(obj instanceof Eb3Message)) {
			throw new MxsDAOException(1005);
		}
		
		Eb3Message msg = (Eb3Message) obj;
		
		BfFile msgFile = msg.getContent();
		
		// Content is required because the file at the stored path is overwritten with it.
		if (msgFile == null) {
			throw new MxsDAOException(1014);
		}
		
		DBAgent tx = new DBAgent();
		
		try {
			Connection conn = tx.open();
			
			// Rows are updated before the file, so a failure while writing the file still rolls
			// back the row changes.
			updateObject(msg, conn);
			
			// The path comes from the message itself, so the message must already carry the path
			// of its saved file.
			String orgPath = msg.getMessageFilePath();
			MxsFileManager fm = MxsFileManager.getInstance();
			
			// 업데이트된 메시지 파일을 저장소에 저장
			fm.update(orgPath, msgFile);
			
			tx.commit();
		} catch (BfFileException e) {
			tx.rollback(e);
			// File and database failures both map to code 1008.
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
	 * 메시지를 삭제한다. Bundle되지 않은 SignalMessage인 경우에만 파일시스템상의 메시지 파일도 삭제한다.
	 * 
	 * @see kr.co.zalsatix.mxs.dao.MxsDAO#deleteObject(MxsObject)
	 */
	@Override
	public boolean deleteObject(MxsObject obj) throws MxsDAOException {

		if (!(obj instanceof Eb3Message)) {
			throw new MxsDAOException(1005);
		}

		Eb3Message msg = (Eb3Message) obj;
		DBAgent tx = new DBAgent();
		
		try {
			Connection conn = tx.open();
			
			// Removes every signal row of the message and their reference entries on this
			// connection.
			deleteObject(msg, conn);
			
			// In a bundle every row stores the same message_file_path, so the file is only removed
			// when the message is not a bundle.
			if (msg.getSignalMessage().getObid().equals(msg.getObid())) {
				MxsFileManager fm = MxsFileManager.getInstance();
				fm.delete(msg.getMessageFilePath());
			}
			
			tx.commit();
		} catch (BfPersistenceException e) {
			tx.rollback(e);
			// Database failures map to code 1009.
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
	 * @see kr.co.zalsatix.mxs.dao.MxsDAO#insertObject(MxsObject, Connection)
	 */
	@Override
	public boolean insertObject(MxsObject obj, Connection conn) throws MxsDAOException {
		if (!(obj instanceof Eb3Message)) {
			throw new MxsDAOException(1005);
		}

		Eb3Message msg = (Eb3Message) obj;
		
		try {
			PreparedStatement ps = null;
			
			// Works on the caller's connection and never commits; the caller's transaction decides
			// the outcome.
			ps = conn.prepareStatement(_INSERT_SIGNAL_MESSAGE_STATEMENT);

			// One row is written per signal message with a single prepared statement, and clearing
			// the parameters keeps values from the previous signal from carrying over.
			Enumeration e = msg.getSignalMessages().elements();
            Eb3RefToMessagePgsqlDAO refDAO = new Eb3RefToMessagePgsqlDAO();

			while (e.hasMoreElements()) {
            	SignalMessage sigMsg = (SignalMessage) e.nextElement();
            	ps.clearParameters();
            	
                ArrayList refs = sigMsg.getRefToMessageVOs();
                if (refs == null) {
                	refs = new ArrayList();
                }
                // Reference entries are inserted before the signal row, on the same connection; a
                // missing list is treated as empty.
                for (int i=0; i<refs.size(); i++) {
                	RefToMessageVO refVO = (RefToMessageVO) refs.get(i);
            		refDAO.insertObject(refVO, conn);
            	}
                
            	ps.setString(1, sigMsg.getObid());
            	ps.setString(2, msg.getCreatedBy());
            	ps.setString(3, sigMsg.getMessageId());
            	ps.setString(4, sigMsg.getMessageRefId());
            	// Each signal needs a message timestamp; it is stored as a java.sql.Timestamp
            	// built from its Date.
            	ps.setTimestamp(5, new java.sql.Timestamp(sigMsg.getMessageTimestamp().toDate().getTime()));
            	ps.setInt(6, msg.getBoundFor());
            	ps.setInt(7, sigMsg.getType());
            	ps.setString(8, sigMsg.getMpcId());
            	ps.setInt(9, msg.getStatus());
            	
        		// bundle_obid is null for the signal whose obid equals the message obid and the
        		// message obid for every other signal. Example: message M with signals M and S2
        		// gives rows (M, null) and (S2, M).
        		if (msg.getObid().equals(sigMsg.getObid())) {
            		ps.setString(10, null);
        		} else {
            		ps.setString(10, msg.getObid());
        		}
        		
        		// The readers load reference entries only for rows with flag 1.
        		ps.setInt(11, (refs.size() > 0)?1:0); 
            	ps.setString(12, msg.getMessageFilePath());
            	ps.setString(13, sigMsg.getUserComment());
            	
            	// Only the first error of a signal is stored; with no errors, the code is null and
            	// severity and category are 0.
            	if (sigMsg.getErrors() == null || sigMsg.getErrors().size() <= 0) {
            		ps.setString(14, null);
            		ps.setInt(15, 0);
            		ps.setInt(16, 0);
            	} else {
            		kr.co.zalsatix.mxs.ebms3.model.Error err = (kr.co.zalsatix.mxs.ebms3.model.Error) sigMsg.getErrors().get(0);
                	ps.setString(14, err.getErrorCode());

                	// Severity codes: failure 2, warning 1, anything else 0, compared without
                	// regard to case.
                	if (err.getSeverity().equalsIgnoreCase("failure")) {
                		ps.setInt(15, 2);
                	} else if (err.getSeverity().equalsIgnoreCase("warning")) {
                		ps.setInt(15, 1);
                	} else {
                		ps.setInt(15, 0);
                	}
                	
                	// Category codes: Content 1, Communication 2, Unpackaging 3, Processing 4,
                	// anything else 0.
                	if (err.getCategory().equalsIgnoreCase("Content")) {
                		ps.setInt(16, 1);
                	} else if (err.getCategory().equalsIgnoreCase("Communication")) {
                		ps.setInt(16, 2);
                	} else if (err.getCategory().equalsIgnoreCase("Unpackaging")) {
                		ps.setInt(16, 3);
                	} else if (err.getCategory().equalsIgnoreCase("Processing")) {
                		ps.setInt(16, 4);
                	} else {
                		ps.setInt(16, 0);
                	}
            	}
            	
            	ps.executeUpdate();
			}
		} catch (SQLException e) {
			e.printStackTrace();
			// SQL failures map to code 1010, and rolling back is left to the caller.
			throw new MxsDAOException(1010, e);
		}
		
		return true;
	}

	/**
	 * Updates each signal's row by its obid, using the insert's encoding of bundle_obid, ref flag
	 * and error fields. Reference entries are not changed, and signals with no existing row change
	 * nothing.
	 */
	@Override
	public boolean updateObject(MxsObject obj, Connection conn) throws MxsDAOException {
		if (!(obj instanceof Eb3Message)) {
			throw new MxsDAOException(1005);
		}

		Eb3Message msg = (Eb3Message) obj;
		
		try {
			PreparedStatement ps = null;
			
			ps = conn.prepareStatement(_UPDATE_SIGNAL_MESSAGE_STATEMENT);

			Enumeration e = msg.getSignalMessages().elements();
            Eb3RefToMessagePgsqlDAO refDAO = new Eb3RefToMessagePgsqlDAO();

			while (e.hasMoreElements()) {
            	SignalMessage sigMsg = (SignalMessage) e.nextElement();
            	ps.clearParameters();
            	
                ArrayList refs = sigMsg.getRefToMessageVOs();
                if (refs == null) {
                	refs = new ArrayList();
                }

            	ps.setString(1, msg.getModifiedBy());
            	ps.setString(2, sigMsg.getMessageId());
            	ps.setString(3, sigMsg.getMessageRefId());
            	ps.setTimestamp(4, new java.sql.Timestamp(sigMsg.getMessageTimestamp().toDate().getTime()));
            	ps.setInt(5, msg.getBoundFor());
            	ps.setInt(6, sigMsg.getType());
            	ps.setString(7, sigMsg.getMpcId());
            	ps.setInt(8, msg.getStatus());
            	
        		if (msg.getObid().equals(sigMsg.getObid())) {
            		ps.setString(9, null);
        		} else {
            		ps.setString(9, msg.getObid());
        		}
        		ps.setInt(10, (refs.size() > 0)?1:0);
            	ps.setString(11, msg.getMessageFilePath());
            	ps.setString(12, sigMsg.getUserComment());
            	
            	if (sigMsg.getErrors() == null || sigMsg.getErrors().size() <= 0) {
            		ps.setString(13, null);
            		ps.setInt(14, 0);
            		ps.setInt(15, 0);
            	} else {
            		kr.co.zalsatix.mxs.ebms3.model.Error err = (kr.co.zalsatix.mxs.ebms3.model.Error) sigMsg.getErrors().get(0);
            		ps.setString(13, err.getErrorCode());

                	if (err.getSeverity().equalsIgnoreCase("failure")) {
                		ps.setInt(14, 2);
                	} else if (err.getSeverity().equalsIgnoreCase("warning")) {
                		ps.setInt(14, 1);
                	} else {
                		ps.setInt(14, 0);
                	}

                	if (err.getCategory().equalsIgnoreCase("Content")) {
                		ps.setInt(15, 1);
                	} else if (err.getCategory().equalsIgnoreCase("Communication")) {
                		ps.setInt(15, 2);
                	} else if (err.getCategory().equalsIgnoreCase("Unpackaging")) {
                		ps.setInt(15, 3);
                	} else if (err.getCategory().equalsIgnoreCase("Processing")) {
                		ps.setInt(15, 4);
                	} else {
                		ps.setInt(15, 0);
                	}
            	}
            	
            	// obid is the last parameter, matching the WHERE clause of the update statement.
            	ps.setString(16, sigMsg.getObid());
            	ps.executeUpdate();
			}
		}
		catch (SQLException e) {
			throw new MxsDAOException(1010, e);
		}
		
		return true;
	}

	/**
	 * Deletes each signal's row by obid, then its reference entries through
	 * Eb3RefToMessagePgsqlDAO on the same connection; removing the message file is left to
	 * deleteObject(MxsObject).
	 */
	@Override
	public boolean deleteObject(MxsObject obj, Connection conn) throws MxsDAOException {
		_logger.debug("==> deleteObject(MxsObject obj, Connection conn)");	
		
		if (!(obj instanceof Eb3Message)) {
			throw new MxsDAOException(1005);
		}

		Eb3Message msg = (Eb3Message) obj;
		
		try {
			PreparedStatement ps = conn.prepareStatement(_DELETE_SIGNAL_MESSAGE_STATEMENT);
			
			Enumeration e = msg.getSignalMessages().elements();
            Eb3RefToMessagePgsqlDAO refDAO = new Eb3RefToMessagePgsqlDAO();

			while (e.hasMoreElements()) {
            	SignalMessage sigMsg = (SignalMessage) e.nextElement();
            	ps.clearParameters();
            	
            	ps.setString(1, sigMsg.getObid());
            	ps.executeUpdate();
            	
                ArrayList refs = sigMsg.getRefToMessageVOs();
                // A signal without a reference list deletes only its own row.
                if (refs == null) {
                	refs = new ArrayList();
                }
                for (int i=0; i<refs.size(); i++) {
                	RefToMessageVO refVO = (RefToMessageVO) refs.get(i);
            		refDAO.deleteObject(refVO, conn);
                	_logger.debug(new StringBuffer().append("delete Refs Obid =").append(refVO.getObid()).toString());
            	}
			}

		} catch (SQLException e) {
			e.printStackTrace();
			throw new MxsDAOException(1010, e);
		}
		_logger.debug("<== deleteObject(MxsObject obj, Connection conn)");		
		return true;
	}
	
	/**
	 * Builds an equality-only query from the conditions and maps the first row, if any, to a
	 * message with one signal; it returns null when nothing matches. There is no special status
	 * rule here.
	 */
	@Override
	public MxsObject findObject(QueryCondition qc, Connection conn) throws MxsDAOException {
		Eb3Message msg = null;
		
		try {
			PreparedStatement ps = null;
			String sql = _FIND_SIGNAL_MESSAGE_STATEMENT;
			String WHERE_OR_AND = " WHERE ";
			int nCond = qc.getSize();
			if (nCond > 0) {
				for (int n=0; n<nCond; n++) {
					// The first condition opens with WHERE and later ones with AND. Example:
					// fields obid and status give 'SELECT * FROM bf_mxs_eb30_signal_message WHERE
					// obid = ? AND status = ?'.
					sql = new StringBuffer().append(sql).append(WHERE_OR_AND).append(qc.getField(n)).append(" = ?").toString();
					WHERE_OR_AND = " AND ";
				}
			}

			ps = conn.prepareStatement(sql);
			// Numbering starts at 1 because no date range comes first; only String and Integer
			// values are bound.
			if (nCond > 0) {
				for (int n=0; n<nCond; n++) {
					Object value = qc.getValue(n);
					if (value instanceof String) {
						ps.setString(n+1, (String) value);
					}
					else if (value instanceof Integer) {
						ps.setInt(n+1, (Integer)value);
					}
				}
			}

			ResultSet rs = ps.executeQuery();
			Eb3RefToMessagePgsqlDAO refDAO = new Eb3RefToMessagePgsqlDAO();

			// Only the first row is read, even when several match.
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
           			if (rs.getString("error_code") != null) {
               			kr.co.zalsatix.mxs.ebms3.model.Error err = new kr.co.zalsatix.mxs.ebms3.model.Error(rs.getString("error_code"), rs.getInt("severity"), rs.getInt("error_category"));
               			errors.add(err);
           			}
               		signalMessage.setErrors(errors);
               	}
	            
	            msg.setStatus(rs.getInt("status"));
    			
        		// This is how a bundled row gets the bundle's obid, which
        		// findObject(QueryCondition) then compares with the signal's own obid.
        		if (bundleObid != null) {
            		msg.setObid(bundleObid);        			
        		} else {
        			msg.setObid(signalMessage.getObid());
        		}
        		
        		// Reference entries are fetched with the ref DAO's findObjects(QueryCondition),
        		// the overload that is not given this connection.
        		int refYN = rs.getInt("ref_to_message_yn");
        		if (refYN == 1) {
        			QueryCondition qc1 = new QueryCondition();
        			qc1.add("referrer_obid", obid);
        			
        			ArrayList list = refDAO.findObjects(qc1);
        			signalMessage.setRefToMessageVOs(list);
        		}
        		
        		String msgFilePath = rs.getString("message_file_path");
        		msg.setMessageFilePath(msgFilePath);
        		
        		messaging.addSignalMessage(rs.getInt("type"), signalMessage);
			}
		}
		catch (SQLException e) {
			e.printStackTrace();
			throw new MxsDAOException(1010, e);
		}
		
		return msg;
	}

	/**
	 * Same query building and row mapping as findObject(QueryCondition, Connection), but it
	 * returns one message per matching row in result order, or an empty list.
	 */
	@Override
	public ArrayList findObjects(QueryCondition qc, Connection conn) throws MxsDAOException {
		_logger.debug("==> Eb3SignalMessageOracleDAO, findObjects(QueryCondition qc, Connection conn)");	
		
		ArrayList list = new ArrayList();
		
		try {
			PreparedStatement ps = null;
			String sql = _FIND_SIGNAL_MESSAGE_STATEMENT;
			String WHERE_OR_AND = " WHERE ";
			int nCond = qc.getSize();
			if (nCond > 0) {
				for (int n=0; n<nCond; n++) {
					sql = new StringBuffer().append(sql).append(WHERE_OR_AND).append(qc.getField(n)).append(" = ?").toString();
					WHERE_OR_AND = " AND ";
				}
			}

			ps = conn.prepareStatement(sql);
			if (nCond > 0) {
				for (int n=0; n<nCond; n++) {
					Object value = qc.getValue(n);
					if (value instanceof String) {
						ps.setString(n+1, (String) value);
					}
					else if (value instanceof Integer) {
						ps.setInt(n+1, (Integer)value);
					}
				}
			}
			ResultSet rs = ps.executeQuery();
			Eb3RefToMessagePgsqlDAO refDAO = new Eb3RefToMessagePgsqlDAO();
			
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
           			if (rs.getString("error_code") != null) {
               			kr.co.zalsatix.mxs.ebms3.model.Error err = new kr.co.zalsatix.mxs.ebms3.model.Error(rs.getString("error_code"), rs.getInt("severity"), rs.getInt("error_category"));
               			errors.add(err);
           			}
               		signalMessage.setErrors(errors);
               	}
	            
	            msg.setStatus(rs.getInt("status"));
    			
        		if (bundleObid != null) {
            		msg.setObid(bundleObid);        			
        		} else {
        			msg.setObid(signalMessage.getObid());
        		}
        		
        		int refYN = rs.getInt("ref_to_message_yn");
        		if (refYN == 1) {
        			QueryCondition qc1 = new QueryCondition();
        			qc1.add("referrer_obid", obid);
        			
        			ArrayList reflist = refDAO.findObjects(qc1);
        			signalMessage.setRefToMessageVOs(reflist);
        		}

        		String msgFilePath = rs.getString("message_file_path");
        		msg.setMessageFilePath(msgFilePath);
        		
        		// Each message holds only its own row's signal; findObject(QueryCondition) merges
        		// bundle members from these lists.
        		messaging.addSignalMessage(rs.getInt("type"), signalMessage);
				list.add(msg);
			}
		}
		catch (SQLException e) {
			throw new MxsDAOException(1010, e);
		}
		_logger.debug("<== Eb3SignalMessageOracleDAO, findObjects(QueryCondition qc, Connection conn)");	
		return list;
	}
}
