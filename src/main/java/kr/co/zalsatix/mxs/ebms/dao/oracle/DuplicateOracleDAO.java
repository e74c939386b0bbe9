/*
 * Stores duplicate-message records in the bf_mxs_duplicate Oracle table, keeping each record's
 * message content as a separate file through MxsFileManager and only that file's path in the row.
 * Each method opens its own DBAgent transaction, runs one prepared statement, then commits or
 * rolls back, and closes the statement and agent in a finally block. Inserts write the file first
 * so its path can go into the row; updates write the row and then overwrite the file before
 * committing; deletes remove the row and then the file. The finders build their WHERE clause from
 * a QueryCondition, rebuild DuplicateVO objects and reload each content file by its stored path.
 */
package kr.co.zalsatix.mxs.ebms.dao.oracle;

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
 * Data access object for DuplicateVO records; the exceptions each method catches are rethrown as
 * MxsDAOException with a numeric code, and the cause is attached where one exists.
 */
public class DuplicateOracleDAO extends MxsDAO {

	/**
	 * Used only for the debug trace after a successful object update.
	 */
	private static final Logger _logger = Logger.getLogger(DuplicateOracleDAO.class);

	/**
	 * Shared by all four statements and passed to the superclass for single-field updates.
	 */
	private final String _tableName = "bf_mxs_duplicate";
	/**
	 * Placeholders 1 to 17 follow this column list in order, so the setter indices in insertObject
	 * must change with it; created_on and the modified columns are not set by this statement.
	 */
	private final String _INSERT_DUPLICATE_STATEMENT =  "INSERT INTO "
                                                            + _tableName
                                                            + " (obid, created_by, from_party_id, from_role, to_party_id, to_role, cpa_id, conversation_id, service, serviceType, action, message_obid, msg_timestamp, sync_reply,  content_type, is_responsed, message_file_path)"
															+ " VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
	/**
	 * Base query with no condition; the finders append " WHERE f = ?" and " AND f = ?" clauses to
	 * it.
	 */
	private final String _FIND_DUPLICATE_STATEMENT = "SELECT * FROM " + _tableName;
	/**
	 * The 16 SET placeholders come first and obid is the 17th, matching the indices in
	 * updateObject; modified_on is stamped by the database with SYSTIMESTAMP rather than taken
	 * from the object.
	 */
	private final String _UPDATE_DUPLICATE_STATEMENT = "UPDATE " + _tableName
                                                            + " SET modified_by=?, modified_on = SYSTIMESTAMP, from_party_id=?, from_role=?, to_party_id=?, to_role=?, cpa_id=?, conversation_id=?, service=?, serviceType=?, action=?, message_obid=?, msg_timestamp=?, sync_reply=?, content_type=?, is_responsed=?, message_file_path =? "
			                                                + " WHERE obid=?";

	private final String _DELETE_DUPLICATE_STATEMENT = "DELETE FROM " + _tableName + " WHERE obid=?"; 

	/**
	 * Saves the content file, records its path on the object, then inserts the row and commits,
	 * returning true or throwing. Code 1005 means the argument is not a DuplicateVO and 1014 means
	 * it has no content.
	 */
	public boolean insertObject(MxsObject obj) throws MxsDAOException {
		if(!(obj instanceof DuplicateVO)) throw new MxsDAOException(1005); 

		DuplicateVO msg = (DuplicateVO)obj;
        
        BfFile msgFile = msg.getContent();
        if(msgFile == null) throw new MxsDAOException(1014);

        MxsFileManager fm = MxsFileManager.getInstance();
        String msgFilePath = "";
        
        try {
            // The save strategy is built from the manager's root directory and file count; the
            // path returned by save is what goes into message_file_path, so a failed save (1012)
            // stops before any database work.
            EbmsFileSaveStrategy ebmsFss = new EbmsFileSaveStrategy(fm.getRootDir(), fm.getNumFiles());
            msgFilePath = fm.save(msgFile,ebmsFss);
        } catch(BfFileException e) {
            throw new MxsDAOException(1012, e);
        }
        // Sets the path on the caller's object too, so after a successful call the object shows
        // where its content was written.
        msg.setMessageFilePath(msgFilePath);

		DBAgent tx = new DBAgent();
		PreparedStatement ps = null;
        try {
            Connection conn = tx.open(); 
            ps = conn.prepareStatement(this._INSERT_DUPLICATE_STATEMENT);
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
        } catch(BfPersistenceException e) {
            // 새로 생성된 파일은 삭제
            tx.rollback(e);
            // The file was written before the transaction began, so it is removed here so that no
            // file is left without a row pointing to it.
            fm.delete(msgFilePath);

            throw new MxsDAOException(1006,e);                
        } catch(SQLException e) {
            // 새로 생성된 파일은 삭제
            tx.rollback(e);
            fm.delete(msgFilePath);

            throw new MxsDAOException(1010, e);
        } finally {
            // Close errors are swallowed so they cannot replace the exception already being
            // thrown; the agent is closed on every path.
            if(ps != null) {
                try {
                    ps.close();
                } catch(SQLException se) {}
            }
            tx.close();
        }
        return true;	
	}
	/**
	 * Returns the first matching row as a DuplicateVO with its content loaded, or null when
	 * nothing matches; with an empty condition it reads whichever row the table returns first.
	 */
	public MxsObject findObject(QueryCondition qc) 
	throws MxsDAOException {
		DBAgent tx = new DBAgent();
        DuplicateVO msg = null; // 반환 객체

        PreparedStatement ps = null;
        ResultSet rs = null;
        try {
            Connection conn = tx.open(); // Transaction begin
            String sql = _FIND_DUPLICATE_STATEMENT;
            String WHERE_OR_AND = " WHERE ";
            
            // Example: conditions (cpa_id, "A") and (action, "Ack") build SELECT * FROM
            // bf_mxs_duplicate WHERE cpa_id = ? AND action = ?, with "A" bound to index 1 and
            // "Ack" to index 2.
            int nCond = qc.getSize();
            if(nCond > 0) {
                for(int n=0; n<nCond; n++) {
                    sql = new StringBuffer().append(sql)
                        .append(WHERE_OR_AND)
                        .append(qc.getField(n))
                        .append(" = ?")
                        .toString();
                    WHERE_OR_AND = " AND ";
                }                
            }
            
            ps = conn.prepareStatement(sql);
            if(nCond > 0) {
                for(int n=0; n<nCond; n++) {
                    // The index is n+1 because JDBC placeholders start at 1; only String and
                    // Integer values get a typed setter.
                    Object value = qc.getValue(n);
                    if(value instanceof String) {
                        ps.setString(n+1, (String)value);
                    }
                    else if(value instanceof Integer) {
                        ps.setInt(n+1, ((Integer)value).intValue());
                    }
                }
            }
 
            rs = ps.executeQuery();
            MxsFileManager fm = MxsFileManager.getInstance();
            
            // Only the first row is read even if several match; findObjects returns all of them.
            if(rs.next()) {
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
                // Content comes from the file manager at the stored path, not from the row itself.
                msg.setContent(fm.get(msgFilePath));
            }        
        } catch(BfPersistenceException e) {
            // Code 1007 covers persistence errors in both finders, while 1010 is used for SQL
            // errors throughout the class.
            throw new MxsDAOException(1007,e);                
        } catch(SQLException e) {
            throw new MxsDAOException(1010, e);
        } finally {
           if(rs != null) {
                try {
                    rs.close();
                } catch(SQLException se) {}
            }
            if(ps != null) {
                try {
                    ps.close();
                } catch(SQLException se) {}
            }
            tx.close();
        }
        return msg;
	}
	/**
	 * Builds the query the same way as findObject, but every matching row becomes a DuplicateVO
	 * with its content loaded; no match yields an empty list, not null.
	 */
	public ArrayList findObjects(QueryCondition qc) 
	throws MxsDAOException {
	    ArrayList list = new ArrayList();
		DBAgent tx = new DBAgent();

        PreparedStatement ps = null;
        ResultSet rs = null;
        try {
            Connection conn = tx.open(); // Transaction begin
            String sql = _FIND_DUPLICATE_STATEMENT;
            String WHERE_OR_AND = " WHERE ";
            
            int nCond = qc.getSize();
            if(nCond > 0) {
                for(int n=0; n<nCond; n++) {
                    sql = new StringBuffer().append(sql)
                        .append(WHERE_OR_AND)
                        .append(qc.getField(n))
                        .append(" = ?")
                        .toString();
                    WHERE_OR_AND = " AND ";
                }                
            }
            
            ps = conn.prepareStatement(sql);
            if(nCond > 0) {
                for(int n=0; n<nCond; n++) {
                    Object value = qc.getValue(n);
                    if(value instanceof String) {
                        ps.setString(n+1, (String)value);
                    }
                    else if(value instanceof Integer) {
                        ps.setInt(n+1, ((Integer)value).intValue());
                    }
                }
            }
 
            rs = ps.executeQuery();
            MxsFileManager fm = MxsFileManager.getInstance();
            
            // Each row triggers its own file read, so the cost grows with the number of matches.
            while(rs.next()) {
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
       } catch(BfPersistenceException e) {
            throw new MxsDAOException(1007,e);                
        } catch(SQLException e) {
            throw new MxsDAOException(1010, e);
        } finally {
            if(rs != null) {
                try {
                    rs.close();
                } catch(SQLException se) {}
            }
            if(ps != null) {
                try {
                    ps.close();
                } catch(SQLException se) {}
            }
            tx.close();
        }
        return list;
	}
	/**
	 * Delegates a single-column change to the superclass, passing this table's name so the shared
	 * helper targets bf_mxs_duplicate.
	 */
	public boolean updateObject(String obid, String field, Object value)
	throws MxsDAOException {
		return super.updateObject(_tableName, obid, field, value);
	}
	
	/**
     * Duplicate 정보를 갱신한다.
     * @param obj MxsObject 데이터 객체
     * @return 성공여부
     * @exception MxsDAOException
     */
    public boolean updateObject(MxsObject obj) throws MxsDAOException { 
        // Like insertObject, rejects input that is not a DuplicateVO (1005) and objects without
        // content (1014).
        if(!(obj instanceof DuplicateVO)) 
            throw new MxsDAOException(1005); 
        
        DuplicateVO msg = (DuplicateVO)obj;
        
        BfFile msgFile = msg.getContent();
        if(msgFile == null) throw new MxsDAOException(1014);
        
        // 트랜잭션 시작
        DBAgent tx = new DBAgent(); 
        PreparedStatement ps = null;
        try {
            Connection conn = tx.open(); // Transaction begin
            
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
            // The row keeps the object's current path, and the same path is used below for the
            // file, so the record still points at the file it overwrites.
            ps.setString(16, msg.getMessageFilePath());
            
            ps.setString(17, msg.getObid());
            
          	// The row is updated before the file, so a SQL failure leaves the file untouched; the
          	// commit comes only after the file update succeeds.
          	ps.executeUpdate();
          	// 컨텐츠 업데이트
            String orgPath = msg.getMessageFilePath();
            MxsFileManager fm = MxsFileManager.getInstance();
            fm.update(orgPath, msgFile);                    
            tx.commit();
        }  catch(BfFileException e) {
            tx.rollback(e); // rollback하면 객체 컨텐츠는 복구가 안됨..
            // File and persistence failures both map to 1008, and SQL errors map to 1010.
            throw new MxsDAOException(1008, e);            
        } catch(BfPersistenceException e) {
            tx.rollback(e);
            throw new MxsDAOException(1008,e);                
        } catch(SQLException e) {
            tx.rollback(e);
            throw new MxsDAOException(1010, e);
        } finally {
            if(ps != null) {
                try {
                    ps.close();
                } catch(SQLException se) {}
            }
            tx.close();
        }
        _logger.debug(" -- updateDuplicate");
        return true;
    }
    
    

    
    
    
    
    
	/**
	 * Deletes the row by obid and then the content file before committing; content is required
	 * (1014) because the file is located through the content object's own path rather than the
	 * stored message_file_path.
	 */
	public boolean deleteObject(MxsObject obj) 
	throws MxsDAOException {
		if(!(obj instanceof DuplicateVO)) 
        	throw new MxsDAOException(1005); 
        
        DuplicateVO msg = (DuplicateVO)obj;
        
        BfFile msgFile = msg.getContent();
        if(msgFile == null) throw new MxsDAOException(1014);
        
        // 트랜잭션 시작
        DBAgent tx = new DBAgent(); 
        PreparedStatement ps = null;
        try {
            Connection conn = tx.open(); // Transaction begin
            
            ps = conn.prepareStatement(_DELETE_DUPLICATE_STATEMENT);
            ps.setString(1,msg.getObid());
            
            // The affected row count is not checked, so an unknown obid still goes on to the file
            // deletion and returns true.
            ps.executeUpdate();
            // 컨텐츠 파일 삭제
            MxsFileManager fm = MxsFileManager.getInstance();
            // The file is deleted only after the row delete has run, so a database error raised
            // earlier leaves the file in place.
            fm.delete(msgFile.getPath());  
            
            tx.commit();
        }  catch(BfPersistenceException e) {
            tx.rollback(e);
            throw new MxsDAOException(1009,e);                
        } catch(SQLException e) {
            tx.rollback(e);
            throw new MxsDAOException(1010, e);
        } finally {
            if(ps != null) {
                try {
                    ps.close();
                } catch(SQLException se) {}
            }
            tx.close();
        }
        return true;	
	}
}
