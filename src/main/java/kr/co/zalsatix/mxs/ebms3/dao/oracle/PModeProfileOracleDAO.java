/*
 * Stores P-Mode profile entries in bf_mxs_p_mode_profile, where each row is read into a plain
 * MxsObject that carries its payload details as a PayloadPart under the extension key
 * "PayloadPart". Every public method without a Connection argument checks that extension, opens a
 * DBAgent, calls the matching Connection overload, then commits, or rolls back and throws
 * MxsDAOException. The overloads do the SQL work on the caller's connection and never commit, so
 * several of them can share one transaction. The obid is kept on the MxsObject and is copied into
 * the PayloadPart when rows are read, inserted or updated. The boolean required flag is stored as
 * the integer 1 or 0.
 */
package kr.co.zalsatix.mxs.ebms3.dao.oracle;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;

import kr.co.zalsatix.mxs.common.MxsObject;
import kr.co.zalsatix.mxs.common.QueryCondition;
import kr.co.zalsatix.mxs.dao.MxsDAO;
import kr.co.zalsatix.mxs.dao.MxsDAOException;
import kr.co.zalsatix.mxs.ebms3.model.pmode.PayloadPart;
import kr.co.zalsatix.persistence.db.BfPersistenceException;
import kr.co.zalsatix.persistence.db.DBAgent;

import org.apache.log4j.Logger;

/**
 * PMode P-Profile 정보를 처리하는 DAO.
 */
public class PModeProfileOracleDAO extends MxsDAO {
  
    /**
     * Used only to log at debug level when closing a ResultSet or statement fails in the find
     * methods.
     */
    private static final Logger _logger = Logger.getLogger(PModeProfileOracleDAO.class);
    
    /**
     * Shared by all four statements and by the single-field update passed to the superclass.
     */
    private static String _tableName = "bf_mxs_p_mode_profile"; 

  /**
   * Eight placeholders: obid and created_by come from the MxsObject, and the last six come from
   * the PayloadPart. created_on and the modified columns are not supplied by this statement.
   */
  public static String _INSERT_PMODE_PROFILE_STATEMENT 	= 
  	"INSERT INTO " + _tableName +
      " (obid, created_by, " +
      "  parent_obid, name, type, schema_file, max_size, required)" +
      " VALUES (?, ?, " +
      "         ?, ?, ?, ?, ?, ?)";

  /**
   * The find overloads append WHERE conditions to a local copy, leaving this shared string
   * unchanged.
   */
  public static String _FIND_PMODE_PROFILE_STATEMENT 		= 
  	"SELECT * FROM " + _tableName;
  
  /**
   * modified_on is stamped by the database clock. The last placeholder, obid, picks the row; the
   * seven before it are new values.
   */
  public static String _UPDATE_PMODE_PROFILE_STATEMENT 	= 
  	"UPDATE " + _tableName + 
	  " SET modified_by=?, modified_on = SYSTIMESTAMP, parent_obid=?, " +
	  "     name=?, type=?, schema_file=?, max_size=?, required=?" +
	  " WHERE obid=?";
                          
  /**
   * Deletes by obid only; the PayloadPart fields play no part in the delete itself.
   */
  public static String _DELETE_PMODE_PROFILE_STATEMENT 	= 
  	"DELETE FROM " + _tableName +
  " WHERE obid=?";                   
                          
    /**
     * 객체를 삭제한다.
     *
     * @param obj - MxsObject 입력 객체
     * @return boolean - 작업 성공여부.   TRUE: 성공, FALSE:실패
     * @exception kr.co.zalsatix.mxs.dao.MxsDAOException         데이터베이스 작업에서 에러 발생
     */
    @Override
    public boolean deleteObject(MxsObject obj) throws MxsDAOException {

      // The object must carry a PayloadPart under "PayloadPart", even though the delete uses only
      // its obid; otherwise 1005 is thrown before any connection is opened.
      if (!(obj.getExtension("PayloadPart") instanceof PayloadPart)) {
          throw new MxsDAOException(1005);
      }

      DBAgent          tx = new DBAgent();

      try {
          
          Connection conn = tx.open();
          // The overload's MxsDAOException is rolled back and rethrown as is; open and commit
          // failures become 1009.
          deleteObject(obj, conn);
          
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
   * Runs on the caller's connection without committing, so the delete takes effect only when the
   * caller commits. The row is chosen by obj.getObid(), not by the PayloadPart's own obid.
   */
  public boolean deleteObject(MxsObject obj, Connection conn) throws MxsDAOException {

    if (!(obj.getExtension("PayloadPart") instanceof PayloadPart)) {
        throw new MxsDAOException(1005);
    }

    PreparedStatement ps = null;

    try {
        
        ps = conn.prepareStatement(_DELETE_PMODE_PROFILE_STATEMENT);
        ps.setString(1,  obj.getObid());
        ps.executeUpdate();

    } catch (SQLException e) {
        throw new MxsDAOException(1010, e);
    } finally {

        if (ps != null) {
            try { ps.close(); } catch (SQLException ignor) { }
        }
    }
    return true;
  }

    /**
     * QueryCondition를 이용하여 객체를 검색한다.
     *
     * @param qc - QueryCondition 검색 조건
     * @return MxsObject - 검색된 Data의 vo Object
     * @exception kr.co.zalsatix.mxs.dao.MxsDAOException         데이터베이스 작업에서 에러 발생
     */
    @Override
    public MxsObject findObject(QueryCondition qc) throws MxsDAOException {

        DBAgent tx = new DBAgent();
        MxsObject vo = null;

        try {
        		Connection conn = tx.open();
            // Delegates to the Connection overload and commits even though it only reads; open and
            // commit failures become 1007.
            vo = findObject(qc, conn);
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
        return vo;
    }

    /**
     * QueryCondition를 이용하여 객체를 검색한다.
     *
     * @param qc - QueryCondition 검색 조건
     * @return MxsObject - 검색된 Data의 vo Object
     * @exception kr.co.zalsatix.mxs.dao.MxsDAOException         데이터베이스 작업에서 에러 발생
     */
    public MxsObject findObject(QueryCondition qc, Connection conn) throws MxsDAOException {

      MxsObject vo = null;
      PreparedStatement ps = null;
      ResultSet rs = null;

      try {

        // Example: one condition with field parent_obid gives "SELECT * FROM bf_mxs_p_mode_profile
        // WHERE parent_obid = ?"; later conditions are joined with AND. No conditions queries the
        // whole table.
        String sql = _FIND_PMODE_PROFILE_STATEMENT;
        String WHERE_OR_AND  = " WHERE ";

        int nCond = qc.getSize();
        if (nCond > 0) {
            for (int n=0; n<nCond; n++) {
                sql += WHERE_OR_AND + qc.getField(n) + " = ?";
                WHERE_OR_AND = " AND ";
            }
        }

        ps = conn.prepareStatement(sql);
        if (nCond > 0) {
          for (int n=0; n<nCond; n++) {
            // Values are bound in the order their fields were appended, so parameter n+1 matches
            // the n-th condition. Only String and Integer values are handled.
            Object value = qc.getValue(n);
            if (value instanceof String) {
              ps.setString(n+1, (String)value);
            } else if (value instanceof Integer) {
              ps.setInt(n+1, ((Integer)value).intValue());
            }
          }
        }

        rs = ps.executeQuery();
        
        // Only the first row is used, and with no ORDER BY the row chosen among several matches is
        // not fixed. No row returns null.
        if (rs.next()) {

          vo = new MxsObject(rs.getString("obid"));
          PayloadPart part = new PayloadPart();
          // The PayloadPart gets the same obid as its MxsObject, so either one can identify the
          // row later.
          part.setObid(vo.getObid());
          
          vo.setCreatedBy(rs.getString("created_by"));
          vo.setCreatedOn(rs.getTimestamp("created_on"));
          vo.setModifiedBy(rs.getString("modified_by"));
          vo.setModifiedOn(rs.getTimestamp("modified_on"));
            
          part.setParentObid(rs.getString("parent_obid"));
          part.setPropName(rs.getString("name"));
          part.setType(rs.getString("type"));
          part.setSchemaFile(rs.getString("schema_file"));
          // Under standard JDBC an SQL NULL in max_size reads as 0.
          part.setMaxSize(rs.getInt("max_size"));
          // Exactly 1 means required; 0, NULL (read as 0) or any other number means not required.
          part.setRequired(rs.getInt("required") == 1 ? true : false);
          
          // Callers must read the payload fields through this extension key, because the MxsObject
          // itself holds only the common columns.
          vo.putExtension("PayloadPart", part);
        }
                
      } catch (SQLException e) {
        throw new MxsDAOException(1010, e);
      } finally {

        if (rs != null) {
          // Close failures are logged and not thrown, so the result, or the exception already in
          // flight, is kept.
          try { rs.close(); } catch (SQLException ignor) { _logger.debug("findObject Close Error="+ignor.getMessage()); }
        }

        if (ps != null) {
            try { ps.close(); } catch (SQLException ignor) { _logger.debug("findObject Close Error="+ignor.getMessage()); }
        }
      }

      return vo;
    }

    /**
     * QueryCondition를 이용하여 객체들을 검색한 후에 ArrayList 로 반환한다.
     *
     * @param qc - QueryCondition 검색 조건
     * @return ArrayList - 검색된 MxsObject들
     * @exception kr.co.zalsatix.mxs.dao.MxsDAOException         데이터베이스 작업에서 에러 발생
     */
    @Override
    public ArrayList findObjects(QueryCondition qc) throws MxsDAOException {
      
      DBAgent tx = new DBAgent();
      // This empty list is replaced by the overload's result. It is returned only if that call
      // succeeds, and that result is itself empty, never null, when nothing matches.
      ArrayList list = new ArrayList();

      try {

        Connection conn = tx.open();
        // Open and commit failures become 1007; errors from the overload are rolled back and
        // rethrown unchanged.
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

    /**
     * QueryCondition를 이용하여 객체들을 검색한 후에 ArrayList 로 반환한다.
     *
     * @param qc - QueryCondition 검색 조건
     * @return ArrayList - 검색된 MxsObject들
     * @exception kr.co.zalsatix.mxs.dao.MxsDAOException         데이터베이스 작업에서 에러 발생
     */
    public ArrayList findObjects(QueryCondition qc, Connection conn) throws MxsDAOException {

      ArrayList list = new ArrayList();
      PreparedStatement ps = null;
      ResultSet rs = null;

      try {

        String sql = _FIND_PMODE_PROFILE_STATEMENT;
        String WHERE_OR_AND  = " WHERE ";

        // The same query building as findObject(qc, conn), but every matching row is kept.
        int nCond = qc.getSize();
        if (nCond > 0) {
          for (int n=0; n<nCond; n++) {
              sql += WHERE_OR_AND + qc.getField(n) + " = ?";
              WHERE_OR_AND = " AND ";
          }
        }

        ps = conn.prepareStatement(sql);
        if (nCond > 0) {
          for (int n=0; n<nCond; n++) {
                Object value = qc.getValue(n);
                if (value instanceof String) {
                  ps.setString(n+1, (String)value);
                } else if (value instanceof Integer) {
                  ps.setInt(n+1, ((Integer)value).intValue());
                }
          }
        }
  
        rs = ps.executeQuery();
        
        // Each row gives a new MxsObject with its own PayloadPart, so no two list entries share a
        // part.
        while (rs.next()) {
          MxsObject vo = new MxsObject(rs.getString("obid"));
          PayloadPart part = new PayloadPart();
          part.setObid(vo.getObid());
          
          vo.setCreatedBy(rs.getString("created_by"));
          vo.setCreatedOn(rs.getTimestamp("created_on"));
          vo.setModifiedBy(rs.getString("modified_by"));
          vo.setModifiedOn(rs.getTimestamp("modified_on"));

          part.setParentObid(rs.getString("parent_obid"));
          part.setPropName(rs.getString("name"));
          part.setType(rs.getString("type"));
          part.setSchemaFile(rs.getString("schema_file"));
          part.setMaxSize(rs.getInt("max_size"));
          part.setRequired(rs.getInt("required") == 1 ? true : false);
          
          vo.putExtension("PayloadPart", part);
          // Added only after the extension is attached, so every list entry carries a PayloadPart.
          list.add(vo);
        }
        
      } catch (SQLException e) {
        throw new MxsDAOException(1010, e);
      } finally {

        if (rs != null) {
          try { rs.close(); } catch (SQLException ignor) { _logger.debug("findObjects Close Error="+ignor.getMessage()); }
        }

        if (ps != null) {
            try { ps.close(); } catch (SQLException ignor) { _logger.debug("findObjects Close Error="+ignor.getMessage()); }
        }

      }

      return list;
    }

    /**
     * 객체를 DB에 추가한다.
     *
     * @param obj - MxsObject 입력 객체
     * @return boolean - 작업 성공여부.   TRUE: 성공, FALSE:실패
     * @exception kr.co.zalsatix.mxs.dao.MxsDAOException         데이터베이스 작업에서 에러 발생
     */
    @Override
    public boolean insertObject(MxsObject obj) throws MxsDAOException {

        // Checked before opening a DBAgent, and checked again in the overload, since the overload
        // can also be called directly.
        if (!(obj.getExtension("PayloadPart") instanceof PayloadPart)) {
            throw new MxsDAOException(1005);
        }

        DBAgent tx = new DBAgent();

        try {

          Connection conn = tx.open();
          // The insert is visible to others only after tx.commit() on the next line.
          insertObject(obj, conn);
          tx.commit();
        } catch (BfPersistenceException e) {
            tx.rollback(e);
            throw new MxsDAOException(1006, e);
        } catch (MxsDAOException e) {
            tx.rollback(e);
            throw e;
        } finally {
            tx.close();
        }

        return true;
    }

    /**
     * 객체를 DB에 추가한다.
     *
     * @param obj - MxsObject 입력 객체
     * @return boolean - 작업 성공여부.   TRUE: 성공, FALSE:실패
     * @exception kr.co.zalsatix.mxs.dao.MxsDAOException         데이터베이스 작업에서 에러 발생
     */
    public boolean insertObject(MxsObject obj, Connection conn) throws MxsDAOException {

        if (!(obj.getExtension("PayloadPart") instanceof PayloadPart)) {
            throw new MxsDAOException(1005);
        }

        PreparedStatement ps = null;

        try {
          
          ps = conn.prepareStatement(_INSERT_PMODE_PROFILE_STATEMENT);
          // The cast is safe only because of the extension check at the top of this method.
          PayloadPart payload = (PayloadPart)obj.getExtension("PayloadPart");
          // Copies the MxsObject's obid into the caller's PayloadPart, so after an insert the part
          // and the row share one obid.
          payload.setObid(obj.getObid());
              
          ps.setString(1, obj.getObid());
          ps.setString(2, obj.getCreatedBy());
          ps.setString(3, payload.getParentObid());
          ps.setString(4, payload.getPropName());
          ps.setString(5, payload.getType());
          ps.setString(6, payload.getSchemaFile());
          ps.setInt(7, payload.getMaxSize());
          // true is stored as 1 and false as 0, matching the == 1 test when rows are read back.
          ps.setInt(8, payload.getRequired() ? 1 : 0);

          ps.executeUpdate();          
        } catch (SQLException e) {
          throw new MxsDAOException(1010, e);
        } finally {
          if (ps != null) {
            try { ps.close(); } catch (SQLException ignor) { }
          }
        }
        return true;
    }

    /**
     * 객체를 갱신한다.
     *
     * @param obj - MxsObject 입력 객체
     * @return boolean - 작업 성공여부.   TRUE: 성공, FALSE:실패
     * @exception kr.co.zalsatix.mxs.dao.MxsDAOException         데이터베이스 작업에서 에러 발생
     */
    @Override
    public boolean updateObject(MxsObject obj) throws MxsDAOException {

        if (!(obj.getExtension("PayloadPart") instanceof PayloadPart)) {
            throw new MxsDAOException(1005);
        }

        DBAgent tx = new DBAgent();

        try {
          
          Connection conn = tx.open();
          // Open and commit failures become 1008; errors from the overload are rolled back and
          // rethrown unchanged.
          updateObject(obj, conn);
          tx.commit();
          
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

    /**
     * 객체 속성에 변경이 있을 경우 호출된다.
     *
     * @param obid - 객체를 DB에서 수정할 고유키
     * @param field - 변경된 속성의 명칭
     * @param value - 속성의 값
     * @return boolean - 작업 성공여부.   TRUE: 성공, FALSE:실패
     * @exception kr.co.zalsatix.mxs.dao.MxsDAOException         데이터베이스 작업에서 에러 발생
     */
    @Override
    public boolean updateObject(String obid, String field, Object value) throws MxsDAOException {
        // Passes this table's name so the superclass can update the single named column for the
        // given obid.
        return super.updateObject(_tableName, obid, field, value);
    }

    /**
     * 객체를 갱신한다.
     *
     * @param obj - MxsObject 입력 객체
     * @return boolean - 작업 성공여부.   TRUE: 성공, FALSE:실패
     * @exception kr.co.zalsatix.mxs.dao.MxsDAOException         데이터베이스 작업에서 에러 발생
     */
    public boolean updateObject(MxsObject obj, Connection conn) throws MxsDAOException {

        if (!(obj.getExtension("PayloadPart") instanceof PayloadPart)) {
            throw new MxsDAOException(1005);
        }

        PayloadPart vo = (PayloadPart)obj.getExtension("PayloadPart");
        // The part's obid is overwritten with the MxsObject's obid, so the MxsObject alone decides
        // which row is updated.
        vo.setObid(obj.getObid());

        PreparedStatement ps = null;

        try {
          
          ps = conn.prepareStatement(_UPDATE_PMODE_PROFILE_STATEMENT);
          // modified_by comes from the MxsObject, and the six profile columns come from the
          // PayloadPart.
          ps.setString(1, obj.getModifiedBy());
          ps.setString(2, vo.getParentObid());
          ps.setString(3, vo.getPropName());
          ps.setString(4, vo.getType());
          ps.setString(5, vo.getSchemaFile());
          ps.setInt(6, vo.getMaxSize());
          // Stored as 1 or 0, the same encoding used by insert and by the find methods.
          ps.setInt(7, vo.getRequired() ? 1 : 0);
          
          ps.setString(8, vo.getObid());
          
          // If no row has this obid, nothing changes and true is still returned.
          ps.executeUpdate();
        } catch (SQLException e) {
            throw new MxsDAOException(1010, e);
        } finally {
            if (ps != null) {
                try { ps.close(); } catch (SQLException ignor) { }
            }
          
        }
        return true;
    }
}
