/*
 * Stores and reads rows of the channel-to-subscriber relation table through JDBC. Each public
 * method opens its own DBAgent, runs its statements on that connection, then commits or rolls back
 * and closes it in finally. Insert and delete also change the channel's subscriber count through
 * AppChannelAltibaseDAO.executeUpdate on the same connection, so the relation row and the count
 * commit or roll back together. The query methods append one "field = ?" condition per
 * QueryCondition entry and bind the values in the same order.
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
import kr.co.zalsatix.mxs.ebms.dto.AppChToSubRelVO;
import kr.co.zalsatix.persistence.db.BfPersistenceException;
import kr.co.zalsatix.persistence.db.DBAgent;

public class AppChToSubRelAltibaseDAO extends MxsDAO
{
	/**
	 * Table name used by every statement here, and passed to the inherited single-field update.
	 */
	private final String _tableName = "bf_mxs_app_ch_to_sub_rel";

	/**
	 * Supplies only these four columns; the other columns of the row are not set by this
	 * statement.
	 */
	private final String _INSERT_APPCHTOSUBREL_STATEMENT = 
					"INSERT INTO " + _tableName +
					" (obid, created_by, channel_obid, subscriber_obid) VALUES (?, ?, ?, ?)";

	/**
	 * Base SELECT with no WHERE clause; callers append " WHERE field = ?" conditions, so it must
	 * end at the table name.
	 */
	private final String _FIND_APPCHTOSUBREL_STATEMENT = 
					"SELECT obid, created_by, created_on, modified_by, modified_on, "  +
					" channel_obid, subscriber_obid " +
					" FROM " +_tableName;
	
	// Queue와 subscriber의 관계 정보를 구할 때 사용한다.
	private final String _FIND_BY_CHANNELID_SUBSCRIBERID_STATEMENT = 
					"SELECT relation.obid obid, channel.obid channelobid," +
					"\t\t  subscriber.obid subscriberobid, channel.NAME chnnelname," +
					"\t\t  subscriber.NAME subscribername, channel.description channeldesc," +
					"\t\t  channel.num_subscriber channelnsubs," +
					"\t\t  subscriber.description subscriberdesc " +
					"  FROM bf_mxs_app_channel channel, " +
					"       bf_mxs_app_subscriber subscriber," +
					"       bf_mxs_app_ch_to_sub_rel relation " +
					"WHERE channel.obid = relation.channel_obid " +
					"   AND subscriber.obid = relation.subscriber_obid ";

	/**
	 * modified_on comes from the database's SYSTIMESTAMP; the parameters are bound in the order
	 * modified_by, channel, subscriber, obid.
	 */
	private final String _UPDATE_APPCHTOSUBREL_STATEMENT = "UPDATE " + _tableName +
			" SET modified_by=?, modified_on = SYSTIMESTAMP, channel_obid=?, subscriber_obid=?  WHERE obid=?";

	private final String _DELETE_BY_OBID_APPCHTOSUBREL_STATEMENT = "DELETE FROM " + _tableName + 
			" WHERE obid=?";

	private final String _DELETE_APPCHTOSUBREL_STATEMENT = "DELETE FROM " + _tableName;
	
	public AppChToSubRelAltibaseDAO()
	{
	}

	public String getTableName()
	{
		return _tableName;
	}

	/**
	 * Rejects anything but an AppChToSubRelVO with code 1005. It first searches for a row with the
	 * same channel and subscriber and inserts only if none exists; it then raises the channel's
	 * subscriber count by one. It returns true both when a row was added and when a duplicate was
	 * skipped.
	 */
	public boolean insertObject(MxsObject obj) throws MxsDAOException
	{
		// 올바른 MxsObject가 아닐때 및 올바르지 않으면 예외 처리한다.  
		if(obj instanceof AppChToSubRelVO)
		{
			;
		}
		else
		{
			throw new MxsDAOException(1005);
		}

		DBAgent tx = new DBAgent();
		
		try
		{
			Connection conn = tx.open();
			PreparedStatement ps = null;

			AppChToSubRelVO subscriber = (AppChToSubRelVO) obj;
			
			//동일한 Queue와 subscriber의 relation 데이터가 이미 있는지 검색한다.
			boolean isExit = false;
			String sql = _FIND_APPCHTOSUBREL_STATEMENT;

			// For example, the SQL becomes "SELECT ... FROM bf_mxs_app_ch_to_sub_rel where
			// channel_obid = ? and subscriber_obid = ?".
			sql = new StringBuffer().append(sql).append(" where channel_obid = ? and subscriber_obid = ?").toString();
			
			ps = conn.prepareStatement(sql);
			ps.setString(1,subscriber.getQueueObid());
			ps.setString(2,subscriber.getSubscriberObid());
			
			ResultSet rs = ps.executeQuery();

			if( rs.next() )
			{
				isExit = true;
			}
			// Both are closed here because ps is reassigned to the insert statement below.
			rs.close();
			ps.close();
			
			//relation 데이터가 없으면 추가한다.
			if(!isExit)
			{
				ps = conn.prepareStatement(_INSERT_APPCHTOSUBREL_STATEMENT);

				ps.setString(1, subscriber.getObid() );
				ps.setString(2, subscriber.getCreatedBy() );
				ps.setString(3, subscriber.getQueueObid() );
				ps.setString(4, subscriber.getSubscriberObid() );

				ps.executeUpdate();

				ps.close();
				
				//Queue의 subscriber의 수를 증가한다.
				AppChannelAltibaseDAO chDAO = new AppChannelAltibaseDAO(); 
				
				// The channel DAO reads the keys "modifyBy" and "obid". Passing conn keeps the
				// count update inside this transaction.
				QueryCondition qc = new QueryCondition();
				qc.add("modifyBy", subscriber.getCreatedBy());
				qc.add("obid", subscriber.getQueueObid());
				
				//queue의 subscriber 수를 1 증가한다.
				chDAO.executeUpdate(1, qc, conn); // 1:update subscriber count(+1)
			}
			// One commit covers both the new row and the count increase. On the duplicate path,
			// nothing has been written.
			tx.commit();
		}
		catch (BfPersistenceException e)
		{
			tx.rollback(e);
			throw new MxsDAOException(1006, e);
		}
		catch (SQLException e)
		{
			tx.rollback(e);
			throw new MxsDAOException(1010, e);
		}
		catch (MxsDAOException e)
		{
			// A failure in the channel count update also rolls back the inserted relation row,
			// then the same exception is rethrown.
			tx.rollback(e);
			throw e;
		}
		finally
		{
			tx.close();
		}

		return true;
	}

	/**
	 * Returns only the first matching row, or null when nothing matches. With an empty
	 * QueryCondition no WHERE clause is added, so it returns whichever row the database yields
	 * first.
	 */
	public MxsObject findObject(QueryCondition qc) throws MxsDAOException
	{
		DBAgent tx = new DBAgent();
		AppChToSubRelVO subscriber =  null;
		
		try
		{
			// connection을 얻는다.
			Connection conn = tx.open();
			PreparedStatement ps = null;

			String sql = _FIND_APPCHTOSUBREL_STATEMENT;
			// The connector starts as " WHERE " and becomes " AND " after the first condition. For
			// example, conditions obid and channel_obid give "... WHERE obid = ? AND channel_obid
			// = ?".
			String WHERE_OR_AND = " WHERE ";
			int nCond = qc.getSize();

			if (nCond > 0)
			{
				for (int n = 0; n < nCond; n++)
				{
					sql = new StringBuffer().append(sql).append(WHERE_OR_AND).append(qc.getField(n)).append(" = ?").toString();
					WHERE_OR_AND = " AND ";
				}
			}

			ps = conn.prepareStatement(sql);

			// Placeholder n+1 takes the n-th value. Only String and Integer values are bound here.
			if (nCond > 0)
			{
				for (int n = 0; n < nCond; n++)
				{
					Object value = qc.getValue(n);
					if (value instanceof String)
					{
						ps.setString(n + 1, (String) value);
					}
					else if (value instanceof Integer)
					{
						ps.setInt(n + 1, ((Integer) value).intValue() );
					}
				}
			}

			ResultSet rs = ps.executeQuery();
			
			if(rs.next())
			{
				subscriber = new AppChToSubRelVO(rs.getString("obid"));
				subscriber.setCreatedBy(rs.getString("created_by"));
				subscriber.setCreatedOn(rs.getTimestamp("created_on"));
				subscriber.setModifiedBy(rs.getString("modified_by"));
				subscriber.setModifiedOn(rs.getTimestamp("modified_on"));
				subscriber.setQueueObid(rs.getString("channel_obid"));
				subscriber.setSubscriberObid(rs.getString("subscriber_obid"));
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
		return subscriber;
	}

	/**
	 * sqlNo 1 selects the channel/subscriber join; any other number uses the plain table query.
	 * Returns an empty list when no rows match.
	 */
	public ArrayList executeQuery(int sqlNo, QueryCondition qc) throws MxsDAOException
	{
		ArrayList list = new ArrayList();
		
		DBAgent tx = new DBAgent();

		try
		{
			Connection conn = tx.open();
			PreparedStatement ps = null;

			String sql = _FIND_APPCHTOSUBREL_STATEMENT;
			String WHERE_OR_AND = " WHERE ";

			//sql 번호에 따라 sql 문을 결정한다.
			if(sqlNo == 1)
			{
				sql = _FIND_BY_CHANNELID_SUBSCRIBERID_STATEMENT;
				// In the join, obid exists in all three tables, so a condition on it needs an
				// alias prefix such as relation.obid.
				WHERE_OR_AND = " AND ";
			}

			int nCond = qc.getSize();

			if (nCond > 0)
			{
				for (int n = 0; n < nCond; n++)
				{
					sql = new StringBuffer().append(sql).append(WHERE_OR_AND).append(qc.getField(n)).append(" = ?").toString();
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
					{
						ps.setString(n + 1, (String) value);
					}
					else if (value instanceof Integer)
					{
						ps.setInt(n + 1, ((Integer) value).intValue() );
					}
				}
			}

			ResultSet rs = ps.executeQuery();
			
			while(rs.next())
			{
				AppChToSubRelVO subscriber = new AppChToSubRelVO(rs.getString("obid"));
				// Join rows carry the names, descriptions and subscriber count but not the audit
				// columns. Plain rows carry the audit columns instead.
				if(sqlNo == 1)
				{
					subscriber.setQueueObid(rs.getString("channelobid"));
					subscriber.setSubscriberObid(rs.getString("subscriberobid"));
					
					subscriber.setQueueName(rs.getString("chnnelname"));
					subscriber.setSubscriberName(rs.getString("subscribername"));
					subscriber.setQueueDescription(rs.getString("channeldesc"));
					subscriber.setQueueNumSubscriber(rs.getInt("channelnsubs"));
					subscriber.setSubscriberDescription(rs.getString("subscriberdesc"));
				}
				else
				{
					subscriber.setCreatedBy(rs.getString("created_by"));
					subscriber.setCreatedOn(rs.getTimestamp("created_on"));
					subscriber.setModifiedBy(rs.getString("modified_by"));
					subscriber.setModifiedOn(rs.getTimestamp("modified_on"));
					subscriber.setQueueObid(rs.getString("channel_obid"));
					subscriber.setSubscriberObid(rs.getString("subscriber_obid"));
				}
				list.add(subscriber);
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
	 * Filters like findObject but collects every matching row. On failure it only wraps the
	 * exception; the agent is still closed in finally.
	 */
	public ArrayList findObjects(QueryCondition qc) throws MxsDAOException
	{
		ArrayList list = new ArrayList();
		
		DBAgent tx = new DBAgent();

		try
		{
			Connection conn = tx.open();
			PreparedStatement ps = null;

			String sql = _FIND_APPCHTOSUBREL_STATEMENT;
			String WHERE_OR_AND = " WHERE ";

			int nCond = qc.getSize();

			if (nCond > 0)
			{
				for (int n = 0; n < nCond; n++)
				{
					sql = new StringBuffer().append(sql).append(WHERE_OR_AND).append(qc.getField(n)).append(" = ?").toString();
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
					{
						ps.setString(n + 1, (String) value);
					}
					else if (value instanceof Integer)
					{
						ps.setInt(n + 1, ((Integer) value).intValue() );
					}
				}
			}

			ResultSet rs = ps.executeQuery();
			
			while(rs.next())
			{
				AppChToSubRelVO subscriber = new AppChToSubRelVO(rs.getString("obid"));
				
				subscriber.setCreatedBy(rs.getString("created_by"));
				subscriber.setCreatedOn(rs.getTimestamp("created_on"));
				subscriber.setModifiedBy(rs.getString("modified_by"));
				subscriber.setModifiedOn(rs.getTimestamp("modified_on"));
				subscriber.setQueueObid(rs.getString("channel_obid"));
				subscriber.setSubscriberObid(rs.getString("subscriber_obid"));
				
				list.add(subscriber);
			}
		}
		catch (BfPersistenceException e)
		{
			throw new MxsDAOException(1007, e);
		}
		catch (SQLException e)
		{
			throw new MxsDAOException(1010, e);
		}
		finally
		{
			tx.close();
		}
		return list;
	}


	/**
	 * Hands a single-column change to MxsDAO, using this table's name.
	 */
	public boolean updateObject(String obid, String field, Object value) throws MxsDAOException
	{
		return super.updateObject(_tableName, obid, field, value);
	}

	/**
	 * Overwrites the channel, subscriber and modifier of the row with this obid. No duplicate
	 * check or subscriber-count change is made here. It returns true even when no row has that
	 * obid, because the update count is ignored.
	 */
	public boolean updateObject(MxsObject obj) throws MxsDAOException
	{
		// 올바른 MxsObject가 아닐때 및 올바르지 않으면 예외 처리한다.  
		if(obj instanceof AppChToSubRelVO)
		{
			;
		}
		else
		{
			throw new MxsDAOException(1005);
		}

		AppChToSubRelVO subscriber = (AppChToSubRelVO) obj;
		DBAgent tx = new DBAgent();

		try
		{
			// connection을 얻는다.
			Connection conn = tx.open();
			PreparedStatement ps = null;

			// preparedStatement에 sql 문을 입력한다.
			ps = conn.prepareStatement(_UPDATE_APPCHTOSUBREL_STATEMENT);

			ps.setString(1, subscriber.getModifiedBy() );
			ps.setString(2, subscriber.getQueueObid() );
			ps.setString(3, subscriber.getSubscriberObid() );
			ps.setString(4, subscriber.getObid() );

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
	 * Deletes the row by obid, then lowers the channel's subscriber count. The channel obid and
	 * the modifier come from the VO passed in, not from the deleted row. The caller must therefore
	 * set getQueueObid to that row's channel.
	 */
	public boolean deleteObject(MxsObject obj) throws MxsDAOException
	{
		// 올바른 MxsObject가 아닐때 및 올바르지 않으면 예외 처리한다.  
		if(obj instanceof AppChToSubRelVO)
		{
			;
		}
		else
		{
			throw new MxsDAOException(1005);
		}

		AppChToSubRelVO vo = (AppChToSubRelVO) obj;

		DBAgent tx = new DBAgent();
		try
		{
			// connection을 얻는다.
			Connection conn = tx.open();
			PreparedStatement ps = null;

			// obid에 해당하는 queue 및 subscriber 관계 정보를 삭제한다.
			ps = conn.prepareStatement(_DELETE_BY_OBID_APPCHTOSUBREL_STATEMENT);
			ps.setString(1, vo.getObid());
			// The number of rows removed, either 0 or 1 per obid, decides below whether the count
			// changes.
			int deleted = ps.executeUpdate();
			ps.close();
			
			//Queue의 subscriber의 수를 감소한다.
			AppChannelAltibaseDAO chDAO = new AppChannelAltibaseDAO(); 
			
			QueryCondition qc = new QueryCondition();
			qc.add("modifyBy", vo.getCreatedBy());
			qc.add("obid", vo.getQueueObid());
			
			//queue의 subscriber 수를 1 감소한다. (삭제된 행이 있을 때만)
			if(deleted > 0)
				chDAO.executeUpdate(2, qc, conn); // 2:update subscriber count(-1)

			// One commit covers both the deletion and the count decrease.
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
		catch (MxsDAOException e)
		{
			tx.rollback(e);
			throw e;
		}
		finally
		{
			tx.close();
		}
		return true;
	}
}
