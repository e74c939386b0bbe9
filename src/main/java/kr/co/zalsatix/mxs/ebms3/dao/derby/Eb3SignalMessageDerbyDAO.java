/*
 * Stores ebMS 3 signal messages (pull requests, receipts and errors) in one Derby table, one row
 * per signal, while the message content lives in a file handled by MxsFileManager and
 * referenced-message rows go through Eb3RefToMessageDerbyDAO. Public methods without a Connection
 * argument open a DBAgent transaction, delegate to the Connection-taking overloads, commit, and on
 * failure roll back and throw MxsDAOException. When a message's obid differs from a signal's obid,
 * the signal row stores the message obid in bundle_obid; reads reverse this by giving the loaded
 * message the bundle_obid as its obid. The same row-to-object mapping appears in findObject(qc,
 * conn), findObjects(qc, conn) and findMessages.
 */
package kr.co.zalsatix.mxs.ebms3.dao.derby;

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
import kr.co.zalsatix.mxs.ebms3.model.Error;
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

public class Eb3SignalMessageDerbyDAO extends MxsDAO {
	private static final Logger _logger = Logger.getLogger(Eb3SignalMessageDerbyDAO.class);
	
	/**
	 * Table name used by the SQL constants, by countObject, and passed to the MxsDAO field-level
	 * update helpers.
	 */
	private static String _tableName = "bf_mxs_eb30_signal_message";
	    
	/**
	 * Sixteen placeholders in column order; insertObject(obj, conn) binds them as obid,
	 * created_by, message_id, ref_to_message_id, msg_timestamp, bound_for, type, mpc_uri, status,
	 * bundle_obid, ref_to_message_yn, message_file_path, user_comment, error_code, severity,
	 * error_category.
	 */
	public static String _INSERT_SIGNAL_MESSAGE_STATEMENT = new StringBuffer()
	.append("INSERT INTO ").append(_tableName).append(" (obid, created_by, message_id, ref_to_message_id, msg_timestamp, ")
	.append(" bound_for, type, mpc_uri, status, bundle_obid, ref_to_message_yn, ")
	.append(" message_file_path, user_comment, error_code, severity, error_category) ")
	.append(" VALUES (?, ?, ?, ?, ?,")
	.append(" \t\t?, ?, ?, ?, ?, ?,")
	.append("\t\t\t?, ?, ?, ?, ?)")
	.toString();

	/**
	 * Counts every row with no filter; countObject builds the same prefix inline and appends its
	 * date range.
	 */
	public static String _FIND_SIGNAL_MESSAGE_COUNT_BY_WHERE_STRING_STATEMENT = new StringBuffer()
	    .append("SELECT COUNT(*) CNT from ").append(_tableName).toString();

	/**
	 * Base query for findObject(qc, conn) and findObjects(qc, conn), which append one "field = ?"
	 * clause per query condition.
	 */
	public static String _FIND_SIGNAL_MESSAGE_STATEMENT = new StringBuffer()
	    .append("SELECT * FROM ").append(_tableName).toString();
	
	// Derby has no rownum column, so paging is done with ROW_NUMBER() in a sub-select
	public static String _FIND_SIGNAL_MESSAGE_BY_WHERE_STRING_STATEMENT = new StringBuffer()
	.append("SELECT rownum, obid, message_id, ref_to_message_id, msg_timestamp,  bound_for, type, mpc_uri, status, bundle_obid, ref_to_message_yn,  message_file_path, user_comment, error_code, severity, error_category ")
	.append(" FROM (    SELECT ROW_NUMBER() OVER () as rownum, msg.* "
			   +"     FROM ").append(_tableName).append(" msg --DERBY-PROPERTIES index=BF_MXS_EB30_SIGNA1 ")
	.append("    \n"
            + " WHERE msg_timestamp between TIMESTAMP(?, '00.00.00') AND TIMESTAMP(?,'23.59.59')")
	.toString();
  	/**
  	 * executeQuery uses this array only to range-check sqlNo: 0 dispatches to findMessage and 1 to
  	 * findMessages.
  	 */
  	private static String[] _sqlSet = {_FIND_SIGNAL_MESSAGE_STATEMENT, _FIND_SIGNAL_MESSAGE_BY_WHERE_STRING_STATEMENT};
      
    
    /**
     * Same sixteen values as the insert except created_by becomes modified_by, modified_on is set
     * by the database, and obid moves to the last placeholder as the row key.
     */
    public static String _UPDATE_SIGNAL_MESSAGE_STATEMENT = new StringBuffer()
    .append("UPDATE ").append(_tableName)
    .append(" SET modified_by=?, modified_on = CURRENT_TIMESTAMP,").append(" message_id=?, ref_to_message_id=?, msg_timestamp=?, ")
    .append(" bound_for=?, type=?, mpc_uri=?, status = ?, bundle_obid=?, ref_to_message_yn=?, ")
    .append(" message_file_path=?, user_comment=?, error_code=?, severity=?, error_category=? ")
    .append(" WHERE obid=?")
    .toString();
   
    public static String _DELETE_SIGNAL_MESSAGE_STATEMENT = new StringBuffer()
    .append("DELETE FROM ").append(_tableName)
    .append(" WHERE obid=?")
    .toString();
	
	
	/**
	 * Requires an Eb3Message (else 1005) with non-null content (else 1014); the file is saved
	 * before any row is written, so the saved path can go into the rows.
	 */
	public boolean insertObject(MxsObject obj) throws MxsDAOException {
		if(obj instanceof Eb3Message == false)
			throw new MxsDAOException(1005);
		Eb3Message msg = (Eb3Message)obj;
		
		BfFile msgFile = msg.getContent();

		if(msgFile == null) {
			throw new MxsDAOException(1014);
		}
		
		MxsFileManager fm = MxsFileManager.getInstance();
		String msgFilePath = "";
		try {
			// The path returned by save is set on the message so insertObject(msg, conn) writes it
			// into message_file_path of each signal row.
			EbmsFileSaveStrategy ebmsFss = new EbmsFileSaveStrategy(fm.getRootDir(), fm.getNumFiles());
			msgFilePath = fm.save(msgFile, ebmsFss);
		} catch (BfFileException e) {
			throw new MxsDAOException(1012, e);
		}
		msg.setMessageFilePath(msgFilePath);
		// All signal rows and their reference rows are inserted over one connection and committed
		// together.
		DBAgent tx = new DBAgent();
		try {
			Connection conn = tx.open();
			insertObject(msg, conn);
			tx.commit();
		} catch (BfPersistenceException e) {
			// The database work is rolled back and the file saved above is deleted, so a failed
			// insert leaves neither rows nor the file behind.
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
	 * Loads the first row matching qc; for a bundled message it gathers every signal of the bundle
	 * and the user message, otherwise it only attaches the content file.
	 */
	public MxsObject findObject(QueryCondition qc) throws MxsDAOException {
		_logger.debug("==> Eb3SignalMessageOracleDAO, findObject(QueryCondition qc)");
	
		DBAgent tx = new DBAgent();
		Eb3Message msg = null;
		try {
			Connection conn = tx.open();
			msg = (Eb3Message)findObject(qc, conn);
			// A message whose obid differs from its only signal's obid came from a row with
			// bundle_obid set, so the rest of the bundle is looked up by that obid.
			if(msg != null && !msg.getObid().equals(msg.getSignalMessage().getObid())) { // bundle
				// Collects rows whose bundle_obid is the bundle obid, plus the row whose own obid
				// equals it, which is a signal stored with bundle_obid null.
				QueryCondition qc1 = new QueryCondition();
				qc1.add("bundle_obid", msg.getObid());
				ArrayList list = findObjects(qc1, conn);
				QueryCondition qc2 = new QueryCondition();
				qc2.add("obid", msg.getObid());
				list.addAll(findObjects(qc2, conn));
				// The signal from the first lookup is also in the gathered list, so the list is
				// cleared before re-adding to avoid holding it twice.
				msg.getSignalMessages().clear();
				for(int i=0; i < list.size(); i++) {
					Eb3Message ebMsg = (Eb3Message)list.get(i);
					SignalMessage sigMsg = ebMsg.getSignalMessage();
					msg.getMessaging().addSignalMessage(sigMsg.getType(), sigMsg);
				}
				// get user message
				Eb3UserMessageDerbyDAO userDAO = new Eb3UserMessageDerbyDAO();
				// The user message is found with the same bundle_obid condition; when present,
				// content, content type and payloads come from it, otherwise content is read from
				// the file path of this signal row.
				Eb3Message ebMsg = (Eb3Message)userDAO.findObject(qc1, conn);
				if(ebMsg != null) {
					msg.getMessaging().setUserMessage(ebMsg.getUserMessage());
					msg.setContent(ebMsg.getContent());
					msg.setContentType(ebMsg.getContentType());
					msg.setPayloadContainers(ebMsg.getPayloadContainers()); 
				} else {
					MxsFileManager fm = MxsFileManager.getInstance();
					msg.setContent(fm.get(msg.getMessageFilePath()));
				}
			} else if(msg != null) {
				MxsFileManager fm = MxsFileManager.getInstance();
				msg.setContent(fm.get(msg.getMessageFilePath()));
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
		_logger.debug("<== Eb3SignalMessageOracleDAO, findObject(QueryCondition qc)");
		
		return msg;
	}

	/**
	 * Throws 1016 unless sqlNo is 0 or 1. For 1, qc values are read by position: 0 and 1 are date
	 * strings, 2 and 3 are Integer start and end row numbers, and later entries become extra
	 * filters. Example: values (from, to, 1, 20) plus field status with value 3 returns rows
	 * numbered 1 to 20 with status = 3. Fewer than four conditions return an empty list.
	 */
	public ArrayList executeQuery(int sqlNo, QueryCondition qc) throws MxsDAOException {
		if((sqlNo >= _sqlSet.length) || (sqlNo < 0)) {
			throw new MxsDAOException(1016);
		} else {
			ArrayList list = new ArrayList();
			if(sqlNo == 0) {
				return findMessage(qc);
			}
			else if(sqlNo == 1) {
				QueryCondition qc1 = new QueryCondition();
				int nCond = qc.getSize();
				String fromDate = "";
				String toDate = "";
				
				int start = 0;
				int end = 0;
				    
				// Field names of the first four conditions are ignored; only their values matter,
				// and positions 2 and 3 must hold Integers for the casts to succeed.
				if(nCond >= 4) {
					fromDate = (String)qc.getValue(0);
					toDate = (String)qc.getValue(1);
					
					start = (Integer)qc.getValue(2);
					end = (Integer)qc.getValue(3);
					for(int n=0; n < nCond - 4; n++) {
						qc1.add(qc.getField(n + 4), qc.getValue(n + 4));
					}
				    return findMessages(fromDate, toDate, start, end, qc1);
				} else {
					return list;
				}
			}
			
			_logger.debug("<== Eb3SignalMessageOracleDAO, findObjects(int sqlNo, QueryCondition qc)");
			return list;
		}
	}
    
    /**
     * Runs findObjects(qc, conn) in its own transaction; each row becomes a separate Eb3Message,
     * with no bundle assembly and no content loaded.
     */
    public ArrayList findObjects(QueryCondition qc) throws MxsDAOException {
      _logger.debug("==> Eb3SignalMessageOracleDAO, findObject(QueryCondition qc)");
      
    	DBAgent tx = new DBAgent();
		ArrayList list = new ArrayList();
		try {
			Connection conn = tx.open();
			list = findObjects(qc, conn);
			tx.commit();
		} catch (BfPersistenceException e) {
			tx.rollback(e);
			throw new MxsDAOException(1007, e);
		} catch (MxsDAOException e) {
			tx.rollback(e);
			throw e;
		} finally {
			tx.close();
		}
        
        return list;
    }

	/**
	 * Counts rows whose msg_timestamp falls within the dates in qc values 0 and 1, whole days from
	 * 00.00.00 to 23.59.59, narrowed by the remaining conditions. With fewer than two conditions,
	 * no filters are taken and the date parameters are bound as empty strings.
	 */
	public int countObject(QueryCondition qc) throws MxsDAOException {
		int result = 0;
		
		DBAgent tx = new DBAgent();
		
		try {
			// Extra filters are copied into qc1 from position 2 onward so their bind indices can
			// start right after the two dates.
			QueryCondition qc1 = new QueryCondition();
			int nCond = qc.getSize();
			
			String fromDate = "";
			String toDate = "";
			    
			if(nCond >= 2) {
				fromDate = (String)qc.getValue(0);
				toDate = (String)qc.getValue(1);
						
				for(int n=0; n < nCond - 2; n++) {
					qc1.add(qc.getField(n + 2), qc.getValue(n + 2));
				}
			}
		    
			Connection conn = tx.open();
			PreparedStatement ps = null;
			String sql = new StringBuffer().append("SELECT COUNT(*) CNT from ").append(_tableName).toString();
	    
	    
			sql = new StringBuffer().append(sql).append(" WHERE msg_timestamp between TIMESTAMP(?, '00.00.00') AND TIMESTAMP(?,'23.59.59') ").toString();
			
			nCond = qc1.getSize();
			
			if(nCond > 0) {
				for(int n=0; n < nCond; n++) {

					// A status condition with value -1 produces "status < ?" instead of "status =
					// ?"; the same value is still bound. A status value that is not an Integer
					// fails on the cast.
					if(qc1.getField(n).equalsIgnoreCase("status") && (Integer)(qc1.getValue(n)) == -1) {

						sql = new StringBuffer().append(sql).append(" AND ").append(qc1.getField(n)).append(" < ?").toString();
					} else {

						sql = new StringBuffer().append(sql).append(" AND ").append(qc1.getField(n)).append(" = ?").toString();
					}
				}
			}

			ps = conn.prepareStatement(sql);
			
		    
			// The dates occupy parameters 1 and 2, so filter n goes to n + 3; only String and
			// Integer values are bound.
			ps.setString(1, fromDate);
			ps.setString(2, toDate);
			
			if(nCond > 0) {
				for(int n=0; n < nCond; n++) {
					Object value = qc1.getValue(n);
					if(value instanceof String)
						ps.setString(n + 3, (String)value);
					else if(value instanceof Integer)
						ps.setInt(n + 3, (Integer)value);
				}
			}
			
			ResultSet rs = ps.executeQuery();
			// COUNT(*) returns one row; result stays 0 if none is read.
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
	 * Wraps findObject(qc, conn) in a transaction and returns a list of zero or one message;
	 * unlike findObject(qc), it neither assembles bundles nor loads content.
	 */
	private ArrayList findMessage(QueryCondition qc) throws MxsDAOException {
	 	ArrayList list = new ArrayList();
		DBAgent tx = new DBAgent();
		try {
			Connection conn = tx.open();
			Eb3Message msg = (Eb3Message)findObject(qc, conn);
			if(msg != null) {
				list.add(msg);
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
		return list;
	}


	/**
	 * Paged date-range search: filter clauses are appended inside the sub-select opened in
	 * _FIND_SIGNAL_MESSAGE_BY_WHERE_STRING_STATEMENT, after its date condition, and the outer
	 * query keeps rows whose ROW_NUMBER lies between start and end inclusive, such as start 11 and
	 * end 20 for the second page of ten.
	 */
	private ArrayList findMessages(String fromDate, String toDate, int start, int end,
			QueryCondition qc) throws MxsDAOException {
		ArrayList list = new ArrayList();
		DBAgent tx = new DBAgent();
		try {
			Connection conn = tx.open();
			PreparedStatement ps = null;
			String sql = _FIND_SIGNAL_MESSAGE_BY_WHERE_STRING_STATEMENT;
		    
			int nCond = qc.getSize();
			
			if(nCond > 0) {
				for(int n=0; n < nCond; n++) {
					// As in countObject, a status value of -1 switches the comparison to "<".
					if(qc.getField(n).equalsIgnoreCase("status") && (Integer)(qc.getValue(n)) == -1)
						sql = new StringBuffer().append(sql).append(" AND ").append(qc.getField(n)).append(" < ?").toString();
					else
						sql = new StringBuffer().append(sql).append(" AND ").append(qc.getField(n)).append(" = ?").toString();
				}
			}
			// Closes the sub-select; this has to follow the filter clauses so they restrict the
			// rows before numbering.
			sql = new StringBuffer().append(sql).append("  ) AS tmp WHERE rownum between ? and ? ").toString();
			
			ps = conn.prepareStatement(sql);
			
		    
			ps.setString(1, fromDate);
			ps.setString(2, toDate);
			// n is declared outside the loop so that afterwards it equals nCond and the paging
			// parameters follow the filters: with two filters, start binds to 5 and end to 6; with
			// none, to 3 and 4.
			int n = 0;
			
			if(nCond > 0) {
				for(n=0; n < nCond; n++) {
					Object value = qc.getValue(n);
					if(value instanceof String)
						ps.setString(n + 3, (String)value);
					else if(value instanceof Integer)
						ps.setInt(n + 3, (Integer)value);
				}
			}
			ps.setInt(n + 3, start);
			ps.setInt(n + 4, end);
			  
			ResultSet rs = ps.executeQuery();
			// Maps each row the same way as findObjects(qc, conn), adding one message per row to
			// the list; content files are not loaded.
			Eb3RefToMessageDerbyDAO refDAO = new Eb3RefToMessageDerbyDAO();
			while(rs.next()) {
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
				// Type 0 builds a PullRequest with mpc_uri, 2 a Receipt, and 1 an error list
				// holding at most one Error rebuilt from the stored code, severity and category;
				// other values get none of these.
				int type = rs.getInt("type");
				if(type == 0) {
					PullRequest pullRequest = new PullRequest(MxsConstants.NS_EB3);
					pullRequest.setMpc(rs.getString("mpc_uri"));
					signalMessage.setPullRequest(pullRequest);
				} else if (type == 2) {
					Receipt receipt = new Receipt(MxsConstants.NS_EB3);
					signalMessage.setReceipt(receipt);
				} else if (type == 1) {
					ArrayList errors = new ArrayList();
					if(rs.getString("error_code") != null) {
						Error err = new Error(rs.getString("error_code"), 
								rs.getInt("severity"), rs.getInt("error_category"));
						errors.add(err);
					}

					signalMessage.setErrors(errors);
				}
				msg.setStatus(rs.getInt("status"));
				String bundleObid = rs.getString("bundle_obid");
				// A set bundle_obid becomes the message obid; findObject and deleteObject detect
				// bundling by comparing this with the signal obid.
				if(bundleObid != null)
					msg.setObid(bundleObid);
				else
					msg.setObid(signalMessage.getObid());

				// Referenced-message rows are fetched only when the insert or update recorded a
				// non-empty reference list (flag 1).
				int refYN = rs.getInt("ref_to_message_yn");
				if(refYN == 1) {
					QueryCondition qc1 = new QueryCondition();
					qc1.add("referrer_obid", obid);
					ArrayList refs = refDAO.findObjects(qc1);
					signalMessage.setRefToMessageVOs(refs);
	        	
				}

				String msgFilePath = rs.getString("message_file_path");

				msg.setMessageFilePath(msgFilePath);

				// The type column is read again and used as the key under which the signal is
				// added.
				messaging.addSignalMessage(rs.getInt("type"), signalMessage);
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
     * Single-column update by obid, delegated to MxsDAO with this table's name; the overload below
     * runs on the caller's connection.
     */
    public boolean updateObject(String obid, String field, Object value)
		throws MxsDAOException {
		return super.updateObject(_tableName, obid, field, value);
	}
	
	public boolean updateObject(String obid, String field, Object value, Connection conn)
	throws MxsDAOException {
		return super.updateObject(_tableName, obid, field, value, conn);
	}


	/**
	 * Requires an Eb3Message (else 1005) with content (else 1014); rows are updated first, then
	 * the file at the stored path is overwritten, and a file error rolls back the row update.
	 */
	public boolean updateObject(MxsObject obj) throws MxsDAOException {
		if(obj instanceof Eb3Message == false)
			throw new MxsDAOException(1005);
		Eb3Message msg = (Eb3Message)obj;
		
		BfFile msgFile = msg.getContent();

		if(msgFile == null) {
			throw new MxsDAOException(1014);
		}

		DBAgent tx = new DBAgent();
		try {
			Connection conn = tx.open();
			updateObject(msg, conn);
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
	 * Deletes the signal rows and their reference rows, and the content file only when the message
	 * is not bundled, because insertObject writes the same file path into every signal row of a
	 * message.
	 */
	public boolean deleteObject(MxsObject obj) throws MxsDAOException {
		if(obj instanceof Eb3Message == false)
			throw new MxsDAOException(1005);
		Eb3Message msg = (Eb3Message)obj;
		
		DBAgent tx = new DBAgent();
		try {
			Connection conn = tx.open();
			deleteObject(msg, conn);
			
			if(msg.getSignalMessage().getObid().equals(msg.getObid())) {		// not bundled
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
		} finally {
			tx.close();
		}
		return true;
	}
	
	/**
	 * Writes one row per signal on the caller's connection without committing. The message's
	 * status, bound_for, created_by and file path are copied into each row, and the signal's
	 * referenced-message rows are inserted before its own row.
	 */
	public boolean insertObject(MxsObject obj, Connection conn) throws MxsDAOException {
		if(obj instanceof Eb3Message == false)
			throw new MxsDAOException(1005);
		Eb3Message msg = (Eb3Message)obj;
		PreparedStatement ps = null;
		try {
			ps = conn.prepareStatement(_INSERT_SIGNAL_MESSAGE_STATEMENT);
			
			Enumeration e = msg.getSignalMessages().elements();
			Eb3RefToMessageDerbyDAO refDAO = new Eb3RefToMessageDerbyDAO();
			while(e.hasMoreElements()) {
				SignalMessage sigMsg = (SignalMessage)e.nextElement();
				// Resets the bound values so each signal's row is built only from its own fields.
				ps.clearParameters();
				ArrayList refs = sigMsg.getRefToMessageVOs();
				if(refs == null)	refs = new ArrayList();
				for(int i=0; i < refs.size(); i++) {
					RefToMessageVO refVO = (RefToMessageVO)refs.get(i);
					refDAO.insertObject(refVO, conn);
				}

				ps.setString(1, sigMsg.getObid());
				ps.setString(2, msg.getCreatedBy());
				ps.setString(3, sigMsg.getMessageId());
				ps.setString(4, sigMsg.getMessageRefId());
				// getMessageTimestamp() must be non-null, or the toDate() call throws a
				// NullPointerException.
				ps.setTimestamp(5, new java.sql.Timestamp(sigMsg.getMessageTimestamp().toDate().getTime()));
				ps.setInt(6, msg.getBoundFor());
				ps.setInt(7, sigMsg.getType());
				ps.setString(8, sigMsg.getMpcId());
				ps.setInt(9, msg.getStatus());
				// bundle_obid stays null for the signal whose obid equals the message obid; other
				// signals store the message obid so reads can regroup them.
				if(msg.getObid().equals(sigMsg.getObid()))
					ps.setString(10, null);
				else
					ps.setString(10, msg.getObid()); // bundle
				ps.setInt(11, (refs.size() > 0) ? 1: 0);
				ps.setString(12, msg.getMessageFilePath());
				ps.setString(13, sigMsg.getUserComment());
				// Only the first Error is stored. Severity maps failure to 2, warning to 1,
				// anything else to 0; category maps Content to 1, Communication to 2, Unpackaging
				// to 3, Processing to 4, anything else to 0; without errors the code is null and
				// both numbers are 0.
				if(sigMsg.getErrors() != null && sigMsg.getErrors().size() > 0) {
					Error err = (Error)sigMsg.getErrors().get(0);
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
				} else {
					ps.setString(14, null);
					ps.setInt(15, 0);
					ps.setInt(16, 0);
				}
				ps.executeUpdate();
			}
			ps.close();

		} catch (SQLException e) {
			e.printStackTrace();
			throw new MxsDAOException(1010, e);
		}
		return true;
	}

	/**
	 * Rewrites each signal's row by its obid with the same value mapping as the insert, each
	 * parameter index shifted down by one; the reference rows themselves are not changed, only
	 * ref_to_message_yn is recomputed from the list size.
	 */
	public boolean updateObject(MxsObject obj, Connection conn) throws MxsDAOException {
		if(obj instanceof Eb3Message == false)
			throw new MxsDAOException(1005);
		Eb3Message msg = (Eb3Message)obj;
		PreparedStatement ps = null;
		try {
			ps = conn.prepareStatement(_UPDATE_SIGNAL_MESSAGE_STATEMENT);
			
			Enumeration e = msg.getSignalMessages().elements();
			Eb3RefToMessageDerbyDAO refDAO = new Eb3RefToMessageDerbyDAO();
			while(e.hasMoreElements()) {
				SignalMessage sigMsg = (SignalMessage)e.nextElement();
				ps.clearParameters();
				ArrayList refs = sigMsg.getRefToMessageVOs();
				if(refs == null)	refs = new ArrayList();
				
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
					ps.setString(9, msg.getObid()); // bundle
				// Set to 1 when the signal carries any references, else 0; reads fetch reference
				// rows only for 1.
				ps.setInt(10, (refs.size() > 0) ? 1: 0);
				ps.setString(11, msg.getMessageFilePath());
				ps.setString(12, sigMsg.getUserComment());
				if(sigMsg.getErrors() != null && sigMsg.getErrors().size() > 0) {
					Error err = (Error)sigMsg.getErrors().get(0);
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
				} else {
					ps.setString(13, null);
					ps.setInt(14, 0);
					ps.setInt(15, 0);
				}
				// The row key is bound last to match the WHERE obid = ? placeholder.
				ps.setString(16, sigMsg.getObid());
				ps.executeUpdate();
			}
			ps.close();

		} catch (SQLException e) {
			throw new MxsDAOException(1010, e);
		}
		return true;
	}

	/**
	 * Deletes each signal row by its obid and then that signal's reference rows through refDAO,
	 * all on the caller's connection without committing.
	 */
	public boolean deleteObject(MxsObject obj, Connection conn) throws MxsDAOException {
		_logger.debug("==> deleteObject(MxsObject obj, Connection conn)");
		if(obj instanceof Eb3Message == false)
			throw new MxsDAOException(1005);

		Eb3Message msg = (Eb3Message)obj;
		PreparedStatement ps = null;
		try {
			ps = conn.prepareStatement(_DELETE_SIGNAL_MESSAGE_STATEMENT);
			
			Enumeration e = msg.getSignalMessages().elements();
			Eb3RefToMessageDerbyDAO refDAO = new Eb3RefToMessageDerbyDAO();
			while(e.hasMoreElements()) {
				SignalMessage sigMsg = (SignalMessage)e.nextElement();
				ps.clearParameters();
				ps.setString(1, sigMsg.getObid());
				ps.executeUpdate();
		
				ArrayList refs = sigMsg.getRefToMessageVOs();
				if(refs == null)	refs = new ArrayList();
				for(int i=0; i < refs.size(); i++) {
					RefToMessageVO refVO = (RefToMessageVO)refs.get(i);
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
	 * Builds "SELECT * FROM table WHERE f1 = ? AND f2 = ?" from the conditions, with field names
	 * inserted into the SQL text and values bound. Example: bundle_obid = X and status = 1 binds X
	 * at 1 and 1 at 2. Only the first matching row is mapped; null is returned when none matches,
	 * and an empty qc applies no WHERE clause.
	 */
	public MxsObject findObject(QueryCondition qc, Connection conn) throws MxsDAOException {
		Eb3Message msg = null;
		try {
			PreparedStatement ps = null;
			String sql = _FIND_SIGNAL_MESSAGE_STATEMENT;
		    
			// The first condition is prefixed with WHERE and each later one with AND.
			String WHERE_OR_AND = " WHERE ";
			
			int nCond = qc.getSize();
			
			if(nCond > 0) {
				for(int n=0; n < nCond; n++) {
					sql = new StringBuffer().append(sql).append(WHERE_OR_AND).append(qc.getField(n)).append(" = ?").toString();
					WHERE_OR_AND = " AND ";
				}
			}
			
			ps = conn.prepareStatement(sql);
		    
			
			if(nCond > 0) {
				for(int n=0; n < nCond; n++) {
					Object value = qc.getValue(n);
					// Bind indices start at 1, so condition n goes to n + 1; values other than
					// String or Integer are not bound.
					if(value instanceof String)
						ps.setString(n + 1, (String)value);
					else if(value instanceof Integer)
						ps.setInt(n + 1, (Integer)value);
				}
			}
			
			ResultSet rs = ps.executeQuery();
		  
			Eb3RefToMessageDerbyDAO refDAO = new Eb3RefToMessageDerbyDAO();
			// Rows after the first are not read.
			if(rs.next()) {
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
				if(type == 0) {
					PullRequest pullRequest = new PullRequest(MxsConstants.NS_EB3);
					pullRequest.setMpc(rs.getString("mpc_uri"));
					signalMessage.setPullRequest(pullRequest);
				} else if (type == 2) {
					Receipt receipt = new Receipt(MxsConstants.NS_EB3);
					signalMessage.setReceipt(receipt);
				} else if (type == 1) {
					ArrayList errors = new ArrayList();
					if(rs.getString("error_code") != null) {
						Error err = new Error(rs.getString("error_code"), 
								rs.getInt("severity"), rs.getInt("error_category"));
						errors.add(err);
					}

					signalMessage.setErrors(errors);
				}
				msg.setStatus(rs.getInt("status"));
				
				// Restores the bundle obid as the message obid so callers can tell the signal was
				// part of a bundle.
				if(bundleObid != null)				// bundle
					msg.setObid(bundleObid);
				else
					msg.setObid(signalMessage.getObid());

				int refYN = rs.getInt("ref_to_message_yn");
				if(refYN == 1) {
					QueryCondition qc1 = new QueryCondition();
					qc1.add("referrer_obid", obid);
					ArrayList list = refDAO.findObjects(qc1);
					signalMessage.setRefToMessageVOs(list);
	        	
				}

				String msgFilePath = rs.getString("message_file_path");

				msg.setMessageFilePath(msgFilePath);

				messaging.addSignalMessage(rs.getInt("type"), signalMessage);
			}
		} catch (SQLException e) {
			e.printStackTrace();
			throw new MxsDAOException(1010, e);
		}
		return msg;
	}
	
	/**
	 * Same query building and row mapping as findObject(qc, conn), but every row becomes its own
	 * Eb3Message; an empty list is returned when nothing matches.
	 */
	public ArrayList findObjects(QueryCondition qc, Connection conn) throws MxsDAOException {
		_logger.debug("==> Eb3SignalMessageOracleDAO, findObjects(QueryCondition qc, Connection conn)");
	
		ArrayList list = new ArrayList();
		try {
			PreparedStatement ps = null;
			String sql = _FIND_SIGNAL_MESSAGE_STATEMENT;
		    
			String WHERE_OR_AND = " WHERE ";
			int nCond = qc.getSize();
			
			if(nCond > 0) {
				for(int n=0; n < nCond; n++) {
					sql = new StringBuffer().append(sql).append(WHERE_OR_AND).append(qc.getField(n)).append(" = ?").toString();
					WHERE_OR_AND = " AND ";
				}
			}
			
			ps = conn.prepareStatement(sql);
		    
			
			if(nCond > 0) {
				for(int n=0; n < nCond; n++) {
					Object value = qc.getValue(n);
					if(value instanceof String)
						ps.setString(n + 1, (String)value);
					else if(value instanceof Integer)
						ps.setInt(n + 1, (Integer)value);
				}
			}
			
			ResultSet rs = ps.executeQuery();
		  
			Eb3RefToMessageDerbyDAO refDAO = new Eb3RefToMessageDerbyDAO();
			
			while(rs.next()) {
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
				if(type == 0) {
					PullRequest pullRequest = new PullRequest(MxsConstants.NS_EB3);
					pullRequest.setMpc(rs.getString("mpc_uri"));
					signalMessage.setPullRequest(pullRequest);
				} else if (type == 2) {
					Receipt receipt = new Receipt(MxsConstants.NS_EB3);
					signalMessage.setReceipt(receipt);
				} else if (type == 1) {
					ArrayList errors = new ArrayList();
					if(rs.getString("error_code") != null) {
						Error err = new Error(rs.getString("error_code"), 
								rs.getInt("severity"), rs.getInt("error_category"));
						errors.add(err);
					}

					signalMessage.setErrors(errors);
				}
				msg.setStatus(rs.getInt("status"));
				
				if(bundleObid != null)				// bundle
					msg.setObid(bundleObid);
				else
					msg.setObid(signalMessage.getObid());

				int refYN = rs.getInt("ref_to_message_yn");
				if(refYN == 1) {
					QueryCondition qc1 = new QueryCondition();
					qc1.add("referrer_obid", obid);
					ArrayList reflist = refDAO.findObjects(qc1);
					signalMessage.setRefToMessageVOs(reflist);
	        	
				}

				String msgFilePath = rs.getString("message_file_path");

				msg.setMessageFilePath(msgFilePath);

				messaging.addSignalMessage(rs.getInt("type"), signalMessage);
				// Each row yields a message holding exactly one signal; grouping by bundle is left
				// to findObject(qc).
				list.add(msg);
			}
		} catch (SQLException e) {
			throw new MxsDAOException(1010, e);
		}
		_logger.debug("<== Eb3SignalMessageOracleDAO, findObjects(QueryCondition qc, Connection conn)");
		
		return list;
	}
}
