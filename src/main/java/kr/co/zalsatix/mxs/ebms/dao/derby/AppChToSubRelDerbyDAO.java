/*
 * Reads and writes rows of bf_mxs_app_ch_to_sub_rel, each pairing a channel obid with a subscriber
 * obid, and maps them to AppChToSubRelVO objects. Each public method opens its own DBAgent, runs
 * its SQL on that connection, commits, rolls back with the cause on failure, and closes in
 * finally. The query methods build their WHERE clauses from a QueryCondition's field names in
 * order and bind its values by the same index. Inserting a new pair or deleting one also calls
 * AppChannelDerbyDAO.executeUpdate and passes it the open connection: statement 1 after an insert,
 * statement 2 after a delete.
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
import kr.co.zalsatix.mxs.ebms.dto.AppChToSubRelVO;
import kr.co.zalsatix.persistence.db.BfPersistenceException;
import kr.co.zalsatix.persistence.db.DBAgent;

public class AppChToSubRelDerbyDAO extends MxsDAO {

	/**
	 * Used by the field-based updateObject overload; getTableName returns its own copy of the same
	 * literal rather than this field.
	 */
	private final String	_tableName = "bf_mxs_app_ch_to_sub_rel";

	public String getTableName() {
		return "bf_mxs_app_ch_to_sub_rel";
	}

	/**
	 * The four placeholders follow column order: obid, created_by, channel_obid, subscriber_obid.
	 * The VO's queue obid is what goes into channel_obid.
	 */
	private final String	_INSERT_APPCHTOSUBREL_STATEMENT
		= "INSERT INTO bf_mxs_app_ch_to_sub_rel " +
			"(obid, created_by, channel_obid, subscriber_obid) " +
			"VALUES (?, ?, ?, ?)";

	/**
	 * Adds the pair only when no row already has the same channel and subscriber, so a repeated
	 * call leaves the table and the channel unchanged and still returns true. A
	 * non-AppChToSubRelVO argument is rejected with 1005 before any connection is opened.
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
			// _FIND_APPCHTOSUBREL_STATEMENT is an instance field declared further down; field
			// initializers run in the constructor, so it is already set when any method runs.
			String sql = _FIND_APPCHTOSUBREL_STATEMENT;
			sql = new StringBuffer().append(sql)
				.append(" where channel_obid = ? and subscriber_obid = ?")
				.toString();

			ps = conn.prepareStatement(sql);
			// The duplicate check matches the queue obid against channel_obid and the subscriber
			// obid against subscriber_obid; the relation's own obid is not compared.
			ps.setString(1, subscriber.getQueueObid());
			ps.setString(2, subscriber.getSubscriberObid());
			ResultSet rs = ps.executeQuery();
			if (rs.next()) {
				isExit = true;
			}
			rs.close();
			ps.close();

			if (!isExit) {
				ps = conn.prepareStatement(_INSERT_APPCHTOSUBREL_STATEMENT);

				// Filling out a blank SQL sentence.
				ps.setString(1, subscriber.getObid());
				ps.setString(2, subscriber.getCreatedBy());
				ps.setString(3, subscriber.getQueueObid());
				ps.setString(4, subscriber.getSubscriberObid());
				ps.executeUpdate();
				ps.close();

				// 공유하고 있는 채널의 수를 변경한다.
				AppChannelDerbyDAO  chDAO = new AppChannelDerbyDAO();
				QueryCondition qc = new QueryCondition();

				qc.add("modifyBy", subscriber.getCreatedBy());
				qc.add("obid", subscriber.getQueueObid());
				// Statement 1 of AppChannelDerbyDAO gets modifyBy from the creator and obid set to
				// the channel, and is handed this method's connection. It runs only after a real
				// insert, never when the pair already existed.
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

	private final String	_FIND_APPCHTOSUBREL_STATEMENT
		= "SELECT obid, created_by, created_on, modified_by, modified_on, " +
			" channel_obid, subscriber_obid " +
			" FROM bf_mxs_app_ch_to_sub_rel";

	/**
	 * Returns only the first matching row, in whatever order the database yields, or null when
	 * none match. With an empty QueryCondition no WHERE is added and the first row of the whole
	 * table comes back.
	 */
	public MxsObject findObject(QueryCondition qc) throws MxsDAOException {
		DBAgent tx = new DBAgent();
		AppChToSubRelVO subscriber = null;

		try {
			Connection conn = tx.open();
			PreparedStatement ps = null;
			String sql = _FIND_APPCHTOSUBREL_STATEMENT;
			// The joiner starts as WHERE and switches to AND after the first condition. For
			// conditions channel_obid="C1" and subscriber_obid="S1", the SQL ends with WHERE
			// channel_obid = ? AND subscriber_obid = ?, with C1 bound at index 1 and S1 at index
			// 2.
			String WHERE_OR_AND = " WHERE ";
			int nCond = qc.getSize();
			if (nCond > 0) {
				for (int n = 0; n < nCond; n++) {
					// Field names are spliced into the SQL text as given, so they must be real
					// column names of the queried table; only the values go through placeholders.
					sql = new StringBuffer().append(sql)
						.append(WHERE_OR_AND).append(qc.getField(n)).append(" = ?")
						.toString();
					WHERE_OR_AND = " AND ";
				}
			}

			ps = conn.prepareStatement(sql);
			if (nCond > 0) {
				for (int n = 0; n < nCond; n++) {
					Object value = qc.getValue(n);
					// Placeholders are 1-based, hence n+1; only String and Integer values have a
					// setter here.
					if (value instanceof String) {
						ps.setString(n+1, (String) value);
					} else if (value instanceof java.lang.Integer) {
						ps.setInt(n+1, ((java.lang.Integer) value).intValue());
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

			// Commit is called on a read too, which ends the transaction before close.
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
	 * Joins the channel, subscriber and relation rows and renames columns with aliases that
	 * executeQuery reads back by name, so an alias changed here must be changed there as well.
	 */
	private final String	_FIND_BY_CHANNELID_SUBSCRIBERID_STATEMENT
		= "SELECT relation.obid obid, channel.obid channelobid," +
			"\t\t  subscriber.obid subscriberobid, channel.NAME chnnelname," +
			"\t\t  subscriber.NAME subscribername, channel.description channeldesc," +
			"\t\t  channel.num_subscriber channelnsubs," +
			"\t\t  subscriber.description subscriberdesc " +
			"  FROM bf_mxs_app_channel channel," +
			"        bf_mxs_app_subscriber subscriber," +
			"       bf_mxs_app_ch_to_sub_rel relation" +
			" WHERE channel.obid = relation.channel_obid" +
			"    AND subscriber.obid = relation.subscriber_obid ";

	/**
	 * sqlNo 1 runs the three-table join and fills the VO with channel and subscriber names and
	 * descriptions plus the channel's subscriber count. Any other number runs the plain table
	 * query, as findObjects does. Returns an empty list when nothing matches.
	 */
	public ArrayList executeQuery(int sqlNo, QueryCondition qc)
											throws MxsDAOException {
		ArrayList list = new ArrayList();
		DBAgent tx = new DBAgent();

		try {
			Connection conn = tx.open();
			PreparedStatement ps = null;
			String sql = _FIND_APPCHTOSUBREL_STATEMENT;
			String WHERE_OR_AND = " WHERE ";
			if (sqlNo == 1) {
				sql = _FIND_BY_CHANNELID_SUBSCRIBERID_STATEMENT;
				// The join statement already ends with a WHERE, so every extra condition is
				// prefixed with AND. Fields go in as written, so a column such as obid, which
				// exists in all three tables, needs a qualifier like relation.obid to avoid an
				// ambiguous reference.
				WHERE_OR_AND = " AND ";
			}

			int nCond = qc.getSize();
			if (nCond > 0) {
				for (int n = 0; n < nCond; n++) {
					sql = new StringBuffer().append(sql)
						.append(WHERE_OR_AND).append(qc.getField(n)).append(" = ?")
						.toString();
					WHERE_OR_AND = " AND ";
				}
			}

			ps = conn.prepareStatement(sql);
			if (nCond > 0) {
				for (int n = 0; n < nCond; n++) {
					Object value = qc.getValue(n);
					if (value instanceof String) {
						ps.setString(n+1, (String) value);
					} else if (value instanceof java.lang.Integer) {
						ps.setInt(n+1, ((java.lang.Integer) value).intValue());
					}
				}
			}

			ResultSet rs = ps.executeQuery();
			while (rs.next()) {
				AppChToSubRelVO subscriber = new AppChToSubRelVO(rs.getString("obid"));
				// The join selects no created or modified audit columns, so those stay unset on
				// VOs built from it.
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
	 * Builds the WHERE clause and binds values the same way findObject does, but collects every
	 * matching row; the list is empty when none match.
	 */
	public ArrayList findObjects(QueryCondition qc) 
														throws MxsDAOException {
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
					sql = new StringBuffer().append(sql)
						.append(WHERE_OR_AND).append(qc.getField(n)).append(" = ?")
						.toString();
					WHERE_OR_AND = " AND ";
				}
			}

			ps = conn.prepareStatement(sql);
			if (nCond > 0) {
				for (int n = 0; n < nCond; n++) {
					Object value = qc.getValue(n);
					if (value instanceof String) {
						ps.setString(n+1, (String) value);
					} else if (value instanceof java.lang.Integer) {
						ps.setInt(n+1, ((java.lang.Integer) value).intValue());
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

	public boolean updateObject(String obid, String field, Object value) throws MxsDAOException {
		// Delegates to MxsDAO's generic single-column update for this table, keyed by obid.
		return super.updateObject(_tableName, obid, field, value);
	}

	/**
	 * modified_on comes from the database clock, not from the VO.
	 */
	private final String	_UPDATE_APPCHTOSUBREL_STATEMENT
		= "UPDATE bf_mxs_app_ch_to_sub_rel " +
			"SET modified_by=?, modified_on = CURRENT_TIMESTAMP, " +
			"channel_obid=?, subscriber_obid=?" +
			"  WHERE obid=?";

	/**
	 * Overwrites modified_by, channel_obid and subscriber_obid of the row with the VO's obid.
	 * Unlike insert and delete it does not touch the channel DAO, and it returns true whether or
	 * not any row matched.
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

			// Filling out a blank SQL sentence.
			ps.setString(1, subscriber.getModifiedBy());
			ps.setString(2, subscriber.getQueueObid());
			ps.setString(3, subscriber.getSubscriberObid());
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

	private final String 	_DELETE_BY_OBID_APPCHTOSUBREL_STATEMENT
			= "DELETE FROM bf_mxs_app_ch_to_sub_rel WHERE obid=?";

	/**
	 * Having no WHERE clause, this statement removes every row of the relation table.
	 */
	private final String	_DELETE_APPCHTOSUBREL_STATEMENT
		= "DELETE FROM bf_mxs_app_ch_to_sub_rel";

	/**
	 * Deletes by obid only, so the VO needs its obid set; its queue obid and created-by value feed
	 * the channel update.
	 */
	public boolean deleteObject(MxsObject obj) throws MxsDAOException {
		if (!(obj instanceof AppChToSubRelVO)) {
			throw new MxsDAOException(1005);
		}

		AppChToSubRelVO vo = (AppChToSubRelVO) obj;

		DBAgent tx = new DBAgent();

		try {
			Connection conn = tx.open();
			PreparedStatement ps = null;

			ps = conn.prepareStatement(_DELETE_BY_OBID_APPCHTOSUBREL_STATEMENT);

			// Filling out a blank SQL sentence.
			ps.setString(1, vo.getObid());

			// The row count decides below whether the channel update runs; deleting an absent obid
			// changes nothing and still returns true.
			int deleted = ps.executeUpdate();
			ps.close();

			// 공유하고 있는 채널의 수를 변경한다.
			AppChannelDerbyDAO  chDAO = new AppChannelDerbyDAO();
			QueryCondition qc = new QueryCondition();

			qc.add("modifyBy", vo.getCreatedBy());
			qc.add("obid", vo.getQueueObid());
			// Uses the same connection as the delete so the row removal and the channel count
			// change commit or roll back together; the count update runs only when a row matched
			// the obid.
			if (deleted > 0) {
				chDAO.executeUpdate(2, qc, conn);
			}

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

		return true;
	}

}
