/*
 * Stores and reads rows of bf_mxs_mpc_binding, each linking an mpc obid to an action obid, and
 * maps them to and from MpcBindingVO. Most public methods create their own DBAgent, take a
 * connection from it, run their statements, commit on success, and on failure roll back and throw
 * MxsDAOException with a numeric code. The three-argument executeUpdate instead runs on a
 * connection the caller supplies and leaves the commit to the caller. Bulk deletion is keyed by a
 * CPA obid. The binding table is joined through bf_mxs_action and bf_mxs_service_binding to find
 * the rows that belong to that CPA.
 */
package kr.co.zalsatix.mxs.ebms3.dao.ifx;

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
import kr.co.zalsatix.mxs.ebms3.model.MpcBindingVO;
import kr.co.zalsatix.persistence.db.BfPersistenceException;
import kr.co.zalsatix.persistence.db.DBAgent;

public class MpcBindingIfxDAO extends MxsDAO 
{

	/**
	 * Instance field initializers run in textual order, so this must stay above the statement
	 * fields that read it; if it were declared later they would see null and build SQL containing
	 * the text "null".
	 */
	private String	_tableName		=	"bf_mxs_mpc_binding" ;

	/**
	 * Only four columns are supplied. created_on is not written here, although findObject and
	 * findObjects read it.
	 */
	private String				_INSERT_MPC_BINDING_STATEMENT
			=	new StringBuffer()
						.append ( "INSERT INTO " )
						.append ( _tableName )
						.append ( " (obid, created_by, mpc_obid, action_obid)" )
						.append ( " VALUES (?, ?, ?, ?)" )
						.toString ();


	/**
	 * Has no WHERE clause. findObject and findObjects append one equality test for each
	 * QueryCondition entry.
	 */
	private String		_FIND_MPC_BINDING_STATEMENT
			=	new StringBuffer()
						.append ( "SELECT * FROM " )
						.append ( _tableName )
						.toString ();

	/**
	 * modified_on is taken from the database clock using Informix CURRENT syntax. The placeholders
	 * are bound in the order modified_by, mpc_obid, action_obid, obid, which updateObject follows.
	 */
	private String				_UPDATE_MPC_BINDING_STATEMENT
			=	new StringBuffer()
						.append ( "UPDATE " )
						.append ( _tableName )
						.append ( "   SET modified_by=?, modified_on = CURRENT YEAR TO FRACTION(5), mpc_obid=?, action_obid=?" )
						.append ( " WHERE obid=?" )
						.toString () ;

	private String				_DELETE_MPC_BINDING_STATEMENT
			=	new StringBuffer()
						.append ( "DELETE FROM " )
						.append ( _tableName )
						.append ( " WHERE obid=?" )
						.toString () ;

	/**
	 * The subquery walks from binding to action through action_obid, then from action to service
	 * binding through service_binding_obid, and keeps rows matching cpa_obid. For example, a CPA
	 * with two service bindings loses the bindings of every action under both of them.
	 */
	private String				_DELETE_MPC_BINDINGS_STATEMENT
			=	new StringBuffer()
						.append ( "DELETE FROM " )
						.append ( _tableName )
						.append ( "      WHERE obid IN (" )
						.append ( "               SELECT BINDING.obid" )
						.append ( "                 FROM bf_mxs_mpc_binding BINDING," )
						.append ( "                      bf_mxs_action action," )
						.append ( "                      bf_mxs_service_binding sb" )
						.append ( "                WHERE BINDING.action_obid = action.obid" )
						.append ( "                  AND action.service_binding_obid = sb.obid" )
						.append ( "                  AND cpa_obid = ?)" )
						.toString () ;	


	public MpcBindingIfxDAO()
	{
	}

	/**
	 * Wraps the connection-taking overload in its own transaction and returns that overload's row
	 * count. A BfPersistenceException becomes code 1007, while an MxsDAOException is rethrown
	 * unchanged after the rollback.
	 */
	public int
	executeUpdate ( int sqlNo, QueryCondition qc ) 	throws  MxsDAOException
	{		
		int ret = -1 ;	
		DBAgent tx = new DBAgent() ;
		
		try
		{
			Connection conn = tx.open () ;
			ret = executeUpdate ( sqlNo, qc, conn ) ;
			tx.commit () ;
		}
		catch ( BfPersistenceException e )
		{
			tx.rollback ( e ) ;
			throw new MxsDAOException ( 1007, e ) ;
		}
		catch ( MxsDAOException e )
		{
			tx.rollback ( e ) ;
			throw e ;
		}
		finally
		{
			tx.close () ;
		}

		return ret ;
	}

	/**
	 * Only sqlNo 1 is supported, and it expects value 0 of qc to be the CPA obid as a String; any
	 * other number throws code 1016. Nothing is committed here.
	 */
	public int
	executeUpdate ( int sqlNo, QueryCondition qc, Connection conn ) 	throws  MxsDAOException
	{
		if ( sqlNo == 1 )
		{
			return deleteByCpaObid ( (String)qc.getValue ( 0 ), conn ) ;
		}
		else
			throw new MxsDAOException ( 1016 ) ;
	}

	/**
	 * Any exception, including a prepare or bind failure, is wrapped as code 1010. The returned
	 * count is the number of binding rows deleted.
	 */
	private int
	deleteByCpaObid ( String cpaObid, Connection conn ) 	throws  MxsDAOException
	{
		int				ret	= -1 ;
		PreparedStatement	ps = null ;

		try 
		{
			ps = conn.prepareStatement ( _DELETE_MPC_BINDINGS_STATEMENT ) ;

			ps.setString ( 1, cpaObid ) ;

			ret = ps.executeUpdate () ;

			ps.close () ;

			return ret ;
		}
		catch ( Exception e )
		{
			throw new MxsDAOException ( 1010, e ) ;
		}
	}
	  

	/**
	 * Returns true whenever the statement runs without error, even if no row had that obid,
	 * because the update count is not checked. A non-MpcBindingVO argument throws code 1005 before
	 * any connection is opened.
	 */
	public boolean 
	deleteObject ( MxsObject obj ) 	throws  MxsDAOException
	{
		if ( ( obj instanceof MpcBindingVO ) == false ) 
			throw new MxsDAOException ( 1005 ) ;

		MpcBindingVO	vo	= (MpcBindingVO)obj ;

		DBAgent tx = new DBAgent() ;

		try
		{
			Connection conn = tx.open () ;
			PreparedStatement	ps = null ;

			ps = conn.prepareStatement ( _DELETE_MPC_BINDING_STATEMENT ) ;

			ps.setString ( 1, vo.getObid () ) ;

			ps.executeUpdate () ;

			tx.commit () ;
		}
		catch ( BfPersistenceException e )
		{
			tx.rollback ( e ) ;
			throw new MxsDAOException ( 1009, e ) ;
		}
		catch ( SQLException e )
		{
			tx.rollback ( e ) ;
			throw new MxsDAOException ( 1010, e ) ;
		}
		finally
		{
			tx.close () ;
		}

		return true ;
	}


	/**
	 * Returns the first matching row as an MpcBindingVO, or null when nothing matches.
	 */
	public MxsObject
	findObject ( QueryCondition qc ) 	throws  MxsDAOException
	{
		DBAgent tx = new DBAgent() ;
		MpcBindingVO	vo	= null ;
		try
		{
			Connection conn = tx.open () ;
			PreparedStatement	ps = null ;
			ResultSet			rs = null ;
			String sql					= _FIND_MPC_BINDING_STATEMENT  ;
			String WHERE_OR_AND	= " WHERE " ;
			// With fields mpc_obid and action_obid the loop builds "SELECT * FROM
			// bf_mxs_mpc_binding WHERE mpc_obid = ? AND action_obid = ?". Field names go into the
			// SQL text, and only values are bound.
			int nCond = qc.getSize () ;

			if ( nCond > 0 )
			{
				for ( int n = 0 ; n < nCond ; n ++ )
				{
					sql = (new StringBuffer ()).append ( sql )
						.append ( WHERE_OR_AND ).append ( qc.getField ( n ) )
						.append ( " = ?" ) .toString () ;
					WHERE_OR_AND = " AND " ;
				}
			}	

			ps = conn.prepareStatement ( sql ) ;

			if ( nCond > 0 )
			{
				for ( int n = 0 ; n < nCond ; n ++ )
				{ 
					// Placeholders are 1-based, so condition n binds at n + 1. Only String and
					// Integer values have a matching setter here.
					Object value = qc.getValue ( n ) ;

					if ( value instanceof String )
						ps.setString ( n + 1, (String)value ) ;

					else if ( value instanceof Integer )
						ps.setInt ( n + 1, ((Integer)value).intValue () ) ;
				}
			}

			rs = ps.executeQuery () ;

			// The query has no ORDER BY, so when several rows match, which one is returned is up
			// to the database.
			if ( rs.next () )
			{
				vo = new MpcBindingVO ( rs.getString ( "obid" ) ) ;

				vo.setCreatedBy ( rs.getString ( "created_by" ) ) ;
				vo.setCreatedOn ( rs.getTimestamp ( "created_on" ) ) ;
				vo.setModifiedBy ( rs.getString ( "modified_by" ) ) ;
				vo.setModifiedOn ( rs.getTimestamp ( "modified_on" ) ) ;
				vo.setMpcObid ( rs.getString ( "mpc_obid" ) ) ;
				vo.setActionObid ( rs.getString ( "action_obid" ) ) ;
			}


			tx.commit () ;
		}
		catch ( BfPersistenceException e )
		{
			tx.rollback ( e ) ;
			throw new MxsDAOException ( 1007, e ) ;
		}
		catch ( SQLException e )
		{
			tx.rollback ( e ) ;
			throw new MxsDAOException ( 1010, e ) ;
		}
		finally
		{
			tx.close () ;
		}

		return vo ;
	}

	/**
	 * Builds its WHERE clause and binds values exactly as findObject does, but returns every
	 * matching row. The list is empty when none match.
	 */
	public ArrayList
	findObjects ( QueryCondition qc ) 	throws  MxsDAOException
	{
		DBAgent tx = new DBAgent() ;

		ArrayList list = new ArrayList () ;

		try
		{

			Connection conn = tx.open () ;
			PreparedStatement	ps = null ;
			ResultSet			rs = null ;
			String sql					= _FIND_MPC_BINDING_STATEMENT  ;
			String WHERE_OR_AND	= " WHERE " ;
			int nCond = qc.getSize () ;


			if ( nCond > 0 )
			{
				for ( int n = 0 ; n < nCond ; n ++ )
				{
					sql = (new StringBuffer ()).append ( sql )
						.append ( WHERE_OR_AND ).append ( qc.getField ( n ) )
						.append ( " = ?" ) .toString () ;
					WHERE_OR_AND = " AND " ;
				}
			}	

			ps = conn.prepareStatement ( sql ) ;

			if ( nCond > 0 )
			{
				for ( int n = 0 ; n < nCond ; n ++ )
				{ 
					Object value = qc.getValue ( n ) ;

					if ( value instanceof String )
						ps.setString ( n + 1, (String)value ) ;

					else if ( value instanceof Integer )
						ps.setInt ( n + 1, ((Integer)value).intValue () ) ;
				}
			}

			rs = ps.executeQuery () ;
			MpcBindingVO vo ;

			while ( rs.next () )
			{
				vo = new MpcBindingVO ( rs.getString ( "obid" ) ) ;

				vo.setCreatedBy ( rs.getString ( "created_by" ) ) ;
				vo.setCreatedOn ( rs.getTimestamp ( "created_on" ) ) ;
				vo.setModifiedBy ( rs.getString ( "modified_by" ) ) ;
				vo.setModifiedOn ( rs.getTimestamp ( "modified_on" ) ) ;
				vo.setMpcObid ( rs.getString ( "mpc_obid" ) ) ;
				vo.setActionObid ( rs.getString ( "action_obid" ) ) ;

				list.add ( vo ) ;
			}


			tx.commit () ;
		}
		catch ( BfPersistenceException e )
		{
			tx.rollback ( e ) ;
			throw new MxsDAOException ( 1007, e ) ;
		}
		catch ( SQLException e )
		{
			tx.rollback ( e ) ;
			throw new MxsDAOException ( 1010, e ) ;
		}
		finally
		{
			tx.close () ;
		}

		return list ;
	}

	/**
	 * Delegates to storeObjects, so objs must follow that method's layout: a CPA obid first, then
	 * the bindings.
	 */
	public int
	insertObjects ( ArrayList objs ) 	throws  MxsDAOException
	{
		return storeObjects ( objs )  ;
	}

	// The first element is the CPA obid whose bindings are replaced by the MpcBindingVO elements.
	private int
	storeObjects ( ArrayList list ) 	throws  MxsDAOException
	{
		// This count is returned unchanged; the delete and insert counts are not added to it.
		int	ret	= 0 ;
		DBAgent tx = new DBAgent() ;

		try
		{
			Connection conn = tx.open () ;
			PreparedStatement	ps = null ;

			// The old bindings for the CPA are deleted on the same connection and in the same
			// transaction as the inserts, so a failed insert reaches the rollback call together
			// with the delete.
			ps = conn.prepareStatement ( _DELETE_MPC_BINDINGS_STATEMENT ) ;
			String cpaObid		= (String)	list.get ( 0 ) ;
			ps.setString ( 1, cpaObid ) ;
			ps.executeUpdate () ;
			ps.close () ;

			ps = conn.prepareStatement ( _INSERT_MPC_BINDING_STATEMENT ) ;

			// The iterator starts again at element 0, but the CPA obid String fails the instanceof
			// test, and so does any other non-VO element, so neither is inserted.
			for ( Iterator i = list.iterator () ; i.hasNext (); ) 
			{
				Object obj = i.next () ;

				if ( obj instanceof MpcBindingVO ) 
				{
					MpcBindingVO	vo	= (MpcBindingVO) obj ;
					// The one prepared statement is reused for every row, so the previous row's
					// parameters are cleared before binding the next.
					ps.clearParameters () ;

					ps.setString ( 1, vo.getObid () ) ;
					ps.setString ( 2, vo.getCreatedBy () ) ;
					ps.setString ( 3, vo.getMpcObid () ) ;
					ps.setString ( 4, vo.getActionObid () ) ;

					ps.executeUpdate () ;
				}
			}

			tx.commit () ;
		}
		catch ( BfPersistenceException e )
		{
			tx.rollback ( e ) ;
			throw new MxsDAOException ( 1006, e ) ;
		}
		catch ( SQLException e )
		{
			e.printStackTrace();
			tx.rollback ( e ) ;
			throw new MxsDAOException ( 1010, e ) ;
		}
		finally
		{
			tx.close () ;
		}

		return ret ;
	}

	/**
	 * Inserts one binding in its own transaction. A persistence failure gives code 1006, and an
	 * SQL failure gives code 1010.
	 */
	public boolean 
	insertObject ( MxsObject obj ) 	throws  MxsDAOException
	{
		if ( ( obj instanceof MpcBindingVO ) == false ) 
			throw new MxsDAOException ( 1005 ) ;

		DBAgent tx = new DBAgent() ;

		try
		{
			Connection conn = tx.open () ;
			PreparedStatement	ps = null ;

			ps = conn.prepareStatement ( _INSERT_MPC_BINDING_STATEMENT ) ;

			MpcBindingVO	vo	= (MpcBindingVO)obj ;

			ps.setString ( 1, vo.getObid () ) ;
			ps.setString ( 2, vo.getCreatedBy () ) ;
			ps.setString ( 3, vo.getMpcObid () ) ;
			ps.setString ( 4, vo.getActionObid () ) ;

			ps.executeUpdate () ;

			tx.commit () ;
		}
		catch ( BfPersistenceException e )
		{
			tx.rollback ( e ) ;
			throw new MxsDAOException ( 1006, e ) ;
		}
		catch ( SQLException e )
		{
			tx.rollback ( e ) ;
			throw new MxsDAOException ( 1010, e ) ;
		}
		finally
		{
			tx.close () ;
		}

		return true ;
	}


	/**
	 * Overwrites mpc_obid and action_obid and records modified_by for the row with the VO's obid.
	 * Like deleteObject, it returns true without checking how many rows changed.
	 */
	public boolean 
	updateObject ( MxsObject obj ) 	throws  MxsDAOException
	{
		if ( ( obj instanceof MpcBindingVO ) == false ) 
			throw new MxsDAOException ( 1005 ) ;

		MpcBindingVO	vo	= (MpcBindingVO)obj ;

		DBAgent tx = new DBAgent() ;

		try
		{
			Connection conn = tx.open () ;
			PreparedStatement	ps = null ;

			ps = conn.prepareStatement ( _UPDATE_MPC_BINDING_STATEMENT ) ;

			ps.setString ( 1, vo.getModifiedBy () ) ;

			ps.setString ( 2, vo.getMpcObid () ) ;
			ps.setString ( 3, vo.getActionObid () ) ;
			ps.setString ( 4, vo.getObid () ) ;

			ps.executeUpdate () ;

			tx.commit () ;
		}
		catch ( BfPersistenceException e )
		{
			tx.rollback ( e ) ;
			throw new MxsDAOException ( 1008, e ) ;
		}
		catch ( SQLException e )
		{
			tx.rollback ( e ) ;
			throw new MxsDAOException ( 1010, e ) ;
		}
		finally
		{
			tx.close () ;
		}

		return true ;
	}

	/**
	 * Passes this DAO's table name to the generic single-field update in MxsDAO.
	 */
	public boolean 
	updateObject ( String obid, String field, Object value ) 	throws  MxsDAOException
	{ 
		return super.updateObject ( _tableName, obid, field, value ) ;
	}

}
