/*
 * A data-access object that keeps message order rows in SQLite table bf_mxs_message_order. It
 * inserts, updates and deletes single rows by obid, finds rows by equality conditions, and runs
 * queries joined to bf_mxs_message that are picked by index. Each method opens its own DBAgent and
 * closes it in finally. Writes commit on success and roll back on failure, and every failure
 * becomes an MxsDAOException with a numeric code. QueryCondition entries become "field = ?"
 * clauses: field names are added to the SQL text and values are bound as parameters.
 */
package kr.co.zalsatix.mxs.ebms.dao.sqlite;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;

import kr.co.zalsatix.mxs.common.MxsObject;
import kr.co.zalsatix.mxs.common.QueryCondition;
import kr.co.zalsatix.mxs.dao.MxsDAO;
import kr.co.zalsatix.mxs.dao.MxsDAOException;
import kr.co.zalsatix.mxs.dao.sqlite.SqliteUtil;
import kr.co.zalsatix.mxs.ebms.dto.MessageOrderVO;
import kr.co.zalsatix.persistence.db.BfPersistenceException;
import kr.co.zalsatix.persistence.db.DBAgent;

public class MessageOrderSqliteDAO extends MxsDAO{

  private final String _tableName = "bf_mxs_message_order";

  private final String _INSERT_MESSAGEORDER_STATEMENT = 
    "INSERT INTO " + _tableName + 
	" (obid, created_by, message_obid, sequence_number, is_processed, "+
	"  status) " + 
    "VALUES (?, ?, ?, ?, ?, ?)";


  private final String _FIND_MESSAGEORDER_STATEMENT = 
    "SELECT obid, created_by, created_on, modified_by, modified_on, "+
    " message_obid, sequence_number, is_processed, status "+
    " FROM "+_tableName;

  private final String _FIND_MESSAGEORDER_MESSAGE_STATEMENT =
    "SELECT msgorder.obid, message_obid, message_id, conversation_id, sequence_number, " +
	"     is_processed, msgorder.status "+
 	" FROM "+
	_tableName+" msgorder, bf_mxs_message msg " +
	"WHERE message_obid = msg.obid";

  /**
   * IFNULL turns the MAX of an empty match into -1, so a query whose conditions match no order row
   * still returns one row. For example, if the matching sequence numbers are 0 to 4, num is 4; if
   * nothing matches, num is -1.
   */
  private final String _FIND_SEQNUM_STATEMENT =
    "SELECT IFNULL (MAX (sequence_number), -1) num "+
	" FROM "+
    _tableName+", bf_mxs_message msg "+
	"WHERE message_obid = msg.obid";

  /**
   * modified_on is set by SQLite to local time with fractional seconds, so the caller's modified
   * time is not used; created_by and created_on are left unchanged.
   */
  private final String _UPDATE_MESSAGEORDER_STATEMENT =
    "UPDATE "+_tableName+" SET modified_by=?, modified_on = strftime('%Y-%m-%d %H:%M:%f', 'now', 'localtime'), message_obid=?, sequence_number=?, "+
	"     is_processed=?, status=? "+
	" WHERE obid=?";

  private final String _DELETE_MESSAGEORDER_STATEMENT = 
    "DELETE FROM "+_tableName+" WHERE obid=?";

  private final String _DELETE_MESSAGEORDER_BY_MSGOBID_STATEMENT = 
    "DELETE FROM "+_tableName+" WHERE message_obid =?";

  /**
   * Index 0 of this array is the only statement executeUpdate accepts.
   */
  private String[] _deleteSqlSet =
    {_DELETE_MESSAGEORDER_STATEMENT};

  /**
   * executeQuery picks from this array by index. Index 0 is the plain select, 1 is the join with
   * message ids, and 2 is the sequence maximum.
   */
  private String[] _sqlSet = 
    {_FIND_MESSAGEORDER_STATEMENT,
	 _FIND_MESSAGEORDER_MESSAGE_STATEMENT,
	 _FIND_SEQNUM_STATEMENT};


    /**
     * Binds six values, so created_on and the modified columns are not supplied by this insert.
     * Non-MessageOrderVO input, including null, is rejected with 1005 before any connection is
     * opened.
     */
    public boolean insertObject(MxsObject obj) throws MxsDAOException{
		
		if(obj instanceof MessageOrderVO == false){ //null
			throw new MxsDAOException(1005);
		}
		
		DBAgent tx = new DBAgent();
		
		try {
			Connection conn = tx.open();
			PreparedStatement ps = null;
			ps = conn.prepareStatement(_INSERT_MESSAGEORDER_STATEMENT);
			
			MessageOrderVO order = (MessageOrderVO)obj;

            ps.setString(1, order.getObid() );
            ps.setString(2, order.getCreatedBy() );
            ps.setString(3, order.getMessageObid() );
            ps.setInt(4, order.getSequenceNumber() );
            ps.setInt(5, order.isProcessed() );
            ps.setInt(6, order.getStatus() );

			ps.executeUpdate();
			tx.commit();
			
		}catch(BfPersistenceException e){
			tx.rollback(e);
			throw new MxsDAOException(
			1006, e);
		}catch(SQLException e){
			tx.rollback(e);
			throw new MxsDAOException(
			1010, e );
		}finally{
			tx.close();
		}
		return true;
	}


	/**
	 * Returns a VO for the first matching row only, or null when no row matches. This read does
	 * not commit or roll back; it only closes the agent.
	 */
	public MxsObject findObject(QueryCondition qc) throws MxsDAOException{

		DBAgent tx = new DBAgent();
		MessageOrderVO order = null;
		
		try{
			Connection conn = tx.open();
			PreparedStatement ps = null;

			String sql = _FIND_MESSAGEORDER_STATEMENT;
			// The first condition starts with WHERE and every later one with AND. For example,
			// fields message_obid and status give "... WHERE message_obid = ? AND status = ?",
			// with the values bound at positions 1 and 2.
			String WHERE_OR_AND = 	" WHERE ";
			int nCond = qc.getSize();
			if( nCond > 0 ){
				for(int n =0; n < nCond; n++ ){
					sql = new StringBuffer(sql).append(WHERE_OR_AND).append(qc.getField(n)).append(" = ?").toString();
					WHERE_OR_AND = " AND ";
				}
			}
			
			ps = conn.prepareStatement(sql );

			if( nCond > 0 ){
				for(int n =0; n < nCond; n++ ){
					Object value = qc.getValue(n);
					if(value instanceof String) ps.setString(n+1, (String)value);
					else if(value instanceof Integer) ps.setInt(n+1, ((Integer)value).intValue());
				}
			}
			
			ResultSet rs = ps.executeQuery();

			if(rs.next()){
				order = new MessageOrderVO(rs.getString("obid")); 
				order.setCreatedBy(rs.getString("created_by"));
				order.setCreatedOn(SqliteUtil.str2time(rs.getString("created_on")));
				order.setModifiedBy(rs.getString("modified_by"));
				order.setModifiedOn(SqliteUtil.str2time(rs.getString("modified_on")));
				order.setMessageObid(rs.getString("message_obid"));
				order.setSequenceNumber(rs.getInt("sequence_number"));
				order.setProcessed(rs.getInt("is_processed"));
				order.setStatus(rs.getInt("status"));
			}
			
		}catch(BfPersistenceException e){
			throw new MxsDAOException(
			1007, e);
		}catch(SQLException e){
			throw new MxsDAOException(
			1010, e);
		}finally{
			tx.close();
		}

		return order;
	}
	
	/**
	 * Returns one VO per result row. With query 1 each VO carries the order columns plus message
	 * and conversation ids. With query 2 the list has one VO whose sequence number is the computed
	 * maximum.
	 */
	public ArrayList executeQuery(int sqlNo, QueryCondition qc) throws MxsDAOException{

		// only the joined queries (1 and 2) may be used here
		if( sqlNo < 1 || sqlNo > 2 ) throw new MxsDAOException(1016);
		ArrayList list = new ArrayList();

		DBAgent tx = new DBAgent();
		
		try{
			Connection conn = tx.open();
			PreparedStatement ps = null;

			// This starts with AND, not WHERE, because both joined statements already end in a
			// WHERE join condition.
			String WHERE_OR_AND = 	" AND ";

			// When conditions are used, field names must name columns that are unambiguous in the
			// join, such as conversation_id.
			String sql = _sqlSet[sqlNo];
			int nCond = qc.getSize();
			if( nCond > 0 ){
				for(int n =0; n < nCond; n++ ){
					sql = new StringBuffer(sql).append(WHERE_OR_AND).append(qc.getField(n)).append(" = ?").toString();
					WHERE_OR_AND = " AND ";
				}
			}
			
			ps = conn.prepareStatement(sql);

			if( nCond > 0 ){
				for(int n =0; n < nCond; n++ ){
					Object value = qc.getValue(n);
					if(value instanceof String) ps.setString(n+1, (String)value);
					else if(value instanceof Integer) ps.setInt(n+1, ((Integer)value).intValue());
				}
			}
			
			ResultSet rs = ps.executeQuery();

			while(rs.next()){
				MessageOrderVO order = null;
				if(sqlNo == 1){
					order = new MessageOrderVO(rs.getString("obid"));
					order.setMessageObid(rs.getString("message_obid"));
					order.setMessageId(rs.getString("message_id"));
					order.setConversationId(rs.getString("conversation_id"));
					order.setSequenceNumber(rs.getInt("sequence_number"));
					order.setProcessed(rs.getInt("is_processed"));
					order.setStatus(rs.getInt("status"));
				}else if(sqlNo == 2){
					// The sequence query has no obid, so a VO built with the no-argument
					// constructor only carries the number.
					order = new MessageOrderVO();
					order.setSequenceNumber(rs.getInt("num"));
				}
				list.add(order);
			}
			
			// This method commits after reading, unlike findObject and findObjects.
			tx.commit();
		}catch(BfPersistenceException e){
		    tx.rollback(e);
			throw new MxsDAOException(1007, e);
		}catch(SQLException e){
		    tx.rollback(e);
		    throw new MxsDAOException(1010, e);
		}finally{
			tx.close();
		}

		return list;
	}


  /**
   * Builds its conditions the same way as findObject but collects every matching row. An empty
   * condition set returns the whole table, and no match returns an empty list, not null.
   */
  public ArrayList findObjects(QueryCondition qc) throws MxsDAOException{

	ArrayList list = new ArrayList();

	DBAgent tx = new DBAgent();
	
	try{
		Connection conn = tx.open();
		PreparedStatement ps = null;

		String sql = _FIND_MESSAGEORDER_STATEMENT;
		String WHERE_OR_AND = 	" WHERE ";
		int nCond = qc.getSize();
		if( nCond > 0 ){
			for(int n =0; n < nCond; n++ ){
				sql = new StringBuffer(sql).append(WHERE_OR_AND).append(qc.getField(n)).append(" = ?").toString();
				WHERE_OR_AND = " AND ";
			}
		}
		
		ps = conn.prepareStatement(sql );

		if( nCond > 0 ){
			for(int n =0; n < nCond; n++ ){
				Object value = qc.getValue(n);
				if(value instanceof String) ps.setString(n+1, (String)value);
				else if(value instanceof Integer) ps.setInt(n+1, ((Integer)value).intValue());
			}
		}
		
		ResultSet rs = ps.executeQuery();

		while(rs.next()){
			MessageOrderVO order = new MessageOrderVO(rs.getString("obid")); 
			order.setCreatedBy(rs.getString("created_by"));
			order.setCreatedOn(SqliteUtil.str2time(rs.getString("created_on")));
			order.setModifiedBy(rs.getString("modified_by"));
			order.setModifiedOn(SqliteUtil.str2time(rs.getString("modified_on")));
			order.setMessageObid(rs.getString("message_obid"));
			order.setSequenceNumber(rs.getInt("sequence_number"));
			order.setProcessed(rs.getInt("is_processed"));
			order.setStatus(rs.getInt("status"));

			list.add(order);
		} 
		
	}catch(BfPersistenceException e){
		throw new MxsDAOException(
		1007, e);
	}catch(SQLException e){
	    throw new MxsDAOException(
		1010, e);
	}finally{
		tx.close();
	}

	return list;

  }


    /**
     * Updates a single column of one row, given by obid, through the base class using this DAO's
     * table name.
     */
    public boolean updateObject (String obid, String field, Object value) throws MxsDAOException{
		return super.updateObject (_tableName, obid, field , value);
    }

    /**
     * All mutable columns are overwritten from the VO, so any field left unset in the VO is
     * written as it stands. The row is chosen by obid, and an obid that matches no row still
     * returns true.
     */
    public boolean updateObject(MxsObject obj) throws MxsDAOException{

		if(obj instanceof MessageOrderVO == false){ //null
			throw new MxsDAOException(1005);
		}

		MessageOrderVO order =  (MessageOrderVO)obj;
		
		DBAgent tx = new DBAgent();
				
			try {
				Connection conn = tx.open();
				PreparedStatement ps = null;

				ps = conn.prepareStatement(_UPDATE_MESSAGEORDER_STATEMENT);
				ps.setString(1, order.getModifiedBy() );
				ps.setString(2, order.getMessageObid());
				ps.setInt(3, order.getSequenceNumber());
				ps.setInt(4, order.isProcessed());
				ps.setInt(5, order.getStatus());
				ps.setString(6, order.getObid());

				ps.executeUpdate();
				tx.commit();
				
			}catch(BfPersistenceException e){
				tx.rollback(e);
				throw new MxsDAOException(
				1008, e);
			}catch(SQLException e){
				tx.rollback(e);
				throw new MxsDAOException(
				1010, e);
			}finally{
				tx.close();
			}					

		return true;
	}

	/**
	 * Deletes only by obid and returns true even when no row was removed.
	 */
	public boolean deleteObject(MxsObject obj) throws MxsDAOException{

		if(obj instanceof MessageOrderVO == false){ //null
			throw new MxsDAOException(1005);
		}

		MessageOrderVO order =  (MessageOrderVO)obj;
		
		DBAgent tx = new DBAgent();
				
			try {
				Connection conn = tx.open();
				PreparedStatement ps = null;

				ps = conn.prepareStatement(_DELETE_MESSAGEORDER_STATEMENT);
				ps.setString(1, order.getObid());

				ps.executeUpdate();
				tx.commit();
				
			}catch(BfPersistenceException e){
				tx.rollback(e);
				throw new MxsDAOException(
				1009, e);
			}catch(SQLException e){
				tx.rollback(e);
				throw new MxsDAOException(
				1010, e);
			}finally{
				tx.close();
			}					

		return true;
	}

    /**
     * Deletes the unprocessed order rows of a conversation. qc must hold the conversation id as
     * its first string value.
     */
    public int executeUpdate(int sqlNo, QueryCondition qc) throws MxsDAOException{

	  int result = 0;

	  // Only sqlNo 0 passes this check; every other value, including negatives, falls to the 1016
	  // exception.
	  if( _deleteSqlSet.length > sqlNo && sqlNo == 0 ){
			DBAgent tx = new DBAgent();
			
			try {
				Connection conn = tx.open();
				PreparedStatement ps = null;
				PreparedStatement ps1 = conn.prepareStatement(_deleteSqlSet[0]);
				String sql = _FIND_MESSAGEORDER_MESSAGE_STATEMENT;
				
				// The join with bf_mxs_message supplies conversation_id, so the order rows are
				// found through their messages, and is_processed = 0 keeps processed rows.
				sql = new StringBuffer(sql).append(" AND conversation_id = ? AND is_processed = 0 ").toString();
				ps = conn.prepareStatement(sql);

				// String conversation_id
				String conversationId = qc.getStringValue(0);
				ps.setString(1, conversationId);

				ResultSet rs = ps.executeQuery();
				while(rs.next()){
					String obid = rs.getString("obid");
					ps1.clearParameters();
					ps1.setString(1, obid);
					// Each delete removes one row by obid, so result ends as the row count of the
					// last delete. It is 0 when the select found nothing.
					result = ps1.executeUpdate();
				}
				// The statements are closed before the commit. If an exception occurs first, they
				// are not closed here, and only the agent is closed in finally.
				ps.close();ps1.close();rs.close();
				tx.commit();

			}catch(BfPersistenceException e){
				tx.rollback(e);
				throw new MxsDAOException(
				1009, e);
			}catch(SQLException e){
				tx.rollback(e);
				throw new MxsDAOException(
				1010, e);
			}finally{
				tx.close();
			}
			return result;
	  }else{
		throw new MxsDAOException(1016);
	  }
	
    }  
}
