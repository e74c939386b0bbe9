/*
 * Reads and writes message-order rows (message reference, sequence number, processed flag, status)
 * in a MySQL table. Each public method creates its own DBAgent, opens a connection, prepares and
 * runs one statement, then commits. On failure it calls rollback and rethrows as an
 * MxsDAOException with a numeric code, and it always closes the agent in finally. Query methods
 * turn each QueryCondition field into an "= ?" clause and bind its value by position. The two
 * indexed entry points, executeQuery and executeUpdate, pick their statement from the select or
 * delete arrays by number.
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
import kr.co.zalsatix.mxs.ebms.dto.MessageOrderVO;
import kr.co.zalsatix.persistence.db.BfPersistenceException;
import kr.co.zalsatix.persistence.db.DBAgent;

public class MessageOrderMysqlDAO extends MxsDAO {

	
	/**
	 * Used by the insert, find, update and delete statements; the join and sequence statements
	 * name the same table directly.
	 */
	private final String _tableName				= "bf_mxs_message_order";
	
	private final String _INSERT_MESSAGEORDER_STATEMENT 	=
			"INSERT INTO " + _tableName + " (obid, created_by, message_obid, sequence_number, is_processed,   status) " + 
			"VALUES (?, ?, ?, ?, ?, ?)";

	private final String _FIND_MESSAGEORDER_STATEMENT		= 
			"SELECT obid, created_by, created_on, modified_by, modified_on,  " +
			"message_obid, sequence_number, is_processed, status " + 
			" FROM " + _tableName;
	
	/**
	 * Joins each order row to its message row, so message_id and conversation_id come back with
	 * the order; it already contains WHERE, so any extra condition must start with AND.
	 */
	private final String _FIND_MESSAGEORDER_MESSAGE_STATEMENT		= 
			"SELECT msgorder.obid, message_obid, message_id, conversation_id, sequence_number,  " +
			"    is_processed, msgorder.status " + 
			" FROM bf_mxs_message_order msgorder, bf_mxs_message msg " +
			"WHERE message_obid = msg.obid";
	
	/**
	 * IFNULL turns an empty match into -1: with sequence numbers 0, 1 and 2 the result is 2, and
	 * with no matching rows it is -1.
	 */
	private final String _FIND_SEQNUM_STATEMENT= 
			"SELECT IFNULL (MAX (sequence_number), -1) num " + 
			" FROM bf_mxs_message_order, bf_mxs_message msg " +
			"WHERE message_obid = msg.obid";
	
	/**
	 * modified_on is set by the database clock; created_by and created_on are never touched by an
	 * update.
	 */
	private final String _UPDATE_MESSAGEORDER_STATEMENT 	=
			"UPDATE " + _tableName + " SET " + "" + 
			"modified_by=?, modified_on = CURRENT_TIMESTAMP, message_obid=?, sequence_number=?,  " + 
			"    is_processed=?, status=? "+
			" WHERE obid=?";
	
	private final String _DELETE_MESSAGEORDER_STATEMENT = 
			"DELETE FROM " + _tableName + " WHERE obid=?";
	
	
	private final String _DELETE_MESSAGEORDER_BY_MSGOBID_STATEMENT = 
			"DELETE FROM " + _tableName + " WHERE message_obid =?";
	
	//DELETE Arrays
	private String[] _deleteSqlSet = {_DELETE_MESSAGEORDER_STATEMENT};
	//SELECT Arrays
	private String[] _sqlSet = {_FIND_MESSAGEORDER_STATEMENT, _FIND_MESSAGEORDER_MESSAGE_STATEMENT, _FIND_SEQNUM_STATEMENT};
	
  	
    /**
     * Binds only six columns; created_on and the modified columns are left to whatever the table
     * supplies on insert.
     */
    public boolean insertObject(MxsObject obj)
        throws MxsDAOException {

    	// Runtime type check
    	if(!(obj instanceof MessageOrderVO)) {
    		// The type is checked before any connection is opened, so a wrong object costs no
    		// database work.
    		throw new MxsDAOException(1005);
    	}
            	
    	DBAgent tx = new DBAgent();

        try {

        	// Prepare SQL parts
            Connection conn = tx.open();
            PreparedStatement ps = null;

            // Execute SQL
            ps = conn.prepareStatement(_INSERT_MESSAGEORDER_STATEMENT);

            MessageOrderVO order = (MessageOrderVO) obj;
            ps.setString(1, order.getObid());
            ps.setString(2, order.getCreatedBy());
            ps.setString(3, order.getMessageObid());
            ps.setInt(4, order.getSequenceNumber());
            ps.setInt(5, order.isProcessed());
            ps.setInt(6, order.getStatus());

            ps.executeUpdate();

            tx.commit();
            return true;

        } catch (BfPersistenceException e) {
        	// Notify to Rollback
            tx.rollback(e);
            // Persistence failures map to 1006 here, while SQLException maps to 1010 in every
            // method of this class.
            throw new MxsDAOException(1006, e);
        } catch (SQLException e) {
            // Notify to Rollback
            tx.rollback(e);
            throw new MxsDAOException(1010, e);
        } finally {

            // Runs on both success and failure, after commit or rollback, so each call releases
            // its own agent.
            tx.close();

        }
    }

    /**
     * Returns only the first row the query yields, or null when nothing matches; with no ORDER BY,
     * which row comes first when several match is up to the database.
     */
    public MxsObject findObject(QueryCondition qc)
        throws MxsDAOException {

        DBAgent tx = new DBAgent();
        MessageOrderVO order = null;

        try {

        	// Prepare SQL parts
            Connection conn = tx.open();
            PreparedStatement ps = null;
            String sql = _FIND_MESSAGEORDER_STATEMENT;
            // The first condition is joined with WHERE and each later one with AND, for example
            // fields status and message_obid give "... WHERE status = ? AND message_obid = ?".
            String WHERE_OR_AND = " WHERE ";
                       
            int nCond = qc.getSize();
            
            // Dynamic SQL
            if (nCond > 0) {
            	for(int n=0; n < nCond; n++ ) {
            		// Field names go into the SQL text as given, while values are bound through
            		// the placeholders below in the same order.
            		sql = new StringBuffer().append(sql).append(WHERE_OR_AND).append(qc.getField(n)).append(" = ?").toString();
            		WHERE_OR_AND = " AND ";
            	}
            }

            // Execute SQL
            ps = conn.prepareStatement(sql);
            
            // Dynamic SQL
            if (nCond > 0) {
	            for(int n=0; n < nCond; n++ ) {
	            	Object value = qc.getValue(n);
	            	// Only String and Integer values are bound, each with the matching setter at
	            	// position n+1.
	            	if(value instanceof String) {
	            		ps.setString(n+1, (String)value);
	            	} else if(value instanceof Integer) {
	                	ps.setInt(n+1, (Integer)value);
	                }
	            }            
            }

            ResultSet rs = ps.executeQuery();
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

            // Commits even though the statement only reads, which ends the agent's transaction
            // before close.
            tx.commit();
            return order;

        } catch (BfPersistenceException e) {

        	// Notify to Rollback
            tx.rollback(e);
            throw new MxsDAOException(1007, e);

        } catch (SQLException e) {

            // Notify to Rollback
            tx.rollback(e);
            throw new MxsDAOException(1010, e);

        } finally {

            tx.close();

        }
    }

    /**
     * sqlNo indexes the select array: 1 is the order-message join and 2 is the highest sequence
     * number; 0, the plain find, is rejected here along with anything out of range, with code
     * 1016.
     */
    public ArrayList executeQuery(int sqlNo, QueryCondition qc)
        throws MxsDAOException {
    	
        if (sqlNo < 1 || sqlNo > 2) {
            throw new MxsDAOException(1016);
        }

        ArrayList list = new ArrayList();
        DBAgent tx = new DBAgent();

        try {

        	// Prepare SQL parts
            Connection conn = tx.open();
            PreparedStatement ps = null;
        	// Starts with AND rather than WHERE because both allowed statements already end in a
        	// WHERE clause, for example conversation_id gives "... WHERE message_obid = msg.obid
        	// AND conversation_id = ?".
        	String WHERE_OR_AND  = " AND ";
        	String sql = _sqlSet[sqlNo];
        	int nCond = qc.getSize();
            
            // Dynamic SQL
            if (nCond > 0) {
            	for(int n=0; n < nCond; n++ ) {
            		sql = new StringBuffer().append(sql).append(WHERE_OR_AND).append(qc.getField(n)).append(" = ?").toString();
            		WHERE_OR_AND = " AND ";
            	}            	
            }
            
            ps = conn.prepareStatement(sql);
            
            // Dynamic SQL
            if (nCond > 0) {
	            for(int n=0; n < nCond; n++ ) {
	            	Object value = qc.getValue(n);	            	
	            	if(value instanceof String) {
	            		ps.setString(n+1, (String)value);
	            	} else if(value instanceof Integer) {
	            		ps.setInt(n+1, (Integer)value);
	            	}
	            	
	            }            
            }
            
            // Execute SQL
            ResultSet rs = ps.executeQuery();
            while (rs.next()) {

            	MessageOrderVO order = null;

	            // The shape of each result depends on sqlNo: the join fills message and
	            // conversation ids but leaves created and modified fields unset.
	            if (sqlNo == 1) {

	            	order = new MessageOrderVO(rs.getString("obid"));
	                order.setMessageObid(rs.getString("message_obid"));
	                order.setMessageId(rs.getString("message_id"));
	                order.setConversationId(rs.getString("conversation_id"));
	                order.setSequenceNumber(rs.getInt("sequence_number"));
	                order.setProcessed(rs.getInt("is_processed"));
	                order.setStatus(rs.getInt("status"));

	            } else if (sqlNo == 2) {
	            		
	            		// The aggregate query yields a single row, so the list holds one object
	            		// whose sequence number is the maximum or -1, with no obid.
	            		order = new MessageOrderVO();
	            		order.setSequenceNumber(rs.getInt("num"));

	            }
            
            list.add(order);            
            }

            tx.commit();
            return list;

        } catch (BfPersistenceException e) {

            tx.rollback(e);
            throw new MxsDAOException(1007, e);

        } catch (SQLException e) {

            tx.rollback(e);
            throw new MxsDAOException(1010, e);

        } finally {

            tx.close();

        }
    }


    /**
     * Works like findObject but collects every matching row; the list is empty, not null, when
     * nothing matches.
     */
    public ArrayList findObjects(QueryCondition qc)
        throws MxsDAOException {

        ArrayList list = new ArrayList();
        DBAgent tx = new DBAgent();

        try {

        	// Prepare SQL parts
            Connection conn = tx.open();
            PreparedStatement ps = null;
            String sql = _FIND_MESSAGEORDER_STATEMENT;
            String WHERE_OR_AND = " WHERE ";
            
            int nCond = qc.getSize();

            // Dynamic SQL
            if (nCond > 0) {
            	for(int n=0; n < nCond; n++ ) {
            		sql = new StringBuffer().append(sql).append(WHERE_OR_AND).append(qc.getField(n)).append(" = ?").toString();
            		WHERE_OR_AND = " AND ";
            	}
            }

            ps = conn.prepareStatement(sql);

            // Dynamic SQL
            if (nCond > 0) {
	            for(int n=0; n < nCond; n++ ) {
	            	Object value = qc.getValue(n);
	            	if(value instanceof String) {
	            		ps.setString(n+1, (String)value);
	            	} else if(value instanceof Integer) {
	            		ps.setInt(n+1, (Integer)value);
	            	}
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
            return list;

        } catch (BfPersistenceException e) {

            tx.rollback(e);
            throw new MxsDAOException(1007, e);

        } catch (SQLException e) {

            tx.rollback(e);
            throw new MxsDAOException(1010, e);

        } finally {

            tx.close();

        }
    }

    /**
     * Single-column update is handed to the base class with this table's name, so field and value
     * handling live there.
     */
    public boolean updateObject(String obid, String field, Object value)
        throws MxsDAOException {
    	
    	return super.updateObject(_tableName, obid, field, value);
    
    }

    /**
     * Rewrites every mutable column of the row with the given obid and returns true once the
     * statement runs, whatever the affected row count.
     */
    public boolean updateObject(MxsObject obj)
        throws MxsDAOException {

    	// Runtime type check
    	if(!(obj instanceof MessageOrderVO)) {
    		throw new MxsDAOException(1005);
    	}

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
            return true;

        } catch (BfPersistenceException e) {

            tx.rollback(e);
            throw new MxsDAOException(1008, e);

        } catch (SQLException e) {

            tx.rollback(e);
            throw new MxsDAOException(1010, e);

        } finally {
    
    		tx.close();

        }
    }

    /**
     * Only the obid of the passed object is used to pick the row; persistence failures map to
     * 1009.
     */
    public boolean deleteObject(MxsObject obj)
        throws MxsDAOException {

    	// Runtime type check
    	if(!(obj instanceof MessageOrderVO)) {
    		throw new MxsDAOException(1005);
    	}    	
    	
    	MessageOrderVO order = (MessageOrderVO) obj;
        DBAgent tx          = new DBAgent();

        try {

            // Prepare SQL parts
            Connection conn = tx.open();
            PreparedStatement ps = null;

            // Execute SQL
            ps = conn.prepareStatement(_DELETE_MESSAGEORDER_STATEMENT);

            ps.setString(1, order.getObid());

            ps.executeUpdate();

            tx.commit();
            return true;

        } catch (BfPersistenceException e) {

            tx.rollback(e);
            throw new MxsDAOException(1009, e);

        } catch (SQLException e) {

            tx.rollback(e);
            throw new MxsDAOException(1010, e);

        } finally {

            tx.close();

        }
    }

    /**
     * Only sqlNo 0 is handled; any other number, including a negative one that passes the length
     * check, falls through to the 1016 exception.
     */
    public int executeUpdate(int sqlNo, QueryCondition qc) throws MxsDAOException {

    	int result = 0;        

//    	DELETE Executed        
        if ( sqlNo < _deleteSqlSet.length ) {
	    	if(sqlNo == 0) {
	    		
	    		DBAgent tx = new DBAgent();
	
	            try {	
		    		// Prepare SQL parts - Delete
		    		Connection conn = tx.open();
		    		PreparedStatement ps			= null;
		    		// The delete statement is prepared once and reused for each selected row, with
		    		// parameters cleared before each new obid.
		    		PreparedStatement ps1			= conn.prepareStatement(_deleteSqlSet[sqlNo]);
		
		    		// Prepare SQL parts - Select
                	String sql = _FIND_MESSAGEORDER_MESSAGE_STATEMENT;
		    		// Narrows the join to one conversation's unprocessed orders; the conversation
		    		// id is read from the condition's first value, and any further conditions are
		    		// ignored.
		    		sql = new StringBuffer().append(sql).append(" AND conversation_id = ? AND is_processed = 0 ").toString();
		    		ps = conn.prepareStatement(sql);
		    		String conversationId 	= qc.getStringValue(0);
		    		ps.setString(1, conversationId);
		    		
		    		// Execute SQL - Select
		    		ResultSet rs 			= ps.executeQuery();
		    		
		    		while(rs.next()) {
		    			String obid 		= rs.getString("obid");
		                ps1.clearParameters();
		                ps1.setString(1, obid);
		                // Holds only the count from the last delete, not a total, for example
		                // three matching rows each deleting one give 1, and no matching rows leave
		                // 0.
		                result 				= ps1.executeUpdate();
		    		}
		    		
		    		ps.close();
		    		ps1.close();
		    		rs.close();	    		
		    		
		    		// All deletes are committed together after the loop; an exception part way
		    		// through calls rollback before any commit.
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
        }        
        
        // Reached for every sqlNo except 0, since the 0 branch always returns or throws.
        throw new MxsDAOException(1016);

    }

}
