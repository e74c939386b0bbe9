/*
 * Reads and writes bf_mxs_mpc rows as MpcVO objects over JDBC, with extra read paths that join MPC
 * rows to binding, P-Mode leg and user tables. The operations that open their own DBAgent follow
 * one pattern: open, run one statement, commit on success, roll back and wrap the error as
 * MxsDAOException on failure, and close in finally. The overloads that take a Connection only run
 * the statement and leave commit, rollback and close to the caller; findObject(qc) and
 * insertObject(obj) reuse them this way. Queries are built by appending field names from a
 * QueryCondition to fixed statement strings and then binding the values in the same order.
 * executeQuery picks one of four read paths by index.
 */
package kr.co.zalsatix.mxs.ebms3.dao.derby;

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
 * MPC Data Access Object Class based on Derby DB
 */
public class MpcDerbyDAO extends MxsDAO
{
    /**
     * Declared before the statement strings because static initializers run in textual order. A
     * statement built above this field would read it while it is still null and embed the text
     * "null" as the table name.
     */
    private static String _tableName = "bf_mxs_mpc";
    /**
     * Joined to MPC rows by mpc_obid in the index-0 query of _sqlSet; its action_obid column ends
     * up on the VO.
     */
    private static String _subTableName = "bf_mxs_mpc_binding";

    /**
     * The twelve placeholders are bound by position in insertObject(obj, conn) in exactly this
     * column order. created_on and the modified_* columns are not listed, so the VO's values for
     * them are not written by an insert.
     */
    public static String _INSERT_MPC_STATEMENT = new StringBuffer( )
        .append( "INSERT INTO " )
        .append( _tableName )
        .append( " (obid, created_by, mpc_uri, display_name, is_default, " )
        .append( "  description, is_active, is_local, policy, priority, " )
        .append( "  pull_interval, use_wss_auth)" )
        .append( " VALUES (?, ?, ?, ?, ?, " )
        .append( "         ?, ?, ?, ?, ?," )
        .append( "         ?, ?)" )
        .toString( );

    /**
     * Has no WHERE clause, so findObject and findObjects can start their first appended condition
     * with " WHERE " and switch to " AND " after it.
     */
    public static String _FIND_MPC_STATEMENT = new StringBuffer( )
        .append( "SELECT * FROM " )
        .append( _tableName )
        .toString( );

    /**
     * modified_on is taken from the database clock rather than from the VO, and the created_*
     * columns are left untouched. obid is the twelfth and last placeholder, bound after the eleven
     * SET values.
     */
    public static String _UPDATE_MPC_STATEMENT = new StringBuffer( )
        .append( "UPDATE " ).append( _tableName )
        .append( "   SET modified_by=?, modified_on = CURRENT_TIMESTAMP, mpc_uri=?, display_name=?, is_default=?, " )
        .append( "       description=?, is_active=?, is_local=?, policy=?, priority=?, " )
        .append( "       pull_interval=?, use_wss_auth=?" )
        .append( " WHERE obid=?" )
        .toString( );

    public static String _DELETE_MPC_STATEMENT = new StringBuffer( )
        .append( "DELETE FROM " )
        .append( _tableName )
        .append( " WHERE obid=?" )
        .toString( );
        
    /**
     * Inner join, so an MPC with no binding row is absent from the result and an MPC with several
     * binding rows appears once per binding row. It ends in a WHERE, so executeQuery adds its
     * conditions with AND.
     */
    private static String _FIND_MPC_WITH_CPA_STATEMENT = new StringBuffer( )
        .append( "SELECT mpc.*, binding.action_obid " )
        .append( "  FROM " ).append( _tableName ).append( " mpc, " )
        .append( _subTableName ).append( " binding" )
        .append( " WHERE mpc.obid = binding.mpc_obid" )
        .toString( );

    /**
     * Three-table join from MPC through the relation table to users; the only placeholder is the
     * username, which findMpc(username) binds.
     */
    private static String _FIND_MPC_BY_USER_STATEMENT =
                    new StringBuffer()
                        .append( "SELECT a.* " )
                        .append( "  FROM " ).append(_tableName).append( " a, bf_mxs_mpc_to_wss_user_rel b," )
                        .append( " " ).append( " bf_mxs_wss_user c " )
                        .append( " WHERE a.obid = b.mpc_obid and b.wss_user_obid = c.obid " )
                        .append( " AND c.username = ?" )
                        .toString();
    
    /**
     * WHERE 1=1 is always true and lets findMpc prefix every optional filter with AND, whichever
     * filters are present.
     */
    private static String _FIND_MPC_WITH_LIKE_STATEMENT = new StringBuffer( )
        .append( "SELECT * FROM " )
        .append( _tableName )
        .append( " WHERE 1=1 " )
        .toString( );
        
    
	/**
	 * The correlated subquery takes, for each MPC's leg row, the protocol_address of the leg with
	 * the same parent_obid and leg_no and part_type 's', and names it endpoint. The constant ''
	 * action_obid gives this result the same shape as the index-0 query, so executeQuery maps both
	 * in one loop.
	 */
	private static String _FIND_MPC_WITH_PMODE_STATEMENT =
					"SELECT (SELECT protocol_address " +
	                "         FROM bf_mxs_p_mode_leg " +
	                "        WHERE parent_obid = pmodeleg.parent_obid " +
	                "          AND leg_no = pmodeleg.leg_no " +
	                "          AND part_type = 's') endpoint," +
	                "       '' action_obid, mpc.* " +
					" FROM bf_mxs_mpc mpc, bf_mxs_p_mode_leg pmodeleg" +
					" WHERE mpc.obid = pmodeleg.mpc_obid ";

    /**
     * An entry's position here is the no argument of executeQuery, which branches on the literal
     * indexes 0 to 3; reordering entries changes which branch handles which statement. Only
     * indexes 0 and 3 run the stored text directly. Indexes 1 and 2 are routed to the findMpc
     * overloads, which read the constants themselves.
     */
    private static String[] _sqlSet =
                    {
                        _FIND_MPC_WITH_CPA_STATEMENT,
                        _FIND_MPC_WITH_LIKE_STATEMENT,
                        _FIND_MPC_BY_USER_STATEMENT,
                        _FIND_MPC_WITH_PMODE_STATEMENT
                    };


    /**
     * Constructor
     */
    public MpcDerbyDAO()
    {
    }


	/**
	* <pre>
	* DAO(TxRF) 내부인터페이스에 대한 실제구현부분한다.</pre>
	* @param	no 실행을 요하는 execute메소드 구분ID
	* @param	cq 검색조건문(WHERE)
	* @return	ArrayList
	*/
	public ArrayList executeQuery( int no, QueryCondition cq ) throws MxsDAOException
	{
		// Rejects any index outside 0..3 with 1016 before a connection is opened.
		if( no >= _sqlSet.length || no < 0 )
			throw new MxsDAOException( 1016 );

		// Stays empty when no row matches. Branches 1 and 2 replace it with the list that findMpc
		// builds.
		ArrayList list = new ArrayList( );

        // Indexes 0 and 3 share this path because both statements already end in a WHERE clause
        // and both return action_obid. endpoint is read only for 3.
        if ( no == 0 || no == 3 )           // CPA / P-Mode based execute
        {
		    DBAgent tx = new DBAgent();
            Connection conn = null;

		    try
		    {
			    conn = tx.open();
			    java.sql.PreparedStatement ps = null;
                String sql = _sqlSet[no];
                // Starts as AND, not WHERE, because both base statements already contain a WHERE.
                // Example: conditions x=5 and y="a" append " AND x = ? AND y = ?", and the bind
                // loop below sets parameter 1 to 5 with setInt and parameter 2 to "a" with
                // setString.
                String WHERE_OR_AND = " AND ";
                int n, nCond = cq.getSize( );

                if( nCond > 0 )
                {
                    for( n = 0; n < nCond; n++ )
                    {
                        sql = new StringBuffer( )
                                .append( sql )
                                .append( WHERE_OR_AND )
                                .append( cq.getField( n ) )
                                .append( " = ?" )
                                .toString( );

                        WHERE_OR_AND = " AND ";
                    }
                }
                // The order-by text is appended as is after the equality conditions, so it must be
                // valid SQL on its own.
                if( cq.hasOrderByClause( ) )
                    sql = new StringBuffer( ).append( sql ).append( " " ).append( cq.getOrderByClause( ) ).toString( );

                ps = conn.prepareStatement( sql );

                // Parameter n+1 matches the n-th appended placeholder because both loops walk the
                // conditions in the same order. A value that is neither String nor Integer is not
                // bound by this loop.
                if( nCond > 0 )
                {
                    for( n = 0; n < nCond; n++ )
                    {
                        Object value = cq.getValue( n );

                        if( value instanceof String )
                            ps.setString( n+1, (String) value );
                        else if( value instanceof Integer )
                            ps.setInt( n+1, ( (Integer) value ).intValue( ) );
                    }
                }

				ResultSet rs = ps.executeQuery( );

				while ( rs.next( ) )
				{
		        	// rs.getInt returns 0 for a SQL NULL, so a missing flag or number reads as 0
		        	// on the VO.
		        	MpcVO vo = new MpcVO( rs.getString( "obid" ) );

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

				    // Present in both statements: it comes from the binding table for index 0 and
				    // is the constant empty string for index 3.
				    vo.setActionObid( rs.getString( "action_obid" ) );
                    if(no == 3)
                    	vo.setEndpoint( rs.getString( "endpoint" ) );
				    
					list.add( vo );
				}
				// Reached only when every row has been mapped. Any failure goes to a catch that
				// rolls back and rethrows: 1007 for persistence errors, 1010 for SQL errors.
				tx.commit( );
			}
		    catch ( BfPersistenceException pe )
		    {
			    tx.rollback( pe );
			    throw new MxsDAOException( 1007, pe );
            }
            catch ( SQLException sqle )
            {
                sqle.printStackTrace( );
                tx.rollback( sqle );
                throw new MxsDAOException( 1010, sqle );
            }
		    finally
		    {
		        // Runs on both success and failure, so the agent is closed before the result or
		        // the exception leaves the method.
		        tx.close( );
		    }

        }
		else if( no == 1 )			// Like-based query
        {
        	// mpc_name starts as "" rather than null, but findMpc treats both the same way, so an
        	// absent display_name condition adds no filter.
        	String mpc_name = "", mpc_uri = null;
        	String is_active = null, description = null, is_local = null;

			// Field names are matched without regard to case, and a repeated field keeps its last
			// value. Any field other than the five known ones aborts with 1018 before a connection
			// is opened. is_active and is_local are read as ints and turned into strings here, so
			// the Integer parse in findMpc always sees digits on this path.
			for ( int n = 0; n < cq.getSize( ); n++ )
            {
				if( ( cq.getField( n ) ).equalsIgnoreCase( "mpc_uri" ) )
                    mpc_uri = cq.getStringValue( n );
                else if( ( cq.getField( n ) ).equalsIgnoreCase( "display_name" ) )
                    mpc_name = cq.getStringValue( n );
                else if( ( cq.getField( n ) ).equalsIgnoreCase( "is_active" ) )
                    is_active = String.valueOf( cq.getIntValue( n ) );
                else if( ( cq.getField( n ) ).equalsIgnoreCase( "description" ) )
                    description = cq.getStringValue( n );
                else if( ( cq.getField( n ) ).equalsIgnoreCase( "is_local" ) )
                    is_local = String.valueOf( cq.getIntValue( n ) );
                else
				    throw new MxsDAOException( 1018 );
            }
			list = findMpc( mpc_name, mpc_uri, is_active, description, is_local );
        }
        else if( no == 2 )
        {
            // Defaults to the empty string, so a call with no conditions still runs the user query
            // and binds '' as the username.
            String username = "";

            // Only username is accepted; any other field raises 1018.
            for( int n = 0; n < cq.getSize(); n++ )
            {
                if( ( cq.getField( n ) ).equalsIgnoreCase( "username" ) )
                {
                    username = cq.getStringValue( n );
                }
                else
                    throw new MxsDAOException( 1018 );
            }

            list = findMpc( username );
        }
		return list;
	}


	/**
	 * MPC VO 객체를 데이트베이스에서 검색하여 LIST형태로 반환한다
	 * @param mpc_name 검색하고자 하는 MPC 정의명(패턴매칭,null이면무시)
	 * @param mpc_uri 검색하고자 하는 MPC URI (패턴매칭,null이면무시)
	 * @param is_active 활성화 여부 (기본값 null)
	 * @param description 검색하고자 하는 MPC Description (패턴매칭,null이면무시)
	 * @param is_local 로컬 여부 (null이면무시)
	 * @return ArrayList
	 * @exception MxsDAOException
	 */
	private ArrayList findMpc( String mpc_name, String mpc_uri, String is_active, String description, String is_local ) throws MxsDAOException
	{
		DBAgent tx = new DBAgent( );
		Connection conn = null;
	    ArrayList list = new ArrayList( );

		try
		{
			conn = tx.open( );
			
			java.sql.PreparedStatement ps = null;
			String sql = _FIND_MPC_WITH_LIKE_STATEMENT;
			// Each non-null, non-empty argument appends one AND filter and pushes its value onto
			// bindValList in the same order, so placeholder i+1 receives element i. Example:
			// mpc_name "ab" and is_active "1" produce "... WHERE 1=1 AND display_name LIKE '%'|| ?
			// || '%' AND is_active = ?", with "ab" as parameter 1 and Integer 1 as parameter 2.
			ArrayList bindValList = new ArrayList();
			if( mpc_name != null && !mpc_name.equals("") )
            {
				// The bound text is concatenated between two % wildcards inside the SQL, so it
				// matches as a substring: "ab" matches "xaby". Any % or _ in the value still act
				// as LIKE wildcards.
				sql = new StringBuffer( )
                            .append( sql )
                            .append( "  AND display_name LIKE '%'|| ? || '%' " )
                            .toString( );

                bindValList.add(mpc_name);
            }
			if( mpc_uri != null && !mpc_uri.equals("") )
            {
				sql = new StringBuffer( )
                            .append( sql )
                            .append( "  AND mpc_uri LIKE '%'|| ? || '%' " )
                            .toString( );

                bindValList.add(mpc_uri);
            }
			if( description != null && !description.equals("") )
            {
				sql = new StringBuffer( )
                            .append( sql )
                            .append( "  AND description LIKE '%'|| ? || '%' " )
                            .toString( );

                bindValList.add(description);
            }
			if( is_active != null && !is_active.equals("") )
            {
				sql = new StringBuffer( )
                            .append( sql )
                            .append( "  AND is_active = ? " )
                            .toString( );

                // Stored as an Integer rather than a String so the binding loop uses setInt for
                // it.
                bindValList.add(new Integer(is_active));
            }
			if( is_local != null && !is_local.equals("") )
            {
				sql = new StringBuffer( )
                            .append( sql )
                            .append( "  AND is_local = ? " )
                            .toString( );

                bindValList.add(new Integer(is_local));
            }
		
			ps = conn.prepareStatement( sql );

            Object value = null;
			for( int i=0; i<bindValList.size(); i++ )
			{
                value = bindValList.get(i);
                if( value instanceof String )
                    ps.setString( i+1, (String) value );
                else if( value instanceof Integer )
                    ps.setInt( i+1, ( (Integer) value ).intValue( ) );
			}
            
			ResultSet rs = ps.executeQuery( );

			// Unlike executeQuery, this mapping reads no action_obid or endpoint, because the base
			// statement selects only bf_mxs_mpc columns.
			while ( rs.next( ) )
			{
		        MpcVO vo = new MpcVO( rs.getString( "obid" ) );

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
            tx.commit( );
		}
		catch ( BfPersistenceException pe )
		{
			tx.rollback( pe );
			throw new MxsDAOException( 1007, pe );
		}
        catch( SQLException sqle )
        {
            tx.rollback( sqle );
            throw new MxsDAOException( 1010, sqle );
        }
		finally
		{
			tx.close( );
		}
		return list;
	}


	/**
	 * MPC VO 객체를 데이트베이스에서 삭제한다.
	 *
	 * @param obj
	 * @return boolean
	 * @exception MxsDAOException
	 */
	public boolean deleteObject( MxsObject obj ) throws MxsDAOException
	{
        // Anything that is not an MpcVO, including null, fails with 1005 before a connection is
        // opened.
        if( !( obj instanceof MpcVO ) )
            throw new MxsDAOException( 1005 );

        MpcVO vo = (MpcVO) obj;
		DBAgent tx = new DBAgent( );
		Connection conn = null;

		try
		{
			conn = tx.open( );
			java.sql.PreparedStatement ps = null;

			ps = conn.prepareStatement( _DELETE_MPC_STATEMENT );
			ps.setString( 1, vo.getObid( ) );
			// The affected row count is ignored, so the method returns true even when no row had
			// this obid. Failures show up only as exceptions: 1009 for persistence errors, 1010
			// for SQL errors.
			ps.executeUpdate( );
            tx.commit( );
		}
		catch ( BfPersistenceException pe )
		{
			tx.rollback( pe );
			throw new MxsDAOException( 1009, pe );
		}
        catch( SQLException sqle )
        {
            tx.rollback( sqle );
            throw new MxsDAOException( 1010, sqle );
        }
		finally
		{
			tx.close( );
		}
		return true;
	}
	
	/**
	 * 사용자명(username)에 연결된 MPC VO 객체 목록을 얻어오는 메서드
	 * @param username 사용자명
	 * @return ArrayList
	 * @throws MxsDAOException
	 */
	 public ArrayList findMpc( String username ) throws MxsDAOException
	{
		DBAgent tx = new DBAgent();
		Connection conn = null;
		ArrayList list = new ArrayList();
		try
		{
			conn = tx.open();
			PreparedStatement ps = null;
			// The username is bound as a parameter and matched exactly; if no user matches, the
			// list comes back empty.
			String sql = _FIND_MPC_BY_USER_STATEMENT;
			
			ps = conn.prepareStatement( sql );
			ps.setString( 1, username );

			ResultSet rs = ps.executeQuery();
			while ( rs.next() )
			{
				MpcVO vo = new MpcVO(rs.getString("obid"));
				vo.setCreatedBy(rs.getString("created_by"));
				vo.setCreatedOn(rs.getTimestamp("created_on"));
				vo.setModifiedBy(rs.getString("modified_by"));
				vo.setModifiedOn(rs.getTimestamp("modified_on"));
				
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
		}
		catch (BfPersistenceException pe)
		{
			tx.rollback( pe );
			throw new MxsDAOException( 1007, pe );
		}
		catch( SQLException sqle )
		{
			tx.rollback( sqle );
			throw new MxsDAOException( 1010, sqle );
		}
		finally
		{
			tx.close();
		}
		return list;
	}


	/**
	 * MPC VO 객체를 데이트베이스에서 검색하여 반환한다.
     * MXS에 정의된 표준예외를 던진다. (MxsDAOException)
	 *
	 * @param qc
	 * @return MxsObject
	 * @exception MxsDAOException
	 */
	public MxsObject findObject( QueryCondition qc ) throws MxsDAOException
	{
		// Wraps the connection-taking overload in its own transaction. The inner method already
		// turns SQLException into MxsDAOException, which is why this method catches
		// MxsDAOException, rolls back and rethrows it unchanged.
		DBAgent tx = new DBAgent( );
        Connection conn = null;
        MxsObject vo = null;

		try
		{
			conn = tx.open( );
			vo = findObject( qc, conn );
            tx.commit( );
		}
		catch ( BfPersistenceException pe )
		{
			tx.rollback( pe );
			throw new MxsDAOException( 1007, pe );
		}
        catch( MxsDAOException de )
        {
            tx.rollback( de );
            throw de;
        }
		finally
		{
			tx.close( );
		}
        return vo;
	}


    /**
     * 주어진 연결로 조건에 맞는 첫 번째 MPC VO 객체를 검색한다.
     */
    public MxsObject findObject( QueryCondition qc, Connection conn ) throws MxsDAOException
    {
        // Stays null when no row matches, and that null is what both findObject overloads return.
        // Only the first row is read, even if several rows match.
        MpcVO vo = null;
	    try
	    {
		    PreparedStatement ps = null;
		    String sql = _FIND_MPC_STATEMENT;
            // Equality conditions come first, then LIKE conditions, then the IN clause, then ORDER
            // BY. WHERE_OR_AND becomes AND after the first appended condition, so any mix of
            // conditions produces a single WHERE.
            String WHERE_OR_AND = " WHERE ";
            int n, nCond = qc.getSize( );

            if( nCond > 0 )
            {
                for( n = 0; n < nCond; n++ )
                {
                    sql = new StringBuffer( )
                                .append( sql )
                                .append( WHERE_OR_AND )
                                .append( qc.getField( n ) )
                                .append( " = ?" )
                                .toString( );

                    WHERE_OR_AND = " AND ";
                }
            }
            int likeNCond = qc.getLikeSize( );
            if( likeNCond > 0 )
            {
                for( n = 0; n < likeNCond; n++ )
                {
	                sql = new StringBuffer( )
	                            .append( sql )
	                            .append( WHERE_OR_AND )
	                            .append( qc.getLikeField(n) )
	                            .append( " LIKE '%'|| ? || '%' " )
	                            .toString( );
	
	              WHERE_OR_AND = " AND ";
                }
            }

            // The IN clause text is appended as is, with no placeholders bound for it by the loops
            // below. When it is the only condition, it gets the leading WHERE.
            if( qc.hasInClause( ) )
                sql = new StringBuffer( ).append( sql ).append( WHERE_OR_AND ).append( qc.getInClause( ) ).toString( );
            if( qc.hasOrderByClause( ) )
                sql = new StringBuffer( ).append( sql ).append( " " ).append( qc.getOrderByClause( ) ).toString( );

            ps = conn.prepareStatement( sql );

            // bound carries over from the equality loop into the LIKE loop, in the order the
            // placeholders were appended. Example: equality x=1 and LIKE y="ab" give "SELECT *
            // FROM bf_mxs_mpc WHERE x = ? AND y LIKE '%'|| ? || '%' ", with 1 at parameter 1 and
            // "ab" at parameter 2.
            int bound = 0;
            if( nCond > 0 )
            {
                for( n = 0; n < nCond; n++ )
                {
                    Object value = qc.getValue( n );

                    if( value instanceof String )
                        ps.setString( bound + 1, (String) value );
                    else if( value instanceof Integer )
                        ps.setInt( bound + 1, ( (Integer) value ).intValue( ) );

                    bound++;
                }
            }
            if( likeNCond > 0 )
            {
                for( n = 0; n < likeNCond; n++ )
                {
                    String value = qc.getLikeValue( n );

                    if( value instanceof String )
                        ps.setString( bound + 1, value );

                    bound++;
                }
            }
		    ResultSet rs = ps.executeQuery( );

            if( rs.next( ) )
            {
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
		    // The connection itself stays open, because the caller owns commit, rollback and
		    // close.
		    ps.close( );
		}
		catch( SQLException sqle )
		{
			// SQL failures are wrapped as 1010 without a rollback, since the transaction belongs
			// to the caller.
			throw new MxsDAOException( 1010, sqle );
		}
        return vo;
    }


	/**
	 * MPC VO 객체를 데이트베이스에서 검색하여 LIST형태로 반환한다
	 * @param qc 검색조건이 설정된 객체
	 * @return ArrayList
	 * @exception MxsDAOException
	 */
	public ArrayList findObjects( QueryCondition qc ) throws MxsDAOException
	{
		// Builds the same WHERE clause as findObject(qc, conn), in the same order, but collects
		// every matching row in its own transaction. A condition with no equality, LIKE or IN
		// entries returns every row of bf_mxs_mpc.
		DBAgent tx = new DBAgent( );
        Connection conn = null;
	    ArrayList list = new ArrayList( );

		try
		{
			conn = tx.open( );
			
			java.sql.PreparedStatement ps = null;
			String sql = _FIND_MPC_STATEMENT;
            String WHERE_OR_AND = " WHERE ";
            int n, nCond = qc.getSize( );

            if( nCond > 0 )
            {
                for( n = 0; n < nCond; n++ )
                {
                    sql = new StringBuffer( )
                                .append( sql )
                                .append( WHERE_OR_AND )
                                .append( qc.getField( n ) )
                                .append( " = ?" )
                                .toString( );

                    WHERE_OR_AND = " AND ";
                }
            }
            int likeNCond = qc.getLikeSize( );

            if( likeNCond > 0 )
            {
                for( n = 0; n < likeNCond; n++ )
                {
                    sql = new StringBuffer( )
                                .append( sql )
                                .append( WHERE_OR_AND )
                                .append( qc.getLikeField( n ) )
                                .append( " LIKE '%'|| ? || '%' " )
                                .toString( );
                  
                    WHERE_OR_AND = " AND ";
                }
            }

            if( qc.hasInClause( ) )
                sql = new StringBuffer( ).append( sql ).append( WHERE_OR_AND ).append( qc.getInClause( ) ).toString( );
            if( qc.hasOrderByClause( ) )
                sql = new StringBuffer( ).append( sql ).append( " " ).append( qc.getOrderByClause( ) ).toString( );

			ps = conn.prepareStatement( sql );

            int bound = 0;
            if( nCond > 0 )
            {
                for( n = 0; n < nCond; n++ )
                {
                    Object value = qc.getValue( n );

                    if( value instanceof String )
                        ps.setString( bound + 1, (String) value );
                    else if( value instanceof Integer )
                        ps.setInt( bound + 1, ( (Integer) value ).intValue( ) );

                    bound++;
                }
            }
            if( likeNCond > 0 )
            {
                for( n = 0; n < likeNCond; n++ )
                {
                    String value = qc.getLikeValue( n );

                    if( value instanceof String )
                        ps.setString( bound +1, value );

                    bound++;
                }
            }
			ResultSet rs = ps.executeQuery( );

			while ( rs.next( ) )
			{
		        MpcVO vo = new MpcVO( rs.getString( "obid" ) );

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
            tx.commit( );
		}
		catch ( BfPersistenceException pe )
		{
			tx.rollback( pe );
			throw new MxsDAOException( 1007, pe );
		}
        catch( SQLException sqle )
        {
            tx.rollback( sqle );
            throw new MxsDAOException( 1010, sqle );
        }
		finally
		{
			tx.close( );
		}
		return list;
	}


	/**
	 * MPC VO 객체를 데이트베이스에 삽입한다
	 *
	 * @param obj
	 * @return boolean
	 * @exception MxsDAOException
	 */
	public boolean insertObject( MxsObject obj ) throws MxsDAOException
	{
        // The type check comes before the DBAgent is created, so a wrong type never opens a
        // connection. The inner overload repeats the check for callers that pass their own
        // connection.
        if ( !( obj instanceof MpcVO ) )
            throw new MxsDAOException( 1005 );

		DBAgent tx = new DBAgent( );
        Connection conn = null;

		try
		{
			conn = tx.open( );
			// SQL errors arrive here already wrapped as 1010 by the inner overload, so the second
			// catch rolls back and rethrows them. Only DBAgent failures become 1006.
			this.insertObject( obj, conn );
            tx.commit( );
		}
		catch ( BfPersistenceException pe )
		{
			tx.rollback( pe );
			throw new MxsDAOException( 1006, pe );
		}
        catch( MxsDAOException de )
        {
            tx.rollback( de );
            throw de;
        }
		finally
		{
			tx.close( );
		}
		return true;
	}
    

    /**
     * 주어진 연결로 MPC VO 객체를 데이트베이스에 삽입한다.
     */
    public boolean insertObject( MxsObject obj, Connection conn ) throws MxsDAOException
	{
        if( !( obj instanceof MpcVO ) )
            throw new MxsDAOException( 1005 );

        // Any exception while preparing, binding or executing becomes 1010, not just SQLException.
        // Nothing is committed here, so the row becomes permanent only when the caller commits.
        try
		{
			java.sql.PreparedStatement ps = null;
			ps = conn.prepareStatement( _INSERT_MPC_STATEMENT );

            MpcVO vo = (MpcVO) obj;

			// The obid must already be set on the VO, since this method inserts whatever getObid
			// returns.
			ps.setString( 1, vo.getObid( ) );
			ps.setString( 2, vo.getCreatedBy( ) );
			ps.setString( 3, vo.getMpcUri( ) );
			ps.setString( 4, vo.getDisplayName( ) );
			ps.setInt( 5, vo.getIsDefault( ) );
			ps.setString( 6, vo.getDescription( ) );
			ps.setInt( 7, vo.getIsActive( ) );
			ps.setInt( 8, vo.getIsLocal( ) );
			ps.setInt( 9, vo.getPolicy( ) );
			ps.setInt( 10, vo.getPriority( ) );
            ps.setInt( 11, vo.getPullInterval( ) );
			ps.setInt( 12, vo.getUseWssAuth( ) );
            ps.executeUpdate( );
            ps.close( );
		}
		catch( Exception e )
		{
			throw new MxsDAOException( 1010, e );
		}
        return true;
	}


	/**
	 * MPC VO 객체를 데이트베이스에 저장한다.
	 *
	 * @param obj
	 * @return boolean
	 * @exception MxsDAOException
	 */
	public boolean updateObject( MxsObject obj ) throws MxsDAOException
	{
        if( !( obj instanceof MpcVO ) )
            throw new MxsDAOException( 1005 );

        MpcVO vo = (MpcVO) obj;
		DBAgent tx = new DBAgent( );
        Connection conn = null;

		try
		{
			conn = tx.open( );
			java.sql.PreparedStatement ps = null;

			ps = conn.prepareStatement( _UPDATE_MPC_STATEMENT );
            // Positions 1 to 11 follow the SET list of _UPDATE_MPC_STATEMENT, and 12 is the WHERE
            // obid. Both sides must be kept in step when a column is added or moved.
            ps.setString( 1, vo.getModifiedBy( ) );
            ps.setString( 2, vo.getMpcUri( ) );
            ps.setString( 3, vo.getDisplayName( ) );
            ps.setInt( 4, vo.getIsDefault( ) );
            ps.setString( 5, vo.getDescription( ) );
            ps.setInt( 6, vo.getIsActive( ) );
            ps.setInt( 7, vo.getIsLocal( ) );
            ps.setInt( 8, vo.getPolicy( ) );
            ps.setInt( 9, vo.getPriority( ) );
            ps.setInt( 10, vo.getPullInterval( ) );
            ps.setInt( 11, vo.getUseWssAuth( ) );
			ps.setString( 12, vo.getObid( ) );
			// As with delete, an obid that matches no row updates nothing and the method still
			// returns true.
			ps.executeUpdate( );
            tx.commit( );
		}
		catch ( BfPersistenceException pe )
		{
			tx.rollback( pe );
			throw new MxsDAOException( 1008, pe );
		}
        catch( SQLException sqle )
        {
            tx.rollback( sqle );
            throw new MxsDAOException( 1010, sqle );
        }
		finally
		{
			tx.close( );
		}
		return true;
	}


	/**
	* <pre>
	* MXS 인터페이스에 대한 실제 구현부분을 수행한다..</pre>
	* @param   obid 갱신대상객체의 식별자
	* @param   field 갱신대상객체의 속성명(정확한 필드명, 테이블명식별자포함가능)
    * @param   value 갱신하고자하는 속성의 값
	* @return   boolean 수행의성공여부(성공시true)
	* @exception  MxsDAOException MXS 표준에러객체
	*/
	public boolean updateObject( String obid, String field, Object value ) throws MxsDAOException
	{
		// Single-column update delegated to MxsDAO with this class's table name; how field and
		// value are applied is decided there.
		return super.updateObject( _tableName, obid, field, value );
	}
}
