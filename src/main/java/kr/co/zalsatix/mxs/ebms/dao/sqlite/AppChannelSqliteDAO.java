/*
 * Stores and reads app channel rows in the bf_mxs_app_channel SQLite table: inserting, finding by
 * equality conditions, updating a whole row or one field, changing the subscriber count, and
 * deleting a channel together with its relation rows. Each public method opens its own DBAgent and
 * closes it in a finally block; the writing methods commit on success and roll back before
 * rethrowing. The executeUpdate variant that takes a Connection runs inside the caller's
 * transaction and never commits. Failures reach callers as MxsDAOException with a numeric code
 * chosen by where the error arose.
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
import kr.co.zalsatix.mxs.ebms.dto.AppChannelVO;
import kr.co.zalsatix.persistence.db.BfPersistenceException;
import kr.co.zalsatix.persistence.db.DBAgent;

public class AppChannelSqliteDAO extends MxsDAO {
	private final String _tableName = "bf_mxs_app_channel";
	
	/**
	 * created_on, modified_by and modified_on are not supplied here, so the row gets whatever the
	 * table provides for them.
	 */
	private final String _INSERT_APPCHANNEL_STATEMENT = 
		"INSERT INTO bf_mxs_app_channel (obid, created_by, name, description, num_subscriber) " +
		"VALUES (?, ?, ?, ?, ?)";
	
	private final String _FIND_APPCHANNEL_STATEMENT = 
		"SELECT obid, created_by, created_on, modified_by, modified_on, " + 
		" name, description, num_subscriber FROM bf_mxs_app_channel";

	/**
	 * modified_on comes from SQLite's own clock in local time, with fractional seconds from the %f
	 * specifier, not from the caller.
	 */
	private final String _UPDATE_APPCHANNEL_STATEMENT = 
		"UPDATE bf_mxs_app_channel SET modified_by=?, modified_on = strftime('%Y-%m-%d %H:%M:%f', 'now', 'localtime'), name=?, description=?, num_subscriber=? " + 
		" WHERE obid=?";
	
	/**
	 * The count changes inside the UPDATE itself, so no read of the current value is needed first.
	 */
	private final String _UPDATE_APPCHANNEL_NUMSUBSCRIBER_INC_STATEMENT = 
		"UPDATE bf_mxs_app_channel SET modified_by=?, modified_on = strftime('%Y-%m-%d %H:%M:%f', 'now', 'localtime'), num_subscriber=num_subscriber+1 " +
		" WHERE obid=?";

	private final String _UPDATE_APPCHANNEL_NUMSUBSCRIBER_DEC_STATEMENT = 
		"UPDATE bf_mxs_app_channel SET modified_by=?, modified_on = strftime('%Y-%m-%d %H:%M:%f', 'now', 'localtime'), num_subscriber=num_subscriber-1 " +
		" WHERE obid=?";

	private final String _DELETE_APPCHANNEL_STATEMENT = 
		"DELETE FROM bf_mxs_app_channel WHERE obid=?";

	/**
	 * Each channel row that has at least one relation row for the given subscriber is decremented
	 * once, however many matching relation rows it has; for a subscriber in three channels, three
	 * rows change and 3 is returned.
	 */
	private final String _UPDATE__NUMSUBSCRIBER_DEC_BY_SUBOBID_SSTATEMENT =
		"UPDATE bf_mxs_app_channel ch" +
		"\t   SET modified_by = ?," +
		"\t       modified_on = strftime('%Y-%m-%d %H:%M:%f', 'now', 'localtime')," +
		"\t       num_subscriber = num_subscriber - 1" +
		"\t WHERE EXISTS (SELECT obid" +
		"\t                 FROM bf_mxs_app_ch_to_sub_rel rel" +
		"\t                WHERE ch.obid = rel.channel_obid AND subscriber_obid = ?)";
	
	@Override
	public int executeUpdate(int sqlNo, QueryCondition qc) throws MxsDAOException {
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
	
	@Override
	public int executeUpdate(int sqlNo, QueryCondition qc, Connection conn) throws MxsDAOException {
		if (sqlNo == 1) {
			return updateIncNum((String)qc.getValue(0), (String)qc.getValue(1), conn);
		} else if (sqlNo == 2) {
			return updateDecNum((String)qc.getValue(0), (String)qc.getValue(1), conn);
		} else if (sqlNo == 3) {
			return updateDecNumBySubObid((String)qc.getValue(0), (String)qc.getValue(1), conn);
		} else {
			throw new MxsDAOException(1016);
		}
	}

	/**
	 * Returns the JDBC update count, so 0 means no channel has that obid; any exception here, not
	 * only SQLException, becomes code 1010.
	 */
	private int updateIncNum(String modifyby, String obid, Connection conn) throws MxsDAOException {
		PreparedStatement ps = null;
		int ret = -1;
		
 		try {
 			ps = conn.prepareStatement(_UPDATE_APPCHANNEL_NUMSUBSCRIBER_INC_STATEMENT);
 			ps.setString(1, modifyby);
 			ps.setString(2, obid);

			ret = ps.executeUpdate();
			ps.close();
			return ret;
 		} catch (Exception e) {
			throw new MxsDAOException(1010, e);
 		}
		
	}	
	
	private int updateDecNum(String modifyby, String obid, Connection conn) throws MxsDAOException {
		PreparedStatement ps = null;
		int ret = -1;
		
 		try {
 			ps = conn.prepareStatement(_UPDATE_APPCHANNEL_NUMSUBSCRIBER_DEC_STATEMENT);
 			ps.setString(1, modifyby);
 			ps.setString(2, obid);

			ret = ps.executeUpdate();
			ps.close();
			return ret;
 		} catch (Exception e) {
			throw new MxsDAOException(1010, e);
 		}
	}
	
	/**
	 * Here obid names a subscriber, not a channel, and is bound into the EXISTS subquery.
	 */
	private int updateDecNumBySubObid(String modifyby, String obid, Connection conn) throws MxsDAOException {
		PreparedStatement ps = null;
		int ret = -1;
		
 		try {
 			ps = conn.prepareStatement(_UPDATE__NUMSUBSCRIBER_DEC_BY_SUBOBID_SSTATEMENT);
 			ps.setString(1, modifyby);
 			ps.setString(2, obid);

			ret = ps.executeUpdate();
			ps.close();
			return ret;
 		} catch (Exception e) {
			throw new MxsDAOException(1010, e);
 		}
		
	}

	@Override
	public boolean insertObject(MxsObject obj) throws MxsDAOException {
		if (!(obj instanceof AppChannelVO)) {
			throw new MxsDAOException(1005);
		}
		
		DBAgent tx = new DBAgent();
		 
		try {
			Connection conn = tx.open();
			PreparedStatement ps = null;
			ps = conn.prepareStatement(_INSERT_APPCHANNEL_STATEMENT);
			AppChannelVO channel = (AppChannelVO)obj;
			ps.setString(1, channel.getObid());
			ps.setString(2, channel.getCreatedBy());
			ps.setString(3, channel.getName());
			ps.setString(4, channel.getDescription());
			ps.setInt(5, channel.getNumSubscriber());
			ps.executeUpdate();
			tx.commit();
		} catch (BfPersistenceException e) {
			tx.rollback(e);
			throw new MxsDAOException(1006, e);
		} catch (SQLException e) {
			tx.rollback(e);
			throw new MxsDAOException(1010, e);
		} finally {
			tx.close();
		}
 		
		return true;
	}

	@Override
	public MxsObject findObject(QueryCondition qc) throws MxsDAOException {
		DBAgent tx = new DBAgent();
		AppChannelVO channel = null;
		 
		try {
			Connection conn = tx.open();
			PreparedStatement ps = null;
			String sql = _FIND_APPCHANNEL_STATEMENT;
			String WHERE_OR_AND = " WHERE ";
			int nCond = qc.getSize();
			
			if (nCond > 0) {
				for (int n = 0 ; n < nCond ; n++) {
					// Field names are placed into the SQL text as given, so they must be column
					// names of this table.
					sql += WHERE_OR_AND + qc.getField(n) + " = ?";
					WHERE_OR_AND = " AND ";
				}
			}
			
			ps = conn.prepareStatement(sql);
			
			// Parameter indexes are n + 1 because JDBC numbers them from 1, in the same order as
			// the clauses built above.
			if (nCond > 0) {
				for (int n = 0 ; n < nCond ; n++) {
					Object value = qc.getValue(n);
					
					if (value instanceof String) {
						ps.setString(n + 1, (String) value);
					} else if (value instanceof Integer) {
						ps.setInt(n + 1, (Integer) value);
					}
				}
			}
			
			ResultSet rs = ps.executeQuery();
			
			// There is no ORDER BY, so with several matches which row comes first is left to
			// SQLite.
			if (rs.next()) {
				channel = new AppChannelVO(rs.getString("obid"));
				channel.setCreatedBy(rs.getString("created_by"));
				// Timestamps are stored as text and turned into time values by
				// SqliteUtil.str2time.
				channel.setCreatedOn(SqliteUtil.str2time(rs.getString("created_on")));
				channel.setModifiedBy(rs.getString("modified_by"));
				channel.setModifiedOn(SqliteUtil.str2time(rs.getString("modified_on")));
				channel.setName(rs.getString("name"));
				channel.setDescription(rs.getString("description"));
				channel.setNumSubscriber(rs.getInt("num_subscriber"));
			}
		} catch (BfPersistenceException e) {
			throw new MxsDAOException(1007, e);
		} catch (SQLException e) {
			throw new MxsDAOException(1010, e);
		} finally {
			tx.close();
		}
 		
		return channel;
	}

	@Override
	public ArrayList findObjects(QueryCondition qc) throws MxsDAOException {
		ArrayList list = new ArrayList();
		DBAgent tx = new DBAgent();
		 
		try {
			Connection conn = tx.open();
			PreparedStatement ps = null;
			String sql = _FIND_APPCHANNEL_STATEMENT;
			String WHERE_OR_AND = " WHERE ";
			int nCond = qc.getSize();
			
			if (nCond > 0) {
				for (int n = 0; n < nCond ; n++) {
					sql += WHERE_OR_AND + qc.getField(n) + " = ?";
					WHERE_OR_AND = " AND ";
				}
			}
			
			ps = conn.prepareStatement(sql);
			
			if (nCond > 0) {
				for (int n = 0; n < nCond ; n++) {
					Object value = qc.getValue(n);
					
					if (value instanceof String) {
						ps.setString(n + 1, (String) value);
					} else if (value instanceof Integer) {
						ps.setInt(n + 1, (Integer) value);
					}
				}
			}
			
			ResultSet rs = ps.executeQuery();
			
			while (rs.next()) {
				AppChannelVO channel = new AppChannelVO(rs.getString("obid"));
				channel.setCreatedBy(rs.getString("created_by"));
				channel.setCreatedOn(SqliteUtil.str2time(rs.getString("created_on")));
				channel.setModifiedBy(rs.getString("modified_by"));
				channel.setModifiedOn(SqliteUtil.str2time(rs.getString("modified_on")));
				channel.setName(rs.getString("name"));
				channel.setDescription(rs.getString("description"));
				channel.setNumSubscriber(rs.getInt("num_subscriber"));
				
				list.add(channel);
			}
		} catch (BfPersistenceException e) {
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
		// Passes this DAO's table name to the generic single-field update in the base class.
		return super.updateObject("bf_mxs_app_channel", obid, field, value);
	}
	
	@Override
	public boolean updateObject(MxsObject obj) throws MxsDAOException {
		if (!(obj instanceof AppChannelVO)) {
			throw new MxsDAOException(1005);
		}
		
		AppChannelVO channel = (AppChannelVO)obj;
		
		DBAgent tx = new DBAgent();
		
		try {
			Connection conn = tx.open();
			PreparedStatement ps = null;
			ps = conn.prepareStatement(_UPDATE_APPCHANNEL_STATEMENT);
			ps.setString(1, channel.getModifiedBy());
			ps.setString(2, channel.getName());
			ps.setString(3, channel.getDescription());
			ps.setInt(4, channel.getNumSubscriber());
			ps.setString(5, channel.getObid());
			ps.executeUpdate();
			tx.commit();
		} catch (BfPersistenceException e) {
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
		if (!(obj instanceof AppChannelVO)) {
			throw new MxsDAOException(1005);
		}

		AppChannelVO channel = (AppChannelVO) obj;
		DBAgent tx = new DBAgent();
		
		try {
			PreparedStatement ps = null;
			Connection conn = tx.open();
			
			// delete channel-to-subscriber relations
			QueryCondition qc = new QueryCondition();
			// This one condition is reused for the performer table below, so rows there are also
			// matched on channel_obid.
			qc.add("channel_obid", channel.getObid());
			AppChToSubRelSqliteDAO relDAO = new AppChToSubRelSqliteDAO();
			relDAO.deleteObjects(relDAO.getTableName(), qc, conn);
			
			// delete channel-to-performer relations
			AppPerformerSqliteDAO perfDAO = new AppPerformerSqliteDAO();
			perfDAO.deleteObjects(perfDAO.getTableName(), qc, conn);
			
			// delete a channel object
			ps = conn.prepareStatement(_DELETE_APPCHANNEL_STATEMENT);
			ps.setString(1, channel.getObid());
			ps.executeUpdate();
			tx.commit();
		} catch (BfPersistenceException e) {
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
