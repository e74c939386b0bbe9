/*
 * Maps delivery-channel value objects to the bf_mxs_delivery_channel table and back, covering
 * insert, single and multi-row lookup, update and delete. Each public operation opens its own
 * DBAgent, works on the Connection it returns, then commits, or rolls back and rethrows as
 * MxsDAOException, and always closes the agent in finally. Lookups build their WHERE clause from a
 * QueryCondition's field names and bind its values as positional parameters. executeQuery picks
 * one of three SELECTs by index, two of which join related tables and fill extra id fields on each
 * result.
 */
package kr.co.zalsatix.mxs.ebms.dao.pgsql;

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
 * Statements are held as instance constants. Only the connection-level insert lets a caller share
 * a transaction; every other method commits on its own.
 */
public class DeliveryChannelPgsqlDAO extends MxsDAO {
	/**
	 * Passed to the inherited field-level update and returned by getTableName.
	 */
	private final String _tableName = "bf_mxs_delivery_channel";
	
	/**
	 * created_on and the modified_* columns are not listed, so their values on insert are left to
	 * the table.
	 */
	private final String _INSERT_DELIVERYCHANNEL_STATEMENT = 
		"INSERT INTO bf_mxs_delivery_channel (obid, created_by, channel_id, transport_obid, doc_exchange_obid, " 
		+ "  mc_sync_reply_mode, mc_ack_requested, mc_ack_sign_requested, "
		+ "  mc_dup_elimination, mc_actor, cpa_obid) VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)";
	
	/**
	 * Ends without a WHERE, so callers append " WHERE " before the first condition.
	 */
	private final String _FIND_DELIVERYCHANNEL_STATEMENT = "SELECT obid, created_by, created_on, modified_by, modified_on, "
    + "      channel_id, transport_obid, doc_exchange_obid, mc_sync_reply_mode, "
    + "\t  mc_ack_requested, mc_ack_sign_requested, mc_dup_elimination, "
    + "\t  mc_actor, cpa_obid "
    + "  FROM bf_mxs_delivery_channel";
	
	private final String _subSql = "SELECT doc_exchange_id FROM bf_mxs_doc_exchange WHERE obid = dc.doc_exchange_obid";
	/**
	 * Joins the action relation table and already ends in a WHERE, so extra conditions must start
	 * with " AND ". A correlated subquery adds doc_exchange_id. Columns that several joined tables
	 * share need a table prefix ("dc." or "adrel.") when they are passed as condition fields.
	 */
	private final String _FIND_DELIVERYCHANNEL_BY_ACTION_STATEMENT =
		"SELECT dc.obid, dc.created_by, dc.created_on, dc.modified_by, dc.modified_on, "
		+ "      channel_id, transport_obid, dc.doc_exchange_obid, mc_sync_reply_mode, "
		+ "      mc_ack_requested, mc_ack_sign_requested, mc_dup_elimination, mc_actor, "
		+ "      cpa_obid, (SELECT doc_exchange_id FROM bf_mxs_doc_exchange WHERE obid = dc.doc_exchange_obid) AS doc_exchange_id "
		+ " FROM bf_mxs_action_to_dc_rel adrel, bf_mxs_delivery_channel dc WHERE adrel.delivery_channel_obid = dc.obid";
	
	/**
	 * Inner-joins transport and doc exchange, so a channel whose transport_obid or
	 * doc_exchange_obid has no matching row is left out of the results.
	 */
	private final String _FIND_DELIVERYCHANNEL_BY_CPA_STATEMENT =
		"SELECT dc.obid, dc.created_by, dc.created_on, dc.modified_by, dc.modified_on,"
		+ "\t\t  dc.channel_id, transport_obid, doc_exchange_obid, mc_sync_reply_mode,"
		+ "\t\t  mc_ack_requested, mc_ack_sign_requested, mc_dup_elimination, mc_actor,"
		+ "\t\t  dc.cpa_obid, transport_id, doc_exchange_id "
		+ " FROM bf_mxs_delivery_channel dc, "
		+ "       bf_mxs_transport transport, "
		+ "       bf_mxs_doc_exchange dx WHERE dc.transport_obid = transport.obid AND dc.doc_exchange_obid = dx.obid";
	
	/**
	 * Selects only the obids of the channels that belong to one cpa_obid.
	 */
	private final String _FIND_DELIVERYCHANNEL_OBID_STATEMENT = 
		"SELECT obid FROM bf_mxs_delivery_channel WHERE cpa_obid=?";
	
	/**
	 * modified_on is stamped by the database, and created_by and created_on are never changed. The
	 * last parameter, 11, is the obid that picks the row.
	 */
	private final String _UPDATE_DELIVERYCHANNEL_STATEMENT =
		"UPDATE bf_mxs_delivery_channel SET modified_by=?, modified_on = CURRENT_TIMESTAMP, channel_id=?, "
		+ "  transport_obid=?, doc_exchange_obid=?, mc_sync_reply_mode=?, "
		+ "  mc_ack_requested=?, mc_ack_sign_requested=?, mc_dup_elimination=?, "
		+ "  mc_actor=?, cpa_obid=? "
        + " WHERE obid=?";
	
	private final String _DELETE_DELIVERYCHANNEL_STATEMENT =
		"DELETE FROM bf_mxs_delivery_channel WHERE obid=?";
	
	/**
	 * Removes every channel of one CPA in a single statement.
	 */
	private final String _DELETE_DELIVERYCHANNEL_BY_CPAOBID_STATEMENT =
		"DELETE FROM bf_mxs_delivery_channel WHERE cpa_obid=?";
	
    /////////////////////////////////////////////////////////////////////
    //// Members for Common Operations - Start
    /////////////////////////////////////////////////////////////////////
    public String getTableName() {
        // Constant name used when delegating single-field updates to the parent DAO.
        return _tableName;
    }
    
    /**
     * Transactional wrapper around the connection-level insert. The type check runs before any
     * connection is opened, so a wrong type fails with code 1005 and no database work.
     */
    public boolean insertObject(MxsObject obj) throws MxsDAOException {
        if(!(obj instanceof DeliveryChannelVO)) {
            throw new MxsDAOException(1005);
        }
        
        boolean ops = false;
        // The agent owns the connection, and commit, rollback and close all go through it.
        DBAgent tx = new DBAgent();
        try {
            Connection conn = tx.open();
            ops = insertObject (obj, conn);
            tx.commit();
        } catch (BfPersistenceException ex) {
            // A BfPersistenceException is wrapped with code 1006. Any other exception, including
            // one from the connection-level insert, falls to the next handler, is rolled back and
            // is wrapped with 1010.
            tx.rollback(ex);
            throw new MxsDAOException(1006,
                                              ex);
        } catch (Exception ex) {
            tx.rollback(ex);
            throw new MxsDAOException(1010, ex);
        } finally {
            tx.close();
        }
        return ops;
    }
    
    /**
     * Uses the caller's connection and neither commits nor closes it, so several inserts can share
     * one transaction. It does no type check itself: a wrong object fails at the cast and comes
     * back as code 1010.
     */
    public boolean insertObject(MxsObject obj, Connection conn ) throws MxsDAOException {
        PreparedStatement ps = null;
        try {
            ps = conn.prepareStatement(_INSERT_DELIVERYCHANNEL_STATEMENT);
            DeliveryChannelVO deliveryChannel = (DeliveryChannelVO)obj;
            
            // The eleven setters follow the column order of the INSERT: five strings, then the
            // five mc_* ints, then cpa_obid.
            ps.setString(1, deliveryChannel.getObid());
            ps.setString(2, deliveryChannel.getCreatedBy());
            ps.setString(3, deliveryChannel.getChannelId());
            ps.setString(4, deliveryChannel.getTransportObid());
            ps.setString(5, deliveryChannel.getDocExchangeObid());
            ps.setInt(6, deliveryChannel.getMcSyncReplyMode());
            ps.setInt(7, deliveryChannel.getMcAckRequested());
            ps.setInt(8, deliveryChannel.getMcAckSignRequested());
            ps.setInt(9, deliveryChannel.getMcDupElimination());
            ps.setInt(10, deliveryChannel.getMcActor());
            ps.setString(11, deliveryChannel.getCpaObid());
            ps.executeUpdate();
            ps.close();
        	// Returns true whenever executeUpdate does not throw.
        	return true;
        } catch (Exception ex) {
        	throw new MxsDAOException(1010, ex);
        }
    }

    /**
     * Returns the first matching row as a DeliveryChannelVO, or null when nothing matches.
     * Conditions are ANDed equality tests on the plain table statement.
     */
    public MxsObject findObject(QueryCondition qc) throws MxsDAOException {
        DBAgent tx = new DBAgent();
        DeliveryChannelVO deliveryChannel = null;
        try {
            Connection conn = tx.open();
            
            PreparedStatement ps = null;
            String sql = _FIND_DELIVERYCHANNEL_STATEMENT;
            // The first condition opens the clause with " WHERE " and every later one uses " AND
            // ". For example, fields channel_id and cpa_obid give "... FROM
            // bf_mxs_delivery_channel WHERE channel_id = ? AND cpa_obid = ?".
            String WHERE_OR_AND = " WHERE ";
            int nCond = qc.getSize();

            if(nCond > 0) {
            	for(int n=0; n<nCond; n++) {
	                // The field name goes into the SQL text as given. Only the value goes through
	                // a placeholder.
	                sql = new StringBuffer().append(sql).
	                                         append(WHERE_OR_AND).
	                                         append(qc.getField(n)).
	                                         append(" = ?").toString();
	                WHERE_OR_AND = " AND ";
            	}
            }

            ps = conn.prepareStatement(sql);

            if(nCond > 0) {
            	for(int n=0; n<nCond; n++) {
	                Object value = qc.getValue(n);
	                // Placeholder n+1 matches condition n because every condition added a "?".
	                // Only String and Integer values are bound.
	                if(value instanceof String) {
	                    ps.setString((n+1), (String) value);
	                } else if (value instanceof Integer) {
	                    ps.setInt((n+1), ((Integer) value).intValue());
	                }
            	}
            }

            ResultSet rs = ps.executeQuery();

            // Any further rows are ignored, so with several matches the one returned depends on
            // the database's row order.
            if(rs.next()) {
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
            
            // Commits although only reads were done, which ends the transaction before the agent
            // is closed.
            tx.commit();
        } catch (BfPersistenceException ex) {
            tx.rollback(ex);
            throw new MxsDAOException(1007,
                                              ex);
        } catch (SQLException ex) {
            tx.rollback(ex);
            throw new MxsDAOException(1010, ex);
        } finally {
            tx.close();
        }
        return deliveryChannel;
	}
    
    /**
     * The position in this array is the sqlNo that executeQuery accepts: 0 is the plain table, 1
     * is the CPA join and 2 is the action join.
     */
    private String[] _sqlSet = {_FIND_DELIVERYCHANNEL_STATEMENT, _FIND_DELIVERYCHANNEL_BY_CPA_STATEMENT, _FIND_DELIVERYCHANNEL_BY_ACTION_STATEMENT};
    
    /**
     * Runs one of the three statements with ANDed equality conditions and returns a list of every
     * row, or an empty list when none match.
     */
    public ArrayList executeQuery(int sqlNo, QueryCondition qc) throws MxsDAOException {
    	// Rejects any index outside 0 to 2 with code 1016 before a connection is opened.
    	if(sqlNo >= _sqlSet.length || sqlNo < 0 || sqlNo > 2) {
    		throw new MxsDAOException(1016);
    	}
    	
        ArrayList list = new ArrayList();
        DBAgent tx = new DBAgent();
        try {
            Connection conn = tx.open();
            
            PreparedStatement ps = null;
            String sql = _sqlSet[sqlNo];
            // The join statements already end in their own WHERE clause, so their conditions are
            // joined with AND, while the plain statement starts a new WHERE.
            String WHERE_OR_AND = (sqlNo == 0) ? " WHERE " : " AND ";
            
            int nCond = qc.getSize();

            // "clientDummy" conditions are not part of the query
            if(nCond > 0) {
            	for(int n=0; n<nCond; n++) {
            		// A clientDummy field, in any case, adds no SQL. This lets a caller pass a
            		// condition set that would otherwise be empty or carry a marker of its own.
            		if(!qc.getField(n).equalsIgnoreCase("clientDummy")) {
	                sql = new StringBuffer().append(sql).
	                                         append(WHERE_OR_AND).
	                                         append(qc.getField(n)).
	                                         append(" = ?").toString();
	                WHERE_OR_AND = " AND ";
            		}
            	}
            }
            ps = conn.prepareStatement(sql);

            if(nCond > 0) {
            	// paramNo counts only the conditions that were kept, so the bound values stay in
            	// line with the placeholders. For example, with [clientDummy, dc.cpa_obid] and
            	// sqlNo 1, the SQL gains " AND dc.cpa_obid = ?" and the cpa value is bound to
            	// parameter 1, not 2.
            	int paramNo = 0;
            	for(int n=0; n<nCond; n++) {
            		if(!qc.getField(n).equalsIgnoreCase("clientDummy")) {
	                paramNo++;
	                Object value = qc.getValue(n);
	                if(value instanceof String) {
	                    ps.setString(paramNo, (String) value);
	                } else if (value instanceof Integer) {
	                    ps.setInt(paramNo, ((Integer) value).intValue());
	                }
            		}
            	}
            }

            ResultSet rs = ps.executeQuery();

            while(rs.next()) {
            	// Column labels such as "obid" still resolve for the join statements, because a
            	// qualified column like dc.obid comes back labelled obid.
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
                // Both join statements select doc_exchange_id, but the plain statement does not,
                // so reading it for sqlNo 0 would throw SQLException.
                if(sqlNo != 0)
                    deliveryChannel.setDocExchangeId(rs.getString("doc_exchange_id"));
              	// Only the CPA join selects transport_id, so it is read just for index 1.
              	if(sqlNo == 1)
                	deliveryChannel.setTransportId(rs.getString("transport_id"));
                
                list.add(deliveryChannel);
            }
            
            tx.commit();
        } catch (BfPersistenceException ex) {
            tx.rollback(ex);
            throw new MxsDAOException(1007,
                                              ex);
        } catch (SQLException ex) {
            tx.rollback(ex);
            throw new MxsDAOException(1010, ex);
        } finally {
            tx.close();
        }
        return list;
	}

    /**
     * Same WHERE building and binding as findObject, but every matching row is collected. The list
     * is empty when nothing matches.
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

            if(nCond > 0) {
            	for(int n=0; n<nCond; n++) {
	                sql = new StringBuffer().append(sql).
	                                         append(WHERE_OR_AND).
	                                         append(qc.getField(n)).
	                                         append(" = ?").toString();
	                WHERE_OR_AND = " AND ";
            	}
            }

            ps = conn.prepareStatement(sql);

            if(nCond > 0) {
            	for(int n=0; n<nCond; n++) {
	                Object value = qc.getValue(n);
	                if(value instanceof String) {
	                    ps.setString((n+1), (String) value);
	                } else if (value instanceof Integer) {
	                    ps.setInt((n+1), ((Integer) value).intValue());
	                }
            	}
            }

            ResultSet rs = ps.executeQuery();

            while(rs.next()) {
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
            
            tx.commit();
        } catch (BfPersistenceException ex) {
            tx.rollback(ex);
            throw new MxsDAOException(1007,
                                              ex);
        } catch (SQLException ex) {
            tx.rollback(ex);
            throw new MxsDAOException(1010, ex);
        } finally {
            tx.close();
        }
        return list;
	}
    
    /**
     * Changes one column of one row through the parent DAO, scoped to this DAO's table.
     */
    public boolean updateObject(String obid, String field, Object value) throws MxsDAOException {
        return super.updateObject(_tableName, obid, field, value);
	}
    
    /**
     * Writes all of the value object's changeable columns to the row with the same obid in a
     * transaction of its own.
     */
    public boolean updateObject(MxsObject obj) throws MxsDAOException {
        if(!(obj instanceof DeliveryChannelVO)) {
            throw new MxsDAOException(1005);
        }
        
        DeliveryChannelVO deliveryChannel = (DeliveryChannelVO) obj;
        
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
            
            // The obid fills the WHERE placeholder. The update count is not checked, so true is
            // returned even when no row has this obid.
            ps.setString(11, deliveryChannel.getObid());
            ps.executeUpdate();
            
            tx.commit();
        } catch (BfPersistenceException ex) {
            tx.rollback(ex);
            // Persistence failures are wrapped with code 1008 and SQL failures with 1010, each
            // after a rollback.
            throw new MxsDAOException(1008,
                                              ex);
        } catch (SQLException ex) {
            tx.rollback(ex);
            throw new MxsDAOException(1010, ex);
        } finally {
            tx.close();
        }
        return true;
    }

    /**
     * Deletes by the object's obid alone, and no other field is read. Like the update, it reports
     * true whether or not a row was removed.
     */
    public boolean deleteObject(MxsObject obj) throws MxsDAOException {
        if(!(obj instanceof DeliveryChannelVO)) {
            throw new MxsDAOException(1005);
        }
        
        DeliveryChannelVO deliveryChannel = (DeliveryChannelVO) obj;
        
        DBAgent tx = new DBAgent();
        try {
            Connection conn = tx.open();
            PreparedStatement ps = null;
            ps = conn.prepareStatement(_DELETE_DELIVERYCHANNEL_STATEMENT);
            
            ps.setString(1, deliveryChannel.getObid());
            ps.executeUpdate();
            
            tx.commit();
        } catch (BfPersistenceException ex) {
            tx.rollback(ex);
            // Persistence failures are wrapped with code 1009, and the agent is closed in finally
            // on every path.
            throw new MxsDAOException(1009,
                                              ex);
        } catch (SQLException ex) {
            tx.rollback(ex);
            throw new MxsDAOException(1010, ex);
        } finally {
            tx.close();
        }
        return true;        
    }
    /////////////////////////////////////////////////////////////////////
    //// Members for Common Operations - End
    /////////////////////////////////////////////////////////////////////
}
