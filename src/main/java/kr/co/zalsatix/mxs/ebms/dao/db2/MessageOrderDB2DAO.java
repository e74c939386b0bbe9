/*
 * Maps rows of the message order table to and from MessageOrderVO objects. Single rows are
 * inserted, updated and deleted by obid, and rows are read through equality filters taken from a
 * QueryCondition. Each method opens its own DBAgent, prepares statements on its connection and
 * closes the agent in a finally block. Write methods commit on success, and on failure they roll
 * back before wrapping the error in an MxsDAOException. The SQL set joins order rows to
 * bf_mxs_message to expose message and conversation ids or the highest sequence number, and the
 * bulk delete uses that join to remove a conversation's unprocessed orders.
 */
package kr.co.zalsatix.mxs.ebms.dao.db2;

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

public class MessageOrderDB2DAO extends MxsDAO {

	/* Table Name */
	private final String _tableName = "bf_mxs_message_order";
	
	
	/* SQL Statements */
	private final String _INSERT_MESSAGEORDER_STATEMENT = 
		"INSERT INTO " + _tableName + " " +
		"(obid, created_by, message_obid, sequence_number, is_processed,   status) " +
		"VALUES (?, ?, ?, ?, ?, ?)";
		
	/**
	 * Has no WHERE clause of its own, so callers add " WHERE " before the first condition.
	 */
	private final String _FIND_MESSAGEORDER_STATEMENT =
		"SELECT obid, created_by, created_on, modified_by, modified_on,  " +
		"message_obid, sequence_number, is_processed, status  " +
		"FROM " + _tableName;
		
	/**
	 * Already ends in the join condition, so any added condition must begin with " AND ". obid is
	 * qualified with msgorder because the joined table also has an obid.
	 */
	private final String _FIND_MESSAGEORDER_MESSAGE_STATEMENT =
		"SELECT msgorder.obid, message_obid, message_id, conversation_id, sequence_number,      is_processed, msgorder.status  " +
		"FROM " + _tableName + " msgorder, bf_mxs_message msg " +
		"WHERE message_obid = msg.obid";
		
	/**
	 * Yields one row with column num, the highest matching sequence number, or -1 through NVL
	 * instead of null when no row matches.
	 */
	private final String _FIND_SEQNUM_STATEMENT =
		"SELECT NVL (MAX (sequence_number), -1) num  " +
		"FROM " + _tableName + ", bf_mxs_message msg " +
		"WHERE message_obid = msg.obid";
		
	/**
	 * modified_on comes from the database clock, and created_by and created_on are left as
	 * inserted.
	 */
	private final String _UPDATE_MESSAGEORDER_STATEMENT =
		"UPDATE bf_mxs_message_order " +
		"SET modified_by=?, modified_on = CURRENT_TIMESTAMP, message_obid=?, sequence_number=?,      is_processed=?, status=?  " +
		"WHERE obid=?";
	
	private final String _DELETE_MESSAGEORDER_STATEMENT =
		"DELETE FROM bf_mxs_message_order " +
		"WHERE obid=?"; 
		
	private final String _DELETE_MESSAGEORDER_BY_MSGOBID_STATEMENT =
		"DELETE FROM bf_mxs_message_order " +
		"WHERE message_obid =?";
		
		
	/* Delete SQL Set */
	private String[] _deleteSqlSet = new String[] {
		_DELETE_MESSAGEORDER_STATEMENT
	};
	
		
	/* SQL Set */
	private String[] _sqlSet = new String[] {
		_FIND_MESSAGEORDER_STATEMENT,
		_FIND_MESSAGEORDER_MESSAGE_STATEMENT, 
		_FIND_SEQNUM_STATEMENT
	};	
		


	/**
	 * Writes one order row and commits it, returning true. On failure it throws rather than
	 * returning false.
	 */
	public boolean	insertObject(MxsObject obj) throws MxsDAOException {
		
		// The type check runs before any connection is opened.
		if (!(obj instanceof MessageOrderVO)) {
			throw new MxsDAOException(1005);
		}
		
		DBAgent tx = new DBAgent();
		
		try {
			Connection conn = tx.open();
			PreparedStatement ps = null;
			
			ps = conn.prepareStatement(_INSERT_MESSAGEORDER_STATEMENT);
			MessageOrderVO order = (MessageOrderVO) obj;
			
			// Parameter positions follow the insert column list: obid, created_by, message_obid,
			// sequence_number, is_processed, status.
			ps.setString (1, order.getObid());
			ps.setString (2, order.getCreatedBy());
			ps.setString (3, order.getMessageObid());
			ps.setInt (4, order.getSequenceNumber());	
			ps.setInt (5, order.isProcessed());
			ps.setInt (6, order.getStatus());
			
			ps.executeUpdate();
			
			tx.commit();
			
		} catch(BfPersistenceException e) {
			// The transaction is rolled back first, then the exception is wrapped with its own
			// code.
			tx.rollback(e);
			throw new MxsDAOException(1006, e);
		} catch(SQLException e) {
			tx.rollback(e);
			throw new MxsDAOException(1010, e);
		} finally {
			tx.close();
		}
		
	    return true;
		
	}
	
	/**
	 * Returns the first matching row as a VO, or null when nothing matches. With an empty qc it
	 * reads the whole table and keeps whichever row comes first.
	 */
	public MxsObject findObject(QueryCondition qc) throws MxsDAOException {
		
		DBAgent tx = new DBAgent();
		MessageOrderVO order = null;
		
		try {
			Connection conn = tx.open();
			PreparedStatement ps = null;
			
			String sql = _FIND_MESSAGEORDER_STATEMENT;
			// The first condition gets WHERE and later ones get AND. For example, the fields
			// message_obid and status give "... WHERE message_obid = ? AND status = ?".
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
			    
				    // Values are bound at position n+1, in the same order the placeholders were
				    // appended above.
				    Object value = qc.getValue(n);
				    
				    if (value instanceof String)
					    ps.setString (n+1, (String)value);
				    else if (value instanceof Integer)
					    ps.setInt (n+1, ((Integer)value).intValue());
			    }
			}

			ResultSet rs = ps.executeQuery();
			
        	// Only the first row is read, and any further rows are ignored.
        	if (rs.next()) {
        		
        		order = new MessageOrderVO (rs.getString("obid"));
        		
        		order.setCreatedBy(rs.getString("created_by"));
        		order.setCreatedOn(rs.getTimestamp("created_on"));
        		order.setModifiedBy(rs.getString("modified_by"));
        		order.setModifiedOn(rs.getTimestamp("modified_on"));
        		order.setMessageObid(rs.getString("message_obid"));
        		order.setSequenceNumber(rs.getInt("sequence_number"));
        		order.setProcessed(rs.getInt("is_processed"));
          		order.setStatus(rs.getInt("status"));      		
        	}
		
		} catch(BfPersistenceException e) {
				// Reads neither commit nor roll back; the agent is only closed in finally.
				throw new MxsDAOException(1007, e);
		} catch(SQLException e) {
			throw new MxsDAOException(1010, e);
		} finally {
			tx.close();
		}
		
		return order;			
	}
	
	
	/**
	 * Runs the query at index sqlNo of the SQL set, appending the
	 * conditions of qc with AND.
	 */ 
	public ArrayList executeQuery(int sqlNo, QueryCondition qc) throws MxsDAOException {
		
		if ( (sqlNo<1) && (sqlNo>2))
			throw new MxsDAOException(1016);
		
		ArrayList list = new ArrayList();
		
		DBAgent tx = new DBAgent();
		
		try {

			Connection conn = tx.open();
			PreparedStatement ps = null;
			
			// Starts with AND because the set queries already end in a WHERE join. For example,
			// sqlNo 1 with conversation_id gives "... WHERE message_obid = msg.obid AND
			// conversation_id = ?".
			String WHERE_OR_AND = " AND ";
			
			// sqlNo indexes _sqlSet directly.
			String sql = _sqlSet[sqlNo];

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
				    
				    if (value instanceof String)
					    ps.setString (n+1, (String)value);
				    else if (value instanceof Integer)
					    ps.setInt (n+1, ((Integer)value).intValue());
			    }
			}

			ResultSet rs = ps.executeQuery();
			
        	while (rs.next()) {
        		
        		MessageOrderVO order = null;
        		
        		// How a row is mapped depends on sqlNo. With 1, the joined columns are mapped,
        		// including message and conversation ids but no audit fields. With 2, each row
        		// becomes a bare VO carrying only num.
        		if (sqlNo == 1) {
					
					order = new MessageOrderVO(rs.getString("obid"));

					order.setMessageObid(rs.getString("message_obid"));
					order.setMessageId(rs.getString("message_id"));
					order.setConversationId(rs.getString("conversation_id"));
					order.setSequenceNumber(rs.getInt("sequence_number"));
					order.setProcessed(rs.getInt("is_processed"));
					order.setStatus(rs.getInt("status"));        		
        		} 
        		else if (sqlNo == 2) {
					
					// For example, matching orders with sequence numbers 0, 1 and 2 give a single
					// VO with 2, and no matching orders give -1.
					order = new MessageOrderVO();
					order.setSequenceNumber(rs.getInt("num"));     		
        		}

        		list.add(order);
        	}
		
		} catch(BfPersistenceException e) {
				throw new MxsDAOException(1007, e);
		} catch(SQLException e) {
			throw new MxsDAOException(1010, e);
		} finally {
			tx.close();
		}
		
		return list;		
	}


	/**
	 * Works like findObject but returns every matching row, or an empty list when none match.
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
				    sql = sql + WHERE_OR_AND + qc.getField(n) + " = ?";
				    WHERE_OR_AND = " AND ";
			    }
			}
			
			ps = conn.prepareStatement(sql);

			if (nCond > 0) {
				
			    for (int n = 0; n < nCond; n++) {
			    
				    Object value = qc.getValue(n);
				    
				    if (value instanceof String)
					    ps.setString (n+1, (String)value);
				    else if (value instanceof Integer)
					    ps.setInt (n+1, ((Integer)value).intValue());
			    }
			}

			ResultSet rs = ps.executeQuery();
			
        	while (rs.next()) {
        		
        		// Every column of the base select is copied, including the audit timestamps.
        		MessageOrderVO order = new MessageOrderVO (rs.getString("obid"));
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
		
		} catch(BfPersistenceException e) {
				throw new MxsDAOException(1007, e);
		} catch(SQLException e) {
			throw new MxsDAOException(1010, e);
		} finally {
			tx.close();
		}		
		return list;		
	}
	
	
	public boolean updateObject(String obid, String field, Object value) 
		throws MxsDAOException {
		// The work is done by MxsDAO's single-column update, run against this class's table.
		return(super.updateObject(_tableName, obid, field, value));
	}	

	
	/**
	 * Overwrites message_obid, sequence_number, is_processed and status of the row whose obid
	 * matches the VO, stamps the modifier and commits.
	 */
	public boolean updateObject(MxsObject obj) throws MxsDAOException {
		
		if (!(obj instanceof MessageOrderVO)) {
			throw new MxsDAOException(1005);
		}
		
		MessageOrderVO order = (MessageOrderVO) obj;
		
		DBAgent tx = new DBAgent();
		
		try {
			Connection conn = tx.open();
			PreparedStatement ps = null;
			
			ps = conn.prepareStatement(_UPDATE_MESSAGEORDER_STATEMENT);
			
			// Positions 1 to 5 fill the SET list in order, and position 6 is the obid of the WHERE
			// clause.
			ps.setString (1, order.getModifiedBy());
			ps.setString (2, order.getMessageObid());
			ps.setInt (3, order.getSequenceNumber());	
			ps.setInt (4, order.isProcessed());
			ps.setInt (5, order.getStatus());
			ps.setString (6, order.getObid());
			
			ps.executeUpdate();
			
			tx.commit();
			
		} catch(BfPersistenceException e) {
			tx.rollback(e);
			throw new MxsDAOException(1008, e);
		} catch(SQLException e) {
			tx.rollback(e);
			throw new MxsDAOException(1010, e);
		} finally {
			tx.close();
		}

	    return true;
	}
	
	
	/**
	 * Only the VO's obid is read; every other field is ignored.
	 */
	public boolean deleteObject(MxsObject obj) throws MxsDAOException {
		
		if (!(obj instanceof MessageOrderVO)) {
			throw new MxsDAOException(1005);
		}
		
		MessageOrderVO order = (MessageOrderVO) obj;
		
		DBAgent tx = new DBAgent();
		
		try {
			Connection conn = tx.open();
			PreparedStatement ps = null;

			ps = conn.prepareStatement(_DELETE_MESSAGEORDER_STATEMENT);
			
			ps.setString(1, order.getObid());
			
			ps.executeUpdate();
			
			tx.commit();			
			
		} catch(BfPersistenceException e) {
			tx.rollback(e);
			throw new MxsDAOException(1009, e);
		} catch(SQLException e) {
			tx.rollback(e);
			throw new MxsDAOException(1010, e);
		} finally {
			tx.close();
		}		
	    return true;
	}
	
	
	/**
	 * Deletes the unprocessed message orders of the conversation whose id
	 * is the first value of qc. Only sqlNo 0 is supported.
	 */
	public int executeUpdate(int sqlNo, QueryCondition qc) throws MxsDAOException {
		
		int result = 0;
		
		// Any sqlNo other than 0 is rejected before a connection is opened.
		if (sqlNo >= _deleteSqlSet.length || sqlNo != 0)
			throw new MxsDAOException(1016);
	
		DBAgent tx = new DBAgent();
		
		try {
			
			Connection conn = tx.open();
			PreparedStatement ps = null;

			// The delete is prepared once and reused for each selected row with a new parameter.
			PreparedStatement deleteStatement = conn.prepareStatement(_deleteSqlSet[0]);

			String sql = _FIND_MESSAGEORDER_MESSAGE_STATEMENT;
			
			// Limits the join to orders of one conversation that have is_processed 0.
			sql = sql + " AND conversation_id = ?" + " AND is_processed = 0 ";  

			ps = conn.prepareStatement(sql);

			// The first value of qc is read as the conversation id; its field name is not used.
			String conversationId = qc.getStringValue(0);		
 			ps.setString (1, conversationId);

			ResultSet rs = ps.executeQuery();
			
			// Each selected obid is deleted through the same connection while the select's result
			// set is still open.
			while (rs.next()) {
				
				String obid = rs.getString("obid");
				
				// Clears the previous row's obid before binding the next one.
				deleteStatement.clearParameters();
				deleteStatement.setString(1, obid);
				// The count is overwritten on each pass, so it holds the last delete's row count.
				// For example, three matching orders give three deletes and a result of 1, and no
				// match leaves 0.
				result = deleteStatement.executeUpdate();
				
			}
			
			ps.close();
			deleteStatement.close();
			rs.close();
			
			// The commit comes after the loop, and a failure in any single delete reaches the
			// rollback below instead.
			tx.commit();
			
		} catch(BfPersistenceException e) {
			tx.rollback(e);
			throw new MxsDAOException(1009, e);
		} catch(SQLException e) {
			tx.rollback(e);
			throw new MxsDAOException(1010, e);
		} finally {
			tx.close();
		}
		return result;
	}	
	
}
