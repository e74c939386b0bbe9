/*
 * Reads and writes endpoint rows in the bf_mxs_endpoint table for callers of the MxsDAO interface.
 * Each public method that creates a DBAgent opens it, runs or delegates one prepared statement,
 * commits writes on success, rolls back writes on failure and closes the agent in finally. The
 * overloads that take a Connection join the caller's transaction and never commit. Lookups turn
 * the QueryCondition's field/value pairs into a WHERE clause, and executeQuery adds two numbered
 * queries, by transport obid (0) and by action obid (1). Failures reach callers as MxsDAOException
 * with numeric codes.
 */
package kr.co.zalsatix.mxs.ebms.dao.db2;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;

import kr.co.zalsatix.mxs.common.MxsObject;
import kr.co.zalsatix.mxs.common.QueryCondition;
import kr.co.zalsatix.mxs.dao.MxsDAO;
import kr.co.zalsatix.mxs.dao.MxsDAOException;
import kr.co.zalsatix.mxs.ebms.dto.EndpointVO;
import kr.co.zalsatix.persistence.db.BfPersistenceException;
import kr.co.zalsatix.persistence.db.DBAgent;

/*=========================================================================================*/
/** 
 * EndpointDB2DAO
 * Endpoint 정보를 DB에 관리하기 위한 클래스<br>
 * 
 *
 */  
public class EndpointDB2DAO extends MxsDAO
{	/** TableName */
	/**
	 * Used by getTableName and the single-field updateObject; the SQL strings below name the table
	 * on their own, so a table rename has to change both.
	 */
	private final String _tableName = "bf_mxs_endpoint";
	
	/** Insert 구문 */
	private final String _INSERT_ENDPOINT_STATEMENT =
		"INSERT INTO bf_mxs_endpoint "
		+"(obid, created_by, uri, type, transport_obid) "
		+"VALUES (?, ?, ?, ?, ?)";

	/** Select구문 */
	private final String _FIND_ENDPOINT_STATEMENT =
		"SELECT obid, created_by, created_on, modified_by, modified_on, "
		+"uri, type, transport_obid "
		+"FROM bf_mxs_endpoint";

	/** Update구문 */
	private final String _UPDATE_ENDPOINT_STATEMENT =
		"UPDATE bf_mxs_endpoint "
		+"SET modified_by=?, modified_on = CURRENT_TIMESTAMP, uri=?, type=?, "
		+"    transport_obid=?  WHERE obid=?";

	/** delete 구문 */
	private final String _DELETE_ENDPOINT_STATEMENT =
		"DELETE FROM bf_mxs_endpoint WHERE obid=?";
	
	/** cpa obid를 이용하여 연결된 endpoint를 삭제하기위한 구문 */
	private final String _DELETE_ENDPOINT_BY_TRANSPORTOBID_STATEMENT = 
					"	DELETE FROM bf_mxs_endpoint endpoint "
				+	"   WHERE EXISTS ( "
				+	"            SELECT obid "
				+	"              FROM bf_mxs_transport transport "
				+	"             WHERE endpoint.transport_obid = transport.obid "
				+	"               AND cpa_obid = ?)";
	
	/** Action Obid를 이용하여 Action에 할당된 Delivery Channel의 Endpoint를 구함 */
	private final String _FIND_ENDPOINT_WITH_ACTION_STATEMENT =
		"SELECT * FROM bf_mxs_endpoint WHERE transport_obid = "
		+"      (SELECT transport_obid FROM bf_mxs_delivery_channel "
		+"        WHERE obid = (SELECT delivery_channel_obid "
		+"                        FROM bf_mxs_action_to_dc_rel "
		+"                       WHERE action_obid =?))";
	
	/**
	 * executeQuery reads index 0 of this array when sqlNo is 1, so the array index is not the same
	 * as the sqlNo.
	 */
	private String[] _sqlSet =
	{	_FIND_ENDPOINT_WITH_ACTION_STATEMENT };

	/*=====================================================================================*/
	/** MXS에서 관리하는 Object를 명시하는 Table의 Name을 되돌려주는 메소드
	 * 
	 */
	public String getTableName()
	{	return _tableName;
	}

	/*=====================================================================================*/
	/** <CODE>MxsDAO.executeUpdate()</CODE>의 구현
	 * 
	 */
	public int executeUpdate(	int sqlNo,
								QueryCondition qc )
	throws MxsDAOException
	{	int ret = -1;

		DBAgent tx  = new DBAgent();

		try
		{
			Connection conn	= tx.open();
			// Delegates to the Connection overload so the delete runs inside this transaction;
			// commit happens only after it returns normally.
			ret = executeUpdate( sqlNo, qc, conn );
			tx.commit();
		}
		catch( BfPersistenceException e )
		{	tx.rollback( e );
			// Persistence-layer failures become code 1007, while an MxsDAOException from the
			// delegate (1016 or 1010) is rolled back and rethrown unchanged.
			throw( new MxsDAOException( 1007, e ));
		}
		catch( MxsDAOException e )
		{	tx.rollback( e );
			throw( e );
		}
		finally
		{	tx.close();
		}

		return ret;
	}

	/*=====================================================================================*/
	/** <CODE>MxsDAO.executeUpdate()</CODE>의 구현
	 * 
	 */
	public int executeUpdate(	int sqlNo,
								QueryCondition qc,
								Connection conn )
	throws MxsDAOException
	{
		// Only sqlNo 1 is handled, and the first condition value is read as the CPA obid; every
		// other number is rejected with code 1016.
		if( sqlNo == 1 )
			return deleteByCpaObid( (String)qc.getValue(0), conn );
		else
			throw( new MxsDAOException( 1016 ));
	}

	/*=====================================================================================*/
	/** deleteByCpaObid method
	 * 
	 * @param cpaObid java.lang.String
	 * @param conn java.sql.Connection
	 * @return int
	 * @exception MxsDAOException
	 */
	private int deleteByCpaObid( String cpaObid, Connection conn )
	throws MxsDAOException
	{	int ret = -1;

		try
		{
			// The correlated EXISTS deletes every endpoint whose transport row carries the given
			// cpa_obid; for example, a CPA with two transports, each holding one endpoint, deletes
			// 2 rows.
			PreparedStatement ps =
				conn.prepareStatement(_DELETE_ENDPOINT_BY_TRANSPORTOBID_STATEMENT);

			ps.setString( 1, cpaObid );

			// The returned count is the number of deleted rows, 0 when the CPA has no endpoints.
			ret = ps.executeUpdate();

			ps.close();
		}
		catch( Exception e )
		{
			throw( new MxsDAOException( 1010, e ));
		}

		return ret;
	}

	/*=====================================================================================*/
	/** <CODE>MxsDAO.insertObject()</CODE>의 구현
	 * 
	 */
	public boolean insertObject( MxsObject obj )
	throws MxsDAOException
	{
		// The type is checked before a DBAgent is created, so a wrong object fails with 1005
		// without opening a connection.
		if( obj instanceof EndpointVO == false )
			throw( new MxsDAOException( 1005 ));

		DBAgent tx  = new DBAgent();

		try
		{	Connection conn	= tx.open();

			// Errors other than BfPersistenceException are rolled back and wrapped as 1010 by the
			// general handler below.
			insertObject( obj, conn );
				
			tx.commit();
		}
		catch( BfPersistenceException e )
		{	tx.rollback( e );
			throw( new MxsDAOException( 1006, e ));
		}
		catch( Exception e )
		{	tx.rollback( e );
			throw( new MxsDAOException( 1010, e ));
		}
		finally
		{	tx.close();
		}

		// Success is only ever reported as true; every failure arrives as an exception instead.
		return true;
	}

	/*=====================================================================================*/
	/** <CODE>MxsDAO.insertObject()</CODE>의 구현
	 * 
	 */
	public boolean insertObject( MxsObject obj, Connection conn )
	throws MxsDAOException
	{
		try
		{
			PreparedStatement ps =
				conn.prepareStatement(_INSERT_ENDPOINT_STATEMENT);

			// This overload has no instanceof test, so a non-EndpointVO fails this cast and is
			// reported as 1010 by the catch below.
			EndpointVO endpoint = (EndpointVO)obj;

			// Parameter order follows the five-column list in the insert; created_on and the
			// modified columns are not supplied by this code.
			ps.setString( 1, endpoint.getObid() );
			ps.setString( 2, endpoint.getCreatedBy() );
			ps.setString( 3, endpoint.getUri() );
			ps.setInt( 4, endpoint.getType() );
			ps.setString( 5, endpoint.getTransportObid() );

			ps.executeUpdate();

			ps.close();
		}
		catch( Exception e )
		{	throw( new MxsDAOException( 1010, e ));
		}

		return true;
	}

	/*=====================================================================================*/
	/** <CODE>MxsDAO.findObject()</CODE>의 구현
	 * 
	 */
	public MxsObject findObject( QueryCondition qc )
	throws MxsDAOException
	{
		DBAgent tx = new DBAgent();
		EndpointVO endpoint = null;

		try
		{	
			Connection conn	= tx.open();

			/** 옵션조건과 함께 Statement 생성 */
			PreparedStatement ps = null;
			// Each condition appends "field = ?", the first joined with WHERE and the rest with
			// AND; fields uri and type give "... FROM bf_mxs_endpoint WHERE uri = ? AND type = ?".
			// With no conditions every row is selected.
			String sql=_FIND_ENDPOINT_STATEMENT;
			String WHERE_OR_AND = " WHERE ";
			int nCond = qc.getSize();
			if( nCond > 0 )
			{	for( int n=0; n<nCond; n++ )
				{	sql = sql + WHERE_OR_AND + qc.getField(n) + " = ?";
					WHERE_OR_AND = " AND ";
				}
			}
			ps = conn.prepareStatement( sql );

			/** 옵션조건과 함께 Statement 파라메타 설정 */
			if( nCond > 0 )
			{	for( int n=0; n<nCond; n++ )
				{	Object value = qc.getValue(n);

					// Only String and Integer values are bound, and placeholder positions are
					// 1-based, so condition n goes to parameter n+1.
					if( value instanceof String )
						ps.setString( n+1, (String)value );
					else if( value instanceof Integer )
						ps.setInt( n+1, ((Integer)value).intValue() );
				}
			}

			/** Query후 Endpoint Object 생성 */
			ResultSet rs = ps.executeQuery();
			// Only the first matching row is mapped; further matches are ignored.
			if( rs.next() )
			{	endpoint = new EndpointVO( rs.getString("obid"));
				endpoint.setCreatedBy( rs.getString("created_by"));
				endpoint.setCreatedOn( rs.getTimestamp("created_on"));
				endpoint.setModifiedBy( rs.getString("modified_by"));
				endpoint.setModifiedOn( rs.getTimestamp("modified_on"));
				endpoint.setUri( rs.getString("uri"));
				endpoint.setType( rs.getInt("type"));
				endpoint.setTransportObid( rs.getString("transport_obid"));
			}
		}
		catch( BfPersistenceException e )
		{	throw( new MxsDAOException( 1007, e ));
		}
		catch( SQLException e )
		{	throw( new MxsDAOException( 1010, e ));
		}
		finally
		{	tx.close();
		}

		// Null when no row matched the conditions.
		return endpoint;
	}

	/*=====================================================================================*/
	/** <CODE>MxsDAO.findObjects()</CODE>의 구현
	 * 
	 */
	public ArrayList findObjects( QueryCondition qc )
	throws MxsDAOException
	{
		ArrayList list = new ArrayList();
		DBAgent tx = new DBAgent();

		try
		{	
			Connection conn	= tx.open();

			/** 옵션조건과 함께 Statement 생성 */
			PreparedStatement ps = null;
			// Same WHERE building as findObject, so the two methods must be kept in step when
			// columns or binding rules change.
			String sql=_FIND_ENDPOINT_STATEMENT;
			String WHERE_OR_AND = " WHERE ";
			int nCond = qc.getSize();
			if( nCond > 0 )
			{	for( int n=0; n<nCond; n++ )
				{	sql = sql + WHERE_OR_AND + qc.getField(n) + " = ?";
					WHERE_OR_AND = " AND ";
				}
			}
			ps = conn.prepareStatement( sql );

			/** 옵션조건과 함께 Statement 파라메타 설정 */
			if( nCond > 0 )
			{	for( int n=0; n<nCond; n++ )
				{	Object value = qc.getValue(n);

					if( value instanceof String )
						ps.setString( n+1, (String)value );
					else if( value instanceof Integer )
						ps.setInt( n+1, ((Integer)value).intValue() );
				}
			}

			/** Query후 Endpoint Object 생성 */
			ResultSet rs = ps.executeQuery();
			// Every row is mapped in result order; the list is empty, never null, when nothing
			// matches.
			while( rs.next() )
			{	EndpointVO endpoint = new EndpointVO( rs.getString("obid"));
				endpoint.setCreatedBy( rs.getString("created_by"));
				endpoint.setCreatedOn( rs.getTimestamp("created_on"));
				endpoint.setModifiedBy( rs.getString("modified_by"));
				endpoint.setModifiedOn( rs.getTimestamp("modified_on"));
				endpoint.setUri( rs.getString("uri"));
				endpoint.setType( rs.getInt("type"));
				endpoint.setTransportObid( rs.getString("transport_obid"));

				list.add( endpoint );
			}
		}
		catch( BfPersistenceException e )
		{	throw( new MxsDAOException( 1007, e ));
		}
		catch( SQLException e )
		{	throw( new MxsDAOException( 1010, e ));
		}
		finally
		{	tx.close();
		}

		return list;
	}

	/*=====================================================================================*/
	/** <CODE>MxsDAO.executeQuery()</CODE>의 구현
	 * 
	 */
	public ArrayList executeQuery( int sqlNo, QueryCondition qc )
	throws MxsDAOException
	{
		/** TransportObid를 근거로 Endpoint를 query */
		if( sqlNo == 0 )
		{	QueryCondition newQc = new QueryCondition();
			// Builds a fresh condition on transport_obid from the caller's first value and reuses
			// findObjects, so its transaction and error handling apply.
			newQc.add( "transport_obid", (String)qc.getValue(0));

			return findObjects( newQc );
		}

		/**	Action Obid를 근거로 Endpoint를 query */
		if( sqlNo == 1 )
		{
			ArrayList list = new ArrayList();
			DBAgent tx = new DBAgent();

			try
			{
				Connection conn	= tx.open();
		
				/**	Statement 설정 */
				PreparedStatement ps = null;
				// The query walks action to action_to_dc_rel to delivery channel to
				// transport_obid; it selects *, and the columns are read by name below.
				String sql = _sqlSet[0];
				String actionObid = (String)qc.getValue(0);
				ps = conn.prepareStatement( sql );

				/** Statement 파라메타 설정 */
				ps.setString( 1, actionObid );

				/** Query후 Endpoint Object 생성 */
				ResultSet rs = ps.executeQuery();
				// Rows are mapped the same way as in findObjects.
				while( rs.next() )
				{	EndpointVO endpoint = new EndpointVO( rs.getString("obid"));
					endpoint.setCreatedBy( rs.getString("created_by"));
					endpoint.setCreatedOn( rs.getTimestamp("created_on"));
					endpoint.setModifiedBy( rs.getString("modified_by"));
					endpoint.setModifiedOn( rs.getTimestamp("modified_on"));
					endpoint.setUri( rs.getString("uri"));
					endpoint.setType( rs.getInt("type"));
					endpoint.setTransportObid( rs.getString("transport_obid"));

					list.add( endpoint );
				}
			}
			catch( BfPersistenceException e )
			{	throw( new MxsDAOException( 1007, e ));
			}
			catch( SQLException e )
			{	throw( new MxsDAOException( 1010, e ));
			}
			finally
			{	tx.close();
			}
	
			return list;
		}

		// Any other sqlNo returns null rather than throwing, unlike executeUpdate, which rejects
		// unknown numbers with 1016.
		return null;
	}

	/*=====================================================================================*/
	/**	<CODE>MxsDAO.updateObject()</CODE>의 구현
	 * 
	 * @param obid
	 * @param field
	 * @param value
	 * @return boolean
	 * @exception MxsDAOException
	 */
	public boolean updateObject( String obid, String field, Object value )
	throws MxsDAOException
	{
		// Single-column updates are left to the base class, keyed by this DAO's table name.
		return super.updateObject( _tableName, obid, field, value );
	}
	
	/*=====================================================================================*/
	/** <CODE>MxsDAO.updateObject()</CODE>의 구현
	 * 
	 * @param obj
	 * @return boolean
	 * @exception MxsDAOException
	 */
	public boolean updateObject( MxsObject obj )
	throws MxsDAOException
	{
		// Code 1005 for a wrong object type, checked before any connection is opened.
		if( obj instanceof EndpointVO == false )
			throw( new MxsDAOException( 1005 ));

		EndpointVO endpoint = (EndpointVO)obj;

		DBAgent tx  = new DBAgent();

		try
		{	Connection conn	= tx.open();

			PreparedStatement ps = null;
			// The SQL itself sets modified_on to CURRENT_TIMESTAMP and leaves the created_*
			// columns untouched; obid is the last parameter because it sits in the WHERE clause.
			ps = conn.prepareStatement( _UPDATE_ENDPOINT_STATEMENT );

			ps.setString( 1,endpoint.getModifiedBy() );
			ps.setString( 2, endpoint.getUri() );
			ps.setInt( 3, endpoint.getType() );
			ps.setString( 4, endpoint.getTransportObid() );
			ps.setString( 5, endpoint.getObid() );

			// The row count is ignored, so an obid with no matching row still returns true.
			ps.executeUpdate();
				
			tx.commit();
		}
		catch( BfPersistenceException e )
		{	tx.rollback( e );
			// Update failures in the persistence layer use code 1008.
			throw( new MxsDAOException( 1008, e ));
		}
		catch( SQLException e )
		{	tx.rollback( e );
			throw( new MxsDAOException( 1010, e ));
		}
		finally
		{	tx.close();
		}

		return true;
	}

	/*=====================================================================================*/
	/** <CODE>MxsDAO.deleteObject()</CODE>의 구현
	 * 
	 * @param obj
	 * @return boolean
	 * @exception MxsDAOException
	 */
	public boolean deleteObject( MxsObject obj )
	throws MxsDAOException
	{
		if( obj instanceof EndpointVO == false )
			throw( new MxsDAOException( 1005 ));

		EndpointVO endpoint = (EndpointVO)obj;

		DBAgent tx  = new DBAgent();

		try
		{	Connection conn	= tx.open();

			PreparedStatement ps = null;
			ps = conn.prepareStatement( _DELETE_ENDPOINT_STATEMENT );

			// Only the obid of the passed object is used; its other fields have no effect on the
			// delete.
			ps.setString( 1, endpoint.getObid() );

			ps.executeUpdate();
				
			tx.commit();
		}
		catch( BfPersistenceException e )
		{	tx.rollback( e );
			// Delete failures in the persistence layer use code 1009.
			throw( new MxsDAOException( 1009, e ));
		}
		catch( SQLException e )
		{	tx.rollback( e );
			throw( new MxsDAOException( 1010, e ));
		}
		finally
		{	tx.close();
		}

		return true;
	}
}
