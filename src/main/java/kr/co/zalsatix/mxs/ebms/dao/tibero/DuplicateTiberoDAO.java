/*
 * Stores and loads duplicate-message records in the bf_mxs_duplicate table, keeping each record's
 * message body in a separate file handled by MxsFileManager and the file's path in the
 * message_file_path column. An insert saves the file first and then the row, and deletes the file
 * again if the database step fails. A read builds a WHERE clause from a QueryCondition and reloads
 * each row's file content. An update writes the row and then rewrites the file before commit, and
 * a delete removes the row and then the file. Each method opens its own DBAgent, commits on
 * success, rolls back on a caught error, closes in finally, and wraps failures in an
 * MxsDAOException with a numeric code.
 */
package kr.co.zalsatix.mxs.ebms.dao.tibero;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;

import kr.co.zalsatix.mxs.common.MxsObject;
import kr.co.zalsatix.mxs.common.QueryCondition;
import kr.co.zalsatix.mxs.dao.MxsDAO;
import kr.co.zalsatix.mxs.dao.MxsDAOException;
import kr.co.zalsatix.mxs.ebms.dto.DuplicateVO;
import kr.co.zalsatix.mxs.storage.EbmsFileSaveStrategy;
import kr.co.zalsatix.mxs.storage.MxsFileManager;
import kr.co.zalsatix.persistence.db.BfPersistenceException;
import kr.co.zalsatix.persistence.db.DBAgent;
import kr.co.zalsatix.persistence.file.BfFile;
import kr.co.zalsatix.persistence.file.BfFileException;

import org.apache.log4j.Logger;

/**
 * <p>
 * Title: EBMS Message Database Access Object
 * </p>
 * <p>
 * Description: Provides CRUD database interface for Duplicate
 * </p>
 *
 */
public class DuplicateTiberoDAO extends MxsDAO {
	/**
	 * Used only for the debug line written after a successful updateObject(MxsObject).
	 */
	private static final Logger _logger = Logger.getLogger(DuplicateTiberoDAO.class);

	// Table Name
	private final String _tableName = "bf_mxs_duplicate";

	// SQL statements
	private final String _INSERT_DUPLICATE_STATEMENT = "INSERT INTO " + _tableName
			+ " (obid, created_by, from_party_id, from_role, to_party_id, to_role, cpa_id, conversation_id, service, serviceType, action, message_obid, msg_timestamp, sync_reply,  content_type, is_responsed, message_file_path) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
	/**
	 * Has no WHERE clause of its own; findObject and findObjects append one condition per
	 * QueryCondition entry.
	 */
	private final String _FIND_DUPLICATE_STATEMENT = "SELECT * FROM " + _tableName;
	/**
	 * modified_on is set by the database through SYSTIMESTAMP, not from the value object, and
	 * created_by/created_on are left untouched; obid is bound last, as the 17th parameter.
	 */
	private final String _UPDATE_DUPLICATE_STATEMENT = "UPDATE " + _tableName
			+ " SET modified_by=?, modified_on = SYSTIMESTAMP, from_party_id=?, from_role=?, to_party_id=?, to_role=?, cpa_id=?, conversation_id=?, service=?, serviceType=?, action=?, message_obid=?, msg_timestamp=?, sync_reply=?, content_type=?, is_responsed=?, message_file_path =?  WHERE obid=?";
	private final String _DELETE_DUPLICATE_STATEMENT = "DELETE FROM " + _tableName + " WHERE obid=?";

	/*
	 * (non-Javadoc)
	 *
	 * @see kr.co.zalsatix.mxs.dao.MxsDAO#insertObject(kr.co.zalsatix.mxs.common.MxsObject)
	 */
	public boolean insertObject(MxsObject obj) throws MxsDAOException {
		// The same type check with code 1005 guards updateObject and deleteObject.
		if (!(obj instanceof DuplicateVO)) {
			throw new MxsDAOException(1005);
		}
		DuplicateVO msg = (DuplicateVO) obj;
		BfFile msgFile = msg.getContent();
		// Content is required because the file is written before the row and its path becomes
		// column 17; a null body fails with code 1014 before any file or database work.
		if (msgFile == null) {
			throw new MxsDAOException(1014);
		}

		MxsFileManager fm = MxsFileManager.getInstance();

		// Save and get msg file path

		String msgFilePath = "";

		try {
			// A new save strategy is built on each insert from the manager's current root
			// directory and file count.
			EbmsFileSaveStrategy ebmsFss = new EbmsFileSaveStrategy(fm.getRootDir(), fm.getNumFiles());
			// The path returned by the save is what gets stored on the value object and bound to
			// message_file_path below.
			msgFilePath = fm.save(msgFile, ebmsFss);
		} catch (BfFileException e) {
			throw new MxsDAOException(1012, e);
		}
		// Set saved message file path
		msg.setMessageFilePath(msgFilePath);

		DBAgent tx = new DBAgent();
		try {
			Connection conn = tx.open();
			PreparedStatement ps = null;
			ps = conn.prepareStatement(_INSERT_DUPLICATE_STATEMENT);
			ps.setString(1, msg.getObid());
			ps.setString(2, msg.getCreatedBy());
			ps.setString(3, msg.getFromPartyId());
			ps.setString(4, msg.getFromRole());
			ps.setString(5, msg.getToPartyId());
			ps.setString(6, msg.getToRole());
			ps.setString(7, msg.getCpaId());
			ps.setString(8, msg.getConversationId());
			ps.setString(9, msg.getService());
			ps.setString(10, msg.getServiceType());
			ps.setString(11, msg.getAction());
			ps.setString(12, msg.getMessageObid());
			// sync_reply and is_responsed are bound as ints, so the value object exposes both
			// flags as int values.
			ps.setTimestamp(13, msg.getMsgTimestamp());
			ps.setInt(14, msg.getSyncReply());
			ps.setString(15, msg.getContentType());
			ps.setInt(16, msg.isResponsed());
			ps.setString(17, msg.getMessageFilePath());
			ps.executeUpdate();
			// The row becomes visible only after this commit; any failure before it reaches the
			// rollback branches below.
			tx.commit();
		} catch (BfPersistenceException e) {
			tx.rollback(e);
			// delete message file on database error
			fm.delete(msgFilePath);
			throw new MxsDAOException(1006, e);
		} catch (SQLException e) {
			tx.rollback(e);
			// delete message file on database error
			fm.delete(msgFilePath);
			throw new MxsDAOException(1010, e);
		} finally {
			// Runs on success and failure alike, so the agent is closed even after a rollback and
			// rethrow.
			tx.close();
		}
		return true;
	}

	/*
	 * (non-Javadoc)
	 *
	 * @see kr.co.zalsatix.mxs.dao.MxsDAO#findObject(kr.co.zalsatix.mxs.common.QueryCondition)
	 */
	public MxsObject findObject(QueryCondition qc) throws MxsDAOException {
		DBAgent tx = new DBAgent();
		DuplicateVO msg = null;
		try {
			Connection conn = tx.open();
			PreparedStatement ps = null;
			String sql = _FIND_DUPLICATE_STATEMENT;

			// Set query condition
			String WHERE_OR_AND = " WHERE ";
			// Each condition adds "field = ?" joined by AND; with fields cpa_id and action the SQL
			// becomes "SELECT * FROM bf_mxs_duplicate WHERE cpa_id = ? AND action = ?", and with
			// zero conditions no WHERE is added at all.
			int nCond = qc.getSize();
			if (nCond > 0) {
				for (int n = 0; n < nCond; n++) {
					sql = new StringBuffer().append(sql).append(WHERE_OR_AND).append(qc.getField(n)).append(" = ?")
							.toString();
					WHERE_OR_AND = " AND ";
				}
			}
			ps = conn.prepareStatement(sql);

			// Set value of query condition
			if (nCond > 0) {
				for (int n = 0; n < nCond; n++) {
					// Parameters are bound at n + 1 so they line up with the placeholders appended
					// in the same order above; only String and Integer values are bound.
					Object value = qc.getValue(n);
					if (value instanceof String) {
						ps.setString(n + 1, (String) value);
					} else if (value instanceof Integer) {
						ps.setInt(n + 1, (Integer) value);
					}
				}
			}
			ResultSet rs = ps.executeQuery();

			// Get file manager

			MxsFileManager fm = MxsFileManager.getInstance();

			// Only the first matching row is read; when nothing matches, msg stays null and null
			// is returned.
			if (rs.next()) {
				msg = new DuplicateVO(rs.getString("obid"));
				msg.setCreatedBy(rs.getString("created_by"));
				msg.setCreatedOn(rs.getTimestamp("created_on"));
				msg.setModifiedBy(rs.getString("modified_by"));
				msg.setModifiedOn(rs.getTimestamp("modified_on"));
				msg.setFromPartyId(rs.getString("from_party_id"));
				msg.setFromRole(rs.getString("from_role"));
				msg.setToPartyId(rs.getString("to_party_id"));
				msg.setToRole(rs.getString("to_role"));
				msg.setCpaId(rs.getString("cpa_id"));
				msg.setConversationId(rs.getString("conversation_id"));
				msg.setService(rs.getString("service"));
				msg.setServiceType(rs.getString("serviceType"));
				msg.setAction(rs.getString("action"));
				msg.setMessageObid(rs.getString("message_obid"));
				msg.setMsgTimestamp(rs.getTimestamp("msg_timestamp"));
				msg.setSyncReply(rs.getInt("sync_reply"));
				msg.setResponsed(rs.getInt("is_responsed"));
				msg.setContentType(rs.getString("content_type"));
				String msgFilePath = rs.getString("message_file_path");
				msg.setMessageFilePath(msgFilePath);
				// The message body is loaded from disk using the path stored in the row, so each
				// returned object carries both the path and its content.
				msg.setContent(fm.get(msgFilePath));
			}
			// Commits even though the statement only reads, so the agent ends its transaction the
			// same way as in the write methods.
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
		return msg;
	}

	/*
	 * (non-Javadoc)
	 *
	 * @see kr.co.zalsatix.mxs.dao.MxsDAO#findObjects(kr.co.zalsatix.mxs.common.QueryCondition)
	 */
	public ArrayList findObjects(QueryCondition qc) throws MxsDAOException {
		ArrayList list = new ArrayList();
		DBAgent tx = new DBAgent();
		try {
			Connection conn = tx.open();
			PreparedStatement ps = null;
			String sql = _FIND_DUPLICATE_STATEMENT;

			// Set query condition
			String WHERE_OR_AND = " WHERE ";
			int nCond = qc.getSize();
			if (nCond > 0) {
				for (int n = 0; n < nCond; n++) {
					sql = new StringBuffer().append(sql).append(WHERE_OR_AND).append(qc.getField(n)).append(" = ?")
							.toString();
					WHERE_OR_AND = " AND ";
				}
			}
			ps = conn.prepareStatement(sql);

			// Set value of query condition
			if (nCond > 0) {
				for (int n = 0; n < nCond; n++) {
					Object value = qc.getValue(n);
					if (value instanceof String) {
						ps.setString(n + 1, (String) value);
					} else if (value instanceof Integer) {
						ps.setInt(n + 1, (Integer) value);
					}
				}
			}
			ResultSet rs = ps.executeQuery();

			// Get file manager

			MxsFileManager fm = MxsFileManager.getInstance();

			// Unlike findObject, every matching row is turned into a DuplicateVO with its file
			// content loaded.
			while (rs.next()) {
				DuplicateVO msg = new DuplicateVO(rs.getString("obid"));
				msg.setCreatedBy(rs.getString("created_by"));
				msg.setCreatedOn(rs.getTimestamp("created_on"));
				msg.setModifiedBy(rs.getString("modified_by"));
				msg.setModifiedOn(rs.getTimestamp("modified_on"));
				msg.setFromPartyId(rs.getString("from_party_id"));
				msg.setFromRole(rs.getString("from_role"));
				msg.setToPartyId(rs.getString("to_party_id"));
				msg.setToRole(rs.getString("to_role"));
				msg.setCpaId(rs.getString("cpa_id"));
				msg.setConversationId(rs.getString("conversation_id"));
				msg.setService(rs.getString("service"));
				msg.setServiceType(rs.getString("serviceType"));
				msg.setAction(rs.getString("action"));
				msg.setMessageObid(rs.getString("message_obid"));
				msg.setMsgTimestamp(rs.getTimestamp("msg_timestamp"));
				msg.setSyncReply(rs.getInt("sync_reply"));
				msg.setResponsed(rs.getInt("is_responsed"));
				msg.setContentType(rs.getString("content_type"));
				String msgFilePath = rs.getString("message_file_path");
				msg.setMessageFilePath(msgFilePath);
				msg.setContent(fm.get(msgFilePath));
				list.add(msg);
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
		// An empty list, not null, is returned when no row matches.
		return list;
	}

	/*
	 * (non-Javadoc)
	 *
	 * @see kr.co.zalsatix.mxs.dao.MxsDAO#updateObject(java.lang.String, java.lang.String,
	 * java.lang.Object)
	 */
	public boolean updateObject(String obid, String field, Object value) throws MxsDAOException {
		// Single-column update delegated to the base class with this DAO's table name.
		return super.updateObject(_tableName, obid, field, value);
	}

	/*
	 * (non-Javadoc)
	 *
	 * @see kr.co.zalsatix.mxs.dao.MxsDAO#updateObject(kr.co.zalsatix.mxs.common.MxsObject)
	 */
	public boolean updateObject(MxsObject obj) throws MxsDAOException {
		if (!(obj instanceof DuplicateVO)) {
			throw new MxsDAOException(1005);
		}
		DuplicateVO msg = (DuplicateVO) obj;
		BfFile msgFile = msg.getContent();
		// Content is required because the stored file is rewritten with it after the row update.
		if (msgFile == null) {
			throw new MxsDAOException(1014);
		}

		DBAgent tx = new DBAgent();
		try {
			Connection conn = tx.open();
			PreparedStatement ps = null;

			ps = conn.prepareStatement(_UPDATE_DUPLICATE_STATEMENT);

			ps.setString(1, msg.getModifiedBy());
			ps.setString(2, msg.getFromPartyId());
			ps.setString(3, msg.getFromRole());
			ps.setString(4, msg.getToPartyId());
			ps.setString(5, msg.getToRole());
			ps.setString(6, msg.getCpaId());
			ps.setString(7, msg.getConversationId());
			ps.setString(8, msg.getService());
			ps.setString(9, msg.getServiceType());
			ps.setString(10, msg.getAction());
			ps.setString(11, msg.getMessageObid());
			ps.setTimestamp(12, msg.getMsgTimestamp());
			ps.setInt(13, msg.getSyncReply());
			ps.setString(14, msg.getContentType());
			ps.setInt(15, msg.isResponsed());
			// message_file_path is rebound from the value object's current path, so the row keeps
			// pointing at the file rewritten below.
			ps.setString(16, msg.getMessageFilePath());
			ps.setString(17, msg.getObid());
			ps.executeUpdate();

			// Replace the stored message file with the new content

			String orgPath = msg.getMessageFilePath();

			MxsFileManager fm = MxsFileManager.getInstance();

			// The file is rewritten inside the open transaction, before commit, so a
			// BfFileException rolls back the row update; it is reported with code 1008, the same
			// code as a persistence error.
			fm.update(orgPath, msgFile);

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
		// Reached only when the update and commit succeeded, since every failure path throws.
		_logger.debug(" -- updateDuplicate");
		return true;
	}

	/*
	 * (non-Javadoc)
	 *
	 * @see kr.co.zalsatix.mxs.dao.MxsDAO#deleteObject(kr.co.zalsatix.mxs.common.MxsObject)
	 */
	public boolean deleteObject(MxsObject obj) throws MxsDAOException {
		if (!(obj instanceof DuplicateVO)) {
			throw new MxsDAOException(1005);
		}
		DuplicateVO msg = (DuplicateVO) obj;
		BfFile msgFile = msg.getContent();
		if (msgFile == null) {
			throw new MxsDAOException(1014);
		}

		DBAgent tx = new DBAgent();
		try {
			Connection conn = tx.open();
			PreparedStatement ps = null;
			ps = conn.prepareStatement(_DELETE_DUPLICATE_STATEMENT);
			// Rows are matched by obid alone; the other fields of the value object are not used.
			ps.setString(1, msg.getObid());
			ps.executeUpdate();

			// Delete message file

			MxsFileManager fm = MxsFileManager.getInstance();

			// The file is located through the content object's own path rather than the
			// message_file_path column, and is deleted before the row removal is committed.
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
