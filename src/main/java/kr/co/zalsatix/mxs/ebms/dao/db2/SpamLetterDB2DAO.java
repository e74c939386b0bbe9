/*
 * Persists spam letter records in the bf_mxs_spam_letter table and keeps each record's message
 * content as a separate file handled by MxsFileManager. Inserts save the file first and store its
 * path in the row. Finds rebuild SpamLetterVO objects from rows and reload their content from that
 * path. Updates and deletes change the row and the file inside one DBAgent transaction. Every
 * public method that queries opens its own DBAgent and closes it in a finally block, and failures
 * surface as MxsDAOException with a numeric code for each kind of failure.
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
import kr.co.zalsatix.mxs.ebms.dto.SpamLetterVO;
import kr.co.zalsatix.mxs.storage.EbmsFileSaveStrategy;
import kr.co.zalsatix.mxs.storage.MxsFileManager;
import kr.co.zalsatix.persistence.db.BfPersistenceException;
import kr.co.zalsatix.persistence.db.DBAgent;
import kr.co.zalsatix.persistence.file.BfFile;
import kr.co.zalsatix.persistence.file.BfFileException;

import org.apache.log4j.Logger;

public class SpamLetterDB2DAO extends MxsDAO {

private static final Logger _logger = Logger.getLogger(SpamLetterDB2DAO.class);
	
	
	/**
	 * Table name passed to the inherited single-field update; the SQL strings below spell the
	 * table out themselves.
	 */
	private final String _tableName = "bf_mxs_spam_letter";
	/**
	 * Sixteen placeholders bound in column order by insertObject; created_on and the modified
	 * columns are not listed here.
	 */
	private final String _INSERT_SPAMLETTER_STATEMENT =	 "INSERT INTO bf_mxs_spam_letter " +
													"(obid, " +
													"created_by, from_party_id, from_role, to_party_id, " +
													"to_role, cpa_id, conversation_id, service, serviceType, " +
													"action, message_id, msg_timestamp, ref_to_message_id, " +
													" content_type, message_file_path) " +
													"VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
	/**
	 * Base query; findObject and findObjects append a WHERE clause built from the QueryCondition.
	 */
	private final String _FIND_SPAMLETTER_STATEMENT =		"SELECT * FROM bf_mxs_spam_letter";
	/**
	 * modified_on is set by the database clock, so only fifteen column values are bound, with the
	 * obid in the sixteenth placeholder.
	 */
	private final String _UPDATE_SPAMLETTER_STATEMENT =	"UPDATE bf_mxs_spam_letter " +
													"SET " +
													"modified_by=?, modified_on = CURRENT_TIMESTAMP, " +
													"from_party_id=?, from_role=?, to_party_id=?, to_role=?, " +
													"cpa_id=?, conversation_id=?, service=?, serviceType=?, " +
													"action=?, message_id=?, msg_timestamp=?, ref_to_message_id=?, " +
													"content_type=?, message_file_path =? " + 
													" WHERE obid=?";
	private final String _DELETE_SPAMLETTER_STATEMENT = "DELETE FROM bf_mxs_spam_letter WHERE obid=?";
		

	public SpamLetterDB2DAO() {
		super();
	}
	
	/**
	 * Stores the content file before the row so the row can carry the saved path, and deletes that
	 * file again if the database write fails. Rejects input that is not a SpamLetterVO with 1005
	 * and missing content with 1014. A file save failure gives 1012 before any connection is
	 * opened.
	 */
	public boolean insertObject(MxsObject obj) throws MxsDAOException	{
		if ( !(obj instanceof SpamLetterVO) ) // ##exception
			throw new MxsDAOException(1005);

		SpamLetterVO msg = (SpamLetterVO)obj;
		BfFile msgFile = msg.getContent();
		if ( msgFile == null )	// ##exception
			throw new MxsDAOException(1014);

		MxsFileManager fm = MxsFileManager.getInstance();
		String msgFilePath = "";
		// store into file system
		try	{
			// The save strategy gets the manager's root directory and file count, and the path
			// returned by save is what goes into message_file_path.
			EbmsFileSaveStrategy ebmsFss = new EbmsFileSaveStrategy(fm.getRootDir(), fm.getNumFiles());
			msgFilePath = fm.save(msgFile, ebmsFss);
		} catch (BfFileException e)	{	// ##exception
			throw new MxsDAOException(1012, e);
		}
		// The VO is changed before the insert runs, so the caller's object holds the stored path
		// even if the insert later fails.
		msg.setMessageFilePath(msgFilePath);
		// store into database
		DBAgent tx = new DBAgent();
		
		try {
			Connection conn = tx.open();
			PreparedStatement ps = null;

			ps = conn.prepareStatement(_INSERT_SPAMLETTER_STATEMENT);
			ps.setString(1,  msg.getObid());
			ps.setString(2,  msg.getCreatedBy());
			ps.setString(3,  msg.getFromPartyId());
			ps.setString(4,  msg.getFromRole());
			ps.setString(5,  msg.getToPartyId());
			ps.setString(6,  msg.getToRole());
			ps.setString(7,  msg.getCpaId());
			ps.setString(8,  msg.getConversationId());
			ps.setString(9,  msg.getService());
			ps.setString(10, msg.getServiceType());
			ps.setString(11, msg.getAction());
			ps.setString(12, msg.getMessageId());
			ps.setTimestamp(13, msg.getMsgTimestamp());
			ps.setString(14, msg.getRefToMessageId());
			ps.setString(15, msg.getContentType());
			ps.setString(16, msg.getMessageFilePath());
			
			ps.executeUpdate();
			tx.commit();
		} catch (BfPersistenceException e) {	// ##exception
			// Rollback comes before the file delete so both the row and the file are undone;
			// msgFilePath is a real path here because the save already succeeded.
			tx.rollback(e);
			fm.delete(msgFilePath);
			throw new MxsDAOException(1006, e);
		} catch (SQLException e)	{		// ##exception
			tx.rollback(e);
			fm.delete(msgFilePath);
			throw new MxsDAOException(1010, e);
		} finally {
			tx.close();
		}
		return true;
	}
	
	/**
	 * Returns the first matching row as a SpamLetterVO with its content loaded from disk, or null
	 * when nothing matches. With an empty condition, the first row of the whole table is returned.
	 */
	public MxsObject findObject(QueryCondition qc) throws MxsDAOException {
		DBAgent tx = new DBAgent();
		SpamLetterVO msg = null;

		try {
			Connection conn = tx.open();
			PreparedStatement ps = null;

			String sql = _FIND_SPAMLETTER_STATEMENT;
			String WHERE_OR_AND = " WHERE ";
			int nCond = qc.getSize();
			if ( nCond > 0 ) {
				for ( int n = 0; n < nCond; n++) {
					// Field names go into the SQL text as given and values are bound later; for
					// two conditions on message_id and cpa_id the query ends with " WHERE
					// message_id = ? AND cpa_id = ?".
					sql += WHERE_OR_AND + qc.getField(n) + " = ?";
					WHERE_OR_AND = " AND ";
				}
			}
			ps = conn.prepareStatement(sql);
			if ( nCond > 0 ) {
				for ( int n = 0; n < nCond; n++)	{
					Object value = qc.getValue(n);
					// Only String and Integer values are bound; placeholders count from 1, so
					// condition n goes to parameter n+1.
					if ( value instanceof String ) {
						ps.setString(n+1, (String)value);
					} else if ( value instanceof Integer ) {
						ps.setInt(n+1, ((Integer)value).intValue());
					}
				}
			}
			ResultSet rs = ps.executeQuery();
			MxsFileManager fm = MxsFileManager.getInstance();

			if ( rs.next() ) {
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
				// Content is read from the path stored in the row, so each letter found costs a
				// file read on top of the query.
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
	 * Uses the same query building as findObject, but every matching row becomes a SpamLetterVO in
	 * the returned list; no match gives an empty list, not null.
	 */
	public ArrayList findObjects(QueryCondition qc)	throws MxsDAOException {
		ArrayList list = new ArrayList();
		DBAgent tx = new DBAgent();
	
		try {
			 Connection conn = tx.open();
			 PreparedStatement ps = null;
			 
			 String sql = _FIND_SPAMLETTER_STATEMENT;
			 String WHERE_OR_AND = " WHERE ";
			 int nCond = qc.getSize();
			 if ( nCond > 0 ) {
				 for ( int n = 0; n < nCond; n++) {
					 sql += WHERE_OR_AND + qc.getField(n) + " = ?";
					 WHERE_OR_AND = " AND ";
				 }
			 }
			 ps = conn.prepareStatement(sql);
			 if ( nCond > 0 ) {
				 for ( int n = 0; n < nCond; n++) {
					 Object value = qc.getValue(n);
					 if ( value instanceof String ) {
						 ps.setString(n+1, (String)value);
					 } else if ( value instanceof Integer ) {
						 ps.setInt(n+1, ((Integer)value).intValue());
					 }
				 }
			 }
			 
			 ResultSet rs = ps.executeQuery();
			 MxsFileManager fm = MxsFileManager.getInstance();
			 
			 while ( rs.next() ) {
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
	 * Changes one column of the row with the given obid through the inherited helper, without
	 * touching the content file.
	 */
	public boolean updateObject(String obid, String field, Object value) throws MxsDAOException {
		return super.updateObject(_tableName, obid, field, value);
	}

	/**
	 * Writes the row first, then the file, and commits only after both succeed, so a file failure
	 * (1008) rolls the row change back. The content is required (1014) because it is the data
	 * written to the file.
	 */
	public boolean updateObject(MxsObject obj) throws MxsDAOException {
		if ( !(obj instanceof SpamLetterVO) )  // ##exception
			throw new MxsDAOException(1005);
		SpamLetterVO msg = (SpamLetterVO)obj;
		
		BfFile msgFile = msg.getContent();
		if ( msgFile == null )	// ##exception 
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
			ps.setString(10,msg.getAction());
			ps.setString(11,msg.getMessageId());
			ps.setTimestamp(12,msg.getMsgTimestamp());
			ps.setString(13,msg.getRefToMessageId());
			ps.setString(14,msg.getContentType());
			ps.setString(15,msg.getMessageFilePath());
			ps.setString(16, msg.getObid());
			ps.executeUpdate();
		
			// The row keeps the path already held by the VO, and fm.update is called with that
			// same path, so the VO must carry the path set by insertObject or a find.
			String orgPath = msg.getMessageFilePath();
			MxsFileManager fm = MxsFileManager.getInstance();
			// update the message file in the file system
			fm.update(orgPath, msgFile);

			tx.commit();
		} catch (BfFileException e)	{
			tx.rollback(e);
		// message file update failed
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
	 * Deletes the row, then the file, and commits last; a database failure rolls back with 1009 or
	 * 1010. Content must be present (1014) because its path decides which file is removed.
	 */
	public boolean deleteObject(MxsObject obj) throws MxsDAOException	{
		if ( !(obj instanceof SpamLetterVO) ) // ##exception
			throw new MxsDAOException(1005);
		SpamLetterVO msg = (SpamLetterVO)obj;
		BfFile msgFile = msg.getContent();
		
		if ( msgFile == null )	// ##exception
			throw new MxsDAOException(1014);
	
		DBAgent tx = new DBAgent();

		try{
			Connection conn = tx.open();
			PreparedStatement ps = null;

			ps = conn.prepareStatement(_DELETE_SPAMLETTER_STATEMENT);
			ps.setString(1, msg.getObid());
			ps.executeUpdate();
			
			MxsFileManager fm = MxsFileManager.getInstance();
			// The path comes from the BfFile, not from message_file_path, so the two must name the
			// same file for the stored file to be removed.
			fm.delete(msgFile.getPath());
			
			tx.commit();
		} catch (BfPersistenceException e)	{
			tx.rollback(e);
			throw new MxsDAOException(1009, e);
		} catch (SQLException e)	{
			tx.rollback(e);
			throw new MxsDAOException(1010, e);
		} finally {
			tx.close();
		}
		return true;
	}
}
