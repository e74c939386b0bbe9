/*
 * Stores spam letter records in the bf_mxs_spam_letter table and keeps each message body as a file
 * through MxsFileManager, with the file's path held in the message_file_path column. Inserts save
 * the file first and then the row. The finders build a SELECT with ANDed equality conditions and
 * load each row's file content. Updates and deletes change the row and the file inside one
 * transaction. Each method opens its own DBAgent, commits on success, rolls back on persistence or
 * SQL errors, rethrows them as MxsDAOException and closes in finally.
 */
package kr.co.zalsatix.mxs.ebms.dao.ifx;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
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

/*
 * ObjectName: SpamLetterVO & Table Name: bf_mxs_spam_letter
 */

public class SpamLetterIfxDAO extends MxsDAO {
	/**
	 * Used only by updateObject, for a debug trace after a successful update.
	 */
	private static final Logger _logger = Logger.getLogger(SpamLetterIfxDAO.class);

	/**
	 * Passed to the inherited single-field update and built into the delete statement.
	 */
	private final String _tableName = "bf_mxs_spam_letter";

	/**
	 * Sixteen placeholders, bound in this column order by insertObject; created_on, modified_by
	 * and modified_on are not set by this statement.
	 */
	private final String _INSERT_SPAMLETTER_STATEMENT =
	 "INSERT INTO bf_mxs_spam_letter"+
	 " (obid, created_by, from_party_id, from_role, to_party_id, to_role, cpa_id, conversation_id, service, serviceType, action, message_id, msg_timestamp," +
	 " ref_to_message_id,  content_type, message_file_path)"+
	 " VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";

	/**
	 * Base query for both finders, which append WHERE and AND clauses to it.
	 */
	private final String _FIND_SPAMLETTER_STATEMENT = "SELECT * FROM bf_mxs_spam_letter";

	/**
	 * modified_on is taken from the database clock using Informix CURRENT syntax, so any
	 * modified-on value held in the VO is not written; obid is the sixteenth placeholder and
	 * selects the row.
	 */
	private final String _UPDATE_SPAMLETTER_STATEMENT=
	"UPDATE bf_mxs_spam_letter SET modified_by=?, modified_on = CURRENT YEAR TO FRACTION(5)," +
	" from_party_id=?, from_role=?, to_party_id=?, to_role=?, cpa_id=?, conversation_id=?, service=?, serviceType=?, action=?, " +
	" message_id=?, msg_timestamp=?, ref_to_message_id=?, content_type=?, message_file_path =? "+
	 " WHERE obid=?";

	private final String _DELETE_SPAMLETTER_STATEMENT = "DELETE FROM "+_tableName+" WHERE obid=?";



	/**
	 * Rejects anything but a SpamLetterVO (code 1005) and a null content file (code 1014) before
	 * touching disk or database, then saves the file so its path can go into the row.
	 */
	public boolean insertObject(MxsObject obj) throws MxsDAOException {
		if (!(obj instanceof SpamLetterVO)){
			throw new MxsDAOException(1005);
		}
		SpamLetterVO msg = (SpamLetterVO)obj;
		//save message file
		BfFile msgFile = msg.getContent();

		if (msgFile == null){
			throw new MxsDAOException(1014);
		}

		MxsFileManager fm = MxsFileManager.getInstance();
		String msgFilePath="";
		try{
			// The strategy, built from the manager's root directory and file count, decides where
			// the file lands; the returned path becomes message_file_path.
			EbmsFileSaveStrategy ebmsFss = new EbmsFileSaveStrategy(fm.getRootDir(), fm.getNumFiles());
			msgFilePath = fm.save(msgFile, ebmsFss);
		}catch(BfFileException e){
			throw new MxsDAOException(1012, e);
		}
		// Writes the path back into the VO so the caller sees it and parameter 16 below picks it
		// up.
		msg.setMessageFilePath(msgFilePath);

		DBAgent tx = new DBAgent();
		try{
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
		}catch(BfPersistenceException e){
			// Rolls back and then deletes the file saved above, so a failed insert leaves neither
			// a row nor its file behind.
			tx.rollback(e);
			fm.delete(msgFilePath);
			throw new MxsDAOException(1006, e);
		}catch(java.sql.SQLException e){
			tx.rollback(e);
			fm.delete(msgFilePath);
			throw new MxsDAOException(1010, e);
		}finally{
			// Runs on success and on every failure path, so the connection is released either way.
			tx.close();
		}

		// Returns true on success; every failure throws instead.
		return true;
	}


	/**
	 * Returns the first matching row, or null when nothing matches. Example: conditions (cpa_id,
	 * "c1") and (action, "Ping") give SELECT * FROM bf_mxs_spam_letter WHERE cpa_id = ? AND action
	 * = ?. With no conditions the query has no WHERE clause.
	 */
	public MxsObject findObject(QueryCondition qc) throws MxsDAOException {
		DBAgent tx = new DBAgent();
		SpamLetterVO msg = null;
		try{
			Connection conn = tx.open();
			PreparedStatement ps = null;
			String sql = _FIND_SPAMLETTER_STATEMENT;
			// Switches to " AND " after the first condition so only one WHERE is emitted.
			String WHERE_OR_AND = " WHERE ";
			int nCond = qc.getSize();
			if (nCond > 0){
				for(int n=0; n < nCond; n++){
					sql = (new StringBuffer()).append(sql).append(WHERE_OR_AND).append(qc.getField(n))
							.append(" = ?").toString();
					WHERE_OR_AND = " AND ";
				}
			}
			ps = conn.prepareStatement(sql);
			if(nCond > 0){
				for(int n=0; n < nCond; n++){
					// Binds by position n+1, matching the order in which the fields were appended;
					// only String and Integer values get a setter call.
					Object value = qc.getValue(n);
					if(value instanceof String)
						ps.setString(n+1, (String)value);
					else if(value instanceof Integer)
						ps.setInt(n+1, ((Integer)value).intValue());
				}
			}
			ResultSet rs = ps.executeQuery();
			MxsFileManager fm = MxsFileManager.getInstance();
			// Reads only the first row; any further matches are ignored, and there is no ORDER BY
			// to fix which row comes first.
			if(rs.next()){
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

				// Reads the body from the file store through the stored path, so every found
				// record also costs a file read.
				msg.setContent(fm.get(msgFilePath) );
			}
			// Commits even after a read so the transaction DBAgent opened is ended before close.
			tx.commit();
		}catch(BfPersistenceException e){
			tx.rollback(e);
			throw new MxsDAOException(1007, e);
		}catch(java.sql.SQLException e){
			tx.rollback(e);
			throw new MxsDAOException(1010, e);
		}finally{
			tx.close();
		}
		return msg;
	}

	/**
	 * Builds and binds the query the same way as findObject but collects every matching row, each
	 * with its file content, into a list that stays empty when nothing matches.
	 */
	public ArrayList findObjects(QueryCondition qc) throws MxsDAOException {
		ArrayList list = new ArrayList();
		DBAgent tx = new DBAgent();
		try{
			Connection conn = tx.open();
			PreparedStatement ps = null;
			String sql = _FIND_SPAMLETTER_STATEMENT;
			String WHERE_OR_AND = " WHERE ";
			int nCond = qc.getSize();
			if (nCond > 0){
				for(int n=0; n < nCond; n++){
					sql = (new StringBuffer()).append(sql).append(WHERE_OR_AND).append(qc.getField(n))
							.append(" = ?").toString();
					WHERE_OR_AND = " AND ";
				}
			}

			ps = conn.prepareStatement(sql);
			if(nCond > 0){
				for(int n=0; n < nCond; n++){
					Object value = qc.getValue(n);
					if(value instanceof String)
						ps.setString(n+1, (String)value);
					else if(value instanceof Integer)
						ps.setInt(n+1, ((Integer)value).intValue());
				}
			}
			ResultSet rs = ps.executeQuery();
			MxsFileManager fm = MxsFileManager.getInstance();
			while(rs.next()){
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

				msg.setContent(fm.get(msgFilePath) );

				list.add(msg);
			}
			tx.commit();
		}catch(BfPersistenceException e){
			tx.rollback(e);
			throw new MxsDAOException(1007, e);
		}catch(java.sql.SQLException e){
			tx.rollback(e);
			throw new MxsDAOException(1010, e);
		}finally{
			tx.close();
		}
		return list;
	}

	/**
	 * Delegates to MxsDAO's generic single-column update, with this table's name.
	 */
	public boolean updateObject(String obid, String field, Object value) throws MxsDAOException {
		return super.updateObject(_tableName, obid, field, value);
	}

	/**
	 * Requires a SpamLetterVO with non-null content, then updates the row and rewrites the file
	 * before committing, so a file error also rolls back the row update.
	 */
	public boolean updateObject(MxsObject obj) throws MxsDAOException {
		if (!(obj instanceof SpamLetterVO)){
			throw new MxsDAOException(1005);
		}
		SpamLetterVO msg = (SpamLetterVO)obj;
		BfFile msgFile = msg.getContent();

		if (msgFile == null){
			throw new MxsDAOException(1014);
		}

		DBAgent tx = new DBAgent();
		try{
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
			// Taken from the VO, so the VO must already hold the stored path, such as one set by
			// findObject or insertObject.
			ps.setString(15, msg.getMessageFilePath());
			ps.setString(16, msg.getObid());
			ps.executeUpdate();

			// The same path bound as parameter 15, so the file is overwritten in place rather than
			// saved under a new name.
			String orgPath = msg.getMessageFilePath();
			MxsFileManager fm = MxsFileManager.getInstance();
			fm.update(orgPath, msgFile);

			tx.commit();
		}catch(BfFileException e){
			tx.rollback(e);
			throw new MxsDAOException(1008, e);
		}catch(BfPersistenceException e){
			tx.rollback(e);
			throw new MxsDAOException(1008, e);
		}catch(java.sql.SQLException e){
			tx.rollback(e);
			throw new MxsDAOException(1010, e);
		}finally{
			tx.close();
		}
		// Logged only after a successful commit.
		_logger.debug(" -- updateSpamLetter");
		return true;
	}

	/**
	 * Deletes the row by obid and then the content file, both before the commit; content must be
	 * non-null because its path locates the file.
	 */
	public boolean deleteObject(MxsObject obj) throws MxsDAOException {
		if (!(obj instanceof SpamLetterVO)){
			throw new MxsDAOException(1005);
		}
		SpamLetterVO msg = (SpamLetterVO)obj;
		BfFile msgFile = msg.getContent();

		if (msgFile == null){
			throw new MxsDAOException(1014);
		}

		DBAgent tx = new DBAgent();
		try{
			Connection conn = tx.open();
			PreparedStatement ps = null;
			ps = conn.prepareStatement(_DELETE_SPAMLETTER_STATEMENT);
			ps.setString(1, msg.getObid());
			ps.executeUpdate();

			MxsFileManager fm = MxsFileManager.getInstance();
			// The path comes from the BfFile itself, not from the VO's messageFilePath.
			fm.delete(msgFile.getPath());

			tx.commit();
		}catch(BfPersistenceException e){
			tx.rollback(e);
			// Persistence failures during delete map to code 1009; SQL errors map to 1010 as in
			// every method here.
			throw new MxsDAOException(1009, e);
		}catch(java.sql.SQLException e){
			tx.rollback(e);
			throw new MxsDAOException(1010, e);
		}finally{
			tx.close();
		}

		return true;
	}

}
