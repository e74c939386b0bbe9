/*
 * Reads and writes rows of bf_mxs_action_to_dc_rel on Oracle, each row pairing an action obid with
 * a delivery channel obid. The insert, update and delete methods that take no Connection open
 * their own DBAgent, do the work, commit on success or roll back on failure, and close the agent
 * in finally. The overloads that take a Connection run on the caller's connection and leave commit
 * and close to the caller. Lookups turn the field/value pairs of a QueryCondition into a WHERE
 * clause and map each result row into an ActionToDcRelVO. Failures surface as MxsDAOException
 * carrying a numeric code.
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
import kr.co.zalsatix.mxs.ebms.dto.ActionToDcRelVO;
import kr.co.zalsatix.persistence.db.BfPersistenceException;
import kr.co.zalsatix.persistence.db.DBAgent;

public class ActionToDcRelOracleDAO extends MxsDAO {

	/**
	 * Shared by every statement below and passed to the base class for single-field updates.
	 */
	private final String _tableName = "bf_mxs_action_to_dc_rel";

	/**
	 * Binds obid, creator, channel and action in that order; created_on and the modified columns
	 * are not set by this statement.
	 */
	private final String _INSERT_ACTIONTODCREL_STATEMENT =
		"INSERT INTO " + _tableName +
		" (obid, created_by, delivery_channel_obid, action_obid)" +
		" VALUES (?, ?, ?, ?)";

	/**
	 * Has no WHERE clause; findObject and findObjects append one per query condition.
	 */
	private final String _FIND_ACTIONTODCREL_STATEMENT =
		"SELECT obid, created_by, created_on, modified_by, modified_on," +
		" delivery_channel_obid, action_obid" +
		" FROM " + _tableName;

	/**
	 * modified_on comes from the database clock rather than from the VO, and the creation columns
	 * are never changed here.
	 */
	private final String _UPDATE_ACTIONTODCREL_STATEMENT =
		"UPDATE " + _tableName +
		" SET modified_by=?, modified_on = SYSTIMESTAMP, delivery_channel_obid=?," +
		"     action_obid=?" +
		" WHERE obid=?";
	
	private final String _DELETE_ACTIONTODCREL_STATEMENT =
		"DELETE FROM "+_tableName+" WHERE obid=?";

	/**
	 * Correlated subquery: a relation row is deleted when its delivery channel row has the bound
	 * cpa_obid, so the one placeholder is the CPA obid.
	 */
	private final String _DELETE_ACTIONTODCREL_BY_DELIVERYCHANNEL_OBID_STATEMENT=
		"\tDELETE FROM "+_tableName+" relation" + 
		"    WHERE EXISTS (" +
		"             SELECT obid" +
		"               FROM bf_mxs_delivery_channel channel" +
		"              WHERE relation.delivery_channel_obid = channel.obid" +
		"                AND cpa_obid = ?" +
		")";
	
	public String getTableName(){
		return _tableName;
	}
	
	@Override
	public int executeUpdate(int sqlNo, QueryCondition qc) throws MxsDAOException {
		int ret = -1;
		// Wraps the Connection overload in its own transaction; a persistence failure becomes code
		// 1007, while an MxsDAOException such as an unknown sqlNo is rolled back and rethrown
		// unchanged.
		DBAgent tx = new DBAgent();
		try{
			Connection conn = tx.open();
			ret = executeUpdate(sqlNo, qc, conn);
			tx.commit();
		}catch(BfPersistenceException e){
			tx.rollback(e);
			throw new MxsDAOException(1007, e);
		}catch(MxsDAOException e){
			tx.rollback(e);
			throw e;
		}finally{
			tx.close();
		}
		return ret;
	}

	@Override
	public int executeUpdate(int sqlNo, QueryCondition qc, Connection conn)
			throws MxsDAOException {
		// statement 1: delete all relations of the delivery channels of a CPA
		if(sqlNo == 1){
			// The first condition value must be a String CPA obid, or the cast fails.
			return deleteByCpaObid((String) qc.getValue(0), conn);
		}
		// Any sqlNo other than 1 is rejected with code 1016.
		throw new MxsDAOException(1016);
	}

	private int deleteByCpaObid(String cpaObid, Connection conn) throws MxsDAOException {

		int ret = -1;
		PreparedStatement ps = null;

		try {
			ps = conn.prepareStatement(_DELETE_ACTIONTODCREL_BY_DELIVERYCHANNEL_OBID_STATEMENT);

			ps.setString(1, cpaObid);

			// Returns the number of deleted rows, 0 when the CPA has no channels or its channels
			// have no relations.
			ret = ps.executeUpdate();
		} catch (Exception e) {
			throw new MxsDAOException(1010, e);
		} finally {
			if (ps != null)
				try {
					ps.close();
				} catch (SQLException e) {
				}
		}
		return ret;
	}
	
	public boolean insertObject(MxsObject obj) throws MxsDAOException
	{
		// The type is checked before a transaction is opened, so a wrong type throws 1005 without
		// touching the database.
		if (!(obj instanceof ActionToDcRelVO))
			throw new MxsDAOException(1005);

		DBAgent tx = new DBAgent();

		try {
			Connection conn = tx.open();
			
			// A failure inside the overload arrives here as a 1010 MxsDAOException, is caught by
			// the Exception branch, rolled back and wrapped again as 1010.
			insertObject(obj, conn);
			
			tx.commit();
		} catch (BfPersistenceException e) {
			tx.rollback(e);
			throw new MxsDAOException(1006, e);
		} catch (Exception e) {
			tx.rollback(e);
			throw new MxsDAOException(1010, e);
		} finally {
			tx.close();
		}
		return true;
	}

	/**
	 * Does not check the type or commit; a non-ActionToDcRelVO fails the cast and is reported as
	 * 1010.
	 */
	public boolean insertObject(MxsObject obj, Connection conn) throws MxsDAOException 
	{
		PreparedStatement ps = null;

		try {
			ps = conn.prepareStatement(_INSERT_ACTIONTODCREL_STATEMENT);
			
			ActionToDcRelVO actionToDcRel = (ActionToDcRelVO) obj;

			ps.setString(1, actionToDcRel.getObid());
			ps.setString(2, actionToDcRel.getCreatedBy());
			ps.setString(3, actionToDcRel.getDeliveryChannelObid());
			ps.setString(4, actionToDcRel.getActionObid());
			
			ps.executeUpdate();
		}catch (Exception e) {
			throw new MxsDAOException(1010, e);
		}finally {
			if (ps != null) try { ps.close(); } catch (SQLException e) {}
		}
		return true;
	}

	public MxsObject findObject(QueryCondition qc) throws MxsDAOException
	{
		DBAgent tx = new DBAgent();

		ActionToDcRelVO actionToDcRel = null;
		PreparedStatement ps = null;
		ResultSet rs = null;

		try {
			Connection conn = tx.open();
			String sql = _FIND_ACTIONTODCREL_STATEMENT;
			// The first condition gets WHERE and every later one AND; fields action_obid and
			// delivery_channel_obid give "... WHERE action_obid = ? AND delivery_channel_obid =
			// ?". Field names go into the SQL text while values are bound as parameters.
			String WHERE_OR_AND = " WHERE ";
			int nCond = qc.getSize();

			if (nCond > 0) {
				for (int n = 0; n < nCond; n++) {
					sql = new StringBuffer().append(sql).append(WHERE_OR_AND).append(qc.getField(n)).append(" = ?").toString();
					WHERE_OR_AND = " AND ";
				}
			}

			ps = conn.prepareStatement(sql);

			if (nCond > 0) {
				for (int n = 0; n < nCond; n++) {
					// Parameter index n + 1 matches the position at which field n was appended,
					// since JDBC indexes start at 1.
					Object value = qc.getValue(n);
					if (value instanceof String)
						ps.setString(n + 1, (String) value);
					else if (value instanceof Integer)
						ps.setInt(n + 1, ((Integer) value).intValue());
				}
			}

			rs = ps.executeQuery();
			// Only the first row is mapped, and with no ORDER BY which row comes first is up to
			// the database; null is returned when nothing matches.
			if (rs.next()) {
				actionToDcRel = new ActionToDcRelVO(rs.getString("obid"));
				actionToDcRel.setCreatedBy(rs.getString("created_by"));
				actionToDcRel.setCreatedOn(rs.getTimestamp("created_on"));
				actionToDcRel.setModifiedBy(rs.getString("modified_by"));
				actionToDcRel.setModifiedOn(rs.getTimestamp("modified_on"));
				actionToDcRel.setDeliveryChannelObid(rs.getString("delivery_channel_obid"));
				actionToDcRel.setActionObid(rs.getString("action_obid"));
			}
		}catch (BfPersistenceException e) {
			throw new MxsDAOException(1007, e);
		} catch (SQLException e) {
			throw new MxsDAOException(1010, e);
		} finally {
			if (rs != null) try { rs.close(); } catch (SQLException e) {}
			if (ps != null) try { ps.close(); } catch (SQLException e) {}
			tx.close();
		}

		return actionToDcRel;
	}
	
	public ArrayList findObjects(QueryCondition qc) throws MxsDAOException
	{
		ArrayList list = new ArrayList();
		DBAgent tx = new DBAgent();

		PreparedStatement ps = null;
		ResultSet rs = null;

		try {
			Connection conn = tx.open();
			String sql = _FIND_ACTIONTODCREL_STATEMENT;
			String WHERE_OR_AND = " WHERE ";
			int nCond = qc.getSize();

			if (nCond > 0) {
				for (int n = 0; n < nCond; n++) {
					sql = new StringBuffer().append(sql).append(WHERE_OR_AND).append(qc.getField(n)).append(" = ?").toString();
					WHERE_OR_AND = " AND ";
				}
			}

			ps = conn.prepareStatement(sql);

			if (nCond > 0) {
				for (int n = 0; n < nCond; n++) {
					Object value = qc.getValue(n);
					if (value instanceof String)
						ps.setString(n + 1, (String) value);
					else if (value instanceof Integer)
						ps.setInt(n + 1, ((Integer) value).intValue());
				}
			}

			rs = ps.executeQuery();
			// Every matching row is mapped; an empty list is returned when nothing matches.
			while (rs.next()) {
				ActionToDcRelVO actionToDcRel = new ActionToDcRelVO(rs.getString("obid"));
				actionToDcRel.setCreatedBy(rs.getString("created_by"));
				actionToDcRel.setCreatedOn(rs.getTimestamp("created_on"));
				actionToDcRel.setModifiedBy(rs.getString("modified_by"));
				actionToDcRel.setModifiedOn(rs.getTimestamp("modified_on"));
				actionToDcRel.setDeliveryChannelObid(rs.getString("delivery_channel_obid"));
				actionToDcRel.setActionObid(rs.getString("action_obid"));

				list.add(actionToDcRel);
			}
		} catch (BfPersistenceException e) {
			throw new MxsDAOException(1007, e);
		} catch (SQLException e) {
			throw new MxsDAOException(1010, e);
		} finally {
			if (rs != null) try { rs.close(); } catch (SQLException e) {}
			if (ps != null) try { ps.close(); } catch (SQLException e) {}
			tx.close();
		}

		return list;
	}
	
	public boolean updateObject(String obid, String field, Object value) throws MxsDAOException
	{
		// Delegates to the base class's generic single-column update with this table name.
		return super.updateObject(_tableName, obid, field, value);
	}

	public boolean updateObject(MxsObject obj) throws MxsDAOException
	{
		if (!(obj instanceof ActionToDcRelVO))
			throw new MxsDAOException(1005);

		ActionToDcRelVO actionToDcRel = (ActionToDcRelVO) obj;

		DBAgent tx = new DBAgent();
		PreparedStatement ps = null;
		try {
			Connection conn = tx.open();
			// Parameters follow the SET clause order and then the WHERE obid.
			ps = conn.prepareStatement(_UPDATE_ACTIONTODCREL_STATEMENT);

			ps.setString(1, actionToDcRel.getModifiedBy());
			ps.setString(2, actionToDcRel.getDeliveryChannelObid());
			ps.setString(3, actionToDcRel.getActionObid());
			ps.setString(4, actionToDcRel.getObid());

			// Returns true even when no row has the given obid, because the update count is not
			// checked.
			ps.executeUpdate();
			tx.commit();
		}catch (BfPersistenceException e) {
			tx.rollback(e);
			throw new MxsDAOException(1008, e);
		}catch (SQLException e) {
			tx.rollback(e);
			throw new MxsDAOException(1010, e);
		} finally {
			if (ps != null) try { ps.close(); } catch (SQLException e) {}
			tx.close();
		}
		return true;
	}
	
	public boolean deleteObject(MxsObject obj) throws MxsDAOException
	{
		if (!(obj instanceof ActionToDcRelVO))
			throw new MxsDAOException(1005);

		ActionToDcRelVO actionToDcRel = (ActionToDcRelVO) obj;

		DBAgent tx = new DBAgent();
		PreparedStatement ps = null;
		try {
			Connection conn = tx.open();
			ps = conn.prepareStatement(_DELETE_ACTIONTODCREL_STATEMENT);

			ps.setString(1, actionToDcRel.getObid());

			// As with update, a delete that matches no row still commits and returns true.
			ps.executeUpdate();
			tx.commit();
		} catch (BfPersistenceException e) {
			tx.rollback(e);
			throw new MxsDAOException(1009, e);
		} catch (SQLException e) {
			tx.rollback(e);
			throw new MxsDAOException(1010, e);
		} finally {
			if (ps != null) try { ps.close(); } catch (SQLException e) {}
			tx.close();
		}
		return true;
	}
}
