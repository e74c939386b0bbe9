/*
 * Stores and loads ebMS 3 signal messages in an Informix table, one row per signal message, with
 * each message body kept as a file through MxsFileManager. The public methods that take no
 * Connection open a DBAgent transaction, call the matching method that takes a Connection, then
 * commit, or roll back and rethrow as MxsDAOException. Rows are rebuilt into Eb3Message objects
 * whose Messaging header holds one SignalMessage. A non-null bundle_obid groups several signal
 * rows under one message obid, and findObject(QueryCondition) uses it to reassemble the bundle and
 * attach the matching user message from Eb3UserMessageIfxDAO. Reference rows are written, read and
 * deleted through Eb3RefToMessageIfxDAO.
 */
package kr.co.zalsatix.mxs.ebms3.dao.ifx;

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
import kr.co.zalsatix.mxs.ebms3.model.Error;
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
 * Extends MxsDAO to get its generic single-column update; every SQL string below targets
 * _tableName.
 */
public class Eb3SignalMessageIfxDAO extends MxsDAO {
  private static final Logger _logger = Logger.getLogger(Eb3SignalMessageIfxDAO.class);
  /**
   * Static fields are initialized in textual order, so _tableName must stay declared above the SQL
   * strings that concatenate it; moved below them, those strings would contain the text null
   * instead of the table name.
   */
  private static String _tableName = "bf_mxs_eb30_signal_message";
  /**
   * Lists 16 columns against 16 placeholders; insertObject(MxsObject, Connection) binds them in
   * exactly this order, so adding or reordering a column means changing both places together.
   */
  public static String _INSERT_SIGNAL_MESSAGE_STATEMENT =
    new StringBuffer()
      .append("INSERT INTO ")
      .append(_tableName)
      .append(" (obid, created_by, message_id, ref_to_message_id, msg_timestamp, ")
      .append(" bound_for, type, mpc_uri, status, bundle_obid, ref_to_message_yn, ")
      .append(" message_file_path, user_comment, error_code, severity, error_category) ")
      .append(" VALUES (?, ?, ?, ?, ?,")
      .append(" \t\t?, ?, ?, ?, ?, ?,")
      .append("\t\t\t?, ?, ?, ?, ?)")
      .toString();

  public static String _FIND_SIGNAL_MESSAGE_COUNT_BY_WHERE_STRING_STATEMENT =
    new StringBuffer()
      .append("SELECT COUNT(*) CNT from ")
      .append(_tableName)
      .toString();

  public static String _FIND_SIGNAL_MESSAGE_STATEMENT =
    new StringBuffer()
      .append("SELECT * FROM ")
      .append(_tableName)
      .toString();

  public static String _FIND_SIGNAL_MESSAGE_BY_WHERE_STRING_STATEMENT =
    new StringBuffer()
      .append("SELECT @FIRST_CONDITION@ obid, message_id, ref_to_message_id, msg_timestamp,  bound_for, type, mpc_uri, status, bundle_obid, ref_to_message_yn,  message_file_path, user_comment, error_code, severity, error_category  FROM ")
      .append(_tableName)
      .append(" A  ")
      .append("    WHERE msg_timestamp between TO_DATE (?, '%Y-%m-%d') ") // Informix 에서 Date 조건문 처리
      .append("          AND TO_DATE (?, '%Y-%m-%d') + interval(1) day to day ")
      .toString();
  /**
   * executeQuery checks sqlNo against this array's length; index 1 is the template findMessages
   * starts from, while sqlNo 0 is sent to findMessage, which builds its own SQL.
   */
  private static String[] _sqlSet = {
    _FIND_SIGNAL_MESSAGE_STATEMENT,
    _FIND_SIGNAL_MESSAGE_BY_WHERE_STRING_STATEMENT
  };
  /**
   * modified_on is taken from the database clock. The 15 SET parameters plus the obid in the WHERE
   * clause are bound in this order by updateObject(MxsObject, Connection).
   */
  public static String _UPDATE_SIGNAL_MESSAGE_STATEMENT =
    new StringBuffer()
      .append("UPDATE ")
      .append(_tableName)
      .append(" SET modified_by=?, modified_on = CURRENT YEAR TO FRACTION(5),")
      .append(" message_id=?, ref_to_message_id=?, msg_timestamp=?, ")
      .append(" bound_for=?, type=?, mpc_uri=?, status = ?, bundle_obid=?, ref_to_message_yn=?, ")
      .append(" message_file_path=?, user_comment=?, error_code=?, severity=?, error_category=? ")
      .append(" WHERE obid=?")
      .toString();
  /**
   * Removes one signal row by obid; deleteObject(MxsObject, Connection) runs it once for each
   * signal message.
   */
  public static String _DELETE_SIGNAL_MESSAGE_STATEMENT =
    new StringBuffer()
      .append("DELETE FROM ")
      .append(_tableName)
      .append(" WHERE obid=?")
      .toString();

  public Eb3SignalMessageIfxDAO() {
  }

  /**
   * Saves the body file before touching the database, so that its path can be written into
   * message_file_path. If the insert then fails, the path just saved is passed to fm.delete after
   * the rollback.
   */
  public boolean insertObject (MxsObject obj)
    throws MxsDAOException {
    // Other MxsObject types are rejected before any file or database work is done.
    if (!(obj instanceof Eb3Message)) {
      throw new MxsDAOException(1005);
    }

    Eb3Message msg = (Eb3Message)obj;
    BfFile msgFile = msg.getContent();
    // A message without content is refused, because the row insert needs the path of a saved body
    // file.
    if (msgFile == null) {
      throw new MxsDAOException(1014);
    }

    // Get the instance of MxsFileManager
    MxsFileManager fm = MxsFileManager.getInstance();
    String msgFilePath = "";

    try {
      // The save strategy is built from the manager's root directory and file count; the path it
      // returns is what the find methods later pass to fm.get.
      EbmsFileSaveStrategy ebmsFss =
        new EbmsFileSaveStrategy(fm.getRootDir(), fm.getNumFiles());
      msgFilePath = fm.save(msgFile, ebmsFss);
    }
    catch (BfFileException e) {
      throw new MxsDAOException(1012, e);
    }

    // Set before the insert so that insertObject(msg, conn) writes this same path into every
    // signal row of the message.
    msg.setMessageFilePath(msgFilePath);

    DBAgent tx = new DBAgent();
    try {
      Connection conn = tx.open();

      // Runs on this transaction's connection, so none of the signal or reference rows are visible
      // until the commit.
      insertObject(msg, conn);

      tx.commit();
    } catch (BfPersistenceException e) {
      tx.rollback(e);
      // Both failure branches delete the saved file after rolling back, then rethrow.
      fm.delete(msgFilePath);
      throw new MxsDAOException(1006, e);
    } catch (MxsDAOException e) {
      tx.rollback(e);
      fm.delete(msgFilePath);
      throw e;
    } finally {
      tx.close();
    }

    return true;
  }

  /**
   * QueryCondition으로 메시지를 검색하는 메쏘드
   * @param qc 쿼리조건
   * @throws MxsDAOException
   * @return MxsObject
   */
  public MxsObject findObject(QueryCondition qc) throws MxsDAOException {
    _logger.debug("==> Eb3SignalMessageOracleDAO, findObject(QueryCondition qc)");
    // Loads the first matching row. When that row belongs to a bundle, its single signal is
    // replaced by every signal of the bundle, and it receives the bundle's user message or,
    // failing that, its own body file.
    DBAgent tx = new DBAgent();
    Eb3Message msg = null;
    try {
      Connection conn = tx.open();
      msg = (Eb3Message)findObject(qc, conn);

      if (msg != null) {
        // findObject(qc, conn) sets the message obid to bundle_obid when that column is set, so a
        // mismatch marks a bundle member. Example: a row with obid S2 and bundle_obid S1 yields
        // message obid S1 and signal obid S2, so the whole bundle S1 is reloaded.
        if (!msg.getObid().equals(msg.getSignalMessage().getObid())) {
          QueryCondition qc1 = new QueryCondition();
          qc1.add("bundle_obid", msg.getObid());

          // Collects the bundle members (bundle_obid equal to the bundle) and then the head row
          // (obid equal to the bundle), all on this transaction's connection.
          ArrayList list = findObjects(qc1, conn);
          QueryCondition qc2 = new QueryCondition();
          qc2.add("obid", msg.getObid());
          list.addAll(findObjects(qc2, conn));
          // Cleared first because the row loaded above is also among the members found, and it
          // would otherwise appear twice.
          msg.getSignalMessages().clear();
          for (int i = 0; i < list.size(); i++) {
            Eb3Message ebMsg = (Eb3Message)list.get(i);

            SignalMessage sigMsg = ebMsg.getSignalMessage();
            // Each reloaded signal is added to the Messaging header, keyed by its type.
            msg.getMessaging().addSignalMessage(sigMsg.getType(), sigMsg);
          }

          // qc1 still holds the bundle_obid condition, so the user message looked up here is the
          // one stored under the same bundle.
          Eb3UserMessageIfxDAO userDAO = new Eb3UserMessageIfxDAO();
          Eb3Message ebMsg = (Eb3Message)userDAO.findObject(qc1, conn);

          // ebMsg가 존재 할 경우
          if (ebMsg != null) {
            // Body, content type and payload containers come from the user message instead of this
            // message's own file.
            msg.getMessaging().setUserMessage(ebMsg.getUserMessage());
            msg.setContent(ebMsg.getContent());
            msg.setContentType(ebMsg.getContentType());
            msg.setPayloadContainers(ebMsg.getPayloadContainers());
          }
          // 본문 파일을 여는 경우
          else {
            // With no user message in the bundle, the body is read from the message_file_path of
            // the row loaded first.
            MxsFileManager fm = MxsFileManager.getInstance();
            msg.setContent(fm.get(msg.getMessageFilePath()));
          }

        }
        else {
          // A standalone signal row reads its body from its own message_file_path.
          MxsFileManager fm = MxsFileManager.getInstance();
          msg.setContent(fm.get(msg.getMessageFilePath()));
        }
      }

      tx.commit();
    } catch (BfPersistenceException e) {
      tx.rollback(e);
      throw new MxsDAOException(1007, e);
    } catch (MxsDAOException e) {
      e.printStackTrace();
      tx.rollback(e);
      throw e;
    } finally {
      tx.close();
    }

    _logger.debug("<== Eb3SignalMessageOracleDAO, findObject(QueryCondition qc)");

    return msg;
  }

  /**
   * QueryCondition을 통해 Object들을 검색하는 메쏘드
   * @param sqlNo 쿼리번호
   * @param qc 쿼리조건
   * @throws MxsDAOException
   * @return ArrayList 리스트
   */
  public ArrayList executeQuery (int sqlNo, QueryCondition qc)
    throws MxsDAOException {
    // sqlNo must be a valid index into _sqlSet; any other value is rejected before a connection is
    // opened.
    if(sqlNo >= _sqlSet.length || sqlNo < 0) {
      throw new MxsDAOException(1016);
    }

    ArrayList list = new ArrayList();

    if (sqlNo == 0) {
      // Wraps the single-row lookup in a list, which is empty when nothing matches.
      return findMessage(qc);
    }
    else if (sqlNo == 1) {
      QueryCondition qc1 = new QueryCondition();
      int nCond = qc.getSize();
      String fromDate = "";
      String toDate = "";
      int start = 0;
      int end = 0;
      // For sqlNo 1 the first four conditions are positional: fromDate, toDate, then start and end
      // as Integers. The remaining conditions become column filters. With fewer than four
      // conditions, an empty list is returned and no query runs.
      if (nCond >= 4) {
        fromDate = (String)qc.getValue(0);
        toDate = (String)qc.getValue(1);
        start = ((Integer)qc.getValue(2)).intValue();
        end = ((Integer)qc.getValue(3)).intValue();

        // Copies conditions 4 through nCond-1 into qc1, so that their indexes start at 0 to match
        // the parameter offset of 3 used in findMessages. Example: 6 conditions copy entries 4 and
        // 5 as qc1 entries 0 and 1.
        for (int n = 0; n < nCond - 4; n++) {
          qc1.add(qc.getField(n+4), qc.getValue(n+4));
        }

        return findMessages(fromDate, toDate, start, end, qc1);
      }
      return list;
    }

    _logger.debug("<== Eb3SignalMessageOracleDAO, findObjects(int sqlNo, QueryCondition qc)");

    return list;
  }

  /**
   * Wraps findObjects(qc, conn) in its own transaction; returns one message per matching row, with
   * bundles left ungrouped.
   */
  public ArrayList findObjects (QueryCondition qc) throws MxsDAOException {
    _logger.debug("==> Eb3SignalMessageOracleDAO, findObject(QueryCondition qc)");
    DBAgent tx = new DBAgent();
    ArrayList list = new ArrayList();
    try {
      Connection conn = tx.open();
      list = findObjects(qc, conn);

      tx.commit();
    } catch (BfPersistenceException e) {
      tx.rollback(e);
      throw new MxsDAOException(1007, e);
    } catch (MxsDAOException e) {
      tx.rollback(e);
      throw e;
    } finally {
      tx.close();
    }

    return list;
  }

  // for total record count
  public int countObject (QueryCondition qc) throws MxsDAOException {
    int result = 0;

    DBAgent tx = new DBAgent();
    try {
      // Uses the same positional layout as executeQuery with sqlNo 1, minus start and end:
      // conditions 0 and 1 are the date strings, and the rest are filters copied into qc1 from
      // index 0.
      QueryCondition qc1 = new QueryCondition();
      String fromDate = "";
      String toDate = "";
      int nCond = 0;
      String sql = "";

      nCond = qc.getSize();
      if (nCond >= 2) {
        fromDate = (String)qc.getValue(0);
        toDate = (String)qc.getValue(1);

        for (int n = 0; n < nCond - 2; n++) {
          qc1.add(qc.getField(n+2), qc.getValue(n+2));
        }
      }

      Connection conn = tx.open();

      PreparedStatement ps = null;
      // Applies the same date range and filter rules as findMessages but has no FIRST limit, so it
      // gives the total number of rows that the paged listing draws from.
      sql = new StringBuffer().append("SELECT COUNT(*) CNT from ").append(_tableName).toString();
      sql = new StringBuffer().append(sql).append(" WHERE msg_timestamp between TO_DATE (?, '%Y-%m-%d') ").toString();
      sql = new StringBuffer().append(sql).append(" and TO_DATE (?, '%Y-%m-%d') + interval(1) day to day ").toString();

      nCond = qc1.getSize();
      if (nCond > 0) {
        for (int n = 0; n < nCond; n++) {
          // A status filter with value -1 becomes status < ?, bound with that same -1; every other
          // filter is an equality. A status value must be an Integer here, because it is cast
          // before the comparison.
          if (qc1.getField(n).equalsIgnoreCase("status") && 
              (((Integer)qc1.getValue(n)).intValue() == -1)) {
            sql = new StringBuffer().append(sql).append(" AND ").append(qc1.getField(n)).append(" < ?").toString();
          }
          else {
            sql = new StringBuffer().append(sql).append(" AND ").append(qc1.getField(n)).append(" = ?").toString();
          }
        }
      }
      // Filter field names go into the SQL text exactly as given, while their values are bound as
      // parameters.
      ps = conn.prepareStatement(sql);
      ps.setString(1, fromDate);
      ps.setString(2, toDate);

      // Filter parameters start at 3, after the two dates. Only String and Integer values are
      // bound, so a value of any other type leaves its placeholder unset.
      if (nCond > 0) {
        for (int n = 0; n < nCond; n++) {
          Object value = qc1.getValue(n);
          if (value instanceof String) {
            ps.setString(n+3, (String)value);
          }
          else if (value instanceof Integer) {
            ps.setInt(n+3, ((Integer)value).intValue());
          }
        }
      }

      ResultSet rs = ps.executeQuery();

      // COUNT(*) yields one row; result stays 0 if no row is read.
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
   * Called by executeQuery for sqlNo 0. Runs findObject(qc, conn) in its own transaction, without
   * the bundle regrouping and body loading that findObject(QueryCondition) adds.
   */
  private ArrayList findMessage(QueryCondition qc) throws MxsDAOException {
    ArrayList list = new ArrayList();
    DBAgent tx = new DBAgent();
    try {
      Connection conn = tx.open();

      Eb3Message msg = (Eb3Message)findObject(qc, conn);

      if (msg != null) {
        list.add(msg);
      }

      tx.commit();
    } catch (BfPersistenceException e) {
      tx.rollback(e);
      throw new MxsDAOException(1007, e);
    } catch (MxsDAOException e) {
      e.printStackTrace();
      tx.rollback(e);
      throw e;
    } finally {
      tx.close();
    }
    return list;
  }

  /**
   * Pages through the rows of a date range. The database returns at most end rows, and the loop
   * drops the rows numbered below start, so the result holds rows start through end, counted from
   * 1.
   */
  private ArrayList findMessages(String fromDate, String toDate, int start, int end, QueryCondition qc) throws MxsDAOException {
    ArrayList list = new ArrayList();

    String topCondition = "";

    DBAgent tx = new DBAgent();
    try {
      Connection conn = tx.open();

      PreparedStatement ps = null;
      String sql = _sqlSet[1];
      // LIMIT 대신 FIRST 문으로 필요한 범위를 추출한 후 필요한 자료만 선택
      if (end != 0) {
        topCondition = new StringBuffer().append(" FIRST ").append(end).toString();
      }

      int nCond = qc.getSize();
      if (nCond > 0) {
        for (int n = 0; n < nCond; n++) {
          if (qc.getField(n).equalsIgnoreCase("status") && 
              (((Integer)qc.getValue(n)).intValue() == -1)) {
            sql = new StringBuffer().append(sql).append(" AND ").append(qc.getField(n)).append(" < ?").toString();
          }
          else {
            sql = new StringBuffer().append(sql).append(" AND ").append(qc.getField(n)).append(" = ?").toString();
          }
        }
      }

      // The marker is replaced after the filters are appended. replaceAll treats its pattern as a
      // regular expression, which this marker matches literally.
      sql = sql.replaceAll("@FIRST_CONDITION@", topCondition);
      ps = conn.prepareStatement(sql);

      ps.setString(1, fromDate);
      ps.setString(2, toDate);

      int n = 0;
      if (nCond > 0) {
        for (n = 0; n < nCond; n++) {
          Object value = qc.getValue(n);
          if (value instanceof String) {
            ps.setString(n+3, (String)value);
          }
          else if (value instanceof Integer) {
            ps.setInt(n+3, ((Integer)value).intValue());
          }
        }
      }

      ResultSet rs = ps.executeQuery();

      Eb3RefToMessageIfxDAO refDAO = new Eb3RefToMessageIfxDAO();

      int cnt = 0;
      while (rs.next()) {
        cnt++;
        // cnt numbers rows from 1. Example: start 3 and end 5 fetch up to 5 rows, skip rows 1 and
        // 2, and return rows 3 to 5. A start of 0 or 1 keeps every fetched row.
        if (cnt < start) continue;

        String obid = rs.getString("obid");

        // Each row becomes its own Eb3Message with a Messaging header holding one SignalMessage;
        // only the body path is set, and the file itself is not loaded.
        Eb3Message msg = new Eb3Message(1.1);
        Messaging messaging = new Messaging(MxsConstants.NS_EB3, msg.getSOAPNamespace());
        msg.setSOAPHeaderEntry(messaging);

        SignalMessage signalMessage = new SignalMessage(MxsConstants.NS_EB3);
        MessageInfo messageInfo = new MessageInfo(MxsConstants.NS_EB3);
        signalMessage.setMessageInfo(messageInfo);
        signalMessage.setUserComment(rs.getString("user_comment"));
        signalMessage.setObid(obid);

        messageInfo.setMessageId(rs.getString("message_id"));
        messageInfo.setRefToMessageId(rs.getString("ref_to_message_id"));
        messageInfo.setTimestamp(new Timestamp(MxsConstants.NS_EB3, rs.getTimestamp("msg_timestamp").getTime()));

        msg.setBoundFor(rs.getInt("bound_for"));

        // The type column selects which signal part is rebuilt: 0 gives a pull request with its
        // MPC, 2 a receipt, and 1 an error list. Any other value adds no part.
        int type = rs.getInt("type");
        if (type == 0) {
          PullRequest pullRequest = new PullRequest(MxsConstants.NS_EB3);
          pullRequest.setMpc(rs.getString("mpc_uri"));
          signalMessage.setPullRequest(pullRequest);
        }
        else if (type == 2) {
          Receipt receipt = new Receipt(MxsConstants.NS_EB3);
          signalMessage.setReceipt(receipt);
        }
        else if (type == 1) {
          ArrayList errors = new ArrayList();
          // A row stores at most one error, so the list has one entry, or none when error_code is
          // null.
          if (rs.getString("error_code") != null) {
            Error err = new Error(rs.getString("error_code"), rs.getInt("severity"), 
                                  rs.getInt("error_category"));
            errors.add(err);
          }
          signalMessage.setErrors(errors);
        }

        msg.setStatus(rs.getInt("status"));

        // The message obid becomes the bundle obid when that column is set, otherwise the row's
        // own obid. insertObject applies the reverse rule when it writes bundle_obid.
        String bundleObid = rs.getString("bundle_obid");
        if (bundleObid != null) {
          msg.setObid(bundleObid);
        }
        else {
          msg.setObid(signalMessage.getObid());
        }

        int refYN = rs.getInt("ref_to_message_yn");
        // References are fetched only when the row flags them, using the reference DAO's own
        // findObjects(QueryCondition) rather than this connection.
        if (refYN == 1) {
          QueryCondition qc1 = new QueryCondition();
          qc1.add("referrer_obid", obid);
          ArrayList refs = refDAO.findObjects(qc1);

          signalMessage.setRefToMessageVOs(refs);
        }

        String msgFilePath = rs.getString("message_file_path");
        msg.setMessageFilePath(msgFilePath);

        // The signal is added to the header, keyed by its type column.
        messaging.addSignalMessage(rs.getInt("type"), signalMessage);

        list.add(msg);

      }
      tx.commit();
    } catch (BfPersistenceException e) {
      tx.rollback(e);
      throw new MxsDAOException(1007, e);
    } catch (SQLException e) {
      e.printStackTrace();
      tx.rollback(e);
      throw new MxsDAOException(1010, e);
    } finally {
      tx.close();
    }
    return list;
  }

  /**
   * Single-column update delegated to MxsDAO for this table; the overload below does the same on a
   * connection supplied by the caller.
   */
  public boolean updateObject(String obid, String field, Object value)
  throws MxsDAOException {
    return super.updateObject(_tableName, obid, field, value);
  }

  public boolean updateObject(String obid, String field, Object value,
                              Connection conn)
    throws MxsDAOException {
    return super.updateObject(_tableName, obid, field, value, conn);
  }

  public boolean updateObject(MxsObject obj) throws MxsDAOException {
    if (!(obj instanceof Eb3Message)) {
      throw new MxsDAOException(1005);
    }

    Eb3Message msg = (Eb3Message)obj;
    BfFile msgFile = msg.getContent();
    // Content is required, because the stored body file is rewritten along with the rows.
    if (msgFile == null) {
      throw new MxsDAOException(1014);
    }

    DBAgent tx = new DBAgent();
    try {
      Connection conn = tx.open();

      // Rows are updated first and the file at the existing message_file_path is replaced next.
      // Commit runs only after both succeed, so a file error rolls the row changes back.
      updateObject(msg, conn);

      String orgPath = msg.getMessageFilePath();
      MxsFileManager fm = MxsFileManager.getInstance();
      fm.update(orgPath, msgFile);

      tx.commit();

    } catch (BfFileException e) {
      tx.rollback(e);
      throw new MxsDAOException(1008, e);

    } catch (BfPersistenceException e) {
      tx.rollback(e);
      throw new MxsDAOException(1008, e);

    } catch (MxsDAOException e) {
      tx.rollback(e);
      throw e;

    } finally {
      tx.close();
    }

    return true;
  }

  public boolean deleteObject(MxsObject obj) throws MxsDAOException {
    if (!(obj instanceof Eb3Message)) {
      throw new MxsDAOException(1005);
    }
    Eb3Message msg = (Eb3Message)obj;

    DBAgent tx = new DBAgent();
    try {
      Connection conn = tx.open();

      // Deletes every signal row of the message and its references, all on this connection.
      deleteObject(msg, conn);

      // The body file is deleted only when the signal from getSignalMessage carries the message's
      // own obid. Signal rows written by one insert all carry the same message_file_path, so a
      // message that is only a bundle member keeps the file.
      if (msg.getSignalMessage().getObid().equals(msg.getObid())) {
        MxsFileManager fm = MxsFileManager.getInstance();
        fm.delete(msg.getMessageFilePath());
      }

      tx.commit();

    } catch (BfPersistenceException e) {
      tx.rollback(e);
      throw new MxsDAOException(1009, e);
    } catch (MxsDAOException e) {
      tx.rollback(e);
      throw e;
    } finally {
      tx.close();
    }

    return true;
  }

  /**
   * Writes one row per signal message, reusing a single prepared statement. The caller owns conn
   * and decides on commit or rollback.
   */
  public boolean insertObject(MxsObject obj, Connection conn)
    throws MxsDAOException {
    if (!(obj instanceof Eb3Message)) {
      throw new MxsDAOException(1005);
    }
    Eb3Message msg = (Eb3Message)obj;

    try {
      PreparedStatement ps = null;
      ps = conn.prepareStatement(_INSERT_SIGNAL_MESSAGE_STATEMENT);

      // Every signal message of the Eb3Message gets a row, including the head signal whose obid
      // equals the message obid.
      Enumeration e = msg.getSignalMessages().elements();
      Eb3RefToMessageIfxDAO refDAO = new Eb3RefToMessageIfxDAO();

      while (e.hasMoreElements()) {
        SignalMessage sigMsg = (SignalMessage)e.nextElement();
        // Parameters are cleared for each signal so that no value from the previous row carries
        // over.
        ps.clearParameters();

        ArrayList refs = sigMsg.getRefToMessageVOs();
        if (refs == null) {
          refs = new ArrayList();
        }

        // Reference rows are inserted before the signal row on the same connection, so they commit
        // or roll back with it.
        for (int i = 0; i < refs.size(); i++) {
          RefToMessageVO refVO = (RefToMessageVO)refs.get(i);
          refDAO.insertObject(refVO, conn);
        }

        // n walks the 16 placeholders in the column order of _INSERT_SIGNAL_MESSAGE_STATEMENT.
        int n = 1;
        ps.setString(n++, sigMsg.getObid());
        ps.setString(n++, msg.getCreatedBy());
        ps.setString(n++, sigMsg.getMessageId());
        ps.setString(n++, sigMsg.getMessageRefId());
        ps.setTimestamp(n++,
                        new java.sql.Timestamp(sigMsg.getMessageTimestamp().
                        toDate().getTime()));

        ps.setInt(n++, msg.getBoundFor());
        ps.setInt(n++, sigMsg.getType());
        ps.setString(n++, sigMsg.getMpcId());
        ps.setInt(n++, msg.getStatus());

        //if message obid same signalmessage obid
        if (msg.getObid().equals(sigMsg.getObid())) {
          // The head signal leaves bundle_obid null; the find methods then use the row's own obid
          // as the message obid.
          ps.setString(n++, null);
        }
        //if other bundle signal message
        else {
          // Every other signal records the message obid, which is how findObject(QueryCondition)
          // later regroups them.
          ps.setString(n++, msg.getObid());
        }

        // ref_to_message_yn tells the find methods whether to query the reference table for this
        // row.
        ps.setInt(n++, (refs.size() > 0) ? 1 : 0);
        ps.setString(n++, msg.getMessageFilePath());
        ps.setString(n++, sigMsg.getUserComment());

        // Only the first error is stored. Severity and category names are reduced to small
        // integers, matched regardless of case. Example: severity WARNING with category Processing
        // gives 1 and 4, and unrecognized names give 0.
        if (sigMsg.getErrors() != null && sigMsg.getErrors().size() > 0) {
          Error err = (Error)sigMsg.getErrors().get(0);
          ps.setString(n++, err.getErrorCode());

          if (err.getSeverity().equalsIgnoreCase("failure")) {
            ps.setInt(n++, 2);
          }
          else if (err.getSeverity().equalsIgnoreCase("warning")) {
            ps.setInt(n++, 1);
          }
          else {
            ps.setInt(n++, 0);
          }

          if (err.getCategory().equalsIgnoreCase("Content")) {
            ps.setInt(n++, 1);
          }
          else if (err.getCategory().equalsIgnoreCase("Communication")) {
            ps.setInt(n++, 2);
          }
          else if (err.getCategory().equalsIgnoreCase("Unpackaging")) {
            ps.setInt(n++, 3);
          }
          else if (err.getCategory().equalsIgnoreCase("Processing")) {
            ps.setInt(n++, 4);
          }
          else {
            ps.setInt(n++, 0);
          }
        }
        else {
          // Without errors, the error code is null and both numbers are 0.
          ps.setString(n++, null);
          ps.setInt(n++, 0);
          ps.setInt(n++, 0);
        }

        ps.executeUpdate();
      }

      ps.close();
    } catch (SQLException e) {
      e.printStackTrace();
      throw new MxsDAOException(1010, e);
    }

    return true;
  }

  /**
   * Updates each signal row by its obid with the same bindings as insertObject(MxsObject,
   * Connection). Reference rows are not written here, and the caller's connection is not
   * committed.
   */
  public boolean updateObject(MxsObject obj, Connection conn)
    throws MxsDAOException {
    if (!(obj instanceof Eb3Message)) {
      throw new MxsDAOException(1005);
    }
    Eb3Message msg = (Eb3Message)obj;

    try {
      PreparedStatement ps = null;
      ps = conn.prepareStatement(_UPDATE_SIGNAL_MESSAGE_STATEMENT);

      Enumeration e = msg.getSignalMessages().elements();
      Eb3RefToMessageIfxDAO refDAO = new Eb3RefToMessageIfxDAO();

      while (e.hasMoreElements()) {
        SignalMessage sigMsg = (SignalMessage)e.nextElement();
        ps.clearParameters();
        ArrayList refs = sigMsg.getRefToMessageVOs();
        if (refs == null) {
          refs = new ArrayList();
        }
        int n = 1;

        // modified_by is bound first because the SET list names it before the columns shared with
        // the insert.
        ps.setString(n++, msg.getModifiedBy());
        ps.setString(n++, sigMsg.getMessageId());
        ps.setString(n++, sigMsg.getMessageRefId());
        ps.setTimestamp(n++,
                        new java.sql.Timestamp(sigMsg.getMessageTimestamp().
                        toDate().getTime()));

        ps.setInt(n++, msg.getBoundFor());
        ps.setInt(n++, sigMsg.getType());
        ps.setString(n++, sigMsg.getMpcId());
        ps.setInt(n++, msg.getStatus());

        //if message obid same signalmessage obid
        if (msg.getObid().equals(sigMsg.getObid())) {
          ps.setString(n++, null);
        }
        //if other bundle signal message
        else {
          ps.setString(n++, msg.getObid());
        }

        ps.setInt(n++, (refs.size() > 0) ? 1 : 0);
        ps.setString(n++, msg.getMessageFilePath());
        ps.setString(n++, sigMsg.getUserComment());

        if (sigMsg.getErrors() != null && sigMsg.getErrors().size() > 0) {
          Error err = (Error)sigMsg.getErrors().get(0);
          ps.setString(n++, err.getErrorCode());

          if (err.getSeverity().equalsIgnoreCase("failure")) {
            ps.setInt(n++, 2);
          }
          else if (err.getSeverity().equalsIgnoreCase("warning")) {
            ps.setInt(n++, 1);
          }
          else {
            ps.setInt(n++, 0);
          }

          if (err.getCategory().equalsIgnoreCase("Content")) {
            ps.setInt(n++, 1);
          }
          else if (err.getCategory().equalsIgnoreCase("Communication")) {
            ps.setInt(n++, 2);
          }
          else if (err.getCategory().equalsIgnoreCase("Unpackaging")) {
            ps.setInt(n++, 3);
          }
          else if (err.getCategory().equalsIgnoreCase("Processing")) {
            ps.setInt(n++, 4);
          }
          else {
            ps.setInt(n++, 0);
          }
        }
        else {
          ps.setString(n++, null);
          ps.setInt(n++, 0);
          ps.setInt(n++, 0);
        }

        // The 16th parameter is the WHERE obid, so the row changed is the one whose obid matches
        // this signal.
        ps.setString(n++, sigMsg.getObid());
        ps.executeUpdate();
      }

      ps.close();
    } catch (SQLException e) {
      throw new MxsDAOException(1010, e);
    }

    return true;
  }

  /**
   * Deletes each signal row by its obid, then that signal's reference rows, all on the caller's
   * connection without committing.
   */
  public boolean deleteObject(MxsObject obj, Connection conn)
    throws MxsDAOException {

    _logger.debug("==> deleteObject(MxsObject obj, Connection conn)");

    if (!(obj instanceof Eb3Message)) {
      throw new MxsDAOException(1005);
    }
    Eb3Message msg = (Eb3Message)obj;

    try {
      PreparedStatement ps = conn.prepareStatement(_DELETE_SIGNAL_MESSAGE_STATEMENT);

      Enumeration e = msg.getSignalMessages().elements();

      Eb3RefToMessageIfxDAO refDAO = new Eb3RefToMessageIfxDAO();
      while (e.hasMoreElements()) {
        SignalMessage sigMsg = (SignalMessage)e.nextElement();
        ps.clearParameters();
        ps.setString(1, sigMsg.getObid());
        ps.executeUpdate();

        // References come from the in-memory SignalMessage, so only those already loaded into it
        // are deleted.
        ArrayList refs = sigMsg.getRefToMessageVOs();
        if (refs == null) {
          refs = new ArrayList();
        }

        for (int i = 0; i < refs.size(); i++) {
          RefToMessageVO refVO = (RefToMessageVO)refs.get(i);
          refDAO.deleteObject(refVO, conn);

          _logger.debug(new StringBuffer().append("delete Refs Obid =").append(refVO.getObid()).toString());
        }
      }
    } catch (SQLException e) {
      e.printStackTrace();
      throw new MxsDAOException(1010, e);
    }

    _logger.debug("<== deleteObject(MxsObject obj, Connection conn)");

    return true;
  }

  /**
   * Returns the first row matching all conditions as an Eb3Message, or null when none match. The
   * body file is not loaded here.
   */
  public MxsObject findObject(QueryCondition qc, Connection conn)
    throws MxsDAOException {

    Eb3Message msg = null;

    try {
      PreparedStatement ps = null;
      String sql = _FIND_SIGNAL_MESSAGE_STATEMENT;
      // The first condition is joined with WHERE and the rest with AND, each as an equality. An
      // empty QueryCondition leaves the statement without a WHERE clause.
      String WHERE_OR_AND = " WHERE ";

      int nCond = qc.getSize();
      if (nCond > 0) {
        for (int n = 0; n < nCond; n++) {
          sql = new StringBuffer().append(sql).append(WHERE_OR_AND).append(qc.getField(n)).append(" = ?").toString();
          WHERE_OR_AND = " AND ";
        }
      }
      ps = conn.prepareStatement(sql);

      // Parameters start at 1 here because this statement has no date parameters; only String and
      // Integer values are bound.
      if (nCond > 0) {
        for (int n = 0; n < nCond; n++) {
          Object value = qc.getValue(n);
          if (value instanceof String) {
            ps.setString(n + 1, (String)value);
          }
          else if (value instanceof Integer) {
            ps.setInt(n + 1, ( (Integer)value).intValue());
          }
        }
      }
      ResultSet rs = ps.executeQuery();

      Eb3RefToMessageIfxDAO refDAO = new Eb3RefToMessageIfxDAO();

      // Only the first row is read, even when the conditions match several.
      if (rs.next()) {
        String obid = rs.getString("obid");
        String bundleObid = rs.getString("bundle_obid");

        msg = new Eb3Message(1.1);
        Messaging messaging = new Messaging(MxsConstants.NS_EB3, msg.getSOAPNamespace());
        msg.setSOAPHeaderEntry(messaging);

        SignalMessage signalMessage = new SignalMessage(MxsConstants.NS_EB3);
        MessageInfo messageInfo = new MessageInfo(MxsConstants.NS_EB3);
        signalMessage.setMessageInfo(messageInfo);
        signalMessage.setUserComment(rs.getString("user_comment"));
        signalMessage.setObid(obid);

        messageInfo.setMessageId(rs.getString("message_id"));
        messageInfo.setRefToMessageId(rs.getString("ref_to_message_id"));
        messageInfo.setTimestamp(new Timestamp(MxsConstants.NS_EB3, rs.getTimestamp("msg_timestamp").getTime()));

        msg.setBoundFor(rs.getInt("bound_for"));

        int type = rs.getInt("type");
        if (type == 0) {
          PullRequest pullRequest = new PullRequest(MxsConstants.NS_EB3);
          pullRequest.setMpc(rs.getString("mpc_uri"));
          signalMessage.setPullRequest(pullRequest);
        }
        else if (type == 2) {
          Receipt receipt = new Receipt(MxsConstants.NS_EB3);
          signalMessage.setReceipt(receipt);
        }
        else if (type == 1) {
          ArrayList errors = new ArrayList();
          if (rs.getString("error_code") != null) {
            Error err = new Error(rs.getString("error_code"), rs.getInt("severity"), 
                                  rs.getInt("error_category"));

            errors.add(err);
          }
          signalMessage.setErrors(errors);
        }

        msg.setStatus(rs.getInt("status"));

        // findObject(QueryCondition) compares the resulting message obid with the signal obid to
        // detect a bundle member.
        if (bundleObid != null) {
          msg.setObid(bundleObid);
        }
        else {
          msg.setObid(signalMessage.getObid());
        }

        // References are loaded only for flagged rows, through the reference DAO's own
        // findObjects(QueryCondition).
        int refYN = rs.getInt("ref_to_message_yn");
        if (refYN == 1) {
          QueryCondition qc1 = new QueryCondition();
          qc1.add("referrer_obid", obid);

          ArrayList list = refDAO.findObjects(qc1);
          signalMessage.setRefToMessageVOs(list);
        }

        // set message File Path
        String msgFilePath = rs.getString("message_file_path");
        msg.setMessageFilePath(msgFilePath);

        // The signal is added to the header, keyed by its type column.
        messaging.addSignalMessage(rs.getInt("type"), signalMessage);

      }

    } catch (SQLException e) {
      e.printStackTrace();
      throw new MxsDAOException(1010, e);
    }

    return msg;
  }

  /**
   * Works like findObject(qc, conn) but turns every matching row into its own Eb3Message; the list
   * is empty when nothing matches.
   */
  public ArrayList findObjects(QueryCondition qc, Connection conn)
    throws MxsDAOException {
    _logger.debug("==> Eb3SignalMessageOracleDAO, findObjects(QueryCondition qc, Connection conn)");
    ArrayList list = new ArrayList();
    try {
      PreparedStatement ps = null;
      String sql = _FIND_SIGNAL_MESSAGE_STATEMENT;
      String WHERE_OR_AND = " WHERE ";
      int nCond = qc.getSize();
      if (nCond > 0) {
        for (int n = 0; n < nCond; n++) {
          sql = new StringBuffer().append(sql).append(WHERE_OR_AND).append(qc.getField(n)).append(" = ?").toString();
          WHERE_OR_AND = " AND ";
        }
      }
      ps = conn.prepareStatement(sql);
      if (nCond > 0) {
        for (int n = 0; n < nCond; n++) {
          Object value = qc.getValue(n);
          if (value instanceof String) {
            ps.setString(n + 1, (String)value);
          }
          else if (value instanceof Integer) {
            ps.setInt(n + 1, ( (Integer)value).intValue());
          }
        }
      }

      ResultSet rs = ps.executeQuery();

      Eb3RefToMessageIfxDAO refDAO = new Eb3RefToMessageIfxDAO();

      while (rs.next()) {
        String obid = rs.getString("obid");
        String bundleObid = rs.getString("bundle_obid");

        Eb3Message msg = new Eb3Message(1.1);
        Messaging messaging = new Messaging(MxsConstants.NS_EB3, msg.getSOAPNamespace());
        msg.setSOAPHeaderEntry(messaging);

        SignalMessage signalMessage = new SignalMessage(MxsConstants.NS_EB3);
        MessageInfo messageInfo = new MessageInfo(MxsConstants.NS_EB3);
        signalMessage.setMessageInfo(messageInfo);
        signalMessage.setUserComment(rs.getString("user_comment"));
        signalMessage.setObid(obid);

        messageInfo.setMessageId(rs.getString("message_id"));
        messageInfo.setRefToMessageId(rs.getString("ref_to_message_id"));
        messageInfo.setTimestamp(new Timestamp(MxsConstants.NS_EB3, rs.getTimestamp("msg_timestamp").getTime()));

        msg.setBoundFor(rs.getInt("bound_for"));

        int type = rs.getInt("type");
        if (type == 0) {
          PullRequest pullRequest = new PullRequest(MxsConstants.NS_EB3);
          pullRequest.setMpc(rs.getString("mpc_uri"));
          signalMessage.setPullRequest(pullRequest);
        }
        else if (type == 2) {
          Receipt receipt = new Receipt(MxsConstants.NS_EB3);
          signalMessage.setReceipt(receipt);
        }
        else if (type == 1) {
          ArrayList errors = new ArrayList();
          if (rs.getString("error_code") != null) {
            Error err = new Error(rs.getString("error_code"), rs.getInt("severity"), 
                                  rs.getInt("error_category"));
            errors.add(err);
          }
          signalMessage.setErrors(errors);
        }

        msg.setStatus(rs.getInt("status"));
        if (bundleObid != null) {
          msg.setObid(bundleObid);
        }
        else {
          msg.setObid(signalMessage.getObid());
        }

        int refYN = rs.getInt("ref_to_message_yn");
        if (refYN == 1) {
          QueryCondition qc1 = new QueryCondition();
          qc1.add("referrer_obid", obid);

          ArrayList reflist = refDAO.findObjects(qc1);
          signalMessage.setRefToMessageVOs(reflist);
        }

        // set message File Path
        String msgFilePath = rs.getString("message_file_path");
        msg.setMessageFilePath(msgFilePath);

        messaging.addSignalMessage(rs.getInt("type"), signalMessage);

        // Messages are not merged here, so the rows of one bundle come back as separate messages
        // that share the same obid.
        list.add(msg);

      }

    } catch (SQLException e) {
      throw new MxsDAOException(1010, e);
    }

    _logger.debug("<== Eb3SignalMessageOracleDAO, findObjects(QueryCondition qc, Connection conn)");

    return list;
  }
}
