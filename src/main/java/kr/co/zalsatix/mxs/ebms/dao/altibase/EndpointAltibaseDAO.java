/*
 * Creates, reads, updates and deletes rows of the bf_mxs_endpoint table through JDBC prepared
 * statements, mapping each row to an EndpointVO. Methods without a Connection parameter open their
 * own DBAgent and always close it in finally. The write methods and the action query commit on
 * success and roll back on failure. The Connection overloads run inside the caller's transaction
 * and leave commit to it. Numbered operations are chosen by sqlNo: executeUpdate 1 deletes by CPA,
 * executeQuery 0 filters by transport and executeQuery 1 finds endpoints linked to an action.
 */
package kr.co.zalsatix.mxs.ebms.dao.altibase;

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
 * <p/> Title: EndpointAltibaseDAO
 * <p/> Description: Altibase Database에 연계된 Endpoint 관리자
 */
public class EndpointAltibaseDAO extends MxsDAO {

	/**
	 * Most statements are built from this name, but the by-CPA delete and the action query spell
	 * their table names literally, so renaming the table here alone leaves those two unchanged.
	 */
	private final String _tableName = "bf_mxs_endpoint";
	/**
	 * SQL문 저장
	 */
	private final String _INSERT_ENDPOINT_STATEMENT =
		"INSERT INTO " +
			_tableName +
			" (obid, created_by, uri, type, transport_obid) " +
			"VALUES (?, ?, ?, ?, ?)";

	/**
	 * Carries no WHERE clause; findObject and findObjects append one equality condition per
	 * QueryCondition entry.
	 */
	private final String _FIND_ENDPOINT_STATEMENT =
		"SELECT obid, created_by, created_on, modified_by, " +
			"modified_on, uri, type, transport_obid " +
			"FROM " +
			_tableName;

	/**
	 * The database sets modified_on through SYSTIMESTAMP, and the created_* columns are never
	 * touched; parameters bind in order modified_by, uri, type, transport_obid, obid.
	 */
	private final String _UPDATE_ENDPOINT_STATEMENT =
		"UPDATE " +
			_tableName +
			" SET modified_by=?, modified_on = SYSTIMESTAMP," +
			" uri=?, type=?," +
			"     transport_obid=? " +
			" WHERE obid=?";

	private final String _DELETE_ENDPOINT_STATEMENT =
		"DELETE FROM " + _tableName + " WHERE obid=?";

	/**
	 * A correlated subquery removes every endpoint whose transport row carries the given cpa_obid,
	 * so one call can delete endpoints of several transports.
	 */
	private final String _DELETE_ENDPOINT_BY_TRANSPORTOBID_STATEMENT =
		"\tDELETE FROM bf_mxs_endpoint endpoint " +
			"   WHERE EXISTS (" +
			"             SELECT obid " +
			"              FROM bf_mxs_transport transport " +
			"             WHERE endpoint.transport_obid = transport.obid " +
			"               AND cpa_obid = ?)";

	/**
	 * Walks action to delivery channel to transport through nested "=" subqueries, so each
	 * subquery must return at most one row for the comparison to be valid.
	 */
	private final String _FIND_ENDPOINT_WITH_ACTION_STATEMENT =
		"SELECT * FROM bf_mxs_endpoint WHERE transport_obid = " +
			"      (SELECT transport_obid " +
			"FROM bf_mxs_delivery_channel " +
			"        WHERE obid = " +
			"(SELECT delivery_channel_obid " +
			"                        FROM bf_mxs_action_to_dc_rel " +
			"                       WHERE action_obid =?))";

	/**
	 * Index 0 is read by executeQuery when sqlNo is 1.
	 */
	private String[] _sqlSet =
		{
			_FIND_ENDPOINT_WITH_ACTION_STATEMENT };

	/**Default Constructor*/
	public EndpointAltibaseDAO() {
	}
	public String getTableName() {
	  return _tableName;
	}

	/**
	 * Runs the numbered update in its own transaction; persistence failures are wrapped as 1007,
	 * while an MxsDAOException is rethrown unchanged after rollback.
	 */
	public int executeUpdate(int sqlNo, QueryCondition qc)
		throws MxsDAOException {
		int ret = -1;
		DBAgent tx = new DBAgent();
		try {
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
	 * Only sqlNo 1 is handled, and it expects a String CPA obid as the first condition value;
	 * every other number throws 1016.
	 */
	public int executeUpdate(int sqlNo, QueryCondition qc, Connection conn)
		throws MxsDAOException {
		if (sqlNo == 1) {
			return deleteByCpaObid((String) qc.getValue(0), conn);
		}
		throw new MxsDAOException(1016);
	}

	/**
	 * Returns the JDBC row count, so zero means no endpoint belonged to that CPA; any failure
	 * becomes 1010.
	 */
	private int deleteByCpaObid(String cpaObid, Connection conn)
		throws MxsDAOException {
		int ret = -1;

		try {
			PreparedStatement ps = null;
			ps =
				conn.prepareStatement(
					_DELETE_ENDPOINT_BY_TRANSPORTOBID_STATEMENT);
			ps.setString(1, cpaObid);
			ret = ps.executeUpdate();
			ps.close();
		} catch (Exception e) {
			throw new MxsDAOException(
				1010,
				e);
		}
		return ret;
	}

	/**
	 * The type check comes before the DBAgent is created, so a wrong object never opens a
	 * connection; inner MxsDAOExceptions are caught by the generic handler and rewrapped as 1010.
	 */
	public boolean insertObject(MxsObject obj) throws MxsDAOException {
		if (!(obj instanceof EndpointVO))
			throw new MxsDAOException(1005);

		DBAgent tx = new DBAgent();
		try {
			Connection conn = tx.open();
			insertObject(obj, conn);
			tx.commit();
		} catch (BfPersistenceException e) {
			tx.rollback(e);
			throw new MxsDAOException(1006, e);
		} catch (Exception e) {
			tx.rollback(e);
			throw new MxsDAOException(
				1010,
				e);
		} finally {
			tx.close();
		}

		return true;
	}

	/**
	 * Binds only the five insert columns; the cast follows prepareStatement, so a non-EndpointVO
	 * surfaces as a wrapped 1010 rather than 1005.
	 */
	public boolean insertObject(MxsObject obj, Connection conn)
		throws MxsDAOException {
		try {
			PreparedStatement ps = null;
			ps = conn.prepareStatement(_INSERT_ENDPOINT_STATEMENT);
			EndpointVO endpoint = (EndpointVO) obj;
			ps.setString(1, endpoint.getObid());
			ps.setString(2, endpoint.getCreatedBy());
			ps.setString(3, endpoint.getUri());
			ps.setInt(4, endpoint.getType());
			ps.setString(5, endpoint.getTransportObid());
			ps.executeUpdate();
			ps.close();

		} catch (Exception e) {
			throw new MxsDAOException(
				1010,
				e);
		}
		return true;

	}

	/**
	 * Find method which find endpoints whose arguments queryConditions matches
	 * with those of the endpoint.
	 */
	public MxsObject findObject(QueryCondition qc) throws MxsDAOException {
		DBAgent tx = new DBAgent();
		EndpointVO endpoint = null;
		try {
			Connection conn = tx.open();
			PreparedStatement ps = null;
			// For conditions uri="x" and type=2 the loop yields "... FROM bf_mxs_endpoint WHERE
			// uri = ? AND type = ?"; with no conditions every row is selected.
			String sql = _FIND_ENDPOINT_STATEMENT;
			String WHERE_OR_AND = " WHERE ";
			int nCond = qc.getSize();
			if (nCond > 0) {
				for (int n = 0; n < nCond; n++) {
					sql =
						new StringBuffer().append(sql).append(WHERE_OR_AND).append(
							qc.getField(n)).append(
							" = ?").toString();
					WHERE_OR_AND = " AND ";
				}
			}
			ps = conn.prepareStatement(sql);
			// Placeholders are numbered from 1, so condition n binds to index n + 1.
			if (nCond > 0) {
				for (int n = 0; n < nCond; n++) {
					Object value = qc.getValue(n);
					if (value instanceof String) {
						ps.setString(n + 1, (String) value);
					} else if (value instanceof Integer) {
						ps.setInt(n + 1, ((Integer) value).intValue());
					}
				}
			}
			ResultSet rs = ps.executeQuery();
			// Only the first row is mapped; with no ORDER BY the choice among several matches is
			// up to the database, and no match returns null.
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
		} catch (BfPersistenceException e) {
			throw new MxsDAOException(
				1007,
				e);
		} catch (SQLException e) {
			throw new MxsDAOException(
				1010,
				e);
		} finally {
			tx.close();
		}
		return endpoint;
	}

	/**
	 * Find method which find endpoints whose arguments queryConditions matches
	 * with those of the endpoint.
	 */
	public ArrayList findObjects(QueryCondition qc) throws MxsDAOException {
		ArrayList list = new ArrayList();

		DBAgent tx = new DBAgent();
		try {
			Connection conn = tx.open();
			PreparedStatement ps = null;
			// Builds and binds the query exactly as findObject does, but maps every row into the
			// list; an empty result gives an empty list, not null.
			String sql = _FIND_ENDPOINT_STATEMENT;
			String WHERE_OR_AND = " WHERE ";
			int nCond = qc.getSize();
			if (nCond > 0) {
				for (int n = 0; n < nCond; n++) {
					sql =
						new StringBuffer().append(sql).append(WHERE_OR_AND).append(
							qc.getField(n)).append(
							" = ?").toString();
					WHERE_OR_AND = " AND ";
				}
			}
			ps = conn.prepareStatement(sql);
			if (nCond > 0) {
				for (int n = 0; n < nCond; n++) {
					Object value = qc.getValue(n);
					if (value instanceof String) {
						ps.setString(n + 1, (String) value);
					} else if (value instanceof Integer) {
						ps.setInt(n + 1, ((Integer) value).intValue());
					}
				}
			}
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
		} catch (BfPersistenceException e) {
			throw new MxsDAOException(
				1007,
				e);
		} catch (SQLException e) {
			throw new MxsDAOException(
				1010,
				e);
		} finally {
			tx.close();
		}
		return list;
	}

	public ArrayList executeQuery(int sqlNo, QueryCondition qc)
		throws MxsDAOException {

		// Replaces the caller's condition with a single transport_obid filter taken from its first
		// value.
		if (sqlNo == 0) { // 2 Depth 뺴 질의(2depth 정보:transport_obid')
			QueryCondition newQc = new QueryCondition();
			newQc.add("transport_obid", (String) qc.getValue(0));
			return findObjects(newQc);
		}
		if (sqlNo == 1) {
			ArrayList list = new ArrayList();
			DBAgent tx = new DBAgent();
			try {
				Connection conn = tx.open();
				PreparedStatement ps = null;
				// The first condition value must be a String action obid, bound to the only
				// placeholder.
				String sql = _sqlSet[0];
				String actionObid = (String) qc.getValue(0);
				ps = conn.prepareStatement(sql);
				ps.setString(1, actionObid);
				ResultSet rs = ps.executeQuery();
				while (rs.next()) {
					EndpointVO endpoint =
						new EndpointVO(rs.getString("obid"));
					endpoint.setCreatedBy(rs.getString("created_by"));
					endpoint.setCreatedOn(rs.getTimestamp("created_on"));
					endpoint.setModifiedBy(rs.getString("modified_by"));
					endpoint.setModifiedOn(rs.getTimestamp("modified_on"));
					endpoint.setUri(rs.getString("uri"));
					endpoint.setType(rs.getInt("type"));
					endpoint.setTransportObid(rs.getString("transport_obid"));
					list.add(endpoint);
				}
				// Commits although it only reads, unlike findObjects.
				tx.commit();
			} catch (BfPersistenceException e) {
				tx.rollback(e);
				throw new MxsDAOException(
					1007,
					e);
			} catch (SQLException e) {
				tx.rollback(e);
				throw new MxsDAOException(
					1010,
					e);
			} finally {
				tx.close();
			}
			return list;
		}
		// Unknown sqlNo values return null instead of throwing, unlike executeUpdate.
		return null;
	}

	public boolean updateObject(String obid, String field, Object value) throws MxsDAOException {
		// Delegates a single-column update to the base class, supplying this table's name.
		return super.updateObject(_tableName, obid, field, value);
	}

	/**
	 * Updates the endpoint whose oid equals to the oid of this object
	 */
	public boolean updateObject(MxsObject obj) throws MxsDAOException {
		// Rejects other object types with 1005 before any connection is opened.
		if (!(obj instanceof EndpointVO))
			throw new MxsDAOException(1005);
		// Extracts the data from the endpoint
		EndpointVO endpoint = (EndpointVO) obj;
		DBAgent tx = new DBAgent();
		try {
			Connection conn = tx.open();
			PreparedStatement ps = null;
			// The affected-row count is not checked, so true is returned even when no row has this
			// obid.
			ps = conn.prepareStatement(_UPDATE_ENDPOINT_STATEMENT);
			ps.setString(1, endpoint.getModifiedBy());
			ps.setString(2, endpoint.getUri());
			ps.setInt(3, endpoint.getType());
			ps.setString(4, endpoint.getTransportObid());
			ps.setString(5, endpoint.getObid());
			ps.executeUpdate();
			tx.commit();
		} catch (BfPersistenceException e) {
			tx.rollback(e);
			// Persistence failures map to 1008 here, while SQL failures share the common 1010
			// code.
			throw new MxsDAOException(1008, e);
		} catch (SQLException e) {
			tx.rollback(e);
			throw new MxsDAOException(
				1010,
				e);
		} finally {
			tx.close();

		}
		return true;

	}

	/**
	 * Deletes the endpoint from the database
	 */
	public boolean deleteObject(MxsObject obj) throws MxsDAOException {
		// Only the obid of the passed object is used; the other fields play no part in the delete.
		if (!(obj instanceof EndpointVO))
			throw new MxsDAOException(1005);
		// Extracts the data from the endpoint
		EndpointVO endpoint = (EndpointVO) obj;
		DBAgent tx = new DBAgent();
		try {
			Connection conn = tx.open();
			PreparedStatement ps = null;
			ps = conn.prepareStatement(_DELETE_ENDPOINT_STATEMENT);
			ps.setString(1, endpoint.getObid());
			ps.executeUpdate();
			tx.commit();
		} catch (BfPersistenceException e) {
			tx.rollback(e);
			// Persistence failures map to 1009, distinguishing delete from insert (1006) and
			// update (1008) errors.
			throw new MxsDAOException(1009, e);
		} catch (SQLException e) {
			tx.rollback(e);
			throw new MxsDAOException(
				1010,
				e);
		} finally {
			tx.close();

		}
		return true;
	}

}
