/*
 * Stores and reads app channel rows in bf_mxs_app_channel over JDBC, including a per-channel
 * subscriber counter. Most public methods open their own DBAgent transaction, run their
 * statements, commit, and on failure roll back and rethrow as MxsDAOException with a numeric code,
 * closing the agent in finally. The connection-taking executeUpdate maps a numeric code to one of
 * three counter updates so a caller can run them inside an outer transaction. The two find methods
 * build a WHERE clause from a QueryCondition. deleteObject removes dependent relation and
 * performer rows before the channel row, all on one connection.
 */
package kr.co.zalsatix.mxs.ebms.dao.mysql;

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

public class AppChannelMysqlDAO extends MxsDAO {
	/**
	 * Table name handed to the inherited single-field updateObject.
	 */
	private final String _tableName = "bf_mxs_app_channel";

	/**
	 * created_on, modified_by and modified_on are not bound here, so their values are left to the
	 * database.
	 */
	private final String _INSERT_APPCHANNEL_STATEMENT = "INSERT INTO bf_mxs_app_channel (obid, created_by, name, description, num_subscriber) VALUES (?, ?, ?, ?, ?)";
	private final String _FIND_APPCHANNEL_STATEMENT = "SELECT obid, created_by, created_on, modified_by, modified_on,  name, description, num_subscriber FROM bf_mxs_app_channel";
	private final String _UPDATE_APPCHANNEL_STATEMENT = "UPDATE bf_mxs_app_channel SET modified_by=?, modified_on = CURRENT_TIMESTAMP, name=?, description=?, num_subscriber=?  WHERE obid=?";
	/**
	 * The counter is changed by the database from its stored value, so no prior read of
	 * num_subscriber is needed.
	 */
	private final String _UPDATE_APPCHANNEL_NUMSUBSCRIBER_INC_STATEMENT = "UPDATE bf_mxs_app_channel SET modified_by=?, modified_on = CURRENT_TIMESTAMP, num_subscriber=num_subscriber+1  WHERE obid=?";
	private final String _UPDATE_APPCHANNEL_NUMSUBSCRIBER_DEC_STATEMENT = "UPDATE bf_mxs_app_channel SET modified_by=?, modified_on = CURRENT_TIMESTAMP, num_subscriber=num_subscriber-1  WHERE obid=?";
	private final String _DELETE_APPCHANNEL_STATEMENT = "DELETE FROM bf_mxs_app_channel WHERE obid=?";
	/**
	 * Decrements every channel that has a relation row for the given subscriber: parameter 1 is
	 * the modifier, parameter 2 the subscriber obid. For example, a subscriber linked to three
	 * channels lowers three counters and the update count is 3.
	 */
	private final String _UPDATE__NUMSUBSCRIBER_DEC_BY_SUBOBID_SSTATEMENT = "UPDATE bf_mxs_app_channel ch"
				+ "\t   SET modified_by = ?,"
				+ "\t       modified_on = CURRENT_TIMESTAMP,"
				+ "\t       num_subscriber = num_subscriber - 1"
				+ "\t WHERE EXISTS (SELECT obid"
				+ "\t                 FROM bf_mxs_app_ch_to_sub_rel rel"
				+ "\t                WHERE ch.obid = rel.channel_obid AND subscriber_obid = ?)";

	public AppChannelMysqlDAO() {
	}

	/**
	 * Wraps the connection-taking overload in its own transaction and commits only if dispatch
	 * returned. An agent failure becomes code 1007; an MxsDAOException from dispatch, such as an
	 * unknown sqlNo, is rethrown unchanged after rollback. Returns the affected row count.
	 */
	public int executeUpdate(int sqlNo, QueryCondition qc)
			throws MxsDAOException {
		int ret = -1;
		DBAgent tx = new DBAgent();
		try {
			Connection conn = tx.open();
			ret = this.executeUpdate(sqlNo, qc, conn);
			tx.commit();
		} catch (BfPersistenceException e) {
			tx.rollback(e);
			throw new MxsDAOException(1007,
					e);
		} catch (MxsDAOException e) {
			tx.rollback(e);
			throw e;
		} finally {
			tx.close();
		}
		return ret;
	}

	/**
	 * APPCHANNEL TABLE에 대해 update 작업을 수행한다. SQL문이 아닌 SQL no를 지정하고
	 * update를 수행한다.
	 * 
	 * @param sqlNo
	 *            int
	 * @param qc
	 *            QueryCondition
	 * @param conn
	 *            Connection
	 * @throws MxsDAOException
	 * @return int
	 */
	public int executeUpdate(int sqlNo, QueryCondition qc, Connection conn)
			throws MxsDAOException {
		// In every case qc value 0 is the modifier; value 1 is the channel obid for codes 1 and 2
		// but the subscriber obid for code 3.
		if (sqlNo == 1) {
			return this.updateIncNum((String) qc.getValue(0),
					(String) qc.getValue(1), conn);
		} else if (sqlNo == 2) {
			return this.updateDecNum((String) qc.getValue(0),
					(String) qc.getValue(1), conn);
		} else if (sqlNo == 3) {
			return this.updateDecNumBySubObid((String) qc.getValue(0),
					(String) qc.getValue(1), conn);
		}
		// Any sqlNo other than 1, 2 or 3 ends here with code 1016.
		throw new MxsDAOException(1016);
	}

	/**
	 * subscriber number를 1 증가 시킨다.
	 * 
	 * @param modifyby
	 *            String
	 * @param obid
	 *            String
	 * @param conn
	 *            Connection
	 * @throws MxsDAOException
	 * @return int
	 */
	private int updateIncNum(String modifyby, String obid, Connection conn)
			throws MxsDAOException {
		// Returns the JDBC update count, 0 when no channel has that obid; any exception during
		// prepare, bind or execute is wrapped as code 1010.
		int ret = -1;
		PreparedStatement ps;
		try {
			ps = conn
					.prepareStatement(_UPDATE_APPCHANNEL_NUMSUBSCRIBER_INC_STATEMENT);
			ps.setString(1, modifyby);
			ps.setString(2, obid);
			ret = ps.executeUpdate();
			ps.close();
		} catch (Exception e) {
			throw new MxsDAOException(1010,
					e);
		}
		return ret;
	}

	/**
	 * subscriber number를 1 감소 시킨다.
	 * 
	 * @param modifyby
	 *            String
	 * @param obid
	 *            String
	 * @param conn
	 *            Connection
	 * @return int
	 */
	private int updateDecNum(String modifyby, String obid, Connection conn)
			throws MxsDAOException {
		// Same flow as updateIncNum, with the decrementing statement.
		int ret = -1;
		PreparedStatement ps;
		try {
			ps = conn
					.prepareStatement(_UPDATE_APPCHANNEL_NUMSUBSCRIBER_DEC_STATEMENT);
			ps.setString(1, modifyby);
			ps.setString(2, obid);
			ret = ps.executeUpdate();
			ps.close();
		} catch (Exception e) {
			throw new MxsDAOException(1010,
					e);
		}
		return ret;
	}

	/**
	 * The second argument is a subscriber obid, not a channel obid; the result is how many
	 * channels were decremented.
	 */
	private int updateDecNumBySubObid(String modifyby, String obid,
			Connection conn) throws MxsDAOException {
		int ret = -1;
		PreparedStatement ps;
		try {
			ps = conn
					.prepareStatement(_UPDATE__NUMSUBSCRIBER_DEC_BY_SUBOBID_SSTATEMENT);
			ps.setString(1, modifyby);
			ps.setString(2, obid);
			ret = ps.executeUpdate();
			ps.close();
		} catch (Exception e) {
			throw new MxsDAOException(1010,
					e);
		}
		return ret;
	}

	/**
	 * Accepts only AppChannelVO, otherwise throws 1005. Returns true on success; every failure
	 * path throws, so false is never returned.
	 */
	public boolean insertObject(MxsObject obj) throws MxsDAOException {
		if (!(obj instanceof AppChannelVO)) {
			throw new MxsDAOException(1005);
		}

		DBAgent tx = new DBAgent();
		try {
			Connection conn = tx.open();
			PreparedStatement ps = null;
			ps = conn
					.prepareStatement(this._INSERT_APPCHANNEL_STATEMENT);
			AppChannelVO channel = (AppChannelVO) obj;

			ps.setString(1, channel.getObid());
			ps.setString(2, channel.getCreatedBy());
			ps.setString(3, channel.getName());
			ps.setString(4, channel.getDescription());
			ps.setInt(5, channel.getNumSubscriber());
			ps.executeUpdate();
			tx.commit();
		} catch (BfPersistenceException e) {
			tx.rollback(e);
			throw new MxsDAOException(
					1006, e);
		} catch (SQLException e) {
			tx.rollback(e);
			throw new MxsDAOException(1010, e);
		} finally {
			tx.close();
		}
		return true;
	}

	/**
	 * Returns the first row the query yields, or null when none match. With an empty
	 * QueryCondition no WHERE clause is added and the whole table is queried.
	 */
	public MxsObject findObject(QueryCondition qc) throws MxsDAOException {
		DBAgent tx = new DBAgent();
		AppChannelVO channel = null;
		try {
			Connection conn = tx.open();
			PreparedStatement ps = null;
			String sql = this._FIND_APPCHANNEL_STATEMENT;
			String WHERE_OR_AND = " WHERE ";
			// Field names are appended into the SQL text while values are bound as parameters. For
			// example, fields name then obid give " WHERE name = ? AND obid = ?".
			int nCond = qc.getSize();
			if (nCond > 0) {
				for (int n = 0; n < nCond; n++) {
					sql = new StringBuffer().append(sql).append(WHERE_OR_AND)
							.append(qc.getField(n)).append(" = ?").toString();
					WHERE_OR_AND = " AND ";
				}
			}
			ps = conn.prepareStatement(sql);
			if (nCond > 0) {
				for (int n = 0; n < nCond; n++) {
					// Only String and Integer values are bound; the index is n + 1 because JDBC
					// parameters start at 1, matching the order the placeholders were appended.
					Object value = qc.getValue(n);
					if (value instanceof String) {
						ps.setString(n + 1, (String) value);
					} else if (value instanceof Integer) {
						ps.setInt(n + 1, ((Integer) value).intValue());
					}
				}
			}

			ResultSet rs = ps.executeQuery();
			if (rs.next()) {
				channel = new AppChannelVO(rs.getString("obid"));
				channel.setCreatedBy(rs.getString("created_by"));
				channel.setCreatedOn(rs.getTimestamp("created_on"));
				channel.setModifiedBy(rs.getString("modified_by"));
				channel.setModifiedOn(rs.getTimestamp("modified_on"));
				channel.setName(rs.getString("name"));
				channel.setDescription(rs.getString("description"));
				channel.setNumSubscriber(rs.getInt("num_subscriber"));
			}
			// Committing after the read ends the transaction that tx.open began.
			tx.commit();
		} catch (BfPersistenceException e) {
			tx.rollback(e);
			throw new MxsDAOException(
					1007, e);
		} catch (SQLException e) {
			tx.rollback(e);
			throw new MxsDAOException(1010, e);
		} finally {
			tx.close();
		}
		return channel;
	}

	/**
	 * Builds the same filtered query as findObject but collects every matching row; returns an
	 * empty list when nothing matches.
	 */
	public ArrayList findObjects(QueryCondition qc) throws MxsDAOException {
		ArrayList list = new ArrayList();
		DBAgent tx = new DBAgent();

		try {
			Connection conn = tx.open();
			PreparedStatement ps = null;
			String sql = this._FIND_APPCHANNEL_STATEMENT;
			String WHERE_OR_AND = " WHERE ";
			int nCond = qc.getSize();
			if (nCond > 0) {
				for (int n = 0; n < nCond; n++) {
					sql = new StringBuffer().append(sql).append(WHERE_OR_AND)
							.append(qc.getField(n)).append(" = ?").toString();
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
			throw new MxsDAOException(
					1007, e);
		} catch (SQLException e) {
			tx.rollback(e);
			throw new MxsDAOException(1010, e);
		} finally {
			tx.close();
		}
		return list;
	}

	/**
	 * Delegates to the MxsDAO single-column update for this table.
	 */
	public boolean updateObject(String obid, String field, Object value)
			throws MxsDAOException {
		return super.updateObject(_tableName, obid, field, value);
	}

	/**
	 * Overwrites modified_by, name, description and num_subscriber for the channel's obid, with
	 * modified_on set by the database. The update count is ignored, so true is returned even when
	 * no row had that obid.
	 */
	public boolean updateObject(MxsObject obj) throws MxsDAOException {

		if (!(obj instanceof AppChannelVO)) {
			throw new MxsDAOException(1005);
		}
		AppChannelVO channel = (AppChannelVO) obj;
		DBAgent tx = new DBAgent();
		try {
			Connection conn = tx.open();
			PreparedStatement ps = null;
			ps = conn
					.prepareStatement(this._UPDATE_APPCHANNEL_STATEMENT);

			// Binding order follows the SET clause, with obid last for the WHERE clause.
			ps.setString(1, channel.getModifiedBy());
			ps.setString(2, channel.getName());
			ps.setString(3, channel.getDescription());
			ps.setInt(4, channel.getNumSubscriber());
			ps.setString(5, channel.getObid());
			ps.executeUpdate();
			tx.commit();
		} catch (BfPersistenceException e) {
			tx.rollback(e);
			throw new MxsDAOException(1008,
					e);
		} catch (SQLException e) {
			tx.rollback(e);
			throw new MxsDAOException(1010, e);
		} finally {
			tx.close();
		}
		return true;
	}

	/**
	 * Deletes the channel together with its subscriber relations and the performers that use it;
	 * codes are 1005 for a wrong type, 1009 for agent failures and 1010 for SQL errors.
	 */
	public boolean deleteObject(MxsObject obj) throws MxsDAOException {
		if (!(obj instanceof AppChannelVO)) {
			throw new MxsDAOException(1005);
		}
		AppChannelVO channel = (AppChannelVO) obj;
		DBAgent tx = new DBAgent();
		try {
			PreparedStatement ps = null;
			Connection conn = tx.open();

			// The single condition channel_obid is reused for both dependent tables.
			QueryCondition qc = new QueryCondition();
			qc.add("channel_obid", channel.getObid());

			AppChToSubRelMysqlDAO relDAO = new AppChToSubRelMysqlDAO();
			// Dependent rows are removed before the channel row and on the same connection, so all
			// three deletes commit or roll back together.
			relDAO.deleteObjects(relDAO.getTableName(), qc, conn);

			// Channel을 사용하는 Performer 삭제
			AppPerformerMysqlDAO perfDAO = new AppPerformerMysqlDAO();
			perfDAO.deleteObjects(perfDAO.getTableName(), qc, conn);

			ps = conn
					.prepareStatement(this._DELETE_APPCHANNEL_STATEMENT);
			ps.setString(1, channel.getObid());
			ps.executeUpdate();
			// Commit happens only after all three deletes succeed; an earlier exception rolls back
			// the relation and performer deletes as well.
			tx.commit();
		} catch (BfPersistenceException e) {
			tx.rollback(e);
			throw new MxsDAOException(1009,
					e);
		} catch (SQLException e) {
			tx.rollback(e);
			throw new MxsDAOException(1010, e);
		} finally {
			tx.close();
		}
		return true;
	}

};
