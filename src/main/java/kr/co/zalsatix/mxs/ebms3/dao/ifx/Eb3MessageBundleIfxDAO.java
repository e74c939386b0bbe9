/*
 * Stores an ebMS 3 message bundle as a row in bf_mxs_eb30_message_bundle plus a message file on
 * disk. Its user message and signal message rows are handed to Eb3UserMessageIfxDAO and
 * Eb3SignalMessageIfxDAO on the same connection, so bundle and child rows commit or roll back
 * together. Each method without a Connection parameter opens its own DBAgent, commits on success,
 * rolls back on a caught persistence or SQL failure, and closes the agent in finally. Insert saves
 * the file before the rows and deletes it if the transaction fails, while delete removes files
 * only after the commit.
 */
package kr.co.zalsatix.mxs.ebms3.dao.ifx;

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

public class Eb3MessageBundleIfxDAO extends MxsDAO {
	/**
	 * Used only to log statement or result-set close errors in the connection-scoped findObject.
	 */
	private static final Logger _logger = Logger.getLogger(Eb3MessageBundleIfxDAO.class);
	/**
	 * Shared by all four statements below and by the single-field update, which passes it to
	 * MxsDAO.
	 */
	private static String _tableName = "bf_mxs_eb30_message_bundle";
	public static String _INSERT_MESSAGE_BUNDLE_STATEMENT = 
		"INSERT INTO " + _tableName + " (obid, created_by )" + 
		" VALUES (?, ?)";

	/**
	 * Carries no WHERE clause; both query methods append one "field = ?" per condition.
	 */
	public static String _FIND_MESSAGE_BUNDLE_STATEMENT = 
		"SELECT obid, created_by, created_on, modified_by, modified_on " + 
		" FROM " + _tableName;
	
	/**
	 * Only modified_by and obid are bound; modified_on is stamped by the database clock using
	 * Informix CURRENT syntax.
	 */
	public static String _UPDATE_MESSAGE_BUNDLE_STATEMENT = 
		"UPDATE " + _tableName + 
		" SET modified_by=?, modified_on = CURRENT YEAR TO FRACTION(5)" + 
		" WHERE obid=?";
	
	public static String _DELETE_MESSAGE_BUNDLE_STATEMENT = 
		"DELETE FROM " + _tableName + " WHERE obid=?";

	/** 
	 * MessageBundle情報を取得する。
	 */
	public MxsObject findObject(QueryCondition qc) throws MxsDAOException {
		
		DBAgent tx = new DBAgent();
		Eb3Message vo = null;
		
		try {
			Connection conn = tx.open();
		
			// QueryCondition内のobidがMessageBundleのobidになる
			String bundle_obid = null;
			// Every condition is scanned, so if obid appears twice the last value wins; all other
			// fields are ignored.
			int nCond = qc.getSize();
			for (int n=0; n<nCond; n++) {
				if (qc.getField(n).equalsIgnoreCase("obid"))
					bundle_obid = (String)qc.getValue(n);
			}
			// Returning here skips commit, but finally still closes the agent.
			if (bundle_obid == null) {
				return null; 
			}
		
			// 個別オブジェクトの検索
			QueryCondition qc2 = new QueryCondition();
			// Children are matched on their bundle_obid column, so the bundle table itself is
			// never read by this method.
			qc2.add("bundle_obid", bundle_obid);
			
			// ユーザメッセージとシグナルメッセージの検索
			Eb3UserMessageIfxDAO userDAO = new Eb3UserMessageIfxDAO();
			Eb3Message userMsg = (Eb3Message)userDAO.findObject(qc2, conn);
			Eb3SignalMessageIfxDAO signalDAO = new Eb3SignalMessageIfxDAO();
			ArrayList list = signalDAO.findObjects(qc2, conn);
			
			// A bundle with neither a user message nor any signal message yields null, even if its
			// bundle row exists.
			if (userMsg != null || list.size() > 0) {
				vo = new Eb3Message(1.1);
				vo.setObid(bundle_obid);
				
				// Messagingヘッダをセットする
				Messaging messaging = new Messaging(MxsConstants.NS_EB3, vo.getSOAPNamespace());
				vo.setSOAPHeaderEntry(messaging);
				
				// The user message fills the Messaging header, and its boundFor, status and file
				// path are set first.
				if (userMsg != null) {
					messaging.setUserMessage(userMsg.getUserMessage());
					vo.setBoundFor(userMsg.getBoundFor());
					vo.setStatus(userMsg.getStatus());
					vo.setMessageFilePath(userMsg.getMessageFilePath());
				}
				
				// Each signal message overwrites boundFor, status and file path in turn; with one
				// user message and two signals, the values come from the second signal.
				for (int i=0; i<list.size(); i++) {
					Eb3Message ebMsg = (Eb3Message)list.get(i);
					SignalMessage sigMsg = ebMsg.getSignalMessage();
					vo.getMessaging().addSignalMessage(sigMsg.getType(), sigMsg);
					vo.setBoundFor(ebMsg.getBoundFor());
					vo.setStatus(ebMsg.getStatus());
					vo.setMessageFilePath(ebMsg.getMessageFilePath());
				}
				
			}
						
			// Commits although only reads were made, so the agent ends its transaction before
			// closing.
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
				for (int n=0; n<nCond; n++) {
					// With conditions status and bound_for this builds "... FROM
					// bf_mxs_eb30_message_bundle WHERE status = ? AND bound_for = ?"; field names
					// go into the SQL text as given, so they must be column names.
					sql =sql + WHERE_OR_AND + qc.getField(n) + " = ?";
					WHERE_OR_AND = " AND ";
				}
			}
			ps = conn.prepareStatement(sql);
			if (nCond > 0) {
				for (int n=0; n<nCond; n++) {
					Object value = qc.getValue(n);
					// Only String and Integer values are bound; any other type leaves that
					// placeholder unset.
					if (value instanceof String) {
						ps.setString(n+1, (String)value);
					} else if (value instanceof Integer) {
						ps.setInt(n+1, (Integer)value);
					}
				}
			}
	
			ResultSet rs = ps.executeQuery();
			while (rs.next()) {
				// Rows carry only the bundle's audit columns, not its user or signal message
				// content.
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
	
	public boolean insertObject(MxsObject obj) throws MxsDAOException {
 
		if (!(obj instanceof Eb3Message))
			throw new MxsDAOException(1005);
		
		// MessageBundleとして扱うEb3Message
		Eb3Message msg = (Eb3Message)obj;
		
		// メッセージファイルを保存
		BfFile msgFile = msg.getContent();
		// Content is required before any file or database work starts.
		if (msgFile == null)
			throw new MxsDAOException(1014);
		
		MxsFileManager fm = MxsFileManager.getInstance();
		String msgFilePath = "";
		
		try {
			// The file is saved before the transaction opens, so its path is already on msg when
			// the child DAOs receive it.
			EbmsFileSaveStrategy ebmsFss = new EbmsFileSaveStrategy(fm.getRootDir(), fm.getNumFiles());
			msgFilePath = fm.save(msgFile, ebmsFss);
		} catch(BfFileException e) {
			throw new MxsDAOException(1012, e);
		}
		msg.setMessageFilePath(msgFilePath);
		
	 	DBAgent tx = new DBAgent();
		try {
			Connection conn = tx.open();
			PreparedStatement ps = null;
			
			// MessageBundle用レコードを挿入する。
			ps = conn.prepareStatement(_INSERT_MESSAGE_BUNDLE_STATEMENT);
			ps.setString(1, msg.getObid());
			ps.setString(2, msg.getCreatedBy());
			ps.executeUpdate();
			
			// ユーザメッセージとシグナルメッセージの挿入
			if (msg.getUserMessage() != null) {
				Eb3UserMessageIfxDAO userDAO = new Eb3UserMessageIfxDAO();
				userDAO.insertObject(msg, conn);
			}

			if (msg.getSignalMessageCnt() > 0) {
				Eb3SignalMessageIfxDAO signalDAO = new Eb3SignalMessageIfxDAO();
				signalDAO.insertObject(msg, conn);
			}
			tx.commit();
		} catch (BfPersistenceException e) {
			tx.rollback(e);
			// Each failure branch deletes the saved file so no file is left without rows after the
			// rollback.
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
	
	public boolean updateObject(MxsObject obj) throws MxsDAOException {
		if (!(obj instanceof Eb3Message))
			throw new MxsDAOException(1005);
		
		// MessageBundleとして扱うEb3Message
		Eb3Message msg = (Eb3Message)obj;

		// メッセージファイル情報を取得
		BfFile msgFile = msg.getContent();
		// Content is checked up front even though it is first used only when the file is
		// rewritten.
		if (msgFile == null)
			throw new MxsDAOException(1014);
		
		DBAgent tx = new DBAgent();
		try {
			Connection conn = tx.open();
			PreparedStatement ps = null;
			
			ps = conn.prepareStatement(_UPDATE_MESSAGE_BUNDLE_STATEMENT);
			ps.setString(1, msg.getModifiedBy());
			ps.setString(2, msg.getObid());
			ps.executeUpdate();
			
			// UserMessageとSignalMessageのUpdate
			if (msg.getUserMessage() != null) {
				Eb3UserMessageIfxDAO userDAO = new Eb3UserMessageIfxDAO();
				userDAO.updateObject(msg, conn);
			}

			if (msg.getSignalMessageCnt() > 0) {
				Eb3SignalMessageIfxDAO signalDAO = new Eb3SignalMessageIfxDAO();
				signalDAO.updateObject(msg, conn);
			}
			
			// The existing path is reused; the file there is overwritten and the stored path does
			// not change.
			String orgPath = msg.getMessageFilePath();
			
			MxsFileManager fm = MxsFileManager.getInstance();
			// Rewriting the file before commit lets a file error roll the rows back, but a commit
			// failure after this step leaves the new file content with the old rows.
			fm.update(orgPath, msgFile);
			tx.commit();
		} catch(BfFileException e) {
			tx.rollback(e);
			throw new MxsDAOException(1008, e);
		} catch(BfPersistenceException e) {
			tx.rollback(e);
			throw new MxsDAOException(1008, e);
		} catch(SQLException e) {
			tx.rollback(e);
			throw new MxsDAOException(1010, e);
		} finally {
			tx.close();
		}
		return true;
	}
	
	/**
	 * Deletes the bundle row, its children, the message file and each payload file. Files are
	 * removed after the commit, so a failed commit leaves the rows and the files.
	 */
	public boolean deleteObject(MxsObject obj) throws MxsDAOException {
		if (!(obj instanceof Eb3Message)) 
			throw new MxsDAOException(1005);
		
		Eb3Message msg = (Eb3Message)obj;
		
		DBAgent tx = new DBAgent();
		try {
			Connection conn = tx.open();
			PreparedStatement ps = null;
			
			// MessageBundleレコードの削除
			ps = conn.prepareStatement(_DELETE_MESSAGE_BUNDLE_STATEMENT);
			ps.setString(1, msg.getObid());
			ps.executeUpdate();
			
			// ユーザメッセージの削除
			if (msg.getUserMessage() != null) {
				Eb3UserMessageIfxDAO userDAO = new Eb3UserMessageIfxDAO();
				userDAO.deleteObject(msg, conn);
			}
			
			// シグナルメッセージの削除
			if (msg.getSignalMessageCnt() > 0) {
				Eb3SignalMessageIfxDAO signalDAO = new Eb3SignalMessageIfxDAO();
				signalDAO.deleteObject(msg, conn);
			}
			
			tx.commit();
			
			MxsFileManager fm = MxsFileManager.getInstance();
			
			// Messageファイルを削除
			fm.delete(msg.getMessageFilePath());
			
			// Payloadコンテンツの削除
			Iterator i = msg.getPayloadContainers().iterator();
			while (i.hasNext()) {
				PayloadContainer payload = (PayloadContainer)i.next();
				fm.delete(payload.getContentPath());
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
	
	/** Message Bundleオブジェクトのフィールドを、指定された値にアップデートする。 */
	public boolean updateObject(String obid, String field, Object value) throws MxsDAOException {
		// Delegates to the generic MxsDAO single-column update keyed by obid on the bundle table.
		return super.updateObject(_tableName, obid, field, value);
	}
	
	/** 
	 * Message Bundleオブジェクトを既存コネクション内で検索する。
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
				for (int n=0; n<nCond; n++) {
					sql =sql + WHERE_OR_AND + qc.getField(n) + " = ?";
					WHERE_OR_AND = " AND ";
				}
			}
			ps = conn.prepareStatement(sql);
			if (nCond > 0) {
				for (int n=0; n<nCond; n++) {
					Object value = qc.getValue(n);
					if (value instanceof String) {
						ps.setString(n+1, (String)value);
					} else if (value instanceof Integer) {
						ps.setInt(n+1, (Integer)value);
					}
				}
			}

			rs = ps.executeQuery();

			// Only the first matching row is read; with no match the result is null.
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
			// Close errors are only logged at debug level so they do not replace the result or an
			// exception already thrown.
			try {
				if (rs != null) rs.close();
				if (ps != null) ps.close();
			} catch (SQLException ignor) {
				_logger.debug("findObject Close Error=" + ignor.getMessage());
			}
		}
		return vo;		
	}

}
