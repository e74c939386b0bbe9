/*
 * Maps rows of the bf_mxs_mpc table to MpcVO objects and back, using Oracle SQL held in static
 * strings. Reads either build a WHERE chain from a QueryCondition, with field names written into
 * the SQL text and values bound as parameters, or run one of four numbered queries through
 * executeQuery, which join the MPC table to binding, WSS user or P-mode leg tables. Each public
 * method without a Connection parameter opens its own DBAgent, commits on success, rolls back on
 * failure and closes it in finally. The findObject and insertObject overloads that take a
 * Connection leave commit and close to the caller. Failures surface as MxsDAOException with a
 * numeric code.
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
import kr.co.zalsatix.mxs.ebms3.model.MpcVO;
import kr.co.zalsatix.persistence.db.BfPersistenceException;
import kr.co.zalsatix.persistence.db.DBAgent;

/**
 * Holds no instance state, so each call is independent and every statement text lives in a static
 * string.
 */
public class MpcOracleDAO extends MxsDAO {

    /**
     * Main table for every statement here; the single-field updateObject also hands it to the
     * superclass.
     */
    private static String _tableName = "bf_mxs_mpc";
    /**
     * Link table whose rows tie an MPC (mpc_obid) to an action_obid; only the CPA query reads it.
     */
    private static String _subTableName = "bf_mxs_mpc_binding";

    /**
     * Twelve placeholders, bound in column order by insertObject(MxsObject, Connection);
     * created_on, modified_by and modified_on are not in the column list, so the insert never sets
     * them.
     */
    public static String _INSERT_MPC_STATEMENT = new StringBuffer()
        .append("INSERT INTO ")
        .append(_tableName)
        .append(" (obid, created_by, mpc_uri, display_name, is_default, ")
        .append("  description, is_active, is_local, policy, priority, ")
        .append("  pull_interval, use_wss_auth)")
        .append(" VALUES (?, ?, ?, ?, ?, ")
        .append("         ?, ?, ?, ?, ?,")
        .append("         ?, ?)")
        .toString();
    
    /**
     * Has no WHERE clause of its own, so findObject and findObjects open their condition chain
     * with WHERE.
     */
    public static String _FIND_MPC_STATEMENT = new StringBuffer()
        .append("SELECT * FROM ")
        .append(_tableName)
        .toString();
    
    /**
     * modified_on takes the database clock (SYSTIMESTAMP) instead of a bound value, leaving eleven
     * value placeholders followed by obid as the twelfth; created_by and created_on are never
     * touched by an update.
     */
    public static String _UPDATE_MPC_STATEMENT = new StringBuffer()
        .append("UPDATE ")
        .append(_tableName)
        .append("   SET modified_by=?, modified_on = SYSTIMESTAMP, mpc_uri=?, display_name=?, is_default=?, ")
        .append("       description=?, is_active=?, is_local=?, policy=?, priority=?, ")
        .append("       pull_interval=?, use_wss_auth=?")
        .append(" WHERE obid=?")
        .toString();

    public static String _DELETE_MPC_STATEMENT = new StringBuffer()
        .append("DELETE FROM ")
        .append(_tableName)
        .append(" WHERE obid=?")
        .toString();
    
    /**
     * Inner join on mpc_obid, so an MPC with several binding rows comes back once per binding and
     * one with no binding is left out; it already carries a WHERE, so executeQuery appends extra
     * conditions with AND.
     */
    private static String _FIND_MPC_WITH_CPA_STATEMENT = new StringBuffer()
        .append( "SELECT mpc.*, binding.action_obid " )
        .append( "  FROM " ).append(_tableName).append( " mpc, " ).append(_subTableName).append( " binding")
        .append( " WHERE mpc.obid = binding.mpc_obid" )
        .toString();
    
    /**
     * Walks from the MPC through the relation table to the WSS user row and keeps MPCs linked to
     * the username bound as the only parameter.
     */
    private static String _FIND_MPC_BY_USER_STATEMENT = new StringBuffer()
        .append( "SELECT a.* " )
        .append( "  FROM " ).append(_tableName).append( " a, bf_mxs_mpc_to_wss_user_rel b," )
        .append( "  bf_mxs_wss_user c ").append( " WHERE a.obid = b.mpc_obid and b.wss_user_obid = c.obid ")
        .append( " AND c.username = ?" )
        .toString();
    
    /**
     * WHERE 1=1 is always true and lets findMpc append each optional filter the same way, as an
     * AND clause.
     */
    private static String _FIND_MPC_WITH_LIKE_STATEMENT = new StringBuffer()
    .append("SELECT * FROM ")
    .append(_tableName)
    .append(" WHERE 1=1 ")
    .toString();
    
    // endpoint is the protocol address of the sending leg; action_obid is left empty
    private static String _FIND_MPC_WITH_PMODE_STATEMENT = "SELECT (SELECT protocol_address " +
    "         FROM bf_mxs_p_mode_leg " +    
    "        WHERE parent_obid = pmodeleg.parent_obid " +
    "          AND leg_no = pmodeleg.leg_no " +
    "          AND part_type = 's') endpoint," +
    "       '' action_obid, mpc.* " +
    " FROM bf_mxs_mpc mpc, bf_mxs_p_mode_leg pmodeleg " +
    "WHERE mpc.obid = pmodeleg.mpc_obid ";
    

  /**
   * The index into this array is the sqlNo that executeQuery accepts: 0 CPA binding join, 1
   * filtered search, 2 by WSS username, 3 P-mode join. Only entries 0 and 3 are run straight from
   * the array; 1 and 2 set the array length for the bounds check and are run through the findMpc
   * overloads.
   */
  private static String[] _sqlSet = {
      _FIND_MPC_WITH_CPA_STATEMENT,
      _FIND_MPC_WITH_LIKE_STATEMENT, 
      _FIND_MPC_BY_USER_STATEMENT,
      _FIND_MPC_WITH_PMODE_STATEMENT
    };
  
    /**
     * @see kr.co.zalsatix.mxs.dao.MxsDAO#executeQuery(int, kr.co.zalsatix.mxs.common.QueryCondition)
     * @param sqlNo
     * @param qc
     * @return
     * @throws MxsDAOException
     */
    public ArrayList executeQuery(int sqlNo, QueryCondition qc)
      throws MxsDAOException {

      // Any sqlNo outside the array is rejected with 1016 before a connection is opened.
      if (sqlNo >= _sqlSet.length || sqlNo < 0) {
        throw new MxsDAOException(1016);
      }
  
      // Stays empty for a valid sqlNo whose query finds no rows.
      ArrayList list = new ArrayList(); 

      // Both of these queries already have a WHERE, so each QueryCondition field is added as ' AND
      // field = ?'. Example: conditions mpc_uri='u' and is_active=1 on sqlNo 0 append ' AND
      // mpc_uri = ? AND is_active = ?', then bind 'u' at 1 and 1 at 2.
      if (sqlNo == 0 || sqlNo == 3) {
        DBAgent tx = new DBAgent();
        PreparedStatement ps = null;   
        ResultSet rs = null;
  
        try {
          Connection conn = tx.open();
          String sql = _sqlSet[sqlNo]; 
         
          String WHERE_OR_AND = " AND ";
          int nCond = qc.getSize();
          if (nCond > 0) {
            for (int n = 0; n < nCond; n++) {
              // Field names go into the SQL text as given and only values are bound; the LIKE and
              // IN parts of the QueryCondition are not used on this path.
              sql = new StringBuffer()
                .append(sql)
                .append(WHERE_OR_AND)
                .append(qc.getField(n))
                .append(" = ?")             
                .toString();
              WHERE_OR_AND = " AND ";
            }
          }
  
          // The order-by text is appended verbatim after one space, so it must be a complete
          // clause.
          if (qc.hasOrderByClause()) {
            sql = new StringBuffer()
            .append(sql)
            .append(" ")
            .append(qc.getOrderByClause())
            .toString();
          }
          ps = conn.prepareStatement(sql);
  
          if (nCond > 0) {
            for (int n = 0; n < nCond; n++) {
              // Parameter n+1 belongs to the n-th appended condition; only String and Integer
              // values are bound.
              Object value = qc.getValue(n);
              if (value instanceof String) {
                ps.setString(n + 1, (String)value);
              } else if (value instanceof Integer) {
                ps.setInt(n + 1, ((Integer)value).intValue());
              }
            }
          }
          rs = ps.executeQuery();
  
          while (rs.next()) {
            MpcVO vo = new MpcVO(rs.getString("obid"));
  
            vo.setCreatedBy(rs.getString("created_by"));
            vo.setCreatedOn(rs.getTimestamp("created_on"));
            vo.setModifiedBy(rs.getString("modified_by"));
            vo.setModifiedOn(rs.getTimestamp("modified_on"));
  
            vo.setMpcUri(rs.getString("mpc_uri"));                    
            vo.setDisplayName(rs.getString("display_name"));        
            vo.setIsDefault(rs.getInt("is_default"));
            vo.setDescription(rs.getString("description"));
            vo.setIsActive(rs.getInt("is_active"));
            vo.setIsLocal(rs.getInt("is_local"));
            vo.setPolicy(rs.getInt("policy"));
            vo.setPriority(rs.getInt("priority"));
            vo.setPullInterval(rs.getInt("pull_interval"));
            vo.setUseWssAuth(rs.getInt("use_wss_auth"));
            // action_obid comes from the binding table for sqlNo 0 and from the selected constant
            // column for sqlNo 3.
            vo.setActionObid(rs.getString("action_obid"));               
              
            // Only the P-mode query selects an endpoint column; JDBC throws SQLException when
            // getString is asked for a column that is not in the result set.
            if (sqlNo == 3) {
                vo.setEndpoint(rs.getString("endpoint"));
            }
            list.add(vo);
          }
          // Commit ends the DBAgent transaction for this read before the close in finally.
          tx.commit();
        } catch (BfPersistenceException e) {
          // Persistence errors map to 1007 and SQL errors to 1010, each after a rollback; only the
          // SQL path also prints a stack trace.
          tx.rollback(e);
          throw new MxsDAOException(1007, e);
        } catch (SQLException e) {
          e.printStackTrace();
          tx.rollback(e);
          throw new MxsDAOException(1010, e);
        } finally {
          // Close errors are swallowed so they cannot replace the result or the exception already
          // thrown.
          if (rs != null) {
            try { rs.close(); } catch (SQLException e) {}
          }
          if (ps != null) {
                try { ps.close(); } catch (SQLException e) {}
          }
          tx.close();
        }  
      }
      else if (sqlNo == 1) {
        // display_name defaults to an empty string and the others to null; findMpc skips any
        // filter that is null or empty, so a field absent from qc adds no filter.
        String mpc_name = "";
        String mpc_uri = null;
        String is_active = null;
        String description = null;
        String is_local = null;
        
        // Field names match without regard to case, and any field outside these five aborts with
        // 1018. is_active and is_local are read as ints and turned into strings, which findMpc
        // parses back into Integer. A repeated field keeps the last value.
        for (int n = 0; n < qc.getSize(); n++) {
            if (qc.getField(n).equalsIgnoreCase("mpc_uri")) {
                mpc_uri = qc.getStringValue(n);

            } else if (qc.getField(n).equalsIgnoreCase("display_name")) {
                mpc_name = qc.getStringValue(n);
                
            } else if (qc.getField(n).equalsIgnoreCase("is_active")) {
                is_active = String.valueOf(qc.getIntValue(n));
                
            } else if (qc.getField(n).equalsIgnoreCase("description")) {
                description = qc.getStringValue(n);
                
            } else if (qc.getField(n).equalsIgnoreCase("is_local")) {
                is_local = String.valueOf(qc.getIntValue(n));
                
            } else {
              throw new MxsDAOException(1018);
            }
        }
        // The list findMpc returns replaces the empty one made above.
        list = findMpc(mpc_name, mpc_uri, is_active, description, is_local);
      }
      else if (sqlNo == 2) {
        // Without a username condition, an empty string is still passed on and bound as the
        // username.
        String username = "";
        // Only username is accepted; any other field aborts with 1018, and a repeated username
        // keeps the last value.
        for (int n = 0; n < qc.getSize(); n++) {
          if (qc.getField(n).equalsIgnoreCase("username")) {
            username = qc.getStringValue(n);
          } else {
            throw new MxsDAOException(1018);
          }  
        }
        list = findMpc(username);
      }  

      return list;
    }
    
   
  /**
   * @param obj
   * @return
   * @throws MxsDAOException
   */
  public boolean deleteObject(MxsObject obj) throws MxsDAOException {
    // Any other MxsObject type is rejected with 1005 before a connection is opened.
    if (!(obj instanceof MpcVO)) {
      throw new MxsDAOException(1005);
    }

    MpcVO vo = (MpcVO)obj;
    
    DBAgent tx = new DBAgent();
    PreparedStatement ps = null;

    try {
      Connection conn = tx.open();
      ps = conn.prepareStatement(_DELETE_MPC_STATEMENT);

      ps.setString(1, vo.getObid());
      // The affected-row count is ignored, so the method returns true even when no row has this
      // obid.
      ps.executeUpdate();
      tx.commit();
    } catch (BfPersistenceException e) {
      // Persistence failures here use 1009, apart from the read (1007), insert (1006) and update
      // (1008) codes.
      tx.rollback(e);
      throw new MxsDAOException(1009, e);
    } catch (SQLException e) {
      tx.rollback(e);
      throw new MxsDAOException(1010, e);
    } finally {
      if (ps != null) {
        try { ps.close(); } catch (SQLException e) {}
      }
      tx.close();
    }

    return true;
  }

  /**
   * @param username
   * @return ArrayList
   * @throws MxsDAOException
   */
  public ArrayList findMpc(String username) throws MxsDAOException {
  
      DBAgent tx = new DBAgent();
      PreparedStatement ps = null;
      ResultSet rs = null;
      ArrayList list = new ArrayList();
    
      try {
          Connection conn = tx.open();
          String sql = _FIND_MPC_BY_USER_STATEMENT;
          // The single bind parameter is the username compared with c.username.
          ps = conn.prepareStatement(sql);
          ps.setString(1, username);
          rs = ps.executeQuery();
    
          // Rows are mapped as in the other reads but without action_obid or endpoint, which this
          // query does not select.
          while (rs.next()) {
              MpcVO vo = new MpcVO(rs.getString("obid"));
      
              vo.setCreatedBy(rs.getString("created_by"));
              vo.setCreatedOn(rs.getTimestamp("created_on"));
              vo.setModifiedBy(rs.getString("modified_by"));
              vo.setModifiedOn(rs.getTimestamp("modified_on"));
      
              vo.setMpcUri(rs.getString("mpc_uri"));                    
              vo.setDisplayName(rs.getString("display_name"));        
              vo.setIsDefault(rs.getInt("is_default"));
              vo.setDescription(rs.getString("description"));
              vo.setIsActive(rs.getInt("is_active"));
              vo.setIsLocal(rs.getInt("is_local"));
              vo.setPolicy(rs.getInt("policy"));
              vo.setPriority(rs.getInt("priority"));
              vo.setPullInterval(rs.getInt("pull_interval"));
              vo.setUseWssAuth(rs.getInt("use_wss_auth"));
            
            
              list.add(vo);
          }
          tx.commit();
      } catch (BfPersistenceException e) {
          tx.rollback(e);
          throw new MxsDAOException(1007, e);
      } catch (SQLException e) {
          tx.rollback(e);
          throw new MxsDAOException(1010, e);
      } finally {
          if (rs != null) {
            try { rs.close(); } catch (SQLException e) {}
          }
          if (ps != null) {
                try { ps.close(); } catch (SQLException e) {}
          }
          tx.close();
      }
    
  return list;
}
  
  
   /**
   * Find mpcs matching the given conditions
   *
   * @param mpc_name
   * @param mpc_uri
   * @param is_active
   * @param description
   * @param is_local
   * @return
   * @throws MxsDAOException
   */
  private ArrayList findMpc(String mpc_name, String mpc_uri, 
                                String is_active, String description,
                                String is_local)
  throws MxsDAOException {

    DBAgent tx = new DBAgent();
    PreparedStatement ps = null;
    ResultSet rs = null;
    ArrayList list = new ArrayList();
  
    try {
      Connection conn = tx.open();
      String sql = new String();
      // Starts from the WHERE 1=1 base so every filter below can begin with AND.
      sql = _FIND_MPC_WITH_LIKE_STATEMENT;
      ArrayList bindValList = new ArrayList();

      // Text filters match anywhere in the column because Oracle joins '%' to both sides of the
      // bound value, so 'abc' matches 'xabcy'. Each filter adds its value to bindValList right
      // after extending the SQL, which keeps list order and placeholder order the same.
      if ((mpc_name != null) && !mpc_name.equals("")) {
        sql = new StringBuffer().append(sql)         
        .append("  AND display_name LIKE '%'|| ? || '%' ").toString();
        bindValList.add(mpc_name);
      }
      
      if ((mpc_uri != null) && !mpc_uri.equals("")) {
        sql = new StringBuffer().append(sql)               
        .append("  AND mpc_uri LIKE '%'|| ? || '%' ")
        .toString();
        bindValList.add(mpc_uri);
      } 
      
      if ((description != null) && !description.equals("")) {
          
          sql = new StringBuffer().append(sql)              
          .append( "  AND description LIKE '%'|| ? || '%' ")          
          .toString();
          bindValList.add(description);
      }
   
    
      // Numeric filters match exactly; new Integer parses the string, and when called from
      // executeQuery the string is always the text of an int, so it parses back to the same value.
      if ((is_active != null) && !is_active.equals("")) {
        sql = new StringBuffer().append(sql)                
        .append("  AND is_active = ? ")
        .toString();
        bindValList.add(new Integer(is_active));
      } 

      if ((is_local != null) && !is_local.equals("")) {
        sql = new StringBuffer().append(sql)
        .append("  AND is_local = ? ")
        .toString();
        bindValList.add(new Integer(is_local));
      }
      ps = conn.prepareStatement(sql);
      
      Object value = null;
      // Position i+1 follows the order values were added. Example: name 'a' and is_active '1' give
      // 'a' at 1 and Integer 1 at 2.
      for (int i = 0; i < bindValList.size(); i++) {
          value = bindValList.get(i);
          if (value instanceof String) {
            ps.setString(i+1, (String)value);   
          } else if (value instanceof Integer) {
            ps.setInt(i+1, ((Integer)value).intValue());
          }
      }
             
    
      rs = ps.executeQuery();

      while (rs.next()) {
        MpcVO vo = new MpcVO(rs.getString("obid"));

        vo.setCreatedBy(rs.getString("created_by"));
        vo.setCreatedOn(rs.getTimestamp("created_on"));
        vo.setModifiedBy(rs.getString("modified_by"));
        vo.setModifiedOn(rs.getTimestamp("modified_on"));

        vo.setMpcUri(rs.getString("mpc_uri"));                    
        vo.setDisplayName(rs.getString("display_name"));        
        vo.setIsDefault(rs.getInt("is_default"));
        vo.setDescription(rs.getString("description"));
        vo.setIsActive(rs.getInt("is_active"));
        vo.setIsLocal(rs.getInt("is_local"));
        vo.setPolicy(rs.getInt("policy"));
        vo.setPriority(rs.getInt("priority"));
        vo.setPullInterval(rs.getInt("pull_interval"));
        vo.setUseWssAuth(rs.getInt("use_wss_auth"));
   
        list.add(vo);   
      }

      tx.commit();
    } catch (BfPersistenceException e) {      
      tx.rollback(e);
      throw new MxsDAOException(1007, e);
    } catch (SQLException e) {
      tx.rollback(e);
      throw new MxsDAOException(1010, e);
    } finally {
      if (rs != null) {
        try { rs.close(); } catch (SQLException e) {}
      }
      if (ps != null) {
        try { ps.close(); } catch (SQLException e) {}
      }
      tx.close();
    }

    return list;
  }
     
   
  /**
   * Find single object
   *
   * @param qc
   * @return
   * @throws MxsDAOException
   */
  public MxsObject findObject(QueryCondition qc) throws MxsDAOException {
    DBAgent tx = new DBAgent();
    MxsObject vo = null;
    try {
      Connection conn = tx.open();    
      // The Connection overload does the query and leaves commit and close to this method.
      vo = this.findObject(qc, conn);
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
   * Builds a SELECT from the equality, LIKE, IN and order-by parts of qc and returns the first
   * matching row as an MpcVO, or null when none match. The connection is neither committed nor
   * closed here, and only SQLException is wrapped, as 1010.
   */
  public MxsObject findObject(QueryCondition qc, Connection conn)
  throws MxsDAOException {
    MpcVO vo = null;
    PreparedStatement ps = null;   
    ResultSet rs = null;  
    try {
      String sql = _FIND_MPC_STATEMENT; 

      // The first condition of any kind opens with WHERE and each later one with AND, so equality,
      // LIKE and IN parts share one chain.
      String WHERE_OR_AND = " WHERE ";
      int nCond = qc.getSize();
      if (nCond > 0) {
        for (int n = 0; n < nCond; n++) {
          sql = new StringBuffer()
          .append(sql)
          .append(WHERE_OR_AND)
          .append(qc.getField(n))
          .append(" = ?")
          .toString();
          WHERE_OR_AND = " AND ";
        }
      }
      // LIKE conditions follow all equality ones in the text and are bound in the same order,
      // continuing the parameter count.
      int likeNCond = qc.getLikeSize();
      if (likeNCond > 0) {
        for (int n = 0; n < likeNCond; n++) {
          sql = new StringBuffer()
          .append(sql)
          .append(WHERE_OR_AND)
          .append(qc.getLikeField(n))
          .append(" LIKE '%'|| ? || '%' ")
          .toString();
          WHERE_OR_AND = " AND ";
        }
      } 

      // The IN clause is appended as raw text with no placeholders, so it does not move the bound
      // counter.
      if (qc.hasInClause()) {
          sql = new StringBuffer()
            .append(sql)
            .append(WHERE_OR_AND)
            .append(qc.getInClause()).toString();
      }

      if (qc.hasOrderByClause()) {
        sql = new StringBuffer()
        .append(sql)
        .append(" ")
        .append(qc.getOrderByClause())
        .toString();
      }

      ps = conn.prepareStatement(sql);
    
      // bound counts parameters already set across both loops. Example: equality is_active=1 and
      // LIKE display_name 'x' give 'SELECT * FROM bf_mxs_mpc WHERE is_active = ? AND display_name
      // LIKE '%'|| ? || '%' ', with 1 at position 1 and 'x' at 2.
      int bound = 0;
      if (nCond > 0) {
        for (int n = 0; n < nCond; n++) {
          Object value = qc.getValue(n);
          if (value instanceof String) {
            ps.setString(bound + 1, (String)value);
          } else if (value instanceof Integer) {
            ps.setInt(bound + 1, ((Integer)value).intValue());
          }
          // bound advances even when a value is neither String nor Integer, so later positions
          // stay tied to their own conditions.
          bound++;
        }
      }

      if (likeNCond > 0) {
        for (int n = 0; n < likeNCond; n++) {
          String value = qc.getLikeValue(n);
          if (value instanceof String) {
            ps.setString(bound + 1, value);
          }
          bound++;
        }
      }

      rs = ps.executeQuery();

      // extract data only from first row
      if (rs.next()) {
        // With several matches, which row comes first depends on the order-by clause in qc.
        vo = new MpcVO(rs.getString("obid"));

        vo.setCreatedBy(rs.getString("created_by"));
        vo.setCreatedOn(rs.getTimestamp("created_on"));
        vo.setModifiedBy(rs.getString("modified_by"));
        vo.setModifiedOn(rs.getTimestamp("modified_on"));

        vo.setMpcUri(rs.getString("mpc_uri"));                    
        vo.setDisplayName(rs.getString("display_name"));        
        vo.setIsDefault(rs.getInt("is_default"));
        vo.setDescription(rs.getString("description"));
        vo.setIsActive(rs.getInt("is_active"));
        vo.setIsLocal(rs.getInt("is_local"));
        vo.setPolicy(rs.getInt("policy"));
        vo.setPriority(rs.getInt("priority"));
        vo.setPullInterval(rs.getInt("pull_interval"));
        vo.setUseWssAuth(rs.getInt("use_wss_auth"));
      }
      ps.close();
    } catch (SQLException e) {
      throw new MxsDAOException(1010, e);
    } finally {
      if (rs != null) {
        try { rs.close(); } catch (SQLException e) {}
      }
      if (ps != null) {
        try { ps.close(); } catch (SQLException e) {}
      }
    }
    return vo;
  }

  /**
   * @param qc
   * @return
   * @throws MxsDAOException
   */
  public ArrayList findObjects(QueryCondition qc) throws MxsDAOException {
    DBAgent tx = new DBAgent();
    PreparedStatement ps = null;   
    ResultSet rs = null;  
    ArrayList list = new ArrayList();
    try {
      Connection conn = tx.open();
    
      // Builds the same WHERE chain as findObject(qc, conn) but runs in its own transaction and
      // maps every row, returning an empty list when nothing matches.
      String sql = _FIND_MPC_STATEMENT;
    
      String WHERE_OR_AND = " WHERE ";
      int nCond = qc.getSize();
      if (nCond > 0) {
        for (int n = 0; n < nCond; n++) {
          sql = new StringBuffer()
          .append(sql)
          .append(WHERE_OR_AND)
          .append(qc.getField(n))
          .append(" = ?")
          .toString();
          WHERE_OR_AND = " AND ";
        }
      }

      int likeNCond = qc.getLikeSize();
      if (likeNCond > 0) {
        for (int n = 0; n < likeNCond; n++) {
          sql = new StringBuffer()
          .append(sql)
          .append(WHERE_OR_AND)
          .append(qc.getLikeField(n))
          .append(" LIKE '%'|| ? || '%' ")
          .toString();
          WHERE_OR_AND = " AND ";
        }
      }
    
      if (qc.hasInClause()) {
          sql = new StringBuffer()
            .append(sql)
            .append(WHERE_OR_AND)
            .append(qc.getInClause()).toString();
      }
    
      if (qc.hasOrderByClause()) {
        sql = new StringBuffer()
        .append(sql)
        .append(" ")
        .append(qc.getOrderByClause())
        .toString();
      }
    
      ps = conn.prepareStatement(sql);
    
      // Equality values are bound first, then LIKE values, in the same order as their text in the
      // SQL.
      int bound = 0;
      if (nCond > 0) {
        for (int n = 0; n < nCond; n++) {
          Object value = qc.getValue(n);
          if (value instanceof String) {
            ps.setString(bound + 1, (String)value);
          } else if (value instanceof Integer) {
            ps.setInt(bound + 1, ((Integer)value).intValue());
          }
          bound++;
        }
      }
    
      if (likeNCond > 0) {
        for (int n = 0; n < likeNCond; n++) {
          String value = qc.getLikeValue(n);
          if (value instanceof String) {
            ps.setString(bound + 1, value);
          }
          bound++;
        }
      }
    
      rs = ps.executeQuery();    

      while (rs.next()) {
        MpcVO vo = new MpcVO(rs.getString("obid"));

        vo.setCreatedBy(rs.getString("created_by"));
        vo.setCreatedOn(rs.getTimestamp("created_on"));
        vo.setModifiedBy(rs.getString("modified_by"));
        vo.setModifiedOn(rs.getTimestamp("modified_on"));

        vo.setMpcUri(rs.getString("mpc_uri"));                    
        vo.setDisplayName(rs.getString("display_name"));        
        vo.setIsDefault(rs.getInt("is_default"));
        vo.setDescription(rs.getString("description"));
        vo.setIsActive(rs.getInt("is_active"));
        vo.setIsLocal(rs.getInt("is_local"));
        vo.setPolicy(rs.getInt("policy"));
        vo.setPriority(rs.getInt("priority"));
        vo.setPullInterval(rs.getInt("pull_interval"));
        vo.setUseWssAuth(rs.getInt("use_wss_auth"));
       
        list.add(vo);
      }
      tx.commit();
    } catch (BfPersistenceException e) {
      tx.rollback(e);
      throw new MxsDAOException(1007, e);
    } catch (SQLException e) {
      tx.rollback(e);
      throw new MxsDAOException(1010, e);
    } finally {
        if (rs != null) {
          try { rs.close(); } catch (SQLException e) {}
        }
        if (ps != null) {
          try { ps.close(); } catch (SQLException e) {}
        }
        tx.close();
    }
    return list;
  }


  /**
   * @param obj
   * @return result
   * @throws MxsDAOException
   */
  public boolean insertObject(MxsObject obj) throws MxsDAOException {
  
    // The type is checked here as well as in the overload, so a wrong type fails before a
    // connection is opened.
    if (!(obj instanceof MpcVO)) {
      throw new MxsDAOException(1005);
    }
    DBAgent tx = new DBAgent();
    try {
      Connection conn = tx.open();
      // Runs the insert on this transaction's connection; commit follows only if it returns
      // without an exception.
      this.insertObject(obj, conn);
      tx.commit();
    } catch (BfPersistenceException e) {
      tx.rollback(e);
      // Persistence failures in the insert use code 1006; an MxsDAOException from the overload
      // rolls back and is rethrown as is.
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
   * @param obj
   * @param conn
   * @return result
   * @throws MxsDAOException
   */
  public boolean insertObject(MxsObject obj, Connection conn)
    throws MxsDAOException {

    if (!(obj instanceof MpcVO)) {
      throw new MxsDAOException(1005);
    }

    PreparedStatement ps = null; 
    try {
      // Bind positions follow the column list of _INSERT_MPC_STATEMENT: obid, created_by, mpc_uri
      // and display_name, then is_default, description and the six remaining int columns ending
      // with use_wss_auth.
      ps = conn.prepareStatement(_INSERT_MPC_STATEMENT); 
     
      MpcVO vo = (MpcVO)obj; 

      ps.setString(1, vo.getObid());

      ps.setString(2, vo.getCreatedBy());  	     	

      ps.setString(3, vo.getMpcUri());
      ps.setString(4, vo.getDisplayName());

      ps.setInt(5, vo.getIsDefault());      
      ps.setString(6, vo.getDescription());
      ps.setInt(7, vo.getIsActive());
      ps.setInt(8, vo.getIsLocal());
      ps.setInt(9, vo.getPolicy());
      ps.setInt(10, vo.getPriority());
      ps.setInt(11, vo.getPullInterval());
      ps.setInt(12, vo.getUseWssAuth());

      ps.executeUpdate(); 
      ps.close(); 
    } catch (Exception e) {
      // Catches Exception, so unchecked errors from the getters are wrapped as 1010 too; commit or
      // rollback is left to the caller that owns the connection.
      throw new MxsDAOException(1010, e);
    } finally {
        if (ps != null) {
          try { ps.close(); } catch (SQLException e) {}
        }
    }
    return true;
  }

  /**
   * @param obj
   * @return
   * @throws MxsDAOException
   */
  public boolean updateObject(MxsObject obj) throws MxsDAOException {
    
      if (!(obj instanceof MpcVO)) {
          throw new MxsDAOException(1005);
      }

      MpcVO vo = (MpcVO)obj;
        
      DBAgent tx = new DBAgent();
      PreparedStatement ps = null;
      
      try {
          Connection conn = tx.open();
          // Bind positions follow _UPDATE_MPC_STATEMENT: modified_by first, then the ten MPC
          // columns, with obid last at 12 for the WHERE.
          ps = conn.prepareStatement(_UPDATE_MPC_STATEMENT);
  
          ps.setString(1, vo.getModifiedBy());
          
          ps.setString(2, vo.getMpcUri());
          ps.setString(3, vo.getDisplayName());

          ps.setInt(4, vo.getIsDefault());
          ps.setString(5, vo.getDescription());
          ps.setInt(6, vo.getIsActive());
          ps.setInt(7, vo.getIsLocal());
          ps.setInt(8, vo.getPolicy());
          ps.setInt(9, vo.getPriority());
          ps.setInt(10, vo.getPullInterval());
          ps.setInt(11, vo.getUseWssAuth());
          
          ps.setString(12, vo.getObid());
          
          // No row changes when obid does not exist, and the method still returns true.
          ps.executeUpdate();
          tx.commit();
      } catch (BfPersistenceException e) {
          tx.rollback(e);
          // Persistence failures in the update use code 1008, SQL failures 1010.
          throw new MxsDAOException(1008, e);
      } catch (SQLException e) {
          tx.rollback(e);
          throw new MxsDAOException(1010, e);
      } finally {
          if (ps != null) {
              try { ps.close(); } catch (SQLException e) {}
          }
          tx.close();
      }

      return true;
  }

  /**
   * @param obid
   * @param field
   * @param value
   * @return result
   * @throws MxsDAOException
   */
  public boolean updateObject(String obid, String field, Object value)
  throws MxsDAOException {
    // Delegates to the superclass routine with this DAO's table name; obid, field and value pass
    // through unchanged.
    return super.updateObject(_tableName, obid, field, value);
  }

}
