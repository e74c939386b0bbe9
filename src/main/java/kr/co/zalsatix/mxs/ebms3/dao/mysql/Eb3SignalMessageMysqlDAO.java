/*
 * Stores and loads ebMS 3 signal messages in a MySQL table, keeping each message body as a file
 * through MxsFileManager and only its path in the row. Public methods without a Connection open a
 * DBAgent transaction, delegate to the Connection-taking overloads, then commit, or roll back and
 * rethrow as MxsDAOException with a numeric code. Each SignalMessage in an Eb3Message becomes one
 * row. bundle_obid links signals that share an Eb3Message with a user message, and
 * ref_to_message_yn marks rows whose references are kept by Eb3RefToMessageMysqlDAO. Reads rebuild
 * one Eb3Message per row, and the date-range queries page their results with LIMIT.
 */
package kr.co.zalsatix.mxs.ebms3.dao.mysql;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Enumeration;

import kr.co.zalsatix.mxs.MxsConstants;
import kr.co.zalsatix.mxs.common.MxsObject;
import kr.co.zalsatix.mxs.common.QueryCondition;
import kr.co.zalsatix.mxs.dao.MxsDAO;
import kr.co.zalsatix.mxs.dao.MxsDAOException;
import kr.co.zalsatix.mxs.ebms.model.Timestamp;
import kr.co.zalsatix.mxs.ebms3.model.Eb3Message;
import kr.co.zalsatix.mxs.ebms3.model.MessageInfo;
import kr.co.zalsatix.mxs.ebms3.model.Messaging;
import kr.co.zalsatix.mxs.ebms3.model.PullRequest;
import kr.co.zalsatix.mxs.ebms3.model.Receipt;
import kr.co.zalsatix.mxs.ebms3.model.RefToMessageVO;
import kr.co.zalsatix.mxs.ebms3.model.SignalMessage;
import kr.co.zalsatix.mxs.storage.EbmsFileSaveStrategy;
import kr.co.zalsatix.mxs.storage.MxsFileManager;
import kr.co.zalsatix.persistence.db.BfPersistenceException;
import kr.co.zalsatix.persistence.db.DBAgent;
import kr.co.zalsatix.persistence.file.BfFile;
import kr.co.zalsatix.persistence.file.BfFileException;

import org.apache.log4j.Logger;

/**
 * Extends MxsDAO, whose updateObject(table, obid, field, value) overloads back the single-column
 * updates near the end of this class.
 */
public class Eb3SignalMessageMysqlDAO extends MxsDAO {
  
  private static final Logger _logger = Logger.getLogger(Eb3SignalMessageMysqlDAO.class);
  /**
   * Every statement below is built from this table name when the class loads, so changing it here
   * changes all of them; countObject also reads it directly.
   */
  private static String _tableName = "bf_mxs_eb30_signal_message";
  /**
   * Sixteen placeholders in column order; insertObject(obj, conn) binds them 1 to 16, so adding a
   * column means shifting every later index there.
   */
  public static String _INSERT_SIGNAL_MESSAGE_STATEMENT = new StringBuffer()
                       .append("INSERT INTO ")
                       .append(_tableName)
                       .append(" (obid, created_by, message_id, ref_to_message_id, msg_timestamp, ")
                       .append(" bound_for, type, mpc_uri, status, bundle_obid, ref_to_message_yn, ")
                       .append(" message_file_path, user_comment, error_code, severity, error_category) ")
                       .append(" VALUES (?, ?, ?, ?, ?,")
                       .append(" \t\t?, ?, ?, ?, ?, ?,")
                       .append("\t\t\t?, ?, ?, ?, ?)")
                       .toString(); 
  /**
   * Count over the whole table with the column alias CNT and no WHERE clause.
   */
  public static String _FIND_SIGNAL_MESSAGE_COUNT_BY_WHERE_STRING_STATEMENT = new StringBuffer()
                       .append("SELECT COUNT(*) CNT from ")
                       .append(_tableName)
                       .toString();
  /**
   * Base text for the Connection-taking findObject and findObjects, which append ' WHERE field =
   * ?' and then ' AND field = ?' per condition; it is also entry 0 of _sqlSet.
   */
  public static String _FIND_SIGNAL_MESSAGE_STATEMENT = new StringBuffer()
                       .append("SELECT * FROM ")
                       .append(_tableName)
                       .toString();
  /**
   * Date-range select that already ends in a WHERE, so findMessages can append ' AND ...' filters
   * and then ORDER BY and LIMIT directly. Placeholders 1 and 2 take the from and to dates as
   * strings. DATE_FORMAT reduces each to a day, and the upper bound adds 0.9999 day to the
   * formatted toDate so that rows later than midnight of that day can match.
   */
  public static String _FIND_SIGNAL_MESSAGE_BY_WHERE_STRING_STATEMENT = new StringBuffer()
                       .append("SELECT obid, message_id, ref_to_message_id, msg_timestamp, ")
                       .append(" bound_for, type, mpc_uri, status, bundle_obid, ref_to_message_yn, ")
                       .append(" message_file_path, user_comment, error_code, severity, error_category ")
                       .append(" FROM ")
                       .append(_tableName)
                       .append(" A  ")
                       .append("    WHERE msg_timestamp between DATE_FORMAT(?, '%Y-%m-%d') ")
                       .append("          AND DATE_FORMAT(?, '%Y-%m-%d') + INTERVAL 0.9999 DAY ")
                       .toString();
    /**
     * The index into this array is the sqlNo accepted by executeQuery: 0 is an exact-match lookup
     * and 1 is the paged date-range search. The array length bounds the valid range.
     */
    private static String[] _sqlSet = {_FIND_SIGNAL_MESSAGE_STATEMENT,
                                       _FIND_SIGNAL_MESSAGE_BY_WHERE_STRING_STATEMENT};
  /**
   * The row is matched by obid at placeholder 16 and modified_on is set by the database, so
   * updateObject(obj, conn) binds 16 values; created_by keeps its inserted value.
   */
  public static String _UPDATE_SIGNAL_MESSAGE_STATEMENT = new StringBuffer()
                       .append("UPDATE ")
                       .append(_tableName)
                       .append(" SET modified_by=?, modified_on = CURRENT_TIMESTAMP,")
                       .append(" message_id=?, ref_to_message_id=?, msg_timestamp=?, ")
                       .append(" bound_for=?, type=?, mpc_uri=?, status = ?, bundle_obid=?, ref_to_message_yn=?, ")
                       .append(" message_file_path=?, user_comment=?, error_code=?, severity=?, error_category=? ")
                       .append(" WHERE obid=?")
                       .toString();
  /**
   * Deletes one row by obid; deleteObject(obj, conn) runs it once per signal message.
   */
  public static String _DELETE_SIGNAL_MESSAGE_STATEMENT = new StringBuffer()
                       .append("DELETE FROM ")
                       .append(_tableName)
                       .append(" WHERE obid=?")
                       .toString();

  /**
   * Saves the body file before opening the transaction, because the path it returns is what the
   * row stores in message_file_path. Fails with 1005 for a non-Eb3Message, with 1014 when there is
   * no content, and with 1012 if the file cannot be saved.
   */
  public boolean insertObject(MxsObject obj) throws MxsDAOException {
    if(!(obj instanceof Eb3Message)) {
      throw new MxsDAOException(1005);
    }

    Eb3Message msg = (Eb3Message)obj;
    BfFile msgFile = msg.getContent();
    if(msgFile == null) {
      throw new MxsDAOException(1014);
    }
    
    //File을 File System에 저장하기 위해 MxsFileManager를 Get한다.
    MxsFileManager fm = MxsFileManager.getInstance();
    // Starts empty; by the time the transaction opens, it holds the saved path that the rollback
    // paths below delete.
    String msgFilePath = "";
    try {
      // The save strategy is built from the file manager's root directory and file count, and the
      // path fm.save returns is the only link between the row and the file.
      EbmsFileSaveStrategy ebmsFss = new EbmsFileSaveStrategy(fm.getRootDir(), fm.getNumFiles());
      msgFilePath = fm.save(msgFile, ebmsFss); 
    }catch(BfFileException e){
      throw new MxsDAOException(1012, e);
    }
    msg.setMessageFilePath(msgFilePath); //msgBody(File Object) 대신 msgFilePath(String Object)가 BF_MXS_EB30_SIGNAL_MESSAGE TABLE에 저장됨
 
    DBAgent tx = new DBAgent();
    
    try {
      // All rows for the message and their reference records are written through this one
      // connection, so a failure on any signal undoes every row.
      Connection conn = tx.open();
      insertObject(msg, conn);
      tx.commit();
    }catch(BfPersistenceException e) {
      tx.rollback(e);
      //rollback의 경우, msgFile 삭제 작업을 추가한다.
      fm.delete(msgFilePath);
      throw new MxsDAOException(1006, e);
    }catch(MxsDAOException e) {
      // Same file cleanup for failures reported as MxsDAOException, which is rethrown with its own
      // code instead of being wrapped.
      tx.rollback(e);
      fm.delete(msgFilePath);
      throw e;
    }finally {
      // Closing in finally releases the connection whether the insert committed or rolled back.
      tx.close();
    }
    
    return true;
  }

  /**
   * Loads one message by exact-match conditions and, when the row belongs to a bundle, gathers its
   * sibling signals and its user message. A row counts as bundled when its bundle_obid is set,
   * because findObject(qc, conn) then gives the message that id instead of the signal's own obid.
   */
  public MxsObject findObject(QueryCondition qc) throws MxsDAOException{
      _logger.debug("==> Eb3SignalMessageMysqlDAO, findObject(QueryCondition qc)");

    DBAgent tx = new DBAgent();
    Eb3Message msg = null;
    try {
      Connection conn = tx.open();
      msg = (Eb3Message)findObject(qc, conn);

      if(msg != null) {
        if(!msg.getObid().equals(msg.getSignalMessage().getObid())) {
          // SignalMessage + UserMessage
          QueryCondition qc1 = new QueryCondition();
          // Collects every signal row whose bundle_obid is the bundle id, then adds any row whose
          // own obid equals it. Example: signal rows S1 and S2 both pointing to bundle B give [S1,
          // S2], plus a row with obid B if one exists.
          qc1.add("bundle_obid", msg.getObid());
          ArrayList list = findObjects(qc1, conn);
          QueryCondition qc2 = new QueryCondition();
          qc2.add("obid", msg.getObid());
          list.addAll(findObjects(qc2, conn));
          // Drops the single signal loaded above before every signal from the list is re-added by
          // type, so the matched row is not counted twice.
          msg.getSignalMessages().clear();
          for(int i=0; i<list.size(); i++) {
            Eb3Message ebMsg = (Eb3Message)(list.get(i));
            SignalMessage sigMsg = ebMsg.getSignalMessage();
            msg.getMessaging().addSignalMessage(sigMsg.getType(), sigMsg);
          }
          // The user message DAO is queried with the same bundle_obid condition on this
          // connection. When it returns a message, that message's body, content type and payload
          // containers replace the signal's own, since both belong to the bundle.
          Eb3UserMessageMysqlDAO userDAO = new Eb3UserMessageMysqlDAO();
          Eb3Message ebMsg = (Eb3Message)userDAO.findObject(qc1, conn);
          if(ebMsg != null) {
            msg.getMessaging().setUserMessage(ebMsg.getUserMessage());
            msg.setContent(ebMsg.getContent());
            msg.setContentType(ebMsg.getContentType());
            msg.setPayloadContainers(ebMsg.getPayloadContainers());
          }
          else {
            // No user message was found, so the body is read from the file path stored on the
            // signal row.
            MxsFileManager fm = MxsFileManager.getInstance();
            msg.setContent(fm.get(msg.getMessageFilePath()));
          }
        }
        else {
          // An unbundled signal uses its own stored file as the body.
          MxsFileManager fm = MxsFileManager.getInstance();
          msg.setContent(fm.get(msg.getMessageFilePath()));
        }
      }
      // Commit is also reached when no row matched; the method then returns null.
      tx.commit();
    }catch(BfPersistenceException e) {
      tx.rollback(e);
      throw new MxsDAOException(1007, e);
    }catch(MxsDAOException e) {
      e.printStackTrace();
      tx.rollback(e);
      throw e;
    }finally {
      tx.close();
    }
      _logger.debug("<== Eb3SignalMessageMysqlDAO, findObject(QueryCondition qc)");

    return msg;
  }
  

  /**
   * Dispatches on sqlNo: 0 returns findMessage's list of at most one message, and 1 runs the paged
   * date-range search. Any other value fails with 1016 before a query runs.
   */
  public ArrayList executeQuery(int sqlNo, QueryCondition qc)
      throws MxsDAOException {
      
      if(sqlNo >= _sqlSet.length || sqlNo <0) {
          throw new MxsDAOException(1016);
      }
      
      ArrayList list = new ArrayList();
      if(sqlNo == 0) {
          return findMessage(qc);
      }
      else if(sqlNo == 1) {
          String fromDate;
          String toDate;
          int start;
          int end;
          
          QueryCondition qc1 = new QueryCondition();
          
          int nCond = qc.getSize();
          fromDate = ""; toDate = ""; start= 0; end=0;
          // Condition layout for sqlNo 1: values 0 and 1 are fromDate and toDate as Strings,
          // values 2 and 3 are start and end as Integers, and any further entries become extra
          // filters. With fewer than four entries no query runs and an empty list comes back.
          if(nCond >= 4) {
              fromDate = (String)qc.getValue(0);
              toDate = (String)qc.getValue(1);
              start = ((Integer)qc.getValue(2)).intValue();
              end = ((Integer)qc.getValue(3)).intValue();
              
              // Copies conditions from index 4 on, keeping field names and order, so filter n of
              // qc1 is entry n+4 of qc. Example: six entries give two filters.
              for(int n=0; n < nCond - 4; n++) {
                  qc1.add(qc.getField(n+4),qc.getValue(n+4));
              }
              return findMessages(fromDate, toDate, start, end, qc1);
          }
          return list;
      }
      
      _logger.debug("<== Eb3SignalMessageMysqlDAO, findObjects(int sqlNo, QueryCondition qc)");

      return list;
  }

  /**
   * Wraps findObjects(qc, conn) in its own transaction. Each matching row comes back as a separate
   * Eb3Message holding one signal; rows of the same bundle are not merged.
   */
  public ArrayList findObjects(QueryCondition qc) throws MxsDAOException{
    
      _logger.debug("==> Eb3SignalMessageMysqlDAO, findObject(QueryCondition qc)");

      DBAgent tx = new DBAgent();
    ArrayList list = new ArrayList();
    try {
      Connection conn = tx.open();
      list = findObjects(qc, conn);
      tx.commit();
    }catch(BfPersistenceException e) {
      tx.rollback(e);
      throw new MxsDAOException(1007, e);
    }catch(MxsDAOException e) {
      tx.rollback(e);
      throw e;
    }finally {
      tx.close();
    }

    return list;
  }

  /**
   * Counts rows in the date range that also pass the extra filters, using the layout of
   * executeQuery sqlNo 1 without start and end: entries 0 and 1 are fromDate and toDate, and the
   * rest become filters. With fewer than two entries, both dates stay empty strings and no filters
   * are added.
   */
  public int countObject(QueryCondition qc) throws MxsDAOException {
      String fromDate;
      String toDate;
      
      QueryCondition qc1;
      
      int nCond;
      int n;
      Object value;
      
      int result = 0;
      
      DBAgent tx = new DBAgent();
    try {
        qc1 = new QueryCondition();
        nCond = qc.getSize();
        fromDate = ""; toDate = "";
        if(nCond >= 2) {
            fromDate = (String)qc.getValue(0);
            toDate = (String)qc.getValue(1);
            
            for(n=0; n < nCond - 2; n++) {
                qc1.add(qc.getField(n+2),qc.getValue(n+2));
            }
        }
        
        Connection conn = tx.open();
        PreparedStatement ps = null;
          String sql = new StringBuffer()
                           .append("SELECT COUNT(*) CNT from ")
                           .append(_tableName)
                           .toString();
          sql = new StringBuffer()
          .append(sql)
          .append(" WHERE msg_timestamp between DATE_FORMAT(?, '%Y-%m-%d') and DATE_FORMAT(?, '%Y-%m-%d') + INTERVAL 0.9999 DAY ")
          .toString();
          
          // nCond now counts only the extra filters; placeholder n+3 belongs to filter n because
          // the two dates hold 1 and 2.
          nCond = qc1.getSize();
          if(nCond > 0) {
              for(n=0; n < nCond; n++) {
                  // A status filter with value -1 is written as 'status < ?' instead of '= ?', and
                  // the -1 is still bound below. Status values must be Integers because of the
                  // cast, and field names go into the SQL text exactly as given.
                  if(qc1.getField(n).equalsIgnoreCase("status")&&((Integer)qc1.getValue(n)).intValue() == -1) 
                      sql = new StringBuffer().append(sql).append(" AND ").append(qc1.getField(n)).append(" < ?").toString();
                  else
                      sql = new StringBuffer().append(sql).append(" AND ").append(qc1.getField(n)).append(" = ?").toString();
              }
          }
          // fromDate and toDate take placeholders 1 and 2, ahead of all filters.
          ps = conn.prepareStatement(sql);
          ps.setString(1, fromDate);
          ps.setString(2, toDate);
          if(nCond > 0) {
              for(n = 0; n < nCond; n++) {
                  value = qc1.getValue(n);
                  // Only String and Integer values are bound; a value of any other type leaves its
                  // placeholder unset.
                  if (value instanceof String) {
                      ps.setString(n+3, (String)value);
                  }
                  else if (value instanceof Integer) {
                      ps.setInt(n+3, ((Integer)value).intValue());
                  }
              }
          }

          ResultSet rs = ps.executeQuery();
          
          // Reads the single count row; result stays 0 if no row is returned.
          if(rs.next()){
              result = rs.getInt(1);
          }
          tx.commit();
    }catch(BfPersistenceException e) {
        tx.rollback(e);
        throw new MxsDAOException(1007, e);
    }catch(SQLException e) {
        tx.rollback(e);
        throw new MxsDAOException(1010, e);
    }finally {
        tx.close();
    }
    
    return result;
}

  /**
   * Runs the exact-match lookup of findObject(qc, conn) in its own transaction and wraps the
   * result in a list, which is empty when nothing matched. Unlike the public findObject, it does
   * not load bundle members or the body file.
   */
  private ArrayList findMessage(QueryCondition qc) throws MxsDAOException{
      ArrayList list = new ArrayList();
      DBAgent tx = new DBAgent();
    try {
      Connection conn = tx.open();

      Eb3Message msg = (Eb3Message)findObject(qc, conn);

      if(msg != null)
          list.add(msg);
      
      tx.commit();
    }catch(BfPersistenceException e) {
        tx.rollback(e);
      throw new MxsDAOException(1007, e);
    }catch(MxsDAOException e) {
        e.printStackTrace();
      tx.rollback(e);
      throw e;
    }finally {
      tx.close();
    }
    
    return list;
  }

  /**
   * Paged search over the date range. It builds the SQL from _sqlSet[1], appends one filter per
   * condition, then adds ORDER BY msg_timestamp DESC with LIMIT offset, count, so rows come back
   * newest first.
   */
  private ArrayList findMessages(String fromDate, String toDate, int start, int end, QueryCondition qc) throws MxsDAOException{
      String sql;
      int nCond;
      int n;
      Object value;

      ArrayList list = new ArrayList();
      DBAgent tx = new DBAgent();
      try {
          Connection conn = tx.open();
          PreparedStatement ps = null;

          sql = _sqlSet[1];
          nCond = qc.getSize();
          if(nCond > 0) {
              for(n=0; n < nCond; n++) {
                  // A status value of -1 becomes 'status < ?', as in countObject.
                  if(qc.getField(n).equalsIgnoreCase("status") && ((Integer)qc.getValue(n)).intValue() == -1) 
                       sql = new StringBuffer().append(sql).append(" AND ").append(qc.getField(n)).append(" < ?").toString();
                  else
                       sql = new StringBuffer().append(sql).append(" AND ").append(qc.getField(n)).append(" = ?").toString();
              }
          }
         
          // The LIMIT placeholders come last, after the dates and the filters.
          sql = new StringBuffer().append(sql).append(" ORDER BY msg_timestamp DESC LIMIT ?, ?").toString();

          
          ps = conn.prepareStatement(sql);
          ps.setString(1, fromDate);
          ps.setString(2, toDate);
          
          // Resetting n matters when there are no filters: the loop below is skipped and the LIMIT
          // values must land on placeholders 3 and 4. When filters exist, n equals nCond after the
          // loop, so the LIMIT values land on nCond+3 and nCond+4.
          n=0;
          if(nCond > 0) {
              for(n = 0; n < nCond; n++) {
                  value = qc.getValue(n);
                  if (value instanceof String) {
                      ps.setString(n+3, (String)value);
                  }
                  else if (value instanceof Integer) {
                      ps.setInt(n+3, ((Integer)value).intValue());
                  }
              }
          }
          // start is 1-based and end is exclusive: the offset is start-1 and the row count is
          // end-start. Example: start 11 and end 21 give LIMIT 10, 10, which returns rows 11 to 20
          // in newest-first order.
          ps.setInt(n+3, start-1);
          ps.setInt(n+4, end-start);
          
          ResultSet rs = ps.executeQuery();
          
          String obid;
          Eb3Message msg;
          Messaging messaging;
          SignalMessage signalMessage;
          MessageInfo messageInfo;
          PullRequest pullRequest;
          Receipt receipt;
          
          String bundleObid;
          int refYN;
          
          QueryCondition qc1;
          ArrayList reflist;
          
          // One instance serves every row, loading the reference records of rows whose
          // ref_to_message_yn is set.
          Eb3RefToMessageMysqlDAO refDAO = new Eb3RefToMessageMysqlDAO();
          while(rs.next()) {
              obid = rs.getString("obid");
              
              // Each row becomes its own Eb3Message with a fresh Messaging header holding one
              // SignalMessage.
              msg = new Eb3Message(1.1);
              messaging = new Messaging(MxsConstants.NS_EB3,msg.getSOAPNamespace());
              msg.setSOAPHeaderEntry(messaging);
              
              signalMessage = new SignalMessage(MxsConstants.NS_EB3);
              messageInfo = new MessageInfo(MxsConstants.NS_EB3);
              signalMessage.setMessageInfo(messageInfo);
              
              signalMessage.setUserComment(rs.getString("user_comment"));
              signalMessage.setObid(obid);
              messageInfo.setMessageId(rs.getString("message_id"));
              messageInfo.setRefToMessageId(rs.getString("ref_to_message_id"));
              // msg_timestamp must not be NULL here, since getTime is called directly on the value
              // read.
              messageInfo.setTimestamp(new Timestamp(MxsConstants.NS_EB3,rs.getTimestamp("msg_timestamp").getTime()));
              
              msg.setBoundFor(rs.getInt("bound_for"));
              
              //Pull Request or Receipt
              int type = rs.getInt("type");
              // type selects the signal kind: 0 builds a pull request carrying mpc_uri, 2 a
              // receipt, and 1 an error list. Any other value adds no body to the signal.
              if(type ==0){
                  pullRequest = new PullRequest(MxsConstants.NS_EB3);
                  pullRequest.setMpc(rs.getString("mpc_uri"));
                  signalMessage.setPullRequest(pullRequest);
              }else if(type ==2){
                  receipt = new Receipt(MxsConstants.NS_EB3);
                  signalMessage.setReceipt(receipt);
              }else if(type ==1){
                  ArrayList errors = new ArrayList();
                  
                  // A row stores one error, so the list holds at most one entry, and none when
                  // error_code is NULL. Severity and category are passed on as their stored
                  // integer codes.
                  if(rs.getString("error_code")!=null){
                      kr.co.zalsatix.mxs.ebms3.model.Error err = new kr.co.zalsatix.mxs.ebms3.model.Error(rs.getString("error_code"),rs.getInt("severity"),rs.getInt("error_category"));
                      errors.add(err);
                      }
                  signalMessage.setErrors(errors);
              }
              
              msg.setStatus(rs.getInt("status"));
              
              // A non-null bundle_obid makes the bundle id the message obid, which lets callers
              // such as findObject tell bundled rows apart by comparing it with the signal obid.
              bundleObid = rs.getString("bundle_obid");
              
              if(bundleObid != null) {
                 // SignalMessage + UserMessage
                  msg.setObid(bundleObid);
              }
              else {
                  // SignalMessage only
                  msg.setObid(signalMessage.getObid());
              }
              
              //RefToMessage
              refYN = rs.getInt("ref_to_message_yn");

              // References are fetched only when the flag is 1, keyed by this row's obid as
              // referrer_obid. refDAO.findObjects(qc1) is not given this method's connection.
              if(refYN == 1) {
                  qc1 = new QueryCondition();
                  qc1.add("referrer_obid"   ,obid);
                  
                  reflist = refDAO.findObjects(qc1);
                  signalMessage.setRefToMessageVOs(reflist);
              }
              
              //MessageBody
              String msgFilePath = rs.getString("message_file_path");
              // Only the path is set; the body file itself is not read here.
              msg.setMessageFilePath(msgFilePath);
              
              // Adds the signal under its type code, read from the same column as type above.
              messaging.addSignalMessage(rs.getInt("type"), signalMessage);
              
              list.add(msg);
          }

          tx.commit();
      }catch(BfPersistenceException e) {
          tx.rollback(e);
          throw new MxsDAOException(1007, e);
      }catch(SQLException e) {
          e.printStackTrace();
          tx.rollback(e);
          throw new MxsDAOException(1010, e);
      }finally {
          tx.close();
      }

      return list;
  }  
  
  /**
   * Single-column update by obid on this table, delegated to MxsDAO with the table name filled in;
   * the next overload runs on the caller's connection.
   */
  public boolean updateObject(String obid, String field, Object value) throws MxsDAOException {
      return super.updateObject(_tableName, obid, field, value);
  }
  
  public boolean updateObject(String obid, String field, Object value, Connection conn) throws MxsDAOException {
      return super.updateObject(_tableName, obid, field, value, conn);
  }
  
  /**
   * Updates every signal row and then overwrites the body file in place at the message's stored
   * path, inside one transaction. The commit comes after the file update, so a file failure (code
   * 1008) rolls the rows back. The message must carry content, or the method fails with 1014.
   */
  public boolean updateObject(MxsObject obj) throws MxsDAOException {
    if(!(obj instanceof Eb3Message)) {
      throw new MxsDAOException(1005);
    }

    Eb3Message msg = (Eb3Message)obj;
    BfFile msgFile = msg.getContent();
    if(msgFile == null) {
      throw new MxsDAOException(1014);
    }
    
    DBAgent tx = new DBAgent();
    try {
        Connection conn = tx.open();
        
        updateObject(msg, conn);
        
        // The stored path is reused, so the message must carry the path it was loaded with; no new
        // file is created.
        String orgPath = msg.getMessageFilePath();
        
        MxsFileManager fm = MxsFileManager.getInstance();
        fm.update(orgPath, msgFile);
        
        tx.commit();
    }catch(BfFileException e){
        tx.rollback(e);
        throw new MxsDAOException(1008, e);
    }catch(BfPersistenceException e) {
        tx.rollback(e);
        throw new MxsDAOException(1008, e);
    }catch(MxsDAOException e) {
        tx.rollback(e);
        throw e;
    }finally {
        tx.close();
    }
    
    return true;
  }

  /**
   * Deletes all signal rows and their references in one transaction, then removes the body file
   * only for an unbundled signal.
   */
  public boolean deleteObject(MxsObject obj) throws MxsDAOException {
    if(!(obj instanceof Eb3Message)) {
      throw new MxsDAOException(1005);
    }
    
    Eb3Message msg = (Eb3Message)obj;
    DBAgent tx = new DBAgent();
    
    try {
        Connection conn = tx.open();

        // Rows and reference records are removed first; the file step below runs only if that
        // succeeds.
        deleteObject(msg, conn);
        //Signal Message만 있고 User Message가 없는 경우만 FILE 삭제하도록...
        //Signal Message 한개 있고 UserMessage가 있거나, SingalMessage가 복수로 있는 경우는 User Message가 File 삭제하도록 한다.
        if(msg.getSignalMessage().getObid().equals(msg.getObid())) {
            //File Delete
            MxsFileManager fm = MxsFileManager.getInstance();
            fm.delete(msg.getMessageFilePath());
        }
      
        tx.commit();
    }catch(BfPersistenceException e) {
        tx.rollback(e);
        throw new MxsDAOException(1009, e);
    }catch(MxsDAOException e) {
        tx.rollback(e);
        throw e;
    }finally {
        tx.close();
    }

    return true;
  }
  
  /**
   * Writes one row per SignalMessage on the caller's connection without committing, so the caller
   * decides on commit or rollback. The reference records of each signal are inserted through
   * Eb3RefToMessageMysqlDAO before that signal's row.
   */
  public boolean insertObject(MxsObject obj, Connection conn) throws MxsDAOException {
    if(!(obj instanceof Eb3Message)) {
        throw new MxsDAOException(1005);
    }
    
    Eb3Message msg = (Eb3Message)obj;
    
    try{
        PreparedStatement ps = null;
        ps = conn.prepareStatement(_INSERT_SIGNAL_MESSAGE_STATEMENT);
        
        Enumeration e = msg.getSignalMessages().elements();
        SignalMessage sigMsg;
        ArrayList refs;
        RefToMessageVO refVO;
        Eb3RefToMessageMysqlDAO refDAO = new Eb3RefToMessageMysqlDAO();
        while(e.hasMoreElements()) {
            sigMsg = (SignalMessage)e.nextElement();
            
            // Clears the bindings from the previous signal so the reused statement carries no old
            // values.
            ps.clearParameters();
            
            //RefToMessageVO - insert
            refs  = sigMsg.getRefToMessageVOs();
            // A null reference list counts as empty, which also sets ref_to_message_yn to 0.
            if(refs == null)
                refs = new ArrayList();
            for(int i=0; i<refs.size(); i++) {
                refVO = (RefToMessageVO)refs.get(i);
                refDAO.insertObject(refVO,conn);
            }
            
            ps.setString(1, sigMsg.getObid());
            ps.setString(2, msg.getCreatedBy());
                        
            ps.setString(3, sigMsg.getMessageId());
            ps.setString(4, sigMsg.getMessageRefId());
            // Converts the model timestamp through toDate to milliseconds, so getMessageTimestamp
            // must not return null.
            ps.setTimestamp(5, new java.sql.Timestamp(sigMsg.getMessageTimestamp().toDate().getTime()));
            
            ps.setInt(6, msg.getBoundFor());
            ps.setInt(7, sigMsg.getType());
            ps.setString(8, sigMsg.getMpcId());
            
            ps.setInt(9,msg.getStatus());
            
            // bundle_obid rule: a signal whose obid equals the message obid stands alone and gets
            // NULL, and any other signal stores the message obid, tying it to the bundle. The
            // readers reverse this when they set the message obid.
            if(msg.getObid().equals(sigMsg.getObid())) {
                // SignalMessage only
                ps.setString(10, null);
            }
            else {
                // SignalMessage + UserMessage
                ps.setString(10, msg.getObid());
            }
            // Flag 1 tells the readers to query the reference table for this row.
            ps.setInt(11,refs.size()>0?1:0);
            
            // Every signal of the message stores the same body file path.
            ps.setString(12,msg.getMessageFilePath());
            
            ps.setString(13, sigMsg.getUserComment());
            
            // Only the first error of the signal is stored. Severity maps failure to 2, warning to
            // 1 and anything else to 0; category maps Content to 1, Communication to 2,
            // Unpackaging to 3, Processing to 4 and anything else to 0, all ignoring case.
            // Example: severity WARNING with category processing stores 1 and 4.
            if(sigMsg.getErrors()!=null && sigMsg.getErrors().size()>0) {
                kr.co.zalsatix.mxs.ebms3.model.Error err = (kr.co.zalsatix.mxs.ebms3.model.Error)sigMsg.getErrors().get(0);
                ps.setString(14, err.getErrorCode());
                
                if(err.getSeverity().equalsIgnoreCase("failure")) {
                    ps.setInt(15, 2);
                }else if(err.getSeverity().equalsIgnoreCase("warning")) {
                    ps.setInt(15, 1);
                }else
                    ps.setInt(15, 0);
                
                if(err.getCategory().equalsIgnoreCase("Content")) {
                    ps.setInt(16, 1);
                }else if(err.getCategory().equalsIgnoreCase("Communication")) {
                    ps.setInt(16, 2);
                }else if(err.getCategory().equalsIgnoreCase("Unpackaging")) {
                    ps.setInt(16, 3);
                }else if(err.getCategory().equalsIgnoreCase("Processing")) {
                    ps.setInt(16, 4);
                }else
                    ps.setInt(16, 0);
            }else {            
                // With no errors, error_code is NULL and both codes are 0.
                ps.setString(14, null);
                ps.setInt(15,0);
                ps.setInt(16,0);
            }

            ps.executeUpdate();
        }
        ps.close();
    }catch(SQLException e) {
        e.printStackTrace();
        throw new MxsDAOException(1010, e);
    }finally {
    }
    return true;
  }

  /**
   * Rewrites each signal's row, matched by its obid, on the caller's connection, binding the same
   * values as the insert with modified_by first and obid last. Reference records are not changed
   * here; only the ref_to_message_yn flag is recomputed from the current list.
   */
  public boolean updateObject(MxsObject obj, Connection conn) throws MxsDAOException {
    if(!(obj instanceof Eb3Message)) {
        throw new MxsDAOException(1005);
    }
    
    Eb3Message msg = (Eb3Message)obj;
    
    try{
        PreparedStatement ps = null;
        ps = conn.prepareStatement(_UPDATE_SIGNAL_MESSAGE_STATEMENT);
        
        Enumeration e = msg.getSignalMessages().elements();
        SignalMessage sigMsg;
        ArrayList refs;
        Eb3RefToMessageMysqlDAO refDAO = new Eb3RefToMessageMysqlDAO();

        while(e.hasMoreElements()) {
            sigMsg = (SignalMessage)e.nextElement();
            
            ps.clearParameters();
            
            refs  = sigMsg.getRefToMessageVOs();
            if(refs == null)
                refs = new ArrayList();
            
            ps.setString(1, msg.getModifiedBy());

            ps.setString(2, sigMsg.getMessageId());
            ps.setString(3, sigMsg.getMessageRefId());
            ps.setTimestamp(4, new java.sql.Timestamp(sigMsg.getMessageTimestamp().toDate().getTime()));
            
            ps.setInt(5, msg.getBoundFor());
            ps.setInt(6, sigMsg.getType());
            ps.setString(7, sigMsg.getMpcId());
            
            ps.setInt(8,msg.getStatus());
            
            // Same bundle_obid rule as the insert: NULL for a stand-alone signal, and the message
            // obid otherwise.
            if(msg.getObid().equals(sigMsg.getObid())) {
                // SignalMessage only
                ps.setString(9, null);
            }
            else {
                // SignalMessage + UserMessage
                ps.setString(9, msg.getObid());
            }
            ps.setInt(10,refs.size()>0?1:0);
            
            ps.setString(11,msg.getMessageFilePath());
            
            ps.setString(12, sigMsg.getUserComment());
            
            // Same first-error rule and severity and category codes as the insert, with indexes
            // shifted down by one because only modified_by comes before message_id here.
            if(sigMsg.getErrors()!=null && sigMsg.getErrors().size()>0) {
                kr.co.zalsatix.mxs.ebms3.model.Error err = (kr.co.zalsatix.mxs.ebms3.model.Error)sigMsg.getErrors().get(0);
                ps.setString(13, err.getErrorCode());
                if(err.getSeverity().equalsIgnoreCase("failure")) {
                    ps.setInt(14, 2);
                }else if(err.getSeverity().equalsIgnoreCase("warning")) {
                    ps.setInt(14, 1);
                }else
                    ps.setInt(14, 0);
                
                if(err.getCategory().equalsIgnoreCase("Content")) {
                    ps.setInt(15, 1);
                }else if(err.getCategory().equalsIgnoreCase("Communication")) {
                    ps.setInt(15, 2);
                }else if(err.getCategory().equalsIgnoreCase("Unpackaging")) {
                    ps.setInt(15, 3);
                }else if(err.getCategory().equalsIgnoreCase("Processing")) {
                    ps.setInt(15, 4);
                }else
                    ps.setInt(15, 0);
            }else {            
                ps.setString(13, null);
                ps.setInt(14,0);
                ps.setInt(15,0);
            }
            // The last placeholder is the WHERE obid; a signal with no matching row updates
            // nothing and raises no error.
            ps.setString(16, sigMsg.getObid());

            ps.executeUpdate();
        
        }
        

        ps.close();
    }catch(SQLException e) {
        throw new MxsDAOException(1010, e);
    }finally {
    }
    return true;
  }
  
  /**
   * Deletes each signal's row by its obid and then its reference records, all on the caller's
   * connection without committing.
   */
  public boolean deleteObject(MxsObject obj, Connection conn) throws MxsDAOException {
      
      _logger.debug("==> deleteObject(MxsObject obj, Connection conn)");
    if(!(obj instanceof Eb3Message)) {
        throw new MxsDAOException(1005);
    }
    
    Eb3Message msg = (Eb3Message)obj;
    
    try{
        PreparedStatement ps = conn.prepareStatement(_DELETE_SIGNAL_MESSAGE_STATEMENT);
        
        SignalMessage sigMsg;
        Enumeration e = msg.getSignalMessages().elements();
        Eb3RefToMessageMysqlDAO refDAO = new Eb3RefToMessageMysqlDAO();
        ArrayList refs;
        RefToMessageVO refVO;
        
        while(e.hasMoreElements()) {
            sigMsg = (SignalMessage)e.nextElement();
            ps.clearParameters();
            
            //Signal Message
            ps.setString(1, sigMsg.getObid());
            ps.executeUpdate();
            
            //RefToMessageVO - Delete
            refs = sigMsg.getRefToMessageVOs();
            if(refs == null)
                refs = new ArrayList();
            // References are deleted from the list the message carries and are not looked up
            // again, so only references present in that list are removed.
            for(int i=0;i<refs.size();i++) {
                refVO = (RefToMessageVO)refs.get(i);
                refDAO.deleteObject(refVO, conn);
                _logger.debug(new StringBuffer().append("delete Refs Obid =").append(refVO.getObid()).toString());
            }
        }

    }catch(SQLException e) {
        e.printStackTrace();
        throw new MxsDAOException(1010, e);
    }finally {
    }
    
      _logger.debug("<== deleteObject(MxsObject obj, Connection conn)");
    
    return true;
  }

  /**
   * Exact-match lookup: each condition adds 'field = ?', joined by WHERE and then AND, and values
   * are bound in order from placeholder 1. Only the first returned row is used, and null comes
   * back when none match. The Eb3Message holds that row's signal and its body path, but not the
   * body file.
   */
  public MxsObject findObject(QueryCondition qc, Connection conn) throws MxsDAOException {
    Eb3Message msg = null;
    try{
        String sql;
        String WHERE_OR_AND;
        int n;
        int nCond;
        PreparedStatement ps = null;
        

        sql = _FIND_SIGNAL_MESSAGE_STATEMENT;
        WHERE_OR_AND = " WHERE ";
        nCond = qc.getSize();
        
        // Example: the conditions obid and status give 'SELECT * FROM bf_mxs_eb30_signal_message
        // WHERE obid = ? AND status = ?'.
        if(nCond > 0) {
            for(n=0; n < nCond; n++) {
                sql = new StringBuffer().append(sql).append(WHERE_OR_AND).append(qc.getField(n)).append(" = ?").toString();
                WHERE_OR_AND = " AND ";
            }
        }
        ps = conn.prepareStatement(sql);
        if(nCond > 0) {
            for(n = 0; n < nCond; n++) {
                Object value = qc.getValue(n);
                // Only String and Integer values are bound, as in the other queries.
                if (value instanceof String) {
                  ps.setString(n+1, (String)value);
                }
                else if (value instanceof Integer) {
                  ps.setInt(n+1, ((Integer)value).intValue());
                }
            }
        }
        ResultSet rs = ps.executeQuery();
        
        String obid;
        String bundleObid;
        Messaging messaging;
        SignalMessage signalMessage;
        MessageInfo messageInfo;
        PullRequest pullRequest;
        Receipt receipt;
        
        String msgFilePath;
        int refYN;
        
        QueryCondition qc1;
        ArrayList list;
        
        Eb3RefToMessageMysqlDAO refDAO = new Eb3RefToMessageMysqlDAO();
         
        // Only the first row is read; further rows are ignored, and with no ORDER BY the database
        // decides which of several matches comes first.
        if(rs.next()) {
            obid = rs.getString("obid");
            bundleObid = rs.getString("bundle_obid");
            msg = new Eb3Message(1.1);
            messaging = new Messaging(MxsConstants.NS_EB3, msg.getSOAPNamespace());

            msg.setSOAPHeaderEntry(messaging);
            
            signalMessage = new SignalMessage(MxsConstants.NS_EB3);
            messageInfo = new MessageInfo(MxsConstants.NS_EB3);
            signalMessage.setMessageInfo(messageInfo);
            
            signalMessage.setUserComment(rs.getString("user_comment"));
            signalMessage.setObid(obid);
            
            messageInfo.setMessageId(rs.getString("message_id"));
            messageInfo.setRefToMessageId(rs.getString("ref_to_message_id"));
            messageInfo.setTimestamp(new Timestamp(MxsConstants.NS_EB3,rs.getTimestamp("msg_timestamp").getTime()));
            
            msg.setBoundFor(rs.getInt("bound_for"));
            
            
            //Pull Request or Receipt
            

            int type = rs.getInt("type");
            if(type ==0){
                pullRequest = new PullRequest(MxsConstants.NS_EB3);
                pullRequest.setMpc(rs.getString("mpc_uri"));
                signalMessage.setPullRequest(pullRequest);
            }else if(type ==2){
                receipt = new Receipt(MxsConstants.NS_EB3);
                signalMessage.setReceipt(receipt);
            }else if(type ==1){
                ArrayList errors = new ArrayList();
                
                if(rs.getString("error_code")!=null){
                    kr.co.zalsatix.mxs.ebms3.model.Error err = new kr.co.zalsatix.mxs.ebms3.model.Error(rs.getString("error_code"),rs.getInt("severity"),rs.getInt("error_category"));
                    errors.add(err);
                    }
                signalMessage.setErrors(errors);
            }
            
            msg.setStatus(rs.getInt("status"));
          
            
            // Same obid rule as findMessages: the bundle id if there is one, otherwise the
            // signal's own obid.
            if(bundleObid != null) {
               // SignalMessage + UserMessage
                msg.setObid(bundleObid);
            }
            else {
                // SignalMessage only
                msg.setObid(signalMessage.getObid());
            }
            
            
            
            //RefToMessage
            refYN = rs.getInt("ref_to_message_yn");
            
            // References are loaded only for flagged rows, keyed by this row's obid.
            if(refYN == 1) {
                qc1 = new QueryCondition();
                qc1.add("referrer_obid"   ,obid);
                
                list = refDAO.findObjects(qc1);
                signalMessage.setRefToMessageVOs(list);
            }
            
            
            //MessageBody
            msgFilePath = rs.getString("message_file_path");
            msg.setMessageFilePath(msgFilePath);
            
            messaging.addSignalMessage(rs.getInt("type"),signalMessage);
        }
    }catch(SQLException e) {
        e.printStackTrace();
        throw new MxsDAOException(1010, e);
    }finally {
    }
    return msg;
}
  
  /**
   * Same row mapping as findObject(qc, conn), but every matching row is returned as its own
   * Eb3Message in database order; an empty list means nothing matched.
   */
  public ArrayList findObjects(QueryCondition qc, Connection conn) throws MxsDAOException {
        
        _logger.debug("==> Eb3SignalMessageMysqlDAO, findObjects(QueryCondition qc, Connection conn)");
      
        ArrayList list = new ArrayList();
    try{
        String sql;
        String WHERE_OR_AND;
        int n;
        int nCond;

        PreparedStatement ps = null;


        sql = _FIND_SIGNAL_MESSAGE_STATEMENT;
        WHERE_OR_AND = " WHERE ";
        nCond = qc.getSize();
        
        if(nCond > 0) {
            for(n=0; n < nCond; n++) {
                sql = new StringBuffer().append(sql).append(WHERE_OR_AND).append(qc.getField(n)).append(" = ?").toString();
                WHERE_OR_AND = " AND ";
            }
        }
        ps = conn.prepareStatement(sql);
        if(nCond > 0) {
            for(n = 0; n < nCond; n++) {
                Object value = qc.getValue(n);
                if (value instanceof String) {
                  ps.setString(n+1, (String)value);
                }
                else if (value instanceof Integer) {
                  ps.setInt(n+1, ((Integer)value).intValue());
                }
            }
        }
        ResultSet rs = ps.executeQuery();
        
        
        String obid;
        String bundleObid;
        Messaging messaging;
        SignalMessage signalMessage;
        MessageInfo messageInfo;
        PullRequest pullRequest;
        Receipt receipt;
        
        String msgFilePath;
        int refYN;
        
        QueryCondition qc1;
        ArrayList reflist;
        
        Eb3Message msg;
       
        Eb3RefToMessageMysqlDAO refDAO = new Eb3RefToMessageMysqlDAO();
         
        // Each row gets freshly built objects, so the messages in the list share no state.
        while(rs.next()) {
            obid = rs.getString("obid");
            bundleObid = rs.getString("bundle_obid");
            msg = new Eb3Message(1.1);
            messaging = new Messaging(MxsConstants.NS_EB3, msg.getSOAPNamespace());

            msg.setSOAPHeaderEntry(messaging);
            
            signalMessage = new SignalMessage(MxsConstants.NS_EB3);
            messageInfo = new MessageInfo(MxsConstants.NS_EB3);
            signalMessage.setMessageInfo(messageInfo);
            
            signalMessage.setUserComment(rs.getString("user_comment"));
            signalMessage.setObid(obid);
            
            messageInfo.setMessageId(rs.getString("message_id"));
            messageInfo.setRefToMessageId(rs.getString("ref_to_message_id"));
            messageInfo.setTimestamp(new Timestamp(MxsConstants.NS_EB3,rs.getTimestamp("msg_timestamp").getTime()));
            
            msg.setBoundFor(rs.getInt("bound_for"));
            
            
            //Pull Request or Receipt
            

            int type = rs.getInt("type");
            if(type ==0){
                pullRequest = new PullRequest(MxsConstants.NS_EB3);
                pullRequest.setMpc(rs.getString("mpc_uri"));
                signalMessage.setPullRequest(pullRequest);
            }else if(type ==2){
                receipt = new Receipt(MxsConstants.NS_EB3);
                signalMessage.setReceipt(receipt);
            }else if(type ==1){
                ArrayList errors = new ArrayList();
                
                if(rs.getString("error_code")!=null){
                    kr.co.zalsatix.mxs.ebms3.model.Error err = new kr.co.zalsatix.mxs.ebms3.model.Error(rs.getString("error_code"),rs.getInt("severity"),rs.getInt("error_category"));
                    errors.add(err);
                    }
                signalMessage.setErrors(errors);
            }
            
            msg.setStatus(rs.getInt("status"));
          
            
            if(bundleObid != null) {
               // SignalMessage + UserMessage
                msg.setObid(bundleObid);
            }
            else {
                // SignalMessage only
                msg.setObid(signalMessage.getObid());
            }
            
            
            
            //RefToMessage
            refYN = rs.getInt("ref_to_message_yn");
            
            if(refYN == 1) {
                qc1 = new QueryCondition();
                qc1.add("referrer_obid"   ,obid);
                
                // One reference lookup runs for each flagged row.
                reflist = refDAO.findObjects(qc1);
                signalMessage.setRefToMessageVOs(reflist);
            }
            
            
            //MessageBody
            msgFilePath = rs.getString("message_file_path");
            msg.setMessageFilePath(msgFilePath);
            // The signal is filed under its type code before the message is added to the result.
            messaging.addSignalMessage(rs.getInt("type"),signalMessage);
            
                list.add(msg);
              
        }
    }catch(SQLException e) {
        throw new MxsDAOException(1010, e);
    }finally {
    }
    
      _logger.debug("<== Eb3SignalMessageMysqlDAO, findObjects(QueryCondition qc, Connection conn)");
    
      return list;
  }
}
