/*
 * Stores DuplicateVO records as rows of bf_mxs_duplicate, each paired with a message file held by
 * MxsFileManager. Insert first saves the VO's content file and writes the resulting path into the
 * VO, then inserts the row, deleting that file again if the database step fails. The two find
 * methods build a SELECT with one "= ?" clause per QueryCondition entry, joined by AND, and load
 * each row's file content from its stored path. Object update and delete change the row, then the
 * file, inside one DBAgent transaction, committing after the file call returns; every
 * DBAgent-based method closes its agent in finally.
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
import kr.co.zalsatix.mxs.ebms.dto.DuplicateVO;
import kr.co.zalsatix.mxs.storage.EbmsFileSaveStrategy;
import kr.co.zalsatix.mxs.storage.MxsFileManager;
import kr.co.zalsatix.persistence.db.BfPersistenceException;
import kr.co.zalsatix.persistence.db.DBAgent;
import kr.co.zalsatix.persistence.file.BfFile;
import kr.co.zalsatix.persistence.file.BfFileException;

import org.apache.log4j.Logger;

/**
 * Duplicate를 mysql에 저장, 관리하기 위한 클래스
 */
public class DuplicateMysqlDAO extends MxsDAO 
{
	/** Logger */ 
    private static final Logger _logger = Logger.getLogger (DuplicateMysqlDAO.class);
    
    /**
     * Table name shared by every SQL string here and passed to the superclass for single-field
     * updates.
     */
    private final String _tableName = "bf_mxs_duplicate";
     
    /**
     * object 입력을 위한 SQL 문 
     */
    private final String _INSERT_DUPLICATE_STATEMENT = 
    	"INSERT INTO " + _tableName + " ("
    	+ "obid, "
    	+ "created_by, "
    	+ "from_party_id, "
    	+ "from_role, "
    	+ "to_party_id, "
    	+ "to_role, "
    	+ "cpa_id, "
    	+ "conversation_id, "
    	+ "service, "
    	+ "serviceType, "
    	+ "action, "
    	+ "message_obid, "
    	+ "msg_timestamp, "
    	+ "sync_reply, "
    	+ " content_type, "
    	+ "is_responsed, "
    	+ "message_file_path) VALUES " 
    	+ "(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
    
    /**
     * find를 위한 SQL 문 
     */
    private final String _FIND_DUPLICATE_STATEMENT =
    	"SELECT * FROM " + _tableName;
    
    /**
     * update를 위한 SQL 문. 
     * 수정될 수 있는 필드 값만 수정한다.
     */  
    private final String _UPDATE_DUPLICATE_STATEMENT = 
        "UPDATE " + _tableName + " SET " 
        + "modified_by=?, "
        + "modified_on = CURRENT_TIMESTAMP, "
        + "from_party_id=?, "
        + "from_role=?, "
        + "to_party_id=?, "
        + "to_role=?, "
        + "cpa_id=?, "
        + "conversation_id=?, "
        + "service=?, "
        + "serviceType=?, "
        + "action=?, "
        + "message_obid=?, "
        + "msg_timestamp=?, "
        + "sync_reply=?, "
        + "content_type=?, "
        + "is_responsed=?, "
        + "message_file_path =? "
        + " WHERE obid=?";
    
    
    /**
     * delete DuplicateVO를 위한 SQL 문. 
     */
    private final String _DELETE_DUPLICATE_STATEMENT = 
        "DELETE FROM " + _tableName +
        " WHERE obid=?";
        
    /**
     * Saves the VO's content file and then inserts its row; the 17 bound values must follow the
     * column order of the INSERT statement. Returns true on success; every failure surfaces as an
     * MxsDAOException.
     */
    public boolean insertObject(MxsObject obj)
		throws MxsDAOException
    {
    	// Any object other than a DuplicateVO is rejected with code 1005 before any file or
    	// database work starts.
    	if (!(obj instanceof DuplicateVO))
    	    throw new MxsDAOException(1005);
    	
    	DuplicateVO msg = (DuplicateVO) obj;
    	
    	BfFile msgFile = msg.getContent();
    	
    	// A VO without content is rejected with 1014, because the row must point at a saved file.
    	if (msgFile == null)
    	    throw new MxsDAOException(1014);
    	
    	// Temp File을 실제 실행경로에 저장하고 파일 위치를 구한다.
        MxsFileManager fm = MxsFileManager.getInstance();
        // A failed save throws before the database is opened, so the insert always binds the path
        // that fm.save returned.
        String msgFilePath = "";
        try
        {
            // The save location comes from the manager's root directory and file count, and
            // fm.save returns the path chosen under that strategy.
            EbmsFileSaveStrategy ebmsFss = 
                new EbmsFileSaveStrategy(fm.getRootDir(),
                						 fm.getNumFiles());
            
            msgFilePath = fm.save(msgFile, ebmsFss);
        }
        catch (BfFileException e)
        {
            // A file save failure maps to 1012, and no database work is attempted.
            throw new MxsDAOException(
                1012,
                e);
        }
    	
        // 파일 위치를 settting한다.
        msg.setMessageFilePath(msgFilePath);
        
    	// DBAgent owns the connection, so commit, rollback and close go through it rather than
    	// through the Connection.
    	DBAgent tx = new DBAgent();
        
        try
        {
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
            // Parameter 17 reads back the path set just above, so the row records where the file
            // was actually saved.
            ps.setString(17, msg.getMessageFilePath());
            
            ps.executeUpdate();
            
            tx.commit();
        }
        catch (BfPersistenceException e)
        {
            // The row is rolled back and the just-saved file removed, so a failed insert leaves
            // neither a row nor a file behind.
            tx.rollback(e);
            fm.delete(msgFilePath);
            
            // Persistence errors map to 1006 here, while SQL errors map to 1010 below.
            throw new MxsDAOException(
                1006,
                e);
        }
        catch (SQLException e)
        {
            tx.rollback(e);
            fm.delete(msgFilePath);
            
            throw new MxsDAOException(
                1010,
                e);
        }
        finally
        {
            // Runs on every path, including after an exception is rethrown.
            tx.close();
        }
        
        return true;
    }
    
    /**
     * Returns the first row matching every condition as a DuplicateVO, or null when no row
     * matches. For conditions (cpa_id, "A") and (action, "B"), the SQL becomes SELECT * FROM
     * bf_mxs_duplicate WHERE cpa_id = ? AND action = ?, with "A" bound to 1 and "B" to 2.
     */
    public MxsObject findObject(QueryCondition qc)
		throws MxsDAOException
    {
    	DBAgent tx = new DBAgent();
		DuplicateVO msg = null;
        
        try
        {
            Connection conn = tx.open();
            PreparedStatement ps = null;
            
            String sql = _FIND_DUPLICATE_STATEMENT;
            String WHERE_OR_AND = " WHERE ";
            // With zero conditions no WHERE is added, and the query matches every row.
            int nCond = qc.getSize();
            
            if (nCond > 0)
            {
                for (int n = 0; n < nCond; n++)
                {
                    // Field names become part of the SQL text, so they must be column names of
                    // this table; only values go through placeholders.
                    sql += WHERE_OR_AND + qc.getField(n) + " = ?";
                    WHERE_OR_AND = " AND ";
                }
            }
            
            ps = conn.prepareStatement(sql);
            
            if (nCond > 0)
            {
                // parameter 세팅
                for (int n = 0; n < nCond; n++)
                {
                    Object value = qc.getValue(n);
                    
                    // Only String and Integer values are bound by this loop; index n+1 matches the
                    // n-th placeholder because JDBC counts from 1.
                    if (value instanceof String)
                        ps.setString(n+1, (String)value);
                    else if (value instanceof Integer)
					    ps.setInt(n+1,((Integer)value).intValue());
                }
            }

            ResultSet rs = ps.executeQuery();
			MxsFileManager fm = MxsFileManager.getInstance();
			
            // An if rather than a loop, so only the first row is read and any further matches are
            // ignored.
            if (rs.next())
            {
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
                // Content is read back through the stored path, so the returned VO carries the
                // file as well as the columns.
                msg.setContent(fm.get(msgFilePath));
            }
            
            tx.commit();
        }
        catch (BfPersistenceException e)
        {
            // Lookup persistence errors map to 1007; SQL errors still map to 1010.
            tx.rollback(e);
            
            throw new MxsDAOException(
                1007,
                e);
        }
        catch (SQLException e)
        {
            tx.rollback(e);
            
            throw new MxsDAOException(
                1010,
                e);
        }
        finally
        {
            tx.close();
        }
        
        // Stays null when the result set is empty.
        return msg;
    }

    /**
     * Builds the same conditional query as findObject but turns every matching row into a
     * DuplicateVO with its file content loaded. Returns an empty list when nothing matches.
     */
    public ArrayList findObjects(QueryCondition qc)
		throws MxsDAOException
    {
        ArrayList list = new ArrayList();
        DBAgent tx = new DBAgent();
        
        try
        {
            Connection conn = tx.open();
            PreparedStatement ps = null;
            
            String sql = _FIND_DUPLICATE_STATEMENT;
            String WHERE_OR_AND = " WHERE ";
            int nCond = qc.getSize();
            
            if (nCond > 0)
            {
                for (int n = 0; n < nCond; n++)
                {
                    sql += WHERE_OR_AND + qc.getField(n) + " = ?";
                    WHERE_OR_AND = " AND ";
                }
            }
            
            ps = conn.prepareStatement(sql);
            
            if (nCond > 0)
            {
                // parameter 세팅
                for (int n = 0; n < nCond; n++)
                {
                    Object value = qc.getValue(n);
                    
                    if (value instanceof String)
                        ps.setString(n+1, (String)value);
                    else if (value instanceof Integer)
					    ps.setInt(n+1,((Integer)value).intValue());
                }
            }

            ResultSet rs = ps.executeQuery();
			MxsFileManager fm = MxsFileManager.getInstance();
			
			// Each row is mapped exactly as in findObject.
			while (rs.next())
            {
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
				// Added only after all columns and the file content are set.
				list.add(msg);
            }

            tx.commit();
        }
        catch (BfPersistenceException e)
        {
            tx.rollback(e);
            
            throw new MxsDAOException(
                1007,
                e);
        }
        catch (SQLException e)
        {
            tx.rollback(e);
            
            throw new MxsDAOException(
                1010,
                e);
        }
        finally
        {
            tx.close();
        }

        return list;
    }

    /**
     * Changes one column of the row with this obid through the shared MxsDAO logic; the stored
     * file is not touched.
     */
    public boolean updateObject(String obid,
    					  	    String field,
    					  	    Object value)
		throws MxsDAOException
    {
    	return super.updateObject(_tableName, obid, field, value);
    }
    
    /**
     * Rewrites every column in the UPDATE statement's SET list for the row with this obid, then
     * overwrites the stored file with the VO's content. created_by and created_on are not in that
     * list, and modified_on is set by the database. The file write comes before commit, so a file
     * error rolls back the row change.
     */
    public boolean updateObject(MxsObject obj)
		throws MxsDAOException
    {
    	if (!(obj instanceof DuplicateVO))
    	    throw new MxsDAOException(1005);
    	
    	DuplicateVO msg = (DuplicateVO)obj;
    	
		BfFile msgFile = msg.getContent();
		
		// Content is required because it is written over the stored file after the row update.
		if (msgFile == null)
		    throw new MxsDAOException(1014);
    	
    	DBAgent tx = new DBAgent();
        
        try
        {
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
            ps.setString(16, msg.getMessageFilePath());
            
            // The seventeenth value is the WHERE key, after the sixteen SET values. The count
            // returned by executeUpdate is not checked, so an obid with no row still reaches the
            // file update.
            ps.setString(17, msg.getObid());
            
            ps.executeUpdate();
            
            // The file is written at the VO's path, the same value bound to message_file_path
            // above, so the row and file stay paired.
            String orgPath = msg.getMessageFilePath();
            MxsFileManager fm = MxsFileManager.getInstance();
            fm.update(orgPath,msgFile);
			
			tx.commit();
        }
		catch (BfFileException e)
        {
            // File write failures share code 1008 with persistence errors.
            tx.rollback(e);
			
            throw new MxsDAOException(
                1008,
                e);
        }
        catch (BfPersistenceException e)
        {
            tx.rollback(e);
            
            throw new MxsDAOException(
                1008,
                e);
        }
        catch (SQLException e)
        {
            tx.rollback(e);
            
            throw new MxsDAOException(
                1010,
                e);
        }
        finally
        {
            tx.close();
        }
        
        // Reached only when no exception was thrown.
        _logger.debug(" -- updateDuplicate");
        
        return true;
    }

    /**
     * Deletes the row by obid, then deletes the file named by the content's own path
     * (msgFile.getPath()) rather than the stored message_file_path. Commit follows both steps.
     */
    public boolean deleteObject(MxsObject obj)
		throws MxsDAOException
    {
    	if (!(obj instanceof DuplicateVO))
    	    throw new MxsDAOException(1005);
    	
    	DuplicateVO msg = (DuplicateVO)obj;
    	
		BfFile msgFile = msg.getContent();
		
		// Content is required because its path names the file to remove.
		if (msgFile == null)
		    throw new MxsDAOException(1014);
    	
    	DBAgent tx = new DBAgent();
        
        try
        {
            Connection conn = tx.open();
            PreparedStatement ps = null;
            
            ps = conn.prepareStatement(_DELETE_DUPLICATE_STATEMENT);
            
            ps.setString(1, msg.getObid());
            
            ps.executeUpdate();
            
            MxsFileManager fm = MxsFileManager.getInstance();
            // The file is removed before commit, inside the same try block as the row delete.
            fm.delete(msgFile.getPath());
            
            tx.commit();
        }
        catch (BfPersistenceException e)
        {
            tx.rollback(e);
            
            // Delete persistence errors map to 1009; SQL errors map to 1010.
            throw new MxsDAOException(
                1009,
                e);
        }
        catch (SQLException e)
        {
            tx.rollback(e);
            
            throw new MxsDAOException(
                1010,
                e);
        }
        finally
        {
            tx.close();
        }
        
        // Returns true whether or not a row with this obid existed, because the update count is
        // not checked.
        return true;
    }
}
