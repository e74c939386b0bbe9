/*
 * Reads and writes delivery channel rows in a SQLite table, taking and returning DeliveryChannelVO
 * objects. The methods that touch the database, apart from the insert that takes a Connection and
 * the single-field update handed to the superclass, each open their own DBAgent, run one prepared
 * statement and close the agent in finally. Inserts, updates, deletes and executeQuery commit on
 * success and roll back on failure, while findObject and findObjects only close. Lookups append
 * "field = ?" pairs from a QueryCondition to a fixed SELECT, bind String or Integer values by
 * position, and copy each row column by column into a DeliveryChannelVO.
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
import kr.co.zalsatix.mxs.ebms.dto.DeliveryChannelVO;
import kr.co.zalsatix.persistence.db.BfPersistenceException;
import kr.co.zalsatix.persistence.db.DBAgent;

/**
 * A class to provide CRUD operation to <code>BF_MXS_DELIVERY_CHANNEL</code>
 * table for SQLite database.
 * 
 * <p>SQL Statements used in this class are stored in the following variables.
 * <ul>
 * <li>private final String _INSERT_DELIVERYCHANNEL_STATEMENT</li>
 * <li>private final String _FIND_DELIVERYCHANNEL_STATEMENT</li>
 * <li>private final String _FIND_DELIVERYCHANNEL_BY_ACTION_STATEMENT</li>
 * <li>private final String _FIND_DELIVERYCHANNEL_BY_CPA_STATEMENT</li>
 * <li>private final String _FIND_DELIVERYCHANNEL_OBID_STATEMENT</li>
 * <li>private final String _UPDATE_DELIVERYCHANNEL_STATEMENT</li>
 * <li>private final String _DELETE_DELIVERYCHANNEL_STATEMENT</li>
 * <li>private final String _DELETE_DELIVERYCHANNEL_BY_CPAOBID_STATEMENT</li>
 * </ul>
 * 
 */
public class DeliveryChannelSqliteDAO extends MxsDAO {

	/**
	 * Returned by getTableName and passed to the superclass's single-field update; the SQL strings
	 * below spell the name out themselves, so changing it here does not change them.
	 */
	private final String _tableName = "bf_mxs_delivery_channel";
	/**
	 * Eleven placeholders, filled in this column order by the two-argument insertObject;
	 * created_on, modified_by and modified_on are not listed, so an insert never sets them.
	 */
	private final String _INSERT_DELIVERYCHANNEL_STATEMENT = 
		"INSERT INTO bf_mxs_delivery_channel (obid, created_by, channel_id, " +
		"transport_obid, doc_exchange_obid, " +
		"  mc_sync_reply_mode, mc_ack_requested, mc_ack_sign_requested, " +
		"  mc_dup_elimination, mc_actor, cpa_obid)" +
		" VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)";
	/**
	 * Has no WHERE clause, so findObject, findObjects and executeQuery index 0 start their first
	 * condition with WHERE.
	 */
	private final String _FIND_DELIVERYCHANNEL_STATEMENT = 
		"SELECT obid, created_by, created_on, modified_by, modified_on, " +
		"      channel_id, transport_obid, doc_exchange_obid, mc_sync_reply_mode, " +
		"\t  mc_ack_requested, mc_ack_sign_requested, mc_dup_elimination, " +
		"\t  mc_actor, cpa_obid " +
		"  FROM bf_mxs_delivery_channel";
	
	/**
	 * Correlated subquery that only works inside a statement aliasing bf_mxs_delivery_channel as
	 * dc; it yields NULL when no doc exchange row matches, so the channel row is still returned.
	 */
	private final String _subSql =
		"SELECT doc_exchange_id FROM bf_mxs_doc_exchange WHERE obid = dc.doc_exchange_obid";
	
	/**
	 * Yields one row per matching row of the action relation, so a channel linked to two actions
	 * appears twice in the result.
	 */
	private final String _FIND_DELIVERYCHANNEL_BY_ACTION_STATEMENT = 
		"SELECT dc.obid, dc.created_by, dc.created_on, dc.modified_by, dc.modified_on, " +
		"      channel_id, transport_obid, dc.doc_exchange_obid, mc_sync_reply_mode, " +
		"      mc_ack_requested, mc_ack_sign_requested, mc_dup_elimination, mc_actor, " +
		"      cpa_obid, (" + _subSql + ") doc_exchange_id " +
		" FROM bf_mxs_action_to_dc_rel adrel, bf_mxs_delivery_channel dc" +
		" WHERE adrel.delivery_channel_obid = dc.obid";
	
	/**
	 * Inner join, so a channel whose transport_obid or doc_exchange_obid matches no row is left
	 * out. Transport and dx also have an obid column, so a condition on the channel's own obid
	 * must be written as dc.obid.
	 */
	private final String _FIND_DELIVERYCHANNEL_BY_CPA_STATEMENT = 
		"SELECT dc.obid, dc.created_by, dc.created_on, dc.modified_by, dc.modified_on," +
		"\t\t  dc.channel_id, transport_obid, doc_exchange_obid, mc_sync_reply_mode," +
		"\t\t  mc_ack_requested, mc_ack_sign_requested, mc_dup_elimination, mc_actor," +
		"\t\t  dc.cpa_obid, transport_id, doc_exchange_id " +
		" FROM bf_mxs_delivery_channel dc,        bf_mxs_transport transport,        bf_mxs_doc_exchange dx" +
		" WHERE dc.transport_obid = transport.obid AND dc.doc_exchange_obid = dx.obid";
	
	private final String _FIND_DELIVERYCHANNEL_OBID_STATEMENT = 
		"SELECT obid FROM bf_mxs_delivery_channel WHERE cpa_obid=?";
	
	/**
	 * modified_on is set by SQLite to local time with fractional seconds instead of being bound
	 * from the object; created_by and created_on keep their stored values. obid is the last
	 * placeholder, so it is bound eleventh.
	 */
	private final String _UPDATE_DELIVERYCHANNEL_STATEMENT = 
		"UPDATE bf_mxs_delivery_channel SET modified_by=?, " +
		"modified_on = strftime('%Y-%m-%d %H:%M:%f', 'now', 'localtime'), " +
		"channel_id=?, "+
		"  transport_obid=?, doc_exchange_obid=?, mc_sync_reply_mode=?, " +
		"  mc_ack_requested=?, mc_ack_sign_requested=?, mc_dup_elimination=?, " +
		"  mc_actor=?, cpa_obid=? " +
		" WHERE obid=?";
	
	private final String _DELETE_DELIVERYCHANNEL_STATEMENT = 
		"DELETE FROM bf_mxs_delivery_channel WHERE obid=?";
	
	private final String _DELETE_DELIVERYCHANNEL_BY_CPAOBID_STATEMENT = 
		"DELETE FROM bf_mxs_delivery_channel WHERE cpa_obid=?";

	
	/**
	 * The position here is the sqlNo accepted by executeQuery, and its checks for 0 and 1 when
	 * reading extra columns depend on this order.
	 */
	private String[] _sqlSet = {
		_FIND_DELIVERYCHANNEL_STATEMENT,
		_FIND_DELIVERYCHANNEL_BY_CPA_STATEMENT,
		_FIND_DELIVERYCHANNEL_BY_ACTION_STATEMENT
	};

	public String getTableName() {
		return _tableName;
	}
	
	/**
	 * Checks the type first, so a wrong object fails with 1005 before any connection is opened,
	 * then inserts on a fresh connection and commits. Any failure is rolled back; a
	 * BfPersistenceException becomes 1006 and any other exception 1010.
	 */
	public boolean insertObject(MxsObject obj) throws MxsDAOException {
		if ( !(obj instanceof DeliveryChannelVO)) 
			throw new MxsDAOException(1005);
		DBAgent tx = new DBAgent();
		try {
			Connection conn = tx.open();
			insertObject(obj, conn);
			tx.commit();
		}
		catch ( BfPersistenceException e) {
			tx.rollback(e);
			throw new MxsDAOException(1006, e);
		}
		catch (Exception e) {
			tx.rollback(e);
			throw new MxsDAOException(1010, e);
		}
		finally {
			tx.close();
		}
		return true;
	}
	
	/**
	 * Runs the insert on the caller's connection without committing or closing it, so the caller
	 * owns the transaction and can group several inserts. There is no type check here: an object
	 * that is not a DeliveryChannelVO fails the cast and is reported as 1010.
	 */
	public boolean insertObject(MxsObject obj, Connection conn) throws MxsDAOException {
		PreparedStatement ps = null;
		int idx = 0;
		try {
			ps = conn.prepareStatement(_INSERT_DELIVERYCHANNEL_STATEMENT);
			DeliveryChannelVO deliveryChannel = (DeliveryChannelVO)obj;  
			// ++idx numbers placeholders from 1 in column order, so a new column must be added at
			// the same position in the INSERT list and here.
			ps.setString(++idx, deliveryChannel.getObid());
			ps.setString(++idx, deliveryChannel.getCreatedBy());
			ps.setString(++idx, deliveryChannel.getChannelId());
			ps.setString(++idx, deliveryChannel.getTransportObid());
			ps.setString(++idx, deliveryChannel.getDocExchangeObid());
			ps.setInt(++idx, deliveryChannel.getMcSyncReplyMode());
			ps.setInt(++idx, deliveryChannel.getMcAckRequested());
			ps.setInt(++idx, deliveryChannel.getMcAckSignRequested());
			ps.setInt(++idx, deliveryChannel.getMcDupElimination());
			ps.setInt(++idx, deliveryChannel.getMcActor());
			ps.setString(++idx, deliveryChannel.getCpaObid());
			ps.executeUpdate();
		}
		catch ( Exception e) {
			throw new MxsDAOException(1010, e);
		}
		finally {
			// Only the statement is closed here; an error while closing it is ignored so it cannot
			// hide the result.
			try { if (ps != null) ps.close(); } catch (Exception ee) {}
		}
		return true;
	}
	
	/**
	 * Returns the first row SQLite yields, or null when none matches; with an empty QueryCondition
	 * there is no WHERE and some row of the whole table is returned. Example: fields obid and
	 * channel_id build "... WHERE obid = ? AND channel_id = ?", with values bound as parameters 1
	 * and 2.
	 */
	public MxsObject findObject(QueryCondition qc) throws MxsDAOException {
		DBAgent tx = new DBAgent();
		DeliveryChannelVO deliveryChannel = null;
		try {
			Connection conn = tx.open();
			PreparedStatement ps = null;
			String sql = _FIND_DELIVERYCHANNEL_STATEMENT;
			String WHERE_OR_AND = " WHERE ";
			int nCond = qc.getSize();
			if ( nCond > 0) {
				for (int n = 0; n < nCond; ++n) {
					// Field names go into the SQL text as given, so each must be a column of the
					// statement; only the values are bound.
					sql += (WHERE_OR_AND + qc.getField(n) + " = ?");
					WHERE_OR_AND = " AND ";
				}
			}
			
			ps = conn.prepareStatement(sql);
			if ( nCond > 0) {
				for (int n = 0; n < nCond; ++n) {
					// Only String and Integer values are bound; a value of any other type, or
					// null, leaves its placeholder unset by this loop.
					Object value = qc.getValue(n);
					if (value instanceof String) {
						ps.setString(n+1, (String)value);
					}
					else if (value instanceof Integer) {
						ps.setInt(n+1, ((Integer)value).intValue());
					}
				}
			}
			
			ResultSet rs = ps.executeQuery();
			if ( rs.next()) {
				deliveryChannel = new DeliveryChannelVO(rs.getString("obid"));
				deliveryChannel.setCreatedBy(rs.getString("created_by"));
				// The timestamps are read as text and turned into time values by
				// SqliteUtil.str2time.
				deliveryChannel.setCreatedOn(SqliteUtil.str2time(rs.getString("created_on")));
				deliveryChannel.setModifiedBy(rs.getString("modified_by"));
				deliveryChannel.setModifiedOn(SqliteUtil.str2time(rs.getString("modified_on")));
				deliveryChannel.setChannelId(rs.getString("channel_id"));
				deliveryChannel.setTransportObid(rs.getString("transport_obid"));
				deliveryChannel.setDocExchangeObid(rs.getString("doc_exchange_obid"));
				deliveryChannel.setMcSyncReplyMode(rs.getInt("mc_sync_reply_mode"));
				deliveryChannel.setMcAckRequested(rs.getInt("mc_ack_requested"));
				deliveryChannel.setMcAckSignRequested(rs.getInt("mc_ack_sign_requested"));
				deliveryChannel.setMcDupElimination(rs.getInt("mc_dup_elimination"));
				deliveryChannel.setMcActor(rs.getInt("mc_actor"));
				deliveryChannel.setCpaObid(rs.getString("cpa_obid"));
			}
		}
		catch ( BfPersistenceException e) {
			throw new MxsDAOException(1007, e);
		}
		catch (SQLException e) {
			throw new MxsDAOException(1010, e);
		}
		finally {
			tx.close();
		}
		return (deliveryChannel);
	}

	/**
	 * Runs one of the three joined queries in _sqlSet, chosen by index: 0 is the plain table, 1
	 * joins transport and doc exchange, 2 joins the action-to-channel relation. Conditions are
	 * appended with AND to the join statements, which already end in a WHERE clause; for index 0,
	 * whose _FIND_DELIVERYCHANNEL_STATEMENT has no WHERE, the first condition starts one.
	 */
	public ArrayList executeQuery(int sqlNo, QueryCondition qc) throws MxsDAOException {
		// Together the checks accept only 0, 1 and 2; anything else fails with 1016 before a
		// connection is opened.
		if ( sqlNo >= _sqlSet.length || sqlNo <0 || sqlNo > 2)
			throw new MxsDAOException(1016);
		
		ArrayList list = new ArrayList();
		DBAgent tx = new DBAgent();
		try {
			Connection conn = tx.open();
			PreparedStatement ps = null;
			String sql = _sqlSet[sqlNo];
			// Starts with " AND " for the join statements, which already carry a WHERE clause with
			// the join condition, and with " WHERE " for the plain statement (index 0).
			String WHERE_OR_AND = (sqlNo == 0) ? " WHERE " : " AND ";
			int nCond = qc.getSize();
			if ( nCond > 0) {
				for (int n = 0; n < nCond; ++n) {
					// Example: sqlNo 2 with fields clientDummy and dc.cpa_obid appends only " AND
					// dc.cpa_obid = ?", and the cpa value becomes parameter 1.
					if ( !qc.getField(n).equalsIgnoreCase("clientDummy")) {
						sql += (WHERE_OR_AND + qc.getField(n) + " = ?");
						WHERE_OR_AND = " AND ";
					}
				}
			}

			ps = conn.prepareStatement(sql);
			if ( nCond > 0) {
				// "clientDummy" fields add no placeholder, so parameters are numbered separately
				int paramIdx = 0;
				for (int n = 0; n < nCond; ++n) {
					if ( !qc.getField(n).equalsIgnoreCase("clientDummy")) {
						Object value = qc.getValue(n);
						paramIdx++;
						if (value instanceof String) {
							ps.setString(paramIdx, (String)value);
						}
						else if (value instanceof Integer) {
							ps.setInt(paramIdx, ((Integer)value).intValue());
						}
					}
				}
			}
			
			// doc_exchange_id is read only for indexes 1 and 2, the statements that return it;
			// transport_id is read only for index 1, the only statement that selects it.
			ResultSet rs = ps.executeQuery();
			// Each row becomes a new DeliveryChannelVO added in result-set order; with no rows the
			// returned list is empty, not null.
			while ( rs.next()) {
				DeliveryChannelVO deliveryChannel = new DeliveryChannelVO(rs.getString("obid"));
				deliveryChannel.setCreatedBy(rs.getString("created_by"));
				deliveryChannel.setCreatedOn(SqliteUtil.str2time(rs.getString("created_on")));
				deliveryChannel.setModifiedBy(rs.getString("modified_by"));
				deliveryChannel.setModifiedOn(SqliteUtil.str2time(rs.getString("modified_on")));
				deliveryChannel.setChannelId(rs.getString("channel_id"));
				deliveryChannel.setTransportObid(rs.getString("transport_obid"));
				deliveryChannel.setDocExchangeObid(rs.getString("doc_exchange_obid"));
				deliveryChannel.setMcSyncReplyMode(rs.getInt("mc_sync_reply_mode"));
				deliveryChannel.setMcAckRequested(rs.getInt("mc_ack_requested"));
				deliveryChannel.setMcAckSignRequested(rs.getInt("mc_ack_sign_requested"));
				deliveryChannel.setMcDupElimination(rs.getInt("mc_dup_elimination"));
				deliveryChannel.setMcActor(rs.getInt("mc_actor"));
				deliveryChannel.setCpaObid(rs.getString("cpa_obid"));
				if ( sqlNo != 0) {
					deliveryChannel.setDocExchangeId(rs.getString("doc_exchange_id"));
				}
				if ( sqlNo == 1) {
					deliveryChannel.setTransportId(rs.getString("transport_id"));
				}
				list.add(deliveryChannel);
			}
			// Commit ends the read-only transaction; on failure the catches roll back and map
			// BfPersistenceException to 1007 and SQLException to 1010.
			tx.commit();
		}
		catch ( BfPersistenceException e) {
			tx.rollback(e);
			throw new MxsDAOException(1007, e);
		}
		catch (SQLException e) {
			tx.rollback(e);
			throw new MxsDAOException(1010, e);
		}
		finally {
			tx.close();
		}
		return (list);	
	}
	
	/**
	 * Builds and binds the SQL exactly as findObject does but collects every row into a list,
	 * which is empty when nothing matches; nothing is committed, the agent is only closed.
	 */
	public ArrayList findObjects(QueryCondition qc) throws MxsDAOException {
		ArrayList list = new ArrayList();
		DBAgent tx = new DBAgent();
		try {
			Connection conn = tx.open();
			PreparedStatement ps = null;
			String sql = _FIND_DELIVERYCHANNEL_STATEMENT;
			String WHERE_OR_AND = " WHERE ";
			int nCond = qc.getSize();
			if ( nCond > 0) {
				for (int n = 0; n < nCond; ++n) {
					sql += (WHERE_OR_AND + qc.getField(n) + " = ?");
					WHERE_OR_AND = " AND ";
				}
			}

			ps = conn.prepareStatement(sql);
			if ( nCond > 0) {
				for (int n = 0; n < nCond; ++n) {
					Object value = qc.getValue(n);
					if (value instanceof String) {
						ps.setString(n+1, (String)value);
					}
					else if (value instanceof Integer) {
						ps.setInt(n+1, ((Integer)value).intValue());
					}
				}
			}
			
			ResultSet rs = ps.executeQuery();
			while ( rs.next()) {
				DeliveryChannelVO deliveryChannel = new DeliveryChannelVO(rs.getString("obid"));
				deliveryChannel.setCreatedBy(rs.getString("created_by"));
				deliveryChannel.setCreatedOn(SqliteUtil.str2time(rs.getString("created_on")));
				deliveryChannel.setModifiedBy(rs.getString("modified_by"));
				deliveryChannel.setModifiedOn(SqliteUtil.str2time(rs.getString("modified_on")));
				deliveryChannel.setChannelId(rs.getString("channel_id"));
				deliveryChannel.setTransportObid(rs.getString("transport_obid"));
				deliveryChannel.setDocExchangeObid(rs.getString("doc_exchange_obid"));
				deliveryChannel.setMcSyncReplyMode(rs.getInt("mc_sync_reply_mode"));
				deliveryChannel.setMcAckRequested(rs.getInt("mc_ack_requested"));
				deliveryChannel.setMcAckSignRequested(rs.getInt("mc_ack_sign_requested"));
				deliveryChannel.setMcDupElimination(rs.getInt("mc_dup_elimination"));
				deliveryChannel.setMcActor(rs.getInt("mc_actor"));
				deliveryChannel.setCpaObid(rs.getString("cpa_obid"));
				list.add(deliveryChannel);
			}
		}
		catch ( BfPersistenceException e) {
			throw new MxsDAOException(1007, e);
		}
		catch (SQLException e) {
			throw new MxsDAOException(1010, e);
		}
		finally {
			tx.close();
		}
		return (list);	
	}
	
	/**
	 * Hands a one-column update of the row with this obid to the superclass, together with this
	 * DAO's table name.
	 */
	public boolean updateObject(String obid, String field, Object value) throws MxsDAOException {
		return super.updateObject(_tableName, obid, field, value);
	}

	/**
	 * Overwrites every updatable column from the object, matching the row by obid. When no row has
	 * that obid nothing changes and true is still returned; failures roll back and map to 1008 or
	 * 1010.
	 */
	public boolean updateObject(MxsObject obj) throws MxsDAOException {
		if ( !(obj instanceof DeliveryChannelVO)) 
			throw new MxsDAOException(1005);
		
		DeliveryChannelVO deliveryChannel = (DeliveryChannelVO)obj;

		DBAgent tx = new DBAgent();
		try {
			Connection conn = tx.open();
			PreparedStatement ps = null;
			ps = conn.prepareStatement(_UPDATE_DELIVERYCHANNEL_STATEMENT);
			ps.setString(1, deliveryChannel.getModifiedBy());
			ps.setString(2, deliveryChannel.getChannelId());
			ps.setString(3, deliveryChannel.getTransportObid());
			ps.setString(4, deliveryChannel.getDocExchangeObid());
			ps.setInt(5, deliveryChannel.getMcSyncReplyMode());
			ps.setInt(6, deliveryChannel.getMcAckRequested());
			ps.setInt(7, deliveryChannel.getMcAckSignRequested());
			ps.setInt(8, deliveryChannel.getMcDupElimination());
			ps.setInt(9, deliveryChannel.getMcActor());
			ps.setString(10, deliveryChannel.getCpaObid());
			ps.setString(11, deliveryChannel.getObid());
			ps.executeUpdate();
			tx.commit();
		}
		catch ( BfPersistenceException e) {
			tx.rollback(e);
			throw new MxsDAOException(1008, e);
		}
		catch (SQLException e) {
			tx.rollback(e);
			throw new MxsDAOException(1010, e);
		}
		finally {
			tx.close();
		}
		return true;
	}
	
	/**
	 * Deletes by the object's obid alone; its other fields are ignored. A missing row is not an
	 * error and still returns true, while failures roll back and map to 1009 or 1010.
	 */
	public boolean deleteObject(MxsObject obj) throws MxsDAOException {
		if ( !(obj instanceof DeliveryChannelVO)) 
			throw new MxsDAOException(1005);
		
		DeliveryChannelVO deliveryChannel = (DeliveryChannelVO)obj;

		DBAgent tx = new DBAgent();
		try {
			Connection conn = tx.open();
			PreparedStatement ps = null;
			ps = conn.prepareStatement(_DELETE_DELIVERYCHANNEL_STATEMENT);
			ps.setString(1, deliveryChannel.getObid());
			ps.executeUpdate();
			tx.commit();
		}
		catch ( BfPersistenceException e) {
			tx.rollback(e);
			throw new MxsDAOException(1009, e);
		}
		catch (SQLException e) {
			tx.rollback(e);
			throw new MxsDAOException(1010, e);
		}
		finally {
			tx.close();
		}
		return true;
	}
	
}
