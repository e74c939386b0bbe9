/*
 * Data access for endpoint rows in the bf_mxs_endpoint table: insert, lookup by column equality,
 * update, delete, and two fixed queries. Each public method without a Connection parameter opens
 * its own DBAgent transaction. It commits on success, rolls back and wraps the error in an
 * MxsDAOException on failure, and closes the agent in finally. The overloads that take a
 * Connection run their statement on the caller's connection and leave commit and rollback to the
 * caller. Rows are mapped to EndpointVO by column name.
 */
package kr.co.zalsatix.mxs.ebms.dao.mysql;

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

public class EndpointMysqlDAO extends MxsDAO {
	/**
	 * Returned by getTableName and passed to the inherited single-field update, so it must match
	 * the table named in the SQL strings below.
	 */
	private final String _tableName = "bf_mxs_endpoint";
	
	private final String _INSERT_ENDPOINT_STATEMENT = 
		"INSERT INTO bf_mxs_endpoint " +
		"(obid, created_by, uri, type, transport_obid) " +
		"VALUES (?, ?, ?, ?, ?)";

	private final String _FIND_ENDPOINT_STATEMENT =
		"SELECT obid, created_by, created_on, modified_by, modified_on, " +
		"uri, type, transport_obid " +
		"FROM bf_mxs_endpoint";

	private final String _UPDATE_ENDPOINT_STATEMENT =
		"UPDATE bf_mxs_endpoint " +
		"SET modified_by=?, modified_on = CURRENT_TIMESTAMP, " +
		"uri=?, type=?, " +
		"    transport_obid=?  " +
		"WHERE obid=?";

	private final String _DELETE_ENDPOINT_STATEMENT =
		"DELETE FROM bf_mxs_endpoint WHERE obid=?";
	
	/**
	 * Correlated delete: an endpoint row goes only when a bf_mxs_transport row with the same obid
	 * as its transport_obid matches the bound cpa_obid. Endpoints of transports belonging to other
	 * CPAs are kept.
	 */
	private final String _DELETE_ENDPOINT_BY_TRANSPORTOBID_STATEMENT = 
		"\tDELETE FROM bf_mxs_endpoint "+
		"   WHERE EXISTS ( "+
		"            SELECT obid "+
		"              FROM bf_mxs_transport transport "+
		"             WHERE bf_mxs_endpoint.transport_obid = transport.obid "+
		"               AND cpa_obid = ?)";
	
	/**
	 * Walks action to delivery channel to transport. Each nested subquery is compared with "=", so
	 * each must yield at most one row, or MySQL rejects the statement. SELECT * works because rows
	 * are read by column name.
	 */
	private final String _FIND_ENDPOINT_WITH_ACTION_STATEMENT = 
		"SELECT * FROM bf_mxs_endpoint "+
		"WHERE transport_obid = " + 
		"      (SELECT transport_obid FROM bf_mxs_delivery_channel "+
		"        WHERE obid = (SELECT delivery_channel_obid "+
		"                        FROM bf_mxs_action_to_dc_rel "+
		"                       WHERE action_obid =?))";
	
	/**
	 * Indexed by executeQuery, where sqlNo 1 reads slot 0; the sqlNo values do not equal array
	 * indexes.
	 */
	private String[] _sqlSet = {_FIND_ENDPOINT_WITH_ACTION_STATEMENT};
	
	public EndpointMysqlDAO() {
	}
	
	public String getTableName() {
		return _tableName;
	}

	/**
	 * Wraps the Connection overload in a single DBAgent transaction. A BfPersistenceException
	 * becomes code 1007, while an MxsDAOException from the delegate is rethrown unchanged after
	 * the rollback.
	 */
	public int executeUpdate(int sqlNo, QueryCondition qc) throws MxsDAOException{
		int ret = -1;
		DBAgent tx = new DBAgent();
		try{
			Connection conn = tx.open();
			ret = this.executeUpdate(sqlNo, qc, conn);
			tx.commit();
		} catch (BfPersistenceException e){
			tx.rollback(e);
			throw new MxsDAOException(1007, e);
		} catch (MxsDAOException e){
			tx.rollback(e);
			throw e;
		} finally{
			tx.close();
		}
		return ret;
	}
	
	// sqlNo 1: delete all endpoints belonging to the transports of a CPA
	public int executeUpdate(int sqlNo, QueryCondition qc, Connection conn) throws MxsDAOException {
		// Only sqlNo 1 is handled; any other number throws 1016. The first condition value must be
		// a String CPA obid.
		if(sqlNo == 1) {
			return this.deleteByCpaObid((String) qc.getValue(0), conn);
		}else {
			throw new MxsDAOException(1016);
		}
	}
	
	/**
	 * Runs on the caller's connection without committing. It returns the JDBC update count, which
	 * is 0 when the CPA has no transports with endpoints.
	 */
	private int deleteByCpaObid(String cpaObid, Connection conn) throws MxsDAOException {
		int ret = -1;
		try{
			PreparedStatement ps = conn.prepareStatement(_DELETE_ENDPOINT_BY_TRANSPORTOBID_STATEMENT);
			ps.setString(1, cpaObid);
			
			ret=ps.executeUpdate();

			ps.close();
		} catch (Exception e){
			throw new MxsDAOException(1010, e);
		}
		
		return ret;
	}

	/**
	 * The type check comes before the DBAgent is created, so a wrong type never opens a
	 * connection. The 1010 MxsDAOException from the inner overload is caught by the general
	 * handler and wrapped again with code 1010.
	 */
	public boolean insertObject(MxsObject obj) throws MxsDAOException {
		if(!(obj instanceof EndpointVO))
			throw new MxsDAOException(1005);

		DBAgent tx = new DBAgent();
		try{
			Connection conn = tx.open();
			this.insertObject(obj, conn);
			tx.commit();
		} catch (BfPersistenceException e){
			tx.rollback(e);
			throw new MxsDAOException(1006, e);
		} catch (Exception e){
			tx.rollback(e);
			throw new MxsDAOException(1010, e);
		} finally{
			tx.close();
		}
		return true;
	}
	
	/**
	 * Binds five columns in placeholder order: obid, created_by, uri, type, transport_obid.
	 * created_on, modified_by and modified_on are not bound and are left to the table definition.
	 * This overload does no type check, so a non-EndpointVO fails at the cast and is wrapped as
	 * 1010.
	 */
	public boolean insertObject(MxsObject obj, Connection conn) throws MxsDAOException {
		try{
			PreparedStatement ps = conn.prepareStatement(_INSERT_ENDPOINT_STATEMENT);
			EndpointVO endpoint = (EndpointVO)obj;
			
			ps.setString(1, endpoint.getObid());
			ps.setString(2, endpoint.getCreatedBy());
			ps.setString(3, endpoint.getUri());
			ps.setInt(4, endpoint.getType());
			ps.setString(5, endpoint.getTransportObid());

			ps.executeUpdate();
			ps.close();
		} catch (Exception e){
			throw new MxsDAOException(1010, e);
		}

		return true;
	}

	/**
	 * Builds equality conditions from qc. For example, fields uri and type give "... FROM
	 * bf_mxs_endpoint WHERE uri = ? AND type = ?". An empty qc selects every row. Only the first
	 * row is mapped, and null is returned when nothing matches.
	 */
	public MxsObject findObject(QueryCondition qc) throws MxsDAOException {

		DBAgent tx = new DBAgent();
		EndpointVO endpoint = null;
		try{
			Connection conn = tx.open();
			PreparedStatement ps = null;
			String sql = _FIND_ENDPOINT_STATEMENT;
			String WHERE_OR_AND = " WHERE ";
			int nCond = qc.getSize();
			if (nCond > 0) {
				for (int n = 0; n < nCond; n++) {
					sql = sql + WHERE_OR_AND + qc.getField(n) + " = ?";
					WHERE_OR_AND = " AND ";
				}
			}
			ps = conn.prepareStatement(sql);

			// Placeholders are 1-based, hence n+1. Only String and Integer values are bound here.
			if (nCond > 0) {
				for (int n = 0; n < nCond; n++){
					Object value = qc.getValue(n);
					if (value instanceof String)
						ps.setString(n+1, (String) value);
					else if (value instanceof Integer)
						ps.setInt(n+1, ((Integer) value).intValue());
				}
			}
			ResultSet rs = ps.executeQuery();

			if(rs.next()) {
				endpoint = new EndpointVO(rs.getString("obid"));
				endpoint.setCreatedBy(rs.getString("created_by"));
				endpoint.setCreatedOn(rs.getTimestamp("created_on"));
				endpoint.setModifiedBy(rs.getString("modified_by"));
				endpoint.setModifiedOn(rs.getTimestamp("modified_on"));
				endpoint.setUri(rs.getString("uri"));
				endpoint.setType(rs.getInt("type"));
				endpoint.setTransportObid(rs.getString("transport_obid"));
			}

			tx.commit();
		} catch (BfPersistenceException e){
			tx.rollback(e);
			throw new MxsDAOException(1007, e);
		} catch (SQLException e){
			tx.rollback(e);
			throw new MxsDAOException(1010, e);
		} finally{
			tx.close();
		}
		return endpoint;
	}

	/**
	 * Uses the same WHERE construction and binding as findObject, but maps every row into the
	 * list. No match gives an empty list, not null.
	 */
	public ArrayList findObjects(QueryCondition qc) throws MxsDAOException {
		ArrayList list = new ArrayList();
		DBAgent tx = new DBAgent();
		try{
			Connection conn = tx.open();
			PreparedStatement ps = null;
			String sql = _FIND_ENDPOINT_STATEMENT;
			String WHERE_OR_AND = " WHERE ";
			int nCond = qc.getSize();
			if (nCond > 0) {

				for (int n = 0; n < nCond; n++) {
					sql = sql + WHERE_OR_AND + qc.getField(n) + " = ?";
					WHERE_OR_AND = " AND ";
				}
			}
			ps = conn.prepareStatement(sql);
			if (nCond > 0) {
				for (int n = 0; n < nCond; n++){
					Object value = qc.getValue(n);
					if (value instanceof String)
						ps.setString(n+1, (String) value);
					else if (value instanceof Integer)
						ps.setInt(n+1, ((Integer) value).intValue());
				}
			}
			ResultSet rs = ps.executeQuery();
			while(rs.next()) {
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
		} catch (BfPersistenceException e){
			tx.rollback(e);
			throw new MxsDAOException(1007, e);
		} catch (SQLException e){
			tx.rollback(e);
			throw new MxsDAOException(1010, e);
		} finally{
			tx.close();
		}
		return list;
	}
	
	// sqlNo 0: endpoints by transport obid, sqlNo 1: endpoints reachable from an action obid
	public ArrayList executeQuery(int sqlNo, QueryCondition qc) throws MxsDAOException {
		// sqlNo 0 copies the first value into a fresh condition on transport_obid and reuses
		// findObjects. Any other fields in qc are ignored.
		if(sqlNo == 0) {
			QueryCondition newQc = new QueryCondition();
			newQc.add("transport_obid", (String)qc.getValue(0));
			return findObjects(newQc);
		} else if(sqlNo == 1) {
			// sqlNo 1 binds the first value as the action obid to the nested-subquery statement.
			// It returns an empty list when the chain finds no transport.
			ArrayList list = new ArrayList();
			DBAgent tx = new DBAgent();
			try{
				Connection conn = tx.open();
				PreparedStatement ps = null;
				String sql = this._sqlSet[0];
				String actionObid = (String)qc.getValue(0);
				ps = conn.prepareStatement(sql);
				ps.setString(1, actionObid);
				ResultSet rs = ps.executeQuery();
				while(rs.next()) {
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
			} catch (BfPersistenceException e){
				tx.rollback(e);
				throw new MxsDAOException(1007, e);
			} catch (SQLException e){
				tx.rollback(e);
				throw new MxsDAOException(1010, e);
			} finally{
				tx.close();
			}
			return list;
		} else {
			// Unknown sqlNo values return null here, unlike executeUpdate, which throws 1016.
			return null;
		}
	}

	/**
	 * Delegates a single-column update to the base class, using this DAO's table name.
	 */
	public boolean updateObject(String obid, String field, Object value) throws MxsDAOException {
		return super.updateObject(_tableName, obid, field, value);
	}

	/**
	 * Placeholder order follows the UPDATE text: modified_by, uri, type, transport_obid, then obid
	 * in the WHERE clause. modified_on is set by CURRENT_TIMESTAMP in SQL, and the created columns
	 * are left alone.
	 */
	public boolean updateObject(MxsObject obj) throws MxsDAOException {
		if(!(obj instanceof EndpointVO))
			throw new MxsDAOException(1005);

		EndpointVO endpoint = (EndpointVO)obj;
		DBAgent tx = new DBAgent();
		try{
			Connection conn = tx.open();
			PreparedStatement ps = null;
			ps = conn.prepareStatement(_UPDATE_ENDPOINT_STATEMENT);
			ps.setString(1, endpoint.getModifiedBy());
			ps.setString(2, endpoint.getUri());
			ps.setInt(3, endpoint.getType());
			ps.setString(4, endpoint.getTransportObid());
			ps.setString(5, endpoint.getObid());
			// The update count is not checked, so a missing obid still returns true.
			ps.executeUpdate();
			tx.commit();
		} catch (BfPersistenceException e){
			tx.rollback(e);
			throw new MxsDAOException(1008, e);
		} catch (SQLException e){
			tx.rollback(e);
			throw new MxsDAOException(1010, e);
		} finally{
			tx.close();
		}

		return true;
	}

	/**
	 * Deletes by obid alone; the other fields of the object are ignored. It returns true even when
	 * no row matched.
	 */
	public boolean deleteObject(MxsObject obj) throws MxsDAOException {
		if(!(obj instanceof EndpointVO))
			throw new MxsDAOException(1005);

		EndpointVO endpoint = (EndpointVO)obj;
		DBAgent tx = new DBAgent();
		try{
			Connection conn = tx.open();
			PreparedStatement ps = null;
			ps = conn.prepareStatement(_DELETE_ENDPOINT_STATEMENT);
			ps.setString(1, endpoint.getObid());
			ps.executeUpdate();
			tx.commit();
		} catch (BfPersistenceException e){
			tx.rollback(e);
			throw new MxsDAOException(1009, e);
		} catch (SQLException e){
			tx.rollback(e);
			throw new MxsDAOException(1010, e);
		} finally{
			tx.close();
		}
		return true;
	}
}
