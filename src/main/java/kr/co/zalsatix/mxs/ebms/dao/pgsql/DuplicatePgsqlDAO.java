/*
 * Stores duplicate ebMS message records. Each row in a PostgreSQL table holds routing and message
 * metadata plus the path of the message body, which MxsFileManager keeps on disk. Insert saves the
 * body file first and then writes the row, deleting the file if the database step fails. Update
 * writes the row and then rewrites the file, and delete removes the row and then the file. The two
 * finders build a WHERE clause from a QueryCondition and reload each body from its stored path.
 * Each database method opens its own DBAgent transaction, commits on success, rolls back and
 * rethrows as MxsDAOException with a numeric code on failure, and closes the agent in finally.
 */
package kr.co.zalsatix.mxs.ebms.dao.pgsql;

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
 * A DAO Class for PostgreSQL DBMS. <br>
 * This class implements the duplicate table utilities for PostgreSQL DBMS. <br>
 * <br>
 * This is a child class extending <code> MxsDAO </code>. <br>
 * The methods <code> insertObject(), findObject(), findObjects(), updateObject(), deleteObject() </code>
 * are overridden here.<br>
 * 
 */

public class DuplicatePgsqlDAO extends MxsDAO {

	private static final Logger _logger = Logger.getLogger(DuplicatePgsqlDAO.class);

	/**
	 * Passed to the base class for single-field updates, so it must name the same table as the SQL
	 * strings below.
	 */
	private final String _tableName = "bf_mxs_duplicate";

	/**
	 * Seventeen placeholders; the setX calls in insertObject must follow this column order
	 * exactly. The created_on, modified_by and modified_on columns are not written here.
	 */
	private final String _INSERT_DUPLICATE_STATEMENT = "INSERT INTO bf_mxs_duplicate (obid, created_by, from_party_id, from_role, to_party_id, to_role, cpa_id, conversation_id, service, serviceType, action, message_obid, msg_timestamp, sync_reply,  content_type, is_responsed, message_file_path) "
			+ "VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";

	/**
	 * Base query that both finders extend with WHERE conditions; rows are read by column name, so
	 * column order does not matter.
	 */
	private final String _FIND_DUPLICATE_STATEMENT = "SELECT * FROM bf_mxs_duplicate";

	/**
	 * modified_on comes from the database clock; obid is the 17th parameter and selects the row,
	 * while created_by and created_on are left untouched.
	 */
	private final String _UPDATE_DUPLICATE_STATEMENT = "UPDATE bf_mxs_duplicate SET modified_by=?, modified_on = CURRENT_TIMESTAMP, from_party_id=?, from_role=?, to_party_id=?, to_role=?, cpa_id=?, conversation_id=?, service=?, serviceType=?, action=?, message_obid=?, msg_timestamp=?, sync_reply=?, content_type=?, is_responsed=?, message_file_path =?  WHERE obid=?";

	private final String _DELETE_DUPLICATE_STATEMENT = "DELETE FROM bf_mxs_duplicate WHERE obid=?";

	/**
	 * This method is used to insert a duplicateVO object into the mxs database.
	 * 
	 * @param obj An object to be inserted into the db.
	 * @return boolean An acknowledgement that the object has been inserted into the db or not.
	 * @see kr.co.zalsatix.mxs.dao.MxsDAO#insertObject(kr.co.zalsatix.mxs.common.MxsObject)
	 */
	@Override
	public boolean insertObject(MxsObject obj) throws MxsDAOException {

		// Code 1005 rejects any object that is not a DuplicateVO, before any file or database work
		// is done.
		if (!(obj instanceof DuplicateVO)) {
			throw new MxsDAOException(1005);
		}

		DuplicateVO msg = (DuplicateVO) obj;
		BfFile msgFile = msg.getContent();
		// The body is required because it is saved to disk before the row is written; 1014 signals
		// missing content.
		if (msgFile == null) {
			throw new MxsDAOException(1014);
		}

		MxsFileManager fm = MxsFileManager.getInstance();
		String msgFilePath = "";
		try {
			// The save strategy is built from the file manager's root directory and file count,
			// and save returns the path where the body was written.
			EbmsFileSaveStrategy ebmsFss = new EbmsFileSaveStrategy(fm.getRootDir(), fm.getNumFiles());
			msgFilePath = fm.save(msgFile, ebmsFss);
		} catch (BfFileException e) {
			// A failed file save stops the insert before any transaction is opened, so no row
			// exists without a file.
			throw new MxsDAOException(1012, e);
		}

		// The path is stored on the VO before binding, so parameter 17 and the caller both see the
		// saved location.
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
			ps.setTimestamp(13, msg.getMsgTimestamp());
			ps.setInt(14, msg.getSyncReply());
			ps.setString(15, msg.getContentType());
			ps.setInt(16, msg.isResponsed());
			ps.setString(17, msg.getMessageFilePath());

			// The affected row count is not checked; success is decided only by the absence of an
			// exception.
			ps.executeUpdate();

			tx.commit();

		} catch (BfPersistenceException e) {
			// After rollback, the body saved above is deleted so that a failed insert leaves no
			// file behind; the same is done for SQL errors.
			tx.rollback(e);
			fm.delete(msgFilePath);
			throw new MxsDAOException(1006, e);
		} catch (SQLException e) {
			tx.rollback(e);
			fm.delete(msgFilePath);
			throw new MxsDAOException(1010, e);
		} finally {
			// Runs on both paths, after commit or after rollback, so the connection is always
			// released.
			tx.close();
		}

		return true;
	}

	/**
	 * This method is use to return the first duplicate object matching the given conditions.
	 * 
	 * @param qc Object that contains the conditions for search.
	 * @return MxsObject A duplicate object matching the conditions, or null if none.
	 * @see kr.co.zalsatix.mxs.dao.MxsDAO#findObject(kr.co.zalsatix.mxs.common.QueryCondition)
	 */

	@Override
	public MxsObject findObject(QueryCondition qc) throws MxsDAOException {

		DBAgent tx = new DBAgent();
		DuplicateVO msg = null;

		try {

			Connection conn = tx.open();
			PreparedStatement ps = null;

			String sql = _FIND_DUPLICATE_STATEMENT;

			// The separator starts as WHERE and becomes AND after the first condition. For fields
			// a and b this produces "SELECT * FROM bf_mxs_duplicate WHERE a = ? AND b = ?". With
			// zero conditions the bare query matches every row.
			String WHERE_OR_AND = " WHERE ";
			int nCond = qc.getSize();
			if (nCond > 0) {
				for (int n = 0; n < nCond; n++) {
					// Field names are placed into the SQL text as given; only the values are bound
					// as parameters.
					sql = sql + (WHERE_OR_AND + qc.getField(n) + " = ?");
					WHERE_OR_AND = " AND ";
				}
			}

			ps = conn.prepareStatement(sql);

			if (nCond > 0) {
				for (int n = 0; n < nCond; n++) {
					Object value = qc.getValue(n);
					// Only String and Integer values are bound, each at position n + 1 to match
					// the placeholder order built above.
					if (value instanceof String) {
						ps.setString(n + 1, (String) value);
					} else if (value instanceof Integer) {
						ps.setInt(n + 1, ((Integer) value).intValue());
					}
				}
			}

			ResultSet rs = ps.executeQuery();
			MxsFileManager fm = MxsFileManager.getInstance();

			// Only the first row is read; with several matches and no ORDER BY, which row that is
			// depends on the database.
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
				// The body is reloaded from the stored path, so the returned VO carries both
				// metadata and content.
				msg.setContent(fm.get(msgFilePath));
			}

			// The transaction is committed even for this read so DBAgent ends it cleanly before
			// close.
			tx.commit();
		} catch (BfPersistenceException e) {
			tx.rollback(e);
			// Read failures use code 1007, and SQL errors share code 1010 with the other methods.
			throw new MxsDAOException(1007, e);
		} catch (SQLException e) {
			tx.rollback(e);
			throw new MxsDAOException(1010, e);
		} finally {
			tx.close();
		}
		// Null when no row matched the conditions.
		return msg;
	}

	/**
	 * This method returns all the Duplicates on the basis of some conditions.
	 * 
	 * @param qc Object that contains the conditions for search.
	 * @return ArrayList An array list with duplicates.
	 * @see kr.co.zalsatix.mxs.dao.MxsDAO#findObjects(kr.co.zalsatix.mxs.common.QueryCondition)
	 */
	@Override
	public ArrayList findObjects(QueryCondition qc) throws MxsDAOException {

		// Stays empty when nothing matches, so callers get an empty list rather than null.
		ArrayList list = new ArrayList();
		DBAgent tx = new DBAgent();

		try {

			Connection conn = tx.open();
			PreparedStatement ps = null;

			String sql = _FIND_DUPLICATE_STATEMENT;

			String WHERE_OR_AND = " WHERE ";
			// Builds the same WHERE clause and binds values in the same way as findObject.
			int nCond = qc.getSize();
			if (nCond > 0) {
				for (int n = 0; n < nCond; n++) {
					sql = sql + (WHERE_OR_AND + qc.getField(n) + " = ?");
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

			ResultSet rs = ps.executeQuery();
			MxsFileManager fm = MxsFileManager.getInstance();

			// Every matching row becomes a DuplicateVO, and each row's file is read inside the
			// open transaction.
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
		return list;
	}

	/**
	 * This method can be used to just update a specific field in a duplicate.
	 */
	@Override
	public boolean updateObject(String obid, String field, Object value) throws MxsDAOException {
		// Delegates to the base class, which updates one column of the row identified by obid in
		// this table.
		return super.updateObject(_tableName, obid, field, value);
	}

	/**
	 * A method that is used for updating a duplicate.
	 * 
	 * @param obj A duplicate object that has to be updated.
	 * @return boolean Returns true on success; failures throw an exception.
	 * @see kr.co.zalsatix.mxs.dao.MxsDAO#updateObject(kr.co.zalsatix.mxs.common.MxsObject)
	 */
	@Override
	public boolean updateObject(MxsObject obj) throws MxsDAOException {

		if (!(obj instanceof DuplicateVO)) {
			throw new MxsDAOException(1005);
		}

		DuplicateVO msg = (DuplicateVO) obj;
		BfFile msgFile = msg.getContent();
		// Content is required because the body file is rewritten after the row update.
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
			// The stored path is taken from the VO as is; update does not save the body to a new
			// location.
			ps.setString(16, msg.getMessageFilePath());
			ps.setString(17, msg.getObid());

			ps.executeUpdate();

			// The file is rewritten after the UPDATE and before commit, so a BfFileException here
			// rolls the row change back under code 1008.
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
		} catch (SQLException e) {
			tx.rollback(e);
			throw new MxsDAOException(1010, e);
		} finally {
			tx.close();
		}

		// Reached only when the update and commit succeeded.
		_logger.debug(" -- updateDuplicate");
		return true;
	}

	/**
	 * This method deletes a duplicate from the database.
	 * 
	 * @param obj An object to be deleted.
	 * @return boolean Returns true on success; failures throw an exception.
	 * @see kr.co.zalsatix.mxs.dao.MxsDAO#deleteObject(kr.co.zalsatix.mxs.common.MxsObject)
	 */
	@Override
	public boolean deleteObject(MxsObject obj) throws MxsDAOException {

		if (!(obj instanceof DuplicateVO)) {
			throw new MxsDAOException(1005);
		}

		DuplicateVO msg = (DuplicateVO) obj;
		BfFile msgFile = msg.getContent();
		if (msgFile == null) {
			// Content is required because its own path decides which body file is deleted.
			throw new MxsDAOException(1014);
		}

		DBAgent tx = new DBAgent();

		try {

			Connection conn = tx.open();
			PreparedStatement ps = null;

			ps = conn.prepareStatement(_DELETE_DUPLICATE_STATEMENT);

			// Rows are matched by obid alone; if no row matches, the method still returns true.
			ps.setString(1, msg.getObid());

			ps.executeUpdate();

			MxsFileManager fm = MxsFileManager.getInstance();
			// The path comes from the content object, not from messageFilePath, and the file is
			// deleted before the commit.
			fm.delete(msgFile.getPath());

			tx.commit();

		} catch (BfPersistenceException e) {
			tx.rollback(e);
			// Delete failures use code 1009, and SQL errors use 1010.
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
