/*
 * Stores ebMS 3 message bundles in a table whose columns read here are an obid and audit fields,
 * while the user message and signal messages are handled by the user-message and signal-message
 * DAOs. Those DAOs are handed this class's connection, so the bundle row and its child rows are
 * written in one DBAgent transaction. Message content lives in files managed by MxsFileManager.
 * Insert saves the file before any database work and deletes it if that work fails, update
 * rewrites it before commit, and delete removes files only after commit.
 * findObject(QueryCondition) rebuilds a full Eb3Message from the child rows keyed by bundle_obid,
 * while findObjects and the connection-taking findObject return bundle rows with audit fields
 * only.
 */
package kr.co.zalsatix.mxs.ebms3.dao.altibase;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Iterator;

import kr.co.zalsatix.mxs.MxsConstants;
import kr.co.zalsatix.mxs.common.MxsObject;
import kr.co.zalsatix.mxs.common.QueryCondition;
import kr.co.zalsatix.mxs.dao.MxsDAO;
import kr.co.zalsatix.mxs.dao.MxsDAOException;
import kr.co.zalsatix.mxs.ebms3.model.Eb3Message;
import kr.co.zalsatix.mxs.ebms3.model.Messaging;
import kr.co.zalsatix.mxs.ebms3.model.SignalMessage;
import kr.co.zalsatix.mxs.soap.PayloadContainer;
import kr.co.zalsatix.mxs.storage.EbmsFileSaveStrategy;
import kr.co.zalsatix.mxs.storage.MxsFileManager;
import kr.co.zalsatix.persistence.db.BfPersistenceException;
import kr.co.zalsatix.persistence.db.DBAgent;
import kr.co.zalsatix.persistence.file.BfFile;
import kr.co.zalsatix.persistence.file.BfFileException;

import org.apache.log4j.Logger;

/**
 * Each public method that creates its own DBAgent opens, commits or rolls back, and closes one
 * transaction. The overload taking a Connection leaves all of that to its caller.
 */
public class Eb3MessageBundleAltibaseDAO extends MxsDAO {
	private static final Logger _logger = Logger.getLogger(Eb3MessageBundleAltibaseDAO.class);
	
	/**
	 * This variable determines which table this DAO class is going to work with, default is bf_mxs_eb30_message_bundle.
	 */
	private static String _tableName = "bf_mxs_eb30_message_bundle";
	
	/**
	 * Insert statement SQL.
	 */
	public static String _INSERT_MESSAGE_BUNDLE_STATEMENT = new StringBuffer().append("INSERT INTO ").append(_tableName).append(" (obid, created_by )")
		.append(" VALUES (?, ?)").toString();

	/**
	 * Select statement SQL, without a WHERE clause.
	 */
	public static String _FIND_MESSAGE_BUNDLE_STATEMENT = new StringBuffer().append("SELECT obid, created_by, created_on, modified_by, modified_on ")
		.append(" FROM ").append(_tableName).toString();
	
	/**
	 * Update statement SQL.
	 */
	public static String _UPDATE_MESSAGE_BUNDLE_STATEMENT = new StringBuffer().append("UPDATE ").append(_tableName)
		.append(" SET modified_by=?, modified_on = SYSTIMESTAMP").append(" WHERE obid=?").toString();

	/**
	 * Delete statement SQL.
	 */
	public static String _DELETE_MESSAGE_BUNDLE_STATEMENT = new StringBuffer().append("DELETE FROM ").append(_tableName).append(" WHERE obid=?").toString();	
	
	/**
	 * Default constructor.
	 */
	public Eb3MessageBundleAltibaseDAO() {
	}

	/**
	 * deleteObject<br>
	 * <br>
	 * Deletes the message bundle, its user and signal messages, the stored message file and the payload files.
	 * 
	 * @param obj
	 * @return boolean
	 * @throws MxsDAOException
	 */
	public boolean deleteObject(MxsObject obj) throws MxsDAOException {
		// A wrong argument type fails with code 1005 before any connection is opened.
		if (!(obj instanceof Eb3Message))
			throw new MxsDAOException(1005);

		Eb3Message msg = (Eb3Message) obj;

		// The bundle delete and the child deletes all run on this one connection, so the commit
		// below applies them together and a rollback undoes them together.
		DBAgent tx = new DBAgent();
		try {
			Connection conn = tx.open();
			PreparedStatement ps = null;

			ps = conn.prepareStatement(_DELETE_MESSAGE_BUNDLE_STATEMENT);
			ps.setString(1, msg.getObid());
			ps.executeUpdate();

			// Child DAOs are called only when the object in memory carries a user message or at
			// least one signal message; child rows the object does not hold are left alone.
			if(msg.getUserMessage() != null) {
				Eb3UserMessageAltibaseDAO userDAO = new Eb3UserMessageAltibaseDAO();
				userDAO.deleteObject(msg, conn);
			}
			
			if(msg.getSignalMessageCnt() > 0) {
				Eb3SignalMessageAltibaseDAO signalDAO = new Eb3SignalMessageAltibaseDAO();
				signalDAO.deleteObject(msg, conn);
			}

			tx.commit();

			// File deletion cannot be rolled back, so it happens only after the commit; if the
			// commit fails, the rows survive with their files.
			MxsFileManager fm = MxsFileManager.getInstance();
			fm.delete(msg.getMessageFilePath());
			// Each payload file is deleted by its content path after the message file.
			Iterator i = msg.getPayloadContainers().iterator();
			while(i.hasNext()) {
				PayloadContainer payload = (PayloadContainer)i.next();
				fm.delete(payload.getContentPath());
			}
		} catch (BfPersistenceException e) {
			// Persistence errors map to 1009 and JDBC errors to 1010; both roll back first.
			tx.rollback(e);
			throw new MxsDAOException(1009, e);
		} catch (SQLException e) {
			tx.rollback(e);
			throw new MxsDAOException(1010, e);
		} finally {
			// Runs on every path, including the early returns and rethrows above, so the DBAgent
			// is always closed.
			tx.close();
		}

		return true;
	}

	/**
	 * findObject<br>
	 * <br>
	 * Builds the message bundle identified by the "obid" condition from its user and signal messages.
	 * Returns null if no obid is given or no message belongs to the bundle.
	 * 
	 * @param qc
	 * @return MxsObject Eb3Message
	 * @throws MxsDAOException
	 */
	public MxsObject findObject(QueryCondition qc) throws MxsDAOException {
		DBAgent tx = new DBAgent();
		Eb3Message vo = null;
		try {
			Connection conn = tx.open();
			
			String bundle_obid = null;
			// Every condition is scanned and field names match case-insensitively, so with two
			// "obid" entries the last one wins. Other fields are ignored.
			int nCond = qc.getSize();
			for (int n = 0; n < nCond; n++) {
				if(qc.getField(n).equalsIgnoreCase("obid")) {
					bundle_obid = (String) qc.getValue(n);
				}
			}
			
			// Returning here still runs the finally block, which closes the DBAgent without a
			// commit.
			if(bundle_obid == null) {
				return null;
			}
			
			// Child rows are looked up by bundle_obid, so a fresh condition holding only that key
			// is passed to both child DAOs.
			QueryCondition qc2 = new QueryCondition();
			qc2.add("bundle_obid", bundle_obid);
			
			Eb3UserMessageAltibaseDAO userDAO = new Eb3UserMessageAltibaseDAO();
			Eb3Message userMsg = (Eb3Message) userDAO.findObject(qc2, conn);
			
			Eb3SignalMessageAltibaseDAO signalDAO = new Eb3SignalMessageAltibaseDAO();
			ArrayList list = signalDAO.findObjects(qc2, conn);
			
			// A bundle is built only if some child row exists. For example, no user message and
			// two signals still yields a message carrying both signals.
			if(userMsg != null || list.size() > 0) {
				vo = new Eb3Message(1.1);
				vo.setObid(bundle_obid);
				Messaging messaging = new Messaging(MxsConstants.NS_EB3, vo.getSOAPNamespace());
				vo.setSOAPHeaderEntry(messaging);
				if(userMsg != null) {
					messaging.setUserMessage(userMsg.getUserMessage());
					vo.setBoundFor(userMsg.getBoundFor());
					vo.setStatus(userMsg.getStatus());
					vo.setMessageFilePath(userMsg.getMessageFilePath());
				}
				// Each signal overwrites boundFor, status and the file path. After the loop they
				// hold the last signal's values, replacing any taken from the user message.
				for(int i = 0; i < list.size(); i++) {
					Eb3Message ebMsg = (Eb3Message) list.get(i);
					SignalMessage sigMsg = ebMsg.getSignalMessage();
					vo.getMessaging().addSignalMessage(sigMsg.getType(), sigMsg);
					vo.setBoundFor(ebMsg.getBoundFor());
					vo.setStatus(ebMsg.getStatus());
					vo.setMessageFilePath(ebMsg.getMessageFilePath());
				}
			}	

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
		return vo;
	}

	/**
	 * findObjects<br>
	 * <br>
	 * Returns all message bundle rows matching the query condition; the list is empty if none match.
	 * 
	 * @param qc
	 * @return
	 * @throws MxsDAOException
	 */
	public ArrayList findObjects(QueryCondition qc) throws MxsDAOException {
		DBAgent tx = new DBAgent();
		ArrayList list = new ArrayList();

		try {
			Connection conn = tx.open();
			PreparedStatement ps = null;
	
			String sql = _FIND_MESSAGE_BUNDLE_STATEMENT;
			String WHERE_OR_AND = " WHERE ";
	
			int nCond = qc.getSize();
			if (nCond > 0) {
				for (int n = 0; n < nCond; n++) {
					// Field names go into the SQL text and values are bound as parameters.
					// Conditions obid and created_by give "... WHERE obid = ? AND created_by = ?".
					// With no conditions every row is selected.
					sql = new StringBuffer().append(sql).append(WHERE_OR_AND).append(qc.getField(n)).append(" = ?").toString();
					WHERE_OR_AND = " AND ";
				}
			}
	
			ps = conn.prepareStatement(sql);
	
			if (nCond > 0) {
				// JDBC parameter indexes start at 1, hence n + 1. Only String and Integer values
				// are bound here.
				for (int n = 0; n < nCond; n++) {
					Object value = qc.getValue(n);
					if (value instanceof String) {
						ps.setString(n + 1, (String) value);
					} else if (value instanceof Integer) {
						ps.setInt(n + 1, ((Integer) value).intValue());
					}
				}
			}
	
			ResultSet rs = ps.executeQuery();
	
			// Every matching row becomes an Eb3Message holding only the id and audit fields, with
			// no user or signal content.
			while (rs.next()) {
				Eb3Message vo = new Eb3Message(1.1);
				vo.setObid(rs.getString("obid"));
				vo.setCreatedBy(rs.getString("created_by"));
				vo.setCreatedOn(rs.getTimestamp("created_on"));
				vo.setModifiedBy(rs.getString("modified_by"));
				vo.setModifiedOn(rs.getTimestamp("modified_on"));
	
				list.add(vo);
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
	 * insertObject<br>
	 * <br>
	 * Insert the object into the eb3_message_bundle
	 * 
	 * @param obj
	 *            MxsObject
	 * @throws MxsDAOException
	 * @return boolean
	 */
	public boolean insertObject(MxsObject obj) throws MxsDAOException {
		if (!(obj instanceof Eb3Message))
			throw new MxsDAOException(1005);

		Eb3Message msg = (Eb3Message) obj;

		// A message without content is refused with 1014 before any file or row is written.
		BfFile msgFile = msg.getContent();
		if (msgFile == null)
			throw new MxsDAOException(1014);

		MxsFileManager fm = MxsFileManager.getInstance();
		String msgFilePath = "";
		try {
			// The file is saved outside the database transaction and before it. A save failure
			// maps to 1012, and nothing reaches the database.
			EbmsFileSaveStrategy ebmsFss = new EbmsFileSaveStrategy(fm.getRootDir(), fm.getNumFiles());
			msgFilePath = fm.save(msgFile, ebmsFss);
		} catch (BfFileException e) {
			throw new MxsDAOException(1012, e);
		}
		// The saved path is set on msg before the child DAOs receive it.
		msg.setMessageFilePath(msgFilePath);

		DBAgent tx = new DBAgent();
		try {
			Connection conn = tx.open();
			PreparedStatement ps = null;

			// The bundle row is inserted first, then the child rows, all on the same connection.
			ps = conn.prepareStatement(_INSERT_MESSAGE_BUNDLE_STATEMENT);
			ps.setString(1, msg.getObid());
			ps.setString(2, msg.getCreatedBy());
			ps.executeUpdate();
			
			if(msg.getUserMessage() != null) {
				Eb3UserMessageAltibaseDAO userDAO = new Eb3UserMessageAltibaseDAO();
				userDAO.insertObject(msg, conn);
			}
			
			if(msg.getSignalMessageCnt() > 0) {
				Eb3SignalMessageAltibaseDAO signalDAO = new Eb3SignalMessageAltibaseDAO();
				signalDAO.insertObject(msg, conn);
			}
			
			tx.commit();
		} catch (BfPersistenceException e) {
			tx.rollback(e);
			// On each failure path the rows are rolled back and the file saved above is deleted,
			// so no file is left without its rows.
			fm.delete(msgFilePath);
			throw new MxsDAOException(1006, e);
		} catch (MxsDAOException e) {
			tx.rollback(e);
			fm.delete(msgFilePath);
			throw e;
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
	 * updateObject<br>
	 * <br>
	 * Update the object in the eb3_message_bundle
	 * 
	 * @param obj
	 *            MxsObject
	 * @throws MxsDAOException
	 * @return boolean
	 */
	public boolean updateObject(MxsObject obj) throws MxsDAOException {
		if (!(obj instanceof Eb3Message))
			throw new MxsDAOException(1005);

		Eb3Message msg = (Eb3Message) obj;

		// Content is required because the stored message file is rewritten from it further down.
		BfFile msgFile = msg.getContent();
		if (msgFile == null)
			throw new MxsDAOException(1014);

		DBAgent tx = new DBAgent();
		try {
			Connection conn = tx.open();
			PreparedStatement ps = null;

			// modified_on is set by the database's SYSTIMESTAMP, not by a value from msg.
			ps = conn.prepareStatement(_UPDATE_MESSAGE_BUNDLE_STATEMENT);
			ps.setString(1, msg.getModifiedBy());
			ps.setString(2, msg.getObid());
			ps.executeUpdate();

			// Update the contained user and signal messages
			if(msg.getUserMessage() != null) {
				Eb3UserMessageAltibaseDAO userDAO = new Eb3UserMessageAltibaseDAO();
				userDAO.updateObject(msg, conn);
			}

			if(msg.getSignalMessageCnt() > 0) {
				Eb3SignalMessageAltibaseDAO signalDAO = new Eb3SignalMessageAltibaseDAO();
				signalDAO.updateObject(msg, conn);
			}
			
			// let's update the file in the file system
			String orgPath = msg.getMessageFilePath();
			MxsFileManager fm = MxsFileManager.getInstance();
			// The file is rewritten before the commit, so a BfFileException here rolls back the
			// row updates made above.
			fm.update(orgPath, msgFile);

			tx.commit();
		} catch (BfFileException e) {
			// File and persistence failures share code 1008; JDBC failures use 1010.
			tx.rollback(e);
			throw new MxsDAOException(1008, e);
		} catch (BfPersistenceException e) {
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

	public boolean updateObject(String obid, String field, Object value) throws MxsDAOException {
		// Delegates to MxsDAO's single-column update, applied to this class's table.
		return super.updateObject(_tableName, obid, field, value);
	}

	/**
	 * Runs on the caller's connection and never commits or closes it; only the statement and
	 * result set it opens are closed here.
	 */
	public MxsObject findObject(QueryCondition qc, Connection conn) throws MxsDAOException {
		Eb3Message vo = null;
		PreparedStatement ps = null;
		ResultSet rs = null;

		try {
			String sql = _FIND_MESSAGE_BUNDLE_STATEMENT;
			String WHERE_OR_AND = " WHERE ";

			int nCond = qc.getSize();
			if (nCond > 0) {
				for (int n = 0; n < nCond; n++) {
					sql = new StringBuffer().append(sql).append(WHERE_OR_AND).append(qc.getField(n)).append(" = ?").toString();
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

			// Only the first matching row is read. The result is null when nothing matches.
			if (rs.next()) {
				vo = new Eb3Message(1.1);
				vo.setObid(rs.getString("obid"));
				vo.setCreatedBy(rs.getString("created_by"));
				vo.setCreatedOn(rs.getTimestamp("created_on"));
				vo.setModifiedBy(rs.getString("modified_by"));
				vo.setModifiedOn(rs.getTimestamp("modified_on"));
			}
		} catch (SQLException e) {
			throw new MxsDAOException(1010, e);
		} finally {
			try {
				// Close errors are logged at debug level and swallowed, so they do not replace the
				// returned value or an exception already thrown.
				if (rs != null)
					rs.close();
				if (ps != null)
					ps.close();
			} catch (SQLException ignore) {
				_logger.debug(new StringBuffer().append("findObject Close Error=").append(ignore.getMessage()).toString());
			}
		}
		return vo;
	}
}
