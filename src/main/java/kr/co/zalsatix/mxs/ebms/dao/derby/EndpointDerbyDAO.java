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
import kr.co.zalsatix.mxs.ebms.dto.EndpointVO;
import kr.co.zalsatix.persistence.db.BfPersistenceException;
import kr.co.zalsatix.persistence.db.DBAgent;

/**
 * Endpoint에 대한 데이터베이스 처리를 담당한다.
 *
 * @see EndpointVO
 */
public class EndpointDerbyDAO extends MxsDAO {

	private final String _tableName = "bf_mxs_endpoint";

	/**
	 * 엔드포인트 등록에 사용되는 질의어
	 */
	private final String _INSERT_ENDPOINT_STATEMENT = "INSERT INTO "+_tableName+" " +
                "(obid, created_by, uri, type, transport_obid) "+
                "VALUES (?, ?, ?, ?, ?)";
  /**
   * 엔드포인트 조회에 사용되는 질의어
   */
  private final String _FIND_ENDPOINT_STATEMENT =
		"SELECT obid, created_by, created_on, modified_by, modified_on, " +
		"uri, type, transport_obid " +
		"FROM "+_tableName;

	/**
	 * 엔드포인트 수정에 사용되는 질의어
	 */
	private final String _UPDATE_ENDPOINT_STATEMENT =
		"UPDATE "+_tableName+" SET modified_by=?, "+
                "modified_on = CURRENT_TIMESTAMP, uri=?, type=?, "+
                "    transport_obid=? "+
                " WHERE obid=?";

	/**
	 * 엔드포인트 삭제에 사용되는 질의어
	 */
	private final String _DELETE_ENDPOINT_STATEMENT =
		"DELETE FROM "+_tableName+" WHERE obid=?";

	/**
	 * CPA 에 포함된 ENDPOINT를 삭제하는 질의어.
		 */
	private final String _DELETE_ENDPOINT_BY_TRANSPORTOBID_STATEMENT =
		"\tDELETE FROM "+_tableName+" endpoint " +
		"   WHERE EXISTS ( " +
		"            SELECT obid " +
		"              FROM bf_mxs_transport transport " +
		"             WHERE endpoint.transport_obid = transport.obid " +
		"               AND cpa_obid = ?)";

	/**
	 * 엔드포인트 조회에 사용되는 질의어
	 */
	private final String _FIND_ENDPOINT_WITH_ACTION_STATEMENT
		= "SELECT * FROM "+_tableName+" WHERE transport_obid = "
		+ "      (SELECT transport_obid FROM bf_mxs_delivery_channel "
		+ "        WHERE obid = (SELECT delivery_channel_obid "
		+ "                        FROM bf_mxs_action_to_dc_rel "
		+ "                       WHERE action_obid =?))";
	/**
	 * Entrypoint 조회에 사용되는 질의어셋
	 */
	private String[] _sqlSet = {
			_FIND_ENDPOINT_WITH_ACTION_STATEMENT};

	/**
	 * Return name of the table where these objects are stored.
	 * @return name of table
	 */
	public String getTableName() {
		return _tableName;
	}

	/**
	 * Update operation에 해당하는 QueryCondition 정보에 따라 처리한다.
	 *
	 *
	 * @param sqlNo Execute할 Operation에 해당하는 번호.
	 * @param qc update condition
	 * @return 처리된 데이터의 수
	 * @throws MxsDAOException SQL 처리 시 오류 발생
	 */
	public int executeUpdate(int sqlNo, QueryCondition qc)
		throws MxsDAOException {
		// Opens its own DBAgent transaction and commits it. The overload that takes a Connection
		// leaves commit and rollback to the caller.
		int ret = -1;
		DBAgent tx = new DBAgent();

		try {
			Connection conn = tx.open();
			ret = executeUpdate(sqlNo, qc, conn);
			tx.commit();

		} catch (BfPersistenceException e){
			tx.rollback(e);
			throw new MxsDAOException(1007, e);

		} catch(MxsDAOException e) {
			tx.rollback(e);
			throw e;

		} finally {
			tx.close();
		}
		return ret;
	}

	/**
	 * Update operation에 해당하는 QueryCondition 정보에 따라 처리한다.
	 *
	 *
	 * @param sqlNo Execute할 Operation에 해당하는 번호.
	 * @param qc update condition
	 * @param conn JDBC connection
	 * @return 처리된 데이터의 수
	 * @throws MxsDAOException SQL 처리 시 오류 발생
	 */
	public int executeUpdate(int sqlNo, QueryCondition qc, Connection conn)
		throws MxsDAOException {
		// Only operation 1 (delete by CPA OBID) is supported here; the first condition value must
		// be a String CPA OBID. Any other number fails with code 1016.
		if(sqlNo==1){
			return  deleteByCpaObid((String)qc.getValue(0), conn);
		} else {
			throw new MxsDAOException(1016);
		}
	}

	/**
	 * 지정된 CPA OBID 를 가진 ENDPOINT를 삭제한다.
	 *
	 * @param cpaObid 삭제할 ENDPOINT가 속한 CPA의 OBID
	 * @param conn JDBC connection
	 * @return 삭제된 데이터의 수
	 * @throws MxsDAOException SQL 처리 시 오류 발생
	 */
private int deleteByCpaObid( String cpaObid, Connection conn )
throws MxsDAOException {
		int ret = -1;
		try {
			// Removes every endpoint whose transport belongs to the given CPA, so it must run
			// before those transport rows are deleted, or the EXISTS join finds nothing.
			PreparedStatement ps = conn.prepareStatement(
				_DELETE_ENDPOINT_BY_TRANSPORTOBID_STATEMENT);

			ps.setString( 1, cpaObid );
			ret = ps.executeUpdate();
			ps.close( );

		} catch ( Exception e ) {
			throw new MxsDAOException( 1010, e );

		}
		return ret;
	}

	/**
	 * EndpointVO를 데이터베이스에 등록한다.
	 *
	 * @param obj MxsObject 인스턴스, 반드시 EndpointVO 여야함.
	 * @return 성공하면 true
	 * @throws MxsDAOException EndpointVO가 아닌 경우
	 */
	public boolean insertObject(MxsObject obj) throws MxsDAOException {

		// The type check comes before the transaction is opened, so a wrong type fails with code
		// 1005 without touching the database.
		if(!(obj instanceof EndpointVO)){
			throw new MxsDAOException(1005);
		}

    DBAgent tx = new DBAgent();

		try {
      Connection conn = tx.open();

      insertObject(obj, conn);
      tx.commit();

    } catch (BfPersistenceException e){
      tx.rollback(e);
      throw new MxsDAOException(1006, e);

    } catch(Exception e){
      tx.rollback(e);
      throw new MxsDAOException(1010, e);

    } finally{
      tx.close();
    }

    return true;

  }

	/**
	 * EndpointVO를 데이터베이스에 등록한다.
	 *
	 * @param obj MxsObject 인스턴스, 반드시 EndpointVO 여야함.
	 * @param conn JDBC connection
	 * @return 성공하면 true
	 * @throws MxsDAOException EndpointVO가 아닌 경우
	 */
	public boolean insertObject(MxsObject obj, Connection conn) throws MxsDAOException {

		try {
			PreparedStatement ps = conn.prepareStatement(_INSERT_ENDPOINT_STATEMENT);
			EndpointVO endpoint = (EndpointVO)obj;
			ps.setString(1, endpoint.getObid());
			ps.setString(2, endpoint.getCreatedBy());
			ps.setString(3, endpoint.getUri());
			// getType is bound with setInt, so the type column holds an int code.
			ps.setInt(4, endpoint.getType());
			ps.setString(5, endpoint.getTransportObid());

			ps.executeUpdate();
			ps.close();

			return true;
		} catch(Exception e){
			throw new MxsDAOException(1010, e);
		}

	}
	/**
	 * 주어진 QueryCondition 정보에 따라 Endpoint를 조회한다.
	 *
	 * @param qc 엔드포인트 조회할 때 사용할 조건
	 * @return MxsObject 조회된 엔드포인트 MxsObject
	 * @throws MxsDAOException
	 */
public MxsObject findObject( QueryCondition qc ) throws
			MxsDAOException {
		DBAgent tx = new DBAgent();
		EndpointVO endpoint = null;

		try {
			Connection conn = tx.open();

			PreparedStatement ps = null;

			// Field names from qc are concatenated into the SQL text, not bound, so each field
			// must be a real column of bf_mxs_endpoint; only the values are bound as parameters.
			String sql = _FIND_ENDPOINT_STATEMENT;
			String WHERE_OR_AND = " WHERE ";
			int nCond = qc.getSize();
			if( nCond>0){
				for( int n=0; n<nCond; n++ ){
					sql = new StringBuffer( ).append( sql ).append( WHERE_OR_AND )
						.append( qc.getField( n )).append( " = ?" ).toString( );
					WHERE_OR_AND = " AND ";
				}
      }

			ps = conn.prepareStatement( sql );

			// Values are bound in the same order as the fields were appended, so parameter n+1
			// matches the n-th condition. A value that is neither String nor Integer is never
			// bound, and the statement then fails with an unset parameter.
			if( nCond>0){
				for( int n=0; n<nCond; n++ ){
					Object value = qc.getValue( n );
					if (value instanceof String) {
						ps.setString( n+1, (String) value );
					} else if(value instanceof Integer) {
						ps.setInt( n+1, ((Integer) value).intValue() );
					}
				}
      }

			ResultSet rs = ps.executeQuery( );

			// Only the first matching row is read; with several matches the others are ignored,
			// and with none the method returns null.
			if ( rs.next() ) {
				endpoint = new EndpointVO( rs.getString("obid") );
				endpoint.setCreatedBy(rs.getString("created_by"));
				endpoint.setCreatedOn(rs.getTimestamp("created_on"));
				endpoint.setModifiedBy(rs.getString("modified_by"));
				endpoint.setModifiedOn(rs.getTimestamp("modified_on"));
				endpoint.setUri(rs.getString("uri"));
				endpoint.setType(rs.getInt("type"));
				endpoint.setTransportObid(rs.getString("transport_obid"));
			}
			tx.commit();

		} catch (BfPersistenceException e ){
			tx.rollback(e);
			throw new MxsDAOException( 1007, e );

		} catch (SQLException e) {
			tx.rollback(e);
			throw new MxsDAOException( 1010, e );

		} finally {
			tx.close( );

		}

		return endpoint;
	}

	/**
	 * 주어진 QueryCondition정보에 따라 Endpoint들을 조회한다.
	 *
	 * @param qc 조건 정보를 담은 객체
	 * @return Endpoint 오브젝트들로 만들어진 리스트
	 * @throws MxsDAOException
	 */
	public ArrayList findObjects(QueryCondition qc) throws MxsDAOException {

		ArrayList list = new ArrayList();
		DBAgent tx = new DBAgent();

    try {
			Connection conn = tx.open();

			PreparedStatement ps = null;

			// With an empty QueryCondition no WHERE clause is added and every endpoint row is
			// returned.
			String sql = _FIND_ENDPOINT_STATEMENT;
			String WHERE_OR_AND = " WHERE ";
			int nCond = qc.getSize();
			if( nCond>0){
				for( int n=0; n<nCond; n++ ){
					sql = new StringBuffer( ).append( sql ).append( WHERE_OR_AND )
						.append( qc.getField( n )).append( " = ?" ).toString( );
					WHERE_OR_AND = " AND ";
				}
			}
			ps = conn.prepareStatement( sql );

			if( nCond>0){
				for( int n=0; n<nCond; n++ ){
					Object value = qc.getValue( n );
					if (value instanceof String) {
						ps.setString( n+1, (String) value );
					} else if(value instanceof Integer) {
						ps.setInt( n+1, ((Integer) value).intValue() );
					}
				}
			}

			ResultSet rs = ps.executeQuery( );

			while ( rs.next() ) {
				EndpointVO endpoint = new EndpointVO( rs.getString("obid") );
				endpoint.setCreatedBy(rs.getString("created_by"));
				endpoint.setCreatedOn(rs.getTimestamp("created_on"));
				endpoint.setModifiedBy(rs.getString("modified_by"));
				endpoint.setModifiedOn(rs.getTimestamp("modified_on"));
				endpoint.setUri(rs.getString("uri"));
				endpoint.setType(rs.getInt("type"));
				endpoint.setTransportObid(rs.getString("transport_obid"));

				list.add(endpoint);

			}
			tx.commit();

		} catch (BfPersistenceException e ){
			tx.rollback(e);
			throw new MxsDAOException( 1007, e );

		} catch (SQLException e) {
			tx.rollback(e);
			throw new MxsDAOException( 1010, e );

		} finally {
			tx.close( );

    }

		return list;
	}

	/**
	 * 질의어 번호에 따라 주어진 QueryCondition에 대해 Endpoint 정보를 조회한다.
	 * @param sqlNo 질의어 번호
	 * @param qc QueryCondition 질의어에 대한 조건 정보
	 * @return 조회된 Endpoint 오브젝트
	 * @throws MxsDAOException SQL processing 에러
	 */
	public ArrayList executeQuery( int sqlNo, QueryCondition qc ) throws
			MxsDAOException {

		// sqlNo 0 reads the first condition value as a transport OBID and rebuilds the condition
		// under the transport_obid column, whatever field name the caller used. Any sqlNo other
		// than 0 or 1 returns null, not an empty list.
		if( sqlNo==0 ) {
			QueryCondition newQc = new QueryCondition();
			// QueryCondition에 transportObid 추가
			newQc.add("transport_obid", (String) qc.getValue(0));
			return findObjects(newQc);
		} else if( sqlNo==1 ) {
			// Action별로 정의된 Endpoint를 조회하는 쿼리를 실행한다.
			ArrayList list = new ArrayList();
			DBAgent tx = new DBAgent();

			try {
				Connection conn = tx.open();

				PreparedStatement ps = null;

				// The query matches through single-row subqueries: the action must map to one
				// delivery channel, and that channel to one transport. If more than one row comes
				// back, the database raises an error that surfaces as code 1010.
				String sql = _sqlSet[0];
				String actionObid = (String) qc.getValue(0);

				ps = conn.prepareStatement( sql );

				ps.setString( 1, actionObid );

				ResultSet rs = ps.executeQuery( );

				while ( rs.next() ) {
					EndpointVO endpoint = new EndpointVO( rs.getString("obid") );
					endpoint.setCreatedBy(rs.getString("created_by"));
					endpoint.setCreatedOn(rs.getTimestamp("created_on"));
					endpoint.setModifiedBy(rs.getString("modified_by"));
					endpoint.setModifiedOn(rs.getTimestamp("modified_on"));
					endpoint.setUri(rs.getString("uri"));
					endpoint.setType(rs.getInt("type"));
					endpoint.setTransportObid(rs.getString("transport_obid"));

					list.add(endpoint);

				}
				tx.commit();

			} catch (BfPersistenceException e ){
				tx.rollback(e);
				throw new MxsDAOException( 1007, e );

			} catch (SQLException e) {
				tx.rollback(e);
				throw new MxsDAOException( 1010, e );

			} finally {
				tx.close( );

			}

			return list;
		} else {
			return null;
		}

	}

	/**
	 * Endpoint 정보를 수정한다.
	 *
	 * @param obid 수정할 Endpoint의 OBID
	 * @param field 수정할 field
	 * @param value 수정된 값
	 * @return true if update successed.
	 * @throws MxsDAOException SQL 실행 에러
	 */
	public boolean updateObject( String obid, String field, Object value ) throws
			MxsDAOException {
		// Delegates to the shared MxsDAO update, scoped to this table.
		return super.updateObject( _tableName, obid, field, value );
	}

	/**
	 * Endpoint 정보를 수정한다.
	 *
	 * 먼저, 주어진 EndpointVO을 할당받은 DBAgent를 사용하여 Commit한다.
	 *
	 * @param obj 수정할 Endpoint의 EndpointVO,
	 * 성공하면 true, 에러가 발생하면 MxsDAOException 발생
	 * @return 성공하면 true
	 * @throws MxsDAOException SQL 실행 에러
	 */
public boolean updateObject( MxsObject obj )
	throws MxsDAOException {
	if(!(obj instanceof EndpointVO)){
		throw new MxsDAOException(1005);
	}
	EndpointVO endpoint = (EndpointVO)obj;

	DBAgent tx = new DBAgent();

	try {
		Connection conn = tx.open();
		PreparedStatement ps = null;

		// created_by and created_on are left untouched, and modified_on is set by the database
		// clock, not the VO. An OBID with no matching row updates nothing and still returns true.
		ps = conn.prepareStatement( _UPDATE_ENDPOINT_STATEMENT );

		ps.setString(1, endpoint.getModifiedBy());
		ps.setString(2, endpoint.getUri());
		ps.setInt(3, endpoint.getType());
		ps.setString(4, endpoint.getTransportObid());
		ps.setString(5, endpoint.getObid());

		// The row count is not checked, so success means the statement ran, not that a row
		// changed.
		ps.executeUpdate();
		tx.commit();

	} catch (BfPersistenceException e ){
		tx.rollback(e);
		throw new MxsDAOException( 1008, e );

	} catch (SQLException e) {
		tx.rollback(e);
		throw new MxsDAOException( 1010, e );

	} finally {
		tx.close( );

	}

	return true;
	}

	/**
	 * Endpoint 정보를 삭제한다.
	 *
	 * 먼저, 주어진 EndpointVO을 할당받은 DBAgent를 사용하여 Commit한다.
	 *
	 * @param obj 삭제할 Endpoint의 EndpointVO,
	 * 성공하면 true, 에러가 발생하면 MxsDAOException 발생
	 * @return 성공하면 true
	 * @throws MxsDAOException SQL 실행 에러
	 */
	public boolean deleteObject(MxsObject obj) throws MxsDAOException {
      if(!(obj instanceof EndpointVO)){
          throw new MxsDAOException(1005);
      }
	  EndpointVO endpoint = (EndpointVO)obj;

      DBAgent tx = new DBAgent();

      try {
          Connection conn = tx.open();
          PreparedStatement ps = null;

          ps = conn.prepareStatement(_DELETE_ENDPOINT_STATEMENT);

          ps.setString(1, endpoint.getObid());

          // Deleting an OBID that does not exist still returns true.
          ps.executeUpdate();

          // DB Commit
          tx.commit();

      } catch(BfPersistenceException e){
          tx.rollback(e);
          throw new MxsDAOException(1009, e);

      } catch(SQLException e){
          tx.rollback(e);
          throw new MxsDAOException(1010, e);

      } finally {
          tx.close();

      }

      return true;
  }
}
