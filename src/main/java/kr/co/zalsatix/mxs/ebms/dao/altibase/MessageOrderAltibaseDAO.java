/*
 * Stores and reads message order rows in bf_mxs_message_order through JDBC. Each call makes its
 * own DBAgent, opens it, commits or rolls back, and closes it in finally. The find methods build a
 * WHERE clause from a QueryCondition, appending one "field = ?" per condition and binding values
 * in the same order, so field and value indexes must line up. executeQuery and executeUpdate pick
 * fixed statements by number from _sqlSet and _deleteSqlSet, and the join statements tie each
 * order to its bf_mxs_message row through message_obid. JDBC and persistence failures are rethrown
 * as MxsDAOException with numeric codes.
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
import kr.co.zalsatix.mxs.ebms.dto.MessageOrderVO;
import kr.co.zalsatix.persistence.db.BfPersistenceException;
import kr.co.zalsatix.persistence.db.DBAgent;

public class MessageOrderAltibaseDAO extends MxsDAO {
	private final String _tableName = "bf_mxs_message_order";
	/**
	 * created_on, modified_by and modified_on are not part of the insert, so this statement never
	 * sets them.
	 */
	private final String _INSERT_MESSAGEORDER_STATEMENT =
		"INSERT INTO " + _tableName + " (" + 
		"obid, created_by, message_obid, sequence_number, is_processed, " +
		"  status) " +
		"VALUES (?, ?, ?, ?, ?, ?)";
	private final String _FIND_MESSAGEORDER_STATEMENT =
		"SELECT obid, created_by, created_on, modified_by, modified_on, " +
		" message_obid, sequence_number, is_processed, status " +
		" FROM " + _tableName;
	/**
	 * Already ends in a WHERE join condition, so further filters must be appended with AND, not
	 * WHERE.
	 */
	private final String _FIND_MESSAGEORDER_MESSAGE_STATEMENT =
		"SELECT msgorder.obid, message_obid, message_id, conversation_id, sequence_number, " +
		"     is_processed, msgorder.status " +
		" FROM " + _tableName + " msgorder, bf_mxs_message msg " +
		"WHERE message_obid = msg.obid";
	/**
	 * MAX over no matching rows is NULL, which NVL turns into -1, so "no orders" can be told apart
	 * from a highest sequence number of 0.
	 */
	private final String _FIND_SEQNUM_STATEMENT =
		"SELECT NVL (MAX (sequence_number), -1) num " +
		" FROM " + _tableName + ", bf_mxs_message msg " +
		"WHERE message_obid = msg.obid";
	private final String _UPDATE_MESSAGEORDER_STATEMENT =
		"UPDATE " + _tableName + " SET modified_by=?, modified_on = SYSTIMESTAMP, message_obid=?, sequence_number=?, " +
		"     is_processed=?, status=? " +
		" WHERE obid=?";
	private final String _DELETE_MESSAGEORDER_STATEMENT =
		"DELETE FROM " + _tableName + " WHERE obid=?";
	private final String _DELETE_MESSAGEORDER_BY_MSGOBID_STATEMENT =
		"DELETE FROM " + _tableName + " WHERE message_obid =?";
	/**
	 * Indexed by the sqlNo of executeUpdate; it holds only index 0.
	 */
	private String[] _deleteSqlSet = {_DELETE_MESSAGEORDER_STATEMENT};
	/**
	 * Indexed by the sqlNo of executeQuery, which accepts only 1 and 2, so the plain find
	 * statement at index 0 cannot be reached through that method.
	 */
	private String[] _sqlSet = {_FIND_MESSAGEORDER_STATEMENT,
			_FIND_MESSAGEORDER_MESSAGE_STATEMENT,
			_FIND_SEQNUM_STATEMENT};
	
	public MessageOrderAltibaseDAO( ){}
	
	public boolean insertObject(MxsObject obj) throws MxsDAOException {
		
		// instanceof is false for null, so a null argument is also rejected with code 1005.
		if ( obj instanceof MessageOrderVO == false ) 
			throw new MxsDAOException ( 1005 );
		
		// insert the domain object
		DBAgent tx = new DBAgent();
		try {
			Connection conn = tx.open();
			PreparedStatement ps = null;
			ps = conn.prepareStatement (_INSERT_MESSAGEORDER_STATEMENT);

			MessageOrderVO order = (MessageOrderVO)obj;
			ps.setString(1, order.getObid());
			ps.setString(2, order.getCreatedBy());
			ps.setString(3, order.getMessageObid());
			ps.setInt(4, order.getSequenceNumber());
			ps.setInt(5, order.isProcessed());
			ps.setInt(6, order.getStatus());
			ps.executeUpdate();
			// Commit runs only after the insert succeeds; each catch rolls back before rethrowing,
			// and finally closes the agent on every path.
			tx.commit();
			
		} catch (BfPersistenceException e) {
			// catch a platform persistnece exception thrown from DBAgent
			tx.rollback(e);
			// Code 1006 marks a persistence failure on insert, while 1010 is used for any
			// SQLException.
			throw new MxsDAOException (1006, e);
			
		} catch (SQLException e) {
			tx.rollback(e);
			throw new MxsDAOException (1010, e);
			
		} finally {
			tx.close();
		}

		return true;
	}
	
	// QueryCondition -> every field must equal its value; the first matching row is returned
	public MxsObject findObject (QueryCondition qc) throws MxsDAOException {
		
		DBAgent tx = new DBAgent();
		MessageOrderVO order = null;
		try {
			Connection conn = tx.open();
			PreparedStatement ps = null;
			String sql = _FIND_MESSAGEORDER_STATEMENT;
			// Starts as WHERE and switches to AND after the first condition; fields obid and
			// status give "... WHERE obid = ? AND status = ?".
			String WHERE_OR_AND = " WHERE ";
			int nCond = qc.getSize();
			if ( nCond > 0 ) {
				for (int n = 0; n < nCond; n++) {
					sql = new StringBuffer().append(sql).append(WHERE_OR_AND).append(qc.getField(n)).append(" = ?").toString();
					WHERE_OR_AND = " AND ";
				}
			}
			
			ps = conn.prepareStatement (sql);

			// Parameter n+1 binds the value of condition n, matching the placeholder order built
			// above.
			if ( nCond > 0 ) {
				for (int n=0; n < nCond; n++ ) {
					Object value = qc.getValue(n);
					if ( value instanceof String )
						ps.setString(n+1, (String)value);
					else if ( value instanceof Integer )
						ps.setInt(n+1, ((Integer)value).intValue());
				}
			}
			
			ResultSet rs = ps.executeQuery();
			// Only the first row is read; when nothing matches, the method returns null.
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
		} catch (BfPersistenceException e) {
			throw new MxsDAOException ( 1007, e);
		} catch (SQLException e) {
			throw new MxsDAOException ( 1010, e);
		} finally {
			tx.close();
		}
		
		return order;
	}
	
	public ArrayList executeQuery( int sqlNo, QueryCondition qc ) throws MxsDAOException {
		// Only 1 (order joined with its message) and 2 (highest sequence number) are valid; any
		// other value, including 0, throws 1016.
		if ( sqlNo < 1 || sqlNo > 2 ) {
			throw new MxsDAOException ( 1016 );
		}
		ArrayList list = new ArrayList();
		DBAgent tx = new DBAgent();
		try {
			Connection conn = tx.open();
			PreparedStatement ps = null;
			// Starts as AND because both selectable statements already carry a WHERE join; a
			// conversation_id condition on statement 2 gives "... WHERE message_obid = msg.obid
			// AND conversation_id = ?".
			String WHERE_OR_AND = " AND ";
			String sql = _sqlSet[sqlNo];
			int nCond = qc.getSize();
			if ( nCond > 0 ) {
				for (int n = 0; n < nCond; n++) {
					sql = new StringBuffer().append(sql).append(WHERE_OR_AND).append(qc.getField(n)).append(" = ?").toString();
					WHERE_OR_AND = " AND ";
				}
			}
			
			ps = conn.prepareStatement (sql);

			if ( nCond > 0 ) {
				for (int n=0; n < nCond; n++ ) {
					Object value = qc.getValue(n);
					if ( value instanceof String )
						ps.setString(n+1, (String)value);
					else if ( value instanceof Integer )
						ps.setInt(n+1, ((Integer)value).intValue());
				}
			}
			
			ResultSet rs = ps.executeQuery();
			while (rs.next()) {
				MessageOrderVO order = null;
				// Statement 1 fills message_id and conversation_id from the joined message but
				// leaves the created and modified fields unset.
				if ( sqlNo == 1 ) {
					order = new MessageOrderVO(rs.getString("obid")); 
					order.setMessageObid(rs.getString("message_obid"));
					order.setMessageId(rs.getString("message_id"));
					order.setConversationId(rs.getString("conversation_id"));
					order.setSequenceNumber(rs.getInt("sequence_number"));
					order.setProcessed(rs.getInt("is_processed"));
					order.setStatus(rs.getInt("status"));
				} else if ( sqlNo == 2 ) {
					// An aggregate without GROUP BY returns exactly one row, so the list holds one
					// VO whose sequence number is the maximum or -1.
					order = new MessageOrderVO();
					order.setSequenceNumber(rs.getInt("num"));
				}
				list.add (order);
			}
			// Commits and rolls back the way the write methods do, unlike findObject and
			// findObjects.
			tx.commit();
			
		} catch (BfPersistenceException e) {
			// catch a platform persistnece exception thrown from DBAgent
			tx.rollback(e);
			throw new MxsDAOException (1007, e);
		} catch (SQLException e) {
			// an abnormal situation occurred from executing SQL staement.
			tx.rollback(e);
			throw new MxsDAOException (1010, e);
		} finally {
			tx.close();
		}
		return list;
	}
	
	// QueryCondition  - if the size is more than zero, find the subset matching all conditions
	public ArrayList findObjects (QueryCondition qc) throws MxsDAOException {
		ArrayList list = new ArrayList();
		DBAgent tx = new DBAgent();
		try {
			Connection conn = tx.open();
			PreparedStatement ps = null;
			String sql = _FIND_MESSAGEORDER_STATEMENT;
			String WHERE_OR_AND = " WHERE ";
			int nCond = qc.getSize();
			// With zero conditions no WHERE is added, so every row of the table is returned.
			if ( nCond > 0 ) {
				for (int n = 0; n < nCond; n++) {
					sql = new StringBuffer().append(sql).append(WHERE_OR_AND).append(qc.getField(n)).append(" = ?").toString();
					WHERE_OR_AND = " AND ";
				}
			}
			
			ps = conn.prepareStatement (sql);

			if ( nCond > 0 ) {
				for (int n=0; n < nCond; n++ ) {
					Object value = qc.getValue(n);
					if ( value instanceof String )
						ps.setString(n+1, (String)value);
					else if ( value instanceof Integer )
						ps.setInt(n+1, ((Integer)value).intValue());
				}
			}

			ResultSet rs = ps.executeQuery();
			while (rs.next()) {
				// Each row becomes a full VO with its audit fields, unlike the joined rows built
				// by executeQuery.
				MessageOrderVO order = new MessageOrderVO(rs.getString("obid")); 
				order.setCreatedBy(rs.getString("created_by"));
				order.setCreatedOn(rs.getTimestamp("created_on"));
				order.setModifiedBy(rs.getString("modified_by"));
				order.setModifiedOn(rs.getTimestamp("modified_on"));
				order.setMessageObid(rs.getString("message_obid"));
				order.setSequenceNumber(rs.getInt("sequence_number"));
				order.setProcessed(rs.getInt("is_processed"));
				order.setStatus(rs.getInt("status"));
				list.add (order);
			}
		} catch (BfPersistenceException e) {
			throw new MxsDAOException ( 1007, e);
		} catch (SQLException e) {
			throw new MxsDAOException ( 1010, e);
		} finally {
			tx.close();
		}
		
		return list;
	}
	
	public boolean updateObject (String obid, String field, Object value) throws MxsDAOException {
		// Delegates a single-column update to the MxsDAO helper, passing this DAO's table name.
		return super.updateObject(_tableName, obid, field, value);
	}
	public boolean updateObject(MxsObject obj) throws MxsDAOException
	{
		if ( obj instanceof MessageOrderVO == false ) 
			throw new MxsDAOException ( 1005 );
		
		MessageOrderVO order = (MessageOrderVO)obj;
		
		// update the domain object
		DBAgent tx = new DBAgent();
		try {
			Connection conn = tx.open();
			PreparedStatement ps = null;
			// Overwrites every mutable column from the VO and stamps modified_on with the database
			// clock; created_by and created_on stay as they are.
			ps = conn.prepareStatement (_UPDATE_MESSAGEORDER_STATEMENT);
			ps.setString(1, order.getModifiedBy());
			ps.setString(2, order.getMessageObid());
			ps.setInt(3, order.getSequenceNumber());
			ps.setInt(4, order.isProcessed());
			ps.setInt(5, order.getStatus());
			// The obid fills the WHERE clause; if no row has it, nothing changes and the method
			// still returns true.
			ps.setString(6, order.getObid());
			ps.executeUpdate();
			tx.commit();
			
		} catch (BfPersistenceException e) {
			// catch a platform persistnece exception thrown from DBAgent
			tx.rollback(e);
			throw new MxsDAOException (1008, e);
			
		} catch (SQLException e) {
			tx.rollback(e);
			throw new MxsDAOException (1010, e);
			
		} finally {
			tx.close();
		}

		return true;
	}
	
	public boolean deleteObject(MxsObject obj) throws MxsDAOException
	{
		if ( obj instanceof MessageOrderVO == false ) 
			throw new MxsDAOException ( 1005 );
		
		MessageOrderVO order = (MessageOrderVO)obj;
		
		DBAgent tx = new DBAgent();
		try {
			Connection conn = tx.open();
			PreparedStatement ps = null;
			ps = conn.prepareStatement (_DELETE_MESSAGEORDER_STATEMENT);
			// Only the obid of the VO selects the row to delete.
			ps.setString(1, order.getObid());
			ps.executeUpdate();
			tx.commit();
			
		} catch (BfPersistenceException e) {
			tx.rollback(e);
			// Code 1009 marks a persistence failure on delete, the same code executeUpdate uses.
			throw new MxsDAOException (1009, e);
			
		} catch (SQLException e) {
			tx.rollback(e);
			throw new MxsDAOException (1010, e);
			
		} finally {
			tx.close();
		}

		return true;
	}
	
	// sqlNo 0: deletes the unprocessed orders of the conversation given as the first condition value
	public int executeUpdate (int sqlNo, QueryCondition qc) throws MxsDAOException
	{
		int result = 0;
		// Any sqlNo other than 0, including a negative one, skips this block and reaches the 1016
		// exception at the end.
		if ( sqlNo < _deleteSqlSet.length ) {
			if ( sqlNo == 0 ) {
				DBAgent tx = new DBAgent();
				try {
					Connection conn = tx.open();
					PreparedStatement ps = null;
					String sql = _FIND_MESSAGEORDER_MESSAGE_STATEMENT;
					// The join statement already has WHERE, so these AND filters select only
					// unprocessed orders whose message belongs to the given conversation.
					sql = new StringBuffer().append(sql).append(" AND conversation_id = ? AND is_processed = 0 ").toString();
					ps = conn.prepareStatement (sql);
					// qc must carry the conversation id as a String at index 0; any other
					// conditions are ignored.
					String conversationId = qc.getStringValue(0);
					ps.setString(1, conversationId);
					ResultSet rs = ps.executeQuery();
					while (rs.next()) {
						String obid = rs.getString("obid");
						// Each matched order is deleted by obid on the same connection, so the
						// whole batch commits or rolls back together.
						PreparedStatement ps1 = conn.prepareStatement (_deleteSqlSet[0]);
						ps1.setString(1, obid);
						// result holds the count from the last delete run and stays 0 when the
						// query finds no rows.
						result = ps1.executeUpdate();
						ps1.close();
					}
					ps.close();
					rs.close();
					tx.commit();
				} catch (BfPersistenceException e) {
					tx.rollback(e);
					throw new MxsDAOException (1009, e);
				} catch (SQLException e) {
					tx.rollback(e);
					throw new MxsDAOException (1010, e);
				} finally {
					tx.close();
				}
				return result;
			}
		}
		throw new MxsDAOException ( 1016 );
	}
}
