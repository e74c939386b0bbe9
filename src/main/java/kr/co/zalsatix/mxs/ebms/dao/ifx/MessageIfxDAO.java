/*
 * Stores and reads messages in the bf_mxs_message table, written in Informix SQL syntax, together
 * with their part rows in bf_mxs_part_info and the message content kept as a file through
 * MxsFileManager. An insert saves the content file first, then writes the message row and each
 * part on one DBAgent connection, and deletes the file again if the database work fails. Updates
 * and deletes touch the row, the part rows and the files in turn. Reads go through executeQuery,
 * which picks a query by sqlNo, appends conditions from a QueryCondition as bound parameters and
 * maps rows to EbMessageVO objects, merging joined part rows by obid. Each method that uses the
 * database opens its own DBAgent, commits on success, rolls back and rethrows an MxsDAOException
 * with a numeric code on failure, and closes the agent in finally.
 */
package kr.co.zalsatix.mxs.ebms.dao.ifx;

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
import kr.co.zalsatix.mxs.dao.oracle.PartInfoOracleDAO;
import kr.co.zalsatix.mxs.dto.PartInfoVO;
import kr.co.zalsatix.mxs.ebms.dto.EbMessageVO;
import kr.co.zalsatix.mxs.storage.EbmsFileSaveStrategy;
import kr.co.zalsatix.mxs.storage.MxsFileManager;
import kr.co.zalsatix.persistence.db.BfPersistenceException;
import kr.co.zalsatix.persistence.db.DBAgent;
import kr.co.zalsatix.persistence.file.BfFile;
import kr.co.zalsatix.persistence.file.BfFileException;

import org.apache.log4j.Logger;

public class MessageIfxDAO extends MxsDAO {
    private static final Logger _logger = Logger.getLogger(MessageIfxDAO.class);
    
    
	/**
	 * Table holding one row per message; its name is spliced into several statements below and
	 * passed to the superclass by updateObject(String, String, Object).
	 */
	private final String _tableName = "bf_mxs_message";
    /**
     * Part table, used by deleteObject to remove a message's parts by PARENT_OBID.
     */
    private final String _subTableName = "bf_mxs_part_info";
    /**
     * Twenty-four placeholders bound by insertObject in column order, from 1 for obid to 24 for
     * type; created_on, modified_by, modified_on and user_comment are not in this column list.
     */
    private final String _INSERT_MESSAGE_STATEMENT = 
		"INSERT INTO " + _tableName +
		" (obid, created_by, from_party_id, from_role, to_party_id, to_role, " +
		"conversation_id, service, serviceType, action, message_id, msg_timestamp, " +
		"ref_to_message_id, time_to_live, duplicate_elimination, sync_reply, ack_requested, " +
		"message_order, bound_for, cpa_id, content_type, status, message_file_path, type) " +
		"VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)";
    /**
     * The left outer join yields one row per part, or a single row with null part columns when the
     * message has no parts. Part columns are aliased (part_obid, part_content_type and so on) so
     * they don't clash with msg.* columns of the same name. The trailing WHERE 1=1 lets callers
     * append every condition with AND.
     */
    private final String _FIND_MESSAGE_WITH_PART_INFO_STATEMENT = 
		"SELECT msg.*,\t" +
		"      part.obid part_obid, part.created_by part_created_by,\t" +
		"      part.created_on part_created_on, part.modified_by part_modified_by,\t" +
		"      part.modified_on part_modified_on, part.parent_type,\t" +
		"      part.parent_obid, part.part_file_path,\t" +
		"      part.content_type part_content_type,\t" +
		"      part.content_transfer_encoding,\t" +
		"      part.content_id, part.content_description,\t" +
		"      part.schema_location, part.schema_version,\t" +
		"      part.schema_namespace, part.description, part.filename " +
		" FROM bf_mxs_message msg left outer join bf_mxs_part_info part " +
		" \tON msg.obid = part.parent_obid " +
		"  WHERE 1=1 ";
  
  	/**
  	 * Same column list as the part-info query, limited to messages that have a bf_mxs_retry row
  	 * with completed = 0; it also ends in a WHERE clause, so conditions are appended with AND.
  	 */
  	private final String _FIND_MESSAGE_RETRY_STATEMENT = 
  		"SELECT msg.*,\t" +
		"      part.obid part_obid, part.created_by part_created_by,\t" +
		"      part.created_on part_created_on, part.modified_by part_modified_by,\t" +
		"      part.modified_on part_modified_on, part.parent_type,\t" +
		"      part.parent_obid, part.part_file_path,\t" +
		"      part.content_type part_content_type,\t" +
		"      part.content_transfer_encoding,\t" +
		"      part.content_id, part.content_description,\t" +
		"      part.schema_location, part.schema_version,\t" +
		"      part.schema_namespace, part.description, part.filename " +
		" FROM bf_mxs_retry retry, \t\t" +
		"bf_mxs_message msg left outer join bf_mxs_part_info part ON msg.obid = part.parent_obid " +
		"  WHERE 1=1 AND retry.message_obid = msg.obid AND retry.completed = 0";
		
	/**
	 * Base for countObject, which appends the date range and any further conditions itself.
	 */
	private final String _FIND_MESSAGES_COUNT_BY_WHERE_STRING_STATEMENT = 
		"SELECT COUNT(*) CNT from " + _tableName  ;
	
	private final String _FIND_MESSAGES_BY_WHERE_STRING_STATEMENT = 
		"SELECT @FIRST_CONDITION@ obid, from_party_id, from_role, to_party_id, to_role, " +
		" conversation_id, service, servicetype, action, message_id, " +
		" msg_timestamp, ref_to_message_id, time_to_live, duplicate_elimination, " +
		" sync_reply, ack_requested, message_order, bound_for, cpa_id, " +
		" content_type, status, message_file_path, user_comment, type " +
		" FROM bf_mxs_message A " +
		"    WHERE msg_timestamp between TO_DATE (?, '%Y-%m-%d') " +
		"          AND TO_DATE (?, '%Y-%m-%d') + interval(1) day to day";

	/**
	 * No WHERE clause, so findMessage adds its first condition with WHERE and the rest with AND.
	 */
	private final String _FIND_MESSAGES_STATEMENT = "SELECT * FROM " + _tableName;
	
	// server monitor 용 - 오늘자 송수신 성공/실패 메세지 수를 구함
    private final String _COUNT_SEND_MESSAGE_FOR_MONITOR =
    	"\n SELECT SUM(DECODE(bound_for, 1, DECODE(status, 3, 1, 0), 0)) AS SEND_SUCCESS, " +
		"\n SUM(DECODE(bound_for, 1, DECODE(status, 3, 0, 1), 0)) AS SEND_FAIL, " +
		"\n SUM(DECODE(bound_for, 0, DECODE(status, 3, 1, DECODE(status, 4, 1, 0)))) AS RECV_SUCCESS, " +
		"\n SUM(DECODE(bound_for, 0, DECODE(status, 3, 0, DECODE(status, 4, 0, 1)))) AS RECV_FAIL " +
		"\n FROM bf_mxs_message\n" +
    	" WHERE msg_timestamp between TO_DATE (?, '%Y-%m-%d') and TO_DATE (?, '%Y-%m-%d')"
        + " + interval(1) day to day ";

	/**
	 * Indexed by sqlNo for 0 to 3: getMessagesWithParts uses 0 and 1, findMessages uses 2 and
	 * findMessage uses 3. Index 4 is never looked up by number; sqlNo 101 reaches
	 * countMessagesForMonitor, which reads the monitor statement field directly. Reordering the
	 * array changes which query each sqlNo runs.
	 */
	private String[] _sqlSet = 
		{
			_FIND_MESSAGE_WITH_PART_INFO_STATEMENT,
			_FIND_MESSAGE_RETRY_STATEMENT,
			_FIND_MESSAGES_BY_WHERE_STRING_STATEMENT,
			_FIND_MESSAGES_STATEMENT,
			// sqlNo 101 : 와치독 모니터 용
			_COUNT_SEND_MESSAGE_FOR_MONITOR
		};
	
	/**
	 * Twenty-five parameters: modified_by first, then the insert's message columns from
	 * from_party_id to type, then user_comment, with obid last as the key. modified_on takes the
	 * database's current time instead of a bound value, and obid and created_by are not changed.
	 */
	private final String _UPDATE_MESSAGE_STATEMENT = 
		"UPDATE " + _tableName + " SET " +
		"modified_by=?, modified_on = CURRENT YEAR TO FRACTION(5), from_party_id=?, from_role=?, " +
		"to_party_id=?, to_role=?, conversation_id=?, service=?, serviceType=?, action=?, " +
		"message_id=?, msg_timestamp=?, ref_to_message_id=?, time_to_live=?, duplicate_elimination=?, " +
		"sync_reply=?, ack_requested=?, message_order=?, bound_for=?, cpa_id=?, content_type=?, " +
		"status=?, message_file_path =?, type=?,  user_comment=? " +
		"WHERE obid=?";
	/**
	 * Removes only the message row; deleteObject removes the part rows separately.
	 */
	private final String _DELETE_MESSAGE_STATEMENT = 
		"DELETE FROM " + _tableName + " WHERE obid=?";
	
	// 일자를 기준으로 bf_mxs_message에서 데이터 지우기 	
    private String DELETE_MESSAGE_BY_DATE_STATEMENT =
    	"DELETE FROM " + _tableName + " WHERE created_on BETWEEN TO_DATE (?, '%Y-%m-%d')"
    		+ " AND TO_DATE (?, '%Y-%m-%d') + interval(1) day to day ";
	// 일자를 기준으로 bf_mxs_part_info에서 데이터 지우기 	
    private String DELETE_PARTINFO_BY_DATE_STATEMENT =
 	   		" DELETE FROM " +  "bf_mxs_part_info WHERE obid > ' ' AND parent_obid IN ( " +
 	   		"\t  SELECT obid FROM " + _tableName + " msg" +
 	   		"\t    WHERE msg.created_on BETWEEN TO_DATE (?, '%Y-%m-%d')" +
 	   		" AND TO_DATE (?, '%Y-%m-%d') + interval(1) day to day)";
 	   		
    /**
     * Saves the content file first so its path can be stored in the row, then inserts the row and
     * each part on one connection and commits once. Throws 1005 for a non-EbMessageVO, 1014 when
     * there is no content, 1012 when the file can't be saved, and 1006 or 1010 when the database
     * work fails; in the last two cases the saved file is deleted again. Returns true on success.
     */
    public boolean insertObject(MxsObject obj) throws MxsDAOException {
    	// need to validate input object(obj)
    	if (!(obj instanceof EbMessageVO)) 
    		throw new MxsDAOException(1005);
    	EbMessageVO msg = (EbMessageVO)obj;
    	
    	BfFile msgFile = msg.getContent();
    	if (msgFile == null) {
    		throw new MxsDAOException(1014);
    	}
    	
    	// save wrapping soap message file with using MxsFileManager instance
    	MxsFileManager fm = MxsFileManager.getInstance();
    	String msgFilePath = "";
    	try {
    		// The save strategy is built from the file manager's root directory and file count,
    		// and save returns the path that goes into the row.
    		EbmsFileSaveStrategy ebmsFss = new EbmsFileSaveStrategy(fm.getRootDir(), fm.getNumFiles());
    		msgFilePath = fm.save(msgFile, ebmsFss);
    	} catch (BfFileException e) {
    		throw new MxsDAOException(1012, e);
    	}
    	// The path is set on the VO before the insert so that parameter 23 reads it.
    	msg.setMessageFilePath(msgFilePath);
    	
    	
    	DBAgent tx = new DBAgent();
        try {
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
            
            // Parts go through PartInfoOracleDAO on this same connection, so tx.commit below
            // covers them together with the message row.
            PartInfoOracleDAO pDAO = new PartInfoOracleDAO();
            Iterator i = msg.getPartInfos().iterator();
            
            while (i.hasNext()) {
            	PartInfoVO partInfo = (PartInfoVO)i.next();
            	// Each part takes the message's creator and href type 0 before it is inserted.
            	partInfo.setCreatedBy(msg.getCreatedBy());
            	partInfo.setHrefType(0);
                pDAO.insertObject(partInfo, conn);
            }
            
            tx.commit();

        } catch (BfPersistenceException e) {
            tx.rollback(e);
            // Rolls back first, then removes the file saved above, since no committed row points
            // to it.
            fm.delete(msgFilePath);
            throw new MxsDAOException(1006, e);
        } catch (SQLException e) {
            tx.rollback(e);
            fm.delete(msgFilePath);
            throw new MxsDAOException(1010, e);
        } finally {
        	tx.close();
        }
        return true;
    }
    
    /**
     * Returns one message with its parts and content, or null when no row matches. Conditions are
     * built as in getMessagesWithParts on the joined query, and rows are read until a second
     * distinct obid appears. The content file is loaded through MxsFileManager from the stored
     * path.
     */
    public MxsObject findObject(QueryCondition qc) throws MxsDAOException {
    	_logger.debug("==> MessageOracleDAO, findObject(QueryCondition qc)");

        DBAgent tx = new DBAgent();
        
        EbMessageVO msg = null;
       
        try {
        	// get Connection from DBAgent instance
            Connection conn = tx.open();
            PreparedStatement ps = null;
            
            String sql = _FIND_MESSAGE_WITH_PART_INFO_STATEMENT;
            int nCond = qc.getSize();
            if (nCond > 0) {
                for (int n=0; n < nCond; n++) {
                	// Each condition becomes msg.<field> = ?, bound below in the same order at
                	// index n+1; field names go into the SQL text as given.
                	sql += " AND msg." + qc.getField(n) + " = ?";
                }
            }
            
            if (qc.hasInClause()) {
                // The in-clause and order-by texts are appended as they are and carry no bound
                // parameters.
                sql += " AND " + qc.getInClause();
            }

            if (qc.hasOrderByClause()) {
            	sql += " " + qc.getOrderByClause();
            }
            ps = conn.prepareStatement(sql);
           
            if (nCond > 0) {
                for (int n=0; n < nCond; n++) {
                    Object value = qc.getValue(n);
                    // Only String and Integer values are bound; the parameter index matches the
                    // condition's position.
                    if (value instanceof String) 
                        ps.setString(n+1, (String)value);
                    else if (value instanceof Integer) 
                        ps.setInt(n+1, ((Integer)value).intValue());
                }
            }
            
            ResultSet rs = ps.executeQuery();
            MxsFileManager fm = MxsFileManager.getInstance();
            
            String obid;
            
            HashMap map = new HashMap();
            // 무조건 1건만 가져오도록 한다
            int cnt = 0;
            // A message's columns repeat on the row of each of its parts. The first row creates
            // the VO and sets cnt to 1, and the next row whose obid is not in the map ends the
            // loop: with rows A, A, B the result is A with its two parts. Rows for A that come
            // after B are never read.
            while (rs.next()) {
            	obid = rs.getString("obid");
            	if (!map.containsKey(obid)) {
            		if(cnt == 1) {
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
		          	msg.setContent(fm.get(msgFilePath));
		          	msg.setUserComment(rs.getString("user_comment"));
		          	msg.setType(rs.getInt("type"));
		          	map.put(obid, msg);
		          	cnt++;
            	}
          	
                // part_obid is null on the left-join row of a message without parts, so no
                // PartInfoVO is added for it.
                String piObid = rs.getString("part_obid");
                if (piObid != null) {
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
	              	// msg is always the VO built for the first obid here, so every part read is
	              	// added to it.
	              	msg.addPartInfo(partInfo);
                }
            }
            
            tx.commit();
        } catch (BfPersistenceException e) {
            tx.rollback(e);
            throw new MxsDAOException(1007, e);
        } catch (SQLException e) {
            tx.rollback(e);
            throw new MxsDAOException(1010, e);
        } finally {
        	tx.close();
        }
        	
        _logger.debug("<== MessageOracleDAO, findObject(QueryCondition qc)");
        
        return msg;
    }

    /**
     * Backs sqlNo 3: runs SELECT * with the conditions joined by WHERE and then AND, and returns a
     * list holding the first matching row, or an empty list. Unlike the joined queries it reads no
     * parts, no content file, no user_comment and no type.
     */
    private ArrayList findMessage(QueryCondition qc) throws MxsDAOException {
    	_logger.debug("==> MessageOracleDAO, fineMessage");
    	// open transaction
        DBAgent tx = new DBAgent();
       
        ArrayList list = new ArrayList();
        
        try {
        	// get Connection from DBAgent instance
            Connection conn = tx.open();
            PreparedStatement ps = null;
            String sql = _sqlSet[3];
            
            // 첫 조건은 WHERE, 이후 조건은 AND로 붙인다
            String WHERE_OR_AND = " WHERE ";
            
            int nCond = qc.getSize();
            if (nCond > 0) {
                for (int n=0; n < nCond; n++) {
                	// The first pass writes WHERE and then switches to AND; with conditions obid
                	// and status the SQL ends in WHERE obid = ? AND status = ?.
                	sql += WHERE_OR_AND + qc.getField(n) + " = ?";
                	WHERE_OR_AND = " AND ";
                }
            }
            
            ps = conn.prepareStatement(sql);
           
            if (nCond > 0) {
                for (int n=0; n < nCond; n++) {
                    Object value = qc.getValue(n);
                    if (value instanceof String) 
                        ps.setString(n+1, (String)value);
                    else if (value instanceof Integer) 
                        ps.setInt(n+1, ((Integer)value).intValue());
                }
            }
            
            ResultSet rs = ps.executeQuery();
            // Only the first row is mapped; any further matches are ignored.
            if (rs.next()) {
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

        } catch (BfPersistenceException e) {
            tx.rollback(e);
            throw new MxsDAOException(1007, e);
        } catch (SQLException e) {
            tx.rollback(e);
            throw new MxsDAOException(1010, e);
        } finally {
        	tx.close();
        }
        _logger.debug("<== MessageOracleDAO, fineMessage(QueryCondition qc)");
        return list;
    }
    
    /**
     * Accepts only sqlNo 100 with exactly two condition values, the from and to dates as
     * yyyy-MM-dd Strings, and deletes the messages created in that range; anything else raises
     * 1016. The field names of the two conditions are ignored.
     */
    public int executeUpdate(int sqlNo, QueryCondition wcQC) throws MxsDAOException {
		if (sqlNo == 100 && wcQC.getSize() == 2) {
			return deleteMsgByDate((String) wcQC.getValue(0), (String) wcQC.getValue(1));
		} else
			throw new MxsDAOException(1016);
	}
   
    /**
     * Deletes the parts and then the messages created between fDate and the end of lDate under one
     * commit, and returns the number of message rows deleted. Failures come back as 1009 or 1010.
     */
    private int deleteMsgByDate(String fDate , String lDate) throws MxsDAOException {
    	int ret = -1;
    	DBAgent tx = new DBAgent();
        
        try {
            Connection conn = tx.open();
            PreparedStatement ps = null;

            // bf_mxs_part_info 테이블의 데이터 지우기
            String sql = this.DELETE_PARTINFO_BY_DATE_STATEMENT;
            // Parts must go first: this statement finds their parent messages by created_on
            // through a subquery on the message table, which would match nothing once those
            // messages were gone.
            ps = conn.prepareStatement(sql);
            ps.setString(1, fDate);
            ps.setString(2, lDate);
            ret = ps.executeUpdate();
            ps.close();
            
            // bf_mxs_message 테이블의 데이터 지우기
            sql = this.DELETE_MESSAGE_BY_DATE_STATEMENT;
            ps = conn.prepareStatement(sql);
            ps.setString(1, fDate);
            ps.setString(2, lDate);
            // ret is overwritten here, so the method returns the message count only, not the part
            // count.
            ret = ps.executeUpdate();
            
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
        
        return ret;
    }
    
    /**
     * Dispatch by sqlNo: 0 returns messages with their parts, 1 returns retry messages, 2 returns
     * a page by date range, 3 returns a
     * single message row, and 101 returns today's monitor counts. Any other number raises error
     * 1016.
     */
    public ArrayList executeQuery(int sqlNo, QueryCondition qc)
            throws MxsDAOException {
    	// getMessagesWithParts indexes _sqlSet directly with sqlNo, so only 0 and 1 may take this
    	// branch.
    	if (sqlNo == 0 || sqlNo == 1)
    		return getMessagesWithParts(sqlNo, qc);
    	else if (sqlNo == 2) {
    		// For sqlNo 2 the first four values are positional: 0 is the from date, 1 the to date,
    		// 2 the start row and 3 the end row as Integers. Their field names are ignored, and
    		// values from index 4 on are copied into qc1 as extra conditions. With start 11 and
    		// end 20, findMessages returns rows 11 to 20.
    		QueryCondition qc1 = new QueryCondition();
	        int nCond = qc.getSize();
	        String fromDate = "";
	        String toDate = "";
	        int start = 0, end = 0;
	        if (nCond >= 4) {
	        	fromDate = (String)qc.getValue(0);
	        	toDate = (String)qc.getValue(1);
	        	start = ((Integer)qc.getValue(2)).intValue();
	        	end = ((Integer)qc.getValue(3)).intValue();
	        	
	        	for (int n=0; n < nCond-4; n++) {
	            	qc1.add(qc.getField(n+4), qc.getValue(n+4));
	            }
	        	return findMessages(fromDate, toDate, start, end, qc1);
	        }
	        
	        // Fewer than four values yields an empty list without touching the database.
	        return new ArrayList<EbMessageVO>();
    	}
    	else if (sqlNo ==3)
    		return findMessage(qc);
    	else if (sqlNo ==101)
    		return countMessagesForMonitor();
    	else
    		throw new MxsDAOException(1016);
    }
    
    /**
     * Returns the matching messages (sqlNo 0), or those that have an uncompleted retry entry
     * (completed = 0) (sqlNo 1), each with all of its parts and its content.
     */
    private ArrayList getMessagesWithParts(int sqlNo, QueryCondition qc)
		throws MxsDAOException {
    	// Maps obid to the VO being filled, so the repeated message columns of the joined rows
    	// build one VO per message and each row only adds its part.
    	HashMap map = new HashMap();

    	DBAgent tx = new DBAgent();

        try {
            Connection conn = tx.open();
            PreparedStatement ps = null;
            
            
            // Index 0 is the plain join and 1 the retry join; both end in a WHERE clause, so every
            // condition is added with AND.
            String sql = _sqlSet[sqlNo];
            int nCond = qc.getSize();
            if (nCond > 0) {
                for (int n=0; n < nCond; n++) {
                	sql += " AND msg." + qc.getField(n) + " = ?";
                }
            }
            
            if (qc.hasInClause()) {
                sql += " AND " + qc.getInClause();
            }

            if (qc.hasOrderByClause()) {
            	sql += " " + qc.getOrderByClause();
            }
            ps = conn.prepareStatement(sql);
           
            if (nCond > 0) {
                for (int n=0; n < nCond; n++) {
                    Object value = qc.getValue(n);
                    if (value instanceof String) 
                        ps.setString(n+1, (String)value);
                    else if (value instanceof Integer) 
                        ps.setInt(n+1, ((Integer)value).intValue());
                }
            }
            ResultSet rs = ps.executeQuery();
            MxsFileManager fm = MxsFileManager.getInstance();
            
            String obid;
            int num = 0;
            EbMessageVO msg = null;
            // A message without parts comes back as one row with null part columns and still
            // yields a VO, just with no part added.
            while (rs.next()) {
            	obid = rs.getString("obid");
            	msg = (EbMessageVO)map.get(obid);
            	if (msg == null) {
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
		          	// Content is read from the stored file path once per message, when its VO is
		          	// first created, not once per part row.
		          	msg.setContent(fm.get(msgFilePath));
		          	msg.setType(rs.getInt("type"));
		          	map.put(obid, msg);
            	}
          	
                String piObid = rs.getString("part_obid");
                if (piObid != null) {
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
                num ++;
            }
            tx.commit();

        } catch (BfPersistenceException e) {
            tx.rollback(e);
            throw new MxsDAOException(1007, e);
        } catch (SQLException e) {
            tx.rollback(e);
            throw new MxsDAOException(1010, e);
        } finally {
        	tx.close();
        }
        
        // The list is built from HashMap values, so its order follows neither the rows nor any
        // ORDER BY clause appended above.
        return new ArrayList(map.values());
    }
	
	// server monitor 용 - 오늘자 송수신 성공/실패 메세지 수를 구함
	private ArrayList countMessagesForMonitor() throws MxsDAOException{
		
		// Counts today's messages by direction and outcome in one aggregate row. Rows with
		// bound_for 1 are sends, with status 3 counted as success and any other status as failure;
		// rows with bound_for 0 are receives, with status 3 or 4 counted as success. Rows with
		// other bound_for values count in neither. Both parameters are today's date, so the range
		// runs from today 00:00 to tomorrow 00:00.
		PreparedStatement ps = null;
		ResultSet rs = null;
		
		ArrayList ret = new ArrayList();
		
		DBAgent tx = new DBAgent();
		SimpleDateFormat sdfDate = new SimpleDateFormat("yyyy-MM-dd");
		
		try {
			Connection c = tx.open();
			String sql = this._COUNT_SEND_MESSAGE_FOR_MONITOR;
			
			ps = c.prepareStatement(sql);
			
			ps.setString(1, sdfDate.format(new Date()));
			ps.setString(2, sdfDate.format(new Date()));
			
			rs = ps.executeQuery();
			
			// Its four sums go into the extensions of an otherwise empty EbMessageVO under
			// lowercase keys. A sum over no matching rows is SQL NULL, which getInt reads as 0.
			while (rs.next()) { 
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
		} catch (BfPersistenceException e) {
			tx.rollback(e);
            throw new MxsDAOException(1006, e);
		} catch (java.sql.SQLException e) {
			tx.rollback(e);
			throw new MxsDAOException(1010, e);				
		} finally {
			// The result set and statement may already be closed above; errors from closing them
			// again are ignored.
			try { 
				if(rs != null)
					rs.close();
				if(ps != null)
					ps.close();
			} catch (Exception e) {				
			}
			tx.close();
		}
		return ret;
	}
    
    /**
     * Same as executeQuery with sqlNo 0: all matching messages with their parts and content.
     */
    public ArrayList findObjects(QueryCondition qc) throws MxsDAOException {
        return executeQuery(0, qc);
    }

    /**
     * 기간(from, to)과 추가 조건으로 message의 count를 구한다.
     */
    public int countObject(QueryCondition qc) throws MxsDAOException {
        // Values 0 and 1 are the from and to dates, and any further values become extra
        // conditions. With fewer than two values both dates stay empty strings and are still
        // bound. Returns the COUNT(*) value, or 0 if no row comes back.
        int result = 0;
	    
        // open transaction
        DBAgent tx = new DBAgent();
        try {
            QueryCondition qc1 = new QueryCondition();
	        int nCond = qc.getSize();
	        String fromDate = "";
	        String toDate = "";
	        if (nCond >= 2) {
	        	fromDate = (String)qc.getValue(0);
	        	toDate = (String)qc.getValue(1);
	        	
	        	for (int n=0; n < nCond-2; n++) {
	            	qc1.add(qc.getField(n+2), qc.getValue(n+2));
	            }
	        }
	       
            // get Connection from DBAgent instance
            Connection conn = tx.open();
            PreparedStatement ps = null;
            String sql = _FIND_MESSAGES_COUNT_BY_WHERE_STRING_STATEMENT;
            
            // This date range is the same one findMessages uses, so with equal conditions the
            // count and the pages cover the same rows.
            sql = sql + " WHERE msg_timestamp between TO_DATE (?, '%Y-%m-%d') " 
            	+ " and TO_DATE (?, '%Y-%m-%d') + interval(1) day to day ";
            		
            nCond = qc1.getSize();
            if (nCond > 0) {
                // A status condition whose value is -1 is written as status < ? and still bound
                // with -1, so it selects status values below -1; every other condition uses =. A
                // status value must be an Integer here, or the cast fails.
                for (int n=0; n < nCond; n++) {
                	// status가 -1이면 '<' 비교를 사용한다
                	if (qc1.getField(n).equalsIgnoreCase("status") 
                			&& ((Integer)qc1.getValue(n)).intValue() == -1)
                		sql = sql + " AND " + qc1.getField(n) + " < ?";
                	else
                		sql = sql + " AND " + qc1.getField(n) + " = ?";
                }
            }
            
            ps = conn.prepareStatement(sql);
            // The dates take parameters 1 and 2, so extra conditions are bound from index n+3.
            ps.setString(1, fromDate);
            ps.setString(2, toDate);
           
            if (nCond > 0) {
                for (int n=0; n < nCond; n++) {
                    Object value = qc1.getValue(n);
                    if (value instanceof String) 
                        ps.setString(n+3, (String)value);
                    else if (value instanceof Integer) 
                        ps.setInt(n+3, ((Integer)value).intValue());
                }
            }
            ResultSet rs = ps.executeQuery();
            
            if (rs.next()) {
            	result = rs.getInt(1);
            }
            
            tx.commit();

        } catch (BfPersistenceException e) {
            tx.rollback(e);
            throw new MxsDAOException(1007, e);
        } catch (SQLException e) {
            tx.rollback(e);
            throw new MxsDAOException(1010, e);
        } finally {
        	tx.close();
        }
       
        return result;
    }
    
    /**
     * Returns one page of messages between the two dates, without parts or content. The database
     * is asked for the first end rows, and rows before position start are skipped here. An end of
     * 0 removes the limit, and a start of 0 or 1 keeps every row.
     */
    private ArrayList findMessages(String fromDate, String toDate, int start, int end, QueryCondition qc)
	throws MxsDAOException {
		ArrayList list = new ArrayList();
		// open transaction
		DBAgent tx = new DBAgent();
		String topCondition = "";
		
		try {
			// get Connection from DBAgent instance
			Connection conn = tx.open();
			PreparedStatement ps = null;
			
			String sql = _sqlSet[2];
			
			int nCond = qc.getSize();
			if (nCond > 0) {
				for (int n=0; n < nCond; n++) {
					// status가 -1이면 '<' 비교를 사용한다
					if (qc.getField(n).equalsIgnoreCase("status") 
							&& ((Integer)qc.getValue(n)).intValue() == -1)
						sql = sql + " AND " + qc.getField(n) + " < ?";
					else
						sql = sql + " AND " + qc.getField(n) + " = ?";
				}
			}
			
			// FIRST n goes right after SELECT; with end 20 the statement begins SELECT FIRST 20
			// obid, and so on.
			if(end != 0)
				topCondition = new StringBuffer().append(" FIRST ").append(end).toString();
			
			// use firstCondition
			sql = sql.replaceAll("@FIRST_CONDITION@", topCondition);
			
			ps = conn.prepareStatement(sql);
			ps.setString(1, fromDate);
			ps.setString(2, toDate);
			
			int n = 0;
			if (nCond > 0) {
				for (n=0; n < nCond; n++) {
					Object value = qc.getValue(n);
					if (value instanceof String) 
						ps.setString(n+3, (String)value);
					else if (value instanceof Integer) 
						ps.setInt(n+3, ((Integer)value).intValue());
				}
			}
			
			ResultSet rs = ps.executeQuery();
			
			EbMessageVO msg;
			// start 이전의 행은 건너뛴다
			int cnt = 0;
			while (rs.next()) {
				// cnt is raised before the test, so with start 11 rows 1 to 10 are skipped and row
				// 11 is the first one kept. The statement has no ORDER BY, so the order of rows
				// across pages is whatever the database returns.
				if (++cnt < start)
					continue;
				
				String obid = rs.getString("obid");
				
				// Only columns in the statement's select list are read; created_by, created_on and
				// the modified columns are not among them.
				msg = new EbMessageVO(obid);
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
			
		} catch (BfPersistenceException e) {
			tx.rollback(e);
			throw new MxsDAOException(1007, e);
		} catch (SQLException e) {
			tx.rollback(e);
			throw new MxsDAOException(1010, e);
		} finally {
			tx.close();
		}
		
		return list;
	}
	
	/**
	 * Sets one column of the message row with the given obid through the superclass, with this
	 * DAO's table name filled in.
	 */
	public boolean updateObject(String obid, String field, Object value) throws MxsDAOException {
		return super.updateObject(_tableName, obid, field, value);
	}
	
    /*
     * message 하나를 update한다.
     * update 범위는
     * 1) message table
     * 2) partInfo table
     * 3) file system
     */
    public boolean updateObject(MxsObject obj) throws MxsDAOException {
    	// need to validate input object(obj)
    	if (!(obj instanceof EbMessageVO)) 
    		throw new MxsDAOException(1005);
    	EbMessageVO msg = (EbMessageVO)obj;
    	
    	// get content of message to be updated.
    	BfFile msgFile = msg.getContent();
    	// Content is required because the file at the stored message path is overwritten with it
    	// after the row update.
    	if (msgFile == null) {
    		throw new MxsDAOException(1014);
    	}
    	
    	DBAgent tx = new DBAgent();
        try {
            Connection conn = tx.open();
            PreparedStatement ps = null;
            // The row is updated first, and the message_file_path written here is the same path at
            // which the content file is then replaced.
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
            
            /*
             * message content를 교체해야 한다.	
             */
        	String orgPath = msg.getMessageFilePath();
        	MxsFileManager fm = MxsFileManager.getInstance();
        	// A BfFileException from this call rolls back the row update and is reported as 1008,
        	// the same code as a persistence error.
        	fm.update(orgPath, msgFile);

          	/*
          	 * 이제, part info들을 update해야 한다.
          	 */
          	PartInfoOracleDAO pDAO = new PartInfoOracleDAO();
            // Each part in the VO's list is updated on the same connection and stamped with the
            // message's modifier; only the parts held in that list are touched here.
            Iterator i = msg.getPartInfos().iterator();
            while (i.hasNext()) {
                PartInfoVO partInfo = (PartInfoVO)i.next();
                partInfo.setModifiedBy(msg.getModifiedBy());
                pDAO.updateObject(partInfo, conn);
            }
            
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
        return true;
    }
    
    /**
     * Deletes the message row and its part rows, commits, then deletes the message file and each
     * part's file. Content must be present (1014), although the file deletes use only the stored
     * paths. Other failures come back as 1005, 1009 or 1010.
     */
    public boolean deleteObject(MxsObject obj) throws MxsDAOException {
    	// need to validate input object(obj)
    	if (!(obj instanceof EbMessageVO)) 
    		throw new MxsDAOException(1005);
    	EbMessageVO msg = (EbMessageVO)obj;
    	
    	BfFile msgFile = msg.getContent();
    	if (msgFile == null) {
    		throw new MxsDAOException(1014);
    	}
    	
    	DBAgent tx = new DBAgent();
        try {
            Connection conn = tx.open();
            PreparedStatement ps = null;
            ps = conn.prepareStatement(_DELETE_MESSAGE_STATEMENT);
            ps.setString(1, msg.getObid());
            ps.executeUpdate();
            
            // PartInfo에서 해당 row를 삭제한다.
            QueryCondition qc = new QueryCondition();
            // Part rows are matched by PARENT_OBID and deleted through the inherited deleteObjects
            // on the part table, before the commit below.
            qc.add("PARENT_OBID", msg.getObid());
            deleteObjects(_subTableName, qc);
            tx.commit();
            
        	/**
        	 * message의 file을 삭제한다.
        	 */
        	MxsFileManager fm = MxsFileManager.getInstance();
        	// File deletes run only after the commit, so a failed commit leaves rows and files.
        	fm.delete(msg.getMessageFilePath());

            /**
          	 * 이제, part info들을 삭제해야 한다.
          	 */
            Iterator i = msg.getPartInfos().iterator();
            // Part files are deleted by the paths held in the VO's part list, so parts that were
            // not loaded into it keep their files.
            while (i.hasNext()) {
                PartInfoVO partInfo = (PartInfoVO)i.next();
                fm.delete(partInfo.getPartFilePath());
            }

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
