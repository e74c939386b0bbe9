/*
 * Reads and writes subscriber rows of bf_mxs_app_subscriber through JDBC. Each method that runs
 * SQL here opens its own DBAgent, runs its statements on that connection, commits, rolls back on
 * failure and closes in finally. The finders build their query by appending the caller's equality
 * conditions to a base SELECT and binding String or Integer values by position. executeQuery also
 * offers a join that lists subscribers linked through bf_mxs_app_ch_to_sub_rel. Deleting a
 * subscriber first clears its relation rows and runs a channel statement on the same connection,
 * then removes the subscriber row.
 */
package kr.co.zalsatix.mxs.ebms.dao.derby;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;

import kr.co.zalsatix.mxs.common.MxsObject;
import kr.co.zalsatix.mxs.common.QueryCondition;
import kr.co.zalsatix.mxs.dao.MxsDAO;
import kr.co.zalsatix.mxs.dao.MxsDAOException;
import kr.co.zalsatix.mxs.ebms.dto.AppSubscriberVO;
import kr.co.zalsatix.persistence.db.BfPersistenceException;
import kr.co.zalsatix.persistence.db.DBAgent;

/**
 * <p>Title: AppSubscriberDerbyDAO</p>
 * <p>Description: Derby DB를 사용하는 APPSUBSCRIBER 테이블에 대한 DAO 클래스</p>
 */
public class AppSubscriberDerbyDAO
  extends MxsDAO {

  // APPSUBSCRIBER 테이블 관련 SQL statement,
  private final String _tableName = "bf_mxs_app_subscriber";

  /**
   * Placeholders 1 to 4 follow the numbered column comments; created_on, modified_by and
   * modified_on are not listed, so the table supplies their values.
   */
  private final String _INSERT_APPSUBSCRIBER_STATEMENT =
      "INSERT INTO bf_mxs_app_subscriber (obid" +// 1
      ", created_by" + //2
      ", name" + //3
      ", description" + // 4
      ") VALUES (?, ?, ?, ?)";

  private final String _FIND_APPSUBSCRIBER_STATEMENT =
      "SELECT obid" +
      ", created_by" +
      ", created_on" +
      ", modified_by" +
      ", modified_on" +
      ",  name" +
      ", description " +
      " FROM bf_mxs_app_subscriber";

  /**
   * This text already ends in a WHERE join clause, so executeQuery must attach the first caller
   * condition with AND. It selects only obid, name and description.
   */
  private final String _FIND_APPCHTOSUBREL_SUBSCRIBER_STATEMENT =
      "SELECT subscriber.obid" +
      ", subscriber.NAME" +
      ", subscriber.description " +
      " FROM bf_mxs_app_ch_to_sub_rel relation, bf_mxs_app_subscriber subscriber"+
      " WHERE relation.subscriber_obid = subscriber.obid" ;


  private final String _UPDATE_APPSUBSCRIBER_STATEMENT =
      "UPDATE bf_mxs_app_subscriber" +
      " SET modified_by=?" +
      ", modified_on = CURRENT_TIMESTAMP" +
      ", name=?" +
      ", description=? " +
      " WHERE obid=?";

  private final String _DELETE_APPSUBSCRIBER_STATEMENT =
      "DELETE FROM bf_mxs_app_subscriber WHERE obid=?";

  /**
   * The position in this array is the sqlNo taken by executeQuery: 0 is the plain subscriber
   * select and 1 is the channel-relation join.
   */
  private String[] _sqlSet = {
      _FIND_APPSUBSCRIBER_STATEMENT,
      _FIND_APPCHTOSUBREL_SUBSCRIBER_STATEMENT
  };


  /**
   * Returns true on success. A non-AppSubscriberVO fails with 1005 before any connection opens.
   * After rollback, a BfPersistenceException becomes 1006 and an SQLException becomes 1010.
   */
  public boolean insertObject(MxsObject obj)
      throws MxsDAOException {

    // AppSubscriberVO가 아닌 경우 예외처리
    if (! (obj instanceof AppSubscriberVO)) {
      throw new MxsDAOException(1005);
    }

    DBAgent tx = new DBAgent();
    try {
      Connection conn = tx.open();
      PreparedStatement ps = null;
      ps = conn.prepareStatement(_INSERT_APPSUBSCRIBER_STATEMENT);
      AppSubscriberVO subscriber = (AppSubscriberVO) obj;
      ps.setString(1, subscriber.getObid());
      ps.setString(2, subscriber.getCreatedBy());
      ps.setString(3, subscriber.getName());
      ps.setString(4, subscriber.getDescription());
      ps.executeUpdate();
      tx.commit();
    }
    catch (BfPersistenceException e) {
      tx.rollback(e);
      throw new MxsDAOException(1006, e);
    }
    catch (SQLException e) {
      tx.rollback(e);
      throw new MxsDAOException(1010, e);
    }
    finally {
      tx.close();
    }
    return true;
  }

  public MxsObject findObject(QueryCondition qc)
      throws MxsDAOException {
    DBAgent tx = new DBAgent();
    AppSubscriberVO subscriber = null;

    try {
      Connection conn = tx.open();
      PreparedStatement ps = null;

      String sql = _FIND_APPSUBSCRIBER_STATEMENT;
      String WHERE_OR_AND = " WHERE ";
      // Example: conditions (name, "a") and (obid, "x") yield "... FROM bf_mxs_app_subscriber
      // WHERE name = ? AND obid = ?". With zero conditions no WHERE is added and every row
      // qualifies.
      int nCond = qc.getSize();
      if (nCond > 0) {
        for (int n = 0; n < nCond; n++) {
          sql = sql + WHERE_OR_AND + qc.getField(n) + " = ?";
          WHERE_OR_AND = " AND ";
        }
      }

      ps = conn.prepareStatement(sql);
      // Placeholders are numbered from 1 in the order the fields were appended, so value n binds
      // at n + 1; only String and Integer values are bound.
      if (nCond > 0) {
        for (int n = 0; n < nCond; n++) {
          Object value = qc.getValue(n);
          if (value instanceof String) {
            ps.setString(n + 1, (String) value);
          } else if (value instanceof Integer) {
            ps.setInt(n + 1, ( (Integer) value).intValue());
          }
        }
      }

      ResultSet rs = ps.executeQuery();
      // There is no ORDER BY, so when several rows match, only the first row the database returns
      // is mapped. When nothing matches, null is returned.
      if (rs.next()) {
        subscriber = new AppSubscriberVO(rs.getString("obid"));
        subscriber.setCreatedBy(rs.getString("created_by"));
        subscriber.setCreatedOn(rs.getTimestamp("created_on"));
        subscriber.setModifiedBy(rs.getString("modified_by"));
        subscriber.setModifiedOn(rs.getTimestamp("modified_on"));
        subscriber.setName(rs.getString("name"));
        subscriber.setDescription(rs.getString("description"));
      }
      // The read is committed like a write, and the finally block closes the agent on every path.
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
      tx.close();
    }

    return subscriber;
  }



  /**
   * Runs one of the _sqlSet queries with the caller's conditions and returns each row as an
   * AppSubscriberVO, or an empty list. A sqlNo outside 0..1 fails with 1016 before a connection
   * opens.
   */
  public ArrayList executeQuery(int sqlNo, QueryCondition qc)
          throws MxsDAOException {

	  if(sqlNo >= _sqlSet.length || sqlNo < 0 || sqlNo > 1){
		  throw new MxsDAOException(1016);
	  }

	  ArrayList list = new ArrayList();
	  DBAgent tx = new DBAgent();
	  String WHERE_OR_AND = " WHERE ";

	  try{
		  Connection conn = tx.open();
		  PreparedStatement ps = null;

		  String sql = _sqlSet[sqlNo];

		  // 관계 조회 쿼리는 이미 WHERE 절을 포함
		  if(sqlNo == 1) WHERE_OR_AND = " AND ";

		  int nCond = qc.getSize();
		  if (nCond > 0) {
			  for (int n = 0; n < nCond; n++) {
				  sql = sql + WHERE_OR_AND + qc.getField(n) + " = ?";
				  WHERE_OR_AND = " AND ";
			  }
		  }

		  ps = conn.prepareStatement(sql);
		  if (nCond > 0) {
			  for (int n = 0; n < nCond; n++) {
				  Object value = qc.getValue(n);
				  if (value instanceof String) {
					  ps.setString(n + 1, (String) value);
				  }
				  else if (value instanceof Integer) {
					  ps.setInt(n + 1, ((Integer) value).intValue());
				  }
			  }
		  }

		  ResultSet rs = ps.executeQuery();
		  while(rs.next()){
			  AppSubscriberVO subscriber = new AppSubscriberVO(rs.getString("obid"));
			  // The join selects only three columns, so for sqlNo 1 the created and modified
			  // fields stay unset on each object.
			  if(sqlNo == 1){
				  subscriber.setName(rs.getString("name"));
				  subscriber.setDescription(rs.getString("description"));
			  }
			  else {
				  subscriber.setCreatedBy(rs.getString("created_by"));
				  subscriber.setCreatedOn(rs.getTimestamp("created_on"));
				  subscriber.setModifiedBy(rs.getString("modified_by"));
				  subscriber.setModifiedOn(rs.getTimestamp("modified_on"));
				  subscriber.setName(rs.getString("name"));
				  subscriber.setDescription(rs.getString("description"));
			  }

			  list.add(subscriber);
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
		  tx.close();
	  }
	  return list;  }


  /**
   * Builds and binds the query exactly as findObject does, but maps every row into the list, which
   * stays empty when nothing matches. Errors map to 1007 or 1010.
   */
  public ArrayList findObjects(QueryCondition qc)
      throws MxsDAOException {
    ArrayList list = new ArrayList();
    DBAgent tx = new DBAgent();

    try {
      Connection conn = tx.open();
      PreparedStatement ps = null;

      String sql = _FIND_APPSUBSCRIBER_STATEMENT;
      String WHERE_OR_AND = " WHERE ";
      int nCond = qc.getSize();
      if (nCond > 0) {
        for (int n = 0; n < nCond; n++) {
          sql = sql + WHERE_OR_AND + qc.getField(n) + " = ?";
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

      ResultSet rs = ps.executeQuery();
      while (rs.next()) {
        AppSubscriberVO subscriber = new AppSubscriberVO(rs.getString("obid"));
        subscriber.setCreatedBy(rs.getString("created_by"));
        subscriber.setCreatedOn(rs.getTimestamp("created_on"));
        subscriber.setModifiedBy(rs.getString("modified_by"));
        subscriber.setModifiedOn(rs.getTimestamp("modified_on"));
        subscriber.setName(rs.getString("name"));
        subscriber.setDescription(rs.getString("description"));
        list.add(subscriber);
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
      tx.close();
    }
    return list;
  }

  /**
   * Passes the same table name that _tableName holds, so the single-column update hits this table.
   */
  public boolean updateObject(String obid, String field, Object value)
      throws MxsDAOException {
    return super.updateObject("bf_mxs_app_subscriber", obid, field, value);
  }

  /**
   * Overwrites name and description from the VO and stamps modified_on with the database's
   * CURRENT_TIMESTAMP; created_by and created_on are not touched. Errors map to 1005, 1008 or
   * 1010. The update count is not read, so true comes back even when no row has this obid.
   */
  public boolean updateObject(MxsObject obj)
      throws MxsDAOException {

    // AppSubscriberVO가 아닌 경우 예외처리
    if (! (obj instanceof AppSubscriberVO)) {
      throw new MxsDAOException(1005);
    }

    AppSubscriberVO subscriber = (AppSubscriberVO) obj;
    DBAgent tx = new DBAgent();
    try {
      Connection conn = tx.open();
      PreparedStatement ps = null;
      ps = conn.prepareStatement(_UPDATE_APPSUBSCRIBER_STATEMENT);
      // modified_by
      ps.setString(1, subscriber.getModifiedBy());
      ps.setString(2, subscriber.getName());
      ps.setString(3, subscriber.getDescription());
      // obid
      ps.setString(4, subscriber.getObid());
      ps.executeUpdate();
      tx.commit();
    }
    catch (BfPersistenceException e) {
      tx.rollback(e);
      throw new MxsDAOException(1008, e);
    }
    catch (SQLException e) {
      tx.rollback(e);
      throw new MxsDAOException(1010, e);
    }
    finally {
      tx.close();
    }
    return true;
  }

  /**
   * Errors map to 1005, 1009 or 1010. An MxsDAOException from the helper DAOs is rolled back and
   * rethrown as is, so it keeps its own code.
   */
  public boolean deleteObject(MxsObject obj)
      throws MxsDAOException {


    if (! (obj instanceof AppSubscriberVO)) {
      throw new MxsDAOException(1005);
    }

    AppSubscriberVO subscriber = (AppSubscriberVO) obj;
    DBAgent tx = new DBAgent();

    try {
      Connection conn = tx.open();
      PreparedStatement ps = null;

      // Subscriber와 연관된 채널-구독 관계 및 채널 데이터 처리
      QueryCondition qc = new QueryCondition();
      // This single condition, subscriber_obid equal to this obid, drives both helper calls below.
      qc.add("subscriber_obid", subscriber.getObid());


      AppChToSubRelDerbyDAO relDAO = new AppChToSubRelDerbyDAO();
      // Relation rows are removed before the subscriber row, so none is left naming a deleted
      // obid. The call runs on the connection opened here instead of a new one.
      relDAO.deleteObjects(relDAO.getTableName(), qc, conn); // 채널-구독 관계 삭제

      AppChannelDerbyDAO chDAO = new AppChannelDerbyDAO();
      // Runs the channel DAO's statement number 3 with the same condition and the same connection,
      // before the subscriber row goes.
      chDAO.executeUpdate(
	      3,
	      qc,
	      conn );


      // The subscriber row is deleted last, only after its related rows have been handled.
      ps = conn.prepareStatement(_DELETE_APPSUBSCRIBER_STATEMENT);
      // obid
      ps.setString(1, subscriber.getObid());
      ps.executeUpdate();
      tx.commit();
    }
    catch (BfPersistenceException e) {
      tx.rollback(e);
      throw new MxsDAOException(1009, e);
    }
    catch (SQLException e) {
      tx.rollback(e);
      throw new MxsDAOException(1010, e);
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
}
