/*
 * Reads and writes message partition channel (MPC) rows in the bf_mxs_mpc table through JDBC and
 * maps each row onto an MpcVO. Most public operations create a DBAgent, open a connection, run one
 * statement, commit, roll back on failure and close in a finally block. The overloads that take a
 * Connection run on the caller's connection and leave commit, rollback and close to the caller.
 * Queries are built by appending conditions from a QueryCondition to fixed SQL strings and then
 * binding the values in the same order. executeQuery chooses one of four prepared queries by its
 * index in _sqlSet.
 */
package kr.co.zalsatix.mxs.ebms3.dao.altibase;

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
 * The Class MpcAltibaseDAO.
 * 
 */
public class MpcAltibaseDAO extends MxsDAO {

	/** The _table name. */
	private static String _tableName = "bf_mxs_mpc";

	/** The _sub table name. */
	private static String _subTableName = "bf_mxs_mpc_binding";

	/** The _ insert  mpc statement. */
	public static String _INSERT_MPC_STATEMENT = new StringBuffer()
			.append( "INSERT INTO " ).append( _tableName )
			.append( " (obid, created_by, mpc_uri, display_name, is_default, " )			
			.append( "  description, is_active, is_local, policy, priority, " )
			.append( "  pull_interval, use_wss_auth)" )
			.append( " VALUES (?, ?, ?, ?, ?, " )			
			.append( "         ?, ?, ?, ?, ?," )
			.append( "         ?, ?)" )	
			.toString();

	/** The _ find  mpc statement. */
	public static String _FIND_MPC_STATEMENT = new StringBuffer().append(
			"SELECT * FROM " ).append( _tableName ).toString();
	
	/** The _ update  mpc statement. */
	public static String _UPDATE_MPC_STATEMENT = new StringBuffer()
			.append( "UPDATE " ).append( _tableName )	
			.append( "   SET modified_by=?, modified_on = SYSTIMESTAMP, mpc_uri=?, display_name=?, is_default=?, " )
			.append( "       description=?, is_active=?, is_local=?, policy=?, priority=?, " )
			.append( "       pull_interval=?, use_wss_auth=?" )
			.append( " WHERE obid=?" )		
			.toString();
	
	/** The _ delete  mpc statement. */
	public static String _DELETE_MPC_STATEMENT = new StringBuffer().append(
			"DELETE FROM " ).append( _tableName ).append( " WHERE obid=?" )
			.toString();

	/** The _ find  mpc with cpa statement. */
	private static String _FIND_MPC_WITH_CPA_STATEMENT = new StringBuffer()
			.append( "SELECT mpc.*, binding.action_obid" )
			.append( "   FROM " ).append( _tableName ).append( " mpc, " )
			.append( _subTableName ).append( " binding" )
			.append( " WHERE mpc.obid = binding.mpc_obid" )
			.toString();
	
	/** The _ find  mpc by user statement. */
	private static String _FIND_MPC_BY_USER_STATEMENT = new StringBuffer()
			.append( "SELECT a.*" )
			.append( "   FROM " ).append( _tableName ).append( " a, bf_mxs_mpc_to_wss_user_rel b," )
			.append( "  bf_mxs_wss_user c " )
			.append( " WHERE a.obid = b.mpc_obid and b.wss_user_obid = c.obid " )
			.append( " AND c.username = ?" )
			.toString();
	
	/** The _ find  mpc with like statement. */
	private static String _FIND_MPC_WITH_LIKE_STATEMENT = new StringBuffer().append(
			"SELECT * FROM " ).append( _tableName ).append(" WHERE 1=1 ").toString();	
		
	
	/**
	 * Index 3 of _sqlSet. The correlated subquery reads protocol_address from the leg row with the
	 * same parent_obid and leg_no and part_type 's', and names it endpoint. A constant action_obid
	 * column is selected as well, so rows from this query can be read by the same mapping as index
	 * 0.
	 */
	private static String _FIND_MPC_WITH_PMODE_STATEMENT =
	"SELECT (SELECT protocol_address " +
	"         FROM bf_mxs_p_mode_leg " +
	"        WHERE parent_obid = pmodeleg.parent_obid " +
	"          AND leg_no = pmodeleg.leg_no " +
	"          AND part_type = 's') endpoint, " +
	"       '' action_obid, mpc.* " +
	" FROM bf_mxs_mpc mpc, bf_mxs_p_mode_leg pmodeleg" +
	" WHERE mpc.obid = pmodeleg.mpc_obid ";
	
	
	/** The _sql set. */
	private static String[] _sqlSet = {_FIND_MPC_WITH_CPA_STATEMENT, _FIND_MPC_WITH_LIKE_STATEMENT, _FIND_MPC_BY_USER_STATEMENT, _FIND_MPC_WITH_PMODE_STATEMENT};
	
	/*
	 * (non-Javadoc)
	 * @see
	 * kr.co.zalsatix.mxs.dao.MxsDAO#executeQuery(int,
	 * kr.co.zalsatix.mxs.common.QueryCondition)
	 */
	@Override
	public ArrayList executeQuery( int sqlNo, QueryCondition qc ) throws MxsDAOException	{
		// Valid indexes run from 0 to _sqlSet.length - 1, which is 0..3 here. Any other value
		// fails before a connection is opened.
		if ( sqlNo >= _sqlSet.length || sqlNo < 0 ) {
			throw new MxsDAOException( 1016 );			
		}
		
		ArrayList list = new ArrayList();
				
		// queries 0 and 3 are run here directly; 1 and 2 are delegated to findMpc
		if( sqlNo == 0 || sqlNo == 3 ) {
			DBAgent tx = new DBAgent();
			try {			
				Connection conn = tx.open();	
				PreparedStatement ps = null;
				String sql = _sqlSet[sqlNo];		
				// Queries 0 and 3 already end in a WHERE join condition, so every condition is
				// joined with AND. For example, a single condition on mpc_uri turns query 0 into
				// "... WHERE mpc.obid = binding.mpc_obid AND mpc_uri = ?".
				String WHERE_OR_AND = " AND ";
				
				int nCond = qc.getSize();
				if ( nCond > 0 ) {
					for ( int n = 0; n < nCond; n ++) {					
						// Each field name becomes SQL text as it stands, and only its value is
						// sent as a bind parameter. Condition n gets placeholder n + 1.
						sql = new StringBuffer().append(sql).append(WHERE_OR_AND).append(qc.getField(n)).append(" = ?").toString();
						WHERE_OR_AND = " AND ";
					}
				}
				// The ORDER BY text is appended after all the equality conditions, so it always
				// comes after the WHERE clause.
				if ( qc.hasOrderByClause() ) {
					sql = new StringBuffer().append(sql).append(" ").append( qc.getOrderByClause() ).toString();			
				}
				ps = conn.prepareStatement( sql );
			
				if ( nCond > 0 ) {				
					Object value;
					for ( int n = 0; n < nCond; n ++) {
						value = qc.getValue(n);
						// Only String and Integer values are bound. A value of any other type
						// leaves its placeholder without a binding.
						if ( value instanceof String ) {
							ps.setString(n + 1, (String)value );
						}
						else if ( value instanceof Integer ) {
							ps.setInt(n + 1, ((Integer)value).intValue() );
						}				
					}
				}
				ResultSet rs = ps.executeQuery();			
				MpcVO vo;				
				while ( rs.next() ) {
					// Both query 0 and query 3 return an action_obid column, so this mapping is
					// shared.
					vo = new MpcVO( rs.getString( "obid" ) );
					vo.setCreatedBy( rs.getString( "created_by" ) );
					vo.setCreatedOn( rs.getTimestamp( "created_on" ) );
					vo.setModifiedBy( rs.getString( "modified_by" ) );
					vo.setModifiedOn( rs.getTimestamp( "modified_on" ) );			
					vo.setMpcUri( rs.getString( "mpc_uri" ) );
					vo.setDisplayName( rs.getString( "display_name" ) );
					vo.setIsDefault( rs.getInt( "is_default" ) );
					vo.setDescription( rs.getString( "description" ) );
					vo.setIsActive( rs.getInt( "is_active" ) );
					vo.setIsLocal( rs.getInt( "is_local" ) );
					vo.setPolicy( rs.getInt( "policy" ) );
					vo.setPriority( rs.getInt( "priority" ) );
					vo.setPullInterval( rs.getInt( "pull_interval" ) );
					vo.setUseWssAuth( rs.getInt( "use_wss_auth" ) );
					vo.setActionObid( rs.getString( "action_obid" ) );
					
					// Only query 3 selects an endpoint column, so it is read only for that index.
					if ( sqlNo == 3 ) {
						vo.setEndpoint( rs.getString( "endpoint" ) );
					}
					list.add(vo);
				}				
				// Commit happens after every row has been read and mapped.
				tx.commit();	
				
			} catch ( BfPersistenceException e ) {			
				// Persistence failures from DBAgent and SQL failures both roll back first. They
				// are then rethrown with different codes, and the finally block closes the agent
				// in every case.
				tx.rollback( e );
				throw new MxsDAOException( 1007, e );
			}
			catch ( SQLException e ) {
				e.printStackTrace();
				tx.rollback( e );
				throw new MxsDAOException( 1010, e );
			}
			finally {
				tx.close();
			}			
			return list;
		}
		else if( sqlNo == 1 ) {
			// mpc_name starts as the empty string and the other filters start as null. findMpc
			// treats null and "" the same way, so any filter that is not given adds no condition.
			String mpc_name = "";
			String mpc_uri = null;
			String is_active = null;
			String description = null;
			String is_local = null;
			
			// Every condition field must be one of five names, compared without regard to case;
			// any other name aborts with code 1018. If a field is given twice, the later value
			// wins.
			for ( int n = 0; n < qc.getSize(); n ++) {
				if ( qc.getField(n).equalsIgnoreCase( "mpc_uri" ) ) {
					mpc_uri = qc.getStringValue( n );
				}
				else if ( qc.getField(n).equalsIgnoreCase( "display_name" ) ) {
					mpc_name = qc.getStringValue( n );
				}
				else if ( qc.getField(n).equalsIgnoreCase( "is_active" ) ) {
					// Integer conditions are turned into strings here. findMpc parses them back
					// into Integer objects before binding, so the text is always numeric.
					is_active = String.valueOf( qc.getIntValue( n ) );
				}
				else if ( qc.getField(n).equalsIgnoreCase( "description" ) ) {
					description = qc.getStringValue( n );
				}
				else if ( qc.getField(n).equalsIgnoreCase( "is_local" ) ) {
					is_local = String.valueOf( qc.getIntValue( n ) );
				}
				else
					throw new MxsDAOException( 1018 );
			}
			list = findMpc( mpc_name, mpc_uri, is_active, description,  is_local );		
		}
		else if( sqlNo == 2 ) {
			// With no username condition, the empty string is bound as the username.
			String username = "";
			for ( int n = 0; n < qc.getSize(); n ++) {
				if ( qc.getField(n).equalsIgnoreCase( "username" ) ) {
					username = qc.getStringValue( n );
				}
				else
					throw new MxsDAOException( 1018 );
			}
			list = findMpc(username);
		}
		
		// For index 1 or 2, the list returned is the one built by findMpc.
		return list;
	}
	
	/**
	 * Find mpc.
	 * 
	 * @param mpc_name
	 *            the mpc_name
	 * 
	 * @return the array list
	 * 
	 * @throws MxsDAOException
	 *             the mxs dao exception
	 */
	private ArrayList findMpc( String mpc_name, String mpc_uri,  String is_active, String description,  String is_local) throws MxsDAOException
	{
		DBAgent tx = new DBAgent();
		ArrayList list = new ArrayList();
		try {			
			Connection conn = tx.open();	
			PreparedStatement ps = null;
			// The base query ends in "WHERE 1=1", so every optional filter can be added with AND,
			// whether or not another filter came before it.
			String sql = _FIND_MPC_WITH_LIKE_STATEMENT;		
			
			// Values are added in the same order as their placeholders. For example, mpc_name
			// "inbox" with is_active "1" gives "... WHERE 1=1 AND display_name LIKE '%'|| ? || '%'
			// AND is_active = ?" and the bind list ["inbox", 1].
			ArrayList bindValList = new ArrayList();		
						
			if ( mpc_name != null && !mpc_name.equals("") ) {		
				// The bound value is joined between two '%' signs inside the SQL, so a row matches
				// if the column contains the value anywhere.
				sql = new StringBuffer().append(sql).append("  AND display_name LIKE '%'|| ? || '%' ").toString();
				bindValList.add( mpc_name );			
			}
			
			if ( mpc_uri != null && ! mpc_uri.equals("") ) {
				sql = new StringBuffer().append(sql).append("  AND mpc_uri LIKE '%'|| ? || '%' ").toString();
				bindValList.add( mpc_uri );				
			}
			
			if ( description != null && !description.equals("") ) {
				sql = new StringBuffer().append(sql).append("  AND description LIKE '%'|| ? || '%' ").toString();
				bindValList.add( description );				
			}		
			
			if ( is_active != null && !is_active.equals("") ) {
				sql = new StringBuffer().append(sql).append("  AND is_active = ? ").toString();
				// Integer parsing throws an unchecked NumberFormatException for non-numeric text.
				// Neither catch block below handles it, but the finally block still closes the
				// agent.
				bindValList.add( new Integer(is_active) );				
			}
			
			if ( is_local != null && !is_local.equals("") ) {
				sql = new StringBuffer().append(sql).append("  AND is_local = ? ").toString();
				bindValList.add( new Integer( is_local) );				
			}
			
			ps = conn.prepareStatement( sql );
			
			Object value = null;
			// JDBC parameters are numbered from 1, so list entry i fills placeholder i + 1.
			for ( int i = 0; i < bindValList.size(); i ++ ) {
				value = bindValList.get(i);

				if ( value instanceof String ) {					
					ps.setString( i + 1, (String)value );
				}
				else if ( value instanceof Integer ) {					
					ps.setInt( i + 1, ((Integer)value).intValue() );
				}
			}
			
			ResultSet rs = ps.executeQuery();			
			MpcVO vo;				
			// This mapping does not read action_obid, so that field keeps whatever MpcVO sets by
			// default.
			while ( rs.next() ) {
				vo = new MpcVO( rs.getString( "obid" ) );
				vo.setCreatedBy( rs.getString( "created_by" ) );
				vo.setCreatedOn( rs.getTimestamp( "created_on" ) );
				vo.setModifiedBy( rs.getString( "modified_by" ) );
				vo.setModifiedOn( rs.getTimestamp( "modified_on" ) );			
				vo.setMpcUri( rs.getString( "mpc_uri" ) );
				vo.setDisplayName( rs.getString( "display_name" ) );
				vo.setIsDefault( rs.getInt( "is_default" ) );
				vo.setDescription( rs.getString( "description" ) );
				vo.setIsActive( rs.getInt( "is_active" ) );
				vo.setIsLocal( rs.getInt( "is_local" ) );
				vo.setPolicy( rs.getInt( "policy" ) );
				vo.setPriority( rs.getInt( "priority" ) );
				vo.setPullInterval( rs.getInt( "pull_interval" ) );
				vo.setUseWssAuth( rs.getInt( "use_wss_auth" ) );
				list.add(vo);
			}				
						
			// This is a read-only query. The commit only ends the transaction that DBAgent opened.
			tx.commit();	
			
		} catch ( BfPersistenceException e ) {			
			tx.rollback( e );
			throw new MxsDAOException( 1007, e );
		}
		catch ( SQLException e ) {
			tx.rollback( e );
			throw new MxsDAOException( 1010, e );
		}
		finally {
			tx.close();
		}
		return list;		
	}

	/*
	 * (non-Javadoc)
	 * @see
	 * kr.co.zalsatix.mxs.dao.MxsDAO#deleteObject(kr.co.zalsatix.mxs.common.
	 * MxsObject)
	 */
	@Override
	public boolean deleteObject( MxsObject obj ) throws MxsDAOException {
		// Objects that are not MpcVO are refused with code 1005 before any connection is opened.
		if ( ! (obj instanceof MpcVO) ) {
			throw new MxsDAOException( 1005 );
		}
		MpcVO vo = (MpcVO)obj;		
		
		DBAgent tx = new DBAgent();
		try {			
			Connection conn = tx.open();
			PreparedStatement ps = null;
			
			ps = conn.prepareStatement( _DELETE_MPC_STATEMENT );
			// Rows are deleted by obid alone.
			ps.setString( 1, vo.getObid() );
			// The update count is not checked, so the method returns true even when no row had
			// that obid.
			ps.executeUpdate();
			tx.commit();			
		} catch ( BfPersistenceException e ) {
			tx.rollback( e );
			throw new MxsDAOException( 1009, e );
		}
		catch ( SQLException e ) {
			tx.rollback( e );
			throw new MxsDAOException( 1010, e );
		}
		finally {
			tx.close();
		}			
		return true;
	}
	
	/**
	 * Joins bf_mxs_mpc through bf_mxs_mpc_to_wss_user_rel to bf_mxs_wss_user on an exact username
	 * match. Only the MPC columns are selected, and every matching row becomes one MpcVO.
	 */
	public ArrayList findMpc(String username) throws MxsDAOException {
		DBAgent tx = new DBAgent(); 
		ArrayList list = new ArrayList();
		try {			
			Connection conn = tx.open();
			PreparedStatement ps = null;
			String sql = _FIND_MPC_BY_USER_STATEMENT;			
			ps = conn.prepareStatement( sql );			
			// Only one placeholder exists, so the username is bound as parameter 1.
			ps.setString(1, username);					
			ResultSet rs = ps.executeQuery();	
			
			MpcVO vo;				
			while ( rs.next() ) {
				vo = new MpcVO( rs.getString( "obid" ) );
				vo.setCreatedBy( rs.getString( "created_by" ) );
				vo.setCreatedOn( rs.getTimestamp( "created_on" ) );
				vo.setModifiedBy( rs.getString( "modified_by" ) );
				vo.setModifiedOn( rs.getTimestamp( "modified_on" ) );			
				vo.setMpcUri( rs.getString( "mpc_uri" ) );
				vo.setDisplayName( rs.getString( "display_name" ) );
				vo.setIsDefault( rs.getInt( "is_default" ) );
				vo.setDescription( rs.getString( "description" ) );
				vo.setIsActive( rs.getInt( "is_active" ) );
				vo.setIsLocal( rs.getInt( "is_local" ) );
				vo.setPolicy( rs.getInt( "policy" ) );
				vo.setPriority( rs.getInt( "priority" ) );
				vo.setPullInterval( rs.getInt( "pull_interval" ) );
				vo.setUseWssAuth( rs.getInt( "use_wss_auth" ) );
				list.add(vo);
			}				
			
			tx.commit();		
			
		} catch ( BfPersistenceException e ) {			
			tx.rollback( e );
			throw new MxsDAOException( 1007, e );
		} catch ( SQLException se) {
			tx.rollback( se );
			throw new MxsDAOException( 1010, se );
		} finally {
			tx.close();
		}
		return list;		
	}

	/**
	 * Wraps the connection-taking overload in its own transaction. A MpcVO is returned, or null
	 * when no row matches.
	 */
	public MxsObject findObject( QueryCondition qc ) throws MxsDAOException {
		DBAgent tx = new DBAgent();
		MxsObject vo = null;
		try {			
			Connection conn = tx.open();
			vo = findObject( qc, conn );
			
			tx.commit();			
		} catch ( BfPersistenceException e ) {
			tx.rollback( e );
			throw new MxsDAOException( 1007, e );
		}
		catch ( MxsDAOException e ) {
			tx.rollback( e );
			throw e;
		}
		finally {
			tx.close();
		}
		return vo;
	}
	
	/*
	 * (non-Javadoc)
	 * @see
	 * kr.co.zalsatix.mxs.dao.MxsDAO#findObject(kr.co.zalsatix.mxs.common.
	 * QueryCondition, java.sql.Connection)
	 */
	@Override
	public MxsObject findObject( QueryCondition qc, Connection conn ) throws MxsDAOException
	{
		MxsObject ri = null;
		MpcVO vo = null;
		try {
			PreparedStatement ps = null;
			String sql = _FIND_MPC_STATEMENT;		
			// _FIND_MPC_STATEMENT has no WHERE clause, so the first condition gets " WHERE " and
			// each later one gets " AND ". For example, an equality on obid plus a LIKE on
			// display_name gives "SELECT * FROM bf_mxs_mpc WHERE obid = ? AND display_name LIKE
			// '%'|| ? || '%' ".
			String WHERE_OR_AND = " WHERE ";
			
			int nCond = qc.getSize();
			if ( nCond > 0 ) {
				for ( int n = 0; n < nCond; n ++) {					
					sql = new StringBuffer().append(sql).append(WHERE_OR_AND).append(qc.getField(n)).append(" = ?").toString();
					WHERE_OR_AND = " AND ";
				}
			}
			
			// LIKE conditions are always placed after all the equality conditions. The binding
			// loops below depend on this order.
			int likeNCond = qc.getLikeSize();
			if ( likeNCond > 0 ) {
				for ( int n = 0; n < likeNCond; n ++) {					
					sql = new StringBuffer().append(sql).append(WHERE_OR_AND).append(qc.getLikeField(n)).append(" LIKE '%'|| ? || '%' ").toString();				
					WHERE_OR_AND = " AND ";
				}
			}
			// The IN clause is added as raw SQL with no placeholders. If it is the only condition,
			// it follows " WHERE ".
			if ( qc.hasInClause() ) {
				sql = new StringBuffer().append(sql).append(WHERE_OR_AND).append(qc.getInClause()).toString();
			}		
			// The ORDER BY text is added last, after the IN clause.
			if ( qc.hasOrderByClause() ) {
				sql = new StringBuffer().append(sql).append(" ").append( qc.getOrderByClause() ).toString();			
			}
			ps = conn.prepareStatement( sql );
			
			// bound is shared by both loops, so the first LIKE value goes to placeholder nCond +
			// 1. It is counted up even when a value is not bound, which keeps later values at the
			// right index.
			int bound = 0;
			if ( nCond > 0 ) {				
				Object value;
				for ( int n = 0; n < nCond; n ++) {
					value = qc.getValue(n);
					if ( value instanceof String ) {
						ps.setString(bound + 1, (String)value );
					}
					else if ( value instanceof Integer ) {
						ps.setInt(bound + 1, ((Integer)value).intValue() );
					}
					bound ++;
				}
			}			
			if ( likeNCond > 0 ) {				
				String value;
				for ( int n = 0; n < likeNCond; n ++) {
					value = qc.getLikeValue(n);
					// value is already typed as String, so this check only skips a null value.
					if ( value instanceof String ) {
						ps.setString(bound + 1, value);
					}					
					bound ++;
				}
			}			
			ResultSet rs = ps.executeQuery();			
				
			// Only the first row is mapped and any later rows are ignored. If no row exists, vo
			// stays null and null is returned.
			if ( rs.next() ) {
				vo = new MpcVO( rs.getString( "obid" ) );
				vo.setCreatedBy( rs.getString( "created_by" ) );
				vo.setCreatedOn( rs.getTimestamp( "created_on" ) );
				vo.setModifiedBy( rs.getString( "modified_by" ) );
				vo.setModifiedOn( rs.getTimestamp( "modified_on" ) );			
				vo.setMpcUri( rs.getString( "mpc_uri" ) );
				vo.setDisplayName( rs.getString( "display_name" ) );
				vo.setIsDefault( rs.getInt( "is_default" ) );
				vo.setDescription( rs.getString( "description" ) );
				vo.setIsActive( rs.getInt( "is_active" ) );
				vo.setIsLocal( rs.getInt( "is_local" ) );
				vo.setPolicy( rs.getInt( "policy" ) );
				vo.setPriority( rs.getInt( "priority" ) );
				vo.setPullInterval( rs.getInt( "pull_interval" ) );
				vo.setUseWssAuth( rs.getInt( "use_wss_auth" ) );
			}
			// The statement is closed here, but the connection is not. Commit and rollback are
			// left to whoever supplied conn.
			ps.close();			
			ri = vo;
		}
		catch ( SQLException e ) {
			// No rollback happens here. An SQL failure is wrapped with code 1010 for the caller to
			// handle, for example by the rollback in findObject(QueryCondition).
			throw new MxsDAOException( 1010, e );
		}
		finally {			
		}
		return ri;
	}
	

	/*
	 * (non-Javadoc)
	 * @see
	 * kr.co.zalsatix.mxs.dao.MxsDAO#findObjects(kr.co.zalsatix.mxs.common.
	 * QueryCondition)
	 */
	@Override
	public ArrayList findObjects( QueryCondition qc ) throws MxsDAOException {
		// Builds the same SQL as findObject(QueryCondition, Connection), with equality conditions,
		// then LIKE conditions, then the IN clause, then ORDER BY. Unlike findObject, it runs in
		// its own transaction and maps every row, not just the first.
		DBAgent tx = new DBAgent();
		ArrayList list = new ArrayList();
		try {
			Connection conn = tx.open();
			PreparedStatement ps = null;
			String sql = _FIND_MPC_STATEMENT;		
			String WHERE_OR_AND = " WHERE ";
			
			int nCond = qc.getSize();
			if ( nCond > 0 ) {
				for ( int n = 0; n < nCond; n ++) {					
					sql = new StringBuffer().append(sql).append(WHERE_OR_AND).append(qc.getField(n)).append(" = ?").toString();
					WHERE_OR_AND = " AND ";
				}
			}
			int likeNCond = qc.getLikeSize();
			if ( likeNCond > 0 ) {
				for ( int n = 0; n < likeNCond; n ++) {					
					sql = new StringBuffer().append(sql).append(WHERE_OR_AND).append(qc.getLikeField(n)).append(" LIKE '%'|| ? || '%' ").toString();				
					WHERE_OR_AND = " AND ";
				}
			}		
			if ( qc.hasInClause() ) {
				sql = new StringBuffer().append(sql).append(WHERE_OR_AND).append(qc.getInClause()).toString();
			}		
			if ( qc.hasOrderByClause() ) {
				sql = new StringBuffer().append(sql).append(" ").append( qc.getOrderByClause() ).toString();			
			}
			ps = conn.prepareStatement( sql );
			
			// Placeholder numbering is shared across both loops, the same as in findObject.
			// Equality values take 1..nCond and LIKE values follow them.
			int bound = 0;			
			if ( nCond > 0 ) {				
				Object value;
				for ( int n = 0; n < nCond; n ++) {
					value = qc.getValue(n);
					if ( value instanceof String ) {
						ps.setString(bound + 1, (String)value );
					}
					else if ( value instanceof Integer ) {
						ps.setInt(bound + 1, ((Integer)value).intValue() );
					}
					bound ++;
				}
			}			
			if ( likeNCond > 0 ) {				
				String value;
				for ( int n = 0; n < likeNCond; n ++) {
					value = qc.getLikeValue(n);
					if ( value instanceof String ) {
						ps.setString(bound + 1, value);
					}					
					bound ++;
				}
			}			
			ResultSet rs = ps.executeQuery();			
			MpcVO vo;				
			while ( rs.next() ) {
				vo = new MpcVO( rs.getString( "obid" ) );
				vo.setCreatedBy( rs.getString( "created_by" ) );
				vo.setCreatedOn( rs.getTimestamp( "created_on" ) );
				vo.setModifiedBy( rs.getString( "modified_by" ) );
				vo.setModifiedOn( rs.getTimestamp( "modified_on" ) );			
				vo.setMpcUri( rs.getString( "mpc_uri" ) );
				vo.setDisplayName( rs.getString( "display_name" ) );
				vo.setIsDefault( rs.getInt( "is_default" ) );
				vo.setDescription( rs.getString( "description" ) );
				vo.setIsActive( rs.getInt( "is_active" ) );
				vo.setIsLocal( rs.getInt( "is_local" ) );
				vo.setPolicy( rs.getInt( "policy" ) );
				vo.setPriority( rs.getInt( "priority" ) );
				vo.setPullInterval( rs.getInt( "pull_interval" ) );
				vo.setUseWssAuth( rs.getInt( "use_wss_auth" ) );
				list.add( vo );
			}
			
			// An empty result gives an empty list, not null.
			tx.commit();
		} catch ( BfPersistenceException e ) {
			tx.rollback( e );
			throw new MxsDAOException( 1007, e );
		}
		catch ( SQLException e ) {
			tx.rollback( e );
			throw new MxsDAOException( 1010, e );
		}	
		finally {
			tx.close();
		}
		return list;
	}
	
	/*
	 * (non-Javadoc)
	 * @see
	 * kr.co.zalsatix.mxs.dao.MxsDAO#insertObject(kr.co.zalsatix.mxs.common.
	 * MxsObject)
	 */
	@Override
	public boolean insertObject( MxsObject obj ) throws MxsDAOException {
		// The type check is repeated here, so a wrong type fails before a connection is opened.
		if ( ! (obj instanceof MpcVO) ) {
			throw new MxsDAOException( 1005 );
		}		
		DBAgent tx = new DBAgent();
		try {
			Connection conn = tx.open();					
			// The connection-taking overload does the insert. This wrapper only commits, or rolls
			// back and rethrows if it fails.
			insertObject( obj, conn );
						
			tx.commit();			
						
		} catch ( BfPersistenceException e ) {
			tx.rollback( e );
			throw new MxsDAOException( 1006, e );
		}
		catch ( MxsDAOException e ) {
			tx.rollback( e );
			throw e;
		}	
		finally {
			tx.close();
		}
		return true;
	}
	
	/*
	 * (non-Javadoc)
	 * @see
	 * kr.co.zalsatix.mxs.dao.MxsDAO#insertObject(kr.co.zalsatix.mxs.common.
	 * MxsObject, java.sql.Connection)
	 */
	@Override
	public boolean insertObject( MxsObject obj, Connection conn ) throws MxsDAOException
	{
		// Can be called on a shared connection as part of a larger transaction, because this
		// overload neither commits nor closes the connection.
		if ( ! (obj instanceof MpcVO) ) {
			throw new MxsDAOException( 1005 );
		}
		try {
			PreparedStatement ps = null;			
				ps = conn.prepareStatement( _INSERT_MPC_STATEMENT );
				MpcVO vo = (MpcVO)obj;			
				// Parameter order must match the column list in _INSERT_MPC_STATEMENT: obid,
				// created_by, mpc_uri, display_name, is_default, description, is_active, is_local,
				// policy, priority, pull_interval, use_wss_auth. No values are bound for
				// created_on or the modified columns.
				ps.setString( 1, vo.getObid() );							
				ps.setString( 2, vo.getCreatedBy() );				
				ps.setString( 3, vo.getMpcUri() );				
				ps.setString( 4, vo.getDisplayName() );				
				ps.setInt( 5, vo.getIsDefault() );
				ps.setString( 6, vo.getDescription() );
				ps.setInt( 7, vo.getIsActive() );				
				ps.setInt( 8, vo.getIsLocal() );				
				ps.setInt( 9, vo.getPolicy() );				
				ps.setInt( 10, vo.getPriority() );				
				ps.setInt( 11, vo.getPullInterval() );				
				ps.setInt( 12, vo.getUseWssAuth() );
								
				ps.executeUpdate();
				ps.close();			
		}
		catch ( Exception e ) {					
			// Every exception, not only SQLException, is wrapped with code 1010. The caller is
			// responsible for any rollback.
			throw new MxsDAOException( 1010, e );
		}
		finally {			
		}
		return true;
	}
	

	/*
	 * (non-Javadoc)
	 * @see
	 * kr.co.zalsatix.mxs.dao.MxsDAO#updateObject(kr.co.zalsatix.mxs.common.
	 * MxsObject)
	 */
	@Override
	public boolean updateObject( MxsObject obj ) throws MxsDAOException {
		if ( ! (obj instanceof MpcVO) ) {
			throw new MxsDAOException( 1005 );
		}
		MpcVO vo = (MpcVO)obj;		
		
		DBAgent tx = new DBAgent();
		try {			
			Connection conn = tx.open();
			PreparedStatement ps = null;
			
			// modified_on is set by SYSTIMESTAMP inside the SQL, so it takes no parameter. That is
			// why obid ends up as parameter 12, for the WHERE clause.
			ps = conn.prepareStatement( _UPDATE_MPC_STATEMENT );
			
			ps.setString( 1, vo.getModifiedBy() );
			ps.setString( 2, vo.getMpcUri() );
			ps.setString( 3, vo.getDisplayName() );		
			ps.setInt( 4, vo.getIsDefault() );		
			ps.setString( 5, vo.getDescription() );		
			ps.setInt( 6, vo.getIsActive() );		
			ps.setInt( 7, vo.getIsLocal() );		
			ps.setInt( 8, vo.getPolicy() );		
			ps.setInt( 9, vo.getPriority() );		
			ps.setInt( 10, vo.getPullInterval() );		
			ps.setInt( 11, vo.getUseWssAuth() );
			ps.setString( 12, vo.getObid() );
			
			// As with delete, the update count is ignored, so true is returned even when no row
			// had the given obid.
			ps.executeUpdate();
			tx.commit();
		} catch ( BfPersistenceException e ) {
			tx.rollback( e );
			throw new MxsDAOException( 1008, e );
		}
		catch ( SQLException e ) {
			tx.rollback( e );
			throw new MxsDAOException( 1010, e );
		}
		finally {
			tx.close();
		}		
		return true;
	}

	/*
	 * (non-Javadoc)
	 * @see
	 * kr.co.zalsatix.mxs.dao.MxsDAO#updateObject(java.lang.String,
	 * java.lang.String, java.lang.Object)
	 */
	@Override
	public boolean updateObject( String obid, String field, Object value ) throws MxsDAOException {
		// Single-field updates are passed to the superclass along with this DAO's table name,
		// bf_mxs_mpc.
		return super.updateObject(_tableName, obid, field, value);
	}
	

}
