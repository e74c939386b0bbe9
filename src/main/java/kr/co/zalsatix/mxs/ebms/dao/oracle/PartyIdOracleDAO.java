/*
 * Stores and reads party id rows of the bf_mxs_party_id table through JDBC, mapping each row to
 * and from a PartyIdVO. Each public method except the connection-taking insert and the
 * single-field update opens its own DBAgent, prepares one statement, binds values in placeholder
 * order and closes what it opened in a finally block. Writes commit on success, or roll back
 * before rethrowing as MxsDAOException with a method-specific code. The finders build their WHERE
 * clause from a QueryCondition, and executeQuery dispatches a numbered query, of which _sqlSet
 * holds one, to findPartyByCpa.
 */
package kr.co.zalsatix.mxs.ebms.dao.oracle;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;

import kr.co.zalsatix.mxs.common.MxsObject;
import kr.co.zalsatix.mxs.common.QueryCondition;
import kr.co.zalsatix.mxs.dao.MxsDAO;
import kr.co.zalsatix.mxs.dao.MxsDAOException;
import kr.co.zalsatix.mxs.ebms.dto.PartyIdVO;
import kr.co.zalsatix.persistence.db.BfPersistenceException;
import kr.co.zalsatix.persistence.db.DBAgent;

/**
 * [업무] PartyIdOracleDAO를 정의한다.
 * 
 */
public class PartyIdOracleDAO extends MxsDAO {
  /**
   * Base table name; the statement strings below are built from it as later instance fields, so
   * changing it here changes all of them.
   */
  private final String _tableName = "bf_mxs_party_id";

  /** bf_mxs_party_id에 데이터를 삽입한다. */
  private final String _INSERT_PARTYID_STATEMENT = "INSERT INTO " + _tableName
      + " (obid, created_by, party_id, type, mine, cpa_obid) VALUES (?, ?, ?, ?, ?, ?)";

  /** bf_mxs_party_id에 데이터를 가져온다. */
  private final String _FIND_PARTYID_STATEMENT = "SELECT obid, created_by, created_on, "
      + "modified_by, modified_on, party_id, type, mine, cpa_obid FROM " + _tableName;

  /** bf_mxs_party_id에 데이터를 가져온다. */
  private final String _FIND_PARTYID_BY_CPA_STATEMENT = "SELECT a.*, b.cpa_name "
    + "FROM bf_mxs_party_id a, bf_mxs_cpa b WHERE a.cpa_obid = b.obid";

  /** bf_mxs_party_id의 데이터를 수정한다. */
  private final String _UPDATE_PARTYID_STATEMENT = "UPDATE " + _tableName
      + " SET modified_by=?, modified_on = SYSTIMESTAMP, party_id=?, type= ?, "
      + " mine=?, cpa_obid=? "
      + " WHERE obid=?";

  /** bf_mxs_party_id의 데이터를 삭제한다. */
  private final String _DELETE_PARTYID_STATEMENT = "DELETE FROM " + _tableName
      + " WHERE obid=?";

  /** bf_mxs_party_id의 데이터를 cpa_obid로 삭제한다. */
  private final String _DELETE_PARTYID_BY_CPAOBID_STATEMENT = "DELETE FROM " + _tableName
    + " WHERE cpa_obid=?";

  /** SQL 모음 */
  private String _sqlSet[] = { _FIND_PARTYID_BY_CPA_STATEMENT };


  /**
   * 테이블명을 리턴한다.
   * 
   * @return 테이블명
   */
  public String getTableName() {
    // Returns a literal equal to _tableName rather than the field, so the two must be changed
    // together.
    return "bf_mxs_party_id";
  }

  /**
   * [업무] PartyId 데이터 삽입을 위한 메소드
   * 
   * @param obj MxsObject
   * @throws MxsDAOException
   */
  public boolean insertObject(MxsObject obj) throws MxsDAOException {

    // Any other MxsObject is rejected with code 1005 before a connection is opened, so no
    // transaction is started for a wrong type.
    if (!(obj instanceof PartyIdVO))
      throw new MxsDAOException(1005);

    DBAgent tx = new DBAgent();
    try {

      Connection conn = tx.open();

      // The INSERT itself is done by the connection-taking overload; this method only owns the
      // transaction and commits after that call returns.
      insertObject(obj, conn);

      // db commit
      tx.commit();

    } catch (BfPersistenceException e) {
      // db rollback
      tx.rollback(e);
      // Rollback runs before wrapping so a failed insert is not committed; persistence-layer
      // failures map to 1006 and anything else to 1010.
      throw new MxsDAOException(1006, e);
    } catch (Exception e) {
      // db rollback
      tx.rollback(e);
      throw new MxsDAOException(1010, e);
    } finally {
      tx.close();
    }

    return true;
  }

  /**
   * [업무] PartyId 데이터 삽입을 위한 메소드
   * 
   * @param obj MxsObject
   * @param conn Connection
   * @throws MxsDAOException
   */
  public boolean insertObject(MxsObject obj, Connection conn) throws MxsDAOException {

    // This overload neither commits nor closes conn; the caller owns the connection and its
    // transaction, as the single-argument insertObject shows.
    PreparedStatement ps = null;

    try {
      ps = conn.prepareStatement(_INSERT_PARTYID_STATEMENT);

      // No type check is made here, so a non-PartyIdVO fails at this cast and surfaces through the
      // catch below as code 1010.
      PartyIdVO partyId = (PartyIdVO) obj;

      // Bind order must match the INSERT column list: obid, created_by, party_id, type, mine,
      // cpa_obid; created_on and the modified columns are not set by this statement.
      ps.setString(1, partyId.getObid());
      ps.setString(2, partyId.getCreatedBy());
      ps.setString(3, partyId.getPartyId());
      ps.setString(4, partyId.getType());
      ps.setInt(5, partyId.getMine());
      ps.setString(6, partyId.getCpaObid());

      ps.executeUpdate();

    } catch (Exception e) {
      throw new MxsDAOException(1010, e);
    } finally {
      // Errors from closing are swallowed so they cannot replace the result or an exception
      // already in flight.
      if (ps != null) {
        try {
          ps.close();
        } catch (SQLException ignore) {
        }
      }
    }

    return true;
  }


  /**
   * [업무] 조건에 맞는 첫 번째 PartyId 데이터를 조회한다.
   * 
   * @param qc QueryCondition
   * @return PartyId (없으면 null)
   * @throws MxsDAOException
   */
  public MxsObject findObject(QueryCondition qc) throws MxsDAOException {

    DBAgent tx = new DBAgent();

    PreparedStatement ps = null;
    ResultSet rs = null;

    PartyIdVO partyId = null;

    try {

      Connection conn = tx.open();

      String sql = _FIND_PARTYID_STATEMENT;
      // The first condition is prefixed with WHERE and each later one with AND; fields party_id
      // and type yield "... WHERE party_id = ? AND type = ?". An empty condition selects the whole
      // table.
      String WHERE_OR_AND = " WHERE ";

      // qc must be non-null, since getSize is called on it directly.
      int nCond = qc.getSize();
      if (nCond > 0) {
        for (int n = 0; n < nCond; n++) {
          sql = new StringBuffer().append(sql).append(WHERE_OR_AND).append(qc.getField(n))
              .append(" = ?").toString();
          WHERE_OR_AND = " AND ";
        }
      }

      ps = conn.prepareStatement(sql);

      // Values are bound in the order their fields were appended, so placeholder n+1 belongs to
      // condition n; only String and Integer values are bound.
      if (nCond > 0) {
        for (int n = 0; n < nCond; n++) {
          Object value = qc.getValue(n);
          if (value instanceof String) {
            ps.setString(n + 1, (String) value);
          } else if (value instanceof Integer) {
            ps.setInt(n + 1, ((Integer) value).intValue());
          }
        }
      }

      rs = ps.executeQuery();

      // Only the first row is read even if several match; with no row, partyId stays null and null
      // is returned.
      if (rs.next()) {

        partyId = new PartyIdVO(rs.getString("obid"));
        partyId.setCreatedBy(rs.getString("created_by"));
        partyId.setCreatedOn(rs.getTimestamp("created_on"));
        partyId.setModifiedBy(rs.getString("modified_by"));
        partyId.setModifiedOn(rs.getTimestamp("modified_on"));
        partyId.setPartyId(rs.getString("party_id"));
        partyId.setType(rs.getString("type"));
        partyId.setMine(rs.getInt("mine"));
        partyId.setCpaObid(rs.getString("cpa_obid"));

      }

    } catch (BfPersistenceException e) {
      // Reads do not roll back because nothing was written; 1007 marks a persistence failure, 1010
      // a JDBC one.
      throw new MxsDAOException(1007, e);
    } catch (SQLException e) {
      throw new MxsDAOException(1010, e);
    } finally {
      // resource cleaning
      if (rs != null) {
        try {
          rs.close();
        } catch (SQLException ignore) {
        }
      }
      if (ps != null) {
        try {
          ps.close();
        } catch (SQLException ignore) {
        }
      }
      tx.close();
    }

    return partyId;
  }

  /**
   * [업무] PartyId 리스트 데이터를 조회한다.
   * 
   * @param qc QueryCondition
   * @return PartyId 리스트
   * @throws MxsDAOException
   */
  public ArrayList findObjects(QueryCondition qc) throws MxsDAOException {

    // An empty list, not null, is returned when no row matches.
    ArrayList list = new ArrayList();
    DBAgent tx = new DBAgent();

    PreparedStatement ps = null;
    ResultSet rs = null;

    try {

      Connection conn = tx.open();

      String sql = _FIND_PARTYID_STATEMENT;
      // The WHERE clause is built and bound exactly as in findObject.
      String WHERE_OR_AND = " WHERE ";

      int nCond = qc.getSize();
      if (nCond > 0) {
        for (int n = 0; n < nCond; n++) {
          sql = new StringBuffer().append(sql).append(WHERE_OR_AND).append(qc.getField(n))
              .append(" = ?").toString();
          WHERE_OR_AND = " AND ";
        }
      }

      ps = conn.prepareStatement(sql);

      if (nCond > 0) {
        for (int n = 0; n < nCond; n++) {
          Object value = qc.getValue(n);
          if (value instanceof String) {
            ps.setString(n + 1, (String) value);
          } else if (value instanceof Integer) {
            ps.setInt(n + 1, ((Integer) value).intValue());
          }
        }
      }

      rs = ps.executeQuery();

      // Each matching row becomes one PartyIdVO, in the order the database returns them, as the
      // SQL has no ORDER BY.
      while (rs.next()) {

        PartyIdVO partyId = new PartyIdVO(rs.getString("obid"));
        partyId.setCreatedBy(rs.getString("created_by"));
        partyId.setCreatedOn(rs.getTimestamp("created_on"));
        partyId.setModifiedBy(rs.getString("modified_by"));
        partyId.setModifiedOn(rs.getTimestamp("modified_on"));
        partyId.setPartyId(rs.getString("party_id"));
        partyId.setType(rs.getString("type"));
        partyId.setMine(rs.getInt("mine"));
        partyId.setCpaObid(rs.getString("cpa_obid"));

        list.add(partyId);

      }

    } catch (BfPersistenceException e) {
      throw new MxsDAOException(1007, e);
    } catch (SQLException e) {
      throw new MxsDAOException(1010, e);
    } finally {
      // resource cleaning
      if (rs != null) {
        try {
          rs.close();
        } catch (SQLException ignore) {
        }
      }
      if (ps != null) {
        try {
          ps.close();
        } catch (SQLException ignore) {
        }
      }
      tx.close();
    }

    return list;
  }

  /**
   * 특정 필드의 값을 수정하도록 한다.
   * 
   * @param obid 오브젝트 id
   * @param field 업데이트할 필드명
   * @param value 업데이트할 필드값
   * @return 수정 성공 여부 반환(성공시:true,실패시:false)
   */
  public boolean updateObject(String obid, String field, Object value) throws MxsDAOException {
    // The single-column change is delegated to MxsDAO with this DAO's table name; how field and
    // value are applied is decided there.
    return super.updateObject(_tableName, obid, field, value);
  }

  /**
   * [업무] PartyId 수정 메소드
   * 
   * @param obj MxsObject
   * @throws MxsDAOException
   */
  public boolean updateObject(MxsObject obj) throws MxsDAOException {

    if (!(obj instanceof PartyIdVO))
      throw new MxsDAOException(1005);

    PartyIdVO partyId = (PartyIdVO) obj;

    DBAgent tx = new DBAgent();
    PreparedStatement ps = null;

    try {

      Connection conn = tx.open();
      // modified_on is set by the database to SYSTIMESTAMP, so only modified_by comes from the
      // object; created_by and created_on are left untouched.
      ps = conn.prepareStatement(_UPDATE_PARTYID_STATEMENT);

      ps.setString(1, partyId.getModifiedBy());
      ps.setString(2, partyId.getPartyId());
      ps.setString(3, partyId.getType());
      ps.setInt(4, partyId.getMine());
      ps.setString(5, partyId.getCpaObid());
      // obid is the key of the WHERE clause and is bound last, as parameter 6.
      ps.setString(6, partyId.getObid());

      // The update count is not checked, so an obid that matches no row still commits and returns
      // true.
      ps.executeUpdate();

      tx.commit();

    } catch (BfPersistenceException e) {
      tx.rollback(e);
      // Update failures from the persistence layer map to 1008, JDBC ones to 1010, both after
      // rollback.
      throw new MxsDAOException(1008, e);
    } catch (SQLException e) {
      tx.rollback(e);
      throw new MxsDAOException(1010, e);
    } finally {
      // resource cleaning
      if (ps != null) {
        try {
          ps.close();
        } catch (SQLException ignore) {
        }
      }
      tx.close();
    }

    return true;
  }

  /**
   * [업무] PartyId 삭제 메소드
   * 
   * @param obj MxsObject
   * @throws MxsDAOException
   */
  public boolean deleteObject(MxsObject obj) throws MxsDAOException {

    if (!(obj instanceof PartyIdVO))
      throw new MxsDAOException(1005);

    PartyIdVO partyId = (PartyIdVO) obj;

    DBAgent tx = new DBAgent();
    PreparedStatement ps = null;

    try {

      Connection conn = tx.open();
      ps = conn.prepareStatement(_DELETE_PARTYID_STATEMENT);

      // Only obid is used; the other fields of the passed object play no part in the delete.
      ps.setString(1, partyId.getObid());

      // As with update, the affected row count is not checked, so deleting an absent obid still
      // returns true.
      ps.executeUpdate();

      tx.commit();

    } catch (BfPersistenceException e) {
      tx.rollback(e);
      // Delete failures from the persistence layer map to 1009.
      throw new MxsDAOException(1009, e);
    } catch (SQLException e) {
      tx.rollback(e);
      throw new MxsDAOException(1010, e);
    } finally {
      // resource cleaning
      if (ps != null) {
        try {
          ps.close();
        } catch (SQLException ignore) {
        }
      }
      tx.close();
    }

    return true;
  }

  /**
   * SQL NO에 의해 지정된 SQL을 실행한다.
   * 
   * @param sqlNo SQL NO
   * @param qc QueryCondition
   * @throws MxsDAOException
   * @return Collection 실행결과
   */
  public ArrayList executeQuery(int sqlNo, QueryCondition qc) throws MxsDAOException {

    // _sqlSet has one entry, so only sqlNo 0 passes this check; any other number throws 1016.
    if (sqlNo >= _sqlSet.length || sqlNo < 0)
      throw new MxsDAOException(1016);

    ArrayList list = new ArrayList();

    if (sqlNo == 0) {
      String cpaName = null;
      String mine = null;
      // Only cpa_name and mine are accepted as field names, matched case-insensitively; any other
      // field aborts with 1018. A field given twice keeps its last value, and an absent one stays
      // null so findPartyByCpa skips that filter.
      for (int n = 0; n < qc.getSize(); n++) {
        if (qc.getField(n).equalsIgnoreCase("cpa_name"))
          cpaName = qc.getStringValue(n);
        else if (qc.getField(n).equalsIgnoreCase("mine"))
          mine = qc.getStringValue(n);
        else
          throw new MxsDAOException(1018);
      }
      // For example, fields CPA_NAME with value abc and mine with value 1 lead to
      // findPartyByCpa("abc", "1").
      list = findPartyByCpa(cpaName, mine);
    } else {
      // 정의되지 않은 sqlNo를 지정한 경우
      throw new MxsDAOException(1016);
    }

    return list;
  }

  /**
   * CPA Name를 사용하여 PartyId를 조회한다.
   * @param cpa_name String
   * @param mine String
   * @return PartyId 리스트
   * @throws MxsDAOException
   */
  public ArrayList findPartyByCpa(String cpa_name, String mine) throws MxsDAOException {

    DBAgent tx = new DBAgent();

    PreparedStatement ps = null;
    ResultSet rs = null;

    ArrayList list = new ArrayList();

    try {

      Connection conn = tx.open();

      ArrayList bindValList = new ArrayList();

      // The join of party ids with their CPA already has a WHERE, so each optional filter is
      // appended with AND.
      String sql = _FIND_PARTYID_BY_CPA_STATEMENT;

      // A null or empty name adds no filter; otherwise the name is matched as a substring, so abc
      // also finds a CPA named xabcy.
      if (cpa_name != null && !cpa_name.equals("")) {
        sql = new StringBuffer().append(sql).append(" AND b.cpa_name LIKE '%'|| ? || '%'")
              .toString();
        bindValList.add(cpa_name);
      }

      // mine is bound as a string against a.mine; null or empty leaves rows of every mine value.
      if (mine != null && !mine.equals("")) {
        sql = new StringBuffer().append(sql).append(" AND a.mine = ?").toString();
        bindValList.add(mine);
      }

      ps = conn.prepareStatement(sql);

      Object value = null;
      // bindValList keeps placeholders and values aligned: with both filters set, parameter 1 is
      // the name and 2 is mine; with only mine set, mine is parameter 1.
      for (int i = 0; i < bindValList.size(); i++) {
        value = bindValList.get(i);
        if (value instanceof String) {
          ps.setString(i + 1, (String) value);
        } else if (value instanceof Integer) {
          ps.setInt(i + 1, ((Integer) value).intValue());
        }
      }

      rs = ps.executeQuery();

      while (rs.next()) {

        PartyIdVO partyId = new PartyIdVO(rs.getString("obid"));
        partyId.setCreatedBy(rs.getString("created_by"));
        partyId.setCreatedOn(rs.getTimestamp("created_on"));
        partyId.setModifiedBy(rs.getString("modified_by"));
        partyId.setModifiedOn(rs.getTimestamp("modified_on"));
        partyId.setPartyId(rs.getString("party_id"));
        partyId.setType(rs.getString("type"));
        partyId.setMine(rs.getInt("mine"));
        partyId.setCpaObid(rs.getString("cpa_obid"));
        // Unlike the plain finders, rows here also carry cpa_name, read from the joined bf_mxs_cpa
        // table.
        partyId.setCpaName(rs.getString("cpa_name"));
        list.add(partyId);
      }

    } catch (BfPersistenceException e) {
      throw new MxsDAOException(1007, e);
    } catch (SQLException e) {
      throw new MxsDAOException(1010, e);
    } finally {
      // resource cleaning
      if (rs != null) {
        try {
          rs.close();
        } catch (SQLException ignore) {
        }
      }
      if (ps != null) {
        try {
          ps.close();
        } catch (SQLException ignore) {
        }
      }
      tx.close();
    }

    // With no matching row the list is empty, not null.
    return list;
  }
}
