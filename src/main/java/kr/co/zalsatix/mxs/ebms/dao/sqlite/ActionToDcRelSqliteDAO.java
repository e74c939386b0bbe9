/*
 * Stores and reads links between an action and a delivery channel in a SQLite table, with insert,
 * lookup, update, single delete and a bulk delete of every link tied to one CPA. Methods without a
 * Connection argument open their own DBAgent and close it in finally. The write methods among them
 * commit on success and roll back on failure. Overloads that take a Connection only run their
 * statement and leave commit and closing to the caller, so several writes can share one
 * transaction. Lookups build a WHERE clause from a QueryCondition, map each row into an
 * ActionToDcRelVO, and report failures as MxsDAOException codes.
 */
package kr.co.zalsatix.mxs.ebms.dao.sqlite;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;

import kr.co.zalsatix.mxs.common.MxsObject;
import kr.co.zalsatix.mxs.common.QueryCondition;
import kr.co.zalsatix.mxs.dao.MxsDAO;
import kr.co.zalsatix.mxs.dao.MxsDAOException;
import kr.co.zalsatix.mxs.dao.sqlite.SqliteUtil;
import kr.co.zalsatix.mxs.ebms.dto.ActionToDcRelVO;
import kr.co.zalsatix.persistence.db.BfPersistenceException;
import kr.co.zalsatix.persistence.db.DBAgent;

public class ActionToDcRelSqliteDAO extends MxsDAO {
	/**
	 * Every statement except the CPA delete uses this name, and updateObject(obid, field, value)
	 * passes it to the superclass.
	 */
	private final String _tableName = "bf_mxs_action_to_dc_rel";

	/**
	 * Only four columns are bound here; created_on, modified_by and modified_on are not listed.
	 */
	private final String _INSERT_ACTIONTODCREL_STATEMENT = 
			"INSERT INTO " + _tableName + 
			" (obid, created_by, delivery_channel_obid, action_obid)" +  
			" VALUES (?, ?, ?, ?)";
	
	private final String _FIND_ACTIONTODCREL_STATEMENT = 
			"SELECT obid, created_by, created_on, modified_by, modified_on, delivery_channel_obid, action_obid FROM " + _tableName;
	
	/**
	 * SQLite stamps modified_on itself as local time with fractional seconds, so callers bind only
	 * modifier, channel, action and row obid, in that order.
	 */
	private final String _UPDATE_ACTIONTODCREL_STATEMENT = 
			"UPDATE " + _tableName + " SET modified_by=?, modified_on = strftime('%Y-%m-%d %H:%M:%f', 'now', 'localtime'), "
			+ "delivery_channel_obid=?, "
			+ "    action_obid=? WHERE obid=?";
	
	private final String _DELETE_ACTIONTODCREL_STATEMENT = 
			"DELETE FROM " + _tableName + " WHERE obid=?";
	
	// Removes every relation whose delivery channel belongs to the given CPA
	private final String _DELETE_ACTIONTODCREL_BY_DELIVERYCHANNEL_OBID_STATEMENT =
			"\tDELETE FROM bf_mxs_action_to_dc_rel "
			+ "   WHERE EXISTS ( "
			+ "            SELECT obid "
			+ "              FROM bf_mxs_delivery_channel channel "
			+ "             WHERE bf_mxs_action_to_dc_rel.delivery_channel_obid = channel.obid "
			+ "               AND cpa_obid = ?)";

	@Override
	public String getTableName() {
		return this._tableName;
	}

	@Override
	public int executeUpdate(int sqlNo, QueryCondition qc) throws MxsDAOException {
		int ret = -1;

		// The Connection overload runs inside this transaction before the commit. A persistence
		// failure is rolled back and reported as 1007, while a MxsDAOException from the delegate
		// is rolled back and rethrown unchanged.
		DBAgent tx = new DBAgent();

		try {
			Connection conn = tx.open();
			ret = executeUpdate(sqlNo, qc, conn);
			tx.commit();
		} catch(BfPersistenceException e) {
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

	@Override
	public int executeUpdate(int sqlNo, QueryCondition qc, Connection conn) throws MxsDAOException {
		// Only statement number 1, the delete by CPA, is supported. It reads the CPA obid as the
		// first QueryCondition value cast to String, and any other number raises 1016.
		if(sqlNo == 1)
			return deleteByCpaObid((String)qc.getValue(0), conn);
		else
			throw new MxsDAOException(1016);
	}

	/**
	 * Returns the deleted row count from executeUpdate, e.g. 3 when the CPA's channels had three
	 * action links, or 0 when none matched. It does not commit, and any failure becomes 1010.
	 */
	private int deleteByCpaObid(String cpaObid, Connection conn) throws MxsDAOException {
		int ret = -1;
		PreparedStatement ps = null;

		try {
			ps = conn.prepareStatement(_DELETE_ACTIONTODCREL_BY_DELIVERYCHANNEL_OBID_STATEMENT);
			ps.setString(1, cpaObid);

			ret = ps.executeUpdate();

		} catch (Exception e) {
			throw new MxsDAOException(1010, e);
		} finally {
			// Errors while closing are swallowed so they cannot replace the result or the original
			// exception.
			try {
				if(ps != null)
					ps.close();
			} catch (Exception ee) {}
		}
		return ret;
	}

	@Override
	public boolean insertObject(MxsObject obj) throws MxsDAOException {
		// The type is checked before any transaction opens, so a wrong object yields 1005 without
		// touching the database.
		if(!(obj instanceof ActionToDcRelVO)) {
			throw new MxsDAOException(1005);
		}

		DBAgent tx = new DBAgent();

		try {
			Connection conn = tx.open();
			
			insertObject(obj, conn);
			
			tx.commit();
		} catch(BfPersistenceException e) {
			tx.rollback(e);
			throw new MxsDAOException(1006, e);
		} catch(Exception e) {
			tx.rollback(e);
			throw new MxsDAOException(1010, e);
		} finally {
			tx.close();
		}

		return true;
	}

	@Override
	public boolean insertObject(MxsObject obj, Connection conn) throws MxsDAOException {
		PreparedStatement ps = null;
		try {
			ps = conn.prepareStatement(_INSERT_ACTIONTODCREL_STATEMENT);

			ActionToDcRelVO actionToDcRel = (ActionToDcRelVO)obj;

			// idx is pre-incremented, so the four values land on parameters 1 to 4 in the insert's
			// column order.
			int idx = 0;
			ps.setString(++idx, actionToDcRel.getObid());
			ps.setString(++idx, actionToDcRel.getCreatedBy());
			ps.setString(++idx, actionToDcRel.getDeliveryChannelObid());
			ps.setString(++idx, actionToDcRel.getActionObid());
			ps.executeUpdate();


		} catch (Exception e) {
			throw new MxsDAOException(1010, e);
		} finally {
			try {
				if(ps != null)
					ps.close();
			} catch (Exception ee) {}
		}
		return true;
	}

	@Override
	public MxsObject findObject(QueryCondition qc) throws MxsDAOException {
		DBAgent tx = new DBAgent();
		ActionToDcRelVO actionToDcRel = null;
		try {
			Connection conn = tx.open();
			PreparedStatement ps = null;

			String sql = _FIND_ACTIONTODCREL_STATEMENT;

			// Conditions are appended as field = ? joined by AND. For example, fields
			// delivery_channel_obid and action_obid give WHERE delivery_channel_obid = ? AND
			// action_obid = ?, and an empty condition selects the whole table.
			String WHERE_OR_AND = " WHERE ";
			int nCond = qc.getSize();

			if(nCond > 0) {
				for(int n=0; n< nCond; n++) {
					sql = sql + WHERE_OR_AND + qc.getField(n) + " = ?";
					WHERE_OR_AND = " AND ";
				}
			}

			ps = conn.prepareStatement(sql);

			// Placeholders are 1-based, hence n+1; String values use setString and Integer values
			// use setInt.
			if(nCond > 0) {
				for(int n=0; n< nCond; n++) {
					Object value = qc.getValue(n);
					if(value instanceof String) {
						ps.setString(n+1, (String)value);
					} else if(value instanceof Integer) {
						ps.setInt(n+1, ((Integer)value).intValue());
					}
				}
			}

			ResultSet rs = ps.executeQuery();

			if(rs.next()) {
				actionToDcRel = new ActionToDcRelVO(rs.getString("obid"));
				actionToDcRel.setCreatedBy(rs.getString("created_by"));
				// Timestamp columns are read as text and converted by SqliteUtil.str2time.
				actionToDcRel.setCreatedOn(SqliteUtil.str2time(rs.getString("created_on")));
				actionToDcRel.setModifiedBy(rs.getString("modified_by"));
				actionToDcRel.setModifiedOn(SqliteUtil.str2time(rs.getString("modified_on")));
				actionToDcRel.setDeliveryChannelObid(rs.getString("delivery_channel_obid"));
				actionToDcRel.setActionObid(rs.getString("action_obid"));
			}
		} catch(BfPersistenceException e) {
			throw new MxsDAOException(1007, e);
		} catch (SQLException e) {
			throw new MxsDAOException(1010, e);
		} finally {
			tx.close();
		}

		return actionToDcRel;
	}

	@Override
	public ArrayList findObjects(QueryCondition qc) throws MxsDAOException {
		ArrayList list = new ArrayList();

		DBAgent tx = new DBAgent();
		try {
			Connection conn = tx.open();
			PreparedStatement ps = null;

			String sql = _FIND_ACTIONTODCREL_STATEMENT;

			String WHERE_OR_AND = " WHERE ";
			int nCond = qc.getSize();

			if(nCond > 0) {
				for(int n=0; n< nCond; n++) {
					sql = sql + WHERE_OR_AND + qc.getField(n) + " = ?";
					WHERE_OR_AND = " AND ";
				}
			}

			ps = conn.prepareStatement(sql);

			if(nCond > 0) {
				for(int n=0; n< nCond; n++) {
					Object value = qc.getValue(n);
					if(value instanceof String) {
						ps.setString(n+1, (String)value);
					} else if(value instanceof Integer) {
						ps.setInt(n+1, ((Integer)value).intValue());
					}
				}
			}

			ResultSet rs = ps.executeQuery();

			while(rs.next()) {
				ActionToDcRelVO actionToDcRel = new ActionToDcRelVO(rs.getString("obid"));
				actionToDcRel.setCreatedBy(rs.getString("created_by"));
				actionToDcRel.setCreatedOn(SqliteUtil.str2time(rs.getString("created_on")));
				actionToDcRel.setModifiedBy(rs.getString("modified_by"));
				actionToDcRel.setModifiedOn(SqliteUtil.str2time(rs.getString("modified_on")));
				actionToDcRel.setDeliveryChannelObid(rs.getString("delivery_channel_obid"));
				actionToDcRel.setActionObid(rs.getString("action_obid"));
				list.add(actionToDcRel);
			}
		} catch(BfPersistenceException e) {
			throw new MxsDAOException(1007, e);
		} catch (SQLException e) {
			throw new MxsDAOException(1010, e);
		} finally {
			tx.close();
		}

		return list;
	}

	@Override
	public boolean updateObject(String obid, String field, Object value) throws MxsDAOException {
		return super.updateObject(this._tableName, obid, field, value);
	}

	@Override
	public boolean updateObject(MxsObject obj) throws MxsDAOException {
		if(!(obj instanceof ActionToDcRelVO)) {
			throw new MxsDAOException(1005);
		}

		ActionToDcRelVO actionToDcRel = (ActionToDcRelVO)obj;

		DBAgent tx = new DBAgent();
		try {
			Connection conn = tx.open();
			PreparedStatement ps = null;

			ps = conn.prepareStatement(_UPDATE_ACTIONTODCREL_STATEMENT);

			ps.setString(1, actionToDcRel.getModifiedBy());
			ps.setString(2, actionToDcRel.getDeliveryChannelObid());
			ps.setString(3, actionToDcRel.getActionObid());
			ps.setString(4, actionToDcRel.getObid());

			ps.executeUpdate();

			tx.commit();
		} catch(BfPersistenceException e) {
			tx.rollback(e);
			throw new MxsDAOException(1008, e);
		} catch (SQLException e) {
			tx.rollback(e);
			throw new MxsDAOException(1010, e);
		} finally {
			tx.close();
		}

		return true;
	}

	@Override
	public boolean deleteObject(MxsObject obj) throws MxsDAOException {
		if(!(obj instanceof ActionToDcRelVO)) {
			throw new MxsDAOException(1005);
		}

		ActionToDcRelVO actionToDcRel = (ActionToDcRelVO)obj;

		DBAgent tx = new DBAgent();
		try {
			Connection conn = tx.open();
			PreparedStatement ps = null;

			ps = conn.prepareStatement(_DELETE_ACTIONTODCREL_STATEMENT);

			ps.setString(1, actionToDcRel.getObid());

			ps.executeUpdate();

			tx.commit();
		} catch(BfPersistenceException e) {
			tx.rollback(e);
			throw new MxsDAOException(1009, e);
		} catch (SQLException e) {
			tx.rollback(e);
			throw new MxsDAOException(1010, e);
		} finally {
			tx.close();
		}

		return true;
	}
}
