/*
 * Keeps duplicate-message records in the bf_mxs_duplicate table, each paired with a message file
 * stored through MxsFileManager. An insert saves the file first, records the returned path on the
 * value object, then writes the row in a DBAgent transaction, deleting the saved file if the
 * database step fails. The find methods build a SELECT from equality conditions joined with AND,
 * rebuild a DuplicateVO from each row and load its file content by the stored path. Update and
 * delete change the row and then the file, committing only after the file step returns. Each
 * method opens its own DBAgent and closes it in a finally block.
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
import kr.co.zalsatix.mxs.ebms.dto.DuplicateVO;
import kr.co.zalsatix.mxs.storage.EbmsFileSaveStrategy;
import kr.co.zalsatix.mxs.storage.MxsFileManager;
import kr.co.zalsatix.persistence.db.BfPersistenceException;
import kr.co.zalsatix.persistence.db.DBAgent;
import kr.co.zalsatix.persistence.file.BfFile;
import kr.co.zalsatix.persistence.file.BfFileException;

import org.apache.log4j.Logger;

public class DuplicateAltibaseDAO extends MxsDAO {

	private static final Logger _logger =
        Logger.getLogger(kr.co.zalsatix.mxs.ebms.dao.altibase.DuplicateAltibaseDAO.class);	
	
	/**
	 * Shared by every statement below and passed to the inherited single-field update, so renaming
	 * the table only needs this value changed.
	 */
	private final String _tableName            = "bf_mxs_duplicate";
	
	/**
	 * Seventeen placeholders, bound by position in insertObject; the column order here must match
	 * the setXxx indexes there. created_on is not listed, so its value comes from the table
	 * itself.
	 */
	private final String _INSERT_DUPLICATE_STATEMENT =
	        "INSERT INTO " + _tableName +			
			" (obid, created_by, from_party_id, from_role, to_party_id, to_role, " +
			"cpa_id, conversation_id, service, serviceType, action, message_obid, "+
			"msg_timestamp, sync_reply,  content_type, is_responsed, message_file_path) " +
			"VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
	
	/**
	 * Base query only; the find methods append the WHERE clause at run time.
	 */
	private final String _FIND_DUPLICATE_STATEMENT =
			  "SELECT * FROM " + _tableName;	    

	/**
	 * modified_on is set by the database clock rather than from the value object; obid, the last
	 * placeholder, selects the row.
	 */
	private final String _UPDATE_DUPLICATE_STATEMENT =
		"UPDATE " + _tableName + " SET "             +
		"modified_by=?, modified_on = SYSTIMESTAMP, " +
		"from_party_id=?, from_role=?, to_party_id=?, to_role=?, cpa_id=?, conversation_id=?, service=?, "+
		"serviceType=?, action=?, message_obid=?, msg_timestamp=?, sync_reply=?, " +
		"content_type=?, is_responsed=?, message_file_path =? "+
		" WHERE obid=?";
	
	private final String _DELETE_DUPLICATE_STATEMENT =
		"DELETE FROM " + _tableName + " WHERE obid=?";
	
/**
 * Rejects anything but a DuplicateVO (1005) and a value with no content file (1014) before
 * touching storage or the database.
 */
public boolean insertObject(MxsObject obj) throws MxsDAOException {
		
		if (!(obj instanceof DuplicateVO))
			throw new MxsDAOException(1005);
	
		DuplicateVO msg = (DuplicateVO)obj;
		
		BfFile msgFile = msg.getContent();
		if (msgFile == null)
			throw new MxsDAOException(1014);
	
		//insert file
		MxsFileManager fm = MxsFileManager.getInstance();
		String msgFilePath = "";
	
		//save file
		try {
			// Builds a save strategy from the manager's root directory and file count; the
			// resulting path is what later reads and deletes use to find the file.
			EbmsFileSaveStrategy ebmsFss = new EbmsFileSaveStrategy(
											fm.getRootDir(), fm.getNumFiles());
		    msgFilePath = fm.save(msgFile, ebmsFss);
		} catch (BfFileException e) {
			throw new MxsDAOException(1012, e);
		}
		// Stored on the value object so the same path is written to message_file_path at index 17
		// below.
		msg.setMessageFilePath(msgFilePath);
			
	    //insert DB
		DBAgent tx = new DBAgent();
		
		try {
			Connection conn = tx.open();
			PreparedStatement ps = null;
	        
	        //INSERT 			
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
			
			tx.commit();
		}
	    catch (BfPersistenceException e) {
	    	// Rolls back the row and removes the file saved above, so a failed insert leaves
	    	// neither a row nor a stray file.
	    	tx.rollback(e);
	    	fm.delete(msgFilePath);
	        throw new MxsDAOException(1006, e);
	    }
	    catch (SQLException e) {
	    	tx.rollback(e);
	    	fm.delete(msgFilePath);
	    	throw new MxsDAOException(1010, e);
	    }
	    finally {
	        tx.close();
	    }
	    
	    // Only reached after commit; every failure path throws instead of returning false.
	    return true;
	}

/**
 * DB에서 조건에 맞는 Duplicate을 조회한다. 
 * @param qc 조회 조건 (필드 = 값, AND로 결합)
 * @return 첫 번째로 일치하는 duplicate, 없으면 null
 * @throws MxsDAOException
 */
public MxsObject findObject(QueryCondition qc) throws MxsDAOException {
		
		// One transaction per call, closed in the finally block whether or not a row is found.
		DBAgent tx = new DBAgent();
		DuplicateVO msg = null;
		
		try {
			Connection conn = tx.open();
			PreparedStatement ps = null;
	        
			String sql = _FIND_DUPLICATE_STATEMENT;
			// Switches from WHERE to AND after the first condition, e.g. fields cpa_id and
			// is_responsed give "SELECT * FROM bf_mxs_duplicate WHERE cpa_id = ? AND is_responsed
			// = ?". With zero conditions the bare SELECT runs and the first row returned is used.
			String WHERE_OR_AND = " WHERE ";
			int nCond = qc.getSize();
	        
			if (nCond > 0) {
				for (int n = 0; n < nCond; n++) {
				    sql = sql + WHERE_OR_AND + qc.getField(n) + " = ?";
				    WHERE_OR_AND = " AND ";
				}
			}
	        
			//SELECT 			
			ps = conn.prepareStatement(sql);
	        
			if (nCond > 0) {
				for (int n = 0; n < nCond; n++) {
					// Placeholders are 1-based, so condition n binds to index n+1 in the order the
					// fields were appended above.
					Object value = qc.getValue(n);
					
					if (value instanceof String)
						ps.setString(n+1, (String)value);
					else if (value instanceof Integer)
						ps.setInt(n+1, ((Integer)value).intValue());
				}
			}
			
			ResultSet rs = ps.executeQuery();
	        
			MxsFileManager fm = MxsFileManager.getInstance();
	        
	        // Only the first row is read even if several match; msg stays null when none do.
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
				//set file
				String msgFilePath = rs.getString("message_file_path"); 
				msg.setMessageFilePath(msgFilePath);
				// The file content is fetched for the row, so a found record always carries its
				// stored file as returned by the manager.
				msg.setContent(fm.get(msgFilePath));
	        }
	    }
		catch (BfPersistenceException e) {
			throw new MxsDAOException(1007, e);
	    }
	    catch (SQLException e) {
	    	throw new MxsDAOException(1010, e);
	    }
	    finally {
	        tx.close();
	    }
	    
	    return msg;
	}

/**
 * Same query building and binding as findObject, but every matching row becomes a DuplicateVO; an
 * empty list means no match.
 */
public ArrayList findObjects(QueryCondition qc) throws MxsDAOException {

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
	                    ps.setString(n+1, (String)value);
	                else if (value instanceof Integer)
	                    ps.setInt(n+1, ((Integer)value).intValue());
	            }
	        }
	        
	        ResultSet rs = ps.executeQuery();
	        
	        MxsFileManager fm = MxsFileManager.getInstance();
	        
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

	            //set file
				String msgFilePath = rs.getString("message_file_path"); 
				msg.setMessageFilePath(msgFilePath);
				msg.setContent(fm.get(msgFilePath));
	            
	            // Rows are added in the order the database returns them; the SELECT has no ORDER
	            // BY.
	            list.add(msg);
	        }
	    }
	    catch (BfPersistenceException e) {
	    	throw new MxsDAOException(1007, e);
	    }
	    catch (SQLException e) {
	    	throw new MxsDAOException(1010, e);
	    }
	    finally {
	        tx.close();
	    }
	    
	    return list;
	}
	
	/**
	 * Single-column update handled by the base class against this DAO's table.
	 */
	public boolean updateObject(String obid,
			                    String field,
			                    Object value) throws MxsDAOException {
		return super.updateObject(_tableName, obid, field, value);
	}

	/**
	 * Same type and content checks as insertObject; the content is required because the file is
	 * rewritten after the row update.
	 */
	public boolean updateObject(MxsObject obj) throws MxsDAOException {
		if (!(obj instanceof DuplicateVO))
			throw new MxsDAOException(1005);
	
		DuplicateVO msg = (DuplicateVO)obj;
	
		BfFile msgFile = msg.getContent();
		if (msgFile == null)
		throw new MxsDAOException(1014);
	
	    //update DB
		DBAgent tx = new DBAgent();
	
		try {
			Connection conn = tx.open();
			PreparedStatement ps = null;
	        
	        //UPDATE 			
			ps = conn.prepareStatement(_UPDATE_DUPLICATE_STATEMENT);
			
			// Index 17 is obid for the WHERE clause; indexes 1 to 16 follow the SET list order in
			// the update statement.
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
			// Writes back the path already on the object, so the row keeps pointing at the file
			// that fm.update rewrites below.
			ps.setString(16, msg.getMessageFilePath());
			ps.setString(17, msg.getObid());
			
			ps.executeUpdate();
			
			String orgPath = msg.getMessageFilePath();
						
			//update file
			MxsFileManager fm = MxsFileManager.getInstance();
			// Runs after executeUpdate but before commit; a BfFileException here rolls back the
			// row change as well.
			fm.update(orgPath, msgFile);

			tx.commit();
			
		}
		catch (BfFileException e) {			
			tx.rollback(e);
	        throw new MxsDAOException(1008, e);			
		}
	    catch (BfPersistenceException e) {			
	    	tx.rollback(e);
	        throw new MxsDAOException(1008, e);
	    }
	    catch (SQLException e) {			
	    	tx.rollback(e);
	    	throw new MxsDAOException(1010, e);
	    }
	    finally {
	        tx.close();
	    }
	    
	    // Logged only after a successful commit.
	    _logger.debug(" -- updateDuplicate");
	    return true;
	}
	
	/**
	 * Requires the content file because its own path is used to remove the file, not the
	 * message_file_path column.
	 */
	public boolean deleteObject(MxsObject obj) throws MxsDAOException {
		if (!(obj instanceof DuplicateVO))
			throw new MxsDAOException(1005);
	
		DuplicateVO msg = (DuplicateVO)obj;
	
		BfFile msgFile = msg.getContent();
		if (msgFile == null)
			throw new MxsDAOException(1014);
	
	    //delete from DB
		DBAgent tx = new DBAgent();
	
		try {
			Connection conn = tx.open();
			PreparedStatement ps = null;
	        
	        //DELETE 			
			ps = conn.prepareStatement(_DELETE_DUPLICATE_STATEMENT);
			ps.setString(1, msg.getObid());
			ps.executeUpdate();
			
			//delete file
			MxsFileManager fm = MxsFileManager.getInstance();
			// The file is removed after the row delete runs and before commit.
			fm.delete(msgFile.getPath());

			tx.commit();
			
		}
	    catch (BfPersistenceException e) {
	    	// Rolls back the row delete; error 1009 is thrown for persistence failures and 1010
	    	// for SQL errors.
	    	tx.rollback(e);
	        throw new MxsDAOException(1009, e);
	    }
	    catch (SQLException e) {
	    	tx.rollback(e);
	    	throw new MxsDAOException(1010, e);
	    }
	    finally {
	        tx.close();
	    }
	    
	    return true;
	}

}
