/*
 * Stores and reads rows linking a channel to a subscriber in the relation table, and updates the
 * linked channel row whenever a link is added or removed. Each public method opens its own
 * DBAgent, runs prepared SQL on that connection, and commits. On failure it rolls back, rethrows
 * as MxsDAOException with a numeric code, and always closes the agent in finally. Insert and
 * delete pass their open connection to AppChannelTiberoDAO, so the relation change and the channel
 * update commit or roll back together. Query methods append one "field = ?" test per
 * QueryCondition entry and bind String and Integer values in the same order.
 */
package kr.co.zalsatix.mxs.ebms.dao.tibero;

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

public class AppChToSubRelTiberoDAO extends MxsDAO {
	private final String _tableName = "bf_mxs_app_ch_to_sub_rel";

	public String getTableName() {
		return _tableName;
	}

	/**
	 * The four placeholders bind in order obid, creator, channel obid, subscriber obid. The
	 * created_on and modified columns are not written by this statement.
	 */
	private final String _INSERT_APPCHTOSUBREL_STATEMENT =
		"INSERT INTO " + _tableName + " ("
			+ "obid, "
			+ "created_by, "
			+ "channel_obid, "
			+ "subscriber_obid) "
			+ "VALUES (?, ?, ?, ?)";

	/**
	 * This has no WHERE clause. Callers append their own conditions, starting with " WHERE " or "
	 * where ".
	 */
	private final String _FIND_APPCHTOSUBREL_STATEMENT =
		"SELECT obid, "
			+ "created_by, "
			+ "created_on, "
			+ "modified_by, "
			+ "modified_on, "
			+ " channel_obid, "
			+ "subscriber_obid "
			+ " FROM " + _tableName;

	/**
	 * The statement already ends inside a WHERE join, so extra conditions must be appended with
	 * AND. The column aliases, including the spelling chnnelname, must match the getString and
	 * getInt keys read in executeQuery.
	 */
	private final String _FIND_BY_CHANNELID_SUBSCRIBERID_STATEMENT =
		"SELECT relation.obid obid, channel.obid channelobid,\t\t"
			+ "  subscriber.obid subscriberobid, channel.NAME chnnelname,\t\t"
			+ "  subscriber.NAME subscribername, channel.description channeldesc,\t\t"
			+ "  channel.num_subscriber channelnsubs,\t\t"
			+ "  subscriber.description subscriberdesc "
			+ "  FROM bf_mxs_app_channel channel, "
			+ "       bf_mxs_app_subscriber subscriber, "
			+ "      bf_mxs_app_ch_to_sub_rel relation "
			+ "WHERE channel.obid = relation.channel_obid "
			+ "   AND subscriber.obid = relation.subscriber_obid ";

	/**
	 * modified_on is set by the database's SYSTIMESTAMP rather than bound. The obid comes last
	 * because it fills the WHERE placeholder.
	 */
	private final String _UPDATE_APPCHTOSUBREL_STATEMENT =
		"UPDATE " + _tableName
			+ " SET modified_by=?, modified_on = SYSTIMESTAMP, "
			+ "channel_obid=?, "
			+ "subscriber_obid=? "
			+ " WHERE obid=?";

	private final String _DELETE_BY_OBID_APPCHTOSUBREL_STATEMENT =
		"DELETE FROM " + _tableName + " WHERE obid=?";

	private final String _DELETE_APPCHTOSUBREL_STATEMENT =
		"DELETE FROM " + _tableName;

	/**
	 * Returns true both when a row is inserted and when the channel/subscriber pair already
	 * exists. In the second case nothing is written and the channel row is left alone, but the
	 * transaction is still committed.
	 */
	public boolean insertObject(MxsObject obj) throws MxsDAOException {
		if (!(obj instanceof AppChToSubRelVO)) {
			throw new MxsDAOException(1005);
		}
		DBAgent tx = new DBAgent();
		try {
			Connection conn = tx.open();
			PreparedStatement ps = null;
			AppChToSubRelVO subscriber = (AppChToSubRelVO) obj;
			boolean isExit = false;
			// 존재여부 확인
			String sql = _FIND_APPCHTOSUBREL_STATEMENT;
			sql += " where channel_obid = ? and subscriber_obid = ?";
			ps = conn.prepareStatement(sql);
			// getQueueObid supplies the channel obid here and in every other method of this class.
			ps.setString(1, subscriber.getQueueObid());
			ps.setString(2, subscriber.getSubscriberObid());
			ResultSet rs = ps.executeQuery();
			if (rs.next()) {
				isExit = true;
			}
			rs.close();
			ps.close();
			// Without this check, a second link for the same pair would be inserted and the
			// channel update would run twice.
			if (!isExit) {
				ps = conn.prepareStatement(_INSERT_APPCHTOSUBREL_STATEMENT);
				ps.setString(1, subscriber.getObid());
				ps.setString(2, subscriber.getCreatedBy());
				ps.setString(3, subscriber.getQueueObid());
				ps.setString(4, subscriber.getSubscriberObid());
				ps.executeUpdate();
				ps.close();
				// 채널에 Sub 수 증가
				AppChannelTiberoDAO chDAO = new AppChannelTiberoDAO();
				QueryCondition qc = new QueryCondition();
				qc.add("modifyBy", subscriber.getCreatedBy());
				qc.add("obid", subscriber.getQueueObid());
				// This uses the same connection and is not yet committed, so tx.commit below
				// covers both the insert and this update. If it throws MxsDAOException, the catch
				// further down rolls the insert back as well.
				chDAO.executeUpdate(1, qc, conn);
			}
			tx.commit();

		} catch (BfPersistenceException e) {
			tx.rollback(e);
			throw new MxsDAOException(1006, e);
		} catch (SQLException e) {
			tx.rollback(e);
			throw new MxsDAOException(1010, e);
		} catch (MxsDAOException e) {
			tx.rollback(e);
			throw e;
		} finally {
			tx.close();
		}
		return true;
	}

	/**
	 * Returns only the first matching row, or null when nothing matches. An empty QueryCondition
	 * selects from the whole table and still yields just the first row read.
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
				for (int n = 0; n < nCond; n++) {
					// For example, conditions (obid, "A") and (channel_obid, "B") build "... FROM
					// bf_mxs_app_ch_to_sub_rel WHERE obid = ? AND channel_obid = ?".
					sql = sql + WHERE_OR_AND + qc.getField(n) + " = ?";
					WHERE_OR_AND = " AND ";
				}
			}
			ps = conn.prepareStatement(sql);
			if (nCond > 0) {
				for (int n = 0; n < nCond; n++) {
					Object value = qc.getValue(n);
					if (value instanceof String) {
						// JDBC parameters are 1-based, so condition n fills placeholder n + 1,
						// matching the order in which the fields were appended.
						ps.setString(n + 1, (String) value);
					} else if (value instanceof Integer) {
						ps.setInt(n + 1, ((Integer) value).intValue());
					}
				}
			}
			ResultSet rs = ps.executeQuery();
			if (rs.next()) {
				subscriber = new AppChToSubRelVO(rs.getString("obid"));
				subscriber.setCreatedBy(rs.getString("created_by"));
				subscriber.setCreatedOn(rs.getTimestamp("created_on"));
				subscriber.setModifiedBy(rs.getString("modified_by"));
				subscriber.setModifiedOn(rs.getTimestamp("modified_on"));
				subscriber.setQueueObid(rs.getString("channel_obid"));
				subscriber.setSubscriberObid(rs.getString("subscriber_obid"));
			}
			tx.commit();
		} catch (BfPersistenceException e) {
			tx.rollback(e);
			throw new MxsDAOException(1007, e);
		} catch (SQLException e) {
			tx.rollback(e);
			throw new MxsDAOException(1010, e);
		} finally {
			tx.close();
		}
		return subscriber;
	}

	/**
	 * When sqlNo is 1, this runs the channel/subscriber join and fills names, descriptions and
	 * subscriber count. Any other number runs the plain select and fills the audit columns
	 * instead. Returns an empty list when no row matches.
	 */
	public ArrayList executeQuery(int sqlNo, QueryCondition qc) throws MxsDAOException {
		ArrayList list = new ArrayList();
		DBAgent tx = new DBAgent();
		try {
			Connection conn = tx.open();
			PreparedStatement ps = null;
			String sql = _FIND_APPCHTOSUBREL_STATEMENT;
			String WHERE_OR_AND = " WHERE ";
			// 1: 채널/Subscriber 정보를 함께 조회
			if (sqlNo == 1) {
				sql = _FIND_BY_CHANNELID_SUBSCRIBERID_STATEMENT;
				// The join text already has its WHERE, so even the first condition must start with
				// AND.
				WHERE_OR_AND = " AND ";
			}
			int nCond = qc.getSize();
			if (nCond > 0) {
				for (int n = 0; n < nCond; n++) {
					// Field names go into the SQL as given, so they must be valid for the chosen
					// statement. In the join, the name obid exists in all three tables and needs a
					// table prefix.
					sql = sql + WHERE_OR_AND + qc.getField(n) + " = ?";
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
				AppChToSubRelVO subscriber = new AppChToSubRelVO(rs.getString("obid"));
				if (sqlNo == 1) {
					subscriber.setQueueObid(rs.getString("channelobid"));
					subscriber.setSubscriberObid(rs.getString("subscriberobid"));
					subscriber.setQueueName(rs.getString("chnnelname"));
					subscriber.setSubscriberName(rs.getString("subscribername"));
					subscriber.setQueueDescription(rs.getString("channeldesc"));
					// getInt returns 0 when the column is SQL NULL.
					subscriber.setQueueNumSubscriber(rs.getInt("channelnsubs"));
					subscriber.setSubscriberDescription(rs.getString("subscriberdesc"));
				} else {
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
		} catch (BfPersistenceException e) {
			tx.rollback(e);
			throw new MxsDAOException(1007, e);
		} catch (SQLException e) {
			tx.rollback(e);
			throw new MxsDAOException(1010, e);
		} finally {
			tx.close();
		}
		return list;
	}

	/**
	 * Works like findObject, but collects every matching row. It returns an empty list when none
	 * match and the whole table when qc is empty.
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
				for (int n = 0; n < nCond; n++) {
					sql = sql + WHERE_OR_AND + qc.getField(n) + " = ?";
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
				AppChToSubRelVO subscriber = new AppChToSubRelVO(rs.getString("obid"));
				subscriber.setCreatedBy(rs.getString("created_by"));
				subscriber.setCreatedOn(rs.getTimestamp("created_on"));
				subscriber.setModifiedBy(rs.getString("modified_by"));
				subscriber.setModifiedOn(rs.getTimestamp("modified_on"));
				subscriber.setQueueObid(rs.getString("channel_obid"));
				subscriber.setSubscriberObid(rs.getString("subscriber_obid"));
				list.add(subscriber);
			}
			tx.commit();
		} catch (BfPersistenceException e) {
			tx.rollback(e);
			throw new MxsDAOException(1007, e);
		} catch (SQLException e) {
			tx.rollback(e);
			throw new MxsDAOException(1010, e);
		} finally {
			tx.close();
		}
		return list;
	}

	/**
	 * Delegates the single-column update to the base class, passing this table's name.
	 */
	public boolean updateObject(String obid, String field, Object value) throws MxsDAOException {
		return super.updateObject(_tableName, obid, field, value);
	}

	/**
	 * Overwrites the channel and subscriber columns by obid. Unlike insert, it neither checks for
	 * an existing pair nor touches the channel row. It returns true even if no row had that obid.
	 */
	public boolean updateObject(MxsObject obj) throws MxsDAOException {
		if (!(obj instanceof AppChToSubRelVO)) {
			throw new MxsDAOException(1005);
		}
		AppChToSubRelVO subscriber = (AppChToSubRelVO) obj;
		DBAgent tx = new DBAgent();
		try {
			Connection conn = tx.open();
			PreparedStatement ps = null;
			ps = conn.prepareStatement(_UPDATE_APPCHTOSUBREL_STATEMENT);
			ps.setString(1, subscriber.getModifiedBy());
			ps.setString(2, subscriber.getQueueObid());
			ps.setString(3, subscriber.getSubscriberObid());
			// The obid is bound last to fill the WHERE placeholder.
			ps.setString(4, subscriber.getObid());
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
	// obid로 채널-Sub Relation을 삭제하고
	// 채널의 Sub 수 감소
	public boolean deleteObject(MxsObject obj) throws MxsDAOException {
		if (!(obj instanceof AppChToSubRelVO)) {
			throw new MxsDAOException(1005);
		}
		// Only the obid selects the row to delete, but the queue obid and creator must also be
		// set, because they feed the channel update below.
		AppChToSubRelVO vo = (AppChToSubRelVO) obj;
		DBAgent tx = new DBAgent();
		try {
			Connection conn = tx.open();
			PreparedStatement ps = null;
			ps = conn.prepareStatement(_DELETE_BY_OBID_APPCHTOSUBREL_STATEMENT);
			ps.setString(1, vo.getObid());
			// deleted is the number of relation rows removed, 0 or 1 when obid is unique, and
			// gates the channel update below.
			int deleted = ps.executeUpdate();
			ps.close();
			// 채널에 Sub 갯수 감소
			AppChannelTiberoDAO chDAO = new AppChannelTiberoDAO();
			QueryCondition qc = new QueryCondition();
			// The channel's modifier is taken from the relation's creator field, not from a
			// modified-by value.
			qc.add("modifyBy", vo.getCreatedBy());
			qc.add("obid", vo.getQueueObid());
			// Runs on the same connection as the delete so the row removal and the count decrease
			// commit together. The decrease is issued only when a row matched the obid, so a
			// repeated delete does not lower the count again.
			if (deleted > 0)
				chDAO.executeUpdate(2, qc, conn);
			// Commits the delete and the channel update together, since both ran on this
			// connection.
			tx.commit();
		} catch (BfPersistenceException e) {
			tx.rollback(e);
			throw new MxsDAOException(1009, e);
		} catch (SQLException e) {
			tx.rollback(e);
			throw new MxsDAOException(1010, e);
		} catch (MxsDAOException e) {
			tx.rollback(e);
			throw e;
		} finally {
			tx.close();
		}
		// Returns true even when no row matched the obid.
		return true;
	}
}
