/*
 * Stores and reads ebMS message records in a DB2 message table and its part-info table. Each
 * message body is kept as a file through MxsFileManager, and the row holds only the file's path.
 * An insert saves the body file first, then writes the message row and its part rows on one
 * DBAgent connection, and deletes the file again if the database work fails. Reads go through
 * executeQuery, which picks a query by sqlNo, appends "field = ?" conditions from a
 * QueryCondition, binds the condition values in the same order and folds left-joined part rows
 * into message objects by obid. Date-range queries take YYYY-MM-DD strings and cover the first day
 * through midnight after the last day.
 */
package kr.co.zalsatix.mxs.ebms.dao.db2;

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
import kr.co.zalsatix.mxs.dao.db2.PartInfoDB2DAO;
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
 * Every method that touches the database creates its own DBAgent and closes it in a finally block,
 * so no connection or transaction is kept between calls. The SQL strings below are the only
 * instance state.
 */
public class MessageDB2DAO extends MxsDAO {
	
	private static final Logger _logger = Logger.getLogger(MessageDB2DAO.class);
	
	private final String _tableName = "bf_mxs_message";	
	/**
	 * Part rows point at their message through parent_obid, which the joins and the part deletes
	 * below all use.
	 */
	private final String _subTableName = "bf_mxs_part_info";
	
	/**
	 * The column list and the 24 placeholders are in the order insertObject binds them. Adding a
	 * column means changing both this list and the setter indices there.
	 */
	private final String _INSERT_MESSAGE_STATEMENT =
	    "INSERT INTO "+ _tableName +" (" +
	                    "obid, created_by, from_party_id, from_role, " +
	                    "to_party_id, to_role, " +
	                    "conversation_id, service, serviceType, " +
	                    "action, message_id, msg_timestamp, " +
	                    "ref_to_message_id, time_to_live, " +
	                    "duplicate_elimination, sync_reply, " +
	                    "ack_requested, message_order, " +
	                    "bound_for, cpa_id, " +
	                    "content_type, status, " +
	                    "message_file_path, type" +
	                    ") VALUES ("+
	                    "?, ?, ?, ?, " +
	                    "?, ?, " +
	                    "?, ?, ?, " +
	                    "?, ?, ?, " +
	                    "?, ?, " +
	                    "?, ?, " +
	                    "?, ?, " +
	                    "?, ?, " +
	                    "?, ?, " +
	                    "?, ?)";	
		
	/**
	 * Part columns whose names also occur in the message table are aliased with a part_ prefix.
	 * This lets the row readers fetch both the message's and the part's obid, created_by and
	 * content_type by name from the same row. The left outer join yields one row per part, or a
	 * single row with null part columns for a message that has no parts. There is no WHERE clause
	 * here; callers append their own.
	 */
	private final String _FIND_MESSAGE_WITH_PART_INFO_STATEMENT =
		"SELECT msg.*, " +
			  "part.obid part_obid, part.created_by part_created_by, " +
			  "part.created_on part_created_on, part.modified_by part_modified_by, " +
			  "part.modified_on part_modified_on, part.parent_type, " +
			  "part.parent_obid, part.part_file_path, " +
			  "part.content_type part_content_type, " +
			  "part.content_transfer_encoding, " +
			  "part.content_id, part.content_description, " +
			  "part.schema_location, part.schema_version, " +
			  "part.schema_namespace, part.description, part.filename " +
		"FROM "+ _tableName +" msg left outer join "+ _subTableName +" part " +
		"on msg.obid = part.parent_obid ";
	
	/**
	 * Before joining the parts, the inner select keeps only messages that have a bf_mxs_retry row
	 * with completed = 0, so the outer query sees the same columns as the plain part join. The
	 * trailing WHERE 1=1 lets getMessagesWithParts append every condition with AND.
	 */
	private final String _FIND_MESSAGE_RETRY_STATEMENT =
		"SELECT msg.*, " +
			  "part.obid part_obid, part.created_by part_created_by, " +
			  "part.created_on part_created_on, part.modified_by part_modified_by, " +
			  "part.modified_on part_modified_on, part.parent_type, " +
			  "part.parent_obid, part.part_file_path, " +
			  "part.content_type part_content_type, " +
			  "part.content_transfer_encoding, " +
			  "part.content_id, part.content_description, " +
			  "part.schema_location, part.schema_version, " +
			  "part.schema_namespace, part.description, part.filename " +
		"FROM (   SELECT A.* FROM "+ _tableName +" A, bf_mxs_retry B  " +
		  			    "WHERE B.message_obid = A.obid AND B.completed = 0" +
		  	") msg left outer join "+ _subTableName +" part " +
		  	" ON msg.obid = part.parent_obid WHERE 1=1 ";	
			
	/**
	 * countObject appends the msg_timestamp range and any further column conditions to this.
	 */
	private final String _FIND_MESSAGES_COUNT_BY_WHERE_STRING_STATEMENT =			
			"SELECT COUNT(*) CNT from "+_tableName;
	
	private final String _FIND_MESSAGES_BY_WHERE_STRING_STATEMENT = 
		"SELECT LINE, obid, from_party_id, from_role, to_party_id, to_role, " +
		" conversation_id, service, servicetype, action, message_id, " +
		" msg_timestamp, ref_to_message_id, time_to_live, duplicate_elimination, " +
		" sync_reply, ack_requested, message_order, bound_for, cpa_id, " +
		" content_type, status, message_file_path, user_comment, type " +
		" FROM ( "+
		"   SELECT /*+ INDEX_DESC(A BF_MXS_MESSAGE_IDX2)*/ ROW_NUMBER() OVER() LINE, A.* "+		  
		"     FROM "+_tableName+" A "+
		 "     WHERE msg_timestamp between TO_DATE (CAST(? AS VARCHAR(10)), 'YYYY-MM-DD') "+
         "          AND TO_DATE (CAST(? AS VARCHAR(10)) , 'YYYY-MM-DD') + 1 DAYS"
		 ;
	/**
	 * Returns one row of four sums over the rows in the bound date range. Rows with bound_for 1
	 * count as SEND_SUCCESS when status is 3 and as SEND_FAIL otherwise. Rows with bound_for 0
	 * count as RECV_SUCCESS when status is 3 or 4 and as RECV_FAIL otherwise. The RECV expressions
	 * have no outer ELSE, so other bound_for values give NULL there, which SUM ignores.
	 */
	private final String _COUNT_SEND_MESSAGE_FOR_MONITOR =
		"\n SELECT SUM(case bound_for when 1 then (case status when 3 then 1 else 0 end) else 0 end) AS SEND_SUCCESS, \n"
		+" SUM(case bound_for when 1 then (case status when 3 then 0 else 1 end) else 0 end) AS SEND_FAIL, \n"
		+" SUM(case bound_for when 0 then (case status when 3 then 1 else (case status when 4 then 1 else 0 end) end) end) AS RECV_SUCCESS, \n"
		+" SUM(case bound_for when 0 then (case status when 3 then 0 else (case status when 4 then 0 else 1 end) end) end) AS RECV_FAIL \n"
		+" FROM "+_tableName+"\n"
		+" WHERE msg_timestamp between TO_DATE (CAST(? AS VARCHAR(10)), 'YYYY-MM-DD') "+
       	 "          AND TO_DATE (CAST(? AS VARCHAR(10)) , 'YYYY-MM-DD') + 1 DAYS";
	
	
	/**
	 * findMessage appends its own WHERE and equality conditions to this.
	 */
	private final String _FIND_MESSAGES_STATEMENT = "SELECT * FROM "+ _tableName;	
	
	/**
	 * Callers pick statements by position in this array: 0 and 1 in getMessagesWithParts, 3 in
	 * findMessage. Reordering the entries changes which SQL those methods run.
	 */
	private String[] _sqlSet = {
			_FIND_MESSAGE_WITH_PART_INFO_STATEMENT,
			_FIND_MESSAGE_RETRY_STATEMENT,
			_FIND_MESSAGES_BY_WHERE_STRING_STATEMENT,
			_FIND_MESSAGES_STATEMENT,		
			_COUNT_SEND_MESSAGE_FOR_MONITOR,
	};	

	
	/**
	 * Has 25 placeholders: the 24 column values in the order updateObject binds them, then obid at
	 * 25. modified_on is set by the database clock, not bound.
	 */
	private final String _UPDATE_MESSAGE_STATEMENT =
        "UPDATE "+ _tableName +
        " SET " +
        "modified_by=?, modified_on = CURRENT_TIMESTAMP, from_party_id=?, from_role=?, to_party_id=?, to_role=?, " +
        "conversation_id=?, service=?, " +
        "serviceType=?, action=?, message_id=?, " +
        "msg_timestamp=?, ref_to_message_id=?, time_to_live=?, duplicate_elimination=?, " +
        "sync_reply=?, ack_requested=?, message_order=?, " +
        "bound_for=?, cpa_id=?, content_type=?, " +
        "status=?, message_file_path =?, type=?,  user_comment=? " +
        "WHERE obid=?";	
	
	/**
	 * Removes only the message row; deleteObject removes the part rows in a separate step.
	 */
	private final String _DELETE_MESSAGE_STATEMENT =
        "DELETE FROM "+ _tableName +" WHERE obid=?";
		
	/**
	 * Selects rows by created_on rather than msg_timestamp, and deleteMsgByDate runs it after the
	 * part delete.
	 */
	private String DELETE_MESSAGE_BY_DATE_STATEMENT =
			"DELETE FROM "+ _tableName +
			" WHERE created_on between TO_DATE (CAST(? AS VARCHAR(10)), 'YYYY-MM-DD') "+
            "          AND TO_DATE (CAST(? AS VARCHAR(10)) , 'YYYY-MM-DD') + 1 DAYS";	
	
	/**
	 * Finds parts by their parent. The subquery picks messages in the same created_on range, so
	 * this must run while those message rows still exist.
	 */
	private String DELETE_PARTINFO_BY_DATE_STATEMENT =
		" DELETE FROM "+ _subTableName +" part WHERE obid > ' ' AND parent_obid IN ( "+
		  " SELECT obid FROM "+ _tableName +" msg"+
		    " WHERE msg.created_on between TO_DATE (CAST(? AS VARCHAR(10)), 'YYYY-MM-DD') "+
            "          AND TO_DATE (CAST(? AS VARCHAR(10)) , 'YYYY-MM-DD') + 1 DAYS)"
	      ;
	
	public MessageDB2DAO() {
		
		super();
	}

	/**
	 * message, message part information 를  table 에 insert 한다.
	 * 1. Message 에 본문은 파일로 저장한다.
	 * 2. 1 트랜잭션 경계 안에서 처리한다.
	 * 
	 * @param obj
	 * @return
	 * @throws MxsDAOException
	 */	
	public boolean insertObject(MxsObject obj) throws MxsDAOException {
		 // Only an EbMessageVO is accepted (1005), and it must carry a body file (1014). Both
		 // checks fail before any file or row is written.
		 if (!(obj instanceof EbMessageVO)) 
		        throw new MxsDAOException(1005);

		EbMessageVO msg = (EbMessageVO) obj;
		
		BfFile msgFile = msg.getContent();		
        if (msgFile == null) 
            throw new MxsDAOException(1014);
        
        // The body is saved first so that its path can go into the row. The save strategy is built
        // from the manager's root directory and file count. A save error becomes 1012, and no
        // database work is done.
        MxsFileManager fm = MxsFileManager.getInstance();
        String msgFilePath = "";
        
        try {
        	EbmsFileSaveStrategy ebmsFss = 
        		new EbmsFileSaveStrategy(fm.getRootDir(), fm.getNumFiles());
        	msgFilePath = fm.save(msgFile, ebmsFss);
        } catch (BfFileException e) {        	
        	throw new MxsDAOException(1012, e);
        }
        
        // The path is stored on the caller's VO, so the object carries it after the call, and
        // parameter 23 reads it back from there.
        msg.setMessageFilePath(msgFilePath);
              
        // If the message row or any part row fails, the whole connection's work is rolled back, so
        // no message is left without its parts.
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
          
            // Parts are inserted through PartInfoDB2DAO on this same connection, so they join the
            // open transaction. Each part first takes the message's creator and gets href type 0.
            PartInfoDB2DAO pDAO = new PartInfoDB2DAO();       
           
            // With an empty part list, only the message row is inserted.
            Iterator i = msg.getPartInfos().iterator();
            while (i.hasNext() ) {
            	PartInfoVO partInfo = (PartInfoVO) i.next(); 
            	partInfo.setCreatedBy(msg.getCreatedBy());
            	partInfo.setHrefType(0);
            	pDAO.insertObject(partInfo, conn);
            } 

            tx.commit();

        } catch (BfPersistenceException e) {
        	// On failure the transaction is rolled back and the body file saved above is deleted,
        	// so the file does not outlive the rolled-back row. The error is then rethrown as 1006
        	// for persistence errors or 1010 for SQL errors.
        	tx.rollback(e);           
            fm.delete(msgFilePath);
            throw new MxsDAOException(1006, e);
        
        } catch (SQLException e) {
        	tx.rollback(e);
            fm.delete(msgFilePath);
            throw new MxsDAOException(1010, e);
            
        } finally {
        	// Runs on every path, after the commit as well as after the rethrows.
        	tx.close();            
        }
        
        return true;
	}

	/**
	 * message, message_part_info 를  조회한다.	 
	 * 
	 * @param qc
	 * @return
	 * @throws MxsDAOException
	 */
	public MxsObject findObject(QueryCondition qc) throws MxsDAOException {
		// Returns at most one message with its parts and its loaded body, or null when no row
		// matches. The conditions are ANDed equality tests on msg columns.
		_logger.debug("==> MessageOracleDAO, findObject(QueryCondition qc)");
		DBAgent tx = new DBAgent();
		EbMessageVO msg = null;
        
        try {
            Connection conn = tx.open();
            PreparedStatement ps = null;

            String sql = _FIND_MESSAGE_WITH_PART_INFO_STATEMENT;

            // The first condition is joined with WHERE and each later one with AND. An IN clause
            // continues the same chain, and an ORDER BY clause from the condition goes last. For
            // example, with the fields status and type the SQL ends in WHERE msg.status = ? AND
            // msg.type = ?.
            String WHERE_OR_AND = " WHERE ";

            int nCond = qc.getSize();
            if (nCond > 0) {
                for (int n = 0; n < nCond; n++) {
                    sql =
                    sql + WHERE_OR_AND + " msg." + qc.getField(n) +  " = ?";
                    WHERE_OR_AND = " AND ";
                }
            }

            if (qc.hasInClause()) {
                sql = sql + WHERE_OR_AND + qc.getInClause();
                WHERE_OR_AND = " AND ";
            }

            if (qc.hasOrderByClause()) {
                sql = sql +" " + qc.getOrderByClause(); 
            }

            ps = conn.prepareStatement(sql);

            // Value n goes to placeholder n+1, matching the order in which the fields were
            // appended. String values are bound with setString and Integer values with setInt.
            if (nCond > 0) {
                for (int n = 0; n < nCond; n++) {
                    Object value = qc.getValue(n);
                    if (value instanceof String) {
                        ps.setString(n + 1, (String)value);                      
                    } else if (value instanceof Integer) {
                        ps.setInt(n + 1, ((Integer)value).intValue());
                    }
                }
            }

            ResultSet rs = ps.executeQuery();

            MxsFileManager fm = MxsFileManager.getInstance();
            // The left join repeats the message columns on every part row. map records which obids
            // have already become messages, so only the first row of an obid builds one.
            HashMap map = new HashMap();            

            // cnt counts the messages built so far. When a row with a new obid arrives after one
            // message has been built, the loop stops. Only the first message is read, so its part
            // rows must come before any row of another message in the result order.
            int cnt = 0;
            while (rs.next()) {
            	String obid = rs.getString("obid");
            	if (!map.containsKey(obid)) {
            		// only the first message is returned
            		if (cnt == 1) break;
            		
            		msg = (EbMessageVO) map.get(obid);
            		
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

                    // The body is loaded from the stored path, so the returned message carries its
                    // file content.
                    msg.setContent(fm.get(msgFilePath));

                    msg.setUserComment(rs.getString("user_comment"));
                    msg.setType(rs.getInt("type"));
                    map.put(obid, msg);
                    cnt++;
            	}                       
       	     
            	
            	// part_obid is null when the join found no part, so a message without parts gets
            	// no PartInfoVO.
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
                                        
                    // msg is always the single message in map here, because the loop stops before
                    // any other obid is processed.
                    msg.addPartInfo(partInfo);
            	}
            }
            

        } catch (BfPersistenceException e) {
            // Errors become 1007 for persistence errors or 1010 for SQL errors. Nothing is rolled
            // back, because this method only reads.
            throw new MxsDAOException(1007, e);
        } catch (SQLException e) {
            throw new MxsDAOException(1010, e);
        } finally {
        	tx.close();
        }
        
        _logger.debug("<== MessageOracleDAO, findObject(QueryCondition qc)");
        
        return msg;
	}

	/**
	 * sqlNo 100: deletes messages and their part information created between two dates.
	 */
	public int executeUpdate(int sqlNo, QueryCondition qc) 
		throws MxsDAOException {
		// Only sqlNo 100 with exactly two condition values is handled: the from and to dates as
		// YYYY-MM-DD strings. Anything else throws 1016.
		if (sqlNo == 100 &&
			qc.getSize() == 2) {
			
			return deleteMsgByDate((String) qc.getValue(0), 
								   (String) qc.getValue(1));
		}
		
		throw new MxsDAOException(1016);
	}
	
	private int deleteMsgByDate(String fromDate, String toDate) 
		throws MxsDAOException {
		
		// The returned value is the number of message rows deleted, because the second
		// executeUpdate overwrites the part row count.
		int ret = -1;
		
		DBAgent tx = new DBAgent();
		try {
            Connection conn = tx.open();
            PreparedStatement ps = null;
            
            // 1. delete part information
            String sql = DELETE_PARTINFO_BY_DATE_STATEMENT;
            // Parts are deleted first because their statement finds parents through a subquery on
            // the message table. If the messages were deleted first, that subquery would match
            // nothing.
            ps = conn.prepareStatement(sql);
            ps.setString(1, fromDate);
            ps.setString(2, toDate);
            ret = ps.executeUpdate();
            ps.close();
           
            // 2. delete message 
            sql = DELETE_MESSAGE_BY_DATE_STATEMENT;
            ps = conn.prepareStatement(sql);
            ps.setString(1, fromDate);
            ps.setString(2, toDate);
            ret = ps.executeUpdate();        
                
            // Both deletes commit together. On failure the rollback undoes both, and the error
            // becomes 1009 or 1010.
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
	 * sqlNo 0: messages with their parts, 1: retry messages, 2: messages by date range and paging,
	 * 3: single message, 101: today's send/receive counts.
	 */
	public ArrayList executeQuery(int sqlNo, QueryCondition qc) 
    throws MxsDAOException {
		
		// sqlNo 0 and 1 both go to getMessagesWithParts, which uses the number to choose between
		// the plain join and the retry join.
		if (sqlNo == 0 || sqlNo == 1) { 			
			return getMessagesWithParts(sqlNo, qc);
		} 
		else if (sqlNo == 2) {
			// For sqlNo 2 the first four condition values are positional: from date, to date,
			// start line and end line, the last two as Integer. Any further entries are copied
			// into qc1 as column conditions; with six entries, entries 4 and 5 become qc1's
			// entries 0 and 1. With fewer than four entries an empty list is returned without a
			// query.
			QueryCondition qc1 = new QueryCondition();
			int nCond = qc.getSize();
			String fromDate = "";
			String toDate = "";
			int start = 0;
			int end = 0;
			if (nCond >= 4) {				
				fromDate = (String) qc.getValue(0);
				toDate = (String) qc.getValue(1);				
				start = ((Integer)qc.getValue(2)).intValue();
				end = ((Integer)qc.getValue(3)).intValue();
				for(int n=0; n<nCond-4; n++) {					
					qc1.add(qc.getField(n+4), qc.getValue(n+4));
				}				
				return findMessages(fromDate, toDate, start, end, qc1);
			} else 
				return new ArrayList();
		} else if (sqlNo == 3) {
			return findMessage(qc);
		} else if (sqlNo == 101) {
			return countMessagesForMonitor();
		}
		
		// no matched sql statement 
		throw new MxsDAOException(1016);
	}

	/**
	 * Reads the first row of the message table that matches all equality conditions and returns a
	 * list with zero or one message. Unlike findObject, it reads no parts, does not load the body
	 * file and leaves user_comment and type unset.
	 */
	private ArrayList findMessage(QueryCondition qc) 
		throws MxsDAOException {
		_logger.debug("==> MessageOracleDAO, fineMessage");
		DBAgent tx = new DBAgent();
		ArrayList list = new ArrayList();
        
        try {
            Connection conn = tx.open();
            PreparedStatement ps = null;

            String sql = _sqlSet[3];

            // Field names are added without a prefix because this statement uses no table alias.
            String WHERE_OR_AND = " WHERE ";

            int nCond = qc.getSize();
            if (nCond > 0) {
                for (int n = 0; n < nCond; n++) {
                    sql =
                    sql + WHERE_OR_AND + qc.getField(n) +  " = ?";
                    WHERE_OR_AND = " AND ";
                }
            }

            ps = conn.prepareStatement(sql);

            if (nCond > 0) {
                for (int n = 0; n < nCond; n++) {
                    Object value = qc.getValue(n);
                    if (value instanceof String) {
                        ps.setString(n + 1, (String)value);                      
                    } else if (value instanceof Integer) {
                        ps.setInt(n + 1, ((Integer)value).intValue());
                    }
                }
            }

            ResultSet rs = ps.executeQuery();

            // Only the first row is used, even if several rows match.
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

        } catch (BfPersistenceException e) {
            throw new MxsDAOException(1007, e);
        } catch (SQLException e) {
            throw new MxsDAOException(1010, e);
        } finally {
        	tx.close();
        }
        
        _logger.debug("<== MessageOracleDAO, fineMessage(QueryCondition qc)");       
        
        return list;
	}

	/**
   * Message 를 (sqlNo 0) 또는 Message Retry 대상을 (sqlNo 1) 찾아 Message Part 정보와 함께 리턴한다. 
   *    
   * @param sqlNo
   * @param qc
   * @return
   * @throws MxsDAOException
   */
	private ArrayList getMessagesWithParts(int sqlNo, QueryCondition qc) 
		throws MxsDAOException {
		// map groups the joined rows by obid: one EbMessageVO per message, plus one PartInfoVO for
		// each row whose part_obid is not null.
		HashMap map = new HashMap();
		DBAgent tx = new DBAgent();
        
        try {
            Connection conn = tx.open();
            PreparedStatement ps = null;

            // The retry statement already ends in "WHERE 1=1", and statement 0 gets one here, so
            // every condition can be appended with AND.
            String sql = (sqlNo == 0) ? _sqlSet[0] + " WHERE 1=1 " : _sqlSet[1];            

            int nCond = qc.getSize();
            if (nCond > 0) {
                for (int n = 0; n < nCond; n++) {
                    // Each field gets the msg. prefix because both tables are in the join and
                    // share column names such as obid.
                    sql =
                    sql + " AND msg." + qc.getField(n) +  " = ?";
                }
            }

            // The IN clause text is appended as given, so it has to refer to columns the way the
            // joined query names them.
            if (qc.hasInClause()) {
                sql = sql + " AND " + qc.getInClause();
            }

            if (qc.hasOrderByClause()) {
                sql = sql +" " + qc.getOrderByClause(); 
            }

            ps = conn.prepareStatement(sql);

            if (nCond > 0) {
                for (int n = 0; n < nCond; n++) {
                    Object value = qc.getValue(n);
                    if (value instanceof String) {
                        ps.setString(n + 1, (String)value);                      
                    } else if (value instanceof Integer) {
                        ps.setInt(n + 1, ((Integer)value).intValue());
                    }
                }
            }

            ResultSet rs = ps.executeQuery();

            // Unlike the rows from findMessages, each message here gets its body loaded from
            // message_file_path.
            MxsFileManager fm = MxsFileManager.getInstance();
            int num = 0;
            EbMessageVO msg = null;            
            while (rs.next()) {
            	
            	String obid = rs.getString("obid");  
                // When an obid repeats, the message already built is reused and only the part
                // columns of the later row are read.
                msg = (EbMessageVO) map.get(obid);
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
	                // The retry statement selects part.filename for every part row.
	                partInfo.setFilename(rs.getString("filename"));
	                                        
	                msg.addPartInfo(partInfo);
            	}
            	
            	num ++;
            } 

        } catch (BfPersistenceException e) {
            throw new MxsDAOException(1007, e);
        } catch (SQLException e) {
        	throw new MxsDAOException(1010, e);
        } finally {
        	tx.close();
        }       
        
        // The list is built from the HashMap's values. HashMap defines no iteration order, so the
        // list need not follow any ORDER BY in the SQL.
        ArrayList list = new ArrayList(map.values());
        
        return list;
	} 
	
	/**
	 * Counts today's sent and received messages by outcome and returns the counts as four
	 * extension values of one EbMessageVO in the list. That VO has no obid and carries no message
	 * data.
	 */
	private ArrayList countMessagesForMonitor()
	throws MxsDAOException {
		
		PreparedStatement ps = null;
		ResultSet rs = null;
		ArrayList ret = new ArrayList();
		DBAgent tx = new DBAgent();
		
		// Both parameters are today's date formatted as yyyy-MM-dd, so the range runs from today's
		// midnight to the next midnight.
		SimpleDateFormat sdfDate = new SimpleDateFormat("yyyy-MM-dd");
		
		try {
			Connection c = tx.open();
			
			String sql = _COUNT_SEND_MESSAGE_FOR_MONITOR;							
			
			ps = c.prepareStatement(sql);
			ps.setString(1, sdfDate.format(new Date()));
			ps.setString(2, sdfDate.format(new Date()));
			
			rs = ps.executeQuery();						
								
			while (rs.next()) {
				EbMessageVO msg = new EbMessageVO();
				msg.putExtension("send_success", new Integer(rs.getInt("send_success")));
				msg.putExtension("send_fail", new Integer(rs.getInt("send_fail")));
				msg.putExtension("recv_success", new Integer(rs.getInt("recv_success")));
				msg.putExtension("recv_fail", new Integer(rs.getInt("recv_fail")));
				ret.add(msg);
			}
			
			// Closed here on success and again in finally. The close calls in finally are wrapped
			// so that an exception from them cannot replace the error being thrown.
			rs.close();
			ps.close();
			
		} catch (BfPersistenceException e) {
			// A persistence error here is reported as 1006, while the other read methods use 1007.
			throw new MxsDAOException(1006, e);
			
		} catch (SQLException e) {			
			throw new MxsDAOException(1010, e);
			
		} finally {
			try {
				if (rs != null) {
					rs.close();				
				} 
				if (ps != null) {
					ps.close();					
				}
			} catch (Exception e) {}
			
			tx.close();			
		}				
		
		return ret;
	}
	
	/**
	 * Same as executeQuery with sqlNo 0: every message matching the conditions, each with its
	 * parts and its body.
	 */
	public ArrayList findObjects(QueryCondition qc) 
		throws MxsDAOException {		
				
		// sqlNo 0 reads every matching message with its parts.
		return executeQuery(0, qc);							
	}	

	/**
	 * Returns one page of message rows within the msg_timestamp range, numbered by ROW_NUMBER and
	 * cut to LINE start through end. The rows carry no parts and no body content.
	 */
	private ArrayList findMessages(String fromDate, String toDate,
			                       int start, int end, QueryCondition qc) 
		throws MxsDAOException {
		ArrayList list = new ArrayList();		
		
		DBAgent tx = new DBAgent();
        
        try {
            Connection conn = tx.open();
            PreparedStatement ps = null;

            String sql = _FIND_MESSAGES_BY_WHERE_STRING_STATEMENT;            

            int nCond = qc.getSize();
            if (nCond > 0) {
                for (int n = 0; n < nCond; n++) {
                	// A status condition whose value is -1 is written as status < ? rather than
                	// status = ?. The value bound to it is still the -1 from the condition.
                	if (qc.getField(n).equalsIgnoreCase("status") && ((Integer) qc.getValue(n)).intValue() == -1)
                		sql = sql+" AND " + qc.getField(n) +  " < ?";
                	else
                		sql = sql+" AND " + qc.getField(n) +  " = ?";
                }
            }   

            // end is concatenated into the SQL as a number rather than bound, and it caps the
            // inner query. start is bound to the outer LINE filter.
            sql = sql + " FETCH FIRST "+ end +" ROWS ONLY) ";
            
            sql = sql + " WHERE LINE >= ?";
            
            ps = conn.prepareStatement(sql);
            
            // Placeholders 1 and 2 take the dates, the conditions take 3 onward, and start takes
            // the next free one. With two conditions they go to 3 and 4 and start goes to 5; with
            // no conditions, n stays 0 and start goes to 3.
            ps.setString(1, fromDate);
            ps.setString(2, toDate);
            
            int n = 0;
            if (nCond > 0) {                
                for (n = 0; n < nCond; n++) {
                    Object value = qc.getValue(n);
                    if (value instanceof String) {
                        ps.setString(n + 3, (String)value);                      
                    } else if (value instanceof Integer) {
                        ps.setInt(n + 3, ((Integer)value).intValue());
                    }
                }
            }                           
            
            ps.setInt(n+3, start);
            
            ResultSet rs = ps.executeQuery();
            
            // This statement does not select created_by, created_on, modified_by or modified_on,
            // so those fields stay unset on the rows built here.
            while (rs.next()) {
            	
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
	 * Counts messages whose msg_timestamp lies between the first two condition
	 * values (YYYY-MM-DD), inclusive of the whole last day.
	 */
	public int countObject(QueryCondition qc) 
		throws MxsDAOException {				
		
		// The condition is read like sqlNo 2 in executeQuery, but only the first two entries are
		// positional (the dates). Entries from index 2 on become column conditions in qc1.
		int result = 0;	
		
		DBAgent tx = new DBAgent();
		
		try {
			QueryCondition qc1 = new QueryCondition();
			int nCond = qc.getSize();
			String fromDate = "";
			String toDate = "";				
			if (nCond >= 2) {				
				fromDate = (String) qc.getValue(0);
				toDate = (String) qc.getValue(1);				
				for(int n=0; n<nCond-2; n++) {					
					qc1.add(qc.getField(n+2), qc.getValue(n+2));
				}				
			}
			
			Connection conn = tx.open();
			PreparedStatement ps = null;
			
			String sql = _FIND_MESSAGES_COUNT_BY_WHERE_STRING_STATEMENT;
			
			sql = sql + " WHERE msg_timestamp between TO_DATE (CAST(? AS VARCHAR(10)), 'YYYY-MM-DD') "+
						"      and TO_DATE (CAST(? AS VARCHAR(10)), 'YYYY-MM-DD') + 1 DAYS ";							
			
			// From here nCond counts only qc1's column conditions, which take placeholders from 3
			// onward.
			nCond = qc1.getSize();
            if (nCond > 0) {
                for (int n = 0; n < nCond; n++) {
                	// Uses the same status -1 rule as findMessages, so a count built from the same
                	// conditions covers the same rows as those page queries.
                	if (qc1.getField(n).equalsIgnoreCase("status") && ((Integer) qc1.getValue(n)).intValue() == -1)
                		sql = sql + " AND " + qc1.getField(n) +  " < ?";
                	else
                		sql = sql + " AND " + qc1.getField(n) +  " = ?";
                }
            }   			
			
            ps = conn.prepareStatement(sql);
            
            ps.setString(1, fromDate);
            ps.setString(2, toDate);
            
            if (nCond > 0) {     
            	int n = 0;
                for (n = 0; n < nCond; n++) {
                    Object value = qc1.getValue(n);
                    if (value instanceof String) {
                        ps.setString(n + 3, (String)value);                      
                    } else if (value instanceof Integer) {
                        ps.setInt(n + 3, ((Integer)value).intValue());
                    }
                }
            }            

            ResultSet rs = ps.executeQuery();

            // COUNT(*) returns exactly one row, so result stays 0 only when no row matches.
            if (rs.next()) {

                result = rs.getInt(1);
            }          
            
        } catch (BfPersistenceException e) {
            throw new MxsDAOException(1007, e);
        } catch (SQLException e) {
        	throw new MxsDAOException(1010, e);
        } finally {
        	tx.close();
        }        
        
        return result;		
	}	

	/**
	 * message table 의 update
	 * 
	 * @param obid
	 * @param field
	 * @param value
	 * @return 정상적으로 update 되었는지 여부( correct -> true, incorrect -> false)
	 * @throws MxsDAOException
	 */
	public boolean updateObject(String obid, String field, Object value) 
		throws MxsDAOException {				
		
		// Delegates to MxsDAO with this table's name to change one column of the row with this
		// obid.
		return super.updateObject(_tableName, obid, field, value);		
	}	
	
	/**
	 * Rewrites every column of the message row, overwrites its body file in place and updates each
	 * part row, all before a single commit. The object must be an EbMessageVO (1005) and must have
	 * content (1014).
	 */
	public boolean updateObject(MxsObject obj) 
    throws MxsDAOException {

        if (!(obj instanceof EbMessageVO)) 
            throw new MxsDAOException(1005);

        EbMessageVO msg = (EbMessageVO) obj;
        
        BfFile msgFile = msg.getContent();        
        if (msgFile == null) 
            throw new MxsDAOException(1014);

        DBAgent tx = new DBAgent();

        try {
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
            
            ps.setString(25, msg.getObid());  ////////////< --- object id

            ps.executeUpdate();
            
                        
            // The body is written to the VO's current path after the row update. A file error is
            // still caught as 1008 and rolls the row change back.
            String orgPath = msg.getMessageFilePath();
    		MxsFileManager fm = MxsFileManager.getInstance();
            
    		fm.update(orgPath, msgFile);
    		
    		// Parts are updated on the same connection and take the message's modifier, so they
    		// commit or roll back together with the message row.
    		PartInfoDB2DAO pDAO = new PartInfoDB2DAO();    		    			
               		
    		Iterator i = msg.getPartInfos().iterator();
    		while (i.hasNext() ) {
    			PartInfoVO partInfo = (PartInfoVO) i.next();  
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
	 * Deletes the message row and its part rows, commits, then deletes the body file and each part
	 * file named in the VO. Files are removed only after the commit, so a failed database delete
	 * leaves every file in place.
	 */
	public boolean deleteObject(MxsObject obj) 
	throws MxsDAOException {

        if (!(obj instanceof EbMessageVO)) 
            throw new MxsDAOException(1005);

        EbMessageVO msg = (EbMessageVO) obj;
        
        BfFile msgFile = msg.getContent();        
        if (msgFile == null) 
            throw new MxsDAOException(1014); 

        DBAgent tx = new DBAgent();

        try {
            Connection conn = tx.open();
            PreparedStatement ps = null;

            ps = conn.prepareStatement(_DELETE_MESSAGE_STATEMENT);           
            ps.setString(1, msg.getObid());           

            ps.executeUpdate();
            
            // delete all the message part information
            QueryCondition qc = new QueryCondition();
            // Part rows are matched on PARENT_OBID through the inherited deleteObjects, with this
            // message's obid as the value.
            qc.add("PARENT_OBID", msg.getObid());
            deleteObjects(_subTableName, qc);            
            tx.commit();
                        
            MxsFileManager fm = MxsFileManager.getInstance();
            
            // delete the message file and all the message part files
            fm.delete(msg.getMessageFilePath());
            
            // Part files come from the VO's part list, not from the database. The caller has to
            // pass a message whose parts are filled in, such as one returned by findObject.
            Iterator i = msg.getPartInfos().iterator();
    		while (i.hasNext() ) {
    			PartInfoVO partInfo = (PartInfoVO) i.next(); 
    			fm.delete(partInfo.getPartFilePath());
    		}
            
        } catch (BfPersistenceException e) {
        	// On failure the work is rolled back and the error is reported as 1009 for persistence
        	// errors or 1010 for SQL errors.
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
