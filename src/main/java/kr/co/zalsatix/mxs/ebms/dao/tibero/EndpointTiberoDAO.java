/*
 * Reads and writes rows of the bf_mxs_endpoint table as EndpointVO objects over JDBC. Most public
 * methods create a DBAgent, open a connection, run one statement, commit, and always close it in
 * finally; on failure they roll back and rethrow as MxsDAOException with a numeric code. The
 * overloads of executeUpdate and insertObject that take a Connection neither commit nor close, so
 * a caller can run them inside its own transaction. Lookups build a WHERE clause from
 * QueryCondition field/value pairs, and executeQuery chooses by number between a transport lookup
 * and an action-based lookup.
 */
package kr.co.zalsatix.mxs.ebms.dao.tibero;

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

public class EndpointTiberoDAO extends MxsDAO
{
	// Table
	private final String _tableName = "bf_mxs_endpoint";
	
	// Statements
	private final String _INSERT_ENDPOINT_STATEMENT =
		"INSERT INTO bf_mxs_endpoint (obid, created_by, uri, type, transport_obid)" +
		" VALUES (?, ?, ?, ?, ?)";
	/**
	 * No WHERE clause here; findObject and findObjects append one for each query condition.
	 */
	private final String _FIND_ENDPOINT_STATEMENT =
		"SELECT obid, created_by, created_on, modified_by, modified_on, uri, type, transport_obid" +
		" FROM bf_mxs_endpoint";
	/**
	 * modified_on is set by the database clock rather than from the object, and the created_by and
	 * created_on columns are left untouched.
	 */
	private final String _UPDATE_ENDPOINT_STATEMENT =
		"UPDATE bf_mxs_endpoint" +
		" SET modified_by=?, modified_on = SYSTIMESTAMP, uri=?, type=?, " +
		"    transport_obid=? " +
		" WHERE obid=?";
	private final String _DELETE_ENDPOINT_STATEMENT =
		"DELETE FROM bf_mxs_endpoint WHERE obid=?";
	
	// Delete
	private final String _DELETE_ENDPOINT_BY_TRANSPORTOBID_STATEMENT =
		"\tDELETE FROM bf_mxs_endpoint endpoint    WHERE EXISTS (             SELECT obid               FROM bf_mxs_transport transport              WHERE endpoint.transport_obid = transport.obid                AND cpa_obid = ?)";

	// Custom
	private final String _FIND_ENDPOINT_WITH_ACTION_STATEMENT =
		"SELECT * FROM bf_mxs_endpoint WHERE transport_obid = " +
		"      (SELECT transport_obid FROM bf_mxs_delivery_channel " +
		"        WHERE obid = (SELECT delivery_channel_obid " +
		"                        FROM bf_mxs_action_to_dc_rel " +
		"                       WHERE action_obid =?))";

	// Query
	private String[] _sqlSet = {
		_FIND_ENDPOINT_WITH_ACTION_STATEMENT
	};

	// Table 이름을 반환한다.
	@Override
	public String getTableName()
	{
		return _tableName;
	}
	
	/**
	 * SQL문이 갱신 쿼리일 때, Connection 객체를 넘기지 않음
	 */
	@Override
	public int executeUpdate(int sqlNo, QueryCondition qc)
		throws MxsDAOException
	{
		int ret = -1;
		// DB 접속
		DBAgent tx = new DBAgent();
		Connection conn;
		try
		{
			// The delegate runs on this same connection, so its delete becomes permanent only when
			// the commit below succeeds.
			conn = tx.open();
			ret = executeUpdate(sqlNo, qc, conn);
			tx.commit();
		}
		catch (BfPersistenceException e)
		{
			// A BfPersistenceException from open or commit becomes code 1007, while an
			// MxsDAOException from the delegate is rethrown unchanged after the rollback.
			tx.rollback(e);
			throw new MxsDAOException(1007, e);
		}
		catch (MxsDAOException e)
		{
			tx.rollback(e);
			throw e;
		}
		finally
		{
			tx.close();
		}

		return ret;
	}

	/**
	 * SQL문이 갱신 쿼리일 때, Connection 객체를 넘김
	 */
	@Override
	public int executeUpdate(int sqlNo, QueryCondition qc, Connection conn)
		throws MxsDAOException
	{
		// Only statement number 1 is handled, and value 0 of the condition is taken as the CPA
		// obid. For example, sqlNo 1 with value "C1" deletes every endpoint whose transport row
		// has cpa_obid "C1". Any other number throws code 1016.
		if (sqlNo == 1) {
			return deleteByCpaObid((String)qc.getValue(0), conn);
		}
		else
			throw new MxsDAOException(1016);
	}

	/**
	 * CPA OBID에 해당하는 Endpoint를 삭제한다.
	 * @param cpaObid
	 * @param conn
	 * @return 삭제된 행 수
	 */
	private int deleteByCpaObid(String cpaObid, Connection conn)
		throws MxsDAOException
	{
		int ret = -1;
		try
		{
			PreparedStatement ps = null;
			// The EXISTS subquery matches endpoints through their transport's cpa_obid, so the
			// transports don't have to be read first.
			ps = conn.prepareStatement(_DELETE_ENDPOINT_BY_TRANSPORTOBID_STATEMENT);
			ps.setString(1, cpaObid);

			ret = ps.executeUpdate();

			ps.close();
		}
		catch (Exception e)
		{
			// Every failure here, including a failed prepare or execute, is reported as code 1010.
			throw new MxsDAOException(1010, e);
		}

		return ret;
	}

	/**
	 * MXS 객체를 DB에 저장한다.
	 */
	@Override
	public boolean insertObject(MxsObject obj)
		throws MxsDAOException
	{
		// The type is checked before any connection is opened, so a wrong object fails with code
		// 1005 without starting a transaction.
		if (!(obj instanceof EndpointVO))
			throw new MxsDAOException(1005);
		
		// DB 접속
		DBAgent tx = new DBAgent();
		Connection conn;
		try
		{
			conn = tx.open();
			// The overload's result is not used, since it either returns true or throws.
			insertObject(obj, conn);
			tx.commit();
		}
		catch (BfPersistenceException e)
		{
			tx.rollback(e);
			throw new MxsDAOException(1006, e);
		}
		catch (Exception e)
		{
			// An MxsDAOException thrown by the overload also lands here and is wrapped again as
			// code 1010.
			tx.rollback(e);
			throw new MxsDAOException(1010, e);
		}
		finally
		{
			tx.close();
		}

		return true;
	}

	/**
	 * Connection 객체를 이용하여 insertObject
	 * 
	 * @param obj
	 * @param conn
	 * @return
	 * @throws MxsDAOException
	 */
	public boolean insertObject(MxsObject obj, Connection conn)
		throws MxsDAOException
	{
		try
		{
			PreparedStatement ps = null;
			ps = conn.prepareStatement(_INSERT_ENDPOINT_STATEMENT);

			// This overload does no instanceof check; a non-EndpointVO fails this cast inside the
			// try and surfaces as code 1010.
			EndpointVO endpoint = (EndpointVO)obj;

			// Parameter order follows the column list of the insert statement; the created_on and
			// modified columns are not supplied.
			ps.setString(1, endpoint.getObid());
			ps.setString(2, endpoint.getCreatedBy());
			ps.setString(3, endpoint.getUri());
			ps.setInt(4, endpoint.getType());
			ps.setString(5, endpoint.getTransportObid());

			ps.executeUpdate();

			ps.close();
		}
		catch (Exception e)
		{
			throw new MxsDAOException(1010, e);
		}

		return true;
	}

	/**
	 * MXS 객체를 조회한다.
	 */
	@Override
	public MxsObject findObject(QueryCondition qc)
		throws MxsDAOException
	{
		// DB 접속
		DBAgent tx = new DBAgent();

		// Stays null when no row matches, which is what the caller receives.
		EndpointVO endpoint = null;

		try
		{
			Connection conn = tx.open();
			PreparedStatement ps = null;

			String sql = _FIND_ENDPOINT_STATEMENT;
			String WHERE_OR_AND = " WHERE ";

			// 조회 조건이 있다면?
			int nCond = qc.getSize();
			if (nCond > 0) {
				// 조회 조건을 붙인다.
				for (int n=0; n<nCond; n++) {
					// Field names are pasted into the SQL text and values become placeholders. For
					// example, fields "uri" and "type" give " WHERE uri = ? AND type = ?".
					sql += WHERE_OR_AND + qc.getField(n) + " = ?";
					WHERE_OR_AND = " AND ";
				}
			}

			// 쿼리 준비
			ps = conn.prepareStatement(sql);

			// 입력변수 할당
			if (nCond > 0) {
				for (int n=0; n<nCond; n++) {
					Object value = qc.getValue(n);
					// Only String and Integer values are bound; a value of any other type leaves
					// its placeholder unset by this loop.
					if (value instanceof String)
						ps.setString(n+1, (String)value);
					else if (value instanceof Integer)
						ps.setInt(n+1, (Integer)value);
				}
			}

			// 쿼리 실행
			ResultSet rs = ps.executeQuery();
			// Only the first returned row is read, even if several match.
			if (rs.next()) {
				endpoint = new EndpointVO(rs.getString("obid"));
				endpoint.setCreatedBy(rs.getString("created_by"));
				endpoint.setCreatedOn(rs.getTimestamp("created_on"));
				endpoint.setModifiedBy(rs.getString("modified_by"));
				endpoint.setModifiedOn(rs.getTimestamp("modified_on"));
				endpoint.setUri(rs.getString("uri"));
				endpoint.setType(rs.getInt("type"));
				endpoint.setTransportObid(rs.getString("transport_obid"));
			}

			// The read is committed so the transaction is ended before the connection is closed in
			// finally.
			tx.commit();
		}
		catch (BfPersistenceException e)
		{
			tx.rollback(e);
			throw new MxsDAOException(1007, e);
		}
		catch (SQLException e)
		{
			tx.rollback(e);
			throw new MxsDAOException(1010, e);
		}
		finally
		{
			tx.close();
		}

		return endpoint;
	}
	
	/**
	 * 조건 조회 방식에 의해서 MXS 객체들을 조회한다.
	 */
	@Override
	public ArrayList findObjects(QueryCondition qc)
		throws MxsDAOException
	{
		// Returned empty, not null, when no row matches.
		ArrayList list = new ArrayList();

		// DB 접속
		DBAgent tx = new DBAgent();

		try
		{
			Connection conn = tx.open();
			PreparedStatement ps = null;

			String sql = _FIND_ENDPOINT_STATEMENT;
			String WHERE_OR_AND = " WHERE ";

			// 조회 조건이 있다면?
			int nCond = qc.getSize();
			if (nCond > 0) {
				// 조회 조건을 붙인다.
				for (int n=0; n<nCond; n++) {
					sql += WHERE_OR_AND + qc.getField(n) + " = ?";
					WHERE_OR_AND = " AND ";
				}
			}

			// 쿼리 준비
			ps = conn.prepareStatement(sql);

			// 입력변수 할당
			if (nCond > 0) {
				for (int n=0; n<nCond; n++) {
					Object value = qc.getValue(n);
					if (value instanceof String)
						ps.setString(n+1, (String)value);
					else if (value instanceof Integer)
						ps.setInt(n+1, (Integer)value);
				}
			}

			// 쿼리 실행
			ResultSet rs = ps.executeQuery();
			// Each row is mapped the same way as in findObject and appended in result order.
			while (rs.next()) {
				EndpointVO endpoint = new EndpointVO(rs.getString("obid"));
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
		}
		catch (BfPersistenceException e)
		{
			tx.rollback(e);
			throw new MxsDAOException(1007, e);
		}
		catch (SQLException e)
		{
			tx.rollback(e);
			throw new MxsDAOException(1010, e);
		}
		finally
		{
			tx.close();
		}

		return list;
	}

	/**
	 * 조건 조회 방식에 의해서 MXS 객체들을 조회한다.
	 */
	public ArrayList executeQuery(int sqlNo, QueryCondition qc)
		throws MxsDAOException
	{
		// For statement 0, value 0 of the caller's condition is a transport obid; it is repackaged
		// as a "transport_obid" condition so findObjects builds the query.
		if (sqlNo == 0) {
			QueryCondition newQc = new QueryCondition();
			newQc.add("transport_obid", (String)qc.getValue(0));
			
			return findObjects(newQc);
		}
		else if (sqlNo == 1) {
			ArrayList list = new ArrayList();
	
			// DB 접속
			DBAgent tx = new DBAgent();
	
			try
			{
				Connection conn = tx.open();
				PreparedStatement ps = null;
	
				// The nested lookup goes from action to delivery channel to transport to
				// endpoints. Each subquery is compared with "=", so it must yield at most one row
				// for the statement to run.
				String sql = _sqlSet[0];
				// The single parameter is value 0 of the condition, taken as the action obid.
				String actionObid = (String)qc.getValue(0);
				
				// 쿼리 준비
				ps = conn.prepareStatement(sql);
	
				// 입력변수 할당
				ps.setString(1, actionObid);
	
				// 쿼리 실행
				ResultSet rs = ps.executeQuery();
				while (rs.next()) {
					EndpointVO endpoint = new EndpointVO(rs.getString("obid"));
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
			}
			catch (BfPersistenceException e)
			{
				tx.rollback(e);
				throw new MxsDAOException(1007, e);
			}
			catch (SQLException e)
			{
				tx.rollback(e);
				throw new MxsDAOException(1010, e);
			}
			finally
			{
				tx.close();
			}
	
			return list;
		}
		
		// An unknown statement number returns null here, unlike executeUpdate, which throws.
		return null;
	}

	/**
	 * MXS 객체를 DB에 갱신한다.
	 */
	@Override
	public boolean updateObject(String obid, String field, Object value)
		throws MxsDAOException
	{
		// Delegates to the base class with this table name hard-coded.
		return super.updateObject("bf_mxs_endpoint", obid, field, value);
	}

	/**
	 * MXS 객체를 DB에 갱신한다.
	 */
	@Override
	public boolean updateObject(MxsObject obj)
		throws MxsDAOException
	{
		if (!(obj instanceof EndpointVO))
			throw new MxsDAOException(1005);
		EndpointVO endpoint = (EndpointVO)obj;

		// DB 접속
		DBAgent tx = new DBAgent();

		try
		{
			Connection conn = tx.open();
			PreparedStatement ps = null;

			ps = conn.prepareStatement(_UPDATE_ENDPOINT_STATEMENT);

			// Parameter order matches the placeholders, with obid last for the WHERE clause.
			ps.setString(1, endpoint.getModifiedBy());
			ps.setString(2, endpoint.getUri());
			ps.setInt(3, endpoint.getType());
			ps.setString(4, endpoint.getTransportObid());
			ps.setString(5, endpoint.getObid());

			// The affected row count is ignored, so true is returned even when no row has this
			// obid.
			ps.executeUpdate();

			tx.commit();
		}
		catch (BfPersistenceException e)
		{
			tx.rollback(e);
			// Connection or commit failures during an update use code 1008, while SQL errors use
			// 1010.
			throw new MxsDAOException(1008, e);
		}
		catch (SQLException e)
		{
			tx.rollback(e);
			throw new MxsDAOException(1010, e);
		}
		finally
		{
			tx.close();
		}

		return true;
	}

	/**
	 * MXS 객체를 삭제한다.
	 */
	@Override
	public boolean deleteObject(MxsObject obj)
		throws MxsDAOException
	{
		if (!(obj instanceof EndpointVO))
			throw new MxsDAOException(1005);
		
		EndpointVO endpoint = (EndpointVO)obj;

		// DB 접속
		DBAgent tx = new DBAgent();

		try
		{
			Connection conn = tx.open();
			PreparedStatement ps = null;

			ps = conn.prepareStatement(_DELETE_ENDPOINT_STATEMENT);

			ps.setString(1, endpoint.getObid());

			// As with the update, true is returned even if no row was deleted.
			ps.executeUpdate();

			tx.commit();
		}
		catch (BfPersistenceException e)
		{
			tx.rollback(e);
			// Connection or commit failures during a delete use code 1009.
			throw new MxsDAOException(1009, e);
		}
		catch (SQLException e)
		{
			tx.rollback(e);
			throw new MxsDAOException(1010, e);
		}
		finally
		{
			tx.close();
		}

		return true;
	}
}
