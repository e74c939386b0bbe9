/*
 * Stores and reads application channel rows in the bf_mxs_app_channel table over JDBC, mapping
 * each row to and from an AppChannelVO. Each public method opens its own DBAgent, runs its
 * prepared statements, commits, and on a persistence or SQL failure rolls back and rethrows as an
 * MxsDAOException with a numeric code, closing the agent in finally. The three-argument
 * executeUpdate instead runs on a caller-supplied connection and never commits, so
 * subscriber-count changes can join the caller's transaction. deleteObject removes relation and
 * performer rows for the channel on the same connection before deleting the channel row.
 */
package kr.co.zalsatix.mxs.ebms.dao.derby;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;

import kr.co.zalsatix.mxs.common.MxsObject;
import kr.co.zalsatix.mxs.common.QueryCondition;
import kr.co.zalsatix.mxs.dao.MxsDAO;
import kr.co.zalsatix.mxs.dao.MxsDAOException;
import kr.co.zalsatix.mxs.ebms.dao.oracle.AppChToSubRelOracleDAO;
import kr.co.zalsatix.mxs.ebms.dao.oracle.AppPerformerOracleDAO;
import kr.co.zalsatix.mxs.ebms.dto.AppChannelVO;
import kr.co.zalsatix.persistence.db.BfPersistenceException;
import kr.co.zalsatix.persistence.db.DBAgent;

public class AppChannelDerbyDAO extends MxsDAO {

	/**
	 * Every statement below is built from this name, and updateObject(String, String, Object)
	 * passes it to the superclass.
	 */
	private final String _tableName = "bf_mxs_app_channel";
	private final String _INSERT_APPCHANNEL_STATEMENT = 
			"INSERT INTO " + _tableName + " (obid, created_by, name, description, num_subscriber) VALUES (?, ?, ?, ?, ?)";
	
	private final String _FIND_APPCHANNEL_STATEMENT = 
			"SELECT obid, created_by, created_on, modified_by, modified_on,  "
			+ "name, description, num_subscriber FROM " + _tableName;

	private final String _UPDATE_APPCHANNEL_STATEMENT = 
			"UPDATE " + _tableName
			+ " SET modified_by=?, modified_on = CURRENT_TIMESTAMP, name=?, description=?, num_subscriber=? "
			+ " WHERE obid=?";

	/**
	 * The count is changed inside SQL relative to the stored value, not from a value read earlier,
	 * so two calls on one channel each add one.
	 */
	private final String _UPDATE_APPCHANNEL_NUMSUBSCRIBER_INC_STATEMENT = 
			"UPDATE " + _tableName
			+ " SET modified_by=?, modified_on = CURRENT_TIMESTAMP, num_subscriber=num_subscriber+1 "
			+ " WHERE obid=?";

	/**
	 * No lower bound is applied: a channel whose count is 0 becomes -1.
	 */
	private final String _UPDATE_APPCHANNEL_NUMSUBSCRIBER_DEC_STATEMENT = 
			"UPDATE " + _tableName
			+ " SET modified_by=?, modified_on = CURRENT_TIMESTAMP, num_subscriber=num_subscriber-1 "
			+ " WHERE obid=?";

	
	private final String _DELETE_APPCHANNEL_STATEMENT = 
			"DELETE FROM " + _tableName + " WHERE obid=?";

	
	/**
	 * Decrements every channel that has a relation row for the given subscriber obid. For example,
	 * a subscriber linked to 3 channels gives 3 updated rows, each count lowered by one. The
	 * unqualified subscriber_obid resolves to the rel table.
	 */
	private final String _UPDATE__NUMSUBSCRIBER_DEC_BY_SUBOBID_SSTATEMENT = 
			"UPDATE " + _tableName
			+ " ch"
			+ "\t   SET modified_by = ?,"
			+ "\t       modified_on = CURRENT_TIMESTAMP,"
			+ "\t       num_subscriber = num_subscriber - 1"
			+ "\t WHERE EXISTS (SELECT obid"
			+ "\t                 FROM bf_mxs_app_ch_to_sub_rel rel"
			+ "\t                WHERE ch.obid = rel.channel_obid AND subscriber_obid = ?)";


	public AppChannelDerbyDAO() {
	}

	/**
	 * Runs the connection-taking overload inside a new transaction and returns its row count. A
	 * persistence failure becomes code 1007, while an MxsDAOException from the overload is
	 * rethrown unchanged after rollback.
	 */
	@Override
	public int executeUpdate(int sqlNo, QueryCondition qc) throws MxsDAOException {
		int ret = -1;
		DBAgent tx = new DBAgent();

		try {
			Connection  conn = tx.open();

			ret = executeUpdate(sqlNo, qc, conn);
			
			tx.commit();
		} catch (BfPersistenceException e) {
			tx.rollback(e);
			throw new MxsDAOException(1007, e);
		} catch (MxsDAOException e) {
			tx.rollback(e);
			throw e;
		}
		finally {
			tx.close();
		}

		return ret;
	}

	/**
	 * Dispatches on sqlNo: 1 increments, 2 decrements, 3 decrements by subscriber. qc value 0 is
	 * the modifier and value 1 the obid, a channel obid for 1 and 2 and a subscriber obid for 3.
	 * Any other number throws code 1016.
	 */
	@Override
	public int executeUpdate(int sqlNo, QueryCondition qc, Connection conn) throws MxsDAOException {
		if(sqlNo == 1)
			return updateIncNum((String)qc.getValue(0), (String)qc.getValue(1), conn);
		else if(sqlNo == 2)
			return updateDecNum((String)qc.getValue(0), (String)qc.getValue(1), conn);
		else if(sqlNo == 3)
			return updateDecNumBySubObid((String)qc.getValue(0), (String)qc.getValue(1), conn);
		else
			throw new MxsDAOException(1016);
	}

	/**
	 * Returns the number of updated rows, 0 when no channel has this obid. Any exception from
	 * preparing or executing is wrapped as code 1010.
	 */
	private int updateIncNum(String modifyby, String obid, Connection conn) throws MxsDAOException {
		int ret = -1;

		try {
			PreparedStatement ps = conn.prepareStatement(_UPDATE_APPCHANNEL_NUMSUBSCRIBER_INC_STATEMENT);			
			ps.setString(1, modifyby);
			ps.setString(2, obid);
			
			ret = ps.executeUpdate();

			ps.close();
		} catch (Exception e) {
			throw new MxsDAOException(1010, e);
		}

		return ret;
	}

	private int updateDecNum(String modifyby, String obid, Connection conn) throws MxsDAOException {
		int ret = -1;

		try {
			PreparedStatement ps = conn.prepareStatement(_UPDATE_APPCHANNEL_NUMSUBSCRIBER_DEC_STATEMENT);			
			ps.setString(1, modifyby);
			ps.setString(2, obid);
			
			ret = ps.executeUpdate();

			ps.close();
		} catch (Exception e) {
			throw new MxsDAOException(1010, e);
		}

		return ret;
	}

	/**
	 * Here obid is a subscriber obid, matched through the relation table rather than the channel's
	 * own obid.
	 */
	private int updateDecNumBySubObid(String modifyby, String obid, Connection conn) throws MxsDAOException {
		int ret = -1;

		try {
			PreparedStatement ps = conn.prepareStatement(_UPDATE__NUMSUBSCRIBER_DEC_BY_SUBOBID_SSTATEMENT);			
			ps.setString(1, modifyby);
			ps.setString(2, obid);
			
			ret = ps.executeUpdate();

			ps.close();
		} catch (Exception e) {
			throw new MxsDAOException(1010, e);
		}

		return ret;
	}

	/**
	 * Only AppChannelVO is accepted, otherwise code 1005. Failures throw rather than return false,
	 * so a normal return is always true.
	 */
	@Override
	public boolean insertObject(MxsObject obj) throws MxsDAOException {
		if (!(obj instanceof AppChannelVO)) {
			throw new MxsDAOException(1005);
		}

		DBAgent tx = new DBAgent();

		try {
			Connection  conn = tx.open();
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
		}catch (SQLException e) {
			tx.rollback(e);
			throw new MxsDAOException(1010, e);
		}
		finally {
			tx.close();
		}

		return true;
	}

	/**
	 * Returns the first matching row as an AppChannelVO, or null when nothing matches. With an
	 * empty condition the query has no WHERE clause and reads the whole table.
	 */
	@Override
	public MxsObject findObject(QueryCondition qc) throws MxsDAOException {
		DBAgent tx = new DBAgent();
		AppChannelVO channel = null;

		try {
			Connection  conn = tx.open();
			PreparedStatement ps = null;

			String sql = _FIND_APPCHANNEL_STATEMENT;
			// Fields are ANDed in order. For example, fields name and created_by give "... FROM
			// bf_mxs_app_channel WHERE name = ? AND created_by = ?".
			String WHERE_OR_AND = " WHERE ";

			int nCond = qc.getSize();
			if(nCond > 0) {
				for(int n = 0 ; n < nCond ; n ++) {
					sql += WHERE_OR_AND + qc.getField(n) + " = ?";
					WHERE_OR_AND = " AND ";
				}
			}

			ps = conn.prepareStatement(sql);
			// Parameters are bound by position n+1 to match the placeholders. Values that are
			// neither String nor Integer are not bound by this loop.
			if(nCond > 0) {
				for(int n = 0 ; n < nCond ; n ++) {
					Object value = qc.getValue(n);
					if(value instanceof String) {
						ps.setString(n+1, (String)value);
					} else if(value instanceof Integer) {
						ps.setInt(n+1, (Integer)value);
					}
				}
			}

			ResultSet rs = ps.executeQuery();
			while(rs.next()) {
				channel = new AppChannelVO(rs.getString("obid"));
				channel.setCreatedBy(rs.getString("created_by"));
				channel.setCreatedOn(rs.getTimestamp("created_on"));
				channel.setModifiedBy(rs.getString("modified_by"));
				channel.setModifiedOn(rs.getTimestamp("modified_on"));
				channel.setName(rs.getString("name"));
				channel.setDescription(rs.getString("description"));      
				channel.setNumSubscriber(rs.getInt("num_subscriber"));      
				// Only the first row is kept. The query has no ORDER BY, so with several matches
				// which one comes first depends on the database.
				break;
			}

			// Committing after a read ends the transaction before the agent is closed.
			tx.commit();

		} catch (BfPersistenceException e) {
			tx.rollback(e);
			throw new MxsDAOException(1007, e);
		}catch (SQLException e) {
			tx.rollback(e);
			throw new MxsDAOException(1010, e);
		}
		finally {
			tx.close();
		}

		return channel;
	}


	/**
	 * Builds the query exactly as findObject does but collects every row. When nothing matches,
	 * the result is an empty list, not null.
	 */
	@Override
	public ArrayList findObjects(QueryCondition qc) throws MxsDAOException {
		ArrayList list = new ArrayList();
		DBAgent tx = new DBAgent();

		try {
			Connection  conn = tx.open();
			PreparedStatement ps = null;
			String sql = _FIND_APPCHANNEL_STATEMENT;

			String WHERE_OR_AND = " WHERE ";
			int nCond = qc.getSize();
			if(nCond > 0) {
				for(int n = 0 ; n < nCond ; n ++) {
					sql += WHERE_OR_AND + qc.getField(n) + " = ?";
					WHERE_OR_AND = " AND ";
				}
			}

			ps = conn.prepareStatement(sql);
			if(nCond > 0) {
				for(int n = 0 ; n < nCond ; n ++) {
					Object value = qc.getValue(n);
					if(value instanceof String) {
						ps.setString(n+1, (String)value);
					} else if(value instanceof Integer) {
						ps.setInt(n+1, (Integer)value);
					}
				}
			}

			ResultSet rs = ps.executeQuery();
			while(rs.next()) {
				AppChannelVO channel = new AppChannelVO(rs.getString("obid"));
				channel.setCreatedBy(rs.getString("created_by"));
				channel.setCreatedOn(rs.getTimestamp("created_on"));
				channel.setModifiedBy(rs.getString("modified_by"));
				channel.setModifiedOn(rs.getTimestamp("modified_on"));
				channel.setName(rs.getString("name"));
				channel.setDescription(rs.getString("description"));      
				channel.setNumSubscriber(rs.getInt("num_subscriber"));      

				list.add(channel);
			}

			tx.commit();

		} catch (BfPersistenceException e) {
			tx.rollback(e);
			throw new MxsDAOException(1007, e);
		}catch (SQLException e) {
			tx.rollback(e);
			throw new MxsDAOException(1010, e);
		}
		finally {
			tx.close();
		}

		return list;
	}


	/**
	 * A single-column change is delegated to the superclass with this DAO's table name.
	 */
	@Override
	public boolean updateObject(String obid, String field, Object value) throws MxsDAOException {
		return super.updateObject(_tableName, obid, field, value);
	}
	
	/**
	 * Overwrites name, description and num_subscriber and sets modified_on to the database's
	 * current time. The update count is ignored, so an obid with no row still returns true.
	 */
	@Override
	public boolean updateObject(MxsObject obj) throws MxsDAOException {
		if (!(obj instanceof AppChannelVO)) {
			throw new MxsDAOException(1005);
		}

		AppChannelVO channel = (AppChannelVO)obj;

		DBAgent tx = new DBAgent();
		try {
			Connection  conn = tx.open();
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
		}catch (SQLException e) {
			tx.rollback(e);
			throw new MxsDAOException(1010, e);
		}
		finally {
			tx.close();
		}

		return true;
	}

	@Override
	public boolean deleteObject(MxsObject obj) throws MxsDAOException {
		if (!(obj instanceof AppChannelVO)) {
			throw new MxsDAOException(1005);
		}

		AppChannelVO channel = (AppChannelVO)obj;
		DBAgent tx = new DBAgent();

		try {
			PreparedStatement ps = null;
			Connection  conn = tx.open();

			// Delete ChannelToSubscriberRel List
			QueryCondition qc = new QueryCondition();
			// The same condition serves both dependent DAOs, so each of their tables is matched on
			// a channel_obid column.
			qc.add("channel_obid", channel.getObid());
			
			AppChToSubRelOracleDAO relDAO = new AppChToSubRelOracleDAO();
			// Runs on this method's connection, so these deletes share the transaction that is
			// committed or rolled back below.
			relDAO.deleteObjects(relDAO.getTableName(), qc, conn);
			
			// Delete Channel Performer List
			AppPerformerOracleDAO perfDAO = new AppPerformerOracleDAO();
			perfDAO.deleteObjects(perfDAO.getTableName(), qc, conn);
			
			// Delete Channel
			ps = conn.prepareStatement(_DELETE_APPCHANNEL_STATEMENT);
			// The channel row is deleted last, after its relation and performer rows. A
			// persistence failure here is reported as code 1009.
			ps.setString(1, channel.getObid());
			ps.executeUpdate();

			tx.commit();
		} catch (BfPersistenceException e) {
			tx.rollback(e);
			throw new MxsDAOException(1009, e);
		}catch (SQLException e) {
			tx.rollback(e);
			throw new MxsDAOException(1010, e);
		}
		finally {
			tx.close();
		}

		return true;
	}
}
