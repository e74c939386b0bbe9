/*
 * Stores, updates, deletes and reads application performer rows in the bf_mxs_app_performer Oracle
 * table through JDBC prepared statements. Each public method creates its own DBAgent, opens a
 * connection and closes everything in finally. The write methods commit on success and roll back
 * before rethrowing as MxsDAOException. Read methods append "field = ?" conditions from a
 * QueryCondition to a fixed SELECT and map each row into an AppPerformerVO. Batch inserts go
 * through an upsert keyed on action_obid. Deleting all performers of a CPA is reached through
 * executeUpdate with query number 1.
 */
package kr.co.zalsatix.mxs.ebms.dao.oracle;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Iterator;

import kr.co.zalsatix.mxs.common.MxsObject;
import kr.co.zalsatix.mxs.common.QueryCondition;
import kr.co.zalsatix.mxs.dao.MxsDAO;
import kr.co.zalsatix.mxs.dao.MxsDAOException;
import kr.co.zalsatix.mxs.ebms.dto.AppPerformerVO;
import kr.co.zalsatix.persistence.db.BfPersistenceException;
import kr.co.zalsatix.persistence.db.DBAgent;

/**
 * <code>AppPerformerOracleDAO</code>는 Application Performer정보를 영속으로 관리하는
 * Oracle 구현
 */
public class AppPerformerOracleDAO extends MxsDAO {
	
	/**
	 * Passed to the inherited updateObject so that single-column updates target this table.
	 */
	private final String _tableName = "bf_mxs_app_performer"; 
  
  /**
   * APPPERFOMER를 추가 하기 위한 PreparedStatement SQL
   */
  private final String _INSERT_APPPERFORMER_STATEMENT =
    "INSERT INTO bf_mxs_app_performer " +
    "(obid, created_by, action_obid, app_type, performer_name, channel_obid) " +
    "VALUES (?, ?, ?, ?, ?, ?)";

  /**
   * APPPERFOMER를 검색하기 위한 PreparedStatement SQL
   */
  private final String _FIND_APPPERFORMER_STATEMENT =
    "SELECT obid, created_by, created_on, modified_by, modified_on, " +
            "      action_obid, app_type, performer_name, channel_obid " +
    "FROM bf_mxs_app_performer";
  
  /**
   * APPPERFOMER 정보를 서비스별로 검색하기 위한 PreparedStatement SQL
   */
  private final String _FIND_APPPERFORMER_LIST_STATEMENT =
    "SELECT performer.obid, performer.created_by, performer.created_on, " +
    "      performer.modified_by, performer.modified_on, action_obid, app_type, " +
    "      performer_name, channel_obid, service, service_binding_obid, ab_action, " +
    "      cpa_id  FROM bf_mxs_app_performer performer, " +
    "      bf_mxs_action action, " +
    "      bf_mxs_service_binding servicebinding, " +
    "      bf_mxs_cpa cpa " +
    "WHERE performer.action_obid = action.obid " +
    "      AND action.service_binding_obid = servicebinding.obid " +
    "      AND cpa.obid = servicebinding.cpa_obid" ;

  /**
   * APPPERFOMER를 갱신하기 위한 PreparedStatement SQL
   */
  private final String _UPDATE_APPPERFORMER_STATEMENT =
    "UPDATE bf_mxs_app_performer " +
    "SET modified_by=?, modified_on = SYSTIMESTAMP, action_obid = ?, " +
    "     app_type = ?, performer_name = ?, channel_obid = ? " +
    "WHERE obid=?";

  /**
   * APPPERFOMER를 삭제하기 위한 PreparedStatement SQL
   */
  private final String _DELETE_APPPERFORMER_STATEMENT =
    "DELETE FROM bf_mxs_app_performer WHERE obid=?";
 
  /**
   * CPA에 포함된 Action에 대한 App Performer 정보를 삭제하기 위한 PreparedStatement SQL
   */
  private final String _DELETE_APPPERFORMER_BY_CPAOBID_STATEMENT =
    "DELETE FROM bf_mxs_app_performer perf " +
    "   WHERE EXISTS (            SELECT action.obid " +
    "              FROM bf_mxs_action action, bf_mxs_service_binding service " +
    "             WHERE perf.action_obid = action.obid " +
    "               AND service_binding_obid = service.obid AND cpa_obid = ?)";

    public String getTableName() {
      return _tableName;
    }
    
  /**
   * executeUpdate()
   * - 질의 번호와 질의 조건을 검증한 후 일치하는 질의 내용을 DB에서 실행토록 한다.
   *
   * @param sqlNo
   * @param qc
   * @return
   * @throws MxsDAOException
   */
  public int executeUpdate(int sqlNo, QueryCondition qc) throws MxsDAOException {
    
    // Always overwritten by the row count from the three-argument overload, because any failure
    // throws instead of returning.
    int ret = -1 ;

    /**
     * TRANSACTION START
     */
    DBAgent tx = new DBAgent();
    {
      try {
        // The connection from tx is handed to the overload, so the delete runs inside this agent's
        // transaction and is covered by its commit or rollback.
        Connection conn = tx.open();
        ret = executeUpdate(sqlNo, qc, conn);
        /*
         * COMMIT
         */
        tx.commit();
      }
      catch (BfPersistenceException e) {
        // Persistence-layer failures are rolled back and then wrapped with a new MxsDAOException.
        tx.rollback(e);
        throw new MxsDAOException(1007,e);
      }
      catch (MxsDAOException e) {
        // The overload's own exceptions, such as an unsupported query number or a failed delete,
        // are rolled back and rethrown unchanged.
        tx.rollback(e);
        throw e;
      }
      finally {
        // Runs after both commit and rollback, so the connection is released on every path.
        tx.close();
      }
    }

    return ret;
  }

  /**
   * The caller owns the connection and its transaction; nothing here commits or closes it. Only
   * query number 1 is handled, and any other number throws.
   */
  public int executeUpdate(int sqlNo, QueryCondition qc, Connection conn)
      throws MxsDAOException {

    // The CPA obid comes from the first condition value. For example, sqlNo 1 with value "C1"
    // deletes every performer whose action belongs to a service binding of CPA C1.
    if(sqlNo == 1) return deleteByCpaObid((String)qc.getValue(0), conn);

    throw new MxsDAOException(1016);


  }

  /**
   * deleteByCpaObid(cpaObid)
   * - CPA가 삭제되었을 때 관련된 App Performer 정보도 삭제
   *
   * @param cpaObid
   * @param conn
   * @return
   * @throws MxsDAOException
   */
  private int deleteByCpaObid(String cpaObid, Connection conn)
      throws MxsDAOException {

    // Replaced by the executeUpdate row count; a failure throws before it is returned.
    int ret = -1;

    PreparedStatement ps = null;

    /**
     * APP_PERF 삭제
     */
    try {
      /*
       * Prepare
       */
      ps = conn.prepareStatement(
        _DELETE_APPPERFORMER_BY_CPAOBID_STATEMENT);

      /*
       * Set Parameters
       */
      ps.setString(1, cpaObid);

      /*
       * Execute
       */
      ret = ps.executeUpdate();
    }
    catch (Exception e) {
      // Any exception raised while preparing, binding or executing is wrapped here. The connection
      // is left open for the caller.
      throw new MxsDAOException(1010, e);
    }
    finally {
      // Close errors are swallowed so they cannot hide the delete result or the exception already
      // in flight.
      if (ps != null) {
        try {
          ps.close();
        }
        catch (SQLException ignore) { }
      }
    }

    // Number of performer rows removed; 0 when the CPA has no matching actions.
    return ret;
  }

    /**
     * insertObject()
     * - bf_mxs_app_performer 테이블에 APPPERFOMER 정보를 등록
     *
     * @param obj
     * @return
     * @throws MxsDAOException
     */
    public boolean insertObject(MxsObject obj) throws MxsDAOException {
      // Rejects other MxsObject types before any connection is opened.
      if(!(obj instanceof AppPerformerVO)) {
        throw new MxsDAOException(1005);
      }
      DBAgent tx = new DBAgent();
      PreparedStatement ps = null;

      try {
        /*
         * TRANSACTION START
         */
        Connection conn = tx.open();

        /**
         * CREATE APPPERFOMER
         */
        {
          /*
           * Prepare
           */
          ps = conn.prepareStatement( _INSERT_APPPERFORMER_STATEMENT );

          /*
           * Set Parameters
           */
          AppPerformerVO performer = (AppPerformerVO)obj;

          // Binds the insert parameters in column order. The created_on and modified_* columns are
          // not part of the insert.
          ps.setString(1, performer.getObid());
          ps.setString(2, performer.getCreatedBy());
          // The value from getCanReceiveObid is stored in action_obid.
          ps.setString(3, performer.getCanReceiveObid());
          ps.setInt(4, performer.getAppType());
          ps.setString(5, performer.getPerformerName());
          // The value from getQueueObid is stored in channel_obid.
          ps.setString(6, performer.getQueueObid());

          /*
           * Execute
           */
          ps.executeUpdate();
        }

        /*
         * COMMIT
         */
        tx.commit();
      }
      /*
       * ROLLBACK
       */
      catch (BfPersistenceException e) {
        tx.rollback(e);
        // The two catch blocks use different codes to separate agent failures from JDBC failures;
        // both roll back first.
        throw new MxsDAOException(1006, e);
      }
      catch (SQLException e) {
        tx.rollback(e);
        throw new MxsDAOException(1010, e);
      }
      finally {
        // The statement must be closed before tx.close releases the connection it came from.
        if (ps != null) {
          try {
            ps.close();
          }
          catch (SQLException ignore) { }
        }

        tx.close();
      }

      // Returned whenever no exception occurs; the number of inserted rows is not checked.
      return true;
    }

  /**
   * Delegates to storeObjects, so an element whose action_obid already has a row updates that row
   * instead of adding a second one.
   */
  public int insertObjects(ArrayList objs) throws MxsDAOException {
    return storeObjects(objs);
  }

  /**
   * storeObjects()
   * - action_obid로 등록된 정보가 있으면 갱신하고, 없으면 새로 등록한다.
   *
   * @param list
   * @return
   * @throws MxsDAOException
   */
  private int storeObjects(ArrayList list)
      throws MxsDAOException {
    // Accumulates the update and insert counts across all elements.
    int ret = 0;

    DBAgent tx = new DBAgent();
    PreparedStatement ps = null;
    PreparedStatement ps1 = null;  // Insert
    PreparedStatement ps2 = null;  // Update


    ResultSet rs = null;

    try {
      /*
       * TRANSACTION START
       */
      Connection conn = tx.open();

      /*
       * Prepare
       */
      String sql = _FIND_APPPERFORMER_STATEMENT;
      // The lookup query is the plain SELECT narrowed to one action_obid.
      sql = new StringBuffer().append(sql)
                  .append(" WHERE action_obid = ? ")
                  .toString();

      // The three statements are prepared once and reused for every element, with clearParameters
      // before each rebind.
      ps = conn.prepareStatement( sql );
      ps1 = conn.prepareStatement( _INSERT_APPPERFORMER_STATEMENT );
      ps2 = conn.prepareStatement( _UPDATE_APPPERFORMER_STATEMENT );

      // Every element is cast to AppPerformerVO. All elements share one transaction, so a failure
      // on any element rolls back the whole batch.
      for (Iterator i = list.iterator(); i.hasNext(); ) {
        /**
         * FIND
         */
        {
          /*
           * Set Parameters
           */
          AppPerformerVO performer = (AppPerformerVO)i.next();

          ps.clearParameters();
          ps.setString(1, performer.getCanReceiveObid());

          /*
           * Execute
           */
          rs = ps.executeQuery();
          // Chooses update or insert. Example: the list holds A with action a1, which already has
          // row r1, and B with action b1, which has no row. A updates r1, B is inserted under its
          // own obid, and ret ends as 1 + 1 = 2.
          if( rs.next() ) {
            //_UPDATE_APPPERFORMER_STATEMENT
            ps2.clearParameters();
            ps2.setString(1, performer.getModifiedBy());
            ps2.setString(2, performer.getCanReceiveObid());
            ps2.setInt(3, performer.getAppType());
            ps2.setString(4, performer.getPerformerName());
            ps2.setString(5, performer.getQueueObid());
            // The update targets the obid of the row that was found, not the incoming performer's
            // obid, so on this path the incoming obid is ignored.
            ps2.setString(6, rs.getString("obid"));

            {
              int result = ps2.executeUpdate();
              ret += result;
            }
          } else {
            //_INSERT_APPPERFORMER_STATEMENT
            ps1.clearParameters();

            ps1.setString(1, performer.getObid());
            ps1.setString(2, performer.getCreatedBy());
            ps1.setString(3, performer.getCanReceiveObid());
            ps1.setInt(4, performer.getAppType());
            ps1.setString(5, performer.getPerformerName());
            ps1.setString(6, performer.getQueueObid());

            {
              // An inserted row uses the performer's own obid and created_by.
              int result = ps1.executeUpdate();
              ret += result;
            }
          }

        }
      }

      /*
       * COMMIT
       */
      tx.commit();
    }
    /*
     * ROLLBACK
     */
    catch (BfPersistenceException e) {
      tx.rollback(e);
      // Rolls back every insert and update of this batch before wrapping the error.
      throw new MxsDAOException(1006, e);
    }
    catch (SQLException e) {
      tx.rollback(e);
      throw new MxsDAOException(1010, e);
    }
    finally {
      // Only the most recently assigned result set is still referenced here.
      if (rs != null) {
        try {
          rs.close();
        }
        catch (SQLException ignore) { }
      }
      if (ps != null) {
        try {
          ps.close();
        }
        catch (SQLException ignore) { }
      }
      // All three statements are closed before tx.close releases the connection.
      if (ps1 != null) {
        try {
          ps1.close();
        }
        catch (SQLException ignore) { }
      }
      if (ps2 != null) {
        try {
          ps2.close();
        }
        catch (SQLException ignore) { }
      }
      tx.close();
    }

    // Sum of affected rows; 0 for an empty list.
    return ret;
  }
    /**
     * Returns the first row matching all conditions as an AppPerformerVO, or null. No commit or
     * rollback is issued; the agent is only closed.
     */
    public MxsObject findObject(QueryCondition qc) throws MxsDAOException {
      DBAgent tx = new DBAgent();
      AppPerformerVO performer = null;

      PreparedStatement ps = null;
      ResultSet rs = null;

      try {
        /*
         * TRANSACTION START
         */
        Connection conn = tx.open();

        /*
         * Prepare
         */
        String sql = _FIND_APPPERFORMER_STATEMENT;

        // The first condition is joined with WHERE and later ones with AND. Example: (obid, "o1")
        // and (app_type, 2) produce "... FROM bf_mxs_app_performer WHERE obid = ? AND app_type =
        // ?".
        String WHERE_OR_AND = " WHERE ";

        // With zero conditions no WHERE is added, and the first row of the whole table is
        // returned.
        int nCond = qc.getSize();
        if(nCond > 0) {
          for (int n=0; n < nCond; n++) {
            // Field names are copied into the SQL text as given; only the values are bound as
            // parameters.
            sql = new StringBuffer().append(sql)
                        .append(WHERE_OR_AND)
                        .append(qc.getField(n))
                        .append(" = ?").toString();
            WHERE_OR_AND = " AND ";
          }
        }
        ps = conn.prepareStatement(sql);

        /*
         * Set Parameters
         */
        if(nCond > 0) {
          for (int n=0; n < nCond; n++) {
            // Placeholder n+1 matches the nth field. Only String and Integer values are bound.
            Object value = qc.getValue(n);
            if(value instanceof String)
              ps.setString(n+1, (String)value);
            else if(value instanceof Integer)
              ps.setInt(n+1, ((Integer)value).intValue());
          }
        }

        /*
         * Execute
         */
        rs = ps.executeQuery();
        // Only the first row is read, and without an ORDER BY the database decides which row that
        // is.
        if(rs.next()) {
          performer = new AppPerformerVO(rs.getString("obid"));
          performer.setCreatedBy(rs.getString("created_by"));
          performer.setCreatedOn(rs.getTimestamp("created_on"));
          performer.setModifiedBy(rs.getString("modified_by"));
          performer.setModifiedOn(rs.getTimestamp("modified_on"));

          // Reverses the insert mapping: action_obid goes to canReceiveObid and channel_obid to
          // queueObid.
          performer.setCanReceiveObid(rs.getString("action_obid"));
          performer.setAppType(rs.getInt("app_type"));
          performer.setPerformerName(rs.getString("performer_name"));
          performer.setQueueObid(rs.getString("channel_obid"));
        }
      }

      catch (BfPersistenceException e) {
        // No rollback here; the finally block closes the result set, statement and agent.
        throw new MxsDAOException(1007, e);
      }
      catch (SQLException e) {
        throw new MxsDAOException(1010, e);
      }

      finally {
        if (rs != null) {
          try {
            rs.close();
          }
          catch (SQLException ignore) { }
        }
        if (ps != null) {
          try {
            ps.close();
          }
          catch (SQLException ignore) { }
        }
        tx.close();
      }

      // Null when nothing matched.
      return performer;
    }

  /**
   * executeQuery()
   * - 질의 결과가 List형태로 반환되는 경우 사용
   *
   * @param numSQL
   * @param qc
   * @return
   * @throws MxsDAOException
   */

  public ArrayList executeQuery(int numSQL, QueryCondition qc)
      throws MxsDAOException {

    // Same WHERE building and row mapping as findObject, but every matching row is collected.
    // numSQL is not read, and the method commits even though it only reads.
    ArrayList list = new ArrayList();

    DBAgent tx = new DBAgent();
    PreparedStatement ps = null;
    ResultSet rs = null;

    try {
      /*
       * TRANSACTION START
       */
      Connection conn = tx.open();

      /*
       * Prepare
       */
      String sql = _FIND_APPPERFORMER_STATEMENT;

      String WHERE_OR_AND = " WHERE ";

      int nCond = qc.getSize();
      if(nCond > 0) {
        for (int n=0; n < nCond; n++) {
          sql = new StringBuffer().append(sql)
                      .append(WHERE_OR_AND)
                      .append(qc.getField(n))
                      .append(" = ?").toString();
          WHERE_OR_AND = " AND ";
        }
      }
      ps = conn.prepareStatement(sql);

      /**
       * Set Parameters
       */
      if(nCond > 0) {
        for (int n=0; n < nCond; n++) {
          Object value = qc.getValue(n);
          if(value instanceof String)
            ps.setString(n+1, (String)value);
          else if(value instanceof Integer)
            ps.setInt(n+1, ((Integer)value).intValue());
        }
      }

      /*
       * Execute
       */
      rs = ps.executeQuery();
      // An empty result leaves the list empty rather than returning null.
      while(rs.next()) {
        AppPerformerVO performer = new AppPerformerVO(rs.getString("obid"));
        performer.setCreatedBy(rs.getString("created_by"));
        performer.setCreatedOn(rs.getTimestamp("created_on"));
        performer.setModifiedBy(rs.getString("modified_by"));
        performer.setModifiedOn(rs.getTimestamp("modified_on"));

        performer.setCanReceiveObid(rs.getString("action_obid"));
        performer.setAppType(rs.getInt("app_type"));
        performer.setPerformerName(rs.getString("performer_name"));
        performer.setQueueObid(rs.getString("channel_obid"));

        list.add(performer);
      }

      /*
       * COMMIT
       */
      tx.commit();
    }
    /*
     * ROLLBACK
     */
    catch (BfPersistenceException e) {
      tx.rollback(e);
      // Read failures are also rolled back before wrapping.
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
        }
        catch (SQLException ignore) { }
      }
      if (ps != null) {
        try {
          ps.close();
        }
        catch (SQLException ignore) { }
      }

      tx.close();
    }

    return list;
  }

  /**
   * Uses the join query, which adds the service, service binding, action name and CPA id of each
   * performer's action. It neither commits nor rolls back.
   */
  public ArrayList findObjects(QueryCondition qc) throws MxsDAOException {

    ArrayList list = new ArrayList();

    DBAgent tx = new DBAgent();
    PreparedStatement ps = null;
    ResultSet rs = null;

    try {
      /*
       * TRANSACTION START
       */
      Connection conn = tx.open();

      /*
       * Prepare
       */
      String sql = _FIND_APPPERFORMER_LIST_STATEMENT;

      // The join text already ends with a WHERE clause, so even the first condition starts with
      // AND. A field whose name exists in several joined tables, such as obid, must carry an alias
      // such as performer.obid.
      String WHERE_OR_AND = " AND ";

      int nCond = qc.getSize();
      if(nCond > 0) {
        for (int n=0; n < nCond; n++) {
          sql = new StringBuffer().append(sql)
                      .append(WHERE_OR_AND)
                      .append(qc.getField(n))
                      .append(" = ?").toString();
          WHERE_OR_AND = " AND ";
        }
      }
      ps = conn.prepareStatement(sql);

      /**
       * Set Parameters
       */
      if(nCond > 0) {
        for (int n=0; n < nCond; n++) {
          Object value = qc.getValue(n);
          if(value instanceof String)
            ps.setString(n+1, (String)value);
          else if(value instanceof Integer)
            ps.setInt(n+1, ((Integer)value).intValue());
        }
      }

      /*
       * Execute
       */
      rs = ps.executeQuery();
      while(rs.next()) {
        AppPerformerVO performer = new AppPerformerVO(rs.getString("obid"));
        performer.setCreatedBy(rs.getString("created_by"));
        performer.setCreatedOn(rs.getTimestamp("created_on"));
        performer.setModifiedBy(rs.getString("modified_by"));
        performer.setModifiedOn(rs.getTimestamp("modified_on"));

        performer.setCanReceiveObid(rs.getString("action_obid"));
        performer.setAppType(rs.getInt("app_type"));
        performer.setPerformerName(rs.getString("performer_name"));
        performer.setQueueObid(rs.getString("channel_obid"));

        // These four columns come from the joined action, service binding and CPA tables.
        performer.setService(rs.getString("service"));
        performer.setServiceBindingObid(rs.getString("service_binding_obid"));
        performer.setAction(rs.getString("ab_action"));
        performer.setCpaId(rs.getString("cpa_id"));

        list.add(performer);
      }

    }

    catch (BfPersistenceException e) {
      throw new MxsDAOException(1007, e);
    }
    catch (SQLException e) {
      throw new MxsDAOException(1010, e);
    }

    finally {
      if (rs != null) {
        try {
          rs.close();
        }
        catch (SQLException ignore) { }
      }
      if (ps != null) {
        try {
          ps.close();
        }
        catch (SQLException ignore) { }
      }
      tx.close();
    }

    // Empty when no performer matches or when a performer's action lacks a binding or CPA row that
    // the join needs.
    return list;
  }
    /*
     * Update Operation-----------------------------------------------------[S
     */
    /**
     * updateObject(obid, field, value)
     * - bf_mxs_app_performer 테이블에서 해당 obid의 필드 값을 갱신한다.
     *
     * @param obid
     * @param field
     * @param value
     * @return
     * @throws MxsDAOException
     */

  public boolean updateObject(String obid, String field, Object value)
      throws MxsDAOException {
    // Delegates a single-column update of the given obid to MxsDAO, naming this table.
    return super.updateObject(_tableName, obid, field, value);
  }

  /**
   * Overwrites action_obid, app_type, performer_name and channel_obid of the row with the
   * performer's obid. modified_on is set by the database through SYSTIMESTAMP.
   */
  public boolean updateObject(MxsObject obj) throws MxsDAOException {
      /**
       * object type check
       */
      if(!(obj instanceof AppPerformerVO)) {
        throw new MxsDAOException(1005);
      }
      AppPerformerVO performer = (AppPerformerVO)obj;

      /**
       * TRANSACTION START
       */
      DBAgent tx = new DBAgent();
      {
        PreparedStatement ps = null;

        try {
          Connection conn = tx.open();

          /**
           * UPDATE APPPERFORMER
           */
          {
            /*
             * Prepare
             */
            ps = conn.prepareStatement(_UPDATE_APPPERFORMER_STATEMENT);

            /*
             * Set Parameters
             */
            ps.setString(1, performer.getModifiedBy());
            // The parameter order matches the SET list of the update statement, with obid last for
            // the WHERE clause.
            ps.setString(2, performer.getCanReceiveObid());
            ps.setInt(3, performer.getAppType());
            ps.setString(4, performer.getPerformerName());
            ps.setString(5, performer.getQueueObid());
            // When no row has this obid, zero rows change and the method still returns true.
            ps.setString(6, performer.getObid());

            /*
             * Execute
             */
            ps.executeUpdate();
          }

          /*
           * COMMIT
           */
          tx.commit();
        }
        /*
         * ROLLBACK
         */
        catch (BfPersistenceException e) {
          tx.rollback(e);
          // Update-specific code for agent failures, after rollback.
          throw new MxsDAOException(1008, e);
        }
        catch (SQLException e) {
          tx.rollback(e);
          throw new MxsDAOException(1010, e);
        }
        finally {
          if (ps != null) {
            try {
              ps.close();
            }
            catch (SQLException ignore) { }
          }
          tx.close();
        }
      }

      // Returned whenever no exception occurs; the update count is not checked.
      return true;
    }


    /*--------------------------------------------------------------------------
     * Delete Operation
     *----------------------------------------------------------------------]E*/

    /**
     * deleteObject(obj)
     * - 해당 APPPERFOMER를 obid로 삭제
     *
     * @param obj
     * @return
     * @throws MxsDAOException
     */
    public boolean deleteObject(MxsObject obj) throws MxsDAOException {

      // Only the obid of the passed object is used to pick the row.
      if(!(obj instanceof AppPerformerVO)) {
        throw new MxsDAOException(1005);
      }
      AppPerformerVO performer = (AppPerformerVO)obj;

      /**
       * TRANSACTION START
       */
      DBAgent tx = new DBAgent();
      {
        PreparedStatement ps = null;

        try {
          /**
           * TRANSACTION START
           */
          Connection conn = tx.open();

          /**
           * DELETE APPPERFOMER
           */
          {
            /**
             * Prepare
             */
            ps = conn.prepareStatement(_DELETE_APPPERFORMER_STATEMENT);

            /**
             * Set Parameters
             */
            ps.setString(1, performer.getObid());

            /*
             * Execute
             */
            ps.executeUpdate();
          }

          /*
           * COMMIT
           */
          tx.commit();

        }

        /*
         * ROLLBACK
         */
        catch (BfPersistenceException e) {
          // Delete-specific code for agent failures, after rollback.
          tx.rollback(e);
          throw new MxsDAOException(1009, e);
        }
        catch (SQLException e) {
          tx.rollback(e);
          throw new MxsDAOException(1010, e);
        }
        finally {
          if (ps != null) {
            try {
              ps.close();
            }
            catch (SQLException ignore) { }
          }

          tx.close();
        }
      }

      // Also returned when no row with that obid existed.
      return true;
    }


}
