/*
 * Stores, loads, updates and deletes rows of the bf_mxs_action table on a Tibero database through
 * JDBC, mapping each row to and from an ActionVO. Each public method without a Connection argument
 * opens its own DBAgent transaction and commits on success. On error it rolls back and wraps the
 * failure in an MxsDAOException, and it closes the agent in finally. The overloads that take a
 * Connection leave commit and rollback to the caller. Queries are built by appending one "field =
 * ?" test per QueryCondition entry to a base statement from _sqlSet, then binding the entry values
 * in the same order.
 */
package kr.co.zalsatix.mxs.ebms.dao.tibero;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;

import kr.co.zalsatix.mxs.common.MxsObject;
import kr.co.zalsatix.mxs.common.QueryCondition;
import kr.co.zalsatix.mxs.dao.MxsDAO;
import kr.co.zalsatix.mxs.dao.MxsDAOException;
import kr.co.zalsatix.mxs.ebms.dto.ActionVO;
import kr.co.zalsatix.mxs.ebms3.model.MpcVO;
import kr.co.zalsatix.persistence.db.BfPersistenceException;
import kr.co.zalsatix.persistence.db.DBAgent;

/**
 *  Action의 보관을 위한 Tibero 전용 DAO class
 */
public class ActionTiberoDAO extends MxsDAO
{
	/**
	 * Used by the insert, find, update and delete statements and by updateObject(obid, field,
	 * value); the MPC and parent queries spell the table name out instead, so changing this value
	 * does not change them.
	 */
	private final String _tableName = "bf_mxs_action";

	/**
	 * Nineteen placeholders, bound by insertObject(obj, conn) in this column order; created_on,
	 * modified_by and modified_on are not in the column list, so this statement does not set them.
	 */
	private final String _INSERT_ACTION_STATEMENT
			= "INSERT INTO " + _tableName + " (obid, created_by, ab_id, ab_action, ab_package_id,"
			+ "   ab_btc_nr_required, ab_btc_nr_rcpt_required,"
			+ "   ab_btc_confidential, ab_btc_authenticated, ab_btc_tamper_proof,"
			+ "   ab_btc_auth_required, ab_btc_ic_required, ab_btc_time2ack_rcpt,"
			+ "   ab_btc_time2ack_acpt, ab_btc_time2perform, ab_btc_retry_count,"
			+ "   service_binding_obid, parent_obid, type)"
			+ " VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ? ,?, ?, ?, ?)";

	/**
	 * Base SELECT with no WHERE clause: findObject and findObjects(qc, 0) append " WHERE field =
	 * ?" for the first condition and " AND field = ?" for each later one, so an empty condition
	 * reads the whole table.
	 */
	private final String _FIND_ACTION_STATEMENT = "SELECT obid, created_by, created_on, modified_by, modified_on,"
			+ "  ab_id, ab_action, ab_package_id,"
			+ "   ab_btc_nr_required, ab_btc_nr_rcpt_required,"
			+ "   ab_btc_confidential, ab_btc_authenticated, ab_btc_tamper_proof,"
			+ "   ab_btc_auth_required, ab_btc_ic_required, ab_btc_time2ack_rcpt,"
			+ "   ab_btc_time2ack_acpt, ab_btc_time2perform, ab_btc_retry_count,"
			+ "   service_binding_obid, parent_obid, type"
			+ "  FROM " + _tableName;

	/**
	 * modified_on is taken from the database clock, not from the VO; obid is the nineteenth and
	 * last placeholder, and created_by and created_on are not in the SET list, so an update leaves
	 * them as they are.
	 */
	private final String _UPDATE_ACTION_STATEMENT
			= "UPDATE " + _tableName + " SET modified_by=?, modified_on = SYSTIMESTAMP, "
			+ " ab_id=?, ab_action=?, ab_package_id=?,"
			+ "   ab_btc_nr_required=?, ab_btc_nr_rcpt_required=?,"
			+ "   ab_btc_confidential=?, ab_btc_authenticated=?, ab_btc_tamper_proof=?,"
			+ "   ab_btc_auth_required=?, ab_btc_ic_required=?, ab_btc_time2ack_rcpt=?,"
			+ "   ab_btc_time2ack_acpt=?, ab_btc_time2perform=?, ab_btc_retry_count=?,"
			+ "   service_binding_obid=?, parent_obid = ?, type=? "
			+ " WHERE obid=?";

	private final String _DELETE_ACTION_STATEMENT = "DELETE FROM " + _tableName
			+ " WHERE obid=?";

	/**
	 * Removes each action whose service binding has the given cpa_obid; the single placeholder is
	 * bound by deleteByCpaObid.
	 */
	private final String _DELETE_ACTION_BY_SERVICEBINDING_OBID_STATEMENT
			= "	DELETE FROM " + _tableName + " action"
			+ "    WHERE EXISTS (  "
			+ "           SELECT obid "
			+ "             FROM bf_mxs_service_binding service"
			+ "            WHERE action.service_binding_obid = service.obid "
			+ "               AND cpa_obid = ?" + ")";

	/**
	 * Already ends with a WHERE clause, so extra conditions are appended with " AND ". The (+)
	 * makes bf_mxs_mpc_binding an outer join, while the delivery channel join is inner, so only
	 * actions linked to a delivery channel with mc_sync_reply_mode 0 are returned, one row per MPC
	 * binding. Each row also carries the service of the action's binding and the MPC display name.
	 */
	private final String _FIND_MPC_WITH_ACTION_STATEMENT
			= "SELECT ac.*, (SELECT service"
			+ "                   FROM bf_mxs_service_binding "
			+ "                  WHERE obid = service_binding_obid) AS service, mpc.mpc_obid, "
			+ "     (SELECT display_name "
			+ "        FROM bf_mxs_mpc "
			+ "       WHERE obid = mpc.mpc_obid) AS displayname"
			+ "  FROM bf_mxs_action ac, bf_mxs_mpc_binding mpc, bf_mxs_action_to_dc_rel acrel, "
			+ "     bf_mxs_delivery_channel dc"
			+ " WHERE mpc.action_obid(+) = ac.obid AND ac.obid = acrel.action_obid"
			+ "   AND acrel.delivery_channel_obid = dc.obid AND mc_sync_reply_mode = 0 ";

	/**
	 * The statement ends inside the IN subquery: findObjects(qc, 2) appends its conditions with "
	 * AND " there and then adds the closing parenthesis. The conditions therefore filter the child
	 * rows, and the outer query returns the actions those children name as parent.
	 */
	private final String _FIND_PARENT_ACTION_STATEMENT
			= "SELECT *"
			+ "  FROM bf_mxs_action WHERE obid IN ( "
			+ "         SELECT parent_obid "
			+ "           FROM bf_mxs_action "
			+ "          WHERE parent_obid IS NOT NULL";

	/**
	 * The index into this array is the sqlNo used by findObjects and executeQuery: 0 is the plain
	 * find, 1 the actions with MPCs, 2 the parent actions; the order must stay in step with the
	 * sqlNo branches in those methods.
	 */
	private String[] _sqlSet = {_FIND_ACTION_STATEMENT,
			_FIND_MPC_WITH_ACTION_STATEMENT,
			_FIND_PARENT_ACTION_STATEMENT};

	public String getTableName()
	{
		return _tableName;
	}
	
	/**
	 * Runs a numbered update in its own transaction; a persistence failure is wrapped with code
	 * 1007, while an MxsDAOException from the delegate, such as one for an unsupported sqlNo, is
	 * rethrown unchanged after the rollback.
	 */
	public int executeUpdate(int sqlNo, QueryCondition qc) throws MxsDAOException
	{
		int ret = -1;
		DBAgent tx = new DBAgent();
		Connection conn;
		try
		{
			conn = tx.open();
			ret = executeUpdate(sqlNo, qc, conn);
			tx.commit();
		}
		catch (BfPersistenceException e)
		{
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
	 * Only sqlNo 1 is handled: it reads the CPA obid from the first condition value, which must be
	 * a String, and deletes that CPA's actions on the caller's connection without committing. Any
	 * other number throws with code 1016.
	 */
	public int executeUpdate(int sqlNo, QueryCondition qc, Connection conn) throws MxsDAOException
	{
		if (sqlNo == 1)
		{
			return deleteByCpaObid((String)qc.getValue(0), conn);
		}
		else
			throw new MxsDAOException(1016);
	}

	/**
	 * Returns the row count reported by the driver; any exception, including a failed prepare, is
	 * wrapped with code 1010.
	 */
	private int deleteByCpaObid(String cpaObid, Connection conn) throws MxsDAOException
	{
		int ret = -1;
		try
		{
			PreparedStatement ps = conn.prepareStatement(_DELETE_ACTION_BY_SERVICEBINDING_OBID_STATEMENT);
			ps.setString(1, cpaObid);	
			ret = ps.executeUpdate();
			ps.close();
		}
		catch (Exception e)
		{
			throw new MxsDAOException(1010, e);
		}
		return ret;
	}

	/**
	 * 객체를 저장한다.
	 */
	public boolean insertObject(MxsObject obj) throws MxsDAOException
	{
		// The type check comes before a transaction is opened, so a wrong type fails without
		// taking a connection.
		if (!(obj instanceof ActionVO))
			throw new MxsDAOException(1005);
		
		DBAgent tx = new DBAgent();
		Connection conn;
		try
		{
			conn = tx.open();
			// The delegate wraps its own failures as MxsDAOException, which the second handler
			// below catches and wraps again with code 1010.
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
	 * Binds all nineteen insert parameters from the VO without checking its type; a
	 * ClassCastException or SQLException is wrapped with code 1010. The caller owns the connection
	 * and its commit.
	 */
	public boolean insertObject(MxsObject obj, Connection conn) throws MxsDAOException
	{
		try
		{
			PreparedStatement ps = conn.prepareStatement(_INSERT_ACTION_STATEMENT);
			ActionVO action = (ActionVO)obj;
			ps.setString(1, action.getObid());
			ps.setString(2, action.getCreatedBy());
			ps.setString(3, action.getAbId());
			ps.setString(4, action.getAbAction());
			ps.setString(5, action.getAbPackageId());
			ps.setInt(6, action.getAbBtcNrRequired());
			ps.setInt(7, action.getAbBtcNrRcptRequired());
			ps.setInt(8, action.getAbBtcConfidential());
			ps.setInt(9, action.getAbBtcAuthenticated());
			ps.setInt(10, action.getAbBtcTamperProof());
			ps.setInt(11, action.getAbBtcAuthRequired());
			ps.setInt(12, action.getAbBtcIcRequired());
			ps.setString(13, action.getAbBtcTime2ackRcpt());
			ps.setString(14, action.getAbBtcTime2ackAcpt());
			ps.setString(15, action.getAbBtcTime2perform());
			ps.setInt(16, action.getAbBtcRetryCount());
			ps.setString(17, action.getServiceBindingObid());
			ps.setString(18, action.getParentObid());
			ps.setInt(19, action.getType());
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
	 * Only the first row is mapped; further matches are ignored, and null is returned when nothing
	 * matches. For example, conditions ab_action="Send" and type=1 give "... FROM bf_mxs_action
	 * WHERE ab_action = ? AND type = ?", with "Send" bound at 1 and 1 bound at 2.
	 */
	public MxsObject findObject(QueryCondition qc) throws MxsDAOException
	{
		DBAgent tx = new DBAgent();
		ActionVO action = null;
		Connection conn;
		try
		{
			conn = tx.open();
			PreparedStatement ps = null;
			String sql = _FIND_ACTION_STATEMENT;
			String WHERE_OR_AND = " WHERE ";
			
			int nCond = qc.getSize();
			if (nCond > 0 )
			{
				for (int n = 0; n < nCond; n++)					
				{
					// Field names go into the SQL text as given, so each must be a column name of
					// the queried table; only the values are bound as parameters.
					sql = 
						new StringBuffer()
						.append(sql)
						.append(WHERE_OR_AND)
						.append(qc.getField(n))
						.append(" = ?")
						.toString();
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
						ps.setInt(n + 1, (Integer)value);
				}								
			}

			ResultSet rs = ps.executeQuery();
			
			if (rs.next())
			{				
				action = new ActionVO(rs.getString("obid"));
				action.setCreatedBy(rs.getString("created_by"));
				action.setCreatedOn(rs.getTimestamp("created_on"));
				action.setModifiedBy(rs.getString("modified_by"));
				action.setModifiedOn(rs.getTimestamp("modified_on"));
				action.setAbId(rs.getString("ab_id"));
				action.setAbAction(rs.getString("ab_action"));
				action.setAbPackageId(rs.getString("ab_package_id"));
				action.setAbBtcNrRequired(rs.getInt("ab_btc_nr_required"));
				action.setAbBtcNrRcptRequired(rs.getInt("ab_btc_nr_rcpt_required"));
				action.setAbBtcConfidential(rs.getInt("ab_btc_confidential"));
				action.setAbBtcAuthenticated(rs.getInt("ab_btc_authenticated"));
				action.setAbBtcTamperProof(rs.getInt("ab_btc_tamper_proof"));
				action.setAbBtcAuthRequired(rs.getInt("ab_btc_auth_required"));
				action.setAbBtcIcRequired(rs.getInt("ab_btc_ic_required"));
				action.setAbBtcTime2ackRcpt(rs.getString("ab_btc_time2ack_rcpt"));
				action.setAbBtcTime2ackAcpt(rs.getString("ab_btc_time2ack_acpt"));
				action.setAbBtcTime2perform(rs.getString("ab_btc_time2perform"));
				action.setAbBtcRetryCount(rs.getInt("ab_btc_retry_count"));
				action.setServiceBindingObid(rs.getString("service_binding_obid"));
				action.setParentObid(rs.getString("parent_obid"));
				action.setType(rs.getInt("type"));	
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
		return action;
	}
	
	/**
	 * Shared by findObjects and executeQuery: sqlNo picks the base statement in _sqlSet, and each
	 * matching row becomes an ActionVO in result order; an empty list is returned when nothing
	 * matches.
	 */
	private ArrayList findObjects(QueryCondition qc, int sqlNo) 
		throws MxsDAOException
	{
		ArrayList list = new ArrayList();
		DBAgent tx = new DBAgent();
		Connection conn;
		try
		{
			conn = tx.open();
			PreparedStatement ps = null;
			String sql = _sqlSet[sqlNo];
			String WHERE_OR_AND = " WHERE ";
			// For sqlNo 2 the base statement already has its own WHERE inside the open subquery,
			// so even the first condition must start with AND.
			if (sqlNo == 2)
				WHERE_OR_AND = " AND ";					

			int nCond = qc.getSize();
			if (nCond > 0 )
			{
				for (int n = 0; n < nCond; n++)					
				{
					sql = 
						new StringBuffer()
						.append(sql)
						.append(WHERE_OR_AND)
						.append(qc.getField(n))
						.append(" = ?")
						.toString();
					WHERE_OR_AND = " AND ";
				}
			}
			
			// Closes the IN subquery; with no conditions the result is "... WHERE parent_obid IS
			// NOT NULL)", which selects every action that is named as some action's parent.
			if (sqlNo == 2)
				sql = new StringBuffer().append(sql).append(")").toString();
			
			ps = conn.prepareStatement(sql);

			if (nCond > 0)
			{
				for (int n = 0; n < nCond; n++)
				{
					Object value = qc.getValue(n);
					if (value instanceof String)
						ps.setString(n + 1, (String)value);
					else if (value instanceof Integer)
						ps.setInt(n + 1, (Integer)value);
				}								
			}
			
			ResultSet rs = ps.executeQuery();
			while (rs.next())
			{
				ActionVO action = new ActionVO(rs.getString("obid"));
				action.setCreatedBy(rs.getString("created_by"));
				action.setCreatedOn(rs.getTimestamp("created_on"));
				action.setModifiedBy(rs.getString("modified_by"));
				action.setModifiedOn(rs.getTimestamp("modified_on"));
				action.setAbId(rs.getString("ab_id"));
				action.setAbAction(rs.getString("ab_action"));
				action.setAbPackageId(rs.getString("ab_package_id"));
				action.setAbBtcNrRequired(rs.getInt("ab_btc_nr_required"));
				action.setAbBtcNrRcptRequired(rs.getInt("ab_btc_nr_rcpt_required"));
				action.setAbBtcConfidential(rs.getInt("ab_btc_confidential"));
				action.setAbBtcAuthenticated(rs.getInt("ab_btc_authenticated"));
				action.setAbBtcTamperProof(rs.getInt("ab_btc_tamper_proof"));
				action.setAbBtcAuthRequired(rs.getInt("ab_btc_auth_required"));
				action.setAbBtcIcRequired(rs.getInt("ab_btc_ic_required"));
				action.setAbBtcTime2ackRcpt(rs.getString("ab_btc_time2ack_rcpt"));
				action.setAbBtcTime2ackAcpt(rs.getString("ab_btc_time2ack_acpt"));
				action.setAbBtcTime2perform(rs.getString("ab_btc_time2perform"));
				action.setAbBtcRetryCount(rs.getInt("ab_btc_retry_count"));
				action.setServiceBindingObid(rs.getString("service_binding_obid"));
				action.setParentObid(rs.getString("parent_obid"));	
				action.setType(rs.getInt("type"));

				list.add(action);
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
	 * Plain lookup with _FIND_ACTION_STATEMENT, all conditions joined with AND.
	 */
	public ArrayList findObjects(QueryCondition qc) throws MxsDAOException
	{
		return findObjects(qc, 0);
	}

	public ArrayList executeQuery(int sqlNo, QueryCondition qc) throws MxsDAOException
	{
		// sqlNo 0 reads three positional values, parent obid, action name and type, and the third
		// must be an Integer; they are paired with their column names and run as a plain find.
		if (sqlNo == 0)
		{
			QueryCondition newQc = new QueryCondition();
			newQc.add("parent_obid", (String)qc.getValue(0));
			newQc.add("ab_action", (String)qc.getValue(1));
			newQc.add("type", (Integer)qc.getValue(2));			

			return findObjects(newQc);
		}
		else if (sqlNo == 1)
		{
			// Rows are grouped by action obid because the outer join gives one row per MPC
			// binding; the first row for an obid builds the ActionVO and each row may add one MPC
			// to it.
			HashMap map = new HashMap();

			DBAgent tx = new DBAgent();
			Connection conn;
			try
			{
				conn = tx.open();
				PreparedStatement ps = null;
				String sql = _sqlSet[sqlNo];
				// The base statement already has a WHERE clause, so every condition, the first
				// included, starts with AND.
				String WHERE_OR_AND = " AND ";
				
				int nCond = qc.getSize();
				if (nCond > 0 )
				{
					for (int n = 0; n < nCond; n++)					
					{
						sql = 
							new StringBuffer()
							.append(sql)
							.append(WHERE_OR_AND)
							.append(qc.getField(n))
							.append(" = ?")
							.toString();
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
							ps.setInt(n + 1, (Integer)value);
					}								
				}
							
				ResultSet rs = ps.executeQuery();
				ActionVO action = null;
				while (rs.next())
				{
					String obid = rs.getString("obid");
					// A later row for an obid already in the map reuses that ActionVO, so its
					// column values are not read again.
					action = (ActionVO)map.get(obid);
					if (action == null)
					{
						action = new ActionVO(obid);
						action.setCreatedBy(rs.getString("created_by"));
						action.setCreatedOn(rs.getTimestamp("created_on"));
						action.setModifiedBy(rs.getString("modified_by"));
						action.setModifiedOn(rs.getTimestamp("modified_on"));
						action.setAbId(rs.getString("ab_id"));
						action.setAbAction(rs.getString("ab_action"));
						action.setAbPackageId(rs.getString("ab_package_id"));
						action.setAbBtcNrRequired(rs.getInt("ab_btc_nr_required"));
						action.setAbBtcNrRcptRequired(rs.getInt("ab_btc_nr_rcpt_required"));
						action.setAbBtcConfidential(rs.getInt("ab_btc_confidential"));
						action.setAbBtcAuthenticated(rs.getInt("ab_btc_authenticated"));
						action.setAbBtcTamperProof(rs.getInt("ab_btc_tamper_proof"));
						action.setAbBtcAuthRequired(rs.getInt("ab_btc_auth_required"));
						action.setAbBtcIcRequired(rs.getInt("ab_btc_ic_required"));
						action.setAbBtcTime2ackRcpt(rs.getString("ab_btc_time2ack_rcpt"));
						action.setAbBtcTime2ackAcpt(rs.getString("ab_btc_time2ack_acpt"));
						action.setAbBtcTime2perform(rs.getString("ab_btc_time2perform"));
						action.setAbBtcRetryCount(rs.getInt("ab_btc_retry_count"));
						action.setServiceBindingObid(rs.getString("service_binding_obid"));
						action.setParentObid(rs.getString("parent_obid"));	
						action.setType(rs.getInt("type"));
						// Only this query has the service column, so only actions returned for
						// sqlNo 1 get a service set.
						action.setService(rs.getString("service"));						

						map.put(obid, action);
					}

					// Because of the outer join on bf_mxs_mpc_binding, an action with no MPC
					// binding still gives one row with a null mpc_obid; no MpcVO is built for it.
					String mpcObid = rs.getString("mpc_obid");
					if (mpcObid != null) {
						MpcVO mpc = new MpcVO(mpcObid);
						mpc.setDisplayName(rs.getString("displayName"));
						action.addMpcList(mpc);
					}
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
			// The list follows HashMap iteration order, not the SQL row order.
			return new ArrayList(map.values());
		}
		
		// sqlNo 2 reaches here and returns parent actions through the shared builder, which
		// indexes _sqlSet directly with the given number.
		return findObjects(qc, sqlNo);
	}

	/**
	 * Changes one column of the row with this obid through the MxsDAO helper, passing this DAO's
	 * table name.
	 */
	public boolean updateObject(String obid, String field, Object value)
		throws MxsDAOException
	{
		return super.updateObject(_tableName, obid, field, value);
	}
	
	/**
	 * Overwrites every column in the UPDATE's SET list for the row with the VO's obid, in one
	 * transaction; the update count is not checked, so true is returned even when no row has that
	 * obid.
	 */
	public boolean updateObject(MxsObject obj) throws MxsDAOException
	{
		if (!(obj instanceof ActionVO))
			throw new MxsDAOException(1005);
		
		ActionVO action = (ActionVO)obj;
		DBAgent tx = new DBAgent();
		Connection conn;
		try
		{
			conn = tx.open();
			PreparedStatement ps = null;

			ps = conn.prepareStatement(_UPDATE_ACTION_STATEMENT);
			ps.setString(1, action.getModifiedBy());
			ps.setString(2, action.getAbId());
			ps.setString(3, action.getAbAction());
			ps.setString(4, action.getAbPackageId());
			ps.setInt(5, action.getAbBtcNrRequired());
			ps.setInt(6, action.getAbBtcNrRcptRequired());
			ps.setInt(7, action.getAbBtcConfidential());
			ps.setInt(8, action.getAbBtcAuthenticated());
			ps.setInt(9, action.getAbBtcTamperProof());
			ps.setInt(10, action.getAbBtcAuthRequired());
			ps.setInt(11, action.getAbBtcIcRequired());
			ps.setString(12, action.getAbBtcTime2ackRcpt());
			ps.setString(13, action.getAbBtcTime2ackAcpt());
			ps.setString(14, action.getAbBtcTime2perform());
			ps.setInt(15, action.getAbBtcRetryCount());
			ps.setString(16, action.getServiceBindingObid());
			ps.setString(17, action.getParentObid());
			ps.setInt(18, action.getType());
			ps.setString(19, action.getObid());
			ps.executeUpdate();			
			tx.commit();
		}
		catch (BfPersistenceException e)
		{
			tx.rollback(e);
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
	 * 저장된 객체를 삭제한다.
	 */
	public boolean deleteObject(MxsObject obj) throws MxsDAOException
	{
		// Deletes by obid alone; like updateObject, it returns true whether or not a row was
		// removed, and a persistence failure is wrapped with code 1009.
		if (!(obj instanceof ActionVO))
			throw new MxsDAOException(1005);
		
		ActionVO action = (ActionVO)obj;
		DBAgent tx = new DBAgent();
		Connection conn;
		try
		{
			conn = tx.open();
			PreparedStatement ps = null;

			ps = conn.prepareStatement(_DELETE_ACTION_STATEMENT);
			ps.setString(1, action.getObid());
			ps.executeUpdate();			
			tx.commit();
		}
		catch (BfPersistenceException e)
		{
			tx.rollback(e);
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
