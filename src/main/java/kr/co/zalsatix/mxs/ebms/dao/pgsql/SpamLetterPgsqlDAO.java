/*
 * Keeps spam-box messages in the PostgreSQL table bf_mxs_spam_letter and keeps each message body
 * as a file through MxsFileManager, with the file path stored in the message_file_path column.
 * Insert saves the file before writing the row and deletes the file again if the row cannot be
 * written. The finds rebuild SpamLetterVO objects from rows and load each body from its stored
 * path. Update writes the row and then overwrites the file, and delete removes the row and then
 * the file. Every method except the single-field update opens its own DBAgent, commits at the end,
 * rolls back on failure, closes in finally, and wraps errors in MxsDAOException codes.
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
import kr.co.zalsatix.mxs.ebms.dto.SpamLetterVO;
import kr.co.zalsatix.mxs.storage.EbmsFileSaveStrategy;
import kr.co.zalsatix.mxs.storage.MxsFileManager;
import kr.co.zalsatix.persistence.db.BfPersistenceException;
import kr.co.zalsatix.persistence.db.DBAgent;
import kr.co.zalsatix.persistence.file.BfFile;
import kr.co.zalsatix.persistence.file.BfFileException;

import org.apache.log4j.Logger;

public class SpamLetterPgsqlDAO extends MxsDAO {

	/**
	 * The class object comes from the static spamLetterDaoClass field. Static initializers run in
	 * text order, so that field is still null here, and loadClass fills it before the logger is
	 * created.
	 */
	private final static Logger _logger = Logger.getLogger(SpamLetterPgsqlDAO.spamLetterDaoClass == null ? (spamLetterDaoClass = loadClass("kr.co.zalsatix.mxs.ebms.dao.pgsql.SpamLetterPgsqlDAO")) : SpamLetterPgsqlDAO.spamLetterDaoClass);

	/**
	 * Used only by the single-field updateObject, which passes it to the superclass.
	 */
	private final String _tableName = "bf_mxs_spam_letter";
	
	/**
	 * The sixteen placeholders follow this column order, and the setter indices 1 to 16 in
	 * insertObject must keep the same order.
	 */
	private final String _INSERT_SPAMLETTER_STATEMENT = "INSERT INTO bf_mxs_spam_letter "
			+ "(obid, created_by, from_party_id, from_role, to_party_id, to_role, cpa_id, conversation_id, service, serviceType, action, message_id, msg_timestamp, ref_to_message_id,  content_type, message_file_path) "
			+ "VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)"
			;

	/**
	 * Base query with no filter; both find methods append their WHERE clauses to it.
	 */
	private final String _FIND_SPAMLETTER_STATEMENT =
			"SELECT * FROM bf_mxs_spam_letter";
	
	/**
	 * modified_on comes from the database clock rather than from the VO, and obid is the sixteenth
	 * placeholder.
	 */
	private final String _UPDATE_SPAMLETTER_STATEMENT =
			"UPDATE bf_mxs_spam_letter SET modified_by=?, modified_on = CURRENT_TIMESTAMP, from_party_id=?, from_role=?, to_party_id=?, to_role=?, cpa_id=?, conversation_id=?, service=?, serviceType=?, action=?, message_id=?, msg_timestamp=?, ref_to_message_id=?, content_type=?, message_file_path =? "
			+ " WHERE obid=?"
			;
	
	private final String _DELETE_SPAMLETTER_STATEMENT = "DELETE FROM bf_mxs_spam_letter WHERE obid=?";

	/**
	 * constructor
	 */
	public SpamLetterPgsqlDAO() {
	}


	/**
	 * 스팸함에 들어온 메시지 INSERT
	 */
	public boolean insertObject(MxsObject obj) throws MxsDAOException {
		// Only SpamLetterVO is accepted; any other MxsObject fails with code 1005 before any file
		// or database work.
		if (!(obj instanceof SpamLetterVO)) {
			throw new MxsDAOException(1005);
		}
		
		SpamLetterVO msg = (SpamLetterVO) obj;
		
		BfFile msgFile = msg.getContent();
		// A message with no body is rejected with 1014, because the body file has to be saved
		// before the row.
		if (msgFile == null) {
			throw new MxsDAOException(1014);
		}
		
		MxsFileManager fm = MxsFileManager.getInstance();
		
		// Stays empty unless fm.save returns a path; a save failure leaves this method before it
		// is used.
		String msgFilePath = "";

		try {
			// A new save strategy is built on each call from the manager's current root directory
			// and file count.
			EbmsFileSaveStrategy ebmsFss = new EbmsFileSaveStrategy(fm.getRootDir(), fm.getNumFiles());

			// 파일 저장
			msgFilePath = fm.save(msgFile, ebmsFss);

		} catch (BfFileException e) {
			// A failed file save becomes 1012, and no row has been written at that point.
			throw new MxsDAOException(1012, e);
		}
			
		// 파일 Path  값을 일단 msg path에 받아둔다
		msg.setMessageFilePath(msgFilePath);
		
		DBAgent tx = new DBAgent();

		try {
			Connection conn = tx.open();
			PreparedStatement ps = null;

			ps = conn.prepareStatement(_INSERT_SPAMLETTER_STATEMENT);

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
			ps.setString(12, msg.getMessageId());
			ps.setTimestamp(13, msg.getMsgTimestamp());
			ps.setString(14, msg.getRefToMessageId());
			ps.setString(15, msg.getContentType());
			// Binds the path that fm.save just returned, so the row points at the file written
			// above.
			ps.setString(16, msg.getMessageFilePath());

			ps.executeUpdate();

			tx.commit();

		} catch (BfPersistenceException e) {
			tx.rollback(e);
			// Removes the file saved above so that no body file is left without a row. The next
			// catch does the same for SQL errors.
			fm.delete(msgFilePath);
			throw new MxsDAOException(1006, e);
		} catch (SQLException e) {
			tx.rollback(e);
			fm.delete(msgFilePath);
			throw new MxsDAOException(1010, e);
		}finally {
			// Runs after commit or after rollback, so the connection is released on every path.
			tx.close();
		}
		
		return true;
	}


	/**
	 * 스팸함에 들어온 메시지 find
	 */
	public MxsObject findObject(QueryCondition qc) throws MxsDAOException {
		DBAgent tx = new DBAgent();
		SpamLetterVO msg = null;

		try {
			Connection conn = tx.open();
			PreparedStatement ps = null;

			String sql = _FIND_SPAMLETTER_STATEMENT;
			// The first condition is prefixed with WHERE and each later one with AND. For example,
			// conditions (message_id, "m1") and (cpa_id, "c1") give "SELECT * FROM
			// bf_mxs_spam_letter WHERE message_id = ? AND cpa_id = ?".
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
					// Condition n binds to placeholder n+1 because JDBC parameter indices start at
					// 1.
					Object value = qc.getValue(n);
					if (value instanceof String) {
						ps.setString(n+1, (String) value);
					} else if (value instanceof Integer) {
						ps.setInt(n+1, (Integer) value);
					}
				}
			}

			ResultSet rs = ps.executeQuery();

			MxsFileManager fm = MxsFileManager.getInstance();

			String msgFilePath;

			// Only the first matching row is read; any further rows are ignored.
			if (rs.next()) {
				msg = new SpamLetterVO(rs.getString("obid"));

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
				msg.setMessageId(rs.getString("message_id"));
				msg.setMsgTimestamp(rs.getTimestamp("msg_timestamp"));
				msg.setRefToMessageId(rs.getString("ref_to_message_id"));
				msg.setContentType(rs.getString("content_type"));
				
				msgFilePath = rs.getString("message_file_path");
				msg.setMessageFilePath(msgFilePath);

				// The body is loaded from disk through the path stored in the row, so the returned
				// VO carries its content.
				msg.setContent(fm.get(msgFilePath));
			}

			// Commit ends the read-only transaction before the finally block closes the agent.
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

		// Null when no row matched the conditions.
		return msg;
	}


	/**
	 * 스팸함에 들어온 메시지들 find
	 */
	public ArrayList findObjects(QueryCondition qc) throws MxsDAOException {
		// Raw list of SpamLetterVO; it stays empty when no row matches.
		ArrayList list = new ArrayList();

		DBAgent tx = new DBAgent();

		try {
			Connection conn = tx.open();
			PreparedStatement ps = null;

			// Builds the same WHERE/AND clause and parameter binding as findObject.
			String sql = _FIND_SPAMLETTER_STATEMENT;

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
					} else if (value instanceof Integer) {
						ps.setInt(n+1, (Integer) value);
					}
				}
			}

			ResultSet rs = ps.executeQuery();

			MxsFileManager fm = MxsFileManager.getInstance();

			String msgFilePath;

			// Each row becomes its own VO with its body file loaded, which means one file read per
			// row.
			while (rs.next()) {
				SpamLetterVO msg = new SpamLetterVO(rs.getString("obid"));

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
				msg.setMessageId(rs.getString("message_id"));
				msg.setMsgTimestamp(rs.getTimestamp("msg_timestamp"));
				msg.setRefToMessageId(rs.getString("ref_to_message_id"));
				msg.setContentType(rs.getString("content_type"));
				
				msgFilePath = rs.getString("message_file_path");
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
	 * Changes one column of one row through the superclass, using this DAO's table name; the body
	 * file is not touched.
	 */
	public boolean updateObject(String obid, String field, Object value) throws MxsDAOException {
		return super.updateObject(_tableName, obid, field, value);
	}


	public boolean updateObject(MxsObject obj) throws MxsDAOException {
		if (!(obj instanceof SpamLetterVO)) {
			throw new MxsDAOException(1005);
		}
		
		SpamLetterVO msg = (SpamLetterVO) obj;

		BfFile msgFile = msg.getContent();
		// A body is required because its content is written over the stored file further below.
		if (msgFile == null) {
			throw new MxsDAOException(1014);
		}

		DBAgent tx = new DBAgent();

		try {

			Connection conn = tx.open();

			PreparedStatement ps = null;

			// update
			ps = conn.prepareStatement(_UPDATE_SPAMLETTER_STATEMENT);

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
			ps.setString(11, msg.getMessageId());
			ps.setTimestamp(12, msg.getMsgTimestamp());
			ps.setString(13, msg.getRefToMessageId());
			ps.setString(14, msg.getContentType());
			// Writes back the path the VO already holds; this method never moves the file.
			ps.setString(15, msg.getMessageFilePath());
			ps.setString(16, msg.getObid());

			ps.executeUpdate();


			String orgPath = msg.getMessageFilePath();

			// update file
			MxsFileManager fm = MxsFileManager.getInstance();
			// Overwrites the existing file at the VO's path. This happens before commit, so a file
			// error rolls back the row update.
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

		// Logged only after a successful update, because every failure throws before reaching this
		// line.
		_logger.debug(" -- updateSpamLetter");

		return true;
	}


	public boolean deleteObject(MxsObject obj) throws MxsDAOException {
		if (!(obj instanceof SpamLetterVO)) {
			throw new MxsDAOException(1005);
		}

		SpamLetterVO msg = (SpamLetterVO) obj;

		// The body is required because the file to delete is found through its getPath, not
		// through the stored message_file_path column.
		BfFile msgFile = msg.getContent();
		if (msgFile == null) {
			throw new MxsDAOException(1014);
		}

		DBAgent tx = new DBAgent();

		try {
			Connection conn = tx.open();
			PreparedStatement ps = null;

			ps = conn.prepareStatement(_DELETE_SPAMLETTER_STATEMENT);

			ps.setString(1, msg.getObid());

			ps.executeUpdate();

			// file Delete
			MxsFileManager fm = MxsFileManager.getInstance();
			// The file is deleted after the row delete runs but before commit.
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

		// Returns true whether or not a row matched the obid, because the update count is not
		// checked.
		return true;
	}


	/**
	 * Caches the class object used for the logger; it has no initializer, so the value set during
	 * _logger's initialization is kept.
	 */
	static Class spamLetterDaoClass;
	/**
	 * Turns the checked ClassNotFoundException into NoClassDefFoundError so that the lookup can be
	 * used inside a static field initializer.
	 */
	static Class loadClass(String className) {
		try {
			return (Class.forName(className));
		} catch (ClassNotFoundException e) {
			throw new NoClassDefFoundError(e.getMessage());
		}
	}
	
}
