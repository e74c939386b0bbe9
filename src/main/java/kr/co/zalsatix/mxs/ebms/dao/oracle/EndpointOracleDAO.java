/*
 * Reads and writes rows of the bf_mxs_endpoint table as EndpointVO objects through JDBC prepared
 * statements on an Oracle database. Most public methods open their own DBAgent connection and
 * close it in a finally block, committing on success and rolling back on failure where they change
 * data. The overloads that take a Connection leave commit and rollback to the caller. Lookups turn
 * a QueryCondition's field/value pairs into a WHERE clause and copy the eight selected columns of
 * each row into an EndpointVO. Numbered operations are chosen by sqlNo, and failures surface as
 * MxsDAOException carrying numeric codes.
 */
package kr.co.zalsatix.mxs.ebms.dao.oracle;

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

public class EndpointOracleDAO extends MxsDAO{
	
	private final String _tableName = "bf_mxs_endpoint";
	
	/**
	 * Only these five columns are bound; created_on and the modified columns are left for the
	 * database to fill or leave empty.
	 */
	private final String _INSERT_ENDPOINT_STATEMENT =
		"INSERT INTO bf_mxs_endpoint (obid, created_by, uri, type, transport_obid) " +
		"VALUES (?, ?, ?, ?, ?)";
	
	private final String _FIND_ENDPOINT_STATEMENT =
		"SELECT obid, created_by, created_on, modified_by, modified_on, uri, type, transport_obid " +
		"FROM bf_mxs_endpoint";

	/**
	 * modified_on comes from the database clock, and created_by/created_on are never touched; the
	 * five placeholders must stay in the order updateObject binds them.
	 */
	private final String _UPDATE_ENDPOINT_STATEMENT =
		"UPDATE bf_mxs_endpoint" +
		" SET modified_by=?, modified_on = SYSTIMESTAMP, uri=?, type=?," +
		"     transport_obid=?" +
		"  WHERE obid=?";	
	
	private final String _DELETE_ENDPOINT_STATEMENT =
		"DELETE FROM bf_mxs_endpoint WHERE obid=?";

	/**
	 * The correlated subquery keeps only endpoints whose transport row carries the given cpa_obid,
	 * which is the single bound parameter.
	 */
	private final String _DELETE_ENDPOINT_BY_TRANSPORTOBID_STATEMENT =
		"\tDELETE FROM bf_mxs_endpoint endpoint" +
		"    WHERE EXISTS (" +
 		"             SELECT obid" +
 		"               FROM bf_mxs_transport transport" +
		"              WHERE endpoint.transport_obid = transport.obid" +
 		"                AND cpa_obid = ?)";		
	
	/**
	 * Both nested subqueries are compared with "=", so each must return at most one row; when the
	 * action has no delivery-channel relation, nothing matches and the result is empty.
	 */
	private final String _FIND_ENDPOINT_WITH_ACTION_STATEMENT =
		"SELECT * FROM bf_mxs_endpoint" +
		" WHERE transport_obid =" +
		"       (SELECT transport_obid" +
		" FROM bf_mxs_delivery_channel" +
		"         WHERE obid = (SELECT delivery_channel_obid" +
		"                         FROM bf_mxs_action_to_dc_rel" +
		"                        WHERE action_obid =?))";
	
	/**
	 * Index 0 is the statement used by executeQuery when sqlNo is 1.
	 */
	private String _sqlSet[] = {_FIND_ENDPOINT_WITH_ACTION_STATEMENT};
	
	public String getTableName(){
		return _tableName;
	}	

	/**
	 * An MxsDAOException from the inner call is rethrown unchanged after rollback, while a
	 * BfPersistenceException from open or commit becomes code 1007.
	 */
	public int executeUpdate(int sqlNo, QueryCondition qc) throws MxsDAOException {
		int ret = -1;

		DBAgent tx = new DBAgent();

		try	{
			Connection conn = tx.open();

			ret = executeUpdate(sqlNo, qc, conn);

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

		return ret;
	}

	/**
	 * Only sqlNo 1 is supported and anything else throws code 1016; the first condition value is
	 * cast to String whatever its field name, so it must be a CPA obid.
	 */
	public int executeUpdate(int sqlNo, QueryCondition qc, Connection conn) throws MxsDAOException {
		if(sqlNo == 1){
			return deleteByCpaObid((String)qc.getValue(0), conn);
		} else {
			throw new MxsDAOException(1016);
		}
	}
	
	/**
	 * Returns the number of endpoints removed; any exception, not just SQLException, is wrapped as
	 * code 1010, and the statement is closed either way.
	 */
	private int deleteByCpaObid(String cpaObid, Connection conn) throws MxsDAOException {
		int ret = -1;
		PreparedStatement ps = null;

		try {
			ps = conn.prepareStatement(_DELETE_ENDPOINT_BY_TRANSPORTOBID_STATEMENT);
			ps.setString(1, cpaObid);

			ret = ps.executeUpdate();
		} catch (Exception e) {
			throw new MxsDAOException(1010, e);
		} finally {
			if (ps != null) {
				try {
					ps.close();
				} catch (SQLException ignore) {
				}
			}
		}

		return ret;
	}
	
	
	/**
	 * The type check runs before a connection is opened, so a wrong object costs no database work.
	 */
	public boolean insertObject(MxsObject obj) throws MxsDAOException
	{
		if(obj instanceof EndpointVO == false)
			throw new MxsDAOException(1005);

		DBAgent tx = new DBAgent();

		try
		{
			Connection conn = tx.open();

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
			// The inner overload's own 1010 exception also lands here and is wrapped again as a
			// new 1010 with the first as its cause.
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
	 * Runs on the caller's connection without committing; an object that is not an EndpointVO
	 * fails at the cast and is reported as code 1010.
	 */
	public boolean insertObject(MxsObject obj, Connection conn) throws MxsDAOException 
	{
		PreparedStatement ps = null;

		try
		{
			ps = conn.prepareStatement(_INSERT_ENDPOINT_STATEMENT);

			EndpointVO endpoint = (EndpointVO)obj;
			ps.setString(1, endpoint.getObid());
			ps.setString(2, endpoint.getCreatedBy());
			ps.setString(3, endpoint.getUri());
			ps.setInt(4, endpoint.getType());
			ps.setString(5, endpoint.getTransportObid());
			
			ps.executeUpdate();
		}
		catch(Exception e)
		{
			throw new MxsDAOException(1010, e);
		}
		finally
		{
			if (ps != null)
			{
				try { ps.close(); } catch (SQLException ignore){ }
			}
		}
	
		return true;
	}
	
	public MxsObject findObject(QueryCondition qc) throws MxsDAOException
	{
		DBAgent tx = new DBAgent();
		EndpointVO endpoint = null;

		PreparedStatement ps = null;
		ResultSet rs         = null;
		try
		{
			Connection conn = tx.open();
	
			// For a condition holding "uri" and "type", the loop yields "... FROM bf_mxs_endpoint
			// WHERE uri = ? AND type = ?"; field names go into the SQL text, so they must be
			// column names, while values are bound.
			String sql = _FIND_ENDPOINT_STATEMENT;
			String WHERE_OR_AND = " WHERE ";
	
			int nCond = qc.getSize();
			if (nCond > 0)
			{
				for (int n = 0; n < nCond; n++)
				{
					sql = sql + WHERE_OR_AND + qc.getField(n) + " = ?";
					WHERE_OR_AND = " AND ";
				}			
			}
	
			ps = conn.prepareStatement(sql);
	
			if (nCond > 0)
			{
				for (int n = 0; n < nCond; n++)
				{
					// Only String and Integer values are bound; a value of any other type leaves
					// its placeholder unset.
					Object value = qc.getValue(n);
					if (value instanceof String)
						ps.setString(n + 1, (String)value);
					else if (value instanceof Integer)
						ps.setInt(n + 1, ((Integer)value).intValue());
				}	
			}
	
			rs = ps.executeQuery();
	
			// Only the first row is read, and with no guaranteed ordering any of several matches
			// may be returned; with no match the method returns null.
			if (rs.next())
			{
				endpoint = new EndpointVO(rs.getString("obid"));
				endpoint.setCreatedBy(rs.getString("created_by"));
				endpoint.setCreatedOn(rs.getTimestamp("created_on"));
				endpoint.setModifiedBy(rs.getString("modified_by"));
				endpoint.setModifiedOn(rs.getTimestamp("modified_on"));
				endpoint.setUri(rs.getString("uri"));
				endpoint.setType(rs.getInt("type"));
				endpoint.setTransportObid(rs.getString("transport_obid"));
			}
		}
		catch (BfPersistenceException e)
		{
			throw new MxsDAOException(1007, e);
		}
		catch (SQLException e)
		{
			throw new MxsDAOException(1010, e);
		}
		finally
		{
			if (rs != null)
				try { rs.close(); } catch (SQLException ignore) { }
	
			if (ps != null)
				try { ps.close(); } catch (SQLException ignore) { }

			tx.close();
		}
		return endpoint;
	}
	
	@SuppressWarnings("unchecked")
	public ArrayList findObjects(QueryCondition qc) throws MxsDAOException
	{
		// Rows are appended in the order the result set delivers them; an empty list, never null,
		// comes back when nothing matches.
		ArrayList list = new ArrayList();

		DBAgent tx = new DBAgent();

		PreparedStatement ps = null;
		ResultSet rs         = null;
		try
		{
			Connection conn = tx.open();
	
			String sql = _FIND_ENDPOINT_STATEMENT;
			String WHERE_OR_AND = " WHERE ";
	
			int nCond = qc.getSize();
			if (nCond > 0)
			{
				for (int n = 0; n < nCond; n++)
				{
					sql = sql + WHERE_OR_AND + qc.getField(n) + " = ?";
					WHERE_OR_AND = " AND ";
				}			
			}
	
			ps = conn.prepareStatement(sql);
	
			if (nCond > 0)
			{
				for (int n = 0; n < nCond; n++)
				{
					Object value = qc.getValue(n);
					if (value instanceof String)
						ps.setString(n + 1, (String)value);
					else if (value instanceof Integer)
						ps.setInt(n + 1, ((Integer)value).intValue());
				}	
			}
	
			rs = ps.executeQuery();
	
			while (rs.next())
			{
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
		}
		catch (BfPersistenceException e)
		{
			throw new MxsDAOException(1007, e);
		}
		catch (SQLException e)
		{
			throw new MxsDAOException(1010, e);
		}
		finally
		{
			if (rs != null)
				try { rs.close(); } catch (SQLException ignore) { }
	
			if (ps != null)
				try { ps.close(); } catch (SQLException ignore) { }

			tx.close();
		}
		return list;
	}
	

	/**
	 * sqlNo 0 takes the first condition value as a transport obid, ignoring its field name, and
	 * delegates to findObjects; sqlNo 1 takes it as an action obid.
	 */
	public ArrayList executeQuery(int sqlNo, QueryCondition qc) throws MxsDAOException {
		if(sqlNo == 0){						
			QueryCondition newQc = new QueryCondition();
			newQc.add("transport_obid", (String)qc.getValue(0));
			
			return findObjects(newQc);
		}else if(sqlNo == 1){
			ArrayList list = new ArrayList();
			
			DBAgent tx = new DBAgent();
			PreparedStatement ps = null;
			ResultSet rs         = null;


			try {
				Connection conn = tx.open();

				// build sql-statement
				String sql = _sqlSet[0];

				// get binding value
				String actionObid = (String)qc.getValue(0);
			
				// build ps
				ps = conn.prepareStatement(sql);

				// bind value
				ps.setString(1, actionObid);

				// execute
				rs = ps.executeQuery();

				while(rs.next()){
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
				
				// The commit ends the read-only transaction before the agent is closed.
				tx.commit();
			}catch(BfPersistenceException e){
				tx.rollback(e);
				throw new MxsDAOException(1007, e);
			}catch(SQLException e) {
				tx.rollback(e);
				throw new MxsDAOException(1010, e);
			}finally{
				if (rs != null)
					try { rs.close(); } catch (SQLException ignore) { }
		
				if (ps != null)
					try { ps.close(); } catch (SQLException ignore) { }

				tx.close();
			}

			return list;
		}
		
		// An unknown sqlNo returns null here rather than throwing as executeUpdate does, so
		// callers must check for it.
		return null;
	}
	
	/**
	 * Delegates the single-column update to MxsDAO, passing this DAO's table name.
	 */
	public boolean updateObject(String obid, String field, Object value) throws MxsDAOException {
		return super.updateObject(_tableName, obid, field, value);
	}	
	
	/**
	 * The row is located by obid alone, and true is returned even when no row matched, because the
	 * update count is ignored.
	 */
	public boolean updateObject(MxsObject obj) throws MxsDAOException {		
		if(obj instanceof EndpointVO == false)
			throw new MxsDAOException(1005);

		EndpointVO endpoint = (EndpointVO)obj;
		
		DBAgent tx = new DBAgent();
		PreparedStatement ps = null;

		try {
			Connection conn = tx.open();

			ps = conn.prepareStatement(_UPDATE_ENDPOINT_STATEMENT);

			ps.setString(1, endpoint.getModifiedBy());
			ps.setString(2, endpoint.getUri());
			ps.setInt(3, endpoint.getType());
			ps.setString(4, endpoint.getTransportObid());
			ps.setString(5, endpoint.getObid());

			ps.executeUpdate();

			tx.commit();
		}  catch(BfPersistenceException e){
			tx.rollback(e);
			// Code 1008 marks a connection or commit failure during an update, separate from the
			// SQL error code 1010.
			throw new MxsDAOException(1008, e);
		} catch(SQLException e){
			tx.rollback(e);
			throw new MxsDAOException(1010, e);
		} finally{

			if (ps != null)
				try { ps.close(); } catch (SQLException ignore) { }
			tx.close();
		}
				
		return true;
	}
	
	/**
	 * Only the obid of the given object is used, and true is returned whether or not a row was
	 * deleted; persistence failures map to code 1009.
	 */
	public boolean deleteObject(MxsObject obj) throws MxsDAOException {
		if(obj instanceof EndpointVO == false)
			throw new MxsDAOException(1005);

		EndpointVO endpoint = (EndpointVO)obj;
		
		DBAgent tx = new DBAgent();
		PreparedStatement ps = null;

		try {
			Connection conn = tx.open();

			ps = conn.prepareStatement(_DELETE_ENDPOINT_STATEMENT);

			ps.setString(1, endpoint.getObid());

			ps.executeUpdate();

			tx.commit();
		}  catch(BfPersistenceException e){
			tx.rollback(e);
			throw new MxsDAOException(1009, e);
		} catch(SQLException e){
			tx.rollback(e);
			throw new MxsDAOException(1010, e);
		} finally{

			if (ps != null)
				try { ps.close(); } catch (SQLException ignore) { }
			tx.close();
		}		
		
		return true;
	}
}
