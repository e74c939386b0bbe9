/*
 * Maps rows of the bf_mxs_delivery_channel table to and from DeliveryChannelVO objects through
 * JDBC prepared statements. Most public methods open their own DBAgent, run one statement, commit
 * on success, roll back on failure and close in finally. The exceptions are the single-field
 * updateObject, which hands off to the superclass, and the two-argument insertObject, which works
 * on a connection the caller owns. Finder methods build their WHERE clause from QueryCondition
 * field/value pairs, and executeQuery chooses among three fixed selects by index. Persistence
 * failures become operation-specific MxsDAOException codes: 1006 for insert, 1007 for find, 1008
 * for update and 1009 for delete; SQL failures become 1010.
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
import kr.co.zalsatix.mxs.ebms.dto.DeliveryChannelVO;
import kr.co.zalsatix.persistence.db.BfPersistenceException;
import kr.co.zalsatix.persistence.db.DBAgent;

/**
 * <code>DeliveryChannelMysqlDAO</code> 클래스는 DeliveryChannel 객체에 대한 생성, 조회, 수정, 삭제의 기본 기능과
 * 비기본 기능을 MySQL용 SQL문을 사용하여 제공하는 DAO 클래스이다.
 * 
 * @see kr.co.zalsatix.mxs.ebms.dto.DeliveryChannelVO
 * 
 */

public class DeliveryChannelMysqlDAO extends MxsDAO {

	/**
	 * Returned by getTableName and passed to the superclass for single-column updates, so it must
	 * match the table named in the statements below.
	 */
	private final String _tableName = "bf_mxs_delivery_channel";

	/**
	 * Eleven placeholders, bound by insertObject in this column order; created_on, modified_by and
	 * modified_on are not set by this statement.
	 */
	private final String _INSERT_DELIVERYCHANNEL_STATEMENT =
	  "INSERT INTO bf_mxs_delivery_channel (obid, created_by, channel_id, transport_obid, doc_exchange_obid,"	
		+"   mc_sync_reply_mode, mc_ack_requested, mc_ack_sign_requested,"
		+"   mc_dup_elimination, mc_actor, cpa_obid) VALUES (?, ?, ?, ?, ?, "
		+"?, ?, ?, ?, ?, ?)";
	/**
	 * Ends without a WHERE, so findObject, findObjects and executeQuery with sqlNo 0 start their
	 * first condition with " WHERE ".
	 */
	private final String _FIND_DELIVERYCHANNEL_STATEMENT =
	  "SELECT obid, created_by, created_on, modified_by, modified_on,"
		+"       channel_id, transport_obid, doc_exchange_obid, mc_sync_reply_mode, "
		+"\t  mc_ack_requested, mc_ack_sign_requested, mc_dup_elimination, "
		+"\t  mc_actor, cpa_obid "
	  +"  FROM bf_mxs_delivery_channel";
	  
	/**
	 * A correlated subquery that refers to the alias dc, so it only works when embedded in the
	 * by-action select below.
	 */
	private final String _subSql =
		"SELECT doc_exchange_id FROM bf_mxs_doc_exchange WHERE obid = dc.doc_exchange_obid";
	/**
	 * Already ends with a WHERE join condition, so executeQuery appends extra conditions with "
	 * AND ". A channel linked to several action relation rows is returned once per matching
	 * relation row.
	 */
	private final String _FIND_DELIVERYCHANNEL_BY_ACTION_STATEMENT =
	  "SELECT dc.obid, dc.created_by, dc.created_on, dc.modified_by, dc.modified_on," +
		"       channel_id, transport_obid, dc.doc_exchange_obid, mc_sync_reply_mode," +
		"       mc_ack_requested, mc_ack_sign_requested, mc_dup_elimination, mc_actor," +
		"       cpa_obid, (" + _subSql + ") doc_exchange_id " +
	  " FROM bf_mxs_action_to_dc_rel adrel, bf_mxs_delivery_channel dc" +
	  " WHERE adrel.delivery_channel_obid = dc.obid";
	/**
	 * Inner joins mean a channel is returned only if both its transport row and its doc exchange
	 * row exist; adds transport_id and doc_exchange_id columns.
	 */
	private final String _FIND_DELIVERYCHANNEL_BY_CPA_STATEMENT =
	  "SELECT dc.obid, dc.created_by, dc.created_on, dc.modified_by, dc.modified_on,"
		+"\t\t  dc.channel_id, transport_obid, doc_exchange_obid, mc_sync_reply_mode,"
		+"\t\t  mc_ack_requested, mc_ack_sign_requested, mc_dup_elimination, mc_actor,"
		+"\t\t  dc.cpa_obid, transport_id, doc_exchange_id "
	  +" FROM bf_mxs_delivery_channel dc,"
	  +"        bf_mxs_transport transport,"
	  +"        bf_mxs_doc_exchange dx"
	  +" WHERE dc.transport_obid = transport.obid"
	  +" AND dc.doc_exchange_obid = dx.obid";

	private final String _FIND_DELIVERYCHANNEL_OBID_STATEMENT =
	  "SELECT obid FROM bf_mxs_delivery_channel WHERE cpa_obid=?";
	  
	/**
	 * modified_on comes from the database clock, not the object; obid is the last placeholder (11)
	 * in the WHERE clause.
	 */
	private final String _UPDATE_DELIVERYCHANNEL_STATEMENT =
	  "UPDATE bf_mxs_delivery_channel SET modified_by=?, modified_on = CURRENT_TIMESTAMP, channel_id=?,"
		+"   transport_obid=?, doc_exchange_obid=?, mc_sync_reply_mode=?,"
		+"   mc_ack_requested=?, mc_ack_sign_requested=?, mc_dup_elimination=?,"
		+"   mc_actor=?, cpa_obid=? "
		+" WHERE obid=?";

  private final String _DELETE_DELIVERYCHANNEL_STATEMENT =
    "DELETE FROM bf_mxs_delivery_channel WHERE obid=?";
  private final String _DELETE_DELIVERYCHANNEL_BY_CPAOBID_STATEMENT =
    "DELETE FROM bf_mxs_delivery_channel WHERE cpa_obid=?";
    
 /**
  * The array index is the sqlNo of executeQuery: 0 is the plain select, 1 is by CPA, 2 is by
  * action. Reordering would break both the prefix choice and the extra-column reads in
  * executeQuery.
  */
 private String[] _sqlSet = {
    _FIND_DELIVERYCHANNEL_STATEMENT,
    _FIND_DELIVERYCHANNEL_BY_CPA_STATEMENT,
    _FIND_DELIVERYCHANNEL_BY_ACTION_STATEMENT
  };
    
	public String getTableName() {
	  return _tableName;

  }

	/**
	 * Checks the type before opening a connection, hands the insert to the two-argument version,
	 * then commits; returns true only when no exception was thrown.
	 */
	public boolean insertObject(MxsObject obj) throws MxsDAOException {

		if (!(obj instanceof DeliveryChannelVO))
			throw new MxsDAOException(1005);

		DBAgent tx = new DBAgent();

		try {
			Connection conn = tx.open();

			insertObject(obj, conn);
			
	    tx.commit();  
    }
    catch (BfPersistenceException e) {
      tx.rollback(e);
      throw new MxsDAOException(1006, e);
    }
    catch (Exception e) {
      tx.rollback(e);
      throw new MxsDAOException(1010, e);
    }
    finally {
      tx.close();     
    }
       
	  return true;

	}

	/**
	 * Does not commit, roll back or close the connection, so a caller can run several inserts in
	 * one transaction it controls. A non-DeliveryChannelVO argument fails the cast and surfaces as
	 * code 1010.
	 */
	public boolean insertObject(MxsObject obj, Connection conn) 
		throws MxsDAOException {
		try {			 
			 PreparedStatement ps =
				 conn.prepareStatement( _INSERT_DELIVERYCHANNEL_STATEMENT);

			DeliveryChannelVO deliveryChannel =
				(DeliveryChannelVO) obj;

			ps.setString(1, deliveryChannel.getObid());
			ps.setString(2, deliveryChannel.getCreatedBy());
			ps.setString(3, deliveryChannel.getChannelId());
			ps.setString(4, deliveryChannel.getTransportObid());
			ps.setString(5, deliveryChannel.getDocExchangeObid());
			// The mc_* flags are ints and are bound with setInt, unlike the string identifiers.
			ps.setInt(6, deliveryChannel.getMcSyncReplyMode());
			ps.setInt(7, deliveryChannel.getMcAckRequested());
			ps.setInt(8, deliveryChannel.getMcAckSignRequested());
			ps.setInt(9, deliveryChannel.getMcDupElimination());
			ps.setInt(10, deliveryChannel.getMcActor());
			ps.setString(11, deliveryChannel.getCpaObid());
			
			ps.executeUpdate();

			ps.close();

			return true;
		}
		catch (Exception e) {

			throw new MxsDAOException(1010, e);

		}

	}

	/**
	 * Returns the first matching row, or null when none matches. Field names are pasted into the
	 * SQL as column names, and values are bound as parameters.
	 */
	public MxsObject findObject(QueryCondition qc) throws MxsDAOException {
		DBAgent tx = new DBAgent();

		DeliveryChannelVO deliveryChannel = null;

		try {

			Connection conn = tx.open();
			PreparedStatement ps = null;
			String sql = _FIND_DELIVERYCHANNEL_STATEMENT;
			String WHERE_OR_AND = " WHERE ";
			int nCond = qc.getSize();

			if (nCond > 0) {
				for (int n = 0; n < nCond; n++) {
					// Example: fields channel_id and cpa_obid give "... FROM
					// bf_mxs_delivery_channel WHERE channel_id = ? AND cpa_obid = ?".
					sql = sql + WHERE_OR_AND + qc.getField(n) + " = ?";
					WHERE_OR_AND = " AND ";
				}
			}

			ps = conn.prepareStatement(sql);

			if (nCond > 0) {
				// Every field produced exactly one placeholder above, so the nth value binds at
				// index n+1.
				for (int n = 0; n < nCond; n++) {
					Object value = qc.getValue(n);
					if (value instanceof String) {
						ps.setString(n + 1, (String) value);
					}
					else if (value instanceof Integer) {
						ps.setInt(n + 1, (Integer) value);
					}
				}
			}

			ResultSet rs = ps.executeQuery();

			// Only the first row is read; any further matches are ignored.
			if (rs.next()) {
				deliveryChannel =
					new DeliveryChannelVO(rs.getString("obid"));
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
			
	    tx.commit();
    }
    catch (BfPersistenceException e) {
      tx.rollback(e);
      throw new MxsDAOException(1007, e);
    }      
    catch (SQLException e) {
      tx.rollback(e);
      throw new MxsDAOException(1010, e);
    }
    finally {
      tx.close();     
    }

		return deliveryChannel;

	}
	
  /**
   * The result rows include doc_exchange_id when sqlNo is 1 or 2, and transport_id only when
   * sqlNo is 1. An empty result gives an empty list, never null.
   */
  public ArrayList executeQuery(int sqlNo, QueryCondition qc) throws MxsDAOException {

    // Accepts only 0, 1 or 2, which are the indices of _sqlSet; anything else throws 1016 before a
    // connection is opened.
    if (sqlNo >= _sqlSet.length || sqlNo < 0 || sqlNo > 2)
      throw new MxsDAOException(1016);
                
    ArrayList list = new ArrayList();
    DBAgent tx = new DBAgent();

    try {

      Connection conn = tx.open();
      PreparedStatement ps = null;
      String sql = _sqlSet[sqlNo];
      // Selects 1 and 2 already contain a WHERE join, so their first condition is joined with AND.
      String WHERE_OR_AND = (sqlNo == 0) ? " WHERE " : " AND ";
      int nCond = qc.getSize();
            
/* 조건절 생성
 * clientDummy field가 있으면, 자동으로 skip한다. */

      if (nCond > 0) {
        for (int n = 0; n < nCond; n++) {
          // The same case-insensitive clientDummy test must be used in the binding loop below, or
          // placeholders and parameter indices fall out of step.
          if (!qc.getField(n).equalsIgnoreCase("clientDummy")) {
            sql = sql + WHERE_OR_AND + qc.getField(n) + " = ?";
            WHERE_OR_AND = " AND ";
          }
        }
      }
                
      ps = conn.prepareStatement(sql);
      // skip된 clientDummy는 파라미터 위치에서 제외한다.
      int paramIndex = 0;
      if (nCond > 0) {
        // Example: fields [clientDummy, channel_id] produce one placeholder, and channel_id binds
        // at index 1, not 2.
        for (int n = 0; n < nCond; n++) {
          if (!qc.getField(n).equalsIgnoreCase("clientDummy")) { 
            // Counts only the fields that were kept, so it tracks the placeholder position rather
            // than the loop index n.
            paramIndex++;
/* 각각의 field별 value type을 다시 체크해서 setString이냐 setInt냐를 정한다. */

            Object value = qc.getValue(n);
            if (value instanceof String) {
              String data = (String)value;
              ps.setString(paramIndex, data);
            }
            else if (value instanceof Integer) {
              ps.setInt(paramIndex, ((Integer)value).intValue());
            }
          }             
        }
      }

      ResultSet rs = ps.executeQuery();

			// Each row becomes a new object; the list keeps the order the database returns.
			while (rs.next()) {
        DeliveryChannelVO deliveryChannel =
	        new DeliveryChannelVO(rs.getString("obid"));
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
        // doc_exchange_id is read only for the BY_ACTION and BY_CPA selects, which return it.
        // The plain select used with sqlNo 0 lacks that column.
        if (sqlNo != 0)
          deliveryChannel.setDocExchangeId(rs.getString("doc_exchange_id"));
        
        // transport Id는 _FIND_DELIVERYCHANNEL_BY_CPA_STATEMENT시에만 설정함.
        if (sqlNo == 1)
          deliveryChannel.setTransportId(rs.getString("transport_id"));

        list.add(deliveryChannel);
			}
			
	    tx.commit();
    }
    catch (BfPersistenceException e) {
      tx.rollback(e);
      throw new MxsDAOException(1007, e);
    }      
    catch (SQLException e) {
      tx.rollback(e);
      throw new MxsDAOException(1010, e);
    }
    finally {
      tx.close();     
    }
            
    return list;
  }

	/**
	 * Same clause building as findObject but collects every matching row; no match gives an empty
	 * list. Unlike executeQuery, it does not skip clientDummy fields.
	 */
	public ArrayList findObjects(QueryCondition qc) throws MxsDAOException {

    ArrayList list = new ArrayList();
    DBAgent tx = new DBAgent();

    try {
      Connection conn = tx.open();
      PreparedStatement ps = null;
      String sql = _FIND_DELIVERYCHANNEL_STATEMENT;
      String WHERE_OR_AND = " WHERE ";
      int nCond = qc.getSize();

      if (nCond > 0) {
        for (int n = 0; n < nCond; n++) {
          // With no conditions the SQL stays unfiltered and returns every row of the table.
          sql = sql + WHERE_OR_AND + qc.getField(n) + " = ?";
          WHERE_OR_AND = " AND ";
        }
      }

      ps = conn.prepareStatement(sql);

      if (nCond > 0) {
        for (int n = 0; n < nCond; n++) {
          Object value = qc.getValue(n);
          if (value instanceof String) {
            ps.setString(n + 1, (String) value);
          }
          else if (value instanceof Integer) {
            ps.setInt(n + 1, (Integer) value);
          }
        }
      }

      ResultSet rs = ps.executeQuery();

      while (rs.next()) {
        DeliveryChannelVO deliveryChannel =
        new DeliveryChannelVO(rs.getString("obid"));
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
			
      tx.commit();
    }
    catch (BfPersistenceException e) {
      tx.rollback(e);
      throw new MxsDAOException(1007, e);
    }      
    catch (SQLException e) {
      tx.rollback(e);
      throw new MxsDAOException(1010, e);
		}
		finally {
      tx.close();     
		}

		return list;
  }
	
  /**
   * Hands off to the superclass with this DAO's table name; the single column named by field is
   * changed for the row with that obid.
   */
  public boolean updateObject(String obid, String field, Object value) throws MxsDAOException {
    
    return super.updateObject(_tableName, obid, field, value);

  }
  
  
  /**
   * <DeliveryChannel>의 modified_on은 넘어온 Object의 값을 쓰지 않고 DB의 CURRENT_TIMESTAMP로
   * 직접 수정일시에 업데이트시킨다.
   */
	public boolean updateObject(MxsObject obj)	throws MxsDAOException {
		// Wrong types are rejected with 1005 before any connection is opened.
		if (!(obj instanceof DeliveryChannelVO))
			throw new MxsDAOException(1005);

		DeliveryChannelVO deliveryChannel =
			(DeliveryChannelVO) obj;
      
    DBAgent tx = new DBAgent();
	    
	  try {
      Connection conn = tx.open();
      PreparedStatement ps = null;
	    
	    ps = conn.prepareStatement(_UPDATE_DELIVERYCHANNEL_STATEMENT);
			// Binding order follows the UPDATE text, with modified_by first; getModifiedOn is not
			// used because the statement sets CURRENT_TIMESTAMP.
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
			// The affected row count is ignored, so true is returned even when no row has this
			// obid.
			ps.executeUpdate();

	    tx.commit();
	  }
	  catch (BfPersistenceException e) {
	    tx.rollback(e);
	    throw new MxsDAOException(1008, e);
	  }
	  catch (SQLException e) {
	    tx.rollback(e);
	    throw new MxsDAOException(1010, e);
		}
		finally {
			tx.close();     
	  }
			
	  return true;
	}

	/**
	 * Deletes by obid alone; the other fields of the object are not consulted.
	 */
	public boolean deleteObject(MxsObject obj)
		throws MxsDAOException {

		if (!(obj instanceof DeliveryChannelVO))
			throw new MxsDAOException(1005);

		DeliveryChannelVO deliveryChannel =
			(DeliveryChannelVO) obj;
    
    DBAgent tx = new DBAgent();

		try {
      Connection conn = tx.open();  
      PreparedStatement ps = null;

			ps = conn.prepareStatement(_DELETE_DELIVERYCHANNEL_STATEMENT);

			ps.setString(1, deliveryChannel.getObid());

			// The update count is not checked, so deleting a missing obid still returns true.
			ps.executeUpdate();
      
      tx.commit();  
    }
    catch (BfPersistenceException e) {
      tx.rollback(e);
      throw new MxsDAOException(1009, e);
    }  
    catch (SQLException e) {
      tx.rollback(e);
      throw new MxsDAOException(1010, e);
    }
    finally {
      tx.close();     
    }          
			
	  return true;
	}
	
}
