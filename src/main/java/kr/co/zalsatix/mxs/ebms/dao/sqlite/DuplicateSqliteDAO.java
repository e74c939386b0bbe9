/*
 * Stores and retrieves duplicate-message records: each record is a row in one SQLite table plus a
 * message file kept by the shared file manager, whose path is stored in the row. Inserting saves
 * the file first, then writes the row and deletes the file again if the database step fails. Both
 * find methods build a SELECT from the query condition's field/value pairs and reload each row's
 * file content. Update and delete run the SQL and the file operation inside one DBAgent
 * transaction and commit only after both succeed. Every method opens its own DBAgent and closes it
 * in a finally block.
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
import kr.co.zalsatix.mxs.ebms.dto.DuplicateVO;
import kr.co.zalsatix.mxs.storage.EbmsFileSaveStrategy;
import kr.co.zalsatix.mxs.storage.MxsFileManager;
import kr.co.zalsatix.persistence.db.BfPersistenceException;
import kr.co.zalsatix.persistence.db.DBAgent;
import kr.co.zalsatix.persistence.file.BfFile;
import kr.co.zalsatix.persistence.file.BfFileException;

import org.apache.log4j.Logger;

/**
 * @description Duplicate 객체를 SQLite 관계형 데이터베이스에 Persistence하기 위한 DAO 클래스이다.
 */
public class DuplicateSqliteDAO extends MxsDAO {

	/**
	 * Used only by updateObject, to log a debug line after a successful update.
	 */
	private static final Logger _logger = Logger.getLogger(DuplicateSqliteDAO.class);

	/* Duplicate 테이블 이름 */
	private final String _tableName = "bf_mxs_duplicate";

	/**
	 * {@link DuplicateVO}를 Insert하기 위한 SQL 문
	 */
	private final String _INSERT_DUPLICATE_STATEMENT = "INSERT INTO " + _tableName
	        + " (obid, created_by, from_party_id, from_role, to_party_id, to_role, cpa_id, conversation_id, service, serviceType, action, message_obid, msg_timestamp, sync_reply,  content_type, is_responsed, message_file_path) "
	        + "VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";

	/**
	 * {@link DuplicateVO}를 find하기 위한 SQL문
	 */
	private final String _FIND_DUPLICATE_STATEMENT = "SELECT * FROM " + _tableName;

	/**
	 * {@link DuplicateVO}를 update하기 위한 SQL문
	 */
	private final String _UPDATE_DUPLICATE_STATEMENT = "UPDATE " + _tableName
	        + " SET modified_by=?, modified_on = strftime('%Y-%m-%d %H:%M:%f', 'now', 'localtime'), from_party_id=?, from_role=?, to_party_id=?, to_role=?, cpa_id=?, conversation_id=?, service=?, serviceType=?, action=?, message_obid=?, msg_timestamp=?, sync_reply=?, content_type=?, is_responsed=?, message_file_path =? "
	        + " WHERE obid=?";

	/**
	 * {@link DuplicateVO}를 delete하기 위한 SQL 문
	 */
	private final String _DELETE_DUPLICATE_STATEMENT = "DELETE FROM " + _tableName + " WHERE obid=?";

	/**
	 * {@link DuplicateVO}를 Persistence하는 메서드
	 * 
	 * @param obj Persistence할 duplicate 객체
	 * @return true
	 * @throws MxsDAOException Duplicate를 insert하기 위해 필요한 설정이 모두 되었는지 검사하여
	 *             부적절한 설정이 있으면 예외를 발생하고, Duplicate를 insert하는 과정에서 insert가
	 *             실패한 경우 예외를 발생한다.
	 */
	public boolean insertObject(MxsObject obj) throws MxsDAOException {
		// Every typed method starts with this check, so callers can pass any MxsObject through the
		// generic DAO interface and get error 1005 for the wrong kind.
		if (!(obj instanceof DuplicateVO)) {
			throw new MxsDAOException(1005); // 적절하지 않은
			                                 // 인자가
			                                 // 전달됨.
		}

		// 설정된 message를 로컬 파일시스템에 저장
		DuplicateVO msg = (DuplicateVO) obj;
		// The content file is required here because the row stores only a path; without a file
		// there would be nothing to point message_file_path at.
		BfFile msgFile = msg.getContent();
		if (msgFile == null) {
			throw new MxsDAOException(1014); // Duplicate를
			                                 // insert하기
			                                 // 위해
			                                 // content설정이
			                                 // 되지 않음.
		}
		// The file is saved before any database work so the returned path can be bound as
		// parameter 17 of the INSERT.
		MxsFileManager fm = MxsFileManager.getInstance();
		String msgFilePath = "";
		try {
			EbmsFileSaveStrategy ebmsFss = new EbmsFileSaveStrategy(fm.getRootDir(), fm.getNumFiles());

			// Message 파일 저장
			msgFilePath = fm.save(msgFile, ebmsFss);
		} catch (BfFileException e) {
			throw new MxsDAOException(1012, e); // MXS에서
			                                    // 파일
			                                    // 업무와
			                                    // 관련하여
			                                    // 예외가
			                                    // 발생했음.
		}
		// The path is also written back onto the caller's object, so after a successful insert the
		// VO carries the same path as its row.
		msg.setMessageFilePath(msgFilePath);

		// DB에 message 저장
		DBAgent tx = new DBAgent();
		// The DBAgent supplies the connection and decides the transaction: commit on success,
		// rollback with the cause on failure, and close in the finally block on every path.
		try {
			Connection conn = tx.open();
			PreparedStatement ps = null;
			// The 17 placeholders are bound in the exact column order of the INSERT statement;
			// adding a column means changing both the SQL text and the indexes below.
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
			// Timestamps are stored as text: time2str converts them here and str2time converts
			// them back in the find methods.
			ps.setString(13, SqliteUtil.time2str(msg.getMsgTimestamp()));
			ps.setInt(14, msg.getSyncReply());
			ps.setString(15, msg.getContentType());
			ps.setInt(16, msg.isResponsed());
			ps.setString(17, msg.getMessageFilePath());
			ps.executeUpdate();
			// Commit happens only after executeUpdate returns, so a failed insert leaves no row
			// behind.
			tx.commit();
		} catch (BfPersistenceException e) {
			tx.rollback(e);
			// The file saved above is removed again on failure, so a failed insert leaves neither
			// a row nor a stray message file.
			fm.delete(msgFilePath);
			throw new MxsDAOException(1006, e); // Duplicate저장에
			                                    // 실패했음.
		} catch (SQLException e) {
			e.printStackTrace();
			tx.rollback(e);
			fm.delete(msgFilePath);
			throw new MxsDAOException(1010, e); // DAO에서
			                                    // SQL예외가
			                                    // 발생했음.
		} finally {
			tx.close();
		}
		return true;
	}

	/**
	 * 주어진 {@link QueryCondition}에 따라 message를 찾아서 반환하는 메서드
	 * 
	 * @param qc {@link QueryCondition}
	 * @return Message
	 * @throws MxsDAOException DB로부터 Message를 읽지 못한 경우 예외를 발생한다.
	 */
	public MxsObject findObject(QueryCondition qc) throws MxsDAOException {
		// Returns at most one record: only the first row of the result is read, and null is
		// returned when nothing matches.
		DBAgent tx = new DBAgent();
		DuplicateVO msg = null;
		try {
			Connection conn = tx.open();
			PreparedStatement ps = null;
			String sql = _FIND_DUPLICATE_STATEMENT;
			String WHERE_OR_AND = " WHERE ";
			// Each condition adds "field = ?" joined by AND. For example, conditions (cpa_id,
			// "abc") and (sync_reply, 1) give "SELECT * FROM bf_mxs_duplicate WHERE cpa_id = ? AND
			// sync_reply = ?", with "abc" bound by setString at index 1 and 1 bound by setInt at
			// index 2. With zero conditions, the whole table is selected.
			int nCond = qc.getSize();
			if (nCond > 0) {
				for (int n = 0; n < nCond; n++) {
					sql += WHERE_OR_AND + qc.getField(n) + " = ?";
					WHERE_OR_AND = " AND ";
				}
			}
			ps = conn.prepareStatement(sql);
			if (nCond > 0) {
				for (int n = 0; n < nCond; n++) {
					// Values are bound in the same order the fields were appended, so placeholder
					// n+1 matches condition n.
					Object value = qc.getValue(n);
					if (value instanceof String) {
						ps.setString(n + 1, (String) value);
					} else if (value instanceof Integer) {
						ps.setInt(n + 1, (Integer) value);
					}
				}
			}
			ResultSet rs = ps.executeQuery();
			MxsFileManager fm = MxsFileManager.getInstance();
			if (rs.next()) {
				msg = new DuplicateVO(rs.getString("obid"));
				msg.setCreatedBy(rs.getString("created_by"));
				// created_on and modified_on are read back even though the INSERT does not set
				// them. They come from the table itself, and modified_on from the UPDATE's
				// strftime.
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
				msg.setMessageObid(rs.getString("message_obid"));
				msg.setMsgTimestamp(SqliteUtil.str2time(rs.getString("msg_timestamp")));
				msg.setSyncReply(rs.getInt("sync_reply"));
				msg.setResponsed(rs.getInt("is_responsed"));
				msg.setContentType(rs.getString("content_type"));
				// The stored path is used twice: kept on the VO so later updates write to the same
				// file, and passed to the file manager to load the content.
				String msgFilePath = rs.getString("message_file_path");
				msg.setMessageFilePath(msgFilePath);
				msg.setContent(fm.get(msgFilePath));
			}
		} catch (BfPersistenceException e) {
			throw new MxsDAOException(1007, e); // Duplicate를 찾는 과정에서
			                                    // 오류가 발생했음.
		} catch (SQLException e) {
			throw new MxsDAOException(1010, e); // DAO에서
			                                    // SQL예외가
			                                    // 발생했음.
		} finally {
			tx.close();
		}
		return msg;
	}

	/**
	 * 주어진 {@link QueryCondition}에 따라 원하는 {@link MxsObject}를 찾아서 반환하는 메서드
	 * 
	 * @param qc {@link QueryCondition}
	 * @return FROM DB에 의해 발견된 DuplicateVO의 리스트
	 * @throws MxsDAOException DB로부터 원하는 DuplicateVO를 가져오지 못한 경우 예외를 발생한다.
	 */
	public ArrayList findObjects(QueryCondition qc) throws MxsDAOException {
		// Same query building as findObject, but every matching row becomes a DuplicateVO; an
		// empty list, never null, is returned when nothing matches.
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
					sql += WHERE_OR_AND + qc.getField(n) + " = ?";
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
						ps.setInt(n + 1, (Integer) value);
					}
				}
			}
			ResultSet rs = ps.executeQuery();
			MxsFileManager fm = MxsFileManager.getInstance();
			while (rs.next()) {
				DuplicateVO msg = new DuplicateVO(rs.getString("obid"));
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
				msg.setMessageObid(rs.getString("message_obid"));
				msg.setMsgTimestamp(SqliteUtil.str2time(rs.getString("msg_timestamp")));
				msg.setSyncReply(rs.getInt("sync_reply"));
				msg.setResponsed(rs.getInt("is_responsed"));
				msg.setContentType(rs.getString("content_type"));
				String msgFilePath = rs.getString("message_file_path");
				msg.setMessageFilePath(msgFilePath);
				// Each row's file is loaded eagerly, so a large result set reads every message
				// file.
				msg.setContent(fm.get(msgFilePath));
				list.add(msg);
			}
		} catch (BfPersistenceException e) {
			throw new MxsDAOException(1007, e); // Duplicate를 찾는 과정에서
			                                    // 오류가 발생했음.
		} catch (SQLException e) {
			throw new MxsDAOException(1010, e); // DAO에서
			                                    // SQL예외가
			                                    // 발생했음.
		} finally {
			tx.close();
		}
		return list;
	}

	/**
	 * Single-field update: delegates to the superclass's generic update, naming this DAO's table
	 * so the superclass knows which rows to change.
	 */
	public boolean updateObject(String obid, String field, Object value) throws MxsDAOException {
		return super.updateObject(_tableName, obid, field, value);
	}

	/**
	 * 주어진 {@link DuplicateVO}를 DB에 update하는 메서드
	 * 
	 * @param obj MxsObject 타입이지만 실제로는 DuplicateVO 타입
	 * @return update가 성공한 경우 true
	 * @throws MxsDAOException Duplicate를 update하는 과정에서 예외가 발생한 경우
	 */
	public boolean updateObject(MxsObject obj) throws MxsDAOException {
		// Content is required because the file at the stored path is rewritten with it after the
		// row update.
		if (!(obj instanceof DuplicateVO)) {
			throw new MxsDAOException(1005); // 적절하지 않은
			                                 // 인자가
			                                 // 전달됨.
		}

		// 설정된 message를 로컬 파일시스템에 저장
		DuplicateVO msg = (DuplicateVO) obj;
		BfFile msgFile = msg.getContent();
		if (msgFile == null) {
			throw new MxsDAOException(1014); // Duplicate의
			                                 // content설정이
			                                 // 되지 않음.
		}
		// DB에 message 저장
		DBAgent tx = new DBAgent();
		try {
			Connection conn = tx.open();
			PreparedStatement ps = null;
			// Parameter order follows the SET list: modified_by first and obid last, at 17 for the
			// WHERE clause. modified_on is not bound because SQLite fills it with the current
			// local time, including fractional seconds.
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
			ps.setString(12, SqliteUtil.time2str(msg.getMsgTimestamp()));
			ps.setInt(13, msg.getSyncReply());
			ps.setString(14, msg.getContentType());
			ps.setInt(15, msg.isResponsed());
			// The path written to the row is the VO's current path, the same one used for the file
			// update below, so row and file stay paired.
			ps.setString(16, msg.getMessageFilePath());
			ps.setString(17, msg.getObid());
			ps.executeUpdate();

			String orgPath = msg.getMessageFilePath();
			MxsFileManager fm = MxsFileManager.getInstance();
			// The file is rewritten after the row update but before commit, so a BfFileException
			// here rolls back the row change as well.
			fm.update(orgPath, msgFile);

			// Commit comes last, after both the SQL update and the file write have succeeded.
			tx.commit();
		} catch (BfFileException e) {
			// File and persistence failures both map to 1008, the "not updated" error, while raw
			// SQL errors keep the separate 1010.
			tx.rollback(e);
			throw new MxsDAOException(1008, e); // Duplicate를
			                                    // Update하지
			                                    // 못했음.
		} catch (BfPersistenceException e) {
			tx.rollback(e);
			throw new MxsDAOException(1008, e); // Duplicate를
			                                    // Update하지
			                                    // 못했음.
		} catch (SQLException e) {
			tx.rollback(e);
			throw new MxsDAOException(1010, e); // DAO에서
			                                    // SQL예외이
			                                    // 발생했음.
		} finally {
			tx.close();
		}

		_logger.debug(" -- updateDuplicate");
		return true;
	}

	/**
	 * 메시지를 delete하는 메서드
	 * 
	 * @param obj MxsObject 타입이지만 실제로는 DuplicateVO 타입
	 * @return DuplicateVO 객체를 DB에서 delete하는 작업이 정상적으로 수행된 경우 true을 반환한다.
	 * @throws MxsDAOException 메시지 삭제가 실패한 경우 예외를 발생한다.
	 */
	public boolean deleteObject(MxsObject obj) throws MxsDAOException {
		// Like update, delete needs the content, because the file to remove is found through the
		// content's own path rather than the stored message_file_path column.
		if (!(obj instanceof DuplicateVO)) { throw new MxsDAOException(
		        1005); }
		DuplicateVO msg = (DuplicateVO) obj;
		BfFile msgFile = msg.getContent();
		if (msgFile == null) {
			throw new MxsDAOException(1014); // Duplicate의
			                                 // content설정이
			                                 // 되지 않음.
		}
		DBAgent tx = new DBAgent();
		try {
			Connection conn = tx.open();
			PreparedStatement ps = null;
			// Deletes by obid only; if no row has that obid, executeUpdate changes nothing, and
			// the file delete and commit still run.
			ps = conn.prepareStatement(_DELETE_DUPLICATE_STATEMENT);
			ps.setString(1, msg.getObid());
			ps.executeUpdate();
			MxsFileManager fm = MxsFileManager.getInstance();
			// The file is removed after the row delete runs but before commit, so a persistence
			// failure here still leads to a rollback.
			fm.delete(msgFile.getPath());
			tx.commit();
		} catch (BfPersistenceException e) {
			tx.rollback(e);
			throw new MxsDAOException(1009, e); // Duplicate
			                                    // delete에
			                                    // 실패
		} catch (SQLException e) {
			tx.rollback(e);
			throw new MxsDAOException(1010, e); // DAO에서
			                                    // SQL예외이
			                                    // 발생했음.
		} finally {
			// Closing in finally releases the connection whether the delete committed or rolled
			// back.
			tx.close();
		}
		return true;
	}
}
