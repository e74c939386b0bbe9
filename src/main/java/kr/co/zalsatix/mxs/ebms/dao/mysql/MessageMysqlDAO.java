/*
 * Stores ebMS message records in a MySQL table, keeps their parts in a second table, and keeps
 * each message's content in a file handled by the shared MxsFileManager. Each public operation
 * opens its own DBAgent transaction and runs prepared statements on that connection, then commits.
 * On a persistence or SQL failure it rolls back, rethrows as an MxsDAOException with a numeric
 * code, and always closes the agent in finally. Inserts save the content file before writing rows
 * and delete it if the transaction fails, while deletes commit the row removal before removing
 * files. Numbered operations go through executeQuery and executeUpdate, and the readers rebuild
 * EbMessageVO objects, grouping joined part rows under their message by obid.
 */
package kr.co.zalsatix.mxs.ebms.dao.mysql;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;

import kr.co.zalsatix.mxs.common.MxsObject;
import kr.co.zalsatix.mxs.common.QueryCondition;
import kr.co.zalsatix.mxs.dao.MxsDAO;
import kr.co.zalsatix.mxs.dao.MxsDAOException;
import kr.co.zalsatix.mxs.dao.mysql.PartInfoMysqlDAO;
import kr.co.zalsatix.mxs.dto.PartInfoVO;
import kr.co.zalsatix.mxs.ebms.dto.EbMessageVO;
import kr.co.zalsatix.mxs.storage.EbmsFileSaveStrategy;
import kr.co.zalsatix.mxs.storage.MxsFileManager;
import kr.co.zalsatix.persistence.db.BfPersistenceException;
import kr.co.zalsatix.persistence.db.DBAgent;
import kr.co.zalsatix.persistence.file.BfFile;
import kr.co.zalsatix.persistence.file.BfFileException;

import org.apache.log4j.Logger;

/**
 * Extends MxsDAO, which provides the single-field update and the child-row delete used by
 * updateObject(String, String, Object) and deleteObject.
 */
public class MessageMysqlDAO extends MxsDAO {

	private static final Logger _logger = Logger.getLogger(MessageMysqlDAO.class);
	/**
	 * These two table names are spliced into every statement string below, so changing one changes
	 * all statements that use it.
	 */
	private final String _tableName = "bf_mxs_message";
	private final String _subTableName = "bf_mxs_part_info";	

    /*
     * Insert statement
     */
    private final String _INSERT_MESSAGE_STATEMENT = "INSERT INTO "+_tableName+" (" +
				      "obid, created_by, from_party_id, from_role, to_party_id, " +
				      "to_role, conversation_id, service, serviceType, action, " +
				      "message_id, msg_timestamp, ref_to_message_id, " +
				      "time_to_live, duplicate_elimination, sync_reply, " +
				      "ack_requested, message_order, bound_for, cpa_id, " +
				      "content_type, status, message_file_path, type" +
				      ") VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, "+
                      "?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)";
					  
	/*
	 * Select statement
	 */
	private final String _FIND_MESSAGE_WITH_PART_INFO_STATEMENT = 
			  "SELECT msg.*,\t"+
			  "      part.obid part_obid, part.created_by part_created_by,\t"+
			  "      part.created_on part_created_on, part.modified_by part_modified_by,\t"+
			  "      part.modified_on part_modified_on, part.parent_type,\t"+
			  "      part.parent_obid, part.part_file_path,\t"+
			  "      part.content_type part_content_type,\t"+
			  "      part.content_transfer_encoding,\t"+
			  "      part.content_id, part.content_description,\t"+
			  "      part.schema_location, part.schema_version,\t"+
			  "      part.schema_namespace, part.description, part.filename  "+  
			  "FROM "+_tableName+" msg left outer join "+_subTableName+" part "+
			  " \tON msg.obid = part.parent_obid  "+
			  " WHERE 1=1 ";
			  
	/*
	* Select statement
	*/
	private final String _FIND_MESSAGE_RETRY_STATEMENT = 
						"SELECT msg.*,\t"+
						"      part.obid part_obid, part.created_by part_created_by,\t"+
						"      part.created_on part_created_on, part.modified_by part_modified_by,\t"+
						"      part.modified_on part_modified_on, part.parent_type,\t"+
						"      part.parent_obid, part.part_file_path,\t"+
						"      part.content_type part_content_type,\t"+
						"      part.content_transfer_encoding,\t"+
						"      part.content_id, part.content_description,\t"+
						"      part.schema_location, part.schema_version,\t"+
						"      part.schema_namespace, part.description, part.filename  "+ 
						"FROM bf_mxs_retry retry, "+
						"\t\t"+_tableName+" msg left outer join "+_subTableName+" part "+
						"ON msg.obid = part.parent_obid  "+
						" WHERE 1=1 AND retry.message_obid = msg.obid AND retry.completed = 0";
			  
	/**
	 * Carries no WHERE of its own; countObject appends the date range and the field conditions.
	 */
	private final String _FIND_MESSAGES_COUNT_BY_WHERE_STRING_STATEMENT = 
			  "SELECT COUNT(*) CNT from "+_tableName;
						  
	/**
	 * Statement 2 of _sqlSet. Its first two placeholders are date strings that MySQL formats to
	 * day precision. findMessages appends AND conditions, ORDER BY and LIMIT, so placeholders from
	 * index 3 on belong to those additions. It does not select the created or modified columns, so
	 * messages read through it leave those fields unset.
	 */
	private final String _FIND_MESSAGES_BY_WHERE_STRING_STATEMENT = 
		  "SELECT obid, from_party_id, from_role, to_party_id, to_role, " +
		  " conversation_id, service, servicetype, action, message_id, " +
		  " msg_timestamp, ref_to_message_id, time_to_live, duplicate_elimination, " +
		  " sync_reply, ack_requested, message_order, bound_for, cpa_id, " +
		  " content_type, status, message_file_path, user_comment, type " +
		  " FROM "+_tableName + " A "+ 
		  "     WHERE msg_timestamp between DATE_FORMAT(?, '%Y-%m-%d')"+
		  "           AND DATE_FORMAT(?, '%Y-%m-%d') + INTERVAL 0.99999 DAY";
	
	/**
	 * Statement 3 of _sqlSet; findMessage appends its own WHERE and AND conditions to it.
	 */
	private final String _FIND_MESSAGES_STATEMENT = 
		  "SELECT * FROM "+_tableName;
					  
	/**
	 * Statement 4 of _sqlSet. A bound_for of 1 counts as sending and 0 as receiving. A sent row is
	 * a success only with status 3, a received row with status 3 or 4, and any other status counts
	 * as a failure. The receive sums have no ELSE on the outer CASE, so rows of the other
	 * direction add NULL, which SUM skips. Example: a row with bound_for 0 and status 4 adds 1 to
	 * RECV_SUCCESS and nothing to the other three sums.
	 */
	private final String _COUNT_SEND_MESSAGE_FOR_MONITOR = 
				"\n SELECT " +
				"SUM(case bound_for when 1 then (case status when 3 then 1 else 0 end) else 0 end) AS SEND_SUCCESS, "+
				"\n SUM(case bound_for when 1 then (case status when 3 then 0 else 1 end) else 0 end) AS SEND_FAIL, "+
				"\n SUM(case bound_for when 0 then (case status when 3 then 1 else (case status when 4 then 1 else 0 end) end) end) AS RECV_SUCCESS, "+
				"\n SUM(case bound_for when 0 then (case status when 3 then 0 else (case status when 4 then 0 else 1 end) end) end) AS RECV_FAIL "+
				"\n FROM "+_tableName+
				"\n WHERE msg_timestamp between DATE_FORMAT(?, '%Y-%m-%d') and DATE_FORMAT(?, '%Y-%m-%d') + INTERVAL 0.9999 DAY ";	

	/**
	 * Other methods pick statements from this array by position (0 to 4), so reordering it
	 * changes which SQL they run.
	 */
	private String[] _sqlSet = { 
		_FIND_MESSAGE_WITH_PART_INFO_STATEMENT,
		_FIND_MESSAGE_RETRY_STATEMENT,
		_FIND_MESSAGES_BY_WHERE_STRING_STATEMENT,
		_FIND_MESSAGES_STATEMENT,		
		_COUNT_SEND_MESSAGE_FOR_MONITOR
	};
        
    /*
     * Update statement
     */       
    private final String _UPDATE_MESSAGE_STATEMENT = "UPDATE "+_tableName+" " +
				      "SET modified_by=?, modified_on = CURRENT_TIMESTAMP, " +
				      "from_party_id=?, from_role=?, to_party_id=?, to_role=?, " +
				      "conversation_id=?, service=?, serviceType=?, action=?, " +
				      "message_id=?, msg_timestamp=?, ref_to_message_id=?, " +
				      "time_to_live=?, duplicate_elimination=?, sync_reply=?, " +
				      "ack_requested=?, message_order=?, bound_for=?, cpa_id=?, " +
				      "content_type=?, status=?, message_file_path =?, type=?,  user_comment=? " +
				      "WHERE obid=?";    
    
    /*
     * Delete statement
     */    
    private final String _DELETE_MESSAGE_STATEMENT = "DELETE FROM "+_tableName+" "+
                  "WHERE obid=?";
    
    /**
     * Bound by deleteMsgByDate with the from and to dates. It filters on created_on, while the
     * query statements filter on msg_timestamp.
     */
    private String DELETE_MESSAGE_BY_DATE_STATEMENT = "DELETE FROM "+_tableName+" "+
                  "WHERE created_on BETWEEN DATE_FORMAT(?, '%Y-%m-%d') "+
			      "AND DATE_FORMAT(?, '%Y-%m-%d') + INTERVAL 0.9999 DAY ";

	/**
	 * Finds parts through their parent message's created_on, so it must run while those message
	 * rows still exist.
	 */
	private String DELETE_PARTINFO_BY_DATE_STATEMENT = " DELETE FROM "+_subTableName+" part " +
									  "WHERE obid > ' ' AND parent_obid IN ( " +
									  "\t  SELECT obid FROM "+_tableName+" msg"+
									  "\t    WHERE msg.created_on BETWEEN DATE_FORMAT(?, '%Y-%m-%d') AND DATE_FORMAT(?, '%Y-%m-%d') + INTERVAL 0.9999 DAY)";

    /*
     * Insert an <code>EbMessageVO</code> into the JDBC data store
     */
    public boolean insertObject(MxsObject obj)
    throws MxsDAOException {
        
        // Any MxsObject that is not an EbMessageVO is rejected with 1005 before any file or row is
        // written.
        if( !(obj instanceof EbMessageVO) ) 
            throw new MxsDAOException(1005);                       
        EbMessageVO msg = (EbMessageVO)obj;

	    BfFile msgFile = msg.getContent();
        // A message without content is refused with 1014, because the row's message_file_path
        // comes from saving that content.
        if( msgFile == null )
            throw new MxsDAOException(1014);
	      										
	    // Save message file first
	    MxsFileManager fm = MxsFileManager.getInstance();
	    String msgFilePath = "";
	    try {
		    // The save strategy is built from the file manager's root directory and file count.
		    // fm.save returns the path where the file was stored. A BfFileException here aborts
		    // before any database work, so no row is written for a failed save.
		    EbmsFileSaveStrategy ebmsFss = 
		      new EbmsFileSaveStrategy(fm.getRootDir(), fm.getNumFiles());
		    msgFilePath = fm.save(msgFile, ebmsFss);
	    } catch(BfFileException e) {
		    throw new MxsDAOException(1012, e);
	    }
	    // Stores the returned path on the VO so that parameter 23 below writes it into the row.
	    msg.setMessageFilePath(msgFilePath);

        DBAgent tx = new DBAgent(); 
        
        try {
            // Get DBMS Connection
            Connection conn = tx.open();                          
            // Insert EbMessageVO
            PreparedStatement ps = null;
            // The 24 bindings below follow the insert statement's column list one for one. Adding
            // a column means adding both a name and a placeholder and shifting every later index.
            ps = conn.prepareStatement(_INSERT_MESSAGE_STATEMENT);
            ps.setString(1, msg.getObid());
            ps.setString(2, msg.getCreatedBy());           
            ps.setString(3, msg.getFromPartyId());
            ps.setString(4, msg.getFromRole());
            ps.setString(5, msg.getToPartyId());
            ps.setString(6, msg.getToRole());
            ps.setString(7, msg.getConversationId());
            ps.setString(8, msg.getService());
            ps.setString(9, msg.getServiceType());
            ps.setString(10, msg.getAction());
            ps.setString(11, msg.getMessageId());
            ps.setTimestamp(12, msg.getMsgTimestamp());
            ps.setString(13, msg.getRefToMessageId());
            ps.setTimestamp(14, msg.getTimeToLive());
            ps.setInt(15, msg.getDuplicateElimination());
            ps.setInt(16, msg.getSyncReply());
            ps.setInt(17, msg.getAckRequested());
            ps.setInt(18, msg.getMessageOrder());
            ps.setInt(19, msg.getBoundFor());
            ps.setString(20, msg.getCpaId());
            ps.setString(21, msg.getContentType());
            ps.setInt(22, msg.getStatus());
            ps.setString(23, msg.getMessageFilePath());
            ps.setInt(24, msg.getType());
            ps.executeUpdate();
                        
						// insert PartInfo
						PartInfoMysqlDAO pDAO = new PartInfoMysqlDAO();
            // Each part is stamped with the message's creator and href type 0 and is inserted on
            // the same connection, so parts and the message row commit or roll back together.
            Iterator i = msg.getPartInfos().iterator();
            while( i.hasNext() ) {
                PartInfoVO partInfo = (PartInfoVO)i.next();
                partInfo.setCreatedBy(msg.getCreatedBy());
		            partInfo.setHrefType(0);
                pDAO.insertObject(partInfo, conn); 
						}
            
            // Commit transaction
            tx.commit();
        } catch( BfPersistenceException e ) {
            // The content file saved above is deleted so it does not outlive the rolled-back row.
            // A persistence failure maps to 1006 and an SQL failure to 1010.
            tx.rollback(e);
						fm.delete(msgFilePath);
            throw new MxsDAOException(1006, e);        
        } catch( SQLException e ) {
            tx.rollback(e);
						fm.delete(msgFilePath);
            throw new MxsDAOException(1010,e);        
        } finally{
            // After transaction end, wether fail or not, should close tx
		    tx.close();        
		}       	
	    // Reached only when nothing above threw, so a normal return is always true.
	    return true;
    }

    
    /*
     * Find an <code>EbMessageVO</code> based on the given query
     */
    public MxsObject findObject(QueryCondition qc)
    throws MxsDAOException {
		// Builds the joined message-and-part query from qc and reads the rows into a single
		// EbMessageVO with its parts. Returns null when no row matches.
		_logger.debug("==> MessageMysqlDAO, findObject(QueryCondition qc)");
        DBAgent tx = new DBAgent();
        EbMessageVO msg = null;        
        try {
            // Get DBMS Connection
            Connection conn = tx.open();            
            // Find bf_mxs_message and bf_mxs_part_info
            PreparedStatement ps = null;            
            // Each condition adds "AND msg.<field> = ?" after the statement's WHERE 1=1, so the
            // fields refer to message columns. The in clause and the order-by clause are then
            // appended as given. Example: fields message_id and status give "... WHERE 1=1 AND
            // msg.message_id = ? AND msg.status = ?".
            String sql = _FIND_MESSAGE_WITH_PART_INFO_STATEMENT;                        
            int nCond = qc.getSize();
            if( nCond > 0 ) {
                for( int n = 0 ; n < nCond ; n++ )
                    sql = sql + " AND msg." + qc.getField(n) + " = ?";
            }                                                                                       
            // Check In clause and append
	    if( qc.hasInClause() )
		sql = sql + " AND " + qc.getInClause();
	
	    // If order by clause exists then append to sql statemnet
	    if( qc.hasOrderByClause() )
		sql = sql + " " + qc.getOrderByClause();


                        
            // Values are bound in condition order starting at index 1, and only String and Integer
            // values are set.
            ps = conn.prepareStatement(sql);
            if( nCond > 0 ) {
                for( int n = 0 ; n < nCond ; n++ ) {
                    Object value = qc.getValue(n);
                    if( value instanceof String ) 
                        ps.setString( (n+1), (String)value );
                    else if( value instanceof Integer ) 
                        ps.setInt( (n+1), ((Integer)value).intValue() );
                }
            }
            ResultSet rs = ps.executeQuery();
		    MxsFileManager fm = MxsFileManager.getInstance();
		    // map holds the obids already turned into messages, and cnt counts the distinct
		    // messages built so far.
		    HashMap map = new HashMap();
		    int cnt = 0;
            while( rs.next() ) {
                String obid = rs.getString("obid");
				// A row with an unseen obid either starts the first message or, once one exists,
				// ends the loop. Rows after that break are never read, so parts are collected only
				// from rows that come before the first row of a second message.
				if(!map.containsKey(obid)) {
					// Only the first message found is returned
					if(cnt == 1) break;
					msg = (EbMessageVO)map.get(obid);
                    msg = new EbMessageVO(obid);
                    msg.setCreatedBy(rs.getString("created_by"));
                    msg.setCreatedOn(rs.getTimestamp("created_on"));
                    msg.setModifiedBy(rs.getString("modified_by"));
                    msg.setModifiedOn(rs.getTimestamp("modified_on"));
                    msg.setFromPartyId(rs.getString("from_party_id"));
                    msg.setFromRole(rs.getString("from_role"));
                    msg.setToPartyId(rs.getString("to_party_id"));
                    msg.setToRole(rs.getString("to_role"));
                    msg.setConversationId(rs.getString("conversation_id"));
                    msg.setService(rs.getString("service"));
                    msg.setServiceType(rs.getString("serviceType"));
                    msg.setAction(rs.getString("action"));
                    msg.setMessageId(rs.getString("message_id"));
                    msg.setMsgTimestamp(rs.getTimestamp("msg_timestamp"));
                    msg.setRefToMessageId(rs.getString("ref_to_message_id"));
                    msg.setTimeToLive(rs.getTimestamp("time_to_live"));
                    msg.setDuplicateElimination(rs.getInt("duplicate_elimination"));
                    msg.setSyncReply(rs.getInt("sync_reply"));
                    msg.setAckRequested(rs.getInt("ack_requested"));
                    msg.setMessageOrder(rs.getInt("message_order"));
                    msg.setBoundFor(rs.getInt("bound_for"));
                    msg.setCpaId(rs.getString("cpa_id"));
                    msg.setContentType(rs.getString("content_type"));
                    msg.setStatus(rs.getInt("status"));
						        String msgFilePath = rs.getString("message_file_path");
						        msg.setMessageFilePath(msgFilePath);
						        // The content is loaded through the file manager from the stored
						        // path each time a message is read.
						        msg.setContent(fm.get(msgFilePath));
                    msg.setUserComment(rs.getString("user_comment"));
                    msg.setType(rs.getInt("type"));
						        map.put(obid, msg);
					cnt++;
				}

                // The left outer join returns null part columns for a message without parts, so a
                // null part_obid means this row carries no part.
                String piObid = rs.getString("part_obid");
                if(piObid != null) {
    				PartInfoVO partInfo = new PartInfoVO(piObid);
	    			partInfo.setCreatedBy(rs.getString("part_created_by"));        			
		    		partInfo.setCreatedOn(rs.getTimestamp("part_created_on"));
			    	partInfo.setModifiedBy(rs.getString("part_modified_by"));
				    partInfo.setModifiedOn(rs.getTimestamp("part_modified_on"));
					partInfo.setParentType(rs.getInt("parent_type"));
					partInfo.setParentObid(rs.getString("parent_obid"));
					partInfo.setPartFilePath(rs.getString("part_file_path"));
					partInfo.setContentType(rs.getString("part_content_type"));
					partInfo.setContentTransferEncoding(rs.getString("content_transfer_encoding"));
					partInfo.setContentId(rs.getString("content_id"));
					partInfo.setContentDescription(rs.getString("content_description"));
					partInfo.setSchemaLocation(rs.getString("schema_location"));
					partInfo.setSchemaVersion(rs.getString("schema_version"));
					partInfo.setSchemaNamespace(rs.getString("schema_namespace"));
					partInfo.setDescription(rs.getString("description"));
		    		partInfo.setFilename(rs.getString("filename"));				
					// Adds the part to msg, which at this point is always the single message built
					// from the first row.
					msg.addPartInfo(partInfo);
                }
            }
            
            // Commit transaction
            tx.commit();
        } catch( BfPersistenceException e ) {
            // A persistence failure maps to 1007 and an SQL failure to 1010, the same codes the
            // other readers use.
            tx.rollback(e);
            throw new MxsDAOException(1007, e);
        } catch( SQLException e ) {
            tx.rollback(e);
            throw new MxsDAOException(1010,e);        
        } finally{
            // After transaction end, wether fail or not, should close tx
		    tx.close();        
        }
		_logger.debug("<== MessageMysqlDAO, findObject(QueryCondition qc)");	
        // Still null if the result set was empty.
        return msg;
    }
    
    /**
     * Runs statement 3 with qc's conditions and returns a list holding at most one message, built
     * from the first row. The content file, part infos, user comment and type are not loaded.
     */
    private ArrayList findMessage(QueryCondition qc)
    throws MxsDAOException {
		_logger.debug("==> MessageMysqlDAO, fineMessage");
        DBAgent tx = new DBAgent();
        ArrayList list = new ArrayList();
        try {
            // Get DBMS Connection
            Connection conn = tx.open();            
            // Search message
            PreparedStatement ps = null;            
            String sql = _sqlSet[ 3 ];                        
            // The first condition takes WHERE and each later one AND, because statement 3 has no
            // WHERE clause. With no conditions the whole table is selected and only its first row
            // is used.
            String WHERE_OR_AND = " WHERE ";
            int nCond = qc.getSize();
            if( nCond > 0 ) {
                for( int n = 0 ; n < nCond ; n++ ) {
                    sql = sql + WHERE_OR_AND +  qc.getField(n) + " = ?";
					WHERE_OR_AND = " AND ";
                }
            }
            ps = conn.prepareStatement(sql);
            if( nCond > 0 ) {
                for( int n = 0 ; n < nCond ; n++ ) {
                    Object value = qc.getValue(n);
                    if( value instanceof String ) 
                        ps.setString( (n+1), (String)value );
                    else if( value instanceof Integer ) 
                        ps.setInt( (n+1), ((Integer)value).intValue() );
                }
            }
            ResultSet rs = ps.executeQuery();
			
			    // Only the first row is read, and an empty result gives an empty list.
			    if(rs.next()) {

				    EbMessageVO msg = new EbMessageVO(rs.getString("obid"));
					msg.setCreatedBy(rs.getString("created_by"));
					msg.setCreatedOn(rs.getTimestamp("created_on"));
					msg.setModifiedBy(rs.getString("modified_by"));
					msg.setModifiedOn(rs.getTimestamp("modified_on"));
					msg.setFromPartyId(rs.getString("from_party_id"));
				    msg.setFromRole(rs.getString("from_role"));
				    msg.setToPartyId(rs.getString("to_party_id"));
				    msg.setToRole(rs.getString("to_role"));
				    msg.setConversationId(rs.getString("conversation_id"));
				    msg.setService(rs.getString("service"));
				    msg.setServiceType(rs.getString("serviceType"));
				    msg.setAction(rs.getString("action"));
				    msg.setMessageId(rs.getString("message_id"));
                    msg.setMsgTimestamp(rs.getTimestamp("msg_timestamp"));
                    msg.setRefToMessageId(rs.getString("ref_to_message_id"));
                    msg.setTimeToLive(rs.getTimestamp("time_to_live"));
                    msg.setDuplicateElimination(rs.getInt("duplicate_elimination"));
                    msg.setSyncReply(rs.getInt("sync_reply"));
                    msg.setAckRequested(rs.getInt("ack_requested"));
                    msg.setMessageOrder(rs.getInt("message_order"));
                    msg.setBoundFor(rs.getInt("bound_for"));
                    msg.setCpaId(rs.getString("cpa_id"));
                    msg.setContentType(rs.getString("content_type"));
                    msg.setStatus(rs.getInt("status"));
                    msg.setMessageFilePath(rs.getString("message_file_path"));
                    list.add( msg );
			    }
            // Commit transaction
            tx.commit();
        } catch( BfPersistenceException e ) {
            tx.rollback(e);
            throw new MxsDAOException(1007, e);
        } catch( SQLException e ) {
            tx.rollback(e);
            throw new MxsDAOException(1010,e);        
        } finally{
            // After transaction end, wether fail or not, should close tx
		    tx.close();        
        }       	
		_logger.debug("<== MessageMysqlDAO, fineMessage(QueryCondition qc)");	
        return list;
    }

    /**
     * Supports only operation 100 with exactly two values, the from and to dates, which must be
     * Strings. Every other combination throws 1016.
     */
    public int executeUpdate(int sqlNo, QueryCondition qc)
    throws MxsDAOException {
	    if( sqlNo == 100 && qc.getSize() == 2 )
	        return deleteMsgByDate((String)qc.getValue(0), (String)qc.getValue(1));
    	else 
            throw new MxsDAOException(1016);
    }    
    
    /**
     * Deletes, in one transaction, the parts and then the messages created within the day range.
     * Only rows are removed here; no files are touched.
     */
    private int deleteMsgByDate(String fromDate, String toDate)
    throws MxsDAOException {
        int ret = -1;
        DBAgent tx = new DBAgent();
        try {
      		// Get DBMS Connection
			Connection conn = tx.open();                      	

      		// Delete bf_mxs_part_info first
      		PreparedStatement ps = null;
      		// Parts go first because this delete finds them through message rows with a matching
      		// created_on. If the messages were deleted first, those parts could no longer be
      		// matched.
      		String sql = DELETE_PARTINFO_BY_DATE_STATEMENT;
      		ps = conn.prepareStatement(sql);
			// inject values
			ps.setString(1, fromDate);
			ps.setString(2, toDate);
      		// This part count is overwritten below, so the method returns the number of message
      		// rows deleted.
      		ret = ps.executeUpdate();
			ps.close();
      
      		// Delete bf_mxs_message
            sql = DELETE_MESSAGE_BY_DATE_STATEMENT;
            ps = conn.prepareStatement(sql);
			// inject values
			ps.setString(1, fromDate);
			ps.setString(2, toDate);
            // Execute update
            ret = ps.executeUpdate();
			        // Commit transaction
			        tx.commit();
        } catch( BfPersistenceException e ) {
            tx.rollback(e);
            throw new MxsDAOException(1009, e);        
        } catch( SQLException e ) {
            tx.rollback(e);
            throw new MxsDAOException(1010,e);        
        } finally{
            // After transaction end, wether fail or not, should close tx
		    tx.close();        
		}
        return ret;        	                            	                    
    }

    /**
     * Dispatches by number. 0 and 1 load messages with parts: all matching messages, or only those
     * with an uncompleted retry row. 2 is a paged date-range search, 3 a first-row lookup and 101
     * today's send and receive counts. Any other number throws 1016.
     */
    public ArrayList executeQuery(int sqlNo, QueryCondition qc)
    throws MxsDAOException {
		if(sqlNo == 0 || sqlNo == 1) {
			return getMessagesWithParts(sqlNo, qc);
		} else if(sqlNo == 2) {
                    QueryCondition qc1 = new QueryCondition();
                    int nCond = qc.getSize();
                    String fromDate = "";
                    String toDate = "";
                    int start = 0;
                    int end = 0;
                    // For operation 2, qc must hold the from and to date Strings, then start and
                    // end Integers, then any field conditions, which are copied into qc1. With
                    // fewer than four values an empty list is returned without querying. Example:
                    // values (from, to, 1, 21, status=3) pass start 1, end 21 and qc1 holding
                    // status = 3.
                    if (nCond >= 4) {
                    	fromDate = (String) qc.getValue(0);
                        toDate = (String) qc.getValue(1);
                        start = ((Integer) qc.getValue(2)).intValue();
                        end = ((Integer) qc.getValue(3)).intValue();
                        for( int n = 0 ; n < nCond - 4 ; n++ )
                            qc1.add( qc.getField(n + 4) , qc.getValue(n + 4));
                        return findMessages(fromDate, toDate, start, end, qc1);
                    } else {
                    	return new ArrayList();
                    }        
        } else if(sqlNo == 3) {
			return findMessage(qc);
        } else if(sqlNo == 101) {
            // qc is not consulted for operation 101.
            return countMessagesForMonitor();
        } else {
            throw new MxsDAOException(1016);
		}
    }    

	/*
	* Select messages with their parts: all of them (sqlNo 0) or the retry messages (sqlNo 1)
	*/
	private ArrayList getMessagesWithParts(int sqlNo, QueryCondition qc)
   	throws MxsDAOException {

		// Messages keyed by obid, so that each part row is added to its message
		HashMap map = new HashMap();

       	// sqlNo indexes _sqlSet directly, so only 0 or 1 fit the appended AND terms and part
       	// columns. executeQuery passes no other value.
       	DBAgent tx = new DBAgent();
       	try {
           	// Get DBMS Connection
           	Connection conn = tx.open();            
           	// Find bf_mxs_message and bf_mxs_part_info
           	PreparedStatement ps = null;            
			// Statement 1 joins bf_mxs_retry and keeps only messages whose retry row is not
			// completed.
			String sql = _sqlSet[sqlNo];                        
           	// As in findObject, each condition becomes "AND msg.<field> = ?", and the in clause
           	// and order-by clause are appended as given.
           	int nCond = qc.getSize();
           	if( nCond > 0 ) {
               	for( int n = 0 ; n < nCond ; n++ )
                   	sql = sql + " AND msg." + qc.getField(n) + " = ?";
           	}                                                                                       
           // Check In clause and append
			if( qc.hasInClause() )
			sql = sql + " AND " + qc.getInClause();
			
			// If order by clause exists then append to sql statemnet
			if( qc.hasOrderByClause() )
			sql = sql + " " + qc.getOrderByClause();
			
			ps = conn.prepareStatement(sql);
			if( nCond > 0 ) {
				for( int n = 0 ; n < nCond ; n++ ) {
					Object value = qc.getValue(n);
					if( value instanceof String ) 
						ps.setString( (n+1), (String)value );
					else if( value instanceof Integer ) 
						ps.setInt( (n+1), ((Integer)value).intValue() );
				}
			}
			ResultSet rs = ps.executeQuery();
            MxsFileManager fm = MxsFileManager.getInstance();
            int num = 0;
			EbMessageVO msg = null;

			// Every row is read. A row whose obid is already in map reuses that message, so a
			// message stored with three parts spans three rows and ends up with three parts.
			while( rs.next() ) {
				String obid = rs.getString("obid");
				msg = (EbMessageVO)map.get(obid);
				if(msg == null) {
					msg = new EbMessageVO(obid);
					msg.setCreatedBy(rs.getString("created_by"));
					msg.setCreatedOn(rs.getTimestamp("created_on"));
					msg.setModifiedBy(rs.getString("modified_by"));
					msg.setModifiedOn(rs.getTimestamp("modified_on"));
					msg.setFromPartyId(rs.getString("from_party_id"));
					msg.setFromRole(rs.getString("from_role"));
					msg.setToPartyId(rs.getString("to_party_id"));
					msg.setToRole(rs.getString("to_role"));
					msg.setConversationId(rs.getString("conversation_id"));
					msg.setService(rs.getString("service"));
					msg.setServiceType(rs.getString("serviceType"));
					msg.setAction(rs.getString("action"));
					msg.setMessageId(rs.getString("message_id"));
					msg.setMsgTimestamp(rs.getTimestamp("msg_timestamp"));
					msg.setRefToMessageId(rs.getString("ref_to_message_id"));
					msg.setTimeToLive(rs.getTimestamp("time_to_live"));
					msg.setDuplicateElimination(rs.getInt("duplicate_elimination"));
					msg.setSyncReply(rs.getInt("sync_reply"));
					msg.setAckRequested(rs.getInt("ack_requested"));
					msg.setMessageOrder(rs.getInt("message_order"));
					msg.setBoundFor(rs.getInt("bound_for"));
					msg.setCpaId(rs.getString("cpa_id"));
					msg.setContentType(rs.getString("content_type"));
					msg.setStatus(rs.getInt("status"));
					msg.setUserComment(rs.getString("user_comment"));
					String msgFilePath = rs.getString("message_file_path");
					msg.setMessageFilePath(msgFilePath);
					msg.setContent(fm.get(msgFilePath));
					msg.setType(rs.getInt("type"));
					map.put(obid, msg);
				}

				String piObid = rs.getString("part_obid");
				if(piObid != null) {
					PartInfoVO partInfo = new PartInfoVO(piObid);
					partInfo.setCreatedBy(rs.getString("part_created_by"));        			
					partInfo.setCreatedOn(rs.getTimestamp("part_created_on"));
					partInfo.setModifiedBy(rs.getString("part_modified_by"));
					partInfo.setModifiedOn(rs.getTimestamp("part_modified_on"));
					partInfo.setParentType(rs.getInt("parent_type"));
					partInfo.setParentObid(rs.getString("parent_obid"));
					partInfo.setPartFilePath(rs.getString("part_file_path"));
					partInfo.setContentType(rs.getString("part_content_type"));
					partInfo.setContentTransferEncoding(rs.getString("content_transfer_encoding"));
					partInfo.setContentId(rs.getString("content_id"));
					partInfo.setContentDescription(rs.getString("content_description"));
					partInfo.setSchemaLocation(rs.getString("schema_location"));
					partInfo.setSchemaVersion(rs.getString("schema_version"));
					partInfo.setSchemaNamespace(rs.getString("schema_namespace"));
					partInfo.setDescription(rs.getString("description"));
					partInfo.setFilename(rs.getString("filename"));				
					msg.addPartInfo(partInfo);
				}
				num++;
			}			
			// Commit transaction
			tx.commit();
       	} catch( BfPersistenceException e ) {
           	tx.rollback(e);
           	throw new MxsDAOException(1007, e);
        } catch( SQLException e ) {
           	tx.rollback(e);
           	throw new MxsDAOException(1010,e);        
        } finally{
           	// After transaction end, wether fail or not, should close tx
	       	tx.close();        
       	}
		// The list is built from the HashMap's values, so its order does not follow any order-by
		// clause given in qc.
		return new ArrayList(map.values());
	}  

    /**
     * Runs statement 4 for the current day. Each result row becomes an EbMessageVO carrying only
     * four Integer extensions: send_success, send_fail, recv_success and recv_fail.
     */
    private ArrayList countMessagesForMonitor()
	throws MxsDAOException {

        PreparedStatement ps = null;
        ResultSet rs = null;

	ArrayList ret = new ArrayList();
	DBAgent tx = new DBAgent();
	// Both bounds are today's date as yyyy-MM-dd in the JVM's default time zone, matching the
	// '%Y-%m-%d' format in the statement.
	SimpleDateFormat sdfDate = new SimpleDateFormat("yyyy-MM-dd");

	try{
	    // Get DBMS Connection
	    Connection c = tx.open();

            String sql = _sqlSet[4];

		ps = c.prepareStatement(sql);

		// Count today's messages only
		ps.setString(1, sdfDate.format(new Date()));
		ps.setString(2, sdfDate.format(new Date()));

		rs = ps.executeQuery();
		// An aggregate without GROUP BY yields one row, so the list holds one message. If no row
		// falls in the range the sums are NULL, and getInt reads them as 0.
		while(rs.next()){
		    EbMessageVO msg = new EbMessageVO();
                    msg.putExtension("send_success", new Integer(rs.getInt("send_success")));
		    msg.putExtension("send_fail", new Integer(rs.getInt("send_fail")));
                    msg.putExtension("recv_success", new Integer(rs.getInt("recv_success")));
                    msg.putExtension("recv_fail", new Integer(rs.getInt("recv_fail")));
		    ret.add(msg);
		}
		rs.close();
		ps.close();
		// Commit transaction
		tx.commit();
	}catch(BfPersistenceException e){
	    tx.rollback(e);
	    throw new MxsDAOException(1006, e);
	} catch (SQLException e) {
	    tx.rollback(e);
	    throw new MxsDAOException(1010,e);
	} finally{
	    // Errors from closing are swallowed so they cannot replace an exception already thrown in
	    // the try block.
	    try{
		if(rs != null) rs.close();
		if(ps != null) ps.close();
	    }catch(Exception e){
	    }
	    // After transaction end, wether fail or not, should close tx
            tx.close();
	}
        return ret;
    }

                
    /*
     * Find <code>EbMessageVO</code>s based on the given query
     */
    public ArrayList findObjects(QueryCondition qc)
    throws MxsDAOException {
		
        // Same as executeQuery(0, qc): every message that matches qc, each with its parts.
        return executeQuery(0, qc);
    }

    /*    
     * Count the number of <code>EbMessageVO</code>s based on the given query
     */    
    public int countObject(QueryCondition qc)
    throws MxsDAOException {              
        int result = 0;
        DBAgent tx = new DBAgent();
        try {
		    
		    // The first two values are the from and to dates, the rest are field conditions
		    QueryCondition qc1 = new QueryCondition();
		    int nCond = qc.getSize();
		    String fromDate = "";
		    String toDate = "";
		    // With fewer than two values, no field conditions are copied into qc1 and the dates
		    // stay as initialised.
		    if (nCond >= 2) {
		    	fromDate = (String) qc.getValue(0);
		        toDate = (String) qc.getValue(1);
		        for( int n = 0 ; n < nCond - 2 ; n++ )
		            qc1.add( qc.getField(n + 2) , qc.getValue(n + 2));
		    }
            // Get DBMS Connection
            Connection conn = tx.open();            
            // Select statement
            PreparedStatement ps = null;            
            String sql = _FIND_MESSAGES_COUNT_BY_WHERE_STRING_STATEMENT;
			// The date range is always part of the WHERE clause, and each field in qc1 follows as
			// an AND term.
			sql = sql + " WHERE msg_timestamp between DATE_FORMAT(?, '%Y-%m-%d') and DATE_FORMAT(?, '%Y-%m-%d') + INTERVAL 0.9999 DAY ";
            nCond = qc1.getSize();
            if( nCond > 0 ) {
                for( int n = 0 ; n < nCond ; n++ ){
					// A status condition with value -1 becomes "status < ?" bound to -1; every
					// other condition is an equality. Example: (from, to, status=-1) produces "...
					// AND status < ?" with -1 at index 3. The cast requires a status value to be
					// an Integer.
					if(qc1.getField(n).equalsIgnoreCase("status") && ((Integer)qc1.getValue(n)).intValue() == -1)
						sql = sql + " AND " + qc1.getField(n) + " < ?";
					else
						sql = sql + " AND " + qc1.getField(n) + " = ?";
				}
            }
            ps = conn.prepareStatement(sql);
			// The dates take indexes 1 and 2, so field values start at index 3.
			ps.setString(1, fromDate);
			ps.setString(2, toDate);
            if( nCond > 0 ) {
                for( int n = 0 ; n < nCond ; n++ ) {
                    Object value = qc1.getValue(n);
                    if( value instanceof String ) 
                        ps.setString( (n+3), (String)value );
                    else if( value instanceof Integer ) 
                        ps.setInt( (n+3), ((Integer)value).intValue() );
                }
            }            
            // Execute query
            ResultSet rs = ps.executeQuery();
            // COUNT(*) returns exactly one row, whose first column is the count.
            if( rs.next() )
                result = rs.getInt(1);           
            // Commit transaction
            tx.commit();
        } catch( BfPersistenceException e ) {
            tx.rollback(e);
            throw new MxsDAOException(1007, e);        
        } catch( SQLException e ) {
            tx.rollback(e);
            throw new MxsDAOException(1010,e);        
        } finally{
            // After transaction end, wether fail or not, should close tx
		    tx.close();        
		}
        return result;
    }

    /**
     * Runs statement 2 with extra conditions, newest msg_timestamp first, and returns one page of
     * messages without content files or parts.
     */
    private ArrayList findMessages(String fromDate, String toDate, int start, int end, QueryCondition qc)
    throws MxsDAOException {

			// Mysql: Select-Option-Limit
			ArrayList list = new ArrayList();
			DBAgent tx = new DBAgent();
			try {
						// Get DBMS Connection
						Connection conn = tx.open();            

						// Search message
						PreparedStatement ps = null;            
						String sql = _sqlSet[ 2 ];
						
					int nCond = qc.getSize();
					if( nCond > 0 ) {
						for( int n = 0 ; n < nCond ; n++ ){
					// Applies the same status -1 rule as countObject, so a page and its total
					// count are filtered alike.
					if(qc.getField(n).equalsIgnoreCase("status") && ((Integer)qc.getValue(n)).intValue() == -1)
						sql = sql + " AND " + qc.getField(n) + " < ?";
					else
						sql = sql + " AND " + qc.getField(n) + " = ?";
				}
					}
					// MySQL's LIMIT offset, count; these become the last two placeholders.
					sql = sql + " ORDER BY msg_timestamp DESC LIMIT ?, ?";
					ps = conn.prepareStatement(sql);
					ps.setString(1, fromDate);
					ps.setString(2, toDate);
					// n is declared outside the loop so that afterwards it equals nCond, and the
					// paging values land right after the last condition value.
					int n = 0;
					if( nCond > 0 ) {
						for( n = 0 ; n < nCond ; n++ ) {
							Object value = qc.getValue(n);
							if( value instanceof String ) 
								ps.setString( (n+3), (String)value );
							else if( value instanceof Integer ) 
								ps.setInt( (n+3), ((Integer)value).intValue() );
						}
					}
					// start is 1-based and end is exclusive, so offset is start-1 and count is
					// end-start. Example: start 11 and end 21 bind offset 10 and count 10, giving
					// rows 11 to 20 of the ordered result. With two conditions these go to indexes
					// 5 and 6.
					ps.setInt(n + 3, start - 1);
					ps.setInt(n + 4, end - start);
						
					ResultSet rs = ps.executeQuery();
					while(rs.next()) {
						String obid = rs.getString("obid");
						EbMessageVO msg = new EbMessageVO(obid);
						msg.setFromPartyId(rs.getString("from_party_id"));
						msg.setFromRole(rs.getString("from_role"));
						msg.setToPartyId(rs.getString("to_party_id"));
						msg.setToRole(rs.getString("to_role"));
						msg.setConversationId(rs.getString("conversation_id"));
						msg.setService(rs.getString("service"));
						msg.setServiceType(rs.getString("serviceType"));
						msg.setAction(rs.getString("action"));
						msg.setMessageId(rs.getString("message_id"));
						msg.setMsgTimestamp(rs.getTimestamp("msg_timestamp"));
						msg.setRefToMessageId(rs.getString("ref_to_message_id"));
						msg.setTimeToLive(rs.getTimestamp("time_to_live"));
						msg.setDuplicateElimination(rs.getInt("duplicate_elimination"));
						msg.setSyncReply(rs.getInt("sync_reply"));
						msg.setAckRequested(rs.getInt("ack_requested"));
						msg.setMessageOrder(rs.getInt("message_order"));
						msg.setBoundFor(rs.getInt("bound_for"));
						msg.setCpaId(rs.getString("cpa_id"));
						msg.setContentType(rs.getString("content_type"));
						msg.setStatus(rs.getInt("status"));
						msg.setMessageFilePath(rs.getString("message_file_path"));
						msg.setUserComment(rs.getString("user_comment"));
						msg.setType(rs.getInt("type"));
						list.add( msg );
					}
				// Commit transaction
				tx.commit();
			} catch( BfPersistenceException e ) {
					tx.rollback(e);
					throw new MxsDAOException(1007, e);
			} catch( SQLException e ) {
					tx.rollback(e);
					throw new MxsDAOException(1010,e);        
			} finally{
					// After transaction end, wether fail or not, should close tx
					tx.close();        
			}       	
			return list;
    }
		
    /*
     * Update <code>EbMessageVO</code> field based on the given query     
     */
    public boolean updateObject(String obid, String field, Object value)
    throws MxsDAOException {	    
		// Delegates to the inherited single-field update, naming this DAO's message table.
		return super.updateObject(_tableName, obid, field, value);
    }
	
    /*
     * Update <code>EbMessageVO</code> into the data store
     */
    public boolean updateObject(MxsObject obj)
    throws MxsDAOException {

	    // Applies the same type (1005) and content (1014) checks as insertObject.
	    if( !(obj instanceof EbMessageVO) ) 
            throw new MxsDAOException(1005);                       
        EbMessageVO msg = (EbMessageVO)obj;

	    // Check content whether it is null or not
	    BfFile msgFile = msg.getContent();
	    if (msgFile == null)
                throw new MxsDAOException(1014);

        DBAgent tx = new DBAgent();
        try {
            // Get DBMS Connection
            Connection conn = tx.open();                          
            // Update EbMessageVO
            PreparedStatement ps = null;
            // The 25 bindings follow the SET list and then WHERE obid. modified_on is set by the
            // database's CURRENT_TIMESTAMP, not taken from the VO, and message_file_path is
            // rewritten with the value already on the VO.
            ps = conn.prepareStatement(_UPDATE_MESSAGE_STATEMENT);
            ps.setString(1, msg.getModifiedBy());           
            ps.setString(2, msg.getFromPartyId());
            ps.setString(3, msg.getFromRole());
            ps.setString(4, msg.getToPartyId());
            ps.setString(5, msg.getToRole());
            ps.setString(6, msg.getConversationId());
            ps.setString(7, msg.getService());
            ps.setString(8, msg.getServiceType());
            ps.setString(9, msg.getAction());
            ps.setString(10, msg.getMessageId());
            ps.setTimestamp(11, msg.getMsgTimestamp());
            ps.setString(12, msg.getRefToMessageId());
            ps.setTimestamp(13, msg.getTimeToLive());
            ps.setInt(14, msg.getDuplicateElimination());
            ps.setInt(15, msg.getSyncReply());
            ps.setInt(16, msg.getAckRequested());
            ps.setInt(17, msg.getMessageOrder());
            ps.setInt(18, msg.getBoundFor());
            ps.setString(19, msg.getCpaId());
            ps.setString(20, msg.getContentType());
            ps.setInt(21, msg.getStatus());
            ps.setString(22, msg.getMessageFilePath());
            ps.setInt(23, msg.getType());
            ps.setString(24, msg.getUserComment());
            ps.setString(25, msg.getObid());
            ps.executeUpdate();

	    	    // Update EbMessage file
		    String orgPath = msg.getMessageFilePath();
		    MxsFileManager fm = MxsFileManager.getInstance();
		    // Writes the content over the file at the VO's stored path inside the transaction. A
		    // BfFileException here rolls back the row update made just above.
		    fm.update(orgPath, msgFile);
            
            // Update PartInfo
            PartInfoMysqlDAO pDAO = new PartInfoMysqlDAO();
            // Each part gets the message's modifier and is updated on the same connection, so it
            // commits or rolls back with the message row.
            Iterator i = msg.getPartInfos().iterator();
            while( i.hasNext() ) {
                PartInfoVO partInfo = (PartInfoVO)i.next();
                partInfo.setModifiedBy(msg.getModifiedBy());
                pDAO.updateObject(partInfo, conn);
            }
            
            // Commit transaction
            tx.commit();
        } catch( BfFileException e ) {
            // File and persistence failures share code 1008.
            tx.rollback(e);
            throw new MxsDAOException(1008, e);        
        } catch( BfPersistenceException e ) {
            tx.rollback(e);
            throw new MxsDAOException(1008, e);        
        } catch( SQLException e ) {
            tx.rollback(e);
            throw new MxsDAOException(1010,e);        
        } finally{
            // After transaction end, wether fail or not, should close tx
		    tx.close();        
		}       	                            	                    
	    return true;
    }    
	
    /*
     * Delete <code>EbMessageVO</code> from the data store
     */
    public boolean deleteObject(MxsObject obj)
    throws MxsDAOException {
            
        if( !(obj instanceof EbMessageVO) ) 
            throw new MxsDAOException(1005);                       
        EbMessageVO msg = (EbMessageVO)obj;

	    // Content must be present (1014) even though only file paths are used below.
	    BfFile msgFile = msg.getContent();
        if( msgFile == null )
            throw new MxsDAOException(1014);
        
        DBAgent tx = new DBAgent();
        try {
            Connection conn = tx.open();                                                 
            // Execute delete statement
            PreparedStatement ps = null;
            // The message row and its part rows are removed and committed, and then its files.
            ps = conn.prepareStatement(_DELETE_MESSAGE_STATEMENT);
			// inject values
			ps.setString(1, msg.getObid());                      
            // Execute query
            ps.executeUpdate();

			// Delete child objects(PartInfo)
			QueryCondition qc = new QueryCondition();
			// Part rows are removed through the inherited deleteObjects, with the condition
			// PARENT_OBID equal to the message's obid.
			qc.add("PARENT_OBID", msg.getObid());
			this.deleteObjects(_subTableName, qc);

		  // Commit transaction
            tx.commit();

	    		// Delete EbMessage file
				MxsFileManager fm = MxsFileManager.getInstance();
				// Files are deleted only after the commit, so a transaction that fails leaves them
				// in place. The part files come from the VO's own part list, not from the
				// database.
				fm.delete(msg.getMessageFilePath());
      			// Delete PartInfo files
	    		Iterator i = msg.getPartInfos().iterator();
	    		while(i.hasNext()) {
					PartInfoVO partInfo = (PartInfoVO)i.next();
					fm.delete(partInfo.getPartFilePath());
	   		}			              
        } catch( BfPersistenceException e ) {
            // A persistence failure maps to 1009, the same code deleteMsgByDate uses.
            tx.rollback(e);
            throw new MxsDAOException(1009, e);        
        } catch( SQLException e ) {
            tx.rollback(e);
            throw new MxsDAOException(1010,e);        
        } finally{
            // After transaction end, wether fail or not, should close tx
		    tx.close();        
		}       	                
	    
		// Reached only when nothing above threw.
		return true;            
    }    
}
