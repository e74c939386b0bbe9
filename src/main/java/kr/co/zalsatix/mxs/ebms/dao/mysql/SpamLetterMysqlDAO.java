/*
 * Keeps spam ebXML message records in the bf_mxs_spam_letter table, storing each message body as a
 * file through MxsFileManager and only its path in the row. Insert saves the file first and then
 * writes the row, deleting the saved file again if the database step fails. Update and delete
 * change the row first and then the file, both before the commit. The two find methods build a
 * SELECT with one equality test per query condition and reload each row's body from its stored
 * path. Each method opens its own DBAgent, commits on success, rolls back on failure and closes it
 * in finally.
 */
package kr.co.zalsatix.mxs.ebms.dao.mysql;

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
 * ebXML Message 중 SpamLetter 정보를 관리하는 데 사용되는 DAO이다.
 *
 */
public class SpamLetterMysqlDAO extends MxsDAO {
	/**
	 * Used only for the debug line written after a successful update.
	 */
	private static final Logger _logger = Logger.getLogger(SpamLetterMysqlDAO.class);
	
	// constants
    private final String _tableName = "bf_mxs_spam_letter";
    
    // prepared statements 
	private final String _INSERT_SPAMLETTER_STATEMENT = "INSERT INTO " + _tableName + " (obid, created_by, from_party_id, from_role, to_party_id, to_role, cpa_id, conversation_id, service, serviceType, action, message_id, msg_timestamp, ref_to_message_id,  content_type, message_file_path) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
    
    /**
     * Base query with no WHERE clause; findObject and findObjects append one condition per
     * QueryCondition entry.
     */
    private final String _FIND_SPAMLETTER_STATEMENT = "SELECT * FROM " + _tableName;
    
    /**
     * The database clock fills modified_on. Fifteen SET placeholders are followed by obid for the
     * WHERE, so there are 16 parameters in all.
     */
    private final String _UPDATE_SPAMLETTER_STATEMENT = "UPDATE " + _tableName + " SET modified_by=?, modified_on = CURRENT_TIMESTAMP, from_party_id=?, from_role=?, to_party_id=?, to_role=?, cpa_id=?, conversation_id=?, service=?, serviceType=?, action=?, message_id=?, msg_timestamp=?, ref_to_message_id=?, content_type=?, message_file_path =?  WHERE obid=?";
    
    /**
     * Removes only the row; the message file is deleted separately in deleteObject.
     */
    private final String _DELETE_SPAMLETTER_STATEMENT = "DELETE FROM " + _tableName + " WHERE obid=?";

/////////////////////
// abstract methods
/////////////////////
    public boolean insertObject(MxsObject obj) throws MxsDAOException {
    	// Any other MxsObject type is rejected with code 1005 before anything is written.
    	if ( ! (obj instanceof SpamLetterVO)) 
			throw new MxsDAOException(1005);
        SpamLetterVO msg = (SpamLetterVO) obj;
        
        // check spam file
        BfFile msgFile = msg.getContent();
        // A body is required because it is saved to disk before the row is inserted.
        if (msgFile == null) throw new MxsDAOException(1014);
        
	    // file save
		MxsFileManager fm = MxsFileManager.getInstance();
		// Stays empty only if save throws, and that path leaves the method at once.
		String msgFilePath = "";
		try {
		    // A new strategy is built on each call from the manager's current root directory and
		    // file count; save returns the path the row will record.
		    EbmsFileSaveStrategy ebmsFss = new EbmsFileSaveStrategy(fm.getRootDir(), fm.getNumFiles());
			msgFilePath = fm.save(msgFile, ebmsFss);
		} catch(BfFileException e) {
			throw new MxsDAOException(1012, e);
		}
		// Set before the insert so that the last bind reads the path just produced.
		msg.setMessageFilePath(msgFilePath);

        // db insert
        DBAgent tx = new DBAgent();
        try {

            Connection conn = tx.open();
            
            PreparedStatement ps = null;
            
            ps = conn.prepareStatement(_INSERT_SPAMLETTER_STATEMENT);
            // Binds follow the column order of the INSERT: obid is 1 and message_file_path is 16.
            // A column added to the SQL needs a bind at the same position.
            int index = 1;
            ps.setString(index++, msg.getObid());
            ps.setString(index++, msg.getCreatedBy());
            ps.setString(index++, msg.getFromPartyId());
            ps.setString(index++, msg.getFromRole());
            ps.setString(index++, msg.getToPartyId());
            ps.setString(index++, msg.getToRole());
            ps.setString(index++, msg.getCpaId());
            ps.setString(index++, msg.getConversationId());
            ps.setString(index++, msg.getService());
			ps.setString(index++, msg.getServiceType());
            ps.setString(index++, msg.getAction());
            ps.setString(index++, msg.getMessageId());
            ps.setTimestamp(index++, msg.getMsgTimestamp());
            ps.setString(index++, msg.getRefToMessageId());
            ps.setString(index++, msg.getContentType());
			ps.setString(index++, msg.getMessageFilePath());
            ps.executeUpdate();
            // The row becomes visible only here, after the single executeUpdate.
            tx.commit();
        } catch(BfPersistenceException e) {
			tx.rollback(e);
			// The file was already written, so it is removed to keep disk and table in step when
			// the row cannot be stored.
			fm.delete(msgFilePath);
			throw new MxsDAOException(1006, e);
        } catch(SQLException e) {
			tx.rollback(e);
			fm.delete(msgFilePath);
			throw new MxsDAOException(1010, e);
        } finally {
            // Runs on success and on every failure path, after commit or rollback.
            tx.close();
        }
        
		// Success always returns true; every failure surfaces as an MxsDAOException instead.
		return true;
    }

    public MxsObject findObject(QueryCondition qc) throws MxsDAOException
	{
        DBAgent tx = new DBAgent();
        SpamLetterVO msg = null;

        try {
			Connection conn = tx.open();

			PreparedStatement ps = null;
			
			// qc.field: column, qc.value: condition
			String sql = _FIND_SPAMLETTER_STATEMENT;
			// The first condition is joined with WHERE and later ones with AND. For example,
			// fields obid and message_id give "SELECT * FROM bf_mxs_spam_letter WHERE obid = ? AND
			// message_id = ?".
			String WHERE_OR_AND = " WHERE ";
			int nCond = qc.getSize();
			if (nCond > 0)
			{
				for(int n = 0; n < nCond; n++)
				{
					// The field name goes into the SQL text itself, while the value is left as a
					// placeholder bound below.
					sql = new StringBuffer().append(sql).append(WHERE_OR_AND).append(qc.getField(n)).append(" = ?").toString();
					WHERE_OR_AND = " AND ";
				}
			}
			ps = conn.prepareStatement(sql);
			if (nCond > 0)
			{
				for(int n = 0; n < nCond; n++)
				{
					Object value = qc.getValue(n);
					// JDBC parameters are 1-based, so condition n binds at n+1; only String and
					// Integer values are bound.
					if (value instanceof String)  ps.setString(n+1, (String)value);
					else if (value instanceof Integer)  ps.setInt(n+1, (Integer)value);
				}
			}
            
            ResultSet rs = ps.executeQuery();
            MxsFileManager fm = MxsFileManager.getInstance();
            
            // Only the first matching row is read, even when the conditions match several.
            if (rs.next())
            {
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
                // The body is loaded from the stored path, so each found object carries its file
                // content as well as the row fields.
                msg.setContent(fm.get(msgFilePath));
			}
			
			// The read is committed like a write so that the DBAgent transaction ends before
			// close.
			tx.commit();
        } catch(BfPersistenceException e) {
			tx.rollback(e);
			throw new MxsDAOException(1007, e);
        } catch(SQLException e) {
			tx.rollback(e);
			throw new MxsDAOException(1010, e);
        } finally {
            tx.close();
        }
        // Null when no row matched the conditions.
        return msg;
    }        

    public ArrayList findObjects(QueryCondition qc) throws MxsDAOException
	{
        // Stays empty and is still returned when no row matches.
        ArrayList list = new ArrayList();
        DBAgent tx = new DBAgent();

        try {
			Connection conn = tx.open();
			PreparedStatement ps = null;

			// qc.field: column, qc.value: condition
			String sql = _FIND_SPAMLETTER_STATEMENT;
			String WHERE_OR_AND = " WHERE ";
			int nCond = qc.getSize();
			if (nCond > 0)
			{
				for(int n = 0; n < nCond; n++)
				{
					sql = new StringBuffer().append(sql).append(WHERE_OR_AND).append(qc.getField(n)).append(" = ?").toString();
					WHERE_OR_AND = " AND ";
				}
			}
			ps = conn.prepareStatement(sql);
			if (nCond > 0)
			{
				for(int n = 0; n < nCond; n++)
				{
					Object value = qc.getValue(n);
					if (value instanceof String)  ps.setString(n+1, (String)value);
					else if (value instanceof Integer)  ps.setInt(n+1, (Integer)value);
				}
			}
            ResultSet rs = ps.executeQuery();
            MxsFileManager fm = MxsFileManager.getInstance();
            SpamLetterVO msg;
            
            // Each row is mapped exactly as in findObject, including reading its message file, so
            // a large result loads every file.
            while (rs.next())
            {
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
                msg.setContent(fm.get(msgFilePath));
                list.add(msg);
			}
			
			tx.commit();
        } catch(BfPersistenceException e) {
			tx.rollback(e);
			throw new MxsDAOException(1007, e);
        } catch(SQLException e) {
			tx.rollback(e);
			throw new MxsDAOException(1010, e);
        } finally {
            tx.close();
        }
        return list;
    }
	
	/**
	 * A single-column change is passed to the base class together with this DAO's table name.
	 */
	public boolean updateObject(String obid, String field, Object value) throws MxsDAOException
	{
		return super.updateObject(_tableName, obid, field, value);
	}

	public boolean updateObject(MxsObject obj) throws MxsDAOException {
		if ( ! (obj instanceof SpamLetterVO)) 
			throw new MxsDAOException(1005);
        SpamLetterVO msg = (SpamLetterVO) obj;
        
        // check spam file
        BfFile msgFile = msg.getContent();
        // The body is required because it overwrites the stored file after the row update.
        if (msgFile == null) throw new MxsDAOException(1014);
        
	    // db update
        DBAgent tx = new DBAgent();
        try {

            Connection conn = tx.open();
            PreparedStatement ps = null;
            
            // Binds follow the SET order, with obid placed last for the WHERE clause.
            ps = conn.prepareStatement(_UPDATE_SPAMLETTER_STATEMENT);
            int index = 1;
	        ps.setString(index++, msg.getModifiedBy());
            ps.setString(index++, msg.getFromPartyId());
            ps.setString(index++, msg.getFromRole());
            ps.setString(index++, msg.getToPartyId());
            ps.setString(index++, msg.getToRole());
            ps.setString(index++, msg.getCpaId());
            ps.setString(index++, msg.getConversationId());
            ps.setString(index++, msg.getService());
			ps.setString(index++, msg.getServiceType());
            ps.setString(index++, msg.getAction());
            ps.setString(index++, msg.getMessageId());
            ps.setTimestamp(index++, msg.getMsgTimestamp());
            ps.setString(index++, msg.getRefToMessageId());
            ps.setString(index++, msg.getContentType());
            // The path already on the object is written back; update never picks a new file
            // location.
            ps.setString(index++, msg.getMessageFilePath());
            ps.setString(index++, msg.getObid());
            ps.executeUpdate();
            
            // file save
			String orgPath = msg.getMessageFilePath();
			MxsFileManager fm = MxsFileManager.getInstance();
            fm.update(orgPath, msgFile);
            
            tx.commit();
        } catch(BfFileException e) {
			tx.rollback(e);
			// File and persistence failures are reported with the same code, 1008.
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
       
		// Logged only once the commit has succeeded.
		_logger.debug(" -- updateSpamLetter");
		return true;
    }
    
    public boolean deleteObject(MxsObject obj) throws MxsDAOException {
		if ( ! (obj instanceof SpamLetterVO)) 
			throw new MxsDAOException(1005);
        SpamLetterVO msg = (SpamLetterVO) obj;
        
        // check spam file
        BfFile msgFile = msg.getContent();
        // The body is required because its own path, not the row's message_file_path column, names
        // the file to delete.
        if (msgFile == null) throw new MxsDAOException(1014);
        
	    // db delete
        DBAgent tx = new DBAgent();
        try {
            Connection conn = tx.open();
            PreparedStatement ps = null;
            
            ps = conn.prepareStatement(_DELETE_SPAMLETTER_STATEMENT);
            int index = 1;
            ps.setString(index++, msg.getObid());
            ps.executeUpdate();

			// file delete
			MxsFileManager fm = MxsFileManager.getInstance();
			// Deletes the file inside the transaction, after the row delete and before the commit.
			fm.delete(msgFile.getPath());
            
            tx.commit();
        } catch(BfPersistenceException e) {
			tx.rollback(e);
			throw new MxsDAOException(1009, e);
        } catch(SQLException e) {
			tx.rollback(e);
			throw new MxsDAOException(1010, e);
        } finally {
            tx.close();
        }
        return true;
	}
}
