/*
 * Stores spam letter records in the SQLite table bf_mxs_spam_letter and keeps each letter's
 * message content as a separate file through MxsFileManager, with the row holding that file's
 * path. Every method opens its own DBAgent, commits on success, rolls back on a caught persistence
 * or SQL error and closes the agent in a finally block. Inserting saves the file first and then
 * the row, and deletes the file again if the database step fails. The two find methods build the
 * same WHERE clause from a QueryCondition and reload each row's content file. Update and delete
 * change the row and the file inside one transaction before committing.
 */
package kr.co.zalsatix.mxs.ebms.dao.sqlite;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;

import kr.co.zalsatix.mxs.common.MxsObject;
import kr.co.zalsatix.mxs.common.QueryCondition;
import kr.co.zalsatix.mxs.dao.MxsDAO;
import kr.co.zalsatix.mxs.dao.MxsDAOException;
import kr.co.zalsatix.mxs.dao.sqlite.SqliteUtil;
import kr.co.zalsatix.mxs.ebms.dto.SpamLetterVO;
import kr.co.zalsatix.mxs.storage.EbmsFileSaveStrategy;
import kr.co.zalsatix.mxs.storage.MxsFileManager;
import kr.co.zalsatix.persistence.db.BfPersistenceException;
import kr.co.zalsatix.persistence.db.DBAgent;
import kr.co.zalsatix.persistence.file.BfFile;
import kr.co.zalsatix.persistence.file.BfFileException;

import org.apache.log4j.Logger;

public class SpamLetterSqliteDAO extends MxsDAO {
	
	private static final Logger _logger = Logger.getLogger(SpamLetterSqliteDAO.class);
	
	/**
	 * Table used by every statement below and passed to the inherited single-field update, so all
	 * SQL here targets this one table.
	 */
	private final String _tableName = "bf_mxs_spam_letter";

	/**
	 * The 16 placeholders must stay in the same order as the binding in insertObject: obid is 1
	 * and message_file_path is 16.
	 */
	private final String _INSERT_SPAMLETTER_STATEMENT = 
		"INSERT INTO "
		+ this._tableName
		+ " (obid, created_by, from_party_id, from_role, to_party_id, to_role, cpa_id, conversation_id, service, serviceType, action,"
		+ " message_id, msg_timestamp, ref_to_message_id,  content_type, message_file_path)"
		+ " VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
	
	private final String _FIND_SPAMLETTER_STATEMENT = "SELECT * FROM " + this._tableName;
		
	/**
	 * modified_on is computed by SQLite as local time with fractional seconds, so no placeholder
	 * is bound for it. The 15 SET placeholders come first and obid is the 16th.
	 */
	private final String _UPDATE_SPAMLETTER_STATEMENT = 
		"UPDATE "
		+ this._tableName
		+ " SET modified_by=?, modified_on = strftime('%Y-%m-%d %H:%M:%f', 'now', 'localtime'),"
		+ " from_party_id=?, from_role=?, to_party_id=?, to_role=?,"
		+ " cpa_id=?, conversation_id=?, service=?, serviceType=?, action=?, message_id=?,"
		+ " msg_timestamp=?, ref_to_message_id=?, content_type=?, message_file_path =? "
		+ " WHERE obid=?";
		
	private final String _DELETE_SPAMLETTER_STATEMENT = "DELETE FROM " + this._tableName + " WHERE obid=?";

	/**
	 * Saves the content file, records its path on the message, then inserts the row; returns true
	 * or throws MxsDAOException (1005 wrong type, 1014 no content, 1012 file save, 1006
	 * persistence, 1010 SQL).
	 */
	public boolean insertObject(MxsObject obj) throws MxsDAOException {
		
		if (!(obj instanceof SpamLetterVO)) {
			throw new MxsDAOException(1005);
		}

		SpamLetterVO msg = (SpamLetterVO) obj;

		BfFile msgFile = msg.getContent();
		if (msgFile == null) {
			throw new MxsDAOException(1014);
		}
		
		/*
		 * store mime file ==================================
		 */
		MxsFileManager fm = MxsFileManager.getInstance();
        // Assigned before the database step, because a failed save throws 1012 first; the catch
        // blocks below need this path to remove the file.
        String msgFilePath = "";		
		try {
			// The save strategy is built from the file manager's root directory and file count,
			// and decides where save places the file.
			EbmsFileSaveStrategy ebmsFss = new EbmsFileSaveStrategy(fm.getRootDir(), fm.getNumFiles());
			msgFilePath = fm.save(msgFile, ebmsFss);
		} catch (BfFileException e) {
			throw new MxsDAOException(1012, e);
		}
		// Must come before binding, because parameter 16 reads the path back from the message.
		msg.setMessageFilePath(msgFilePath);
		
		/*
		 * store message data into db ======================
		 */
		DBAgent tx = new DBAgent();
		try {
			Connection conn = tx.open();

			PreparedStatement ps = null;
			ps = conn.prepareStatement(_INSERT_SPAMLETTER_STATEMENT);
			
			// Pre-increment yields JDBC's 1-based indexes: the first call binds 1 (obid) and the
			// last binds 16 (message_file_path).
			int idx = 0;
			ps.setString(++idx, msg.getObid());
			ps.setString(++idx, msg.getCreatedBy());
			ps.setString(++idx, msg.getFromPartyId());
			ps.setString(++idx, msg.getFromRole());
			ps.setString(++idx, msg.getToPartyId());
			ps.setString(++idx, msg.getToRole());
			ps.setString(++idx, msg.getCpaId());
			ps.setString(++idx, msg.getConversationId());
			ps.setString(++idx, msg.getService());
			ps.setString(++idx, msg.getServiceType());
			ps.setString(++idx, msg.getAction());
			
			ps.setString(++idx, msg.getMessageId());
			// The timestamp is stored as text via SqliteUtil; the find methods convert it back
			// with str2time.
			ps.setString(++idx, SqliteUtil.time2str(msg.getMsgTimestamp()));
			ps.setString(++idx, msg.getRefToMessageId());
			ps.setString(++idx, msg.getContentType());
			ps.setString(++idx, msg.getMessageFilePath());
			
			ps.executeUpdate();
			tx.commit();
		} catch (BfPersistenceException e) {
			// After rollback the file saved above is deleted, so a failed insert leaves no content
			// file without a row.
			tx.rollback(e);
			
			// 발행한 file 삭제
			fm.delete(msgFilePath);
			
			throw new MxsDAOException(1006, e);
		} catch (SQLException e) {
			e.printStackTrace();
			tx.rollback(e);
			// 발행한 file 삭제
			fm.delete(msgFilePath);
			throw new MxsDAOException(1010, e);
		} finally {
			// Runs on success and on every error path, after commit or rollback.
			tx.close();
		}
	
		return true;
	}

	/**
	 * Returns the first row matching all conditions, with its content loaded from file, or null
	 * when nothing matches.
	 */
	public MxsObject findObject(QueryCondition qc) throws MxsDAOException {

		DBAgent tx = new DBAgent();
		SpamLetterVO msg = null;
		try {
			Connection conn = tx.open();
											
			PreparedStatement ps = null;
			String sql = this._FIND_SPAMLETTER_STATEMENT;
			// The first condition is prefixed with WHERE and later ones with AND. Conditions obid
			// and service give "SELECT * FROM bf_mxs_spam_letter WHERE obid = ? AND service = ?".
			String WHERE_OR_AND = " WHERE ";
			int nCond = qc.getSize();
			// With zero conditions the query selects the whole table, and this method keeps
			// whichever row comes first.
			if (nCond > 0) {
				for (int n = 0; n < nCond; n++) {
					sql = sql
					+ WHERE_OR_AND
					+ qc.getField(n)
					+ " = ?";
					
					WHERE_OR_AND = " AND ";
				}
			}
			ps = conn.prepareStatement(sql);
			
			if (nCond > 0) {
				for (int n = 0; n < nCond; n++) {
					Object value = qc.getValue(n);
					if (value instanceof String) {
						// Placeholder n+1 matches the n-th field in the SQL, since JDBC parameters
						// start at 1.
						ps.setString((n+1), (String)value);
					}
					else if (value instanceof Integer) {
						ps.setInt((n+1), (Integer)value);
					}
				}
			}

			ResultSet rs = ps.executeQuery();
			MxsFileManager fm = MxsFileManager.getInstance();
			// Only the first row is read; any further matches are ignored.
			if (rs.next()) {
					msg = new SpamLetterVO(rs.getString("obid"));

					msg.setCreatedBy(rs.getString("created_by"));
					// created_on and modified_on are stored as text and parsed back into time
					// values by SqliteUtil.
					msg.setCreatedOn(SqliteUtil.str2time(rs.getString("created_on")));
					msg.setModifiedBy(rs.getString("modified_by"));
					msg.setModifiedOn(SqliteUtil.str2time(rs.getString("modified_on")));

					msg.setFromPartyId(rs.getString("from_party_id"));
					msg.setFromRole(rs.getString("from_role"));
					msg.setToPartyId(rs.getString("to_party_id"));
					msg.setToRole(rs.getString("to_role"));
					msg.setCpaId(rs.getString("cpa_id"));
					msg.setConversationId(rs.getString("conversation_id"));
					msg.setService(rs.getString("service"));
					msg.setServiceType(rs.getString("serviceType"));
					msg.setAction(rs.getString("action"));
					
					msg.setMessageId(rs.getString("message_id"));
					msg.setMsgTimestamp(SqliteUtil.str2time(rs.getString("msg_timestamp")));
					msg.setRefToMessageId(rs.getString("ref_to_message_id"));
					msg.setContentType(rs.getString("content_type"));
					
					String msgFilePath = rs.getString("message_file_path");
					msg.setMessageFilePath(msgFilePath);
					
					// Message content를 읽어서 msg에 할당한다.
					msg.setContent(fm.get(msgFilePath));
			}
		} catch (BfPersistenceException e) {
			throw new MxsDAOException(1007, e);
		} catch (SQLException e) {
			throw new MxsDAOException(1010, e);
		} finally {
			tx.close();
		}		
		return msg;
	}

	/**
	 * Same filtering as findObject, but converts every matching row into a SpamLetterVO with its
	 * content; returns an empty list when none match.
	 */
	public ArrayList findObjects(QueryCondition qc) throws MxsDAOException {
		
		ArrayList list = new ArrayList();
		DBAgent tx = new DBAgent();
		try {
			Connection conn = tx.open();
		
			PreparedStatement ps = null;
			String sql = this._FIND_SPAMLETTER_STATEMENT;
			String WHERE_OR_AND = " WHERE ";
			int nCond = qc.getSize();
			if (nCond > 0) {
				for (int n = 0; n < nCond; n++) {
					sql = sql
					+ WHERE_OR_AND
					+ qc.getField(n)
					+ " = ?";
					
					WHERE_OR_AND = " AND ";
				}
			}
			ps = conn.prepareStatement(sql);
			
			if (nCond > 0) {
				for (int n = 0; n < nCond; n++) {
					Object value = qc.getValue(n);
					if (value instanceof String) {
						ps.setString((n+1), (String)value);
					}
					else if (value instanceof Integer) {
						ps.setInt((n+1), (Integer)value);
					}
				}
			}

			ResultSet rs = ps.executeQuery();
			MxsFileManager fm = MxsFileManager.getInstance();
			// Each row's content file is loaded as the row is read, so the number of file reads
			// equals the number of matching rows.
			while (rs.next()) {
					SpamLetterVO msg = new SpamLetterVO(rs.getString("obid"));

					msg.setCreatedBy(rs.getString("created_by"));
					msg.setCreatedOn(SqliteUtil.str2time(rs.getString("created_on")));
					msg.setModifiedBy(rs.getString("modified_by"));
					msg.setModifiedOn(SqliteUtil.str2time(rs.getString("modified_on")));

					msg.setFromPartyId(rs.getString("from_party_id"));
					msg.setFromRole(rs.getString("from_role"));
					msg.setToPartyId(rs.getString("to_party_id"));
					msg.setToRole(rs.getString("to_role"));
					msg.setCpaId(rs.getString("cpa_id"));
					msg.setConversationId(rs.getString("conversation_id"));
					msg.setService(rs.getString("service"));
					msg.setServiceType(rs.getString("serviceType"));
					msg.setAction(rs.getString("action"));
					
					msg.setMessageId(rs.getString("message_id"));
					msg.setMsgTimestamp(SqliteUtil.str2time(rs.getString("msg_timestamp")));
					msg.setRefToMessageId(rs.getString("ref_to_message_id"));
					msg.setContentType(rs.getString("content_type"));
					
					String msgFilePath = rs.getString("message_file_path");
					msg.setMessageFilePath(msgFilePath);
					// Message content를 읽어서 msg에 할당한다.
					msg.setContent(fm.get(msgFilePath));
					
					list.add(msg);
			}
		} catch (BfPersistenceException e) {
			throw new MxsDAOException(1007, e);
		} catch (SQLException e) {
			throw new MxsDAOException(1010, e);
		} finally {
			tx.close();
		}			
		return list;
	}

	/**
	 * Delegates to the generic MxsDAO update of one field of the row with this obid, using this
	 * DAO's table.
	 */
	public boolean updateObject(String obid, String field, Object value)
			throws MxsDAOException {

		return super.updateObject(this._tableName, obid, field, value);
	}

	/**
	 * Rewrites every column of the row with this obid from the message, then replaces its content
	 * file; returns true or throws 1005, 1014, 1008 for file or persistence errors, or 1010 for
	 * SQL errors.
	 */
	public boolean updateObject(MxsObject obj) throws MxsDAOException {
		
		if (!(obj instanceof SpamLetterVO)) {
			throw new MxsDAOException(1005);
		}

		SpamLetterVO msg = (SpamLetterVO) obj;

		BfFile msgFile = msg.getContent();
		if (msgFile == null) {
			throw new MxsDAOException(1014);
		}

        DBAgent tx = new DBAgent();
        
		try {
			Connection conn = tx.open();
			
			PreparedStatement ps = null;					
			ps = conn.prepareStatement(this._UPDATE_SPAMLETTER_STATEMENT);
			
			int idx = 0;
			// Binding order follows the SET list: modified_by is 1, message_file_path 15, and obid
			// 16 for the WHERE clause.
			ps.setString(++idx, msg.getModifiedBy());		//modified_by
			 
			ps.setString(++idx, msg.getFromPartyId());		//from_party_id
			ps.setString(++idx, msg.getFromRole());			//from_role
			ps.setString(++idx, msg.getToPartyId());		//to_party_id
			ps.setString(++idx, msg.getToRole());			//to_role
			ps.setString(++idx, msg.getCpaId());			//cpa_id
			ps.setString(++idx, msg.getConversationId());	//conversation_id
			ps.setString(++idx, msg.getService());			//service
			ps.setString(++idx, msg.getServiceType());		//serviceType
			ps.setString(++idx, msg.getAction());			//action
			
			ps.setString(++idx, msg.getMessageId());		//message_id
			ps.setString(++idx, SqliteUtil.time2str(msg.getMsgTimestamp()));		//msg_timestamp
			ps.setString(++idx, msg.getRefToMessageId());	//ref_to_message_id
			ps.setString(++idx, msg.getContentType());		//content_type
			ps.setString(++idx, msg.getMessageFilePath());	//message_file_path
			
			ps.setString(++idx, msg.getObid());				//where
			
			ps.executeUpdate();
			
			// -- 기존 메시지 파일을 추가한 메시지 파일로 교체 등록 -- //////////////////////////
			String orgPath = msg.getMessageFilePath();
			MxsFileManager fm = MxsFileManager.getInstance();
			fm.update(orgPath, msgFile);
			///////////////////////////////////////////////////////////////////////////////////
			tx.commit();
			
		} catch (BfFileException e) {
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
		
		_logger.debug(" -- updateSpamLetter");
		return true;
	}

	/**
	 * Deletes the row with this obid and then the content file; returns true or throws 1005, 1014,
	 * 1009 for persistence errors or 1010 for SQL errors.
	 */
	public boolean deleteObject(MxsObject obj) throws MxsDAOException {

		if (!(obj instanceof SpamLetterVO)) {
			throw new MxsDAOException(1005);
		}

		SpamLetterVO msg = (SpamLetterVO) obj;

		// Content is required because the file to delete is located through the content's own
		// path, not the message_file_path column.
		BfFile msgFile = msg.getContent();
		if (msgFile == null) {
			throw new MxsDAOException(1014);
		}

        DBAgent tx = new DBAgent();
        
		try {
			Connection conn = tx.open();
			
			PreparedStatement ps = null;					
			ps = conn.prepareStatement(this._DELETE_SPAMLETTER_STATEMENT);
			
			int idx = 0;
			
			ps.setString(++idx, msg.getObid());		// where

			ps.executeUpdate();
			
			// message file 제거
			MxsFileManager fm = MxsFileManager.getInstance();
			// The file is removed before the commit, inside the same try as the row delete.
			fm.delete(msgFile.getPath());
			
			tx.commit();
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
}
