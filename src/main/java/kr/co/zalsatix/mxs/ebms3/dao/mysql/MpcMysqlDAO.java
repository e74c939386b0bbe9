/*
 * Stores and looks up MPC rows in the bf_mxs_mpc table over JDBC, turning each result row into an
 * MpcVO. Query methods build their SQL at run time from a QueryCondition: field names are pasted
 * into the text, and values are bound as parameters in the same order the fields were appended.
 * Methods without a Connection argument that run their own statements open a DBAgent, commit on
 * success, roll back on failure and close in finally. The overloads that take a Connection leave
 * transaction control to the caller. executeQuery picks one of four query shapes from _sqlSet by
 * index, and two of those shapes are handed to the findMpc helpers.
 */
package kr.co.zalsatix.mxs.ebms3.dao.mysql;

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

public class MpcMysqlDAO extends MxsDAO {
    
	/**
	 * Base table for every MPC statement; _subTableName holds the binding rows that
	 * _FIND_MPC_WITH_CPA_STATEMENT joins in.
	 */
	private static String _tableName     = "bf_mxs_mpc";
	private static String _subTableName  = "bf_mxs_mpc_binding";
	
  
	/**
	 * The column order here fixes the placeholder numbers used by insertObject(MxsObject,
	 * Connection): obid is 1 and use_wss_auth is 12. created_on and the modified columns are not
	 * written by this statement.
	 */
	public static String _INSERT_MPC_STATEMENT = 
	  new StringBuffer()
	    .append("INSERT INTO ").append(_tableName)
	    .append(" (obid, created_by, mpc_uri, display_name, is_default, ")
	    .append("  description, is_active, is_local, policy, priority, ")
	    .append("  pull_interval, use_wss_auth)")
	    .append(" VALUES (?, ?, ?, ?, ?, ")
	    .append("         ?, ?, ?, ?, ?,")
	    .append("         ?, ?)")
	    .toString();
	
	/**
	 * Has no WHERE clause, so findObject and findObjects start their first condition with WHERE
	 * and join the rest with AND.
	 */
	public static String _FIND_MPC_STATEMENT = 
	  new StringBuffer()
	    .append("SELECT * FROM ").append(_tableName)
	    .toString();
	
	/**
	 * modified_on comes from the database clock, not from the VO; obid is the twelfth and last
	 * placeholder, bound after the eleven SET values in updateObject.
	 */
	public static String _UPDATE_MPC_STATEMENT = 
	  new StringBuffer()
	    .append("UPDATE ").append(_tableName)
	    .append("   SET modified_by=?, modified_on = CURRENT_TIMESTAMP, mpc_uri=?, display_name=?, is_default=?, ")
	    .append("       description=?, is_active=?, is_local=?, policy=?, priority=?, ")
	    .append("       pull_interval=?, use_wss_auth=?")
	    .append(" WHERE obid=?")
	    .toString();
	
	public static String _DELETE_MPC_STATEMENT = 
	  new StringBuffer()
	    .append("DELETE FROM ").append(_tableName)
	    .append(" WHERE obid=?")
	    .toString();
	
	/**
	 * Index 0 of _sqlSet. It already ends in a WHERE join condition, so executeQuery appends every
	 * extra condition with AND. An MPC joined to several binding rows comes back once per binding,
	 * each time with that binding's action_obid.
	 */
	private static String _FIND_MPC_WITH_CPA_STATEMENT = 
	  new StringBuffer()
	    .append("SELECT mpc.*, binding.action_obid ")
	    .append("  FROM ").append(_tableName).append(" mpc, ").append(_subTableName).append(" binding")
	    .append(" WHERE mpc.obid = binding.mpc_obid")
	    .toString();
	
	/**
	 * Index 2 of _sqlSet; links MPCs to a username through the relation table, with the username
	 * as the only placeholder, bound by findMpc(String).
	 */
	private static String _FIND_MPC_BY_USER_STATEMENT = 
	  new StringBuffer()
	    .append("SELECT a.* ")   
	    .append("  FROM ").append(_tableName).append(" a, bf_mxs_mpc_to_wss_user_rel b,")
	    .append("  bf_mxs_wss_user c ")
	    .append(" WHERE a.obid = b.mpc_obid and b.wss_user_obid = c.obid ")
	    .append(" AND c.username = ?")
	    .toString();
	
	/**
	 * Index 1 of _sqlSet. The always-true 1=1 lets the private findMpc add each optional filter
	 * with a leading AND, whichever filters are present.
	 */
	private static String _FIND_MPC_WITH_LIKE_STATEMENT = 
	    new StringBuffer()
	      .append("SELECT * FROM ").append(_tableName).append(" WHERE 1=1 ")
	      .toString();	
	
	/**
	 * Index 3 of _sqlSet. The correlated subquery returns, as endpoint, the protocol_address of
	 * the leg row with the same parent_obid and leg_no whose part_type is 's'. The empty
	 * action_obid column lets executeQuery read action_obid with the row mapping it shares with
	 * index 0.
	 */
	private static String _FIND_MPC_WITH_PMODE_STATEMENT = 
	        "SELECT (SELECT protocol_address" +
			"          FROM bf_mxs_p_mode_leg" +
			"         WHERE parent_obid = pmodeleg.parent_obid" +
			"           AND leg_no = pmodeleg.leg_no" +
			"           AND part_type = 's') endpoint," +
			"       '' action_obid, mpc.*" +
			"  FROM bf_mxs_mpc mpc, bf_mxs_p_mode_leg pmodeleg"+
			" WHERE mpc.obid = pmodeleg.mpc_obid ";
	
	/**
	 * Positions here are the sqlNo values accepted by executeQuery: 0 is the binding join, 1 the
	 * partial match, 2 the by-user lookup and 3 the P-Mode leg join. Reordering the array changes
	 * what every caller gets for a given number.
	 */
	private static String[] _sqlSet = 
	  {_FIND_MPC_WITH_CPA_STATEMENT, 
       _FIND_MPC_WITH_LIKE_STATEMENT, 
       _FIND_MPC_BY_USER_STATEMENT,
       _FIND_MPC_WITH_PMODE_STATEMENT};
	
	/**
	 * Runs the query shape chosen by sqlNo. Shapes 0 and 3 are built and run here. Shape 1 goes to
	 * the private findMpc and shape 2 to findMpc(String), each after its condition fields are
	 * checked. Rows come back as MpcVO objects in an ArrayList, which is empty when nothing
	 * matches.
	 */
	public ArrayList executeQuery(int sqlNo, QueryCondition qc) 
	  throws MxsDAOException {
	
	  // Refuses any index outside 0..3 with code 1016 before a connection is opened.
	  if (sqlNo >= _sqlSet.length || sqlNo < 0)
	    throw new MxsDAOException(1016);
	  
	  // These hold the shape-1 filters; all but mpc_name stay null when absent, and findMpc skips
	  // both null and empty values.
	  String mpc_uri    = null;
	  String is_active  = null;
	  String is_local   = null;
	  String description= null;
	  String mpc_name   = "";
 	  
	  ArrayList list = new ArrayList();
	  
	  // Shapes 0 and 3 share the same building and mapping code and differ only in the endpoint
	  // column.
	  if ( sqlNo == 0 || sqlNo == 3) {
          	DBAgent tx = new DBAgent();
          	
          	try {
          	  Connection conn = tx.open();
          	  PreparedStatement ps = null;
          	  
          	  String sql = _sqlSet[sqlNo];
              // Both base statements already carry a WHERE, so even the first appended condition
              // starts with AND. With two conditions, the tail becomes AND <field0> = ? AND
              // <field1> = ?.
              String WHERE_OR_AND = " AND ";
              int nCond = qc.getSize();
              
              // 패라미터화된 SQL 문장 생성
              if (nCond > 0) {
                for (int n = 0; n < nCond; n++) {
                  // Field names enter the SQL text as given; only the values are bound.
                  sql = sql + WHERE_OR_AND + qc.getField(n) + " = ?";
                  WHERE_OR_AND = " AND ";
                }
              }
              
              // The ORDER BY text from the condition is appended as is, after the filters.
              if (qc.hasOrderByClause())
                sql = sql + " " + qc.getOrderByClause();
              
              ps = conn.prepareStatement(sql);

              // 패라미터화된 변수 값 설정
              if (nCond > 0) {
                Object value;
                // Placeholder n+1 gets value n, which matches the order the fields were appended.
                // A value that is neither String nor Integer is not bound here.
                for (int n = 0; n < nCond; n++) {
                  value = qc.getValue(n);
                  if (value instanceof String)
                    ps.setString(n+1, (String) value);
                  else if (value instanceof Integer)
                    ps.setInt(n+1, ((Integer) value).intValue());
                }
              }
              
              ResultSet rs = ps.executeQuery();
              while (rs.next()) {
                // Every label read below must exist in the result. action_obid is present in both
                // shapes, but endpoint exists only in shape 3, so it is read only when sqlNo is 3.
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
                vo.setActionObid(rs.getString("action_obid"));
                
                if (sqlNo == 3) {
                  vo.setEndpoint(rs.getString("endpoint"));
                }
                
                list.add(vo);
              }
              
              // Commit is reached only after every row is mapped; any failure above skips it and
              // goes to rollback.
              tx.commit();
          	} catch (BfPersistenceException e) {
              tx.rollback(e);
              throw new MxsDAOException(1007, e);
          	} catch (SQLException e) {
              // Only this path prints the stack trace before it rolls back and wraps the error as
              // code 1010.
              e.printStackTrace();
              tx.rollback(e);
              throw new MxsDAOException(1010, e);
          	}  finally {
              // close runs on every path, including after either rethrow.
              tx.close();
          	}
      } else if (sqlNo == 1) { // search MPC by partial match
          
          // Each accepted field is copied into its variable, and a later duplicate overwrites an
          // earlier one. Any other field name stops the call with code 1018 before a connection is
          // opened. The two integer flags become strings here and are turned back into Integer in
          // findMpc.
          for (int n = 0; n < qc.getSize(); n++) {
            if (qc.getField(n).equalsIgnoreCase("mpc_uri"))
              mpc_uri = qc.getStringValue(n);
            else if (qc.getField(n).equalsIgnoreCase("display_name"))
              mpc_name = qc.getStringValue(n);
            else if (qc.getField(n).equalsIgnoreCase("is_active"))
              is_active = String.valueOf( qc.getIntValue(n) );
            else if (qc.getField(n).equalsIgnoreCase("description"))
              description = qc.getStringValue(n);
            else if (qc.getField(n).equalsIgnoreCase("is_local"))
              is_local = String.valueOf( qc.getIntValue(n) );
            else
              throw new MxsDAOException(1018);
          }
          // The list from findMpc replaces the empty one; its rows carry no action_obid and no
          // endpoint.
          list = findMpc(mpc_name, mpc_uri, is_active, description, is_local);
      } else if (sqlNo == 2) { // find MPC by user
          // With no conditions, this empty default is still passed on and bound as the username.
          String username = "";
          
          for (int n = 0; n < qc.getSize(); n++) {
            if (qc.getField(n).equalsIgnoreCase("username"))
              username = qc.getStringValue(n);
            else
              throw new MxsDAOException(1018);
          }
          
          list = findMpc(username);
      }
   
	  return list;
	}

	/**
	 * Partial-match search behind executeQuery shape 1. The text filters use LIKE with % on both
	 * sides, so a display_name filter of abc matches xabcy; the flag filters compare with =. A
	 * filter is added only when its value is non-null and non-empty. With no filters, the query
	 * returns every row.
	 */
	private ArrayList findMpc(String mpc_name,
            String mpc_uri,
            String is_active,
            String description,
            String is_local) throws MxsDAOException {
    
		DBAgent tx = new DBAgent();
		ArrayList list = new ArrayList();
		
		try {
			 Connection conn = tx.open();
			    PreparedStatement ps = null;
			    String sql  = _FIND_MPC_WITH_LIKE_STATEMENT;
			    
			    // 조건이 추가된 순서대로 바인딩할 값
			    ArrayList bindValList = new ArrayList();
			    
			    if (mpc_name != null && ! mpc_name.equals("")) {
			      sql = new StringBuffer().append(sql).append("  AND display_name LIKE concat('%', ?, '%') ").toString();
			      bindValList.add(mpc_name);
			    }
			    
			    if (mpc_uri != null && ! mpc_uri.equals("")) {
			      sql = new StringBuffer().append(sql).append("  AND mpc_uri LIKE concat('%', ?, '%') ").toString();
			      bindValList.add(mpc_uri);
			    }  
			    
			    if (description != null && ! description.equals("")) {
			      sql = new StringBuffer().append(sql).append("  AND description LIKE concat('%', ?, '%') ").toString();
			      bindValList.add(description);
			    }
			    
			    if (is_active != null && ! is_active.equals("")) {
			      sql = new StringBuffer().append(sql).append("  AND is_active = ? ").toString();
			      // is_active and is_local arrive as decimal strings, and new Integer parses them
			      // back. A non-numeric string would throw NumberFormatException, which neither
			      // catch clause handles.
			      bindValList.add( new Integer(is_active));
			    }
			    
			    if (is_local != null && ! is_local.equals("")) {
			      sql = new StringBuffer().append(sql).append("  AND is_local = ? ").toString();
			      bindValList.add( new Integer(is_local));
			    }
			    
			    ps = conn.prepareStatement(sql);
			    
			    Object value = null;
			    // Index i+1 matches the i-th appended condition because bindValList grows in the
			    // same order as the SQL text. For example, with a name and is_local set,
			    // display_name binds at 1 and is_local at 2.
			    for (int i = 0; i < bindValList.size(); i++) {
			    	  value = bindValList.get(i);
			    	    if (value instanceof String)
			    	      ps.setString(i+1, (String) value);
			    	    else if (value instanceof Integer)
			    	      ps.setInt(i+1, ((Integer) value).intValue());
			    	}
			    
			    ResultSet rs = ps.executeQuery();
			    // Maps the same columns as executeQuery except action_obid and endpoint, which
			    // this query does not select.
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
			      vo.setPriority(rs.getInt("priority"));
			      vo.setPullInterval(rs.getInt("pull_interval"));
			      vo.setPolicy(rs.getInt("policy"));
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
		}
		finally {
			tx.close();
		}
    
    return list;
  }
	
	/**
	 * Deletes the row whose obid matches the VO. It returns true whenever no exception is thrown,
	 * even when no row had that obid. Input that is not an MpcVO is refused with code 1005 before
	 * a connection is opened.
	 */
	public boolean deleteObject(MxsObject obj) throws MxsDAOException {
		if (! (obj instanceof MpcVO)) 
      		throw new MxsDAOException(1005);
  
			MpcVO vo = (MpcVO) obj;
			DBAgent tx = new DBAgent();
  
		try {
			Connection conn = tx.open();
			PreparedStatement ps = null;
    
			ps = conn.prepareStatement(_DELETE_MPC_STATEMENT);
			ps.setString(1, vo.getObid());
			ps.executeUpdate();

			tx.commit();
		} catch (BfPersistenceException e) {
			tx.rollback(e);
			// Persistence failures during delete are reported as 1009, and SQL errors as 1010.
			throw new MxsDAOException(1009, e);
		} catch (SQLException e) {
			tx.rollback(e);
			throw new MxsDAOException(1010, e);
		}
		finally {
			tx.close();
		}
  
		return true;
	}
	
	/**
	 * Lists the MPCs linked to the given username through bf_mxs_mpc_to_wss_user_rel and
	 * bf_mxs_wss_user. An MPC linked through several matching relation rows appears once per row,
	 * and an unknown username gives an empty list.
	 */
	public ArrayList findMpc(String username) throws MxsDAOException {
	    
	    DBAgent tx = new DBAgent();
	    ArrayList list = new ArrayList();
	    
	    try {
	      Connection conn = tx.open();
	      PreparedStatement ps = null;
	      String sql  = _FIND_MPC_BY_USER_STATEMENT;
	      
	      ps = conn.prepareStatement(sql);
	      ps.setString(1, username);
	          
	      ResultSet rs = ps.executeQuery();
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
	      tx.close();
	    }
	    
	    return list;
	  }


	/**
	 * Runs findObject(qc, conn) inside its own DBAgent unit and commits on success. An
	 * MxsDAOException from the inner call is rolled back and rethrown unchanged, because the inner
	 * method already wraps SQLException as 1010.
	 */
	public MxsObject findObject(QueryCondition qc) throws MxsDAOException {
    
	    DBAgent tx = new DBAgent();
	 
	    MxsObject vo = null;
	    
	    try {
	        Connection conn = tx.open();
	          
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
	 * Builds the same filtered SELECT as findObjects and runs it on a connection the caller owns.
	 * It never commits, rolls back or closes that connection, and it maps only the first row.
	 * Returns null when nothing matches.
	 */
	public MxsObject findObject(QueryCondition qc, Connection conn) throws MxsDAOException {
		MpcVO vo = null;
    
		try {
			PreparedStatement ps = null;
      
		    String sql           = _FIND_MPC_STATEMENT;
		    // Changes to AND after the first condition of any kind, so the equality, LIKE and IN
		    // parts share one WHERE.
		    String WHERE_OR_AND  = " WHERE ";
	        int    nBoundVar     = 0;
                
		    int nCond = qc.getSize();
		    
		    // 패라미터화된 SQL 문장 생성
		    if (nCond > 0) {
		      for (int n = 0; n < nCond; n++) {
		        sql = sql + WHERE_OR_AND + qc.getField(n) + " = ?";
		        WHERE_OR_AND = " AND ";
		      }
		    }
		    
		    int likeNCond = qc.getLikeSize();
		    
		    if (likeNCond > 0) {
		    	for (int n = 0; n < likeNCond; n++) {
		    		sql = sql + WHERE_OR_AND + qc.getLikeField(n) + " LIKE concat('%', ?, '%') ";
		    		WHERE_OR_AND = " AND ";
		    	}
		    }		    
		    
		    // IN ( ) 절
		    if (qc.hasInClause()) {
		      // The IN clause text is appended as is and binds no parameters.
		      sql = sql + WHERE_OR_AND + qc.getInClause();
		    } 
		    
		    // ORDER BY 절은 지정된 경우에만 사용
		    if (qc.hasOrderByClause())
		      sql = sql + " " + qc.getOrderByClause();
		    
		   	ps = conn.prepareStatement(sql);

		  // 패라미터화된 변수 값 설정
		    if (nCond > 0) {
		      Object value;
		      // nBoundVar runs across both loops, so LIKE values follow the equality values. Two
		      // equality conditions and one LIKE condition bind at 1, 2 and 3. The counter moves
		      // on even for a value that is neither String nor Integer, so the later indexes stay
		      // aligned with their placeholders.
		      for (int n = 0; n < nCond; n++) {
		        value = qc.getValue(n);
		        if (value instanceof String)
		          ps.setString(nBoundVar+1, (String) value);
		        else if (value instanceof Integer)
		          ps.setInt(nBoundVar+1, ((Integer) value).intValue());
		        nBoundVar++;
		      }
		    }
		    // LIKE 패라미터 설정
		    if (likeNCond > 0) {
		    	String likeValue = null;
		    	for (int n = 0; n < likeNCond; n++ ) {
		    		likeValue = qc.getLikeValue(n);
		    		// likeValue is declared String, so this check is false only for null, and that
		    		// placeholder is then left unbound.
		    		if (likeValue instanceof String)
		    			ps.setString(nBoundVar+1, likeValue);
		    		nBoundVar++;
		    	}
		    }
		    
		    ResultSet rs = ps.executeQuery();
		    // Only the first row is read, so an ORDER BY in the condition decides which row is
		    // returned when several match.
		    if (rs.next()) {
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
		}
		
		return vo;
		
	}

	/**
	 * Returns every row that matches the condition. The SQL is built in this order: equality
	 * filters, then LIKE filters, then the IN clause, then ORDER BY. With an empty condition, the
	 * plain SELECT returns the whole table.
	 */
	public ArrayList findObjects(QueryCondition qc) throws MxsDAOException {
		DBAgent tx = new DBAgent();
	    ArrayList list = new ArrayList();
	    
	    try {
	      Connection conn = tx.open();
	      PreparedStatement ps = null;
	      
	      String sql           = _FIND_MPC_STATEMENT;
	      String WHERE_OR_AND  = " WHERE ";
	      int nCond = qc.getSize();
	      
	      // 패라미터화된 SQL 문장 생성
	      if (nCond > 0) {
	        for (int n = 0; n < nCond; n++) {
	          sql = sql + WHERE_OR_AND + qc.getField(n) + " = ?";
	          WHERE_OR_AND = " AND ";
	        }
	      }
	      
	      int likeNCond = qc.getLikeSize();
	      
	      if (likeNCond > 0) {
	    	for (int n = 0; n < likeNCond; n++) {
	    		sql = sql + WHERE_OR_AND + qc.getLikeField(n) + " LIKE concat('%', ?, '%') ";
	    		WHERE_OR_AND = " AND ";
	    	}
	      }
	      
	      // IN ( ) 절
	      if (qc.hasInClause())
	        sql = sql + WHERE_OR_AND + qc.getInClause();
	      
	      // ORDER BY 절은 지정된 경우에만 사용
	      if (qc.hasOrderByClause())
	        sql = sql + " " + qc.getOrderByClause();
	      
	      ps = conn.prepareStatement(sql);

	      // 패라미터화된 변수 값 설정
	      int nBoundVar = 0;
	      // The counter works as in findObject(qc, conn): equality placeholders are numbered first
	      // and LIKE placeholders second.
	      if (nCond > 0) {
	        Object value;
	        for (int n = 0; n < nCond; n++) {
	          value = qc.getValue(n);
	          if (value instanceof String)
	            ps.setString(nBoundVar+1, (String) value);
	          else if (value instanceof Integer)
	            ps.setInt(nBoundVar+1, ((Integer) value).intValue());
	          nBoundVar++;
	        }
	      }
	      // LIKE 패라미터 설정 
	      if (likeNCond > 0) {
	        String likeValue = null;
	        for (int n = 0; n < likeNCond; n++) {
	          likeValue = qc.getLikeValue(n);
	          if (likeValue instanceof String) 
	        	  ps.setString(nBoundVar+1, likeValue);
	          nBoundVar++;
	        }
	      }
	      
	      ResultSet rs = ps.executeQuery();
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
	      tx.close();
	    }

	    return list;
	}

	/**
	 * Opens a DBAgent, runs insertObject(obj, conn) and commits. The type check here refuses input
	 * that is not an MpcVO before a connection is opened. The inner method checks again for
	 * callers that use it directly.
	 */
	public boolean insertObject(MxsObject obj) throws MxsDAOException {
	    if (!(obj instanceof MpcVO))
	      throw new MxsDAOException(1005);
	    
	    DBAgent tx = new DBAgent();
	    
	    try {
	      Connection conn = tx.open();
	      
	      insertObject(obj, conn);
	      
	      tx.commit();
	    } catch (BfPersistenceException e) {
	      tx.rollback(e);
	      // Persistence failures while inserting are reported as 1006.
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
	   * Writes one row on the caller's connection without committing, so the caller decides when
	   * it becomes permanent. Any exception, not only SQLException, is wrapped as 1010.
	   */
	  public boolean insertObject(MxsObject obj, Connection conn) throws MxsDAOException {
	    if (!(obj instanceof MpcVO))
	      throw new MxsDAOException(1005);
	    
	    try {
	      PreparedStatement ps = null;
	      
	      ps = conn.prepareStatement(_INSERT_MPC_STATEMENT);
	      
	      MpcVO vo = (MpcVO) obj;
	      // Placeholder numbers follow the column list in _INSERT_MPC_STATEMENT; a change to
	      // either needs a matching change to the other.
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
	      throw new MxsDAOException(1010, e);      
	    }
	    
	    return true;
	  }

	  /**
	   * Overwrites every editable column of the row with the VO's obid. It returns true whenever
	   * no exception occurs, even when no row matched.
	   */
	  public boolean updateObject(MxsObject obj) throws MxsDAOException {
	    if (!(obj instanceof MpcVO))
	      throw new MxsDAOException(1005);
	        
	    MpcVO vo = (MpcVO) obj;
	    DBAgent tx = new DBAgent();
	    
	    try {
	      Connection conn = tx.open();
	      PreparedStatement ps = null;
	      
	      ps = conn.prepareStatement(_UPDATE_MPC_STATEMENT);
	      // Indexes 1 to 11 follow the SET list order, and 12 is the WHERE obid.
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
	      ps.executeUpdate();
	          
	      tx.commit();
	    } catch (BfPersistenceException e) {
	      tx.rollback(e);
	      // Persistence failures while updating are reported as 1008.
	      throw new MxsDAOException(1008, e);
	    } catch (SQLException e) {
	      tx.rollback(e);
	      throw new MxsDAOException(1010, e);
	    } finally {
	      tx.close();
	    }
	    
	    return true;
	  }

	/**
	 * Changes a single column of one row through the superclass, which is passed this DAO's table
	 * name.
	 */
	public boolean updateObject(String obid, String field, Object value) throws MxsDAOException {

		return super.updateObject(_tableName, obid, field, value);
	}

}
