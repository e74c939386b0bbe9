/*
 * Reads, inserts, updates and deletes rows of the bf_mxs_mpc table and maps each result row onto
 * an MpcVO. Queries start from fixed SQL prefixes, to which field conditions taken from a
 * QueryCondition are appended; the values are then bound by position in the same order the
 * conditions were appended. Methods that take no Connection open their own DBAgent, commit on
 * success, roll back and wrap failures as MxsDAOException codes, and close the agent in finally.
 * The Connection-taking overloads leave commit and rollback to the caller. executeQuery picks one
 * of four canned queries by index and either runs it directly or turns the conditions into
 * arguments for a findMpc overload.
 */
package kr.co.zalsatix.mxs.ebms3.dao.ifx;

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

public class MpcIfxDAO extends MxsDAO
{
	/**
	 * Main MPC table, also handed to the inherited single-field update so that it acts on this
	 * table.
	 */
	private static String _tableName = "bf_mxs_mpc";
	/**
	 * Binding table joined to the main table on mpc_obid by the CPA query.
	 */
	private static String _subTableName = "bf_mxs_mpc_binding";

	/**
	 * Twelve placeholders in the order insertObject(obj, conn) binds them, obid first and
	 * use_wss_auth last; created_on and the modified columns are not listed, so they take the
	 * table's defaults.
	 */
	public static String _INSERT_MPC_STATEMENT = 			
			new StringBuffer().append("INSERT INTO ").append(_tableName)
							  .append(" (obid, created_by, mpc_uri, display_name, is_default, ")
							  .append("  description, is_active, is_local, policy, priority, ")
							  .append("  pull_interval, use_wss_auth)")
							  .append(" VALUES (?, ?, ?, ?, ?, ")
							  .append("         ?, ?, ?, ?, ?,")
							  .append("         ?, ?)").toString();
							  
	/**
	 * Carries no WHERE, so findObject and findObjects put " WHERE " before the first condition and
	 * " AND " before the rest.
	 */
	public static String _FIND_MPC_STATEMENT = 
			new StringBuffer().append("SELECT * FROM ").append(_tableName).toString();
	/**
	 * modified_on is stamped from the database clock with Informix's CURRENT YEAR TO FRACTION(5)
	 * rather than bound; obid is the twelfth and last parameter, after the eleven SET values.
	 */
	public static String _UPDATE_MPC_STATEMENT = 			
			new StringBuffer().append("UPDATE ").append(_tableName)
							  .append("   SET modified_by=?, modified_on = CURRENT YEAR TO FRACTION(5), mpc_uri=?, display_name=?, is_default=?, ")
							  .append("       description=?, is_active=?, is_local=?, policy=?, priority=?, ")
							  .append("       pull_interval=?, use_wss_auth=?")
							  .append(" WHERE obid=?").toString();
	public static String _DELETE_MPC_STATEMENT = 
		new StringBuffer().append("DELETE FROM ").append(_tableName)
		                  .append(" WHERE obid=?").toString();

	/**
	 * Inner join yields one row per binding, so an MPC with several bindings comes back several
	 * times, each with its own action_obid; it already ends in a WHERE, so executeQuery appends
	 * its conditions with AND.
	 */
	private static String _FIND_MPC_WITH_CPA_STATEMENT = 		
			new StringBuffer().append("SELECT mpc.*, binding.action_obid ")
							  .append("  FROM ").append(_tableName).append(" mpc, ").append(_subTableName).append(" binding")
							  .append(" WHERE mpc.obid = binding.mpc_obid").toString();
							  
	/**
	 * Follows the relation table from MPC to user, and its single parameter is the username to
	 * match.
	 */
	private static String _FIND_MPC_BY_USER_STATEMENT = 		
			new StringBuffer().append("SELECT a.* ")
							  .append("  FROM ").append(_tableName).append(" a, bf_mxs_mpc_to_wss_user_rel b,")
							  .append("  bf_mxs_wss_user c ")
							  .append(" WHERE a.obid = b.mpc_obid and b.wss_user_obid = c.obid ")
							  .append(" AND c.username = ?").toString();
	
	
	/**
	 * "WHERE 1=1" lets findMpc append every optional filter as "AND ..." without tracking whether
	 * it is the first.
	 */
	private static String _FIND_MPC_WITH_LIKE_STATEMENT = 		
			new StringBuffer().append("SELECT * FROM ").append(_tableName)
							  .append(" WHERE 1=1 ").toString();
	
	/**
	 * The scalar subquery takes the protocol_address of the leg row with the same parent_obid and
	 * leg_no and part_type 's', and exposes it as endpoint; action_obid is an empty literal so
	 * that the shared row mapping in executeQuery still finds that column.
	 */
	private static String _FIND_MPC_WITH_PMODE_STATEMENT = 
	 									"SELECT (SELECT protocol_address "
										+ "         FROM bf_mxs_p_mode_leg "
										+ "        WHERE parent_obid = pmodeleg.parent_obid "
										+ "          AND leg_no = pmodeleg.leg_no "
										+ "          AND part_type = 's') endpoint,       '' action_obid, mpc.* "
										+ " FROM bf_mxs_mpc mpc, bf_mxs_p_mode_leg pmodeleg "
										+ "WHERE mpc.obid = pmodeleg.mpc_obid "; 
		
	/**
	 * Array position is the sqlNo accepted by executeQuery: 0 CPA join, 1 LIKE search, 2 by user,
	 * 3 P-Mode join; reordering the entries changes which query every caller gets.
	 */
	private static String[] _sqlSet = {
			_FIND_MPC_WITH_CPA_STATEMENT, 
			_FIND_MPC_WITH_LIKE_STATEMENT,
			_FIND_MPC_BY_USER_STATEMENT,
			_FIND_MPC_WITH_PMODE_STATEMENT
	};
	
	/* (non-Javadoc)
	 * @see kr.co.zalsatix.mxs.dao.MxsDAO#executeQuery(int, kr.co.zalsatix.mxs.common.QueryCondition)
	 */
	public ArrayList executeQuery( int sqlNo, QueryCondition qc) throws MxsDAOException
	{
		// Valid indexes are 0 to 3; for example sqlNo 4 or -1 fails with code 1016 before any
		// connection is opened.
		if( sqlNo >= _sqlSet.length || sqlNo < 0 ) {
			throw new MxsDAOException(1016);
		}
		ArrayList list = new ArrayList();
		// Only the two join queries run the condition list as is; indexes 1 and 2 first translate
		// the conditions into method arguments.
		if( sqlNo == 0 || sqlNo == 3 ) {
			DBAgent tx = new DBAgent();
			try {
				Connection conn = tx.open();
				PreparedStatement ps = null;
				
				
				String sql = _sqlSet[sqlNo];
				// Both join statements already contain a WHERE, so every condition, the first
				// included, is joined with AND, e.g. one condition on mpc.obid gives "... WHERE
				// mpc.obid = binding.mpc_obid AND mpc.obid = ?". Field names are pasted verbatim,
				// so they must be valid in the joined query.
				String WHERE_OR_AND = " AND ";
				int nCond = qc.getSize();
				if( nCond > 0 ) {
					for( int n=0; n<nCond; n++ ) {
						sql = new StringBuffer().append(sql).append(WHERE_OR_AND)
								.append(qc.getField(n)).append(" = ?").toString();
						WHERE_OR_AND = " AND ";
					}
				}
				
				// Appended verbatim after a single space, so the clause text has to include its
				// own ORDER BY keyword.
				if( qc.hasOrderByClause() ) {
					sql = new StringBuffer().append(sql).append(" ")
							.append(qc.getOrderByClause()).toString();					
				}
				
				ps = conn.prepareStatement(sql);
				// Parameter n+1 pairs with the n-th "= ?" appended above; a value that is neither
				// String nor Integer is not bound.
				if( nCond > 0 ) {
					for( int n=0; n<nCond; n++ ) {
						Object value = qc.getValue(n);
						if( value instanceof String ) 
							ps.setString(n+1, (String)value);
						else if( value instanceof Integer )
							ps.setInt(n+1, ((Integer)value).intValue());
					}
				}
				
				ResultSet rs = ps.executeQuery();
				while( rs.next() ) {
					// All the shared MPC columns are read here; action_obid comes from the binding
					// table for sqlNo 0 and is the empty literal for sqlNo 3.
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
					// Only the P-Mode query selects an endpoint column, and reading it for the CPA
					// query would raise an SQLException for the missing column.
					if( sqlNo == 3) vo.setEndpoint(rs.getString("endpoint"));
										
					list.add(vo);						
				}
				tx.commit();

			} 
			catch (BfPersistenceException e) {
				// Code 1007 marks a persistence-layer failure and 1010 an SQL failure; both roll
				// back before being rethrown.
				tx.rollback(e);
				throw new MxsDAOException(1007, e);
			}
			catch (SQLException e) {
			    e.printStackTrace();
				tx.rollback(e);
				throw new MxsDAOException(1010, e);
			} finally {
				tx.close();
			}
		} else if (sqlNo == 1) {
			// mpc_name starts empty and the rest null, and findMpc skips both null and empty, so
			// any field left unset adds no filter.
			String mpc_name = "";
			String mpc_uri = null;
			String is_active = null;
			String description = null;
			String is_local = null;
			for( int n=0; n<qc.getSize(); n++ ) {
				// Field names match case-insensitively, and a repeated field keeps its last value;
				// is_active and is_local are read as ints, turned into strings here, and parsed
				// back into Integer by findMpc.
				if( qc.getField(n).equalsIgnoreCase("mpc_uri") ) {
					mpc_uri = qc.getStringValue(n);
				} else if( qc.getField(n).equalsIgnoreCase("display_name") ) {
					mpc_name = qc.getStringValue(n);
				} else if( qc.getField(n).equalsIgnoreCase("is_active") ) {
					is_active = String.valueOf(qc.getIntValue(n));
				} else if( qc.getField(n).equalsIgnoreCase("description") ) {
					description = qc.getStringValue(n);
				} else if (qc.getField(n).equalsIgnoreCase("is_local")) {
					is_local = String.valueOf(qc.getIntValue(n));
				} else {
					
					// Any field this search does not support aborts with 1018 before a connection
					// is opened.
					throw new MxsDAOException(1018);
				}
			}
			
			list = findMpc( mpc_name, 
							mpc_uri, 
							is_active, 
							description, 
							is_local);	
		} else if (sqlNo == 2) {
			// With no conditions the empty username is still bound as the query parameter.
			String username = "";
			for( int n=0; n<qc.getSize(); n++ ) {
				if( qc.getField(n).equalsIgnoreCase("username") ) {
					username = qc.getStringValue(n);
				}else {
					
					// Only "username" is accepted; any other field fails with 1018.
					throw new MxsDAOException(1018);
				}
			}
			
			list = findMpc( username );
		}
				
		return list;
	}

	/**
	 * Finds MPCs whose name, URI and description contain the given values
	 * and whose active/local flags match; empty or null values are ignored.
	 *
	 * @param mpc_name
	 * @param mpc_uri
	 * @param is_active
	 * @param description
	 * @param is_local
	 * @return list of matching MpcVO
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
				// Each non-empty filter appends one clause and pushes its value onto bindValList
				// in the same order, so list index i binds parameter i+1.
				String sql = _FIND_MPC_WITH_LIKE_STATEMENT;
				ArrayList bindValList = new ArrayList();
				if( mpc_name != null && ! mpc_name.equals("") ) {
					// Substring match built by concatenation: a name of "pull" becomes
					// display_name LIKE '%pull%', and any % or _ inside the value still acts as a
					// wildcard.
					sql = new StringBuffer().append(sql).append("  AND display_name LIKE '%'|| ? || '%' ").toString();
					bindValList.add(mpc_name);
				}
				if( mpc_uri != null && ! mpc_uri.equals("")) {
					sql = new StringBuffer().append(sql).append("  AND mpc_uri LIKE '%'|| ? || '%' ").toString();					
					bindValList.add(mpc_uri);
				}
				if( description != null && ! description.equals("")) {
					sql = new StringBuffer().append(sql).append("  AND description LIKE '%'|| ? || '%' ").toString();
					bindValList.add(description);
				}
				if( is_active != null && ! is_active.equals("")) {
					sql = new StringBuffer().append(sql).append("  AND is_active = ? ").toString();
					// new Integer throws NumberFormatException on non-numeric text, which is not
					// caught here; values coming from executeQuery are always numeric because they
					// came from String.valueOf(int).
					bindValList.add(new Integer(is_active));
				}
				if ( is_local != null && ! is_local.equals("")) {
					sql = new StringBuffer().append(sql).append("  AND is_local = ? ").toString();
					bindValList.add(new Integer(is_local));
				}
								
				ps = conn.prepareStatement(sql);
				Object value = null;
				for(int i = 0; i < bindValList.size(); i++){
					value = bindValList.get(i);
					if( value instanceof String ) 
						ps.setString(i+1, (String)value);
					else if( value instanceof Integer )
						ps.setInt(i+1, ((Integer)value).intValue());
				}
				ResultSet rs = ps.executeQuery();
					
				while( rs.next() ) {
					// action_obid and endpoint stay unset because this statement does not select
					// them.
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

			} 
			catch (BfPersistenceException e) {
				tx.rollback(e);
				throw new MxsDAOException(1007, e);
			}
			catch (SQLException e) {
				tx.rollback(e);
				throw new MxsDAOException(1010, e);
			} finally {
				tx.close();
			}
			return list;
		
	}

	/* (non-Javadoc)
	 * @see kr.co.zalsatix.mxs.dao.MxsDAO#deleteObject(kr.co.zalsatix.mxs.common.MxsObject)
	 */
	public boolean deleteObject(MxsObject obj) throws MxsDAOException
	{
		// Only MpcVO is accepted; any other type, or null, fails with 1005.
		if( ! (obj instanceof MpcVO)) 
			throw new MxsDAOException(1005);
		
		MpcVO vo = (MpcVO)obj;
		DBAgent tx = new DBAgent();
		
		try {
			Connection conn = tx.open();
			PreparedStatement ps = null;
			ps = conn.prepareStatement(_DELETE_MPC_STATEMENT);
			// Deletes by obid alone; the update count is ignored, so true is returned even when no
			// row matched.
			ps.setString(1, vo.getObid());
					
			ps.executeUpdate();
			tx.commit();
		} catch (BfPersistenceException e) {
			tx.rollback(e);
			// 1009 marks a persistence failure during delete; SQL errors use 1010 as elsewhere.
			throw new MxsDAOException(1009, e);
		} catch (SQLException e) {
			tx.rollback(e);
			throw new MxsDAOException(1010, e);
		} finally {
			tx.close();
		}
		return true;
	}
	
	
	/**
	 * Returns the MPCs linked to the named user in its own transaction; a username with no links
	 * gives an empty list, and action_obid and endpoint are not filled.
	 */
	public ArrayList findMpc( String username ) throws MxsDAOException
	{
		DBAgent tx = new DBAgent();
		ArrayList list = new ArrayList();
		try {
			Connection conn = tx.open();
			PreparedStatement ps = null;
			String sql = _FIND_MPC_BY_USER_STATEMENT;
					
			ps = conn.prepareStatement(sql);
			ps.setString(1, username);
			ResultSet rs = ps.executeQuery();
				
			while( rs.next() ) {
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

		} 
		catch (BfPersistenceException e) {
			tx.rollback(e);
			throw new MxsDAOException(1007, e);
		}
		catch (SQLException e) {
			tx.rollback(e);
			throw new MxsDAOException(1010, e);
		} finally {
			tx.close();
		}
		return list;
	}

	/* (non-Javadoc)
	 * @see kr.co.zalsatix.mxs.dao.MxsDAO#findObject(kr.co.zalsatix.mxs.common.QueryCondition)
	 */
	public MxsObject findObject(QueryCondition qc) throws MxsDAOException
	{
		// Runs the Connection overload inside its own transaction; an MxsDAOException from it
		// triggers a rollback and is rethrown unchanged, and null is returned when nothing
		// matched.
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
	/* (non-Javadoc)
	 * @see kr.co.zalsatix.mxs.dao.MxsDAO#findObject(kr.co.zalsatix.mxs.common.QueryCondition, java.sql.Connection)
	 */
	public MxsObject findObject(QueryCondition qc, Connection conn)
			throws MxsDAOException
	{
		// The caller owns the connection and its transaction, so there is no commit or rollback
		// here, and only SQLExceptions are wrapped, as 1010.
		MpcVO vo = null;
		try {
			PreparedStatement ps = null;
			String sql = _FIND_MPC_STATEMENT;
			// The first condition gets WHERE and every later one AND; an equality on obid plus a
			// LIKE on display_name gives "SELECT * FROM bf_mxs_mpc WHERE obid = ? AND display_name
			// LIKE '%'|| ? || '%' ".
			String WHERE_OR_AND = " WHERE ";
			int nCond = qc.getSize();
			if( nCond > 0 ) {
				for( int n=0; n<nCond; n++ ) {
					sql = new StringBuffer().append(sql).append(WHERE_OR_AND)
							.append(qc.getField(n)).append(" = ?").toString();
					WHERE_OR_AND = " AND ";
				}
			}
			
			int likeNCond = qc.getLikeSize();
			if( likeNCond > 0 ) {
				for( int n=0; n<likeNCond; n++ ) {
					sql = new StringBuffer().append(sql).append(WHERE_OR_AND)
							.append(qc.getLikeField(n)).append(" LIKE '%'|| ? || '%' ").toString();
					WHERE_OR_AND = " AND ";
				}
			}

			// The IN clause text is appended verbatim and binds no parameters, so it must carry
			// its own values; it comes after all placeholders, leaving their numbering intact.
			if( qc.hasInClause() ) {
				sql = new StringBuffer().append(sql)
						.append(WHERE_OR_AND)
						.append(qc.getInClause()).toString();
			}
			
			if( qc.hasOrderByClause() ) {
				sql = new StringBuffer().append(sql).append(" ")
						.append(qc.getOrderByClause()).toString();					
			}

			ps = conn.prepareStatement(sql);
			// bound runs across both loops, so LIKE values continue after the equality values; in
			// the example above obid binds as 1 and display_name as 2, matching the order in which
			// the clauses were appended.
			int bound = 0;
			if( nCond > 0 ) {
				for( int n=0; n<nCond; n++ ) {
					Object value = qc.getValue(n);
					if( value instanceof String ) 
						ps.setString(bound+1, (String)value);
					else if( value instanceof Integer )
						ps.setInt(bound+1, ((Integer)value).intValue());
					bound++;
				}
			}
			if( likeNCond > 0 ) {
				for( int n=0; n<likeNCond; n++ ) {
					String value = qc.getLikeValue(n);
					if( value instanceof String ) 
						ps.setString(bound+1, value);
					bound++;
				}
			}
			
			ResultSet rs = ps.executeQuery();
			// Only the first row is mapped; with several matches, which one is returned depends on
			// the order-by clause or on the database's row order.
			if( rs.next() ) {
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
			// The statement is closed here because the connection stays open for the caller.
			ps.close();
		} catch (SQLException e) {
			throw new MxsDAOException(1010, e);
		}
		
		return vo;
	}
	
	/* (non-Javadoc)
	 * @see kr.co.zalsatix.mxs.dao.MxsDAO#findObjects(kr.co.zalsatix.mxs.common.QueryCondition)
	 */
	public ArrayList findObjects(QueryCondition qc) throws MxsDAOException {
		DBAgent tx = new DBAgent();
		ArrayList list = new ArrayList();
		try {
			Connection conn = tx.open();
			PreparedStatement ps = null;
			// Same SQL building and binding as findObject(qc, conn), but every row is collected
			// inside this method's own transaction.
			String sql = _FIND_MPC_STATEMENT;
			String WHERE_OR_AND = " WHERE ";
			int nCond = qc.getSize();
			if( nCond > 0 ) {
				for( int n=0; n<nCond; n++ ) {
					sql = new StringBuffer().append(sql).append(WHERE_OR_AND)
							.append(qc.getField(n)).append(" = ?").toString();
					WHERE_OR_AND = " AND ";
				}
			}
			
			int likeNCond = qc.getLikeSize();
			if( likeNCond > 0 ) {
				for( int n=0; n<likeNCond; n++ ) {
					sql = new StringBuffer().append(sql).append(WHERE_OR_AND)
							.append(qc.getLikeField(n)).append(" LIKE '%'|| ? || '%' ").toString();
					WHERE_OR_AND = " AND ";
				}
			}

			if( qc.hasInClause() ) {
				sql = new StringBuffer().append(sql)
						.append(WHERE_OR_AND)
						.append(qc.getInClause()).toString();
			}
			
			if( qc.hasOrderByClause() ) {
				sql = new StringBuffer().append(sql).append(" ")
						.append(qc.getOrderByClause()).toString();					
			}

			ps = conn.prepareStatement(sql);
			int bound = 0;
			if( nCond > 0 ) {
				for( int n=0; n<nCond; n++ ) {
					Object value = qc.getValue(n);
					if( value instanceof String ) 
						ps.setString(bound+1, (String)value);
					else if( value instanceof Integer )
						ps.setInt(bound+1, ((Integer)value).intValue());
					bound++;
				}
			}
			if( likeNCond > 0 ) {
				for( int n=0; n<likeNCond; n++ ) {
					String value = qc.getLikeValue(n);
					if( value instanceof String ) 
						ps.setString(bound+1, value);
					bound++;
				}
			}
			
			ResultSet rs = ps.executeQuery();
			// An empty result gives an empty list, not null; action_obid is not read because
			// SELECT * on this table does not supply it.
			while( rs.next() ) {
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

		} 
		catch (BfPersistenceException e) {
			tx.rollback(e);
			throw new MxsDAOException(1007, e);
		}
		catch (SQLException e) {
			tx.rollback(e);
			throw new MxsDAOException(1010, e);
		} finally {
			tx.close();
		}
		return list;
	}
	
	/* (non-Javadoc)
	 * @see kr.co.zalsatix.mxs.dao.MxsDAO#insertObject(kr.co.zalsatix.mxs.common.MxsObject)
	 */
	public boolean insertObject(MxsObject obj) throws MxsDAOException {
		if( ! (obj instanceof MpcVO)) 
			throw new MxsDAOException(1005);
		
		// Wraps the Connection overload in its own transaction; 1006 marks a persistence failure,
		// and an inner MxsDAOException is rethrown unchanged after the rollback.
		DBAgent tx = new DBAgent();
		
		try {
			Connection conn = tx.open();
			insertObject( obj, conn );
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
	
	/* (non-Javadoc)
	 * @see kr.co.zalsatix.mxs.dao.MxsDAO#insertObject(kr.co.zalsatix.mxs.common.MxsObject, java.sql.Connection)
	 */
	public boolean insertObject(MxsObject obj, Connection conn) throws MxsDAOException {
		if( ! (obj instanceof MpcVO)) 
			throw new MxsDAOException(1005);
		
		try {
			PreparedStatement ps = null;
			// Binding indexes follow the column list of the insert statement one to one, so adding
			// a column means changing both together.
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
			return true;
		} catch (Exception e) {
			throw new MxsDAOException(1010, e);
		}
	}
	
	/* (non-Javadoc)
	 * @see kr.co.zalsatix.mxs.dao.MxsDAO#updateObject(kr.co.zalsatix.mxs.common.MxsObject)
	 */
	public boolean updateObject(MxsObject obj) throws MxsDAOException {
		if( ! (obj instanceof MpcVO)) 
			throw new MxsDAOException(1005);

		MpcVO vo = (MpcVO)obj;
		DBAgent tx = new DBAgent();
		
		try {
			Connection conn = tx.open();
			PreparedStatement ps = null;
			ps = conn.prepareStatement(_UPDATE_MPC_STATEMENT);
			
			// Parameters follow the SET order, with obid bound last at 12 for the WHERE clause.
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
			
			// The update count is ignored, so true is returned even when no row has that obid.
			ps.executeUpdate();
			tx.commit();
		} catch (BfPersistenceException e) {
			tx.rollback(e);
			// 1008 marks a persistence failure during update.
			throw new MxsDAOException(1008, e);
		} catch (SQLException e) {
			tx.rollback(e);
			throw new MxsDAOException(1010, e);
		}  finally {
			tx.close();
		}
		return true;
	}

	/**
	 * Passes this DAO's table name so that the inherited method acts on bf_mxs_mpc.
	 */
	public boolean updateObject(String obid, String field, Object value) throws MxsDAOException {
		return super.updateObject(_tableName, obid, field, value);
	}

}
