/*
 * Reads and writes rows of the bf_mxs_delivery_channel table through JDBC and maps each row to a
 * DeliveryChannelVO. Every public method opens its own DBAgent transaction and closes it in a
 * finally block, except the two-argument insertObject, which runs on a connection the caller
 * supplies. The query methods add one "field = ?" clause per QueryCondition entry and bind String
 * or Integer values in the same order. executeQuery chooses one of three statements by index; two
 * of them join related tables and also fill the transport or doc exchange ids. Failures become
 * MxsDAOException codes: 1005 for a wrong object type, 1006 to 1009 for persistence errors by
 * operation, and 1010 for SQL or other errors.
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
import kr.co.zalsatix.mxs.ebms.dto.DeliveryChannelVO;
import kr.co.zalsatix.persistence.db.BfPersistenceException;
import kr.co.zalsatix.persistence.db.DBAgent;

/**
 * Per-row field updates are delegated to MxsDAO with this class's table name.
 */
public class DeliveryChannelAltibaseDAO extends MxsDAO
{
  /**
   * Returned by getTableName and passed to the inherited single-field update.
   */
  private final String _tableName = "bf_mxs_delivery_channel";
	
  public DeliveryChannelAltibaseDAO() {
  }
  
  public String getTableName() {
    return _tableName;
  }

  /**
   * The eleven placeholders are bound by position in insertObject(obj, conn). created_on and
   * modified_on are not in the column list, so this statement never sets them.
   */
  private final String _INSERT_DELIVERYCHANNEL_STATEMENT =
    "INSERT INTO bf_mxs_delivery_channel " +
    "(obid, created_by, channel_id, transport_obid, doc_exchange_obid,   " +
    "mc_sync_reply_mode, mc_ack_requested, mc_ack_sign_requested,   " +
    "mc_dup_elimination, mc_actor, cpa_obid) " +
    "VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)";

  /**
   * The type check runs before any connection is opened, so a wrong type fails with 1005 and the
   * database is never touched. The insert runs through the two-argument overload on this
   * transaction's connection and is then committed. The method returns true on success and throws
   * on every failure.
   */
  public boolean insertObject(MxsObject obj) throws MxsDAOException
  {
    if (!(obj instanceof DeliveryChannelVO)) throw new MxsDAOException(1005);

    DBAgent tx = new DBAgent();
    try {
      Connection conn = tx.open();
      // Sharing the connection makes the commit below cover this insert.
      insertObject(obj, conn);
      tx.commit();
    } catch (BfPersistenceException e) {
      tx.rollback(e);
      throw new MxsDAOException(1006, e);
    } catch (Exception e) {
      tx.rollback(e);
      throw new MxsDAOException(1010, e);
    } finally {
      // Runs after either the commit or the rollback.
      tx.close();
    }
     
    return true;
  }

  // Runs on the caller's connection; the caller commits or rolls back.
  public boolean insertObject(MxsObject obj, Connection conn) throws MxsDAOException {
    try {
      try {
	PreparedStatement ps = conn.prepareStatement(_INSERT_DELIVERYCHANNEL_STATEMENT);
	
	// The cast is not checked in this overload. A non-DeliveryChannelVO raises ClassCastException,
	// which the catch below turns into 1010.
	DeliveryChannelVO deliveryChannel = (DeliveryChannelVO)obj;
	ps.setString(1, deliveryChannel.getObid());
	ps.setString(2, deliveryChannel.getCreatedBy());
	ps.setString(3, deliveryChannel.getChannelId());
	ps.setString(4, deliveryChannel.getTransportObid());
	ps.setString(5, deliveryChannel.getDocExchangeObid());
	// The five mc_ settings are stored as ints, at positions 6 to 10, in the same order as the
	// column list.
	ps.setInt(6, deliveryChannel.getMcSyncReplyMode());
	ps.setInt(7, deliveryChannel.getMcAckRequested());
	ps.setInt(8, deliveryChannel.getMcAckSignRequested());
	ps.setInt(9, deliveryChannel.getMcDupElimination());
	ps.setInt(10, deliveryChannel.getMcActor());
	ps.setString(11, deliveryChannel.getCpaObid()); 

	ps.executeUpdate();

	ps.close();
	
	return true; 
      } catch (Exception e) {
	// Every failure here, SQL or otherwise, is reported as 1010, and the caller decides whether to
	// roll back.
	throw new MxsDAOException(1010, e);
      }
    } finally {
      
    }    
  }

  /**
   * This base select has no WHERE clause of its own, so the callers append conditions starting
   * with " WHERE ".
   */
  private final String _FIND_DELIVERYCHANNEL_STATEMENT =
    "SELECT obid, created_by, created_on, modified_by, modified_on,   " +
    "    channel_id, transport_obid, doc_exchange_obid, mc_sync_reply_mode, " +
    "\t  mc_ack_requested, mc_ack_sign_requested, mc_dup_elimination, \t  mc_actor, " +
    "cpa_obid   FROM bf_mxs_delivery_channel";

  /**
   * Returns only the first matching row, or null when nothing matches. For example, conditions
   * channel_id="ch1" and cpa_obid="c9" give "... WHERE channel_id = ? AND cpa_obid = ?", with
   * "ch1" bound at 1 and "c9" at 2.
   */
  public MxsObject findObject(QueryCondition qc) throws MxsDAOException
  {
    DBAgent tx = new DBAgent();
    DeliveryChannelVO deliveryChannel = null;
    try {
      Connection conn = tx.open();
			
      PreparedStatement ps = null;

      String sql = _FIND_DELIVERYCHANNEL_STATEMENT;
      // After the first condition the prefix switches to " AND ", so that each later condition is
      // chained onto the same WHERE clause.
      String WHERE_OR_AND = " WHERE ";
			
      int nCond = qc.getSize();

      if (nCond > 0) {
	for (int n = 0 ; n < nCond ; n++) {
	  // The field name is pasted into the SQL as text, and only the value goes through a
	  // placeholder, so each field must be a real column name.
	  sql = sql + WHERE_OR_AND + qc.getField(n) + " = ?";
	  WHERE_OR_AND = " AND ";			
	}
      }
			
      ps = conn.prepareStatement(sql);
			
      if (nCond > 0) {
	for (int n = 0 ; n < nCond ; n++ ) {
	  Object value = qc.getValue(n);
	  // Only String and Integer values are bound. A value of any other type leaves its placeholder
	  // unset.
	  if (value instanceof String)		
	    ps.setString(n+1, (String)value);
	  else if (value instanceof Integer)
	    ps.setInt(n+1, ((Integer)value).intValue());
	}
      }
			
      ResultSet rs = ps.executeQuery();
			
      // With no conditions this is the first row of the whole table, in whatever order the
      // database returns.
      if (rs.next()) {
	deliveryChannel = new DeliveryChannelVO(rs.getString("obid"));
	deliveryChannel.setCreatedBy(rs.getString("created_by"));
	deliveryChannel.setCreatedOn(rs.getTimestamp("created_on"));	
	deliveryChannel.setModifiedBy(rs.getString("modified_by"));
	deliveryChannel.setModifiedOn(rs.getTimestamp("modified_on"));	
	deliveryChannel.setChannelId(rs.getString("channel_id"));
	deliveryChannel.setTransportObid(rs.getString("transport_obid"));
	deliveryChannel.setDocExchangeObid(rs.getString("doc_exchange_obid"));
	deliveryChannel.setMcSyncReplyMode(rs.getInt("mc_sync_reply_mode"));
	deliveryChannel.setMcAckRequested(rs.getInt("mc_ack_requested"));
	deliveryChannel.setMcAckSignRequested(rs.getInt("mc_ack_sign_requested"));
	deliveryChannel.setMcDupElimination(rs.getInt("mc_dup_elimination"));
	deliveryChannel.setMcActor(rs.getInt("mc_actor")); 
	deliveryChannel.setCpaObid(rs.getString("cpa_obid")); 
      }
    } catch (BfPersistenceException e) {
      throw new MxsDAOException(1007, e);
    } catch (SQLException e) {
      throw new MxsDAOException(1010, e);
    } finally {
      tx.close();
    }
     
    return deliveryChannel;  
  }

  /**
   * Statement 2 joins the action relation table, so a channel linked by several relation rows
   * comes back once per link. The scalar subquery adds doc_exchange_id for each row.
   */
  private final String _FIND_DELIVERYCHANNEL_BY_ACTION_STATEMENT =
	"SELECT dc.obid, dc.created_by, dc.created_on, dc.modified_by, dc.modified_on,   " +
	"    channel_id, transport_obid, dc.doc_exchange_obid, mc_sync_reply_mode,   " +
	"    mc_ack_requested, mc_ack_sign_requested, mc_dup_elimination, mc_actor,   " +
	"    cpa_obid, (SELECT doc_exchange_id FROM bf_mxs_doc_exchange WHERE obid = dc.doc_exchange_obid) doc_exchange_id  " +
	"FROM bf_mxs_action_to_dc_rel adrel, bf_mxs_delivery_channel dc " +
	"WHERE adrel.delivery_channel_obid = dc.obid";
  
  /**
   * Statement 1 uses inner joins, so a channel whose transport_obid or doc_exchange_obid matches
   * no row is left out. It also returns transport_id and doc_exchange_id.
   */
  private final String _FIND_DELIVERYCHANNEL_BY_CPA_STATEMENT =
	  "SELECT dc.obid, dc.created_by, dc.created_on, dc.modified_by, dc.modified_on," +
	  "\t\t  dc.channel_id, transport_obid, doc_exchange_obid, mc_sync_reply_mode," +
	  "\t\t  mc_ack_requested, mc_ack_sign_requested, mc_dup_elimination, mc_actor," +
	  "\t\t  dc.cpa_obid, transport_id, doc_exchange_id  " +
	  "FROM bf_mxs_delivery_channel dc, " +
	  "       bf_mxs_transport transport, " +
	  "       bf_mxs_doc_exchange dx " +
	  "WHERE dc.transport_obid = transport.obid AND dc.doc_exchange_obid = dx.obid";
  
  
  private final String _subSql = "SELECT doc_exchange_id FROM bf_mxs_doc_exchange WHERE obid = dc.doc_exchange_obid"; 
     
  /**
   * The array index is the sqlNo that executeQuery accepts: 0 is the base select, 1 the CPA join
   * and 2 the action join. Reordering this array breaks the column reads keyed on sqlNo further
   * down.
   */
  private String _sqlSet[] = new String[] {
	  _FIND_DELIVERYCHANNEL_STATEMENT,
	  _FIND_DELIVERYCHANNEL_BY_CPA_STATEMENT,
	  _FIND_DELIVERYCHANNEL_BY_ACTION_STATEMENT,
  };
  
  /**
   * Returns every matching row as a list, which is empty when nothing matches. An index outside 0
   * to 2 throws 1016 before any connection is opened.
   */
  public ArrayList executeQuery(int sqlNo, QueryCondition qc) throws MxsDAOException {
	  if(sqlNo >= _sqlSet.length || sqlNo < 0  || sqlNo > 2) throw new MxsDAOException(1016); 

	  ArrayList list = new ArrayList();

	  DBAgent tx = new DBAgent();
	  try {
	      Connection conn = tx.open();
				
	      PreparedStatement ps = null;

	      String sql = _sqlSet[sqlNo];
	      // only the first statement has no WHERE clause of its own
	      String WHERE_OR_AND = (sqlNo == 0) ? " WHERE " : " AND ";
				
	      // With the joined statements, a column that exists in several tables must carry its
	      // alias, such as dc.obid, because the field text is used as given.
	      int nCond = qc.getSize();
	      if (nCond > 0) {
	    	      for (int n = 0 ; n < nCond ; n++) {
	    	          // "clientDummy" conditions are not table columns and are skipped
	    	          if(qc.getField(n).equalsIgnoreCase("clientDummy")) continue;
	    	          sql = sql + WHERE_OR_AND + qc.getField(n) + " = ?";
	    	          WHERE_OR_AND = " AND ";			
	    	      }
	      }
				
	      ps = conn.prepareStatement(sql);
				
	      if (nCond > 0) {
	    	      // The parameter index is counted apart from n so that skipped dummy entries
	    	      // leave no gaps. For example, fields [clientDummy, dc.cpa_obid] bind the second
	    	      // value at index 1.
	    	      int paramIndex = 1;
	    	      for (int n = 0 ; n < nCond ; n++ ) {
	    	          if(qc.getField(n).equalsIgnoreCase("clientDummy")) continue;
	    	          Object value = qc.getValue(n);
	    	          if (value instanceof String)		
	    	              ps.setString(paramIndex, (String)value);
	    	          else if (value instanceof Integer)
	    	              ps.setInt(paramIndex, ((Integer)value).intValue());
	    	          // The index advances even when a value is neither String nor Integer, so
	    	          // later values stay aligned with their placeholders.
	    	          paramIndex++;
	    	      }
	      }
				
	      ResultSet rs = ps.executeQuery();
				
	      while (rs.next()) {
	    	      DeliveryChannelVO deliveryChannel = new DeliveryChannelVO(rs.getString("obid"));
	    	      deliveryChannel.setCreatedBy(rs.getString("created_by"));
	    	      deliveryChannel.setCreatedOn(rs.getTimestamp("created_on"));	
	    	      deliveryChannel.setModifiedBy(rs.getString("modified_by"));
	    	      deliveryChannel.setModifiedOn(rs.getTimestamp("modified_on"));	
	    	      deliveryChannel.setChannelId(rs.getString("channel_id"));
	    	      deliveryChannel.setTransportObid(rs.getString("transport_obid"));
	    	      deliveryChannel.setDocExchangeObid(rs.getString("doc_exchange_obid"));
	    	      deliveryChannel.setMcSyncReplyMode(rs.getInt("mc_sync_reply_mode"));
	    	      deliveryChannel.setMcAckRequested(rs.getInt("mc_ack_requested"));
	    	      deliveryChannel.setMcAckSignRequested(rs.getInt("mc_ack_sign_requested"));
	    	      deliveryChannel.setMcDupElimination(rs.getInt("mc_dup_elimination"));
	    	      deliveryChannel.setMcActor(rs.getInt("mc_actor"));  
	    	      deliveryChannel.setCpaObid(rs.getString("cpa_obid")); 
	    	      // Statements 1 and 2 return doc_exchange_id, but statement 0 does not, so
	    	      // it is read only for those statements.
	    	      if(sqlNo != 0)
	    	    	  deliveryChannel.setDocExchangeId(rs.getString("doc_exchange_id")); 
	    	      // Only statement 1 selects transport_id.
	    	      if(sqlNo == 1)
	    	    	  deliveryChannel.setTransportId(rs.getString("transport_id"));
	    	      list.add(deliveryChannel);
	      }
	      
	      // Commits even though it only reads, ending the transaction before close.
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
   * Builds the WHERE clause the same way as findObject but collects every row, returning an empty
   * list when none match. Unlike executeQuery, every condition field here becomes a column test,
   * with no dummy skipping.
   */
  public ArrayList findObjects(QueryCondition qc) throws MxsDAOException
  {
    ArrayList list = new ArrayList();
    DBAgent tx = new DBAgent();
    try {
      Connection conn = tx.open();
			
      PreparedStatement ps = null;

      String sql = _FIND_DELIVERYCHANNEL_STATEMENT;
      String WHERE_OR_AND = " WHERE ";
			
      int nCond = qc.getSize();
      if (nCond > 0) {
	for (int n = 0 ; n < nCond ; n++) {
	  sql = sql + WHERE_OR_AND + qc.getField(n) + " = ?";
	  WHERE_OR_AND = " AND ";			
	}
      }
			
      ps = conn.prepareStatement(sql);
			
      if (nCond > 0) {
	for (int n = 0 ; n < nCond ; n++ ) {
	  Object value = qc.getValue(n);
	  if (value instanceof String)		
	    ps.setString(n+1, (String)value);
	  else if (value instanceof Integer)
	    ps.setInt(n+1, ((Integer)value).intValue());
	}
      }
			
      ResultSet rs = ps.executeQuery();
			
      // Only the base columns are mapped here, so docExchangeId and transportId are left unset on
      // these objects.
      while (rs.next()) {
	DeliveryChannelVO deliveryChannel = new DeliveryChannelVO(rs.getString("obid"));
	deliveryChannel.setCreatedBy(rs.getString("created_by"));
	deliveryChannel.setCreatedOn(rs.getTimestamp("created_on"));	
	deliveryChannel.setModifiedBy(rs.getString("modified_by"));
	deliveryChannel.setModifiedOn(rs.getTimestamp("modified_on"));	
	deliveryChannel.setChannelId(rs.getString("channel_id"));
	deliveryChannel.setTransportObid(rs.getString("transport_obid"));
	deliveryChannel.setDocExchangeObid(rs.getString("doc_exchange_obid"));
	deliveryChannel.setMcSyncReplyMode(rs.getInt("mc_sync_reply_mode"));
	deliveryChannel.setMcAckRequested(rs.getInt("mc_ack_requested"));
	deliveryChannel.setMcAckSignRequested(rs.getInt("mc_ack_sign_requested"));
	deliveryChannel.setMcDupElimination(rs.getInt("mc_dup_elimination"));
	deliveryChannel.setMcActor(rs.getInt("mc_actor"));  
	deliveryChannel.setCpaObid(rs.getString("cpa_obid")); 

	list.add(deliveryChannel);
      }
    } catch (BfPersistenceException e) {
      throw new MxsDAOException(1007, e);
    } catch (SQLException e) {
      throw new MxsDAOException(1010, e);
    } finally {
      tx.close();
    }
     

    return list; 
  }

  /**
   * Delegates to MxsDAO with this table's name, changing one column of the row with this obid.
   */
  public boolean updateObject(String obid, String field, Object value)
    throws MxsDAOException
  {
    return super.updateObject(_tableName, obid, field, value);
  }

  private final String _FIND_DELIVERYCHANNEL_OBID_STATEMENT =
    "SELECT obid FROM bf_mxs_delivery_channel WHERE cpa_obid=?";
	
  /**
   * modified_on is set by the database to SYSTIMESTAMP, and created_by and created_on are left
   * unchanged. The row key obid is the eleventh and last parameter.
   */
  private final String _UPDATE_DELIVERYCHANNEL_STATEMENT =
    "UPDATE bf_mxs_delivery_channel SET modified_by=?, modified_on = SYSTIMESTAMP, channel_id=?,   " +
    "transport_obid=?, doc_exchange_obid=?, mc_sync_reply_mode=?,   " +
    "mc_ack_requested=?, mc_ack_sign_requested=?, mc_dup_elimination=?,   " + 
    "mc_actor=?, cpa_obid=?  WHERE obid=?";
  /**
   * Rewrites every mutable column of the row identified by the object's obid. It returns true even
   * when no row has that obid, because the update count is not checked. Persistence errors map to
   * 1008 and SQL errors to 1010.
   */
  public boolean updateObject(MxsObject obj) throws MxsDAOException
  {
    if (!(obj instanceof DeliveryChannelVO)) throw new MxsDAOException(1005);
		
    DeliveryChannelVO deliveryChannel = (DeliveryChannelVO)obj;
		
    DBAgent tx = new DBAgent();
		
    try {
      Connection conn = tx.open();

      PreparedStatement ps = null;
      
      ps = conn.prepareStatement(_UPDATE_DELIVERYCHANNEL_STATEMENT);
			
      ps.setString(1, deliveryChannel.getModifiedBy());
      ps.setString(2, deliveryChannel.getChannelId());
      ps.setString(3, deliveryChannel.getTransportObid());
      ps.setString(4, deliveryChannel.getDocExchangeObid());
      ps.setInt(5, deliveryChannel.getMcSyncReplyMode());
      ps.setInt(6, deliveryChannel.getMcAckRequested());
      ps.setInt(7, deliveryChannel.getMcAckSignRequested());
      ps.setInt(8, deliveryChannel.getMcDupElimination());
      ps.setInt(9, deliveryChannel.getMcActor()); 
      ps.setString(10, deliveryChannel.getCpaObid());
      ps.setString(11, deliveryChannel.getObid());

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
	
  /**
   * Deletes a single row by its obid.
   */
  private final String _DELETE_DELIVERYCHANNEL_STATEMENT =
    "DELETE FROM bf_mxs_delivery_channel WHERE obid=?";
  private final String _DELETE_DELIVERYCHANNEL_BY_CPAOBID_STATEMENT =
	    "DELETE FROM bf_mxs_delivery_channel WHERE cpa_obid=?";
  
  /**
   * Only the obid is read from the object. The method returns true even when no row was deleted.
   * Persistence errors map to 1009 and SQL errors to 1010, each after a rollback.
   */
  public boolean deleteObject(MxsObject obj) throws MxsDAOException
  {
      if (!(obj instanceof DeliveryChannelVO)) throw new MxsDAOException(1005);
		
      DeliveryChannelVO deliveryChannel = (DeliveryChannelVO)obj;
		
      DBAgent tx = new DBAgent();
		
      try {
    	      Connection conn = tx.open();
    	      
	      PreparedStatement ps = null;

	      ps = conn.prepareStatement(_DELETE_DELIVERYCHANNEL_STATEMENT);

	      ps.setString(1, deliveryChannel.getObid());

	      ps.executeUpdate();
	      // The delete becomes permanent only at this commit; any failure before it rolls back.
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

}
