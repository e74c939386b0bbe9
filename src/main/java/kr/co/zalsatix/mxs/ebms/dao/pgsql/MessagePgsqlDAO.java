/*
 * Stores, reads, updates and deletes ebMS message rows in bf_mxs_message, along with their part
 * rows in bf_mxs_part_info and the message content files kept by MxsFileManager, using SQL written
 * for PostgreSQL. Each method that opens a DBAgent runs its prepared statements on that one
 * connection and commits once. On BfPersistenceException or SQLException it rolls back and
 * rethrows as MxsDAOException with a numeric code, and it always closes the agent in finally.
 * Queries are built by appending one "field = ?" per QueryCondition entry to a fixed SQL text,
 * then binding String and Integer values in the same order. Integer codes given to executeQuery
 * and executeUpdate choose among the read and date-range delete paths.
 */
package kr.co.zalsatix.mxs.ebms.dao.pgsql;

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
import kr.co.zalsatix.mxs.dao.pgsql.PartInfoPgsqlDAO;
import kr.co.zalsatix.mxs.dto.PartInfoVO;
import kr.co.zalsatix.mxs.ebms.dto.EbMessageVO;
import kr.co.zalsatix.mxs.storage.EbmsFileSaveStrategy;
import kr.co.zalsatix.mxs.storage.MxsFileManager;
import kr.co.zalsatix.persistence.db.BfPersistenceException;
import kr.co.zalsatix.persistence.db.DBAgent;
import kr.co.zalsatix.persistence.file.BfFile;
import kr.co.zalsatix.persistence.file.BfFileException;

import org.apache.log4j.Logger;

public class MessagePgsqlDAO extends MxsDAO {

	private static final Logger _logger = 
		Logger.getLogger(MessagePgsqlDAO.class);

  /**
   * Table name handed to the superclass for single-column updates in updateObject(String, String,
   * Object).
   */
  private final String _tableName = "bf_mxs_message";	
  
  /**
   * Part table that deleteObject clears through the inherited deleteObjects, keyed on PARENT_OBID.
   */
  private final String _subTableName = "bf_mxs_part_info";	
  
  /**
   * The 24 columns and 24 placeholders must stay in step with the setter indexes in insertObject.
   * Adding a column means adding a placeholder and a setter at the matching position.
   */
  private final String _INSERT_MESSAGE_STATEMENT = 
  	new StringBuffer()
 			.append("INSERT INTO bf_mxs_message ")
 			.append("(obid, created_by, from_party_id, from_role, to_party_id, ")
 			.append("to_role, conversation_id, service, serviceType, ")
 			.append("action, message_id, msg_timestamp, ref_to_message_id, ")
 			.append("time_to_live, duplicate_elimination, sync_reply, ")
 			.append("ack_requested, message_order, bound_for, cpa_id, ")
 			.append("content_type, status, message_file_path, type) ")
 			.append("VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)")
 			.toString();	
 	
  /**
   * The left join gives one row per part, or a single row with null part columns when a message
   * has no parts. Part columns carry a part_ alias so they do not clash with msg.* names such as
   * obid, created_by and content_type. "WHERE 1=1" lets every filter be appended with a plain "
   * AND ...".
   */
  private final String _FIND_MESSAGE_WITH_PART_INFO_STATEMENT = 
  	new StringBuffer()
  			.append("SELECT msg.*,\t")
  			.append("      part.obid as part_obid, part.created_by as part_created_by,\t")
  			.append("      part.created_on as part_created_on, part.modified_by as part_modified_by,\t")
  			.append("      part.modified_on as part_modified_on, part.parent_type,\t")
  			.append("      part.parent_obid, part.part_file_path,\t")
  			.append("      part.content_type as part_content_type,\t")
  			.append("      part.content_transfer_encoding,\t")
  			.append("      part.content_id, part.content_description,\t")
  			.append("      part.schema_location, part.schema_version,\t")
  			.append("      part.schema_namespace, part.description, part.filename ")
  			.append(" FROM bf_mxs_message msg left join bf_mxs_part_info part on msg.obid = part.parent_obid ")
  			.append(" WHERE 1=1 ")
  			.toString();
  	
  /**
   * Same columns as the statement above, plus an inner join on bf_mxs_retry, so only messages that
   * have a retry row with completed = 0 are returned. The WHERE is already present, so appended
   * filters also start with AND.
   */
  private final String _FIND_MESSAGE_RETRY_STATEMENT = 
  	new StringBuffer()
			.append("SELECT msg.*,\t")
			.append("      part.obid as part_obid, part.created_by as part_created_by,\t")
			.append("      part.created_on as part_created_on, part.modified_by as part_modified_by,\t")
			.append("      part.modified_on as part_modified_on, part.parent_type,\t")
			.append("      part.parent_obid, part.part_file_path,\t")
			.append("      part.content_type as part_content_type,\t")
			.append("      part.content_transfer_encoding,\t")
			.append("      part.content_id, part.content_description,\t")
			.append("      part.schema_location, part.schema_version,\t")
			.append("      part.schema_namespace, part.description, part.filename ")
			.append(" FROM bf_mxs_message msg left join bf_mxs_part_info part on msg.obid = part.parent_obid ")
			.append("       join bf_mxs_retry retry on retry.message_obid = msg.obid ")
			.append(" WHERE retry.completed = 0")
			.toString();
	 	
  /**
   * countObject appends the msg_timestamp date range and any filters to this bare count.
   */
  private final String _FIND_MESSAGES_COUNT_BY_WHERE_STRING_STATEMENT = 
  	new StringBuffer()
			.append("SELECT COUNT(*) as CNT from bf_mxs_message")
			.toString();
	  	
  /**
   * Reads no created_by, created_on, modified_by or modified_on, so findMessages leaves those
   * fields unset. Both placeholders take 'YYYY-MM-DD' strings. Adding 23:59:59.99999 to the second
   * date makes the range run from the start of the from-day to the end of the to-day.
   */
  private final String _FIND_MESSAGES_BY_WHERE_STRING_STATEMENT = 
  	new StringBuffer()
			.append("SELECT obid, from_party_id, from_role, to_party_id, to_role, ")
			.append(" conversation_id, service, servicetype, action, message_id, ")
			.append(" msg_timestamp, ref_to_message_id, time_to_live, duplicate_elimination, ")
			.append(" sync_reply, ack_requested, message_order, bound_for, cpa_id, ")
			.append(" content_type, status, message_file_path, user_comment, type ")
			.append(" FROM bf_mxs_message WHERE msg_timestamp between TO_DATE (?, 'YYYY-MM-DD') ")
			.append("          AND TO_DATE (?, 'YYYY-MM-DD') + time '23:59:59.99999' ")
			.toString();
  
  /**
   * findMessage appends its own WHERE clause to this statement, which has none.
   */
  private final String _FIND_MESSAGES_STATEMENT = 
  	new StringBuffer()
			.append("SELECT * FROM bf_mxs_message")
			.toString();

  /**
   * Yields one aggregate row. SEND_SUCCESS counts bound_for 1 with status 3, and SEND_FAIL counts
   * bound_for 1 with any other status. RECV_SUCCESS counts bound_for 0 with status 3 or 4, and
   * RECV_FAIL counts bound_for 0 with any other status. Rows with another bound_for value fall
   * into none of the four sums.
   */
  private final String _COUNT_SEND_MESSAGE_FOR_MONITOR = 
  	new StringBuffer()
			.append("\n SELECT SUM(case bound_for when 1 then (case status when 3 then 1 else 0 end) else 0 end) AS SEND_SUCCESS, \n")        
			.append("        SUM(case bound_for when 1 then (case status when 3 then 0 else 1 end) else 0 end) AS SEND_FAIL, \n")        
			.append("        SUM(case bound_for when 0 then (case status when 3 then 1 else (case status when 4 then 1 else 0 end) end) end) AS RECV_SUCCESS, \n")
			.append("        SUM(case bound_for when 0 then (case status when 3 then 0 else (case status when 4 then 0 else 1 end) end) end) AS RECV_FAIL \n")
			.append(" FROM bf_mxs_message\n")
			.append(" WHERE msg_timestamp between TO_DATE (?, 'YYYY-MM-DD') and TO_DATE (?, 'YYYY-MM-DD') + time '23:59:59.99999' ")
			.toString();      
	
  /**
   * Positions matter: getMessagesWithParts indexes this array directly with sqlNo 0 or 1,
   * findMessages reads slot 2 and findMessage reads slot 4. Instance fields initialise in textual
   * order, so every statement listed here must be declared above the array, or its slot would hold
   * null.
   */
  private String[] _sqlSet = {_FIND_MESSAGE_WITH_PART_INFO_STATEMENT,
  														_FIND_MESSAGE_RETRY_STATEMENT,
  														_FIND_MESSAGES_BY_WHERE_STRING_STATEMENT,
  														_COUNT_SEND_MESSAGE_FOR_MONITOR,
  														 _FIND_MESSAGES_STATEMENT,  														
  														};
  /**
   * 25 placeholders, with obid last as the row key. modified_on is set by the database to
   * CURRENT_TIMESTAMP, and created_by and created_on are left untouched.
   */
  private final String _UPDATE_MESSAGE_STATEMENT = 
  	new StringBuffer()
			.append("UPDATE bf_mxs_message SET modified_by=?, modified_on = CURRENT_TIMESTAMP, ")
			.append("from_party_id=?, from_role=?, to_party_id=?, to_role=?, ")
			.append("conversation_id=?, service=?, serviceType=?, action=?, message_id=?, ")
			.append("msg_timestamp=?, ref_to_message_id=?, time_to_live=?, duplicate_elimination=?, ")
			.append("sync_reply=?, ack_requested=?, message_order=?, bound_for=?, ")
			.append("cpa_id=?, content_type=?, status=?, message_file_path =?, ")
			.append("type=?,  user_comment=? ")
			.append("WHERE obid=?")
			.toString();	
	
  /**
   * Removes only the message row; deleteObject removes the part rows in a separate step.
   */
  private final String _DELETE_MESSAGE_STATEMENT = 
  	new StringBuffer()
			.append("DELETE FROM bf_mxs_message WHERE obid=?")
			.toString();	
	  
    
  /**
   * Selects by created_on, the insert time column, not by msg_timestamp as the read queries do.
   */
  private String DELETE_MESSAGE_BY_DATE_STATEMENT = 
  	new StringBuffer()
			.append("DELETE FROM bf_mxs_message WHERE created_on between TO_DATE (?, 'YYYY-MM-DD') ")
	  	.append("          AND TO_DATE (?, 'YYYY-MM-DD') + time '23:59:59.99999' ")
			.toString();

  /**
   * Finds parts through a subquery on their parent message's created_on. It has to run while those
   * message rows still exist, which is why deleteMsgByDate executes it first.
   */
  private String DELETE_PARTINFO_BY_DATE_STATEMENT =
  	new StringBuffer()
			.append(" DELETE FROM bf_mxs_part_info part WHERE obid > ' ' AND parent_obid IN ( ")
			.append("\t  SELECT obid FROM bf_mxs_message msg")
			.append("\t    WHERE msg.created_on between TO_DATE (?, 'YYYY-MM-DD') ")
			.append("          AND TO_DATE (?, 'YYYY-MM-DD') + time '23:59:59.99999') ")
			.toString();

  /**
   * Saves the content file first so its path can be stored in the row, then inserts the message
   * row and every part row on one connection and commits once. If the database work fails, it
   * rolls back and deletes the saved file before rethrowing. Returns true whenever it does not
   * throw.
   */
  public boolean insertObject(MxsObject obj) throws MxsDAOException {
  	
  	// Rejects any object that is not an EbMessageVO with code 1005, before any file or database
  	// work.
  	if(!(obj instanceof EbMessageVO)){
  		throw new MxsDAOException(1005);
  	}
  	
  	EbMessageVO msg = (EbMessageVO)obj;  	
  	BfFile msgFile = msg.getContent();
  	// A message without content is rejected with 1014, so no row is written without a stored file.
  	if(msgFile == null)
  		throw new MxsDAOException(1014);
		            
    MxsFileManager fm = MxsFileManager.getInstance();
    String msgFilePath = "";
	  
	  try{
	  	
			// The save strategy is built from the file manager's root directory and file count.
			// The path that save returns is what goes into message_file_path.
			EbmsFileSaveStrategy ebmsFss = new EbmsFileSaveStrategy(fm.getRootDir(), fm.getNumFiles());
			msgFilePath = fm.save(msgFile, ebmsFss);	  	
			
	  }catch(BfFileException e){
	  	// A file save failure surfaces as 1012 before any connection is opened, so there is
	  	// nothing to roll back.
	  	throw new MxsDAOException(1012, e);
	  }
    
			// The path is set on the value object before binding, so parameter 23 receives it and
			// the caller's object carries it afterwards.
			msg.setMessageFilePath(msgFilePath);

    DBAgent tx = new DBAgent();
    try{
      Connection conn = tx.open();
      
      PreparedStatement ps = null;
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
        
      // Each part goes through PartInfoPgsqlDAO on this same connection, so the parts join the
      // message insert's transaction and are committed or rolled back with it.
      PartInfoPgsqlDAO pDAO = new PartInfoPgsqlDAO();      
      Iterator i = msg.getPartInfos().iterator();
      
      for(; i.hasNext(); ){    

				PartInfoVO partInfo = (PartInfoVO)i.next();				
				
				// Parts inherit the message's creator, and every part stored through this path
				// gets href type 0.
				partInfo.setCreatedBy(msg.getCreatedBy());
				partInfo.setHrefType(0);
				
				pDAO.insertObject(partInfo, conn);
				
			}
      
      tx.commit();
      	      	
    }catch(BfPersistenceException e){
      // On a persistence failure the transaction is undone and the already saved content file is
      // removed (code 1006). SQL errors take the same path with code 1010.
      tx.rollback(e);
      fm.delete(msgFilePath);
      throw new MxsDAOException(1006, e);      
    }catch(SQLException e){
      tx.rollback(e);
      fm.delete(msgFilePath);
      throw new MxsDAOException(1010, e);      
    }finally{
      tx.close();
    }
  
    return true;
  }
  
  /**
   * Returns the first message matched by the conditions, with its parts and its content loaded
   * from the stored file, or null when no row matches.
   */
  public MxsObject findObject(QueryCondition qc) 
  	throws MxsDAOException {
  	
  	_logger.debug("==> MessageOracleDAO, findObject(QueryCondition qc)");

    DBAgent tx = new DBAgent();
    EbMessageVO msg = null;
    try{
      Connection conn = tx.open();
      
      PreparedStatement ps = null;
      // Field names are written into the SQL text as given; only the values go through
      // placeholders. For example, the fields status and cpa_id give "... WHERE 1=1  AND
      // msg.status = ? AND msg.cpa_id = ?".
      String sql = _FIND_MESSAGE_WITH_PART_INFO_STATEMENT;
      int nCond = qc.getSize();
      
      if(nCond > 0) {
				for(int n = 0; n < nCond; n++) {
					sql = new StringBuffer()
						.append(sql)
						.append(" AND msg.").append(qc.getField(n)).append(" = ?")
						.toString();
				}
			}
      
      // The IN clause and the order-by text are appended as they are, after the field filters. The
      // order-by text is added last, after a single space.
      if(qc.hasInClause()){
        sql = new StringBuffer()
          .append(sql)
          .append(" AND ")
          .append(qc.getInClause())
          .toString();        
      }
      
      if(qc.hasOrderByClause()){
        sql = new StringBuffer()
          .append(sql)
          .append(" ")
          .append(qc.getOrderByClause())
          .toString();        
      }
         
			ps = conn.prepareStatement(sql);

			// Placeholder n+1 gets the value of the n-th field, matching the order in which the
			// filters were appended. String values use setString and Integer values use setInt.
			if(nCond > 0) {
				for(int n = 0; n < nCond; n++) {
					Object value = qc.getValue(n);
					if (value instanceof String) {
						ps.setString((n+1), (String)value);
					}else if (value instanceof Integer) {
						ps.setInt((n+1), ((Integer)value).intValue());
					}				 			
				}
			}

      ResultSet rs = ps.executeQuery();   
           
			MxsFileManager fm = MxsFileManager.getInstance();
      // Maps obid to the message built from it, and cnt counts distinct messages seen so far.
      HashMap map = new HashMap();
      
      int cnt = 0;   			
			// Rows for the first obid build the message and add its parts. Reading stops at the
			// first row whose obid is new, so parts in rows after that point are not collected.
			// The first message's joined rows are therefore expected to come out adjacent.
			while(rs.next()){
				
				String obid=rs.getString("obid"); 
				
				if(map.containsKey(obid) == false){
					
					// only the first message found is returned
					if(cnt == 1){
						break;
					}
					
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
		      // Content is read back from disk through the stored path for each message built
		      // here.
		      msg.setContent(fm.get(msgFilePath));
		      msg.setUserComment(rs.getString("user_comment"));
		      msg.setType(rs.getInt("type"));
		      
		      map.put(obid, msg);
		      
		      cnt++;
		      
				}
								
				// part_obid is null on the single row the left join emits for a message with no
				// parts. The message columns on that row are still used.
				String piObid = rs.getString("part_obid");
				
				if(piObid != null){
	  			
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
				
			}	
			
			tx.commit();
			
    }catch(BfPersistenceException e){
      tx.rollback(e);
      throw new MxsDAOException(1007, e);      
    }catch(SQLException e){
      tx.rollback(e);
      throw new MxsDAOException(1010, e);      
    }finally{
      tx.close();
    }
    
   	_logger.debug("<== MessageOracleDAO, findObject(QueryCondition qc)");
    // Still null when the result set was empty.
    return (MxsObject)msg;
    
  }
  
  /**
   * Reads at most one row from the plain select. It fills the header columns and file path but
   * loads no content and no parts, and does not set user_comment or type.
   */
  private ArrayList findMessage(QueryCondition qc) 
  	throws MxsDAOException {
  	
  	_logger.debug("==> MessageOracleDAO, fineMessage");
  	
    DBAgent tx = new DBAgent();
    ArrayList list = new ArrayList();
    
    try{
    	Connection conn = tx.open();
      
      PreparedStatement ps = null;
      String sql = _sqlSet[4];
      int nCond = qc.getSize();

      // The base SELECT has no WHERE, so the first filter adds " WHERE " and each later one adds "
      // AND ". For example, obid and status give "SELECT * FROM bf_mxs_message WHERE obid = ? AND
      // status = ?".
      String WHERE_OR_AND = " WHERE ";
			if(nCond > 0) {
				for(int n = 0; n < nCond; n++) {
					sql = new StringBuffer()
						.append(sql)
						.append(WHERE_OR_AND).append(qc.getField(n)).append(" = ?")
						.toString();
					WHERE_OR_AND = " AND ";					
				}
			}
			       
			ps = conn.prepareStatement(sql);

			if(nCond > 0) {
				for(int n = 0; n < nCond; n++) {
					Object value = qc.getValue(n);
					if (value instanceof String) {
						ps.setString((n+1), (String)value);
					}else if (value instanceof Integer) {
						ps.setInt((n+1), ((Integer)value).intValue());
					}				 			
				}
			}

      ResultSet rs = ps.executeQuery();
       
      // Uses if rather than while, so the returned list holds zero or one message.
      if(rs.next()){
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
				
				list.add(msg);
			}	
      
      tx.commit();
      	      	
    }catch(BfPersistenceException e){
      tx.rollback(e);
      throw new MxsDAOException(1007, e);      
    }catch(SQLException e){
      tx.rollback(e);
      throw new MxsDAOException(1010, e);      
    }finally{
      tx.close();
    }
    
    _logger.debug("<== MessageOracleDAO, fineMessage(QueryCondition qc)");
    
    return list;
  }
  
	/**
	 * The two values are cast to String and passed as the from and to dates. The return value is
	 * whatever deleteMsgByDate reports.
	 */
	public int executeUpdate(int sqlNo, QueryCondition qc) 
		throws MxsDAOException {		
		
		// 100: delete messages and their part infos created between two dates
		if(sqlNo == 100 && qc.getSize() == 2){
			return deleteMsgByDate((String)qc.getValue(0), (String)qc.getValue(1));
		}else{
			throw new MxsDAOException(1016);
		}			
	}
	
	/**
	 * Deletes the parts first, because their subquery locates messages by created_on and would
	 * match nothing once those messages were gone. Then it deletes the messages in the same
	 * transaction. The returned count is from the message delete; the part count is overwritten.
	 */
	private int deleteMsgByDate(String fromDate, String toDate) 
		throws MxsDAOException{
		
		int ret = -1;
		
    DBAgent tx = new DBAgent();
    try{
      Connection conn = tx.open();
      
      PreparedStatement ps = null;
      
      String sql = DELETE_PARTINFO_BY_DATE_STATEMENT;

			ps = conn.prepareStatement(sql);

			ps.setString(1, fromDate);
      ps.setString(2, toDate);
 			     
      ret = ps.executeUpdate();
      
      // Closes the first statement before the variable is reused for the second one.
      ps.close();
		              
      sql = DELETE_MESSAGE_BY_DATE_STATEMENT;

			ps = conn.prepareStatement(sql);

			ps.setString(1, fromDate);
      ps.setString(2, toDate);
 			     
      ret = ps.executeUpdate();
        
      // One commit covers both deletes, so a failure in either rolls back both.
      tx.commit();
      	      	
    }catch(BfPersistenceException e){
      tx.rollback(e);
      throw new MxsDAOException(1009, e);      
    }catch(SQLException e){
      tx.rollback(e);
      throw new MxsDAOException(1010, e);      
    }finally{
      tx.close();
    }
	
	return ret;
	
	}
	 
  /**
   * Codes: 0 messages with their parts, 1 retry messages, 2 a dated page, 3 a single plain
   * message, 101 today's monitor counts; others throw 1016.
   */
  public ArrayList executeQuery(int sqlNo, 
  	QueryCondition qc) throws MxsDAOException {
  	
  	// Codes 0 and 1 also serve as indexes into _sqlSet inside getMessagesWithParts.
  	if(sqlNo == 0 || sqlNo == 1){    	
			return getMessagesWithParts(sqlNo, qc); 					
		}else if(sqlNo == 2){
			
			// first four values: from date, to date, start row, end row; the rest are filters
			QueryCondition qc1 = new QueryCondition();
			
			int nCond = qc.getSize();
			
			String fromDate="";
			String toDate="";
			int start=0;
			int end=0;	
			
			// With fewer than four values, an empty list is returned without touching the
			// database.
			if(nCond < 4){
				ArrayList list = new ArrayList();				
				return list;
			}
			
			fromDate = (String)qc.getValue(0); 
			toDate = (String)qc.getValue(1); 
			// The third and fourth values must be Integer objects, or the casts throw
			// ClassCastException.
			start = ((java.lang.Integer)qc.getValue(2)).intValue();
			end = ((java.lang.Integer)qc.getValue(3)).intValue();
			
			// Copies every value after the first four as a filter. For example, six values produce
			// a qc1 holding the entries at indexes 4 and 5.
			for(int n = 0; n < nCond-4; n++){
				qc1.add(qc.getField(n+4), qc.getValue(n+4));				
			}
			
			return findMessages(fromDate, toDate, start, end, qc1);    		
  	
  	}else if(sqlNo == 3){
  		return findMessage(qc);
  	}else if(sqlNo == 101){
  		return countMessagesForMonitor();
		}else{
			throw new MxsDAOException(1016);
		}	
	}
  
	/**
	 * Collects every matching message (code 0), or every one with an open retry row (code 1),
	 * grouping joined part rows under their message by obid.
	 */
	private ArrayList getMessagesWithParts(int sqlNo, QueryCondition qc) 
		throws MxsDAOException {

    HashMap map = new HashMap();
    
    DBAgent tx = new DBAgent();
    try{
    	Connection conn = tx.open();
      
      PreparedStatement ps = null;
      // Both base statements already end in a WHERE, so each filter is appended with " AND msg.".
      String sql = _sqlSet[sqlNo];
      int nCond = qc.getSize();
      
      if(nCond > 0) {
				for(int n = 0; n < nCond; n++) {
					sql = new StringBuffer()
						.append(sql)
						.append(" AND msg.").append(qc.getField(n)).append(" = ?")
						.toString();
				}
			}
      
      if(qc.hasInClause()){
        sql = new StringBuffer()
          .append(sql)
          .append(" AND ")
          .append(qc.getInClause())
          .toString();        
      }
      
      if(qc.hasOrderByClause()){
        sql = new StringBuffer()
          .append(sql)
          .append(" ")
          .append(qc.getOrderByClause())
          .toString();        
      }
			
			ps = conn.prepareStatement(sql);

			if(nCond > 0) {
				for(int n = 0; n < nCond; n++) {
					Object value = qc.getValue(n);
					if (value instanceof String) {
						ps.setString((n+1), (String)value);
					}else if (value instanceof Integer) {
						ps.setInt((n+1), ((Integer)value).intValue());
					}				 			
				}
			}
			
      ResultSet rs = ps.executeQuery();   			

			MxsFileManager fm = MxsFileManager.getInstance();
			
			int num=0;
			EbMessageVO msg = null;
			
			while(rs.next()){
				String obid=rs.getString("obid");
				
				// Rows that share an obid reuse the same value object. Each row adds at most one
				// part to it, and each distinct obid becomes one entry of the returned list.
				msg = (EbMessageVO)map.get(obid);
				
				if(msg == null){
				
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
					// Content is loaded from the stored file once per distinct message, not once
					// per joined row.
					msg.setContent(fm.get(msgFilePath));					
		      
					msg.setType(rs.getInt("type"));
					
		      map.put(obid, msg);
		      
				}
				
				String piObid = rs.getString("part_obid");
				
				if(piObid != null){
	  			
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

    	tx.commit();
    	
    }catch(BfPersistenceException e){
      tx.rollback(e);
      throw new MxsDAOException(1007, e);      
    }catch(SQLException e){
      tx.rollback(e);
      throw new MxsDAOException(1010, e);      
    }finally{
      tx.close();
    }
    
    return new ArrayList(map.values());
	}
	
	/**
	 * Binds today's date, formatted as yyyy-MM-dd, to both placeholders, so the range runs from
	 * the start to the end of the current day. Returns a list holding EbMessageVOs whose four
	 * Integer extensions are keyed send_success, send_fail, recv_success and recv_fail.
	 */
	private ArrayList countMessagesForMonitor()
		throws MxsDAOException {

    PreparedStatement ps = null;
    ResultSet rs = null;
    
    ArrayList ret = new ArrayList();

    DBAgent tx = new DBAgent();

    SimpleDateFormat sdfDate = new SimpleDateFormat("yyyy-MM-dd");

    try{
    	Connection c = tx.open();
      
    	String sql = _COUNT_SEND_MESSAGE_FOR_MONITOR;
		 			    
			ps = c.prepareStatement(sql);
			
			// counts are taken for today only
			ps.setString(1, sdfDate.format(new Date()));
			ps.setString(2, sdfDate.format(new Date()));
     			      
      rs = ps.executeQuery();
			
			// SUM without GROUP BY yields exactly one row. When no message matches, each SUM is
			// SQL NULL, and getInt returns 0 for NULL, so the counts read as zero.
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
						
      tx.commit();
      	      	
    }catch(BfPersistenceException e){
      tx.rollback(e);
      throw new MxsDAOException(1006, e);      
    }catch(SQLException e){
      tx.rollback(e);
      throw new MxsDAOException(1010, e);      
    }finally{
      // Closes again in finally to cover an exception thrown before the explicit closes. Errors
      // raised while closing are ignored so that tx.close still runs.
      try{
      	
				if(rs != null)
					rs.close();
				if(ps != null)
					ps.close();
				
			}catch(Exception e){}	
			
      tx.close();
    }
    
    return ret;
    
	}
	
	/**
	 * Code 0 reads every matching message with its parts.
	 */
	public ArrayList findObjects(QueryCondition qc) 
		throws MxsDAOException {
	
		// Results come from getMessagesWithParts, with content files loaded.
		return executeQuery(0, qc);		
	}

	/**
	 * Counts messages whose msg_timestamp falls in a date range, with optional equality filters on
	 * further fields. The first two condition values are the from and to date strings. Returns 0
	 * when the count query yields no row.
	 */
	public int countObject(QueryCondition qc) 
		throws MxsDAOException {
		
		int result = 0;
		
    DBAgent tx = new DBAgent();
		
		try{
			
			// first two values: from date and to date; the rest are filters
			QueryCondition qc1 = new QueryCondition();
			int nCond = qc.getSize();	
			
			String fromDate = "";
			String toDate = "";
			
			// With fewer than two values, no filters are copied and both dates keep their initial
			// values.
			if(nCond >= 2){
				
				fromDate = (String)qc.getValue(0);
				toDate = (String)qc.getValue(1);
					
				for(int n = 0; n < nCond-2; n++){
					qc1.add(qc.getField(n + 2), qc.getValue(n + 2));				
				}
				
			}
						
			Connection conn = tx.open();
	      
	    PreparedStatement ps = null;
	    String sql = _FIND_MESSAGES_COUNT_BY_WHERE_STRING_STATEMENT;
			
	    sql = new StringBuffer()
			.append(sql).append(" WHERE msg_timestamp between TO_DATE (?, 'YYYY-MM-DD') and TO_DATE (?, 'YYYY-MM-DD') + time '23:59:59.99999' ")
			.toString();
				
	    // nCond now counts only the filters. Their placeholders start at 3, because the two dates
	    // take positions 1 and 2.
	    nCond = qc1.getSize();

			if(nCond > 0) {
				for(int n = 0; n < nCond; n++) {
					// a status of -1 is compared with '<' instead of '='
					if(qc1.getField(n).equalsIgnoreCase("status") && ((Integer)qc1.getValue(n)).intValue() == -1){ 
						sql = new StringBuffer()
							.append(sql)
							.append(" AND ").append(qc1.getField(n)).append(" < ?")
							.toString();
					}else{
						sql = new StringBuffer()
						.append(sql)
						.append(" AND ").append(qc1.getField(n)).append(" = ?")
						.toString();
					}
				}
			}
	       
			ps = conn.prepareStatement(sql);
			
			ps.setString(1, fromDate);
			ps.setString(2, toDate);

			if(nCond > 0) {
				for(int n = 0; n < nCond; n++) {
					Object value = qc1.getValue(n);
					if (value instanceof String) {
						ps.setString((n+3), (String)value);
					}else if (value instanceof Integer) {
						ps.setInt((n+3), ((Integer)value).intValue());
					}				 			
				}
			}
	
	    ResultSet rs = ps.executeQuery();
	    
	    // COUNT(*) always produces one row, whose first column is the number of matches.
	    if(rs.next()){
	    	result = rs.getInt(1);
	    }
			
			tx.commit();
			
    }catch(BfPersistenceException e){
      tx.rollback(e);
      throw new MxsDAOException(1007, e);      
    }catch(SQLException e){
      tx.rollback(e);
      throw new MxsDAOException(1010, e);      
    }finally{
      tx.close();
    }		
	
		return result;
		
	}
  
	/**
	 * Returns one page of message headers in the date range, ordered by msg_timestamp newest
	 * first. The page holds no content, no parts and no created/modified fields.
	 */
	private ArrayList findMessages(String fromDate, String toDate, 
		int start, int end, QueryCondition qc) 
		throws MxsDAOException {
					
		ArrayList list = new ArrayList();
				
    DBAgent tx = new DBAgent();
    try{
    	Connection conn = tx.open();
      
      PreparedStatement ps = null;
      String sql = _sqlSet[2];
      
      int nCond = qc.getSize();
      
      if(nCond > 0) {
				for(int n = 0; n < nCond; n++) {
					// a status of -1 is compared with '<' instead of '='
					if(qc.getField(n).equalsIgnoreCase("status") && ((Integer)qc.getValue(n)).intValue() == -1){ 
						sql = new StringBuffer()
							.append(sql)
							.append(" AND ").append(qc.getField(n)).append(" < ?")
							.toString();
					}else{
						sql = new StringBuffer()
						.append(sql)
						.append(" AND ").append(qc.getField(n)).append(" = ?")
						.toString();
					}
						
				}
			}
			
			// rows start..end (1-based, inclusive), newest first
			sql = new StringBuffer()
			.append(sql)
			.append(" ORDER BY msg_timestamp DESC LIMIT ? OFFSET ? - 1 ")
			.toString();
       
			ps = conn.prepareStatement(sql);
			
			ps.setString(1, fromDate);
			ps.setString(2, toDate);
			
			// n is declared outside the loop so that it equals nCond afterwards, which puts LIMIT
			// at n+3 and OFFSET at n+4. For example, two filters give dates at 1 and 2, filters at
			// 3 and 4, LIMIT at 5 and OFFSET at 6.
			int n = 0;
			if(nCond > 0) {
				for(n = 0; n < nCond; n++) {
					Object value = qc.getValue(n);
					if (value instanceof String) {
						ps.setString((n+3), (String)value);
					}else if (value instanceof Integer) {
						ps.setInt((n+3), ((Integer)value).intValue());
					}				 			
				}
			}
			
			// The page size is end - start + 1, and OFFSET is start - 1 in the SQL. For example,
			// start 11 and end 20 give LIMIT 10 OFFSET 10, which returns rows 11 through 20.
			int val = end - start + 1;
			
			ps.setInt(n+3, val);
			ps.setInt(n+4, start);

      ResultSet rs = ps.executeQuery();   			
      			
			while(rs.next()){
				String obid=rs.getString("obid");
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
			       
	      list.add(msg);
       			
			}
			
    	tx.commit();
    	
    }catch(BfPersistenceException e){
      tx.rollback(e);
      throw new MxsDAOException(1007, e);      
    }catch(SQLException e){
      tx.rollback(e);
      throw new MxsDAOException(1010, e);      
    }finally{
      tx.close();
    }
    
   return list;
	}
	  
	/**
	 * Updates one column of one message through the superclass, using this DAO's table name.
	 */
	public boolean updateObject(String obid, 
		String field, Object value) throws MxsDAOException {
		
		return super.updateObject(_tableName, obid, field, value);		
  	
	}
	  
	/**
	 * Runs in this order: the row update, then overwriting the stored file with the object's
	 * content, then the update of each part on the same connection, then a single commit. A file
	 * error (BfFileException) rolls back the row and part updates and is reported as 1008, the
	 * same code as a persistence error.
	 */
	public boolean updateObject(MxsObject obj) 
		throws MxsDAOException {
		
		if(!(obj instanceof EbMessageVO)){
  		throw new MxsDAOException(1005);
  	}
  	
  	EbMessageVO msg = (EbMessageVO)obj;
  	
  	BfFile msgFile = msg.getContent();
  	if(msgFile == null)
  		throw new MxsDAOException(1014);
  	  	
  	DBAgent tx = new DBAgent();              
    
    try{
      Connection conn = tx.open();
      PreparedStatement ps = null;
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
      
      // The file to overwrite is located by the path held in the value object, not the one read
      // back from the row.
      String orgPath = msg.getMessageFilePath();
			
			MxsFileManager fm = MxsFileManager.getInstance();
			fm.update(orgPath, msgFile);
			
			PartInfoPgsqlDAO pDAO = new PartInfoPgsqlDAO();      
      Iterator i = msg.getPartInfos().iterator();
      
      for(; i.hasNext(); ){    

				PartInfoVO partInfo = (PartInfoVO)i.next();
				// Each part is stamped with the message's modifier before its update joins this
				// transaction.
				partInfo.setModifiedBy(msg.getModifiedBy());				
				pDAO.updateObject(partInfo, conn);
				
			}
			
			tx.commit();
      
    }catch(BfFileException e){
			tx.rollback(e);
			throw new MxsDAOException(1008, e);
		}catch(BfPersistenceException e){
      tx.rollback(e);  
      throw new MxsDAOException(1008, e);
    }catch(SQLException e){
      tx.rollback(e);
      throw new MxsDAOException(1010, e);      
    }finally{
      tx.close();
    }      
    
    return true;
	}
	  

	/**
	 * Removes the message row, its part rows and their files; file deletion comes after the
	 * commit, so files are kept if the commit fails.
	 */
	public boolean deleteObject(MxsObject obj) 
		throws MxsDAOException {
  	
		if(!(obj instanceof EbMessageVO)){
  		throw new MxsDAOException(1005);
  	}
  	
  	EbMessageVO msg = (EbMessageVO)obj;
  	BfFile msgFile = msg.getContent();
  	if(msgFile == null)
  		throw new MxsDAOException(1014);
  	
  	DBAgent tx = new DBAgent();
    try{
    	Connection conn = tx.open();
      PreparedStatement ps = null;
      ps = conn.prepareStatement(_DELETE_MESSAGE_STATEMENT);
      
      ps.setString(1, msg.getObid());
      ps.executeUpdate();
      
  		QueryCondition qc = new QueryCondition();
  		// Part rows are removed through the inherited deleteObjects by matching PARENT_OBID to
  		// this message's obid.
  		qc.add("PARENT_OBID", msg.getObid());
  		deleteObjects(_subTableName, qc);
      tx.commit();
  		
  		MxsFileManager fm = MxsFileManager.getInstance();
  			
			// File paths come from the value object, so only part files listed in its part infos
			// are deleted from disk.
			fm.delete(msg.getMessageFilePath());
			
			Iterator i = msg.getPartInfos().iterator();
			
			while(i.hasNext()){
				PartInfoVO partInfo = (PartInfoVO)i.next();
				fm.delete(partInfo.getPartFilePath());
			}	
        
    }catch(BfPersistenceException e){
      tx.rollback(e);
      throw new MxsDAOException(1009, e);
    }catch(SQLException e){
      tx.rollback(e);
      throw new MxsDAOException(1010, e);      
    }finally{
      tx.close();
    }      
    
    return true;
	}  
}
