/*
 * Reads and writes rows of bf_mxs_mpc_to_wss_user_rel, each linking an MPC obid to a WSS user
 * obid, as MpcToWSSUserRelVO objects. Each public method without a Connection argument opens its
 * own DBAgent, does its work, and commits, or rolls back and throws MxsDAOException. The
 * Connection overloads of findObject and insertObject run on the caller's connection and never
 * commit, so the caller owns that transaction. Searches start from a plain SELECT * and add one
 * equality test per QueryCondition entry. Wrong input types raise code 1005 before any connection
 * is opened, and JDBC errors surface as 1010.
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
import kr.co.zalsatix.mxs.ebms3.model.MpcToWSSUserRelVO;
import kr.co.zalsatix.persistence.db.BfPersistenceException;
import kr.co.zalsatix.persistence.db.DBAgent;

/**
 * MPC와 WSS 사용자 관계 정보를 처리하는 DAO.
 */
public class MpcToWSSUserRelOracleDAO extends MxsDAO {
  
	/**
	 * Shared by all four statements and by the single-field update passed to the superclass, so
	 * renaming the table means changing only this value.
	 */
	private static String _tableName = "bf_mxs_mpc_to_wss_user_rel"; 

	/**
	 * Only obid, created_by and the two link columns are sent; created_on and the modified columns
	 * are not supplied by this statement. The placeholder order must match the setString calls in
	 * insertObject(obj, conn).
	 */
	public static String _INSERT_MPC_TO_WSSUSER_REL_STATEMENT 	= 
		"INSERT INTO " + _tableName +
        " (obid, created_by, mpc_obid, wss_user_obid)" +
        " VALUES (?, ?, ?, ?)";

  /**
   * No WHERE clause here: the find methods append their conditions to a local copy, so this shared
   * string is never altered.
   */
  public static String _FIND_MPC_TO_WSSUSER_REL_STATEMENT 		= 
  	"SELECT * FROM " + _tableName;
  
  /**
   * modified_on is stamped by the database clock, not taken from the VO. Placeholders are bound in
   * the order modified_by, mpc_obid, wss_user_obid, obid.
   */
  public static String _UPDATE_MPC_TO_WSSUSER_REL_STATEMENT 	= 
  	"UPDATE " + _tableName + 
	  "   SET modified_by=?, modified_on = SYSTIMESTAMP, mpc_obid=?, wss_user_obid=?" +
	  " WHERE obid=?";
                          
  /**
   * Removes at most the one row whose obid matches; other columns of the VO are ignored.
   */
  public static String _DELETE_MPC_TO_WSSUSER_REL_STATEMENT 	= 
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

      // The type check runs before a DBAgent is created, so a wrong object fails with 1005 without
      // touching the database.
      if (!(obj instanceof MpcToWSSUserRelVO)) {
          throw new MxsDAOException(1005);
      }

      MpcToWSSUserRelVO vo = (MpcToWSSUserRelVO)obj;
      DBAgent          tx = new DBAgent();
      PreparedStatement ps = null;

      try {
          
          // A failure in tx.open() or tx.commit() arrives as BfPersistenceException and becomes
          // 1009; statement errors become 1010.
          Connection conn = tx.open();
          ps = conn.prepareStatement(_DELETE_MPC_TO_WSSUSER_REL_STATEMENT);
          ps.setString(1,  vo.getObid());
          ps.executeUpdate();
          
          // Commits even when no row matched the obid, so deleting a missing row still returns
          // true.
          tx.commit();

      } catch (BfPersistenceException e) {
          tx.rollback(e);
          throw new MxsDAOException(1009, e);
      } catch (SQLException e) {
          tx.rollback(e);
          throw new MxsDAOException(1010, e);
      } finally {

          // Close errors are swallowed so that tx.close() in the next step still runs.
          if (ps != null) {
              try { ps.close(); } catch (SQLException ignor) { }
          }
          tx.close();
      }
      // True only means no exception occurred; the number of deleted rows is not checked.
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
            // Delegates to the Connection overload; its MxsDAOException is rolled back and
            // rethrown unchanged, while open and commit failures become 1007.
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
     * @param conn - Connection Object
     * @return MxsObject - 검색된 Data의 vo Object
     * @exception kr.co.zalsatix.mxs.dao.MxsDAOException         데이터베이스 작업에서 에러 발생
     */
    public MxsObject findObject(QueryCondition qc, Connection conn) throws MxsDAOException {

      MpcToWSSUserRelVO vo = null;
      PreparedStatement ps = null;
      ResultSet rs = null;
      try {

        // Example: a condition list with fields mpc_obid and wss_user_obid gives "SELECT * FROM
        // bf_mxs_mpc_to_wss_user_rel WHERE mpc_obid = ? AND wss_user_obid = ?". With no conditions
        // the whole table is queried.
        String sql = _FIND_MPC_TO_WSSUSER_REL_STATEMENT;
        String WHERE_OR_AND  = " WHERE ";

        int nCond = qc.getSize();
        if (nCond > 0) {
            for (int n=0; n<nCond; n++) {
                // Field names go into the SQL text as given; only the values are bound as
                // parameters.
                sql += WHERE_OR_AND + qc.getField(n) + " = ?";
                // After the first condition every later one is joined with AND.
                WHERE_OR_AND = " AND ";
            }
        }

        ps = conn.prepareStatement(sql);
        if (nCond > 0) {
          for (int n=0; n<nCond; n++) {
            // Values are bound in the same order as the fields were appended, so index n+1 matches
            // the n-th placeholder. Only String and Integer values are handled.
            Object value = qc.getValue(n);
            if (value instanceof String) {
              ps.setString(n+1, (String)value);
            } else if (value instanceof Integer) {
              ps.setInt(n+1, ((Integer)value).intValue());
            }
          }
        }

        rs = ps.executeQuery();

        // Only the first row is read. There is no ORDER BY, so the order of several matches is not
        // fixed. No row leaves vo null, and null is returned.
        if (rs.next()) {
            vo = new MpcToWSSUserRelVO(rs.getString("obid"));
            vo.setCreatedBy(rs.getString("created_by"));
            vo.setCreatedOn(rs.getTimestamp("created_on"));
            vo.setModifiedBy(rs.getString("modified_by"));
            vo.setModifiedOn(rs.getTimestamp("modified_on"));
            vo.setMpcObid(rs.getString("mpc_obid"));
            vo.setWssUserObid(rs.getString("wss_user_obid"));
         }
         ps.close();

      } catch (SQLException e) {
          // The caller's connection is not rolled back here; that is left to the caller.
          throw new MxsDAOException(1010, e);
      } finally {

          if (rs != null) {
              try { rs.close(); }
              catch (SQLException ignor) {	}
          }

          if (ps != null) {
              try { ps.close(); } 
              catch (SQLException ignor) { }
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
      PreparedStatement ps = null;
      ResultSet rs = null;
      // Starts empty, so a query with no matches returns an empty list, not null.
      ArrayList list = new ArrayList();

      try {

        Connection conn = tx.open();
        
        // Builds and binds the query the same way as findObject(qc, conn), but on its own DBAgent.
        String sql = _FIND_MPC_TO_WSSUSER_REL_STATEMENT;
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
          Object value = qc.getValue(n);
          if (value instanceof String) {
            ps.setString(n+1, (String)value);
          } else if (value instanceof Integer) {
            ps.setInt(n+1, ((Integer)value).intValue());
          }
        }
      }

      rs = ps.executeQuery();

        // Every matching row becomes one VO in the list, in the order the database returns them.
        while (rs.next()) {
            MpcToWSSUserRelVO vo = new MpcToWSSUserRelVO(rs.getString("obid"));
            vo.setCreatedBy(rs.getString("created_by"));
            vo.setCreatedOn(rs.getTimestamp("created_on"));
            vo.setModifiedBy(rs.getString("modified_by"));
            vo.setModifiedOn(rs.getTimestamp("modified_on"));
            vo.setMpcObid(rs.getString("mpc_obid"));
            vo.setWssUserObid(rs.getString("wss_user_obid"));
            list.add(vo);
        }

        // Commits only after all rows are read; a failure part way drops the partial list and
        // throws.
        tx.commit();

      } catch (BfPersistenceException e) {
          tx.rollback(e);
          throw new MxsDAOException(1007, e);
      } catch (SQLException e) {
          tx.rollback(e);
          throw new MxsDAOException(1010, e);
        } finally {

            if (rs != null) {
                try { rs.close(); }
                catch (SQLException ignor) { }
            }

            if (ps != null) {
                try { ps.close(); }
                catch (SQLException ignor) { }
            }

            tx.close();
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

        // Checked here and again in the overload, because the overload can also be called
        // directly.
        if (!(obj instanceof MpcToWSSUserRelVO)) {
            throw new MxsDAOException(1005);
        }

        DBAgent tx = new DBAgent();

        try {

            Connection conn = tx.open();
            // Runs on the connection from tx, so the insert becomes visible only with tx.commit()
            // on the next line.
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
     * @param conn - Connection Object
     * @return boolean - 작업 성공여부.   TRUE: 성공, FALSE:실패
     * @exception kr.co.zalsatix.mxs.dao.MxsDAOException         데이터베이스 작업에서 에러 발생
     */
    public boolean insertObject(MxsObject obj, Connection conn) throws MxsDAOException {

        if (!(obj instanceof MpcToWSSUserRelVO)) {
            throw new MxsDAOException(1005);
        }

        PreparedStatement ps = null;
        try {
            // obid must be set on the VO by the caller; this method does not generate one.
            ps = conn.prepareStatement(_INSERT_MPC_TO_WSSUSER_REL_STATEMENT);
            MpcToWSSUserRelVO vo = (MpcToWSSUserRelVO)obj;
            ps.setString(1, vo.getObid());
            ps.setString(2, vo.getCreatedBy());
            ps.setString(3, vo.getMpcObid());
            ps.setString(4, vo.getWssUserObid());
        
            ps.executeUpdate();
            ps.close();
        } catch (Exception e) {
            throw new MxsDAOException(1010, e);
      } finally {

        if (ps != null) {
            try { ps.close(); } 
            catch (SQLException ignor) {  }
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

        // No Connection overload exists for this update, so it always runs in its own transaction.
        if (!(obj instanceof MpcToWSSUserRelVO)) {
            throw new MxsDAOException(1005);
        }

        MpcToWSSUserRelVO vo = (MpcToWSSUserRelVO)obj;
        DBAgent tx = new DBAgent();
        PreparedStatement ps = null;

        try {
            
            Connection conn = tx.open();
            ps = conn.prepareStatement(_UPDATE_MPC_TO_WSSUSER_REL_STATEMENT);
            
            // modified_by comes from the VO; modified_on is left to SYSTIMESTAMP in the statement.
            ps.setString(1, vo.getModifiedBy());
            ps.setString(2, vo.getMpcObid());
            ps.setString(3, vo.getWssUserObid());
            // The obid selects the row; if it matches nothing, the update changes no rows and
            // still returns true.
            ps.setString(4, vo.getObid());
            
            ps.executeUpdate();
            
            tx.commit();
        } catch (BfPersistenceException e) {
            tx.rollback(e);
            throw new MxsDAOException(1008, e);
        } catch (SQLException e) {
            tx.rollback(e);
            throw new MxsDAOException(1010, e);
        } finally {
            if (ps != null) {
                try { ps.close(); } catch (SQLException ignor) { }
            }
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
}
