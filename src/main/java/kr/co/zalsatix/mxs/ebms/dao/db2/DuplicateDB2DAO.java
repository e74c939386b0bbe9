/*
 * Stores duplicate-message records in the bf_mxs_duplicate table, keeping each record's message
 * body as a separate file handled by MxsFileManager and recording that file's path in the
 * message_file_path column. An insert saves the file first and then writes the row, deleting the
 * file again if the database step fails. Updates and deletes change the row and then the file, and
 * commit only after both succeed. Finds build a WHERE clause from a QueryCondition and reload each
 * row's file content. Every operation opens its own DBAgent and closes it in a finally block, so
 * no connection state is shared between calls.
 */
package kr.co.zalsatix.mxs.ebms.dao.db2;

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
 * MxsDAO for DuplicateVO objects; the insert, update and delete methods reject any other MxsObject
 * with error 1005, and reject a DuplicateVO without content with error 1014.
 */
public class DuplicateDB2DAO extends MxsDAO {

	/**
	 * Holds the Class object for this DAO once the logger initializer has loaded it.
	 */
	static Class daoClass;

	/**
	 * At class initialisation daoClass is still null, so the ternary loads this class by name
	 * through loadClass and caches it before using it as the logger category.
	 */
	private static final Logger _logger= Logger.getLogger( (daoClass==null)? (daoClass = loadClass("kr.co.zalsatix.mxs.ebms.dao.db2.DuplicateDB2DAO")) : daoClass);
	/**
	 * Used by the find, update and delete statements and passed to the generic single-field
	 * update; the insert statement spells the table name out literally, so renaming the table
	 * needs both changes.
	 */
	private final String _tableName = "bf_mxs_duplicate";
	/**
	 * The 17 placeholders follow the column order here and must match the setter indexes in
	 * insertObject; created_on and the modified_* columns are not set by this statement.
	 */
	private final String _INSERT_DUPLICATE_STATEMENT = "INSERT INTO bf_mxs_duplicate (obid, created_by, from_party_id, from_role, to_party_id, to_role, cpa_id, conversation_id, service, serviceType, action, message_obid, msg_timestamp, sync_reply,  content_type, is_responsed, message_file_path) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
	/**
	 * Base query; findObject and findObjects append one "field = ?" condition per QueryCondition
	 * entry.
	 */
	private final String _FIND_DUPLICATE_STATEMENT = "SELECT * FROM " + _tableName;
	/**
	 * modified_on takes the database's CURRENT_TIMESTAMP rather than a bound value, and obid is
	 * the 17th parameter, in the WHERE clause.
	 */
	private final String _UPDATE_DUPLICATE_STATEMENT = "UPDATE " + _tableName + " SET modified_by=?, modified_on = CURRENT_TIMESTAMP, from_party_id=?, from_role=?, to_party_id=?, to_role=?, cpa_id=?, conversation_id=?, service=?, serviceType=?, action=?, message_obid=?, msg_timestamp=?, sync_reply=?, content_type=?, is_responsed=?, message_file_path =?  WHERE obid=?";
	private final String _DELETE_DUPLICATE_STATEMENT = "DELETE FROM " + _tableName + " WHERE obid=?";

	/**
	 * Create a new duplicate
	 * 
	 * @param obj
	 *            a DuplicateVO containing the new duplicate details
	 * @see MxsDAO#insertObject(MxsObject)
	 */
	public boolean insertObject(MxsObject obj) throws MxsDAOException {
		if (!(obj instanceof DuplicateVO))
			throw new MxsDAOException(1005);

		DuplicateVO msg = (DuplicateVO) obj;

		// The message content is required
		BfFile msgFile = msg.getContent();
		if (msgFile == null)
			throw new MxsDAOException(1014);

		// Save the contents
		MxsFileManager fm = MxsFileManager.getInstance();

		// Declared outside the try so the catch blocks of the database step can delete the saved
		// file by this path.
		String msgFilePath = "";
		try {
			// The save strategy is built from the file manager's root directory and file count,
			// and save returns the path the content was written to.
			EbmsFileSaveStrategy ebmsFss = new EbmsFileSaveStrategy(fm.getRootDir(), fm.getNumFiles());

			msgFilePath = fm.save(msgFile, ebmsFss);
		} catch (BfFileException e) {
			// A failed file save is reported as 1012 before any database work starts, so there is
			// nothing to roll back.
			throw new MxsDAOException(1012, e);
		}

		// The path is stored on the VO first, so parameter 17 reads it back and the caller's
		// object also carries the stored location.
		msg.setMessageFilePath(msgFilePath);

		// Publish the dup to the persistence layer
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
			ps.setTimestamp(13, msg.getMsgTimestamp());
			ps.setInt(14, msg.getSyncReply());
			ps.setString(15, msg.getContentType());
			ps.setInt(16, msg.isResponsed());
			ps.setString(17, msg.getMessageFilePath());

			ps.executeUpdate();

			// Commit only after executeUpdate, so a failed insert never leaves a committed row.
			tx.commit();
		} catch (BfPersistenceException e) {
			// The row is rolled back and the saved file deleted, so a failure leaves neither a row
			// nor an orphaned file; persistence errors map to 1006, SQL errors to 1010.
			tx.rollback(e);
			// Rollback the file changes
			fm.delete(msgFilePath);

			throw new MxsDAOException(1006, e);
		} catch (SQLException e) {
			tx.rollback(e);
			// Rollback the file changes
			fm.delete(msgFilePath);

			throw new MxsDAOException(1010, e);
		} finally {
			// Runs on success and on every exception, releasing the DBAgent opened above.
			tx.close();
		}

		return true;
	}

	/**
	 * Find a duplicate
	 * 
	 * @param qc
	 *            the QueryCondition object specifying the search parameters
	 * @see MxsDAO#findObject(QueryCondition)
	 */
	public MxsObject findObject(QueryCondition qc) throws MxsDAOException {
		DBAgent tx = new DBAgent();

		DuplicateVO msg = null;

		try {
			Connection conn = tx.open();
			PreparedStatement ps = null;

			String sql = _FIND_DUPLICATE_STATEMENT;
			String WHERE_OR_AND = " WHERE ";

			// Each condition adds "field = ?" joined by AND; for example, conditions on obid and
			// cpa_id give "SELECT * FROM bf_mxs_duplicate WHERE obid = ? AND cpa_id = ?", and an
			// empty condition list selects every row.
			int nCond = qc.getSize();
			if (nCond > 0) {
				for (int n = 0; n < nCond; n++) {
					sql = sql + WHERE_OR_AND + qc.getField(n) + " = ?";
					WHERE_OR_AND = " AND ";
				}
			}

			ps = conn.prepareStatement(sql);
			if (nCond > 0) {
				for (int n = 0; n < nCond; n++) {
					// JDBC parameters are numbered from 1, so condition n binds to index n + 1;
					// only String and Integer values have a binding branch.
					Object value = qc.getValue(n);
					if (value instanceof String)
						ps.setString(n + 1, (String) value);
					else if (value instanceof Integer)
						ps.setInt(n + 1, ((Integer) value).intValue());
				}
			}

			ResultSet rs = ps.executeQuery();

			MxsFileManager fm = MxsFileManager.getInstance();

			// Only the first matching row is read; if none match, msg stays null and null is
			// returned.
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
				// The content is loaded from the file path stored in the row, not from the
				// database.
				msg.setContent(fm.get(msgFilePath));
			}
		} catch (BfPersistenceException e) {
			// Read failures map to 1007 for the persistence layer and 1010 for SQL.
			throw new MxsDAOException(1007, e);
		} catch (SQLException e) {
			throw new MxsDAOException(1010, e);
		} finally {
			tx.close();
		}
		return msg;
	}

	/**
	 * Find a collection of duplicates
	 * 
	 * @param qc
	 *            the Querycondition object specifying the search parameters
	 * @see MxsDAO#findObjects(QueryCondition)
	 */
	public ArrayList findObjects(QueryCondition qc) throws MxsDAOException {
		// Returned empty when no row matches.
		ArrayList list = new ArrayList();
		DBAgent tx = new DBAgent();

		try {
			Connection conn = tx.open();
			PreparedStatement ps = null;

			String sql = _FIND_DUPLICATE_STATEMENT;

			String WHERE_OR_AND = " WHERE ";

			int nCond = qc.getSize();
			if (nCond > 0) {
				for (int n = 0; n < nCond; n++) {
					sql = sql + WHERE_OR_AND + qc.getField(n) + " = ?";
					WHERE_OR_AND = " AND ";
				}
			}

			ps = conn.prepareStatement(sql);
			if (nCond > 0) {
				for (int n = 0; n < nCond; n++) {
					Object value = qc.getValue(n);
					if (value instanceof String)
						ps.setString(n + 1, (String) value);
					else if (value instanceof Integer)
						ps.setInt(n + 1, ((Integer) value).intValue());
				}
			}

			ResultSet rs = ps.executeQuery();
			DuplicateVO msg = null;
			MxsFileManager fm = MxsFileManager.getInstance();

			// Each row is mapped exactly as in findObject, including loading its file content, and
			// appended in result-set order.
			while (rs.next()) {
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
	 * Update a duplicate
	 * 
	 * @param obid
	 *            the obid of the duplicate to be updated
	 * @param field
	 *            the text denoting the field to be updated
	 * @param value
	 *            the new value of the field to be updated
	 * @see MxsDAO#updateObject(String, String, Object)
	 */
	public boolean updateObject(String obid, String field, Object value) throws MxsDAOException {
		// Single-column update handed to the generic MxsDAO implementation with this DAO's table
		// name.
		return super.updateObject(_tableName, obid, field, value);
	}

	/**
	 * Rewrites every mutable column of the row identified by the VO's obid and overwrites the
	 * stored file with the VO's current content; the same type and content checks as insertObject
	 * apply first.
	 */
	public boolean updateObject(MxsObject obj) throws MxsDAOException {
		if (!(obj instanceof DuplicateVO))
			throw new MxsDAOException(1005);

		DuplicateVO msg = (DuplicateVO) obj;
		BfFile msgFile = msg.getContent();
		if (msgFile == null)
			throw new MxsDAOException(1014);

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

			// The path written here is the one already on the VO, so the file location recorded
			// for the row stays the same.
			ps.setString(16, msg.getMessageFilePath());

			ps.setString(17, msg.getObid());

			ps.executeUpdate();

			// Update the message contents
			String orgPath = msg.getMessageFilePath();
			MxsFileManager fm = MxsFileManager.getInstance();

			// The file is overwritten before commit, so a BfFileException rolls back the row
			// update and is reported as 1008, the same code as a persistence failure.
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

		// Reached only when the update and the file write both succeed.
		_logger.debug(" -- updateDuplicate");
		return true;
	}

	/**
	 * Delete a duplicate
	 * 
	 * @param obj
	 *            a DuplicateVO containing the details of the duplicate to be
	 *            deleted
	 * @see MxsDAO#deleteObject(MxsObject)
	 */
	public boolean deleteObject(MxsObject obj) throws MxsDAOException {
		// Removes the row by obid and then the content file; the content is required because the
		// file path is taken from it.
		if (!(obj instanceof DuplicateVO))
			throw new MxsDAOException(1005);

		DuplicateVO msg = (DuplicateVO) obj;
		BfFile msgFile = msg.getContent();
		if (msgFile == null)
			throw new MxsDAOException(1014);

		DBAgent tx = new DBAgent();

		try {
			Connection conn = tx.open();
			PreparedStatement ps = null;

			ps = conn.prepareStatement(_DELETE_DUPLICATE_STATEMENT);
			ps.setString(1, msg.getObid());
			ps.executeUpdate();

			// Delete the message files.
			MxsFileManager fm = MxsFileManager.getInstance();
			// Deletes the file at the content's own path, which findObject sets from the row's
			// message_file_path.
			fm.delete(msgFile.getPath());

			// Committed only after the file deletion returns, so a SQL error before this point
			// rolls back the row delete; persistence errors map to 1009, SQL errors to 1010.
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

	/**
	 * Turns the checked ClassNotFoundException into NoClassDefFoundError so the call can be used
	 * inside the static field initializer above.
	 */
	static Class loadClass(String className) {
		try {
			return Class.forName(className);
		} catch (ClassNotFoundException e) {
			throw new NoClassDefFoundError(e.getMessage());
		}
	}

}
