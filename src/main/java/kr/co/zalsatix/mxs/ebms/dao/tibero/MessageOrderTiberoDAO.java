/*
 * Stores and reads message order rows in the bf_mxs_message_order table through JDBC, with DBAgent
 * supplying the connection and transaction. Most methods create their own DBAgent, run a prepared
 * statement, commit, and close the agent in a finally block. A BfPersistenceException or
 * SQLException is rolled back and rethrown as MxsDAOException with a code chosen per method.
 * Lookups build their WHERE clause from a QueryCondition, adding one "field = ?" per condition and
 * binding String or Integer values by position. _sqlSet lets callers pick a message-joined listing
 * or the largest sequence number by index, and _deleteSqlSet backs the removal of a conversation's
 * unprocessed orders.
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
import kr.co.zalsatix.mxs.ebms.dto.MessageOrderVO;
import kr.co.zalsatix.persistence.db.BfPersistenceException;
import kr.co.zalsatix.persistence.db.DBAgent;

/**
 * Implements the MxsDAO operations for MessageOrderVO; the String constants below hold all the SQL
 * it runs itself, with conditions appended at run time.
 */
public class MessageOrderTiberoDAO extends MxsDAO {

	// sql statements
	private final String _tableName = "bf_mxs_message_order";

	/**
	 * Binds six values in column order; created_on, modified_by and modified_on are not in the
	 * column list, so this statement does not write them.
	 */
	private final String _INSERT_MESSAGEORDER_STATEMENT =
			"INSERT INTO " + _tableName + " (obid, created_by, " +
			"message_obid, " +
			"sequence_number, " +
			"is_processed, " +
			"  status) " +
			"VALUES (?, ?, ?, ?, ?, ?)";

	/**
	 * Has no WHERE clause of its own, so findObject and findObjects open their conditions with
	 * WHERE; it is also index 0 of _sqlSet, which executeQuery does not accept.
	 */
	private final String _FIND_MESSAGEORDER_STATEMENT =
			"SELECT obid, created_by, created_on, modified_by, modified_on, " +
				" message_obid, " +
				"sequence_number, " +
				"is_processed, " +
				"status " +
				" FROM " + _tableName;

	// sql #1 (message join)
	private final String _FIND_MESSAGEORDER_MESSAGE_STATEMENT =
			"SELECT msgorder.obid, " +
			       "message_obid, " +
			       "message_id, " +
			       "conversation_id, " +
			       "sequence_number, " +
			       "     is_processed, " +
			       "msgorder.status " +
			" FROM " + _tableName + " " + "msgorder, " + "bf_mxs_message msg " +
			"WHERE message_obid = msg.obid";

	//sql #2 (max sequence number)
	private final String _FIND_SEQNUM_STATEMENT =
			"SELECT NVL (MAX (sequence_number), -1) num " +
			" FROM " + _tableName + ", " + "bf_mxs_message msg " +
			"WHERE message_obid = msg.obid";

	/**
	 * modified_on is set from the database clock rather than from the VO, and obid is the sixth
	 * parameter, the WHERE key; created_by and created_on are left unchanged.
	 */
	private final String _UPDATE_MESSAGEORDER_STATEMENT =
			"UPDATE " + _tableName + " " +
				"SET modified_by=?, " +
				"modified_on = SYSTIMESTAMP, " +
				"message_obid=?, " +

				"sequence_number=?, " +
				"     is_processed=?, " +
				"status=? " +

				" WHERE obid=?";

	private final String _DELETE_MESSAGEORDER_STATEMENT =
			"DELETE FROM " + _tableName + " WHERE obid=?";

	private final String _DELETE_MESSAGEORDER_BY_MSGOBID_STATEMENT =
			"DELETE FROM " + _tableName + " WHERE message_obid =?";

	/**
	 * Indexed by the sqlNo passed to executeUpdate; it has one entry and only index 0 is accepted.
	 */
	private String[] _deleteSqlSet = {_DELETE_MESSAGEORDER_STATEMENT};

	/**
	 * Indexed by the sqlNo passed to executeQuery. Entries 1 and 2 already end in a join WHERE
	 * clause, so appended conditions start with AND; obid is prefixed with msgorder in entry 1
	 * because bf_mxs_message also has an obid, as the join condition shows.
	 */
	private String[] _sqlSet = {_FIND_MESSAGEORDER_STATEMENT, _FIND_MESSAGEORDER_MESSAGE_STATEMENT, _FIND_SEQNUM_STATEMENT};

	/*
 * (non-Javadoc)
 * @see kr.co.zalsatix.mxs.dao.MxsDAO#insertObject(kr.co.zalsatix.mxs.common.MxsObject)
 */
	@Override
	public boolean insertObject(MxsObject obj) throws MxsDAOException {

		// The type is checked before a DBAgent is created, so a wrong object fails without opening
		// a connection.
		if (!(obj instanceof MessageOrderVO))
			throw new MxsDAOException(1005);

		DBAgent tx = null;
		tx = new DBAgent();
		try {

			Connection conn = tx.open();
			PreparedStatement ps = null;

			ps = conn.prepareStatement(_INSERT_MESSAGEORDER_STATEMENT);

			MessageOrderVO order = (MessageOrderVO) obj;

			ps.setString(1, order.getObid());
			ps.setString(2, order.getCreatedBy());
			ps.setString(3, order.getMessageObid());
			ps.setInt(4, order.getSequenceNumber());
			// isProcessed returns an int, which is stored unchanged in is_processed.
			ps.setInt(5, order.isProcessed());
			ps.setInt(6, order.getStatus());
			ps.executeUpdate();

			tx.commit();
		} catch (BfPersistenceException pe) {
			// The cause is handed to rollback and then wrapped with the insert-specific code; the
			// finally block closes the agent on success and on failure.
			tx.rollback(pe);
			throw new MxsDAOException(1006, pe);
		} catch (SQLException se) {
			tx.rollback(se);
			throw new MxsDAOException(1010, se);
		} finally {
			tx.close();
		}

		return true;
	}

	/*
 * (non-Javadoc)
 * @see kr.co.zalsatix.mxs.dao.MxsDAO#findObject(kr.co.zalsatix.mxs.common.QueryCondition)
 */
	@Override
	public MxsObject findObject(QueryCondition qc) throws MxsDAOException {

		DBAgent tx = null;
		tx = new DBAgent();
		MessageOrderVO order = null;
		try {

			Connection conn = tx.open();
			PreparedStatement ps = null;
			String sql = _FIND_MESSAGEORDER_STATEMENT;
			String WHERE_OR_AND = " WHERE ";
			// Example: conditions message_obid and status give "... FROM bf_mxs_message_order
			// WHERE message_obid = ? AND status = ?", because WHERE_OR_AND switches to AND after
			// the first field.
			int nCond = qc.getSize();
			if (nCond > 0)
				for (int n = 0; n < nCond; n++) {


					// Field names become part of the SQL text; only the values are sent as
					// parameters.
					sql = new StringBuffer() // $JL-SQL$ $JL-STRING_APPEND$
							.append(sql)
							.append(WHERE_OR_AND)
							.append(qc.getField(n))
							.append(" = ?")
							.toString();
					WHERE_OR_AND = " AND ";
				}

			ps = conn.prepareStatement(sql);

			// Parameters are numbered from 1 in the order the fields were appended, so n + 1
			// matches the n-th placeholder.
			if (nCond > 0)
				for (int n = 0; n < nCond; n++) {
					Object value = qc.getValue(n);
					if (value instanceof String)
						ps.setString(n + 1, (String) value);
					else if (value instanceof Integer)
						ps.setInt(n + 1, ((Integer) value).intValue());
				}

			ResultSet rs = ps.executeQuery();
			// Only the first row is read; with no match, order stays null and null is returned.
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

			// Commit is called even though only a SELECT ran, ending the transaction the agent
			// opened.
			tx.commit();
		} catch (BfPersistenceException pe) {
			tx.rollback(pe);
			throw new MxsDAOException(1007, pe);
		} catch (SQLException se) {
			tx.rollback(se);
			throw new MxsDAOException(1010, se);
		} finally {
			tx.close();
		}

		return order;

	}

	/*
 * (non-Javadoc)
 * @see kr.co.zalsatix.mxs.dao.MxsDAO#executeQuery(int, kr.co.zalsatix.mxs.common.QueryCondition)
 */
	@SuppressWarnings("unchecked")
	@Override
	public ArrayList executeQuery(int sqlNo, QueryCondition qc) throws MxsDAOException {

		// Only 1 and 2 pass, so entry 0 of _sqlSet is never run through this method.
		if ((sqlNo < 1) || (sqlNo > 2))
			throw new MxsDAOException(1016);

		ArrayList list = new ArrayList();

		DBAgent tx = null;
		tx = new DBAgent();
		try {

			Connection conn = tx.open();
			PreparedStatement ps = null;

			// Starts with AND because both selectable statements already end in a WHERE join
			// clause. Example: sqlNo 1 with a conversation_id condition gives "... WHERE
			// message_obid = msg.obid AND conversation_id = ?".
			String WHERE_OR_AND = " AND ";

			String sql = _sqlSet[sqlNo];

			int nCond = qc.getSize();
			if (nCond > 0)
				for (int n = 0; n < nCond; n++) {
					sql = new StringBuilder() // $JL-SQL$ $JL-STRING_APPEND$
							.append(sql)
							.append(WHERE_OR_AND)

							.append(qc.getField(n)).append(" = ?")
							.toString();
					WHERE_OR_AND = " AND ";
				}

			ps = conn.prepareStatement(sql);

			if (nCond > 0)
				for (int n = 0; n < nCond; n++) {
					Object value = qc.getValue(n);
					if (value instanceof String)
						ps.setString(n + 1, (String) value);
					else if (value instanceof Integer)
						ps.setInt(n + 1, ((Integer) value).intValue());
				}

			ResultSet rs = ps.executeQuery();

			while (rs.next()) {

				MessageOrderVO order = null;
				// sqlNo 1 fills the joined columns, including message_id and conversation_id from
				// bf_mxs_message, and leaves the created and modified fields unset.
				if (sqlNo == 1) {
					order = new MessageOrderVO(rs.getString("obid"));
					order.setMessageObid(rs.getString("message_obid"));
					order.setMessageId(rs.getString("message_id"));
					order.setConversationId(rs.getString("conversation_id"));
					order.setSequenceNumber(rs.getInt("sequence_number"));
					order.setProcessed(rs.getInt("is_processed"));
					order.setStatus(rs.getInt("status"));

				} else if (sqlNo == 2) {
					// MAX without GROUP BY yields exactly one row and NVL turns an empty match
					// into -1, so this branch adds one VO holding the highest sequence number or
					// -1.
					order = new MessageOrderVO();
					order.setSequenceNumber(rs.getInt("num"));

				}
				list.add(order);
			}

			tx.commit();
		} catch (BfPersistenceException pe) {
			tx.rollback(pe);
			throw new MxsDAOException(1007, pe);
		} catch (SQLException se) {
			tx.rollback(se);
			throw new MxsDAOException(1010, se);
		} finally {
			tx.close();
		}

		return list;

	}

	/*
 * (non-Javadoc)
 * @see kr.co.zalsatix.mxs.dao.MxsDAO#findObjects(kr.co.zalsatix.mxs.common.QueryCondition)
 */
	@SuppressWarnings("unchecked")
	@Override
	public ArrayList findObjects(QueryCondition qc) throws MxsDAOException {

		// Same query building as findObject, but every row becomes a VO; no match returns an empty
		// list rather than null.
		ArrayList list = new ArrayList();

		DBAgent tx = null;
		tx = new DBAgent();
		try {

			Connection conn = tx.open();
			PreparedStatement ps = null;
			String sql = _FIND_MESSAGEORDER_STATEMENT;
			String WHERE_OR_AND = " WHERE ";
			int nCond = qc.getSize();
			if (nCond > 0)
				for (int n = 0; n < nCond; n++) {
					sql = new StringBuilder() // $JL-SQL$ $JL-STRING_APPEND$
							.append(sql)
							.append(WHERE_OR_AND)

							.append(qc.getField(n)).append(" = ?")
							.toString();
					WHERE_OR_AND = " AND ";
				}
			ps = conn.prepareStatement(sql);

			if (nCond > 0)
				for (int n = 0; n < nCond; n++) {
					Object value = qc.getValue(n);
					if (value instanceof String)
						ps.setString(n + 1, (String) value);
					else if (value instanceof Integer)
						ps.setInt(n + 1, ((Integer) value).intValue());
				}

			ResultSet rs = ps.executeQuery();
			while (rs.next()) {
				MessageOrderVO order = null;
				order = new MessageOrderVO(rs.getString("obid"));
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
		} catch (BfPersistenceException pe) {
			tx.rollback(pe);
			throw new MxsDAOException(1007, pe);
		} catch (SQLException se) {
			tx.rollback(se);
			throw new MxsDAOException(1010, se);
		} finally {
			tx.close();
		}
		return list;

	}

	/*
 * (non-Javadoc)
 * @see kr.co.zalsatix.mxs.dao.MxsDAO#updateObject(java.lang.String, java.lang.String, java.lang.Object)
 */
	@Override
	public boolean updateObject(String obid,
	                            String field, Object value) throws MxsDAOException {
		// The literal equals _tableName, so MxsDAO builds its single-column update against this
		// table.
		return super.updateObject("bf_mxs_message_order", obid, field, value);
	}

	/*
 * (non-Javadoc)
 * @see kr.co.zalsatix.mxs.dao.MxsDAO#updateObject(kr.co.zalsatix.mxs.common.MxsObject)
 */
	@Override
	public boolean updateObject(MxsObject obj) throws MxsDAOException {

		if (!(obj instanceof MessageOrderVO))
			throw new MxsDAOException(1005);

		MessageOrderVO order = (MessageOrderVO) obj;

		DBAgent tx = null;
		tx = new DBAgent();
		try {
			Connection conn = tx.open();
			PreparedStatement ps = null;
			ps = conn.prepareStatement(_UPDATE_MESSAGEORDER_STATEMENT);

			// Values follow the placeholders of _UPDATE_MESSAGEORDER_STATEMENT, with obid last as
			// the WHERE key.
			ps.setString(1, order.getModifiedBy());
			ps.setString(2, order.getMessageObid());
			ps.setInt(3, order.getSequenceNumber());
			ps.setInt(4, order.isProcessed());
			ps.setInt(5, order.getStatus());

			ps.setString(6, order.getObid());
			ps.executeUpdate();

			tx.commit();
		} catch (BfPersistenceException pe) {
			tx.rollback(pe);
			throw new MxsDAOException(1008, pe);
		} catch (SQLException se) {
			tx.rollback(se);
			throw new MxsDAOException(1010, se);
		} finally {
			tx.close();
		}
		return true;

	}

	/*
 * (non-Javadoc)
 * @see kr.co.zalsatix.mxs.dao.MxsDAO#deleteObject(kr.co.zalsatix.mxs.common.MxsObject)
 */
	@Override
	public boolean deleteObject(MxsObject obj) throws MxsDAOException {

		if (!(obj instanceof MessageOrderVO))
			throw new MxsDAOException(1005);

		MessageOrderVO order = (MessageOrderVO) obj;

		DBAgent tx = null;
		tx = new DBAgent();
		try {
			Connection conn = tx.open();
			PreparedStatement ps = null;
			ps = conn.prepareStatement(_DELETE_MESSAGEORDER_STATEMENT);

			// Only the obid of the VO is used to pick the row.
			ps.setString(1, order.getObid());

			ps.executeUpdate();

			tx.commit();
		} catch (BfPersistenceException pe) {
			tx.rollback(pe);
			throw new MxsDAOException(1009, pe);
		} catch (SQLException se) {
			tx.rollback(se);
			throw new MxsDAOException(1010, se);
		} finally {
			tx.close();
		}
		return true;

	}

	/*
 * (non-Javadoc)
 * @see kr.co.zalsatix.mxs.dao.MxsDAO#executeUpdate(int, kr.co.zalsatix.mxs.common.QueryCondition)
 */
	@Override
	public int executeUpdate(int sqlNo, QueryCondition qc) throws MxsDAOException {

		int result = 0;

		// The second test alone already limits sqlNo to 0, the only index of _deleteSqlSet.
		if ((sqlNo >= _deleteSqlSet.length) || (sqlNo != 0))
			throw new MxsDAOException(1016);

		DBAgent tx = null;
		tx = new DBAgent();
		try {
			Connection conn = tx.open();
			PreparedStatement ps = null;
			// Prepared once and reused for each row found below, with its parameters cleared
			// before each obid is bound.
			PreparedStatement ps1 = conn.prepareStatement(_deleteSqlSet[0]);

			// deletes the unprocessed orders of the given conversation one by one
			String sql = _sqlSet[1];
			// Appending to the join query limits the listing to one conversation and to rows whose
			// is_processed is 0.
			sql += " AND conversation_id = ? AND is_processed = 0 ";
			ps = conn.prepareStatement(sql);

			// The conversation id is the first condition's value; that condition's field name is
			// not read.
			String conversationId = qc.getStringValue(0);
			ps.setString(1, conversationId);

			ResultSet rs = ps.executeQuery();
			// Deletes run on the same connection while the result set is open and are committed
			// together at tx.commit, so an exception midway leads to rollback before anything from
			// this call is committed.
			while (rs.next()) {
				String obid = rs.getString("obid");
				ps1.clearParameters();
				ps1.setString(1, obid);
				// result is overwritten on each pass, so the method returns the row count of the
				// last delete, or 0 when no unprocessed order matched.
				result = ps1.executeUpdate();
			}

			ps.close();
			ps1.close();
			rs.close();

			tx.commit();
		} catch (BfPersistenceException pe) {
			tx.rollback(pe);
			throw new MxsDAOException(1009, pe);
		} catch (SQLException se) {
			tx.rollback(se);
			throw new MxsDAOException(1010, se);
		} finally {
			tx.close();
		}
		return result;

	}

}
