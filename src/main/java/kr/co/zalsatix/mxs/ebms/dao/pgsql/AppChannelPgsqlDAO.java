/*
 * Stores and reads application channel records in the bf_mxs_app_channel table through JDBC
 * prepared statements. Most public methods open their own DBAgent transaction, run their
 * statements, commit, and on failure roll back and rethrow as MxsDAOException with a numeric code,
 * closing the agent in finally. The three-argument executeUpdate instead runs on a connection the
 * caller supplies and never commits, so subscriber-count changes can join a larger transaction.
 * Deleting a channel first removes its subscriber-relation and performer rows on the same
 * connection, then the channel row, and commits once.
 */
package kr.co.zalsatix.mxs.ebms.dao.pgsql;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;

import kr.co.zalsatix.mxs.common.MxsObject;
import kr.co.zalsatix.mxs.common.QueryCondition;
import kr.co.zalsatix.mxs.dao.MxsDAO;
import kr.co.zalsatix.mxs.dao.MxsDAOException;
import kr.co.zalsatix.mxs.ebms.dto.AppChannelVO;
import kr.co.zalsatix.persistence.db.BfPersistenceException;
import kr.co.zalsatix.persistence.db.DBAgent;

public class AppChannelPgsqlDAO extends MxsDAO
{
	/**
	 * Table name handed to the base class for single-column updates.
	 */
	private final String	_tableName = "bf_mxs_app_channel";
	/**
	 * created_on, modified_by and modified_on are not listed, so the inserted row takes whatever
	 * the table supplies for them.
	 */
	private final String	_INSERT_APPCHANNEL_STATEMENT =
		"INSERT INTO bf_mxs_app_channel (obid, created_by, name, description, num_subscriber)"
		+ " VALUES (?, ?, ?, ?, ?)";
	/**
	 * Has no WHERE clause; findObject and findObjects append one built from the query condition.
	 */
	private final String	_FIND_APPCHANNEL_STATEMENT =
		"SELECT obid, created_by, created_on, modified_by, modified_on, "
		+ " name, description, num_subscriber FROM bf_mxs_app_channel";
	private final String	_UPDATE_APPCHANNEL_STATEMENT =
		"UPDATE bf_mxs_app_channel SET modified_by=?, modified_on = CURRENT_TIMESTAMP, "
		+ "name=?, description=?, num_subscriber=? "
		+ " WHERE obid=?";
	/**
	 * Adjusts the stored count in place, so the caller needs no prior read of num_subscriber.
	 */
	private final String	_UPDATE_APPCHANNEL_NUMSUBSCRIBER_INC_STATEMENT =
		"UPDATE bf_mxs_app_channel SET modified_by=?, modified_on = CURRENT_TIMESTAMP, "
		+ "num_subscriber=num_subscriber+1 "
		+ " WHERE obid=?";
	private final String	_UPDATE_APPCHANNEL_NUMSUBSCRIBER_DEC_STATEMENT =
		"UPDATE bf_mxs_app_channel SET modified_by=?, modified_on = CURRENT_TIMESTAMP, "
		+ "num_subscriber=num_subscriber-1 "
		+ " WHERE obid=?";
	private final String	_DELETE_APPCHANNEL_STATEMENT =
		"DELETE FROM bf_mxs_app_channel WHERE obid=?";
	/**
	 * Lowers the count on every channel that has a relation row for the given subscriber; a
	 * subscriber linked to three channels lowers three counts by one each. Parameter 1 is the
	 * modifier, parameter 2 the subscriber obid.
	 */
	private final String	_UPDATE_NUMSUBSCRIBER_DEC_BY_SUBOBID_SSTATEMENT =
		"UPDATE bf_mxs_app_channel ch"
			+ "\t   SET modified_by = ?," + "\t       modified_on = CURRENT_TIMESTAMP,"
			+ "\t       num_subscriber = num_subscriber - 1"
			+ "\t WHERE EXISTS (SELECT obid"
			+ "\t                 FROM bf_mxs_app_ch_to_sub_rel rel"
			+ "\t                WHERE ch.obid = rel.channel_obid AND subscriber_obid = ?)";

	/**
	 * Wraps the connection-taking overload in its own transaction and returns its affected-row
	 * count. Open or commit failures map to code 1007; a dispatch MxsDAOException is rolled back
	 * and rethrown unchanged.
	 */
	public int executeUpdate(int sqlNo, QueryCondition qc) throws MxsDAOException
	{
		int			ret = -1;
		DBAgent	tx = new DBAgent();

		try
		{
			Connection	conn = tx.open();
			ret = executeUpdate(sqlNo, qc, conn);
			tx.commit();
		}
		catch (BfPersistenceException bpe)
		{
			tx.rollback(bpe);
			throw new MxsDAOException(1007, bpe);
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
	 * Chooses the statement by sqlNo; qc value 0 is the modifier and value 1 a channel obid for 1
	 * and 2, or a subscriber obid for 3. Any other sqlNo throws 1016. Committing is left to
	 * whoever owns conn.
	 */
	public int executeUpdate(int sqlNo, QueryCondition qc, Connection conn) throws MxsDAOException
	{
		if (sqlNo == 1)
		{
			return this.updateIncNum((String) qc.getValue(0), (String) qc.getValue(1), conn);
		}
		else	if (sqlNo == 2)
		{
			return this.updateDecNum((String) qc.getValue(0), (String) qc.getValue(1), conn);
		}
		else	if (sqlNo == 3)
		{
			return this.updateDecNumBySubObid((String) qc.getValue(0), (String) qc.getValue(1), conn);
		}
		else 
		{
			throw new MxsDAOException(1016);
		}
	}

	/**
	 * Returns the number of rows changed, 0 when no channel has that obid; any exception,
	 * including a failed prepare, becomes code 1010.
	 */
	private int updateIncNum(String modifyby, String obid, Connection conn) throws MxsDAOException
	{
		int	ret = -1;

		try
		{
			PreparedStatement	ps = conn.prepareStatement(
				_UPDATE_APPCHANNEL_NUMSUBSCRIBER_INC_STATEMENT);

			ps.setString(1, modifyby);
			ps.setString(2, obid);
			
			ret = ps.executeUpdate();

			ps.close();
		}
		catch(Exception sqle)
		{
			throw new MxsDAOException(1010, sqle);
		}
		
		return ret;
	}
	
	private int updateDecNum(String modifyby, String obid, Connection conn) throws MxsDAOException
	{
		int	ret = -1;

		try
		{
			PreparedStatement	ps = conn.prepareStatement(
					_UPDATE_APPCHANNEL_NUMSUBSCRIBER_DEC_STATEMENT);

			ps.setString(1, modifyby);
			ps.setString(2, obid);
			
			ret = ps.executeUpdate();

			ps.close();
		}
		catch(Exception sqle)
		{
			throw new MxsDAOException(1010, sqle);
		}
		
		return ret;
	}
	
	/**
	 * Here obid names a subscriber, not a channel; the result can exceed 1 when the subscriber
	 * belongs to several channels.
	 */
	private int updateDecNumBySubObid(String modifyby, String obid, Connection conn) throws MxsDAOException
	{
		int	ret = -1;

		try
		{
			PreparedStatement	ps = conn.prepareStatement(
					_UPDATE_NUMSUBSCRIBER_DEC_BY_SUBOBID_SSTATEMENT);

			ps.setString(1, modifyby);
			ps.setString(2, obid);
			
			ret = ps.executeUpdate();

			ps.close();
		}
		catch(Exception sqle)
		{
			throw new MxsDAOException(1010, sqle);
		}
		
		return ret;
	}

	/**
	 * Non-AppChannelVO input fails with 1005 before any connection is opened. Success returns
	 * true; failures throw rather than returning false.
	 */
	public boolean insertObject(MxsObject obj) throws MxsDAOException 
	{
		if (obj instanceof AppChannelVO == false)
			throw new MxsDAOException(1005);
			
		DBAgent	tx = new DBAgent();

		try
		{
			Connection	conn = tx.open();
			PreparedStatement	ps = null;

			ps = conn.prepareStatement(_INSERT_APPCHANNEL_STATEMENT);

			AppChannelVO channel = (AppChannelVO)obj;
			ps.setString(1, channel.getObid());
			ps.setString(2, channel.getCreatedBy());
			ps.setString(3, channel.getName());
			ps.setString(4, channel.getDescription());
			ps.setInt(5, channel.getNumSubscriber());

			ps.executeUpdate();

			tx.commit();
		}
		catch (BfPersistenceException bpe)
		{
			tx.rollback(bpe);
			throw new MxsDAOException(1006, bpe);
		}
		catch (SQLException sqle)
		{
			tx.rollback(sqle);
			throw new MxsDAOException(1010, sqle);
		}
		finally
		{
			tx.close();
		}
		
		return true;
	}

	/**
	 * Appends one "field = ?" per condition joined by AND, so fields name and num_subscriber give
	 * "... WHERE name = ? AND num_subscriber = ?". With no conditions the whole table is queried.
	 * Returns the first matching row, or null when none match.
	 */
	public MxsObject findObject(QueryCondition qc) throws MxsDAOException
	{
		DBAgent	tx = new DBAgent();
		AppChannelVO	channel = null;

		try
		{
			Connection	conn = tx.open();
			PreparedStatement	ps = null;
			String sql = _FIND_APPCHANNEL_STATEMENT;

			// Switches to " AND " after the first condition so only the first one is prefixed by
			// WHERE.
			String	WHERE_OR_AND = " WHERE ";

			int	nCond = qc.getSize();

			if (nCond > 0)
			{
				for (int n = 0; n < nCond; n++)
				{
					sql = sql + WHERE_OR_AND +  qc.getField(n) +  " = ?";
					WHERE_OR_AND = " AND ";
				}
			}

			ps = conn.prepareStatement(sql);

			if (nCond > 0)
			{
				for (int n = 0; n < nCond; n++)
				{
					Object	value = qc.getValue(n);

					// JDBC parameters are 1-based, hence n + 1; only String and Integer values are
					// bound by this loop.
					if (value instanceof String)
						ps.setString(n + 1, (String) value);
					else	if (value instanceof Integer)
						ps.setInt(n + 1, ((Integer) value).intValue());
				}
			}

			ResultSet	rs = ps.executeQuery();

			// Only the first row is read; with no ORDER BY the database decides which row comes
			// first.
			if (rs.next())
			{
				channel = new AppChannelVO(rs.getString("obid"));
				channel.setCreatedBy(rs.getString("created_by"));
				channel.setCreatedOn(rs.getTimestamp("created_on"));
				channel.setModifiedBy(rs.getString("modified_by"));
				channel.setModifiedOn(rs.getTimestamp("modified_on"));
				channel.setName(rs.getString("name"));
				channel.setDescription(rs.getString("description"));
				channel.setNumSubscriber(rs.getInt("num_subscriber"));
			}

			// Commits even though nothing was written, ending the transaction before the agent is
			// closed.
			tx.commit();
		}
		catch (BfPersistenceException bpe)
		{
			tx.rollback(bpe);
			throw new MxsDAOException(1007, bpe);
		}
		catch (SQLException sqle)
		{
			tx.rollback(sqle);
			throw new MxsDAOException(1010, sqle);
		}
		finally
		{
			tx.close();
		}

		return channel;
	}

	/**
	 * Builds and binds the query exactly as findObject does but collects every row; an empty list,
	 * not null, comes back when nothing matches.
	 */
	public ArrayList findObjects(QueryCondition qc) throws MxsDAOException
	{
		ArrayList	list = new ArrayList();
		DBAgent	tx = new DBAgent();

		try
		{
			Connection	conn = tx.open();
			PreparedStatement	ps = null;
			String sql = _FIND_APPCHANNEL_STATEMENT;

			String	WHERE_OR_AND = " WHERE ";

			int	nCond = qc.getSize();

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
						ps.setString(n + 1, (String) value);
					else	if (value instanceof Integer)
						ps.setInt(n + 1, ((Integer) value).intValue());
				}
			}

			ResultSet	rs = ps.executeQuery();

			while (rs.next())
			{
				AppChannelVO	channel = new AppChannelVO(rs.getString("obid"));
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
		}
		catch (BfPersistenceException bpe)
		{
			tx.rollback(bpe);
			throw new MxsDAOException(1007, bpe);
		}
		catch (SQLException sqle)
		{
			tx.rollback(sqle);
			throw new MxsDAOException(1010, sqle);
		}
		finally
		{
			tx.close();
		}

		return list;
	}

	/**
	 * Delegates a single-column change for the given obid to the base class, scoped to this table.
	 */
	public boolean updateObject(String obid, String field, Object value) throws MxsDAOException
	{
		return super.updateObject(_tableName, obid, field, value);
	}

	/**
	 * Overwrites name, description, num_subscriber and modified_by for the row with the VO's obid,
	 * while the database sets modified_on. The update count is ignored, so true is returned even
	 * when no row matched. Failures map to 1008 or 1010.
	 */
	public boolean updateObject(MxsObject obj) throws MxsDAOException 
	{
		if (obj instanceof AppChannelVO == false)
			throw new MxsDAOException(1005);

		AppChannelVO channel = (AppChannelVO)obj;
		DBAgent	tx = new DBAgent();

		try
		{
			Connection	conn = tx.open();
			PreparedStatement	ps = null;

			ps = conn.prepareStatement(_UPDATE_APPCHANNEL_STATEMENT);

			ps.setString(1, channel.getModifiedBy());
			ps.setString(2, channel.getName());
			ps.setString(3, channel.getDescription());
			ps.setInt(4, channel.getNumSubscriber());
			ps.setString(5, channel.getObid());

			ps.executeUpdate();

			tx.commit();
		}
		catch (BfPersistenceException bpe)
		{
			tx.rollback(bpe);
			throw new MxsDAOException(1008, bpe);
		}
		catch (SQLException sqle)
		{
			tx.rollback(sqle);
			throw new MxsDAOException(1010, sqle);
		}
		finally
		{
			tx.close();
		}
		
		return true;
	}

	/**
	 * Removes dependent rows before the channel so that all three deletes share one transaction
	 * and commit or roll back together.
	 */
	public boolean deleteObject(MxsObject obj) throws MxsDAOException
	{
		if (obj instanceof AppChannelVO == false)
			throw new MxsDAOException(1005);

		AppChannelVO channel = (AppChannelVO)obj;
		DBAgent	tx = new DBAgent();

		try
		{
			PreparedStatement	ps = null;
			Connection	conn = tx.open();
			QueryCondition qc = new QueryCondition();

			// delete channel-subscriber-relation
			qc.add("channel_obid", channel.getObid());
			AppChToSubRelPgsqlDAO	relDAO = new AppChToSubRelPgsqlDAO();
			// The same condition on channel_obid is reused for the performer table below.
			relDAO.deleteObjects(relDAO.getTableName(), qc, conn);
			
			// delete channel-performer-relation
			AppPerformerPgsqlDAO	perfDAO = new AppPerformerPgsqlDAO();
			perfDAO.deleteObjects(perfDAO.getTableName(), qc, conn);
		

			// Then, delete channel itself
			ps = conn.prepareStatement(_DELETE_APPCHANNEL_STATEMENT);

			ps.setString(1, channel.getObid());
			// The channel row goes last, after its relation and performer rows; failures map to
			// 1009 or 1010.
			ps.executeUpdate();

			tx.commit();
		}
		catch (BfPersistenceException bpe)
		{
			tx.rollback(bpe);
			throw new MxsDAOException(1009, bpe);
		}
		catch (SQLException sqle)
		{
			tx.rollback(sqle);
			throw new MxsDAOException(1010, sqle);
		}
		finally
		{
			tx.close();
		}
		
		return true;
	}
}
