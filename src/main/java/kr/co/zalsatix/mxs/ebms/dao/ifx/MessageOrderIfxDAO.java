/*
 * Reads and writes rows of the bf_mxs_message_order table, which ties a message obid to a sequence
 * number, a processed flag and a status, and hands them back as MessageOrderVO objects. Each
 * public method opens its own DBAgent, prepares one statement or a short series, commits, and
 * closes the agent in a finally block. On failure it rolls back and wraps the error in an
 * MxsDAOException whose code depends on the operation, or 1010 for any SQLException. Queries are
 * narrowed by a QueryCondition, whose fields become "= ?" clauses joined by AND and whose values
 * are bound in the same order.
 */
package kr.co.zalsatix.mxs.ebms.dao.ifx;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;

import kr.co.zalsatix.mxs.common.MxsObject;
import kr.co.zalsatix.mxs.common.QueryCondition;
import kr.co.zalsatix.mxs.dao.MxsDAO;
import kr.co.zalsatix.mxs.dao.MxsDAOException;
import kr.co.zalsatix.mxs.ebms.dto.MessageOrderVO;
import kr.co.zalsatix.persistence.db.BfPersistenceException;
import kr.co.zalsatix.persistence.db.DBAgent;

public class MessageOrderIfxDAO extends MxsDAO {
	private final String _tableName = "bf_mxs_message_order";

	/**
	 * The insert leaves created_on, modified_by and modified_on to the database.
	 */
	private final String _INSERT_MESSAGEORDER_STATEMENT = "INSERT INTO " + _tableName
			+ " (obid, created_by, message_obid, sequence_number, is_processed,   status) VALUES (?, ?, ?, ?, ?, ?)";
	private final String _FIND_MESSAGEORDER_STATEMENT = "SELECT obid, created_by, created_on, modified_by, modified_on,  message_obid, sequence_number, is_processed, status " + " FROM "
			+ _tableName;
	/**
	 * Joins each order to its message so that rows carry message_id and conversation_id, which the
	 * order table alone lacks.
	 */
	private final String _FIND_MESSAGEORDER_MESSAGE_STATEMENT = "SELECT msgorder.obid, message_obid, message_id, conversation_id, sequence_number,     "
			+ " is_processed, msgorder.status " + " FROM bf_mxs_message_order msgorder, bf_mxs_message msg WHERE message_obid = msg.obid";
	/**
	 * NVL turns the MAX of an empty match into -1, so this query always returns one row, and a
	 * conversation with no orders yet reads as -1.
	 */
	private final String _FIND_SEQNUM_STATEMENT = "SELECT NVL (MAX (sequence_number), -1) num " + " FROM bf_mxs_message_order, bf_mxs_message msg WHERE message_obid = msg.obid";
	private final String _UPDATE_MESSAGEORDER_STATEMENT = "UPDATE " + _tableName
			+ " SET modified_by=?, modified_on = CURRENT YEAR TO FRACTION(5), message_obid=?, sequence_number=?, "
			+ "     is_processed=?, status=?  WHERE obid=?";
	private final String _DELETE_MESSAGEORDER_STATEMENT = "DELETE FROM " + _tableName + " WHERE obid=?";
	private final String _DELETE_MESSAGEORDER_BY_MSGOBID_STATEMENT = "DELETE FROM " + _tableName + " WHERE message_obid =?";
	/**
	 * Indexed by the sqlNo that executeUpdate accepts, so only index 0 is valid there.
	 */
	private String[] _deleteSqlSet = { _DELETE_MESSAGEORDER_STATEMENT };

	/**
	 * Index 0 is never reached through executeQuery, which accepts only 1 and 2; both of those
	 * already contain a WHERE clause.
	 */
	private String[] _sqlSet = { _FIND_MESSAGEORDER_STATEMENT, _FIND_MESSAGEORDER_MESSAGE_STATEMENT, _FIND_SEQNUM_STATEMENT };

	public boolean insertObject(MxsObject obj) throws MxsDAOException {
		if (!(obj instanceof MessageOrderVO))
			throw new MxsDAOException(1005);

		DBAgent tx = new DBAgent();
		try {
			Connection conn = tx.open();
			PreparedStatement ps = null;

			ps = conn.prepareStatement(_INSERT_MESSAGEORDER_STATEMENT);

			MessageOrderVO order = (MessageOrderVO) obj;
			ps.setString(1, order.getObid());
			ps.setString(2, order.getCreatedBy());
			ps.setString(3, order.getMessageObid());
			ps.setInt(4, order.getSequenceNumber());
			// isProcessed returns an int, so the flag is stored as a number, and the unprocessed
			// case is matched as is_processed = 0 in executeUpdate.
			ps.setInt(5, order.isProcessed());
			ps.setInt(6, order.getStatus());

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

	public MxsObject findObject(QueryCondition qc) throws MxsDAOException {
		DBAgent tx = new DBAgent();
		MessageOrderVO order = null;
		try {
			Connection conn = tx.open();
			PreparedStatement ps = null;
			// Each condition appends to the SQL. For fields message_obid and status this yields
			// "... FROM bf_mxs_message_order WHERE message_obid = ? AND status = ?", and with no
			// conditions the whole table is read.
			String sql = _FIND_MESSAGEORDER_STATEMENT;
			String WHERE_OR_AND = " WHERE ";
			int nCond = qc.getSize();

			if (nCond > 0) {
				for (int n = 0; n < nCond; n++) {
					sql = new StringBuffer().append(sql).append(WHERE_OR_AND).append(qc.getField(n)).append(" = ?").toString();
					WHERE_OR_AND = " AND ";
				}
			}

			ps = conn.prepareStatement(sql);

			if (nCond > 0) {
				for (int n = 0; n < nCond; n++) {
					Object value = qc.getValue(n);
					// Only String and Integer values are bound, at position n + 1, because JDBC
					// parameters start at 1.
					if (value instanceof String)
						ps.setString(n + 1, (String) value);
					else if (value instanceof Integer)
						ps.setInt(n + 1, ((Integer) value).intValue());
				}
			}

			ResultSet rs = ps.executeQuery();
			// Only the first row is read, so the method returns null when nothing matches and
			// ignores any further rows.
			if (rs.next()) {
				order = new MessageOrderVO(rs.getString("obid"));
				order.setCreatedBy(rs.getString("created_by"));
				order.setCreatedOn(rs.getTimestamp("created_on"));
				order.setModifiedBy(rs.getString("modified_by"));
				order.setModifiedOn(rs.getTimestamp("modified_on"));
				order.setMessageObid(rs.getString("message_obid"));
				order.setSequenceNumber(rs.getInt("sequence_number"));
				order.setProcessed(rs.getInt("is_processed"));
				order.setStatus(rs.getInt("status"));
			}

			// Even a read ends with commit, which finishes the DBAgent's unit of work before
			// close.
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
		return order;
	}

	public ArrayList executeQuery(int sqlNo, QueryCondition qc) throws MxsDAOException {
		// Only queries 1 (the order and message join) and 2 (the highest sequence number) are
		// allowed; anything else fails with 1016 before any connection is opened.
		if (sqlNo < 1 || sqlNo > 2)
			throw new MxsDAOException(1016);

		ArrayList list = new ArrayList();
		DBAgent tx = new DBAgent();
		try {
			Connection conn = tx.open();
			PreparedStatement ps = null;

			// This starts as " AND " rather than " WHERE " because both selectable statements
			// already end in a WHERE join condition.
			String WHERE_OR_AND = " AND ";
			String sql = _sqlSet[sqlNo];

			int nCond = qc.getSize();

			if (nCond > 0) {
				for (int n = 0; n < nCond; n++) {
					sql = new StringBuffer().append(sql).append(WHERE_OR_AND).append(qc.getField(n)).append(" = ?").toString();
					WHERE_OR_AND = " AND ";
				}
			}

			ps = conn.prepareStatement(sql);

			if (nCond > 0) {
				for (int n = 0; n < nCond; n++) {
					Object value = qc.getValue(n);
					if (value instanceof String)
						ps.setString(n + 1, (String) value);
					else if (value instanceof Integer)
						ps.setInt(n + 1, ((Integer) value).intValue());
				}
			}

			ResultSet rs = ps.executeQuery();
			while (rs.next()) {
				MessageOrderVO order = null;

				// Query 1 fills only the fields the join selects, so the audit fields stay unset.
				if (sqlNo == 1) {
					order = new MessageOrderVO(rs.getString("obid"));
					order.setMessageObid(rs.getString("message_obid"));
					order.setMessageId(rs.getString("message_id"));
					order.setConversationId(rs.getString("conversation_id"));
					order.setSequenceNumber(rs.getInt("sequence_number"));
					order.setProcessed(rs.getInt("is_processed"));
					order.setStatus(rs.getInt("status"));
				} else if (sqlNo == 2) {
					order = new MessageOrderVO();
					order.setSequenceNumber(rs.getInt("num"));
				}

				list.add(order);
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
	 * Same WHERE building as findObject, but every matching row becomes a fully populated
	 * MessageOrderVO. An empty list means no match.
	 */
	public ArrayList findObjects(QueryCondition qc) throws MxsDAOException {
		ArrayList list = new ArrayList();
		DBAgent tx = new DBAgent();
		try {
			Connection conn = tx.open();
			PreparedStatement ps = null;
			String sql = _FIND_MESSAGEORDER_STATEMENT;
			String WHERE_OR_AND = " WHERE ";
			int nCond = qc.getSize();

			if (nCond > 0) {
				for (int n = 0; n < nCond; n++) {
					sql = new StringBuffer().append(sql).append(WHERE_OR_AND).append(qc.getField(n)).append(" = ?").toString();
					WHERE_OR_AND = " AND ";
				}
			}

			ps = conn.prepareStatement(sql);

			if (nCond > 0) {
				for (int n = 0; n < nCond; n++) {
					Object value = qc.getValue(n);
					if (value instanceof String)
						ps.setString(n + 1, (String) value);
					else if (value instanceof Integer)
						ps.setInt(n + 1, ((Integer) value).intValue());
				}
			}

			ResultSet rs = ps.executeQuery();
			while (rs.next()) {
				MessageOrderVO order = new MessageOrderVO(rs.getString("obid"));
				order.setCreatedBy(rs.getString("created_by"));
				order.setCreatedOn(rs.getTimestamp("created_on"));
				order.setModifiedBy(rs.getString("modified_by"));
				order.setModifiedOn(rs.getTimestamp("modified_on"));
				order.setMessageObid(rs.getString("message_obid"));
				order.setSequenceNumber(rs.getInt("sequence_number"));
				order.setProcessed(rs.getInt("is_processed"));
				order.setStatus(rs.getInt("status"));

				list.add(order);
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
		// Single-column update; the base class receives this DAO's table name and does the work.
		return super.updateObject(_tableName, obid, field, value);
	}

	public boolean updateObject(MxsObject obj) throws MxsDAOException {
		if (!(obj instanceof MessageOrderVO))
			throw new MxsDAOException(1005);

		// All mutable columns are overwritten from the object, keyed by its obid, so fields left
		// unset on the object are written as such.
		MessageOrderVO order = (MessageOrderVO) obj;

		DBAgent tx = new DBAgent();
		try {
			Connection conn = tx.open();
			PreparedStatement ps = null;
			ps = conn.prepareStatement(_UPDATE_MESSAGEORDER_STATEMENT);

			ps.setString(1, order.getModifiedBy());
			ps.setString(2, order.getMessageObid());
			ps.setInt(3, order.getSequenceNumber());
			ps.setInt(4, order.isProcessed());
			ps.setInt(5, order.getStatus());
			ps.setString(6, order.getObid());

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

	public boolean deleteObject(MxsObject obj) throws MxsDAOException {
		if (!(obj instanceof MessageOrderVO))
			throw new MxsDAOException(1005);

		MessageOrderVO order = (MessageOrderVO) obj;

		DBAgent tx = new DBAgent();
		try {
			Connection conn = tx.open();
			PreparedStatement ps = null;
			ps = conn.prepareStatement(_DELETE_MESSAGEORDER_STATEMENT);

			// Deletes by obid alone; the other fields of the object are not consulted.
			ps.setString(1, order.getObid());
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

	public int executeUpdate(int sqlNo, QueryCondition qc) throws MxsDAOException {
		int result = 0;

		// 해당 Conversation의 미처리(is_processed = 0) Order 삭제
		if (sqlNo < _deleteSqlSet.length && sqlNo == 0) {
			DBAgent tx = new DBAgent();
			try {
				Connection conn = tx.open();
				PreparedStatement ps = null;
				PreparedStatement ps1 = conn.prepareStatement(_deleteSqlSet[0]);
				// The unprocessed orders of the conversation are found through the message join,
				// because conversation_id lives on the message table, and are then deleted one by
				// one by their own obid.
				String sql = _FIND_MESSAGEORDER_MESSAGE_STATEMENT;
				sql = new StringBuffer().append(sql).append(" AND conversation_id = ?").append(" AND is_processed = 0 ").toString();
				ps = conn.prepareStatement(sql);
				// The conversation id is read from the first condition value; its field name is
				// not used.
				String conversationId = qc.getStringValue(0);
				ps.setString(1, conversationId);
				ResultSet rs = ps.executeQuery();
				while (rs.next()) {
					String obid = rs.getString("obid");
					ps1.clearParameters();
					ps1.setString(1, obid);
					// result is overwritten on each pass, so it holds the row count of the last
					// delete, or 0 if no order matched.
					result = ps1.executeUpdate();
				}
				ps.close();
				ps1.close();
				rs.close();
				// The select and all the deletes commit together, so a failure part way rolls back
				// every delete made so far.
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
			return result;
		}
		throw new MxsDAOException(1016);
	}
}
