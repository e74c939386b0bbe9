/*
 * Stores, updates, deletes and reads ebMS 3.0 user messages in an Oracle table. The raw message
 * content is kept as a file through MxsFileManager, and the message's part info, property and
 * ref-to-message rows go to related tables. Public methods without a Connection argument open
 * their own DBAgent transaction, call the Connection-taking overloads, and then commit, or roll
 * back and close. Reads outer-join the message table to the part table, so one message comes back
 * as one row per part. The readers fold those rows into a single Eb3Message keyed by obid and
 * query properties and references for each message and each part. executeQuery maps numeric query
 * ids to a full listing, a paged search, a least-loaded MPC lookup and today's monitor counters.
 */
package kr.co.zalsatix.mxs.ebms3.dao.oracle;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;

import javax.mail.MessagingException;

import kr.co.zalsatix.mxs.MxsConstants;
import kr.co.zalsatix.mxs.common.MxsObject;
import kr.co.zalsatix.mxs.common.QueryCondition;
import kr.co.zalsatix.mxs.dao.MxsDAO;
import kr.co.zalsatix.mxs.dao.MxsDAOException;
import kr.co.zalsatix.mxs.dao.oracle.PartInfoOracleDAO;
import kr.co.zalsatix.mxs.dto.PartInfoVO;
import kr.co.zalsatix.mxs.ebms.dto.EbMessageVO;
import kr.co.zalsatix.mxs.ebms.model.Description;
import kr.co.zalsatix.mxs.ebms.model.Timestamp;
import kr.co.zalsatix.mxs.ebms3.model.AgreementRef;
import kr.co.zalsatix.mxs.ebms3.model.CollaborationInfo;
import kr.co.zalsatix.mxs.ebms3.model.Eb3Message;
import kr.co.zalsatix.mxs.ebms3.model.MessageInfo;
import kr.co.zalsatix.mxs.ebms3.model.MessageProperties;
import kr.co.zalsatix.mxs.ebms3.model.Messaging;
import kr.co.zalsatix.mxs.ebms3.model.PartInfo;
import kr.co.zalsatix.mxs.ebms3.model.PartProperties;
import kr.co.zalsatix.mxs.ebms3.model.PartyId;
import kr.co.zalsatix.mxs.ebms3.model.PartyInfo;
import kr.co.zalsatix.mxs.ebms3.model.PayloadInfo;
import kr.co.zalsatix.mxs.ebms3.model.Property;
import kr.co.zalsatix.mxs.ebms3.model.RefToMessageVO;
import kr.co.zalsatix.mxs.ebms3.model.Schema;
import kr.co.zalsatix.mxs.ebms3.model.SignalMessage;
import kr.co.zalsatix.mxs.ebms3.model.UserMessage;
import kr.co.zalsatix.mxs.soap.PayloadContainer;
import kr.co.zalsatix.mxs.storage.EbmsFileSaveStrategy;
import kr.co.zalsatix.mxs.storage.MxsFileManager;
import kr.co.zalsatix.persistence.db.BfPersistenceException;
import kr.co.zalsatix.persistence.db.DBAgent;
import kr.co.zalsatix.persistence.file.BfFile;
import kr.co.zalsatix.persistence.file.BfFileException;

import org.apache.log4j.Logger;

/**
 *
 * ZalsaTix Messaging for Exchange Server의 ORACLE 데이터 관리 모델
 *  
 */
public class Eb3UserMessageOracleDAO extends MxsDAO
{ 
    private static final Logger _logger = Logger.getLogger(Eb3UserMessageOracleDAO.class);     
    /**
     * User message table. The SQL string fields below concatenate this value while the instance is
     * built, in textual order, so this field and _subTableName must stay declared above them.
     * Changing it later affects only the single-column updateObject overloads, which read it at
     * call time.
     */
    private String _tableName = "bf_mxs_eb30_user_message";
    /**
     * Part info table joined by the find statement. Its parent_obid holds the user message obid,
     * which is what the insert paths write for each part.
     */
    private String _subTableName = "bf_mxs_part_info";
    
    /**
     * The 26 placeholders follow the column list in order. insertObject(MxsObject, Connection)
     * binds indexes 1 to 26 against exactly this order, so a column added here needs a matching
     * setter at the right index there.
     */
    public String _INSERT_MESSAGE_STATEMENT = 
    		new StringBuffer(). 
    			append("INSERT INTO ").append(_tableName).
    			append(" (obid, created_by, from_party_id, from_role, to_party_id,").
    			append(" to_role, agreement_ref, agreement_ref_type, agreement_ref_pmode, conversation_id,").  
    			append(" service, service_type, action, message_id, msg_timestamp, ").
    			append(" ref_to_message_id, ref_to_message_yn, bound_for, content_type, status, ").
    			append(" message_file_path, mpc_uri, pulling_mode, bundle_obid, agreement_ref_obid, ").
    			append(" user_comment) ").
    			append(" VALUES (?, ?, ?, ?, ?,").
    			append(" \t\t?, ?, ?, ?, ?,").
    			append("\t\t\t?, ?, ?, ?, ?,").
    			append("\t\t\t?, ?, ?, ?, ?,").
    			append("\t\t\t?, ?, ?, ?, ?,").
    			append("\t\t\t?)"). 
    		toString();

    /**
     * The (+) makes an Oracle outer join, so a message with no parts still yields one row with
     * null part columns. Part columns that share a name with message columns are aliased with a
     * part_ prefix so msg.* values are not shadowed. The string ends in a WHERE clause, so callers
     * append " AND ..." conditions.
     */
    public String _FIND_MESSAGE_WITH_PART_INFO_STATEMENT =
    		new StringBuffer().
    			append("SELECT msg.*,").
    			append("\t      part.obid part_obid, part.created_by part_created_by,").
    			append("\t      part.created_on part_created_on, part.modified_by part_modified_by,").
    			append("\t      part.modified_on part_modified_on, part.parent_type,").
    			append("\t      part.parent_obid, part.part_file_path,").
				append("\t      part.content_type part_content_type,").
				append("\t      part.content_transfer_encoding,").
				append("\t      part.content_id, part.content_description,").
				append("\t      part.schema_location, part.schema_version,").
				append("\t      part.schema_namespace, part.description,").
				append("\t      part.content_length, part.filename, part.href, part.href_type").
				append("   FROM ").append(_tableName).append(" msg, ").append(_subTableName).append(" part").
				append(" WHERE msg.obid = part.parent_obid(+)").
    		toString();
    
    public String _FIND_MESSAGES_COUNT_BY_WHERE_STRING_STATEMENT = 
    		"SELECT COUNT(*) CNT from "+_tableName;

    /**
     * Paged search left deliberately open. findMessages appends filters, then "AND ROWNUM <= ?)"
     * to close the inner query, then "WHERE LINE >= ?". The inner ROWNUM is numbered in the order
     * the INDEX_DESC hint drives. Adding 0.99999 of a day to the upper date stretches the range to
     * just before midnight of that day.
     */
    public String _FIND_MESSAGES_BY_WHERE_STRING_STATEMENT =
    		new StringBuffer().
                append("SELECT LINE, obid, from_party_id, from_role, to_party_id, to_role,").
    			append("  agreement_ref, agreement_ref_type, agreement_ref_pmode, conversation_id,").
    			append("  service, service_type, action, message_id, msg_timestamp,").
				append("  ref_to_message_id, ref_to_message_yn, bound_for, content_type, status,").
				append("  message_file_path, mpc_uri, pulling_mode, bundle_obid, agreement_ref_obid,").
				append("  user_comment").
    			append("  FROM (").
    			append("    SELECT /*+ INDEX_DESC(A BF_MXS_EB30_USER_MESSAGE_IDX2)*/ ROWNUM LINE, A.*").
    			append("      FROM ").append(_tableName).append(" A  ").
    			append("    WHERE msg_timestamp between TO_DATE(?, 'yyyy-mm-dd HH24:MI') ").
    			append("          AND TO_DATE(?, 'yyyy-mm-dd HH24:MI') + 0.99999").
    		toString();

    /**
     * Counts only pulling-mode messages (pulling_mode = 1). findLeastLoadedMpc appends the GROUP
     * BY and, optionally, an IN clause.
     */
    public String _FIND_MESSAGES_BY_MPC_URI_STATEMENT = 
    		new StringBuffer().
    			append("SELECT   mpc_uri, COUNT (*) cnt").
    			append("    FROM ").append(_tableName).
    			append("   WHERE pulling_mode = ").append(1).append(" ").
    		toString();   

    /**
     * One aggregate row for a date range. Outbound rows (bound_for 1) count as sent when status is
     * 3 and as send failures otherwise. Inbound rows (bound_for 0) count as received when status
     * is 3 or 4 and as failures otherwise.
     */
    private String _COUNT_SEND_MESSAGE_FOR_MONITOR =
        "\n SELECT SUM(DECODE(bound_for, 1, DECODE(status, 3, 1, 0), 0)) AS SEND_SUCCESS, " +
        "\n SUM(DECODE(bound_for, 1, DECODE(status, 3, 0, 1), 0)) AS SEND_FAIL, " +
        "\n SUM(DECODE(bound_for, 0, DECODE(status, 3, 1, DECODE(status, 4, 1, 0)))) AS RECV_SUCCESS, " +
        "\n SUM(DECODE(bound_for, 0, DECODE(status, 3, 0, DECODE(status, 4, 0, 1)))) AS RECV_FAIL " +
        "\n FROM " + _tableName +
        "\n WHERE msg_timestamp between TO_DATE(?, 'yyyy-mm-dd HH24:MI') and TO_DATE(?, 'yyyy-mm-dd HH24:MI') + 0.99999";
    
    /**
     * Indexed lookup used by findObjects (0), findMessages (1) and findLeastLoadedMpc (2). The
     * entries hold the same strings as the fields at construction time.
     */
    private String[] _sqlSet = {
            _FIND_MESSAGE_WITH_PART_INFO_STATEMENT,
            _FIND_MESSAGES_BY_WHERE_STRING_STATEMENT,
            _FIND_MESSAGES_BY_MPC_URI_STATEMENT,
            _COUNT_SEND_MESSAGE_FOR_MONITOR
    };
    
    /**
     * The placeholder order differs from the insert: bundle_obid is 19, ref_to_message_yn is 20,
     * and the agreement fields are 21 to 24. The obid key is the 26th. modified_on comes from the
     * database clock rather than from a bound value.
     */
    public String _UPDATE_MESSAGE_STATEMENT = 
    		new StringBuffer().
    			append("UPDATE ").append(_tableName).
    			append(" SET modified_by=?, modified_on = SYSTIMESTAMP,").
    			append(" from_party_id=?, from_role=?, to_party_id=?, to_role=?,").
    			append(" conversation_id=?, service=?, service_type=?,").
    			append(" action=?, message_id=?, msg_timestamp=?, ref_to_message_id=?,").
    			append(" bound_for=?, content_type=?, status=?, message_file_path =?, ").
    			append(" mpc_uri=?, pulling_mode=?, bundle_obid=?, ref_to_message_yn=?, ").
    			append(" agreement_ref_obid=?, agreement_ref=?, agreement_ref_type=?, ").
    			append(" agreement_ref_pmode=?, user_comment=? ").
    			append(" WHERE obid=?").
    		toString(); 
    
    /**
     * Removes only the user message row. Child rows are deleted separately by
     * deleteObject(MxsObject, Connection) before this statement runs.
     */
    public String _DELETE_MESSAGE_STATEMENT = new StringBuffer().append("DELETE FROM ").append(_tableName).append(" WHERE obid=?").toString();

    /**
     *  ZalsaTix Ebms Message를 데이터베이스에 저장한다.
     *  @param obj	EBMS 모델
     *  @return true : 성공
     *  @exception MxsDAOException 
     */
    public boolean insertObject(MxsObject obj) throws MxsDAOException 
    {
		// The type check comes before anything is written, so a wrong type leaves both the file
		// store and the database untouched (code 1005).
		if (!(obj instanceof Eb3Message))
		    throw new MxsDAOException(1005);
	
		Eb3Message msg = (Eb3Message)obj;
	
		// message 파일 저장
		BfFile msgFile = msg.getContent();
		// The file is saved before the row is written, so a message without content is refused
		// here (1014) and nothing is stored.
		if (msgFile == null)
		    throw new MxsDAOException(1014);
	
		// The file manager is shared across this DAO and is also used in the failure paths below
		// to remove the file just saved.
		MxsFileManager fm = MxsFileManager.getInstance();
		
		String msgFilePath = "";	
		try { 
	    	// The strategy is built from the manager's root directory and file count. The returned
	    	// path is the only link between the stored file and its row.
	    	EbmsFileSaveStrategy ebmsFss = new EbmsFileSaveStrategy(fm.getRootDir(), fm.getNumFiles());
	    	msgFilePath = fm.save(msgFile, ebmsFss);
		} catch (BfFileException e) {
		    throw new MxsDAOException(1012, e);
		}	
		
		// This must run before the insert, which writes msg.getMessageFilePath() into
		// message_file_path at placeholder 21.
		msg.setMessageFilePath(msgFilePath);
	
		// 데이터 저장
		DBAgent tx = new DBAgent();
		
		// The file is already on disk at this point. The database insert, which covers references,
		// the message row, properties and parts, runs in one transaction and is committed only
		// when all of it succeeds.
		try { 
		    Connection conn = tx.open();		
		    insertObject(msg, conn);
		    tx.commit();
		}
		catch (BfPersistenceException e) { 
		    // On a persistence error the rows are rolled back and the saved file is deleted, so no
		    // file is left without a row. The error is wrapped as code 1006.
		    tx.rollback(e);
		    fm.delete(msgFilePath);
		    throw new MxsDAOException(1006, e);
		}
		catch (MxsDAOException e) { 
		    // An MxsDAOException from the inner insert gets the same rollback and file removal,
		    // then is rethrown unchanged.
		    tx.rollback(e);
		    fm.delete(msgFilePath);
		    throw e;
		}
		finally {
		    // Runs on both success and failure, after commit or rollback, so the connection is
		    // released on every exit path.
		    tx.close(); 
		}
	
		return true;	
    }

    /** 
     *  ZalsaTix Ebms Message를 데이터베이스로부터 읽어들인다.
     *  @param qc	search JDBC Query
     *  @return		조회된 메시지
     *  @exception	MxsDAOException 
     */
    public MxsObject findObject(QueryCondition qc) throws MxsDAOException 
    {
    	// Loads one message together with any signal messages bundled with it, all in one read
    	// transaction.
    	_logger.debug("==> Eb3UserMessageOracleDAO, findObject(QueryCondition qc)");
		DBAgent tx = new DBAgent();
		Eb3Message msg = null;
		try { 
		    Connection conn = tx.open();
		    msg = (Eb3Message)findObject(qc, conn);
		    // The message obid differs from its user message obid only when the row had a
		    // bundle_obid. In that case the signal messages stored under the same bundle are
		    // fetched on this connection and attached to the Messaging header by type.
		    if (msg != null && !msg.getObid().equals(msg.getUserMessage().getObid())) {
			Eb3SignalMessageOracleDAO signalDAO = new Eb3SignalMessageOracleDAO();
			QueryCondition qc1 = new QueryCondition();
        		qc1.add("bundle_obid", msg.getObid());
			ArrayList list = signalDAO.findObjects(qc1, conn);
			for (int i=0; i<list.size(); i++) { 
			    Eb3Message ebMsg = (Eb3Message)list.get(i);
			    SignalMessage sigMsg = ebMsg.getSignalMessage();
			    msg.getMessaging().addSignalMessage(sigMsg.getType(), sigMsg);
			}
		    }
		    // Only reads were made, so this commit just ends the transaction before close.
		    tx.commit();
		}
		catch (BfPersistenceException e) { 
		    tx.rollback(e);
		    throw new MxsDAOException(1007, e);
		}
		catch (MxsDAOException e) {
			// The stack trace is printed before the rollback, and the original exception is
			// rethrown.
			e.printStackTrace();
		    tx.rollback(e);
		    throw e;
		}
		finally {
		    tx.close();
		}
    	_logger.debug("<== Eb3UserMessageOracleDAO, findObject(QueryCondition qc)");
		// Null when no row matched the query condition.
		return msg;	
    }
    

    /** 
     *  Pulling 모드 메시지 수가 가장 적은 MPC 값을 반환한다.
     *  
     *  @param qc	search JDBC Query
     *  @exception MxsDAOException
     */
    public ArrayList findLeastLoadedMpc(QueryCondition qc) 
    throws MxsDAOException 
    {
		// Stays null unless the query returns at least one row.
		ArrayList list = null;
	
		DBAgent tx = new DBAgent();
	
		PreparedStatement ps = null;
		ResultSet rs = null;
		try { 
		    Connection conn = tx.open();		
			// Starts from the pulling-mode count statement. The text below extends it with an IN
			// clause, grouping and sorting.
			String sql = _sqlSet[2];
			// Without an IN clause only the counts are grouped by MPC and sorted ascending.
			if (qc.hasInClause()) {
			    // The IN clause text from the query condition is spliced in verbatim. Its field
			    // and any literals become part of the SQL string.
			    sql = new StringBuffer().append(sql).append(" AND ").append(qc.getInClause()).toString();
			    // 각 MPC의 수행 횟수를 집계
			    sql = new StringBuffer().append(sql).append(" GROUP BY mpc_uri").toString();
			    // One zero-count row per IN value is unioned in, so MPCs with no pulling messages
			    // still appear in the totals. Example: IN values a, b, c with a=5 and b=2 in the
			    // table gives sums a 5, b 2, c 0, and c sorts first.
			    Iterator i = qc.getInValues().iterator();
			    while (i.hasNext()) {
				// The value itself is not needed here. The loop only counts how many union
				// branches to add.
				i.next(); 
				sql = new StringBuffer().append(sql).append(" UNION ALL SELECT ? mpc_uri, 0 cnt FROM DUAL ").toString();
			    } 
			    // 최소 실행 횟수를 가진 MPC URI 얻기
			    sql = new StringBuffer().append("SELECT mpc_uri, SUM (cnt) cnt FROM (").append(sql).
					append(") GROUP BY mpc_uri ORDER BY cnt").toString();
			} else {
			    // Without an IN list, only MPCs that already have pulling messages can be
			    // returned. The ascending order puts the least loaded first.
			    sql = new StringBuffer().append(sql).append(" GROUP BY mpc_uri ORDER BY cnt").toString();
			}
			// The IN values are then bound in their iteration order from index 1, one parameter
			// per value.
			ps = conn.prepareStatement(sql);
			if (qc.hasInClause()) {
			    int idx = 1;
			    Iterator j = qc.getInValues().iterator();
			    while (j.hasNext()) {
				ps.setString(idx++, (String)j.next());
			    }
			}
			rs = ps.executeQuery();
			// Only the first row, the smallest count, is read. The result is a one-element list
			// holding a UserMessage that carries just the MPC. With no rows, null is returned.
			if (rs.next()) {
			    list = new ArrayList();
			    UserMessage userMsg = new UserMessage(MxsConstants.NS_EB3);
			    userMsg.setMpc(rs.getString("mpc_uri"));
			    list.add(userMsg);
			}
		
			// Read-only work, committed only to end the transaction.
			tx.commit();
		}
		catch (BfPersistenceException e) { 
		    // A persistence error maps to 1007 and a SQL error to 1010, each after a rollback.
		    tx.rollback(e);
		    throw new MxsDAOException(1007, e);
		}
		catch (SQLException e) { 
			e.printStackTrace();
		    tx.rollback(e);
		    throw new MxsDAOException(1010, e);
		}
		finally {
		    // Result set and statement are closed before the connection, and close errors are
		    // swallowed so they cannot mask the original exception.
		    if (rs != null) { 
			try { rs.close(); } catch (SQLException e) { } 
		    }
		    if (ps != null) { 
			try { ps.close(); } catch (SQLException e) { } 
		    }
		    tx.close();
		}
	    return list;	
    }

    /** 
     *  조회조건의 SQL ID별 조회결과를 반환한다.
     *  @param sqlNo	SQL ID
     *  @param qc		JDBC Query
     *  @return 		데이터 
     *  @exception MxsDAOException
     */
    public ArrayList executeQuery(int sqlNo, QueryCondition qc) 
    throws MxsDAOException 
    {
    	// Query id 0 passes the condition through unchanged as equality filters on message
    	// columns.
    	if (sqlNo == 0) {
    		return findObjects(qc);
    	}
		else if (sqlNo == 1) { 
		    // Query id 1 pulls the reserved keys fromDate, toDate, start and end out of the
		    // condition and forwards every other field as a filter. start and end default to rows
		    // 1 to 10 and must be Integer values, because they are cast. Both bounds are inclusive
		    // row numbers.
		    int nCond = qc.getSize();
		    String fromDate = "";
		    String toDate = "";	
		    int start = 1;
		    int end = 10;
	
		    QueryCondition qc1 = new QueryCondition();
		    if (nCond > 0) {
		    	for (int n=0; n<nCond; n++) {
		    		String field = qc.getField(n);
		    		if (field.equals("fromDate")) 
		    			fromDate = (String)qc.getValue(n);
		    		else if (field.equals("toDate"))
		    			toDate = (String)qc.getValue(n);
		    		else if (field.equals("start"))
		    			start = ((Integer)qc.getValue(n)).intValue();
		    		else if (field.equals("end"))
		    			end = ((Integer)qc.getValue(n)).intValue();
		    		else
		    			qc1.add(qc.getField(n), qc.getValue(n));
		    	}
		    }
	
		    // An empty lower date falls back to a fixed early default. An empty upper date becomes
		    // today, formatted as yyyy-MM-dd in the default time zone.
		    if (fromDate.length() == 0) {
		    	fromDate = "1980-01-01";	
		    }
		    if (toDate.length() == 0) {	
				SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");	
				Date today = new Date(System.currentTimeMillis());
				toDate = sdf.format(today);
		    }
	
		    return findMessages(fromDate, toDate, start, end, qc1);
		}
		else if (sqlNo == 2) {
	    	// Query id 2 hands the whole condition, including any IN clause, to the MPC lookup.
	    	return findLeastLoadedMpc(qc);
	    } else if (sqlNo == 101) {
	        // Query id 101 ignores the condition entirely and always counts today's traffic. Any
	        // other id raises 1016.
	        return countMessagesForMonitor();
		} else {
			throw new MxsDAOException(1016);
		}
	}
    
    /**
     * Counts today's messages only. Both parameters receive today's date, so the range runs from
     * midnight to just before the next midnight through the + 0.99999 on the upper bound.
     */
    private ArrayList countMessagesForMonitor() throws MxsDAOException
    {
        PreparedStatement ps = null;
        ResultSet rs = null;
        ArrayList ret = new ArrayList();
        
        DBAgent tx = new DBAgent();
        SimpleDateFormat sdfDate = new SimpleDateFormat("yyyy-MM-dd");

        try {
            final Connection c = tx.open();
            String sql = _COUNT_SEND_MESSAGE_FOR_MONITOR;
            
            ps = c.prepareStatement(sql);
          	// Two separate new Date() calls are made, but both are formatted to the day, so they
          	// agree except across midnight.
          	ps.setString(1, sdfDate.format(new Date()));
          	ps.setString(2, sdfDate.format(new Date()));
          	  
            rs = ps.executeQuery();

            // An aggregate with no GROUP BY yields exactly one row, so the list holds one
            // EbMessageVO. When no messages match, each SUM is SQL NULL, which getInt reads as 0.
            while (rs.next()) {
                EbMessageVO msg = new EbMessageVO();
                msg.putExtension("send_success", new Integer(rs.getInt("send_success")));
                msg.putExtension("send_fail", new Integer(rs.getInt("send_fail")));
                msg.putExtension("recv_success", new Integer(rs.getInt("recv_success")));
                msg.putExtension("recv_fail", new Integer(rs.getInt("recv_fail")));
                ret.add(msg);
            }
            tx.commit();
        } catch (BfPersistenceException e) {
            tx.rollback(e);
            // A persistence failure here maps to 1006, unlike the other readers, which use 1007.
            throw new MxsDAOException(1006, e);
        } catch (SQLException e) {
            tx.rollback(e);
            throw new MxsDAOException(1010, e);
        } finally {
            // Cleanup order matches the other methods: result set, statement, then the DBAgent
            // connection.
            if (rs != null) {
                try {
                    rs.close();
                } catch (SQLException e) {}
            }
            
            if (ps != null) {
                try {
                    ps.close();
                } catch (SQLException e) {}
            }

            tx.close();
        }
        return ret;
    }

    
    
    /** 
     *  ZalsaTix Ebms Message를 데이터베이스로부터 읽어들인다.
     *  @param qc search JBDC Query
     *  @exception MxsDAOException
     */
    public ArrayList findObjects(QueryCondition qc) throws MxsDAOException 
    {
		// Keyed by user message obid so several part rows for one message build a single object;
		// the map keeps the query order.
		HashMap map = new LinkedHashMap();
	
		// Everything below, including the nested property and reference lookups, shares the single
		// connection opened from this agent.
		DBAgent tx = new DBAgent();
		PreparedStatement ps = null;
		ResultSet rs = null;
		
		try { 
		    Connection conn = tx.open();
		    // prepares query 	
		    String sql = _sqlSet[0];
		    int nCond = qc.getSize();
		    if (nCond > 0) {
			    for (int n=0; n<nCond; n++) {
			    	sql = new StringBuffer().append(sql).append(" AND msg.").append(qc.getField(n)).append(" = ?").toString();
			    }
		    }
		    // The IN clause comes after the equality conditions, and ORDER BY is appended last so
		    // it closes the statement.
		    if (qc.hasInClause()) {	
			    sql = new StringBuffer().append(sql).append(" AND ").append(qc.getInClause()).toString();
		    }
		    if (qc.hasOrderByClause()) {
			    sql = new StringBuffer().append(sql).append(" ").append(qc.getOrderByClause()).toString(); 
		    }
	
		    ps = conn.prepareStatement(sql);
		    // Values bind at n+1, matching the order in which the conditions were appended.
		    // Strings use setString and Integers use setInt.
		    if (nCond > 0) {
				for (int n=0; n<nCond; n++) {
				    Object value = qc.getValue(n);
				    if (value instanceof String) 
				    	ps.setString(n+1, (String)value);
				    else if (value instanceof Integer)
				    	ps.setInt(n+1, ((Integer)value).intValue());
				}
		    }
		    rs = ps.executeQuery();
	
		    MxsFileManager fm = MxsFileManager.getInstance();
	
		    Eb3Message msg = null;
			String obid;
		    // Created once per call and reused for every message and part row, all on the same
		    // connection.
		    Eb3RefToMessageOracleDAO refDAO = new Eb3RefToMessageOracleDAO();
		    Eb3PropertyOracleDAO propDAO = new Eb3PropertyOracleDAO();
		   	while (rs.next()) { 
		   		// Several rows share an obid when a message has several parts. Only the first of
		   		// them builds the message, and every row may add one part.
		   		obid = rs.getString("obid");

		   		msg = (Eb3Message)map.get(obid);
		       
		   		if (msg == null) {
			    	msg = new Eb3Message(1.1);
			    
			    	UserMessage userMsg = new UserMessage(MxsConstants.NS_EB3);
	
			    	userMsg.setObid(obid);
	
			    	msg.setCreatedBy(rs.getString("created_by"));
			    	msg.setCreatedOn(rs.getTimestamp("created_on"));
			    	msg.setModifiedBy(rs.getString("modified_by"));
			    	msg.setModifiedOn(rs.getTimestamp("modified_on"));
			    	msg.setBoundFor(rs.getInt("bound_for"));
			    	msg.setStatus(rs.getInt("status"));
			    	String msgFilePath = rs.getString("message_file_path");
			    	msg.setMessageFilePath(msgFilePath);
			 		// The message content is reloaded from the file store using the stored path.
			 		msg.setContent(fm.get(msgFilePath));
			    	msg.setContentType(rs.getString("content_type"));
			    	userMsg.setMpc(rs.getString("mpc_uri"));
			    	msg.setPullingMode(rs.getInt("pulling_mode"));
	
			    	// When bundle_obid is set, the message takes the bundle's obid while the user
			    	// message keeps the row obid. findObject(QueryCondition) and deleteObject
			    	// compare these two values.
			    	String bundleObid = rs.getString("bundle_obid");
			    	if (bundleObid != null) 
			    		msg.setObid(bundleObid);
			    	else
			    		msg.setObid(userMsg.getObid());
			    
			    	PartyInfo partyInfo = new PartyInfo(MxsConstants.NS_EB3);
			    	// Only one from party id and one to party id are stored per row, so each list
			    	// is rebuilt with a single entry and no type.
			    	partyInfo.addFromPartyId(new PartyId(MxsConstants.NS_EB3, rs.getString("from_party_id"), null));
			    	partyInfo.setFromRole(rs.getString("from_role"));
			    	partyInfo.addToPartyId(new PartyId(MxsConstants.NS_EB3, rs.getString("to_party_id"), null));
			    	partyInfo.setToRole(rs.getString("to_role"));	
	
			    	AgreementRef agreementRef = new AgreementRef(MxsConstants.NS_EB3);
			    	agreementRef.setContent(rs.getString("agreement_ref"));
			    	agreementRef.setType(rs.getString("agreement_ref_type"));
			    	agreementRef.setPMode(rs.getString("agreement_ref_pmode"));
	
			    	CollaborationInfo collaborationInfo = new CollaborationInfo(MxsConstants.NS_EB3);
			    	collaborationInfo.setAgreementRef(agreementRef);
			    	collaborationInfo.setConversationId(rs.getString("conversation_id"));
			    	collaborationInfo.setService(rs.getString("service"));
			    	collaborationInfo.setServiceType(rs.getString("service_type"));
			    	collaborationInfo.setAction(rs.getString("action"));
	
			    	MessageInfo messageInfo = new MessageInfo(MxsConstants.NS_EB3);
			    	messageInfo.setMessageId(rs.getString("message_id"));
			    	// The column value is dereferenced directly to get epoch milliseconds, so
			    	// stored rows must carry a msg_timestamp.
			    	messageInfo.setTimestamp(new Timestamp(MxsConstants.NS_EB3, rs.getTimestamp("msg_timestamp").getTime()));
			    	messageInfo.setRefToMessageId(rs.getString("ref_to_message_id"));
	
			    	userMsg.setUserComment(rs.getString("user_comment"));
	
					RefToMessageVO refVO = null;
					int refYN = rs.getInt("ref_to_message_yn");
					// References are queried only when the flag column is 1, which the insert and
					// update paths write when the message had at least one reference.
					if (refYN == 1) {
		 			    QueryCondition qc1 = new QueryCondition();
				    	qc1.add("referrer_obid", obid);
				    	userMsg.setRefToMessageVOs(refDAO.findObjects(qc1, conn));
					}
	
			    	QueryCondition qc2 = new QueryCondition();
			    	qc2.add("parent_obid", userMsg.getObid());
			    	// Message-level properties are rows whose parent_obid is the user message
			    	// obid. The MessageProperties container is created only when there is at least
			    	// one, otherwise the header gets null.
			    	ArrayList props = propDAO.findObjects(qc2, conn);
					MessageProperties msgProperties = null;
					if (props.size() > 0) {
						msgProperties = new MessageProperties(MxsConstants.NS_EB3);
					}
					for (int i=0; i<props.size(); i++) {
						Property prop = (Property)((MxsObject)props.get(i)).getExtension("Property");
						msgProperties.addProperty(prop);
					}
			    	// Starts empty. Parts are added to it as part rows arrive, through
			    	// msg.getPayloadInfo().
			    	PayloadInfo payloadInfo = new PayloadInfo(MxsConstants.NS_EB3);
	
			    	userMsg.setMessageProperties(msgProperties);
			    	userMsg.setPayloadInfo(payloadInfo);
			    	userMsg.setPartyInfo(partyInfo);
			    	userMsg.setCollaborationInfo(collaborationInfo);
			    	userMsg.setMessageInfo(messageInfo);	    	
	
			    	// The header is attached before any part row is handled. The part step below
			    	// reaches the payload info through the message only after this point.
			    	Messaging messaging = new Messaging(MxsConstants.NS_EB3, msg.getSOAPNamespace());
			    	messaging.setUserMessage(userMsg);
			    	msg.setSOAPHeaderEntry(messaging);
	
			    	// Registering the message under its row obid is what lets later rows for the
			    	// same obid reuse it instead of building a duplicate.
			    	map.put(obid, msg);
		   		}	
	
		   		String partObid = rs.getString("part_obid");
		   		// A null part_obid comes from the outer join for messages without parts. Only
		   		// values exactly 36 characters long are taken as parts.
		   		if (partObid != null && partObid.length() == 36) {
		   			int href_type = rs.getInt("href_type");
				    PartInfo partInfo = new PartInfo(MxsConstants.NS_EB3);
				    partInfo.setObid(partObid);
				    msg.getPayloadInfo().addPartInfo(partInfo);
				    partInfo.setDescription(new Description(MxsConstants.NS_EB3, rs.getString("description")));
				    partInfo.setHref(rs.getString("href"));
				    partInfo.setHrefType(href_type);
				    Schema schema = new Schema(MxsConstants.NS_EB3);
				    schema.setLocation(rs.getString("schema_location"));
				    schema.setVersion(rs.getString("schema_version"));
				    schema.setSchemaNamespace(rs.getString("schema_namespace"));
				    partInfo.setSchema(schema);
		    
				    QueryCondition qc2 = new QueryCondition();
				    qc2.add("parent_obid", partInfo.getObid());
				    // Part properties are stored with the part obid as parent_obid, the same key
				    // the insert path writes.
				    ArrayList partProps = propDAO.findObjects(qc2, conn);
				    PartProperties partProperties = null;
				    if (partProps.size() > 0) {
				    	partProperties = new PartProperties(MxsConstants.NS_EB3);
				    }
				    for (int k=0; k<partProps.size(); k++) {
				    	Property prop = (Property)((MxsObject)partProps.get(k)).getExtension("Property");
				    	partProperties.addProperty(prop);
				    }
				    partInfo.setPartProperties(partProperties);
		    
				    // Only href_type 0 parts get a PayloadContainer. For other types the insert
				    // stores a marker path, EB30_PAYLOAD_IN_BODY for type 1 and
				    // EB30_PAYLOAD_AT_REMOTE otherwise, rather than content.
				    if (href_type == 0) {
				    	PayloadContainer pc = new PayloadContainer();
				    	pc.setObid(partObid);
				    	pc.setCreatedBy(rs.getString("part_created_by"));
				    	pc.setCreatedOn(rs.getTimestamp("part_created_on"));
				    	pc.setModifiedBy(rs.getString("part_modified_by"));
				    	pc.setModifiedOn(rs.getTimestamp("part_modified_on"));
				    	pc.setContentLength(rs.getInt("content_length"));	
					    // A MessagingException from setFileName or setEncoding is printed and the
					    // part is kept without that value, so one bad header does not fail the
					    // whole read.
					    try {
							String filename = rs.getString("filename");
							if (filename != null)
								pc.setFileName(filename);
					    } catch (MessagingException e) {
							e.printStackTrace();
					    }	
				    	pc.setContentPath(rs.getString("part_file_path"));
				    	pc.setContentType(rs.getString("part_content_type"));
					    try {
							pc.setEncoding(rs.getString("content_transfer_encoding"));
					    } catch (MessagingException e) {
							e.printStackTrace();
					    }
				    	pc.setContentId(rs.getString("content_id"));
				    
				    	msg.addPayloadContainer(pc);
				    }	
		   		} 
		   	} 
		    // Reached only after every row and its nested lookups have been processed.
		    tx.commit();
		}
		catch (BfPersistenceException e) { 
		    tx.rollback(e);
		    throw new MxsDAOException(1007, e);
		}
		catch (SQLException e) { 
		    tx.rollback(e);
		    throw new MxsDAOException(1010, e);
		}
		finally {
		    if (rs != null) { 
			try { 
			    rs.close();
			} catch (SQLException e) { } 
		    }
		    if (ps != null) { 
			try {
			    ps.close();
			} catch (SQLException e) { } 
		    }
		    tx.close();	
		}
	
		// The LinkedHashMap keeps the order in which each obid was first seen, so the list follows
		// the SQL ordering.
		return new ArrayList(map.values());
	}

	/**
	 * Counts messages in a date range plus optional equality filters. fromDate and toDate are
	 * taken out of the condition and default the same way as in executeQuery.
	 */
	public int countObject(QueryCondition qc) throws MxsDAOException {
		int result = 0;	
		DBAgent tx = new DBAgent();
		PreparedStatement ps = null;
		ResultSet rs = null;
		try { 
		    int nCond = qc.getSize();
		    String fromDate = "";
		    String toDate = "";	
	
		    QueryCondition qc1 = new QueryCondition();
		    if (nCond > 0) {
		    	for (int n=0; n<nCond; n++) {
		    		String field = qc.getField(n);
		    		if (field.equals("fromDate")) {
		    			fromDate = (String)qc.getValue(n);
		    		} else if (field.equals("toDate")) {
		    			toDate = (String)qc.getValue(n);
		    		} else {
		    			qc1.add(qc.getField(n), qc.getValue(n));
		    		}
		    	}
		    }
	
		    if (fromDate.length() == 0) {
		    	fromDate = "1980-01-01";	
		    }
		    if (toDate.length() == 0) {	
				SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");	
				Date today = new Date(System.currentTimeMillis());
				toDate = sdf.format(today);
		    }
		    Connection conn = tx.open();
		    // This builds its own count SQL instead of using the count field, because it needs the
		    // date range and filters.
		    String sql = new StringBuffer().append("SELECT COUNT(*) CNT from ").append(_tableName).toString();
    			sql = new StringBuffer().append(sql).append(" WHERE msg_timestamp between TO_DATE(?, 'yyyy-mm-dd HH24:MI')").
    				append(" and TO_DATE(?, 'yyyy-mm-dd HH24:MI') + 0.99999 ").toString();
		    nCond = qc1.getSize();
		    if (nCond > 0) {
				for (int n=0; n<nCond; n++) {
				    // A status value of -1 switches that condition to "status < ?", and the same
				    // -1 is then bound, giving status < -1. Status values must be Integers,
				    // because they are cast here.
				    if(qc1.getField(n).equalsIgnoreCase("status")&&((Integer)qc1.getValue(n)).intValue() == -1){
				    	sql = new StringBuffer().append(sql).append(" AND ").append(qc1.getField(n)).append(" < ?").toString();
				    }else{
				    	sql = new StringBuffer().append(sql).append(" AND ").append(qc1.getField(n)).append(" = ?").toString();
				    }
				}
		    }
	
		    // Dates take parameters 1 and 2, so filter n binds at n+3.
		    ps = conn.prepareStatement(sql);
		    ps.setString(1, fromDate);
		    ps.setString(2, toDate);
	
		    if (nCond > 0) {
				for (int n=0; n<nCond; n++) {
				    Object value = qc1.getValue(n);
				    if (value instanceof String) 
				    	ps.setString(n+3, (String)value);
				    else if (value instanceof Integer)
				    	ps.setInt(n+3, ((Integer)value).intValue());
				}
		    }
		    rs = ps.executeQuery();
		    // COUNT always returns one row, so result is that count, or 0 when nothing matches.
		    if (rs.next()) {
		    	result = rs.getInt(1);
		    }
		    tx.commit();
		}
		catch (BfPersistenceException e) { 
		    tx.rollback(e);
		    throw new MxsDAOException(1007, e);
		}
		catch (SQLException e) { 
		    tx.rollback(e);
		    throw new MxsDAOException(1010, e);
		}
		finally {
		    if (rs != null) { 
			try { 
			    rs.close();
			} catch (SQLException e) { } 
		    }
		    if (ps != null) { 
			try {
			    ps.close();
			} catch (SQLException e) { } 
		    }
		    tx.close();	
		}
		return result;
    }
    
    /**
     * Reads one page of messages without content, properties, parts or references. Each row yields
     * one message.
     */
    private ArrayList findMessages(String fromDate, String toDate, int start, int end, QueryCondition qc) 
    throws MxsDAOException 
    {
		ArrayList list = new ArrayList();
	
		MxsFileManager.getInstance();
	
		DBAgent tx = new DBAgent();
	
		PreparedStatement ps = null;
		ResultSet rs = null;
		
		try { 
		    Connection conn = tx.open();
	
		    // The open paged statement is extended below with filters, then the inner row limit,
		    // then the lower bound.
		    String sql = _sqlSet[1];
		    int nCond = qc.getSize();
		    if (nCond > 0) {
				for (int n=0; n<nCond; n++) {
				    // The same -1 status rule as countObject applies. For the other fields the
				    // plain equality is used.
				    if(qc.getField(n).equalsIgnoreCase("status") && ((Integer)qc.getValue(n)).intValue() == -1)					
				    	sql = new StringBuffer().append(sql).append(" AND ").append(qc.getField(n)).append(" < ?").toString();
				    else
				    	sql = new StringBuffer().append(sql).append(" AND ").append(qc.getField(n)).append(" = ?").toString();
				}
		    }
		    sql = new StringBuffer().append(sql).append(" AND ROWNUM <= ?) ").toString();
		    sql = new StringBuffer().append(sql).append(" WHERE LINE >= ?").toString();	
	
		    ps = conn.prepareStatement(sql);
		    ps.setString(1, fromDate);
		    ps.setString(2, toDate);
		    // n is declared outside the loop so that afterwards it equals the filter count.
		    // Example with two filters: dates bind at 1 and 2, filters at 3 and 4, end at 5 and
		    // start at 6.
		    int n = 0;
		    if (nCond > 0) {
				for (n=0; n<nCond; n++) {
				    Object value = qc.getValue(n);
				    if (value instanceof String) 
				    	ps.setString(n+3, (String)value);
				    else if (value instanceof Integer)
				    	ps.setInt(n+3, ((Integer)value).intValue());
		    	}
		    }
		    ps.setInt(n+3, end); // high
		    ps.setInt(n+4, start);
	
		    rs = ps.executeQuery();
	
		    Eb3Message msg = null;
		    String obid = null;
		    new Eb3RefToMessageOracleDAO();
		    while(rs.next()) { 
		    	obid = rs.getString("obid");
			
		    	// Audit columns are not in the paged SELECT list, so created and modified fields
		    	// stay unset on these messages.
		    	msg = new Eb3Message(1.1);
			    
		    	UserMessage userMsg = new UserMessage(MxsConstants.NS_EB3);
		    	userMsg.setObid(obid);
			    
		    	msg.setBoundFor(rs.getInt("bound_for"));
		    	msg.setStatus(rs.getInt("status"));
		    	String msgFilePath = rs.getString("message_file_path");
		    	msg.setMessageFilePath(msgFilePath);
		    	userMsg.setMpc(rs.getString("mpc_uri"));
		    	msg.setPullingMode(rs.getInt("pulling_mode"));
	
		    	// The same bundle rule as the other readers is used, so callers can still tell
		    	// bundled messages apart.
		    	String bundleObid = rs.getString("bundle_obid");
		    	if (bundleObid != null) 
		    		msg.setObid(bundleObid);
		    	else
		    		msg.setObid(userMsg.getObid());
			    
		    	PartyInfo partyInfo = new PartyInfo(MxsConstants.NS_EB3);
		    	partyInfo.addFromPartyId(new PartyId(MxsConstants.NS_EB3, rs.getString("from_party_id"), null));
		    	partyInfo.setFromRole(rs.getString("from_role"));
		    	partyInfo.addToPartyId(new PartyId(MxsConstants.NS_EB3, rs.getString("to_party_id"), null));
		    	partyInfo.setToRole(rs.getString("to_role"));	
	
		    	AgreementRef agreementRef = new AgreementRef(MxsConstants.NS_EB3);
		    	agreementRef.setContent(rs.getString("agreement_ref"));
		    	agreementRef.setType(rs.getString("agreement_ref_type"));
		    	agreementRef.setPMode(rs.getString("agreement_ref_pmode"));
	
		    	CollaborationInfo collaborationInfo = new CollaborationInfo(MxsConstants.NS_EB3);
		    	collaborationInfo.setAgreementRef(agreementRef);
		    	collaborationInfo.setConversationId(rs.getString("conversation_id"));
		    	collaborationInfo.setService(rs.getString("service"));
		    	collaborationInfo.setServiceType(rs.getString("service_type"));
		    	collaborationInfo.setAction(rs.getString("action"));
	
		    	MessageInfo messageInfo = new MessageInfo(MxsConstants.NS_EB3);
		    	messageInfo.setMessageId(rs.getString("message_id"));
		    	messageInfo.setTimestamp(new Timestamp(MxsConstants.NS_EB3, rs.getTimestamp("msg_timestamp").getTime()));
		    	messageInfo.setRefToMessageId(rs.getString("ref_to_message_id"));
		    	      
		    	userMsg.setUserComment(rs.getString("user_comment"));
			    
				userMsg.setPartyInfo(partyInfo);
		    	userMsg.setCollaborationInfo(collaborationInfo);
		    	userMsg.setMessageInfo(messageInfo);	    	
	
		    	Messaging messaging = new Messaging(MxsConstants.NS_EB3, msg.getSOAPNamespace());
		    	messaging.setUserMessage(userMsg);
		    	msg.setSOAPHeaderEntry(messaging);
	
				// Rows are added in query order and never merged, because this query has no part
				// join.
				list.add(msg);
		    }
			tx.commit();
		}
		catch (BfPersistenceException e) { 
		    tx.rollback(e);
		    throw new MxsDAOException(1007, e);
		}
		catch (SQLException e) { 
			e.printStackTrace();
		    tx.rollback(e);
		    throw new MxsDAOException(1010, e);
		}
		finally {
		    if (rs != null) { 
			try { 
			    rs.close();
			} catch (SQLException e) { } 
		    }
		    if (ps != null) { 
			try {
			    ps.close();
			} catch (SQLException e) { } 
		    }
		    tx.close();
		}
		return list;
    }
	/**
	 * Delegates to the superclass single-column update on this table in its own transaction.
	 */
	public boolean updateObject(String obid, String field, Object value)
			throws MxsDAOException {
		return super.updateObject(_tableName, obid, field, value);
	}
	
	/**
	 * The same single-column update, run on the caller's connection and transaction.
	 */
	public boolean updateObject(String obid, String field, Object value, Connection conn) 
	throws MxsDAOException {
		return super.updateObject(_tableName, obid, field, value, conn);
	}

    /**
     *  ZalsaTix Ebms Message를 데이터베이스로 저장한다.
     *  @param obj	EBMS 모델
     *  @exception MxsDAOException
     */
    public boolean updateObject(MxsObject obj) throws MxsDAOException 
    {
		if (!(obj instanceof Eb3Message))
		    throw new MxsDAOException(1005);
	
		Eb3Message msg = (Eb3Message)obj;
	
		// message 파일 저장
		BfFile msgFile = msg.getContent();
		// Content is required because the stored file is overwritten with it after the row update.
		if (msgFile == null)
		    throw new MxsDAOException(1014);
	
		// 데이터 저장
		DBAgent tx = new DBAgent();
		try { 
		    Connection conn = tx.open();		
	
		    // The rows are updated first, then the file at the message's recorded path is
		    // overwritten. Commit waits for both, so a file failure rolls back the row changes.
		    updateObject(msg, conn);
		    
		    // The path comes from the in-memory message, not from the database, so the message
		    // must carry its stored path, as the readers set it.
		    String orgPath = msg.getMessageFilePath();
		    
		    MxsFileManager fm = MxsFileManager.getInstance();
		    
		    fm.update(orgPath, msgFile);
		    tx.commit();
		}
		catch (BfFileException e) {
	    	// A file error and a persistence error both map to 1008. An MxsDAOException from the
	    	// row update is rethrown as is.
	    	tx.rollback(e);
	    	throw new MxsDAOException(1008, e);
		}
		catch (BfPersistenceException e) { 
		    tx.rollback(e);
		    throw new MxsDAOException(1008, e);
		}
		catch (MxsDAOException e) {
		    tx.rollback(e);
		    throw e;
		}
		finally {
		    tx.close(); 
		}
	
		return true;	
    }

    /**
     *  ZalsaTix Ebms Message를 데이터베이스로부터 삭제한다.
     *  @param obj	EBMS 모델
     *  @exception MxsDAOException 
     */
    public boolean deleteObject(MxsObject obj) throws MxsDAOException 
    {
		if (!(obj instanceof Eb3Message))
		    throw new MxsDAOException(1005);
	
		Eb3Message msg = (Eb3Message)obj;
	
		DBAgent tx = new DBAgent();
		try { 
		    Connection conn = tx.open();		
		    // Rows are deleted inside the transaction first, and files are removed only after all
		    // row deletes have succeeded.
		    deleteObject(msg, conn);
	
		    MxsFileManager fm = MxsFileManager.getInstance();
		    // The message file is removed only when the message is not bundled, that is, when its
		    // obid equals the user message obid.
		    if (msg.getUserMessage().getObid().equals(msg.getObid())) {
		    	fm.delete(msg.getMessageFilePath());
		    }
		    // Every loaded payload container has its file removed by content path, so the message
		    // should be read with its parts before deletion.
		    Iterator i = msg.getPayloadContainers().iterator();
		    while (i.hasNext()) { 
		    	PayloadContainer payload = (PayloadContainer)i.next();
		    	fm.delete(payload.getContentPath());
		    } 
	
		    tx.commit();
		}
		catch (BfPersistenceException e) { 
		    tx.rollback(e);
		    // Persistence errors map to 1009, and MxsDAOExceptions from the row deletes are
		    // rethrown after rollback.
		    throw new MxsDAOException(1009, e);
		}
		catch (MxsDAOException e) {
		    tx.rollback(e);
		    throw e;
		}
		finally {
		    tx.close();
		}
		
		return true;
    }
    
    /**
     *  메시지를 DB에 Insert 한다. 
     *  @param obj		EBMS 모델
     *  @param conn		DB Connection
     *  @exception MxsDAOException 
     */
    public boolean insertObject(MxsObject obj, Connection conn) 
    throws MxsDAOException 
    {
		// Runs entirely on the caller's connection and never commits. The caller owns the
		// transaction.
		if (!(obj instanceof Eb3Message))
		    throw new MxsDAOException(1005);
	
		Eb3Message msg = (Eb3Message)obj;
	
		try {
		    PreparedStatement ps = null;
		    UserMessage userMsg = msg.getUserMessage();
	
		    try { 
		    	ps = conn.prepareStatement(_INSERT_MESSAGE_STATEMENT);
				// A null reference list is treated as empty, so its size can set ref_to_message_yn
				// below.
				ArrayList refs = userMsg.getRefToMessageVOs();
				if (refs == null) {
				    refs = new ArrayList();
				}
		    	// Reference rows are written before the message row, in the same transaction.
		    	Eb3RefToMessageOracleDAO refDAO = new Eb3RefToMessageOracleDAO(); 
				for (int i=0; i<refs.size(); i++) {
				    RefToMessageVO refVO = (RefToMessageVO)refs.get(i);	
				    refDAO.insertObject(refVO, conn);
				}
				ps.setString(1, userMsg.getObid());
				ps.setString(2, msg.getCreatedBy());
				// Only the last from and to party ids are stored, which matches the readers
				// rebuilding one id per side.
				ps.setString(3, userMsg.getLastFromPartyId());
				ps.setString(4, userMsg.getFromPartyRole());
				ps.setString(5, userMsg.getLastToPartyId());
				ps.setString(6, userMsg.getToPartyRole());
				ps.setString(7, msg.getAgreementRefVal());
				ps.setString(8, msg.getAgreementRefType());
				ps.setString(9, msg.getAgreementRefPMode());
				ps.setString(10, userMsg.getConversationId());
				ps.setString(11, userMsg.getService());
				ps.setString(12, userMsg.getServiceType());
				ps.setString(13, userMsg.getAction());
				ps.setString(14, userMsg.getMessageId());
				// The message timestamp is dereferenced, so it must be set. It is stored at
				// millisecond precision.
				ps.setTimestamp(15, new java.sql.Timestamp(userMsg.getMessageTimestamp().toDate().getTime()));
				ps.setString(16, userMsg.getMessageRefId());
				// Set to 1 when there is at least one reference. The readers query references only
				// when this flag is 1.
				ps.setInt(17, (refs.size() > 0)?1:0);
				
				ps.setInt(18, msg.getBoundFor());
				ps.setString(19, msg.getContentType());
				ps.setInt(20, msg.getStatus());
				ps.setString(21, msg.getMessageFilePath());
				ps.setString(22, userMsg.getMpc());
				ps.setInt(23, msg.getPullingMode());
				// bundle_obid stays null for a standalone message. Otherwise the message obid is
				// recorded as the bundle and is read back as the message obid.
				if (msg.getObid().equals(userMsg.getObid())) { 
				    ps.setString(24, null);
				}
				else {
				    ps.setString(24, msg.getObid());
				}
				ps.setString(25, msg.getAgreementRefObid());  
				ps.setString(26, userMsg.getUserComment());
				ps.executeUpdate(); 
		    }
		    finally {
			if (ps != null) { 
			    try { 
			    	ps.close();
			    } 
			    catch (SQLException e) { }
			}
		    }
		    // Each property gets a fresh obid taken from a new MxsObject, with parent type 0 and
		    // the user message obid as parent. It is wrapped under the "Property" extension key
		    // that the property readers unwrap.
		    Eb3PropertyOracleDAO propDAO = new Eb3PropertyOracleDAO();
		    if (userMsg.getMessageProperties() != null) {
				ArrayList props = userMsg.getMessageProperties().getProperties();
				for (int i=0; i<props.size(); i++) { 
				    MxsObject propObj = new MxsObject();
				    Property prop = (Property)props.get(i); 
				    propObj.setCreatedBy(msg.getCreatedBy());
				    prop.setObid(propObj.getObid()); 
				    prop.setParentType(0);
				    prop.setParentObid(userMsg.getObid());
				    propObj.putExtension("Property", prop);
				    propDAO.insertObject(propObj, conn);
				}
		    }
	
		    // Each part is stored with parent type 1 and the user message obid as parent_obid,
		    // which is the key the find join uses.
		    ArrayList parts = msg.getPartInfos();
	
		    if (parts != null) { 
				PartInfoOracleDAO pDAO = new PartInfoOracleDAO();
				for (int i=0; i<parts.size(); i++) { 
				    PartInfo partInfo = (PartInfo)parts.get(i);
				    PartInfoVO vo = new PartInfoVO();
				    vo.setCreatedBy(msg.getCreatedBy());
				    vo.setObid(partInfo.getObid());
				    vo.setParentType(1);
				    vo.setParentObid(msg.getUserMessage().getObid());	
				    vo.setSchemaLocation(partInfo.getSchemaLocation());
				    vo.setSchemaVersion(partInfo.getSchemaVersion());
				    vo.setSchemaNamespace(partInfo.getSchemaNamespace());
				    vo.setDescription(partInfo.getDescriptionContent());
		    
				    // The payload is looked up by the part's href. If found, its metadata and file
				    // path are stored. If not, content fields are null, the length is 0 and a
				    // marker path is chosen by href type.
				    PayloadContainer pc = msg.getPayloadContainer(partInfo.getHref());
				    if (pc != null) {
					    vo.setContentType(pc.getContentType());
					    vo.setContentTransferEncoding(pc.getContentTransferEncoding());
					    vo.setContentId(pc.getContentId());
					    vo.setContentDescription(pc.getDescription());
					    vo.setPartFilePath(pc.getContentPath());
					    // The container length is narrowed to int for the part row.
					    vo.setContentLength((int)pc.getContentLength());
					    vo.setFilename(pc.getFileName());		    
				    }
				    else 
				    { 
						vo.setContentType(null);
						vo.setContentTransferEncoding(null);
						vo.setContentId(null);
						vo.setContentDescription(null);
						
						if(partInfo.getHrefType() == 1){
							vo.setPartFilePath("EB30_PAYLOAD_IN_BODY");
						}else{
							vo.setPartFilePath("EB30_PAYLOAD_AT_REMOTE");
						}
						vo.setContentLength(0);
						vo.setFilename(null);		    
				    }
				    vo.setHref(partInfo.getHref());
				    vo.setHrefType(partInfo.getHrefType());	    
				    pDAO.insertObject(vo, conn);
	
				    // Part properties take parent type 1 and the part obid as parent, matching the
				    // per-part property lookup in the readers.
				    if (partInfo.getPartProperties() != null) { 
						ArrayList partProps = partInfo.getPartProperties().getProperties();
						for (int k=0; k<partProps.size(); k++) { 
						    Property prop = (Property)partProps.get(k);
						    MxsObject propObj = new MxsObject();
						    propObj.setCreatedBy(msg.getCreatedBy());
						    prop.setObid(propObj.getObid());
						    prop.setParentType(1);
						    prop.setParentObid(partInfo.getObid());
						    propObj.putExtension("Property", prop);
						    propDAO.insertObject(propObj, conn);
						}
				    }
				}
		    }
	
		    return true;
		}
		catch (SQLException e) { 
			// A SQL error maps to 1010 and a MessagingException to 1006. Rollback is left to the
			// caller holding the transaction.
			e.printStackTrace();
		    throw new MxsDAOException(1010, e);
		}
		catch (MessagingException e) {
			e.printStackTrace();
	    	throw new MxsDAOException(1006, e);
		}
    }

     /**
     *  User Message 정보를 갱신 한다. 
     *  @param obj		EBMS 모델
     *  @param conn		DB Connection
     *  @exception MxsDAOException 
     */
    public boolean updateObject(MxsObject obj, Connection conn) 
    throws MxsDAOException 
    {
		if (!(obj instanceof Eb3Message))
		    throw new MxsDAOException(1005);
	
		Eb3Message msg = (Eb3Message)obj;
	
		try {
		    PreparedStatement ps = null;
		    UserMessage userMsg = msg.getUserMessage();
	
		    try { 
				ps = conn.prepareStatement(_UPDATE_MESSAGE_STATEMENT);
				// References are updated rather than inserted, so each one is expected to exist
				// already under its obid.
				ArrayList refs = userMsg.getRefToMessageVOs();
				if (refs == null) {
				    refs = new ArrayList();
				}
				Eb3RefToMessageOracleDAO refDAO = new Eb3RefToMessageOracleDAO();
				for (int i=0; i<refs.size(); i++) {
				    RefToMessageVO refVO = (RefToMessageVO)refs.get(i);
				    refDAO.updateObject(refVO, conn);
				}
				// Bindings 1 to 26 follow the order of _UPDATE_MESSAGE_STATEMENT, and the user
				// message obid at 26 selects the row.
				ps.setString(1, msg.getModifiedBy());
				ps.setString(2, userMsg.getLastFromPartyId());
				ps.setString(3, userMsg.getFromPartyRole());
				ps.setString(4, userMsg.getLastToPartyId());
				ps.setString(5, userMsg.getToPartyRole());
				ps.setString(6, userMsg.getConversationId());
				ps.setString(7, userMsg.getService());
				ps.setString(8, userMsg.getServiceType());
				ps.setString(9, userMsg.getAction());
				ps.setString(10, userMsg.getMessageId());
				ps.setTimestamp(11, new java.sql.Timestamp(userMsg.getMessageTimestamp().toDate().getTime()));
				ps.setString(12, userMsg.getMessageRefId());
				ps.setInt(13, msg.getBoundFor());
				ps.setString(14, msg.getContentType());
				ps.setInt(15, msg.getStatus());
				ps.setString(16, msg.getMessageFilePath());
				ps.setString(17, userMsg.getMpc());
				ps.setInt(18, msg.getPullingMode());
				// The same bundle rule as the insert applies: null for a standalone message, the
				// bundle obid otherwise.
				if (msg.getObid().equals(userMsg.getObid())) { 
				    ps.setString(19, null);
				}
				else {
				    ps.setString(19, msg.getObid());
				}
				// The reference flag is recomputed from the current list, so clearing the list
				// sets the flag to 0.
				ps.setInt(20, (refs.size() > 0)?1:0);
				ps.setString(21, msg.getAgreementRefObid());
				ps.setString(22, msg.getAgreementRefVal());
				ps.setString(23, msg.getAgreementRefType());
				ps.setString(24, msg.getAgreementRefPMode());
				ps.setString(25, userMsg.getUserComment());
				ps.setString(26, userMsg.getObid());
				ps.executeUpdate();
		    }
		    finally {
				if (ps != null) { 
				    try { 
				    	ps.close();
				    } 
				    catch (SQLException e) { }
				}
		    }
	
		    Eb3PropertyOracleDAO propDAO = new Eb3PropertyOracleDAO();
		    if (userMsg.getMessageProperties() != null) {
				ArrayList props = userMsg.getMessageProperties().getProperties();
				for (int i=0; i<props.size(); i++) { 
				    Property prop = (Property)props.get(i);
				    MxsObject propObj = new MxsObject();
				    propObj.setModifiedBy(msg.getModifiedBy());
				    // The property keeps its stored obid, so the property DAO update matches its
				    // existing row.
				    propObj.setObid(prop.getObid());
				    // Parent type and parent obid are rewritten with the same values the insert
				    // used, so the updated row keeps its link to the message.
				    prop.setParentType(0);
				    prop.setParentObid(userMsg.getObid());
				    propObj.putExtension("Property", prop);
				    propDAO.updateObject(propObj, conn);
				}
		    }
	
		    ArrayList parts = msg.getPartInfos();
	
		    if (parts != null) { 
				PartInfoOracleDAO pDAO = new PartInfoOracleDAO();
				for (int i=0; i<parts.size(); i++) { 
				    PartInfo partInfo = (PartInfo)parts.get(i);
				    PartInfoVO vo = new PartInfoVO();
				    vo.setCreatedBy(msg.getModifiedBy());
				    vo.setParentType(1);
				    vo.setParentObid(msg.getUserMessage().getObid());
				    vo.setSchemaLocation(partInfo.getSchemaLocation());
				    vo.setSchemaVersion(partInfo.getSchemaVersion());
				    vo.setSchemaNamespace(partInfo.getSchemaNamespace());
		    
				    vo.setDescription(partInfo.getDescriptionContent());
		    
				    // Part content fields are rebuilt from the current payload container by href,
				    // using the same fallback markers as the insert.
				    PayloadContainer pc = msg.getPayloadContainer(partInfo.getHref());
				    if (pc != null) {
					    vo.setContentType(pc.getContentType());
					    vo.setContentTransferEncoding(pc.getContentTransferEncoding());
					    vo.setContentId(pc.getContentId());
					    vo.setContentDescription(pc.getDescription());
		    
					    vo.setPartFilePath(pc.getContentPath());
					    vo.setContentLength((int)pc.getContentLength());
					    vo.setFilename(pc.getFileName());
				    }
				    else 
				    { 
						vo.setContentType(null);
						vo.setContentTransferEncoding(null);
						vo.setContentId(null);
						vo.setContentDescription(null);
						
						if(partInfo.getHrefType() == 1){
							vo.setPartFilePath("EB30_PAYLOAD_IN_BODY");
						}else{
							vo.setPartFilePath("EB30_PAYLOAD_AT_REMOTE");
						}
						
						vo.setContentLength(0);
						vo.setFilename(null);		    
				    }
				    vo.setHref(partInfo.getHref());
				    vo.setHrefType(partInfo.getHrefType());	    
		    
				    // The part keeps its stored obid, which keys the part row update.
				    vo.setObid(partInfo.getObid());
				    pDAO.updateObject(vo, conn);
	
				    if (partInfo.getPartProperties() != null) { 
						ArrayList partProps = partInfo.getPartProperties().getProperties();
						for (int k=0; k<partProps.size(); k++) { 
						    Property prop = (Property)partProps.get(k);
						    MxsObject propObj = new MxsObject();
						    propObj.setModifiedBy(msg.getModifiedBy());
						    // The part property update matches the existing row by the property's
						    // stored obid.
						    propObj.setObid(prop.getObid());
						    prop.setParentType(1);
						    prop.setParentObid(partInfo.getObid());
						    propObj.putExtension("Property", prop);
						    propDAO.updateObject(propObj, conn);
						}
				    }
				}
		    }
	
		    return true;
		}
		catch (SQLException e) { 
		    // A SQL error maps to 1010 and a MessagingException to 1008, with the transaction left
		    // to the caller.
		    throw new MxsDAOException(1010, e);
		}
		catch (MessagingException e) {
	    	throw new MxsDAOException(1008, e);
		}
    }

    /**
     *  메시지를 DB에서 삭제한다. 
     *  @param obj		EBMS 모델
     *  @param conn		DB Connection
     *  @exception MxsDAOException 
     */
    public boolean deleteObject(MxsObject obj, Connection conn) 
    throws MxsDAOException 
    {
		if (!(obj instanceof Eb3Message))
		    throw new MxsDAOException(1005);
	
		Eb3Message msg = (Eb3Message)obj;
	
		try { 
		    // delete ref to message for the message
		    QueryCondition qc = new QueryCondition();
		    // Children go first and the message row last: references by referrer, message
		    // properties, each part's properties, part rows, and then the message.
		    qc.add("REFERRER_OBID", msg.getUserMessage().getObid());
		    deleteObjects("bf_mxs_eb30_ref_to_message", qc, conn);
	
		    // delete message property for the message
		    qc = new QueryCondition();
		    qc.add("PARENT_OBID", msg.getUserMessage().getObid());
		    deleteObjects("bf_mxs_eb30_property", qc, conn);
	
		    // delete part info ( including part property )
		    ArrayList list = msg.getPartInfos();
		    if (list != null) {
				for (int i=0; i<list.size(); i++) {
				    PartInfo partInfo = (PartInfo)list.get(i);
				    // delete part property
				    qc = new QueryCondition();
				    // Part properties are found through the part obids in the in-memory message,
				    // so the message must carry its loaded parts for these rows to be removed.
				    qc.add("PARENT_OBID", partInfo.getObid());
				    deleteObjects("bf_mxs_eb30_property", qc, conn);
				}
		    }
	
		    qc = new QueryCondition();
		    qc.add("PARENT_OBID", msg.getUserMessage().getObid());
		    // Part rows, unlike their properties, are removed by parent_obid, so every part of the
		    // message goes regardless of the in-memory list.
		    deleteObjects("bf_mxs_part_info", qc, conn); 
	
		    // delete message
		    PreparedStatement ps = null;
	
		    try { 
			ps = conn.prepareStatement(_DELETE_MESSAGE_STATEMENT);
			// The row is keyed by the user message obid, not by the bundle obid.
			ps.setString(1, msg.getUserMessage().getObid());
			ps.executeUpdate();
		    }
		    finally {
			if (ps != null) { 
			    try { 
				ps.close();
			    } 
			    catch (SQLException e) { }
			}
		    }
		    
		    return true;
		}
		catch (SQLException e) { 
		    // Runs on the caller's connection. Rollback is left to the caller.
		    throw new MxsDAOException(1010, e);
		}
    }
    
    /**
     *  메시지 정보를 DB에서 SEARCH 한다. 
     *  @param qc		search JDBC Query
     *  @param conn		DB Connection
     *  @exception MxsDAOException 
     */
    public MxsObject findObject(QueryCondition qc, Connection conn) 
    throws MxsDAOException 
    {
		Eb3Message msg = null;
	
		PreparedStatement ps = null;
		ResultSet rs = null;
		
		try { 
		    // prepares query 	
		    String sql = _FIND_MESSAGE_WITH_PART_INFO_STATEMENT;
		    int nCond = qc.getSize();
		    if (nCond > 0) {
		    	for (int n=0; n<nCond; n++) {
		    		sql = new StringBuffer().append(sql).append(" AND msg.").append(qc.getField(n)).append(" = ?").toString();
		    	}
		    }
		    if (qc.hasInClause()) {	
			    sql = new StringBuffer().append(sql).append(" AND ").append(qc.getInClause()).toString();
		    }
		    if (qc.hasOrderByClause()) {
			    sql = new StringBuffer().append(sql).append(" ").append(qc.getOrderByClause()).toString(); 
		    }
	
		    ps = conn.prepareStatement(sql);
		    if (nCond > 0) {
			for (int n=0; n<nCond; n++) {
			    Object value = qc.getValue(n);
			    if (value instanceof String) 
			    	ps.setString(n+1, (String)value);
			    else if (value instanceof Integer)
			    	ps.setInt(n+1, ((Integer)value).intValue());
			}
		    }
		    rs = ps.executeQuery();
	
		    MxsFileManager fm = MxsFileManager.getInstance();
	
		    // The map records obids already built and cnt counts distinct messages, which drives
		    // the early return below.
		    HashMap map = new HashMap();
		    int cnt = 0;
		    Eb3RefToMessageOracleDAO refDAO = new Eb3RefToMessageOracleDAO();
		    Eb3PropertyOracleDAO propDAO = new Eb3PropertyOracleDAO();
	
		    while (rs.next()) { 
		    	String obid = rs.getString("obid");
			
		    	// The method returns as soon as a second distinct obid appears, and finally still
		    	// closes the statement and result set. The first message's parts are complete only
		    	// if all its rows come before any row of another obid, which the condition's ORDER
		    	// BY can ensure.
		    	if (!map.containsKey(obid)) {
		    		// 첫 번째 메시지만 반환
		    		if (cnt == 1) {
		    			return msg;
		    		}
		    		cnt++;
	
		    		msg = new Eb3Message(1.1);
			    
		    		UserMessage userMsg = new UserMessage(MxsConstants.NS_EB3);
	
		    		userMsg.setObid(obid);
	
		    		msg.setCreatedBy(rs.getString("created_by"));
		    		msg.setCreatedOn(rs.getTimestamp("created_on"));
		    		msg.setModifiedBy(rs.getString("modified_by"));
		    		msg.setModifiedOn(rs.getTimestamp("modified_on"));
		    		msg.setBoundFor(rs.getInt("bound_for"));
		    		msg.setStatus(rs.getInt("status"));
		    		String msgFilePath = rs.getString("message_file_path");
		    		msg.setMessageFilePath(msgFilePath);
		    		// The content file is reloaded from its stored path, as in findObjects.
		    		msg.setContent(fm.get(msgFilePath));
		    		msg.setContentType(rs.getString("content_type"));
		    		userMsg.setMpc(rs.getString("mpc_uri"));
		    		msg.setPullingMode(rs.getInt("pulling_mode"));
	
		    		String bundleObid = rs.getString("bundle_obid");
		    		if (bundleObid != null) 
		    			msg.setObid(bundleObid);
		    		else
		    			msg.setObid(userMsg.getObid());
			    
		    		PartyInfo partyInfo = new PartyInfo(MxsConstants.NS_EB3);
		    		partyInfo.addFromPartyId(new PartyId(MxsConstants.NS_EB3, rs.getString("from_party_id"), null));
		    		partyInfo.setFromRole(rs.getString("from_role"));
		    		partyInfo.addToPartyId(new PartyId(MxsConstants.NS_EB3, rs.getString("to_party_id"), null));
		    		partyInfo.setToRole(rs.getString("to_role"));	
	
		    		AgreementRef agreementRef = new AgreementRef(MxsConstants.NS_EB3);
		    		agreementRef.setContent(rs.getString("agreement_ref"));
		    		agreementRef.setType(rs.getString("agreement_ref_type"));
		    		agreementRef.setPMode(rs.getString("agreement_ref_pmode"));
	
		    		CollaborationInfo collaborationInfo = new CollaborationInfo(MxsConstants.NS_EB3);
		    		collaborationInfo.setAgreementRef(agreementRef);
		    		collaborationInfo.setConversationId(rs.getString("conversation_id"));
		    		collaborationInfo.setService(rs.getString("service"));
		    		collaborationInfo.setServiceType(rs.getString("service_type"));
		    		collaborationInfo.setAction(rs.getString("action"));
	
		    		MessageInfo messageInfo = new MessageInfo(MxsConstants.NS_EB3);
		    		messageInfo.setMessageId(rs.getString("message_id"));
		    		messageInfo.setTimestamp(new Timestamp(MxsConstants.NS_EB3, rs.getTimestamp("msg_timestamp").getTime()));
		    		messageInfo.setRefToMessageId(rs.getString("ref_to_message_id"));
	
		    		userMsg.setUserComment(rs.getString("user_comment"));
	
					int refYN = rs.getInt("ref_to_message_yn");
					if (refYN == 1) {
		     			QueryCondition qc1 = new QueryCondition();
		     			qc1.add("referrer_obid", obid);
					    userMsg.setRefToMessageVOs(refDAO.findObjects(qc1, conn));
					}
	
			    	QueryCondition qc2 = new QueryCondition();
			    	qc2.add("parent_obid", userMsg.getObid());
			    	ArrayList props = propDAO.findObjects(qc2, conn);
					MessageProperties msgProperties = null;
					if (props.size() > 0) {
						msgProperties = new MessageProperties(MxsConstants.NS_EB3);
					}
					for (int i=0; i<props.size(); i++) {
						Property prop = (Property)((MxsObject)props.get(i)).getExtension("Property");
						msgProperties.addProperty(prop);
					}
			    	PayloadInfo payloadInfo = new PayloadInfo(MxsConstants.NS_EB3);
	
			    	userMsg.setMessageProperties(msgProperties);
			    	userMsg.setPayloadInfo(payloadInfo);
			    	userMsg.setPartyInfo(partyInfo);
			    	userMsg.setCollaborationInfo(collaborationInfo);
			    	userMsg.setMessageInfo(messageInfo);	    	
	
			    	Messaging messaging = new Messaging(MxsConstants.NS_EB3, msg.getSOAPNamespace());
			    	messaging.setUserMessage(userMsg);
			    	msg.setSOAPHeaderEntry(messaging);
	
			    	map.put(obid, msg);
		    	}	
	
		    	String partObid = rs.getString("part_obid");
		    	// The same part filter as findObjects applies: null from the outer join is
		    	// skipped, and only 36-character obids are taken.
		    	if (partObid != null && partObid.length() == 36) {
		    		int href_type = rs.getInt("href_type");
				    PartInfo partInfo = new PartInfo(MxsConstants.NS_EB3);
				    partInfo.setObid(partObid);
				    msg.getPayloadInfo().addPartInfo(partInfo);
				    partInfo.setDescription(new Description(MxsConstants.NS_EB3, rs.getString("description")));
				    partInfo.setHref(rs.getString("href"));
				    partInfo.setHrefType(href_type);
				    Schema schema = new Schema(MxsConstants.NS_EB3);
				    schema.setLocation(rs.getString("schema_location"));
				    schema.setVersion(rs.getString("schema_version"));
				    schema.setSchemaNamespace(rs.getString("schema_namespace"));
				    partInfo.setSchema(schema);
		    
				    QueryCondition qc2 = new QueryCondition();
				    qc2.add("parent_obid", partInfo.getObid());
				    ArrayList partProps = propDAO.findObjects(qc2, conn);
				    PartProperties partProperties = null;
				    if (partProps.size() > 0) {
				    	partProperties = new PartProperties(MxsConstants.NS_EB3);
				    }
				    for (int k=0; k<partProps.size(); k++) {
				    	Property prop = (Property)((MxsObject)partProps.get(k)).getExtension("Property");
				    	partProperties.addProperty(prop);
				    }
				    partInfo.setPartProperties(partProperties);
		    
				    if (href_type == 0) {
				    	PayloadContainer pc = new PayloadContainer();
				    	pc.setObid(partObid);
				    	pc.setCreatedBy(rs.getString("part_created_by"));
				    	pc.setCreatedOn(rs.getTimestamp("part_created_on"));
				    	pc.setModifiedBy(rs.getString("part_modified_by"));
				    	pc.setModifiedOn(rs.getTimestamp("part_modified_on"));
				    	pc.setContentLength(rs.getInt("content_length"));	
					    try {
							String filename = rs.getString("filename");
							if (filename != null)
								pc.setFileName(filename);
					    } catch (MessagingException e) {
							e.printStackTrace();
					    }	
				    	pc.setContentPath(rs.getString("part_file_path"));
				    	pc.setContentType(rs.getString("part_content_type"));
					    try {
							pc.setEncoding(rs.getString("content_transfer_encoding"));
					    } catch (MessagingException e) {
							e.printStackTrace();
					    }
				    	pc.setContentId(rs.getString("content_id"));
				    
				    	msg.addPayloadContainer(pc);
				    }	
		    	} 
		    } 
		}
		catch (SQLException e) { 
			// No transaction handling happens here. The caller's DBAgent commits or rolls back,
			// and this method only closes its own statement and result set.
			e.printStackTrace();
		    throw new MxsDAOException(1010, e);
		}
		finally {
		    if (rs != null) { 
			try { 
			    rs.close();
			} catch (SQLException e) { } 
		    }
		    if (ps != null) { 
			try {
			    ps.close();
			} catch (SQLException e) { } 
		    }
		}
	
		// Null when no row matched. Otherwise this is the only message built.
		return msg;
    }
}
