/*
 * Stores and reads rows of the bf_mxs_app_ch_to_sub_rel table in SQLite, where each row links one
 * channel obid to one subscriber obid. Each public method opens its own DBAgent, uses the
 * connection it returns and closes it in finally. Queries append "field = ?" pairs from a
 * QueryCondition to a base SELECT and bind the values in the same order. Inserting and deleting a
 * relation also call AppChannelSqliteDAO.executeUpdate on the same connection before commit, with
 * statement number 1 after an insert and 2 after a delete. Failures are rethrown as
 * MxsDAOException with a numeric code.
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
import kr.co.zalsatix.mxs.ebms.dto.AppChToSubRelVO;
import kr.co.zalsatix.persistence.db.BfPersistenceException;
import kr.co.zalsatix.persistence.db.DBAgent;

public class AppChToSubRelSqliteDAO extends MxsDAO {

	/**
	 * Returned by getTableName and passed to the inherited single-field update.
	 */
	private final String _tableName = "bf_mxs_app_ch_to_sub_rel"; 
	
	/**
	 * Only obid, created_by and the two link columns are bound; the VO's queue obid fills
	 * channel_obid.
	 */
	private final String _INSERT_APPCHTOSUBREL_STATEMENT = 
		"INSERT INTO bf_mxs_app_ch_to_sub_rel (obid, created_by, channel_obid, subscriber_obid)"+
		" VALUES (?, ?, ?, ?)";

	private final String _FIND_APPCHTOSUBREL_STATEMENT =
		"SELECT obid, created_by, created_on, modified_by, modified_on, "+
		" channel_obid, subscriber_obid "+
		" FROM bf_mxs_app_ch_to_sub_rel";
	
	/**
	 * Joins channel, subscriber and relation rows and is used only by executeQuery with sqlNo 1.
	 * The column aliases here are the names read back there, including chnnelname as spelled.
	 */
	private final String _FIND_BY_CHANNELID_SUBSCRIBERID_STATEMENT =
		"SELECT relation.obid obid, channel.obid channelobid,"+
		"\t\t  subscriber.obid subscriberobid, channel.NAME chnnelname,"+
		"\t\t  subscriber.NAME subscribername, channel.description channeldesc,"+
		"\t\t  channel.num_subscriber channelnsubs,"+
		"\t\t  subscriber.description subscriberdesc "+
		"  FROM bf_mxs_app_channel channel,"+
		"        bf_mxs_app_subscriber subscriber,"+
		"       bf_mxs_app_ch_to_sub_rel relation"+
		" WHERE channel.obid = relation.channel_obid"+
		"    AND subscriber.obid = relation.subscriber_obid ";
	
	/**
	 * SQLite sets modified_on to local time with fractional seconds, so callers supply only
	 * modified_by and the new link values.
	 */
	private final String _UPDATE_APPCHTOSUBREL_STATEMENT =
		"UPDATE bf_mxs_app_ch_to_sub_rel"+
		" SET modified_by=?, modified_on = strftime('%Y-%m-%d %H:%M:%f', 'now', 'localtime'),"+
		" channel_obid=?, subscriber_obid=? "+
		" WHERE obid=?";
	
	private final String _DELETE_BY_OBID_APPCHTOSUBREL_STATEMENT =
		"DELETE FROM bf_mxs_app_ch_to_sub_rel WHERE obid=?";

	/**
	 * Has no WHERE clause and is not referenced by any method here.
	 */
	private final String _DELETE_APPCHTOSUBREL_STATEMENT =
		"DELETE FROM bf_mxs_app_ch_to_sub_rel";
	
	public String getTableName() {
		return _tableName;
	}
	
	/**
	 * Throws code 1005 for anything other than an AppChToSubRelVO, before any connection opens. It
	 * returns true after commit whether or not a row was inserted, so an existing pair is a no-op
	 * that still commits.
	 */
	public boolean insertObject(MxsObject obj) throws MxsDAOException {

		if (!(obj instanceof AppChToSubRelVO)) {
			throw new MxsDAOException(1005); 
		}
		DBAgent tx = new DBAgent();
		try {
			Connection conn = tx.open();
			PreparedStatement ps = null;
			AppChToSubRelVO subscriber = (AppChToSubRelVO)obj;
			boolean isExit = false;
			String sql =  _FIND_APPCHTOSUBREL_STATEMENT;
			// With the clause added, the lookup reads "... FROM bf_mxs_app_ch_to_sub_rel where
			// channel_obid = ? and subscriber_obid = ?", bound from the queue obid and the
			// subscriber obid.
			sql = new StringBuffer().append(sql).append(" where channel_obid = ? and subscriber_obid = ?").toString();
			ps = conn.prepareStatement(sql);
			ps.setString(1, subscriber.getQueueObid());
			ps.setString(2, subscriber.getSubscriberObid());
			ResultSet rs = ps.executeQuery();
	        if (rs.next()) {
	        	isExit = true;
	        }
	        
	        rs.close();
	        ps.close();
	        // insert only when this channel/subscriber pair is not related yet
	        if(!isExit) {
				ps = conn.prepareStatement(_INSERT_APPCHTOSUBREL_STATEMENT);
				ps.setString(1, subscriber.getObid());
				ps.setString(2, subscriber.getCreatedBy());
				ps.setString(3, subscriber.getQueueObid());
				ps.setString(4, subscriber.getSubscriberObid());
				ps.executeUpdate();
				ps.close();
				
				// The channel update gets conn and runs before tx.commit, so it is part of the
				// work committed or rolled back through tx.
				AppChannelSqliteDAO chDAO = new AppChannelSqliteDAO();
				QueryCondition qc = new QueryCondition();
				// The relation's creator is passed under the key modifyBy.
				qc.add("modifyBy", subscriber.getCreatedBy());
				qc.add("obid", subscriber.getQueueObid());
				chDAO.executeUpdate(1, qc, conn);
	        }
			tx.commit();
		}
		catch (BfPersistenceException e) {
			tx.rollback(e);
			throw new MxsDAOException (1006, e);
		}
		catch (SQLException e) {
			tx.rollback(e);
			throw new MxsDAOException (1010, e);
		}
		catch (MxsDAOException e) {
			tx.rollback(e);
			throw e;
		}
		finally {
			tx.close();
		}
		return true;
	}
	
	/**
	 * Returns only the first matching row, or null when nothing matches. Conditions are joined
	 * with AND in QueryCondition order. For example, fields obid and channel_obid give "... WHERE
	 * obid = ? AND channel_obid = ?", with parameters 1 and 2 taken from values 0 and 1.
	 */
	public MxsObject findObject(QueryCondition qc) throws MxsDAOException {

		DBAgent tx = new DBAgent();
		AppChToSubRelVO subscriber = null;
		try {
			Connection conn = tx.open();
			PreparedStatement ps = null;
			String sql = _FIND_APPCHTOSUBREL_STATEMENT;
			String WHERE_OR_AND = " WHERE ";
			int nCond = qc.getSize();
			if (nCond > 0) {
				for (int n=0; n<nCond; n++) {
					sql = new StringBuffer().append(sql).append(WHERE_OR_AND).append(qc.getField(n)).append(" = ?").toString();
					WHERE_OR_AND = " AND ";
				}
			}
			
			ps = conn.prepareStatement(sql);
			if (nCond > 0) {
				for (int n=0; n<nCond; n++) {
					// Only String and Integer values are bound; a value of any other type leaves
					// its placeholder without a binding.
					Object value = qc.getValue(n);
					if (value instanceof String) {
						ps.setString(n+1, (String)value);
					}
					else if (value instanceof Integer) {
						ps.setInt(n+1, (Integer)value);
					}
				}
			}
			ResultSet rs = ps.executeQuery();
			
			if(rs.next()) {
				subscriber = new AppChToSubRelVO(rs.getString("obid"));
				subscriber.setCreatedBy(rs.getString("created_by"));
				subscriber.setCreatedOn(SqliteUtil.str2time(rs.getString("created_on")));
				subscriber.setModifiedBy(rs.getString("modified_by"));
				subscriber.setModifiedOn(SqliteUtil.str2time(rs.getString("modified_on")));
				subscriber.setQueueObid(rs.getString("channel_obid"));
				subscriber.setSubscriberObid(rs.getString("subscriber_obid"));
			}
		}
		
		catch (BfPersistenceException e) {
			throw new MxsDAOException (1007, e);
		}
		catch (SQLException e) {
			throw new MxsDAOException (1010, e);
		}
		finally {
			tx.close();
		}
		return subscriber;
	}

	/**
	 * Returns every matching row as an AppChToSubRelVO. An empty QueryCondition returns the whole
	 * table, or every joined pair when sqlNo is 1. Any sqlNo other than 1 filters like
	 * findObjects, but this method also commits on success and rolls back on failure.
	 */
	public ArrayList executeQuery(int sqlNo, QueryCondition qc) throws MxsDAOException {

		ArrayList list = new ArrayList();
		DBAgent tx = new DBAgent();
		try {
			Connection conn = tx.open();
			PreparedStatement ps = null;
			String sql = _FIND_APPCHTOSUBREL_STATEMENT;
			String WHERE_OR_AND = " WHERE ";
			// sqlNo 1 joins channel and subscriber details; its WHERE clause already exists
			if (sqlNo == 1) {
				sql = _FIND_BY_CHANNELID_SUBSCRIBERID_STATEMENT;
				// With a condition on channel.obid, the SQL ends "... AND subscriber.obid =
				// relation.subscriber_obid  AND channel.obid = ?". Field names must be the joined
				// tables' column expressions, not the aliases.
				WHERE_OR_AND = " AND ";
			}
			
			int nCond = qc.getSize();
			if (nCond > 0) {
				for (int n=0; n<nCond; n++) {
					sql = new StringBuffer().append(sql).append(WHERE_OR_AND).append(qc.getField(n)).append(" = ?").toString();
					WHERE_OR_AND = " AND ";
				}
			}
			
			ps = conn.prepareStatement(sql);
			if (nCond > 0) {
				for (int n=0; n<nCond; n++) {
					Object value = qc.getValue(n);
					if (value instanceof String) {
						ps.setString(n+1, (String)value);
					}
					else if (value instanceof Integer) {
						ps.setInt(n+1, (Integer)value);
					}
				}
			}
			ResultSet rs = ps.executeQuery();
				
			while(rs.next()) {
				AppChToSubRelVO subscriber = new AppChToSubRelVO(rs.getString("obid"));
				// Joined rows carry names, descriptions and the channel's num_subscriber but no
				// audit columns, so created and modified values stay unset on these VOs.
				if (sqlNo == 1) {
					subscriber.setQueueObid(rs.getString("channelobid"));
					subscriber.setSubscriberObid(rs.getString("subscriberobid"));
					subscriber.setQueueName(rs.getString("chnnelname"));
					subscriber.setSubscriberName(rs.getString("subscribername"));
					subscriber.setQueueDescription(rs.getString("channeldesc"));
					subscriber.setQueueNumSubscriber(rs.getInt("channelnsubs"));
					subscriber.setSubscriberDescription(rs.getString("subscriberdesc"));
				}
				else {
					subscriber.setCreatedBy(rs.getString("created_by"));
					subscriber.setCreatedOn(SqliteUtil.str2time(rs.getString("created_on")));
					subscriber.setModifiedBy(rs.getString("modified_by"));
					subscriber.setModifiedOn(SqliteUtil.str2time(rs.getString("modified_on")));
					subscriber.setQueueObid(rs.getString("channel_obid"));
					subscriber.setSubscriberObid(rs.getString("subscriber_obid"));
				}
				list.add(subscriber);
			}
			tx.commit();
		}
		
		catch (BfPersistenceException e) {
			tx.rollback(e);
			throw new MxsDAOException (1007, e);
		}
		catch (SQLException e) {
			tx.rollback(e);
			throw new MxsDAOException (1010, e);
		}
		finally {
			tx.close();
		}
		return list;
	}
	
	/**
	 * Builds the same WHERE clause as findObject but collects every row. An empty result gives an
	 * empty list, not null.
	 */
	public ArrayList findObjects(QueryCondition qc) throws MxsDAOException {

		ArrayList list = new ArrayList();
		DBAgent tx = new DBAgent();
		try {
			Connection conn = tx.open();
			PreparedStatement ps = null;
			String sql = _FIND_APPCHTOSUBREL_STATEMENT;
			String WHERE_OR_AND = " WHERE ";
			
			int nCond = qc.getSize();
			if (nCond > 0) {
				for (int n=0; n<nCond; n++) {
					sql = new StringBuffer().append(sql).append(WHERE_OR_AND).append(qc.getField(n)).append(" = ?").toString();
					WHERE_OR_AND = " AND ";
				}
			}
			
			ps = conn.prepareStatement(sql);
			if (nCond > 0) {
				for (int n=0; n<nCond; n++) {
					Object value = qc.getValue(n);
					if (value instanceof String) {
						ps.setString(n+1, (String)value);
					}
					else if (value instanceof Integer) {
						ps.setInt(n+1, (Integer)value);
					}
				}
			}
			ResultSet rs = ps.executeQuery();
				
			while(rs.next()) {
				AppChToSubRelVO subscriber = new AppChToSubRelVO(rs.getString("obid"));
				subscriber.setCreatedBy(rs.getString("created_by"));
				subscriber.setCreatedOn(SqliteUtil.str2time(rs.getString("created_on")));
				subscriber.setModifiedBy(rs.getString("modified_by"));
				subscriber.setModifiedOn(SqliteUtil.str2time(rs.getString("modified_on")));
				subscriber.setQueueObid(rs.getString("channel_obid"));
				subscriber.setSubscriberObid(rs.getString("subscriber_obid"));

				list.add(subscriber);
			}
		}
		
		catch (BfPersistenceException e) {
			throw new MxsDAOException (1007, e);
		}
		catch (SQLException e) {
			throw new MxsDAOException (1010, e);
		}
		finally {
			tx.close();
		}
		return list;
	}

	/**
	 * Delegates to MxsDAO with this DAO's table name.
	 */
	public boolean updateObject(String obid, String field, Object value) throws MxsDAOException {
		return super.updateObject(_tableName, obid, field, value);
	}
	
	/**
	 * Rewrites modified_by, channel_obid and subscriber_obid for the row whose obid matches the
	 * VO, leaving created_by as it was. Returns true even when no row has that obid.
	 */
	public boolean updateObject(MxsObject obj) throws MxsDAOException {

		if (!(obj instanceof AppChToSubRelVO)) {
			throw new MxsDAOException(1005); 
		}
		
		AppChToSubRelVO subscriber = (AppChToSubRelVO)obj;
		DBAgent tx = new DBAgent();
		try {
			Connection conn = tx.open();
			PreparedStatement ps = null;
			
			ps = conn.prepareStatement(_UPDATE_APPCHTOSUBREL_STATEMENT);
			ps.setString(1, subscriber.getModifiedBy());
			ps.setString(2, subscriber.getQueueObid());
			ps.setString(3, subscriber.getSubscriberObid());
			ps.setString(4, subscriber.getObid());
			ps.executeUpdate();
			tx.commit();
		}	
		catch (BfPersistenceException e) {
			tx.rollback(e);
			throw new MxsDAOException (1008, e);
		}
		catch (SQLException e) {
			tx.rollback(e);
			throw new MxsDAOException (1010, e);
		}
		finally {
			tx.close();
		}
		return true;
	}
	
	public boolean deleteObject(MxsObject obj) throws MxsDAOException {
		
		if (!(obj instanceof AppChToSubRelVO)) {
			throw new MxsDAOException(1005); 
		}
		
		// Only obid selects the row to delete. The VO's createdBy and queue obid are used only for
		// the channel update.
		AppChToSubRelVO vo = (AppChToSubRelVO)obj;
		
		DBAgent tx = new DBAgent();
		try {
			Connection conn = tx.open();
			PreparedStatement ps = null;
			
			ps = conn.prepareStatement(_DELETE_BY_OBID_APPCHTOSUBREL_STATEMENT);
			ps.setString(1, vo.getObid());
			// A missing obid deletes nothing, and then the channel update does not run.
			int deleted = ps.executeUpdate();
			ps.close();
			
			AppChannelSqliteDAO chDAO = new AppChannelSqliteDAO();
			QueryCondition qc = new QueryCondition();
			qc.add("modifyBy", vo.getCreatedBy());
			qc.add("obid", vo.getQueueObid());
			if (deleted > 0)
				chDAO.executeUpdate(2, qc, conn);
			tx.commit();
		}
		catch (BfPersistenceException e) {
			tx.rollback(e);
			throw new MxsDAOException (1009, e);
		}
		catch (SQLException e) {
			tx.rollback(e);
			throw new MxsDAOException (1010, e);
		}
		catch (MxsDAOException e) {
			tx.rollback(e);
			throw e;
		}
		finally {
			tx.close();
		}
		// Returns true even when deleted is 0.
		return true;
	}
}
