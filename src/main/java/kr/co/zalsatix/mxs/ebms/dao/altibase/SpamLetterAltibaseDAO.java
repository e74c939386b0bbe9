/*
 * Stores and loads spam letter records in the bf_mxs_spam_letter table, each paired with a message
 * file held by the shared MxsFileManager. Inserting saves the file first and writes its returned
 * path into the row, while both find methods build a WHERE clause of equality tests from a
 * QueryCondition and load each row's file back into its SpamLetterVO. Every method opens its own
 * DBAgent, commits only after its SQL and file steps succeed, rolls back on failure and closes in
 * finally. Each failure becomes an MxsDAOException whose code tells the cause: 1005 for a wrong
 * object type, 1014 for missing content and 1010 for any SQLException.
 */
package kr.co.zalsatix.mxs.ebms.dao.altibase;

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

/**
 * The single-field update relies on the inherited MxsDAO updateObject, which is given this class's
 * table name.
 */
public class SpamLetterAltibaseDAO extends MxsDAO {
	private static final Logger _logger = Logger.getLogger(SpamLetterAltibaseDAO.class);
	
	/**
	 * Every statement string below is built from this name when the instance is created.
	 */
	private final String _tableName = "bf_mxs_spam_letter";

	/**
	 * The sixteen placeholders follow the column order, and insertObject binds indexes 1 to 16 in
	 * that same order; created_on and modified_on are not written by this statement.
	 */
	private final String _INSERT_SPAMLETTER_STATEMENT = 	
	"INSERT INTO " + _tableName + " " 					 
	+ "(obid, created_by, from_party_id, from_role, to_party_id, to_role, cpa_id, conversation_id, service, serviceType, action, message_id, msg_timestamp, ref_to_message_id, " 
           					+ " content_type, message_file_path) " 
	+ "VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
					
	/**
	 * Both find methods append their " WHERE field = ?" conditions to this base query.
	 */
	private final String _FIND_SPAMLETTER_STATEMENT =	"SELECT * FROM " + _tableName;
	
	/**
	 * modified_on is set by the database through SYSTIMESTAMP, so only fifteen values come from
	 * the VO, and obid is the sixteenth and last placeholder.
	 */
	private final String _UPDATE_SPAMLETTER_STATEMENT = 	
	"UPDATE " + _tableName + " SET "
	+ "modified_by=?, modified_on = SYSTIMESTAMP, from_party_id=?, from_role=?, to_party_id=?, to_role=?, cpa_id=?, conversation_id=?, service=?, serviceType=?, action=?, message_id=?, msg_timestamp=?, ref_to_message_id=?, " 
                    + "content_type=?, message_file_path =?  WHERE obid=?";
	
	private final String _DELETE_SPAMLETTER_STATEMENT = 
	"DELETE FROM " + _tableName + " WHERE obid=?";
	
	/**
	 * Returns true or throws: the object must be a SpamLetterVO with non-null content, the file is
	 * saved before the row is inserted, and the saved path is what goes into message_file_path.
	 */
	public boolean insertObject(MxsObject obj) throws MxsDAOException {

		if (!(obj instanceof SpamLetterVO))
			throw new MxsDAOException(1005);
		SpamLetterVO msg = (SpamLetterVO) obj;
		BfFile msgFile = msg.getContent();
		if (msgFile == null)
			throw new MxsDAOException(1014);
		
		MxsFileManager  fm = MxsFileManager.getInstance();
		String msgFilePath = ""; 
		
		try {
			// A fresh save strategy is built on each call from the file manager's root directory
			// and file count, and save returns the path under which the content was stored.
			EbmsFileSaveStrategy ebmsFss = new EbmsFileSaveStrategy(fm.getRootDir(), fm.getNumFiles());
			msgFilePath = fm.save(msgFile, ebmsFss);
		} catch (BfFileException e) {
			throw new MxsDAOException(1012, e);
		}
		// The path is set on the VO before binding, so parameter 16 reads the path just saved.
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
			ps.setString(16, msg.getMessageFilePath());			
			
			ps.executeUpdate();
			tx.commit();
		} catch (BfPersistenceException e) {
			tx.rollback(e);
			// The row insert failed, so the file saved above is removed and no file is left
			// without a row.
			fm.delete(msgFilePath);
			throw new MxsDAOException(1006, e);
		} catch (SQLException e) {
			tx.rollback(e);
			// Same cleanup as above for SQL errors, which are reported with code 1010 instead of
			// 1006.
			fm.delete(msgFilePath);
			throw new MxsDAOException(1010, e);
		} finally {
			tx.close();
		}	
		
		return true;
	}
	
	/**
	 * 조회조건에 일치하는 단일 스팸레터 정보를 반환한다.
	 * 
	 * @param qc 조회조건 (SpamLetter 필드명, 필드값)
	 * @return MxsObject 
	 * @throws MxsDAOException
	 */
	public MxsObject findObject(QueryCondition qc) throws MxsDAOException {
		DBAgent tx = new DBAgent();
		SpamLetterVO msg = null;
		try {
			Connection conn = tx.open();
			PreparedStatement ps = null;
			String sql = _FIND_SPAMLETTER_STATEMENT;
			// The first condition is prefixed with WHERE and each later one with AND; for fields
			// obid and cpa_id the query becomes "SELECT * FROM bf_mxs_spam_letter WHERE obid = ?
			// AND cpa_id = ?".
			String WHERE_OR_AND = " WHERE ";
			int nCond = qc.getSize();
			if ( nCond > 0 )  {
				for(int n=0; n<nCond; n++) {
					// Field names go into the SQL text as they stand, so each must be a column
					// name of the table; only the values are bound as parameters.
					sql = new StringBuffer().append(sql).append(WHERE_OR_AND).append(qc.getField(n)).append(" = ?").toString();
					WHERE_OR_AND = " AND ";
				}
			}
			ps = conn.prepareStatement(sql);
			if ( nCond > 0 )  {
				for(int n=0; n<nCond; n++) {
					// Value n is bound to placeholder n+1, and only String and Integer values are
					// bound here.
					Object value = qc.getValue(n);
					if ( value instanceof String)
						ps.setString((n+1), (String)value);
					else if ( value instanceof Integer)
						ps.setInt((n+1), ((Integer)value).intValue());
				}
			}			
			ResultSet rs = ps.executeQuery();
			MxsFileManager  fm = MxsFileManager.getInstance();
			// Only the first matching row is read; if nothing matches, msg stays null and null is
			// returned.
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
			
				String msgFilePath = rs.getString("message_file_path");
				msg.setMessageFilePath(msgFilePath);
				// The content is read back from the stored path, so the returned VO carries the
				// file as well as the columns.
				BfFile content = fm.get(msgFilePath);
				msg.setContent(content);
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
	 * 조회조건에 일치하는 스팸레터 정보 리스트를 반환한다.
	 * 
	 * @param qc 조회조건 (SpamLetter 필드명, 필드값)
	 * @return ArrayList<SpamLetterVO>
	 * @throws MxsDAOException
	 */
	public ArrayList findObjects(QueryCondition qc) throws MxsDAOException {
		// An empty list is returned when no row matches.
		ArrayList list = new ArrayList();
		DBAgent tx = new DBAgent();
		try {
			Connection conn = tx.open();
			PreparedStatement ps = null;
			String sql = _FIND_SPAMLETTER_STATEMENT;
			String WHERE_OR_AND = " WHERE ";
			int nCond = qc.getSize();
			if ( nCond > 0 )  {
				for(int n=0; n<nCond; n++) {
					sql = new StringBuffer().append(sql).append(WHERE_OR_AND).append(qc.getField(n)).append(" = ?").toString();
					WHERE_OR_AND = " AND ";
				}
			}
			ps = conn.prepareStatement(sql);
			if ( nCond > 0 )  {
				for(int n=0; n<nCond; n++) {
					Object value = qc.getValue(n);
					if ( value instanceof String)
						ps.setString((n+1), (String)value);
					else if ( value instanceof Integer)
						ps.setInt((n+1), ((Integer)value).intValue());
				}
			}					
			ResultSet rs = ps.executeQuery();
			MxsFileManager  fm = MxsFileManager.getInstance();
			// Every matching row becomes its own VO, and each one loads its file through the
			// shared file manager.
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
			
				
				String msgFilePath = rs.getString("message_file_path");
				msg.setMessageFilePath(msgFilePath);
				BfFile content = fm.get(msgFilePath);
				msg.setContent(content);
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
	 * obid에 해당하는 스팸레터 정보(필드명, 필드값)를 수정한다.
	 * 
	 * @param obid
	 * @param field
	 * @param value
	 * @return boolean
	 * @throws MxsDAOException
	 */
	public boolean updateObject(String obid, String field, Object value) throws MxsDAOException {
		// Updates one column of the row with this obid by passing this DAO's table name to the
		// MxsDAO implementation.
		return super.updateObject(_tableName, obid, field, value);
	}

	/**
	 * 스팸레터 정보를 수정한다.
	 * 
	 * @param obj MxsObject 수정할 SpamLetterVO 객체
	 * @return boolean
	 * @throws MxsDAOException
	 */
	public boolean updateObject(MxsObject obj) throws MxsDAOException {
		if (!(obj instanceof SpamLetterVO))
			throw new MxsDAOException(1005);
		
		SpamLetterVO msg = (SpamLetterVO) obj;
		BfFile msgFile = msg.getContent();
		// Content is required because the stored file is rewritten from it after the row update.
		if (msgFile == null)
			throw new MxsDAOException(1014);
		
		DBAgent tx = new DBAgent();
		try {
			Connection conn = tx.open();
			PreparedStatement ps = null;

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
			// The path is taken from the VO as it is, so the row keeps pointing at the same file
			// that is rewritten below.
			ps.setString(15, msg.getMessageFilePath());	
			ps.setString(16, msg.getObid());
			
			ps.executeUpdate();

			// The file is rewritten after the UPDATE runs but before commit, so a BfFileException
			// here rolls back the row change as well.
			String orgPath = msg.getMessageFilePath();
			MxsFileManager  fm = MxsFileManager.getInstance();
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
		
		// Reached only after a successful commit.
		_logger.debug(" -- updateSpamLetter");
		return true;
	}

	/**
	 * 스팸레터 정보를 삭제한다.
	 * 
	 * @param obj MxsObject 삭제할 SpamLetterVO 객체
	 * @return boolean
	 * @throws MxsDAOException
	 */
	public boolean deleteObject(MxsObject obj) throws MxsDAOException {
		// Deletes the row by obid, then deletes the file at the content's own path, and commits
		// last so that a failure rolls back the row deletion.
		if (!(obj instanceof SpamLetterVO))
			throw new MxsDAOException(1005);
		
		SpamLetterVO msg = (SpamLetterVO) obj;
		
		BfFile msgFile = msg.getContent();
		// Content is required because the file to delete is located through it rather than through
		// the stored message_file_path.
		if (msgFile == null)
			throw new MxsDAOException(1014);
		
		DBAgent tx = new DBAgent();
		try {
			Connection conn = tx.open();
			PreparedStatement ps = null;

			ps = conn.prepareStatement(_DELETE_SPAMLETTER_STATEMENT);
			ps.setString(1, msg.getObid());
			ps.executeUpdate();
			
			MxsFileManager  fm = MxsFileManager.getInstance();
			// The path comes from the BfFile itself, not from the VO's messageFilePath field.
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
