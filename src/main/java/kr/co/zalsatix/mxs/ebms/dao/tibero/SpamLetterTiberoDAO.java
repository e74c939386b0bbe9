/*
 * Stores each SpamLetterVO as a row in the bf_mxs_spam_letter table plus a separate content file
 * kept by MxsFileManager, and the row's message_file_path column links the two. Inserting saves
 * the file first and then writes the row, deleting the file if the row write fails. The find
 * methods build a WHERE clause from a QueryCondition and reload each row's file. Updating writes
 * the row and then rewrites the file, and deleting removes the row and then the file. Each method
 * opens its own DBAgent, commits on success, rolls back on failure, closes in finally and reports
 * failures as MxsDAOException with a numeric code.
 */
package kr.co.zalsatix.mxs.ebms.dao.tibero;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;

import kr.co.zalsatix.mxs.common.MxsObject;
import kr.co.zalsatix.mxs.common.QueryCondition;
import kr.co.zalsatix.mxs.dao.MxsDAO;
import kr.co.zalsatix.mxs.dao.MxsDAOException;
import kr.co.zalsatix.mxs.ebms.dto.SpamLetterVO;
import kr.co.zalsatix.mxs.storage.EbmsFileSaveStrategy;
import kr.co.zalsatix.mxs.storage.MxsFileManager;
import kr.co.zalsatix.persistence.db.BfPersistenceException;
import kr.co.zalsatix.persistence.db.DBAgent;
import kr.co.zalsatix.persistence.file.BfFile;
import kr.co.zalsatix.persistence.file.BfFileException;

import org.apache.log4j.Logger;

public class SpamLetterTiberoDAO extends MxsDAO {

  private static final Logger _logger = Logger.getLogger(SpamLetterTiberoDAO.class);

  /**
   * Table name handed to the superclass by the single-field updateObject; the SQL strings below
   * spell the table out themselves.
   */
  private final String _tableName                       = "bf_mxs_spam_letter";
  /**
   * Sixteen placeholders in column order; created_on and the modified columns are not listed, so
   * this statement does not set them.
   */
  private final String _INSERT_SPAMLETTER_STATEMENT     = "INSERT INTO bf_mxs_spam_letter (obid, created_by, from_party_id, from_role, to_party_id, to_role, cpa_id, conversation_id, service, serviceType, action, message_id, msg_timestamp, ref_to_message_id, "
  +" content_type, message_file_path) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
  /**
   * Base query with no WHERE; the find methods append one condition per QueryCondition entry.
   */
  private final String _FIND_SPAMLETTER_STATEMENT       = "SELECT * FROM bf_mxs_spam_letter";
  /**
   * modified_on comes from the database clock through SYSTIMESTAMP rather than from the VO, and
   * obid is the sixteenth placeholder, after all the SET values.
   */
  private final String _UPDATE_SPAMLETTER_STATEMENT     = "UPDATE bf_mxs_spam_letter SET modified_by=?, modified_on = SYSTIMESTAMP, from_party_id=?, from_role=?, to_party_id=?, to_role=?, cpa_id=?, conversation_id=?, service=?, serviceType=?, action=?, message_id=?, msg_timestamp=?, ref_to_message_id=?,"
  +" content_type=?, message_file_path =?  WHERE obid=?";
  private final String _DELETE_SPAMLETTER_STATEMENT     = "DELETE FROM bf_mxs_spam_letter WHERE obid=?";

  /**
   * Saves the content file first, then inserts the row that points at it; returns true only when
   * both succeed, otherwise it throws.
   */
  public boolean insertObject(MxsObject obj) throws MxsDAOException {

    // Any other MxsObject type is rejected with code 1005 before any file or database work starts.
    if(!(obj instanceof SpamLetterVO) ) {
      throw new MxsDAOException(1005);
    }

    SpamLetterVO msg = (SpamLetterVO)obj;

    /** BfFile */
    BfFile msgFile = msg.getContent();
    // Content is required because the file is written before the row; a null content gives code
    // 1014.
    if(msgFile == null) throw new MxsDAOException(1014);

    /** 저장 */
    MxsFileManager fm = MxsFileManager.getInstance();

    // Declared outside the try because the catch blocks below need the saved path to delete the
    // file.
    String msgFilePath = "";

    try {
      // The strategy, built from the manager's root directory and file count, decides where the
      // file is placed; save returns the path it chose.
      EbmsFileSaveStrategy ebmsFss = new EbmsFileSaveStrategy(fm.getRootDir(), fm.getNumFiles());

      msgFilePath = fm.save(msgFile, ebmsFss);
    }
    catch(BfFileException e) {
      // A file failure stops here, before the database is opened, so nothing needs rolling back.
      throw new MxsDAOException(1012, e);
    }

    // The path is set on the VO before binding so parameter 16 writes it to message_file_path, and
    // the caller's object carries it afterwards.
    msg.setMessageFilePath(msgFilePath);

    DBAgent tx = new DBAgent();

    try {
      // 1. DB Open
      Connection conn = tx.open();
      PreparedStatement ps = null;

      // 2. prepare statement 생성
      ps = conn.prepareStatement(_INSERT_SPAMLETTER_STATEMENT);

      // 3. binding variables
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
      ps.setString(12, msg.getMessageId());
      // Parameter 13 is the only Timestamp; the bind indexes must keep the same order as the
      // INSERT column list.
      ps.setTimestamp(13, msg.getMsgTimestamp());
      ps.setString(14, msg.getRefToMessageId());
      ps.setString(15, msg.getContentType());
      ps.setString(16, msg.getMessageFilePath());

      // 4. execution
      ps.executeUpdate();

      // 5. commit Tx
      tx.commit();
    }
    catch(BfPersistenceException e) {
      tx.rollback(e);
      // 실패시 저장한 파일을 삭제한다.
      fm.delete(msgFilePath);
      throw new MxsDAOException(1006, e);
    }
    catch(SQLException e) {
      tx.rollback(e);
      // 실패시 저장한 파일을 삭제한다.
      fm.delete(msgFilePath);
      throw new MxsDAOException(1010, e);
    }
    finally {
      // Runs on success and on every failure, after the commit or the rollback.
      tx.close();
    }

    return true;
  }

  /**
   * Methode 설명 : 지정한 조건에 따른 SpamLetter를 찾아서 object로 돌려준다
   * @param qc
   * @return 질의된 SpamLetter Object, 만일 없을경우 null 반환
   * @throws MxsDAOException
   */
  public MxsObject findObject(QueryCondition qc) throws MxsDAOException {

    // Stays null unless a matching row is read.
    DBAgent tx = new DBAgent();
    SpamLetterVO msg = null;
    try{
      // 1. DBAgent를 이용하여 DB에 접속한다.
      Connection conn = tx.open();
      PreparedStatement ps = null;

      String sql =  _FIND_SPAMLETTER_STATEMENT ;
      // The first condition takes WHERE and every later one takes AND; with fields a and b the SQL
      // becomes SELECT * FROM bf_mxs_spam_letter WHERE a = ? AND b = ?.
      String WHERE_OR_AND=" WHERE "  ;

      // 조건에 따른 WHERE 절 구성
      int nCond = qc.getSize();
      // With zero conditions no WHERE is added, so the query scans the whole table and the first
      // row returned is used.
      if (nCond > 0)
      {
        for (int n = 0 ; n<nCond; n++)
        {
          // Field names go into the SQL text itself, while values stay as placeholders and are
          // bound below.
          sql += WHERE_OR_AND + qc.getField(n) + " = ?";
          WHERE_OR_AND=" AND ";
        }
      }

      // 2. PreparedStatment 생성
      ps = conn.prepareStatement(sql);
      if (nCond > 0)
      {
        for (int n = 0 ; n<nCond; n++)
        {
          Object value =qc.getValue(n);
          // Values bind at n+1 because JDBC indexes start at 1; String and Integer are the two
          // types this code binds.
          if (value instanceof String)
          {
            ps.setString(n+1 , (String) value);
          }
          else if ( value instanceof Integer)
          {
            ps.setInt(n+1, ((Integer)value).intValue() );
          }
        }
      }
      // 3. 실행 (Query 실행)
      /** 질의 결과 rs에는 column 데이터가 담겨진다.*/
      ResultSet rs = ps.executeQuery() ;

      MxsFileManager fm = MxsFileManager.getInstance();

      // 4. rs.next() --> 실제 컬럼 있는지 테스트
      if (rs.next() ) {
        msg = new SpamLetterVO(rs.getString("obid"));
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
        msg.setMessageId(rs.getString("message_id"));
        msg.setMsgTimestamp(rs.getTimestamp("msg_timestamp"));
        msg.setRefToMessageId(rs.getString("ref_to_message_id"));
        msg.setContentType(rs.getString("content_type"));

        String msgFilePath = rs.getString("message_file_path");
        msg.setMessageFilePath(msgFilePath);

        // The content is reloaded from the file path stored in the row, so the VO has both the
        // path and its file.
        msg.setContent(fm.get(msgFilePath));
      }

      // 5. commit Tx
      tx.commit();
    }
    catch(BfPersistenceException e) {
      // Rollback and code 1007 for persistence errors, code 1010 for SQL errors, both raised after
      // the rollback.
      tx.rollback(e);
      throw new MxsDAOException(1007, e);
    }
    catch(SQLException e) {
      tx.rollback(e);
      throw new MxsDAOException(1010, e);
    }
    finally {
      tx.close();
    }

    // Returns null when no row matched.
    return msg;
  }

  /**
   * Methode 설명 : 지정한 조건에 만족하는 모든 SpamLetter를 찾아서 list로 돌려준다
   * @param qc
   * @return 질의 된 SpamLetter Object들이 담겨진 ArrayList
   * @throws MxsDAOException
   */
  public ArrayList findObjects(QueryCondition qc) throws MxsDAOException {
    // Raw list of SpamLetterVO; it is returned empty when nothing matches.
    ArrayList list = new ArrayList();

    DBAgent tx = new DBAgent();

    try{
      // 1. DBAgent를 이용하여 DB에 접속한다.
      Connection conn = tx.open();
      PreparedStatement ps = null;

      String sql =  _FIND_SPAMLETTER_STATEMENT ;
      String WHERE_OR_AND=" WHERE "  ;
      // 조건에 따른 WHERE 절 구성
      int nCond = qc.getSize();
      if (nCond > 0)
      {
        for (int n = 0 ; n<nCond; n++)
        {
          sql += WHERE_OR_AND + qc.getField(n) + " = ?";
          WHERE_OR_AND=" AND ";
        }
      }

      // 2. PreparedStatment 생성
      ps = conn.prepareStatement(sql);
      if (nCond > 0)
      {
        for (int n = 0 ; n<nCond; n++)
        {
          Object value =qc.getValue(n);
          if (value instanceof String){
            ps.setString(n+1 , (String) value);
          }
          else if ( value instanceof Integer){
            ps.setInt(n+1, ((Integer)value).intValue() );
          }
        }
      }
      // 3. 실행(Query를 실행한다.)
      // 질의 결과 rs에는 'SpamLetter' table의 column 데이터가 담겨진다.
      ResultSet rs = ps.executeQuery() ;

      SpamLetterVO msg;
      MxsFileManager fm = MxsFileManager.getInstance();
      // 4. 각 field를 적절히 객체에 삽입
      while(rs.next()){
        // Each row becomes a new VO, filled column by column in the same way as findObject, and
        // its content file is read in the same pass.
        msg = new SpamLetterVO(rs.getString("obid"));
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
        msg.setMessageId(rs.getString("message_id"));
        msg.setMsgTimestamp(rs.getTimestamp("msg_timestamp"));
        msg.setRefToMessageId(rs.getString("ref_to_message_id"));
        msg.setContentType(rs.getString("content_type"));

	    String msgFilePath = rs.getString("message_file_path");
        msg.setMessageFilePath(msgFilePath);

        msg.setContent(fm.get(msgFilePath));

        // 5. ArrayList에 삽입
        list.add(msg);
      }

      // Commits only after every row and its file have been loaded.
      tx.commit();
    }
    catch(BfPersistenceException e){
      tx.rollback(e);
      throw new MxsDAOException(1007, e);
    }
    catch(SQLException e){
      tx.rollback(e);
      throw new MxsDAOException(1010, e);
    }
    finally{
      tx.close();
    }
    return list;
  }

  /**
   * Changes one column of the row given by obid through the superclass, using this DAO's table
   * name.
   */
  public boolean updateObject(String obid, String field, Object value) throws MxsDAOException {
    return super.updateObject(_tableName, obid, field, value);
  }

  /**
   * Updates the row, then rewrites the content file at the VO's path, and commits only after both
   * steps succeed.
   */
  public boolean updateObject(MxsObject obj) throws MxsDAOException {
    if(!(obj instanceof SpamLetterVO) ) {
      throw new MxsDAOException(1005);
    }

    SpamLetterVO msg = (SpamLetterVO)obj;

    /** BfFile */
    BfFile msgFile = msg.getContent();
    // Content is required because the file is rewritten from it; null gives code 1014.
    if(msgFile == null) throw new MxsDAOException(1014);

    DBAgent tx = new DBAgent();

    try {
      // 1. DBAgent를 이용하여 DB에 접속한다.
      Connection conn = tx.open();
      PreparedStatement ps = null;

      // 2. prepare statement 생성
      ps = conn.prepareStatement(_UPDATE_SPAMLETTER_STATEMENT) ;

      // 3. biding variables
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
      ps.setString(11, msg.getMessageId());
      ps.setTimestamp(12, msg.getMsgTimestamp());
      ps.setString(13, msg.getRefToMessageId());
      ps.setString(14, msg.getContentType());
      // The path is bound from the VO as it is, so the row records whatever path the caller holds.
      ps.setString(15, msg.getMessageFilePath());
      ps.setString(16, msg.getObid());

      // 4. 실행
      ps.executeUpdate();

      // The same path just written to the row is the one whose file is rewritten, so row and file
      // stay paired.
      String orgPath = msg.getMessageFilePath();

      MxsFileManager fm = MxsFileManager.getInstance();

      // The file is rewritten after the row update and before the commit, so a file failure rolls
      // back the row change.
      fm.update(orgPath, msgFile);

      // 5. Commit Tx
      tx.commit();
    }
    catch(BfFileException e) {
      // File errors and persistence errors both map to code 1008 after the rollback.
      tx.rollback(e);
      throw new MxsDAOException(1008, e);
    }
    catch(BfPersistenceException e) {
      tx.rollback(e);
      throw new MxsDAOException(1008, e);
    }
    catch(SQLException e) {
      tx.rollback(e);
      throw new MxsDAOException(1010, e);
    }
    finally {
      tx.close();
    }

     // Logged only on success, since every failure throws before this point.
     _logger.debug(" -- updateSpamLetter");

    return true;
  }

  /**
   * Deletes the row by obid, then removes the content file, and returns true when both steps
   * complete.
   */
  public boolean deleteObject(MxsObject obj) throws MxsDAOException {
    if(!(obj instanceof SpamLetterVO) ) {
      throw new MxsDAOException(1005);
    }

    SpamLetterVO msg = (SpamLetterVO)obj;

    /** BfFile */
    BfFile msgFile = msg.getContent();
    // Content is required because the file to delete is located through it; null gives code 1014.
    if(msgFile == null) throw new MxsDAOException(1014);

    DBAgent tx = new DBAgent();

    try {
      // 1. DBAgent를 이용하여 DB에 접속한다.
      Connection conn = tx.open();
      PreparedStatement ps = null;

      // 2. prepare statement 생성
      ps = conn.prepareStatement(_DELETE_SPAMLETTER_STATEMENT) ;

      // 3. binding varialbes
      ps.setString(1, msg.getObid());

      // 4. 실행
      ps.executeUpdate();

      MxsFileManager fm = MxsFileManager.getInstance();

      // The file path comes from the content object's own path rather than from the
      // message_file_path value, and the deletion runs before the commit.
      fm.delete(msgFile.getPath());

      // 5. commit Tx
      tx.commit();
    }
    catch(BfPersistenceException e) {
      tx.rollback(e);
      throw new MxsDAOException(1009, e);
    }
    catch(SQLException e) {
      tx.rollback(e);
      throw new MxsDAOException(1010, e);
    }
    finally {
      tx.close();
    }

    // Reached only after the commit; any failure has already thrown.
    return true;
  }
}
