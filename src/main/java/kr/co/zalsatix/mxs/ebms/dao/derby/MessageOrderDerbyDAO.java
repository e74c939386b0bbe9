/*
 * Stores, reads, updates and deletes message-order rows in bf_mxs_message_order, some of them
 * joined with bf_mxs_message to get message and conversation ids. Each public method opens its own
 * DBAgent, runs its statements, commits, and on BfPersistenceException or SQLException rolls back
 * and rethrows an MxsDAOException whose code names the operation, or 1010 for SQL errors. The
 * agent is closed in finally whatever the outcome. The find and query methods add one "field = ?"
 * per QueryCondition entry and bind its values by position. executeQuery and executeUpdate pick
 * their statement by an index into a fixed array.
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
import kr.co.zalsatix.mxs.ebms.dto.MessageOrderVO;
import kr.co.zalsatix.persistence.db.BfPersistenceException;
import kr.co.zalsatix.persistence.db.DBAgent;

public class MessageOrderDerbyDAO extends MxsDAO {

	private final String _tableName = "bf_mxs_message_order";
	
	private final String _INSERT_MESSAGEORDER_STATEMENT = "INSERT INTO " + _tableName + " (obid, created_by, message_obid, sequence_number, is_processed,   status) " 
										 + "VALUES (?, ?, ?, ?, ?, ?)";
	private final String _FIND_MESSAGEORDER_STATEMENT = "SELECT obid, created_by, created_on, modified_by, modified_on,  message_obid, sequence_number, is_processed, status " 
										 + " FROM " + _tableName;
	
	/**
	 * The join already ends in a WHERE clause, so any extra conditions must be joined with AND.
	 * obid is qualified because bf_mxs_message also has an obid column.
	 */
	private final String _FIND_MESSAGEORDER_MESSAGE_STATEMENT = "SELECT msgorder.obid, message_obid, message_id, conversation_id, sequence_number,"   
										 + "      is_processed, msgorder.status "  
										 + " FROM " + _tableName + " msgorder, " + "bf_mxs_message" +" msg WHERE message_obid = msg.obid";

	/**
	 * An aggregate with no GROUP BY returns exactly one row, and NVL turns the NULL of an empty
	 * match into -1. For example, orders numbered 0..4 yield 4, and no orders yield -1.
	 */
	private final String _FIND_SEQNUM_STATEMENT = "SELECT NVL (MAX (sequence_number), -1) num " 
										 + " FROM " + _tableName + ", " + "bf_mxs_message" + " msg "
										 + "WHERE message_obid = msg.obid"; 

	/**
	 * modified_on is set by the database clock, not by the caller. The created_by and created_on
	 * columns are never touched here.
	 */
	private final String _UPDATE_MESSAGEORDER_STATEMENT = "UPDATE " + _tableName + " SET modified_by=?, modified_on = CURRENT_TIMESTAMP, message_obid=?, sequence_number=?," 
										 + "      is_processed=?, status=? "
										 + " WHERE obid=?";
	
	private final String _DELETE_MESSAGEORDER_STATEMENT = "DELETE FROM " + _tableName + " WHERE obid=?"; 
	
	private final String _DELETE_MESSAGEORDER_BY_MSGOBID_STATEMENT = "DELETE FROM " + _tableName + " WHERE message_obid =?"; 
	 
	// executeUpdate 시 사용 SQL
	private String _deleteSqlSet [] = new String []
	    	{ "DELETE FROM " + _tableName + " WHERE obid=?" };
	
	// executeQuery 시 사용 SQL
	private String _sqlSet [] = new String[]  
				{ _FIND_MESSAGEORDER_STATEMENT					//0
			    , _FIND_MESSAGEORDER_MESSAGE_STATEMENT      	//1      
			    , _FIND_SEQNUM_STATEMENT              			//2
				}; 
		
	public MessageOrderDerbyDAO() { }

	@Override
	public boolean insertObject (MxsObject obj) throws MxsDAOException {

		// Any object other than MessageOrderVO is refused with code 1005 before a connection is
		// opened.
		if (!(obj instanceof MessageOrderVO)) {
			throw new MxsDAOException(1005);
		}		
		
		DBAgent tx = new DBAgent(); 
		try {
			Connection conn = tx.open();
			PreparedStatement ps = null;
			ps = conn.prepareStatement(_INSERT_MESSAGEORDER_STATEMENT);

			MessageOrderVO order = (MessageOrderVO)obj;			
			// Parameter positions follow the column list of the INSERT statement one-to-one.
			ps.setString(1, order.getObid());
			ps.setString(2, order.getCreatedBy());
			ps.setString(3, order.getMessageObid());
			ps.setInt(4, order.getSequenceNumber());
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
		// Returns true only after commit, and any failure leaves through an exception instead.
		return true;
	}

	@Override
	public MxsObject findObject (QueryCondition qc) throws MxsDAOException {
		
		DBAgent tx = new DBAgent();
		
		MessageOrderVO order = null;
		
		try {			
			Connection conn = tx.open();
			PreparedStatement ps = null;
						
			String sql = _FIND_MESSAGEORDER_STATEMENT;

			// Append WHERE statement using QueryCondition
			String WHERE_OR_AND = " WHERE ";
			// Field names go straight into the SQL text and only the values are bound. For
			// example, message_obid and status give "... WHERE message_obid = ? AND status = ?",
			// and no conditions give an unfiltered select.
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
					// Each value is bound as a String or an Integer according to its runtime type.
					if (value instanceof String)
						ps.setString(n + 1, (String) value);
					else if (value instanceof Integer)
						ps.setInt(n + 1, ((Integer) value).intValue());
				}
			}

			ResultSet rs = ps.executeQuery();
			// Only the first row is read, so if several rows match, which one is returned depends
			// on the database's row order. The result stays null when nothing matches.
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

	/**
	 * @param	sqlNo		sql 문장 선택.
	 * 						1 : _FIND_MESSAGEORDER_MESSAGE_STATEMENT
	 * 						2 : _FIND_SEQNUM_STATEMENT
	 */	
	@Override
	public ArrayList executeQuery (int sqlNo, QueryCondition qc) throws MxsDAOException {
		
		// Any sqlNo outside 1..2 fails with code 1016 before a connection is opened.
		if (sqlNo < 1 || sqlNo > 2) {
			throw new MxsDAOException(1016);
		}
		
		ArrayList list = new ArrayList();
		DBAgent tx = new DBAgent();
		
		try {			
			Connection conn = tx.open();
			PreparedStatement ps = null;
						
			// the selected statements already contain a WHERE clause
			String WHERE_OR_AND = " AND ";
			// The sqlNo doubles as the array index, so it must stay aligned with the _sqlSet
			// order.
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
						ps.setString(n + 1, (String) value);
					else if (value instanceof Integer)
						ps.setInt(n + 1, ((Integer) value).intValue());
				}
			}

			ResultSet rs = ps.executeQuery();
			while (rs.next())  {
				
				MessageOrderVO order = null; 				

				// sqlNo 1 fills the join columns, including message_id and conversation_id, but
				// leaves the audit fields unset.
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
		}
		finally {
			tx.close();
		}
		return list;		
	}
	
	@Override
	public ArrayList findObjects (QueryCondition qc) throws MxsDAOException {
	
		ArrayList list = new ArrayList();
		DBAgent tx = new DBAgent();
		
		try {
			Connection conn = tx.open();
			PreparedStatement ps = null;
						
			String sql = _FIND_MESSAGEORDER_STATEMENT;

			// Append WHERE statement using QueryCondition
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
						ps.setString(n + 1, (String) value);
					else if (value instanceof Integer)
						ps.setInt(n + 1, ((Integer) value).intValue());
				}
			}
			
			ResultSet rs = ps.executeQuery();
			while (rs.next())  {
				
				// Each row maps to a full VO, audit timestamps included, in the order the database
				// returns the rows.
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

	@Override
	public boolean updateObject (String obid, String field, Object value) throws MxsDAOException {
		// Delegates a single-column update to the base class, passing this table's name.
		return super.updateObject(_tableName, obid, field, value);
	}

	@Override
	public boolean updateObject (MxsObject obj) throws MxsDAOException {
		
		if (!(obj instanceof MessageOrderVO)) {
			throw new MxsDAOException(1005);
		}				
		// Binding follows the order of the UPDATE statement: the five SET values first, then obid
		// for the WHERE clause.
		MessageOrderVO order = (MessageOrderVO)obj;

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
			// A row count of zero, when no row has this obid, is not checked, so true is still
			// returned.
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

	@Override
	public boolean deleteObject(MxsObject obj) throws MxsDAOException {
		
		if (!(obj instanceof MessageOrderVO)) {
			throw new MxsDAOException(1005);
		}		
		
		MessageOrderVO order = (MessageOrderVO)obj;

		DBAgent tx = new DBAgent();
		try {
			Connection conn = tx.open();
			PreparedStatement ps = null;
			// The delete matches on obid alone, and the other fields of the VO are ignored.
			ps = conn.prepareStatement(_DELETE_MESSAGEORDER_STATEMENT);
			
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
	
	/**
	 * This method executes insert, update, delete sql statement
	 * @param	sqlNo		sql 문장 선택.
	 * 						0 : 대화(conversation)의 미처리 message order 삭제
	 * @param	qc			첫 번째 값으로 conversationId 사용
	 */
	public int executeUpdate (int sqlNo, QueryCondition qc) throws MxsDAOException {
		
		int result = 0;		

		// Only index 0 passes this test. Every other value falls through to the 1016 exception at
		// the end.
		if (sqlNo < _deleteSqlSet.length && sqlNo == 0) {

			DBAgent tx = new DBAgent();
			try {
				Connection conn = tx.open();
				PreparedStatement ps = null;
				
				// The delete statement is prepared once and reused for each row, with
				// clearParameters called before every rebind.
				PreparedStatement ps1 = conn.prepareStatement(_deleteSqlSet[0]);
							
				String sql = _FIND_MESSAGEORDER_MESSAGE_STATEMENT;
				
				// Restricts the join to orders of one conversation that are not yet processed,
				// where is_processed is 0.
				sql = sql + " AND conversation_id = ? AND is_processed = 0 ";
				
				ps = conn.prepareStatement(sql);
				
				// Only the first value of the condition is read, as the conversation id. Field
				// names in qc are ignored.
				String conversationId = qc.getStringValue(0);
				
				ps.setString(1, conversationId);
				ResultSet rs = ps.executeQuery();
				// The select and every delete run on the same connection and are committed
				// together once, so a failure part way through rolls back all of the deletes.
				while (rs.next())  {
					String obid = rs.getString("obid");
					
					ps1.clearParameters();
					ps1.setString(1, obid);
					// result is overwritten by each delete rather than summed. The method
					// therefore returns the count from the last delete, or 0 when no unprocessed
					// order was found.
					result = ps1.executeUpdate();
				}
				ps.close();
				ps1.close();
				rs.close();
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
